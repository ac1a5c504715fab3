// Stand-in for the context-event type of a servlet API known here under shrunk names (javax.a.d,
// a ServletContextEvent): it hands the shared context to each listener.
package javax.a;

public class d {

	private final c context;

	public d(c context) {
		this.context = context;
	}

	/** The shared context of the web app. */
	public c a() {
		return context;
	}
}
