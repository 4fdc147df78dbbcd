/*
 * Collects export options for a linked SmartTable: clipboard or file destination, separator,
 * header inclusion, selected rows only, and one column or all columns. The controls start from
 * values stored through PropertiesManager under "export.*" keys. The Export handler writes those
 * keys back, so the next dialog reopens with the last choices. The handler then hides the dialog,
 * asks for a file (with an overwrite check) when the file destination is chosen, hands the options
 * to the table's exportToFile or exportToClipboard, and disposes the dialog.
 */
package com.valvolia.util.widgets;

import com.valvolia.util.basics.PropertiesManager;
import com.valvolia.util.exceptions.LogManager;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class SmartTableExportDialog extends JDialog
{

	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JRadioButton jRadioButtonClipboard = new JRadioButton();
	private JRadioButton jRadioButtonFile = new JRadioButton();
	private JPanel pnlSelection = new JPanel();
	private JCheckBox jCheckBoxSelection = new JCheckBox();
	private JCheckBox jCheckBoxHeaders = new JCheckBox();
	private JButton jButtonExport = new JButton();
	private JButton jButtonCancel = new JButton();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private SmartTable linkedTable;
	/**
	 * Its selected index is persisted as "export.separator", and its getValue result is passed to
	 * both export calls.
	 */
	private SeparatorsCombo separators = new SeparatorsCombo();
	/**
	 * Holds one entry per table column followed by a final "-all columns-" entry; the selected
	 * index is passed to the table as is.
	 */
	private JComboBox colList;
	JPanel pnlExport = new JPanel();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	public SmartTableExportDialog()
	{
		this(new SmartTable());
	}
	/**Constructor for the SmartTableExportDialog object
	 * 
	 * @param parent a frame
	 * @param linked  parent table
	 */
	public SmartTableExportDialog(Frame parent, SmartTable linked)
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
			// Only the exception message is logged, and the dialog is still created.
			LogManager.logError(e.getMessage());
		}
	}

	public SmartTableExportDialog(Dialog parent, SmartTable linked)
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
			LogManager.logError(e.getMessage());
		}
	}

	public SmartTableExportDialog(SmartTable linked)
	{
		// The cast selects the Frame overload, since a bare null would match both the Frame and
		// Dialog constructors.
		this((Frame)null,linked);
	}

	private void jbInit() throws Exception
	{
		jRadioButtonClipboard.setText("export to clipboard");
		this.getContentPane().setLayout(gridBagLayout1);
		jRadioButtonFile.setToolTipText("");
		jRadioButtonFile.setText("export to file");
		ButtonGroup bg = new ButtonGroup();
		pnlExport.setBorder(BorderFactory.createEtchedBorder());
		pnlExport.setLayout(gridBagLayout3);
		bg.add(jRadioButtonClipboard);
		bg.add(jRadioButtonFile);
		
		jCheckBoxSelection.setText("only selected row(s)");
		jCheckBoxHeaders.setText("including Headers");
		pnlSelection.setLayout(gridBagLayout2);
		pnlSelection.setBorder(BorderFactory.createEtchedBorder());
		jButtonExport.setText("Export");
		jButtonCancel.setText("Cancel");

		this.jCheckBoxSelection.setSelected(PropertiesManager.getBoolean("export.selected",false));
		this.jCheckBoxHeaders.setSelected(PropertiesManager.getBoolean("export.headers",true));
		this.jRadioButtonClipboard.setSelected(PropertiesManager.getBoolean("export.clipboard",false));
		// The file radio uses the negation of the same key, so exactly one destination starts
		// selected; with no stored value the default is the file destination.
		this.jRadioButtonFile.setSelected(!PropertiesManager.getBoolean("export.clipboard",false));
		// Restores the stored separator index, defaulting to the first entry.
		this.separators.setSelectedIndex(PropertiesManager.getInt("export.separator",0));

		jButtonCancel.addActionListener(new java.awt.event.ActionListener()
				{
			public void actionPerformed(ActionEvent e)
			{
				jButtonCancel_actionPerformed(e);
			}
				});
		jButtonExport.addActionListener(new java.awt.event.ActionListener()
				{
			public void actionPerformed(ActionEvent e)
			{
				jButtonExport_actionPerformed(e);
			}
				});
		// One extra slot holds the "all" entry at the last index; with 3 columns, indices 0–2 are
		// single columns and 3 means all columns.
		String[] colNames = new String[linkedTable.getColumnCount()+1];
		for (int i = 0;i<linkedTable.getColumnCount();i++) 
		{
			colNames[i] = "only col. "+linkedTable.getColumnName(i);
		}
		colNames[linkedTable.getColumnCount()] = "-all columns-";
		this.colList = new JComboBox(colNames);
		// All columns is the default every time, because the column choice is not persisted.
		this.colList.setSelectedIndex(linkedTable.getColumnCount());
		this.setTitle("Export");
		this.getContentPane().add(pnlSelection,new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 0, 10), 0, 0));
		pnlSelection.add(jCheckBoxHeaders,      new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 0, 0), 64, 0));
		pnlSelection.add(jCheckBoxSelection,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 0, 0), 64, 0));


		pnlSelection.add(this.colList,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(4, 4, 4, 4), 64, 0));

		getContentPane().add(jButtonExport,
				new GridBagConstraints(1, 3, 1, 1, 0.2, 0.0
						,GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(10, 0, 15, 10), 0, 0));
		getContentPane().add(jButtonCancel,
				new GridBagConstraints(0, 3, 1, 1, 0.8, 0.0
						,GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(10, 0, 15, 0), 0, 0));
		getContentPane().add(pnlExport,    new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 10, 0, 10), 0, 0));
		pnlExport.add(jRadioButtonClipboard,   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 0, 0), 0, 0));
		pnlExport.add(jRadioButtonFile,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 0, 0), 0, 0));
		pnlExport.add(separators,     new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 4, 4, 4), 0, 0));
		this.getContentPane().add(pnlExport,     new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 10, 0, 10), 0, 0));

	}

	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		dispose();
	}

	void jButtonExport_actionPerformed(ActionEvent e)
	{
		boolean headers = this.jCheckBoxHeaders.isSelected();
		boolean selected = this.jCheckBoxSelection.isSelected();
		// Preferences are saved before exporting, so the new choices stick even if the file
		// chooser is then cancelled.
		PropertiesManager.setBoolean("export.selected",this.jCheckBoxSelection.isSelected());
		PropertiesManager.setBoolean("export.headers",this.jCheckBoxHeaders.isSelected());
		PropertiesManager.setBoolean("export.clipboard",this.jRadioButtonClipboard.isSelected());
		PropertiesManager.setInt("export.separator",this.separators.getSelectedIndex());
		// The dialog is hidden, not disposed, because it still serves as parent of the chooser and
		// the message boxes.
		this.setVisible(false);
		if (this.jRadioButtonFile.isSelected())
		{
			JFileChooser jf = new JFileChooser();
			jf.setDialogTitle("Export to file");
			jf.setDialogType(JFileChooser.SAVE_DIALOG);
			boolean ok = false;
			File fileName = null;
			// ask again until a file is confirmed or the chooser is cancelled
			while (!ok)
			{
				if (jf.showSaveDialog(this)==JFileChooser.APPROVE_OPTION)
				{
					fileName = jf.getSelectedFile();
					if (fileName.exists())
					{
						// On OK the existing file is deleted before the export writes it.
						if (JOptionPane.showConfirmDialog(this,"Do you really want to override "+fileName.getName()+" ?","File exists",JOptionPane.OK_CANCEL_OPTION)==JOptionPane.OK_OPTION)
						{
							fileName.delete();
						}
						else
						{
							// Skips ok = true, so the loop shows the chooser again for another
							// name.
							continue;
						}
					}
					ok = true;
				}
				else
				{
					// A cancelled chooser ends the loop with a null file, so no export happens.
					ok = true;
					fileName = null;
				}
			}
			if (fileName != null)
			{
				try 
				{
					// Passes the column combo index as is; an index equal to the column count is
					// the "-all columns-" entry.
					linkedTable.exportToFile(fileName,headers,selected,this.separators.getValue(),this.colList.getSelectedIndex());

				}
				catch (IOException e1) 
				{
					// An I/O failure is only reported in a message box, and the dialog is still
					// disposed afterwards.
					JOptionPane.showMessageDialog(this,"Failed to export table.\n"+e1.getMessage(),"Export to file error",JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		else
		{
			linkedTable.exportToClipboard(headers,selected,this.separators.getValue(),this.colList.getSelectedIndex());
		}
		// Reached on every path, including a cancelled chooser or a failed file export.
		this.dispose();
	}
}
