/*
 * A serializable record of one port's stored settings: name, baud rate, type, active flag,
 * read/write mode, filter and forward targets. Forward targets are kept as strings of port names.
 * setForward flattens lists of ports into those names. getForward rebuilds port lists by matching
 * the names against the NMEA ports active at call time, so names of ports not running drop out.
 */
package com.ralnemex.netwerk.connection.commport;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEACommPort;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class CommportObject implements Serializable {

	private String sCommport = "";
	private String sBaudrate = "";
	private String sPorttype = "";
	private boolean bActive = false;
	private int rwMode = 3;

	private HashMap filter = new HashMap();
	/**
	 * Each filter key maps to the comma-joined port names with a leading comma, for example
	 * ",COM2,COM3".
	 */
	private HashMap forwards = new HashMap();

	public CommportObject(String _sCommport, String _sBaudrate,
			String _sPorttype, boolean _bActive, int _rwMode) {
		sCommport = _sCommport;
		sBaudrate = _sBaudrate;
		sPorttype = _sPorttype;
		bActive = _bActive;
		rwMode = _rwMode;
	}

	public String getCommport() {
		return sCommport;
	}

	public String getBaudrate() {
		return sBaudrate;
	}

	public String getPorttype() {
		return sPorttype;
	}

	public boolean getActive() {
		return bActive;
	}

	public void setCommport(String asCommport) {
		sCommport = asCommport;
	}

	public void setBaudrate(String asBaudrate) {
		sBaudrate = asBaudrate;
	}

	public void setPorttype(String asPorttype) {
		sPorttype = asPorttype;
	}

	public void setActive(boolean _bActive) {
		bActive = _bActive;
	}

	public String toString() {
		return sCommport + "," + sBaudrate + "," + sPorttype + "," + bActive
				+ "," + rwMode;
	}

	public int getRwMode() {
		return rwMode;
	}

	public void setRwMode(int rwMode) {
		this.rwMode = rwMode;
	}

	public HashMap getFilter() {
		return filter;
	}

	/**
	 * The given map itself is stored, not a copy.
	 */
	public void setFilter(HashMap filter) {
		this.filter = filter;
	}

    /**
     * A new map is built on every call. Splitting ",COM2,COM3" gives "", "COM2" and "COM3"; the
     * empty part matches no port. The listed ports follow the order of the active port list, not
     * the stored order.
     */
    public HashMap getForward() {
        HashMap forward = new HashMap();

        Collection c = forwards.keySet();
        Iterator iter = c.iterator();
        while (iter.hasNext()) {    //loop over filters

            String key = (String) iter.next();
            String sPorts = (String) forwards.get(key);
            String[]portArray = sPorts.split(",");

            ArrayList<NMEACommPort> ports = new ArrayList<NMEACommPort>();
            for(NMEACommPort ncp: NMEAInterface.getInstance().getActiveCommPorts("TYPE_NMEA")){
                for(String s: portArray){
                    if(s.equalsIgnoreCase(ncp.getCommPort())){
                        ports.add(ncp);
                    }
                }
            }
            forward.put(key, ports);
        }

        Settings.printMsg("CommPortObject: Getting forward: " + sCommport + " - " + forward);
        return forward;
    }

    /**
     * Clearing first drops keys missing from the argument. A key with an empty list is stored as
     * "".
     */
    public void setForward(HashMap<String,ArrayList<NMEACommPort>> _forward) {
        forwards.clear();
        //loop over all filter keys
        Collection c = _forward.keySet();
        Iterator iter = c.iterator();
        while (iter.hasNext()) {    //loop over filters
            String sPorts = "";

            String key = (String) iter.next();

            ArrayList<NMEACommPort> list = _forward.get(key);
            for(NMEACommPort ncp: list){
                sPorts +=","+ncp.getCommPort();
            }
            forwards.put(key,sPorts);
        }

        System.out.println("CommPortObject: Setting forward: " + sCommport + " - " + forwards);
    }
}
