/*
 * Declares a recording service contract, marked with @ServiceProviderInterface, together with the
 * config, control, listener, reporting and overlay types it hands out. By the method docs, callers
 * ask prepare for the provider through RecordProviderCallback.onSuccess, then use startRecording,
 * isRecording, getRecordControl or getRecordTask. AudioRecordConfig is filled either by Gson from
 * a JSON string on a worker thread or by createDefault. Its timing fields are stored in seconds,
 * and three getters return them in milliseconds. RecordControl fans start and stop out to attached
 * StateListener and ErrorCallback objects. LocationOverlay shows cards on an Activity at an
 * OverlayLocation assembled by its Builder.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;

import com.didi.sdk.business.api.serving.order.ServingOrderService;
import com.didichuxing.foundation.spi.annotation.ServiceProviderInterface;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

import com.didi.sdk.business.api.KVStorageServiceProvider;

/**
 * RecordServiceProvider is responsible for managing the making and saving of audio recordings and the showing of overlay
 */
@ServiceProviderInterface
public interface RecordServiceProvider {

    // ------------------------------------------------------------------------------------------------
    // Utilities
    // ------------------------------------------------------------------------------------------------

    /**
     * get the {@link ServingOrderService} object of the record session
     */
    ServingOrderService getRecordSession();

    /**
     * get {@link LocationOverlay} object
     */
    LocationOverlay getLocationOverlay();

    /**
     * get {@link EventReporter} object
     *
     * @return an {@link EventReporter} object
     */
    EventReporter getEventReporter();

    /**
     * get audio record config
     *
     * @return the audio record configurations
     */
    AudioRecordConfig getAudioRecordConfig();

    /**
     * 判断是否正在录音
     *
     * @return {@code true} if it is recording, {@code false} otherwise.
     */
    boolean isRecording();

    /**
     * get the task of the recording
     *
     * @return the recording task if it has been set, {@code null} otherwise.
     */
    RecordTask getRecordTask();

    /**
     * get the controller of the recorder
     *
     * @return {@link RecordControl} object if it is recording, {@code null} otherwise.
     */
    RecordControl getRecordControl();

    /**
     * 开始录音
     */
    void startRecording();

    /**
     * 触发 prepare 步骤
     *
     * @param callback the callback returns tha RecordServiceProvider object
     */
    void prepare(RecordProviderCallback callback);

    // ------------------------------------------------------------------------------------------------
    // Inner classes
    // ------------------------------------------------------------------------------------------------

    /**
     * 录音配置管理类，支持如误录时长等多种配置
     */
    class AudioRecordConfig {
        /**
         * Multiplier used by getGrantPermisTimeout, getProlongedRecordTime and
         * getProlongedRecordTime2 to turn stored seconds into milliseconds. The product is int
         * math, so a stored value above 2,147,483 seconds overflows.
         */
        public static final int MILLIS_PER_SECOND = 1000;

        /**
         * 3 minutes
         */
        public static final int TIME_3_MINUTES = 180;

        /**
         * 10 minutes
         */
        public static final int TIME_10_MINUTES = 600;

        /**
         * 30 minutes
         */
        public static final int TIME_30_MINUTES = 1800;

        /**
         * Public default for upload retries, applied only by createDefault.
         */
        public static final int DEFAULT_MAX_UPLOAD_RETRY = 5;

        /**
         * Default retention applied only by createDefault; a config parsed by fromJson that lacks
         * max_save_day keeps 0, not 14.
         */
        private static final int DEFAULT_AUDIO_EXPIRED_DAY = 14;

        /**
         * Default segment length applied only by createDefault; a JSON config without
         * auto_split_length leaves the field at 0.
         */
        private static final int DEFAULT_AUDIO_SEGMENT_LEN = 5;

        /**
         * Upload-Url for audio record
         */
        @SerializedName("upload_url")
        private String mUploadUrl;

        /**
         * The retry count for audio record upload
         */
        @SerializedName("max_retry")
        private int mMaxUploadRetry;

        /**
         * Expiry date for the audio file
         */
        @SerializedName("max_save_day")
        private int mAudioExpiredDay;

        /**
         * The segment length of the audio file
         */
        @SerializedName("auto_split_length")
        private int mAudioSegmentLen;

        /**
         * Split interval in seconds, per the setter's doc (a 30 s trip yields one file at the
         * default). Not scaled by its getter and not printed by toString.
         */
        @SerializedName("guard_travel_split_length")
        private int mGuardTravelTimeSplit;

        /**
         * Separate upload target; null both when absent from JSON and after createDefault.
         */
        @SerializedName("sensitive_words_upload_url")
        private String mSensitiveWordsUploadUrl;

        /**
         * Raw seconds as received; read it through getGrantPermisTimeout, which returns
         * milliseconds.
         */
        @SerializedName("microphone_no_response_time")
        private int mGrantPermisTimeout;

        /**
         * Seconds after which a recording counts as abnormal; read in milliseconds via
         * getProlongedRecordTime.
         */
        @SerializedName("prolonged_duration")
        private int mProlongedRecordTime;

        /**
         * Second threshold in seconds, never set by createDefault, so a default config reports 0
         * ms for it.
         */
        @SerializedName("prolonged_duration2")
        private int mProlongedRecordTime2;

        /**
         * Nested JSON object; null when the key is missing and always null after createDefault, so
         * readers must check it.
         */
        @SerializedName("microphone_block")
        private MicrophoneBlock mMicrophoneBlock;

        /**
         * 30 seconds, copied into mGuardTravelTimeSplit only by createDefault.
         */
        private static final int DEFAULT_GUARD_TRAVEL_SPLIT_LENGTH = 30;

        /**
         * Has three outcomes: throws on the main thread or on empty input, returns null after a
         * parse failure, or returns a populated config. Callers therefore need both a try block
         * and a null check.
         */
        public static AudioRecordConfig fromJson(String jsonStr) throws NullPointerException, JsonParseException {
            // The loopers match only when called on the main thread. This check runs before the
            // input check, so a main-thread caller gets IllegalStateException even for empty
            // input.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw new IllegalStateException(
                        "Failed to create AudioRecordConfig instance, shouldn't be invoke in main-thread.");
            } else if (TextUtils.isEmpty(jsonStr)) {
                // TextUtils.isEmpty is true for both null and "", so either one ends up here.
                throw new NullPointerException("Failed to create AudioRecordConfig instance, because of empty jsonStr.");
            } else {
                try {
                    // A fresh Gson per call, so no parser state is shared between threads.
                    Gson gson = new Gson();
                    // Gson builds the object through its no-argument constructor, so keys absent
                    // from the JSON leave ints at 0 and references at null; the DEFAULT_ constants
                    // are not applied.
                    return gson.fromJson(jsonStr, AudioRecordConfig.class);
                } catch (JsonParseException e) {
                    // A JsonParseException is logged and swallowed rather than propagated, despite
                    // the throws clause.
                    Log.w("AudioRecordConfig", "Failed to parse AudioRecordConfig.", e);
                }
                // Reached only after a parse failure.
                return null;
            }
        }

        /**
         * Builds a config without JSON; it runs on any thread because it bypasses fromJson's
         * main-thread check.
         */
        public static AudioRecordConfig createDefault() {
            AudioRecordConfig config = new AudioRecordConfig();
            config.setAudioSegmentLen(DEFAULT_AUDIO_SEGMENT_LEN);
            config.setAudioExpiredDay(DEFAULT_AUDIO_EXPIRED_DAY);
            config.setGuardTravelTimeSplit(DEFAULT_GUARD_TRAVEL_SPLIT_LENGTH);
            config.setMaxUploadRetry(DEFAULT_MAX_UPLOAD_RETRY);
            // 180 seconds, so getGrantPermisTimeout later returns 180 × 1000 = 180000 ms.
            config.setGrantPermisTimeout(TIME_3_MINUTES);
            // 600 seconds, so getProlongedRecordTime returns 600000 ms.
            config.setProlongedRecordTime(TIME_10_MINUTES);
            // Explicit nulls match the field defaults; they keep the unset state visible here.
            config.setUploadUrl(null);
            config.setSensitiveWordsUploadUrl(null);
            return config;
        }

        public String getUploadUrl() {
            return mUploadUrl;
        }

        public void setUploadUrl(String uploadUrl) {
            mUploadUrl = uploadUrl;
        }

        public int getMaxUploadRetry() {
            return mMaxUploadRetry;
        }

        public void setMaxUploadRetry(int maxUploadRetry) {
            mMaxUploadRetry = maxUploadRetry;
        }

        public int getAudioExpiredDay() {
            return mAudioExpiredDay;
        }

        public void setAudioExpiredDay(int audioExpiredDay) {
            mAudioExpiredDay = audioExpiredDay;
        }

        public int getAudioSegmentLen() {
            return mAudioSegmentLen;
        }

        /**
         * @param audioSegmentLen audio segment length.
         */
        public void setAudioSegmentLen(int audioSegmentLen) {
            mAudioSegmentLen = audioSegmentLen;
        }

        /**
         * 设置行程分段的间隔 time 单位 s 比如 : 行程进行30s 会生成一个录音文件
         */
        public void setGuardTravelTimeSplit(int timeSplit) {
            this.mGuardTravelTimeSplit = timeSplit;
        }

        /**
         * 返回行程分段的间隔 time
         */
        public int getGuardTravelTimeSplit() {
            return mGuardTravelTimeSplit;
        }

        public String getSensitiveWordsUploadUrl() {
            return mSensitiveWordsUploadUrl;
        }

        public void setSensitiveWordsUploadUrl(String sensitiveWordsUploadUrl) {
            mSensitiveWordsUploadUrl = sensitiveWordsUploadUrl;
        }

        /**
         * 返回当前设置的等待麦克风授权时间
         *
         * @return mic timeout in milliseconds.
         */
        public int getGrantPermisTimeout() {
            // Scales on every read: a stored 180 yields 180000.
            return mGrantPermisTimeout * MILLIS_PER_SECOND;
        }

        /**
         * 设置等待麦克风授权时间
         *
         * @param grantPermisTimeout mic timeout, 单位 s
         */
        public void setGrantPermisTimeout(int grantPermisTimeout) {
            mGrantPermisTimeout = grantPermisTimeout;
        }

        /**
         * @return 获取录音超过多久之后认为当前为异常
         */
        public int getProlongedRecordTime() {
            // Same scaling as the mic timeout: a stored 600 yields 600000.
            return mProlongedRecordTime * MILLIS_PER_SECOND;
        }

        /**
         * 设置录音超过指定多久之后认为是异常
         *
         * @param prolongedRecordTime 单位 s
         */
        public void setProlongedRecordTime(int prolongedRecordTime) {
            mProlongedRecordTime = prolongedRecordTime;
        }

        public int getProlongedRecordTime2() {
            // Returns 0 unless JSON or the setter supplied prolonged_duration2.
            return mProlongedRecordTime2 * MILLIS_PER_SECOND;
        }

        public void setProlongedRecordTime2(int prolongedRecordTime2) {
            mProlongedRecordTime2 = prolongedRecordTime2;
        }

        public MicrophoneBlock getMicrophoneBlock() {
            return mMicrophoneBlock;
        }

        public void setMicrophoneBlock(MicrophoneBlock microphoneBlock) {
            mMicrophoneBlock = microphoneBlock;
        }

        @Override
        public String toString() {
            // Omits mGuardTravelTimeSplit and mProlongedRecordTime2, so log output does not show
            // those two settings.
            return "AudioRecordConfig{" +
                    "mUploadUrl='" + mUploadUrl + '\'' +
                    ", mMaxUploadRetry=" + mMaxUploadRetry +
                    ", mAudioExpiredDay=" + mAudioExpiredDay +
                    ", mAudioSegmentLen=" + mAudioSegmentLen +
                    ", mSensitiveWordsUploadUrl=" + mSensitiveWordsUploadUrl +
                    ", mGrantPermisTimeout=" + mGrantPermisTimeout +
                    ", mProlongedRecordTime=" + mProlongedRecordTime +
                    ", mMicrophoneBlock=" + mMicrophoneBlock +
                    '}';
        }

        /**
         * Serializable holder for the microphone_block JSON object; Gson fills all four fields by
         * their serialized names.
         */
        public static class MicrophoneBlock implements Serializable {
            @SerializedName("text")
            private String mText;

            @SerializedName("tts")
            private String mTts;

            @SerializedName("time_arr")
            private int[] mTimeArr;

            @SerializedName("flag")
            private int mFlag;

            public String getText() {
                return mText;
            }

            public void setText(String text) {
                mText = text;
            }

            public String getTts() {
                return mTts;
            }

            public void setTts(String tts) {
                mTts = tts;
            }

            /**
             * Returns the stored array itself, so changes a caller makes are seen by every other
             * holder of this block.
             */
            public int[] getTimeArr() {
                return mTimeArr;
            }

            public void setTimeArr(int[] timeArr) {
                // Keeps the caller's array reference rather than a copy.
                mTimeArr = timeArr;
            }

            public int getFlag() {
                return mFlag;
            }

            public void setFlag(int flag) {
                mFlag = flag;
            }

            @Override
            public String toString() {
                // Arrays.toString prints "null" for a missing array instead of throwing.
                return "MicrophoneBlock{" +
                        "mText=" + mText +
                        ", mTts=" + mTts +
                        ", mTitmeArr=" + Arrays.toString(mTimeArr) +
                        ", mFlag=" + mFlag +
                        '}';
            }
        }
    }


    /**
     * 录音控制器
     */
    interface RecordControl {

        /**
         * 开始录音
         */
        void start();

        /**
         * 停止录音
         */
        void stop();

        /**
         * @return 是否正在录音
         */
        boolean isActive();

        /**
         * 释放录音相关
         */
        void release();

        /**
         * Registers a StateListener for the start, stop, pause and resume callbacks.
         */
        void addStateListener(StateListener listener);

        void removeStateListener(StateListener listener);

        /**
         * Registers a callback that receives an int error code from the recorder.
         */
        void addErrorListener(ErrorCallback callback);

        void removeErrorListener(ErrorCallback callback);
    }

    /**
     * 录音状态监听器
     */
    interface StateListener {
        /**
         * Invoked when record is started
         */
        void onStart();

        /**
         * Invoked after the record is stopped
         */
        void onStop();

        /**
         * Invoked when record is paused
         */
        void onPause();

        /**
         * Invoked when the recording is resumed
         */
        void onResume();
    }

    /**
     * 录音状态全周期监听器
     */
    interface FullStateListener extends StateListener {
    }

    /**
     * Single-method callback, so a lambda can implement it.
     */
    interface ErrorCallback {
        /**
         * @param errNo the error code
         */
        void onError(int errNo);
    }

    /**
     * 录音事件上报唯一id
     */
    interface RecordCodes {

        /**
         * Sequential ids 1 through 20. As interface fields they are implicitly public static final
         * compile-time constants, inlined into callers, so changing one means recompiling every
         * user.
         */
        int codeOne = 1;
        int codeTwo = 2;
        int codeThree = 3;
        int codeFour = 4;
        int codeFive = 5;
        int codeSix = 6;
        int codeSeven = 7;
        int codeEight = 8;
        int codeNine = 9;
        int codeTen = 10;
        int codeEleven = 11;
        int codeTwelve = 12;
        int codeThirteen = 13;
        int codeFourteen = 14;
        int codeFifteen = 15;
        int codeSixteen = 16;
        int codeSeventeen = 17;
        int codeEighteen = 18;
        int codeNineteen = 19;
        int codeTwenty = 20;

        /**
         * Values repeat across names (option04, option08 and option12 are all "1"), so a value
         * cannot be mapped back to a single name. Compare them with equals, not ==.
         */
        interface CodeValues {
            String option01 = "2";
            String option02 = "9";
            String option03 = "7";
            String option04 = "1";
            String option05 = "4";
            String option06 = "3";
            String option07 = "2";
            String option08 = "1";
            String option09 = "5";
            String option10 = "5";
            String option11 = "4";
            String option12 = "1";
            String option13 = "10";
            String option14 = "2";
            String option15 = "0";
            String option16 = "11";
            String option17 = "7";
            String option18 = "3";
            String option19 = "3";
            String option20 = "1";
            String option21 = "1";
            String option22 = "1";
            String option23 = "3";
            String option24 = "3";
            String option25 = "4";
            String option26 = "1";
            String option27 = "0";
            String option28 = "2";
            /**
             * Declared as int, unlike the String options around it.
             */
            int option29 = 1;
            String option30 = "1";
            /**
             * The only negative value in the group, and also an int.
             */
            int option31 = -1;
            String option32 = "0";
            String option33 = "2";
            String option34 = "1";
            String option35 = "2";
            String option36 = "6";
            String option37 = "4";
            String option38 = "0";
            String option39 = "3";
            String option40 = "4";
            String option41 = "8";
            String option42 = "1";
            String option43 = "1";
            String option44 = "1";
            String option45 = "0";
            String option46 = "2";
            String option47 = "2";
            String option48 = "0";
            String option49 = "0";
            String option50 = "6";

            /**
             * keyD to keyG are ints, while keyA to keyC are Strings, so the two groups go through
             * different overloads or comparisons.
             */
            int keyD = 1;
            int keyE = 2;
            int keyF = 3;
            int keyG = 4;
            String keyA = "5";
            String keyB = "6";
            String keyC = "1";
            /**
             * keyH to keyO run 0 to 7 and overlap the values of keyD to keyG, so equal numbers do
             * not mean the same key.
             */
            int keyH = 0;
            int keyI = 1;
            int keyJ = 2;
            int keyK = 3;
            int keyL = 4;
            int keyM = 5;
            int keyN = 6;
            int keyO = 7;
        }
    }

    /**
     * prepare 完成的回调接口
     */
    interface RecordProviderCallback {
        /**
         * invoke when recording is available
         *
         * @param provider the provider of the record
         */
        void onSuccess(RecordServiceProvider provider);
    }

    /**
     * Base for a recording task. Subclasses implement the lifecycle callbacks and state queries,
     * and may carry a storage object passed at construction.
     */
    abstract class RecordTask {
        /**
         * Protected so subclasses can read it directly; it stays null when the no-argument
         * constructor is used.
         */
        protected KVStorageServiceProvider.Storage listener;

        public RecordTask() {
        }

        public RecordTask(KVStorageServiceProvider.Storage listener) {
            this.listener = listener;
        }

        /**
         * May return null; see the constructors.
         */
        public KVStorageServiceProvider.Storage getListener() {
            return listener;
        }

        public abstract void onStart();

        public abstract void onStop();

        public abstract void onPause();

        public abstract boolean isRunning();

        public abstract boolean isPaused();

        public abstract void onRelease();
    }

    /**
     * The overloads add optional string details one at a time after the int key, which the
     * RecordCodes constants can supply.
     */
    interface EventReporter {
        void logEvent(int key);

        void logEvent(int key, String id);

        void logEvent(int key, String id, String desc);

        void logEvent(int key, String id, String desc, String tips);
    }

    /**
     * 悬浮层
     */
    interface LocationOverlay {
        /**
         * Shows the cards.
         */
        void show(Activity host);

        /**
         * Shows the cards.
         *
         * @param location the target location to show at.
         */
        void showAt(Activity host, OverlayLocation location);

        /**
         * Hide the cards.
         */
        void hide(Activity host);

        /**
         * Placement of the overlay; it can only be created through Builder, because the
         * constructor is private.
         */
        final class OverlayLocation {

            public static final int WRAP_CONTENT = -2;
            /**
             * Mode that setOffset stores.
             */
            public static final int ANY_VALUE = -1;

            /**
             * With SOURCE retention the marker is dropped at compile time, so it documents the
             * mode parameter but has no runtime effect.
             */
            @Retention(RetentionPolicy.SOURCE)
            public @interface SourceOnlyMarker {
            }

            private final int gravity;

            private final int offsetX;

            private final int offsetY;

            private int mode;

            /**
             * Holds the Rect passed to the Builder, not a copy. Every location built with
             * useFullScreenRegion shares the same static Rect, so mutating it affects all of them.
             */
            private final Rect activeRegion;

            public int getGravity() {
                return gravity;
            }

            public int getOffsetX() {
                return offsetX;
            }

            public int getOffsetY() {
                return offsetY;
            }

            public int getMode() {
                return mode;
            }

            public Rect getActiveRegion() {
                return activeRegion;
            }

            @Override
            public String toString() {
                return "LocationProvider{" +
                        "mGravity=" + gravity +
                        ", mX=" + offsetX +
                        ", mY=" + offsetY +
                        ", mMode=" + mode +
                        ", mActiveRegion=" + activeRegion +
                        '}';
            }

            /**
             * Fluent builder; each setter returns this, and build requires an active region to
             * have been set.
             */
            public static class Builder {

                /**
                 * 默认右下角
                 *
                 * @see Gravity#END
                 */
                private int gravity = Gravity.END | Gravity.BOTTOM;

                /**
                 * The offsets and mode default to 0 unless setOffset or setOffsetAndMode is
                 * called.
                 */
                private int offsetX;

                private int offsetY;

                private int mode;

                private Rect activeRegion;

                /**
                 * Screen-sized region shared by all builders.
                 */
                private static final Rect FULL_SCREEN_REGION;

                static {
                    // Read once when Builder is first initialized, from system display metrics.
                    // Later size changes, such as rotation, are not reflected.
                    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                    FULL_SCREEN_REGION = new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
                }

                @Deprecated
                public Builder setGravity(int gravity) {
                    this.gravity = gravity;
                    return this;
                }

                public Builder setOffset(int offsetX, int offsetY) {
                    // Sets mode to ANY_VALUE (-1), replacing any mode set by an earlier
                    // setOffsetAndMode call; call order matters.
                    return setOffsetAndMode(offsetX, offsetY, ANY_VALUE);
                }

                /**
                 * @param mode {@link #ANY_VALUE}
                 */
                public Builder setOffsetAndMode(int offsetX, int offsetY, @SourceOnlyMarker int mode) {
                    this.offsetX = offsetX;
                    this.offsetY = offsetY;
                    this.mode = mode;
                    return this;
                }

                /**
                 * Accepts null here; the check happens only in build.
                 */
                public Builder setActiveRegion(Rect activeRegion) {
                    this.activeRegion = activeRegion;
                    return this;
                }

                public Builder useFullScreenRegion() {
                    // Uses the shared static region computed in the static block.
                    return setActiveRegion(FULL_SCREEN_REGION);
                }

                public OverlayLocation build() {
                    // Java assertions run only when enabled. With them off, a null region reaches
                    // the constructor and getActiveRegion returns null.
                    assert activeRegion != null;
                    return new OverlayLocation(gravity, offsetX, offsetY, mode, activeRegion);
                }
            }

            /**
             * Private, so Builder.build is the only way to create an instance.
             */
            private OverlayLocation(int gravity, int offsetX, int offsetY, int mode, Rect activeRegion) {
                this.gravity = gravity;
                this.offsetX = offsetX;
                this.offsetY = offsetY;
                this.mode = mode;
                this.activeRegion = activeRegion;
            }
        }
    }
}
