package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPIndicator;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSuntrack;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Original skin: draws the digital solar/battery panels and the two-position switch. All sizes are
 * fractions of the display area, so the layout scales with _w and _h.
 */
public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract {

	// ==================================================================================
	// DIGITALE INFO WP =================================================================
	//
	/**
	 * Digitale Waarde met Zonnetracker
	 * 0: Normaal Getekend. 51: Alleen de Labels.
	 */
	@Override
    public void drawDigitalValueWPSuntrack(Graphics2D g2d, TextDrawManager tdm, int drawMode, int _w, int _h, DigitaalWPSuntrack.WPSuntrackObject stObj) {
		try {
			// ----------------
			// -- Dimensies
			// ----------------
			// Normale X en W
			double xDisplay = getXDisplay(_w, _h);
			double wDisplay = getWDisplay(_w, _h);

			// Geen Y en H die door de Offsets Worden Verschoven
			double yDisplay = getYDisplayNoOffsets(_w, _h);
			double hDisplay = getHDisplayNoOffsets(_w, _h);

			// Bepaal de Grootte van het Icon...
			double sMainIcon = wDisplay * 0.15;
			double xMainIcon = xDisplay + (sMainIcon * 0.05);
			// Places the icon at 58% of the free height. For example, hDisplay 200 and sMainIcon
			// 60 give yDisplay + 81.2.
			double yMainIcon = yDisplay + ((hDisplay - sMainIcon) * 0.58);

			double digitBackW = wDisplay * 0.304;
			double digitBackH = hDisplay * 0.365;
			// The right column is wider than the left one. With wDisplay 400, the left column
			// spans 72.8 to 194.4 and the right column spans 210 to 380.
			double digitBack2W = wDisplay * 0.425;
			
			double digitBack1Y = yDisplay + (hDisplay * 0.185);
			double digitBack2Y = yDisplay + (hDisplay * 0.650);
			
			double digitBack1X = xDisplay + (wDisplay * 0.182);
			double digitBack2X = xDisplay + (wDisplay * 0.182);

			double digitBack3Y = yDisplay + (hDisplay * 0.185);
			double digitBack4Y = yDisplay + (hDisplay * 0.650);
			
			double digitBack3X = xDisplay + (wDisplay * 0.525);
			double digitBack4X = xDisplay + (wDisplay * 0.525);
			
			// Modes 20, 21 and 22 draw only one icon at the image origin. Every other mode draws
			// the boxes and units, mode 51 adds labels, and mode 0 adds labels, the status icon
			// and the values.
			switch (drawMode) {

			// Grijze Indicator
			case 20:
				// Haal het Plaatje Uit Onze Buffer...
				BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("indicator_gray.png", (int) sMainIcon, skinColors.colorSliderBack );
				// Zet Dit op het Scherm in de Linker Corner...
				g2d.drawImage(shuntImage, null, 0, 0);
                break;

			// Groene Indicator
			case 21:
				shuntImage = KlokkenBuffer.getInstance().getIcon("indicator_green.png", (int) sMainIcon, skinColors.colorSliderBack );
				// Zet Dit op het Scherm in de Linker Corner...
				g2d.drawImage(shuntImage, null, 0, 0);
                break;
				
			// Zon Icon...
			case 22: shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png",(int)sMainIcon, skinColors.colorSliderBack);
				// Zet Dit op het Scherm in de Linker Corner...
				g2d.drawImage(shuntImage, null, 0, 0);
				break;
				
			default: 
				// Only mode 0 gets the status icon. Mode 51 and the other default modes keep the
				// box area without it.
				if (drawMode == 0) {
					// Status Icon: Zon, Zon met Wolk of Maan
					shuntImage = KlokkenBuffer.getInstance().getIcon(stObj.state == 2?"icon-sun.png" : stObj.state == 1?"icon-sun_cloud.png" :"icon-moon.png",(int)sMainIcon, skinColors.colorSliderBack);
					// Zet Dit op het Scherm...
					g2d.drawImage(shuntImage, null, (int)xMainIcon, (int)yMainIcon);
				} // END: IF (drawMode == 0)
				
				// ----------------------------
				// -- Teken de Boxen
				// ----------------------------
			    // -- Selecteer kleur
			    g2d.setStroke(STROKE_10_SQUARE);
			    g2d.setColor(skinColors.colorKaderLine2);
			    
			    // -- Teken Nu het Vierkant
			    g2d.drawRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH);
			    g2d.drawRect((int)digitBack2X, (int)digitBack2Y, (int)digitBackW, (int)digitBackH);
			    g2d.drawRect((int)digitBack3X, (int)digitBack3Y, (int)digitBack2W, (int)digitBackH);
			    g2d.drawRect((int)digitBack4X, (int)digitBack4Y, (int)digitBack2W, (int)digitBackH);
			    
			    
			    // ----------------------------
				// -- Teken Naam Iconen...
				// ----------------------------
				// -- Icon...
				BufferedImage sIconImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png",(int)(digitBackH * 0.80), skinColors.colorSliderFront1);
				// The icon is 80% of the box height, inset 15% of the height from the left and 10%
				// from the top.
				g2d.drawImage(sIconImage, null, (int)(digitBack1X + (digitBackH * 0.15)), (int)(digitBack1Y + (digitBackH * 0.10)) );
				
				// -- Icon...
				sIconImage = KlokkenBuffer.getInstance().getIcon("icon-sun2.png",(int)(digitBackH * 0.80), skinColors.colorSliderFront1);
				g2d.drawImage(sIconImage, null, (int)(digitBack2X + (digitBackH * 0.15)), (int)(digitBack2Y + (digitBackH * 0.10)) );
				
				// -- Icon...
				sIconImage = KlokkenBuffer.getInstance().getIcon("icon-power2.png",(int)(digitBackH * 0.80), skinColors.colorSliderFront1);
				g2d.drawImage(sIconImage, null, (int)(digitBack3X + (digitBackH * 0.15)), (int)(digitBack3Y + (digitBackH * 0.10)) );
				// The same power icon is reused for both right-hand boxes.
				g2d.drawImage(sIconImage, null, (int)(digitBack4X + (digitBackH * 0.15)), (int)(digitBack4Y + (digitBackH * 0.10)) );
				
				// -------------------
				// -- Eenheden
				// -------------------
				// ... "V"
				tdm.setColor( skinColors.colorUnitText ); tdm.setAlignment(0);
				// Units sit at 87% of the box width, just right of the values, which are anchored
				// at 84%.
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(digitBackH * 0.30) , (int)(digitBack1X + (digitBackW * 0.87)), (int)(digitBack1Y + (digitBackH * 0.28)), 0.0);
				
				// ... "A"
				tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int)(digitBackH * 0.30) , (int)(digitBack1X + (digitBackW * 0.87)), (int)(digitBack1Y + (digitBackH * 0.72)), 0.0);
				
				// ... "V"
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int)(digitBackH * 0.30) , (int)(digitBack2X + (digitBackW * 0.87)), (int)(digitBack2Y + (digitBackH * 0.28)), 0.0);
				
				// ... "kWh"
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "kWh", (int)(digitBackH * 0.30) , (int)(digitBack3X + (digitBack2W * 0.74)), (int)(digitBack3Y + (digitBackH * 0.50)), 0.0);
				
				// ... "MWh"
				tdm.setAlignment(0);
				tdm.drawTextOnlyAscentOnSpot(g2d, "MWh", (int)(digitBackH * 0.30) , (int)(digitBack4X + (digitBack2W * 0.74)), (int)(digitBack4Y + (digitBackH * 0.50)), 0.0);

				
				// -----------------------
				// -- Teken Veld Namen
				// -----------------------
				if (drawMode == 0 || drawMode == 51) {
				    // The color is set again because the units above left the text manager on
				    // colorUnitText.
				    tdm.setColor( skinColors.colorTitleText1 );
				    tdm.setAlignment(0);
				    
				    // Teken de Labels boven de Boxen
					tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),(int)(digitBackW * 0.05), (int)digitBack1X, (int)(digitBack1Y - digitBackW * 0.035), 0.0 );
					tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSolar"),(int)(digitBackW * 0.05), (int)digitBack1X, (int)(digitBack2Y - digitBackW * 0.035), 0.0 );
					tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblDay"),(int)(digitBackW * 0.05), (int)digitBack3X, (int)(digitBack3Y - digitBackW * 0.035), 0.0 );
					tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblTotal"),(int)(digitBackW * 0.05), (int)digitBack4X, (int)(digitBack4Y - digitBackW * 0.035), 0.0 );
					
				}
				if (drawMode == 0) {

				    // -- Zet Tekst kleur
				    tdm.setColor( skinColors.colorTitleText1 );
				    tdm.setAlignment(2);
				    // Formatter 2 applies only to the PV voltage. The switch to formatter 1 below
				    // must stay before the battery values.
				    tdm.setFormatter(2);
				    
				    // ... PV Voltage
				    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.pvVoltage), (int)(digitBackH * 0.30) , (int)(digitBack2X + (digitBackW * 0.84)), (int)(digitBack2Y + (digitBackH * 0.28)), 0.0);
				    
				    tdm.setFormatter(1);
				    // ... Batt Voltage
				    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.battVoltage), (int)(digitBackH * 0.30) , (int)(digitBack1X + (digitBackW * 0.84)), (int)(digitBack1Y + (digitBackH * 0.28)), 0.0);
				    // ... Batt Current
				    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.battCurrent), (int)(digitBackH * 0.30) , (int)(digitBack1X + (digitBackW * 0.84)), (int)(digitBack1Y + (digitBackH * 0.72)), 0.0);
				    // ... PV Status
				    tdm.drawTextOnlyAscentOnSpot(g2d, stObj.pvState, (int)(digitBackH * 0.30) , (int)(digitBack2X + (digitBackW * 0.84)), (int)(digitBack2Y + (digitBackH * 0.72)), 0.0);

				    // ... Dag Teller
				    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.dayCount), (int)(digitBackH * 0.30) , (int)(digitBack3X + (digitBack2W * 0.71)), (int)(digitBack3Y + (digitBackH * 0.50)), 0.0);
				    // ... Totaal Teller
				    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.totalCount), (int)(digitBackH * 0.30) , (int)(digitBack4X + (digitBack2W * 0.71)), (int)(digitBack4Y + (digitBackH * 0.50)), 0.0);
				} // END: Draw Mode 0
				break;
			} // END: SWITCH drawMode
		} catch (Exception e) {
			// Any exception abandons the rest of the panel; whatever was drawn before it stays on
			// g2d.
			e.printStackTrace();
		} // END: Try/Catch
	}
	
	/**
	 * Digitale Waarde WP Indicator
	 */
	@Override
    public void drawDigitalValueWPIndicator(Graphics2D g2d, TextDrawManager tdm, int drawMode, int _w, int _h, DigitaalWPIndicator.WPIndicatorObject stObj) {
		try {
			
			// ----------------
			// -- Dimensies
			// ----------------
			// Normale X en W
			double xDisplay = getXDisplay(_w, _h);
			double wDisplay = getWDisplay(_w, _h);

			// Geen Y en H die door de Offsets Worden Verschoven
			double yDisplay = getYDisplayNoOffsets(_w, _h);
			double hDisplay = getHDisplayNoOffsets(_w, _h);

			// Bepaal de Grootte van het Icon...
			double sMainIcon = wDisplay * 0.15;
			double xMainIcon = xDisplay + (sMainIcon * 0.05);
			double yMainIcon = yDisplay + ((hDisplay - sMainIcon) * 0.58);

			double digitBackW = wDisplay * 0.304;
			double digitBackH = hDisplay * 0.365;
			
			double digitBack1Y = yDisplay + (hDisplay * 0.185);
			double digitBack2Y = yDisplay + (hDisplay * 0.650);
			
			double digitBack1X = xDisplay + (wDisplay * 0.182);
			double digitBack2X = xDisplay + (wDisplay * 0.182);

			double digitBack3Y = yDisplay + (hDisplay * 0.185);
			double digitBack4Y = yDisplay + (hDisplay * 0.650);
			
			double digitBack3X = xDisplay + (wDisplay * 0.525);
			double digitBack4X = xDisplay + (wDisplay * 0.525);
			
			// Modes 20, 21 and 22 draw nothing for this indicator.
			switch (drawMode) {

			// Deze Modes Tekenen Niets
			case 20:
                break;

			case 21:
                break;
				
			case 22:
				break;
				
			default: 
				// ----------------------------
				// -- Teken de Boxen
				// ----------------------------
			    // -- Selecteer kleur
			    g2d.setStroke(STROKE_10_SQUARE);
			    g2d.setColor(skinColors.colorKaderLine2);
			    
			    // -- Teken Nu het (grote) Vierkant
				g2d.drawRect((int)xDisplay, (int)yDisplay, (int)wDisplay, (int)hDisplay);
			    g2d.drawRect((int)digitBack1X, (int)digitBack1Y, (int)digitBackW, (int)digitBackH);
			    
				tdm.setColor( skinColors.colorUnitText );
				if (drawMode == 0 || drawMode == 51) {
				    tdm.setColor( skinColors.colorTitleText1 );
				}
				if (drawMode == 0) {
				    tdm.setColor( skinColors.colorTitleText1 );
				}
				break;
			} // END: SWITCH drawMode
		} catch (Exception e) {
			e.printStackTrace();
		} // END: Try/Catch
	}
	
	@Override
    public BufferedImage drawCapi2Background(int w, int h) {
		// Width or height of zero or less makes BufferedImage throw before the try, so no image is
		// returned then.
		BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();
		try {
			// Anti Aliasing Aan...
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Only rendering hints are set before dispose, so the result is a fully transparent w
			// by h ARGB image.
			g2d.dispose();
			// Return de Image...
			return biImage;
		}
	}

    /**
	 * Schakelaar met twee standen
	 */
	@Override
    public void draw2StandenSchakelaar(Graphics2D g2d, int pressed, double x, double y, double w, double h) {
		
		// De Afschuining is 20% ....
		// De Kop zit uit 10%...
		double kX = x;
		// The top 20% of h stays free for the slanted top face, which is drawn up to kY minus fo
		// times kH. For h 100 that gives kY at y + 20, kH 80, and a top face rising 16 pixels.
		double kY = y + (h * 0.20);
		double kW = w;
		double kH = h * 0.80;
		
		double fo = 0.20;
		double ho = fo * 0.50;
		// qo is negative, so kX minus qo times kH lies inside the body. For kH 80 that is kX +
		// 2.4.
		double qo = -0.15 * fo;
		double ow = 0.25 * fo;
		double oh = 0.75 * fo;

		int[] xA;
		int[] yA;

		// Eerst het Frame van de Schakelaar... Schuingetekend, etc...
		g2d.setColor(new Color(40, 40, 40));
		
		// Any pressed value other than 0 or 1 draws no frame, sides, face or icons; only the
		// stroke is reset.
		if (pressed == 0) {
			xA = new int[] {(int)(kX - (qo*kH)), (int)(kX + kW - (ho*kH)), (int)(kX + kW), (int)kX};
			yA = new int[] {(int)(kY + kH -(ho*kH)), (int)(kY + kH -(fo*kH)), (int)(kY + kH), (int)(kY +kH)};
			g2d.fillPolygon(xA, yA, xA.length);
		} else if (pressed == 1) {
			// Position 1 mirrors position 0: the high and low edges swap sides.
			xA = new int[] {(int)(kX + (ho*kH)), (int)(kX + kW + (qo*kH)), (int)(kX + kW), (int)kX};
			yA = new int[] {(int)(kY + kH -(fo*kH)), (int)(kY + kH -(ho*kH)), (int)(kY + kH), (int)(kY +kH)};
			g2d.fillPolygon(xA, yA, xA.length);
		}

		// De Zijkanten van de Schakelaar...
		if (pressed == 0) {
			// Rechts "Schuin" 2 Trappen
			g2d.setColor(new Color(20, 20, 20));
			xA = new int[] {(int)(kX+kW-(ho*kH)), (int)(kX+kW), (int)(kX+kW), (int)(kX+kW-(ho*kH)), };
			yA = new int[] {(int)(kY-(fo*kH)), (int)(kY), (int)(kY+kH), (int)(kY+kH-(fo*kH))};
			g2d.fillPolygon(xA, yA, xA.length);
			// Links
			g2d.setColor(new Color(120, 120, 120));
			xA = new int[] {(int)(kX), (int)(kX-(qo*kH)), (int)(kX-(qo*kH)), (int)(kX)};
			yA = new int[] {(int)(kY), (int)(kY-(ho*kH)), (int)(kY+kH-(ho*kH)), (int)(kY+kH)};
			g2d.fillPolygon(xA, yA, xA.length);
			
		} else if (pressed == 1) {
			// Links "Schuin" 2 Trappen
			g2d.setColor(new Color(120, 120, 120));
			xA = new int[] {(int)(kX), (int)(kX+(ho*kH)), (int)(kX+(ho*kH)), (int)(kX)};
			yA = new int[] {(int)(kY), (int)(kY-(fo*kH)), (int)(kY+kH-(fo*kH)), (int)(kY+kH)};
			g2d.fillPolygon(xA, yA, xA.length);
			// Rechts
			g2d.setColor(new Color(20, 20, 20));
			xA = new int[] {(int)(kX+kW+(qo*kH)), (int)(kX+kW), (int)(kX+kW), (int)(kX+kW+(qo*kH))};
			yA = new int[] {(int)(kY-(ho*kH)), (int)(kY), (int)(kY+kH), (int)(kY+kH-(ho*kH))};
			g2d.fillPolygon(xA, yA, xA.length);
		}
		
		
		
		if (pressed == 0) {
			// Zet de achtergrond van de knop Op
			GradientPaint grad = new GradientPaint((int)(kX + (kW * 0.10)), (int)(kY), new Color(80,80,80), (int)(kX + (kW * 0.90)), (int)(kY), new Color(120,120,120), false);
			g2d.setPaint(grad);
			// The face has six points: it is split at the middle of the width, and the tilted end
			// follows the side drawn above.
			xA = new int[] {(int)(kX - (qo*kH)), (int)(kX+(kW / 2.0) + (kH *qo)), (int)(kX+kW-(ho*kH)), (int)(kX+kW-(ho*kH)), (int)(kX+(kW / 2.0) + (kH *qo)), (int)(kX - (qo*kH))};
			yA = new int[] {(int)(kY+kH-(ho*kH)), (int)(kY+kH-(ho*kH)), (int)(kY+kH-(fo*kH)), (int)(kY-(fo*kH)), (int)(kY-(ho*kH)), (int)(kY-(ho*kH))};
			g2d.fillPolygon(xA, yA, xA.length);
		} else if (pressed == 1) {
			// Zet de achtergrond van de knop Op
			GradientPaint grad = new GradientPaint((int)(kX + (kW * 0.10)), (int)(kY), new Color(60,60,60), (int)(kX + (kW * 0.90)), (int)(kY), new Color(100,100,100), false);
			g2d.setPaint(grad);
			xA = new int[] {(int)(kX + kW + (qo*kH)), (int)(kX+(kW / 2.0) - (kH *qo)), (int)(kX+(ho*kH)), (int)(kX+(ho*kH)), (int)(kX+(kW / 2.0) - (kH *qo)), (int)(kX + kW + (qo*kH))};
			yA = new int[] {(int)(kY+kH-(ho*kH)), (int)(kY+kH-(ho*kH)), (int)(kY+kH-(fo*kH)), (int)(kY-(fo*kH)), (int)(kY-(ho*kH)), (int)(kY-(ho*kH))};
			g2d.fillPolygon(xA, yA, xA.length);
		}

		
		
		// Iconen...
		Color colorLeft = new Color(255, 40, 40);
		Color colorRight = new Color(40, 255, 40);
		
		// Icon size follows the width. For w 100, factor is 4, giving a ring of about 21 by 22
		// pixels.
		double factor = w * 0.04;
		
    	// Bepaal de Max Dikte...
   	   	float lineThickness = ((int)(w * 0.028)) + 1;
	    
	    g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

	    if (pressed == 0) {
		    // De Linker Knop
		    // De Kleur Moet Een Beetje Donkerder...
		   	g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.1));
		    g2d.drawOval((int)(x + (w * 0.270) - (factor * 2.5)), (int)(y + (h * 0.5) - (factor * 2.1)), (int)(factor * 5.4), (int)(factor * 5.5));
		    // Teken het Lijntje...
		    g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
		    g2d.drawLine((int)(x+(w * 0.710)), (int)(y+(h * 0.5) - (factor * 2.2)), (int)(x+(w * 0.710)), (int)(y+(h * 0.5) + (factor * 2.2)));
	    } else if (pressed == 1) {
		    // De RECHTER Knop
		    // De Kleur Moet Een Beetje Donkerder...
		   	g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
		    g2d.drawOval((int)(x + (w * 0.300) - (factor * 2.4)), (int)(y + (h * 0.5) - (factor * 2.5)), (int)(factor * 5.2), (int)(factor * 5.5));
		    // Teken het Lijntje...
		    g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.10));
		    g2d.drawLine((int)(x+(w * 0.750)), (int)(y+(h * 0.5) - (factor * 1.5)), (int)(x+(w * 0.750)), (int)(y+(h * 0.5) + (factor * 3.0)));
	    }
	    
	    // -----------------
	    // -- Reset Stroke
	    // -----------------
	    g2d.setStroke(STROKE_10_SQUARE);
	}
	
} // END : CLASS
