package com.didi.sdk.business.api;

import java.io.File;

/**
 * Provider interface of {@link DirectoryService}.
 */
public interface DirectoryServiceProvider {

    /**
     * Directory of the app's log files, or null when there is none.
     */
    File getLogDir();

    /**
     * Directory of extra log files, or null when there is none.
     */
    File getExtraLogDir();
}
