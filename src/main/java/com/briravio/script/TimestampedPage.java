/*
 * A mutable holder whose public fields callers set directly; withTimestamp starts true and delay
 * at zero.
 */
package com.briravio.script;

import com.briravio.portal.broker.Holder;

/**
 * A page change: the query to go to, whether it gets a TS parameter, and for a delayed change
 * the delay in milliseconds and the html shown meanwhile.
 */
public class TimestampedPage implements Holder {
	public Object query;
	public boolean withTimestamp = true;
	public long delay;
	public String html;
}
