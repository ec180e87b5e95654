/*
 * Draws gridded weather forecast datasets as an OpenGL chart layer and lets the user step through
 * forecast times or animate them. setSets supplies the datasets and their forecast times, and the
 * filter gf holds the chosen basetime and forecast time. For each dataset the filter accepts, draw
 * stores it in the shared field set, samples it onto a screen grid through updateCoords and
 * updateData, and renders colour fills, isobar contours, arrows, barbs, texts and icons from the
 * shared values and headings arrays. Time changes come from setTime, from propertyChange events
 * and from animator ticks, and each one ends in a repaint request. A left click gathers the values
 * at the clicked point for every forecast time and shows them in a dialog placed over a screenshot
 * of the view.
 */
package com.ralnemex.netwerk.service.navigatie.layers.hirlam;

import com.ralnemex.grib.WHirlamFactory;
import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.GUIAnimator;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.service.hirlam.data.HirlamConversion;
import com.ralnemex.netwerk.service.hirlam.data.HirlamDataset;
import com.ralnemex.netwerk.service.hirlam.filter.HirlamFilter;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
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

/**
 * Receives the play, stop, speed and goto events as a PropertyChangeListener, and reports repaints
 * and forecast changes through the inherited firePropertyChange.
 */
public class LayerHirlam extends Layer implements PropertyChangeListener {

	/**
	 * Property name fired by animationTick, with the new forecast index as the new value.
	 */
	public static final String EVT_UPDATE_FORECAST = "LayerHirlam_update_forecast";

	/**
	 * Bounds and step for the animation speed; animation_speed is used as a tick divisor, so it
	 * must stay at least 1.
	 */
	public static final int MIN_SCROLL_SPEED = 1;
	public static final int MAX_SCROLL_SPEED = 20;
	public static final int SCROLL_SPEED_STEP = 1;

	/**
	 * Base pixel gap between sampled screen grid points; the user spacing setting is added on top
	 * of it, so a setting of 5 samples every 15th pixel.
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

	/**
	 * Minimum and span of each quantity's colour scale; getColor maps min to the first colour and
	 * min plus delta to the last. TEMP_MIN goes through the Kelvin-to-Celsius conversion for the
	 * legend, so the temperatures here are in Kelvin.
	 */
	public static final double TEMP_MIN = 253.0;
	public static final double TEMP_DELTA = 60.0;
	public static final double PRES_MIN = 67000.0;
	public static final double PRES_DELTA = 53000.0;
	public static final double WIND_MIN = 0;
	public static final double WIND_DELTA = 24.0;
	public static final double RAIN_MIN = 0;
	public static final double RAIN_DELTA = 10.0;
	public static final double CLOUD_MIN = 0;
	public static final double CLOUD_DELTA = 1;
	public static final double WAVES_MIN = 0;
	public static final double WAVES_DELTA = 11;

	/*
	 * Some additional values needed for creating the
	 * dataset(arrow,stick,text).
	 */
	private double[] latlons = new double[0];
	/**
	 * Sampled value for each screen grid point in row-major order (index = y * arrayWD + x);
	 * latlons holds two doubles per point, latitude then longitude, and updateCoords sizes both
	 * arrays.
	 */
	private double[] values = new double[0];
	/**
	 * Interpolated direction for each grid point, refreshed by updateData only when the current
	 * dataset has headings; hasHeadings records that case and guards every arrow and barb method.
	 */
	private double[] headings = new double[0];
	private boolean hasHeadings = false;
	/**
	 * Grid columns and rows, derived from the view size in updateCoords; both stay zero until
	 * then, so the grid loops do nothing before the first update.
	 */
	private int arrayWD = 0;
	private int arrayHT = 0;

	/**
	 * All loaded datasets across types and forecast times; null until setSets accepts a non-empty
	 * list, which is why most public methods check it first.
	 */
	private ArrayList<HirlamDataset> sets;
	/**
	 * Dataset currently being drawn; draw assigns it before calling updateData, and setGlColor
	 * reads its type, so it must be set before any fill or colour call.
	 */
	private HirlamDataset set;
	private DecimalFormat decimalFormat = new DecimalFormat("#0.0");
	private DecimalFormat decimalFormat0 = new DecimalFormat("#0");
	/**
	 * Forecast times offered for stepping; current indexes into this list and gf.forecasttime
	 * holds the selected entry.
	 */
	private ArrayList<Integer> forecasttimes = new ArrayList<Integer>();
	private HirlamFilter gf = new HirlamFilter();
	private int current = 0;
	/**
	 * Counts animator callbacks; a step runs only on multiples of animation_speed, so a larger
	 * speed value makes the animation slower.
	 */
	private int animation_tick = 0;
	private int animation_speed = 5;
	private boolean animating = false;

	/**
	 * Set through setLayerControllerForScreenshots; without it a click still gathers the data but
	 * shows no dialog.
	 */
	private LayerController layercontroller_only_for_screenshots = null;
	/**
	 * Screen point of the clicked location, non-null only while the info dialog is being prepared
	 * and shown, so draw paints a red cross there that also appears in the screenshot.
	 */
	private Point locationToDrawCross = null;

	/**
	 * When true, repaintLayer fires nothing and repaints are left to the caller.
	 */
	private boolean activeRenderedAlready = false;

	/**
	 * Filled by init: the rain slots hold rain1.png and rain2.png, the cloud slots hold cloud0.png
	 * to cloud2.png, and getWeatherIcon chooses among them by value.
	 */
	private Texture[] rainTextures = new Texture[2];
	private Texture[] cloudTextures = new Texture[3];
	private ResourceBundle labels;

	/**
	 * Passes activeRenderedAlready as true, so this layer's own repaintLayer requests are
	 * suppressed, then sets the inherited showOnBuitenscherm flag.
	 */
	public LayerHirlam() {
		this(true);

		showOnBuitenscherm = true;
	}

	/**
	 * Loads the label bundle for the configured language and registers two listeners: an animator
	 * callback that drives animationTick, and a settings listener that marks the view as changed
	 * so the next draw recomputes the grid.
	 */
	public LayerHirlam(boolean activeRenderedAlready) {
		this.activeRenderedAlready = activeRenderedAlready;

		labels = ResourceBundle.getBundle("language_hirlam", new Locale(Settings.getInstance().getResourceLanguage()));

		// advance the forecast every animation_speed ticks while animating
		GUIAnimator.getInstance().addAnimatorChangeListener(100, new AnimatorChangeListener() {
			public void animatorChange(int type) {
				animation_tick++;
				// With animation_speed 5, ticks 5, 10, 15 and so on advance the forecast;
				// animation_speed must not be zero here.
				if (animation_tick % animation_speed == 0) {
					animationTick();
				}
			}
		});

		// Settings changes such as spacing take effect only after viewchanged forces updateCoords
		// on the next draw.
		HirlamSettings.getInstance().addPropertyChangeListener(HirlamSettings.EVT_HIRLAMSETTINGS_CHANGED,
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						viewchanged = true;
						repaintLayer();
					}
				});
	}

	/**
	 * Accepts the two lists only when neither is null or empty; otherwise it shows an error dialog
	 * and keeps the previous data. The current index is kept if it still fits the new list and is
	 * reset to 0 otherwise, and the filter's basetime is copied from the first dataset.
	 */
	public void setSets(ArrayList<HirlamDataset> sets, ArrayList<Integer> forecasttimes) {
		if (sets != null && sets.size() > 0 && forecasttimes != null && forecasttimes.size() > 0) {
			this.sets = sets;
			this.forecasttimes = forecasttimes;
			if (current >= forecasttimes.size())
				current = 0;
			gf.basetime = sets.get(0).getBasetime(); // De basetime is voor alle
			// sets gelijk.
		} else {
			DlgOptionPane.showMessageDialog(labels.getString("dlgErrorNoGridData"),
					labels.getString("dlgErrorNoGridDataTitle"), DlgOptionPane.BUTTONS_OK);
		}
	}

	/*
	 * Event handlers: Detect mouse and keyboard events.
	 */

	public void mouseMoved(MouseEvent e) {
		// A repaint is requested on every mouse move, while listeners get the pointer position
		// only when the layer is visible.
		firePropertyChange("REPAINT", -1, 1);

		if (visible)
			firePropertyChange("MOUSEMOVED", null, e.getPoint());
	}

	/**
	 * Handles only left clicks on a visible layer and returns true to mark the click as consumed.
	 * The pixel is turned into a latitude and longitude, and each of five type codes is sampled at
	 * every forecast time into a map keyed by that code for the dialog.
	 */
	public boolean mouseClicked(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON1 && visible) {
			GeoLocation loc = getProjection().translatePixel(e.getPoint());
			double lat = loc.getLat();
			double lon = loc.getLon();

			HashMap<Integer, double[]> data = new HashMap<Integer, double[]>();
			data.put(33, getValueAtAllForecastTimes(lat, lon, 33));
			data.put(34, getValueAtAllForecastTimes(lat, lon, 34));
			data.put(11, getValueAtAllForecastTimes(lat, lon, 11));
			data.put(71, getValueAtAllForecastTimes(lat, lon, 71));
			data.put(61, getValueAtAllForecastTimes(lat, lon, 61));

			// The filter's basetime, in milliseconds, becomes the date shown in the dialog.
			showPointInfoPopup(loc, new Date(gf.basetime), forecasttimes, data);

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Needs the screenshot controller; without it the method returns before setting the cross or
	 * requesting a repaint.
	 */
	private void showPointInfoPopup(GeoLocation p2dLatLon, Date basetime, ArrayList<Integer> forecastTimes,
			HashMap<Integer, double[]> data) {
		if (layercontroller_only_for_screenshots == null) {
			return;
		}

		// The cross location is set and a repaint fired before the screenshot is taken, so the
		// captured image shows the marker.
		locationToDrawCross = projection.translateCoord(p2dLatLon);
		System.out.println("showPointInfoPopup -> " + locationToDrawCross);

		// trigger repaint
		firePropertyChange("REPAINT", -1, 1);

		// determine size
		Dimension dim = projection.getViewsize();

		// The capture area is the view capped at 800 by 600 and centred in it: for a 1000 by 700
		// view the rectangle is 800 by 600 and starts 100 and 50 pixels in from the controller's
		// screen position.
		int wd = Math.min((int) dim.getWidth(), 800); // max view is 800
		int ht = Math.min((int) dim.getHeight(), 600); // max view is 600

		// get screen capture
		Point ponscreen = layercontroller_only_for_screenshots.getLocationOnScreen();
		int x = ((int) (dim.getWidth() - wd)) / 2 + ponscreen.x;
		int y = ((int) (dim.getHeight() - ht)) / 2 + ponscreen.y;

		Rectangle dialogBounds = new Rectangle(x, y, wd, ht);

		BufferedImage dialogImage = layercontroller_only_for_screenshots.getScreenshot(dialogBounds);

		// create dialog
		JFrame parent = DataFactory.getInstance().getParentFrame();

		// Window decorations are switched off only while this dialog is built, and the default is
		// then set to true regardless of its earlier value, which affects dialogs created later.
		JDialog.setDefaultLookAndFeelDecorated(false);

		HirlamPointInfoDialog info = new HirlamPointInfoDialog(parent, true, dialogImage, dialogBounds,
				p2dLatLon, basetime, forecastTimes, data);

		JDialog.setDefaultLookAndFeelDecorated(true);
		info.setAlwaysOnTop(true);
		// The dialog is kept above other windows; the lines after this clear the cross and repaint
		// so the marker leaves the chart.
		info.setVisible(true);

		// trigger new repaint
		locationToDrawCross = null;
		firePropertyChange("REPAINT", -1, 1);
	}

	public void setLayerControllerForScreenshots(LayerController cc) {
		this.layercontroller_only_for_screenshots = cc;
	}

	/**
	 * Replaces the filter and, once sets exist, copies into it the shared basetime and the
	 * forecast time at the current index, so the new filter points at the same time as the layer.
	 * Without sets the filter is stored unchanged.
	 */
	public void setFilter(HirlamFilter gf) {
		this.gf = gf;

		if (sets == null)
			return;

		if (sets.size() > 0) {
			gf.basetime = sets.get(0).getBasetime(); // De basetime is voor alle
			// sets gelijk.
		}
		gf.forecasttime = forecasttimes.get(current);

		repaintLayer();
	}

	/**
	 * Moves the current index by i and falls back to 0 when it leaves the list at either end: with
	 * 5 forecast times, index 4 plus 1 gives 0, and index 0 minus 1 also gives 0 rather than the
	 * last entry.
	 */
	public void setTime(int i) {
		if (sets == null)
			return;

		current += i;

		if (current >= forecasttimes.size() || current < 0)
			current = 0;

		gf.forecasttime = forecasttimes.get(current);

		repaintLayer();
	}

	/*
	 * Get the current data information.
	 */
	public String getInfo() {
		return "forecast=" + gf.forecasttime;
	}

	/**
	 * Returns the interpolated value of the first dataset whose type and forecast time match the
	 * filter, or NaN when no sets are loaded, none matches, or interpolation yields NaN. Wind
	 * direction and wind speed are both read from the combined wind dataset; direction uses the
	 * interpolation flag set to true, speed the plain value.
	 */
	public double getValueAt(double lat, double lon, int type) {
		if (sets == null)
			return Double.NaN;

		int set_type = type;
		if (type == HirlamFilter.HIRLAM_WIND_DIR || type == HirlamFilter.HIRLAM_WIND_SPD) {
			set_type = HirlamFilter.HIRLAM_WIND;
		}

		for (HirlamDataset set : sets) {
			if (set.getType() == set_type) {
				if (set.getForecast() == gf.forecasttime) {
					float val = HirlamDataset.getInterpolatedValue(set, (float) lat, (float) lon, false);
					if (type == HirlamFilter.HIRLAM_WIND_DIR)
						val = HirlamDataset.getInterpolatedValue(set, (float) lat, (float) lon, true);

					if (Float.isNaN(val))
						return Double.NaN;
					else
						return (double) val;
				}
			}
		}
		return Double.NaN;
	}

	/**
	 * Builds one value per forecast time from WHirlamFactory.getForecastTimes, putting each
	 * matching dataset's value at the index of its forecast time. Returns null without sets; times
	 * with no matching dataset keep Java's default of 0.0, not NaN.
	 */
	public double[] getValueAtAllForecastTimes(double lat, double lon, int type) {
		if (sets == null)
			return null;

		int set_type = type;
		if (type == HirlamFilter.HIRLAM_WIND_DIR || type == HirlamFilter.HIRLAM_WIND_SPD) {
			set_type = HirlamFilter.HIRLAM_WIND;
		}

		ArrayList<Integer> forecastTimes = WHirlamFactory.getForecastTimes(sets);
		double[] values = new double[forecastTimes.size()];

		for (HirlamDataset set : sets) {
			if (set.getType() == set_type) {
				// The plain value is computed even for direction and then replaced by the heading
				// value.
				float val = HirlamDataset.getInterpolatedValue(set, (float) lat, (float) lon, false);
				if (type == HirlamFilter.HIRLAM_WIND_DIR)
					val = HirlamDataset.getInterpolatedValue(set, (float) lat, (float) lon, true);

				// Arrays in sets do match with forecasttimes arraylist
				for (int index = 0; index < forecastTimes.size(); index++) {
					if (forecastTimes.get(index).intValue() == set.getForecast()) {
						if (Float.isNaN(val))
							values[index] = Double.NaN;
						else
							values[index] = (double) val;
					}
				}
			}
		}

		return values;
	}

	/*
	 * Init: needs to be called after a resize as well.
	 */
	private void updateCoords(GLU glu, GL gl) {
		// Maps the view to a coarse grid: an 800 by 600 view with spacing setting 5 gives 53 by 40
		// cells, 2120 points. The arrays are reallocated only when the point count changes, while
		// latlons is refilled on every call. Clearing viewchanged lets later draws reuse this grid
		// until the settings or the view change again.
		long tijd = System.currentTimeMillis();

		Dimension viewsize = projection.getViewsize();
		int width = viewsize.width;
		int height = viewsize.height;

		int spacing = HirlamSettings.getInstance().getSpacing();

		HirlamSettings.getInstance().getScaling();

		arrayWD = width / (DEFAULT_SPACING + spacing);
		arrayHT = height / (DEFAULT_SPACING + spacing);

		int size = arrayWD * arrayHT;
		if (values == null || values.length != size) {
			values = new double[size];
			headings = new double[size];
		}

		// The projection returns coordinates for pixels stepped by the full cell size from the
		// origin, and updateData reads them as lat/lon pairs in the same row-major order.
		latlons = projection.translatePixels(0, 0, arrayWD, arrayHT, DEFAULT_SPACING + spacing);

		viewchanged = false;
	}

	/*
	 * Fill values (and headings) for the current x/y grid.
	 */
	private void updateData() {
		// Interpolates the current set at each grid point's lat/lon into values, and into headings
		// when the set has headings. Points whose latitude or longitude equals -666 get NaN, which
		// the drawing methods skip. updateCoords must already have sized latlons for the same
		// grid.
		if (set == null)
			return;

		long tijd = System.currentTimeMillis();
		int index = 0;

		hasHeadings = set.getHeading() != null;

		boolean output = false;
		for (int y = 0; y < arrayHT; y++) {
			for (int x = 0; x < arrayWD; x++) {
				double lat = latlons[2 * index];
				double lon = latlons[2 * index + 1];

				if (lat != -666 && lon != -666) {
					values[index] = HirlamDataset.getInterpolatedValue(set, (float) lat, (float) lon);
					if (hasHeadings)
						headings[index] = HirlamDataset.getInterpolatedValue(set, (float) lat, (float) lon, true);
				} else {
					values[index] = Double.NaN;
				}

				index++;
			}
		}
	}

	/**
	 * Loads the rain and cloud icon textures; it must run before drawIcon, because unloaded slots
	 * stay null, getWeatherIcon then returns null, and nothing is drawn.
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
	 * Returns early without sets or when the layer is hidden, and recomputes the grid first when
	 * the view has changed.
	 */
	public void draw(GLU glu, GL gl) {

		if (sets == null)
			return;

		if (!visible)
			return;

		if (viewchanged)
			updateCoords(glu, gl);

		gl.glColor4f(1.0f, 1.0f, 1.0f, 0.0f);
		// Colours blend by their alpha, which the transparent rain, cloud and NaN colours rely on.
		gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(gl.GL_BLEND);

		// Drawing passes run in this order: per-dataset fills, contours, arrows, barbs and texts;
		// then cloud icons before rain icons; then legends; then the click cross.
		long tijd = System.currentTimeMillis();
		// Pixel size of one grid cell, the same value updateCoords used, so grid column x lands at
		// x * current_spacing.
		int current_spacing = DEFAULT_SPACING + HirlamSettings.getInstance().getSpacing();

		// Draw sort of a background with colors.

		for (HirlamDataset _set : sets) {
			// Each dataset the filter accepts becomes the shared set, and values are resampled
			// only when an enabled mode for its type uses the grid, so the datasets overwrite
			// values in turn during one draw.
			if (_set.containsFilterData(gf)) {
				set = _set;
				gf.print();

				// By Java precedence, the pressure-contour test binds as a single AND term among
				// the OR terms.
				if (gf.isFill(set.getType())
						|| gf.isArrow(set.getType())
						|| set.getType() == HirlamFilter.HIRLAM_PRESSURE
						&& gf.drawPres == HirlamFilter.DRAW_CONTOUR
						|| gf.isBarb(set.getType())
						|| gf.isText(set.getType())
						|| gf.isIcon(set.getType())
						) {
					updateData();
				}

				if (gf.isFill(set.getType())) {
					drawFill(glu, gl, current_spacing);
				}

				if (set.getType() == HirlamFilter.HIRLAM_PRESSURE
						&& gf.drawPres == HirlamFilter.DRAW_CONTOUR) {
					drawContour(glu, gl, current_spacing);
				}

				// The interpolate setting chooses between the screen grid (values and headings)
				// and the dataset's own points thinned by zoom.
				if (gf.isArrow(set.getType())) {
					if (HirlamSettings.getInstance().getInterpolate()) {
						drawAllInterpolatedArrows(glu, gl, current_spacing, set.getType());
						drawAllInterpolatedTexts(glu, gl, current_spacing, set.getType());
					} else {
						drawAllArrows(glu, gl, set, set.getType());
						drawAllTexts(glu, gl, set, set.getType());
					}
				}

				if (gf.isBarb(set.getType())) {
					if (HirlamSettings.getInstance().getInterpolate()) {
						drawAllInterpolatedBarbs(glu, gl, current_spacing);
					} else {
						drawAllBarbs(glu, gl, set);
					}
				}

				// Texts alone are drawn only in interpolated mode.
				if (gf.isText(set.getType()) && (HirlamSettings.getInstance().getInterpolate())) {
					drawAllInterpolatedTexts(glu, gl, current_spacing, set.getType());
				}

			}
		}

		// Icons are drawn after the main loop so they cover the fills; the cloud loop comes first,
		// which leaves rain icons on top of cloud icons.
		for (HirlamDataset _set : sets) {
			int _type = _set.getType();
			if (_set.containsFilterData(gf) && gf.isIcon(_type) && _type == HirlamFilter.HIRLAM_CLOUD) {
				set = _set;
				updateData();
				drawIcon(glu, gl, current_spacing, set.getType());
			}
		}

		for (HirlamDataset _set : sets) {
			int _type = _set.getType();
			if (_set.containsFilterData(gf) && gf.isIcon(_type) && _type == HirlamFilter.HIRLAM_RAIN) {
				set = _set;
				updateData();
				drawIcon(glu, gl, current_spacing, set.getType());
			}
		}

		// TODO iconen ook in legenda's opnemen...

		// Draw legenda's:
		int spacer = 65;
		// Legends sit side by side starting at x 10; each one advances x_offset by its colour
		// count times width plus the 65-pixel spacer, so 50 colours give 215 pixels.
		int width = 3;
		int height = 10;
		int x_offset = 10;
		int y_offset = 4;
		for (HirlamDataset set : sets) {
			if (set.containsFilterData(gf)) {
				switch (set.getType()) {
				case HirlamFilter.HIRLAM_TEMPERATURE:
					// The span of 60 is passed unchanged as delta because a Kelvin difference
					// equals a Celsius difference; the middle label is the converted midpoint of
					// the scale.
					drawLegenda(glu, gl, COLOR_TEMPERATURE, HirlamConversion.getKelvinToCelcius(TEMP_MIN), TEMP_DELTA, 
							HirlamConversion.getKelvinToCelcius(TEMP_MIN + TEMP_DELTA / 2.0), labels.getString("tblTemp"),
							width, height, x_offset, y_offset, false, "°C");
					x_offset += COLOR_TEMPERATURE.length * width + spacer;
					break;
				case HirlamFilter.HIRLAM_WIND:
					drawLegenda(glu, gl, COLOR_WIND, HirlamConversion.getKts(WIND_MIN), HirlamConversion.getKts(WIND_DELTA),
							HirlamConversion.getKts(WIND_MIN + WIND_DELTA / 2.0), labels.getString("tblWind"), width, height, x_offset,
							y_offset, false, "kts");
					x_offset += COLOR_WIND.length * width + spacer;
					break;
				case HirlamFilter.HIRLAM_RAIN:
					drawLegenda(glu, gl, COLOR_RAIN, RAIN_MIN, RAIN_DELTA, RAIN_DELTA / 2.0, labels.getString("tblRain"), width, height,
							x_offset, y_offset, false, "mm/h");
					x_offset += COLOR_RAIN.length * width + spacer;
					break;
				}
			}
		}

		// Draw cross... (if necessary)
		if (locationToDrawCross != null) {
			// A red cross made of two 20-pixel diagonals centred on the clicked point, drawn 4
			// pixels wide.
			gl.glColor4f(1.0f, 0.0f, 0.0f, 0.0f);

			gl.glLineWidth(4.0f);

			gl.glBegin(gl.GL_LINES);
			gl.glVertex2i(locationToDrawCross.x - 10, locationToDrawCross.y - 10);
			gl.glVertex2i(locationToDrawCross.x + 10, locationToDrawCross.y + 10);
			gl.glVertex2i(locationToDrawCross.x + 10, locationToDrawCross.y - 10);
			gl.glVertex2i(locationToDrawCross.x - 10, locationToDrawCross.y + 10);
			gl.glEnd();
		}
	}

	public void drawContour(GLU glu, GL gl, int current_spacing) {
		// Isobars start at 80000 Pa and step by the interval setting converted from hPa: an
		// interval of 4 hPa, or 400 Pa, splits the 35000 Pa range into 87 levels from 80000 to
		// 114400. Each level is traced over the screen grid values with MarchingSquares.
		gl.glColor3f(0.0f, 0.0f, 1.0f); // Blue

		double min = 80000.0;
		double max = 115000.0;
		double delta = max - min;

		double paInterval = 100 * HirlamSettings.getInstance().getIsobarinterval(); // isobar
		// interval
		// from hPa
		// to Pa

		int size = (int) (delta / paInterval);

		double[] levels = new double[size];
		for (int i = 0; i < levels.length; i++) {
			levels[i] = min + i * paInterval;
		}

		MarchingSquares ms = new MarchingSquares(gl, arrayWD, arrayHT, current_spacing, 0);

		for (double lvl : levels) {
			ms.plot(values, lvl);
		}
	}

	public void drawAllTexts(GLU glu, GL gl, HirlamDataset set, int type) {
		// Labels the dataset's own grid points, thinned by the zoom-based modulo, placing each
		// text 20 pixels below the projected point; wind values are converted with getKts,
		// temperatures from Kelvin to Celsius, and other types show one decimal.
		GLUT glut = new GLUT();
		int font = GLUT.BITMAP_HELVETICA_12;

		float increaseLat = set.getLatIncrease();
		float increaseLon = set.getLonIncrease();
		float latUL = set.getLat1();
		float lonUL = set.getLon1();

		float[] data = set.getData();
		int index = 0;

		gl.glColor3f(0.0f, 0.0f, 0.0f); // Black, integer pixelwide

		double modulo = getExtrapolateFilterValue(projection.getZoomLevel());

		for (int y = 0; y < set.getColLength(); y++) {
			for (int x = 0; x < set.getRowLength(); x++) {

				if (!Double.isNaN(data[index]) && x % modulo == 0 && y % modulo == 0) {

					// The grid point at row y and column x lies at lat1 + y * latIncrease and lon1
					// + x * lonIncrease, which matches the row-major index into data.
					Point pGribPoint = projection.translateCoord(latUL + y * increaseLat, lonUL + x * increaseLon);
					gl.glRasterPos2d(pGribPoint.getX(), pGribPoint.getY() + 20);

					if (type == HirlamFilter.HIRLAM_WIND) {
						glut.glutBitmapString(font, decimalFormat0.format(HirlamConversion.getKts(data[index])) + "kts");
					} else if (type == HirlamFilter.HIRLAM_TEMPERATURE) {
						glut.glutBitmapString(font, decimalFormat0.format(HirlamConversion.getKelvinToCelcius(data[index])) + "°C");
					} else { // TODO Implement ALL Conversions
						glut.glutBitmapString(font, decimalFormat.format(data[index]));
					}
				}

				index++;
			}
		}
	}

	/**
	 * Draws a translucent white box clr.length * width + 60 wide and 45 high holding the title,
	 * then one swatch per colour shifted 30 right and 15 down, labelling the first, middle and
	 * last swatch. With 50 colours the labels sit under swatches 0, 25 and 49.
	 */
	public void drawLegenda(GLU glu, GL gl, int[] clr, double min, double delta, double middle, String title, int width,
			int height, int x, int y, boolean isTemp, String unit) {
		GLUT glut = new GLUT();
		int font = GLUT.BITMAP_HELVETICA_10;

		Dimension size = new Dimension(clr.length * width + 60, 45);

		double pct = middle / delta;

		// The (int) cast drops the fraction instead of rounding, so 4.9 shows as 4.
		String sMiddle = Integer.toString((int) middle) + unit;
		String sMin = Integer.toString((int) min) + unit;
		String sMax = Integer.toString((int) (min + delta)) + unit;

		gl.glColor4f(1.0f, 1.0f, 1.0f, 0.8f); // White
		gl.glBegin(gl.GL_QUADS);
		gl.glVertex2i(x, y);
		gl.glVertex2i(x + size.width, y);
		gl.glVertex2i(x + size.width, y + size.height);
		gl.glVertex2i(x, y + size.height);
		gl.glEnd();

		gl.glColor3f(0.0f, 0.0f, 0.0f); // Black, integer pixelwide
		gl.glRasterPos2i(x + 10, y + 11);
		glut.glutBitmapString(font, title);

		y += 15;
		x += 30;

		for (int i = 0; i < clr.length; i++) {
			Color c = new Color(clr[i]);
			gl.glColor4f(((float) c.getRed()) / 255.0f, ((float) c.getGreen()) / 255.0f, ((float) c.getBlue()) / 255.0f,
					((float) c.getAlpha()) / 255.0f);

			gl.glBegin(gl.GL_QUADS);
			gl.glVertex2i(i * width + x, y);
			gl.glVertex2i(i * width + x + width, y);
			gl.glVertex2i(i * width + x + width, y + height);
			gl.glVertex2i(i * width + x, y + height);
			gl.glEnd();

			if (i == 0 || i == clr.length / 2 || i == clr.length - 1) {
				gl.glColor3f(0.0f, 0.0f, 0.0f); // Black, integer pixelwide
				gl.glRasterPos2i(i * width + x, y + 25);
				if (i == 0)
					glut.glutBitmapString(font, sMin);
				else if (i == clr.length / 2)
					glut.glutBitmapString(font, sMiddle);
				else if (i == clr.length - 1)
					glut.glutBitmapString(font, sMax);
			}
		}
	}

	/**
	 * Labels every sixth grid column and row of the sampled values, so with 15-pixel cells the
	 * texts are 90 pixels apart; NaN points get no text.
	 */
	public void drawAllInterpolatedTexts(GLU glu, GL gl, int current_spacing, int type) {
		GLUT glut = new GLUT();
		int font = GLUT.BITMAP_HELVETICA_12;

		gl.glColor3f(0.0f, 0.0f, 0.0f); // Black, integer pixelwide

		int index = 0;
		for (int y = 0; y < arrayHT; y++) {
			for (int x = 0; x < arrayWD; x++) {
				if (x % 6 == 0 && y % 6 == 0) {
					gl.glRasterPos2i(x * current_spacing, y * current_spacing);
					if (!Double.isNaN(values[index])) {
						if (type == HirlamFilter.HIRLAM_WIND) {
							glut.glutBitmapString(font, decimalFormat0.format(HirlamConversion.getKts(values[index])) + "kts");
						} else if (type == HirlamFilter.HIRLAM_TEMPERATURE) {
							glut.glutBitmapString(font, decimalFormat0.format(HirlamConversion.getKelvinToCelcius(values[index]))
									+ "°C");
						} else { // TODO Implement ALL Conversions
							glut.glutBitmapString(font, decimalFormat.format(values[index]));
						}
					}
				}
				index++;
			}
		}
	}

	/**
	 * Draws an arrow at every second grid point, using the sampled heading minus the map rotation
	 * and colouring it by value through setGlColor. Sizes grow with the scaling setting: scaling
	 * 10 gives pct 2, a 30-pixel stick and head lines ending at (6, 18).
	 */
	public void drawAllInterpolatedArrows(GLU glu, GL gl, // OPENGL-Object
			int current_spacing, int type) {
		if (!hasHeadings)
			return;

		double pct = (HirlamSettings.getInstance().getScaling() / 10.0 + 1.0);

		float devLineWd = 1.0f;
		int stick_size = (int) (15 * pct);
		int p1 = (int) (3 * pct);
		int p2 = (int) (9 * pct);

		gl.glLineWidth(1.25f); // in pixels

		gl.glColor3f(1.0f, 0.0f, 0.0f); // Red, e.g. default...
		int index = 0;
		for (int y = 0; y < arrayHT; y++) {
			for (int x = 0; x < arrayWD; x++) {
				if (x % 2 == 0 && y % 2 == 0) {
					if (!Double.isNaN(values[index])) {
						setGlColor(gl, index);

						drawArrow(glu, gl, x * current_spacing, y * current_spacing, headings[index] - projection.getRotation(), p1, p2,
								stick_size);
					}
				}
				index++;
			}
		}
		// Necessary reset of the glu from drawArrow for the Texts
		gl.glMatrixMode(GL.GL_MODELVIEW);
		// drawArrow leaves a translated and rotated modelview matrix, so the identity is restored
		// before texts use raster positions.
		gl.glLoadIdentity();

	}

	/**
	 * Replaces the modelview matrix with a translation to the point and a rotation by heading
	 * degrees about z, so transforms never stack between arrows. It then draws the shaft up to
	 * -stick_size and two head lines from the tip back to (-p1, -p2) and (p1, -p2).
	 */
	public void drawArrow(GLU glu, GL gl, // OPENGL-Object
			double xOffset, double yOffset, // Offset
			double heading, double p1, double p2, double stick_size) {

		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslated(xOffset, yOffset, 0);
		gl.glRotated(heading, 0, 0, 1);
		gl.glBegin(gl.GL_LINES);

		// line start from origin
		gl.glVertex2d(0, 0);
		// line vertical straight
		gl.glVertex2d(0, -stick_size);
		// line vertical straight
		gl.glVertex2d(0, -stick_size);
		// line vertical left
		gl.glVertex2d(-p1, -p2);
		// line vertical straight
		gl.glVertex2d(0, -stick_size);
		// line vertical right
		gl.glVertex2d(p1, -p2);
		gl.glEnd();
	}

	/**
	 * Draws arrows at the dataset's own points thinned by zoom, each coloured by its own value
	 * rather than through the shared values array.
	 */
	public void drawAllArrows(GLU glu, GL gl, HirlamDataset set, int type) {
		if (!hasHeadings)
			return;

		double pct = (HirlamSettings.getInstance().getScaling() / 10.0 + 1.0);

		float devLineWd = 1.0f;
		int stick_size = (int) (15 * pct);
		int p1 = (int) (3 * pct);
		int p2 = (int) (9 * pct);

		gl.glLineWidth(1.25f); // in pixels

		gl.glColor3f(1.0f, 0.0f, 0.0f); // Red, e.g. default...

		float increaseLat = set.getLatIncrease();
		float increaseLon = set.getLonIncrease();
		float latUL = set.getLat1();
		float lonUL = set.getLon1();
		float[] data = set.getData();

		int index = 0;
		double modulo = getExtrapolateFilterValue(projection.getZoomLevel());
		for (int y = 0; y < set.getColLength(); y++) {
			for (int x = 0; x < set.getRowLength(); x++) {
				if (!Double.isNaN(data[index]) && x % modulo == 0 && y % modulo == 0) {
					Color c = getColor(data[index], set.getType());

					if (c == null) {
						// A null colour ends the whole pass, not just this point.
						return;
					}
					gl.glColor4f(((float) c.getRed()) / 255.0f, ((float) c.getGreen()) / 255.0f, ((float) c.getBlue()) / 255.0f,
							((float) c.getAlpha()) / 255.0f);

					Point pGribPoint = projection.translateCoord(latUL + y * increaseLat, lonUL + x * increaseLon);
					// The direction is turned by 180 degrees modulo 360: 270 becomes 90, and 30
					// becomes 210.
					double heading = (180.0f + set.getValueNew(y, x, true)) % 360.0f;
					double value = set.getValueNew(y, x, false);

					drawArrow(glu, gl, pGribPoint.getX(), pGribPoint.getY(), heading - projection.getRotation(), p1, p2, stick_size);
				}
				index++;
			}
		}

		// Necessary reset of the glu from drawArrow for the Texts
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Draws wind barbs at every second grid point using the sampled heading as is; the stick is 20
	 * times pct and the barb length 7 times pct, both truncated, with tick spacing one sixth of
	 * the stick. The line width scales with pct and is reset to 1 afterwards.
	 */
	public void drawAllInterpolatedBarbs(GLU glu, // OPENGL-Object
			GL gl, int current_spacing) {
		if (!hasHeadings)
			return;

		double pct = (HirlamSettings.getInstance().getScaling() / 10.0 + 1.0);

		float devLineWd = 1.0f;
		double stick_size = (int) (20 * pct);
		double step = stick_size / 6.0;
		double barbsize = (int) (7 * pct);

		gl.glLineWidth((float) (devLineWd * pct)); // in pixels

		gl.glColor3f(1.0f, 0.0f, 0.0f); // Red, e.g. default...

		int index = 0;
		for (int y = 0; y < arrayHT; y++) {
			for (int x = 0; x < arrayWD; x++) {
				if (x % 2 == 0 && y % 2 == 0) {
					if (!Double.isNaN(values[index])) {
						int xOffset = x * current_spacing;
						int yOffset = y * current_spacing;

						double heading = headings[index];
						double value = values[index];

						drawBarb(glu, gl, xOffset, yOffset, heading - projection.getRotation(), value, stick_size, barbsize, step);
					}
				}
				index++;
			}
		}

		gl.glLineWidth(1.0f);

		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();

	}

	/**
	 * Draws a stick, then works from the origin toward the tip: one triangle per 50 after rounding
	 * at 47.5, one full barb per 10, and one half barb per 5, each loop using what the previous
	 * one left of the speed converted with getKts. For 63, a triangle leaves 13, a full barb
	 * leaves 3, and a half barb leaves -2.
	 */
	public void drawBarb(GLU glu, // OPENGL-Object
			GL gl, double xOffset, double yOffset, // Offset
			double heading, double value,
			double stick_size, double barbsize, double step) {

		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslated(xOffset, yOffset, 0);
		gl.glRotated(heading, 0, 0, 1);
		gl.glBegin(gl.GL_LINES);
		// line start from origin
		gl.glVertex2d(0, 0);
		// line begins at origin
		gl.glVertex2d(0, -stick_size);
		gl.glEnd();

		double speed = HirlamConversion.getKts(value);
		double barby = 0;

		// The 47.5 and 7.5 thresholds round to the nearest 50 or 10: 48 draws a triangle and
		// leaves -2, so nothing more is drawn.
		while (speed >= 47.5) {
			gl.glBegin(gl.GL_TRIANGLES);
			gl.glVertex2d(0, barby);
			gl.glVertex2d(-barbsize, barby - step);
			gl.glVertex2d(0, barby - 2 * step);
			gl.glEnd();
			speed -= 50;
			barby -= 2.7 * step;
		}
		while (speed >= 7.5) {
			gl.glBegin(gl.GL_LINES);
			gl.glVertex2d(0, barby);
			gl.glVertex2d(-barbsize, barby + step);
			gl.glEnd();
			speed -= 10;
			barby -= 0.8 * step;
		}
		while (speed > 2.5) {
			gl.glBegin(gl.GL_LINES);
			gl.glVertex2d(0, barby);
			gl.glVertex2d(-(barbsize / 2 + 1), barby + step / 2.0);
			gl.glEnd();
			speed -= 5;
			barby -= 0.8 * step;

		}
	}


	/**
	 * Draws the same barbs at the dataset's own points thinned by zoom, with the raw direction
	 * turned 180 degrees as in drawAllArrows.
	 */
	public void drawAllBarbs(GLU glu, GL gl, HirlamDataset set) {
		if (!hasHeadings)
			return;

		double pct = (HirlamSettings.getInstance().getScaling() / 10.0 + 1.0);

		float devLineWd = 1.0f;
		double stick_size = (int) (20 * pct);
		double step = stick_size / 6.0;
		double barbsize = (int) (7 * pct);

		gl.glLineWidth((float) (devLineWd*pct)); // in pixels

		gl.glColor3f(1.0f, 0.0f, 0.0f); // Red, e.g. default...

		float increaseLat = set.getLatIncrease();
		float increaseLon = set.getLonIncrease();
		float latUL = set.getLat1();
		float lonUL = set.getLon1();
		float[] data = set.getData();

		int index = 0;
		double modulo = getExtrapolateFilterValue(projection.getZoomLevel());
		for (int y = 0; y < set.getColLength(); y++) {
			for (int x = 0; x < set.getRowLength(); x++) {
				if (!Double.isNaN(data[index]) && x % modulo == 0 && y % modulo == 0) {
					Point pGribPoint = projection.translateCoord(latUL + y * increaseLat, lonUL + x * increaseLon);
					double heading = (180.0f + set.getValueNew(y, x, true)) % 360.0f;
					double value = set.getValueNew(y, x, false);

					drawBarb(glu, gl, pGribPoint.getX(), pGribPoint.getY(), heading - projection.getRotation(), value, stick_size,
							barbsize, step);
				}
				index++;
			}
		}

		gl.glLineWidth(1.0f);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Places an icon texture at every twelfth grid column and row, choosing it with getWeatherIcon
	 * from the sampled value; points without a texture are skipped.
	 */
	public void drawIcon(GLU glu, GL gl, int current_spacing, int setType) {
		gl.glColor3f(0.0f, 0.0f, 0.0f);

		int index = 0;
		for (int y = 0; y < arrayHT; y++) {
			for (int x = 0; x < arrayWD; x++) {
				if (x % 12 == 0 && y % 12 == 0) {
					double value = 0;
					value = values[index];

					if (value != Double.NaN) {
						Texture tex = getWeatherIcon(setType, value);

						if (tex != null) {
							int xPoint = x * current_spacing;
							int yPoint = y * current_spacing;

							tex.enable();
							tex.bind();

							gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
							JoglUtils.drawTexture(gl, tex, xPoint, yPoint);

							tex.disable();
						}
					}
				}
				index++;
			}
		}
	}

	/**
	 * Rain of 0.5 or more picks the second rain texture, and 0.2 up to 0.5 the first; cloud of
	 * 0.66 or more, 0.33 or more, and 0 or more picks cloud textures 2, 1 and 0. Lower values, NaN
	 * and other types give null. So rain 0.3 gives rainTextures[0], and cloud 0.5 gives
	 * cloudTextures[1].
	 */
	public Texture getWeatherIcon(int type, double value) {
		Texture tex = null;

		if (type == HirlamFilter.HIRLAM_RAIN) {
			if (value >= 0.5) {
				tex = rainTextures[1];
			} else if (value >= 0.2) {
				tex = rainTextures[0];
			}
		} else if (type == HirlamFilter.HIRLAM_CLOUD) {
			if (value >= 0.66) {
				tex = cloudTextures[2];
			} else if (value >= 0.33) {
				tex = cloudTextures[1];
			} else if (value >= 0.0) {
				tex = cloudTextures[0];
			}
		}

		return tex;
	}

	/**
	 * Fills each grid cell with a quad whose corners take the colours of the point itself (2), the
	 * point below (1), the right neighbour (3) and the point below-right (4), so colours blend
	 * across the cell; in the last column the right neighbour is clamped to the same column.
	 */
	public void drawFill(GLU glu, GL gl, int current_spacing) {
		gl.glBegin(gl.GL_QUADS);

		for (int y = 0; y < arrayHT; y++) {
			for (int x = 0; x < arrayWD; x++) {
				int row = y; // (1) y positie
				int col = x; // (1) x positie

				// 2 3
				//
				// 1 4
				int i1 = (row + 1) * arrayWD + col;
				int i2 = row * arrayWD + col;
				int i3 = row * arrayWD + Math.min(col + 1, arrayWD - 1);
				int i4 = (row + 1) * arrayWD + Math.min(col + 1, arrayWD - 1);

				// A cell is drawn only if its top-left and bottom-right points exist and are not
				// NaN, which drops the bottom row because its lower indices run past the array
				// end. Corners 1 and 3 may still be NaN, and getColor turns those into its faint
				// colour.
				if (i2 < values.length && !Double.isNaN(values[i2]) && i4 < values.length && !Double.isNaN(values[i4])) {
					setGlColor(gl, i1);
					gl.glVertex2i(x * current_spacing, y * current_spacing + current_spacing);

					setGlColor(gl, i2);
					gl.glVertex2i(x * current_spacing, y * current_spacing);

					setGlColor(gl, i3);
					gl.glVertex2i(x * current_spacing + current_spacing, y * current_spacing);

					setGlColor(gl, i4);
					gl.glVertex2i(x * current_spacing + current_spacing, y * current_spacing + current_spacing);
				}

			}
		}
		gl.glEnd();
	}

	/**
	 * Colours by a raw value using the current set's type; a null colour leaves the GL colour
	 * unchanged.
	 */
	private void setGlColor(GL gl, double value) {
		int type = set.getType();

		Color c = getColor(value, type);

		if (c == null)
			return;

		gl.glColor4f(((float) c.getRed()) / 255.0f, ((float) c.getGreen()) / 255.0f, ((float) c.getBlue()) / 255.0f,
				((float) c.getAlpha()) / 255.0f);
	}

	/**
	 * Colours by grid index; an index outside values gives null, and the previous colour stays in
	 * effect.
	 */
	private void setGlColor(GL gl, int index) {
		int type = set.getType();

		Color c = getColor(values, type, index);

		if (c == null)
			return;

		gl.glColor4f(((float) c.getRed()) / 255.0f, ((float) c.getGreen()) / 255.0f, ((float) c.getBlue()) / 255.0f,
				((float) c.getAlpha()) / 255.0f);
	}

	public static Color getColor(double[] values, int type, int index) {

		if (!(index >= 0 && index < values.length))
			return null;

		double val = values[index];

		return getColor(val, type);

	}

	/**
	 * Picks the scale by type, falling back to the temperature range and colours for any other
	 * type, and maps the value linearly to an index clamped to the table. With 50 temperature
	 * colours, 283 gives (283 - 253) / 60 * 50 = 25, while 240 clamps to 0 and 320 to 49. NaN
	 * returns a colour with alpha 1 of 255.
	 */
	public static Color getColor(double val, int type) {
		double min = TEMP_MIN;
		double delta = TEMP_DELTA;

		int colorcount = COLOR_TEMPERATURE.length;

		// Gebruik COLOR_TEMPERATURE als standaard schema is ingesteld. (dus
		// deze regel overslaan)
		if (type == HirlamFilter.HIRLAM_RAIN) {
			min = RAIN_MIN;
			delta = RAIN_DELTA;
			colorcount = COLOR_RAIN.length;
		} else if (type == HirlamFilter.HIRLAM_CLOUD) {
			min = CLOUD_MIN;
			delta = CLOUD_DELTA;
			colorcount = COLOR_CLOUD.length;
		} else if (type == HirlamFilter.HIRLAM_WIND) {
			min = WIND_MIN;
			delta = WIND_DELTA;
			colorcount = COLOR_WIND.length;
		}

		if (Double.isNaN(val)) {
			return new Color(1, 0, 0, 1);
		} else {
			int i = (int) (((val - min) / delta) * ((double) colorcount));

			if (i < 0) {
				i = 0;
			} else if (i >= colorcount) {
				i = colorcount - 1;
			}

			Color c = new Color(COLOR_TEMPERATURE[i], true);
			if (type == HirlamFilter.HIRLAM_RAIN) {
				c = new Color(COLOR_RAIN[i], true);
			}
			if (type == HirlamFilter.HIRLAM_CLOUD) {
				c = new Color(COLOR_CLOUD[i], true);
			}
			if (type == HirlamFilter.HIRLAM_WIND) {
				c = new Color(COLOR_WIND[i], true);
			}

			// The lowest rain and cloud bin is made fully transparent, so near-zero amounts draw
			// nothing: rain 0.1 gives (0.1 / 10) * 50 = 0.5, index 0, alpha 0.
			if (i == 0 && type == HirlamFilter.HIRLAM_RAIN) {
				c = new Color(c.getRed(), c.getGreen(), c.getBlue(), 0);
			} else if (i == 0 && type == HirlamFilter.HIRLAM_CLOUD) {
				c = new Color(c.getRed(), c.getGreen(), c.getBlue(), 0);
			}

			return c;
		}
	}
	
	/**
	 * Uses the same index mapping with a caller-supplied table and range, and returns null for an
	 * index outside values.
	 */
	public static Color getColor(int[] colors,double[] values, int type, int index,double min,double delta) {

		if (!(index >= 0 && index < values.length))
			return null;

		double val = values[index];

		return getColor(colors, val, type, min, delta);

	}

	/**
	 * There is no NaN check here: casting NaN to int yields 0, so NaN takes the first colour. With
	 * 16 colours, min 0 and delta 8, the value 5 gives index 10.
	 */
	public static Color getColor(int[] colors,double val, int type, double min, double delta) {
		int i = (int) (((val - min) / delta) * ((double) colors.length));

		if (i < 0) {
			i = 0;
		} else if (i >= colors.length) {
			i = colors.length - 1;
		}

		return new Color(colors[i], true);

	}

	/**
	 * Runs only while play is active; each step advances one forecast, wrapping to the first, and
	 * announces the new index.
	 */
	private void animationTick() {
		if (animating) {
			setTime(1);
			firePropertyChange(EVT_UPDATE_FORECAST, -1, current);
		}
	}

	/**
	 * Responds to the button panel's event names, compared case-insensitively; faster and slower
	 * both carry the new speed as an Integer, and goto carries a target index.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equalsIgnoreCase("PnlGribButtons_play")) {
			animating = true;
		} else if (evt.getPropertyName().equalsIgnoreCase("PnlGribButtons_stop")) {
			animating = false;
		} else if (evt.getPropertyName().equalsIgnoreCase("PnlGribButtons_faster")) {
			animation_speed = ((Integer) evt.getNewValue()).intValue();
		} else if (evt.getPropertyName().equalsIgnoreCase("PnlGribButtons_slower")) {
			animation_speed = ((Integer) evt.getNewValue()).intValue();
		} else if (evt.getPropertyName().equalsIgnoreCase("PnlGribButtons_goto")) {
			int newForecastIndex = ((Integer) evt.getNewValue()).intValue();
			// setTime takes a relative step, so the target minus the current index is passed:
			// going from 2 to 5 gives a step of 3, and an out-of-range target lands on 0.
			int tempIndex = newForecastIndex - current;
			setTime(tempIndex);
		}
	}

	private void repaintLayer() {
		if (!activeRenderedAlready) {
			firePropertyChange("REPAINT", -1, 1);
		}
	}

	public HirlamFilter getGf() {
		return gf;
	}

	/**
	 * Needs setSets to have run, since sets is null before that.
	 */
	public int getNrSets() {
		return sets.size();
	}

	/**
	 * Returns the forecast time at index 1, so at least two forecast times must be loaded.
	 */
	public int getSetInterval() {
		return forecasttimes.get(1).intValue();
	}

	/**
	 * The first set's basetime, the same value setSets copies into the filter.
	 */
	public long getDatasetTime() {
		HirlamDataset HD = sets.get(0);
		return HD.getBasetime();
	}

	/**
	 * Default array of colors used for drawing the background.
	 */
	public static final int[] COLOR_CLOUD = { 385875967, 754974719, 1124073471, 1493172223, 1862270975, -2063597569,
			-1694498817, -1325400065, -956301313, -587202561 };

	/**
	 * The colour tables hold ARGB ints that getColor reads with their alpha; the temperature, rain
	 * and wind tables have 50 entries and the cloud table 10, which sets the index resolution of
	 * each scale.
	 */
	public static final int[] COLOR_TEMPERATURE = { -1355611905, -1357184769, -1358757633, -1358948865, -1358942721,
			-1358936577, -1358930689, -1358924545, -1358918401, -1358912513, -1358906369, -1358900225, -1358894337,
			-1358888964, -1358888987, -1358889011, -1358889034, -1358889057, -1358889081, -1358889104, -1358889127,
			-1358889150, -1358889174, -1358889197, -1358627072, -1357119744, -1355612416, -1354105088, -1352597760,
			-1351090432, -1349648640, -1348141312, -1346633984, -1345126656, -1343619328, -1342177536, -1342183424,
			-1342189056, -1342194944, -1342200832, -1342206464, -1342212096, -1342217984, -1342223616, -1342229504,
			-1342235136, -1342240768, -1342242802, -1342242779, -1342242757 };

	public static final int[] COLOR_WIND_HTML = { -602145024, -600637696, -599130368, -597623040, -596115712,
			-594673920, -593166592, -591659264, -590151936, -588644608, -587202816, -587208704, -587214336, -587220224,
			-587226112, -587231744, -587237376, -587243264, -587248896, -587254784, -587260416, -587266048, -587268082,
			-587268059, -587268037 };

	public static final int[] COLOR_RAIN = { -1358889000, -1358888984, -1358888969, -1358891009, -1358895105,
			-1358899201, -1358903041, -1358907137, -1358911233, -1358915329, -1358919169, -1358923265, -1358927361,
			-1358931457, -1358935297, -1358939393, -1358943489, -1358947585, -1358951425, -1358626561, -1357577985,
			-1356529409, -1355480833, -1354497793, -1353449217, -1352400641, -1351352065, -1350369025, -1349320449,
			-1348271873, -1347223297, -1346240257, -1345191681, -1344143105, -1343094529, -1342242563, -1342242579,
			-1342242595, -1342242611, -1342242626, -1342242642, -1342242658, -1342242674, -1342242689, -1342242705,
			-1342242721, -1342242737, -1342242752, -1342242768, -1342242784 };

	public static final int[] COLOR_WIND = { -1355611905, -1357184769, -1358757633, -1358948865, -1358942721,
			-1358936577, -1358930689, -1358924545, -1358918401, -1358912513, -1358906369, -1358900225, -1358894337,
			-1358888964, -1358888987, -1358889011, -1358889034, -1358889057, -1358889081, -1358889104, -1358889127,
			-1358889150, -1358889174, -1358889197, -1358627072, -1357119744, -1355612416, -1354105088, -1352597760,
			-1351090432, -1349648640, -1348141312, -1346633984, -1345126656, -1343619328, -1342177536, -1342183424,
			-1342189056, -1342194944, -1342200832, -1342206464, -1342212096, -1342217984, -1342223616, -1342229504,
			-1342235136, -1342240768, -1342242802, -1342242779, -1342242757 };

	public static final int[] COLOR_WAVES = { -1355611905, -1357184769, -1358757633, -1358948865, -1358942721,
			-1358936577, -1358930689, -1358924545, -1358918401, -1358912513, -1358906369, -1358900225, -1358894337,
			-1358888964, -1358888987, -1358889011, -1358889034, -1358889057, -1358889081, -1358889104, -1358889127,
			-1358889150, -1358889174, -1358889197, -1358627072, -1357119744, -1355612416, -1354105088, -1352597760,
			-1351090432, -1349648640, -1348141312, -1346633984, -1345126656, -1343619328, -1342177536, -1342183424,
			-1342189056, -1342194944, -1342200832, -1342206464, -1342212096, -1342217984, -1342223616, -1342229504,
			-1342235136, -1342240768, -1342242802, -1342242779, -1342242757 };

	public static final int[] COLOR_WAVES_HTML = { -588189441, -588847361, -589505281, -590163201, -590821121,
			-591479041, -592136961, -592794881, -593452801, -594110721, -594768641, -595426561, -596084481, -596742401,
			-597400321, -598058241, -598716161, -599374081, -600032001, -600689921, -601347841, -602005761, -602663681,
			-603321601, -603979521, -588189441 };

	/**
	 * Returns the step between drawn dataset points for the zoom level truncated to int: 1 up to
	 * level 8, then doubling from 2 at level 9 to 64 at level 14 and above, and 64 for negative
	 * levels. At zoom 11 only every 8th row and column is drawn.
	 */
	private double getExtrapolateFilterValue(float zoomLevel) {
		// only every n-th grid point is drawn, depending on the zoom level
		switch ((int) zoomLevel) {
		case 0:
			return 1;
		case 1:
			return 1;
		case 2:
			return 1;
		case 3:
			return 1;
		case 4:
			return 1;
		case 5:
			return 1;
		case 6:
			return 1;
		case 7:
			return 1;
		case 8:
			return 1;
		case 9:
			return 2;
		case 10:
			return 4;
		case 11:
			return 8;
		case 12:
			return 16;
		case 13:
			return 32;
		case 14:
			return 64;
		case 15:
			return 64;
		default:
			return 64;
		}
	}
}
