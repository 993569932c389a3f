/*
 * Checks the daily reminder from two sides. Booting through StartAppBootingActivity schedules
 * either no alarm or exactly one repeating RTC_WAKEUP alarm aimed at the ShowSendNotification
 * service, timed from preferences, and it also loads the suggestion dictionary. The service posts
 * the reminder only once this keyboard is the default; it then moves the next reminder a day on
 * and stops itself. Each test starts from LaunchFlowTest's setup, and alarms are read only after
 * the looper has run.
 */
package com.velralia.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velralia.myphotokeyboard.Utils.AllUtilsValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;

/** Jobs 13 and 14: the reminder alarm set at start-up and the service that posts the reminder. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * 24 × 60 × 60 × 1000 milliseconds, the repeat interval the reminder alarm must use.
     */
    static final long DAY = 86400000L;
    Application app;
    SharedPreferences prefs;
    ShadowAlarmManager alarms;

    @Before
    public void freshProcess() throws InterruptedException {
        // Shares LaunchFlowTest's per-test setup so both classes start from the same state.
        new LaunchFlowTest().freshProcess();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Starts StartAppBootingActivity; it must finish at once. */
    void boot() {
        // Setup runs the activity through resume; the looper is then idled so that work it posted
        // runs before the alarms are read.
        assertTrue(Robolectric.setupActivity(StartAppBootingActivity.class).isFinishing());
        ShadowLooper.idleMainLooper();
    }

    /** The one alarm scheduled: it starts ShowSendNotification and repeats daily. */
    ScheduledAlarm reminder() {
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Exactly one alarm, so a second schedule fails the test.
        assertEquals(1, scheduled.size());
        ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The pending intent must start a service, not an activity or a broadcast.
        assertTrue(shadowOf(alarm.operation).isService());
        assertEquals(ShowSendNotification.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(DAY, alarm.interval);
        return alarm;
    }

    @Test
    public void bootingSchedulesReminderAndLoadsWords() {
        Calendar photoSaved = Calendar.getInstance();
        photoSaved.set(2024, Calendar.MARCH, 3, 18, 45, 12);
        // A saved photo with its save time; boot takes the reminder date from CurrentMiliSeconds.
        prefs.edit().putBoolean("isPhotoSet", true).putLong("CurrentMiliSeconds", photoSaved.getTimeInMillis()).commit();
        boot();
        // Cloned rather than rebuilt so that the millisecond field, which the set calls leave
        // alone, matches the saved time.
        Calendar due = (Calendar) photoSaved.clone();
        // Due seven days after the photo, at the hour, minute and second held in AllUtilsValue.
        due.add(Calendar.DAY_OF_MONTH, 7);
        due.set(Calendar.HOUR_OF_DAY, AllUtilsValue.HourNotification);
        due.set(Calendar.MINUTE, AllUtilsValue.MinuteNotification);
        due.set(Calendar.SECOND, AllUtilsValue.SecondNotification);
        assertEquals(due.getTimeInMillis(), reminder().triggerAtTime);
        // Boot sets the dictionary flag both in the static value and in preferences, and fills the
        // suggestion words.
        assertTrue(AllUtilsValue.isDictionaryLoad);
        assertTrue(prefs.getBoolean("dictionaryisLoad", false));
        assertTrue(AllUtilsValue.SuggestionWords.contains("the"));
    }

    /** No photo: no reminder. After a reminder was shown (fiveMinNoti), the next is due at tomorrowMili. */
    @Test
    public void bootingAlarmFollowsPhotoAndShownReminder() {
        boot();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // Any future instant; it only has to come back unchanged as the trigger time.
        long tomorrow = 1900000000000L;
        prefs.edit().putBoolean("isPhotoSet", true).putBoolean("fiveMinNoti", true).putLong("tomorrowMili", tomorrow).commit();
        // The first boot left no alarm, so the one found comes from this second boot.
        boot();
        assertEquals(tomorrow, reminder().triggerAtTime);
    }

    @Test
    public void serviceNotifiesOnceKeyboardIsSetThenStops() throws Exception {
        LaunchFlowTest.phone(false, LaunchFlowTest.OTHER);
        ShowSendNotification service = Robolectric.setupService(ShowSendNotification.class);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The timer task runs by hand in two phone states where this keyboard is not the default;
        // neither run may post or schedule anything.
        service.timerTask.run();
        LaunchFlowTest.phone(true, LaunchFlowTest.OTHER);
        service.timerTask.run();
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // Once the keyboard is the default, the service's own two-second timer posts the reminder and stops.
        long now = System.currentTimeMillis();
        // Now the service's own timer must act, so the test only waits.
        LaunchFlowTest.phone(true, LaunchFlowTest.OURS);
        Intent stopped = null;
        // Polls every 25 ms, up to 200 times (about five seconds), until the service reports
        // itself stopped.
        for (int i = 0; i < 200 && stopped == null; i++) {
            Thread.sleep(25);
            stopped = shadowOf(app).getNextStoppedService();
        }
        assertEquals(ShowSendNotification.class.getName(), stopped.getComponent().getClassName());
        long tomorrow = prefs.getLong("tomorrowMili", 0);
        // tomorrowMili must be one day after some moment between the start of waiting and now.
        assertTrue(tomorrow >= now + DAY && tomorrow <= System.currentTimeMillis() + DAY);
        Notification notification = shadowOf(nm).getNotification(AllUtilsValue.Noti_ID);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals(app.getString(R.string.photosetNotificationText), shadowOf(notification).getContentText());
        // Tapping the reminder opens the photo screen, marked as coming from the notification.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SelectImageActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("NotificationFlg", false));
        // The alarm is rescheduled for the same tomorrowMili. fiveMinNoti is set, so a later boot
        // uses that time.
        assertEquals(tomorrow, reminder().triggerAtTime);
        assertTrue(prefs.getBoolean("fiveMinNoti", false));

        // The timer is stopped: no second reminder comes.
        nm.cancelAll();
        Thread.sleep(2500);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
