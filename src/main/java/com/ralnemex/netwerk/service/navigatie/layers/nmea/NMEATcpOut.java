/*
 * Runs a TCP server on the configured NMEA output port. run opens the server socket, accepts one
 * client and hands it to the inner handler, which serves it on its own thread. Sentences given to
 * parse are queued and written to that client with a CR LF ending. Complete lines read from the
 * client go to NMEAInterface through parseMessageNoOutput. When the handler ends with reload set,
 * it asks NmeaTcpParser to restart; die stops it without reload and then closes the server socket.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea;

import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.threads.NmeaTcpParser;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

/**
 * TCP server that exchanges NMEA sentences with a single connected client.
 */
public class NMEATcpOut implements Runnable {
  /**
   * Pause in milliseconds after a failed open or accept, 20 seconds.
   */
  private static final int RETRY_TIME = 20000;
  
  private ServerSocket serverSocket;
  private handler      handlers = null;
  private boolean      running = false;
  
  public boolean isRunning() {
    return running;
  }
 
  /**
   * Clears the handler's reload flag so its exit does not restart the service, and pauses 250 ms,
   * longer than the handler's 50 ms poll, before closing the server socket; any exception is only
   * logged.
   */
  public void die() {
    try {
      if (handlers != null)
        handlers.close(false);      
      Thread.sleep(250);
      serverSocket.close();
    } catch (Exception e) {
      System.err.println("Expected SocketException for closing down server. Probably ignore me: " + e.getMessage());      
    }
  }

  /**
   * Only one handler is kept, so the count is 0 or 1.
   */
  public int getConnectionCount() {
    int count = 0;
    if (handlers != null)
      count++;
    return count;
  }
 
  /**
   * With no client connected the sentence is dropped, not buffered.
   */
  public void parse(String data) {
    if (handlers != null)
      handlers.parse(data);
  }
  
  @Override
  public void run() {
    System.err.println("0xE5 Thread running!");
    running = true;
    openSocket(0);        
  }
 
  // open the server socket and wait for a client, trying at most 4 times
  private void openSocket(int retries) {
    // Retries recurse with counts 0 to 3, and each failure sleeps RETRY_TIME first; four failures
    // therefore take about 80 seconds before the final log line.
    if (retries < 4) { 
      try {
        serverSocket=new ServerSocket(NavigatieSettings.getInstance().getNMEATCPOutPort());
        System.err.println("Awaiting NMEA TCP/IP connections....");

        // accept a client connection and serve it on a separate thread
        Socket client = serverSocket.accept();           
        // close() without an argument leaves the old handler's reload flag as it was.
        if (handlers != null) {
          handlers.close();
        }
        handlers = new handler(client);  
                 
      } catch (Exception e) {
        try {
          Thread.sleep(RETRY_TIME);          
        } catch (Exception e2) {
        }
        openSocket(retries+1);
      }      
    } else {
      System.err.println("Could not listen on port: " + NavigatieSettings.getInstance().getNMEATCPOutPort());         
    }
  } 

  private boolean isServiceRunning() {
    return (serverSocket.isBound());
  }

  /**
   * Serves one client socket on its own thread, polling every 50 ms. In each pass it forwards
   * received complete lines inward, then writes at most one queued outgoing sentence.
   */
  private class handler implements Runnable {
    Socket            conn;
    NMEAString        data;
    /**
     * Filled by parse on other threads and drained by run; both touch it only while holding its
     * lock.
     */
    ArrayList<String> nmeadata = new ArrayList<String>();
    /**
     * volatile so a close from another thread is seen by the run loop.
     */
    volatile boolean  alive;
    /**
     * Decides whether ending the loop restarts the service; it stays true unless close(false)
     * clears it.
     */
    volatile boolean  reload = true;
    /**
     * Keeps the text after the last newline until the rest of that line arrives.
     */
    private String    pending = "";

    // starts serving the client on its own thread
    public  handler(Socket client) {
      conn = client;
      alive = true;
      Thread t = new Thread(this);
      t.start();
    }
    
    public void parse(String line) {
      synchronized (nmeadata) {
        nmeadata.add(line);
      }
    }
    
    public void close(boolean reloadOnExit) {
      reload = reloadOnExit;
      alive = false;
    }
    
    public void close() {
      alive = false;
    }

    private String convertStreamToString(InputStream is) {
      try {
        // Reads only the bytes already available and returns the complete lines received so far;
        // an unfinished line is kept until its end arrives.
        byte[] buf = new byte[is.available()];
        int n = is.read(buf);
        if (n > 0)
          pending += new String(buf, 0, n);
        // For example, pending "A\nB" gives end 2, returns "A\n" and keeps "B"; with no newline,
        // end is 0 and an empty string is returned.
        int end = pending.lastIndexOf('\n') + 1;
        String lines = pending.substring(0, end);
        pending = pending.substring(end);
        return lines;
      } catch (IOException e) {
        return "";
      }
    }

    @Override 
    public void run() {
      PrintWriter      pw = null;
      InputStream      br = null;
      try {
        // Bounds how long a read on the connection can wait.
        conn.setSoTimeout(3000); // wait 3 seconds max for data
      } catch (Exception e) {
        System.err.println("soTimeout!!! >> " + e.getMessage());        
      }
      while(alive) {
        // Streams are opened on the first pass. If this fails, pw stays null and later calls throw
        // into the loop's catch, so the next pass tries again.
        if (pw == null) {
          try {pw = new PrintWriter(conn.getOutputStream());} catch (Exception e) {}
          try {br = new BufferedInputStream(conn.getInputStream());} catch (Exception e) {}
        }

        try {
          Thread.sleep(50);

          if (br.available() > 0) {
            String nmeaString = convertStreamToString(br);
            if (!nmeaString.isEmpty()) {
              // Splitting removes each LF, so one is added back per line; a CR before it stays, so
              // "$A\r\n" is passed on unchanged.
              String data[] = nmeaString.split("\n");
              for(String nmea : data) {
                NMEAInterface.getInstance().parseMessageNoOutput(nmea+"\n");
              }
            }
          }
          
          // One sentence per 50 ms pass caps output at about 20 sentences a second; a longer queue
          // waits.
          String remo = null;
          synchronized (nmeadata) {
            if (nmeadata.size() > 0)
              remo = nmeadata.remove(0);
          }
          if  (remo != null) {
          	// Adds CR LF unless the sentence already ends in CR LF or LF CR.
          	if (!(remo.endsWith("\r\n") || remo.endsWith("\n\r")))
          		remo+="\r\n";
            pw.write(remo);
            pw.flush();
          }

          // PrintWriter does not throw on write failure, so checkError is how a broken connection
          // shows up. Any of these conditions closes all three resources and ends the loop.
          if (conn.isClosed() || (!conn.isConnected()) || (!alive) || (pw.checkError())) {
              alive = false;
              try {br.close();} catch (Exception e) {}
              try {pw.close();} catch (Exception e) {}
              try {conn.close();} catch (Exception e) {}
              System.err.println("Connection faltered. Closing.");
          }
        } catch (Exception e) {
          System.err.println("while thread exception > " + e.getMessage());
        }
      }
      try {pw.close();} catch (Exception e) {}
      try {br.close();} catch (Exception e) {}
      try {conn.close();} catch (Exception e) {}
      // Reached after a lost connection as well as after close(); only close(false) suppresses the
      // restart.
      if (reload) {
        System.err.println("Restarting socket...");
        NmeaTcpParser.getInstance().restart();
      }
    }
  }
    
}
