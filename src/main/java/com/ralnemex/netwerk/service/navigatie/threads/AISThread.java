/*
 * Background thread that, once per second while the AIS overlay setting is on, computes the
 * closest point of approach between own ship and each AIS target and writes the results to
 * DataFactory. Each pass reads own speed, course and position from the latest NMEA data and
 * snapshots all targets into the data list. For each target it fetches the latest record, marks
 * stale ones old and removes expired ones, then places the target in a flat east/north frame in
 * nautical miles with own ship at the origin. CPA time and distance come from the two tracks, and
 * both ships' projected positions at that time are stored too.
 */
package com.ralnemex.netwerk.service.navigatie.threads;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.functions.cpacalculations.CPAFunctions;
import com.ralnemex.netwerk.functions.cpacalculations.CPAPoint;
import com.ralnemex.netwerk.functions.cpacalculations.CPATrack;
import com.ralnemex.netwerk.functions.cpacalculations.CPAVector;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISData;

import java.util.ArrayList;
import java.util.Date;

/**
* AISThread calculates and saves the CPA points for AIS targets
*/
public class AISThread extends Thread
{
	/**
	 * Rebuilt from DataFactory at the start of every pass; only this thread touches it.
	 */
	ArrayList<dataContainer> data = new ArrayList<dataContainer>();
	
	private long lastThreadTime = 0;
	
	/**
	 * run loops while alive is true and sets dead once the loop ends; running turns true when run
	 * starts.
	 */
	private boolean alive = true, dead = false, running = false;
	
	private double mySpeed, myAngle;
	
	private boolean swapWait = false;
	
	private NMEALocation myPosition;
	
	public boolean state = false;
	
	private boolean bTest = false;
	
	public AISThread()
	{
		alive = true;
		dead = false;
		setName("AISThread");
	}
	
	public boolean isThreadAlive()
	{
		return alive;
	}

	public boolean isThreadRunning()
	{
		return running;
	}
	
	public void run()
	{ 
		running = true;
		
		System.out.println("Starting AIS worker thread.");
		NMEAData nmeaData;
		while(alive)
		{ 
			try
			{
				if(NavigatieSettings.getInstance().isShowAISOverlay())
				{
					if(DataFactory.getInstance().getAllAISData().size() > 0) //AIS data to process
					{
						nmeaData = DataFactory.getInstance().getNMEA();
						mySpeed = nmeaData.getSOGKts(); 
						myAngle = nmeaData.getCOG();
						
						// Turns a compass course (clockwise from north) into a math angle
						// (counter-clockwise from east): course 0 gives 90, course 90 gives 360 %
						// 360 = 0.
						double myMathAngle = (450 + (-1 * myAngle)) % 360; //Maths angle for myAngle
						
						double hisAngle, hisSpeed;
						double hisMathAngle; //Maths angle for hisAngle
						
						myPosition = nmeaData.getNMEALocation();
						NMEALocation hisPosition;
						
						data.clear();
						for(int i = 0; i < DataFactory.getInstance().getAllAISData().size();i++)
						{
							data.add(processData(DataFactory.getInstance().getAllAISData().get(i)));
						}
						
						for(int j = 0; j < data.size();j++)
						{
							dataContainer dData = data.get(j);
							try
							{
								// Fetches the record again by MMSI, so the newest position for
								// this target is used.
								dData.data = DataFactory.getInstance().getAISData(dData.mmsiNR);
								
								if(dData.data.getObjectLocation() != null) //Has valid position
								{
									hisPosition = new NMEALocation(NMEALocation.DECIMAL, dData.data.getObjectLocation().getY(),dData.data.getObjectLocation().getX());
									
									// A NaN course or speed counts as 0; a speed of 0 later forces
									// CPA time and distance to 0.
									hisAngle = (Double.isNaN(dData.data.getObjectAngle())) ? 0 : dData.data.getObjectAngle();
									hisMathAngle = (450 + (-1 * hisAngle)) % 360;
									hisSpeed = (Double.isNaN(dData.data.getObjectSpeedKts())) ? 0 : dData.data.getObjectSpeedKts();
									
									long dataTimestamp = dData.data.getTimeStamp();
									
									long now = new Date().getTime();
									// The settings are scaled by 60 * 1000, i.e. treated as
									// minutes: a value of 3 becomes 180000 ms after the record's
									// timestamp.
									long lostTime = Math.round(NavigatieSettings.getInstance().getdLostAfter());
									long deleteTime = Math.round(NavigatieSettings.getInstance().getdDeleteAfter());
									lostTime *= 60 * 1000;				
									deleteTime *= 60 * 1000;
									
									lostTime += dataTimestamp; //Convert to a timestamp
									deleteTime += dataTimestamp;
								
									// Past the lost time the target is only flagged old; past the
									// delete time it is also dropped from the list and from
									// DataFactory, and the break ends this pass, so the remaining
									// targets wait for the next pass.
									if(lostTime < now)
									{
										dData.setOld();
										if(deleteTime < now)
										{
											this.data.remove(dData);
											DataFactory.getInstance().removeAISData(dData.mmsiNR);
											break;
										}
									}
								
									// X is the distance along own latitude to the target's
									// longitude, Y the distance along own meridian to its
									// latitude; both come out unsigned and get signs below.
									double distanceXNm = NMEAFunctions.calculateDistanceNM(myPosition,new NMEALocation(NMEALocation.DECIMAL, myPosition.getLatDM(),hisPosition.getLonDM()));
									double distanceYNm = NMEAFunctions.calculateDistanceNM(myPosition,new NMEALocation(NMEALocation.DECIMAL, hisPosition.getLatDM(),myPosition.getLonDM()));
									
									if(hisPosition.getLatDM() < myPosition.getLatDM())
									{
										distanceYNm *= -1;
									}
									
									if(hisPosition.getLonDM() < myPosition.getLonDM())
									{
										distanceXNm *= -1;
									}
									
									// Own ship sits at the origin, so the target point is its
									// east/north offset in nautical miles.
									CPAPoint myPoint = new CPAPoint(0,0);
									CPAPoint hisPoint = new CPAPoint(distanceXNm,distanceYNm);
									
									CPAVector myVelocity = CPAFunctions.getVelocity(mySpeed, myMathAngle);
									CPAVector hisVelocity = CPAFunctions.getVelocity(hisSpeed, hisMathAngle);
									
									CPATrack myTrack = new CPATrack(myPoint,myVelocity);
									CPATrack hisTrack = new CPATrack(hisPoint,hisVelocity);

									// Hours, since the speeds are knots and the offsets nautical
									// miles.
									double CPA_time_hrs = CPAFunctions.cpa_time(myTrack,hisTrack);
									double CPA_distance = 0;

									// The negated comparison also catches a NaN time, so both NaN
									// and negative times become 0.
									if(hisSpeed == 0 || !(CPA_time_hrs > 0))
									{
										CPA_time_hrs = 0;
									}
									
									// Speed times hours gives nautical miles, converted to km for
									// calculateDestination: 0.5 h at 12 kts is 6 nm. With time 0
									// both projected points equal the current positions.
									NMEALocation myLoc = NMEAFunctions.calculateDestination(myPosition, myAngle, NMEAFunctions.NM2KM(CPA_time_hrs* mySpeed));
									NMEALocation hisLoc = NMEAFunctions.calculateDestination(hisPosition, hisAngle, NMEAFunctions.NM2KM(CPA_time_hrs*hisSpeed));
									
									if(hisSpeed == 0 || CPA_time_hrs <= 0)
									{
										CPA_distance = 0;
									} else {
										CPA_distance = CPAFunctions.cpa_distance(myTrack,hisTrack,CPA_time_hrs);
									}
									
									// Both calls are keyed by MMSI, replacing the previous pass's
									// values for that target.
									DataFactory.getInstance().setCPANMEALocations(dData.mmsiNR,myLoc,hisLoc);
									DataFactory.getInstance().setCPAData(dData.mmsiNR,CPA_time_hrs,CPA_distance);
								}
							}
							catch (Exception err)
							{
								// A failure on one target is printed and the loop moves on to the
								// next.
								err.printStackTrace();
							}
						
							lastThreadTime = new Date().getTime();
						}
					}
					
					try {
						// Paces the loop to about one pass per second; the same wait applies when
						// the overlay is off.
						this.sleep(1000);
					} catch (Exception e) {}
				}
				else 
				{
					try {
						this.sleep(1000);
					} catch (Exception e) {}
				}
			} catch (Exception e)
			{
				// Catches anything outside the per-target block so the loop keeps running.
				e.printStackTrace();
			}
		}
		
		System.out.println("AIS worker thread shutting down.");
		this.dead = true;
	}
	
	private void purgeMMSIData(int nr)
	{
		try
		{
			for(int x = 0; x < data.size();x++)
			{
				if(data.get(x).mmsiNR == nr)
				{
					data.remove(x);
				}
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Wraps an AIS record with its MMSI and timestamp for this pass.
	 */
	private dataContainer processData(AISData data)
	{
		return new dataContainer(data.getMmsiNr(),data.getTimeStamp(),data);
	}
	
	/**
	 * Per-pass entry for one target: the MMSI used to look it up, its receive time, its latest
	 * record and whether it has passed the lost time.
	 */
	private class dataContainer
	{
		private int mmsiNR;
		private long receivedTime;
		private AISData data;
		private boolean old = false;
		
		public dataContainer(int _mmsiNR, long _receivedTime, AISData _data)
		{
			mmsiNR = _mmsiNR;
			receivedTime = _receivedTime;
			data = _data;
		}
		
		public boolean compareMmsiNr(long mmsi)
		{
			if(mmsiNR == mmsi)
			{
				return true;
			}
			return false;
		}
		
		public boolean compareReceivedTime(long time)
		{
			if(time > receivedTime)
			{
				return true;
			}
			return false;
		}
		
		public boolean getOld()
		{
			return old;
		}
		
		public void setOld()
		{
			old = true;
		}
	}
}
