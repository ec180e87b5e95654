package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.YCFormatter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsAbstract;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class Grafiek extends KlokDataTypeExtended
{
	private long						tsNow					= -1;									// timestamp bij aanroep doActionsAndCollectData
	private long						tsLastUpdate			= -1;									// timestamp van laatste datapunt
	
	/**
	 * timestamp is in milliseconds since the epoch.
	 */
	private class GraphData { private long timestamp; private double value; }
	private ArrayList <GraphData>		graphData;																			

	private Rectangle					klokBox, graphBox, valueBox;
	
	private int							settingHistoryValue		= 0,
										settingDurationValue	= 60;									// duur van de grafiek, in settingDurationUnit
										
	private int							settingIntervalValue	= 1;									// sample-interval, in settingIntervalUnit
	
	private int							settingDurationUnit		= 0,									// eenheid: 0 = sec, 1 = min, 2 = uur, 3 = dag
										settingIntervalUnit		= 0;									// eenheid: 0 = sec, 1 = min, 2 = uur, 3 = dag
	
	private int							graphDurationSeconds,													// lengte van de grafiek in seconden
										graphIntervalSeconds;													// sample-interval in seconden

	private double						valueIntervalMinimum;													// minimaal interval tussen de horizontale lijnen
	private double						valueInterval;															// interval tussen de horizontale lijnen
	private int							yAxisDecimals;															// aantal decimalen voor y-as (valueInterval)

	private double						valueMinimum,																// minimum en max values van data
										valueMaximum,
										valueRange;																	// max-min
																													
	private double						valueLast 				= 0;									// laatst binnengekomen waarde
	
	private boolean						bGraphChanged			= true;									// flag voor webserver: geef de grafiek-data opnieuw door als de grafiek veranderd is
	
	// constructor: basis-instellingen, update-snelheid
	//
	public Grafiek()
	{
		iUpdateSpeed			= 1000;										// standaard update-snelheid in millis
		bAllowVisitWhenHidden	= true;

		klokBox	= new Rectangle();
		graphBox= new Rectangle();
		valueBox= new Rectangle();
		
		graphData				= new ArrayList <GraphData> (); 			// grafiek-data opslaan om te kunnen tekenen
	}

	// VISIT - MAIN DRAW-ROUTINE
	//
	// drawMode 0: volledige grafiek tekenen
	//
	@Override
	public void visit(int drawMode)
	{
		// return als w of h 0 is
		if(getWidth() <= 0 || getHeight() <= 0) return;
			
		DoActionsAndCollectData();
				
		g2d = getGraphics2D(drawMode);
						
		int	w				= getWidth(),
			h				= getHeight();
			
		// Text size is 5% of the shorter side, clamped to 8..24. A 300x200 area gives 10.
		int textSize		= Math.min(24, Math.max(8, (int) (0.05 * Math.min(w, h))));
		int yAxisWidth 		= 4 * textSize;									// kaderbreedte rechts voor y-as
		int xAxisHeight 	= (int) (2.5 * textSize);								// kaderhoogte voor x-as
		
		// Only drawMode 0 draws the graph itself. The title, resize lines and errors are drawn in
		// every mode.
		if(drawMode == DRAWMODE_NORMAL)
		{
			klokBox.x 		= (int) (0.09 * w);
			klokBox.y 		= (int) (0.07 * h);
			klokBox.width 	= (int) (0.90 * w);
			klokBox.height 	= (int) (0.92 * h);
					
			graphBox.x 		= klokBox.x;
			graphBox.y 		= klokBox.y;
			// The space to the right of and below the graph holds the y-axis and x-axis labels.
			graphBox.width 	= klokBox.width - yAxisWidth;
			graphBox.height = klokBox.height - xAxisHeight;
			
			valueBox.x 		= graphBox.x + (int) (textSize * 0.33);
			valueBox.y 		= graphBox.y + (int) (textSize * 0.33);
			valueBox.width 	= textSize * 8;
			valueBox.height	= (int) (textSize * 1.4);
			
			// graph-elements
			//
			g2d.setStroke(SkinDrawFunctionsAbstract.STROKE_10_ROUND);
			
			// grafiek-kader
			g2d.setColor(skinDrawFunctions.skinColors.colorKaderFill1);
			g2d.fillRect(graphBox.x, graphBox.y, graphBox.width, graphBox.height); 
			
			g2d.setColor(skinDrawFunctions.skinColors.colorKaderLine1);
			g2d.drawRect(graphBox.x, graphBox.y, graphBox.width, graphBox.height);
			
			// horizontale lijnen met waardes op de y-as
			//
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT); 
				
			// The tolerance lets the top line still be drawn when the repeated addition of
			// valueInterval ends just above valueMaximum.
			for(double d = valueMinimum; d <= valueMaximum + 0.001; d += valueInterval) // 0.001 voor afronding
			{
				double percY 	= (d - valueMinimum) / valueRange;
				int yAxisPos	= graphBox.y + (int) ((1.00 - percY) * graphBox.height);
				
				g2d.setColor(skinDrawFunctions.skinColors.colorKaderLine1);
				g2d.drawLine(graphBox.x, yAxisPos, graphBox.x + graphBox.width, yAxisPos);
								
				tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1); 
				tdm.drawTextOnlyAscentOnSpot(g2d, YCFormatter.getInstance().getFormatterDecimals(yAxisDecimals).format(d), 
											 textSize, (int) (graphBox.x + graphBox.width + yAxisWidth * 0.1), yAxisPos, 0.0);
			}

			// graph x-assen, met lijntjes - aantal interval = duur-van-graph / interval
			//
			double						steps = graphDurationSeconds / graphIntervalSeconds;
			int							stepSize = graphIntervalSeconds * Math.max(1, (int) ((steps / 6) + 0.5));		// ongeveer 6 stappen, minstens 1 interval
		
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER); 
			
			for(int j = 0; j <= graphDurationSeconds + 0.0005; j += stepSize) // 0.0005 voor afronding
			{				
				double diff = (double) graphBox.width / graphDurationSeconds;
				int xPos = graphBox.x + graphBox.width - (int) (j * diff);
				
				g2d.setColor(skinDrawFunctions.skinColors.colorKaderLine1);
				g2d.drawLine(xPos, graphBox.y, xPos, graphBox.y + graphBox.height);
				
				tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1); 
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT); 
				tdm.drawTextOnlyAscentOnSpot(g2d, j + "s", textSize, xPos, (int) (graphBox.y + graphBox.height + 0.15 * xAxisHeight), -30.0);
			}
									
			// grafiek lijntjes en data
			//
			int		prevXPos = Integer.MIN_VALUE, prevYPos = Integer.MIN_VALUE,
					xPos, yPos;
						
			g2d.setStroke(SkinDrawFunctionsAbstract.STROKE_20_ROUND);
			g2d.setColor(skinDrawFunctions.skinColors.colorAnalogLines);
					
			// x-positions are measured back from the newest sample, not from the current time.
			// This needs a non-empty list, which the sample taken on the first
			// DoActionsAndCollectData call provides.
			// DoData changes graphData on the data server's thread too, so a copy is drawn.
			ArrayList <GraphData> points;
			synchronized(this) { points = new ArrayList <GraphData> (graphData); }
			long timeEnd = points.get(points.size() - 1).timestamp;
						
			for(int i = 0; i < points.size(); i++)
			{
				GraphData gd = points.get(i);
				
				// x-positie - afstand tot het einde van de grafiek
				//
				double diffFromEnd = timeEnd - gd.timestamp;		// afstand tot het laatste punt in millis
				// A point half the duration older than the last one gives percX 0.5, the middle of
				// the graph box.
				double percX = 1.0 - (diffFromEnd / (graphDurationSeconds * 1000L));
				xPos = graphBox.x + (int) (percX * graphBox.width);

				// y-positie
				//
				double percY = (gd.value - valueMinimum) / valueRange;
				yPos = graphBox.y + (int) ((1 - percY) * graphBox.height);
				
				// Integer.MIN_VALUE marks that there is no previous point yet, so the first sample
				// is not connected to anything.
				if(prevXPos != Integer.MIN_VALUE && prevYPos != Integer.MIN_VALUE)
				{
					g2d.drawLine(prevXPos, prevYPos, xPos, yPos);
				}
		
				prevXPos = xPos;
				prevYPos = yPos;
			}
			
			// waarde-box
			//
			g2d.setColor(skinDrawFunctions.skinColors.colorKaderFill1);
			g2d.fillRect(valueBox.x, valueBox.y, valueBox.width, valueBox.height);
			
			g2d.setColor(skinDrawFunctions.skinColors.colorKaderLine1);
			g2d.drawRect(valueBox.x, valueBox.y, valueBox.width, valueBox.height);
			
			if(showUnit)
			{				
				tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT); 
								
				tdm.drawTextOnlyAscentOnSpot(g2d, YCFormatter.getInstance().getFormatterDecimals(iValueFormatter).format(valueLast), 
										    textSize, (int) (valueBox.x + valueBox.width * 0.60), (int) (valueBox.y + 0.50 * valueBox.height), 0.0);
			
				tdm.setColor(skinDrawFunctions.skinColors.colorUnitText);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT); 

				tdm.drawTextOnlyAscentOnSpot(g2d, getUnitString(), textSize, (int) (valueBox.x + valueBox.width * 0.65), (int) (valueBox.y + 0.50 * valueBox.height), 0.0);
			}
			else
			{
				tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT); 
								
				tdm.drawTextOnlyAscentOnSpot(g2d, YCFormatter.getInstance().getFormatterDecimals(iValueFormatter).format(valueLast), 
										     textSize, (int) (valueBox.x + valueBox.width * 0.80), (int) (valueBox.y + 0.50 * valueBox.height), 0.0);
			}
		}

		skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);
								
		// resize-lijntjes: alleen als niet vergrendeld
		if(!bLocked) drawResizeAndOptionLines(g2d);
									
		drawValueErrors(g2d, w, h);
								
		g2d.dispose();
	}	

	// FROM XML
	//
	// vul de klok met de waarden die in de xml aanwezig zijn
	//
	@Override
	public void fromXML(Node node)
	{
		try
		{
			NodeList nl = node.getChildNodes();

			for(int j = 0; j < nl.getLength(); j++)
			{
				org.w3c.dom.Node n = nl.item(j);
	
				if(!checkCommonFromXMLLines(n))
				{
					if(n.getNodeName().equalsIgnoreCase("settingHistoryValue"))	settingHistoryValue = Integer.parseInt(Utils.getValue(n));
					else
					if(n.getNodeName().equalsIgnoreCase("settingDurationValue"))settingDurationValue = Integer.parseInt(Utils.getValue(n)); 
					else
					if(n.getNodeName().equalsIgnoreCase("settingDurationUnit"))	settingDurationUnit = Integer.parseInt(Utils.getValue(n)); 
					else
					if(n.getNodeName().equalsIgnoreCase("settingIntervalValue"))settingIntervalValue = Integer.parseInt(Utils.getValue(n)); 
					else
					if(n.getNodeName().equalsIgnoreCase("settingIntervalUnit"))	settingIntervalUnit = Integer.parseInt(Utils.getValue(n)); 
					else
					// minor- en majordivisions, ook onder de oude namen
					if(n.getNodeName().equalsIgnoreCase("mindiv") || n.getNodeName().equalsIgnoreCase("minordivisions"))
					{
						minorDivisions = Integer.parseInt(Utils.getValue(n));
			
						// Capped at 50 lines, both under the old name and under the new one.
						minorDivisions = Math.min(minorDivisions, 50); // max 50 lijntjes
					}
					else 
					if(n.getNodeName().equalsIgnoreCase("majdiv") || n.getNodeName().equalsIgnoreCase("majordivisions"))
					{		
						majorDivisions = Integer.parseInt(Utils.getValue(n));
						
						majorDivisions = Math.min(majorDivisions, 50); // max 50 lijntjes
					}
					else if(n.getNodeName().equalsIgnoreCase("units")) unit = Utils.getValue(n);
					else if(n.getNodeName().equalsIgnoreCase("minvalue")) minValue = Double.parseDouble(Utils.getValue(n));
					else if(n.getNodeName().equalsIgnoreCase("maxvalue")) maxValue = Double.parseDouble(Utils.getValue(n));
				}
			}
			
			// Converts the loaded unit settings into seconds. A parse error jumps to the catch
			// before this call, so the derived values keep their previous state.
			postInit(); // nodig voor goede waarden bij weergave
		}
		catch(Exception e)
		{	
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	// POSTINIT - grafiek init na laden: verzetten van vars
	//
	@Override
	public void postInit()
	{
		super.postInit();
		
		// waarden voor interval seconden berekenen
		//
		graphDurationSeconds 	= settingDurationValue;
		
		// The cases fall through on purpose, so each unit multiplies by every smaller step. For
		// example, 2 days gives 2 * 24 * 60 * 60 = 172800 seconds. A unit outside 0..3 leaves the
		// value as plain seconds.
		switch(settingDurationUnit)
		{
			case 3:
				graphDurationSeconds *= 24;
			case 2:
				graphDurationSeconds *= 60;
			case 1:
				graphDurationSeconds *= 60;
			case 0:
				;
		}
		
		graphIntervalSeconds 	= settingIntervalValue;
		
		// The same fall-through as the duration: 3 hours gives 3 * 60 * 60 = 10800 seconds.
		switch(settingIntervalUnit)
		{
			case 3:
				graphIntervalSeconds *= 24;
			case 2:
				graphIntervalSeconds *= 60;
			case 1:
				graphIntervalSeconds *= 60;
			case 0:
				;
		}
		
		valueIntervalMinimum = 0.01; // minimaal interval tussen horizontale lijntjes op grafiek
	}
			
	// TO XML
	//
	// bewaar klok-waarden in xml-formaat
	//
	@Override
	public String toXml()
	{
		String xml = "";
		
		xml += "<klok>\n";
		
		xml += addCommonToXMLLines();
		
		xml += "<settingHistoryValue>" + Integer.toString(settingHistoryValue) + "</settingHistoryValue>\n";
		xml += "<settingDurationValue>" + Integer.toString(settingDurationValue) + "</settingDurationValue>\n";
		xml += "<settingDurationUnit>" + Integer.toString(settingDurationUnit) + "</settingDurationUnit>\n";
		xml += "<settingIntervalValue>" + Integer.toString(settingIntervalValue) + "</settingIntervalValue>\n";
		xml += "<settingIntervalUnit>" + Integer.toString(settingIntervalUnit) + "</settingIntervalUnit>\n";
					
		// Written under the old names, which fromXML also accepts.
		xml += "<mindiv>" + minorDivisions + "</mindiv>\n";
		xml += "<majdiv>" + majorDivisions + "</majdiv>\n";
		
		try
		{
			xml += "<unit>" + URLEncoder.encode(getUnitString(), "UTF-8") + "</unit>\n";
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		xml += "<units>" + unit + "</units>\n";
		xml += "<minvalue>" + Double.toString(minValue) + "</minvalue>\n";
		xml += "<maxvalue>" + Double.toString(maxValue) + "</maxvalue>\n";
				
		xml += "</klok>\n";
		
		return xml;
	}
	
	@Override
	public String getType()																			{ return "Grafiek"; }
	
	// DATA BINNENHALEN
	//
	// laatste waarde bewaren, eens per interval een datapunt toevoegen en de y-as herberekenen
	//
	@Override
	public void DoActionsAndCollectData()
	{
		// A new value is only fetched for the "double" type on system 0. Otherwise value1 keeps
		// what was set elsewhere.
		if(dataType.equalsIgnoreCase("double") && system == SYSTEM_NMEA2000) value1 = getData(dataSource, dataFunction);

		// NaN is replaced before factor and offset are applied, so the stored value is then
		// dValueOffset.
		if(Double.isNaN(value1)) value1 = 0;																// foute waarde? zet naar nul

		// factor toevoegen
		//
		// laatste waarde bewaren; DoData voegt eens per interval een datapunt toe
		//
		valueLast		= value1 * dValueFactor + dValueOffset;		
		tsNow 			= System.currentTimeMillis();
		
		// The -1 start value forces a sample on the first call. This means graphData holds at
		// least one point and the scale fields are set before visit first reads them.
		if(tsLastUpdate == -1 || Utils.counterExpired(tsLastUpdate, graphIntervalSeconds * 1000))
		{
			// This must be set before DoData, which stamps the new point with tsLastUpdate.
			tsLastUpdate = tsNow;
			
			bGraphChanged = true;
			
			DoData();
			
			// y-as interval kiezen afhankelijk van het bereik van de data
			//
			double diff 	= valueMaximum - valueMinimum;	
			double diffLog 	= Math.log10(diff);
			
			// Floor of log10 of the data range, with a lower limit of -2. A range of 250 gives 2,
			// so the interval is 100 with 0 decimals. A range of 0.35 gives -1, so the interval is
			// 0.1 with 1 decimal.
			int diffLogInt 	= Math.max(-2, (int) diffLog - (diffLog < 0.0 ? 1 : 0) );	// bij negatieve log naar beneden afronden
		
			yAxisDecimals 	= Math.min(2, Math.max(0, (diffLogInt * -1) + 0));			// 0 t/m 2 decimalen
			
			int	xAxisDecimals = Math.max(-4, (int) diffLog - (diffLog < 0.0 ? 1 : 0) );
			
			valueInterval = Math.max(valueIntervalMinimum, Math.pow(10.0, diffLogInt));			// interval afhankelijk van data-grootte, of minimum
		
			// The cast truncates toward zero, so at or below zero one extra interval is subtracted
			// first. With interval 1, -3.7 becomes -4. With interval 10, 12.3 becomes 10 and a
			// maximum of 47 becomes 50.
			valueMinimum 	= (int) ((valueMinimum - (valueMinimum <= 0.0 ? valueInterval : 0.0)) / valueInterval) * valueInterval;	// afronden op een veelvoud van het interval
			valueMaximum 	= (int) ((valueMaximum + (valueMaximum > 0.0 ? valueInterval : 0.0)) / valueInterval) * valueInterval;
		
			valueRange 	= valueMaximum - valueMinimum;
		}		
	}
	
	// DO DATA - eigenlijke wiskunde
	//
	// voeg data toe
	// verwijder oud
	//
	public synchronized void DoData()
	{
		GraphData gd = new GraphData();
		gd.timestamp 	= tsLastUpdate;
		gd.value 		= valueLast;
					
		graphData.add(gd);
		
		valueMinimum = 0.0;
		valueMaximum = 0.0;
		
		if(!graphData.isEmpty())
		{
			long timeStart = graphData.get(graphData.size() - 1).timestamp - (graphDurationSeconds * 1000L);
		
			// punten ouder dan de grafiekduur verwijderen, het eerste daarvan op de grens interpoleren
			//
			long prevTS 			= 0;
			double prevVal 			= 0;
			boolean bFirstRemove 	= true;

			// Walks from newest to oldest so that removing an entry never shifts the indices still
			// to be visited. The newest point older than the window start is kept but moved onto
			// timeStart. All older points are removed.
			for(int i = graphData.size() - 1; i >= 0; i--)
			{
				gd = graphData.get(i);
			
				if(gd == null) continue; 	// lege punten overslaan
			
				if(gd.timestamp <= timeStart)
				{
					if(bFirstRemove)
					{
						// Linear interpolation toward the next newer point. For example, with
						// timeStart 1000, this point at 900 with value 10 and the newer one at
						// 1100 with value 20: 100 / 200 = 0.5, so the value becomes 15.
						long 	timeDiffPrev 	= prevTS - gd.timestamp;
						long 	timeDiffStart 	= timeStart - gd.timestamp;
						double	timeDiffPerc	= (double) timeDiffStart / (double) timeDiffPrev;
						double 	valNew 			= ((prevVal - gd.value) * timeDiffPerc) + gd.value;
			
						gd.timestamp	= timeStart;
						gd.value		= valNew;
						
						bFirstRemove 	= false;
					}
					else graphData.remove(gd);
				}
				else
				{
					prevTS 	= gd.timestamp;
					prevVal = gd.value;
				}
			}

			// waarden opzoeken voor schalering
			//
			boolean bFirstValue = true; // vlag bij eerste punt
			
			for(int i = graphData.size() - 1; i >= 0; i--)
			{
				gd = graphData.get(i);
			
				if(gd == null) continue; 	// lege punten overslaan
			
				valueMinimum = bFirstValue ? gd.value : Math.min(valueMinimum, gd.value);
				valueMaximum = bFirstValue ? gd.value : Math.max(valueMaximum, gd.value);
							
				bFirstValue = false;
			}
			
			// Releases the capacity left over after old points have been removed.
			graphData.trimToSize(); 	// geheugenruimte meteen vrijgeven
		}

		// A flat series would give valueRange 0 and a division by zero in the y-position. Widening
		// by 0.0001 keeps the range positive.
		if(valueMinimum == valueMaximum)
		{
			valueMinimum -= 0.0001;
			valueMaximum += 0.0001;
		}
	}
	
	// COLLECT WEBSERVER DATA
	//
	@Override
	public String CollectWebserverData()
	{
		String s = "";

		s += "<div id=\"value\">" + YCFormatter.getInstance().getFormatterDecimals(iValueFormatter).format(valueLast) + "</div>";
		
		// grafiek-data alleen meesturen als de grafiek veranderd is, of eens per 4 seconden
		
		s += "<div id=\"changed\">" + bGraphChanged + "</div>";
				
		// Besides changes, the full data is also sent during every wall-clock second divisible by
		// 4.
		if(bGraphChanged || (int) (System.currentTimeMillis() / 1000) % 4 == 0)
		{
			// The flag is only cleared 3 s after the last sample. Polls in that window all receive
			// the full graph data.
			if(Utils.counterExpired(tsLastUpdate, 3000))
			{
				bGraphChanged = false;
			}
			
			// formaat: "timestamp,waarde;timestamp,waarde;..."
			//
			s += "<div id=\"graph\">";
			
			synchronized(this)
			{
				for(int i = 0; i < graphData.size(); i++)
				{
					if(i != 0) s += ";";
					// Timestamps are in milliseconds and values have 4 decimals, separated as
					// "ts,value;ts,value".
					s += graphData.get(i).timestamp + "," + 
						 YCFormatter.getInstance().getFormatterDecimals(4).format(graphData.get(i).value);
				}
			}
			
			s += "</div>";
		}
		return s;
	}

	// WEBSERVER ACTIONS
	//
	// geen acties: geeft altijd "failed" terug
	//
	@Override
	public String DoWebserverAction(String actionName, String actionValue)								{ return "failed"; }	// does not use actions
	
	@Override
	public void mousePressed(MouseEvent e)
	{
		super.mousePressed(e);
		
		if(bLocked)
		{	
		}
	}
	
	@Override
	public void mouseReleased(MouseEvent e)
	{
		super.mouseReleased(e);
	}
	
	public int getSettingHistoryValue()																	{ return settingHistoryValue; }
	public void setSettingHistoryValue(int settingHistoryValue)											{ this.settingHistoryValue = settingHistoryValue; }
	public int getSettingDurationValue()																{ return settingDurationValue; }
	public void setSettingDurationValue(int settingDurationValue)										{ this.settingDurationValue = settingDurationValue; }
	public int getSettingIntervalValue()																{ return settingIntervalValue; }
	public void setSettingIntervalValue(int settingIntervalValue)										{ this.settingIntervalValue = settingIntervalValue; }
	public int getSettingDurationUnit()																	{ return settingDurationUnit; }
	public void setSettingDurationUnit(int settingDurationUnit)											{ this.settingDurationUnit = settingDurationUnit; }
	public int getSettingIntervalUnit()																	{ return settingIntervalUnit; }
	public void setSettingIntervalUnit(int settingIntervalUnit)											{ this.settingIntervalUnit = settingIntervalUnit; }
}
