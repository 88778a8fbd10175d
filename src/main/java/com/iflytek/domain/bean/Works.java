/*
 * Serializable record of a works id, name and audio URL, with mHasInfo starting true.
 */
package com.iflytek.domain.bean;

import java.io.Serializable;

public class Works implements Serializable {
    public String works_id;
    public String works_name;
    public String audio_url;
    public boolean mHasInfo = true;
}
