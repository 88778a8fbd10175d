/*
 * Plain serializable bean for a third-party account's names, avatar links, open id and access
 * token, where each setter simply assigns its field.
 */
package com.iflytek.g;

import java.io.Serializable;

/**
 * 第三方平台(QQ、微博)的用户信息
 */
public class UserInfo2 implements Serializable {
    public String name;
    public String nickname;
    public String avatar;
    public String avatarLarge;
    public String openId;
    public String accessToken;

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarLarge(String avatarLarge) {
        this.avatarLarge = avatarLarge;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
