/*
 * Runs one upgrade check at a time. startUpgrade marks the manager as checking, starts the
 * UpgradeSession, readies the shared downloader with the context and asks UpgradeChecker. The
 * answer goes to a SpaceCheckCallback that holds the manager, the context and the force flag. A
 * call that comes while a check runs is dropped unless forced; a forced one posts a
 * DeferredStartTask for the same context on the main looper DEFER_MS later.
 */
package com.didichuxing.upgrade.flow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.upgrade.model.PatchInfo;
import com.didichuxing.upgrade.net.UpgradeChecker;
import com.didichuxing.upgrade.ui.UpgradeSession;

/**
 * Entry of the app upgrade: asks the server for a newer version, checks the free space and hands a
 * patch to the downloader. A forced start is the user's own ask and is told when nothing is to do;
 * a forced start while a check runs is started again a second later.
 */
public final class UpgradeManager {

    private static final UpgradeManager INSTANCE = new UpgradeManager();
    private static final long DEFER_MS = 1000;

    boolean checking;
    final DownloadTask downloader = DownloadTask.getInstance();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    public void startUpgrade(Context context, boolean force) {
        if (checking) {
            // A call that is not forced is dropped here without any notice to the caller.
            if (force) main.postDelayed(new DeferredStartTask(this, context), DEFER_MS);
            return;
        }
        checking = true;
        UpgradeSession.getInstance().start();
        downloader.init(context);
        UpgradeChecker.check(context, new SpaceCheckCallback(this, context, force));
    }

    /**
     * True only for a non-null answer whose needUpgrade is set and whose downloadUrl is non-null.
     */
    static boolean isUpgradeNeeded(UpgradeManager manager, PatchInfo info, boolean force) {
        return info != null && info.needUpgrade && info.downloadUrl != null;
    }
}
