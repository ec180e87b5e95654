/*
 * Shows eight checkboxes, one per NMEA sentence code, for choosing which sentences are sent out.
 * Building the dialog reads a semicolon-separated list from CommportSettings and ticks the
 * matching boxes. After that, each user click calls CommportHandler's addSyntax or removeSyntax
 * with that box's three-letter code, so changes apply at once. The close button only disposes the
 * window, with no separate save step. initComponents must run before the list is read, because the
 * checkbox fields are null until it does.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea;

import com.ralnemex.netwerk.connection.commport.CommportHandler;
import com.ralnemex.netwerk.connection.commport.CommportSettings;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Dialoog: Geeft settings aan voor NMEA Sentence dat DvN uitstuurt.
 */
public class NMEAOutSentenceDialog extends JDialog {

    /**
     * Applied in init after pack(), so this fixed size replaces the packed size; 226x120 is just
     * above the 220x100 minimum set in initComponents.
     */
    private Dimension windowDim = new Dimension(226, 120);
    private JCheckBox jCBGGA;
    private JCheckBox jCBGLL;
    private JCheckBox jCBHDG;
    private JCheckBox jCBHDM;
    private JCheckBox jCBHDT;
    private JCheckBox jCBRMC;
    private JCheckBox jCBVTG;
    private JCheckBox jCBVWH;
    private JPanel jPanel1;
    /**
     * Public, so other code can reach the button; its only listener here disposes the dialog.
     */
    public JButton jButtonClose;

    /**
     * parent and modal go straight to JDialog; construction also reads the current sentence list,
     * so CommportSettings must be usable before the dialog is built.
     */
    public NMEAOutSentenceDialog(Dialog parent, boolean modal) {
        super(parent, modal);
        init();
    }

    private void init() {
        initComponents();

        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();

        setSize(windowDim);
        // Centers on the screen and must follow setSize so getSize returns the fixed size: on a
        // 1920x1080 screen, 960-113 and 540-60 give the location (847, 480).
        setLocation((screenDim.width/2) - (getSize().width/2), (screenDim.height/2) - (getSize().height/2));

        // Tokens are matched exactly and case-sensitively, so a token with spaces or other case,
        // or an unknown code, matches no branch and is skipped; a repeated code just selects the
        // same box again. For example, "GGA;RMC" ticks only GGA and RMC.
        String[] devices = CommportSettings.getInstance().getNMEAPositionCourseOutSyntax().split(";");

        for(String dev : devices) {

            if(dev.equals("GGA")) {
                // setSelected does not fire ActionEvents, so restoring the ticks here calls no
                // addSyntax; an ItemListener on these boxes would fire during this loop.
                jCBGGA.setSelected(true);
            }
            else if(dev.equals("GLL")) {
                jCBGLL.setSelected(true);
            }
            else if(dev.equals("RMC")) {
                jCBRMC.setSelected(true);
            }
            else if(dev.equals("HDG")) {
                jCBHDG.setSelected(true);
            }
            else if(dev.equals("HDM")) {
                jCBHDM.setSelected(true);
            }
            else if(dev.equals("HDT")) {
                jCBHDT.setSelected(true);
            }
            else if(dev.equals("VTG")) {
                jCBVTG.setSelected(true);
            }
            else if(dev.equals("VWH")) {
                jCBVWH.setSelected(true);
            }
        }
    }

    /** Called from init() to initialize the form.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jCBVTG = new JCheckBox();
        jCBGGA = new JCheckBox();
        jCBGLL = new JCheckBox();
        jCBRMC = new JCheckBox();
        jCBHDM = new JCheckBox();
        jCBVWH = new JCheckBox();
        jCBHDG = new JCheckBox();
        jCBHDT = new JCheckBox();
        jButtonClose = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(220, 100));
        setResizable(false);
        // With a null layout every component needs explicit bounds, or it has zero size and stays
        // invisible.
        getContentPane().setLayout(null);

        // The boxes form two rows at y=10 (GGA, GLL, RMC, HDG) and y=30 (HDM, HDT, VTG, VWH), with
        // columns at x=10, 60, 110 and 160.
        jPanel1.setLayout(null);

        jCBVTG.setText("VTG");
        // Each box uses an ActionListener, which Swing fires for user clicks but not for the
        // programmatic selection done in init.
        jCBVTG.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCBVTGActionPerformed(evt);
            }
        });
        jPanel1.add(jCBVTG);
        jCBVTG.setBounds(110, 30, 50, 23);

        jCBGGA.setText("GGA");
        jCBGGA.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCBGGAActionPerformed(evt);
            }
        });
        jPanel1.add(jCBGGA);
        jCBGGA.setBounds(10, 10, 47, 23);

        jCBGLL.setText("GLL");
        jCBGLL.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCBGLLActionPerformed(evt);
            }
        });
        jPanel1.add(jCBGLL);
        jCBGLL.setBounds(60, 10, 50, 23);

        jCBRMC.setText("RMC");
        jCBRMC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCBRMCActionPerformed(evt);
            }
        });
        jPanel1.add(jCBRMC);
        jCBRMC.setBounds(110, 10, 50, 23);

        jCBHDM.setText("HDM");
        jCBHDM.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCBHDMActionPerformed(evt);
            }
        });
        jPanel1.add(jCBHDM);
        jCBHDM.setBounds(10, 30, 50, 23);

        jCBVWH.setText("VWH");
        jCBVWH.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCBVWHActionPerformed(evt);
            }
        });
        jPanel1.add(jCBVWH);
        // Wider than its neighbours at 60, so it reaches x=220, the panel's full width.
        jCBVWH.setBounds(160, 30, 60, 23);

        jCBHDG.setText("HDG");
        jCBHDG.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCBHDGActionPerformed(evt);
            }
        });
        jPanel1.add(jCBHDG);
        jCBHDG.setBounds(160, 10, 50, 23);

        jCBHDT.setText("HDT");
        jCBHDT.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCBHDTActionPerformed(evt);
            }
        });
        jPanel1.add(jCBHDT);
        jCBHDT.setBounds(60, 30, 50, 23);

        jButtonClose.setText("Sluit");
        jButtonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonClose);
        // Centered under the boxes: 80 plus half of 60 gives 110, half of the 220-wide panel.
        jButtonClose.setBounds(80, 60, 60, 23);

        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 220, 90);

        // init calls setSize right after this, so the packed size is overridden.
        pack();
    }

    /**
     * isSelected already holds the state after the click, so ticking adds GGA and unticking
     * removes it; the other seven handlers follow the same pattern with their own code.
     */
    private void jCBGGAActionPerformed(ActionEvent evt) {
        if(jCBGGA.isSelected()) {
            CommportHandler.getInstance().addSyntax("GGA");
        }
        else {
            CommportHandler.getInstance().removeSyntax("GGA");
        }
    }

    /**
     * Nothing is written here, because each checkbox handler has already sent its change to
     * CommportHandler.
     */
    private void jButtonCloseActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Ticking adds GLL to CommportHandler, and unticking removes it.
     */
    private void jCBGLLActionPerformed(ActionEvent evt) {
        if(jCBGLL.isSelected()) {
            CommportHandler.getInstance().addSyntax("GLL");
        }
        else {
            CommportHandler.getInstance().removeSyntax("GLL");
        }
    }

    /**
     * Ticking adds RMC to CommportHandler, and unticking removes it.
     */
    private void jCBRMCActionPerformed(ActionEvent evt) {
        if(jCBRMC.isSelected()) {
            CommportHandler.getInstance().addSyntax("RMC");
        }
        else {
            CommportHandler.getInstance().removeSyntax("RMC");
        }
    }

    /**
     * Ticking adds HDG to CommportHandler, and unticking removes it.
     */
    private void jCBHDGActionPerformed(ActionEvent evt) {
        if(jCBHDG.isSelected()) {
            CommportHandler.getInstance().addSyntax("HDG");
        }
        else {
            CommportHandler.getInstance().removeSyntax("HDG");
        }
    }

    /**
     * Ticking adds HDM to CommportHandler, and unticking removes it.
     */
    private void jCBHDMActionPerformed(ActionEvent evt) {
        if(jCBHDM.isSelected()) {
            CommportHandler.getInstance().addSyntax("HDM");
        }
        else {
            CommportHandler.getInstance().removeSyntax("HDM");
        }
    }

    /**
     * Ticking adds HDT to CommportHandler, and unticking removes it.
     */
    private void jCBHDTActionPerformed(ActionEvent evt) {
        if(jCBHDT.isSelected()) {
            CommportHandler.getInstance().addSyntax("HDT");
        }
        else {
            CommportHandler.getInstance().removeSyntax("HDT");
        }
    }

    /**
     * Ticking adds VTG to CommportHandler, and unticking removes it.
     */
    private void jCBVTGActionPerformed(ActionEvent evt) {
        if(jCBVTG.isSelected()) {
            CommportHandler.getInstance().addSyntax("VTG");
        }
        else {
            CommportHandler.getInstance().removeSyntax("VTG");
        }
    }

    /**
     * Ticking adds VWH to CommportHandler, and unticking removes it.
     */
    private void jCBVWHActionPerformed(ActionEvent evt) {
        if(jCBVWH.isSelected()) {
            CommportHandler.getInstance().addSyntax("VWH");
        }
        else {
            CommportHandler.getInstance().removeSyntax("VWH");
        }
    }
}
