/*
 * Holds one alarm definition and its runtime state. The definition covers the watched item and its
 * system/device/instance/id key, warning and alarm thresholds, sound and output settings, two SMS
 * number lists and an optional condition expression. toXML writes these settings as an alarm
 * element, and fromXML reads them back from a DOM node, field by field. postInit compiles the
 * condition text into the ExpressionParser; fromXML and clone call it. doesAlarmMatch compares
 * this alarm's key with a probe object, and the probe's nr2Check decides how many key parts are
 * compared. The four detection setters report rising edges to the caller.
 */
package com.ralnemex.netwerk.data.alarm;

import com.ralnemex.netwerk.functions.expressionparser.ExpressionParser;
import com.ralnemex.netwerk.general.Utils;

import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AlarmObject implements Cloneable {
	/**
	 * Built from sConditionalStatement only when postInit runs. set and setConditionalStatement
	 * change the text without rebuilding the parser, so postInit must be called after them before
	 * the parser reflects the new statement.
	 */
	private ExpressionParser expressionAlarmCondition = new ExpressionParser();

	private int iNr = -1;
	private boolean bActief = true;
	private AlarmItem alarmItem = AlarmItem.INDICATOR;
	private String sTitle = "";
	public String sDescription = "";
	private int iSystem = 0;
	private int iDevice = -1;
	private int iInstance = -1;
	private int iId = 1;
	
	private boolean bAlarmOutputActive = false;
	private int iAlarmOutputSystem = 0;
	private int iAlarmOutputDevice = -1;
	private int iAlarmOutputInstance = -1;
	private int iAlarmOutputId = 1;
	
	/**
	 * NaN means no threshold is set: toXML writes it as an empty element. If fromXML cannot parse
	 * a value, the field keeps whatever it held before.
	 */
	private double warningValueMin = Double.NaN;
	private double warningValueMax = Double.NaN;
	private double alarmValueMin = Double.NaN;
	private double alarmValueMax = Double.NaN;
	
	private boolean bWarningSoundActive = true;
	private boolean bAlarmSoundActive = true;
	
	/**
	 * Runtime flags that toXML, fromXML and set never touch; clone copies them because super.clone
	 * copies every field.
	 */
	private boolean lowWarningDetected = false;
	private boolean highWarningDetected = false;
	private boolean lowAlarmDetected = false;
	private boolean highAlarmDetected = false;

	/**
	 * Each keyed constructor sets this to its own number of arguments, from 2 to 5. The
	 * no-argument and Node constructors leave it at 0. doesAlarmMatch reads it only on the object
	 * passed in.
	 */
	public int nr2Check = 0;
	
	private int delay = 3;
	
	/**
	 * Wall-clock milliseconds from setLastTimeAlarmNotDetected; zero until that method is first
	 * called.
	 */
	private long lastAlarmNotDetected;
	
	private boolean bIsConditionalSelected = false;
	private String sConditionalStatement = "";
	
	ArrayList<Integer> vWarningSMSNumbers = new ArrayList<>();
	ArrayList<Integer> vAlarmSMSNumbers = new ArrayList<>();

	public boolean bWarningIsTriggered = false;
	public boolean bAlarmIsTriggered = false;
	
	public AlarmObject() {
	}
	
	public AlarmObject(AlarmItem _alarmItem, int system) {
		this.alarmItem = _alarmItem;
		this.iSystem = system;
		this.nr2Check = 2;
	}
	
	public AlarmObject(AlarmItem _alarmItem, int system, int device) {
		this.alarmItem = _alarmItem;
		this.iSystem = system;
		this.iDevice = device;
		this.nr2Check = 3;
	}

	public AlarmObject(AlarmItem _alarmItem, int system, int device, int instance) {
		this.alarmItem = _alarmItem;
		this.iSystem = system;
		this.iDevice = device;
		this.iInstance = instance;
		this.nr2Check = 4;
	}

	public AlarmObject(AlarmItem _alarmItem, int system, int device, int instance, int id) {
		this.alarmItem = _alarmItem;
		this.iSystem = system;
		this.iDevice = device;
		this.iInstance = instance;
		this.iId = id;
		this.nr2Check = 5;
	}

	/**
	 * Only toCheck.nr2Check selects the depth. Below 2, any toCheck matches as long as this alarm
	 * has an item. Values 2 and 3 compare only item and system, so a device given to the
	 * three-argument constructor is not checked. Value 4 adds device and instance, and 5 also adds
	 * id. Device and instance are clamped at zero first, so -1 equals 0: this device -1 against
	 * toCheck device 0 gives max(-1,0)=0 on both sides and passes.
	 */
	public boolean doesAlarmMatch(AlarmObject toCheck) {
		if(alarmItem == null)
			return false;
		
		boolean match = false;
		if (toCheck.nr2Check >= 2) {
			if (alarmItem == toCheck.getAlarmItem() &&
					iSystem == toCheck.getSystem()) {
				if (toCheck.nr2Check >= 4) {
					if (Math.max(iDevice, 0) == Math.max(toCheck.getDevice(), 0) &&
							Math.max(iInstance, 0) == Math.max(toCheck.getInstance(), 0)) {
						if (toCheck.nr2Check >= 5) {
							if (iId == toCheck.getId()) {
								match = true;
							}
						} else {
							match = true;
						}
					}
				} else {
					match = true;
				}
			}
		} else {
			match = true;
		}
		
		return match;
	}

	
	public AlarmObject(Node n) {
		fromXML(n);
	}
	
	/**
	 * Writes only configuration, indented with tabs and ending lines with CRLF. Detection flags,
	 * nr2Check and the timestamp are left out. Title and description go inside CDATA sections,
	 * while the condition text is passed through Utils.escapeXml instead.
	 */
	public String toXML() {
		String xml = "";
		xml += "	<alarm>\r\n";
		xml += "		<nr>" + getNr() + "</nr>\r\n";
		xml += "		<title><![CDATA[" + getTitle() + "]]></title>\r\n";
		xml += "		<description><![CDATA[" + getDescription() + "]]></description>\r\n";
		xml += "		<itemtype>" + getAlarmItem() + "</itemtype>\r\n";
		xml += "		<actief>" + Boolean.toString(isActief()) + "</actief>\r\n";
		xml += "		<system>" + getSystem() + "</system>\r\n";
		xml += "		<device>" + getDevice() + "</device>\r\n";
		xml += "		<instance>" + getInstance() + "</instance>\r\n";
		xml += "		<id>" + getId() + "</id>\r\n";
		xml += "		<delay>" + getDelay() + "</delay>\r\n";
		// A NaN threshold becomes an empty element, for example
		// <warningvaluemin></warningvaluemin>.
		xml += "		<warningvaluemin>" + (Double.isNaN(warningValueMin)?"":warningValueMin) + "</warningvaluemin>\r\n";
		xml += "		<warningvaluemax>" + (Double.isNaN(warningValueMax)?"":warningValueMax) + "</warningvaluemax>\r\n";
		xml += "		<warningsoundactive>" + Boolean.toString(isWarningSoundActive()) + "</warningsoundactive>\r\n";
		xml += "		<warning_sms_numbers>\r\n";
		xml += buildXMLSMSNumbers(vWarningSMSNumbers, "warning_sms_number");
		xml += "		</warning_sms_numbers>\r\n";
		xml += "		<alarmvaluemin>" + (Double.isNaN(alarmValueMin)?"":alarmValueMin) + "</alarmvaluemin>\r\n";
		xml += "		<alarmvaluemax>" + (Double.isNaN(alarmValueMax)?"":alarmValueMax) + "</alarmvaluemax>\r\n";
		xml += "		<alarmsoundactive>" + Boolean.toString(isAlarmSoundActive()) + "</alarmsoundactive>\r\n";
		
		xml += "		<alarmoutputactive>" + Boolean.toString(isAlarmOutputActive()) + "</alarmoutputactive>\r\n";
		xml += "		<alarmoutputsystem>" + getAlarmOutputSystem() + "</alarmoutputsystem>\r\n";
		xml += "		<alarmoutputdevice>" + getAlarmOutputDevice() + "</alarmoutputdevice>\r\n";
		xml += "		<alarmoutputinstance>" + getAlarmOutputInstance() + "</alarmoutputinstance>\r\n";
		xml += "		<alarmoutputid>" + getAlarmOutputId() + "</alarmoutputid>\r\n";

		xml += "		<alarm_sms_numbers>\r\n";
		xml += buildXMLSMSNumbers(vAlarmSMSNumbers, "alarm_sms_number");
		xml += "		</alarm_sms_numbers>\r\n";
		
		xml += "		<conditionEnabled>" + Boolean.toString(isConditionalStatementUsed()) + "</conditionEnabled>\r\n";
		xml += "		<conditionValue>" + Utils.escapeXml(getConditionalStatement()) + "</conditionValue>\r\n";
		xml += "	</alarm>\r\n";
		
		return xml;
	}
	
	/**
	 * Child nodes are matched by name, ignoring case, and unknown names are skipped. Any setting
	 * whose element is absent keeps its current value. Each child is handled inside its own try,
	 * so a bad value loses only that one field and the loop goes on.
	 */
	public void fromXML(Node node) {
        NodeList nl = node.getChildNodes();
        
        for (int j = 0; j < nl.getLength(); j++) {
            Node n = nl.item(j);
            try {
	        	if (n.getNodeName().equalsIgnoreCase("nr")) {
	        		setNr(Integer.parseInt(Utils.getValue(n)));
	        	} else
	        	
	        	if (n.getNodeName().equalsIgnoreCase("actief")) {
	        		setActief(Boolean.valueOf(Utils.getValue(n)).booleanValue());
	        	} else	        
	        	
	        	if (n.getNodeName().equalsIgnoreCase("itemtype")) {
	        		try {
	        			setAlarmItem(AlarmItem.valueOf(Utils.getValue(n)));
                    } catch (IllegalArgumentException iae) {
                		if(Utils.getValue(n).startsWith("TEMPERATURE_")) {
                			System.err.println("IllegalArgumentException in " + Utils.getValue(n) + ", setting AlarmItem to TEMPERATURE");
	        				setAlarmItem(AlarmItem.TEMPERATURE);
                		} else {
                			System.err.println("IllegalArgumentException in " + Utils.getValue(n) + ", setting AlarmItem to SOG");
                			setAlarmItem(AlarmItem.SOG);
                		}
                    }
	        	} else	        
	        	
	        	if (n.getNodeName().equalsIgnoreCase("title")) {
	        		setTitle(n.getTextContent());
	        	} else	        
	        	
	        	if (n.getNodeName().equalsIgnoreCase("description")) {
	        		setDescription(n.getTextContent());
	        	} else	        
	        	
	        	if (n.getNodeName().equalsIgnoreCase("system")) {
	        		setSystem(Integer.parseInt(Utils.getValue(n)));
	        	} else
	        	
	        	if (n.getNodeName().equalsIgnoreCase("device")) {
	        		setDevice(Integer.parseInt(Utils.getValue(n)));
	        	} else
	        	
	        	if (n.getNodeName().equalsIgnoreCase("instance")) {
	        		setInstance(Integer.parseInt(Utils.getValue(n)));
	        	} else
	        	
	        	if (n.getNodeName().equalsIgnoreCase("id")) {
	        		setId(Integer.parseInt(Utils.getValue(n)));
	        	} else
	        	
	        	if (n.getNodeName().equalsIgnoreCase("delay")) {
	        		setDelay(Integer.parseInt(Utils.getValue(n)));
	        	} else
                
	        	if (n.getNodeName().equalsIgnoreCase("alarmoutputactive")) {
	        		setAlarmOutputActive(Boolean.parseBoolean(Utils.getValue(n)));
	        	} else
	
	        	if (n.getNodeName().equalsIgnoreCase("alarmoutputsystem")) {
	        		setAlarmOutputSystem(Integer.parseInt(Utils.getValue(n)));
	        	} else
	
	        	if (n.getNodeName().equalsIgnoreCase("alarmoutputdevice")) {
	        		setAlarmOutputDevice(Integer.parseInt(Utils.getValue(n)));
	        	} else
	
	        	if (n.getNodeName().equalsIgnoreCase("alarmoutputinstance")) {
	        		setAlarmOutputInstance(Integer.parseInt(Utils.getValue(n)));
	        	} else
	
	        	if (n.getNodeName().equalsIgnoreCase("alarmoutputid")) {
	        		setAlarmOutputId(Integer.parseInt(Utils.getValue(n)));
	        	} else

	        	if (n.getNodeName().equalsIgnoreCase("warningvaluemin")) {
	        		setWarningValueMin(Double.parseDouble(Utils.getValue(n)));
	        	} else
	
	        	if (n.getNodeName().equalsIgnoreCase("warningvaluemax")) {
	        		setWarningValueMax(Double.parseDouble(Utils.getValue(n)));
	        	} else
	        	
	        	if (n.getNodeName().equalsIgnoreCase("alarmvaluemin")) {
	        		setAlarmValueMin(Double.parseDouble(Utils.getValue(n)));
	        	} else
	
	        	if (n.getNodeName().equalsIgnoreCase("alarmvaluemax")) {
	        		setAlarmValueMax(Double.parseDouble(Utils.getValue(n)));
	        	} else

	        	if (n.getNodeName().equalsIgnoreCase("warningsoundactive")) {
	        		setWarningSoundActive(Boolean.parseBoolean(Utils.getValue(n)));
	        	} else
	        	
	        	if (n.getNodeName().equalsIgnoreCase("alarmsoundactive")) {
	        		setAlarmSoundActive(Boolean.parseBoolean(Utils.getValue(n)));
	        	} else
                	
	        	if (n.getNodeName().equalsIgnoreCase("conditionEnabled")) {
	        		setConditionalStatementUsed(Boolean.parseBoolean(Utils.getValue(n)));
	        	} else
	
	        	if (n.getNodeName().equalsIgnoreCase("conditionValue")) {
	        		setConditionalStatement(Utils.getValue(n));
	        	} else

	        	if (n.getNodeName().equalsIgnoreCase("warning_sms_numbers")) {
	        		parseSMSNumbers(n, vWarningSMSNumbers, "warning_sms_number");
	        	} else

	        	if (n.getNodeName().equalsIgnoreCase("alarm_sms_numbers")) {
	        		parseSMSNumbers(n, vAlarmSMSNumbers, "alarm_sms_number");
	        	}
            } catch (NumberFormatException nfe) {} catch (Exception ex) {
            	ex.printStackTrace();
            }
            
            // This runs after every child rather than once at the end, so the parser is left built
            // from the condition text set by the time the last child is handled. A node with no
            // children never reaches this call.
            postInit();
		}
	}
	
	public void postInit() {
		expressionAlarmCondition.build(getConditionalStatement());
	}	
		
	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public int getNr() {
		return iNr;
	}

	public void setNr(int iNr) {
		this.iNr = iNr;
	}
	
	public boolean isActief() {
		return bActief;
	}

	public void setActief(boolean bActief) {
		this.bActief = bActief;
	}

	public void setConditionalStatementUsed(boolean bUsed) {
		bIsConditionalSelected = bUsed;
	}

	public void setConditionalStatement(String sConditionalStatement) {
		this.sConditionalStatement = sConditionalStatement;
	}
	
	public boolean isConditionalStatementUsed() {
		return bIsConditionalSelected;
	}	

	public String getConditionalStatement() {
		return sConditionalStatement;
	}
	
	public ExpressionParser getExpressionParser() {
		return expressionAlarmCondition;
	}

	public AlarmItem getAlarmItem() {
		return alarmItem;
	}

	public void setAlarmItem(AlarmItem _alarmItem) {
		this.alarmItem = _alarmItem;
	}

	public String getTitle() {
		return sTitle;
	}

	public void setTitle(String s) {
		sTitle = s;
	}
	
	public String getDescription() {
		return sDescription;
	}

	public void setDescription(String s) {
		sDescription = s;
	}

	public int getSystem() {
		return iSystem;
	}

	public void setSystem(int iSystem) {
		this.iSystem = iSystem;
	}

	public int getDevice() {
		return iDevice;
	}

	public void setDevice(int iDevice) {
		this.iDevice = iDevice;
	}

	public int getInstance() {
		return iInstance;
	}

	public void setInstance(int iInstance) {
		this.iInstance = iInstance;
	}

	public int getId() {
		return iId;
	}

	public void setId(int iId) {
		this.iId = iId;
	}

	public double getWarningValueMin() {
		return warningValueMin;
	}

	public void setWarningValueMin(double warningValueMin) {
		this.warningValueMin = warningValueMin;
	}

	public double getWarningValueMax() {
		return warningValueMax;
	}

	public void setWarningValueMax(double warningValueMax) {
		this.warningValueMax = warningValueMax;
	}

	public double getAlarmValueMin() {
		return alarmValueMin;
	}

	public void setAlarmValueMin(double alarmValueMin) {
		this.alarmValueMin = alarmValueMin;
	}

	public double getAlarmValueMax() {
		return alarmValueMax;
	}

	public void setAlarmValueMax(double alarmValueMax) {
		this.alarmValueMax = alarmValueMax;
	}

	public boolean isWarningSoundActive() {
		return bWarningSoundActive;
	}

	public void setWarningSoundActive(boolean warningSound) {
		bWarningSoundActive = warningSound;
	}

	public boolean isAlarmSoundActive() {
		return bAlarmSoundActive;
	}

	public void setAlarmSoundActive(boolean b) {
		bAlarmSoundActive = b;
	}

	/**
	 * Copies every persisted setting from ao, including both SMS lists. It does not copy detection
	 * flags, triggered flags, nr2Check, the timestamp or the parser.
	 */
	public void set(AlarmObject ao) {
		bActief = ao.isActief();
		iNr = ao.getNr();
		alarmItem = ao.getAlarmItem();
		sTitle = ao.getTitle();
		sDescription = ao.getDescription();
		iSystem = ao.getSystem();
		iDevice = ao.getDevice();
		iInstance = ao.getInstance();
		iId = ao.getId();
		
		bIsConditionalSelected = ao.isConditionalStatementUsed();
		sConditionalStatement = ao.getConditionalStatement();

		bAlarmOutputActive = ao.isAlarmOutputActive();
		iAlarmOutputSystem = ao.getAlarmOutputSystem();
		iAlarmOutputDevice = ao.getAlarmOutputDevice();
		iAlarmOutputInstance = ao.getAlarmOutputInstance();
		iAlarmOutputId = ao.getAlarmOutputId();

		warningValueMin = ao.getWarningValueMin();
		warningValueMax = ao.getWarningValueMax();
		alarmValueMin = ao.getAlarmValueMin();
		alarmValueMax = ao.getAlarmValueMax();
		
		bWarningSoundActive = ao.isWarningSoundActive();
		bAlarmSoundActive = ao.isAlarmSoundActive();
		delay = ao.getDelay();

		// ArrayList.clone returns a new list holding the same Integer elements, so later adds or
		// removes on either object do not show up in the other. The cast is unchecked.
		vWarningSMSNumbers = (ArrayList<Integer>) ao.getWarningSMSNumbers().clone();
		vAlarmSMSNumbers = (ArrayList<Integer>) ao.getAlarmSMSNumbers().clone();		
	}
	
	@Override
	public Object clone() {
		try {
			AlarmObject copy = (AlarmObject) super.clone();
			copy.vWarningSMSNumbers = new ArrayList<>(vWarningSMSNumbers);
			copy.vAlarmSMSNumbers = new ArrayList<>(vAlarmSMSNumbers);
			copy.expressionAlarmCondition = new ExpressionParser();
			copy.postInit();
			return copy;
		} catch (CloneNotSupportedException ex) {
			System.err.println("!!!CloneNotSupportedException in AlarmObject!!!");
			return this;
		}
	}

	public boolean isLowWarningDetected() {
		return lowWarningDetected;
	}

	/**
	 * Returns true only on a false-to-true change. For example, calls with true, true, false, true
	 * return true, false, false, true. The flag is stored whatever the return value.
	 */
	public boolean setLowWarningDetected(boolean lowWarningDetected) {
		boolean bShowPopup = false;
		
		if(lowWarningDetected == true && this.lowWarningDetected == false) {
			bShowPopup = true;
		}
		
		this.lowWarningDetected = lowWarningDetected;
		
		return bShowPopup;
	}

	public boolean isHighWarningDetected() {
		return highWarningDetected;
	}

	/**
	 * Same rising-edge rule as setLowWarningDetected, applied to the high warning flag.
	 */
	public boolean setHighWarningDetected(boolean highWarningDetected) {
		boolean bShowPopup = false;
		
		if(highWarningDetected == true && this.highWarningDetected == false) {
			bShowPopup = true;
		}
		
		this.highWarningDetected = highWarningDetected;
		
		return bShowPopup;
	}

	public boolean isLowAlarmDetected() {
		return lowAlarmDetected;
	}

	/**
	 * Same rising-edge rule, applied to the low alarm flag.
	 */
	public boolean setLowAlarmDetected(boolean lowAlarmDetected) {
		boolean bShowPopup = false;
		
		if(lowAlarmDetected == true && this.lowAlarmDetected == false) {
			bShowPopup = true;
		}
		
		this.lowAlarmDetected = lowAlarmDetected;
		
		return bShowPopup;
	}

	public boolean isHighAlarmDetected() {
		return highAlarmDetected;
	}

	/**
	 * Same rising-edge rule, applied to the high alarm flag.
	 */
	public boolean setHighAlarmDetected(boolean highAlarmDetected) {
		boolean bShowPopup = false;
		
		if(highAlarmDetected == true && this.highAlarmDetected == false) {
			bShowPopup = true;
		}
		
		this.highAlarmDetected = highAlarmDetected;
		
		return bShowPopup;
	}

	public int getAlarmOutputSystem() {
		return iAlarmOutputSystem;
	}

	public void setAlarmOutputSystem(int iAlarmOutputSystem) {
		this.iAlarmOutputSystem = iAlarmOutputSystem;
	}

	public int getAlarmOutputDevice() {
		return iAlarmOutputDevice;
	}

	public void setAlarmOutputDevice(int iAlarmOutputDevice) {
		this.iAlarmOutputDevice = iAlarmOutputDevice;
	}

	public int getAlarmOutputInstance() {
		return iAlarmOutputInstance;
	}

	public void setAlarmOutputInstance(int iAlarmOutputInstance) {
		this.iAlarmOutputInstance = iAlarmOutputInstance;
	}

	public int getAlarmOutputId() {
		return iAlarmOutputId;
	}

	public void setAlarmOutputId(int iAlarmOutputId) {
		this.iAlarmOutputId = iAlarmOutputId;
	}

	public boolean isAlarmOutputActive() {
		return bAlarmOutputActive;
	}

	public void setAlarmOutputActive(boolean bAlarmOutputActive) {
		this.bAlarmOutputActive = bAlarmOutputActive;
	}

	/**
	 * Stamps the current time from System.currentTimeMillis, overwriting any earlier value.
	 */
	public void setLastTimeAlarmNotDetected() {
		lastAlarmNotDetected = System.currentTimeMillis();
	}

	public long getLastTimeAlarmNotDetected() {
		return lastAlarmNotDetected;
	}	

	private ArrayList<Integer> getWarningSMSNumbers() {
		return vWarningSMSNumbers;
	}

	private ArrayList<Integer> getAlarmSMSNumbers() {
		return vAlarmSMSNumbers;
	}

	/**
	 * Unlike fromXML, the tag comparison here is case-sensitive. Entries that fail to parse are
	 * skipped. Values are appended without clearing al, so reading into an object that already
	 * holds numbers keeps them and can add duplicates.
	 */
	private void parseSMSNumbers(Node _n, ArrayList<Integer> al, String tag) {
		NodeList nl = _n.getChildNodes();
	
        for (int i = 0; i < nl.getLength(); i++) {
        	Node n = nl.item(i);
        	
        	if (n.getNodeName().equals(tag)) {
	        	try {
	        		int val = Integer.parseInt(Utils.getValue(n));
	        		
	        		al.add(val);
		        } catch (NumberFormatException nfe) {}	        		
	        }	        
        }
	} 

	/**
	 * Writes one element per entry, in list order, indented with three tabs. An empty list yields
	 * an empty string, so the wrapper element that toXML writes around it ends up empty.
	 */
	private String buildXMLSMSNumbers(ArrayList<Integer> al, String tag) {
		String sReturn = "";
		
		for(int i=0;i<al.size(); i++) {
			sReturn += "			<" + tag + ">" + al.get(i) + "</" + tag + ">\r\n";
		}
		
		return sReturn;
	}	

}
