package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.gui.YCFormatter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {

	@Override
	public void drawDigitalTrimTabValue(Graphics2D g2d, int drawMode, TextDrawManager tdm, int w, int h, double valuePort, double valueStbd, double minValue, double maxValue) {
		double xDisplay = getXDisplay(w,h);
		double yDisplay = getYDisplay(w,h);
		double wDisplay = getWDisplay(w,h);
		double hDisplay = getHDisplay(w,h);

		// Mode 52 pins both values to minValue. Mode 17 pins only port to maxValue, and mode 18
		// pins only starboard. All other modes clamp the values into [minValue, maxValue] first,
		// which keeps the block count at 20 or fewer when maxValue is 100 or less.
		if (drawMode==52) valuePort = minValue;
		else if (drawMode==17) valuePort = maxValue;
		else valuePort = Math.min(maxValue, Math.max(minValue, valuePort));

		if (drawMode==52) valueStbd = minValue;
		else if (drawMode==18) valueStbd = maxValue;
		else valueStbd = Math.min(maxValue, Math.max(minValue, valueStbd));

		//yacht specifieke maten
 		double wBar = 0.30 * wDisplay;
		double xBar1 = xDisplay + 0.05*wDisplay;
		double xBar2 = xDisplay + 0.65*wDisplay;
 		double hBar = 0.75*hDisplay;
		double yBar = yDisplay + 0.048*hDisplay;
 		double wDigit = 0.5*wDisplay;
		double xDigit1 = xDisplay + 0.0*wDisplay;
		double xDigit2 = xDisplay + 0.5 * wDisplay;
		double hDigit = 0.15*hDisplay;
		double yDigit = yDisplay + 0.82*hDisplay;
		double x1line1 = xDisplay + 0.36*wDisplay;
		double x2line1 = xDisplay + 0.40*wDisplay;
		double x1line2 = xDisplay + 0.60*wDisplay;
		double x2line2 = xDisplay + 0.64*wDisplay;

		// ronding hoeken
 		double arcw =  (edge/4.0) * (hBar/32.0);
 		// aantal blokken en stroke
		double maxNrBlocks = 20;
		// The fill count assumes a 0 to 100 scale, whatever minValue and maxValue are, and any
		// fraction adds a block. For example, 35 gives 7.0 and fills blocks 0 to 6, but 35.5 gives
		// 7.1 and, because i < 7.1 also holds for i = 7, fills 8 blocks.
		double nrBlocks1 = (valuePort/100.0) * maxNrBlocks;
		double nrBlocks2 = (valueStbd/100.0) * maxNrBlocks;
 		int textHeight = (int) (hBar / 10.0);
		// The line width is kept at 1 pixel or more so that ticks stay visible on small displays.
		float lineWidth = Math.max(1,(float) (hBar / 100.0));
 		// Rounding keeps 20 blocks close to hBar. For example, hBar 150 gives 7.5, which becomes
 		// 8, so the column is 160 high.
 		int blockHeight = (int) Math.round(hBar / maxNrBlocks + 0.005);
		int gapHeight1 = 0;
		int gapHeight2 = 0;
		// ruimte tussen de blokken afhankelijk van de hoogte
		if (h >= 320) {
			gapHeight1 = 2;
			gapHeight2 = 2;
		} else if (h >= 256) {
			gapHeight1 = 1;
			gapHeight2 = 2;
		} else if (h >= 192) {
			gapHeight1 = 1;
			gapHeight2 = 1;
		} else if (h >= 128) {
			gapHeight1 = 0;
			gapHeight2 = 1;
		}

		// lege kleur
		Color blankBars = CommonDrawFunctions.scaleColor(this.skinColors.colorInstrumentBackground1, -0.25);
 		CommonDrawFunctions cdf =  this.cdf;
		double factor = 0.42;
		// alle blokken
		for (int i = 0; i < maxNrBlocks; i++) {
			// The factor is decreased before its first use, so block 0 uses 0.399 and block 19
			// uses about 0. With wBar = 90, block 0 gets an offset of 35 and a width of 55, and
			// block 19 gets the full 90. The bars therefore widen from the top row down.
			factor -= 0.021;
			int widthOffset = (int) ((1 - i / maxNrBlocks) * factor * wBar);

			// poort blokken
			if (i < nrBlocks1) g2d.setColor(this.skinColors .colorRed);
			else g2d.setColor(blankBars);

			// Mode 18 draws only the starboard column and mode 17 draws only the port column. The
			// pinned value is still computed for the hidden side.
			if (drawMode!=18)  {
				// The port bar is shifted right by the offset, so it stays right-aligned toward
				// the centre. The starboard bar keeps xBar2 and narrows on its right side.
				g2d.fillRoundRect(	(int) (xBar1 + widthOffset),
						(int) (yBar + i * blockHeight + gapHeight1),
						(int) (wBar - widthOffset),
						blockHeight - gapHeight2, (int) arcw, (int) arcw);
			}

			// stbd blokken
			if (i < nrBlocks2) g2d.setColor(this.skinColors.colorGreen);
			else g2d.setColor(blankBars);

			if (drawMode!=17)  {
				g2d.fillRoundRect(	(int) xBar2, (int) (yBar + i * blockHeight + gapHeight1),
						(int) (wBar - widthOffset), blockHeight - gapHeight2, (int) arcw, (int) arcw);
			}

			// tekst niveaus
			if ( (drawMode==0 || drawMode==52) && (i == 1 || i == maxNrBlocks/2.0 || i == (maxNrBlocks-1))) {
        		g2d.setColor(this.skinColors.colorAnalogLines);
 				g2d.setStroke(new BasicStroke(lineWidth));
				g2d.drawLine( (int)x1line1,(int) (yBar + i * blockHeight), (int)x2line1, (int) (yBar + i * blockHeight));
				g2d.drawLine( (int)x1line2,(int) (yBar + i * blockHeight), (int)x2line2, (int) (yBar + i * blockHeight));
				// The previous stroke is restored so that the next block fill does not inherit the
				// tick line width.
				g2d.setStroke(STROKE_10_BUTT);
 
				tdm.setColor(	this.skinColors.colorDigitText );
				tdm.setAlignment(1);
				String txt = "";
				if (i == 1) txt = "0%";
				else if (i == maxNrBlocks-1) txt = "100%";
				else txt = "50%";
				tdm.drawTextOnlyAscentOnSpot(g2d,txt, textHeight, (int) (xDisplay + 0.5 * wDisplay), (int) (yBar + i * blockHeight),
						0);

			}
		}

		// Digits are shown only in mode 0 and show the clamped values, so out-of-range input is
		// displayed as the limit.
		if (drawMode==0) {
			tdm.setColor(	this.skinColors.colorDigitText );
			tdm.setAlignment(1);
			tdm.setFormatter(0);

			tdm.drawTextAscentOnly(g2d,tdm.number2Text(valuePort) + "%", (int) xDigit1, (int) yDigit, (int) wDigit, (int) hDigit);
			tdm.drawTextAscentOnly(g2d,tdm.number2Text(valueStbd) + "%",(int) xDigit2, (int) yDigit, (int) wDigit, (int) hDigit);
		}
	}

	@Override
	public BufferedImage drawStaafOverlayType1( int w, int h, double minValue, double maxValue, int majorDivisions, TextDrawManager tdm, int iFormatter) {

		BufferedImage biImage = new  BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			// A maxValue of 100 or more switches the passed tdm to formatter 0 before any labels
			// are drawn.
			if (maxValue >= 100) tdm.setFormatter(0);

 			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			// vergrootte marge
			int x = (int) (0.14*w);
			int y = (int) (0.09*h);
			// The margins are removed from both sides. For example, w = 200 gives x = 28 and
			// leaves 144, so the scale image is built small and then drawn at (x, y).
			w -= 2 * x;
			h -= 2 * y;
			double startHeight = 0.125 * h;
			double endHeight = h - startHeight;
			double x1 = 0.1 * w;
			double x2 = 0.5 * w;

			// rechte lijn
			// analoge lijn
			g2d.setColor(skinColors.colorAnalogLines);
			// dikkere lijn
			double majorThickness = h / 80;
			g2d.setStroke(new BasicStroke( (int) majorThickness));
			g2d.drawLine( (int) (x + x1), (int) (y + endHeight),(int) (x + x2), (int) (y + endHeight) );
			g2d.drawLine( (int) (x2+x), (int) (y+startHeight),(int) (x2+x), (int) (y + endHeight));
			g2d.setStroke(STROKE_10_BUTT);

			BufferedImage staaflinesvalues = drawStaafLinesAndValues(w, h, tdm, iFormatter,
					0.08*h, startHeight, endHeight, minValue, maxValue, majorDivisions,h/20, majorThickness, 	Color.WHITE );
			g2d.drawImage(staaflinesvalues, x, y, null);
			staaflinesvalues.flush();
		}
		catch (Exception e) { e.printStackTrace(); }
		catch (Throwable t) { /* overige fouten: het tot nu toe getekende beeld teruggeven */ }
		finally { g2d.dispose(); }
		return biImage;
	}

	@Override
	public BufferedImage drawRudderOverlay(TextDrawManager tdm, double w, double h,
                                           double minValue, double maxValue, int minorDivisions, int majorDivisions,
                                           double startAngle, double endAngle, double[][] barValues, String sFont, NumberFormat format) {
		BufferedImage biImage = new  BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			// A maxValue of 100 or more replaces the passed format with a zero-decimal one.
			if (maxValue >= 100) format = YCFormatter.getInstance().getFormatterDecimals(0);

			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			// An end angle at or before the start wraps one turn. For example, 300 to 60 becomes
			// 300 to 420, which is a 120 degree span.
			if (endAngle <= startAngle) endAngle += 360.0;

			double size = Math.min(w, h);
			
 			// The inset combines the inherited offset, border and two edges with 1.2% of the
 			// smaller side.
 			double totalOffset = offset + border + 2*edge + 0.012*size;
 
			// Only the rudder overlay centres a square of side min(w, h). For example, w = 300 and
			// h = 200 gives newx = 50 + totalOffset. The other dials inset the full rectangle and
			// keep its aspect ratio.
			double newx = 0.5*(w - size) + totalOffset;
			double newy = 0.5*(h - size) + totalOffset;
			double neww = size - totalOffset * 2;
			double newh = size - totalOffset * 2;
 
			double diffAngle = endAngle - startAngle;
			double diffValue = maxValue - minValue;

			// barValues draaihoeken bepalen
			if (barValues != null && barValues.length > 0) {
				double[][] aDeg =  new double[barValues.length][barValues[0].length];
				for (int i=0; i<barValues.length; i++) {
					// geen range
					if (barValues[i][1] == 0) {
						aDeg[i][0] = 0; aDeg[i][1] = 0;
					}
					else {
						// start
						aDeg[i][0] = (((barValues[i][0] - minValue) * diffAngle) / diffValue) + startAngle;
						// hoek
						aDeg[i][1] = (((barValues[i][1] - minValue) * diffAngle) / diffValue) + startAngle - aDeg[i][0];
					}
				}
				Color[] aColors = {this.skinColors.colorRed, this.skinColors.colorYellow, this.skinColors.colorGreen, this.skinColors.colorYellow,this.skinColors.colorRed};
				// The rudder bar thickness follows size, whereas the other dials use neww.
				float thickness = (float) (size/20.0);

				BufferedImage bars = drawAnalogBarsType1( null, neww, newh, thickness, aDeg, aColors, this.skinColors.colorInstrumentBackground1);
				g2d.drawImage(bars, (int)newx, (int)newy, null);
				bars.flush();
			}

			BufferedImage analog = drawAnalogRudderLinesAndValues(g2d, neww, newh, sFont, format,
					size * 0.08, startAngle, endAngle, minValue, maxValue, minorDivisions, majorDivisions,
					size/20.0, size/120.0, size/15.0,size/60.0, skinColors.colorAnalogLines);
			g2d.drawImage(analog, (int)newx, (int)newy, null);
			analog.flush();

 			// ook bij Yachtcontrol wel voor roer overlay!!!
			BufferedImage outline = drawShipOutline(((int)(neww)), ((int)(newh)));
			g2d.drawImage(outline, (int)newx, (int)newy, null);
			outline.flush();

		}
		catch (Exception e) { e.printStackTrace(); }
		catch (Throwable t) { /* overige fouten: het tot nu toe getekende beeld teruggeven */ }
		finally { g2d.dispose(); }

		return biImage;
	}

	@Override
	public BufferedImage drawAnalogOverlayType1(TextDrawManager tdm, double w, double h, double minValue, double maxValue,
			int minorDivisions, int majorDivisions,  double startAngle, double endAngle, double[][] barValues, NumberFormat format, boolean isAbs) {
		BufferedImage biImage = new  BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			if (maxValue >= 100) format = YCFormatter.getInstance().getFormatterDecimals(0);

			double size = Math.min(w, h);

 			double totalOffset = offset + border + 2*edge + 0.012*size;

			double newx = totalOffset;
			double newy = totalOffset;
			double neww = w - newx*2;
			double newh = h - newy*2;

			// degrees
			if (endAngle <= startAngle) endAngle += 360.0;
			double diffAngle = endAngle - startAngle;
			double diffValue = maxValue - minValue;
			// barValues
			if (barValues != null && barValues.length > 0) {
				double[][] aDeg =  new double[barValues.length][barValues[0].length];
				for (int i=0; i<barValues.length; i++) {
					// geen range
					if (barValues[i][1] == 0) {
						aDeg[i][0] = 0; aDeg[i][1] = 0;
					}
					else {
						// start
						aDeg[i][0] = (((barValues[i][0] - minValue) * diffAngle) / diffValue) + startAngle;
						// hoek
						aDeg[i][1] = (((barValues[i][1] - minValue) * diffAngle) / diffValue) + startAngle - aDeg[i][0];
					}
				}
				Color[] aColors = {this.skinColors.colorRed, this.skinColors.colorYellow, this.skinColors.colorGreen, this.skinColors.colorYellow,this.skinColors.colorRed};
				float thickness = (float) (neww/20.0);

				BufferedImage bars = drawAnalogBarsType1( null, neww, newh, thickness, aDeg, aColors, this.skinColors.colorInstrumentBackground1);

				g2d.drawImage(bars, (int)newx, (int)newy, null);
				bars.flush();
			}

			BufferedImage analog = drawAnalogLinesAndValues( g2d, tdm, neww, newh, format, isAbs,
					startAngle, endAngle, minValue, maxValue,
					minorDivisions, majorDivisions, w/20.0, w/120.0,  w/15.0, w/60.0);

			g2d.drawImage(analog, (int)newx, (int)newy, null);
			analog.flush();

		}
		catch (Exception e) { e.printStackTrace(); }
		catch (Throwable t) { /* overige fouten: het tot nu toe getekende beeld teruggeven */ }
		finally { g2d.dispose(); }

		return biImage;
	}

	@Override
	public BufferedImage drawAnalogOverlayType2(TextDrawManager tdm, double w, double h, double minValue,
			double maxValue, int minorDivisions, int majorDivisions,
			double startAngle, double endAngle, double[][] barValues, NumberFormat format) {
		BufferedImage biImage = new  BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			if (maxValue >= 100) format = YCFormatter.getInstance().getFormatterDecimals(0);

			double size = Math.min(w, h);
			
 			double totalOffset = offset + border + 2*edge + 0.012*size;
 
			double newx = totalOffset;
			double newy = totalOffset;
			double neww = w - newx*2;
			double newh = h - newy*2;

			if (endAngle <= startAngle) endAngle += 360.0;
			double diffAngle = endAngle - startAngle;
			double diffValue = maxValue - minValue;

			// barValues
			if (barValues != null && barValues.length > 0) {
				double[][] aDeg =  new double[barValues.length][barValues[0].length];
				for (int i=0; i<barValues.length; i++) {
					// geen range
					if (barValues[i][1] == 0) {
						aDeg[i][0] = 0; aDeg[i][1] = 0;
					}
					else {
						// start
						aDeg[i][0] = (((barValues[i][0] - minValue) * diffAngle) / diffValue) + startAngle;
						double startAngleCur = aDeg[i][0];
						// hoek
						aDeg[i][1] = (((barValues[i][1] - minValue) * diffAngle) / diffValue) + startAngle - startAngleCur;
					}
				}
				Color[] aColors = {this.skinColors.colorRed, this.skinColors.colorYellow, this.skinColors.colorGreen, this.skinColors.colorYellow, this.skinColors.colorRed};
				float thickness = (float) (neww/20.0);

				BufferedImage bars = drawAnalogBarsType2( null, neww, newh, thickness, aDeg, aColors, this.skinColors.colorInstrumentBackground1);

				g2d.drawImage(bars, (int)newx, (int)newy, null);
				bars.flush();
			}

			BufferedImage analog = drawAnalogLinesAndValues( g2d, tdm, neww, newh, format, false,
					startAngle, endAngle, minValue, maxValue,
					minorDivisions, majorDivisions, w/20.0, w/120.0,  w/15.0, w/60.0);

			g2d.drawImage(analog, (int)newx, (int)newy, null);
			analog.flush();

		}
		catch (Exception e) { e.printStackTrace(); }
		catch (Throwable t) { /* overige fouten: het tot nu toe getekende beeld teruggeven */ }
		finally { g2d.dispose(); }

		return biImage;
	}

	@Override
	public BufferedImage drawAnalogOverlayType3(TextDrawManager tdm, double w, double h, double minValue,
			double maxValue, int minorDivisions, int majorDivisions,
			double startAngle, double endAngle, double[][] barValues, NumberFormat format, boolean isAbs) {
		BufferedImage biImage = new  BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			if (maxValue >= 100) format = YCFormatter.getInstance().getFormatterDecimals(0);

			double size = Math.min(w, h);
 			double totalOffset = offset + border + 2*edge + 0.012*size;

			double newx = totalOffset;
			double newy = totalOffset;
			double neww = w - newx*2;
			double newh = h - newy*2;

			if (endAngle <= startAngle) endAngle += 360.0;
			double diffAngle = endAngle - startAngle;
			double diffValue = maxValue - minValue;

			// barValues
			if (barValues != null && barValues.length > 0) {
				double[][] aDeg =  new double[barValues.length][barValues[0].length];
				for (int i=0; i<barValues.length; i++) {
					// geen range
					if (barValues[i][1] == 0) {
						aDeg[i][0] = 0; aDeg[i][1] = 0;
					}
					else {
						// start
						aDeg[i][0] = (((barValues[i][0] - minValue) * diffAngle) / diffValue) + startAngle;
						double startAngleCur = aDeg[i][0];
						// hoek
						aDeg[i][1] = (((barValues[i][1] - minValue) * diffAngle) / diffValue) + startAngle - startAngleCur;
					}
				}
				Color[] aColors = {this.skinColors.colorRed, this.skinColors.colorYellow, this.skinColors.colorGreen, this.skinColors.colorYellow, this.skinColors.colorRed};
				// This bar is twice as thick as in types 1 and 2.
				float thickness = (float) (neww/10.0);

				BufferedImage bars = drawAnalogBarsType1( null, neww, newh, thickness, aDeg, aColors, this.skinColors.colorInstrumentBackground1);

				g2d.drawImage(bars, (int)newx, (int)newy, null);
				bars.flush();
			}

			BufferedImage analog = drawAnalogLinesAndValues3( g2d, tdm,
					neww, newh, format, isAbs, startAngle, endAngle, minValue, maxValue,
					minorDivisions, majorDivisions, w/20.0, w/120.0,  w/15.0, w/60.0);

			g2d.drawImage(analog, (int)newx, (int)newy, null);
			analog.flush();

		}
		catch (Exception e) { e.printStackTrace(); }
		catch (Throwable t) { /* overige fouten: het tot nu toe getekende beeld teruggeven */ }
		finally { g2d.dispose(); }

		return biImage;
	}

	@Override
	public BufferedImage drawAnalogRelWindDirOverlayType1(TextDrawManager tdm, double w, double h,
                                                          String sFont, NumberFormat nf) {
		BufferedImage biImage = new  BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = biImage.createGraphics();

		try {
			double size = Math.min(w, h);
			
 			double totalOffset = offset + border + 2*edge + 0.012*size;

			double newx = totalOffset;
			double newy = totalOffset;
			double neww = w - newx*2;
			double newh = h - newy*2;

 			g2d = CommonDrawFunctions.setRenderingHints(g2d);

			// barValues
			int[][] aDeg =  {{110,40},{30,40}};
			Color[] aColor = {this.skinColors.colorRed, this.skinColors.colorGreen};
			float thickness =  (float)(neww)/20;

			BufferedImage bars = drawAnalogBarsRelWindDir( g2d, neww, newh, thickness, aDeg, aColor, this.skinColors.colorInstrumentBackground1);
			g2d.drawImage(bars, (int)newx, (int)newy, null);
			bars.flush();

			BufferedImage lines2 = drawAnalogLinesType1(neww, newh, neww/20.0, neww/120.0, 0, 360, 36, skinColors.colorAnalogLines);
			g2d.drawImage(lines2, (int)newx, (int)newy, null);
			lines2.flush();

			// The thicker ticks are drawn after the thinner set so that they paint over it where
			// they coincide.
			BufferedImage lines1 = drawAnalogLinesType1(neww, newh, neww/15.0, neww/60.0, 0, 360, 12, skinColors.colorAnalogLines);
			g2d.drawImage(lines1, (int)newx, (int)newy, null);
			lines1.flush();

			BufferedImage values = drawAnalogValuesWind(neww, newh, newh * 0.08, sFont, nf);
			g2d.drawImage(values, (int)newx, (int)newy, null);
			values.flush();

			// At 85% size with a 7.5% shift on each side, 0.075 + 0.85 + 0.075 = 1, so the outline
			// stays centred in the dial.
			BufferedImage outline = drawShipOutline(((int)(neww*0.85)), ((int)(newh*0.85)));
			g2d.drawImage(outline, (int)(newx + (neww * 0.075)), (int)(newy + (newh * 0.075)), null);
			outline.flush();

			bars.flush();
			lines1.flush();
			lines2.flush();
			values.flush();
		}
		catch (Exception e) { e.printStackTrace(); }
		catch (Throwable t) { /* overige fouten: het tot nu toe getekende beeld teruggeven */ }
		finally { g2d.dispose(); }

		return biImage;
	}

}
