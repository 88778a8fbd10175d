/*
 * Serializable record of a video template's id, name, type and image URL.
 */
package com.iflytek.domain.bean;

import java.io.Serializable;

public class VideoTemplate implements Serializable {
    public String id;
    public String name;
    public String template_type;
    public String img_url;
}
