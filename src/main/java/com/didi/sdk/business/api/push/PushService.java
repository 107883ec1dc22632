/*
 * Defines the push-channel contract: sending protobuf, raw-byte and binary messages by int id or
 * by typed message, subscribing several listener kinds, and controlling the service lifecycle and
 * broadcast receivers. Callers reach the single registered implementation through getInstance.
 * getInstance resolves it through ServiceLocator when Holder is first initialized and reuses that
 * result afterward.
 */
package com.didi.sdk.business.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.protobuf.BinaryMsg;
import com.didi.sdk.tpush.TpushListener;
import com.didichuxing.foundation.service.ServiceLocator;
import com.didichuxing.foundation.spi.annotation.Keep;
import com.squareup.wire.Message;

import java.math.BigInteger;

@Keep
public interface PushService {

    /**
     * The registered implementation (the push dispatcher), or null when none is listed.
     */
    static PushService getInstance() {
        return Holder.instance;
    }

    final class Holder {
        /**
         * Static initialization runs the ServiceLocator lookup once, on first access to Holder.
         * Because the field is final, a null result stays null for as long as the class stays
         * loaded.
         */
        static final PushService instance = ServiceLocator.load(PushService.class).get();

        private Holder() {
        }
    }

    /**
     * Each constant's name repeats its own value, so renaming one never changes behavior. Changing
     * a value breaks any code that compares against it.
     */
    interface MessageCodes {
        public static final int CODE_0 = 0;
        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
        public static final int CODE_202 = 202;
        public static final int CODE_13 = 13;
        public static final int CODE_54 = 54;
        public static final int CODE_22 = 22;
        public static final int CODE_111 = 111;
        public static final int CODE_3 = 3;
        public static final int CODE_4 = 4;
        public static final int CODE_35 = 35;
        public static final int CODE_303 = 303;
        public static final int CODE_301 = 301;

        public static final int CODE_2000 = 2000;
        public static final int CODE_2001 = 2001;
        public static final int CODE_2002 = 2002;

        public static final int CODE_2072 = 2072;
        public static final int CODE_2073 = 2073;
        public static final int CODE_2070 = 2070;
        public static final int CODE_2071 = 2071;
        public static final int CODE_2074 = 2074;
        public static final int CODE_2075 = 2075;
        public static final int CODE_2076 = 2076;
        public static final int CODE_2089 = 2089;

        public static final int CODE_2051 = 2051;
        public static final int CODE_2050 = 2050;
        public static final int CODE_2060 = 2060;

    }

    /**
     * The four send variants differ only in payload form: a Wire Message, raw bytes, a BinaryMsg,
     * or a Message keyed by MsgType instead of an int id. Each returns a BigInteger from the
     * implementation.
     */
    BigInteger sendMessage(int msgId, Message msg);
    BigInteger sendRawMessage(int msgId, byte[] msg);
    BigInteger sendBinaryMessage(int msgId, BinaryMsg msg);

    BigInteger sendTypedMessage(MsgType type, Message msg);

    /**
     * There is one subscribe/unsubscribe pair per listener kind. Overload resolution picks the
     * pair from the argument's static type.
     */
    void subscribe(CommonDiPushListener listener);

    void unsubscribe(CommonDiPushListener listener);

    void subscribe(TpushListener listener);

    void unsubscribe(TpushListener listener);

    void subscribe(DmcDiPushListener<?> listener);

    void unsubscribe(DmcDiPushListener<?> listener);

    void subscribe(com.didi.sdk.dpush.DpushListener listener);

    void unsubscribe(com.didi.sdk.dpush.DpushListener listener);

    void subscribe(OnStartPushListener listener);
    void unsubscribe(OnStartPushListener listener);

    void startService();

    void setPushEnabled(boolean isEnabled);

    String resolveServerUrl(Context context, String key);

    void init(Context context);

    boolean isConnected();

    boolean isRunning();

    void stopService();

    void release();

    void pause();

    boolean isRegistered();

    void subscribeTopic(String topic);

    void reset();

    void setPushPaused(boolean b);

    void clearListeners();
    void destroy();

    void resume();
    void disconnect();

    void flush();

    void dispatchIntent(Intent intent);
    void registerReceiver(BroadcastReceiver receiver);

    void unregisterReceiver(BroadcastReceiver receiver);
}
