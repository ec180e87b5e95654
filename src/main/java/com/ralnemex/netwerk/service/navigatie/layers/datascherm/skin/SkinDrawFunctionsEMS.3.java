package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Skin drawing the energy panels. Every position and size is a fraction of the display rectangle
 * from getXDisplay/getYDisplay/getWDisplay/getHDisplay, so the layout scales with _w and _h.
 */
public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract
	{
	
	
	
	@Override
	public void drawDigitalValueMastervoltMassCombiUltra(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int iDataServer, EnergyLayout el, boolean bSimpleMode) 
		{
		double xDisplay = this.getXDisplay(_w, _h);
		double yDisplay = this.getYDisplay(_w, _h);
		double wDisplay = this.getWDisplay(_w, _h);
		double hDisplay = this.getHDisplay(_w, _h);
		
		double arcw = 0.025 * wDisplay;
		double sideoffsetfactorX = 0.008;
		double sideoffsetfactorY = 0.01;
		
		double digitBackW = 0.28 * wDisplay;
		double digitBackH = 0.25 * hDisplay;

		double digitBackSchakelaarsW = 0.28 * wDisplay;
		double digitBackSchakelaarsH = 0.25 * hDisplay;
		
		// With iDataServer 1 the two side panels grow from 0.28 x 0.25 to 0.40 x 0.26 of the
		// display. The four corner boxes keep their size.
		if (iDataServer==1)
			{
			digitBackSchakelaarsW = 0.40 * wDisplay;
			digitBackSchakelaarsH = 0.26 * hDisplay;
			}
			
		double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
	
		// This right-aligns the box against the same margin as the left boxes. For example,
		// wDisplay 1000 at x 0 gives 1000 - 280 - 8 = 712, so the box ends at 992.
		double digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
	
		double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack3Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);
	
		double digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
		double digitBack4Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);
	
		double buttonBorderX = xDisplay + sideoffsetfactorX * wDisplay;
		// Both side panels are centred vertically: half the display height minus half the panel
		// height.
		double buttonBorderY = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;
	
		double spinnerBorderX = xDisplay + (wDisplay - digitBackSchakelaarsW - sideoffsetfactorX * wDisplay);
		double spinnerBorderY = yDisplay + 0.5 * hDisplay - 0.5 * digitBackSchakelaarsH;
	
		g2d.setStroke(STROKE_10_BUTT);
	
		// Teken de achtergrond
		g2d.setColor(skinColors.getDigitBack());
		// Each coordinate is truncated to int separately, so boxes meant to mirror each other can
		// differ by one pixel.
		g2d.fillRoundRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
		g2d.fillRoundRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
		g2d.fillRoundRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
		g2d.fillRoundRect((int) digitBack4X, (int) digitBack4Y, (int) digitBackW, (int) digitBackH, (int) arcw, (int) arcw);
	
		// Teken de border er omheen
		g2d.setColor(skinColors.getButtonBack2());
		g2d.drawRoundRect((int) buttonBorderX, (int) buttonBorderY, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
		g2d.drawRoundRect((int) spinnerBorderX, (int) spinnerBorderY, (int) digitBackSchakelaarsW, (int) digitBackSchakelaarsH, (int) arcw, (int) arcw);
		g2d.setColor(skinColors.getButtonBack2());
		// The fill is inset 3 px at the top-left and 2 px at the bottom-right inside the outline.
		// Its arc is 0.8 of the outline arc so the corners stay inside the rounded border.
		g2d.fillRoundRect((int) (buttonBorderX+3), (int) (buttonBorderY+3), (int) (digitBackSchakelaarsW-5), (int) (digitBackSchakelaarsH-5), (int) (0.8 * arcw), (int) (0.8 * arcw));
		g2d.fillRoundRect((int) (spinnerBorderX+3), (int) (spinnerBorderY+3), (int) (digitBackSchakelaarsW-5), (int) (digitBackSchakelaarsH-5), (int) (0.8 * arcw), (int) (0.8 * arcw));
	
		// Naam In- en Out
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(0);
		
		// The input number is appended only when it is non-zero, so 0 shows plain "In".
		String sIn = "In" + (cid.acActiveInput!=0 ? " " + cid.acActiveInput : "");
		// The anchor sits 4% of a box width past the right edge of box 1. "Out" is anchored the
		// same distance before the left edge of box 2, with the opposite alignment.
		tdm.drawTextOnSpot(g2d, sIn, (int) (0.06 * hDisplay), (int) (digitBack1X+1.04*digitBackW), (int) (digitBack1Y + 0.25*digitBackH), 0.0);
		tdm.setAlignment(2);
		tdm.drawTextOnSpot(g2d, "Out", (int) (0.06* hDisplay), (int) (digitBack2X-0.04*digitBackW), (int) (digitBack2Y + 0.25*digitBackH), 0.0);
	
		// LEDs en waarden alleen tekenen als er niet voor de dataserver getekend wordt
		if (cid.bDraw4DataServer == false)
			{
			// Teken de LEDs. Er zijn 3 kleuren: uit, blauw en groen
			Color led1Off = cdf.scaleColor(skinColors.victronBlueLed, -0.7);
			Color led2Off = cdf.scaleColor(skinColors.victronBlueLed, -0.7);
			Color led3Off = cdf.scaleColor(skinColors.victronGreenLed, -0.7);
	
			Color led1Border = cdf.scaleColor(skinColors.victronBlueLed, -0.8);
			Color led2Border = cdf.scaleColor(skinColors.victronBlueLed, -0.8);
			Color led3Border = cdf.scaleColor(skinColors.victronGreenLed, -0.8);
	
			double d = 0;
			for (int i = 0; i < 4; i++)
				{
				// Only the LED whose index equals the state value is lit. A state outside 0..3
				// leaves all four LEDs of that row dark.
				Color c = (i == cid.acInLedState ? skinColors.victronBlueLed : led1Off);
				cdf.drawAnimatedLed(g2d, xDisplay + 0.3 * wDisplay + d * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW, led1Border, c);
	
				c = (i == cid.acOutLedState ? skinColors.victronBlueLed : led2Off);
				cdf.drawAnimatedLed(g2d, xDisplay + 0.59 * wDisplay + d * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW, led2Border, c);
	
				c = (i == cid.batteryLedState ? skinColors.victronGreenLed : led3Off);
				// Here d * (wDisplay / hDisplay) * hDisplay reduces to d * wDisplay, so the
				// battery LEDs stack downward with the same pixel step as the horizontal rows.
				// With wDisplay 1000 the step is 31 px both ways. An hDisplay of zero makes this
				// offset NaN.
				cdf.drawAnimatedLed(g2d, xDisplay + 0.50 * wDisplay - 0.03 * digitBackW, yDisplay + 0.42 * hDisplay + d * (wDisplay / hDisplay) * hDisplay, 0.06 * digitBackW,
						0.06 * digitBackW, led3Border, c);
	
				d += 0.031;
				}
	
			tdm.setAlignment(2);
	
			// Waarden
			tdm.setFormatter(0);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) digitBack1X, (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
	
			// Tweede deel	
			tdm.setFormatter(0);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) digitBack2X, (int) (digitBack2Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
	
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) digitBack3X, (int) (digitBack3Y + 0.05 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
			// This call has no setFormatter of its own, so it keeps formatter 1 from the call
			// above. Reordering these calls changes how the battery current is formatted.
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) digitBack3X, (int) (digitBack3Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.4 * digitBackH));
			}
	
		}
	
	@Override
	public void drawDigitalValueMastervoltMassCharger(Graphics2D g2d, TextDrawManager tdm, String sDeviceStatus, String sChargerStatus, ChargerInverterData cid, int _w, int _h, int iDataServer) 
		{	
		double xDisplay 	= getXDisplay(_w, _h);
		double yDisplay 	= getYDisplay(_w, _h);
		double wDisplay 	= getWDisplay(_w, _h);
		double hDisplay 	= getHDisplay(_w, _h);
	
		// The arc is scaled by edge / 4.0. An edge of 4 gives the same 0.025 * wDisplay arc as the
		// Combi panel.
		double arcw = edge/4.0 * 0.025 * wDisplay;
		
		double 	sideoffsetfactorX	= 0.01; 
		double 	sideoffsetfactorY		= 0.015;
	
	
		// The 0.98 width plus the two 0.01 margins spans the full display width.
		double	digitBack0W				=	 0.98 * wDisplay;
		double	digitBack0H				=  0.30 * hDisplay;
	
		double	digitBack1W				=  0.45 * wDisplay;
		double	digitBack1H				=  0.30 * hDisplay;
	
		double	digitBack2W				=  0.45 * wDisplay;
		double	digitBack2H				=  0.30 * hDisplay;
	
		double	digitBack3W				=  0.45 * wDisplay;
		double	digitBack3H				=  0.30 * hDisplay;
	
		double	digitBack4W				=  0.45 * wDisplay;
		double	digitBack4H				=  0.30 * hDisplay;
	
		double digitBack0X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack0Y = yDisplay + sideoffsetfactorY * hDisplay;
	
		double digitBack1X 	= xDisplay + sideoffsetfactorX * wDisplay;
		// Boxes 1 and 2 are centred vertically. Boxes 3 and 4 sit against the bottom margin and
		// are drawn as outlined, filled panels.
		double digitBack1Y 	= yDisplay + 0.5*hDisplay - 0.5*digitBack1H;
	
		double digitBack2X = xDisplay + (wDisplay - digitBack2W - sideoffsetfactorX* wDisplay);
		double digitBack2Y = yDisplay + 0.5*hDisplay - 0.5*digitBack2H;
	
		double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack3Y = yDisplay + (hDisplay - digitBack3H - sideoffsetfactorY* hDisplay);
	
		double digitBack4X = xDisplay + (wDisplay - digitBack4W - sideoffsetfactorX* wDisplay);
		double digitBack4Y = yDisplay + (hDisplay - digitBack4H - sideoffsetfactorY* hDisplay);
	
		g2d.setStroke(STROKE_10_BUTT);
	
		// Teken de achtergrond
		g2d.setColor(skinColors.getDigitBack());
		g2d.fillRoundRect	((int)digitBack0X, (int)digitBack0Y, (int)digitBack0W, (int)digitBack0H, (int)arcw, (int)arcw);
		g2d.fillRoundRect	((int)digitBack1X, (int)digitBack1Y, (int)digitBack1W, (int)digitBack1H, (int)arcw, (int)arcw);
		g2d.fillRoundRect	((int)digitBack2X, (int)digitBack2Y, (int)digitBack2W, (int)digitBack2H, (int)arcw, (int)arcw);
	
		// Teken de border er omheen
		g2d.setColor(skinColors.getButtonBack2());
		g2d.drawRoundRect((int)digitBack3X, (int)digitBack3Y, (int)digitBack3W, (int)digitBack3H, (int)arcw, (int)arcw);
		g2d.drawRoundRect((int)digitBack4X, (int)digitBack4Y, (int)digitBack4W, (int)digitBack4H, (int)arcw, (int)arcw);
		g2d.setColor(skinColors.getButtonBack2());
		g2d.fillRoundRect((int)(digitBack3X+3), (int)(digitBack3Y+3), (int)(digitBack3W-5), (int)(digitBack3H-5), (int)(0.8*arcw), (int)(0.8*arcw));
		g2d.fillRoundRect((int)(digitBack4X+3), (int)(digitBack4Y+3), (int)(digitBack4W-5), (int)(digitBack4H-5), (int)(0.8*arcw), (int)(0.8*arcw));
	
	
		// Labels
		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(0);
		
		// Label heights follow box 0's height (20%, status text 26%). The status values start at
		// 42% of the width so they clear these labels. The labels are drawn even for the data
		// server. Only the values below are skipped.
		tdm.drawTextOnSpot(g2d, "device status:", (int) (digitBack0H * 0.20), (int) (digitBack0X + 0.02 * digitBack0W), (int) (digitBack0Y + 0.24 * digitBack0H), 0.0);
		tdm.drawTextOnSpot(g2d, "charger status:", (int) (digitBack0H * 0.20), (int) (digitBack0X + 0.02 * digitBack0W), (int) (digitBack0Y + 0.68 * digitBack0H), 0.0);
	
		tdm.drawTextOnSpot(g2d, "Voltage", (int) (digitBack1H * 0.28), (int) (digitBack1X + 0.05 * digitBack1W), (int) (digitBack1Y + 0.20 * digitBack1H), 0.0);
		tdm.drawTextOnSpot(g2d, "Current", (int) (digitBack2H * 0.28), (int) (digitBack2X + 0.05 * digitBack2W), (int) (digitBack2Y + 0.20 * digitBack2H), 0.0);
	
		// Status en waarden alleen tekenen als er niet voor de dataserver getekend wordt
		if(cid.bDraw4DataServer == false)
			{
			tdm.drawTextOnSpot(g2d, sDeviceStatus, (int) (digitBack0H * 0.26), (int) (digitBack0X + 0.42 * digitBack0W), (int) (digitBack0Y + 0.24 * digitBack0H), 0.0);
			tdm.drawTextOnSpot(g2d, sChargerStatus, (int) (digitBack0H * 0.26), (int) (digitBack0X + 0.42 * digitBack0W), (int) (digitBack0Y + 0.68 * digitBack0H), 0.0);

			tdm.setAlignment(2);
	
	
			// Waarden
			tdm.setFormatter(1);
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.5 * digitBack1H), (int) (0.95 * digitBack1W), (int) (0.4 * digitBack1H));
	
			tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.5 * digitBack2H), (int) (0.95 * digitBack2W), (int) (0.4 * digitBack2H));
			}
		}
	
	@Override
	public void drawDigitalValueMastervoltMassSineInverter(Graphics2D g2d, TextDrawManager tdm, String sDeviceStatus, ChargerInverterData cid, int _w, int _h, int iDataServer) 
		{		
		double xDisplay = getXDisplay(_w, _h);
		double yDisplay = getYDisplay(_w, _h);
		double wDisplay = getWDisplay(_w, _h);
		double hDisplay = getHDisplay(_w, _h);
	
		double arcw = edge/4.0 * 0.025 * wDisplay;
	
		double 	sideoffsetfactorX	= 0.01; 
		double 	sideoffsetfactorY		= 0.015;
	
	
		double	digitBack0W				=	 0.98 * wDisplay;
		double	digitBack0H				=  0.30 * hDisplay;
	
		double	digitBack4W				=  0.45 * wDisplay;
		double	digitBack4H				=  0.30 * hDisplay;
	
		double digitBack0X = xDisplay + sideoffsetfactorX * wDisplay;
		double digitBack0Y = yDisplay + sideoffsetfactorY * hDisplay;
		
		// The box is centred horizontally: 0.5 - 0.225 puts its left edge at 27.5% of the width.
		// With a top at 57% and a height of 30%, it ends at 87% of the display height.
		double digitBack4X = xDisplay + (0.5 * wDisplay - 0.5 * digitBack4W);
		double digitBack4Y = yDisplay + (0.57 * hDisplay);
	
		g2d.setStroke(STROKE_10_BUTT);
	
		// Teken de achtergrond
		g2d.setColor(skinColors.getDigitBack());
		g2d.fillRoundRect	((int)digitBack0X, (int)digitBack0Y, (int)digitBack0W, (int)digitBack0H, (int)arcw, (int)arcw);
	
		// Teken de border er omheen
		g2d.setColor(skinColors.getButtonBack2());
		g2d.drawRoundRect((int)digitBack4X, (int)digitBack4Y, (int)digitBack4W, (int)digitBack4H, (int)arcw, (int)arcw);
		g2d.setColor(skinColors.getButtonBack2());
		g2d.fillRoundRect((int)(digitBack4X+3), (int)(digitBack4Y+3), (int)(digitBack4W-5), (int)(digitBack4H-5), (int)(0.8*arcw), (int)(0.8*arcw));
	
		tdm.setColor(skinColors.colorDigitText);
		
		// Status alleen tekenen als er niet voor de dataserver getekend wordt
		if (cid.bDraw4DataServer == false)
			{
			// In this panel the "device status:" label is skipped for the data server along with
			// its value.
			tdm.setAlignment(1);	
			tdm.drawTextOnSpot(g2d, "device status:", (int) (digitBack0H * 0.20), (int) (digitBack0X + 0.5 * digitBack0W), (int) (digitBack0Y + 0.24 * digitBack0H), 0.0);
			tdm.drawTextOnSpot(g2d, sDeviceStatus, (int) (digitBack0H * 0.26), (int) (digitBack0X + 0.5 * digitBack0W), (int) (digitBack0Y + 0.62 * digitBack0H), 0.0);
			}
	
		}	
	
	@Override
	public BufferedImage drawDigitalBackgroundMastervoltAlphaProII(TextDrawManager tdm, int _w, int _h)
		{
		// The image is returned blank: a new TYPE_INT_ARGB image starts fully transparent. A width
		// or height of zero or less makes the constructor throw IllegalArgumentException.
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB); 
		
		return(biImage);
		}	

	@Override
	public BufferedImage drawDigitalBackgroundMastervoltACPowerAnalyser(TextDrawManager tdm, int _w, int _h)
		{
		// The image is returned blank and fully transparent. A width or height of zero or less
		// makes the constructor throw IllegalArgumentException.
		BufferedImage biImage = new BufferedImage(_w, _h, BufferedImage.TYPE_INT_ARGB); 
		
		return(biImage);
		}	

	}
