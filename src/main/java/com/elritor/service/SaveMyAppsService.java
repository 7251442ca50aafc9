/*
 * Runs as a sticky foreground service that polls two server requests every five seconds, each on
 * its own single-thread scheduler. One request fetches time windows and makes sure the lock
 * service is running. The other stores per-package enable flags in the local DBHelper table and
 * then recomputes each launcher app's lock state in ZakramDB. The DBHelper handle and the
 * isAppLock flag are static, so every instance of the service shares them, and the static instance
 * reference lets other code stop the running service. Polling starts only once onStartCommand
 * runs, and onDestroy shuts both schedulers down.
 */
package com.elritor.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.android.volley.VolleyError;
import com.elritor.DBHelper;
import com.elritor.R;
import com.elritor.config.Common;
import com.elritor.config.ZakramDB;
import com.elritor.model.AppItem;
import com.elritor.model.response_model.ChildAppResponseModel;
import com.elritor.model.response_model.ScheduleResponseModel;
import com.elritor.network_utils.Listener;
import com.elritor.requests.GetChildAppRequest;
import com.elritor.requests.GetScheduleRequest;
import com.github.dubu.lockscreenusingservice.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SaveMyAppsService extends Service {

    /**
     * Overwritten with the application's package name on every start command, so the literal here
     * only applies before the first one.
     */
    String CURRENT_PACKAGE_NAME = "com.elritor.service";
    String lastAppPN = "";
    /**
     * Set in onStartCommand, not onCreate, so stop() does nothing for a service that was created
     * but never given a start command.
     */
    public static SaveMyAppsService instance;
    boolean noDelay = false;
    /**
     * Static, so one DBHelper outlives each service instance. onCreate, onStartCommand and
     * getChildApp each create it lazily if it is still null, which keeps it usable from the
     * scheduler thread even when onCreate's attempt threw.
     */
    static DBHelper dbHelper;
    /**
     * True while the last schedule poll found the current time inside a window, or when that poll
     * failed.
     */
    static boolean isAppLock;
    /**
     * Each scheduler is created at most once per instance and keeps its single worker thread until
     * onDestroy.
     */
    ScheduledExecutorService childAppExecutor, scheduleExecutor;

    /**
     * Builds the ongoing notification on a channel with IMPORTANCE_NONE and promotes the service
     * to the foreground under id 2. It is only called on Android O or later, so every version
     * check inside it passes there.
     */
    private void startMyOwnForeground() {
        String NOTIFICATION_CHANNEL_ID = "com.elritor";
        String channelName = "Secure Child";
        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel.setLightColor(Color.BLUE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notification = notificationBuilder.setOngoing(true)
                    .setSmallIcon(R.drawable.ic_notifiy_service)
                    .setContentTitle("your parents are watching to \nyou")
                    .setPriority(NotificationManager.IMPORTANCE_MAX)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .build();
        }
        // Reusing id 2 means each later start command replaces the same notification rather than
        // adding another one.
        startForeground(2, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A failure to open the database is logged and onCreate carries on, leaving dbHelper null
        // for the lazy checks that run later.
        try {
            if (dbHelper == null) {
                dbHelper = new DBHelper(getApplicationContext());
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ee) {
                ee.printStackTrace();
                return;
            }
        }

        // Calling startForeground here promotes the service as soon as it is created, before any
        // start command arrives.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startMyOwnForeground();
            } else {
                startForeground(2, new Notification());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int onStartCommand(Intent in, int flags, int start_id) {

        // Any exception during setup is logged, and START_STICKY is still returned. The system
        // then restarts the service after it is killed and delivers a null intent, which this
        // method never reads.
        try {

            if (dbHelper == null) {
                dbHelper = new DBHelper(getApplicationContext());
            }

            // Both schedulers run their first poll immediately, so a schedule and the app list are
            // fetched as soon as the first command arrives. Repeated commands do not add more
            // pollers.
            scheduleMethod();

            checkParentScheduleAppLock();


            CURRENT_PACKAGE_NAME = getApplicationContext().getPackageName();

            Log.e("Current PN", "" + CURRENT_PACKAGE_NAME);
            instance = this;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startMyOwnForeground();
            } else {
                startForeground(2, new Notification());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    private void checkParentScheduleAppLock() {
        // The first run is immediate, then every 5 seconds. If a run throws, the executor silently
        // cancels all later runs, so getChildApp must not let exceptions escape. A later start
        // command keeps the running executor, and onDestroy shuts it down.
        if (childAppExecutor == null) {
            childAppExecutor = Executors.newSingleThreadScheduledExecutor();
            childAppExecutor.scheduleAtFixedRate(this::getChildApp, 0, 5, TimeUnit.SECONDS);
        }
    }

    /**
     * Same pattern as checkParentScheduleAppLock: the first getSchedule run is immediate, then one
     * runs every 5 seconds on its own thread, so the two polls never block each other.
     */
    private void scheduleMethod() {
        if (scheduleExecutor == null) {
            scheduleExecutor = Executors.newSingleThreadScheduledExecutor();
            scheduleExecutor.scheduleAtFixedRate(this::getSchedule, 0, 5, TimeUnit.SECONDS);
        }
    }

    public void checkRunningApps() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName taskInfo = am.getRunningTasks(1).get(0).topActivity;
        String foregroundTaskPackageName = taskInfo.getPackageName();
        Log.e("activity on TOp", "" + foregroundTaskPackageName);

        if (foregroundTaskPackageName.contains("whatsapp")) {

        } else if (foregroundTaskPackageName.contains(CURRENT_PACKAGE_NAME)) {

        }

    }

    /**
     * Static entry point for code that holds no reference to the service; it stops the last
     * instance that handled a start command.
     */
    public static void stop() {
        if (instance != null) {
            instance.stopSelf();
        }
    }

    /**
     * Starts LockServiceBinder only if Common reports it is not already running, so a poll every 5
     * seconds does not issue a start each time. Exceptions are logged and swallowed, so the
     * calling scheduler thread keeps running.
     */
    private void callServiceForLockAllApps(Context mContext, boolean isAppLock) {
        try {

            if (!Common.isMyServiceRunning(LockServiceBinder.class, getApplicationContext()))
                startMonitor();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startMonitor() {
        // startService is issued from a new, short-lived thread.
        new Thread(() -> startService(new Intent(SaveMyAppsService.this.getApplicationContext(), LockServiceBinder.class))).start();
    }

    /**
     * Every outcome ends in callServiceForLockAllApps: success with a matching window, success
     * without one, and failure. Each poll therefore makes sure the lock service runs; only
     * isAppLock differs between the cases.
     */
    public void getSchedule() {

        GetScheduleRequest.send(getApplicationContext(), null, new Listener<ScheduleResponseModel>() {
            @Override
            public void onSuccess(ScheduleResponseModel data) {
                // check is set once a window matches and is never reset, so it stays true for
                // later entries. Example: windows 08:00-09:00 and 12:00-13:00 at 12:30 give
                // booleanList [false, true] and isAppLock true; at 10:00 they give [false, false]
                // and false.
                if (data.data.size() > 0) {
                    List<Boolean> booleanList = new ArrayList<>();
                    Boolean check = false;
                    for (int i = 0; i < data.data.size(); i++) {

                        if (checkGivenTimeInBetween(data.data.get(i).start_time, data.data.get(i).end_time)) {
                            check = true;
                        }
                        booleanList.add(check);
                    }

                    SharedPreferencesUtil.init(getApplicationContext());

                    if (booleanList.contains(true)) {
                        if (check) {
                            isAppLock = true;
                            callServiceForLockAllApps(getApplicationContext(), isAppLock);
                        } else {
                            isAppLock = false;
                            callServiceForLockAllApps(getApplicationContext(), isAppLock);
                        }
                    } else {
                        isAppLock = false;
                        callServiceForLockAllApps(getApplicationContext(), isAppLock);
                    }

                } else {
                    isAppLock = false;
                    callServiceForLockAllApps(getApplicationContext(), isAppLock);
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                // A failed request sets isAppLock to true, so an unreachable server is treated the
                // same as being inside a window.
                isAppLock = true;
                callServiceForLockAllApps(getApplicationContext(), isAppLock);
            }
        });

    }

    /**
     * Packages the server marks with is_enable 0 are stored in DBHelper and all others are removed
     * from it. Lock state is then recomputed from that table.
     */
    public void getChildApp() {

        if (dbHelper == null) {
            dbHelper = new DBHelper(getApplicationContext());
        }

        GetChildAppRequest.send(getApplicationContext(), null, new Listener<ChildAppResponseModel>() {
            @Override
            public void onSuccess(ChildAppResponseModel data) {
                // Rows are written only when success is 1; any other value leaves the table
                // unchanged.
                if (data.success == 1) {
                    Log.d("Child App Parent:", "Child App Parent: " + data.data);
                    for (ChildAppResponseModel.DataBean d : data.data) {
                        if (d.is_enable == 0) {
                            dbHelper.insertApp(d.app_package);
                        } else {
                            dbHelper.deleteApp(d.app_package);
                        }

                    }
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                Log.e("getApp service", error.toString());
            }
        });

        // This runs once send has returned, regardless of the listener, so it works from whatever
        // rows DBHelper holds at that moment.
        callServiceForLockParentsApps(getApplicationContext());
    }

    /**
     * Walks every activity that appears in the launcher, skipping the one whose label equals this
     * app's name, and marks each as locked or unlocked in ZakramDB. A package with several
     * launcher activities is handled once per activity.
     */
    private static void callServiceForLockParentsApps(Context mContext) {
        try {
            AppItem mAppItem;
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            PackageManager pm = mContext.getPackageManager();

            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);

            for (int i = 0; i < list.size(); i++) {

                if (!list.get(i).activityInfo.loadLabel(mContext.getPackageManager()).toString().equals(mContext.getString(R.string.name_app))) {

                    mAppItem = new AppItem(
                            list.get(i).activityInfo.loadLabel(mContext.getPackageManager()).toString(),
                            list.get(i).activityInfo.name,
                            list.get(i).activityInfo.packageName,
                            list.get(i).activityInfo.loadIcon(mContext.getPackageManager())
                    );

                    // A package found by verification is locked and any other is unlocked. A
                    // package that getChildApp removed from the table therefore becomes unlocked
                    // on this pass.
                    boolean check = dbHelper.verification(mAppItem.getPackageName());
                    if (check) {
                        ZakramDB.lockApp(mAppItem);
                    } else {
                        ZakramDB.UnlockApp(mAppItem);
                    }

                    // These fixed rules come after the table check, so they win over it.
                    // com.elritor always ends unlocked, while the Play Store, the package
                    // installer and settings always end locked.
                    if (mAppItem.getPackageName().equals("com.elritor")) {
                        ZakramDB.UnlockApp(mAppItem);
                    }

                    if (mAppItem.getPackageName().equals("com.android.vending")) {
                        ZakramDB.lockApp(mAppItem);
                    }

                    if (mAppItem.getPackageName().equals("com.android.packageinstaller")) {
                        ZakramDB.lockApp(mAppItem);
                    }

                    if (mAppItem.getPackageName().equals("com.android.settings")) {
                        ZakramDB.lockApp(mAppItem);
                    }
                }
            }

        } catch (Exception e) {
            // Any failure, such as dbHelper still being null, abandons the rest of the list and is
            // only logged.
            e.printStackTrace();
        }
    }

    private static void callServiceForUnLockParentApps(Context mContext, boolean isAppLock) {
        try {
            AppItem mAppItem;
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            PackageManager pm = mContext.getPackageManager();

            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
            ZakramDB.deleteAllRecords();

            dbHelper = new DBHelper(mContext);

            for (int i = 0; i < list.size(); i++) {

                if (!list.get(i).activityInfo.loadLabel(mContext.getPackageManager()).toString().equals(mContext.getString(R.string.name_app))) {

                    mAppItem = new AppItem(
                            list.get(i).activityInfo.loadLabel(mContext.getPackageManager()).toString(),
                            list.get(i).activityInfo.name,
                            list.get(i).activityInfo.packageName,
                            list.get(i).activityInfo.loadIcon(mContext.getPackageManager())
                    );

                    try {
                        if (mAppItem.getPackageName().equals("com.elritor")) {
                            ZakramDB.UnlockApp(mAppItem);
                        }

                        if (mAppItem.getPackageName().equals("com.android.settings")) {
                            ZakramDB.lockApp(mAppItem);
                        }

                        if (mAppItem.getPackageName().equals("com.android.vending")) {
                            ZakramDB.lockApp(mAppItem);
                        }

                        if (mAppItem.getPackageName().equals("com.android.packageinstaller")) {
                            ZakramDB.lockApp(mAppItem);
                        }

                        boolean check = dbHelper.verification(mAppItem.getPackageName());
                        if (check) {
                            ZakramDB.lockApp(mAppItem);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //this method will check whether the current time is between the two given times; returns false if they cannot be parsed
    private boolean checkGivenTimeInBetween(String time1, String time2) {
        // All three strings are parsed with the same HH:mm pattern onto the same base day, so only
        // hour and minute are compared. Both bounds are exclusive: with 09:00 to 17:00, a current
        // time of 12:30 gives true, but exactly 09:00 or 17:00 gives false.
        boolean inBetween = false;
        String currentTime = getCurrentTimeUsingCalendar();

        String DATE_FORMAT_TIME = "HH:mm";
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_TIME);

        try {
            Date date1 = dateFormat.parse(time1);
            Date date2 = dateFormat.parse(time2);
            Date currTime = dateFormat.parse(currentTime);
            inBetween = currTime.after(date1) && currTime.before(date2);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return inBetween;
    }

    /**
     * Formats the device's current local time as a 24-hour HH:mm string, for example 14:05, so
     * seconds are dropped before the window comparison.
     */
    private String getCurrentTimeUsingCalendar() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        String formattedDate = dateFormat.format(date);
        System.out.println("Current time of the day using Calendar -24 format : " + formattedDate);
        return formattedDate;
    }

    private boolean hasApp(List<AppItem> appList, String packageName) {
        boolean found = false;
        for (int i = 0; i < appList.size(); i++) {
            if (appList.get(i).getPackageName().equals(packageName)) {
                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts any running poll and cancels future runs. Without it, the
        // scheduler threads would keep polling after the service is destroyed.
        if (scheduleExecutor != null) {
            scheduleExecutor.shutdownNow();
        }
        if (childAppExecutor != null) {
            childAppExecutor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service is only ever started.
        return null;
    }
}
