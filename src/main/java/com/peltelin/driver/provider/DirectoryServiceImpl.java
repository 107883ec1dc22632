/*
 * Both directories are requested from the application instance on every call, so they follow the
 * current storage state. The two methods differ only in the subdirectory name passed to
 * getExternalFilesDir.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.DirectoryServiceProvider;
import com.peltelin.driver.app.DriverApplication;

import java.io.File;

/**
 * The provider of DirectoryService: the log directories under the app's external files
 * directory; null while external storage is not available.
 */
public class DirectoryServiceImpl implements DirectoryServiceProvider {

    @Override
    public File getLogDir() {
        return DriverApplication.getInstance().getExternalFilesDir("log");
    }

    @Override
    public File getExtraLogDir() {
        return DriverApplication.getInstance().getExternalFilesDir("log_extra");
    }
}
