package com.ralnemex.netwerk.service.navigatie.layers.navigation.routes;

import java.text.DecimalFormat;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for Latitude/Longitude values in a table
 */
public class LatLonRenderer extends DefaultTableCellRenderer {
	/** The local decimal formatter for lat/lon display */
	public static final DecimalFormat LATLON_FORMATTER = new DecimalFormat(
			"00.0000");

	@Override
	public void setValue(Object value) {
		// A null value shows an empty cell. A non-Number value makes format throw. 5.5 shows as
		// "05.5000", always with at least two integer digits and four decimals.
		setText((value == null) ? "" : LATLON_FORMATTER.format(value));
	}
}
