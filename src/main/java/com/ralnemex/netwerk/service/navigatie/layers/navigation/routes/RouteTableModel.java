/*
 * A read-only Swing table model over the route list that RouteManager2 returns when the model is
 * created. Each call to getValueAt reads the list as it stands at that moment. The column classes
 * let a JTable choose its renderers: Boolean shows as a check box, and Integer and Date sort by
 * value instead of by text.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.routes;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.Route2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table over the routes of RouteManager2: id, name, visible and date. Column 0 holds
 * the route id as an Integer, which DlgRouteManage reads back.
 */
public class RouteTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Header texts are looked up once, when the model is constructed; a later language change does
     * not update them.
     */
    private String[] columnNames = {
        Settings.getInstance().getLabel("navWpShortId"),
        Settings.getInstance().getLabel("navWpShortName"),
        Settings.getInstance().getLabel("navWpShortVisible"),
        Settings.getInstance().getLabel("navWpShortDate")
    };

    /**
     * A null list is treated as empty by getRowCount.
     */
    private ArrayList<Route2> routes;

    public RouteTableModel() {
        routes = RouteManager2.getInstance().getRoutes();
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    @Override
    public Class<?> getColumnClass(int col) {
        // The indexes must match the cases in getValueAt; a mismatch would make the renderers cast
        // the wrong type.
        switch (col) {
            case 0:
                return Integer.class;
            case 2:
                return Boolean.class;
            case 3:
                return java.util.Date.class;
            default:
                return String.class;
        }
    }

    public int getRowCount() {
        return routes == null ? 0 : routes.size();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public Object getValueAt(int row, int col) {
        // Rows out of range give null instead of an index exception.
        if (row < 0 || row >= getRowCount()) {
            return null;
        }
        Route2 r = routes.get(row);
        switch (col) {
            case 0:
                return r.getId();
            case 1:
                return r.getName();
            case 2:
                return r.isVisible();
            case 3:
                return r.getDatum();
            default:
                return null;
        }
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // No cell is editable, so the visible check box cannot be toggled from this table.
        return false;
    }
}
