package melvitra;

import com.valvolia.util.basics.PrintUtilities;
import com.valvolia.util.basics.PropertiesManager;
import com.valvolia.util.basics.TextFile;
import com.valvolia.util.widgets.ScreenPos;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Dialog for view/edit ToDo details
 */
public class TodoView extends JDialog
{
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JTextField tfLabel = new JTextField();
  JLabel lblName = new JLabel();
  JLabel lblInfo = new JLabel();
  JButton btnCancel = new JButton();
  JButton btnOk = new JButton();
  JButton btnPrint = new JButton();
  
  Todo theTodo;
  JTextArea taText = new JTextArea();
  boolean alternateDoc;
  
  /**
   * Because the dialog is modal, setVisible(true) returns only after the dialog is closed; if
   * jbInit throws, the trace is printed and the dialog is never shown.
   */
  public TodoView( Frame frame, Todo _theTodo, boolean _alternateDoc) throws HeadlessException
  {
    super( frame, true);
    
    theTodo = _theTodo;
    alternateDoc = _alternateDoc;
    
    try {
      jbInit();
      
      // Saved geometry is used only when stored width plus height is positive; on a first opening
      // both default to 0, so the else branch packs and places the dialog.
      if( ((PropertiesManager.getInt( theTodo.tag+".WinW", 0)
             + PropertiesManager.getInt( theTodo.tag+".WinH", 0))>0)) {
        pack();
        
        setLocation( PropertiesManager.getInt( theTodo.tag+".WinX", 0),
                     PropertiesManager.getInt( theTodo.tag+".WinY", 0));
        
        // The 300 and 400 defaults apply only when one of the two size keys is missing.
        setSize( PropertiesManager.getInt( theTodo.tag+".WinW", 300),
                 PropertiesManager.getInt( theTodo.tag+".WinH", 400));
      } else {
        pack();
        ScreenPos.posOnScreen( this, ScreenPos.UPPER_POS);
      }
      setVisible( true);
    } catch(Exception e) { e.printStackTrace(); }
  }
  
  /**
   * Must run after theTodo and alternateDoc are set, since it reads both for the texts and the
   * file name.
   */
  private void jbInit() throws Exception
  {
    getContentPane().setLayout( gridBagLayout1);
    tfLabel.setText( theTodo.toDoName);
    lblName.setText( "Please enter a short name");
    setDefaultCloseOperation( javax.swing.JDialog.DISPOSE_ON_CLOSE);
    setTitle( "Element #" + theTodo.toDoId + " Details");
    lblInfo.setText( "Element created on " + theTodo.toDoCreated);
    btnPrint.setText( "Print");
    btnPrint.addActionListener(new TodoView_btnPrint_actionAdapter(this));
    btnOk.setText( "Ok");
    btnOk.addActionListener(new TodoView_btnOk_actionAdapter(this));
    btnCancel.setText( "Cancel");
    btnCancel.addActionListener(new TodoView_btnCancel_actionAdapter(this));
    JScrollPane pane = new JScrollPane( taText);
    taText.setText("");
    // For example, tag "t5" gives "t5.txt", or "alt_t5.txt" with alternateDoc, resolved against
    // the working directory; btnOk_actionPerformed saves to the same name.
    loadTxt( taText,
             new File( (alternateDoc? "alt_":"")+ theTodo.tag + ".txt"));
    
    getContentPane().add( lblName,
                          new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.NONE
                        ,new Insets( 5, 5, 5, 5), 0, 0));
    
    getContentPane().add(
    tfLabel,  new GridBagConstraints( 1, 0, 2, 1, 1.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
      ,new Insets( 5, 0, 5, 5), 0, 0));
    
    // The scroll pane spans all four columns and takes all extra space; the 400 by 300 padding
    // gives the text area its starting room.
    getContentPane().add( pane,
                             new GridBagConstraints( 0, 1, 4, 1, 1.0, 1.0
                         ,GridBagConstraints.CENTER, GridBagConstraints.BOTH
                         ,new Insets( 5, 5, 0, 5), 400, 300));
    
    pane.getViewport().add(taText, null);
    
    getContentPane().add(
    lblInfo, new GridBagConstraints( 0, 2, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE
      ,new Insets( 5, 5, 5, 5), 0, 0));
    
    getContentPane().add(
    btnPrint, new GridBagConstraints( 1, 2, 1, 1, 1.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE
      ,new Insets( 5, 0, 5, 25), 0, 0));
    
    getContentPane().add(
    btnOk, new GridBagConstraints( 2, 2, 1, 1, 1.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE
      ,new Insets( 5, 0, 5, 5), 0, 0));
    
    getContentPane().add(
    btnCancel, new GridBagConstraints( 3, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE
      ,new Insets( 5, 0, 5, 5), 0, 0));
  }
  
  /**
   * Records the prefix.id to tag mapping, the name under the tag and the creation date under
   * tag.created, then saves the text and current geometry so the next opening restores them;
   * nothing is persisted until store is called.
   */
  void btnOk_actionPerformed( ActionEvent e)
  {
    PropertiesManager.setString(
             theTodo.prefix +"."+ theTodo.toDoId, theTodo.tag);
    PropertiesManager.setString( theTodo.tag, tfLabel.getText());
    PropertiesManager.setString( theTodo.tag +".created", theTodo.toDoCreated);
    // Uses the same windows-1251 encoding as loadTxt, so text written here reads back unchanged.
    TextFile.save( taText.getText(),
                   new File( (alternateDoc? "alt_":"")+ theTodo.tag + ".txt"),
                   "windows-1251",
                   "Error while saving Todo text");
    
    PropertiesManager.setInt( theTodo.tag+".WinX", getX());
    PropertiesManager.setInt( theTodo.tag+".WinY", getY());
    
    PropertiesManager.setInt( theTodo.tag+".WinW", getWidth());
    PropertiesManager.setInt( theTodo.tag+".WinH", getHeight());
    
    PropertiesManager.store();
    
    dispose();
  }
  
  void btnCancel_actionPerformed( ActionEvent e)
  {
    dispose();
  }
  
  void btnPrint_actionPerformed( ActionEvent e)
  {
    PrintUtilities.printComponent( taText);
  }
  
  /**
   * Reads the file line by line and appends "\n" after each line, so CRLF endings become LF and a
   * final newline is added when missing. A missing file leaves the area empty, as set in jbInit;
   * any other read error shows a message dialog.
   */
  void loadTxt( JTextArea ta, File txtFileName)
  {
    try {
      InputStreamReader frd = new InputStreamReader( new FileInputStream( txtFileName), "windows-1251");
      BufferedReader brd = new BufferedReader( frd);
      StringBuffer sb = new StringBuffer();
      String str;
      
      while((str=brd.readLine())!=null)
        sb.append( str + "\n");
      
      ta.setText( sb.toString());
      // Puts the selection start at the end of the loaded text.
      ta.setSelectionStart( ta.getText().length());
      ta.setRequestFocusEnabled( true);
      
      brd.close();
      frd.close();
    } catch( FileNotFoundException fnfe) {
      // don't care if file doesn't exist -- just start by empty one
    } catch( IOException ie) {
      JOptionPane.showMessageDialog(
          null,
          ie.getMessage(),
          "File read error",
          JOptionPane.ERROR_MESSAGE);
    }
  }
  
}
