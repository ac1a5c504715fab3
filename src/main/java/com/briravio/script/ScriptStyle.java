/*
 * Subclasses build a script with buildScript and wrap it in a page through createPage.
 */
package com.briravio.script;

import com.briravio.portal.broker.Holder;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.StyleFactory;
import com.briravio.portal.presentation.Styled;

/**
 * A style whose page runs a script that calls a named page of the local server.
 */
public abstract class ScriptStyle implements StyleFactory {

	/**
	 * The script that goes to the callee through the jsGo bridge.
	 */
	protected String buildScript(Document document, Parameters parameters, String callee) {
		// Only the callee is used, inserted as is: a callee of home gives jsGo.go('home');.
		return "jsGo.go('" + callee + "');";
	}

	protected abstract Styled createPage(String script, TimestampedPage tsPage, Holder document, Marker queryParams);
}
