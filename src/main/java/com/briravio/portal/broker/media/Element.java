/*
 * Describes a media type by name. copy gives a separate instance on which setCode stores the
 * parameters of one media.
 */
package com.briravio.portal.broker.media;

/**
 * A media type known to the portal resources (e.g. the "diaporama" slideshow). The registered
 * element is a template: each user gets a copy and sets the code of its own media on it.
 */
public interface Element {

	public String getName();

	public Element copy();

	/**
	 * Sets the code describing one media of this type (its parameters).
	 */
	public void setCode(String code);
}
