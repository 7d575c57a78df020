package com.mivoto.cpluse.entity;

/** A review of a challenge. */
public class ReviewResponse {
}
