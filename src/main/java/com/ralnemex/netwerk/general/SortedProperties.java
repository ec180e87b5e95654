/*
 * Properties whose keys() enumerates a sorted copy of the keys, so callers iterating keys see them
 * in String order.
 */
package com.ralnemex.netwerk.general;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class SortedProperties extends Properties {
	public Enumeration keys() {
	     Enumeration keysEnum = super.keys();
	     Vector keyList = new Vector();
	     while(keysEnum.hasMoreElements()){
	       // Each key is cast to String, so a non-String key throws ClassCastException.
	       keyList.add((String)keysEnum.nextElement());
	     }
	     Collections.sort(keyList);
	     return keyList.elements();
	   }
}
