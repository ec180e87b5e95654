/*
 * Message dialog variant that adds a look-and-feel error or warning icon on the west side of the
 * inherited content panel and keeps the window on top.
 */
package com.ralnemex.netwerk.gui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.UIManager;

public class DlgOptionPaneErrorMessage extends DlgOptionPaneMessage {

    /**
     * Creates a new instance of DlgOptionPaneErrorMessage
     */
    public DlgOptionPaneErrorMessage(JFrame parent, String lblText, String title, int paneType, int paneIcon) {
        super(parent, lblText, title, paneType);
        setAlwaysOnTop(true);
        JLabel icon = new JLabel();
        // Only ERROR_WARNING selects the warning icon; ERROR_ERROR and any other value fall back
        // to the error icon.
        switch (paneIcon) {
            case DlgOptionPane.ERROR_ERROR:
                icon.setIcon(UIManager.getIcon("OptionPane.errorIcon"));
                break;
            case DlgOptionPane.ERROR_WARNING:
                icon.setIcon(UIManager.getIcon("OptionPane.warningIcon"));
                break;
            default:
                icon.setIcon(UIManager.getIcon("OptionPane.errorIcon"));
                break;
        }
        // The 10-pixel empty border spaces the icon away from the message text.
        icon.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pnlContent.add(icon, BorderLayout.WEST);
    }
}
