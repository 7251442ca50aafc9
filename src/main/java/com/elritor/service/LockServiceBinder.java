/*
 * Polls on the main thread every 500 ms with a Runnable that runs the check and then reposts
 * itself. Each check reads the package of the top task, looks it up in ZakramDB and starts ZakraM
 * with that package as an extra. Starting the service again restarts the chain, and destroying it
 * stops the chain.
 */
package com.elritor.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.elritor.ZakraM;
import com.elritor.config.ZakramDB;

import java.util.List;

/**
 * Started by SaveMyAppsService. While SaveMyAppsService.isAppLock is true, it puts the lock
 * screen over a foreground app that ZakramDB holds as locked.
 */
public class LockServiceBinder extends Service {

    private static final long CHECK_INTERVAL_MS = 500;
    /**
     * Bound to the main looper, so checks and database lookups run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            // Reposting after the check keeps one tick in flight at a time.
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first means a repeated start command keeps a single polling chain instead of
        // adding a second.
        handler.removeCallbacks(check);
        handler.post(check);
        // START_STICKY asks the system to recreate the service after it is killed, and
        // onStartCommand then starts polling again.
        return START_STICKY;
    }

    void checkForegroundApp() {
        // The flag is read on every tick, so clearing it pauses locking without stopping the loop.
        if (!SaveMyAppsService.isAppLock) {
            return;
        }
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // An empty task list skips this tick.
        if (tasks.isEmpty()) {
            return;
        }
        String foregroundPackage = tasks.get(0).topActivity.getPackageName();
        // A database lookup runs on every tick while locking is on.
        if (ZakramDB.isLocked(foregroundPackage)) {
            Intent lockScreen = new Intent(this, ZakraM.class);
            // A service has no activity task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            lockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            lockScreen.putExtra(ZakraM.EXTRA_PACKAGE, foregroundPackage);
            startActivity(lockScreen);
        }
    }

    @Override
    public void onDestroy() {
        // Without this, the Handler would keep running the check after the service is gone.
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service cannot be bound and is used only through startService.
        return null;
    }
}
