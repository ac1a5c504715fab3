/*
 * Gives a thread one unit of work: a subclass does it in execute, an I/O error goes through
 * handleError, and isQuiet decides whether that error is printed.
 */
package com.briravio.jobs;

import java.io.IOException;
import java.io.PrintStream;

/**
 * A unit of work run by a thread: execute does it, callback hears when it is done.
 */
public abstract class Job {

	/** Told when a job has done its work. */
	public interface Callback {
		public void notifyDone();
	}

	/**
	 * A no-op default, so notifyDone can be called before any real callback is set and without a
	 * null check.
	 */
	protected Callback callback = new Callback() {
		@Override
		public void notifyDone() {
		}
	};
	/** System.out streams a job has replaced, put back when it ends. */
	protected PrintStream previousOut;
	protected PrintStream secondaryOut;

	/** Does the work; true on success. */
	public abstract boolean execute();

	/** A job runs to its end: there is nothing to stop. */
	public void cancel() {
	}

	/** A quiet job does not print its errors. */
	protected boolean isQuiet() {
		return false;
	}

	/** Reports the error unless the job is quiet; the job has failed. */
	protected boolean handleError(IOException e) {
		if (!isQuiet()) {
			e.printStackTrace();
		}
		// Always false, the failure value of execute, so a subclass can return handleError(e)
		// straight from execute.
		return false;
	}
}
