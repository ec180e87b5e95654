/*
 * Builds one collapsible section of the navigator: a null-layout panel whose header button flips
 * the expanded flag, with items stacked below the header at fixed offsets. The panel does not
 * resize itself; getHeight reports the header height when collapsed or the header plus all item
 * rows when expanded, and Navigator, listening for EVENT_TOGGLE_SUBMENU, sets the bounds to that
 * height, so collapsed items lie outside the bounds and are clipped. Item clicks travel up as
 * EVENT_ITEM_SELECTED, first from MenuItem with name and ID, then from SubMenu with its title and
 * ID, which Navigator forwards. The LAF string picks header icons, text colors and text indent.
 */
package com.ralnemex.netwerk.gui.menu;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.FrmMain;
import com.ralnemex.netwerk.gui.MouseListenerMargin;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Provides a submenu which can be expanded and collapsed, and in which
 * items can be placed
 */

// The submenu component
/*
	 This class loads its icons and colors based on the provided LAF.
 */
public class SubMenu extends JPanel {
	/**
	 * Kept in insertion order; getItemStartY uses its size to place each new item directly below
	 * the previous ones.
	 */
	private ArrayList<MenuItem> items;				
	private boolean expanded;
	/**
	 * Compared case-insensitively with the Navigator LAF constants; any other value, LAF_DEFAULT
	 * included, falls through to the plain white header icons.
	 */
	private String LAF;	
	
	// Image Factory, used to fetch icons
	private ImageFactory imgFactory;

	// The settings
	private Settings settings;
    // The parent
    private FrmMain parent;

	public SubMenu(String title, String LAF, FrmMain parent) {
        this.parent = parent;
		this.title = title;
		this.LAF = LAF;

		imgFactory = ImageFactory.getInstance();
		settings = Settings.getInstance();
		
		items = new ArrayList<>();
		expanded = false;
		initComponents();
	}


	public String getCurrentLAF() {
		return this.LAF;
	}

	private void initComponents() {
		setLayout(null);
		// Color keys are built by appending nightScreenModeAddition, which field initialisation
		// has already set to the empty string before the constructor body runs, so the base keys
		// are looked up.
		setBackground(settings.guiSettings.getColor("SUBMENU_BACKGROUND" + nightScreenModeAddition));

        setBorder(BorderFactory.createLineBorder(settings.guiSettings.getColor("SUBMENU_BORDER"+nightScreenModeAddition), 1));


        // Skips the standard button rendering: paints the icon at the origin and draws the text
        // over it on baseline 15, indented to x 17 for the weer, nautisch and algemeen LAFs and to
        // x 5 for all others.
        btnTitle = new JButton() {
            protected void paintComponent(Graphics g) {
                if (getIcon() != null) {
                    getIcon().paintIcon(null, g, 0, 0);
                }
                g.setColor(getForeground());
                if (LAF.equalsIgnoreCase(Navigator.LAF_WEER) || LAF.equalsIgnoreCase(Navigator.LAF_NAUTISCH) || LAF.equalsIgnoreCase(Navigator.LAF_ALGEMEEN)) {
                    g.drawString(getText(), 17, 15);
                } else {
                    g.drawString(getText(), 5, 15);
                }
            }
        };
		// The constructor sets title before calling initComponents, so the header shows the title
		// passed in.
		btnTitle.setText(this.title);

        // Each branch sets the collapsed-state icon and a rollover listener that swaps the
        // foreground between the selected and normal color; only LAF_BLUE uses the FIRST_SUBMENU_
        // color keys.
        if (LAF.equalsIgnoreCase(Navigator.LAF_BLUE)) {
			btnTitle.setIcon(imgFactory.getImageIcon("menu_title_down_blue.png"));
			btnTitle.setForeground(settings.guiSettings.getColor("FIRST_SUBMENU_HEADERTEXT"+nightScreenModeAddition));
			btnTitle.addMouseListener(new RolloverMouseListener(settings.guiSettings.getColor("FIRST_SUBMENU_HEADERTEXT_SELECTED"+nightScreenModeAddition), settings.guiSettings.getColor("FIRST_SUBMENU_HEADERTEXT"+nightScreenModeAddition)));
		}
        else if (LAF.equalsIgnoreCase(Navigator.LAF_WEER)) {
            btnTitle.setIcon(imgFactory.getImageIcon("menu_title_down_white_weer.png"));
            btnTitle.setForeground(settings.guiSettings.getColor("SUBMENU_HEADERTEXT"+nightScreenModeAddition));
            btnTitle.addMouseListener(new RolloverMouseListener(settings.guiSettings.getColor("SUBMENU_HEADERTEXT_SELECTED"+nightScreenModeAddition), settings.guiSettings.getColor("SUBMENU_HEADERTEXT"+nightScreenModeAddition)));
        }
		else if (LAF.equalsIgnoreCase(Navigator.LAF_NAUTISCH)) {
            btnTitle.setIcon(imgFactory.getImageIcon("menu_title_down_white_nautisch.png"));
            btnTitle.setForeground(settings.guiSettings.getColor("SUBMENU_HEADERTEXT"+nightScreenModeAddition));
            btnTitle.addMouseListener(new RolloverMouseListener(settings.guiSettings.getColor("SUBMENU_HEADERTEXT_SELECTED"+nightScreenModeAddition), settings.guiSettings.getColor("SUBMENU_HEADERTEXT"+nightScreenModeAddition)));
		}
        else if (LAF.equalsIgnoreCase(Navigator.LAF_ALGEMEEN)) {
            btnTitle.setIcon(imgFactory.getImageIcon("menu_title_down_white_algemeen.png"));
            btnTitle.setForeground(settings.guiSettings.getColor("SUBMENU_HEADERTEXT"+nightScreenModeAddition));
            btnTitle.addMouseListener(new RolloverMouseListener(settings.guiSettings.getColor("SUBMENU_HEADERTEXT_SELECTED"+nightScreenModeAddition), settings.guiSettings.getColor("SUBMENU_HEADERTEXT"+nightScreenModeAddition)));
        }
		else {
			btnTitle.setIcon(imgFactory.getImageIcon("menu_title_down_white.png"));
			btnTitle.setForeground(settings.guiSettings.getColor("SUBMENU_HEADERTEXT"+nightScreenModeAddition));
			btnTitle.addMouseListener(new RolloverMouseListener(settings.guiSettings.getColor("SUBMENU_HEADERTEXT_SELECTED"+nightScreenModeAddition), settings.guiSettings.getColor("SUBMENU_HEADERTEXT"+nightScreenModeAddition)));
		}
		btnTitle.setBorderPainted(false);
		btnTitle.setFont(GuiSettings.SUBMENU_HEADER);

		// Fills the 140 by 25 panel just inside its one-pixel line border.
		btnTitle.setBounds(1, 1, 138, 23);
		btnTitle.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent e) {
				toggleExpanded();
			}
		});

		
		this.add(btnTitle);
	}
	
	// Navpane elements
    private JButton btnTitle;
	private String title;
	
	/**
	 * Adds an item to the current submenu, with specified title, item 
	 * short name and icon (loaded from the image factory)
	 */
	public void addItem(String itemDisplayName, String itemID, String image) {
		// Width is 140 minus 2 times 2, so 136, height 15; getItemStartY must run before items.add
		// below, otherwise the item would be placed one row too low.
		MenuItem menuitem = new MenuItem(itemDisplayName, itemID, imgFactory.getImageIcon(image));
		menuitem.setBounds(Navigator.SUBMENU_X_OFFSET, getItemStartY(), Navigator.SUBMENU_WIDTH - 2 * Navigator.SUBMENU_X_OFFSET, Navigator.SUBMENU_ITEM_HEIGHT);

		// Relays only the item ID upward through itemSelected.
		menuitem.addPropertyChangeListener(Navigator.EVENT_ITEM_SELECTED, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				itemSelected(evt.getNewValue().toString());				
			}
		});
		
		items.add(menuitem);
		
		this.add(menuitem);
	}
	

	public String getTitle() {		
		return this.title;
	}
	
	public void setTitle(String title) {		
		this.title = title;
	}

	private int getItemStartY() {
		// Worked example: the first item starts at 25 + 5 = 30; with two items already added the
		// next starts at 30 + 2 * 20 = 70.
		int y = Navigator.SUBMENU_HEADER_HEIGHT + 5;  // header + gap
		y += items.size() * (Navigator.SUBMENU_ITEM_HEIGHT + Navigator.SUBMENU_ITEM_VGAP);
		
		return y;
	}

	/**
	 * Overrides Component.getHeight so Navigator reads the wanted height rather than the current
	 * bounds. Expanded with 3 items: 25 + 5 + 3 * 20 = 90, which matches the last item ending at
	 * 70 + 15 = 85 plus a 5-pixel gap; collapsed, or expanded with no items, it is 25.
	 */
	public int getHeight() {
		int myheight = Navigator.SUBMENU_HEADER_HEIGHT;  // header 
		if (expanded) {
			if (items.size() > 0) { myheight += 5; }  // just a little gap
			myheight += items.size() * (Navigator.SUBMENU_ITEM_HEIGHT + Navigator.SUBMENU_ITEM_VGAP);			
		}
		return myheight;
	}

	/**
	 * Reports the fixed navigator width whatever the current bounds are.
	 */
	public int getWidth() {
		return Navigator.SUBMENU_WIDTH;
	}

	/**
	 * Flips the state first, then chooses the up icon when now expanded and the down icon when now
	 * collapsed, using the same LAF choice as initComponents.
	 */
	private void toggleExpanded() {
		expanded = !expanded;

		if (expanded) {
			if (LAF.equalsIgnoreCase(Navigator.LAF_BLUE)) {
				btnTitle.setIcon(imgFactory.getImageIconUncoded("menu_title_up_blue.png"));
			}
            else if (LAF.equalsIgnoreCase(Navigator.LAF_WEER)) {
                btnTitle.setIcon(imgFactory.getImageIconUncoded("menu_title_up_white_weer.png"));
            }
			else if (LAF.equalsIgnoreCase(Navigator.LAF_NAUTISCH)) {
				btnTitle.setIcon(imgFactory.getImageIconUncoded("menu_title_up_white_nautisch.png"));
			}
            else if (LAF.equalsIgnoreCase(Navigator.LAF_ALGEMEEN)) {
                btnTitle.setIcon(imgFactory.getImageIconUncoded("menu_title_up_white_algemeen.png"));
            }
			else {
				btnTitle.setIcon(imgFactory.getImageIconUncoded("menu_title_up_white.png"));
			}
		} 
        else {
			if (LAF.equalsIgnoreCase(Navigator.LAF_BLUE)) {
				btnTitle.setIcon(imgFactory.getImageIconUncoded("menu_title_down_blue.png"));
			}
            else if (LAF.equalsIgnoreCase(Navigator.LAF_WEER)) {
                btnTitle.setIcon(imgFactory.getImageIconUncoded("menu_title_down_white_weer.png"));
            }
			else if (LAF.equalsIgnoreCase(Navigator.LAF_NAUTISCH)) {
				btnTitle.setIcon(imgFactory.getImageIconUncoded("menu_title_down_white_nautisch.png"));
			}
            else if (LAF.equalsIgnoreCase(Navigator.LAF_ALGEMEEN)) {
                btnTitle.setIcon(imgFactory.getImageIconUncoded("menu_title_down_white_algemeen.png"));
            }
			else {
				btnTitle.setIcon(imgFactory.getImageIconUncoded("menu_title_down_white.png"));
			}
		}

		// Both values are null, and PropertyChangeSupport only suppresses events whose old and new
		// values are equal and non-null, so this fires on every toggle and Navigator re-lays out
		// all submenus.
		firePropertyChange(Navigator.EVENT_TOGGLE_SUBMENU, null, null);
	}	

	// item selected in this menu, tell it upstairs
	private void itemSelected(String name) {
		// Swaps the item name for this submenu's title as the old value; Navigator stores and
		// forwards the title and ID pair.
		firePropertyChange(Navigator.EVENT_ITEM_SELECTED, this.title, name);
	}

	// Custom JPanel +  mouse listener to handle items on the screen	
	protected class MenuItem extends JPanel {
		private String name;
		private String ID;
		private Icon icon;
		private JLabel lblName;

		public MenuItem(String itemDisplayName, String itemID, Icon icon) {
			this.name = itemDisplayName;
			this.ID = itemID;
			this.icon = icon;

			initComponents();
		}

		private void initComponents() {
			// Left-aligned with no vertical gap, so the label starts at the top of the 15-pixel
			// item row.
			FlowLayout myflow = new FlowLayout(java.awt.FlowLayout.LEFT);
			myflow.setVgap(0);
			this.setLayout(myflow);

            // With a null background the item shows its parent's background; the opaque label
            // below likewise has a null background and takes its color from its parent.
            setBackground(null);
			
			lblName = new JLabel(name, icon, SwingConstants.LEFT);
			lblName.setFont(GuiSettings.MENUITEM);
			lblName.setForeground(settings.guiSettings.getColor("SUBMENU_ITEMTEXT" + nightScreenModeAddition));
			lblName.setVerticalTextPosition(SwingConstants.CENTER);

            lblName.setBackground(null);
			lblName.setOpaque(true);
			
			// Reuses the rollover coloring and adds click handling, so clicking the label selects
			// the item.
			lblName.addMouseListener(new RolloverMouseListener(settings.guiSettings.getColor("SUBMENU_ITEMTEXT_SELECTED" + nightScreenModeAddition), settings.guiSettings.getColor("SUBMENU_ITEMTEXT" + nightScreenModeAddition)) {
				public void mouseClicked(MouseEvent me) {
					itemSelected();
				}
			});
			
			this.add(lblName);
		}
		
		private void itemSelected() {
			// Old value is the display name and new value the ID; the SubMenu listener reads only
			// the new value.
			firePropertyChange(Navigator.EVENT_ITEM_SELECTED, this.name, this.ID);
			
		}
		
	}
	
	/**
	 * Provides a mouse listener which can be used to repaint the contents of
	 * a panel with another color when the mouse enters, and with the original
	 * color when the mouse exits
	 */
	protected class RolloverMouseListener extends MouseListenerMargin {		
		
		/**
		 * Foreground applied while the pointer is over the component.
		 */
		Color mouseEntered;
		/**
		 * Foreground restored when the pointer leaves; callers also pass it as the initial color.
		 */
		Color mouseExited;
		
		/**
		 * Creates a new instance of RolloverMouseListener
		 * @param entered The color to use when the mouse enters the panel
		 * @param exited The color to use when the mouse exits the panel, 
		 * and the color the panel will have when loaded
		 * 
		 */
		public RolloverMouseListener(Color entered, Color exited) {
			this.mouseEntered = entered;
			this.mouseExited = exited;
		}		
		
		/**
		 * Restores the normal color and default cursor that mouseEntered replaced.
		 */
		public void mouseExited(MouseEvent me) {
			me.getComponent().setForeground(mouseExited);
			me.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		
		public void mouseEntered(MouseEvent me) {
			me.getComponent().setForeground(mouseEntered);
			me.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}		
	}
    private boolean nightScreen = false;
    private String nightScreenModeAddition = "";
}
