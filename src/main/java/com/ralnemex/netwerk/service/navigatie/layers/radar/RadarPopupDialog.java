/*
 * Builds a modal, fixed-size, always-on-top dialog centred on the screen. It holds a scroll pane
 * without a vertical scroll bar above a close button, and uses the night-mode overlay panel as a
 * visible glass pane. The layout sizes are field values worked out in instance initializers from
 * the dialog size. The dialog registers itself only as its own FocusListener, which repaints when
 * focus arrives. mouseMoved turns a pointer x into a graph column index, kept in tidalArrayPos.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar;

import com.ralnemex.netwerk.gui.NightModeOverlay;
import com.ralnemex.netwerk.gui.NightModeOverlayPanel;
import com.ralnemex.netwerk.service.stroming3.data.DataContainer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

@SuppressWarnings("serial")
public class RadarPopupDialog extends JDialog implements WindowListener,
	FocusListener, MouseMotionListener
{
    // Graph die wordt getekend
    BufferedImage bi = null;

    RenderingHints qualityHints;

    int hourSteps = 1;

    int dialogWidth = 780;
    int dialogHeight = 556;
    int scrollPaneWidth = dialogWidth;
    /**
     * With the default height of 556 this is 506, leaving 50 pixels for the button row.
     */
    int scrollPaneHeight = dialogHeight - 50;
    int biImageWidth;
    int biImageHeight;
    int freeSpaceAbove = 70;
    int freeSpaceBelow = 110;
    int biGraphOffsetX = 37;

	// base image height on that of the scrollpane
	{
		// Instance initializers run in source order after the field initializers above, so this
		// sees scrollPaneHeight as 506.
		biImageHeight = scrollPaneHeight;
	}
    int biGraphWidth;
    int biGraphHeight;
    double dGraphLowest;
    double dGraphHighest;
    double iRealYRange;

	{
		// biImageWidth has not been assigned at this point and still holds 0; the graph height
		// works out to 506 - 70 - 110 = 326.
		biGraphWidth = biImageWidth;
		biGraphHeight = biImageHeight - freeSpaceAbove - freeSpaceBelow;
	}

    SimpleDateFormat formatddMMHHmm = new SimpleDateFormat("dd/MM HH:mm");
    SimpleDateFormat formatHHmm = new SimpleDateFormat("HH:mm");

    SimpleDateFormat formatddMM = new SimpleDateFormat("dd/MM");
    SimpleDateFormat formatEEEddMMM = new SimpleDateFormat("EEE dd MMM");

    /**
     * A value of -1 means the pointer is outside the graph columns.
     */
    int tidalArrayPos = -1;

    public RadarPopupDialog(JFrame parent)
    {
	// Passing true makes the dialog modal, so setVisible(true) blocks the caller until the dialog
	// is disposed.
	super(parent, true);

	setResizable(false);
	setBackground(Color.WHITE);
	setAlwaysOnTop(true);

	// Centring example: on a 1920x1080 screen, x = 960 - 390 = 570 and y = 540 - 278 = 262.
	Dimension s = Toolkit.getDefaultToolkit().getScreenSize();

	// centreren op het scherm
	setBounds(s.width / 2 - dialogWidth / 2, s.height / 2 - dialogHeight / 2,
		dialogWidth, dialogHeight);

	addFocusListener(this);

	JScrollPane spImage = new JScrollPane();
	spImage.setBackground(Color.WHITE);

        	spImage
		.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
	spImage.setBounds(0, 0, scrollPaneWidth, scrollPaneHeight);

	// JDialog.add goes to the content pane, whose default BorderLayout sets the bounds itself, so
	// the setBounds above and the button's setSize below are overridden by the layout.
	add("North", spImage);

	JButton buttonClose = new JButton("Sluiten");
	buttonClose.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		dispose();
	    }
	});
	buttonClose.setSize(100, 40);
	add("Center", buttonClose);

        NightModeOverlayPanel nightOverlayPanel = NightModeOverlay
	.getInstance().getPanel();
	setGlassPane(nightOverlayPanel);
	nightOverlayPanel.setVisible(true);
	

	repaint();

    }

    /**
     * The constructor does not add the dialog as a WindowListener, so these callbacks run only if
     * it is registered as one.
     */
    public void windowOpened(WindowEvent e)
    {
	repaint();
    }

    public void windowClosing(WindowEvent e)
    {
    }

    public void windowClosed(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void windowActivated(WindowEvent e)
    {
	repaint();
    }

    public void windowDeactivated(WindowEvent e)
    {
    }

    public void focusGained(FocusEvent e)
    {
	repaint();
    }

    public void focusLost(FocusEvent e)
    {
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

    public void mouseDragged(MouseEvent e)
    {
    }


    /**
     * Example: x = 100 gives column 63; a result below 0, or not less than biGraphWidth, is stored
     * as -1.
     */
    public void mouseMoved(MouseEvent e)
    {
	tidalArrayPos = e.getX() - biGraphOffsetX;

	if (tidalArrayPos < 0 || tidalArrayPos >= biGraphWidth)
	{
		tidalArrayPos = -1;
	}
	else
	{
		Date d = DataContainer.getInstance().calendarStartOfSelectedDay.getTime();
		GregorianCalendar calendarGraph = new GregorianCalendar();
		calendarGraph.setTime(d);

		// TODO x pos van graph naar tijd vertalen ongeveer
		// Tijd string gebruikend op basis van het datum formaat van de graph
		String currentHourAndMin = formatddMM.format(calendarGraph.getTime()); 
	}
    }

}
