/*
 * Shows a single select button while an area is being reselected, and reports a click to listeners
 * as a property change named EVT_SELECT. The button text and tooltip come from the stroming
 * language bundle chosen by the current Settings language.
 */
package com.ralnemex.netwerk.service.stroming3;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.ycswingcomponents.YCButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Wachtruimte voor buttons-panel / layercontroller tijdens het opnieuw selecteren van een area
 * */
public class PnlAreaSelectionButtons extends JPanel {

    public static final String EVT_SELECT = "PnlAreaSelectionButtons_select";
    
    private YCButton btnSelect = new YCButton(YCButton.TYPE_MENU);
    JPanel popupPanel;

    ResourceBundle labels;
    
    public PnlAreaSelectionButtons() {
        setOpaque(false);
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        labels = ResourceBundle.getBundle("language_stroming_" + Settings.getInstance().getLanguageIdentifier());
        btnSelect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The old and new values differ, so the change is always delivered; equal values
                // would be dropped.
                firePropertyChange(EVT_SELECT, -1 , 1);
            }
        });
        add(Box.createRigidArea(new Dimension(4, 5)));
        add(btnSelect);
        add(Box.createRigidArea(new Dimension(4, 5)));
      // Trailing glue keeps the padded button at the left.
      add(Box.createHorizontalGlue());
        updateLanguageSettings();
    }
    
    /**
     * Reloads the bundle so that a changed language setting takes effect.
     */
    public void updateLanguageSettings() {
        labels = ResourceBundle.getBundle("language_stroming_" + Settings.getInstance().getLanguageIdentifier());
        btnSelect.setText(labels.getString("btn_select"));
        btnSelect.setToolTipText(labels.getString("tt_btn_select"));
    }

  
    /**
     * Uses the bundle loaded last without reloading it.
     */
    public void initializeButtonPanel() {
      btnSelect.setText(labels.getString("btn_select"));
      btnSelect.setToolTipText(labels.getString("tt_btn_select"));
    }
}
