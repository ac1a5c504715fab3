// Stand-in for the servlet base class of a servlet API known here under shrunk names (javax.a.a.a_2,
// an HttpServlet; the file name carries "_2" because another class of the library has the same
// shrunk simple name). The web server creates each servlet from its class name, calls init once,
// then a(request, response) for every request mapped to it.
package javax.a.a;

import java.io.IOException;

public abstract class a_2 {

	private javax.a.c context;
	private String name;

	/** Called once by the web server before the first request. */
	public void init(javax.a.c context, String name) {
		this.context = context;
		this.name = name;
	}

	/** The shared context of the web app. */
	public javax.a.c a_() {
		return context;
	}

	/** The name the servlet is registered under. */
	public String c_() {
		return name;
	}

	/** Handles one request; by default hands it to b. */
	protected void a(b_2 request, c response) throws IOException {
		b(request, response);
	}

	/** Handles a GET request; by default answers 405. */
	protected void b(b_2 request, c response) throws IOException {
		response.setStatus(405);
	}

	/** Entry point of the web server. */
	public void service(b_2 request, c response) throws IOException {
		a(request, response);
	}
}
