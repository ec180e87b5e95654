/*
 * Singleton that produces navigation output towards a waypoint as NMEA 0183 sentences, NMEA 2000
 * messages or both. Constructing it loads the per-device sentence template file, and init supplies
 * the parser and comm handler that both worker threads use, so init must come before either start
 * call. startNMEAOut runs a thread that waits for a usable origin fix and then, about once a
 * second, recomputes distance, bearings and cross track error from DataFactory data, handles the
 * off-track alarm and sends output for the configured mode. stopNMEAOut ends that loop, after
 * which one final output with the arrival flag is sent. A second thread forwards chosen raw
 * sentence types to a COM port, and getNMEAOut joins the text last sent by both threads.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea;

import com.ralnemex.netwerk.connection.commport.CommportSettings;
import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.YCFormatter;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.marpa.MarpaAlarm;
import com.ralnemex.netwerk.service.navigatie.threads.NmeaTcpParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.JComboBox;

public class NMEAOut
{

    /**
     * RMC and VTG templates use the same placeholder words as the file templates; nmeaOutParser
     * adds them after the device's lines only while the GPS line output setting is on.
     */
    private static final String RMC = "$--RMC,UTCTIME,GPSVALID,LATRAW,LONRAW,SOG,TMG_T,DATE,MAGVARRAW<CR><LF>";
    private static final String VTG = "$--VTG,TMG_T,T,TMG_M,M,SOG,N,SOGKMH,K<CR><LF>";
    /**
     * Formats the size of the model magnetic variation with at least three integer digits and one
     * decimal, e.g. 3.2 gives "003.2".
     */
    private static final NumberFormat nf = new DecimalFormat("000.0");

    /**
     * Minimum spacing in milliseconds between the starts of two output cycles, measured from
     * last_nmea_out_time.
     */
    private static final int WAIT = 975;/*ms*/
    private long last_nmea_out_time = 0;

    private NMEAParser parser;
    private NMEACommHandler commhandler;

    /**
     * Volatile because stopNMEAOut writes it from another thread; it ends the output loop and also
     * cuts short the sending loop in doNMEA0183Output.
     */
    private volatile boolean bRunThread = false;

    /**
     * Volatile run flag of the position output thread, cleared by stopPositionOut.
     */
    private volatile boolean bRunPositionOutThread = false;

    private Thread tNMEAOut;
    private Thread tPositionOut;

    private String sUTC = "";
    private String sDATE = "";

    private double dCrossTrackError = 0.0;
    /**
     * Signed cross track error in NM; its sign drives the direction to steer and the NMEA 2000 XTE
     * value, while dCrossTrackError holds the size used by the alarm and the 0183 fields.
     */
    private double dCrossTrackErrorNotAbs = 0.0;

    private double dLat = 0.0;
    private double dLon = 0.0;

    private double magnetic_variation = 0.0;

    //Ship stats
    private double dSOG = 0.0;
    private double dTMG_T = 0.0;
    private double dTMG_M = 0.0;

    private double dTrueHeading = 0.0;
    private double dMagneticHeading = 0.0;

    /**
     * NMEA status letter, "A" when the current fix is valid and "V" otherwise; it stays "V" until
     * the first doCalculations.
     */
    private String sGPSValid = "V";

    private String sDir2Steer = "";

    /**
     * Waypoint values are rewritten by doCalculations on each cycle and only read by the output
     * builders that follow it.
     */
    private double dShip2WPDistanceNM = 0.0;
    private double dShip2WPBearingRadTrue = 0.0;
    private double dShip2WPBearingDegTrue = 0.0;

    private double dOri2WPBearingRadTrue = 0.0;
    private double dOri2WPBearingDegTrue = 0.0;

    private double dWPClosingVelocityKts = 0.0;

    /**
     * The origin id and both numeric ids are not reassigned anywhere in this class, so templates
     * always receive these constants; only sDestWPID changes.
     */
    private String sFromWPID = "ORI";
    private String sDestWPID = "WP1";

    private String sFromWPIDNumeric = "000";
    private String sDestWPIDNumeric = "001";

    /**
     * locFrom is the route origin set by resetFromLocation, locDest is set by startNMEAOut and
     * updateNMEAOut, and locCurrent is the ship position read in doCalculations.
     */
    private NMEALocation locFrom, locDest, locCurrent;

    //NMEA out syntax
    private ArrayList<String> nmeaOutSyntaxList = new ArrayList<>();

    //Device names taken from the <name> opening tag lines
    private ArrayList<String> nmeaOutDevices = new ArrayList<>();

    /**
     * Raw lines sent by the position thread in its latest cycle, empty when nothing was sent or
     * the thread stopped.
     */
    private String sPositionOut = "";
    private String nmeaOutDeviceName = "";

    /**
     * Concatenation of the 0183 lines sent in the latest cycle, cleared after the final arrival
     * output.
     */
    public String sWaypointOut = "";

    /**
     * Created on the first getInstance call.
     */
    private static NMEAOut _instance;

    /**
     * Formats course made good fields with one decimal through outputDouble.
     */
    private NumberFormat nfDeg1Decimal = new DecimalFormat("000.0");

    // for NMEA Output syntax
    private String sLatRaw = ",";
    /**
     * These start as a single comma and are replaced by doCalculations; the one-character magnetic
     * variation value is what makes the MAGVARRAW field fall back to the model.
     */
    private String sLonRaw = ",";
    private String sMagVarRaw = ",";

    /**
     * Second alarm option for waypoint Alarm
     */
    private int alarmCounter = 0;
    /**
     * bOutOfTrack is true while the cross track error alarm condition holds; alarmCounter limits
     * how often the alarm sounds during one such period.
     */
    private boolean bOutOfTrack = false;

    /**
     * Lazy creation, so the first call also reads or creates the syntax file through the
     * constructor.
     */
    public static NMEAOut getInstance()
    {
        if ( _instance == null )
        {
            _instance = new NMEAOut();
        }

        return _instance;
    }

    /**
     * Loading here fills nmeaOutDevices before initComboBox can read it.
     */
    private NMEAOut()
    {
        loadNMEAOutSyntaxListFromFile();
    }

    /**
     * Must be called before startNMEAOut or startPositionOut, since both threads call commhandler
     * and the position thread calls parser.
     */
    public void init( NMEAParser _parser, NMEACommHandler _commhandler )
    {
        parser = _parser;
        commhandler = _commhandler;
    }

    public boolean isSendingNMEAOut()
    {
        return bRunThread;
    }

    /**
     * Stores and saves the chosen device; doNMEA0183Output reads the name back from
     * NavigatieSettings on each cycle, so a change takes effect on the next cycle.
     */
    public void setNMEAOutDevice( String deviceName )
    {
        nmeaOutDeviceName = deviceName;
        System.err.println( "Setting NMEA Out Device To: " + deviceName );

        NavigatieSettings.getInstance().setNmeaOutDevice( deviceName );

        NavigatieSettings.getInstance().save();
    }

    /**
     * Changes the destination of a running output without touching locFrom, so the origin stays
     * the same. Spaces are removed and the id is cut to four characters, e.g. "WP 12A" becomes
     * "WP12A" and then "WP12".
     */
    public void updateNMEAOut( String _sDestWPID, double dDestLatDM, double dDestLonDM )
    {
        sDestWPID = _sDestWPID;
        sDestWPID = sDestWPID.replaceAll( " ", "" );
        if ( sDestWPID.length() > 4 )
        {
            sDestWPID = sDestWPID.substring( 0, 4 );
        }

        locDest = new NMEALocation( NMEALocation.DECIMAL, dDestLatDM, dDestLonDM );
    }

    /**
     * Takes the ship's current position as the route origin; startNMEAOut calls it and its thread
     * repeats it while no position has arrived.
     */
    public void resetFromLocation()
    {
        DataFactory.getInstance();
        NMEAData nmea = DataFactory.getNMEA();

        locFrom = nmea.getNMEALocation();
    }

    /**
     * Sets the run flag, normalises the destination id the same way as updateNMEAOut, fixes the
     * origin at the current position and then starts the output thread.
     */
    public void startNMEAOut( String _sDestWPID, double dDestLatDM, double dDestLonDM )
    {
        System.err.println( "!!! START NMEA OUT !!!" );

        // Route and waypoint info is only requested in modes NMEAOUTMODE_NMEA2000 and NMEAOUTMODE_ALL.
        if( NavigatieSettings.getInstance().getNmeaOutMode() == NavigatieSettings.NMEAOUTMODE_NMEA2000 ||
            NavigatieSettings.getInstance().getNmeaOutMode() == NavigatieSettings.NMEAOUTMODE_ALL )
        {
            doNMEA2000OutputRouteWaypointInfo();
        }

        bRunThread = true;
        sDestWPID = _sDestWPID;

        sDestWPID = sDestWPID.replaceAll( " ", "" );
        if ( sDestWPID.length() > 4 )
        {
            sDestWPID = sDestWPID.substring( 0, 4 );
        }

        resetFromLocation();

        locDest = new NMEALocation( NMEALocation.DECIMAL, dDestLatDM, dDestLonDM );

        tNMEAOut = new Thread( new Runnable()
        {
            @Override
            public void run()
            {
                // Waits in one-second steps while the origin has a latitude or longitude of
                // exactly 0.0, taken as no fix yet, and re-reads it each time; a stop ends this
                // wait as well and goes straight to the final output.
                while ( (locFrom.getLatDM() == 0.0 || locFrom.getLonDM() == 0.0) && bRunThread )
                {
                    try{ Thread.sleep( 1000 ); } catch( InterruptedException ex ){ ex.printStackTrace(); }

                    resetFromLocation();
                }

                while ( bRunThread )
                {
                    try
                    {
                        // Calculation runs first so the alarm check and every output use values
                        // from the same cycle.
                        doCalculations();

                        // The alarm needs the waypoint alarm option, an active lane and a cross
                        // track error of at least the configured radius, e.g. radius 0.10 NM and
                        // error 0.12 NM raise it while 0.08 NM clears it.
                        if( NavigatieSettings.getInstance().isCbWaypointAlarm() &&
                                NavigatieSettings.getInstance().isLaneActive() &&
                                dCrossTrackError >=
                                 NavigatieSettings.getInstance().getRadiusToWayPoint() )
                        {
                            bOutOfTrack = true;

                            // The counter only resets once the ship is back within the radius, so
                            // one continuous off-track period plays the alarm on at most five
                            // cycles.
                            if( alarmCounter < 5 )//Max 5 * (~1s)
                            {
                                MarpaAlarm.playAlarm();
                                alarmCounter++;
                            }
                        }
                        else
                        {
                            bOutOfTrack = false;
                            alarmCounter = 0;
                        }

                        // NMEAOUTMODE_NMEA2000 sends NMEA 2000 only and NMEAOUTMODE_NMEA0183 sends NMEA
                        // 0183 only. Any other value sends both.
                        if( NavigatieSettings.getInstance().getNmeaOutMode() == NavigatieSettings.NMEAOUTMODE_NMEA2000 )
                        {
                            doNMEA2000Output( false );
                        }
                        else if( NavigatieSettings.getInstance().getNmeaOutMode() == NavigatieSettings.NMEAOUTMODE_NMEA0183 )
                        {
                            doNMEA0183Output( false );
                        }
                        else
                        {   //Both
                            doNMEA0183Output( false );
                            doNMEA2000Output( false );
                        }

                        // Sleeps in 50 ms steps until Utils.counterExpired reports WAIT elapsed
                        // since last_nmea_out_time; clearing bRunThread ends the wait early.
                        while( !Utils.counterExpired( last_nmea_out_time, WAIT ) &&
                               bRunThread )
                        {
                            Utils.sleep( 50 );
                        }

                        // Stamped after the wait, so the next wait counts from the start of the
                        // next cycle's work: cycles start about WAIT ms apart unless the work
                        // itself takes longer.
                        last_nmea_out_time = System.currentTimeMillis();
                    }
                    catch ( Exception ex )
                    {
                        ex.printStackTrace();
                    }
                }

                // After the loop ends, one last output is sent in the same mode with the arrival
                // flag set. The 0183 lines then carry ARRIVALSTATUS "A" and are sent in full
                // despite the cleared flag, and the NMEA 2000 message marks the arrival circle as
                // entered.
                if( NavigatieSettings.getInstance().getNmeaOutMode() == NavigatieSettings.NMEAOUTMODE_NMEA2000 )
                {
                    doNMEA2000Output( true );
                }
                else if( NavigatieSettings.getInstance().getNmeaOutMode() == NavigatieSettings.NMEAOUTMODE_NMEA0183 )
                {
                    doNMEA0183Output( true );
                }
                else
                {//Both
                    doNMEA0183Output( true );
                    doNMEA2000Output( true );
                }

                // Clearing it after the final send removes waypoint lines from getNMEAOut.
                sWaypointOut = "";
            }

        }, "NMEAOut Thread" );
        tNMEAOut.start();
    }

    /**
     * Builds the lines for the device in the settings, sends each one to the comm handler and the
     * TCP parser, and records what was sent. An exception part way leaves sWaypointOut as it was
     * in the previous cycle.
     */
    private void doNMEA0183Output( boolean bArrivalCircleEntered )
    {
        try
        {
            String sTemp = "";

            String sNMEAOutDevice = NavigatieSettings.getInstance().getNmeaOutDevice();

            ArrayList<String> vNMEAOutLines = nmeaOutParser( sNMEAOutDevice, bArrivalCircleEntered );

            // Sending stops part way through the list once bRunThread is cleared, except for the
            // last output with the arrival flag. sWaypointOut holds only the lines actually sent.
            for ( int lus = 0; lus < vNMEAOutLines.size() && ( bRunThread || bArrivalCircleEntered ) ; lus++ )
            {
                commhandler.sendNMEAData( vNMEAOutLines.get( lus ) );

                // Also pass the line on to the TCP parser
                NmeaTcpParser.getInstance().parseNMEA( vNMEAOutLines.get( lus ) );

                sTemp += vNMEAOutLines.get( lus );
            }

            sWaypointOut = sTemp;
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }

    private int sid = 0;

    private void doNMEA2000Output( boolean bArrivalCircleEntered )
    {
        try
        {
            // Sequence id in the range 0 to 252, e.g. 252 wraps to 0; the XTE and navigation
            // messages of one cycle share it.
            sid = ( sid + 1 ) % 253;

            doNMEA2000OutputXTE();

            doNMEA2000OutputNavData( bArrivalCircleEntered );
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }

    private void doNMEA2000OutputXTE()
    {
        /*
        0 - Autonomous
        1 - Differential enhanced
        2 - Estimated
        3 - Simulator
        4 - Manual
        */
        int xteMode = 0;

        /*
        0 - Arrival circle or perpendicular passed not entered
        1 - Arrival circle or perpendicular passed entered
        */
        int navTerminated = 0;
        // The signed error is converted from NM to km and then scaled by 100000, i.e. to
        // centimetres; the int cast truncates toward zero and keeps the sign. If NM2KM gives
        // 0.1852 for 0.1 NM, the value is 18520.
        int xte = (int)( NMEAFunctions.NM2KM(dCrossTrackErrorNotAbs) * 100000.0 );


        N2kOutManager.getInstance().SendNMEAOutMsgXTE( sid, xteMode, navTerminated, xte );
    }

    /**
     * Fills the navigation data message from the latest calculation and the active waypoint number
     * from DataFactory; the fields without a source are sent as fixed defaults such as -1 for the
     * ETA fields.
     */
    private void doNMEA2000OutputNavData( boolean bArrivalCircleEntered )
    {
        DataFactory.getInstance();
        ActiveWaypoint activeWaypoint = DataFactory.getActiveWaypointInfo();

        // Fill data fields with our navigation data
        double distanceM = NMEAFunctions.NM2KM(dShip2WPDistanceNM) * 1000.0;

        int bearingRef = 0;
        int perpendicularCrossed = 0;
        int arrivalcircleentered = ( bArrivalCircleEntered ? 1 : 0 );
        int calculationtype = 0;

        long etaTime = -1;
        long etaDate = -1;
        // Bearings are sent in units of 0.0001 rad, truncated, e.g. π/2 rad gives 15707.
        int bearingOrigin2Wp = (int)( dOri2WPBearingRadTrue * 10000.0 );
        int bearingPosition2Wp = (int)( dShip2WPBearingRadTrue * 10000.0 );

        //TODO: Get wp number from ARPA data
        int originWaypointNumber = -1;
        int destWaypointNumber = activeWaypoint.getWaypointNumber();

        // Degrees times 10^7 in an int, e.g. 52.1234567 gives 521234567; even 180 degrees (1.8e9)
        // fits below the int limit.
        int destWaypointLatitude = (int)( locDest.getLatDM() * 10000000.0 );
        int desWaypointLongitude = (int)( locDest.getLonDM() * 10000000.0 );

        // Closing velocity is sent in m/s, converted from knots.
        double waypointClosingVelocity = NMEAFunctions.kts2ms(dWPClosingVelocityKts);

        N2kOutManager.getInstance().SendNMEAOutMsgNavigation(
                sid,
                distanceM,
                bearingRef,
                perpendicularCrossed,
                arrivalcircleentered,
                calculationtype,
                etaTime,
                etaDate,
                bearingOrigin2Wp,
                bearingPosition2Wp,
                originWaypointNumber,
                destWaypointNumber,
                destWaypointLatitude,
                desWaypointLongitude,
                waypointClosingVelocity
        );
    }

    private void doNMEA2000OutputRouteWaypointInfo()
    {
        //TODO: Get data from ARPA
    }

    /**
     * Builds the NMEA 0183 output lines for the given device.
     */
    private ArrayList<String> nmeaOutParser( String sNMEAOutDevice, boolean bArrivalCircleEntered )
    {
        // Lines of the device's block are collected first, then each collected line is turned into
        // one finished sentence.
        ArrayList<String> syntaxOutListCurDevice = new ArrayList<>();
        ArrayList<String> parsedNMEAOutputList = new ArrayList<>();


        // Fetch syntax for the current device
        boolean bFoundDevice = false;
        // The block is read from NMEAInterface's list, not from this object's nmeaOutSyntaxList.
        // The closing test comes before the add and the opening test after it, so neither tag line
        // enters the list; a name that appears in several blocks collects all of them.
        for( String line : NMEAInterface.getInstance().getOutSyntaxList() )
        {
            if( bFoundDevice && line.contains( "</" + sNMEAOutDevice + ">" ) )
            {
                bFoundDevice = false;
            }

            if( bFoundDevice )
            {
                syntaxOutListCurDevice.add( line );
            }

            if( !bFoundDevice && line.contains( "<" + sNMEAOutDevice + ">" ) )
            {
                bFoundDevice = true;
            }
        }

        // Fixed status values; destinationClosing stays empty, so DESTCLOSINGVELOCITY always gives
        // an empty field.
        String destinationClosing = "";
        String sXTEUnit = "N";
        String sRMBStatus = "A";
        String modeindicator = "A";
        String sXTEStatus = "A";
        String sLoranStatus = "A";
        String arrivalStatus = ( bArrivalCircleEntered ? "A" : "V" );

        // -----------------------------------
        //       Add GPS Line
        // -----------------------------------
        if( NavigatieSettings.getInstance().isGPSLineOutActive() )
        {
            // Added to the local list only, after the device lines, so the GPS sentences are sent
            // last.
            syntaxOutListCurDevice.add( RMC );
            syntaxOutListCurDevice.add( VTG );
        }

        //parsen
        for ( String sSyntax : syntaxOutListCurDevice )
        {
            String outString = "";
            if ( sSyntax.indexOf( "<CR><LF>" ) > -1 )
            {
                // Everything from "<CR><LF>" on is dropped; the line ending comes later from
                // addChecksum.
                sSyntax = sSyntax.substring( 0, sSyntax.indexOf( "<CR><LF>" ) );
            }

            // String.split drops trailing empty tokens, so empty fields at the end of a template
            // disappear while inner ones are kept.
            String[] sCommaSplit = sSyntax.split( "," );

            // Each token is matched without regard to case. The "$--" token gives the sentence
            // start without a leading comma, and every other token adds a comma plus its value, so
            // the field count of the template is kept.
            for ( int lus = 0; lus < sCommaSplit.length; lus++ )
            {
                if ( sCommaSplit[lus].contains( "$--" ) )
                {
                    // "$--RMB" becomes "$GPRMB".
                    outString += sCommaSplit[lus].replace( "--", "GP" );
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "UTCTIME" ) )
                {
                    outString += "," + sUTC;
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "DATE" ) )
                {
                    outString += "," + sDATE;
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "RMBSTATUS" ) )
                {
                    outString += "," + sRMBStatus;
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "GPSVALID" ) )
                {
                    outString += "," + sGPSValid;
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "LATRAW" ) )
                {
                    outString += "," + sLatRaw;
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "LONRAW" ) )
                {
                    outString += "," + sLonRaw;
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "MAGVARRAW" ) )
                {
                    // A one-character raw value (the initial "," or an empty field) means no
                    // variation was received, so it is taken from the model instead. That yields
                    // two fields, e.g. 3.2 gives "003.2,E" and -3.2 "003.2,W". The comma-to-dot
                    // replace covers locales whose DecimalFormat uses a decimal comma.
                    if( sMagVarRaw.length() == 1 && !Double.isNaN( dLat ) )
                    {
                        String magVarText = nf.format( Math.abs( magnetic_variation ) ).replace( ",", "." );
                        String magVarSign = (magnetic_variation >= 0.0) ? "E" : "W";

                        outString += "," + magVarText + "," + magVarSign;
                    }
                    else{
                        // Use the raw magnetic variation as received
                        outString += "," + sMagVarRaw;
                    }

                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "SOG" ) )
                {
                    // SOG and the other numbers formatted through formatDecimalsNaNEmpty use the
                    // given number of decimals.
                    outString += "," + YCFormatter.getInstance().formatDecimalsNaNEmpty( dSOG, 2 );
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "SOGKMH" ) )
                {
                    // The factor that turns NM into km also turns knots into km/h.
                    outString += "," + YCFormatter.getInstance().formatDecimalsNaNEmpty(
                            NMEAFunctions.NM2KM( dSOG ),
                            2
                    );
                }
                else if ( sCommaSplit[lus].equalsIgnoreCase( "TRUE_HEADING" ) )
                {
                    outString += "," + YCFormatter.getInstance().formatDecimalsNaNEmpty( dTrueHeading, 2 );
                }
                else if ( sCommaSplit[lus].equalsIgnoreCase( "MAGNETIC_HEADING" ) )
                {
                    outString += "," + YCFormatter.getInstance().formatDecimalsNaNEmpty( dMagneticHeading, 2 );
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "TMG_T" ) )
                {
                    outString += "," + outputDouble( nfDeg1Decimal, dTMG_T );
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "TMG_M" ) )
                {
                    outString += "," + outputDouble( nfDeg1Decimal, dTMG_M );
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "XTE" ) )
                {
                    // XTE and XTE2DEC both give two decimals of the absolute cross track error.
                    outString += "," + YCFormatter.getInstance().formatDecimalsNaNEmpty( dCrossTrackError, 2 );
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "XTE2DEC" ) )
                {
                    outString += "," + YCFormatter.getInstance().formatDecimalsNaNEmpty( dCrossTrackError, 2 );
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "XTE3DEC" ) )
                {
                    outString += "," + YCFormatter.getInstance().formatDecimalsNaNEmpty( dCrossTrackError, 3 );
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "XTE4DEC" ) )
                {
                    outString += "," + YCFormatter.getInstance().formatDecimalsNaNEmpty( dCrossTrackError, 4 );
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "XTESTATUS" ) )
                {
                    outString += "," + sXTEStatus;
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "XTEUNIT" ) || sCommaSplit[lus].equalsIgnoreCase( "XTEUNITS" ) )
                {
                    outString += "," + sXTEUnit;
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "LORANCSTATUS" ) )
                {
                    outString += "," + sLoranStatus;
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "DIR2STEER" ) )
                {
                    outString += "," + sDir2Steer;
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "FROMWPID" ) )
                {
                    outString += "," + sFromWPID;
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "WPID" ) )
                {
                    outString += "," + sDestWPID;
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "FROMWPIDNUMERIC" ) )
                {
                    outString += "," + sFromWPIDNumeric;
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "WPIDNUMERIC" ) )
                {
                    outString += "," + sDestWPIDNumeric;
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "WPLAT" ) )
                {
                    // The four waypoint position fields come from locDest in its own NMEA output
                    // format.
                    outString += "," + locDest.getNMEAOutLatitude();
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "WPLATDIR" ) )
                {
                    outString += "," + locDest.getNMEAOutLatitudeSign();
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "WPLON" ) )
                {
                    outString += "," + locDest.getNMEAOutLongitude();
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "WPLONDIR" ) )
                {
                    outString += "," + locDest.getNMEAOutLongitudeSign();
                }
                else if ( sCommaSplit[lus].equalsIgnoreCase( "SHIP2WPDISTANCENM" ) )
                {
                    outString += "," + YCFormatter.getInstance().formatDecimalsNaNEmpty( dShip2WPDistanceNM, 4 );
                } 
                else if ( sCommaSplit[lus].equalsIgnoreCase( "DESTCLOSINGVELOCITY" ) )
                {
                    outString += "," + destinationClosing;
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "ARRIVALSTATUS" ) )
                {
                    outString += "," + arrivalStatus;
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "SHIP2WPBEARINGTRUE" ) )
                {
                    outString += "," + YCFormatter.getInstance().formatDecimalsNaNEmpty( dShip2WPBearingDegTrue, 2 );
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "SHIP2WPBEARINGMAGNETIC" ) )
                {
                    // The magnetic bearing is the true bearing minus the (east positive) variation,
                    // wrapped at 360, e.g. 5.0 - 15.0 = -10.0 gives 350.00.
                    outString += "," + YCFormatter.getInstance().formatDecimalsNaNEmpty( (dShip2WPBearingDegTrue - magnetic_variation + 360.0) % 360.0, 2 );
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "ORI2WPBEARINGTRUE" ) )
                {
                    outString += "," + YCFormatter.getInstance().formatDecimalsNaNEmpty( dOri2WPBearingDegTrue, 2 );
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "ORI2WPBEARINGMAGNETIC" ) )
                {
                    // Same true-to-magnetic conversion as for the ship bearing, applied to the
                    // origin-to-waypoint bearing.
                    outString += "," + YCFormatter.getInstance().formatDecimalsNaNEmpty( (dOri2WPBearingDegTrue - magnetic_variation + 360.0) % 360.0, 2 );
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "HEADING2STEERTRUE" ) )
                {
                    // The heading to steer is the bearing from the ship to the waypoint.
                    outString += "," + YCFormatter.getInstance().formatDecimalsNaNEmpty( dShip2WPBearingDegTrue, 2 );
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "HEADING2STEERMAGNETIC" ) )
                {
                    outString += "," + YCFormatter.getInstance().formatDecimalsNaNEmpty( (dShip2WPBearingDegTrue - magnetic_variation + 360.0) % 360.0, 2 );
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "MODEINDICATOR" ) )
                {
                    outString += "," + modeindicator;
                }
                else if( sCommaSplit[lus].equalsIgnoreCase( "EMPTY" ) )
                {
                    // EMPTY yields an empty field; any other word is copied as it stands, e.g. "T"
                    // or "N" unit letters.
                    outString += ",";
                }
                else
                {
                    outString += "," + sCommaSplit[lus];
                }
            }

            // Each sentence gets its checksum and line ending before it is stored.
            parsedNMEAOutputList.add( addChecksum( outString ) );
        }

        return parsedNMEAOutputList;
    }

    public void stopNMEAOut()
    {
        // Clears the flag and waits while the thread finishes its current cycle and sends the
        // final arrival output, so a start right after it cannot find the flag set again.
        bRunThread = false;
        // join has no timeout, so the caller blocks until the thread has ended, including its
        // final send.
        try{ if ( tNMEAOut != null ) tNMEAOut.join(); } catch( InterruptedException ex ){ ex.printStackTrace(); }
    }

    /**
     * Fills the combo box with the device names from the syntax file in file order and selects the
     * stored device.
     */
    public void initComboBox( JComboBox jCBNmeaOut )
    {
        //TODO: Move to interface
        jCBNmeaOut.removeAllItems();
        for ( int lus = 0; lus < nmeaOutDevices.size(); lus++ )
        {
            jCBNmeaOut.addItem( nmeaOutDevices.get( lus ) );
        }

        String currentDeviceName = NavigatieSettings.getInstance().getNmeaOutDevice();
        if ( currentDeviceName.equalsIgnoreCase( "" ) )
        {//init to default
            // With no stored device the first entry becomes the default; this is set in
            // NavigatieSettings but not saved, and an empty device list makes get(0) throw
            // IndexOutOfBoundsException.
            nmeaOutDeviceName = nmeaOutDevices.get( 0 );
            NavigatieSettings.getInstance().setNmeaOutDevice( nmeaOutDevices.get( 0 ) );

            System.err.println( "Setting NMEA Out Device To: " + nmeaOutDeviceName );
        }
        else
        {//load from settings
            // The match ignores case and the file's spelling is kept; a stored name not in the
            // list leaves the selection and nmeaOutDeviceName unchanged.
            for ( int lus = 0; lus < nmeaOutDevices.size(); lus++ )
            {
                if ( currentDeviceName.equalsIgnoreCase( nmeaOutDevices.get( lus ) ) )
                {
                    nmeaOutDeviceName = nmeaOutDevices.get( lus );
                    jCBNmeaOut.setSelectedIndex( lus );

                    System.err.println( "Current NMEA Out Device: " + nmeaOutDeviceName );
                }
            }
        }
    }

    /**
     * Both lists are cleared first, so a reload replaces rather than appends; an IOException is
     * only printed and may leave the lists partly filled.
     */
    public void loadNMEAOutSyntaxListFromFile()
    {
        //TODO: Move to interface
        nmeaOutSyntaxList.clear();
        nmeaOutDevices.clear();
        try
        {
            // The path is joined with backslashes below the user profile path.
            File fileConfig = new File(
                    Utils.getUserProfilePath() + "\\" + "service_data" + "\\" +
                    "nmeaoutsyntax.dat"
            );

            System.out.println( "fileConfig: " + fileConfig.getCanonicalPath() );

            // A missing file is created with one device block holding RMB, BWC and XTE templates
            // before it is read.
            if ( !fileConfig.exists() )
            {
                FileWriter fw = new FileWriter( fileConfig );
                BufferedWriter bw = new BufferedWriter( fw );

                bw.write( "<Algemeen>\r\n" );
                bw.write( "$--RMB,A,XTE,DIR2STEER,FROMWPID,WPID,WPLAT,WPLATDIR,WPLON,WPLONDIR,SHIP2WPDISTANCENM,SHIP2WPBEARINGTRUE,DESTCLOSINGVELOCITY,ARRIVALSTATUS<CR><LF>\r\n" );
                bw.write( "$--BWC,UTCTIME,WPLAT,WPLATDIR,WPLON,WPLONDIR,SHIP2WPBEARINGTRUE,T,SHIP2WPBEARINGMAGNETIC,M,SHIP2WPDISTANCENM,N,WPID<CR><LF>\r\n" );
                bw.write( "$--XTE,XTESTATUS,LORANCSTATUS,XTE,DIR2STEER,XTEUNITS<CR><LF>\r\n" );
                bw.write( "</Algemeen>\r\n" );

                bw.close();
                fw.close();
            }

            FileReader fr = new FileReader( fileConfig );
            BufferedReader br = new BufferedReader( fr );

            String line = "";
            while ( (line = br.readLine()) != null )
            {
                // A device name line must start with "<", contain ">" and have no "/" anywhere;
                // the name is the text up to the first ">", e.g. "<Algemeen>" gives "Algemeen".
                // Template lines start with "$" and never qualify.
                if ( line.contains( "<" ) && line.contains( ">" ) && line.indexOf( "<" ) == 0 && !line.contains( "/" ) )
                {
                    nmeaOutDevices.add( line.substring( line.indexOf( "<" ) + 1, line.indexOf( ">" ) ) );
                }

                // Every line, including the tags, is kept so nmeaOutParser can find block
                // boundaries.
                nmeaOutSyntaxList.add( line );
            }

            br.close();
            fr.close();
        }
        catch ( IOException ex )
        {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the list itself, so a later reload changes what callers hold.
     */
    public ArrayList<String> getOutSyntaxList()
    {
        //TODO: Move to interface
        return nmeaOutSyntaxList;
    }

    private String addChecksum( String sNMEA )
    {
        // The checksum is computed over the sentence built so far, then "*", the checksum and CRLF
        // are appended.
        sNMEA += "*" + NMEAFunctions.makeChecksumString( sNMEA )
                 + "\r\n";
        return sNMEA;
    }

    /**
     * Calculates all waypoint related values from the current NMEA data.
     */
    private void doCalculations()
    {
        // Reads one NMEA snapshot and derives all waypoint values from it; an exception is printed
        // and fields after the failing step keep their previous values.
        try
        {
            DataFactory.getInstance();
            NMEAData nmea = DataFactory.getNMEA();

            locCurrent = nmea.getNMEALocation();

            sDATE = nmea.getDATE();
            sUTC = nmea.getUTC();
            sGPSValid = ( nmea.isIsGPSValid() ? "A" : "V" );

            dLat = nmea.getLat();
            dLon = nmea.getLon();

            // Calculate magnetic variation (geomagnetic data)
            magnetic_variation = MagneticVariation.getInstance().getMagneticVariation( dLat, dLon );

            // The ints 1 and 2 select latitude and longitude formatting of the raw position
            // fields.
            sLatRaw = GeoUtils.convertLatLonFromDecimalToDDMM_MMM_SIGN( dLat, 1 );
            sLonRaw = GeoUtils.convertLatLonFromDecimalToDDMM_MMM_SIGN( dLon, 2 );
            sMagVarRaw = nmea.getMagVarRaw();

            dSOG = nmea.speedOverGroundInKts.getValue();

            dTMG_T = nmea.TMG_T.getValue();
            dTMG_M = nmea.TMG_M.getValue();

            //True/Magnetic heading
            dTrueHeading = nmea.getTrueHeading();
            dMagneticHeading = nmea.getMagneticHeading();

            // Waypoint specific data
            dShip2WPDistanceNM = NMEAFunctions.calculateDistanceNM( locCurrent, locDest );

            //Bearing from current location of the ship to the waypoint location in deg/true
            dShip2WPBearingRadTrue = NMEAFunctions.calculateBearingRad( locCurrent, locDest );
            dShip2WPBearingDegTrue = Math.toDegrees( dShip2WPBearingRadTrue );

            //Bearing from previous waypoint location to destination in deg/true
            dOri2WPBearingRadTrue = NMEAFunctions.calculateBearingRad( locFrom, locDest );
            dOri2WPBearingDegTrue = Math.toDegrees( dOri2WPBearingRadTrue );

            // The error is measured against the line from locFrom to locDest, which is why the
            // origin must be set before calculations start.
            dCrossTrackErrorNotAbs = NMEAFunctions.calculateCrossTrackErrorNM( locFrom, locCurrent, locDest );
            dCrossTrackError = Math.abs( dCrossTrackErrorNotAbs );

            // Without a course made good (NaN), no steering direction or closing velocity can be
            // derived, so they are cleared to empty and 0.0.
            if ( !Double.isNaN( dTMG_T ) )
            {
                sDir2Steer = NMEAFunctions.calculateDirection2Steer( dCrossTrackErrorNotAbs );
                dWPClosingVelocityKts = NMEAFunctions.calculateWaypointClosingVelocity(
                        dSOG,
                        dTMG_T,
                        dShip2WPBearingDegTrue
				);
            }
            else
            {
                sDir2Steer = "";
                dWPClosingVelocityKts = 0.0;
            }

            /* supply active waypoint calculated data */
            DataFactory.getInstance();
            // Publishes the error size and the steering direction to the active waypoint so other
            // parts see the same values as this output.
            DataFactory.getActiveWaypointInfo().update( dCrossTrackError, sDir2Steer );
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }
    }

    /**
     * Each cycle waits about a second and then, when the port is a COM port and no simulation
     * runs, sends each unique parsed sentence whose type is in the configured list.
     */
    public void startPositionOut()
    {
        bRunPositionOutThread = true;

        tPositionOut = new Thread( new Runnable()
        {
            @Override
            public void run()
            {

                while ( bRunPositionOutThread )
                {
                    String sTemp = "";

                    // Sleep for one second to reduce cpu load
                    int counter = 0;
                    // Ten 100 ms sleeps instead of one second, so a stop is noticed within about
                    // 100 ms.
                    while ( counter < 10 && bRunPositionOutThread )
                    {
                        try
                        {
                            Thread.sleep( 100 );
                            counter++;
                        }
                        catch ( InterruptedException ex )
                        {
                            ex.printStackTrace();
                        }
                    }

                    String sPort = CommportSettings.getInstance().getNMEAPositionCourseOutPort();

                    if ( sPort != null && sPort.contains( "COM" ) )
                    {//No output of simulation data
                        DataFactory.getInstance();
                        if ( !DataFactory.isSimulating() )
                        {                            
                            ArrayList<NMEAString> nmeaArrayListClone = parser.getUniqueTypes();

                            // The configured types are separated by ";", e.g. "RMC;GGA"; a type
                            // listed twice is sent twice.
                            String[] syntaxArray = CommportSettings.getInstance().getNMEAPositionCourseOutSyntax().split( ";" );

                            for ( NMEAString nmeaString : nmeaArrayListClone )
                            {
                                String nmeaRaw = nmeaString.getRawString();
                                
                                // Characters 3 to 5 of the raw sentence are its type, e.g.
                                // "$GPRMC,..." gives "RMC".
                                String nmeaLineType = nmeaRaw.substring( 3, 6 );

                                for ( String syntax : syntaxArray )
                                {
                                    if ( nmeaLineType.equals( syntax ) )
                                    {
                                        sTemp += nmeaRaw;
                                        commhandler.sendNMEADataToPort( sPort, nmeaRaw );
                                    }
                                }
                            }
                        }
                    }

                    // Written on every cycle, so it is empty after a cycle in which nothing was
                    // sent.
                    sPositionOut = sTemp;
                }

                // Cleared again when the loop ends.
                sPositionOut = "";
            }
        } );
        tPositionOut.start();
    }

    public void stopPositionOut()
    {
        // Does not wait for the thread; a cycle still running may set sPositionOut once more
        // before the thread clears it on exit.
        bRunPositionOutThread = false;

        sPositionOut = "";
    }


    public String getNMEAOut()
    {
        // Position lines come first, then waypoint lines.
        return sPositionOut + sWaypointOut;
    }

    private String outputDouble( NumberFormat format, double value )
    {
        // NaN gives an empty field; otherwise, e.g. 7.46 gives "007.5", with any decimal comma
        // from the locale turned into a dot.
        return( !Double.isNaN( value ) ? format.format( value ).replace( ",", "." ) : "" );
    }

    public NMEALocation getLocFrom()
    {
        return locFrom;
    }

    /**
     * Set on each output cycle from the cross track alarm condition.
     */
    public boolean isOutOfTrack()
    {
        return bOutOfTrack;
    }
}
