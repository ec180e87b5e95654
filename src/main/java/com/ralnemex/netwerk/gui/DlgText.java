/*
 * Dialog that shows HTML text read-only in a scroll pane, with an optional close button, placed at
 * fixed coordinates derived from the requested size and centered on the screen. The shorter
 * constructors default to modal, 560 by 570, and a close button.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.text.EditorKit;

public class DlgText extends JDialog {

    private JEditorPane ep = new JEditorPane();
    private JScrollPane sp = new JScrollPane(ep);
    private JButton btnClose = new JButton();

    public DlgText(JFrame parent, String title, String htmlText) {
        this(parent, title, htmlText, true, new Dimension(560, 570), true);
    }

    public DlgText(JFrame parent, String title, String htmlText, boolean modal, Dimension size) {
        this(parent, title, htmlText, modal, size, true);
    }

    /**
     * Child positions are computed from size: with 560 by 570 the scroll pane is 543 by 497 at (5,
     * 5), and the button is 554 by 20 at y 518.
     */
    public DlgText(JFrame parent, String title, String htmlText, boolean modal, Dimension size, boolean closeButton) {
        super(parent, title, modal);
        setAlwaysOnTop(true);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

        setSize(size);
        setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
        setResizable(false);

        getContentPane().setLayout(null);
        // The editor is switched to the HTML kit before setText, so the text is parsed as markup.
        EditorKit html = ep.getEditorKitForContentType("text/html");
        ep.setEditorKit(html);
        ep.setOpaque(false);
        ep.setEditable(false);
        ep.setFocusable(false);
        // HTML ignores plain line breaks, so each newline becomes <br> to keep the lines; htmlText
        // must not be null.
        ep.setText(htmlText.replaceAll("\n", "<br>"));
        // Collapses the selection to the start of the document.
        ep.setSelectionStart(0);
        ep.setSelectionEnd(0);

        sp.setSize(size.width - 17, size.height - 73);
        sp.setLocation(5, 5);
        sp.setBorder(null);

        btnClose.setText(Settings.getInstance().getLabel("btnClose"));
        btnClose.setSize(size.width - 6, 20);
        btnClose.setLocation(0, size.height - 52);
        btnClose.setFont(GuiSettings.textFontMain);
        btnClose.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });

        getContentPane().add(sp);
        // When closeButton is false, the button is still built but never added, so its listener
        // never fires.
        if (closeButton) {
            getContentPane().add(btnClose);
        }
        NightModeOverlayPanel nightOverlayPanel = NightModeOverlay.getInstance().getPanel();
        setGlassPane(nightOverlayPanel);
        nightOverlayPanel.setVisible(true);
    }

    /**
     * Hides the dialog and then releases its native resources with dispose.
     */
    private void close() {
        hide();
        dispose();
    }
}
