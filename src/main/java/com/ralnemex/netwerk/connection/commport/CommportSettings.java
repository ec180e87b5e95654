/*
 * A single persisted settings object. getInstance loads it from file on first use, or creates
 * defaults, which the constructor saves at once. Each setter saves the whole object immediately.
 */
package com.ralnemex.netwerk.connection.commport;

import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;

import java.io.Serializable;
import java.util.ArrayList;

public class CommportSettings implements Serializable {
    public static final String EVT_UPDATE="CommportSettings.EVT_UPDATE";
    private static CommportSettings _instance = null;

    private String nmeaPositionCourseOutPort = "";
    /**
     * The names are semicolon-terminated; addSyntax and removeSyntax depend on that format.
     */
    private String nmeaPositionCourseOutSyntaxList = "GGA;GLL;RMC;HDG;HDM;HDT;VTG;VWH;";

    private ArrayList<CommportObject> vCommportObjects = new ArrayList<CommportObject>();

    /**
     * Reached only when loading finds no stored object, so the defaults are written to file at
     * once.
     */
    private CommportSettings() {
        save();
    }

    public static CommportSettings getInstance() {
        if (_instance == null) {
            load();
        }
        return _instance;
    }

    public void save() {
        YCFileManager.getInstance().saveSerializableObject(this, ServiceImpl.NAVIGATION_FOLDER, ServiceImpl.COMMPORT_SETTINGS_FILE);
    }

    private static void load() {
        _instance = (CommportSettings) YCFileManager.getInstance().loadSerializableObject(ServiceImpl.COMMPORT_SETTINGS_FILE);
        if (_instance == null) {
            _instance = new CommportSettings();
        }
    }

    public void setNMEAPositionCourseOutPort(String s) {
        nmeaPositionCourseOutPort = s;
        save();
    }

    public void setNMEAPositionCourseOutSyntax(String s) {
        nmeaPositionCourseOutSyntaxList = s;
        save();
    }

    public String getNMEAPositionCourseOutPort() {
        return nmeaPositionCourseOutPort;
    }

    public String getNMEAPositionCourseOutSyntax() {
        return nmeaPositionCourseOutSyntaxList;
    }

    /**
     * The live list is returned, so callers change it in place and must call save to keep their
     * changes.
     */
    public ArrayList<CommportObject> getCommPortArrayList() {
        return vCommportObjects;
    }
}
