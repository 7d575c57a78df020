package com.mivoto.cpluse.entity;

/** A message to the user. */
public class MessageResponse {
}
