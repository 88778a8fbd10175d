/*
 * Posts push notifications. showNotification gets the system NotificationManager and posts what
 * buildNotification returns. buildNotification fills a custom RemoteViews layout with the time,
 * title and content. It also sets the standard title, text, ticker and the click and delete
 * intents. The notification cancels itself when tapped and plays the default sound.
 */
package com.iflytek.uvoice.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.sdgdfh.dfgj.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @explain 通知栏管理器
 */
public class NotificationHelper
{

    /**
     * 构建通知
     */
    private static Notification buildNotification(Context context, String ticker, String title, String content, PendingIntent contentIntent, PendingIntent deleteIntent)
    {
        RemoteViews contentRemoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_notification_item_layout);
        // The time shown in the layout and the setWhen value each read the current time at build.
        contentRemoteViews.setTextViewText(R.id.custom_notification_time, formatTime("", System.currentTimeMillis()));
        contentRemoteViews.setTextViewText(R.id.custom_notification_title, title);
        contentRemoteViews.setTextViewText(R.id.custom_notification_content, content);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon_small)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContent(contentRemoteViews);

        Notification notification = builder.build();

        return notification;
    }

    /**
     * 显示通知消息，contentIntent为空时不显示
     */
    public static boolean showNotification(Context context, PendingIntent contentIntent, PendingIntent deleteIntent, String title, String content)
    {
        // Only contentIntent is checked; without it nothing is posted and false is returned.
        if(contentIntent == null)return false;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 1 means each new notification replaces the one still shown. The title is
        // also passed as the ticker text.
        notificationManager.notify(1, buildNotification(context, title, title, content, contentIntent, deleteIntent));

        return true;
    }

    /**
     * 规范时间
     */
    private static String formatTime(String format, long timeStamp)
    {
        // Builds a new SimpleDateFormat on each call, from the given pattern in the default locale
        // and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(timeStamp));
    }
}
