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
		Table table = findTable(tableId);
		return table != null && table.getLevel() == catalog().getLevel();
	}

	public boolean allowsSecondary(int tableId) {
		Table table = findTable(tableId);
		return table != null && table.getLevel() != catalog().getLevel();
	}

	private Catalog catalog() {
		AppSettings settings = config.getSettings();
		return settings == null ? null : settings.getCatalog();
	}

	private Table findTable(int tableId) {
		Catalog catalog = catalog();
		return catalog == null ? null : catalog.getTable(tableId);
	}
}
