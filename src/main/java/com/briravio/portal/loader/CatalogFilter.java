/*
 * XmlCatalogLoader.transform keeps a table when accepts is true; a null filter keeps every table.
 */
package com.briravio.portal.loader;

/**
 * Chooses the tables that a transformed catalog keeps.
 */
public interface CatalogFilter {

	boolean accepts(Table table);
}
