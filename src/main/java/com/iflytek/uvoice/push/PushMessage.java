/*
 * Models one push message. It is filled from a JSON object and is serializable, so it can travel
 * as an Intent extra. getClickIntent and getDeleteIntent wrap this message in broadcasts with
 * click and delete actions, which PushMessageTransitReceiver handles. Both require a non-empty
 * msgId and isSupported, which needs enabled == 1 and a type from 0 to 7. On a click the receiver
 * calls buildTargetIntent, which maps the type to the activity to open.
 */
package com.iflytek.uvoice.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.log.Logger;
import com.iflytek.common.utils.NumberUtils;
import com.iflytek.common.utils.StringUtils;
import com.iflytek.domain.bean.Prog;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.domain.bean.VideoTemplate;
import com.iflytek.domain.bean.Works;
import com.iflytek.uvoice.create.video.VideoDetailActivity;
import com.iflytek.uvoice.res.CommonH5Activity;
import com.iflytek.uvoice.res.SampleActivity;
import com.iflytek.uvoice.res.VirtualAnchorDetailActivity;
import com.iflytek.uvoice.res.WorksPlayActivity;
import com.iflytek.uvoice.user.RechargeActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public class PushMessage implements Serializable
{
    public String msgId;
    public int enabled; //1: enabled 其它值： disabled
    public int type; //支持的类型：0~7，1 主播、2 作品、3 节目、4 网页、5 充值页、6/7 视频模板
    public String alert;
    public String title;
    public String targetId;
    public String linkUrl;
    public int sortOrder;

    /**
     * Leaves every field at its default, so enabled is 0 and the message stays unsupported until
     * enabled is set to 1.
     */
    public PushMessage()
    {

    }

    /**
     * Copies only the keys that are present, so absent keys keep their defaults. Numeric fields go
     * through NumberUtils.parseInt on their string form.
     */
    public PushMessage(JSONObject jsonObj)
    {
        if (jsonObj.containsKey(""))
        {
            this.msgId = jsonObj.getString("");
        }
        if (jsonObj.containsKey(""))
        {
            this.enabled = NumberUtils.parseInt(jsonObj.getString(""));
        }
        if (jsonObj.containsKey("type"))
        {
            this.type = NumberUtils.parseInt(jsonObj.getString("type"));
        }
        if (jsonObj.containsKey("alert"))
        {
            this.alert = jsonObj.getString("alert");
        }
        // The JSON key "name", not "title", fills title.
        if (jsonObj.containsKey("name"))
        {
            this.title = jsonObj.getString("name");
        }
        if (jsonObj.containsKey(""))
        {
            this.targetId = jsonObj.getString("");
        }
        if (jsonObj.containsKey("url"))
        {
            this.linkUrl = jsonObj.getString("url");
        }
        if (jsonObj.containsKey(""))
        {
            this.sortOrder = NumberUtils.parseInt(jsonObj.getString(""));
        }
    }

    /**
     * Same as enabled == 1 and 0 <= type <= 7; type 8, or enabled 2, gives false.
     */
    public boolean isSupported()
    {
        return isEnabled() && (this.type == 0
                || this.type == 1
                || this.type == 4
                || this.type == 5
                || this.type == 3
                || this.type == 2
                || this.type == 6
                || this.type == 7
        );
    }

    public boolean isEnabled()
    {
        return this.enabled == 1;
    }

    public PendingIntent getClickIntent(Context context)
    {
        // Checked first, so a message without an id never gets a pending intent.
        if (StringUtils.isEmpty(msgId))
        {
            Logger.debug("push_msg", "消息的ID为空，直接忽略");
            return null;
        }

        if (isSupported())
        {
            Intent intent = new Intent("com.iflytek.uvoice.pushservice.action.notification.CLICK");
            // The whole message goes into the extra, so the receiver reads it back with
            // getSerializableExtra("msg").
            intent.putExtra("msg", this);
            // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent. Click
            // and delete use different actions, so they never match each other even with the same
            // request code.
            return PendingIntent.getBroadcast(context, getRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else
        {
            Logger.debug("push_msg", "不支持的类型2");
            return null;
        }
    }

    public PendingIntent getDeleteIntent(Context context)
    {
        if (StringUtils.isEmpty(msgId))
        {
            Logger.debug("push_msg", "消息的ID为空，直接忽略");
            return null;
        }

        if (isSupported())
        {
            Intent intent = new Intent("com.iflytek.uvoice.pushservice.action.notification.DELETE");
            intent.putExtra("msg", this);
            return PendingIntent.getBroadcast(context, getRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else
        {
            Logger.debug("push_msg", "不支持的类型3");
            return null;
        }
    }

    // 消息ID可解析为数字时用作请求码，否则取随机数
    public int getRequestCode()
    {
        int code;

        if (msgId != null)
        {
            try
            {
                // msgId "1024" gives 1024. "abc", or an overflowing "99999999999", throws and
                // falls back to a random value from 0 to 9998. Such a value is drawn again on
                // every call, so the click and delete codes can differ.
                code = Integer.parseInt(msgId);
            }
            catch (Exception e)
            {
                code = new Random().nextInt(9999);
            }
        }
        else
        {
            code = new Random().nextInt(9999);
        }

        return code;
    }

    /**
     * Types 1, 2, 4, 6 and 7 return null when their id or URL is empty. Type 0 and any type not
     * listed also return null. Types 3 and 5 always return an intent.
     */
    public Intent buildTargetIntent(Context context)
    {
        Intent intent;

        switch (this.type)
        {
            case 1:
                if (StringUtils.isNotEmpty(targetId))
                {
                    // The detail screen takes a list and an index, so a one-element list holding
                    // only speaker_no is passed with index 0.
                    ArrayList<Speaker> speakers = new ArrayList<Speaker>();
                    Speaker s = new Speaker();
                    s.speaker_no = targetId;
                    speakers.add(s);

                    intent = new Intent(context, VirtualAnchorDetailActivity.class);
                    intent.putExtra("speakers", speakers);
                    intent.putExtra("index", 0);

                    // NEW_TASK is required because the intent is started from a receiver's Context
                    // rather than an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    return intent;
                }

                break;

            case 2:
                if (StringUtils.isNotEmpty(targetId))
                {
                    Works works = new Works();
                    works.works_id = targetId;
                    works.mHasInfo = false;

                    intent = new Intent(context, WorksPlayActivity.class);
                    intent.putExtra("works", works);

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    return intent;
                }

                break;

            case 3:
                // This case does not check targetId, so prog_id may be null or empty; the program
                // name comes from title.
                Prog p = new Prog();
                p.prog_id = targetId;
                p.prog_name = title;

                intent = new Intent(context, SampleActivity.class);
                intent.putExtra("prog", p);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                return intent;

            case 4:
                if (StringUtils.isNotEmpty(linkUrl))
                {
                    intent = new Intent(context, CommonH5Activity.class);
                    intent.putExtra("link_url", linkUrl);
                    intent.putExtra("title", title);

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    return intent;
                }

                break;

            case 5:
                intent = new Intent(context, RechargeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                return intent;

            // Type 6 passes template_type "0" and type 7 passes "1"; otherwise the two cases
            // match.
            case 6:
                if (StringUtils.isNotEmpty(targetId))
                {
                    VideoTemplate videoTemplate = new VideoTemplate();
                    videoTemplate.id = targetId;
                    videoTemplate.template_type = "0";

                    intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("video_template", videoTemplate);

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    return intent;
                }

                break;

            case 7:
                if (StringUtils.isNotEmpty(targetId))
                {
                    VideoTemplate videoTemplate = new VideoTemplate();
                    videoTemplate.id = targetId;
                    videoTemplate.template_type = "1";

                    intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("video_template", videoTemplate);

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    return intent;
                }

                break;
        }

        return null;
    }
}
