/*
 * Turns the JSON of a Weibo user into a WeiboUser, mapping id, name, screen_name,
 * profile_image_url and avatar_large onto its fields.
 */
package com.iflytek.g.b;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.utils.StringUtils;

/**
 * 微博用户信息接口返回的用户
 */
public class WeiboUser {
    public String uid;
    public String name;
    public String screenName;
    public String avatarUrl;
    public String avatarLargeUrl;

    /**
     * 解析失败或没有用户id时返回null
     */
    public static WeiboUser parse(String json) {
        JSONObject object;
        try {
            object = JSON.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
        // The null check also covers empty input text, which parses to null.
        if (object == null || StringUtils.isEmpty(object.getString("id"))) {
            return null;
        }
        WeiboUser user = new WeiboUser();
        user.uid = object.getString("id");
        user.name = object.getString("name");
        user.screenName = object.getString("screen_name");
        user.avatarUrl = object.getString("profile_image_url");
        user.avatarLargeUrl = object.getString("avatar_large");
        return user;
    }
}
