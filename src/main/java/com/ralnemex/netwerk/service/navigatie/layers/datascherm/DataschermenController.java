/*
 * Holds one shared controller, created on first use by getInstance, that passes skin, font, colour
 * and position changes on to every panel held by KlokPanelManager. update notifies property-change
 * listeners registered on this component under DATASCHERMEN_UPDATE.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinObject;

import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * Controller die skin-, font- en positie-instellingen doorgeeft aan alle datascherm panelen.
 */
public class DataschermenController extends JComponent implements Serializable {

    static final long serialVersionUID = -268294024694029461L;
    
    public static final String DATASCHERMEN_UPDATE = "DATASCHERMEN_UPDATE";
    public static final String DATASCHERMEN_NIEUW_PANEEL = "DATASCHERMEN_NIEUW_PANEEL";
    public static final String DATASCHERMEN_NIEUW_NAVIGATIE = "DATASCHERMEN_NIEUW_NAVIGATIE";
    public static final String DATASCHERMEN_NIEUW_MOTOR = "DATASCHERMEN_NIEUW_MOTOR";
    public static final String DATASCHERMEN_NIEUW_CAMERA = "DATASCHERMEN_NIEUW_CAMERA";
    public static final String DATASCHERMEN_NIEUW_NAVBUTTONS = "DATASCHERMEN_NIEUW_NAVBUTTONS";
    public static final String DATASCHERMEN_NIEUW_ELEKTRISCHVAREN = "DATASCHERMEN_NIEUW_ELEKTRISCHVAREN";
    public static final String DATASCHERMEN_NIEUW_JETTEN = "DATASCHERMEN_NIEUW_JETTEN";
    public static final String DATASCHERMEN_NIEUW_JETTEN2_P1 = "DATASCHERMEN_NIEUW_JETTEN2_P1";
    public static final String DATASCHERMEN_NIEUW_JETTEN2_P2 = "DATASCHERMEN_NIEUW_JETTEN2_P2";
        
    public static final String DATASCHERMEN_TABLET_NIEUW_PANEEL = "DATASCHERMEN_TABLET_NIEUW_PANEEL";
    
 
    private static DataschermenController _instance = null;

    protected static ArrayList<LayerKlokkenPaneel> dataSchermen = new ArrayList<LayerKlokkenPaneel>();

    /**
     * Voeg een nieuw paneel toe.
     *
     * @return LayerKlokkenPaneel
     */
    public LayerKlokkenPaneel addNewPaneel() {
        return null;
    }
    
    /**
     * JComponent only fires an int property change when the old and new values differ, so passing
     * two different numbers makes every call reach the listeners.
     */
    public void update() {
        this.firePropertyChange(DATASCHERMEN_UPDATE, 9, -1);
    }


    /**
     * The first call creates the instance through load, and every later call returns that same
     * object.
     */
    public static DataschermenController getInstance() {

        if (_instance == null) {
            load();
        }
        return _instance;
    }

    private static void load() {

        _instance = new DataschermenController();
    }
    
    
    /**
     * This and the two setters below do nothing when KlokPanelManager returns null or an empty
     * list of panels; otherwise they apply the value to each panel in list order.
     */
    public void setSkin(SkinObject skinObject) {
        if (KlokPanelManager.getInstance().getPanels() != null && !KlokPanelManager.getInstance().getPanels().isEmpty()) {
            for (LayerKlokkenPaneel panel : KlokPanelManager.getInstance().getPanels()) {
                 panel.setSkin(skinObject);
            }
        }
    }
    
    public void setFontFamily(String primaryFontName, String secondaryFontName) {
        if (KlokPanelManager.getInstance().getPanels() != null && !KlokPanelManager.getInstance().getPanels().isEmpty()) {
            for (LayerKlokkenPaneel panel : KlokPanelManager.getInstance().getPanels()) {
                 panel.setFontFamily(primaryFontName, secondaryFontName);
            }
        }
    }    
    
    public void setSkinColors(SkinColors skinColors) {
        if (KlokPanelManager.getInstance().getPanels() != null && !KlokPanelManager.getInstance().getPanels().isEmpty()) {
            for (LayerKlokkenPaneel panel : KlokPanelManager.getInstance().getPanels()) {
                 panel.setSkinColors(skinColors);
            }
        }
    }  
    
     /**
      * Moves every panel to 0,0 and then calls queuedSave once, after all of them have moved; with
      * no panels it returns before saving anything.
      */
     public void resetDataschermenPosities() {
        if (KlokPanelManager.getInstance().getPanels() == null || KlokPanelManager.getInstance().getPanels().size() == 0) {
             return;
        }
        for (LayerKlokkenPaneel panel : KlokPanelManager.getInstance().getPanels()) {
             panel.setPanelLocation(0, 0);         
        }                       
        KlokPanelManager.getInstance().queuedSave();
    }
}
