/*
 * Robolectric tests of the launch flow. The home screen checks whether this keyboard is enabled
 * and set as default and opens the enable or set-default screen, and on start it seeds or loads
 * languages and saved choices and gathers suggestion words from contacts and the user dictionary.
 * phone sets the input methods the system reports and the default one, opens builds a screen and
 * reports which screen it starts, and rows serves fixed provider data. Before each test,
 * background tasks of earlier tests are waited out, shared static state is cleared and AsyncTasks
 * are made to run inline. The last tests drive the enable and set-default screens through
 * lifecycle and window-focus changes.
 */
package com.velralia.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.UserDictionary;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.velralia.myphotokeyboard.Utils.AllUtilsValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Jobs 2, 4 and 5: the home screen's setup checks and start-up work, the enable and set-default screens. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    /**
     * Component names as stored in the default input method setting: package, a slash, then the
     * class, here written with a leading dot.
     */
    static final String OURS = "com.velralia.myphotokeyboard/.InputMethodIME";
    static final String OTHER = "com.android.inputmethod.latin/.LatinIME";

    /** The phone's input methods: ours installed, enabled or not, and the default one. */
    static void phone(boolean enabled, String defaultIme) {
        Context app = RuntimeEnvironment.getApplication();
        // Both methods are listed as installed; ours is in the enabled list only when enabled is
        // true.
        InputMethodInfo latin = new InputMethodInfo("com.android.inputmethod.latin",
                "com.android.inputmethod.latin.LatinIME", "Latin", null);
        InputMethodInfo ours = new InputMethodInfo(app.getPackageName(), InputMethodIME.class.getName(), "Photo", null);
        ShadowInputMethodManager imm = shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.setInputMethodInfoList(Arrays.asList(latin, ours));
        imm.setEnabledInputMethodInfoList(enabled ? Arrays.asList(latin, ours) : Arrays.asList(latin));
        // The default is written as a secure setting, where the setup checks read it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, defaultIme);
    }

    /**
     * A fresh app process: what a former test's background task left is run out first. Background
     * tasks then run when started; their results come on the main looper.
     */
    @Before
    public void freshProcess() throws InterruptedException {
        // A task from an earlier test may still be writing into the shared static lists, so the
        // wait lasts until the pool has no active thread.
        while (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) {
            Thread.sleep(10);
        }
        // Results those tasks posted to the main thread are delivered before the state is reset,
        // so they cannot land in this test.
        ShadowLooper.idleMainLooper();
        AllUtilsValue.isDictionaryLoad = false;
        AllUtilsValue.SuggestionWords.clear();
        AllUtilsValue.languages.clear();
        // From here AsyncTask work runs on the calling thread when executed, so its results are
        // ready without waiting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The screen that activity asks for first when it starts, or null. */
    static String opens(Class<? extends Activity> screen) {
        // setup runs create, start and resume; idling then runs posted work, which may be where
        // the next screen is started.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ShadowLooper.idleMainLooper();
        // Only the first started intent is read; none gives null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeSendsToSetupAndLoadsWords() {
        // Contacts give Ann Lee and Bo, the user dictionary zorbly and the; each provider answers
        // any query with these rows.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY,
                rows(ContactsContract.Contacts.DISPLAY_NAME, "Ann Lee", "Bo"));
        ShadowContentResolver.registerProviderInternal(UserDictionary.AUTHORITY, rows(UserDictionary.Words.WORD, "zorbly", "the"));
        // Not enabled opens the enable screen, enabled with another default opens the set-default
        // screen, and being default opens nothing.
        phone(false, OTHER);
        assertEquals(EnableKeyboardIMEActivity.class.getName(), opens(HomeStartActivity.class));
        phone(true, OTHER);
        assertEquals(SetInputMethodActivity.class.getName(), opens(HomeStartActivity.class));
        phone(true, OURS);
        assertNull(opens(HomeStartActivity.class));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // With no saved languages the three English entries are seeded.
        assertEquals(Arrays.asList("English.0", "English(AZERTY).1", "English(QWERTZ).2"), AllUtilsValue.languages);
        assertTrue(prefs.getBoolean("emojisupport", false));
        assertTrue(prefs.getBoolean("dictionaryisLoad", false));
        // Contact names are split at spaces, Ann Lee giving Ann and Lee, and after three home
        // launches the list must hold no word twice.
        assertTrue(AllUtilsValue.SuggestionWords.containsAll(Arrays.asList("the", "Ann", "Lee", "Bo", "zorbly")));
        assertEquals(AllUtilsValue.SuggestionWords.size(), new HashSet<>(AllUtilsValue.SuggestionWords).size());
    }

    /** A new process: the home screen loads the saved choices instead of seeding the defaults over them. */
    @Test
    public void homeAfterRestartKeepsSavedChoices() {
        phone(true, OURS);
        // The saved values differ from the statics set below, so each assert shows the value came
        // from the preferences.
        String saved = "[\"English.0\",\"Bulgarian.4\"]";
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("SelectedLanguages", saved).putInt("CurrLang", 1).putInt("theme_no", 3)
                .putBoolean("soundEnable", false).commit();
        AllUtilsValue.selectedThemeNo = 0;
        AllUtilsValue.isSoundOn = true;
        assertNull(opens(HomeStartActivity.class));
        assertEquals(saved, prefs.getString("SelectedLanguages", null));
        assertEquals(1, prefs.getInt("CurrLang", 0));
        assertEquals(Arrays.asList("English.0", "Bulgarian.4"), AllUtilsValue.languages);
        assertEquals(3, AllUtilsValue.selectedThemeNo);
        assertFalse(AllUtilsValue.isSoundOn);
    }

    /** A home screen created again while the words still load starts no second load beside it. */
    @Test
    public void homeRecreatedWhileLoadingStartsOneLoad() {
        phone(true, OURS);
        List<Runnable> loads = new ArrayList<>();
        // Tasks are now collected instead of run, so the first load is still pending when the
        // screen is recreated; exactly one must be submitted in all.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Robolectric.buildActivity(HomeStartActivity.class).setup().recreate();
        assertEquals(1, loads.size());
    }

    @Test
    public void enableScreenOpensSettingsThenSetDefault() {
        phone(false, OTHER);
        ActivityController<EnableKeyboardIMEActivity> controller = Robolectric.buildActivity(EnableKeyboardIMEActivity.class).setup();
        EnableKeyboardIMEActivity enable = controller.get();
        // The button must open the system's input method settings.
        enable.findViewById(R.id.enableKeyboardButton).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(enable).getNextStartedActivity().getAction());
        // Pause and stop as the user leaves for settings; after enabling there, coming back
        // through restart and resume must move on to the set-default screen and finish this one.
        controller.pause().stop();
        phone(true, OTHER);
        controller.restart().resume();
        assertEquals(SetInputMethodActivity.class.getName(),
                shadowOf(enable).getNextStartedActivity().getComponent().getClassName());
        assertTrue(enable.isFinishing());
    }

    /** The input-method picker is the system's dialog; this records that it was asked for. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static, so it survives between tests; it is reset to false at the start of the test that
         * uses it.
         */
        static boolean shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown = true;
        }
    }

    @Test
    @Config(shadows = PickerShadow.class)
    public void setDefaultScreenOpensPickerAndClosesOnceDefault() {
        PickerShadow.shown = false;
        phone(true, OTHER);
        ActivityController<SetInputMethodActivity> controller = Robolectric.buildActivity(SetInputMethodActivity.class).setup();
        SetInputMethodActivity set = controller.get();
        set.findViewById(R.id.setInputMethodButton).performClick();
        assertTrue(PickerShadow.shown);
        // Losing and regaining focus mimics the picker dialog closing, and idling 500 ms runs work
        // posted with a delay up to that long; the default is still the other keyboard, so the
        // screen stays open.
        controller.windowFocusChanged(false).windowFocusChanged(true);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(set.isFinishing());
        // Once ours is the default, the same focus change must finish the screen.
        phone(true, OURS);
        controller.windowFocusChanged(false).windowFocusChanged(true);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(set.isFinishing());
    }

    /** An empty or malformed default input method is not this keyboard: setup asks for it again. */
    @Test
    public void emptyOrMalformedDefaultIsNotSet() {
        // An empty value, the package alone, and the package with a slash but no class must all
        // count as not set; each value is also the failure message, so a failing case names
        // itself.
        for (String value : new String[] {"", "com.velralia.myphotokeyboard", "com.velralia.myphotokeyboard/"}) {
            phone(true, value);
            assertEquals(value, SetInputMethodActivity.class.getName(), opens(HomeStartActivity.class));
            ActivityController<SetInputMethodActivity> controller = Robolectric.buildActivity(SetInputMethodActivity.class).setup();
            controller.windowFocusChanged(true);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            assertFalse(value, controller.get().isFinishing());
        }
    }

    /** A content provider with one column, as the phone's contacts or user dictionary. */
    static ContentProvider rows(final String column, final String... values) {
        // Every query returns all values as rows of the one column whatever its URI, projection or
        // selection; writes change nothing and return null or 0.
        return new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[] {column});
                for (String value : values) {
                    cursor.addRow(new Object[] {value});
                }
                return cursor;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
    }
}
