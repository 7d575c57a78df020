package com.mivoto.cpluse.eventbus;

/** Requests about step data. */
public class StepChangeNotify {
    /** Asks for a sync with the watch. */
    public static class SyncData {
    }
}
