/*
 * Callback that position sources invoke. SocketController implements it to start its client.
 */
package com.briravio.android;

public interface Refreshable {
    public abstract void refresh();

}
