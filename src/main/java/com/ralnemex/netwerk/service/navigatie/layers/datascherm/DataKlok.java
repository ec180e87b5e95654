/*
 * Holds one dashboard element and builds its concrete KlokDataType from a type name, then passes
 * unit, scale, bar, geometry, hit-test and camera calls straight on to that object. makeKlok turns
 * the name into one subclass through a long chain of comparisons, most of them case-insensitive,
 * and carries the previous instance's ID over to the new one. The type-name constructor, setType
 * and fromXML all go through makeKlok and fall back to Digitaal when the name is not recognised.
 * toXML writes a dataklok element whose bounds are divided by a design ratio and wraps the
 * element's own XML inside it. Nearly every method dereferences klokDataType, so an instance made
 * with the no-argument constructor needs fromXML before the other methods are used.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.EnableTouch;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateAISOverlay;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateAlarm;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateCenter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateDrag;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateExit;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateManOverBoard;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateMinimize;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateRadarOnOff;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateRadarOverlay;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateRoute;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateShip;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateShutdown;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateWaypoint;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateZoomChartPort;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateZoomChartSea;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateZoomIn;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateZoomOut;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.RunApplication;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.ToonDatascherm;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.AISControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.AlarmBox;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.AlarmList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Analoog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Analoog2;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.AnaloogRelWind;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.AnaloogRudderPosition;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Chart;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Compass;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DashStream;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Digitaal;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalCoolantTempPres;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalCtwDtw;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalDateTime;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalDepthTemp;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalIndicatorBattery;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalIndicatorGenerator;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalIndicatorShorePower;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalIndicatorSolar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalLogTotalTrip;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltACPowerAnalyser;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltAlphaProII;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltChargeMaster;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMassCharger;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMassCombi;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMassCombiPro;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMassCombiUltra;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMassSineInverter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMasterShunt500;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMultiControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMultiControl2;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltShunt;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMastervoltSolarChargeMaster60;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMultiControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMultiControl2;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalOilTempPres;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalPosition;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalRouteInformatie;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalSpeedSog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalTankLevelCap;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalTrimTab;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalTtgEta;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalVictronSkylla;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPACPowerCube;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPBCSupremePro;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPBMSS;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPCInverter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPDCPowerCube;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPDSOM;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPIndicator;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPPosition;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSuntrack;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSupremeProSlave;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPWBM;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPWIB;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPWIBRESET;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWhisperPower2;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWhisperPowerACSystem;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWhisperPowerDCSystem;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWhisperPowerGenset;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWhisperPowerSingleLine;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWindSpeedDir;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalXteCog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DimSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DoenWaterjets;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DrukSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EcoMeter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EngineStatus;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.ErrorLabel;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.ExaltoControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.ExaltoSlider;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.FUSIONLink;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.FUSIONLinkLite;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.FUSIONLinkVolume;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.FanSpeedSlider1;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.GeneratorStatus;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Grafiek;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.HPWatermaker;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.HeaterControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.HlsStream;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IPCamera;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IPCameraPTZ;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IPCameraPTZControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IPCameraZoomControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Indicator;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IndicatorNMEA2000;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.MagnusMasterControl2;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.MagnusMasterControl4;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.MaveControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.McFuelCounter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.MessageBox;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.PTZPresetSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.PolarBarDisplay;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.PowerSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.QuickControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.RGBWControl1;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Radar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.RadarControls;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.ResetSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.RuitenwisserSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.RuitenwisserSliderSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.SeaRecoveryAquaMatic;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.SeakeeperControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.SmartgyroControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Staaf;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Status;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Stuurautomaat;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.StuurautomaatTMQ;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Tabel;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.TekstKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.TermodinamicaControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Time;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.TimerSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.TransmissionGear;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.TransmissionStatus;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.USBCamera;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoFunction;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoFunctionCustom;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoFunctionHeater;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoPowerButton;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WipSchakelaar;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JDialog;

import org.w3c.dom.Node;

/**
 * Implements Cloneable so that the super.clone call in clone copies the object instead of
 * throwing; clone then replaces both fields so the copy does not share them with the original.
 */
public class DataKlok implements Cloneable
{
  /**
   * Configuration this element was created from; the type-name constructor stores the KlokType it
   * is given, the no-argument constructor and clone create a fresh one, and setType leaves it
   * unchanged.
   */
  protected KlokType klokType;
  /**
   * The concrete display object that does the drawing and holds the state; it is replaced whenever
   * makeKlok recognises a type name, so any reference kept elsewhere can become stale after
   * setType or fromXML.
   */
  public KlokDataType klokDataType;
 
  /**
   * Leaves klokDataType null; fromXML must run first, because setType, dispose, toXML, clone and
   * the forwarding methods all dereference it.
   */
  public DataKlok()
  {
    // Gives getKlokType a non-null value even before any type has been chosen.
    klokType = new KlokType();
  }

  /**
   * Builds the display object from the configuration: the first entry of kt.klokTypes selects the
   * class and kt's data fields are bound to it.
   */
  public DataKlok(KlokType kt)
  {
    klokType = kt;
   
    // Only the first listed type is used here; any further entries in klokTypes are ignored by
    // this class.
    String type = kt.klokTypes.get(0); 
    
    // Make a new KlokDataType
    if (!makeKlok(type))
    {
      // The fallback is reported on standard error instead of being thrown, so a configuration
      // with an unknown type still produces a working element.
      System.err.println("DataKlok: " + type + " not found, creating default digital");
      // In the constructor klokDataType was null before makeKlok, so this Digitaal gets no ID from
      // makeKlok and keeps whatever ID Digitaal starts with.
      klokDataType = new Digitaal();
    }

    // Runs on both paths, so the fallback Digitaal is still bound to the configured data function,
    // source and type.
    klokDataType.setDataSource(kt.dataFunction, kt.dataSource, kt.dataType);   
  }
  
  /**
   * Forwards disposal to the display object; it throws a NullPointerException if no display object
   * has been built yet.
   */
  public void dispose()
  {
    // Whatever resources the display object holds are released by its own dispose method; this
    // class owns nothing else that needs freeing.
    klokDataType.dispose();
  }
  
  /**
   * Swaps the display object for one of another type while keeping its design ratio, its ID where
   * makeKlok can carry it over, and binding the data source taken from kt.
   */
  public void setType(String type, KlokType kt)
  {
    // The ratio is read before makeKlok replaces the object, because afterwards only the new
    // object's default would be left; this also means klokDataType must already be set.
    double ratio = klokDataType.getDesignRatio();
    
    // When the name is recognised, makeKlok has already copied the old ID to the new object; when
    // it is not, the old object is still in place at this point.
    if (!makeKlok(type))
    {
      // Same stderr fallback as in the constructor and fromXML, so an unknown type never aborts
      // the change.
      System.err.println("setType: " + type + " not found, creating default digital");
      // This Digitaal replaces the old object after makeKlok ran, so it does not receive the old
      // ID; the uniqueness check that follows is what gives it a usable one.
      klokDataType = new Digitaal();
    }
      
    // Check if klokId of new klok is unique, if not - get a new one
    KlokPanelManager.getInstance().checkAndSetUniqueKlokId(klokDataType);
    
    // Only kt's data fields are used; the klokType field keeps the configuration it had before.
    klokDataType.setDataSource(kt.dataFunction, kt.dataSource, kt.dataType);
    // Restores the ratio read at the start, so a new widget keeps the scaling of the one it
    // replaces.
    klokDataType.setDesignRatio(ratio);
  }
  
  /**
   * Passes the dialog and capture device name straight to the display object; what happens for a
   * type that is not a camera is decided by that class.
   */
  public void initUSBCamera(JDialog parent, String captureDeviceName)
  {
    // No state is kept here; the display object alone decides how the capture device is opened.
    klokDataType.initUSBCamera(parent, captureDeviceName);
   
  }
  
  /**
   * Pure forwarding; the display object's own settings decide what is connected.
   */
  public void initIPCamera()
  {
    // Called without arguments, so the display object must already hold whatever camera settings
    // it needs, for example from fromXML.
    klokDataType.initIPCamera();   
  }
  
  /**
   * Turns showing the unit on or off on the display object; toXML reads it back through
   * isShowUnit.
   */
  public void setShowUnit(boolean b)
  {
    // Forwarded unchanged; no state is stored in this class.
    klokDataType.showUnit(b);
  }
  
  /**
   * Forwards the unit text unchanged; any checking or conversion happens in the display object.
   */
  public void setUnit(String uni)
  {
    // Pure forwarding to the display object.
    klokDataType.setUnit(uni);    
  }
  
  public void getUnit()
  {
    klokDataType.getUnit();    
  }
  
  /**
   * Returns the display object's snapped form of i; the rounding rule lives in that class.
   */
  public int snapValue(int i)
  {
    // The result is passed back unchanged.
    return klokDataType.snapValue(i);
  }
  
  /**
   * Sets the scale range with two separate calls, first the minimum and then the maximum; this
   * method does not check that min is below max.
   */
  public void setMinMaxValues(double min, double max)
  {
    // Minimum first, so a subclass that reacts to each setter sees the new minimum alongside the
    // old maximum for a moment.
    klokDataType.setMinValue(min);
    klokDataType.setMaxValue(max);
  }
  
  /**
   * Passes the minor and major division counts in that order; zero or negative counts are left to
   * the display object.
   */
  public void setDivisions(int minorDiv, int majorDiv)
  {
    klokDataType.setDivisions(minorDiv, majorDiv);
  }
  
  /**
   * The array is handed over as is; its layout is defined by the display object's setBars.
   */
  public void setBars(double [][] barValues)
  {
    klokDataType.setBars(barValues);
  }
  
  /**
   * Colour bands given as begin and end percentages, one pair each for red, orange, yellow, green
   * and blue, in that fixed order.
   */
  public void setPercBars(double beginPercRed, double beginPercOrange, double beginPercYellow, double beginPercGreen, double beginPercBlue,
                        double   endPercRed, double   endPercOrange, double   endPercYellow, double   endPercGreen, double   endPercBlue)
  {
    // The argument order must match the display object's parameters exactly, since all ten are
    // doubles and a swap would not be caught by the compiler.
    klokDataType.setPercBars(beginPercRed, beginPercOrange, beginPercYellow, beginPercGreen, beginPercBlue,
                               endPercRed,   endPercOrange,   endPercYellow,   endPercGreen,   endPercBlue);
  }
  
  /**
   * Places the element with a full rectangle, position and size together.
   */
  public void setKlokBounds(Rectangle place)
  {
    // Forwards the rectangle to the display object; these bounds are what toXML reads back through
    // getBounds.
    klokDataType.setBounds(place);   
  }

  /**
   * Overload that changes only the size, from the dimension's width and height fields, leaving the
   * position to the display object.
   */
  public void setKlokBounds(Dimension dim)
  {
    // Uses setDimensions instead of setBounds, so the existing position is left as the display
    // object holds it.
    klokDataType.setDimensions(dim.width, dim.height);   
  }

  /**
   * Hit test for a mouse click: true when the display object reports the point inside its bounds.
   */
  public boolean mouseClickHit(Point p)
  {
    // Point coordinates are passed unchanged, so the caller must give them in the same coordinate
    // space as the bounds.
    return klokDataType.inBounds(p);
  }
  
  /**
   * Rebuilds the display object from a saved type name and XML node: makeKlok picks the class,
   * then the node fills in its settings.
   */
  public void fromXML(String type, Node n)
  {
    // Any object already present is replaced, and its ID is carried over when the name is
    // recognised.
    if (!makeKlok(type))
    {
      // Reported on stderr only; loading carries on with a default widget.
      System.err.println("fromXML: " + type + " not found, creating default digital");
      // For a freshly constructed DataKlok this Digitaal has no ID from makeKlok, since
      // klokDataType was null when the ID was read.
      klokDataType = new Digitaal();
      // Returns before reading n, so the fallback Digitaal keeps its default settings and none of
      // the saved values.
      return;
    }
    
    // The concrete class reads its own settings from the node; this class only chose which class
    // reads it.
    klokDataType.fromXML(n);
   
  }
  
  /**
   * Serialises with a ratio of 1.0, so the current bounds are written unscaled.
   */
  public String toXML()
  {
    // With a ratio of 1.0 each bound is an int multiplied by 1.0 and cast back, so the written
    // values equal the current bounds.
    return this.toXML(1.0);
  }
  
  /**
   * Writes a dataklok element whose bounds are divided by designRatio, the reverse of scaling by
   * it; the display object's own XML is nested inside.
   */
  public String toXML(double designRatio)
  {
    // Built by string concatenation; the values are inserted into the attribute text unchanged.
    String xml = "";
    // Each bound is multiplied by 1/designRatio and cast to int, which truncates toward zero: with
    // ratio 2.0 an x of 301 gives 150.5 and is written as 150. A ratio of 0.0 turns positive
    // bounds into Integer.MAX_VALUE and a zero bound into 0.
    xml += "<dataklok" + " unittype=\"" + klokDataType.getType() + "\"" + 
                              " boundsX=\"" + (int)((1.0/designRatio) * klokDataType.getBounds().x) + "\"" +
                              " boundsY=\"" + (int)((1.0/designRatio) * klokDataType.getBounds().y) + "\"" + 
                              " boundsWidth=\"" + (int)((1.0/designRatio) * klokDataType.getBounds().width) + "\"" + 
                              " boundsHeight=\"" + (int)((1.0/designRatio) * klokDataType.getBounds().height) + "\"" + 
                              " showUnit=\"" + Boolean.toString(klokDataType.isShowUnit()) + "\"" +                           
                              ">" + "\n";
     
    // Nested content comes from the display object, which must produce text that fits between
    // these tags; its output is not checked here.
    xml += klokDataType.toXml();
            
    // Closing tag on its own line, matching the newline after the opening tag.
    xml += "</dataklok>" + "\n"; 

    // Returns the whole element as a string.
    return xml;                                       
  }
  
  /**
   * Returns the stored configuration, which reflects the configuration given at construction, or a
   * fresh KlokType for the no-argument constructor and for clones.
   */
  public KlokType getKlokType()
  {
    return klokType;
  }
  
  /**
   * Returns the live display object itself, so changes made through it affect this element
   * directly.
   */
  public KlokDataType getKlokDataType()
  {
    return klokDataType;
  }
  
  /**
   * Maps a type name to a new display object and stores it in klokDataType, returning false when
   * the name is not recognised. For example "cameratype" creates a USBCamera and "Tijd" creates a
   * Time.
   */
  private boolean makeKlok(String sType)
  {
    // -1 stays when there is no previous object, so a first build gives the new object the ID -1.
    int klokId = -1;
    // The ID is read before klokDataType is replaced; reading it after the chain would return the
    // new object's own ID.
    if (klokDataType != null)
      klokId = klokDataType.getID();
    
    // Starts true and is only cleared by the final else, so any branch that matches counts as
    // success.
    boolean bKlokInitialized = true;

    // Instantiate KlokDataType for specified type
    if (sType.equalsIgnoreCase("Chart"))
      klokDataType = new Chart();
    else if (sType.equalsIgnoreCase("alarmlist"))
      klokDataType = new AlarmList();
    else if (sType.equalsIgnoreCase("alarmbox"))
      klokDataType = new AlarmBox();
    else if (sType.equalsIgnoreCase("messagebox"))
      klokDataType = new MessageBox();
    else if (sType.equalsIgnoreCase("mcfuel"))
      klokDataType = new McFuelCounter();
    else if (sType.equalsIgnoreCase("Digitaal"))
      klokDataType = new Digitaal();
    else if (sType.equalsIgnoreCase("enginestatetype"))
      klokDataType = new EngineStatus();
    else if (sType.equalsIgnoreCase("transmissionstatetype"))
      klokDataType = new TransmissionStatus();
    else if (sType.equalsIgnoreCase("transmissiongeartype"))
      klokDataType = new TransmissionGear();
    else if (sType.equalsIgnoreCase("Analoog"))
      klokDataType = new Analoog();
    else if (sType.equalsIgnoreCase("Analoog2"))
      klokDataType = new Analoog2();
    else if (sType.equalsIgnoreCase("Tijd"))
      klokDataType = new Time();
    else if (sType.equalsIgnoreCase("Compass"))
      klokDataType = new Compass();
    else if (sType.equalsIgnoreCase("ecometertype"))
      klokDataType = new EcoMeter();
    else if (sType.equalsIgnoreCase("Staaf"))
      klokDataType = new Staaf();
    else if (sType.equalsIgnoreCase("Status"))
      klokDataType = new Status();
    else if (sType.equalsIgnoreCase("radartype"))
      klokDataType = new Radar();
    else if (sType.equalsIgnoreCase("radarcontroltype"))
      klokDataType = new RadarControls();
    else if (sType.equalsIgnoreCase("fusionlinkcontroltype"))
      klokDataType = new FUSIONLink(); 
    else if (sType.equalsIgnoreCase("fusionlinkvolumecontroltype"))
      klokDataType = new FUSIONLinkVolume(); 
    else if (sType.equalsIgnoreCase("fusionlinklitecontroltype"))
      klokDataType = new FUSIONLinkLite();   
    else if (sType.equalsIgnoreCase("tekst"))
      klokDataType = new TekstKlok();
    else if (sType.equalsIgnoreCase("errorlabel"))
      klokDataType = new ErrorLabel();
    else if (sType.equalsIgnoreCase("Grafiek"))
      klokDataType = new Grafiek();
    else if (sType.equalsIgnoreCase("Tabel"))
      klokDataType = new Tabel();
    else if (sType.equalsIgnoreCase("winddatatype"))
      klokDataType = new AnaloogRelWind();
    else if (sType.equalsIgnoreCase("cameratype"))
      klokDataType = new USBCamera(); 
    else if (sType.equalsIgnoreCase("dashstreamtype"))
      klokDataType = new DashStream();
    else if (sType.equalsIgnoreCase("hlsstreamtype"))
      klokDataType = new HlsStream();  
    else if (sType.equalsIgnoreCase("ipcameratype"))
      klokDataType = new IPCamera();    
    else if (sType.equalsIgnoreCase("ipcameraptztype"))
      klokDataType = new IPCameraPTZ();  
    else if (sType.equalsIgnoreCase("ipcameraptzcontroltype"))
      klokDataType = new IPCameraPTZControl();
    else if (sType.equalsIgnoreCase("ipcamerazoomcontroltype"))
      klokDataType = new IPCameraZoomControl(); 
    else if (sType.equalsIgnoreCase("ptzpresetswitchtype"))
      klokDataType = new PTZPresetSchakelaar();        
     else if (sType.equalsIgnoreCase("xtecogtype"))
      klokDataType = new DigitaalXteCog();
    else if (sType.equalsIgnoreCase("wplatlontype"))
      klokDataType = new DigitaalWPPosition();
    else if (sType.equalsIgnoreCase("latlontype"))
      klokDataType = new DigitaalPosition();
    else if (sType.equalsIgnoreCase("datetimetype"))
      klokDataType = new DigitaalDateTime();
    else if (sType.equalsIgnoreCase("tanktype"))
      klokDataType = new DigitaalTankLevelCap();
    else if (sType.equalsIgnoreCase("watertype"))
      klokDataType = new DigitaalCoolantTempPres();
    else if (sType.equalsIgnoreCase("oiltype"))
      klokDataType = new DigitaalOilTempPres();
    else if (sType.equalsIgnoreCase("logdatatype"))
      klokDataType = new DigitaalLogTotalTrip();
    else if (sType.equalsIgnoreCase("speedtype"))
      klokDataType = new DigitaalSpeedSog();
    else if (sType.equalsIgnoreCase("depthwatertemptype"))
      klokDataType = new DigitaalDepthTemp();
    else if (sType.equalsIgnoreCase("multicontroltype"))
      klokDataType = new DigitaalMultiControl();  
    else if (sType.equalsIgnoreCase("multicontrol2type"))
      klokDataType = new DigitaalMultiControl2();  
    else if (sType.equalsIgnoreCase("multicontrol3type"))
      klokDataType = new DigitaalMasterVoltMultiControl();  
    else if (sType.equalsIgnoreCase("multicontrol4type"))
      klokDataType = new DigitaalMasterVoltMultiControl2();  
    else if (sType.equalsIgnoreCase("multicontrol7type"))
      klokDataType = new DigitaalWhisperPower2();
    else if (sType.equalsIgnoreCase("whisperpowergensettype"))
      klokDataType = new DigitaalWhisperPowerGenset();  
    else if (sType.equalsIgnoreCase("searecoveryaquamatictype"))
      klokDataType = new SeaRecoveryAquaMatic();          
    else if (sType.equalsIgnoreCase("heatercontroltype"))
      klokDataType = new HeaterControl();        
    else if (sType.equalsIgnoreCase("hpwatermakertype"))
      klokDataType = new HPWatermaker();          
    else if (sType.equalsIgnoreCase("mavecontroltype"))
      klokDataType = new MaveControl(); 
    else if (sType.equalsIgnoreCase("termodinamicacontroltype"))
      klokDataType = new TermodinamicaControl(); 
    else if (sType.equalsIgnoreCase("webastocontroltype"))
      klokDataType = new WebastoControl();
    else if (sType.equalsIgnoreCase("webastofunctiontype"))
      klokDataType = new WebastoFunction();
    else if (sType.equalsIgnoreCase("webastofunctioncustomtype"))
      klokDataType = new WebastoFunctionCustom();
    else if (sType.equalsIgnoreCase("webastofunctionheatertype"))
      klokDataType = new WebastoFunctionHeater();
    else if (sType.equalsIgnoreCase("webastopowerbuttontype"))
      klokDataType = new WebastoPowerButton();
    else if (sType.equalsIgnoreCase("exaltocontroltype"))
      klokDataType = new ExaltoControl();
     else if (sType.equalsIgnoreCase("exaltoslidertype"))
      klokDataType = new ExaltoSlider();
    else if (sType.equalsIgnoreCase("magnusmastercontrol2type"))
      klokDataType = new MagnusMasterControl2();
    else if (sType.equalsIgnoreCase("magnusmastercontrol4type"))
      klokDataType = new MagnusMasterControl4();
    else if (sType.equalsIgnoreCase("seakeepercontroltype"))
      klokDataType = new SeakeeperControl();
       else if (sType.equalsIgnoreCase("quickcontroltype"))
      klokDataType = new QuickControl();
    else if (sType.equalsIgnoreCase("smartgyrocontroltype"))
      klokDataType = new SmartgyroControl();
    else if (sType.equalsIgnoreCase("aiscontroltype"))
      klokDataType = new AISControl();        
    else if (sType.equalsIgnoreCase("whisperpowersinglelinetype"))
      klokDataType = new DigitaalWhisperPowerSingleLine();  
    else if (sType.equalsIgnoreCase("whisperpoweracsystemtype"))
      klokDataType = new DigitaalWhisperPowerACSystem();  
    else if (sType.equalsIgnoreCase("whisperpowerdcsystemtype"))
      klokDataType = new DigitaalWhisperPowerDCSystem();      
    else if (sType.equalsIgnoreCase("multicontrol5type"))
      klokDataType = new DigitaalMasterVoltShunt();
    else if (sType.equalsIgnoreCase("VictronSkyllatype"))
      klokDataType = new DigitaalVictronSkylla();        
    else if (sType.equalsIgnoreCase("WPACPowerCubetype"))
      klokDataType = new DigitaalWPACPowerCube();          
    else if (sType.equalsIgnoreCase("WPDCPowerCubetype"))
      klokDataType = new DigitaalWPDCPowerCube();  
    else if (sType.equalsIgnoreCase("WPBCSupremeProtype"))
      klokDataType = new DigitaalWPBCSupremePro();    
    else if (sType.equalsIgnoreCase("WPSupremeProSlavetype"))
      klokDataType = new DigitaalWPSupremeProSlave();    
    else if (sType.equalsIgnoreCase("WPCInvertertype"))
      klokDataType = new DigitaalWPCInverter();
    else if (sType.equalsIgnoreCase("WPSuntracktype"))
      klokDataType = new DigitaalWPSuntrack();  
    else if (sType.equalsIgnoreCase("WPIndicatortype"))
      klokDataType = new DigitaalWPIndicator(); 
    else if (sType.equalsIgnoreCase("WPWBMtype"))
      klokDataType = new DigitaalWPWBM(); 
    else if (sType.equalsIgnoreCase("WPBMSStype"))
      klokDataType = new DigitaalWPBMSS();   
    else if (sType.equalsIgnoreCase("WPDSOMtype"))
      klokDataType = new DigitaalWPDSOM(); 
    else if (sType.equalsIgnoreCase("WPWIBtype"))
      klokDataType = new DigitaalWPWIB();    
    else if (sType.equalsIgnoreCase("WPWIBRESETtype"))
      klokDataType = new DigitaalWPWIBRESET();      
    else if (sType.equalsIgnoreCase("IndicatorBatterytype"))
      klokDataType = new DigitaalIndicatorBattery();  
    else if (sType.equalsIgnoreCase("IndicatorGeneratortype"))
      klokDataType = new DigitaalIndicatorGenerator(); 
    else if (sType.equalsIgnoreCase("IndicatorShorePowertype"))
      klokDataType = new DigitaalIndicatorShorePower(); 
    else if (sType.equalsIgnoreCase("IndicatorSolartype"))
      klokDataType = new DigitaalIndicatorSolar();          
    else if (sType.equalsIgnoreCase("GeneratorStatusType"))
      klokDataType = new GeneratorStatus();  
    else if (sType.equalsIgnoreCase("MVMassChargertype"))
      klokDataType = new DigitaalMasterVoltMassCharger();  
    else if (sType.equalsIgnoreCase("MVAlphaProIItype"))
      klokDataType = new DigitaalMasterVoltAlphaProII(); 
    else if (sType.equalsIgnoreCase("MVACPowerAnalysertype"))
      klokDataType = new DigitaalMasterVoltACPowerAnalyser();   
    else if (sType.equalsIgnoreCase("MVChargeMastertype"))
      klokDataType = new DigitaalMasterVoltChargeMaster();   
    else if (sType.equalsIgnoreCase("MVSolarChargeMaster60type"))
      klokDataType = new DigitaalMastervoltSolarChargeMaster60();          
    else if (sType.equalsIgnoreCase("MVMassCombitype"))
      klokDataType = new DigitaalMasterVoltMassCombi(); 
    else if (sType.equalsIgnoreCase("MVMassCombiProtype"))
      klokDataType = new DigitaalMasterVoltMassCombiPro(); 
    else if (sType.equalsIgnoreCase("MVMassCombiUltratype"))
      klokDataType = new DigitaalMasterVoltMassCombiUltra();   
    else if (sType.equalsIgnoreCase("MVMassSineInvertertype"))
      klokDataType = new DigitaalMasterVoltMassSineInverter();   
    else if (sType.equalsIgnoreCase("MVMasterShunt500type"))
      klokDataType = new DigitaalMasterVoltMasterShunt500();     
    else if (sType.equalsIgnoreCase("ttgetatype"))
      klokDataType = new DigitaalTtgEta();
    else if (sType.equalsIgnoreCase("routeinfotype"))
      klokDataType = new DigitaalRouteInformatie();
    else if (sType.equalsIgnoreCase("wpdatatype"))
      klokDataType = new DigitaalCtwDtw();
    else if (sType.equals("winddatadigi"))
      klokDataType = new DigitaalWindSpeedDir();
    else if (sType.equalsIgnoreCase("drukschakelaartype"))
      klokDataType = new DrukSchakelaar();
    else if (sType.equalsIgnoreCase("timerschakelaartype"))
      klokDataType = new TimerSchakelaar(); 
    else if (sType.equalsIgnoreCase("fanspeedtype1"))
      klokDataType = new FanSpeedSlider1(); 
    else if (sType.equalsIgnoreCase("ruitenwisserschakelaartype"))
      klokDataType = new RuitenwisserSchakelaar(); 
    else if (sType.equalsIgnoreCase("ruitenwissersliderschakelaartype"))
      klokDataType = new RuitenwisserSliderSchakelaar(); 
    else if (sType.equalsIgnoreCase("wipschakelaartype"))
      klokDataType = new WipSchakelaar();   
    else if (sType.equalsIgnoreCase("dimschakelaartype"))
      klokDataType = new DimSchakelaar();   
    else if (sType.equalsIgnoreCase("rgbwcontrol1type"))
      klokDataType = new RGBWControl1();       
    else if (sType.equalsIgnoreCase("syspowerschakelaartype"))
      klokDataType = new PowerSchakelaar();  
    else if (sType.equalsIgnoreCase("sysresetschakelaartype"))
      klokDataType = new ResetSchakelaar();    
    else if (sType.equalsIgnoreCase("indicatortype"))
      klokDataType = new Indicator();  
    else if (sType.equalsIgnoreCase("indicatornmea2000type"))
      klokDataType = new IndicatorNMEA2000();      
    else if (sType.equals("rudderpositiontype"))
      klokDataType = new AnaloogRudderPosition();   
    else if (sType.equals("trimtabtype"))
      klokDataType = new DigitaalTrimTab();            
    else if (sType.equalsIgnoreCase("functietoondataschermtype"))
      klokDataType = new ToonDatascherm();   
    else if (sType.equalsIgnoreCase("functierunapplicationtype"))
      klokDataType = new RunApplication();   
   else if (sType.equalsIgnoreCase("functiezoomintype"))
      klokDataType = new NavigateZoomIn();
    else if (sType.equalsIgnoreCase("functiezoomouttype"))
      klokDataType = new NavigateZoomOut();  
    else if (sType.equalsIgnoreCase("functieshiptype"))
      klokDataType = new NavigateShip();
    else if (sType.equalsIgnoreCase("functiecentertype"))
      klokDataType = new NavigateCenter();
    else if (sType.equalsIgnoreCase("functiedragtype"))
      klokDataType = new NavigateDrag();
    else if (sType.equalsIgnoreCase("functiewaypointtype"))
      klokDataType = new NavigateWaypoint();
   else if (sType.equalsIgnoreCase("functieroutetype"))
      klokDataType = new NavigateRoute();
   else if (sType.equalsIgnoreCase("functiealarmtype"))
      klokDataType = new NavigateAlarm();
   else if (sType.equalsIgnoreCase("functieexittype"))
      klokDataType = new NavigateExit();
   else if (sType.equalsIgnoreCase("functieshutdowntype"))
      klokDataType = new NavigateShutdown();
   else if (sType.equalsIgnoreCase("functieminimizetype"))
      klokDataType = new NavigateMinimize();
   else if (sType.equalsIgnoreCase("functiemobtype"))
       klokDataType = new NavigateManOverBoard();
   else if (sType.equalsIgnoreCase("functieenabletouchtype"))
      klokDataType = new EnableTouch();   
   else if (sType.equalsIgnoreCase("functieradaronofftype"))
      klokDataType = new NavigateRadarOnOff();
   else if (sType.equalsIgnoreCase("functieradaroverlaytype"))
      klokDataType = new NavigateRadarOverlay();  
  else if (sType.equalsIgnoreCase("functieaisoverlaytype"))
      klokDataType = new NavigateAISOverlay();     
  else if (sType.equalsIgnoreCase("functiezoomchartporttype"))
      klokDataType = new NavigateZoomChartPort();
  else if (sType.equalsIgnoreCase("functiezoomchartseatype"))
      klokDataType = new NavigateZoomChartSea();
  else if (sType.equalsIgnoreCase("stuurautomaattype"))
      klokDataType = new Stuurautomaat();
  else if (sType.equalsIgnoreCase("stuurautomaattmqtype"))
      klokDataType = new StuurautomaatTMQ();
  else if (sType.equalsIgnoreCase("searecoveryaquamatictype"))
      klokDataType = new SeaRecoveryAquaMatic();   
  else if (sType.equalsIgnoreCase("polarbardisplay"))
      klokDataType = new PolarBarDisplay();
  else if (sType.equalsIgnoreCase("doenwaterjetstype"))
      klokDataType = new DoenWaterjets();  
   else
     bKlokInitialized = false;
    
    // Covers both outcomes: with a match the new object receives the old ID; without one the old
    // object is still here and gets its own ID back, which changes nothing. If there was no object
    // and no match, nothing is set.
    if (klokDataType != null)
      klokDataType.setID(klokId);

    // On false, klokDataType is still the earlier object, or null; each caller installs Digitaal
    // itself instead of relying on this method.
    return bKlokInitialized;
  }
    
  /**
   * Returns a copy whose display object is cloned, so the copy does not share drawing state with
   * this element.
   */
  public DataKlok clone() throws CloneNotSupportedException
  {
    // Object.clone copies both fields by reference, so both are replaced below before the copy is
    // returned.
    DataKlok dk = (DataKlok) super.clone();
    
    // The copy gets a fresh default KlokType, not this element's configuration, so its getKlokType
    // does not return the original's settings.
    dk.klokType = new KlokType();
    // The display object's clone decides how deep the copy goes; a null klokDataType makes this
    // line throw a NullPointerException.
    dk.klokDataType = klokDataType.clone();
    
    // Both fields of the copy have now been replaced.
    return dk;
  }
  
} // End of DataKlok class
