// Stand-in for the XML binding runtime's unmarshalling context interface (org.a.a.f, known here
// only under its shrunk name).
package org.a.a;

public interface f
{
	/** Whether a start tag with this namespace (null: none) and name is at the reading position. */
	boolean a(String ns, String name) throws g;

	/** The handler registered under this index. */
	e a(int index) throws g;
}
