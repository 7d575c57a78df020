/*
 * Maps a list of speeds to hues: smooth finds the list's minimum and maximum, scales each speed
 * into 0-1, rounds it to one of steps levels and interpolates between the hues of endColor and
 * startColor. hsb2rgb turns a hue back into RGB components.
 */
package com.mivoto.cpluse.utils;

import android.graphics.Color;

import java.util.List;

/**
 * Colours a sport track by speed: each point's speed becomes a hue between endColor's (slowest)
 * and startColor's (fastest), in steps levels.
 */
public class GradientHelper {
    private final float steps;
    private final float startHue;
    private final float endHue;
    private int sportType;

    public GradientHelper(float steps, int startColor, int endColor) {
        this.steps = steps;
        float[] hsv = new float[3];
        Color.colorToHSV(startColor, hsv);
        startHue = hsv[0];
        Color.colorToHSV(endColor, hsv);
        endHue = hsv[0];
    }

    /** The sport the next track is from; the speeds are scaled within the track itself. */
    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    /** Each speed as a hue / 360, the track's slowest at endColor and its fastest at startColor. */
    public Float[] smooth(List<Float> speeds) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (Float s : speeds) {
            min = Math.min(min, s);
            max = Math.max(max, s);
        }
        Float[] hues = new Float[speeds.size()];
        for (int i = 0; i < hues.length; i++) {
            // Example with steps 10, min 2 and max 6: speed 4.3 gives t 0.575, rounded to 0.6.
            // When all speeds are equal, every point gets t 1, the startColor hue.
            float t = max > min ? (speeds.get(i) - min) / (max - min) : 1;
            t = Math.round(t * steps) / steps;
            hues[i] = (endHue + t * (startHue - endHue)) / 360f;
        }
        return hues;
    }

    /** Hue (0-360), saturation and brightness (0-1) to {r, g, b}, each 0-255. */
    public int[] hsb2rgb(float h, float s, float b) {
        // smooth returns hue/360, so multiply by 360 before passing a value here; % 360 maps 360
        // to 0.
        int color = Color.HSVToColor(new float[]{h % 360, s, b});
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }
}
