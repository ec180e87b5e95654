/*
 * Shows a modal, undecorated touch dialog that lists either the free-standing waypoints or route
 * points in a table. It lets the user load, edit, delete and number waypoints, and turn the
 * numbered ones into a new route. The constructor lays out the table and buttons. Load, edit and
 * delete read the selected row's id from column 0, look the waypoint up through the RouteManager2
 * singleton and change it there. Edit, delete and make-route then rebuild the table model and call
 * resizeColumn, because a new model drops column widths and renderers. Pressing a cell in column 6
 * sets a waypoint's add-to-route number, which the make-route button later reads and resets to -1.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.routes;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.gui.NightModeOverlay;
import com.ralnemex.netwerk.gui.NightModeOverlayPanel;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.Route2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Implements MouseListener itself only to catch presses on the table; mousePressed is the only
 * handler with a body.
 */
public class DlgRouteInfo extends JDialog implements MouseListener{
    
    JPanel jPanelMain = new JPanel();

    private JTable tbl;
    
    
    private JScrollPane spTable;
    
    private JPanel pnlButtons = new JPanel();
    
    private JButton btnLaden = new JButton();
        
    private JButton btnEdit = new JButton();
    
    private JButton btnDelete = new JButton();
    
    private JButton btnMakeRoute = new JButton();
    
    private JButton btnExit = new JButton();
    
    
    /**
     * Supplies every button caption and message text except the two title strings and the delete
     * confirmation.
     */
    private ResourceBundle labels;
    
    
    /**
     * True when the table lists free-standing waypoints; this also adds the load, delete and
     * make-route buttons.
     */
    private boolean displaySingleWayPoints;
    
    /**
     * -1 gives the Waypoints title. In route mode, a negative value picks the no-argument table
     * model, while 0 or more picks the model for that route index.
     */
    private int routeIndex;
    
    /**
     * Set in the constructor to the opposite of displaySingleWayPoints and passed to the manager
     * lookups as the in-route flag; make-route and the column-6 prompt do nothing while it is
     * true.
     */
    private boolean route = false;
    
    public DlgRouteInfo(JFrame parent, boolean displaySingleWayPoints, ResourceBundle labels) {
        // Delegates with routeIndex -1, so the title reads Waypoints.
        this(parent, displaySingleWayPoints, -1, labels);
    }
    
    public DlgRouteInfo(JFrame parent, boolean displaySingleWayPoints, int routeIndex, ResourceBundle labels) {
        // Modal, so a caller's setVisible(true) blocks until doClose hides the dialog.
        super(parent, true);
        this.displaySingleWayPoints = displaySingleWayPoints;
        this.routeIndex = routeIndex;
        this.labels = labels;

        setAlwaysOnTop(false);
        setResizable(false);
        // Must run before the dialog becomes displayable, or Swing throws
        // IllegalComponentStateException; the title bar comes from makeTitleBar below instead.
        setUndecorated(true);

        tbl = new JTableTouch();
        spTable = new JScrollPane(tbl);

        // Scrolling steps by exactly one row height, and both bars are widened to
        // GuiSettings.scrollBarWidthTouch.
        spTable.getVerticalScrollBar().setBlockIncrement(GuiSettings.tableRowHeight);
        spTable.getVerticalScrollBar().setUnitIncrement(GuiSettings.tableRowHeight);
        spTable.getVerticalScrollBar().setPreferredSize(new Dimension(GuiSettings.scrollBarWidthTouch, spTable.getVerticalScrollBar().getPreferredSize().height));
        spTable.getVerticalScrollBar().setSize(new Dimension(GuiSettings.scrollBarWidthTouch, spTable.getVerticalScrollBar().getSize().height));

        spTable.getHorizontalScrollBar().setPreferredSize(new Dimension(spTable.getHorizontalScrollBar().getPreferredSize().width, GuiSettings.scrollBarWidthTouch));
        spTable.getHorizontalScrollBar().setSize(new Dimension(spTable.getHorizontalScrollBar().getSize().width, GuiSettings.scrollBarWidthTouch));
        
        String title = "";
        if (routeIndex == -1)
            title = "Waypoints";
        else
            title = "Route Points";

        Dimension size = new Dimension(640, 400);

        setSize(size);
        setLocationRelativeTo(parent);

        jPanelMain.setLocation(0, 0);
        jPanelMain.setSize(size);

        NavigationPopupDialog.makeTitleBar(this, jPanelMain, null, size, title);

        // Null layout, so every child needs an explicit location and size, as spTable and
        // pnlButtons get below.
        jPanelMain.setLayout(null);
        add(jPanelMain);

        tbl.addMouseListener(this);
        
        route = !displaySingleWayPoints;

        btnLaden.setText(labels.getString("manageLoad"));
        btnLaden.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The load button is only added in waypoint mode, so route is false whenever this
                // runs.
                doLoad(route);
            }
        });

        btnEdit.setText(labels.getString("manageEdit"));
        btnEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doEdit();
            }
        });

        btnDelete.setText(labels.getString("manageDelete"));
        btnDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Like load, delete exists only in waypoint mode, so it always passes false.
                doDelete(route);
            }
        });

        btnExit.setText(labels.getString("manageExit"));
        btnExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doClose();
            }
        });
        
        btnMakeRoute.setText(labels.getString("lblMkRoute"));
        btnMakeRoute.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if(!route){
                    // The manager's count must exceed one, so at least two marked waypoints are
                    // needed; otherwise a warning is shown and nothing changes.
                    if(RouteManager2.getInstance().getAddToRouteCount() > 1){
                        
                        Route2 r = new Route2();
                        String naam = DlgOptionPane.showInputDialog(labels.getString("lblmkRouteName"), labels.getString("lblmkRouteNameTit"), DlgOptionPane.BUTTONS_OK_CANCEL, null, null, "naam van route");
                        // Cancelling the name prompt returns before any route is made or any mark
                        // is cleared.
                        if (naam == null)
                            return;
                        
                        r.setName(naam);
                        
                        ArrayList<WayPoint2> store = new ArrayList();
                        // A shallow copy: the list is separate but the waypoint objects are shared
                        // with the manager.
                        ArrayList<WayPoint2> loop = (ArrayList<WayPoint2>)RouteManager2.getInstance().getSingleWayPoints().clone();
                        
                        // Keeps waypoints numbered 0 or higher, since -1 means unmarked. With
                        // marks A=3, B=-1, C=1, A and C are kept, and sortStore makes the point
                        // from C first, then the one from A.
                        for(WayPoint2 wp : loop)
                            if(wp.getAddToRoute() > -1)
                                store.add(wp);
                        
                        store = sortStore(store, naam);                        
                        
                        for(WayPoint2 wp : store)
                            r.addWayPoint(wp);
                        
                        // The route is registered before the marks are reset and before it becomes
                        // the current route.
                        RouteManager2.getInstance().addRoute(r);
                        
                        // Clears every waypoint's mark, including ones not used in this route, so
                        // the next route starts from nothing.
                        for(WayPoint2 wp : RouteManager2.getInstance().getSingleWayPoints()){
                            wp.setAddtoRoute(-1);
                        }
                        
                        RouteManager2.getInstance().setCurrentRoute(r);
                        // The new model loses column sizes, hence resizeColumn right after.
                        updateTableModel();
                        resizeColumn();
                    }
                    else {
                        DlgOptionPane.showErrorDialog(labels.getString("insufSelect"), labels.getString("insufSelectTit"), DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_WARNING);
                    }
                }
            }
            
            // Builds new route points from the selected waypoints, ordered by their add-to-route number
            private ArrayList<WayPoint2> sortStore(ArrayList<WayPoint2> vector, String naam){
                // Each distinct number is matched against every waypoint, so waypoints that share a
                // number are each taken once, in list order. For example, numbers 2, 0, 2 yield 3
                // route points.
                int[] ints = new int[vector.size()];
                int index = 0;
                for(WayPoint2 wp : vector){
                    ints[index] = wp.getAddToRoute();
                    index++;
                }
                
                // Ascending order sets the route order; repeated numbers remain until distinct()
                // below.
                Arrays.sort(ints);
                
                System.err.println("Adding items to secondary waypoint vector.");
                ArrayList<WayPoint2> store = new ArrayList<WayPoint2>();
                for(int i : Arrays.stream(ints).distinct().toArray())
                    for(WayPoint2 wp : vector){
                        if(i == wp.getAddToRoute()){
                            // New points copy only the location. The original waypoints are never
                            // put into the route; the points made so far are not in the manager yet,
                            // so each takes the next free id after them, and its name ends in that id.
                            int id = RouteManager2.getInstance().getNewWayPointId() + store.size();
                            // If the next free id is 12, three points get ids 12, 13 and 14, named
                            // with the route name followed by " - 12", " - 13" and " - 14".
                            WayPoint2 newWP = new WayPoint2(id, naam+" - "+id, wp.getLocation(), WayPoint2.TYPE_ROUTE);
                            store.add(newWP);
                        }
                        
                    }
                 
                return store;
            }
        });

        pnlButtons.setOpaque(false);
        btnLaden.setOpaque(false);
        btnDelete.setOpaque(false);
        btnMakeRoute.setOpaque(false);
        btnEdit.setOpaque(false);
        btnExit.setOpaque(false);

        btnLaden.setFont(GuiSettings.textFontMainBold);
        btnDelete.setFont(GuiSettings.textFontMainBold);
        btnMakeRoute.setFont(GuiSettings.textFontMainBold);
        btnEdit.setFont(GuiSettings.textFontMainBold);
        btnExit.setFont(GuiSettings.textFontMainBold);

        NavigationPopupDialog.setTouchButtonSize(btnLaden);
        NavigationPopupDialog.setTouchButtonSize(btnDelete);
        NavigationPopupDialog.setTouchButtonSize(btnMakeRoute);
        NavigationPopupDialog.setTouchButtonSize(btnEdit);
        NavigationPopupDialog.setTouchButtonSize(btnExit);
        
        // Derived from the 640x400 size: the table sits at (6,46) and is 628 by 288, and the
        // button panel starts at y 336 with height 54.
        spTable.setLocation(6, 46);
        spTable.setSize(size.width - 12, size.height - 112);

        pnlButtons.setLocation(6, size.height-64);
        pnlButtons.setSize(size.width - 12, 54);
        pnlButtons.setLayout(new FlowLayout());

        // Load, delete and make-route are offered only for free-standing waypoints; edit and exit
        // appear in both modes.
        if(displaySingleWayPoints){
            pnlButtons.add(btnLaden);
            pnlButtons.add(btnDelete);
            pnlButtons.add(btnMakeRoute);
        }
        
        pnlButtons.add(btnEdit);
        pnlButtons.add(btnExit);

        jPanelMain.add(spTable);
        jPanelMain.add(pnlButtons);
        
        // The model must exist before resizeColumn, which walks the columns it creates.
        updateTableModel();
              
        // With a row sorter, getSelectedRow and getValueAt both use view order, so reading the id
        // from column 0 of the selected row still works after the user sorts.
        tbl.setAutoCreateRowSorter(true);
        tbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbl.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
       
        resizeColumn();
        
        // The night-mode panel becomes the glass pane and is made visible, so it lies over every
        // other component of the dialog.
        NightModeOverlayPanel nightOverlayPanel = NightModeOverlay.getInstance().getPanel();
    
        this.setGlassPane(nightOverlayPanel);
        nightOverlayPanel.setVisible(true);
    }
    
    /**
     * Replaces the whole model. The table then recreates its columns and row sorter, which loses
     * widths, the date renderer, the sort order and the selection, so callers follow with
     * resizeColumn.
     */
    private void updateTableModel(){
        // Waypoint mode ignores routeIndex.
        if(displaySingleWayPoints)
            tbl.setModel(new WayPointTableModel(displaySingleWayPoints));
        else {
            if (routeIndex < 0)
                tbl.setModel(new WayPointTableModel());
            else
                tbl.setModel(new WayPointTableModel(routeIndex));
        }
    }

    /**
     * Column 1 has no cap, so it takes whatever width is left. Columns 0 and 2 to 8 are capped at
     * 40, 60 or 80 pixels, 520 in all, and indexes past the model's column count are never
     * visited.
     */
    private void resizeColumn(){
        TableColumnModel colMdl = tbl.getColumnModel();
         
        for(int i = 0; i < colMdl.getColumnCount(); i++){
            TableColumn column = tbl.getColumnModel().getColumn(i);
            switch(i){
                case 0:
                    column.setMaxWidth(40);
                    column.setPreferredWidth(40);
                    break;
                case 2:
                    column.setMaxWidth(60);
                    column.setPreferredWidth(60);
                    break;
                case 3:
                    column.setMaxWidth(80);
                    column.setPreferredWidth(80);
                    break;
                case 4:
                    column.setMaxWidth(80);
                    column.setPreferredWidth(80);
                    break;
                case 5:
                    // Column 5 is drawn by DateRenderer; each model rebuild drops it, which is one
                    // reason this method reruns.
                    column.setCellRenderer(new DateRenderer());
                    column.setMaxWidth(80);
                    column.setPreferredWidth(80);
                    break;
                case 6:
                    column.setMaxWidth(60);
                    column.setPreferredWidth(60);
                break;
                case 7:
                    column.setMaxWidth(60);
                    column.setPreferredWidth(60);
                    break;
                case 8:
                    column.setMaxWidth(60);
                    column.setPreferredWidth(60);
                    break;
            }
        }
    }

    private void doClose(){
        // Hides, then disposes to release the window's resources; a caller blocked in
        // setVisible(true) resumes once it is hidden.
        setVisible(false);
        dispose();
    }

    private void doLoad(boolean inRoute){
        int row = tbl.getSelectedRow();
        // With no selection a warning appears. If the manager cannot find the selected id, the
        // dialog stays open with no message.
        if(row >= 0){
            int id = (Integer)tbl.getValueAt(row, 0);
            int index = RouteManager2.getInstance().getSingleWaypointIndexById(id, inRoute);

            if(index >= 0){
                // Marks the waypoint visible and saves before closing; the table is not refreshed
                // on this path.
                RouteManager2.getInstance().getSingleWayPoints().get(index).setVisible(true);
                RouteManager2.getInstance().save();
                doClose();
            }
        } else
            DlgOptionPane.showErrorDialog(labels.getString("noWPSelected"), labels.getString("noWPSelectedTitle"), DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_WARNING);

        // Runs on every path, including right after a successful load has disposed the dialog.
        resizeColumn();
    }
    
    private void doEdit(){
        int row = tbl.getSelectedRow();
        if (row >= 0) {
            int id = (Integer) tbl.getValueAt(row, 0);
            WayPoint2 wayPoint = null;
            // Waypoint mode looks in a shallow copy of the manager's list, so edits to wayPoint
            // reach the stored object.
            if (!route) {
                ArrayList<WayPoint2> wp = null;
                int index = RouteManager2.getInstance().getSingleWaypointIndexById(id, route);
                wp = (ArrayList<WayPoint2>) RouteManager2.getInstance().getSingleWayPoints(route, index).clone();
                for (WayPoint2 wap : wp) {
                    if (wap.getId() == id) {
                        wayPoint = wap;
                    }
                }
                // The selected column decides what editColumn does; the id column 0, for example,
                // leads only to a save and refresh.
                editColumn(wayPoint, tbl.getSelectedColumn(), route);
            } else {
                // Route mode searches every route and calls editColumn for each match, so an id
                // found in two routes is edited twice; routeID is set to the owning route's id
                // before each call.
                ArrayList<Route2> routes = RouteManager2.getInstance().getRoutes();
                int index = 0;
                for (Route2 rout : routes) {
                    ArrayList<WayPoint2> temp = rout.getWaypoints();
                    for (WayPoint2 wapo : temp) {
                        if (wapo.getId() == id) {
                            wayPoint = wapo;
                            wayPoint.routeID = rout.getId();
                            editColumn(wayPoint, tbl.getSelectedColumn(), route);
                        }
                    }
                }
            }
        } else {            
            DlgOptionPane.showErrorDialog(labels.getString("noWPSelected"), labels.getString("noWPSelectedTitle"), DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_WARNING);
        }
        resizeColumn(); 
    }
    
    /**
     * Columns 1, 3 and 4 open the manual waypoint dialog on wp; 7 and 8 only report that the value
     * cannot be edited; other columns do nothing. Every case ends with a save and a table rebuild.
     */
    private void editColumn(WayPoint2 wp, int col, boolean inRoute){
        switch(col){
            case 1:
                DlgAddManualWayPoint popup = new DlgAddManualWayPoint(DataFactory.getParentFrame(), wp);
                                
                popup.setVisible(true);                                   
                
                break;
            case 3:
            case 4:                
                popup = new DlgAddManualWayPoint(DataFactory.getParentFrame(), wp);
                                
                popup.setVisible(true);                                                          
                break;
            case 7:
                DlgOptionPane.showMessageDialog(labels.getString("msgBoxNotEdit"), labels.getString("msgBoxLetOp"), DlgOptionPane.BUTTONS_OK);
                break;
            case 8:
                DlgOptionPane.showMessageDialog(labels.getString("msgBoxNotEdit"), labels.getString("msgBoxLetOp"), DlgOptionPane.BUTTONS_OK);
                break;                
        }
        
        RouteManager2.getInstance().save();
        updateTableModel();
        resizeColumn();
    }

    private void doDelete(boolean inRoute){
        int row = tbl.getSelectedRow();
        if(row >= 0){
            int id = (Integer)tbl.getValueAt(row, 0);
            WayPoint2 wp = null;
            // If several entries share the id, the last one in the returned list is the one named
            // and deleted.
            for (WayPoint2 w : RouteManager2.getInstance().getSingleWayPoints(inRoute, id)) {
                if (w.getId() == id) wp = w;
            }

            int result = DlgOptionPane.showConfirmDialog(
                "Weet u zeker dat u waypoint " + wp.getName() + " wilt verwijderen?",
                "Bevestig verwijderen",
                DlgOptionPane.BUTTONS_OK_CANCEL
            );

            // The waypoint is removed only when the confirm dialog returns OK.
            if (result == DlgOptionPane.OK){                        
                RouteManager2.getInstance().removeWayPointById(wp.getId());
                updateTableModel();
                resizeColumn();
            }
        } else
            DlgOptionPane.showErrorDialog(labels.getString("noWPSelected"), labels.getString("noWPSelectedTitle"), DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_WARNING);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Acts on press, not click, and reads the table's current selection rather than the
        // event's point, so it relies on the table having already selected the pressed cell.
        if(e.getButton() == MouseEvent.BUTTON1){
            if(tbl.getSelectedColumn() == 6){
                if(!route){
                    // The prompt is prefilled with -1, the unmarked value.
                    String inputValue = DlgOptionPane.showInputDialog(labels.getString("lblAddtoWpt"), labels.getString("lblAddtoWptTit"), DlgOptionPane.BUTTONS_OK_CANCEL, null, null, String.valueOf(-1));
                    // DecimalFormat parses the leading number, so "2.7" becomes 2 through intValue
                    // and "7abc" becomes 7; text without a leading number throws ParseException.
                    DecimalFormat df = new DecimalFormat("###");
                    try {
                        int id = (Integer)tbl.getValueAt(tbl.getSelectedRow(), 0);
                        int index = RouteManager2.getInstance().getSingleWaypointIndexById(id, route);
                        ArrayList<WayPoint2> wp = (ArrayList<WayPoint2>)RouteManager2.getInstance().getSingleWayPoints(route, index).clone();
                        WayPoint2 wayPoint = null;
                        for(WayPoint2 wap : wp){
                            if(wap.getId() == id){
                                wayPoint = wap;
                            }
                        }                        
                        // Sets the mark on the waypoint object the manager also holds; the
                        // make-route button reads it later.
                        wayPoint.setAddtoRoute(df.parse(inputValue).intValue());
                    }
                    catch (Exception err){
                        // Any failure, such as a parse error or a waypoint that was not found, is
                        // only logged and leaves the mark unchanged.
                        System.err.println("Unable to set this WayPoint to add-to-route list.");
                    }
                }
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        
    }

    @Override
    public void mouseEntered(MouseEvent e) {
       
    }

    @Override
    public void mouseExited(MouseEvent e) {
        
    }
    
}
