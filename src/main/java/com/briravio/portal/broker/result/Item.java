package com.briravio.portal.broker.result;

/**
 * An element of a result that a part renderer draws.
 */
public interface Item {
}
