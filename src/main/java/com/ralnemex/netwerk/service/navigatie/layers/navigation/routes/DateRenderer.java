/*
 * Renders table cells that hold dates as year-month-day text through a SimpleDateFormat kept by
 * each renderer, and shows null values as an empty cell.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.routes;

import java.text.SimpleDateFormat;

import javax.swing.table.DefaultTableCellRenderer;

public class DateRenderer extends DefaultTableCellRenderer {

    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    public void setValue(Object value) {
        setText((value == null) ? "" : formatter.format(value));
    }
}
