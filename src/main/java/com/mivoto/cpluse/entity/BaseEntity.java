/*
 * Generic reply wrapper. getData returns data without looking at code, so check code first.
 */
package com.mivoto.cpluse.entity;

/** Envelope of every server reply: code 0 means success, then data holds the result; otherwise msg tells why. */
public class BaseEntity<T> {
    public int code;
    public String msg;
    public T data;

    public T getData() { return data; }
}
