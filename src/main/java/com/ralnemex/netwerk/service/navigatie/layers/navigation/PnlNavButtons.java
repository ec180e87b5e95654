/*
 * Builds a horizontal row of navigation buttons and turns their clicks, and the menu bar's
 * property-change events, into calls on the navigation layer, the route and track singletons and
 * the NavigatieSettings singleton. The buttons are find ship, center on ship, orientation,
 * waypoint, route, man overboard and move mouse to another screen. The constructor registers with
 * PnlMenuBar, syncs the menu items' checked states from the stored settings and wires each
 * listener. It then sets tooltips through init and restyles everything through setButtonStyle.
 * propertyChange dispatches menu events by name to the same do... methods the buttons use, so
 * button and menu paths share one behaviour. The center-ship and orientation icons are chosen from
 * the current settings, so code that changes those settings calls the matching set...Icon method
 * afterwards.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.Route2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.Track;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.routes.DlgAddManualWayPoint;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.routes.DlgRouteInfo;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.routes.DlgRouteManage;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.routes.DlgTrackManage;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.routes.TrackTableModel;

import java.awt.AWTException;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * Listens to PnlMenuBar for named menu events (see propertyChange) and holds the button references
 * so the icon, font and tooltip methods can restyle them later.
 */
public class PnlNavButtons extends JPanel implements PropertyChangeListener {

    public final static String EVT_BTN_SETTINGS_ON			= "PnlNavButtons.EVT_BTN_SETTINGS_ON";
    public final static String EVT_BTN_SETTINGS_OFF			= "PnlNavButtons.EVT_BTN_SETTINGS_OFF";
    public final static String EVT_BTN_MAP_SETTINGS_OFF		= "PnlNavButtons.EVT_BTN_MAP_SETTINGS_OFF";

    private ResourceBundle labels;
    private LayerNavigation layerNav;
    private JToggleButton btnRoute;
    private JToggleButton btnCenterShip;
    private JButton btnFindShip;
    private JButton btnMob;
    private JButton btnWp;
    private JButton btnNavMode;
    private JButton btnMouseMoveOutside;

    public PnlNavButtons(ResourceBundle labels, LayerNavigation ln) {
        // From here on, every property change the menu bar fires reaches propertyChange on this
        // panel.
        PnlMenuBar.getInstance().addPropertyChangeListener(this);
        this.labels = labels;
        this.setOpaque(false);
        layerNav = ln;

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        //INIT TOP NAVIGATION BUTTONS
        btnFindShip = addJButton(labels.getString("btnFindShip"), true, true);
        // addJButton was asked to keep the label in the tooltip only, so the button shows this
        // icon and no text.
        setFindShipIcon();
        btnFindShip.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                layerNav.centerMapToShip();
            }
        });
        //center ship checkbox
        btnCenterShip = addJToggleButton(labels.getString("btnCenterShip"), true);
        // load centering setting
        boolean b = NavigatieSettings.getInstance().isCenterShip();
        // The icon is read back from NavigatieSettings rather than from b. Both hold the same
        // value at this point.
        setCenterShipIcon();
        btnCenterShip.setSelected(b);
        // Keeps the menu's center item checked in step with the button, so both controls start
        // from the saved setting.
        PnlMenuBar.getInstance().navigationMenuItemCenter.setSelected(b);
        btnCenterShip.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The setting is stored first, so the later centering call and any settings
                // readers already see the new value.
                NavigatieSettings.getInstance().setCenterShip(btnCenterShip.isSelected());
                PnlMenuBar.getInstance().navigationMenuItemCenter.setSelected(btnCenterShip.isSelected());
                if (btnCenterShip.isSelected()) {
                    layerNav.centerMapToShip();
                }
            }
        });

        //nav mode selector
        btnNavMode = addJButton("", true, true);
        // Heading-up checks the menu item. setNavModeIcon shows north-up for ORIENTATION_NORTH_UP
        // and head-up for any other value.
        PnlMenuBar.getInstance().navigationMenuItemNavMode.setSelected(NavigatieSettings.getInstance().GetOrientation() == NavigatieSettings.ORIENTATION_HEADING_UP);
        btnNavMode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Flips between north-up and heading-up. Any value other than north-up becomes
                // north-up. The setting is saved on every click.
                if (NavigatieSettings.getInstance().GetOrientation() == NavigatieSettings.ORIENTATION_NORTH_UP) {
                    NavigatieSettings.getInstance().SetOrientation(NavigatieSettings.ORIENTATION_HEADING_UP);
                    PnlMenuBar.getInstance().navigationMenuItemNavMode.setSelected(true);
                } else {
                    NavigatieSettings.getInstance().SetOrientation(NavigatieSettings.ORIENTATION_NORTH_UP);
                    PnlMenuBar.getInstance().navigationMenuItemNavMode.setSelected(false);
                }
                setNavModeIcon();
                NavigatieSettings.getInstance().save();
            }
        });

        // Performs the same north-up/heading-up flip as the button. It leaves the menu item's
        // selected state as the click itself left it and only refreshes the button icon and saves.
        PnlMenuBar.getInstance().navigationMenuItemNavMode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (NavigatieSettings.getInstance().GetOrientation() == NavigatieSettings.ORIENTATION_NORTH_UP) {
                    NavigatieSettings.getInstance().SetOrientation(NavigatieSettings.ORIENTATION_HEADING_UP);
                } else {
                    NavigatieSettings.getInstance().SetOrientation(NavigatieSettings.ORIENTATION_NORTH_UP);
                }
                setNavModeIcon();
                NavigatieSettings.getInstance().save();
            }
        });
        // Run after the listeners are wired so the first icon reflects the orientation loaded from
        // settings.
        setNavModeIcon();
        //WP
        btnWp = addJButton(labels.getString("btnWP"), true, true);
        setWaypointIcon();
        btnWp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doWayPoint();
            }
        });
        //ROUTE
        btnRoute = addJToggleButton(labels.getString("btnRoute"), true);
        setRouteIcon();
        btnRoute.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doRoute();
            }
        });

        // toggleTrack is called on the layer during construction, and the boolean it returns sets
        // the tracks on/off menu item.
        if (layerNav.toggleTrack()) {
            PnlMenuBar.getInstance().tracksMenuItemOnOff.setSelected(true);
        } else {
            PnlMenuBar.getInstance().tracksMenuItemOnOff.setSelected(false);
        }
        //MOB
        btnMob = addJButton(labels.getString("btnMob"), true, true);
        setMobIcon();
        btnMob.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                layerNav.addMob();
            }
        });
        //SETTINGS
        NavigatieSettings.getInstance().addPropertyChangeListener("NavigatieSettings.EVT_UPDATE_NAV_SETTINGS", new PropertyChangeListener() {

            // Whenever NavigatieSettings announces an update, the center button's selection and
            // icon are re-read from the stored flag.
            public void propertyChange(PropertyChangeEvent evt) {
                boolean b = NavigatieSettings.getInstance().isCenterShip();
                btnCenterShip.setSelected(b);
                setCenterShipIcon();
            }
        });
        
        btnMouseMoveOutside = addJButton("", true, false);
        setMouseMoveIcon();
        btnMouseMoveOutside.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try
                {
                // Each screen device is compared with the default screen's ID, and the pointer
                // jumps to the centre of the first device that differs, then the loop stops. For
                // example, bounds x=1920, y=0, width=1280, height=1024 give the point (2560, 512).
                // With only one screen nothing moves. The AWTException comes from the Robot
                // constructor and is only reported on stderr.
                String sDefaultID = GraphicsEnvironment.getLocalGraphicsEnvironment().
                   getDefaultScreenDevice().getIDstring();
                for(GraphicsDevice gd: GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices())
                {
                   if (!gd.getIDstring().equals(sDefaultID))
                   {
                      Rectangle bounds = gd.getDefaultConfiguration().getBounds();     
                      Robot robot = new Robot();
                      robot.mouseMove(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
                      break;
                   }
                }
                }
                catch(AWTException ex)
                {
                   System.err.println("error creating/movin robot!");
                }
            }
        });    
        // Visibility follows the multimonitor setting. The method is public so it can be called
        // again when that setting changes.
        UpdateMouseMoveButtonState();
        
        // init reads tooltip keys from the bundle, and any exception, such as a missing key, is
        // swallowed. Tooltips set before the failing key stay, and the rest keep what the add
        // methods gave them (toggle buttons get none).
        try {
            init(labels);
        } catch (Exception e) {
            // nothing
        }
        
        setButtonStyle();
    }
    
    /**
     * Public so it can be re-run after GuiSettings.textFontMain or the icon set changes. It
     * reapplies fonts and icons to every button, then invalidates and calls updateUI so the row
     * lays out again with the new sizes.
     */
    public void setButtonStyle() {
        // Find ship and MOB are kept icon-only even if text was set on them elsewhere.
        btnFindShip.setText(null);
        btnMob.setText(null);
        
        btnRoute.setFont(GuiSettings.textFontMain);
        btnCenterShip.setFont(GuiSettings.textFontMain);
        btnFindShip.setFont(GuiSettings.textFontMain);
        btnMob.setFont(GuiSettings.textFontMain);
        btnWp.setFont(GuiSettings.textFontMain);
        btnNavMode.setFont(GuiSettings.textFontMain);
        
        setFindShipIcon();
        setRouteIcon();
        setMobIcon();
        setWaypointIcon();
        setCenterShipIcon();
        setNavModeIcon();
        
        // Guarded for null because this button is the last one created in the constructor.
        if ( btnMouseMoveOutside != null ) {
            btnMouseMoveOutside.setFont(GuiSettings.textFontMain);
            setMouseMoveIcon();
        }
        
        invalidate();
        updateUI();
            
    }

    /**
     * Also replaces the bundle that later dialogs and input prompts read from.
     * ResourceBundle.getString throws on a missing key, so assignment stops at the first missing
     * tooltip and leaves the later ones unchanged.
     */
    public void init(ResourceBundle labels) throws Exception {
        this.labels = labels;
        btnFindShip.setToolTipText(labels.getString("tt_findShip"));
        btnMob.setToolTipText(labels.getString("tt_mob"));
        btnCenterShip.setToolTipText(labels.getString("tt_centerShip"));
        btnNavMode.setToolTipText(labels.getString("tt_nav_mode"));
        btnWp.setToolTipText(labels.getString("tt_wp"));
        btnRoute.setToolTipText(labels.getString("tt_route"));
        if ( btnMouseMoveOutside != null ) btnMouseMoveOutside.setToolTipText(labels.getString("tt_mousemove"));
    }

    /**
     * Buttons appear left to right in the order they are added, because the panel uses a LINE_AXIS
     * BoxLayout. The tooltip is pinned at (0, -25) relative to the button, which puts it above the
     * button's top-left corner. The text is always used as the tooltip and is shown on the face
     * only when textInTooltipOnly is false.
     */
    private JButton addJButton(String text, boolean textInTooltipOnly, boolean rigidAreay) {
        JButton btn = new JButton() {

            @Override
            public Point getToolTipLocation(MouseEvent event) {
                return new Point(0, -25);
            }
        };
        if (!textInTooltipOnly) {
            btn.setText(text);
        }
        btn.setToolTipText(text);
        add(btn);
        Utils.makeNavButtonStyle(btn);
        btn.setFont(GuiSettings.textFontMain);
        btn.setHorizontalAlignment(SwingConstants.CENTER);
        return btn;
    }

    /**
     * Unlike addJButton, this does not set a tooltip. Toggle buttons get their tooltip only from
     * init.
     */
    private JToggleButton addJToggleButton(String text, boolean textInTooltipOnly) {
        JToggleButton btn = new JToggleButton() {

            @Override
            public Point getToolTipLocation(MouseEvent event) {
                return new Point(0, -25);
            }
        };
        if (!textInTooltipOnly) {
            btn.setText(text);
        }
        add(btn);
        Utils.makeNavButtonStyle(btn);
        btn.setFont(GuiSettings.textFontMain);
        btn.setHorizontalAlignment(SwingConstants.CENTER);
        return btn;
    }

//METHODS

    private void doWayPoint() {
        // Waypoint placement itself happens in the layer while it is in this mouse mode.
        layerNav.setMouseMode(LayerNavigation.MOUSE_MODE_WP);
    }

    private void doInputManualWayPoint() {
        // The dialog is parented to the application frame from DataFactory.
        DlgAddManualWayPoint dlg = new DlgAddManualWayPoint(DataFactory.getInstance().getParentFrame());
        dlg.setVisible(true);
    }

    private void doRoute() {
        // MOUSE_MODE_ROUTE is the mode set below once a new route is current, so a second call ends
        // it. The button state is set explicitly because menu events also reach this method.
        if (layerNav.getMouseMode() == LayerNavigation.MOUSE_MODE_ROUTE) {
            layerNav.setMouseMode(LayerNavigation.MOUSE_MODE_NA);
            btnRoute.setSelected(false);
        } else {
            // The new Route2's own name pre-fills the input dialog. On OK the entered name
            // replaces it, the route becomes the current route and route mouse mode starts. On
            // cancel showInputDialog returns null, and no route is added and the mouse mode is
            // unchanged.
            btnRoute.setSelected(true);
            Route2 r = new Route2();
            String inputValue = DlgOptionPane.showInputDialog(labels.getString("newRouteInput"), labels.getString("newRouteTitle"), DlgOptionPane.BUTTONS_OK_CANCEL, null, null, r.getName());
            if (inputValue != null) {
                r.setName(inputValue);
                RouteManager2.getInstance().addRouteAsCurrent(r);
                layerNav.setMouseMode(LayerNavigation.MOUSE_MODE_ROUTE);
            }
        }
    }

    private void doInfoRoute() {
        // The false flag distinguishes route info from waypoint management, which opens the same
        // dialog with true.
        DlgRouteInfo dlg = new DlgRouteInfo(DataFactory.getInstance().getParentFrame(), false, labels);
        dlg.setVisible(true);
    }

    private void doReverseRoute() {
        // The current route's waypoint order is reversed in place and then persisted through the
        // manager.
        RouteManager2.getInstance().getCurrentRoute().reverseWayPoints();
        RouteManager2.getInstance().save();
    }

    private void doSaveTrack() {
        // The default name is "track " followed by the current time formatted with
        // TrackTableModel.TRACK_SDF.
        String inputValue = DlgOptionPane.showInputDialog(labels.getString("dlgSaveTrack"), labels.getString("dlgSaveTrack"), DlgOptionPane.BUTTONS_OK_CANCEL, null, null, "track " + TrackTableModel.TRACK_SDF.format(new Date()));
        if (inputValue != null) {
            // The name is appended straight onto TRACK_FOLDER, so the folder constant has to end
            // with a separator. For example, an input of "trip" gives TRACK_FOLDER + "trip.gpx".
            File file = new File(ServiceImpl.TRACK_FOLDER + inputValue + ".gpx");
            // The folder is created before saving. mkdirs returns false when it already exists,
            // and that result is ignored.
            new File(ServiceImpl.TRACK_FOLDER).mkdirs();
            Track.getInstance().save(file);
        }
    }

    private void doManageWayPoints() {
        // The true flag opens DlgRouteInfo in its waypoint-management form (route info passes
        // false).
        DlgRouteInfo dlg = new DlgRouteInfo(DataFactory.getInstance().getParentFrame(), true, labels);
        dlg.setVisible(true);
    }

    private void doManageRoutes() {
        DlgRouteManage dlg = new DlgRouteManage(DataFactory.getInstance().getParentFrame(), labels);
        dlg.setVisible(true);
    }

    private void doManageTrack() {
        DlgTrackManage dlg = new DlgTrackManage(DataFactory.getInstance().getParentFrame(), labels);
        dlg.setVisible(true);
    }

    private void doResetTrack() {
        int result = DlgOptionPane.showConfirmDialog(labels.getString("dlgConfirmTrackResetMsg"), labels.getString("dlgConfirmTrackResetTitle"), DlgOptionPane.BUTTONS_OK_CANCEL);
        // Only the OK result from the confirm dialog resets the track. Both the stored track and
        // the layer's drawn copy are then cleared.
        if (result == DlgOptionPane.OK) {
            Track.getInstance().reset();
            layerNav.resetTrack();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        {
            // Menu events are matched by exact property name, and names not listed here are
            // ignored. Several branches reuse the button handlers, so a menu action behaves the
            // same as the matching button.
            if (evt.getPropertyName().equals("EVT_ROUTES_CREATE")) {
                doRoute();
            } else if (evt.getPropertyName().equals("EVT_ROUTES_INFO")) {
                doInfoRoute();
            } else if (evt.getPropertyName().equals("EVT_ROUTES_REVERSE")) {
                doReverseRoute();
            } else if (evt.getPropertyName().equals("EVT_ROUTES_MANAGEMENT")) {
                doManageRoutes();
            } else if (evt.getPropertyName().equals("EVT_WAYPOINTS_ADDMANUAL")) {
                doWayPoint();
            } else if (evt.getPropertyName().equals("EVT_WAYPOINTS_ADDCOORD")) {
                doInputManualWayPoint();
            } else if (evt.getPropertyName().equals("EVT_WAYPOINTS_MANAGEMENT")) {
                doManageWayPoints();
            } else if (evt.getPropertyName().equals("EVT_WAYPOINTS_MOB")) {
                layerNav.addMob();
            } else if (evt.getPropertyName().equals("EVT_TRACKS_RESET")) {
                doResetTrack();
            } else if (evt.getPropertyName().equals("EVT_TRACKS_SAVE")) {
                doSaveTrack();
            } else if (evt.getPropertyName().equals("EVT_TRACKS_MANAGEMENT")) {
                doManageTrack();
            } else if (evt.getPropertyName().equals("EVT_TRACKS_ONOFF")) {
                layerNav.toggleTrack();
            } else if (evt.getPropertyName().equals("EVT_NAVIGATION_FINDSHIP")) {
                layerNav.centerMapToShip();
            } else if (evt.getPropertyName().equals("EVT_NAVIGATION_CENTER")) {
                // The new value must be an Integer: 1 turns centering on and any other number
                // turns it off. For example, 0 stores false, deselects the button and does not
                // recentre.
                boolean b = ((Integer) evt.getNewValue()) == 1;
                NavigatieSettings.getInstance().setCenterShip(b);
                btnCenterShip.setSelected(b);
                setCenterShipIcon();
                if (b) {
                    layerNav.centerMapToShip();
                }
            } else if (evt.getPropertyName().equals("EVT_NAVIGATION_OFFSET")) {
                // Only the offset setting changes here. The center button is re-read from settings
                // because this event does not set the center flag itself.
                boolean b = ((Integer) evt.getNewValue()) == 1;
                NavigatieSettings.getInstance().setUseShipOffset(b);
                btnCenterShip.setSelected(NavigatieSettings.getInstance().isCenterShip());
                setCenterShipIcon();
                if (b) {
                    layerNav.centerMapToShip();
                }
            } else if (evt.getPropertyName().equals("EVT_NAVIGATION_CLEANUP")) {
                layerNav.clearScreen();
            }
        }
    }

    private void setFindShipIcon() {
        btnFindShip.setIcon(ImageFactory.getInstance().getNavImageIconBig("yc_ship_released.png"));
        btnFindShip.setPressedIcon(ImageFactory.getInstance().getNavImageIconBig("yc_ship_pressed.png"));
    }

    private void setMobIcon() {
        btnMob.setIcon(ImageFactory.getInstance().getNavImageIconBig("yc_mob_released.png"));
        btnMob.setPressedIcon(ImageFactory.getInstance().getNavImageIconBig("yc_mob_active.png"));
    }

    private void setMouseMoveIcon() {
        btnMouseMoveOutside.setIcon(ImageFactory.getInstance().getNavImageIconBig("yc_switch_screen.png"));
    }
    
    private void setWaypointIcon() {
        btnWp.setIcon(ImageFactory.getInstance().getNavImageIconBig("yc_wp_released.png"));
        btnWp.setPressedIcon(ImageFactory.getInstance().getNavImageIconBig("yc_wp_active.png"));
    }

    private void setRouteIcon() {
        btnRoute.setIcon(ImageFactory.getInstance().getNavImageIconBig("yc_route_released.png"));
        btnRoute.setPressedIcon(ImageFactory.getInstance().getNavImageIconBig("yc_route_active.png"));
    }

    private void setCenterShipIcon() {
        // The icon follows the stored setting, not the button's selected state, so callers update
        // the setting first.
        if (NavigatieSettings.getInstance().isCenterShip()) {
            btnCenterShip.setIcon(ImageFactory.getInstance().getNavImageIconBig("yc_center_active.png"));
        } else {
            btnCenterShip.setIcon(ImageFactory.getInstance().getNavImageIconBig("yc_center_released.png"));
        }
    }

    private void setNavModeIcon() {
        if (NavigatieSettings.getInstance().GetOrientation() == NavigatieSettings.ORIENTATION_NORTH_UP) {
            btnNavMode.setIcon(ImageFactory.getInstance().getNavImageIconBig("yc_nav_north_up.png"));
        } else {
            btnNavMode.setIcon(ImageFactory.getInstance().getNavImageIconBig("yc_nav_head_up.png"));
        }
    }
    
    public void UpdateMouseMoveButtonState() 
    {
        // Called from the constructor and publicly. The button is never removed, only hidden.
        btnMouseMoveOutside.setVisible(NavigatieSettings.getInstance().IsShowMultimonitorMouseMoveButton());
    }
}
