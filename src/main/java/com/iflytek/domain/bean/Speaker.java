/*
 * Serializable record of a speaker_no string and a name.
 */
package com.iflytek.domain.bean;

import java.io.Serializable;

public class Speaker implements Serializable {
    public String speaker_no;
    public String name;
}
