/*
 * Answers a broadcast by asking the expansion downloader library to start RoseDownloaderService if
 * a download is still needed, and only prints a NameNotFoundException.
 */
package com.telvator.icerose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class RoseAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try
        {
            DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, RoseDownloaderService.class);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
    }
}
