/*
 * Holds an RTTY station's position, name and id; its screen coordinates x and y start at zero.
 */
package com.ralnemex.netwerk.service.navigatie.layers.rtty;

public class RTTYLocation {
    
    public double lat, lon;
    public String name;
    public int loc_id, x, y;
    public RTTYLocation(double lat, double lon, String name, int loc_id){
        this.lat = lat;
        this.lon = lon;
        this.name = name;
        this.loc_id = loc_id;
    }
}
