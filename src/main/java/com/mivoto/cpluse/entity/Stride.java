package com.mivoto.cpluse.entity;

/** A stride length. */
public class Stride {
}
