/*
 * Swing panel that shows a PolarPanel next to nine check boxes, which choose the wind-speed lines
 * from 6 to 20 kt, the overlay and the info block that the panel draws. The constructor builds the
 * boxes and relabels them from the resource bundle. When NavigatieSettings holds a PolarObject, it
 * copies that object's ship details and saved check-box states into the boxes and the panel. After
 * that, each box's action handler writes the new state to the panel and to the PolarObject, calls
 * toXml on the object and repaints.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import java.util.ResourceBundle;

import javax.swing.JDialog;

public class PolarViewer extends javax.swing.JPanel {

    /**
     * Drawing surface for the polar diagram; the constructor adds it after initComponents has
     * added the check boxes and places it at the top-left corner.
     */
    private PolarPanel polarPanel = new PolarPanel(null, 250, 500);
    private JDialog parent;
    private ResourceBundle labels;
    /**
     * Stays null unless the settings supply a PolarObject; every check-box handler writes its
     * state into this object.
     */
    private PolarObject activePolar = null;

    /** Creates new form PolarViewer */
    public PolarViewer(JDialog _parent, ResourceBundle _labels) {
        // Must run first, because it creates the check boxes that the setText calls below relabel,
        // replacing the placeholder texts set in initComponents.
        initComponents();
        labels = _labels;
        parent = _parent;
        cb06Kt.setText(labels.getString("lblPolarShow6kt"));
        cb08Kt.setText(labels.getString("lblPolarShow8kt"));
        cb10Kt.setText(labels.getString("lblPolarShow10kt"));
        cb12Kt.setText(labels.getString("lblPolarShow12kt"));
        cb14Kt.setText(labels.getString("lblPolarShow14kt"));
        cb16Kt.setText(labels.getString("lblPolarShow16kt"));
        cb20Kt.setText(labels.getString("lblPolarShow20kt"));
        cbOverlay.setText(labels.getString("lblPolarShowoverlay"));
        cbInfo.setText(labels.getString("lblPolarShowinfo"));

        // Under the null layout set in initComponents, a component without explicit bounds has
        // zero size, so the panel is given its own width and height at the origin.
        polarPanel.setBounds(0, 0, polarPanel.getWidth(), polarPanel.getHeight());
        this.add(polarPanel);
        // The boxes and panel flags are restored only when a PolarObject exists; otherwise every
        // box keeps its default unselected state.
        PolarObject po = NavigatieSettings.getInstance().getPolarObject();
        if (po != null) {
            activePolar = po;
            polarPanel.setShipName(po.getShipName());
            polarPanel.setShipType(po.getType());
            polarPanel.setZeilNumber(po.getSailNumber());
            cb06Kt.setSelected(po.getCb06Enabled());
            cb08Kt.setSelected(po.getCb08Enabled());
            cb10Kt.setSelected(po.getCb10Enabled());
            cb12Kt.setSelected(po.getCb12Enabled());
            cb14Kt.setSelected(po.getCb14Enabled());
            cb16Kt.setSelected(po.getCb16Enabled());
            cb20Kt.setSelected(po.getCb20Enabled());
            cbInfo.setSelected(po.getCbInfoEnabled());
            cbOverlay.setSelected(po.getCbOverlayEnabled());
            // The polar is handed to the panel before the draw flags are set and before the
            // repaint below.
            polarPanel.setPolarObject(activePolar);
            
            // setSelected above raises no action event, so none of the handlers ran; the panel's
            // draw flags are copied from the restored boxes here so the first paint matches them.
            polarPanel.setDraw06ktLine(cb06Kt.isSelected());
            polarPanel.setDraw08ktLine(cb08Kt.isSelected());
            polarPanel.setDraw10ktLine(cb10Kt.isSelected());
            polarPanel.setDraw12ktLine(cb12Kt.isSelected());
            polarPanel.setDraw14ktLine(cb14Kt.isSelected());
            polarPanel.setDraw16ktLine(cb16Kt.isSelected());
            polarPanel.setDraw20ktLine(cb20Kt.isSelected());
            polarPanel.setDrawInfo(cbInfo.isSelected());
            polarPanel.setDrawOverlay(cbOverlay.isSelected());
            polarPanel.repaint();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        cb06Kt = new javax.swing.JCheckBox();
        cb08Kt = new javax.swing.JCheckBox();
        cb12Kt = new javax.swing.JCheckBox();
        cb14Kt = new javax.swing.JCheckBox();
        cb16Kt = new javax.swing.JCheckBox();
        cb10Kt = new javax.swing.JCheckBox();
        cb20Kt = new javax.swing.JCheckBox();
        cbOverlay = new javax.swing.JCheckBox();
        cbInfo = new javax.swing.JCheckBox();

        // Absolute positioning: each box gets a fixed rectangle through setBounds in one column at
        // x = 310, 30 pixels apart, from y = 10 for 6 kt down to y = 250 for info.
        setLayout(null);

        // Placeholder text only; the constructor replaces it with a label from the bundle.
        cb06Kt.setText("lbl6kt");
        cb06Kt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cb06KtActionPerformed(evt);
            }
        });
        add(cb06Kt);
        cb06Kt.setBounds(310, 10, 51, 23);

        cb08Kt.setText("lbl8kt");
        cb08Kt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cb08KtActionPerformed(evt);
            }
        });
        add(cb08Kt);
        cb08Kt.setBounds(310, 40, 51, 23);

        cb12Kt.setText("lbl12kt");
        cb12Kt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cb12KtActionPerformed(evt);
            }
        });
        add(cb12Kt);
        cb12Kt.setBounds(310, 100, 57, 23);

        cb14Kt.setText("lbl14kt");
        cb14Kt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cb14KtActionPerformed(evt);
            }
        });
        add(cb14Kt);
        cb14Kt.setBounds(310, 130, 57, 23);

        cb16Kt.setText("lbl16kt");
        cb16Kt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cb16KtActionPerformed(evt);
            }
        });
        add(cb16Kt);
        cb16Kt.setBounds(310, 160, 57, 23);

        // Created after the 16 kt box but placed at y = 70, between 8 kt (y = 40) and 12 kt (y =
        // 100), so the column reads in speed order.
        cb10Kt.setText("lbl10kt");
        cb10Kt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cb10KtActionPerformed(evt);
            }
        });
        add(cb10Kt);
        cb10Kt.setBounds(310, 70, 57, 23);

        cb20Kt.setText("lbl20kt");
        cb20Kt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cb20KtActionPerformed(evt);
            }
        });
        add(cb20Kt);
        cb20Kt.setBounds(310, 190, 57, 23);

        cbOverlay.setText("lbloverlay");
        cbOverlay.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbOverlayActionPerformed(evt);
            }
        });
        add(cbOverlay);
        cbOverlay.setBounds(310, 220, 71, 23);

        cbInfo.setText("lblinfo");
        cbInfo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbInfoActionPerformed(evt);
            }
        });
        add(cbInfo);
        cbInfo.setBounds(310, 250, 53, 23);
    }

    /**
     * Same steps as the other eight handlers: copy the new box state into the panel's draw flag
     * and into the PolarObject, call toXml on the object, then repaint so the line appears or
     * disappears at once.
     */
    private void cb06KtActionPerformed(java.awt.event.ActionEvent evt)
    {
        polarPanel.setDraw06ktLine(cb06Kt.isSelected());
        activePolar.setCb06Enabled(cb06Kt.isSelected());
        activePolar.toXml();
        polarPanel.repaint();
    }

    private void cb08KtActionPerformed(java.awt.event.ActionEvent evt)
    {
        polarPanel.setDraw08ktLine(cb08Kt.isSelected());
        activePolar.setCb08Enabled(cb08Kt.isSelected());
        activePolar.toXml();
        polarPanel.repaint();
    }

    private void cb10KtActionPerformed(java.awt.event.ActionEvent evt)
    {
        polarPanel.setDraw10ktLine(cb10Kt.isSelected());
        activePolar.setCb10Enabled(cb10Kt.isSelected());
        activePolar.toXml();
        polarPanel.repaint();
    }

    private void cb12KtActionPerformed(java.awt.event.ActionEvent evt)
    {
        polarPanel.setDraw12ktLine(cb12Kt.isSelected());
        activePolar.setCb12Enabled(cb12Kt.isSelected());
        activePolar.toXml();
        polarPanel.repaint();
    }

    private void cb14KtActionPerformed(java.awt.event.ActionEvent evt)
    {
        polarPanel.setDraw14ktLine(cb14Kt.isSelected());
        activePolar.setCb14Enabled(cb14Kt.isSelected());
        activePolar.toXml();
        polarPanel.repaint();
    }

    private void cb16KtActionPerformed(java.awt.event.ActionEvent evt)
    {
        polarPanel.setDraw16ktLine(cb16Kt.isSelected());
        activePolar.setCb16Enabled(cb16Kt.isSelected());
        activePolar.toXml();
        polarPanel.repaint();
    }

    private void cb20KtActionPerformed(java.awt.event.ActionEvent evt)
    {
        polarPanel.setDraw20ktLine(cb20Kt.isSelected());
        activePolar.setCb20Enabled(cb20Kt.isSelected());
        activePolar.toXml();
        polarPanel.repaint();
    }

    /**
     * The overlay and info toggles follow the same four steps as the speed lines, each through its
     * own pair of setters.
     */
    private void cbOverlayActionPerformed(java.awt.event.ActionEvent evt)
    {
        polarPanel.setDrawOverlay(cbOverlay.isSelected());
        activePolar.setCbOverlayEnabled(cbOverlay.isSelected());
        activePolar.toXml();
        polarPanel.repaint();
    }

    private void cbInfoActionPerformed(java.awt.event.ActionEvent evt)
    {
        polarPanel.setDrawInfo(cbInfo.isSelected());
        activePolar.setCbInfoEnabled(cbInfo.isSelected());
        activePolar.toXml();
        polarPanel.repaint();
    }

    /**
     * The check-box fields are assigned only in initComponents, which the constructor calls before
     * any other use.
     */
    private javax.swing.JCheckBox cb06Kt;
    private javax.swing.JCheckBox cb08Kt;
    private javax.swing.JCheckBox cb10Kt;
    private javax.swing.JCheckBox cb12Kt;
    private javax.swing.JCheckBox cb14Kt;
    private javax.swing.JCheckBox cb16Kt;
    private javax.swing.JCheckBox cb20Kt;
    private javax.swing.JCheckBox cbInfo;
    private javax.swing.JCheckBox cbOverlay;
}
