/*
 * Makes a JTable for touch screens: every row uses the height set in GuiSettings, the header uses
 * the bold main font, and each rendered cell uses the regular main font.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.routes;

import com.ralnemex.netwerk.general.GuiSettings;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class JTableTouch extends JTable {

    private Font headerFont;
    private Font cellFont;

    public JTableTouch() {
        super();
        headerFont = GuiSettings.textFontMainBold;
        cellFont = GuiSettings.textFontMain;
        getTableHeader().setFont(headerFont);

        setRowHeight(GuiSettings.tableRowHeight);
    }

    /**
     * Always returns the GuiSettings height, whatever was passed to setRowHeight, so every row
     * keeps the touch size.
     */
    @Override
    public int getRowHeight() {
        return GuiSettings.tableRowHeight;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        if (cellFont != null) {
            c.setFont(cellFont);
        }
        return c;
    }
    
}
