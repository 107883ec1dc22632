/*
 * Runs NetClient against a local BackendServer whose URL is passed in through the
 * BackendRouteInterceptor system property, then reads the server's request journal to see what was
 * sent. The tests cover common params and headers, parsing into the callback's type, the callback
 * thread, cancel, error mapping, a param-provider rule, the User-Agent, the long-link path, the
 * request environment, and toggles that make JSON parsing lenient. After each test the property
 * and TestParamProvider are restored and the client is initialised again, because some tests
 * change them.
 */
package com.didi.sdk.foundation.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.api.ToggleService;
import com.didi.sdk.foundation.net.apollo.NetApolloToggles;
import com.didi.sdk.foundation.net.biz.CommonRequestCallback;
import com.didi.sdk.foundation.net.core.BackendRouteInterceptor;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didiglobal.rabbit.AppContext;
import com.didiglobal.rabbit.interceptor.TransInterceptor;
import com.didiglobal.rabbit.transport.ClientConfig;
import com.didiglobal.rabbit.transport.Policy;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.msgbox.remote.MessageReadRequester;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.Request;
import okhttp3.Response;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NetClientTest {
    static BackendServer server;

    @BeforeClass public static void startBackend() {
        // Port 0 lets the server pick a free port, and its URL is then read back for the routing
        // property.
        server = BackendServer.start(0);
        System.setProperty(BackendRouteInterceptor.SETTING, server.url());
    }

    @After public void restore() {
        System.setProperty(BackendRouteInterceptor.SETTING, server.url());
        TestParamProvider.removePhone = false;
        // Calling init again makes the client read the restored setting, which matters after a
        // test has cleared the property.
        NetClient.getInstance().init();
    }

    /** Reply of dReadMessage as a whole-body type. */
    public static class ReadReply extends BaseNetResponse {
        public Map<String, Object> data;
    }

    /** dReadMessage's reply with "read" (a boolean) taken as an int. */
    public static class ReadAsInt extends BaseNetResponse {
        public Data data;
        /**
         * The reply's read is a boolean. With the lenient JSON toggle on, it cannot become an int,
         * so this default of 7 stays in place and the parse does not fail.
         */
        public static class Data { public int read = 7; public String msg_id; }  // 7: the field default
    }

    /**
     * Records the outcome and whether it ran on the main thread. onSuccess stores the string
     * "null" for a null response, so that await still sees it arrive. Tests create it as an
     * anonymous subclass, which keeps T in the generic superclass where it can be read at run
     * time.
     */
    static class Result<T> implements NetCallback<T> {
        final AtomicReference<Object> value = new AtomicReference<>();
        volatile boolean onMain;
        public void onSuccess(String tag, T response) { onMain = Looper.myLooper() == Looper.getMainLooper(); value.set(response == null ? "null" : response); }
        public void onFailure(String tag, BaseNetResponse response) { onMain = Looper.myLooper() == Looper.getMainLooper(); value.set(response); }
        Object await() { NetClientTest.await(() -> value.get() != null); return value.get(); }
    }

    /**
     * Unlike MapTestSupport.await, this runs only main-looper tasks that are already due, without
     * moving the clock, and gives up after 5 s.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /**
     * Builds a dReadMessage request for the given id. The default method and common params apply
     * unless a test changes them.
     */
    static NetRequest.Builder read(String id) {
        return new NetRequest.Builder().path("dReadMessage/index").param("msg_id", id);
    }

    @Test public void markReadReachesTheBackendWithCommonParamsAndHeaders() {
        AtomicReference<BaseNetResponse> reply = new AtomicReference<>();
        new MessageReadRequester() {
            @Override public void onReadResponse(String tag, BaseNetResponse r) { reply.set(r); }
        }.markRead("m1");
        await(() -> reply.get() != null);
        assertEquals(0, reply.get().errno);
        assertTrue(server.readMessages.contains("m1"));
        BackendServer.Entry e = server.last("dReadMessage/index");
        assertEquals("POST", e.method);
        assertEquals("api.saas-host.example", e.host);
        // The journal shows POST as the default method, and the path joined onto the base path of
        // the request environment.
        assertEquals("/biz-api/v1/driver/dReadMessage/index", e.path);
        assertEquals("m1", e.param("msg_id"));
        // These are the common params the client adds to each request by default.
        for (String p : new String[]{"token", "phone", "app_id", "biz_type", "version", "device_id", "lat", "lng", "city_id"}) {
            assertTrue(p, e.has(p));
        }
        assertEquals("1.0", e.param("version")); // the manifest's versionName
        // The request id header is 32 lowercase hex characters.
        assertTrue(e.header("didi-header-rid").matches("[0-9a-f]{32}"));
        assertNotNull(e.header("CityId"));
        assertNotNull(e.header("User-Agent"));
    }

    @Test public void repliesParseIntoTheCallbackType() {
        Result<ReadReply> whole = new Result<ReadReply>() { };
        Result<String> raw = new Result<String>() { };
        Result<Map<String, Object>> data = new Result<Map<String, Object>>() { };
        // The same reply is parsed three ways: into the whole-body type, into the raw string, and
        // into the data object as a map.
        NetClient.getInstance().send(read("m2").build(), whole);
        NetClient.getInstance().send(read("m2").build(), raw);
        NetClient.getInstance().send(read("m2").build(), data);
        assertEquals("m2", ((ReadReply) whole.await()).data.get("msg_id"));
        assertTrue(((String) raw.await()).startsWith("{\"errno\":0"));
        assertEquals(true, ((Map<?, ?>) data.await()).get("read"));
        assertTrue(data.onMain);
    }

    @Test public void workerCallbackGetQueryAndNoCommonParams() {
        Result<BaseNetResponse> r = new Result<BaseNetResponse>() { };
        // With GET the params travel in the query, needCommonParams(false) leaves token and the
        // other common params out, and WORKER keeps the callback off the main thread.
        NetClient.getInstance().send(read("m3").method(NetRequestType.GET).needCommonParams(false)
                .callbackThread(ThreadType.WORKER).build(), r);
        assertEquals(0, ((BaseNetResponse) r.await()).errno);
        assertFalse(r.onMain);
        BackendServer.Entry e = server.last("dReadMessage/index");
        assertEquals("GET", e.method);
        assertEquals("m3", e.query.get("msg_id"));
        assertFalse(e.has("token"));
    }

    @Test public void cancelledCallGetsNoCallback() throws Exception {
        Result<BaseNetResponse> r = new Result<BaseNetResponse>() { };
        NetClient.getInstance().cancel(NetClient.getInstance().send(read("m4").build(), r));
        // Waits and then drains the main looper, so that a late callback would have been delivered
        // before the test checks that none came.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(r.value.get());
    }

    @Test public void errnoExpiredTicketAndMissingBackendFail() {
        Result<BaseNetResponse> bad = new Result<BaseNetResponse>() { };
        // An empty msg_id gets the backend's bad-request errno, which is handed to onFailure
        // unchanged.
        NetClient.getInstance().send(read("").build(), bad);
        assertEquals(BackendServer.ERRNO_BAD_REQUEST, ((BaseNetResponse) bad.await()).errno);

        Result<BaseNetResponse> expired = new Result<BaseNetResponse>() { };
        // A token the backend never issued gets the ticket-expired errno, and the client also
        // shows a toast with the expired-ticket text.
        NetClient.getInstance().send(read("m5").param("token", "never-issued").build(), expired);
        assertEquals(CommonRequestCallback.TICKET_EXPIRED_ERRNO, ((BaseNetResponse) expired.await()).errno);
        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.driver_sdk_ticket_expired), ShadowToast.getTextOfLatestToast());

        // Clearing the routing property and initialising again leaves no backend to reach. That
        // failure maps to the network errno and the local network message.
        System.clearProperty(BackendRouteInterceptor.SETTING);
        NetClient.getInstance().init();
        Result<BaseNetResponse> offline = new Result<BaseNetResponse>() { };
        NetClient.getInstance().send(read("m6").build(), offline);
        BaseNetResponse failure = (BaseNetResponse) offline.await();
        assertEquals(CommonRequestCallback.ERRNO_NETWORK, failure.errno);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.driver_sdk_local_err_network), failure.errmsg);
    }

    @Test public void providerRuleRemovesPhone() {
        // The provider rule is static, and restore() turns it off again after the test.
        TestParamProvider.removePhone = true;
        Result<BaseNetResponse> r = new Result<BaseNetResponse>() { };
        NetClient.getInstance().send(read("m7").build(), r);
        r.await();
        BackendServer.Entry e = server.last("dReadMessage/index");
        assertFalse(e.has("phone"));
        assertTrue(e.has("token"));
    }

    @Test public void customUserAgentIsKept() throws Exception {
        // Calling setUserAgent on a new builder, without building it, is enough for later requests
        // through the client to carry driver-ua.
        new ClientConfig.Builder().setUserAgent("driver-ua");
        Request.Builder get = new Request.Builder().url(RequestEnvService.getInstance().getBaseUrl() + "dReadMessage/index?msg_id=m8");
        try (Response r = NetClient.getInstance().getHttpClient().newCall(get.build()).execute()) {
            assertEquals("driver-ua", server.last("dReadMessage/index").header("User-Agent"));
        }
        // A User-Agent set on the request itself wins over the default one.
        try (Response r = NetClient.getInstance().getHttpClient().newCall(get.header("User-Agent", "mine").build()).execute()) {
            assertEquals("mine", server.last("dReadMessage/index").header("User-Agent"));
        }
    }

    @Test public void longLinkWithoutChannelFailsWith888888() {
        long before = server.journal().stream().filter(e -> e.path.endsWith("dReadMessage/index")).count();
        // A policy enabled for the backend's host and a filter that accepts every request send the
        // call over the long link. With no channel there, the reply carries NULL_RESPONSE_CODE and
        // the backend never sees the request.
        AppContext.instance.setConfig(new ClientConfig.Builder().setFilter(request -> true).setPolicy(new Policy() {
            public boolean isEnabled() { return true; }
            public boolean isStrict() { return false; }
            public List<String> getAllowedHosts() { return Collections.singletonList("saas-host.example"); }
        }).build());
        Result<BaseNetResponse> r = new Result<BaseNetResponse>() { };
        NetClient.getInstance().send(read("m9").build(), r);
        assertEquals(TransInterceptor.NULL_RESPONSE_CODE, ((BaseNetResponse) r.await()).errno);
        assertEquals(before, server.journal().stream().filter(e -> e.path.endsWith("dReadMessage/index")).count());
    }

    @Test public void requestEnvReadsTheNetworkConfig() {
        assertEquals("https://api.saas-host.example/biz-api/v1/driver/", RequestEnvService.getInstance().getBaseUrl());
        assertEquals("api.saas-host.example", RequestEnvService.getInstance().getDefaultHost());
    }

    @Test public void refreshFetchesTogglesThatDriveLenientJson() {
        server.setToggle(NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER, true, Collections.singletonMap("int", 1));
        Apollo.refresh();
        // Apollo.refresh fetches the toggles from the backend asynchronously, so the test waits
        // until the toggle reads as allowed.
        await(() -> ToggleService.getInstance().getToggle(NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER).allow());
        BackendServer.Entry fetch = server.last("/");
        assertEquals("as.toggle-service.example", fetch.host);
        // The toggle fetch carries the driver's model, car level, registered city and app id in
        // its query.
        assertTrue(fetch.query.keySet().containsAll(java.util.Arrays.asList("model", "car_level", "registered_city", "app_id")));
        Result<ReadAsInt> r = new Result<ReadAsInt>() { };
        NetClient.getInstance().send(read("m10").build(), r);
        ReadAsInt reply = (ReadAsInt) r.await();
        assertEquals("m10", reply.data.msg_id);
        assertEquals(7, reply.data.read);
    }
}
