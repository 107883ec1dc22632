/*
 * Holds one message card as Gson reads it from push or list JSON, with the nested tag, button,
 * bottom and disappear-strategy objects under their own keys. Rows are keyed by the MD5 hex of the
 * driver id that encodeUid produces. postProcess fills in the owner key, the type and a push time
 * in seconds for list messages. shouldCancelInsert decides whether a new card of a type may
 * replace the stored one. Equality compares the fields a card shows plus read state, type and push
 * time, and compares tags by value.
 */
package com.peltelin.driver.msg.db;

import com.didi.sdk.business.api.DriverInfoService;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

/**
 * One home-page message card, a row of the broadcastcard table (columns as in the open helper and
 * the adapters); pushes and the message box list give it as JSON under the column names.
 */
public class HomeMsg implements Serializable {

    /** Type of the messages of the message box (not shown as home cards). */
    public static final int MSG_BOX_TYPE = -999;

    /**
     * Keys absent from the JSON leave Java defaults (null, 0, false). postProcess and the
     * subclasses' parse methods test for those defaults to spot a missing value, so a real 0 type
     * or null id is treated as missing.
     */
    @SerializedName("msg_id") public String mMsgId;
    @SerializedName("uid") public String mUid;
    @SerializedName("read") public int mRead;
    @SerializedName("scene_type") public int mSceneType;
    @SerializedName("title") public String mTitle;
    @SerializedName("sub_title") public String mSubTitle;
    @SerializedName("tts_text") public String mTtsText;
    @SerializedName("disappear_time") public long mDisappearTime;
    @SerializedName("text") public String mText;
    @SerializedName("sub_text") public String mSubText;
    @SerializedName("msg_type") public int mMsgType;
    @SerializedName("msg_sub_type") public int mMsgSubType;
    @SerializedName("left_pic_url") public String mLeftPicUrl;
    @SerializedName("could_cancel") public int mCouldCancel;
    @SerializedName("show_in_msg_list") public int mShowInMsgList;
    @SerializedName("source") public String mSource;
    @SerializedName("pos_type") public int mPosType;
    @SerializedName("show_type") public int mShowType;
    @SerializedName("push_time") public long mPushTimeInSeconds;
    @SerializedName("expire_time") public long mExpireTime;
    @SerializedName("voice_url") public String mVoiceUrl;
    @SerializedName("portal_type") public int mPortalType;
    @SerializedName("portal_url") public String mPortalUrl;
    @SerializedName("urgent") public int mUrgent;
    @SerializedName("pic_url") public String mPicUrl;
    @SerializedName("redirect_type") public int mRedirectType;
    @SerializedName("announce_type") public int mAnnounceType;
    @SerializedName("bc_type") public int mBcType;
    @SerializedName("h5_text") public String mH5Text;
    @SerializedName("need_public_params") public int mNeedPublicParams;
    @SerializedName("need_show") public int mNeedShow;
    @SerializedName("extend_value") public String mExtendValue;
    @SerializedName("oid") public String mOid;
    @SerializedName("statistics_content") public String mStatisticsContent;
    @SerializedName("tag") public Tag mTag;
    @SerializedName("button") public ActionButton mActionButton;
    @SerializedName("bottom") public BottomButton mBottom;
    @SerializedName("disappear_strategy") public DisappearStrategy mDisappearStrategy;

    /** Not stored: whether a card shown through the card manager replaces the one it had. */
    public transient boolean mReplace = true;

    /**
     * Defines value equality on all three fields, so HomeMsg.equals, which compares mTag with
     * Objects.equals, treats two separately parsed but identical tags as equal.
     */
    public static class Tag implements Serializable {
        @SerializedName("color") public String mColor;
        @SerializedName("text") public String mText;
        @SerializedName("pic_url") public String mPicUrl;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Tag)) return false;
            Tag t = (Tag) o;
            return Objects.equals(mColor, t.mColor) && Objects.equals(mText, t.mText) && Objects.equals(mPicUrl, t.mPicUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mColor, mText, mPicUrl);
        }
    }

    /**
     * Neither this nor BottomButton overrides equals, and HomeMsg.equals leaves both out, so cards
     * that differ only in their buttons compare equal.
     */
    public static class ActionButton implements Serializable {
        @SerializedName("type") public int mType;
        @SerializedName("text") public String mText;
        @SerializedName("url") public String mUrl;
    }

    public static class BottomButton implements Serializable {
        @SerializedName("type") public int mType;
        @SerializedName("text") public String mText;
        @SerializedName("url") public String mUrl;
    }

    public static class DisappearStrategy implements Serializable {
        @SerializedName("msg_id") public String mDisappearMsgId;
        @SerializedName("type") public int mDisappearType;
    }

    /** The stored owner key (already encoded, see {@link #encodeUid}). */
    public String getUid() {
        return mUid;
    }

    /**
     * The owner key rows are stored under: the MD5 of the driver id in hex, "" for no driver.
     * Version 2 of the database keys every row this way (migration 1 -> 2).
     */
    public static String encodeUid(String uid) {
        // Null and empty ids both map to "" without computing any digest, so all rows with no
        // driver share one key.
        if (uid == null || uid.isEmpty()) {
            return "";
        }
        try {
            // The id is hashed as UTF-8 bytes, so the key does not depend on the device's default
            // charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(uid.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Formatter prints a Byte in hex as its unsigned value, so a negative byte still
                // gives two digits, and the 16-byte digest always yields 32 lowercase hex
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return uid;
        }
    }

    /**
     * Whether this card, about to replace the stored card of its type, should not be stored: the
     * stored one shows the same text, or this one must not replace it.
     */
    public boolean shouldCancelInsert(HomeMsg local) {
        if (local == null) {
            return false;
        }
        // Example: a stored card titled "Fee" with text "12.0" and a new card with the same title
        // and text returns true, so the duplicate is not stored. With mReplace false it returns
        // true whenever a stored card exists; no other fields are compared.
        return !mReplace || (Objects.equals(mTitle, local.mTitle) && Objects.equals(mText, local.mText));
    }

    /**
     * Completes a message read from the message box list: its owner key and its type, and push
     * times the server gives in milliseconds turned into seconds.
     */
    public void postProcess() {
        // Only values the list JSON left out are filled in; a uid that is already set is kept as
        // given and is not encoded again.
        if (mUid == null) {
            mUid = encodeUid(DriverInfoService.getInstance().getDriverId());
        }
        if (mMsgType == 0) {
            mMsgType = MSG_BOX_TYPE;
        }
        // Any value above ten digits is taken as milliseconds: 1_500_000_000_000 becomes
        // 1_500_000_000, while a ten-digit value is left unchanged.
        if (mPushTimeInSeconds > 9_999_999_999L) {
            mPushTimeInSeconds /= 1000;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using instanceof lets a PaidHomeMsg or RegisterResultHomeMsg equal a plain HomeMsg with
        // the same compared fields; subclass fields such as fee are never compared.
        if (!(o instanceof HomeMsg)) return false;
        HomeMsg m = (HomeMsg) o;
        return mRead == m.mRead && mMsgType == m.mMsgType && mPushTimeInSeconds == m.mPushTimeInSeconds
                && Objects.equals(mMsgId, m.mMsgId) && Objects.equals(mTitle, m.mTitle)
                && Objects.equals(mText, m.mText) && Objects.equals(mLeftPicUrl, m.mLeftPicUrl)
                && Objects.equals(mTag, m.mTag);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields equals compares, so equal cards always get equal hashes.
        return Objects.hash(mMsgId, mTitle, mText);
    }
}
