/*
 * Describes one current reference point: its tide reference, its position, 13 time slots created
 * up front so none is null, and iCurrentTime as the current step.
 */
package com.ralnemex.netwerk.service.stroming3.current;

public class CurrentReferenceLocation
{

    public String name = "";
    public String tideReferenceName = "";
    public String hourReference = "";
    public double dLat = 0.0;
    public double dLon = 0.0;
    public int iDrawType = 1;
    public CurrentTimeDataObject[] aCurrentTimes = new CurrentTimeDataObject[13];
    public int iCurrentTime = -6;
    public int[] iIndexInTidalData =
    { -1, -1 };

    public CurrentReferenceLocation()
    {
        for(int i = 0; i < aCurrentTimes.length; i++)
        {
            aCurrentTimes[i] = new CurrentTimeDataObject();
        }
    }

    /**
     * Cycles iCurrentTime through the thirteen values -6 to 6, going from 6 straight back to -6.
     */
    public void TimeStepUp()
    {
        iCurrentTime++;
        if(iCurrentTime == 7)
        {
            iCurrentTime = -6;
        }
    }
}
