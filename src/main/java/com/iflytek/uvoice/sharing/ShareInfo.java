/*
 * Holds one share request parsed from a JSON object. Each field is copied only when its key (link,
 * img, title, desc, type, data, dest) is present, so missing keys, or a null object, leave fields
 * null. The share code compares shareType and destination as strings.
 */
package com.iflytek.uvoice.sharing;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    public String link;
    public String imageUrl;
    public String title;
    public String description;
    //分享视频/音乐/链接类型：1=视频-2=音频-其他=链接
    public String shareType;
    public String data;
    // 目的地：1、2、3 对应不同分享渠道，其他值弹出底部菜单
    public String destination;

    /**
     * For example, {"title":"a","type":2} gives title "a" and shareType "2", because getString
     * turns the number into text; every other field stays null.
     */
    public ShareInfo(JSONObject object) {
        if (object == null) {
            return;
        }
        if (object.containsKey("link")) {
            this.link = object.getString("link");
        }
        if (object.containsKey("img")) {
            this.imageUrl = object.getString("img");
        }
        if (object.containsKey("title")) {
            this.title = object.getString("title");
        }
        if (object.containsKey("desc")) {
            this.description = object.getString("desc");
        }
        if (object.containsKey("type")) {
            this.shareType = object.getString("type");
        }
        if (object.containsKey("data")) {
            this.data = object.getString("data");
        }
        if (object.containsKey("dest")) {
            this.destination = object.getString("dest");
        }
    }
}
