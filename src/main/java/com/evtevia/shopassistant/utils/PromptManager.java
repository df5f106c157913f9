/*
 * Shows the version update dialog; its main button opens the download URL with ACTION_VIEW, and
 * showing it sets the update_hint flag.
 */
package com.evtevia.shopassistant.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.evtevia.shopassistant.R;

/**
 * 提示弹框
 */
public class PromptManager {

    /**
     * 版本更新提示
     *
     * @param file 新版本下载地址
     * @param force 是否强制更新
     */
    public static void showUpdateDialog(Activity activity, String file, boolean force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(R.string.update_message)
                .setCancelable(!force)
                .setPositiveButton(R.string.update_now,
                        (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(file))));
        // A forced update gets no later button, and with setCancelable(false) it also cannot be
        // dismissed by back or an outside tap.
        if (!force) {
            builder.setNegativeButton(R.string.update_later, (dialog, which) -> dialog.dismiss());
        }
        builder.show();
        // checkAppVersion makes no further request in this process.
        SpManager.putBoolean("update_hint", true);
    }
}
