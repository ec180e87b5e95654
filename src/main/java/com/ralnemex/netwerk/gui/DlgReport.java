/*
 * Modal dialog that shows a JasperReports print in an embedded JRViewer whose toolbar save button
 * is removed. The window is 848 by 600, centered on the screen, with the night-mode glass pane on
 * top.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.general.Settings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;

public class DlgReport extends JDialog {

    private MyViewer viewer = null;
    private JasperPrint jasperPrint;
    

    public DlgReport(Frame parent,final JasperPrint jasperPrint) {
        super(parent, true);
        setAlwaysOnTop(true);
        setTitle(Settings.getInstance().getLabel("printTitle"));
        this.jasperPrint = jasperPrint;
        initComponents();
        viewer = new MyViewer(jasperPrint);

        getContentPane().add(viewer, BorderLayout.CENTER);

        NightModeOverlayPanel nightOverlayPanel = NightModeOverlay.getInstance().getPanel();
        setGlassPane(nightOverlayPanel);
        nightOverlayPanel.setVisible(true);
    }

    /**
     * Centers the window by arithmetic on the screen size: on a 1920 by 1080 screen it lands at x
     * 536, y 240.
     */
    private void initComponents() {
        setDefaultCloseOperation(com.ralnemex.netwerk.gui.DlgReport.DISPOSE_ON_CLOSE);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - 848) / 2, (screenSize.height - 600) / 2, 848, 600);
    }

    /**
     * Uses JRViewer's protected toolbar fields to take out btnSave and leaves the other viewer
     * actions in place.
     */
    private class MyViewer extends JRViewer {

        public MyViewer(JasperPrint jasperPrint) {
            super(jasperPrint);
            tlbToolBar.remove(btnSave);
        }
    }
}
