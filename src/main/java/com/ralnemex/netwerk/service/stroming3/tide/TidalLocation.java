package com.ralnemex.netwerk.service.stroming3.tide;

import com.ralnemex.netwerk.service.stroming3.data.DataContainer;

import java.util.Date;
import java.util.TimeZone;

/**
 * One tide station: position and units from its header, mean height dH0, and amplitude H and epoch
 * K per constituent in the order of TidalData.names. It also holds the tide curve for the current
 * time window.
 */
public class TidalLocation{        
    
    public double dLat;
    public double dLon;
    public double dH0;
    public double[] H; //amplitude
    public double[] K; //epoch
    
    public String sLocationName;
    public String sLocationCountry;
    public String sTimeMeridian;
    public String sUnits;
    public String sRawInfo; //commented out in data file ==> #
    public double[] tidalArray;
    public double[] tidalDerivateArray;    
    public int[] timeOfHighTideArray;
    public int[] timeOfLowTideArray;
    public TideTimes tt;
    
    /**
     * makeTidalArray never resets these, so they hold extremes over every window computed for this
     * station.
     */
    double lowestValue = Double.MAX_VALUE;
    double highestValue = -Double.MAX_VALUE;
    
    /**
     * Minutes per array slot. The array length depends on it.
     */
    public int iTimeStepsInMinutes = 10;
    
    private String timeZoneID;

    /**
     * @return the timeZoneOffsetFromGMT
     */
    public double getTimeZoneOffsetFromGMT() {
        return timeZoneOffsetFromGMT;
    }
    private double timeZoneOffsetFromGMT = 0;


    
    /** Creates a new instance of TidalLocation */
    public TidalLocation(){
        super();
        sRawInfo = "";
        sLocationName = "";
        sLocationCountry = "";
        sTimeMeridian = "";
        sUnits = "";
        
        dLat = 0;
        dLon = 0;
        dH0 = 0;
    }
    
    public String getTimeZoneID() {
        return timeZoneID;
    }
    
    public void addRawInfo(String strLine){        
        sRawInfo = sRawInfo.concat(strLine + "\r\n");
        
        //parse position and units from the header lines
        if(strLine.contains("!longitude:")){
            dLon = TideFunctions.getDoubleFromLine(strLine, "!longitude:");
        }else if(strLine.contains("!latitude:")){
            dLat = TideFunctions.getDoubleFromLine(strLine, "!latitude:");
        }else if(strLine.contains("!units:")){
            sUnits = TideFunctions.getStringFromLine(strLine, "!units:");
        }
    }
    
    public void setLocationName(String s){
        sLocationName = s;
    }
    
    public void setLocationCountry(String s){
        sLocationCountry = s;
    }
    
    public void setTimeMeridian(String s){
        sTimeMeridian = s;

        // "07:00 ..." gives timeZoneID "GMT+07:00" and offset 7, while "-03:30" gives "GMT-03:30"
        // and -3.5. An empty first token throws outside the try. If the hours fail to parse, the
        // offset keeps its previous value.
        String[] splitMeridian = sTimeMeridian.split(" ");
        String[] splitOffset = splitMeridian[0].split(":");

        if(splitMeridian[0].trim().charAt(0) != '-'){
          timeZoneID = "GMT+" + splitMeridian[0].trim(); //e.g. GMT+07
        }else{
            timeZoneID = "GMT" + splitMeridian[0].trim(); //e.g. GMT-07
        }

        try{
            //hours part of the offset, then the minutes with the same sign
            timeZoneOffsetFromGMT = Integer.parseInt(splitOffset[0]);
            if(splitOffset.length > 1){
                timeZoneOffsetFromGMT += (splitOffset[0].startsWith("-") ? -1 : 1) * Integer.parseInt(splitOffset[1]) / 60.;
            }
        }catch(Exception e){
            System.err.println("error parsing gmt offset");
        }
    }
    
    public void setAverageHeight(String s){
        try{
            dH0 = Double.parseDouble(s);
        }catch(NumberFormatException nfe){
            doNFEHandling(nfe);
        }
    }
    
     public void initMeanAmplitudeAndEpoch(int nrConstituents){
        H = new double[nrConstituents];
        K = new double[nrConstituents];
    }
    
     /**
      * sParams holds name, amplitude and epoch. If parsing fails, the slot stays 0.
      */
     public void setMeanAmplitudeAndEpoch(String[] sParams, int iCounter){
         try{
            H[iCounter] = Double.parseDouble(sParams[1]);
            K[iCounter] = Double.parseDouble(sParams[2]);
         }catch(Exception ex){
             System.err.println("Error in setMeanAmplitudeAndEpoch: " + iCounter + " : " + sParams[0]);
         }
    }   
    
    /**
     * Skips work when the step is unchanged and an array exists. A change of diffHours or year
     * alone does not trigger a recompute here.
     */
    public synchronized void makeTidalArray(int _iTimeSteps, String[] names, double[] constituentAmplitudes, double[] equilibriumArguments, double[] nodeFactors, double diffHours){
        if((iTimeStepsInMinutes == _iTimeSteps) && (tidalArray != null)){
            return;
        }
        
        iTimeStepsInMinutes = _iTimeSteps;
        
        makeTidalArray(names, constituentAmplitudes, equilibriumArguments, nodeFactors, diffHours);
    }
    
    public synchronized void makeTidalArray(String[] names, double[] constituentAmplitudes, double[] equilibriumArguments, double[] nodeFactors, double diffHours){  
        //maak een tidal array aan van de tijden die nodig zijn en waar uit de
        //startwaarde voor verdere berekeningen gehaald kan worden
        
        //maak een TideTimes object aan in deze Location
        tt = new TideTimes();
        
        // Example: a 24 h range, 6 h extra and a 10 min step give 144 kept slots, a 36 h large
        // range of 216 slots, and a kept slice starting at slot 36.
        int iArrayRange = (int)((DataContainer.getInstance().iTimeRangeHrs * 60.) / iTimeStepsInMinutes);
        
        //als timeExtraForCalculations gebruikt wordt moet ieder range vergroot worden met
        //timeExtraForCalculations * 2
        int iLargeTimeRange = DataContainer.getInstance().iTimeRangeHrs + (DataContainer.getInstance().timeExtraForCalculations * 2);
        
        int iLargeArrayRange = (iLargeTimeRange * 60) / iTimeStepsInMinutes;
        
        double[] largeTidalArray = new double[iLargeArrayRange];
        double[] largeDerivateTidalArray = new double[iLargeArrayRange];
        
        tidalArray = new double[iArrayRange];
        //tidalderivateArray heeft dezelfde range als de tidalArray
        tidalDerivateArray = new double[iArrayRange];
                        
        for(int lus=0;lus<iLargeArrayRange;lus++){
            //elk array item is steeds een tijd onder elkaar liggend, dus omrekenen naar hoofd array range
            
            //maak de tijd van het TideTimes object
            double dLoopTimeHrsFromCurrentTime = (lus * (iTimeStepsInMinutes / 60.));
            
            //getTimeZoneOffsetFromGMT = GMT+x in de Tidal XML
            //PCtimeFromEpoch = offset van de tijdzone van de PC t.o.v. GMT in milliseconden
            long PCtimeFromEpoch = TimeZone.getDefault().getOffset(new Date().getTime());
            // Fractional hours, so a PC offset of +5:30 counts as 5.5. The offset is
            // the one in effect now, not at the computed slot.
            double offsetPCFromGMT = PCtimeFromEpoch / (60. * 60 * 1000);
            
            // diffHours is moved from PC time to the station zone, and the slot starts
            // timeExtraForCalculations hours early.
            double dLoopTimeInHrs = diffHours - offsetPCFromGMT + getTimeZoneOffsetFromGMT() - DataContainer.getInstance().timeExtraForCalculations + (dLoopTimeHrsFromCurrentTime);           
            
            double currentValue1 = TideFunctions.getTide(dH0, H, nodeFactors, constituentAmplitudes, equilibriumArguments, K, dLoopTimeInHrs);
            double currentValue2 = TideFunctions.getTideDerivate(H, nodeFactors, constituentAmplitudes, equilibriumArguments, K, dLoopTimeInHrs);
            
            if(currentValue1 < lowestValue){
                lowestValue = currentValue1;
            }
            if(currentValue1 > highestValue){
                highestValue = currentValue1;
            }
            
            //test tide times
            tt.checkAndAddValue(dLoopTimeHrsFromCurrentTime, currentValue1, currentValue2);
            
            largeTidalArray[lus] = currentValue1;
            largeDerivateTidalArray[lus] = currentValue2;
        }
        
        //verwijder fake highs en lows
        tt.eraseFakeTides(0., iLargeTimeRange);        
        
        for(int lus=0;lus<iArrayRange;lus++){
            //vergroot ook met timeExtraForCalculations gebruikt wordt
            int indexLargeArray = lus + DataContainer.getInstance().timeExtraForCalculations * 60 / iTimeStepsInMinutes;
            
            tidalArray[lus] = largeTidalArray[indexLargeArray];            
            tidalDerivateArray[lus] = largeDerivateTidalArray[indexLargeArray];
        }
        
        //bereken de array voor timeofhigh en timeoflow
        makeTimeOfTideArray(iArrayRange);
    }
    
    /**
     * Each slot holds hours (-6..6) relative to a nearby low or high, and a value of ±6 means none
     * is close. The slot at tide time + i hours gets i, spread over ±0.51 h. With a 10 min step,
     * hourSteps is 6, so each offset covers about 7 slots.
     */
    private synchronized void makeTimeOfTideArray(int iArrayRange) {
        timeOfHighTideArray = new int[iArrayRange];
        timeOfLowTideArray = new int[iArrayRange];
        
        //initialise arrays
        for(int i=0;i<iArrayRange;i++){
            timeOfHighTideArray[i] = 6;
            timeOfLowTideArray[i] = -6;
        }
        //bepaal begin- en eindtijd en verhouding
        long startTimeMilliseconds = DataContainer.getInstance().calendarStartOfSelectedDay.getTimeInMillis() - (DataContainer.getInstance().timeExtraForCalculations*2*60*60*1000);//nodig voor timeExtraForCalculations
        double hourSteps = 60. / iTimeStepsInMinutes;
        
        for(TideTimesObject tto : tt.getTideTimes()){
                        
            long endTimeMilliseconds = tto.getCalendar().getTimeInMillis();
            
            double dDiffMilliseconds = endTimeMilliseconds - startTimeMilliseconds;
            //now in hours
            double timeDiffHrs = (dDiffMilliseconds / 1000.)/60./60.;

            double timeStartArray = timeDiffHrs - tto.dTime;
            double timeInArray = tto.dTime - timeStartArray;
                     
            //clear a range around the highlow around time
            if(tto.iType == -1){
                //low -6 ~ 6
                for(int i=-6; i<=6; i++){
                    double indexInArray = hourSteps * (timeInArray + i);

                    // The cast truncates toward zero. endIndex is exclusive and clamped to
                    // iArrayRange, so the last slot can be filled as well.
                    int startIndex = (int)(indexInArray - (hourSteps * 0.51));
                    int endIndex = (int)(indexInArray + (hourSteps * 0.51));
                                        
                    if(startIndex < 0){startIndex = 0;}
                    if(endIndex > iArrayRange){endIndex = iArrayRange;}
                                        
                    if(startIndex < endIndex){
                        for(int index=startIndex; index<endIndex; index++){
                            // Non-negative offsets always overwrite. A negative one only
                            // overwrites when it passes the test against the stored value.
                            if((i >= 0) || (i >= -1 * Math.abs(timeOfLowTideArray[index]))){
                                timeOfLowTideArray[index] = i;
                            }
                        }                        
                    }
                }
            }else if(tto.iType == 1){
                //high -6 ~ 6
                for(int i=-6; i<=6; i++){
                    double indexInArray = hourSteps * (timeInArray + i);

                    int startIndex = (int)(indexInArray - (hourSteps * 0.51));
                    int endIndex = (int)(indexInArray + (hourSteps * 0.51));
                                        
                    if(startIndex < 0){startIndex = 0;}
                    if(endIndex > iArrayRange){endIndex = iArrayRange;}
                                        
                    if(startIndex < endIndex){
                        for(int index=startIndex; index<endIndex; index++){
                            if((i >= 0) || (i >= -1 * timeOfHighTideArray[index])){
                                timeOfHighTideArray[index] = i;
                            }
                        }                        
                    }
                }
            }
        }
    }
    
    private void doNFEHandling(NumberFormatException nfe){
        System.err.println("NumberFormatException" + sLocationName + " " + nfe.toString());
    }
    
}
