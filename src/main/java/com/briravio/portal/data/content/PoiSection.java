/*
 * Immutable holder of the seven texts of one media section, all set by the constructor. XmlReader
 * fills them from section attributes, so any of them is null when its attribute is absent.
 */
package com.briravio.portal.data.content;

/**
 * A media section of a document: the path of its file (image, sound, video) and what describes it.
 */
public class PoiSection {
	private final String path;
	private final String topic;
	private final String size;
	private final String coordinates;
	private final String imageFile;
	private final String mediaType;
	private final String mediaCode;

	/**
	 * All arguments are Strings, so the compiler cannot catch two swapped arguments.
	 */
	public PoiSection(String path, String topic, String size, String coordinates, String imageFile,
			String mediaType, String mediaCode) {
		this.path = path;
		this.topic = topic;
		this.size = size;
		this.coordinates = coordinates;
		this.imageFile = imageFile;
		this.mediaType = mediaType;
		this.mediaCode = mediaCode;
	}

	/** The file of the section, relative to the content. */
	public String getPath() {
		return path;
	}

	/** The media descriptor (sound or video options). */
	public String getTopic() {
		return topic;
	}

	/** The display size, e.g. "640x480". */
	public String getSize() {
		// Kept as text; ImageSizes.parseSize turns "640x480" into {640, 480}.
		return size;
	}

	/** The position of the section's image, e.g. "12,40". */
	public String getCoordinates() {
		return coordinates;
	}

	/** The full-size image file. */
	public String getImageFile() {
		return imageFile;
	}

	public String getMediaType() {
		return mediaType;
	}

	public String getMediaCode() {
		return mediaCode;
	}
}
