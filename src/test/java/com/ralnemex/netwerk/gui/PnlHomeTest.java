/*
 * Checks that PnlHome.downloadFilesFinished writes home.cfg with a lastdate within a minute of
 * now. It moves the default time zone so that the local hour is 15, sets up a zip that holds only
 * a directory entry, then restores the zone and deletes both files.
 */
package com.ralnemex.netwerk.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

class PnlHomeTest {

	/**
	 * The lastdate stored after the info pages arrive is the time they arrived, also in the
	 * afternoon.
	 */
	@Test
	void lastDateIsTheTimeTheDownloadFinished() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// a zone where it is now between 15:00 and 16:00
		int offset = (15 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 36) % 24 - 12;
		// The zip is named after the start service from Settings, in the profile's info folder.
		File zip = new File(Utils.getUserProfilePath() + "info/" + Settings.getInstance().getStartService() + ".zip");
		File cfg = new File(Utils.getUserProfilePath() + "home.cfg");
		try {
			TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
			zip.getParentFile().mkdirs();
			// An entry for the html folder is enough for downloadFilesFinished to run.
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
			out.putNextEntry(new ZipEntry("html/"));
			out.close();

			new PnlHome().downloadFilesFinished();
			String line = Files.readAllLines(cfg.toPath()).get(0);
			// The SimpleDateFormat is created while the shifted zone is the default, so it reads
			// the text in the zone it was written in.
			long stored = new SimpleDateFormat("yyyyMMddHHmmss").parse(line.substring("lastdate=".length())).getTime();
			// A minute of leeway covers the running time. The line is passed as the failure
			// message to show what was stored.
			assertTrue(Math.abs(System.currentTimeMillis() - stored) < 60000, line);
		} finally {
			// The original zone is put back first, and both files are deleted whatever they held
			// before.
			TimeZone.setDefault(zone);
			zip.delete();
			cfg.delete();
		}
	}
}
