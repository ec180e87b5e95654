/*
 * Appends NMEA 2000 messages as text lines to one file per logger, in an nmea2000 folder under the
 * user profile path.
 */
package com.ralnemex.netwerk.connection.nmea2000;

import com.ralnemex.netwerk.general.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class N2kLogger {
    private static N2kLogger _instance = null;

	private static FileWriter fw;
	private static BufferedWriter bw;
    
    private static String fileName;

    private N2kLogger(int PGN)
    {
        init();
    }
    private N2kLogger(){
        init();
    }

    
    private void init()
    {
		// mkdir creates only the last folder, so the parent path must already exist. A failure is
		// not reported here and shows up later as a write error.
		File dir = new File(Utils.getUserProfilePath()+"nmea2000");

 		if (!dir.exists()) {
 			if(dir.mkdir()) {
 				System.out.println("nmea2000 folder created!");
 			}
 		}
        Date date = GregorianCalendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        // The timestamp in the name is fixed at construction, so every message of one run goes to
        // the same file.
        fileName = dateFormat.format(date)+".txt";
    }
    
    public static N2kLogger getInstance()
    {
	 	if(_instance == null) {
	         _instance = new N2kLogger();
	    }
         return _instance;
	}

   public void writeBytes(N2kMsgStruct n2kMessage)
   {
		// Opens the file in append mode on every call and closes it at the end, so each line is
		// written out when the call returns. Errors are printed and never thrown.
		try{
			fw = new FileWriter(Utils.getUserProfilePath()+"nmea2000/"+fileName, true);
			bw = new BufferedWriter(fw);

            bw.write(""+n2kMessage.PGN);
            bw.write(";");
            for(int i = 0; i<n2kMessage.Length;i++)
            {
                if(i!=0)
                {
                    bw.write(",");
                }
                    
                // Bytes are written as signed decimals, so PGN 127250 with data {0x01, 0xFF}
                // becomes "127250;1,-1;" followed by CRLF.
                bw.write(""+Byte.toString(n2kMessage.Data[i])); 
            }
            bw.write(";");


     		bw.write("\r\n");

			bw.close();
			fw.close();
     	} catch (Exception e) {
         	e.printStackTrace();
       	} finally {
			try { if (bw != null) bw.close(); } catch (Exception e) { e.printStackTrace(); }
			try { if (fw != null) fw.close(); } catch (Exception e) { e.printStackTrace(); }
       	}
    }

}
