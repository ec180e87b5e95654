/*
 * Builds the RTTY control strip with two buttons, and builds a modal dialog listing the forecast
 * rows of a location chosen on the RTTY layer. Button clicks only fire property changes
 * (LOCATIONSUPDATE, BULKUPDATE, UPDATE). The public do* methods then download through
 * DownloadFactory, reload the location list from DataFactory into LayerRTTY, and redraw.
 * showLocation is driven by the layer's RTTYSHOW event and does anything only after a
 * LayerController has been set. The dialog's Update button stores the location id, panel and width
 * in fields that doUpdate reads later to rebuild the dialog contents in place.
 */
package com.ralnemex.netwerk.service.navigatie.layers.rtty;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.DownloadFactory;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.FrmMain;
import com.ralnemex.netwerk.gui.ycswingcomponents.YCButton;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.gui.JoglDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PnlRTTYControls extends javax.swing.JPanel {
    
    /**
     * The start* methods below fire these property names, and DISCONNECT is fired at the start of
     * updateData; a click never downloads by itself, because the matching public do* methods do
     * that work when called.
     */
    public static final String UPDATE = "update";
    public static final String LOCATIONSUPDATE = "locationsupdate";
    public static final String BULKUPDATE = "bulkupdate";
    public static final String DISCONNECT = "disconnect";

    private LayerRTTY layerRtty;
    
    /**
     * Null until setLayerControllerForScreenshots is called; while it is null, showLocation
     * returns at once and the do* methods skip the chart redisplay.
     */
    private LayerController layercontroller_only_for_screenshots = null;
    
    private javax.swing.JButton btnLocationUpdate;
    private javax.swing.JButton btnUpdateBulk = new javax.swing.JButton();
    /**
     * locationID, width and jPanelInfo are written by the dialog's Update button just before
     * UPDATE is fired, and doUpdate reads them back, so doUpdate needs such a click to have
     * happened first.
     */
    private int locationID;
    private int width;
    private javax.swing.JPanel jPanelInfo;
    /** Creates new form PnlRTTYControls. Add all control components related to RTTY */
    public PnlRTTYControls(LayerRTTY rtty) {
        setOpaque(false);
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        Box b = new Box(BoxLayout.X_AXIS);
        layerRtty = rtty;
        // The event's new value is unboxed to an int location id, so it has to be a non-null
        // Integer.
        layerRtty.addPropertyChangeListener("RTTYSHOW", new PropertyChangeListener(){
             public void propertyChange(PropertyChangeEvent evt){
                 showLocation((Integer)evt.getNewValue());
             }
         });
        
        btnLocationUpdate = new javax.swing.JButton(Settings.getInstance().getLabel("btnUpdate"));
        Utils.setButtonSize(btnLocationUpdate,new Dimension(125,FrmMain.DEFAULT_BTN_SIZE.height));
        btnLocationUpdate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                startLocationsUpdate();
            }
        });
        b.add(btnLocationUpdate);
        b.add(Box.createRigidArea(new Dimension(5,5)));
        btnUpdateBulk.setText(Settings.getInstance().getLabel("btnUpdateAll"));
        Utils.setButtonSize(btnUpdateBulk,new Dimension(125,FrmMain.DEFAULT_BTN_SIZE.height));
        btnUpdateBulk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                startBulkUpdate();
            }
        });
        b.add(btnUpdateBulk);
        b.add(Box.createRigidArea(new Dimension(5,5)));
        add(Box.createVerticalGlue());
        add(b);
        add(Box.createVerticalGlue());
    }
    /**
     * Besides enabling the location dialogs, this relabels the first button with the
     * btnRttyUpdateLocations text.
     */
    public void setLayerControllerForScreenshots(LayerController cc){
        layercontroller_only_for_screenshots = cc;
        btnLocationUpdate.setText(Settings.getInstance().getLabel("btnRttyUpdateLocations"));
    }
    public void updateData() {

        // Old value -1 and new value 1 differ, so PropertyChangeSupport always delivers the event;
        // every start* method uses the same pair for that reason.
        firePropertyChange(DISCONNECT, -1, 1);
        
        if (layerRtty == null) {
            System.out.println("layerRtty == null");
            return;
        }
        
        final ArrayList<RTTYLocation> vLocations = DataFactory.getInstance().getRttyLocationList();
        System.out.println("loaded "+vLocations.size());
        // An empty list leaves the layer's previous locations in place, but the view is still
        // refreshed below.
        if (vLocations.size() > 0){
            setData(vLocations);
        }
        
        layerRtty.updateView(layerRtty.getProjection());
    }
    private void setData(ArrayList<RTTYLocation> vLocations) {
        // Shallow copy: the layer gets its own list, so later changes to the DataFactory list do
        // not alter it, though the RTTYLocation objects themselves are shared.
        ArrayList<RTTYLocation> copy = (ArrayList<RTTYLocation>)vLocations.clone();
        layerRtty.setLocations(copy);
    }
    private void showLocation(final int loc_id) {
        if (layercontroller_only_for_screenshots == null) return;
        // screen center:
        java.awt.Dimension dim = layerRtty.getProjection().getViewsize();
        int centerX = dim.width / 2;
        int centerY = dim.height / 2;
        
        java.awt.Point ponscreen = layercontroller_only_for_screenshots.getLocationOnScreen();
        centerX += ponscreen.x;
        centerY += ponscreen.y;
        
        final int wd = 550;
        final int ht = 480;
        java.awt.Rectangle dialogBounds = new java.awt.Rectangle(centerX - wd / 2, centerY - ht / 2, wd, ht);
        
        // Captures the screen area the dialog will cover and passes it, with the same bounds, to
        // JoglDialog.
        BufferedImage dialogImage = layercontroller_only_for_screenshots.getScreenshot(dialogBounds);
        
        // This flag is static and applies to every dialog; it is off only while this dialog is
        // constructed, and is then set to true for windows created later.
        JDialog.setDefaultLookAndFeelDecorated(false);
        final JoglDialog info = new JoglDialog(DataFactory.getInstance().getParentFrame(), true,dialogImage,dialogBounds);
        
        JDialog.setDefaultLookAndFeelDecorated(true);
        
        info.setLayout(new BorderLayout());
        final JPanel pnlInfo = new JPanel();
        pnlInfo.setOpaque(false);
        // No layout manager, so every label that setupContentpane adds is placed by the absolute
        // bounds given to AddTextLabel.
        pnlInfo.setLayout(null);
        pnlInfo.setBounds(0, 20, wd, ht - 55);
        setupContentpane(pnlInfo,loc_id, wd);
        info.getContentPane().add(pnlInfo, BorderLayout.CENTER);

        javax.swing.JPanel pnlBottom = new JPanel();
        pnlBottom.setOpaque(false);
        pnlBottom.setLayout(new FlowLayout());
        YCButton btnClose = new YCButton(YCButton.TYPE_POPUP, Settings.getInstance().getLabel("btnClose"));
        btnClose.setFont(GuiSettings.textFontMainBold);
        btnClose.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                info.setVisible(false);
                info.dispose();
            }
        });
        YCButton btnUpdate = new YCButton(YCButton.TYPE_POPUP, Settings.getInstance().getLabel("btnUpdate"));
        btnUpdate.setFont(GuiSettings.textFontMainBold);
        btnUpdate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Stores this dialog's panel, id and width for doUpdate, which runs only when the
                // UPDATE event is handled; a click in a later dialog overwrites them.
                jPanelInfo = pnlInfo;
                locationID = loc_id;
                width = wd;
                startUpdate();
            }
        });
        pnlBottom.add(btnClose);
        // The per-location Update button is offered only when the navigation setting is false.
        if (!Settings.getInstance().getNavigation()) {
            pnlBottom.add(btnUpdate);
        }
        info.getContentPane().add(pnlBottom, BorderLayout.SOUTH);
        info.setVisible(true);
    }
    private void setupContentpane(JPanel pnl,int loc_id,int wd){
        // Linear search for the first location with this id; if none matches, the panel stays
        // empty. The title label is 200 pixels wide and centred on wd/2, so its x is 175 in the
        // 550-wide dialog.
        for (RTTYLocation loc : DataFactory.getInstance().getRttyLocationList()) {
            if (loc.loc_id == loc_id) {
                AddTextLabel(loc.name, JLabel.CENTER, Font.BOLD, 20, pnl, (wd / 2) - 100, 20, 200, 16);
                ShowLocationData(pnl, loc.loc_id);
                break;
            }
        }

    }
    private void ShowLocationData(JPanel pnl, int loc_id) {
        DataFactory.getInstance();
        ArrayList<RTTYData> vLocData = DataFactory.getRttyLocation(loc_id);
        // With no forecast rows only a notice is shown; no table or legend is built.
        if (vLocData.size() == 0) {
            AddTextLabel(Settings.getInstance().getLabel("lbl_no_location_data"), JLabel.LEFT, Font.BOLD, 12, pnl, 20, 50, 250, 16);
            return;
        }
        SimpleDateFormat dfIn = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dfOut = new SimpleDateFormat("EEEE dd-MM-yyyy");
        // The run date is reformatted from yyyy-MM-dd to a weekday plus dd-MM-yyyy; if it cannot
        // be parsed, the raw string is shown instead.
        try {
            Date d = dfIn.parse(vLocData.get(0).getRunDate());
            AddTextLabel("Run " + Settings.getInstance().getLabel("lbl_datum") + ": " + dfOut.format(d), JLabel.LEFT, Font.BOLD, 16, pnl, 10, 50, 350, 18);
        } catch (Exception ex) {
            AddTextLabel("Run " + Settings.getInstance().getLabel("lbl_datum") + ": " + vLocData.get(0).getRunDate(), JLabel.LEFT, Font.BOLD, 16, pnl, 10, 50, 350, 18);
        }
        // Eight headers, one for each of the eight switch cases below; iNrCols must stay equal to
        // this array's length.
        String[] columnNames = {Settings.getInstance().getLabel("lbl_dag"), Settings.getInstance().getLabel("lbl_datum"), Settings.getInstance().getLabel("lbl_time"), "WR", "WK", "WM", "GH", Settings.getInstance().getLabel("lbl_various")};
        final int columnWidth = 55;
        int iNrCols = 8;

        int iNrRows = vLocData.size();
        final int iRowHeight = 18;
        final int iVerticalOffset = 80;
        
        int iHorizontalOffset = 60;
        String sData = "";
        
        // Columns are 55 pixels wide starting at x=60, and the headers sit at y=80. Data row r
        // goes at y=80+(r+1)*18, so row 0, column 3 lands at (225,98).
        for (int col = 0; col < iNrCols; col++) {
            
            AddTextLabel(columnNames[col], JLabel.LEFT, Font.BOLD, 15, pnl, iHorizontalOffset + (col * columnWidth), iVerticalOffset, columnWidth, iRowHeight);

        }
        
        for (int row = 0; row < iNrRows; row++) {
            
            for (int col = 0; col < iNrCols; col++) {
                switch (col)
                {
                    case 0:
                        sData = vLocData.get(row).getDag();
                        break;
                    case 1:
                        // Only the first five characters of the date are shown, so the value must
                        // be at least five characters long, or substring throws.
                        sData = vLocData.get(row).getDatum().substring(0,5);
                        break;
                    case 2:
                        sData = vLocData.get(row).getTijd();
                        break;
                    case 3:
                        sData = vLocData.get(row).getWindRichting();
                        break;
                    case 4:
                        sData = vLocData.get(row).getWindSterkte();
                        break;    
                    case 5:
                        sData = vLocData.get(row).getWindMaximaal();
                        break;    
                    case 6:
                        sData = vLocData.get(row).getGolfHoogte();      
                        break;    
                    case 7:
                        sData = vLocData.get(row).getOmschrijving();      
                        break;    

                }         
                
                // Column 7 holds the image file name built by RTTYData.transformWeatherString
                // rather than text.
                if (col != 7) {    // Weather data - not image
                    AddTextLabel(sData, JLabel.LEFT, Font.BOLD, 13, pnl, iHorizontalOffset + (col * columnWidth), iVerticalOffset + ((row + 1) * iRowHeight), columnWidth, iRowHeight);
                } else // Weather data is image
                {
                    // Names of four characters or fewer get no image, such as the bare .gif
                    // produced for an empty or slash-containing description. Any exception from
                    // loading the icon is logged, and the rest of the table is still built.
                    try {
                        // Skip when the name is no more than the extension
                        if (sData.length() > 4) {
                            // Column weather - description/ image instead of text
                            AddImageLabel(ImageFactory.getInstance().getImageIcon(sData), pnl, iHorizontalOffset + (col * columnWidth), iVerticalOffset + ((row + 1) * iRowHeight), columnWidth, iRowHeight);

                        }
                    } catch (Exception ex) {
                        System.err.println("Image not found::" + sData);
                    }
                }
            }
        }

        // Legenda
        int currX = 60;
        // The legend starts one blank row below the last data row: with 3 rows the data ends at
        // y=134, and the legend lines go at 170 and 188.
        int currY = iVerticalOffset + (iRowHeight * (iNrRows + 2));
        JLabel lbl = AddTextLabel(Settings.getInstance().getLabel("lbl_rtty_legenda1"), JLabel.LEFT, Font.BOLD, 13, pnl, currX, currY, 440, 18);
        currY += iRowHeight;
        // The preferred height set below is 80+(rows+5)*18, which is 224 for 3 rows; that reaches
        // past the bottom of this second legend line at 206.
        lbl = AddTextLabel(Settings.getInstance().getLabel("lbl_rtty_legenda2"), JLabel.LEFT, Font.BOLD, 13, pnl, currX, currY, 440, 18);

        // Graphical Panel Size
        pnl.setPreferredSize(new Dimension(pnl.getWidth(), iVerticalOffset + ((iNrRows + 5) * iRowHeight)));

    }
    //Labels
    private JLabel AddTextLabel(String sData, int iLabelAlign, int iFontStyle, int iFontSize, JPanel pnl, int xLeft, int yTop, int xWidth, int yHeight) {
        // Every text label uses Arial in the given style and size and is placed at absolute
        // bounds, which relies on the panel having a null layout.
        JLabel lblTemp = new JLabel(sData, iLabelAlign);
        lblTemp.setFont(new Font("Arial", iFontStyle, iFontSize));
        lblTemp.setBounds(xLeft, yTop, xWidth, yHeight);
        pnl.add(lblTemp);
        return lblTemp;
    }
    private void AddImageLabel(ImageIcon iImageIcon, JPanel pnl, int xLeft, int yTop, int xWidth, int yHeight) {
        // Same absolute placement as AddTextLabel, but with an icon and no text.
        JLabel lblTemp = new JLabel(iImageIcon);
        lblTemp.setBounds(xLeft, yTop, xWidth, yHeight);
        pnl.add(lblTemp);
    }
    
    private void startLocationsUpdate(){
        firePropertyChange(LOCATIONSUPDATE, -1, 1);
    }
    /**
     * Downloads the location list, reloads it into the layer through updateData, and redraws the
     * chart when a controller has been set.
     */
    public void doLocationsUpdate(){
        System.out.println("RTTY doUpdate");
        DownloadFactory.downloadRTTYLocationsList();
        updateData();
        if (layercontroller_only_for_screenshots != null) {
            layercontroller_only_for_screenshots.display();
        }
    }

    private void startUpdate(){
        firePropertyChange(UPDATE, -1, 1);
    }
    public void doUpdate(){
        System.out.println("RTTY doUpdate");
        // Refreshes this one location and reloads the layer, then rebuilds the open dialog's panel
        // in place. removeAll comes first so the new labels do not stack on the old ones.
        DownloadFactory.downloadRTTYLocation(locationID);
        updateData();
        jPanelInfo.removeAll();
        setupContentpane(jPanelInfo,locationID, width);
        jPanelInfo.repaint();
    }

    private void startBulkUpdate(){
        firePropertyChange(BULKUPDATE, -1, 1);
    }
    public void doBulkUpdate(){
        System.out.println("RTTY doBulkUpdate");
        DownloadFactory.downloadRTTYLocationsList();
        // The bulk download runs only when the freshly downloaded location list is non-empty;
        // otherwise nothing further happens, not even updateData.
        if (DataFactory.getInstance().getRttyLocationList().size() > 0){
            DownloadFactory.downloadRTTYLocationBulk();
            updateData();
            if (layercontroller_only_for_screenshots != null) {
                layercontroller_only_for_screenshots.display();
            }
        }
        
    }
}
