/*
 * A dashboard dial that lets the user hold a fixed course by autopilot. Pressing Auto takes the
 * boat's current COG and projects a virtual waypoint 25 km ahead on that course, which is sent out
 * through NMEAOut. The ±1 and ±10 buttons shift that course and resend the waypoint. visit() does
 * several jobs: it falls back to standby whenever the route manager has an active waypoint,
 * re-projects the virtual waypoint on a timer while in auto, and redraws only when the shown text
 * or value changed. Mouse hits are tested against the button rectangles computed by the last
 * redraw.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAOut;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Klok voor bediening van stuurautomaat
 */
//*****************************************************************************
public class Stuurautomaat extends KlokDataType {
    /**
     * Interval in ms between re-projections of the virtual waypoint while in auto mode; each
     * re-projection starts from the boat's current position.
     */
    private static final int MAXRECALCTIMER = 480000;//ms = 8min

    /**
     * Distance in km ahead of the boat at which the virtual waypoint is placed along activeCog.
     */
    private static final int VIRTUALWPDISTANCEKM = 25;

    /**
     * Start of the current re-projection interval; reset each time the interval expires in
     * visit().
     */
    private long lastcheckTime = System.currentTimeMillis();

    private static final int STATE_STANDBY = 1;// Default state
    private static final int STATE_AUTO = 2;

    /**
     * Starts in standby; only startNMEAOut() switches to auto, and a null projection, the Stby
     * button or an active route waypoint switch back.
     */
    private int state = STATE_STANDBY;

    /**
     * Pressed flags, set in mousePressed and cleared in mouseReleased; they drive each button's
     * pressed look and stop a held button from acting twice.
     */
    private boolean bButtonAuto = false;
    private boolean bButtonStby = false;
    private boolean bButton_p10 = false;
    private boolean bButton_m10 = false;
    private boolean bButton_p1 = false;
    private boolean bButton_m1 = false;

    /**
     * Last status text drawn, compared in visit() to skip redraws; it starts equal to the standby
     * text.
     */
    private String prevText1 = "Standby";

    private WayPoint2 wpVirtual = null;
    /**
     * Course in degrees held in auto mode; NaN whenever no virtual waypoint is active.
     */
    private double activeCog = Double.NaN;

    // Actieve secties van de knoppen
    private Rectangle boundsButtonAuto = new Rectangle(0, 0, 1, 1);
    /**
     * Placeholder 1x1 rectangles until the first redraw sizes them, so clicks before then hit only
     * a tiny corner area.
     */
    private Rectangle boundsButtonStby = new Rectangle(0, 0, 1, 1);
    private Rectangle boundsButton_m10 = new Rectangle(0, 0, 1, 1);
    private Rectangle boundsButton_m1 = new Rectangle(0, 0, 1, 1);
    private Rectangle boundsButton_p1 = new Rectangle(0, 0, 1, 1);
    private Rectangle boundsButton_p10 = new Rectangle(0, 0, 1, 1);

    //*******************************************************************************
    public Stuurautomaat() {
        iUpdateSpeed = 500;
        bAllowVisitWhenHidden = true;
    }

    //*******************************************************************************
    @Override
    public void visit(int drawMode) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        // Fetch actieve waypoint
        WayPoint2 wp = RouteManager2.getInstance().getActiveWayPoint();

        // Een actieve waypoint heeft voorrang op de virtuele waypoint
        if (wp != null) {
            // An active route waypoint takes precedence, so it is checked on every visit, and the
            // virtual course is dropped and standby forced.
            wpVirtual = null;
            activeCog = Double.NaN;
            state = STATE_STANDBY;
        }

        // Virtuele waypoint periodiek opnieuw berekenen
        if (state == STATE_AUTO) {
            // When the interval has run out, the timer restarts and the waypoint is re-projected
            // with the unchanged activeCog; false selects updateNMEAOut instead of a fresh start.
            if (Utils.counterExpired(lastcheckTime, MAXRECALCTIMER)) {
                lastcheckTime = System.currentTimeMillis();
                startNMEAOut(false);
            }
        }

        String text1 = "";
        switch (state) {
            case STATE_STANDBY:
                if (wp != null) {
                    text1 = wp.getName();
                    DataFactory df = DataFactory.getInstance();
                    // In standby with a route waypoint, the dial shows that waypoint's name and
                    // its CTW, normalised by doModulo360.
                    double ctw = df.getActiveWaypointInfo().getCTW();
                    value2 = NMEAFunctions.doModulo360(ctw);
                }
                else {
                    // Geen actieve waypoint
                    text1 = "Standby";
                    value2 = Double.NaN;
                }
                break;

            case STATE_AUTO://Automatic operation
                text1 = "Auto";
                // In auto the shown value is the held course.
                value2 = NMEAFunctions.doModulo360(activeCog);
                break;
        }

        // Skips drawing when nothing changed; because NaN never equals NaN in Java, a NaN value2
        // always fails this test and forces a redraw.
        if (text1.equals(prevText1) && (value2 == prevValue2) && !bChanged) {
            return;
        }
        prevText1 = text1;
        prevValue2 = value2;
        bChanged = false;

        g2d = getGraphics2D(drawMode);
        int w = getWidth();
        int h = getHeight();

        //teken data
        g2d.drawImage(KlokkenBuffer.getInstance().getStuurautomaatBackgroundType1(id, w, h), 0, 0, null);

        // Definieer de verschillende boundaries
        boundsButtonAuto = new Rectangle((int) (w * .78), (int) (h * .17), (int) (w * .2), (int) (h * .2));
        boundsButtonStby = new Rectangle((int) (w * .78), (int) (h * .5), (int) (w * .2), (int) (h * .2));
        boundsButton_m10 = new Rectangle((int) (w * .04), (int) (h * .835), (int) (w * .15), (int) (h * .16));
        boundsButton_m1 = new Rectangle((int) (w * .21), (int) (h * .835), (int) (w * .15), (int) (h * .16));
        boundsButton_p1 = new Rectangle((int) (w * .41), (int) (h * .835), (int) (w * .15), (int) (h * .16));
        boundsButton_p10 = new Rectangle((int) (w * .58), (int) (h * .835), (int) (w * .15), (int) (h * .16));

        // ButtonAuto
        skinDrawFunctions.drawStuurautomaatButton(g2d, bButtonAuto, 1, 0, tdm, "Auto", boundsButtonAuto, false, true, 0);

        // ButtonStby
        skinDrawFunctions.drawStuurautomaatButton(g2d, bButtonStby, 1, 1, tdm, "STBY", boundsButtonStby, false, true, 0);

        // ButtonKoersm10
        skinDrawFunctions.drawStuurautomaatButton(g2d, bButton_m10, 2, 0, tdm, "-10", boundsButton_m10, true, false, 0);

        // ButtonKoersm1
        skinDrawFunctions.drawStuurautomaatButton(g2d, bButton_m1, 2, 0, tdm, "-1", boundsButton_m1, true, false, 0);

        // ButtonKoersp1
        skinDrawFunctions.drawStuurautomaatButton(g2d, bButton_p1, 3, 0, tdm, "+1", boundsButton_p1, true, false, 0);

        // ButtonKoersp10
        skinDrawFunctions.drawStuurautomaatButton(g2d, bButton_p10, 3, 0, tdm, "+10", boundsButton_p10, true, false, 0);

        //InfoSchermpje
        skinDrawFunctions.drawStuurautomaatInfo(g2d, tdm, text1, value2, iValueAlignment, iValueFormatter, w, h);

        // Titel
        skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);

        // Klok locked ?
        if (!bLocked) {
            // Unlocked means edit mode, where resize and option handles are drawn over the dial.
            drawResizeAndOptionLines(g2d);//Klok is in bewerkmodus.
        }

        // Release impact belastende objecten
        g2d.dispose();
    }

    //*******************************************************************************
    @Override
    public String toXml() {
        String xml = "";

        // Only units, minvalue and maxvalue are stored besides the common fields; state and course
        // are not persisted.
        xml += "<klok>\n";
        xml += addCommonToXMLLines();

        xml += "<units>" + unit + "</units>\n";
        xml += "<minvalue>" + minValue + "</minvalue>\n";
        xml += "<maxvalue>" + maxValue + "</maxvalue>\n";

        xml += "</klok>\n";
        return xml;
    }

    //*******************************************************************************
    @Override
    public void fromXML(Node node) {
        // Child nodes with other names are ignored; a number that fails to parse ends the loop
        // there, keeping values already read.
        try {
            NodeList nl = node.getChildNodes();

            for (int j = 0; j < nl.getLength(); j++) {
                Node n = nl.item(j);//CHECK JA => ignore
                if (checkCommonFromXMLLines(n)) {
                    // ignore, alles gaat goed
                }
                else if (n.getNodeName().equalsIgnoreCase("units")) {
                    unit = Utils.getValue(n);
                }
                else if (n.getNodeName().equalsIgnoreCase("minvalue")) {
                    minValue = Double.parseDouble(Utils.getValue(n));
                }
                else if (n.getNodeName().equalsIgnoreCase("maxvalue")) {
                    maxValue = Double.parseDouble(Utils.getValue(n));
                }
            }
        }
        catch (Exception e) {
            System.err.println("Foutmelding: " + e.getMessage());
            e.printStackTrace();
        } // Einde poging tot uitlezen
    } // Einde fromXML

    //*******************************************************************************
    @Override
    public String getType() {
        return "stuurautomaattype";
    }

    //*******************************************************************************
    private void startNMEAOut(boolean bIsStart) {
        // Definieer nieuwe virtual WP
        GeoLocation virtualGeoLocation = makeVirtualGeoLocation(bIsStart);
        // With bIsStart true, makeVirtualGeoLocation reads a fresh COG; with false it reuses
        // activeCog. A successful projection publishes the waypoint and enters auto. A null
        // projection stops output if auto was running and resets everything to standby.
        if (virtualGeoLocation != null) {
            // Genereer nieuwe waypoint
            wpVirtual = new WayPoint2(0, "Auto", virtualGeoLocation, WayPoint2.TYPE_NORMAL);
            if (bIsStart) {
                // The first publication uses startNMEAOut; later course changes and timer
                // refreshes go through updateNMEAOut.
                NMEAOut.getInstance().startNMEAOut(wpVirtual.getName(), wpVirtual.getLocation().getLat(), wpVirtual.getLocation().getLon());
            }
            else {
                NMEAOut.getInstance().updateNMEAOut(wpVirtual.getName(), wpVirtual.getLocation().getLat(), wpVirtual.getLocation().getLon());
            }
            state = STATE_AUTO;
        }
        else {
            // Geen virtuele waypoint mogelijk => terug naar standby
            if (state == STATE_AUTO) {
                NMEAOut.getInstance().stopNMEAOut();
            }
            wpVirtual = null;
            activeCog = Double.NaN;
            state = STATE_STANDBY;
        }
    }

    //*******************************************************************************
    private GeoLocation makeVirtualGeoLocation(boolean bDetermineCOG) {
        // Get actual boat location
        DataFactory df = DataFactory.getInstance();
        // Returns null when there is no NMEA data, when a fresh COG is requested but is NaN, or
        // when the destination cannot be calculated.
        NMEAData nmea = df.getNMEA();
        if (nmea == null) {
            return null;
        }

        // Pick up current COG
        if (bDetermineCOG) {
            // activeCog is overwritten only here, on an Auto press; re-projections keep the course
            // the user set.
            activeCog = nmea.getCOG();
            if (Double.isNaN(activeCog)) {
                return null;
            }
        }

        // Bereken de niewe coordinaat op basis van afstand Boot en boldcog
        NMEALocation boatLoc = nmea.getNMEALocation();

        // For example, an activeCog of 90 gives a point 25 km from the boat along bearing 90.
        NMEALocation toLoc = NMEAFunctions.calculateDestination(boatLoc, activeCog, VIRTUALWPDISTANCEKM);
        if (toLoc == null) {
            return null;
        }
        // The destination is converted from NMEALocation to GeoLocation through its DM latitude
        // and longitude.
        return new GeoLocation(toLoc.getLatDM(), toLoc.getLonDM());
    }

    //*******************************************************************************
    @Override
    public void mousePressed(MouseEvent e) {
        // The base class sees every press first; button handling only runs when the dial is locked
        // and the press is not the right button.
        super.mousePressed(e);
        if (!bLocked || e.getButton() == MouseEvent.BUTTON3) {
            return;
        }

        // Each hit zone is widened by 4 px on every side, with strict comparisons, and the buttons
        // are tested in a fixed order so one press triggers at most one button.
        int eX = e.getPoint().x;
        int eY = e.getPoint().y;

        //Maak waterplassen voor de knoppen
        if (eX > boundsButtonAuto.x - 4 && eX < boundsButtonAuto.x + boundsButtonAuto.width + 4 && eY > boundsButtonAuto.y - 4 && eY < boundsButtonAuto.y + boundsButtonAuto.height + 4) {
            // ButtonAuto
            if (!bButtonAuto) {
                // Pressing Auto while already in auto restarts output with a newly read COG,
                // discarding manual adjustments.
                bButtonAuto = true;
                // Start de auto-piloot
                startNMEAOut(true);
            }
        }
        else if (eX > boundsButtonStby.x - 4 && eX < boundsButtonStby.x + boundsButtonStby.width + 4 && eY > boundsButtonStby.y - 4 && eY < boundsButtonStby.y + boundsButtonStby.height + 4) {
            // ButtonStby
            if (!bButtonStby) {
                // Stby only takes effect without an active route waypoint; with one, output is
                // left running.
                bButtonStby = true;
                // Als er een actieve waypoint is laat deze staan
                WayPoint2 wp = RouteManager2.getInstance().getActiveWayPoint();
                if (wp == null) {
                    // Stop NMEAout => stuur standby :-)
                    NMEAOut.getInstance().stopNMEAOut();
                    // Kill virtuele wp
                    wpVirtual = null;
                    state = STATE_STANDBY;
                }
            }
        }
        else if (eX > boundsButton_m10.x - 4 && eX < boundsButton_m10.x + boundsButton_m10.width + 4 && eY > boundsButton_m10.y - 4 && eY < boundsButton_m10.y + boundsButton_m10.height + 4) {
            // ButtonKoersm10
            if (!bButton_m10) {
                // Course adjustments only apply in auto mode; in standby the press only changes
                // the button's look.
                bButton_m10 = true;
                if (state == STATE_AUTO) {
                    // The course moves 10 degrees lower, is passed through doModulo360 and then
                    // re-projected at once.
                    activeCog = NMEAFunctions.doModulo360(activeCog - 10.0);
                    startNMEAOut(false);
                }
            }
        }
        else if (eX > boundsButton_m1.x - 4 && eX < boundsButton_m1.x + boundsButton_m1.width + 4 && eY > boundsButton_m1.y - 4 && eY < boundsButton_m1.y + boundsButton_m1.height + 4) {
            // ButtonKoersm1
            if (!bButton_m1) {
                bButton_m1 = true;
                if (state == STATE_AUTO) {
                    // The same as the -10 button, with a step of 1 degree.
                    activeCog = NMEAFunctions.doModulo360(activeCog - 1.0);
                    startNMEAOut(false);
                }
            }
        }
        else if (eX > boundsButton_p1.x - 4 && eX < boundsButton_p1.x + boundsButton_p1.width + 4 && eY > boundsButton_p1.y - 4 && eY < boundsButton_p1.y + boundsButton_p1.height + 4) {
            // ButtonKoersp1
            if (!bButton_p1) {
                bButton_p1 = true;
                if (state == STATE_AUTO) {
                    // The same pattern, 1 degree higher.
                    activeCog = NMEAFunctions.doModulo360(activeCog + 1.0);
                    startNMEAOut(false);
                }
            }
        }
        else if (eX > boundsButton_p10.x - 4 && eX < boundsButton_p10.x + boundsButton_p10.width + 4 && eY > boundsButton_p10.y - 4 && eY < boundsButton_p10.y + boundsButton_p10.height + 4) {
            // ButtonKoersp10
            if (!bButton_p10) {
                bButton_p10 = true;
                if (state == STATE_AUTO) {
                    // The same pattern, 10 degrees higher.
                    activeCog = NMEAFunctions.doModulo360(activeCog + 10.0);
                    startNMEAOut(false);
                }
            }
        }
        else {
            // A press outside every button area triggers no update.
            return;
        }

        DoUpdateForActions();
    }

    //*******************************************************************************
    @Override
    public void mouseReleased(MouseEvent e) {
        // In edit mode the release goes to the base class for resizing and moving.
        if (!bLocked) {
            super.mouseReleased(e);
            return;
        }

        // Only the first set flag in this order is cleared per release; when none is set, nothing
        // is redrawn.
        if (bButtonAuto) {
            bButtonAuto = false;
        }
        else if (bButtonStby) {
            bButtonStby = false;
        }
        else if (bButton_p10) {
            bButton_p10 = false;
        }
        else if (bButton_m10) {
            bButton_m10 = false;
        }
        else if (bButton_p1) {
            bButton_p1 = false;
        }
        else if (bButton_m1) {
            bButton_m1 = false;
        }
        else {
            return;
        }

        DoUpdateForActions();
    }

    //*****************************************************************************
    @Override
    public String CollectWebserverData() {
        // The web interface gets no data from this dial.
        return "<div>nodata</div>";
    }

    //*******************************************************************************
    @Override
    public String DoWebserverAction(String actionName, String actionValue) {
        // Every web action is answered with "failed".
        return "failed";
    }

    //*******************************************************************************
    @Override
    public void DoActionsAndCollectData() {
    }
}
