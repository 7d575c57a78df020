/*
 * Groups an id, a name and a list of UserInfoModel members.
 */
package com.mivoto.cpluse.ProductNeed.entity;

import java.util.List;

public class GroupMemberItems {
    private int mGid;
    private String groupName;
    private List<UserInfoModel> userInfoModelList;
}
