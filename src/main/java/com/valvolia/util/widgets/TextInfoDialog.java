/*
 * Shows text in a scrollable area under a header label, with an Ok button that disposes the
 * dialog. Each full constructor builds, packs, positions and shows the dialog at once, so callers
 * only need to construct it. The shorter constructors use no owner, and the shortest one uses a
 * 10-row by 30-column text area.
 */
package com.valvolia.util.widgets;

import com.valvolia.util.exceptions.LogManager;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TextInfoDialog extends JDialog
{
   private GridBagLayout gridBagLayout = new GridBagLayout();
   private JTextArea taContent;
   private JLabel lbHeader;
   private JButton	jButtonOk = new JButton("Ok");
   private JScrollPane scrContent = new JScrollPane();

   public TextInfoDialog(Frame owner, String title, String header, String content, 
                         int rows, int columns)
   {
      // This constructor passes no modality flag, and the dialog is shown at the end of the try
      // block.
      super( owner);
      try
      {
         jbInit(title, header, content, rows, columns);
         pack();
         ScreenPos.posOnScreen(this, ScreenPos.UPPER_POS);
         setVisible(true);
      }
      catch(Exception ex)
      {
         // Errors are only logged, so a failure leaves a dialog that may be partly built and not
         // shown.
         LogManager.logError(ex.getMessage());
      }
   }
   public TextInfoDialog(Dialog owner, String title, String header, String content, 
                         int rows, int columns)
   {
      super( owner);
      try
      {
         jbInit(title, header, content, rows, columns);
         pack();
         ScreenPos.posOnScreen(this, ScreenPos.UPPER_POS);
         setVisible(true);
      }
      catch(Exception ex)
      {
         LogManager.logError(ex.getMessage());
      }
   }
   public TextInfoDialog(String title, String header, String content,
                         int rows, int columns)
   {
      // The cast picks the Frame overload, since a bare null would be ambiguous.
      this((Frame)null, title, header, content, rows, columns);
   }
   public TextInfoDialog(String title, String header, String content)
   {
      this((Frame)null, title, header, content, 10, 30);
   }

   private void jbInit(String title, String header, String content,
                       int rows, int columns) throws Exception
   {
      this.getContentPane().setLayout(gridBagLayout);
      jButtonOk.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jButtonOk_actionPerformed(e);
         }
      });
      this.setTitle(title);
      lbHeader = new JLabel(header);
      // The rows and columns set the text area's preferred size, which pack uses to size the
      // dialog.
      taContent = new JTextArea(content, rows, columns);
      scrContent.getViewport().add(taContent, null);
      this.getContentPane().add(lbHeader, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 2, 6, 2), 0, 0));
      // Only the scroll pane has vertical weight and BOTH fill, so it absorbs any resizing while
      // the header and button keep their size.
      this.getContentPane().add(scrContent, new GridBagConstraints(0, 1, 1, 1, 0.8, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 6, 6, 2), 0, 0));
      this.getContentPane().add(jButtonOk, new GridBagConstraints(0, 2, 1, 1, 0.1, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 6, 6), 0, 0));
   }
	
   void jButtonOk_actionPerformed(ActionEvent e)
   {
      dispose();
   }
}
