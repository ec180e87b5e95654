/*
 * Keeps the latest message for each PGN and routes every incoming message. handleMessage records
 * the source address in ACLData, takes the own address from any message not addressed to 0xff,
 * updates or appends the N2kMsg with that PGN, and then dispatches by PGN and leading data bytes:
 * to ACLData for product and configuration info, to AISControlManager, FusionManager or
 * EntertainmentManager for their proprietary frames, and to N2kMsg.process for everything else.
 * Every method that touches the buffer synchronizes on this singleton. A test mode, off by
 * default, injects four fixed messages through the same path on an animator tick.
 */
package com.ralnemex.netwerk.connection.nmea2000;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.DataconnectionAnimator;
import com.ralnemex.netwerk.connection.ais.AISControlManager;
import com.ralnemex.netwerk.connection.entertainment.EntertainmentManager;
import com.ralnemex.netwerk.connection.fusion.FusionManager;
import com.ralnemex.netwerk.data.nmea2000.ACLData;

import java.util.ArrayList;

public class N2kStore
{
	private static N2kStore _instance = null;

	private ArrayList<N2kMsg> bufferPGN = new ArrayList<N2kMsg>();

	private N2kStore()
	{
		InitializeTestMode();
	}

	public static N2kStore getInstance()
	{
		if(_instance == null)
			_instance = new N2kStore();
		return _instance;
	}

	public synchronized void handleMessage(N2kMsgStruct msgStruct)
	{
		try {
			// The mask reads the signed byte as unsigned; for example, byte -1 becomes 255.
			int src = msgStruct.SrcAddr & 0xff;
			ACLData.setSrcAddress(src);
			// DestAddr is compared as a signed byte, so a destination of 0xff (stored as -1) is
			// skipped and broadcast messages never change the own address.
			if(msgStruct.DestAddr != -1)
				N2kOutManager.getInstance().setOwnAddress(msgStruct.DestAddr);

			N2kMsg foundMsg = null;
			// The buffer holds one entry per PGN whatever the source, so messages from different
			// devices with the same PGN overwrite one another.
			for(N2kMsg msg:bufferPGN)
			{
	            if(msg.getPGN() == msgStruct.PGN)
	            {
	            	updateMessage(msg, msgStruct);
	            	foundMsg = msg;
	            	break;
	            }
			}

			// if not found, it is a reference to the just created message
			if(foundMsg == null)
			{
				foundMsg = addMessage(msgStruct);
			}

			if (msgStruct.PGN == 126996)
			{
				ACLData.getInstance(src).parseProductInfo(msgStruct);
			}
			else if (msgStruct.PGN == 126998)
			{
				ACLData.getInstance(src).parseConfigurationInfo(msgStruct);
			}
			else if (msgStruct.PGN==126720 && (msgStruct.Data[0] & 0xff)==0x47 && (msgStruct.Data[1] & 0xff)==0x9a) // AIS
			{
				if ((msgStruct.Data[2] & 0xff) == 0x01)
				{
					// let the ais control manager parse the message
					AISControlManager.getInstance().parseMessage(msgStruct);
				}
			}
			else if (msgStruct.PGN==130820 && (msgStruct.Data[0] & 0xff)==0xa3 && (msgStruct.Data[1] & 0xff)==0x99) // Fusion
			{
				FusionManager.getInstance().parseMessage(msgStruct);
			}
			else if (msgStruct.PGN==130820 && (msgStruct.Data[0] & 0xff)==0x60 && (msgStruct.Data[1] & 0xff)==0x9c) // Hertz entertainment (EntertainmentData's protocol id 0x9c60)
			{
				EntertainmentManager.getInstance().parseMessage(msgStruct);
			}
			else
			{
				// The message is buffered in every case, but only frames not routed above are
				// decoded into signals.
				foundMsg.process();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		msgStruct = null;
	}

	/**
	 * Forgets every buffered PGN, as at the start of a new connection.
	 */
	public synchronized void clear()
	{
		bufferPGN.clear();
	}

	private synchronized N2kMsg addMessage(N2kMsgStruct msgStruct)
	{
		// This is called from the synchronized handleMessage; Java monitors are reentrant, so
		// taking the lock again does not block.
		N2kMsg n2kMsg = new N2kMsg(msgStruct.PGN, msgStruct.Timestamp,
				msgStruct.Priority, msgStruct.SrcAddr & 0xff, msgStruct.DestAddr & 0xff, msgStruct.Length, msgStruct.Data);

		bufferPGN.add(n2kMsg);
		return n2kMsg;
	}
	private synchronized void updateMessage(N2kMsg msg, N2kMsgStruct msgStruct)
	{
		msg.update(msgStruct.Timestamp, msgStruct.Priority, msgStruct.SrcAddr & 0xff,
			msgStruct.DestAddr & 0xff, msgStruct.Length, msgStruct.Data);
	}

	public synchronized String getNMEA2000Lines()
	{
		if (bufferPGN==null) return "";

		String sReturn = "";
		// Each buffered PGN yields one CRLF-terminated line of the form "PGN - name - hex data",
		// in arrival order.
		for(int i=0; i<bufferPGN.size(); i++)
		{
			sReturn += bufferPGN.get(i).getPGN() + " - ";
			sReturn += bufferPGN.get(i).getName() + " - ";
			sReturn += N2kConversion.getHexString(bufferPGN.get(i).getRawData());
			sReturn += "\r\n";
		}
		return sReturn;
	}

	// TESTMODE
	static private boolean testmode = false;
	private class TestMsg
	{
		public int device;
		public int pgn;
		public int src;
		public int dest;
		public int priority;
		public String data;
	}
	ArrayList<TestMsg> listTestMessages = new ArrayList<TestMsg>();
	private int keerteller=0;

	private void InitializeTestMode()
	{
		if (testmode)
		{
			BuildTestMessages();

			// The messages are built before the listener is added, so the list is never empty when
			// HandleTestMessages runs.
			DataconnectionAnimator.getInstance().addAnimatorChangeListener(500,
				new AnimatorChangeListener()
			{
				@Override
				public void animatorChange(int animatorEvent)
				{
					HandleTestMessages();
				}
			});
		}
	}

	private void AddTestMessage( int device, int pgn, int src, int dest, int priority, String data )
	{
		TestMsg msg = new TestMsg();
		msg.device = device;
		msg.pgn = pgn;
		msg.src = src;
		msg.dest = dest;
		msg.priority = priority;
		msg.data = data;
		listTestMessages.add(msg);
	}

	private void BuildTestMessages()
	{
		// All four entries share one PGN and one source, so they keep updating the same buffered
		// N2kMsg.
		AddTestMessage( 0x20, 0xff00, 0x39, 0xff, 8, "3099200C10000000" );
		AddTestMessage( 0x20, 0xff00, 0x39, 0xff, 8, "3099210300000000" );
		AddTestMessage( 0x20, 0xff00, 0x39, 0xff, 8, "3099220C5A000064" );
		AddTestMessage( 0x20, 0xff00, 0x39, 0xff, 8, "3099230000000014" );
	}

	private void HandleTestMessages()
	{
		// The counter advances before it is read, so with four messages the order is 1, 2, 3, 0
		// and then repeats.
		keerteller = (keerteller + 1) % listTestMessages.size();

		TestMsg msg = listTestMessages.get(keerteller);
		ACLData aclData = ACLData.getInstance(msg.src);
		// The first time this source is seen, an ACLData entry is created and filled with fixed
		// device details so that it appears like a real device.
		if (aclData==null)
		{
			ACLData.setSrcAddress(msg.src);
			aclData = ACLData.getInstanceForDataSetting();
			aclData.setDeviceInstance(msg.device);
			aclData.setManufacturerCode(583);
			aclData.setInstDescField1("Test Messages");
			aclData.setConfigInfoAvailable(true);
		}

		int ownAddress = Math.max(1,N2kOutManager.getInstance().getOwnAddress());
		N2kDataFactory.getInstance();
		N2kDataFactory.setAddresses(msg.src);

		byte[] data = N2kConversion.fromHexString( msg.data );
		// Taking milliseconds modulo 1,000,000 keeps the value within int range, so the timestamp
		// wraps every 1000 seconds.
		int timestamp = (int)(System.currentTimeMillis() % (1000*1000));
		// Two hex characters make one byte; for example, the 16-character strings above give a
		// length of 8.
		int length = msg.data.length()/2;

		N2kMsgStruct msgStruct = new N2kMsgStruct();
		msgStruct.PGN = msg.pgn;
		msgStruct.Timestamp = timestamp;
		msgStruct.SrcAddr = (byte)msg.src;
		msgStruct.DestAddr = (byte)msg.dest;
		msgStruct.Priority = (byte)msg.priority;
		msgStruct.Length = length;
		msgStruct.Data = data;

		// The test message goes through the same handling as received data and is then also passed
		// to N2kManager.write.
		_instance.handleMessage(msgStruct);
		N2kManager.getInstance().write(msgStruct);
	}
}
