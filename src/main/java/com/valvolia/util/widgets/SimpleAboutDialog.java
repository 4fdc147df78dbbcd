/*
 * Modal About dialog that shows caller-supplied text, a JVM and OS description, a memory readout,
 * and selectors for the installed look and feels and the log levels. Only the Ok button applies
 * the selections. It sets LogManager verbosity, stores the look-and-feel class under the plaf
 * property, then has ScreenPos apply it to the owner frame. Closing the window any other way
 * disposes it without applying anything. The static show method builds the dialog, centres it and
 * blocks until it is closed.
 */
package com.valvolia.util.widgets;

import com.valvolia.util.basics.PropertiesManager;
import com.valvolia.util.basics.StringUtilities;
import com.valvolia.util.exceptions.LogManager;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/*
 * Simple About dialog window
 *
 */
public class SimpleAboutDialog extends JDialog
{
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JLabel lblLF = new JLabel( "Look&feel" );
  private JLabel lblLogLevel = new JLabel( "Log level" );
  private JComboBox jComboBoxLaf = new JComboBox();
  private JComboBox jComboBoxLog = new JComboBox();
  private JTextArea jTextAreaDescription;
  private JButton btnJava = new JButton( "Memory" );
  private JButton btnOk = new JButton( "Ok" );
  private JLabel lblVersion = new JLabel( "Unknown JVM version" );
  private GridBagLayout gridBagLayout = new GridBagLayout();
  /**
   * The frame whose component tree receives the chosen look and feel when Ok is pressed.
   */
  private Frame dialogOwner;

  /**
   * @param owner
   * @param name
   * @param infos - must contain \n for line breaks
   */
  public SimpleAboutDialog( Frame owner, String name, String infos )
  {
    dialogOwner = owner;

    lblLF.setFont( ScreenPos.smallFont );
    lblLogLevel.setFont( ScreenPos.smallFont );

    // Sizes the text area from the text itself: columns are the length of the longest piece
    // returned by parseStringToList, and rows are the number of pieces. For example, two pieces
    // "Tool" and "Version 1.2" give 2 rows and 11 columns.
    int x = 0;
    int y = 0;
    for ( String str : StringUtilities.parseStringToList( infos, "\n" ) )
    {
      if ( x < str.length() )
      {
        x = str.length();
      }
      y++;
    }

    jTextAreaDescription = new JTextArea( infos, y, x );

    jComboBoxLaf.setFont( ScreenPos.smallFont );
    // The items are class names, the form UIManager.setLookAndFeel accepts, so the Ok handler can
    // store the selection as it is.
    UIManager.LookAndFeelInfo[] lfs = UIManager.getInstalledLookAndFeels();
    for ( int i = 0; i < lfs.length; i++ )
    {
      jComboBoxLaf.addItem( lfs[ i ].getClassName() );
    }
    // If the current class is not among the installed look and feels, the first installed one
    // stays selected, and Ok would store that one.
    jComboBoxLaf.setSelectedItem( UIManager.getLookAndFeel().getClass().getName() );

    jComboBoxLog.setFont( ScreenPos.smallFont );
    String[] logLevels = LogManager.getLevels();
    for ( int i = 0; i < logLevels.length; i++ )
    {
      jComboBoxLog.addItem( logLevels[ i ] );
    }
    // The verbosity value is used as an index into getLevels. Ok reverses this by passing the
    // selected index to setVisible, so both rely on the same order.
    jComboBoxLog.setSelectedItem( logLevels[ LogManager.getVerbosity() ] );

    lblVersion.setFont( ScreenPos.smallFont );
    lblVersion.setText( getJavaVersion() );

    btnJava.setFont( ScreenPos.smallFont );
    btnJava.setToolTipText( "Launch garbage collection" );
    btnJava.setText( getJavaMem() );
    btnJava.addActionListener( new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        btnJava_actionPerformed( e );
      }
    } );

    btnOk.addActionListener( new java.awt.event.ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        btnOk_actionPerformed( e );
      }
    } );

    setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
    setModal( true );
    setTitle( "About " + name );
    getContentPane().setLayout( gridBagLayout );

    // Grid rows: row 0 holds the text across three columns and takes all extra space; row 1 the
    // version; rows 3 and 4 the label and combo pairs; row 5 the memory button on the left and Ok
    // on the right. Row 2 has no component, so it takes no height.
    getContentPane().add( jTextAreaDescription,
            new GridBagConstraints( 0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 5, 5, 5 ), 1, 1 ) );

    getContentPane().add( lblVersion,
            new GridBagConstraints( 0, 1, 3, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 5, 0, 5 ), 0, 0 ) );

    getContentPane().add( lblLF,
            new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 5, 0, 0 ), 0, 0 ) );

    getContentPane().add( jComboBoxLaf,
            new GridBagConstraints( 1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 5, 0, 5 ), 0, 0 ) );

    getContentPane().add( lblLogLevel,
            new GridBagConstraints( 0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 5, 0, 0 ), 0, 0 ) );

    getContentPane().add( jComboBoxLog,
            new GridBagConstraints( 1, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 5, 0, 5 ), 0, 0 ) );

    getContentPane().add( btnJava,
            new GridBagConstraints( 0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5 ), 0, 0 ) );

    getContentPane().add( btnOk,
            new GridBagConstraints( 2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5 ), 0, 0 ) );

    pack();
  }

  String getJavaVersion()
  {
    String versionJvm = System.getProperty( "java.version", null );
    String fromJvm = System.getProperty( "java.vendor", null );
    String osJvm = System.getProperty( "os.name", null );
    String osArchJvm = System.getProperty( "os.arch", "" );
    // Missing properties are left out of the string, giving "Jvm" plus version, "from" plus
    // vendor, then four spaces and "OS" plus name and architecture.
    return ( versionJvm == null ? "Jvm Unknown" : "Jvm " + versionJvm ) + " " + ( fromJvm == null ? "" : "from " + fromJvm ) + "    " + ( osJvm == null ? "" : "OS " + osJvm + " " + osArchJvm );
  }

  String getJavaMem()
  {
    // Each figure is a byte count divided by 1024 and rounded down. For example, 524288000 free
    // bytes shows as 512000k.
    return ( "Memory free:" + ( Runtime.getRuntime().freeMemory() / 1024 ) + "k Tot:" + ( Runtime.getRuntime().totalMemory() / 1024 ) + "k Max:" + ( Runtime.getRuntime().maxMemory() / 1024 ) + "k" );
  }

  void btnOk_actionPerformed( ActionEvent e )
  {
    // Verbosity and plaf are written before the look and feel is applied, because
    // getLookAndFeelFromProperties reads plaf back from PropertiesManager.
    LogManager.setVerbosity( jComboBoxLog.getSelectedIndex() );
    PropertiesManager.setString( "plaf", jComboBoxLaf.getSelectedItem().toString() );
    ScreenPos.getLookAndFeelFromProperties( dialogOwner );
    dispose();
  }

  void btnJava_actionPerformed( ActionEvent e )
  {
    // gc is only a request, so the label then shows whatever figures Runtime reports afterwards.
    Runtime.getRuntime().gc();
    btnJava.setText( getJavaMem() );
  }

  /**
   * @param owner
   * @param name
   * @param infos - must contain \n for line breaks
   */
  public static void show( Frame owner, String name, String infos )
  {
    SimpleAboutDialog dlg = new SimpleAboutDialog( owner, name, infos );
    ScreenPos.posOnScreen( dlg, ScreenPos.CENTER_POS );
    dlg.setVisible( true );
  }
}
