/*
 * Implementations such as TableCatalog answer by partition id; XmlCatalogLoader.transform copies
 * the tables at getLevel from one catalog into another.
 */
package com.briravio.portal.loader;

/**
 * The content's catalog: the hierarchy of partitions (tables) that records are filed under.
 */
public interface Catalog {

	/** True when the criteria partition covers the given partition. */
	boolean covers(int criteria, int partitionId);

	/** Ids of the partition's parents, or null when it has none. */
	int[] getParentIds(int partitionId);

	/**
	 * The id of the hierarchy's top partition, carried over unchanged when a catalog is
	 * transformed.
	 */
	int getRootId();

	/** The table with that id, or null. */
	Table getTable(int id);

	/** The tables at a level of the hierarchy, in catalog order (never null). */
	Table[] getTables(int level);

	/** The level that holds the content's tables. */
	int getLevel();
}
