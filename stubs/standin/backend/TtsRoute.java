// Stand-in for the TTS service's /tts route (host stand-in) on the backend stand-in: decrypts the
// DES form the app posts (the key the app's CipherUtil shares), decodes it in the charset its cod
// names, puts the decrypted fields in the journal entry's body, and answers the part asked for as
// the client's parser reads it: "--B" + JSON + "--B" + audio + "--B--" with Content-Type
// multipart/form-data; boundary=B. The text is cut into parts of PART_CHARS characters; each part's
// audio is 16 kHz 16-bit mono PCM (aue 4) or that PCM in a WAV file (any other aue), a tone of
// MS_PER_CHAR ms per character. The last part has a negative idx. Errors answer JSON with err_no.
package standin.backend;

import com.didi.speechsynthesizer.publicutility.CipherUtil;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class TtsRoute implements BackendServer.Route {

    public static final int PART_CHARS = 10;
    public static final int MS_PER_CHAR = 50;
    public static final int ERR_NO_TEXT = 501;
    public static final int ERR_UNKNOWN_SN = 502;
    static final String BOUNDARY = "TtsStandInBoundary";

    private static final class Synthesis {
        final String text;
        final String aue;

        Synthesis(String text, String aue) {
            this.text = text;
            this.aue = aue;
        }
    }

    private final Map<String, Synthesis> sessions = new ConcurrentHashMap<>();

    @Override
    public Object handle(BackendServer.Entry request, BackendServer server) {
        Map<String, String> form;
        try {
            byte[] plain = CipherUtil.decrypt("DES", "DES/ECB/PKCS5Padding", CipherUtil.getDESKey(), null, request.raw);
            form = decode(new String(plain, StandardCharsets.ISO_8859_1));
        } catch (Exception e) {
            return json(400, "cannot decrypt: " + e);
        }
        request.body.clear();
        request.body.putAll(form);
        int idx = Integer.parseInt(form.getOrDefault("idx", "1"));
        Synthesis synthesis;
        String sn;
        if (idx == 1) {
            String tex = form.get("tex");
            if (tex == null || tex.isEmpty()) return json(200, "no text", ERR_NO_TEXT);
            sn = UUID.randomUUID().toString();
            synthesis = new Synthesis(tex, form.getOrDefault("aue", "3"));
            sessions.put(sn, synthesis);
        } else {
            sn = form.get("sn");
            synthesis = sn == null ? null : sessions.get(sn);
            if (synthesis == null) return json(200, "unknown sn", ERR_UNKNOWN_SN);
        }
        int parts = Math.max(1, (synthesis.text.length() + PART_CHARS - 1) / PART_CHARS);
        int from = Math.min((idx - 1) * PART_CHARS, synthesis.text.length());
        int to = Math.min(idx * PART_CHARS, synthesis.text.length());
        JsonObject head = new JsonObject();
        head.addProperty("err_no", 0);
        head.addProperty("sn", sn);
        head.addProperty("idx", idx >= parts ? -idx : idx);
        head.addProperty("percent", to);
        byte[] pcm = tone(to - from);
        byte[] audio = "4".equals(synthesis.aue) ? pcm : wav(pcm);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] separator = ("--" + BOUNDARY).getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(separator);
        out.writeBytes(head.toString().getBytes(StandardCharsets.UTF_8));
        out.writeBytes(separator);
        out.writeBytes(audio);
        out.writeBytes(separator);
        out.writeBytes("--".getBytes(StandardCharsets.US_ASCII));
        return new BackendServer.Reply(200, head.toString(), "multipart/form-data; boundary=" + BOUNDARY, out.toByteArray());
    }

    /** A JSON reply: err_no 0 unless given. */
    static BackendServer.Reply json(int status, String msg, int... errNo) {
        JsonObject o = new JsonObject();
        o.addProperty("err_no", errNo.length > 0 ? errNo[0] : status);
        o.addProperty("err_msg", msg);
        return new BackendServer.Reply(status, o.toString(), "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The form, each value decoded in the charset cod names (0 gb18030, 1 big5, else utf-8). */
    private static Map<String, String> decode(String form) {
        String cod = null;
        for (String pair : form.split("&")) {
            if (pair.startsWith("cod=")) cod = pair.substring(4);
        }
        Charset charset = "0".equals(cod) ? Charset.forName("gb18030")
                : "1".equals(cod) ? Charset.forName("big5") : StandardCharsets.UTF_8;
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), charset));
        }
        return map;
    }

    /** A 440 Hz tone of MS_PER_CHAR ms per character, 16 kHz 16-bit mono little-endian. */
    static byte[] tone(int chars) {
        int samples = chars * MS_PER_CHAR * 16;
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            short v = (short) (Math.sin(2 * Math.PI * 440 * i / 16000.0) * 8000);
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        return pcm;
    }

    static byte[] wav(byte[] pcm) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + pcm.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + pcm.length).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(pcm.length).put(pcm);
        return b.array();
    }
}
