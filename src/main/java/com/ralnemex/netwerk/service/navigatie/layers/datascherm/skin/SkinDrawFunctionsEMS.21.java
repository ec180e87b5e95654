package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Draw functions for the EMS skin.
 */
public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract {

	@Override
	public void drawStuurautomaatTMQInfo(Graphics2D g2d, TextDrawManager tdm,
			String toptext, String bottomtext, double hdg, int fontHeightProc,
			int textAlignment, int w, int h) {
		// Inset 10% of the width plus 1 and 20% of the height plus 2 on each side, then 75% and
		// 85% of what remains. Example w = 200, h = 100: cx3 = 21, cy3 = 22, cw3 = 118.5, ch3 =
		// 47.6.
		double cx3 = w*0.1+1.0;
		double cy3 = h*0.2+2.0;
		double cw3 = (w-cx3*2.0)*0.75;
		double ch3 = (h-cy3*2.0)*0.85;
		// bottom text
		if (!bottomtext.isEmpty()) {
			// bottomtext must not be null; isEmpty would throw.
			tdm.setColor(skinColors.colorRed);
			tdm.setAlignment(2);
			tdm.drawText(g2d, bottomtext, (int)cx3, (int)(cy3+ch3*0.04), (int)(cw3*0.996), (int)(ch3*0.08));
		}
		
		// Colour and alignment are state in tdm, so each is set again before the draws that need
		// them.
		tdm.setColor(skinColors.colorDigitText);
		// middle text
		tdm.setAlignment(0);
		tdm.drawText(g2d, toptext, (int)(cx3+cw3*0.02), (int)(cy3+ch3*0.02), (int)(cw3),(int)(ch3*0.13));

		// heading
		tdm.setAlignment(2);
		tdm.setFormatter(0);
		String hdgS = tdm.deg2TextNoSymbol(hdg);
		tdm.drawTextAscentOnly(g2d, hdgS, (int)(cx3+cw3*0.19), (int)(cy3+ch3*0.57), (int)(cw3*0.52), (int)(ch3*0.32));
		// degree symbol
		tdm.setAlignment(0);
		// The symbol is drawn separately, smaller and right of the number.
		String degS = tdm.getDegSymbol();
		tdm.drawTextAscentOnly(g2d, degS, (int)(cx3+cw3*0.71), (int)(cy3+ch3*0.6), (int)(cw3*0.08),(int)(ch3*0.15));
		
		// magnetic
		String magS = "Mag";
		tdm.drawTextAscentOnly(g2d, magS, (int)(cx3+cw3*0.71), (int)(cy3+ch3*0.79), (int)(cw3*0.16),(int)(ch3*0.07));
	}

	@Override
	public BufferedImage MakeDataServerButton(int w, int h, boolean clicked) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB ); // TYPE_INT_ARGB
		Graphics2D g2d = biImage.createGraphics();
		try {
			// Draw background
			drawDigitalBackground(g2d, w, h, 0.05, 0.16);
			// Draw area
			double x1 = w*0.1;
			double y1 = h*0.3;
			double w1 = w-x1*2.0;
			double h1 = h-y1*2.0;
			g2d.setColor(Color.BLACK);
			g2d.fillRect((int)x1, (int)y1, (int)w1, (int)h1);
			g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
			g2d.drawRect((int)x1, (int)y1, (int)w1, (int)h1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();				
		}
		return biImage;
	}

	@Override
	public BufferedImage MakeDataServerButtonTop(int w, int h, boolean clicked) {
		// The top variant uses the same image.
		return MakeDataServerButton(w, h, clicked);
	}
	
	@Override
	public BufferedImage MakeDigitalBar(int w, int h) {
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB ); // TYPE_INT_ARGB
		Graphics2D g2d = biImage.createGraphics();
		// Draw frame and center line
		int x = 2;
		int y = 2;
		int wi = w-x*2;
		int he = h-y*2;;
		g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
		g2d.drawRoundRect(x, y, wi, he, 4, 4);
		g2d.setColor(skinColors.colorInstrumentPanel1);
		// Vertical centre line at half the inner width.
		g2d.drawLine((int)(x+wi*0.5), y, (int)(x+wi*0.5), y+he);

		return biImage;
	}

	public void drawStuurautomaatTMQDisplay(Graphics2D g2d, TextDrawManager tdm, int w, int h, double rotation, double cts, double hdg, double rudderpos) {
		// Below 64 pixels in either direction nothing is drawn.
		if (w<64 || h<64)
			return;

		int heightOffset = (int)(0.075*h);
		int cx3 = offset+edge+border+edge;
		int cy3 = offset+edge+border+edge+heightOffset;
		int cw3 = (int)((w-2*offset-2*(offset+edge+border))*0.8-2*edge);
		int ch3 = (int)((w-2*offset-2*(offset+edge+border))*0.885-2*(edge+heightOffset));
		// create a temporary buffered image to draw the compass
		BufferedImage biImageOverlay = new BufferedImage(cw3, (int)(ch3*0.9), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2dOverlay = biImageOverlay.createGraphics();
		try {
			g2dOverlay.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2dOverlay.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			if (Double.isNaN(hdg))
				hdg = 0.0;
			float thinLine   = (float)(w/240.0);
			float normalLine = (float)(w/180.0);
			float thickLine  = (float)(w/120.0);

			double centerArcX = cw3*0.5;
			double centerArcY = ch3*0.78;
			int startAngle = 0;
			int endAngle = 180;

			double factor1 = 1.25;
			double factor2 = 1.04;
			double factor3 = 1.01;
			double factor4 = 0.88;
			double factor5 = 0.75;
			FillCenterArc(g2dOverlay, centerArcX, centerArcY, cw3*factor1, cw3*factor1, startAngle, endAngle/2, skinColors.colorGreen);
			FillCenterArc(g2dOverlay, centerArcX, centerArcY, cw3*factor1, cw3*factor1, startAngle+endAngle/2, endAngle/2, skinColors.colorRed);
			// Drawn after the coloured halves, so only the band between factor2 and factor1 keeps
			// green and red.
			FillCenterArc(g2dOverlay, centerArcX, centerArcY, cw3*factor2, cw3*factor2, 0, 360, skinColors.colorInstrumentBackground1);

			DrawCenterArc(g2dOverlay, centerArcX, centerArcY, cw3*factor1, cw3*factor1, startAngle, endAngle, skinColors.colorAnalogLines, normalLine);
			DrawCenterArc(g2dOverlay, centerArcX, centerArcY, cw3*factor5, cw3*factor5, startAngle, endAngle, skinColors.colorAnalogLines, thinLine);

			// draw compass lines and cardinals

			tdm.setAlignment(1);

			// Java's % keeps the sign of the dividend, so a heading below -90 gives a negative
			// result here, which the next line brings back into 0..360.
			double dHeadingAtDisplayAngle0 = ((hdg+90.0)%360.0);
			if (dHeadingAtDisplayAngle0<0)
				dHeadingAtDisplayAngle0 += 360;
			// Rounds to whole degrees; the added 0.005 makes values from x.495 upward round up as
			// well.
			int iHeadingAtDisplayAngle0 = (int)Math.round(dHeadingAtDisplayAngle0+0.005);
			// Steps up to the next multiple of 10 and is never 0: at 130 it gives 10, so the first
			// tick then falls at i2 = 10, not 0.
			int iDifference2Modulo10Hdg = 10 - (iHeadingAtDisplayAngle0%10);
			// Heading shown at the left end of the arc. Example hdg = 45: display angle 0 is 135,
			// difference 5, start (135+5+180)%360 = 320, so i2 = 5 shows 320, i2 = 85 shows 40,
			// and 45 falls at i2 = 90, the top.
			int startHeading = (iHeadingAtDisplayAngle0+iDifference2Modulo10Hdg+180)%360;

			double factorCTS1 = 0.99*factor2;
			double factorCTS2 = 1.02*factor5;
			// Only i == 0 sets an angle; for any other i, dAngle stays NaN and nothing is drawn.
			for (int i=0; i<2; i++) {
				double dAngle = Double.NaN;
				switch (i) {
				case 0:
					// CTS
					dAngle = Math.round(cts);
					g2dOverlay.setColor(skinColors.colorAnalogNeedle);
					break;
				}
				if (!Double.isNaN(dAngle)) {
					// correct for the rotation
					dAngle = (dAngle+360.0-iHeadingAtDisplayAngle0+180.0)%360.0;

					g2dOverlay.setStroke(new BasicStroke(thickLine));
					double cos = Math.cos(Math.toRadians(dAngle-180));
					double sin = Math.sin(Math.toRadians(dAngle-180));
					int x1 = (int)(centerArcX+cw3/2*factorCTS1*cos);
					int y1 = (int)(centerArcY+cw3/2*factorCTS1*sin);
					int x2 = (int)(centerArcX+cw3/2*factorCTS2*cos);
					int y2 = (int)(centerArcY+cw3/2*factorCTS2*sin);
					g2dOverlay.drawLine(x1, y1, x2, y2);
				}
			}

			int hdg2 = startHeading;
			int i2 = iDifference2Modulo10Hdg;
			// i2 runs over the full circle, but anything below the arc centre is painted over by
			// the bottom border fill further down.
			while (i2<=360) {
				if (hdg2>=360)
					hdg2-=360;
				// i2 = 90 gives sin = -1, which is straight up because screen y grows downward,
				// and i2 = 180 is the right end.
				double cos = Math.cos(Math.toRadians(i2-180)); // rotate 0: at N, to the left 
				double sin = Math.sin(Math.toRadians(i2-180));
				int x1 = (int)(centerArcX+cw3/2*(factor1*0.99)*cos);
				int y1 = (int)(centerArcY+cw3/2*(factor1*0.99)*sin);
				int x2 = (int)(centerArcX+cw3/2*(factor2*1.01)*cos);
				int y2 = (int)(centerArcY+cw3/2*(factor2*1.01)*sin);
				// Text
				int x3 = (int)(centerArcX+cw3/2*(factor3)*cos);
				int y3 = (int)(centerArcY+cw3/2*(factor3)*sin);
				int x4 = (int)(centerArcX+cw3/2*factor4*cos);
				int y4 = (int)(centerArcY+cw3/2*factor4*sin);
				// Every 30 degrees gets a long tick and a label, other multiples of 10 get a short
				// tick.
				if ((hdg2)%30==0) {
					g2dOverlay.setStroke(new BasicStroke(thickLine));
					g2dOverlay.setColor(skinColors.colorAnalogLines);
					g2dOverlay.drawLine(x1, y1, x3, y3);
					// draw number
					String s = "";
					if (hdg2==0)
						s = "N";
					else if (hdg2==90)
						s = "E";
					else if (hdg2==180)
						s = "S";
					else if (hdg2==270)
						s = "W";
					else 
						s = hdg2+"";
					// fade out towards the ends of the arc
					float alpha = (float)Math.min(1.0, 3-(Math.abs(i2-90)/30.0));
					// alpha is 1 for i2 from 30 to 150 and falls to about 0.17 at i2 = 5 or 175.
					g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
					tdm.setColor(skinColors.colorDigitText);
					tdm.drawTextOnlyAscentOnSpot(g2dOverlay, s, (int)(ch3*0.06), x4, y4, 0.0);
					// Back to opaque so later ticks and the rudder scale are not faded.
					g2dOverlay.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
				} else {
					g2dOverlay.setStroke(new BasicStroke(normalLine));
					g2dOverlay.setColor(skinColors.colorAnalogLines);
					g2dOverlay.drawLine(x1, y1, x2, y2);
				}
				i2+=10;
				hdg2+=10;
			}

			// paint bottom border
			g2dOverlay.setColor(skinColors.colorInstrumentBackground1);
			// Hides the lower half of the full circle and of the ticks drawn for i2 above 180.
			g2dOverlay.fillRect(0, (int)centerArcY, biImageOverlay.getWidth(), (int)(biImageOverlay.getHeight()-centerArcY));

			// draw rudder position

			double rudderStartHeight1 = ch3*0.78;
			double rudderPartHeight   = ch3*0.03;
			double rudderStartHeight2 = ch3*0.87;
			double rudderTextStartHeight = ch3*0.84+1;

			// cw3/80 pixels per degree, so plus or minus 40 spans the full width. Example cw3 =
			// 400, rudderpos = 20: 5*20+200 = 300.
			double theX = cw3/80.0*rudderpos+cw3/2;
			if (rudderpos>0) {
				// stuurboord, GROEN
				g2dOverlay.setColor(skinColors.colorGreen);
				g2dOverlay.fillRect(cw3/2, (int)rudderStartHeight1, (int)(theX-cw3/2.0), ch3+1);
			} else if (rudderpos<0) {
				// bakboord, ROOD
				g2dOverlay.setColor(skinColors.colorRed);
				// The +1 makes the bar reach the centre pixel.
				g2dOverlay.fillRect((int)theX, (int)rudderStartHeight1, (int)(cw3/2.0-theX)+1, ch3+1);
			}
			g2dOverlay.setColor(skinColors.colorAnalogLines);
			g2dOverlay.setStroke(new BasicStroke(normalLine));
			g2dOverlay.drawLine(0, (int)rudderStartHeight1, cw3, (int)rudderStartHeight1);
			g2dOverlay.setStroke(new BasicStroke(thinLine));
			// Ticks and labels from -30 to 30; labels show the absolute value, so port and
			// starboard read alike.
			for (int i=-30; i<=30; i+=10) {
				theX = cw3/80.0*i+cw3/2;
				g2dOverlay.setColor(skinColors.colorAnalogLines);
				g2dOverlay.drawLine((int)theX, (int)rudderStartHeight1, (int)theX, (int)(rudderStartHeight1+rudderPartHeight));
				g2dOverlay.drawLine((int)theX, (int)rudderStartHeight2, (int)theX, (int)(rudderStartHeight2+rudderPartHeight)); // bottom
				tdm.setColor(skinColors.colorDigitText);
				tdm.drawTextOnlyAscentOnSpot(g2dOverlay, Math.abs(i)+"", (int)(cw3*0.04), (int)theX, (int)rudderTextStartHeight, 0.0);
			}

			// draw to destination buffereImage
			g2d.drawImage(biImageOverlay, null, cx3, (int)(cy3+0.1*ch3)+1);
			// force release buffered contents
			biImageOverlay.flush();
			// The overlay is only used inside this call.
			biImageOverlay = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2dOverlay.dispose();				
		}
	}

	@Override
	public BufferedImage drawDigitalBackgroundWhisperPower2(TextDrawManager tdm, int id, int w, int h, boolean iameps, EnergyLayout el, boolean bCompactShunt, int iBattsIn) {
		// Never smaller than 8. Example h = 600: size 15, offset 12.
		int txtSize = (int)Math.max(8, 0.025*h);
		int txtOffset = (int)(0.8*txtSize);

		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB ); // TYPE_INT_ARGB
		Graphics2D g2d = biImage.createGraphics();
		try {
			// The returned object replaces g2d, and that is the one disposed in finally.
			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			BufferedImage combiImage = KlokkenBuffer.getInstance().getIcon("icon-omvormer-whisperpower.png", (int)el.sizeCombi, skinColors.colorSliderBack);
			BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-battery1.png", (int)el.sizeShunt, skinColors.colorSliderBack);

			g2d.drawImage(combiImage, null, (int)el.xCombiImage, (int)el.yCombiImage);
			g2d.drawImage(shuntImage, null, (int)el.xShuntImage, (int)el.yShuntImage);

			BufferedImage acOutIcon = KlokkenBuffer.getInstance().getIcon("icon-plug.png", (int)el.iconSize, skinColors.colorSliderFront1);
			g2d.drawImage(acOutIcon, null, (int)(el.xACOut+0.25*el.wACOut-el.iconSize/2.0), (int)(el.yACOut+0.5*el.hACOut-el.iconSize/2.0));

			// draw boxes
			g2d.setStroke(STROKE_10_SQUARE);
			g2d.setColor(skinColors.colorKaderLine2);
			// drawRect covers width+1 pixels, so -1 keeps the outline inside the box.
			g2d.drawRect(el.xACIn, el.yACIn, el.wACIn-1, el.hACIn-1);
			g2d.drawRect(el.xACOut, el.yACOut, el.wACOut-1, el.hACOut-1);
			// The generator box and its title appear only when iameps is set.
			if (iameps) {
				g2d.drawRect(el.rectGenAutoStart.x, el.rectGenAutoStart.y, el.rectGenAutoStart.width-1, el.rectGenAutoStart.height-1);
			}
			g2d.drawRect(el.xCurLim, el.yCurLim, el.wCurLim-1, el.hCurLim-1);
			g2d.drawRect(el.xSystem, el.ySystem, el.wSystem-1, el.hSystem-1);
			// In compact mode the battery box, title and icons are all left out.
			if (!bCompactShunt) {
				g2d.drawRect(el.xShunt, el.yShunt, el.wShunt-1, el.hShunt-1);
			}
			// box titles
			tdm.setAlignment(0);
			tdm.setColor(skinColors.colorDigitText);
			// Titles sit txtOffset above each box's top edge.
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"), txtSize, el.xACIn, el.yACIn-txtOffset, 0.0);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"), txtSize, el.xACOut, el.yACOut-txtOffset, 0.0);
			if (iameps) {
				tdm.drawTextOnSpot(g2d, "Generator Auto Start", txtSize, el.rectGenAutoStart.x, el.rectGenAutoStart.y-txtOffset, 0.0);
			}
			tdm.drawTextOnSpot(g2d, "Current Limit", txtSize, el.xCurLim, el.yCurLim-txtOffset, 0.0);
			tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSystemState"), txtSize, el.xSystem, el.ySystem-txtOffset, 0.0);
			if (!bCompactShunt) {
				tdm.drawTextOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), txtSize, el.xShunt, el.yShunt-txtOffset, 0.0);

				BufferedImage shuntIcon = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)el.iconSize, skinColors.colorSliderFront1);
				g2d.drawImage(shuntIcon, null, (int)(el.xShunt+0.15*el.wShunt-el.iconSize/2.0), (int)(el.yShunt+0.5*el.hShunt-el.iconSize/2.0));

				BufferedImage chargeIcon = KlokkenBuffer.getInstance().getIcon("icon-batterypercentage1.png", (int)el.chargeIconSize, skinColors.colorTitleText1);
				BufferedImage timeRemainingIcon = KlokkenBuffer.getInstance().getIcon("icon-timeremaining1.png", (int)el.timeIconSize, skinColors.colorTitleText1);
				g2d.drawImage(chargeIcon, null, (int)(el.xShunt+0.63*el.wShunt-el.chargeIconSize/2.0), (int)(el.yShunt+0.34*el.hShunt-el.chargeIconSize/2.0));

				g2d.drawImage(timeRemainingIcon, null, (int)(el.xShunt+0.63*el.wShunt-el.timeIconSize/2.0), (int)(el.yShunt+0.69*el.hShunt-el.timeIconSize/2.0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			g2d.dispose();				
		}
		return biImage;
	}

}
