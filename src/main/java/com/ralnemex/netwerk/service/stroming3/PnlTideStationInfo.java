/*
 * Empty panel framed by a titled border labelled Station, with no components or behaviour of its
 * own.
 */
package com.ralnemex.netwerk.service.stroming3;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class PnlTideStationInfo extends JPanel{
	
	public PnlTideStationInfo(){
		setBorder(BorderFactory.createTitledBorder("Station"));
	}
	
}
