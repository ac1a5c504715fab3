package com.briravio.portal.presentation.render.location;

import com.briravio.portal.presentation.style.geometry.Point;

/**
 * Where a map view is centred.
 */
public abstract class Location implements Point {
}
