/*
 * Serializable server entry: a URL plus the speaker numbers it lists.
 */
package com.iflytek.domain.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SynthServer implements Serializable {
    public String url;
    public ArrayList<String> speaker_nos;

    public boolean hasSpeakerNo(String speakerNo) {
        // A null list counts as no match.
        return speaker_nos != null && speaker_nos.contains(speakerNo);
    }
}
