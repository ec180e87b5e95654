package com.ralnemex.netwerk.animation;

import com.ralnemex.netwerk.connection.nmea2000.N2kSettings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.general.logger.Logger;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Animator is the class that controls the animation event in the different classes
 * 
 * a class that calls "new Animator" creates a new thread that controls the 
 * receiving 'ticks' which correspond to animator events
 * 
 * each event can be fired at a different interval (in "#fireAnimatorEvent")
 *
 */
public abstract class Animator
{
	/**
	 * animator events
	 */
	public static final int EVT_100MS  = 100;
	public static final int EVT_500MS  = 500;
	public static final int EVT_1000MS = 1000;
	public static final int EVT_2500MS = 2500;
	public static final int EVT_5000MS = 5000;
	
	/**
	 * Only written and read when debug mode times each listener call.
	 */
	private long startTime;	
	private long endTime;
		
	
	private AnimatorThread at = new AnimatorThread();
	private Thread t;
	private volatile boolean shouldRun = true;				
	
	/**
	 * String indicating the name
	 */
	private String name;

	/**
	 * ConcurrentHashMap containing the listeners
	 */
	private ConcurrentMap<Integer, List<AnimatorChangeListener>> listeners = new ConcurrentHashMap<Integer, List<AnimatorChangeListener>>();
		
	/**
	 * Constructor
	 */
	public Animator(String _name)
	{
		this.name = _name;
		at = new AnimatorThread();
		t = new Thread(at, name);
		// Every Animator starts its own timer thread at construction, so each singleton subclass
		// runs one thread.
		t.start();		
	}	
	
	/**
	 * The loop checks the flag only at the top of each pass, so one pass and its 100 ms sleep can
	 * still finish. Only the constructor starts the thread, so a stopped animator cannot be
	 * restarted.
	 */
	public void stopRunning() {
		shouldRun = false;
	}
	
	/**
	 * class for the thread firing the animator events
	 *
	 */
	private class AnimatorThread implements Runnable
	{		
		/**
		 * counter 
		 */
		private int counter;
	
		/**
		 * Instantiates a new animator thread.
		 */
		public AnimatorThread()
		{			
			this.counter = 0;
		}
	
		@Override
		public void run()
		{
			while(shouldRun){
				try {								
					
					// Every interval is a multiple of 100 ms. On counter 0, the first pass, all
					// five events fire in the order 100, 500, 1000, 2500, 5000.
					fireAnimatorEvent(EVT_100MS);				
					
					// events de 500ms
					if ( (counter % 5)==0 ){
						fireAnimatorEvent(EVT_500MS);										
					}
					
					// events de 1000ms
					if ( (counter % 10)==0 ){
						fireAnimatorEvent(EVT_1000MS);										
					}

					// events de 2500ms
					if ( (counter % 25)==0 ){
						fireAnimatorEvent(EVT_2500MS);										
					}
					
					// events de 5 sec
					if ( (counter % 50)==0 ){
						fireAnimatorEvent(EVT_5000MS);
						if ((N2kSettings.getInstance() != null) && N2kSettings.getInstance().getDebugMode()) {
							Logger.getInstance().write("DEBUG " + name + " running ");
						}
					}
					// Wraps at 50 because 5, 10, 25 and 50 all divide 50, so each interval keeps
					// its phase. Example: counter 25 fires 100, 500 and 2500, but not 1000.
					counter = (counter + 1) % 50;								
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A tick is 100 ms plus the time spent in listeners, so the real intervals run
				// longer than their names.
				Utils.sleep(100);	
			}
			
		}
	}

	/**
	 * event number for the all-events listener
	 */
	private static final int EVT_ALL = 1;
	
	
	/**
	 * adds an AnimatorChangeListener
	 * @param acl	the AnimatorChangeListener to add
	 */
	public void addAnimatorChangeListener(AnimatorChangeListener acl)
	{
		if ( acl == null ) return;
		if ( !listeners.containsKey(EVT_ALL) ) listeners.putIfAbsent(EVT_ALL, new CopyOnWriteArrayList<AnimatorChangeListener>());
		// Duplicates are not checked; a listener added twice is called twice per event.
		listeners.get(EVT_ALL).add(acl);
		if ( (N2kSettings.getInstance()!=null)&&(N2kSettings.getInstance().getDebugMode()) ) {
			Logger.getInstance().write("DEBUG: AnimatorChangeListener, added "+acl.getClass().getName()+" into "+EVT_ALL);
		}
	}
	
	/**
	 * removes an AnimatorChangeListener
	 * @param acl	the AnimatorChangeListener to remove
	 */
	public void removeAnimatorChangeListener(AnimatorChangeListener acl)
	{
		if ( acl == null ) return;
		this.listeners.get(EVT_ALL).remove(acl);
	}

	/**
	 * adds an AnimatorChangeListener
	 * @param animatorEvent	the animator event to listen to
	 * @param acl			the AnimatorChangeListener to add
	 */
	public void addAnimatorChangeListener(int animatorEvent, AnimatorChangeListener acl)
	{
		if ( acl == null ) return;
		// Any int can be a key, but only the five EVT_ values are ever fired.
		if ( !listeners.containsKey(animatorEvent) ) listeners.putIfAbsent(animatorEvent, new CopyOnWriteArrayList<AnimatorChangeListener>());						
		listeners.get(animatorEvent).add(acl);
		if ( (N2kSettings.getInstance()!=null)&&(N2kSettings.getInstance().getDebugMode())) {
			Logger.getInstance().write("DEBUG: AnimatorChangeListener, added "+acl.getClass().getName()+" into "+animatorEvent);
		}
	}
	
	/**
	 * removes an AnimatorChangeListener
	 * @param animatorEvent	the animator event to listen to
	 * @param acl			the AnimatorChangeListener to remove
	 */
	public void removeAnimatorChangeListener(int animatorEvent, AnimatorChangeListener acl)
	{
		if ( acl == null ) return;
		this.listeners.get(animatorEvent).remove(acl);
	}
	
	/**
	 * method to fire the event to all listeners at the specified interval
	 * @param animEventKey	the key of the listener list
	 */
	private void fireAnimatorEvent(int animEventKey)
	{
		// Listeners registered without an event receive every interval's event, before the
		// interval-specific listeners. They must filter on the value they get.
		fireAnimatorEvent(EVT_ALL, animEventKey);
		fireAnimatorEvent(animEventKey, animEventKey);
	}

	
	/**
	 * method to fire the event to the specified listener at the specified interval
	 * @param animEventKey	the key of the listener list
	 * @param animatorEvent	the animator event to trigger
	 */
	private void fireAnimatorEvent(int animEventKey, int animatorEvent)
	{
		
		// Returns when nothing was registered for this key.
		if ( listeners.get(animEventKey)==null ) return;
		if ((N2kSettings.getInstance() != null) && N2kSettings.getInstance().getDebugMode()) {
			if ( listeners.get(animEventKey)!=null ) {
				for ( AnimatorChangeListener acl : listeners.get(animEventKey) ){
					startTime = System.currentTimeMillis();
					fireAnimatorEvent(acl, animatorEvent);				
					endTime   = System.currentTimeMillis();
					// 50 ms is half a tick; a slower listener delays every later event.
					if ( (endTime-startTime)>50 ) Logger.getInstance().write("Warning in "+name+": processing events in "+acl.getClass().getName()+" took "+(endTime-startTime)+" milliseconds (check:>50|evt:"+animatorEvent+")" );
				}
			}
		} else {
			for ( AnimatorChangeListener acl : listeners.get(animEventKey) ){
				fireAnimatorEvent(acl, animatorEvent);
			}
		}
	}

	/**
	 * method to fire the event to the AnimatorChangeListener
	 * @param acl	the AnimatorChangeListener to trigger
	 */
	private synchronized void fireAnimatorEvent(AnimatorChangeListener acl, int animatorEvent)
	{
		// Runs on the animator thread while holding this animator's lock.
		acl.animatorChange(animatorEvent);
	}
	
	
}
