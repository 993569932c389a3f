/*
 * A started service that checks every two seconds whether this app's keyboard is both enabled and
 * chosen as the default input method. Until both checks pass, each timer tick does nothing. On the
 * first tick where both pass, it posts a notification that opens SelectImageActivity and vibrates.
 * It then replaces its repeating alarm with a daily one starting one day later, saves that time to
 * preferences and AllUtilsValue, stops itself and cancels the timer. The daily alarm starts the
 * service again, so each alarm begins a new round of polling.
 */
package com.velralia.myphotokeyboard;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.velralia.myphotokeyboard.Utils.AllUtilsValue;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShowSendNotification extends Service {

    private static final String TAG = "ShowNotification";

    private Timer mTimer;
    /**
     * Runs on the Timer's own background thread, not the main thread, so PhotoNotification and its
     * system-service calls execute there.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            PhotoNotification();
            Log.e("Log", "Running");
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only when started, for
        // example by the alarms set here and in StartAppBootingActivity.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mTimer = new Timer();
        // First tick 2 * 1000 = 2000 ms after creation, then every 2000 ms until mTimer.cancel()
        // in PhotoNotification.
        mTimer.schedule(timerTask, 2 * 1000, 2 * 1000);

    }

    @SuppressLint({"NewApi", "WrongConstant"})
    public void PhotoNotification() {
        if (KeyboardIsEnabled() && KeyboardIsSet()) {
            Intent notIntent = new Intent(ShowSendNotification.this, SelectImageActivity.class);
            notIntent.putExtra("NotificationFlg", true);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and
            // refreshes its extras, so a tap always carries NotificationFlg=true.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification;
            Resources res = getResources();

            NotificationCompat.Builder builder = new NotificationCompat.Builder(ShowSendNotification.this);
            builder.setAutoCancel(true);
            builder.setContentTitle(res.getString(R.string.app_name));
            builder.setContentText(res.getString(R.string.photosetNotificationText));
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setTicker(res.getString(R.string.app_name));
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent);

            notification = builder.build();


            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);


            // A fixed id means a newer notification replaces the one already shown rather than
            // adding a second one.
            notificationManager.notify(AllUtilsValue.Noti_ID, notification);
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(400);

            Intent alarmIntent = new Intent(this.getApplicationContext(), ShowSendNotification.class);
            // Same target service and request code 0 as the alarm in
            // StartAppBootingActivity.NotificationSet, so the cancel below removes that alarm
            // before the daily one is set.
            PendingIntent pintent = PendingIntent.getService(this.getApplicationContext(), 0, alarmIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ShowSendNotification.this);
            SharedPreferences.Editor editor = prefs.edit();

            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(pintent);

            AllUtilsValue.nextNotificationMillis = System.currentTimeMillis() + AllUtilsValue.oneDayMillisecond;

            // The first alarm fires oneDayMillisecond after now, then once a day.
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, AllUtilsValue.nextNotificationMillis, AlarmManager.INTERVAL_DAY, pintent);
            // Recomputed from a second clock read, so it can be a few milliseconds later than
            // nextNotificationMillis.
            editor.putLong("tomorrowMili", System.currentTimeMillis() + AllUtilsValue.oneDayMillisecond);
            Log.d("main", "millisecond" + System.currentTimeMillis() + AllUtilsValue.oneDayMillisecond);
            editor.putBoolean("fiveMinNoti", true);
            // apply writes to disk asynchronously, while commit, used on older versions, writes
            // synchronously.
            if (AllUtilsValue.isUpHoneycomb) {
                editor.apply();
            } else {
                editor.commit();
            }

            AllUtilsValue.setStaticVariables(getApplicationContext());
            // Stopping the service does not stop the Timer thread, so the timer is cancelled next.
            // Without that, ticks would continue and could post the notification again.
            stopService(new Intent(getApplicationContext(), ShowSendNotification.class));


            mTimer.cancel();
            Log.i(TAG, "Notification created");
        }
    }


    @SuppressLint("WrongConstant")
    public void unsetAlarm() {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(this.getApplicationContext(), ShowSendNotification.class);
        PendingIntent pi = PendingIntent.getService(this.getApplicationContext(), 0, i, 0);
        am.cancel(pi);

        Log.v("StopAlaram", "cancelling notification");
    }

    @SuppressLint("WrongConstant")
    private boolean KeyboardIsEnabled() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<InputMethodInfo> enabledMethods = imm.getEnabledInputMethodList();
        // The test is a substring search over the text of the whole list, so it passes when any
        // enabled entry's text contains the package name.
        return enabledMethods.toString().contains(packageName);
    }

    private boolean KeyboardIsSet() {

        ComponentName cn = new ComponentName(getApplicationContext(), InputMethodIME.class);
        String defaultInputMethod = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The setting holds a flattened "package/class" name; equals returns false when
        // unflattening yields null or another component.
        ComponentName currentIme = ComponentName.unflattenFromString(defaultInputMethod);
        return cn.equals(currentIme);
    }

}
