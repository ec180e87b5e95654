/*
 * Fetches service data from the server into folders under the user profile's service_data folder,
 * each download running through a Service whose update dialog is shown after the request and
 * hidden by its finish callbacks. Most public methods make the target directory and then pass a
 * service name, a relative file name and a URL query suffix to download. Bulk downloads work in
 * two steps: after an index is fetched, LoadFactory supplies the bulk file name or URL, which a
 * second Service downloads. The harbour guide bulk archive is then unzipped on a SwingWorker with
 * its own progress dialog.
 */
package com.ralnemex.netwerk.data;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Unzipper;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgProgress;
import com.ralnemex.netwerk.service.Service;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.zip.ZipFile;

import javax.swing.SwingWorker;

public class DownloadFactory {

    /**
     * Each call builds a new Service whose three finish callbacks all just hide its update dialog.
     */
    public static synchronized Service getSimpleService() {
        Service service = new Service() {

            @Override
            public void downloadXmlFinished() {
                dlgUpdate.setVisible(false);
            }

            @Override
            public void downloadFilesFinished() {
                dlgUpdate.setVisible(false);
            }

            @Override
            public void downloadFilesFromURLFinished() {
                dlgUpdate.setVisible(false);
            }
        };
        // The service's parent frame is the one DataFactory holds, so it is null until
        // DataFactory.setParentFrame is called.
        service.setSettings(DataFactory.getInstance().getParentFrame());
        return service;
    }

    /**
     * The request is started before the dialog is shown; one of the finish callbacks hides it
     * again.
     */
    private static synchronized void download(String name, String filename, String urlAddition) {
        Service service = getSimpleService();
        service.loadXmlFromServer(name, filename, urlAddition);
        service.dlgUpdate.setVisible(true);
    }

    public static synchronized void downloadMOSLocations(String serviceName, String fileName) {
        makeMosDirs();
        download(serviceName, fileName, "");
    }

    /**
     * Downloads the current MOS data for one location
     *
     * @param latitude
     * @param longitude
     */
    public static synchronized void downloadMOSActueelLocation(double latitude, double longitude) {
        makeMosDirs();
        // For latitude 52.1 and longitude 4.3 the file name is mos\mos_actueel_52.1_4.3 and the
        // query suffix is &lat=52.1&lon=4.3.
        download("mos_actueel", "mos\\mos_actueel_" + latitude + "_" + longitude, "&lat=" + String.valueOf(latitude) + "&lon=" + String.valueOf(longitude));
    }

    /**
     * Downloads the MOS forecast for one location
     *
     * @param latitude
     * @param longitude
     */
    public static synchronized void downloadMOSVerwachtingLocation(double latitude, double longitude) {
        makeMosDirs();
        download("mos_verwachting", "mos\\mos_verwachting_" + latitude + "_" + longitude, "&lat=" + String.valueOf(latitude) + "&lon=" + String.valueOf(longitude));
    }

    public static synchronized void downloadMOS3UurLocation(double latitude, double longitude) {
        makeMosDirs();
        download("mos_3uur", "mos\\mos_3uur_" + latitude + "_" + longitude, "&lat=" + String.valueOf(latitude) + "&lon=" + String.valueOf(longitude));
    }

    public static synchronized void downloadMOSWaterLocation(double latitude, double longitude) {
        makeMosDirs();
        download("mos_water", "mos\\mos_water_" + latitude + "_" + longitude, "&lat=" + String.valueOf(latitude) + "&lon=" + String.valueOf(longitude));
    }

    protected static void makeMosDirs() {
        // The MOS folder is under the plain profile path, without the meteo subfolder.
        File fService = new File(Utils.getUserProfilePath() + "service_data\\mos");
        makeDirs(fService);
    }

    public static synchronized void downloadANWBAlmanakText(int loc_id) {
        download("anwb_almanak", "anwb\\anwb_almanak_" + loc_id, "&loc_id=" + loc_id);
    }

    public static synchronized void downloadANWBVoorziening(int loc_id) {
        download("anwb_voorziening", "anwb\\anwb_voorziening_" + loc_id, "&loc_id=" + loc_id);
    }

    public static synchronized void downloadRTTYLocationsList() {
        download("pinnebergStations", "rtty_list", "");
    }

    public static synchronized void downloadRTTYLocation(int loc_id) {
        download("pinnebergData", "rtty_" + loc_id, "&stationID=" + loc_id);
    }

    /**
     * Downloads all the measurements of RTTY
     */
    public static synchronized void downloadRTTYLocationBulk() {
        // The bulk index is fetched first, and the name of the bulk file is then taken from
        // LoadFactory.
        download("pinnebergData_bulk", "rtty_bulk", "");
        //get file name we want to download
        String sBulkFileName = LoadFactory.loadRTTYBulkFileName();
        ArrayList files = new ArrayList();
        files.add(sBulkFileName);

        Service service = getSimpleService();
        service.downLoadFilesFromServer(files, "service_data", true, 1, true, true);
        // After the dialog call returns, the bulk file is deleted from the profile folder.
        service.dlgUpdate.setVisible(true);
        (new File(Utils.getUserProfilePath() + sBulkFileName)).delete();
    }

    public static synchronized void downloadLocationsList(String serviceDirectory, String filename, String serviceid) {
        File fHavengids = new File(Utils.getUserProfilePath() + "service_data\\" + serviceDirectory);
        makeDirs(fHavengids);

        // The list is saved as filename inside the serviceDirectory folder created above.
        download("list_locations", serviceDirectory + "\\" + filename, "&serviceID=" + serviceid);
    }

    /**
     * Same as downloadLocationsList with the directory and file fixed to the harbour guide.
     */
    public static synchronized void downloadHavengidsLocationsList(String serviceid) {
        File fHavengids = new File(Utils.getUserProfilePath() + "service_data\\havengids");
        makeDirs(fHavengids);

        download("list_locations", "havengids\\havengids_locations", "&serviceID=" + serviceid);
    }

    public static synchronized void downloadHavengidsLocationData(
            String serviceid,
            String locationid,
            boolean charts,
            boolean fotos,
            boolean movies) {
        // The chart and photo subfolders are created so the per-location files have somewhere to
        // land.
        File fHavengids = new File(Utils.getUserProfilePath() + "service_data\\havengids");
        makeDirs(fHavengids);
        File chartdir = new File(Utils.getUserProfilePath() + "service_data\\havengids\\chart");
        makeDirs(chartdir);
        File photodir = new File(Utils.getUserProfilePath() + "service_data\\havengids\\photo");
        makeDirs(photodir);

        // --- Haven information
        download("haven_informatie", "havengids\\" + serviceid + "_" + Settings.getInstance().getLanguageIdentifier() + "_" + locationid, "&loc_id=" + locationid + "&language=" + Settings.getInstance().getLanguageIdentifier());

        // --- now all the other files of this location
        ArrayList<String> files = LoadFactory.getHavengidsFilesToDownload(serviceid, locationid, charts, fotos, movies);
        // A second service downloads the chart, photo and movie files that LoadFactory lists for
        // this location.
        Service service = getSimpleService();
        service.downLoadFilesFromServer(files, "service_data\\havengids", false, -1);
        service.dlgUpdate.setVisible(true);
    }

    /**
     * Returns items[0] from LoadFactory, or null when it gives no bulk data; items[1] is the URL
     * of the archive to fetch.
     */
    public static synchronized String downloadHavengidsBulkData(String serviceid) {
        File fHavengids = new File(Utils.getUserProfilePath() + "service_data\\havengids");
        makeDirs(fHavengids);

        // --- download the "link" from the webserver / this program starts the download for the rest of the files
        try {
            // A failed delete of the old archive is only printed in DEBUG mode, so the download
            // goes on regardless.
            deleteHavengidsTotal();
        } catch (Exception e) {
            if (Settings.DEBUG) {
                e.printStackTrace();
            }
        }
        download("haven_informatie_alles", "havengids_bulk", "");

        // --- now start the download of files
        Service service = getSimpleService();
        String[] items = LoadFactory.getHavengidsBulk();

        if (items != null) {
            ArrayList file = new ArrayList();
            file.add(items[1]);
            service.downloadFilesFromURL(file, "service_data\\havengids", true, -1);
            service.dlgUpdate.setVisible(true);

            // --- unzip the downloaded archive into the havengids directory
            doUnzip(new File(Utils.getUserProfilePath() + "service_data" + "/havengids/" + getHavengidsBulkArchiveFilename(items[1])));
        }
        return items != null ? items[0] : null;
    }

    public static synchronized String downloadHavengidsBulkDataFrom(String serviceid, String fromdate) {
        File fHavengids = new File(Utils.getUserProfilePath() + "service_data\\havengids");
        makeDirs(fHavengids);

        // --- download the "link" from the webserver / this program starts the download for the rest of the files
        try {
            deleteHavengidsTotal();
        } catch (Exception e) {
            if (Settings.DEBUG) {
                e.printStackTrace();
            }
        }
        download("haven_informatie_new", "havengids_bulk_from", "&from=" + fromdate);

        // --- now start the download of files
        Service service = getSimpleService();
        // Same two-step download as downloadHavengidsBulkData, limited to data from the given
        // date.
        String[] items = LoadFactory.getHavenGidsBulkFrom();

        if (items != null) {
            ArrayList file = new ArrayList();
            file.add(items[1]);
            service.downloadFilesFromURL(file, "service_data\\havengids", true, -1);
            service.dlgUpdate.setVisible(true);

            // --- unzip the downloaded archive into the havengids directory
            doUnzip(new File(Utils.getUserProfilePath() + "service_data" + "/havengids/" + getHavengidsBulkArchiveFilename(items[1])));
        }
        return items != null ? items[0] : null;
    }

    /**
     * Removes total.zip and total.zip.temp from the harbour guide folder before a new bulk
     * download.
     */
    private static void deleteHavengidsTotal() throws Exception {

        File fileTotal = new File(Utils.getUserProfilePath() + "service_data\\havengids\\total.zip");
        File fileTotalTemp = new File(Utils.getUserProfilePath() + "service_data\\havengids\\total.zip.temp");

        // File.delete also returns false when the file does not exist; the first failure throws,
        // so the temp file is then not tried.
        if (!fileTotal.delete()) {
            System.err.println(fileTotal.toString() + " could not be deleted.");
            throw (new Exception("Delete failed exception"));
        }
        if (!fileTotalTemp.delete()) {
            System.err.println(fileTotalTemp.toString() + " could not be deleted.");
            throw (new Exception("Delete failed exception"));
        }
    }

    private static String getHavengidsBulkArchiveFilename(String item) {
        //the archive file name is the part after the last '='
        int lastindex = item.lastIndexOf("=");
        // The archive name is the text after the last '='; for a URL ending in name=bulk.zip this
        // gives bulk.zip, and with no '=' lastIndexOf is -1 so the whole string comes back.
        return item.substring(lastindex + 1, item.length());
    }

    private static void doUnzip(File f) {
        final Unzipper unzipper;
        unzipper = new Unzipper();
        try {
            File baseDir = new File(Utils.getUserProfilePath() + "service_data" + "/havengids/");
            // Returns without unzipping when the archive's canonical path is not inside the
            // harbour guide folder; the appended separator stops a sibling folder such as
            // havengids2 from matching the prefix.
            if (!f.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
                return;
            }
            // The archive is opened only to count its entries for the dialog's maximum and is
            // closed before unzipping starts.
            ZipFile zipfile = new ZipFile(f);
            final DlgProgress progress = new DlgProgress(DataFactory.getInstance().getParentFrame(), 0, zipfile.size(),
                    ResourceBundle.getBundle("language_havengids",
                    new Locale(Settings.getInstance().getResourceLanguage())));
            zipfile.close();

            unzipper.addPropertyChangeListener(progress);
            // Unzipping runs on a SwingWorker thread and done hides the dialog when it ends.
            SwingWorker worker = new SwingWorker() {
                @Override
                protected Object doInBackground() throws Exception {
                    unzipper.unzip(f, new File(Utils.getUserProfilePath() + "service_data" + "/havengids/"));
                    return null;
                }

                @Override
                public void done() {
                    progress.setVisible(false);
                }
            };
            worker.execute();
            progress.setVisible(true);
            // The delete runs once the dialog call returns.
            f.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void makeDirs(File f) {
        if (!f.exists()) {
            f.mkdirs();
        }
    }
}
