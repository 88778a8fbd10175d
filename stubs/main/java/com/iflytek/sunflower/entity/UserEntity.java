/*
 * Stand-in for the analytics SDK's user entity: the user fields the app reports.
 */
package com.iflytek.sunflower.entity;

public class UserEntity {
    public String uId;
    public String uNumber;
    public String uType;
    public String uName;

    public void setuId(String uId) {
        this.uId = uId;
    }

    public void setUNumber(String uNumber) {
        this.uNumber = uNumber;
    }

    public void setUtype(String uType) {
        this.uType = uType;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }
}
