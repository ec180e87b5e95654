/*
 * Holds the latest vessel navigation readings that arrive from NMEA 0183 sentences, NMEA 2000
 * messages or a simulator, and decides which of several competing sources each getter reports.
 * Position, course, heading, speed, depth, temperature, pressure, log and rudder values sit in
 * NavData holders. Wind values from the separate MWD, MWV, VWT and VWR setters sit in plain
 * doubles, with 361 meaning an unknown direction and -1 an unknown speed. Course, rotation and
 * wind getters first read settings singletons or the per-device WindData, then fall back in a
 * fixed order to the stored fields, and return NaN when nothing is known. Setters wrap angles with
 * doModulo360 and convert speeds to knots, so readers only see one unit, and every constructor
 * ends by calling initAlarmObjectConnections.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea;

import com.ralnemex.netwerk.connection.nmea2000.N2kSettings;
import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.data.alarm.AlarmItem;
import com.ralnemex.netwerk.data.alarm.AlarmObject;
import com.ralnemex.netwerk.data.nmea2000.WindData;
import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.PolarObject;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;

public class NMEAData extends JComponent {

    /**
     * Fixed id for Java serialization of this component, so streams written with this value still
     * match the class.
     */
    static final long serialVersionUID = -1669368297632719029L;
    //Wind types
    public static final int WIND_TYPE_VESSEL_APPARENT = 1;
    /**
     * Wind type codes accepted by getWindDir, getWindSpeed and getWindSpeedBft; any other code
     * falls through every branch and yields NaN.
     */
    public static final int WIND_TYPE_VESSEL_TRUE = 2;
    public static final int WIND_TYPE_VESSEL_HDGSTW = 3;
    public static final int WIND_TYPE_NORTH_TRUE = 5;
    public static final int WIND_TYPE_NORTH_MAGN = 6;
    /**
     * Both formatters are applied to the local system clock in getSTime and getSDate, not to the
     * UTC or DATE strings received from the bus.
     */
    SimpleDateFormat timeSDF = new SimpleDateFormat("HH:mm");
    SimpleDateFormat dateSDF = new SimpleDateFormat("dd-MM-yy");
    /**
     * Kept exactly as passed to setMagVarRaw and handed back by getMagVarRaw; no other method here
     * reads it.
     */
    private String rawMagVar = ",";
    /**
     * Tells setN2kCOG whether its value is a true track (0) or a magnetic track (1); starts at 0,
     * so without a call to setN2kCOGReference a COG is stored as true.
     */
    private int n2kCOGReference = 0;
    private NavData latDecimal = new NavData();
    private NavData lonDecimal = new NavData();
    private NavData depthInFeet = new NavData();
    private NavData depthInMeters = new NavData();
    /**
     * TMG_T, TMG_M and the two speed holders are public, so other classes can reach their NavData
     * directly as well as through the setters, which wrap angles to 0..360.
     */
    public NavData TMG_T = new NavData();  //Track Made Good
    public NavData TMG_M = new NavData();
    private NavData TrueHeading = new NavData();
    private NavData MagneticHeading = new NavData();
    private NavData rudderPosition = new NavData();
    /**
     * 361 is one step past any real bearing and means no value yet; every wind direction reader
     * tests < 361 before returning one of these fields.
     */
    private double windDirNorthTrue = 361d;
    private double windDirNorthMagnetic = 361d;
    private double windDirVesselTrue = 361d;
    private double windDirVesselRelative = 361d;
    private double windDirVesselMagnetic = 361d;
    private double windDirNorthTrueMWD = 361d;
    private double windDirNorthMagneticMWD = 361d;
    private double windDirVesselTrueVWT = 361d;
    private double windDirVesselTrueMWV = 361d;
    private double windDirVesselRelativeMWV = 361d;
    private double windDirVesselRelativeVWT = 361d;
    private double windDirVesselRelativeVWR = 361d;
    /**
     * -1 means no value; readers test >= 0, so a measured speed of exactly 0 still counts as
     * valid.
     */
    private double windSpeedVesselTrue = -1d;
    private double windSpeedVesselRelative = -1d;
    private double windSpeedNorthTrue = -1d;
    private double windSpeedNorthTrueMWDKts = -1d;
    private double windSpeedVesselTrueVWTKts = -1d;
    private double windSpeedVesselTrueMWVKts = -1d;
    private double windSpeedVesselRelativeMWVKts = -1d;
    private double windSpeedVesselRelativeVWTKts = -1d;
    private double windSpeedVesselRelativeVWRKts = -1d;
    /**
     * Starts at NaN and uses the default expiry constant, unlike the temperature and pressure
     * holders below, which use the long expiry constant.
     */
    private NavData rotDegMin = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_DEFAULT);
    public NavData speedThroughWaterInKts = new NavData();
    public NavData speedOverGroundInKts = new NavData();
    private NavData waterTempInCelcius = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
    private NavData ambientAirTempInCelcius = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
    private NavData atmosphericPressInPa = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
    /**
     * Stays -1 until setLogSrcAddress stores an address; it is only stored and returned here.
     */
    private int logSrcAddress = -1;
    private NavData logNm = new NavData();
    private NavData tripNm = new NavData();
    private String UTC = "";
    private String DATE = "";
    /**
     * Set by setUTC whenever the time text changes and stays true until
     * setUTCChanged4NMEAOut(false) clears it.
     */
    private boolean bUTCChanged4NMEAOut = false;
    /**
     * Only set and returned; isDataValid does not look at it and checks lat and lon for NaN
     * instead.
     */
    private boolean isGPSValid = true;
    private boolean connected = false;
    private boolean simulated = false;
    /**
     * transient keeps the chosen start point out of Java serialization of the component.
     */
    private transient NMEALocation fromLocation = null;

    /**
     * Must run after simulated is set, because the data type given to each holder is read from
     * that flag at call time.
     */
    public void initAlarmObjectConnections() {
        // One data type is chosen for all holders, so a single instance never mixes simulated and
        // real readings.
        NavData.DataType dt = simulated ? NavData.DataType.NMEASIM : NavData.DataType.NMEAREAL;

        // These holders only get a data type; the ones from depthInMeters onward also get an alarm
        // item through checkAndSetNavDataAlarm.
        latDecimal.setDataType(dt);
        lonDecimal.setDataType(dt);
        depthInFeet.setDataType(dt);
        TMG_T.setDataType(dt);
        TMG_M.setDataType(dt);
        TrueHeading.setDataType(dt);
        MagneticHeading.setDataType(dt);
        ambientAirTempInCelcius.setDataType(dt);
        // The air pressure holder is passed to both setDataType and checkAndSetNavDataAlarm below.
        atmosphericPressInPa.setDataType(dt);
        // Each alarm is tied to the metre depth holder, not to depthInFeet; setDepthFeet still
        // reaches it because it writes both holders.
        depthInMeters.checkAndSetNavDataAlarm(dt, new AlarmObject(AlarmItem.DEPTH, 0));
        rudderPosition.checkAndSetNavDataAlarm(dt, new AlarmObject(AlarmItem.RUDDERPOSITION, 0));
        speedThroughWaterInKts.checkAndSetNavDataAlarm(dt, new AlarmObject(AlarmItem.SPEED, 0));
        speedOverGroundInKts.checkAndSetNavDataAlarm(dt, new AlarmObject(AlarmItem.SOG, 0));
        waterTempInCelcius.checkAndSetNavDataAlarm(dt, new AlarmObject(AlarmItem.WATER_TEMP, 0));
        atmosphericPressInPa.checkAndSetNavDataAlarm(dt, new AlarmObject(AlarmItem.AIRPRESSURE, 0));
        logNm.checkAndSetNavDataAlarm(dt, new AlarmObject(AlarmItem.LOGTOT, 0));
        tripNm.checkAndSetNavDataAlarm(dt, new AlarmObject(AlarmItem.LOGTRIP, 0));
    }

    /**
     * Shortcut for an instance with no known position or course: NaN lat, lon and tracks, SOG 0,
     * wind speeds -1 and directions 361, depths 0.
     */
    public NMEAData(boolean _simulated) {
        this(_simulated,
                Double.NaN, // lat
                Double.NaN, // lon
                Double.NaN, // COG True
                Double.NaN, // COG Magnetic
                0d, // SOG
                -1d, //windspeed
                361d, //winddir
                -1d, // app wind speed
                361d, // app wind dir
                0d, //depth in feet
                0d //depth in meters
        );
    }

    /**
     * Same defaults as the one-argument constructor but with a known position, so isDataValid can
     * be true right away when both values are numbers.
     */
    public NMEAData(boolean _simulated, double latDecimal, double lonDecimal) {
        this(_simulated,
                latDecimal, lonDecimal,
                Double.NaN, // COG True
                Double.NaN, // COG Magnetic
                0d, // SOG
                -1d, //windspeed
                361d, //winddir
                -1d, // app wind speed
                361d, // app wind dir
                0d, //depth in feet
                0d //depth in meters
        );
    }

    /**
     * Every other constructor ends here; it fills the holders and then wires alarms with the
     * simulated flag already set.
     */
    public NMEAData(boolean _simulated,
            double latDecimal,
            double lonDecimal,
            double TMG_T,
            double TMG_M,
            double SOG,
            double windSpeed,
            double windDir,
            double relWindSpeed,
            double relWindDir,
            double depthInFeet, double depthInMeters) {

        this.simulated = _simulated;

        this.latDecimal.setValue(latDecimal);
        this.lonDecimal.setValue(lonDecimal);

        this.TMG_T.setValue(TMG_T);
        this.TMG_M.setValue(TMG_M);

        // The windSpeed and windDir arguments land in the vessel-true fields and relWindSpeed and
        // relWindDir in the vessel-relative fields, unchanged by doModulo360.
        this.windSpeedVesselTrue = windSpeed;
        this.windDirVesselTrue = windDir;

        this.windSpeedVesselRelative = relWindSpeed;
        this.windDirVesselRelative = relWindDir;

        // Both depth arguments are stored as given; unlike setDepthFeet and setDepthMeters,
        // nothing here converts one into the other.
        this.depthInFeet.setValue(depthInFeet);
        this.depthInMeters.setValue(depthInMeters);

        this.speedOverGroundInKts.setValue(SOG);
        initAlarmObjectConnections();
    }

    public void setLatDecimal(double latDecimal) {
        this.latDecimal.setValue(latDecimal);
    }

    public void setLonDecimal(double lonDecimal) {
        this.lonDecimal.setValue(lonDecimal);
    }

    /**
     * Takes the NMEA degrees-and-minutes number and stores its decimal-degrees form from GeoUtils,
     * so getLat and getLon always return decimal degrees.
     */
    public void setLatDDMM_MMMM(double latDDMM_MMMM) {
        latDecimal.setValue(GeoUtils.convertLatLonFromDDMM_MMMMToDecimal(latDDMM_MMMM));
    }

    public void setLonDDMM_MMMM(double lonDDMM_MMMM) {
        lonDecimal.setValue(GeoUtils.convertLatLonFromDDMM_MMMMToDecimal(lonDDMM_MMMM));
    }

    /**
     * Builds a new NMEALocation on each call from the current lat and lon, so callers get a
     * snapshot rather than a live view.
     */
    public NMEALocation getNMEALocation() {
        return new NMEALocation(NMEALocation.DECIMAL, latDecimal.getValue(), lonDecimal.getValue());
    }

    /**
     * Formats the current system clock with the HH:mm pattern; it does not use the UTC field.
     */
    public String getSTime() {
        return this.timeSDF.format(new Date());
    }

    public String getSDate() {
        return this.dateSDF.format(new Date());
    }

    public double getLat() {
        return latDecimal.getValue();
    }

    public double getLon() {
        return lonDecimal.getValue();
    }

    public String getUTC() {
        return UTC;
    }

    /**
     * The flag is only raised on a real change, so resending the same time text leaves it as it
     * was.
     */
    public void setUTC(String _UTC) {
        if (!UTC.equals(_UTC)) {
            bUTCChanged4NMEAOut = true;
        }
        UTC = _UTC;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String _DATE) {
        DATE = _DATE;
    }

    public double getMagneticHeading() {
        return MagneticHeading.getValue();
    }

    public double getTrueHeading() {
        return TrueHeading.getValue();
    }

    /**
     * Course source 0 is automatic: true track, then magnetic heading, then true heading, then
     * magnetic track, taking the first that is not NaN. For example, with TMG_T NaN and magnetic
     * heading 123 it returns 123 even if true heading is also known. Sources 1 to 4 pick one
     * holder and may return NaN; any other value returns NaN.
     */
    public double getCOG() {
        int iSwitch = NavigatieSettings.getInstance().getCourseSource();

        switch (iSwitch) {
            case 0:
                if (!Double.isNaN(TMG_T.getValue())) {
                    return TMG_T.getValue();
                }
                if (!Double.isNaN(MagneticHeading.getValue())) {
                    return MagneticHeading.getValue();
                }
                if (!Double.isNaN(TrueHeading.getValue())) {
                    return TrueHeading.getValue();
                }
                if (!Double.isNaN(TMG_M.getValue())) {
                    return TMG_M.getValue();
                }
                return Double.NaN;
            case 1:
                return TMG_T.getValue();
            case 2:
                return TMG_M.getValue();
            case 3:
                return TrueHeading.getValue();
            case 4:
                return MagneticHeading.getValue();
            default:
                return Double.NaN;
        }
    }

    /**
     * Reads the radar rotation source setting, so it always returns the same value as
     * getRadarRotation. Automatic mode prefers headings over tracks: magnetic heading, true
     * heading, true track, magnetic track.
     */
    public double getHeading() {
        int iSwitch = NavigatieSettings.getInstance().getRadarRotationSource();
        switch (iSwitch) {
            case 0:
                if (!Double.isNaN(MagneticHeading.getValue())) {
                    return MagneticHeading.getValue();
                }
                if (!Double.isNaN(TrueHeading.getValue())) {
                    return TrueHeading.getValue();
                }
                if (!Double.isNaN(TMG_T.getValue())) {
                    return TMG_T.getValue();
                }
                if (!Double.isNaN(TMG_M.getValue())) {
                    return TMG_M.getValue();
                }
                return Double.NaN;
            // The numbering here differs from getCOG: 1 is true heading and 3 is true track, while
            // in getCOG 1 is true track and 3 is true heading.
            case 1:
                return TrueHeading.getValue();
            case 2:
                return MagneticHeading.getValue();
            case 3:
                return TMG_T.getValue();
            case 4:
                return TMG_M.getValue();
            default:
                return Double.NaN;
        }
    }

    /**
     * Uses the chart rotation source setting with the same numbering and the same automatic order
     * as getCOG.
     */
    public double getChartRotation() {
        int iSwitch = NavigatieSettings.getInstance().getChartRotationSource();
        switch (iSwitch) {
            case 0:
                if (!Double.isNaN(TMG_T.getValue())) {
                    return TMG_T.getValue();
                }
                if (!Double.isNaN(MagneticHeading.getValue())) {
                    return MagneticHeading.getValue();
                }
                if (!Double.isNaN(TrueHeading.getValue())) {
                    return TrueHeading.getValue();
                }
                if (!Double.isNaN(TMG_M.getValue())) {
                    return TMG_M.getValue();
                }
                return Double.NaN;
            case 1:
                return TMG_T.getValue();
            case 2:
                return TMG_M.getValue();
            case 3:
                return TrueHeading.getValue();
            case 4:
                return MagneticHeading.getValue();
            default:
                return Double.NaN;
        }
    }

    /**
     * Source 0 prefers heading so the radar image follows the bow, and only uses track made good
     * when both headings are NaN.
     */
    public double getRadarRotation() {
        int iSwitch = NavigatieSettings.getInstance().getRadarRotationSource();
        switch (iSwitch) {
            case 0:
                if (!Double.isNaN(MagneticHeading.getValue())) {
                    return MagneticHeading.getValue();
                }
                if (!Double.isNaN(TrueHeading.getValue())) {
                    return TrueHeading.getValue();
                }
                if (!Double.isNaN(TMG_T.getValue())) {
                    return TMG_T.getValue();
                }
                if (!Double.isNaN(TMG_M.getValue())) {
                    return TMG_M.getValue();
                }
                return Double.NaN;
            case 1:
                return TrueHeading.getValue();
            case 2:
                return MagneticHeading.getValue();
            case 3:
                return TMG_T.getValue();
            case 4:
                return TMG_M.getValue();
            default:
                return Double.NaN;
        }
    }

    public double getTMG_T() {
        return TMG_T.getValue();

    }

    public double getTMG_M() {
        return TMG_M.getValue();

    }

    /**
     * One value is written to both true and magnetic track, so simulated data has no variation
     * between the two.
     */
    public void setSimCOG(double COG) {
        // Sets both true and magnetic track (SIM only)
        TMG_T.setValue(NMEAFunctions.doModulo360(COG));
        TMG_M.setValue(NMEAFunctions.doModulo360(COG));
    }

    public void setSimCourse(double course) {
        // Sets both magnetic and true heading (SIM only)
        MagneticHeading.setValue(NMEAFunctions.doModulo360(course));
        TrueHeading.setValue(NMEAFunctions.doModulo360(course));
    }

    public void setN2kCOGReference(int i) {
        this.n2kCOGReference = i;
    }

    /**
     * The angle is wrapped first and then routed by the stored reference: 0 writes the true track,
     * 1 the magnetic track, and any other reference drops the value. setN2kCOGReference has to be
     * called before this for each message.
     */
    public void setN2kCOG(double COG) {
        double val = NMEAFunctions.doModulo360(COG);
        // reference 0 = true, 1 = magnetic
        if (n2kCOGReference == 0) {
            TMG_T.setValue(val);
        } else if (n2kCOGReference == 1) {
            TMG_M.setValue(val);
        }
    }

    /**
     * Writes only the true track; TMG_M keeps its previous value.
     */
    public void setCOG(double COG) {
        TMG_T.setValue(NMEAFunctions.doModulo360(COG));
    }

    public void setTMG_T(double TMG_T) {
        this.TMG_T.setValue(NMEAFunctions.doModulo360(TMG_T));
    }

    public void setTMG_M(double TMG_M) {
        this.TMG_M.setValue(NMEAFunctions.doModulo360(TMG_M));
    }

    public void setMagneticHeading(double magnhdg) {
        MagneticHeading.setValue(NMEAFunctions.doModulo360(magnhdg));
    }

    public void setTrueHeading(double truehdg) {
        TrueHeading.setValue(NMEAFunctions.doModulo360(truehdg));
    }

    /**
     * The value is stored as the north-referenced true direction, which getWindDir reads last in
     * its north-true branch.
     */
    public void setWindDir(double wd) {
        wd = NMEAFunctions.doModulo360(wd);
        windDirNorthTrue = wd;
    }

    /**
     * Stores the vessel-true speed as given, without unit conversion.
     */
    public void setWindSpeed(double ws) {
        windSpeedVesselTrue = ws;
    }

    public void setApparentWindDir(double rwd) {
        rwd = NMEAFunctions.doModulo360(rwd);
        windDirVesselRelative = rwd;
    }

    public void setTrueWindDir(double rwd) {
        rwd = NMEAFunctions.doModulo360(rwd);
        windDirVesselTrue = rwd;
    }

    /**
     * The same number goes into both the relative and the true speed fields.
     */
    public void setRelAndTrueWindSpeed(double rws) {
        windSpeedVesselRelative = rws;
        windSpeedVesselTrue = rws;
    }

    /**
     * Converts metres per second to knots with ms2kts before storing the vessel-true speed.
     */
    public void setWindSpeedMs(double WindSpeed) {
        windSpeedVesselTrue = NMEAFunctions.ms2kts(WindSpeed);
    }

    /**
     * Reference T fills the north-true MWD field and M the north-magnetic one; any other reference
     * ignores the value. A null reference throws NullPointerException, since equalsIgnoreCase is
     * called on it.
     */
    public void setMWDWindDir(double winddir, String winddirref) {
        winddir = NMEAFunctions.doModulo360(winddir);
        if (winddirref.equalsIgnoreCase("T")) {
            windDirNorthTrueMWD = winddir;
        } else if (winddirref.equalsIgnoreCase("M")) {
            windDirNorthMagneticMWD = winddir;
        }
    }

    /**
     * Units N are knots as is; K multiplies by 0.539956803, so 10 km/h becomes about 5.40 kts; M
     * multiplies by 1.94384449, so 10 m/s becomes about 19.44 kts. An unknown unit leaves the
     * previous speed unchanged.
     */
    public void setMWDWindSpeed(double windspeed, String windspeedunits) {
        if (windspeedunits.equalsIgnoreCase("N")) {
            windSpeedNorthTrueMWDKts = windspeed;
        } else if (windspeedunits.equalsIgnoreCase("K")) {
            windSpeedNorthTrueMWDKts = (windspeed * 0.539956803);
        } else if (windspeedunits.equalsIgnoreCase("M")) {
            windSpeedNorthTrueMWDKts = (windspeed * 1.94384449);
        }
    }

    /**
     * The reference picks the relative (R) or true (T) pair, and the unit then fills that pair's
     * speed with the same conversions as setMWDWindSpeed. Any other reference stores neither
     * direction nor speed, and an unknown unit stores the direction but keeps the old speed.
     */
    public void setMWVWindDirAndSpeed(double winddir, String winddirref, double windspeed, String windspeedunits) {
        winddir = NMEAFunctions.doModulo360(winddir);
        if (winddirref.equalsIgnoreCase("R")) {
            windDirVesselRelativeMWV = winddir;
            if (windspeedunits.equalsIgnoreCase("N")) {
                windSpeedVesselRelativeMWVKts = windspeed;
            } else if (windspeedunits.equalsIgnoreCase("K")) {
                windSpeedVesselRelativeMWVKts = (windspeed * 0.539956803);
            } else if (windspeedunits.equalsIgnoreCase("M")) {
                windSpeedVesselRelativeMWVKts = (windspeed * 1.94384449);
            }
        } else if (winddirref.equalsIgnoreCase("T")) {
            windDirVesselTrueMWV = winddir;
            if (windspeedunits.equalsIgnoreCase("N")) {
                windSpeedVesselTrueMWVKts = windspeed;
            } else if (windspeedunits.equalsIgnoreCase("K")) {
                windSpeedVesselTrueMWVKts = (windspeed * 0.539956803);
            } else if (windspeedunits.equalsIgnoreCase("M")) {
                windSpeedVesselTrueMWVKts = (windspeed * 1.94384449);
            }
        }
    }

    /**
     * An L reference makes the angle negative before wrapping, so 30 to the left becomes -30
     * before doModulo360 moves it into range; any other reference keeps the angle as it is.
     */
    public void setVWTWindDir(double winddir, String winddirref) {
        if (winddirref.equalsIgnoreCase("L")) {
            winddir = (winddir * -1);
        }
        winddir = NMEAFunctions.doModulo360(winddir);
        windDirVesselTrueVWT = winddir;
    }

    /**
     * Uses the same knot conversions as setMWDWindSpeed; the result feeds the vessel-true
     * fallbacks in the speed getters.
     */
    public void setVWTWindSpeed(double windspeed, String windspeedunits) {
        if (windspeedunits.equalsIgnoreCase("N")) {
            windSpeedVesselTrueVWTKts = windspeed;
        } else if (windspeedunits.equalsIgnoreCase("K")) {
            windSpeedVesselTrueVWTKts = (windspeed * 0.539956803);
        } else if (windspeedunits.equalsIgnoreCase("M")) {
            windSpeedVesselTrueVWTKts = (windspeed * 1.94384449);
        }
    }

    /**
     * Same left-side handling as setVWTWindDir, stored as a relative direction that the apparent
     * branch of getWindDir reads second.
     */
    public void setVWRWindDir(double winddir, String winddirref) {
        if (winddirref.equalsIgnoreCase("L")) {
            winddir = (winddir * -1);
        }
        winddir = NMEAFunctions.doModulo360(winddir);
        windDirVesselRelativeVWR = winddir;
    }

    /**
     * Uses the same knot conversions as setMWDWindSpeed; the result feeds the apparent fallbacks
     * in the speed getters.
     */
    public void setVWRWindSpeed(double windspeed, String windspeedunits) {
        if (windspeedunits.equalsIgnoreCase("N")) {
            windSpeedVesselRelativeVWRKts = windspeed;
        } else if (windspeedunits.equalsIgnoreCase("K")) {
            windSpeedVesselRelativeVWRKts = (windspeed * 0.539956803);
        } else if (windspeedunits.equalsIgnoreCase("M")) {
            windSpeedVesselRelativeVWRKts = (windspeed * 1.94384449);
        }
    }

    /**
     * 361 means unknown and is mapped to 0. Otherwise the zero calibration offset is subtracted
     * and 720 added, so that moderately negative results still land in 0..360: direction 10 with
     * offset 20 gives (10 - 20 + 720) % 360 = 350.
     */
    public double convertWindDir(double winddir) {
        if (winddir == 361) {
            return 0;
        } else {
            double offset = NavigatieSettings.getInstance().getWindZeroCalOffset();
            return (((winddir - offset) + 720) % 360);
        }
    }

    /**
     * Returns the raw WindData apparent direction without convertWindDir, so no calibration offset
     * is applied, unlike the apparent branch of getWindDir; NaN when the device or value is
     * missing.
     */
    public double getApparentNMEA2000WindDir(int device) {
        WindData wd = WindData.getInstance(device);
        if (wd != null) {
            double nmea2000WindDir = wd.getWindDir(2);

            if (nmea2000WindDir < 361) {
                return nmea2000WindDir;
            }
        }
        return Double.NaN;
    }

    /**
     * Each branch first asks the device's WindData and passes its value through convertWindDir,
     * then tries the stored NMEA 0183 fields in a fixed order, returning them without the offset.
     * A type with nothing known, or an unknown type, returns NaN.
     */
    public double getWindDir(int device, int wind_type) {
        WindData wd = WindData.getInstance(device);
        double ret = Double.NaN;
        double nmea2000WindDir = 361;

        if (wind_type == WIND_TYPE_VESSEL_APPARENT) {
            if (wd != null) {
                nmea2000WindDir = wd.getWindDir(2);

                if (nmea2000WindDir < 361) {
                    return convertWindDir(nmea2000WindDir);
                }
            }
            if (windDirVesselRelativeMWV < 361) {
                return windDirVesselRelativeMWV;
            }
            if (windDirVesselRelativeVWR < 361) {
                return windDirVesselRelativeVWR;
            }
            if (windDirVesselRelativeVWT < 361) {
                return windDirVesselRelativeVWT;
            }
            if (windDirVesselRelative < 361) {
                return windDirVesselRelative;
            }

        } else if (wind_type == WIND_TYPE_VESSEL_TRUE) {
            if (wd != null) {
                nmea2000WindDir = wd.getWindDir(3);
                if (nmea2000WindDir < 361) {
                    return convertWindDir(nmea2000WindDir);
                }

                // Without a vessel-true value, the north-true direction is turned into a
                // bow-relative one by subtracting the course: 30 minus a COG of 350 gives -320,
                // and convertWindDir with offset 0 makes that (-320 + 720) % 360 = 40. A NaN COG
                // makes the result NaN.
                nmea2000WindDir = wd.getWindDir(0);

                if (nmea2000WindDir < 361) {
                    return convertWindDir(nmea2000WindDir - getCOG());
                }
            }

            if (windDirVesselTrueMWV < 361) {
                return windDirVesselTrueMWV;
            }
            if (windDirVesselTrueVWT < 361) {
                return windDirVesselTrueVWT;
            }
            if (windDirVesselTrue < 361) {
                return windDirVesselTrue;
            }
        } else if (wind_type == WIND_TYPE_VESSEL_HDGSTW) {
            // This branch reads WindData index 4; its only fallback is windDirVesselMagnetic,
            // which no setter here writes, so it stays at 361 unless set elsewhere.
            if (wd != null) {
                nmea2000WindDir = wd.getWindDir(4);

                if (nmea2000WindDir < 361) {
                    return convertWindDir(nmea2000WindDir);
                }
            }

            if (windDirVesselMagnetic < 361) {
                return windDirVesselMagnetic;
            }
        } else if (wind_type == WIND_TYPE_NORTH_TRUE) {
            if (wd != null) {
                nmea2000WindDir = wd.getWindDir(0);

                if (nmea2000WindDir < 361) {
                    return convertWindDir(nmea2000WindDir);
                }
            }

            if (windDirNorthTrueMWD < 361) {
                return windDirNorthTrueMWD;
            }
            if (windDirNorthTrue < 361) {
                return windDirNorthTrue;
            }
        } else if (wind_type == WIND_TYPE_NORTH_MAGN) {
            if (wd != null) {
                nmea2000WindDir = wd.getWindDir(1);

                if (nmea2000WindDir < 361) {
                    return convertWindDir(nmea2000WindDir);
                }
            }

            if (windDirNorthMagneticMWD < 361) {
                return windDirNorthMagneticMWD;
            }
            if (windDirNorthMagnetic < 361) {
                return windDirVesselMagnetic;
            }
        }
        return ret;
    }

    /**
     * Apparent wind speed in raw knots, in the same order as the apparent branch of getWindSpeed,
     * but without getWindSpeedCalc; NaN when no source has a value of 0 or more.
     */
    public double getWindSpeedKts(int device) {
        WindData wd = WindData.getInstance(device);
        double ret = Double.NaN;

        if (wd != null) {
            double nmea2000WindSpeed = wd.getWindSpeed(2);
            if (nmea2000WindSpeed >= 0) {
                return nmea2000WindSpeed;
            }
        }
        if (windSpeedVesselRelativeMWVKts >= 0) {
            return windSpeedVesselRelativeMWVKts;
        }
        if (windSpeedVesselRelativeVWRKts >= 0) {
            return windSpeedVesselRelativeVWRKts;
        }
        if (windSpeedVesselRelativeVWTKts >= 0) {
            return windSpeedVesselRelativeVWTKts;
        }
        if (windSpeedVesselRelative >= 0) {
            return windSpeedVesselRelative;
        }
        //Default
        return ret;
    }

    /**
     * Picks a speed with the same source order as getWindDir for the same type and passes it
     * through getWindSpeedCalc. The heading-to-water and north-magnetic types only come from
     * WindData and have no NMEA 0183 fallback.
     */
    public double getWindSpeed(int device, int wind_type) {
        WindData wd = WindData.getInstance(device);
        double ret = Double.NaN;
        double nmea2000WindSpeed = 00;

        if (wind_type == WIND_TYPE_VESSEL_APPARENT) {
            if (wd != null) {
                nmea2000WindSpeed = wd.getWindSpeed(2);

                if (nmea2000WindSpeed >= 0) {
                    return NMEAFunctions.getWindSpeedCalc(nmea2000WindSpeed);
                }
            }
            if (windSpeedVesselRelativeMWVKts >= 0) {
                return NMEAFunctions.getWindSpeedCalc(windSpeedVesselRelativeMWVKts);
            } else if (windSpeedVesselRelativeVWRKts >= 0) {
                return NMEAFunctions.getWindSpeedCalc(windSpeedVesselRelativeVWRKts);
            } else if (windSpeedVesselRelativeVWTKts >= 0) {
                return NMEAFunctions.getWindSpeedCalc(windSpeedVesselRelativeVWTKts);
            } else if (windSpeedVesselRelative >= 0) {
                return NMEAFunctions.getWindSpeedCalc(windSpeedVesselRelative);
            }

        } else if (wind_type == WIND_TYPE_VESSEL_TRUE) {
            if (wd != null) {
                nmea2000WindSpeed = wd.getWindSpeed(3);

                if (nmea2000WindSpeed >= 0) {
                    return NMEAFunctions.getWindSpeedCalc(nmea2000WindSpeed);
                }

                // When the device has no vessel-true speed, the north-true speed is used as is,
                // since speed needs no course correction the way direction does.
                nmea2000WindSpeed = wd.getWindSpeed(0);

                if (nmea2000WindSpeed >= 0) {
                    return NMEAFunctions.getWindSpeedCalc(nmea2000WindSpeed);
                }
            }
            if (windSpeedVesselTrueMWVKts >= 0) {
                return NMEAFunctions.getWindSpeedCalc(windSpeedVesselTrueMWVKts);
            }
            if (windSpeedVesselTrueVWTKts >= 0) {
                return NMEAFunctions.getWindSpeedCalc(windSpeedVesselTrueVWTKts);
            }
            if (windSpeedVesselTrue >= 0) {
                return NMEAFunctions.getWindSpeedCalc(windSpeedVesselTrue);
            }
        } else if (wind_type == WIND_TYPE_VESSEL_HDGSTW) {
            if (wd != null) {
                nmea2000WindSpeed = wd.getWindSpeed(4);
                if (nmea2000WindSpeed >= 0) {
                    return NMEAFunctions.getWindSpeedCalc(nmea2000WindSpeed);
                }
            }
        } else if (wind_type == WIND_TYPE_NORTH_TRUE) {
            if (wd != null) {
                nmea2000WindSpeed = wd.getWindSpeed(0);
                if (nmea2000WindSpeed >= 0) {
                    return NMEAFunctions.getWindSpeedCalc(nmea2000WindSpeed);
                }
            }
            // windSpeedNorthTrue is only read here and in getWindSpeedBft; no setter in this class
            // writes it, so it stays -1 unless set elsewhere.
            if (windSpeedNorthTrueMWDKts >= 0) {
                return NMEAFunctions.getWindSpeedCalc(windSpeedNorthTrueMWDKts);
            }
            if (windSpeedNorthTrue >= 0) {
                return NMEAFunctions.getWindSpeedCalc(windSpeedNorthTrue);
            }
        } else if (wind_type == WIND_TYPE_NORTH_MAGN) {
            if (wd != null) {
                nmea2000WindSpeed = wd.getWindSpeed(1);
                if (nmea2000WindSpeed >= 0) {
                    return NMEAFunctions.getWindSpeedCalc(nmea2000WindSpeed);
                }
            }
        }

        return ret;
    }

    /**
     * Same source order as getWindSpeed, but the knot value is converted with kts2bft instead of
     * getWindSpeedCalc.
     */
    public double getWindSpeedBft(int device, int wind_type) {
        WindData wd = WindData.getInstance(device);
        double ret = Double.NaN;
        double nmea2000WindSpeed = 00;

        if (wind_type == WIND_TYPE_VESSEL_APPARENT) {
            if (wd != null) {
                nmea2000WindSpeed = wd.getWindSpeed(2);

                if (nmea2000WindSpeed >= 0) {
                    return NMEAFunctions.kts2bft(nmea2000WindSpeed);
                }
            }
            if (windSpeedVesselRelativeMWVKts >= 0) {
                return NMEAFunctions.kts2bft(windSpeedVesselRelativeMWVKts);
            } else if (windSpeedVesselRelativeVWRKts >= 0) {
                return NMEAFunctions.kts2bft(windSpeedVesselRelativeVWRKts);
            } else if (windSpeedVesselRelativeVWTKts >= 0) {
                return NMEAFunctions.kts2bft(windSpeedVesselRelativeVWTKts);
            } else if (windSpeedVesselRelative >= 0) {
                return NMEAFunctions.kts2bft(windSpeedVesselRelative);
            }

        } else if (wind_type == WIND_TYPE_VESSEL_TRUE) {
            if (wd != null) {
                nmea2000WindSpeed = wd.getWindSpeed(3);

                if (nmea2000WindSpeed >= 0) {
                    return NMEAFunctions.kts2bft(nmea2000WindSpeed);
                }

                nmea2000WindSpeed = wd.getWindSpeed(0);

                if (nmea2000WindSpeed >= 0) {
                    return NMEAFunctions.kts2bft(nmea2000WindSpeed);
                }
            }
            if (windSpeedVesselTrueMWVKts >= 0) {
                return NMEAFunctions.kts2bft(windSpeedVesselTrueMWVKts);
            }
            if (windSpeedVesselTrueVWTKts >= 0) {
                return NMEAFunctions.kts2bft(windSpeedVesselTrueVWTKts);
            }
            if (windSpeedVesselTrue >= 0) {
                return NMEAFunctions.kts2bft(windSpeedVesselTrue);
            }

        } else if (wind_type == WIND_TYPE_VESSEL_HDGSTW) {
            if (wd != null) {
                nmea2000WindSpeed = wd.getWindSpeed(4);
                if (nmea2000WindSpeed >= 0) {
                    return NMEAFunctions.kts2bft(nmea2000WindSpeed);
                }
            }
        } else if (wind_type == WIND_TYPE_NORTH_TRUE) {
            if (wd != null) {
                nmea2000WindSpeed = wd.getWindSpeed(0);
                if (nmea2000WindSpeed >= 0) {
                    return NMEAFunctions.kts2bft(nmea2000WindSpeed);
                }
            }
            if (windSpeedNorthTrueMWDKts >= 0) {
                return NMEAFunctions.kts2bft(windSpeedNorthTrueMWDKts);
            }
            if (windSpeedNorthTrue >= 0) {
                return NMEAFunctions.kts2bft(windSpeedNorthTrue);
            }
        } else if (wind_type == WIND_TYPE_NORTH_MAGN) {
            if (wd != null) {
                nmea2000WindSpeed = wd.getWindSpeed(1);
                if (nmea2000WindSpeed >= 0) {
                    return NMEAFunctions.kts2bft(nmea2000WindSpeed);
                }
            }
        }

        return ret;
    }

    public double getDepthFeet() {
        return depthInFeet.getValue();
    }

    /**
     * Writes both holders so feet and metres stay in step; the metre value is the one the alarm
     * was attached to.
     */
    public void setDepthFeet(double _depthInFeet) {
        depthInFeet.setValue(_depthInFeet);
        depthInMeters.setValue(NMEAFunctions.feet2meters(_depthInFeet));
    }

    /**
     * Uses the raw metre value through getDepthCalc and does not add the depth offset that
     * getDepthMeters adds.
     */
    public double getDepth() {
        return NMEAFunctions.getDepthCalc(depthInMeters.getValue());
    }

    /**
     * getLog and getTrip pass the nautical mile holders through getDistanceCalc, while getLogNm
     * and getTripNm return the raw values.
     */
    public double getLog() {
        return NMEAFunctions.getDistanceCalc(logNm.getValue());
    }

    public double getTrip() {
        return NMEAFunctions.getDistanceCalc(tripNm.getValue());
    }

    public double getLogNm() {
        return logNm.getValue();
    }

    public void setLogNm(double logNm) {
        this.logNm.setValue(logNm);
    }

    public double getTripNm() {
        return tripNm.getValue();
    }

    public void setTripNm(double tripNm) {
        this.tripNm.setValue(tripNm);
    }

    /**
     * Adds the configured depth offset on every read: a stored 3.0 m with an offset of 0.5 returns
     * 3.5. The stored value itself never includes the offset.
     */
    public double getDepthMeters() {
        return depthInMeters.getValue() + NavigatieSettings.getInstance().getDepthOffset();
    }

    /**
     * Mirror of setDepthFeet: the metre value is stored and its feet form written as well.
     */
    public void setDepthMeters(double _depthInMeters) {
        depthInMeters.setValue(_depthInMeters);
        depthInFeet.setValue(NMEAFunctions.meters2feet(_depthInMeters));
    }

    public boolean isIsGPSValid() {
        return isGPSValid;
    }

    public void setIsGPSValid(boolean isGPSValid) {
        this.isGPSValid = isGPSValid;
    }

    /**
     * Prints the NavData holders through their toString and COG through getCOG, so the COG shown
     * follows the current course source setting.
     */
    public void debug() {
        System.out.println("NMEA DATA DEBUG:");
        System.out.println("isGPSValid=" + isGPSValid);
        System.out.println("latDecimal=" + latDecimal);
        System.out.println("lonDecimal=" + lonDecimal);
        System.out.println("cog=" + getCOG());
        System.out.println("sog=" + speedOverGroundInKts);
    }

    /**
     * Holds no route state of its own; it asks the RouteManager2 singleton every time.
     */
    public WayPoint2 getActiveWaypoint() {
        return RouteManager2.getInstance().getActiveWayPoint();
    }

    public NMEALocation getFromLocation() {
        return fromLocation;
    }

    public void setFromLocation(NMEALocation fromLocation) {
        this.fromLocation = fromLocation;
    }

    /**
     * Stores a clone of a freshly built location, so later position updates do not change the
     * saved start point.
     */
    public void setCurrentLocationAsFromLocation() {
        this.fromLocation = getNMEALocation().clone();
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * True only when both lat and lon are numbers; instances made with the no-position constructor
     * stay invalid until both are set.
     */
    public boolean isDataValid() {
        return !Double.isNaN(latDecimal.getValue()) && !Double.isNaN(lonDecimal.getValue());
    }

    /**
     * Does the same as setSOG; both write the same holder.
     */
    public void setSimSOG(double sogkts) {
        speedOverGroundInKts.setValue(sogkts);
    }

    public void setSOG(double sogkts) {
        speedOverGroundInKts.setValue(sogkts);
    }

    /**
     * getSOG and getSTW pass knots through getSpeedCalc, while getSOGKts and getSTWKts return the
     * stored knots.
     */
    public double getSOG() {
        return NMEAFunctions.getSpeedCalc(speedOverGroundInKts.getValue());
    }

    public double getSTW() {
        return NMEAFunctions.getSpeedCalc(speedThroughWaterInKts.getValue());
    }

    public double getSOGKts() {
        return speedOverGroundInKts.getValue();
    }

    public double getSTWKts() {
        return speedThroughWaterInKts.getValue();
    }

    public void setWaterTempInCelcius(double waterTempInCelcius) {
        this.waterTempInCelcius.setValue(waterTempInCelcius);
    }

    public void setAmbientAirTempInCelcius(double ambientAirTempInCelcius) {
        this.ambientAirTempInCelcius.setValue(ambientAirTempInCelcius);
    }

    public void setAtmosphericPressInPa(double atmosphericPressInPa) {
        this.atmosphericPressInPa.setValue(atmosphericPressInPa);
    }

    public double getWaterTempInCelcius() {
        return waterTempInCelcius.getValue();
    }

    /**
     * Returns the Celsius value through getTempCalc; getWaterTempInCelcius returns it unconverted.
     */
    public double getWaterTemp() {
        return NMEAFunctions.getTempCalc(waterTempInCelcius.getValue());
    }

    public double getAmbientAirTempInCelcius() {
        return ambientAirTempInCelcius.getValue();
    }

    public double getAmbientAirTemp() {
        return NMEAFunctions.getTempCalc(ambientAirTempInCelcius.getValue());
    }

    public double getAtmosphericPressInPa() {
        return atmosphericPressInPa.getValue();
    }

    /**
     * Returns the pascal value through getAirPressCalc; getAtmosphericPressInPa returns it
     * unconverted.
     */
    public double getAtmosphericPress() {
        return NMEAFunctions.getAirPressCalc(atmosphericPressInPa.getValue());
    }

    public void setLogSrcAddress(int i) {
        logSrcAddress = i;
    }

    public int getLogSrcAddress() {
        return logSrcAddress;
    }

    /**
     * Stored without wrapping or range checks, so negative rates keep their sign.
     */
    public void setROT_DEG_MIN(double rot) {
        rotDegMin.setValue(rot);
    }

    public double getROT_DEG_MIN() {
        return rotDegMin.getValue();
    }

    public void setSpeedThroughWaterInKts(double speedThroughWaterInKts) {
        this.speedThroughWaterInKts.setValue(speedThroughWaterInKts);
    }

    /**
     * The km/h input is passed through KM2NM before it is stored in the knots holder that getSTW
     * and getSTWKts read.
     */
    public void setSpeedThroughWaterInKmh(double speedThroughWaterInKmh) {
        this.speedThroughWaterInKts.setValue(NMEAFunctions.KM2NM(speedThroughWaterInKmh));
    }

    /**
     * Degrees are stored unwrapped, unlike headings, so signed positions keep their sign; the
     * rudder alarm watches this holder.
     */
    public void setRudderPosition(double deg) {
        rudderPosition.setValue(deg);
    }

    public double getRudderPosition() {
        return rudderPosition.getValue();
    }

    public void setMagVarRaw(String _rawMagVar) {
        this.rawMagVar = _rawMagVar;
    }

    public String getMagVarRaw() {
        return rawMagVar;
    }

    public boolean isUTCChanged4NMEAOut() {
        return bUTCChanged4NMEAOut;
    }

    /**
     * Callers that send NMEA output clear the flag with false after reading it, so the next change
     * to the UTC string raises it again.
     */
    public void setUTCChanged4NMEAOut(boolean b) {
        bUTCChanged4NMEAOut = b;
    }

    /**
     * Combines the vessel-true direction with the vessel-true speed in knots for the currently
     * selected wind device. A NaN direction or speed is passed on to the polar lookup unchanged.
     */
    public double getPLD() {
        // Both values are read for the device chosen in N2kSettings; a direction from WindData
        // already carries the calibration offset from convertWindDir, while a fallback from the
        // NMEA 0183 fields does not.
        double winddir = getWindDir(N2kSettings.getInstance().GetSelectedDeviceWind(), WIND_TYPE_VESSEL_TRUE);
        double windspd = getTrueWindSpeedKts(N2kSettings.getInstance().GetSelectedDeviceWind());
        // The polar object comes from the settings on every call, so a changed polar is used at
        // once.
        PolarObject po = NavigatieSettings.getInstance().getPolarObject();
        return po.getNearestPolarPoint(winddir, windspd);
    }

    /**
     * Vessel-true wind speed in knots, in the same source order as the true branch of
     * getWindSpeed, without getWindSpeedCalc.
     */
    private double getTrueWindSpeedKts(int device) {
        WindData wd = WindData.getInstance(device);
        if (wd != null) {
            // A device vessel-true speed wins over its north-true speed, and both win over any
            // NMEA 0183 field; a value of 0 counts as valid.
            if (wd.getWindSpeed(3) >= 0) {
                return wd.getWindSpeed(3);
            }
            if (wd.getWindSpeed(0) >= 0) {
                return wd.getWindSpeed(0);
            }
        }
        // The NMEA 0183 fallbacks run in the order MWV, VWT, then the plain vessel-true field, the
        // same order as the true branch of getWindSpeed.
        if (windSpeedVesselTrueMWVKts >= 0) {
            return windSpeedVesselTrueMWVKts;
        }
        if (windSpeedVesselTrueVWTKts >= 0) {
            return windSpeedVesselTrueVWTKts;
        }
        if (windSpeedVesselTrue >= 0) {
            return windSpeedVesselTrue;
        }
        return Double.NaN;
    }

}
