/*
 * Tracks a set volume and a remaining current volume as one shared instance stored as a serialized
 * object through YCFileManager. getInstance loads it on first use, creating and saving a fresh one
 * when nothing loads. Setting or resetting the volume saves at once; setCurrentVolume lowers the
 * level from an hourly rate, with throttled saves.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;

import java.io.Serializable;

import javax.swing.JComponent;

public class MCFuelSettings extends JComponent implements Serializable {
  
    private static MCFuelSettings _instance = null;
    
    private final int SAVE_TIMER = 10000;
    private final int FUEL_COUNT_TIME = 1000;
    
    /**
     * Both times are non-transient, so loading restores the values held at the last save.
     */
    private long lastSaveTime = System.currentTimeMillis();
    private long lastFuelCounterTime = System.currentTimeMillis();
        
    private double setVolume = 0;
    private double currentVolume = 0;
    
    private MCFuelSettings(){};
    
    public static synchronized MCFuelSettings getInstance(){
        if(_instance == null){
            load();
        }
        return _instance;
    }
    
    public static void save(){
        YCFileManager.getInstance().saveSerializableObject(_instance, ServiceImpl.MCFUEL_SETTINGS_FILE);
    }    
    
    /**
     * _instance is assigned before getInstance is called, so that call returns it without loading
     * again.
     */
    private static void load(){
        _instance = (MCFuelSettings)YCFileManager.getInstance().loadSerializableObject(ServiceImpl.MCFUEL_SETTINGS_FILE);
        if(_instance == null){
            _instance = new MCFuelSettings();
            MCFuelSettings.getInstance().save();
        }
    }
    
    public double getSetVolume(){
        return this.setVolume;
    }
    
    public double getCurrentVolume(){
        return this.currentVolume;
    }
    
    public void resetCurrentVolume(){
        this.currentVolume = this.setVolume;
        save();
    }
    
    public void setSetVolume(double volume){
        this.setVolume = volume;
        this.currentVolume = volume;
        save();
    }
    
    /**
     * Deducts rate/3600 × elapsed seconds: a rate of 36 over 2000 ms removes 0.02. The clock
     * advances only on positive rates, so gaps of SAVE_TIMER or more only reset it. The level
     * never drops below 0.
     */
    public void setCurrentVolume(double dFuelRate_L_H){
        boolean bChanged = false;
        if(!Double.isNaN(dFuelRate_L_H) && dFuelRate_L_H > 0){
            if(Utils.counterExpired(lastFuelCounterTime, FUEL_COUNT_TIME)){
                long now = System.currentTimeMillis();
                double diffTimeMillisec = now-lastFuelCounterTime;
                lastFuelCounterTime = now;
                if(diffTimeMillisec < SAVE_TIMER){
                    double diffTimeSec = diffTimeMillisec/1000;
                    double fuelSinceLastTime = ((dFuelRate_L_H/3600)*diffTimeSec);
                    this.currentVolume = Math.max(this.currentVolume - fuelSinceLastTime, 0);
                    bChanged = true;
                }
            }
        }
        // Writes only after a deduction, gated by Utils.counterExpired on lastSaveTime and
        // SAVE_TIMER.
        if(bChanged && Utils.counterExpired(lastSaveTime, SAVE_TIMER)){
            lastSaveTime = System.currentTimeMillis();
            save();
        }
    }
}
