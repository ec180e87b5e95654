/*
 * Shows a modal, undecorated popup that plots current-speed samples from a Navionics map object as
 * a horizontally scrolling graph, with one pixel column per sample and each sample three minutes
 * after the previous one, counted from the start of the selected day in DataContainer. The
 * constructor copies the native sample and event arrays and sets the image width from the sample
 * count. It then calls CalculateImageNavionics, which paints the whole chart once into a
 * BufferedImage and fills the scaling fields: graph size, lowest and highest axis values, and
 * pixels per unit. mouseMoved reuses those fields to map the pointer back to a sample and passes
 * the texts to CurrentGraphLabel, which draws the cursor overlay.
 */
package com.ralnemex.netwerk.service.stroming3.current;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.NightModeOverlay;
import com.ralnemex.netwerk.gui.NightModeOverlayPanel;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsInterface3;
import com.ralnemex.netwerk.service.stroming3.data.DataContainer;
import com.sun.jna.NativeLong;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class CurrentGraphDialog extends JDialog implements WindowListener, FocusListener, MouseMotionListener
{
	/**
	 * Marks the data source; the only constructor sets TYPE_NAVIONICS.
	 */
	public static final int TYPE_YACHTCONTROL = 0;
	public static final int TYPE_NAVIONICS = 1;

	int type = TYPE_YACHTCONTROL;

	JPanel jPanelMain = new JPanel();
	BufferedImage bi = null;
	RenderingHints qualityHints;

	int hourSteps = 1;

	int dialogWidth = 780;
	int dialogHeight = 600;	
	int scrollPaneWidth = dialogWidth;
	/**
	 * With the defaults the image is 540 px tall, because biImageHeight copies this value; the
	 * vertical scroll bar is disabled, so the whole height has to fit.
	 */
	int scrollPaneHeight = dialogHeight - 60;

	int biImageWidth;
	int biImageHeight = scrollPaneHeight; 

	/**
	 * The top margin holds the date row at y 24 and the time row at y 48; the bottom margin holds
	 * the event text rows and the time zone warning.
	 */
	int freeSpaceAbove = 70;
	int freeSpaceBelow = 110;
	/**
	 * Left margin for the axis labels drawn at x 1, so sample i is drawn in column i + 40.
	 */
	int biGraphOffsetX = 40;
	
	/**
	 * Field initialisers run in order, so this is 0 at construction; CalculateImageNavionics sets
	 * both graph sizes again once the sample count is known.
	 */
	int biGraphWidth = biImageWidth;
	int biGraphHeight = biImageHeight - freeSpaceAbove - freeSpaceBelow;
	double dGraphLowest;
	double dGraphHighest;
	/**
	 * Pixels per speed unit; for example, 360 px over a range of 4 units gives 90.
	 */
	double iRealYRange;
	
	CurrentGraphLabel jlImage;
	SimpleDateFormat formatddMMHHmm = new SimpleDateFormat("dd/MM HH:mm");
	SimpleDateFormat formatHHmm = new SimpleDateFormat("HH:mm");
	SimpleDateFormat formatddMM = new SimpleDateFormat("dd/MM");
	SimpleDateFormat formatEEEddMMM = new SimpleDateFormat("EEE dd MMM", new Locale(Settings.getInstance().getResourceLanguage()));
	/**
	 * Index of the sample under the pointer, or -1 when the pointer is outside the graph.
	 */
	int tidalArrayPos = -1;
	int timeZoneOffsetMillis = 0;

	ResourceBundle labels;
	
	String sUnit = "";
	
    NavionicsInterface3.YCCurrentObject[] ycCurrentObjectArray;
    NavionicsInterface3.YCCurrentEvent[] ycCurrentEventArray;
    double minCurrentSpeedValue;
    double maxCurrentSpeedValue;

	public CurrentGraphDialog(JFrame parent, NavionicsInterface3.YCMapObject ycMapObject)
	{
		super(parent, true);

		setAlwaysOnTop(true);
		this.setUndecorated(true);

	    // Unit codes other than 0, 1 and 2 leave sUnit empty, so the labels show bare numbers.
	    switch (ycMapObject.currentSpeedUnit)
		{
			case 0:
				sUnit = "kts";
				break;
			case 1:
				sUnit = "mph";
				break;
			case 2:
				sUnit = "km/h";
				break;
		}

		labels = ResourceBundle.getBundle("language_stroming", new Locale(Settings.getInstance().getResourceLanguage()));

		// Set misc values
		type = TYPE_NAVIONICS;

		// JNA's Structure.toArray reads the given number of consecutive native structures into a
		// Java array; the sample array's length later sets the graph width.
		ycCurrentObjectArray = (NavionicsInterface3.YCCurrentObject[]) ycMapObject.ycCurrentObjects.toArray(ycMapObject.numCurrentObjects);
		ycCurrentEventArray = (NavionicsInterface3.YCCurrentEvent[]) ycMapObject.ycCurrentEvents.toArray(ycMapObject.numCurrentEvents);
		minCurrentSpeedValue = ycMapObject.minCurrentSpeedValue;
		maxCurrentSpeedValue = ycMapObject.maxCurrentSpeedValue;

    	jPanelMain.setBounds(0, 0, dialogWidth, dialogHeight);
		jPanelMain.setLayout(new BorderLayout());
    	
		// Make title bar
		String sName = (ycMapObject.name != null) ? ycMapObject.name : "";
		String sCat = (ycMapObject.category != null) ? ycMapObject.category : "";
		// The category is prefixed only when it differs from the name, ignoring case.
		String sTitle =  (sCat.equalsIgnoreCase(sName) == false) ?
				sCat + ": " + sName :
					sName;
		NavigationPopupDialog.makeTitleBar(this, jPanelMain, null, new Dimension(dialogWidth, dialogHeight), sTitle);	
		
		// Calculate data
		biImageWidth = ycCurrentObjectArray.length;

		// Position dialog
		Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds(
				s.width / 2 - dialogWidth / 2,
				s.height / 2 - dialogHeight / 2, 
				dialogWidth,
				dialogHeight);

		// Listen to focus events to draw night modus overlay
		addFocusListener(this);

		// Make image
		bi = CalculateImageNavionics();

		// The label receives the pointer moves itself, so mouseMoved gets x in image coordinates.
		jlImage = new CurrentGraphLabel(new ImageIcon(bi));
		jlImage.setBackground(Color.WHITE);
		jlImage.setBounds(0, 0, biImageWidth, biImageHeight);
		jlImage.addMouseMotionListener(this);

		JScrollPane spImage = new JScrollPane();
		// One scroll step of 64 px is 64 samples, which is 192 minutes.
		spImage.getHorizontalScrollBar().setBlockIncrement(64);
		spImage.getHorizontalScrollBar().setUnitIncrement(64);			
		spImage.getHorizontalScrollBar().setPreferredSize(
				new Dimension(spImage.getHorizontalScrollBar().getPreferredSize().width, GuiSettings.scrollBarWidthTouch));
		spImage.getHorizontalScrollBar().setSize(
				new Dimension(spImage.getHorizontalScrollBar().getSize().width, GuiSettings.scrollBarWidthTouch));
		spImage.setBackground(Color.WHITE);
		spImage.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		spImage.setBounds(0, 0, scrollPaneWidth, scrollPaneHeight);

		spImage.getViewport().add(jlImage);

		// Do layout
		add(jPanelMain);
		jPanelMain.add("Center", spImage);

		// Show night mode overlay stuff
		NightModeOverlayPanel nightOverlayPanel = NightModeOverlay.getInstance().getPanel();

		this.setGlassPane(nightOverlayPanel);

		// draw if necessary
		nightOverlayPanel.setVisible(true);

		repaint();
	}

	// Make chart image  (NAVIONICS)
	private BufferedImage CalculateImageNavionics()
	{
		biGraphWidth = biImageWidth;
		biGraphHeight = biImageHeight - freeSpaceAbove - freeSpaceBelow;
		
		dGraphLowest = minCurrentSpeedValue;
		dGraphHighest = maxCurrentSpeedValue;
		
		// Pads the axis by half a unit away from zero, then truncates toward zero to a half unit:
		// min -1.3 becomes -1.8, then -3.6, then -3, giving -1.5; max 2.2 becomes 2.7, then 5.4,
		// then 5, giving 2.5.
		dGraphLowest = (dGraphLowest < 0) ? dGraphLowest - 0.5 : dGraphLowest;
		dGraphHighest = (dGraphHighest < 0) ? dGraphHighest : dGraphHighest + 0.5;

		// Round to half units
		dGraphLowest = (int) (dGraphLowest * 2) / 2.0;
		dGraphHighest = (int) (dGraphHighest * 2) / 2.0;
		
		// In the example, 360 px over a range of 4 gives 90 px per unit, which maps -1.5 to y 430
		// and 2.5 to y 70.
		iRealYRange = (double) biGraphHeight / (dGraphHighest - dGraphLowest);

		// Create new image
		bi = new BufferedImage(biImageWidth + 100, biImageHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2D = bi.createGraphics();
		g2D.setBackground(Color.WHITE);
		g2D.clearRect(0, 0, biImageWidth + 100, biImageHeight);

		String sDrawDatum = "";
		String sDrawTime = "";

		int timeWatcher = 0;

		double prevValue1;
	
		// Seeding with the first sample makes column 0 compare against itself.
		prevValue1 = ycCurrentObjectArray[0].currentSpeed;
		
		// The y of zero speed, 430 - 90 * 1.5 = 295 in the example; each column's fill runs from
		// its value to this line, above or below it.
		int valueZero = (int) (biGraphHeight + freeSpaceAbove - iRealYRange * (0.00 - dGraphLowest));		

		for (int lus = 0; lus < biGraphWidth; lus++)
		{
			int indexArray = lus;
		
			NativeLong currentTime1 = ycCurrentObjectArray[indexArray].ts;
			double currentValue1 = ycCurrentObjectArray[indexArray].currentSpeed;
	
			// Calculate time
			double dTimeHrs = indexArray * 3 / 60.0;
		
			// Calculate Y values, take vertical offset into account
			int prevDrawValue1 = (int) (biGraphHeight + freeSpaceAbove - iRealYRange * (prevValue1 - dGraphLowest));
			int currentDrawValue1 = (int) (biGraphHeight + freeSpaceAbove - iRealYRange * (currentValue1 - dGraphLowest));
			
			// Primary graph, fill between value and zero line
			g2D.setStroke(new BasicStroke(1.0f));
			
			if (currentValue1 > prevValue1)
			{
				g2D.setColor(new Color(225, 235, 255));
			}
			else
			{
				g2D.setColor(new Color(225, 255, 235));
			}
			g2D.drawLine(lus + biGraphOffsetX + 1,
					currentDrawValue1,
					lus + biGraphOffsetX + 1,
					valueZero);
			
			// Draw date time watcher
			if (dTimeHrs >= timeWatcher || lus == biGraphWidth - 1)
			{
				int addPixel = 0;
				if (lus == biGraphWidth - 1)
				{
					addPixel = 1;
				}
				g2D.setColor(Color.black);
				
				Date d = DataContainer.getInstance().calendarStartOfSelectedDay.getTime();
				GregorianCalendar calendarGraph = new GregorianCalendar();
				calendarGraph.setTime(d);
				calendarGraph.add(Calendar.HOUR_OF_DAY, timeWatcher);

				// Only even hours get a time label and the darker line; a label that falls at
				// midnight also gets the weekday and date row above it.
				if (timeWatcher % 2 == 0)
				{
					g2D.setColor(Color.BLACK);
					int iTekstOffsetX = -12;
					sDrawTime = formatHHmm.format(calendarGraph.getTime());
					if (calendarGraph.get(Calendar.HOUR_OF_DAY) == 0)
					{
						sDrawDatum = formatEEEddMMM.format(calendarGraph.getTime());
						g2D.drawString(sDrawDatum, lus + iTekstOffsetX + biGraphOffsetX, 24);
					}
					g2D.drawString(sDrawTime, lus + iTekstOffsetX + biGraphOffsetX, 48);
					g2D.setColor(Color.GRAY);
				}
				else
				{
					g2D.setColor(Color.LIGHT_GRAY);
				}
				g2D.drawLine(lus + biGraphOffsetX + addPixel, 
						(int) (biGraphHeight + freeSpaceAbove - iRealYRange * (dGraphHighest - dGraphLowest)),
						lus + biGraphOffsetX + addPixel, 
						(int) (biGraphHeight + freeSpaceAbove - iRealYRange * (dGraphLowest - dGraphLowest)));
				timeWatcher += hourSteps;
			}

			// Draw horizontal lines
			double dSteps = 0.5; 
			// Coarser steps for ranges above 8 or 16 units keep the labels apart; a range of 4
			// gives a line every 0.5.
			if (dGraphHighest - dGraphLowest > 16)
			{
				dSteps = 2.0;
			}
			else if (dGraphHighest - dGraphLowest > 8)
			{
				dSteps = 1.0;
			}
			// This runs inside the column loop, so the grid and its labels are drawn again across
			// the full width for every column.
			for (double i = dGraphLowest; i <= dGraphHighest; i+= dSteps)
			{
				int iLinePixelValue = (int) (biGraphHeight + freeSpaceAbove - iRealYRange * (i - dGraphLowest));
				// Whole values (i * 10 rounds to a multiple of 10) get gray, half values light
				// gray.
				if (Math.round(i * 10.0) % 10 == 0)
				{
					g2D.setColor(Color.GRAY);
				}
				else
				{
					g2D.setColor(Color.LIGHT_GRAY);
				}
				
				g2D.drawLine(biGraphOffsetX, iLinePixelValue, biGraphOffsetX + biGraphWidth, iLinePixelValue);
				
				g2D.setColor(Color.BLACK);
				// Shows the absolute value, so labels below zero carry no sign.
				String s1 = Math.abs(i) + sUnit;
				g2D.drawString(s1, 1, iLinePixelValue + 4);
				g2D.drawString(s1, biGraphOffsetX + 2 + biGraphWidth,  iLinePixelValue + 5);
			}
					
			// Draw current events
			g2D.setColor(Color.BLACK);

			for (int j = 0; j < ycCurrentEventArray.length; j++)
			{
				// Type 0 events get no marker; type 1 is labelled flood, -1 ebb, and any other
				// type slack.
				if (ycCurrentEventArray[j].type == 0)
				{
					continue;
				}

				long t1 = ycCurrentEventArray[j].ts.longValue();
				long t2 = currentTime1.longValue();

				// Allow a 90 second margin
				if (Math.abs(t1 - t2) <= 90)
				{
					String s = Math.round(ycCurrentEventArray[j].currentSpeed * 100.) / 100. + sUnit;
					// The marker runs from the curve down to y 492, where the last of the four
					// text rows sits; the rows are at y 450, 464, 478 and 492 for a 540 px image.
					g2D.drawLine(lus + biGraphOffsetX, currentDrawValue1, lus + biGraphOffsetX, biImageHeight - 48);
					
					// The printed time comes from the column index, not from the event's own
					// timestamp.
					double dTimeMinutes = lus * 3;

					Date d = DataContainer.getInstance().calendarStartOfSelectedDay.getTime();
					GregorianCalendar calendarGraph = new GregorianCalendar();
					calendarGraph.setTime(d);
					calendarGraph.add(Calendar.MINUTE, (int) dTimeMinutes);
					String sDate = formatddMMHHmm.format(calendarGraph.getTime());
					g2D.drawString(sDate, lus + 3 + biGraphOffsetX, biImageHeight - 90);
					g2D.drawString(s, lus + 3 + biGraphOffsetX, biImageHeight - 76);

					// Event type
					switch (ycCurrentEventArray[j].type)
					{
						case 1:
							g2D.drawString(labels.getString("flood"), lus + 3 + biGraphOffsetX, biImageHeight - 62);
							break;
						case -1:
							g2D.drawString(labels.getString("ebb"), lus + 3 + biGraphOffsetX, biImageHeight - 62);
							break;
						default:
							g2D.drawString(labels.getString("slack"), lus + 3 + biGraphOffsetX, biImageHeight - 62);
					}
					
					String s4 = getDirection(ycCurrentEventArray[j].currentDirection);
					g2D.drawString(s4, lus + 3 + biGraphOffsetX, biImageHeight - 48);
				}
			}

			// Primary graph, value line
			g2D.setStroke(new BasicStroke(1.0f));
				// Uses >= where the fill test uses >, so equal neighbours get a blue line over a
				// green fill.
				if (currentValue1 >= prevValue1)
				{
					g2D.setColor(Color.blue);
				}
				else
				{
					g2D.setColor(Color.green);
				}
				g2D.drawLine(lus + biGraphOffsetX,
						prevDrawValue1,
						lus + biGraphOffsetX + 1,
						currentDrawValue1);
			
			g2D.setStroke(new BasicStroke(1.0f));		
			
			// Carries the value forward so the next column draws its segment from here.
			prevValue1 = currentValue1;
		}
		
		// Draw time zone warning
		g2D.setColor(new Color(255, 50, 0));
		g2D.setFont(g2D.getFont().deriveFont(Font.BOLD));
		// Drawn at y 505, below the event rows.
		String timezone = DataContainer.getInstance().getTimeZone(1);  
		g2D.drawString(labels.getString("timeZoneWarning") + " " + timezone, 10, biImageHeight - 35);
		
		return bi;
	}


	@Override
	public void windowOpened(WindowEvent e) 
	{
		repaint();
	}


	@Override
	public void windowClosing(WindowEvent e) {
	}


	@Override
	public void windowClosed(WindowEvent e) {
	}


	@Override
	public void windowIconified(WindowEvent e) {
	}


	@Override
	public void windowDeiconified(WindowEvent e) {
	}


	@Override
	public void windowActivated(WindowEvent e) 
	{
				repaint();
	}


	@Override
	public void windowDeactivated(WindowEvent e) {
	}


	/**
	 * Repaints on focus, and on window open or activation, so the night-mode glass pane is drawn
	 * again.
	 */
	@Override
	public void focusGained(FocusEvent e) 
	{
		repaint();
	}


	@Override
	public void focusLost(FocusEvent e) {
	}

	public void componentMoved(ComponentEvent e) 
	{
	}


	public void componentShown(ComponentEvent e) 
	{
	}


	public void componentHidden(ComponentEvent e) 
	{
	}


	@Override
	public void mouseDragged(MouseEvent e)
	{
		// Ignore
	}


	@Override
	public void mouseMoved(MouseEvent e) 
	{
		// Calculate position in array
		tidalArrayPos = e.getX() - biGraphOffsetX;

		// Columns in the right-hand label area also count as outside, so the cursor is hidden
		// there.
		if (tidalArrayPos < 0 || tidalArrayPos >= biGraphWidth)
		{
			tidalArrayPos = -1;
			jlImage.noLine();
		}			
		else
		{
			// The time comes from the index: index 100 gives 300 minutes, which is 05:00 on the
			// selected day.
			double dTimeMinutes = tidalArrayPos * 3;
			Date d = DataContainer.getInstance().calendarStartOfSelectedDay.getTime();
			GregorianCalendar calendarGraph = new GregorianCalendar();
			calendarGraph.setTime(d);
			calendarGraph.add(Calendar.MINUTE, (int) dTimeMinutes);
			
			String s1 = formatddMM.format(calendarGraph.getTime());
			String s2 = formatHHmm.format(calendarGraph.getTime());

			double currentValue1 = ycCurrentObjectArray[tidalArrayPos].currentSpeed;
			int currentDrawValue1 = 
					(int) (biGraphHeight + freeSpaceAbove - iRealYRange * (currentValue1 - dGraphLowest));

			// The speed is shown without its sign, rounded to two decimals.
			String s3 = Math.round(Math.abs(currentValue1) * 100.) / 100. + sUnit; 
			String s4 = getDirection(ycCurrentObjectArray[tidalArrayPos].currentDirection);

			// Passes the pointer x and the curve's y, so the info box centres on the curve.
			jlImage.drawInfo(e.getX(), currentDrawValue1, s1, s2, s3, s4);
		}
	}

	
	/**
	 * Zero-pads the rounded angle to three digits and adds the sector: 45.2 gives "045° NE", 7
	 * gives "007° N", and 359.6 rounds to "360° N".
	 */
	public String getDirection(double dir)
	{
		String s = "";

		long direction = Math.round(dir);
		if (direction < 10)
		{
			s += "00";
		}
		else if (direction < 100)
		{
			s += "0";
		}

		s += Math.round(dir) + "° " +  getDirectionText(dir);
		
		return s;
	}

	
	/**
	 * Eight 45° sectors centred on the compass points, tested on the unrounded angle: 22.4 gives N
	 * and 22.5 gives NE, and 337.5 or more wraps back to N.
	 */
	public String getDirectionText(double dir)
	{
		if (dir >= 337.5)
		{
			return "N";
		}
		else if (dir >= 292.5)
		{
			return "NW";
		}
		else if (dir >= 247.5)
		{
			return "W";
		}
		else if (dir >= 202.5)
		{
			return "SW";
		}
		else if (dir >= 157.5)
		{
			return "S";
		}
		else if (dir >= 112.5)
		{
			return "SE";
		}
		else if (dir >= 67.5)
		{
			return "E";
		}
		else if (dir >= 22.5)
		{
			return "NE";
		}
		else
		{
			return "N";
		}
	}
}
