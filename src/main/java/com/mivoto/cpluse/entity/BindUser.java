package com.mivoto.cpluse.entity;

/** Accounts bound to the user. */
public class BindUser {
}
