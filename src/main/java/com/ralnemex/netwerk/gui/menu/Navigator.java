package com.ralnemex.netwerk.gui.menu;

import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.FrmMain;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * Provides a navigator made of expandable submenus
 */
public class Navigator extends JPanel implements Scrollable {

	// Properties
	
	/**
	 * The property name for the event that is thrown when a menu item is 
	 * selected; the old property value is the submenu title, the new
	 * property value is a String containing the ID of the selected item
	 */
	public static final String EVENT_ITEM_SELECTED = "submenuitemselected";
	
	/**
	 * The property name for the event that is thrown when a submenu is
	 * expanded or collapsed; the new value is null, the menu shouldn't care
	 * that much which submenu is expanded
	 */
	public static final String EVENT_TOGGLE_SUBMENU = "toggleExpanded";
	
	// Different LAF's
	public static final String LAF_DEFAULT = "defaultlaf";
	public static final String LAF_BLUE = "bluelaf";
	public static final String LAF_WEER = "weerlaf";
	public static final String LAF_NAUTISCH = "nautischlaf";
	public static final String LAF_ALGEMEEN = "algemeenlaf";
	
	// Dimensions
	/**
	 * The menu is intended for a fixed width 
	 */
	public static final int SUBMENU_WIDTH = 140;
	/**
	 * Height of the submenu when collapsed
	 */
	public static final int SUBMENU_HEADER_HEIGHT = 25;
	/**
	 * Height of a menu item
	 */
	public static final int SUBMENU_ITEM_HEIGHT = 15;
	/**
	 * Vertical gap between items
	 */
	public static final int SUBMENU_ITEM_VGAP = 5;
	/**
	 * Horizontal offset of a menu item in a submenu
	 */
	public static final int SUBMENU_X_OFFSET = 2;
	/**
	 * Vertical gap between submenu's
	 */
	public static final int SUBMENU_Y_GAP = 8;
	/**
	 * Menu's x start
	 */
	public static final int NAV_X_OFFSET = 5;
	
	// Elementen	
	private ArrayList<SubMenu> submenus;	
	private String currentLAF;

	// Image Factory, used to fetch icons
	private ImageFactory imgFactory;
	
	// The settings
	private Settings settings;
    
    // The parent
    private FrmMain parent;

    /**
     * Static, so the last selected menu and item are shared by every Navigator instance;
     * resetLastMenuItem clears both.
     */
    private static String previousMenu = "";
    private static String previousItem = "";
    private long prevClick = 0;
    /**
     * Header image, loaded on the first paint.
     */
    ImageIcon icon = null;

    /**
	 * Creates a new instance of Navigator
	 */
	public Navigator(FrmMain parent) {
        this.parent = parent;

		// settings loader, etc
		imgFactory = ImageFactory.getInstance();
		
		// Null layout: submenus are placed only by the explicit setBounds calls in addSubmenu and
		// updateMenus.
		setLayout(null);
		
		settings = Settings.getInstance();
		setBackground(settings.guiSettings.getColor("MENU_BACKGROUND"));
					
		submenus = new ArrayList<>();
		
		// currentLAF is assigned only here, so addSubmenu(title) always gives the blue look.
		currentLAF = LAF_BLUE;
	}

    public static void resetLastMenuItem()
    {
        previousItem = "";
        previousMenu = "";
    }

    @Override
    protected void paintComponent(Graphics g) {
        // A failed load leaves icon null, so loading is tried again on every paint and only the
        // background fill is drawn.
        if (icon == null) {
            try {
                File imgFile = new File(Utils.getApplicationPath() + "media" + File.separator + "menu.png");
                icon = new ImageIcon(Utils.readUncodedBufferedImage(imgFile));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        int height = 0;
        if (icon != null) {
            height = icon.getImage().getHeight(null);
            g.drawImage(icon.getImage(), 0, 0, null);
        }

        g.setColor(settings.guiSettings.getColor("MENU_BACKGROUND"));
        // Fills from the bottom of the header image down, so the image is not painted over; with
        // no image the whole panel is filled.
        g.fillRect(0, height, this.getSize().width, this.getSize().height);

    }
	
	/**
	 * Adds the given submenu with the displayed text <code>title</code> to the 
	 * navigator. The LAF of the submenu is the current LAF preset
	 */
	public void addSubmenu(String title) {				
		addSubmenu(title, currentLAF);
	}
	
	/**
	 * Adds the given submenu with the displayed text <code>title</code> to
	 * the navigator. A LAF is defined so that the submenu knows which
	 * background images etc it has to load 
	 */
	public void addSubmenu(String title, String laf) {		
		SubMenu submenu = new SubMenu(title, laf, parent);
		// A new submenu starts collapsed, SUBMENU_HEADER_HEIGHT high, and is placed below all
		// existing ones.
		submenu.setBounds(NAV_X_OFFSET, getLastSubmenuYStart(), SUBMENU_WIDTH, SUBMENU_HEADER_HEIGHT);
		
		// listen to the events of the submenu
		submenu.addPropertyChangeListener(EVENT_TOGGLE_SUBMENU, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Expanding or collapsing changes that submenu's height, so every submenu below it
				// has to be moved.
				updateMenus();
			}
		});	
		submenu.addPropertyChangeListener(EVENT_ITEM_SELECTED, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Relays with the submenu title as old value and item ID as new; Swing drops a
				// change whose values are equal and non-null, so a title equal to an item ID would
				// not be reported.
				firePropertyChange(EVENT_ITEM_SELECTED, evt.getOldValue().toString(), evt.getNewValue().toString());
                previousItem = evt.getNewValue().toString();
                previousMenu = evt.getOldValue().toString();
                prevClick = System.currentTimeMillis();
			}
		});	
		
		submenus.add(submenu);
		
		add(submenu);
	}
	
	/**
	 * Adds an item to the submenu with submenuTitle. The item name will be
	 * <code>itemDisplayName</code>, and will be displayed as an icon with text
	 */
	public void addSubmenuItem(String submenuTitle, String itemDisplayName, String itemID, String image) {
		// find the submenu
		for (int x = 0; x < submenus.size(); x++) {
			SubMenu submenu = submenus.get(x);
			// Case-insensitive match; the item goes into every matching submenu, and nothing
			// happens when none matches.
			if (submenu.getTitle().equalsIgnoreCase(submenuTitle)) {
				submenu.addItem(itemDisplayName, itemID, image);
			}
		}		
	}

	/**
	 * Updates all submenu's on the screen
	 */
	public void updateMenus() {		
		// resize all menus
		int y = settings.guiSettings.getOffSet("MENU_Y_OFFSET");
		for (int x = 0; x < submenus.size(); x++) {
			SubMenu submenu = submenus.get(x);
			// SubMenu.getHeight returns its computed height, not its current bounds, so this
			// setBounds is what actually grows or shrinks a toggled submenu.
			submenu.setBounds(NAV_X_OFFSET, y, submenu.getWidth(), submenu.getHeight());
			
			y += submenu.getHeight();
			y += SUBMENU_Y_GAP;
		}						
		updateUI();
	}

	
	/**
	 * Gets the y-coordinate of the last submenu
	 */
	public int getLastSubmenuYStart() {
		// Returns where the next submenu would start, below all existing ones: MENU_Y_OFFSET plus
		// each height plus SUBMENU_Y_GAP. Two collapsed submenus give MENU_Y_OFFSET + 66.
		int y = settings.guiSettings.getOffSet("MENU_Y_OFFSET");
		
		if (submenus.size() > 0) {
			for (int i = 0; i < submenus.size(); i++) {
				SubMenu submenu = submenus.get(i);
				y += submenu.getHeight();
				y += SUBMENU_Y_GAP;
			}
		}
		
		return y;
	}

	public Dimension getPreferredSize() {
		// this is called before the navigator is added to a parent container
		// so we won't have a size, just return the default size
		if (getParent() == null) {
			return super.getPreferredSize();
		}
		
		// the width is fixed
		int w = 150;
		
		// calculate the correct height
		int h = settings.guiSettings.getOffSet("MENU_Y_OFFSET");
		
		// Width 150 is NAV_X_OFFSET plus SUBMENU_WIDTH plus 5; the height matches
		// getLastSubmenuYStart, so it includes a trailing SUBMENU_Y_GAP.
		for (int x = 0; x < submenus.size(); x++) {
			SubMenu submenu = submenus.get(x);
			
			int y = 0;
			y += submenu.getHeight();
			y += SUBMENU_Y_GAP;
			
			h += y;
		}				

		return new Dimension(w, h);
	}

	/* implementation of the Scrollable interface */
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		if (orientation == SwingConstants.HORIZONTAL) {
			// A block scroll moves one full visible page.
			return visibleRect.width;
		}
		
		return visibleRect.height;
	}

	public boolean getScrollableTracksViewportHeight() {
		// While the content is shorter than the parent, the panel is stretched to the viewport so
		// the background covers the rest; otherwise it keeps its height and scrolls.
		return getPreferredSize().height < getParent().getHeight();
	}

	public boolean getScrollableTracksViewportWidth() {
		// Width always follows the viewport, so no horizontal scrolling is offered.
		return true;
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return 10;
	}	
}
