/*
 * Reads pan/tilt/zoom limits and position from an Axis camera and status flags from a FLIR camera
 * by sending HTTP requests through URLFunctions and parsing the text replies into the caller's
 * data objects. Axis limits are fetched once, and the position is refreshed only after limits are
 * known and the instance's timestamp check passes. The timestamp is per instance, so one instance
 * serving several cameras throttles them together. Request failures arrive as empty or partial
 * text, not exceptions.
 */
package com.ralnemex.netwerk.functions;

import com.ralnemex.netwerk.data.axiscamera.axisdata;
import com.ralnemex.netwerk.data.axiscamera.axislimits;
import com.ralnemex.netwerk.data.axiscamera.axisposition;
import com.ralnemex.netwerk.data.flircamera.FLIRData;
import com.ralnemex.netwerk.general.Utils;

/*
 * Queries Axis and FLIR cameras over HTTP.
 * The Axis camera answers a ptz.cgi query with lines of the form "name=value\r\n".
 */
public class PTZFunctions {

	/**
	 * Set just before each position request and passed to Utils.counterExpired together with
	 * QUERY_WAIT_TIME_POSITION.
	 */
	private long lastQuery_Position = 0; // angles, zoom, iris etc.
	// query the position at most once per second
	private static final int QUERY_WAIT_TIME_POSITION = 1000;

	public axisdata queryAxisData(axisdata axisData, String ip, int port, String username, String password, int channel) {
		String s;
		String[] sa;
		String command;

		// Limits are requested only while null, so a camera whose reply cannot be parsed is asked
		// again on every call.
		if (axisData.limits == null) {
			command = "axis-cgi/com/ptz.cgi?query=limits&camera=" + channel; // replace 'limits' by any of the parameters to query

			s = URLFunctions.runPasswordAuthenticatedUrl(ip, port, username, password, command);
			
			sa = s.split("\r\n");
			// A reply of one line or less, such as the empty text returned on a failed request,
			// leaves limits null.
			if (sa.length>1) {
				axisData.limits = new axislimits();
				for (String s1 : sa) {
					// Matching is by prefix, keys not listed are ignored, and values that fail to
					// parse become 0.0.
					if (s1.startsWith("MinPan")) {
						axisData.limits.MinPan = getValueFromAxisLine(s1);
					}
					else if (s1.startsWith("MaxPan")) {
						axisData.limits.MaxPan = getValueFromAxisLine(s1);
					}
					else if (s1.startsWith("MinTilt")) {
						axisData.limits.MinTilt = getValueFromAxisLine(s1);
					}
					else if (s1.startsWith("MaxTilt")) {
						axisData.limits.MaxTilt = getValueFromAxisLine(s1);
					}
					else if (s1.startsWith("MinZoom")) {
						axisData.limits.MinZoom = getValueFromAxisLine(s1);
					}
					else if (s1.startsWith("MaxZoom")) {
						axisData.limits.MaxZoom = getValueFromAxisLine(s1);
					}
					else if (s1.startsWith("MinIris")) {
						axisData.limits.MinIris = getValueFromAxisLine(s1);
					}
					else if (s1.startsWith("MaxIris")) {
						axisData.limits.MaxIris = getValueFromAxisLine(s1);
					}
					else if (s1.startsWith("MinFocus")) {
						axisData.limits.MinFocus = getValueFromAxisLine(s1);
					}
					else if (s1.startsWith("MaxFocus")) {
						axisData.limits.MaxFocus = getValueFromAxisLine(s1);
					}
					else if (s1.startsWith("MinFieldAngle")) {
						axisData.limits.MinFieldAngle = getValueFromAxisLine(s1);
					}
					else if (s1.startsWith("MaxFieldAngle")) {
						axisData.limits.MaxFieldAngle = getValueFromAxisLine(s1);
					}
					else if (s1.startsWith("MinBrightness")) {
						axisData.limits.MinBrightness = getValueFromAxisLine(s1);
					}
					else if (s1.startsWith("MaxBrightness")) {
						axisData.limits.MaxBrightness = getValueFromAxisLine(s1);
					}
				}
			}
		}
		// and check the current settings
		// check if a refresh is really necessary
		if (Utils.counterExpired(lastQuery_Position, QUERY_WAIT_TIME_POSITION)) {
			if (axisData.limits != null) {
				// The timestamp is set before the request, so a failed or slow request still waits
				// out the interval.
				lastQuery_Position = System.currentTimeMillis();
				// and check the current position
				if (axisData.position == null) axisData.position = new axisposition();
				command = "axis-cgi/com/ptz.cgi?query=position&camera=" + channel;

				s = URLFunctions.runPasswordAuthenticatedUrl(ip, port, username, password, command);
				sa = s.split("\r\n");
				// An empty reply keeps the last known position.
				if (!s.isEmpty()) {
					// A fresh object replaces the old one, so fields missing from the reply are
					// not carried over from the previous position.
					axisData.position = new axisposition();
					for (String s1 : sa) {
						if (s1.startsWith("pan")) {
							axisData.position.pan = getValueFromAxisLine(s1);
						}
						else if (s1.startsWith("tilt")) {
							axisData.position.tilt = getValueFromAxisLine(s1);
						}
						else if (s1.startsWith("zoom")) {
							axisData.position.zoom = getValueFromAxisLine(s1);
						}
						else if (s1.startsWith("iris")) {
							axisData.position.iris = getValueFromAxisLine(s1);
						}
						else if (s1.startsWith("autofocus")) {
							axisData.position.autofocus = getBooleanValueFromAxisLine(s1);
						}
						else if (s1.startsWith("autoiris")) {
							axisData.position.autoiris = getBooleanValueFromAxisLine(s1);
						}
					}
				}

			}
		}

		return axisData;
	}

	private double getValueFromAxisLine(String s) {
		double d = 0.0;

		try {
			// Takes the text after the first '=', e.g. "pan=12.5" gives 12.5; a line with no '='
			// is parsed whole and falls back to 0.0.
			d = Double.parseDouble(s.substring(s.indexOf('=') + 1));
		} catch (NumberFormatException nfe) {
			System.err.println("NumberFormatException in getValueFromAxisLine: " + s);
		}
		return d;
	}

	private boolean getBooleanValueFromAxisLine(String s) {
		boolean b = false;

		try {
			String s1 = s.substring(s.indexOf('=') + 1);
			// Only the exact value "on" counts as true; "off" or anything else gives false.
			b = s1.equals("on");
		} catch (NumberFormatException nfe) {
			System.err.println("NumberFormatException in getValueFromAxisLine: " + s);
		}
		return b;
	}

	
	public void queryFLIR_M132_M232Data(FLIRData flirData, String ip, int port) {
		// Fills the three ids with 101 without contacting the camera.
		flirData.id = 101;
		flirData.controlId = 101;
		flirData.tokenId = 101;
	}
		
	public void queryFLIRData(FLIRData flirData, String ip) {
		String response = "";
		String command = "";

		command = "bi-cgi?keepalive.jcuudn=pc";
		// Both FLIR requests use the fixed port 8080 and no credentials.
		response = URLFunctions.runPasswordAuthenticatedUrl(ip, 8080, command);
		
		// found is only ever set to true here, so a camera seen once stays marked as found.
		if (response.contains("keepalive")) flirData.found = true;
		
		if (flirData.found) {
			command = "bi-cgi?mcu";
			response = URLFunctions.runPasswordAuthenticatedUrl(ip, 8080, command);
			if (!response.isEmpty()) {
				// Flattens the JSON-like reply into alternating keys and values:
				// {"torque":"high","power":"low"} becomes torque:high:power:low, setting
				// torqueHigh true and powerHigh false.
				String s = response.replace("\r", "");
				s = s.replace("\n", "");
				s = s.replace("{", "");
				s = s.replace("}", "");
				s = s.replace("\"", "");
				s = s.replace(",", ":");
				String sa[] = s.split(":");
				for (int i=0;i<sa.length;i++) {
					if (sa[i].equals("torque")) {
						i++;
						flirData.torqueHigh = sa[i].equals("high");
					}
					else if (sa[i].equals("power")) {
						i++;
						flirData.powerHigh = sa[i].equals("high");
					}
				}
			}
		}
	}


	
}
