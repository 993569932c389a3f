/*
 * Activity that does its start-up work and finishes at once. It resets static flags in
 * AllUtilsValue, schedules the alarm that starts ShowSendNotification, and collects suggestion
 * words from contacts and the user dictionary. It also starts a background load of the
 * wordlist.txt asset. All words go into the shared AllUtilsValue.SuggestionWords list: contact and
 * dictionary words on the main thread first, then asset lines on a background thread.
 * onPostExecute then removes duplicates and records in preferences that the dictionary is loaded.
 * NotificationSet reads static fields of AllUtilsValue, so it runs after setStaticVariables.
 */
package com.velralia.myphotokeyboard;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.velralia.myphotokeyboard.Utils.AllUtilsValue;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class StartAppBootingActivity extends AppCompatActivity {
    /**
     * Holds the most recently created instance; it is set even though the activity finishes within
     * the same onCreate.
     */
    public static StartAppBootingActivity act = null;
    SharedPreferences prefs = null;
    /**
     * A single editor, created in onCreate, is shared with DictionaryLoad.onPostExecute, which
     * uses it after the activity has already finished.
     */
    SharedPreferences.Editor edit;

    @Override
    @SuppressLint("CommitPrefEdits")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(StartAppBootingActivity.this);
        edit = prefs.edit();
        // Stays false until DictionaryLoad.onPostExecute sets it, so readers can tell the asset
        // word list is still loading.
        AllUtilsValue.isDictionaryLoad = false;
        // NotificationSet resets this to false in both of its branches. It stays true only when
        // isPhotoSet is false and no alarm is scheduled.
        AllUtilsValue.isComeFromBootingActivity = true;
        AllUtilsValue.setStaticVariables(getApplicationContext());

        act = StartAppBootingActivity.this;
        NotificationSet();
        try {
            // Runs synchronously before the task starts, so contact and user-dictionary words
            // enter the list before the asset lines.
            getMobileData();
            DictionaryLoad dictionaryLoadTask = new DictionaryLoad();
            if (AllUtilsValue.isUpHoneycomb) {
                // Call onPreExecute(), doInBackground(Params...),
                // onProgressUpdate(Progress...) and onPostExecute(Result)
                dictionaryLoadTask.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, "load");
            } else {
                dictionaryLoadTask.execute("load");
            }
        } catch (Exception e) {

        }
        // The task is an inner class holding a reference to this activity, so the finished
        // activity stays in memory until the load completes.
        finish();
    }

    @SuppressLint("WrongConstant")
    private void NotificationSet() {
        Log.v("SetAlaram", "Set notification");
        // Without a photo set, no alarm is scheduled and any earlier alarm is left as it is.
        if (!AllUtilsValue.isPhotoSet) {
            return;
        }
        if (AllUtilsValue.notificationShown) {
            AllUtilsValue.isComeFromBootingActivity = false;
            Log.v("FiveMin", "Set notification");
            Intent alarmIntent = new Intent(getApplicationContext(), ShowSendNotification.class);


            // Same service intent and request code as ShowSendNotification uses, so the cancel
            // below removes any earlier alarm before rescheduling.
            PendingIntent pintent = PendingIntent.getService(getApplicationContext(), 0, alarmIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(pintent);

            // Starts at nextNotificationMillis, the time saved by ShowSendNotification. If that
            // moment has already passed, AlarmManager fires the alarm right away.
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, AllUtilsValue.nextNotificationMillis, AlarmManager.INTERVAL_DAY, pintent);

        } else {
            Log.v("SevenDay", "Set notification");

            AllUtilsValue.isComeFromBootingActivity = false;

            Intent i = new Intent(getApplicationContext(), ShowSendNotification.class);
            PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, i, PendingIntent.FLAG_CANCEL_CURRENT);

            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(pendingIntent);
            // Keeps the day of photoSetMillis + sevendayMillisecond but replaces its time of day.
            // If that sum falls at 15:40:12.345 and the hour, minute and second are 10, 0 and 0,
            // the alarm is set for 10:00:00.345 that day, since milliseconds are not reset.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(AllUtilsValue.photoSetMillis + AllUtilsValue.sevendayMillisecond);
            calendar.set(Calendar.HOUR_OF_DAY, AllUtilsValue.HourNotification);
            calendar.set(Calendar.MINUTE, AllUtilsValue.MinuteNotification);
            calendar.set(Calendar.SECOND, AllUtilsValue.SecondNotification);
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    public void getMobileData() {
        try {

            ContentResolver cr = getContentResolver();
            // Any exception in this block, including a null cursor or denied contacts access, is
            // caught and ignored, so the user-dictionary pass below still runs.
            Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);


            if (cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    // Names are split on single spaces, so "Ann Marie Lee" adds "Ann", "Marie" and
                    // "Lee". Two spaces in a row yield an empty string, which is added too.
                    if (name.contains(" ")) {
                        String[] s = name.split(" ");
                        for (int i = 0; i < s.length; i++) {
                            // The contains check keeps each word in the list once, at the cost of
                            // a linear scan per word.
                            if (!AllUtilsValue.SuggestionWords.contains(s[i]))
                                AllUtilsValue.SuggestionWords.add(s[i]);
                        }
                    } else {
                        if (!AllUtilsValue.SuggestionWords.contains(name))
                            AllUtilsValue.SuggestionWords.add(name);
                    }
                }
            }
            cur.close();
        } catch (Exception e) {
        }
        try {

            Cursor cur = getContentResolver().query(UserDictionary.Words.CONTENT_URI, null, null, null, null);
            // moveToNext returns false on an empty cursor, so no count check is needed here.
            while (cur.moveToNext()) {
                String name = cur.getString(cur.getColumnIndex(UserDictionary.Words.WORD));
                if (name.contains(" ")) {
                    String[] s = name.split(" ");
                    for (int i = 0; i < s.length; i++) {
                        if (!AllUtilsValue.SuggestionWords.contains(s[i])) AllUtilsValue.SuggestionWords.add(s[i]);
                    }
                } else {
                    if (!AllUtilsValue.SuggestionWords.contains(name)) AllUtilsValue.SuggestionWords.add(name);
                }
            }
            cur.close();
        } catch (Exception e) {
        }

    }

    public void AddDictionaryWord() {
        String inputLine;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets()
                    .open("wordlist.txt")));
            // Lines are added without a duplicate check; duplicates are removed later in
            // onPostExecute.
            while ((inputLine = reader.readLine()) != null) {
                AllUtilsValue.SuggestionWords.add(inputLine);
            }
            reader.close();
        } catch (IOException ioe) {
            // On a read failure, the lines already added stay in the list, and doInBackground
            // still returns normally, so onPostExecute still runs.
            return;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zero for both animations makes the activity appear and disappear without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }

    /**
     * Configures the Universal Image Loader singleton, which must be initialised before
     * ImageLoader loads images. Worker threads run two steps below normal priority, and only one
     * size per image is kept in the memory cache. Disk-cache file names are MD5 hashes, and the
     * newest queued task runs first (LIFO).
     */
    public static void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you
        // may tune
        // some of them,
        // or you can create default configuration by
        // ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

    }

    private class DictionaryLoad extends AsyncTask<String, String, String> {
        private String resp = "load";

        @Override
        protected String doInBackground(String... params) {
            AddDictionaryWord();
            return resp;

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after doInBackground returns.
            AllUtilsValue.isDictionaryLoad = true;
            edit.putBoolean("dictionaryisLoad", true);
            if (AllUtilsValue.isUpHoneycomb)
                edit.apply();
            else
                edit.commit();
            // Copying through a HashSet drops duplicates but leaves the list in the set's
            // unspecified order: [b, a, b] becomes two entries, a and b, in either order.
            Set<String> s = new HashSet<>();
            s.addAll(AllUtilsValue.SuggestionWords);
            AllUtilsValue.SuggestionWords.clear();
            AllUtilsValue.SuggestionWords.addAll(s);
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

    }
}
