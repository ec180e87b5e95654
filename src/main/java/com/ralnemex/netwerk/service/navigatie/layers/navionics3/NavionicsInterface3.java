/*
 * JNA binding to a native charting library. JNA matches each interface method to the native
 * function of the same name. Init registers two Java callbacks that the native side later calls
 * with the render state and with subscription data. Chart loading, display settings and view
 * updates are plain calls. GetMapObjects returns a container struct by value, and that same struct
 * is handed back to CleanUpMapObjects. The nested Structure classes mirror native structs field
 * for field, with getFieldOrder fixing their memory layout.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics3;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public interface NavionicsInterface3 extends Library
{
	/**
	 * The callback objects passed here are held only as native pointers after this call. JNA
	 * callbacks must stay strongly referenced from Java for as long as the library may invoke
	 * them, or they can be garbage collected.
	 */
	void Init(int _iLanguageId, RenderCallback _render_callback, SubscriptionCallback _subscription_callback, final String sProgramDataKey);
	
	void SetLanguage(int _iLanguageId);
	
	void SetSafetyDepth(float _fDepth);
	
	void SetDepthContour(float _fDepth);
	
	int LoadChart(String _sChartName, int _iChartType);
	
	int UnloadChart(String _sChartName);
	
	void Destroy();
	
	/**
	 * Sets zoom, rotation and position in one call. This uses the same four values that
	 * RenderCallback later reports.
	 */
	void UpdateAll(float _fZoomLevel, int _iRotation, double _dLatitude, double _dLongitude);
	
	void UpdatePosition(double _dLatitude, double _dLongitude);
	
	void UpdateZoomlevel(float _fZoomLevel);
	
	void UpdateRotation(int _iRotation);
	
	void SetNightMode(boolean _bNightMode);
	
	void PrintSubcriptionData();
	
	Pointer GetPixelPointer();
	
	/**
	 * The struct comes back by value. Its ycMapObjects pointer refers to native memory, so the
	 * container is passed back to CleanUpMapObjects when the caller is done. NativeLong matches a
	 * C long, whose width follows the platform.
	 */
	YCMapObjectContainer.ByValue GetMapObjects(int lX0, int lY0, int lX1, int lY1, int eMapObjectType, int type, NativeLong lMinimumNumericDate, NativeLong lMaximumNumericDate);
	
	void CleanUpMapObjects(YCMapObjectContainer.ByValue ycMapObjectContainer);
	
	Pointer TranslateCoord(double _dLatitude, double _dLongitude, int lWidth, int lHeight);
	
	Pointer TranslatePixel(int lX, int lY, int lWidth, int lHeight);
	
	/**
	 * Callbacks use the default calling convention like the functions above; JNA refuses stdcall
	 * callbacks outside Windows.
	 */
	static interface RenderCallback extends Callback {
		public void renderCallback(float _fZoomLevel, int _iRotation, double _dLatitude, double _dLongitude);
	}
	
	interface SubscriptionCallback extends Callback {
		/**
		 * The boolean parameter crosses the boundary as a native int, and _lStatus is an int.
		 * EnumSubscriptionStatus.getSubscriptionStatus is the lookup that turns such an int into a
		 * constant.
		 */
		public void subscriptionCallback(String _sTitle, String _sChartCode, String _sCopyDate, boolean _bIsValidForBiz, String _sExpirationDate, int _lStatus);
	}
	
	/**
	 * Ordinals 0 to 9 line up one to one with the ids of EnumCartridgeResult, from Success 0 to
	 * ErrorOnServer 9. Reordering either enum breaks that match.
	 */
	enum ECartridgeResult {
		eCartridgeResultSuccess,
		eCartridgeResultError,
		eCartridgeResultNtagFileNotFound,
		eCartridgeResultInvalidVendorName,
		eCartridgeResultInvalidSerial,
		eCartridgeResultInvalidNtag,
		eCartridgeResultInvalidConnection,
		eCartridgeResultServerUnreachable,
		eCartridgeResultMaxActivationReached,
		eCartridgeResultErrorOnServer
	}
	
	enum ECartridgeLocation {
		eCartridgeLocationBasemap,
		eCartridgeLocationLocalDisk,
		eCartridgeLocationLocalRemovable,
		eCartridgeLocationNetworkedDisk,
		eCartridgeLocationNetworkedRemovable
	}
	
	enum EObjectType {
		eObjectTypePort,
		eObjectTypeTide,
		eObjectTypeCurrent,
		eObjectTypePanoramicPhoto,
		eObjectTypeGenericObject
	}
	
	/********************************************************************************************************************/
	/********************************************************************************************************************/
	/****************************************************** Structs *****************************************************/
	/********************************************************************************************************************/
	/********************************************************************************************************************/
	
	
	class YCMapObjectContainer extends Structure
    {
		public int	numObjects;
		public YCMapObject.ByReference ycMapObjects;
		
		/**
		 * JNA lays fields out in exactly this order. The list must name every public field and
		 * follow the native declaration order, or every field after a mismatch is read from the
		 * wrong offset.
		 */
		protected List getFieldOrder(){
	        return Arrays.asList(new String[]{"numObjects", "ycMapObjects"});
	    }

        /**
         * The ByValue marker makes JNA copy the whole struct on return, instead of treating the
         * return value as a pointer.
         */
        public static class ByValue extends YCMapObjectContainer implements Structure.ByValue {
        };
    }
	
	class YCMapObject extends Structure
	{
		/**
		 * JNA marshals a Java boolean struct field as a 32-bit int by default, so the native
		 * layout needs a 4-byte flag here.
		 */
		public boolean validPosition;
		public double lat;
		public double lon;
		public int type;
		public int geometry;
		public int code;
		public int category_id;
	    /**
	     * String fields map to char pointers, which JNA reads into Java strings when the struct is
	     * read from native memory.
	     */
	    public String category;	// char *
	    public String name;		// char *
	    public String description;					// char *
	    public String uri;							// char *
	    public String portMainName;				// char *
	    public int portMainCode;
	    /**
	     * Each ByReference field below is a native pointer to a struct of that type. It is paired
	     * with the int field declared just before it.
	     */
	    public int numServiceObjects;
	    public YCServiceObject.ByReference ycServiceObjects;		// YCServiceObject *
	    public int numPhotoObjects;
	    public YCPhotoObject.ByReference ycPhotoObjects;			// YCPhotoObject *
	    public int numDockageInfoObjects;
	    public YCDockageInfoObject.ByReference ycDockageInfoObjects;	// YCDockageInfoObject *
	    public double minTideValue;
	    public double maxTideValue;
	    public double avgTideValue;
	    public int tideDepthUnit;
	    public int numTideObjects;
	    public YCTideObject.ByReference ycTideObjects;			// YCTideObject *
	    public int numTideEvents;
	    public YCTideEvent.ByReference ycTideEvents;				// YCTideEvent *
	    public double minCurrentSpeedValue;
	    public double maxCurrentSpeedValue;
	    public int currentSpeedUnit;
	    public int numCurrentObjects;
	    public YCCurrentObject.ByReference ycCurrentObjects;		// YCCurrentObject *
	    public int numCurrentEvents;
	    public YCCurrentEvent.ByReference ycCurrentEvents;		// YCCurrentEvent *
	    
	    /**
	     * The order here has to follow the field declarations above exactly. Inserting a field in
	     * only one of the two places shifts every later offset.
	     */
	    protected List getFieldOrder(){
	        return Arrays.asList(new String[]{"validPosition", 
	        		"lat", 
	        		"lon", 
	        		"type", 
	        		"geometry", 
	        		"code", 
	        		"category_id", 
	        		"category", 
	        		"name", 
	        		"description", 
	        		"uri", 
	        		"portMainName", 
	        		"portMainCode", 
	        		"numServiceObjects", 
	        		"ycServiceObjects", 
	        		"numPhotoObjects", 
	        		"ycPhotoObjects", 
	        		"numDockageInfoObjects", 
	        		"ycDockageInfoObjects", 
	        		"minTideValue", 
	        		"maxTideValue", 
	        		"avgTideValue", 
	        		"tideDepthUnit", 
	        		"numTideObjects", 
	        		"ycTideObjects", 
	        		"numTideEvents", 
	        		"ycTideEvents", 
	        		"minCurrentSpeedValue", 
	        		"maxCurrentSpeedValue", 
	        		"currentSpeedUnit", 
	        		"numCurrentObjects", 
	        		"ycCurrentObjects", 
	        		"numCurrentEvents", 
	        		"ycCurrentEvents"});
	    }

        public static class ByReference extends YCMapObject implements Structure.ByReference {
        };
	}
	
	class YCServiceObject extends Structure
	{
		public String name; // char *
		public int numSubServiceObjects;
		/**
		 * This struct is self-referential: each service entry can point to further YCServiceObject
		 * entries with their own count.
		 */
		public YCServiceObject.ByReference ycSubServiceObjects; // YCServiceObject *

	    protected List<String> getFieldOrder(){
	        return Arrays.asList(new String[]{"name", "numSubServiceObjects", "ycSubServiceObjects"});
	    }

        public static class ByReference extends YCServiceObject implements Structure.ByReference {
        };
	}
	
	class YCPhotoObject extends Structure
	{
		public String photo_uri; // char *

	    protected List<String> getFieldOrder(){
	        return Arrays.asList(new String[]{"photo_uri"});
	    }

        public static class ByReference extends YCPhotoObject implements Structure.ByReference {
        };
	}
	
	class YCDockageInfoObject extends Structure
	{
		public String attribute_name; // char *
		public String attribute_value; // char *

	    protected List<String> getFieldOrder(){
	        return Arrays.asList(new String[]{"attribute_name", "attribute_value"});
	    }

        public static class ByReference extends YCDockageInfoObject implements Structure.ByReference {
        };
	}
	
	class YCTideObject extends Structure
	{
		/**
		 * NativeLong follows the platform's C long size, so these structs have different sizes on
		 * 32-bit and 64-bit builds.
		 */
		public NativeLong ts;
		public double tideValue;

	    protected List<String> getFieldOrder(){
	        return Arrays.asList(new String[]{"ts", "tideValue"});
	    }

        public static class ByReference extends YCTideObject implements Structure.ByReference {
        };
	}
	
	class YCTideEvent extends Structure
	{
		public NativeLong ts;
		public double tideValue;
		public int type;

	    protected List<String> getFieldOrder(){
	        return Arrays.asList(new String[]{"ts", "tideValue", "type"});
	    }

        public static class ByReference extends YCTideEvent implements Structure.ByReference {
        };
	}
	
	class YCCurrentObject extends Structure
	{
		public NativeLong ts;
		public double currentDirection;
		public double currentSpeed;

	    protected List<String> getFieldOrder(){
	        return Arrays.asList(new String[]{"ts", "currentDirection", "currentSpeed"});
	    }

        public static class ByReference extends YCCurrentObject implements Structure.ByReference {
        };
	}
	
	class YCCurrentEvent extends Structure
	{
		public NativeLong ts;
		public double currentDirection;
		public double currentSpeed;
		public int type;

	    protected List<String> getFieldOrder(){
	        return Arrays.asList(new String[]{"ts", "currentDirection", "currentSpeed", "type"});
	    }

        public static class ByReference extends YCCurrentEvent implements Structure.ByReference {
        };
	}
}
