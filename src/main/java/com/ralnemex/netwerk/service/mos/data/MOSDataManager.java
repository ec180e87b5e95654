/*
 * Holds one shared list of continents loaded in the background from a locations XML file chosen by
 * the current MOS mode, and announces each change as an EVT_REPAINT property change. loadLocations
 * starts a SwingWorker that replaces the list, parses each "continent" element off the event
 * thread and passes each one to the event thread to append. When the worker ends, done() clears
 * the loading flag, hides the progress dialog and fires a last repaint. Listeners read the list
 * through getContinents, which returns the list itself.
 */
package com.ralnemex.netwerk.service.mos.data;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgProgress;
import com.ralnemex.netwerk.service.Service;
import com.ralnemex.netwerk.service.mos.MOSManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class MOSDataManager extends JComponent {

    public static String EVT_REPAINT = "MOSDataManager.EVT_REPAINT";

    protected ArrayList<MOSContinent> continents = new ArrayList<MOSContinent>();

    protected boolean loading = false;
    protected static MOSDataManager _instance;
    /**
     * When true, the progress dialog is neither shown nor hidden around a load.
     */
    protected boolean dynamicLoading;
    protected DlgProgress progress = null;

    private MOSDataManager() {
        dynamicLoading = false;
    }

    /**
     * The single instance is created on the first call and returned by every later one.
     */
    public static MOSDataManager getInstance() {
        if (_instance==null)
            _instance = new MOSDataManager();
        return _instance;
    }

    public void loadLocations() {
        SwingWorker worker = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                MOSDataManager.this.loading = true;
                // The list is replaced rather than cleared, so a caller still holding the old list
                // keeps its old contents.
                MOSDataManager.this.continents = new ArrayList<MOSContinent>();
                // Queued so listeners redraw with the now-empty list before parsing starts.
                SwingUtilities.invokeLater(MOSDataManager.this::doRepaint);
                Document d = null;
                int mode = MOSManager.getInstance().getCurrentMosMode();
                Service s = new Service();
                // Modes 0 to 3 each pick their own file; any other mode loads the same file as
                // mode 0.
                switch(mode) {
                    case 0:
                        d = s.loadXml(Utils.getUserProfilePath("meteo")+"service_data\\", "mos_actueel_locaties");
                        break;
                    case 1:
                        d = s.loadXml(Utils.getUserProfilePath("meteo")+"service_data\\", "mos_verwachting_locaties");
                        break;
                    case 2:
                        d = s.loadXml(Utils.getUserProfilePath("meteo")+"service_data\\", "mos_3uur_locaties");
                        break;
                    case 3:
                        d = s.loadXml(Utils.getUserProfilePath("meteo")+"service_data\\", "mos_water_locaties");
                        break;
                    default:
                        d = s.loadXml(Utils.getUserProfilePath("meteo")+"service_data\\", "mos_actueel_locaties");
                }
                // Parsing runs only when a document came back and checkServerError returns true
                // for it; otherwise the list stays empty.
                if (d!=null && s.checkServerError(d)) {
                    try {
                        NodeList list = d.getElementsByTagName("continent");
                        for (int i=0; i<list.getLength(); i++) {
                            // A repaint follows each continent, so listeners see the list grow. A
                            // parse exception ends the loop, but continents already added are
                            // kept. The continent is added and the repaint fired on the event
                            // thread, which also paints the layer and walks the list.
                            final MOSContinent continent = new MOSContinent(list.item(i));
                            SwingUtilities.invokeLater(() -> {
                                MOSDataManager.this.continents.add(continent);
                                MOSDataManager.this.doRepaint();
                            });
                            // Gives other threads, such as the event thread, a chance to run
                            // between continents.
                            Thread.yield();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public void done() {
                MOSDataManager.this.loading = false;
                MOSDataManager.this.hideLoadingDialog();
                MOSDataManager.this.doRepaint();
            }

        };
        worker.execute();
        // The dialog is shown after the worker has been started; showLoadingDialog builds it on
        // first use and reuses it afterwards.
        showLoadingDialog();
    }

    protected void showLoadingDialog() {
        if (this.dynamicLoading)
            return;

        if (progress==null) {
            ResourceBundle labels = ResourceBundle.getBundle("language_mos", new Locale(Settings.getInstance().getResourceLanguage()) );
            progress = new DlgProgress(DataFactory.getParentFrame(), 0, -1, labels);
        }
        progress.setVisible(true);
    }

    protected void hideLoadingDialog() {
        // Relies on showLoadingDialog having run first, since that is where the dialog is created.
        if (this.dynamicLoading)
            return;
        progress.setVisible(false);
    }

    public ArrayList<MOSContinent> getContinents() {
        return this.continents;
    }

    public void doRepaint() {
        // The old and new values always differ, so the event is never dropped as a no-change.
        firePropertyChange(EVT_REPAINT, -1, 1);
    }

    public boolean isLoading() {
        return this.loading;
    }

    public boolean isDynamicLoading() {
        return this.dynamicLoading;
    }

}
