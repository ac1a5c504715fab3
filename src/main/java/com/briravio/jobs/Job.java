package com.briravio.jobs;

import java.io.IOException;
import java.io.PrintStream;

/**
 * A unit of work run once by execute. A job may redirect System.out while it runs and keep the
 * streams to put back in previousOut and secondaryOut; callback hears when it is done.
 */
public abstract class Job {

	/**
	 * Told when a job finishes. Does nothing unless replaced.
	 */
	public interface Callback {
		void notifyDone();
	}

	protected Callback callback = new Callback() {
		@Override
		public void notifyDone() {
		}
	};
	protected PrintStream previousOut;
	protected PrintStream secondaryOut;
	protected volatile boolean cancelled;

	/**
	 * Runs the job; true when it succeeded.
	 */
	public abstract boolean execute();

	/**
	 * A quiet job does not report its errors.
	 */
	protected boolean isQuiet() {
		return false;
	}

	/**
	 * Reports the error unless the job is quiet; the job has failed.
	 */
	protected boolean handleError(IOException e) {
		if (!isQuiet()) {
			e.printStackTrace();
		}
		return false;
	}

	public void cancel() {
		cancelled = true;
	}
}
