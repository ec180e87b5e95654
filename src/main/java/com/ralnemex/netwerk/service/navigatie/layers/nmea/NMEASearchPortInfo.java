package com.ralnemex.netwerk.service.navigatie.layers.nmea;

import java.util.ArrayList;

/**
 * This class collects all ports to be searched for the current baudrate used
 * to search for NMEA data
 */
public class NMEASearchPortInfo {

    /**
     * the commports to be searched
     */
    public ArrayList<String> commports;
    /**
     * the baudrate used for the search
     */
    public String baudrate;
    /**
     * keep track of ports already searched
     */
    public int searchIndex;

    public NMEASearchPortInfo(ArrayList<String> ports, String rate, int index) {
        // This stores the given list itself, not a copy.
        this.commports = ports;
        this.baudrate = rate;
        this.searchIndex = index;
    }
    
    @Override
    public String toString() {
        String s = "";
        int i=0;
        s+="ports: ";
        for (String sPort:commports){
            if (i!=0){
                s+=", ";
            } else {
                i=1;
            }
            s+=sPort.replace("COM", "");
        }
        s+=" - baud: " + baudrate;
        return s;
    }
}
