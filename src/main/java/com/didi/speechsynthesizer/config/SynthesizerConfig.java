/*
 * Holds the synthesis request parameters in insertion order, seeded with defaults, plus a Bundle
 * of transport extras. isEncodedAudio reads aue to tell MP3 from any other encoding.
 */
package com.didi.speechsynthesizer.config;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of a synthesis: those sent with the first part of every request ({@link #getParams()},
 * always holding {@code aue}, the audio encoding) and the {@link #extras} of the transport, which
 * name the endpoint.
 */
public class SynthesizerConfig {

    /** Key in {@link #extras}: the URL the synthesis requests are posted to. */
    public static final String EXTRA_ENDPOINT = "endpoint";

    /** {@code aue} of MP3 audio, played through MediaPlayer. */
    public static final String AUE_MP3 = "3";
    /** {@code aue} of 16 kHz 16-bit mono PCM, written to an AudioTrack. */
    public static final String AUE_PCM = "4";

    /**
     * Empty until a caller puts EXTRA_ENDPOINT or other keys into it.
     */
    public final Bundle extras = new Bundle();

    /**
     * LinkedHashMap keeps first-insertion order: a replaced value keeps its place, and a new key
     * goes last.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public SynthesizerConfig() {
        // aue is inserted first, so it leads the iteration order.
        params.put("aue", AUE_MP3);
        params.put("spd", "5");
        params.put("pit", "5");
        params.put("vol", "5");
        params.put("per", "0");
    }

    public Map<String, String> getParams() {
        // The live map, not a copy: edits made through it change this config and bypass setParam's
        // rule for aue.
        return params;
    }

    /**
     * Sets a parameter; null removes it, except {@code aue}, which stays.
     */
    public void setParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
        } else if (!"aue".equals(key)) {
            params.remove(key);
        }
    }

    public boolean isEncodedAudio() {
        // Exact string match: only "3" counts as encoded, while "4", any other value or a missing
        // aue gives false.
        return AUE_MP3.equals(params.get("aue"));
    }
}
