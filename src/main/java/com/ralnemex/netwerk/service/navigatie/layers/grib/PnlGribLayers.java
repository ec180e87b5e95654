/*
 * Builds a panel of six labelled combo boxes, one per GRIB weather layer, each offering that
 * layer's draw options as Integer codes that ComboBoxRenderer shows with a localized caption and
 * an icon. The layers and cbs arrays run in parallel: slot i of layers gives the label and the
 * option list for combo i, and getGribFilter reads each combo's selected index back through that
 * same list to fill one GribFilter field. Any combo action saves all six choices to
 * grib2layers.cfg and fires EVT_LAYER_SELECTION_CHANGE with a fresh filter. doLoad reads the file
 * back into the combos and then fires the event once more.
 */
package com.ralnemex.netwerk.service.navigatie.layers.grib;

import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.grib2.filter.GribFilter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class PnlGribLayers extends JPanel {

	public static final String EVT_LAYER_SELECTION_CHANGE = "PnlGribLayers_layer_selection_change";
	/**
	 * Slot order sets the combo order and row position, and doLoad addresses combos by these
	 * indexes (0 wind, 1 temp, 2 cloud, 3 rain, 4 press, 5 waves), so any reordering here must
	 * also be made there.
	 */
	private MyLayer[] layers = new MyLayer[6];
	private JComboBox[] cbs = new JComboBox[6];
	/**
	 * Kept so the inner ComboBoxRenderer can look up option captions.
	 */
	private ResourceBundle labels;

	public PnlGribLayers(ResourceBundle labels) {
		// With no layout manager every child is placed by setBounds: row i sits at y = 30 + 24*i,
		// so the sixth row (i = 5) starts at y = 150, and each combo starts at x = 10 + 50 + 5 =
		// 65.
		this.setLayout(null);
		this.labels = labels;

		// Setting layer data of Grib2Layers
		layers[0] = new MyLayer(GribFilter.GRIB_WIND, new int[] { GribFilter.HIDDEN, GribFilter.DRAW_WIND_ARROW, GribFilter.DRAW_WIND_BARB });
		layers[1] = new MyLayer(GribFilter.GRIB_TEMPERATURE, new int[] { GribFilter.HIDDEN, GribFilter.DRAW_FILL, GribFilter.DRAW_TEXT });
		layers[2] = new MyLayer(GribFilter.GRIB_CLOUD, new int[] { GribFilter.HIDDEN, GribFilter.DRAW_FILL, GribFilter.DRAW_ICON });
		layers[3] = new MyLayer(GribFilter.GRIB_RAIN, new int[] { GribFilter.HIDDEN, GribFilter.DRAW_FILL, GribFilter.DRAW_ICON });
		layers[4] = new MyLayer(GribFilter.GRIB_PRESSURE, new int[] { GribFilter.HIDDEN, GribFilter.DRAW_CONTOUR });
		layers[5] = new MyLayer(GribFilter.GRIB_GOLVEN, new int[] { GribFilter.HIDDEN, GribFilter.DRAW_WIND_ARROW });

		Dimension lblSize = new Dimension(50, 24);
		Dimension cbSize = new Dimension(100, lblSize.height);

		// Setting layers panel based on layer data
		for (int i = 0; i < layers.length; i++) {
			JLabel lbl = new JLabel();
			JComboBox cb = new JComboBox();

			lbl.setBounds(10, 30 + i * lblSize.height, lblSize.width,
					lblSize.height);
			// A type with no matching case leaves the label text empty.
			switch (layers[i].getType()) {
			case GribFilter.GRIB_PRESSURE:
				lbl.setText(labels.getString("tblPress"));
				break;
			case GribFilter.GRIB_TEMPERATURE:
				lbl.setText(labels.getString("tblTempShort"));
				break;
			case GribFilter.GRIB_RAIN:
				lbl.setText(labels.getString("tblRain"));
				break;
			case GribFilter.GRIB_CLOUD:
				lbl.setText(labels.getString("tblCloud"));
				break;
			case GribFilter.GRIB_WIND:
				lbl.setText(labels.getString("tblWind"));
				break;
			case GribFilter.GRIB_GOLVEN:
				lbl.setText(labels.getString("tblWaves"));
				break;
			}

			cb.setEditable(false);
			cb.setRenderer(new ComboBoxRenderer());
			cb.setBounds(10 + lblSize.width + 5, 30 + i * lblSize.height,
					cbSize.width, cbSize.height);
			// Items are the raw option codes, and the first one added becomes selected, so every
			// layer starts on HIDDEN until doLoad or the user changes it.
			for (int option : layers[i].getOptions()) {
				cb.addItem(option);
			}

			this.add(lbl);
			this.add(cb);

			cbs[i] = cb;
		}

		// Action listeners for changes in layer settings
		for (int i = 0; i < layers.length; i++) {
			// Listeners are added only after all combos are filled, so the addItem calls above
			// trigger no save. From here on every action event, including those raised by doLoad's
			// setSelectedItem calls, rewrites the file and fires the event.
			cbs[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doSave();
					// Because the old value is null, the property change is delivered even when
					// the selection did not change.
					firePropertyChange(EVT_LAYER_SELECTION_CHANGE, null,
							getGribFilter());
				}
			});
		}

		this.invalidate();
		this.updateUI();
	}

	private void doSave() {
		GribFilter gf = getGribFilter();
		try {
			// The path is the user profile path plus services\grib2layers.cfg, joined with a
			// backslash, and each line holds key=drawcode. A write failure is only reported
			// through Settings.printMsg, and the listener still fires the event afterwards.
			Writer output = new BufferedWriter(new FileWriter(
					Utils.getUserProfilePath() + "services" + "\\"
							+ "grib2layers.cfg"));
			try {
				output.write("wind=" + gf.drawWind + "\n");
				output.write("temp=" + gf.drawTemp + "\n");
				output.write("press=" + gf.drawPres + "\n");
				output.write("cloud=" + gf.drawCloud + "\n");
				output.write("rain=" + gf.drawRain + "\n");
				output.write("waves=" + gf.drawGolven + "\n");

			} finally {
				output.close();
			}
		} catch (Exception e) {
			Settings.printMsg("Serious problem saving layer selection in PnlGribLayers. Exception message: "
					+ e.getMessage());
		}
	}

	public void doLoad() {
		try {
			BufferedReader input = new BufferedReader(new FileReader(
					Utils.getUserProfilePath() + "services" + "\\"
							+ "grib2layers.cfg"));

			String line = null;
			try {
				while ((line = input.readLine()) != null) {
					// A line without '=' or with a non-numeric value throws here; the generic
					// catch then ends the load, leaving earlier lines applied and skipping the
					// final event.
					StringTokenizer tokens = new StringTokenizer(line, "=");
					String key = tokens.nextToken();
					int val = Integer.parseInt(tokens.nextToken());

					// Unknown keys are ignored. Because the combos are not editable, a code
					// missing from a combo's list leaves its selection as it was. Each call also
					// fires that combo's action listeners, which save the file and fire the event.
					if (key.equalsIgnoreCase("wind"))
						cbs[0].setSelectedItem(val);
					else if (key.equalsIgnoreCase("temp"))
						cbs[1].setSelectedItem(val);
					else if (key.equalsIgnoreCase("press"))
						cbs[4].setSelectedItem(val);
					else if (key.equalsIgnoreCase("cloud"))
						cbs[2].setSelectedItem(val);
					else if (key.equalsIgnoreCase("rain"))
						cbs[3].setSelectedItem(val);
					else if (key.equalsIgnoreCase("waves"))
						cbs[5].setSelectedItem(val);
				}

			} finally {
				input.close();
			}

			// Fired once more after the whole file is read, so listeners also get the combined
			// filter.
			firePropertyChange(EVT_LAYER_SELECTION_CHANGE, null,
					getGribFilter());

		} catch (FileNotFoundException fe) {
			// A missing file is only reported; the combos keep their current selections and no
			// event is fired.
			Settings.printMsg("cannot find file: \""
					+ Utils.getUserProfilePath() + "service_data"
					+ "\\" + "grib2layers.cfg");
		} catch (Exception e) {
			Settings.printMsg("Serious problem loading layer selection in PnlGribLayers. Exception message: "
					+ e.getMessage());
		}
	}

	// Builds a grib filter from the current combo box selections
	public GribFilter getGribFilter() {
		GribFilter gf = new GribFilter();

		for (int i = 0; i < cbs.length; i++) {
			// The selected index maps back to a code through the option list, in the order the
			// items were added; for example, index 2 of the temperature combo yields DRAW_TEXT.
			// This relies on every combo having a selection, which the first addItem gives it.
			int drawOption = layers[i].getOptions()[cbs[i].getSelectedIndex()];
			switch (layers[i].getType()) {
			case GribFilter.GRIB_PRESSURE:
				gf.drawPres = drawOption;
				break;
			case GribFilter.GRIB_TEMPERATURE:
				gf.drawTemp = drawOption;
				break;
			case GribFilter.GRIB_RAIN:
				gf.drawRain = drawOption;
				break;
			case GribFilter.GRIB_CLOUD:
				gf.drawCloud = drawOption;
				break;
			case GribFilter.GRIB_WIND:
				gf.drawWind = drawOption;
				break;
			case GribFilter.GRIB_GOLVEN:
				gf.drawGolven = drawOption;
				break;
			}
		}

		return gf;
	}

	/**
	 * MyLayer: helper class to store data of Grib2Layers.
	 */
	class MyLayer {
		private int type;
		private int[] options;

		public MyLayer(int type, int[] options) {
			super();
			this.type = type;
			this.options = options;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int[] getOptions() {
			return options;
		}

		public void setOptions(int[] options) {
			this.options = options;
		}

	}

	/**
	 * Helper class to render label for every option in the combo box.
	 */
	class ComboBoxRenderer extends JLabel implements ListCellRenderer {
		public ComboBoxRenderer() {
			setOpaque(true);
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
		}

		/*
		 * This method finds the image and text corresponding to the selected
		 * value and returns the label, set up to display the text and image.
		 */
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			// Values are the Integer items added in the constructor. A code with no case keeps the
			// text and icon of the previously rendered cell, because this one label is reused for
			// every cell.
			int layerOption = ((Integer) value).intValue();

			// Overrides the centred alignment set in the constructor, so list cells read
			// left-aligned.
			setHorizontalAlignment(LEFT);
			switch (layerOption) {
			case GribFilter.HIDDEN:
				setText(labels.getString("lbl_off"));
				setIcon(ImageFactory.getInstance().getImageIcon(
						"yc_layer_off.png"));
				break;
			case GribFilter.DRAW_FILL:
				setText(labels.getString("lbl_fill"));
				setIcon(ImageFactory.getInstance().getImageIcon(
						"yc_layer_fill.png"));
				break;
			case GribFilter.DRAW_CONTOUR:
				setText(labels.getString("lbl_contour"));
				setIcon(ImageFactory.getInstance().getImageIcon(
						"yc_layer_contour.png"));
				break;
			case GribFilter.DRAW_TEXT:
				setText(labels.getString("lbl_text"));
				setIcon(ImageFactory.getInstance().getImageIcon(
						"yc_layer_txt.png"));
				break;
			case GribFilter.DRAW_ICON:
				setText(labels.getString("lbl_icon"));
				setIcon(ImageFactory.getInstance().getImageIcon(
						"yc_layer_icon.png"));
				break;
			case GribFilter.DRAW_WIND_ARROW:
				setText(labels.getString("lbl_arrow"));
				setIcon(ImageFactory.getInstance().getImageIcon(
						"yc_layer_wind_arrow.png"));
				break;
			case GribFilter.DRAW_WIND_BARB:
				setText(labels.getString("lbl_barb"));
				setIcon(ImageFactory.getInstance().getImageIcon(
						"yc_layer_wind_barb.png"));
				break;
			}

			// Follows the list's own selection colours so the highlighted row matches the look and
			// feel.
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			return this;
		}
	}

}
