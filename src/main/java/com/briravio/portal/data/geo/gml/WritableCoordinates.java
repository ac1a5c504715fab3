package com.briravio.portal.data.geo.gml;

/** A coordinate sequence that the {@code <coordinates>} reader fills. */
public interface WritableCoordinates
{
	/** ys or zs is null when the coordinates have no such axis. */
	void setCoordinates(float[] xs, float[] ys, float[] zs);
}
