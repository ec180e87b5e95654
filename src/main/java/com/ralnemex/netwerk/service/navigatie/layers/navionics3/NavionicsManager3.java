package com.ralnemex.netwerk.service.navigatie.layers.navionics3;

import com.ralnemex.netwerk.general.FileFunctions;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.gui.settings.chart.SettingsPanelChart;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.ProjectionNavionics;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Singleton over the native chart engine bound by NavionicsInterface3. It keeps the chart list
 * (hard disk charts under the profile's maps folder, card reader charts on other drives) with the
 * safety depth and depth contour in navionics3.xml, and passes position, rotation, zoom, night
 * mode and language to the engine. The engine renders a square pixel buffer of getRenderSize()
 * and reports each finished render through the render callback, which is handed on to the
 * LayerController.
 */
public class NavionicsManager3 {
	/** Name of the native library (navionics3.dll, libnavionics3.so). */
	public static final String LIBRARY_NAME = "navionics3";
	/** Side of the square RGB 5-6-5 pixel buffer the engine renders. */
	public static final int RENDER_SIZE = 2048;
	public static final String XML_FILE = "navionics3.xml";

	private static NavionicsManager3 _instance = null;

	private NavionicsInterface3 navionics = null;
	private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	private final ArrayList<NavionicsMap3> chartList = new ArrayList<NavionicsMap3>();
	private LayerController layerController = null;

	// JNA only keeps a callback alive while Java holds it.
	private final NavionicsInterface3.RenderCallback renderCallback = new NavionicsInterface3.RenderCallback() {
		@Override
		public void renderCallback(float _fZoomLevel, int _iRotation, double _dLatitude, double _dLongitude) {
			zoomLevel = _fZoomLevel;
			rotation = _iRotation;
			latitude = _dLatitude;
			longitude = _dLongitude;
			LayerController lc = layerController;
			if (lc != null) {
				lc.setNewRenderUpdate(_fZoomLevel, _iRotation, _dLatitude, _dLongitude);
			}
		}
	};
	private final NavionicsInterface3.SubscriptionCallback subscriptionCallback = new NavionicsInterface3.SubscriptionCallback() {
		@Override
		public void subscriptionCallback(String _sTitle, String _sChartCode, String _sCopyDate, boolean _bIsValidForBiz, String _sExpirationDate, int _lStatus) {
			SetSubscription(_sTitle, _sChartCode, _sCopyDate, _bIsValidForBiz, _sExpirationDate, _lStatus);
		}
	};

	private volatile boolean bChartChanged = true;
	private volatile boolean bUpdateNavionicsCharts = true;
	private int iLanguageId = 0;
	private float fSafetyDepth = 2;
	private float fDepthContour = 5;
	private boolean bNightMode = false;
	private volatile float zoomLevel = ProjectionNavionics.ZOOMLEVELS[0];
	private volatile int rotation = 0;
	private volatile double latitude = 0;
	private volatile double longitude = 0;
	private double[] activeNavionicsObject = null;

	private NavionicsManager3() {
	}

	public static synchronized NavionicsManager3 getInstance() {
		if (_instance == null) {
			_instance = new NavionicsManager3();
		}
		return _instance;
	}

	/**
	 * Loads the engine, reads navionics3.xml, finds and loads the charts and shows the start
	 * position and zoom level of the navigation settings.
	 */
	public void InitializeNavionicsSettingsAndCharts() {
		try {
			if (navionics == null) {
				navionics = Native.load(LIBRARY_NAME, NavionicsInterface3.class);
				navionics.Init(iLanguageId, renderCallback, subscriptionCallback, getMapsPath());
			}
		} catch (Throwable t) {
			System.err.println("Navionics engine " + LIBRARY_NAME + " not loaded: " + t.getMessage());
			navionics = null;
			return;
		}
		LoadXML();
		navionics.SetSafetyDepth(fSafetyDepth);
		navionics.SetDepthContour(fDepthContour);
		navionics.SetNightMode(bNightMode);
		for (NavionicsMap3 nm3 : new ArrayList<NavionicsMap3>(chartList)) {
			// A chart whose files could not be deleted before is tried again; it leaves the list
			// once they are gone.
			if (nm3.delete) {
				boolean bDeleted;
				try {
					bDeleted = FileFunctions.deleteRecursive(new File(nm3.chartPath));
				} catch (Exception ex) {
					bDeleted = false;
				}
				if (bDeleted || !new File(nm3.chartPath).exists()) {
					chartList.remove(nm3);
				}
			} else if (nm3.selected) {
				LoadChart(nm3, false);
			}
		}
		FindNewCharts();
		int zoomIndex = Math.max(0, Math.min(ProjectionNavionics.ZOOMLEVELS.length - 1, NavigatieSettings.getInstance().getStartupZoomLevel()));
		navionics.UpdateAll(ProjectionNavionics.ZOOMLEVELS[zoomIndex], 0, NavigatieSettings.getInstance().getDefaultLatCenter(), NavigatieSettings.getInstance().getDefaultLonCenter());
		SaveXML();
	}

	/**
	 * Called every second: while updates are allowed, adds charts that appeared (a card put in,
	 * a folder copied into maps) and drops card reader charts whose drive is gone.
	 */
	public void UpdateNavionicsCharts() {
		if (navionics == null || !bUpdateNavionicsCharts) {
			return;
		}
		boolean bChanged = false;
		for (NavionicsMap3 nm3 : new ArrayList<NavionicsMap3>(chartList)) {
			if (nm3.chartType == NavionicsMap3.TYPE_READER && !new File(nm3.chartPath).exists()) {
				if (nm3.loaded) {
					UnloadChart(nm3, false);
				}
				chartList.remove(nm3);
				bChanged = true;
			}
		}
		if (FindNewCharts() || bChanged) {
			FireUpdateChartListEvent();
		}
	}

	private boolean FindNewCharts() {
		int iCount = chartList.size();
		File[] maps = new File(getMapsPath()).listFiles();
		if (maps != null) {
			for (File f : maps) {
				if (f.isDirectory()) {
					FindAndLoadNewCharts(f.getPath(), NavionicsMap3.TYPE_HDD);
				}
			}
		}
		String sProfileRoot = rootOf(Utils.getUserProfilePath());
		String sAppRoot = rootOf(Utils.getApplicationPath());
		File[] roots = File.listRoots();
		if (roots != null) {
			for (File root : roots) {
				String sRoot = normalizePath(root.getPath());
				if (!sRoot.equals(sProfileRoot) && !sRoot.equals(sAppRoot) && root.canRead()) {
					FindAndLoadNewCharts(sRoot, NavionicsMap3.TYPE_READER);
				}
			}
		}
		return chartList.size() != iCount;
	}

	/**
	 * Adds the folder as a chart of the given type when it is not in the list yet. The engine is
	 * asked to load it to learn whether it holds a chart; it stays loaded only when selected.
	 */
	public void FindAndLoadNewCharts(String sPath, int iChartType) {
		if (sPath == null || !new File(sPath).isDirectory()) {
			return;
		}
		String sChartPath = normalizePath(sPath);
		for (NavionicsMap3 nm3 : chartList) {
			if (nm3.chartPath.equals(sChartPath)) {
				return;
			}
		}
		NavionicsMap3 nm3 = new NavionicsMap3();
		nm3.chartPath = sChartPath;
		nm3.chartType = iChartType;
		chartList.add(nm3);
		LoadChart(nm3, false);
		if (!nm3.selected && nm3.loaded) {
			UnloadChart(nm3, false);
		}
	}

	public void LoadChart(NavionicsMap3 nm3, boolean bFireEvent) {
		if (navionics == null || nm3 == null) {
			return;
		}
		int iResult = navionics.LoadChart(nm3.chartPath, nm3.chartType);
		EnumCartridgeResult result = EnumCartridgeResult.getCartridgeResult(iResult);
		nm3.cartridgeResult = result == null ? EnumCartridgeResult.Unknown : result;
		nm3.nTag = nm3.cartridgeResult != EnumCartridgeResult.NtagFileNotFound && nm3.cartridgeResult != EnumCartridgeResult.Error
				&& nm3.cartridgeResult != EnumCartridgeResult.Unknown;
		nm3.loaded = nm3.cartridgeResult == EnumCartridgeResult.Success;
		Refresh();
		if (bFireEvent) {
			FireUpdateChartListEvent();
		}
	}

	public void UnloadChart(NavionicsMap3 nm3, boolean bFireEvent) {
		if (navionics == null || nm3 == null) {
			return;
		}
		navionics.UnloadChart(nm3.chartPath);
		nm3.loaded = false;
		Refresh();
		if (bFireEvent) {
			FireUpdateChartListEvent();
		}
	}

	/** Stores what the engine reports about a chart's subscription in the chart with that code. */
	private void SetSubscription(String sTitle, String sChartCode, String sCopyDate, boolean bIsValidForBiz, String sExpirationDate, int lStatus) {
		for (NavionicsMap3 nm3 : chartList) {
			if (nm3.chartCode.equals(sChartCode) || (nm3.chartCode.length() == 0 && nm3.loaded)) {
				nm3.chartCode = sChartCode == null ? "" : sChartCode;
				nm3.chartTitle = sTitle == null ? "" : sTitle;
				if (sCopyDate != null && sCopyDate.length() > 0) {
					nm3.copyDate = sCopyDate;
				}
				nm3.isValidForBiz = bIsValidForBiz;
				nm3.expirationDate = sExpirationDate == null ? "" : sExpirationDate;
				EnumSubscriptionStatus status = EnumSubscriptionStatus.getSubscriptionStatus(lStatus);
				nm3.subscriptionStatus = status == null ? EnumSubscriptionStatus.Unknown : status;
				FireUpdateChartListEvent();
				return;
			}
		}
	}

	/** Hard disk charts first, then card reader charts, each by path. */
	public void SortCharts() {
		Collections.sort(chartList, new Comparator<NavionicsMap3>() {
			@Override
			public int compare(NavionicsMap3 a, NavionicsMap3 b) {
				if (a.chartType != b.chartType) {
					return b.chartType - a.chartType;
				}
				return a.chartPath.compareToIgnoreCase(b.chartPath);
			}
		});
	}

	public ArrayList<NavionicsMap3> getChartList() {
		return chartList;
	}

	public void SetUpdateNavionicsCharts(boolean bUpdate) {
		bUpdateNavionicsCharts = bUpdate;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		pcs.removePropertyChangeListener(listener);
	}

	public void FireUpdateChartListEvent() {
		pcs.firePropertyChange(SettingsPanelChart.EVT_UPDATE_CHARTLIST, null, chartList);
	}

	/** Finished renders are reported to this controller through setNewRenderUpdate. */
	public void SetLayerController(LayerController lc) {
		layerController = lc;
		Refresh();
	}

	/** Renders again at the current zoom, rotation and position. */
	public void Refresh() {
		if (navionics != null) {
			navionics.UpdateAll(zoomLevel, rotation, latitude, longitude);
		}
	}

	public void UpdatePosition(double lat, double lon) {
		if (navionics != null) {
			navionics.UpdatePosition(lat, lon);
		}
	}

	public void UpdateRotation(int iRotation) {
		if (navionics != null) {
			navionics.UpdateRotation(iRotation);
		}
	}

	/** Zooms to the range of the zoom level, clamped to the first and last level. */
	public void UpdateZoomByIndex(int index) {
		int i = Math.max(0, Math.min(ProjectionNavionics.ZOOMLEVELS.length - 1, index));
		UpdateZoomByLevel(ProjectionNavionics.ZOOMLEVELS[i]);
	}

	/** Zooms to a range, clamped to the ranges of the first and last zoom level. */
	public void UpdateZoomByLevel(float fZoom) {
		float[] levels = ProjectionNavionics.ZOOMLEVELS;
		float f = Math.max(levels[0], Math.min(levels[levels.length - 1], fZoom));
		if (navionics != null) {
			navionics.UpdateZoomlevel(f);
		}
	}

	public Pointer TranslateCoord(double lat, double lon, int width, int height) {
		if (navionics == null) {
			return null;
		}
		return navionics.TranslateCoord(lat, lon, width, height);
	}

	public Pointer TranslatePixel(int x, int y, int width, int height) {
		if (navionics == null) {
			return null;
		}
		return navionics.TranslatePixel(x, y, width, height);
	}

	public Pointer GetPixelPointer() {
		if (navionics == null) {
			return null;
		}
		return navionics.GetPixelPointer();
	}

	public int getRenderSize() {
		return RENDER_SIZE;
	}

	/** The chart is drawn at its own size (1). */
	public int getViewSizeFactor() {
		return 1;
	}

	public boolean IsChartChanged() {
		return bChartChanged;
	}

	public void SetChartChanged() {
		bChartChanged = true;
	}

	public void ResetChartChanged() {
		bChartChanged = false;
	}

	public NavionicsInterface3.YCMapObjectContainer.ByValue GetMapObjects(int x0, int y0, int x1, int y1, int eMapObjectType, int type, NativeLong lMinimumNumericDate, NativeLong lMaximumNumericDate) {
		if (navionics == null) {
			return null;
		}
		return navionics.GetMapObjects(x0, y0, x1, y1, eMapObjectType, type, lMinimumNumericDate, lMaximumNumericDate);
	}

	public void CleanUpMapObjects(NavionicsInterface3.YCMapObjectContainer.ByValue container) {
		if (navionics != null && container != null) {
			navionics.CleanUpMapObjects(container);
		}
	}

	/** The lon, lat of the map object last shown in a popup, or null. */
	public double[] getActiveNavionicsObject() {
		return activeNavionicsObject;
	}

	public void setActiveNavionicsObject(double[] lonLat) {
		activeNavionicsObject = lonLat;
	}

	public void SetNightMode(boolean bMode) {
		bNightMode = bMode;
		if (navionics != null) {
			navionics.SetNightMode(bMode);
		}
	}

	public void setLanguage(int id) {
		iLanguageId = id;
		if (navionics != null) {
			navionics.SetLanguage(id);
			Refresh();
		}
	}

	public float GetSafetyDepth() {
		return fSafetyDepth;
	}

	public void SetSafetyDepth(float fDepth) {
		fSafetyDepth = fDepth;
		if (navionics != null) {
			navionics.SetSafetyDepth(fDepth);
		}
	}

	public float GetDepthContour() {
		return fDepthContour;
	}

	public void SetDepthContour(float fDepth) {
		fDepthContour = fDepth;
		if (navionics != null) {
			navionics.SetDepthContour(fDepth);
		}
	}

	/** Saves the settings and chart list and closes the engine. */
	public void DoWhenClosing() {
		if (navionics == null) {
			return;
		}
		SaveXML();
		navionics.Destroy();
		navionics = null;
	}

	private static String getMapsPath() {
		return Utils.getUserProfilePath().replace("\\", "/") + "maps/";
	}

	/** Forward slashes and a trailing slash, as the chart paths in the list are kept. */
	private static String normalizePath(String sPath) {
		String s = sPath.replace("\\", "/");
		return s.endsWith("/") ? s : s + "/";
	}

	private static String rootOf(String sPath) {
		File f = new File(sPath).getAbsoluteFile();
		while (f.getParentFile() != null) {
			f = f.getParentFile();
		}
		return normalizePath(f.getPath());
	}

	private void LoadXML() {
		File file = new File(Utils.getUserProfilePath().replace("\\", "/") + XML_FILE);
		if (!file.exists()) {
			return;
		}
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			Element root = doc.getDocumentElement();
			if (root.hasAttribute("safetyDepth")) {
				fSafetyDepth = Float.parseFloat(root.getAttribute("safetyDepth"));
			}
			if (root.hasAttribute("depthContour")) {
				fDepthContour = Float.parseFloat(root.getAttribute("depthContour"));
			}
			chartList.clear();
			NodeList nl = root.getElementsByTagName("chart");
			for (int i = 0; i < nl.getLength(); i++) {
				Element e = (Element) nl.item(i);
				NavionicsMap3 nm3 = new NavionicsMap3();
				nm3.chartPath = e.getAttribute("path");
				nm3.chartType = Integer.parseInt(e.getAttribute("type"));
				nm3.chartCode = e.getAttribute("code");
				nm3.chartTitle = e.getAttribute("title");
				nm3.copyDate = e.getAttribute("copyDate");
				nm3.expirationDate = e.getAttribute("expirationDate");
				nm3.isValidForBiz = Boolean.parseBoolean(e.getAttribute("validForBiz"));
				nm3.selected = Boolean.parseBoolean(e.getAttribute("selected"));
				nm3.delete = Boolean.parseBoolean(e.getAttribute("delete"));
				// A card reader chart only stays when its drive is there.
				if (nm3.chartType != NavionicsMap3.TYPE_READER || new File(nm3.chartPath).exists()) {
					chartList.add(nm3);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public synchronized void SaveXML() {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("navionics");
			root.setAttribute("safetyDepth", String.valueOf(fSafetyDepth));
			root.setAttribute("depthContour", String.valueOf(fDepthContour));
			doc.appendChild(root);
			for (NavionicsMap3 nm3 : chartList) {
				Element e = doc.createElement("chart");
				e.setAttribute("path", nm3.chartPath);
				e.setAttribute("type", String.valueOf(nm3.chartType));
				e.setAttribute("code", nm3.chartCode);
				e.setAttribute("title", nm3.chartTitle);
				e.setAttribute("copyDate", nm3.copyDate);
				e.setAttribute("expirationDate", nm3.expirationDate);
				e.setAttribute("validForBiz", String.valueOf(nm3.isValidForBiz));
				e.setAttribute("selected", String.valueOf(nm3.selected));
				e.setAttribute("delete", String.valueOf(nm3.delete));
				root.appendChild(e);
			}
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(new File(Utils.getUserProfilePath().replace("\\", "/") + XML_FILE)));
		} catch (Exception ex) {
			Settings.printMsg("Navionics settings not saved: " + ex.getMessage());
		}
	}
}
