/*
 * Holds one work's query result with its progress fields. A static helper splits a count of
 * seconds into hours, minutes and seconds and joins the non-zero parts as digits.
 */
package com.iflytek.uvoice.http.result.user;

import com.iflytek.domain.bean.UserWorks;
import com.iflytek.domain.result.BaseResult;

public class User_works_qry_singleResult extends BaseResult
{
    public int percent;

    public int remaining_time;

    //作品信息
    public UserWorks user_works;

    public static String getTimeStr(int time)
    {
        String str = "";
        int hours = 0;
        int minutes = 0;
        int seconds = 0;

        // A time of zero or below returns the empty string.
        if (time > 0)
        {
            // For 3725: hours = 3725/3600 = 1, minutes = 125/60 = 2, seconds = 125%60 = 5, so the
            // result is "125".
            hours = time / 3600;

            minutes = time % 3600 / 60;

            seconds = time % 3600 % 60;

            //小时
            if (hours > 0)
            {
                str += hours + "";
            }
            //分钟
            if (minutes > 0)
            {
                if (seconds > 0)
                {
                    str += minutes + "";
                }
                else
                {
                    str += minutes + "";
                }
            }
            //秒
            if (seconds > 0)
            {
                str += seconds + "";
            }
        }

        return str;
    }
}
