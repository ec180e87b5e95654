/*
 * A check-box menu item that orders items by their label text, using case-sensitive String
 * comparison.
 */
package com.ralnemex.netwerk.general;

import javax.swing.JCheckBoxMenuItem;

public class SortableJCheckBoxMenuItem extends JCheckBoxMenuItem implements Comparable {
    public SortableJCheckBoxMenuItem(String s) {
        super(s);
    }

    public int compareTo(Object o) {

        // A null argument or null label counts as less.
        if ((o == null) || (this.getText() == null)) {
            return -1;
        }

        return this.getText().compareTo(((SortableJCheckBoxMenuItem)o).getText());
    }
}
