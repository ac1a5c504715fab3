/*
 * Abstract base for catalog loaders that parse, load and transform catalogs; one loader can be
 * made the shared default that getInstance returns, and static helpers drop entries from the
 * registry.
 */
package com.briravio.portal.loader;

import com.briravio.portal.core.common.Cache;
import com.briravio.portal.engine.parse.ParseException;

import java.io.FileNotFoundException;
import java.io.InputStream;

public abstract class DocumentLoader extends Cache {

	private static DocumentLoader instance = null;
	
	public static DocumentLoader getInstance () {
		return instance;
	}

	
	//------ Instance methods ----------------------------------------------------
	
	public DocumentLoader(String name, boolean isDefault) {
		super(name);
		// The latest loader built with isDefault true replaces any earlier default; until one
		// exists, getInstance returns null.
		if (isDefault) {
			instance = this;
		}
	}

	//---------------------------------------------------------------------------
	
	public abstract Catalog transform (Catalog source, CatalogFilter filter, int transformType);
	public abstract Catalog parse (InputStream in, int transformType) throws ParseException;
	public abstract Catalog load (String path) throws ParseException, FileNotFoundException;
   
   public static void unregister (String cacheKey) {
      registry.remove(cacheKey);
   }
   
   public static void clearInstance () {
      if (instance != null) {
         // Removes the default's registry entry under its name before forgetting it; when there is
         // no default, this only clears the field.
         registry.remove(instance.name);
      }
      instance = null;
   }
}
