/*
 * Keeps one Room database of home messages per process and wraps its DAO in static lookups and
 * background writes. Inserts, deletes and updates run on a background thread through ThreadUtils.
 * The matching listener callback is posted to the UI thread only after the write returns without
 * throwing. Lookups run on the calling thread, use the current driver's encoded uid, and turn
 * failures into null, an empty list or 0. Listeners sit in a copy-on-write set shared with
 * MsgChangeNotifier, so registering during a dispatch cannot break the loop.
 */
package com.peltelin.driver.msg.db;

import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.tools.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class HomeMsgDb extends RoomDatabase
{
    private static final String TAG = "HomeMsgDb -> ";

    private static final String DB_NAME = "homepage.db";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built database to
     * other threads.
     */
    private static volatile HomeMsgDb INSTANCE;

    /**
     * Days of history the lookups accept; getMinValidTime turns it into a cutoff in seconds.
     */
    private static final int RETAIN_DAYS = 30;

    /**
     * Shared with MsgChangeNotifier; dispatch loops iterate a snapshot while other threads add or
     * remove listeners, and adding the same listener twice keeps one entry.
     */
    final CopyOnWriteArraySet<MsgListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * When fired by this class, every callback runs on the UI thread.
     */
    public interface MsgListener
    {
        void onMsgInserted(HomeMsg msg);
        void onMsgRemoved(HomeMsg msg);
        void onMsgChanged(HomeMsg msg);
    }

    /**
     * Room supplies the body in HomeMsgDb_Impl, which creates the DAO lazily and returns the same
     * one on later calls.
     */
    public abstract HomeMsgDao getMsgDao();

    public static HomeMsgDb getInstance()
    {
        if (INSTANCE == null)
        {
            synchronized (HomeMsgDb.class)
            {
                if (INSTANCE == null)
                {
                    // Built only on the first call; the migration rewrites stored uids when a
                    // version-1 file is opened at version 2.
                    INSTANCE = Room.databaseBuilder(ContextProviderService.getInstance().getContext(),
                            HomeMsgDb.class, DB_NAME).addMigrations(new HomeMsgMigration1To2(1, 2)).build();
                }
            }
        }
        return INSTANCE;
    }

    // =================== LISTENERS ===================

    public void addListener(MsgListener listener)
    {
        // Null listeners are ignored here, so none enter the set through this method.
        if (listener != null)
        {
            listeners.add(listener);
        }
    }

    public void removeListener(MsgListener listener)
    {
        if (listener != null)
        {
            listeners.remove(listener);
        }
    }

    /**
     * 异步插入
     *
     * @param msg msg
     */
    public void insertMsg(HomeMsg msg)
    {
        // MsgInsertTask does the write off the main thread and calls dispatchInserted only on
        // success; a cancelled or failed insert reports nothing.
        ThreadUtils.runInBackground(new MsgInsertTask(this, msg));
    }

    final void dispatchInserted(final HomeMsg msg)
    {
        // Called from the background task; posting hops to the UI thread so onMsgInserted runs
        // there.
        ThreadUtils.runOnUiThread(() -> {
            notifyInserted(msg);
        });
    }

    private void notifyInserted(HomeMsg msg)
    {
        for (MsgListener listener : this.listeners)
        {
            if (listener != null)
            {
                listener.onMsgInserted(msg);
            }
        }
    }

    /**
     * 异步删除消息
     *
     * @param msg msg
     */
    public void deleteMsg(HomeMsg msg)
    {
        ThreadUtils.runInBackground(() -> {
            deleteMsgSync(msg);
        });
    }

    private void deleteMsgSync(HomeMsg msg)
    {
        try
        {
            // The delete matches on type, sub-type and uid, not on the message id.
            HomeMsgDb.getInstance().getMsgDao().deleteMsg(msg.mMsgType, msg.mMsgSubType, msg.getUid());
            // Reached only if the delete did not throw; a failure is logged and listeners hear
            // nothing.
            notifyDeleted(msg);
        }
        catch (Exception e)
        {
            Log.w("dev", "Failed to delete HomeMsg", e);
        }
    }

    private void notifyDeleted(HomeMsg msg)
    {
        // MsgChangeNotifier runs on the UI thread and calls onMsgRemoved on each listener.
        ThreadUtils.runOnUiThread(new MsgChangeNotifier(this, msg));
    }

    public void updateMsg(HomeMsg msg)
    {
        ThreadUtils.runInBackground(() -> {
            updateMsgSync(msg);
        });
    }

    private void updateMsgSync(HomeMsg msg)
    {
        try
        {
            HomeMsgDb.getInstance().getMsgDao().update(msg);
            // Listeners are told only after update returns without throwing.
            dispatchUpdated(msg);
        }
        catch (Exception e)
        {
            Log.w("dev", "Failed to update HomeMsg", e);
        }
    }

    private void dispatchUpdated(final HomeMsg msg)
    {
        ThreadUtils.runOnUiThread(() -> {
            notifyListenersChanged(msg);
        });
    }

    private void notifyListenersChanged(HomeMsg msg)
    {
        for(MsgListener listener : this.listeners)
        {
            if (listener != null)
            {
                listener.onMsgChanged(msg);
            }
        }
    }

    // =================== QUERY ===================

    public static HomeMsg findByMsgId(String msgId)
    {
        HomeMsg msg = null;
        try
        {
            // Returns null both when no row is found and when the query throws, so callers cannot
            // tell the two apart.
            msg = getInstance().getMsgDao().queryByMsgId(msgId,
                    ConfigService.getInstance().getTimeService().currentTimeSeconds(), getMinValidTime(),
                    HomeMsg.encodeUid(DriverInfoService.getInstance().getDriverId()));
        }
        catch (Exception e)
        {
            Logger.getInstance().error(TAG, "Failed to findByMsgId. msgId: " + msgId, e);
        }
        return msg;
    }

    /**
     * 获取所有阻塞消息【进行中的消息】
     */
    public static List<HomeMsg> getBlockMsgs()
    {
        List<HomeMsg> msgs = null;
        try
        {
            msgs = getInstance().getMsgDao().queryBlockMsgs(
                    ConfigService.getInstance().getTimeService().currentTimeSeconds(), getMinValidTime(),
                    HomeMsg.encodeUid(DriverInfoService.getInstance().getDriverId()));
        }
        catch (Exception e)
        {
            Logger.getInstance().error(TAG, "Failed to getBlockMsgs.", e);
        }
        // Callers always get a list, empty when the query failed.
        return msgs == null ? new ArrayList<>() : msgs;
    }

    /**
     * 获取所有阻塞消息[静默模式]
     */
    public static List<HomeMsg> getBlockMsgsSafely()
    {
        List<HomeMsg> msgs = null;
        try
        {
            // Same arguments as getBlockMsgs but through the quiet query, and any exception is
            // dropped without a log.
            msgs = getInstance().getMsgDao().queryBlockMsgsQuiet(
                    ConfigService.getInstance().getTimeService().currentTimeSeconds(), getMinValidTime(),
                    HomeMsg.encodeUid(DriverInfoService.getInstance().getDriverId()));
        }
        catch (Exception ignore)
        {
        }
        return msgs == null ? new ArrayList<>() : msgs;
    }

    /**
     * 获取消息盒子信息
     */
    public static List<HomeMsg> getMsgBoxMsgs()
    {
        List<HomeMsg> msgs = null;
        try
        {
            // Unlike the other lookups, the cutoff goes in the first time argument, and -999 is
            // passed as the message type.
            msgs = getInstance().getMsgDao().queryMsgBoxMsgs(getMinValidTime(),
                    HomeMsg.encodeUid(DriverInfoService.getInstance().getDriverId()), -999);
        }
        catch (Exception e)
        {
            Log.w("dev", "Failed to getMsgBoxMsgs", e);
        }

        return msgs == null ? new ArrayList<>() : msgs;
    }

    /**
     * 获取消息盒子未读消息条数
     */
    public static int getUnreadMsgBoxMsgCount()
    {
        try
        {
            // Uses the same cutoff, uid and -999 type as getMsgBoxMsgs; any failure is logged and
            // reported as zero.
            return getInstance().getMsgDao().countUnreadMsgBox(getMinValidTime(),
                    HomeMsg.encodeUid(DriverInfoService.getInstance().getDriverId()), -999);
        }
        catch (Exception e)
        {
            Log.w("dev", "Failed to getUnReadMsgBoxMsgCount", e);
            return 0;
        }
    }

    // =================== DELETE ===================

    public static void clearUserMsgs()
    {
        // Removes the rows stored for the current driver's encoded uid on a background thread; no
        // listener is told and failures are dropped.
        ThreadUtils.runInBackground(() -> {clearUserMsgsSync();});
    }

    private static void clearUserMsgsSync()
    {
        try
        {
            getInstance().getMsgDao().deleteByUid(HomeMsg.encodeUid(DriverInfoService.getInstance().getDriverId()));
        }
        catch (Exception ignore)
        {
        }
    }

    // =================== PRIVATE ===================
    private static long getMinValidTime()
    {
        // Minimum msg Timestamp of the valid
        return ConfigService.getInstance().getTimeService().currentTimeSeconds() - 24 * 3600 * RETAIN_DAYS;
    }

    // Listener adapter
    public static abstract class MsgListenerAdapter implements MsgListener
    {
        /**
         * Empty callbacks let subclasses override only the events they need.
         */
        @Override
        public void onMsgInserted(HomeMsg msg)
        {
        }

        @Override
        public void onMsgRemoved(HomeMsg msg)
        {
        }

        @Override
        public void onMsgChanged(HomeMsg msg)
        {
        }
    }

}
