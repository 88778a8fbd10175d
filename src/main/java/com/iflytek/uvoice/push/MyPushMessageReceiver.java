/*
 * Turns each incoming push text message into a local notification. The custom content is parsed as
 * JSON into a PushMessage, and that message supplies the click and delete intents. A static helper
 * reports push events through SunflowerHelper with the message's id, type and target.
 */
package com.iflytek.uvoice.push;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.log.Logger;
import com.iflytek.common.utils.StringUtils;
import com.iflytek.uvoice.helper.SunflowerHelper;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.HashMap;

/**
 * 接收推送消息：解析自定义内容，显示为通知
 */
public class MyPushMessageReceiver extends XGPushBaseReceiver
{
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message)
    {
        JSONObject json = null;
        try
        {
            // Content that is not valid JSON is logged and the message is dropped, with no
            // notification shown.
            json = JSON.parseObject(message.getCustomContent());
        }
        catch (Exception e)
        {
            Logger.debug("push_msg", "自定义内容无法解析: " + e.getMessage());
        }
        if (json == null)
        {
            return;
        }
        PushMessage msg = new PushMessage(json);
        // When the custom content lacks a title or alert, the push's own title and content are
        // used instead.
        if (StringUtils.isEmpty(msg.title))
        {
            msg.title = message.getTitle();
        }
        if (StringUtils.isEmpty(msg.alert))
        {
            msg.alert = message.getContent();
        }
        NotificationHelper.showNotification(context, msg.getClickIntent(context), msg.getDeleteIntent(context), msg.title, msg.alert);
    }

    /**
     * 推送事件上报
     */
    public static void reportPushEvent(Context context, String event, PushMessage msg)
    {
        HashMap<String, String> map = new HashMap<String, String>();
        // A null msg still reports the event, just with an empty map.
        if (msg != null)
        {
            map.put("msgid", msg.msgId);
            map.put("type", String.valueOf(msg.type));
            map.put("targetid", msg.targetId);
        }
        SunflowerHelper.onEvent(context, event, map);
    }
}
