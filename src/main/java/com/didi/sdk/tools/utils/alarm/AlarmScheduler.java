/*
 * Schedules and cancels alarms through the system AlarmManager on the elapsed-realtime clock, so
 * delays count from boot and ignore wall-clock changes. Every method returns silently when
 * context, pendingIntent or the AlarmManager service is null. Each set method first cancels any
 * alarm for the same PendingIntent, so a repeated call replaces the earlier alarm instead of
 * adding one. Wakeup variants use ELAPSED_REALTIME_WAKEUP, and the others use ELAPSED_REALTIME,
 * which does not wake a sleeping device.
 */
package com.didi.sdk.tools.utils.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

/**
 * 定时闹钟任务工具类
 */
class AlarmScheduler {
    /**
     * 设置延迟触发的闹钟任务，休眠时不唤醒设备
     *
     * @param context 上下文对象
     * @param delay 延迟时间
     * @param pendingIntent 到时触发的意图
     */
    public void setAlarm(Context context, long delay, PendingIntent pendingIntent) {
        if (context == null || pendingIntent == null) {
            return;
        }

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }

        // Removes any alarm already registered for this intent before scheduling the new one.
        am.cancel(pendingIntent);
        // Trigger time is absolute milliseconds since boot: with elapsedRealtime at 10000 and
        // delay 5000 the alarm is set for 15000; a delay of zero or less gives a time already
        // past, which fires as soon as possible.
        am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay, pendingIntent);
    }

    /**
     * 设置休眠后唤醒的闹钟任务
     *
     * @param context 上下文对象
     * @param delay 延迟时间
     * @param pendingIntent 到时触发的意图
     */
    public void setWakeupAlarm(Context context, long delay, PendingIntent pendingIntent) {
        if (context == null || pendingIntent == null) {
            return;
        }

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }

        am.cancel(pendingIntent);
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay,
                        pendingIntent);
    }

    public void setRepeatingWakeupAlarm(Context context, long delay, long interval, PendingIntent pendingIntent) {
        if (context == null || pendingIntent == null) {
            return;
        }

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }

        am.cancel(pendingIntent);
        // First trigger at now plus delay, then every interval ms: with delay 1000 and interval
        // 60000, triggers fall 1 s, 61 s, 121 s later; newer platform versions may batch repeating
        // alarms.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay,
                        interval, pendingIntent);
    }

    public void setRepeatingAlarm(Context context, long delay, long interval, PendingIntent pendingIntent) {
        if (context == null || pendingIntent == null) {
            return;
        }

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        am.cancel(pendingIntent);
        // Same schedule as the wakeup variant, but a sleeping device is not woken; a due trigger
        // waits until the device is awake.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay,
                        interval, pendingIntent);
    }

    /**
     * 取消闹钟任务
     *
     * @param context 上下文对象
     * @param pendingIntent 要取消的意图
     */
    public void cancelAlarm(Context context, PendingIntent pendingIntent) {
        if (context == null || pendingIntent == null) {
            return;
        }

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }

        // Matches by PendingIntent equality, so an equal intent built elsewhere also cancels the
        // alarm.
        am.cancel(pendingIntent);
    }
}
