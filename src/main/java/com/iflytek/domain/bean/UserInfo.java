/*
 * Serializable user record of id, phone, nickname, type, coin count and password flag, which
 * UserManager stores as JSON.
 */
package com.iflytek.domain.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String id;
    public String phone;
    public String nickname;
    public int u_type;
    public int coins;
    // 1: 已设置密码
    public int has_password;
}
