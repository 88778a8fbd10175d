/*
 * Serializable record of five public strings: banner id, name, title, link URL and image.
 */
package com.iflytek.domain.bean;

import java.io.Serializable;

public class Banner implements Serializable {
    public String banner_id;
    public String banner_name;
    public String banner_title;
    public String link_url;
    public String image;
}
