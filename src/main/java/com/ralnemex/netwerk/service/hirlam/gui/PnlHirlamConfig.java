/*
 * Side panel for choosing which weather data to fetch: a day count, an hour step, the quantities
 * to include and a wind offset. The controls are placed with absolute bounds in a fixed-width
 * right column. Each combo-box or checkbox action outside setSettings fires EVT_DO_SAVE_SETTINGS,
 * so a listener can persist the choices and read them back through getSelectedDays,
 * getSelectedHours and getSelectedLayers. setSettings applies stored values while a flag
 * suppresses those save events. The wind offset does not use the event and is written straight to
 * HirlamSettings. init must supply labels before any text or size estimate appears.
 */
package com.ralnemex.netwerk.service.hirlam.gui;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.service.hirlam.filter.HirlamFilter;
import com.ralnemex.netwerk.service.navigatie.layers.hirlam.HirlamSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PnlHirlamConfig extends JPanel implements ActionListener
{
    private static final float DATA_POINT_SIZE = 0.00620112f;
    /**
     * The event is fired with old value -1 and new value 1. Because these always differ, Swing
     * never drops it.
     */
    public final static String EVT_DO_SAVE_SETTINGS = "PnlHirlamConfig_save_settings";

    /**
     * cbDays is filled with the values 1 through MAX_DAYS.
     */
    private static final int MAX_DAYS = 2;
    private JPanel pnlRight = new JPanel();
    private JPanel pnlChart = new JPanel();

    private ResourceBundle labels;

    private JLabel lblInterval = new JLabel();
    private JLabel lblDays = new JLabel();
    private JLabel lblHours1 = new JLabel();
    private JLabel lblHours2 = new JLabel();

    private JComboBox cbDays = new JComboBox();
    private JComboBox cbHours = new JComboBox();
    private JLabel lblLayers = new JLabel();
    private JCheckBox cbWind = new JCheckBox();
    private JCheckBox cbTemperature = new JCheckBox();
    private JCheckBox cbPressure = new JCheckBox();
    private JCheckBox cbCloud = new JCheckBox();
    private JCheckBox cbRain = new JCheckBox();

    private JLabel lblWindOffset = new JLabel();
    private JTextField tfWindOffSet = new JTextField();

    private JLabel lblEstimateTitle = new JLabel();
    private JLabel lblEstimateValue = new JLabel();

    private GeoLocation ul = null;
    private GeoLocation lr = null;

    /**
     * Set to true while setSettings runs. JComboBox.setSelectedItem fires action events, and this
     * flag keeps them from triggering a save.
     */
    private boolean settingSettings = false;

    public PnlHirlamConfig()
    {
        this.setLayout(new BorderLayout());
        this.setOpaque(false);

        /*
            right panel
         */
        pnlRight.setPreferredSize(new Dimension(200, Integer.MAX_VALUE));
        // With a null layout, each child is positioned only by setBounds. A component added
        // without bounds has zero size and does not show.
        pnlRight.setLayout(null);
        pnlRight.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.BLACK));

        /*
            left panel
         */
        pnlChart.setLayout(new BorderLayout());

        /*
            put together
         */
        this.add(pnlChart, BorderLayout.CENTER);
        this.add(pnlRight, BorderLayout.EAST);

        // interval
        lblInterval.setBounds(5, 5, 150, 18);
        lblInterval.setFont(lblInterval.getFont().deriveFont(Font.BOLD));
        // Each bound is derived from the previous component. With lblInterval at (5,5,150,18),
        // cbDays lands at x 15 and y 5+18+5 = 28, so moving one control shifts everything below
        // it.
        cbDays.setBounds(10+lblInterval.getX(), lblInterval.getY()+lblInterval.getHeight()+5, 50, lblInterval.getHeight());
        lblDays.setBounds(cbDays.getX()+cbDays.getWidth()+5, cbDays.getY(), 75, lblInterval.getHeight());
        // The hours row sits directly under the days row, at y 28+18 = 46.
        lblHours1.setBounds(cbDays.getX(), cbDays.getY()+cbDays.getHeight(), 25, lblInterval.getHeight());
        cbHours.setBounds(lblHours1.getX()+lblHours1.getWidth(), lblHours1.getY(), 50, lblHours1.getHeight());
        lblHours2.setBounds(cbHours.getX()+cbHours.getWidth()+5, lblHours1.getY(), 50, lblHours1.getHeight());
        pnlRight.add(lblInterval);
        pnlRight.add(cbDays);
        pnlRight.add(lblDays);
        pnlRight.add(lblHours1);
        pnlRight.add(cbHours);
        pnlRight.add(lblHours2);

        // layers
        lblLayers.setFont(lblLayers.getFont().deriveFont(Font.BOLD));
        // The layer section starts at y 46+18+25 = 89. The checkboxes follow at y 112, 130, 148,
        // 166 and 184.
        lblLayers.setBounds(5, lblHours2.getY()+lblHours2.getHeight()+25, 150, 18);
        cbWind.setBounds(lblLayers.getX()+10, lblLayers.getY()+lblLayers.getHeight()+5, 150, lblLayers.getHeight());
        cbTemperature.setBounds(lblLayers.getX()+10, cbWind.getY()+cbWind.getHeight(), 150, lblLayers.getHeight());
        cbPressure.setBounds(lblLayers.getX()+10, cbTemperature.getY()+cbTemperature.getHeight(), 150, lblLayers.getHeight());
        cbCloud.setBounds(lblLayers.getX()+10, cbPressure.getY()+cbPressure.getHeight(), 150, lblLayers.getHeight());
        cbRain.setBounds(lblLayers.getX()+10, cbCloud.getY()+cbCloud.getHeight(), 150, lblLayers.getHeight());
        pnlRight.add(lblLayers);
        pnlRight.add(cbWind);
        pnlRight.add(cbTemperature);
        pnlRight.add(cbPressure);
        pnlRight.add(cbCloud);
        pnlRight.add(cbRain);

        // wind offset
        lblWindOffset.setFont(lblWindOffset.getFont().deriveFont(Font.BOLD));
        // The wind offset label lands at y 184+18+25 = 227. The estimate labels below it continue
        // the same chain.
        lblWindOffset.setBounds(5, cbRain.getY()+cbRain.getHeight()+25, 150, lblInterval.getHeight());
        tfWindOffSet.setBounds(lblWindOffset.getX()+10, lblWindOffset.getY()+lblWindOffset.getHeight(), 150, lblWindOffset.getHeight());
        pnlRight.add(lblWindOffset);
        pnlRight.add(tfWindOffSet);

        lblEstimateTitle.setBounds(5, tfWindOffSet.getY()+tfWindOffSet.getHeight()+25, 150, lblInterval.getHeight());
        lblEstimateValue.setBounds(5, lblEstimateTitle.getY()+lblEstimateTitle.getHeight(), 150, lblEstimateTitle.getHeight());
        pnlRight.add(lblEstimateTitle);
        pnlRight.add(lblEstimateValue);

        
        for (int i=1;i<=MAX_DAYS;i++)
        {
            // Items are autoboxed Integers, which the getters and calculateDownloadSize cast back
            // to int.
            cbDays.addItem(i);
        }

        // The hour steps are 1, 3, 6 and 12. Each divides 24, so 24 / hours in
        // calculateDownloadSize has no remainder.
        cbHours.addItem(1);
        cbHours.addItem(3);
        cbHours.addItem(6);
        cbHours.addItem(12);

        // Listeners are added only after the items. Adding the first item to an empty JComboBox
        // selects it and fires an action event, which would otherwise trigger a save during
        // construction.
        cbDays.addActionListener(this);
        cbHours.addActionListener(this);

        cbWind.addActionListener(this);
        cbTemperature.addActionListener(this);
        cbPressure.addActionListener(this);
        cbCloud.addActionListener(this);
        cbRain.addActionListener(this);

        // The English locale forces '.' as the decimal separator, matching Double.parseDouble in
        // saveWindOffset. For example, 1.5 is shown as "1.5" and not as "1,5".
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(new Locale("en")));
        tfWindOffSet.setText(df.format(HirlamSettings.getInstance().getWindoffset()));

        // Both pressing Enter and leaving the field save the offset, so one edit can be saved
        // twice.
        tfWindOffSet.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                saveWindOffset();
            }
        });
        tfWindOffSet.addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent e) {}
            public void focusLost(FocusEvent e)
            {
                saveWindOffset();
            }
        });

        // labels is still null at this point, so this call has no effect until init runs.
        updateDownloadSizeEstimate();
    }

    public void init(ResourceBundle labels)
    {
        // The stored bundle is also used later by the wind offset error dialog and by the size
        // estimate.
        this.labels = labels;

        lblInterval.setText(labels.getString("lbl_interval"));
        lblDays.setText(labels.getString("lbl_days"));
        lblHours1.setText(labels.getString("lbl_hours1"));
        lblHours2.setText(labels.getString("lbl_hours2"));

        lblLayers.setText(labels.getString("lbl_layers"));
        cbWind.setText(labels.getString("tblWind"));
        cbTemperature.setText(labels.getString("tblTemp"));
        cbPressure.setText(labels.getString("tblPress"));
        cbCloud.setText(labels.getString("tblCloud"));
        cbRain.setText(labels.getString("tblRain"));

        lblWindOffset.setText(labels.getString("lbl_windoffset"));

        lblEstimateTitle.setText(labels.getString("lblSizeEst"));
        lblEstimateValue.setText(labels.getString("lblSizeEstAdd"));
    }

    private void saveWindOffset()
    {
        try
        {
            // Text that does not parse, such as "1,5" or an empty field, shows the error dialog
            // and leaves the stored offset unchanged.
            HirlamSettings.getInstance().setWindoffset(Double.parseDouble(tfWindOffSet.getText()));
        } catch (Exception e)
        {
            DlgOptionPane.showMessageDialog(labels.getString("lbl_windoffset_error"), "Windoffset error", DlgOptionPane.BUTTONS_OK);
        }
    }

    public int getSelectedDays()
    {
        try
        {
            // A null selection throws when unboxed. That exception and a failed cast both lead to
            // the fallback of 7.
            int days = (Integer)cbDays.getSelectedItem();
            return days;
        } catch (Exception e)
        {
            return 7;
        }
    }

    public int getSelectedHours()
    {
        try
        {
            // The fallback for a missing or non-Integer selection is 3.
            int hours = (Integer)cbHours.getSelectedItem();
            return hours;
        } catch (Exception e)
        {
            return 3;
        }
    }

    public int[] getSelectedLayers()
    {
        // Codes are added in the order wind, temperature, pressure, rain, cloud. When no box is
        // checked the result is an empty array.
        ArrayList<Integer> layers = new ArrayList();
        if (cbWind.isSelected())
            layers.add(HirlamFilter.HIRLAM_WIND);
        if (cbTemperature.isSelected())
            layers.add(HirlamFilter.HIRLAM_TEMPERATURE);
        if (cbPressure.isSelected())
            layers.add(HirlamFilter.HIRLAM_PRESSURE);
        if (cbRain.isSelected())
            layers.add(HirlamFilter.HIRLAM_RAIN);
        if (cbCloud.isSelected())
            layers.add(HirlamFilter.HIRLAM_CLOUD);

        int[] result = new int[layers.size()];
        for (int i=0;i<result.length;i++)
        {
            result[i] = layers.get(i);
        }

        return result;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Every combo box and checkbox registered in the constructor routes here.
        saveSettings();
    }


    public void setSettings(int days, int hours, int[] layers, GeoLocation ul, GeoLocation lr)
    {
        settingSettings = true;

        // The int values are autoboxed and matched with equals. A value that is not in the list
        // leaves the current selection unchanged.
        this.cbDays.setSelectedItem(days);
        this.cbHours.setSelectedItem(hours);

        // Boxes are only ever checked here, never unchecked. A box already checked stays checked
        // even if its code is missing from layers, and unknown codes are ignored.
        for (int layer : layers)
        {
            switch (layer)
            {
                case HirlamFilter.HIRLAM_WIND:
                    cbWind.setSelected(true);
                    break;
                case HirlamFilter.HIRLAM_TEMPERATURE:
                    cbTemperature.setSelected(true);
                    break;
                case HirlamFilter.HIRLAM_PRESSURE:
                    cbPressure.setSelected(true);
                    break;
                case HirlamFilter.HIRLAM_RAIN:
                    cbRain.setSelected(true);
                    break;
                case HirlamFilter.HIRLAM_CLOUD:
                    cbCloud.setSelected(true);
                    break;

            }
        }
        this.ul = ul;
        this.lr = lr;

        // The flag is cleared before the estimate update, which itself fires no save event.
        settingSettings = false;

        updateDownloadSizeEstimate();
    }

    private void saveSettings()
    {
        // The estimate is refreshed even while setSettings is running. Only the event is
        // suppressed.
        updateDownloadSizeEstimate();
        if (!settingSettings)
        {
            firePropertyChange(PnlHirlamConfig.EVT_DO_SAVE_SETTINGS, -1, 1);
        }
    }

    public void updateDownloadSizeEstimate()
    {
        // Without labels the suffix text cannot be built, so the label is left as it is.
        if (labels == null)
            return;

        float size = calculateDownloadSize();
                
        DecimalFormat df = new DecimalFormat("0");

        // A NaN estimate is shown as "0" followed by the suffix.
        if (Float.isNaN(size))
        {
            lblEstimateValue.setText("0" + labels.getString("lblSizeEstAdd"));
        }
        else
        {
            lblEstimateValue.setText(df.format(size)+ labels.getString("lblSizeEstAdd"));
        }
    }

    private float calculateDownloadSize()
    {
        try
        {
            int data_count = 0;
            if (cbPressure.isSelected())
                data_count++;
            if (cbTemperature.isSelected())
                data_count++;
            // Wind counts as two data fields. Every other quantity counts as one.
            if (cbWind.isSelected())
                data_count += 2;
            if (cbRain.isSelected())
                data_count++;
            if (cbCloud.isSelected())
                data_count++;

            int days = (Integer)cbDays.getSelectedItem();
            int hours = (Integer)cbHours.getSelectedItem();

            // Gives the number of time steps per day. For example, a 3-hour step gives 8, and with
            // 2 days grib_number becomes 16.
            int hirlamLines = 24 / hours;

            int grib_number = days * hirlamLines;

            // no size formula is applied; the estimate is always NaN
        } catch (Exception e)
        {
            // A null or non-Integer combo selection lands here. The method still returns NaN.
            System.err.println("Failed to calculate download estimate. " + e.getMessage());
        }
        return Float.NaN;
    }
}
