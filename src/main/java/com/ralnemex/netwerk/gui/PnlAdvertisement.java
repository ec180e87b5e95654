/*
 * Runs an image slideshow that is driven by animator ticks and cross-fades each image into the
 * next. On the first tick, and then every 2,160,000 ticks, it asks a web service whether a newer
 * image archive exists. If one does, it downloads and unzips the archive into a profile folder and
 * remembers the server's date string. It then reloads the list file that gives each image name and
 * its display length in hundreds of ticks. The paint method draws from the state, images and alpha
 * that the tick methods set.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class PnlAdvertisement extends JPanel implements AnimatorChangeListener {
  
  private static final  String BASE_ADD_URL = "http://www.ads-host.example/advertisement/advertisement2.php";
  private static final String ARCHIVE_ADD_URL = "http://www.ads-host.example/advertisement/";
  private static final String ADD_CONFIG_FILE = "adds.dat";
  private static final String ADDS_FOLDER = "advertisment";

  /**
   * LOADING shows a text placeholder, DISPLAY holds the current image, and FADE blends from the
   * previous image to the current one.
   */
  private static final int STATE_LOADING = 1;
  private static final int STATE_DISPLAY = 2;
  private static final int STATE_FADE = 3;
  
  private int state = STATE_LOADING;
  private int tick;
  /**
   * 50*60*60*12 = 2,160,000 ticks between server checks; tick starts at 0, so the first tick
   * always checks.
   */
  private int check_download = 50*60*60*12;
  private ArrayList<String> imgNames = new ArrayList<String>();
  /**
   * Parallel to imgNames: entry i is the display length of image i in hundreds of ticks.
   */
  private ArrayList<Integer> imgTicks = new ArrayList<Integer>();
  private BufferedImage prev;
  private BufferedImage bim;
  private float alpha = 0f;
  private int img_index = 0;
  /**
   * Zero until the first image is loaded, which makes DISPLAY advance on its very first tick.
   */
  private int img_ticks = 0;
  
  public PnlAdvertisement(){
    tick = 0;
    this.setOpaque(false);
  }
  
  /**
   * Called once per animator event; the server check, any download and the sleeps all run on that
   * caller's thread.
   */
  private void doTick() {
    if(tick % check_download == 0) {
      checkData();
    }
    switch(state) {
      case STATE_LOADING:{
        break;
      }
      case STATE_DISPLAY:{
        // Advances when tick is a multiple of 100 times the image's count, so a count of 5 moves
        // on every 500 ticks; a count of 0 moves on every tick.
        if((img_ticks > 0 && tick % (100 * img_ticks) == 0) || img_ticks == 0) {
          loadNextImage();
        }
        break;
      }
      case STATE_FADE: {
        // Alpha grows by 0.2 per tick, so a fade takes about five ticks before it is clamped to 1
        // and display resumes.
        alpha = alpha + 0.2f;
        if(alpha > 1f) {
          alpha = 1f;
          state = STATE_DISPLAY;
        }
        break;
      }
    }
    try {
      Thread.sleep(10);
    }
    catch(Exception e){
      e.printStackTrace();
    }
    repaint();
    tick++;
  }
  
  /**
   * Loads the next image from the array list.
   */
  private synchronized void loadNextImage() {
    try {
      if(imgNames.size() == 0) { return; }
      // The previous image is the one before img_index, wrapping around; with three images and
      // img_index 0 it is image 2 and the current one is image 0.
      int last_index = img_index - 1;
      if(last_index < 0){ last_index = imgNames.size() - 1;} 
      prev = ImageIO.read(new File(Utils.getUserProfilePath()+ADDS_FOLDER + "\\" + imgNames.get(last_index)));
      bim = ImageIO.read(new File(Utils.getUserProfilePath()+ADDS_FOLDER + "\\" + imgNames.get(img_index)));
      img_ticks = imgTicks.get(img_index);
    }
    catch(Exception e){
      e.printStackTrace();
    }
    // The index advances and the fade starts even if reading failed, so an unreadable image does
    // not stop the cycle.
    img_index++;
    
    if(img_index >= imgNames.size()) {
      img_index = 0;
    }
    
    alpha = 0;
    state = STATE_FADE;
    
  }
  
  /**
   * Images are centred: a 200-wide image in a 300-wide panel is drawn at x 50, and larger images
   * are cropped evenly on both sides.
   */
  public void paintComponent(Graphics g){
    Dimension size = this.getSize();
    Graphics2D g2 = (Graphics2D)g;

    switch(state){
      case STATE_LOADING:{
        g2.drawString("Loading...", 10, (size.height / 2));
        break;
      }
      case STATE_DISPLAY:
      case STATE_FADE:{
        if(prev != null) {
          int x = ((size.width - prev.getWidth()) / 2 );
          int y = ((size.height - prev.getHeight()) / 2);
          // During a fade the old image fades out at 1 - alpha while the new one fades in at
          // alpha; in DISPLAY alpha is 1, so only the new image shows.
          g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f - alpha));
          g2.drawImage(prev, x, y, null);
        }
        if(bim != null) {
          int x = ((size.width - bim.getWidth()) / 2 );
          int y = ((size.height - bim.getHeight()) / 2);
          g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
          g2.drawImage(bim,x,y,null);
        }
        break;
      }
    }
    // Called last; the panel is not opaque, so this does not fill the background over the images.
    super.paintComponent(g);
  }
  
  /**
   * Check the addmanager for new data and if there is new data download it.
   * Also loads the list names. (unzip)
   */
  private synchronized void checkData() {
    // Holds the placeholder state for the whole check; DISPLAY is restored at the end even if an
    // exception occurred.
    state = STATE_LOADING;
    
    try {
      String date = loadDate();
      
      String sUrl = BASE_ADD_URL;
      sUrl += "?user=" + Settings.getInstance().getUserName();
      // Without a stored date the request has no filedate parameter, which happens on the first
      // run or after the date file is lost.
      if(date != null) {
        sUrl += "&filedate="+date;
      }
      System.out.println("Adds url = " + sUrl);
      
      URL url = new URL(sUrl);
      BufferedReader input = new BufferedReader(new InputStreamReader(url.openStream()));
      String line = null;
      try {
        line = input.readLine();
      } finally {
        input.close();
      }
      if(line == null) {
        System.err.println("No responese (null).");
      }else {
        // The reply is a single line, either 'no' or 'yes;date;archive name'; the date is saved
        // only after a successful unzip.
        String[] response = line.split(";");
        if(response.length < 2) {
          if(line.equalsIgnoreCase("no")) {
            System.out.println("NO NEW ADDS ARCHIVE REQUIRED");
          }else {
            System.err.println("Invalid response: " + line);
          }
        }else {
          if(response[0].equalsIgnoreCase("yes")) {
            System.out.println("DOWNLOAD NEW ADDS ARCHIVE REQUIRED");
            String filename = response[2];
            System.out.println("FILENAME == " + filename);
            URL urlArchive = new URL(ARCHIVE_ADD_URL + filename);
            URLConnection connArchive = urlArchive.openConnection();
            connArchive.getContentLength();
            InputStream in = connArchive.getInputStream();
            File source = new File(Utils.getUserProfilePath()+ADD_CONFIG_FILE.replace(".dat", ".zip"));
            try {
              FileOutputStream out = new FileOutputStream(source);
              // done stays false if the copy throws, so a partial archive is deleted instead of
              // being left for unzip.
              boolean done = false;
              try {
                int c = in.read();
                int bytes = 0;
                while(c != -1) {
                  out.write(c);
                  bytes++;
                  c = in.read();
                }
                out.flush();
                done = true;
              } finally {
                out.close();
                if(!done) {
                  source.delete();
                }
              }
            } finally {
              in.close();
            }
            File dest = new File(Utils.getUserProfilePath()+ADDS_FOLDER + "\\");
            if(dest.exists()) {
              if(dest.isDirectory()) {
              // Removes only plain files from the old image folder, leaving subfolders in place;
              // if the path is a plain file, it is deleted so mkdirs can make the folder.
              for(File f : dest.listFiles()) {
                if( ! f.isDirectory()) {
                  f.delete();
                }
              }
              }else {
              dest.delete();
              }
            }
            dest.mkdirs();
            Utils.unzip(source, dest);
            source.delete();
            saveDate(response[1]);
          }
        }
      }
      // Runs whatever the server said, so the list on disk is reloaded on every check, with the
      // old images if there was no new archive.
      loadAdds();
      // Keeps the loading state for another 2.5 seconds before the slideshow resumes.
      Thread.sleep(2500);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    state = STATE_DISPLAY;
  }
  
  /**
   * Saves the string date to the add config file.
   * @param date
   */
  private synchronized void saveDate(String date) {
    
    try {
      Writer output = new BufferedWriter(new FileWriter(Utils.getUserProfilePath()+ADD_CONFIG_FILE));
      output.write(date);
      output.close();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Loads the date string from the add dat file.
   * @return The date as a string.
   */
  private synchronized String loadDate() {
    
    String date = null;
    
    try { 
      BufferedReader input = new BufferedReader(new FileReader(Utils.getUserProfilePath()+ADD_CONFIG_FILE));
      String line = null;
      // Stops after the first line, so only the first line of the file counts as the date.
      while(( line = input.readLine()) != null && date == null){
        date = line;
      }
      
      input.close();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    
    return date;
  }
  
  /**
   * Loads the list of names to display.
   */
  private synchronized void loadAdds() {
    // New lists replace the old ones; img_index is not reset, so the cycle carries on from its old
    // position.
    imgNames = new ArrayList<String>();
    imgTicks = new ArrayList<Integer>();
    
    try {
      BufferedReader input = new BufferedReader(new FileReader(Utils.getUserProfilePath()+ADDS_FOLDER + "\\" + "list.txt"));
      try {
        String line = null;
        while(( line = input.readLine()) != null){
          String[] sInput = line.split(";");
          imgNames.add(sInput[0]);
          // A line without a ';' or with a non-numeric count throws, which ends the read but keeps
          // the entries added before it.
          imgTicks.add(Integer.parseInt(sInput[1]));
        }
      } finally {
        input.close();
      }
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  
	@Override
	public void animatorChange(int evt) {
		doTick();
	}

}
