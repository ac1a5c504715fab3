package com.briravio.filelist;

public class FileEntry {
	public final String name;
	public final long crc;
	public final long size;
	public final FileSource source;

	public FileEntry(String name, long crc, long size, FileSource source) {
		super();
		this.name = name;
		this.crc = crc;
		this.size = size;
		this.source = source;
	}

	/**
	 * Compares name, crc and size only; source is ignored, so the same file from two sources
	 * is equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FileEntry other = (FileEntry) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (crc != other.crc)
			return false;
		if (size != other.size)
			return false;
		return true;
	}


}
