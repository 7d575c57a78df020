package com.mivoto.cpluse.entity;

/** A created challenge. */
public class ChanngeCreateInfo {
}
