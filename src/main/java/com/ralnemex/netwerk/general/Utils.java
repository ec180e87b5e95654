/*
 * Collects static helpers used across the application: profile and install paths, single-instance
 * startup, a subscription check kept in an encrypted file, XML node text reading, zip packing, zip
 * and tar unpacking, image loading, Swing button styling and popup placement, and chart rotation
 * and centering derived from the latest NMEA data. Most methods are static and keep no state; the
 * instance methods validAbbo, updateAbbo and readAboFile share the subscription file. validAbbo
 * reads and decrypts that file through readAboFile and, when it passes, rewrites it through
 * updateAbbo with today as the last-check date. getNewRotationAngle keeps lastHeadingUp between
 * calls, so the first heading-up call snaps the chart while later calls turn it in limited steps.
 */
package com.ralnemex.netwerk.general;

import com.ralnemex.netwerk.AppMain;
import com.ralnemex.netwerk.SocketListener;
import com.ralnemex.netwerk.connection.dataserver.WebServer;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.crypt.Encryptor;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.service.navigatie.chart.MyProjection;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;
import com.ice.tar.TarEntry;
import com.ice.tar.TarInputStream;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility operations
 *
 */
public class Utils {

    public static boolean unlockDialogShown = false;

    /**
     * The name is appended straight to getUserProfilePath() and getUserProfilePath(appId), with no
     * separator added in this file.
     */
    public static final String ABOFILENAME = "abo.dat";

    /**
     * Charset name handed to URLDecoder by getValue(Node), and by getValue(Node, String) when its
     * encoding argument is null.
     */
    public static final String URL_ENCODING = "windows-1252";

    /**
     * A literal backslash, independent of File.separator; getApplicationPath(String) splits on it
     * and checkFilesForDelete joins folder names with it.
     */
    public static final String PATH_SEPARATOR = "\\";

    public static final String SERVICE_FOLDER = "service_data";

    /**
     * Fetches the UserProfilePath
     *
     * @return
     */
    public static String getUserProfilePath() {
        // Uses the FolderManager's own application id, so it resolves the same folder as
        // getUserProfilePath(String) called with that id.
        return FolderManager.getInstance().getUserProfileFolder(FolderManager.getInstance().getAppId());
    }

    /**
     * Fetches the UserProfilePath with App parameter
     *
     * @param appId
     * @return
     */
    public static String getUserProfilePath(String appId) {
        return FolderManager.getInstance().getUserProfileFolder(appId);
    }

    /**
     * Fetches the Application path
     *
     * @return String
     */
    public static String getApplicationPath() {
        // Resolves the working directory of the process; if canonicalization fails the result is
        // the empty string.
        File f = new File(".");
        String path = "";
        try {
            // The trailing separator lets callers append a file name directly.
            path = f.getCanonicalPath() + File.separator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Fetches the Application path
     *
     * @param AppId
     * @return String
     */
    public static String getApplicationPath(String AppId) {
        File f = new File(".");
        String path = "";
        try {
            // Replaces the last backslash-separated component of the working directory with AppId,
            // giving a sibling folder: working directory C:\apps\nav with AppId meteo yields
            // C:\apps\meteo, without a trailing separator. With no backslash in the path,
            // lastIndexOf gives -1, substring throws, and the empty string is returned.
            String p = f.getCanonicalPath().substring(0, f.getCanonicalPath().lastIndexOf(Utils.PATH_SEPARATOR));
            path = p + Utils.PATH_SEPARATOR + AppId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Centers frame size
     *
     * @param frameSize
     * @return Point
     */
    public static Point centerFrame(Dimension frameSize) {
        // Clamps the passed Dimension in place, so the caller's object is shrunk to the screen
        // size when it is larger.
        Dimension screenSize = getScreenSize();
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        // Top-left corner that centers the frame: an 800x600 frame on a 1920x1080 screen gives
        // (560, 240).
        return new Point((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    }

    /**
     * List all Windows processes and returns the list
     *
     * @return List<String> containing all Windows processes
     */
    public static List<String> listRunningProcesses() {
        List<String> processes = new ArrayList<String>();
        try {
            // Runs the Windows tasklist command in CSV form without a header row; on another
            // platform or any failure the exception is printed and the names gathered so far are
            // returned.
            Process p = Runtime.getRuntime().exec("tasklist.exe /fo csv /nh");
            BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = input.readLine()) != null) {
                // Each line is a quoted CSV row; dropping the first character removes the opening
                // quote and the cut at the next quote leaves only the image name, so a row
                // starting with "java.exe" yields java.exe.
                if (!line.trim().equals("")) {
                    line = line.substring(1);
                    processes.add(line.substring(0, line.indexOf("\"")));
                }
            }
            input.close();
        } catch (Exception err) {
            err.printStackTrace();
        }
        return processes;
    }

    /**
     * Checks if another instance of the application is already running; exits the application if so
     *
     * @param appMain
     * @param settings
     * @param applicationPortNumber
     */
    public static void checkApplicationAlreadyRunning(AppMain appMain, Settings settings, int applicationPortNumber)
            throws Exception {
        try {
            // -1 is treated as an invalid port and goes through the same error path as a port
            // already in use.
            if (applicationPortNumber == -1) {
                throw new Exception("Application port number failed");
            }

            // Binding the port acts as the single-instance lock: if another process holds it, the
            // constructor throws. The bound socket is handed to a SocketListener thread together
            // with appMain.
            ServerSocket ss = new ServerSocket(applicationPortNumber);
            SocketListener listener = new SocketListener(appMain, ss);
            listener.start();
        } catch (Exception ex) {
            System.err.println(settings.getLabel("errorAppRunning"));
            DlgOptionPane.showErrorDialog(settings.getLabel("errorAppRunning"),
                    settings.getLabel("errorAppRunningTitle"), DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_ERROR);
            // Exits with status 1 after the error dialog call returns.
            System.exit(1);
        }

        // Kill the webserver, because we will start a new one
        if (WebServer.getInstance().isServerRunning()) {
            // Reached only when this process bound the port.
            WebServer.getInstance().killServer();;
        }
    }

    /**
     * Validates the local subscription file
     *
     * @return boolean true if valid
     */
    public synchronized boolean validAbbo() {
        // Override: If file exists, then login always true!!!!
        String sOverrideFile = getUserProfilePath() + "/nologin";
        // A file named nologin in the user profile folder makes the check return true before the
        // subscription file is read.
        File fOverrideFile = new File(sOverrideFile);
        if (fOverrideFile.exists()) {
            System.err.println("OVERRIDE LOGIN!!!");
            return true;
        }
        boolean result = false;
        // datum;applicationId;last Login

        // Date format
        SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Check if abo - file exist
        try {
            // When not exist, try the meteo abo file!
            File fileMeteo = new File(getUserProfilePath("meteo") + Utils.ABOFILENAME);
            // When the meteo profile holds a subscription file and this application's profile does
            // not, it is copied over first, so the check below reads the copy; a failed copy is
            // only printed and the check goes on with whatever fileNav holds.
            File fileNav = new File(getUserProfilePath() + Utils.ABOFILENAME);

            // Check meteo file
            if (fileMeteo.exists()) {
                try {
                    if (!fileNav.exists()) {
                        FileFunctions.copyShell(fileMeteo, fileNav, true);
                    }
                } catch (Exception e) {
                    System.out.println("copy validation failed: " + e.getMessage());
                }
            }

            // The decrypted text must be three semicolon-separated fields: end date and last-check
            // date as yyyy-MM-dd around the application id. A missing or unreadable file gives an
            // empty string, whose first field fails to parse, so the method returns false.
            String sResult = readAboFile(fileNav);
            String[] parts = sResult.split(";");

            Registry reg = new Registry();
            Date abbo = dFormat.parse(parts[0]);
            Date lastSystem = dFormat.parse(parts[2]);
            Date now = new Date();

            // Both dates parse to midnight, so the subscription holds only until its end date
            // begins; on the end day itself the first test fails. The second test fails when the
            // clock reads earlier than the stored last-check day.
            if (abbo.compareTo(now) >= 0 && lastSystem.compareTo(now) <= 0) {
                // Date is correct, check the applicationID
                if (parts[1].equalsIgnoreCase(reg.getApplicationId())) {
                    // The application id must match the registry's, ignoring case. On success the
                    // file is rewritten with the same end date and today as the last-check date,
                    // which moves the earliest accepted clock date forward.
                    result = true;
                    // Update Validation, keep the same date!
                    updateAbbo(parts[0]);
                }
            }
        } catch (ArrayIndexOutOfBoundsException aiob) {
            // Fewer than three fields, unparsable dates and any other failure all end in false;
            // stack traces appear only with Settings.DEBUG.
            if (Settings.DEBUG) {
                aiob.printStackTrace();
            }
            result = false;
        } catch (ParseException pe) {
            if (Settings.DEBUG) {
                pe.printStackTrace();
            }
            result = false;
        } catch (Exception e) {
            if (Settings.DEBUG) {
                e.printStackTrace();
            }
            result = false;
        }
        return result;
    }

    /**
     * Saves the subscription date to file + the last check online, so may not be changed by user!
     */
    public synchronized void updateAbbo(String datum) {
        // Date format
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        // Info for unlock file
        Registry reg = new Registry();
        // Builds the same three-field record validAbbo parses: the given end date, the registry
        // application id and today's date.
        datum += ";" + reg.getApplicationId() + ";" + df.format(new Date());

        try {
            YCFileManager.getInstance();
            // Encrypted with Encryptor.encryptBinary and written to the path validAbbo reads;
            // errors are only printed, so callers cannot tell whether the write happened.
            YCFileManager.byteArray2FileForced(Utils.getUserProfilePath() + Utils.ABOFILENAME,
                    Encryptor.encryptBinary(datum.getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static Dimension getScreenSize() {
        return Toolkit.getDefaultToolkit().getScreenSize();
    }

    /**
     * Same as getValue(n, URL_ENCODING).
     */
    public static String getValue(Node n) {
        return getValue(n, Utils.URL_ENCODING);
    }

    /**
     * Return a value without URLDecoding
     */
    public static String getValueNoURLEncode(Node n) {
        // Returns the value of the last #text child without decoding; a null node or one without
        // text children gives an empty string, and element children are skipped.
        String s = "";
        String name = "unkown";
        if (n != null) {
            NodeList list = n.getChildNodes();
            for (int i = 0; i < list.getLength(); i++) {
                Node node = list.item(i);
                if (node.getNodeName().equalsIgnoreCase("#text")) {
                    s = node.getNodeValue();
                } else {
                    name = node.getNodeName();
                }
            }
        }
        return s;
    }

    public static String getValue(Node n, String encoding) {
        // null falls back to URL_ENCODING, so both overloads decode the same way by default.
        if (encoding == null) {
            encoding = Utils.URL_ENCODING;
        }
        String s = "";
        String name = "unkown";
        if (n != null) {
            NodeList list = n.getChildNodes();
            for (int i = 0; i < list.getLength(); i++) {
                Node node = list.item(i);
                if (node.getNodeName().equalsIgnoreCase("#text")) {
                    String temp = node.getNodeValue();
                    try {
                        // URL decoding turns + into a space and %XX escapes into characters of the
                        // given charset: a+b%2C becomes "a b,". If decoding throws, s keeps its
                        // earlier value, which is empty unless an earlier text child was decoded.
                        s = java.net.URLDecoder.decode(temp, encoding);
                    } catch (Exception e) {
                        Settings.getInstance().printMsg("Decode failed: " + temp);
                        e.printStackTrace();
                    }
                } else {
                    name = node.getNodeName();
                }
            }
        }
        return s;
    }

    /**
     * Returns the attribut value with name attribute
     */
    public static String getAttributeValue(Node n, String attribute) {
        String result = "";
        if (n != null) {
            // A missing attribute yields a null attNode, which getValue maps to an empty string;
            // attribute text is URL-decoded like element text.
            NamedNodeMap attMap = n.getAttributes();
            Node attNode = attMap.getNamedItem(attribute);
            result = getValue(attNode);
        }
        return result;
    }

    /**
     * Returns the filename of the http request adress
     */
    public static String getFileName(String adress) {
        // StringTokenizer skips empty tokens, so a trailing slash doesn't produce an empty name:
        // a/b/ gives b.
        String fileName = "";
        StringTokenizer tokens = new StringTokenizer(adress, "/");
        while (tokens.hasMoreTokens()) {
            fileName = tokens.nextToken();
        }

        // It could be inserted as ?file=XX or ?filename=XX
        if (fileName.contains("&")) {
            // Parameters are scanned only when the last segment contains &. For get?a=1&file=x.dat
            // the tokens are get?a=1 and file=x.dat, giving x.dat; a lone parameter such as
            // get?file=x.dat has no & and is returned whole. Keys match case-insensitively, and
            // the first token with either key wins.
            tokens = new StringTokenizer(fileName, "&");
            String s = "";
            while (tokens.hasMoreTokens()) {
                s = tokens.nextToken();
                if (s.toLowerCase().startsWith("filename=")) {
                    fileName = s.substring("filename=".length(), s.length());
                    break;
                } else if (s.toLowerCase().startsWith("file=")) {
                    fileName = s.substring("file=".length(), s.length());
                    break;
                }
            }
        }
        return fileName;
    }

    /**
     * Zip the input files to zipFile
     *
     * @param inputFiles
     * @param zipFile
     */
    public static void zipFiles(File[] inputFiles, File zipFile) {
        FileOutputStream fileOutputStream = null;
        ZipOutputStream zipOutputStream = null;
        FileInputStream fileInputStream = null;
        try {
            // Each existing file becomes one entry at the archive root, named by its last path
            // component; folders in the input paths are not kept.
            fileOutputStream = new FileOutputStream(zipFile.getPath());
            zipOutputStream = new ZipOutputStream(fileOutputStream);

            for (int i = 0; i < inputFiles.length; i++) {
                File f = inputFiles[i];
                if (f != null && f.exists()) {
                    // Backslashes are mapped to the platform separator so getName strips
                    // Windows-style folders on any platform. Two inputs with the same name make
                    // putNextEntry throw a duplicate-entry ZipException, which the catch below
                    // prints.
                    ZipEntry zipEntry = new ZipEntry(new File(f.getPath().replace('\\', File.separatorChar)).getName());
                    // putNextEntry closes the previous entry, so only the last one needs the
                    // closeEntry after the loop.
                    zipOutputStream.putNextEntry(zipEntry);

                    fileInputStream = new FileInputStream(f);
                    byte[] buf = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = fileInputStream.read(buf)) > 0) {
                        zipOutputStream.write(buf, 0, bytesRead);
                    }
                    fileInputStream.close();
                    fileInputStream = null;
                } else {
                    // Null or missing files are reported on stderr and skipped, not treated as
                    // errors.
                    if (f != null) {
                        System.err.println("file does not exist: " + f.getName());
                    } else {
                        System.err.println("file = null");
                    }
                }
            }
            zipOutputStream.closeEntry();
            zipOutputStream.close();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after a successful close too; closing these streams again has no effect, and
            // after a failure it releases whatever is still open.
            closeQuietly(fileInputStream);
            closeQuietly(zipOutputStream);
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Archives the contents of dir, not dir itself: a file dir/sub/a.txt becomes entry sub/a.txt.
     * Failures are printed and not passed to the caller.
     */
    public static void zipDir(File dir, File zipFile) {
        FileOutputStream fout = null;
        ZipOutputStream zout = null;
        try {
            fout = new FileOutputStream(zipFile);
            zout = new ZipOutputStream(fout);
            zipSubDirectory("", dir, zout);
            zout.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(zout);
            closeQuietly(fout);
        }
    }

    private static void zipSubDirectory(String basePath, File dir, ZipOutputStream zout) throws IOException {
        byte[] buffer = new byte[4096];
        // listFiles returns null when dir is not a readable directory; the loop then throws a
        // NullPointerException, which zipDir catches and prints.
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                // Entry names use / on every platform, and a folder entry ends with /, so empty
                // folders are kept in the archive.
                String path = basePath + file.getName() + "/";
                zout.putNextEntry(new ZipEntry(path));
                zipSubDirectory(path, file, zout);
                zout.closeEntry();
            } else {
                // The input is opened before the entry is started and closed in finally even when
                // a write fails; the buffer is reused for every file at this level.
                FileInputStream fin = new FileInputStream(file);
                try {
                    zout.putNextEntry(new ZipEntry(basePath + file.getName()));
                    int length;
                    while ((length = fin.read(buffer)) > 0) {
                        zout.write(buffer, 0, length);
                    }
                    zout.closeEntry();
                } finally {
                    fin.close();
                }
            }
        }
    }

    /**
     * Copies the bytes of zin's current entry, up to the end of that entry, into destPath +
     * sFileName; destPath must end with a separator because the two are concatenated. zin is left
     * open so the caller can move to the next entry.
     */
    public static void unzip(ZipInputStream zin, String sFileName, String destPath) throws IOException {

        FileOutputStream out = new FileOutputStream(destPath + sFileName);
        byte[] b = new byte[512];
        int len = 0;

        while ((len = zin.read(b)) != -1) {
            out.write(b, 0, len);
        }
        out.close();

    }

    /**
     * Unzip source file to destination folder
     *
     * @param zipFile
     * @param destPath
     * @throws java.util.zip.ZipException
     * @throws java.io.IOException
     */
    public static void unzip(File zipFile, File destPath) throws ZipException, IOException {
        // Extracts without encryption.
        unzip(zipFile, destPath, false);
    }

    public static void unzip(File zipFile, File destPath, boolean useEncryption) throws ZipException, IOException {
        // Entries are written under destPath; with useEncryption each file's bytes are gathered in
        // memory and written once through Encryptor.encryptBinary, otherwise they are streamed
        // through a 2048-byte buffer.
        int BUFFER = 2048;

        BufferedInputStream is = null;
        BufferedOutputStream dest = null;
        ZipFile zipfile = null;

        try {
            zipfile = new ZipFile(zipFile);
            Enumeration e = zipfile.entries();
            while (e.hasMoreElements()) {

                ZipEntry entry = (ZipEntry) e.nextElement();
                // MAKE THE FILE
                File destFile = new File(destPath, entry.getName());
                // The canonical containment check rejects names such as ../x that would land
                // outside destPath; extraction then stops with a ZipException, and entries already
                // written stay in place.
                if (!isInsideFolder(destPath, destFile)) {
                    throw new ZipException("Entry outside destination folder: " + entry.getName());
                }
                // IF THE ENTRY IS A DIR, Make the DIR
                if (entry.isDirectory()) {
                    // Only directory entries create folders; a file entry whose parent folder
                    // doesn't exist yet makes the FileOutputStream below fail with an IOException.
                    destFile.mkdirs();
                    continue;
                }
                is = new BufferedInputStream(zipfile.getInputStream(entry));
                int count = 0;
                byte data[] = new byte[BUFFER];

                // Holds the whole entry as boxed bytes when encrypting, since encryptBinary takes
                // the complete array.
                ArrayList<Byte> vData = new ArrayList();

                FileOutputStream fos = new FileOutputStream(destFile);
                dest = new BufferedOutputStream(fos, BUFFER);

                while ((count = is.read(data, 0, BUFFER)) != -1) {
                    if (useEncryption) {
                        for (int i = 0; i < count; i++) {
                            vData.add(data[i]);
                        }
                    } else {
                        dest.write(data, 0, count);
                    }
                }

                if (useEncryption) {
                    byte[] feest = new byte[vData.size()];
                    for (int i = 0; i < feest.length; i++) {
                        feest[i] = vData.get(i);
                    }
                    dest.write(Encryptor.encryptBinary(feest));
                }

                // Closed per entry; is and dest still refer to the last entry's streams, so the
                // finally block closes them again, ignoring any error.
                dest.flush();
                dest.close();
                is.close();
            }
            zipfile.close();
        } catch (ZipException ze) {
            // Zip and I/O errors reach the caller unchanged, after the finally block closes the
            // streams.
            throw (ze);
        } catch (IOException ioe) {
            throw (ioe);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (dest != null) {
                    dest.flush();
                    dest.close();
                }
                if (zipfile != null) {
                    zipfile.close();
                }
            } catch (Exception e) {
                // IGNORE
            }
        }
    }

    /**
     * Untar (optionally gzipped) source file to destination folder
     *
     * @param source
     * @param destPath
     * @throws java.util.zip.ZipException
     * @throws java.io.IOException
     */
    public static void untar(File source, File destPath) throws ZipException, IOException {
        InputStream in = null;

        // Picks gzip by the two characters after the last dot: archive.tar.gz gives gz and is
        // gunzipped, archive.tar gives ta and is read raw.
        String tarFileName = source.getPath();
        if (tarFileName.substring(tarFileName.lastIndexOf(".") + 1, tarFileName.lastIndexOf(".") + 3).equalsIgnoreCase(
                "gz")) {
            in = new GZIPInputStream(new FileInputStream(source));
        } else {
            in = new FileInputStream(source);
        }

        TarInputStream tin = new TarInputStream(in);
        // The first entry is read before destPath is checked; if destPath doesn't exist, nothing
        // is extracted and no error is raised.
        TarEntry tarEntry = tin.getNextEntry();
        // Read jars from tar files
        if (destPath.exists()) {
            while (tarEntry != null) {// create a file with the same name as
                // the tarEntry
                File entryPath = new File(destPath.getPath() + File.separatorChar + tarEntry.getName());
                // Same containment rule as unzip; the streams are closed before the ZipException
                // is thrown.
                if (!isInsideFolder(destPath, entryPath)) {
                    tin.close();
                    in.close();
                    throw new ZipException("Entry outside destination folder: " + tarEntry.getName());
                }
                if (!tarEntry.isDirectory()) {
                    // As in unzip, the parent folder must already exist, from an earlier directory
                    // entry or from before the call.
                    FileOutputStream fout = new FileOutputStream(entryPath);
                    try {
                        // Copies only the current entry's data; getNextEntry then moves past it.
                        tin.copyEntryContents(fout);
                    } catch (IOException ioe) {
                        tin.close();
                        in.close();
                        throw ioe;
                    } finally {
                        fout.close();
                    }
                } else {
                    entryPath.mkdirs();
                }
                tarEntry = tin.getNextEntry();
            }
            tin.close();
        }
        in.close();
    }

    /**
     * Returns true if f lies within (or is) the folder base
     */
    private static boolean isInsideFolder(File base, File f) throws IOException {
        // Canonical paths resolve .. and symbolic links, so the comparison is made on where the
        // files actually resolve.
        String basePath = base.getCanonicalPath();
        String filePath = f.getCanonicalPath();
        if (filePath.equals(basePath)) {
            return true;
        }
        // Appending the separator before the prefix test keeps a sibling such as /data/out2 from
        // passing as inside /data/out.
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return filePath.startsWith(basePath);
    }

    /**
     * Closes c if it is not null, ignoring any error
     */
    private static void closeQuietly(Closeable c) {
        // Only IOException is swallowed; a null argument is ignored so callers can pass streams
        // that were never opened.
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // IGNORE
            }
        }
    }

    /**
     * Logging hook; the message is currently discarded
     *
     * @param msg
     */
    public static void writeToLog(String msg) {
    }

    /**
     * Reads the BufferedImage from f resturns the BufferedImage or null
     *
     * @param f
     * @return Image
     */
    public static BufferedImage readBufferedImage(File f) {
        // Decrypts the file with Encryptor.decrypt before ImageIO decodes it; returns null on any
        // exception, and ImageIO.read itself returns null when no reader recognizes the bytes.
        BufferedImage bim = null;
        FileInputStream fin = null;
        InputStream in = null;
        try {
            fin = new FileInputStream(f);
            in = Encryptor.decrypt(fin);
            bim = ImageIO.read(in);
            in.close();
            fin.close();
        } catch (Exception e) {
            if (Settings.DEBUG) {
                e.printStackTrace();
            }
        } finally {
            closeQuietly(in);
            closeQuietly(fin);
        }
        return bim;
    }

    /**
     * Reads the BufferedImage from f resturns the BufferedImage or null
     *
     * @param f
     * @return Image
     */
    public static BufferedImage readUncodedBufferedImage(File f) {
        // Reads the file as a plain image without decryption; null on failure or an unknown
        // format.
        BufferedImage bim = null;
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(f);
            bim = ImageIO.read(fin);
            fin.close();
        } catch (Exception e) {
            System.err.println("EXCEPTION READING IMAGE.");
            if (Settings.DEBUG) {
                e.printStackTrace();
            }
        } finally {
            closeQuietly(fin);
        }
        return bim;
    }

    /**
     * Reads the image from f resturns the BufferedImage or null
     *
     * @param f
     * @return Image
     */
    public static Image readImage(File f) {
        // Delegates to the decrypting reader; a null result is passed through.
        BufferedImage bim = readBufferedImage(f);
        if (bim != null) {
            return bim;
        }
        return bim;
    }

    /**
     * Deletes all the files that existing on the servicefolder but not in allfilesFromServer
     */
    public static void checkFilesForDelete(String serviceName, ArrayList allFilesFromServer) {
        // An empty subdir checks the service folder itself.
        checkFilesForDelete(serviceName, allFilesFromServer, "");
    }

    public static void checkFilesForDelete(String serviceName, ArrayList allFilesFromServer, String subdir) {
        ArrayList filesForDelete = new ArrayList();
        // The folder is the application path, service name and subdir joined with backslashes.
        File fDir = new File(getApplicationPath() + Utils.PATH_SEPARATOR + serviceName + Utils.PATH_SEPARATOR + subdir);
        if (fDir.exists()) {
            // Every entry, folders included, is a candidate; names are matched case-insensitively
            // against the server list, whose elements must be Strings or the cast throws.
            for (int i = 0; i < fDir.listFiles().length; i++) {
                File f = fDir.listFiles()[i];
                String fileName = f.getName();
                boolean mark = false;
                for (int z = 0; z < allFilesFromServer.size(); z++) {
                    String fileFromServer = (String) allFilesFromServer.get(z);
                    if (fileFromServer.equalsIgnoreCase(fileName)) {
                        mark = true;
                    }
                }
                // Collected first and deleted after the scan, so the listing doesn't change while
                // it is walked.
                if (!mark) {
                    filesForDelete.add(f);
                }
            }
        }

        // Delete these files
        for (int i = 0; i < filesForDelete.size(); i++) {
            File f = (File) filesForDelete.get(i);
            System.out.println("##### Deleting: " + f.getName());
            // The delete result is ignored; a folder that isn't empty stays in place because
            // File.delete only removes empty folders.
            f.delete();
        }
    }

    public static double round(double d, int decimalPlace) {
        // new BigDecimal(double) keeps the exact binary value, so round(2.675, 2) gives 2.67: the
        // stored value lies just below 2.675 before HALF_UP is applied.
        BigDecimal bd = new BigDecimal(d);
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Creates a PNG Image out of the given sourced JPanel
     */
    public static void createPNGImageFromJPanel(JPanel source, File outputFile) throws Exception {
        // The panel must already have a size: a zero width or height makes the BufferedImage
        // constructor throw IllegalArgumentException.
        int w = source.getWidth();
        int h = source.getHeight();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        // Paints into an RGB image without alpha, so areas the panel leaves unpainted stay black.
        source.paint(g2);
        g2.dispose();
        ImageIO.write(image, "png", outputFile);
    }

    public static ArrayList<String> parseHTML(String html) throws Exception {
        // Line breaks become spaces and bold tags are removed before parsing, so text split by
        // them reaches the callback as one run: a<b>b</b><br>c yields the single entry "ab c". The
        // replacements are case-sensitive, so <BR> or <B> are left for the parser.
        String temp_html = html.replaceAll("<br>", " ");
        temp_html = temp_html.replaceAll("<b>", "");
        temp_html = temp_html.replaceAll("</b>", "");

        final ArrayList<String> result = new ArrayList();

        HTMLEditorKit.ParserCallback callback = new HTMLEditorKit.ParserCallback() {

            @Override
            public void handleText(char[] data, int pos) {
                // Each text run the parser reports becomes one list entry, in document order.
                result.add(String.valueOf(data));
            }
        };

        Reader reader = new InputStreamReader(new ByteArrayInputStream(temp_html.getBytes()));
        new ParserDelegator().parse(reader, callback, false);

        return result;
    }

    public static void makeNavButtonStyle(JToggleButton btn) {
        btn.setOpaque(false);
        btn.setBorderPainted(false);
        btn.setFocusable(false);
        // Removes border, background and focus painting and keeps 10 pixels of horizontal margin;
        // the two overloads do the same for each button type.
        btn.setMargin(new Insets(0, 10, 0, 10));
        btn.setContentAreaFilled(false);
    }

    public static void makeNavButtonStyle(JButton btn) {
        btn.setOpaque(false);
        btn.setBorderPainted(false);
        btn.setFocusable(false);
        btn.setMargin(new Insets(0, 10, 0, 10));
        btn.setContentAreaFilled(false);
    }

    public static void setButtonSize(JButton btn, Dimension size) {
        // All four sizes are set so layout managers that honor minimum, maximum or preferred size
        // keep the button at exactly this size.
        btn.setPreferredSize(size);
        btn.setSize(size);
        btn.setMinimumSize(size);
        btn.setMaximumSize(size);
    }

    public static void setButtonSize(JToggleButton btn, Dimension size) {
        btn.setPreferredSize(size);
        btn.setSize(size);
        btn.setMinimumSize(size);
        btn.setMaximumSize(size);
    }

    /**
     * Sleep-function
     *
     * @param iMilliSeconds
     */
    public static void sleep(int iMilliSeconds) {
        try {
            // An interrupt ends the wait early and is reported only by a message.
            Thread.sleep(iMilliSeconds);
        } catch (InterruptedException ex) {
            System.err.println("Utils.sleep(" + iMilliSeconds + ") Exception");
        }
    }

    /**
     * Read the subscription file from disk
     */
    private String readAboFile(File f) {
        // Each decrypted byte is appended as one char in the 0-255 range, so the text is read byte
        // for byte without a charset. A missing file raises FileNotFoundException, which is
        // logged, and the empty string is returned.
        StringBuffer sbIn = new StringBuffer();
        FileInputStream fin = null;
        InputStream in = null;
        try {
            fin = new FileInputStream(f);
            in = Encryptor.decrypt(fin);
            // read until eof
            int i;
            while ((i = in.read()) != -1) {
                sbIn.append((char) i);
            }
            in.close();
            fin.close();
        } catch (IOException ex) {
            Logger.getLogger(Utils.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(Utils.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(Utils.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return sbIn.toString();
    }

    public static boolean counterExpired(long lastTime, int TIME2ELAPSE) {
        // True once more than TIME2ELAPSE milliseconds have passed since lastTime: lastTime 5000
        // ms ago with TIME2ELAPSE 3000 gives true. The int parameter caps the interval at about
        // 24.8 days.
        return lastTime < System.currentTimeMillis() - TIME2ELAPSE;
    }

    public static boolean nanoCounterExpired(long lastTime, int TIME2ELAPSE) {
        // Same test in System.nanoTime units, so lastTime must come from nanoTime; an int interval
        // reaches at most about 2.1 seconds.
        return lastTime < System.nanoTime() - TIME2ELAPSE;
    }

    public static void gc() {
        Runtime.getRuntime().gc();
    }

    public static void gc2() {
        // Runtime.gc only requests a collection; the requests here are spaced 200 ms apart.
        Runtime.getRuntime().gc();
        Utils.sleep(200);
        Runtime.getRuntime().gc();
    }

    public static void gc3() {
        Runtime.getRuntime().gc();
        Utils.sleep(200);
        Runtime.getRuntime().gc();
        Utils.sleep(200);
        Runtime.getRuntime().gc();
    }

    public static synchronized void whoCalledMe(int depth) {
        // Frame 0 is this method, frame 1 the method that called it and frame 2 that method's
        // caller; adding skips those three when printing deeper frames. The stack must hold at
        // least those three frames or the array access throws.
        int adding = 3;
        try {
            throw new Exception("Who called me?");
        } catch (Exception ex) {
            int class1lastdot = ex.getStackTrace()[1].getClassName().lastIndexOf(".");
            String class1 = ex.getStackTrace()[1].getClassName().substring(class1lastdot + 1);
            String class2 = ex.getStackTrace()[2].getClassName();
            System.err.println("function: " + class1 + "." + ex.getStackTrace()[1].getMethodName() + "()" + ", caller: "
                    + class2 + "." + ex.getStackTrace()[2].getMethodName() + "()" + "!");

            // Prints up to depth more frames, labelled from depth 1: depth 2 prints frames 3 and
            // 4.
            for (int i = 3; i < Math.min(depth + adding, ex.getStackTrace().length); i++) {
                String class3 = ex.getStackTrace()[i].getClassName();
                System.err.println("depth " + (i - adding + 1) + ": " + class3 + "."
                        + ex.getStackTrace()[i].getMethodName() + "()" + "!");
            }
        }
    }

    /**
     * This function shutdowns computer if possible
     */
    public static void shutdown() {
        String operatingSystem = System.getProperty("os.name");
        String shutdownCommand;

        try {
            // os.name is matched by substring; any other system leads to the RuntimeException,
            // which the catch below turns into a message.
            if (operatingSystem.contains("Linux") || operatingSystem.contains("Mac OS X")) {
                shutdownCommand = "shutdown -h now";
            } else if (operatingSystem.contains("Windows")) {
                shutdownCommand = "shutdown.exe -s -t 0";
            } else {
                throw new RuntimeException("Unsupported operating system: " + operatingSystem);
            }

            // The JVM exits right after starting the command, without waiting for it; an exec
            // failure leaves the application running with only a message.
            Runtime.getRuntime().exec(shutdownCommand);
            System.exit(0);
        } catch (RuntimeException ex) {
            System.err.println("Unsupported operating system in Utils.shutdown: " + operatingSystem);
        } catch (IOException ex) {
            System.err.println("IOException in Utils.shutdown: " + operatingSystem);
        }
    }

    /**
     * Returns s prefixed with nrTabs tabs and followed by a line break
     */
    public static String makeXMLLine(int nrTabs, String s) {
        // makeXMLLine(2, "<a/>") gives two tabs, <a/> and CRLF; zero or negative nrTabs adds no
        // indentation.
        String tabs = "";
        for (int i = 0; i < nrTabs; i++) {
            tabs += "\t";
        }
        return tabs + s + "\r\n";
    }

    /**
     * Returns s with the characters that XML text and attribute values can't hold written as
     * entities; null stays null.
     */
    public static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        // & is replaced first so the & of the entities added afterwards isn't escaped again; a<b
        // becomes a&lt;b. Single quotes are left as they are.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static void println(String sText) {
        // A new formatter on each call, so no SimpleDateFormat instance is shared between threads.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Current date and time
        Date date = new Date();
        System.out.println(dateFormat.format(date) + " " + sText);
    }

    /**
     * This function writes a string towards the file given with bufferedwriter
     */
    public static void WriteStringBuffer(StringBuffer sb, File f) {
        BufferedWriter bwr;
        try {
            // FileWriter truncates an existing file and encodes with the platform default charset;
            // errors only print a message.
            bwr = new BufferedWriter(new FileWriter(f));
            bwr.write(sb.toString());
            bwr.flush();
            bwr.close();
        } catch (IOException ex) {
            System.err.println("IOException in Utils.WriteStringBuffer");
        }
    }

    /**
     * Heading-up setting seen at the previous getNewRotationAngle call; false at start so the
     * first heading-up call snaps the chart instead of turning it step by step.
     */
    private static boolean lastHeadingUp = false;

    /**
     * Returns the angle in degrees the chart should be rotated to, or -1 when the current rotation
     * should stay.
     */
    public static int getNewRotationAngle(MyProjection projection) {
        // 0 = geen rotatie

        // Rotatie volgens NMEA-data
        DataFactory.getInstance();
        // The chart rotation from NMEA is rounded to the nearest whole degree and folded into
        // 0..359, or -1 when it is NaN: 359.6 gives 0, and -10.2 gives 351 because the int cast
        // truncates -9.7 to -9.
        double dShipAngle = DataFactory.getNMEA().getChartRotation();

        // Welke hoek zou het schip moeten hebben?
        int iShipAngle = Double.isNaN(dShipAngle) ? -1 : (((int) (dShipAngle + 0.5) + 360) % 360);

        // Nieuw gewenste ang
        int iNewChartAngle = -1;

        // Laatste huidige rotatie graden chart!
        int iChartAngle = (projection.getRotation() + 360) % 360;

        // Set rotate trigger
        int MINROTATION = 1;

        // North-up applies when heading-up is off, the ship isn't centered or no heading is known;
        // the result is 0 only when the chart isn't already at 0, otherwise -1.
        if (!NavigatieSettings.getInstance().isHeadingUp() || !NavigatieSettings.getInstance().isCenterShip()
                || iShipAngle == -1) {
            // CHART ROTATION = Noord BOVEN

            if (iChartAngle != 0) {
                iNewChartAngle = 0;
            }

        } else {
            // CHART ROTATION = Heading Up

            // Verschil tussen huidige hoek en gewenste hoek?
            int iRotDiff = diffAngleDeg(iShipAngle, iChartAngle);

            // On the first heading-up call after north-up, the chart jumps straight to the ship's
            // angle by adding the whole signed difference.
            if (!lastHeadingUp) {
                // Spring direct naar nieuw deel opnieuw:
                iNewChartAngle = (iChartAngle + iRotDiff + 360) % 360;

            } else {
                // While already in heading-up, differences of 1 degree or less are ignored and -1
                // is returned.
                if (Math.abs(iRotDiff) > MINROTATION) {
                    DataFactory.getInstance();
                    double kts = DataFactory.getNMEA().getSOGKts();
                    if (Double.isNaN(kts)) {
                        kts = 0;
                    } else {
                        kts = Math.abs(kts);
                    }

                    // The step limit grows with speed over ground, 20 degrees per knot with at
                    // least 1: at 0.2 kts a 30-degree difference turns only 4 degrees this call,
                    // and with no speed data the chart moves 1 degree per call.
                    int demping = Math.max(MINROTATION, (int) (kts * 20));

                    iRotDiff = Math.min(demping, Math.max(-1 * demping, iRotDiff));

                    if (Math.abs(iRotDiff) >= MINROTATION) {
                        iNewChartAngle = (iChartAngle + iRotDiff + 360) % 360;
                    }

                }
            }

        }

        // Recorded after the decision so the next call can tell whether heading-up was just
        // switched on.
        lastHeadingUp = NavigatieSettings.getInstance().isHeadingUp();
        return iNewChartAngle;
    }

    /**
     * Signed shortest turn from y to x, in -180..179: x 10, y 350 gives 20 and x 350, y 10 gives
     * -20, so adding it to the chart angle y reaches x. Opposite angles give -180.
     */
    public static int diffAngleDeg(int x, int y) {
        int arg = (y - x) % 360;
        if (arg < 0) {
            arg += 360;
        }
        if (arg > 180) {
            arg -= 360;
        }
        return -arg;
    }

    /**
     * Returns {lat, lon} for the map center: the ship position, or a point shifted from it
     * according to its course when ship offset is on; {0, 0} when no NMEA data exists.
     */
    public static double[] getNewCenterPosition(MyProjection projection) {
        // Set center of map to boat position
        double newLat = 0.0;
        double newLon = 0.0;

        DataFactory.getInstance();
        NMEAData nmeaData = DataFactory.getNMEA();

        if (nmeaData != null) {

            NMEALocation shipPOS = nmeaData.getNMEALocation();
            // The offset is skipped, and the plain ship position used, when the setting is off or
            // course or position is NaN.
            double shipCOG = nmeaData.getCOG();

            // Er zijn NMEA-signalen en als use_shipoffset, dan de juiste locatie bepalen!
            if (NavigatieSettings.getInstance().isUseShipOffset() == false || Double.isNaN(shipCOG)
                    || Double.isNaN(shipPOS.getLatDM())) {
                // Do Nothing, keep the center shipLat/shipLon!
                newLat = nmeaData.getLat();
                newLon = nmeaData.getLon();
            } else {
                GeoLocation centerGeoLoc = projection.getCenterCoord();
                // The offset setting times 0.008 scales how far the center moves from the ship.
                double factor = 0.008 * NavigatieSettings.getInstance().getOffsetPercentage();
                if (NavigatieSettings.getInstance().isHeadingUp()) {
                    // Heading-up: measures the ground distance from the view center to a point
                    // below it by half the height times factor, then lays that distance off from
                    // the ship along its course. With height 600 and factor 0.4 the point sits 120
                    // pixels below center.
                    Dimension d = projection.getViewsize();
                    NMEALocation locCenter = new NMEALocation(NMEALocation.DECIMAL, centerGeoLoc.lat,
                            centerGeoLoc.lon);
                    GeoLocation pEnd = projection.translatePixel((int) (0.5 * d.width),
                            (int) (0.5 * d.height + 0.5 * d.height * factor));
                    NMEALocation locEnd = new NMEALocation(NMEALocation.DECIMAL, pEnd.lat, pEnd.lon);
                    double dist = NMEAFunctions.calculateDistanceKM(locCenter, locEnd);
                    NMEALocation centerLoc = NMEAFunctions.calculateDestination(shipPOS, shipCOG, dist);
                    newLat = centerLoc.getLatDM();
                    newLon = centerLoc.getLonDM();

                } else {
                    // North always up: shift the center from the ship along its course by the offset factor
                    GeoLocation topLeft = projection.translatePixel(0, 0);
                    // North-up: the offset is scaled by the center-to-corner extent of the view.
                    // Course 0 moves latitude by deltaLat times factor and leaves longitude;
                    // course 90 leaves latitude and moves longitude by minus deltaLon times
                    // factor.
                    double deltaLat = topLeft.lat - centerGeoLoc.lat;
                    double deltaLon = topLeft.lon - centerGeoLoc.lon;
                    newLat = shipPOS.getLatDM() + deltaLat * factor * Math.sin(Math.toRadians(shipCOG + 90));
                    newLon = shipPOS.getLonDM() + deltaLon * factor * Math.cos(Math.toRadians(shipCOG + 90));
                }
            }
        }
        return new double[] { newLat, newLon };
    }

    /**
     * Calculates the location where to place a popup-window based on a Locations bounds - the location of the mouseClick - the size of the popup-window
     *
     * @param mouseEvent
     * @param popup
     * @return
     */
    public static Point getPopupLocation(MouseEvent mouseEvent, JDialog popup) {
        // Places the popup 8 pixels off the cursor on the side with more room on the cursor's
        // screen: a click at x 1500 on a 1920-wide screen starting at 0 puts a 300-wide popup at x
        // 1192. The result is then clamped so the popup stays within that screen.
        Point mouseLoc = mouseEvent.getLocationOnScreen();
        Rectangle screenBounds = getBoundsForPoint(mouseEvent.getLocationOnScreen());
        double xPerc = (double) (mouseLoc.x - screenBounds.x) / screenBounds.width;
        double yPerc = (double) (mouseLoc.y - screenBounds.y) / screenBounds.height;

        int locX = (xPerc < 0.5) ? mouseLoc.x + 8 : mouseLoc.x - popup.getWidth() - 8;
        int locY = (yPerc < 0.5) ? mouseLoc.y + 8 : mouseLoc.y - popup.getHeight() - 8;

        if (locX < screenBounds.x) {
            locX = screenBounds.x;
        } else if (locX + popup.getWidth() > screenBounds.x + screenBounds.width) {
            locX = screenBounds.x + screenBounds.width - popup.getWidth();
        }
        if (locY < screenBounds.y) {
            locY = screenBounds.y;
        } else if (locY + popup.getHeight() > screenBounds.y + screenBounds.height) {
            locY = screenBounds.y + screenBounds.height - popup.getHeight();
        }

        return new Point(locX, locY);
    }

    /**
     * Get the screen boundaries for a location This will return the screen bounds in which the selected location lies,
     * or the maximum window bounds if no screen contains it.
     *
     * @param point
     * @return
     */
    private static Rectangle getBoundsForPoint(Point point) {
        // Walks every configuration of every screen in desktop coordinates and returns the first
        // whose bounds contain the point.
        for (GraphicsDevice device : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
            for (GraphicsConfiguration config : device.getConfigurations()) {
                Rectangle gcBounds = config.getBounds();
                if (gcBounds.contains(point)) {
                    return gcBounds;
                }
            }
        }
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    }

    /**
     * Deletes a path and underlaying files/folders recursive
     *
     * @param path
     * @return
     * @throws FileNotFoundException
     */
    public static boolean deleteRecursive(File path) throws FileNotFoundException {
        // A missing path throws FileNotFoundException instead of returning false.
        if (!path.exists())
            throw new FileNotFoundException(path.getAbsolutePath());
        boolean ret = true;
        if (path.isDirectory()) {
            for (File f : path.listFiles()) {
                // Because of &&, once one child fails to delete, the remaining children are not
                // visited and the folder itself isn't deleted; true means everything was removed.
                ret = ret && deleteRecursive(f);
            }
        }
        return ret && path.delete();
    }

    /**
     * Recursively searches through folders for a searchFile
     *
     * @param path
     * @param searchFile
     * @return
     */
    public static File find(String path, String searchFile) {
        // Depth-first search in listFiles order, which the platform doesn't define; the first file
        // whose name matches ignoring case is returned, and folder names are never matched.
        File root = new File(path);
        // Get a list of all files
        File[] list = root.listFiles();

        // A missing or unreadable folder gives null.
        if (list == null) {
            return null;
        }

        for (File f : list) {
            if (f.isDirectory()) {
                File found = find(f.getAbsolutePath(), searchFile);
                if (found != null) {
                    return found;
                }
            } else {
                // Check if file is the search file
                if (f.getName().equalsIgnoreCase(searchFile)) {
                    return f;
                }
            }
        }

        return null;
    }

}
