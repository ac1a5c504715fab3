package com.briravio.portal;

/**
 * The local side a DocumentLoader is built with (the player's callback).
 */
public interface LocalReader {
}
