// Stand-in for the request type of a servlet API known here under shrunk names (javax.a.a.b_2, an
// HttpServletRequest; the file name carries "_2" because another class of the library has the same
// shrunk simple name). The web server in com.briravio.server implements it.
package javax.a.a;

import java.util.Enumeration;

public interface b_2 {

	/** The value of the query parameter, or null. */
	public String b(String name);

	/** The names of the query parameters (Strings). */
	public Enumeration b();

	/** The request attribute stored under the name, or null. */
	public Object a(String name);

	/** The names of the request attributes (Strings). */
	public Enumeration a();
}
