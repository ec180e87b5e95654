/*
 * Holds one numbered group and its list of devices; COMPERATOR orders groups by ascending number,
 * so groups 7, 1 and 3 sort as 1, 3, 7.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.advanced;

import java.util.ArrayList;
import java.util.Comparator;

public class AdvancedGroup {
    public static Comparator<AdvancedGroup> COMPERATOR = new Comparator<AdvancedGroup>() {
				@Override
				public int compare(AdvancedGroup g1, AdvancedGroup g2)
				{
					return (g1.group - g2.group);
				}
    };
	public int group = 0;
	
	ArrayList<AdvancedDevice> deviceList = new ArrayList<AdvancedDevice>();
}
