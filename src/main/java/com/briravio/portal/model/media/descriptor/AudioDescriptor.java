/*
 * A plain holder of public fields, filled by MediaTopics.parseAudio and copied by
 * VideoDescriptor.parse.
 */
package com.briravio.portal.model.media.descriptor;

/**
 * Playback settings read from the topic of an audio section (see MediaTopics).
 */
public class AudioDescriptor {
	public boolean autoPlay;
	/** Seconds below 1000, milliseconds from 1000 on (callers convert). */
	public int delay;
	public String legend;
}
