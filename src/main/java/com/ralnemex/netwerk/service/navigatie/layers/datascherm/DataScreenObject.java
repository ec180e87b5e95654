package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

/**
 * POJO class to store a datascreen-item
 */
public class DataScreenObject implements Comparable<DataScreenObject> {

    public int id;
    public String displayTitle;
    public String title;

    /**
     * Constructor of the DataScreenObject
     *
     * @param _id the id of this datascreen
     * @param _title the title of this datascreen
     * @param _displayTitle the title shown for this datascreen
     */
    DataScreenObject(int _id, String _title, String _displayTitle) {
        id = _id;
        displayTitle = _displayTitle;
        title = _title;
    }

    /**
     * Overrides the toString method
     *
     * @return the display title
     */
    public String toString() {
        return displayTitle;
    }

    /**
     * When both id's are positive and the display titles differ, the items
     * are sorted on display title; otherwise they are sorted on id.
     * @param o the DataScreenObject to check
     * @return a negative number when this object is first in the sorted list,
     * and positive when the checked object is first in the sorted list.
     */
    @Override
    public int compareTo(DataScreenObject o) {
        int titleComp = displayTitle.compareTo(o.displayTitle);
        int idcomp = (id <= o.id ? -1 : 1);

        // Negative ids are the fixed entries. They sort by id, smallest first, and before every
        // positive id: -4, -3, -2, -1, then the panels by display title, and equal titles by id.
        if (id > 0 && o.id > 0) {
            if (titleComp != 0) {
                return titleComp;
            }
        }
        return idcomp;
    }
}
