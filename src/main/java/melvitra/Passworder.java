/*
 * Shows a Swing window that builds random pronounceable passwords and shows how many outcomes were
 * possible. The button, the length combo and the three checkboxes all call recalc through adapter
 * classes, so any change of option makes a new password at once. recalc reads the current widget
 * state, fills tfPass and writes the count to lblStatus. The window position is loaded from
 * ScreenPos and saved back under the same key.
 */
package melvitra;

import com.valvolia.util.widgets.ScreenPos;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.security.SecureRandom;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class Passworder extends JFrame {
	JButton btnRecalc = new JButton();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JTextField tfPass = new JTextField();
	JCheckBox cbxNumbers = new JCheckBox();
	JCheckBox cbxCase = new JCheckBox();
	JLabel lblChars = new JLabel();
	JComboBox cbChars = new JComboBox();
	JLabel lblStatus = new JLabel();
	JCheckBox cbxErrors = new JCheckBox();
	JLabel lblInfo = new JLabel();
	/**
	 * jbInit must run before the first recalc, because recalc reads the checkboxes and combo and
	 * writes into tfPass. An exception from any step is printed and construction still returns.
	 */
	public Passworder() throws HeadlessException {
		super();
		setIconImage (ScreenPos.getApplicationIcon().getImage());
		try {
			jbInit();
			this.recalc();
			ScreenPos.getPos (this, "passworder");
			this.pack();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		btnRecalc.setText("Give me a password please !!");
		// Each listener is a small adapter holding this frame that forwards the event to the
		// matching *_actionPerformed method below.
		btnRecalc.addActionListener(new Passworder_btnRecalc_actionAdapter(this));
		this.getContentPane().setLayout(gridBagLayout1);
		tfPass.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
		tfPass.setText("");
		this.setResizable(false);
		this.setTitle("Password generator");
		this.addWindowListener(new Passworder_this_windowAdapter(this));
		cbxNumbers.setText("With numbers");
		cbxNumbers.addActionListener(new Passworder_cbxNumbers_actionAdapter(this));
		cbxCase.setText("Mixed-case");
		cbxCase.addActionListener(new Passworder_cbxCase_actionAdapter(this));
		lblChars.setText("characters");
		lblStatus.setBorder(BorderFactory.createLoweredBevelBorder());
		lblStatus.setText("Potential passwords...");
		cbChars.addItem("4");
		cbChars.addItem("5");
		cbChars.addItem("6");
		cbChars.addItem("7");
		cbChars.addItem("8");
		// Index 2 selects "6". recalc takes the length as index plus 4, so the items must stay the
		// run 4 to 8 in this order.
		cbChars.setSelectedIndex(2);
		cbChars.addActionListener(new Passworder_cbChars_actionAdapter(this));
		cbxErrors.setText("Remove 0, o, 1, i, l");
		cbxErrors.addActionListener(new Passworder_cbxErrors_actionAdapter(this));
		lblInfo.setText("Generates pronuncable passwords...");
		// Grid rows from the top: info label 0, length combo and its label 1, case 2, errors 3,
		// numbers 4, button 5, password field 6, status 7.
		this.getContentPane().add(btnRecalc,
			new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 45, 5, 45), 0, 0));
		this.getContentPane().add(tfPass,
			new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		this.getContentPane().add(cbxNumbers,
			new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.getContentPane().add(cbxCase,
			new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.getContentPane().add(lblChars,
			new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
		this.getContentPane().add(cbChars,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 25, 0));
		this.getContentPane().add(lblStatus,
			new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 2, 5), 0, 0));
		this.getContentPane().add(cbxErrors,
			new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.getContentPane().add(lblInfo,
			new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
	}
	/*
	 * Builds a pronounceable password of alternating consonants and vowels;
	 * with the errors box checked, 0, o, 1, i and l are left out
	 */
	void recalc() {
		StringBuffer sbPass = new StringBuffer();
		String vow = "aeiouy";
		String con = "bcdfghjklmnpqrstvwxz";
		String num = "0123456789";
		Random rand = new SecureRandom();
		// The reduced sets drop i and o from the vowels, l from the consonants, and 0 and 1 from
		// the digits.
		if (cbxErrors.isSelected()) {
			vow = "aeuy";
			con = "bcdfghjkmnpqrstvwxz";
			num = "23456789";
		}
		// Each position multiplies this by its set's size plus one, doubled with mixed case.
		// Example: length 6 with no options gives 21^3 * 7^3 = 3176523.
		long possible = 1;
		char thechar;
		// Even positions take consonants and odd ones vowels, so the password starts with a
		// consonant.
		for (int i=0; i < cbChars.getSelectedIndex()+4; i++) {
			if (i%2 == 0) {
				//even, pick a consonant
				thechar = con.charAt(rand.nextInt(con.length()));
				possible*=cbxCase.isSelected()?(con.length()+1)*2:con.length()+1;
			}
			else {
				//odd, pick a vowel
				thechar = vow.charAt(rand.nextInt(vow.length()));
				possible*=cbxCase.isSelected()?(vow.length()+1)*2:vow.length()+1;
			}
			// With mixed case, each letter is upper-cased on a separate coin flip.
			if (cbxCase.isSelected()) if (rand.nextBoolean()) thechar = String.valueOf(thechar).toUpperCase().charAt(0);
			// A position becomes a digit with chance 1 in the length, so one digit appears on
			// average, but there may be none or several.
			if (cbxNumbers.isSelected() && (rand.nextInt(cbChars.getSelectedIndex()+4)==0))
				thechar = num.charAt(rand.nextInt(num.length()));
			try {sbPass.append(thechar);
			} catch (Exception exc) {}
		}
		// Applied once, however many digits were actually placed.
		if (cbxNumbers.isSelected()) possible*=num.length()+1;
		tfPass.setText(sbPass.toString());
		lblStatus.setText(" 1 out of "+possible+" occurrences...");
	}
	//methods for gui
	void btnRecalc_actionPerformed(ActionEvent e) {
		this.recalc();
	}
	/**
	 * Saves under the key the constructor reads, so the next window opens where this one closed.
	 */
	void this_windowClosing(WindowEvent e) {
		ScreenPos.setPos (this, "passworder");
	}
	void cbChars_actionPerformed(ActionEvent e) {
		this.recalc();
	}
	void cbxCase_actionPerformed(ActionEvent e) {
		this.recalc();
	}
	void cbxErrors_actionPerformed(ActionEvent e) {
		this.recalc();
	}
	void cbxNumbers_actionPerformed(ActionEvent e) {
		this.recalc();
	}
}
