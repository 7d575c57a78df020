package com.mivoto.cpluse.entity;

/** A challenge with its members. */
public class ChallengeInfoResponse {
}
