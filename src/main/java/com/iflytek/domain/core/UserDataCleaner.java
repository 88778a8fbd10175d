/*
 * Lazily created singleton that hands clear on to UserManager.
 */
package com.iflytek.domain.core;

import com.iflytek.domain.manager.UserManager;

/**
 * 清除内存中的用户数据，保存的用户不受影响
 */
public class UserDataCleaner {
    private static UserDataCleaner instance;

    public static synchronized UserDataCleaner getInstance() {
        if (instance == null) {
            instance = new UserDataCleaner();
        }
        return instance;
    }

    public void clear() {
        // Afterward UserManager has no context, so its next register call reads the saved user
        // back.
        UserManager.getInstance().clear();
    }
}
