/*
 * Looks up a table in the broker's catalog and compares the table's level with the catalog's own
 * level. allowsPrimary needs the two to be equal, allowsSecondary needs them to differ.
 */
package com.briravio.portal;

import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.loader.Catalog;
import com.briravio.portal.loader.Table;

/**
 * Tells whether a link's zone may be shown on a page of a catalog table: the primary zone on the
 * tables of the catalog's own level, the secondary zone on the tables of the other levels.
 */
public class VisibilityChecker {

	private final PortalConfig config;

	public VisibilityChecker(PortalConfig config) {
		this.config = config;
	}

	public boolean allowsPrimary(int tableId) {
		// When the broker, the catalog or the table is missing, the lookup gives null and both
		// checks return false.
		return Boolean.TRUE.equals(onCatalogLevel(tableId));
	}

	public boolean allowsSecondary(int tableId) {
		return Boolean.FALSE.equals(onCatalogLevel(tableId));
	}

	/** Whether the table is on the catalog's own level; null when there is no such table. */
	private Boolean onCatalogLevel(int tableId) {
		// The broker is read on every call, so a broker replaced in the config is used at once.
		AppSettings settings = config.getSettings();
		Catalog catalog = settings == null ? null : settings.getCatalog();
		Table table = catalog == null ? null : catalog.getTable(tableId);
		// Example: catalog level 1 and table level 2 give FALSE, so only the secondary zone is
		// allowed.
		return table == null ? null : table.getLevel() == catalog.getLevel();
	}
}
