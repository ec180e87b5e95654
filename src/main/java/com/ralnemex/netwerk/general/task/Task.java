/*
 * Defines the lifecycle of a background task: run it, ask whether it runs, stop, pause and resume,
 * plus the property names that download tasks fire to report progress.
 */
package com.ralnemex.netwerk.general.task;

public interface Task
{
	public final String DOWNLOAD_CONN_FAILED = "download_failed";
	public final String DOWNLOAD_SIZE = "size";
	public final String DOWNLOAD_BYTE = "byte";
	public final String DOWNLOAD_FINISHED = "download_finished";
	public final String UNZIP_FINISHED = "unzip_finished";
	
	public void execute();
	public boolean executing();
	public void stopExecuting();
	public void pause();
	public void unpause();
}
