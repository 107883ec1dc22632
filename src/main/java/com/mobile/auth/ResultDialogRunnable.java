/*
 * Runnable that showResultDialog posts to the activity's UI thread. It builds and shows a
 * cancelable alert with the given message and an OK button that dismisses it.
 */
package com.mobile.auth;

import android.app.Activity;
import android.app.AlertDialog;

final class ResultDialogRunnable implements Runnable {
    final Activity activity;
    final String message;

    ResultDialogRunnable(Activity activity, String resultMessage) {
        this.activity = activity;
        this.message = resultMessage;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("蜂窝网络环境自检结果");
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("确定", new DismissClickListener(this));
        builder.create().show();
    }
}
