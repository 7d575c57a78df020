/*
 * Callback interface for playback start, track change, progress and stop events.
 */
package com.mivoto.cpluse.intf;

public interface MusicPlayCallback {

    void onPlayStarted();

    void onTrackChanged(int track);

    void onProgressChanged(int current, int progress);

    void onPlayStopped();

}
