package com.mivoto.cpluse.entity;

/** A challenge message. */
public class ChallengeMessageResponse {
}
