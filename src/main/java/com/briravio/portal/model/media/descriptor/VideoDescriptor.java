/*
 * parse fills the fields from a topic through MediaTopics, and the getters return them; until
 * parse finds a descriptor they keep the Java defaults false, 0 and null.
 */
package com.briravio.portal.model.media.descriptor;

import com.briravio.portal.data.media.ImageSizes;
import com.briravio.portal.model.media.MediaTopics;

import java.util.Map;

/**
 * Playback settings and size read from the topic of a video section (format in MediaTopics).
 */
public class VideoDescriptor {
	private boolean autoPlay;
	private int delay;
	private String legend;
	private int[] size;

	/**
	 * Without a size pair, or with a topic that is no descriptor, getSize gives null.
	 */
	public void parse(String topic) {
		Map values = MediaTopics.parse(topic);
		// When the topic is no descriptor, nothing is assigned, so values from an earlier parse
		// call stay.
		if (values != null) {
			AudioDescriptor playback = MediaTopics.parseAudio(values);
			autoPlay = playback.autoPlay;
			delay = playback.delay;
			legend = playback.legend;
			size = ImageSizes.parseSize((String) values.get("size"));
		}
	}

	public int[] getSize() {
		return size;
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public int getDelay() {
		return delay;
	}

	public String getLegend() {
		return legend;
	}
}
