/*
 * parse splits a topic into a map with lower-case keys, and parseAudio reads the playback keys
 * from that map; VideoDescriptor reuses both and also reads size.
 */
package com.briravio.portal.model.media;

import com.briravio.portal.model.media.descriptor.AudioDescriptor;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the topic of a media section: "key=value" pairs separated by ';', with the keys
 * autoplay (true/false), delay (a number), legend and size (WIDTHxHEIGHT), e.g.
 * "autoplay=true;delay=3;legend=The bell;size=640x360". A topic without any pair is no
 * descriptor.
 */
public class MediaTopics {

	/**
	 * The pairs of a topic in a map, or null when the topic holds none.
	 */
	public static Map parse(String topic) {
		// Without any '=' the topic is no descriptor, whatever else it holds.
		if (topic == null || topic.indexOf('=') == -1) {
			return null;
		}
		Map values = new HashMap();
		String[] pairs = topic.split(";");
		for (int i = 0; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			// A piece without '=' or starting with it is skipped; only the first '=' splits, so a
			// value may hold more. A later duplicate key wins.
			if (eq > 0) {
				values.put(pairs[i].substring(0, eq).trim().toLowerCase(), pairs[i].substring(eq + 1).trim());
			}
		}
		return values;
	}

	/**
	 * Null when the topic is no descriptor; a delay that is not a number counts as 0.
	 */
	public static AudioDescriptor parseAudio(String topic) {
		Map values = parse(topic);
		return values == null ? null : parseAudio(values);
	}

	/**
	 * The playback settings of parsed pairs.
	 */
	public static AudioDescriptor parseAudio(Map values) {
		AudioDescriptor audio = new AudioDescriptor();
		// Compared ignoring case: " AutoPlay = TRUE ;delay=3" gives autoPlay true and delay 3,
		// keys being trimmed and lower-cased.
		audio.autoPlay = "true".equalsIgnoreCase((String) values.get("autoplay"));
		audio.delay = toInt((String) values.get("delay"));
		audio.legend = (String) values.get("legend");
		return audio;
	}

	public static int toInt(String value) {
		try {
			// Null, empty or non-integer text such as "3.5" gives 0.
			return value == null ? 0 : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
