/*
 * Read-only access by index from 0 to size() - 1, oldest first.
 */
package com.briravio.portal.userlocator;

/**
 * Positions in arrival order: index 0 is the oldest, getLast the newest.
 */
public interface PositionBuffer {

	IPosition getLast();

	IPosition getPosition(int i);

	int size();
}
