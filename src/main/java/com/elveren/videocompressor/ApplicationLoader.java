/*
 * Keeps a process-wide static application Context and re-initializes DensityUtils with it after
 * each configuration change. appContext is set in onCreate before the parent's onCreate runs, and
 * fetched again afterwards if that first attempt left it null.
 */
package com.elveren.videocompressor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

import unnamed.DensityUtils;

public class ApplicationLoader extends BaseApplication
{
    @SuppressLint("StaticFieldLeak")
    public static volatile Context appContext;

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {

        super.onConfigurationChanged(newConfig);
        try {
            // Uses the static appContext, so this relies on onCreate having filled it. Any
            // exception is only printed, so a failed density refresh never interrupts the
            // configuration change.
            DensityUtils.initDensity(appContext);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate()
    {
        try {
            appContext = getApplicationContext();
        }
        catch (Throwable ignored) {
        }

        super.onCreate();

        if (appContext == null) {
            appContext = getApplicationContext();
        }

        new Handler(appContext.getMainLooper());
    }
}
