/*
 * Draws GRIB weather data (fills, pressure contours, arrows, barbs, text values, icons and
 * legends) as an OpenGL chart layer, and shows a per-point forecast popup when the chart is
 * clicked. setSets supplies the datasets and forecast times, and the GribFilter gf picks which
 * data and which forecast time draw shows. On each draw, updateCoords maps a regular screen grid
 * to lat/lon positions when the view has changed; then, for every dataset matching the filter,
 * updateData samples it into the shared values/headings arrays before the draw* methods read those
 * arrays. The field set holds the dataset being drawn, and updateData and setGlColor both read it.
 * The current forecast index moves through setTime, which animation ticks from GUIAnimator and
 * button events received in propertyChange both call.
 */
package com.ralnemex.netwerk.service.navigatie.layers.grib;

import com.ralnemex.grib.WGribFactory;
import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.GUIAnimator;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.service.grib2.data.GribConversion;
import com.ralnemex.netwerk.service.grib2.data.GribDataset;
import com.ralnemex.netwerk.service.grib2.filter.GribFilter;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.sun.opengl.util.GLUT;
import com.sun.opengl.util.texture.Texture;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class LayerGrib extends Layer implements PropertyChangeListener
{
	/**
	 * Property name fired by animationTick on each animated step, carrying either the new forecast
	 * index or that index divided by the second forecast time.
	 */
	public static final String EVT_UPDATE_FORECAST = "LayerGrib_update_forecast";

	public static final int MIN_SCROLL_SPEED = 1;
	public static final int MAX_SCROLL_SPEED = 20;
	public static final int SCROLL_SPEED_STEP = 1;

	/**
	 * Fixed pixel pitch added to the user spacing from GribSettings; the sum is the distance in
	 * pixels between sample points of the screen grid.
	 */
	private static final int DEFAULT_SPACING = 10;
	
	public static final int ANIMATE_NEXT = 1;
	public static final int ANIMATE_PREV = 2;
	public static final int ANIMATE_HOME = 3;
	public static final int ANIMATE_BEGIN = 10;
	public static final int ANIMATE_END = 11;
	public static final int ANIMATE_MIDDLE = 12;
	public static final int ANIMATE_NONE = 13;
	public static final int ANIMATE_ANIMATE = 14;

	public static final double TEMP_MIN = 253.0;
	public static final double TEMP_DELTA = 60.0;
	public static final double PRES_MIN = 67000.0;
	public static final double PRES_DELTA = 53000.0;
	public static final double WIND_MIN = 0.0;
	public static final double WIND_DELTA = 24.0;
	public static final double RAIN_MIN = 0.0;
	public static final double RAIN_DELTA = 30.0;
	public static final double CLOUD_MIN = 0.0;
	public static final double CLOUD_DELTA = 100.0;
	public static final double WAVES_MIN = 0.0;
	public static final double WAVES_DELTA = 11.0;

	/**
	 * ARGB colour tables read by getColor with their alpha kept, indexed by scaling a value
	 * linearly across the table length; index 0 of the cloud and rain tables is made fully
	 * transparent there.
	 */
	public static final int[] COLOR_CLOUD = {
		385875967, 754974719, 1124073471, 1493172223, 1862270975, -2063597569,
		-1694498817, -1325400065, -956301313, -587202561
	};
	public static final int[] COLOR_TEMPERATURE = {
		-1355611905, -1357184769, -1358757633, -1358948865, -1358942721,
		-1358936577, -1358930689, -1358924545, -1358918401, -1358912513, -1358906369, -1358900225, -1358894337,
		-1358888964, -1358888987, -1358889011, -1358889034, -1358889057, -1358889081, -1358889104, -1358889127,
		-1358889150, -1358889174, -1358889197, -1358627072, -1357119744, -1355612416, -1354105088, -1352597760,
		-1351090432, -1349648640, -1348141312, -1346633984, -1345126656, -1343619328, -1342177536, -1342183424,
		-1342189056, -1342194944, -1342200832, -1342206464, -1342212096, -1342217984, -1342223616, -1342229504,
		-1342235136, -1342240768, -1342242802, -1342242779, -1342242757
	};
	public static final int[] COLOR_WIND_HTML = {
		-602145024, -600637696, -599130368, -597623040, -596115712, -594673920,
		-593166592, -591659264, -590151936, -588644608, -587202816, -587208704, -587214336, -587220224, -587226112,
		-587231744, -587237376, -587243264, -587248896, -587254784, -587260416, -587266048, -587268082, -587268059,
		-587268037};
	public static final int[] COLOR_WIND = {
		-1355611905, -1357184769, -1358757633, -1358948865, -1358942721,
		-1358936577, -1358930689, -1358924545, -1358918401, -1358912513, -1358906369, -1358900225, -1358894337,
		-1358888964, -1358888987, -1358889011, -1358889034, -1358889057, -1358889081, -1358889104, -1358889127,
		-1358889150, -1358889174, -1358889197, -1358627072, -1357119744, -1355612416, -1354105088, -1352597760,
		-1351090432, -1349648640, -1348141312, -1346633984, -1345126656, -1343619328, -1342177536, -1342183424,
		-1342189056, -1342194944, -1342200832, -1342206464, -1342212096, -1342217984, -1342223616, -1342229504,
		-1342235136, -1342240768, -1342242802, -1342242779, -1342242757};
	
	public static final int[] COLOR_RAIN = {
		-1358889000, -1358888984, -1358888969, -1358891009, -1358895105,
		-1358899201, -1358903041, -1358907137, -1358911233, -1358915329, -1358919169, -1358923265, -1358927361,
		-1358931457, -1358935297, -1358939393, -1358943489, -1358947585, -1358951425, -1358626561, -1357577985,
		-1356529409, -1355480833, -1354497793, -1353449217, -1352400641, -1351352065, -1350369025, -1349320449,
		-1348271873, -1347223297, -1346240257, -1345191681, -1344143105, -1343094529, -1342242563, -1342242579,
		-1342242595, -1342242611, -1342242626, -1342242642, -1342242658, -1342242674, -1342242689, -1342242705,
		-1342242721, -1342242737, -1342242752, -1342242768, -1342242784
	};
	public static final int[] COLOR_WAVES = {
		-1355611905, -1357184769, -1358757633, -1358948865, -1358942721,
		-1358936577, -1358930689, -1358924545, -1358918401, -1358912513, -1358906369, -1358900225, -1358894337,
		-1358888964, -1358888987, -1358889011, -1358889034, -1358889057, -1358889081, -1358889104, -1358889127,
		-1358889150, -1358889174, -1358889197, -1358627072, -1357119744, -1355612416, -1354105088, -1352597760,
		-1351090432, -1349648640, -1348141312, -1346633984, -1345126656, -1343619328, -1342177536, -1342183424,
		-1342189056, -1342194944, -1342200832, -1342206464, -1342212096, -1342217984, -1342223616, -1342229504,
		-1342235136, -1342240768, -1342242802, -1342242779, -1342242757
	};
	public static final int[] COLOR_WAVES_HTML = {
		-588189441, -588847361, -589505281, -590163201, -590821121,
		-591479041, -592136961, -592794881, -593452801, -594110721, -594768641, -595426561, -596084481, -596742401,
		-597400321, -598058241, -598716161, -599374081, -600032001, -600689921, -601347841, -602005761, -602663681,
		-603321601, -603979521, -588189441
	};

	/**
	 * Interleaved screen-grid coordinates from projection.translatePixels: entry 2*i is the
	 * latitude and 2*i+1 the longitude of grid point i, with -666 marking a point that has no
	 * coordinate.
	 */
	private double[] latlons = new double[0];

	/**
	 * Sampled value per screen-grid point in row-major order (index = y * arrayWD + x), refilled
	 * by updateData for whichever dataset is in set.
	 */
	private double[] values = new double[0];
	/**
	 * Interpolated heading per screen-grid point, filled only when the current dataset has heading
	 * data; same indexing as values.
	 */
	private double[] headings = new double[0];
	private double[] nivalues = new double[0];
	private double[] niheadings = new double[0];

	/**
	 * Set by updateData; the arrow and barb methods return at once when it is false, because
	 * headings would be stale.
	 */
	private boolean hasHeadings = false; 


	/**
	 * Screen-grid size in points, derived from the view size and spacing in updateCoords; every
	 * loop over values uses these as its bounds.
	 */
	private int arrayWD = 0;
	private int arrayHT = 0;


	/**
	 * All loaded datasets; null until setSets succeeds, and most drawing and query methods return
	 * early while it is null.
	 */
	private GribDataset[] sets;

	/**
	 * Dataset currently being drawn; draw assigns it before calling updateData, and setGlColor
	 * reads its type to pick a colour table.
	 */
	private GribDataset set;

	private DecimalFormat decimalFormat = new DecimalFormat("#0.0");
	private DecimalFormat decimalFormat0 = new DecimalFormat("#0");

	/**
	 * Forecast times in the order the animation steps through; current indexes into it.
	 */
	private ArrayList<Integer> forecasttimes = new ArrayList<Integer>();
	private GribFilter gf = new GribFilter();

	/**
	 * Index into forecasttimes of the forecast shown; setTime keeps it inside the list by wrapping
	 * back to 0.
	 */
	private int current = 0;
	/**
	 * Counts animator callbacks; the animation advances when it is a multiple of animation_speed,
	 * so a larger speed value gives a slower animation.
	 */
	private int animation_tick = 0;

	private int animation_speed = 5;

	/**
	 * Switched on and off by the play and stop events in propertyChange; animationTick does
	 * nothing while false.
	 */
	private boolean animating = false;

	/**
	 * Needed for the click popup: showPointInfoPopup returns without doing anything until
	 * setLayerControllerForScreenshots has set it.
	 */
	private LayerController layercontroller_only_for_screenshots = null;
	
	/**
	 * Screen point of the last click while its popup is open; draw paints a red cross there when
	 * it is not null.
	 */
	private Point locationToDrawCross = null;

	/**
	 * When true, repaintLayer fires no REPAINT event; the no-argument constructor sets it to true.
	 */
	private boolean activeRenderedAlready = false;
	
	/**
	 * Loaded in init from the images rain1 and rain2; getWeatherIcon picks between them, and they
	 * stay null until init runs.
	 */
	private Texture[] rainTextures = new Texture[2];
	
	/**
	 * Loaded in init from the images cloud0 to cloud2, one per third of the cloud range used by
	 * getWeatherIcon.
	 */
	private Texture[] cloudTextures = new Texture[3];
	
	private ResourceBundle labels;
	
	public LayerGrib()
	{
		this(true);
	}

	/**
	 * activeRendered controls whether repaintLayer asks for repaints. The constructor also loads
	 * the grib2 label bundle in the configured language and registers two listeners for the
	 * lifetime of the layer.
	 */
	public LayerGrib(boolean activeRendered)
	{
		showOnBuitenscherm = true;
		
		activeRenderedAlready = activeRendered;
	
		labels = ResourceBundle.getBundle("language_grib2", 
				new Locale(Settings.getInstance().getResourceLanguage()));

		// Every callback from the animator increments animation_tick; with the default
		// animation_speed of 5, animationTick runs on every fifth callback.
		GUIAnimator.getInstance().addAnimatorChangeListener(
				100, 
				new AnimatorChangeListener() {
					public void animatorChange(int animatorEvent) {
						animation_tick++;

						// advance the animation once every animation_speed animator ticks
						if (animation_tick % animation_speed == 0)
							animationTick();
					}
				});
		// Any GribSettings change marks the view as changed, so the next draw rebuilds the screen
		// grid with the new spacing before sampling.
		GribSettings.getInstance().addPropertyChangeListener(
				GribSettings.EVT_GRIBSETTINGS_CHANGED,
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						viewchanged = true;
						repaintLayer();
					}
				});		
	}


	/**
	 * Replaces the datasets and forecast times. On null or empty input it shows an error dialog
	 * and keeps the previous state, so callers cannot clear the layer this way.
	 */
	public void setSets(GribDataset[] sets, ArrayList<Integer> forcasttimes)
	{
		if (sets == null || sets.length <= 0 || forcasttimes == null || forcasttimes.size() <= 0){
			DlgOptionPane.showMessageDialog(labels.getString("dlgErrorNoGridData"),
					labels.getString("dlgErrorNoGridDataTitle"),
					DlgOptionPane.BUTTONS_OK);
			return;
		}
		
		// The list is stored as given, not copied, so later changes by the caller show up in this
		// layer.
		this.sets = sets;
		
		forecasttimes = forcasttimes;
		// Keeps the current index valid for a shorter list, for example current 7 with a new list
		// of 5 times becomes 0; gf.forecasttime is not updated here and keeps its old value until
		// setTime or setFilter runs.
		if (current >= forecasttimes.size())
			current = 0;
		
		// The filter's base time comes from the first dataset only.
		gf.basetime = sets[0].getBasetime();
	}

	public int getNrSets()
	{
		return sets.length;
	}

	/**
	 * Returns the second forecast time in the list, so the list needs at least two entries or
	 * get(1) throws IndexOutOfBoundsException.
	 */
	public int getSetInterval()
	{
		return forecasttimes.get(1);
	}

	@Override
	public void mouseMoved(MouseEvent e, Point p)
	{

		// Mouse moves are only passed on while the layer is visible; listeners receive the chart
		// point as the new value of MOUSEMOVED.
		if (!visible)
			return;

		firePropertyChange("MOUSEMOVED", null, p);
	}

	@Override
	public boolean mouseClicked(MouseEvent e, Point p)
	{
		// Only a left click on a visible layer is handled; returning false lets other handlers see
		// the event.
		if (e.getButton() != MouseEvent.BUTTON1 || !visible){
			return false;
		}

		final GeoLocation loc = getProjection().translatePixel(p);
		final double lat = loc.getLat();
		final double lon = loc.getLon();
		
		// Builds one series per type code, each holding a value per forecast time from
		// getValueAtAllForecastTimes, for the popup dialog.
		HashMap<Integer, double[]> data = new HashMap<Integer, double[]>();
		
		data.put(31, getValueAtAllForecastTimes(lat, lon, 31));
		data.put(32, getValueAtAllForecastTimes(lat, lon, 32));
		data.put(101, getValueAtAllForecastTimes(lat, lon, 101));
		data.put(100, getValueAtAllForecastTimes(lat, lon, 100));
		data.put(11, getValueAtAllForecastTimes(lat, lon, 11));
		data.put(71, getValueAtAllForecastTimes(lat, lon, 71));
		data.put(61, getValueAtAllForecastTimes(lat, lon, 61));
		data.put(2, getValueAtAllForecastTimes(lat, lon, 2));
		
		// The popup gets the filter's base time as a Date together with the layer's forecasttimes
		// list.
		showPointInfoPopup(loc, new Date(gf.basetime), forecasttimes, data);
						
		return true;
	}

	/**
	 * Shows the point popup over a screenshot of the chart. The order matters: the cross is set
	 * and a repaint fired before the capture so the screenshot shows it, and it is cleared
	 * afterwards.
	 */
	private void showPointInfoPopup(GeoLocation p2dLatLon, Date basetime, ArrayList<Integer> forecastTimes, HashMap<Integer, double[]> data)
	{
		if (layercontroller_only_for_screenshots == null)
			return;
		
		/* Indicate where the click was made. */
		locationToDrawCross = projection.translateCoord(p2dLatLon);
		System.out.println("showPointInfoPopup -> " + locationToDrawCross);
		
		// Fires a REPAINT event so the chart redraws with the cross before the screen region is
		// captured.
		firePropertyChange("REPAINT", -1, 1);
		
		/* Take a screenshot. */
		Dimension dim = projection.getViewsize();
		// Captures a region of at most 800 by 600 centred in the view; for a 1000 by 700 view that
		// gives 800 by 600 starting 100 and 50 pixels in from the controller's screen position.
		int wd = Math.min(dim.width, 800);
		int ht = Math.min(dim.height, 600);
		Point ponscreen = layercontroller_only_for_screenshots.getLocationOnScreen();
		int x = (dim.width - wd) / 2 + ponscreen.x;
		int y = (dim.height - ht) / 2 + ponscreen.y; 

		Rectangle dialogBounds = new Rectangle(x, y, wd, ht);
		BufferedImage dialogImage = layercontroller_only_for_screenshots.getScreenshot(dialogBounds);
		
		JFrame parent = DataFactory.getInstance().getParentFrame();
		
		// The dialog is built with default look-and-feel decoration switched off, and the global
		// default is set back to true right after construction.
		JDialog.setDefaultLookAndFeelDecorated(false);
		GribPointInfoDialog info = new GribPointInfoDialog(parent, true, dialogImage, dialogBounds, p2dLatLon, basetime, forecastTimes, data);
		
		JDialog.setDefaultLookAndFeelDecorated(true);
		info.setAlwaysOnTop(true);
		info.setVisible(true);
		
		// Once setVisible has returned, the cross is removed and a repaint is fired so the chart
		// no longer shows it.
		locationToDrawCross = null;
		firePropertyChange("REPAINT", -1, 1);
	}
	
	 public void setLayerControllerForScreenshots(LayerController cc)
	{
		layercontroller_only_for_screenshots = cc;
	}

	 /**
	  * Set the filter and synchronize it with the current forecast time.
	  */
	public void setFilter(GribFilter gf)
	{
		// The filter is stored even when no datasets are loaded yet; its times are only
		// synchronised once sets exist.
		this.gf = gf;

		if (sets == null)
		{
			return;
		}

		if (sets.length > 0)
		{
			gf.basetime = sets[0].getBasetime();
		}

		// Uses the current index, so the filter shows the same forecast step as before the swap.
		gf.forecasttime = forecasttimes.get(current);
		
		repaintLayer();
	}

	/** Returns the base time of the first dataset. */
	public long getDatasetTime()
	{
		return sets[0].getBasetime(); 
	}

	/**
	 * Moves the current forecast index by i, which may be negative, and points the filter at that
	 * forecast time.
	 */
	public void setTime(int i)
	{
		if (sets == null)
			return;

		current += i;

		// Out-of-range moves always go back to the first step, in both directions: with 5 times,
		// index 4 plus 1 becomes 0, and index 0 minus 1 also becomes 0 rather than 4.
		if (current >= forecasttimes.size() || current < 0)
			current = 0;
		
		gf.forecasttime = forecasttimes.get(current);
		
		repaintLayer();
	}

	public String getInfo()
	{
		return "forecast=" + gf.forecasttime;
	}

	/**
	 * Samples one value for the current forecast time at a lat/lon position; returns NaN when no
	 * sets are loaded, no set of the type exists for that time, or interpolation gives NaN.
	 */
	public double getValueAt(double lat, double lon, int type)
	{
		if (sets == null)
			return Double.NaN;
		
		// Wind and wave direction and magnitude types are stored in one combined dataset each, so
		// the lookup uses the combined type and the original type only decides which value to
		// read.
		int set_type = type;
		if (type == GribFilter.GRIB_WIND_DIR || type == GribFilter.GRIB_WIND_SPD){				 
			set_type = GribFilter.GRIB_WIND;
		}
		if (type == GribFilter.GRIB_GOLVEN_DIR || type == GribFilter.GRIB_GOLVEN_HGT){				 
			set_type = GribFilter.GRIB_GOLVEN;
		}
		
		// Only the first dataset with the matching type and forecast time is used.
		for (GribDataset set : sets) {
			
			// look for the set of this type at the current forecast time
			if (set.getType() == set_type && set.getForecast() == gf.forecasttime) {								

				float val = GribDataset.getInterpolatedValue(set, (float) (lat), (float) (lon), false);
				
				// For direction types the value is read again with the heading flag set, replacing
				// the magnitude read just before.
				if (type == GribFilter.GRIB_WIND_DIR || type == GribFilter.GRIB_GOLVEN_DIR){
					val = GribDataset.getInterpolatedValue(set, (float) (lat), (float) (lon), true);
				}
				
				if (Float.isNaN(val)){
					return Double.NaN;
				}else{						
					return val;
				}
			}
		}
		
		return Double.NaN;
	}

	/**
	 * Get all the values for a position for all forecast times.
	 * @param lat
	 * @param lon
	 * @param type
	 * @return 	an array of double with a value for each forecast time.
	 * 			the double array indexes correspond with the indexes in forecastTimes 
	 */
	public double[] getValueAtAllForecastTimes(double lat, double lon, int type)
	{
		if (sets == null)
			return null;
					
		int set_type = type;
		if (type == GribFilter.GRIB_WIND_DIR || type == GribFilter.GRIB_WIND_SPD){				 
			set_type = GribFilter.GRIB_WIND;
		}
		if (type == GribFilter.GRIB_GOLVEN_DIR || type == GribFilter.GRIB_GOLVEN_HGT){				 
			set_type = GribFilter.GRIB_GOLVEN;
		}
		
		// The forecast list is built from the datasets themselves here, not from the forecasttimes
		// field, so the indexes follow that computed list.
		ArrayList<Integer> forecastTimes = WGribFactory.getForecastTimes(sets);
		
		// Entries for forecast times that have no dataset of this type stay at 0.0, the default
		// for a new double array, not NaN.
		double[] values = new double[forecastTimes.size()];
		
		for (GribDataset set : sets) {			
			
			if (set.getType() == set_type) {				
				
				float val = GribDataset.getInterpolatedValue(set, (float) (lat), (float) (lon), false);
				
				if (type == GribFilter.GRIB_WIND_DIR || type == GribFilter.GRIB_GOLVEN_DIR){
					val = GribDataset.getInterpolatedValue(set, (float) (lat), (float) (lon), true);
				}
				
				// A dataset's value goes into every index whose forecast time equals the dataset's
				// forecast time.
				for (int index = 0; index < forecastTimes.size(); index++) {
					
					if (forecastTimes.get(index) == set.getForecast()) {												
						
						if (Float.isNaN(val)) {
							values[index] = Double.NaN;
						} else {						
							values[index] = val;
						}	
					}					
				}
			}
		}
		return values;
	}

	/**
	 * Builds the screen sampling grid from the view size and spacing. Example: an 800 by 600 view
	 * with user spacing 10 uses a pitch of 20 pixels, giving 800/20+1 = 41 by 600/20+1 = 31
	 * points.
	 */
	private void updateCoords(GLU glu, GL gl)
	{
		long start = System.currentTimeMillis();

		Dimension viewsize = projection.getViewsize();
		int width = viewsize.width;
		int height = viewsize.height;

		// The scaling value is read but this method uses only the spacing.
		int spacing = GribSettings.getInstance().getSpacing();
		double scaling = GribSettings.getInstance().getScaling();

		// compute the size of the grid, one cell per spacing step plus one extra
		arrayWD = width / (DEFAULT_SPACING + spacing) + 1;
		arrayHT = height / (DEFAULT_SPACING + spacing) + 1;

		// values and headings are reallocated together only when the point count changes, so an
		// unchanged grid reuses the arrays from the previous draw.
		int size = 1 * arrayWD * arrayHT;

		if (values == null || values.length != size)
		{
			values = new double[size];
			headings = new double[size];
		}

		// update the coordinates array
		latlons = projection.translatePixels(0, 0, arrayWD, arrayHT, DEFAULT_SPACING + spacing);

		// Cleared here so that later draws reuse the grid until the projection or GribSettings
		// mark the view as changed again.
		viewchanged = false;
	}

	/**
	 * Samples the dataset in set at every screen-grid point into values and, when the set carries
	 * headings, into headings. It relies on updateCoords having filled latlons for the same
	 * arrayWD by arrayHT grid.
	 */
	private void updateData()
	{

		if (set == null)
			return;
		
		long start = System.currentTimeMillis();

		int index = 0;
		
		// see if the grid file has 'heading'-information. 
		// if not, don't bother with headings.
		hasHeadings = set.getHeading() != null;

		boolean output = false;
		
		// Walks the grid in the same row-major order as updateCoords produced latlons, so index
		// pairs with entry 2*index of latlons.
		for (int y = 0; y < arrayHT; y++)
		{
			for (int x = 0; x < arrayWD; x++)
			{

				double lat = latlons[2 * index];
				double lon = latlons[2 * index + 1];

				// Points marked with -666 get NaN, which every drawing loop uses to skip the
				// point; their heading entry is not touched.
				if (lat != -666 && lon != -666)
				{
					values[index] = GribDataset.getInterpolatedValue(set, (float) (lat), (float) (lon));					
					if (hasHeadings)
					{
						headings[index] = GribDataset.getInterpolatedValue(set, (float) (lat), (float) (lon), true);
					}
				}
				else
				{
					values[index] = Double.NaN;
				}

				index++;
			}
		}
	}

	/**
	 * Loads the icon textures; must run before icons can be drawn, since getWeatherIcon returns
	 * the null array entries until then and drawIcon skips them.
	 */
	public void init(GLU glu, GL gl) {
		
		for (int i = 0; i < rainTextures.length; i++) {
			rainTextures[i] = JoglUtils.loadTexture(ImageFactory.getInstance().getBufferedImage("rain" + (i+1) + ".png"));			
		}
		
		for (int i = 0; i < cloudTextures.length; i++) {
			cloudTextures[i] = JoglUtils.loadTexture(ImageFactory.getInstance().getBufferedImage("cloud" + i + ".png"));			
		}
	}
	
	/**
	 * Renders the layer in a fixed order: per-dataset fills, contours, arrows, barbs and texts
	 * first, then cloud icons, then rain icons so rain lies above clouds, then the legends, and
	 * last the click cross.
	 */
	public void draw(GLU glu, GL gl)
	{
		if (sets == null || !visible)
			return;

		// A changed view rebuilds the screen grid before any dataset is sampled into it.
		if (viewchanged)
			updateCoords(glu, gl);

		// Alpha blending is switched on for everything drawn after this, so table colours with
		// partial alpha let the chart show through.
		gl.glColor4f(1, 1, 1, 0);
		gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL.GL_BLEND);

		long start = System.currentTimeMillis();

		// when drawing a number at each position (text), we need to take spacing into account.
		int current_spacing = DEFAULT_SPACING + GribSettings.getInstance().getSpacing();
		
		// loop every gribset and draw the applicable values.
		for (GribDataset _set : sets)
		{
			// Each dataset that matches the filter becomes the current set before sampling,
			// because updateData and setGlColor read the field rather than a parameter.
			if (_set.containsFilterData(gf))
			{
				set = _set;
				gf.print();
				
				// The set is sampled only when at least one mode below will read values or
				// headings; raw-grid arrows and barbs read the dataset directly but still rely on
				// hasHeadings from this call.
				if (gf.isFill(set.getType()) || gf.isArrow(set.getType()) || 
						(set.getType() == GribFilter.GRIB_PRESSURE && gf.drawPres == GribFilter.DRAW_CONTOUR) || 
						gf.isBarb(set.getType())  || 
						gf.isText(set.getType())  || 
						gf.isIcon(set.getType())){
					updateData();
				}			

				if (gf.isFill(set.getType())){
					drawFill(glu, gl, current_spacing);
				}
				
				// contours
				if (set.getType() == GribFilter.GRIB_PRESSURE && gf.drawPres == GribFilter.DRAW_CONTOUR){
					drawContour(glu, gl, current_spacing);
				}

				// wind arrows
				if (gf.isArrow(set.getType())){
					// Wave arrows always draw on top of a colour fill and use the interpolated
					// screen grid; other arrow types choose between the screen grid and the
					// dataset's own grid points from the interpolation setting.
					if (set.getType() == GribFilter.GRIB_GOLVEN){
						drawFill(glu, gl, current_spacing);
						drawAllInterpolatedArrows(glu, gl, current_spacing, set.getType());					
					}else{
						if (GribSettings.getInstance().getInterpolateGrib()){
							drawAllInterpolatedArrows(glu, gl, current_spacing, set.getType());
							drawAllInterpolatedTexts(glu, gl, current_spacing, set.getType());
						}else
						{
							drawAllArrows(glu, gl, set, set.getType());
							drawAllTexts(glu, gl, set, set.getType());
						}
					}
				}

				// wind barbs
				if (gf.isBarb(set.getType())){
					if (GribSettings.getInstance().getInterpolateGrib()){
						drawAllInterpolatedBarbs(glu, gl, current_spacing);
					}else
					{
						drawAllBarbs(glu, gl, set);
					}
				}

				// temperature / pressure
				if (gf.isText(set.getType())){
					if (GribSettings.getInstance().getInterpolateGrib()){
						drawAllInterpolatedTexts(glu, gl, current_spacing, set.getType());
						
					}
				}
			}
		}

		// this step is separated from the rest since the icons are drawn on top of everything else. 
		for (GribDataset _set : sets)
		{
			// A second pass draws only cloud icons, resampling each matching cloud set first since
			// values may hold another type's data at this point.
			int _type = _set.getType();
			if (_set.containsFilterData(gf) && gf.isIcon(_type) && (_type == GribFilter.GRIB_CLOUD) )
			{
				set = _set;
				updateData();
				drawIcon(glu, gl, current_spacing, set.getType());
			}
		}
		
		// rain
		for (GribDataset _set : sets){
			// Rain icons come in a separate pass after clouds so they are drawn over them.
			int _type = _set.getType();
			if (_set.containsFilterData(gf) && gf.isIcon(_type) && (_type == GribFilter.GRIB_RAIN) ){
				set = _set;
				updateData();
				drawIcon(glu, gl, current_spacing, set.getType());
			}
		}

		// Draw a legend.
		
		int spacer = 65;
		
		int width = 3;
		int height = 10;
		int x_offset = 10;
		int y_offset = 4;

		// Legends are placed left to right; each one shifts x_offset by its swatch width plus the
		// spacer, for example 50 colours times 3 pixels plus 65 gives 215 pixels.
		for (GribDataset set : sets){
			if (set.containsFilterData(gf)){
				switch(set.getType()){
					case GribFilter.GRIB_TEMPERATURE:
						drawLegenda(glu, gl, COLOR_TEMPERATURE, GribConversion.getKelvinToCelcius(253), 60, 
								GribConversion.getKelvinToCelcius(283), 
								labels.getString("tblTemp"), width, height, x_offset, y_offset, false, "\u00b0C");
						// Temperature uses the converted value of 253 as its low label, 60 as the
						// span and the converted value of 283 as its middle label.
						x_offset += COLOR_TEMPERATURE.length * width + spacer;						
						break;
					case GribFilter.GRIB_RAIN:						
						drawLegenda(glu, gl, COLOR_RAIN, 0, 30, 15, labels.getString("tblRain"), width, height, x_offset, y_offset, false, "mm/6h");
						x_offset += COLOR_RAIN.length * width + spacer;
						break;
					case GribFilter.GRIB_WIND:
						drawLegenda(glu, gl, COLOR_WIND, GribConversion.getKts(0), GribConversion.getKts(24), GribConversion.getKts(12), 
								labels.getString("tblWind"), width, height, x_offset, y_offset, false, "kts");
						x_offset += COLOR_WIND.length * width + spacer;
						break;
					case GribFilter.GRIB_GOLVEN:
						drawLegenda(glu, gl, COLOR_WAVES, 0, 11, 5.5, labels.getString("tblWaves"), width, height, x_offset, y_offset, false, "m");
						x_offset += COLOR_WAVES.length * width + spacer;
						break;
					default:
						break;
				}
			}
		}		

		/* Indicate where the click was made. */
		if (locationToDrawCross != null)
		{
			// The cross is two 20-pixel diagonal lines centred on the click point, drawn with a
			// line width of 4.
			gl.glColor4f(1,0,0,0);
			gl.glLineWidth(4.0f);
			gl.glBegin(GL.GL_LINES);
				gl.glVertex2i(locationToDrawCross.x-10, locationToDrawCross.y-10);
				gl.glVertex2i(locationToDrawCross.x+10, locationToDrawCross.y+10);
				gl.glVertex2i(locationToDrawCross.x+10, locationToDrawCross.y-10);
				gl.glVertex2i(locationToDrawCross.x-10, locationToDrawCross.y+10);
			gl.glEnd();
		}
	}

	/**
	 * Draws isobars over the sampled values. Levels start at 80000 and step by the isobar interval
	 * times 100 below 115000; an interval of 4 gives a 400 step and 87 levels from 80000 to
	 * 114400.
	 */
	public void drawContour(GLU glu, GL gl, int current_spacing)
	{
		gl.glColor3f(0, 0, 1);

		double min = 80000;
		double max = 115000;
		double delta = max-min;
		double paInterval = (100 * GribSettings.getInstance().getIsobarinterval());

		int size = (int)(delta/paInterval);
		double[] levels = new double[size];
		for (int i = 0; i < levels.length; i++)
		{
			levels[i] = min+(paInterval*i);
		}

		// The contour plotter is given the screen-grid size and pitch so it can place lines on the
		// same grid as values, and each level is plotted over that array.
		MarchingSquares ms = new MarchingSquares(gl, arrayWD, arrayHT, current_spacing, 0);
		for (double lvl : levels)
		{
			ms.plot(values, lvl);
		}

	}

	/**
	 * Writes the sampled value as text at every sixth grid point in both directions, in black.
	 */
	public void drawText(GLU glu, GL gl, int current_spacing, int type)
	{
		GLUT glut = new GLUT();
		int font = GLUT.BITMAP_HELVETICA_12;

		gl.glColor3f(0, 0, 0);

		int index = 0;
		for (int y = 0; y < arrayHT; y++)
		{
			for (int x = 0; x < arrayWD; x++)
			{				
				// A raster position is set at every sixth point, but text is only written when the
				// value there is not NaN.
				if ((x % 6 == 0) && (y % 6 == 0))
				{					
					
					gl.glRasterPos2i(x * current_spacing, y * current_spacing);
					
					if (!Double.isNaN(values[index]))
					{
						if (type == GribFilter.GRIB_WIND)
						{
							glut.glutBitmapString(font, decimalFormat0.format(GribConversion.getKts(values[index])) + "kts");
						}else if (type == GribFilter.GRIB_TEMPERATURE){
							glut.glutBitmapString(font, decimalFormat0.format(GribConversion.getKelvinToCelcius(values[index])) + "\u00b0C");
						}else
						{
							glut.glutBitmapString(font, decimalFormat.format(values[index]));
						}
					}					
				}				
				index++;
			}
		}		
	}

	/**
	 * Draws a legend box with a title, a row of colour swatches and labels at the first, middle
	 * and last swatch. Labels are the integer parts of min, middle and min + delta with the unit
	 * appended.
	 */
	public void drawLegenda(GLU glu, GL gl, int[] clr, double min, double delta, double middle, String title, int width, int height, int x, int y, boolean isTemp, String unit)
	{
		GLUT glut = new GLUT();
		int font = GLUT.BITMAP_HELVETICA_10;
		// The white box is as wide as the swatches plus 60 pixels and 45 pixels high, drawn at 80
		// percent alpha.
		Dimension size = new Dimension(clr.length * width + 60, 45);
		
		double pct = middle / delta; 
		
		String sMiddle = Integer.toString((int)(middle)) + unit; 
		String sMin = Integer.toString((int) (min)) + unit;
		String sMax = Integer.toString((int) (min + delta)) + unit;
						
		gl.glColor4f(1f, 1f, 1f, .8f);
		gl.glBegin(GL.GL_QUADS);

		gl.glVertex2i(x, y);
		gl.glVertex2i(x + size.width, y);
		gl.glVertex2i(x + size.width, y + size.height);
		gl.glVertex2i(x, y + size.height);

		gl.glEnd();

		gl.glColor3f(0, 0, 0);

		gl.glRasterPos2i(x + 10, y + 11);
		glut.glutBitmapString(font, title);
		
		y += 15;
		x += 30;

		for (int i = 0; i < clr.length; i++)
		{
			// The one-argument Color constructor ignores the alpha byte, so legend swatches are
			// opaque even where the table colour is translucent.
			Color c = new Color(clr[i]);

			gl.glColor4f(c.getRed() / 255f, c.getGreen() / 255f, c.getBlue() / 255f, c.getAlpha() / 255f);
			gl.glBegin(GL.GL_QUADS);
			gl.glVertex2i(i * width + x, y);
			gl.glVertex2i(i * width + x + width, y);
			gl.glVertex2i(i * width + x + width, y + height);
			gl.glVertex2i(i * width + x, y + height);
			gl.glEnd();


			// With 50 colours the labels sit under swatches 0, 25 and 49.
			if (i == 0 || i == clr.length/2 || i == clr.length-1)
			{
				gl.glColor3f(0, 0, 0);
				gl.glRasterPos2i(i * width + x, y + 25);

				if (i == 0)
				{					
					glut.glutBitmapString(font, sMin);
				}else if (i == clr.length/2)
				{
					glut.glutBitmapString(font, sMiddle);
				}else if (i == clr.length-1){
					glut.glutBitmapString(font, sMax);
				}
			}
		}
	}

	/**
	 * Draws direction arrows at every second screen-grid point in both directions. Sizes grow with
	 * the scaling setting: scaling 5 gives a factor of 1.5, a 22-pixel stick and head points at 4
	 * and 13 pixels.
	 */
	public void drawAllInterpolatedArrows(GLU glu, GL gl, int current_spacing, int type)
	{
		if (!hasHeadings)
			return;
	
		double pct = (1 + (GribSettings.getInstance().getScaling() / 10.0));
		float devLineWd = 1.25f - 0.25f;
		int stick_size = (int) (15 * pct);
		int p1 = (int) (3 * pct);
		int p2 = (int) (9 * pct);

		gl.glLineWidth(1.25f);
		gl.glColor3f(1, 0, 0);
				
		int index = 0;
		for (int y = 0; y < arrayHT; y++)
		{
			for (int x = 0; x < arrayWD; x++)
			{
				// draw only on every second position.
				if (x % 2 == 0 && y % 2 == 0 && !Double.isNaN(values[index]))
				{
					
					// Non-wave arrows take the colour of their value from the current set's table;
					// wave arrows keep the red set above.
					if (type != GribFilter.GRIB_GOLVEN){
						setGlColor(gl, index);
					}

					// The heading is taken relative to the projection rotation so arrows stay
					// aligned with a rotated chart.
					drawArrow(glu, gl, x * current_spacing, y * current_spacing, headings[index] - projection.getRotation(), p1, p2, stick_size);
				}
				index++;
			}
		}
		// drawArrow leaves the modelview translated and rotated for the last arrow, so it is reset
		// here before anything else is drawn.
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Same output as drawText: the sampled value as text at every sixth screen-grid point, with
	 * wind and temperature converted and suffixed.
	 */
	public void drawAllInterpolatedTexts(GLU glu, GL gl, int current_spacing, int type)
	{
		GLUT glut = new GLUT();
		int font = GLUT.BITMAP_HELVETICA_12;		

		gl.glColor3f(0, 0, 0);

		int index = 0;
		for (int y = 0; y < arrayHT; y++)
		{
			for (int x = 0; x < arrayWD; x++)
			{				
				if ((x % 6 == 0) && (y % 6 == 0))
				{					
					
					gl.glRasterPos2i(x * current_spacing, y * current_spacing);
					
					if (!Double.isNaN(values[index]))
					{
						if (type == GribFilter.GRIB_WIND)
						{
							glut.glutBitmapString(font, decimalFormat0.format(GribConversion.getKts(values[index])) + "kts");
						}
						else if (type == GribFilter.GRIB_TEMPERATURE){							
							glut.glutBitmapString(font, decimalFormat0.format(GribConversion.getKelvinToCelcius(values[index])) + "\u00b0C");
						}
						else				
						{
							glut.glutBitmapString(font, decimalFormat.format(values[index]));
						}
					}
				}				
				index++;
			}
		}
	}

	/**
	 * Draws arrows at the dataset's own grid points instead of the screen grid, positioned by
	 * projecting each point's lat/lon. Colour comes from the set's raw data value, and direction
	 * and value are read with getValueNew.
	 */
	public void drawAllArrows(GLU glu, GL gl, GribDataset set, int type)
	{
		if (!hasHeadings)
			return;

		double pct = (1 + (GribSettings.getInstance().getScaling() / 10.0));
		float devLineWd = 1.25f - 0.25f;
		int stick_size = (int) (15 * pct);
		int p1 = (int) (3 * pct);
		int p2 = (int) (9 * pct);

		gl.glLineWidth(1.25f);
		gl.glColor3f(1, 0, 0);

		float increaseLat = set.getLatIncrease();
		float increaseLon = set.getLonIncrease();

		float latUL = set.getLat1();
		float lonUL = set.getLon1();

		float[] data = set.getData();

		int index = 0;
		// At high zoom levels only every 2nd, 4th, 8th or 16th grid point in each direction is
		// drawn, which keeps the arrows from crowding.
		double modulo = getExtrapolateFilterValue(projection.getZoomLevel());
		for (int y = 0; y < set.getColLength(); y++)
		{
			for (int x = 0; x < set.getRowLength(); x++)
			{
				// Rows are iterated up to getColLength and columns up to getRowLength, with index
				// following that row-major order through the data array.
				if (!Double.isNaN(data[index]) && (x % modulo == 0) && (y % modulo == 0))
				{
					if (type != GribFilter.GRIB_GOLVEN){						
						Color c = getColor(data[index], set.getType());
						if (c == null)
						{
							return;
						}
						gl.glColor4f(c.getRed() / 255f, c.getGreen() / 255f, c.getBlue() / 255f, c.getAlpha() / 255f);
					}
					
					Point pGribPoint = projection.translateCoord(latUL + y * increaseLat, lonUL + x * increaseLon);			
					
					// The stored direction is turned by half a circle before drawing, for example
					// 270 becomes 90 and 90 becomes 270.
					double heading = (180 + set.getValueNew(y, x, true)) % 360;
					double value = set.getValueNew(y, x, false);
					
					drawArrow(glu, gl, pGribPoint.getX(), pGribPoint.getY(), heading - projection.getRotation(), p1, p2, stick_size);
					
				}
				index++;
			}
		}
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Writes the dataset's own grid values as text 20 pixels below each projected grid point,
	 * thinned by zoom in the same way as drawAllArrows.
	 */
	public void drawAllTexts(GLU glu, GL gl, GribDataset set, int type)
	{
		GLUT glut = new GLUT();		
		int font = GLUT.BITMAP_HELVETICA_12;

		float increaseLat = set.getLatIncrease();
		float increaseLon = set.getLonIncrease();

		float latUL = set.getLat1();
		float lonUL = set.getLon1();

		float[] data = set.getData();

		gl.glColor3f(0, 0, 0);

		int index = 0;
		double modulo = getExtrapolateFilterValue(projection.getZoomLevel());
		for (int y = 0; y < set.getColLength(); y++)
		{
			for (int x = 0; x < set.getRowLength(); x++)
			{
				if (!Double.isNaN(data[index]) && (x % modulo == 0) && (y % modulo == 0)){

					Point pGribPoint = projection.translateCoord(latUL + y * increaseLat, lonUL + x * increaseLon);				

					gl.glRasterPos2d(pGribPoint.getX(), pGribPoint.getY() + 20);
					if (type == GribFilter.GRIB_WIND){
						glut.glutBitmapString(font, decimalFormat0.format(GribConversion.getKts(data[index])) + "kts");
					}else if (type == GribFilter.GRIB_TEMPERATURE){
						glut.glutBitmapString(font, decimalFormat0.format(GribConversion.getKelvinToCelcius(data[index])) + "\u00b0C");
					}					
					else{
						glut.glutBitmapString(font, decimalFormat.format(data[index]));
					}
				}
				index++;
			}
		}
	}

	/**
	 * Draws one arrow: a stick from the origin to -stick_size along y, and two head lines from the
	 * tip to (-p1, -p2) and (p1, -p2). The modelview is reset and moved to the point for each
	 * arrow, so arrows never add up transforms.
	 */
	public void drawArrow(GLU glu, GL gl, double xOffset, double yOffset, double heading, double p1, double p2, double stick_size)
	{

		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslated(xOffset, yOffset, 0.0f);
		// Rotation is about the screen z axis, so heading is in degrees and a heading of 0 leaves
		// the arrow pointing along negative y.
		gl.glRotated(heading, 0, 0, 1);
		gl.glBegin(GL.GL_LINES);
		// stick
		gl.glVertex2d(0, 0);
		gl.glVertex2d(0, -stick_size);
		// arrow-right
		gl.glVertex2d(0, -stick_size);
		gl.glVertex2d(-p1, -p2);
		// arrow-left
		gl.glVertex2d(0, -stick_size);
		gl.glVertex2d(p1, -p2);

		gl.glEnd();
	}
	
	/**
	 * Draws wind barbs at every second screen-grid point. With scaling 5 the factor is 1.5, giving
	 * a 30-pixel stick, a step of 5, a barb length of 10 and a line width of 1.5.
	 */
	public void drawAllInterpolatedBarbs(GLU glu, GL gl, int current_spacing)
	{
		if (!hasHeadings)
			return;

		// the linewidth is changed relative to the scaling
		double pct = (1 + (GribSettings.getInstance().getScaling() / 10.0));
		float devLineWd = 1f;
		
		// The sizes are truncated to whole pixels before being stored as doubles, so the step is a
		// fraction of an integer stick length.
		double stick_size = (int) (20 * pct);
		double step = stick_size/6;
		double barbsize = (int) (7 * pct);

		gl.glLineWidth((float) (devLineWd*pct));
		gl.glColor3f(1, 0, 0);

		int index = 0;
		for (int y = 0; y < arrayHT; y++)
		{
			for (int x = 0; x < arrayWD; x++)
			{
				if (x % 2 == 0 && y % 2 == 0 && !Double.isNaN(values[index]))
				{
					int xOffset = x * current_spacing;
					int yOffset = y * current_spacing;					
					double heading = headings[index];
					double value = values[index];
					
					drawBarb(glu, gl, xOffset, yOffset, heading - projection.getRotation(), value, stick_size, barbsize, step);					
				}
				index++;
			}
		}			
		// Line width and modelview are restored because drawBarb leaves its last transform and the
		// scaled width in place.
		gl.glLineWidth(1);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Draws wind barbs at the dataset's own grid points, thinned by zoom and turned by half a
	 * circle, as in drawAllArrows.
	 */
	public void drawAllBarbs(GLU glu, GL gl, GribDataset set)
	{
		if (!hasHeadings)
			return;

		// the linewidth is changed relative to the scaling
		double pct = (1 + (GribSettings.getInstance().getScaling() / 10.0));
		float devLineWd = 1f;
		
		double stick_size = (int) (20 * pct);
		double step = stick_size/6;
		double barbsize = (int) (7 * pct);

		gl.glLineWidth((float) (devLineWd*pct));
		gl.glColor3f(1, 0, 0);

		float increaseLat = set.getLatIncrease();
		float increaseLon = set.getLonIncrease();

		float latUL = set.getLat1();
		float lonUL = set.getLon1();

		float[] data = set.getData();

		int index = 0;
		double modulo = getExtrapolateFilterValue(projection.getZoomLevel());
		for (int y = 0; y < set.getColLength(); y++)
		{
			for (int x = 0; x < set.getRowLength(); x++)
			{
				if (!Double.isNaN(data[index]) && (x % modulo == 0) && (y % modulo == 0)){
					
					Point pGribPoint = projection.translateCoord(latUL + y * increaseLat, lonUL + x * increaseLon);
					// Like drawAllArrows, the direction is turned by half a circle before the
					// projection rotation is subtracted.
					double heading = (180 + set.getValueNew(y, x, true)) % 360;
					double value = set.getValueNew(y, x, false);					
					
					drawBarb(glu, gl, pGribPoint.getX(), pGribPoint.getY(), heading - projection.getRotation(), value, stick_size, barbsize, step);					
				}
				index++;
			}
		}			
		gl.glLineWidth(1);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
	
	/**
	 * Heading is specified in degrees.
	 */
	public void drawBarb(GLU glu, GL gl, double xOffset, double yOffset, double heading, double value, 
							double stick_size, double barbsize, double step)
	{
		// Each barb starts from a reset modelview moved to the point and rotated by heading, so
		// the stick always runs from the origin along negative y.
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslated(xOffset, yOffset, 0.0f);
		gl.glRotated(heading, 0, 0, 1);
		gl.glBegin(GL.GL_LINES);
		// stick
		gl.glVertex2d(0, 0);
		gl.glVertex2d(0, -stick_size);
		gl.glEnd();					

		
		// Markers are taken off the speed in knots from the largest down: 65 kts gives one
		// triangle (left 15), one full barb (left 5) and one half barb (left 0).
		double speed = GribConversion.getKts(value);
		double barby = 0;

		// Up to 2.5 kts, no markers are drawn.

		// 50kts, big one
		while (speed >= 47.5)
		{
			gl.glBegin(GL.GL_TRIANGLES);
			gl.glVertex2d(0, barby);
			gl.glVertex2d(-barbsize, barby-step);
			gl.glVertex2d(0, barby-2*step);
			gl.glEnd();

			// Each triangle moves the next marker 2.7 steps along the stick, past its 2-step base,
			// so markers do not overlap.
			barby -= 2.7*step;
			speed -= 50;
		}
		// 10 kts, normal one
		while (speed >= 7.5)
		{
			gl.glBegin(GL.GL_LINES);
			gl.glVertex2d(0, barby);
			gl.glVertex2d(-barbsize, barby+step);
			gl.glEnd();

			// Full and half barbs take 0.8 step of stick each, and both slant back toward the
			// origin by one or half a step.
			barby -= 0.8*step;
			speed -= 10;
		}
		// 5 kts, little one
		while (speed > 2.5)
		{			
			gl.glBegin(GL.GL_LINES);
			gl.glVertex2d(0, barby);
			gl.glVertex2d(-(barbsize/2 + 1), barby+step/2);
			gl.glEnd();

			barby -= 0.8*step;
			speed -= 5;

		}
	}
	

	/**
	 * Draws weather icons from the sampled values at every twelfth screen-grid point in both
	 * directions; points with no matching icon range get no icon.
	 */
	public void drawIcon(GLU glu, GL gl, int current_spacing, int setType)
	{
		gl.glColor3f(0, 0, 0);
		
		int index = 0;
		
		for (int y = 0; y < arrayHT; y++)
		{
			for (int x = 0; x < arrayWD; x++)
			{				
				// The index still advances for skipped points because it is incremented after this
				// block, keeping it in step with x and y.
				if ((x % 12 == 0) && (y % 12 == 0))
				{						
					double value = 0;
					
					value = values[index];

					
					if (value == Double.NaN){
						continue;
					}				
					
					// NaN values match no range in getWeatherIcon and return null, so they draw
					// nothing.
					Texture tex = getWeatherIcon(setType, value); 		

					if (tex != null){
						
						int xPoint = x * current_spacing;
						int yPoint = y * current_spacing;							
						
						tex.enable();
						tex.bind();
						
						gl.glEnable(GL.GL_BLEND);
						gl.glColor4f(1,1,1,1);
						
						JoglUtils.drawTexture(gl, tex, xPoint, yPoint);
						
						tex.disable();					
					}				
				}
				index++;
			}
		}
	}
	
	/**
	 * Picks an icon texture by splitting a fixed range into thirds; returns null for other types
	 * or values outside the ranges.
	 */
	public Texture getWeatherIcon(int type, double value)
	{
		Texture tex = null;
		
		if (type == GribFilter.GRIB_RAIN){
			
			// Rain uses thirds of 20: below about 6.67 no icon, up to about 13.33 the first
			// texture, above that the second.
			double delta = 20;
			double step = delta/3;
			
			if (value >= step && value < (step*2)){
				tex = rainTextures[0];
			}else if (value >= (step*2)){
				tex = rainTextures[1];
			}
			
		}else if (type == GribFilter.GRIB_CLOUD){
			
			// Cloud uses thirds of 100: 0 to 33.3, 33.3 to 66.7 and 66.7 or more each get their
			// own texture; negative values get none.
			double delta = 100;
			double step = delta/3;
			
			if (value >= 0 && value < step){
				tex = cloudTextures[0];
			}else if (value >= step && value < (step*2)){
				tex = cloudTextures[1];
			}else if (value >= (step*2)){
				tex = cloudTextures[2];
			}			
		}
		
		return tex;
	}

	/**
	 * Draws one colour-blended quad per screen-grid cell, with each corner coloured from the
	 * sampled value at that grid point, all in a single GL_QUADS batch.
	 */
	public void drawFill(GLU glu, GL gl, int current_spacing)
	{		
		gl.glBegin(GL.GL_QUADS);
		for (int y = 0; y < arrayHT; y++)
		{
			for (int x = 0; x < arrayWD; x++)
			{
				int row = y;
				int col = x;

				// Corners are the point below (i1), the point itself (i2), its right neighbour
				// (i3) and the point below-right (i4); on the last column the right corners clamp
				// to the same column.
				int i1 = (row + 1) * arrayWD + col;
				int i2 = row * arrayWD + col;
				int i3 = row * arrayWD + Math.min(col + 1, arrayWD - 1);
				int i4 = (row + 1) * arrayWD + Math.min(col + 1, arrayWD - 1);

				// skip cells outside the grid or without data
				if (i2 >= values.length || Double.isNaN(values[i2]))
					continue;
				if (i4 >= values.length || Double.isNaN(values[i4]))
					continue;

				// draw 4 points for a square
				
				setGlColor(gl, i1);
				// setGlColor leaves the previous colour when a corner index is out of range, so a
				// corner can take the colour of the vertex before it.
				gl.glVertex2i(x * current_spacing, y * current_spacing + current_spacing);

				setGlColor(gl, i2);
				gl.glVertex2i(x * current_spacing, y * current_spacing);

				setGlColor(gl, i3);
				gl.glVertex2i(x * current_spacing + current_spacing, y * current_spacing);

				setGlColor(gl, i4);
				gl.glVertex2i(x * current_spacing + current_spacing, y * current_spacing + current_spacing);

			}
		}
		gl.glEnd();
	}

	/**
	 * Colours the next vertex from the current set's table using the sampled value at index.
	 */
	private void setGlColor(GL gl, int index)
	{		
		int type = set.getType();

		Color c = getColor(values, type, index);
		// getColor returns null only for an index outside values; the GL colour is then left
		// unchanged.
		if (c == null)
		{
			return;
		}
		gl.glColor4f(c.getRed() / 255f, c.getGreen() / 255f, c.getBlue() / 255f, c.getAlpha() / 255f);
	}
	
	/**
	 * Index-checked lookup that returns null for an index outside the array and otherwise
	 * delegates to getColor(double, int).
	 */
	public static Color getColor(double[] values, int type, int index)
	{
		if (index < 0 || index >= values.length)
			return null;
		double val = values[index];
		return getColor(val, type);
	}
	
	/**
	 * Maps a value to a table colour by its type's range: rain 0 to 30, cloud 0 to 100, waves 0 to
	 * 11, wind 0 to 24, and any other type 253 to 313 with the temperature table.
	 */
	public static Color getColor(double val, int type)
	{
		double min = 253;
		double delta = 60;
		int colorcount = LayerGrib.COLOR_TEMPERATURE.length;
		
		if (type == GribFilter.GRIB_RAIN){
			min = 0;
			delta = 30;
			colorcount = LayerGrib.COLOR_RAIN.length;
		}else if (type == GribFilter.GRIB_CLOUD){
			min = 0;
			delta = 100;
			colorcount = LayerGrib.COLOR_CLOUD.length;
		}else if (type == GribFilter.GRIB_GOLVEN){
			min = 0;
			delta = 11;
			colorcount = LayerGrib.COLOR_WAVES.length;
		}else if (type == GribFilter.GRIB_WIND){
			min = 0;
			delta = 24;
			colorcount = LayerGrib.COLOR_WIND.length;
		}	
		
		// NaN gets an almost fully transparent near-black colour, since the four-int constructor
		// takes 0 to 255 components.
		if (Double.isNaN(val))
			return new Color(1,0,0,1);
		
		// Example: wind 12 gives 12/24 times 50 colours = 25, and a cloud value of 55 gives 5.5
		// times 10 = 5; results are clamped to the first and last entry.
		int i = (int)(((val - min) / delta) * colorcount);		
		
		if (i < 0)
			i = 0;
		else if (i >= colorcount)
			i = colorcount - 1;				
		
		// The temperature table is the default and is replaced below for the four other known
		// types, with the index computed from that type's own table length.
		Color c = new Color(LayerGrib.COLOR_TEMPERATURE[i], true);		
		
		if (type == GribFilter.GRIB_RAIN){
			c = new Color(LayerGrib.COLOR_RAIN[i], true);
		}
		if (type == GribFilter.GRIB_CLOUD){
			c = new Color(LayerGrib.COLOR_CLOUD[i], true);
		}
		if (type == GribFilter.GRIB_GOLVEN){
			c = new Color(LayerGrib.COLOR_WAVES[i], true);
		}
		if (type == GribFilter.GRIB_WIND){
			c = new Color(LayerGrib.COLOR_WIND[i], true);
		}
		
		// The lowest rain and cloud colours are made fully transparent so empty areas leave the
		// chart visible.
		if (i == 0 && type == GribFilter.GRIB_RAIN){
			c = new Color(c.getRed(), c.getGreen(), c.getBlue(), 0);
		}else if (i == 0 && type == GribFilter.GRIB_CLOUD){
			c = new Color(c.getRed(), c.getGreen(), c.getBlue(), 0);
		}	
		return c;
	}
	
	/**
	 * Index-checked variant with a caller-given table and range; returns null for an index outside
	 * values.
	 */
	public static Color getColor(int[] colors, double[] values, int type, int index, double min, double delta)
	{
		if (index < 0 || index >= values.length)
			return null;
		double val = values[index];
		return getColor(colors, val, type, min, delta);
	}
	
	/**
	 * Same linear mapping and clamping as getColor(double, int), without the transparent low end;
	 * type is not used in the lookup.
	 */
	public static Color getColor(int[] colors, double val, int type, double min, double delta)
	{
		int i = (int)(((val - min) / delta) * colors.length);		
		
		if (i < 0)
			i = 0;
		else if (i >= colors.length)
			i = colors.length - 1;				
		
		Color c = new Color(colors[i], true);			
		
		return c;
	}
	
	/**
	 * Returns the grid thinning step for the dataset-grid drawing methods: 1 up to zoom 12, then
	 * 2, 4 and 8 for zooms 13 to 15, and 16 for anything higher or negative.
	 */
	private double getExtrapolateFilterValue(float zoomLevel)
	{
		switch((int) zoomLevel)
		{
			case 0: return 1;
			case 1: return 1;
			case 2: return 1;
			case 3: return 1;
			case 4: return 1;
			case 5: return 1;
			case 6: return 1;
			case 7: return 1;
			case 8: return 1;
			case 9: return 1;
			case 10: return 1;
			case 11: return 1;
			case 12: return 1;
			case 13: return 2;
			case 14: return 4;
			case 15: return 8;
			default: return 16;
		}
	}

	/**
	 * Called from the animator listener; while animating it steps one forecast forward, wrapping
	 * to the first after the last, and announces the new position.
	 */
	private void animationTick()
	{

		if (animating)
		{
			setTime(1);
			if (!NavigatieSettings.getInstance().isShowCurrents())
				firePropertyChange(EVT_UPDATE_FORECAST, -1, current);
			else
			{
				// With currents shown, the event carries the index divided by the second forecast
				// time, using integer division.
				int var = current / forecasttimes.get(1);
				firePropertyChange(EVT_UPDATE_FORECAST, -1, var);
			}
		}
	}

	/**
	 * Replaces the forecast list as given without checking current against its size.
	 */
	public void setForecastTimes(ArrayList<Integer> vec)
	{
		this.forecasttimes = vec;
	}

	/**
	 * Handles button events by property name, ignoring case; any other name leaves the layer
	 * unchanged.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		if (evt.getPropertyName().equalsIgnoreCase("PnlGribButtons_play"))
		{
			animating = true;
		}
		else if (evt.getPropertyName().equalsIgnoreCase("PnlGribButtons_stop"))
		{
			System.err.println("grinding animation to an halt.");
			animating = false;
		}
		else if (evt.getPropertyName().equalsIgnoreCase("PnlGribButtons_faster"))
		{
			// Faster and slower both take the new speed from the event value; it is used as a
			// divisor of animation ticks, so a higher value slows the animation.
			animation_speed = (Integer)evt.getNewValue();
		}
		else if (evt.getPropertyName().equalsIgnoreCase("PnlGribButtons_slower"))
		{
			animation_speed = (Integer)evt.getNewValue();
		}
		else if (evt.getPropertyName().equalsIgnoreCase("PnlGribButtons_goto"))
		{
			// Jumping to an index is done as a relative move from current, so an index outside the
			// list wraps to 0 in setTime.
			int newForecastIndex = (Integer)evt.getNewValue();
			int tempIndex = newForecastIndex - current;
			setTime(tempIndex);
		}

	}

	/**
	 * Requests a redraw from listeners only when the layer was not created as actively rendered.
	 */
	private void repaintLayer()
	{
		if (!activeRenderedAlready)
			firePropertyChange("REPAINT", -1, 1);
	}

	/**
	 * Returns the active filter.
	 */
	public GribFilter getGf()
	{
		return gf;
	}
}
