package com.iflytek.uvoice.helper;

/**
 * 应用级帮助对象，由UVoiceApplication.getHelper()创建，clearUserData时丢弃
 */
public class ApplicationHelper {
}
