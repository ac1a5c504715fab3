// Stand-in for the context-listener type of a servlet API that the app uses under shrunk names
// (javax.a.e, a ServletContextListener): the web server calls a(d) once for each listener when it starts.
package javax.a;

public interface e {

	/** Called once, when the web app starts, with the event that carries the shared context. */
	public void a(d event);
}
