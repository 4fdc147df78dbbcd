/*
 * Shows a table of local wall-clock times, one row per configured time zone, for 24 whole GMT
 * hours. calcTable fills the model once, when the frame is built. The header is a GMT date
 * followed by the hours. Each row is labelled with a "time" property, which is paired by order
 * with a "timezone.N" property. The window position is restored under the "timetable" key and
 * saved there on close.
 */
package melvitra;

import com.valvolia.util.basics.PropertiesManager;
import com.valvolia.util.widgets.ScreenPos;
import com.valvolia.util.widgets.SmartTable;
import com.valvolia.util.widgets.SmartTableModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * Time Table GMT in the top, local TZ on each line of a sheet that is refreshed every time this table opens<br>
 * TZ = Time Zone
 * 
 */
public class TimeTable extends JFrame {
    JScrollPane scrTime = new JScrollPane();
    SmartTable tblTime;
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    public TimeTable() throws HeadlessException {
        this.setIconImage(ScreenPos
                .getApplicationIcon().getImage());
        try {
            // The model must exist before jbInit, which puts tblTime into the scroll pane's
            // viewport.
            tblTime = new SmartTable(calcTable());
            tblTime.sizeWidthsToFit();
            tblTime.setOwner(this);
            jbInit();
            pack();
            ScreenPos.getPos(this, "timetable");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(gridBagLayout1);
        scrTime.setBorder(BorderFactory.createLoweredBevelBorder());
        scrTime.setMinimumSize(new Dimension(800, 120));
        scrTime.setPreferredSize(new Dimension(800, 120));
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.setTitle("TimeTable");
        this.addWindowListener(new TimeTable_this_windowAdapter(this));

        this.getContentPane().add(scrTime,   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        scrTime.getViewport().add(tblTime, null);
    }
    
    private SmartTableModel calcTable(){
        SimpleDateFormat shortTime = new SimpleDateFormat("HH:mm");
        SimpleDateFormat shortDate = new SimpleDateFormat("d.M.y");
        // all times are computed on GMT, so they are also displayed on GMT
        shortTime.setTimeZone(TimeZone.getTimeZone("GMT"));
        shortDate.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date currentTime = new Date();
        // Hour i+start runs from -1 to 22. The lenient Calendar turns -1 into 23:00 of the
        // previous day, so the headers read 23:00, 00:00 and so on up to 22:00.
        int start = -2;
        Calendar calTmp=Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calTmp.setTime(currentTime);
        // Column 0 holds the zone label and columns 1 to 24 hold the hours.
        int nbRows=25;
        SmartTableModel stm= new SmartTableModel(nbRows);
        stm.setHeader(0, "GMT "+shortDate.format(currentTime));
        for (int i=1;i<nbRows;i++){
            calTmp.setTime(currentTime);
            calTmp.set(Calendar.HOUR_OF_DAY,i+start);
            calTmp.set(Calendar.MINUTE,0);
            stm.setHeader(i, shortTime.format(calTmp.getTime()));
        }

        int count=0;
        // The n-th "time" entry is paired with key timezone.n, and a missing key falls back to
        // GMT. The pairing relies on the iterator order.
        Iterator it=PropertiesManager.getProperties("time");
        while (it.hasNext()){
            Object[] line =new Object[nbRows];
            TimeZone tz=TimeZone.getTimeZone(PropertiesManager.getString("timezone."+(count++),"GMT"));
            // The label gets a daylight-saving note when that zone is in daylight time at this
            // moment.
            line[0]=(String)it.next()+(tz.inDaylightTime(currentTime) ? " - Daylight Saving" : "");
            for (int i=1;i<nbRows;i++){
                calTmp.setTime(currentTime);
                calTmp.set(Calendar.HOUR_OF_DAY,i+start);
                calTmp.set(Calendar.MINUTE,0);
                // Adds the zone's offset at the current moment to the instant and formats the
                // result in GMT, which gives the local wall time. For example, an offset of
                // 3,600,000 ms turns the 10:00 column into 11:00.
                calTmp.setTime(new Date(calTmp.getTime().getTime()+tz.getOffset(currentTime.getTime())));
                line[i]=shortTime.format(calTmp.getTime());
            }
            stm.addRow(line);
        }

        return stm;
    }
    /**
     * Only the window position is saved here, under the key the constructor reads.
     */
    void this_windowClosing(WindowEvent e) {
        ScreenPos.setPos(this, "timetable");
    }
}
