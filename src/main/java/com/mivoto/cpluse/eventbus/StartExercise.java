package com.mivoto.cpluse.eventbus;

/** Posted when the watch starts an exercise that needs GPS. */
public class StartExercise {
}
