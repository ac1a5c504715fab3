/*
 * Read and write access to a volume level held as an int.
 */
package com.briravio.android;

public interface VolumeControl {

    int getVolume();

    void setVolume(int volume);
}
