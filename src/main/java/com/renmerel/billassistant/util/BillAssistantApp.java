/*
 * Sets up the app process: the base context gets the saved locale and a font-scaled wrapper, then
 * onCreate publishes this instance, registers the lifecycle tracker, may start a thread with a
 * stored auth token, applies the appearance mode and chains a crash handler. Next it opens the
 * database and builds the repository, which getDatabase and getRepository need because they throw
 * until then; a failure there is logged and rethrown. Last come the hourly sync schedule and a
 * background thread, and failures to set either of these up are ignored.
 */
package com.renmerel.billassistant.util;

import a6.x_2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.f0_2;

import com.renmerel.billassistant.data.db.AppDatabase;

import app.core2.ActivityLifecycleTracker;
import app.core2.BackgroundTask;
import app.core2.CrashLogHandler;
import app.core2.FontScale;

import app.tasks.AppContextHolder;

import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import g5.k_2;

import app.task.PrefsHelper;

import androidx.appcompat.app.AppCompatDelegate;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.util.LocaleHelper;
import com.renmerel.billassistant.service.BackgroundSyncWorker;

import app.core.LedgerRepository;

import s5.h_2;

/**
 * Application 入口：初始化全局字体、日志、数据库实例、仓库实例。
 */
public final class BillAssistantApp extends Application implements Configuration.Provider {

    /**
     * Set in onCreate, so it stays null until the Application has been created.
     */
    public static BillAssistantApp instance;
    public final ActivityLifecycleTracker lifecycleCallbacks;
    public AppDatabase database;
    public LedgerRepository repository;
    public int counter;
    public final Handler mainHandler;
    public BackgroundTask bootTask;

    public BillAssistantApp() {
        // Bound to the main looper, so anything posted through it runs on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.lifecycleCallbacks = new ActivityLifecycleTracker(this);
    }

    /**
     * Throws while database is still null, that is before onCreate has assigned it or after that
     * assignment failed.
     */
    public final AppDatabase getDatabase() {
        AppDatabase appDatabase = this.database;
        if (appDatabase == null) {
            h_2.h("database");
            throw null;
        }
        return appDatabase;
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The locale is applied to base first; the context returned by applyFontScale is the one
        // that gets attached.
        LocaleHelper.applyLocale(base);
        super.attachBaseContext(FontScale.applyFontScale(base));
    }

    /** WorkManager initialises itself on first use with this configuration. */
    @Override
    public final Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public final LedgerRepository getRepository() {
        LedgerRepository ledgerRepository = this.repository;
        if (ledgerRepository == null) {
            h_2.h("repository");
            throw null;
        }
        return ledgerRepository;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        PrefsHelper.appContext = this;
        registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        SharedPreferences sharedPrefs = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
        String token = sharedPrefs.getString("auth_token", null);
        if (token != null) {
            SharedPreferences sharedPrefs2 = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
            // Report only while version code 200 has not been reported yet
            if (sharedPrefs2.getInt("reported_vc", 0) != 200) {
                new Thread(new f0_2(20, token)).start();
            }
        }
        // 1 = light, 2 = dark, -1 = follow the system
        int mode = -1;
        String sp = PrefsHelper.getString("app_settings", 0, "getSharedPreferences(...)", "appearance_mode", "system");
        if (sp == null) {
            sp = "system";
        }
        // Matching is exact: "Dark" with a capital or any unknown value keeps mode at -1, so the
        // system setting is followed.
        if (sp.equals("light")) {
            mode = 1;
        } else if (sp.equals("dark")) {
            mode = 2;
        }
        AppCompatDelegate.setDefaultNightMode(mode);
        // The current default handler is read before the new one replaces it, and is passed into
        // CrashLogHandler.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(this, defaultHandler));
        try {
            this.database = AppDatabase.ioLimiter.getInstance(this);
            // Each DAO comes through getDatabase, which only works because database was assigned
            // on the line above.
            this.repository = new LedgerRepository(getDatabase().accountItemDao(), getDatabase().budgetDao(),
                    getDatabase().recordDao(), getDatabase().accountDao(), getDatabase().ledgerDao());
            x_2.l(new app.bill.work.BackgroundTask(this, null, 8));
        } catch (Exception e) {
            // Record the failure in crash.log before rethrowing
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            // The trace goes to crash.log in the app's files directory and the exception is then
            // rethrown, so start-up fails and the sync and thread steps below are never reached.
            File outFile = new File(getFilesDir(), "crash.log");
            String stackTrace = sw.toString();
            AppContextHolder.writeText(outFile, stackTrace);
            throw e;
        }
        // Background sync scheduling; failures are ignored
        try {
            TimeUnit timeUnit = TimeUnit.HOURS;
            // The work repeats every hour and, through the constraint below, only while a network
            // connection is available.
            PeriodicWorkRequest.Builder requestBuilder = new PeriodicWorkRequest.Builder(BackgroundSyncWorker.class, 1L, timeUnit);
            Set triggers = k_2.J0(new LinkedHashSet<>());
            Constraints constraints = new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, triggers);
            requestBuilder.setConstraints(constraints);
            PeriodicWorkRequest request = requestBuilder.build();
            WorkManager workManager = WorkManager.getInstance(this);
            // KEEP leaves an already enqueued bill_bg_sync in place and drops this request, so
            // restarting the app does not reset the schedule.
            workManager.enqueueUniquePeriodicWork("bill_bg_sync", ExistingPeriodicWorkPolicy.KEEP, request);
        } catch (Exception e) {
        }
        try {
            // The catch covers only creating and starting the thread; exceptions thrown later
            // inside its run are not caught here.
            new Thread(new BackgroundTask(this, 0)).start();
        } catch (Exception e) {
        }
    }
}
