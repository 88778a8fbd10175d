/*
 * Data of the home sample audio row: human-voice works and synthesized works, either of which may
 * be null.
 */
package com.iflytek.uvoice.res.home;

import com.iflytek.domain.bean.Works;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页真人样音与合成样音
 */
public class HomeAudioSimple implements Serializable {
    public ArrayList<Works> humanWorks;
    public ArrayList<Works> synthWorks;
}
