/*
 * Declares the native functions that JNA binds by name when SimradMain loads the radar library.
 * They cover setup and teardown, worker thread control, the shared image buffer, transmit and
 * range control per ab channel, and single radar settings. The native side reports values back
 * through the key/value callback.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Pointer;

public interface SimradInterface extends Library
{
	public void setRadarCallbackKeyVal(RadarCallbackKeyVal callback);
	public int init();
	public int deInit();
	public void startThreads();
	public void stopThreads();
	/**
	 * SimradMain reads the returned pointer as an array of four pointers, which it passes to the
	 * image update on every polling cycle.
	 */
	public Pointer initRadarImage( int iSpokeLength, int iSpokeCount );
	
	public void findRadarMode();
	
	public int getQuadrant2BUpdated();
	
	public void cleanupRadarImage(Pointer[] ppConverted );
	public void clearRadarImage();
	public void setRadarColor(int iColorRGB);
	public void setTrailColor(int iColorRGB);
	public void setFillPixels(boolean b);
	public void setDrawTrail(boolean b);
	public void setMBS( boolean b);
	
	public void SetUpdateAB( int ab );
	public void RadarTxOff(int ab);
	public void RadarTxOn(int ab);
	public void RadarStayAlive(int ab);
	public void SetRangeMeters( int ab, long iRangeMeters);
	public long GetRangeMeters(int ab);
	
	public int GetRadarState();
	/**
	 * SimradMain passes -1 to SetGain and SetSea to request automatic mode.
	 */
	public void SetGain( int iMode );
	public void SetRain( int iMode );
	public void SetSea( int iMode );
	public void SetInterferenceRejection( int iMode );
	public void SetTargetSeparation( int iMode );
	public void SetNoiseRejection( int iMode );
	public void SetTargetBoost( int iMode );
	public void SetScanSpeed( int iRadarAntennaRevolutionsInDeciHertz );
	public void SetAntennaHeight( int antenna_height );
	public void SetBearingAlignment( int bearing );
	public void SetSideLobeSuppression( int lobe );
	public void SetLocalInterferenceRejection( int lir );
	
    /**
     * The native side calls this with a key, a value and an ab channel. The registered instance
     * must stay strongly reachable while registered, so SimradMain keeps it in a static field.
     */
    interface RadarCallbackKeyVal extends Callback 
    {
        void callback( int iKey, int iValue, int ab );
    }

}
