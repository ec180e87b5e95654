/*
 * Keeps a single shared record of port and starboard trim tab positions, created on the first
 * getInstance call. Positions are NaN until set and are read back as truncated ints. An alarm
 * object is attached to the port value at construction, and again whenever
 * initAlarmObjectConnections runs.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.data.alarm.AlarmItem;
import com.ralnemex.netwerk.data.alarm.AlarmObject;

public class TrimTabData {
    private static TrimTabData _instance;

    private static final int PORT = 0;
    private static final int STARBOARD = 1;

    private NavData PortTrimTab;
    private NavData StarboardTrimTab;

    private void initAlarmObjects()
    {
        // Only the port tab gets a TRIMTAB alarm object; starboard has none.
        this.PortTrimTab.checkAndSetNavDataAlarm(new AlarmObject(AlarmItem.TRIMTAB, 0, -1, -1));
    }

    public static synchronized void initAlarmObjectConnections()
    {
        // Does nothing until getInstance has created the record; this method never creates it.
        if (_instance != null)
        {
            _instance.initAlarmObjects();
        }
    }

    private void initNavDatas()
    {
        this.PortTrimTab = new NavData(Double.NaN);
        this.StarboardTrimTab = new NavData(Double.NaN);
    }

    private TrimTabData()
    {
        initNavDatas();
        initAlarmObjects();
    }

    public static TrimTabData getInstance()
    {
        // Created lazily on the first call; every later call returns the same object.
        if (_instance == null)
        {
            _instance = new TrimTabData();
        }
        return _instance;
    }

    public int getTrimTabPosition_Port()
    {
        // Truncates, so 37.8 gives 37. A NaN value gives 0 under Java's cast rules.
        return (int) this.PortTrimTab.getValue();
    }

    public int getTrimTabPosition_Starboard() {
        return (int) this.StarboardTrimTab.getValue();
    }

    public void setPortTrimTab(double _portTrimTab) {
        this.PortTrimTab.setValue(_portTrimTab);
    }

    public void setStarboardTrimTab(double _starboardTrimTab) {
        this.StarboardTrimTab.setValue(_starboardTrimTab);
    }
}
