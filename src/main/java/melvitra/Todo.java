package melvitra;

import com.valvolia.util.basics.PropertiesManager;
import com.valvolia.util.widgets.ScreenPos;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Used by Planner, represents a todo-element
 *
 */
public class Todo extends JPanel {
	/**
	 * The default tag is unique only to the second. Two new entries made in the same second share
	 * the tag, and with it their stored name and creation keys.
	 */
	static SimpleDateFormat sdf  =new SimpleDateFormat("yyMMddHHmmss");//unique = date+time to the second
	static SimpleDateFormat sdfClear  =new SimpleDateFormat("dd/MM HH:mm");//to be readable in the todo button
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JButton btnTodo = new JButton();
    JButton btnClose = new JButton();
    public String toDoName;
    public String toDoCreated;
    public int toDoId;
    public String tag;
    public String prefix="todo";
    
    /**
     * Used to build a new empty todo, or an existing one, depending on the stored properties
     * @param prefix ="todo" for an todo entry, ="reminder" for a reminder entry, ...
     * @param toDoId index of the entry for this prefix
     */
    public Todo(String prefix,int toDoId) {
        this.toDoId=toDoId;
        this.prefix=prefix;
        tag=PropertiesManager.getString(prefix+"."+(toDoId),"todo"+sdf.format(new Date()));//default is "todo"+creation date+time
        toDoName=PropertiesManager.getString(tag,prefix+" "+sdfClear.format(new Date()));//e.g. "todoAAMMJJHHMMSS" = "My First Todo"
        toDoCreated=PropertiesManager.getString(tag+".created",sdfClear.format(new Date()));//e.g. "todoAAMMJJHHMMSS.created" = "JJ/MM HH:MM"
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
    	btnTodo.setText(toDoName);
        btnTodo.addActionListener(new Todo_btnTodo_actionAdapter(this));
        btnTodo.setToolTipText("Open "+toDoName);
        btnTodo.setHorizontalAlignment(SwingConstants.LEFT);
        this.setLayout(gridBagLayout1);
        btnClose.setMargin(new Insets(2, 2, 2, 2));
        btnClose.setText("");
        btnClose.setIcon(ScreenPos.getImageIcon("/images/check.gif"));
        btnClose.setToolTipText("Close "+toDoName);
        btnClose.setBorderPainted(false);
        btnClose.setFocusPainted(false);
        this.add(btnTodo,    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(btnClose,    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        btnTodo.setFont(ScreenPos.smallFont);
    }
   
    /**
     * Both buttons carry the same command, so a listener sees the same entry whichever button
     * fired.
     */
    void setActionCommand(String action){
        btnTodo.setActionCommand(action);
        btnClose.setActionCommand(action);
    }
    
    void addDelActionListener(ActionListener action){
        btnClose.addActionListener(action);
    }

    void btnTodo_actionPerformed(ActionEvent e) {
        // Assumes the Frame sits exactly four parents up. Changing the nesting breaks the cast or
        // hits a null parent.
        Frame fr=(Frame)(((this.getParent()).getParent()).getParent()).getParent();
        new TodoView( fr, this,(e.getModifiers()&ActionEvent.ALT_MASK)!=0);
        toDoName=PropertiesManager.getString(tag);
        btnTodo.setText(toDoName);
    }

}
