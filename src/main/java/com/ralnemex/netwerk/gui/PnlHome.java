/*
 * Shows a locally stored HTML page in a read-only, transparent text pane and refreshes that page
 * from a service. downloadNewHtml reads the last stored date from home.cfg and starts an XML
 * download task that carries it. When the task finishes, downloadXmlFinished reads the first
 * downloadStatus element. If needhtml is "yes", a file-download task runs and
 * downloadFilesFinished extracts the start-service zip into the profile's info folder, records a
 * new date in home.cfg and redisplays the page. Otherwise the existing page is simply reloaded.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.AppMain;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.general.task.TaskDownloadFiles;
import com.ralnemex.netwerk.general.task.TaskDownloadXML;
import com.ralnemex.netwerk.gui.html.MyHTMLEditorKit;
import com.ralnemex.netwerk.service.DownloadManager;
import com.ralnemex.netwerk.service.Service;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.ChangedCharSetException;
import javax.swing.text.html.HTMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class PnlHome
  extends JPanel
  implements HyperlinkListener
{
  private JScrollPane spHtml = new JScrollPane();
  private JTextPane epHtml = new JTextPane();
  /**
   * loadData displays this page; it lies inside the info folder that downloadFilesFinished
   * extracts into, so a fresh extraction can replace it.
   */
  private File fileHtml = new File(Utils.getUserProfilePath() + "info/html/index.html");
  private Settings settings;
  /**
   * The XML task saves its result under this name and downloadXmlFinished loads it back under the
   * same name, so the two uses must stay equal.
   */
  private String dataFileName = "data";
  
  public PnlHome()
  {
    settings = Settings.getInstance();
    setLayout(new BorderLayout());
    
    setOpaque(false);
    setBorder(new EmptyBorder(4, 4, 4, 4));
    
    epHtml.setOpaque(false);
    epHtml.setEditable(false);
    epHtml.setFocusable(false);
    // The pane sits in the viewport so long pages scroll; the pane, the scroll pane and the
    // viewport are all non-opaque so the panel background shows through.
    spHtml.getViewport().add(epHtml);
    epHtml.addHyperlinkListener(this);
    
    epHtml.setBorder(null);
    spHtml.setBorder(null);
    
    spHtml.setOpaque(false);
    spHtml.getViewport().setOpaque(false);
    add(spHtml);
  }
  
  /**
   * Only ACTIVATED events (clicks) open a link; hover enter and exit events fall through. In demo
   * mode every link is inert. The URL is passed as the single argument to the program whose path
   * Settings.getIEPath returns, and any launch failure is only printed.
   */
  public void hyperlinkUpdate(HyperlinkEvent event)
  {
    if (AppMain.isDemo()) {
      return;
    }
    URL url = event.getURL();
    HyperlinkEvent.EventType type = event.getEventType();
    if (type == HyperlinkEvent.EventType.ACTIVATED) {
      try
      {
        String[] cmd = { Settings.getIEPath(), url.toString() };
        Runtime.getRuntime().exec(cmd);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * A new editor kit and document are created on every call, so repeated loads don't share state.
   * The stream is decoded with the platform default charset. If the file is missing, only a
   * console message is printed.
   */
  public void loadData()
  {
    if (fileHtml.exists()) {
      try
      {
        MyHTMLEditorKit html = new MyHTMLEditorKit();
        
        HTMLDocument doc = (HTMLDocument)html.createDefaultDocument();
        epHtml.setEditorKit(html);
        epHtml.setFont(new Font("Tahoma", Font.PLAIN, 10));
        

        InputStream in = new BufferedInputStream(new FileInputStream(fileHtml));
        try
        {
          InputStreamReader inReader = new InputStreamReader(in);
          
          epHtml.read(inReader, doc);
        }
        finally
        {
          // Closing in finally releases the file even when HTML parsing throws.
          in.close();
        }
      }
      catch (ChangedCharSetException cce)
      {
        cce.printStackTrace();
      }
      catch (Exception e2)
      {
        e2.printStackTrace();
      }
    } else {
      System.out.println("Info html file not found. " + fileHtml.getAbsoluteFile());
    }
  }
  
  public void downloadNewHtml()
  {
    // Returns "" when home.cfg is missing or has no lastdate key, so the request then carries
    // "&htmlDate=" with no value.
    String htmlDate = loadServiceSettings("lastdate");
    
    Settings.printMsg("htmldate = " + htmlDate);
    String dataFileName = this.dataFileName;
    String startService = settings.getStartService();
    
    // The value is the yyyyMMddHHmmss stamp that downloadFilesFinished writes to home.cfg.
    String s = "&htmlDate=" + htmlDate;
    
    DownloadManager manager = new DownloadManager(new TaskDownloadXML(dataFileName, startService, s, DataFactory.getInstance().getParentFrame()));
    
    // The refresh continues in downloadXmlFinished once the manager notifies its listeners.
    manager.addTaskListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        downloadXmlFinished();
      }
    });
    manager.start();
  }
  
  public void downloadXmlFinished()
  {
    String needhtml = "";
    ArrayList files = new ArrayList();
    
    Service s = new Service();
    
    // A null result means the saved XML could not be parsed; in that case only a message is
    // printed and the page is not reloaded.
    Document document = s.loadXml(dataFileName);
    if (document != null)
    {
      // Only the first downloadStatus element is read; its needhtml value is compared with "yes",
      // ignoring case.
      NodeList nodes = document.getElementsByTagName("downloadStatus");
      needhtml = Utils.getAttributeValue(nodes.item(0), "needhtml");
      // The list holds just the filename attribute, which the file-download task fetches into the
      // "info" folder.
      files.add(Utils.getAttributeValue(nodes.item(0), "filename"));
      






      if (needhtml.equalsIgnoreCase("yes"))
      {
        Settings.printMsg("html needed");
        DownloadManager man = new DownloadManager(new TaskDownloadFiles(files, "info", true, 0, false, DataFactory.getInstance().getParentFrame()));
        
        man.addTaskListener(new ActionListener()
        {

          public void actionPerformed(ActionEvent e)
          {
            downloadFilesFinished();
          }

        });
        man.start();
      }
      else
      {
        Settings.printMsg("PnlHome :: start xml no new html needed.");
        loadData();
      }
    } else {
      Settings.printMsg("PnlHome :: start xml cannot be parsed.");
    }
  }
  
  /**
   * The stamp is taken now but saved only after every zip entry has been processed without an
   * exception. A failed extraction therefore keeps the old date in home.cfg, so the next refresh
   * asks again. loadData runs whether or not extraction succeeded.
   */
  public void downloadFilesFinished()
  {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    ArrayList lastHtmlDate = new ArrayList();
    lastHtmlDate.add("lastdate=" + formatter.format(new Date()));
    try
    {
      InputStream in = new BufferedInputStream(new FileInputStream(Utils.getUserProfilePath() + "info/" + settings.getStartService() + ".zip"));
      ZipInputStream zin = new ZipInputStream(in);
      try
      {
        ZipEntry e;
        while ((e = zin.getNextEntry()) != null)
        {
          // Each entry name is resolved against the canonical info folder. A name such as "../x"
          // that would land outside it is skipped rather than extracted.
          if (!isInsideFolder(Utils.getUserProfilePath() + "info/", e.getName()))
          {
            Settings.printMsg("PnlHome :: skipping zip entry outside info folder: " + e.getName());
            continue;
          }
          if (e.isDirectory())
          {
            File f = new File(Utils.getUserProfilePath() + "info/" + e.getName());
            f.mkdirs();
          }
          else
          {
            // Utils.unzip receives the stream positioned at the current entry.
            Utils.unzip(zin, e.getName(), Utils.getUserProfilePath() + "info/");
          }
        }
      }
      finally
      {
        zin.close();
      }
      saveServiceSettings(lastHtmlDate);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    loadData();
  }
  
  /**
   * Canonical paths collapse "." and ".." segments before the prefix check. The trailing separator
   * stops a sibling folder from passing: with base /p/info, the entry "../info2/a" resolves to
   * /p/info2/a, which does not start with "/p/info/".
   */
  private static boolean isInsideFolder(String base, String name)
    throws IOException
  {
    File baseDir = new File(base).getCanonicalFile();
    File target = new File(baseDir, name).getCanonicalFile();
    String basePath = baseDir.getPath();
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    return target.getPath().startsWith(basePath);
  }
  
  /**
   * Splits each line of home.cfg on "=" and returns the second token of the first line whose key
   * matches, ignoring case; the loop stops as soon as a value is found. A value is cut at the next
   * "=", so "k=a=b" yields "a". Any exception, including a missing file, yields "".
   */
  private String loadServiceSettings(String property)
  {
    String result = "";
    try
    {
      BufferedReader input = new BufferedReader(new FileReader(Utils.getUserProfilePath() + "home.cfg"));
      try
      {
        String line = null;
        while (((line = input.readLine()) != null) && 
          (result.length() <= 0))
        {

          StringTokenizer tokens = new StringTokenizer(line, "=");
        
          String token = "";
          if ((token = tokens.nextToken()).equalsIgnoreCase(property)) {
            result = tokens.nextToken();
          }
        }
      }
      finally
      {
        input.close();
      }
    }
    catch (Exception e)
    {
      System.out.println("No home.cfg found, html has to be downloaded.");
    }
    return result;
  }
  
  /**
   * Replaces the whole of home.cfg with the given entries, each followed by "\n\r". Returns true
   * only if every write and the close succeed.
   */
  private boolean saveServiceSettings(ArrayList<String> properties)
  {
    boolean result = false;
    try
    {
      Writer output = new BufferedWriter(new FileWriter(Utils.getUserProfilePath() + "home.cfg"));
      for (String prop : properties) {
        output.write(prop + "\n\r");
      }
      output.close();
      result = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }
}
