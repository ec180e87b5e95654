/*
 * Runs as a thread that accepts connections on the given server socket one at a time and reads
 * each client's bytes until that client closes its side. Text starting with quit_app_now, in any
 * case, makes it call the parent's doWhenClosing, which saves state and exits. After any exception
 * the outer loop goes back to accepting.
 */
package com.ralnemex.netwerk;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;

import java.io.BufferedInputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketListener extends Thread {
	private AppMain parent;
	private ServerSocket ss;

	public SocketListener(AppMain parent, ServerSocket ss) {
		this.parent = parent;
		this.ss = ss;
		this.setName("SocketListener");
	}

	@Override
	public void run() {
        while (true) {
            try {
                while (true) {
                    Socket client = ss.accept();
                    try {
                        Settings.printMsg("Client accepted");

                        BufferedInputStream i = new BufferedInputStream(client.getInputStream());
                        StringBuffer strin = new StringBuffer();
                        int input;
                        // Each byte becomes one char, so only single-byte text matches the
                        // command.
                        while((input = i.read()) != -1) {
                            char c = (char)input;
                            strin.append(c);
                        }
                    
                        // Quit command from another instance
                        if(strin.toString().toLowerCase().startsWith("quit_app_now") == true) {
                            Settings.printMsg("exiting");                    
                            parent.doWhenClosing();
                        }

                    } finally {
                        client.close();
                    }
                    Utils.sleep(50);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

}
