/*
 * Binds one HomeMsg into Room's UPDATE statement for the `broadcastcard` table, matching the row
 * by `msg_id`. Room compiles the SQL from createQuery, then calls bind for each entity before it
 * runs the statement. Placeholders are numbered 1 to 46 in the same order as the SET list, so
 * bind's indexes and createQuery's column order must be changed together. Nested Tag,
 * ActionButton, BottomButton and DisappearStrategy objects are flattened into their own columns,
 * and a null nested object writes NULL into all of its columns.
 */
package com.peltelin.driver.msg.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Update adapter for HomeMsg rows; the base class supplies the statement handling and calls bind
 * and createQuery.
 */
class HomeMsgUpdateAdapter extends EntityDeletionOrUpdateAdapter<HomeMsg> {
    final BroadcastCardDao dao;

    /**
     * The database goes to the superclass, which compiles and holds the UPDATE statement built
     * from createQuery.
     */
    HomeMsgUpdateAdapter(BroadcastCardDao broadcastCardDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = broadcastCardDao;
    }

    /**
     * Every placeholder is bound on each call: nullable String fields get bindNull when null,
     * because bindString does not take null, and int fields go through bindLong. For example,
     * mRead = 1 binds 1 to slot 3 (`read`).
     */
    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, HomeMsg homeMsg) {
        // Slot 1 writes `msg_id` from the same field that slot 46 matches in WHERE, so an update
        // sets a row's key to the value it already has.
        if (homeMsg.mMsgId == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, homeMsg.mMsgId);
        }
        if (homeMsg.mUid == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, homeMsg.mUid);
        }
        // Primitive fields are never null, so they bind directly and widen to long, e.g.
        // mSceneType 2 becomes 2L in `scene_type`.
        supportSQLiteStatement.bindLong(3, homeMsg.mRead);
        supportSQLiteStatement.bindLong(4, homeMsg.mSceneType);
        if (homeMsg.mTitle == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, homeMsg.mTitle);
        }
        if (homeMsg.mSubTitle == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, homeMsg.mSubTitle);
        }
        if (homeMsg.mTtsText == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, homeMsg.mTtsText);
        }
        supportSQLiteStatement.bindLong(8, homeMsg.mDisappearTime);
        if (homeMsg.mText == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, homeMsg.mText);
        }
        if (homeMsg.mSubText == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, homeMsg.mSubText);
        }
        supportSQLiteStatement.bindLong(11, homeMsg.mMsgType);
        supportSQLiteStatement.bindLong(12, homeMsg.mMsgSubType);
        if (homeMsg.mLeftPicUrl == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, homeMsg.mLeftPicUrl);
        }
        supportSQLiteStatement.bindLong(14, homeMsg.mCouldCancel);
        supportSQLiteStatement.bindLong(15, homeMsg.mShowInMsgList);
        if (homeMsg.mSource == null) {
            supportSQLiteStatement.bindNull(16);
        } else {
            supportSQLiteStatement.bindString(16, homeMsg.mSource);
        }
        supportSQLiteStatement.bindLong(17, homeMsg.mPosType);
        supportSQLiteStatement.bindLong(18, homeMsg.mShowType);
        // The `pushTime` column receives mPushTimeInSeconds unchanged, with no unit conversion
        // here.
        supportSQLiteStatement.bindLong(19, homeMsg.mPushTimeInSeconds);
        supportSQLiteStatement.bindLong(20, homeMsg.mExpireTime);
        if (homeMsg.mVoiceUrl == null) {
            supportSQLiteStatement.bindNull(21);
        } else {
            supportSQLiteStatement.bindString(21, homeMsg.mVoiceUrl);
        }
        supportSQLiteStatement.bindLong(22, homeMsg.mPortalType);
        if (homeMsg.mPortalUrl == null) {
            supportSQLiteStatement.bindNull(23);
        } else {
            supportSQLiteStatement.bindString(23, homeMsg.mPortalUrl);
        }
        supportSQLiteStatement.bindLong(24, homeMsg.mUrgent);
        if (homeMsg.mPicUrl == null) {
            supportSQLiteStatement.bindNull(25);
        } else {
            supportSQLiteStatement.bindString(25, homeMsg.mPicUrl);
        }
        supportSQLiteStatement.bindLong(26, homeMsg.mRedirectType);
        supportSQLiteStatement.bindLong(27, homeMsg.mAnnounceType);
        supportSQLiteStatement.bindLong(28, homeMsg.mBcType);
        if (homeMsg.mH5Text == null) {
            supportSQLiteStatement.bindNull(29);
        } else {
            supportSQLiteStatement.bindString(29, homeMsg.mH5Text);
        }
        supportSQLiteStatement.bindLong(30, homeMsg.mNeedPublicParams);
        supportSQLiteStatement.bindLong(31, homeMsg.mNeedShow);
        if (homeMsg.mExtendValue == null) {
            supportSQLiteStatement.bindNull(32);
        } else {
            supportSQLiteStatement.bindString(32, homeMsg.mExtendValue);
        }
        if (homeMsg.mOid == null) {
            supportSQLiteStatement.bindNull(33);
        } else {
            supportSQLiteStatement.bindString(33, homeMsg.mOid);
        }
        if (homeMsg.mStatisticsContent == null) {
            supportSQLiteStatement.bindNull(34);
        } else {
            supportSQLiteStatement.bindString(34, homeMsg.mStatisticsContent);
        }
        // Tag fills slots 35 to 37 (`tag_color`, `tag_text`, `pic_url`). Slot 37's `pic_url` is a
        // different column from slot 25's `picUrl`.
        HomeMsg.Tag tag = homeMsg.mTag;
        if (tag != null) {
            if (tag.mColor == null) {
                supportSQLiteStatement.bindNull(35);
            } else {
                supportSQLiteStatement.bindString(35, tag.mColor);
            }
            if (tag.mText == null) {
                supportSQLiteStatement.bindNull(36);
            } else {
                supportSQLiteStatement.bindString(36, tag.mText);
            }
            if (tag.mPicUrl == null) {
                supportSQLiteStatement.bindNull(37);
            } else {
                supportSQLiteStatement.bindString(37, tag.mPicUrl);
            }
        } else {
            // Binding NULL to all three slots keeps every placeholder set, so the update writes
            // NULL to these columns rather than keeping whatever they held.
            supportSQLiteStatement.bindNull(35);
            supportSQLiteStatement.bindNull(36);
            supportSQLiteStatement.bindNull(37);
        }
        // ActionButton fills slots 38 to 40. `button_type` becomes NULL only when the whole button
        // is null; a present button with mType 0 stores 0.
        HomeMsg.ActionButton buttonInfo = homeMsg.mActionButton;
        if (buttonInfo != null) {
            supportSQLiteStatement.bindLong(38, buttonInfo.mType);
            if (buttonInfo.mText == null) {
                supportSQLiteStatement.bindNull(39);
            } else {
                supportSQLiteStatement.bindString(39, buttonInfo.mText);
            }
            if (buttonInfo.mUrl == null) {
                supportSQLiteStatement.bindNull(40);
            } else {
                supportSQLiteStatement.bindString(40, buttonInfo.mUrl);
            }
        } else {
            supportSQLiteStatement.bindNull(38);
            supportSQLiteStatement.bindNull(39);
            supportSQLiteStatement.bindNull(40);
        }
        // BottomButton follows the same pattern in slots 41 to 43, with `bottom_type` NULL only
        // when mBottom is null.
        HomeMsg.BottomButton bottom = homeMsg.mBottom;
        if (bottom != null) {
            supportSQLiteStatement.bindLong(41, bottom.mType);
            if (bottom.mText == null) {
                supportSQLiteStatement.bindNull(42);
            } else {
                supportSQLiteStatement.bindString(42, bottom.mText);
            }
            if (bottom.mUrl == null) {
                supportSQLiteStatement.bindNull(43);
            } else {
                supportSQLiteStatement.bindString(43, bottom.mUrl);
            }
        } else {
            supportSQLiteStatement.bindNull(41);
            supportSQLiteStatement.bindNull(42);
            supportSQLiteStatement.bindNull(43);
        }
        // DisappearStrategy fills slots 44 and 45. `disappear_type` is NULL only when the strategy
        // object itself is null.
        HomeMsg.DisappearStrategy disappearStrategy = homeMsg.mDisappearStrategy;
        if (disappearStrategy != null) {
            if (disappearStrategy.mDisappearMsgId == null) {
                supportSQLiteStatement.bindNull(44);
            } else {
                supportSQLiteStatement.bindString(44, disappearStrategy.mDisappearMsgId);
            }
            supportSQLiteStatement.bindLong(45, disappearStrategy.mDisappearType);
        } else {
            supportSQLiteStatement.bindNull(44);
            supportSQLiteStatement.bindNull(45);
        }
        // Key for the WHERE clause
        if (homeMsg.mMsgId == null) {
            // A null mMsgId binds NULL here, and `msg_id = NULL` is never true in SQL, so no row
            // is updated.
            supportSQLiteStatement.bindNull(46);
        } else {
            supportSQLiteStatement.bindString(46, homeMsg.mMsgId);
        }
    }

    /**
     * 45 SET placeholders plus the WHERE key give the 46 slots that bind fills. OR ABORT makes a
     * constraint violation stop this statement and undo its own changes.
     */
    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `broadcastcard` SET `msg_id` = ?,`uid` = ?,`read` = ?,`scene_type` = ?,`title` = ?,`sub_title` = ?,`tts_text` = ?,`disappear_time` = ?,`text` = ?,`sub_text` = ?,`msg_type` = ?,`msg_sub_type` = ?,`left_pic_url` = ?,`could_cancel` = ?,`mShowInMsgList` = ?,`source` = ?,`posType` = ?,`showType` = ?,`pushTime` = ?,`expireTime` = ?,`voiceUrl` = ?,`portalType` = ?,`portalUrl` = ?,`urgent` = ?,`picUrl` = ?,`redirect_type` = ?,`announceType` = ?,`bc_type` = ?,`h5_text` = ?,`needPublicParams` = ?,`needShow` = ?,`extendValue` = ?,`oid` = ?,`statistics_content` = ?,`tag_color` = ?,`tag_text` = ?,`pic_url` = ?,`button_type` = ?,`button_text` = ?,`button_url` = ?,`bottom_type` = ?,`bottom_text` = ?,`bottom_url` = ?,`disappear_msg_id` = ?,`disappear_type` = ? WHERE `msg_id` = ?";
    }
}
