/*
 * Reads one attribute value from a document, guarded by the table's first type code.
 */
package com.briravio.portal.data.content;

import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.model.PoiAttribute;
import com.briravio.portal.loader.Table;

/**
 * Reads a property of a document by the numbering of one template.
 */
public class FieldReader {

	/**
	 * The value of attribute propId, or null when the attribute is missing or when the table's
	 * template is not templateId (a null table is not checked).
	 */
	public static String read(Document document, Table table, int templateId, int propId) {
		// Only the first type code is compared: codes {12, 5} with templateId 12 pass, and with 5
		// give null. Null or empty codes skip the test.
		if (table != null && table.getTypeCodes() != null && table.getTypeCodes().length > 0
				&& table.getTypeCodes()[0] != templateId) {
			return null;
		}
		PoiAttribute attribute = document.getAttribute(propId);
		return attribute != null ? attribute.getValue() : null;
	}
}
