package com.briravio.portal;

import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.engine.query.Query;
import com.briravio.portal.engine.result.ResultBuilder;
import com.briravio.portal.presentation.PortalResources;

import java.lang.reflect.Proxy;
import java.util.Map;

/** Content held in memory for the stylers' tests. */
public class TestContent {

	/**
	 * A portal config whose settings answer the documents of the map (null for the others) and no
	 * query results, and whose style resources answer the base path "sumac", the given property for
	 * any property and null for anything else.
	 */
	public static PortalConfig config(final Map<String, Document> docs, final String property) {
		PortalConfig config = new PortalConfig();
		config.setSettings(new AppSettings() {
			public ResultBuilder query(Query query) {
				return null;
			}

			public Document getDocument(String name) {
				return docs.get(name);
			}
		});
		config.put(ShareKeys.RESOURCES, Proxy.newProxyInstance(TestContent.class.getClassLoader(),
				new Class[] { PortalResources.class }, (proxy, method, args) ->
						method.getName().equals("getBasePath") ? "sumac"
								: method.getName().equals("getProperty") ? property : null));
		return config;
	}
}
