package com.briravio.filelist;

public class FileEntry {
	public final String name;
	public final long size;
	public final long modified;
	public final FileSource source;

	public FileEntry(String name, long size, long modified, FileSource source) {
		super();
		this.name = name;
		this.size = size;
		this.modified = modified;
		this.source = source;
	}

	/**
	 * Compares name, size and modified only; source is ignored, so the same file from two sources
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
		if (size != other.size)
			return false;
		if (modified != other.modified)
			return false;
		return true;
	}


}
