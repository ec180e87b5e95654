/*
 * Creates one shared manager on first use, whose public list of SchakelaarObject entries callers
 * read and change directly.
 */
package com.ralnemex.netwerk.data.dataserver;

import java.util.ArrayList;

public class SchakelaarManager {

	private static SchakelaarManager _instance = null;
	
	public ArrayList<SchakelaarObject> vSchakelaars = new ArrayList<SchakelaarObject>(); 
	
	private SchakelaarManager (){}
	
	public static SchakelaarManager getInstance(){
		if(_instance == null) _instance = new SchakelaarManager();
		return _instance;
	}
}
