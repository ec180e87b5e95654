/*
 * Queries the chart library for map objects around a clicked point and, when Navionics popups are
 * enabled and the current map type is 2, opens one detail dialog for the first object found.
 * showNavionicsPopup passes the current time and the start of the selected day as epoch seconds to
 * NavionicsManager3.GetMapObjects. It then picks a tide graph, a current graph or a plain info
 * dialog depending on what the object carries, and hands any received container back to
 * CleanUpMapObjects. The boolean result tells the caller whether a popup was opened and stays
 * false on any exception.
 */
package com.ralnemex.netwerk.service.navigatie.gui.popups;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsInterface3;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsManager3;
import com.ralnemex.netwerk.service.stroming3.current.CurrentGraphDialog;
import com.ralnemex.netwerk.service.stroming3.data.DataContainer;
import com.ralnemex.netwerk.service.stroming3.tide.TideGraphDialog;
import com.sun.jna.NativeLong;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.nio.charset.Charset;
import java.time.Instant;
import java.util.Date;

import javax.swing.JTextArea;

public class NavionicsPopup {

    public NavionicsPopup(){
        init();
    }
    
    private void init(){
    }
    
   /**
     * 
     * @param e
     * @param p
     * @param wd
     * @param ht
     * @param radiusInPixels
     */
    public boolean showNavionicsPopup(MouseEvent e, Point p, int wd, int ht, int radiusInPixels){
        boolean bPopupIsUsed = false;
        NavionicsInterface3.YCMapObjectContainer.ByValue container = null;
        
        try {
            Date d = DataContainer.getInstance().calendarStartOfSelectedDay.getTime();
            long epochDay = d.getTime();
                Long epochNow = Instant.now().getEpochSecond();
                NativeLong nlNow = new NativeLong(epochNow);
                
                // GetMapObjects takes epoch seconds as native longs, while Date.getTime() gives
                // milliseconds, so a day start of 1,700,000,000,000 ms becomes 1,700,000,000 s.
                Long epochDayStart = epochDay / 1000;
                NativeLong nlDay = new NativeLong(epochDayStart);

                container = NavionicsManager3.getInstance().GetMapObjects(p.x, p.y, wd, ht, 32, 1, nlNow, nlDay);
                // The container can be non-null here even when the popup setting is off; it is
                // still freed in the finally block.
                if (container == null || container.ycMapObjects == null || NavigatieSettings.getInstance().isNavionicsPopupEnabled() == false){
                    // Nothing to do.
                }
                else{
                    if (NavigatieSettings.getInstance().getCurrentMapType() == 2){    // The popups will only be shown for navionics maps.
                        // Converts the native array into numObjects Java structures; only the
                        // first one is used below.
                        NavionicsInterface3.YCMapObject[] mapObjects = (NavionicsInterface3.YCMapObject[])container.ycMapObjects.toArray(container.numObjects);

                        int fontSize = 14;
                        Font f = new Font("Segoe UI Semibold", Font.PLAIN, fontSize);

                        int y = 0;       // Position of the text.

                        // Marks the first object's position as the active Navionics object before
                        // any dialog is shown.
                        NavionicsManager3.getInstance().setActiveNavionicsObject(new double[]{mapObjects[0].lon, mapObjects[0].lat});
                        String sName = new String(mapObjects[0].name.getBytes(), Charset.forName("UTF-8"));
                    y = addText(f, sName, y);
                        
                        // Description
                        if (mapObjects[0].description != null){
                            String sDesc = new String(mapObjects[0].description.getBytes(), Charset.forName("UTF-8"));                            
                            y = addText(f, sDesc, y);
                        }

                        // Tide data takes precedence, so an object with both tide and current
                        // entries gets only the tide graph.
                        if (mapObjects[0].numTideObjects > 0){
                            TideGraphDialog dlg = new TideGraphDialog(DataFactory.getInstance().getParentFrame(), mapObjects[0]);
                            dlg.setLocation(Utils.getPopupLocation(e, dlg));
                            dlg.setVisible(true);
                        }
                        else{
                            if (mapObjects[0].numCurrentObjects > 0){
                                CurrentGraphDialog dlg = new CurrentGraphDialog(DataFactory.getInstance().getParentFrame(), mapObjects[0]);
                                dlg.setLocation(Utils.getPopupLocation(e, dlg));
                                dlg.setVisible(true);
                            }
                            else{
                                NavionicsPopupDialog dlg = new NavionicsPopupDialog(DataFactory.getInstance().getParentFrame(), mapObjects[0]);
                                dlg.setLocation(Utils.getPopupLocation(e, dlg));
                                dlg.setVisible(true);
                            }
                        }
                        bPopupIsUsed = true;
                    }
                }
        } 
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            // Runs after success, after disabled popups and after exceptions, so each container
            // obtained from GetMapObjects goes back to the manager.
            if (container != null){
                NavionicsManager3.getInstance().CleanUpMapObjects(container);
            }
        }
        return bPopupIsUsed;
    }

    /**
     * 
     * @param f
     * @param s
     * @param y 
     */
    public int addText(Font f, String s, int y){
        // Fixed text width of 450 pixels; long lines wrap at word boundaries within it.
        int w = 450;
 
        // Description
        JTextArea labelDesc = new JTextArea(s);
        labelDesc.setOpaque(false);
        labelDesc.setEditable(false);
        labelDesc.setFont(f);
        labelDesc.setRows(5);
        labelDesc.setLineWrap(true);
        labelDesc.setWrapStyleWord(true);
        labelDesc.setMaximumSize(new Dimension(w, 1024));
        // Each line gets 1.5 times the font size, truncated, and getLineCount counts lines split
        // by line breaks: at 14 points a line is 21 pixels, so a three-line text is 63 high and
        // the returned y advances by 63.
        int h = (int)(f.getSize() * 1.5 ) * labelDesc.getLineCount();
        labelDesc.setBounds(0, y, w, h);

        y += h;

        return y;
    }
}
