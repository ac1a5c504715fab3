/*
 * Mutable model of one content document, filled by XmlReader. The id and template are fixed at
 * construction. The texts, record, geometry and selectable flag are set afterwards. Sections,
 * attributes and link lists sit in maps keyed by their number, which FieldReader uses to read
 * attributes back.
 */
package com.briravio.portal.data.model;

import com.briravio.portal.broker.Holder;
import com.briravio.portal.broker.page.Page;
import com.briravio.portal.data.content.PoiSection;
import com.briravio.portal.data.geo.gml.Geometry;

import java.util.HashMap;
import java.util.Map;

/**
 * A document of the content (a point of interest, a list, a route...): its texts, and its media
 * sections, attributes and link lists, each numbered as the document's template defines them.
 * Numbers that the document does not hold give null. A document placed on the map has a geometry.
 */
public class Document implements Holder {
	private final String id;
	private final int templateId;
	private String title;
	private String description;
	private String subtitle;
	private String hint;
	/**
	 * XmlReader sets this to a record with the document's id, index 0 and no bounds.
	 */
	private Page page;
	private Geometry geometry;
	/**
	 * Stays false until set; XmlReader sets it only when the attribute is exactly "true".
	 */
	private boolean selectable;
	/**
	 * The three maps are keyed by each element's n. A second put with the same number replaces the
	 * first, and an unused number reads back as null.
	 */
	private final Map<Integer, PoiSection> sections = new HashMap<Integer, PoiSection>();
	private final Map<Integer, PoiAttribute> attributes = new HashMap<Integer, PoiAttribute>();
	private final Map<Integer, CellList> links = new HashMap<Integer, CellList>();

	public Document(String id, int templateId) {
		this.id = id;
		this.templateId = templateId;
	}

	public String getId() {
		return id;
	}

	/** The catalog table (template) of the document. */
	public int getTemplateId() {
		return templateId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	/** The record of the document. */
	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public PoiSection getSection(int n) {
		// n is boxed to Integer for the lookup, so any int works, negatives included.
		return sections.get(n);
	}

	public void putSection(int n, PoiSection section) {
		sections.put(n, section);
	}

	public PoiAttribute getAttribute(int n) {
		return attributes.get(n);
	}

	public void putAttribute(int n, PoiAttribute attribute) {
		attributes.put(n, attribute);
	}

	public CellList getLinkList(int n) {
		return links.get(n);
	}

	public void putLinkList(int n, CellList list) {
		links.put(n, list);
	}

	public boolean hasGeometry() {
		// This is the null check callers make before getGeometry.
		return geometry != null;
	}

	public Geometry getGeometry() {
		return geometry;
	}

	public void setGeometry(Geometry geometry) {
		this.geometry = geometry;
	}

	/** True when the document can be picked out on the map. */
	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}
}
