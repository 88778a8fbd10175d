/*
 * Serializable synthesis input: the text to speak, the engine type and the chosen speaker.
 */
package com.iflytek.domain.bean;

import java.io.Serializable;

public class SynthInfo implements Serializable {
    public String speaking_text;
    // "local" 本地合成，其他为在线合成
    public String engineType;
    public Speaker speaker;
}
