package com.valvolia.util.widgets;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * A custom cell renderer that uses the node's own icon when it has one,
 * otherwise gets its icons from the JTree's client property called
 * "JTree.icons".  The icons Hashtable has keys of type String and values
 * of type Icon.  This renderer looks up an icon in the table using the
 * node's icon name.
 */
public class IconNodeRenderer extends DefaultTreeCellRenderer
{
  public Component getTreeCellRendererComponent(JTree t, 
                                                Object value, boolean sel,
                                                boolean expanded, boolean leaf, 
                                                int row, boolean hasFocus)
  {
    // The superclass call first sets the default text and icon. setIcon below replaces the icon
    // only when one is found.
    super.getTreeCellRendererComponent(t,value,sel,expanded,leaf,row,hasFocus);
    // Every node in the tree must be an IconNode, or this throws ClassCastException.
    Icon icon = ((IconNode)value).getIcon();
    if (icon == null) {
			// The "JTree.icons" client property must be a Hashtable mapping icon names to Icons.
			// If it or the name is missing, the default icon stays.
			Hashtable iconIndex = (Hashtable) t.getClientProperty("JTree.icons");
			String iconName = ((IconNode)value).getIconName();
			if (iconIndex != null && iconName != null) {
				Icon icon2 = (Icon) iconIndex.get(iconName);
				if (icon2 != null) {
					setIcon(icon2);
				}
			}
    } else
      setIcon(icon);
    return this;
  }
}
