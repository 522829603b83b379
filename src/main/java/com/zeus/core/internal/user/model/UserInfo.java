/*
 * Value object for the logged-in user, filled from the server's login JSON; fields missing from
 * the JSON read as null.
 */
package com.zeus.core.internal.user.model;

import com.alibaba.fastjson.JSONObject;

/**
 * 登录用户：用户id、令牌、用户分组
 */
public final class UserInfo {

    private String userId;

    private String token;

    private String userList;

    /**
     * json must be non-null; only the three fields are read.
     */
    public static UserInfo fromJson(JSONObject json) {
        UserInfo info = new UserInfo();
        info.userId = json.getString("userId");
        info.token = json.getString("token");
        info.userList = json.getString("userList");
        return info;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserList() {
        return userList;
    }
}
