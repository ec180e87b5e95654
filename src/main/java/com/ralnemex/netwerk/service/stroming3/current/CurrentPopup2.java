/*
 * Builds a small popup showing the tidal current at one location for one time slider position.
 * Both overloads build the same five localized labels: the tide reference, the time relative to
 * high or low water, the tidal height at the slider hour, the neap and spring speeds, and a
 * compass direction. They differ only in the container that receives the labels and in where the
 * labels are placed. The text comes from the "language_stroming" bundle, looked up again on each
 * call in the settings' resource language. getDirection turns the location's integer angle into a
 * compass point.
 */
package com.ralnemex.netwerk.service.stroming3.current;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.gui.JoglDialog;
import com.ralnemex.netwerk.service.navigatie.gui.popups.CurrentsAndTidesPopupDialog;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.stroming3.tide.TidalData;
import com.ralnemex.netwerk.service.stroming3.tide.TidalLocation;

import java.awt.Dimension;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;

public class CurrentPopup2
{

    private int index = 0;
    /**
     * Replaced on each show call; getString on it throws MissingResourceException when a key is
     * absent from the bundle.
     */
    private ResourceBundle bundle;

    /**
     * Sizes the dialog and its main panel to 340 by 210 first, then adds the labels to jPanelMain
     * at fixed pixel positions; this overload does not make the dialog visible. Each call adds
     * five new labels without removing earlier ones.
     */
    public void showCurrentPopup2(CurrentsAndTidesPopupDialog guiRef, SkinColors sc, int x, int y, CurrentReferenceLocation crl, CurrentLocation cl, TidalData td, TidalLocation tl, int iTimeSliderHour)
    {
        Dimension size = new Dimension(340, 210);
        guiRef.setSize(size);
        NavigationPopupDialog.setAllSizes(guiRef.jPanelMain, size.width, size.height);
        bundle = ResourceBundle.getBundle("language_stroming", new Locale(Settings.getInstance().getResourceLanguage()));

        guiRef.setAlwaysOnTop(true);
        //plaatsen van labels in jPanelMain
        JLabel jLabel1 = new JLabel(bundle.getString("reference") + " " + crl.tideReferenceName);
        JLabel jLabel2 = new JLabel();
        // Every occurrence of HW and LW in the reference hour is replaced by the localized high
        // and low tide words before the text goes into the time label.
        String sTemp = crl.hourReference.replace("HW", bundle.getString("highTide")).replace("LW", bundle.getString("lowTide"));
        // iCurrentTime is offset by 6, so 6 means the reference moment itself. For example, 9
        // gives iTime 3, shown as 3 plus the hoursAfter text, and 2 gives -4, shown as 4 plus
        // hoursBefore, with the sign carried only by the word.
        int iTime = crl.iCurrentTime - 6;
        if(iTime == 0)
        {
            jLabel2 = new JLabel(bundle.getString("currentTime") + " " + sTemp);
        }
        else if(iTime < 0)
        {
            jLabel2 = new JLabel(bundle.getString("currentTime") + " " + String.valueOf(Math.abs(iTime)) + " " + bundle.getString("hoursBefore") + " " + sTemp);
        }
        else
        {
            jLabel2 = new JLabel(bundle.getString("currentTime") + " " + String.valueOf(Math.abs(iTime)) + " " + bundle.getString("hoursAfter") + " " + sTemp);
        }
        // Neap and spring speeds are printed as raw doubles between three bundle fragments, so no
        // rounding is applied here.
        JLabel jLabel4 = new JLabel(bundle.getString("speed1") + " " + cl.dNeap + " " + bundle.getString("speed2") + " " + cl.dSpring + " " + bundle.getString("speed3"));
        JLabel jLabel5 = new JLabel(bundle.getString("direction") + " " + getDirection(cl.iDirection));
        // Converts the slider hour to an index into tidalArray using the number of samples per
        // hour: with 10-minute steps, hour 5 gives 5 × 6 = 30. The product is truncated, so with
        // 7-minute steps hour 3 gives 25.71 and index 25. The index must lie within tidalArray or
        // the next line throws ArrayIndexOutOfBoundsException.
        int iArrayValue = (int) (iTimeSliderHour * (60.0 / tl.iTimeStepsInMinutes));
        // Rounds the height to two decimals by scaling by 100, rounding to a long and dividing
        // back, so 1.236 becomes 1.24.
        JLabel jLabel3 = new JLabel(bundle.getString("height") + " " + Math.round(tl.tidalArray[iArrayValue] * 100.0) / 100.0 + "m");
        // Rows are 24 pixels apart, with a 20-pixel gap before the speed line; the height label is
        // created last but placed third.
        jLabel1.setBounds(10, 52, 330, 24);
        jLabel2.setBounds(10, 76, 330, 24);
        jLabel3.setBounds(10, 100, 330, 24);
        jLabel4.setBounds(10, 144, 330, 24);
        jLabel5.setBounds(10, 168, 330, 24);
        jLabel1.setFont(GuiSettings.textFontMainBold);
        jLabel2.setFont(GuiSettings.textFontMainBold);
        jLabel3.setFont(GuiSettings.textFontMainBold);
        jLabel4.setFont(GuiSettings.textFontMainBold);
        jLabel5.setFont(GuiSettings.textFontMainBold);
        guiRef.jPanelMain.add(jLabel1);
        guiRef.jPanelMain.add(jLabel2);
        guiRef.jPanelMain.add(jLabel3);
        guiRef.jPanelMain.add(jLabel4);
        guiRef.jPanelMain.add(jLabel5);
    }

    /**
     * Builds the same label text as the other overload but adds it to the dialog's content pane at
     * larger offsets, and makes the dialog visible only after all five labels are in place.
     */
    public void showCurrentPopup2(JoglDialog picGlassPane, int x, int y, CurrentReferenceLocation crl, CurrentLocation cl, TidalData td, TidalLocation tl, int iTimeSliderHour)
    {
        bundle = ResourceBundle.getBundle("language_stroming", new Locale(Settings.getInstance().getResourceLanguage()));

        picGlassPane.setAlwaysOnTop(true);
        //plaatsen van labels in de content pane
        JLabel jLabel1 = new JLabel(bundle.getString("reference") + " " + crl.tideReferenceName);
        JLabel jLabel2 = new JLabel();
        String sTemp = crl.hourReference.replace("HW", bundle.getString("highTide")).replace("LW", bundle.getString("lowTide"));
        int iTime = crl.iCurrentTime - 6;
        if(iTime == 0)
        {
            jLabel2 = new JLabel(bundle.getString("currentTime") + " " + sTemp);
        }
        else if(iTime < 0)
        {
            jLabel2 = new JLabel(bundle.getString("currentTime") + " " + String.valueOf(Math.abs(iTime)) + " " + bundle.getString("hoursBefore") + " " + sTemp);
        }
        else
        {
            jLabel2 = new JLabel(bundle.getString("currentTime") + " " + String.valueOf(Math.abs(iTime)) + " " + bundle.getString("hoursAfter") + " " + sTemp);
        }
        JLabel jLabel4 = new JLabel(bundle.getString("speed1") + " " + cl.dNeap + " " + bundle.getString("speed2") + " " + cl.dSpring + " " + bundle.getString("speed3"));
        JLabel jLabel5 = new JLabel(bundle.getString("direction") + " " + getDirection(cl.iDirection));
        int iArrayValue = (int) (iTimeSliderHour * (60.0 / tl.iTimeStepsInMinutes));
        JLabel jLabel3 = new JLabel(bundle.getString("height") + " " + Math.round(tl.tidalArray[iArrayValue] * 100.0) / 100.0 + "m");
        // Here the rows sit 20 pixels apart in 40-pixel-tall boxes, with a 30-pixel step before
        // the speed line.
        jLabel1.setBounds(50, 30, 290, 40);
        jLabel2.setBounds(50, 50, 290, 40);
        jLabel3.setBounds(50, 70, 290, 40);
        jLabel4.setBounds(50, 100, 290, 40);
        jLabel5.setBounds(50, 120, 290, 40);
        picGlassPane.getContentPane().add(jLabel1);
        picGlassPane.getContentPane().add(jLabel2);
        picGlassPane.getContentPane().add(jLabel3);
        picGlassPane.getContentPane().add(jLabel4);
        picGlassPane.getContentPane().add(jLabel5);
        picGlassPane.setVisible(true);
    }

/**
 * Returns a String corresponding to the given angle.
 *
 * @param angle angle in degrees to return as a cardinal direction.
 * @return String with the cardinal direction such as (N, NNE, NE etc).
 */
    private String getDirection(int angle)
    {
        String dir = "";
        // Angles of 360 and above are reduced by the remainder, so 370 becomes 10; negative angles
        // are left as they are.
        if(angle >= 360)
        {
            angle = angle % 360;
        }
        if(!Double.isNaN(angle))
        {
            // Each of the 32 slots spans 11.25 degrees and consecutive pairs share a label, so
            // each point covers 22.5 degrees offset by half a slot. For example, 0 to 11 gives E,
            // 45 gives slot 4 and NE, 90 gives slot 8 and N, and 270 gives slot 24 and S, so the
            // angle runs anticlockwise from east. An angle from -11 to -1 truncates to slot 0 and
            // gives E; anything lower matches no case and returns the empty string.
            int index = (int) (angle / (22.5 / 2.0));
            switch(index)
            {
                case 0:
                    dir = "E";
                    break;
                case 1:
                    dir = "ENE";
                    break;
                case 2:
                    dir = "ENE";
                    break;
                case 3:
                    dir = "NE";
                    break;
                case 4:
                    dir = "NE";
                    break;
                case 5:
                    dir = "NNE";
                    break;
                case 6:
                    dir = "NNE";
                    break;
                case 7:
                    dir = "N";
                    break;
                case 8:
                    dir = "N";
                    break;
                case 9:
                    dir = "NNW";
                    break;
                case 10:
                    dir = "NNW";
                    break;
                case 11:
                    dir = "NW";
                    break;
                case 12:
                    dir = "NW";
                    break;
                case 13:
                    dir = "WNW";
                    break;
                case 14:
                    dir = "WNW";
                    break;
                case 15:
                    dir = "W";
                    break;
                case 16:
                    dir = "W";
                    break;
                case 17:
                    dir = "WSW";
                    break;
                case 18:
                    dir = "WSW";
                    break;
                case 19:
                    dir = "SW";
                    break;
                case 20:
                    dir = "SW";
                    break;
                case 21:
                    dir = "SSW";
                    break;
                case 22:
                    dir = "SSW";
                    break;
                case 23:
                    dir = "S";
                    break;
                case 24:
                    dir = "S";
                    break;
                case 25:
                    dir = "SSE";
                    break;
                case 26:
                    dir = "SSE";
                    break;
                case 27:
                    dir = "SE";
                    break;
                case 28:
                    dir = "SE";
                    break;
                case 29:
                    dir = "ESE";
                    break;
                case 30:
                    dir = "ESE";
                    break;
                case 31:
                    dir = "E";
                    break;
            }

        }
        return dir;
    }
}
