/*
 * Resets SharedStateHolder's shared state: both flags go to false and both counts go to zero.
 */
package com.iflytek.uvoice.res.manager;

import com.iflytek.uvoice.helper.SharedStateHolder;

/**
 * 释放内存中的共享状态，每次启动时调用
 */
public class ResourceManager {

    public static void release() {
        SharedStateHolder holder = SharedStateHolder.getInstance();
        holder.readyFlag = false;
        holder.enabledFlag = false;
        holder.pendingCount = 0;
        holder.maxCount = 0;
    }
}
