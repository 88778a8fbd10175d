/*
 * Serializable holder of a tag name, set directly or through setTagName.
 */
package com.iflytek.domain.bean;

import java.io.Serializable;

public class Tag implements Serializable {
    public String tag_name;

    public void setTagName(String tagName) {
        this.tag_name = tagName;
    }
}
