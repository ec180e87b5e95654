/*
 * Swing panel that places the chart on the left and the layer controls on the right, with one
 * LayerHirlam instance shared by both. init_grib_gui shows a progress dialog and then runs a
 * worker thread. If a chart with ID 2 is already loaded, the thread only refreshes the layer's
 * datasets. Otherwise it creates the LayerController if none exists, adds the layer, displays the
 * chart and zooms to the first dataset's bounds. Property changes from the layer and from the
 * controller are re-fired from this panel, except ZOOMTOGRIB, which triggers the zoom instead.
 */
package com.ralnemex.netwerk.service.hirlam.gui;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.gui.DlgProgress;
import com.ralnemex.netwerk.service.hirlam.data.HirlamDataset;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.chart.MyProjection;
import com.ralnemex.netwerk.service.navigatie.layers.hirlam.LayerHirlam;
import com.ralnemex.netwerk.service.navigatie.layers.hirlam.PnlHirlamControls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 *
 * PnlHirlam holds the chart and the Hirlam controls panel.
 *
 */
public class PnlHirlam extends JPanel implements PropertyChangeListener
{                                                                       

    /**
     * Stays null until the first init_grib_gui run creates it. zoom() and the listener
     * registration in init_grib_gui need it to be set.
     */
    private LayerController layerController = null;
    private MyProjection myproj;
    /**
     * Created when the panel is built, so the controls panel and the relay listener can bind to it
     * before any chart exists.
     */
    private LayerHirlam layerGrib = new LayerHirlam(false);

    private PnlHirlamControls gribGUI;
    private JPanel pnlRight = new JPanel();
    private JPanel pnlChart = new JPanel();

    private ResourceBundle labels = ResourceBundle.getBundle("language_hirlam", new Locale(Settings.getInstance().getResourceLanguage()));

    public PnlHirlam(ResourceBundle ortemp)
    {      
        this.setLayout(new BorderLayout());

        // The controls receive the same layer instance that is later added to the chart, so
        // control changes act on the displayed layer.
        gribGUI = new PnlHirlamControls(labels, layerGrib);

        /*
            right panel
         */
        pnlRight.setPreferredSize(new Dimension(212, Integer.MAX_VALUE));
        pnlRight.setLayout(new BorderLayout());
        pnlRight.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.BLACK));
        pnlRight.add(gribGUI, (BorderLayout.CENTER));
        gribGUI.loadLayerSettings();

        /*
            left panel
         */
        pnlChart.setLayout(new BorderLayout());

        /*
            put together
         */
        this.add(pnlChart, BorderLayout.CENTER);
        this.add(pnlRight, BorderLayout.EAST);


        // Relays layer events under their original names and values. Swing's firePropertyChange
        // drops an event when the old and new values are equal and non-null.
        layerGrib.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
            }
        });


    }


    public void init_grib_gui() throws Exception
    {
        {
            final DlgProgress dlg = new DlgProgress(DataFactory.getParentFrame(), 0, -1, labels, labels.getString("loadingMsg"));
            Thread t = new Thread("InitHirlamGui")
            {
                boolean chartLoaded = false;

                public void run()
                {
                    // chart layer with id 2 already present: only refresh the Hirlam data
                    if (layerController != null && layerController.getLayerChart() != null &&
                        layerController.getLayerChart().getID() == 2)
                    {
                        System.out.println("shape already loaded, nothing to do");

                        if ( layerGrib != null)
                        {
                            // Datasets and forecast times are read from DataFactory each time, so
                            // a repeated call picks up the current data.
                            layerGrib.setSets( DataFactory.getInstance().getSetsHirlam(),  DataFactory.getInstance().getForecastTimesHirlam());
                            layerGrib.setVisible(true);
                            zoomToGribDataArea();
                        }

                        // This early-return path must also hide the dialog, or the dialog stays
                        // open.
                        dlg.setVisible(false);
                        return;
                    }

                    // Only the first run creates the controller and adds it to the left panel.
                    // Later runs reuse it.
                    if (layerController == null)
                    {
                        layerController = new LayerController();
                        pnlChart.add(layerController);
                    }

                    layerController.setProjection(myproj);
                    layerController.addLayer(layerGrib);


                    layerGrib.setLayerControllerForScreenshots(layerController);
                    layerGrib.setSets( DataFactory.getInstance().getSetsHirlam(),  DataFactory.getInstance().getForecastTimesHirlam());

                    layerGrib.setVisible(true);
                    // The dialog is hidden before display() so the chart is drawn without it in
                    // front.
                    dlg.setVisible(false);
                    layerController.display();

                    try
                    {
                        // Pauses half a second between display and zoomToGribDataArea. If the
                        // thread is interrupted, the stack trace is printed and the zoom still
                        // runs.
                        Thread.sleep(500);
                    } catch (InterruptedException ex)
                    {
                        ex.printStackTrace();
                    }

                    zoomToGribDataArea();
                }
            };
            // The thread starts once the dialog is open, so its hide cannot come before the show.
            dlg.addWindowListener(new WindowAdapter()
            {
                public void windowOpened(WindowEvent e)
                {
                    t.start();
                }
            });
            dlg.setVisible(true);
        }

        // Registers this panel with the controller so ZOOMTOGRIB requests reach propertyChange. At
        // this point layerController must already be non-null.
        layerController.addPropertyChangeListener(this);
    }

    public void zoomToGribDataArea()
    {
        // Without a controller or a dataset list, nothing happens.
        if (layerController != null && layerGrib != null && DataFactory.getInstance().getSetsHirlam() != null)
        {
            try
            {
                // Only the first dataset's corners set the zoom. lat1/lon1 is used as the
                // upper-left corner and lat2/lon2 as the lower-right corner.
                HirlamDataset set = DataFactory.getInstance().getSetsHirlam().get(0);

                GeoLocation ul = new GeoLocation(set.getLat1(), set.getLon1());
                GeoLocation lr = new GeoLocation(set.getLat2(), set.getLon2());
                layerController.getProjection().setZoomRectangle(ul, lr);
                // The zoom rectangle is applied to the view first and then redrawn.
                layerController.updateView();
                layerController.display();
            } catch (ArrayIndexOutOfBoundsException aiobe)
            {
                // Prints only the topmost stack frame of the caught exception.
                System.err.println(aiobe.getStackTrace()[0]);
            }
        }
    }

    private void showError(String message)
    {
        DlgOptionPane.showErrorDialog(message,
                "grib2 service error",
                DlgOptionPane.BUTTONS_OK,
                DlgOptionPane.ERROR_ERROR);
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        // The event name is matched without regard to case. All other events are passed on
        // unchanged.
        if (evt.getPropertyName().equalsIgnoreCase("ZOOMTOGRIB"))
        {
            zoomToGribDataArea();
        } else
        {
            firePropertyChange(evt.getPropertyName(),evt.getOldValue(),evt.getNewValue());
        }
    }

    public LayerHirlam getLayerGrib()
    {
        return this.layerGrib;
    }


  public void zoom(int di) {
    // Requires init_grib_gui to have created the controller first.
    layerController.zoom(di);
  }

    public void init(ResourceBundle labels)
    {
        // this.labels is rebound to the language_grib2 bundle, while gribGUI.init receives the
        // bundle passed in as the parameter.
        this.labels = ResourceBundle.getBundle("language_grib2", new Locale(Settings.getInstance().getResourceLanguage()));
        gribGUI.init(labels);
    }

}
