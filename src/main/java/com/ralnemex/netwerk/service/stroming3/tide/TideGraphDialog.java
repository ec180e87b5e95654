/*
 * Shows a modal, undecorated dialog with a horizontally scrolling tide-level graph, built from one
 * of two sources: computed tidal data for a location, or a chart object's tide samples and events.
 * Each constructor loads its source, sets biImageWidth to one pixel column per sample, renders the
 * whole graph once into a BufferedImage with its matching Calculate method, and puts that image in
 * a TideGraphLabel inside a scroll pane. The two renderers fill shared layout and scale fields
 * (biGraphHeight, dGraphLowest, iRealYRange). mouseMoved later reuses those fields to place a
 * hover marker on the drawn curve, and the type field tells it which data to read. Every time
 * shown on the graph is counted from DataContainer's start of the selected day.
 */
package com.ralnemex.netwerk.service.stroming3.tide;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.NightModeOverlay;
import com.ralnemex.netwerk.gui.NightModeOverlayPanel;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsInterface3;
import com.ralnemex.netwerk.service.stroming3.data.DataContainer;
import com.sun.jna.NativeLong;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The dialog is its own focus and mouse-motion listener: gaining focus repaints it, and mouse
 * motion over the image drives the hover info.
 */
public class TideGraphDialog extends JDialog implements WindowListener, FocusListener, MouseMotionListener {

	/**
	 * These values of type decide what mouseMoved reads: tl.tidalArray at tl's time step, or
	 * ycTideObjectArray at a fixed three minutes per sample.
	 */
	public static final int TYPE_YACHTCONTROL = 0;
	public static final int TYPE_NAVIONICS = 1;
	
	int type = 0;
	
	JPanel jPanelMain = new JPanel();
	BufferedImage bi = null; 
	RenderingHints qualityHints;

	/**
	 * Hours between vertical time-grid lines. Text goes only on lines whose hour count is even, so
	 * with 1 every second line is labelled.
	 */
	int hourSteps = 1;
	int dialogWidth = 780;
	int dialogHeight = 600;
	int scrollPaneWidth = dialogWidth;
	/**
	 * With the default 600-pixel dialog this gives a 540-pixel viewport height.
	 */
	int scrollPaneHeight = dialogHeight-60;
	int biImageWidth;
	int biImageHeight = scrollPaneHeight;  // Actually same as scrollpane height to enable scrollable horizontal only.
	int freeSpaceAbove = 70; 		//	Free space above graph, to place info-text
	int freeSpaceBelow = 110; 		//	Free space below graph, to place info-text
	int biGraphOffsetX = 40;		//	Graph offset from left, to place y-axis-values
	int biGraphWidth = biImageWidth;
	/**
	 * With the defaults the plot area is 540 - 70 - 110 = 360 pixels high. Its bottom edge at y =
	 * 430 is where dGraphLowest is drawn.
	 */
	int biGraphHeight = biImageHeight - freeSpaceAbove - freeSpaceBelow;
	/**
	 * Axis bounds and pixels per level unit, set by the Calculate methods and reused by
	 * mouseMoved, so the hover marker lands on the drawn curve.
	 */
	double dGraphLowest;
	double dGraphHighest;
	double iRealYRange;
	TideGraphLabel jlImage;
	TidalData td;
	TidalLocation tl;
	SimpleDateFormat formatddMMHHmm = new SimpleDateFormat("dd/MM HH:mm");
	SimpleDateFormat formatHHmm = new SimpleDateFormat("HH:mm");
	SimpleDateFormat formatddMM = new SimpleDateFormat("dd/MM");
	SimpleDateFormat formatEEEddMMM = new SimpleDateFormat("EEE dd MMM", new Locale(Settings.getInstance().getResourceLanguage()));
	/**
	 * Sample index under the mouse, or -1 when the pointer is outside the plotted columns.
	 */
	int tidalArrayPos = -1;
	int timeZoneOffsetMillis = 0;

	ResourceBundle labels;
	
	/**
	 * Unit suffix added to every level shown. Only the chart-object constructor changes it.
	 */
	String sUnit = "m";
	
	// Navionics
	NavionicsInterface3.YCTideObject[] ycTideObjectArray;
	NavionicsInterface3.YCTideEvent[] ycTideEventArray;
	
	/**
	 * Level range and mean supplied with the chart object. The range sets the y-axis bounds and
	 * the mean is drawn as the red reference line.
	 */
	double minTideValue;
	double maxTideValue;
	double avgTideValue;

	/**
	 * Builds the graph from computed tidal data. The dialog is modal, always on top, undecorated
	 * and centred on the screen.
	 */
	public TideGraphDialog(JFrame parent, TidalData _td, TidalLocation _tl) {
		super(parent, true);
		setAlwaysOnTop(true);
		setUndecorated(true);
		
		type = TYPE_YACHTCONTROL;
		
		td = _td;
		tl = _tl;

		labels = ResourceBundle.getBundle("language_stroming", new Locale(Settings.getInstance().getResourceLanguage()));
		SkinManager.getInstance().getActiveSkinColors();

		String title = "";
		// A negative meridian already carries its sign, so only the others get a plus: "1" gives
		// "GMT+1" and "-3" gives "GMT-3".
		if (tl.sTimeMeridian.startsWith("-"))
			title = tl.sLocationName + " (" + labels.getString("tijdzone") + ": GMT"+tl.sTimeMeridian+")";
		else
			title = tl.sLocationName + " (" + labels.getString("tijdzone") + ": GMT+"+tl.sTimeMeridian+")";

		jPanelMain.setBounds(0, 0, dialogWidth, dialogHeight);
		jPanelMain.setLayout(new BorderLayout());
		NavigationPopupDialog.makeTitleBar(this, jPanelMain, null, new Dimension(dialogWidth, dialogHeight), title);
		
		int iTimeStepsInMinutes = 2;
		// This runs first because the width below and all of CalculateImage read tl.tidalArray. If
		// the array holds one value per 2 minutes, each hour spans 30 pixel columns.
		td.MakeTidalArrayForLocation(tl, iTimeStepsInMinutes);
		biImageWidth = tl.tidalArray.length;
		
		Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
		this.setBounds(s.width / 2 - dialogWidth / 2, s.height / 2 - dialogHeight / 2, dialogWidth, dialogHeight);

	    addFocusListener(this);
	    
		// The graph is rendered only here. Mouse movement never rebuilds it; it only calls
		// jlImage's overlay methods.
		bi = CalculateImage(td, tl);
		jlImage = new TideGraphLabel(new ImageIcon(bi));
		jlImage.setBackground(Color.white);
		jlImage.setBounds(0, 0, biImageWidth, biImageHeight);

		jlImage.addMouseMotionListener(this);

		JScrollPane spImage = new JScrollPane();
		spImage.getHorizontalScrollBar().setBlockIncrement(64);
		spImage.getHorizontalScrollBar().setUnitIncrement(64);
		// Both the preferred size and the current size take the touch scroll-bar height while
		// keeping the bar's own length.
		spImage.getHorizontalScrollBar().setPreferredSize(new Dimension(spImage.getHorizontalScrollBar().getPreferredSize().width, GuiSettings.scrollBarWidthTouch));
		spImage.getHorizontalScrollBar().setSize(new Dimension(spImage.getHorizontalScrollBar().getSize().width, GuiSettings.scrollBarWidthTouch));
		spImage.setBackground(Color.white);
		spImage.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		spImage.setBounds(0,0, scrollPaneWidth, scrollPaneHeight);
		spImage.getViewport().add(jlImage);

		add(jPanelMain);
		jPanelMain.add("Center", spImage);

		// The night-mode panel becomes the glass pane and is made visible, so it lies over all of
		// the dialog content.
		NightModeOverlayPanel nightOverlayPanel = NightModeOverlay.getInstance().getPanel();
		setGlassPane(nightOverlayPanel);
		nightOverlayPanel.setVisible(true);

		this.repaint();
	}

	/**
	 * Draws the graph column by column. For each sample index lus it shades under the curve and
	 * adds a time-grid line and labels when a new hour is reached. It then redraws the value grid
	 * and the red h0 line across the full width and writes any tide events reached so far. Last it
	 * draws the curve segment from the previous sample to this one.
	 */
	private BufferedImage CalculateImage(TidalData td, TidalLocation tl) {
		
		biGraphWidth = biImageWidth;
		biGraphHeight = biImageHeight - freeSpaceAbove - freeSpaceBelow;
		
		// Each bound is padded by half a unit and then rounded, so the axis runs over whole units
		// around the data. Lowest 0.3 gives round(-0.2) = 0 and highest 2.7 gives round(3.2) = 3.
		// On the 360-pixel plot that is 120 pixels per unit.
		dGraphLowest = Math.round(tl.lowestValue - 0.5);
		dGraphHighest = Math.round(tl.highestValue + 0.5);	
		iRealYRange = (biGraphHeight / (dGraphHighest - dGraphLowest));

		// The extra 100 pixels of width hold the 40-pixel left label margin and the level labels
		// drawn right of the last column.
		bi = new BufferedImage(biImageWidth+100, biImageHeight, BufferedImage.TYPE_INT_ARGB); 
 		Graphics2D g2D = bi.createGraphics();
 		g2D.setBackground(Color.white);
 		g2D.clearRect(0, 0, biImageWidth+100, biImageHeight);

 		String sDrawDatum = "";
 		String sDrawTime = "";
 		// indexTTOObject is the index of the first tide event not yet written. timeWatcher is the
 		// next whole hour, counted from the selected day's start, at which a time-grid line is
 		// due.
 		int indexTTOObject = 0;
 		int timeWatcher=0;
		int prevDrawValue1;
		double dTimeHrs;
		 
		double currentValue1;
		// Seeded with the first sample, so column 0 draws a flat segment.
		double prevValue1 = tl.tidalArray[0];
		double currentValue2;
		int currentDrawValue1;

		for( int lus = 0; lus < biGraphWidth; lus++) {
			
			// Calculate positions
			int indexArray = lus;
			currentValue1 = (tl.tidalArray[indexArray]);
			currentValue2 = (tl.tidalDerivateArray[indexArray]);
			
			// Hours since the start of the selected day. With 2-minute steps, column 45 is 1.5
			// hours.
			dTimeHrs = (indexArray * tl.iTimeStepsInMinutes) / 60.0;
			// Level-to-pixel mapping used throughout, with default sizes: y = 430 - iRealYRange *
			// (value - dGraphLowest). This puts dGraphLowest at the plot bottom and dGraphHighest
			// at its top, y = 70.
			prevDrawValue1  = (int) ((biGraphHeight+freeSpaceAbove) - (iRealYRange * (prevValue1 - dGraphLowest)));
			currentDrawValue1  = (int) ((biGraphHeight+freeSpaceAbove) - (iRealYRange * (currentValue1 - dGraphLowest)));

			// Draw a soft colored, vertical lines if going down or up
			g2D.setStroke(new BasicStroke(1));
			// A positive value in tl.tidalDerivateArray gives a light blue fill line from the
			// curve down to the plot bottom; otherwise the fill is light green. The same sign
			// picks a blue or green curve further down.
			if (currentValue2 > 0.0)
				g2D.setColor( new Color(225, 235, 255) );
			else
				g2D.setColor( new Color(225, 255, 235) );
			// Drawn one pixel right, in the column where this sample's curve segment ends.
			g2D.drawLine (lus + biGraphOffsetX + 1, currentDrawValue1, lus + biGraphOffsetX + 1, biGraphHeight + freeSpaceAbove);

			// Draw statics: grid-lines and grid-text, tide-times, levels and these high or low tides
			// We draw a grid-line each x hours in this area so condition...
			if ((dTimeHrs >= timeWatcher) || (lus == biGraphWidth-1)) {
				
				// Entered at the first column whose time reaches timeWatcher (column 30 for hour 1
				// at 2-minute steps) and again at the last column. There the line moves one pixel
				// right so it meets the end of the final segment.
				int addPixel = 0;
				if (lus == biGraphWidth-1)
					addPixel = 1;
				
				// Time-grid, line with time-text			
				g2D.setColor( Color.black );
				// The label time is the selected day's start plus timeWatcher whole hours, not the
				// exact column time, so labels step by exactly hourSteps.
				Date d = DataContainer.getInstance().calendarStartOfSelectedDay.getTime();
				GregorianCalendar calendarGraph = new GregorianCalendar();
				calendarGraph.setTime(d);
				calendarGraph.add(GregorianCalendar.HOUR_OF_DAY, timeWatcher);

				g2D.setColor(Color.LIGHT_GRAY);
				// Even hour counts get an HH:mm label at y = 48 and a gray line; odd ones get only
				// a light gray line. When the label hour is midnight, the weekday and date are
				// also written at y = 24.
				if( (timeWatcher % 2) == 0) {
					g2D.setColor(Color.BLACK);
					int iTekstOffsetX = -12;
					sDrawTime = formatHHmm.format(calendarGraph.getTime());
					
					if (calendarGraph.get(GregorianCalendar.HOUR_OF_DAY) == 0) {
						sDrawDatum = formatEEEddMMM.format(calendarGraph.getTime());
						g2D.drawString(sDrawDatum, lus + iTekstOffsetX + biGraphOffsetX, 24);
					}

					g2D.drawString(sDrawTime, lus + iTekstOffsetX + biGraphOffsetX, 48);
					g2D.setColor(Color.GRAY);
				}
				// The line spans the plot from the dGraphHighest row (y = 70) to the dGraphLowest
				// row (y = 430).
				g2D.drawLine (lus + biGraphOffsetX + addPixel, (int) ((biGraphHeight+freeSpaceAbove) - (iRealYRange * (dGraphHighest - dGraphLowest))), lus + biGraphOffsetX + addPixel, (int) ((biGraphHeight+freeSpaceAbove) - (iRealYRange * (dGraphLowest - dGraphLowest))));
				timeWatcher += hourSteps;
			}

			// Value-grid & text
			double dSteps = 0.5;
			// Grid spacing grows with the axis range: 0.5 up to a range of 8, then 1, and 2 above
			// 16. A range of 0 to 3 gives lines at 0, 0.5, and so on up to 3.
			if ((dGraphHighest - dGraphLowest) > 16) 
				dSteps = 2;
			else if ((dGraphHighest - dGraphLowest) > 8) 		
				dSteps = 1;
			
			// Redrawn across the full width after each column's fill line, so the horizontal grid
			// stays on top of the fill. Each level is labelled left of the plot at x = 1 and right
			// of it, as the double plus unit, such as "1.5m".
			for( double i = dGraphLowest; i <= dGraphHighest; i += dSteps) {
				int iLinePixelValue = (int) ((biGraphHeight+freeSpaceAbove) - (iRealYRange * (i - dGraphLowest)));
				// Whole levels, where i*10 rounds to a multiple of 10, get the darker gray.
				if (Math.round(i*10.0) % 10 == 0)
					g2D.setColor(Color.GRAY);
				else
					g2D.setColor(Color.LIGHT_GRAY);
				g2D.drawLine (biGraphOffsetX, iLinePixelValue, biGraphOffsetX + biGraphWidth, iLinePixelValue);
				g2D.setColor( Color.BLACK );
				g2D.drawString(i + sUnit, 1, iLinePixelValue+4);
				g2D.drawString(i + sUnit, biGraphOffsetX + 2 + biGraphWidth, iLinePixelValue+5);
			}	
			
			// Draw h0 
			g2D.setColor(Color.red);
			// Red reference line at tl.dH0, on the same scale as the curve.
			int iLinePixelValue = (int) ((biGraphHeight+freeSpaceAbove) - (iRealYRange * (tl.dH0 - dGraphLowest)));
			g2D.drawLine (biGraphOffsetX, iLinePixelValue, biGraphOffsetX + biGraphWidth, iLinePixelValue);
			g2D.setColor( Color.BLACK);
			
			// Get all tide-times (if there are any) and walk through them
			ArrayList<TideTimesObject> tto = tl.tt.getTideTimes();
			// The scan starts at indexTTOObject so events already written are not checked again.
			// An event's time, minus timeExtraForCalculations, is compared with dTimeHrs, and
			// negative results are skipped. Each event at or before this column is written here,
			// at rows y = 452, 466 and 480, with a marker from the curve down to y = 480. The
			// index then moves past it.
			for(int j=indexTTOObject; j < tto.size(); j++) {
				// Subtract the extra time added for calculations.
				double dTime = tto.get(j).dTime - DataContainer.getInstance().timeExtraForCalculations;
				
				// Start writing at first element above zero.
				if (dTime < 0)
					continue;

				if (dTimeHrs >= dTime) {
					// Draw tide-info if time is bigger or equal to (other than before) time.
					if ( tto.get(j).iType == 1) {
						// High-tide
						g2D.drawString(tto.get(j).getTimeText(), lus + 3 + biGraphOffsetX, biImageHeight - 88);
						g2D.drawString(tto.get(j).getLLWText(), lus + 3 + biGraphOffsetX, biImageHeight - 74);
						g2D.drawString(tto.get(j).getTideTypeText(labels), lus + 3 + biGraphOffsetX, biImageHeight - 60);
						g2D.drawLine(lus + biGraphOffsetX , currentDrawValue1, lus + biGraphOffsetX , biImageHeight - 60);
					}
					else {
						// Low-tide
						g2D.drawString(tto.get(j).getTimeText(), lus + 3 + biGraphOffsetX, biImageHeight - 88);
						g2D.drawString(tto.get(j).getLLWText(), lus + 3 + biGraphOffsetX, biImageHeight - 74);
						g2D.drawString(tto.get(j).getTideTypeText(labels), lus + 3 + biGraphOffsetX, biImageHeight - 60);
						g2D.drawLine(lus + biGraphOffsetX , currentDrawValue1, lus + biGraphOffsetX , biImageHeight - 60);
					}
					indexTTOObject = j+1;
				}	
			}

			// Draw graph-line itself
			g2D.setStroke(new BasicStroke(1f));	
			// The segment runs from the previous sample's row at x to this sample's row at x+1, so
			// consecutive columns join into one continuous line.
			if (currentValue2 > 0)
				g2D.setColor(Color.blue);
			else 
				g2D.setColor(Color.green);
			g2D.drawLine (lus + biGraphOffsetX, prevDrawValue1, lus + biGraphOffsetX + 1, currentDrawValue1);

			g2D.setStroke(new BasicStroke(1f));	
			// Carried to the next column as that segment's start.
			prevValue1 = currentValue1;
			
		}
		
		// After the loop, a bold orange-red note with DataContainer's time-zone text is written at
		// y = 505, below the event labels.
		g2D.setColor(new Color(255,50,0));
		g2D.setFont(g2D.getFont().deriveFont(java.awt.Font.BOLD));
		String timezone = DataContainer.getInstance().getTimeZone(1);
		g2D.drawString(labels.getString("timeZoneWarning")+ " " + timezone, 10, biImageHeight - 35);
		
		return bi;
	}
	

	
	/**
	 * Builds the graph from a chart object's tide data. Apart from the title, unit and data
	 * source, it sets up the dialog the same way as the other constructor.
	 */
	public TideGraphDialog(JFrame parent, NavionicsInterface3.YCMapObject ycMapObject) {
		super(parent, true);
		
		setAlwaysOnTop(true);
		setUndecorated(true);

		// Depth-unit codes 0, 1 and 2 pick the suffix; any other code keeps the default "m".
		switch (ycMapObject.tideDepthUnit) {
		case 0: sUnit = "m";
			break;
		case 1: sUnit = "ft";
			break;
		case 2: sUnit = "pathoms";
			break;
		}
		
		labels = ResourceBundle.getBundle("language_stroming", new Locale(Settings.getInstance().getResourceLanguage()));

		type = TYPE_NAVIONICS;
		
		// Copies the object's samples and events into arrays of numTideObjects and numTideEvents
		// entries. The sample array length then sets the image width at one column per sample.
		ycTideObjectArray = (NavionicsInterface3.YCTideObject[]) ycMapObject.ycTideObjects.toArray(ycMapObject.numTideObjects);
		ycTideEventArray = (NavionicsInterface3.YCTideEvent[]) ycMapObject.ycTideEvents.toArray(ycMapObject.numTideEvents);
		
		minTideValue = ycMapObject.minTideValue;
		maxTideValue = ycMapObject.maxTideValue;
		avgTideValue = ycMapObject.avgTideValue;
		
		labels = ResourceBundle.getBundle("language_stroming", new Locale(Settings.getInstance().getResourceLanguage()));

		jPanelMain.setBounds(0, 0, dialogWidth, dialogHeight);
		jPanelMain.setLayout(new BorderLayout());
		
		String sName = (ycMapObject.name != null ? ycMapObject.name: "");
		String sCat = (ycMapObject.category != null ? ycMapObject.category : "");

		// Category and name are joined as "category: name" unless they match case-insensitively,
		// in which case the name alone is used. If both are missing, the title is empty.
		String sTitle = sCat.equalsIgnoreCase(sName) ? sName : sCat + ": " + sName;
		
		NavigationPopupDialog.makeTitleBar(this, jPanelMain, null, new Dimension(dialogWidth, dialogHeight), sTitle);
		
		biImageWidth = ycTideObjectArray.length;
		
		Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
		this.setBounds(s.width / 2 - dialogWidth / 2, s.height / 2 - dialogHeight / 2, dialogWidth, dialogHeight);

	    addFocusListener(this);
	    
		bi = CalculateImageNavionics();
		jlImage = new TideGraphLabel(new ImageIcon(bi));
		jlImage.setBackground(Color.white);
		jlImage.setBounds(0, 0, biImageWidth, biImageHeight);

		jlImage.addMouseMotionListener(this);

		JScrollPane spImage = new JScrollPane();
		spImage.getHorizontalScrollBar().setBlockIncrement(64);
		spImage.getHorizontalScrollBar().setUnitIncrement(64);
		spImage.getHorizontalScrollBar().setPreferredSize(new Dimension(spImage.getHorizontalScrollBar().getPreferredSize().width, GuiSettings.scrollBarWidthTouch));
		spImage.getHorizontalScrollBar().setSize(new Dimension(spImage.getHorizontalScrollBar().getSize().width, GuiSettings.scrollBarWidthTouch));
		spImage.setBackground(Color.white);
		spImage.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		spImage.setBounds(0,0, scrollPaneWidth, scrollPaneHeight);
		spImage.getViewport().add(jlImage);

		add(jPanelMain);
		jPanelMain.add("Center", spImage);

		NightModeOverlayPanel nightOverlayPanel = NightModeOverlay.getInstance().getPanel();
		setGlassPane(nightOverlayPanel);
		nightOverlayPanel.setVisible(true);
		

		this.repaint();
	}

	/**
	 * Draws column by column like CalculateImage, but reads ycTideObjectArray at a fixed 3 minutes
	 * per column, which is 20 columns per hour. Rising and falling come from comparing each value
	 * with the previous one. Even-hour labels also show the level, the red line is the average
	 * level, and events are placed by timestamp closeness rather than elapsed hours.
	 */
	private BufferedImage CalculateImageNavionics() {
		
		biGraphWidth = biImageWidth;
		biGraphHeight = biImageHeight - freeSpaceAbove - freeSpaceBelow;
		
		dGraphLowest = minTideValue;
		dGraphHighest = maxTideValue;	

		// A negative minimum and a non-negative maximum are padded by half a unit, then truncated
		// toward zero to a multiple of 0.5. Min -1.3 becomes -1.8, (int)(-3.6) = -3, giving -1.5.
		// Max 2.3 becomes 2.8, (int)5.6 = 5, giving 2.5.
		if (dGraphLowest < 0)
			dGraphLowest-=0.5;
		if (!(dGraphHighest < 0))
			dGraphHighest+=0.5;

		dGraphLowest = (int)(dGraphLowest*2)/2.0;
		dGraphHighest = (int)(dGraphHighest*2)/2.0;
		
		iRealYRange = (biGraphHeight / (dGraphHighest - dGraphLowest));

		bi = new BufferedImage(biImageWidth+100, biImageHeight, BufferedImage.TYPE_INT_ARGB); 
 		Graphics2D g2D = bi.createGraphics();
 		g2D.setBackground(Color.white);
 		g2D.clearRect(0, 0, biImageWidth+100, biImageHeight);

 		String sDrawDatum = "";
 		String sDrawTime = "";
 		int timeWatcher=0;
		int prevDrawValue1;
		 
		double currentValue1;
		// Seeded with the first sample, so column 0 draws a flat segment.
		double prevValue1 = ycTideObjectArray[0].tideValue;
		int currentDrawValue1;

		for( int lus = 0; lus < biGraphWidth; lus++) {
			
			// Calculate positions
			int indexArray = lus;
			// The sample's own timestamp, used below to match tide events to this column.
			NativeLong currentTime1 = ycTideObjectArray[indexArray].ts;
			currentValue1 = (ycTideObjectArray[indexArray].tideValue);
			
			// Hours since the selected day's start at 3 minutes per sample: column 40 is 2.0
			// hours.
			double dTimeHrs = (indexArray * 3) / 60.0;
			prevDrawValue1  = (int) ((biGraphHeight+freeSpaceAbove) - (iRealYRange * (prevValue1 - dGraphLowest)));
			currentDrawValue1  = (int) ((biGraphHeight+freeSpaceAbove) - (iRealYRange * (currentValue1 - dGraphLowest)));

			// Draw a soft colored, vertical lines if going down or up
			g2D.setStroke(new BasicStroke(1));
			// A value strictly higher than the previous one gets the light blue fill; an equal or
			// lower one gets light green.
			if (currentValue1 > prevValue1)
				g2D.setColor( new Color(225, 235, 255) );
			else
				g2D.setColor( new Color(225, 255, 235) );
			g2D.drawLine (lus + biGraphOffsetX + 1, currentDrawValue1, lus + biGraphOffsetX + 1, biGraphHeight + freeSpaceAbove);

			// Draw statics: grid-lines and grid-text, tide-times, levels and these high or low tides
			// We draw a grid-line each x hours in this area so condition...
			if ((dTimeHrs >= timeWatcher) || (lus == biGraphWidth-1)) {
				
				int addPixel = 0;
				if (lus == biGraphWidth-1)
					addPixel = 1;
				
				// Time-grid, line with time-text			
				g2D.setColor( Color.black );
				Date d = DataContainer.getInstance().calendarStartOfSelectedDay.getTime();
				GregorianCalendar calendarGraph = new GregorianCalendar();
				calendarGraph.setTime(d);
				calendarGraph.add(GregorianCalendar.HOUR_OF_DAY, timeWatcher);

				if( (timeWatcher % 2) == 0) {
					
					g2D.setColor(Color.BLACK);
					int iTekstOffsetX = -12;
					sDrawTime = formatHHmm.format(calendarGraph.getTime());
					
					if (calendarGraph.get(GregorianCalendar.HOUR_OF_DAY) == 0) {
						sDrawDatum = formatEEEddMMM.format(calendarGraph.getTime());
						g2D.drawString(sDrawDatum, lus + iTekstOffsetX + biGraphOffsetX, 16);
					}

					g2D.drawString(sDrawTime, lus + iTekstOffsetX + biGraphOffsetX, 30);
					
					// Even-hour labels add the level at this column rounded to two decimals, so
					// 1.234 shows as "1.23" plus the unit, on a third row at y = 44. The time and
					// date rows sit higher, at 30 and 16.
					g2D.drawString("" + Math.round(currentValue1 * 100)/100.0 + sUnit, lus + iTekstOffsetX + biGraphOffsetX, 44);
							
					g2D.setColor(Color.GRAY);
				}
				else	
					g2D.setColor(Color.LIGHT_GRAY);
	
				g2D.drawLine (lus + biGraphOffsetX + addPixel, (int) ((biGraphHeight+freeSpaceAbove) - (iRealYRange * (dGraphHighest - dGraphLowest))), lus + biGraphOffsetX + addPixel, (int) ((biGraphHeight+freeSpaceAbove) - (iRealYRange * (dGraphLowest - dGraphLowest))));
				timeWatcher += hourSteps;
			}

			// Value-grid & text
			double dSteps = 0.5;
			if ((dGraphHighest - dGraphLowest) > 16) 
				dSteps = 2;
			else if ((dGraphHighest - dGraphLowest) > 8) 		
				dSteps = 1;
			
			for( double i = dGraphLowest; i <= dGraphHighest; i += dSteps) {
				int iLinePixelValue = (int) ((biGraphHeight+freeSpaceAbove) - (iRealYRange * (i - dGraphLowest)));
				
				if (Math.round(i*10.0) % 10 == 0)
					g2D.setColor(Color.GRAY);
				else
					g2D.setColor(Color.LIGHT_GRAY);
				
				g2D.drawLine (biGraphOffsetX, iLinePixelValue, biGraphOffsetX + biGraphWidth, iLinePixelValue);
				g2D.setColor( Color.BLACK );
				g2D.drawString(i + sUnit, 1, iLinePixelValue+4);
				g2D.drawString(i + sUnit, biGraphOffsetX + 2 + biGraphWidth, iLinePixelValue+5);
			}	
			
			// Draw average tide level
			g2D.setColor(Color.RED);
			// Red reference line at the chart object's average level.
			int iLinePixelValue = (int) ((biGraphHeight+freeSpaceAbove) - (iRealYRange * (avgTideValue - dGraphLowest)));
			g2D.drawLine (biGraphOffsetX, iLinePixelValue, biGraphOffsetX + biGraphWidth, iLinePixelValue);
			g2D.setColor( Color.BLACK);
			
			// Put tide-times
			for (int j=0;j<ycTideEventArray.length;j++) {
				// Every event is checked on every column and written at each column whose
				// timestamp lies within 90 of the event's own, in ts units. The date shown is the
				// column's time (day start plus 3 minutes per column). The level is the event's
				// value rounded to two decimals. Type 1 gets the "hoogwater" text and any other
				// type gets "laagwater".
				long t1 = ycTideEventArray[j].ts.longValue();
				long t2 = currentTime1.longValue();
				long diff = Math.abs(t1-t2);
				if (diff <= 90) {
					
					String s = (Math.round(ycTideEventArray[j].tideValue * 100)/100.0) + sUnit + " ";
							
					// The marker runs from the curve down to y = 485, just below the third text
					// row.
					g2D.drawLine(lus + biGraphOffsetX , currentDrawValue1, lus + biGraphOffsetX , biImageHeight - 55);
					
					double dTimeMinutes = lus * 3;
					Date d = DataContainer.getInstance().calendarStartOfSelectedDay.getTime();
					GregorianCalendar calendarGraph = new GregorianCalendar();
					calendarGraph.setTime(d);
					calendarGraph.add(GregorianCalendar.MINUTE, (int)dTimeMinutes);
					
					String sDate = formatddMMHHmm.format(calendarGraph.getTime());

					g2D.drawString(sDate, lus + 3 + biGraphOffsetX, biImageHeight - 88);
					g2D.drawString(s, lus + 3 + biGraphOffsetX, biImageHeight - 74);
					if (ycTideEventArray[j].type == 1)
						g2D.drawString(labels.getString("hoogwater"), lus + 3 + biGraphOffsetX, biImageHeight - 60);
					else
						g2D.drawString(labels.getString("laagwater"), lus + 3 + biGraphOffsetX, biImageHeight - 60);
					
				}	
			}	

			// Draw graph-line itself
			g2D.setStroke(new BasicStroke(1f));	
			// The curve is blue when the value is not lower than the previous one and green when
			// it is lower.
			if (currentValue1 >= prevValue1)
				g2D.setColor(Color.blue);
			else 
				g2D.setColor(Color.green);
			g2D.drawLine (lus + biGraphOffsetX, prevDrawValue1, lus + biGraphOffsetX + 1, currentDrawValue1);

			g2D.setStroke(new BasicStroke(1f));	
			prevValue1 = currentValue1;
			
		}
		
		g2D.setColor(new Color(255,50,0));
		g2D.setFont(g2D.getFont().deriveFont(java.awt.Font.BOLD));
		String timezone = DataContainer.getInstance().getTimeZone(1);
		g2D.drawString(labels.getString("timeZoneWarning")+ " " + timezone, 10, biImageHeight - 35);
		
		return bi;
	}

	/**
	 * Opening and activation only trigger a repaint; the other window events do nothing.
	 */
	public void windowOpened(WindowEvent e) {
		repaint();
	}	
	public void windowClosing(WindowEvent e) {
	}
	public void windowClosed(WindowEvent e) {
	}
	public void windowIconified(WindowEvent e) {
	}
	public void windowDeiconified(WindowEvent e) {
	}
	public void windowActivated(WindowEvent e) {
		repaint();
	}
	public void windowDeactivated(WindowEvent e) {
	}

	public void focusGained(FocusEvent e) {
		this.repaint();
	}

	public void focusLost(FocusEvent e) {}
	public void componentMoved(ComponentEvent e) {}
	public void componentShown(ComponentEvent e) {}
	public void componentHidden(ComponentEvent e) {}

	public void mouseDragged(MouseEvent e) {
		
	}

	/**
	 * Maps pointer x to a sample index by removing the 40-pixel label margin, so x = 100 gives
	 * index 60. Inside the plotted columns it computes the sample's time, its level rounded to two
	 * decimals and its row on the y scale, and passes them with the pointer x to jlImage.drawInfo.
	 * Outside, it resets the index to -1 and calls jlImage.noLine.
	 */
	public void mouseMoved(MouseEvent e) {
		
		tidalArrayPos = e.getX()-biGraphOffsetX;
		
		if (type == TYPE_YACHTCONTROL) {
			if (tidalArrayPos >= 0 && tidalArrayPos < biGraphWidth) {
				// Minutes are counted from the selected day's start. At 2-minute steps, index 60
				// is 120 minutes, shown as dd/MM and HH:mm.
				double dTimeMinutes = tidalArrayPos*tl.iTimeStepsInMinutes;
				Date d = DataContainer.getInstance().calendarStartOfSelectedDay.getTime();
				GregorianCalendar calendarGraph = new GregorianCalendar();
				calendarGraph.setTime(d);
				calendarGraph.add(GregorianCalendar.MINUTE, (int)dTimeMinutes);
				
				String s1 = formatddMM.format(calendarGraph.getTime());
				String s2 = formatHHmm.format(calendarGraph.getTime());
				double currentValue1 = (tl.tidalArray[tidalArrayPos]);
				int currentDrawValue1  = (int) ((biGraphHeight+freeSpaceAbove) - (iRealYRange * (currentValue1 - dGraphLowest)));
				String s3 = (Math.round(currentValue1 * 100)/100.0) + sUnit;
				jlImage.drawInfo(e.getX(), currentDrawValue1, s1, s2, s3);
			} 
			else {
				tidalArrayPos = -1;
				jlImage.noLine();
			}
		} 
		else {
			if (tidalArrayPos >= 0 && tidalArrayPos < biGraphWidth) {
				// Chart data uses the same fixed 3 minutes per column as its renderer, so index 60
				// is 180 minutes.
				double dTimeMinutes = tidalArrayPos*3;
				Date d = DataContainer.getInstance().calendarStartOfSelectedDay.getTime();
				GregorianCalendar calendarGraph = new GregorianCalendar();
				calendarGraph.setTime(d);
				calendarGraph.add(GregorianCalendar.MINUTE, (int)dTimeMinutes);
				
				String s1 = formatddMM.format(calendarGraph.getTime());
				String s2 = formatHHmm.format(calendarGraph.getTime());
				double currentValue1 = ycTideObjectArray[tidalArrayPos].tideValue;
				int currentDrawValue1  = (int) ((biGraphHeight+freeSpaceAbove) - (iRealYRange * (currentValue1 - dGraphLowest)));
				String s3 = (Math.round(currentValue1 * 100)/100.0) + sUnit;
				jlImage.drawInfo(e.getX(), currentDrawValue1, s1, s2, s3);
			}
			else {
				tidalArrayPos = -1;
				jlImage.noLine();
			}
		}
	}
}
