/*
 * Declares the storage operations HomeMsgDb runs for home messages: insert, update, deletes by
 * type and uid or by uid alone, and lookups. Every delete and lookup takes a uid, and HomeMsgDb
 * passes times in seconds, using a cutoff thirty days before now where a lower bound is taken.
 */
package com.peltelin.driver.msg.db;

import java.util.List;

public interface HomeMsgDao
{
    // insert
    void insert(HomeMsg msg);

    // delete
    void deleteMsg(final int msgType, final int msgSubType, final String uid);

    void deleteByUid(final String uid);

    // update
    void update(HomeMsg msg);

    // select
    HomeMsg queryByMsgId(String msgId, long currentTs, long minId, final String uid);

    List<HomeMsg> queryMsgsInRange(long currentTs, long minId, final String uid);

    HomeMsg queryByTypeAndUid(int msgType, int msgSubType, final String uid);

    List<HomeMsg> queryBlockMsgs(long currentTs, long minId, final String uid);

    List<HomeMsg> queryBlockMsgsQuiet(long currentTs, long minId, final String uid);

    List<HomeMsg> queryMsgBoxMsgs(long currentTs, final String uid, int msgType);

    int countUnreadMsgBox(long currentTs, final String uid, int msgType);

}
