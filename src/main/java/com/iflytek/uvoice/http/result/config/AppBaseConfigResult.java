/*
 * Holds the app-wide configuration the server returns, read into public fields, with two small
 * serializable holders for the ext5_field and ext7_field objects. Three getters replace
 * local-music limits that are not above 0 with class defaults. Callers of those getters therefore
 * get a positive value even when the server left the field unset. supportUVoice turns the
 * ext2_field string into a yes or no flag.
 */
package com.iflytek.uvoice.http.result.config;

import com.iflytek.common.utils.StringUtils;
import com.iflytek.domain.result.BaseResult;

import java.io.Serializable;

public class AppBaseConfigResult extends BaseResult
{
    public static class VipLimit implements Serializable
    {
        public int xfad;
        public int free_limit;
    }

    public static class SynthWaterMark implements Serializable
    {
        public int ismix;
        public int seg;
    }

    public String agreement_url;
    public String privacy_url;
    public String contact_url;
    public String help_url;
    public String[] splash_pics;
    public String qq;
    public String weixin_account;
    public String website;
    public VipLimit ext5_field;
    public SynthWaterMark ext7_field;
    public String wmurl;
    public float wmvolume;
    public String shops_id;
    public String shops_url;
    public String user_unregister_url;
    public String ext2_field;
    public int locmusic_duration_min;
    public int locmusic_size_min;
    public int locmusic_size_max;
    public String speaker_synth_tip;
    public String speaker_real_tip;

    public int version_num;
    /**
     * Starts at SYNTH_DEFAULT_MAXLEN (20000), so the limit stays 20000 unless parsing overwrites
     * it. Java lets this initializer use the static constant even though it is declared further
     * down.
     */
    public int temp_worsk_synth_max_len = SYNTH_DEFAULT_MAXLEN;

    public int synth_slow_rate;
    public int synth_fast_rate;

    public String oss_END_POINT_INTERNET;
    public String oss_ACCESS_KEY;
    public String oss_ACCESS_SECRET;
    public String oss_BUCKET_NAME;
    public String oss_OSS_FILE_URL_PREFIX;

    //ext2_field 为空或为"0"时支持U-Voice
    public boolean supportUVoice()
    {
        return StringUtils.isEmpty(ext2_field)
            || "0".equals(ext2_field);
    }

    public static final int SYNTH_DEFAULT_MAXLEN = 20000;

    // 服务端未配置（值不大于0）时使用的默认值
    public static final int LOCMUSIC_DURATION_MIN = 20;
    public static final int LOCMUSIC_SIZE_MIN = 100;
    public static final int LOCMUSIC_SIZE_MAX = 20;

    public int getLocmusic_duration_min() {
        // A value of 0 or below, such as the int default when the server sends nothing, yields
        // LOCMUSIC_DURATION_MIN (20); a value of 35 stays 35.
        return locmusic_duration_min > 0 ? locmusic_duration_min : LOCMUSIC_DURATION_MIN;
    }

    public int getLocmusic_size_min() {
        // Same fallback rule: a value of 0 or below gives LOCMUSIC_SIZE_MIN.
        return locmusic_size_min > 0 ? locmusic_size_min : LOCMUSIC_SIZE_MIN;
    }

    public int getLocmusic_size_max() {
        // Same fallback rule: a value of 0 or below gives LOCMUSIC_SIZE_MAX.
        return locmusic_size_max > 0 ? locmusic_size_max : LOCMUSIC_SIZE_MAX;
    }
}
