/*
 * Static entry point for alarms: each call is forwarded to one AlarmScheduler that is chosen on
 * first use and then kept. Devices that match isMiui, model "K-TOUCH S2" or one fixed manufacturer
 * string get CompatAlarmScheduler, whose wakeup methods schedule non-wakeup alarms. All other
 * devices get the plain AlarmScheduler. Callers need no setup order, since getScheduler creates
 * the instance on demand.
 */
package com.didi.sdk.tools.utils.alarm;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.didichuxing.security.safecollector.SystemUtils;

/**
 * 闹钟任务入口，按机型选择调度器
 */
public final class AlarmHelper {

    private AlarmHelper() {}

    /**
     * Cached scheduler, assigned only inside the synchronized getScheduler.
     */
    private static volatile AlarmScheduler scheduler;

    /**
     * 设置延迟触发的闹钟任务，休眠时不唤醒设备
     *
     * @param context 上下文对象
     * @param delay 延迟时间
     * @param pendingIntent 到时触发的意图
     */
    public static void setAlarm(Context context, long delay, PendingIntent pendingIntent) {
        getScheduler().setAlarm(context, delay, pendingIntent);
    }

    /**
     * 设置延迟后唤醒的闹钟任务
     *
     * @param context 上下文对象
     * @param delay 延迟时间
     * @param pendingIntent 到时触发的意图
     */
    public static void setWakeupAlarm(Context context, long delay, PendingIntent pendingIntent) {
        getScheduler().setWakeupAlarm(context, delay, pendingIntent);
    }

    /**
     * delay is the wait before the first trigger and interval the gap between later triggers, both
     * passed through unchanged.
     */
    public static void setRepeatingAlarm(Context context, long delay, long interval, PendingIntent pendingIntent) {
        getScheduler().setRepeatingAlarm(context, delay, interval, pendingIntent);
    }

    public static void setRepeatingWakeupAlarm(Context context, long delay, long interval, PendingIntent pendingIntent) {
        getScheduler().setRepeatingWakeupAlarm(context, delay, interval, pendingIntent);
    }

    /**
     * 取消闹钟任务
     *
     * @param context 上下文对象
     * @param pendingIntent 要取消的意图
     */
    public static void cancelAlarm(Context context, PendingIntent pendingIntent) {
        getScheduler().cancelAlarm(context, pendingIntent);
    }


    /**
     * Synchronized so that concurrent first calls create a single instance; because device model
     * and manufacturer do not change, the first choice holds for the rest of the process.
     */
    private static synchronized AlarmScheduler getScheduler() {
        if (scheduler == null) {
            if (isMiui()
                            || "K-TOUCH S2".equalsIgnoreCase(SystemUtils.getDeviceModel())
                            || "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                scheduler = new CompatAlarmScheduler();
            } else {
                scheduler = new AlarmScheduler();
            }
        }
        return scheduler;
    }

    static boolean isMiui() {
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        // Only the two listed casings match: a model of "MI 8" or "MIX" gives true, while "Mi 8"
        // gives false unless the manufacturer check above already matched.
        return SystemUtils.getDeviceModel().startsWith("MI") || SystemUtils.getDeviceModel().startsWith("mi");
    }
}
