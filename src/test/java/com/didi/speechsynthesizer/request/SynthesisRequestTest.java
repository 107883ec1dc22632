/*
 * Runs RequestDispatcher against a local BackendServer route at /tts and checks the code it
 * reports through its callback. Each test starts a fresh server, points the config's endpoint at
 * it and lowers the static socket timeout. tearDown restores the timeout, so the change does not
 * leak into other tests in the JVM. The cases cover HTTP and parse errors, a timeout, a missing
 * network and cancellation. They also cover the charset chosen by the cod parameter and the
 * progress of the last part of a multipart reply.
 */
package com.didi.speechsynthesizer.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.config.SynthesizerConfig;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.SynthesisSession;
import com.didi.speechsynthesizer.publicutility.CipherUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.BackendServer;
import standin.backend.TtsRoute;

/** The request side's rules: charset, error codes, the last part's progress, cancel. */
@RunWith(RobolectricTestRunner.class)
public class SynthesisRequestTest {

    /**
     * Codes from the dispatcher's callback, appended on its thread and read on the test thread,
     * hence the copy-on-write list.
     */
    private final List<Integer> codes = new CopyOnWriteArrayList<>();
    private final SynthesizerConfig config = new SynthesizerConfig();
    private final SynthesisSession session = new SynthesisSession();
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start(0);
        config.extras.putString(SynthesizerConfig.EXTRA_ENDPOINT, server.url() + "/tts");
        // 500 ms makes the 1500 ms route in errorCodes hit the socket timeout quickly.
        SpeechConstants.DEFAULT_SO_TIMEOUT = 500;
    }

    @After
    public void tearDown() {
        // Restored to 8000 so later tests in the same JVM see the usual timeout.
        SpeechConstants.DEFAULT_SO_TIMEOUT = 8000;
        server.stop();
    }

    private RequestDispatcher dispatch(String text) {
        Context context = RuntimeEnvironment.getApplication();
        // The callback keeps only the code and ignores its other two arguments.
        RequestDispatcher dispatcher = new RequestDispatcher(context, config, session, (s, code, t) -> codes.add(code));
        dispatcher.setText(text);
        dispatcher.startDispatch();
        return dispatcher;
    }

    /**
     * Installs the route, sends one request and returns the first code reported. Returns 0 if
     * nothing arrives within 5 s, which fails any assertion expecting a real code.
     */
    private int codeFor(BackendServer.Route route) throws InterruptedException {
        server.on("/tts", route);
        // Cleared first so a code left from the previous case is not read as this one's.
        codes.clear();
        dispatch("您好");
        long end = System.currentTimeMillis() + 5000;
        while (codes.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10);
        return codes.isEmpty() ? 0 : codes.get(0);
    }

    private static BackendServer.Reply reply(String type, String body) {
        // Status 200 with the given content type, passing the body both as text and as its UTF-8
        // bytes.
        return new BackendServer.Reply(200, body, type, body.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void errorCodes() throws Exception {
        // Each case maps one kind of bad reply to a code. A non-200 status reports the status
        // itself. A missing content type gives 3999. Unparseable JSON, or a multipart body without
        // a second part, gives 3500. A JSON err_no is added to SERVER_ERROR_START.
        assertEquals(500, codeFor((r, s) -> new BackendServer.Reply(500, "{}", "application/json", new byte[2])));
        assertEquals(3999, codeFor((r, s) -> reply(null, "audio")));
        assertEquals(3500, codeFor((r, s) -> reply("application/json", "not json")));
        assertEquals(3500, codeFor((r, s) -> reply("multipart/form-data; boundary=B", "--Bno second part")));
        assertEquals(SpeechConstants.SERVER_ERROR_START + 7,
                codeFor((r, s) -> reply("application/json", "{\"err_no\":7,\"err_msg\":\"busy\"}")));
        // The route sleeps 1500 ms, past the 500 ms socket timeout set in setUp, which gives 3003.
        assertEquals(3003, codeFor((r, s) -> {
            sleep(1500);
            return reply("application/json", "{}");
        }));
        // Removing the active network makes the next request report 3004. It comes last because
        // the network stays unset for the rest of this test.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(3004, codeFor(new TtsRoute()));
    }

    @Test
    public void cancelledRequestReportsNothing() throws Exception {
        server.on("/tts", (r, s) -> {
            sleep(1500);
            return reply("application/json", "{}");
        });
        RequestDispatcher dispatcher = dispatch("您好");
        while (server.last("/tts") == null) Thread.sleep(10);
        dispatcher.cancelAll();
        // Waiting as long as the route's delay gives a reply time to arrive and be reported if
        // cancelling did not suppress it.
        Thread.sleep(1500);
        assertTrue(codes.isEmpty());
    }

    @Test
    public void charsetFollowsCodAndLastPartCountsTheWholeText() throws Exception {
        // cod 0 selects the charset the text is encoded in, and the form read below must contain
        // the text in those bytes.
        config.setParam("cod", "0");
        server.on("/tts", (r, s) -> reply("multipart/form-data; boundary=B",
                "--B{\"err_no\":0,\"sn\":\"s1\",\"idx\":-1,\"percent\":0}--BAUDIO--B--"));
        dispatch("中文");
        while (!session.hasChunk()) Thread.sleep(10);
        // The request body reaches the server DES-encrypted, so it is decrypted with the same key
        // before the form fields are searched.
        byte[] form = CipherUtil.decrypt("DES", "DES/ECB/PKCS5Padding", CipherUtil.getDESKey(), null, server.last("/tts").raw);
        assertTrue(new String(form, StandardCharsets.US_ASCII).contains("tex=%D6%D0%CE%C4")); // gb18030
        AudioChunk last = session.takeChunk();
        // Progress is 2, the character count of the two-character text, even though the server
        // sent percent 0.
        assertEquals(2, last.progress);
        assertEquals("AUDIO", new String(last.data, StandardCharsets.US_ASCII));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
