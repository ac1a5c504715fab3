/*
 * Holds two parallel lists, where index i of resolvers belongs with index i of properties; the
 * constructor registers the first pair.
 */
package com.briravio.portal.info.style;

import com.briravio.portal.assets.AssetResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Keeps the property sets of a portal's look, in the order they were added, with the resolver of
 * the portal they came from.
 */
public class StyleLoader {

	private final List<AssetResolver> resolvers = new ArrayList<AssetResolver>();

	private final List<Properties> properties = new ArrayList<Properties>();

	public StyleLoader(AssetResolver resolver, Properties props) {
		addProperties(resolver, props);
	}

	public void addProperties(AssetResolver resolver, Properties props) {
		// Both lists grow together here, which keeps their indexes matched.
		resolvers.add(resolver);
		properties.add(props);
	}
}
