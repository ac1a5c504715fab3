/*
 * Holds requests back until a one-time latch opens, then lets them through one at a time with a
 * reentrant lock. initialize opens the latch for good, and each acquire must be paired with a
 * release on the same thread.
 */
package com.briravio.portal.sync;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Lets one request at a time work on the shared portal state. Requests wait until the portal has
 * been configured (initialize), then take the lock in turn; release must follow each acquire.
 */
public class RequestLock {

	private final CountDownLatch ready = new CountDownLatch(1);
	private final ReentrantLock lock = new ReentrantLock();

	/** Marks the portal as configured: requests may go on. */
	public void initialize() {
		ready.countDown();
	}

	public void acquire() {
		boolean interrupted = false;
		while (true) {
			try {
				// An interrupt while waiting does not end the wait: it is retried, and the
				// interrupt is set again once the lock is held.
				ready.await();
				break;
			} catch (InterruptedException e) {
				interrupted = true;
			}
		}
		lock.lock();
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
	}

	public void release() {
		lock.unlock();
	}
}
