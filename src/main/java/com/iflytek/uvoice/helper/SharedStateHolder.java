/*
 * Holds one lazily created instance whose public flags and counters callers read and write
 * directly.
 */
package com.iflytek.uvoice.helper;

/**
 * 共享状态单例
 */
public class SharedStateHolder {

    private static SharedStateHolder instance;
    public boolean readyFlag;
    public boolean enabledFlag;
    public int pendingCount;
    public int maxCount;

    public static SharedStateHolder getInstance() {
        if(instance ==null){
            instance = new SharedStateHolder();
        }
        return instance;
    }

    public boolean isReady(){
        return readyFlag;
    }

    public boolean isEnabled(){
        return enabledFlag;
    }

    public void decrementCount(){
        // The count is clamped at zero, so decrementing from 0 leaves 0 and hasPending stays
        // false.
        pendingCount --;
        if(pendingCount<0){
            pendingCount=0;// 容错
        }
    }

    public boolean hasPending(){
        return pendingCount>0;
    }
}
