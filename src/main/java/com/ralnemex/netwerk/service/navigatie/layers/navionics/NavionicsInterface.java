/*
 * Declares the Java side of a native chart library used through JNA: by default JNA binds each
 * abstract method to the exported function of the same name, and each nested Structure mirrors a C
 * struct whose layout JNA derives from getFieldOrder. Java strings and numbers go in as C values.
 * IntByReference and PointerByReference arguments let the native side write results back, while
 * String or Structure results carry native data out. Returned Pointer values are raw native
 * addresses that the caller has to read itself.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics;

import com.ralnemex.netwerk.general.Utils;
import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.util.Arrays;
import java.util.List;

public interface NavionicsInterface extends Library {
	NavionicsInterface INSTANCE = null;
	/**
	 * Built once, when the interface is initialised, by appending the file name to the application
	 * path.
	 */
	static final String PLANI_PATH= Utils.getApplicationPath() + "Plani.nv2";
	
	int initial_init();
	
	/**
	 * Mirrors a C struct of char pointers and ints in the listed order; when the struct is read,
	 * JNA turns each non-null char pointer into a Java String.
	 */
	class ChartInfo extends Structure {
		
		 public String chartDescription;
		 public int    chartSize;
		 public String Code;
		 public String chartTitle;
		 public String manufacturer;
		 public String manufacturersAddress;
		 public int editionNumber;
		 public int updateNumber;
		 public String editionDate;
		 public String updateDate;

		  @Override
		protected List getFieldOrder() {
			return Arrays.asList(
					 new String[] { "chartDescription", 
					                "chartSize", 
					                "Code", 
					                "chartTitle" ,
									"manufacturer" , 
									"manufacturersAddress" , 
									"editionNumber" , 
									"updateNumber"  ,
									"editionDate" , 
									"updateDate" });
		}
		
	}
	
	String getNTagChartSerialKey(String serverPath);
	int isMultiCardReader(String driveLetter);
	
	/**
	 * serial is passed as the address of a pointer that the native side can set; read it with
	 * getValue after the call.
	 */
	int GetCardReaderType(PointerByReference serial);
	
	/**
	 * JNA copies the returned C string into a new Java String; it does not free the native memory.
	 */
	String GetSerialKey(int readerType);
	
	String GetSerialFromDrive(String path);
	
	void cleanup(Pointer p);
	
	void SetRotationAngle(int angle);
	/**
	 * Method names are matched case-sensitively against exported symbols, so the mixed
	 * capitalisation here has to follow the library's own spelling.
	 */
	int loadChart(String chartFolder, String SerialKey, int loadImmediately);
	int loadPlaniChart(String chartPath, String SerialKey, int loadImmediately);
	/**
	 * numberOfCharts is passed as a pointer to an int that the native side can fill in; read it
	 * with getValue after the call.
	 */
	MapBounds getMapBounds(IntByReference numberOfCharts);
	int setCurrentMap(int chartIndex, int mapIndex, double currentScale, double northing, double easting, int width, int height);
	int setupBitmap(int bitmapWidth, int bitmapHeight);
	int draw(double center_x ,double center_y, int viewWidth, int viewHeight, int drawTracks, int bannerSize);
	
	/**
	 * Returns a native address that JNA knows no length for, so the data has to be read from it
	 * with Pointer methods and a length the caller supplies.
	 */
	Pointer getBitmapPixels();
	Pointer getBitmapDimensions();
	
	double getErrorCode();
	void setViewLayers(DetailSettings detailSettings);
	/**
	 * These return bare pointers, and the layout of the memory behind them is fixed by the native
	 * side, not by any Structure declared here.
	 */
	Pointer translatePixel(int x, int y);
	Pointer translatePixels(int x, int y, int width, int height, int amount);
	Pointer translateCoord(double lat, double lon);
	Pointer getCurrentViewULLR(double x1, double y1, double x2, int y2, int index);
	int drawQuilting(double center_x ,double center_y, double currentScale, double ulLat, double ulLon, double lrLat, double lrLon, int viewWidth, int viewHeight);
	int setBestCurrentMap(double x1, double y1, double x2, int y2, int index);
	int drawCurrentView();
	int DrawPlaniView(double center_x ,double center_y, double currentScale, int viewWidth, int viewHeight);	
	
	void cleanupAllCharts();
	
	/**
	 * port_codes, latitudes and longitudes are native addresses that JNA leaves unread; their
	 * contents have to be fetched through the Pointer API.
	 */
	class NearestCurrentPortCodes extends Structure {
		
		 public int chartIndex;
		 public int size;
		 public Pointer port_codes;
		 public Pointer latitudes;
		 public Pointer longitudes;
		 
		  @Override
		protected List getFieldOrder() {
			return Arrays.asList(
					 new String[] { 
							        "chartIndex",
					                "size", 
					                "port_codes", 
					                "latitudes", 
					                "longitudes"});
		}	
			
	}
	
	/**
	 * A small struct of two ints, passed to findFeatureAtLocation and returned from it.
	 */
	public static class MyLocationFeature extends Structure {

		public int type; // AreaLayer, Depth, Landcontour or Port
		public int portCode; // portcode if type is port
		
		@Override
		protected List getFieldOrder() {
			return Arrays.asList(new String[] { "type", "portCode" });
		}		
	}
	
	/**
	 * Structure arguments are passed by address. JNA writes the Java fields into native memory
	 * before the call and reads them back after it.
	 */
	MyLocationFeature findFeatureAtLocation(MyLocationFeature feat, int id, int zoomlevel);	
	CurrentInfo getCurrentInfo(CurrentInfo Info, int zoomlevel, int startIndex);
	TideInfo getTideInfo(TideInfo info, int zoomlevel, int startIndex);
	FeatureInfo getFeatureInfo(IntByReference featureId, int type, int zoomlevel);
		
	Pointer getCurrentLocalTimes();
	Pointer getCurrentAngles();
	Pointer getCurrentSpeedKnots();
    Pointer getTideLocalTimes();
    Pointer getTideHeights();
    /**
     * JNA maps a Java boolean return value to a native int and treats any nonzero value as true.
     */
    boolean areBluePagesPresentForCurrentView();
    NearestCurrentPortCodes findNearestCurrentsByPoint(NearestCurrentPortCodes currents, int id, int zoomlevel);
    NearestCurrentPortCodes findAllCurrentsByPoint(NearestCurrentPortCodes currents);
    CurrentInfoExt getCurrentInfoExt(CurrentInfoExt currentInfoExt,	int prediction_day_index, int station_index);
    CurrentInfoExt getCurrentInfoExtFromDate(CurrentInfoExt currentInfoExt, int prediction_day_index, int station_index, String dateStr);
    CurrentInfoExt getCurrentInfoExtFromDateForChartIndex(int chart_index, CurrentInfoExt currentInfoExt, int prediction_day_index, int station_index, String dateStr);
    
    ChartInfo getChartInfoForCurrentChart(ChartInfo chartInfo);
	
    /**
     * Every value here arrives as a C string, including speeds and angles; only stationCode and
     * currentCount are ints.
     */
    class CurrentInfo extends Structure {
		
		 public int stationCode;         
		 public String stationName;     
		 public String predictionDay;   
		 public String currMoon;         
		 public String nextMoon;         
		 public String moonRise;         
		 public String moonSet;          
		 public String sunRise;          
		 public String sunSet;           
		 public String flood1Time;       
		 public String flood1Speed;      
		 public String flood1Angle;      
		 public String flood1Slack;      
		 public String ebb1Time;         
		 public String ebb1Speed;        
		 public String ebb1Angle;        
		 public String ebb1Slack;        
		 public String flood2Time;       
		 public String flood2Speed;      
		 public String flood2Angle;      
		 public String flood2Slack;		 
		 public String ebb2Time;	     
	     public String ebb2Speed;        
	     public String ebb2Angle;        
	     public String ebb2Slack;
	     public int currentCount;        
		  @Override		
		  protected List getFieldOrder() {
				return Arrays.asList(
						 new String[] { "stationCode", 
						                "stationName", 
						                "predictionDay", 
						                "currMoon" ,
										"nextMoon" ,
										"moonRise" ,
										"moonSet"  ,
										"sunRise"  ,
										"sunSet"   ,
										"flood1Time" ,
										"flood1Speed" ,
										"flood1Angle" ,
										"flood1Slack" ,
										"ebb1Time"    ,
										"ebb1Speed"   ,
										"ebb1Angle"   ,
										"ebb1Slack"   ,
										"flood2Time"  ,
										"flood2Speed" ,
										"flood2Angle" ,
										"flood2Slack" ,
										"ebb2Time"    ,
										"ebb2Speed"   ,
										"ebb2Angle"   ,
										"ebb2Slack",
										"currentCount"});
			}		
	}
    
    
    /**
     * Starts with the same fields in the same order as CurrentInfo, so the first part of both
     * native layouts matches, and adds three native pointers after currentCount.
     */
    class CurrentInfoExt extends Structure { 
		public int stationCode;
		public String stationName;
		public String predictionDay;
		public String currMoon;
		public String nextMoon;
		public String moonRise;
		public String moonSet;
		public String sunRise;
		public String sunSet;
		public String flood1Time;
		public String flood1Speed;
		public String flood1Angle;
		public String flood1Slack;
		public String ebb1Time;
		public String ebb1Speed;
		public String ebb1Angle;
		public String ebb1Slack;
		public String flood2Time;
		public String flood2Speed;
		public String flood2Angle;
		public String flood2Slack;
		public String ebb2Time;
		public String ebb2Speed;
		public String ebb2Angle;
		public String ebb2Slack;
		public int currentCount;
		public Pointer currentLocalTimes;
		public Pointer currentAngles;
		public Pointer currentSpeedKnots;
				  
		  @Override		
		  protected List getFieldOrder() {
				return Arrays.asList(
						 new String[] { "stationCode", 
						                "stationName", 
						                "predictionDay", 
						                "currMoon" ,
										"nextMoon" ,
										"moonRise" ,
										"moonSet"  ,
										"sunRise"  ,
										"sunSet"   ,
										"flood1Time" ,
										"flood1Speed" ,
										"flood1Angle" ,
										"flood1Slack" ,
										"ebb1Time"    ,
										"ebb1Speed"   ,
										"ebb1Angle"   ,
										"ebb1Slack"   ,
										"flood2Time"  ,
										"flood2Speed" ,
										"flood2Angle" ,
										"flood2Slack" ,
										"ebb2Time"    ,
										"ebb2Speed"   ,
										"ebb2Angle"   ,
										"ebb2Slack",
										"currentCount",
										"currentLocalTimes",
									    "currentAngles",
									    "currentSpeedKnots"});
			}		
	}
	
	/**
	 * Has the same leading station, moon and sun strings as CurrentInfo, then high and low water
	 * times and heights, all as C strings, and ends with the int tideCount.
	 */
	class TideInfo extends Structure {
		
		 public int stationCode;         
		 public String stationName;     
		 public String predictionDay;   
		 public String currMoon;         
		 public String nextMoon;         
		 public String moonRise;         
		 public String moonSet;          
		 public String sunRise;          
		 public String sunSet;           
		 public String high1Time;       
		 public String high1Height;      
		 public String high2Time;      
		 public String high2Height;      
		 public String low1Time;       
		 public String low1Height;         
		 public String low2Time;         
		 public String low2Height;        
		 public int tideCount;
	     
		  @Override		
		  protected List getFieldOrder() {
				return Arrays.asList(
						 new String[] { "stationCode", 
						                "stationName", 
						                "predictionDay", 
						                "currMoon" ,
										"nextMoon" ,
										"moonRise" ,
										"moonSet"  ,
										"sunRise"  ,
										"sunSet"   ,										
										"high1Time" ,
										"high1Height" ,
										"high2Time" ,
										"high2Height" ,
										"low1Time"    ,
										"low1Height"   ,
										"low2Time"   ,
										"low2Height"   ,										
										"tideCount" 
										});
			}		
	}
	
	/**
	 * Two doubles come first, then an int and three string pointers; JNA pads between fields
	 * according to the platform's default C alignment.
	 */
	class FeatureInfo extends Structure {
		
		public double  lat;               
		public double  lon;               
		public int     code;              
		public String  codeText;         
		public String  shortText;       
		public String  fullText;       	
		
		  @Override		
		  protected List getFieldOrder() {
				return Arrays.asList(
						 new String[] { "lat", 
						                "lon", 
						                "code", 
						                "codeText" ,
										"shortText" ,
										"fullText"});
			}			
	}

}
