/*
 * Holds one boat's polar table, identifying text fields and display toggles, and turns wind
 * readings passed to it into a value looked up in that table. The table has seven rows, for wind
 * speeds 6, 8, 10, 12, 14, 16 and 20, and columns at fixed angles from 52 to 150 plus two columns
 * without a fixed angle. fromString fills the text and number fields by cutting a fixed-width line
 * at hard-coded character offsets; toXml saves those fields and the toggles to
 * ServiceImpl.POLAR_FILE, and fromXml reads them back into a new object. At run time
 * getNearestPolarPoint adds each reading to two rolling buffers and averages the last 15. It snaps
 * the averaged speed to a table row and the averaged angle to a column, then returns 3600 divided
 * by the matching cell. The two buffers are the only state that changes during a calculation, and
 * they are never saved.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Extends java.awt.Component, but within this class only setName is used from it, to label the
 * object after fromString.
 */
public class PolarObject extends Component {

	/**
	 * Column codes for the two columns that have no fixed angle: getClosestDirection returns them
	 * and getOptimalPolarPoint compares against them. Their values, 3 and 2, differ from every
	 * angle code from 52 to 150, so the int comparisons never mix them up.
	 */
	private static int VMG_DIR = 3;
	private static int RUNVMG_DIR = 2;

	/**
	 * Identifying text fields, each starting empty. fromString fills them from trimmed fixed-width
	 * slices, fromXml from same-named elements, and the setters as given.
	 */
	private String sailNumber = "";
	private String shipname = "";
	private String type = "";
	private String builder = "";
	private String designer = "";
	private String year = "";
	private String owner = "";
	private String crew = "";
	private String datummeetbrief = "";
	private String tijdmeetbrief = "";
	private String lengteoverall = "";
	private String lengtewaterlijn = "";
	private String diepgang = "";
	private String maxbreedte = "";
	private String gewicht = "";
	private String rating = "";
	
	/**
	 * The tws_ua row, with one value per table wind speed. Besides being stored and saved like any
	 * cell, getBeatAngle returns it, and getClosestDirection uses it to place the lower edge of
	 * the 52 column for that speed.
	 */
	private double tws_ua_6kt = 0;
	private double tws_ua_8kt = 0;
	private double tws_ua_10kt = 0;
	private double tws_ua_12kt = 0;
	private double tws_ua_14kt = 0;
	private double tws_ua_16kt = 0;
	private double tws_ua_20kt = 0;
	
	/**
	 * The tws_vmg row holds the cells used when getClosestDirection returns VMG_DIR, that is, for
	 * averaged angles below the lower edge of the 52 column.
	 */
	private double tws_vmg_6kt = 0;
	private double tws_vmg_8kt = 0;
	private double tws_vmg_10kt = 0;
	private double tws_vmg_12kt = 0;
	private double tws_vmg_14kt = 0;
	private double tws_vmg_16kt = 0;
	private double tws_vmg_20kt = 0;
	
	/**
	 * Fixed-angle columns 52 to 150, each with seven wind speeds; getOptimalPolarPoint picks a
	 * cell by column code and table speed. Every cell starts at 0 until a load fills it, so a
	 * lookup before loading yields 0 and getNearestPolarPoint then returns positive infinity.
	 */
	private double tws_52_6kt = 0;
	private double tws_52_8kt = 0;
	private double tws_52_10kt = 0;
	private double tws_52_12kt = 0;
	private double tws_52_14kt = 0;
	private double tws_52_16kt = 0;
	private double tws_52_20kt = 0;
	
	private double tws_60_6kt = 0;
	private double tws_60_8kt = 0;
	private double tws_60_10kt = 0;
	private double tws_60_12kt = 0;
	private double tws_60_14kt = 0;
	private double tws_60_16kt = 0;
	private double tws_60_20kt = 0;
	
	private double tws_75_6kt = 0;
	private double tws_75_8kt = 0;
	private double tws_75_10kt = 0;
	private double tws_75_12kt = 0;
	private double tws_75_14kt = 0;
	private double tws_75_16kt = 0;
	private double tws_75_20kt = 0;
	
	private double tws_90_6kt = 0;
	private double tws_90_8kt = 0;
	private double tws_90_10kt = 0;
	private double tws_90_12kt = 0;
	private double tws_90_14kt = 0;
	private double tws_90_16kt = 0;
	private double tws_90_20kt = 0;
	
	private double tws_110_6kt = 0;
	private double tws_110_8kt = 0;
	private double tws_110_10kt = 0;
	private double tws_110_12kt = 0;
	private double tws_110_14kt = 0;
	private double tws_110_16kt = 0;
	private double tws_110_20kt = 0;
	
	private double tws_120_6kt = 0;
	private double tws_120_8kt = 0;
	private double tws_120_10kt = 0;
	private double tws_120_12kt = 0;
	private double tws_120_14kt = 0;
	private double tws_120_16kt = 0;
	private double tws_120_20kt = 0;
	
	private double tws_135_6kt = 0;
	private double tws_135_8kt = 0;
	private double tws_135_10kt = 0;
	private double tws_135_12kt = 0;
	private double tws_135_14kt = 0;
	private double tws_135_16kt = 0;
	private double tws_135_20kt = 0;
	
	private double tws_150_6kt = 0;
	private double tws_150_8kt = 0;
	private double tws_150_10kt = 0;
	private double tws_150_12kt = 0;
	private double tws_150_14kt = 0;
	private double tws_150_16kt = 0;
	private double tws_150_20kt = 0;
	
	/**
	 * Cells used for RUNVMG_DIR, that is, for every averaged angle of 157.5 and above.
	 */
	private double tws_run_vmg_6kt = 0;
	private double tws_run_vmg_8kt = 0;
	private double tws_run_vmg_10kt = 0;
	private double tws_run_vmg_12kt = 0;
	private double tws_run_vmg_14kt = 0;
	private double tws_run_vmg_16kt = 0;
	private double tws_run_vmg_20kt = 0;
	
	/**
	 * Sail text fields, read from the last four slices of the fixed-width line and saved and
	 * loaded like the other text fields.
	 */
	private String grootzijl = "";
	private String genua = "";
	private String spinaker = "";
	private String genaker = "";
	
	
	//gui fields
	private boolean cb06enabled = true;
	/**
	 * Display toggles, all on by default. fromString leaves them untouched, toXml and fromXml
	 * carry them, and none of the calculations in this class reads them.
	 */
	private boolean cb08enabled = true;
	private boolean cb10enabled = true;
	private boolean cb12enabled = true;
	private boolean cb14enabled = true;
	private boolean cb16enabled = true;
	private boolean cb20enabled = true;
	private boolean cbinfoenabled = true;
	private boolean cboverlayenabled = true;
	
	
	
	// recent wind readings, averaged over the last BUFFER_SIZE values
	private ArrayList<Double> windSpeeds = new ArrayList<Double>();
	/**
	 * Directions are stored after mirroring, so each entry lies in 0..180 when the input lies in
	 * 0..360. Both lists grow by one on every getNearestPolarPoint call and are trimmed, oldest
	 * first, only when averaged.
	 */
	private ArrayList<Double> windDirections = new ArrayList<Double>();
	
	/**
	 * With 15 readings, one outlier moves the average by a fifteenth of its distance from the
	 * rest: fourteen readings of 10 and one of 25 average to 165 / 15 = 11.
	 */
	private static final int BUFFER_SIZE = 15;
	
	// cursorposities vergelijken
	private static final int begin_sailNumber = 21;
	/**
	 * Each field of the fixed-width line is the half-open slice from begin up to, but not
	 * including, einde, so sailNumber is the 8 characters at indices 21 through 28.
	 */
	private static final int einde_sailNumber = 29;
	private static final int begin_name = 29;
	private static final int einde_name = 53;
	private static final int begin_type = 53;
	private static final int einde_type = 71;
	private static final int begin_builder = 71;
	private static final int einde_builder = 89;
	private static final int begin_designer = 89;
	private static final int einde_designer = 107;
	private static final int begin_year = 107;
	private static final int einde_year = 112;
	
	/**
	 * Characters 112 to 147 belong to no field and are skipped, as are other gaps such as 184 to
	 * 266, 326 to 339 and 346 to 617.
	 */
	private static final int begin_owner = 148;
	private static final int einde_owner = 184;
	
	private static final int begin_crew = 267;
	private static final int einde_crew = 272;
	
	private static final int begin_datummeetbrief = 272;
	private static final int einde_datummeetbrief = 282;
	
	/**
	 * Starts one past einde_datummeetbrief, so the single character at index 282 is skipped.
	 */
	private static final int begin_tijdmeetbrief = 283;
	private static final int einde_tijdmeetbrief = 291;
	
	private static final int begin_lengteoverall = 292;
	private static final int einde_lengteoverall = 299;
	
	private static final int begin_lengtewaterlijn = 299;
	private static final int einde_lengtewaterlijn = 306;

	private static final int begin_diepgang = 306;
	private static final int einde_diepgang = 313;

	private static final int begin_maxbreedte = 313;
	private static final int einde_maxbreedte = 320;
	
	private static final int begin_gewicht = 320;
	private static final int einde_gewicht = 326;
	
	private static final int begin_rating = 340;
	private static final int einde_rating = 346;
	
	/**
	 * The tws_ua slices are 6 characters wide, so the seven of them span 618 + 7 × 6 = 660.
	 */
	private static final int begin_ua_6kt = 618;
	private static final int einde_ua_6kt = 624;
	
	private static final int begin_ua_8kt = 624;
	private static final int einde_ua_8kt = 630;
	
	private static final int begin_ua_10kt = 630;
	private static final int einde_ua_10kt = 636;
	
	private static final int begin_ua_12kt = 636;
	private static final int einde_ua_12kt = 642;
	
	private static final int begin_ua_14kt = 642;
	private static final int einde_ua_14kt = 648;
	
	private static final int begin_ua_16kt = 648;
	private static final int einde_ua_16kt = 654;
	
	private static final int begin_ua_20kt = 654;
	private static final int einde_ua_20kt = 660;
	
	/**
	 * From here the numeric slices run back to back, 7 characters each, 70 slices in all: vmg, the
	 * nine angle columns and run_vmg end at 702 + 70 × 7 = 1192.
	 */
	private static final int begin_tws_vmg_6kt = 702;
	private static final int einde_tws_vmg_6kt = 709;
	
	private static final int begin_tws_vmg_8kt = 709;
	private static final int einde_tws_vmg_8kt = 716;
	
	private static final int begin_tws_vmg_10kt = 716;
	private static final int einde_tws_vmg_10kt = 723;
	
	private static final int begin_tws_vmg_12kt = 723;
	private static final int einde_tws_vmg_12kt = 730;
	
	private static final int begin_tws_vmg_14kt = 730;
	private static final int einde_tws_vmg_14kt = 737;
	
	private static final int begin_tws_vmg_16kt = 737;
	private static final int einde_tws_vmg_16kt = 744;
	
	private static final int begin_tws_vmg_20kt = 744;
	private static final int einde_tws_vmg_20kt = 751;
	
	private static final int begin_tws_52_6kt = 751;
	private static final int einde_tws_52_6kt = 758;
	
	private static final int begin_tws_52_8kt = 758;
	private static final int einde_tws_52_8kt = 765;
	
	private static final int begin_tws_52_10kt = 765;
	private static final int einde_tws_52_10kt = 772;
	
	private static final int begin_tws_52_12kt = 772;
	private static final int einde_tws_52_12kt = 779;
	
	private static final int begin_tws_52_14kt = 779;
	private static final int einde_tws_52_14kt = 786;
	
	private static final int begin_tws_52_16kt = 786;
	private static final int einde_tws_52_16kt = 793;
	
	private static final int begin_tws_52_20kt = 793;
	private static final int einde_tws_52_20kt = 800;

	private static final int begin_tws_60_6kt = 800;
	private static final int einde_tws_60_6kt = 807;
	
	private static final int begin_tws_60_8kt = 807;
	private static final int einde_tws_60_8kt = 814;
	
	private static final int begin_tws_60_10kt = 814;
	private static final int einde_tws_60_10kt = 821;
	
	private static final int begin_tws_60_12kt = 821;
	private static final int einde_tws_60_12kt = 828;
	
	private static final int begin_tws_60_14kt = 828;
	private static final int einde_tws_60_14kt = 835;
	
	private static final int begin_tws_60_16kt = 835;
	private static final int einde_tws_60_16kt = 842;
	
	private static final int begin_tws_60_20kt = 842;
	private static final int einde_tws_60_20kt = 849;
	
	private static final int begin_tws_75_6kt = 849;
	private static final int einde_tws_75_6kt = 856;
	
	private static final int begin_tws_75_8kt = 856;
	private static final int einde_tws_75_8kt = 863;
	
	private static final int begin_tws_75_10kt = 863;
	private static final int einde_tws_75_10kt = 870;
	
	private static final int begin_tws_75_12kt = 870;
	private static final int einde_tws_75_12kt = 877;
	
	private static final int begin_tws_75_14kt = 877;
	private static final int einde_tws_75_14kt = 884;
	
	private static final int begin_tws_75_16kt = 884;
	private static final int einde_tws_75_16kt = 891;
	
	private static final int begin_tws_75_20kt = 891;
	private static final int einde_tws_75_20kt = 898;
	
	private static final int begin_tws_90_6kt = 898;
	private static final int einde_tws_90_6kt = 905;
	
	private static final int begin_tws_90_8kt = 905;
	private static final int einde_tws_90_8kt = 912;
	
	private static final int begin_tws_90_10kt = 912;
	private static final int einde_tws_90_10kt = 919;
	
	private static final int begin_tws_90_12kt = 919;
	private static final int einde_tws_90_12kt = 926;
	
	private static final int begin_tws_90_14kt = 926;
	private static final int einde_tws_90_14kt = 933;
	
	private static final int begin_tws_90_16kt = 933;
	private static final int einde_tws_90_16kt = 940;
	
	private static final int begin_tws_90_20kt = 940;
	private static final int einde_tws_90_20kt = 947;
	
	private static final int begin_tws_110_6kt = 947;
	private static final int einde_tws_110_6kt = 954;
	
	private static final int begin_tws_110_8kt = 954;
	private static final int einde_tws_110_8kt = 961;
	
	private static final int begin_tws_110_10kt = 961;
	private static final int einde_tws_110_10kt = 968;
	
	private static final int begin_tws_110_12kt = 968;
	private static final int einde_tws_110_12kt = 975;
	
	private static final int begin_tws_110_14kt = 975;
	private static final int einde_tws_110_14kt = 982;
	
	private static final int begin_tws_110_16kt = 982;
	private static final int einde_tws_110_16kt = 989;
	
	private static final int begin_tws_110_20kt = 989;
	private static final int einde_tws_110_20kt = 996;
	
	private static final int begin_tws_120_6kt = 996;
	private static final int einde_tws_120_6kt = 1003;
	
	private static final int begin_tws_120_8kt = 1003;
	private static final int einde_tws_120_8kt = 1010;
	
	private static final int begin_tws_120_10kt = 1010;
	private static final int einde_tws_120_10kt = 1017;
	
	private static final int begin_tws_120_12kt = 1017;
	private static final int einde_tws_120_12kt = 1024;
	
	private static final int begin_tws_120_14kt = 1024;
	private static final int einde_tws_120_14kt = 1031;
	
	private static final int begin_tws_120_16kt = 1031;
	private static final int einde_tws_120_16kt = 1038;
	
	private static final int begin_tws_120_20kt = 1038;
	private static final int einde_tws_120_20kt = 1045;
	
	private static final int begin_tws_135_6kt = 1045;
	private static final int einde_tws_135_6kt = 1052;
	
	private static final int begin_tws_135_8kt = 1052;
	private static final int einde_tws_135_8kt = 1059;
	
	private static final int begin_tws_135_10kt = 1059;
	private static final int einde_tws_135_10kt = 1066;
	
	private static final int begin_tws_135_12kt = 1066;
	private static final int einde_tws_135_12kt = 1073;
	
	private static final int begin_tws_135_14kt = 1073;
	private static final int einde_tws_135_14kt = 1080;
	
	private static final int begin_tws_135_16kt = 1080;
	private static final int einde_tws_135_16kt = 1087;
	
	private static final int begin_tws_135_20kt = 1087;
	private static final int einde_tws_135_20kt = 1094;
	
	private static final int begin_tws_150_6kt = 1094;
	private static final int einde_tws_150_6kt = 1101;
	
	private static final int begin_tws_150_8kt = 1101;
	private static final int einde_tws_150_8kt = 1108;
	
	private static final int begin_tws_150_10kt = 1108;
	private static final int einde_tws_150_10kt = 1115;
	
	private static final int begin_tws_150_12kt = 1115;
	private static final int einde_tws_150_12kt = 1122;
	
	private static final int begin_tws_150_14kt = 1122;
	private static final int einde_tws_150_14kt = 1129;
	
	private static final int begin_tws_150_16kt = 1129;
	private static final int einde_tws_150_16kt = 1136;
	
	private static final int begin_tws_150_20kt = 1136;
	private static final int einde_tws_150_20kt = 1143;
	
	private static final int begin_tws_run_vmg_6kt = 1143;
	private static final int einde_tws_run_vmg_6kt = 1150;
	
	private static final int begin_tws_run_vmg_8kt = 1150;
	private static final int einde_tws_run_vmg_8kt = 1157;
	
	private static final int begin_tws_run_vmg_10kt = 1157;
	private static final int einde_tws_run_vmg_10kt = 1164;
	
	private static final int begin_tws_run_vmg_12kt = 1164;
	private static final int einde_tws_run_vmg_12kt = 1171;
	
	private static final int begin_tws_run_vmg_14kt = 1171;
	private static final int einde_tws_run_vmg_14kt = 1178;
	
	private static final int begin_tws_run_vmg_16kt = 1178;
	private static final int einde_tws_run_vmg_16kt = 1185;
	
	private static final int begin_tws_run_vmg_20kt = 1185;
	private static final int einde_tws_run_vmg_20kt = 1192;
	
	/**
	 * The four 8-character sail slices end at 1353, the highest offset used, so fromString needs a
	 * line of at least 1353 characters.
	 */
	private static final int begin_grootzijl = 1321;
	private static final int einde_grootzijl = 1329;
	
	private static final int begin_genua = 1329;
	private static final int einde_genua = 1337;
	
	private static final int begin_spinaker = 1337;
	private static final int einde_spinaker = 1345;
	
	private static final int begin_genaker = 1345;
	private static final int einde_genaker = 1353;
	
	
	
	
	
	
	
	/**
	 * Shows only the identifying text fields, joined by " - "; the table values and toggles are
	 * left out.
	 */
	@Override
	public String toString() {
		return "PolarObject: "+sailNumber+" - "+shipname+" - "+type+" - "+builder+" - "+designer+" - "+year+" - "+owner;
	}
	
	/**
	 * Fills the text and number fields from one fixed-width line by slicing at the offsets above
	 * and trimming each slice. The toggles and wind buffers are not touched. Fields are assigned
	 * one by one in this order, so an exception part way through leaves the earlier fields
	 * replaced and the later ones as they were.
	 */
	public void fromString(String line) {
		// cursorposities vergelijken
		
		
		sailNumber   	= getValue(line, begin_sailNumber, einde_sailNumber);
		// A line shorter than 1353 characters makes substring throw
		// StringIndexOutOfBoundsException at the first slice that runs past its end, before
		// setName is reached.
		shipname 	 	= getValue(line, begin_name, einde_name);
		type     	 	= getValue(line, begin_type, einde_type);
		builder    	 	= getValue(line, begin_builder, einde_builder);
		designer 	 	= getValue(line, begin_designer, einde_designer);
		year     	 	= getValue(line, begin_year, einde_year);
		owner	  	 	= getValue(line, begin_owner, einde_owner);
		crew	  	 	= getValue(line, begin_crew, einde_crew);
		datummeetbrief  = getValue(line, begin_datummeetbrief, einde_datummeetbrief);
		tijdmeetbrief  	= getValue(line, begin_tijdmeetbrief, einde_tijdmeetbrief);
		lengteoverall  	= getValue(line, begin_lengteoverall, einde_lengteoverall);
		lengtewaterlijn = getValue(line, begin_lengtewaterlijn, einde_lengtewaterlijn);
		diepgang   	 	= getValue(line, begin_diepgang, einde_diepgang);
		maxbreedte   	= getValue(line, begin_maxbreedte, einde_maxbreedte);
		gewicht  	 	= getValue(line, begin_gewicht, einde_gewicht);
		rating 	 	 	= getValue(line, begin_rating, einde_rating);
		
		
		// A slice of spaces trims to an empty string, which Double.parseDouble rejects with
		// NumberFormatException. So every one of the 77 numeric slices, 7 tws_ua and 70 more, must
		// hold a number.
		tws_ua_6kt 		= Double.parseDouble(getValue(line, begin_ua_6kt, einde_ua_6kt));
		tws_ua_8kt  	= Double.parseDouble(getValue(line, begin_ua_8kt, einde_ua_8kt));
		tws_ua_10kt  	= Double.parseDouble(getValue(line, begin_ua_10kt, einde_ua_10kt));
		tws_ua_12kt  	= Double.parseDouble(getValue(line, begin_ua_12kt, einde_ua_12kt));
		tws_ua_14kt  	= Double.parseDouble(getValue(line, begin_ua_14kt, einde_ua_14kt));
		tws_ua_16kt  	= Double.parseDouble(getValue(line, begin_ua_16kt, einde_ua_16kt));
		tws_ua_20kt  	= Double.parseDouble(getValue(line, begin_ua_20kt, einde_ua_20kt));
		
		tws_vmg_6kt  	= Double.parseDouble(getValue(line, begin_tws_vmg_6kt, einde_tws_vmg_6kt));
		tws_vmg_8kt  	= Double.parseDouble(getValue(line, begin_tws_vmg_8kt, einde_tws_vmg_8kt));
		tws_vmg_10kt  	= Double.parseDouble(getValue(line, begin_tws_vmg_10kt, einde_tws_vmg_10kt));
		tws_vmg_12kt  	= Double.parseDouble(getValue(line, begin_tws_vmg_12kt, einde_tws_vmg_12kt));
		tws_vmg_14kt  	= Double.parseDouble(getValue(line, begin_tws_vmg_14kt, einde_tws_vmg_14kt));
		tws_vmg_16kt  	= Double.parseDouble(getValue(line, begin_tws_vmg_16kt, einde_tws_vmg_16kt));
		tws_vmg_20kt  	= Double.parseDouble(getValue(line, begin_tws_vmg_20kt, einde_tws_vmg_20kt));

		tws_52_6kt  	= Double.parseDouble(getValue(line, begin_tws_52_6kt, einde_tws_52_6kt));
		tws_52_8kt  	= Double.parseDouble(getValue(line, begin_tws_52_8kt, einde_tws_52_8kt));
		tws_52_10kt  	= Double.parseDouble(getValue(line, begin_tws_52_10kt, einde_tws_52_10kt));
		tws_52_12kt  	= Double.parseDouble(getValue(line, begin_tws_52_12kt, einde_tws_52_12kt));
		tws_52_14kt  	= Double.parseDouble(getValue(line, begin_tws_52_14kt, einde_tws_52_14kt));
		tws_52_16kt  	= Double.parseDouble(getValue(line, begin_tws_52_16kt, einde_tws_52_16kt));
		tws_52_20kt  	= Double.parseDouble(getValue(line, begin_tws_52_20kt, einde_tws_52_20kt));

		tws_60_6kt  	= Double.parseDouble(getValue(line, begin_tws_60_6kt, einde_tws_60_6kt));
		tws_60_8kt  	= Double.parseDouble(getValue(line, begin_tws_60_8kt, einde_tws_60_8kt));
		tws_60_10kt  	= Double.parseDouble(getValue(line, begin_tws_60_10kt, einde_tws_60_10kt));
		tws_60_12kt  	= Double.parseDouble(getValue(line, begin_tws_60_12kt, einde_tws_60_12kt));
		tws_60_14kt  	= Double.parseDouble(getValue(line, begin_tws_60_14kt, einde_tws_60_14kt));
		tws_60_16kt  	= Double.parseDouble(getValue(line, begin_tws_60_16kt, einde_tws_60_16kt));
		tws_60_20kt  	= Double.parseDouble(getValue(line, begin_tws_60_20kt, einde_tws_60_20kt));
		
		tws_75_6kt  	= Double.parseDouble(getValue(line, begin_tws_75_6kt, einde_tws_75_6kt));
		tws_75_8kt  	= Double.parseDouble(getValue(line, begin_tws_75_8kt, einde_tws_75_8kt));
		tws_75_10kt  	= Double.parseDouble(getValue(line, begin_tws_75_10kt, einde_tws_75_10kt));
		tws_75_12kt  	= Double.parseDouble(getValue(line, begin_tws_75_12kt, einde_tws_75_12kt));
		tws_75_14kt  	= Double.parseDouble(getValue(line, begin_tws_75_14kt, einde_tws_75_14kt));
		tws_75_16kt  	= Double.parseDouble(getValue(line, begin_tws_75_16kt, einde_tws_75_16kt));
		tws_75_20kt  	= Double.parseDouble(getValue(line, begin_tws_75_20kt, einde_tws_75_20kt));
		
		tws_90_6kt  	= Double.parseDouble(getValue(line, begin_tws_90_6kt, einde_tws_90_6kt));
		tws_90_8kt  	= Double.parseDouble(getValue(line, begin_tws_90_8kt, einde_tws_90_8kt));
		tws_90_10kt  	= Double.parseDouble(getValue(line, begin_tws_90_10kt, einde_tws_90_10kt));
		tws_90_12kt  	= Double.parseDouble(getValue(line, begin_tws_90_12kt, einde_tws_90_12kt));
		tws_90_14kt  	= Double.parseDouble(getValue(line, begin_tws_90_14kt, einde_tws_90_14kt));
		tws_90_16kt  	= Double.parseDouble(getValue(line, begin_tws_90_16kt, einde_tws_90_16kt));
		tws_90_20kt  	= Double.parseDouble(getValue(line, begin_tws_90_20kt, einde_tws_90_20kt));
		
		tws_110_6kt  	= Double.parseDouble(getValue(line, begin_tws_110_6kt, einde_tws_110_6kt));
		tws_110_8kt  	= Double.parseDouble(getValue(line, begin_tws_110_8kt, einde_tws_110_8kt));
		tws_110_10kt  	= Double.parseDouble(getValue(line, begin_tws_110_10kt, einde_tws_110_10kt));
		tws_110_12kt  	= Double.parseDouble(getValue(line, begin_tws_110_12kt, einde_tws_110_12kt));
		tws_110_14kt  	= Double.parseDouble(getValue(line, begin_tws_110_14kt, einde_tws_110_14kt));
		tws_110_16kt  	= Double.parseDouble(getValue(line, begin_tws_110_16kt, einde_tws_110_16kt));
		tws_110_20kt  	= Double.parseDouble(getValue(line, begin_tws_110_20kt, einde_tws_110_20kt));
		
		tws_120_6kt  	= Double.parseDouble(getValue(line, begin_tws_120_6kt, einde_tws_120_6kt));
		tws_120_8kt  	= Double.parseDouble(getValue(line, begin_tws_120_8kt, einde_tws_120_8kt));
		tws_120_10kt  	= Double.parseDouble(getValue(line, begin_tws_120_10kt, einde_tws_120_10kt));
		tws_120_12kt  	= Double.parseDouble(getValue(line, begin_tws_120_12kt, einde_tws_120_12kt));
		tws_120_14kt  	= Double.parseDouble(getValue(line, begin_tws_120_14kt, einde_tws_120_14kt));
		tws_120_16kt  	= Double.parseDouble(getValue(line, begin_tws_120_16kt, einde_tws_120_16kt));
		tws_120_20kt  	= Double.parseDouble(getValue(line, begin_tws_120_20kt, einde_tws_120_20kt));
		
		tws_135_6kt  	= Double.parseDouble(getValue(line, begin_tws_135_6kt, einde_tws_135_6kt));
		tws_135_8kt  	= Double.parseDouble(getValue(line, begin_tws_135_8kt, einde_tws_135_8kt));
		tws_135_10kt  	= Double.parseDouble(getValue(line, begin_tws_135_10kt, einde_tws_135_10kt));
		tws_135_12kt  	= Double.parseDouble(getValue(line, begin_tws_135_12kt, einde_tws_135_12kt));
		tws_135_14kt  	= Double.parseDouble(getValue(line, begin_tws_135_14kt, einde_tws_135_14kt));
		tws_135_16kt  	= Double.parseDouble(getValue(line, begin_tws_135_16kt, einde_tws_135_16kt));
		tws_135_20kt  	= Double.parseDouble(getValue(line, begin_tws_135_20kt, einde_tws_135_20kt));
		
		tws_150_6kt  	= Double.parseDouble(getValue(line, begin_tws_150_6kt, einde_tws_150_6kt));
		tws_150_8kt  	= Double.parseDouble(getValue(line, begin_tws_150_8kt, einde_tws_150_8kt));
		tws_150_10kt  	= Double.parseDouble(getValue(line, begin_tws_150_10kt, einde_tws_150_10kt));
		tws_150_12kt  	= Double.parseDouble(getValue(line, begin_tws_150_12kt, einde_tws_150_12kt));
		tws_150_14kt  	= Double.parseDouble(getValue(line, begin_tws_150_14kt, einde_tws_150_14kt));
		tws_150_16kt  	= Double.parseDouble(getValue(line, begin_tws_150_16kt, einde_tws_150_16kt));
		tws_150_20kt  	= Double.parseDouble(getValue(line, begin_tws_150_20kt, einde_tws_150_20kt));
		
		tws_run_vmg_6kt  	= Double.parseDouble(getValue(line, begin_tws_run_vmg_6kt, einde_tws_run_vmg_6kt));
		tws_run_vmg_8kt  	= Double.parseDouble(getValue(line, begin_tws_run_vmg_8kt, einde_tws_run_vmg_8kt));
		tws_run_vmg_10kt  	= Double.parseDouble(getValue(line, begin_tws_run_vmg_10kt, einde_tws_run_vmg_10kt));
		tws_run_vmg_12kt  	= Double.parseDouble(getValue(line, begin_tws_run_vmg_12kt, einde_tws_run_vmg_12kt));
		tws_run_vmg_14kt  	= Double.parseDouble(getValue(line, begin_tws_run_vmg_14kt, einde_tws_run_vmg_14kt));
		tws_run_vmg_16kt  	= Double.parseDouble(getValue(line, begin_tws_run_vmg_16kt, einde_tws_run_vmg_16kt));
		tws_run_vmg_20kt  	= Double.parseDouble(getValue(line, begin_tws_run_vmg_20kt, einde_tws_run_vmg_20kt));
		
		// The sail fields are assigned after every number, so they change only when all 77 numeric
		// slices parsed.
		grootzijl  	= getValue(line, begin_grootzijl, einde_grootzijl);
		genua  		= getValue(line, begin_genua, einde_genua);
		spinaker  	= getValue(line, begin_spinaker, einde_spinaker);
		genaker  	= getValue(line, begin_genaker, einde_genaker);
		
		
		// The component name joins sailNumber, type, builder, designer and owner with " / ";
		// unlike toString it leaves out shipname and year.
		this.setName("PolarObject: "+sailNumber+" / "+type+" / "+builder+" / "+designer+" / "+owner);
	}
	
	/**
	 * Returns the characters from posX up to, but not including, posY, with surrounding whitespace
	 * removed; a slice of "  42 " gives "42". It throws StringIndexOutOfBoundsException if posY
	 * exceeds the line length.
	 */
	private String getValue(String line, int posX, int posY) {
		return line.substring(posX, posY).trim();
	}

	/**
	 * Text getters return whatever the last fill stored: a trimmed slice from fromString, the
	 * element text from fromXml, or a setter's argument as given.
	 */
	public String getBuilder() {
		return builder;
	}



	public String getCrew() {
		return crew;
	}



	public String getDatummeetbrief() {
		return datummeetbrief;
	}



	public String getDesigner() {
		return designer;
	}



	public String getDiepgang() {
		return diepgang;
	}



	public String getGenaker() {
		return genaker;
	}



	public String getGenua() {
		return genua;
	}



	public String getGewicht() {
		return gewicht;
	}



	public String getGrootzijl() {
		return grootzijl;
	}



	public String getLengteoverall() {
		return lengteoverall;
	}



	public String getLengtewaterlijn() {
		return lengtewaterlijn;
	}



	public String getMaxbreedte() {
		return maxbreedte;
	}



	public String getOwner() {
		return owner;
	}



	public String getRating() {
		return rating;
	}



	public String getSailNumber() {
		return sailNumber;
	}



	/**
	 * Named getShipName while its setter further down is setShipname; both use the shipname field.
	 */
	public String getShipName() {
		return shipname;
	}



	public String getSpinaker() {
		return spinaker;
	}



	public String getTijdmeetbrief() {
		return tijdmeetbrief;
	}



	/**
	 * Table getters return the stored value unchanged. A 0 can mean either "never loaded" or
	 * "loaded as 0", and nothing here tells the two apart.
	 */
	public double getTws_110_10kt() {
		return tws_110_10kt;
	}



	public double getTws_110_12kt() {
		return tws_110_12kt;
	}



	public double getTws_110_14kt() {
		return tws_110_14kt;
	}



	public double getTws_110_16kt() {
		return tws_110_16kt;
	}



	public double getTws_110_20kt() {
		return tws_110_20kt;
	}



	public double getTws_110_6kt() {
		return tws_110_6kt;
	}



	public double getTws_110_8kt() {
		return tws_110_8kt;
	}



	public double getTws_120_10kt() {
		return tws_120_10kt;
	}



	public double getTws_120_12kt() {
		return tws_120_12kt;
	}



	public double getTws_120_14kt() {
		return tws_120_14kt;
	}



	public double getTws_120_16kt() {
		return tws_120_16kt;
	}



	public double getTws_120_20kt() {
		return tws_120_20kt;
	}



	public double getTws_120_6kt() {
		return tws_120_6kt;
	}



	public double getTws_120_8kt() {
		return tws_120_8kt;
	}



	public double getTws_135_10kt() {
		return tws_135_10kt;
	}



	public double getTws_135_12kt() {
		return tws_135_12kt;
	}



	public double getTws_135_14kt() {
		return tws_135_14kt;
	}



	public double getTws_135_16kt() {
		return tws_135_16kt;
	}



	public double getTws_135_20kt() {
		return tws_135_20kt;
	}



	public double getTws_135_6kt() {
		return tws_135_6kt;
	}



	public double getTws_135_8kt() {
		return tws_135_8kt;
	}



	public double getTws_150_10kt() {
		return tws_150_10kt;
	}



	public double getTws_150_12kt() {
		return tws_150_12kt;
	}



	public double getTws_150_14kt() {
		return tws_150_14kt;
	}



	public double getTws_150_16kt() {
		return tws_150_16kt;
	}



	public double getTws_150_20kt() {
		return tws_150_20kt;
	}



	public double getTws_150_6kt() {
		return tws_150_6kt;
	}



	public double getTws_150_8kt() {
		return tws_150_8kt;
	}



	public double getTws_52_10kt() {
		return tws_52_10kt;
	}



	public double getTws_52_12kt() {
		return tws_52_12kt;
	}



	public double getTws_52_14kt() {
		return tws_52_14kt;
	}



	public double getTws_52_16kt() {
		return tws_52_16kt;
	}



	public double getTws_52_20kt() {
		return tws_52_20kt;
	}



	public double getTws_52_6kt() {
		return tws_52_6kt;
	}



	public double getTws_52_8kt() {
		return tws_52_8kt;
	}



	public double getTws_60_10kt() {
		return tws_60_10kt;
	}



	public double getTws_60_12kt() {
		return tws_60_12kt;
	}



	public double getTws_60_14kt() {
		return tws_60_14kt;
	}



	public double getTws_60_16kt() {
		return tws_60_16kt;
	}



	public double getTws_60_20kt() {
		return tws_60_20kt;
	}



	public double getTws_60_6kt() {
		return tws_60_6kt;
	}



	public double getTws_60_8kt() {
		return tws_60_8kt;
	}



	public double getTws_75_10kt() {
		return tws_75_10kt;
	}



	public double getTws_75_12kt() {
		return tws_75_12kt;
	}



	public double getTws_75_14kt() {
		return tws_75_14kt;
	}



	public double getTws_75_16kt() {
		return tws_75_16kt;
	}



	public double getTws_75_20kt() {
		return tws_75_20kt;
	}



	public double getTws_75_6kt() {
		return tws_75_6kt;
	}



	public double getTws_75_8kt() {
		return tws_75_8kt;
	}



	public double getTws_90_10kt() {
		return tws_90_10kt;
	}



	public double getTws_90_12kt() {
		return tws_90_12kt;
	}



	public double getTws_90_14kt() {
		return tws_90_14kt;
	}



	public double getTws_90_16kt() {
		return tws_90_16kt;
	}



	public double getTws_90_20kt() {
		return tws_90_20kt;
	}



	public double getTws_90_6kt() {
		return tws_90_6kt;
	}



	public double getTws_90_8kt() {
		return tws_90_8kt;
	}



	public double getTws_run_vmg_10kt() {
		return tws_run_vmg_10kt;
	}



	public double getTws_run_vmg_12kt() {
		return tws_run_vmg_12kt;
	}



	public double getTws_run_vmg_14kt() {
		return tws_run_vmg_14kt;
	}



	public double getTws_run_vmg_16kt() {
		return tws_run_vmg_16kt;
	}



	public double getTws_run_vmg_20kt() {
		return tws_run_vmg_20kt;
	}



	public double getTws_run_vmg_6kt() {
		return tws_run_vmg_6kt;
	}



	public double getTws_run_vmg_8kt() {
		return tws_run_vmg_8kt;
	}



	public double getTws_vmg_10kt() {
		return tws_vmg_10kt;
	}



	public double getTws_vmg_12kt() {
		return tws_vmg_12kt;
	}



	public double getTws_vmg_14kt() {
		return tws_vmg_14kt;
	}



	public double getTws_vmg_16kt() {
		return tws_vmg_16kt;
	}



	public double getTws_vmg_20kt() {
		return tws_vmg_20kt;
	}



	public double getTws_vmg_6kt() {
		return tws_vmg_6kt;
	}



	public double getTws_vmg_8kt() {
		return tws_vmg_8kt;
	}



	public String getType() {
		return type;
	}



	public String getYear() {
		return year;
	}

	/**
	 * Setting a tws_ua value changes more than a stored number: for that speed,
	 * getClosestDirection derives the lower edge of the 52 column from it. A value of 42 puts that
	 * edge at 47.
	 */
	public double getTws_ua_6kt() {
		return tws_ua_6kt;
	}

	public void setTws_ua_6kt(double tws_ua_6kt) {
		this.tws_ua_6kt = tws_ua_6kt;
	}

	public double getTws_ua_8kt() {
		return tws_ua_8kt;
	}

	public void setTws_ua_8kt(double tws_ua_8kt) {
		this.tws_ua_8kt = tws_ua_8kt;
	}

	public double getTws_ua_10kt() {
		return tws_ua_10kt;
	}

	public void setTws_ua_10kt(double tws_ua_10kt) {
		this.tws_ua_10kt = tws_ua_10kt;
	}

	public double getTws_ua_12kt() {
		return tws_ua_12kt;
	}

	public void setTws_ua_12kt(double tws_ua_12kt) {
		this.tws_ua_12kt = tws_ua_12kt;
	}

	public double getTws_ua_14kt() {
		return tws_ua_14kt;
	}

	public void setTws_ua_14kt(double tws_ua_14kt) {
		this.tws_ua_14kt = tws_ua_14kt;
	}

	public double getTws_ua_16kt() {
		return tws_ua_16kt;
	}

	public void setTws_ua_16kt(double tws_ua_16kt) {
		this.tws_ua_16kt = tws_ua_16kt;
	}

	public double getTws_ua_20kt() {
		return tws_ua_20kt;
	}

	public void setTws_ua_20kt(double tws_ua_20kt) {
		this.tws_ua_20kt = tws_ua_20kt;
	}
	
	/**
	 * Toggle accessors. setCb06Enabled here and setCb06enabled further down write the same field,
	 * as do the other setter pairs that differ only in the case of one letter.
	 */
	public boolean getCb06Enabled() {
		return cb06enabled;
	}
	
	public boolean getCb08Enabled() {
		return cb08enabled;
	}
	
	public boolean getCb10Enabled() {
		return cb10enabled;
	}
	
	public boolean getCb12Enabled() {
		return cb12enabled;
	}
	
	public boolean getCb14Enabled() {
		return cb14enabled;
	}
	
	public boolean getCb16Enabled() {
		return cb16enabled;
	}
	
	public boolean getCb20Enabled() {
		return cb20enabled;
	}
	
	public boolean getCbInfoEnabled() {
		return cbinfoenabled;
	}
	
	public boolean getCbOverlayEnabled() {
		return cboverlayenabled;
	}
	
	public void setCb06Enabled(boolean b) {
		cb06enabled = b;
	}
	
	public void setCb08Enabled(boolean b) {
		cb08enabled = b;
	}
	
	public void setCb10Enabled(boolean b) {
		cb10enabled = b;
	}
	
	public void setCb12Enabled(boolean b) {
		cb12enabled = b;
	}
	
	public void setCb14Enabled(boolean b) {
		cb14enabled = b;
	}
	
	public void setCb16Enabled(boolean b) {
		cb16enabled = b;
	}
	
	public void setCb20Enabled(boolean b) {
		cb20enabled = b;
	}
	
	public void setCbInfoEnabled(boolean b) {
		cbinfoenabled = b;
	}
	
	public void setCbOverlayEnabled(boolean b) {
		cboverlayenabled = b;
	}
	
	/**
	 * Writes every text field, table cell and toggle as one child element of polarobject to
	 * ServiceImpl.POLAR_FILE, replacing the file's contents; the wind buffers are not written.
	 * Errors are printed to standard error and not passed on, so a caller cannot tell whether the
	 * save worked.
	 */
	public void toXml() {
		// The encoding declared here matches the charset given to the OutputStreamWriter below, so
		// the parser in fromXml decodes the bytes the way they were written.
		String xml = "<?xml version=\"1.0\" encoding=\"windows-1252\"?>\n";
		// The root element is named xml and holds one polarobject. fromXml searches only for
		// polarobject, so the root name itself is never checked.
		xml += "<xml>\n";
			xml += "<polarobject>\n";
				// Text values pass through Utils.escapeXml because they come from the input line
				// or from setters. Numbers and booleans are written with Java's default
				// formatting, such as 7.5 or true, which contains no markup characters.
				xml += "<sailnumber>"+Utils.escapeXml(sailNumber)+"</sailnumber>\n";
				xml += "<shipname>"+Utils.escapeXml(shipname)+"</shipname>\n";
				xml += "<type>"+Utils.escapeXml(type)+"</type>\n";
				xml += "<builder>"+Utils.escapeXml(builder)+"</builder>\n";
				xml += "<designer>"+Utils.escapeXml(designer)+"</designer>\n";
				xml += "<year>"+Utils.escapeXml(year)+"</year>\n";
				xml += "<owner>"+Utils.escapeXml(owner)+"</owner>\n";
				xml += "<crew>"+Utils.escapeXml(crew)+"</crew>\n";
				xml += "<datummeetbrief>"+Utils.escapeXml(datummeetbrief)+"</datummeetbrief>\n";
				xml += "<tijdmeetbrief>"+Utils.escapeXml(tijdmeetbrief)+"</tijdmeetbrief>\n";
				xml += "<lengteoverall>"+Utils.escapeXml(lengteoverall)+"</lengteoverall>\n";
				xml += "<lengtewaterlijn>"+Utils.escapeXml(lengtewaterlijn)+"</lengtewaterlijn>\n";
				xml += "<diepgang>"+Utils.escapeXml(diepgang)+"</diepgang>\n";
				xml += "<maxbreedte>"+Utils.escapeXml(maxbreedte)+"</maxbreedte>\n";
				xml += "<gewicht>"+Utils.escapeXml(gewicht)+"</gewicht>\n";
				xml += "<rating>"+Utils.escapeXml(rating)+"</rating>\n";
				xml += "<grootzijl>"+Utils.escapeXml(grootzijl)+"</grootzijl>\n";
				xml += "<genua>"+Utils.escapeXml(genua)+"</genua>\n";
				xml += "<spinaker>"+Utils.escapeXml(spinaker)+"</spinaker>\n";
				xml += "<genaker>"+Utils.escapeXml(genaker)+"</genaker>\n";
				// Each double is written by String.valueOf, and Double.valueOf in fromXml reads it
				// back to the same value. Very small or large values appear in exponent form, such
				// as 1.0E-4, which Double.valueOf also accepts.
				xml += "<tws_ua_6kt>"+tws_ua_6kt+"</tws_ua_6kt>\n";
				xml += "<tws_ua_8kt>"+tws_ua_8kt+"</tws_ua_8kt>\n";
				xml += "<tws_ua_10kt>"+tws_ua_10kt+"</tws_ua_10kt>\n";
				xml += "<tws_ua_12kt>"+tws_ua_12kt+"</tws_ua_12kt>\n";
				xml += "<tws_ua_14kt>"+tws_ua_14kt+"</tws_ua_14kt>\n";
				xml += "<tws_ua_16kt>"+tws_ua_16kt+"</tws_ua_16kt>\n";
				xml += "<tws_ua_20kt>"+tws_ua_20kt+"</tws_ua_20kt>\n";
				xml += "<tws_vmg_6kt>"+tws_vmg_6kt+"</tws_vmg_6kt>\n";
				xml += "<tws_vmg_8kt>"+tws_vmg_8kt+"</tws_vmg_8kt>\n";
				xml += "<tws_vmg_10kt>"+tws_vmg_10kt+"</tws_vmg_10kt>\n";
				xml += "<tws_vmg_12kt>"+tws_vmg_12kt+"</tws_vmg_12kt>\n";
				xml += "<tws_vmg_14kt>"+tws_vmg_14kt+"</tws_vmg_14kt>\n";
				xml += "<tws_vmg_16kt>"+tws_vmg_16kt+"</tws_vmg_16kt>\n";
				xml += "<tws_vmg_20kt>"+tws_vmg_20kt+"</tws_vmg_20kt>\n";
				xml += "<tws_52_6kt>"+tws_52_6kt+"</tws_52_6kt>\n";
				xml += "<tws_52_8kt>"+tws_52_8kt+"</tws_52_8kt>\n";
				xml += "<tws_52_10kt>"+tws_52_10kt+"</tws_52_10kt>\n";
				xml += "<tws_52_12kt>"+tws_52_12kt+"</tws_52_12kt>\n";
				xml += "<tws_52_14kt>"+tws_52_14kt+"</tws_52_14kt>\n";
				xml += "<tws_52_16kt>"+tws_52_16kt+"</tws_52_16kt>\n";
				xml += "<tws_52_20kt>"+tws_52_20kt+"</tws_52_20kt>\n";
				xml += "<tws_60_6kt>"+tws_60_6kt+"</tws_60_6kt>\n";
				xml += "<tws_60_8kt>"+tws_60_8kt+"</tws_60_8kt>\n";
				xml += "<tws_60_10kt>"+tws_60_10kt+"</tws_60_10kt>\n";
				xml += "<tws_60_12kt>"+tws_60_12kt+"</tws_60_12kt>\n";
				xml += "<tws_60_14kt>"+tws_60_14kt+"</tws_60_14kt>\n";
				xml += "<tws_60_16kt>"+tws_60_16kt+"</tws_60_16kt>\n";
				xml += "<tws_60_20kt>"+tws_60_20kt+"</tws_60_20kt>\n";
				xml += "<tws_75_6kt>"+tws_75_6kt+"</tws_75_6kt>\n";
				xml += "<tws_75_8kt>"+tws_75_8kt+"</tws_75_8kt>\n";
				xml += "<tws_75_10kt>"+tws_75_10kt+"</tws_75_10kt>\n";
				xml += "<tws_75_12kt>"+tws_75_12kt+"</tws_75_12kt>\n";
				xml += "<tws_75_14kt>"+tws_75_14kt+"</tws_75_14kt>\n";
				xml += "<tws_75_16kt>"+tws_75_16kt+"</tws_75_16kt>\n";
				xml += "<tws_75_20kt>"+tws_75_20kt+"</tws_75_20kt>\n";
				xml += "<tws_90_6kt>"+tws_90_6kt+"</tws_90_6kt>\n";
				xml += "<tws_90_8kt>"+tws_90_8kt+"</tws_90_8kt>\n";
				xml += "<tws_90_10kt>"+tws_90_10kt+"</tws_90_10kt>\n";
				xml += "<tws_90_12kt>"+tws_90_12kt+"</tws_90_12kt>\n";
				xml += "<tws_90_14kt>"+tws_90_14kt+"</tws_90_14kt>\n";
				xml += "<tws_90_16kt>"+tws_90_16kt+"</tws_90_16kt>\n";
				xml += "<tws_90_20kt>"+tws_90_20kt+"</tws_90_20kt>\n";
				xml += "<tws_110_6kt>"+tws_110_6kt+"</tws_110_6kt>\n";
				xml += "<tws_110_8kt>"+tws_110_8kt+"</tws_110_8kt>\n";
				xml += "<tws_110_10kt>"+tws_110_10kt+"</tws_110_10kt>\n";
				xml += "<tws_110_12kt>"+tws_110_12kt+"</tws_110_12kt>\n";
				xml += "<tws_110_14kt>"+tws_110_14kt+"</tws_110_14kt>\n";
				xml += "<tws_110_16kt>"+tws_110_16kt+"</tws_110_16kt>\n";
				xml += "<tws_110_20kt>"+tws_110_20kt+"</tws_110_20kt>\n";
				xml += "<tws_120_6kt>"+tws_120_6kt+"</tws_120_6kt>\n";
				xml += "<tws_120_8kt>"+tws_120_8kt+"</tws_120_8kt>\n";
				xml += "<tws_120_10kt>"+tws_120_10kt+"</tws_120_10kt>\n";
				xml += "<tws_120_12kt>"+tws_120_12kt+"</tws_120_12kt>\n";
				xml += "<tws_120_14kt>"+tws_120_14kt+"</tws_120_14kt>\n";
				xml += "<tws_120_16kt>"+tws_120_16kt+"</tws_120_16kt>\n";
				xml += "<tws_120_20kt>"+tws_120_20kt+"</tws_120_20kt>\n";
				xml += "<tws_135_6kt>"+tws_135_6kt+"</tws_135_6kt>\n";
				xml += "<tws_135_8kt>"+tws_135_8kt+"</tws_135_8kt>\n";
				xml += "<tws_135_10kt>"+tws_135_10kt+"</tws_135_10kt>\n";
				xml += "<tws_135_12kt>"+tws_135_12kt+"</tws_135_12kt>\n";
				xml += "<tws_135_14kt>"+tws_135_14kt+"</tws_135_14kt>\n";
				xml += "<tws_135_16kt>"+tws_135_16kt+"</tws_135_16kt>\n";
				xml += "<tws_135_20kt>"+tws_135_20kt+"</tws_135_20kt>\n";
				xml += "<tws_150_6kt>"+tws_150_6kt+"</tws_150_6kt>\n";
				xml += "<tws_150_8kt>"+tws_150_8kt+"</tws_150_8kt>\n";
				xml += "<tws_150_10kt>"+tws_150_10kt+"</tws_150_10kt>\n";
				xml += "<tws_150_12kt>"+tws_150_12kt+"</tws_150_12kt>\n";
				xml += "<tws_150_14kt>"+tws_150_14kt+"</tws_150_14kt>\n";
				xml += "<tws_150_16kt>"+tws_150_16kt+"</tws_150_16kt>\n";
				xml += "<tws_150_20kt>"+tws_150_20kt+"</tws_150_20kt>\n";
				xml += "<tws_run_vmg_6kt>"+tws_run_vmg_6kt+"</tws_run_vmg_6kt>\n";
				xml += "<tws_run_vmg_8kt>"+tws_run_vmg_8kt+"</tws_run_vmg_8kt>\n";
				xml += "<tws_run_vmg_10kt>"+tws_run_vmg_10kt+"</tws_run_vmg_10kt>\n";
				xml += "<tws_run_vmg_12kt>"+tws_run_vmg_12kt+"</tws_run_vmg_12kt>\n";
				xml += "<tws_run_vmg_14kt>"+tws_run_vmg_14kt+"</tws_run_vmg_14kt>\n";
				xml += "<tws_run_vmg_16kt>"+tws_run_vmg_16kt+"</tws_run_vmg_16kt>\n";
				xml += "<tws_run_vmg_20kt>"+tws_run_vmg_20kt+"</tws_run_vmg_20kt>\n";
				// Booleans are written as true or false; fromXml reads them back with
				// Boolean.valueOf.
				xml += "<cb06enabled>"+cb06enabled+"</cb06enabled>\n";
				xml += "<cb08enabled>"+cb08enabled+"</cb08enabled>\n";
				xml += "<cb10enabled>"+cb10enabled+"</cb10enabled>\n";
				xml += "<cb12enabled>"+cb12enabled+"</cb12enabled>\n";
				xml += "<cb14enabled>"+cb14enabled+"</cb14enabled>\n";
				xml += "<cb16enabled>"+cb16enabled+"</cb16enabled>\n";
				xml += "<cb20enabled>"+cb20enabled+"</cb20enabled>\n";
				xml += "<cbinfoenabled>"+cbinfoenabled+"</cbinfoenabled>\n";
				xml += "<cboverlayenabled>"+cboverlayenabled+"</cboverlayenabled>\n";
			xml += "</polarobject>\n";
		xml += "</xml>\n";
		
		// The whole document is built in memory before the file is opened. FileOutputStream empties an
		// existing file on opening, so a failure after that point can leave the file empty or
		// partly written.
		File polarFile = new File(ServiceImpl.POLAR_FILE);
		OutputStreamWriter fw;
		try {
			// The encoder replaces characters that windows-1252 cannot represent instead of
			// failing, so such characters come back from fromXml changed.
			fw = new OutputStreamWriter(new FileOutputStream(polarFile), "windows-1252");
			BufferedWriter bw = new BufferedWriter(fw);
			// Closing bw also closes fw, which it wraps, so the later fw.close() has nothing left
			// to do.
			bw.write(xml);
			bw.flush();
			bw.close();
			fw.close();
		} catch (Exception e) {
			// Any exception, including an unwritable path, lands here; the message is printed and
			// the method returns normally.
			System.err.println("Kon PolarFile niet wegschrijven omdat: "+e.getMessage());
		}
	}
	/**
	 * Builds a new object from the file toXml writes and never returns null. If the file is
	 * missing or cannot be parsed, or has no polarobject element, the outer catch prints the error
	 * and the object comes back with its defaults: empty texts, zero cells and all toggles on.
	 */
	public static PolarObject fromXml() {
		// Created before the file is touched, so every failure path below still returns this
		// object.
		PolarObject po = new PolarObject();
		File polarfile = new File(ServiceImpl.POLAR_FILE);
		Document document = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// With this feature set, a file containing a DOCTYPE declaration fails to parse and
			// falls to the outer catch, so defaults are returned. If the parser does not support
			// the feature, setFeature throws and the same happens.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Reads the file by path; a missing file throws here and lands in the outer catch.
			document = builder.parse(polarfile);
			if (document != null) {
				// Only the first polarobject element is read; any later ones are ignored. With
				// none at all, item(0) is null and the next line's call throws
				// NullPointerException into the outer catch.
				NodeList nl = document.getElementsByTagName("polarobject");
				Node profile = nl.item(0);
				NodeList profileItems = profile.getChildNodes();
				// The children include the whitespace text between elements; those nodes are named
				// #text, match none of the branches and are skipped.
				for (int i = 0; i < profileItems.getLength(); i++) {
					Node pp = profileItems.item(i);
					// Each child has its own try, so one element that will not parse leaves only
					// its own field at the default while the loop continues with the rest. For
					// example, a cell holding abc makes Double.valueOf throw
					// NumberFormatException.
					try {
						// Names are compared ignoring case, so <SailNumber> also matches. If an
						// element appears twice, the later one wins, because each match simply
						// assigns.
						if (pp.getNodeName().equalsIgnoreCase("sailnumber")) {
							po.sailNumber = Utils.getValue(pp);
						} else if (pp.getNodeName().equalsIgnoreCase("shipname")) {
							po.shipname = Utils.getValue(pp);
						} else if (pp.getNodeName().equalsIgnoreCase("type")) {
							po.type = Utils.getValue(pp);
						} else if (pp.getNodeName().equalsIgnoreCase("builder")) {
							po.builder = Utils.getValue(pp);
						} else if (pp.getNodeName().equalsIgnoreCase("designer")) {
							po.designer = Utils.getValue(pp);
						} else if (pp.getNodeName().equalsIgnoreCase("year")) {
							po.year = Utils.getValue(pp);
						} else if (pp.getNodeName().equalsIgnoreCase("owner")) {
							po.owner = Utils.getValue(pp);
						} else if (pp.getNodeName().equalsIgnoreCase("crew")) {
							po.crew = Utils.getValue(pp);
						} else if (pp.getNodeName().equalsIgnoreCase("datummeetbrief")) {
							po.datummeetbrief = Utils.getValue(pp);
						} else if (pp.getNodeName().equalsIgnoreCase("tijdmeetbrief")) {
							po.tijdmeetbrief = Utils.getValue(pp);
						} else if (pp.getNodeName().equalsIgnoreCase("lengteoverall")) {
							po.lengteoverall = Utils.getValue(pp);
						} else if (pp.getNodeName().equalsIgnoreCase("lengtewaterlijn")) {
							po.lengtewaterlijn = Utils.getValue(pp);
						} else if (pp.getNodeName().equalsIgnoreCase("diepgang")) {
							po.diepgang = Utils.getValue(pp);
						} else if (pp.getNodeName().equalsIgnoreCase("maxbreedte")) {
							po.maxbreedte = Utils.getValue(pp);
						} else if (pp.getNodeName().equalsIgnoreCase("gewicht")) {
							po.gewicht = Utils.getValue(pp);
						} else if (pp.getNodeName().equalsIgnoreCase("rating")) {
							po.rating = Utils.getValue(pp);
						} else if (pp.getNodeName().equalsIgnoreCase("grootzijl")) {
							po.grootzijl = Utils.getValue(pp);
						} else if (pp.getNodeName().equalsIgnoreCase("genua")) {
							po.genua = Utils.getValue(pp);
						} else if (pp.getNodeName().equalsIgnoreCase("spinaker")) {
							po.spinaker = Utils.getValue(pp);
						} else if (pp.getNodeName().equalsIgnoreCase("genaker")) {
							po.genaker = Utils.getValue(pp);
						} else if (pp.getNodeName().equalsIgnoreCase("tws_ua_6kt")) {
							// Double.valueOf yields a Double that is unboxed into the primitive
							// field.
							po.tws_ua_6kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_ua_8kt")) {
							po.tws_ua_8kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_ua_10kt")) {
							po.tws_ua_10kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_ua_12kt")) {
							po.tws_ua_12kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_ua_14kt")) {
							po.tws_ua_14kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_ua_16kt")) {
							po.tws_ua_16kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_ua_20kt")) {
							po.tws_ua_20kt = Double.valueOf(Utils.getValue(pp));
						}
					
						
						
						else if (pp.getNodeName().equalsIgnoreCase("tws_vmg_6kt")) {
							po.tws_vmg_6kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_vmg_8kt")) {
							po.tws_vmg_8kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_vmg_10kt")) {
							po.tws_vmg_10kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_vmg_12kt")) {
							po.tws_vmg_12kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_vmg_14kt")) {
							po.tws_vmg_14kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_vmg_16kt")) {
							po.tws_vmg_16kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_vmg_20kt")) {
							po.tws_vmg_20kt = Double.valueOf(Utils.getValue(pp));
						}
					
						
						
						else if (pp.getNodeName().equalsIgnoreCase("tws_52_6kt")) {
							po.tws_52_6kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_52_8kt")) {
							po.tws_52_8kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_52_10kt")) {
							po.tws_52_10kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_52_12kt")) {
							po.tws_52_12kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_52_14kt")) {
							po.tws_52_14kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_52_16kt")) {
							po.tws_52_16kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_52_20kt")) {
							po.tws_52_20kt = Double.valueOf(Utils.getValue(pp));
						}
					
						
						
						else if (pp.getNodeName().equalsIgnoreCase("tws_60_6kt")) {
							po.tws_60_6kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_60_8kt")) {
							po.tws_60_8kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_60_10kt")) {
							po.tws_60_10kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_60_12kt")) {
							po.tws_60_12kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_60_14kt")) {
							po.tws_60_14kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_60_16kt")) {
							po.tws_60_16kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_60_20kt")) {
							po.tws_60_20kt = Double.valueOf(Utils.getValue(pp));
						}
					
						
						
						else if (pp.getNodeName().equalsIgnoreCase("tws_75_6kt")) {
							po.tws_75_6kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_75_8kt")) {
							po.tws_75_8kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_75_10kt")) {
							po.tws_75_10kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_75_12kt")) {
							po.tws_75_12kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_75_14kt")) {
							po.tws_75_14kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_75_16kt")) {
							po.tws_75_16kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_75_20kt")) {
							po.tws_75_20kt = Double.valueOf(Utils.getValue(pp));
						}
					
						
						
						else if (pp.getNodeName().equalsIgnoreCase("tws_90_6kt")) {
							po.tws_90_6kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_90_8kt")) {
							po.tws_90_8kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_90_10kt")) {
							po.tws_90_10kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_90_12kt")) {
							po.tws_90_12kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_90_14kt")) {
							po.tws_90_14kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_90_16kt")) {
							po.tws_90_16kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_90_20kt")) {
							po.tws_90_20kt = Double.valueOf(Utils.getValue(pp));
						}
					
						
						
						else if (pp.getNodeName().equalsIgnoreCase("tws_110_6kt")) {
							po.tws_110_6kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_110_8kt")) {
							po.tws_110_8kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_110_10kt")) {
							po.tws_110_10kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_110_12kt")) {
							po.tws_110_12kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_110_14kt")) {
							po.tws_110_14kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_110_16kt")) {
							po.tws_110_16kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_110_20kt")) {
							po.tws_110_20kt = Double.valueOf(Utils.getValue(pp));
						}
					
						
						
						else if (pp.getNodeName().equalsIgnoreCase("tws_120_6kt")) {
							po.tws_120_6kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_120_8kt")) {
							po.tws_120_8kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_120_10kt")) {
							po.tws_120_10kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_120_12kt")) {
							po.tws_120_12kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_120_14kt")) {
							po.tws_120_14kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_120_16kt")) {
							po.tws_120_16kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_120_20kt")) {
							po.tws_120_20kt = Double.valueOf(Utils.getValue(pp));
						}
					
						
						
						else if (pp.getNodeName().equalsIgnoreCase("tws_135_6kt")) {
							po.tws_135_6kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_135_8kt")) {
							po.tws_135_8kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_135_10kt")) {
							po.tws_135_10kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_135_12kt")) {
							po.tws_135_12kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_135_14kt")) {
							po.tws_135_14kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_135_16kt")) {
							po.tws_135_16kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_135_20kt")) {
							po.tws_135_20kt = Double.valueOf(Utils.getValue(pp));
						}
					
						
						
						else if (pp.getNodeName().equalsIgnoreCase("tws_150_6kt")) {
							po.tws_150_6kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_150_8kt")) {
							po.tws_150_8kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_150_10kt")) {
							po.tws_150_10kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_150_12kt")) {
							po.tws_150_12kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_150_14kt")) {
							po.tws_150_14kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_150_16kt")) {
							po.tws_150_16kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_150_20kt")) {
							po.tws_150_20kt = Double.valueOf(Utils.getValue(pp));
						}
					
						
						
						else if (pp.getNodeName().equalsIgnoreCase("tws_run_vmg_6kt")) {
							po.tws_run_vmg_6kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_run_vmg_8kt")) {
							po.tws_run_vmg_8kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_run_vmg_10kt")) {
							po.tws_run_vmg_10kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_run_vmg_12kt")) {
							po.tws_run_vmg_12kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_run_vmg_14kt")) {
							po.tws_run_vmg_14kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_run_vmg_16kt")) {
							po.tws_run_vmg_16kt = Double.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("tws_run_vmg_20kt")) {
							po.tws_run_vmg_20kt = Double.valueOf(Utils.getValue(pp));
							
						}	else if (pp.getNodeName().equalsIgnoreCase("cb06enabled")) {
							// Boolean.valueOf gives false for any text other than true in some
							// letter case, without throwing. A garbled toggle value therefore
							// turns the toggle off instead of leaving it at its default of true.
							po.cb06enabled = Boolean.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("cb08enabled")) {
							po.cb08enabled = Boolean.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("cb10enabled")) {
							po.cb10enabled = Boolean.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("cb12enabled")) {
							po.cb12enabled = Boolean.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("cb14enabled")) {
							po.cb14enabled = Boolean.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("cb16enabled")) {
							po.cb16enabled = Boolean.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("cb20enabled")) {
							po.cb20enabled = Boolean.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("cbinfoenabled")) {
							po.cbinfoenabled = Boolean.valueOf(Utils.getValue(pp));
						} else if (pp.getNodeName().equalsIgnoreCase("cboverlayenabled")) {
							po.cboverlayenabled = Boolean.valueOf(Utils.getValue(pp));
						}
						
						
					} catch (Exception e2) {
						// The element is skipped, and its field keeps the value a new object
						// starts with.
						System.err.println("error loading PolarFileData: "+e2.getMessage());
					}
				}
			}
			
		} catch (Exception e) {
			// Covers failures before or around the loop: missing file, parse errors, an
			// unsupported parser feature or a missing polarobject element.
			System.err.println("error loading PolarFile: "+e.getMessage());
		}
		
		// Reached on every path, so callers always get an object, possibly holding only defaults.
		return po;
	}

	/**
	 * Setters store their argument as given, with no trimming or checks, unlike fromString, which
	 * trims each slice.
	 */
	public void setBuilder(String builder) {
		this.builder = builder;
	}

	/**
	 * These setters, spelled with a lower-case e, write the same fields as setCb06Enabled and its
	 * siblings above.
	 */
	public void setCb06enabled(boolean cb06enabled) {
		this.cb06enabled = cb06enabled;
	}

	public void setCb08enabled(boolean cb08enabled) {
		this.cb08enabled = cb08enabled;
	}

	public void setCb10enabled(boolean cb10enabled) {
		this.cb10enabled = cb10enabled;
	}

	public void setCb12enabled(boolean cb12enabled) {
		this.cb12enabled = cb12enabled;
	}

	public void setCb14enabled(boolean cb14enabled) {
		this.cb14enabled = cb14enabled;
	}

	public void setCb16enabled(boolean cb16enabled) {
		this.cb16enabled = cb16enabled;
	}

	public void setCb20enabled(boolean cb20enabled) {
		this.cb20enabled = cb20enabled;
	}

	public void setCbinfoenabled(boolean cbinfoenabled) {
		this.cbinfoenabled = cbinfoenabled;
	}

	public void setCboverlayenabled(boolean cboverlayenabled) {
		this.cboverlayenabled = cboverlayenabled;
	}

	public void setCrew(String crew) {
		this.crew = crew;
	}

	public void setDatummeetbrief(String datummeetbrief) {
		this.datummeetbrief = datummeetbrief;
	}

	public void setDesigner(String designer) {
		this.designer = designer;
	}

	public void setDiepgang(String diepgang) {
		this.diepgang = diepgang;
	}

	public void setGenaker(String genaker) {
		this.genaker = genaker;
	}

	public void setGenua(String genua) {
		this.genua = genua;
	}

	public void setGewicht(String gewicht) {
		this.gewicht = gewicht;
	}

	public void setGrootzijl(String grootzijl) {
		this.grootzijl = grootzijl;
	}

	public void setLengteoverall(String lengteoverall) {
		this.lengteoverall = lengteoverall;
	}

	public void setLengtewaterlijn(String lengtewaterlijn) {
		this.lengtewaterlijn = lengtewaterlijn;
	}

	public void setMaxbreedte(String maxbreedte) {
		this.maxbreedte = maxbreedte;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setSailNumber(String sailNumber) {
		this.sailNumber = sailNumber;
	}

	public void setShipname(String shipname) {
		this.shipname = shipname;
	}

	public void setSpinaker(String spinaker) {
		this.spinaker = spinaker;
	}

	public void setTijdmeetbrief(String tijdmeetbrief) {
		this.tijdmeetbrief = tijdmeetbrief;
	}

	/**
	 * A value stored by these setters is what getOptimalPolarPoint later returns for that cell. A
	 * stored 0 makes getNearestPolarPoint return positive infinity whenever the averages map to
	 * that cell.
	 */
	public void setTws_110_10kt(double tws_110_10kt) {
		this.tws_110_10kt = tws_110_10kt;
	}

	public void setTws_110_12kt(double tws_110_12kt) {
		this.tws_110_12kt = tws_110_12kt;
	}

	public void setTws_110_14kt(double tws_110_14kt) {
		this.tws_110_14kt = tws_110_14kt;
	}

	public void setTws_110_16kt(double tws_110_16kt) {
		this.tws_110_16kt = tws_110_16kt;
	}

	public void setTws_110_20kt(double tws_110_20kt) {
		this.tws_110_20kt = tws_110_20kt;
	}

	public void setTws_110_6kt(double tws_110_6kt) {
		this.tws_110_6kt = tws_110_6kt;
	}

	public void setTws_110_8kt(double tws_110_8kt) {
		this.tws_110_8kt = tws_110_8kt;
	}

	public void setTws_120_10kt(double tws_120_10kt) {
		this.tws_120_10kt = tws_120_10kt;
	}

	public void setTws_120_12kt(double tws_120_12kt) {
		this.tws_120_12kt = tws_120_12kt;
	}

	public void setTws_120_14kt(double tws_120_14kt) {
		this.tws_120_14kt = tws_120_14kt;
	}

	public void setTws_120_16kt(double tws_120_16kt) {
		this.tws_120_16kt = tws_120_16kt;
	}

	public void setTws_120_20kt(double tws_120_20kt) {
		this.tws_120_20kt = tws_120_20kt;
	}

	public void setTws_120_6kt(double tws_120_6kt) {
		this.tws_120_6kt = tws_120_6kt;
	}

	public void setTws_120_8kt(double tws_120_8kt) {
		this.tws_120_8kt = tws_120_8kt;
	}

	public void setTws_135_10kt(double tws_135_10kt) {
		this.tws_135_10kt = tws_135_10kt;
	}

	public void setTws_135_12kt(double tws_135_12kt) {
		this.tws_135_12kt = tws_135_12kt;
	}

	public void setTws_135_14kt(double tws_135_14kt) {
		this.tws_135_14kt = tws_135_14kt;
	}

	public void setTws_135_16kt(double tws_135_16kt) {
		this.tws_135_16kt = tws_135_16kt;
	}

	public void setTws_135_20kt(double tws_135_20kt) {
		this.tws_135_20kt = tws_135_20kt;
	}

	public void setTws_135_6kt(double tws_135_6kt) {
		this.tws_135_6kt = tws_135_6kt;
	}

	public void setTws_135_8kt(double tws_135_8kt) {
		this.tws_135_8kt = tws_135_8kt;
	}

	public void setTws_150_10kt(double tws_150_10kt) {
		this.tws_150_10kt = tws_150_10kt;
	}

	public void setTws_150_12kt(double tws_150_12kt) {
		this.tws_150_12kt = tws_150_12kt;
	}

	public void setTws_150_14kt(double tws_150_14kt) {
		this.tws_150_14kt = tws_150_14kt;
	}

	public void setTws_150_16kt(double tws_150_16kt) {
		this.tws_150_16kt = tws_150_16kt;
	}

	public void setTws_150_20kt(double tws_150_20kt) {
		this.tws_150_20kt = tws_150_20kt;
	}

	public void setTws_150_6kt(double tws_150_6kt) {
		this.tws_150_6kt = tws_150_6kt;
	}

	public void setTws_150_8kt(double tws_150_8kt) {
		this.tws_150_8kt = tws_150_8kt;
	}

	public void setTws_52_10kt(double tws_52_10kt) {
		this.tws_52_10kt = tws_52_10kt;
	}

	public void setTws_52_12kt(double tws_52_12kt) {
		this.tws_52_12kt = tws_52_12kt;
	}

	public void setTws_52_14kt(double tws_52_14kt) {
		this.tws_52_14kt = tws_52_14kt;
	}

	public void setTws_52_16kt(double tws_52_16kt) {
		this.tws_52_16kt = tws_52_16kt;
	}

	public void setTws_52_20kt(double tws_52_20kt) {
		this.tws_52_20kt = tws_52_20kt;
	}

	public void setTws_52_6kt(double tws_52_6kt) {
		this.tws_52_6kt = tws_52_6kt;
	}

	public void setTws_52_8kt(double tws_52_8kt) {
		this.tws_52_8kt = tws_52_8kt;
	}

	public void setTws_60_10kt(double tws_60_10kt) {
		this.tws_60_10kt = tws_60_10kt;
	}

	public void setTws_60_12kt(double tws_60_12kt) {
		this.tws_60_12kt = tws_60_12kt;
	}

	public void setTws_60_14kt(double tws_60_14kt) {
		this.tws_60_14kt = tws_60_14kt;
	}

	public void setTws_60_16kt(double tws_60_16kt) {
		this.tws_60_16kt = tws_60_16kt;
	}

	public void setTws_60_20kt(double tws_60_20kt) {
		this.tws_60_20kt = tws_60_20kt;
	}

	public void setTws_60_6kt(double tws_60_6kt) {
		this.tws_60_6kt = tws_60_6kt;
	}

	public void setTws_60_8kt(double tws_60_8kt) {
		this.tws_60_8kt = tws_60_8kt;
	}

	public void setTws_75_10kt(double tws_75_10kt) {
		this.tws_75_10kt = tws_75_10kt;
	}

	public void setTws_75_12kt(double tws_75_12kt) {
		this.tws_75_12kt = tws_75_12kt;
	}

	public void setTws_75_14kt(double tws_75_14kt) {
		this.tws_75_14kt = tws_75_14kt;
	}

	public void setTws_75_16kt(double tws_75_16kt) {
		this.tws_75_16kt = tws_75_16kt;
	}

	public void setTws_75_20kt(double tws_75_20kt) {
		this.tws_75_20kt = tws_75_20kt;
	}

	public void setTws_75_6kt(double tws_75_6kt) {
		this.tws_75_6kt = tws_75_6kt;
	}

	public void setTws_75_8kt(double tws_75_8kt) {
		this.tws_75_8kt = tws_75_8kt;
	}

	public void setTws_90_10kt(double tws_90_10kt) {
		this.tws_90_10kt = tws_90_10kt;
	}

	public void setTws_90_12kt(double tws_90_12kt) {
		this.tws_90_12kt = tws_90_12kt;
	}

	public void setTws_90_14kt(double tws_90_14kt) {
		this.tws_90_14kt = tws_90_14kt;
	}

	public void setTws_90_16kt(double tws_90_16kt) {
		this.tws_90_16kt = tws_90_16kt;
	}

	public void setTws_90_20kt(double tws_90_20kt) {
		this.tws_90_20kt = tws_90_20kt;
	}

	public void setTws_90_6kt(double tws_90_6kt) {
		this.tws_90_6kt = tws_90_6kt;
	}

	public void setTws_90_8kt(double tws_90_8kt) {
		this.tws_90_8kt = tws_90_8kt;
	}

	public void setTws_run_vmg_10kt(double tws_run_vmg_10kt) {
		this.tws_run_vmg_10kt = tws_run_vmg_10kt;
	}

	public void setTws_run_vmg_12kt(double tws_run_vmg_12kt) {
		this.tws_run_vmg_12kt = tws_run_vmg_12kt;
	}

	public void setTws_run_vmg_14kt(double tws_run_vmg_14kt) {
		this.tws_run_vmg_14kt = tws_run_vmg_14kt;
	}

	public void setTws_run_vmg_16kt(double tws_run_vmg_16kt) {
		this.tws_run_vmg_16kt = tws_run_vmg_16kt;
	}

	public void setTws_run_vmg_20kt(double tws_run_vmg_20kt) {
		this.tws_run_vmg_20kt = tws_run_vmg_20kt;
	}

	public void setTws_run_vmg_6kt(double tws_run_vmg_6kt) {
		this.tws_run_vmg_6kt = tws_run_vmg_6kt;
	}

	public void setTws_run_vmg_8kt(double tws_run_vmg_8kt) {
		this.tws_run_vmg_8kt = tws_run_vmg_8kt;
	}

	public void setTws_vmg_10kt(double tws_vmg_10kt) {
		this.tws_vmg_10kt = tws_vmg_10kt;
	}

	public void setTws_vmg_12kt(double tws_vmg_12kt) {
		this.tws_vmg_12kt = tws_vmg_12kt;
	}

	public void setTws_vmg_14kt(double tws_vmg_14kt) {
		this.tws_vmg_14kt = tws_vmg_14kt;
	}

	public void setTws_vmg_16kt(double tws_vmg_16kt) {
		this.tws_vmg_16kt = tws_vmg_16kt;
	}

	public void setTws_vmg_20kt(double tws_vmg_20kt) {
		this.tws_vmg_20kt = tws_vmg_20kt;
	}

	public void setTws_vmg_6kt(double tws_vmg_6kt) {
		this.tws_vmg_6kt = tws_vmg_6kt;
	}

	public void setTws_vmg_8kt(double tws_vmg_8kt) {
		this.tws_vmg_8kt = tws_vmg_8kt;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setYear(String year) {
		this.year = year;
	}


	/*
	 * BEREKENINGEN
	 * 
	 */
	private double getAverageWindSpeed() {
		// Trims the buffer to its newest 15 readings before averaging, so each call both reads and
		// shrinks windSpeeds; after 16 readings, the first is dropped here. Trimming happens only
		// here, not on insert, so between calls the list can hold 16 entries.
		while (windSpeeds.size() > BUFFER_SIZE) {
			windSpeeds.remove(0);
		}
		int count = 0;
		double result = 0;
		// The sum runs over a copy, so the loop works on a fixed snapshot of the readings; the
		// cast is needed because clone returns Object.
		ArrayList<Double> myIterationList = (ArrayList<Double>)windSpeeds.clone();
		for (double value : myIterationList) {
			count++;
			result += value;
		}
		// An empty buffer would give 0 / 0, which is NaN, so count is checked first and 0 is
		// returned instead. Coming from getNearestPolarPoint the buffer is never empty here,
		// because a reading is added first.
		if (count > 0) {
			// Readings of 8, 10 and 12 give 30 / 3 = 10.
			return (result/count);
		}
		return 0;
	}
	
	/**
	 * Computes the same rolling mean as getAverageWindSpeed, over the mirrored directions. A plain
	 * mean works because mirrored values stay within 0..180 for inputs in 0..360: readings of 350
	 * and 10 are both stored as 10 and average to 10, not 180.
	 */
	private double getAverageWindDirection() {
		while (windDirections.size() > BUFFER_SIZE) {
			windDirections.remove(0);
		}

		int count = 0;
		double result = 0;
		ArrayList<Double> myIterationList = (ArrayList<Double>)windDirections.clone();
		for (double value : myIterationList) {
			count++;
			result += value;
		}
		if (count > 0) {
			return (result/count);
		}
		return 0;
	}
	
	/**
	 * Snaps an averaged speed to one of the seven table speeds. The band boundaries are 7, 9, 11,
	 * 13, 15 and 17, each band closed below and open above. So 6.9 gives 6, 7 gives 8, 16.9 gives
	 * 16, and 17 or anything higher gives 20; zero and negative values give 6.
	 */
	private int getClosestPolarPoint(double windspeed) {
		if (windspeed < 7) {
			return 6;
		} else if (windspeed >= 7 && windspeed < 9) {
			return 8;
		} else if (windspeed >= 9 && windspeed < 11) {
			return 10;
		} else if (windspeed >= 11 && windspeed < 13) {
			return 12;
		} else if (windspeed >= 13 && windspeed < 15) {
			return 14;
		} else if (windspeed >= 15 && windspeed < 17) {
			return 16;
		} else if (windspeed >= 17) {
			return 20;
		}
		// Reached only for NaN, which fails every comparison. getBeatAngle and
		// getOptimalPolarPoint then return -1 as well, and getNearestPolarPoint returns 3600 / -1
		// = -3600.
		return -1;
	}
	
	/**
	 * Returns the tws_ua cell for a table speed, or -1 for any other value. The speed must match
	 * exactly, so 7 gives -1, not the 6 or 8 value.
	 */
	private double getBeatAngle(int speed) {
		if (speed == 6) {
			return tws_ua_6kt;
		} else if (speed == 8) {
			return tws_ua_8kt;
		} else if (speed == 10) {
			return tws_ua_10kt;
		} else if (speed == 12) {
			return tws_ua_12kt;
		} else if (speed == 14) {
			return tws_ua_14kt;
		} else if (speed == 16) {
			return tws_ua_16kt;
		} else if (speed == 20) {
			return tws_ua_20kt;
		}
		return -1;
	}
	
	/**
	 * Maps a direction to one of the codes VMG_DIR, 52, 60, 75, 90, 110, 120, 135, 150 or
	 * RUNVMG_DIR. Above 52, each band boundary lies midway between two neighbouring table angles:
	 * 56 between 52 and 60, 67.5 between 60 and 75, and so on. The 150 band ends as far above 150
	 * as it starts below it, at 157.5, where RUNVMG_DIR begins. Each band is closed below and open
	 * above, so exactly 82.5 maps to 90. The bands cover every value except NaN, which gives -1.
	 * The speed argument is expected to be a table speed as returned by getClosestPolarPoint.
	 */
	public int getClosestDirection(double dir, int speed) {
		// For a speed outside the table this is -1, which makes the coefficient 26.5 and puts the
		// VMG_DIR edge at 25.5.
		double beatAngle = getBeatAngle(speed);
		// Half the distance between the stored angle and 52, in either direction. A stored 42
		// gives 5 and an edge at 47, 60 gives 4 and an edge at 48, 52 gives 0 and an edge at 52,
		// and the unloaded default of 0 gives an edge at 26. Because of the absolute value the
		// edge is never above 52, so the 52 band always reaches up to 56.
		double beatAnglecoefficient = (Math.abs(beatAngle - 52)) / 2;
		
		// With a stored angle of 42, a direction of 45 maps to VMG_DIR and 47 maps to 52.
		if (dir < (52 - beatAnglecoefficient)) {
			return VMG_DIR;
			
		} else if (dir >= (52 - beatAnglecoefficient) && dir < 56 ) { // 52 + [4] = 56
			return 52;
			
		} else if (dir >= 56 && dir < 67.5) { // 56 + [11.5] = 67.5
			return 60;
			
		} else if (dir >= 67.5 && dir < 82.5) { // 67.5 + [15] = 82.5
			return 75;
			
		} else if (dir >= 82.5 && dir < 100) { 	 // 82.5 + [17.5] = 100
			// The 90 band is the widest, 17.5 degrees, because its neighbours 75 and 110 lie 15
			// and 20 away and each boundary sits at the midpoint.
			return 90;
			
		
		} else if (dir >= 100 && dir < 115) {// 100 + [15] = 115
			return 110;
			
		} else if (dir >= 115 && dir < 127.5) { // 115 + [12.5] = 127.5
			return 120;
			
		} else if (dir >= 127.5 && dir < 142.5) { // 127.5 + [15] = 142.5
			return 135;
			
		} else if (dir >= 142.5 && dir < 157.5) { // 142.5 + [15] = 157.5
			return 150;
			
		} else if (dir >= 157.5) {
			// Everything from 157.5 upward, with no upper bound, maps to RUNVMG_DIR.
			return RUNVMG_DIR;
		}
		// Reached only for NaN, since every comparison with NaN is false.
		return -1;
	}
	
	/**
	 * Looks up one cell: the speed picks the block of branches and the column code picks the cell
	 * within it, with VMG_DIR and RUNVMG_DIR selecting the two columns that have no fixed angle.
	 * Any other speed or code, including the -1 the mapping methods give for NaN, falls through to
	 * -1.
	 */
	private double getOptimalPolarPoint(int windSpeed, int windDirection) {
		double result = 0;

		if (windSpeed == 6) {
			if (windDirection == VMG_DIR) {
				return tws_vmg_6kt;
			} else if (windDirection == 52) {
				return tws_52_6kt;
			} else if (windDirection == 60) {
				return tws_60_6kt;
			} else if (windDirection == 75) {
				return tws_75_6kt;
			} else if (windDirection == 90) {
				return tws_90_6kt;
			} else if (windDirection == 110) {
				return tws_110_6kt;
			} else if (windDirection == 120) {
				return tws_120_6kt;
			} else if (windDirection == 135) {
				return tws_135_6kt;
			} else if (windDirection == 150) {
				return tws_150_6kt;
			} else if (windDirection == RUNVMG_DIR) {
				return tws_run_vmg_6kt;
			}
		} else if (windSpeed == 8) {
			if (windDirection == VMG_DIR) {
				return tws_vmg_8kt;
			} else if (windDirection == 52) {
				return tws_52_8kt;
			} else if (windDirection == 60) {
				return tws_60_8kt;
			} else if (windDirection == 75) {
				return tws_75_8kt;
			} else if (windDirection == 90) {
				return tws_90_8kt;
			} else if (windDirection == 110) {
				return tws_110_8kt;
			} else if (windDirection == 120) {
				return tws_120_8kt;
			} else if (windDirection == 135) {
				return tws_135_8kt;
			} else if (windDirection == 150) {
				return tws_150_8kt;
			}else if (windDirection == RUNVMG_DIR) {
				return tws_run_vmg_8kt;
			}
			
		} else if (windSpeed == 10) {
			if (windDirection == VMG_DIR) {
				return tws_vmg_10kt;
			} else if (windDirection == 52) {
				return tws_52_10kt;
			} else if (windDirection == 60) {
				return tws_60_10kt;
			} else if (windDirection == 75) {
				return tws_75_10kt;
			} else if (windDirection == 90) {
				return tws_90_10kt;
			} else if (windDirection == 110) {
				return tws_110_10kt;
			} else if (windDirection == 120) {
				return tws_120_10kt;
			} else if (windDirection == 135) {
				return tws_135_10kt;
			} else if (windDirection == 150) {
				return tws_150_10kt;
			} else if (windDirection == RUNVMG_DIR) {
				return tws_run_vmg_10kt;
			}
			
		} else if (windSpeed == 12) {
			if (windDirection == VMG_DIR) {
				return tws_vmg_12kt;
			} else if (windDirection == 52) {
				return tws_52_12kt;
			} else if (windDirection == 60) {
				return tws_60_12kt;
			} else if (windDirection == 75) {
				return tws_75_12kt;
			} else if (windDirection == 90) {
				return tws_90_12kt;
			} else if (windDirection == 110) {
				return tws_110_12kt;
			} else if (windDirection == 120) {
				return tws_120_12kt;
			} else if (windDirection == 135) {
				return tws_135_12kt;
			} else if (windDirection == 150) {
				return tws_150_12kt;
			} else if (windDirection == RUNVMG_DIR) {
				return tws_run_vmg_12kt;
			}
			
		} else if (windSpeed == 14) {
			if (windDirection == VMG_DIR) {
				return tws_vmg_14kt;
			} else if (windDirection == 52) {
				return tws_52_14kt;
			} else if (windDirection == 60) {
				return tws_60_14kt;
			} else if (windDirection == 75) {
				return tws_75_14kt;
			} else if (windDirection == 90) {
				return tws_90_14kt;
			} else if (windDirection == 110) {
				return tws_110_14kt;
			} else if (windDirection == 120) {
				return tws_120_14kt;
			} else if (windDirection == 135) {
				return tws_135_14kt;
			} else if (windDirection == 150) {
				return tws_150_14kt;
			} else if (windDirection == RUNVMG_DIR) {
				return tws_run_vmg_14kt;
			}
			
		} else if (windSpeed == 16) {
			if (windDirection == VMG_DIR) {
				return tws_vmg_16kt;
			} else if (windDirection == 52) {
				return tws_52_16kt;
			} else if (windDirection == 60) {
				return tws_60_16kt;
			} else if (windDirection == 75) {
				return tws_75_16kt;
			} else if (windDirection == 90) {
				return tws_90_16kt;
			} else if (windDirection == 110) {
				return tws_110_16kt;
			} else if (windDirection == 120) {
				return tws_120_16kt;
			} else if (windDirection == 135) {
				return tws_135_16kt;
			} else if (windDirection == 150) {
				return tws_150_16kt;
			} else if (windDirection == RUNVMG_DIR) {
				return tws_run_vmg_16kt;
			}
			
		} else if (windSpeed == 20) {
			// 20 is the top row, and getClosestPolarPoint sends every speed from 17 upward here,
			// so speeds far above 20 still read this row.
			if (windDirection == VMG_DIR) {
				return tws_vmg_20kt;
			} else if (windDirection == 52) {
				return tws_52_20kt;
			} else if (windDirection == 60) {
				return tws_60_20kt;
			} else if (windDirection == 75) {
				return tws_75_20kt;
			} else if (windDirection == 90) {
				return tws_90_20kt;
			} else if (windDirection == 110) {
				return tws_110_20kt;
			} else if (windDirection == 120) {
				return tws_120_20kt;
			} else if (windDirection == 135) {
				return tws_135_20kt;
			} else if (windDirection == 150) {
				return tws_150_20kt;
			} else if (windDirection == RUNVMG_DIR) {
				return tws_run_vmg_20kt;
			}
		}

		// This -1 goes back to getNearestPolarPoint, which turns it into 3600 / -1 = -3600.
		return -1;
	}
	
	/**
	 * Public entry point for the calculation: records one reading, then answers from the averages
	 * rather than from that reading alone.
	 */
	public double getNearestPolarPoint(double windDir, double windSpd) {
		// Each call adds one reading to both buffers before averaging, so the result reflects up
		// to the last 15 calls, this one included.
		windSpeeds.add(windSpd);
		// The table covers one side of the boat: a wind from port, over 180, counts as its mirror
		// from starboard, so 300 is kept as 60.
		windDirections.add(windDir > 180 ? 360 - windDir : windDir);
		
		// Averaging also trims both buffers. The two averages are independent, so which is taken
		// first makes no difference.
		double dir = getAverageWindDirection();
		double spd = getAverageWindSpeed();
		
		// For example, one reading of 300 degrees at 11.5 is stored as 60 and 11.5, the averages
		// are 60 and 11.5, and the row is 12. With tws_ua_12kt at 42 the VMG edge is 47, 60 falls
		// in the band from 56 up to 67.5, and the cell used is tws_60_12kt.
		int polarSpeedLine = getClosestPolarPoint(spd);
		// The speed row has to be chosen first, because the column edge below 52 depends on that
		// row's tws_ua value.
		int polarDirection = getClosestDirection(dir, polarSpeedLine);
		// getOptimalPolarPoint returns a double, so this is floating-point division: a cell of 7.5
		// gives 480, a cell of 0 gives positive infinity rather than an exception, and -1 gives
		// -3600. If the cell holds a speed per hour, 3600 divided by it is the seconds needed per
		// unit of distance.
		double time = 3600/getOptimalPolarPoint(polarSpeedLine,  polarDirection);
		
		return time;
	}
}
