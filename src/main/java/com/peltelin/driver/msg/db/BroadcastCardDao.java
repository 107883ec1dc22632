/*
 * Implements HomeMsgDao over the broadcastcard table. Writes go through the insertion and update
 * adapters or through shared delete statements, each inside a transaction. Reads build a pooled
 * RoomSQLiteQuery, bind its arguments by type and map each cursor row to a HomeMsg. The VALID
 * clause is shared by the queries that must see only live cards, while the message-box queries
 * filter on push time, uid and type alone. Every acquired statement or query is released in a
 * finally block, so pooled objects go back even when the SQL throws.
 */
package com.peltelin.driver.msg.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The DAO of the broadcastcard table (what Room generates for {@link HomeMsgDao}): inserts and
 * updates through the adapters, deletes through shared statements, queries read every column.
 * Valid rows are those of the uid pushed at or after the retention cutoff and not expired.
 */
final class BroadcastCardDao implements HomeMsgDao {

    /**
     * Takes three values in order: the current time, the push-time cutoff and the uid. With
     * currentTs 1000 and cutoff 500, a row with expireTime 0 and pushTime 600 passes; a row with
     * expireTime 900 fails, and so does a row with pushTime 400.
     */
    private static final String VALID = "(expireTime = 0 OR expireTime > ?) AND pushTime >= ? AND uid = ?";

    private final RoomDatabase db;
    private final BroadcastCardInsertionAdapter insertionAdapter;
    private final HomeMsgUpdateAdapter updateAdapter;
    private final DeleteMsgStatement deleteMsgStatement;
    private final TrimBroadcastCardsStatement trimStatement;
    private final SharedSQLiteStatement deleteByUidStatement;

    /**
     * All statements are built once per DAO and reused; each shared statement is acquired and
     * released on every call.
     */
    BroadcastCardDao(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new BroadcastCardInsertionAdapter(this, db);
        this.updateAdapter = new HomeMsgUpdateAdapter(this, db);
        this.deleteMsgStatement = new DeleteMsgStatement(this, db);
        this.trimStatement = new TrimBroadcastCardsStatement(this, db);
        this.deleteByUidStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM broadcastcard WHERE uid = ?";
            }
        };
    }

    /** Inserts (replacing the same msg_id); type-0 cards of the uid are then trimmed to five. */
    @Override
    public void insert(HomeMsg msg) {
        // The insert and the trim share one transaction, so both are committed, or neither is if
        // either throws.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(msg);
            if (msg.mMsgType == 0) {
                SupportSQLiteStatement stmt = trimStatement.acquire();
                // All three placeholders of the trim statement take the same uid.
                bind(stmt, 1, msg.mUid);
                bind(stmt, 2, msg.mUid);
                bind(stmt, 3, msg.mUid);
                try {
                    stmt.executeUpdateDelete();
                } finally {
                    // Released in finally, so the shared statement goes back even when the delete
                    // throws.
                    trimStatement.release(stmt);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteMsg(int msgType, int msgSubType, String uid) {
        SupportSQLiteStatement stmt = deleteMsgStatement.acquire();
        stmt.bindLong(1, msgType);
        stmt.bindLong(2, msgSubType);
        bind(stmt, 3, uid);
        execute(deleteMsgStatement, stmt);
    }

    @Override
    public void deleteByUid(String uid) {
        SupportSQLiteStatement stmt = deleteByUidStatement.acquire();
        bind(stmt, 1, uid);
        execute(deleteByUidStatement, stmt);
    }

    @Override
    public void update(HomeMsg msg) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The adapter's write commits only if handle returns without throwing.
            updateAdapter.handle(msg);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public HomeMsg queryByMsgId(String msgId, long currentTs, long minId, String uid) {
        // LIMIT 1 plus the empty check gives null when the id is missing, expired, older than the
        // cutoff or belongs to another uid.
        List<HomeMsg> list = query("SELECT * FROM broadcastcard WHERE msg_id = ? AND " + VALID + " LIMIT 1",
                msgId, currentTs, minId, uid);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<HomeMsg> queryMsgsInRange(long currentTs, long minId, String uid) {
        // Newest push comes first; urgency plays no part in the order here.
        return query("SELECT * FROM broadcastcard WHERE " + VALID + " ORDER BY pushTime DESC", currentTs, minId, uid);
    }

    @Override
    public HomeMsg queryByTypeAndUid(int msgType, int msgSubType, String uid) {
        // No validity filter is applied, so an expired or old row of this type and subtype still
        // matches.
        List<HomeMsg> list = query("SELECT * FROM broadcastcard WHERE msg_type = ? AND msg_sub_type = ? AND uid = ? LIMIT 1",
                msgType, msgSubType, uid);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The home cards: every valid row but the message box's, urgent first, newest first. */
    @Override
    public List<HomeMsg> queryBlockMsgs(long currentTs, long minId, String uid) {
        // MSG_BOX_TYPE is concatenated into the SQL rather than bound. urgent DESC puts urgent
        // rows first, and ties are ordered newest first.
        return query("SELECT * FROM broadcastcard WHERE msg_type != " + HomeMsg.MSG_BOX_TYPE + " AND " + VALID
                + " ORDER BY urgent DESC, pushTime DESC", currentTs, minId, uid);
    }

    @Override
    public List<HomeMsg> queryBlockMsgsQuiet(long currentTs, long minId, String uid) {
        // Runs exactly the same query as queryBlockMsgs.
        return queryBlockMsgs(currentTs, minId, uid);
    }

    @Override
    public List<HomeMsg> queryMsgBoxMsgs(long currentTs, String uid, int msgType) {
        // Only push time, uid and type filter here; expireTime is not checked, so expired box
        // messages are still listed.
        return query("SELECT * FROM broadcastcard WHERE pushTime >= ? AND uid = ? AND msg_type = ? ORDER BY pushTime DESC",
                currentTs, uid, msgType);
    }

    @Override
    public int countUnreadMsgBox(long currentTs, String uid, int msgType) {
        // Counts the unread rows under the same filters as queryMsgBoxMsgs.
        RoomSQLiteQuery q = acquire("SELECT count(*) FROM broadcastcard WHERE pushTime >= ? AND uid = ? AND msg_type = ? AND read = 0",
                currentTs, uid, msgType);
        db.assertNotSuspendingTransaction();
        try (Cursor c = DBUtil.query(db, q, false, null)) {
            // count(*) yields one row; the moveToFirst check still gives 0 if no row comes back.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            q.release();
        }
    }

    /**
     * Runs one prepared statement in its own transaction and releases it after the transaction
     * ends, even on failure.
     */
    private void execute(SharedSQLiteStatement shared, SupportSQLiteStatement stmt) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            shared.release(stmt);
        }
    }

    /**
     * A null value is bound as SQL NULL, and a uid = ? comparison against NULL matches no row.
     */
    private static void bind(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * The argument type decides the binding: null becomes NULL, a String becomes text and any
     * Number becomes a long, so ints widen; any other type fails the cast. SQL positions start at
     * 1, hence i + 1.
     */
    private static RoomSQLiteQuery acquire(String sql, Object... args) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            if (a == null) {
                q.bindNull(i + 1);
            } else if (a instanceof String) {
                q.bindString(i + 1, (String) a);
            } else {
                q.bindLong(i + 1, ((Number) a).longValue());
            }
        }
        return q;
    }

    private List<HomeMsg> query(String sql, Object... args) {
        RoomSQLiteQuery q = acquire(sql, args);
        db.assertNotSuspendingTransaction();
        List<HomeMsg> list = new ArrayList<>();
        // Rows are read until the cursor ends. try-with-resources closes the cursor, and finally
        // returns the query to Room's pool.
        try (Cursor c = DBUtil.query(db, q, false, null)) {
            while (c.moveToNext()) {
                list.add(read(c));
            }
        } finally {
            q.release();
        }
        return list;
    }

    /**
     * Columns are looked up by name, so the mapping does not depend on column order, but a missing
     * column throws.
     */
    private static HomeMsg read(Cursor c) {
        HomeMsg m = new HomeMsg();
        m.mMsgId = s(c, "msg_id");
        m.mUid = s(c, "uid");
        m.mRead = (int) l(c, "read");
        m.mSceneType = (int) l(c, "scene_type");
        m.mTitle = s(c, "title");
        m.mSubTitle = s(c, "sub_title");
        m.mTtsText = s(c, "tts_text");
        m.mDisappearTime = l(c, "disappear_time");
        m.mText = s(c, "text");
        m.mSubText = s(c, "sub_text");
        m.mMsgType = (int) l(c, "msg_type");
        m.mMsgSubType = (int) l(c, "msg_sub_type");
        m.mLeftPicUrl = s(c, "left_pic_url");
        m.mCouldCancel = (int) l(c, "could_cancel");
        m.mShowInMsgList = (int) l(c, "mShowInMsgList");
        m.mSource = s(c, "source");
        m.mPosType = (int) l(c, "posType");
        m.mShowType = (int) l(c, "showType");
        m.mPushTimeInSeconds = l(c, "pushTime");
        m.mExpireTime = l(c, "expireTime");
        m.mVoiceUrl = s(c, "voiceUrl");
        m.mPortalType = (int) l(c, "portalType");
        m.mPortalUrl = s(c, "portalUrl");
        m.mUrgent = (int) l(c, "urgent");
        m.mPicUrl = s(c, "picUrl");
        m.mRedirectType = (int) l(c, "redirect_type");
        m.mAnnounceType = (int) l(c, "announceType");
        m.mBcType = (int) l(c, "bc_type");
        m.mH5Text = s(c, "h5_text");
        m.mNeedPublicParams = (int) l(c, "needPublicParams");
        m.mNeedShow = (int) l(c, "needShow");
        m.mExtendValue = s(c, "extendValue");
        m.mOid = s(c, "oid");
        m.mStatisticsContent = s(c, "statistics_content");
        // A Tag is built if any of its three columns holds a value, so only a row with all three
        // NULL leaves mTag null.
        if (!isNull(c, "tag_color") || !isNull(c, "tag_text") || !isNull(c, "pic_url")) {
            m.mTag = new HomeMsg.Tag();
            m.mTag.mColor = s(c, "tag_color");
            m.mTag.mText = s(c, "tag_text");
            m.mTag.mPicUrl = s(c, "pic_url");
        }
        // The button, the bottom button and the disappear strategy exist only when their type
        // column is non-null, though their other columns may still be null.
        if (!isNull(c, "button_type")) {
            m.mActionButton = new HomeMsg.ActionButton();
            m.mActionButton.mType = (int) l(c, "button_type");
            m.mActionButton.mText = s(c, "button_text");
            m.mActionButton.mUrl = s(c, "button_url");
        }
        if (!isNull(c, "bottom_type")) {
            m.mBottom = new HomeMsg.BottomButton();
            m.mBottom.mType = (int) l(c, "bottom_type");
            m.mBottom.mText = s(c, "bottom_text");
            m.mBottom.mUrl = s(c, "bottom_url");
        }
        if (!isNull(c, "disappear_type")) {
            m.mDisappearStrategy = new HomeMsg.DisappearStrategy();
            m.mDisappearStrategy.mDisappearMsgId = s(c, "disappear_msg_id");
            m.mDisappearStrategy.mDisappearType = (int) l(c, "disappear_type");
        }
        return m;
    }

    private static boolean isNull(Cursor c, String column) {
        return c.isNull(c.getColumnIndexOrThrow(column));
    }

    /**
     * Checks for NULL first, so a NULL text column becomes a Java null.
     */
    private static String s(Cursor c, String column) {
        int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? null : c.getString(i);
    }

    private static long l(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }
}
