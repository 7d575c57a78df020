/*
 * Loads a raw sound into a one-stream SoundPool and plays it as soon as loading finishes.
 */
package com.mivoto.cpluse.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/** Plays a short sound from res/raw once. */
public class SoundPoolHelper {
    private final Context context;
    private final SoundPool soundPool;

    public SoundPoolHelper(Context context) {
        this.context = context;
        // With one stream, only one sound plays at a time. The alarm usage makes the system treat
        // it as an alarm sound.
        soundPool = new SoundPool.Builder().setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build())
                .build();
    }

    public void playSoundWithRedId(int rawId) {
        // The listener is set before load so it is in place when loading ends. Status 0 means
        // success; any other status is dropped without playing.
        soundPool.setOnLoadCompleteListener((pool, soundId, status) -> {
            if (status == 0) pool.play(soundId, 1, 1, 1, 0, 1);
        });
        soundPool.load(context, rawId, 1);
    }
}
