/*
 * Builds two AlertDialogs on the given activity: a quit confirmation and a no-network prompt that
 * offers the wireless settings; both methods return before the user answers.
 */
package com.jc.jinchanlib.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class SDKUtils {

    /**
     * Asks whether to quit the game; yes finishes the activity, no closes the dialog.
     */
    public static void exitDialog(final Activity pActivity) {
        new AlertDialog.Builder(pActivity)
                .setTitle("Exit")
                .setMessage("Quit the game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this activity finishes; the process and any other activities are
                        // left as they are.
                        pActivity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Returns true when the device has a connection; otherwise offers the network settings and
     * returns false.
     */
    public static boolean checkNetToSettingDialog(final Activity pActivity) {
        // Connected means the active network reports isConnected(); no traffic is sent to test it.
        if (CommonUtil.isNetConnect(pActivity)) {
            return true;
        }
        new AlertDialog.Builder(pActivity)
                .setTitle("No network")
                .setMessage("The network is not connected. Open the network settings?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pActivity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
        // False is returned while the dialog is still open, so callers learn only that there was
        // no network, not the user's choice.
        return false;
    }
}
