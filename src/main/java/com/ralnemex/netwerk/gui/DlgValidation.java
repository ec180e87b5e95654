/*
 * Shows a modal, always-on-top dialog holding one of two subscription validation panels, online or
 * offline, inside pnlContent, and swaps them when the panels fire property-change events. The
 * constructor registers the dialog as listener on both panels, starts on the online panel,
 * installs the shared night-mode overlay as glass pane and shows the dialog. Because the dialog is
 * modal, the constructor only returns once the dialog is hidden. Closing the window and close
 * events both go through doExit, which also closes the parent frame when utils.validAbbo() is
 * false.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A dialog containing the validation forms for validating the subscription.
 */
public class DlgValidation extends JDialog implements PropertyChangeListener {

    private FrmMain parent;
    private Settings settings;
    private JPanel pnlContent = new JPanel();
    private PnlValidateOnline pnlOnline;
    private PnlValidateOffline pnlOffline;
    /**
     * The offline panel gets a wider dialog than the online panel; both share the same height.
     */
    private Dimension sizeOffline = new Dimension(600, 425);
    private Dimension sizeOnline = new Dimension(400, 425);
    protected Utils utils = new Utils();

    /**
     * Creates a new instance of DlgValidation
     */
    public DlgValidation(FrmMain parent, String title) {

        // The third argument makes the dialog modal, so the setVisible(true) at the end of this
        // constructor blocks until the dialog is hidden.
        super(parent, title, true);

        this.setAlwaysOnTop(true);

        try {
            this.pnlOnline = new PnlValidateOnline();
            this.pnlOffline = new PnlValidateOffline();
            // parent is assigned inside the try, so a panel constructor that throws leaves it
            // unset, while the catch block still calls closeWindow on the constructor argument.
            this.parent = parent;

            pnlOnline.addPropertyChangeListener(this);
            pnlOffline.addPropertyChangeListener(this);

            resizeDialog(sizeOnline);
            setResizable(false);

            // Closing the window runs the same subscription check as a close event from either
            // panel, rather than just hiding the dialog.
            addWindowListener(new WindowAdapter() {

                @Override
                public void windowClosing(WindowEvent e) {
                    doExit();
                }
            });

            setLayout(new BorderLayout());
            pnlContent.setLayout(new BorderLayout());
            add(pnlContent, BorderLayout.CENTER);

            // Swaps the online panel into pnlContent and sizes and centres the dialog again, so
            // the content is in place before the dialog is shown.
            switchOnline();

            // night mode overlay
            NightModeOverlayPanel tst = NightModeOverlay.getInstance().getPanel();

            this.setGlassPane(tst);
            tst.setVisible(true);
            this.setVisible(true);


        } catch (Exception e) {

            // On any setup failure the dialog is hidden and the main frame is closed, so the user
            // is not left without a validation dialog.
            e.printStackTrace();
            setVisible(false);
            parent.closeWindow();
        }

    }

    /**
     * Inner document filter that caps a text field at maxCharacters, upper-cases all inserted
     * text, and moves focus to tf once the cap is reached.
     */
    public class DocumentSizeFilter extends DocumentFilter {

        private int maxCharacters;
        private JTextField tf;

        public DocumentSizeFilter(int maxChars, JTextField tf) {

            maxCharacters = maxChars;
            this.tf = tf;

        }

        /**
         * With maxCharacters 4 and the text "AB", inserting "cd" gives 2 + 2 = 4, which is
         * allowed, so "CD" is inserted; the length then equals 4 and focus jumps to tf. Inserting
         * "cde" instead gives 5, so nothing is inserted and a beep sounds.
         */
        @Override
        public void insertString(FilterBypass fb, int offs, String str, AttributeSet a)
                throws BadLocationException {

            // This rejects the entire insertion if it would make
            // the contents too long. Another option would be
            // to truncate the inserted string so the contents
            // would be exactly maxCharacters in length.
            if ((fb.getDocument().getLength() + str.length()) <= maxCharacters) {

                super.insertString(fb, offs, str.toUpperCase(), a);

                if ((tf != null) && (fb.getDocument().getLength() == maxCharacters)) {

                    tf.requestFocusInWindow();

                }

            } else {

                Toolkit.getDefaultToolkit().beep();

            }

        }

        /**
         * The replaced length is subtracted before the check. With 4 characters present and a cap
         * of 4, replacing 1 character with "xy" gives 4 + 2 - 1 = 5, which is rejected with a
         * beep.
         */
        @Override
        public void replace(FilterBypass fb, int offs, int length, String str, AttributeSet a)
                throws BadLocationException {

            // This rejects the entire replacement if it would make
            // the contents too long. Another option would be
            // to truncate the replacement string so the contents
            // would be exactly maxCharacters in length.
            if ((fb.getDocument().getLength() + str.length() - length) <= maxCharacters) {

                super.replace(fb, offs, length, str.toUpperCase(), a);

                if ((tf != null) && (fb.getDocument().getLength() == maxCharacters)) {

                    tf.requestFocusInWindow();

                }

            } else {

                Toolkit.getDefaultToolkit().beep();

            }

        }

    }

    /**
     * Sets the size and centres the dialog on the primary screen. For a 1920x1080 screen and a
     * 400x425 size, integer division gives the location (760, 327).
     */
    private void resizeDialog(Dimension size) {

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

        setSize(size);
        setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);


    }

    /**
     * If the subscription check fails, a message is shown and the main frame is closed as well as
     * this dialog; otherwise the dialog is only hidden, which lets the modal constructor return.
     */
    private void doExit() {

        if (!utils.validAbbo()) {

            DlgOptionPane.showMessageDialog(Settings.getInstance().getLabel("dlgSubscriptionClosed"), Settings.getInstance().getLabel("dlgSubscriptionClosedTitle"), 5555);
            this.setVisible(false);
            this.parent.closeWindow();

        } else {

            this.setVisible(false);

        }
    }

    /**
     * Clears pnlContent before adding the new panel, so only one panel is ever shown. invalidate
     * and updateUI make the swapped content lay out and repaint at the new size.
     */
    private void switchOffline() {

        this.resizeDialog(sizeOffline);
        pnlContent.removeAll();
        pnlContent.add(pnlOffline, BorderLayout.CENTER);
        pnlContent.invalidate();
        pnlContent.updateUI();
    }

    private void switchOnline() {

        this.resizeDialog(sizeOnline);
        pnlContent.removeAll();
        pnlContent.add(pnlOnline, BorderLayout.CENTER);
        pnlContent.invalidate();
        pnlContent.updateUI();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        // Event names are matched exactly, including case. Any other property change from the
        // panels is ignored.
        if (evt.getPropertyName().equals("PnlValidateOnline.EVT_CLOSE") || evt.getPropertyName().equals("PnlValidateOffLine.EVT_CLOSE")) {

            doExit();

        } else if (evt.getPropertyName().equals("PnlValidateOnline.EVT_VALIDATE_OFFLINE")) {

            switchOffline();

        } else if (evt.getPropertyName().equals("PnlValidateOffLine.EVT_VALIDATE_ONLINE")) {

            switchOnline();

        }

    }
}
