/*
 * Applies and stores serial port settings kept in CommportSettings. connectAllCommports starts
 * NMEA handling for each stored active port, then copies the stored forward targets onto the
 * running NMEA ports. connectCommport and disconnectCommport only update the stored entries and
 * save them. addSyntax and removeSyntax edit the semicolon-terminated list of sentence names that
 * is stored with the settings.
 */
package com.ralnemex.netwerk.connection.commport;

import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEACommPort;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CommportHandler {
	
	private static CommportHandler _instance=null;
	
	public static CommportHandler getInstance(){
		if(_instance==null){
			_instance = new CommportHandler();
			// Loads the stored settings now, or creates and saves defaults if none exist.
			CommportSettings.getInstance();
		}
		return _instance;
	}

	public void connectAllCommports() {
        ArrayList<CommportObject> list = CommportSettings.getInstance().getCommPortArrayList();

        for(CommportObject co: list){
            if(co.getActive()){
            	NMEAInterface.getInstance().startNMEA(co);
            }
        }

        try {
            // This must run after the ports are started, because it reaches only ports that
            // NMEAInterface reports as active TYPE_NMEA. A failure here is logged, and ports
            // already started keep running.
            buildForwardFilter();
        } catch (Exception ex) {
            Logger.getLogger(CommportHandler.class.getName()).log(Level.SEVERE, null, ex);
        }
	}

    private void buildForwardFilter() throws Exception {
        ArrayList<NMEACommPort> lc = NMEAInterface.getInstance().getActiveCommPorts("TYPE_NMEA");

        for(NMEACommPort ncp: lc){

            for(CommportObject co: CommportSettings.getInstance().getCommPortArrayList()){
                // Names are compared ignoring case. getForward turns the stored names back into
                // currently active ports.
                if(co.getCommport().equalsIgnoreCase(ncp.getCommPort())){
                    ncp.setForward(co.getForward());
                }
            }

        }
    }

	/**
	 * This only clears the active flag on matching entries and saves; entries stay in the list and
	 * no running port is touched.
	 */
	public synchronized void disconnectCommport(String _sCommport) {
		System.out.println("CommportSettings.disconnectCommport(" + _sCommport + ");");
		Iterator<CommportObject> iter = CommportSettings.getInstance().getCommPortArrayList().iterator();

		while (iter.hasNext()) {
			CommportObject co = iter.next();
			if (co.getCommport().equalsIgnoreCase(_sCommport)) {
				co.setActive(false);
				System.out.println("saved: " + co.toString());
			}
		}

		CommportSettings.getInstance().save();
	}

	/**
	 * Every stored entry whose name matches, ignoring case, is overwritten, and an existing entry
	 * always takes the filter and forward. A new entry is appended when none matches, and it gets
	 * filter and forward only for TYPE_NMEA.
	 */
	public synchronized void connectCommport(NMEACommPort ncp) {
		System.out.println("CommportSettings.connectCommport(" + ncp.getCommPort() + "," + ncp.getBaudrate() + "," + ncp.getType() + ")");
		boolean bFound = false;
		String _sCommport = ncp.getCommPort();
		String _sBaud = ncp.getBaudrate();
		String _sType = ncp.getType();
		int _rwMode = ncp.getReadWriteMode();
		HashMap _filter = ncp.getFilter();
		HashMap _forward = ncp.getForward();

		Iterator<CommportObject> iter = CommportSettings.getInstance().getCommPortArrayList().iterator();

		while (iter.hasNext()) {
			CommportObject co = iter.next();
			if (co.getCommport().equalsIgnoreCase(_sCommport)) {
				System.out.println("existing port: " + co.toString());
				bFound = true;
				co.setCommport(_sCommport);
				co.setBaudrate(_sBaud);
				co.setPorttype(_sType);
				co.setRwMode(_rwMode);
				co.setFilter(_filter);
				co.setForward(_forward);
				co.setActive(true);
				System.out.println("saved: " + co.toString());
			}
		}
		if (!bFound) {
			CommportObject thePort = new CommportObject(_sCommport, _sBaud, _sType, true, _rwMode);
			if (_sType.equalsIgnoreCase("TYPE_NMEA")) {
				thePort.setForward(_forward);
				thePort.setFilter(_filter);
			}
			System.out.println("saved: " + thePort.toString());
			CommportSettings.getInstance().getCommPortArrayList().add(thePort);
		}
		CommportSettings.getInstance().save();
	}
	
	
	public void removeSyntax(String string) {
		String stemp = CommportSettings.getInstance().getNMEAPositionCourseOutSyntax();
		
		// Removing "GLL" from "GGA;GLL;RMC;" leaves "GGA;RMC;".
		stemp = stemp.replace(string+";", "");
		CommportSettings.getInstance().setNMEAPositionCourseOutSyntax(stemp);
		CommportSettings.getInstance().save();
	}

	public void addSyntax(String string) {
		String stemp = CommportSettings.getInstance().getNMEAPositionCourseOutSyntax();
		// No duplicate check is made, so adding a name already present lists it twice.
		stemp += string+";";
		
		CommportSettings.getInstance().setNMEAPositionCourseOutSyntax(stemp);
		CommportSettings.getInstance().save();
	}	
}
