/*
 * Declares the log operations Logger forwards: info, debug, warn and error, each in message-only,
 * tagged or throwable forms. Only error takes a tag, a message and a throwable together.
 */
package com.didi.sdk.business.api;

/**
 * Provider interface of {@link Logger}.
 */
public interface LoggerServiceProvider {

    void info(String msg);

    void info(String tag, String msg);

    void info(String msg, Throwable e);

    void debug(String msg);

    void debug(String tag, String msg);

    void warn(String msg);

    void warn(String msg, Throwable e);

    void error(String msg);

    void error(String tag, String msg);

    void error(String msg, Throwable e);

    void error(String tag, String msg, Throwable e);
}
