/*
 * Counts how often each non-empty value occurs in the linked table's last selected column and
 * shows the value/count pairs in a two-column table, plus one extra row for empty cells. All
 * counting happens once, in jbInit during construction, so the dialog is a snapshot of the table
 * at that moment. The title reports the distinct-value count and the total of non-empty
 * occurrences. jbInit fills allValues, and the copy handler later reads it to put the distinct
 * values on the clipboard, one per line, before closing.
 */
package com.valvolia.util.widgets;

import com.valvolia.util.basics.ClipboardUtilities;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;

public class SmartTableDistinctValuesDialog extends JDialog
{


	private GridBagLayout gridBagLayout = new GridBagLayout();
	/**
	 * Sizes both the table model and every row array: column 0 holds the value and column 1 its
	 * count.
	 */
	static int NBCOLS = 2;
	JScrollPane scrValues = new JScrollPane();
	SmartTable tblValues;
	SmartTableModel tblModel = new SmartTableModel(NBCOLS);
	/**
	 * Built by jbInit and read by the copy handler, so it is only valid once construction has
	 * finished.
	 */
	StringBuffer allValues;
	private JButton jButtonCopy = new JButton();
	private JButton jButtonClose = new JButton();
	private SmartTable linkedTable;

	public SmartTableDistinctValuesDialog()
	{
		this(new SmartTable());
	}
	/**Constructor for the SmartTableDistinctValuesDialog object
	 * 
	 * @param parent a frame
	 * @param linked  parent table
	 */
	public SmartTableDistinctValuesDialog(Frame parent, SmartTable linked)
	{
		super(parent);
		// Must be assigned before jbInit, which reads linkedTable to build the rows and the title.
		linkedTable = linked;
		try
		{
			jbInit();
			pack();
			ScreenPos.posOnScreen(this,ScreenPos.LOWER_POS);

		}catch (Exception e)
		{
			// A failure inside jbInit is only printed, so the dialog can still be returned with
			// its content partly built.
			e.printStackTrace();
		}
	}

	public SmartTableDistinctValuesDialog(Dialog parent, SmartTable linked)
	{
		super(parent);
		linkedTable = linked;
		try
		{
			jbInit();
			pack();
			ScreenPos.posOnScreen(this,ScreenPos.LOWER_POS);

		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public SmartTableDistinctValuesDialog(SmartTable linked)
	{
		// The cast picks the Frame overload; a bare null would be ambiguous between the Frame and
		// Dialog constructors.
		this((Frame)null,linked);
	}

	private void jbInit() throws Exception
	{
		this.getContentPane().setLayout(gridBagLayout);
		this.setIconImage(ScreenPos.getApplicationIcon().getImage());
		tblModel.setHeader(0,"Value");
		tblModel.setHeader(1,"Occurences");
		tblModel.setIntegerCol(1,true);
		tblValues = new SmartTable(tblModel);
		jButtonCopy.setText("Copy to clipboard");
		jButtonClose.setText("Close");
		jButtonClose.addActionListener(new java.awt.event.ActionListener()
				{
			public void actionPerformed(ActionEvent e)
			{
				jButtonClose_actionPerformed(e);
			}
				});
		jButtonCopy.addActionListener(new java.awt.event.ActionListener()
				{
			public void actionPerformed(ActionEvent e)
			{
				jButtonCopy_actionPerformed(e);
			}
				});
		int nbNoVal= 0;
		int qty =0;
		// Only the last selected column is tallied; the other columns are ignored.
		int targetCol = linkedTable.getLastSelectedColumn();
		int nbRow = linkedTable.getRowCount();
		Object o;
		Map occs = new HashMap();
		Integer occQty;
		// count occurrences of each non-empty value in the selected column
		for (int i=0;i<nbRow;i++)
		{
			o = linkedTable.getValueAt(i, targetCol);
			// Both null and "" count as empty. Any other object, even a blank string, becomes a
			// map key compared with equals, so Integer 1 and String "1" are tallied apart.
			if (o==null) nbNoVal++;
			else if (o.equals("")) nbNoVal++;
			else
			{
				occQty = (Integer)occs.get(o);
				// The first sighting stores 1 and later ones replace it with count+1; for the
				// values A, B, A this gives A→2 and B→1.
				if (occQty==null) occs.put(o, new Integer(1));
				else occs.put(o, new Integer(occQty.intValue()+1));
			}
		}
		// HashMap iteration order is unspecified, so the row and clipboard-line order follow
		// hashing, not table order.
		Iterator it = occs.keySet().iterator();
		allValues = new StringBuffer("");
		while(it.hasNext())
		{
			Object[] row = new Object[NBCOLS];
			row[0] = it.next();
			row[1] = occs.get(row[0]);
			tblValues.addRow(row);
			// Each value gets its own trailing newline, and empty cells never reach the clipboard
			// text.
			allValues.append(row[0]+"\n");
			qty += ((Integer)row[1]).intValue();
		}
		if (nbNoVal >0)
		{
			Object[] row = new Object[NBCOLS];
			// qty equals the number of non-empty cells. For the rows "A", null, "" we get qty 1,
			// so the label reads "also", with count 2.
			if (qty >0) row[0] = "Column has also empty cells";
			else row[0] = "Column has only empty cells";
			row[1] = new Integer(nbNoVal);
			tblValues.addRow(row);
		}
		tblValues.sizeWidthsToFit();
		this.getContentPane().add(scrValues,new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		scrValues.getViewport().add(tblValues, null);

		getContentPane().add(jButtonClose,
				new GridBagConstraints(1, 1, 1, 1, 0.2, 0.0
						,GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(10, 0, 6, 2), 0, 0));
		getContentPane().add(jButtonCopy,
				new GridBagConstraints(0, 1, 1, 1, 0.8, 0.0
						,GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(10, 0, 6, 6), 0, 0));
		// occs.size() leaves out the empty-cells row, so that row is not counted as a distinct
		// value.
		this.setTitle(linkedTable.getColumnName(targetCol)+" : "+occs.size()+" distinct values, total of "+qty+" occurence(s)");
	}

	void jButtonClose_actionPerformed(ActionEvent e)
	{
		dispose();
	}

	void jButtonCopy_actionPerformed(ActionEvent e)
	{
		ClipboardUtilities.setContent(allValues.toString());
		// Copying also closes the dialog.
		dispose();
	}
}
