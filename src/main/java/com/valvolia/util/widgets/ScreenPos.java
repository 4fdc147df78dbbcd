/*
 * Static helpers for placing windows on the screen, saving and restoring their bounds under
 * PropertiesManager keys, loading image icons from classpath resources, applying a stored look and
 * feel, and showing a timed splash window or a modal About dialog. The screen size is read once
 * from the default Toolkit and cached in screenDimension, which every placement method shares.
 * After that first read, a changed screen size is not seen. posOnScreen keeps a static cascade
 * counter that advances only on shifted calls. Splash and About both get their image through
 * getImageIcon.
 */
package com.valvolia.util.widgets;

import com.valvolia.util.basics.PropertiesManager;
import com.valvolia.util.exceptions.LogManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.InputStream;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/*
 * Utility to position Windows (JFrame) on Screen
 *
 */
public class ScreenPos
{

  /**
   * Shared 10-point font, also used by SimpleAboutDialog and SmartListRenderer.
   */
  public static Font smallFont = new Font( "Dialog", Font.PLAIN, 10 );
  public static final int CENTER_POS = 0;
  public static final int UPPER_POS = 1;
  public static final int LOWER_POS = 2;
  /**
   * Filled lazily by the first method that needs the screen size. It is public, so a caller can
   * preset it to place windows within a different area.
   */
  public static Dimension screenDimension = null;
  private static ImageIcon applicationIcon = null;

  private static int DELTA_COUNT = 0; // Counter used to avoid perfect cascading
  private static final int DELTA_MAX = 6; // Reset after this number of windows
  private static final int DELTA = 24; // In pixels

  /**
   * Position a component horizontally centered on the screen.
   *
   * @param component Component to position.
   * @param position CENTER_POS, UPPER_POS or LOWER_POS.
   */
  public static void posOnScreen( Component component, int position )
  {
    posOnScreen( component, position, false );
  }

  /**
   * x centres the component horizontally. h is the free vertical space, and position picks where
   * the top edge goes within it: a third, two thirds or half, with unknown codes treated as
   * centre. For example, a 1080-pixel-high screen and a 300-pixel window give h = 780, so
   * UPPER_POS puts y at 257 and LOWER_POS at 514. The component must already be sized, for example
   * by pack.
   */
  public static void posOnScreen( Component component, int position, boolean shift )
  {
    Dimension d = component.getSize();

    if ( screenDimension == null )
    {
      screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
    }

    double x = ( screenDimension.getWidth() - d.getWidth() ) / 2;
    double h = ( screenDimension.getHeight() - d.getHeight() );
    double y;

    switch ( position )
    {
      case UPPER_POS: y = h * 0.33;
        break;
      case LOWER_POS: y = h * 0.66;
        break;
      case CENTER_POS: y = h * 0.5;
        break;
      default: y = h * 0.5;
        break;
    }

    if ( shift )
    {
      // Each shifted call moves both coordinates a further 24 pixels. After six windows the
      // counter returns to 0, so the offsets cycle through 0, 24, 48, 72, 96 and 120.
      component.setLocation( ( int ) x + ( DELTA_COUNT * DELTA ), ( int ) y + ( DELTA_COUNT * DELTA ) );
      DELTA_COUNT++;
      if ( DELTA_COUNT >= DELTA_MAX )
      {
        DELTA_COUNT = 0;
      }
    }
    else
    {
      component.setLocation( ( int ) x, ( int ) y );
    }

  }

  /**
   * Retrieve a saved Window position.
   *
   * @param component Component to position.
   * @param base String used as base for properties.
   * @param correct if true, a saved coordinate lying outside the screen is reset to 0.
   */
  public static void getPos( Component component, String base, boolean correct )
  {
    // The keys are base plus .X, .Y, .W and .H, the same ones setPos writes, with 0 passed to
    // getInt as the fallback.
    int x = PropertiesManager.getInt( base + ".X", 0 );
    int y = PropertiesManager.getInt( base + ".Y", 0 );
    int width = PropertiesManager.getInt( base + ".W", 0 );
    int height = PropertiesManager.getInt( base + ".H", 0 );

    if ( correct )
    {
      if ( screenDimension == null )
      {
        screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
      }

      // Only a coordinate at or past the right or bottom edge is reset. Negative values and
      // windows that merely overhang the edge are kept. For example, on a 1920-wide screen x =
      // 1920 becomes 0, while x = 1900 stays.
      if ( screenDimension.getWidth() <= x )
      {
        x = 0;
      }

      if ( screenDimension.getHeight() <= y )
      {
        y = 0;
      }
    }

    // A zero width or height means no usable size was stored, so only the location is applied and
    // the component keeps its current size.
    if ( width == 0 || height == 0 )
    {
      component.setLocation( x, y );
    }
    else
    {
      component.setLocation( x, y );
      component.setSize( width, height );
    }
  }

  /**
   * Retrieve a saved Window position.
   *
   * @param component Component to position.
   * @param base String used as base for properties.
   */
  public static void getPos( Component component, String base )
  {
    ScreenPos.getPos( component, base, true );
  }

  /**
   * Save a Window position.
   *
   * @param component Window to save.
   * @param base String used as base for properties.
   */
  public static void setPos( Component component, String base )
  {
    // Writes the current bounds under the four keys that getPos reads back.
    PropertiesManager.setInt( base + ".X", component.getX() );
    PropertiesManager.setInt( base + ".Y", component.getY() );
    PropertiesManager.setInt( base + ".W", component.getWidth() );
    PropertiesManager.setInt( base + ".H", component.getHeight() );
  }

  public static void fullScreen( Component component, boolean windowsOn )
  {

    if ( screenDimension == null )
    {
      screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
    }

    if ( windowsOn )
    {
      // With windowsOn true, the bottom 30 pixels of the screen height are left uncovered.
      component.setSize( ( int ) screenDimension.getWidth(), ( int ) screenDimension.getHeight() - 30 );
    }
    else
    {
      component.setSize( screenDimension );
    }

    component.setLocation( 0, 0 );

  }

  /**
   * Applies the requested bounds only if they lie entirely on the screen. Otherwise it falls back
   * to fullScreen with the 30-pixel reserve. For example, on a 1920 by 1080 screen, x = 1000 with
   * width = 1000 reaches 2000, so the window goes full screen.
   */
  public static void posComponent( Component component, int x, int y, int width, int height )
  {
    boolean ok = true;

    if ( screenDimension == null )
    {
      screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
    }

    if ( x < 0 || y < 0
            || x + width > ( int ) screenDimension.getWidth()
            || y + height > ( int ) screenDimension.getHeight() )
    {
      ok = false;
    }

    if ( !ok )
    {
      ScreenPos.fullScreen( component, true );
    }
    else
    {
      component.setSize( width, height );
      component.setLocation( x, y );
    }
  }

  public static void setApplicationIcon( String name )
  {
    // A failed load is replaced by an empty ImageIcon, so getApplicationIcon returns null only if
    // this method has never been called.
    applicationIcon = ScreenPos.getImageIcon( name );
    if ( applicationIcon == null )
    {
      applicationIcon = new ImageIcon();
    }
  }

  public static ImageIcon getApplicationIcon()
  {
    return applicationIcon;
  }

  public static void showSplash( String images, String imageRevision )
  {
    // The splash is built and centred on the calling thread before the timer thread starts.
    final Splash theSplashScreen = new Splash( images, imageRevision );
    ScreenPos.posOnScreen( theSplashScreen, ScreenPos.CENTER_POS );

    // The thread shows the splash through invokeLater, then sleeps five times for 900 ms, about
    // 4.5 seconds in all, before disposing it. An interrupt only ends the current sleep early, and
    // the loop carries on.
    Thread showSplashThread = new Thread()
    {
      @Override
      public void run()
      {
        SwingUtilities.invokeLater( new Runnable()
        {
          public void run()
          {
            theSplashScreen.setVisible( true );
          }
        } );
        for ( int i = 0; i < 5; i++ )
        {
          try
          {
            Thread.sleep( 900L );
          }
          catch ( InterruptedException e )
          {
          }
        }
        theSplashScreen.dispose();
      }
    };

    try
    {
      showSplashThread.start();
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
  }

  /*
   * Show a generic About window
   *
   */
  public static void showAbout( String Name, Frame owner, String images, String imageRevision )
  {
    // This constructor makes the dialog modal, so setVisible blocks the caller until the dialog is
    // closed.
    About theAboutScreen = new About( Name, owner, images, imageRevision );
    ScreenPos.posOnScreen( theAboutScreen, ScreenPos.CENTER_POS );
    theAboutScreen.setVisible( true );
  }

  /*
   * Utility to load a GIF image icon, based on its jar resource path
   *
   */
  public static ImageIcon getImageIcon( String icon )
  {
    // Collects a step-by-step trace of the read, which is logged only if an exception occurs.
    StringBuffer log = new StringBuffer( icon + " - Resource loading log\n" );
    ImageIcon loadImage = new ImageIcon();

    if ( icon != null )
    {
      int howbig = 0;
      byte buf[] = null;
      int count = 0;
      // Class.getResourceAsStream resolves the name relative to this class's package unless it
      // starts with a slash.
      InputStream gifStream = ScreenPos.class.getResourceAsStream( icon );

      // A missing resource returns null, while a null name returns an empty ImageIcon.
      if ( gifStream == null )
      {
        LogManager.logError( "Unable to load resource " + icon );
        loadImage = null;
      }
      else
      {
        try ( gifStream )
        {
          // The buffer is sized from available(). The loop then reads into it at the running
          // offset count and stops by setting read to -1 once count reaches that size.
          howbig = gifStream.available();
          log.append( "loading " + icon + " - " + howbig + " bytes.\n" );
          buf = new byte[ howbig ];
          // Loop till a reading is required
          int read = 0;
          while ( read >= 0 )
          {
            read = gifStream.read( buf, count, howbig - count );
            count += read;
            log.append( "reading " + icon + " - " + read + " bytes.\n" );
            if ( count >= howbig )
            {
              read = -1;
            }
          }
          // ImageIcon decodes the raw bytes in whatever image format the Toolkit recognises.
          loadImage = new ImageIcon( buf );
        }
        catch ( Exception e )
        {
          LogManager.logError( "Exception while getting " + log );
          e.printStackTrace();
          loadImage = null;
        }
      }
    }
    return loadImage;
  }

  public static void getLookAndFeelFromProperties( Component component )
  {
    // The class name comes from the plaf property, defaulting to the platform's system look and
    // feel. SimpleAboutDialog writes this property just before calling here. Only the given
    // component's tree is refreshed.
    String laf = PropertiesManager.getString( "plaf", UIManager.getSystemLookAndFeelClassName() );

    try
    {
      UIManager.setLookAndFeel( laf );
      SwingUtilities.updateComponentTreeUI( component );
    }
    catch ( Exception e )
    {
      LogManager.logError( "Could not set Pluggable Look&Feel " + laf + "\n" );
      e.printStackTrace();
    }
  }

  /**
   *
   * Basic version
   */
  private static class Splash extends JWindow
  {
    private JPanel jPanel = new JPanel( new BorderLayout() );
    private JLabel jSplash = new JLabel();
    private JLabel jVersion = new JLabel();

    /**
     *
     * Basic version
     */
    public Splash( String images, String imageRevision )
    {

      // If getImageIcon returns null, the label shows no image and only the revision text appears
      // below.
      jSplash.setIcon( ScreenPos.getImageIcon( images ) );

      jVersion.setFont( ScreenPos.smallFont );
      jVersion.setText( imageRevision );

      //Set the border
      jPanel.setBorder( BorderFactory.createEtchedBorder() );
      jPanel.add( jSplash, BorderLayout.NORTH );
      jPanel.add( jVersion, BorderLayout.SOUTH );

      getContentPane().add( jPanel );
      pack();
    }
  } // End of private class Splash

  /**
   * Non-resizable dialog with the same layout as Splash (image above, revision text below), but
   * titled and owned by a Frame.
   */
  private static class About extends JDialog
  {
    private JPanel jPanel = new JPanel( new BorderLayout() );
    private JLabel jSplash = new JLabel();
    private JLabel jVersion = new JLabel();

    public About( String Name, Frame owner, String images, String imageRevision )
    {
      this( true, Name, owner, images, imageRevision );
    }

    /**
     *
     * Basic version
     */
    public About( boolean Modal, String Name, Frame owner, String images, String imageRevision )
    {
      // The owner and modality go to JDialog before any content is added.
      super( owner, Modal );

      setResizable( false );

      setTitle( Name );

      jSplash.setIcon( ScreenPos.getImageIcon( images ) );

      jVersion.setFont( ScreenPos.smallFont );
      jVersion.setText( imageRevision );

      //Set the border
      jPanel.setBorder( BorderFactory.createEtchedBorder() );
      jPanel.add( jSplash, BorderLayout.NORTH );
      jPanel.add( jVersion, BorderLayout.SOUTH );

      getContentPane().add( jPanel );
      pack();
    }
  } // End of private class About

} // End of ScreenPos class
