package melvitra;

import com.valvolia.util.widgets.ScreenPos;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Used by Planner, shows Monday to Friday of the week of a date, the date itself in bold
 */
public class FiveDays extends JPanel {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel lblMon = new JLabel();
    JLabel lblTue = new JLabel();
    JLabel lblWed = new JLabel();
    JLabel lblThu = new JLabel();
    JLabel lblFri = new JLabel();
    /**
     * Order matters: index 0 is Monday, matching the index computed in setToday.
     */
    JLabel[] days = {lblMon, lblTue, lblWed, lblThu, lblFri};
    SimpleDateFormat dayFormat = new SimpleDateFormat("EEE d");

    public FiveDays(Date today) {
        try {
            jbInit();
            setToday(today);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        for (int i = 0; i < days.length; i++) {
            days[i].setHorizontalAlignment(SwingConstants.CENTER);
            this.add(days[i], new GridBagConstraints(i, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        }
    }

    /** Shows the week of the given day, the day itself set apart when it is a weekday */
    void setToday(Date today) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        // DAY_OF_WEEK runs Sunday=1 to Saturday=7, so Monday 2 gives (2+5)%7 = 0 and Sunday 1
        // gives 6.
        int todayIdx = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday=0 ... Sunday=6
        // Back to Monday of the same week; a Sunday goes back six days.
        cal.add(Calendar.DATE, -todayIdx);
        for (int i = 0; i < days.length; i++) {
            days[i].setText(dayFormat.format(cal.getTime()));
            // Saturday (5) and Sunday (6) match no label, so all five stay plain.
            days[i].setFont(ScreenPos.smallFont.deriveFont(i == todayIdx ? Font.BOLD : Font.PLAIN));
            cal.add(Calendar.DATE, 1);
        }
    }
}
