/*
 * Holds the gid and srsName attributes shared by the geometry classes; its package-private
 * constructor keeps subclasses inside this package.
 */
package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.Geometry;
import org.a.a.g;
import org.a.a.a.b_2;

public abstract class AbstractGeometry
implements Geometry
{
	protected String gid;
	protected String srsName;

	AbstractGeometry() { }
	
	public final void readAttributes(b_2 u)
	throws g
	{
		u.a(this);
		gid = u.c(null, "gid", null);
		srsName = u.c(null, "srsName", null);
		u.j();
	}
}
