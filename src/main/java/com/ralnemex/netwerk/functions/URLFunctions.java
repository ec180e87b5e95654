package com.ralnemex.netwerk.functions;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLConnection;

public class URLFunctions {
	// this one runs the URL without username and password
	public static String runPasswordAuthenticatedUrl(String ip, int port, String command) {
		return runPasswordAuthenticatedUrl(ip, port, null, null, command);
	}

	// this one uses a given username en password
	public static String runPasswordAuthenticatedUrl(String ip, int port, final String userName, final String password, String command) {
		BufferedReader br = null;
		InputStream is = null;
		InputStreamReader isr = null;
		URLConnection urlConn = null;

		String sReturn = "";
		try {
			URL url = new URL(composeURL(ip, port) + command);

			// install the credentials as default authenticator
			if (userName!=null && !userName.isEmpty() && password!=null && !password.isEmpty()) {
				// The default authenticator is JVM-wide, so concurrent calls with other
				// credentials replace each other.
				Authenticator.setDefault(new Authenticator() {
				    protected PasswordAuthentication getPasswordAuthentication() {
				        return new PasswordAuthentication(userName, password.toCharArray());
				    }
				});
			}
			
			// open the connection
			urlConn = url.openConnection();
	
			// set (rather short) timeouts
			urlConn.setConnectTimeout(500);	//                        Timeout in millis
			urlConn.setReadTimeout(500);	//                        Timeout in millis
			
			// connect to the webpage
			is = urlConn.getInputStream();
			isr = new InputStreamReader(is);
							
			br = new BufferedReader(isr);
			
			if (br != null) {
				String inputLine = null;
				while ((inputLine = br.readLine()) != null) {
					// Every line, including the last, ends with "\r\n", which PTZFunctions splits
					// on.
					sReturn = sReturn + inputLine + "\r\n";
				}
			}
		} catch (Exception e) {
			// errors result in the text read so far
		} finally { 
			// The return inside finally swallows all exceptions. A failed connection gives "",
			// never null.
			try {
				br.close();
			} catch (Exception e) { /* ignored */ }
			br = null;
			is = null;
			isr = null;
			urlConn = null;
			// always return the text read so far
			return sReturn;
		}
	}
	
	private static String composeURL(String ip, int port) {
		return "http://" + ip + ":" + String.valueOf(port) + "/";
	}
}
