/*
 * Reads a tide-constant text file and builds the tide curve of each location in it for the
 * selected year. The file holds marked sections in a fixed order: constituent count, names and
 * speeds, starting year, per-year equilibrium arguments and node factors, then location blocks.
 * loadTidalDataFile walks the file with a line-driven state machine in which each state either
 * searches for a marker or reads a value a set number of lines after it. The table values fill the
 * shared arrays names, a, Vo_u and f, and locations that pass the area, reference and duplicate
 * checks go into vTidalLocations and are linked back to matching current reference locations. The
 * MakeTidalArray methods then hand each location the Vo_u and f rows for the time slider's year,
 * so a load must finish first.
 */
package com.ralnemex.netwerk.service.stroming3.tide;

import com.ralnemex.netwerk.gui.DlgProgress;
import com.ralnemex.netwerk.service.stroming3.current.CurrentReferenceLocation;
import com.ralnemex.netwerk.service.stroming3.data.DataContainer;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class TidalData{
    private static TidalData _instance;
    
    //data to be loaded:
    public int nrConstituents;
    public int nrYears;
    /**
     * Replaced by the starting year read from the file; year indexes into Vo_u and f are the
     * calendar year minus this value.
     */
    public int baseYear;
    /**
     * Constituent names in file order; a name's position is the constituent index used by a, by
     * the second index of Vo_u and f, and by each location's amplitude rows.
     */
    public String[] names;
    /**
     * Speed per constituent, taken from the second token of each row in the constituent speeds
     * section.
     */
    public double[] a;
    /**
     * Equilibrium arguments indexed [year - baseYear][constituent]; the file lists them per
     * constituent, so each constituent's block fills one column across all years.
     */
    public double[][] Vo_u;
    /**
     * Node factors, laid out like Vo_u as [year - baseYear][constituent].
     */
    public double[][] f;
    
    /**
     * Locations accepted by every load on this instance, in load order; a location's position here
     * is the second element stored in CurrentReferenceLocation.iIndexInTidalData.
     */
    private ArrayList<TidalLocation> vTidalLocations;
    /**
     * Set when a load finishes without an exception; getTidalLocations returns null until then.
     */
    private boolean loadingDone = false;
    
    public TidalData(){
        vTidalLocations = new ArrayList<TidalLocation>();
        
        nrConstituents = 0;
        nrYears = 0;
        baseYear = 1970;
    }

        
    /**
     * Builds one location's arrays for the time slider's year and passes the time step, so
     * TidalLocation skips the work when the step is unchanged and its array exists. With baseYear
     * 1970 and slider year 2000 the year index is 30, which must stay below nrYears.
     */
    void MakeTidalArrayForLocation(TidalLocation tl, int iTimeSteps){
        int iCurrentYear = DataContainer.getInstance().calendarTimeSlider.get(Calendar.YEAR);
        int iYearIndex = iCurrentYear - baseYear;
                
        tl.makeTidalArray(iTimeSteps, names, a, Vo_u[iYearIndex], f[iYearIndex], DataContainer.getInstance().dDiffInHoursFromStartYear);
    }
    
    public void MakeTidalArrayForAllLocations(){
        MakeTidalArrayForAllLocations(null);
    }
    
    /**
     * Rebuilds every accepted location through the overload that takes no time step, so an
     * existing array is recomputed too; the optional dialog is updated once per location.
     */
    public void MakeTidalArrayForAllLocations(DlgProgress dp){
        int iCurrentYear = DataContainer.getInstance().calendarTimeSlider.get(Calendar.YEAR);
        int iYearIndex = iCurrentYear - baseYear;
        
        Iterator it;
        long startTime = System.currentTimeMillis();
        for(it = vTidalLocations.iterator();it.hasNext();){
            TidalLocation tl = (TidalLocation) it.next();
            
            long currentTime = System.currentTimeMillis();
            if((currentTime - startTime) > 1000){
                startTime = currentTime;
            }
            tl.makeTidalArray(names, a, Vo_u[iYearIndex], f[iYearIndex], DataContainer.getInstance().dDiffInHoursFromStartYear);
            
            if(dp != null){
                dp.update();
            }
        }       
    }
    
    /**
     * Appends one file's accepted locations to vTidalLocations and returns the same
     * vLoadedLocationNames list it was given, with the new names added, so passing it to later
     * loads skips names already taken. iArrayListPos becomes the first index stored in each linked
     * current reference location. Number parse errors in the header and tables are not caught
     * here; the finally block still closes the stream.
     */
    public ArrayList<String> loadTidalDataFile(File file, int iArrayListPos, ArrayList<String> vLoadedLocationNames) throws IOException{
        long startTime = 0;
        long endTime = 0;
        
        // Current reference locations matched to the location being read; filled in state 16 and
        // used in state 19 once that location's rows are complete.
        ArrayList<CurrentReferenceLocation> vCrl = new ArrayList<CurrentReferenceLocation>();
        
        startTime = System.currentTimeMillis();
        
        FileInputStream fstream = new FileInputStream(file);
        // Get the object of DataInputStream
        DataInputStream in = new DataInputStream(fstream);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        try{
        String strLine;
        int iState = 1;
        // Counts only lines read by the outer loop; lines taken by the inner do-while loops are
        // not counted, which holds because every iLine2WaitFor is set from this same count.
        int iLineCount = 0;
        int iLine2WaitFor = 1;
        
        // Location under construction; replaced by a new instance whenever a block is rejected or
        // completed.
        TidalLocation tlTemp = new TidalLocation();
        
        String sSearchString = "";
        
        while((strLine = br.readLine())!=null){
            iLineCount++;
            
            switch(iState){
                case 1:
                    //Read number of constituents
                    sSearchString = "# Number of constituents";                    
                    // Markers are found by case-insensitive substring match, so other text on the
                    // marker line does not matter.
                    if(strLine.toLowerCase().contains(sSearchString.toLowerCase())){
                        iLine2WaitFor = iLineCount + 1;
                        iState = 2;
                    }
                    break;
                case 2:
                    //Read number of constituents
                    if(iLineCount == iLine2WaitFor){
                         // Sizes names and a to this count, which also sets the number of speed
                         // rows, table blocks and amplitude rows expected later.
                         initConstituents( Integer.parseInt(strLine) );
                         iState = 3;
                    }
                    break;
                case 3:
                    //Read constituent speeds  (number of data rows = nrConstituents)
                    sSearchString = "# Constituent speeds";                    
                    if(strLine.toLowerCase().contains(sSearchString.toLowerCase())){
                        iLine2WaitFor = iLineCount + 1;
                        iState = 4;
                    }
                    break;
                case 4:
                    //Read constituent speeds  (number of data rows = nrConstituents)
                    if(iLineCount == iLine2WaitFor){
                        // Comment lines right after the marker move the expected line forward by
                        // one, so the first non-comment line starts the table.
                        if(strLine.contains("#")){
                            iLine2WaitFor++;
                            break;
                        }
                        
                        boolean bEnd = false;
                        int iCounter = 0;
                        // Each row adds one name and speed. The break leaves the do-while before
                        // its condition reads again, so no extra line is consumed, and the '#'
                        // line that ends the rows is not checked again by state 6.
                        do{
                            if(strLine.contains("#")){
                                bEnd = true;
                                iState = 6;
                                break;
                            }else{
                                addConstituentSpeed(strLine,iCounter);
                                iCounter++;                    
                            }
                        }while( ((strLine = br.readLine())!=null) && (bEnd == false));                        
                    }
                    break;
                case 5:
                    break;
                case 6:
                    //Read starting year
                    sSearchString = "# Starting year";                    
                    if(strLine.toLowerCase().contains(sSearchString.toLowerCase())){
                        iLine2WaitFor = iLineCount + 1;
                        iState = 7;
                    }
                    
                    break;
                
                case 7:
                    //get starting year                    
                    if(iLineCount == iLine2WaitFor){
                         baseYear = Integer.parseInt(strLine);
                         iState = 8;
                    }
                    
                    break;
                    
                case 8:
                    sSearchString = "# The following table gives equilibrium arguments";                    
                    if(strLine.toLowerCase().contains(sSearchString.toLowerCase())){
                        iState = 9;
                    }
                    
                    break;
                case 9:
                    //Read number of years
                    if(strLine.contains("#")){
                        break;
                    }else{
                        initEquilibriumArguments(Integer.parseInt(strLine));
                        
                        iLine2WaitFor=iLineCount + 2;
                        iState = 10;
                    }
                    
                    break;
                case 10:
                    //Read and store equilibrium arguments
                    if(iLineCount == iLine2WaitFor){
                        // Lines are grouped per constituent: a line containing the next
                        // constituent's name closes the current block, lines containing the
                        // current name are dropped as headers, and *END* closes the last block.
                        // With names M2 and S2, the lines M2, 1 2, 3, S2, 4 5, 6, *END* store 1 2
                        // 3 for M2 and 4 5 6 for S2. Names match as substrings, and the iCounter +
                        // 1 guard keeps names from being indexed past its end.
                        StringBuffer tempBuffer = new StringBuffer();
                        
                        boolean bEnd = false;
                        int iCounter = 0;
                        do{
                            if(strLine.contains("*END*")){
                                //store last time
                                setEquilibriumArguments(iCounter,tempBuffer.toString().trim());                                
                                bEnd = true;
                                iState = 11;
                                break;
                            }else if( ((iCounter + 1) != nrConstituents) && (strLine.contains(names[iCounter + 1])) ){
                                //store first and next
                                setEquilibriumArguments(iCounter,tempBuffer.toString().trim());                                
                                tempBuffer = new StringBuffer();
                                iCounter++;
                            }else{
                                //else add to tempbuffer
                                if(strLine.contains(names[iCounter]) == false){
                                    tempBuffer.append(strLine + " ");
                                }
                            }
                        }while( ((strLine = br.readLine())!=null) && (bEnd == false));
                    }
                    break;
                case 11:
                    //search node factors
                    sSearchString = "# Now come the node factors";
                    if(strLine.toLowerCase().contains(sSearchString.toLowerCase())){
                        iLine2WaitFor=iLineCount + 1;
                        iState = 12;
                    }
                    break;
                case 12:
                    //Read and store node factors
                    if(iLineCount == iLine2WaitFor){
                        // Same block grouping as the equilibrium table, filling f instead of Vo_u,
                        // after skipping comment lines as state 4 does.
                        if(strLine.contains("#")){
                            iLine2WaitFor++;
                            break;
                        }
                        
                        StringBuffer tempBuffer = new StringBuffer();
                        
                        boolean bEnd = false;
                        int iCounter = 0;
                        do{
                            if(strLine.contains("*END*")){
                                //store last time                                
                                setNodeFactors(iCounter, tempBuffer);
                                bEnd = true;
                                iState = 14;
                                break;
                            }else if( ((iCounter + 1) != nrConstituents) && (strLine.contains(names[iCounter + 1])) ){
                                //store first and next                                
                                setNodeFactors(iCounter, tempBuffer);
                                tempBuffer = new StringBuffer();
                                iCounter++;
                            }else{
                                //else add to tempbuffer
                                if(strLine.contains(names[iCounter]) == false){
                                    tempBuffer.append(strLine + " ");
                                }
                            }
                        }while( ((strLine = br.readLine())!=null) && (bEnd == false));
                    }
                    break;
                case 13:
                    break;
                case 14:
                    //search location
                    sSearchString = "#";
                    // Any line containing '#' starts a location header; lines before it, including
                    // the rows of a rejected location, are passed over.
                    if(strLine.toLowerCase().contains(sSearchString.toLowerCase())){
                        iLine2WaitFor=iLineCount + 1;
                        
                        iState = 15;                        
                    }
                    
                    break;
                case 15:
                    //read header lines up to the location name
                    tlTemp.addRawInfo(strLine);
                    
                    // Header lines start with '#'; the first line that does not is the location
                    // name, handled by falling through to state 16 with that same line. An empty
                    // line here throws StringIndexOutOfBoundsException from charAt.
                    if(strLine.charAt(0) != '#'){
                        iState = 16;
                    }else{
                        break;
                    }
                    //fall through: this line holds the location name
                case 16:
                    
                    // The position comes from the !longitude: and !latitude: header lines parsed
                    // in addRawInfo; a header without them leaves the 0,0 set by the TidalLocation
                    // constructor.
                    if(!IsLocationInArea(tlTemp)){
                        tlTemp = new TidalLocation();
                        iLine2WaitFor=iLineCount + 1;
                        iState = 14;
                        break;
                    }
                    
                    //check if in location list
                    vCrl = getCurrentReferenceLocationArrayList(strLine);                    
                    // With onlyTidal4AllCurrentLocations set, only locations named by at least one
                    // current reference location are kept.
                    if(vCrl.size() <= 0 && DataContainer.getInstance().onlyTidal4AllCurrentLocations){
                        tlTemp = new TidalLocation();
                        iLine2WaitFor=iLineCount + 1;
                        iState = 14;
                        break;
                    }
                    
                    // Text before the first comma is the name and the second field is the country;
                    // any further fields are ignored.
                    String[] sSplit = strLine.split(",");
                    tlTemp.setLocationName(sSplit[0]);
                    if(sSplit.length > 1){
                        tlTemp.setLocationCountry(sSplit[1].trim());
                    }
                    
                    //skip locations whose name was already loaded
                    boolean bFound = false;
                    String sCompareString = tlTemp.sLocationName;
                    // Scans the loaded names from newest to oldest. replaceChars swaps one
                    // character for one, so the length check made before normalising still holds
                    // afterwards; a name with ï and the same name with i both have equal length
                    // and match. sCompareString is normalised only when an equal-length name is
                    // compared, so the name added below may be raw or normalised.
                    for(int i=vLoadedLocationNames.size()-1;(i>=0) && (bFound == false);i--){                        
                        String sLoadedLocationName = vLoadedLocationNames.get(i);
                        if(sCompareString.length() == sLoadedLocationName.length()){                                
                            
                            sCompareString = replaceChars(sCompareString);
                            sLoadedLocationName = replaceChars(sLoadedLocationName);
                            
                            if(sLoadedLocationName.equalsIgnoreCase(sCompareString)){
                                bFound = true;
                                i = -1;
                            }                            
                        }
                    }
                    if(bFound == false){
                        vLoadedLocationNames.add(sCompareString);                    
                        
                        iState = 17;
                    }else{
                        tlTemp = new TidalLocation();
                        iLine2WaitFor=iLineCount + 1;
                        iState = 14;
                    }
                    
                    break;
                case 17:
                    //Read meridian
                    tlTemp.setTimeMeridian(strLine);
                    
                    iState = 18;                    
                    break;
                case 18:
                    //Read average height 
                    String[] sSeparate = getSeparatedStrings(strLine," ","\t");
                    tlTemp.setAverageHeight(sSeparate[0]);
                                        
                    iState = 19;                    
                    break;
                case 19:
                    // The current line is the first amplitude row; each row gives name, amplitude
                    // and epoch, one row per constituent in file order.
                    boolean bEnd = false;
                    int iCounter = 0;
                    tlTemp.initMeanAmplitudeAndEpoch(nrConstituents);
                    
                    do{
                        String[] sParams = getSeparatedStrings(strLine," ","\t");
                        tlTemp.setMeanAmplitudeAndEpoch(sParams, iCounter);
                        
                        // After the last row the location is stored and each matched current
                        // reference location gets {iArrayListPos, index in vTidalLocations}; the
                        // break leaves the loop without reading ahead.
                        if(iCounter == nrConstituents - 1){
                            //add tlTemp to vTidalLocations
                            vTidalLocations.add(tlTemp);                            
                            
                            if(vCrl.size() > 0){
                                Iterator it;
                                for(it = vCrl.iterator();it.hasNext();){
                                    //add references back to currentlocations
                                    CurrentReferenceLocation crl = (CurrentReferenceLocation)it.next();
                                    crl.iIndexInTidalData = new int[]{iArrayListPos,vTidalLocations.size()-1};
                                }
                            }
                            
                            //setting up new TidalLocation
                            tlTemp = new TidalLocation();
                            
                            iLine2WaitFor=iLineCount + 1;
                            
                            iState = 14;
                            
                            break;
                        }
                        
                        iCounter++;
                    }while( ((strLine = br.readLine())!=null) && (bEnd == false));
                    break;
                default:
                    break;
            }
            
        }
        
        }finally{
        //Close the input stream
        in.close();
        }
        
        endTime = System.currentTimeMillis();
       
        //set data loaded
        loadingDone = true;
        
        return vLoadedLocationNames;
    }   
      
    /**
     * Replaces any arrays left by an earlier load on this instance.
     */
    private void initConstituents(int iNr){
        nrConstituents = iNr;
            
        names = new String[nrConstituents];
        a = new double[nrConstituents];
    }
    
    /**
     * Must run after initConstituents, because the second dimension uses nrConstituents.
     */
    private void initEquilibriumArguments(int iNr){
        nrYears = iNr;            
        Vo_u = new double[nrYears][nrConstituents];
        f = new double[nrYears][nrConstituents];
    }
    
    private void addConstituentSpeed(String strLine, int iCounter){                                        
        String[] sSplit = getSeparatedStrings(strLine, " ", "\t");
            
        names[iCounter] = sSplit[0];
        a[iCounter] = Double.parseDouble(sSplit[1]);    
    }
    
    /**
     * Writes one constituent's column for every year; the text must hold at least nrYears numbers,
     * otherwise the index or parse exception propagates to the loader.
     */
    private void setEquilibriumArguments(int iCounter, String _s){
        String[] sSplit = getSeparatedStrings(_s, " ", "\t");
            
            
        for(int iLoop = 0; iLoop < nrYears; iLoop++){
            Vo_u[iLoop][iCounter] = Double.parseDouble(sSplit[iLoop]);
        }
    }
    
    private void setNodeFactors(int iCounter, StringBuffer tempBuffer){
        String[] sSplit = getSeparatedStrings(tempBuffer.toString(), " ", "\t");
            
            
        for(int iLoop = 0; iLoop < nrYears; iLoop++){
            f[iLoop][iCounter] = Double.parseDouble(sSplit[iLoop]);
        }
    }
    
    /**
     * Tokenises on spaces and tabs by joining non-blank pieces with ':' and splitting again. For
     * M2, two spaces, 28.98, a tab and x, the space split keeps M2 and 28.98<tab>x, the tab split
     * gives M2:28.98 and x:, and the joined M2:28.98:x:: becomes M2:28.98:x:, which splits into
     * M2, 28.98, x. A blank line yields one empty token, and a ':' inside a token splits it as
     * well.
     */
    private String[] getSeparatedStrings(String _s, String sSeparator1, String sSeparator2){        
        //eerst alleen replace spaties
        String[] vals1 = _s.split(sSeparator1);
        
        StringBuilder sb = new StringBuilder();
        for(String s : vals1){        
            if(s.trim().length() > 0){
                sb.append(s).append(":");
            }
        }
        
        //dan separate
        String[] vals2 = sb.toString().split(sSeparator2);
        
        sb = new StringBuilder();
        for(String s : vals2){
            if(s.trim().length() > 0){
                sb.append(s).append(":");
            }
        }
        
        String sTemp = sb.toString().replace("::", ":");        
        
        String[] sReturn = sTemp.trim().split(":");        
        
        return sReturn;
    }    
    
    /**
     * Returns the list itself once loadingDone is set, so callers see later loads appended to it.
     */
    public synchronized ArrayList<TidalLocation> getTidalLocations(){
        if(loadingDone){
            return vTidalLocations;
        }
        
        return null;
    }
    
    /**
     * Collects the current reference locations whose tideReferenceName occurs in the line,
     * ignoring case; entries with an empty reference name are reported on stderr and skipped.
     */
    private synchronized ArrayList<CurrentReferenceLocation> getCurrentReferenceLocationArrayList(String strLine){
        ArrayList<CurrentReferenceLocation> returnCrl = new ArrayList<CurrentReferenceLocation>();
        
        Iterator it;
        for(it = DataContainer.getInstance().getCurrentReferenceLocations().iterator(); it.hasNext();){
             CurrentReferenceLocation crl = (CurrentReferenceLocation) it.next();

            if(crl.tideReferenceName.equalsIgnoreCase("")){
                System.err.println("No Tide Reference in Current XML");
                continue;
            }

            if(strLine.toLowerCase().contains(crl.tideReferenceName.toLowerCase())){
                //put reference to ArrayList in crl
                returnCrl.add(crl);
            }
        }
        
        return returnCrl;
    }
    
    private boolean IsLocationInArea(TidalLocation tlTemp){
        // Bounds are strict: upper-left gives the minimum longitude and maximum latitude,
        // lower-right the maximum longitude and minimum latitude, so a point exactly on an edge is
        // rejected.
        if( tlTemp.dLon > DataContainer.getInstance().GetUpperLeftArea().getLon() && tlTemp.dLon < DataContainer.getInstance().GetLowerRightArea().getLon() &&
            tlTemp.dLat > DataContainer.getInstance().GetLowerRightArea().getLat() && tlTemp.dLat < DataContainer.getInstance().GetUpperLeftArea().getLat()){
            return true;
        }        
        
        return false;
    }

    /**
     * Maps lower-case vowels with diaeresis, acute or grave accents to plain letters, one
     * character each, so the length stays the same; upper-case accented letters are left
     * unchanged.
     */
    private String replaceChars(String sCompareString) {
        sCompareString = sCompareString.replace('ü', 'u');
        sCompareString = sCompareString.replace('ï', 'i');
        sCompareString = sCompareString.replace('ö', 'o');
        sCompareString = sCompareString.replace('ë', 'e');
        sCompareString = sCompareString.replace('ä', 'a');
        sCompareString = sCompareString.replace('ÿ', 'y');
        
        sCompareString = sCompareString.replace('ú', 'u');
        sCompareString = sCompareString.replace('í', 'i');
        sCompareString = sCompareString.replace('ó', 'o');
        sCompareString = sCompareString.replace('é', 'e');
        sCompareString = sCompareString.replace('á', 'a');
        sCompareString = sCompareString.replace('ý', 'y');
        
        sCompareString = sCompareString.replace('ù', 'u');
        sCompareString = sCompareString.replace('ì', 'i');
        sCompareString = sCompareString.replace('ò', 'o');
        sCompareString = sCompareString.replace('è', 'e');
        sCompareString = sCompareString.replace('à', 'a');
        return sCompareString;
    }

    /**
     * True when both trimmed strings have equal length and at each position the first string holds
     * c or the same character as the second. For c '?', A?B matches AxB, while a '?' in the second
     * string matches only a '?' in the first.
     */
    private boolean equalsIgnoringChar(String sCompareString, String sLoadedLocationName, char c) {
        sCompareString = sCompareString.trim();
        sLoadedLocationName = sLoadedLocationName.trim();
        
        if( sCompareString.length() != sLoadedLocationName.length()) {
            return false;
        }
        
        for(int j=0;j<sCompareString.length();j++){
            //afwijkend teken in string?
            if( (sCompareString.charAt(j) != c) && (sCompareString.charAt(j) != sLoadedLocationName.charAt(j))){
                return false;
            }
        }
        
        return true;
    }
}
