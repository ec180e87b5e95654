/*
 * Shows one data screen as an undecorated dialog whose PanelKlokken child holds instruments (kept
 * in klokken), background images and kaders, with a PanelPopupMenu for editing. Images and kaders
 * share one z-order sequence, which the top/bottom actions, paste, cut/restore and
 * SortKadersAndImagesOrder keep dense from 0. Mouse handlers and instrument propChange events
 * drive design mode: toggling it adds or removes a DRAGEDGE strip and unlocks instruments, drags
 * move or resize a grabbed element or the timestamp-based selection, and plain drags move the
 * window. Animator ticks reach updateKlokken, which pauses while fromXML sets loading, and toXML
 * and fromXML carry the whole state.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.DatascreenAnimator;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.dataserver.DataObject;
import com.ralnemex.netwerk.data.dataserver.DataServerProfileManager;
import com.ralnemex.netwerk.data.nmea2000.BinarySwitchBankStatusData;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFNonAddressedEmpirBus;
import com.ralnemex.netwerk.data.nmea2000.TankData;
import com.ralnemex.netwerk.eventhandler.PropChangeEvent;
import com.ralnemex.netwerk.eventhandler.PropChangeListener;
import com.ralnemex.netwerk.general.KeyboardActions;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.general.crypt.Encryptor;
import com.ralnemex.netwerk.general.security.Maintenance;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.gui.NightModeOverlay;
import com.ralnemex.netwerk.gui.NightModeOverlayPanel;
import com.ralnemex.netwerk.language.Language;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.advanced.AdvancedSettingsManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokEditorFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.ToonDatascherm;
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
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DrukSchakelaar;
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
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeAdvanced;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.MaveControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.PTZPresetSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.PowerSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.ResetSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.TekstKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.TimerSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoFunction;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoFunctionCustom;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoFunctionHeater;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoPowerButton;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WipSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinObject;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class LayerKlokkenPaneel extends JDialog implements ComponentListener, PropChangeListener, MouseListener,
    MouseMotionListener {

  /**
   * Assigned once in the constructor from the language active at that moment; the popup menu, the
   * file chooser filters and the delete dialogs all take their texts from this bundle.
   */
  public final ResourceBundle labels;

  /**
   * Set to this in the constructor; anonymous listeners pass it to KlokPanelManager and
   * CentreerOffsetPopup, where a bare this would mean the listener object.
   */
  private LayerKlokkenPaneel _instance = null;
  /**
   * Holds one title per language, indexed like LanguageManager's language list. initTitles fills
   * it with empty strings, and fromXML and setTitles overwrite it. getTitle reads the entry at the
   * current language index, so a list shorter than the language list makes getTitle throw.
   */
  private ArrayList<String> titles = new ArrayList<String>();

  /**
   * Snap step for the positions and sizes of instruments, images and kaders, and the size of the
   * corner handles (2 * gridSize). It is also the minimum window side in the setSize and setBounds
   * overrides. fromXML and setGridSize change it; window-size snapping uses a fixed 8 instead.
   */
  public int gridSize = 8;
  public static final int DEFAULTGRIDSIZE = 8;
  /**
   * Width of the extra strip added to the right and bottom edges in design mode, to be grabbed for
   * resizing. It is subtracted again when design mode ends, when bounds are saved and in every
   * on-panel check.
   */
  public static final int DRAGEDGE = 8;

  private NightModeOverlayPanel overlay;
  private static final Dimension DEFAULT_PANEL_DIMENSION = new Dimension(400, 400);
  private static final Dimension DEFAULT_ELEMENT_DIMENSION = new Dimension(32, 32);
  /**
   * Intended size and location of the dialog. setPanelBounds updates both before moving the
   * window, and the listener for event value 5000 moves the window back to panelLocation when it
   * has drifted.
   */
  protected Dimension panelDimension = new Dimension(DEFAULT_PANEL_DIMENSION);
  protected Point panelLocation = new Point(0, 0);
  private FrameSelectKlok frameSelectKlok;

  /**
   * While true, instruments are unlocked and the window carries the DRAGEDGE strip. The mouse
   * handlers then move, resize and select elements instead of only moving the window.
   */
  protected boolean editable = false; // designmode
  /**
   * When false, neither the window drag in mouseDragged nor the "drag" event from an instrument
   * moves the window. The popup item toggles it, and it is saved in XML.
   */
  private boolean dragable = true;
  /**
   * alwaysOnTop and iconify are kept as opposites by the shared popup listener and by fromXML. The
   * constructor sees the default false here and so selects only the iconify item.
   */
  private boolean alwaysOnTop = false;
  private boolean iconify = false;
  /**
   * Values edited through CentreerOffsetPopup and saved to XML, with a default of 0.5 each; this
   * class only stores them and exposes them through the getters.
   */
  private double centerOffsetX = 0.5;
  private double centerOffsetY = 0.5;

  protected PanelKlokken panelKlokken;

  // here all the 'normal' instruments are stored
  private ArrayList<DataKlok> klokken = new ArrayList<DataKlok>();

  /**
   * Scale between stored and on-screen coordinates. Kaders and picture (TYPE_IMG) images store
   * unscaled bounds: they are multiplied by this value for hit tests and divided by it when placed
   * or moved. Instruments and TYPE_YML images use on-screen coordinates as they are. Example: a
   * kader stored at x 40 with ratio 1.5 is hit-tested at x 60.
   */
  public double designRatio = 1.0;
  /**
   * The value -1 means there is no ratio to restore. setDesignRatioBeforeRendering stores the real
   * ratio here when it forces ratio 1, and resetDesignRatioAfterRendering puts it back.
   */
  private double lastSetDesignRatio = -1;
  PanelPopupMenu panelPopupMenu;
  /**
   * Point, in panel coordinates, where an instrument drag began, set by the "begin_drag" event.
   * "drag" events subtract it from their point to place the window; a null value makes them do
   * nothing.
   */
  private Point mouseXYStart;
  public DataschermenAndServerFunctions.DataschermType panelType = DataschermenAndServerFunctions.DataschermType.TYPE_DATASCHERM;
  public String profileName = "";

  // windows vars
  private boolean draggingX = false;
  /**
   * draggingX and draggingY are set in mousePressed when the left button goes down within 16
   * pixels of the right or bottom edge. While either is set, window drags resize instead of move,
   * and the listener for event value 5000 leaves the location alone.
   */
  private boolean draggingY = false;
  /**
   * Press point in dialog coordinates. It is the centre of the isPanelDragged threshold and is
   * subtracted from the screen pointer when the window is moved. During an Alt drag it advances by
   * each applied snapped step.
   */
  private Point dragLocation = new Point();
  /**
   * Window origin at the moment of the press. mouseReleased treats the release as a click only if
   * the window moved less than DRAGEDGE from here on both axes.
   */
  private Point dragPanelLocation = new Point();
  /**
   * Set each time the popup opens.
   */
  private Point selectedPoint;
  /**
   * Element grabbed by mousePressed in design mode. At most one of these four is set, because
   * mousePressed returns after the first match, in the order image resize, kader resize, image
   * move, kader move. mouseDragged acts on whichever is set, and a release or a right-button press
   * clears all four.
   */
  private BgImgController bgImg2Move = null;
  private BgImgController bgImg2Resize = null;
  private KaderController kader2Move = null;
  private KaderController kader2Resize = null;
  /**
   * Dialog-coordinate point where the popup last opened; the add-background and add-kader actions
   * place their new element there.
   */
  private Point lastPopupMenuMouseLoc = new Point(0, 0);

  private String iconFileName = "";

  // web
  protected boolean bTabletActive = false;
  /**
   * True only while fromXML runs; updateKlokken skips every instrument update meanwhile, while the
   * list and the panel are still being filled.
   */
  private boolean loading = false;
  private boolean bStartscreen = false;

  // networking
  private int id = 0;
  /**
   * id and order are assigned in fromXML through KlokPanelManager.checkAndGetId and
   * checkAndGetOrder, not taken as read. The id is also used by window-close handling, export and
   * tablet image generation.
   */
  private int order = 0;
  public boolean bTempIsVisible = false;
  /**
   * Set when the popup opens. The next mouseDragged resets dragLocation to its own point and
   * clears the flag, so a drag after the menu closes is measured from where it starts and not from
   * the old press point.
   */
  private boolean bPopupMenuActivated = false;
  /**
   * Stays false until the pointer has moved DRAGEDGE or more from the press point
   * (isPanelDragged). From then until release the window follows the pointer, so small jitter
   * during a click never moves it.
   */
  private boolean bPanelDragUnlocked = false;
  /**
   * True only right after a cut, that is copy2ClipBoard with alsoRemove set and doDelete not set.
   * While it is true, the order gaps left by the cut are kept so restoreClipboard can put elements
   * back with their numbers. SortKadersAndImagesOrder clears it, and disableEditAble compacts the
   * orders first when it is set.
   */
  private boolean bAllowUndo = false;

  /**
   * Returns this; anonymous listeners call it to reach the dialog.
   */
  public LayerKlokkenPaneel getInstance() {
    return this;
  }

  /**
   * Order matters here. labels must exist before PanelPopupMenu is built from them, and
   * panelKlokken must exist before setListeners registers mouse listeners on it and installs the
   * night-mode glass pane. The bounds set here come from the field defaults (400x400 at 0,0) until
   * setPanelBounds or fromXML changes them.
   */
  public LayerKlokkenPaneel(JFrame parent) {
    super(parent);

    _instance = this;
    initTitles();
    setLayout(null);
    labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();

    panelPopupMenu = new PanelPopupMenu(this, labels);
    panelPopupMenu.popupDragAble.setSelected(dragable);
    panelPopupMenu.popupEditable.setSelected(editable);
    panelPopupMenu.popupExtraOptions_Startscreen.setSelected(bStartscreen);
    // With the field default false, only the iconify item starts selected. The always-on-top item
    // is selected later by the popup listener, by fromXML or by doPopupMenuThingies.
    if (alwaysOnTop) {
      panelPopupMenu.popupAlwaysOnTop.setSelected(alwaysOnTop);
    }
    else {
      panelPopupMenu.popupIconify.setSelected(!alwaysOnTop);
    }

    setUndecorated(true);
    setBounds(panelLocation.x, panelLocation.y, panelDimension.width, panelDimension.height);

    // layout
    setBackground(Color.BLACK);

    panelKlokken = new PanelKlokken(this);
    panelKlokken.setBounds(0, 0, getWidth(), getHeight());
    panelKlokken.setLayout(null);
    add(panelKlokken);

    if (alwaysOnTop) {
      setAlwaysOnTop(alwaysOnTop);
    }

    setListeners();
  }

  /**
   * Clamps each side to at least gridSize, writing the result into the caller's Dimension. It then
   * sizes panelKlokken to match, so the child covers the dialog. Example with gridSize 8: (5, 20)
   * becomes (8, 20). The null check lets this run before panelKlokken is assigned.
   */
  @Override
  public void setSize(Dimension d) {

    if (d.width < gridSize) {
      d.width = gridSize;
    }
    if (d.height < gridSize) {
      d.height = gridSize;
    }

    super.setSize(d);

    if (panelKlokken != null) {
      panelKlokken.setSize(d);
    }
  }

  /**
   * Applies the same clamp as setSize to the Rectangle form, again changing the caller's
   * Rectangle. setPanelBounds does not go through here: it calls the superclass int form with its
   * own minimum of 8.
   */
  @Override
  public void setBounds(Rectangle r) {

    if (r.width < gridSize) {
      r.width = gridSize;
    }
    if (r.height < gridSize) {
      r.height = gridSize;
    }

    super.setBounds(r);
    if (panelKlokken != null) {
      panelKlokken.setSize(r.getSize());
    }
  }

  /**
   * Uses DataFactory's parent frame as the owner.
   */
  public LayerKlokkenPaneel() {
    this(DataFactory.getParentFrame());
    klokken = new ArrayList<DataKlok>();
  }

  public boolean isTabletActive() {
    return bTabletActive;
  }

  public void setTabletActive(boolean b) {
    bTabletActive = b;
  }

  /**
   * Leaves design mode without the toggle path of handleDesignModeEvent. It compacts z-orders
   * first if a cut is pending, clears every selection, shrinks the window by DRAGEDGE and relocks
   * all instruments. It requests no save and does no grid snapping. Example: a 408x308 window in
   * design mode becomes 400x300. Outside design mode it does nothing.
   */
  public void disableEditAble() {
    if (!editable) {
      return;
    }

    if (bAllowUndo) {
      SortKadersAndImagesOrder();
    }

    deSelectAll();

    editable = false;
    Dimension realDim = new Dimension(getSize().width - DRAGEDGE, getSize().height - DRAGEDGE);
    setPanelSize(realDim.width, realDim.height);
    panelPopupMenu.popupEditable.setSelected(editable);

    for (DataKlok dataklok : klokken) {
      dataklok.getKlokDataType().setLocked(!editable);
    }

    panelPopupMenu.setVisible(false);

    panelPopupMenu.popupRemove.setEnabled(editable);
    panelPopupMenu.popupNameChange.setEnabled(editable);
    panelPopupMenu.popupExtraOptions.setEnabled(editable);
    panelPopupMenu.popupAddBackground.setEnabled(editable);
    panelPopupMenu.popupAddKader.setEnabled(editable);

    UpdateForDesignMode();
  }

  /**
   * Whether the panel is in design mode, where elements can be dragged around.
   */
  public boolean isEditAble() {
    return editable;
  }

  /**
   * Returns an image of the panel.
   */
  public BufferedImage getImage() {
    try {
      // Paints the dialog's children and then the panel's children into an RGB image of the
      // current dialog size. Any exception, for instance from a zero width, yields a 1x1 image
      // instead.
      BufferedImage image = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
      this.paintComponents(image.getGraphics());
      panelKlokken.paintComponents(image.getGraphics());
      return image;
    }
    catch (Exception e) {
      System.err.println("Error. Returning an empty image. Reported error: " + e.getMessage());
      return new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
    }
  }

  public void setPopupMenuDesignModeEnabled(boolean avail) {
    panelPopupMenu.popupEditable.setEnabled(avail);
  }

  public PanelKlokken getPanelKlokken() {
    return panelKlokken;
  }

  /**
   * Returns the live list, not a copy. Callers that add or remove entries here bypass addKlok and
   * removeKlok, along with their listener, lock and AdvancedSettingsManager handling.
   */
  public ArrayList<DataKlok> getKlokken() {
    return klokken;
  }

  /**
   * A failing add is only logged; the save is requested either way.
   */
  public void addBackgroundImage(BgImgController img) {
    try {
      panelKlokken.addImage(img);
    }
    catch (Exception error) {
      System.err.println("Unable to load background image: [" + error.getMessage() + "].");
    }
    KlokPanelManager.getInstance().queuedSave();
  }

  public void addKader(KaderController kader) {
    try {
      panelKlokken.addKader(kader);
    }
    catch (Exception error) {
      System.err.println("Unable to load kader");
    }
    KlokPanelManager.getInstance().queuedSave();
  }

  public void setPanelLocation(int x, int y) {
    setPanelBounds(x, y, panelDimension.width, panelDimension.height);
  }

  public void setPanelSize(int w, int h) {
    setPanelBounds(panelLocation.x, panelLocation.y, w, h);
  }

  /**
   * The one place where panelLocation, panelDimension and the window change together. Each side is
   * raised to at least 8, a fixed floor independent of gridSize. The superclass setBounds is
   * called directly, so the gridSize clamp in the overrides is not applied, and the child panel is
   * resized to fill the window. Example: (10, 20, 3, 50) gives an 8x50 window at (10, 20).
   */
  public void setPanelBounds(int x, int y, int width, int height) {
    width = Math.max(width, 8);
    height = Math.max(height, 8);

    panelLocation.setLocation(x, y);
    panelDimension.setSize(width, height);

    // w/h
    super.setBounds(panelLocation.x, panelLocation.y, panelDimension.width, panelDimension.height);
    if (panelKlokken != null) {
      panelKlokken.setBounds(0, 0, width, height);
    }
  }

  /**
   * Aligns the glass-pane overlay with the global night-mode state.
   */
  public void makeVisible(boolean b) {

    overlay.setNightMode(NightModeOverlay.getInstance().getNightMode());
  }

  /**
   * For each language in turn, it switches the global language, clears KlokkenBuffer, passes the
   * language id to DataServerProfileManager and asks it for tablet images of every instrument
   * under this panel's id. Progress advances by klokken.size() * stepSize per language. Example: 2
   * languages, 5 instruments, stepSize 0.5 and currentStep 10 show 12 (from 12.5) and then 15, and
   * 15 is returned so the caller can keep counting. The finally block restores the language that
   * was active, even after an exception.
   */
  public double makeImages(JProgressBar jpb, double currentStep, double stepSize) {
    panelKlokken.DrawScreenshot();
    int activeLang = LanguageManager.getInstance().getLanguageIndex();
    try {
      int sLanguage = LanguageManager.getInstance().getLanguages().size();
      for (int i = 0; i < sLanguage; i++) {
        LanguageManager.getInstance().setLanguage(i);
        KlokkenBuffer.getInstance().resetBuffers();
        String sLangId = LanguageManager.getInstance().getLanguage().getLanguageId();
        DataServerProfileManager.getInstance().setLang(sLangId);
        for (int j = 0; j < klokken.size(); j++) {
          DataKlok dk = klokken.get(j);
          DataObject _do =
              new DataObject(dk.getKlokDataType().getType(), dk.getKlokDataType().getTitle(), true);
          DataServerProfileManager.getInstance().MakeImagesTablet(_do, getId(),
              dk.getKlokDataType());
        }
        currentStep += klokken.size() * stepSize;
        jpb.setValue((int) currentStep);
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    finally {
      LanguageManager.getInstance().setLanguage(activeLang);
    }
    panelKlokken.DeleteScreenshot();
    return currentStep;
  }

  /**
   * Removes only the first instrument equal to kdt, from both the panel and klokken, then passes
   * its type to AdvancedSettingsManager.RemoveTypeAndGroupIfNeeded. An instrument that is not in
   * this panel is ignored, and no save is requested.
   */
  public void removeKlok(KlokDataType kdt) {
    for (int i = 0; i < klokken.size(); i++) {
      if (klokken.get(i).getKlokDataType().equals(kdt)) {
        String typeRemoved = kdt.getType();
        panelKlokken.removeKlok(kdt);
        klokken.remove(i);
        klokken.trimToSize();
        AdvancedSettingsManager.getInstance().RemoveTypeAndGroupIfNeeded(typeRemoved);
        return;
      }
    }
  }

  public void addKlok(DataKlok dk) {
    addKlok(dk, true);
  }

  /**
   * Prepares the instrument before adding it: its lock state follows design mode, and its grid
   * size and parent panel are set. It then joins both the panel and klokken, and this dialog
   * subscribes to its events, which is how "showpopup", "drag", "select_instrument" and the others
   * reach propChange. bSave is false for bulk adds from fromXML, paste and restore, so each
   * instrument does not request its own save.
   */
  public void addKlok(DataKlok dk, boolean bSave) {
    KlokDataType kdt = dk.getKlokDataType();
    kdt.setLocked(!editable);
    kdt.setGridSize(gridSize);
    kdt.setParentPanel(panelKlokken);
    panelKlokken.add(kdt);
    klokken.add(dk);

    kdt.propChangeHandler.addPropChangeListener(this);
    if (bSave) {
      KlokPanelManager.getInstance().queuedSave();
    }

    panelKlokken.validate();
    super.validate();

    kdt.setVisible(true);
  }

  /**
   * Dispatches instrument events by case-insensitive property name. Each event packs its data
   * differently into the old and new values, as noted per branch.
   */
  @Override
  public void propChange(PropChangeEvent evt) {
    if (evt.getPropertyName().equalsIgnoreCase("showpopup")) {

      try {
        // "showpopup" carries x in the old value and y in the new value, both as strings. A value
        // that does not parse is logged and no menu opens.
        int x = Integer.parseInt(evt.getOldValue().toString());
        int y = Integer.parseInt(evt.getNewValue().toString());
        doPopupMenuThingies(new Point(x, y));
      }
      catch (NumberFormatException nfe) {
        nfe.printStackTrace();
      }
    }
    else if (evt.getPropertyName().equalsIgnoreCase("drag")) {
      if (dragable) {
        Point p = (Point) evt.getNewValue();
        if (p != null && mouseXYStart != null) {
          // The window origin becomes the event point minus mouseXYStart. Example: start (74, 37)
          // and point (574, 237) place the window at (500, 200).
          setPanelBounds(p.x - mouseXYStart.x, p.y - mouseXYStart.y, getWidth(), getHeight());
        }
      }
    }
    else if (evt.getPropertyName().equalsIgnoreCase("move_instrument")) {
      Point pDiffSnapped = (Point) evt.getNewValue();
      // The event carries an offset that is already snapped; moveAll moves the whole selection by
      // it, or nothing at all.
      moveAll(pDiffSnapped);
    }
    else if (evt.getPropertyName().equalsIgnoreCase("cursor_default")) {
      getInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    else if (evt.getPropertyName().equalsIgnoreCase("cursor_drag")) {
      getInstance().setCursor(new Cursor(Cursor.MOVE_CURSOR));
    }
    else if (evt.getPropertyName().equalsIgnoreCase("begin_drag")) {
      if (dragable) {
        KlokDataType klok = (KlokDataType) evt.getOldValue();
        Point tempP = (Point) evt.getNewValue();

        if (tempP != null) {
          // Turns the offset inside the instrument into a panel coordinate by adding the
          // instrument's location. Example: an instrument at (64, 32) grabbed at (10, 5) gives
          // (74, 37). A null offset clears the start point, so later drag events are ignored.
          int x = klok.getX() + tempP.x;
          int y = klok.getY() + tempP.y;

          mouseXYStart = new Point(x, y);
        }
        else {
          mouseXYStart = null;
        }
      }
    }
    else if (evt.getPropertyName().equalsIgnoreCase("select_instrument")) {
      KlokDataType kdt = (KlokDataType) evt.getOldValue();
      Point p = (Point) evt.getNewValue();

      // Matches by identity, not equals; an instrument that is not in klokken changes no
      // selection.
      for (int i = 0; i < klokken.size(); i++) {
        if (klokken.get(i).getKlokDataType() == kdt) {
          doSelectionBasedOnInstrument(klokken.get(i));
          return;
        }
      }
    }
    else if (evt.getPropertyName().equalsIgnoreCase("resize_klok")) {

      // the new bounds of the resized instrument may not
      // intersect with another instrument or leave the panel;
      // if so, just ignore it, otherwise apply the new bounds
      KlokDataType klok = (KlokDataType) evt.getNewValue();
      // Here the bounds come in the old value and the instrument in the new value, the reverse of
      // "begin_drag" and "select_instrument".
      Rectangle newBounds = (Rectangle) evt.getOldValue();

      boolean intersect = false;

      for (int z = 0; z < klokken.size(); z++) {
        KlokDataType tempKlok = klokken.get(z).getKlokDataType();
        if (tempKlok.equals(klok))
          continue;
        if (tempKlok.getBounds().intersects(newBounds)) {
          intersect = true;
        }
      }

      // Compares against the dialog size, which includes the DRAGEDGE strip in design mode, so a
      // resized instrument may reach into that strip. Example: with the dialog 408 wide, x 360
      // with width 48 ends at 408 and is accepted.
      if (newBounds.getX() + newBounds.width > this.getBounds().width || newBounds.getY() + newBounds.height > this.getBounds().height) {
        intersect = true;
      }

      // only resize if we don't intersect with another instrument
      if (intersect == false)
        klok.setKlokBounds(newBounds);
    }
  }

  /**
   * True when the point lies more than DRAGEDGE beyond the right or bottom edge. Example: with
   * width 400, x 409 gives true and x 408 gives false.
   */
  public boolean isDragAction(Point p) {
    boolean ret = false;
    if (p.x - DRAGEDGE > getWidth())
      ret = true;
    if (p.y - DRAGEDGE > getHeight())
      ret = true;
    return ret;
  }

  public void defibrillate() {

  }

  /**
   * Finds the image whose bottom-right handle contains p; the handle is a 2*gridSize square inside
   * the image's corner. TYPE_YML images are tested in on-screen coordinates. Other images are
   * scaled by designRatio after the handle offset is subtracted, while the square itself is not
   * scaled. Example with gridSize 8, ratio 2 and image (10, 10, 100, 50): the handle is 16x16 at
   * (188, 88). When several images match, the highest order wins.
   */
  private BgImgController isOverBackgroundImageResize(Point p) {
    BgImgController foundBgImg = null;
    for (int i = panelKlokken.getImages().size() - 1; i >= 0; i--) {
      BgImgController img = panelKlokken.getImages().get(i);
      int x, y;
      if (img.getType() == BgImgController.TYPE_YML) {
        x = img.getBounds().x + img.getBounds().width - 2 * gridSize;
        y = img.getBounds().y + img.getBounds().height - 2 * gridSize;
      }
      else {
        x = (int) (designRatio * (img.getBounds().x + img.getBounds().width - 2 * gridSize));
        y = (int) (designRatio * (img.getBounds().y + img.getBounds().height - 2 * gridSize));
      }

      Rectangle r = new Rectangle(x, y, 2 * gridSize, 2 * gridSize);
      if (r.contains(p)) {
        if (foundBgImg == null || img.getOrder() > foundBgImg.getOrder()) {
          foundBgImg = img;
        }
      }

    }
    return foundBgImg;
  }

  /**
   * Same search for the move handle, the 2*gridSize square at the image's top-left corner; only
   * TYPE_IMG positions are scaled. Example with gridSize 8: a YML image at (40, 24) has its handle
   * at (40, 24, 16, 16).
   */
  private BgImgController isOverBackgroundImageMove(Point p) {
    BgImgController foundBgImg = null;
    for (int i = panelKlokken.getImages().size() - 1; i >= 0; i--) {
      BgImgController img = panelKlokken.getImages().get(i);
      double x = img.getBounds().x;
      double y = img.getBounds().y;
      if (img.getType() == BgImgController.TYPE_IMG) {
        x *= designRatio;
        y *= designRatio;
      }
      Rectangle r = new Rectangle((int) x, (int) y, 2 * gridSize, 2 * gridSize);
      if (r.contains(p)) {
        if (foundBgImg == null || img.getOrder() > foundBgImg.getOrder()) {
          foundBgImg = img;
        }
      }
    }
    return foundBgImg;
  }

  /**
   * Whole-area hit test used by the popup, removal and selection. Picture images are scaled in
   * position and size, TYPE_YML images are not, and the highest order among overlapping hits wins.
   */
  public BgImgController isOverBackgroundImage(Point p) {
    BgImgController foundBgImg = null;
    for (int i = panelKlokken.getImages().size() - 1; i >= 0; i--) {
      BgImgController img = panelKlokken.getImages().get(i);
      int x = img.getBounds().x;
      int y = img.getBounds().y;
      int w = img.getBounds().width;
      int h = img.getBounds().height;

      if (img.getType() == BgImgController.TYPE_IMG) {
        x = (int) (designRatio * x);
        y = (int) (designRatio * y);
        w = (int) (designRatio * w);
        h = (int) (designRatio * h);
      }

      Rectangle r = new Rectangle(x, y, w, h);
      if (r.contains(p)) {
        if (foundBgImg == null || img.getOrder() > foundBgImg.getOrder()) {
          foundBgImg = img;
        }
      }

    }
    return foundBgImg;
  }

  /**
   * Kader version of the resize-handle search. Kaders are always scaled by designRatio, and the
   * 2*gridSize square is likewise not scaled.
   */
  private KaderController isOverKaderResize(Point p) {
    KaderController foundKader = null;
    for (int i = panelKlokken.getKaders().size() - 1; i >= 0; i--) {
      KaderController kader = panelKlokken.getKaders().get(i);
      int x = (int) (designRatio * (kader.getBounds().x + kader.getBounds().width - 2 * gridSize));
      int y = (int) (designRatio * (kader.getBounds().y + kader.getBounds().height - 2 * gridSize));

      Rectangle r = new Rectangle(x, y, 2 * gridSize, 2 * gridSize);
      if (r.contains(p)) {
        if (foundKader == null || kader.getOrder() > foundKader.getOrder()) {
          foundKader = kader;
        }
      }

    }
    return foundKader;
  }

  /**
   * Kader move handle, tested at the scaled top-left corner; the highest order wins when handles
   * overlap.
   */
  private KaderController isOverKaderMove(Point p) {
    KaderController foundKader = null;
    for (int i = panelKlokken.getKaders().size() - 1; i >= 0; i--) {
      KaderController kader = panelKlokken.getKaders().get(i);
      int x = (int) (designRatio * kader.getBounds().x);
      int y = (int) (designRatio * kader.getBounds().y);
      Rectangle r = new Rectangle(x, y, 2 * gridSize, 2 * gridSize);
      if (r.contains(p)) {
        if (foundKader == null || kader.getOrder() > foundKader.getOrder()) {
          foundKader = kader;
        }
      }

    }
    return foundKader;
  }

  /**
   * Whole-area kader hit test, scaled like isOverKaderResize; returns null when no kader contains
   * p.
   */
  public KaderController isOverKader(Point p) {
    KaderController foundKader = null;
    for (int i = panelKlokken.getKaders().size() - 1; i >= 0; i--) {
      KaderController kader = panelKlokken.getKaders().get(i);
      int x = (int) (designRatio * kader.getBounds().x);
      int y = (int) (designRatio * kader.getBounds().y);
      int w = (int) (designRatio * kader.getBounds().width);
      int h = (int) (designRatio * kader.getBounds().height);

      Rectangle r = new Rectangle(x, y, w, h);
      if (r.contains(p)) {
        if (foundKader == null || kader.getOrder() > foundKader.getOrder()) {
          foundKader = kader;
        }
      }

    }
    return foundKader;
  }

  /**
   * Tests one given kader with the same scaling as isOverKader, without any order comparison.
   */
  public boolean isOverSpecificKader(Point p, KaderController kader) {
    int x = (int) (designRatio * kader.getBounds().x);
    int y = (int) (designRatio * kader.getBounds().y);
    int w = (int) (designRatio * kader.getBounds().width);
    int h = (int) (designRatio * kader.getBounds().height);

    Rectangle r = new Rectangle(x, y, w, h);
    return r.contains(p);
  }

  /**
   * Tests one given image with the same scaling rule as isOverBackgroundImage.
   */
  public boolean isOverSpecificBackgroundImage(Point p, BgImgController img) {
    int x = img.getBounds().x;
    int y = img.getBounds().y;
    int w = img.getBounds().width;
    int h = img.getBounds().height;

    if (img.getType() == BgImgController.TYPE_IMG) {
      x = (int) (designRatio * x);
      y = (int) (designRatio * y);
      w = (int) (designRatio * w);
      h = (int) (designRatio * h);
    }

    Rectangle r = new Rectangle(x, y, w, h);
    return r.contains(p);
  }

  /**
   * Adds a background chosen in a file dialog that opens on the tablet backgrounds folder, with
   * the picture filter preselected and no all-files option. The new element takes the next free
   * order, so it draws above everything, and gets its id from KlokPanelManager.checkAndGetBGOBJID.
   */
  private void showOpenImageDialog(Point p2Place) {

    FileFilter imgFilter =
        new FileNameExtensionFilter(labels.getString("imgChooserDescription"), "png", "jpg", "bmp",
            "gif");
    FileFilter ymlFilter =
        new FileNameExtensionFilter(labels.getString("ymlChooserDescription"), "yml");
    JFileChooser fc = new JFileChooser();

    fc.setAcceptAllFileFilterUsed(false);
    fc.addChoosableFileFilter(imgFilter);
    fc.addChoosableFileFilter(ymlFilter);
    fc.setFileFilter(imgFilter);

    fc.setCurrentDirectory(ServiceImpl.KLOKKEN_TABLET_BACKGROUNDS_FOLDER);
    fc.setVisible(true);

    int returnVal = fc.showOpenDialog(this.getParent());
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      int theID = KlokPanelManager.getInstance().checkAndGetBGOBJID(0);
      int imgOrder = getMaxKaderAndImagesOrder() + 1;
      System.err.println("imgOrder = " + imgOrder);

      BgImgController img = new BgImgController(this, fc.getSelectedFile(), theID, imgOrder);
      // TYPE_YML elements get a 4*gridSize square at the snapped point, in on-screen coordinates.
      // Other images get 32x32 at the snapped point divided by designRatio, since they store
      // unscaled bounds. Example with gridSize 8 and ratio 2: point (50, 30) snaps to (48, 24) and
      // is stored at (24, 12).
      Rectangle r = null;
      if (img.getType() == BgImgController.TYPE_YML) {
        r =
            new Rectangle(snapValue(p2Place.x), snapValue(p2Place.y), gridSize * 4,
                gridSize * 4);
      }
      else {
        r =
            new Rectangle((int) (1 / designRatio * snapValue(p2Place.x)),
                (int) (1 / designRatio * snapValue(p2Place.y)),
                DEFAULT_ELEMENT_DIMENSION.width, DEFAULT_ELEMENT_DIMENSION.height);
      }
      img.setBounds(r);
      this.addBackgroundImage(img);

    }
    else {
      System.err.println("You did not select an appropriate file. Reset system.");
    }
  }

  /**
   * Opens KaderEditor; a returnStatus of 1 is the only outcome that adds a kader. The kader is
   * placed at the clicked point, stored unscaled (the snapped point divided by designRatio), sized
   * 32x32 and ordered above all existing kaders and images. The edge size falls back to 0 and the
   * line size to 1 when their fields do not parse.
   */
  private void showOpenKaderDialog(Point p2Place) {

    KaderEditor dialog = new KaderEditor(DataFactory.getParentFrame(), true);
    dialog.setVisible(true);
    if (dialog.returnStatus == 1) {

      Rectangle r =
          new Rectangle((int) (1 / designRatio * snapValue(p2Place.x)),
              (int) (1 / designRatio * snapValue(p2Place.y)), DEFAULT_ELEMENT_DIMENSION.width,
              DEFAULT_ELEMENT_DIMENSION.height);
      int kaderOrder = getMaxKaderAndImagesOrder() + 1;
      KaderController kader = new KaderController(r, kaderOrder);
      kader.setKaderType((KaderController.KaderType) dialog.jComboBoxKaderType.getSelectedItem());
      kader.setLineType((KaderController.LineType) dialog.jComboBoxLineType.getSelectedItem());

      try {
        kader.setEdgeSize(Integer.parseInt(dialog.jTextFieldEdgeSize.getText()));
      }
      catch (NumberFormatException nfe) {
        kader.setEdgeSize(0);
      }
      try {
        kader.setLineSize(Integer.parseInt(dialog.jTextFieldLineSize.getText()));
      }
      catch (NumberFormatException nfe) {
        kader.setLineSize(1);
      }
      this.addKader(kader);
    }
  }

  /**
   * Updates the instruments whose update speed matches the animator event, or that have an update
   * queued.
   * 
   * @param animatorEvent
   */
  private void updateKlokken(int animatorEvent) {
    // Runs on every animator event. An instrument updates when its update speed equals the event
    // value or it has an update queued, and event value 500 additionally calls doAlways on every
    // instrument. Exceptions are printed, so one failing instrument does not stop later ticks.
    try {
      if (!loading) {
        for (int i = 0; i < klokken.size(); i++) {
          DataKlok dk = klokken.get(i);
          if (dk != null) {
            KlokDataType kdt = dk.getKlokDataType();
            if (kdt != null) {
              if (kdt.isUpdateQueued() || kdt.getUpdateSpeed() == animatorEvent) {
                kdt.DoUpdateForNormalRender();
              }
            }
          }
        }
        if (animatorEvent == 500) {
          for (int i = 0; i < klokken.size(); i++) {
            DataKlok dk = klokken.get(i);
            dk.getKlokDataType().doAlways();
          }
        }
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void setListeners() {

    // On event value 5000, moves the window back to panelLocation when it is showing, not in
    // design mode and not being border-dragged, and both of its coordinates differ from the stored
    // ones.
    DatascreenAnimator.getInstance().addAnimatorChangeListener(5000, new AnimatorChangeListener() {

      @Override
      public void animatorChange(int animatorEvent) {

        if (isShowing()
            && !editable
            && !draggingX
            && !draggingY
            && panelLocation.x != getLocation().x
            && panelLocation.y != getLocation().y) {
          setLocation(panelLocation);
        }
      }
    });

    // Registered without an interval; updateKlokken itself filters the instruments by the event
    // value.
    DatascreenAnimator.getInstance().addAnimatorChangeListener(new AnimatorChangeListener() {

      @Override
      public void animatorChange(int animatorEvent) {
        try {
          updateKlokken(animatorEvent);
        }
        catch (NullPointerException ex) {
          System.err.println("NullPointer in updateKlokken");
        }
      }
    });

    // Any night-mode change repaints the whole dialog, so the glass-pane overlay shows the new
    // state.
    NightModeOverlay.getInstance().getPanel().propChangeHandler.addPropChangeListener(
        "NightModeOverlay.EVT_NIGHTMODEOVERLAY_CHANGED", new PropChangeListener() {

          @Override
          public void propChange(PropChangeEvent evt) {
            LayerKlokkenPaneel.this.repaint();
          }
        });

    // Closing is routed through KlokPanelManager with this panel's id instead of being handled
    // here.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent winEvt) {
        KlokPanelManager.getInstance().setDatascreenVisible(id, false, true);
      }
    });

    // export
    panelPopupMenu.popupExtraOptions_Exportscreen.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        if (KlokPanelManager.getInstance() != null) {
          KlokPanelManager.getInstance().exporteerDatascherm(labels, id);
        }
      }
    });

    // copy
    panelPopupMenu.popupExtraOptions_Copyscreen.addMouseListener(new MouseListener() {

      @Override
      public void mouseClicked(MouseEvent e) {}

      @Override
      public void mousePressed(MouseEvent e) {}

      @Override
      public void mouseEntered(MouseEvent e) {}

      @Override
      public void mouseExited(MouseEvent e) {}

      @Override
      public void mouseReleased(MouseEvent e) {
        if (panelPopupMenu.popupExtraOptions_Copyscreen.isEnabled()) {
          panelPopupMenu.setVisible(false);
        }
      }
    });
    panelPopupMenu.popupNameChange.addMouseListener(new MouseListener() {
      @Override
      public void mouseClicked(MouseEvent e) {}

      @Override
      public void mousePressed(MouseEvent e) {}

      @Override
      public void mouseEntered(MouseEvent e) {}

      @Override
      public void mouseExited(MouseEvent e) {}

      @Override
      public void mouseReleased(MouseEvent e) {
        // The title dialog returns one title per language; null or an empty list means cancelled
        // and leaves titles unchanged. On success the controller refreshes and a save is
        // requested. The menu is hidden in both cases.
        if (panelPopupMenu.popupNameChange.isEnabled()) {
          JMenuItem menuItem = (JMenuItem) e.getSource();
          JPopupMenu popupMenu = (JPopupMenu) menuItem.getParent();
          ArrayList<String> alTitles = DlgOptionPane.showDatascreenTitleDialog(getTitles());
          if (alTitles != null && !alTitles.isEmpty()) {
            setTitles(alTitles);
            DataschermenController.getInstance().update();
            KlokPanelManager.getInstance().queuedSave();
          }
          popupMenu.setVisible(false);
        }
      }
    });

    panelPopupMenu.popupGridSnap.addMouseListener(new MouseListener() {

      @Override
      public void mouseClicked(MouseEvent e) {}

      @Override
      public void mousePressed(MouseEvent e) {}

      @Override
      public void mouseEntered(MouseEvent e) {}

      @Override
      public void mouseExited(MouseEvent e) {}

      @Override
      public void mouseReleased(MouseEvent e) {
        // Snaps the window's screen position, not its contents.
        snap2Grid();
      }
    });

    panelPopupMenu.popupRemove.addMouseListener(new MouseListener() {
      @Override
      public void mouseClicked(MouseEvent e) {}

      @Override
      public void mousePressed(MouseEvent e) {}

      @Override
      public void mouseEntered(MouseEvent e) {}

      @Override
      public void mouseExited(MouseEvent e) {}

      @Override
      public void mouseReleased(MouseEvent e) {
        if (panelPopupMenu.popupRemove.isEnabled()) {
          // Removal needs confirmation; cancelling leaves both the menu and the panel in place.
          boolean accepted = showDeleteWarning("dialogMessageDeleteDatascreen", "dialogTitleDeleteDatascreen");
          if (accepted == false) {
            return;
          }
          panelPopupMenu.setVisible(false);
          KlokPanelManager.getInstance().removePanel(getInstance());
        }
      }
    });

    panelPopupMenu.popupEditable.addMouseListener(new MouseListener() {
      @Override
      public void mouseClicked(MouseEvent e) {}

      @Override
      public void mousePressed(MouseEvent e) {}

      @Override
      public void mouseEntered(MouseEvent e) {}

      @Override
      public void mouseExited(MouseEvent e) {}

      @Override
      public void mouseReleased(MouseEvent e) {
        // doPopupMenuThingies enables this item from Maintenance state each time the menu opens,
        // and fromXML disables it.
        if (panelPopupMenu.popupEditable.isEnabled()) {
          handleDesignModeEvent(e);
        }
      }
    });

    panelPopupMenu.popupRemoveBackground.addActionListener(e -> {
      // Uses selectedPoint, the point where the menu opened, not the current pointer. The topmost
      // image there is removed; nothing happens if no image is under it.
      System.err.println("remove background image from point: " + selectedPoint.toString());
      BgImgController bgImage = isOverBackgroundImage(selectedPoint);
      if (bgImage != null) {
        System.err.println("removing");
        panelKlokken.deleteImage(bgImage);
        panelKlokken.repaint();
        repaint();
        KlokPanelManager.getInstance().queuedSave();
      }
    });

    panelPopupMenu.popupRemoveKader.addActionListener(e -> {
      // Same as image removal, but for the topmost kader at the menu's point.
      KaderController kader = isOverKader(selectedPoint);
      if (kader != null) {
        panelKlokken.deleteKader(kader);
        panelKlokken.repaint();
        repaint();
        KlokPanelManager.getInstance().queuedSave();
      }
    });

    // Both add actions place the new element at lastPopupMenuMouseLoc, in dialog coordinates.
    panelPopupMenu.popupAddBackground.addActionListener(e -> showOpenImageDialog(lastPopupMenuMouseLoc));
    panelPopupMenu.popupAddKader.addActionListener(e -> showOpenKaderDialog(lastPopupMenuMouseLoc));

    // Brings the topmost element at the menu point to the front of the shared kader/image order.
    // Every element above it moves down one, and it takes the former maximum. Example with orders
    // 0..4 and the element at 1: 2, 3 and 4 become 1, 2 and 3, and the picked one becomes 4, so
    // the numbers stay dense. An image beats the kader found only with a strictly higher order.
    panelPopupMenu.popupItemTop.addActionListener(e -> {
      int theOrder = -1;
      KaderController kader = isOverKader(selectedPoint);
      if (kader != null) {
        theOrder = kader.getOrder();
      }
      BgImgController bgImage = isOverBackgroundImage(selectedPoint);
      if (bgImage != null && bgImage.getOrder() > theOrder) {
        theOrder = bgImage.getOrder();
        kader = null;
      }
      if (theOrder > -1) {
        int maxOrder = -1;
        for (KaderController kader2 : panelKlokken.getKaders()) {
          int thisOrder = kader2.getOrder();
          maxOrder = Math.max(maxOrder, thisOrder);
          if (thisOrder > theOrder) {
            kader2.setOrder(thisOrder - 1);
          }
        }
        for (BgImgController bgImage2 : panelKlokken.getImages()) {
          int thisOrder = bgImage2.getOrder();
          maxOrder = Math.max(maxOrder, thisOrder);
          if (thisOrder > theOrder) {
            bgImage2.setOrder(thisOrder - 1);
          }
        }

        if (maxOrder > -1) {
          if (kader != null) {
            kader.setOrder(maxOrder);
          }
          else if (bgImage != null) {
            bgImage.setOrder(maxOrder);
          }
          panelKlokken.repaint();
          repaint();
          KlokPanelManager.getInstance().queuedSave();
        }
      }
    });

    // Sends the topmost element at the menu point to the back: the elements below it move up one,
    // and it takes 0. Example with orders 0..4, picking 3: 0, 1 and 2 become 1, 2 and 3, the
    // picked one becomes 0, and 4 is untouched.
    panelPopupMenu.popupItemBottom.addActionListener(e -> {
      int theOrder = -1;
      KaderController kader = isOverKader(selectedPoint);
      if (kader != null)
        theOrder = kader.getOrder();
      BgImgController bgImage = isOverBackgroundImage(selectedPoint);
      if (bgImage != null && bgImage.getOrder() > theOrder) {
        theOrder = bgImage.getOrder();
        kader = null;
      }
      if (theOrder > -1) {
        for (KaderController kader2 : panelKlokken.getKaders()) {
          int thisOrder = kader2.getOrder();
          if (thisOrder < theOrder) {
            kader2.setOrder(thisOrder + 1);
          }
        }
        for (BgImgController bgImage2 : panelKlokken.getImages()) {
          int thisOrder = bgImage2.getOrder();
          if (thisOrder < theOrder) {
            bgImage2.setOrder(thisOrder + 1);
          }
        }
        if (kader != null) {
          kader.setOrder(0);
        }
        else if (bgImage != null) {
          bgImage.setOrder(0);
        }
        panelKlokken.repaint();
        repaint();
        KlokPanelManager.getInstance().queuedSave();
      }
    });

    // Shared by the always-on-top and iconify items. The event source decides which flag becomes
    // true, and the other is set to its opposite; the window flag is then applied and
    // KlokPanelManager reloads the panel.
    MouseListener ml = new MouseListener() {
      @Override
      public void mouseClicked(MouseEvent e) {}

      @Override
      public void mousePressed(MouseEvent e) {}

      @Override
      public void mouseEntered(MouseEvent e) {}

      @Override
      public void mouseExited(MouseEvent e) {}

      @Override
      public void mouseReleased(MouseEvent e) {
        iconify = e.getSource().equals(panelPopupMenu.popupIconify);

        alwaysOnTop = !iconify;

        panelPopupMenu.popupIconify.setSelected(iconify);
        panelPopupMenu.popupAlwaysOnTop.setSelected(alwaysOnTop);
        getInstance().setAlwaysOnTop(alwaysOnTop);
        KlokPanelManager.getInstance().reloadPanel(getInstance());

        panelPopupMenu.setVisible(false);
        KlokPanelManager.getInstance().queuedSave();

      }
    };
    panelPopupMenu.popupAlwaysOnTop.addMouseListener(ml);
    panelPopupMenu.popupIconify.addMouseListener(ml);

    panelPopupMenu.popupDragAble.addMouseListener(new MouseListener() {
      @Override
      public void mouseClicked(MouseEvent e) {}

      @Override
      public void mousePressed(MouseEvent e) {}

      @Override
      public void mouseEntered(MouseEvent e) {}

      @Override
      public void mouseExited(MouseEvent e) {}

      @Override
      public void mouseReleased(MouseEvent e) {
        // Toggles window dragging and requests a save straight away.
        dragable = !dragable;
        panelPopupMenu.popupDragAble.setSelected(dragable);
        KlokPanelManager.getInstance().queuedSave();
        panelPopupMenu.setVisible(false);
      }
    });

    panelPopupMenu.popupExtraOptions_Startscreen.addMouseListener(new MouseListener() {
      @Override
      public void mouseClicked(MouseEvent e) {}

      @Override
      public void mousePressed(MouseEvent e) {}

      @Override
      public void mouseEntered(MouseEvent e) {}

      @Override
      public void mouseExited(MouseEvent e) {}

      @Override
      public void mouseReleased(MouseEvent e) {
        // Passes the inverted flag to KlokPanelManager.setStartScreen instead of changing
        // bStartscreen here.
        boolean toState = !bStartscreen;
        KlokPanelManager.getInstance().setStartScreen(_instance, toState);
        KlokPanelManager.getInstance().queuedSave();

        panelPopupMenu.setVisible(false);
      }
    });

    panelPopupMenu.popupCenterOffset.addMouseListener(new MouseListener() {
      @Override
      public void mouseClicked(MouseEvent e) {}

      @Override
      public void mousePressed(MouseEvent e) {}

      @Override
      public void mouseEntered(MouseEvent e) {}

      @Override
      public void mouseExited(MouseEvent e) {}

      @Override
      public void mouseReleased(MouseEvent e) {
        // The offsets are read back from the popup after setVisible returns, and a save is
        // requested even when they are unchanged.
        CentreerOffsetPopup cop =
            new CentreerOffsetPopup(_instance, labels, centerOffsetX, centerOffsetY);
        cop.setVisible(true);
        centerOffsetX = cop.offsetX;
        centerOffsetY = cop.offsetY;
        KlokPanelManager.getInstance().queuedSave();
        panelPopupMenu.setVisible(false);
      }
    });

    panelPopupMenu.setBackground(Color.BLACK);

    // les listeners
    panelKlokken.addMouseListener(this);
    panelKlokken.addMouseMotionListener(this);
    this.addMouseMotionListener(this);

    // Register the keyboardactions to this layer.
    KeyboardActions.getInstance().registerKeyboardActions(this);

    // The shared night-mode panel becomes the glass pane; makeVisible relies on overlay having
    // been set here.
    overlay = NightModeOverlay.getInstance().getPanel();
    this.setGlassPane(overlay);
    overlay.setVisible(true);
  }

  /**
   * handle toggle of design mode on and off
   * 
   * @param e MouseEvent
   */
  public void handleDesignModeEvent(MouseEvent e) {
    // Toggles design mode. Leaving it clears all selections. In both directions, instruments are
    // relocked or unlocked and the remove, rename, extra-options and add items follow the new
    // state. dragResize, called without the event, then snaps the window to 8 and grows or shrinks
    // it by DRAGEDGE: entering at 403x300 gives 408x304, and leaving at 408x304 gives 400x296. e
    // may be null, as fromXML passes for copies. A save is requested only when leaving design
    // mode.
    getInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    boolean prevEditable = editable;
    editable = !prevEditable;
    if (!editable) {
      deSelectAll();
    }
    panelPopupMenu.popupEditable.setSelected(editable);

    for (DataKlok dataklok : klokken) {
      dataklok.getKlokDataType().setLocked(!editable);
    }

    panelPopupMenu.setVisible(false);

    panelPopupMenu.popupRemove.setEnabled(editable);
    panelPopupMenu.popupNameChange.setEnabled(editable);
    panelPopupMenu.popupExtraOptions.setEnabled(editable);
    panelPopupMenu.popupAddBackground.setEnabled(editable);
    panelPopupMenu.popupAddKader.setEnabled(editable);

    dragResize(e, false);

    if (prevEditable)
      KlokPanelManager.getInstance().queuedSave();

    UpdateForDesignMode();
  }

  /**
   * Gives the panel the skin's draw functions, and each instrument the skin name and draw
   * functions; a null panel or an empty list is skipped.
   */
  public void setSkin(SkinObject skin) {
    if (panelKlokken != null)
      panelKlokken.setSkinDrawFunctions(skin.getSkinDrawFunctions());

    if (klokken != null && !klokken.isEmpty()) {
      for (DataKlok k : klokken) {
        k.getKlokDataType().setSkinDrawFunctions(skin.getSkinName(), skin.getSkinDrawFunctions());
      }
    }
  }

  /**
   * Only the instruments receive the colors; panelKlokken is not passed them.
   */
  public void setSkinColors(SkinColors sc) {
    if (klokken != null && !klokken.isEmpty()) {
      for (DataKlok k : klokken) {
        k.getKlokDataType().setSkinColors(sc);
      }
    }
  }

  public void setFontFamily(String fontfamily, String style) {
    if (klokken != null && !klokken.isEmpty()) {
      for (DataKlok k : klokken) {
        k.getKlokDataType().setFontFamily(fontfamily, style);
      }
    }
  }

  @Override
  public void componentMoved(ComponentEvent e) {

  }

  /**
   * Resizes the panel, snapped to the window grid, with room for the drag handles in design mode
   * 
   * @param e Mouseevent
   */
  private void dragResize(MouseEvent e, boolean useE) {

    // The modifier adds the DRAGEDGE strip in design mode and removes it otherwise. With useE
    // false, the window is first resized to its own snapped size plus the modifier, which is how
    // design-mode toggles grow or shrink it. During a border drag, the new size is the snapped
    // pointer position plus the modifier, applied only if it is at least 16 on each dragged axis.
    // Example in design mode: pointer (253, 190) with both axes dragged gives 256x192.
    int modifier = 0;
    if (editable) {
      modifier = DRAGEDGE;
    }
    else {
      modifier = -DRAGEDGE;
    }

    Point p = null;

    if (useE) {
      p = e.getPoint();
    }
    else {
      p = new Point(getWidth(), getHeight());
      setPanelBounds(getBounds().x, getBounds().y, snapValueWindow(p.x) + modifier, snapValueWindow(p.y) + modifier);
    }

    if (draggingX && draggingY) {
      if (snapValueWindow(e.getX()) + modifier >= 16 && snapValueWindow(e.getY()) + modifier >= 16) {

        setPanelBounds(getBounds().x, getBounds().y, snapValueWindow(p.x) + modifier, snapValueWindow(p.y) + modifier);
      }
    }
    else if (draggingX) {
      if (snapValueWindow(e.getX()) + modifier >= 16) {

        setPanelBounds(getBounds().x, getBounds().y, snapValueWindow(p.x) + modifier, getHeight());
      }
    }
    else if (draggingY) {
      if (snapValueWindow(e.getY()) + modifier >= 16) {

        setPanelBounds(getBounds().x, getBounds().y, getWidth(), snapValueWindow(p.y) + modifier);
      }
    }
  }

  /**
   * Returns this when the instrument is in klokken (compared with equals), otherwise null; the
   * method is synchronized on the dialog.
   */
  public synchronized LayerKlokkenPaneel getParent(KlokDataType klok) {
    for (int x = 0; x < klokken.size(); x++) {
      if (klokken.get(x).getKlokDataType().equals(klok)) {
        return this;
      }
    }
    return null;
  }

  /**
   * Opens the editor that fits the instrument's class. The KlokType comes from FrameSelectKlok for
   * instruments with a data type, source or function. If all three are empty, a KlokType is built
   * with the instrument's type as its title and only entry.
   */
  public void editKlok(KlokDataType klok) {

    for (int x = 0; x < klokken.size(); x++) {
      if (klokken.get(x).getKlokDataType().equals(klok)) {

        DataKlok dk = klokken.get(x);
        FrameSelectKlok fsk = new FrameSelectKlok();
        KlokType kt;

        if (dk.getKlokDataType().getDataType().isEmpty()
            && dk.getKlokDataType().getDataSource().isEmpty()
            && dk.getKlokDataType().getDataFunction().isEmpty()) {
          kt = new KlokType();
          kt.titel = dk.klokDataType.getType();
          kt.klokTypes.add(dk.getKlokDataType().getType());
        }
        else {
          kt =
              fsk.getKlokType(dk.getKlokDataType().getDataType(), dk.getKlokDataType()
                  .getDataSource(), dk.getKlokDataType().getDataFunction());
        }
        Rectangle bounds = dk.getKlokDataType().getBounds();
        // The instanceof chain is checked from top to bottom, and the first match picks the
        // editor, so an instrument that passes several tests gets the earliest one;
        // PTZPresetSchakelaar, for instance, gets the camera editor. An instrument matching no
        // test gets the generic KlokEditor. Each editor is shown first and set always on top
        // afterwards.
        if (dk.getKlokDataType() instanceof IPCamera || dk.getKlokDataType() instanceof IPCameraPTZ || dk.getKlokDataType() instanceof IPCameraPTZControl || dk.getKlokDataType() instanceof IPCameraZoomControl || dk.getKlokDataType() instanceof PTZPresetSchakelaar) {
          KlokEditorCameraKlok editor = new KlokEditorCameraKlok(dk, kt, bounds, this, getInstance().getGraphicsConfiguration());
          editor.setVisible(true);
          editor.setAlwaysOnTop(true);
        }
        else
        if (dk.getKlokDataType() instanceof DashStream || dk.getKlokDataType() instanceof HlsStream) {
        	KlokEditorUrlStream editor = new KlokEditorUrlStream(dk, kt, bounds, this, getInstance().getGraphicsConfiguration());
            editor.setVisible(true);
            editor.setAlwaysOnTop(true);
        }
        else if (dk.getKlokDataType() instanceof KlokDataTypeFunctionKlok) {
          KlokEditorFunctionKlok editor = new KlokEditorFunctionKlok(dk, kt, bounds, this, getInstance().getGraphicsConfiguration());
          editor.setVisible(true);
          editor.setAlwaysOnTop(true);
        }
        else
        if (dk.getKlokDataType() instanceof DigitaalMultiControl || dk.getKlokDataType() instanceof DigitaalMultiControl2) {
          KlokEditorMultiControl editor = new KlokEditorMultiControl(dk, kt, bounds, this, getInstance().getGraphicsConfiguration());
          editor.setVisible(true);
          editor.setAlwaysOnTop(true);
        }
        else
        if (dk.getKlokDataType() instanceof DigitaalMasterVoltMultiControl || dk.getKlokDataType() instanceof DigitaalMasterVoltMultiControl2 || dk.getKlokDataType() instanceof DigitaalMasterVoltMassCombi
            || dk.getKlokDataType() instanceof DigitaalMasterVoltMassCombiPro
            || dk.getKlokDataType() instanceof DigitaalMasterVoltMassCombiUltra
            || dk.getKlokDataType() instanceof DigitaalMasterVoltShunt
            || dk.getKlokDataType() instanceof DigitaalMasterVoltMasterShunt500
            || dk.getKlokDataType() instanceof DigitaalMasterVoltMassCharger
            || dk.getKlokDataType() instanceof DigitaalMasterVoltChargeMaster
            || dk.getKlokDataType() instanceof DigitaalMasterVoltMassSineInverter
            || dk.getKlokDataType() instanceof DigitaalMasterVoltAlphaProII
            || dk.getKlokDataType() instanceof DigitaalMasterVoltACPowerAnalyser) {
          KlokEditorMultiControlMastervolt editor = new KlokEditorMultiControlMastervolt(dk, kt, bounds, this, getInstance().getGraphicsConfiguration());
          editor.setVisible(true);
          editor.setAlwaysOnTop(true);
        }
        else
        if (dk.getKlokDataType() instanceof DigitaalWhisperPower2 || dk.getKlokDataType() instanceof DigitaalWhisperPowerGenset || dk.getKlokDataType() instanceof DigitaalWhisperPowerSingleLine
            || dk.getKlokDataType() instanceof DigitaalWhisperPowerACSystem || dk.getKlokDataType() instanceof DigitaalWhisperPowerDCSystem || dk.getKlokDataType() instanceof DigitaalWPACPowerCube
            || dk.getKlokDataType() instanceof DigitaalWPDCPowerCube || dk.getKlokDataType() instanceof DigitaalWPBCSupremePro
            || dk.getKlokDataType() instanceof DigitaalWPSupremeProSlave
            || dk.getKlokDataType() instanceof DigitaalWPCInverter || dk.getKlokDataType() instanceof DigitaalWPSuntrack || dk.getKlokDataType() instanceof DigitaalWPWBM
            || dk.getKlokDataType() instanceof DigitaalWPBMSS || dk.getKlokDataType() instanceof DigitaalWPWIB || dk.getKlokDataType() instanceof DigitaalWPWIBRESET || dk.getKlokDataType() instanceof DigitaalWPDSOM
            || dk.getKlokDataType() instanceof DigitaalIndicatorBattery || dk.getKlokDataType() instanceof DigitaalIndicatorGenerator || dk.getKlokDataType() instanceof DigitaalIndicatorShorePower
            || dk.getKlokDataType() instanceof DigitaalIndicatorSolar || dk.getKlokDataType() instanceof GeneratorStatus || dk.getKlokDataType() instanceof DigitaalRouteInformatie) {
          KlokEditorWhisperPower editor = new KlokEditorWhisperPower(dk, kt, bounds, this, getInstance().getGraphicsConfiguration());
          editor.setVisible(true);
          editor.setAlwaysOnTop(true);
        }
        else
        if (dk.getKlokDataType() instanceof DigitaalVictronSkylla) {
          KlokEditorVictron editor = new KlokEditorVictron(dk, kt, bounds, this, getInstance().getGraphicsConfiguration());
          editor.setVisible(true);
          editor.setAlwaysOnTop(true);
        }
        else
        if (dk.getKlokDataType() instanceof FUSIONLink || dk.getKlokDataType() instanceof FUSIONLinkVolume || dk.getKlokDataType() instanceof FUSIONLinkLite) {
          KlokEditorFUSION editor = new KlokEditorFUSION(dk, kt, bounds, this, getInstance().getGraphicsConfiguration());
          editor.setVisible(true);
          editor.setAlwaysOnTop(true);
        }
        else
        if (dk.getKlokDataType() instanceof WebastoControl || dk.getKlokDataType() instanceof WebastoFunction || dk.getKlokDataType() instanceof WebastoFunctionCustom || dk.getKlokDataType() instanceof WebastoFunctionHeater
            || dk.getKlokDataType() instanceof WebastoPowerButton) {
          KlokEditorWebasto editor = new KlokEditorWebasto(dk, kt, bounds, this, getInstance().getGraphicsConfiguration());
          editor.setVisible(true);
          editor.setAlwaysOnTop(true);
        }
        else
        if (dk.getKlokDataType() instanceof MaveControl)
        {
          KlokEditorMave e = new KlokEditorMave(dk, kt, bounds, this, getInstance().getGraphicsConfiguration());
          e.setVisible(true);
          e.setAlwaysOnTop(true);
        }
        else
        if (dk.getKlokDataType() instanceof HPWatermaker)
        {
          KlokEditorHPWatermaker e = new KlokEditorHPWatermaker(dk, kt, bounds, this, getInstance().getGraphicsConfiguration());
          e.setVisible(true);
          e.setAlwaysOnTop(true);
        }
        else
        if (dk.getKlokDataType() instanceof KlokDataTypeAdvanced)
        {
          KlokEditorAdvanced e = new KlokEditorAdvanced(dk, kt, bounds, this, getInstance().getGraphicsConfiguration());
          e.setVisible(true);
          e.setAlwaysOnTop(true);
        }
        else
        {
          KlokEditor e = new KlokEditor(dk, kt, bounds, this, getInstance().getGraphicsConfiguration());
          e.setVisible(true);
          e.setAlwaysOnTop(true);
        }

        // Only the first matching instrument is edited.
        return;
      }
    }
  }

  /**
   * Integer division truncates toward zero. With gridSize 8: 13 gives 8, -5 gives 0 and -13 gives
   * -8, so negative values snap toward zero rather than down.
   */
  public int snapValue(int i) {
    return (i / gridSize) * gridSize;
  }
  
  /**
   * Same truncation with a fixed step of 8, used for window sizes whatever gridSize is.
   */
  public int snapValueWindow(int i) {
    return (i / 8) * 8;
  }
  /**
   * Rounds the window's screen position to the nearest multiple of 8; a remainder of exactly 4
   * rounds down. Negative remainders are first folded into 0..7, so negative positions round the
   * same way. Examples: 13 gives 16, 12 gives 8 and -3 gives 0. Robot shifts the mouse pointer by
   * the same offset so it stays on the same spot of the window; if Robot cannot be created, the
   * window is not moved.
   */
  private void snap2Grid()
  {

    Point currentDialogPos = this.getLocationOnScreen();
    int divx = currentDialogPos.x / 8;
    int divy = currentDialogPos.y / 8;
    int restx = currentDialogPos.x % 8;
    int resty = currentDialogPos.y % 8;

    if (restx < 0)
    {
      divx--;
      restx += 8;
    }
    if (resty < 0)
    {
      divy--;
      resty += 8;
    }

    int x = divx * 8 + (restx > 4 ? 8 : 0);
    int y = divy * 8 + (resty > 4 ? 8 : 0);
    Point newDialogPos = new Point(x,y);
    

    if (!currentDialogPos.equals(newDialogPos))
    {
      Point currentMousePos = MouseInfo.getPointerInfo().getLocation();
      int dx = newDialogPos.x - currentDialogPos.x;
      int dy = newDialogPos.y - currentDialogPos.y;
      try
      {
        Robot r = new Robot();
        r.mouseMove(currentMousePos.x + dx, currentMousePos.y + dy);
        if (this.getLocation() != newDialogPos)
        {
          this.setPanelBounds(newDialogPos.x, newDialogPos.y, panelDimension.width, panelDimension.height);
        }
        KlokPanelManager.getInstance().queuedSave();
      }
      catch (AWTException e)
      {
      }
    }
  }
  

  public void setIconFileName(String _s) {
    iconFileName = _s;
  }

  public String getIconFileName() {
    return iconFileName;
  }

  /**
   * Concatenates every instrument's XML, passing the ratio on; an exception stops the loop and
   * returns what was built so far.
   */
  private String klokkenToXML(double designRatio) {
    String s = "";
    try {
      for (int i = 0; i < klokken.size(); i++) {
        s += klokken.get(i).toXML(designRatio);
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return s;
  }

  public String toXML() {
    return toXML(DataschermenAndServerFunctions.DataschermType.TYPE_DATASCHERM);
  }

  /**
   * Writes the panel as one layerklokkenpaneel element. Titles are URL-encoded per language id,
   * text fields go through Utils.escapeXml, and the preload attribute repeats alwaysOnTop. Tablet
   * output passes designRatio to the instruments, while other types pass 1. The type argument
   * affects only kaders, images and instruments; the type element always holds this.panelType.
   */
  public String toXML(DataschermenAndServerFunctions.DataschermType type) {
    String xml = "";
    try {
      xml += "<layerklokkenpaneel preload=\"" + Boolean.toString(alwaysOnTop) + "\">\n";
      xml += "<type>" + this.panelType.name + "</type>\n";
      xml += "<id>" + Integer.toString(this.id) + "</id>\n";
      xml += "<order>" + Integer.toString(this.order) + "</order>\n";
      xml += "<iconFileName>" + Utils.escapeXml(iconFileName) + "</iconFileName>\n";
      xml += "<activeOnTablet>" + Boolean.toString(bTabletActive) + "</activeOnTablet>\n";
      xml += "<profile>" + Utils.escapeXml(this.profileName) + "</profile>\n";
      xml += "<visible>" + String.valueOf(this.isShowing()) + "</visible>\n";
      xml += "<resizable>" + isResizable() + "</resizable>\n";
      try {
        for (int i = 0; i < LanguageManager.getInstance().getLanguages().size(); i++) {
          Language l = LanguageManager.getInstance().getLanguages().get(i);
          xml +=
              "<title_" + l.getLanguageId() + ">" + URLEncoder.encode(titles.get(i), "UTF-8")
                  + "</title_" + l.getLanguageId() + ">\n";
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      xml += SaveKadersAndImages(type);

      xml += "<gridsize>" + Integer.toString(gridSize) + "</gridsize>\n";
      xml += "<dragable>" + Boolean.toString(dragable) + "</dragable>\n";
      xml += "<startscreen>" + Boolean.toString(bStartscreen) + "</startscreen>\n";
      xml += "<centeroffsetx>" + Double.toString(centerOffsetX) + "</centeroffsetx>\n";
      xml += "<centeroffsety>" + Double.toString(centerOffsetY) + "</centeroffsety>\n";
      xml += "<iconify>" + Boolean.toString(iconify) + "</iconify>\n";
      xml += "<alwaysontop>" + Boolean.toString(alwaysOnTop) + "</alwaysontop>\n";
      xml += "<designratio>" + Double.toString(designRatio) + "</designratio>\n";
      // The saved size excludes the design-mode strip, so a reload starts at content size.
      // Example: 408x308 while editing is written as 400x300.
      xml +=
          "<bounds x=\"" + panelLocation.x + "\" y=\"" + panelLocation.y + "\" width=\""
              + (panelDimension.width - (editable ? DRAGEDGE : 0)) + "\" height=\""
              + (panelDimension.height - (editable ? DRAGEDGE : 0)) + "\"></bounds>\n";
      xml +=
          klokkenToXML((type == DataschermenAndServerFunctions.DataschermType.TYPE_TABLET) ? designRatio
              : 1);
      xml += "</layerklokkenpaneel>\n";
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    return xml;
  }

  /**
   * Writes kaders and images in ascending order from 0 up to the maximum reported by panelKlokken,
   * one element per order value, checking images before kaders. An order value that no element
   * uses writes nothing, and when an image and a kader share a value only the image is written.
   * Tablet output writes TYPE_YML bounds divided by designRatio; picture images and kaders are
   * written unscaled, as stored.
   */
  private String SaveKadersAndImages(DataschermenAndServerFunctions.DataschermType type) {
    String xml = "";

    int maxSize = panelKlokken.determineMaxKadersAndImagesSize();
    if (maxSize > -1) {
      for (int iOrder = 0; iOrder <= maxSize; iOrder++) {
        boolean bFound = false;
        for (int j = 0; j < panelKlokken.getImages().size() && !bFound; j++) {
          BgImgController img = panelKlokken.getImages().get(j);
          if (img.getOrder() == iOrder) {
            Rectangle r = img.getBounds();
            if (img.getType() == BgImgController.TYPE_IMG) {
              xml +=
                  "<bgIMG order=\"" + img.getOrder() + "\" src=\"" + Utils.escapeXml(img.getTheFile().getPath()) + "\" x=\""
                      + r.x + "\" y=\"" + r.y + "\" width=\"" + r.width + "\" height=\"" + r.height
                      + "\" />\n";
            }
            else
            if (img.getType() == BgImgController.TYPE_YML) {
              if (type == DataschermenAndServerFunctions.DataschermType.TYPE_TABLET) {
                xml +=
                    "<bgOBJ order=\"" + img.getOrder() + "\" src=\"" + Utils.escapeXml(img.getTheFile().getPath()) + "\" id=\""
                        + img.getId() + "\" x=\"" + (int) (1 / designRatio * r.x) + "\" y=\""
                        + (int) (1 / designRatio * r.y) + "\" width=\""
                        + (int) (1 / designRatio * r.width) + "\" height=\""
                        + (int) (1 / designRatio * r.height) + "\" />\n";
              }
              else {
                xml +=
                    "<bgOBJ order=\"" + img.getOrder() + "\" src=\"" + Utils.escapeXml(img.getTheFile().getPath()) + "\" id=\""
                        + img.getId() + "\" x=\"" + r.x + "\" y=\"" + r.y + "\" width=\"" + r.width
                        + "\" height=\"" + r.height + "\" />\n";
              }
            }
            bFound = true;
          }
        }
        for (int k = 0; k < panelKlokken.getKaders().size() && !bFound; k++) {
          KaderController kader = panelKlokken.getKaders().get(k);
          if (kader.getOrder() == iOrder) {
            Rectangle r = kader.getBounds();
            xml +=
                "<kader order=\"" + kader.getOrder() + "\" x=\"" + r.x + "\" y=\"" + r.y
                    + "\" width=\"" + r.width + "\" height=\"" + r.height + "\"";
            xml +=
                " kaderType=\"" + kader.getKaderType().getKaderTypeId() + "\" lineType=\""
                    + kader.getLineType().getLineTypeId() + "\"";
            xml +=
                " lineSize=\"" + kader.getLineSize() + "\" edgeSize=\"" + kader.getEdgeSize()
                    + "\" />\n";
            bFound = true;
          }
        }
      }
    }
    return xml;
  }

  /**
   * Parse method to parse the XML and set the screen
   */
  public void fromXML(Node node) {
    fromXML(node, false);
  }

  /**
   * The order of the XML children matters. gridsize applies only to instruments added after it,
   * and bounds must come before the dataklok nodes, because BuildDataKlok rejects instruments
   * outside panelDimension; toXML writes them in that order. Design mode is forced off and loading
   * is set first, so animator ticks ignore the half-filled panel.
   */
  public void fromXML(Node node, boolean bCopyAction) {
    editable = false;
    panelPopupMenu.popupEditable.setSelected(editable);
    panelPopupMenu.popupRemove.setEnabled(editable);
    panelPopupMenu.popupNameChange.setEnabled(editable);
    panelPopupMenu.popupExtraOptions.setEnabled(editable);
    panelPopupMenu.popupAddBackground.setEnabled(editable);
    panelPopupMenu.popupAddKader.setEnabled(editable);
    loading = true;
    boolean bPanelVisible = true;
    for (int j = 0; j < node.getChildNodes().getLength(); j++) {
      Node n = node.getChildNodes().item(j);
      // Each child is parsed in its own try block, so one malformed node is printed and skipped
      // without stopping the rest.
      try {
        // visible is tested on its own, before the else-if chain; it only decides whether
        // OpenPanel is called at the end.
        if (n.getNodeName().equalsIgnoreCase("visible")) {
          bPanelVisible = Boolean.valueOf(Utils.getValue(n));
        }
        if (n.getNodeName().equalsIgnoreCase("type")) {
          panelType = DataschermenAndServerFunctions.DataschermType.getDataschermTypeByName(Utils.getValue(n));
        }
        else
        if (n.getNodeName().equalsIgnoreCase("id")) {
          try {
            // The stored id is passed to KlokPanelManager, which returns the id to use; an
            // unparsable value asks with 1 instead.
            this.id = KlokPanelManager.getInstance().checkAndGetId(Integer.parseInt(Utils.getValue(n)));
          }
          catch (Exception ex) {
            System.err.println("Exception in getting panel id: " + ex.getMessage());
            this.id = KlokPanelManager.getInstance().checkAndGetId(1);
          }
        }
        else
        if (n.getNodeName().equalsIgnoreCase("order")) {
          try {
            this.order = KlokPanelManager.getInstance().checkAndGetOrder(Integer.parseInt(Utils.getValue(n)));
          }
          catch (Exception ex) {
            System.err.println("Exception in getting panel order: " + ex.getMessage());
            this.order = KlokPanelManager.getInstance().checkAndGetOrder(1);
          }
        }
        else
        if (n.getNodeName().equalsIgnoreCase("gridsize")) {
          try {
            this.gridSize = Integer.parseInt(Utils.getValue(n));
          }
          catch (Exception ex) {
            System.err.println("Exception in getting gridsize: " + ex.getMessage());
          }
        }
        else
        if (n.getNodeName().equalsIgnoreCase("iconFileName")) {
          iconFileName = Utils.getValue(n);
        }
        else
        if (n.getNodeName().equalsIgnoreCase("activeOnTablet")) {
          bTabletActive = Boolean.parseBoolean(Utils.getValue(n));
        }
        else
        if (n.getNodeName().equalsIgnoreCase("profile")) {
          profileName = Utils.getValue(n);
        }
        else
        if (n.getNodeName().equalsIgnoreCase("editmode")) {
          editable = Boolean.parseBoolean(Utils.getValue(n));
        }
        else
        if (n.getNodeName().equalsIgnoreCase("resizable")) {
          setResizable(Boolean.parseBoolean(Utils.getValue(n)));
        }
        else
        if (n.getNodeName().equalsIgnoreCase("dragable")) {
          dragable = Boolean.parseBoolean(Utils.getValue(n));
          panelPopupMenu.popupDragAble.setSelected(dragable);
        }
        else
        if (n.getNodeName().equalsIgnoreCase("startscreen")) {
          bStartscreen = Boolean.parseBoolean(Utils.getValue(n));
          panelPopupMenu.popupExtraOptions_Startscreen.setSelected(bStartscreen);
        }
        else
        if (n.getNodeName().equalsIgnoreCase("centeroffsetx")) {
          centerOffsetX = Double.parseDouble(Utils.getValue(n));
        }
        else
        if (n.getNodeName().equalsIgnoreCase("centeroffsety")) {
          centerOffsetY = Double.parseDouble(Utils.getValue(n));
        }
        else
        if (n.getNodeName().equalsIgnoreCase("iconify")) {
          iconify = Boolean.parseBoolean(Utils.getValue(n));
          alwaysOnTop = !iconify;
          getInstance().setAlwaysOnTop(alwaysOnTop);

          panelPopupMenu.popupIconify.setSelected(iconify);
          panelPopupMenu.popupAlwaysOnTop.setSelected(alwaysOnTop);
        }
        else
        if (n.getNodeName().equalsIgnoreCase("alwaysontop")) {
          alwaysOnTop = Boolean.parseBoolean(Utils.getValue(n));
          iconify = !alwaysOnTop;

          panelPopupMenu.popupAlwaysOnTop.setSelected(alwaysOnTop);
          panelPopupMenu.popupIconify.setSelected(iconify);

          getInstance().setAlwaysOnTop(alwaysOnTop);
        }
        else
        if (n.getNodeName().equalsIgnoreCase("designratio")) {
          designRatio = Double.parseDouble(Utils.getValue(n));
        }
        else
        if (n.getNodeName().equalsIgnoreCase("bounds")) {
          // A missing or non-numeric attribute throws and skips this node, leaving the current
          // bounds in place.
          int x = Integer.parseInt(n.getAttributes().getNamedItem("x").getNodeValue());
          int y = Integer.parseInt(n.getAttributes().getNamedItem("y").getNodeValue());
          int width = Integer.parseInt(n.getAttributes().getNamedItem("width").getNodeValue());
          int height = Integer.parseInt(n.getAttributes().getNamedItem("height").getNodeValue());
          panelLocation.setLocation(x, y);
          panelDimension.setSize(width, height);

          setPanelBounds(x, y, width, height);
        }
        else
        if (n.getNodeName().equalsIgnoreCase("bgIMG")) {
          String src = "";
          try {
            src = n.getAttributes().getNamedItem("src").getNodeValue();
          }
          catch (NullPointerException e) {

          }
          int bgIMGOrder = panelKlokken.getKaderOrImageOrder(n);
          int x = Integer.parseInt(n.getAttributes().getNamedItem("x").getNodeValue());
          int y = Integer.parseInt(n.getAttributes().getNamedItem("y").getNodeValue());
          int width = Integer.parseInt(n.getAttributes().getNamedItem("width").getNodeValue());
          int height = Integer.parseInt(n.getAttributes().getNamedItem("height").getNodeValue());
          Rectangle r = new Rectangle(x, y, width, height);

          // The path comes from the src attribute, or from the element text when there is no such
          // attribute. A path containing "dataserver" after its first character is re-rooted at
          // the user profile path. Example: "C:/old/dataserver/bg/a.png" becomes the profile path
          // followed by "dataserver/bg/a.png". A path that starts with "dataserver" is kept as it
          // is.
          src = (!src.isEmpty() ? src : n.getTextContent());

          String sSearch = "dataserver";
          int i = src.indexOf(sSearch);
          if (i > 0) {
            src = Utils.getUserProfilePath() + src.substring(i);
          }
          File fLoad = new File(src);

          // Picture images always get id 0.
          BgImgController img = new BgImgController(this, fLoad, r, 0, bgIMGOrder);
          panelKlokken.addImage(img);
        }
        else
        if (n.getNodeName().equalsIgnoreCase("bgOBJ")) {
          String src = "";
          try {
            src = n.getAttributes().getNamedItem("src").getNodeValue();
          }
          catch (NullPointerException e) {

          }

          int bgObjOrder = panelKlokken.getKaderOrImageOrder(n);
          int id = Integer.parseInt(n.getAttributes().getNamedItem("id").getNodeValue());
          int x = Integer.parseInt(n.getAttributes().getNamedItem("x").getNodeValue());
          int y = Integer.parseInt(n.getAttributes().getNamedItem("y").getNodeValue());
          int width = Integer.parseInt(n.getAttributes().getNamedItem("width").getNodeValue());
          int height = Integer.parseInt(n.getAttributes().getNamedItem("height").getNodeValue());
          Rectangle r = new Rectangle(x, y, width, height);

          // With no src attribute, the text of the first source child is used.
          if (src.isEmpty()) {
            NodeList bgObjList = n.getChildNodes();
            for (int i = 0; i < bgObjList.getLength(); i++) {
              Node n1 = bgObjList.item(i);
              if (n1.getNodeName().equalsIgnoreCase("source")) {
                src = n1.getTextContent();
                break;
              }
            }
          }

          String sSearch = "dataserver";
          int i = src.indexOf(sSearch);
          if (i > 0) {
            src = Utils.getUserProfilePath() + src.substring(i);
          }
          File fLoad = new File(src);

          BgImgController img = new BgImgController(this, fLoad, r, id, bgObjOrder);
          panelKlokken.addImage(img);
        }
        else
        if (n.getNodeName().equalsIgnoreCase("kader")) {
          // A missing or non-numeric attribute throws, and the kader is dropped with a message.
          try {
            int kaderOrder = panelKlokken.getKaderOrImageOrder(n);
            int x = Integer.parseInt(n.getAttributes().getNamedItem("x").getNodeValue());
            int y = Integer.parseInt(n.getAttributes().getNamedItem("y").getNodeValue());
            int width = Integer.parseInt(n.getAttributes().getNamedItem("width").getNodeValue());
            int height = Integer.parseInt(n.getAttributes().getNamedItem("height").getNodeValue());

            KaderController.KaderType kt = KaderController.KaderType.getById(Integer.parseInt(n.getAttributes().getNamedItem("kaderType").getNodeValue()));

            KaderController.LineType lt = KaderController.LineType.getById(Integer.parseInt(n.getAttributes().getNamedItem("lineType").getNodeValue()));

            int lineSize = Integer.parseInt(n.getAttributes().getNamedItem("lineSize").getNodeValue());
            int edgeSize = Integer.parseInt(n.getAttributes().getNamedItem("edgeSize").getNodeValue());

            Rectangle r = new Rectangle(x, y, width, height);
            KaderController kader = new KaderController(r, kaderOrder);
            kader.setKaderType(kt);
            kader.setLineType(lt);
            kader.setLineSize(lineSize);
            kader.setEdgeSize(edgeSize);

            panelKlokken.addKader(kader);
          }
          catch (Exception ex) {
            System.err.println("exception in loading kader");
          }
        }
        else
        if (n.getNodeName().equals("title")) {
          // A plain title element sets the same title for every language.
          try {
            String title = URLDecoder.decode(n.getTextContent(), "UTF-8");
            for (int i = 0; i < titles.size(); i++) {
              titles.set(i, title);
            }
          }
          catch (Exception ex) {
            ex.printStackTrace();
          }
        }
        else
        if (n.getNodeName().startsWith("title")) {
          try {
            // The language id follows "title_", which substring(6) skips; for example "title_en"
            // gives "en". A suffix that matches no language changes nothing.
            String index = n.getNodeName().substring(6);
            String title = URLDecoder.decode(n.getTextContent(), "UTF-8");
            for (int i = 0; i < titles.size(); i++) {
              if (index.equals(LanguageManager.getInstance().getLanguages().get(i).getLanguageId())) {
                titles.set(i, title);
              }
            }
          }
          catch (Exception ex) {
            ex.printStackTrace();
          }
        }
        else
        if (n.getNodeName().equalsIgnoreCase("dataklok")) {
          // Positions come from the node (the -1 arguments), and no save is requested per
          // instrument.
          DataKlok dk = BuildDataKlok(n, -1, -1);
          if (dk != null)
            addKlok(dk, false);
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    loading = false;
    // A design-mode flag read from the file is not kept. The size shrinks by DRAGEDGE, never below
    // 2 * gridSize, so 408x308 becomes 400x300.
    if (editable) {
      editable = false;
      setPanelSize(Math.max(2 * gridSize, panelDimension.width - DRAGEDGE), Math.max(2 * gridSize, panelDimension.height
          - DRAGEDGE));
    }

    // The design-mode item stays disabled until doPopupMenuThingies enables it from Maintenance
    // state.
    panelPopupMenu.popupEditable.setEnabled(false);

    // A copied screen never inherits start-screen status and opens straight in design mode;
    // handleDesignModeEvent accepts the null event.
    if (bCopyAction) {
      setStartscreen(false);

      // turn design mode on for a copied datascreen
      handleDesignModeEvent(null);
    }

    // Ratio 1 needs nothing. Any other ratio is handed to the panel and every instrument as is,
    // without the rescaling that setDesignRatio performs.
    if (designRatio != 1) {
      panelKlokken.setDesignRatio(designRatio);
      for (int i = 0; i < klokken.size(); i++) {
        KlokDataType kdt = klokken.get(i).getKlokDataType();
        kdt.setDesignRatio(designRatio);
      }
    }
    if (bPanelVisible) {
      OpenPanel();
    }
  }

  /**
   * Builds an instrument from a dataklok node. x and y of -1 mean the position is read from
   * boundsX and boundsY; paste passes real values instead. An instrument that would lie outside
   * panelDimension is rejected with a null return: in a panel 400 wide, x 350 with width 64 ends
   * at 414 and is rejected. showUnit is true only for a case-insensitive "true". unittype is
   * passed to DataKlok.fromXML for each klok child. Bounds and the unit flag are applied only if a
   * KlokDataType was created.
   */
  public DataKlok BuildDataKlok(Node n, int x, int y) {
    DataKlok dkReturn = null;
    x = x == -1 ? Integer.parseInt(n.getAttributes().getNamedItem("boundsX").getNodeValue()) : x;
    y = y == -1 ? Integer.parseInt(n.getAttributes().getNamedItem("boundsY").getNodeValue()) : y;
    int width = Integer.parseInt(n.getAttributes().getNamedItem("boundsWidth").getNodeValue());
    int height = Integer.parseInt(n.getAttributes().getNamedItem("boundsHeight").getNodeValue());

    if (!(x < 0 || y < 0 || x + width > panelDimension.width || y + height > panelDimension.height)) {
      String tempS = n.getAttributes().getNamedItem("showUnit").getNodeValue();

      boolean showUnit;

      if (tempS.equalsIgnoreCase("true"))
        showUnit = true;
      else
        showUnit = false;

      String type = n.getAttributes().getNamedItem("unittype").getNodeValue();

      dkReturn = new DataKlok();
      for (int z = 0; z < n.getChildNodes().getLength(); z++) {
        Node childNode = n.getChildNodes().item(z);
        if (childNode.getNodeName().equalsIgnoreCase("klok")) {
          dkReturn.fromXML(type, childNode);
        }
      }
      if (dkReturn.getKlokDataType() != null) {
        Rectangle bounds = new Rectangle(x, y, width, height);
        dkReturn.setKlokBounds(bounds);
        dkReturn.getKlokDataType().showUnit(showUnit);
      }
    }
    else {
      System.err.println("bounds exceeded!");
    }

    return dkReturn;
  }

  /**
   * Shows the dialog, then refreshes the screenshot and the instruments for display.
   */
  public void OpenPanel() {
    this.setVisible(true);
    UpdateForShowDataScreen();
  }

  /**
   * The Update* methods share one pattern: call DrawScreenshot (UpdateForActions skips this),
   * repaint the panel, then give each instrument the matching DoUpdateFor... call.
   */
  public void UpdateForShowDataScreen() {
    panelKlokken.DrawScreenshot();
    panelKlokken.repaint();
    for (int i = 0; i < klokken.size(); i++) {
      klokken.get(i).getKlokDataType().DoUpdateForShowDatascreen();
    }
  }

  public void UpdateForActions() {
    panelKlokken.repaint();
    for (int i = 0; i < klokken.size(); i++) {
      klokken.get(i).getKlokDataType().DoUpdateForActions();
    }
  }

  public void UpdateForDesignMode() {
    panelKlokken.DrawScreenshot();
    panelKlokken.repaint();
    for (int i = 0; i < klokken.size(); i++) {
      klokken.get(i).getKlokDataType().DoUpdateForDesignMode();
    }
  }

  public void UpdateForGUIChanged() {
    panelKlokken.DrawScreenshot();
    panelKlokken.repaint();
    for (int i = 0; i < klokken.size(); i++) {
      klokken.get(i).getKlokDataType().DoUpdateForGUIChanged();
    }
  }

  /**
   * Returns a DOMDocument from an encrypted YML file
   * 
   * @param path The folder of the file
   * @param fileName The name of the file, without the .yml extension
   * @return DOMDocument
   */
  public Document loadYml(String path, String fileName, boolean supressLoginCheck,
      boolean performFirstLoginCheck) {

    // Reads path + fileName + ".yml", passes the stream through Encryptor.decrypt and parses the
    // result as XML with external entities and entity-reference expansion switched off. A missing
    // file or any parse error is printed, and null is returned. The file stream is closed in every
    // case.
    Document document = null;

    String theFile = path + fileName + ".yml";

    FileInputStream in = null;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setExpandEntityReferences(false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      in = new FileInputStream(theFile);
      InputStream is = Encryptor.decrypt(in);
      document = builder.parse(is);
    }
    catch (FileNotFoundException fnfe) {
      fnfe.printStackTrace();
      Settings.printMsg("File " + path + fileName + ".yml NOT FOUND!!");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      if (in != null)
        try {
          in.close();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
    }
    return document;
  }

  @Override
  public boolean isFocusable() {
    // The dialog never takes keyboard focus.
    return false;
  }

  @Override
  public void componentResized(ComponentEvent e) {
    // Keeps the child panel filling the dialog after a resize.
    panelKlokken.setBounds(0, 0, getWidth(), getHeight());
  }

  @Override
  public void componentShown(ComponentEvent e) {}

  @Override
  public void componentHidden(ComponentEvent e) {}

  public void iconify() {
    if (iconify) {
    }
  }

  public void deiconify() {
    if (iconify) {
    }
  }

  // //////////////
  // Networking
  // //////////////
  public int getPanelID() {
    return this.id;
  }

  public DataschermenAndServerFunctions.DataschermType getPanelType() {
    return this.panelType;
  }

  public void setPanelType(DataschermenAndServerFunctions.DataschermType type) {
    this.panelType = type;
  }

  public String getProfileName() {
    return this.profileName;
  }

  public void setProfileName(String _profileName) {
    this.profileName = _profileName;
  }

  /**
   * Four-decimal format for the values below. It follows the default locale, which is why a comma
   * is replaced with a dot wherever it is used.
   */
  private NumberFormat nf4 = new DecimalFormat("#0.0000");

  /**
   * Builds HTML fragments for the first TYPE_YML image with the given id. Each data entry with
   * system 0 becomes a div carrying that entry's id and its current value; entries with other
   * systems are skipped. Unknown types, a missing data list or no matching image yield an empty
   * string.
   */
  public String getDataserverBackgroundObjectValues(int id, int vesselid) {
    String result = "";
    for (int i = 0; i < panelKlokken.getImages().size(); i++) {
      if (panelKlokken.getImages().get(i).getType() == BgImgController.TYPE_YML && panelKlokken.getImages().get(i).getId() == id) {

        ArrayList<BgImgController.BGData> dataList = panelKlokken.getImages().get(i).getDataList(vesselid);
        if (dataList != null) {
          for (BgImgController.BGData data : dataList) {
            if (data.system == 0) {
              if (data.type.equals("tankdata")) {
                TankData td = TankData.getInstance(data.device, data.instance, data.identifier);
                if (td != null) {
                  // Tank level and switch state are sent as whole numbers, truncated; a missing
                  // device produces no div.
                  result += "<div id=\"" + data.id + "\">" + (int) td.getFluidLevel() + "</div>";
                }
              }
              else
              if (data.type.equals("bsb")) {
                BinarySwitchBankStatusData bsb = BinarySwitchBankStatusData.getInstance(data.device, data.instance);
                if (bsb != null) {
                  result += "<div id=\"" + data.id + "\">" + (int) bsb.getBinarySwitchBankStatusValue(data.identifier) + "</div>";
                }
              }
              else
              if (data.type.equalsIgnoreCase("webasto_bsb")) {
                System.err.println("getDataserverBackgroundObjectValues todo: webasto_bsb");
              }
              else
              if (data.type.equals("depth_m")) {
                double d = DataFactory.getNMEA().getDepthMeters();
                // Without perc, the value is clamped to [min, max]. With perc, it is mapped to
                // 0..1 and clamped. Example: depth 5 with min 0 and max 20 gives "0.2500" as a
                // fraction, or "5.0000" when clamped.
                if (!data.perc) {
                  d = Math.max(data.min, Math.min(data.max, d));
                }
                else {
                  d = (d - data.min) / (data.max - data.min);
                  d = Math.max(0, Math.min(1, d));
                }
                result += "<div id=\"" + data.id + "\">" + nf4.format(d).replace(",", ".") + "</div>";
              }
              else
              if (data.type.equals("sog_kts")) {
                double d = DataFactory.getNMEA().getSOGKts();
                if (!data.perc) {
                  d = Math.max(data.min, Math.min(data.max, d));
                }
                else {
                  d = (d - data.min) / (data.max - data.min);
                  d = Math.max(0, Math.min(1, d));
                }
                result += "<div id=\"" + data.id + "\">" + nf4.format(d).replace(",", ".") + "</div>";
              }
              else
              if (data.type.equals("cog")) {
                double d = DataFactory.getNMEA().getCOG();
                if (!data.perc) {
                  d = Math.max(data.min, Math.min(data.max, d));
                }
                else {
                  d = (d - data.min) / (data.max - data.min);
                  d = Math.max(0, Math.min(1, d));
                }
                result += "<div id=\"" + data.id + "\">" + nf4.format(d).replace(",", ".") + "</div>";
              }
              else
              if (data.type.equals("prop_ebp_b")) {
                // Picks one of four integer fields by identifier 0 to 3 and multiplies it by
                // factor; an absent device or any other identifier gives 0 before scaling.
                double d = 0;
                ManProprietarySFNonAddressedEmpirBus prop = ManProprietarySFNonAddressedEmpirBus.getInstance(data.device, data.instance);
                if (prop != null) {
                  if (data.identifier == 0) {
                    d = (double) prop.getIntData2();
                  }
                  else if (data.identifier == 1) {
                    d = (double) prop.getIntData3();
                  }
                  else if (data.identifier == 2) {
                    d = (double) prop.getIntData4();
                  }
                  else if (data.identifier == 3) {
                    d = (double) prop.getIntData5();
                  }
                }
                d *= data.factor;
                if (!data.perc) {
                  d = Math.max(data.min, Math.min(data.max, d));
                }
                else {
                  d = (d - data.min) / (data.max - data.min);
                  d = Math.max(0, Math.min(1, d));
                }
                result += "<div id=\"" + data.id + "\">" + nf4.format(d).replace(",", ".") + "</div>";
              }
              else
              if (data.type.equals("prop_ebp_w")) {
                // Combines two fields as high * 256 + low. Example: identifier 0 with data3 1 and
                // data2 44 gives 300 before the factor. Clamping and mapping are skipped when min
                // and max are both -1.
                double d = 0;
                ManProprietarySFNonAddressedEmpirBus prop = ManProprietarySFNonAddressedEmpirBus.getInstance(data.device, data.instance);
                if (prop != null) {
                  if (data.identifier == 0) {
                    d = ((double) prop.getIntData3() * 256d) + (double) prop.getIntData2();
                  }
                  else if (data.identifier == 1) {
                    d = ((double) prop.getIntData5() * 256d) + (double) prop.getIntData4();
                  }
                }
                d *= data.factor;

                if (data.min != -1 || data.max != -1) {
                  if (!data.perc) {
                    d = Math.max(data.min, Math.min(data.max, d));
                  }
                  else {
                    d = (d - data.min) / (data.max - data.min);
                    d = Math.max(0, Math.min(1, d));
                  }
                }
                result += "<div id=\"" + data.id + "\">" + nf4.format(d).replace(",", ".") + "</div>";
              }
            }
          }
        }
        // Stops after the first image with this id.
        break;
      }
    }
    return result;
  }

  /**
   * Every instrument with the id contributes, so duplicate ids concatenate their output; actions
   * run before the data is collected.
   */
  public String getDataserverKlokValues(int id) {
    String result = "";
    for (int i = 0; i < klokken.size(); i++) {
      if (id == klokken.get(i).getKlokDataType().getID()) {
        klokken.get(i).getKlokDataType().DoActionsAndCollectData();
        result += klokken.get(i).getKlokDataType().CollectWebserverData();
      }
    }
    return result;

  }

  /**
   * Same lookup as getDataserverKlokValues; it passes the named action and value to each matching
   * instrument and concatenates their replies.
   */
  public String setDataserverKlokAction(int id, String actionName, String actionValue) {
    String result = "";
    for (DataKlok dk : klokken) {
      if (id == dk.getKlokDataType().getID()) {
        dk.getKlokDataType().DoActionsAndCollectData();
        result += dk.getKlokDataType().DoWebserverAction(actionName, actionValue);
      }
    }
    return result;
  }

  /**
   * IDs in klokken order, duplicates included.
   */
  public ArrayList<Integer> getCurrentIds() {
    ArrayList<Integer> vi = new ArrayList<Integer>();
    for (int i = 0; i < klokken.size(); i++) {
      vi.add(klokken.get(i).getKlokDataType().getID());
    }
    return vi;
  }

  public void doWhenHiding() {
    for (DataKlok dk : klokken) {
      dk.getKlokDataType().hideKlok();
    }
  }

  public void doWhenClosing() {
    for (DataKlok dk : klokken) {
      dk.getKlokDataType().dispose();
    }
  }

  public double getCenterOffsetX() {
    return centerOffsetX;
  }

  public double getCenterOffsetY() {
    return centerOffsetY;
  }

  /**
   * For each ToonDatascherm instrument here whose button group is non-zero and equals
   * iButtonGroup, hides the screen it points to, unless that screen is klokPanelId. Group 0 means
   * no group. Example: with group 2 buttons for screens 5 and 6, a call with (5, 2) hides screen
   * 6.
   */
  public void checkButtonGroups(int klokPanelId, int iButtonGroup) {
    if (klokken != null && !klokken.isEmpty()) {
      for (DataKlok dk : klokken) {
        if (dk.getKlokDataType() instanceof ToonDatascherm) {
          int _buttongrp = ((ToonDatascherm) dk.getKlokDataType()).getButtonGroup();
          if (_buttongrp != 0 && _buttongrp == iButtonGroup) {
            int _pnlId = ((ToonDatascherm) dk.getKlokDataType()).getDataScreenId();
            if (_pnlId != klokPanelId) {
              KlokPanelManager.getInstance().setDatascreenVisible(_pnlId, false, false);
            }
          }
        }
      }
    }
  }

  /**
   * Opens the context menu, but only while the panel is showing, popups are enabled in the
   * settings and the menu is not already open. The remove items appear only in design mode.
   * selectedPoint is updated each time the menu opens, and the remove/top/bottom actions
   * read it later.
   */
  public void doPopupMenuThingies(Point p) {
    if (panelKlokken.isShowing() && NavigatieSettings.getInstance().isDatascreenPopupMenuEnabled() && !panelPopupMenu.isVisible()) {
      bPopupMenuActivated = true;
      int imgorkaderorder = -1;
      BgImgController bgImg = isOverBackgroundImage(p);
      if (bgImg != null) {
        imgorkaderorder = Math.max(imgorkaderorder, bgImg.getOrder());
        if (editable) {
          panelPopupMenu.popupRemoveBackground.setVisible(true);
        }
        else {
          panelPopupMenu.popupRemoveBackground.setVisible(false);
        }
      }
      else {
        panelPopupMenu.popupRemoveBackground.setVisible(false);
      }
      KaderController kader = isOverKader(p);
      if (kader != null) {
        imgorkaderorder = Math.max(imgorkaderorder, kader.getOrder());
        if (editable) {
          panelPopupMenu.popupRemoveKader.setVisible(true);
        }
        else {
          panelPopupMenu.popupRemoveKader.setVisible(false);
        }
      }
      else {
        panelPopupMenu.popupRemoveKader.setVisible(false);
      }
      // The top and bottom items are shown only when the element under the point is not already
      // the highest or the lowest across all kaders and images. Example: with orders 0..3 and the
      // point over 3, top is hidden and bottom is shown.
      if (imgorkaderorder > -1) {
        int lowest = imgorkaderorder;
        int highest = imgorkaderorder;
        for (BgImgController bgImg2 : panelKlokken.bgImages) {
          lowest = Math.min(lowest, bgImg2.getOrder());
          highest = Math.max(highest, bgImg2.getOrder());
        }
        for (KaderController kader2 : panelKlokken.kaders) {
          lowest = Math.min(lowest, kader2.getOrder());
          highest = Math.max(highest, kader2.getOrder());
        }
        panelPopupMenu.popupItemTop.setVisible(highest != imgorkaderorder);
        panelPopupMenu.popupItemBottom.setVisible(lowest != imgorkaderorder);
      }

      selectedPoint = p;
      lastPopupMenuMouseLoc = p;

      // Design mode can be toggled only while Maintenance reports enabled.
      panelPopupMenu.popupEditable.setEnabled(Maintenance.getInstance().isEnabled());
      panelPopupMenu.popupEditable.setSelected(editable);

      panelPopupMenu.popupAlwaysOnTop.setSelected(alwaysOnTop);
      panelPopupMenu.show(this, p.x, p.y);
    }
  }

  /**
   * Delegates to KlokPanelManager for the panels of this profile and saves at once with save()
   * rather than queuedSave.
   */
  public void changeGridSizeForProfile(int newGridSize) {
    KlokPanelManager.getInstance().changeGridSizeForProfile(profileName, newGridSize);
    KlokPanelManager.getInstance().save();
  }

  /**
   * Only the instruments are told the new size; image and kader handles read gridSize directly.
   */
  public void setGridSize(int newGridSize) {
    gridSize = newGridSize;
    for (int i = 0; i < klokken.size(); i++) {
      KlokDataType kdt = klokken.get(i).getKlokDataType();
      kdt.setGridSize(gridSize);
    }
    UpdateForDesignMode();
  }

  public void changeDesignRatioForProfile(double newRatio) {
    KlokPanelManager.getInstance().changeDesignRatioForProfile(profileName, newRatio);
    KlokPanelManager.getInstance().save();
  }

  /**
   * scale is the ratio of the new value to the old one. With update set, the window is resized
   * through DetermineFrameSize, every instrument gets the new ratio and scaleKlok(scale), and the
   * panel scales the backgrounds. Example, 1 to 1.5 while editing: 408x308 has content 400x300,
   * which becomes 600x450, and the strip brings it to 608x458. Without update, only the panel's
   * ratio changes. Kaders are not rescaled here; their hit tests multiply stored bounds by
   * designRatio.
   */
  public void setDesignRatio(double newRatio, boolean update) {
    double scale = newRatio / designRatio;
    designRatio = newRatio;
    panelKlokken.setDesignRatio(designRatio);

    if (update) {
      Dimension dim = this.DetermineFrameSize(scale);
      this.setPanelSize(dim.width, dim.height);

      for (int i = 0; i < klokken.size(); i++) {
        KlokDataType kdt = klokken.get(i).getKlokDataType();
        kdt.setDesignRatio(designRatio);
        kdt.scaleKlok(scale);
      }
      panelKlokken.scaleBgImages(scale);
    }
    UpdateForDesignMode();
  }

  /**
   * Must be paired with resetDesignRatioAfterRendering. It forces ratio 1 for rendering and
   * remembers the real ratio; when the ratio is already 1 it records -1, so the reset does
   * nothing.
   */
  public void setDesignRatioBeforeRendering() {
    if (designRatio == 1) {
      lastSetDesignRatio = -1;
    }
    else {
      lastSetDesignRatio = designRatio;
      setDesignRatio(1, true);
    }
  }

  public void resetDesignRatioAfterRendering() {
    if (lastSetDesignRatio != -1) {
      setDesignRatio(lastSetDesignRatio, true);
    }
  }

  /**
   * "Auto" maps to size 0; any other string must parse as an integer, or an exception is thrown.
   * Mode 0 changes text instruments and mode 1 the listed button-like ones. Other modes change
   * nothing but still refresh and request a save.
   */
  public void doFontSizeAction(int mode, String s) {
    int fontsize = s.equals("Auto") ? 0 : Integer.parseInt(s);

    for (int i = 0; i < klokken.size(); i++) {
      DataKlok dk = klokken.get(i);
      if (mode == 0) {
        if (dk.getKlokDataType() instanceof TekstKlok) {
          dk.getKlokDataType().setFontSize(fontsize);
        }
      }
      else if (mode == 1) {
        if (dk.getKlokDataType() instanceof DrukSchakelaar || dk.getKlokDataType() instanceof WipSchakelaar || dk.getKlokDataType() instanceof ResetSchakelaar || dk.getKlokDataType() instanceof PowerSchakelaar || dk.getKlokDataType() instanceof TimerSchakelaar || dk.getKlokDataType() instanceof PTZPresetSchakelaar || dk.getKlokDataType() instanceof ToonDatascherm) {
          dk.getKlokDataType().setFontSize(fontsize);
        }
      }
    }
    UpdateForActions();
    KlokPanelManager.getInstance().queuedSave();
  }

  /**
   * Copies, cuts (alsoRemove) or deletes (doDelete) the selected elements, where selected means
   * lTimeSelected above -1. Unless deleting, the clipboards are emptied first, which disposes the
   * old instrument clones and images. The lists are walked backwards so that removing an entry
   * does not shift the ones still to visit. Elements that stay on the panel are deselected, and
   * without a pending cut the orders are compacted at the end.
   */
  public void copy2ClipBoard(ArrayList<DataKlok> instrumentClipboard, ArrayList<KaderController> kaderClipboard, ArrayList<BgImgController> imageClipboard, boolean alsoRemove, boolean doDelete) {
    if (!doDelete) {
      if (!instrumentClipboard.isEmpty()) {
        for (int i = 0; i < instrumentClipboard.size(); i++) {
          instrumentClipboard.get(i).dispose();
        }
        instrumentClipboard.clear();
      }
      if (!kaderClipboard.isEmpty()) {
        kaderClipboard.clear();
      }
      if (!imageClipboard.isEmpty()) {
        for (int i = 0; i < imageClipboard.size(); i++) {
          imageClipboard.get(i).dispose();
        }
        imageClipboard.clear();
      }
    }

    // CLONE/CUT INSTRUMENTS

    for (int i = klokken.size() - 1; i >= 0; i--) {
      DataKlok dkFrom = klokken.get(i);

      if (dkFrom.getKlokDataType().lTimeSelected > -1) {
        if (!doDelete) {
          try {
            // Instruments go to the clipboard as clones. Frames, and images on a cut, are stored as
            // the same objects.
            DataKlok dkTo = dkFrom.clone();
            dkTo.getKlokDataType().lTimeSelected = -1;
            instrumentClipboard.add(dkTo);
          }
          catch (CloneNotSupportedException ex) {
            System.err.println("error: cloneInstruments2ClipBoard, cloning failed");
          }
        }
        // Cut and delete remove the instrument the same way removeKlok does, including the
        // AdvancedSettingsManager step.
        if (alsoRemove || doDelete) {
          String typeRemoved = dkFrom.getKlokDataType().getType();
          panelKlokken.removeKlok(dkFrom.getKlokDataType());
          klokken.remove(i);
          klokken.trimToSize();
          AdvancedSettingsManager.getInstance().RemoveTypeAndGroupIfNeeded(typeRemoved);
        }

        else {
          dkFrom.getKlokDataType().lTimeSelected = -1;
          dkFrom.getKlokDataType().DoUpdateForDesignMode();
        }
      }
    }
    klokken.trimToSize();

    // CUT/CLONE Kaders
    for (int i = panelKlokken.kaders.size() - 1; i >= 0; i--) {
      KaderController kader = panelKlokken.kaders.get(i);

      if (kader.lTimeSelected > -1) {
        if (!doDelete) {
          kaderClipboard.add(kader);
        }
        if (alsoRemove || doDelete) {
          panelKlokken.kaders.remove(kader);
        }
        else {
          kader.lTimeSelected = -1;
        }
      }
    }
    panelKlokken.kaders.trimToSize();

    // CUT/CLONE Images

    for (int i = panelKlokken.bgImages.size() - 1; i >= 0; i--) {
      BgImgController bgImg = panelKlokken.bgImages.get(i);

      if (bgImg.lTimeSelected > -1) {
        if (!doDelete) {
          // A copy keeps the panel's image, so the clipboard gets its own controller.
          imageClipboard.add(alsoRemove ? bgImg : new BgImgController(this, bgImg.getFile(), new Rectangle(bgImg.getBounds()), bgImg.getId(), bgImg.getOrder()));
        }
        if (alsoRemove || doDelete) {
          panelKlokken.bgImages.remove(bgImg);
        }
        else {
          bgImg.lTimeSelected = -1;
        }
      }
    }
    panelKlokken.bgImages.trimToSize();
    // Only a cut can be undone; copy and delete compact the orders right away.
    bAllowUndo = alsoRemove && !doDelete;
    if (!bAllowUndo)
      SortKadersAndImagesOrder();
    panelKlokken.repaint();
    KlokPanelManager.getInstance().queuedSave();

  }

  /**
   * Undoes the last cut and does nothing unless bAllowUndo is set. Instruments are re-added from
   * the end of the clipboard without saving. Kaders and images are put back one per round, each
   * round taking the highest order left in either list, so the panel lists receive them in
   * descending order. An element with order -1 or lower can never be picked; when only such
   * elements remain, both lists are cleared and the loop stops. Orders are compacted at the end,
   * which also clears bAllowUndo.
   */
  public void restoreClipboard(ArrayList<DataKlok> instrumentClipboard, ArrayList<KaderController> kaderClipboard, ArrayList<BgImgController> imageClipboard) {
    if (!bAllowUndo)
      return;

    // first instruments
    for (int i = instrumentClipboard.size() - 1; i >= 0; i--) {
      DataKlok dk = instrumentClipboard.remove(i);
      addKlok(dk, false);
      dk.getKlokDataType().DoUpdateForDesignMode();

    }
    instrumentClipboard.trimToSize();

    // restore kaders and images:
    while (kaderClipboard.size() + imageClipboard.size() > 0) {
      Element eNext = new Element();
      for (int i = 0; i < kaderClipboard.size(); i++) {
        KaderController kader = kaderClipboard.get(i);
        if (kader.getOrder() > eNext.getOrder()) {
          System.err.println("restore kader order: " + kader.getOrder());
          eNext.SetKader(kader);
        }
      }
      for (int i = 0; i < imageClipboard.size(); i++) {
        BgImgController bgImg = imageClipboard.get(i);
        if (bgImg.getOrder() > eNext.getOrder()) {
          System.err.println("restore bgImg order: " + bgImg.getOrder());
          eNext.SetBgImage(bgImg);
        }
      }

      if (!eNext.isValid()) {
        System.err.println("can't find next element");
        kaderClipboard.clear();
        imageClipboard.clear();
        break;
      }
      System.err.println("order = " + eNext.getOrder());
      if (eNext.GetKader() != null) {
        panelKlokken.kaders.add(eNext.GetKader());
        kaderClipboard.remove(eNext.GetKader());
        kaderClipboard.trimToSize();

      }
      else if (eNext.GetBgImage() != null) {
        panelKlokken.bgImages.add(eNext.GetBgImage());
        imageClipboard.remove(eNext.GetBgImage());
        imageClipboard.trimToSize();
      }
    }
    SortKadersAndImagesOrder();
  }

  /**
   * Pastes at the current mouse pointer. The top-left of the whole clipboard group, the minimum x
   * and y over all elements, lands at the pointer, and every position is snapped in dialog
   * coordinates. Elements that would leave the panel are skipped one by one. Pasted kaders and
   * images take their clipboard order plus the current maximum plus 1, so they draw above
   * everything, and the orders are then compacted.
   */
  public void pasteFromClipboard(ArrayList<DataKlok> instrumentClipboard, ArrayList<KaderController> kaderClipboard, ArrayList<BgImgController> imageClipboard) {
    PointerInfo pi = MouseInfo.getPointerInfo();
    Point p = pi.getLocation();
    if (p == null) {
      System.err.println("no valid pointer info");
      return;
    }

    // snap to top
    int xOffset = Integer.MAX_VALUE;
    int yOffset = Integer.MAX_VALUE;
    for (int j = 0; j < instrumentClipboard.size(); j++) {
      DataKlok dk = instrumentClipboard.get(j);
      xOffset = Math.min(xOffset, dk.getKlokDataType().getBounds().x);
      yOffset = Math.min(yOffset, dk.getKlokDataType().getBounds().y);
    }
    for (int j = 0; j < kaderClipboard.size(); j++) {
      KaderController kader = kaderClipboard.get(j);
      xOffset = Math.min(xOffset, kader.getBounds().x);
      yOffset = Math.min(yOffset, kader.getBounds().y);
    }
    for (int j = 0; j < imageClipboard.size(); j++) {
      BgImgController bgImg = imageClipboard.get(j);
      xOffset = Math.min(xOffset, bgImg.getBounds().x);
      yOffset = Math.min(yOffset, bgImg.getBounds().y);
    }

    int maxOrder = getMaxKaderAndImagesOrder();
    // paste Kaders
    for (int i = 0; i < kaderClipboard.size(); i++) {
      KaderController kader = kaderClipboard.get(i);
      Rectangle prevBounds = kader.getBounds();
      // Example: an item at (40, 24), group offset (40, 16), pointer on screen at (520, 330) and
      // window at (400, 200) give x = 40 - 40 + 520 - 400 = 120 and y = 24 - 16 + 330 - 200 = 138,
      // which snap with gridSize 8 to (120, 136). Kaders and picture images then divide by
      // designRatio, because they store unscaled bounds; their width and height are kept.
      Rectangle bounds =
          new Rectangle((int) (1 / designRatio * snapValue(prevBounds.x - xOffset + p.x - getX())),
              (int) (1 / designRatio * snapValue(prevBounds.y - yOffset + p.y - getY())),
              prevBounds.width, prevBounds.height);

      if (isKaderOrImageOnPanel(bounds)) {
        KaderController newKader = new KaderController(kader);
        newKader.setBounds(bounds);
        // Example: clipboard order 2 with a current maximum of 5 gives 8.
        newKader.setOrder(kader.getOrder() + maxOrder + 1);
        newKader.lTimeSelected = -1l;
        panelKlokken.kaders.add(newKader);
      }
    }
    // paste Images
    for (int i = 0; i < imageClipboard.size(); i++) {
      BgImgController bgImg = imageClipboard.get(i);
      if (bgImg.getType() == BgImgController.TYPE_YML) {
        Rectangle prevBounds = bgImg.getBounds();
        Rectangle bounds =
            new Rectangle(snapValue(prevBounds.x - xOffset + p.x - getX()),
                snapValue(prevBounds.y - yOffset + p.y - getY()), prevBounds.width,
                prevBounds.height);

        if (isYMLOnPanel(bounds)) {
          BgImgController newBgImg =
              new BgImgController(this, bgImg.getFile(), bounds, 0, bgImg.getOrder() + maxOrder + 1);
          newBgImg.lTimeSelected = -1l;
          panelKlokken.addImage(newBgImg);
        }
      }
      else {
        Rectangle prevBounds = bgImg.getBounds();
        Rectangle bounds =
            new Rectangle((int) (1 / designRatio * snapValue(prevBounds.x - xOffset + p.x - getX())),
                (int) (1 / designRatio * snapValue(prevBounds.y - yOffset + p.y - getY())),
                prevBounds.width, prevBounds.height);

        if (isKaderOrImageOnPanel(bounds)) {
          BgImgController newBgImg =
              new BgImgController(this, bgImg.getFile(), bounds, 0, bgImg.getOrder() + maxOrder + 1);
          newBgImg.lTimeSelected = -1l;
          panelKlokken.addImage(newBgImg);
        }
      }
    }

    SortKadersAndImagesOrder();

    // paste Instruments

    for (int j = 0; j < instrumentClipboard.size(); j++) {
      DataKlok dkFrom = instrumentClipboard.get(j);
      Rectangle prevBounds = dkFrom.getKlokDataType().getBounds();
      Rectangle bounds =
          new Rectangle(snapValue(prevBounds.x - xOffset + p.x - getX()),
              snapValue(prevBounds.y - yOffset + p.y - getY()), prevBounds.width, prevBounds.height);

      if (isKlokOnPanel(bounds)) {
        try {
          DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
          DocumentBuilder builder = factory.newDocumentBuilder();

          // Each instrument is duplicated by writing it to XML and parsing it back through
          // BuildDataKlok at the new position, so the clipboard object itself is never placed.
          Document doc = builder.parse(new InputSource(new StringReader(dkFrom.toXML())));

          DataKlok dkTo = BuildDataKlok(doc.getFirstChild(), bounds.x, bounds.y);
          if (dkTo != null) {
            dkTo.getKlokDataType().setLocked(false);
            dkTo.getKlokDataType().lTimeSelected = -1;
            dkTo.setKlokBounds(bounds);
            addKlok(dkTo, false);
          }

        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
    // After the paste, KlokPanelManager checks instrument ids for uniqueness before the save is
    // requested.
    KlokPanelManager.getInstance().checkAndSetUniqueKlokIds();
    KlokPanelManager.getInstance().queuedSave();
    panelKlokken.repaint();
  }

  /**
   * Only the response DlgOptionPane.OK counts as confirmation. Any other value returns false.
   */
  public boolean showDeleteWarning(String msg, String title) {
    int response =
        DlgOptionPane.showConfirmDialog(this, labels.getString(msg), labels.getString(title),
            DlgOptionPane.BUTTONS_OK_CANCEL);

    if (response == DlgOptionPane.OK)
      return true;
    else
      return false;

  }

  void setStartscreen(boolean b) {
    // Only sets the flag and the menu check; no save is requested.
    panelPopupMenu.popupExtraOptions_Startscreen.setSelected(b);
    this.bStartscreen = b;
  }

  boolean isStartscreen() {
    return bStartscreen;
  }

  public void clearAll() {
    // Disposes the panel and every instrument; klokken itself keeps its entries.
    panelKlokken.dispose();
    for (DataKlok dk : klokken) {
      dk.dispose();
      dk = null;
    }
  }

  @Override
  public String getTitle() {
    // Reads the title for the current language index.
    return titles.get(LanguageManager.getInstance().getLanguageIndex());
  }

  private void initTitles() {
    for (int i = 0; i < LanguageManager.getInstance().getLanguages().size(); i++) {
      titles.add("");
    }
  }

  public void setTitles(ArrayList<String> _titles) {
    // Replaces the list itself, so the new list must have one entry per language for getTitle to
    // work.
    this.titles = _titles;
  }

  public ArrayList<String> getTitles() {
    return titles;
  }

  public void setID(int i) {
    id = i;
  }

  public int getId() {
    return id;
  }

  public void setOrder(int _order) {
    order = _order;
  }

  public int getOrder() {
    return this.order;
  }

  /**
   * Scales the content size and then adds the strip back, so the strip itself is never scaled.
   * Example at scale 1.5: 408x308 while editing gives 608x458, and 400x300 outside design mode
   * gives 600x450.
   */
  private Dimension DetermineFrameSize(double scale) {
    Dimension realDim =
        new Dimension(panelDimension.width - (editable ? DRAGEDGE : 0), panelDimension.height
            - (editable ? DRAGEDGE : 0));

    return new Dimension((int) (scale * realDim.width + (editable ? DRAGEDGE : 0)),
        (int) (scale * realDim.height + (editable ? DRAGEDGE : 0)));
  }

  /**
   * Renumbers from 0: FILL kaders first, then BOTH, then LINE. The image passes then overwrite one
   * another. The first numbers every image, the second gives picture images a number in a second
   * block, and the third gives TYPE_YML images one in a third block. Example: two kaders with
   * images [picture, YML] end as 0, 1, 4 and 7.
   */
  public void ResetKaderAndImageOrder() {

    int theOrder = 0;

    for (int j = 0; j < panelKlokken.getKaders().size(); j++) {
      KaderController kader = panelKlokken.getKaders().get(j);
      if (kader.getKaderType() == KaderController.KaderType.FILL) {
        kader.setOrder(theOrder);
        theOrder++;
      }
    }

    for (int j = 0; j < panelKlokken.getKaders().size(); j++) {
      KaderController kader = panelKlokken.getKaders().get(j);
      if (kader.getKaderType() == KaderController.KaderType.BOTH) {
        kader.setOrder(theOrder);
        theOrder++;
      }
    }
    for (int j = 0; j < panelKlokken.getKaders().size(); j++) {
      KaderController kader = panelKlokken.getKaders().get(j);
      if (kader.getKaderType() == KaderController.KaderType.LINE) {
        kader.setOrder(theOrder);
        theOrder++;
      }
    }

    for (int j = 0; j < panelKlokken.getImages().size(); j++) {
      BgImgController img = panelKlokken.getImages().get(j);
      img.setOrder(theOrder);
      theOrder++;
    }

    for (int j = 0; j < panelKlokken.getImages().size(); j++) {
      BgImgController img = panelKlokken.getImages().get(j);
      if (img.getType() == BgImgController.TYPE_IMG) {
        img.setOrder(theOrder);
      }
      theOrder++;
    }
    for (int j = 0; j < panelKlokken.getImages().size(); j++) {
      BgImgController img = panelKlokken.getImages().get(j);
      if (img.getType() == BgImgController.TYPE_YML) {
        img.setOrder(theOrder);
      }
      theOrder++;
    }
  }

  /**
   * Closes gaps in the shared order. Walking up from 0, any number that no element uses makes
   * every higher element drop by one, and the same number is tried again. Example: {0, 2, 5}
   * becomes {0, 1, 2}. Elements that share a number keep sharing it. It also clears bAllowUndo,
   * which ends undo of a cut.
   */
  private void SortKadersAndImagesOrder() {
    bAllowUndo = false;
    int maxOrder = getMaxKaderAndImagesOrder();
    int theOrder = 0;
    while (theOrder < maxOrder) {
      boolean bFound = false;
      for (int j = 0; j < panelKlokken.getKaders().size() && !bFound; j++) {
        KaderController kader = panelKlokken.getKaders().get(j);
        if (kader.getOrder() == theOrder) {
          bFound = true;
        }
      }
      for (int j = 0; j < panelKlokken.getImages().size() && !bFound; j++) {
        BgImgController img = panelKlokken.getImages().get(j);
        if (img.getOrder() == theOrder) {
          bFound = true;
        }
      }
      if (bFound) {
        theOrder++;
      }
      else {
        maxOrder--;
        for (int i = 0; i < panelKlokken.getKaders().size(); i++) {
          KaderController kader = panelKlokken.getKaders().get(i);
          if (kader.getOrder() > theOrder) {
            kader.setOrder(kader.getOrder() - 1);
          }
        }
        for (int i = 0; i < panelKlokken.getImages().size(); i++) {
          BgImgController img = panelKlokken.getImages().get(i);
          if (img.getOrder() > theOrder) {
            img.setOrder(img.getOrder() - 1);
          }
        }
      }
    }
  }

  /**
   * Returns -1 when there are no kaders or images, so a new element gets order 0.
   */
  private int getMaxKaderAndImagesOrder() {
    int maxOrder = -1;

    for (int j = 0; j < panelKlokken.getKaders().size(); j++) {
      KaderController kader = panelKlokken.getKaders().get(j);
      if (kader.getOrder() > maxOrder) {
        maxOrder = kader.getOrder();
      }
    }
    for (int j = 0; j < panelKlokken.getImages().size(); j++) {
      BgImgController img = panelKlokken.getImages().get(j);
      if (img.getOrder() > maxOrder) {
        maxOrder = img.getOrder();
      }
    }
    return maxOrder;
  }

  /**
   * True once the pointer is DRAGEDGE or more from the press point on either axis. Example with a
   * press at (100, 100): x 108 gives true and x 107 gives false.
   */
  private boolean isPanelDragged(Point dragLocation, MouseEvent e) {
    return e.getX() <= dragLocation.x - DRAGEDGE || e.getX() >= dragLocation.x + DRAGEDGE
        || e.getY() <= dragLocation.y - DRAGEDGE || e.getY() >= dragLocation.y + DRAGEDGE;
  }

  // SELECTION DEFINED BY USER FEEDBACK

  private void doSelectionBasedOnInstrument(DataKlok dk) {
    // Alt adds this instrument without changing an existing timestamp. Ctrl toggles it. Shift
    // selects everything between the last selected element and this one, then stamps this one 10
    // ms later so it counts as the newest. With no modifier, only this one is selected.
    KlokDataType kdt = dk.getKlokDataType();
    if (KeyboardActions.getInstance().bAltPressed) {
      kdt.lTimeSelected = kdt.lTimeSelected == -1 ? System.currentTimeMillis() : kdt.lTimeSelected;
    }
    else if (KeyboardActions.getInstance().bCtrlPressed) {
      kdt.lTimeSelected = kdt.lTimeSelected == -1 ? System.currentTimeMillis() : -1;
    }
    else if (KeyboardActions.getInstance().bShiftPressed) {
      // handleShift
      Element eSelected = new Element();
      eSelected.SetDataKlok(dk);
      selectAllInBounds(eSelected);
      kdt.lTimeSelected = System.currentTimeMillis() + 10;
    }
    else {
      // No modifier, select only this one
      deSelectOther(kdt);
      kdt.lTimeSelected = System.currentTimeMillis();
    }
    kdt.DoUpdateForDesignMode();
    panelKlokken.repaint();
  }

  private void doSelectionBasedOnPanel(Point p) {
    // Acts on the topmost of the kader and the image under p, compared by order. Ctrl toggles it,
    // and Shift does a range selection as for instruments. Without either key nothing changes, and
    // nothing happens if neither element is under p.
    KaderController kader = isOverKader(p);
    BgImgController bgImg = isOverBackgroundImage(p);
    if (kader == null && bgImg == null) {
      return;
    }
    int kaderOrder = kader != null ? kader.getOrder() : -1;
    int bgImgOrder = bgImg != null ? bgImg.getOrder() : -1;

    if (KeyboardActions.getInstance().bCtrlPressed) {
      if (kaderOrder > bgImgOrder) {
        if (kader != null) {
          kader.lTimeSelected = kader.lTimeSelected == -1 ? System.currentTimeMillis() : -1;
        }
      }
      else {
        if (bgImg != null) {
          bgImg.lTimeSelected = bgImg.lTimeSelected == -1 ? System.currentTimeMillis() : -1;
        }
      }
    }
    else if (KeyboardActions.getInstance().bShiftPressed) {
      // handleShift
      Element eSelected = new Element();
      if (kaderOrder > bgImgOrder) {
        eSelected.SetKader(kader);
        selectAllInBounds(eSelected);
        kader.lTimeSelected = System.currentTimeMillis() + 10;
      }
      else {
        eSelected.SetBgImage(bgImg);
        selectAllInBounds(eSelected);
        bgImg.lTimeSelected = System.currentTimeMillis() + 10;
      }
    }
    panelKlokken.repaint();
  }

  private void selectAllInBounds(Element eNowSelected) {
    // Searches the rectangle spanning the newly selected element and the last selected one, or
    // just the new element when nothing was selected. Example: last (0, 0, 32, 32) and new (96,
    // 64, 32, 32) give (0, 0, 128, 96). Instruments are taken when they overlap it, kaders and
    // images only when they lie fully inside. Elements already selected keep their timestamps.
    Element eLastSelected = getLastSelectedElement();
    int searchX = eNowSelected.getBounds().x;
    int searchY = eNowSelected.getBounds().y;
    int searchWidth = eNowSelected.getBounds().width;
    int searchHeight = eNowSelected.getBounds().height;

    if (eLastSelected.isValid()) {
      searchX = Math.min(eNowSelected.getBounds().x, eLastSelected.getBounds().x);
      searchY = Math.min(eNowSelected.getBounds().y, eLastSelected.getBounds().y);
      searchWidth =
          Math.max(eNowSelected.getBounds().x + eNowSelected.getBounds().width,
              eLastSelected.getBounds().x + eLastSelected.getBounds().width)
              - searchX;
      searchHeight =
          Math.max(eNowSelected.getBounds().y + eNowSelected.getBounds().height,
              eLastSelected.getBounds().y + eLastSelected.getBounds().height)
              - searchY;
    }
    Rectangle searchBounds = new Rectangle(searchX, searchY, searchWidth, searchHeight);

    for (int i = 0; i < klokken.size(); i++) {
      KlokDataType kdt = klokken.get(i).getKlokDataType();
      if (kdt.lTimeSelected == -1 && searchBounds.intersects(kdt.getBounds())) {
        kdt.lTimeSelected = System.currentTimeMillis();
        kdt.DoUpdateForDesignMode();
      }
    }
    for (int i = 0; i < panelKlokken.kaders.size(); i++) {
      KaderController kader = panelKlokken.kaders.get(i);
      if (kader.lTimeSelected == -1 && searchBounds.contains(kader.getBounds())) {
        kader.lTimeSelected = System.currentTimeMillis();
      }
    }
    for (int i = 0; i < panelKlokken.bgImages.size(); i++) {
      BgImgController bgImg = panelKlokken.bgImages.get(i);
      if (bgImg.lTimeSelected == -1 && searchBounds.contains(bgImg.getBounds())) {
        bgImg.lTimeSelected = System.currentTimeMillis();
      }
    }
  }

  private Element getLastSelectedElement() {
    // Returns the element with the latest timestamp across instruments, kaders and images; on a
    // tie, the first one found is kept. The result is invalid when nothing is selected.
    long lLastSelectedTime = -1;
    Element lastElement = new Element();
    for (int i = 0; i < klokken.size(); i++) {
      DataKlok dk = klokken.get(i);
      if (dk.getKlokDataType().lTimeSelected > lLastSelectedTime) {
        lLastSelectedTime = dk.getKlokDataType().lTimeSelected;
        lastElement.SetDataKlok(dk);
      }
    }
    for (int i = 0; i < panelKlokken.kaders.size(); i++) {
      KaderController kader = panelKlokken.kaders.get(i);
      if (kader.lTimeSelected > lLastSelectedTime) {
        lLastSelectedTime = kader.lTimeSelected;
        lastElement.SetKader(kader);
      }
    }
    for (int i = 0; i < panelKlokken.bgImages.size(); i++) {
      BgImgController bgImg = panelKlokken.bgImages.get(i);
      if (bgImg.lTimeSelected > lLastSelectedTime) {
        lLastSelectedTime = bgImg.lTimeSelected;
        lastElement.SetBgImage(bgImg);
      }
    }
    return lastElement;
  }

  /**
   * Holds at most one of an instrument, a kader or an image; each setter clears the other two.
   * getOrder returns -1 for an instrument or when empty.
   */
  private class Element {
    private DataKlok dk = null;
    private KaderController kader = null;
    private BgImgController bgImg = null;

    public Element() {

    }

    public void SetDataKlok(DataKlok _dk) {
      dk = _dk;
      kader = null;
      bgImg = null;
    }

    public void SetKader(KaderController _kader) {
      kader = _kader;
      dk = null;
      bgImg = null;
    }

    public void SetBgImage(BgImgController _bgImg) {
      bgImg = _bgImg;
      dk = null;
      kader = null;
    }

    public DataKlok GetDataKlok() {
      return dk;
    }

    public KaderController GetKader() {
      return kader;
    }

    public BgImgController GetBgImage() {
      return bgImg;
    }

    public Rectangle getBounds() {
      if (dk != null)
        return dk.getKlokDataType().getBounds();
      if (kader != null)
        return kader.getBounds();
      if (bgImg != null)
        return bgImg.getBounds();
      return null;
    }

    public int getOrder() {
      if (kader != null)
        return kader.getOrder();
      if (bgImg != null)
        return bgImg.getOrder();
      return -1;
    }

    public boolean isValid() {
      return dk != null || kader != null || bgImg != null;
    }
  }

  public void checkElementsIntersecting(Rectangle bounds) {
    // Adds every instrument that overlaps bounds to the selection; existing selections are not
    // cleared.
    for (int i = 0; i < klokken.size(); i++) {
      KlokDataType kdt = klokken.get(i).getKlokDataType();
      if (kdt.getBounds().intersects(bounds)) {
        kdt.lTimeSelected = System.currentTimeMillis();
        kdt.DoUpdateForDesignMode();
      }
    }
  }

  public void deSelectAll() {
    deSelectOther(null);
  }

  /**
   * Clears every selection except activeKDT, which is compared by getID, so another instrument
   * sharing that id also stays selected. Kaders and images are always cleared. Passing null clears
   * everything. The panel repaints only when something changed.
   */
  public void deSelectOther(KlokDataType activeKDT) {

    boolean somethingWasDeselected = false;

    for (int i = 0; i < klokken.size(); i++) {
      KlokDataType kdt = klokken.get(i).getKlokDataType();
      if (kdt.lTimeSelected > -1 && (activeKDT == null || activeKDT.getID() != kdt.getID())) {
        kdt.lTimeSelected = -1;
        kdt.DoUpdateForDesignMode();
        somethingWasDeselected = true;
      }
    }
    for (int i = 0; i < panelKlokken.kaders.size(); i++) {
      KaderController kader = panelKlokken.kaders.get(i);
      if (kader.lTimeSelected > -1) {
        kader.lTimeSelected = -1;
        somethingWasDeselected = true;
      }
    }
    for (int i = 0; i < panelKlokken.bgImages.size(); i++) {
      BgImgController bgImage = panelKlokken.bgImages.get(i);
      if (bgImage.lTimeSelected > -1) {
        bgImage.lTimeSelected = -1;
        somethingWasDeselected = true;
      }
    }

    if (somethingWasDeselected)
      panelKlokken.repaint();
  }

  public void moveAll(Point pDiffSnapped) {
    // Works in two passes: every selected element is checked first, and the move happens only if
    // all of them fit, so a group moves whole or not at all. Kaders and picture images move by the
    // offset divided by designRatio, since they store unscaled bounds; instruments and TYPE_YML
    // images move by the raw offset, and instruments are checked with isNewPositionFree. Example:
    // ratio 2 and offset (16, 8) move a kader's stored position by (8, 4).
    if (pDiffSnapped == null) {
      return;
    }

    // check if the move is valid;
    boolean validMove = true;
    for (int i = 0; i < panelKlokken.kaders.size() && validMove; i++) {
      KaderController kader = panelKlokken.kaders.get(i);
      if (kader.lTimeSelected != -1) {
        Rectangle newBounds = new Rectangle(kader.getBounds());
        newBounds.setLocation(newBounds.getLocation().x + (int) (pDiffSnapped.x * (1 / designRatio)), newBounds.getLocation().y + (int) (pDiffSnapped.y * (1 / designRatio)));
        if (!isKaderOrImageOnPanel(newBounds)) {
          validMove = false;
        }
      }
    }
    for (int i = 0; i < panelKlokken.bgImages.size() && validMove; i++) {
      BgImgController bgImg = panelKlokken.bgImages.get(i);
      if (bgImg.getType() == BgImgController.TYPE_YML) {
        if (bgImg.lTimeSelected != -1) {
          Rectangle newBounds = new Rectangle(bgImg.getBounds());
          newBounds.setLocation(newBounds.getLocation().x + pDiffSnapped.x, newBounds.getLocation().y + pDiffSnapped.y);
          if (!isYMLOnPanel(newBounds)) {
            validMove = false;
          }
        }
      }
      else {
        if (bgImg.lTimeSelected != -1) {
          Rectangle newBounds = new Rectangle(bgImg.getBounds());
          newBounds.setLocation(newBounds.getLocation().x + (int) (pDiffSnapped.x * (1 / designRatio)), newBounds.getLocation().y + (int) (pDiffSnapped.y * (1 / designRatio)));
          if (!isKaderOrImageOnPanel(newBounds)) {
            validMove = false;
          }
        }
      }
    }
    for (int i = 0; i < klokken.size() && validMove; i++) {
      KlokDataType kdt = klokken.get(i).getKlokDataType();
      if (kdt.lTimeSelected != -1) {
        if (!kdt.isNewPositionFree(kdt.getLocation().x + pDiffSnapped.x, kdt.getLocation().y + pDiffSnapped.y)) {
          validMove = false;
        }
      }
    }

    if (validMove) {
      // perform move
      int i = 0, j = 0;
      for (i = 0; i < panelKlokken.kaders.size(); i++) {
        KaderController kader = panelKlokken.kaders.get(i);
        if (kader.lTimeSelected != -1) {
          kader.setLocation(kader.getLocation().x + (int) (pDiffSnapped.x * (1 / designRatio)), kader.getLocation().y + (int) (pDiffSnapped.y * (1 / designRatio)));
        }
      }
      for (j = 0; j < panelKlokken.bgImages.size(); j++) {
        BgImgController bgImg = panelKlokken.bgImages.get(j);
        if (bgImg.lTimeSelected != -1) {
          if (bgImg.getType() == BgImgController.TYPE_YML) {
            bgImg.setLocation(bgImg.getLocation().x + pDiffSnapped.x, bgImg.getLocation().y + pDiffSnapped.y);
          }
          else {
            bgImg.setLocation(bgImg.getLocation().x + (int) (pDiffSnapped.x * (1 / designRatio)), bgImg.getLocation().y + (int) (pDiffSnapped.y * (1 / designRatio)));
          }
        }
      }
      for (int k = 0; k < klokken.size(); k++) {
        KlokDataType kdt = klokken.get(k).getKlokDataType();
        if (kdt.lTimeSelected != -1) {
          kdt.setLocation(kdt.getLocation().x + pDiffSnapped.x, kdt.getLocation().y + pDiffSnapped.y);
          kdt.DoUpdateForDesignMode();
        }
      }
      // After the loops, i and j hold the list sizes, so the panel repaints whenever any kader or
      // image exists.
      if (i != 0 || j != 0) {
        panelKlokken.repaint();
      }
      KlokPanelManager.getInstance().queuedSave();
    }
  }

  private boolean isKaderOrImageOnPanel(Rectangle bounds) {
    // The allowed area is the dialog minus the DRAGEDGE strip, converted to stored units by
    // dividing by designRatio. Example: a 408x308 window at ratio 2 allows x + width up to 200 and
    // y + height up to 150.
    return bounds.x >= 0 && bounds.y >= 0 && bounds.x + bounds.width <= (1 / designRatio) * (getWidth() - DRAGEDGE) && bounds.y + bounds.height <= (1 / designRatio) * (getHeight() - DRAGEDGE);
  }

  private boolean isYMLOnPanel(Rectangle bounds) {
    // Same check in on-screen units, used for TYPE_YML images.
    return bounds.x >= 0 && bounds.y >= 0 && bounds.x + bounds.width <= getWidth() - DRAGEDGE && bounds.y + bounds.height <= getHeight() - DRAGEDGE;
  }

  private boolean isKlokOnPanel(Rectangle bounds) {
    // Instrument version, identical in effect to isYMLOnPanel.
    return bounds.x >= 0 && bounds.y >= 0 && bounds.x + bounds.width <= getWidth() - DRAGEDGE && bounds.y + bounds.height <= getHeight() - DRAGEDGE;
  }

  @Override
  public void mouseClicked(MouseEvent e) {

  }

  /**
   * Set once a drag actually moves or resizes a grabbed element; mouseReleased then skips click
   * handling.
   */
  private boolean bSomethingMovedOrResized = false;

  @Override
  public void mousePressed(MouseEvent e) {
    // Records the window origin for click detection. A right press cancels any border drag or
    // grabbed element and opens the popup. In design mode, a left press first tries to grab an
    // element handle, in the order image resize, kader resize, image move, kader move, and returns
    // on the first hit, so the border flags stay false. Otherwise a left press within 16 pixels of
    // the right or bottom edge starts a border drag.
    dragPanelLocation = new Point(this.getBounds().x, this.getBounds().y);
    bSomethingMovedOrResized = false;
    if (e.getButton() == MouseEvent.BUTTON3) {
      draggingX = false;
      draggingY = false;

      bgImg2Resize = null;
      bgImg2Move = null;

      kader2Resize = null;
      kader2Move = null;

      doPopupMenuThingies(e.getPoint());
      bPopupMenuActivated = true;
      return;
    }
    dragLocation = e.getPoint();

    try {
      if (editable) {
        bgImg2Resize = isOverBackgroundImageResize(e.getPoint());
        if (bgImg2Resize != null) {
          return; // pop out
        }
        kader2Resize = isOverKaderResize(e.getPoint());
        if (kader2Resize != null) {
          return; // pop out
        }

        bgImg2Move = isOverBackgroundImageMove(e.getPoint());
        if (bgImg2Move != null) {
          return; // pop out
        }
        kader2Move = isOverKaderMove(e.getPoint());
        if (kader2Move != null) {
          return; // pop out
        }
      }

      if (e.getButton() == MouseEvent.BUTTON1) {

        if (e.getPoint().getX() < this.getWidth()) {
          // NEAR X BORDER
          if (e.getPoint().getX() > this.getWidth() - 16) {
            draggingX = true;
          }
        }
        if (e.getPoint().getY() < this.getHeight()) {
          // NEAR Y BORDER
          if (e.getPoint().getY() > this.getHeight() - 16) {
            draggingY = true;
          }
        }
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  @Override
  public void mouseReleased(MouseEvent e) {

    draggingX = false;
    draggingY = false;
    bPanelDragUnlocked = false;
    getInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    // Counts as a click only for the left button, and only when the window moved less than
    // DRAGEDGE on both axes. A grabbed handle is released: if it moved or resized something, the
    // click ends there; otherwise the release is handled as a plain click below.
    if (e.getButton() == MouseEvent.BUTTON1 && (!draggingX && !draggingY) && Math.abs(dragPanelLocation.x - getBounds().x) < DRAGEDGE && Math.abs(dragPanelLocation.y - getBounds().y) < DRAGEDGE) {

      if (bgImg2Resize != null) {
        bgImg2Resize = null;
        if (bSomethingMovedOrResized) {
          return;
        }
      }
      if (bgImg2Move != null) {
        bgImg2Move = null;
        if (bSomethingMovedOrResized) {
          return;
        }
      }
      if (kader2Resize != null) {
        kader2Resize = null;
        if (bSomethingMovedOrResized) {
          return;
        }
      }
      if (kader2Move != null) {
        kader2Move = null;
        if (bSomethingMovedOrResized) {
          return;
        }
      }

      // A plain click in design mode, with no modifier, opens FrameSelectKlok to add an instrument
      // at the snapped point. This is skipped when a rectangle of the default "Digitaal" size at
      // that point would touch an instrument or reach more than 8 pixels past the dialog size.
      // Only one FrameSelectKlok is open at a time. Ctrl or Shift select kaders and images
      // instead, and Alt does nothing.
      if (editable && !(KeyboardActions.getInstance().bAltPressed)) {
        if (!(KeyboardActions.getInstance().bCtrlPressed || KeyboardActions.getInstance().bShiftPressed)) {

          boolean intersected = false;

          Dimension d = KlokType.getDefaultDimension("Digitaal");

          Rectangle newKlokBounds =
              new Rectangle(snapValue(e.getX()), snapValue(e.getY()), d.width, d.height);

          for (int z = 0; z < klokken.size(); z++) {
            KlokDataType tempKlok = klokken.get(z).getKlokDataType();
            if (tempKlok.getBounds().intersects(newKlokBounds)) {
              intersected = true;
            }
          }

          Rectangle iBounds = getInstance().getBounds();
          if (iBounds.width + 8 < newKlokBounds.getX() + newKlokBounds.getWidth()
              || iBounds.height + 8 < newKlokBounds.getY() + newKlokBounds.getHeight()) {
            intersected = true;
          }

          if (!intersected) {
            if (frameSelectKlok == null || !frameSelectKlok.isVisible()) {
              GraphicsConfiguration gc = getInstance().getGraphicsConfiguration();
              frameSelectKlok = new FrameSelectKlok(getInstance(), e.getPoint(), gc, klokken);
              frameSelectKlok.setVisible(true);
            }
          }
        }
        else {
          doSelectionBasedOnPanel(e.getPoint());
        }
      }
    }
    // Requests a save after any release while the window can be dragged or is in design mode,
    // whether or not anything changed.
    if (dragable || editable) {
      KlokPanelManager.getInstance().queuedSave();
    }

  }

  @Override
  public void mouseEntered(MouseEvent e) {

  }

  @Override
  public void mouseExited(MouseEvent e) {

  }

  @Override
  public void mouseDragged(MouseEvent e) {

    // Drags are handled in priority order. A right-button drag cancels; in design mode, an Alt
    // drag moves the selection and a grabbed handle resizes or moves its element. Only otherwise
    // does the window move or resize, after the drag threshold.
    if (bPopupMenuActivated) {
      dragLocation = e.getPoint();
      bPopupMenuActivated = false;
    }

    if (SwingUtilities.isRightMouseButton(e)) {
      draggingX = false;
      draggingY = false;

      bgImg2Resize = null;
      bgImg2Move = null;

      kader2Resize = null;
      kader2Move = null;

      return;
    }

    if (dragable) {
      getInstance().setCursor(new Cursor(Cursor.MOVE_CURSOR));
    }

    if (editable) {
      if (KeyboardActions.getInstance().bAltPressed) {
        // The offset is snapped, and dragLocation advances only by the applied part, so the
        // remainder carries over. Example with gridSize 8: dragging from (100, 100) to (113, 103)
        // applies (8, 0), and dragLocation becomes (108, 100).
        int diffSnappedX = snapValue(e.getPoint().x - dragLocation.x);
        int diffSnappedY = snapValue(e.getPoint().y - dragLocation.y);
        if (diffSnappedX != 0 || diffSnappedY != 0) {
          Point pDiffSnapped = new Point(diffSnappedX, diffSnappedY);
          dragLocation.setLocation(dragLocation.x + pDiffSnapped.x, dragLocation.y + pDiffSnapped.y);
          moveAll(pDiffSnapped);
        }
        return;
      }
      if (bgImg2Resize != null) {
        if (bgImg2Resize.getType() == BgImgController.TYPE_YML) {
          int oldX = bgImg2Resize.getBounds().x;
          int oldY = bgImg2Resize.getBounds().y;
          int oldW = bgImg2Resize.getBounds().width;
          int oldH = bgImg2Resize.getBounds().height;
          // The new size is the snapped distance from the element's top-left corner to the
          // pointer. Zero or negative sizes, an unchanged size or a result off the panel are
          // ignored. The repaint covers the old and new areas with a small margin, and at least
          // 128 pixels each way.
          int newW = snapValue(e.getX() - oldX);
          int newH = snapValue(e.getY() - oldY);
          if (newW <= 0 || newH <= 0 || (newW == oldW && newH == oldH)) {
            return;
          }
          Dimension newSize = new Dimension(newW, newH);
          Rectangle newBounds = new Rectangle(oldX, oldY, newSize.width, newSize.height);
          if (!isYMLOnPanel(newBounds)) {
            return;
          }
          bSomethingMovedOrResized = true;
          bgImg2Resize.setSize(newSize);
          panelKlokken.repaint(oldX - 2, oldY - 2, Math.max(128, Math.max(newW, oldW) + 4), Math.max(128, Math.max(
              newH, oldH) + 4));
        }
        else {
          // Picture images are converted to screen units for snapping and back to stored units for
          // the new size. Example with gridSize 8 and ratio 2: stored x 10 and pointer x 120 give
          // oldX 20 and a new width of snap(100) = 96 on screen, stored as 48.
          int oldX = (int) (designRatio * bgImg2Resize.getBounds().x);
          int oldY = (int) (designRatio * bgImg2Resize.getBounds().y);
          int oldW = (int) (designRatio * bgImg2Resize.getBounds().width);
          int oldH = (int) (designRatio * bgImg2Resize.getBounds().height);
          int newW = snapValue(e.getX() - oldX);
          int newH = snapValue(e.getY() - oldY);
          if (newW <= 0 || newH <= 0 || (newW == oldW && newH == oldH)) {
            return;
          }
          Dimension newSize = new Dimension((int) (1 / designRatio * newW), (int) (1 / designRatio * newH));
          Rectangle newBounds = new Rectangle(bgImg2Resize.getBounds().x, bgImg2Resize.getBounds().y, newSize.width, newSize.height);
          if (!isKaderOrImageOnPanel(newBounds)) {
            return;
          }
          bSomethingMovedOrResized = true;
          bgImg2Resize.setSize(newSize);
          panelKlokken.repaint(oldX - 2, oldY - 2, Math.max(128, Math.max(newW, oldW) + 4), Math.max(128, Math.max(
              newH, oldH) + 4));
        }
        return;
      }
      else if (kader2Resize != null) {
        int oldX = (int) (designRatio * kader2Resize.getBounds().x);
        int oldY = (int) (designRatio * kader2Resize.getBounds().y);
        int oldW = (int) (designRatio * kader2Resize.getBounds().width);
        int oldH = (int) (designRatio * kader2Resize.getBounds().height);
        int newW = snapValue(e.getX() - oldX);
        int newH = snapValue(e.getY() - oldY);
        if (newW <= 0 || newH <= 0 || (newW == oldW && newH == oldH)) {
          return;
        }
        Dimension newSize = new Dimension((int) (1 / designRatio * newW), (int) (1 / designRatio * newH));
        Rectangle newBounds = new Rectangle(kader2Resize.getBounds().x, kader2Resize.getBounds().y, newSize.width, newSize.height);
        if (!isKaderOrImageOnPanel(newBounds)) {
          return;
        }
        bSomethingMovedOrResized = true;
        kader2Resize.setSize(newSize);
        panelKlokken.repaint(oldX - 2, oldY - 2, Math.max(128, Math.max(newW, oldW) + 4), Math.max(128, Math.max(
            newH, oldH) + 4));
        return;
      }
      else if (bgImg2Move != null) {
        if (bgImg2Move.getType() == BgImgController.TYPE_YML) {
          int oldX = bgImg2Move.getBounds().x;
          int oldY = bgImg2Move.getBounds().y;
          int oldW = bgImg2Move.getBounds().width;
          int oldH = bgImg2Move.getBounds().height;
          // The element's top-left corner jumps to the snapped pointer instead of keeping the grab
          // offset; for example, pointer (37, 50) gives (32, 48).
          int newX = snapValue(e.getX());
          int newY = snapValue(e.getY());
          if (newX == oldX && newY == oldY) {
            return;
          }
          Point newPoint = new Point(newX, newY);
          Rectangle newBounds = new Rectangle(newPoint.x, newPoint.y, oldW, oldH);
          if (!isYMLOnPanel(newBounds)) {
            return;
          }
          bSomethingMovedOrResized = true;
          bgImg2Move.setLocation(newPoint);
          panelKlokken.repaint(Math.min(oldX, newX) - 64, Math.min(oldY, newY) - 64, oldW + Math.abs(oldX - newX)
              + 128, oldH + Math.abs(oldY - newY) + 128);
        }
        else {
          int oldX = (int) (designRatio * bgImg2Move.getBounds().x);
          int oldY = (int) (designRatio * bgImg2Move.getBounds().y);
          int oldW = (int) (designRatio * bgImg2Move.getBounds().width);
          int oldH = (int) (designRatio * bgImg2Move.getBounds().height);
          int newX = snapValue(e.getX());
          int newY = snapValue(e.getY());
          if (newX == oldX && newY == oldY) {
            return;
          }
          Point newPoint = new Point((int) (1 / designRatio * newX), (int) (1 / designRatio * newY));
          Rectangle newBounds =
              new Rectangle(newPoint.x, newPoint.y, (int) (1 / designRatio * oldW), (int) (1 / designRatio * oldH));
          if (!isKaderOrImageOnPanel(newBounds)) {
            return;
          }
          bSomethingMovedOrResized = true;
          bgImg2Move.setLocation(newPoint);
          panelKlokken.repaint(Math.min(oldX, newX) - 64, Math.min(oldY, newY) - 64, oldW + Math.abs(oldX - newX)
              + 128, oldH + Math.abs(oldY - newY) + 128);
        }
        return;
      }
      else if (kader2Move != null) {
        int oldX = (int) (designRatio * kader2Move.getBounds().x);
        int oldY = (int) (designRatio * kader2Move.getBounds().y);
        int oldW = (int) (designRatio * kader2Move.getBounds().width);
        int oldH = (int) (designRatio * kader2Move.getBounds().height);
        int newX = snapValue(e.getX());
        int newY = snapValue(e.getY());
        if (newX == oldX && newY == oldY) {
          return;
        }
        Point newPoint = new Point((int) (1 / designRatio * newX), (int) (1 / designRatio * newY));
        Rectangle newBounds = new Rectangle(newPoint.x, newPoint.y, (int) (1 / designRatio * oldW), (int) (1 / designRatio * oldH));
        if (!isKaderOrImageOnPanel(newBounds)) {
          return;
        }
        bSomethingMovedOrResized = true;
        kader2Move.setLocation(newPoint);
        panelKlokken.repaint(Math.min(oldX, newX) - 64, Math.min(oldY, newY) - 64, oldW + Math.abs(oldX - newX)
            + 128, oldH + Math.abs(oldY - newY) + 128);
        return;
      }
    }

    // Once unlocked, the window follows the pointer: the new origin is the screen pointer minus
    // the press point. A border drag resizes only in design mode and only when the window is
    // resizable; otherwise the window moves if it is draggable.
    if (!bPanelDragUnlocked) {
      bPanelDragUnlocked = isPanelDragged(dragLocation, e);
    }
    if (bPanelDragUnlocked) {
      int newX = e.getXOnScreen() - dragLocation.x;
      int newY = e.getYOnScreen() - dragLocation.y;

      if (draggingX || draggingY) {
        // ONLY RESIZE IN EDIT MODE
        if (editable) {
          if (isResizable()) {
            dragResize(e, true);
          }
        }
      }

      else {
        if (dragable) {
          setPanelBounds(newX, newY, panelDimension.width, panelDimension.height);
        }
      }
    }
  }

  @Override
  public void mouseMoved(MouseEvent e) {
    // Resets the cursor. In design mode it shows a resize cursor over the DRAGEDGE strip (corner,
    // bottom or right edge); tablet panels keep the default cursor there.
    getInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    if (editable) {
      if (e.getX() > (getWidth() - DRAGEDGE) && e.getY() > (getHeight() - DRAGEDGE)) {
        if(panelType!=DataschermenAndServerFunctions.DataschermType.TYPE_TABLET) getInstance().setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
      }
      else if (e.getY() > (getHeight() - DRAGEDGE)) {
        if(panelType!=DataschermenAndServerFunctions.DataschermType.TYPE_TABLET) getInstance().setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
      }
      else if (e.getX() > (getWidth() - DRAGEDGE)) {
        if(panelType!=DataschermenAndServerFunctions.DataschermType.TYPE_TABLET) getInstance().setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
      }
      else
        getInstance().setCursor(Cursor.getDefaultCursor());
    }
    else
      getInstance().setCursor(Cursor.getDefaultCursor());
  }
}
