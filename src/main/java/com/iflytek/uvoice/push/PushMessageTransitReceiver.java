/*
 * Handles the click and delete broadcasts that PushMessage creates. On a click it needs a message
 * with a non-empty msgId, then checks whether UVoiceService is running. If it is, it opens
 * NotificationStartClientActivity and then the message's target activity; if not, it launches the
 * splash screen with the message attached. Either way it then reports pushmsg_open. On a delete it
 * reports pushmsg_clear without checking the message.
 */
package com.iflytek.uvoice.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.common.utils.StringUtils;
import com.iflytek.common.system.ServiceUtils;
import com.iflytek.uvoice.res.SplashActivity;
import com.iflytek.uvoice.service.UVoiceService;

/**
 * 推送通知点击、删除的receiver：点击时进行内容跳转，并通过MyPushMessageReceiver上报
 */
public class PushMessageTransitReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        // May be null if the extra is missing; the click branch checks for null, the delete branch
        // hands the value on unchanged.
        PushMessage msg = (PushMessage) intent.getSerializableExtra("msg");

        if ("com.iflytek.uvoice.pushservice.action.notification.CLICK".equals(action))
        { // 点击
            if (msg != null)
            {
                if (StringUtils.isNotEmpty(msg.msgId))
                {
                    if (isServiceRunning(context))
                    { // 开启Message Start界面
                        // The start screen is opened first, then the target activity.
                        openNotificationStart(context);

                        // 打开推送消息
                        Intent targetIntent = msg.buildTargetIntent(context);

                        if (targetIntent != null)
                        {
                            // A null target, such as type 0 or a missing targetId, leaves only the
                            // start screen opened.
                            context.startActivity(targetIntent);
                        }
                    }
                    else
                    { // 打开APP闪屏并携带推送消息
                        openSplashWithMessage(context, msg);
                    }

                    // 点击推送消息上报
                    MyPushMessageReceiver.reportPushEvent(context, "pushmsg_open", msg);
                }
            }
        }
        else if ("com.iflytek.uvoice.pushservice.action.notification.DELETE".equals(action))
        {
            // 删除消息上报
            MyPushMessageReceiver.reportPushEvent(context, "pushmsg_clear", msg);
        }
    }

    /**
     * 判断服务是否正在运行
     */
    private boolean isServiceRunning(Context context)
    {
        // Looks the service up by its class name within this app's package, using the application
        // context.
        return ServiceUtils.isServiceRunning(context.getApplicationContext(), UVoiceService.class.getName(), context.getPackageName());
    }

    /**
     * 打开通知启动页
     */
    public void openNotificationStart(Context context)
    {
        Intent intent = new Intent(context, NotificationStartClientActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开应用闪屏页并携带推送消息
     */
    public void openSplashWithMessage(Context context, PushMessage msg)
    {
        // ACTION_MAIN with CATEGORY_LAUNCHER and an explicit class name start SplashActivity the
        // way the launcher would.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(context.getPackageName(), SplashActivity.class.getName());
        // setFlags replaces all earlier flags with NEW_TASK alone, which a start from a receiver
        // context requires.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The splash screen can read the message back under the key from_msg_start_msg.
        intent.putExtra("from_msg_start_msg", msg);
        context.startActivity(intent);
    }
}
