package com.ralnemex.netwerk.service.navigatie.layers.radar.type.koden;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Pointer;

/**
 * Interface to the radar library (Dll)
 */
public interface RadarInterface extends Library 
{    
    /**
     * A plain Callback uses the default C calling convention, like the library's functions. The
     * pointer comes from the native side.
     */
    public interface RadarCallback extends Callback 
    {
        public void callback(Pointer radarImagePointer);
    }
    public void setRadarCallback(RadarCallback radarCallback);

    
    public void startThreads();
    public void stopThreads();
    /**
     * SendTransferMode reads four pointers from the start of this result.
     */
    public Pointer initRadarImage(int angularResizingWidth, int rangeResizingWidth);
    public boolean connectToRadar();
    public void disconnectFromRadar();
    public void findRadarMode();
    public int getQuadrant2BUpdated();
    public void cleanupRadarImage(Pointer radarImagePointerArray[]);
    public void clearRadarImage();

    /**
     * Receives the lowercased hex text built by RadarIO.
     */
    public void sendMessage(String m);
    public void setRadarColor(int c);
    public void setTrailColor(int c);
    public void setFillPixels(boolean fill);
    public void setDrawTrail(boolean doTrail);
    public void setMBS(boolean mbs);
}
