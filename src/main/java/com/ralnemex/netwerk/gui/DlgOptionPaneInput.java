/*
 * Message dialog with a single text field added below the inherited content; the field is
 * prefilled from the initial value when that value is a String, and getInput returns what the user
 * typed.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.general.GuiSettings;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DlgOptionPaneInput extends DlgOptionPaneMessage {

    private JTextField tfInput = new JTextField();

    /**
     * The Frame and JFrame overloads do the same work: each passes the label, title and type to
     * the superclass and then adds the field.
     */
    public DlgOptionPaneInput(Frame parent, String lblText, 
            String title, int paneType, Icon paneIcon, Object selectionValues[],
            Object initialSelectionValue) {
        super( parent, lblText,  title, paneType);
        makeOptionPaneInput(lblText, title, paneType, paneIcon, selectionValues, initialSelectionValue);        
    }
    public DlgOptionPaneInput(JFrame parent, String lblText, 
            String title, int paneType, Icon paneIcon, Object selectionValues[],
            Object initialSelectionValue) {
        super( parent, lblText,  title, paneType);
        makeOptionPaneInput(lblText, title, paneType, paneIcon, selectionValues, initialSelectionValue);        
    }
    private void makeOptionPaneInput(String lblText, 
            String title, int paneType, Icon paneIcon, Object selectionValues[],
            Object initialSelectionValue) {
        setAlwaysOnTop(true);

        // The wrapper panel gives the field 15-pixel side margins and, through
        // BorderLayout.CENTER, lets it stretch across the width.
        JPanel pnlContainer = new JPanel();
        pnlContainer.setOpaque(false);
        pnlContainer.setBorder(BorderFactory.createEmptyBorder(2, 15, 2, 15));
        pnlContainer.setLayout(new BorderLayout());

        tfInput.setFont(GuiSettings.textFontMainBold);
        pnlContainer.add(tfInput, BorderLayout.CENTER);

        pnlContent.add(pnlContainer, BorderLayout.SOUTH);
        try {
            // Only String initial values are shown; a value of any other type leaves the field
            // empty.
            if (initialSelectionValue != null && initialSelectionValue instanceof String) {
                tfInput.setText((String) initialSelectionValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty or whitespace-only input yields null; otherwise the text is returned untrimmed, so "
     * ab " comes back as "  ab ".
     */
    public String getInput() {
        if (tfInput.getText().trim().length() > 0) {
            return tfInput.getText();
        }
        return null;
    }
}
