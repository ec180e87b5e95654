/*
 * Hosts a shared radar control panel inside a dashboard widget. The constructor picks one of two
 * singleton panels by the radar type in NavigatieSettings (2 selects one, any other value
 * PnlRadarControlsDataKlok), sizes it and adds it as a child. The widget itself draws only the
 * unlock cross in its top-right corner, though visit still reads its configured data source on
 * each call. Skin changes reapply the background colour, and XML persistence writes the
 * data-source, unit and range settings next to the common ones.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsAbstract;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.PnlRadarControlsDataKlok;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad.PnlRadarControlsDataKlokSimrad;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RadarControls extends KlokDataType {

    /**
     * The chosen panel is invalidated and repainted after being added so it lays out inside this
     * widget.
     */
    public RadarControls() {
        setOpaque(true);
        setVisible(true);
        
        initComponents();

        setAllColors();
        setOpaque(true);
        setVisible(true);

        if ( NavigatieSettings.getInstance().getRadarType() == 2) {
            PnlRadarControlsDataKlokSimrad.getInstance().invalidate();
            PnlRadarControlsDataKlokSimrad.getInstance().repaint();
        } else {
            PnlRadarControlsDataKlok.getInstance().invalidate();
            PnlRadarControlsDataKlok.getInstance().repaint();
        }

        invalidate();
        repaint();
    }

    private void initComponents() {
        if ( NavigatieSettings.getInstance().getRadarType() == 2) {
            // A Swing component has only one parent, so adding the singleton here takes it out of
            // any container that held it before; only the most recently built RadarControls shows
            // it.
            PnlRadarControlsDataKlokSimrad.getInstance().setBounds(0, 0, 640, 128);
            Dimension d = new Dimension(640, 120);
            PnlRadarControlsDataKlokSimrad.getInstance().setMaximumSize(d);
            PnlRadarControlsDataKlokSimrad.getInstance().setMinimumSize(d);
            PnlRadarControlsDataKlokSimrad.getInstance().setPreferredSize(d);

            add( PnlRadarControlsDataKlokSimrad.getInstance());
        } else {
            PnlRadarControlsDataKlok.getInstance().setBounds(0, 0, 640, 128);
            add( PnlRadarControlsDataKlok.getInstance());
        }
    }

    /**
     * Called from the constructor and from both skin setters, so the background follows the
     * current skin.
     */
    private void setAllColors() {
        setBackground(skinDrawFunctions.skinColors.colorDatascreenBackground2);
    }


    @Override
    public void setSkinDrawFunctions(String _name, SkinDrawFunctionsAbstract sdf) {
        super.setSkinDrawFunctions(_name,sdf);
        setAllColors();
    }

    @Override
    public void setSkinColors(SkinColors sc) {
        super.setSkinColors(sc);
        setAllColors();
    }

    @Override
    public Dimension getDefaultBounds() {
        return new Dimension(640, 96);
    }

    /**
     * Left empty, so bounds passed through this method have no effect on the widget.
     */
    @Override
    public void setKlokBounds(Rectangle r) {
    }

    /**
     * Reads value1 or str_Value depending on dataType, compared without regard to case, before the
     * size check, so data is refreshed even when nothing can be drawn; other data types read
     * nothing. Drawing errors are printed and swallowed.
     */
    @Override
    public void visit(int drawMode) {
        //logic!
        if (dataType.equalsIgnoreCase("double")) {
            value1 = getData(dataSource, dataFunction);
        } else if (dataType.equalsIgnoreCase("string")) {
            str_Value = getStringData(dataSource, dataFunction);
        }

        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        try {
            g2d = getGraphics2D(drawMode);

            if (!bLocked)drawResizeAndOptionLines( g2d );
            
            g2d.dispose();
        } catch (Exception e) {
            System.err.println("error! "+e.getMessage() + " - printing stacktrace: ");
            e.printStackTrace();
        }
    }

    /**
     * Draws an 8 × 8 X with a 2 px stroke centred at (X - gridSize/2 - 3, gridSize/2): with
     * gridSize 16 the lines run from x X-7 to X-15 and y 4 to 12. The stroke is left set on g2d.
     */
    @Override
    protected void drawResizeAndOptionLines( Graphics2D g2d    )   {        
            int X = (int) (this.getBounds().getWidth());
            int Y = (int) (this.getBounds().getHeight());
            
            // Top Right cross

            g2d.setColor(Color.LIGHT_GRAY);
			g2d.setStroke(new BasicStroke(2.0f));
			
            g2d.setColor(Color.LIGHT_GRAY);			
            
            g2d.drawLine(X - (gridSize / 2 - 1), gridSize / 2 - 4, X - (gridSize / 2 + 7), gridSize / 2 + 4);
            g2d.drawLine(X - (gridSize / 2 + 7), gridSize / 2 - 4, X - (gridSize / 2 - 1), gridSize / 2 + 4);            
    }
    
    /**
     * Paints the cross straight onto the given Graphics without clearing it and only while
     * unlocked.
     */
    @Override
    public void update(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;

        if (!bLocked) {
            drawResizeAndOptionLines( g2d );
        }
    }

    /**
     * Writes the type, source, unit and range elements after the common lines.
     */
    @Override
    public String toXml() {
        String xml = "";
        xml += "<klok>\n";
        xml += addCommonToXMLLines();

        xml += "<datasourcetype>" + dataType + "</datasourcetype>\n";
        xml += "<datasourcesource>" + dataSource + "</datasourcesource>\n";
        xml += "<units>" + unit + "</units>\n";
        xml += "<minvalue>" + minValue + "</minvalue>\n";
        xml += "<maxvalue>" + maxValue + "</maxvalue>\n";
        
        xml += "</klok>\n";
        return xml;
    }

    /**
     * Reads units, minvalue and maxvalue once checkCommonFromXMLLines has declined a node; a bad
     * number ends the loop through the outer catch, so later nodes are not read.
     */
    @Override
    public void fromXML(Node node) {
        try {
            NodeList nl = node.getChildNodes();
            for (int j = 0; j < nl.getLength(); j++) {
                Node n = nl.item(j);

                if (checkCommonFromXMLLines(n)) {
                } else if (n.getNodeName().equalsIgnoreCase("units")) {
                    unit = Utils.getValue(n);
                } else if (n.getNodeName().equalsIgnoreCase("minvalue")) {
                    minValue = Double.parseDouble(Utils.getValue(n));
                } else if (n.getNodeName().equalsIgnoreCase("maxvalue")) {
                    maxValue = Double.parseDouble(Utils.getValue(n));
                }
            }
        } catch (Exception e) {
            System.err.println("Foutmelding: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void resizeSetBounds(Rectangle newBounds) {
        super.resizeSetBounds( newBounds );
    }

    @Override
	public String getType() {
        return "radarcontroltype";
    }

    /**
     * Always returns the same placeholder fragment.
     */
    @Override
    public String CollectWebserverData() {
        String sReturn = "";

        try {
            sReturn += "<div>nodata</div>";
        } catch (Exception ex ) {
            ex.printStackTrace();
        }

        return sReturn;
    }

    @Override
    public String DoWebserverAction(String actionName, String actionValue) {
        return "failed";
    }

    /**
     * Nothing to do here; visit reads the data source itself.
     */
    @Override
    public void DoActionsAndCollectData() {
    }
}
