/*
 * Holds one klok data type name with its groups of devices; COMPERATOR orders types by
 * String.compareTo, so upper-case names sort before lower-case ones.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.advanced;

import java.util.ArrayList;
import java.util.Comparator;

public class AdvancedType {
  public static Comparator<AdvancedType> COMPERATOR = new Comparator<AdvancedType>() {
			@Override
			public int compare(AdvancedType t1, AdvancedType t2)
			{
				return (t1.type.compareTo(t2.type));
			}
  };
	
	public String type = "";
	
	ArrayList<AdvancedGroup> groupList = new ArrayList<AdvancedGroup>();
	
}
