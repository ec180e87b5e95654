/*
 * Declares an empty panel that adds no components, state or behavior.
 */
package com.ralnemex.netwerk.service.navigatie.layers.grib;

import javax.swing.JPanel;

public class PnlGribDataInfo extends JPanel {

	public PnlGribDataInfo() {

	}
}
