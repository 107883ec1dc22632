/*
 * AlarmScheduler variant that routes both wakeup methods to their non-wakeup counterparts, so
 * alarms on the chosen devices never wake a sleeping device; setAlarm, setRepeatingAlarm and
 * cancelAlarm are inherited unchanged.
 */
package com.didi.sdk.tools.utils.alarm;

import android.app.PendingIntent;
import android.content.Context;

/**
 * 兼容版调度器，小米、K-TOUCH S2 和华为机型使用，唤醒类闹钟改为不唤醒的方式
 */
final class CompatAlarmScheduler extends AlarmScheduler {

    @Override
    public void setWakeupAlarm(Context context, long delay, PendingIntent pendingIntent) {
        super.setAlarm(context, delay, pendingIntent);
    }

    @Override
    public void setRepeatingWakeupAlarm(Context context, long delay, long interval,
                                  PendingIntent pendingIntent) {
        super.setRepeatingAlarm(context, delay, interval, pendingIntent);
    }
}
