/*
 * Holds the portal's shared configuration: a thread-safe key/value map, volatile slots for the
 * broker, locale, geo transformer and position tracker, and a list of ShareHandlers. configure
 * marks the config as configured and calls every handler in order. A handler added after that is
 * called at once, so each handler gets at least one onConfigure whether it registers before or
 * after configuration. reload only runs configure again, so every handler is told once more.
 */
package com.briravio.portal;

import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.geotransform.IGeoTransformer;
import com.briravio.portal.info.AppInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The configuration of the portal web app, shared through the servlet context under
 * ShareKeys.PORTAL_CONFIG: values by key (ShareKeys...), the content broker, the locale, and the
 * ShareHandlers that are told each time the config is configured.
 */
public class PortalConfig {

	/** Servlet-context key of the page loader. */
	public static final String PAGE_LOADER = AppInfo.newKey();

	/**
	 * ConcurrentHashMap rejects null keys and values. That is why put turns a null value into a
	 * remove, and why a null key throws.
	 */
	private final Map<Object, Object> values = new ConcurrentHashMap<Object, Object>();
	/**
	 * Copy-on-write: configure loops over a snapshot, so a handler added during the loop does not
	 * break it.
	 */
	private final List<ShareHandler> handlers = new CopyOnWriteArrayList<ShareHandler>();
	/**
	 * Volatile, so addHandler on another thread sees the flag that configure set.
	 */
	private volatile boolean configured;
	private volatile AppSettings settings;
	private volatile String locale;
	private volatile IGeoTransformer transformer;
	private volatile Object positionTracker;

	public Object get(Object key) {
		return values.get(key);
	}

	/** Stores the value under the key; a null value removes it. */
	public void put(Object key, Object value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	/**
	 * Registers the handler; once the config has been configured, a handler added later is
	 * configured at once.
	 */
	public void addHandler(ShareHandler handler) {
		handlers.add(handler);
		if (configured) {
			tell(handler);
		}
	}

	/** Tells every registered handler, in the order they came, that the config is configured. */
	public void configure() {
		// The flag is set before the loop, so a handler registered while the loop runs is told by
		// addHandler.
		configured = true;
		for (ShareHandler handler : handlers) {
			tell(handler);
		}
	}

	/** A handler that fails is reported and leaves the others to be told. */
	private void tell(ShareHandler handler) {
		try {
			handler.onConfigure(this);
		} catch (RuntimeException e) {
			// Only RuntimeExceptions are caught here; an Error still stops the loop.
			e.printStackTrace();
		}
	}

	/** Configures the handlers again, e.g. after the locale changed. */
	public void reload() {
		configure();
	}

	/** The content broker. */
	public AppSettings getSettings() {
		return settings;
	}

	public void setSettings(AppSettings settings) {
		this.settings = settings;
	}

	/** The language of the content, e.g. "fr". */
	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public IGeoTransformer getTransformer() {
		return transformer;
	}

	public void setTransformer(IGeoTransformer transformer) {
		this.transformer = transformer;
	}

	/** The user position tracker, a PositionTracker, or null. */
	public Object getPositionTracker() {
		return positionTracker;
	}

	public void setPositionTracker(Object positionTracker) {
		this.positionTracker = positionTracker;
	}
}
