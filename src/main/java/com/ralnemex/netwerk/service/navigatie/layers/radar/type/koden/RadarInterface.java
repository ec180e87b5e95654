package com.ralnemex.netwerk.service.navigatie.layers.radar.type.koden;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.win32.StdCallLibrary;

/**
 * Interface to the radar library (Dll)
 */
public interface RadarInterface extends Library 
{    
    /**
     * StdCallCallback makes JNA call back with the Win32 stdcall convention. The image pointer
     * comes from the native side.
     */
    public interface RadarCallback extends StdCallLibrary.StdCallCallback 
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
