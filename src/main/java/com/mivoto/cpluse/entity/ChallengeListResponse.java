package com.mivoto.cpluse.entity;

/** A challenge in the list. */
public class ChallengeListResponse {
}
