/*
 * Draws a panel with a device status text and a two-position switch, and turns clicks and web
 * requests into on/off commands. A switch change is sent to the device immediately instead of
 * being queued. Each visit polls the device and maps its numeric state to a status word before
 * drawing. visit and mousePressed derive the switch rectangle from the display rectangle with the
 * same percentage constants, so the drawn switch and its click area match.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class DigitaalMasterVoltMassSineInverter extends KlokDataTypeMultiControl {
	/**
	 * Switch placement as fractions of the display rectangle. For example, a display 200 wide at x
	 * 10 gives a switch at x = 10 + 0.32*200 = 74 that is 0.36*200 = 72 wide.
	 */
	public static final double wButtonPerc = .36;
	public static final double hButtonPerc = .22;
	public static final double xButtonPerc = .32;
	public static final double yButtonPerc = .6;

	String sDeviceStatus = "";
	public int counter = 0;

	public DigitaalMasterVoltMassSineInverter() {
	}

	public void visit(int drawMode) {
		// Only a size of exactly zero is skipped here.
		if ( getWidth() == 0 || getHeight() == 0 )
			return;
		
		DoActionsAndCollectData();

		bChanged = false;

		g2d = getGraphics2D( drawMode );
		int w = getWidth();
		int h = getHeight();

		energyLayout.calculate( w, h, skinName, this );

		// Background mode draws a newly built background and an empty data record flagged
		// bDraw4DataServer instead of the live readings.
		if ( drawMode == DRAWMODE_BACKGROUND ) {
			ChargerInverterData cidtemp = new ChargerInverterData();
			cidtemp.bDraw4DataServer = true;

			BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundType1( w,  h );
			g2d.drawImage( bi, 0, 0, null );

			skinDrawFunctions.drawDigitalValueMastervoltMassSineInverter(g2d, tdm, sDeviceStatus, cidtemp, w, h, 1);
		}
		else {
			// Background
			g2d.drawImage( KlokkenBuffer.getInstance().getDigitalBackgroundType1( id, w, h ), 0, 0, null );

			// Every other mode uses the buffered background and the live cid readings.
			skinDrawFunctions.drawDigitalValueMastervoltMassSineInverter(g2d, tdm, sDeviceStatus, cid, w, h, 0);
		}

		if ( drawMode != DRAWMODE_BACKGROUND ) {
			double xDisplay = skinDrawFunctions.getXDisplay(getWidth(), getHeight());
			double yDisplay = skinDrawFunctions.getYDisplay(getWidth(), getHeight());
			double wDisplay = skinDrawFunctions.getWDisplay(getWidth(), getHeight());
			double hDisplay = skinDrawFunctions.getHDisplay(getWidth(), getHeight());
			double xButton = xDisplay + xButtonPerc * wDisplay;
			double yButton = yDisplay + yButtonPerc* hDisplay;
			double wButton = wButtonPerc* wDisplay;
			double hButton = hButtonPerc* hDisplay;

			skinDrawFunctions.draw2StandenSchakelaar( g2d, iButtonState, xButton, yButton, wButton, hButton);
		}

		// Title
		iSpinnerButtonState = 0;
		skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);

		// Resizeline and settings
		if ( drawMode == DRAWMODE_NORMAL && !bLocked )
			drawResizeAndOptionLines( g2d );

		g2d.dispose();    
	}

	public void mousePressed( MouseEvent e ) {
		super.mousePressed( e );

		if ( !bLocked || e.getButton() == MouseEvent.BUTTON3 )
			return;

		int eX = e.getPoint().x;
		int eY = e.getPoint().y;

		double xDisplay = skinDrawFunctions.getXDisplay(getWidth(), getHeight());
		double yDisplay = skinDrawFunctions.getYDisplay(getWidth(), getHeight());
		double wDisplay = skinDrawFunctions.getWDisplay(getWidth(), getHeight());
		double hDisplay = skinDrawFunctions.getHDisplay(getWidth(), getHeight());
		double xButton = xDisplay + xButtonPerc * wDisplay;
		double yButton = yDisplay + yButtonPerc* hDisplay;
		double wButton = wButtonPerc* wDisplay;
		double hButton = hButtonPerc* hDisplay;

		int tempState = iButtonState;

		// The left half of the switch selects 0 and the right half selects 1, each widened outward
		// by a quarter of the switch size.
		if ( eX >= xButton - 0.25*wButton && eX < xButton + wButton*0.5 && eY >= yButton - 0.25*hButton && eY < yButton + 1.25*hButton ) 
			tempState = 0;
		else
			if ( eX >= xButton + wButton*0.5 && eX < xButton + 1.25*wButton && eY >= yButton - 0.25*hButton && eY < yButton + 1.25*hButton ) 
				tempState = 1;

		if ( iButtonState == tempState )
			return;

		// A real change is timestamped and sent straight to the device, without the delay used for
		// queued controls.
		lastSwitchChanged = System.currentTimeMillis();

		if ( iButtonState != tempState ) {
			iButtonState = tempState;
			SetMastervoltOnOffMassSineInverter( iButtonState );
		}

		DoUpdateForActions();
	}

	public void mouseReleased( MouseEvent e ) {
		// A non-right release on a locked panel clears the spinner state and requests a redraw
		// without passing the event on.
		if ( bLocked && e.getButton() != MouseEvent.BUTTON3 ) {
			iSpinnerButtonState = 0;
			iSpinnerChange = 0;
			bChanged = true;

			return;
		}

		super.mouseReleased(e);
	}

	public String getType() {
		return "MVMassSineInvertertype";
	}

	public void DoActionsAndCollectData() {
		CollectMastervoltDataSineInverter();

		// The state is truncated to int before mapping, so 1.9 shows "On". Values other than 0, 1
		// and 2 show "No Data".
		switch ( (int) cid.deviceState) {
			case 0:
				sDeviceStatus = "Standby";
				break;
			case 1:
				sDeviceStatus = "On";
				break;
			case 2:
				sDeviceStatus = "Alarm";
				break;
			default:
				sDeviceStatus = "No Data";
				break;
		}
	}

	/**
	 * Only the status word and the switch state go to the web view.
	 */
	public String CollectWebserverData() {
		String result = "";

		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);

		result += "<div id=\"devicestate\">" + sDeviceStatus + "</div>";
		result += "<div id=\"buttonstate\">" + iButtonState + "</div>";

		return result;
	}

	public String DoWebserverAction( String actionName, String actionValue ) {
		// This timestamp is set for every request, even one with an unknown action name.
		lastSwitchChanged = System.currentTimeMillis();

		try {
			try {
				// "onoff" stores the parsed integer as the switch state and sends it at once; a
				// non-integer value returns "failed".
				if ( actionName.equals( "onoff" ) ) { 
					iButtonState = Integer.parseInt(actionValue);
					SetMastervoltOnOffMassSineInverter( iButtonState );
				}

				bChanged = true;
				return "success";
			} catch( java.lang.NumberFormatException nfe ) {
				System.err.println("NumberFormatException DigitaalMultiControl2 doKlokAction");
				return "failed";
			}
		}
		catch( Throwable t ) {
			return "failed";
		}
	}
}
