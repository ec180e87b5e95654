/*
 * Draws a horizontal bar gauge that shows value2 (speed through water in knots, from getSTWKts) as
 * a fraction of value1 (from getPLD), and saves and loads its settings as XML. Each visit call
 * first pulls new values through DoActionsAndCollectData, which raises bChanged; visit draws only
 * when that flag is set and then clears it. The bar colour comes from configurable percentage
 * bands. The colour picked in normal mode is kept in the color field so that CollectWebserverData
 * can report it with the raw values. fromXML fills the bands and ranges, and toXml writes them
 * back.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.awt.Color;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class PolarBarDisplay extends KlokDataType
{
	private static final Color colorGreen	= new Color(65280);
	private static final Color colorRed	= new Color(16711680);;
	private static final Color colorYellow	= new Color(16776960);;
	/**
	 * Last bar fill colour picked by visit in DRAWMODE_NORMAL, read by CollectWebserverData; other
	 * draw modes leave it unchanged.
	 */
	private Color color = new Color(65280);;
	public double endValue;
	
	public PolarBarDisplay()
	{
		
	}

	/**
	 * Tekent een balk.
	 */
	public void visit(int drawMode)
	{
		try
		{
			// A zero-sized component would produce degenerate rectangles, so nothing is drawn.
			if ((getWidth() <= 0) || (getHeight() <= 0)) return;

			// A failure while collecting data is swallowed, so drawing goes on with the previous
			// value1/value2 and the current bChanged.
			try
			{
				// voer toespassingsspecifieke methode uit die de waarde voor
				// deze klok ophaalt
				DoActionsAndCollectData();
			}
			catch (Exception e)
			{
			}

			// bChanged is raised only by DoActionsAndCollectData when either value differs, so an
			// unchanged reading costs no repaint.
			if (!bChanged)
				return; // Niets tekenen als er niets veranderd is.

			bChanged = false;

			prevValue1 = value1;

			double useValue1 = value1;
			double useValue2 = value2;
			boolean isMetric = false;

			// Negative readings are clamped to zero before any conversion, ratio or label uses
			// them.
			if (useValue1 < 0) useValue1 = 0;
			if (useValue2 < 0) useValue2 = 0;
			// conversie
			if (NavigatieSettings.getInstance().getCfg_speed() == 1)
			{
				useValue1 = NMEAFunctions.NM2KM(useValue1);
				useValue2 = NMEAFunctions.NM2KM(useValue2);
				isMetric = true;
			}
			
			g2d = getGraphics2D(drawMode);

			int w = getWidth();
			int h = getHeight();

			// Toon de afbeelding uit het BackgroundBuffer
			if ((drawMode == DRAWMODE_BACKGROUND) || (drawMode == DRAWMODE_BACKGROUND_2) || (drawMode == DRAWMODE_NORMAL))
			{
				// Background, second-background and normal modes paint the shared digital
				// background from KlokkenBuffer, keyed by this clock's id and current size.
				g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundType1(id, w, h), 0, 0, null);
			}

			tdm.setFormatter(iValueFormatter);
			tdm.setAlignment(iValueAlignment);

			if ((drawMode == DRAWMODE_BACKGROUND) || (drawMode == DRAWMODE_BACKGROUND_2) || (drawMode == DRAWMODE_NORMAL))
			{
				skinDrawFunctions.drawTitleDigital(g2d, (getTitle()), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);
			}

			// The bar track spans 80% of the width, starting at 10% from the left edge and
			// covering vertical 30% to 70%.
			double BarWidth = (w * 0.8);

			if ((drawMode == DRAWMODE_BACKGROUND) || (drawMode == DRAWMODE_NORMAL))
			{
				g2d.setColor(skinDrawFunctions.skinColors.colorAnalogLines);
				// A frame 2 pixels larger on every side is filled first, then the inner track
				// covers it, leaving a 2-pixel border in the line colour.
				g2d.fillRect((int) (w * 0.1) - 2, (int) (h * 0.3) - 2, (int) BarWidth + 4, (int) (h * 0.4) + 4);
				g2d.setColor(skinDrawFunctions.skinColors.colorInstrumentBackground1);
				g2d.fillRect((int) (w * 0.1), (int) (h * 0.3), (int) BarWidth, (int) (h * 0.4));
			}

			double perc = 0.0;
			try
			{
				// Double division does not throw, so a zero useValue1 gives Infinity, or NaN when
				// both values are zero, instead of reaching the catch.
				perc = useValue2 / useValue1;
			}
			catch (Exception e)
			{
				perc = 0.0;
			}

			// The band checks run in a fixed order (red, orange, yellow, green, blue), and each
			// match overwrites the previous colour, so a later band wins where ranges overlap.
			// Green remains when no band matches. The begin/end settings are percentages and are
			// divided by 100 to compare with the ratio. Example: perc 0.85 with a yellow band
			// 80–90 gives 0.80 ≤ 0.85 ≤ 0.90, so yellow.
			if (drawMode == DRAWMODE_NORMAL)
			{
				// Kleur bepalen aan de hand van het percentage
				g2d.setColor(Color.GREEN);
				// Rood
				try
				{
					if ((perc >= (beginPercRed / 100)) && (perc <= (endPercRed / 100)))
					{
						g2d.setColor(Color.RED);
					}
				}
				catch (Exception e)
				{
					System.err.println("rood Error (polarBarDisplay.visit)");
				}
				// oranje
				try
				{
					if ((perc >= (beginPercOrange / 100)) && (perc <= (endPercOrange / 100)))
					{
						g2d.setColor(Color.ORANGE);
					}
				}
				catch (Exception e)
				{
					System.err.println("rood Error (polarBarDisplay.visit)");
				}
				// geel
				try
				{
					if ((perc >= (beginPercYellow / 100)) && (perc <= (endPercYellow / 100)))
					{
						g2d.setColor(Color.YELLOW);
					}
				}
				catch (Exception e)
				{
					System.err.println("geel Error (polarBarDisplay.visit)");
				}
				// groen
				try
				{
					if ((perc >= (beginPercGreen / 100)) && (perc <= (endPercGreen / 100)))
					{
						g2d.setColor(Color.GREEN);
					}
				}
				catch (Exception e)
				{
					System.err.println("groen Error (polarBarDisplay.visit)");
				}
				// blauw
				try
				{
					if ((perc >= (beginPercBlue / 100)) && (perc <= (endPercBlue / 100)))
					{
						g2d.setColor(Color.BLUE);
					}
				}
				catch (Exception e)
				{
					System.err.println("groen Error (polarBarDisplay.visit)");
				}
				// Formule voor berekenen van balk
				color = g2d.getColor();
				// 100% of value1 sits at 0.666 of the track, and the fill is clamped at the track
				// end, about 150%. Example: w=300 gives BarWidth 240, and perc 0.5 gives
				// 0.5·0.666·240 = 79.92, truncated to 79 pixels. An infinite ratio is clamped to
				// BarWidth, and NaN casts to 0.
				double targetWidth = (int) (perc * 0.666 * BarWidth);
				if (targetWidth > BarWidth) targetWidth = BarWidth;
				g2d.fillRect((int) (w * 0.1), (int) (h * 0.3), (int) targetWidth, (int) (h * 0.4));
				// Zwarte streep tekenen op positie.
				g2d.setColor(Color.BLACK);
				// A black marker line is drawn at the fill's right edge, offset by the 10% left
				// margin.
				g2d.drawLine((int) (targetWidth + (w * 0.1)), (int) (h * 0.3), (int) (targetWidth + (w * 0.1)), (int) (h * 0.7));
			}
			
			if ((drawMode == DRAWMODE_NORMAL) || (drawMode == 2))
			{
				g2d.setColor(skinDrawFunctions.skinColors.colorAnalogLines);
				// A fixed reference line marks the 100% position, at 0.1w + 0.666·BarWidth (189.84
				// → 189 for w=300).
				g2d.drawLine((int) ((w * 0.1) + (0.666 * BarWidth)), (int) (h * 0.3) - 1, (int) ((w * 0.1) + (0.666 * BarWidth)), (int) (h * 0.7) - 1);
			}

			if (drawMode == DRAWMODE_NORMAL)
			{
				// Tekstweergaves
				tdm.setColor(skinDrawFunctions.skinColors.colorDigitText);
				// Title
				tdm.drawTextAscentOnly(g2d, "STW", (int) (w * 0.15), (int) (h * 0.7), (int) (w * 0.2), (int) (h * 0.2));
				// This keeps the speed label numeric if the conversion or the input produced
				// Infinity or NaN.
				if (Double.isInfinite(useValue2) || Double.isNaN(useValue2)) useValue2 = 0.0;
				tdm.drawTextAscentOnly(g2d, Double.toString(Utils.round(useValue2, 2)), (int) (w * 0.4), (int) (h * 0.7), (int) (h * 0.2), (int) (h * 0.2));
				// Percentage
				tdm.drawTextAscentOnly(g2d, Long.toString(Math.round(perc * 100)) + "%", (int) (w * 0.65), (int) (h * 0.7), (int) (w * 0.2), (int) (h * 0.2));
				// Bovengrens
				tdm.drawTextAscentOnly(g2d, "100% (" + Double.toString(Utils.round(useValue1, 2)) + ")", (int) (0.58 * (BarWidth * 0.9)), (int) (h * 0.08), (int) (w * 0.5), (int) (h * 0.3));

			}

			if (showUnit) skinDrawFunctions.drawUnit(g2d, getUnitString(), tdm, 0, 0, w, h);

			// Resize and option handles are drawn only in normal mode while the clock is unlocked.
			if ((drawMode == DRAWMODE_NORMAL) && (!bLocked))
			{
				drawResizeAndOptionLines(g2d);
			}

			// Teken foutmeldingen indien beschikbaar.
			drawValueErrors(g2d, w, h);

			// Einde routine. Verwijder g2d variabele.
			g2d.dispose();
		}
		catch (Exception e)
		{
			// Any drawing error is logged, and the frame is abandoned without calling dispose on
			// g2d.
			System.err.println("error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Builds the clock's XML by string concatenation. The common fields come first, then the
	 * divisions, unit and range. An optional clrs block follows, and the perckleuren block is
	 * always written. toXml writes only the short tag names; fromXML also accepts the long ones.
	 */
	public String toXml()
	{
		String xml = "";
		xml += "<klok>\n";

		xml += addCommonToXMLLines();

		xml += "<mindiv>" + minorDivisions + "</mindiv>\n";
		xml += "<majdiv>" + majorDivisions + "</majdiv>\n";
		xml += "<units>" + unit + "</units>\n";

		xml += "<minvalue>" + minValue + "</minvalue>\n";
		xml += "<maxvalue>" + maxValue + "</maxvalue>\n";
		xml += "<typevalue>" + typeValue + "</typevalue>\n";

		boolean bColors = false;
		// The clrs block is written only when at least one of the 5×2 barValues entries is
		// non-zero, so an all-zero table leaves it out.
		for (int i = 0; i < 5; i++)
		{
			for (int j = 0; j < 2; j++)
			{
				if (barValues[i][j] != 0.0) bColors = true;
			}
		}

		if (bColors)
		{
			xml += "<clrs>\n";
			xml += "<lrmin>" + doubleToString(barValues[0][0]) + "</lrmin>\n";
			xml += "<lrmax>" + doubleToString(barValues[0][1]) + "</lrmax>\n";
			xml += "<lymin>" + doubleToString(barValues[1][0]) + "</lymin>\n";
			xml += "<lymax>" + doubleToString(barValues[1][1]) + "</lymax>\n";
			xml += "<gmin>" + doubleToString(barValues[2][0]) + "</gmin>\n";
			xml += "<gmax>" + doubleToString(barValues[2][1]) + "</gmax>\n";
			xml += "<hymin>" + doubleToString(barValues[3][0]) + "</hymin>\n";
			xml += "<hymax>" + doubleToString(barValues[3][1]) + "</hymax>\n";
			xml += "<hrmin>" + doubleToString(barValues[4][0]) + "</hrmin>\n";
			xml += "<hrmax>" + doubleToString(barValues[4][1]) + "</hrmax>\n";
			xml += "</clrs>\n";
		}
		xml += "<perckleuren>\n";
		xml += "<beginPercRed>" + doubleToString(beginPercRed) + "</beginPercRed>\n";
		xml += "<beginPercOrange>" + doubleToString(beginPercOrange) + "</beginPercOrange>\n";
		xml += "<beginPercYellow>" + doubleToString(beginPercYellow) + "</beginPercYellow>\n";
		xml += "<beginPercGreen>" + doubleToString(beginPercGreen) + "</beginPercGreen>\n";
		xml += "<beginPercBlue>" + doubleToString(beginPercBlue) + "</beginPercBlue>\n";
		xml += "<endPercRed>" + doubleToString(endPercRed) + "</endPercRed>\n";
		xml += "<endPercOrange>" + doubleToString(endPercOrange) + "</endPercOrange>\n";
		xml += "<endPercYellow>" + doubleToString(endPercYellow) + "</endPercYellow>\n";
		xml += "<endPercGreen>" + doubleToString(endPercGreen) + "</endPercGreen>\n";
		xml += "<endPercBlue>" + doubleToString(endPercBlue) + "</endPercBlue>\n";
		xml += "</perckleuren>\n";
		xml += "</klok>\n";

		return (xml);
	}

	/**
	 * Reads settings from the child elements of node. Tags handled by checkCommonFromXMLLines are
	 * skipped here; unknown tags are ignored. Tag names match without regard to case.
	 */
	public void fromXML(Node node)
	{
		try
		{
			NodeList nl = node.getChildNodes();

			for (int j = 0; j < nl.getLength(); j++)
			{
				Node n = nl.item(j);

				if (!checkCommonFromXMLLines(n))
				{
					if (n.getNodeName().equalsIgnoreCase("mindiv") || n.getNodeName().equalsIgnoreCase("minordivisions"))
					{
						minorDivisions = Integer.parseInt(Utils.getValue(n));
						// Division counts are capped at 50; there is no lower bound.
						minorDivisions = Math.min(minorDivisions, 50);
					}
					else if (n.getNodeName().equalsIgnoreCase("majdiv") || n.getNodeName().equalsIgnoreCase("majordivisions"))
					{
						majorDivisions = Integer.parseInt(Utils.getValue(n));
						majorDivisions = Math.min(majorDivisions, 50);
					}
					else if (n.getNodeName().equalsIgnoreCase("units"))
					{
						unit = Utils.getValue(n);
					}
					else if (n.getNodeName().equalsIgnoreCase("minvalue"))
					{
						minValue = Double.parseDouble(Utils.getValue(n));
					}
					else if (n.getNodeName().equalsIgnoreCase("maxvalue"))
					{
						maxValue = Double.parseDouble(Utils.getValue(n));
					}
					else if (n.getNodeName().equalsIgnoreCase("typevalue"))
					{
						typeValue = Integer.parseInt(Utils.getValue(n));
					}
					else if (n.getNodeName().equalsIgnoreCase("perckleuren"))
					{
						// Each band value is parsed in its own try, so one malformed entry is
						// logged and the other bands still load.
						NodeList nodL = n.getChildNodes();
						for (int z = 0; z < nodL.getLength(); z++)
						{
							Node X = nodL.item(z);
							
							try
							{
								//Percentage kleuren
								if (X.getNodeName().equalsIgnoreCase("beginPercRed"))
								{
									beginPercRed = Double.parseDouble(Utils.getValue(X));
								}
								else if (X.getNodeName().equalsIgnoreCase("beginPercOrange"))
								{
									beginPercOrange = Double.parseDouble(Utils.getValue(X));
								}
								else if (X.getNodeName().equalsIgnoreCase("beginPercYellow"))
								{
									beginPercYellow = Double.parseDouble(Utils.getValue(X));
								}
								else if (X.getNodeName().equalsIgnoreCase("beginPercGreen"))
								{
									beginPercGreen = Double.parseDouble(Utils.getValue(X));
								}
								else if (X.getNodeName().equalsIgnoreCase("beginPercBlue"))
								{
									beginPercBlue = Double.parseDouble(Utils.getValue(X));
								}
								else if (X.getNodeName().equalsIgnoreCase("endPercRed"))
								{
									endPercRed = Double.parseDouble(Utils.getValue(X));
								}
								else if (X.getNodeName().equalsIgnoreCase("endPercOrange"))
								{
									endPercOrange = Double.parseDouble(Utils.getValue(X));
								}
								else if (X.getNodeName().equalsIgnoreCase("endPercYellow"))
								{
									endPercYellow = Double.parseDouble(Utils.getValue(X));
								}
								else if (X.getNodeName().equalsIgnoreCase("endPercGreen"))
								{
									endPercGreen = Double.parseDouble(Utils.getValue(X));
								}
								else if (X.getNodeName().equalsIgnoreCase("endPercBlue"))
								{
									endPercBlue = Double.parseDouble(Utils.getValue(X));
								}
								
							}
							catch (Exception err)
							{
								System.err.println("foutje! " + err.getMessage());
								err.printStackTrace();
							}
						}

					}
																										
					else if (n.getNodeName().equalsIgnoreCase("clrs") || n.getNodeName().equalsIgnoreCase("kleuren"))
					{
						// A new zeroed table replaces barValues as a whole, so any colour tag
						// missing from this block becomes 0 rather than keeping its old value.
						double[][] colorValues = new double[5][2];

						NodeList nodL = n.getChildNodes();
						for (int z = 0; z < nodL.getLength(); z++)
						{
							Node X = nodL.item(z);

							try
							{
								if (X.getNodeName().equalsIgnoreCase("lrmin") || X.getNodeName().equalsIgnoreCase("lowredmin"))
								{
									colorValues[0][0] = Double.parseDouble(Utils.getValue(X));
								}
								else if (X.getNodeName().equalsIgnoreCase("lrmax") || X.getNodeName().equalsIgnoreCase("lowredmax"))
								{
									colorValues[0][1] = Double.parseDouble(Utils.getValue(X));
								}
								else if (X.getNodeName().equalsIgnoreCase("lymin") || X.getNodeName().equalsIgnoreCase("lowyellowmin"))
								{
									colorValues[1][0] = Double.parseDouble(Utils.getValue(X));
								}
								else if (X.getNodeName().equalsIgnoreCase("lymax") || X.getNodeName().equalsIgnoreCase("lowyellowmax"))
								{
									colorValues[1][1] = Double.parseDouble(Utils.getValue(X));
								}
								else if (X.getNodeName().equalsIgnoreCase("gmin") || X.getNodeName().equalsIgnoreCase("greenmin"))
								{
									colorValues[2][0] = Double.parseDouble(Utils.getValue(X));
								}
								else if (X.getNodeName().equalsIgnoreCase("gmax") || X.getNodeName().equalsIgnoreCase("greenmax"))
								{
									colorValues[2][1] = Double.parseDouble(Utils.getValue(X));
								}
								else if (X.getNodeName().equalsIgnoreCase("hymin") || X.getNodeName().equalsIgnoreCase("highyellowmin"))
								{
									colorValues[3][0] = Double.parseDouble(Utils.getValue(X));
								}
								else if (X.getNodeName().equalsIgnoreCase("hymax") || X.getNodeName().equalsIgnoreCase("highyellowmax"))
								{
									colorValues[3][1] = Double.parseDouble(Utils.getValue(X));
								}
								else if (X.getNodeName().equalsIgnoreCase("hrmin") || X.getNodeName().equalsIgnoreCase("highredmin"))
								{
									colorValues[4][0] = Double.parseDouble(Utils.getValue(X));
								}
								else if (X.getNodeName().equalsIgnoreCase("hrmax") || X.getNodeName().equalsIgnoreCase("highredmax"))
								{
									colorValues[4][1] = Double.parseDouble(Utils.getValue(X));
								}
							}
							catch (Exception err)
							{
								System.err.println("foutje! " + err.getMessage());
								err.printStackTrace();
							}
						}

						barValues = colorValues;
					}
				}
			}

			// postInit runs only when the loop finishes; a parse error in a top-level tag such as
			// mindiv jumps to the outer catch and skips both the remaining tags and postInit.
			postInit();
		}
		catch (Exception e)
		{
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Type key used to identify this display kind.
	 */
	public String getType()
	{
		return ("polarbardisplay");
	}


	
	@Override
	public void DoActionsAndCollectData()
	{
		// The previous readings are kept so a change can be detected by exact double comparison
		// below.
		prevValue1 = value1;
		prevValue2 = value2;
		
		value1 = DataFactory.getInstance().getNMEA().getPLD();
		value2 = DataFactory.getInstance().getNMEA().getSTWKts();
		
		// This method only raises bChanged; visit clears it after drawing.
		if ((value1 != prevValue1) || (value2 != prevValue2)) bChanged = true;
	}
	

	/**
	 * Returns HTML divs holding the raw value1 and value2 with two decimals, without clamping or
	 * unit conversion, plus the last bar colour as hex. The formatter is left at FORMAT_2DECIMALS
	 * on the shared tdm, and visit resets it before drawing text.
	 */
	@Override
	public String CollectWebserverData()
	{
		double theval1 = value1;
		tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);
		double theval2 = value2;
		tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);

		return("<div id=\"value1\">" + tdm.number2Text(theval1) + "</div>" + "<div id=\"value2\">" + tdm.number2Text(theval2) + "</div>" + "<div id=\"barcolor\">" + color2String(color) + "</div>");
	}

	/**
	 * Formats a colour as #rrggbb. Masking with 0xffffff drops alpha, and left-padding restores
	 * leading zeros. Example: RGB (0,0,255) gives hex "ff", padded to "#0000ff".
	 */
	public String color2String(Color c) {
		String s = Integer.toHexString(c.getRGB() & 0xffffff);
		while (s.length() < 6) {
		     s = "0" + s;
		}
		return "#" + s;
	}
	
	/**
	 * Ignores both arguments and always returns the same fixed message.
	 */
	public String DoWebserverAction(String actionName, String actionValue)
	{
		return ("doKlokAction is not yet implemented for PolarBarDisplay");
	}
}
