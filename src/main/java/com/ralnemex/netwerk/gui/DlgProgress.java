/*
 * Modal, always-on-top progress dialog with a message label and an optional bar, driven by
 * PropertyChangeEvents. The main constructor resolves its ResourceBundle, title and message, lays
 * the widgets out at fixed positions in a 340 by 140 panel, and installs the night-mode glass
 * pane. propertyChange maps known event names to label keys and hides the dialog on the done
 * events or on any failure. After each handled event it calls update, which moves the bar forward
 * by one step.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class DlgProgress extends JDialog implements PropertyChangeListener {

    /**
     * Event names recognized by propertyChange: PROGRESS_UPDATE appends the event's new value to
     * the localized prefix, and PROGRESS_DONE hides the dialog.
     */
    public static final String PROGRESS_UPDATE = "msgProgressUpdate";
    public static final String PROGRESS_DONE = "PROGRESS_DONE";
    private Dimension size;
    public JLabel lblMessage = new JLabel();
    private JProgressBar pb = new JProgressBar();
    private JFrame parent;
    private JPanel jPanelMain = new JPanel();
    /**
     * Counts handled events and starts at 0 whatever min is.
     */
    private int value = 0;
    private ResourceBundle labels;

    /**
     * labels must be non-null here, because its progressLoadingGrib entry is read to build the
     * title.
     */
    public DlgProgress(JFrame parent, int min, int max, ResourceBundle labels) {
        this(parent, min, max, labels, labels.getString("progressLoadingGrib"), null);

    }
    public DlgProgress(JFrame parent, int min, int max) {
        this(parent, min, max, null, null, null);
    }

    public DlgProgress(JFrame parent, int min, int max, ResourceBundle labels, String labelTitle) {
        this(parent, min, max, labels, labelTitle, null);
    }

    /**
     * A null _labels falls back to the application bundle from Settings. If reading either default
     * key fails, the title and the message are both taken from that bundle instead, which also
     * replaces any title the caller passed.
     */
    public DlgProgress(JFrame parent, int min, int max, final ResourceBundle _labels, String labelTitle, String labelMsg) {
        super(parent, true);
        setAlwaysOnTop(true);
        size = new Dimension(340, 140);

        
        if ( _labels == null )  {
            this.labels = Settings.getInstance().getResourceBundle();
        } else {
            this.labels = _labels;
        }
        
        String title = "";
        String msg = "";
        try {
            if (labelTitle == null) {
                title = labels.getString("msgProgressTitle");
            } else {
                title = labelTitle;
            }        
            if (labelMsg == null) {
                msg = labels.getString("msgProgressLoading");
            } else {
                msg = labelMsg;
            }
        } catch (Exception e) {
            this.labels = Settings.getInstance().getResourceBundle();
            title = labels.getString("msgProgressTitle");
            msg = labels.getString("msgProgressLoading");
        }

        setTitle(title);
        lblMessage.setText(msg);

        this.parent = parent;
        setLayout(null);
        setSize(size);
        setLocation(Utils.centerFrame(size));
        jPanelMain.setLocation(0, 0);
        jPanelMain.setSize(size);
        jPanelMain.setLayout(null);
        // Set before the dialog is first shown, as Swing requires for undecorated windows.
        setUndecorated(true);
        NavigationPopupDialog.makeTitleBarNoCloseButton(this, jPanelMain, null, size, title);

        add(jPanelMain);



        lblMessage.setSize(240, 20);
        lblMessage.setLocation(10, 55);
        pb.setSize(320, 20);
        pb.setLocation(10, 80);
        pb.setFont(GuiSettings.textFontMainBold);
        lblMessage.setFont(GuiSettings.textFontMainBold);

        // JProgressBar's model clamps values into [min, max], so with min 5 the initial
        // setValue(0) shows 5.
        pb.setMinimum(min);
        pb.setMaximum(max);
        pb.setValue(0);

        jPanelMain.add(lblMessage);
        // The bar is added only for a valid range; min 0 with max -1 gives a dialog that shows
        // only the message.
        if ((min) <= (max)) {
            jPanelMain.add(pb);
        }

        NightModeOverlayPanel nightOverlayPanel = NightModeOverlay.getInstance().getPanel();
        setGlassPane(nightOverlayPanel);
        nightOverlayPanel.setVisible(true);
    }

    /**
     * Names are matched case-insensitively, so "WGRIB_DONE" hides the dialog just like
     * "wgrib_done"; whenever a branch completes without throwing, update advances the bar.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        try {
            // The name is kept as given, so the fallback lookup below uses it as the key. A null new
            // value for msgProgressUpdate or an unknown name throws and hides the dialog.
            String name = evt.getPropertyName();


            if (name.equalsIgnoreCase("wgrib_analyze")) {
                lblMessage.setText(labels.getString("progressInitGrib"));

            } else if (name.equalsIgnoreCase("wgrib_data_loaded")) {
                lblMessage.setText(labels.getString("progressMergeGrib"));
            } else if (name.equalsIgnoreCase("wgrib_done")) {
                setVisible(false);
            } else if (name.equalsIgnoreCase("wgrib_file_loaded")) {
                lblMessage.setText(labels.getString("progressAnalyzeGrib"));
            } else if (name.equalsIgnoreCase("wgrib_initialize")) {
                lblMessage.setText(labels.getString("progressLoadData"));
            } else if (name.equalsIgnoreCase("wgrib_merge")) {
                lblMessage.setText(labels.getString("progressProcess"));
            } else if (name.equalsIgnoreCase("PROGRESS_DONE")) {
                setVisible(false);
            } else if (name.equalsIgnoreCase("msgProgressUpdate")) {
                lblMessage.setText(labels.getString("msgProgressUpdate")+evt.getNewValue().toString());
            } else {
                // Unknown names: the name is looked up as a key. If it is missing or
                // maps to "", the event's new value is shown instead.
                String text = "";
                try {
                    text = labels.getString(name);
                } catch (Exception e) {                    
                }
                if ( text.isEmpty() ) {
                    lblMessage.setText(evt.getNewValue().toString());
                } else {
                    lblMessage.setText(text);
                }
                
            }
            update();


        } catch (Exception e) {
            setVisible(false);
            e.printStackTrace();
        }
    }

    /**
     * Advances by one per call, not by a measured fraction: with min 0 and max 10 the bar is full
     * after ten handled events, and further calls stay clamped at 10.
     */
    public void update() {
        value++;
        pb.setValue(value);
    }
}
