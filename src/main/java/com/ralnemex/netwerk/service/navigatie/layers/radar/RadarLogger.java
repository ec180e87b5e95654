/*
 * Lazily sets up a java.util.logging logger named radarlog that writes to a time-stamped file in a
 * radarlog folder under the user profile path. Each getInstance call after the first counts as one
 * entry. At 1000 entries the current file handler is removed and closed, and a new instance opens
 * the next numbered file. Callers log through the public static logger field, which is set only
 * after getInstance has run.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar;

import com.ralnemex.netwerk.general.Utils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class RadarLogger {

	public final static boolean bIsLoggingActive = false;
	private final static int MAX_LOGS_PER_FILE = 1000;
	private static RadarLogger _instance = null;
	private static int logCounter = 0;
	private static int fileCounter = 1;
	private static FileHandler fh;
	public static Logger logger;

	private RadarLogger(int _fileCounter) {

		fileCounter = _fileCounter;
		init();
	}

	private RadarLogger() {
		init();
	}

	private void init() {
		try {
			// This block configure the logger with handler and formatter
			boolean bAppend = false;

			// maak eventueel nieuwe subdirectory
			File dir = new File(Utils.getUserProfilePath() + "radarlog");
			if (!dir.exists()) {
				boolean success = dir.mkdir();
				if (success) {
					System.out.println("Directory: " + "radarlog" + " created!");
				}
			}

			// tel ondertussen wel op waar we zijn.
			Date today = GregorianCalendar.getInstance().getTime();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
			// The name has the form yyyy-MM-dd_HH-mm-ss_N.log, where N is the file counter.
			String fileName = formatter.format(today) + "_" + fileCounter + ".log";

			// With append false, an existing file of the same name is overwritten.
			fh = new FileHandler(Utils.getUserProfilePath() + "radarlog/" + fileName, bAppend);

			fh.setFormatter(new SimpleFormatter());
			logger = Logger.getLogger("radarlog");
			// The handler is added to a shared named logger; checkCounter removes the previous
			// handler before a new instance adds its own, so each file only receives entries while
			// it is current.
			logger.addHandler(fh);
		} catch (IOException e) {
			if (logger != null) {
				logger.severe("IO");
			}
			e.printStackTrace();
		}

	}

	public static RadarLogger getInstance() {
		if (_instance == null) {
			_instance = new RadarLogger();
		} else {
			// The first call, which creates the instance, is not counted.
			logCounter++;
		}
		checkCounter();
		return _instance;
	}

	private static void checkCounter() {
		// check if old file must.. should be closed and new one must be started
		if (logCounter >= MAX_LOGS_PER_FILE) {
			logCounter = 0;
			fileCounter++;
			// fileHandler closen
			logger.removeHandler(fh);
			fh.flush();
			fh.close();
			// The new instance's constructor stores the incremented counter and opens the next
			// file.
			_instance = new RadarLogger(fileCounter);
		}
	}

	/**
	 * Returns the full printed stack trace as text, for inclusion in a log message.
	 */
	public static String getExceptionString(Exception ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		return sw.toString();
	}
}
