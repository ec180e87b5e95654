/*
 * Runs a Task on its own thread and polls it every 50 ms until it stops executing, then notifies
 * the registered listeners; pause, resume and cancel are passed straight to the task.
 */
package com.ralnemex.netwerk.service;

import com.ralnemex.netwerk.general.task.Task;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

public class DownloadManager extends Thread {
	
	private Task task;
	
	private ArrayList<ActionListener> taskListeners = new ArrayList<ActionListener>();
	
	public DownloadManager(Task task) {
		this.task = task;
	}
	
	public void run() {
		task.execute();
		// An interrupt during the sleep is only printed, so the loop keeps polling.
		while (task.executing()) {
			try {
				Thread.sleep(50);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		fireTaskFinishedEvent();
	}
	
	public void addTaskListener(ActionListener l) {
		taskListeners.add(l);
	}

	public void removeTaskListener(ActionListener l) {
		taskListeners.remove(l);
	}

	/**
	 * Listeners are called on the download thread, not the Swing event thread.
	 */
	public void fireTaskFinishedEvent() {
		for (ActionListener listener : taskListeners) {
			listener.actionPerformed(new ActionEvent(this, 0, ""));
		}
	}
	
	public void pauseDownload() {
		task.pause();
	}
	
	public void resumeDownload() {
		task.unpause();
	}
	
	public void cancelDownload() {
		task.stopExecuting();
	}
}
