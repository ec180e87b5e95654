/*
 * Map layer that reads a list of cities from a text file when built and draws them on every frame.
 * Each line of the file becomes one City. draw() takes the current view corners from the
 * projection and passes each city to CityDrawer with displayAllLabels, which decides whether the
 * zoom-based population filter is skipped.
 */
package com.ralnemex.netwerk.layers;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.sun.opengl.util.GLUT;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * Draws all cities based on number of citizens
 *
 */
public class LayerWorldCities extends Layer {
	protected GLUT glut = new GLUT();

	/**
	 * Only stored by its setter; nothing in this class reads it.
	 */
	protected LayerController layercontroller_only_for_screenshots = null;

	protected ArrayList<City> cities = new ArrayList<City>();

	/**
	 * Passed to CityDrawer as drawAllCities, so with the default true every city in view of at
	 * least 100000 inhabitants is drawn at any zoom.
	 */
	protected boolean displayAllLabels = true; // default show all

	public LayerWorldCities() {
		showOnBuitenscherm = true;

		// The path is joined with File.separator.
		final File file = new File(Utils.getApplicationPath() + "SHP" + File.separator + "cities.txt");
		// A missing or unreadable file leaves the layer with no cities, or with those read before
		// the error; the exception is only printed.
		loadFromFile(file);
	}

	protected void loadFromFile(final File file) {

		BufferedReader br = null;

		try {
			br = new BufferedReader(new FileReader(file));

			String line = null;

			while ((line = br.readLine()) != null) {
				// Each line is passed as a whole to the City constructor, which does the parsing.
				cities.add(new City(line));
			}

		} catch (final Exception ex) {
			ex.printStackTrace();
		} finally {
			// The reader is closed in finally so it is released even when reading fails partway.
			try {
				if (br != null) {
					br.close();
				}
			} catch (final Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void setLayerControllerForScreenshots(final LayerController controller) {
		layercontroller_only_for_screenshots = controller;
	}

	@Override
	public void init(final GLU glu, final GL gl) {
	}

	@Override
	public void draw(final GLU glu, final GL gl) {
		if (visible == false) {
			return;
		}

		// Both corners are read once per frame and shared by all cities.
		final GeoLocation ul = projection.getUpperLeftCoord();
		final GeoLocation lr = projection.getLowerRightCoord();

		for (final City c : cities) {
			CityDrawer.drawCity(glu, gl, glut, projection, c, ul, lr, displayAllLabels);
		}
	}

	public void setDisplayAllLabels(final boolean displayAllLabels) {
		this.displayAllLabels = displayAllLabels;
	}

	public boolean getDisplayAllLabels() {
		return displayAllLabels;
	}

}
