/*
 * Robolectric tests for login, registration, password change, account editing and unregistering,
 * run against the local ApiServer; its lastSmsCode lets a test read back the SMS code it
 * requested. Small helpers type text and click views. Other helpers poll through TestEnv.waitFor
 * until an expected toast appears or a screen finishes, because the requests answer
 * asynchronously. Each LoginActivity built through login() is kept so tearDown can destroy it.
 * Some tests point AppConfig.baseUrl at a closed or silent port to cause network failures.
 */
package com.iflytek.uvoice.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.iflytek.apiserver.ApiServer;
import com.iflytek.domain.bean.UserInfo;
import com.iflytek.domain.config.AppConfig;
import com.iflytek.domain.manager.UserManager;
import com.iflytek.uvoice.TestEnv;
import com.iflytek.uvoice.res.CommonH5Activity;
import com.sdgdfh.dfgj.R;
import com.sdgdfh.dfgj.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	private static final String PHONE = "13800001111";
	private ApiServer server;
	/**
	 * Only screens built through login() are collected here. Other activities built in a test are
	 * not destroyed by tearDown.
	 */
	private final List<ActivityController<LoginActivity>> logins = new ArrayList<ActivityController<LoginActivity>>();

	@Before
	public void setUp() throws Exception {
		TestEnv.setUp();
		server = TestEnv.startServer();
		UserManager.getInstance().init(RuntimeEnvironment.getApplication());
		// Clears any HMSAgent account that an earlier test set, so the HMSAgent sign-in fails
		// until a test sets an account.
		HMSAgent.Hwid.setSignInAccount(null);
	}

	@After
	public void tearDown() {
		// a destroyed login screen stops its SMS countdown thread, which would reach later tests
		for (ActivityController<LoginActivity> screen : logins) {
			screen.pause().stop().destroy();
		}
		server.stop();
	}

	private ActivityController<LoginActivity> login() {
		ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
		logins.add(screen);
		return screen;
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * The toast only appears after the response arrives, so this polls for it instead of reading
	 * it once.
	 */
	private static void toastAfter(final String expected) throws Exception {
		TestEnv.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return expected.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private static void finished(final Activity a) throws Exception {
		TestEnv.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
	}

	/**
	 * The toast history is reset first, so an earlier toast with the same text cannot satisfy the
	 * wait.
	 */
	private static void tapFor(Activity a, int id, String toast) throws Exception {
		ShadowToast.reset();
		tap(a, id);
		toastAfter(toast);
	}

	/**
	 * Waits for the success toast before reading the code, so the server has already recorded the
	 * code for this phone.
	 */
	private String askCode(Activity a, String phone) throws Exception {
		type(a, R.id.caller_edit, phone);
		tapFor(a, R.id.sendsmscode, a.getString(R.string.sendsmscode_success));
		return server.lastSmsCode(phone);
	}

	private Activity fill(Class<? extends Activity> screen, String phone, String password) throws Exception {
		Activity a = Robolectric.buildActivity(screen).setup().get();
		type(a, R.id.smscode_edit, askCode(a, phone));
		// Once a code has been sent, the send button must stay disabled while its countdown runs.
		assertFalse(a.findViewById(R.id.sendsmscode).isEnabled());
		type(a, R.id.password_edit, password);
		return a;
	}

	/**
	 * The protocol box is checked before submitting. Without it the submit is refused with
	 * "请勾选协议", as formChecksAndServerFailures shows.
	 */
	private Activity register(String phone) throws Exception {
		Activity a = fill(RegisterActivity.class, phone, "secret1");
		((CheckBox) a.findViewById(R.id.protocol_checkbox)).setChecked(true);
		tap(a, R.id.submit);
		finished(a);
		return a;
	}

	@Test
	public void loginWithSmsCode() throws Exception {
		Activity a = login().get();
		String code = askCode(a, PHONE);
		assertFalse(a.findViewById(R.id.sendsmscode).isClickable());
		type(a, R.id.smscode_edit, code);
		tap(a, R.id.loginbtn);
		finished(a);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(PHONE, UserManager.getInstance().getPhone());
	}

	@Test
	public void weChatAndHuaweiLogin() throws Exception {
		// The com.tencent.mm package is installed with the version code as given, so the screen
		// can start the WeChat request.
		TestEnv.install("com.tencent.mm", 570425345);
		Activity a = login().get();
		tap(a, R.id.ll_wxlogin);
		Intent req = shadowOf(a).getNextStartedActivity();
		assertEquals("snsapi_userinfo", req.getStringExtra("scope"));
		// Creating WXEntryActivity with the auth extras delivers a code to the waiting login
		// screen. The screen is then expected to finish with a user whose nickname begins with
		// "微信用户".
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("command", "auth")
				.putExtra("code", "wx-code-1").putExtra("err_code", 0)).create();
		finished(a);
		assertTrue(UserManager.getInstance().getNickname().startsWith("微信用户"));

		// The test expects this channel value to make the HMSAgent login row visible.
		AppConfig.channel = "10010036";
		HMSAgent.init(RuntimeEnvironment.getApplication());
		a = login().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_hwlogin).getVisibility());
		// No sign-in account is set yet, so the first tap fails with a toast that contains
		// SIGN_IN_FAILED. Once an account is set, the second tap logs in.
		tapFor(a, R.id.ll_hwlogin, "华为登陆失败：" + HMSAgent.SIGN_IN_FAILED);
		HMSAgent.Hwid.setSignInAccount(new SignInHuaweiId("union-9", "open-9", "华为用户", null));
		tap(a, R.id.ll_hwlogin);
		finished(a);
		assertEquals("华为用户", UserManager.getInstance().getNickname());
	}

	@Test
	public void weChatCodeOnlyFromThisAppBeforeApi33() throws Exception {
		TestEnv.install("com.tencent.mm", 570425345);
		Activity a = login().get();
		// SDK_INT reports API level S_V2 only for this tap, so the screen registers for the code
		// under pre-33 rules. The finally block then sets VANILLA_ICE_CREAM back.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
		try {
			tap(a, R.id.ll_wxlogin);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
		}
		TestEnv.install("com.example.other", 1);
		// A broadcast with a code sent from another package's context is expected to be ignored,
		// so no dialog appears. The code delivered through WXEntryActivity afterwards still
		// finishes the screen.
		RuntimeEnvironment.getApplication().createPackageContext("com.example.other", 0)
				.sendBroadcast(new Intent("wx_authorize").putExtra("wx_code", "other-code"));
		TestEnv.run(100);
		assertNull(ShadowDialog.getLatestDialog());
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("command", "auth")
				.putExtra("code", "wx-code-2").putExtra("err_code", 0)).create();
		finished(a);
	}

	@Test
	public void recreatedLoginScreenStillLogsIn() throws Exception {
		// recreate() destroys the screen and builds it again, and the new instance must still send
		// and log in.
		Activity a = login().recreate().get();
		type(a, R.id.smscode_edit, askCode(a, PHONE));
		tap(a, R.id.loginbtn);
		finished(a);
	}

	@Test
	public void registerWithCodeAndPassword() throws Exception {
		Activity a = register(PHONE);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("login_success", false));
		assertTrue(UserManager.getInstance().hasPassword());
	}

	@Test
	public void passwordChangeReportedOnAccountScreen() throws Exception {
		register(PHONE);
		Activity account = Robolectric.buildActivity(UserAccountEditActivity.class).setup().get();
		tap(account, R.id.modify_password);
		// The intent the account screen started for a result is used to build
		// ModifyPasswordActivity, which is then expected to hide the protocol box.
		Intent open = shadowOf(account).getNextStartedActivityForResult().intent;
		Activity a = Robolectric.buildActivity(ModifyPasswordActivity.class, open).setup().get();
		assertEquals(View.GONE, a.findViewById(R.id.protocol_checkbox).getVisibility());
		type(a, R.id.smscode_edit, askCode(a, PHONE));
		type(a, R.id.password_edit, "newpass2");
		tap(a, R.id.submit);
		finished(a);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// Hands RESULT_OK back to the account screen, which must then show the
		// modifypassword_success toast.
		shadowOf(account).receiveResult(open, Activity.RESULT_OK, null);
		toastAfter(account.getString(R.string.modifypassword_success));
	}

	@Test
	public void accountScreenAndLogout() throws Exception {
		// This user has only an id and a nickname, and the account screen is expected to hide
		// modify_password.
		UserInfo user = new UserInfo();
		user.id = "7";
		user.nickname = "小明";
		UserManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), user);
		Activity a = Robolectric.buildActivity(UserAccountEditActivity.class).setup().get();
		assertEquals("小明", ((TextView) a.findViewById(R.id.caller)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.modify_password).getVisibility());
		tap(a, R.id.unregister);
		assertEquals(UserUnregisterActivity.class.getName(),
				shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
		tap(a, R.id.logout);
		// The logout runs only after the dialog's positive button is clicked. 100 ms later the
		// screen must be finishing and no user logged in.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestEnv.run(100);
		assertTrue(a.isFinishing());
		assertFalse(UserManager.getInstance().isLogin());
	}

	@Test
	public void unregisterLogsOutAndFinishes() throws Exception {
		register(PHONE);
		String id = UserManager.getInstance().getUserId();
		Activity a = Robolectric.buildActivity(UserUnregisterActivity.class).setup().get();
		tap(a, R.id.unregister_protocol);
		assertEquals(CommonH5Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		tap(a, R.id.unregister_confirm);
		finished(a);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertFalse(UserManager.getInstance().isLogin());
		// the account is gone: a second unregister is refused with the server's message
		UserManager.getInstance().userInfo.id = id;
		a = Robolectric.buildActivity(UserUnregisterActivity.class).setup().get();
		tapFor(a, R.id.unregister_confirm, "用户不存在");
		assertFalse(a.isFinishing());
	}

	@Test
	public void formChecksAndServerFailures() throws Exception {
		Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// A 7-digit number is refused locally with a toast, before any request is sent.
		type(a, R.id.caller_edit, "1380000");
		tap(a, R.id.sendsmscode);
		assertEquals(a.getString(R.string.please_input_correct_phonenum), ShadowToast.getTextOfLatestToast());
		// This number passes the local check, but the server refuses it. The send button must then
		// be enabled again with the resend text.
		type(a, R.id.caller_edit, "23800001111");
		tapFor(a, R.id.sendsmscode, "手机号格式不正确");
		TextView send = (TextView) a.findViewById(R.id.sendsmscode);
		assertTrue(send.isEnabled());
		assertEquals(a.getString(R.string.resend_smscode), send.getText().toString());
		type(a, R.id.caller_edit, PHONE);
		type(a, R.id.password_edit, "secret1");
		tap(a, R.id.submit);
		// The checks run in a fixed order: the code is checked before the protocol box, and both
		// are checked before any request.
		assertEquals(a.getString(R.string.please_input_correct_randomcode), ShadowToast.getTextOfLatestToast());
		type(a, R.id.smscode_edit, "000000");
		tap(a, R.id.submit);
		assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast());
		((CheckBox) a.findViewById(R.id.protocol_checkbox)).setChecked(true);
		tapFor(a, R.id.submit, "验证码错误");
		assertFalse(a.isFinishing());

		// Nothing listens on port 1, so the request fails and the network_exception_retry_later
		// toast appears.
		AppConfig.baseUrl = "http://127.0.0.1:1/";
		tapFor(a, R.id.submit, a.getString(R.string.network_exception_retry_later));
	}

	@Test
	public void loginChecksAndCancel() throws Exception {
		Activity a = login().get();
		// A 10-digit phone is refused locally.
		type(a, R.id.caller_edit, "1380000111");
		type(a, R.id.smscode_edit, "123456");
		tap(a, R.id.loginbtn);
		assertEquals(a.getString(R.string.please_input_correct_phonenum), ShadowToast.getTextOfLatestToast());
		String code = askCode(a, PHONE);
		// A blank code of only spaces counts as missing.
		type(a, R.id.smscode_edit, "  ");
		tap(a, R.id.loginbtn);
		assertEquals(a.getString(R.string.please_input_correct_randomcode), ShadowToast.getTextOfLatestToast());
		// a server that never answers until closed: the cancel comes first
		ServerSocket silent = new ServerSocket(0);
		AppConfig.baseUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
		type(a, R.id.smscode_edit, code);
		tap(a, R.id.loginbtn);
		// The toast history is reset before the cancel, so any toast that follows could only come
		// from the cancelled request.
		ShadowToast.reset();
		ShadowDialog.getLatestDialog().cancel();
		TestEnv.run(100);
		// The socket closes only after the cancel, so the request fails afterwards. It must then
		// show no toast, leave the screen open and set no user id.
		silent.close();
		TestEnv.run(1000);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertNull(UserManager.getInstance().getUserId());
	}
}
