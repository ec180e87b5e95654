// Stand-in for OpenMap's OMText (small working replacement written from the project's callers).
package com.bbn.openmap.omGraphics;

import com.bbn.openmap.proj.Projection;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

/** A text whose baseline starts at a lat/lon point (JUSTIFY_LEFT, the only justification the project passes). */
public class OMText extends OMGraphic {
    public static final int JUSTIFY_LEFT = 0;

    protected float lat, lon;
    protected String data;
    protected int justify;
    protected Font font = new Font("SansSerif", Font.PLAIN, 12);
    protected transient Point anchor;

    public OMText(float lat, float lon, String data, int justify) {
        this.lat = lat;
        this.lon = lon;
        this.data = data;
        this.justify = justify;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    @Override
    public boolean generate(Projection proj) {
        anchor = proj.forward(lat, lon);
        return true;
    }

    @Override
    public void render(Graphics g) {
        if (anchor == null || data == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.setFont(font);
        g2.setPaint(linePaint != null ? linePaint : java.awt.Color.black);
        g2.drawString(data, anchor.x, anchor.y);
    }
}
