package com.ralnemex.netwerk.gui;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Reports a click when the release lands within margin pixels of the press but not on it. AWT
 * normally reports no click once the pointer moves between press and release.
 */
public class MouseListenerMargin extends MouseAdapter {

    protected Point presLoc = null; // Last mouse location & margin
    protected int margin = 6;           // for detecting a mouse click

    public MouseListenerMargin() {
    }

    public MouseListenerMargin(int margin) {
        this.margin = margin;
    }

    // Handle mouse release -- fire mouse click if released near, but not at, the pressed point
    @Override
    public void mouseReleased(MouseEvent me) {

        Point p = me.getPoint();

        // If present point is close to pressed point, then produce click.
        if (presLoc != null
                && !p.equals(presLoc)
                && (p.x + margin >= presLoc.x) && (p.x - margin <= presLoc.x)
                && (p.y + margin >= presLoc.y) && (p.y - margin <= presLoc.y)) {

            // The synthesized event keeps the release's ID and uses the press location.
            MouseEvent tmp = new MouseEvent(me.getComponent(), me.getID(), me.getWhen(),
                    me.getModifiers(), presLoc.x, presLoc.y, me.getClickCount(), me.isPopupTrigger());
            mouseClicked(tmp);
        }
        // Cleared so that a release without a matching press never produces a click.
        presLoc = null;
    }

    @Override
    public void mousePressed(MouseEvent me) {

        presLoc = me.getPoint(); // save press location

    }
}
