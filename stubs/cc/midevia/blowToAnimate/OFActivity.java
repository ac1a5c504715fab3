// Stand-in for the openFrameworks blow-to-animate activity base (native engine, not available here).
package cc.midevia.blowToAnimate;

public abstract class OFActivity extends cc.midevia.OFActivity {

	protected abstract int getOFXCPPComponentId();
}
