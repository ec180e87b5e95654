/*
 * Edits one latitude or longitude as whole degrees, decimal minutes and a hemisphere choice.
 * getInput joins and checks these as a DDMM.MMM string with a trailing hemisphere letter.
 * getDecimalLatLon turns that string into a signed decimal through GeoUtils, and setDecimalLatLon
 * fills the fields from a decimal. Leaving any of the three editors, or pressing Enter in a text
 * field, fires a "lostfocus" property change that listeners on this panel can watch.
 */
package com.ralnemex.netwerk.service.navigatie.gui;

import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.gui.DlgOptionPane;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LatLonTextField extends JPanel 
{
   /**
    * Values for latlon_type; any other value leaves the hemisphere list and the leading label
    * empty.
    */
   public static final int LATITUDE  = 1;
   public static final int LONGITUDE = 2;
    
    private  JLabel lblLatLon = new JLabel();
    private JLabel lblDeg = new JLabel("\u00B0");
    private JLabel lblMin = new JLabel("'");
    private JTextField tfLatLonDeg = new JTextField();
    private JTextField tfLatLonMin = new JTextField();
    private JComboBox cbHem = new JComboBox();
    private int latlon;
    private int latlon_type;
    public LatLonTextField(int latlon_type)
    {
    	setOpaque(false);
    	FlowLayout layout = new FlowLayout(FlowLayout.LEFT,3,0);
    	setLayout(layout);
    	this.latlon_type = latlon_type;
    	Font font = new Font("Arial",Font.PLAIN,12);
    	lblLatLon.setFont(font);
    	tfLatLonDeg.setFont(font);
    	tfLatLonMin.setFont(font);
    	cbHem.setFont(font);
    	if(latlon_type == LATITUDE)
    	{
    		cbHem.addItem("N");
    		cbHem.addItem("S");
    	}
    	else if(latlon_type == LONGITUDE)
    	{
    		cbHem.addItem("E");
    		cbHem.addItem("W");
    	}
    	lblLatLon.setPreferredSize(new Dimension(40,20));
        if(latlon_type == LATITUDE)
        {
        	lblLatLon.setText("Lat:");
        }
        else if(latlon_type == LONGITUDE)
        {
        	lblLatLon.setText("Lon:");
        }
        
        // Both listeners call doLostFocus, so focus loss and Enter report the same event.
        FocusListener lostFocus = new FocusListener()
        {

			public void focusGained(FocusEvent e)
			{
				
			}
			public void focusLost(FocusEvent e)
			{
				doLostFocus();
			}
		};
		ActionListener action = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				doLostFocus();
			}
		};
		tfLatLonDeg.addFocusListener(lostFocus);
		tfLatLonMin.addFocusListener(lostFocus);
		cbHem.addFocusListener(lostFocus);
		tfLatLonDeg.addActionListener(action);
		tfLatLonMin.addActionListener(action);
		
        tfLatLonDeg.setPreferredSize(new Dimension(40,20));
        tfLatLonMin.setPreferredSize(new Dimension(60,20));
        cbHem.setPreferredSize(new Dimension(50,20));
        tfLatLonDeg.setBackground(GuiSettings.YCEDITBOXES);
        tfLatLonMin.setBackground(GuiSettings.YCEDITBOXES);
        tfLatLonDeg.setFont(GuiSettings.textFontMainBold);
        tfLatLonMin.setFont(GuiSettings.textFontMainBold);
        cbHem.setFont(GuiSettings.textFontMainBold);
        lblLatLon.setFont(GuiSettings.textFontMainBold);
        lblDeg.setFont(GuiSettings.textFontMainBold);
        lblMin.setFont(GuiSettings.textFontMainBold);
        add(lblLatLon);
        add(tfLatLonDeg);
        add(lblDeg);
        add(tfLatLonMin);
        add(lblMin);
        add(cbHem);
    }

    // Builds the DDMM.MMM + hemisphere string from the input fields, or null when invalid
    public String getInput()
    {
        String stype = "Latitude";
    	if (latlon_type==LONGITUDE)
    	{
    		stype = "Longitude";
    	}

		String slatlon = null;
    	try
    	{
    		slatlon = tfLatLonDeg.getText();
    
	    	if (latlon_type == LATITUDE)
	    	{
	    		// Degrees are left-padded to two digits for latitude and three for longitude, so
	    		// "5" becomes "05" or "005", and an empty field becomes all zeros.
	    		while(slatlon.length() < 2)
	    		{
	            			slatlon = "0" + slatlon;
	    		}
	    	}
	    	else // Longitude
	    	{
	    		while(slatlon.length() < 3)
	    		{
	            			slatlon = "0" + slatlon;
	    		}
	    	}
	    	if(slatlon.length() == 1)
	    	{
	            slatlon = "0" + latlon;
	    	}
	    	// Minutes are zero-padded to 2 integer digits so they do not shift into the degrees.
	    	String smin = tfLatLonMin.getText();
	    	// dot counts the digits before the decimal point, or all of them when there is no
	    	// point; for "7.25" dot is 1, so one zero is added to give "07.25".
	    	int dot = smin.indexOf('.');
	    	if (dot < 0)
	    	{
	    		dot = smin.length();
	    	}
	    	for (; dot < 2; dot++)
	    	{
	    		smin = "0" + smin;
	    	}
	    	slatlon = slatlon + smin;
	    	// Parsed only to check that the joined digits form a number; the value is discarded,
	    	// and a failure goes to the error dialog.
	    	Double.parseDouble(slatlon);
	    	// Latitude 5°, 7.25', N gives "0507.25N"; longitude 4°, 30', E gives "00430E".
	    	slatlon = slatlon + cbHem.getSelectedItem();	    
	    }
	    catch (NumberFormatException nfe)
	    {
	    	DlgOptionPane.showErrorDialog(stype+ " is not a valid number",
	    	                              "Invalid " + stype,DlgOptionPane.BUTTONS_OK,DlgOptionPane.ERROR_ERROR);
	    	return null;
	    }
    	if (slatlon.length()<3)
    	{
	    	DlgOptionPane.showErrorDialog(stype+ " is valid. Length is incorrect",
                "Invalid " + stype,DlgOptionPane.BUTTONS_OK,DlgOptionPane.ERROR_WARNING);	    		
    		return null;
    	}
    	return slatlon;
    }
    
    
    /**
     * Drops the hemisphere letter, parses the DDMM.MMM rest and negates it for S or W before
     * converting, so "0507.25S" is parsed as -507.25. Invalid input returns NaN after getInput has
     * shown its error dialog.
     */
    public double getDecimalLatLon()
    {
    	String  slatlon = getInput();
    	
    	
		if (slatlon==null) return Double.NaN;

		double dlatlon = Double.parseDouble(slatlon.substring(0,slatlon.length()-1));
		if ((slatlon.toLowerCase().endsWith("s"))||(slatlon.toLowerCase().endsWith("w")))
		{
			dlatlon=-dlatlon;
		}	
		return GeoUtils.convertLatLonFromDDMM_MMMMToDecimal(dlatlon);
    }
    public void setDecimalLatLon(double decimal)
    {
    	String  slatlon = null;
    	int begin = 2;
    	if (latlon_type==LATITUDE)
   		{
    		slatlon = GeoUtils.convertLatLonFromDecimalToDDMM_MMM(decimal, 1);
   		}
    	else
    	{
    		begin = 3;
    		slatlon = GeoUtils.convertLatLonFromDecimalToDDMM_MMM(decimal, 2);
    	}
		// Splits the formatted string by position: the first two characters (three for longitude)
		// are degrees, the last character is the hemisphere, and everything between is minutes.
		String deg = slatlon.substring(0,begin);
		String min = slatlon.substring(begin,slatlon.length()-1);
		String hem = slatlon.substring(slatlon.length()-1,slatlon.length());
	
		tfLatLonDeg.setText(deg);
        tfLatLonMin.setText(min);
        cbHem.setSelectedItem(hem);
    	
    }
    
    // Fire event 
	private void doLostFocus()
	{
		// The old and new values always differ, so the event fires on every call.
		firePropertyChange("lostfocus",-1,1);
	}
}
