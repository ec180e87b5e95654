/*
 * Paints one frame from a list of images over an optional background image, scaled to fit the
 * panel, and steps through the frames as an animation. The constructor subscribes to the shared
 * GeneralAnimator's EVT_100MS ticks. Every speed-th tick calls run, which moves index forward
 * cyclically, but only while animation is on. update swaps in a new list and resets playback.
 * paint draws the frame at index on each repaint. Index changes are published as PROPERTY_UPDATE
 * property events so a surrounding panel can follow the current frame.
 */
package com.ralnemex.netwerk.gui.imgpanel;

import com.ralnemex.netwerk.animation.Animator;
import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.GeneralAnimator;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.YCFormatter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

public class ImageDrawer
        extends JPanel {


    /**
     * Fired with -1 as the old value and the new index as the new value. Since -1 never equals a
     * valid index, the event is delivered even when the index repeats.
     */
    public static final String PROPERTY_UPDATE = "progress_update";

    // Images
    private ArrayList images;
    private BufferedImage backgroundImage = null;

    // Image specifics
    private boolean animation;
    /**
     * Position of the frame that paint draws. update resets it to 0 and run wraps it around. Only
     * setToImage checks it against the list bounds.
     */
    private int index;


    // Settings
    protected Settings settings;

    // Image offsets
    private int xOffset = 0;
    /**
     * Where the frame is placed, in unscaled image pixels; paint multiplies both offsets by scale
     * when scaling.
     */
    private int yOffset = 0;


    // Image zoom
    public double scale = 1.0f;

    // Singleton
    private static ImageDrawer _instance;


    // Animation Speed
    private static final int MIN_SPEED = 1;
    private static final int MAX_SPEED = 25;
    private static final int SPEED_STEP = 1;
    /**
     * Number of animator ticks between frame steps, kept between MIN_SPEED and MAX_SPEED. A larger
     * value means a slower animation.
     */
    private int speed = 5;
    private int ticker = 0;

    public ImageDrawer() {
        settings = Settings.getInstance();

        GeneralAnimator anim = GeneralAnimator.getInstance();
        anim.addAnimatorChangeListener(Animator.EVT_100MS, new AnimatorChangeListener() {

            @Override
            public void animatorChange(int evt) {

                // With speed 5, run is called on ticks 0, 5, 10 and so on. The ticker keeps
                // counting even while animation is off.
                if (ticker % speed == 0) {
                    run();
                }
                ticker++;
            }

        });

    }

    public void update(ArrayList images, BufferedImage backgroundImage, int xOffset, int yOffset) {
        this.backgroundImage = backgroundImage;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.images = images;
        // Every newly supplied list starts stopped at its first frame.
        animation = false;
        index = 0;
    }

    @Override
    public void paint(Graphics g) {

        // Initiation
        Graphics2D g2d = (Graphics2D) g;


        // Remove aliasing
        RenderingHints hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // Nearest-neighbour interpolation keeps pixel edges sharp when frames are enlarged.
        hints.add(new RenderingHints(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR));
        g2d.setRenderingHints(hints);

        // Give widget size
        Dimension size = getSize();

        // Clear the background
        g2d.setColor(settings.guiSettings.getColor("BACKGROUND_COLOR"));
        g2d.fillRect(0, 0, size.width, size.height);


        // Render image if available
        if ((images != null) && (images.size() > 0)) {
            BufferedImage img = (BufferedImage) images.get(index);

            if (img != null) {

                // Zoom
                double imgWidth = img.getWidth();
                double imgHeight = img.getHeight();
                // Frames smaller than 1024x768 are fitted into at most that area, so a small image
                // on a large panel is not stretched beyond it.
                if (imgWidth < 1024 && imgHeight < 768) {
                    if (size.width > 1024)
                        size.width = 1024;
                    if (size.height > 768)
                        size.height = 768;

                }
                // Leave a small margin around the image
                imgWidth += 4;
                // Example: an 800x600 frame on a 1200x900 panel is clamped to 1024x768. That gives
                // scaleX = 1024/804 ≈ 1.274 and scaleY = 768/604 ≈ 1.272, where the 4 pixels added
                // to each side act as the margin.
                double scaleX = size.width / imgWidth;
                imgHeight += 4;
                double scaleY = size.height / imgHeight;

                // The smaller factor is used so the whole frame fits in both directions.
                if (scaleX <= scaleY) {
                    scale = scaleX;
                } else if (scaleX > scaleY) {
                    scale = scaleY;
                }

                // Draw img
                if (backgroundImage != null) {
                    // The background is drawn from the origin with the same factor as the frame so
                    // the two stay aligned; at exactly 1 both are drawn unscaled.
                    if ((scale < 1) || (scale > 1)) {
                        g2d.drawImage(
                                backgroundImage, 0, 0,
                                (int) (scale * backgroundImage.getWidth()),
                                (int) (scale * backgroundImage.getHeight()), null);
                    } else {
                        g2d.drawImage(backgroundImage, 0, 0, null);
                    }
                }
                if ((scale < 1) || (scale > 1)) {
                    g2d.drawImage(img,
                            (int) (scale * xOffset), (int) (scale * yOffset),
                            (int) (scale * img.getWidth()), (int) (scale * img.getHeight()),
                            null);
                } else {
                    g2d.drawImage(img, xOffset, yOffset, null);
                }
                img.flush();
                img = null;

            } else {
                System.out.println("Image is null");
            }

        } else {
            // With no frames, only the background is shown, always at its natural size.
            if (backgroundImage != null) {
                g2d.drawImage(backgroundImage, 0, 0, null);
            }
        }
    }

    /**
     * Animation run
     */
    public void run() {
        if (animation) {
            repaint();

            // With three frames the index runs 0, 1, 2, 0. The repaint is only queued, so it is
            // normally painted after the index has already advanced.
            if (index < images.size() - 1) {
                index++;
            } else {
                index = 0;
            }

            firePropertyChange(PROPERTY_UPDATE, -1, index);
        }
    }


    /**
     * Fast to last view
     */
    public void setToLastImage() {
        index = images.size() - 1;
        repaint();

        firePropertyChange(PROPERTY_UPDATE, -1, index);
    }

    /**
     * Jump to the given view
     */
    public void setToImage(int imgIndex) {

        // Indexes outside the list are ignored. Unlike setToLastImage, no PROPERTY_UPDATE event is
        // fired here.
        if ((imgIndex >= 0) && (imgIndex < images.size())) {
            index = imgIndex;
            repaint();
        }
    }

    /**
     * Stop animation
     */
    public void stopAnimation() {
        animation = false;
    }

    /**
     * Toggle animation
     */
    public boolean toggleAnimation() {
        animation = !animation;
        return animation;
    }

    public synchronized void doSpeedIncrease() {
        // Fewer ticks per step makes the animation faster; the value stops at MIN_SPEED.
        speed -= SPEED_STEP;
        if (speed < MIN_SPEED) {
            speed = MIN_SPEED;
        }
    }

    public synchronized void doSpeedDecrease() {
        // More ticks per step makes the animation slower; the value stops at MAX_SPEED.
        speed += SPEED_STEP;
        if (speed > MAX_SPEED) {
            speed = MAX_SPEED;
        }
    }

    public String getSpeedText() {
        try {
            // Each tick is counted as a tenth of a second, so speed 5 shows as 0.5 with one
            // decimal plus "s". If formatting fails, the text "0" is shown instead.
            return YCFormatter.getInstance().formatDecimals(0.1 * speed, 1)
                    + "s";
        } catch (Exception e) {
            return "0";
        }
    }


}
