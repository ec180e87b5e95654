/*
 * Lets the user pick which instrument (klok) to place on the instruments panel, at a position the
 * caller supplies. The constructor reads the instrument definitions from an encrypted XML file in
 * the user profile through readData and loadYml, drops deprecated entries, and files each
 * remaining KlokType under a category node by its list item. The categories sit in a three-menu
 * JTree. A click on a KlokType leaf builds a DataKlok snapped to that position and hands it to an
 * editor dialog matched to its data type, then disposes this dialog. saveDataKlok adds a finished
 * DataKlok to the owning panel, closes this dialog and repaints the panel.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.general.crypt.Encryptor;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokEditorFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DashStream;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalIndicatorBattery;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalIndicatorGenerator;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalIndicatorShorePower;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalIndicatorSolar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltACPowerAnalyser;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltAlphaProII;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltChargeMaster;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMassCharger;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMassCombi;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMassCombiPro;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMassCombiUltra;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMassSineInverter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMasterShunt500;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMultiControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMultiControl2;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltShunt;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMastervoltSolarChargeMaster60;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMultiControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMultiControl2;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalRouteInformatie;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalVictronSkylla;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPACPowerCube;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPBCSupremePro;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPBMSS;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPCInverter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPDCPowerCube;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPDSOM;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSuntrack;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSupremeProSlave;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPWBM;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPWIB;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPWIBRESET;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWhisperPower2;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWhisperPowerACSystem;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWhisperPowerDCSystem;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWhisperPowerGenset;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWhisperPowerSingleLine;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.FUSIONLink;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.FUSIONLinkLite;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.FUSIONLinkVolume;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.GeneratorStatus;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.HPWatermaker;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.HlsStream;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IPCamera;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IPCameraPTZ;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IPCameraPTZControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IPCameraZoomControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeAdvanced;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeMave;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeWebasto;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.PTZPresetSchakelaar;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Cet écran permet de choisir quel klok (dataType) on souhaite afficher. Il a une structure d'arbre avec le type de Category (Engine...) et un subset of the data.  
 * Quand un klok est choisi, une fenêtre d'édition adaptée au type de klok s'ouvre.  
 * 
 */

public class FrameSelectKlok extends JDialog {

	/**
	 * Requested placement point from the constructor, read again in the click handler to place the
	 * new klok.
	 */
	private Point pos;

	/**
	 * Each ITEM_ value is compared case-insensitively with a KlokType's list item to choose its
	 * category node; a list item that matches none of them leaves that type out of the tree.
	 */
	private String ITEM_PROPRIETARY = "Proprietary";
	private String ITEM_CHART = "Chart";
	private String ITEM_ALARM = "Alarm";
	private String ITEM_WAYPOINT = "Waypoint";
	private String ITEM_DIEPTE = "Diepte";
	private String ITEM_SNELHEID = "Snelheid";
	private String ITEM_WIND = "Wind";
	private String ITEM_GPS = "GPS";
	private String ITEM_AIS = "AIS";
	private String ITEM_ELEKTRISCHVAREN = "Elektrisch varen";
	private String ITEM_MOTOR = "Motor";
	private String ITEM_TRANSMISSION = "Transmission";
	private String ITEM_TANK = "Tank";
	private String ITEM_ELEKTRICITEIT = "Elektriciteit";
	private String ITEM_AIRCO_VERWARMING = "Airco_Verwarming";
	private String ITEM_HUMIDITY = "Luchtvochtigheid";
	private String ITEM_PRESSURE = "Druk";
	private String ITEM_TEMPERATURE = "Temperatuur";
	private String ITEM_DATUM = "Datum";
	private String ITEM_CAMERA = "Camera";
	private String ITEM_RADAR = "Radar";
	private String ITEM_STABILIZER = "Stabilizer";
	private String ITEM_TEKST = "Tekst";
	private String ITEM_AUDIO = "Audio";
	private String ITEM_BEDIENING = "Bediening";
	private String ITEM_STUURAUTOMAAT = "Stuurautomaat";
	private String ITEM_FUNCTIEKLOK = "FunctieKlok";

	/**
	 * Navigation label bundle, filled by both constructors; readData also uses it to look up
	 * titles and display names.
	 */
	public final ResourceBundle labels;

	/**
	 * Owning panel that receives new klokken in saveDataKlok; it stays null when the no-argument
	 * constructor is used.
	 */
	private LayerKlokkenPaneel parent;

	/**
	 * Reference to this dialog that the anonymous mouse listener can use, because inside that
	 * listener "this" is the listener itself.
	 */
	private FrameSelectKlok _instance;

	/**
	 * Category tree; the click handler reads its selection.
	 */
	JTree tree;

	/**
	 * Loads only the labels and builds no window. That is enough for getKlokType, which needs
	 * labels through readData, but saveDataKlok needs the panel that only the full constructor
	 * sets.
	 */
	public FrameSelectKlok() {
		labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
	}

	/**
	 * Instancie le frame
	 * 
	 * @param lkp
	 *            le panel qui contient les klokken
	 * @param gc
	 *            graphicsconfiguration
	 */
	public FrameSelectKlok(LayerKlokkenPaneel lkp, Point p, GraphicsConfiguration gc, ArrayList<DataKlok> klokken) {
		// Modal dialog owned by the panel, with an empty title, on the given screen configuration.
		super(lkp, "", true, gc);
		
		// The native frame is removed; a title bar is drawn into the container below instead.
		this.setUndecorated(true);
		
		labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();

		parent = lkp;
		
		// The size has to be set before setLocationRelativeTo, which centres the dialog using its
		// current size.
		setSize(new Dimension(360, 540));

		this.pos = p;

		this.setAlwaysOnTop(true);

		toFront();
		
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Placement follows the owning panel, not the point p; p only decides where the new klok
		// goes.
		this.setLocationRelativeTo(lkp);
		
		JPanel container = new JPanel();
		container.setLocation(0, 0);
		container.setSize(this.getSize());
		container.setOpaque(true);	
		// With a null layout, every child needs explicit bounds, as the scroll pane gets below.
		container.setLayout(null);	
		this.add(container);
		// Draws the title bar into the top of the container, across its full size.
		NavigationPopupDialog.makeTitleBar(this, container, null, container.getSize(), labels.getString("frameSelectKlokTitle"));
		
		// Reads and decrypts the definitions file once for building this tree; an empty list
		// (missing or unreadable file) leaves every category empty.
		ArrayList<KlokType> data = readData();

		// Three menus under a hidden root: chart, instruments and controls. The category nodes
		// below are added to them after sorting, and categories with no entries still show.
		DefaultMutableTreeNode top = new DefaultMutableTreeNode(labels.getString("frameSelectKlokRootNode"));
		DefaultMutableTreeNode menuChart = new DefaultMutableTreeNode(labels.getString("frameSelectKlokMenuChart"));
		DefaultMutableTreeNode menuKlokken = new DefaultMutableTreeNode(labels.getString("frameSelectKlokMenuKlokken"));
		DefaultMutableTreeNode menuBediening = new DefaultMutableTreeNode(labels.getString("frameSelectKlokMenuBediening"));
		
		// Category labels come from the bundle; KlokType leaves are attached to these nodes in the
		// loop below.
		DefaultMutableTreeNode proprietary = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatProprietary"));
		DefaultMutableTreeNode chart = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatChart"));
		DefaultMutableTreeNode alarm = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatAlarm"));
		DefaultMutableTreeNode waypoint = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatWaypoint"));
		DefaultMutableTreeNode diepte = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatDiepte"));
		DefaultMutableTreeNode snelheid = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatSnelheid"));
		DefaultMutableTreeNode wind = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatWind"));
		DefaultMutableTreeNode gps = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatGPS"));
		DefaultMutableTreeNode motor = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatMotor"));
		DefaultMutableTreeNode transmission = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatTransmission"));
		DefaultMutableTreeNode elektrischvaren = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatElektrischVaren"));
		DefaultMutableTreeNode elektriciteit = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatElektriciteit"));
		DefaultMutableTreeNode airco_verwarming = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatAircoVerwarming"));
		DefaultMutableTreeNode tank = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatTank"));
		DefaultMutableTreeNode pressure = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatPressure"));
		DefaultMutableTreeNode temperature = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatTemperature"));
		DefaultMutableTreeNode humidity = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatHumidity"));
		DefaultMutableTreeNode datum = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatDatum"));
		DefaultMutableTreeNode camera = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatCamera"));
		DefaultMutableTreeNode radar = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatRadar"));
		DefaultMutableTreeNode tekst = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatTekst"));
		DefaultMutableTreeNode audioBediening = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatAudio"));
		DefaultMutableTreeNode stuurautomaatBediening = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatStuurautomaat"));
		DefaultMutableTreeNode busBediening = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatBussysteem"));
		DefaultMutableTreeNode dataschermBediening = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatDataschermBediening"));
		DefaultMutableTreeNode stabilizerBediening = new DefaultMutableTreeNode(labels.getString("frameSelectKlokCatStabilizer"));

		// The radar control is offered only when a box of its default size at the requested point
		// neither overlaps an existing klok nor runs past the panel's right edge.
		boolean radarControlsPossible = true;
		// The corner is snapped through the panel's snapValue. If, for example, the snapped x is
		// 600 and the default width is 300, the right edge is 900, so a panel 800 wide fails the
		// check below.
		Rectangle estimateBounds = new Rectangle(new Point(lkp.snapValue(p.x), lkp.snapValue(p.y)), KlokType.getDefaultDimension("radarcontroltype"));
		for (DataKlok dk : klokken)
			if (dk.getKlokDataType().getBounds().intersects(estimateBounds)) radarControlsPossible = false;
		// Only the right edge is tested here; the bottom edge is not compared with the panel
		// height.
		if (estimateBounds.width + estimateBounds.x > lkp.getBounds().width) radarControlsPossible = false;
		
		// Readers keep file order, so types appear in each category in the order they appear in
		// the file.
		for (KlokType kt : data) {

			if (kt.lijstItem.equalsIgnoreCase(ITEM_PROPRIETARY)) proprietary.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_CHART)) chart.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_ALARM)) alarm.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_WAYPOINT)) waypoint.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_DIEPTE)) diepte.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_SNELHEID)) snelheid.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_WIND)) wind.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_GPS)) gps.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_ELEKTRISCHVAREN)) elektrischvaren.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_MOTOR)) motor.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_TRANSMISSION)) transmission.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_TANK)) tank.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_ELEKTRICITEIT)) elektriciteit.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_AIRCO_VERWARMING)) airco_verwarming.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_PRESSURE)) pressure.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_HUMIDITY)) humidity.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_TEMPERATURE)) temperature.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_DATUM)) datum.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_CAMERA)) camera.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_RADAR)) {
				// Radar entries need at least one kloktype element, because the first one decides
				// whether this is the radar control.
				if (kt.klokTypes.get(0).equalsIgnoreCase("radarcontroltype")) {
					DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(kt);
					// If it does not fit, a plain String label takes its place. The click handler
					// ignores non-KlokType user objects, so that label cannot be chosen.
					if (radarControlsPossible) radar.add(dmtn);
					else radar.add(new DefaultMutableTreeNode(labels.getString("DISPLAYRDRCONTROL") + " (" + labels.getString("tooSmall") + ")"));;
				}
				else radar.add(new DefaultMutableTreeNode(kt));
			}
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_TEKST)) tekst.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_STUURAUTOMAAT)) stuurautomaatBediening.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_AUDIO)) audioBediening.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_STABILIZER)) stabilizerBediening.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_BEDIENING)) busBediening.add(new DefaultMutableTreeNode(kt));
			else if (kt.lijstItem.equalsIgnoreCase(ITEM_FUNCTIEKLOK)) dataschermBediening.add(new DefaultMutableTreeNode(kt));

		}

		// The chart menu holds only the chart category.
		menuChart.add(chart);
		menuKlokken.add(waypoint);
		menuKlokken.add(alarm);
		menuKlokken.add(diepte);
		menuKlokken.add(snelheid);
		menuKlokken.add(wind);
		menuKlokken.add(gps);
		menuKlokken.add(motor);
		menuKlokken.add(transmission);
		menuKlokken.add(airco_verwarming);
		menuKlokken.add(elektriciteit);
		menuKlokken.add(elektrischvaren);
		menuKlokken.add(tank);
		menuKlokken.add(pressure);
		menuKlokken.add(temperature);
		menuKlokken.add(humidity);
		// Autopilot types, filed in the stuurautomaatBediening node, go under the instruments menu
		// and not the controls menu.
		menuKlokken.add(stuurautomaatBediening);
		menuKlokken.add(radar);
		menuKlokken.add(camera);
		menuKlokken.add(datum);
		menuKlokken.add(tekst);
		menuKlokken.add(proprietary);

		// The controls menu: bus controls, audio, stabilizer and the function-klok category
		// (FunctieKlok list items).
		menuBediening.add(busBediening);
		menuBediening.add(audioBediening);
		menuBediening.add(stabilizerBediening);
		menuBediening.add(dataschermBediening);
		
		top.add(menuChart);
		top.add(menuKlokken);
		top.add(menuBediening);
		
		// Must be set before the listener below can run, since the handler passes _instance to
		// each editor and disposes it.
		_instance = this;
		
		tree = new JTree(top);
		// With the root hidden, the three menus show as top-level rows.
		tree.setRootVisible(false);
		// expandPath needs the full path from the root, which getThePath builds. Only the three
		// menus are expanded; the categories start collapsed.
		tree.expandPath(getThePath(menuChart));
		tree.expandPath(getThePath(menuKlokken));
		tree.expandPath(getThePath(menuBediening));
		JScrollPane treeView = new JScrollPane(tree);
		// Fills the dialog below the title bar with a 6-pixel margin on each side: 348 by 488 for
		// the 360 by 540 dialog.
		treeView.setBounds(6, 46, this.getSize().width - 12, this.getSize().height - 52);
		container.add(treeView);

		// Only mouseClicked acts. Because the last selected component is read, a click anywhere in
		// the tree acts on the current selection.
		tree.addMouseListener(new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent e) {

				// Any exception while building the klok or its editor is logged here. No editor
				// opens and the dialog is not disposed.
				try {
					// The selection may be empty, for example after a click on blank tree space.
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
					if (node == null) return;
					if (node.getUserObject() == null) return;
					// Category nodes and the "too small" radar label hold a String, not a
					// KlokType, so such clicks are a no-op and the dialog stays open.
					if (!(node.getUserObject() instanceof KlokType)) return;
					KlokType kt = (KlokType) node.getUserObject();

					// A fresh DataKlok for the chosen type. It takes the panel's design ratio and
					// grid size before snapping, since snapping may depend on them.
					DataKlok dk = new DataKlok(kt);
					dk.getKlokDataType().setDesignRatio(lkp.designRatio);
					dk.getKlokDataType().setGridSize(lkp.gridSize);
					
					// taille de dataKlokType
					Dimension d = KlokType.getDefaultDimension(dk.getKlokDataType().getType());
					d.setSize(d.getWidth(), d.getHeight());

					// taille et position de dataKlok (grid)
					Rectangle place = new Rectangle(dk.snapValue(pos.x), dk.snapValue(pos.y), d.width, d.height);

					// From here on, the first matching instanceof branch decides the editor. A
					// type that passes more than one test gets the earlier editor, so reordering
					// the branches can change which editor opens.
					dk.setKlokBounds(place);

					// Camera, PTZ, zoom and preset types share the camera editor.
					if(dk.getKlokDataType() instanceof IPCamera || 
					   dk.getKlokDataType() instanceof IPCameraPTZ ||
					   dk.getKlokDataType() instanceof IPCameraPTZControl ||
					   dk.getKlokDataType() instanceof IPCameraZoomControl ||
					   dk.getKlokDataType() instanceof PTZPresetSchakelaar) {  						
						// Each editor gets the klok, its type and its bounds, then config receives
						// this dialog, and the editor is made modal.
						KlokEditorCameraKlok editor = new KlokEditorCameraKlok(dk, kt, place, getGraphicsConfiguration());
						editor.config(_instance);
						editor.setModal(true);
					} else if (dk.getKlokDataType() instanceof DashStream || dk.getKlokDataType() instanceof HlsStream) {
						KlokEditorUrlStream editor = new KlokEditorUrlStream(dk, kt, place, getGraphicsConfiguration());
						editor.config(_instance);
						editor.setModal(true);
					}
					else if (dk.getKlokDataType() instanceof KlokDataTypeFunctionKlok) {
						KlokEditorFunctionKlok editor = new KlokEditorFunctionKlok(dk, kt, place, getGraphicsConfiguration());
						editor.config(_instance);
						editor.setModal(true);
					}					
					else if(dk.getKlokDataType() instanceof DigitaalMultiControl || dk.getKlokDataType() instanceof DigitaalMultiControl2) {
						KlokEditorMultiControl editor = new KlokEditorMultiControl(dk, kt, place, getGraphicsConfiguration());
						editor.config(_instance);
						editor.setModal(true);
					} 
					else if(dk.getKlokDataType() instanceof DigitaalMasterVoltMultiControl ||
							dk.getKlokDataType() instanceof DigitaalMasterVoltMultiControl2 ||
							dk.getKlokDataType() instanceof DigitaalMasterVoltMassCombi ||
							dk.getKlokDataType() instanceof DigitaalMasterVoltMassCombiPro ||
							dk.getKlokDataType() instanceof DigitaalMasterVoltMassCombiUltra ||
							dk.getKlokDataType() instanceof DigitaalMasterVoltShunt ||
							dk.getKlokDataType() instanceof DigitaalMasterVoltMasterShunt500 ||
							dk.getKlokDataType() instanceof DigitaalMasterVoltMassCharger  ||
							dk.getKlokDataType() instanceof DigitaalMasterVoltChargeMaster ||
							dk.getKlokDataType() instanceof DigitaalMasterVoltMassSineInverter ||
							dk.getKlokDataType() instanceof DigitaalMasterVoltAlphaProII ||
							dk.getKlokDataType() instanceof DigitaalMasterVoltACPowerAnalyser ||
						    dk.getKlokDataType() instanceof DigitaalMastervoltSolarChargeMaster60) {
						KlokEditorMultiControlMastervolt editor = new KlokEditorMultiControlMastervolt(dk, kt, place, getGraphicsConfiguration());
						editor.config(_instance);
						editor.setModal(true);
					} 
					else if(dk.getKlokDataType() instanceof DigitaalWhisperPower2 ||
				            dk.getKlokDataType() instanceof DigitaalWhisperPowerGenset ||
							dk.getKlokDataType() instanceof DigitaalWhisperPowerSingleLine ||
							dk.getKlokDataType() instanceof DigitaalWhisperPowerACSystem ||
							dk.getKlokDataType() instanceof DigitaalWhisperPowerDCSystem ||
							dk.getKlokDataType() instanceof DigitaalWPACPowerCube  ||
							dk.getKlokDataType() instanceof DigitaalWPDCPowerCube||
							dk.getKlokDataType() instanceof DigitaalWPBCSupremePro  ||
							dk.getKlokDataType() instanceof DigitaalWPSupremeProSlave||
							dk.getKlokDataType() instanceof DigitaalWPCInverter||
							dk.getKlokDataType() instanceof DigitaalWPSuntrack||
							dk.getKlokDataType() instanceof DigitaalWPWBM||
							dk.getKlokDataType() instanceof DigitaalWPBMSS||
							dk.getKlokDataType() instanceof DigitaalWPWIB||
							dk.getKlokDataType() instanceof DigitaalWPWIBRESET||
							dk.getKlokDataType() instanceof DigitaalWPDSOM||
							dk.getKlokDataType() instanceof DigitaalIndicatorBattery||
							dk.getKlokDataType() instanceof DigitaalIndicatorGenerator||
							dk.getKlokDataType() instanceof DigitaalIndicatorShorePower||
							dk.getKlokDataType() instanceof DigitaalIndicatorSolar ||
							dk.getKlokDataType() instanceof GeneratorStatus ||
							dk.getKlokDataType() instanceof DigitaalRouteInformatie) {							
						KlokEditorWhisperPower editor = new KlokEditorWhisperPower(dk, kt, place, getGraphicsConfiguration());
						editor.config(_instance);
						editor.setModal(true);
					}
					else if(dk.getKlokDataType() instanceof DigitaalVictronSkylla) {
						KlokEditorVictron editor = new KlokEditorVictron(dk, kt, place, getGraphicsConfiguration());
						editor.config(_instance);
						editor.setModal(true);
					}
					else if(dk.getKlokDataType() instanceof KlokDataTypeWebasto) {
						KlokEditorWebasto editor = new KlokEditorWebasto(dk, kt, place, getGraphicsConfiguration());
						editor.config(_instance);
						editor.setModal(true);
					}
					else if(dk.getKlokDataType() instanceof KlokDataTypeMave) {
						KlokEditorMave editor = new KlokEditorMave(dk, kt, place, getGraphicsConfiguration());
						editor.config(_instance);
						editor.setModal(true);
					}
					else if(dk.getKlokDataType() instanceof HPWatermaker) {
						KlokEditorHPWatermaker editor = new KlokEditorHPWatermaker(dk, kt, place, getGraphicsConfiguration());
						editor.config(_instance);
						editor.setModal(true);
					}
					else if(dk.getKlokDataType() instanceof KlokDataTypeAdvanced) {
						KlokEditorAdvanced editor = new KlokEditorAdvanced(dk, kt, place, getGraphicsConfiguration());
						editor.config(_instance);
						editor.setModal(true);
					}
					else if(dk.getKlokDataType() instanceof FUSIONLink || dk.getKlokDataType() instanceof FUSIONLinkVolume || dk.getKlokDataType() instanceof FUSIONLinkLite) {
						KlokEditorFUSION editor = new KlokEditorFUSION(dk, kt, place, getGraphicsConfiguration());
						editor.config(_instance);
						editor.setModal(true);
					}
					else {

						// Every type not matched above falls back to the base KlokEditor.
						KlokEditor editor = new KlokEditor(dk, kt, place, getGraphicsConfiguration());
						editor.config(_instance);
						editor.setModal(true);
					}
					
					// The selection dialog is disposed once the editor has been configured. The
					// klok itself is not added here; that is saveDataKlok's job.
					_instance.dispose();

				} catch (Exception e1) {
					e1.printStackTrace();

				}

			}

			@Override
			public void mousePressed(MouseEvent e) {

			}

			@Override
			public void mouseReleased(MouseEvent e) {

			}

			@Override
			public void mouseEntered(MouseEvent e) {

			}

			@Override
			public void mouseExited(MouseEvent e) {

			}

		});
	}

	/**
	 * Transforme un treenode en treepath
	 * 
	 * @param node
	 *            le treenode
	 * @return le treepath
	 */
	public TreePath getThePath(TreeNode node) {

		// Builds a TreePath by climbing parent links from the node to the root and then reversing
		// the list. For menuChart this gives [top, menuChart].
		List list = new ArrayList();

		for (; node != null; node = node.getParent())
			list.add(node);

		// The reverse turns node-to-root into root-to-node, the order TreePath expects.
		Collections.reverse(list);

		return new TreePath(list.toArray());

	}

	/**
	 * Extrait la klokType avec le dataSource et dataFunction
	 * 
	 * @param dType
	 *            dataType
	 * @param dSource
	 *            dataSource
	 * @param dFunction
	 *            dataFunction
	 * @return a klokType correspondant à dType, dSource et dFunction
	 */
	public KlokType getKlokType(String dType, String dSource, String dFunction) {

		// The file is read and decrypted again on every call; nothing is cached between calls.
		ArrayList<KlokType> data = readData();

		// All three fields must match, ignoring case. The first match in file order is returned,
		// and deprecated types are never found because readData has already dropped them.
		for (KlokType kt : data) {
			if (kt.dataType.equalsIgnoreCase(dType)) if (kt.dataSource.equalsIgnoreCase(dSource)) if (kt.dataFunction.equalsIgnoreCase(dFunction))
				return kt;
		}

		// On no match, a warning is printed and null is returned, so callers have to handle null.
		System.err.println("Warning, kloktype was not found.");

		return null;
	}

	/**
	 * Sauvegarde dataKlok
	 * 
	 * @param dk
	 *            the new DataKlok
	 */
	public void saveDataKlok(DataKlok dk) {

		// Adds the klok to the owning panel first, then closes this dialog and repaints the panel
		// so the new klok shows. This needs the full constructor, because the panel is null
		// otherwise.
		parent.addKlok(dk);
		dispose();
		parent.repaint();
	}

	/**
	 * charge un fichier .yml chiffré
	 * 
	 * @param path
	 *            le path du fichier
	 * @param fileName
	 *            le nom du fichier
	 * @return un document
	 */
	public Document loadYml(String path, String fileName,
			boolean supressLoginCheck, boolean performFirstLoginCheck) {

		Document document = null;

		// Plain concatenation with no separator added, so path must end with one: "/home/u/" plus
		// "dataklokken" gives "/home/u/dataklokken.yml".
		String theFile = new String(path + fileName + ".yml");
		FileInputStream in = null;

		try {

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// External general and parameter entities are switched off and entity references are
			// not expanded, so the parser does not pull in outside content named in the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();

			in = new FileInputStream(theFile);

			// The file bytes are decrypted through Encryptor before parsing; the parser only sees
			// the decrypted stream.
			InputStream is = Encryptor.decrypt(in);
			document = builder.parse(is);

		} catch (FileNotFoundException fnfe) {

			fnfe.printStackTrace();

			Settings.getInstance().printMsg(
					"File " + path + fileName + ".yml NOT FOUND!!");

		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("Serious problem loading XML file.");

		} finally { // release resources

			// The raw file stream is closed whether or not parsing succeeded; an error while
			// closing is only printed.
			if (in != null) {

				try {

					in.close();

				} catch (Exception e) {

					e.printStackTrace();

				}
			}
		}

		// Null whenever the file was missing or could not be decrypted or parsed.
		return document;

	}

	/**
	 * Lit les data de dataklokken.yml
	 * 
	 * @return les data
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<KlokType> readData() {

		// Builds one KlokType per datatype element of dataklokken.yml in the user profile, keeping
		// file order and skipping entries marked deprecated.
		ArrayList<KlokType> data = new ArrayList<KlokType>();

		// The two boolean arguments are passed as false.
		Document d = loadYml(Utils.getUserProfilePath(), "dataklokken", false, false);

		if (d != null) {

			// getElementsByTagName finds datatype elements at any depth, in document order.
			NodeList nl = d.getElementsByTagName("datatype");

			for (int i = 0; i < nl.getLength(); i++) {

				KlokType kt = new KlokType();
				boolean deprecated = false;

				Node node = nl.item(i);

				// Each datatype element needs a name attribute. This read sits outside the
				// per-child try below, so a missing attribute is not caught within readData.
				kt.naam = node.getAttributes().getNamedItem("name")
						.getNodeValue();

				// Element children are matched by tag name, ignoring case, and each one fills a
				// single KlokType field. Text and other nodes match no tag and are passed over.
				for (int j = 0; j < node.getChildNodes().getLength(); j++) {

					Node n = node.getChildNodes().item(j);

					// Each child has its own try, so a bad child, for example a non-numeric
					// division count or a missing source attribute, is logged and skipped while
					// the rest of the entry still loads.
					try {
						
						if (n.getNodeName().equalsIgnoreCase("minimum")) kt.minimumValue = Utils.getValue(n);
						else if (n.getNodeName().equalsIgnoreCase("datasource")) {
							// A datasource element carries the value type and source as attributes
							// and the function as its text; getKlokType matches on these three
							// values.
							kt.dataType = n.getAttributes().getNamedItem("valuetype").getNodeValue();
							kt.dataSource = n.getAttributes().getNamedItem("source").getNodeValue();
							kt.dataFunction = Utils.getValue(n);
						}
						else if (n.getNodeName().equalsIgnoreCase("titel")) kt.titel = labels.getString(kt.naam);
						else if (n.getNodeName().equalsIgnoreCase("lijstitem")) kt.lijstItem = Utils.getValue(n);
						else if (n.getNodeName().equalsIgnoreCase("deprecated")) deprecated = Boolean.parseBoolean(Utils.getValue(n));
						else if (n.getNodeName().equalsIgnoreCase("minordivisions")) kt.minorDivisions = Integer.parseInt(Utils.getValue(n));
						else if (n.getNodeName().equalsIgnoreCase("majordivisions")) kt.majorDivisions = Integer.parseInt(Utils.getValue(n));
						else if (n.getNodeName().equalsIgnoreCase("displayname")) kt.displayName = labels.getString("DISPLAY" + kt.naam);
						else if (n.getNodeName().equalsIgnoreCase("maximum")) kt.maximumValue = Utils.getValue(n);
						else if (n.getNodeName().equalsIgnoreCase("units")) kt.units = Utils.getValue(n);
						else if (n.getNodeName().equalsIgnoreCase("kloktype")) kt.klokTypes.add(Utils.getValue(n));
						else if (n.getNodeName().equalsIgnoreCase("clrs") || n.getNodeName().equalsIgnoreCase("kleuren")) {
							NodeList nodL = n.getChildNodes();
							for (int z = 0; z < nodL.getLength(); z++) {
								Node X = nodL.item(z);
								try {
									if (X.getNodeName().equalsIgnoreCase("lrmin") || X.getNodeName().equalsIgnoreCase("lowredmin")) kt.lowRedMin = Double.parseDouble(Utils.getValue(X));
									else if (X.getNodeName().equalsIgnoreCase("lrmax") || X.getNodeName().equalsIgnoreCase("lowredmax")) kt.lowRedMax = Double.parseDouble(Utils.getValue(X));
									else if (X.getNodeName().equalsIgnoreCase("lymin") || X.getNodeName().equalsIgnoreCase("lowyellowmin")) kt.lowYellowMin = Double.parseDouble(Utils.getValue(X));
									else if (X.getNodeName().equalsIgnoreCase("lymax") || X.getNodeName().equalsIgnoreCase("lowyellowmax")) kt.lowYellowMax = Double.parseDouble(Utils.getValue(X));
									else if (X.getNodeName().equalsIgnoreCase("gmin") || X.getNodeName().equalsIgnoreCase("greenmin")) kt.greenMin = Double.parseDouble(Utils.getValue(X));
									else if (X.getNodeName().equalsIgnoreCase("gmax") || X.getNodeName().equalsIgnoreCase("greenmax")) kt.greenMax = Double.parseDouble(Utils.getValue(X));
									else if (X.getNodeName().equalsIgnoreCase("hymin") || X.getNodeName().equalsIgnoreCase("highyellowmin")) kt.highYellowMin = Double.parseDouble(Utils.getValue(X));
									else if (X.getNodeName().equalsIgnoreCase("hymax") || X.getNodeName().equalsIgnoreCase("highyellowmax")) kt.highYellowMax = Double.parseDouble(Utils.getValue(X));
									else if (X.getNodeName().equalsIgnoreCase("hrmin") || X.getNodeName().equalsIgnoreCase("highredmin")) kt.highRedMin = Double.parseDouble(Utils.getValue(X));
									else if (X.getNodeName().equalsIgnoreCase("hrmax") || X.getNodeName().equalsIgnoreCase("highredmax")) kt.highRedMax = Double.parseDouble(Utils.getValue(X));
								} catch (Exception e) {

								}
							}
						}
					} catch (Exception er) {

						// The stack trace is printed and the loop moves on to the next child
						// element.
						er.printStackTrace();
						
					}

				}

				// A deprecated entry is still parsed in full but is left out of the result, so
				// neither the tree nor getKlokType sees it.
				if (!deprecated) data.add(kt);

			}

		}

		// Empty when the file could not be loaded or holds no datatype elements.
		return data;

	}

}
