/*
 * Lazily created singleton that holds no data and has no behaviour yet.
 */
package com.ralnemex.netwerk.data.omron;

public class OmronData {

	private static OmronData _instance = null;
	
	public static OmronData getInstance(){
		if(_instance == null){
			_instance = new OmronData();
		}
		return _instance;
	}
	
	private OmronData(){
		
	}
}
