/*
 * Maps one HomeMsg onto one row of the broadcastcard table for Room's insert path. createQuery
 * supplies an INSERT OR REPLACE with 45 placeholders in a fixed column order, and bind fills those
 * placeholders by 1-based index in that same order from the message's fields. Four nested objects,
 * Tag, ActionButton, BottomButton and DisappearStrategy, are flattened into trailing column
 * groups, and a null nested object writes NULL into every column of its group. The column list,
 * the placeholder count and the bind indices must change together when a column is added or moved.
 */
package com.peltelin.driver.msg.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class BroadcastCardInsertionAdapter extends EntityInsertionAdapter<HomeMsg> {
    final BroadcastCardDao dao;

    /**
     * Passes the database to the Room base class, which compiles and reuses the statement built
     * from createQuery; the DAO is only stored here.
     */
    BroadcastCardInsertionAdapter(BroadcastCardDao broadcastCardDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = broadcastCardDao;
    }

    @Override
    public String createQuery() {
        // OR REPLACE deletes and rewrites a row that conflicts on a unique or primary key instead
        // of failing, so inserting a message again with the same key overwrites it. The nth column
        // name pairs with the nth question mark and with index n in bind; for example `title` is
        // 5th and receives mTitle.
        return "INSERT OR REPLACE INTO `broadcastcard` (`msg_id`,`uid`,`read`,`scene_type`,`title`,`sub_title`,`tts_text`,`disappear_time`,`text`,`sub_text`,`msg_type`,`msg_sub_type`,`left_pic_url`,`could_cancel`,`mShowInMsgList`,`source`,`posType`,`showType`,`pushTime`,`expireTime`,`voiceUrl`,`portalType`,`portalUrl`,`urgent`,`picUrl`,`redirect_type`,`announceType`,`bc_type`,`h5_text`,`needPublicParams`,`needShow`,`extendValue`,`oid`,`statistics_content`,`tag_color`,`tag_text`,`pic_url`,`button_type`,`button_text`,`button_url`,`bottom_type`,`bottom_text`,`bottom_url`,`disappear_msg_id`,`disappear_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, HomeMsg homeMsg) {
        // String fields go through a null check because bindString does not accept null, so a null
        // field is stored as SQL NULL.
        if (homeMsg.mMsgId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, homeMsg.mMsgId);
        }
        if (homeMsg.mUid == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, homeMsg.mUid);
        }
        // Numeric fields are bound directly with bindLong and have no null branch.
        statement.bindLong(3, homeMsg.mRead);
        statement.bindLong(4, homeMsg.mSceneType);
        if (homeMsg.mTitle == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, homeMsg.mTitle);
        }
        if (homeMsg.mSubTitle == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, homeMsg.mSubTitle);
        }
        if (homeMsg.mTtsText == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, homeMsg.mTtsText);
        }
        statement.bindLong(8, homeMsg.mDisappearTime);
        if (homeMsg.mText == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, homeMsg.mText);
        }
        if (homeMsg.mSubText == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, homeMsg.mSubText);
        }
        statement.bindLong(11, homeMsg.mMsgType);
        statement.bindLong(12, homeMsg.mMsgSubType);
        if (homeMsg.mLeftPicUrl == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, homeMsg.mLeftPicUrl);
        }
        statement.bindLong(14, homeMsg.mCouldCancel);
        statement.bindLong(15, homeMsg.mShowInMsgList);
        if (homeMsg.mSource == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, homeMsg.mSource);
        }
        statement.bindLong(17, homeMsg.mPosType);
        statement.bindLong(18, homeMsg.mShowType);
        // The pushTime column receives mPushTimeInSeconds unchanged, so any ordering on pushTime
        // compares these values.
        statement.bindLong(19, homeMsg.mPushTimeInSeconds);
        statement.bindLong(20, homeMsg.mExpireTime);
        if (homeMsg.mVoiceUrl == null) {
            statement.bindNull(21);
        } else {
            statement.bindString(21, homeMsg.mVoiceUrl);
        }
        statement.bindLong(22, homeMsg.mPortalType);
        if (homeMsg.mPortalUrl == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, homeMsg.mPortalUrl);
        }
        statement.bindLong(24, homeMsg.mUrgent);
        if (homeMsg.mPicUrl == null) {
            statement.bindNull(25);
        } else {
            statement.bindString(25, homeMsg.mPicUrl);
        }
        statement.bindLong(26, homeMsg.mRedirectType);
        statement.bindLong(27, homeMsg.mAnnounceType);
        statement.bindLong(28, homeMsg.mBcType);
        if (homeMsg.mH5Text == null) {
            statement.bindNull(29);
        } else {
            statement.bindString(29, homeMsg.mH5Text);
        }
        statement.bindLong(30, homeMsg.mNeedPublicParams);
        statement.bindLong(31, homeMsg.mNeedShow);
        if (homeMsg.mExtendValue == null) {
            statement.bindNull(32);
        } else {
            statement.bindString(32, homeMsg.mExtendValue);
        }
        if (homeMsg.mOid == null) {
            statement.bindNull(33);
        } else {
            statement.bindString(33, homeMsg.mOid);
        }
        if (homeMsg.mStatisticsContent == null) {
            statement.bindNull(34);
        } else {
            statement.bindString(34, homeMsg.mStatisticsContent);
        }
        // Tag fills columns 35 to 37. When the tag itself is null all three are bound to NULL, so
        // every index is bound on each path and a reused statement keeps no value from a
        // previously inserted message.
        HomeMsg.Tag tag = homeMsg.mTag;
        if (tag != null) {
            if (tag.mColor == null) {
                statement.bindNull(35);
            } else {
                statement.bindString(35, tag.mColor);
            }
            if (tag.mText == null) {
                statement.bindNull(36);
            } else {
                statement.bindString(36, tag.mText);
            }
            if (tag.mPicUrl == null) {
                statement.bindNull(37);
            } else {
                statement.bindString(37, tag.mPicUrl);
            }
        } else {
            statement.bindNull(35);
            statement.bindNull(36);
            statement.bindNull(37);
        }
        // ActionButton fills columns 38 to 40; a present button writes its type even when it is
        // zero, while an absent button leaves button_type NULL, so the two cases stay
        // distinguishable in the table.
        HomeMsg.ActionButton actionButton = homeMsg.mActionButton;
        if (actionButton != null) {
            statement.bindLong(38, actionButton.mType);
            if (actionButton.mText == null) {
                statement.bindNull(39);
            } else {
                statement.bindString(39, actionButton.mText);
            }
            if (actionButton.mUrl == null) {
                statement.bindNull(40);
            } else {
                statement.bindString(40, actionButton.mUrl);
            }
        } else {
            statement.bindNull(38);
            statement.bindNull(39);
            statement.bindNull(40);
        }
        // BottomButton uses the same scheme for columns 41 to 43.
        HomeMsg.BottomButton bottomButton = homeMsg.mBottom;
        if (bottomButton != null) {
            statement.bindLong(41, bottomButton.mType);
            if (bottomButton.mText == null) {
                statement.bindNull(42);
            } else {
                statement.bindString(42, bottomButton.mText);
            }
            if (bottomButton.mUrl == null) {
                statement.bindNull(43);
            } else {
                statement.bindString(43, bottomButton.mUrl);
            }
        } else {
            statement.bindNull(41);
            statement.bindNull(42);
            statement.bindNull(43);
        }
        // DisappearStrategy fills the last two columns, 44 and 45.
        HomeMsg.DisappearStrategy disappearStrategy = homeMsg.mDisappearStrategy;
        if (disappearStrategy != null) {
            if (disappearStrategy.mDisappearMsgId == null) {
                statement.bindNull(44);
            } else {
                statement.bindString(44, disappearStrategy.mDisappearMsgId);
            }
            statement.bindLong(45, disappearStrategy.mDisappearType);
            // Returns early because both remaining indices are already bound; the NULL bindings
            // below run only for a missing strategy.
            return;
        }
        statement.bindNull(44);
        statement.bindNull(45);
    }
}
