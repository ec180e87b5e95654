/*
 * Renders a polar chart of speeds against angles onto a Swing panel from the values held in a
 * PolarObject. paint lets JPanel paint first and then calls paintPolar. paintPolar clears the area
 * to white, takes a top scale value from the object's 20 kt figures through getMaxVal, draws the
 * optional radial lines, angle labels and speed rings, then passes to paintPolarObject to plot one
 * coloured curve per enabled flag, and finally writes the three identity strings. Each plotted
 * radius is a stored value run through getValue (3600 divided by it) and then scaled to pixels.
 * All geometry shares one origin on the left edge at half the height. The boolean setters only
 * change fields, so the caller must trigger a repaint.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Arrays;

import javax.swing.JPanel;

/**
 * Keeps its own fixed drawing size in WIDTH and HEIGHT instead of the size a layout assigns. Every
 * coordinate below is computed from those fields and from HALF_HEIGHT.
 */
public class PolarPanel extends JPanel {

    /**
     * Each curve vertex gets a 5 by 5 pixel dot, and these sizes are passed straight to fillOval.
     */
    private final static int POINT_HEIGHT  = 5;
    private final static int POINT_WIDTH   = 5;
    
    /**
     * Integer division makes both offsets 2, so fillOval at (x - 2, y - 2) with size 5 centres the
     * dot on the vertex where the connecting lines meet.
     */
    private final static int POINT_OFFSET_X = POINT_WIDTH / 2;
    private final static int POINT_OFFSET_Y = POINT_HEIGHT / 2;
    
    
    /**
     * Shared text helper for every label in paintPolar. Its formatter and alignment are set again
     * at the start of each paint, so changes made through this public field from outside last only
     * until the next repaint.
     */
    public TextDrawManager tdm = new TextDrawManager();
    
    /**
     * Public and mutable. getWidth returns this value, the 90 degree overlay line runs out to it,
     * and the identity text starts at WIDTH minus 125.
     */
    public int    WIDTH    = 250;
    /**
     * Total drawing height. The polar origin sits at HEIGHT/2, so curves and rings can extend
     * HEIGHT/2 pixels above and below it.
     */
    public int    HEIGHT   = 500;
    /**
     * Must stay equal to HEIGHT / 2. The drawing code uses HALF_HEIGHT and HEIGHT/2
     * interchangeably as the y of the origin, and HALF_HEIGHT is the pixel radius for TOP_VAL.
     * Only the sizing constructor recomputes it, so assigning HEIGHT directly puts the two out of
     * step.
     */
    public int    HALF_HEIGHT = HEIGHT / 2;
    
    
    /**
     * Source of every speed and angle that is drawn. While it is null, paintPolar leaves the panel
     * plain white and skips the overlay, the curves and the text.
     */
    PolarObject po = null;
    
    /**
     * The three identity strings are drawn on every paint with data, in 20 pixel rows: the number
     * in row 0, the type in row 1 (y = 20) and the name in row 2 (y = 40).
     */
    private String shipName = "";
    private String shipType = "";
    private String zeilNumber = "";
    
    /**
     * Gates only the degree labels beside the radial lines. The ring speed labels follow
     * drawoverlay instead, and the identity text is not gated at all.
     */
    private boolean drawinfo = true;
    /**
     * One flag per curve block in paintPolarObject, matching the suffix of the getters that block
     * reads. All start enabled.
     */
    private boolean draw06kts = true;
    private boolean draw08kts = true;
    private boolean draw10kts = true;
    private boolean draw12kts = true;
    private boolean draw14kts = true;
    private boolean draw16kts = true;
    private boolean draw20kts = true;
    
    /**
     * Gates the radial angle lines, the grey speed rings and the speed labels on those rings.
     */
    private boolean drawoverlay = true;
    
    /**
     * Only stores the value. Like every setter here except setPolarObject, it does not call
     * repaint, so the new text appears on the next paint.
     */
    public void setShipName(String _sName) {
        shipName = _sName;
    }
    
    public void setShipType(String _sType) {
        shipType = _sType;
    }
    
    public void setZeilNumber(String _zNumb) {
        zeilNumber = _zNumb;
    }
    
    /**
     * Each curve setter takes effect on the next paint. Turning a flag off skips that block
     * entirely, including its getter calls.
     */
    public void setDraw06ktLine(boolean b) {
        draw06kts = b;
    }
    public void setDraw08ktLine(boolean b) {
        draw08kts = b;
    }
    public void setDraw10ktLine(boolean b) {
        draw10kts = b;
    }
    public void setDraw12ktLine(boolean b) {
        draw12kts = b;
    }
    public void setDraw14ktLine(boolean b) {
        draw14kts = b;
    }
    public void setDraw16ktLine(boolean b) {
        draw16kts = b;
    }
    public void setDraw20ktLine(boolean b) {
        draw20kts = b;
    }
    
    /**
     * Hides or shows the angle labels from the next paint onward.
     */
    public void setDrawInfo(boolean b) {
        drawinfo = b;
    }
    
    /**
     * Hides or shows the radial lines and the rings, together with the ring labels, from the next
     * paint onward.
     */
    public void setDrawOverlay(boolean b) {
        drawoverlay = b;
    }
    
    
    /**
     * Uses the default 250 by 500 size, so HALF_HEIGHT stays 250. po may be null and can be
     * supplied later through setPolarObject.
     */
    public PolarPanel(PolarObject po) {
        super();
        this.po = po;
    }
    
    /**
     * Sets the drawing size and recomputes HALF_HEIGHT, so an odd height such as 501 gives 250.
     * The chart reaches up to HALF_HEIGHT pixels right of the left edge, so a width below HEIGHT/2
     * cuts off its right side.
     */
    public PolarPanel(PolarObject po, int _WIDTH, int _HEIGHT) {
        super();
        WIDTH   = _WIDTH;
        HEIGHT  = _HEIGHT;
        HALF_HEIGHT = HEIGHT / 2;
        
        this.po = po;
    }   
    
    /**
     * Overrides the component size query, so every caller of getWidth on this panel gets WIDTH
     * instead of the width set by a layout or setBounds. getHeight below does the same for HEIGHT.
     */
    public int getWidth() {
        return WIDTH;
    }
    
    public int getHeight() {
        return HEIGHT;
    }
    
    /**
     * Replaces the data and repaints only for a non-null object. Passing null keeps the old
     * picture until some other repaint happens, and that repaint then shows a blank white area.
     */
    public void setPolarObject(PolarObject _po) {
    	po = _po;
    	if (po != null) {
    		repaint();
    	}
    }

    /**
     * Draws the chart in a fixed order so later layers cover earlier ones: background, radial
     * lines and their labels, rings, curves, then the identity text. Ring spacing and curve radii
     * are both derived from TOP_VAL, so the ring labels read in the same units as the curves.
     */
    private void paintPolar(Graphics2D g) {
        
        // Set on every paint because tdm is public. These settings then hold for all the angle,
        // ring and identity labels below.
        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
        tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
        
        // nu eerst een witte background:
        g.setColor(Color.WHITE);
        // Filled before the null check, so a panel without data still clears to white rather than
        // keeping old pixels.
        g.fillRect(0, 0, getWidth() , getHeight());
        
        if (po == null) {
            return;
        }
        
        // bepaal de max snelheid uit het object, op basis van de 20 knoop
        int LOW_VAL = 2;
        // getMaxVal always returns an even number from 10 to 20. It is the speed drawn HALF_HEIGHT
        // pixels from the origin, and it is also the label on the outermost ring.
        int TOP_VAL = getMaxVal(po);
        
        // Example: TOP_VAL 14 gives hops = (14 - 2) / 2 = 6. The ring loop below draws hops + 1 =
        // 7 rings labelled 2 to 14 in steps of 2.
        int hops = (TOP_VAL - LOW_VAL) / 2; // delen lijntjes, +1 voor de buitenkant
        // Pixel gap between rings, truncated by integer division. With HALF_HEIGHT 250 and 7 rings
        // it is 250 / 7 = 35.
        int hopInterval = HALF_HEIGHT / (hops+1); // +1, want we willen ook de buitenkant schrijven
        // The expression reduces to hopInterval * (hops + 1), the radius of the outermost ring,
        // which is 35 * 7 = 245 in the example. Every radial line except the 90 degree one ends at
        // this radius.
        int HALF_SIZE = -(hopInterval * (hops+1))
                        +(hopInterval * (hops+1)) *2;
        
        g.setColor(Color.BLACK);
        
        // Each labelled angle is drawn at 90 minus it in math orientation, with y flipped for the
        // screen. So the 15 degree line uses 75, 0 would point straight up, 90 points right along
        // the origin row and 180 points straight down. An end point is (r cos a, HEIGHT/2 - r sin
        // a).
        if (drawoverlay) {
            // OVERLAY tbv hoeken etc
            g.drawLine(0,HEIGHT/2,(int)(HALF_SIZE*Math.cos(Math.toRadians(75))),HEIGHT/2-(int)(HALF_SIZE*Math.sin(Math.toRadians(75))));
        }
        
        
        // Labels for the upper angles sit 10 pixels above the end of their line.
        if (drawinfo) {
            tdm.drawText(g,"15\u00b0", (int)(HALF_SIZE*Math.cos(Math.toRadians(75))),HEIGHT/2-(int)(HALF_SIZE*Math.sin(Math.toRadians(75)))-10,8,12);
        }
        
        if (drawoverlay) {
            // The 30 degree line uses math angle 60, so with HALF_SIZE 245 and height 500 it ends
            // at ((int)(245 * 0.5), 250 - (int)(245 * 0.866)) = (122, 38).
            g.drawLine(0,HEIGHT/2,(int)(HALF_SIZE*Math.cos(Math.toRadians(60))),HEIGHT/2-(int)(HALF_SIZE*Math.sin(Math.toRadians(60))));
        }
        
        if (drawinfo) {
            tdm.drawText(g,"30\u00b0", (int)(HALF_SIZE*Math.cos(Math.toRadians(60))),HEIGHT/2-(int)(HALF_SIZE*Math.sin(Math.toRadians(60)))-10,8,12);
        }

        if (drawoverlay) {
            // At 45 the cosine and sine are equal, so the line ends at (173, 250 - 173 = 77) with
            // HALF_SIZE 245.
            g.drawLine(0,HEIGHT/2,(int)(HALF_SIZE*Math.cos(Math.toRadians(45))),HEIGHT/2-(int)(HALF_SIZE*Math.sin(Math.toRadians(45))));
        }
        
        if (drawinfo) {
            tdm.drawText(g,"45\u00b0", (int)(HALF_SIZE*Math.cos(Math.toRadians(45))),HEIGHT/2-(int)(HALF_SIZE*Math.sin(Math.toRadians(45)))-10,8,12);
        }

        if (drawoverlay) {
            g.drawLine(0,HEIGHT/2,(int)(HALF_SIZE*Math.cos(Math.toRadians(30))),HEIGHT/2-(int)(HALF_SIZE*Math.sin(Math.toRadians(30))));
        }
        
        if (drawinfo) {        
            tdm.drawText(g,"60\u00b0", (int)(HALF_SIZE*Math.cos(Math.toRadians(30))),HEIGHT/2-(int)(HALF_SIZE*Math.sin(Math.toRadians(30)))-10,8,12);
        }

        if (drawoverlay) {
            g.drawLine(0,HEIGHT/2,(int)(HALF_SIZE*Math.cos(Math.toRadians(15))),HEIGHT/2-(int)(HALF_SIZE*Math.sin(Math.toRadians(15))));
        }
        
        if (drawinfo) {
            // The 75 degree line lies close to the origin row, so its label is lifted 15 pixels
            // instead of 10.
            tdm.drawText(g,"75\u00b0", (int)(HALF_SIZE*Math.cos(Math.toRadians(15))),HEIGHT/2-(int)(HALF_SIZE*Math.sin(Math.toRadians(15)))-15,8,12);
        }
        
        if (drawoverlay) {
            // The 90 degree line runs the full WIDTH along the origin row rather than stopping at
            // HALF_SIZE.
            g.drawLine(0,HEIGHT/2,WIDTH,HEIGHT/2);
        }
        
        if (drawinfo) {
            // cos 0 is 1 and sin 0 is 0, so this label lands at (HALF_SIZE - 15, HEIGHT/2 + 15),
            // just inside the outer ring and below the horizontal line.
            tdm.drawText(g,"90\u00b0", (int)(HALF_SIZE*Math.cos(Math.toRadians(0)))-15,HEIGHT/2-(int)(HALF_SIZE*Math.sin(Math.toRadians(0)))+15,8,12);
        }
        
        if (drawoverlay) {
            // Angles past 90 use negative math angles. 110 becomes -20, so the sine is negative
            // and the line end falls below the origin row.
            g.drawLine(0,HEIGHT/2,(int)(HALF_SIZE*Math.cos(Math.toRadians(-20))),HEIGHT/2-(int)(HALF_SIZE*Math.sin(Math.toRadians(-20))));
        }
        
        if (drawinfo) {
            // Labels below the origin row are shifted 5 pixels right and 5 pixels down, away from
            // the line end.
            tdm.drawText(g,"110\u00b0", (int)(HALF_SIZE*Math.cos(Math.toRadians(-20)))+5,HEIGHT/2-(int)(HALF_SIZE*Math.sin(Math.toRadians(-20)))+5,8,12);
        }
        
        if (drawoverlay) {
            g.drawLine(0,HEIGHT/2,(int)(HALF_SIZE*Math.cos(Math.toRadians(-30))),HEIGHT/2-(int)(HALF_SIZE*Math.sin(Math.toRadians(-30))));
        }
        
        if (drawinfo) {
            tdm.drawText(g,"120\u00b0", (int)(HALF_SIZE*Math.cos(Math.toRadians(-30)))+5,HEIGHT/2-(int)(HALF_SIZE*Math.sin(Math.toRadians(-30)))+5,8,12);
        }
        
        if (drawoverlay) {
            // 135 maps to -45, so y = 250 - (int)(-173.2) = 250 + 173 = 423. The line ends at
            // (173, 423) with HALF_SIZE 245.
            g.drawLine(0,HEIGHT/2,(int)(HALF_SIZE*Math.cos(Math.toRadians(-45))),HEIGHT/2-(int)(HALF_SIZE*Math.sin(Math.toRadians(-45))));
        }
        
        if (drawinfo) {
            tdm.drawText(g,"135\u00b0", (int)(HALF_SIZE*Math.cos(Math.toRadians(-45)))+5,HEIGHT/2-(int)(HALF_SIZE*Math.sin(Math.toRadians(-45)))+5,8,12);
        }
        
        if (drawoverlay) {
            g.drawLine(0,HEIGHT/2,(int)(HALF_SIZE*Math.cos(Math.toRadians(-60))),HEIGHT/2-(int)(HALF_SIZE*Math.sin(Math.toRadians(-60))));
        }
        
        if (drawinfo) {
            // The 150 degree label only moves down and gets no x shift.
            tdm.drawText(g,"150\u00b0", (int)(HALF_SIZE*Math.cos(Math.toRadians(-60))),HEIGHT/2-(int)(HALF_SIZE*Math.sin(Math.toRadians(-60)))+5,8,12);
        }
        
        // eventueel een opdeling:
        if (drawoverlay) {
            // per stap een cirkel met de bijbehorende snelheid
            for (int hop=1;hop<=hops+1;hop++) {
                    
                // Rings run from hop 1 to hops + 1, so the last ring is at HALF_SIZE and carries
                // the TOP_VAL label. The colour is switched to grey for each ring and back to
                // black for its label.
                g.setColor(Color.LIGHT_GRAY);
                // Bounding box of a circle of radius hopInterval * hop centred on (0, HEIGHT/2).
                // Its left half lies at negative x, so only the right half shows. Hop 3 with
                // interval 35 and height 500 gives drawOval(-105, 145, 210, 210).
                g.drawOval(-(hopInterval*hop), (HEIGHT/2)-(hopInterval*hop), (hopInterval*hop*2), (hopInterval*hop*2));
                g.setColor(Color.BLACK);
                // The label value is hop * 2, placed 11 pixels left of and above the point where
                // the ring crosses the origin row. For hop 3 that is "6" at (94, 239).
                tdm.drawText(g,Integer.toString(hop*2), (hopInterval*hop)-11, (HEIGHT/2)-11,8,12);
            }
        }
        
        // Curves are drawn after the overlay, so they cover the grey rings and the black lines.
        paintPolarObject(g,po,LOW_VAL,TOP_VAL);
        
        // tekst
        g.setColor(Color.BLACK);
        // The identity block is 125 pixels wide and flush with the right edge at WIDTH, in 20
        // pixel rows.
        int tekstWidth = 125;
        int rowHeight = 20;
        
        tdm.drawText(g,shipType,WIDTH-tekstWidth,1*rowHeight,tekstWidth,rowHeight);
        tdm.drawText(g,shipName,WIDTH-tekstWidth,2*rowHeight,tekstWidth,rowHeight);
        // The number goes in row 0 at y = 0, above the type and the name.
        tdm.drawText(g,zeilNumber,WIDTH-tekstWidth,0*rowHeight,tekstWidth,rowHeight);

    }
    
    /**
     * Turns a stored value into the plotted speed as 3600 / d, so 600 gives 6.0 and 450 gives 8.0.
     * A smaller input gives a larger result. Because d is a double, an input of 0 yields Infinity
     * rather than an exception.
     */
    private double getValue(double d) {
        
        return 3600/d;
        //6.0 -> 600
        
    }

    /**
     * Picks the chart's top speed from the eight fixed-angle 20 kt values only, leaving out the
     * vmg and run values. The result is the smallest even number above the fastest converted
     * value, kept within 10 to 20.
     */
    private int getMaxVal(PolarObject po) {
        // bepaal de max waarde:  delen door 2
        double b[] =  new double[8];
        b[0]=po.getTws_52_20kt();
        b[1]=po.getTws_60_20kt();
        b[2]=po.getTws_75_20kt();
        b[3]=po.getTws_90_20kt();
        b[4]=po.getTws_110_20kt();
        b[5]=po.getTws_120_20kt();
        b[6]=po.getTws_135_20kt();
        b[7]=po.getTws_150_20kt();
        // An ascending sort puts the smallest stored value in b[0]. Because getValue is 3600 / d,
        // for positive values that is the largest speed of the eight.
        Arrays.sort(b);
        
        // huidige maxWaarde
        
        int mxW = 20;
        
        // Steps down by 2 while the next lower candidate is still above that speed. Example, speed
        // 13: 18 > 13 gives 18, 16 > 13 gives 16, 14 > 13 gives 14, 12 > 13 fails, so the result
        // is 14. A speed of exactly 14 stops at 16, and any speed of 18 or more keeps 20.
        while  (mxW-2 > getValue(b[0]))      {
            mxW-=2;
            
            // Floor for the scale: without this early return a top speed of 7 would stop at 8, but
            // here it yields 10.
            if (mxW == 10) {
                return 10;
            }
        }
        
        return mxW;
    }
    
    /**
     * For each enabled flag, draws ten vertices joined in order, with the same angle mapping as
     * the overlay. The curve starts at the angle returned by the ua getter, runs through 52, 60,
     * 75, 90, 110, 120, 135 and 150 degrees, and ends at the run value at 180. Radius =
     * getValue(value) / TOP_VAL * HALF_HEIGHT, so a speed equal to TOP_VAL lands HALF_HEIGHT
     * pixels from the origin. Blocks run in order, so 20 kt is drawn on top.
     */
    private void paintPolarObject(Graphics2D g, PolarObject po, int LOW_VAL, int TOP_VAL) {
    	
    	// Default colour; each enabled block below replaces it before drawing anything.
    	g.setColor(Color.BLACK);
    	
        if (draw06kts) {
            // Every block sets its own fixed colour, so the block order decides only which curve
            // lies on top, not the colours.
            g.setColor(new Color(0,128,0));
            
            // All of this is double arithmetic. A stored 600 with TOP_VAL 14 and HALF_HEIGHT 250
            // gives 6.0 / 14 * 250, about 107.1 pixels.
            double a0 = getValue(po.getTws_vmg_6kt()) / TOP_VAL * HALF_HEIGHT;
            // The angles for these fixed values are written into the code below as 90 minus the
            // getter's angle: 52 becomes 38, 110 becomes -20.
            double a1 = getValue(po.getTws_52_6kt()) / TOP_VAL * HALF_HEIGHT;
            double a2 = getValue(po.getTws_60_6kt()) / TOP_VAL * HALF_HEIGHT;
            double a3 = getValue(po.getTws_75_6kt()) / TOP_VAL * HALF_HEIGHT;
            double a4 = getValue(po.getTws_90_6kt()) / TOP_VAL * HALF_HEIGHT;
            double a5 = getValue(po.getTws_110_6kt()) / TOP_VAL * HALF_HEIGHT;
            double a6 = getValue(po.getTws_120_6kt()) / TOP_VAL * HALF_HEIGHT;
            double a7 = getValue(po.getTws_135_6kt()) / TOP_VAL * HALF_HEIGHT;
            double a8 = getValue(po.getTws_150_6kt()) / TOP_VAL * HALF_HEIGHT;
            double a9 = getValue(po.getTws_run_vmg_6kt()) / TOP_VAL * HALF_HEIGHT;
            
            // The first vertex takes its angle from getTws_ua_6kt rather than a fixed number,
            // converted the same way as 90 minus it. Coordinates are cast to int after the trig,
            // which truncates toward zero.
            g.fillOval((int)(a0*Math.cos(Math.toRadians(90-po.getTws_ua_6kt())))-POINT_OFFSET_X, HALF_HEIGHT-(int)(a0*Math.sin(Math.toRadians(90-po.getTws_ua_6kt())))-POINT_OFFSET_Y, POINT_WIDTH, POINT_HEIGHT);
            // Each drawLine joins the current vertex to the next one, so the segments chain into
            // one open curve. The end points use the same expressions as the dots but without the
            // POINT offsets.
            g.drawLine((int)(a0*Math.cos(Math.toRadians(90-po.getTws_ua_6kt()))), HALF_HEIGHT-(int)(a0*Math.sin(Math.toRadians(90-po.getTws_ua_6kt()))),
                       (int)(a1*Math.cos(Math.toRadians(38))), HEIGHT/2-(int)(a1*Math.sin(Math.toRadians(38))));
                
            // Example: a1 = 100 gives x = (int)(100 * cos 38) = 78 and y = 250 - (int)(100 * sin
            // 38) = 250 - 61 = 189 at the default height, so this dot's top-left corner is (76,
            // 187).
            g.fillOval((int)(a1*Math.cos(Math.toRadians(38)))-POINT_OFFSET_X, HALF_HEIGHT-(int)(a1*Math.sin(Math.toRadians(38)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(a1*Math.cos(Math.toRadians(38))), HEIGHT/2-(int)(a1*Math.sin(Math.toRadians(38))),
                        (int)(a2*Math.cos(Math.toRadians(30))),HEIGHT/2-(int)(a2*Math.sin(Math.toRadians(30))));
                
            g.fillOval((int)(a2*Math.cos(Math.toRadians(30)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(a2*Math.sin(Math.toRadians(30)))-POINT_OFFSET_Y, POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(a2*Math.cos(Math.toRadians(30))),HEIGHT/2-(int)(a2*Math.sin(Math.toRadians(30))),
                        (int)(a3*Math.cos(Math.toRadians(15))), HEIGHT/2-(int)(a3*Math.sin(Math.toRadians(15))));
                
            g.fillOval((int)(a3*Math.cos(Math.toRadians(15)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(a3*Math.sin(Math.toRadians(15)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(a3*Math.cos(Math.toRadians(15))),HEIGHT/2-(int)(a3*Math.sin(Math.toRadians(15))),
                            (int)(a4*Math.cos(Math.toRadians(0))), HEIGHT/2-(int)(a4*Math.sin(Math.toRadians(0))));
                
            // At 90 degrees the math angle is 0, so the vertex sits on the origin row at x = a4,
            // which is 107 in the worked example.
            g.fillOval((int)(a4*Math.cos(Math.toRadians(0)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(a4*Math.sin(Math.toRadians(0)))-POINT_OFFSET_Y, POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(a4*Math.cos(Math.toRadians(0))),HEIGHT/2-(int)(a4*Math.sin(Math.toRadians(0))),
                            (int)(a5*Math.cos(Math.toRadians(-20))), HEIGHT/2-(int)(a5*Math.sin(Math.toRadians(-20))));
                
            // From 110 degrees onward the math angles are negative, which puts the vertices below
            // the origin row.
            g.fillOval((int)(a5*Math.cos(Math.toRadians(-20)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(a5*Math.sin(Math.toRadians(-20)))-POINT_OFFSET_Y, POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(a5*Math.cos(Math.toRadians(-20))),HEIGHT/2-(int)(a5*Math.sin(Math.toRadians(-20))),
                            (int)(a6*Math.cos(Math.toRadians(-30))), HEIGHT/2-(int)(a6*Math.sin(Math.toRadians(-30))));
                
            g.fillOval((int)(a6*Math.cos(Math.toRadians(-30)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(a6*Math.sin(Math.toRadians(-30)))-POINT_OFFSET_Y, POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(a6*Math.cos(Math.toRadians(-30))),HEIGHT/2-(int)(a6*Math.sin(Math.toRadians(-30))),
                            (int)(a7*Math.cos(Math.toRadians(-45))), HEIGHT/2-(int)(a7*Math.sin(Math.toRadians(-45))));
                
            g.fillOval((int)(a7*Math.cos(Math.toRadians(-45)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(a7*Math.sin(Math.toRadians(-45)))-POINT_OFFSET_Y, POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(a7*Math.cos(Math.toRadians(-45))),HEIGHT/2-(int)(a7*Math.sin(Math.toRadians(-45))),
                            (int)(a8*Math.cos(Math.toRadians(-60))), HEIGHT/2-(int)(a8*Math.sin(Math.toRadians(-60))));
                
            g.fillOval((int)(a8*Math.cos(Math.toRadians(-60)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(a8*Math.sin(Math.toRadians(-60)))-POINT_OFFSET_Y, POINT_WIDTH, POINT_HEIGHT);
            // The curve ends at the run value, placed at -90. cos(-90) is almost 0, so that end
            // point sits straight below the origin at x = 0.
            g.drawLine((int)(a8*Math.cos(Math.toRadians(-60))),HEIGHT/2-(int)(a8*Math.sin(Math.toRadians(-60))),
                            (int)(a9*Math.cos(Math.toRadians(-90))), HEIGHT/2-(int)(a9*Math.sin(Math.toRadians(-90))));
        }
        
        // Same vertex layout as the block above, fed from the 8 kt getters.
        if (draw08kts) {
            g.setColor(new Color(0,255,80));
            
            double b0 = getValue(po.getTws_vmg_8kt()) / TOP_VAL * HALF_HEIGHT;
            double b1 = getValue(po.getTws_52_8kt()) / TOP_VAL * HALF_HEIGHT;
            double b2 = getValue(po.getTws_60_8kt()) / TOP_VAL * HALF_HEIGHT;
            double b3 = getValue(po.getTws_75_8kt()) / TOP_VAL * HALF_HEIGHT;
            double b4 = getValue(po.getTws_90_8kt()) / TOP_VAL * HALF_HEIGHT;
            double b5 = getValue(po.getTws_110_8kt()) / TOP_VAL * HALF_HEIGHT;
            double b6 = getValue(po.getTws_120_8kt()) / TOP_VAL * HALF_HEIGHT;
            double b7 = getValue(po.getTws_135_8kt()) / TOP_VAL * HALF_HEIGHT;
            double b8 = getValue(po.getTws_150_8kt()) / TOP_VAL * HALF_HEIGHT;
            double b9 = getValue(po.getTws_run_vmg_8kt()) / TOP_VAL * HALF_HEIGHT;
            
            g.fillOval((int)(b0*Math.cos(Math.toRadians(90-po.getTws_ua_8kt())))-POINT_OFFSET_X, HALF_HEIGHT-(int)(b0*Math.sin(Math.toRadians(90-po.getTws_ua_8kt())))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(b0*Math.cos(Math.toRadians(90-po.getTws_ua_8kt()))), HALF_HEIGHT-(int)(b0*Math.sin(Math.toRadians(90-po.getTws_ua_8kt()))),
                        (int)(b1*Math.cos(Math.toRadians(38))), HEIGHT/2-(int)(b1*Math.sin(Math.toRadians(38))));
            g.fillOval((int)(b1*Math.cos(Math.toRadians(38)))-POINT_OFFSET_X, HALF_HEIGHT-(int)(b1*Math.sin(Math.toRadians(38)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(b1*Math.cos(Math.toRadians(38))), HEIGHT/2-(int)(b1*Math.sin(Math.toRadians(38))),
                        (int)(b2*Math.cos(Math.toRadians(30))),HEIGHT/2-(int)(b2*Math.sin(Math.toRadians(30))));
            
             g.fillOval((int)(b2*Math.cos(Math.toRadians(30)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(b2*Math.sin(Math.toRadians(30)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(b2*Math.cos(Math.toRadians(30))),HEIGHT/2-(int)(b2*Math.sin(Math.toRadians(30))),
                            (int)(b3*Math.cos(Math.toRadians(15))), HEIGHT/2-(int)(b3*Math.sin(Math.toRadians(15))));
            
            g.fillOval((int)(b3*Math.cos(Math.toRadians(15)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(b3*Math.sin(Math.toRadians(15)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(b3*Math.cos(Math.toRadians(15))),HEIGHT/2-(int)(b3*Math.sin(Math.toRadians(15))),
                            (int)(b4*Math.cos(Math.toRadians(0))), HEIGHT/2-(int)(b4*Math.sin(Math.toRadians(0))));
            
            g.fillOval((int)(b4*Math.cos(Math.toRadians(0)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(b4*Math.sin(Math.toRadians(0)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(b4*Math.cos(Math.toRadians(0))),HEIGHT/2-(int)(b4*Math.sin(Math.toRadians(0))),
                            (int)(b5*Math.cos(Math.toRadians(-20))), HEIGHT/2-(int)(b5*Math.sin(Math.toRadians(-20))));

            g.fillOval((int)(b5*Math.cos(Math.toRadians(-20)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(b5*Math.sin(Math.toRadians(-20)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(b5*Math.cos(Math.toRadians(-20))),HEIGHT/2-(int)(b5*Math.sin(Math.toRadians(-20))),
                            (int)(b6*Math.cos(Math.toRadians(-30))), HEIGHT/2-(int)(b6*Math.sin(Math.toRadians(-30))));

            g.fillOval((int)(b6*Math.cos(Math.toRadians(-30)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(b6*Math.sin(Math.toRadians(-30)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(b6*Math.cos(Math.toRadians(-30))),HEIGHT/2-(int)(b6*Math.sin(Math.toRadians(-30))),
                            (int)(b7*Math.cos(Math.toRadians(-45))), HEIGHT/2-(int)(b7*Math.sin(Math.toRadians(-45))));

            g.fillOval((int)(b7*Math.cos(Math.toRadians(-45)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(b7*Math.sin(Math.toRadians(-45)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(b7*Math.cos(Math.toRadians(-45))),HEIGHT/2-(int)(b7*Math.sin(Math.toRadians(-45))),
                            (int)(b8*Math.cos(Math.toRadians(-60))), HEIGHT/2-(int)(b8*Math.sin(Math.toRadians(-60))));

            g.fillOval((int)(b8*Math.cos(Math.toRadians(-60)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(b8*Math.sin(Math.toRadians(-60)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(b8*Math.cos(Math.toRadians(-60))),HEIGHT/2-(int)(b8*Math.sin(Math.toRadians(-60))),
                            (int)(b9*Math.cos(Math.toRadians(-90))), HEIGHT/2-(int)(b9*Math.sin(Math.toRadians(-90))));
        }
        
        // The geometry is the same in all seven blocks; only the getters and the colour differ, so
        // a change to the layout has to be made in every block.
        if (draw10kts) {
            g.setColor(new Color(200,255,80));
            
            double c0 = getValue(po.getTws_vmg_10kt()) / TOP_VAL * HALF_HEIGHT;
            double c1 = getValue(po.getTws_52_10kt()) / TOP_VAL * HALF_HEIGHT;
            double c2 = getValue(po.getTws_60_10kt()) / TOP_VAL * HALF_HEIGHT;
            double c3 = getValue(po.getTws_75_10kt()) / TOP_VAL * HALF_HEIGHT;
            double c4 = getValue(po.getTws_90_10kt()) / TOP_VAL * HALF_HEIGHT;
            double c5 = getValue(po.getTws_110_10kt()) / TOP_VAL * HALF_HEIGHT;
            double c6 = getValue(po.getTws_120_10kt()) / TOP_VAL * HALF_HEIGHT;
            double c7 = getValue(po.getTws_135_10kt()) / TOP_VAL * HALF_HEIGHT;
            double c8 = getValue(po.getTws_150_10kt()) / TOP_VAL * HALF_HEIGHT;
            double c9 = getValue(po.getTws_run_vmg_10kt()) / TOP_VAL * HALF_HEIGHT;
            
            g.fillOval((int)(c0*Math.cos(Math.toRadians(90-po.getTws_ua_10kt())))-POINT_OFFSET_X, HALF_HEIGHT-(int)(c0*Math.sin(Math.toRadians(90-po.getTws_ua_10kt())))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(c0*Math.cos(Math.toRadians(90-po.getTws_ua_10kt()))), HALF_HEIGHT-(int)(c0*Math.sin(Math.toRadians(90-po.getTws_ua_10kt()))),
                        (int)(c1*Math.cos(Math.toRadians(38))), HEIGHT/2-(int)(c1*Math.sin(Math.toRadians(38))));
            g.fillOval((int)(c1*Math.cos(Math.toRadians(38)))-POINT_OFFSET_X, HALF_HEIGHT-(int)(c1*Math.sin(Math.toRadians(38)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(c1*Math.cos(Math.toRadians(38))), HEIGHT/2-(int)(c1*Math.sin(Math.toRadians(38))),
                        (int)(c2*Math.cos(Math.toRadians(30))),HEIGHT/2-(int)(c2*Math.sin(Math.toRadians(30))));
            
             g.fillOval((int)(c2*Math.cos(Math.toRadians(30)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(c2*Math.sin(Math.toRadians(30)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(c2*Math.cos(Math.toRadians(30))),HEIGHT/2-(int)(c2*Math.sin(Math.toRadians(30))),
                            (int)(c3*Math.cos(Math.toRadians(15))), HEIGHT/2-(int)(c3*Math.sin(Math.toRadians(15))));
            
            g.fillOval((int)(c3*Math.cos(Math.toRadians(15)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(c3*Math.sin(Math.toRadians(15)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(c3*Math.cos(Math.toRadians(15))),HEIGHT/2-(int)(c3*Math.sin(Math.toRadians(15))),
                            (int)(c4*Math.cos(Math.toRadians(0))), HEIGHT/2-(int)(c4*Math.sin(Math.toRadians(0))));
            
            g.fillOval((int)(c4*Math.cos(Math.toRadians(0)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(c4*Math.sin(Math.toRadians(0)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(c4*Math.cos(Math.toRadians(0))),HEIGHT/2-(int)(c4*Math.sin(Math.toRadians(0))),
                            (int)(c5*Math.cos(Math.toRadians(-20))), HEIGHT/2-(int)(c5*Math.sin(Math.toRadians(-20))));

            g.fillOval((int)(c5*Math.cos(Math.toRadians(-20)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(c5*Math.sin(Math.toRadians(-20)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(c5*Math.cos(Math.toRadians(-20))),HEIGHT/2-(int)(c5*Math.sin(Math.toRadians(-20))),
                            (int)(c6*Math.cos(Math.toRadians(-30))), HEIGHT/2-(int)(c6*Math.sin(Math.toRadians(-30))));

            g.fillOval((int)(c6*Math.cos(Math.toRadians(-30)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(c6*Math.sin(Math.toRadians(-30)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(c6*Math.cos(Math.toRadians(-30))),HEIGHT/2-(int)(c6*Math.sin(Math.toRadians(-30))),
                            (int)(c7*Math.cos(Math.toRadians(-45))), HEIGHT/2-(int)(c7*Math.sin(Math.toRadians(-45))));

            g.fillOval((int)(c7*Math.cos(Math.toRadians(-45)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(c7*Math.sin(Math.toRadians(-45)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(c7*Math.cos(Math.toRadians(-45))),HEIGHT/2-(int)(c7*Math.sin(Math.toRadians(-45))),
                            (int)(c8*Math.cos(Math.toRadians(-60))), HEIGHT/2-(int)(c8*Math.sin(Math.toRadians(-60))));

            g.fillOval((int)(c8*Math.cos(Math.toRadians(-60)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(c8*Math.sin(Math.toRadians(-60)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(c8*Math.cos(Math.toRadians(-60))),HEIGHT/2-(int)(c8*Math.sin(Math.toRadians(-60))),
                            (int)(c9*Math.cos(Math.toRadians(-90))), HEIGHT/2-(int)(c9*Math.sin(Math.toRadians(-90))));
        }
        
        // Reads only the 12 kt getters, plus getTws_ua_12kt for the first angle.
        if (draw12kts) {
            g.setColor(new Color(255,200,0));
            
            double d0 = getValue(po.getTws_vmg_12kt()) / TOP_VAL * HALF_HEIGHT;
            double d1 = getValue(po.getTws_52_12kt()) / TOP_VAL * HALF_HEIGHT;
            double d2 = getValue(po.getTws_60_12kt()) / TOP_VAL * HALF_HEIGHT;
            double d3 = getValue(po.getTws_75_12kt()) / TOP_VAL * HALF_HEIGHT;
            double d4 = getValue(po.getTws_90_12kt()) / TOP_VAL * HALF_HEIGHT;
            double d5 = getValue(po.getTws_110_12kt()) / TOP_VAL * HALF_HEIGHT;
            double d6 = getValue(po.getTws_120_12kt()) / TOP_VAL * HALF_HEIGHT;
            double d7 = getValue(po.getTws_135_12kt()) / TOP_VAL * HALF_HEIGHT;
            double d8 = getValue(po.getTws_150_12kt()) / TOP_VAL * HALF_HEIGHT;
            double d9 = getValue(po.getTws_run_vmg_12kt()) / TOP_VAL * HALF_HEIGHT;
            
            g.fillOval((int)(d0*Math.cos(Math.toRadians(90-po.getTws_ua_12kt())))-POINT_OFFSET_X, HALF_HEIGHT-(int)(d0*Math.sin(Math.toRadians(90-po.getTws_ua_12kt())))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(d0*Math.cos(Math.toRadians(90-po.getTws_ua_12kt()))), HALF_HEIGHT-(int)(d0*Math.sin(Math.toRadians(90-po.getTws_ua_12kt()))),
                        (int)(d1*Math.cos(Math.toRadians(38))), HEIGHT/2-(int)(d1*Math.sin(Math.toRadians(38))));
            g.fillOval((int)(d1*Math.cos(Math.toRadians(38)))-POINT_OFFSET_X, HALF_HEIGHT-(int)(d1*Math.sin(Math.toRadians(38)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(d1*Math.cos(Math.toRadians(38))), HEIGHT/2-(int)(d1*Math.sin(Math.toRadians(38))),
                        (int)(d2*Math.cos(Math.toRadians(30))),HEIGHT/2-(int)(d2*Math.sin(Math.toRadians(30))));
            
             g.fillOval((int)(d2*Math.cos(Math.toRadians(30)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(d2*Math.sin(Math.toRadians(30)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(d2*Math.cos(Math.toRadians(30))),HEIGHT/2-(int)(d2*Math.sin(Math.toRadians(30))),
                            (int)(d3*Math.cos(Math.toRadians(15))), HEIGHT/2-(int)(d3*Math.sin(Math.toRadians(15))));
            
            g.fillOval((int)(d3*Math.cos(Math.toRadians(15)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(d3*Math.sin(Math.toRadians(15)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(d3*Math.cos(Math.toRadians(15))),HEIGHT/2-(int)(d3*Math.sin(Math.toRadians(15))),
                            (int)(d4*Math.cos(Math.toRadians(0))), HEIGHT/2-(int)(d4*Math.sin(Math.toRadians(0))));
            
            g.fillOval((int)(d4*Math.cos(Math.toRadians(0)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(d4*Math.sin(Math.toRadians(0)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(d4*Math.cos(Math.toRadians(0))),HEIGHT/2-(int)(d4*Math.sin(Math.toRadians(0))),
                            (int)(d5*Math.cos(Math.toRadians(-20))), HEIGHT/2-(int)(d5*Math.sin(Math.toRadians(-20))));

            g.fillOval((int)(d5*Math.cos(Math.toRadians(-20)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(d5*Math.sin(Math.toRadians(-20)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(d5*Math.cos(Math.toRadians(-20))),HEIGHT/2-(int)(d5*Math.sin(Math.toRadians(-20))),
                            (int)(d6*Math.cos(Math.toRadians(-30))), HEIGHT/2-(int)(d6*Math.sin(Math.toRadians(-30))));

            g.fillOval((int)(d6*Math.cos(Math.toRadians(-30)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(d6*Math.sin(Math.toRadians(-30)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(d6*Math.cos(Math.toRadians(-30))),HEIGHT/2-(int)(d6*Math.sin(Math.toRadians(-30))),
                            (int)(d7*Math.cos(Math.toRadians(-45))), HEIGHT/2-(int)(d7*Math.sin(Math.toRadians(-45))));

            g.fillOval((int)(d7*Math.cos(Math.toRadians(-45)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(d7*Math.sin(Math.toRadians(-45)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(d7*Math.cos(Math.toRadians(-45))),HEIGHT/2-(int)(d7*Math.sin(Math.toRadians(-45))),
                            (int)(d8*Math.cos(Math.toRadians(-60))), HEIGHT/2-(int)(d8*Math.sin(Math.toRadians(-60))));

            g.fillOval((int)(d8*Math.cos(Math.toRadians(-60)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(d8*Math.sin(Math.toRadians(-60)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(d8*Math.cos(Math.toRadians(-60))),HEIGHT/2-(int)(d8*Math.sin(Math.toRadians(-60))),
                            (int)(d9*Math.cos(Math.toRadians(-90))), HEIGHT/2-(int)(d9*Math.sin(Math.toRadians(-90))));
        }
        
        // Drawn after the 12 kt curve, so it covers that curve wherever the two cross.
        if (draw14kts) {
            g.setColor(new Color(255,100,0));
            
            double e0 = getValue(po.getTws_vmg_14kt()) / TOP_VAL * HALF_HEIGHT;
            double e1 = getValue(po.getTws_52_14kt()) / TOP_VAL * HALF_HEIGHT;
            double e2 = getValue(po.getTws_60_14kt()) / TOP_VAL * HALF_HEIGHT;
            double e3 = getValue(po.getTws_75_14kt()) / TOP_VAL * HALF_HEIGHT;
            double e4 = getValue(po.getTws_90_14kt()) / TOP_VAL * HALF_HEIGHT;
            double e5 = getValue(po.getTws_110_14kt()) / TOP_VAL * HALF_HEIGHT;
            double e6 = getValue(po.getTws_120_14kt()) / TOP_VAL * HALF_HEIGHT;
            double e7 = getValue(po.getTws_135_14kt()) / TOP_VAL * HALF_HEIGHT;
            double e8 = getValue(po.getTws_150_14kt()) / TOP_VAL * HALF_HEIGHT;
            double e9 = getValue(po.getTws_run_vmg_14kt()) / TOP_VAL * HALF_HEIGHT;
            
            g.fillOval((int)(e0*Math.cos(Math.toRadians(90-po.getTws_ua_14kt())))-POINT_OFFSET_X, HALF_HEIGHT-(int)(e0*Math.sin(Math.toRadians(90-po.getTws_ua_14kt())))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(e0*Math.cos(Math.toRadians(90-po.getTws_ua_14kt()))), HALF_HEIGHT-(int)(e0*Math.sin(Math.toRadians(90-po.getTws_ua_14kt()))),
                        (int)(e1*Math.cos(Math.toRadians(38))), HEIGHT/2-(int)(e1*Math.sin(Math.toRadians(38))));
            g.fillOval((int)(e1*Math.cos(Math.toRadians(38)))-POINT_OFFSET_X, HALF_HEIGHT-(int)(e1*Math.sin(Math.toRadians(38)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(e1*Math.cos(Math.toRadians(38))), HEIGHT/2-(int)(e1*Math.sin(Math.toRadians(38))),
                        (int)(e2*Math.cos(Math.toRadians(30))),HEIGHT/2-(int)(e2*Math.sin(Math.toRadians(30))));
            
             g.fillOval((int)(e2*Math.cos(Math.toRadians(30)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(e2*Math.sin(Math.toRadians(30)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(e2*Math.cos(Math.toRadians(30))),HEIGHT/2-(int)(e2*Math.sin(Math.toRadians(30))),
                            (int)(e3*Math.cos(Math.toRadians(15))), HEIGHT/2-(int)(e3*Math.sin(Math.toRadians(15))));
            
            g.fillOval((int)(e3*Math.cos(Math.toRadians(15)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(e3*Math.sin(Math.toRadians(15)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(e3*Math.cos(Math.toRadians(15))),HEIGHT/2-(int)(e3*Math.sin(Math.toRadians(15))),
                            (int)(e4*Math.cos(Math.toRadians(0))), HEIGHT/2-(int)(e4*Math.sin(Math.toRadians(0))));
            
            g.fillOval((int)(e4*Math.cos(Math.toRadians(0)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(e4*Math.sin(Math.toRadians(0)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(e4*Math.cos(Math.toRadians(0))),HEIGHT/2-(int)(e4*Math.sin(Math.toRadians(0))),
                            (int)(e5*Math.cos(Math.toRadians(-20))), HEIGHT/2-(int)(e5*Math.sin(Math.toRadians(-20))));

            g.fillOval((int)(e5*Math.cos(Math.toRadians(-20)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(e5*Math.sin(Math.toRadians(-20)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(e5*Math.cos(Math.toRadians(-20))),HEIGHT/2-(int)(e5*Math.sin(Math.toRadians(-20))),
                            (int)(e6*Math.cos(Math.toRadians(-30))), HEIGHT/2-(int)(e6*Math.sin(Math.toRadians(-30))));

            g.fillOval((int)(e6*Math.cos(Math.toRadians(-30)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(e6*Math.sin(Math.toRadians(-30)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(e6*Math.cos(Math.toRadians(-30))),HEIGHT/2-(int)(e6*Math.sin(Math.toRadians(-30))),
                            (int)(e7*Math.cos(Math.toRadians(-45))), HEIGHT/2-(int)(e7*Math.sin(Math.toRadians(-45))));

            g.fillOval((int)(e7*Math.cos(Math.toRadians(-45)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(e7*Math.sin(Math.toRadians(-45)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(e7*Math.cos(Math.toRadians(-45))),HEIGHT/2-(int)(e7*Math.sin(Math.toRadians(-45))),
                            (int)(e8*Math.cos(Math.toRadians(-60))), HEIGHT/2-(int)(e8*Math.sin(Math.toRadians(-60))));

            g.fillOval((int)(e8*Math.cos(Math.toRadians(-60)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(e8*Math.sin(Math.toRadians(-60)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(e8*Math.cos(Math.toRadians(-60))),HEIGHT/2-(int)(e8*Math.sin(Math.toRadians(-60))),
                            (int)(e9*Math.cos(Math.toRadians(-90))), HEIGHT/2-(int)(e9*Math.sin(Math.toRadians(-90))));
        }
        
        // Reads only the 16 kt getters, and is painted over only by the 20 kt curve.
        if (draw16kts) {
            g.setColor(new Color(255,0,0));
            
            double f0 = getValue(po.getTws_vmg_16kt()) / TOP_VAL * HALF_HEIGHT;
            double f1 = getValue(po.getTws_52_16kt()) / TOP_VAL * HALF_HEIGHT;
            double f2 = getValue(po.getTws_60_16kt()) / TOP_VAL * HALF_HEIGHT;
            double f3 = getValue(po.getTws_75_16kt()) / TOP_VAL * HALF_HEIGHT;
            double f4 = getValue(po.getTws_90_16kt()) / TOP_VAL * HALF_HEIGHT;
            double f5 = getValue(po.getTws_110_16kt()) / TOP_VAL * HALF_HEIGHT;
            double f6 = getValue(po.getTws_120_16kt()) / TOP_VAL * HALF_HEIGHT;
            double f7 = getValue(po.getTws_135_16kt()) / TOP_VAL * HALF_HEIGHT;
            double f8 = getValue(po.getTws_150_16kt()) / TOP_VAL * HALF_HEIGHT;
            double f9 = getValue(po.getTws_run_vmg_16kt()) / TOP_VAL * HALF_HEIGHT;
            
            g.fillOval((int)(f0*Math.cos(Math.toRadians(90-po.getTws_ua_16kt())))-POINT_OFFSET_X, HALF_HEIGHT-(int)(f0*Math.sin(Math.toRadians(90-po.getTws_ua_16kt())))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(f0*Math.cos(Math.toRadians(90-po.getTws_ua_16kt()))), HALF_HEIGHT-(int)(f0*Math.sin(Math.toRadians(90-po.getTws_ua_16kt()))),
                        (int)(f1*Math.cos(Math.toRadians(38))), HEIGHT/2-(int)(f1*Math.sin(Math.toRadians(38))));
            g.fillOval((int)(f1*Math.cos(Math.toRadians(38)))-POINT_OFFSET_X, HALF_HEIGHT-(int)(f1*Math.sin(Math.toRadians(38)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(f1*Math.cos(Math.toRadians(38))), HEIGHT/2-(int)(f1*Math.sin(Math.toRadians(38))),
                        (int)(f2*Math.cos(Math.toRadians(30))),HEIGHT/2-(int)(f2*Math.sin(Math.toRadians(30))));
            
             g.fillOval((int)(f2*Math.cos(Math.toRadians(30)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(f2*Math.sin(Math.toRadians(30)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(f2*Math.cos(Math.toRadians(30))),HEIGHT/2-(int)(f2*Math.sin(Math.toRadians(30))),
                            (int)(f3*Math.cos(Math.toRadians(15))), HEIGHT/2-(int)(f3*Math.sin(Math.toRadians(15))));
            
            g.fillOval((int)(f3*Math.cos(Math.toRadians(15)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(f3*Math.sin(Math.toRadians(15)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(f3*Math.cos(Math.toRadians(15))),HEIGHT/2-(int)(f3*Math.sin(Math.toRadians(15))),
                            (int)(f4*Math.cos(Math.toRadians(0))), HEIGHT/2-(int)(f4*Math.sin(Math.toRadians(0))));
            
            g.fillOval((int)(f4*Math.cos(Math.toRadians(0)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(f4*Math.sin(Math.toRadians(0)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(f4*Math.cos(Math.toRadians(0))),HEIGHT/2-(int)(f4*Math.sin(Math.toRadians(0))),
                            (int)(f5*Math.cos(Math.toRadians(-20))), HEIGHT/2-(int)(f5*Math.sin(Math.toRadians(-20))));

            g.fillOval((int)(f5*Math.cos(Math.toRadians(-20)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(f5*Math.sin(Math.toRadians(-20)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(f5*Math.cos(Math.toRadians(-20))),HEIGHT/2-(int)(f5*Math.sin(Math.toRadians(-20))),
                            (int)(f6*Math.cos(Math.toRadians(-30))), HEIGHT/2-(int)(f6*Math.sin(Math.toRadians(-30))));

            g.fillOval((int)(f6*Math.cos(Math.toRadians(-30)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(f6*Math.sin(Math.toRadians(-30)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(f6*Math.cos(Math.toRadians(-30))),HEIGHT/2-(int)(f6*Math.sin(Math.toRadians(-30))),
                            (int)(f7*Math.cos(Math.toRadians(-45))), HEIGHT/2-(int)(f7*Math.sin(Math.toRadians(-45))));

            g.fillOval((int)(f7*Math.cos(Math.toRadians(-45)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(f7*Math.sin(Math.toRadians(-45)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(f7*Math.cos(Math.toRadians(-45))),HEIGHT/2-(int)(f7*Math.sin(Math.toRadians(-45))),
                            (int)(f8*Math.cos(Math.toRadians(-60))), HEIGHT/2-(int)(f8*Math.sin(Math.toRadians(-60))));

            g.fillOval((int)(f8*Math.cos(Math.toRadians(-60)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(f8*Math.sin(Math.toRadians(-60)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(f8*Math.cos(Math.toRadians(-60))),HEIGHT/2-(int)(f8*Math.sin(Math.toRadians(-60))),
                            (int)(f9*Math.cos(Math.toRadians(-90))), HEIGHT/2-(int)(f9*Math.sin(Math.toRadians(-90))));
        }
        

        // The fixed-angle values read here are the same ones getMaxVal uses to choose TOP_VAL, so
        // this curve's fastest fixed-angle point determines the scale.
        if (draw20kts) {
            g.setColor(new Color(180,0,0));
            
            double g0 = getValue(po.getTws_vmg_20kt()) / TOP_VAL * HALF_HEIGHT;
            double g1 = getValue(po.getTws_52_20kt()) / TOP_VAL * HALF_HEIGHT;
            double g2 = getValue(po.getTws_60_20kt()) / TOP_VAL * HALF_HEIGHT;
            double g3 = getValue(po.getTws_75_20kt()) / TOP_VAL * HALF_HEIGHT;
            double g4 = getValue(po.getTws_90_20kt()) / TOP_VAL * HALF_HEIGHT;
            double g5 = getValue(po.getTws_110_20kt()) / TOP_VAL * HALF_HEIGHT;
            double g6 = getValue(po.getTws_120_20kt()) / TOP_VAL * HALF_HEIGHT;
            double g7 = getValue(po.getTws_135_20kt()) / TOP_VAL * HALF_HEIGHT;
            double g8 = getValue(po.getTws_150_20kt()) / TOP_VAL * HALF_HEIGHT;
            double g9 = getValue(po.getTws_run_vmg_20kt()) / TOP_VAL * HALF_HEIGHT;
            
            g.fillOval((int)(g0*Math.cos(Math.toRadians(90-po.getTws_ua_20kt())))-POINT_OFFSET_X, HALF_HEIGHT-(int)(g0*Math.sin(Math.toRadians(90-po.getTws_ua_20kt())))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            // This block writes the origin y as HALF_HEIGHT in places where the others write
            // HEIGHT/2. The two agree only while HALF_HEIGHT equals HEIGHT / 2.
            g.drawLine((int)(g0*Math.cos(Math.toRadians(90-po.getTws_ua_20kt()))), HALF_HEIGHT-(int)(g0*Math.sin(Math.toRadians(90-po.getTws_ua_20kt()))),
                        (int)(g1*Math.cos(Math.toRadians(38))), HALF_HEIGHT-(int)(g1*Math.sin(Math.toRadians(38))));
            g.fillOval((int)(g1*Math.cos(Math.toRadians(38)))-POINT_OFFSET_X, HALF_HEIGHT-(int)(g1*Math.sin(Math.toRadians(38)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(g1*Math.cos(Math.toRadians(38))), HALF_HEIGHT-(int)(g1*Math.sin(Math.toRadians(38))),
                        (int)(g2*Math.cos(Math.toRadians(30))),HALF_HEIGHT-(int)(g2*Math.sin(Math.toRadians(30))));
            
             g.fillOval((int)(g2*Math.cos(Math.toRadians(30)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(g2*Math.sin(Math.toRadians(30)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(g2*Math.cos(Math.toRadians(30))),HEIGHT/2-(int)(g2*Math.sin(Math.toRadians(30))),
                            (int)(g3*Math.cos(Math.toRadians(15))), HEIGHT/2-(int)(g3*Math.sin(Math.toRadians(15))));
            
            g.fillOval((int)(g3*Math.cos(Math.toRadians(15)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(g3*Math.sin(Math.toRadians(15)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(g3*Math.cos(Math.toRadians(15))),HEIGHT/2-(int)(g3*Math.sin(Math.toRadians(15))),
                            (int)(g4*Math.cos(Math.toRadians(0))), HEIGHT/2-(int)(g4*Math.sin(Math.toRadians(0))));
            
            g.fillOval((int)(g4*Math.cos(Math.toRadians(0)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(g4*Math.sin(Math.toRadians(0)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(g4*Math.cos(Math.toRadians(0))),HEIGHT/2-(int)(g4*Math.sin(Math.toRadians(0))),
                            (int)(g5*Math.cos(Math.toRadians(-20))), HEIGHT/2-(int)(g5*Math.sin(Math.toRadians(-20))));

            g.fillOval((int)(g5*Math.cos(Math.toRadians(-20)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(g5*Math.sin(Math.toRadians(-20)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(g5*Math.cos(Math.toRadians(-20))),HEIGHT/2-(int)(g5*Math.sin(Math.toRadians(-20))),
                            (int)(g6*Math.cos(Math.toRadians(-30))), HEIGHT/2-(int)(g6*Math.sin(Math.toRadians(-30))));

            g.fillOval((int)(g6*Math.cos(Math.toRadians(-30)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(g6*Math.sin(Math.toRadians(-30)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(g6*Math.cos(Math.toRadians(-30))),HEIGHT/2-(int)(g6*Math.sin(Math.toRadians(-30))),
                            (int)(g7*Math.cos(Math.toRadians(-45))), HEIGHT/2-(int)(g7*Math.sin(Math.toRadians(-45))));

            g.fillOval((int)(g7*Math.cos(Math.toRadians(-45)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(g7*Math.sin(Math.toRadians(-45)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(g7*Math.cos(Math.toRadians(-45))),HEIGHT/2-(int)(g7*Math.sin(Math.toRadians(-45))),
                            (int)(g8*Math.cos(Math.toRadians(-60))), HEIGHT/2-(int)(g8*Math.sin(Math.toRadians(-60))));

            g.fillOval((int)(g8*Math.cos(Math.toRadians(-60)))-POINT_OFFSET_X,HALF_HEIGHT-(int)(g8*Math.sin(Math.toRadians(-60)))-POINT_OFFSET_Y,POINT_WIDTH, POINT_HEIGHT);
            g.drawLine((int)(g8*Math.cos(Math.toRadians(-60))),HEIGHT/2-(int)(g8*Math.sin(Math.toRadians(-60))),
                            (int)(g9*Math.cos(Math.toRadians(-90))), HEIGHT/2-(int)(g9*Math.sin(Math.toRadians(-90))));
        }
        
        
    }

    /**
     * Overrides paint rather than paintComponent, so JPanel first paints its background, border
     * and any children, and the chart is then drawn over all of them.
     */
    public void paint(Graphics g) {
        super.paint(g);
        // Swing's normal painting passes a Graphics2D, so this cast holds there.
        paintPolar((Graphics2D)g);
    }
}
