/*
 * Shows how text maps to bytes in a chosen charset, and how typed byte values decode back to text
 * in a second charset. translate encodes the TXT field with the first combo's charset and writes
 * the bytes as dot-separated decimal, hex and binary. encode, encodeByte and encodeBinary each
 * read one of those three fields, rebuild the bytes, decode them with the second combo's charset,
 * and rewrite the other two fields. The fields are the only state the paths share, so editing one
 * number field and pressing Enter makes it the source for the rest. getAlias shows the first
 * charset's aliases, its IANA registration and how it relates to the second charset by
 * containment.
 */
package melvitra;

import com.valvolia.util.basics.ConversionUtilities;
import com.valvolia.util.basics.StringUtilities;
import com.valvolia.util.widgets.ScreenPos;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class CharsetHandler extends JFrame
{
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel lblCharset = new JLabel();
    JComboBox cblCharsets = new JComboBox();
    JTextField tfEnter = new JTextField();
    /**
     * Holds the decimal form (DEC row); tfResultByte holds hex (HEX row), tfResultBin holds binary
     * (BIN row) and tfEncode holds the decoded text.
     */
    JTextField tfResult = new JTextField();
    JLabel lblCharset2 = new JLabel();
    JComboBox cblCharsets2 = new JComboBox();
    JTextField tfEncode = new JTextField();
    JTextField tfResultByte = new JTextField();
    JLabel lblDec = new JLabel();
    JLabel lblHex = new JLabel();
    JLabel lblTxt = new JLabel();
    JLabel lblBIN = new JLabel();
    JTextField tfResultBin = new JTextField();
    JLabel lblAlias = new JLabel();
    JScrollPane scrPane = new JScrollPane();
    /**
     * Filled by getAlias and shown inside scrPane.
     */
    JTextArea txtAlias = new JTextArea();

    //Construct the frame
    public CharsetHandler()
    {
        setIconImage(ScreenPos.getApplicationIcon().getImage());
        // If jbInit throws, getPos and pack are skipped, so the frame is neither placed nor sized;
        // the trace goes only to standard error.
        try
        {
            jbInit();
            // The key "charsethandler" must match the one this_windowClosing saves under, or the
            // saved position is never found again.
            ScreenPos.getPos(this, "charsethandler");
            pack();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception
    {
        // Runs before any component is set up and only writes to standard output, so the frame is
        // unaffected by what it prints.
        getCharMap();
        lblCharset.setText("Available charsets");
        getContentPane().setLayout(gridBagLayout1);
        // Closing disposes only this frame rather than exiting the whole process.
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.setTitle("Charsets");
        this.addWindowListener(new CharsetHandler_this_windowAdapter(this));
        cblCharsets.addActionListener(new CharsetHandler_cblCharsets_actionAdapter(this));
        tfEnter.setText("ABCDEF");
        tfEnter.addActionListener(new CharsetHandler_tfEnter_actionAdapter(this));
        tfResult.setBackground(SystemColor.control);
        tfResult.setText("");
        tfResult.addActionListener(new CharsetHandler_tfResult_actionAdapter(this));
        lblCharset2.setText("Use bytes with charset");
        tfEncode.setBackground(SystemColor.control);
        tfEncode.setText("");
        cblCharsets2.addActionListener(new CharsetHandler_cblCharsets2_actionAdapter(this));
        tfResultByte.addActionListener(new CharsetHandler_tfResultByte_actionAdapter(this));
        tfResultByte.setBackground(SystemColor.control);
        tfResultByte.setText("");
        lblDec.setText("DEC");
        lblHex.setText("HEX");
        lblTxt.setText("TXT");
        lblBIN.setText("BIN");
        tfResultBin.setBackground(SystemColor.control);
        tfResultBin.addActionListener(new CharsetHandler_tfResultBin_actionAdapter(this));
        lblAlias.setText("Aliases for charset");
        txtAlias.setBackground(UIManager.getColor("control"));
        txtAlias.setText("Aliases");
        // Rows top to bottom are: charset combo 0, aliases 1, TXT 2, DEC 3, HEX 4, BIN 5, second
        // combo 6, decoded text 7; labels sit in column 0 and the inputs in columns 1 to 2.
        getContentPane().add(lblCharset, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        getContentPane().add(cblCharsets, new GridBagConstraints(2, 0, 1, 1, 0.9, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        getContentPane().add(tfEnter, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        getContentPane().add(tfResult, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        getContentPane().add(lblCharset2, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        getContentPane().add(cblCharsets2, new GridBagConstraints(2, 6, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        getContentPane().add(tfEncode, new GridBagConstraints(1, 7, 4, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        getContentPane().add(tfResultByte, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        getContentPane().add(lblDec, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        getContentPane().add(lblHex, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        getContentPane().add(lblTxt, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        getContentPane().add(lblBIN, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        getContentPane().add(tfResultBin, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
        getContentPane().add(lblAlias, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        // The alias pane is the only component with vertical weight, so it takes all extra height
        // when the frame grows.
        getContentPane().add(scrPane, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.5
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        scrPane.getViewport().add(txtAlias, null);
        // The combos are filled last, after their listeners are attached, so any selection event
        // raised while filling reaches the handlers.
        getCharsets();
    }

    /**
     * availableCharsets is a sorted map, so both combos get the same charsets in the same order;
     * the items are display names, and every other method passes these strings back to
     * Charset.forName.
     */
    private void getCharsets()
    {
        Charset charset = null;
        for(Iterator i = Charset.availableCharsets().values().iterator(); i.hasNext();)
        {
            charset = (Charset)i.next();
            cblCharsets.addItem(charset.displayName());
            cblCharsets2.addItem(charset.displayName());
        }
    }

    /**
     * Prints the first 16384 code points (0 to 0x3FFF) as characters in blocks of 256, one 16 by
     * 16 block for each pair of the two hex digits above the low byte.
     */
    private void getCharMap()
    {
        String rightLevel[] = new String[] {   "0", "1", "2", "3", "4", "5", "6", "7", "8"
            , "9", "A", "B", "C", "D", "E", "F" };
        for(int i = 0; i < 4; i ++)
        {
            for(int j = 0; j < rightLevel.length; j++)
            {
                // The outer index only runs 0 to 3, so only the first four digit labels are ever
                // used as the high digit.
                System.out.println("\n\n RIGHTLEVEL " + rightLevel[i] + " LEFTLEVEL " + rightLevel[j] + " :");
                for(int s = 0; s < 16; s++)
                {
                    for(int t = 0; t < 16; t++)
                    {
                        // For example i=0, j=4, s=1, t=0 gives 0*4096 + 4*256 + 1*16 + 0 = 0x410,
                        // the first character in row 1 of block "0 4".
                        Character ch = new Character((char)(i * 16 * 16 * 16 + j * 16 * 16 + s * 16 + t));
                        System.out.print(ch + "  ");
                    }
                    System.out.println("");
                }
            }
        }
    }

    /**
     * Encodes the TXT field with the first combo's charset and overwrites all three number fields;
     * tfEncode is left untouched.
     */
    void translate()
    {
        Charset charset = Charset.forName((String)this.cblCharsets.getSelectedItem());
        ByteBuffer result = charset.canEncode() ? charset.encode(this.tfEnter.getText()) : ByteBuffer.allocate(0); // a decode-only charset gives no bytes
        StringBuffer d = new StringBuffer("");
        StringBuffer h = new StringBuffer("");
        StringBuffer b = new StringBuffer("");
        // compact moves the encoded bytes to the start and leaves position equal to their count,
        // while array() returns the whole backing array, which can be longer than the encoded
        // data.
        byte resultByte[] = result.compact().array();
        for(int i = 0; i < resultByte.length; i++)
        {
            if(i < result.position()) // the encoded bytes, zeros included, not the empty end of the array
            {
                h.append(ConversionUtilities.getHexaRepresentation(resultByte[i]) + ".");
                b.append(getBinRep(resultByte[i]) + ".");
                // Bytes are signed in Java, so a negative byte is shown unsigned: -61 becomes 256
                // - 61 = 195.
                if(resultByte[i] < 0)
                {
                    d.append((256 + resultByte[i]) + ".");
                }
                else
                {
                    d.append(resultByte[i] + ".");
                }
            }
        }
        // Every value ends with a dot, so "ABC" in US-ASCII gives "65.66.67.", the form that
        // encode splits on again.
        this.tfResult.setText(d.toString());
        this.tfResultByte.setText(h.toString());
        this.tfResultBin.setText(b.toString());
    }

    /**
     * Decodes the decimal field with the second combo's charset and regenerates hex and binary
     * from it; the decimal field itself is not rewritten.
     */
    void encode()
    {
        try
        {
            Charset charset = Charset.forName((String)this.cblCharsets2.getSelectedItem());
            String values[] = StringUtilities.parseString(this.tfResult.getText(), ".");
            ByteBuffer result = ByteBuffer.allocate(values.length);
            StringBuffer h = new StringBuffer("");
            StringBuffer b = new StringBuffer("");
            for(int i = 0; i < values.length; i++)
            {
                if(values[i].length() > 0)
                {
                    byte a;
                    // Values above 127 are moved into signed range: 195 becomes 195 - 256 = -61,
                    // the same byte 0xC3.
                    if(Integer.parseInt(values[i]) > 127)
                    {
                        // Values above 383 or below -128 still fall outside byte range, so
                        // parseByte throws and the catch below reports it.
                        a = Byte.parseByte((Integer.parseInt(values[i]) - 256) + "");
                    }
                    else
                    {
                        a = Byte.parseByte(values[i]);
                    }
                    // An absolute put leaves the position at 0 and the limit at capacity, so the
                    // decode below reads the whole buffer.
                    result.put(i, a);
                    h.append(ConversionUtilities.getHexaRepresentation(a) + ".");
                    b.append(getBinRep(a) + ".");
                }
            }
            // Charset.decode replaces malformed or unmappable input instead of throwing, so bad
            // byte sequences show up as replacement characters, not as an exception.
            this.tfEncode.setText(charset.decode(result).toString());
            this.tfEncode.setToolTipText("");
            this.tfResultByte.setText(h.toString());
            this.tfResultBin.setText(b.toString());
        }
        catch (Exception exc)
        {
            // Any failure, including a number that will not parse, replaces the decoded text with
            // a fixed message and puts the exception text in the tooltip; the number fields keep
            // whatever they held.
            this.tfEncode.setText("Exception raised while trying to encode...");
            this.tfEncode.setToolTipText(exc.toString());
            exc.printStackTrace();
        }
    }

    /**
     * Same as encode, but the source is the hex field; it rewrites the decimal and binary fields.
     */
    void encodeByte()
    {
        try
        {
            Charset charset = Charset.forName((String)this.cblCharsets2.getSelectedItem());
            String values[] = StringUtilities.parseString(this.tfResultByte.getText(), ".");
            ByteBuffer result = ByteBuffer.allocate(values.length);
            StringBuffer d = new StringBuffer("");
            StringBuffer b = new StringBuffer("");
            for(int i = 0; i < values.length; i++)
            {
                if(values[i].length() > 0)
                {
                    byte a;
                    // For example "C3" parses to 195, is above 127 and becomes byte -61; "41"
                    // stays 65.
                    if(Integer.parseInt(values[i], 16) > 127)
                    {
                        a = Byte.parseByte((Integer.parseInt(values[i], 16) - 256) + "");
                    }
                    else
                    {
                        a = Byte.parseByte(values[i], 16);
                    }
                    result.put(i, a);
                    // The decimal text is the unsigned value, 195 for "C3", matching what
                    // translate writes.
                    d.append(Integer.parseInt(values[i], 16) + ".");
                    b.append(getBinRep(a) + ".");
                }
            }
            this.tfEncode.setText(charset.decode(result).toString());
            this.tfEncode.setToolTipText("");
            this.tfResult.setText(d.toString());
            this.tfResultBin.setText(b.toString());
        }
        catch (Exception exc)
        {
            this.tfEncode.setText("Exception raised while trying to encode...");
            this.tfEncode.setToolTipText(exc.toString());
            exc.printStackTrace();
        }
    }

    /**
     * Same as encode, but the source is the binary field; it rewrites the decimal and hex fields.
     */
    void encodeBinary()
    {
        try
        {
            Charset charset = Charset.forName((String)this.cblCharsets2.getSelectedItem());
            String values[] = StringUtilities.parseString(this.tfResultBin.getText(), ".");
            ByteBuffer result = ByteBuffer.allocate(values.length);
            StringBuffer d = new StringBuffer("");
            StringBuffer h = new StringBuffer("");
            for(int i = 0; i < values.length; i++)
            {
                if(values[i].length() > 0)
                {
                    // Each token goes through removeNonNumeric before being read in base 2.
                    String value = StringUtilities.removeNonNumeric(values[i]);
                    byte a;
                    // For example "11000011" is 195, above 127, and so becomes byte -61.
                    if(Integer.parseInt(value, 2) > 127)
                    {
                        a = Byte.parseByte((Integer.parseInt(value, 2) - 256) + "");
                    }
                    else
                    {
                        a = Byte.parseByte(value, 2);
                    }
                    result.put(i, a);
                    d.append(Integer.parseInt(value, 2) + ".");
                    h.append(ConversionUtilities.getHexaRepresentation(a) + ".");
                }
            }
            this.tfEncode.setText(charset.decode(result).toString());
            this.tfEncode.setToolTipText("");
            this.tfResult.setText(d.toString());
            this.tfResultByte.setText(h.toString());
        }
        catch (Exception exc)
        {
            this.tfEncode.setText("Exception raised while trying to encode...");
            this.tfEncode.setToolTipText(exc.toString());
            exc.printStackTrace();
        }
    }

    /**
     * Groups a binary string longer than seven characters into two parts after the fourth
     * character, and marks shorter ones with a trailing "*".
     */
    private String getBinRep(byte value)
    {
        String result = ConversionUtilities.getBinaryRepresentation(value);
        if(result.length() > 7)
        {
            // For example "11000011" becomes "1100 0011".
            return result.substring(0, 4) + " " + result.substring(4);
        }
        return result + "*";
    }

    /**
     * Either combo may have no selection, so each charset is looked up only when one is selected,
     * and the text is built only when the first is present.
     */
    private void getAlias()
    {
        // Unknown or illegal charset names raise subclasses of IllegalArgumentException; these are
        // swallowed and leave txtAlias as it was.
        try
        {
            Charset charset = null;
            Charset charsetTarget = null;
            if(cblCharsets.getSelectedItem() != null)
            {
                charset = Charset.forName((String)this.cblCharsets.getSelectedItem());
            }
            if(cblCharsets2.getSelectedItem() != null)
            {
                charsetTarget = Charset.forName((String)this.cblCharsets2.getSelectedItem());
            }
            if(charset != null)
            {
                // The text is cleared only once the first charset has been found, then gets one
                // alias per line.
                Iterator i = charset.aliases().iterator();
                txtAlias.setText("");
                while(i.hasNext())
                {
                    txtAlias.append((String)i.next() + "\n");
                }
                txtAlias.append("\nCharset " + charset.displayName() + ((charset.isRegistered())?" is ":" is not ")
                    + "registered in the \'Internet Assigned Numbers Authority\'");
                // Containment is tested in both directions because Charset.contains is not
                // symmetric; for example UTF-8 contains US-ASCII but not the reverse.
                if(charsetTarget != null)
                {
                    txtAlias.append("\nCharset " + " " + charset.displayName() + " does "
                        + ((charset.contains(charsetTarget))?"":"not ") + "include Charset " + charsetTarget.displayName());
                    txtAlias.append("\nCharset " + " " + charsetTarget.displayName() + " does "
                        + ((charsetTarget.contains(charset))?"":"not ") + "include Charset " + charset.displayName());
                }
            }
        }
        catch (java.lang.IllegalArgumentException iaex)
        {
        }
    }

    /**
     * A new source charset refreshes the alias text and re-encodes the current TXT input.
     */
    void cblCharsets_actionPerformed(ActionEvent e)
    {
        getAlias();
        translate();
    }

    void tfEnter_actionPerformed(ActionEvent e)
    {
        translate();
    }

    /**
     * Stores the frame position under the key the constructor restores from.
     */
    void this_windowClosing(WindowEvent e)
    {
        ScreenPos.setPos(this, "charsethandler");
    }

    void tfResult_actionPerformed(ActionEvent e)
    {
        encode();
    }

    /**
     * A new target charset refreshes the alias text and decodes again, always from the decimal
     * field, whichever field was edited last.
     */
    void cblCharsets2_actionPerformed(ActionEvent e)
    {
        getAlias();
        encode();
    }

    void tfResultByte_actionPerformed(ActionEvent e)
    {
        encodeByte();
    }

    void tfResultBin_actionPerformed(ActionEvent e)
    {
        encodeBinary();
    }
}
