/*
 * Appends text lines to a series of size-capped files under the user profile's log folder, through
 * one lazily created shared instance. The first use creates the folder and fixes a timestamped
 * base name, and each file adds a rising counter to that name. Every write opens the current file,
 * appends and closes it again, so no handle stays open between calls.
 */
package com.ralnemex.netwerk.general.logger;

import com.ralnemex.netwerk.general.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class AlarmLogger
{
    /**
     * In bytes: 5 * 1024 * 1024 = 5,242,880.
     */
    private static final int MAX_FILESIZE = 5 * 1024 * 1024; // file max 5mb
    private static AlarmLogger _instance = null;
    private static FileWriter fw;
    private static BufferedWriter bw;
    private static File file;
    private static String fileName;
    private static String ext = ".txt";
    private static String directory = "log";
    
    /**
     * Counts writes so that the file length is read only on every 100th call, starting with the
     * first.
     */
    private static int checkCounter = 0;
    /**
     * Starts at 0 and getFile raises it before use, so the first file name ends in _1.
     */
    private static int fileCounter = 0;
    
    public static AlarmLogger getInstance()
    {
        if(_instance == null)
            _instance = new AlarmLogger();

        return _instance;
    }

    private AlarmLogger()
    {
        init();
    }
    
    private void init()
    {
        File dir = new File(Utils.getUserProfilePath() + directory);
        if(!dir.exists())
        {
            boolean success = dir.mkdir();
            if(success) System.out.println("logging folder created!");
        }
          
        Date now = GregorianCalendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss"); 
        // Fixed for the life of the instance; getFile appends the counter and .txt to it.
        fileName = "alarmlog_" + formatter.format(now) + "_";

        file = getFile();
    }
    
    public void write(String s)
    {
        try
        {
            // Post-increment, so calls 1, 101, 201... test the size. Resetting to 0 makes the next
            // call check again, this time against the new, empty file.
            if(checkCounter++ % 100 == 0 && file.length() > MAX_FILESIZE)
            {
                checkCounter = 0;
        
                file = getFile();
            }
            
            // Opened in append mode and closed on each call; the static writer fields hold nothing
            // open between writes.
            fw = new FileWriter(file, true);
            bw = new BufferedWriter(fw);
            bw.write(s + "\r\n");
            bw.close();
            fw.close();
        }
        catch(Exception ex)
        {
            // The line is lost and the caller is not told.
            ex.printStackTrace();
        }
    }
    
    /**
     * Raises the counter on every call, so each call names a new file.
     */
    private static File getFile()
    {
        fileCounter++;
        return new File(Utils.getUserProfilePath() + directory + "/" + fileName + fileCounter + ext);
    }
}
