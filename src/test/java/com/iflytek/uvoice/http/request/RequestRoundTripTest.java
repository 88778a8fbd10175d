/*
 * Sends requests to an ApiServer started by TestEnv and checks what reaches a RequestCallback. The
 * callback stores the last ResponseData and error code in fields. awaitAnswer polls until the code
 * leaves its -1 starting value, so each test sends one request and waits before it asserts. The
 * tests cover three cases: a parsed success, a failure status from the server that still arrives
 * with error code 0, and an unreachable server, which gives code 1 and an unsuccessful result of
 * the request's own type.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.apiserver.ApiServer;
import com.iflytek.domain.config.AppConfig;
import com.iflytek.domain.result.BaseResult;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.network.base.ResponseData;
import com.iflytek.uvoice.TestEnv;
import com.iflytek.uvoice.http.request.user.SmsCodeRequest;
import com.iflytek.uvoice.http.result.Banners_qryResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestRoundTripTest {
    private ApiServer server;
    private ResponseData response;
    /**
     * -1 means no answer has arrived yet. The tests expect onResponse to replace it with 0 or 1,
     * which is what ends awaitAnswer.
     */
    private int code = -1;
    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void onResponse(ResponseData r, int errorCode) {
            response = r;
            code = errorCode;
        }
    };

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        // A fresh server is started for each test, and tearDown stops it.
        server = TestEnv.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void awaitAnswer() throws Exception {
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return code != -1;
            }
        });
    }

    @Test
    public void bannersOfAPositionComeBackParsed() throws Exception {
        new BannersQryRequest("APP首页专题", callback).send(RuntimeEnvironment.getApplication());
        awaitAnswer();
        Banners_qryResult result = (Banners_qryResult) response;
        assertEquals(0, code);
        assertTrue(result.requestSuccess());
        assertEquals(3, result.banners.size());
        assertEquals("c1", result.banners.get(0).banner_id);
        // The banner image links start with this server's base URL.
        assertTrue(result.banners.get(0).image.startsWith(server.baseUrl()));
    }

    @Test
    public void wrongInputAnswersAFailingStatusWithItsMessage() throws Exception {
        new SmsCodeRequest(callback, "12345", "1").send(RuntimeEnvironment.getApplication());
        awaitAnswer();
        BaseResult result = (BaseResult) response;
        // Code 0 only means the exchange completed. The failure is carried by the result's status,
        // which is not "0000", and by its message.
        assertEquals(0, code);
        assertFalse(result.requestSuccess());
        assertNotEquals("0000", result.status);
        assertEquals("手机号格式不正确", result.getMessage());
    }

    @Test
    public void unreachableServerGivesCodeOneAndAnEmptyResult() throws Exception {
        // Starting a server and stopping it at once gives a base URL that nothing listens on.
        // Pointing AppConfig.baseUrl there makes the request fail at connection time.
        ApiServer gone = ApiServer.start();
        gone.stop();
        AppConfig.baseUrl = gone.baseUrl();
        new BannersQryRequest("APP首页", callback).send(RuntimeEnvironment.getApplication());
        awaitAnswer();
        assertEquals(1, code);
        // Even on failure, the callback gets an instance of the request's result type rather than
        // null.
        assertTrue(response instanceof Banners_qryResult);
        assertFalse(((BaseResult) response).requestSuccess());
    }
}
