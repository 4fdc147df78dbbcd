/*
 * A tree node holding an optional Icon and an icon name that IconNodeRenderer uses to look up an
 * icon when no Icon is set.
 */
package com.valvolia.util.widgets;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

public class IconNode extends DefaultMutableTreeNode
{
  protected Icon icon;
  protected String iconName;
 
  public IconNode()
  {
    this(null);
  }

  public IconNode(Object obj)
  {
    this(obj,true,null);
  }

  public IconNode(Object obj, boolean allowsChildren, Icon icon)
  {
    super(obj, allowsChildren);
    this.icon = icon;
  }

  public void setIcon(Icon icon)
  {
    this.icon = icon;
  }

  public Icon getIcon()
  {
    return icon;
  }
  
  public String getIconName() {
  	// The name is the user object's text after its last dot, so "tools.Search" gives "Search";
  	// with no dot the stored iconName is returned.
  	String temp = String.valueOf(userObject);
  	int pos = temp.lastIndexOf(".");
  	if (pos != -1) {
  		return temp.substring(pos + 1);
  	}
  	return iconName;
  }

  public void setIconName(String iconName) {
		this.iconName = iconName;
	}
}
