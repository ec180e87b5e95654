/*
 * Registry of readings keyed by source address and register, held in one static list. Each reading
 * sits in a NavData built with NaN and EXPIRE_TIME_SECONDS_LONG. setData goes through getInstance,
 * so every lookup returns the first matching entry.
 */
package com.ralnemex.netwerk.data.webasto;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;

public class WebastoData {

	private static ArrayList<WebastoData> data = new ArrayList<WebastoData>();
	
	private int src;
	private int reg;
	private NavData val = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
	
	private WebastoData(int src, int reg, double val){
		this.src = src;
		this.reg = reg;
		this.val.setValue(val);
	}
	
	public static void setData(int src, int reg, double val){
		WebastoData d = getInstance(src, reg);
		if(d != null){
			d.setVal(val);
		}else{
			data.add(new WebastoData(src, reg, val));
		}
	}
	
	/**
	 * Linear scan. An unmatched pair is added with a NaN value, so even a read-only lookup grows
	 * the list.
	 */
	public static WebastoData getInstance(int address, int reg){
		for(WebastoData d : data){
			if(d.getAddress() == address && d.getReg() == reg){
				return d;
			}
		}
		WebastoData wd = new WebastoData(address, reg, Double.NaN);
		data.add(wd);
		return wd;
	}
	
	public int getAddress(){
		return src;
	}
	
	public int getReg(){
		return reg;
	}
	
	public double getVal(){
		return val.getValue();
	}
	
	public void setAddress(int src){
		this.src = src;
	}
	
	public void setReg(int reg){
		this.reg = reg;
	}
	
	public void setVal(double val){
		this.val.setValue(val);
	}
}
