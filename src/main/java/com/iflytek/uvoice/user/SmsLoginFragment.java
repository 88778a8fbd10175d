/*
 * Drives the phone-number login screen: it checks an 11-character phone entry, asks the server to
 * text a code, then sends phone plus code as a login request. It also offers WeChat authorization
 * and, for one channel, HMS account sign-in. Each request of a kind lives in its own field and is
 * cancelled before a new one of that kind is sent, and again in onDestroy. Each send opens a
 * loading dialog whose id (0 phone login, 1 WeChat or HMS, 2 SMS) is what onCancel switches on.
 * Every successful login path ends in onLoginSuccess, which stores the user, starts sync services
 * and finishes the host activity with RESULT_OK.
 */
package com.iflytek.uvoice.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.iflytek.common.utils.StringUtils;
import com.iflytek.commonactivity.AnimationActivity;
import com.iflytek.commonactivity.BaseFragment;
import com.iflytek.controlview.dialog.ActionDialog;
import com.iflytek.domain.bean.UserInfo;
import com.iflytek.domain.config.AppConfig;
import com.iflytek.domain.manager.UserManager;
import com.iflytek.domain.result.BaseResult;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.network.base.ResponseData;
import com.iflytek.sunflower.FlowerCollector;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.helper.ProtocolLinkHelper;
import com.iflytek.uvoice.helper.ResultCache;
import com.iflytek.uvoice.helper.SunflowerHelper;
import com.iflytek.uvoice.helper.api.ApiRequest;
import com.iflytek.uvoice.http.request.user.PhoneLoginRequest;
import com.iflytek.uvoice.http.request.user.SmsCodeRequest;
import com.iflytek.uvoice.http.request.user.ThirdPartyLoginRequest;
import com.iflytek.uvoice.http.request.user.WxLoginRequest;
import com.iflytek.uvoice.http.request.user.WxUserInfoRequest;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.http.result.user.User_loginResult;
import com.iflytek.uvoice.res.CommonH5Activity;
import com.iflytek.uvoice.service.UVoiceService;
import com.iflytek.uvoice.util.UrlUtil;
import com.iflytek.uvoice.widget.ToastUtil;
import com.sdgdfh.dfgj.R;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnClickListener itself, so one onClick switch serves every clickable view registered
 * in onViewCreated.
 */
public class SmsLoginFragment extends BaseFragment  implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText smsCodeEdit;
    private View loginButton;
    private ImageView clearPhoneButton;

    private WxLoginRequest wxLoginRequest;

    /**
     * Seconds left before the send-code button can be used again; startCountdown resets it to 60,
     * and each timer tick decrements it on the main thread.
     */
    private int countdownSeconds = 60;

    private SmsCodeRequest sendSmsRequest;
    private WxAuthReceiver wxReceiver;
    /**
     * Authorization code from the last wx_authorize broadcast; both the WeChat login request and
     * the follow-up user-info request are built from it.
     */
    private String wxCode;
    private WxUserInfoRequest wxUserInfoRequest;
    private TimerTask countdownTask;
    private View hwLoginLayout;

    // 用户取消 loading 窗口时取消对应请求
    @Override
    public void onCancel(DialogInterface dialog) {
        // The id is the third argument that was given to showLoading when the request was sent.
        switch (((ActionDialog) dialog).getDialogId()) {
            case 0:
                cancelLoginRequest();
                break;
            // Id 1 is also used by the HMS sign-in path, whose request is not kept in a field.
            case 1:
                cancelWxLoginRequest();
                break;
            default:
                break;
        }
    }

    /**
     * Only inflates; view lookups and listeners are done in onViewCreated, which receives this
     * root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sms_fragment_login, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // When the system recreated the fragment through the no-argument constructor, activity is
        // still null here; the cast requires the host to be an AnimationActivity.
        if (activity == null) {
            activity = (AnimationActivity) getActivity();
        }
        loginButton = view.findViewById(R.id.loginbtn);
        loginButton.setOnClickListener(this);

        phoneEdit = (EditText) view.findViewById(R.id.caller_edit);
        // Both fields share one watcher, so the clear button and the login button state are
        // recomputed on each change in either field.
        phoneEdit.addTextChangedListener(inputWatcher);

        smsCodeEdit = (EditText) view.findViewById(R.id.smscode_edit);
        smsCodeEdit.addTextChangedListener(inputWatcher);

        wxLoginLayout = view.findViewById(R.id.ll_wxlogin);
        // WeChat login is shown only when the string resource is exactly "1"; otherwise the
        // third-party tip row is hidden as well.
        if ("1".equals(getString(R.string.support_wx_login))) {
            wxLoginLayout.setVisibility(View.VISIBLE);
            wxLoginLayout.setOnClickListener(this);
        } else {
            wxLoginLayout.setVisibility(View.GONE);
            view.findViewById(R.id.third_login_tip_layout).setVisibility(View.GONE);
        }
        // The HMS entry is made visible only for this channel value; for any other channel
        // hwLoginLayout stays null and the view keeps its layout visibility.
        if ("10010036".equals(AppConfig.channel)) {
            hwLoginLayout = view.findViewById(R.id.ll_hwlogin);
            hwLoginLayout.setOnClickListener(this);
            hwLoginLayout.setVisibility(View.VISIBLE);
        }

        sendSmsButton = (TextView) view.findViewById(R.id.sendsmscode);
        sendSmsButton.setOnClickListener(this);

        clearPhoneButton = (ImageView) view.findViewById(R.id.clear_phone);
        clearPhoneButton.setOnClickListener(this);

        clauseText = (TextView) view.findViewById(R.id.clause);
        setupClauseText();
        // Clicks on the view itself also reach onClick, which opens the protocol page through
        // openUserProtocol.
        clauseText.setOnClickListener(this);

        // loginSource is 0 when the no-argument constructor was used; the event begun here is
        // closed in onDestroy by logEventEnd.
        HashMap<String, String> hashMap = new HashMap<String, String>(5);
        hashMap.put("login_re", String.valueOf(loginSource));
        SunflowerHelper.logEventBegin(activity, "0900000_06", hashMap);
    }

    protected TextView sendSmsButton;
    /**
     * Business-type code sent with every SMS request; protected so subclasses can change it.
     */
    protected String smsBizType = "1";

    private AnimationActivity activity;
    /**
     * A Handler created without a Looper binds to the thread that builds the fragment;
     * tickCountdown posts through it so timer ticks change views on that thread.
     */
    protected final Handler mainHandler = new Handler();
    /**
     * Sent as login_re with the screen-open event and with the login success events.
     */
    private int loginSource;
    private TextView clauseText;
    protected Timer countdownTimer;
    private View wxLoginLayout;

    public SmsLoginFragment() {
    }

    /**
     * The activity passed here is used for every request, dialog, event and finish call in this
     * fragment. With the no-argument constructor (a fragment the system restores) onViewCreated
     * takes the host activity.
     */
    public SmsLoginFragment(AnimationActivity a, int loginSource) {
        activity = a;
        this.loginSource = loginSource;
    }

    private void setupClauseText() {
        // The spans below are placed by character offsets into this text, so the user protocol
        // label must start right where prefix ends.
        String prefix = String.format("登录表示您同意%s", activity.getString(R.string.app_name));
        String protocolPart = activity.getString(R.string.user_protocol_with_symbol) + "及" + activity.getString(R.string.privacy_protocol_with_symbol);
        String fullText = prefix + protocolPart;

        SpannableString sp = new SpannableString(fullText);

        // The first link covers the 8 characters after prefix, so it matches the user protocol
        // label only when that label is 8 characters long; with a 12-character prefix it spans
        // offsets 12 to 20.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ProtocolLinkHelper.openUserAgreement(activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#57a4f2"));
                ds.setUnderlineText(false);
            }
        }, prefix.length(), prefix.length() + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second link starts one character later to skip the 及 joiner, then runs to the end of
        // the text, covering the privacy label.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ProtocolLinkHelper.openPrivacyPolicy(activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#57a4f2"));
                ds.setUnderlineText(false);
            }
        }, prefix.length() + 9, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what makes taps on ClickableSpan reach onClick; the transparent
        // highlight hides the pressed background of a tapped link.
        clauseText.setMovementMethod(LinkMovementMethod.getInstance());
        clauseText.setHighlightColor(Color.TRANSPARENT);
        clauseText.setText(sp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginbtn:

                onLoginClick();
                break;
            case R.id.sendsmscode://发送短信
                onSendSmsClick();
                break;
            case R.id.ll_wxlogin:
                sendWxAuthRequest();
                SunflowerHelper.logEvent(activity, "0900004_01");
                break;
            case R.id.clear_phone:
                // Clearing the text fires inputWatcher, which then hides the clear button and
                // disables the login button.
                phoneEdit.setText("");
                break;
            case R.id.ll_hwlogin:
                hwLogin();
                break;
            case R.id.clause:
                openUserProtocol();
                break;
            default:
        }
    }

    /**
     * getPhoneInput has already shown a toast when it returns null.
     */
    private void onSendSmsClick() {
        String phone = getPhoneInput();  //  获得输入手机号
        if (phone == null) {
            return;
        }
        requestSmsCode(phone); // 请求服务器发送短信到手机
        logSendSmsEvent(phone);
    }

    public void logSendSmsEvent(String phone) {
        SunflowerHelper.logEvent(activity, "0901001_01");   //发送短信点击
    }

    /**
     * Each helper shows its own message before returning null for bad input.
     */
    private void onLoginClick() {
        String phone = getPhoneInput();  //  获得输入手机号
        if (StringUtils.isEmpty(phone)) {
            return;
        }

        String code = getSmsCodeInput(); // 获得输入短信码
        if (StringUtils.isEmpty(code)) {
            return;
        }

        requestPhoneLogin(phone, code); //  发送登录请求
        SunflowerHelper.logEvent(activity, "0901002_01");  //   登录点击
    }

    private void requestSmsCode(String phone) {
        // The previous SMS request is cancelled first, so the field only ever holds the newest
        // one.
        cancelSendSmsRequest();
        sendSmsRequest = new SmsCodeRequest(sendSmsCallback, phone, smsBizType);
        sendSmsRequest.send(activity);
        // Dialog id 2 marks the SMS loading dialog; sendSmsCallback hides it on every outcome.
        showLoading(true, -1, 2);     //   点击发送短信  向服务器请求发送短信  显示loading窗口
    }

    private void cancelSendSmsRequest() {
        if (sendSmsRequest != null) {
            sendSmsRequest.cancel();
            sendSmsRequest = null;             //   发送短信请求存在 cancel
        }
    }

    private void requestPhoneLogin(String phone, String randomCode) {
        cancelLoginRequest();
        // The phone and the typed SMS code are sent; the third argument is left empty in this
        // flow.
        loginRequest = new PhoneLoginRequest(loginCallback, phone, "", randomCode);
        loginRequest.send(activity);
        showLoading(true, -1, 0);      //   点击登录  跟服务器发送登录请求 显示loading窗口
    }

    private void cancelLoginRequest() {
        if (loginRequest != null) {
            loginRequest.cancel();
            loginRequest = null;           //   登录请求  存在 cancel
        }
    }

    private void requestWxLogin() {
        cancelWxLoginRequest();
        // wxCode must already be set by WxAuthReceiver before this runs.
        wxLoginRequest = new WxLoginRequest(wxLoginCallback, wxCode);
        wxLoginRequest.send(activity);
        // Dialog id 1 lets onCancel cancel this request while the dialog is up.
        showLoading(true, -1, 1);
    }

    /**
     * Error 1 is shown as a network failure and 2 as a timeout; any other value goes on to fetch
     * user info, and the loading dialog stays up until wxUserInfoCallback closes it.
     */
    private RequestCallback wxLoginCallback = new RequestCallback() {

        @Override
        public void onResponse(ResponseData result, int error) {
            if (error == 1) {
                String errorinfor = UVoiceApplication.getInstance().getString(R.string.network_exception_retry_later);
                showMessage(errorinfor);                        //   微信登录发送请求   网络异常   toast 提示
                SunflowerHelper.logFailEvent(activity, "0900005_09", "", "2", errorinfor);
            } else if (error == 2) {
                String errorinfor = UVoiceApplication.getInstance().getString(R.string.network_timeout);
                showMessage(errorinfor);                            //   微信登录发送请求  请求超时   toast 提示
                SunflowerHelper.logFailEvent(activity, "0900005_09", "", "2", errorinfor);
            } else {
                // The user-info request is built from the same wxCode, not from anything in this
                // response.
                fetchWxUserInfo();
            }
        }
    };

    //  请求微信用户信息
    private void fetchWxUserInfo() {
        // A previous user-info request is dropped first, so the field tracks only the latest.
        cancelWxUserInfoRequest();
        wxUserInfoRequest = new WxUserInfoRequest(wxCode);
        // Unlike the other requests, this one goes through ApiRequest and reports to a listener
        // with separate success, error and timeout methods.
        wxUserInfoRequest.send(activity, wxUserInfoCallback);
    }

    // 获取用户微信信息回调
    private ApiRequest.ApiRequestListener wxUserInfoCallback = new ApiRequest.ApiRequestListener() {

        @Override
        public void onResult(BaseResult result, ApiRequest request) {
            // Each terminal method hides the dialog opened by requestWxLogin and drops the
            // finished request.
            hideLoading();
            cancelWxUserInfoRequest();
            // The cast requires the request to yield a User_loginResult; its userInfo is read only
            // when requestSuccess is true.
            User_loginResult loginResult = (User_loginResult) result;
            if (result.requestSuccess()) {
                onLoginSuccess(loginResult.userInfo);
                HashMap<String, String> map = new HashMap<String, String>(5);
                map.put("login_re", String.valueOf(loginSource));
                SunflowerHelper.logEvent(activity, "0900005_08", map);
            } else {
                showMessage(result.getMessage());
                // Fail events pass "1" with the server status for a rejection, and "2" with an
                // empty status for network failure or timeout.
                SunflowerHelper.logFailEvent(activity, "0900005_09", result.status, "1", result.getMessage());
            }
        }

        @Override
        public void onError(ApiRequest request) {
            hideLoading();
            cancelWxUserInfoRequest();
            String errorinfor = UVoiceApplication.getInstance().getString(R.string.network_exception_retry_later);
            showMessage(errorinfor);
            SunflowerHelper.logFailEvent(activity, "0900005_09", "", "2", errorinfor);
        }

        @Override
        public void onProgress(int total, int current, ApiRequest request) {

        }

        @Override
        public void onStatusChanged(int state, long time, ApiRequest request) {

        }

        @Override
        public void onTimeout(BaseResult result, ApiRequest request) {
            hideLoading();
            cancelWxUserInfoRequest();
            String errorinfor = UVoiceApplication.getInstance().getString(R.string.network_timeout);
            showMessage(errorinfor);
            SunflowerHelper.logFailEvent(activity, "0900005_09", "", "2", errorinfor);
        }

    };

    //   取消微信用户信息请求
    private void cancelWxUserInfoRequest() {
        if (wxUserInfoRequest != null) {
            wxUserInfoRequest.cancel();
            wxUserInfoRequest = null;
        }
    }

    // 取消微信登录请求
    private void cancelWxLoginRequest() {
        if (wxLoginRequest != null) {
            wxLoginRequest.cancel();
            wxLoginRequest = null;
        }
    }

    private void hwLogin() {
        // The handler gets a result code; only 0 with a non-null identity leads to the app's own
        // login, any other case shows the code in a toast.
        HMSAgent.Hwid.signIn(true, new SignInHandler() {
            @Override
            public void onResult(int rst, Object data) {
                // data is cast before the code is checked; handleHwSignIn then handles a null
                // identity.
                handleHwSignIn(rst, (SignInHuaweiId) data);
            }

            public void handleHwSignIn(int rst, SignInHuaweiId result) {
                if (0 == rst && result != null) {
                    // Union id, open id, display name and photo URL of the signed-in account go to
                    // the server; the reply counts as success only when it carries userInfo.
                    ThirdPartyLoginRequest request = new ThirdPartyLoginRequest(result.getUnionId(), result.getOpenId(), result.getDisplayName(), result.getPhotoUrl(), new RequestCallback() {
                        @Override
                        public void onResponse(ResponseData result, int error) {
                            hideLoading();
                            ThirdPartyLoginRequest.ThirdPartyLoginResult loginResult = (ThirdPartyLoginRequest.ThirdPartyLoginResult) result;
                            if (loginResult.userInfo != null) {
                                onLoginSuccess(loginResult.userInfo);
                            } else {
                                showMessage(loginResult.getMessage());
                            }
                        }
                    });
                    request.send(activity);
                    // Loading uses dialog id 1, the same id as WeChat login.
                    showLoading(true, -1, 1);
                } else {
                    Toast.makeText(getContext(), "华为登陆失败：" + rst, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    protected String getSmsCodeInput() {
        // Trimmed, so a code made only of spaces counts as empty and shows the invalid-code
        // message.
        String smsCode = smsCodeEdit.getText().toString().trim();  //  获得短信验证码
        if (StringUtils.isEmpty(smsCode)) {
            showMessage(R.string.please_input_correct_randomcode);
            return null;
        }
        return smsCode;
    }

    private String getPhoneInput() {
        String phone = phoneEdit.getText().toString().trim();   //   获得用户输入手机号
        // Only the length is checked: any 11 characters after trimming pass, digits or not, while
        // 10 or 12 show the invalid-number toast.
        if (phone == null || phone.length() != 11) {
            showMessage(R.string.please_input_correct_phonenum);
            return null;
        }
        return phone;
    }

    /**
     * The user is stored before the sync services start and before the activity finishes with
     * RESULT_OK, so the caller sees the login as done.
     */
    private void onLoginSuccess(UserInfo userinfo) {
        UserManager.getInstance().saveUserInfo(activity, userinfo);


        bindUserStatistics(userinfo);        //  绑定一个用户

        UVoiceService.syncUserInfo(activity);
        UVoiceService.syncUserAccount(activity);
        UVoiceService.syncUserWorks(activity);
        UVoiceService.syncUserMessages(activity);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        try {
            // Push binding comes last; an exception from it is only printed, so the login already
            // saved is kept.
            XGPushManager.bindAccount(getActivity(), userinfo.id);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Copies id, phone, user type and nickname into the analytics user entity, binds it in the
     * Login state, then flushes the collector.
     */
    private void bindUserStatistics(UserInfo userinfo) {

        com.iflytek.sunflower.entity.UserEntity user = new com.iflytek.sunflower.entity.UserEntity();
        user.setuId(userinfo.id);
        user.setUNumber(userinfo.phone);
        user.setUtype(String.valueOf(userinfo.u_type));
        user.setuName(userinfo.nickname);
        FlowerCollector.bindUser(activity.getApplicationContext(), FlowerCollector.UserState.Login, user);
        FlowerCollector.flush(activity.getApplicationContext());
    }

    //--------------------------------------------------------------------------
    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The login button is enabled only when both fields are non-empty; their content is
            // checked only on click.
            clearPhoneButton.setVisibility(phoneEdit.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
            if (!phoneEdit.getText().toString().isEmpty() && !smsCodeEdit.getText().toString().isEmpty()) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    //-----------------------------------------------------------异步请求------------------------------------------------------------------
    private RequestCallback sendSmsCallback = new RequestCallback() {

        // Only a successful send starts the 60-second countdown; a server rejection calls
        // stopCountdown, which re-enables the button and labels it for a retry.
        @Override
        public void onResponse(ResponseData result, int error) {
            hideLoading();
            if (error == 1) {
                showMessage(R.string.network_exception_retry_later);
            } else if (error == 2) {
                showMessage(R.string.network_timeout);
            } else {
                BaseResult sdkResult = (BaseResult) result;

                if (sdkResult.requestSuccess()) {
                    showMessage(R.string.sendsmscode_success);
                    startCountdown();
                } else {
                    showMessage(sdkResult.getMessage());
                    stopCountdown();
                }
            }
        }
    };

    private RequestCallback loginCallback = new RequestCallback() {

        @Override
        public void onResponse(ResponseData result, int error) {
            hideLoading();
            if (error == 1) {
                String errorinfor = UVoiceApplication.getInstance().getString(R.string.network_exception_retry_later);
                showMessage(errorinfor);                        //   登录发送请求   网络异常   toast 提示
                SunflowerHelper.logFailEvent(activity, "0900005_09", "", "2", errorinfor);
            } else if (error == 2) {
                String errorinfor = UVoiceApplication.getInstance().getString(R.string.network_timeout);
                showMessage(errorinfor);                            //   登录发送请求  请求超时   toast 提示
                SunflowerHelper.logFailEvent(activity, "0900005_09", "", "2", errorinfor);
            } else {
                User_loginResult loginResult = (User_loginResult) result;
                if (loginResult.requestSuccess()) {
                    HashMap<String, String> map = new HashMap<String, String>(5);
                    map.put("login_re", String.valueOf(loginSource));
                    SunflowerHelper.logEvent(activity, "0900005_08", map);
                    onLoginSuccess(loginResult.userInfo);
                } else {
                    showMessage(loginResult.getMessage());
                    SunflowerHelper.logFailEvent(activity, "0900005_09", loginResult.status, "1", loginResult.getMessage());
                }
            }
        }

    };
    /**
     * Current phone login request; requestPhoneLogin cancels and replaces it, and onCancel with
     * dialog id 0 and onDestroy cancel it.
     */
    private PhoneLoginRequest loginRequest;
    // -------------------------------------------------------倒计时-------------------------------------------------------------------
    private void startCountdown() {
        // Clears any old code so the user types the new one; the button stays unclickable until
        // the countdown ends.
        smsCodeEdit.setText("");
        sendSmsButton.setClickable(false);
        countdownSeconds = 60;
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                tickCountdown();
            }
        };
        // The first tick runs at once, then one every 1000 ms on the timer's own thread.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Used both when the countdown reaches 0 and when a send is rejected; cancelling the timer
     * also ends its thread.
     */
    private void stopCountdown() {
        sendSmsButton.setText("重新获取");
        sendSmsButton.setClickable(true);
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    private void tickCountdown() {
        // Timer ticks come from a background thread, so the view update is posted to mainHandler.
        // Trace: the first tick shows "60s" and leaves 59, the 60th shows "1s" and leaves 0, and
        // the 61st, about 60 s after the start, sees 0 and calls stopCountdown.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (countdownSeconds > 0) {
                    sendSmsButton.setText(String.format("%ss", String.valueOf(countdownSeconds)));
                    countdownSeconds--;
                } else if (countdownSeconds == 0) {
                    stopCountdown();
                }
            }
        });

    }

    // ---------------------------微信相关---------------------------------------

    //   发送微信请求   判断手机上是否安装微信  登录微信  然后微信回调请求  在登录请求
    private void sendWxAuthRequest() {
        // The app id comes from a string resource and is registered with the WeChat SDK before any
        // check or request.
        String wxAppId = activity.getResources().getString(R.string.share_WEIXIN_APP_ID);//申请的微信key
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wxAppId, true);
        api.registerApp(wxAppId);
        // 判断微信是否安装
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(activity, activity.getString(R.string.share_weixin_uninstall));
            return;
        } else {
            int wxSdkVersion = api.getWXAppSupportAPI();
            // Below this SDK support level the installed WeChat is refused with a version message.
            if (wxSdkVersion < 570425345) {
                ToastUtil.show(activity, activity.getString(R.string.share_weixin_version_limit));
                return;
            }
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        api.sendReq(req);                           // 发送微信登录请求
        // The result comes back later as a wx_authorize broadcast carrying wx_code, which this
        // receiver picks up.
        wxReceiver = new WxAuthReceiver();
        IntentFilter filter = new IntentFilter("wx_authorize");     //注册一个广播接收器接收微信登录回调  (wxcallback code)
        // Context.RECEIVER_NOT_EXPORTED exists from API 33. With it, only broadcasts from this app
        // reach the receiver. Older versions ask the sender for this app's signature permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(wxReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(wxReceiver, filter, activity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    // 用来接收微信登录回调数据 调用 requestWxLogin() 请求数据
    private class WxAuthReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                wxCode = intent.getStringExtra("wx_code");
                // An empty or missing wx_code sends no request.
                if (StringUtils.isNotEmpty(wxCode)) {
                    requestWxLogin();
                }
            }
        }
    }
    @Override
    public void onDialogClick(ActionDialog dialog, int btIndex) {

    }

    // ------------------------打开url------------------------------------------
    private void openUserProtocol() {
        // The cached config's agreement_url wins when it is non-empty; otherwise the protocol_url
        // resource is used, and either goes through UrlUtil.buildUrl before CommonH5Activity opens
        // it.
        AppBaseConfigResult configResult = ResultCache.getAppBaseConfig();
        String url = activity.getString(R.string.protocol_url);

        if (configResult != null && StringUtils.isNotEmpty(configResult.agreement_url)) {
            url = configResult.agreement_url;
        }

        Intent intent = new Intent(activity, CommonH5Activity.class);
        intent.putExtra("link_url", UrlUtil.buildUrl(url, activity));
        intent.putExtra("title", activity.getString(R.string.user_protocol));
        activity.startActivityWithAnim(intent);
    }

    /**
     * Cancels every request field, stops the countdown timer, unregisters the WeChat receiver and
     * closes the analytics event begun in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelSendSmsRequest();
        cancelLoginRequest();
        cancelWxLoginRequest();
        cancelWxUserInfoRequest();
        // Cancelling the timer also stops the task scheduled on it.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (wxReceiver != null) {
            // activity must be the same context that registered the receiver in sendWxAuthRequest.
            activity.unregisterReceiver(wxReceiver);
        }
        SunflowerHelper.logEventEnd(activity, "0900000_07", "0900000_06");
    }
}
