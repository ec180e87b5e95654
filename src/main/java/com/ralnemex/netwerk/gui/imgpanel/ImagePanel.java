/*
 * Wraps an ImageDrawer with an optional control bar holding play/stop, a frame scroll bar, speed
 * buttons with a speed label, and a jump-to-last button. update passes a new image list to the
 * drawer, resets the scroll bar to one position per frame and stops playback. It then rebuilds the
 * layout, showing the bar only for lists with more than one frame. The scroll bar and the drawer's
 * index are kept in step both ways: moving the bar selects a frame, and frames stepped by the
 * drawer move the bar. Both paths re-announce the current index as an "update" property event on
 * this panel.
 */
package com.ralnemex.netwerk.gui.imgpanel;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * Shows an image or animation
 *
 */
public class ImagePanel
        extends JPanel {


    public final static int RESIZE_NEVER = 0;
    public final static int RESIZE_ALWAYS = 1;

    /**
     * Chosen in update from the list size; only MULTI_IMAGE can bring the control bar into view.
     */
    public final static int SINGLE_IMAGE = 0;
    public final static int MULTI_IMAGE = 1;

    public JPanel pnlTop = new JPanel();
    /**
     * Does all painting, frame selection and animation timing; this panel only forwards user
     * actions to it.
     */
    public ImageDrawer pnlImage = new ImageDrawer();
    private JButton btnPlay = new JButton("");
    public JScrollBar pbProgress = new JScrollBar();
    private JButton btnLastImage = new JButton();

    private ArrayList images;
    private BufferedImage backgroundImage = null;
    private Settings settings;
    private int type;

    private int resize_strategy;

    private boolean useTopPanel;

    private JButton btnIncrease = new JButton();
    private JButton btnDecrease = new JButton();
    private JLabel lblSpeed = new JLabel();

    public ImagePanel() {
        this(true);
    }

    /**
     * Passing false keeps the control bar hidden even for lists with several frames.
     */
    public ImagePanel(boolean useTopPanel) {

        super();
        this.useTopPanel = useTopPanel;
        settings = Settings.getInstance();

        try {
            jbInit();
        } catch (Exception e) {
        }

        firePropertyChange("update", -1, pbProgress.getValue());
    }


    /**
     * The background is stored before delegating. The three-argument update then reuses whatever
     * background was last given.
     */
    public void update(ArrayList images, BufferedImage backgroundImage, int xOffset, int yOffset) {
        this.backgroundImage = backgroundImage;
        update(images, xOffset, yOffset);
    }

    public void update(ArrayList images, int xOffset, int yOffset) {
        updateTxTLabels();

        this.images = images;
        pnlImage.update(images, backgroundImage, xOffset, yOffset);
        pbProgress.setMinimum(0);
        // A maximum of size with a visible amount of 1 lets the value run from 0 to size-1, one
        // position per frame; for example, 4 images give 0..3.
        pbProgress.setMaximum(images.size());
        pbProgress.setVisibleAmount(1);
        pbProgress.setValue(0);

        pnlImage.stopAnimation();

        btnPlay.setIcon(ImageFactory.getInstance().getImageIcon("yc_button_play.png"));

        // An empty list counts as MULTI_IMAGE, but the size check below still keeps the bar
        // hidden.
        if (images.size() == 1) {
            type = ImagePanel.SINGLE_IMAGE;
        } else {
            type = ImagePanel.MULTI_IMAGE;
        }

        // Clearing first stops repeated updates from stacking the top bar or drawer more than
        // once.
        this.removeAll();

        if ((type == ImagePanel.MULTI_IMAGE) && (images.size() > 0) && (useTopPanel)) {
            this.add(pnlTop, BorderLayout.NORTH);
        }

        this.add(pnlImage, BorderLayout.CENTER);
        // Listeners learn that the shown frame is back at the scroll bar's value, 0 after the
        // reset above.
        firePropertyChange("update", -1, pbProgress.getValue());
    }

    public void setResizeStrategy(int strategy) {
        resize_strategy = strategy;

    }

    private void jbInit()
            throws Exception {
        settings = Settings.getInstance();
        this.setLayout(new BorderLayout());
        this.setOpaque(false);

        pnlTop.setOpaque(false);

        btnPlay.setIcon(ImageFactory.getInstance().getImageIcon("yc_button_play.png"));
        btnPlay.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cbAnimate_actionPerformed();
            }

        });

        pbProgress.setToolTipText(settings.getLabel("ttProgressBar"));
        pbProgress.setOrientation(Adjustable.HORIZONTAL);
        pbProgress.setMinimum(0);
        pbProgress.setValue(0);
        pbProgress.setVisibleAmount(1);

        pbProgress.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                // Dragging the bar selects that frame in the drawer; out-of-range values are
                // ignored there.
                pnlImage.setToImage(pbProgress.getValue());
                firePropertyChange("update", -1, pbProgress.getValue());

            }

        });

        btnLastImage.setText(settings.getLabel("btnLastImage"));
        btnLastImage.setToolTipText(settings.getLabel("ttLastImage"));
        btnLastImage.setFont(GuiSettings.textFontMain);
        btnLastImage.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnLastImage_actionPerformed();
            }

        });


        // During playback the drawer steps the index itself. This mirrors the index onto the
        // scroll bar and re-announces it from this panel.
        pnlImage.addPropertyChangeListener(ImageDrawer.PROPERTY_UPDATE, new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                int val = (Integer) evt.getNewValue();
                pbProgress.setValue(val);
                firePropertyChange("update", -1, val);
            }

        });


        btnIncrease.setIcon(ImageFactory.getInstance().getImageIcon("yc_button_increase_anim_speed.png"));
        btnIncrease.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The label is refreshed after each change, so it shows the clamped speed once a
                // limit is reached.
                pnlImage.doSpeedIncrease();
                lblSpeed.setText(pnlImage.getSpeedText());
            }

        });
        btnDecrease.setIcon(ImageFactory.getInstance().getImageIcon("yc_button_decrease_anim_speed.png"));
        btnDecrease.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pnlImage.doSpeedDecrease();
                lblSpeed.setText(pnlImage.getSpeedText());
            }

        });

        // Controls are laid out left to right, separated by 10-pixel gaps and 4-pixel gaps around
        // the speed label. Each gap is 35 pixels tall, which sets the bar's minimum height.
        pnlTop.setLayout(new BoxLayout(pnlTop, BoxLayout.X_AXIS));
        Dimension spacer = new Dimension(10, 35);
        pnlTop.add(Box.createRigidArea(spacer));
        pnlTop.add(btnPlay);
        pnlTop.add(Box.createRigidArea(spacer));
        pnlTop.add(pbProgress);
        pnlTop.add(Box.createRigidArea(spacer));
        pnlTop.add(btnDecrease);
        pnlTop.add(Box.createRigidArea(new Dimension(4, 35)));
        pnlTop.add(lblSpeed);
        pnlTop.add(Box.createRigidArea(new Dimension(4, 35)));
        pnlTop.add(btnIncrease);
        pnlTop.add(Box.createRigidArea(spacer));
        pnlTop.add(btnLastImage);

        // Starts the label from the drawer's initial speed.
        lblSpeed.setText(pnlImage.getSpeedText());

    }

    private void cbAnimate_actionPerformed() {
        // The icon follows the returned state: a stop icon while playing, a play icon while
        // stopped.
        if (pnlImage.toggleAnimation()) {
            btnPlay.setIcon(ImageFactory.getInstance().getImageIcon("yc_button_stop.png"));
        } else {
            btnPlay.setIcon(ImageFactory.getInstance().getImageIcon("yc_button_play.png"));
        }

    }

    private void btnLastImage_actionPerformed() {
        // The scroll bar clamps the value to maximum minus the visible amount, which is the last
        // frame index. setToLastImage then fires the drawer event, which sets the same value
        // again.
        pbProgress.setValue(pbProgress.getMaximum());
        pnlImage.setToLastImage();
    }

    private void updateTxTLabels() {

        // Labels are re-read from Settings on every update so they follow any change there.
        settings = Settings.getInstance();
        pbProgress.setToolTipText(settings.getLabel("ttProgressBar"));
        btnLastImage.setText(settings.getLabel("btnLastImage"));
        btnLastImage.setToolTipText(settings.getLabel("ttLastImage"));
    }


}
