/*
 * Contract for items drawn by SmartListRenderer: the display text, bold and italic flags, and a
 * foreground colour.
 */
package com.valvolia.util.widgets;

import java.awt.Color;

/**
 * Service interface 
 * for SmartList - SmartListRenderer
 *
 */
public interface SmartListElement
{
  public String toString();
  public boolean isBold();
  public boolean isItalic();
  public Color getColor();
}
