/*
 * Modal (when owned by a frame) search-and-replace dialog over the text cells of a SmartTable.
 * jbInit builds the form from the table's column names and current selection. "Replace all" hides
 * the dialog and calls replaceInTable, which walks the rows and either one column or every column
 * from 1 upward, handing each cell to replaceValue and logging the count and the first few
 * positions changed. The compiled regex is shared through the regexPattern field, so replaceValue
 * depends on replaceInTable having set it first. A bad regex reopens the dialog with an error
 * message instead of closing it.
 */
package com.valvolia.util.widgets;

import com.valvolia.util.basics.StringUtilities;
import com.valvolia.util.exceptions.LogManager;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class SmartTableReplaceDialog extends JDialog
{
   private GridBagLayout gridBagLayout = new GridBagLayout();
   private JLabel lblInCol = new JLabel( "In column");
   private JComboBox colList;
   private JLabel lblReplace = new JLabel( "Replace");
   private MRUCombo mruValueSrc;
   private JLabel lblBy = new JLabel( "By");
   private MRUCombo mruValueTgt;
   private JCheckBox emptyCell = new JCheckBox( "empty cells");
   private JCheckBox onlyInSelection = new JCheckBox( "only in selected rows");
   private JCheckBox caseSensitive = new JCheckBox( "Case sensitive");
   private JCheckBox usingRegex = new JCheckBox( "Using Regex");
   private JButton jButtonOk = new JButton();
   private JButton jButtonCancel = new JButton();
   private SmartTable linkedTable;
   
   // limit the number of individual replacements that are logged
   private static final int MAX_LOG_REPLACEMENTS = 10;

   /**
    * Tooltip for the regex checkbox; the $1, $2 group references it mentions work because the 'By'
    * text goes straight into Matcher.replaceAll.
    */
   static final String REGEX_TOOLTIP =
      "<html>Use $1,$2... in 'By' to replace round-bracket groups () from 'Replace'<br>" +
      "<br>" +
      ". Any character<br>" +
      "* 0-n occurence of preceding section<br>" +
      "^ Beginning-Of-Line<br>" +
      "$ End-Of-Line<br>" +
      "? Match-Zero-Or-One<br>" +
      "[ ] Matching-List<br>" +
      "{ } Interval</html>";
   		
   /**
    * Set by replaceInTable only when regex mode is on and read by replaceValue, so it may hold a
    * pattern left over from an earlier run.
    */
   private Pattern regexPattern = null;
   
   /**
    * Construct the dialog
    */
   public SmartTableReplaceDialog(Frame frame, SmartTable table)
   {
      // The true flag makes the dialog modal over its frame.
      super(frame, true);
      linkedTable = table;
      try
      {
         jbInit();
         pack();
         ScreenPos.posOnScreen(this, ScreenPos.UPPER_POS);
      }
      catch(Exception ex)
      {
         // Construction errors are only logged, so the caller still gets a dialog object that may
         // be only partly built.
         LogManager.logError(ex.getMessage());
      }
   }
   public SmartTableReplaceDialog(Dialog dialog, SmartTable table)
   {
      // Unlike the frame constructor, this one passes no modality flag, and it places the dialog
      // at the lower screen position.
      super(dialog);
      linkedTable = table;
      try
      {
         jbInit();
         pack();
         ScreenPos.posOnScreen(this, ScreenPos.LOWER_POS);
      }
      catch(Exception ex)
      {
         LogManager.logError(ex.getMessage());
      }
   }
   public SmartTableReplaceDialog(SmartTable table)
   {
      // The cast selects the Frame overload, since a bare null would match both the Frame and
      // Dialog constructors.
      this((Frame)null, table);
   }

   private void jbInit() throws Exception
   {
      getContentPane().setLayout(gridBagLayout);
      jButtonOk.setText("Replace all");
      jButtonCancel.setText("Cancel");
      jButtonCancel.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jButtonCancel_actionPerformed(e);
         }
      });
      jButtonOk.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jButtonOk_actionPerformed(e);
         }
      });
      emptyCell.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            enableControls(e);
         }
      });
      usingRegex.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            enableControls(e);
         }
      });
      setTitle("Quick Search-Replace");
      // Slot 0 is never filled from the table and becomes "-any column-", so each combo index
      // equals the table column index. For example, columns 0..3 give "-any column-", name1,
      // name2, name3, and index 0 means all columns.
      String[] colNames = new String[linkedTable.getColumnCount()];
      for( int i=1; i<linkedTable.getColumnCount(); i++)
      {
         colNames[i] = linkedTable.getColumnName(i);
      }
      colNames[0] = "-any column-";
      colList = new JComboBox<String>(colNames);
      // Because the indexes line up, the table's last selected column is preselected directly, and
      // 0 preselects "-any column-".
      colList.setSelectedIndex(linkedTable.getLastSelectedColumn());
      mruValueSrc = new MRUCombo( "replace_Src");
      mruValueTgt = new MRUCombo( "replace_Tgt");
      // Without a row selection the option would match nothing, so it is disabled.
      onlyInSelection.setEnabled( linkedTable.getSelectedRowCount()>0);
      usingRegex.setToolTipText( REGEX_TOOLTIP);
      getContentPane().add(lblInCol, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 6, 2), 0, 0));
      getContentPane().add(colList, new GridBagConstraints(1, 0, 2, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 6, 2), 0, 0));
      getContentPane().add(lblReplace, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 6, 2), 0, 0));
      getContentPane().add(mruValueSrc, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 6, 2), 0, 0));
      getContentPane().add(emptyCell, new GridBagConstraints(2, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 6, 2), 0, 0));
      getContentPane().add(lblBy, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 6, 2), 0, 0));
      getContentPane().add(mruValueTgt, new GridBagConstraints(1, 2, 2, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 6, 2), 0, 0));
      getContentPane().add(onlyInSelection, new GridBagConstraints(0, 3, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 6, 6, 2), 0, 0));
      getContentPane().add(caseSensitive, new GridBagConstraints(1, 3, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 6, 2), 0, 0));
      getContentPane().add(usingRegex, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 0, 6, 6), 0, 0));
      getContentPane().add(jButtonOk, new GridBagConstraints(2, 4, 1, 1, 0.5, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 6, 6, 6), 0, 0));
      getContentPane().add(jButtonCancel, new GridBagConstraints(1, 4, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 6, 6, 6), 0, 0));
   }
   
   void jButtonCancel_actionPerformed(ActionEvent e)
   {
      dispose();
   }

   /**
    * Keeps empty-cell mode and regex mode exclusive: ticking empty cells disables the Replace
    * field and clears and disables regex, while ticking regex disables empty cells.
    */
   void enableControls(ActionEvent e)
   {
      mruValueSrc.setEnabled( !emptyCell.isSelected());
      usingRegex.setEnabled( !emptyCell.isSelected());
      if( emptyCell.isSelected())
         usingRegex.setSelected( false);
      emptyCell.setEnabled( !usingRegex.isSelected());
   }   
   
   void jButtonOk_actionPerformed(ActionEvent e)
   {
      // The dialog is hidden rather than disposed so that the regex error path can show it again
      // with its entries intact.
      setVisible(false);
      try
      {
         // In empty-cell mode an empty source string is passed, and replaceInTable turns it into
         // null, which matches only empty cells.
         replaceInTable(
               colList.getSelectedIndex(), 
               emptyCell.isSelected() ? "" : mruValueSrc.getText(), 
               mruValueTgt.getText(),
               onlyInSelection.isSelected(),
               caseSensitive.isSelected(),
               usingRegex.isSelected());
         linkedTable.sizeWidthsToFit();
         ((SmartTableModel) linkedTable.getModel()).fireTableDataChanged();
         dispose();
      }
      catch ( PatternSyntaxException e1)
      {
         // Pattern.compile throws before any cell is touched, so the table is unchanged when this
         // message appears.
         JOptionPane.showMessageDialog( this, 
               "You have an error in your regular expression:\n" + e1.getDescription());
         setVisible(true);
      }
   }

   void replaceInTable(
         int colIndex, 
         String replaceVal, 
         String byVal, 
         boolean onlySelected,
         boolean caseSens,
         boolean regEx)
   		throws PatternSyntaxException
   {
      // Collects the positions of the first few changes for the log, while replaceCount counts
      // every changed cell.
      StringBuffer issuesFound = new StringBuffer("");
      int replaceCount = 0;
      
      // Compiled once before the loop, with flags 0 or CASE_INSENSITIVE depending on the case
      // option.
      if( regEx)
         regexPattern = Pattern.compile(
               replaceVal, 
               (caseSens ? 0 : Pattern.CASE_INSENSITIVE));

      // This also applies when the Replace field itself is left empty, so an empty source, with or
      // without regex, fills empty cells with the By value.
      if( replaceVal.equals( ""))
      {
         // to support also empty cells
         replaceVal = null;
      }
      for( int row=0; row<linkedTable.getRowCount(); row++)
      {
         if( !onlySelected || linkedTable.isRowSelected(row))
         {
            // Index 0 is the "-any column-" entry, and any higher index is a single table column.
            if( colIndex>0)
            {
               // only a specific column is processed
               int repl = replaceValue(row, colIndex, replaceVal, byVal, caseSens, regEx);
               replaceCount += repl;
               // A position is listed while the running count is below the limit. With a limit of
               // 10, changes 1 to 9 are listed and the rest are only counted.
               if( repl==1 & replaceCount<MAX_LOG_REPLACEMENTS)
               {
                  // Prefixes every entry except the first with a separator.
                  if(replaceCount>1)
                     issuesFound.append(", ");
                  issuesFound.append("row " + (row+1));
               }
            }
            else
            {
               // all columns/cells are processed
               for( int col=1; col<linkedTable.getColumnCount(); col++)
               {
                  // Starts at 1, matching column 0 being left out of the combo.
                  int repl = replaceValue(row, col, replaceVal, byVal, caseSens, regEx);
                  replaceCount += repl;
                  if( repl==1 & replaceCount<MAX_LOG_REPLACEMENTS)
                  {
                     if(replaceCount>1)
                        issuesFound.append(", ");
                     // Row and column are both shown as index plus one.
                     issuesFound.append("row " + (row+1) + "/col " + (col+1));
                  }
               }
            }
         }
      }
      ((SmartTableModel) linkedTable.getModel()).fireTableDataChanged();
           
      LogManager.logInfo( "Replaced values in " +
            StringUtilities.plural( replaceCount, "cell : on ", "cells : on "));
      // Reports the unlisted rest. For example, 25 changes list 9 positions and add "... and 16
      // others" (25-10+1).
      if( replaceCount>=MAX_LOG_REPLACEMENTS)
               issuesFound.append("... and " + 
                                  (replaceCount-MAX_LOG_REPLACEMENTS+1) + " others.");
      LogManager.logInfo( issuesFound.toString());
   }

   /**
    * Returns 1 if the cell was rewritten and 0 otherwise, so the caller can sum the results.
    * Non-text cells are skipped, and a non-empty source never touches an empty cell.
    */
   int replaceValue(
         int row, 
         int col, 
         String replaceVal, 
         String byVal, 
         boolean caseSens,
         boolean regEx)
   {
      Object cell = linkedTable.getValueAt(row, col);
      if( cell!=null && !(cell instanceof String))
         return 0; // only text cells are replaced
      String origValue = (String)cell;
      // Normalises "" to null so both forms of an empty cell take the empty-cell branch.
      if( "".equals( origValue))
         origValue = null;
      if( origValue!=null)
      {
         if( replaceVal!=null)
         {
            if( regEx)
            {
               // Regex replacing
               String resultVal = regexPattern.matcher(origValue).replaceAll(byVal);
               // A cell counts only if its text actually changed, so a match replaced by identical
               // text adds 0.
               if( !origValue.equals(resultVal))
               {
                  linkedTable.setValueAt(resultVal, row, col);
                  return 1;
               }
            }
            else
            {
               // Normal replacing
               String resultVal;
               // Literal replacement, with the helper chosen by the case option.
               if( caseSens==true)
                  resultVal = StringUtilities.replace( origValue, replaceVal, byVal);
               else
                  resultVal = StringUtilities.replaceCaseInsensitive( origValue, replaceVal, byVal);
      
               if( !origValue.equals(resultVal))
               {
                  linkedTable.setValueAt( resultVal, row, col);
                  return 1;
               }
            }
         }
      }
      else // origValue==null, i.e. empty Cell
      {
         // Empty cells are always rewritten and counted, even when the By value is also empty.
         if( replaceVal==null)
         {
            // replaceVal was null, empty content was replaced
            linkedTable.setValueAt(byVal, row, col);
            return 1;
         }
      }
      return 0;
   }
}
