package com.ralnemex.netwerk.connection.Capi2;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.DataconnectionAnimator;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAInterface;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;

public class Capi2Interface implements AnimatorChangeListener {
	
	private static Capi2Interface _instance;
	
	// represents the stack with Capi2 commands
	private static ArrayList<Capi2OutputObject> capi2OutputArrayList;
	/**
	 * Static lists, but they are only created in the private constructor, so getInstance must run
	 * before any use.
	 */
	private static ArrayList<Capi2AnalogSensorObject> capi2AnalogSensorArrayList;
	/**
	 * Beyond this many distinct pending messages, the oldest unsent one is dropped.
	 */
	private static final int MAX_STACK_SIZE = 50;

	public static Capi2Interface getInstance() {
		// Created on first call without locking; creating it registers for DataconnectionAnimator
		// ticks.
		if ( _instance != null) return _instance;		
		_instance = new Capi2Interface();
		return _instance;
	}
	
	private Capi2Interface() {
		capi2OutputArrayList = new ArrayList<Capi2OutputObject>();
		capi2AnalogSensorArrayList = new ArrayList<Capi2AnalogSensorObject>();
		
		// Registered for all events, so every interval arrives here and animatorChange acts only
		// on 100 and 500.
		DataconnectionAnimator.getInstance().addAnimatorChangeListener(this);
	}
	
	
	
	public void output(boolean bOnOff, double delay, int inst) {
		String s2Send = Capi2Functions.makeOutputString(bOnOff, delay, inst);
		Capi2Interface.getInstance().addMessageToStack(s2Send, inst);
	}
	
	/**
	 * stelt Capi2 message samen voor ouput aansturing
	 * @param onOff		true indien On
	 * @param inst		het instance nr
	 */
	public void output(boolean onOff, int inst) {
		String s2Send = Capi2Functions.makeOutputString(onOff, inst);
		Capi2Interface.getInstance().addMessageToStack(s2Send, inst);
	}
	
	/**
	 * stelt Capi2 message samen voor ouput aansturing
	 * @param power		power (0-255)
	 * @param inst		het instance nr
	 */
	public void output(int power, int inst) {
		String s2Send = Capi2Functions.makeOutputString(power, inst);
		Capi2Interface.getInstance().addMessageToStack(s2Send, inst);
	}

	/**
	 * stelt Capi2 message samen voor system reset
	 * @param b			true indien er resetten moet worden
	 */
	public void power(boolean b)  {
		String s2Send = Capi2Functions.makeSysRes(b);
		// Negative keys -1 and -2 give reset and beep their own queue slots, apart from instance
		// numbers.
		Capi2Interface.getInstance().addMessageToStack(s2Send, -1);
	}
	
	/**
	 * stelt Capi2 message samen voor de buzzer
	 * @param ontime	tijd dat de buzzer aan is
	 * @param offtime	tijd dat de buzzer uit is
	 */
	public void beepWarning(int ontime, int offtime)  {
		String s2Send = Capi2Functions.makeBeepWarning(ontime, offtime);
		Capi2Interface.getInstance().addMessageToStack(s2Send, -2);
	}
	
	/**
	 * stelt Capi2 message samen voor een request
	 * @param inst		het instance nr
	 */
	public void sendReqMS(int inst)   {
		String s2Send = Capi2Functions.makeReqMS(inst);
		Capi2Interface.getInstance().addMessageToStack(s2Send, inst);
	}
	
	public void makeAnalogRequest(int inst)   {
		String s2Send = Capi2Functions.makeAnalogRequest(inst);
		Capi2Interface.getInstance().addMessageToStack(s2Send, inst);
	}		

	
	/**
	 * plaatst item in stack <code>capi2OutputArrayList</code>
	 * @param s2Send	het Capi2 message
	 */
	private synchronized void addMessageToStack(String s2Send, int instance) {
		boolean bFound = false;
		for (int lus=0; lus<capi2OutputArrayList.size();lus++) {
			Capi2OutputObject obj = capi2OutputArrayList.get(lus);
			// A pending message with the same instance and the same two-character command code is
			// overwritten in place. It keeps its queue position, so only the latest state for that
			// output is sent. Different codes for one instance queue separately.
			if ((obj.getInstance() == instance) && (obj.getMessage().substring(0,2).equalsIgnoreCase(s2Send.substring(0, 2)))) {
				bFound = true;
				obj.setMessage(s2Send);
				capi2OutputArrayList.set(lus, obj);
			}
		}
		if (!bFound) {
			capi2OutputArrayList.add(new Capi2OutputObject(instance, s2Send));
			// The size limit applies only to new entries; an overwrite never grows the queue.
			if ( capi2OutputArrayList.size()>MAX_STACK_SIZE ) {	// maximale stack size = 50
				capi2OutputArrayList.remove(0); // verwijder oudste item
				capi2OutputArrayList.trimToSize();
			}
		}
	}
	
	
	/**
	 * haalt item uit stack
	 * @return		het Capi2 message
	 */
	private synchronized String getMessageFromStack() {
		if ( capi2OutputArrayList.isEmpty() ) return null;
		// First in, first out.
		Capi2OutputObject obj = capi2OutputArrayList.remove(0);
		capi2OutputArrayList.trimToSize();
		return obj.getMessage();
	}
	
	/**
	 * adds a analog sensor to the list
	 * @param _id
	 * @param _inst
	 */
	public synchronized void addAnalogSensor(int _id, int _inst) {
		Capi2AnalogSensorObject c2aso = new Capi2AnalogSensorObject(_id, _inst);
		// Duplicates are detected through the equals of Capi2AnalogSensorObject.
		if (!capi2AnalogSensorArrayList.contains(c2aso)) {
			capi2AnalogSensorArrayList.add(c2aso);
		}
	}
	
	
	/**
	 * removes analog sensor request
	 * @param _id
	 * @param _inst
	 */
	
	public synchronized void removeAnalogSensor(int _id, int _inst) {
		Capi2AnalogSensorObject c2aso = new Capi2AnalogSensorObject(_id, _inst);
		capi2AnalogSensorArrayList.remove(c2aso);
	}
	
	

	/*****************************************************************************************
	 * 			THREAD ZONE
	 *****************************************************************************************/
	
public void propertyChange(PropertyChangeEvent evt) {
}

/**
 * 	every 100ms one message from the stack is sent, every 500ms the analog sensors are requested
 */
@Override
public void animatorChange(int animatorEvent) {
	if (animatorEvent == 100) {
		// One message per 100 ms tick, so at most about 10 per second. A full queue of 50 takes
		// about 5 s to drain.
		String sToSend = Capi2Interface.getInstance().getMessageFromStack();
		if (sToSend != null) {
			// The checksum is added only when sending, so queued messages stay raw and their
			// leading command codes can be compared.
			String s = Capi2Functions.addChecksum(sToSend);
			NMEAInterface.getInstance().sendCapi2Data(s);
		}
	}
	if (animatorEvent == 500) {
		// Queues one analog request per sensor every 500 ms. A request still pending for the same
		// instance is overwritten rather than added again.
		synchronized (this) {
			for (Capi2AnalogSensorObject c2aso : capi2AnalogSensorArrayList) {
				Capi2Interface.getInstance().makeAnalogRequest(c2aso.getInstance());
			}
		}
	}
}

}
