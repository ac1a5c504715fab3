/*
 * Extends the loader settings with access to the current geo transformer.
 */
package com.briravio.portal;

import com.briravio.portal.geotransform.IGeoTransformer;

/**
 * Loader settings that hand out the current geo transformer.
 */
public interface GeoTransformerProvider extends LoaderConfig {

	IGeoTransformer getGeoTransformer();
}
