/*
 * Parses one location's name, latitude and longitude from a DOM element and tests whether a map
 * point lands on the location's marker. getBox picks the first LocationBox whose half-open
 * ZoomInterval holds the zoom level and returns a height of 0.75 times its size and a width of its
 * size, in latitude and longitude units. isMouseHit centres a box of that size on the given point
 * and asks LayerGeoUtils whether the location lies inside it.
 */
package com.ralnemex.netwerk.service.mos.data;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.layers.LayerGeoUtils;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MOSLocation {

    /**
     * The intervals run without gaps from 0 up to 15; a zoom below 0 or at 15 and above matches
     * none and yields a zero box. For example, zoom 9 falls in [8,10), size 0.04, giving {0.03,
     * 0.04}.
     */
    protected static LocationBox[] boxes = {
        new LocationBox(0.02, new ZoomInterval(0, 8)),
        new LocationBox(0.04, new ZoomInterval(8, 10)),
        new LocationBox(0.07, new ZoomInterval(10, 12)),
        new LocationBox(0.10, new ZoomInterval(12, 15))
    };

    protected String name = null;
    /**
     * Both stay NaN when the element has no "lat" or "lon" child.
     */
    protected double latitude = Double.NaN, longitude = Double.NaN;


    public MOSLocation(Node locationNode) throws XPathExpressionException {
        NodeList childs = locationNode.getChildNodes();
        for (int i=0; i<childs.getLength(); i++) {
            Node n = childs.item(i);
                if (n.getNodeName().equalsIgnoreCase("naam"))
                    name = Utils.getValue(n);
                else if (n.getNodeName().equalsIgnoreCase("lat"))
                    latitude = Double.parseDouble(Utils.getValue(n));
                else if (n.getNodeName().equalsIgnoreCase("lon"))
                    longitude = Double.parseDouble(Utils.getValue(n));
        }
    }

    public String getName() {
        return this.name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean fitsInRectangle(GeoLocation ul, GeoLocation lr) {
        return LayerGeoUtils.fitsInRectangle(new GeoLocation(latitude, longitude), ul, lr);
    }

    public static double[] getBox(double zoomLevel) {
        LocationBox box = null;
        for (LocationBox b: boxes) {
            if (b.getInterval().contains(zoomLevel)) {
                box = b;
                break;
            }
        }
        if (box==null)
            return new double[]{0, 0};
        return new double[]{box.getSize()*0.75, box.getSize()};
    }

    public boolean isMouseHit(GeoLocation location, double zoomLevel) {
        double[] box = getBox(zoomLevel);
        // ul takes the higher latitude and lower longitude and lr the reverse; at point 52.0, 5.0
        // and zoom 9 the box {0.03, 0.04} gives ul 52.015, 4.98 and lr 51.985, 5.02.
        GeoLocation ul = new GeoLocation(location.getLatitude()+(box[0]/2), location.getLongitude()-(box[1]/2));
        GeoLocation lr = new GeoLocation(location.getLatitude()-(box[0]/2), location.getLongitude()+(box[1]/2));
        return fitsInRectangle(ul, lr);
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }


    public static class LocationBox {

        protected double size;
        protected ZoomInterval interval;

        public LocationBox(double size, ZoomInterval interval) {
            this.size = size;
            this.interval = interval;
        }

        public double getSize() {
            return this.size;
        }

        public ZoomInterval getInterval() {
            return this.interval;
        }

    }

    public static class ZoomInterval {

        protected double zoomFrom, zoomTo;

        public ZoomInterval(double zoomFrom, double zoomTo) {
            this.zoomFrom = zoomFrom;
            this.zoomTo = zoomTo;
        }

        public double getZoomFrom() {
            return this.zoomFrom;
        }

        public double getZoomTo() {
            return this.zoomTo;
        }

        public boolean contains(double zoomLevel) {
            // The lower bound is inclusive and the upper exclusive, so zoom 8 selects the second
            // box, not the first.
            return zoomLevel>=zoomFrom && zoomLevel<zoomTo;
        }

    }

}
