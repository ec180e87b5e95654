/*
 * Mirrors a native chart-detail settings structure through JNA, so the Java fields can be handed
 * to native code by memory layout. Almost every field is an int flag, set all at once by
 * setSettings, with the safety contour value the one double. JNA lays the fields out in the order
 * given by getFieldOrder, so that list, not the declaration order or the names, decides which
 * native slot each value fills.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics;

import com.sun.jna.Structure;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class DetailSettings extends Structure implements Serializable {
	public int m_bAdmin;
	public int m_bSwept;
	public int m_bVarious;
	public int m_bServices;
	public int m_bManoeuvre;
	public int m_bMagnetic;
	public int m_bLakes;
	public int m_bFishArea;
	public int m_bAddress;
	public int m_bFerry;
	
	public int m_bDepthColors;
  public int    m_DepthColorAuto;
  /**
   * The only non-int field; setSettings always sets it to 4, whatever flag value is passed.
   */
  public double m_dSafetyContourValue;
	public int m_bObstruction;
	public int m_bRocks;
	public int m_bWrecks;
	public int m_bWater_Lines;
	public int m_bTracks_Routes;
	public int m_bAncourageArea;
	public int m_bAnnotationText;
	public int m_bBuildings;
	public int m_bSettlements;
	public int m_bCables;
	public int m_bControlPoints;
	public int m_bCulturalFeatures;
  public int m_bDepthContours;
  public int m_bDepthSoundings;
	public int m_bLandMarks;
	public int m_bMilitaryAreas;
	public int m_bNatureOfSeaBed;
  public int m_bNavaids;
	public int m_bOffshore_Structures;
	public int m_bPipelines;
	public int m_bPorts;
	public int m_bRailwaysAndRoads;
	public int m_bTransportation;
	public int m_bUnsurveyedAreas;
  public int m_bUseAsDefault;
	public int m_bVegetation;
	public int m_bWasteAreas;
	public int m_bLightSectors;
  public int m_bDepth_Areas;
	public int m_bChartBoundaries;
	public int m_bDepthAreaFillMode;
	public int m_bBluePages;
	public int m_bCurrents;
	public int m_bTides;
	public int m_bTwoColor;
	public int m_bAlphaBlend;
	public int m_PSGLayer;
	public int m_PanoramicLayer;
	
	/**
	 * The default instance starts with every flag off.
	 */
	public DetailSettings() {
		this(false);
	}
	
	/**
	 * true sets every flag to 1 and false sets them to 0.
	 */
	public DetailSettings(boolean allEnabled) {
		if (allEnabled)
			setSettings(1);
		else
			setSettings(0);
	}

	/**
	 * Writes val into each int field, so callers pass 1 or 0 to turn all layers on or off and can
	 * then change single flags afterwards. Only the Java fields change here; JNA copies them to
	 * native memory when the structure is written or passed to a native call.
	 */
	public void setSettings(int val) {
		// The safety contour is reset to 4 on every call, independent of val.
		m_dSafetyContourValue = 4;
		m_bAnnotationText = val;
		m_bAdmin = val;
		m_bSwept = val;
		m_bVarious = val;
		m_bServices = val;
		m_bManoeuvre = val;
		m_bMagnetic = val;
		m_bLakes = val;
		m_bFishArea = val;
		m_bAddress = val;
		m_bFerry = val;
		m_bDepthColors = val;
	  m_DepthColorAuto = val;
	  m_bDepth_Areas = val;
		m_bObstruction = val;
		m_bRocks = val;
		m_bWrecks = val;
		m_bWater_Lines = val;
		m_bTracks_Routes = val;
		m_bAncourageArea = val;
		m_bBuildings = val;
		m_bSettlements = val;
		m_bCables = val;
		m_bControlPoints = val;
		m_bCulturalFeatures = val;
	  m_bDepthContours = val;
	  m_bDepthSoundings = val;
		m_bLandMarks = val;
		m_bMilitaryAreas = val;
		m_bNatureOfSeaBed = val;
	  m_bNavaids = val;
		m_bOffshore_Structures = val;
		m_bPipelines = val;
		m_bPorts = val;
		m_bRailwaysAndRoads = val;
		m_bTransportation = val;
		m_bUnsurveyedAreas = val;
	  m_bUseAsDefault = val;
		m_bVegetation = val;
		m_bWasteAreas = val;
		m_bLightSectors = val;
		m_bChartBoundaries = val;
		m_bDepthAreaFillMode = val;
		m_bBluePages = val;
		m_bCurrents = val;
		m_bTides = val;
		this.m_bTwoColor = val;
		this.m_bAlphaBlend = val;
		this.m_PSGLayer = val;
		this.m_PanoramicLayer = val;		
	}
	
	/**
	 * The order here must match the native structure layout.
	 */
	protected List getFieldOrder() {
	    // A new field must be added here at the position the native structure expects; JNA rejects
	    // a structure whose public fields and this list do not match, and a wrong position shifts
	    // every value that follows.
	    return Arrays.asList("m_bAdmin", "m_bSwept", "m_bVarious", "m_bServices", "m_bManoeuvre", 
	    		"m_bMagnetic", "m_bLakes", "m_bFishArea", "m_bAddress", "m_bFerry",
	    		"m_bDepthColors", "m_DepthColorAuto", "m_dSafetyContourValue",
				"m_bObstruction", "m_bRocks", "m_bWrecks", "m_bWater_Lines", "m_bTracks_Routes", "m_bAncourageArea",
				"m_bAnnotationText", "m_bBuildings", "m_bSettlements", "m_bCables", "m_bControlPoints", "m_bCulturalFeatures",
				"m_bDepthContours", "m_bDepthSoundings", "m_bLandMarks", "m_bMilitaryAreas", "m_bNatureOfSeaBed", "m_bNavaids",
				"m_bOffshore_Structures", "m_bPipelines", "m_bPorts", "m_bRailwaysAndRoads", "m_bTransportation", "m_bUnsurveyedAreas",
				"m_bUseAsDefault", "m_bVegetation", "m_bWasteAreas", "m_bLightSectors", "m_bDepth_Areas", "m_bChartBoundaries",
				"m_bDepthAreaFillMode", "m_bBluePages", "m_bCurrents", "m_bTides",
					"m_bTwoColor", "m_bAlphaBlend", "m_PSGLayer", "m_PanoramicLayer");
	}


}
