package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.AppMain;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.general.security.Maintenance;
import com.ralnemex.netwerk.gui.config.PnlApplicationConfiguration;
import com.ralnemex.netwerk.service.IService;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The main window: the menu bar, the button panel of the service on top (pnlTop) and the service
 * itself in the centre. Menu events for the frame and the zoom commands are handled here, the
 * service listens to the menu bar itself.
 */
public class FrmMain extends JFrame implements PropertyChangeListener {

	public static final Dimension DEFAULT_BTN_SIZE = new Dimension(GuiSettings.PREFERRED_BUTTON_SIZE);

	public static final Image YC_ICO = loadIcon();

	public Settings settings;
	public JPanel pnlTop = new JPanel();

	private IService service;

	/**
	 * Builds the window around the service and initialises the service in it, so the service
	 * finds its frame (DataFactory.getParentFrame, getRootPane) while it builds its panels.
	 */
	public FrmMain(AppMain app, IService service) throws Exception {
		this.service = service;
		this.settings = Settings.getInstance();

		DataFactory.setParentFrame(this);
		setIconImage(YC_ICO);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(YCKeyEventDispatcher.getInstance());

		setJMenuBar(PnlMenuBar.getInstance());
		PnlMenuBar.getInstance().addPropertyChangeListener(this);

		Rectangle bounds = settings.getAppBounds();
		if (bounds == null) {
			bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		}
		setBounds(bounds);

		pnlTop.setLayout(new BoxLayout(pnlTop, BoxLayout.X_AXIS));
		pnlTop.setBackground(settings.guiSettings.getColor("MENU_BACKGROUND"));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(pnlTop, BorderLayout.NORTH);
		getContentPane().add((Component) service, BorderLayout.CENTER);

		((Component) service).addPropertyChangeListener("service_upd_title", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				refresh();
			}
		});

		service.setSettings(this);
		service.init();
		refresh();
	}

	private static Image loadIcon() {
		ImageIcon icon = ImageFactory.getInstance().getImageIcon("yc_icon.png");
		return icon == null ? null : icon.getImage();
	}

	/**
	 * Lays the window out the way the application settings ask: maximised, last bounds,
	 * minimised or full screen, and with the menus hidden in touch mode.
	 */
	public void initialize() {
		String method = settings.getStartupMethod();
		if (PnlApplicationConfiguration.LAST_STAND.equals(method)) {
			setExtendedState(settings.getAppExtendedState());
		} else if (PnlApplicationConfiguration.MINIMIZED.equals(method)) {
			setExtendedState(JFrame.ICONIFIED);
		} else if (PnlApplicationConfiguration.FULLSCREEN.equals(method)) {
			getGraphicsConfiguration().getDevice().setFullScreenWindow(this);
		} else {
			setExtendedState(JFrame.MAXIMIZED_BOTH);
		}

		// The stored flag is true in touch mode, where the top panel and the menu bar are hidden.
		boolean touch = NavigatieSettings.getInstance().isMenuBarEnabled();
		pnlTop.setVisible(!touch);
		getJMenuBar().setVisible(!touch);

		refresh();
	}

	/**
	 * Shows the current title and button panel of the service.
	 */
	public void refresh() {
		setTitle(settings.getShortTitle() + " - " + settings.getLabel(service.getTitle()) + service.getTitleAddition());
		pnlTop.removeAll();
		if (service.getButtonPanel() != null) {
			pnlTop.add(service.getButtonPanel());
		}
		pnlTop.revalidate();
		getContentPane().validate();
		repaint();
	}

	/**
	 * Asks the application to shut down; it saves and exits on "CLOSE".
	 */
	public void closeWindow() {
		firePropertyChange("CLOSE", false, true);
	}

	/**
	 * Menu bar events that belong to the frame: close, the help dialogs and the zoom and pan
	 * commands of the service.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String evtName = evt.getPropertyName();
		if (PnlMenuBar.EVT_FILEMENU_CLOSE.equals(evtName)) {
			closeWindow();
		} else if (PnlMenuBar.EVT_NAVIGATION_ZOOMIN.equals(evtName)) {
			service.zoom(1);
		} else if (PnlMenuBar.EVT_NAVIGATION_ZOOMOUT.equals(evtName)) {
			service.zoom(2);
		} else if (PnlMenuBar.EVT_NAVIGATION_ZOOMPORT.equals(evtName)) {
			service.zoom(3);
		} else if (PnlMenuBar.EVT_NAVIGATION_ZOOMSEA.equals(evtName)) {
			service.zoom(4);
		} else if (PnlMenuBar.EVT_NAVIGATION_PANZOOM.equals(evtName)) {
			service.togglePan();
		} else if (PnlMenuBar.EVT_HELP_ABOUT.equals(evtName)) {
			DlgAbout dlg = new DlgAbout(this);
			dlg.setLocation(Utils.centerFrame(dlg.getSize()));
			dlg.setVisible(true);
		} else if (PnlMenuBar.EVT_HELP_DISCLAIMER.equals(evtName)) {
			DlgDisclaimer dlg = new DlgDisclaimer(this);
			dlg.setLocation(Utils.centerFrame(dlg.getSize()));
			dlg.setVisible(true);
		} else if (PnlMenuBar.EVT_HELP_MAINTENANCE.equals(evtName)) {
			Maintenance.getInstance().doMaintenanceEvent(this);
		} else if (PnlMenuBar.EVT_HELP_RESETSCHERMEN.equals(evtName)) {
			PnlMenuBar.getInstance().doDataschermenResetEvent();
		}
	}
}
