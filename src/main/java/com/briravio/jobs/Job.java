package com.briravio.jobs;

import java.io.IOException;
import java.io.PrintStream;

/**
 * A piece of work run once by execute(). The callback is told when it is done; an IOException
 * goes to handleError, which prints it unless the job is quiet.
 */
public abstract class Job {

	/** Told when a job has done its work. */
	public interface Callback {
		void notifyDone();
	}

	private static final Callback NONE = new Callback() {
		public void notifyDone() {
		}
	};

	protected Callback callback = NONE;
	/** Standard outputs to put back when the job ends. */
	protected PrintStream previousOut;
	protected PrintStream secondaryOut;
	private volatile boolean cancelled;

	/**
	 * Does the work; true when it succeeded.
	 */
	public abstract boolean execute();

	protected boolean isQuiet() {
		return false;
	}

	protected boolean handleError(IOException e) {
		if (!isQuiet())
			e.printStackTrace();
		return false;
	}

	public void setCallback(Callback callback) {
		this.callback = callback == null ? NONE : callback;
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
