/*
 * Swing panel that converts between text and bytes in both directions. Typing text in tfEnter and
 * pressing Enter, or picking a charset in cblCharsets, encodes the text. The bytes then fill the
 * decimal, hex and binary fields, one dot-terminated token per byte. Pressing Enter in any of
 * those three fields parses its tokens back into bytes, decodes them with the charset chosen in
 * cblCharsets2 into tfEncode, and rewrites the other two fields. Adapter classes route each
 * component's action event to a package-private handler here, and a change in either combo also
 * lists the first charset's aliases in txtAlias.
 */
package melvitra;

import com.valvolia.util.basics.ConversionUtilities;
import com.valvolia.util.basics.StringUtilities;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class CharsetHandlerPanel extends JPanel 
{
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JLabel lblCharset = new JLabel();
        /**
         * First charset, used by translate to encode tfEnter; both combos hold display names that
         * are later passed to Charset.forName, so each must be a name that lookup accepts.
         */
        JComboBox cblCharsets = new JComboBox();
        JTextField tfEnter = new JTextField();
        /**
         * Decimal field: unsigned values 0-255 written by translate, encodeByte and encodeBinary,
         * and parsed by encode.
         */
        JTextField tfResult = new JTextField();
        JLabel lblCharset2 = new JLabel();
        /**
         * Second charset, used only when decoding bytes back into text.
         */
        JComboBox cblCharsets2 = new JComboBox();
        /**
         * Decoded text output; when parsing or decoding fails it shows an error message and puts
         * the exception text in its tooltip.
         */
        JTextField tfEncode = new JTextField();
        /**
         * Hex field, one token per byte, parsed in base 16 by encodeByte.
         */
        JTextField tfResultByte = new JTextField();
        JLabel lblDec = new JLabel();
        JLabel lblHex = new JLabel();
        JLabel lblTxt = new JLabel();
        JLabel lblBIN = new JLabel();
        /**
         * Binary field; its tokens come from getBinRep and may carry a space and an asterisk that
         * encodeBinary strips before parsing.
         */
        JTextField tfResultBin = new JTextField();
        JLabel lblAlias = new JLabel();
        JScrollPane scrPane = new JScrollPane();
        JTextArea txtAlias = new JTextArea();

	/**
	 * Any exception while building the layout is only printed, so the panel may be left partly
	 * assembled.
	 */
	public CharsetHandlerPanel() 
        { try { jbInit();  }  catch(Exception ex)  {  ex.printStackTrace();  }                                }

  	private void jbInit() throws Exception 
        {
            lblCharset.setText("Available charsets");
            this.setLayout(gridBagLayout1);
            // Listeners are attached before getCharsets runs at the end of this method, so filling
            // and selecting items in the combos already calls the handlers.
            cblCharsets.addActionListener(new melvitra.CharsetHandlerPanel_cblCharsets_actionAdapter(this));
            tfEnter.setText("ABCDEF");
            tfEnter.addActionListener(new melvitra.CharsetHandlerPanel_tfEnter_actionAdapter(this));
            tfResult.setBackground(SystemColor.control);
            tfResult.setText("");
            tfResult.addActionListener(new melvitra.CharsetHandlerPanel_tfResult_actionAdapter(this));
            lblCharset2.setText("Use bytes with charset");
            tfEncode.setBackground(SystemColor.control);
            tfEncode.setText("");
            cblCharsets2.addActionListener(new melvitra.CharsetHandlerPanel_cblCharsets2_actionAdapter(this));
            tfResultByte.addActionListener(new melvitra.CharsetHandlerPanel_tfResultByte_actionAdapter(this));
            tfResultByte.setBackground(SystemColor.control);
            tfResultByte.setText("");
            lblDec.setText("DEC");
            lblHex.setText("HEX");
            lblTxt.setText("TXT");
            lblBIN.setText("BIN");
            tfResultBin.setBackground(SystemColor.control);
            tfResultBin.addActionListener(new melvitra.CharsetHandlerPanel_tfResultBin_actionAdapter(this));
            lblAlias.setText("Aliases for charset");
            txtAlias.setBackground(UIManager.getColor("control"));
            txtAlias.setText("Aliases");
            // Grid layout: row 0 holds the first charset, row 1 the aliases, and rows 2 to 5 the
            // TXT, DEC, HEX and BIN fields with their labels in column 0. Row 6 holds the second
            // charset and row 7 the decoded text; weightx and weighty give the combos and the
            // alias area the extra space.
            this.add(lblCharset, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, 
                     GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                     new Insets(5, 5, 0, 0), 0, 0));
            this.add(cblCharsets, new GridBagConstraints(2, 0, 1, 1, 0.9, 0.0
                     ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                     new Insets(5, 5, 0, 5), 0, 0));
            this.add(tfEnter, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, 
                     GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                     new Insets(5, 5, 5, 5), 0, 0));
            this.add(tfResult, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, 
                     GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                     new Insets(0, 5, 0, 5), 0, 0));
            this.add(lblCharset2, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
                     ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                     new Insets(0, 5, 0, 5), 0, 0));
            this.add(cblCharsets2, new GridBagConstraints(2, 6, 1, 1, 0.5, 0.0
                     ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                     new Insets(0, 5, 0, 5), 0, 0));
            this.add(tfEncode, new GridBagConstraints(1, 7, 4, 1, 0.0, 0.0, 
                     GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                     new Insets(5, 5, 5, 5), 0, 0));
            this.add(tfResultByte, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0
                     ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                     new Insets(0, 5, 0, 5), 0, 0));
            this.add(lblDec, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                     ,GridBagConstraints.WEST, GridBagConstraints.NONE, 
                     new Insets(0, 5, 0, 0), 0, 0));
            this.add(lblHex, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                     ,GridBagConstraints.WEST, GridBagConstraints.NONE, 
                     new Insets(0, 5, 0, 0), 0, 0));
            this.add(lblTxt, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                     ,GridBagConstraints.WEST, GridBagConstraints.NONE, 
                     new Insets(0, 5, 0, 0), 0, 0));
            this.add(lblBIN, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                     ,GridBagConstraints.WEST, GridBagConstraints.NONE, 
                     new Insets(0, 5, 0, 0), 0, 0));
            this.add(tfResultBin, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0
                     ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                     new Insets(0, 5, 5, 5), 0, 0));
            this.add(lblAlias, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                     ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                     new Insets(5, 5, 0, 0), 0, 0));
            this.add(scrPane, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.5
                     ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                     new Insets(5, 5, 0, 5), 0, 0));
            // The alias text area is shown through the scroll pane's viewport, so a long alias
            // list scrolls.
            scrPane.getViewport().add(txtAlias, null);
                    // Must stay last: it fills the combos, which fires the listeners added above,
                    // and every component they touch must already exist.
                    getCharsets();
        }
                
        /*
                              Print the characters 0x0000-0x3FFF to the console
        */
        private void getCharMap()
        {
            // Hex digits, used only to label each block of 256 characters.
            String strLevels[]={"0","1","2","3","4","5","6","7",
                                "8","9","A","B","C","D","E","F"};
                                
            // i selects the top hex digit 0 to 3 and j the second digit, so 4 × 16 = 64 blocks of
            // 16 rows by 16 columns are printed.
            for(int i=0;i<4;i++)
                for(int j=0;j<strLevels.length;j++)
                {
                    System.out.println("\n\n RIGHTLEVEL "+strLevels[i]+" LEFTLEVEL "+strLevels[j]+" :");

                    for(int k=0;k<16;k++ )
                    {
                        for(int m=0;m<16;m++)
                        {
                            // Code unit built from the four digits; e.g. i=1, j=2, k=3, m=4 gives
                            // 0x1000+0x200+0x30+4 = 0x1234.
                            char nextChar=(char)((i*0X1000)+(j*0X100)+k*16+m);                    
                            Character c=new Character(nextChar);
                            
                            System.out.print(c+"  ");                            
                        }
                        System.out.println("");
                    }
                }  
        }
        
        /*
                              Show all available charsets 
        */
	private void getCharsets() 
        {
            Charset chSet=null;
            // availableCharsets returns a map sorted by canonical name, so both combos list the
            // charsets in that order.
            Iterator iter=Charset.availableCharsets().values().iterator();
            while(iter.hasNext())
            {
                chSet=(Charset)iter.next();
                // The same name goes into both combos, so either side can pick any installed
                // charset.
                this.cblCharsets.addItem(chSet.displayName());
                this.cblCharsets2.addItem(chSet.displayName());
            }
            // UTF-8 is the preset for both directions; selecting it notifies the listeners added
            // in jbInit.
            cblCharsets.setSelectedItem("UTF-8");
            cblCharsets2.setSelectedItem("UTF-8");
	}
        
        /* 
                               Convert the string to bytes  
        */
	void translate() 
        {
            Charset charset=Charset.forName((String)cblCharsets.getSelectedItem());
            ByteBuffer buffer=charset.canEncode()?charset.encode(tfEnter.getText()):ByteBuffer.allocate(0); // a decode-only charset gives no bytes
            // Each builder gets one dot-terminated token per byte; e.g. "AB" in UTF-8 yields
            // 65.66. in the decimal field.
            StringBuffer sDec=new StringBuffer("");
            StringBuffer sHex=new StringBuffer("");
            StringBuffer sBin=new StringBuffer("");
            // The encoder's buffer has position 0 and its limit at the end of the encoded bytes,
            // but its array can be longer. compact moves those bytes to the front and sets
            // position to their count, which the next line reads.
            byte[] bytes=buffer.compact().array();  // existing bytes in buffer
            int count=buffer.position();            // number of encoded bytes, without trailing empty bytes
            for(int j=0;j<count;j++)
            { 
                sHex.append(ConversionUtilities.getHexaRepresentation(bytes[j])+".");
                sBin.append(getBinRep(bytes[j])+".");                    
                // Java bytes are signed; adding 256 turns e.g. -61 (0xC3) into 195.
                if(bytes[j]<0)                   // 0x80-0xFF : 128-255
                    sDec.append((256+bytes[j])+".");
                else
                    sDec.append(bytes[j]+".");
            }    
            tfResult.setText(sDec.toString()); 
            tfResultByte.setText(sHex.toString());
            tfResultBin.setText(sBin.toString());
        }
        
        /**
         * Reads the DEC field as dot-separated numbers, decodes them with the second charset into
         * tfEncode, and refreshes the HEX and BIN fields from the same bytes.
         */
        void encode()
        {      
            try
            {
                Charset charset=Charset.forName((String)cblCharsets2.getSelectedItem());
                String sBytes[]=StringUtilities.parseString(tfResult.getText(),".");
                // One slot per token; the buffer starts zeroed, so a slot whose token is empty
                // holds 0.
                ByteBuffer buffer=ByteBuffer.allocate(sBytes.length);
                StringBuffer sHex=new StringBuffer("");
                StringBuffer sBin=new StringBuffer(""); 
                byte b;
                
                for(int i=0;i<sBytes.length;i++)
                {
                    if(sBytes[i].length()>0)
                    {
                        // Values above 127 are shifted into the signed byte range, e.g. 195 - 256
                        // = -61; a number Byte.parseByte rejects throws and ends in the catch
                        // below.
                        if(Integer.parseInt(sBytes[i])>0x7F)            // higher than 127?
                            b=Byte.parseByte(""+(Integer.parseInt(sBytes[i])-256));
                        else                                            // 127 or less
                            b=Byte.parseByte(sBytes[i]);                 
                        // Absolute put leaves position at 0 and limit at capacity, so the decode
                        // below reads every slot.
                        buffer.put(i,b);      
                        sHex.append(ConversionUtilities.getHexaRepresentation(b)+".");
                        sBin.append(getBinRep(b)+".");
                    }    
                }  

                // Charset.decode replaces malformed or unmappable input with the charset's
                // replacement string instead of throwing.
                tfEncode.setText(charset.decode(buffer).toString());     
                // Clears a tooltip left by an earlier failed attempt.
                tfEncode.setToolTipText("");
                tfResultByte.setText(sHex.toString());
                tfResultBin.setText(sBin.toString());
            }
            catch(Exception e)
            {
                // Any failure, such as a bad number or an unknown charset name, leaves the HEX and
                // BIN fields unchanged and puts the exception text in the tooltip.
                tfEncode.setText("Exception raised while trying to encode...");
                tfEncode.setToolTipText(e.toString());
                e.printStackTrace();
            }
        }        

        /**
         * Works like encode, but parses the HEX field in base 16 and refreshes the DEC and BIN
         * fields.
         */
        void encodeByte()
        {      
            try
            {
                Charset charset=Charset.forName((String)cblCharsets2.getSelectedItem());
                String sBytes[]=StringUtilities.parseString(tfResultByte.getText(),".");
                int length=sBytes.length;
                ByteBuffer buffer=ByteBuffer.allocate(length);
                StringBuffer sDec=new StringBuffer("");
                StringBuffer sBin=new StringBuffer(""); 
                byte b;
                
                for(int i=0;i<length;i++)
                {
                    // E.g. token C3 parses to 195, which is above 0x7F, so the byte stored is 195
                    // - 256 = -61.
                    if(sBytes[i].length()>0)
                    {
                        // Compensate 256 if between 0xFF and 0x80
                        if(Integer.parseInt(sBytes[i],16)>0x7F)            
                            b=Byte.parseByte(""+(Integer.parseInt(sBytes[i],16)-256));
                        else                                            
                            b=Byte.parseByte(sBytes[i],16);                 
                        buffer.put(i,b);      
                        // The decimal token is the unsigned value, so C3 becomes 195, not -61.
                        sDec.append(Integer.parseInt(sBytes[i],16)+".");
                        sBin.append(getBinRep(b)+".");
                    }    
                }  

                // As in encode, the absolute puts leave position at 0, so the whole buffer is
                // decoded.
                tfEncode.setText(charset.decode(buffer).toString());
                tfEncode.setToolTipText("");
                tfResult.setText(sDec.toString());
                tfResultBin.setText(sBin.toString());
            }
            catch(Exception e)
            {
                tfEncode.setText("Exception raised while trying to encode...");
                tfEncode.setToolTipText(e.toString());
                e.printStackTrace();
            }
        }        

        /**
         * Parses the BIN field in base 2 and refreshes the DEC and HEX fields, otherwise working
         * like encode.
         */
        void encodeBinary()
        {      
            try
            {
                Charset charset=Charset.forName((String)cblCharsets2.getSelectedItem());
                String sBytes[]=StringUtilities.parseString(tfResultBin.getText(),".");
                ByteBuffer buffer=ByteBuffer.allocate(sBytes.length);
                StringBuffer sDec=new StringBuffer("");
                StringBuffer sHex=new StringBuffer("");
                byte b;
                
                for(int i=0;i<sBytes.length;i++)
                {
                    // E.g. token 1100 0011 becomes 11000011 once the space is removed; that is
                    // 195, so it is stored as -61.
                    if(sBytes[i].length()>0)
                    {
                        // StringUtilities.removeNonNumeric - removes spaces and flag
                        String strRep=StringUtilities.removeNonNumeric(sBytes[i]);    
                        // Compensate 256 if between 0xFF and 0x80
                        if(Integer.parseInt(strRep,2)>0x7F)            
                            b=Byte.parseByte(""+(Integer.parseInt(strRep,2)-256));
                        else                                            
                            b=Byte.parseByte(strRep,2);                 
                        buffer.put(i,b);      
                        sDec.append(Integer.parseInt(strRep,2)+".");
                        sHex.append(ConversionUtilities.getHexaRepresentation(b)+".");
                    }    
                }  

                tfEncode.setText(charset.decode(buffer).toString());       
                tfEncode.setToolTipText("");
                tfResult.setText(sDec.toString());
                tfResultByte.setText(sHex.toString());
            }
            catch(Exception e)
            {
                tfEncode.setText("Exception raised while trying to encode...");
                tfEncode.setToolTipText(e.toString());
                e.printStackTrace();
            }
        }        
        
        /**
         * Formats one byte for the BIN field, taking the digits from ConversionUtilities.
         */
        private String getBinRep(byte b)
        {
            String strRep=ConversionUtilities.getBinaryRepresentation(b);
            // A string of more than 7 characters gets a space after its fourth, so 11000011
            // becomes 1100 0011; a shorter one gets a trailing asterisk, and encodeBinary removes
            // both before parsing.
            if(strRep.length()>7)
                strRep=strRep.substring(0,4)+" "+(strRep.substring(4));
            else               
                strRep=strRep+"*";
            return strRep;    
        }    
        
        /*
                                      List the aliases for charset 
        */
	private void getAlias() 
        {
            try
            {
                Charset charset=null,charsetTarget=null;                
                // A combo can have no selection, e.g. while it is still being filled, so each
                // charset is looked up only when one is chosen.
                if(cblCharsets.getSelectedItem()!=null)
                    charset=Charset.forName((String)cblCharsets.getSelectedItem());
                if(cblCharsets2.getSelectedItem()!=null)
                    charsetTarget=Charset.forName((String)cblCharsets2.getSelectedItem());
                if(charset!=null)
                {
                    Iterator iterAliases=charset.aliases().iterator();
                    // The old list is cleared only after the first charset resolves, so a failed
                    // lookup leaves the previous text in place.
                    txtAlias.setText("");
                    while(iterAliases.hasNext())
                        txtAlias.append((String)iterAliases.next()+"\n");                         
                    // isRegistered tells whether the name appears in the IANA charset registry.
                    txtAlias.append("\nCharset "+charset.displayName()+(charset.isRegistered()?" is ":" is not ")+
                                    "registered in the 'Internet Assigned Numbers Authority'");    
                    
                    if(charsetTarget!=null)
                    {
                        // Charset.contains is true when every character the other charset can
                        // represent can also be represented by this one; both directions are
                        // listed because the relation is not symmetric.
                        txtAlias.append("\nCharset  "+charset.displayName()+" does "+
                                        (charset.contains(charsetTarget)?"":"not ")+"include Charset "+charsetTarget.displayName());
                        txtAlias.append("\nCharset  "+charsetTarget.displayName()+" does "+
                                        (charsetTarget.contains(charset)?"":"not ")+"include Charset "+charset.displayName());
                    }    
                }                
            }  
            catch(IllegalArgumentException iae) {/* if no such name is supported */ }
	}


        /**
         * Aliases are refreshed first, then the text is encoded again with the newly chosen
         * charset.
         */
        void cblCharsets_actionPerformed(ActionEvent e) 
        {
            getAlias();
            translate();
        }


        /**
         * A JTextField fires this action when Enter is pressed in the TXT field.
         */
        void tfEnter_actionPerformed(ActionEvent e) 
        {
            translate();
        }


        /**
         * Enter in the DEC field decodes its numbers with the second charset.
         */
        void tfResult_actionPerformed(ActionEvent e) 
        {
            encode();
        }


        /**
         * A new target charset refreshes the aliases and then decodes from the DEC field, which
         * encodeByte and encodeBinary keep in step with the HEX and BIN fields.
         */
        void cblCharsets2_actionPerformed(ActionEvent e) 
        {
            getAlias();
            encode();
        }


        /**
         * Enter in the HEX field decodes its base-16 tokens.
         */
        void tfResultByte_actionPerformed(ActionEvent e) 
        {
            encodeByte();
        }


        /**
         * Enter in the BIN field decodes its base-2 tokens.
         */
        void tfResultBin_actionPerformed(ActionEvent e) 
        {
            encodeBinary();
        }
}
