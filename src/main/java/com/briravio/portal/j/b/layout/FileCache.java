/*
 * Abstract cache rooted at a temp path that can register itself as the shared static instance when
 * built with keepInstance true. A later such instance replaces an earlier one. clearInstance
 * removes that instance's name from the inherited registry and drops the reference. Subclasses
 * implement load to build a ShapeSet from an archive and base URL.
 */
package com.briravio.portal.j.b.layout;

import com.briravio.portal.core.common.Cache;
import com.briravio.portal.broker.CacheException;

import java.io.FileNotFoundException;

/**
 * Shapes cache.
 * 
 */
public abstract class FileCache extends Cache {
	
	private static FileCache instance = null;
	
	/**
	 * Creates a file cache.
	 * @param tempPath
	 */
	public FileCache(String tempPath, boolean keepInstance) {	
		super(tempPath);
		
		if (keepInstance)
			instance = this;
	}

	public static FileCache getInstance() {
		return instance;
	}

	/**
	 * Invalidates the associated shape.
	 * 
	 * @param source
	 */
	public static void remove(String source) {
		registry.remove(source);
	}
	
	public static void clearInstance() {
		if (instance != null) {
			// Skipped when no instance is held, so only a kept instance's entry is removed.
			registry.remove(instance.name);
		}
		instance = null;
	}
	
	public abstract ShapeSet load(String archive, String baseUrl) throws CacheException, FileNotFoundException;
	
}
