/*
 * Keeps a run of key submenus inside a JMenu, each with perform, edit and remove items that hand
 * the submenu's text to callbacks. This object listens to those items and to the add item, which
 * asks AddAction for a new key that addMenuItem turns into a submenu. Submenus are inserted from
 * firstManagedItem onward so they stay together, and nbManagedItems counts them.
 */
package com.valvolia.util.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class ManageableMenu implements ActionListener
{
	public interface Action
	{
		public boolean action(String key);
	};

	public interface AddAction
	{
		public String action();
	};

	JMenu menu;
	JMenuItem menuItemAdd;
	Action actionToPerf;
	AddAction actionAdd;
	Action actionEdit;
	Action actionDel;
	String lblAction;
	String lblEdit;
	String lblDel;
	/**
	 * Menu index of the first key submenu; nbManagedItems is added to it to find the next free
	 * slot.
	 */
	int firstManagedItem;
	int nbManagedItems = 0;
	
	public ManageableMenu(JMenu menu, JMenuItem menuItemAdd, Action actionToPerf,
						  AddAction actionAdd, Action actionEdit, Action actionDel,
						  String lblAction, String lblEdit, String lblDel,
						  int firstManagedItem
	)
	{
		this.menu = menu;
		this.actionToPerf = actionToPerf;
		this.actionAdd = actionAdd;
		this.actionEdit = actionEdit;
		this.actionDel = actionDel;
		this.menuItemAdd = menuItemAdd;
		this.menuItemAdd.addActionListener(this);
		this.lblAction = lblAction;
		this.lblDel = lblDel;
		this.lblEdit = lblEdit;
		this.firstManagedItem = firstManagedItem;
	}

	public JMenu getMenu() {
		return menu;
	}

	public void delMenuItem(String txt) {
		for (int i = 0; i < menu.getItemCount(); i++)
		{
			if (menu.getItem(i) != null)
			{
				if (txt.equals(menu.getItem(i).getText()))
				{
					// je le supprime
					menu.remove(i);
					// Keeps the count in step so later insertions still land right after the last
					// remaining key submenu.
					nbManagedItems --;
				}
			}
		}
	}

	public void addMenuItem(String txt) {
		// je verifie d'abord que la valeur n'est pas deja presente dans le menu
		for (int i = 0; i < this.menu.getItemCount(); i++)
		{
			if (this.menu.getItem(i) != null)
			{
				// Any item with the same text, managed or not, is refused, because keys are read
				// back from the submenu text.
				if (txt.equals(this.menu.getItem(i).getText()))
					// je presente l'erreur
					throw new RuntimeException("forbidden repeat values : " + txt + " exists in the menu");
			}
		}

		// Je cree un sous-menu avec l'intitule txt
		JMenu menuKey = new JMenu(txt);
		menuKey.setFont(menu.getFont());

		// je cree les 3 actions d'un sous menu
		JMenuItem performAction = new JSmartMenuItem(lblAction, menuKey);
		performAction.setFont(menu.getFont());

		JMenuItem removeKey = new JSmartMenuItem(lblDel, menuKey);
		removeKey.setFont(menu.getFont());

		JMenuItem editKey = new JSmartMenuItem(lblEdit, menuKey);
		editKey.setFont(menu.getFont());

		// je les ajoute dans le sous menu
		menuKey.add(performAction);
		menuKey.add(editKey);
		menuKey.add(removeKey);

		// J'ajoute le sous menu dans le menu
		menu.insert(menuKey, firstManagedItem + nbManagedItems);

		// j'ajoute les listener de ces actions
		performAction.addActionListener(this);
		editKey.addActionListener(this);
		removeKey.addActionListener(this);

		nbManagedItems ++;
	}

	public void actionPerformed(ActionEvent e) {
		JMenuItem source = (JMenuItem)e.getSource();

		if (source.equals(menuItemAdd)) {
			// JE recupere une cle via la methode action
			String stringValue = actionAdd.action();
			// A null or empty key adds nothing.
			if (stringValue != null && !"".equals(stringValue))
				addMenuItem(stringValue);
		} else {
			// Items are told apart by their label: the remove label is checked first, then the
			// edit label, and any other text runs actionToPerf.
			if (source.getText().equals(this.lblDel)) {
				JMenu pere = ((JSmartMenuItem)source).getMaster();
				String key = pere.getText();
				// The remove callback can veto; only when it returns true is the user asked to
				// confirm, and the submenu is removed only on OK.
				if (actionDel.action(key)) {
					if (JOptionPane.showConfirmDialog(null, "Do you really want to remove '" + key + "' from the menu ?", "Entry removal", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) ==	JOptionPane.OK_OPTION) {
						delMenuItem(key);
					}
				}
			} else {
				if (source.getText().equals(this.lblEdit)) {
					JMenu pere = ((JSmartMenuItem)source).getMaster();
					actionEdit.action(pere.getText());
				} else {
					// Je recupere la cle selectionnee
					JMenu pere = ((JSmartMenuItem)source).getMaster();
					actionToPerf.action(pere.getText());
				}
			}
		}
	}

	static class JSmartMenuItem extends JMenuItem
	{
		private JMenu master;

		public JSmartMenuItem(String text, JMenu master) {
			super(text);
			this.master = master;
		}

		public JMenu getMaster() {
			return master;
		}
	}
}
