/*
 * Holds one message's ids, sender nickname, type and note, with read kept as an int.
 */
package com.mivoto.cpluse.entity;

/** A message to the user: from whom, of which type ("focus" when followed), and whether it was read (1). */
public class MessageResponse {
    public String id, fromUserId, nickname, type, note;
    public int read;
}
