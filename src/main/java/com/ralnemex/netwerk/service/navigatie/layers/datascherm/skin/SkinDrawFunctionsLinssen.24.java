package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarUtils;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad.SimradRadarSettings;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;

public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {

	@Override
	public void drawKlokText(Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, 
			String dataScreenName, TextDrawManager tdm, int alignment,
			int w1, int h1, int fontSize)
	{
		if(dataScreenName.isEmpty()) return;

		// Inset applied on every side. E.g. offset 2, border 3, edge 1 give 6, so w1 100 leaves
		// neww 88.
		double totalOffset = offset + border + edge;

		double neww = w1 - 2 * totalOffset;
		double newh = h1 - 2 * totalOffset;

		double x = totalOffset;
		double y = totalOffset + newh * 0.1;
		double y1 = totalOffset + newh * 0.14;
		double y2 = totalOffset + newh * 0.55;
		double w = neww;
		double h1Line = newh * 0.8;
		double h2Lines = newh * 0.35;
		tdm.setColor(skinColors.colorTitleText1);
		tdm.setAlignment(alignment);

		// A height of exactly 8 always falls through to the single-line branch, even with a space
		// in the name.
		if (bDoubleTextLines && dataScreenName.contains(" ") && h1 != 8) {
			// Split at the space closest to the middle of the name
			int half = (dataScreenName.length()) / 2;
			int pos1 = dataScreenName.substring(0, half).lastIndexOf(' ');
			int pos2 = dataScreenName.indexOf(' ', half);
			String s1 = "";
			String s2 = "";
			if (pos2 != -1 && half - pos1 >= pos2 - half) {
				s1 = dataScreenName.substring(0, pos2).trim();
				s2 = dataScreenName.substring(pos2).trim();
			} else {
				s1 = dataScreenName.substring(0, pos1).trim();
				s2 = dataScreenName.substring(pos1).trim();
			}
			// fontSize 0 selects the calls that take a box width and height; any other value draws
			// at that size around an anchor point.
			if(fontSize == 0)
			{
				tdm.drawDoubleTextAscentOnly(g2d, s1, s2, alignment, (int) x, (int) y1, (int) y2, (int) w, (int) h2Lines);
			}
			else
			{
				// Alignment 1 anchors at the middle, 2 at the right inner edge; any other value
				// keeps the left inner edge in x.
				if (alignment == 1)
				{
					x = w1 / 2;
				}
				else if (alignment == 2)
				{
					x = w1 - totalOffset;
				}
				y1 = totalOffset  + newh * 0.32 ;
				y2 = totalOffset  + newh * 0.72 ;
				tdm.drawTextOnlyAscentOnSpot(g2d, s1, fontSize, (int) x, (int) y1, 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, s2, fontSize, (int) x, (int) y2, 0);
			}
		} else {
			
			if(fontSize == 0)
			{
				tdm.drawTextAscentOnly(g2d, dataScreenName, (int) x, (int) y, (int) w, (int) h1Line);
			}
			else
			{
				if (alignment == 1)
				{
					x = w1 / 2;
				}
				else if (alignment == 2)
				{
					x = w1 - totalOffset;
				}
				y = h1 / 2;
				tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, (int) x, (int) y, 0);
			}
		}
	}

	/**
	 * Same layout as the int variant, translated by rect.x and rect.y.
	 */
	@Override
	public void drawKlokText(Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, 
			String dataScreenName, TextDrawManager tdm, int alignment,
			Rectangle rect, int fontSize)
	{
		if(dataScreenName.isEmpty()) return;

		double totalOffset = offset + border + edge;

		double neww = rect.width - 2 * totalOffset;
		double newh = rect.height - 2 * totalOffset;

		double x = rect.x + (totalOffset);
		double y = rect.y + (totalOffset + newh * 0.1);
		double y1 = rect.y + (totalOffset + newh * 0.14);
		double y2 = rect.y + (totalOffset + newh * 0.55);
		double w = neww;
		double h1Line = newh * 0.8;
		double h2Lines = newh * 0.35;
		tdm.setColor(skinColors.colorTitleText1);
		tdm.setAlignment(alignment);

		// A rect height of exactly 8 always gets one line, as in the int variant.
		if (bDoubleTextLines && dataScreenName.contains(" ") && rect.height != 8) {
			// Split at the space closest to the middle of the name
			int half = (dataScreenName.length()) / 2;
			int pos1 = dataScreenName.substring(0, half).lastIndexOf(' ');
			int pos2 = dataScreenName.indexOf(' ', half);
			String s1 = "";
			String s2 = "";
			if (pos2 != -1 && half - pos1 >= pos2 - half) {
				s1 = dataScreenName.substring(0, pos2).trim();
				s2 = dataScreenName.substring(pos2).trim();
			} else {
				s1 = dataScreenName.substring(0, pos1).trim();
				s2 = dataScreenName.substring(pos1).trim();
			}
			if(fontSize == 0)
			{
				tdm.drawDoubleTextAscentOnly(g2d, s1, s2, alignment, (int) x, (int) y1, (int) y2, (int) w, (int) h2Lines);
			}
			else
			{
				if (alignment == 1)
				{
					x = rect.x + (rect.width / 2);
				}
				else if (alignment == 2)
				{
					x = rect.x + (rect.width  - totalOffset);
				}
				y1 = rect.y + (totalOffset  + newh * 0.32);
				y2 = rect.y + (totalOffset  + newh * 0.72 );
				tdm.drawTextOnlyAscentOnSpot(g2d, s1, fontSize, (int) x, (int) y1, 0);
				tdm.drawTextOnlyAscentOnSpot(g2d, s2, fontSize, (int) x, (int) y2, 0);
			}
		} else {
			if(fontSize == 0)
			{
				tdm.drawTextAscentOnly(g2d, dataScreenName, (int) x, (int) y, (int) w, (int) h1Line);
			}
			else
			{
				if (alignment == 1)
				{
					x = rect.x + (rect.width / 2);
				}
				else if (alignment == 2)
				{
					x = rect.x + (rect.width  - totalOffset);
				}
				// Anchors at 49% of the height; the int variant uses h1 / 2.
				y = rect.y + 0.49 * rect.height;
				tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, (int) x, (int) y, 0);
			}
		}
	}

	@Override
	public void drawBackgroundDatascreen(Graphics2D g2d, int w, int h) {
		g2d.setColor(skinColors.colorDatascreenBackground2);
		g2d.fillRect(0, 0, w, h);
	}

	@Override
	public void drawBackgroundInstrument(Graphics2D g2d, int w, int h) {
		g2d.setColor(skinColors.colorInstrumentBackground1);
		g2d.fillRect(0, 0, w, h);
	}

	@Override
	public void drawBackgroundWithBezel(Graphics2D g2d, int w, int h) {
		g2d.setColor(skinColors.colorDatascreenBackground2);
		g2d.fillRect(0, 0, w, h);
		g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorDatascreenBackground2, -0.25));
		g2d.drawLine(0, 1,   w - 1, 1);
		g2d.drawLine(1, 0,   1, h - 1);
		g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorDatascreenBackground2, 0.25));
		g2d.drawLine(w - 2, 0,   w - 2, h - 1);
		g2d.drawLine(0, h - 2,   w - 1, h - 2);
		g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorDatascreenBackground2, -0.25));
		g2d.drawLine(w - 1, 0,   w - 1, h - 1);
		g2d.drawLine(0, h - 1,   w - 1, h - 1);
		g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorDatascreenBackground2, 0.25));
		// The outer ring is drawn last, so it wins the corner pixels where the inner lines run to
		// the edge. Inner and outer rings get opposite shading, 25% darker or lighter than the
		// background.
		g2d.drawLine(0, 0,   w - 1, 0);
		g2d.drawLine(0, 0,   0, h - 1);
	}

	@Override
	public void drawRadarText(Graphics2D g2d, TextDrawManager tdm, String sDistance2Cursor, String sBearing2Cursor, int w, int h)
	{
		// Integer division happens before widening to double, e.g. max 650 gives 20, not 20.3125.
		double rand2 = Math.max(w, h) / 32;
		int w1 = (w - (2 * (offset + edge)));
		int h1 = (h - (2 * (offset + edge)));

		int yPosOffset1 = (int)(offset + edge + (0.25 * rand2));
		int yPosOffset2 = offset + edge;

		int xPosOffset1 = (int)(offset + edge + (0.25 * rand2));
		double textWidth = (double)w * 0.7;
		double textHeight = (double)(Math.max(w, h)) * 0.03;

		tdm.setAlignment(0);
		tdm.setColor(skinColors.colorTitleText1);
		tdm.drawText(g2d, "Radar mode: Head UP", xPosOffset1, yPosOffset1, (int)textWidth, (int)textHeight);

		double dRange = 0;
		if(NavigatieSettings.getInstance().getRadarType() == 2)
		{
			dRange = SimradRadarSettings.getInstance().GetRadarRangeNm(SimradRadarSettings.getInstance().getAB());
		}
		else
		{
			dRange = RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange());
		}

		// The decimal count follows the RadarSettings range index even when dRange came from the
		// Simrad settings. Ring spacing is a fifth of the range: dRange 0.125 shows "0.025" and
		// "0.125" with 4 decimals here; below, 1.5 shows "0.3" and "1.5" with 3.
		if(RadarSettings.getInstance().getRadarRange() < 1)
		{
			tdm.drawText(g2d, "Range rings: " + (Math.round(dRange * 2000.000) / 10000.000) + " nm", xPosOffset1, (int)(yPosOffset1 + (h1 * 0.03)), (int)textWidth, (int)textHeight);
			tdm.drawText(g2d, "Range: " + (Math.round(dRange * 10000.000) / 10000.000) + " nm", xPosOffset1, (int)(yPosOffset1 + (h1 * 0.06)), (int)textWidth, (int)textHeight);
		}
		else
		{
			tdm.drawText(g2d, "Range rings: " + (Math.round(dRange * 200.000) / 1000.000) + " nm", xPosOffset1, (int)(yPosOffset1 + (h1 * 0.03)), (int)textWidth, (int)textHeight);
			tdm.drawText(g2d, "Range: " + (Math.round(dRange * 1000.000) / 1000.000) + " nm", xPosOffset1, (int)(yPosOffset1 + (h1 * 0.06)), (int)textWidth, (int)textHeight);
		}
		// Bottom-anchored: the distance sits on the last line and the bearing one 3% step above.
		tdm.drawText(g2d, "Cursor distance: " + sDistance2Cursor + " nm", xPosOffset1, (int)(h - (textHeight) - yPosOffset2), (int)textWidth, (int)textHeight);
		tdm.drawText(g2d, "Cursor bearing: " + sBearing2Cursor + "\u00b0", xPosOffset1, (int)(h - (textHeight) - (yPosOffset2 + (h1 * 0.03))), (int)textWidth, (int)textHeight);
	}

	@Override
	public void drawStuurautomaatButton(Graphics2D g2d, boolean pressed, int buttonType, int colorType, TextDrawManager tdm, 
			String title, int x, int y, int w, int h, boolean bNearLeft, boolean bNearTop, int iDataServer)
	{
		Color lightColor;
		Color	normalColor;
		Color	darkColor;
		Color	textColor;

		// With iDataServer 0 the button moves 4 px away from the nearest left/top edge, and below
		// its top is raised by offset + edge.
		if(iDataServer == 0)
		{
			x += bNearLeft ? 4 : -4;
			y += bNearTop ? 4 : -4;
		}

		switch(colorType)
		{
		case 0: lightColor = skinColors.colorAutopilotButtonGrayLight; normalColor = skinColors.colorAutopilotButtonGrayNormal; darkColor = skinColors.colorAutopilotButtonGrayDark; textColor = skinColors.colorAutopilotButtonGrayText; break;
		case 1: lightColor = skinColors.colorAutopilotButtonRedLight; normalColor = skinColors.colorAutopilotButtonRedNormal; darkColor = skinColors.colorAutopilotButtonRedDark; textColor = skinColors.colorAutopilotButtonRedText; break;
		// Unknown colorType values fall back to the gray set.
		default: lightColor = skinColors.colorAutopilotButtonGrayLight; normalColor = skinColors.colorAutopilotButtonGrayNormal; darkColor = skinColors.colorAutopilotButtonGrayDark; textColor = skinColors.colorAutopilotButtonGrayText; break;
		}

		int cx = x;
		int cy = y;
		int cw = w;
		int ch = h;

		if(iDataServer == 0)
		{
			cy = y - offset - edge;
		}

		g2d.setStroke(new BasicStroke((float)(edge * 0.66)));

		if(buttonType == 0)
		{
			g2d.setColor(normalColor);
			g2d.fillRect(cx, cy, cw, ch);

			if(pressed) g2d.setColor(darkColor);
			else        g2d.setColor(lightColor);

			g2d.drawLine(cx, cy,   cx + cw, cy);
			g2d.drawLine(cx, cy,   cx, cy + ch);

			// Pressed swaps the bevel colours so the button looks sunk.
			if(pressed) g2d.setColor(lightColor);
			else        g2d.setColor(darkColor);

			g2d.drawLine(cx + cw, cy,   cx + cw, cy + ch);
			g2d.drawLine(cx, cy + ch,   cx + cw, cy + ch);
		}
		else if(buttonType == 1)
		{
			// gradient is an instance field, so the last paint built stays on the object between
			// calls. Pressed swaps the light and dark ends across the middle fifth of the button.
			if(!pressed) gradient = new GradientPaint((int)(cx + (0.4 * cw)),(int)(cy + (0.4 * ch)), lightColor, (int)(cx + (0.6 * cw)), (int)(cy + (0.6 * ch)), darkColor);
			else         gradient = new GradientPaint((int)(cx + (0.4 * cw)),(int)(cy + (0.4 * ch)), darkColor, (int)(cx + (0.6 * cw)), (int)(cy + (0.6 * ch)), lightColor);

			g2d.setPaint(gradient);
			g2d.fillOval(cx, cy, cw, ch);
			g2d.setColor(normalColor);
			g2d.fillOval(cx + edge, cy + edge, cw - (2 * edge), ch - (2 * edge));
		}
		else if(buttonType == 2)
		{
			g2d.setColor(normalColor);

			Polygon p1 = new Polygon();
			p1.addPoint(cx + cw, cy);
			p1.addPoint(cx + cw, cy + ch);
			p1.addPoint(cx, cy + (ch / 2));
			g2d.fillPolygon(p1);

			if(!pressed) g2d.setColor(darkColor);
			else         g2d.setColor(lightColor);

			g2d.drawLine(cx + cw, cy,   cx + cw, cy + ch);
			g2d.drawLine(cx, cy + (ch / 2),   cx + cw, cy + ch);

			if(!pressed) g2d.setColor(lightColor);
			else         g2d.setColor(darkColor);

			g2d.drawLine(cx, cy + (ch / 2),   cx + cw, cy);
		}
		else if(buttonType == 3)
		{
			g2d.setColor(normalColor);

			Polygon p1 = new Polygon();
			p1.addPoint(cx + cw, cy + (ch / 2));
			p1.addPoint(cx, cy + ch);
			p1.addPoint(cx, cy);
			g2d.fillPolygon(p1);

			if(!pressed) g2d.setColor(darkColor);
			else         g2d.setColor(lightColor);

			g2d.drawLine(cx + cw, cy + (ch / 2),   cx, cy + ch);

			if(!pressed) g2d.setColor(lightColor);
			else         g2d.setColor(darkColor);

			g2d.drawLine(cx, cy,   cx, cy + ch);
			g2d.drawLine(cx, cy,   cx + cw, cy + (ch / 2));
		}

		// Any buttonType other than 0-3 draws no shape, only the title.
		tdm.setColor(textColor);
		tdm.setAlignment(1);

		if(buttonType == 0)
		{
			// Text size is a quarter of the height. A pressed button shifts its label 0.2*edge
			// down-right, an unpressed one up-left, to match the bevel.
			if(!pressed) tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + (cw / 2) - (0.2 * edge)), (int)(cy + (ch / 2) - (0.2 * edge)), 0);
			else         tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + (cw / 2) + (0.2 * edge)), (int)(cy + (ch / 2) + (0.2 * edge)), 0);
		}
		else if(buttonType == 1)
		{
			if(!pressed) tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + (cw / 2) - (0.2 * edge)), (int)(cy + (ch / 2) - (0.2 * edge)), 0);
			else         tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + (cw / 2) + (0.2 * edge)), (int)(cy + (ch / 2) + (0.2 * edge)), 0);
		}
		else if(buttonType == 2)
		{
			// The left-pointing triangle is wide on the right, so the label moves 0.15*cw right;
			// type 3 moves it left.
			if(!pressed) tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + (cw / 2) - (0.2 * edge) + (0.15 * cw)), (int)(cy + (ch / 2) - (0.2 * edge)), 0);
			else         tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + (cw / 2) + (0.2 * edge) + (0.15 * cw)), (int)(cy + (ch / 2) + (0.2 * edge)), 0);
		}
		else if(buttonType == 3)
		{
			if(!pressed) tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + (cw / 2) - (0.2 * edge) - (0.15 * cw)), (int)(cy + (ch / 2) - (0.2 * edge)), 0);
			else         tdm.drawTextOnSpot(g2d, title, (int)(0.25 * ch), (int)(cx + (cw / 2) + (0.2 * edge) - (0.15 * cw)), (int)(cy + (ch / 2) + (0.2 * edge)), 0);
		}
	}

	@Override
	public void drawStuurautomaatInfo(Graphics2D g2d, TextDrawManager tdm, String text1, double value2, int iValueAlignment, int iValueFormatter, int w, int h)
	{
		int heightOffset = (int)(h * 0.075);

		int cx = offset;
		int cy = offset;
		int cw = w - (2 * cx);
		int ch = h - (2 * cy);

		int cx2 = cx + (edge + border) + edge;
		int cy2 = cy + (edge + border) + edge;
		int cw2 = (int)((cw - cx2 - (offset + (2 * edge) + border)) * 0.785);
		int ch2 = (int)((ch - cy2 - (offset + (2 * edge) + border)) * 0.735);

		tdm.setColor(skinColors.colorDigitText);
		tdm.setAlignment(iValueAlignment);
		// The label takes the top 38% of ch2 and the value the remaining 62% below it.
		tdm.drawText(g2d, text1, cx2, cy2 + heightOffset, cw2, (int)(ch2 * 0.38));

		// The formatter must be set before deg2Text, which formats value2.
		tdm.setFormatter(iValueFormatter);

		String text2 = tdm.deg2Text(value2);
		tdm.drawText(g2d, text2, cx2, cy2 + heightOffset + (int)(ch2 * 0.38), cw2, (int)(ch2 * 0.62));
	}
}
