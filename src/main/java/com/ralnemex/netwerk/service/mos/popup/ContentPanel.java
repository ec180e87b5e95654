/*
 * A base Swing panel for MOS popup content, which stacks a content container and a tooltip layer
 * in a JLayeredPane. The container holds an HTML header pane above a scrolling HTML body pane.
 * Hyperlinks in the header show a label tooltip at the last recorded mouse position, with text
 * looked up through the label texts. The constructor builds the components, loads tooltip
 * properties from a file and finally calls refreshData, which subclasses implement along with
 * update. Subclasses use the helpers to check publication-date staleness, convert wind strings
 * between units and build hex colours.
 */
package com.ralnemex.netwerk.service.mos.popup;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.TextPropertyManager;
import com.ralnemex.netwerk.gui.html.MyHTMLEditorKit;
import com.ralnemex.netwerk.service.grib2.data.GribConversion;
import com.ralnemex.netwerk.service.mos.data.MOSLocation;
import com.ralnemex.netwerk.service.navigatie.layers.grib.LayerGrib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

public abstract class ContentPanel extends JPanel {
	// decimal formatting
	protected DecimalFormat df = new DecimalFormat("0.0");
	/**
	 * Knot values are shown as whole numbers, while df keeps one decimal.
	 */
	protected DecimalFormat dfKts = new DecimalFormat("0");
	
	protected SimpleDateFormat dfInPub = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Output dates use the language from Settings, so a pubDate passed to isPubDateOutdated must
	 * be in this weekday-and-date form and language to match.
	 */
	protected SimpleDateFormat dfOutPub = new SimpleDateFormat("EEEE dd-MM-yyyy", new Locale(Settings.getInstance().getLanguageIdentifier()));

	protected XPathFactory factory = XPathFactory.newInstance();
	protected XPath xpath = factory.newXPath();

	protected MOSLocation mosLocation;
	
	/**
	 * Layer 1 holds the container and layer 2 holds popupLayer, so the tooltip paints above the
	 * content.
	 */
	protected JLayeredPane layers = new JLayeredPane();
	protected JPanel container = new JPanel();

	protected JTextPane eptop = new JTextPane();
	protected JTextPane ep = new JTextPane();
	protected JPanel spacer = new JPanel();
	protected JScrollPane sp;
	protected JPanel p = new JPanel();

	protected JPanel popupLayer = new JPanel();
	protected JLabel lblToolTip = new JLabel();

	protected TextPropertyManager txtLabels = new TextPropertyManager("mos");
        protected Properties tooltips;

	/**
	 * Stays null until the mouse first moves over the header, so hyperlink events before that show
	 * no popup.
	 */
	protected Point mousePos = null;
	
	public ContentPanel(MOSLocation mosLocation, File tooltipsFile) {

		this.mosLocation = mosLocation;
		
        setLayout(new BorderLayout());
		setOpaque(false);
		
		spacer.setOpaque(false);
		// The height is effectively unbounded, and updateHeaderScrollBars sets the width to match
		// the body's scrollbar so header and body columns line up.
		spacer.setPreferredSize(new Dimension(0,Integer.MAX_VALUE));

		// The layered pane uses no layout manager, so both layers get these fixed bounds and do
		// not resize with the panel.
		Dimension containerSize = new Dimension(820,549);
		
		container.setOpaque(false);
		container.setLayout(new BorderLayout());
		container.setBounds(0,0,containerSize.width,containerSize.height);
		
		popupLayer.setOpaque(false);
		popupLayer.setBounds(0,0,containerSize.width,containerSize.height);
		// A null layout lets showPopup place the label with setSize and setLocation.
		popupLayer.setLayout(null);
		popupLayer.add(lblToolTip);
		lblToolTip.setVisible(false);
		lblToolTip.setBackground(new Color(230,230,230));
		lblToolTip.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.BLACK), BorderFactory.createEmptyBorder(2,2,2,2)));
		lblToolTip.setOpaque(true);
				
		add(layers, BorderLayout.CENTER);
		layers.add(container, new Integer(1));
		layers.add(popupLayer, new Integer(2));
		
		sp = new JScrollPane(ep);
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		sp.setBorder(BorderFactory.createLineBorder(Color.BLACK));

		p.setOpaque(false);
		p.setLayout(new BorderLayout());
		p.add(eptop, BorderLayout.CENTER);
		p.add(spacer, BorderLayout.EAST);

		container.add(p, BorderLayout.NORTH);
		container.add(sp, BorderLayout.CENTER);
		
		eptop.setOpaque(false);
		eptop.setEditable(false);
		eptop.setFocusable(false);
		eptop.setEditorKit(new MyHTMLEditorKit());
		eptop.setFont(new Font("Tahoma",Font.PLAIN,10));
		eptop.addMouseMotionListener(new MouseMotionListener() {
			@Override
			public void mouseDragged(MouseEvent e) {}
			@Override
			public void mouseMoved(MouseEvent e) {
				// HyperlinkEvent carries no coordinates, so the listener below uses this recorded
				// point.
				mousePos = e.getPoint();
			}
		});
		eptop.addHyperlinkListener(new HyperlinkListener() {
			@Override
			public void hyperlinkUpdate(HyperlinkEvent e) {
				if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
					// The link's description is the label key that showPopup resolves through
					// getString.
					if (mousePos != null) showPopup(mousePos, e.getDescription());
				} else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
					if (mousePos != null) hidePopup();
				}
			}
		});
		
		ep.setOpaque(false);
		ep.setEditable(false);	
		ep.setFocusable(false);
		ep.setEditorKit(new MyHTMLEditorKit());
		ep.setFont(new Font("Tahoma",Font.PLAIN,10));
                
                // If the file cannot be read, tooltips becomes null and getTooltip falls back to
                // its default text.
                try {
                    tooltips = new Properties();
                    FileReader reader = new FileReader(tooltipsFile);
                    try {
                        tooltips.load(reader);
                    } finally {
                        reader.close();
                    }
                } catch(Exception e) {
                    tooltips = null;
                    e.printStackTrace();
                }
                
                // This runs last, after every component has been set up.
                refreshData();
	}

	public boolean isPubDateOutdated(String pubDate) {
		// set todays date
        Date now = new Date();
        // compare to see if this is outdated data
        try {
            // The current date is formatted the same way and compared case-insensitively, so any
            // mismatch, including a different language or format, counts as outdated.
            if ( !(dfOutPub.format(now).equalsIgnoreCase(pubDate)) ) {
            	return true;
            } else {
            	return false;
            }
        } catch(Exception e) {
        	e.printStackTrace();
        }
        return true;
	}
	
	public void updateHeaderScrollBars(boolean scrollbar) {
		// The argument is replaced by the scrollbar's actual visibility.
		scrollbar = sp.getVerticalScrollBar().isVisible();
		int w = sp.getVerticalScrollBar().getBounds().width;
		if (scrollbar) {
			spacer.setPreferredSize(new Dimension(w,Integer.MAX_VALUE));
		} else {
			spacer.setPreferredSize(new Dimension(0,Integer.MAX_VALUE));
		}
	}
	
	public void setHTMLHeaderVisible(boolean visible) {			
        p.setVisible(visible);
		if (visible) {
			// The header is 160 pixels high when shown and 0 when hidden, so the BorderLayout
			// gives that space to the body.
			p.setPreferredSize(new Dimension(Integer.MAX_VALUE, 160));
		} else {
            p.setPreferredSize(new Dimension(Integer.MAX_VALUE, 0));
		}
	}
	
	public abstract void update();
	public abstract void refreshData();
	
	public String getString(String label) {
		if (txtLabels == null) {
			System.err.println(this.getClass().toString() + " :: txtLabels is not initialized.");
			return "txtLabels is not initialized.";
		}
		return txtLabels.getString(label);
	}
	
	protected String getTooltip(String key) {
            try{
                String tt = null;
                if (tooltips != null) {
                    tt = tooltips.getProperty(key);
                }
                // Both a missing tooltip file and a missing key give the text "mos".
                if (tt == null) {
                    tt = "mos";
                    if (Settings.DEBUG)
                            System.err.println(this.getClass() + " :: no tooltip found for key:" + key + ".");
                }
                return tt;
            } catch(Exception e) {
                e.printStackTrace();
                if (Settings.DEBUG) System.err.println(this.getClass() + " :: no tooltip found for key:" + key + ".");
                // An exception during lookup gives a different fallback text from the missing-key
                // case.
                return "mos_tooltip";
            }
	}
	
	protected String RGBtoHex(Color clr) {
		// For example, Color(230,230,230) gives "#E6E6E6".
		return "#"+toHex(clr.getRed())+toHex(clr.getGreen())+toHex(clr.getBlue());
	}
	
	/**
	 * Clamps to 0..255 and returns two uppercase hex digits; for 200, (200-8)/16=12 gives 'C' and
	 * 200%16=8 gives '8', so "C8". Negative values clamp to "00".
	 */
	protected String toHex(int n) {
		if (n==0) return "00";
		n = Math.max(0, n);
		n = Math.min(n, 255);
		return String.valueOf("0123456789ABCDEF".charAt((n-n%16)/16))+String.valueOf("0123456789ABCDEF".charAt(n%16));
	}
	
	/**
	 * Type 32 uses LayerGrib's wind palette with arguments 0 and 24, type 61 uses its rain palette
	 * with 0 and 30, and any other type uses the default lookup.
	 */
	protected Color getColor(int type,double val) {
		Color c = Color.WHITE;        
		switch(type) {
		case 32: // wind
			c = LayerGrib.getColor(LayerGrib.COLOR_WIND,val,type,0,24);
			break;
		case 61: // rain
			c = LayerGrib.getColor(LayerGrib.COLOR_RAIN,val,type,0,30);
			break;
		default:
			c = LayerGrib.getColor(val,type);
		}
		return c;
	}

	/**
	 * An empty string or "-" returns "-". Otherwise the value is parsed with df, divided by 3.6
	 * and shown with one decimal, so "36" gives "10.0". A parse failure prints a trace and returns
	 * "".
	 */
	public String convertKmToMs(String wind) {
		if (wind.equalsIgnoreCase("") || wind.equalsIgnoreCase("-")) return "-";
		String converted = "";
		try {
			double dwind = df.parse(wind).doubleValue();
			converted = df.format(dwind/3.6);
		} catch(Exception e) {
			e.printStackTrace();
		}
        return converted;
	}
	
	/**
	 * Converts km/h to m/s and then to knots through GribConversion, shown as a whole number.
	 * Empty input or "-" returns "-", and a parse failure returns "".
	 */
	public String convertKmToKts(String wind) {
		if (wind.equalsIgnoreCase("") || wind.equalsIgnoreCase("-")) return "-";
		String converted = "";
		try {
			double dwind = df.parse(wind).doubleValue();
			double ms = dwind/3.6;
			converted = dfKts.format(GribConversion.getKts(ms));
		} catch(Exception e) {
			e.printStackTrace();
		}
        return converted;
	}
	
	/**
	 * The input is already in m/s, so it goes straight to GribConversion.getKts.
	 */
	public String convertMsToKts(String wind) {
		if (wind.equalsIgnoreCase("") || wind.equalsIgnoreCase("-")) return "-";
		String converted = "";
		try {
			double dwind = df.parse(wind).doubleValue();
			converted = dfKts.format(GribConversion.getKts(dwind));
		} catch(Exception e) {
			e.printStackTrace();
		}
        return converted;
	}
	
	
	/**
	 * Returns GribConversion.getBft's string unchanged; empty input or "-" returns "-", and a
	 * parse failure returns "".
	 */
	public String converMsToBft(String wind) {
		if (wind.equalsIgnoreCase("") || wind.equalsIgnoreCase("-")) return "-";
		String converted = "";
		try {
			double dwind = df.parse(wind).doubleValue();
			converted = GribConversion.getBft(dwind);
		} catch(Exception e) {
			e.printStackTrace();
		}
        return converted;
	}
	
	public void showPopup(Point p, String text) {
		String s = "<html>" + getString(text) + "</html>";
		// Text size is measured with the label's own font render context, which needs the label to
		// have a graphics context.
		FontRenderContext frc = ((Graphics2D) lblToolTip.getGraphics()).getFontRenderContext();
		Rectangle2D r = lblToolTip.getFont().getStringBounds(s, frc);
		// The width is the measured width minus 15 and the height is the measured height plus 6;
		// the label sits 25 pixels above the pointer.
		int w = (int) r.getWidth() - 15;
		int h = (int) r.getHeight() + 6;
		int x = p.x;
		int y = p.y - 25;
		
		// limit to the most right position
		if ((x+w) > getWidth()) {
			// For example, with the pointer at x=800, w=100 and a panel width of 820, 900 exceeds
			// 820, so x becomes 715.
			x = getWidth()-w-5;
		}
		
		lblToolTip.setSize(w,h);
		lblToolTip.setLocation(x,y);
		lblToolTip.setText(s);
		lblToolTip.setVisible(true);
	}
	
	public void hidePopup() {
		lblToolTip.setVisible(false);
	}

}
