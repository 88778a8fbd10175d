/*
 * Holds the current user in memory and mirrors it as JSON under the user_info key of the
 * user_manager preferences. init loads the saved copy, saveUserInfo replaces it and writes it out,
 * and clear drops only the memory copy. A null context marks the user as not loaded, so register
 * reloads only then.
 */
package com.iflytek.domain.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.iflytek.common.utils.StringUtils;
import com.iflytek.domain.bean.UserInfo;

/**
 * 当前用户，保存在SharedPreferences中；保存空白的UserInfo即退出登录
 */
public class UserManager {
    private static UserManager instance;
    public UserInfo userInfo = new UserInfo();
    private Context context;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("user_manager", Context.MODE_PRIVATE);
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        String json = prefs(context).getString("user_info", null);
        UserInfo saved = json == null ? null : JSON.parseObject(json, UserInfo.class);
        // Falls back to an empty UserInfo when nothing was saved or parsing gave null, so the user
        // reads as logged out.
        userInfo = saved != null ? saved : new UserInfo();
    }

    /**
     * 启动页调用：尚未初始化时从已保存的用户恢复
     */
    public void register(Context context) {
        if (this.context == null) {
            init(context);
        }
    }

    /**
     * 只清除内存中的用户，已保存的用户在下次register时重新读取
     */
    public void clear() {
        userInfo = new UserInfo();
        context = null;
    }

    public void saveUserInfo(Context context, UserInfo info) {
        userInfo = info != null ? info : new UserInfo();
        // apply writes in the background, but the in-memory copy is already updated.
        prefs(context).edit().putString("user_info", JSON.toJSONString(userInfo)).apply();
    }

    public boolean isLogin() {
        return StringUtils.isNotEmpty(userInfo.id);
    }

    public String getUserId() {
        return userInfo.id;
    }

    public String getPhone() {
        return userInfo.phone;
    }

    public String getNickname() {
        return userInfo.nickname;
    }

    public boolean hasPassword() {
        // Only the value 1 counts, and 0 or any other value means no password.
        return userInfo.has_password == 1;
    }
}
