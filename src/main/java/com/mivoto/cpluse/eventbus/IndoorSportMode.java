/*
 * Carries true for indoor and false for outdoor; the constructor sets it once.
 */
package com.mivoto.cpluse.eventbus;

/** Switches the sport page between indoor and outdoor. */
public class IndoorSportMode {
    public boolean isIndoor;

    public IndoorSportMode(boolean isIndoor) {
        this.isIndoor = isIndoor;
    }
}
