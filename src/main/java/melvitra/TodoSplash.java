/*
 * Shows a borderless splash window with a caption label above a picture button, centered on screen
 * when it is built. Clicking the picture hides the window without disposing it, so the same
 * instance can be shown again.
 */
package melvitra;

import com.valvolia.util.widgets.ScreenPos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Splash window showing the application picture, hidden by a click on it
 *
 */
public class TodoSplash extends JWindow {
	JButton btnClick = new JButton();
	JLabel lblJack = new JLabel();

	public TodoSplash() throws HeadlessException {
		try {
			jbInit();
			pack();
      ScreenPos.posOnScreen(this,ScreenPos.CENTER_POS,true);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
    btnClick.setBorder(BorderFactory.createLineBorder(Color.black));
    btnClick.setBorderPainted(true);
    btnClick.setContentAreaFilled(true);
    btnClick.setIcon(ScreenPos.getImageIcon("/images/melvitra.jpg"));
		// Clicks reach btnClick_actionPerformed through the adapter class.
		btnClick.addActionListener(new TodoSplash_btnClick_actionAdapter(this));
    lblJack.setBorder(BorderFactory.createLineBorder(Color.black));
    lblJack.setHorizontalAlignment(SwingConstants.CENTER);
    lblJack.setText("MelviTra by Sam Sample");
		this.getContentPane().add(btnClick, BorderLayout.CENTER);
		this.getContentPane().add(lblJack, BorderLayout.NORTH);
	}

	/**
	 * Hides rather than disposes, so a later setVisible(true) shows the same window again.
	 */
	void btnClick_actionPerformed(ActionEvent e) {
		this.setVisible(false);
	}
}
