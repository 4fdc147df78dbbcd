package com.valvolia.util.widgets;

import com.valvolia.util.basics.MRUCache;
import com.valvolia.util.basics.PropertiesManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JComboBox;

/**
 * An editable combo box backed by an MRUCache of recently used values
 */
public class MRUCombo extends JComboBox {
    private MRUCache cache;
    final static int DEFAULT_CAPACITY = 10;
    private boolean storeValuesOnlyOnDemand = false;
    String name = "mrucombo";
    
    /** 
     * MRUcombo constructor with a name and default capacity len.
     * 
     * @param name for use in the properties
     */
    public MRUCombo(String name){
        this(DEFAULT_CAPACITY,name,false);
    }

    /** 
     * MRUcombo constructor with a capacity and a name.
     * 
     * @param capacity of the list
     * @param name for use in the properties
     */
    public MRUCombo(int capacity, String name){
        this(capacity,name,false);
    }

    /** 
     * MRUcombo constructor with the possibility to control the
     * list updating.
     * 
     * @param capacity of the list
     * @param name for use in the properties
     * @param storeValuesOnlyOnDemand if true, no automatic call to storeValue is made, use the storeValue() method instead;
     * needed when validation is involved if you don't want to store wrong combo values
     */
    public MRUCombo(int capacity, String name, boolean storeValuesOnlyOnDemand){
        super();
        this.name = name;
        this.storeValuesOnlyOnDemand = storeValuesOnlyOnDemand;
        this.setEditable(true);

        // Items are added in the cache's iteration order.
        cache = new MRUCache(capacity,name);
        Iterator values = cache.values().iterator();
        while (values.hasNext()) {
        	addItem(values.next());
        }
        // Restores the last selection from the property name + "_last", or "" if unset. This runs
        // before the listener is attached, so it stores nothing.
        setSelectedItem(PropertiesManager.getString(name+"_last",""));
        // The listener is attached last so that filling and restoring the combo do not store
        // values.
        this.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		mru_actionPerformed(e);
        	}
        });
    }
    
    /**
     * dynamically controls the storage of values in the recently used values store list
     * @param storeValuesOnlyOnDemand
     */
    void storeValuesOnlyOnDemand(boolean storeValuesOnlyOnDemand){
    	this.storeValuesOnlyOnDemand = storeValuesOnlyOnDemand;
    }
    
    /**
     * store the value in the recently used list.
     * You have to explicitly call this method if you have passed
     * the storeValuesOnlyonDemand boolean argument in the constructur
     * @param value
     */
    public void storeValue(String value){
    	// A value already in the cache is neither added again nor moved in the list.
    	if (cache.get(value) == null) {
			cache.put(value, value);
			addItem(value);
		}
    }
    
    void mru_actionPerformed(ActionEvent e) {
        if(!storeValuesOnlyOnDemand){
        	// getSelectedItem() must not be null here. getText and store rely on the same rule.
        	storeValue(getSelectedItem().toString());
        }
    }
    
    public String getText() {
    	return getSelectedItem().toString();
    }
    
    public void setText(String value) {
        setSelectedItem(value);
    }
    
    /**
     * you must call this method explicitly to store the Combo entries to the properties
     */
    public void store(){
    	// This is the only place entries and the last selection are persisted; nothing is saved
    	// automatically.
    	cache.saveToProperties(name);
        PropertiesManager.setString(name+"_last", getSelectedItem().toString());
    }
}
