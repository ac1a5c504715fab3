// Stand-in for the XML binding runtime's unmarshaller interface (org.a.a.e, known here only under
// its shrunk name): one handler per bound element.
package org.a.a;

public interface e
{
	/** Whether the element this handler reads is at the reading position. */
	boolean a(f context) throws g;

	/** Reads the element at the reading position, into the object given or a new one. */
	Object a(Object target, f context) throws g;
}
