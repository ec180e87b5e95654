/*
 * Groups the current locations for one time value; iTime stays -99 until assigned.
 */
package com.ralnemex.netwerk.service.stroming3.current;

import java.util.ArrayList;

public class CurrentTimeDataObject
{

    public int iTime = -99;
    public ArrayList<CurrentLocation> vDataObjects = new ArrayList<CurrentLocation>();

}
