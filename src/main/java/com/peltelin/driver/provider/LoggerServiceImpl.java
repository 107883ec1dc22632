/*
 * Every public overload funnels into the private log method with an android.util.Log level
 * constant, passing null for whichever of tag and throwable it lacks. The overloads are not
 * symmetric: debug takes no throwable, warn takes no tag, and info has no tag-plus-throwable form,
 * so only error accepts all three. One SlaveLogger instance serves every call on this provider.
 */
package com.peltelin.driver.provider;

import android.util.Log;

import com.didi.sdk.business.api.LoggerServiceProvider;
import com.didi.sdk.foundation.logger.SlaveLogger;

/**
 * The provider of Logger: each line goes through {@link SlaveLogger} to the logging SDK, which
 * writes it to logcat and appends level, tag and message (with the stack trace of an exception)
 * to the default log file in DirectoryService's log directory. Lines without a tag take the
 * default tag.
 */
public class LoggerServiceImpl implements LoggerServiceProvider {

    private final SlaveLogger slaveLogger = new SlaveLogger();

    /**
     * Here the level comes first, while SlaveLogger.log takes it last after a leading null; keep
     * that mapping when adding overloads.
     */
    private void log(int level, String tag, String msg, Throwable e) {
        slaveLogger.log(null, tag, msg, e, level);
    }

    @Override
    public void info(String msg) {
        log(Log.INFO, null, msg, null);
    }

    @Override
    public void info(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    @Override
    public void info(String msg, Throwable e) {
        log(Log.INFO, null, msg, e);
    }

    @Override
    public void debug(String msg) {
        log(Log.DEBUG, null, msg, null);
    }

    @Override
    public void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    @Override
    public void warn(String msg) {
        log(Log.WARN, null, msg, null);
    }

    @Override
    public void warn(String msg, Throwable e) {
        log(Log.WARN, null, msg, e);
    }

    @Override
    public void error(String msg) {
        log(Log.ERROR, null, msg, null);
    }

    @Override
    public void error(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    @Override
    public void error(String msg, Throwable e) {
        log(Log.ERROR, null, msg, e);
    }

    @Override
    public void error(String tag, String msg, Throwable e) {
        log(Log.ERROR, tag, msg, e);
    }
}
