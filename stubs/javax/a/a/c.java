// Stand-in for the response type of a servlet API known here under shrunk names (javax.a.a.c, an
// HttpServletResponse). The web server in com.briravio.server implements it.
package javax.a.a;

import java.io.PrintWriter;

public interface c {

	/** The writer of the response body. */
	public PrintWriter c();

	/** Sets the content type of the response (the body is sent as UTF-8). */
	public void setContentType(String type);

	/** Sets the HTTP status of the response. */
	public void setStatus(int status);
}
