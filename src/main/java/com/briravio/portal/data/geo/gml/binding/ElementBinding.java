/*
 * Parses an element's text, a whitespace-separated list of comma-separated tuples, and writes it
 * into the target object. Every tuple is parsed first, and the widest tuple sets the dimension.
 * The values then go out either as one point or as per-axis arrays.
 */
package com.briravio.portal.data.geo.gml.binding;

import com.briravio.portal.data.geo.gml.PointCoordinates;
import com.briravio.portal.data.geo.gml.WritableCoordinates;
import java.util.ArrayList;
import java.util.StringTokenizer;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

/**
 * Reads a text element of coordinate tuples, "x,y[,z]" separated by white space (GML 2), into the
 * object given: a PointCoordinates takes the first tuple, a WritableCoordinates all of them. An
 * absent y or z is NaN for a point, and a null array for a sequence.
 */
public class ElementBinding
implements e
{
	private final String uri;
	private final String name;

	/**
	 * @param uri the element's namespace, null for none
	 * @param index the namespace index (not used in reading)
	 * @param name the element name
	 */
	public ElementBinding(String uri, int index, String name) {
		this.uri = uri;
		this.name = name;
	}

	/**
	 * Passes this binding's namespace and name to ctx and returns its answer unchanged.
	 */
	@Override
	public boolean a(f ctx) throws g {
		return ctx.a(uri, name);
	}

	@Override
	public Object a(Object target, f ctx) throws g {
		String text = ((b_2) ctx).j(uri, name);
		ArrayList<float[]> tuples = new ArrayList<float[]>();
		int dim = 0;
		StringTokenizer st = new StringTokenizer(text);
		while (st.hasMoreTokens()) {
			// The split limit of -1 keeps empty fields, so "1,,2" or "1,2," fails in parseFloat
			// and the element is rejected rather than read short.
			String[] parts = st.nextToken().split(",", -1);
			float[] t = new float[parts.length];
			for (int i = 0; i < parts.length; i++) {
				try {
					t[i] = Float.parseFloat(parts[i].trim());
				}
				catch (NumberFormatException ex) {
					throw new g("Bad coordinate \"" + parts[i] + "\" in <" + name + ">", ex);
				}
			}
			// Mixed tuples widen the whole sequence: "1,2 3,4,5" gives dim 3, and the first
			// tuple's z becomes NaN.
			dim = Math.max(dim, t.length);
			tuples.add(t);
		}
		// For a point, every tuple is still parsed and checked, but only the first is stored.
		if (target instanceof PointCoordinates) {
			if (tuples.isEmpty())
				throw new g("No coordinate in <" + name + ">");
			float[] t = tuples.get(0);
			((PointCoordinates) target).setCoordinates(t[0], ord(t, 1), ord(t, 2));
		}
		else {
			int n = tuples.size();
			float[] xs = new float[n];
			// With no tuples dim stays 0, so empty text gives an empty xs and null ys and zs.
			float[] ys = dim > 1 ? new float[n] : null;
			float[] zs = dim > 2 ? new float[n] : null;
			for (int i = 0; i < n; i++) {
				float[] t = tuples.get(i);
				xs[i] = t[0];
				if (ys != null) ys[i] = ord(t, 1);
				if (zs != null) zs[i] = ord(t, 2);
			}
			((WritableCoordinates) target).setCoordinates(xs, ys, zs);
		}
		return target;
	}

	private static float ord(float[] t, int i) {
		return i < t.length ? t[i] : Float.NaN;
	}
}
