/*
 * Drives the keyboard's panels end to end through InputMethodIME bound by ImeHost to an EditText:
 * suggestions strip, emoji grid, templates, menu, editor pad, shake to restore, and voice input.
 * Each test prepares its state before the host starts, because the IME reads it on creation:
 * preferences, content providers, sensors, a recognizer entry, and cleared static lists. Views are
 * found by id in the IME's view and driven by clicks, item clicks, raw touch events, or key
 * presses through pad and ImeHost. Background work runs in line: AsyncTasks run on the calling
 * thread, list filters run through settle, and the main looper is idled after each press.
 */
package com.velralia.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velralia.myphotokeyboard.Utils.AllEmojiData;
import com.velralia.myphotokeyboard.Utils.AllUtilsValue;
import com.velralia.myphotokeyboard.Utils.HandShakeEventManager;
import com.velralia.myphotokeyboard.voiceime.VoiceRecognitionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The keyboard's panels (jobs 21 to 25, 27 and 29), driven through InputMethodIME on a field. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardPanelsTest {

    @Test
    public void suggestionsOfferDictionaryContactAndUserWordsAndAddUnknownOnes() throws Exception {
        // AsyncTasks run at once on the calling thread, so suggestions are ready when typing
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A contacts provider with one display name and a user dictionary with one word. Both must
        // appear among the suggestions for "Hel".
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY,
                LaunchFlowTest.rows(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "Helga Smith"));
        ShadowContentResolver.registerProviderInternal(UserDictionary.AUTHORITY,
                LaunchFlowTest.rows(UserDictionary.Words.WORD, "helix"));
        AllUtilsValue.SuggestionWords.clear(); // as in a new process: the words load with the keyboard
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        // type() presses shift for 'H', so the word being typed is "Hel".
        host.type("Hel");
        HorizontalListView strip = (HorizontalListView) host.ime.view.findViewById(R.id.horizontalListView1);
        assertEquals(View.VISIBLE, host.ime.view.findViewById(R.id.hintword).getVisibility());
        assertEquals(Arrays.asList("held", "help", "Helga", "helix", "hello", "helpful"), items(strip.getAdapter()));
        // Position 4 is "hello". It replaces "Hel" and is committed as listed, in lower case.
        strip.performItemClick(null, 4, 4);
        // "qzx" is in no source, so the strip offers the word itself and an entry to add it.
        host.type(" qzx");
        assertEquals(Arrays.asList("qzx", "Touch to add"), items(strip.getAdapter()));
        // The add tap also commits a space: the final text reads "qzx qz" though only "qz" is
        // typed after the tap.
        strip.performItemClick(null, 1, 1);
        host.type("qz");
        // "qzx" now comes back as the only suggestion for "qz", so it was stored.
        assertEquals(Arrays.asList("qzx"), items(strip.getAdapter()));
        assertEquals("hello qzx qz", host.field.getText().toString());
    }

    /** The tapped word replaces only the word being typed, which starts after a line break too. */
    @Test
    public void suggestionTapKeepsTheTextBeforeALineBreak() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ImeHost host = new ImeHost(KeyboardKeysTest.MESSAGE);
        // A line break written straight into the field; the tapped suggestion must replace only
        // the letters typed after it.
        host.ime.getCurrentInputConnection().commitText("Dear Sam,\n", 1);
        // asShown is used because the capital after the line break decides which key is on screen.
        asShown(host, "sto");
        HorizontalListView strip = (HorizontalListView) host.ime.view.findViewById(R.id.horizontalListView1);
        // Found by value, not by a fixed position.
        int stone = items(strip.getAdapter()).indexOf("stone");
        strip.performItemClick(null, stone, stone);
        assertEquals("Dear Sam,\nstone", host.field.getText().toString());
    }

    /** An editor that gives no extracted text, as many web fields do, still takes the tap. */
    @Test
    public void suggestionTapInAFieldWithoutExtractedText() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        EditText field = new EditText(activity) {
            @Override
            public InputConnection onCreateInputConnection(EditorInfo info) {
                // mutable is false; only getExtractedText is changed, to return null, and every
                // other call goes to the field's own connection.
                return new InputConnectionWrapper(super.onCreateInputConnection(info), false) {
                    @Override
                    public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
                        return null;
                    }
                };
            }
        };
        activity.setContentView(field);
        ImeHost host = new ImeHost(field);
        // The first letter is committed as a capital, and the tap turns "sto" into "stone" with no
        // extracted text to read.
        asShown(host, "hi sto");
        HorizontalListView strip = (HorizontalListView) host.ime.view.findViewById(R.id.horizontalListView1);
        int stone = items(strip.getAdapter()).indexOf("stone");
        strip.performItemClick(null, stone, stone);
        assertEquals("Hi stone", field.getText().toString());
    }

    @Test
    public void emojiPanelCommitsEachTabsEmojiAndDeleteRepeatsWhileHeld() throws Exception {
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        View v = host.ime.view;
        // The emoji panel hides the keyboard view and opens on the first tab, with 189 cells.
        v.findViewById(R.id.btn_emoji).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_headertext).getVisibility());
        assertEquals(View.GONE, host.keyboardView().getVisibility());
        assertEquals(189, emojiGrid(host).getCount());
        int[] tabs = { R.id.emojis_tab_1_people, R.id.emojis_tab_1_flower, R.id.emojis_tab_1_bell,
                R.id.emojis_tab_1_car, R.id.emojis_tab_1_symbol };
        String[][] sets = { AllEmojiData.peopleEmojiCollection, AllEmojiData.flowerEmojiCollection,
                AllEmojiData.bellEmojiCollection, AllEmojiData.carEmojiCollection, AllEmojiData.symbolEmojiCollection };
        // Expected cell count per tab, in the same order as tabs and sets.
        int[] counts = { 189, 116, 229, 98, 206 };
        String expected = "";
        for (int i = 0; i < tabs.length; i++) {
            v.findViewById(tabs[i]).performClick();
            GridView grid = emojiGrid(host);
            assertEquals(counts[i], grid.getCount());
            // An emoji is committed on ACTION_UP. Touching the last cell adds that tab's last
            // entry to expected.
            touch(grid.getAdapter().getView(counts[i] - 1, null, grid), MotionEvent.ACTION_UP);
            expected += sets[i][counts[i] - 1];
        }
        assertEquals(expected, host.field.getText().toString());

        v.findViewById(R.id.emojis_tab_1_people).performClick();
        GridView grid = emojiGrid(host);
        for (int i = 0; i < 3; i++) {
            // Three copies of the first people emoji.
            touch(grid.getAdapter().getView(0, null, grid), MotionEvent.ACTION_UP);
        }
        ShadowLooper.idleMainLooper();
        View delete = v.findViewById(R.id.emojis_tab_1_delete);
        // ACTION_DOWN deletes at once: one of the three goes and two remain.
        touch(delete, MotionEvent.ACTION_DOWN);
        assertEquals(expected + "\uD83D\uDE00\uD83D\uDE00", host.field.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int held = host.field.length();
        // Fewer than expected plus two chars remain, so the repeat while held removed both
        // remaining pairs at least.
        assertTrue(held < expected.length() + 2);
        touch(delete, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After ACTION_UP, another second changes nothing: the repeat stopped on release.
        assertEquals(held, host.field.length());
    }

    /** An emoji at the start keeps the one-shot capital: the next letter is capital, the one after it not. */
    @Test
    public void emojiFirstThenOneCapital() throws Exception {
        ImeHost host = new ImeHost(KeyboardKeysTest.MESSAGE);
        host.ime.view.findViewById(R.id.btn_emoji).performClick();
        GridView grid = emojiGrid(host);
        // The emoji at the field start leaves the one-shot capital in place.
        touch(grid.getAdapter().getView(0, null, grid), MotionEvent.ACTION_UP);
        // The second click closes the panel so the letter keys show again.
        host.ime.view.findViewById(R.id.btn_emoji).performClick();
        asShown(host, "ok");
        assertEquals(AllEmojiData.peopleEmojiCollection[0] + "Ok", host.field.getText().toString());
    }

    @Test
    public void templatesFilterByTypedTextAndTheAddedOneIsKept() throws Exception {
        // Three saved templates, read when the host starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putStringSet("templates", new HashSet<>(Arrays.asList("Good morning", "Goodbye", "See you")))
                .commit();
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        View v = host.ime.view;
        v.findViewById(R.id.btn_template).performClick();
        ListView list = (ListView) v.findViewById(R.id.list_view);
        assertEquals(View.VISIBLE, v.findViewById(R.id.fl_template).getVisibility());
        assertEquals(3, list.getAdapter().getCount());
        // "Go" narrows the list to the two templates that begin with it.
        host.type("Go");
        // The list filters on a worker thread; settle runs that thread and then delivers the
        // result on the main one.
        settle();
        assertEquals(new HashSet<>(Arrays.asList("Good morning", "Goodbye")), new HashSet<>(items(list.getAdapter())));
        int row = items(list.getAdapter()).indexOf("Good morning");
        // Tapping the row replaces the typed "Go" with "Good morning " and closes the panel.
        list.getAdapter().getView(row, null, list).findViewById(R.id.llItem).performClick();
        assertEquals(View.GONE, v.findViewById(R.id.fl_template).getVisibility());

        v.findViewById(R.id.btn_template).performClick();
        host.type("zq");
        settle();
        // No template matches "zq", so the add option shows.
        assertEquals(View.VISIBLE, v.findViewById(R.id.templateLayout).getVisibility());
        // Adding keeps "zq" as a template and appends a space, giving "Good morning zq ".
        v.findViewById(R.id.addTemplate).performClick();
        assertEquals("Good morning zq ", host.field.getText().toString());
        v.findViewById(R.id.btn_template).performClick(); // a new search, nothing typed: the tap deletes nothing
        row = items(list.getAdapter()).indexOf("Goodbye");
        list.getAdapter().getView(row, null, list).findViewById(R.id.llItem).performClick();
        assertEquals("Good morning zq Goodbye ", host.field.getText().toString());

        // With the in-memory list cleared, the next host must load templates from storage, which
        // must now hold "zq".
        AllUtilsValue.TemplatesArray.clear(); // the service and its process restart
        host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        host.ime.view.findViewById(R.id.btn_template).performClick();
        ListView again = (ListView) host.ime.view.findViewById(R.id.list_view);
        assertTrue(items(again.getAdapter()).contains("zq"));
    }

    @Test
    public void menuButtonOpensPanelsAndScreens() throws Exception {
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        View v = host.ime.view;
        // The menu replaces the keyboard. The voice button is gone because this test registers no
        // recognizer.
        v.findViewById(R.id.btnTheme).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.customMenulay).getVisibility());
        assertEquals(View.GONE, host.keyboardView().getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.imageButton6).getVisibility());
        int[] buttons = { R.id.imageButton2, R.id.imageButton3, R.id.imageButton5 };
        Class<?>[] screens = { SelectThemeActivity.class, SelectFontActivity.class, KeyboardIMESettingActivity.class };
        for (int i = 0; i < buttons.length; i++) {
            v.findViewById(buttons[i]).performClick();
            // Each button starts its screen from the service, and getNextStartedActivity returns
            // them in order.
            Intent started = shadowOf(host.ime).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // The language button shows the list, one row per AllUtilsValue.languages entry, and hides
        // the menu.
        v.findViewById(R.id.imageButton1).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.keyboardly).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.customMenulay).getVisibility());
        assertEquals(AllUtilsValue.languages.size(), ((ListView) v.findViewById(R.id.keyboardlang)).getCount());

        // Each press of btnTheme moves one step: first it closes the language list, then it opens
        // the menu, then it closes the menu and the keyboard returns.
        v.findViewById(R.id.btnTheme).performClick();
        assertEquals(View.GONE, v.findViewById(R.id.keyboardly).getVisibility());
        v.findViewById(R.id.btnTheme).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.customMenulay).getVisibility());
        v.findViewById(R.id.btnTheme).performClick();
        assertEquals(View.GONE, v.findViewById(R.id.customMenulay).getVisibility());
        assertEquals(View.VISIBLE, host.keyboardView().getVisibility());
    }

    @Test
    public void editorPadEditsTheField() throws Exception {
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        ((ShadowViewRootImpl) Shadow.extract(host.field.getViewRootImpl())).callWindowFocusChanged(true);
        final List<Integer> keys = new ArrayList<>();
        host.field.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int code, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    keys.add(code);
                }
                return false;
            }
        });
        // 11 characters, so the cursor ends at 11.
        host.type("Hello world");
        View v = host.ime.view;
        v.findViewById(R.id.btnTheme).performClick();
        v.findViewById(R.id.imageButton4).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.customText_option_pad).getVisibility());
        assertEquals(View.GONE, host.keyboardView().getVisibility());

        // These four send the arrow events recorded below, in order: left, up, down, right.
        pad(host, -2253);
        pad(host, -2251);
        pad(host, -2258);
        pad(host, -2257);
        assertEquals(0, host.field.getSelectionEnd());
        // -2255 adds no key event: the list still holds only the four arrows.
        pad(host, -2255);
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT), keys);

        pad(host, -2257);
        pad(host, -2254);
        // -2254 reports its state in a toast that reads "on".
        assertEquals("on", ShadowToast.getTextOfLatestToast());
        // -2259 selects the whole text, 0 to 11.
        pad(host, -2259);
        assertEquals(0, host.field.getSelectionStart());
        assertEquals(11, host.field.getSelectionEnd());
        // -2260 copies the selection to the clipboard.
        pad(host, -2260);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hello world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // -2261 empties the field after the copy.
        pad(host, -2261);
        assertEquals("", host.field.getText().toString());
        // Two presses of -2262 put "Hello world" in twice (22 chars), and -2264 removes the last
        // one, leaving 21.
        pad(host, -2262);
        pad(host, -2262);
        pad(host, -2264);
        assertEquals("Hello worldHello worl", host.field.getText().toString());
        // -2250 selects all 21 chars.
        pad(host, -2250);
        assertEquals(0, host.field.getSelectionStart());
        assertEquals(21, host.field.getSelectionEnd());
        // -2263 collapses the selection to its end, 21.
        pad(host, -2263);
        assertEquals(21, host.field.getSelectionStart());
        assertEquals(21, host.field.getSelectionEnd());
        pad(host, -2250);
        // With everything selected, -2252 removes it all.
        pad(host, -2252);
        assertEquals("", host.field.getText().toString());
        // -2256 closes the pad and brings the keyboard back.
        pad(host, -2256);
        assertEquals(View.GONE, v.findViewById(R.id.customText_option_pad).getVisibility());
        assertEquals(View.VISIBLE, host.keyboardView().getVisibility());
    }

    @Test
    public void shakeAfterDeletingPutsTheWordBack() throws Exception {
        // Called before the host starts, so the IME finds an accelerometer.
        SensorManager sensors = accelerometer();
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        host.type("Good morning");
        // 12 chars less 7 deletes leaves "Good ", with "morning" gone.
        for (int i = 0; i < 7; i++) {
            host.press(-5);
        }
        assertEquals("Good ", host.field.getText().toString());
        // Two readings one second apart, with x jumping from 0 to 16, count as a shake.
        sense(sensors, 1000, 0, 0, 0);
        sense(sensors, 1000, 16, 0, 0);
        ShadowLooper.idleMainLooper();
        // The shake put "morning" back, and the 's' lands after it.
        host.type("s");
        assertEquals("Good mornings", host.field.getText().toString());
    }

    @Test
    public void voiceInputPutsTheRecognisedTextInTheField() throws Exception {
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "com.example.speech";
        recognizer.activityInfo.name = "com.example.speech.Recognize";
        // Once ACTION_RECOGNIZE_SPEECH resolves, IntentApiTrigger.isInstalled is true and the
        // voice button shows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        host.ime.view.findViewById(R.id.btnTheme).performClick();
        View voice = host.ime.view.findViewById(R.id.imageButton6);
        assertEquals(View.VISIBLE, voice.getVisibility());
        voice.performClick();
        Intent started = shadowOf(host.ime).getNextStartedActivity();
        // The activity is built from the intent the service started, so it gets the real language
        // and ResultReceiver extras.
        Activity activity = Robolectric.buildActivity(VoiceRecognitionActivity.class, started).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("see you soon", "sea you soon")));
        // Two candidates come back; only the first may reach the field.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, spoken);
        assertTrue(activity.isFinishing());
        // The text waits until the keyboard shows again, and onStartInputView commits it.
        host.ime.onStartInputView(host.ime.getCurrentInputEditorInfo(), false);
        assertEquals("see you soon", host.field.getText().toString());
    }

    // --- the host's part and small readers ---

    /** Sensor time, shared by all tests: HandShakeEventManager keeps the last reading for good. */
    private static long sensorNanos = 1L;

    /** A phone with an accelerometer, as a new process sees it (the support answer is cached). */
    static SensorManager accelerometer() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Clearing the cached support answer makes HandShakeEventManager check the sensors again,
        // now with the accelerometer added.
        Field supported = HandShakeEventManager.class.getDeclaredField("supported");
        supported.setAccessible(true);
        supported.set(null, null);
        return sensors;
    }

    /** An accelerometer reading afterMs after the previous one. */
    static void sense(SensorManager sensors, long afterMs, float x, float y, float z) {
        // Milliseconds become nanoseconds, e.g. 1000 ms adds 1,000,000,000. The shared counter
        // only grows, so timestamps keep rising across tests.
        sensorNanos += afterMs * 1000000L;
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] { x, y, z }).setTimestamp(sensorNanos).build());
    }

    /** Runs the list filters' worker thread, then the main thread. */
    static void settle() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // Every looper but the main one is idled first, so filter results are posted before
            // the main looper delivers them.
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Presses each letter's key in the case the keyboard shows it. */
    static void asShown(ImeHost host, String letters) {
        for (char c : letters.toCharArray()) {
            // Falls back to upper case where the lower-case key isn't shown, e.g. at the field
            // start.
            host.press(host.key(c) != null ? c : Character.toUpperCase(c));
        }
    }

    static List<Object> items(ListAdapter adapter) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items are collected in position order.
            items.add(adapter.getItem(i));
        }
        return items;
    }

    private static GridView emojiGrid(ImeHost host) {
        ViewGroup panel = (ViewGroup) host.ime.view.findViewById(R.id.contents1);
        for (int i = 0; i < panel.getChildCount(); i++) {
            // The first GridView child is the grid of the current tab; the method throws if the
            // panel has none.
            if (panel.getChildAt(i) instanceof GridView) {
                return (GridView) panel.getChildAt(i);
            }
        }
        throw new AssertionError("no emoji grid");
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // One event at (1,1), with down time equal to event time and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /** Presses a key of the editor pad as its KeyboardView does. */
    private static void pad(ImeHost host, int code) {
        EditorViewKeyboard editor = (EditorViewKeyboard) host.ime.view.findViewById(R.id.keyboardEditor);
        // Searches only the editor pad's keyboard and throws if the code is not on it.
        for (Keyboard.Key key : editor.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                host.ime.onPress(code);
                host.ime.onKey(code, key.codes);
                host.ime.onRelease(code);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no key " + code + " on the editor pad");
    }
}
