/*
 * Shows one labelled combo box per HIRLAM weather layer so the user can pick how that layer is
 * drawn, and keeps the choice in a per-user config file. The constructor builds the layers array
 * and the parallel cbs array in the same order, and getGribFilter reads the two together by index
 * to build a HirlamFilter. Each selection change saves that filter to hirlamlayers.cfg through
 * doSave and then fires EVT_LAYER_SELECTION_CHANGE with a new filter as the new value. doLoad
 * reads the file back into the combo boxes and fires the same event. ComboBoxRenderer turns each
 * stored option code into a localized text and an icon.
 */
package com.ralnemex.netwerk.service.navigatie.layers.hirlam;

import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.hirlam.filter.HirlamFilter;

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

public class PnlHirlamLayers extends JPanel {


    /**
     * Property name of the change event; listeners receive a freshly built HirlamFilter as the new
     * value and null as the old one.
     */
    public final static String EVT_LAYER_SELECTION_CHANGE = "PnlGribLayers_layer_selection_change";

    /**
     * Index i of layers describes combo box cbs[i]; the order wind, temperature, cloud, rain,
     * pressure is also hard-coded in doLoad.
     */
    private MyLayer[] layers = new MyLayer[5];
    private JComboBox[] cbs = new JComboBox[5];
    private ResourceBundle labels;

    public PnlHirlamLayers(ResourceBundle labels) {

        this.setLayout(null);
        this.labels = labels;


        // The first option of each layer is HIDDEN, and the first item added to a combo box
        // becomes its selection, so each layer starts hidden until doLoad or the user changes it.
        layers[0] = new MyLayer(HirlamFilter.HIRLAM_WIND, new int[]{HirlamFilter.HIDDEN, HirlamFilter.DRAW_WIND_ARROW, HirlamFilter.DRAW_WIND_BARB});
        layers[1] = new MyLayer(HirlamFilter.HIRLAM_TEMPERATURE, new int[]{HirlamFilter.HIDDEN, HirlamFilter.DRAW_FILL, HirlamFilter.DRAW_TEXT});

        layers[2] = new MyLayer(HirlamFilter.HIRLAM_CLOUD, new int[]{HirlamFilter.HIDDEN, HirlamFilter.DRAW_FILL, HirlamFilter.DRAW_ICON});
        layers[3] = new MyLayer(HirlamFilter.HIRLAM_RAIN, new int[]{HirlamFilter.HIDDEN, HirlamFilter.DRAW_FILL, HirlamFilter.DRAW_ICON});

        layers[4] = new MyLayer(HirlamFilter.HIRLAM_PRESSURE, new int[]{HirlamFilter.HIDDEN, HirlamFilter.DRAW_CONTOUR});


        // With a null layout every component needs explicit bounds: row i sits at y = 30 + 24*i,
        // so the pressure row (i = 4) is at y = 126, and each combo box starts at x = 10 + 50 + 5
        // = 65.
        Dimension lblSize = new Dimension(50, 24);
        Dimension cbSize = new Dimension(100, lblSize.height);

        for (int i = 0; i < layers.length; i++) {
            JLabel lbl = new JLabel();
            JComboBox cb = new JComboBox();

            lbl.setBounds(10, 30 + i * (lblSize.height), lblSize.width, lblSize.height);

            switch (layers[i].getType()) {
                case HirlamFilter.HIRLAM_WIND: {
                    lbl.setText(labels.getString("tblWind"));
                    break;
                }
                case HirlamFilter.HIRLAM_TEMPERATURE: {
                    lbl.setText(labels.getString("tblTempShort"));
                    break;
                }
                case HirlamFilter.HIRLAM_CLOUD: {
                    lbl.setText(labels.getString("tblCloud"));
                    break;
                }
                case HirlamFilter.HIRLAM_RAIN: {
                    lbl.setText(labels.getString("tblRain"));
                    break;
                }
                case HirlamFilter.HIRLAM_PRESSURE: {
                    lbl.setText(labels.getString("tblPress"));
                    break;
                }
            }

            cb.setEditable(false);
            cb.setRenderer(new ComboBoxRenderer());
            cb.setBounds(10 + lblSize.width + 5, 30 + i * (lblSize.height), cbSize.width, cbSize.height);

            // Items are the boxed option codes themselves, not texts, so ComboBoxRenderer casts
            // them back to Integer and doLoad can select by code.
            for (int option : layers[i].getOptions()) {
                cb.addItem(option);
            }

            add(lbl);
            add(cb);

            cbs[i] = cb;
        }

        // Attached in a separate loop after every box exists and has items, because the handler's
        // getGribFilter call reads all five boxes.
        for (int i = 0; i < layers.length; i++) {
            cbs[i].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doSave();
                    firePropertyChange(EVT_LAYER_SELECTION_CHANGE, null, getGribFilter());
                }
            });
        }


        invalidate();
        updateUI();
    }

    /**
     * Writes one key=value line per layer, using the draw codes of a filter rebuilt from the
     * current selections, and overwrites any earlier file; a failure is only reported through
     * Settings.printMsg.
     */
    private void doSave() {

        HirlamFilter gf = getGribFilter();
        try {
            Writer output = new BufferedWriter(
                    new FileWriter(Utils.getUserProfilePath() + "services" + "\\" + "hirlamlayers.cfg"));
            output.write("wind=" + gf.drawWind + "\n");
            output.write("temp=" + gf.drawTemp + "\n");
            output.write("press=" + gf.drawPres + "\n");
            output.write("cloud=" + gf.drawCloud + "\n");
            output.write("rain=" + gf.drawRain + "\n");
            // The waves value comes from the filter's drawGolven field, which getGribFilter never
            // assigns, so it is written as the HirlamFilter holds it after construction.
            output.write("waves=" + gf.drawGolven + "\n");

            output.close();
        } catch (Exception e) {
            Settings.printMsg("Serious problem saving layer selection in PnlGribLayers. Exception message: " + e.getMessage());
        }
    }

    /**
     * Restores the saved selections; a missing file is only reported and leaves the boxes as they
     * are.
     */
    public void doLoad() {

        try {
            BufferedReader input =
                    new BufferedReader(new FileReader(Utils.getUserProfilePath() + "services" + "\\" + "hirlamlayers.cfg"));
            String line = null; //not declared within while loop

            while ((line = input.readLine()) != null) {
                // Each line must look like key=number: an empty line, a line without '=' or a
                // non-numeric value throws, which ends the loop through the generic catch, keeping
                // the selections made by earlier lines and skipping the final event.
                StringTokenizer tokens = new StringTokenizer(line, "=");

                String key = tokens.nextToken();
                int val = Integer.parseInt(tokens.nextToken());

                // Keys match regardless of case and map to box indexes by the constructor's layer
                // order, which is why press goes to cbs[4] while cloud and rain go to 2 and 3;
                // unknown keys are ignored. Each setSelectedItem call also runs the box's action
                // listener, which saves and fires the change event.
                if (key.equalsIgnoreCase("wind")) {
                    cbs[0].setSelectedItem(val);
                } else if (key.equalsIgnoreCase("temp")) {
                    cbs[1].setSelectedItem(val);
                } else if (key.equalsIgnoreCase("press")) {
                    cbs[4].setSelectedItem(val);
                } else if (key.equalsIgnoreCase("cloud")) {
                    cbs[2].setSelectedItem(val);
                } else if (key.equalsIgnoreCase("rain")) {
                    cbs[3].setSelectedItem(val);
                } else if (key.equalsIgnoreCase("waves") && cbs.length > 5) {
                    // the panel has no waves selector, so the saved value is only applied when one exists
                    cbs[5].setSelectedItem(val);
                }
            }
            input.close();


            // Sent after all lines are applied so listeners get the complete restored filter.
            firePropertyChange(EVT_LAYER_SELECTION_CHANGE, null, getGribFilter());

        } catch (FileNotFoundException fe) {
            Settings.printMsg("cannot find file: \"" + Utils.getUserProfilePath() + "services" + "\\" + "hirlamlayers.cfg");
        } catch (Exception e) {
            Settings.printMsg("Serious problem loading layer selection in PnlGribLayers. Exception message: " + e.getMessage());
        }
    }

    /**
     * Builds a new filter on each call from the current selections: the selected index picks the
     * code from the layer's options, so selecting index 2 of the wind box puts DRAW_WIND_BARB into
     * drawWind.
     */
    public HirlamFilter getGribFilter() {
        HirlamFilter gf = new HirlamFilter();

        for (int i = 0; i < cbs.length; i++) {
            int drawOption = layers[i].getOptions()[cbs[i].getSelectedIndex()];
            switch (layers[i].getType()) {
                case HirlamFilter.HIRLAM_WIND: {
                    gf.drawWind = drawOption;
                    break;
                }
                case HirlamFilter.HIRLAM_TEMPERATURE: {
                    gf.drawTemp = drawOption;
                    break;
                }
                case HirlamFilter.HIRLAM_CLOUD: {
                    gf.drawCloud = drawOption;
                    break;
                }
                case HirlamFilter.HIRLAM_RAIN: {
                    gf.drawRain = drawOption;
                    break;
                }
                case HirlamFilter.HIRLAM_PRESSURE: {
                    gf.drawPres = drawOption;
                    break;
                }
            }
        }
        return gf;
    }

    /**
     * Pairs a HirlamFilter layer type with the ordered draw codes its combo box offers; the
     * constructor stores the given array itself rather than a copy.
     */
    class MyLayer {

        private int type;
        private int[] options;

        public MyLayer(int type, int[] options) {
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
     * One JLabel is reconfigured and returned for every cell, so each call has to set text, icon
     * and colors again rather than rely on earlier state.
     */
    class ComboBoxRenderer extends JLabel implements ListCellRenderer {

        public ComboBoxRenderer() {
            setOpaque(true);
            setHorizontalAlignment(CENTER);
            setVerticalAlignment(CENTER);
        }

        /*
         * This method finds the image and text corresponding
         * to the selected value and returns the label, set up
         * to display the text and image.
         */
        public Component getListCellRendererComponent(JList list,
                Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // Values are the Integer codes added in the constructor; any other item type would
            // fail this cast.
            int layerOption = (Integer) value;

            // Overrides the centered alignment set in the constructor, so cells are left-aligned.
            setHorizontalAlignment(LEFT);

            switch (layerOption) {
                case HirlamFilter.HIDDEN: {
                    setText(labels.getString("lbl_off"));
                    setIcon(ImageFactory.getInstance().getImageIcon("yc_layer_off.png"));
                    break;
                }
                case HirlamFilter.DRAW_FILL: {
                    setText(labels.getString("lbl_fill"));
                    setIcon(ImageFactory.getInstance().getImageIcon("yc_layer_fill.png"));
                    break;
                }
                case HirlamFilter.DRAW_CONTOUR: {
                    setText(labels.getString("lbl_contour"));
                    setIcon(ImageFactory.getInstance().getImageIcon("yc_layer_contour.png"));
                    break;
                }
                case HirlamFilter.DRAW_WIND_ARROW: {
                    setText(labels.getString("lbl_arrow"));
                    setIcon(ImageFactory.getInstance().getImageIcon("yc_layer_wind_arrow.png"));
                    break;
                }
                case HirlamFilter.DRAW_WIND_BARB: {
                    setText(labels.getString("lbl_barb"));
                    setIcon(ImageFactory.getInstance().getImageIcon("yc_layer_wind_barb.png"));
                    break;
                }
                case HirlamFilter.DRAW_TEXT: {
                    setText(labels.getString("lbl_text"));
                    setIcon(ImageFactory.getInstance().getImageIcon("yc_layer_txt.png"));
                    break;
                }
                case HirlamFilter.DRAW_ICON: {
                    setText(labels.getString("lbl_icon"));
                    setIcon(ImageFactory.getInstance().getImageIcon("yc_layer_icon.png"));
                    break;
                }
            }

            // Colors follow the list's selection state so the highlighted row in the popup stays
            // visible.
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
