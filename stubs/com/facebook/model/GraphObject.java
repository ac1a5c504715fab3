// Stand-in for the Facebook Android SDK 3.x GraphObject: a typed view of the values of a Graph
// answer. A getter getFooBar() reads the value "foo_bar", as in the SDK.
package com.facebook.model;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * The SDK's GraphObject also has setProperty, removeProperty and getInnerJSONObject. This one only
 * reads, and any other call on the proxy throws UnsupportedOperationException.
 */
public interface GraphObject {

	<T extends GraphObject> T cast(Class<T> graphObjectClass);

	Object getProperty(String name);

	Map<String, Object> asMap();

	final class Factory {

		private Factory() {
		}

		public static GraphObject create(Map<String, Object> values) {
			return create(values, GraphObject.class);
		}

		/** A view of the values as the given interface. */
		public static <T extends GraphObject> T create(final Map<String, Object> values,
				Class<T> type) {
			Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
					new InvocationHandler() {
						@Override
						@SuppressWarnings("unchecked")
						public Object invoke(Object self, Method method, Object[] args) {
							String name = method.getName();
							if (name.equals("cast")) {
								return create(values, (Class<GraphObject>) args[0]);
							} else if (name.equals("getProperty")) {
								return values.get(args[0]);
							} else if (name.equals("asMap")) {
								return values;
							} else if (name.equals("equals")) {
								return self == args[0];
							} else if (name.equals("hashCode")) {
								return System.identityHashCode(self);
							} else if (name.equals("toString")) {
								return values.toString();
							} else if (name.startsWith("get") && (args == null || args.length == 0)) {
								return values.get(key(name.substring(3)));
							}
							throw new UnsupportedOperationException(name);
						}
					});
			return type.cast(proxy);
		}

		/** "FirstName" gives "first_name". */
		static String key(String camel) {
			StringBuilder key = new StringBuilder();
			for (int i = 0; i < camel.length(); i++) {
				char ch = camel.charAt(i);
				if (Character.isUpperCase(ch)) {
					if (i > 0) {
						key.append('_');
					}
					ch = Character.toLowerCase(ch);
				}
				key.append(ch);
			}
			return key.toString();
		}
	}
}
