/*
 * A service that cannot be bound, plus static methods that send requests to the server and store
 * successful results. Configs, sample works and video templates go to ResultCache. User details go
 * to UserManager, messages are stored under "messages", and the user's works are stored per user
 * id. Each request is sent without waiting for an answer. A callback acts only when the error code
 * is 0 and the result reports success, so a failed request leaves stored data as it was. Several
 * methods only delegate, because the account, settings and play history come from the same
 * requests.
 */
package com.iflytek.uvoice.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.iflytek.domain.manager.UserManager;
import com.iflytek.domain.result.BaseResult;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.network.base.ResponseData;
import com.iflytek.uvoice.helper.ResultCache;
import com.iflytek.uvoice.http.request.MsgQryRequest;
import com.iflytek.uvoice.http.request.VideoTemplatesRequest;
import com.iflytek.uvoice.http.request.WorksRequest;
import com.iflytek.uvoice.http.request.config.AppBaseConfigRequest;
import com.iflytek.uvoice.http.request.config.AppSynthServerRequest;
import com.iflytek.uvoice.http.request.user.UserDetailRequest;
import com.iflytek.uvoice.http.request.user.UserWorksRequest;
import com.iflytek.uvoice.http.result.VideoTemplatesRequestResult;
import com.iflytek.uvoice.http.result.WorksRequestResult;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.http.result.config.App_cfg_synth_serverResult;
import com.iflytek.uvoice.http.result.user.Qry_user_works_listResult;
import com.iflytek.uvoice.http.result.user.User_detail_qryResult;

/**
 * 后台服务：与服务端同步配置、用户信息、消息和资源，结果存入ResultCache或UserManager
 */
public class UVoiceService extends Service {
    // 首页的位置，样音和视频模板按它查询
    private static final String POSITION_HOME = "APP首页";

    public static void start(Context context) {
        context.startService(new Intent(context, UVoiceService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started through start().
        return null;
    }

    /**
     * 服务端答复成功时回调
     */
    private abstract static class SuccessCallback implements RequestCallback {
        @Override
        public void onResponse(ResponseData response, int errorCode) {
            // A nonzero error code, or a result whose requestSuccess() is false, is dropped with
            // no notice. The cast expects every response to be a BaseResult.
            if (errorCode == 0 && ((BaseResult) response).requestSuccess()) {
                onSuccess(response);
            }
        }

        abstract void onSuccess(ResponseData response);
    }

    /**
     * The two config requests are independent, so either one can be saved without the other.
     */
    public static void syncConfig(Context context) {
        new AppBaseConfigRequest(new SuccessCallback() {
            @Override
            void onSuccess(ResponseData response) {
                ResultCache.saveAppBaseConfig((AppBaseConfigResult) response);
            }
        }).send(context);
        new AppSynthServerRequest(new SuccessCallback() {
            @Override
            void onSuccess(ResponseData response) {
                ResultCache.saveAppSynthServer((App_cfg_synth_serverResult) response);
            }
        }).send(context);
    }

    /**
     * 已登录时以用户详情刷新保存的用户
     */
    public static void syncUserInfo(final Context context) {
        final UserManager userManager = UserManager.getInstance();
        if (!userManager.isLogin()) {
            return;
        }
        // The id is taken at send time so that the callback can compare it with the id logged in
        // when the answer arrives.
        final String userId = userManager.getUserId();
        new UserDetailRequest(new SuccessCallback() {
            @Override
            void onSuccess(ResponseData response) {
                User_detail_qryResult result = (User_detail_qryResult) response;
                // 期间退出或切换了账号时不覆盖
                if (result.isValid() && userId.equals(userManager.getUserId())) {
                    userManager.saveUserInfo(context.getApplicationContext(), result.userInfo);
                }
            }
        }, userId).send(context);
    }

    /**
     * 账户（金币、会员类型）在用户详情中
     */
    public static void syncUserAccount(Context context) {
        syncUserInfo(context);
    }

    /**
     * 用户设置（是否已设密码等）在用户详情中
     */
    public static void fetchUserSettings(Context context) {
        syncUserInfo(context);
    }

    /**
     * 当前用户可见的消息（系统消息，登录时加上自己的消息），缓存为"messages"
     */
    public static void syncMessages(Context context) {
        UserManager userManager = UserManager.getInstance();
        new MsgQryRequest(new SuccessCallback() {
            @Override
            void onSuccess(ResponseData response) {
                ResultCache.put("messages", (BaseResult) response, false);
            }
        }, userManager.isLogin() ? userManager.getUserId() : "").send(context);
    }

    /**
     * Unlike syncMessages, this sends nothing while no user is logged in.
     */
    public static void syncUserMessages(Context context) {
        if (UserManager.getInstance().isLogin()) {
            syncMessages(context);
        }
    }

    /**
     * 账号变化后重新获取消息及其已读、点赞状态，前一账号的不再留在缓存中
     */
    public static void resetReadPraise(Context context) {
        syncMessages(context);
    }

    /**
     * 首页位置的合成样音(1)、真人样音(2)和视频模板
     */
    public static void syncResources(Context context) {
        // Type "1" and type "2" each get their own request at the home position. Each callback
        // captures its own final type, so every result is saved under the type it asked for.
        for (final String type : new String[]{"1", "2"}) {
            new WorksRequest(type, POSITION_HOME, 0, 20, new SuccessCallback() {
                @Override
                void onSuccess(ResponseData response) {
                    ResultCache.saveSampleWorks((WorksRequestResult) response, type);
                }
            }).send(context);
        }
        // The templates are saved under POSITION_HOME, the same position they were queried with.
        new VideoTemplatesRequest(null, POSITION_HOME, 0, 20, new SuccessCallback() {
            @Override
            void onSuccess(ResponseData response) {
                ResultCache.saveVideoSampleTemplates((VideoTemplatesRequestResult) response, POSITION_HOME);
            }
        }).send(context);
    }

    /**
     * 已登录时缓存该用户的作品
     */
    public static void syncUserWorks(Context context) {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        // As in syncUserInfo, the id is taken at send time and the works are saved under that id,
        // even if the login changed meanwhile.
        final String userId = UserManager.getInstance().getUserId();
        new UserWorksRequest(new SuccessCallback() {
            @Override
            void onSuccess(ResponseData response) {
                ResultCache.saveMyWorks((Qry_user_works_listResult) response, userId, 0);
            }
        }, userId).send(context);
    }

    /**
     * 播放记录即当前用户的作品列表
     */
    public static void refreshPlayHistory(Context context) {
        syncUserWorks(context);
    }
}
