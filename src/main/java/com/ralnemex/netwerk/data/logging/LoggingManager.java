/*
 * Keeps the online logging settings, an object id and a definition version, both -1 until set, in
 * the file named by KlokPanelManager.LOGGING_SETTINGS_FILE. The single instance is made on the
 * first getInstance call. Its constructor hands an existing file to loadLoggingXML, and otherwise
 * writes a new file from the current field values through saveLoggingXML.
 */
package com.ralnemex.netwerk.data.logging;

import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;

import java.io.File;

public class LoggingManager {
    private static LoggingManager _instance;
    private int objectid                    = -1;                            // objectid for online logging
    private int logdefversion               = -1;                            // version of online logging

    private LoggingManager() {
        if(KlokPanelManager.LOGGING_SETTINGS_FILE.exists()){
            loadLoggingXML(KlokPanelManager.LOGGING_SETTINGS_FILE);
        }else{
            saveLoggingXML();
        }
    }
    public static LoggingManager getInstance(){
        if(_instance == null){
            _instance = new LoggingManager();
        }
        return _instance;
    }
    private synchronized boolean loadLoggingXML(File fLogging){
        return false;
    }
    /**
     * Writes the two fields as a small XML document with CRLF line ends. A write failure is only
     * printed to stderr, so construction still completes.
     */
    private void saveLoggingXML(){
        String loggingXML   = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n";
        loggingXML += "<root>\r\n";
        loggingXML += "\t<objectid>"+objectid+"</objectid>\r\n";
        loggingXML += "\t<logdefversion>"+logdefversion+"</logdefversion>\r\n";

        loggingXML += "</root>\r\n";
        try{
            YCFileManager.getInstance().byteArray2FileForced(KlokPanelManager.LOGGING_SETTINGS_FILE, loggingXML.getBytes());
        }catch (Exception ex){
            System.err.println("Exception in AlarmManager.saveAlarmYML");
        }
    }
}
