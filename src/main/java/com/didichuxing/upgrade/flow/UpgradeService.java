package com.didichuxing.upgrade.flow;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.didichuxing.upgrade.model.PatchInfo;
import com.didichuxing.upgrade.net.UpgradeChecker;

import java.io.File;

/**
 * Installs a downloaded package; a package not newer than the installed app is not installed and
 * the user is told no upgrade is needed.
 */
public class UpgradeService {

    final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    UpgradeService(Context context) {
        this.context = context;
    }

    void install(File apk, PatchInfo patch) {
        if (patch == null || patch.versionCode <= UpgradeChecker.versionCode(context)) {
            main.post(new UpgradeNotNeededTask(this));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".upgrade", apk),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
