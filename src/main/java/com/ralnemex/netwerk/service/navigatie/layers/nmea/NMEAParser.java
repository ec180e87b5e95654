package com.ralnemex.netwerk.service.navigatie.layers.nmea;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.DataconnectionAnimator;
import com.ralnemex.netwerk.connection.Capi2.Capi2Parser;
import com.ralnemex.netwerk.connection.victron.MK2Parser;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.autopilot.AutopilotTMQ;
import com.ralnemex.netwerk.data.jetten.JettenData;
import com.ralnemex.netwerk.data.modbus.ModBusMastervoltData;
import com.ralnemex.netwerk.functions.BinaryFunctions;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.LayerNavigation;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.NavAlarm;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISParser;
import com.ralnemex.netwerk.service.navigatie.threads.NmeaTcpParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;

import javax.swing.JComponent;

/**
 * Parser for incoming NMEA sentences plus pass-through for CAPI2, MK2, Modbus and Jetten frames.
 * It keeps two lists: the sentence types it recognised and those it could not match to a syntax.
 */
public class NMEAParser extends JComponent implements AnimatorChangeListener {

    private static boolean debug = false;
    private static final int MAX_INVALID_UNIQUE_TYPES = 16;
    private static final int MAX_TIME_VALID_UNIQUE_TYPES = 10000;

    private ArrayList<NMEAString> uniqueTypes = new ArrayList();
    private ArrayList<NMEASyntax> syntaxList = new ArrayList();
    private static AISParser AISP = new AISParser();
    private ArrayList<NMEAString> invalidUniqueTypes = new ArrayList();

    private ArrayList<String> sbCapi2Incoming = new ArrayList<>();
    private ArrayList<String> sbMK2Incoming = new ArrayList<>();

    private boolean bCheckChecksumState = false;
    private boolean gotNMEA = false;
    private static boolean capturing = false;

    /**
     * The syntax list must be loaded before any sentence arrives, because findSyntax only searches
     * what loadSyntaxListFromFile read. The object also registers itself with the animator so that
     * stale unique types get pruned.
     */
    public NMEAParser() {
        loadSyntaxListFromFile();
        DataconnectionAnimator.getInstance().addAnimatorChangeListener(5000, this);
    }

    /**
     * Return a ArrayList with the unique nmea string parsed
     *
     * @return ArrayList with the unique nmea string parsed
     */
    public synchronized ArrayList<NMEAString> getUniqueTypes() {
        // A copy, so callers can walk it while the parser and the animator change the list.
        return new ArrayList<NMEAString>(this.uniqueTypes);
    }

    /**
     * Return a ArrayList with the unique nmea string(types) NOT parsed
     *
     * @return ArrayList with the unique nmea string(types) NOT parsed.
     */
    public ArrayList<NMEAString> getInvalidUniqueTypes() {
        return this.invalidUniqueTypes;
    }

    /**
     * Returns a ArrayList with the syntax set to parse the NMEA strings
     *
     * @return the syntax list
     */
    public ArrayList<NMEASyntax> getSyntaxList() {
        return this.syntaxList;
    }

    /**
     * Add the specific syntax string to the syntax list set to parse the NMEA
     * strings
     *
     * @param sSyntax specific syntax string to parse a NMEA string at runtime
     * @return true if a valid NMEA syntax and syntax was added, else false
     */
    public boolean addSyntaxToList(String sSyntax) {
        if (NMEASyntax.isValidNMEASyntax(sSyntax)) {
            this.syntaxList.add(new NMEASyntax(sSyntax));
            return true;
        } else {
            return false;
        }
    }

    /**
     * load the syntax to parse incoming NMEA string from a file in the user
     * profile 'service_data' directory if the file does not exists it
     * automatically generate the file in the 'service_data' directory
     */
    public void loadSyntaxListFromFile() {
        BufferedReader br = null;
        FileReader fr = null;
        BufferedWriter writer = null;
        FileWriter fstream = null;
        syntaxList.clear();
        // Previously unmatched types are forgotten, so they get another chance against the
        // reloaded syntaxes.
        invalidUniqueTypes.clear();
        try {
            File file2 = new File(Utils.getUserProfilePath()
                    + "\\"
                    + "service_data"
                    + "\\"
                    + "nmeasyntax.dat");
            if (!file2.exists()) {
                // If the file is missing, it is created with a single RMC syntax, so the parser
                // still recognises RMC.
                fstream = new FileWriter(file2);
                writer = new BufferedWriter(fstream);
                writer.write(
                        "$--RMC,UTCTIME,GPSVALID,LAT,LATDIR,LON,LONDIR,SOG,TMG_T,DATE,MAGVAR,MAGVARDIR<CR><LF>\r\n");
                writer.close();
                fstream.close();
            }
            fr = new FileReader(file2);
            br = new BufferedReader(fr);
            String line = "";
            while ((line = br.readLine()) != null) {
                if (NMEASyntax.isValidNMEASyntax(line)) {
                    syntaxList.add(new NMEASyntax(line));
                }
            }
            br.close();
            fr.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Find the best suited syntax to parse the specific nmea string, found
     * syntax found on the same protocol and with the same number of parameters
     * preferred. if only the same protocol was found the syntax is returned. if
     * no syntax was found with the same protocol or number of NMEA paramers
     * null is returned.
     *
     * @param nmeastring the NMEAString needing the syntax
     * @return the syntax if found else null
     */
    private NMEASyntax findSyntax(NMEAString nmeastring) {
        NMEASyntax resultSyntax = null;
        for (NMEASyntax syntax : syntaxList) {
            if (syntax.getMyType().equalsIgnoreCase(nmeastring.getMyType())) {
                if (syntax.getMyParamCount() == nmeastring.getMyParamCount()) {
                    return syntax;
                } else if (syntax.getMyParamCount() < nmeastring.getMyParamCount()) {
                    if (resultSyntax == null || syntax.getMyParamCount() > resultSyntax.getMyParamCount()) {
                        resultSyntax = syntax;
                    }
                }
            }
        }
        return resultSyntax;
    }

    /**
     * Set the internal state to check the checksum of the incoming data or not
     *
     * @param bState checksum checking on or off;
     */
    public synchronized void setCheckChecksumState(boolean bState) {
        // Both lists are cleared so they only reflect sentences judged under the new checksum
        // rule.
        this.uniqueTypes.clear();
        this.invalidUniqueTypes.clear();
        this.bCheckChecksumState = bState;
    }

    /**
     * Process the incoming CAPI2 raw message and put it in the CAPI2 parser for
     * further processing
     *
     * @param rawCapi2
     */
    public void processCapi2String(String rawCapi2) {
        try {
            // This keeps a history of the last 10 messages, newest at index 0. The message is
            // recorded even when parsing it then fails.
            this.sbCapi2Incoming.add(0, rawCapi2);
            if (this.sbCapi2Incoming.size() > 10) {
                this.sbCapi2Incoming.remove(this.sbCapi2Incoming.size() - 1);
            }
            // The last three characters are cut off before parsing. A message shorter than three
            // characters throws, which is caught and logged below.
            Capi2Parser.getInstance().parseMessage(rawCapi2.substring(0, rawCapi2.length() - 3));
        } catch (StringIndexOutOfBoundsException t) {
            System.err.println("processCapi2String StringIndexOutOfBoundsException in: " + rawCapi2);
        }
    }

    /**
     * Return a String with the incoming CAPI2 strings
     *
     * @return String with the last 10 incoming CAPI2 strings
     */
    public String getCapi2IncomingStringBuffer() {
        StringBuffer sb = new StringBuffer();
        for (String s : sbCapi2Incoming) {
            sb.append(s + "\n");
        }
        return sb.toString();
    }

    /**
     * Process the incoming MK2 raw message and put it in the MK2 parser for
     * further processing
     *
     * @param arrayList
     */
    public void processMK2String(ArrayList<Integer> arrayList) {
        try {
            // This history follows the same rule: the last 10 messages, newest first.
            this.sbMK2Incoming.add(0, arrayList.toString());
            if (this.sbMK2Incoming.size() > 10) {
                this.sbMK2Incoming.remove(this.sbMK2Incoming.size() - 1);
            }
            MK2Parser.getInstance().parseMessage(arrayList);
        } catch (StringIndexOutOfBoundsException t) {
            System.err.println("processMK2String StringIndexOutOfBoundsException in: " + arrayList.toString());
        }
    }

    /**
     * Return a String with the incoming MK2 strings
     *
     * @return String with the last 10 incoming MK2 strings
     */
    public String getMK2IncomingStringBuffer() {
        StringBuffer sb = new StringBuffer();
        for (String s : sbMK2Incoming) {
            sb.append(s + "\n");
        }
        return sb.toString();
    }

    /**
     * process the incoming modbus message (Mastervolt)
     *
     * @param ba
     */
    public void processModBusMessage(byte[] ba) {
        // The source, function code and byte count are read from the first three bytes, so shorter
        // frames are dropped.
        if ((ba == null) || (ba.length < 3)) {
            if (NMEAParser.debug) {
                System.err.println("processModBusMessage error,  ba == null || ba.length<3 !!!");
            }
            return;
        }
        int src = BinaryFunctions.byte2UnsignedInt(ba[0]);
        int funcCode = BinaryFunctions.byte2UnsignedInt(ba[1]);
        int byteCount = BinaryFunctions.byte2UnsignedInt(ba[2]);

        if ((funcCode == 23) && (byteCount == 12)) {
            // The 3 header bytes plus 12 data bytes end at index 14. Frames shorter than 17 bytes
            // are ignored.
            if (ba.length < 17) {
                return;
            }
            int idal = BinaryFunctions.byte2UnsignedInt(ba[3]);
            // The fields are read from adjacent ranges: 4–7, 7–9, 9–11, then the float from offset
            // 11.
            int idb = BinaryFunctions.byteArray2Int(ba, 4, 7);
            int tabnr = BinaryFunctions.byteArray2Int(ba, 7, 9);
            int index = BinaryFunctions.byteArray2Int(ba, 9, 11);
            float value = BinaryFunctions.binary2IEEE754Float(ba, 11);
            ModBusMastervoltData.getInstance().setMessage23Value(src, idal, idb, tabnr, index, value);
        }
    }

    /**
     * process the incoming Jetten mesage from a Jetten autopilot
     *
     * @param ba
     */
    public void processJettenMessage(byte[] ba) {
        if (ba == null) {
            if (debug) {
                System.err.println("processJettenMessage error, ba == null!!!");
            }
            return;
        } else {
            for (int i = 0; i < ba.length; i++) {
                byte addr1 = ba[i];
                // Jetten address: first byte 0x31..0x33, second byte 0x80, then third byte and value
                if ((addr1 >= (byte) 49 && addr1 <= (byte) 51) && i + 4 <= ba.length) {
                    byte addr2 = ba[i + 1];
                    if (addr2 == (byte) -128) {
                        byte addr3 = ba[i + 2];
                        byte val = ba[i + 3];
                        byte[] baAddress = new byte[]{addr1, addr2, addr3};
                        int iAddress = BinaryFunctions.byteArray2Int(baAddress, 0, 3);
                        JettenData.getInstance().setValue(iAddress, val);
                        // Together with the loop's i++, this skips the whole four-byte record.
                        // Bytes that do not start a record are scanned one at a time.
                        i = i + 3;
                    }
                }
            }
        }
    }

    /**
     * Parse the incoming nmeastring and send on to other connected NMEA
     * instruments if configured
     *
     * @param ba the incoming raw NMEA string
     * @param sourcePort the incoming NMEACommport
     */
    public void processNMEAString(byte[] ba, NMEACommPort sourcePort) {
        // This decodes with the platform default charset. A frame with no comma is dropped.
        String rawnmea = new String(ba);
        int index = rawnmea.indexOf(',');
        if (index == -1) {
            return;
        }
        // The type includes the talker id, e.g. "GPRMC" from "$GPRMC,...", because the leading
        // start character is skipped.
        String nmeatype = rawnmea.substring(1, index);

        // add the NMEA type to the sourcePort used for the gui to sort the NMEA string
        if (capturing) {
            sourcePort.addNmeaType(nmeatype);
        }

        // check filter settings, if return value == FILTER_BLOCK then incoming string should be filtered
        try {
            if (sourcePort.getFilterValue(nmeatype) == NMEACommPort.FILTER_BLOCK) {
                return;   // message type is in filtered list, so return
            }
        } catch (Exception e) {
            // no filter set, so continue	
        }

        // forward data if to be forwarded
        ArrayList<NMEACommPort> tmpList = sourcePort.getForwardForNMEAType(nmeatype);
        if (tmpList != null) {
            // If the forward list is modified during iteration, the send is retried up to three
            // times. Each retry starts again at the first port. attempt = 4 ends the loop after a
            // pass that succeeds.
            for (int attempt = 0; attempt < 3; attempt++) {
                try {
                    for (NMEACommPort ncp : tmpList) {
                        NMEAInterface.getInstance().sendNMEAData(rawnmea, ncp);
                    }
                    attempt = 4;
                } catch (ConcurrentModificationException e) {
                    System.out.println("attempt #" + attempt + " processing nmea string: " + nmeatype);
                }
            }
        }
        // parse proprietary NMEA codes
        if (rawnmea.startsWith("$PTMQ")) {      // only parse TMQ autopilot strings
            AutopilotTMQ.getInstance().parsePTMQMessage(ba);
        } else if (rawnmea.startsWith("$PELPROMA")) {
            AutopilotTMQ.getInstance().parsePELPROMAMessage(ba);
        } else {
            this.processNMEAString(rawnmea);
        }
    }

    /**
     * Process the incoming NMEA string by checking validity and parse the
     * incoming data with it's assigned syntax
     *
     * @param rawnmea the incoming raw NMEA string
     */
    public void processNMEAString(String rawnmea) {
        this.processNMEAString(rawnmea, true);
    }

    /**
     * Process the incoming NMEA string by checking validity and parse the
     * incoming data with it's assigned syntax
     *
     * @param rawnmea the incoming raw NMEA string
     * @param sendout not used
     */
    public synchronized void processNMEAString(String rawnmea, boolean sendout) {
        NMEAString newstring = new NMEAString(rawnmea);
        if (newstring.isEncapsulatedAIS()) { // redirect encapsulated AIS message to the AIS Parser
            // AIS is always checksum-checked, whatever bCheckChecksumState is. AIS sentences are
            // never added to the unique-type lists.
            if (!NMEAString.isValidNMEAString(rawnmea, true)) {
                return;
            }
            AISP.parseAISData(newstring);
            NmeaTcpParser.getInstance().parseNMEA(newstring.getRawString());
            return;
        }

        if (!NMEAString.isValidNMEAString(rawnmea, bCheckChecksumState)) {
            System.err.println("not valid NMEA: " + rawnmea);
            return;
        }
        // only parse strings whose talker id is in the instrument filter
        if (NavigatieSettings.getInstance().hasInstrumentFilter()) {
            String filter = NavigatieSettings.getInstance().getInstrumentFilter();
            filter = filter.toUpperCase();
            String[] filterArray = filter.split(";");
            boolean bParse = false;
            for (int i = 0; i < filterArray.length; i++) {
                // The talker id is the two characters after the start character, e.g. "GP". The
                // test is a substring test against the upper-cased filter entries, so the talker
                // id must itself be upper case to match.
                if (filterArray[i].contains(rawnmea.substring(1, 3))) {
                    bParse = true;
                }
            }
            if (!bParse) {
                return;
            }
        }

        NMEASyntax newSyntax = this.findSyntax(newstring);
        newstring.setSyntax(newSyntax);
        if (newstring.isRecognised()) {
            this.parseNMEAData(newstring);
            NmeaTcpParser.getInstance().parseNMEA(newstring.getRawString());
            // A unique type is keyed by sentence type plus parameter count. Only the newest raw
            // string and its timestamp are kept for it.
            for (NMEAString nmeastring : this.uniqueTypes) {
                if (nmeastring.getMyType().equalsIgnoreCase(newstring.getMyType())) {
                    if (nmeastring.getMyParamCount() == newstring.getMyParamCount()) {
                        // yes it is the same unique message, we want the last
                        nmeastring.setRawString(newstring.getRawString());
                        nmeastring.updateTimeStamp();
                        return;
                    }
                }
            }
            // it is a new unique string recognised
            this.uniqueTypes.add(newstring);
            // The list is kept sorted after each insertion, using NMEAString's ordering.
            Collections.sort(uniqueTypes);
        } else {
            // Each unmatched type plus parameter count is recorded only once.
            for (NMEAString nmeastring : this.invalidUniqueTypes) {
                if (nmeastring.getMyType().equalsIgnoreCase(newstring.getMyType())) {
                    if (nmeastring.getMyParamCount() == newstring.getMyParamCount()) {
                        return;
                    }
                }
            }
            this.invalidUniqueTypes.add(newstring);
            // remove oldest invalid NMEA message if their number exceeds the maximum allowed number
            if (this.invalidUniqueTypes.size() >= NMEAParser.MAX_INVALID_UNIQUE_TYPES) {
                this.invalidUniqueTypes.remove(0);
                this.invalidUniqueTypes.trimToSize();
            }
        }
    }

    /**
     * Parse the incoming data of the specified NMEAString in this class,
     * applying the specified NMEASyntax found for the NMEAString by looking in
     * the syntaxlist
     *
     * @param nmeastring the NMEAString to be parsed in this class
     */
    public void parseNMEAData(NMEAString nmeastring) {
        String stringdata = nmeastring.getRawString();

        // sentence type e.g. in: $HEHDT,244.39,T*28 -> HDT
        String nmeaLineType = stringdata.substring(3, 6);
        // The part up to the first comma and the last two characters are removed. With
        // "$HEHDT,244.39,T*28\r\n" this leaves "244.39,T*28".
        stringdata = stringdata.substring(stringdata.indexOf(',') + 1, stringdata.length() - 2);
        String checksum = null;
        // split drops trailing empty fields, so data can be shorter than types.
        String data[] = stringdata.split(",");
        String types[] = nmeastring.getSyntax().getDataTypes();
        // check for checksum in last element
        String tmp = data[data.length - 1];
        int pos = tmp.indexOf('*');
        if (pos != -1) {
            checksum = tmp.substring(pos + 1);
            data[data.length - 1] = tmp.substring(0, pos);
        }
        NMEAData nmeadata = DataFactory.getInstance().getNmeaReal();

        for (int index = 0; index < data.length; index++) {
            String s = data[index];
            // Fields beyond the syntax's type list are ignored.
            if (index >= types.length) {
                break;
            }
            try {
                String type = types[index];

                if (type.equalsIgnoreCase("LAT")) {
                    // Position source POS_AUTO accepts a position from any sentence. POS_RMC,
                    // POS_GLL and POS_GGA accept it only from RMC, GLL and GGA respectively.
                    if ((NavigatieSettings.getInstance().getPositionSource() == NavigatieSettings.POS_AUTO)
                            || ((NavigatieSettings.getInstance().getPositionSource() == NavigatieSettings.POS_GLL)
                            && nmeaLineType.equalsIgnoreCase("GLL"))
                            || ((NavigatieSettings.getInstance().getPositionSource() == NavigatieSettings.POS_RMC)
                            && nmeaLineType.equalsIgnoreCase("RMC"))
                            || ((NavigatieSettings.getInstance().getPositionSource() == NavigatieSettings.POS_GGA)
                            && nmeaLineType.equalsIgnoreCase("GGA"))) {
                        // The raw DDMM.MMMM value is kept. South is made negative.
                        double lat = Double.parseDouble(s);
                        index++;
                        if (types[index].equalsIgnoreCase("LATDIR")) {
                            if (data[index].equalsIgnoreCase("S")) {
                                lat = -1 * lat;
                            }
                        }
                        nmeadata.setLatDDMM_MMMM(lat);
                    }
                } else if (type.equalsIgnoreCase("LON")) {
                    if ((NavigatieSettings.getInstance().getPositionSource() == NavigatieSettings.POS_AUTO)
                            || ((NavigatieSettings.getInstance().getPositionSource() == NavigatieSettings.POS_GLL)
                            && nmeaLineType.equalsIgnoreCase("GLL"))
                            || ((NavigatieSettings.getInstance().getPositionSource() == NavigatieSettings.POS_RMC)
                            && nmeaLineType.equalsIgnoreCase("RMC"))
                            || ((NavigatieSettings.getInstance().getPositionSource() == NavigatieSettings.POS_GGA)
                            && nmeaLineType.equalsIgnoreCase("GGA"))) {
                        double lon = Double.parseDouble(s);
                        index++;
                        if (types[index].equalsIgnoreCase("LONDIR")) {
                            // West is made negative.
                            if (data[index].equalsIgnoreCase("W")) {
                                lon = -1 * lon;
                            }
                        }
                        nmeadata.setLonDDMM_MMMM(lon);

                        // activate alarm functions
                        NavAlarm.getInstance().boatPosUpdated();
                        // on the first position select the active WP
                        if (!gotNMEA) {
                            gotNMEA = true;
                            WayPoint2 wp = RouteManager2.getInstance().getActiveWayPoint();
                            LayerNavigation.doSelectWp(wp);
                        }

                    }
                } else if (type.equalsIgnoreCase("UTCTIME")) {
                    nmeadata.setUTC(s); // parse the string in the nmeadata
                } else if (type.equalsIgnoreCase("DATE")) {
                    // use format ddmmyy
                    nmeadata.setDATE(s);
                } else if (type.equalsIgnoreCase("GPSVALID")) {
                    // set gps valid to false when V
                    if (s.equalsIgnoreCase("V")) {
                        nmeadata.setIsGPSValid(false);
                    } else {
                        nmeadata.setIsGPSValid(true);
                    }
                } else if (type.equalsIgnoreCase("SOGKMH")) {
                    double sog = Double.parseDouble(s);
                    // This is converted with KM2NM so SOG is always stored in the same unit as the
                    // SOG field.
                    nmeadata.setSOG(NMEAFunctions.KM2NM(sog));
                } else if (type.equalsIgnoreCase("SOG")) {
                    double sog = Double.parseDouble(s);
                    nmeadata.setSOG(sog);
                } else if (type.equalsIgnoreCase("TMG_T")) {
                    double tmg_t = Double.parseDouble(s);
                    nmeadata.setTMG_T(tmg_t);
                } else if (type.equalsIgnoreCase("TMG_M")) {
                    double tmg_m = Double.parseDouble(s);
                    nmeadata.setTMG_M(tmg_m);
                } else if (type.equalsIgnoreCase("TRUE_HEADING")) {
                    double truehdg = Double.parseDouble(s);
                    nmeadata.setTrueHeading(truehdg);
                } else if (type.equalsIgnoreCase("MAGVAR")) {
                    index++;
                    if (types[index].equalsIgnoreCase("MAGVARDIR")) {
                        nmeadata.setMagVarRaw(s + "," + data[index]);
                    }
                } else if (type.equalsIgnoreCase("MAGN_HEADING")) {
                    double magnhdg = Double.parseDouble(s);
                    nmeadata.setMagneticHeading(magnhdg);
                } else if (type.equalsIgnoreCase("MWD_WINDDIR_T")) {
                    double winddir = Double.parseDouble(s);
                    nmeadata.setMWDWindDir(winddir, "T");
                } else if (type.equalsIgnoreCase("MWD_WINDDIR_M")) {
                    double winddir = Double.parseDouble(s);
                    nmeadata.setMWDWindDir(winddir, "M");
                } else if (type.equalsIgnoreCase("MWD_WINDSPEED_N")) {
                    double wspeed = Double.parseDouble(s);
                    nmeadata.setMWDWindSpeed(wspeed, "N");
                } else if (type.equalsIgnoreCase("MWD_WINDSPEED_M")) {
                    double wspeed = Double.parseDouble(s);
                    nmeadata.setMWDWindSpeed(wspeed, "M");
                } else if (type.equalsIgnoreCase("MWV_WINDDIR_VAR")) {
                    double winddir = Double.parseDouble(s);
                    // This consumes three more fields: direction reference, speed and speed unit.
                    String winddirref = data[++index];
                    double wspeed = Double.parseDouble(data[++index]);
                    String windspeedunits = data[++index];
                    nmeadata.setMWVWindDirAndSpeed(winddir, winddirref, wspeed, windspeedunits);
                } else if (type.equalsIgnoreCase("VWT_WINDDIR_VAR")) {
                    double winddir = Double.parseDouble(s);
                    // This consumes the side field. The direction is stored only when that field
                    // is non-empty.
                    if (!data[++index].equalsIgnoreCase("")) {
                        nmeadata.setVWTWindDir(winddir, data[index]);
                    }
                } else if (type.equalsIgnoreCase("VWT_WINDSPEED_N")) {
                    if (!s.isEmpty()) {
                        double wspeed = Double.parseDouble(s);
                        nmeadata.setVWTWindSpeed(wspeed, "N");
                    }
                } else if (type.equalsIgnoreCase("VWT_WINDSPEED_M")) {
                    if (!s.isEmpty()) {
                        double wspeed = Double.parseDouble(s);
                        nmeadata.setVWTWindSpeed(wspeed, "M");
                    }
                } else if (type.equalsIgnoreCase("VWT_WINDSPEED_K")) {
                    if (!s.isEmpty()) {
                        double wspeed = Double.parseDouble(s);
                        nmeadata.setVWTWindSpeed(wspeed, "K");
                    }
                } else if (type.equalsIgnoreCase("VWR_WINDDIR_VAR")) {
                    double winddir = Double.parseDouble(s);
                    if (!data[++index].equalsIgnoreCase("")) {
                        nmeadata.setVWRWindDir(winddir, data[index]);
                    }
                } else if (type.equalsIgnoreCase("VWR_WINDSPEED_N")) {
                    if (!s.isEmpty()) {
                        double wspeed = Double.parseDouble(s);
                        nmeadata.setVWRWindSpeed(wspeed, "N");
                    }
                } else if (type.equalsIgnoreCase("VWR_WINDSPEED_M")) {
                    if (!s.isEmpty()) {
                        double wspeed = Double.parseDouble(s);
                        nmeadata.setVWRWindSpeed(wspeed, "M");
                    }
                } else if (type.equalsIgnoreCase("VWR_WINDSPEED_K")) {
                    if (!s.isEmpty()) {
                        double wspeed = Double.parseDouble(s);
                        nmeadata.setVWRWindSpeed(wspeed, "K");
                    }
                } else if (type.equalsIgnoreCase("DEPTHFEET")) {
                    double depthFeet = Double.parseDouble(s);
                    nmeadata.setDepthFeet(depthFeet);
                } else if (type.equalsIgnoreCase("DEPTHMETERS")) {
                    double depthMeters = Double.parseDouble(s);
                    // This skips the field that follows the depth. The configured depth offset is
                    // added to the value.
                    index++;
                    nmeadata.setDepthMeters(depthMeters + NavigatieSettings.getInstance().getDepthOffset());
                } else if (type.equalsIgnoreCase("HEADINGTROUGHWATER_T")) {
                } else if (type.equalsIgnoreCase("HEADINGTROUGHWATER_M")) {
                } else if (type.equalsIgnoreCase("SPEEDTHROUGHWATERKTS")) {
                    double speedInKts = Double.parseDouble(s);
                    nmeadata.setSpeedThroughWaterInKts(speedInKts);
                } else if (type.equalsIgnoreCase("SPEEDTHROUGHWATERKMH")) {
                    double speedInKtm = Double.parseDouble(s);
                    nmeadata.setSpeedThroughWaterInKmh(speedInKtm);
                } else if (type.equalsIgnoreCase("WATERTEMPC")) {
                    double waterTempInCelcius = Double.parseDouble(s);
                    nmeadata.setWaterTempInCelcius(waterTempInCelcius);
                } else if (type.equalsIgnoreCase("DISTANCELOGNM")) {
                    double logInNm = Double.parseDouble(s);
                    nmeadata.setLogNm(logInNm);
                } else if (type.equalsIgnoreCase("DISTANCETRIPNM")) {
                    double tripInNm = Double.parseDouble(s);
                    nmeadata.setTripNm(tripInNm);
                } else if (type.equalsIgnoreCase("RATE_OF_TURN")) {
                    // Rate of Turn in degrees per minute, example: $TIROT,-0.2,A*33
                    String active = data[++index];
                    // The rate is stored only when its status field is "A".
                    if (active.equals("A")) {
                        nmeadata.setROT_DEG_MIN(Double.parseDouble(s));
                    }
                } else if (type.equalsIgnoreCase("STBD_OR_SINGLE_RUDDER")) {
                    // rudder position output $ZZIRP,,-12,U,-17,U*0C
                    if (!s.isEmpty()) {
                        nmeadata.setRudderPosition(Double.parseDouble(s));
                    } else {
                        // When the starboard or single value is empty, the port rudder value is
                        // taken from two fields further on.
                        index += 2;
                        if (types[index].equalsIgnoreCase("PORT_RUDDER")) {
                            if (!data[index].isEmpty()) {
                                nmeadata.setRudderPosition(Double.parseDouble(data[index]));
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * When this is on, every incoming type is registered on its source port for the GUI.
     */
    public static void setCapturing(boolean b) {
        capturing = b;
    }

    /**
     * Handle the animator events
     *
     * @param i the animator event
     */
    @Override
    public synchronized void animatorChange(int i) {
        // clear old unique types
        if (this.uniqueTypes != null) {
            if (this.uniqueTypes.size() > 0) {
                // This iterates backwards so that removing an entry does not shift entries not yet
                // visited. It removes types whose timestamp counterExpired reports past
                // MAX_TIME_VALID_UNIQUE_TYPES.
                for (int j = this.uniqueTypes.size() - 1; j >= 0; j--) {
                    if (Utils.counterExpired(this.uniqueTypes.get(j).getTimeStamp(),
                            NMEAParser.MAX_TIME_VALID_UNIQUE_TYPES)) {
                        this.uniqueTypes.remove(j);
                    }
                }
            }
        }
    }
}
