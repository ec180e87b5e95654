package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Static class to handle data in de Datascherm-dialogen.
 */
public class DataschermFunctions {

    
    /**
     * Check if the direct superclass of an object has the specified name.
     * @param obj the object to check
     * @param sCompareSuperClass the simple classname to check as parent
     * @return true if the simple name of the superclass of obj equals
     * the specified name (case-insensitive).
     */
    public static boolean isSuperClass(Object obj, String sCompareSuperClass) {
        // The leading dot gives lastIndexOf a separator even for a class without a package: "Foo"
        // becomes ".Foo", leaving "Foo". A null obj throws NullPointerException.
        String sSuperClassName = "." + obj.getClass().getSuperclass().getName();
        String sObjectSuperClass = sSuperClassName.substring(sSuperClassName.lastIndexOf(".") + 1);
        return sObjectSuperClass.equalsIgnoreCase(sCompareSuperClass);
    }

    /**
     * Fill a JComboBox with entries for
     * each datascreen.
     *
     * @param jcb a ComboBox to fill with the list of datascreens
     * @param selectedId the datascreen to set as selected.
     * @param bNA whether an 'N/A' should be added to the list or not
     */
    public static void buildDatascreenComboBox(javax.swing.JComboBox jcb, int selectedId, boolean bNA) {

        // Items are appended, so any items already in jcb are kept.
        ArrayList<DataScreenObject> dsoList = new ArrayList<DataScreenObject>();

        if (bNA) {
            dsoList.add(new DataScreenObject(-1, "N/A", "N/A"));
        }
        dsoList.add(new DataScreenObject(-2, "HOME", "HOME (webserver)"));
        dsoList.add(new DataScreenObject(-3, "DIMMING", "DIMMING (webserver)"));
        dsoList.add(new DataScreenObject(-4, "SIGNOUT", "SIGNOUT (webserver)"));

        for (int i = 0; i < KlokPanelManager.getPanels().size(); i++) {
            LayerKlokkenPaneel lkp = KlokPanelManager.getPanels().get(i);
            if (lkp.getPanelType() == DataschermenAndServerFunctions.DataschermType.TYPE_TABLET) {
                // Tablet panels get the profile name as a prefix on the display title, so after
                // sorting they are grouped per profile.
                dsoList.add(new DataScreenObject(lkp.getId(), lkp.getTitle(), "[" + lkp.getProfileName() + "] " + lkp.getTitle()));
           } else {
                dsoList.add(new DataScreenObject(lkp.getId(), lkp.getTitle(), lkp.getTitle()));
            }
        }

        try {
            // If sorting throws, the list keeps its insertion order and only a message is printed.
            Collections.sort(dsoList);
        } catch (Exception ex) {
            System.err.println("Exception when sorting dsoList!");
        }

        for (DataScreenObject dso : dsoList) {
            jcb.addItem(dso);
        }

        for (DataScreenObject dso : dsoList) {
            // Selects the first entry with this id. With no match, no selection is made here.
            if (dso.id == selectedId) {
                jcb.setSelectedItem(dso);
                break;
            }
        }
    }

    /**
     * Get a datascreenname from a JCombo object.
     * @param jcb the JCombo box to get the selected datascreen name from.
     * @return the selected datascreenname (or empty when N/A or nothing is selected).
     */
    public static String getItemDatascreenComboBox(javax.swing.JComboBox jcb) {
        DataScreenObject dso = (DataScreenObject) jcb.getSelectedItem();
        String s = dso == null ? "" : dso.title;
        if (s.equals("N/A")) {
            s = "";
        }
        return s;
    }
}
