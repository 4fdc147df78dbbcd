/*
 * Shows an undecorated wait window with a title and a wrapping message, and lets a worker thread
 * place it, change its text and take it down without blocking on the window itself. Each public
 * instance method wraps its Swing work in a Runnable and passes it to invokeSwingUpdate, so the
 * call returns only after the event dispatch thread has done the work. The expected order is:
 * construct, start, any number of changeInfo calls, then finished. The static showMessageDialog is
 * separate and shows wrapping read-only text in a JOptionPane.
 */
package com.valvolia.util.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/*
 *
 * This class pops up a Wait dialog.
 * The thread calling this class is not blocked.
 *
 */
public class ProgressDialog
{
  String info;
  JWaitWindow dialog;

  /**
   * Create a window.
   *
   * @param title
   * @param info
   */
  public ProgressDialog( String title, String info )
  {
    dialog = new JWaitWindow( title, info );
  }

  /**
   * Runs doWork on the event dispatch thread and blocks until it ends, so it must not be called
   * from that thread, where invokeAndWait throws an Error. An interrupt re-sets the thread's
   * interrupt flag before rethrowing, so callers further up still see it. Any other failure,
   * including an exception thrown inside doWork and wrapped by invokeAndWait, is printed and
   * swallowed.
   */
  private void invokeSwingUpdate( Runnable doWork )
          throws InterruptedException
  {
    try
    {
      SwingUtilities.invokeAndWait( doWork );
    }
    catch ( InterruptedException e )
    {
      Thread.currentThread().interrupt();
      throw e;
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
  }

  /**
   * Start displaying the Progress Dialog.
   *
   */
  public void start()
  {
    final Runnable doPosDialog = new Runnable()
    {
      public void run()
      {
        // Centering uses the window's current size, which the pack in the JWaitWindow constructor
        // has already set.
        ScreenPos.posOnScreen( dialog, ScreenPos.CENTER_POS );
        dialog.setVisible( true );
        dialog.toFront();
      }
    };
    try
    {
      invokeSwingUpdate( doPosDialog );
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
  }

  /**
   * Change the message.
   *
   * @param info
   */
  public void changeInfo( final String info )
  {
    final Runnable doChange = new Runnable()
    {
      public void run()
      {
        dialog.jTextAreaInfo.setText( info );
        // pack recomputes the window size from the panel, whose preferred size is pinned at 220 by
        // 80, so new text does not resize the window; its top-left corner stays where start put
        // it.
        dialog.pack();
      }
    };
    try
    {
      invokeSwingUpdate( doChange );
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
  }

  /**
   * Call this message before exiting, to kill the dialog.
   *
   */
  public void finished()
  {
    final Runnable doRemove = new Runnable()
    {
      public void run()
      {
        dialog.setVisible( false );
        // Hiding first and then disposing releases the window's native resources.
        dialog.dispose();
      }
    };
    try
    {
      invokeSwingUpdate( doRemove );
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
  }

  /**
   * Small text Dialog Utility
   *
   * @param parent
   * @param message
   * @param title
   * @param messageType
   */
  public static void showMessageDialog( Component parent, String message, String title, int messageType )
  {
    JTextArea area = new JTextArea( message );
    area.setWrapStyleWord( true );
    area.setLineWrap( true );
    area.setEditable( false );
    area.setOpaque( false );

    // Only text longer than 60 characters gets a fixed 60-column, 5-row area so that it wraps;
    // shorter text keeps its one-line natural width. The message must not be null, because
    // length() is called on it.
    if ( message.length() > 60 )
    {
      area.setColumns( 60 );
      area.setRows( 5 );
    }

    JOptionPane.showMessageDialog( parent, area, title, messageType );
  }

  /**
   * Undecorated window holding an etched panel, with the title label at the top and a transparent,
   * non-editable, word-wrapping text area filling the rest.
   */
  private static class JWaitWindow extends JWindow
  {
    private JPanel jPanel = new JPanel( new BorderLayout() );
    private JLabel jTitle = new JLabel();
    private JTextArea jTextAreaInfo = new JTextArea();

    public JWaitWindow()
    {
      this( "Please wait...", "Work in progress" );
    }

    /**
     * Create a window.
     *
     * @param title
     * @param info
     */
    public JWaitWindow( String title, String info )
    {
      try
      {
        jTitle.setText( title );

        jTextAreaInfo.setEditable( false );
        jTextAreaInfo.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
        jTextAreaInfo.setOpaque( false );
        // The 10-pixel margin on every side keeps the message text away from the etched border.
        jTextAreaInfo.setMargin( new Insets( 10, 10, 10, 10 ) );
        jTextAreaInfo.setLineWrap( true );
        jTextAreaInfo.setWrapStyleWord( true );
        jTextAreaInfo.setText( info );

        // With a fixed preferred size of 220 by 80, pack always gives the same window size, and
        // long info text wraps inside that width.
        jPanel.setPreferredSize( new Dimension( 220, 80 ) );
        jPanel.setBorder( BorderFactory.createEtchedBorder() );
        jPanel.add( jTitle, BorderLayout.NORTH );
        jPanel.add( jTextAreaInfo, BorderLayout.CENTER );

        getContentPane().add( jPanel );
        pack();
      }

      catch ( Exception e )
      {
        e.printStackTrace();
      }
    }

  }

}
