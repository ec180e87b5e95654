/*
 * Shows one waypoint's name, position and distance from the current NMEA position, with buttons
 * that ask other code to act on that waypoint. The constructor lays out the fixed form, and init
 * then fills the labels from the waypoint and from text looked up by key through the inherited
 * labels. init also records whether the waypoint was active. Each action button fires a
 * property-change event on the dialog that carries the waypoint, then hides and disposes the
 * dialog. The dialog changes nothing itself; only listeners registered before the click receive
 * the request. Close just disposes without firing.
 */
package com.ralnemex.netwerk.service.navigatie.gui.popups;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;

import java.awt.event.ActionEvent;
import java.text.DecimalFormat;

import javax.swing.JFrame;

public class WaypointPopupDialog extends NavigationPopupDialog {
	
	/**
	 * A snapshot of wp.isActive() taken in init. It decides whether Select fires a select or a
	 * deselect event, and it is not refreshed if the waypoint changes while the popup is open.
	 */
	private boolean bActive = false;
    private WayPoint2 wp;
    /**
     * One decimal place. The separator follows the default locale, which is why calculateDTW
     * replaces commas.
     */
    private DecimalFormat df1 = new DecimalFormat("0.0");

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonMove;
    private javax.swing.JButton jButtonNew;
    private javax.swing.JButton jButtonRemove;
    private javax.swing.JButton jButtonSelect;
    private javax.swing.JLabel jLabelDTW;
    private javax.swing.JLabel jLabelDTWValue;
    private javax.swing.JLabel jLabelLat;
    private javax.swing.JLabel jLabelLatValue;
    private javax.swing.JLabel jLabelLon;
    private javax.swing.JLabel jLabelLonValue;
    private javax.swing.JLabel jLabelWPName;
    private javax.swing.JLabel jLabelWPNameVal;
    private javax.swing.JPanel jPanelMain;
    // End of variables declaration//GEN-END:variables
    
    public WaypointPopupDialog(JFrame parentFrame, WayPoint2 wp) {
        super(parentFrame);

        initComponents();
        // init needs the components from initComponents and the dialog size set by its pack().
        init(wp);
    }

    private void init(WayPoint2 wp) {
    	this.wp = wp;

        // The title bar is sized from the dialog's packed size, which is based on the 278 by 340
        // content pane.
        makeTitleBar(this, jPanelMain, null, this.getSize(), "Waypoint Opties");

        // These fonts replace the Tahoma fonts that initComponents set on the same labels.
        jLabelWPName.setFont(GuiSettings.textFontMainBold);
        jLabelWPNameVal.setFont(GuiSettings.textFontMainBold);
        jLabelLat.setFont(GuiSettings.textFontMainBold);
        jLabelLatValue.setFont(GuiSettings.textFontMainBold);
        jLabelLon.setFont(GuiSettings.textFontMainBold);
        jLabelLonValue.setFont(GuiSettings.textFontMainBold);
        jLabelDTW.setFont(GuiSettings.textFontMainBold);
        jLabelDTWValue.setFont(GuiSettings.textFontMainBold);
        
        jLabelWPName.setText(labels.getString("popupWpName"));
        jLabelWPNameVal.setText(wp.getName());
        jLabelLat.setText(labels.getString("popupWpLatitude"));
        jLabelLon.setText(labels.getString("popupWpLongitude"));

        // With no location, both value labels keep the "-" that initComponents gave them.
        if (wp.getLocation() != null) {
        	// The second argument is 1 for latitude and 2 for longitude.
        	jLabelLatValue.setText(GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(wp.getLocation().getLat(), 1));
            jLabelLonValue.setText(GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(wp.getLocation().getLon(), 2));
        }
        
        jLabelDTW.setText(labels.getString("popupWpDTW"));
        // Computed once when the popup opens, so it does not follow the vessel as it moves.
        jLabelDTWValue.setText(calculateDTW());

        // The button text is chosen to match bActive, so the label and the event fired on click
        // always agree.
        if (wp.isActive()) {
        	bActive = true;
        	jButtonSelect.setText(labels.getString("popupBtnDeselect"));
        } else {
        	bActive = false;
        	jButtonSelect.setText(labels.getString("popupBtnSelect"));
        }
        
        jButtonMove.setText(labels.getString("popupBtnEdit"));
        jButtonRemove.setText(labels.getString("popupBtnDelete"));
        jButtonNew.setText(labels.getString("popupBtnAdd"));

        // Adding is offered only for waypoints that belong to a route; for others the button stays
        // visible but disabled.
        if (!wp.isRoute()) jButtonNew.setEnabled(false);
        
        jButtonClose.setText(labels.getString("popupBtnClose"));
    }

    /**
     * Builds two decimal-degree NMEALocations, one from the current latitude and longitude held by
     * DataFactory's NMEA data and one from the waypoint, and passes them to calculateDistanceNM.
     * It returns "-" when the waypoint has no location or the distance is NaN.
     */
    private String calculateDTW() {
    	if (wp.getLocation() == null) return "-";
		NMEALocation locCurrent = new NMEALocation(NMEALocation.DECIMAL, DataFactory.getInstance().getNMEA().getLat(), DataFactory.getInstance().getNMEA().getLon());
		NMEALocation locDest = new NMEALocation(NMEALocation.DECIMAL, wp.getLocation().getLatitude(), wp.getLocation().getLongitude());
		
		double dtw = NMEAFunctions.calculateDistanceNM(locCurrent, locDest);
		
		// Example: a distance of 3.46 formats to "3.5", or to "3,5" under a comma locale, which
		// the replace turns back into "3.5", giving "3.5 nm".
		if (Double.isNaN(dtw)) return "-";
		else return df1.format(dtw).replace(",", ".") + " nm";
	}
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanelMain = new javax.swing.JPanel();
        jButtonClose = new javax.swing.JButton();
        jButtonMove = new javax.swing.JButton();
        jButtonSelect = new javax.swing.JButton();
        jButtonNew = new javax.swing.JButton();
        jButtonRemove = new javax.swing.JButton();
        jLabelWPName = new javax.swing.JLabel();
        jLabelWPNameVal = new javax.swing.JLabel();
        jLabelLatValue = new javax.swing.JLabel();
        jLabelLat = new javax.swing.JLabel();
        jLabelLonValue = new javax.swing.JLabel();
        jLabelLon = new javax.swing.JLabel();
        jLabelDTW = new javax.swing.JLabel();
        jLabelDTWValue = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanelMain.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        // With a null layout, placement comes only from setBounds, so the 101 by 25 preferred
        // sizes below do not affect where the buttons sit.
        jPanelMain.setLayout(null);

        jButtonClose.setFont(new java.awt.Font("Tahoma", 1, 12));
        jButtonClose.setText("Close");
        jButtonClose.setOpaque(false);
        jButtonClose.setPreferredSize(new java.awt.Dimension(101, 25));
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });
        jPanelMain.add(jButtonClose);
        // Buttons are 128 by 48 in two columns at x 10 and 140. Rows are at y 170 and 220, and
        // Close sits alone at the bottom right at y 280.
        jButtonClose.setBounds(140, 280, 128, 48);

        jButtonMove.setFont(new java.awt.Font("Tahoma", 1, 12));
        jButtonMove.setText("Move");
        jButtonMove.setOpaque(false);
        jButtonMove.setPreferredSize(new java.awt.Dimension(101, 25));
        jButtonMove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonMoveActionPerformed(evt);
            }
        });
        jPanelMain.add(jButtonMove);
        jButtonMove.setBounds(10, 220, 128, 48);

        jButtonSelect.setFont(new java.awt.Font("Tahoma", 1, 12));
        jButtonSelect.setText("Select");
        jButtonSelect.setOpaque(false);
        jButtonSelect.setPreferredSize(new java.awt.Dimension(101, 25));
        jButtonSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSelectActionPerformed(evt);
            }
        });
        jPanelMain.add(jButtonSelect);
        jButtonSelect.setBounds(140, 220, 128, 48);

        jButtonNew.setFont(new java.awt.Font("Tahoma", 1, 12));
        jButtonNew.setText("New");
        jButtonNew.setOpaque(false);
        jButtonNew.setPreferredSize(new java.awt.Dimension(101, 25));
        jButtonNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNewActionPerformed(evt);
            }
        });
        jPanelMain.add(jButtonNew);
        jButtonNew.setBounds(10, 170, 128, 48);

        jButtonRemove.setFont(new java.awt.Font("Tahoma", 1, 12));
        jButtonRemove.setText("Remove");
        jButtonRemove.setOpaque(false);
        jButtonRemove.setPreferredSize(new java.awt.Dimension(101, 25));
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveActionPerformed(evt);
            }
        });
        jPanelMain.add(jButtonRemove);
        jButtonRemove.setBounds(140, 170, 128, 48);

        jLabelWPName.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelWPName.setText("Name:");
        jPanelMain.add(jLabelWPName);
        // Captions sit in a 70-wide column at x 10 and values in a 170-wide column at x 110. The
        // rows are 30 pixels apart, starting at y 50.
        jLabelWPName.setBounds(10, 50, 70, 20);

        jLabelWPNameVal.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelWPNameVal.setText("WP");
        jPanelMain.add(jLabelWPNameVal);
        jLabelWPNameVal.setBounds(110, 50, 170, 20);

        jLabelLatValue.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelLatValue.setText("-");
        jPanelMain.add(jLabelLatValue);
        jLabelLatValue.setBounds(110, 80, 170, 20);

        jLabelLat.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelLat.setText("Lat:");
        jPanelMain.add(jLabelLat);
        jLabelLat.setBounds(10, 80, 70, 20);

        jLabelLonValue.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelLonValue.setText("-");
        jPanelMain.add(jLabelLonValue);
        jLabelLonValue.setBounds(110, 110, 170, 20);

        jLabelLon.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelLon.setText("Lon:");
        jPanelMain.add(jLabelLon);
        jLabelLon.setBounds(10, 110, 70, 20);

        jLabelDTW.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelDTW.setText("DTW:");
        jPanelMain.add(jLabelDTW);
        jLabelDTW.setBounds(10, 140, 70, 20);

        jLabelDTWValue.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelDTWValue.setText("-");
        jPanelMain.add(jLabelDTWValue);
        jLabelDTWValue.setBounds(110, 140, 170, 20);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelMain, javax.swing.GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelMain, javax.swing.GroupLayout.PREFERRED_SIZE, 340, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

	private void jButtonSelectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSelectActionPerformed
		
		// A null old value means Component.firePropertyChange never treats the event as unchanged,
		// so it always reaches the listeners.
		if (bActive) firePropertyChange("doDeselectWp", null, wp);
		else firePropertyChange("doSelectWp", null, wp);
		
        // The dialog is disposed after every action, so each popup handles a single choice and is
        // not reused.
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_jButtonSelectActionPerformed

	private void jButtonRemoveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRemoveActionPerformed
		
		// Unlike the other buttons, this passes the dialog itself as the old value. Because it is
		// a different object from wp, the event still fires, and listeners can read the dialog
		// from it.
		firePropertyChange("doDeleteWp", this, wp);
	
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_jButtonRemoveActionPerformed

	private void jButtonMoveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonMoveActionPerformed
		
		firePropertyChange("doMoveWp", null, wp);
		
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_jButtonMoveActionPerformed

	private void jButtonNewActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonNewActionPerformed
		
		firePropertyChange("doAddWpInRoute", null, wp);
		
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_jButtonNewActionPerformed

	private void jButtonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
		
        // Close fires no event; the waypoint is left untouched.
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_jButtonCloseActionPerformed
 
}
