/*
 * Parses JSON into result classes with fastjson and checks the rules these classes apply when
 * fields are given or missing. The rules covered are defaults in the app config, lookup of a
 * synthesis server by speaker, validity checks on pay and user results, and the formatting of a
 * duration. The tests run as plain JUnit without an Android runtime.
 */
package com.iflytek.uvoice.http.result;

import com.alibaba.fastjson.JSON;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.http.result.config.App_cfg_synth_serverResult;
import com.iflytek.uvoice.http.result.pay.App_weixin_pry_infoResult;
import com.iflytek.uvoice.http.result.pay.Pay_order_genResult;
import com.iflytek.uvoice.http.result.user.User_detail_qryResult;
import com.iflytek.uvoice.http.result.user.User_works_qry_singleResult;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ResultRulesTest {

    private static <T> T parse(String json, Class<T> type) {
        // Single quotes become double quotes, so the JSON in the tests needs no escaping. This
        // works only while no test value contains an apostrophe.
        return JSON.parseObject(json.replace('\'', '"'), type);
    }

    @Test
    public void baseConfigRules() {
        // No locmusic fields are given here, so the getters return their defaults: 20, 100 and 20.
        // With ext2_field absent, supportUVoice is true.
        AppBaseConfigResult config = parse("{'status':'0000','version_num':3}", AppBaseConfigResult.class);
        assertTrue(config.requestSuccess());
        assertTrue(config.supportUVoice());
        assertEquals(20, config.getLocmusic_duration_min());
        assertEquals(100, config.getLocmusic_size_min());
        assertEquals(20, config.getLocmusic_size_max());
        assertEquals(AppBaseConfigResult.SYNTH_DEFAULT_MAXLEN, config.temp_worsk_synth_max_len);
        // ext2_field "1" turns supportUVoice off, and the given locmusic values replace the
        // defaults.
        config = parse("{'ext2_field':'1','locmusic_duration_min':5,'locmusic_size_min':7,'locmusic_size_max':9}", AppBaseConfigResult.class);
        assertFalse(config.supportUVoice());
        assertEquals(5, config.getLocmusic_duration_min());
        assertEquals(7, config.getLocmusic_size_min());
        assertEquals(9, config.getLocmusic_size_max());
        assertTrue(parse("{'ext2_field':'0'}", AppBaseConfigResult.class).supportUVoice());
    }

    @Test
    public void synthServerLookup() {
        App_cfg_synth_serverResult result = parse("{'synth_servers':[{'url':'a','speaker_nos':['1']},{'url':'b','speaker_nos':['2']}]}",
                App_cfg_synth_serverResult.class);
        // Speaker "2" is listed under server b. Speaker "9" is listed nowhere and falls back to
        // the first server, a. An empty speaker number, or a result with no server list, gives
        // null.
        assertEquals("b", result.getServer("2"));
        assertEquals("a", result.getServer("9"));
        assertNull(result.getServer(""));
        assertNull(parse("{}", App_cfg_synth_serverResult.class).getServer("1"));
    }

    @Test
    public void payAndUserRules() {
        // isValid needs both prepay_id and partner_id. One missing field or a missing
        // appWeiXinPayInfo makes it false.
        assertTrue(parse("{'appWeiXinPayInfo':{'prepay_id':'p','partner_id':'q'}}", App_weixin_pry_infoResult.class).isValid());
        assertFalse(parse("{'appWeiXinPayInfo':{'prepay_id':'p'}}", App_weixin_pry_infoResult.class).isValid());
        assertFalse(parse("{}", App_weixin_pry_infoResult.class).isValid());

        Pay_order_genResult order = parse("{'payOrder':{'real_amount':0},'payOrderSpeakers':[{}],"
                + "'payDiscounts':[{'discount_source':2},{'discount_source':3}]}", Pay_order_genResult.class);
        // real_amount 0 counts as free. An amount of 100, or no payOrder at all, does not.
        assertTrue(order.free());
        assertEquals(order.payOrderSpeakers.get(0), order.getSpeaker(0));
        // An index past the end of payOrderSpeakers gives null rather than an exception.
        assertNull(order.getSpeaker(1));
        // getWxDiscount finds the entry with discount_source 2 and getShengbiDiscount the one with
        // 3. getAlipayDiscount finds no matching entry, so it returns null.
        assertNull(order.getAlipayDiscount());
        assertEquals(2, order.getWxDiscount().discount_source);
        assertEquals(3, order.getShengbiDiscount().discount_source);
        assertFalse(parse("{'payOrder':{'real_amount':100}}", Pay_order_genResult.class).free());
        assertFalse(parse("{}", Pay_order_genResult.class).free());

        // A user result is valid only when userInfo has an id.
        assertTrue(parse("{'userInfo':{'id':'5'}}", User_detail_qryResult.class).isValid());
        assertFalse(parse("{'userInfo':{}}", User_detail_qryResult.class).isValid());
        // 3661 seconds is 1 hour, 1 minute and 1 second, which gives "111". 120 seconds is 2
        // minutes, which gives "2", so zero parts are dropped and the digits are joined without
        // separators. 0 gives an empty string.
        assertEquals("111", User_works_qry_singleResult.getTimeStr(3661));
        assertEquals("2", User_works_qry_singleResult.getTimeStr(120));
        assertEquals("", User_works_qry_singleResult.getTimeStr(0));
    }
}
