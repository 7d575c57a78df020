package com.mivoto.cpluse.eventbus;

/** Asks the main screen to show the challenge page. */
public class ChallengePageChange {
}
