/*
 * Parses comma-separated manifest streams into maps from file name to FileEntry and compares two
 * such maps. read can fill a caller-supplied map, so several manifests can be merged into one.
 * diff sorts the new entries into added or upgraded through addEntry, which drops CMS paths and
 * some binary extensions, and collects names missing from the new map into removed. diff returns
 * true on every path.
 */
package com.briravio.filelist;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Reads "name,crc,size" manifest lines into a map keyed by name, and diffs two such maps.
 */
public class ManifestReader {

	/**
	 * Matched against the lowercased last four characters of a name.
	 */
	private static String[] excludedExtensions = {".jar",".dex",".so"};
	
	public Map read(FileSource source, InputStream is, boolean assets) throws IOException {
		return read(source, is, assets, new HashMap());
	}
	
	/**
	 * Entries are put into m as they are read, so a name already present in a map passed in is
	 * replaced.
	 */
	public Map read(FileSource source, InputStream is, boolean assets, Map m) throws IOException {
		BufferedReader r = null;
		try {
			// create reader
			r = new BufferedReader( new InputStreamReader(is) );
		
			// read list
			String l;
			
			// Empty and "#" lines are skipped. Fewer than three fields, or a non-numeric crc or
			// size, throws. A repeated name replaces the earlier entry.
			while((l = r.readLine()) != null) {
				if (l.length() == 0)
					continue;
				if (l.startsWith("#"))
					continue;
				StringTokenizer tok = new StringTokenizer(l, ",");
				// In assets mode the first five characters of the name are dropped; for example,
				// "abcd/x.png" becomes "x.png".
				String name = (assets ? tok.nextToken().substring(5) : tok.nextToken());
				
				FileEntry fe = new FileEntry(name, Long.parseLong(tok.nextToken()), Long.parseLong(tok.nextToken()), source);
				m.put(name, fe);
			}
		} catch (FileNotFoundException fnfe) {
			
		} finally {
			// Closing the reader also closes the underlying stream.
			if (r != null)
				r.close();
		}
		
		return m;
	}
	

	/**
	 * Drops any entry whose name contains "/CMS" anywhere, then any whose ending matches an
	 * excluded extension.
	 */
	protected void addEntry(ArrayList el, FileEntry fe) {
		// skip all CMS entries
		if (fe.name.indexOf("/CMS") == -1) {
			
			// Names shorter than four characters are checked whole. For example, "lib/a.SO" gives
			// "a.so", which ends with ".so" and is skipped.
			String end = fe.name.substring(Math.max(0, fe.name.length() -4)).toLowerCase();
			
			for (String s : excludedExtensions) {
				if (end.endsWith(s))
					return;
			}
			
			el.add(fe);
		}
	}
	
	public boolean diff(Map news, Map olds, ArrayList added, ArrayList removed, ArrayList upgraded) {
		for (Iterator it = news.values().iterator(); it.hasNext(); ) {
			FileEntry fei = (FileEntry) it.next();
			
			// With no old map, every new entry counts as added, and the removal pass below is
			// skipped.
			if (olds == null || olds.size() == 0) {
				addEntry(added, fei);
			} else {
			
				FileEntry feo = (FileEntry) olds.get(fei.name);
				
				if (feo == null) {
					addEntry(added, fei);
				} else {
					// Equality ignores source, so only a change in crc or size marks an entry as
					// upgraded.
					if (!feo.equals(fei)) {
						addEntry(upgraded, fei);
					}
				}
			}
		}
		
		if (olds == null || olds.size() == 0) {
			return true;
		}
		
		for (Iterator it = olds.keySet().iterator(); it.hasNext(); ) {
			String fie = (String) it.next();
			
			if (news.get(fie) == null) {
				// Removed entries are added directly, without the addEntry filter.
				removed.add(olds.get(fie));
			}
		}		
		
		return true;
	}
	
}
