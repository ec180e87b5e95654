/*
 * Stores one value per pair of source address and register in a static list shared by all callers.
 * setData and getInstance search that list linearly and add an entry only when no match exists.
 */
package com.ralnemex.netwerk.data.marvair;

import com.ralnemex.netwerk.data.NavData;

import java.util.ArrayList;

/**
 * Marvair navigation message data object
 */
public class MarvairData {
    private int src;            //source address (id)
    private int reg;            //sensor data bus (register)
    private NavData val;        //data value

    private static ArrayList<MarvairData> data = new ArrayList<MarvairData>();

    /**
     * The NavData starts at NaN with NavData.EXPIRE_TIME_SECONDS_LONG, and only then is the given
     * value set.
     */
    private MarvairData(int src, int reg, double val){
        this.val=new NavData(Double.NaN,NavData.EXPIRE_TIME_SECONDS_LONG);
        this.src=src;
        this.reg=reg;
        this.val.setValue(val);
    }

    public static void setData(int src, int reg, double val){
        MarvairData d = getInstance(src,reg);
        if(d!=null)d.setVal(val);
        else data.add(new MarvairData(src,reg,val));
    }

    /**
     * Never returns null: a missing pair is added with a NaN value, so even a read creates an
     * entry.
     */
    public static MarvairData getInstance(int address, int reg){
        for(MarvairData d:data){
            if(d.getAddress()==address && d.getReg()==reg){
                return d;
            }
        }
        MarvairData wd = new MarvairData(address,reg,Double.NaN);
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
        this.src=src;
    }

    /**
     * Changing the address or register re-keys the entry, so later lookups with the old pair add a
     * new one.
     */
    public void setReg(int reg){
        this.reg=reg;
    }

    public void setVal(double val){
        this.val.setValue(val);
    }
}
