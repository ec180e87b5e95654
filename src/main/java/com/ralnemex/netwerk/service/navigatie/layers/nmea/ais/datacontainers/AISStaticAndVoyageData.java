/*
 * Holds one vessel's static and voyage report: its identity, ship type, hull dimensions,
 * position-fix type, ETA, draught and destination. Values come from one of two sources. The
 * bit-set constructor cuts each field from fixed positions of a decoded AIS message through
 * AISFunctions. The setters can also take an ETA as seconds and a date as an epoch-day count.
 * getAISData turns the stored values into localized label and value lines, and systemOutputMessage
 * dumps them to standard output. A stored length or width takes precedence over the sum of the
 * matching dimension fields.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISFunctions;

import java.time.LocalDate;
import java.util.BitSet;

public class AISStaticAndVoyageData {

  private int aisVersion;
  private long IMO;
  private String callsign = "";
  private String name = "";
  private int ship_type;
  private int dim_bow = 0;
  private int dim_stern = 0;
  private int dim_port = 0;
  private int dim_starboard = 0;
  private int pos_type;
  /**
   * Raw ETA value, set only through the long-argument constructor and setEta; the bit-set decoder
   * and both output methods use the separate month, day, hour and minute fields instead.
   */
  private long eta = 0;
  private int etaMonth = 0;
  private int etaDay = 0;
  private int etaHour = 0;
  private int etaMinute = 0;
  private int etaSecond = 0;
  /**
   * Draught in metres; the bit-set constructor stores the raw value divided by ten.
   */
  private double draught;
  private String dest = "";
  private int dte;
  private int spare;
  /**
   * Overall length and width, set only through setLength and setWidth; while they hold their
   * initial zero, or NaN, getAISData derives them from the dimension fields.
   */
  private double length = 0;
  private double width = 0;


  public AISStaticAndVoyageData() {
      super();
  }

  /**
   * Copies each value as given, so name keeps any '@' that setName would remove. Only the raw eta
   * is set here; the month, day, hour, minute and second parts stay zero, and getAISData builds
   * its ETA from those parts.
   */
  public AISStaticAndVoyageData(int aisVersion, long IMO, String callsign, String name, int ship_type, int dim_bow, int dim_stern, int dim_port, int dim_starboard, int pos_type, long eta, double draught, String dest, int dte, int spare) {
    this.aisVersion = aisVersion;
    this.IMO = IMO;
    this.callsign = callsign;
    this.name = name;
    this.ship_type = ship_type;
    this.dim_bow = dim_bow;
    this.dim_stern = dim_stern;
    this.dim_port = dim_port;
    this.dim_starboard = dim_starboard;
    this.pos_type = pos_type;
    this.eta = eta;
    this.draught = draught;
    this.dest = dest;
    this.dte = dte;
    this.spare = spare;
  }
  
  /**
   * Each field is read from a fixed position range of the decoded message, and a one-bit field
   * passes the same position as both bounds, as dte and spare do. eta, etaSecond, length and width
   * are not read here and keep their initial zero.
   */
  public AISStaticAndVoyageData(BitSet bsAIS) {

    aisVersion = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 39, 40);
    IMO = AISFunctions.getUnsignedLongFromBitSet(bsAIS, 41, 70);
    callsign = AISFunctions.getStringFromBitSet(bsAIS, 71, 112);
    name = AISFunctions.getStringFromBitSet(bsAIS, 113, 232);

    ship_type = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 233, 240);
    dim_bow = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 241, 249);
    dim_stern = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 250, 258);
    dim_port = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 259, 264);
    dim_starboard = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 265, 270);
    pos_type = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 271, 274);
    etaMonth = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 275, 278);
    etaDay = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 279, 283);
    etaHour = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 284, 288);
    etaMinute = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 289, 294);
    // The raw value counts tenths of a metre, so 73 becomes a draught of 7.3.
    draught = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 295, 302) / 10.0;
    dest = AISFunctions.getStringFromBitSet(bsAIS, 303, 422);
    dte = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 423, 423);
    spare = AISFunctions.getUnsignedIntFromBitSet(bsAIS, 424, 424);
  }

  /**
   * Builds one CRLF-terminated line per item: a label from Settings, a tab, then the value.
   * AISFunctions turns the ship type code and the four ETA parts into text.
   */
  public String getAISData(){
    String s ="";
    s = s+Settings.getInstance().getLabel("classastaticdatareport")+":\r\n";
    s = s +Settings.getInstance().getLabel("aisname")+"\t"+getName()+"\r\n";
    s = s +Settings.getInstance().getLabel("aiscallsign")+"\t"+getCallsign()+"\r\n";
    s = s +Settings.getInstance().getLabel("aisshiptype")+"\t"+AISFunctions.getShipTypeString(getShip_type())+"\r\n";
    s = s +Settings.getInstance().getLabel("aisimono")+"\t"+getIMO()+"\r\n";
    s = s +Settings.getInstance().getLabel("aisdesti")+"\t"+ getDest() +"\r\n";
    s = s +"ETA\t"+ AISFunctions.convertETA(getEtaMonth(), getEtaDay(), getEtaHour(), getEtaMinute())+"\r\n";
    // Draught is rounded to two decimals, so 7.3456 gives Math.round(734.56) = 735, shown as 7.35;
    // NaN shows the "not available" label instead.
    if(!Double.isNaN(getDraught())){
      s = s +Settings.getInstance().getLabel("aisdraught")+"\t"+ (Math.round(getDraught() * 100)) / 100.0 + " "+Settings.getInstance().getLabel("aismeters")+"\r\n";
    }
    else{
      s = s +Settings.getInstance().getLabel("aisdraught")+"\t"+Settings.getInstance().getLabel("aisnotavailable")+"\r\n";
    }
    // A stored length other than 0 or NaN is shown as is; otherwise the length is bow plus stern,
    // so 120 and 30 give 150.
    if(Double.isNaN(length)||length==0){
      if(Double.isNaN(dim_bow) || Double.isNaN(dim_stern)){
        s = s +Settings.getInstance().getLabel("aislength")+"\t"+Settings.getInstance().getLabel("aisnotavailable")+"\r\n";
      }
      else{
        int l = dim_bow + dim_stern;
        s = s +Settings.getInstance().getLabel("aislength")+"\t"+ l + " "+Settings.getInstance().getLabel("aismeters")+"\r\n";
      }
    }
    else{
      s = s +Settings.getInstance().getLabel("aislength")+"\t"+ length + " "+Settings.getInstance().getLabel("aismeters")+"\r\n";
    }
    // Width follows the same rule: with no stored width, port 10 plus starboard 12 gives 22.
    if(Double.isNaN(width) || width==0){
      if(Double.isNaN(dim_port) || Double.isNaN(dim_starboard)){
        s = s +Settings.getInstance().getLabel("aiswidth")+"\t"+Settings.getInstance().getLabel("aisnotavailable")+"\r\n";
      }
      else{
        int w = dim_port + dim_starboard;
        s = s +Settings.getInstance().getLabel("aiswidth")+"\t"+ w + " "+Settings.getInstance().getLabel("aismeters")+"\r\n";
      }
    }
    else{
      s = s +Settings.getInstance().getLabel("aiswidth")+"\t"+ width + " "+Settings.getInstance().getLabel("aismeters")+"\r\n";
    }
    return s;
  }
  
  /**
   * The length printed here is the stored field, not the bow-plus-stern sum, so it shows 0.0
   * unless setLength was called.
   */
  public void systemOutputMessage() {
    System.out.println("aisVersion " + getAisVersion());
    System.out.println("IMO " + getIMO());
    System.out.println("callsign " + getCallsign());
    System.out.println("name " + getName());
    System.out.println("ship_type " + getShipType());
    System.out.println("length " + getLength());
    System.out.println("dim_bow " + getDim_bow());
    System.out.println("dim_stern " + getDim_stern());
    System.out.println("dim_port " + getDim_port());
    System.out.println("dim_starboard " + getDim_starboard());
    System.out.println("pos_type " + getPos_type());
    System.out.println("eta " + AISFunctions.convertETA(getEtaMonth(), getEtaDay(), getEtaHour(), getEtaMinute()));
    System.out.println("draught " + getDraught());
    System.out.println("dest " + getDest());
    System.out.println("dte " + getDte());
    System.out.println("spare " + getSpare());
  }
  
  public int getAisVersion() {
    return aisVersion;
  }

  public long getIMO() {
    return IMO;
  }

  public String getCallsign() {
    return callsign;
  }

  public String getName() {
    return name;
  }

  /**
   * Returns the same value as getShip_type.
   */
  public int getShipType() {
    return getShip_type();
  }

  public int getDim_bow() {
    return dim_bow;
  }

  public int getDim_stern() {
    return dim_stern;
  }

  public int getDim_port() {
    return dim_port;
  }

  public int getDim_starboard() {
    return dim_starboard;
  }

  public int getPos_type() {
    return pos_type;
  }

  public long getEta() {
    return eta;
  }

  public double getDraught() {
    return draught;
  }

  public String getDest() {
    return dest;
  }

  public int getDte() {
    return dte;
  }

  private int getSpare() {
    return spare;
  }


  public void setAisVersion(int aisVersion) {
    this.aisVersion = aisVersion;
  }

  public void setIMO(long IMO) {
    this.IMO = IMO;
  }

  public void setCallsign(String callsign) {
    this.callsign = callsign;
  }

  public void setName(String name) {
    // Removes every '@' from the given name before storing it; the constructors assign name
    // without this step.
    this.name = name.replaceAll("@", "");

  }

  public int getShip_type() {
    return ship_type;
  }

  public void setShip_type(int ship_type) {
    this.ship_type = ship_type;
  }

  public void setDim_bow(int dim_bow) {
    this.dim_bow = dim_bow;
  }

  public void setDim_stern(int dim_stern) {
    this.dim_stern = dim_stern;
  }

  public void setDim_port(int dim_port) {
    this.dim_port = dim_port;
  }

  public void setDim_starboard(int dim_starboard) {
    this.dim_starboard = dim_starboard;
  }

  public void setPos_type(int pos_type) {
    this.pos_type = pos_type;
  }


  public void setEta(long eta) {
    this.eta = eta;
  }

  public int getEtaMonth() {
    return etaMonth;
  }

  public void setEtaMonth(int etaMonth) {
    this.etaMonth = etaMonth;
  }

  public int getEtaDay() {
    return etaDay;
  }

  public void setEtaDay(int etaDay) {
    this.etaDay = etaDay;
  }

  public int getEtaHour() {
    return etaHour;
  }

  public void setEtaHour(int etaHour) {
    this.etaHour = etaHour;
  }

  public int getEtaMinute() {
    return etaMinute;
  }

  public void setEtaSecond(int second){
    this.etaSecond = second;
  }
  
  public int getEtaSecond(){
    return etaSecond;
  }
  
  public void setEtaMinute(int etaMinute) {
    this.etaMinute = etaMinute;
  }

  public void setDraught(double draught) {
    this.draught = draught;
  }

  public void setDest(String dest) {
    this.dest = dest;
  }

  public void setDte(int dte) {
    this.dte = dte;
  }

  public void setSpare(int spare) {
    this.spare = spare;
  }

  public double getLength() {
    return length;
  }

  public void setLength(double length) {
    this.length = length;
  }

  public double getWidth() {
    return width;
  }

  public void setWidth(double width) {
    this.width = width;
  }

  /**
   * d is read as seconds, so 3725 stores hour 1, minute 2 and second 5. The int cast drops any
   * fraction. Zero or NaN resets hour, minute and second to 0. Month and day are left unchanged
   * either way.
   */
  public void setEstimatedTimeofArrival(double d) {
    if(Double.isNaN(d) || d == 0){
      setEtaSecond(0);
      setEtaMinute(0);
      setEtaHour(0);
    }
    else{
      long l = (int) d;
      setEtaSecond((int) (l%60));
      l = (int) l / 60;
      setEtaMinute((int) (l%60));
      l = (int) l / 60;
      setEtaHour((int) l);
    }
  }

  /**
   * d is read as a day count from 1970-01-01: the month and day of the month of that date are
   * stored, so 20161 stores month 3 and day 14. Zero or NaN stores day 0.
   */
  public void setEstimatedDateofArrival(double d) {
    if(Double.isNaN(d) || d == 0){
      setEtaDay(0);
    }
    else{
      // The int cast drops any fraction of the day count before it is turned into a date.
      long l = (int) d;
      LocalDate date = LocalDate.ofEpochDay(l);
      setEtaMonth(date.getMonthValue());
      setEtaDay(date.getDayOfMonth());
    }
  }
}
