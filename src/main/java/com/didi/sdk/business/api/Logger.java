/*
 * Singleton logger that forwards every info, debug, warn and error overload unchanged to the
 * LoggerServiceProvider looked up from ServiceHub on first use. When no provider was found, every
 * call is dropped without output. Messages logged before a provider is registered, or where none
 * exists, are lost.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * The app's log.
 */
public final class Logger implements LoggerServiceProvider {

    /**
     * The JVM initializes this holder class only on the first getInstance call, which is when the
     * constructor runs its lookup.
     */
    private static final class InstanceHolder {
        static final Logger instance = new Logger();
    }

    public static final Logger getInstance() {
        return InstanceHolder.instance;
    }

    private final LoggerServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false, 0 or null, or nothing done.
     */
    private Logger() {
        // The final field fixes the choice: a provider registered after the first getInstance call
        // is never used.
        this.delegate = ServiceHub.getInstance().getService(LoggerServiceProvider.class);
    }

    @Override
    public final void info(String msg) {
        if (delegate != null) {
            delegate.info(msg);
        }
    }

    @Override
    public final void info(String tag, String msg) {
        if (delegate != null) {
            delegate.info(tag, msg);
        }
    }

    @Override
    public final void info(String msg, Throwable e) {
        if (delegate != null) {
            delegate.info(msg, e);
        }
    }

    @Override
    public final void debug(String msg) {
        if (delegate != null) {
            delegate.debug(msg);
        }
    }

    @Override
    public final void debug(String tag, String msg) {
        if (delegate != null) {
            delegate.debug(tag, msg);
        }
    }

    @Override
    public final void warn(String msg) {
        if (delegate != null) {
            delegate.warn(msg);
        }
    }

    @Override
    public final void warn(String msg, Throwable e) {
        if (delegate != null) {
            delegate.warn(msg, e);
        }
    }

    @Override
    public final void error(String msg) {
        if (delegate != null) {
            delegate.error(msg);
        }
    }

    @Override
    public final void error(String tag, String msg) {
        if (delegate != null) {
            delegate.error(tag, msg);
        }
    }

    @Override
    public final void error(String msg, Throwable e) {
        if (delegate != null) {
            delegate.error(msg, e);
        }
    }

    /**
     * Each overload maps to the provider overload of the same shape; there is no debug or warn
     * taking both a tag and a throwable.
     */
    @Override
    public final void error(String tag, String msg, Throwable e) {
        if (delegate != null) {
            delegate.error(tag, msg, e);
        }
    }
}
