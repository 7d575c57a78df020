package com.mivoto.cpluse.ProductNeed.entity;

/** A member of a group. */
public class UserInfoModel {
}
