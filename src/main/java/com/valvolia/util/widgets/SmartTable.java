/*
 * Extends JTable with a right-click menu for selection, find, search/replace, export, copy, print
 * and distinct-value views, plus header-click sorting and column auto-sizing. Mouse presses record
 * the last clicked cell. Several actions read that cell later, mainly the distinct-values action
 * and the column used when scrolling. Find and duplicate searches share one result path:
 * includeRowInResult either changes the row selection or copies rows into a new SmartTableModel,
 * and showSearchResults then scrolls to the first selected row or opens a dialog. Most mutating
 * methods cast the model to SmartTableModel, so a table built on any other TableModel fails there
 * with ClassCastException.
 */
package com.valvolia.util.widgets;

import com.valvolia.util.basics.ClipboardUtilities;
import com.valvolia.util.basics.PrintUtilities;
import com.valvolia.util.basics.StringUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Sorting, editing and row changes are delegated to SmartTableModel. This class keeps the view
 * state: menus, the last clicked cell, the owner windows and the search exclusion.
 */
public class SmartTable 
	extends JTable
{
	/**
	 * Example: a header measuring 60 pixels gets a preferred width of 69.
	 */
	private static final int WIDTH_GAP = 9; //gap between end of text and right side of column
	/**
	 * A value wider than any in the first 60 rows but found only further down does not widen its
	 * column.
	 */
	private static final int ROW_SUBSET = 60; // max number of rows used to compute width of table	
	private static final String DISTINCT_VALS_LABEL = "Show distinct values of col ";


	// Values for possible searches
	private static final int SEARCH_SELECT = 0;
	/**
	 * Search modes passed to includeRowInResult: SELECT clears the selection first and then adds
	 * matches, APPEND adds matches to the current selection, UNSELECT removes matches, and POPUP
	 * copies matches into a result model shown in a dialog.
	 */
	private static final int SEARCH_APPEND = 1;
	private static final int SEARCH_UNSELECT = 2;
	private static final int SEARCH_POPUP = 3;



	/**
	 * The texts of infoMenu, copyMenu and showDistinctValsMenu are placeholders; triggerPopup
	 * rewrites them each time the menu opens.
	 */
	private JPopupMenu contextualMenu = new JPopupMenu();
	private JMenuItem exportMenu = new JMenuItem("Export...");
	private JMenuItem copyMenu = new JMenuItem("Copy");
	private JMenuItem printMenu = new JMenuItem("Print");
	/**
	 * Stays disabled until setEditable or setEditableCol(col, true) runs. The shown code never
	 * disables it again.
	 */
	private JMenuItem replaceMenu = new JMenuItem("Search/Replace");
	private JMenuItem selAllMenu = new JMenuItem("Select all rows");
	private JMenuItem revSelMenu = new JMenuItem("Reverse selection");
	private JMenuItem showSelMenu = new JMenuItem("Show first selected row");
	private JMenuItem showDistinctValsMenu = new JMenuItem(DISTINCT_VALS_LABEL);
	private JMenuItem findMenu = new JMenuItem("Find...");
	private JMenuItem infoMenu = new JMenuItem("No row selected");

	/**
	 * Read only by headerMouseClicked; when false, header clicks do nothing.
	 */
	private boolean isSortable = true; //table is sortable by default
	private boolean isExportable = true;
	private boolean isPrintable = true;
	
	/**
	 * Updated on every mouse press. Clicks outside the columns or rows store 0, so these fields
	 * always hold a valid index after the first press.
	 */
	private int lastClickedCol;
	private int lastClickedRow;
	/**
	 * -1 matches no column index, so nothing is excluded by default. The exclusion applies only to
	 * all-column searches in checkRow and to rowsMatch, not to single-column searches.
	 */
	private int colExcludedForSearch = -1;
	
	/**
	 * When true, logAction writes action messages to standard output.
	 */
	private boolean verboseActions = false;

	// When this panel is used in a modal dialog, set the owner frame here so that the parent search dialog stays on top
	Frame ownerFrame = null;
	/**
	 * Each dialog opened by this class uses ownerFrame if it is set, otherwise ownerDialog,
	 * otherwise the table-only constructor.
	 */
	Dialog ownerDialog = null;
	
	/**
	 * Creates a table.
	 */
	public SmartTable() 
	{
		// Builds a demo table with 3 columns named Col1 to Col3 and 4 rows. Row 2 holds Data21,
		// Data22 and Data23.
		this(new SmartTableModel(3));
		for (int i = 1; i <= 3; i++)
			((SmartTableModel) getModel()).setHeader(i - 1, "Col" + i);
		for (int i = 1; i <= 4; i++)
			addRow(new Object[] {"Data" + i + "1", "Data" + i + "2", "Data" + i + "3"});
	}

	/**
	 * Creates a table from a model.
	 * @param tm The table model.
	 */
	public SmartTable(TableModel tm)
	{
		// Column widths are never stretched to the viewport, so the preferred widths set by
		// sizeWidthsToFit stay in effect and wide tables scroll horizontally.
		super(tm);
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setColumnSelectionAllowed(false);
		setUpdateSelectionOnSort(true);
		
		// Every header starts with the unsorted renderer. headerMouseClicked swaps in a
		// highlighted renderer for the sorted column only.
		getTableHeader().setDefaultRenderer(new SmartTableHeaderRenderer(false,null));
		getTableHeader().addMouseListener(new MouseAdapter(){ public void mouseClicked(MouseEvent e){headerMouseClicked(e);}} );
		replaceMenu.setEnabled(false);

		contextualMenu.add(selAllMenu);
		contextualMenu.add(revSelMenu);
		contextualMenu.add(showSelMenu);

		contextualMenu.add(findMenu);
		contextualMenu.add(replaceMenu);
		contextualMenu.addSeparator();

		contextualMenu.add(exportMenu);
		contextualMenu.add(copyMenu);
		contextualMenu.add(printMenu);
		contextualMenu.add(showDistinctValsMenu);
		contextualMenu.add(infoMenu);

		// The popup trigger is checked on both press and release because platforms differ in which
		// event carries it. The clicked cell is stored on press first, so the menu labels can
		// refer to it.
		addMouseListener(new MouseAdapter(){
				public void mousePressed(MouseEvent e)
				{
					storeLastClickedCell(e);
					if (e.isPopupTrigger())
						triggerPopup(e);
				}
				public void mouseReleased(MouseEvent e)
				{
					if (e.isPopupTrigger())
						triggerPopup(e);
				}
		});

		exportMenu.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				exportTable();
			}
		});

		copyMenu.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				copyRows();
			}
		});

		showDistinctValsMenu.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				showDistinctVals();
			}
		});

		printMenu.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				printTable();
			}
		});

		selAllMenu.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				selectAll();
			}
		});

		showSelMenu.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e)
				{
					showFirstSelectedRow();
				}
		});



		findMenu.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				findInTable();
			}
		});

		replaceMenu.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				searchReplaceInTable();
			}
		});

		revSelMenu.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				reverseSelection();
			}
		});
		// Integers and Strings get their own renderers; other classes keep JTable's defaults.
		setDefaultRenderer(new Integer(0).getClass(), new SmartTableIntegerCellRenderer());
		setDefaultRenderer("".getClass(), new SmartTableCellRenderer());
	}
	
	/**
	 * This method provides the set of owners (usually dialog, but can be a frame if none)
	 * so that the user can give focus back to the owner window after stuff such as find on top
	 * the smart table.
	 */
	
	public void setOwner(Frame frame){
		// Both owners may be set; the frame takes precedence wherever a dialog is created.
		this.ownerFrame = frame;
	}
	
	/**
	 * This method provides the set of owners (usually dialog, but can be a frame if none)
	 * so that the user can give focus back to the owner window after stuff such as find on top
	 * the smart table.
	 */
	public void setOwner(Dialog dialog){
		this.ownerDialog = dialog;
	}

	/** Set all columns to editable
	 */

	public void setEditable(){
		// Loops over model columns, so columns hidden from the view are made editable too.
		for (int i = 0; i <  getModel().getColumnCount(); i++)
		{
			((SmartTableModel) getModel()).setEditableCol(i,true);
		}
		replaceMenu.setEnabled(true);
	}

	public void setEditableCol(int col, boolean isEditable){
		((SmartTableModel) getModel()).setEditableCol(col,isEditable);
		// Passing false never disables the replace menu again, even if no editable column remains.
		if (isEditable)
			replaceMenu.setEnabled(true);
	}

	public void setSortable(boolean b){
		isSortable = b;
	}

	public void setVerboseActions(boolean b){
		verboseActions = b;
	}


	/**
	 * Walks columns in view order and measures with the font of the renderer looked up for the
	 * column object's class. Example: a header 40 pixels wide whose widest value in the first 60
	 * rows is 95 pixels ends with width 104. A header value that is not a String throws
	 * ClassCastException.
	 */
	public void sizeWidthsToFit() {
		Enumeration columns = getColumnModel().getColumns();
		int colNum = 0;
		while (columns.hasMoreElements()) {
			TableColumn column = (TableColumn) columns.nextElement();
			Component comp = (Component) this.getDefaultRenderer(column.getClass());
			Font f = comp.getFont();
			FontMetrics fm = comp.getFontMetrics(f);
			
			//Start from the width of the column header
			column.setPreferredWidth(SwingUtilities.computeStringWidth(fm,(String) column.getHeaderValue()) + WIDTH_GAP);
			
			// The bound uses the model row count while getValueAt takes view indexes. The two
			// agree because rows are sorted inside the model, not by a view sorter.
			for (int i = 0; i < ROW_SUBSET && i < getModel().getRowCount(); i++) {
				
				if (getValueAt(i,colNum)!= null){
					int newValue = SwingUtilities.computeStringWidth(fm,getValueAt(i,colNum).toString()) + WIDTH_GAP;
					if (newValue > column.getPreferredWidth())
						column.setPreferredWidth(newValue);
				}
			}
			colNum++;
		}
	}

	/**
	 * This method is useful when restructuring a table (which typically triggers a size fit
	 * to content if no width are set). This way we can reset the table width to what's allowed by the column
	 * headers.
	 */
	
	public void sizeWidthsToFitHeaders() {
		// Resets each column to the width of its header text plus the gap. The second measurement
		// uses getColumnName, which normally matches the header value, so it only widens a column
		// when the two texts differ.
		Enumeration columns = getColumnModel().getColumns();
		int colNum = 0;
		while (columns.hasMoreElements()) {
			TableColumn column = (TableColumn) columns.nextElement();
			Component comp = (Component) this.getDefaultRenderer(column.getClass());
			Font f = comp.getFont();
			FontMetrics fm = comp.getFontMetrics(f);
			
			//Start from the width of the column header
			column.setPreferredWidth(SwingUtilities.computeStringWidth(fm,(String) column.getHeaderValue()) + WIDTH_GAP);
			if (getColumnName(colNum)!= null){
				int newValue = SwingUtilities.computeStringWidth(fm,getColumnName(colNum).toString()) + WIDTH_GAP;
				if (newValue > column.getPreferredWidth())
					column.setPreferredWidth(newValue);
			}
			colNum++;
		}
	}


	/**
	 * A plain click sorts ascending and paints the header blue. With Meta, Alt or Shift held, the
	 * order flag is false, the header is painted red and the log says reverse order. Every other
	 * header is reset to the unsorted renderer.
	 */
	void headerMouseClicked(MouseEvent e)
	{
		if (isSortable)
		{
			int col = getTableHeader().columnAtPoint(e.getPoint());
			TableColumn tc = null;
			if (col >= 0 && col < getColumnCount())
			{
				boolean order = ! (e.isMetaDown() || e.isAltDown() || e.isShiftDown());
				Color color = order?Color.blue:Color.red;
				for (int i = 0; i < getColumnCount(); i++)
				{
					if (i==col)
					{	
					  // Columns are looked up by name, so when two headers share a name both
					  // lookups return the first matching TableColumn.
					  tc = getColumn(this.getColumnName(col));
					  tc.setHeaderRenderer(new SmartTableHeaderRenderer(true, color));
					}
					else
						getColumn(getColumnName(i)).setHeaderRenderer(new SmartTableHeaderRenderer(false,null));
				}
				// Sort
				if (tc != null)
				{
					((SmartTableModel) getModel()).sort(tc.getModelIndex(), order);
					// The sort uses the model index, so it still works after columns are dragged
					// into a new order.
					logAction("Sorted table on col. #" + col + " " + this.getColumnName(col)+ (order?"":" in reverse order"));
				}
			}
		}
	}
	
	void triggerPopup(MouseEvent e){
            // Stored again because a release-time trigger may come from a different position than
            // the press.
            storeLastClickedCell(e);
            infoMenu.setText(getSelectionInfo());
            copyMenu.setText(getCopyRowsInfo());
            showDistinctValsMenu.setText(getDistinctValsMenuLabel());
            contextualMenu.show(this,e.getX(),e.getY());
	}

	void storeLastClickedCell(MouseEvent e){
		// The header shares the table's x coordinates, so an event point in table coordinates
		// finds the column under the pointer.
		lastClickedCol = getTableHeader().columnAtPoint(e.getPoint());
		if (lastClickedCol < 0 || lastClickedCol >= getColumnCount())
		{
			lastClickedCol = 0;
		}
		lastClickedRow = this.rowAtPoint(e.getPoint());
		if (lastClickedRow < 0 || lastClickedRow >= getRowCount())
		{
			lastClickedRow = 0;
		}
	}

	/**
	 * Names longer than 20 characters are replaced by a 1-based number. Example: a long name in
	 * view column 4 gives "Show distinct values of col #5".
	 */
	String getDistinctValsMenuLabel(){
		String colName =  this.getColumnName(this.getLastSelectedColumn());
		if (colName.length() > 20)
		  colName = "#" + (this.getLastSelectedColumn() + 1);
		return DISTINCT_VALS_LABEL + colName;
	}

/** Gets the selected rows..
 */ 
	String getSelectionInfo(){
		int count = getSelectedRowCount();
		if (count > 1){
			if (count == getRowCount())
				return count+" rows selected (all)";
			else
				return count+" rows selected (out of " + getRowCount()+")";
		}
		else if (getSelectedRowCount()==1)
			return "Row #" + (getSelectedRow() + 1)+" selected (out of " + getRowCount()+")";
		else
			return "No row selected (out of " + getRowCount()+")";
	}

	/**
	 * Mirrors the branch in copyRows: zero or all selected rows both report copying all rows.
	 */
	String getCopyRowsInfo(){
		int count = getSelectedRowCount();
		if (count > 1){
			if (count == getRowCount())
				return "Copy all rows";
			else
				return "Copy "+count+" selected rows";
		}
		else if (getSelectedRowCount()==1)
			return "Copy row #" + (getSelectedRow() + 1);
		else
			return "Copy all rows";
	}


	/**
	 * Cancelling the print dialog does nothing. A PrinterException is only logged, and only when
	 * verbose mode is on.
	 */
	void printTable()
	{
		PrinterJob pj = PrinterJob.getPrinterJob();
		pj.setPrintable(new PrintUtilities(this));
		if (pj.printDialog())
		{
			try
			{
				pj.print();
				logAction("Table printed." );                        
			}
			catch (PrinterException pe)
			{
				logAction("Error printing: " + pe);
			}
		}
	}

	/**
	 * Copies tab-separated rows without headers. Passing the column count as col makes
	 * getStringRow emit every column.
	 */
	void copyRows()
	{
		if (getSelectedRowCount() != getRowCount() && getSelectedRowCount() >= 1)
		  exportToClipboard(false, true,"\t",this.getModel().getColumnCount());
		else
		  exportToClipboard(false, false,"\t",this.getModel().getColumnCount());
	}



/**
 * Returns an error message if one of the regular expressions is invalid, null otherwise
 */
	String checkRegex(int classicType, String classicValue, int regexType ,String regexValue){
		try{
			if (classicType==SmartTableFindDialog.REGEX_SEARCH)
				Pattern.compile(classicValue); // Throws a PatternSyntaxException
		}
		catch (PatternSyntaxException e){
			return "RegEx " + classicValue + " is invalid : " + e.getMessage();
		}

		try{
			if (regexType==SmartTableFindDialog.REGEX_SEARCH)
				Pattern.compile(regexValue); // Throws a PatternSyntaxException
		}
		catch (PatternSyntaxException e){
			return "RegEx " + regexValue + " is invalid : " + e.getMessage();
		}
		return null;
	}

	/**
	 * result is null in every mode except POPUP, and only POPUP reads it. SELECT and APPEND act
	 * the same here; they differ only in whether the caller cleared the selection before
	 * searching.
	 */
	private void includeRowInResult(int row, SmartTableModel result, int mode){
		switch (mode){
		case SEARCH_APPEND:
			addRowSelectionInterval(row,row);
			break;
		case SEARCH_SELECT:
			addRowSelectionInterval(row,row);
			break;
		case SEARCH_UNSELECT:
			removeRowSelectionInterval(row,row);
			break;
		case SEARCH_POPUP:
			// Copy the row into the result model, then select it as well
			Object[] objectRow = new Object[this.getColumnCount()];
			for (int col = 0; col < this.getColumnCount(); col++)
				objectRow[col]=this.getValueAt(row,col);
			result.addRow(objectRow);
		// POPUP falls through to this case, so rows copied into the result are also selected in
		// this table.
		default:
			addRowSelectionInterval(row,row);
			break;
		}
	}

	public void  setColExcludedForSearch(int col){
		colExcludedForSearch = col;
	}

	/**
	 * colNum at or beyond the column count compares whole rows. Each row i is matched against
	 * later rows and stops at the first match. Example for values A,B,A,A with includeFirst false:
	 * rows 2 and 3 are selected; with includeFirst true, rows 0, 2 and 3. A row can be included
	 * more than once in POPUP mode.
	 */
	void findDuplicatesInTable(int colNum, int mode, boolean includeFirst){

		SmartTableModel result = null;
		
		int rowCount = getRowCount();
		int colCount = getColumnCount();

		if (mode==SEARCH_SELECT){
			selectNone();
		}
		else if (mode==SEARCH_POPUP){
			result = new SmartTableModel(getColumnCount());
			for (int i = 0; i < getColumnCount(); i++){
				result.setHeader(i,getColumnName(i));
			}

		}

		if (colNum < colCount){
			// Search on a column
			for (int i = 0; i< rowCount -1; i++){
			    Object refVal = getValueAt(i,colNum);
			    boolean hasMatch = false;
			    // When the model is sorted on this column, equal values are adjacent. A row whose
			    // next value differs ignoring case is skipped without scanning further. A null on
			    // either side forces the full scan.
			    if (new Integer(colNum).equals((((SmartTableModel) getModel()).getSortCol()))){
				    Object nextVal = getValueAt(i + 1,colNum);
				    if (refVal != null && nextVal != null && !(refVal.toString().equalsIgnoreCase(nextVal.toString())))
					// Column is sorted: once the next row differs, no need to go further down...
					continue;
			    }
			    // Null cells match only other null cells; other values are compared with equals,
			    // so the match is case-sensitive.
			    for (int j = i + 1; !hasMatch && j < rowCount; j++){
				    if (refVal == null){
					if (getValueAt(j,colNum)== null){
					    // Both values are null
					    if (includeFirst)
						includeRowInResult(i,result,mode);
					    includeRowInResult(j,result,mode);
					    hasMatch = true;
					}
				    }
				    else if (refVal.equals(getValueAt(j,colNum))){
					// Both values are equal
					if (includeFirst)
					    includeRowInResult(i,result,mode);
					includeRowInResult(j,result,mode);
					hasMatch = true;
				    }
			    }
			}
		}
		else{
			// Search on all columns
			for (int i = 0; i < rowCount-1; i++){
				boolean hasMatch = false;
				for (int j = i + 1; ! hasMatch && j < rowCount; j++){
					if (rowsMatch(i,j, colCount)){
						hasMatch = true;
						if (includeFirst)
							includeRowInResult(i,result,mode);
						includeRowInResult(j,result,mode);
					}
				}
			}
		}
		showSearchResults(mode, result);
	}

	/**
	 * Two nulls count as equal, and the excluded column is ignored. The result is true only if
	 * every other column matches.
	 */
	private boolean rowsMatch(int ref, int candidate,int colCount){
		Object a  = null;
		Object b = null;
		for (int i = 0; i < colCount; i++){
			if ( i != colExcludedForSearch){
				a = getValueAt(ref,i);
				b = getValueAt(candidate,i);
				if (a == null){
					if (b != null)
						return false;
				}
				else if (!a.equals(b))
					return false;
			}
		}
		return true;
	}

	/**
	 * The dialog is rebuilt on every call with the same owner precedence as the other dialogs.
	 */
	public void findInTable(){
		SmartTableFindDialog dialog = null; 
		if (ownerFrame != null){
			dialog = new SmartTableFindDialog(ownerFrame,this);
		}
		else if (ownerDialog != null){
			dialog = new SmartTableFindDialog(ownerDialog,this);
		}
		else {
			dialog = new SmartTableFindDialog(this);
		}
		dialog.setVisible(true);  // Can I do this just once?
	}

	/**
	 * Does nothing when the table is empty.
	 */
	public void searchReplaceInTable(){
		if (getRowCount() > 0){
			SmartTableReplaceDialog dialog = null;
			if (ownerFrame != null){
			    dialog = new SmartTableReplaceDialog(ownerFrame,this);
			}
			else if (ownerDialog != null){
			    dialog = new SmartTableReplaceDialog(ownerDialog,this);
			}
			else {
			    dialog = new SmartTableReplaceDialog(this);
			}
			dialog.setVisible(true);  // Can I do this just once?
		}
	}

	/**
	 * getLastSelectedColumn is at least 0 after a click, but setLastSelectedColumn(-1) blocks this
	 * dialog.
	 */
	public void showDistinctVals(){
		if (getRowCount() > 0 && getLastSelectedColumn() > -1){
			SmartTableDistinctValuesDialog dialog = null;
			if (ownerFrame != null){
			    dialog = new SmartTableDistinctValuesDialog(ownerFrame,this);
			}
			else if (ownerDialog != null){
			    dialog = new SmartTableDistinctValuesDialog(ownerDialog,this);
			}
			else {
			    dialog = new SmartTableDistinctValuesDialog(this);
			}
			dialog.setVisible(true);  // Can I do this just once?
		}
	}		


	/**
	 * Logical can be 0 (first criterion only), 1 (and) or any other value (or).
	 * Opr can be one of 0=startswith, 1=contains, 2=equals, 3=not equal, 4=not contains, 5=endswith,
	 * 6=regexp, 7=blank, 8=not blank, 11=in clipboard values
	 */

	void findInTable (int colA,int oprA,String valA, int logical, int colB, int oprB, String valB, int mode) {
		try{
			SmartTableModel result = null;
			int rowc = getRowCount();
			Pattern patternA = null;
			Pattern patternB = null;
			// Patterns are compiled before the selection is touched. An invalid pattern reaches
			// the catch below and leaves the current selection unchanged.
			if (oprA==SmartTableFindDialog.REGEX_SEARCH){
				patternA = Pattern.compile(valA);
				if (patternA==null)
					logAction("Compiling the regular expression " + valA + " resulted in a null RegEx");
			}
			if (oprB==SmartTableFindDialog.REGEX_SEARCH){			
				patternB= Pattern.compile(valB);
				if (patternB==null)
					logAction("Compiling the regular expression " + valB + " resulted in a null RegEx");
			}

			// case where we search on values in the clipboard
			Set selectedVals = null;
			// The clipboard text is upper-cased and split on newlines into a set, for example
			// "abc\nDef" gives {ABC, DEF}, so a cell "def" matches. The set is built only when
			// criterion B is actually used.
			if (oprA==SmartTableFindDialog.MATCH_CLIPBOARD_SEARCH || (logical!=0 && oprB==SmartTableFindDialog.MATCH_CLIPBOARD_SEARCH)){
				selectedVals = new HashSet();
				selectedVals.addAll(StringUtilities.parseStringToList(ClipboardUtilities.getContentString().toUpperCase(),"\n"));
			

			}

			if (mode==SEARCH_SELECT){
				selectNone();
			}
			else if (mode==SEARCH_POPUP){
				result = new SmartTableModel(getColumnCount());
				for (int i = 0; i < getColumnCount(); i++){
				result.setHeader(i,getColumnName(i));
				}
			}

			String uValA = valA.toUpperCase();
			String uValB = valB.toUpperCase();

			// With OR, both criteria are evaluated for every row; there is no short-circuit.
			for (int i= 0; i< rowc; i++){
				boolean criteria1 = checkRow(colA, oprA, uValA,i, patternA, selectedVals);
				boolean criteria2 = false;
				switch (logical){
				case 0:
					// First criterion only
					if (criteria1)
						includeRowInResult(i,result,mode);
					break;
				case 1:
					// AND
					criteria2 = checkRow(colB, oprB, uValB,i, patternB, selectedVals);
					if (criteria1 && criteria2)
						includeRowInResult(i,result,mode);
					break;
				default:
					// OR
					criteria2 = checkRow(colB, oprB, uValB,i, patternB, selectedVals);
					if (criteria1||criteria2)
						includeRowInResult(i,result,mode);
					break;
				}
			}
		showSearchResults(mode, result);
		}// of try
		catch (PatternSyntaxException pse){
			logAction("Failed to interpret Regular expression. Search not performed.");
		}
	}

	/**
	 * POPUP mode opens a table dialog holding the copied rows. The other modes scroll to the first
	 * selected row and log the selection summary.
	 */
	private void showSearchResults(int mode, SmartTableModel result){
		if (mode==SEARCH_POPUP)
		  {
		    ModalTableDialog d = null;
		    if (ownerFrame != null){
		    	d = new ModalTableDialog(ownerFrame,result);
		    }
		    else if (ownerDialog != null){
		    	d = new ModalTableDialog(ownerDialog,result);
		    }
		    else {
		    	d = new ModalTableDialog(result);
		    }
		    d.setVisible(true); // Could make a more 'dynamical' search dialog that updates content as search is made...
		  }
		else{
		  showFirstSelectedRow();
		  logAction(getSelectionInfo());
		}
	}
		

	/**
	 * A column index at or beyond the column count searches every column except the excluded one
	 * and stops at the first hit. With negated operators such as does-not-contain, a row then
	 * matches when any single column lacks the text.
	 */
	private boolean checkRow(int col, int type, String searchText, int row, Pattern pat, Set selection)
	{
		boolean match = false;
		if (col < this.getColumnCount()){
			Object cell = getValueAt(row,col);
			String val = cell == null ? null : cell.toString();
			match = checkValue(val,type,searchText,row, pat, selection);
		}
		else{
			match = false;
			for (int c = 0; !match && c<this.getColumnCount(); c++){
		
       
				if (c != colExcludedForSearch)
				{
					Object cell = getValueAt(row,c);
					String val = cell == null ? null : cell.toString();
					match = checkValue(val,type,searchText,row, pat, selection);
				}
			}
		}
		return match;
	}
 
	/**
	 * searchText arrives upper-cased from findInTable. Example: cell "Hello" with type 1 and text
	 * "ELL" matches because "HELLO" contains "ELL". A null cell matches only IS_EMPTY, while blank
	 * (7) tests for a non-null empty string.
	 */
	private boolean checkValue(String val, int type, String searchText, int row, Pattern pat, Set selection)
	{
		if (val==null){
			// Not checking the operator, since all non-blank things return false already...
			if (type==SmartTableFindDialog.IS_EMPTY)
				return true;
			else
				return false;
		}
		switch (type)
		{
		case 0: // starts with
			if (val.toUpperCase().startsWith(searchText))
				return true;
			break;
		case 1: // contains
			if (val.toUpperCase().contains(searchText))
				return true;
			break;
		case 2: // equals
			if (val.toUpperCase().equals(searchText))
				return true;
			break;
		case 3: // not equal
			if (!val.toUpperCase().equals(searchText))
				return true;
			break;
		case 4: // does not contain
			if (!val.toUpperCase().contains(searchText))
				return true;
			break;
		case 5: // ends with
			if (val.toUpperCase().endsWith(searchText))
				return true;
			break;
		case 6: // regular expression
			// Uses the original-case value and matches(), so the pattern must cover the whole
			// text: pattern "a" does not match "ab".
			return pat.matcher(val).matches();
		case 7: // blank
			if (val.length()==0)
				return true;
			break;
		case 8: // not blank
			if (val.length()>0)
				return true;
			break;
		// Any unlisted type prints a warning and returns false.
		case 11: // in the set of clipboard values
			return selection.contains(val.toUpperCase());
		default:
			System.out.println("Find dialog used with an invalid search type ("+type+")");
			break;
		}
		return false;
	 }
       
         
	void exportTable()
	{
		SmartTableExportDialog  dialog = null;
		if (ownerFrame != null){
			dialog = new SmartTableExportDialog(ownerFrame,this);
		}
		else if (ownerDialog != null){
			dialog = new SmartTableExportDialog(ownerDialog,this);
		}
		else {
			dialog = new SmartTableExportDialog(this);
		}
		dialog.setVisible(true);
    }

	/**
	 * The writer is closed by try-with-resources. An IOException propagates to the caller before
	 * the log message is written. Selected rows are written in getSelectedRows order.
	 */
	void exportToFile(File f, boolean incHeaders, boolean onlySel, String sep, int col) throws IOException
	{
		String message = "Exported table content to file " +f+".";
       			try (FileWriter fw = new FileWriter(f)) {
       			if (incHeaders){
       				message += " Headers included.";
       				fw.write(getHeaderRow(sep,col).toString());
       			}
       			if (onlySel){
    				message += " Only selected rows ("+getSelectedRowCount()+").";
    				int[] index = getSelectedRows();
    				for (int i = 0; i < index.length; i++)
    					fw.write(getStringRow(index[i],sep,col).toString());
       			}
       			else
    				for (int i = 0; i < getModel().getRowCount();i++)
       					fw.write(getStringRow(i,sep,col).toString());
       			}
       			logAction( message );
    }
    
    /**
     * Produces the same text as exportToFile, built in memory and placed on the clipboard in one
     * call.
     */
    void exportToClipboard(boolean incHeaders, boolean onlySel, String sep, int col){
    	String message = "Exported table content to clipboard.";
    	StringBuffer sb = new StringBuffer();
    	if (incHeaders){
    		message += " Headers included.";
    		sb.append(getHeaderRow(sep,col));
    	}
    	if (onlySel){
    		message += " Only selected rows ("+getSelectedRowCount()+").";
    		int[] index = getSelectedRows();
    		for (int i = 0; i < index.length; i++)
    			sb.append(getStringRow(index[i],sep,col));
    	}
    	else
    		for (int i = 0; i < getModel().getRowCount();i++)
    			sb.append(getStringRow(i,sep,col));
    	ClipboardUtilities.setContent(sb.toString());
       	logAction( message );
    }


    /**
     * With col below the column count only that column is written, and a null value writes
     * nothing, not even the newline. Otherwise nulls become empty fields, for example {a, null, c}
     * with sep "," gives "a,,c\n". Row and column indexes are read straight from the model.
     */
    StringBuffer getStringRow(int row, String sep, int col){
    	StringBuffer sb = new StringBuffer();
    	int colc = getModel().getColumnCount();
    	Object val = null;
    	if (col< colc){
    		val = getModel().getValueAt(row,col);
    		if (val != null){
    			sb.append(val);
    			sb.append("\n");
    		}
    	}else{
       		for (int j = 0; j < colc; j++){
    			val = getModel().getValueAt(row,j);
    			if (val != null)
    				sb.append(val);
    			if (j < colc -1)
    				sb.append(sep);
    			else
    				sb.append("\n"); // Place a RETURN at end of row
    		}    
    	}
			return sb;
    }

    

    /**
     * Uses the same layout rules as getStringRow, applied to the model's column names.
     */
    StringBuffer getHeaderRow(String sep, int col){
       	StringBuffer sb = new StringBuffer();
       	int colc = getModel().getColumnCount();
       	Object val = null;
       	if (col < colc){
       		val = getModel().getColumnName(col);
       		if (val != null){
       			sb.append(val);
       			sb.append("\n");
       		}
       	}
       	else{
       		for (int j = 0; j< colc; j++){
       			val = getModel().getColumnName(j);
       			if (val != null)
       				sb.append(val);
       			if (j < colc -1)
       			  sb.append(sep);
       			else
       				sb.append("\n"); // Place a RETURN at end of row
       		}  
       	}    		
       	return sb;
    }

    /**
     * Each row or column change goes through the model and then revalidates so the layout reflects
     * the new size.
     */
    public void delRow(int row){
    	((SmartTableModel) getModel()).delRow(row);
    	revalidate();
    }

    public void delAllRows(){
    	((SmartTableModel) getModel()).delAllRows();
    	revalidate();
    }

    public void delCol(int col){
    	((SmartTableModel) getModel()).delCol(col);
    	revalidate();
    }

    
    public void addRow(Object[] rowValues){
    	((SmartTableModel) getModel()).addRow(rowValues);
    	revalidate();
    }

    public void insertRow(int rowIndex, Object[] rowValues){
        ((SmartTableModel) getModel()).insertRow(rowIndex, rowValues);
    	revalidate();
    }

    

    /**
     * Select none of the rows
     */
    public void selectNone()
    {
		getSelectionModel().clearSelection();
    }
    /**
     * Select all rows
     */
    public void selectAll()
    {
       	// Overrides JTable.selectAll. It changes the selection only in multiple-interval mode, but
       	// it logs the summary in every mode.
       	if (getSelectionModel().getSelectionMode()==ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)
       	{
     		getSelectionModel().clearSelection();
    		getSelectionModel().addSelectionInterval(0,getRowCount()-1);
       	}
       	logAction( getSelectionInfo()+ "." );		
    }

    /**
     * Select only one row
     */
    public void selectOnlyRow(int index)
    {
       	// The selection is cleared even when the index is out of range, which leaves no row
       	// selected.
       	getSelectionModel().clearSelection();
    	if (index >= 0 && index < getRowCount())
    	{
    		getSelectionModel().addSelectionInterval(index,index);
    	}
    }
        
    /**
     * Reverses the selection (selects all rows that are not selected and deselects the others).
     * Only applies when multiple interval selection is allowed.
     */
    public void reverseSelection()
    {
       	// Toggles each row in turn, one interval per row.
       	if (getSelectionModel().getSelectionMode()==ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)
       	{
    		int rowc = getRowCount();
    		for (int i = 0; i < rowc; i++){
   				if (getSelectionModel().isSelectedIndex(i))
        				getSelectionModel().removeSelectionInterval(i,i);
    			else
    				getSelectionModel().addSelectionInterval(i,i);
    		}
       	}
       	logAction( "Reversed selection. "+ getSelectionInfo() + "."  );		
   }
        

    /**
     * Shows the first selected row in selection (if any)
     */
    public void showFirstSelectedRow()
    {
    	// Scrolls to the column last clicked. Setting i to the row count ends the loop after the
    	// first selected row.
    	int rowc = getRowCount();
   		for (int i = 0; i < rowc; i++)
           	if (getSelectionModel().isSelectedIndex(i))
		    {
		        scrollRectToVisible(getCellRect(i,getLastSelectedColumn(),true));
		        i = getRowCount(); // Stop the loop			
		    }        	
    }


    /**
     * Shows a given column
     */
    public void showColumn(int col)
    {
		// Uses row 0, so only horizontal position is guaranteed; the vertical scroll moves to the
		// top.
		scrollRectToVisible(getCellRect(0,col,true));
    }

    /**
     * Shows a given cell
     */
    public void showCell(int row, int col)
    {
		scrollRectToVisible(getCellRect(row,col,true));
    }

    /**
     * Returns the last clicked row, clamped to 0, not the current selection.
     */
    public int getLastSelectedRow(){
    	return lastClickedRow;
    }

    public int getLastSelectedColumn(){
    	return lastClickedCol;
    }

    /**
     * Lets callers choose the column used by the distinct-values dialog, its menu label and
     * showFirstSelectedRow.
     */
    public void setLastSelectedColumn(int col){
    	lastClickedCol = col;
    }




    /**
     * Every action message goes through here, so verbose mode controls all console output except
     * checkValue's invalid-type warning.
     */
    private void logAction(String action)
    {
    	if (verboseActions){
    		System.out.println(action);
    	}
    }


}
