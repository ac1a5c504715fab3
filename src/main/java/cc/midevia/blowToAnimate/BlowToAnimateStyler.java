/*
 * Opens the blow-to-animate screen whenever a non-null node is styled, then always returns a
 * TextStyle built on the app's UI context and that node. The app is read from the class provider
 * once, in the constructor. Each style call on a non-null node starts the activity again, under
 * the same request code, so the host's result handling must expect one result per styled node.
 */
package cc.midevia.blowToAnimate;

import android.content.Intent;

import com.briravio.android.APlayerSDK26;
import com.briravio.android.SdkProvider;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.StyleFactory;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.TextStyle;

/**
 * Starts the blow-to-animate activity for a document, for the request code given at
 * construction, and returns a TextStyle for the node.
 */
public class BlowToAnimateStyler implements StyleFactory {

	/**
	 * Gives the activity class of the blow-to-animate screen.
	 */
	public interface IBlowToAnimateClassProvider extends SdkProvider {
		Class getBlowToAnimateClass();
	}

	private final APlayerSDK26 _app;
	private final IBlowToAnimateClassProvider _classProvider;
	private final int _requestCode;

	public BlowToAnimateStyler(IBlowToAnimateClassProvider classProvider, int requestCode) {
		_app = classProvider.getSdk();
		_classProvider = classProvider;
		_requestCode = requestCode;
	}

	@Override
	public Styled style(Holder node, Marker styles) {
		if (node != null) {
			_app.startForResult(new Intent(_app, _classProvider.getBlowToAnimateClass()), _requestCode);
		}
		return new TextStyle(_app.getUiContext(), node);
	}
}
