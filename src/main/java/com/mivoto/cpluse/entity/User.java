package com.mivoto.cpluse.entity;

/** A user found by search. */
public class User {
}
