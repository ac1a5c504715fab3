// Stand-in for the context type of a servlet API known here under shrunk names (javax.a.c, a
// ServletContext): one attribute holder per web app, shared by its listeners and servlets.
package javax.a;

public interface c {

	/** The attribute stored under the name, or null. */
	public Object a(String name);

	/** Stores the attribute under the name; a null value removes it. */
	public void a(String name, Object value);
}
