/*
 * Drives each screen of the app the way a user would, under Robolectric with native graphics. It
 * taps views, feeds activity results, dispatches touch events, and reads back saved preferences,
 * files, alarms and started intents. Several tests then build a keyboard through ImeHost to check
 * that it obeys what a screen saved. Static helpers at the end make solid bitmaps, save them,
 * build multi-pointer touch events, find a view of a given type, tap drop-down items and release
 * seek bars. A small content provider answers the media call on the camera path.
 */
package com.velralia.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velralia.myphotokeyboard.Utils.AllUtilsValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** The app's screens (jobs 3 and 6 to 12), one test each, run as a user runs them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Static settings are reloaded before each test, since the tests below overwrite them
        // directly.
        AllUtilsValue.setStaticVariables(app);
        // AsyncTask work runs synchronously on the caller.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // commit, so the clear is written before the statics are reloaded from it.
        prefs.edit().clear().commit();
        AllUtilsValue.setStaticVariables(app);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeTilesOpenScreensAndMenuSends() {
        HomeStartActivity home = Robolectric.buildActivity(HomeStartActivity.class).setup().get();
        // Drops whatever was started during setup, so each read below sees the tile's own intent.
        shadowOf(home).clearNextStartedActivities();
        // Tiles and screens pair by index.
        int[] tiles = {R.id.ImageClick, R.id.themeClick, R.id.fontCLick, R.id.languageClick, R.id.settingClick};
        Class<?>[] screens = {SelectImageActivity.class, SelectThemeActivity.class, SelectFontActivity.class,
                SelectLanguageActivity.class, KeyboardIMESettingActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each screen built from the started intent must stay open after setup.
            assertFalse(Robolectric.buildActivity((Class<Activity>) screens[i], next).setup().get().isFinishing());
        }
        // The store link without its scheme; the share text must carry it with https.
        String link = "play.google.com/store/apps/details?id=" + app.getPackageName();
        home.findViewById(R.id.btnpreview).performClick();
        popupItem(0);
        // Menu item 0 opens the store page through the market scheme.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.btnpreview).performClick();
        popupItem(1);
        // Item 1 starts a chooser, and the send intent sits inside it as EXTRA_INTENT.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://" + link));
    }

    @Test
    public void photoScreenSendsPictureToCropScreen() throws Exception {
        // Registers MediaProvider under the media authority for the camera path.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Two saved backgrounds of different widths, so the preview's width shows which
        // orientation is on view.
        save(solid(40, 10, Color.RED), new File(app.getFilesDir(), "keyboard_image.png"));
        save(solid(60, 10, Color.GREEN), new File(app.getFilesDir(), "keyboard_image_land.png"));
        SelectImageActivity screen = Robolectric.buildActivity(SelectImageActivity.class,
                new Intent().putExtra("NotificationFlg", false)).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        ImageView preview = screen.findViewById(R.id.iv_image);
        screen.findViewById(R.id.landscapeButton).performClick();
        assertEquals(60, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
        screen.findViewById(R.id.potraitButton).performClick();
        assertEquals(40, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());

        // Dialog item 0 is the camera: it sends a capture intent with an output target, and the
        // dialog closes.
        Dialog dialog = choosePhoto(screen, 0);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertFalse(dialog.isShowing());
        // The picture the camera would have written to the temp file; one 64 wide comes through
        // unchanged.
        save(solid(64, 48, Color.BLUE), SelectImageActivity.mFileTemp);
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertCropScreenGets(shadow, 64);

        // Item 1 picks from the gallery.
        choosePhoto(screen, 1);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // 1400 × 1000 against a 320 × 470 screen: half size gives 700 × 500, still at least the
        // screen, while a quarter gives 350 × 250, which is too small. So the sample size is 2.
        ByteArrayOutputStream big = new ByteArrayOutputStream();
        solid(1400, 1000, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, big);
        // The content resolver hands back these PNG bytes for the picked Uri.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(big.toByteArray()));
        AllUtilsValue.displayWidth = 320; // the screen size as the home screen found it
        AllUtilsValue.displayHeight = 470;
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertCropScreenGets(shadow, 700); // decoded at half size, as large as the screen needs

        shadow.clearNextStartedActivities();
        // Item 2 only closes the dialog.
        assertFalse(choosePhoto(screen, 2).isShowing());
        assertNull(shadow.getNextStartedActivity());

        // The settings drop-down: item 0 opens a chooser and item 1 the store page.
        screen.findViewById(R.id.btnkeyboardSetting).performClick();
        popupItem(0);
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
        screen.findViewById(R.id.btnkeyboardSetting).performClick();
        popupItem(1);
        assertEquals("market://details?id=" + app.getPackageName(), shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void cropScreenMovesPictureAndSavesBand() throws Exception {
        // The crop screen's input, shared through the static temp file.
        SelectImageActivity.mFileTemp = new File(app.getFilesDir(), "temp_photo.jpeg");
        save(solid(640, 940, Color.BLUE), SelectImageActivity.mFileTemp);
        CutPhotoActivity first = Robolectric.buildActivity(CutPhotoActivity.class, new Intent().putExtra("flg", false)).setup().get();
        ImageView image = first.findViewById(R.id.imageView1);
        // First finger down at (100, 200).
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
        // The second finger (pointer index 1) lands 100 px to its right.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200, 200, 200));
        // The second finger moves to 200 px below the first, so the gap doubles and turns from
        // rightward to downward.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 200, 100, 400));
        // Lifting the second finger keeps that scale and turn; the one-finger move after it only
        // drags.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200, 100, 400));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 250));
        // mapVectors leaves out translation, so the drag that follows does not affect this check.
        float[] unit = {1, 0};
        image.getImageMatrix().mapVectors(unit); // twice as far apart and a quarter turn, kept once a finger lifts
        assertEquals(0f, unit[0], 0.01f);
        assertEquals(2f, unit[1], 0.01f);
        // Cancel finishes with RESULT_CANCELED.
        first.findViewById(R.id.cancle_btn).performClick();
        assertTrue(first.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(first).getResultCode());

        CutPhotoActivity crop = Robolectric.buildActivity(CutPhotoActivity.class, new Intent().putExtra("flg", false)).setup().get();
        image = crop.findViewById(R.id.imageView1);
        // A one-finger drag by (20, 30); the picture's top-left corner, at the view's origin
        // before the drag, ends at (20, 30).
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 40));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 30, 40));
        float[] corner = {0, 0};
        image.getImageMatrix().mapPoints(corner);
        assertEquals(20f, corner[0], 0f);
        assertEquals(30f, corner[1], 0f);
        crop.findViewById(R.id.save_btn).performClick();
        ShadowLooper.idleMainLooper();

        // The saved portrait band is the screen's width by the keyboard height less 18 dp.
        int band = (int) crop.getResources().getDimension(R.dimen.keyboard_height) - AllUtilsValue.DpToPx(crop, 18);
        Bitmap saved = BitmapFactory.decodeFile(new File(crop.getFilesDir(), "keyboard_image.png").getPath());
        assertEquals(AllUtilsValue.screenWidth, saved.getWidth());
        assertEquals(band, saved.getHeight());
        assertEquals(0, Color.alpha(saved.getPixel(10, 5))); // left of the moved picture
        assertEquals(255, Color.alpha(saved.getPixel(30, 5)));
        // The landscape file is written by the same save, as wide as the screen is high.
        Bitmap land = BitmapFactory.decodeFile(new File(crop.getFilesDir(), "keyboard_image_land.png").getPath());
        assertEquals(AllUtilsValue.screenHeight, land.getWidth());
        // Saving marks the photo as set and schedules the daily reminder service.
        assertTrue(AllUtilsValue.isPhotoSet);
        assertTrue(prefs.getBoolean("isPhotoSet", false));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(ShowSendNotification.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The screen ends with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void themeScreenSavesThemeAndAsksOverPhoto() throws Exception {
        // A custom text colour is set first, so picking a theme can be seen to drop it.
        prefs.edit().putString("textcolor", "#123456,").putBoolean("isTextColorSet", true).commit();
        // Theme 2 with no photo set is saved at once: the colour list resets to theme values and
        // the custom flag is cleared.
        pickTheme(2);
        assertEquals(2, prefs.getInt("theme_no", 0));
        assertTrue(prefs.getString("textcolor", "").startsWith(AllUtilsValue.themeTextColor[0] + ","));
        assertFalse(prefs.getBoolean("isTextColorSet", true));

        // With a photo in place, picking a theme asks whether to replace it.
        File background = new File(app.getFilesDir(), "keyboard_image.png");
        save(solid(40, 10, Color.RED), background);
        AllUtilsValue.isPhotoSet = true;
        pickTheme(4);
        // Answering no keeps the theme choice but leaves the 40-wide photo untouched.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, prefs.getInt("theme_no", 0));
        assertEquals(40, BitmapFactory.decodeFile(background.getPath()).getWidth());

        SelectThemeActivity theme = pickTheme(5);
        // Answering yes finishes the screen, clears the photo flag and writes the theme's own
        // picture over the background.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(theme.isFinishing());
        assertFalse(AllUtilsValue.isPhotoSet);
        Bitmap picture = BitmapFactory.decodeStream(app.getAssets().open("themes/theme5.png"));
        assertTrue(picture.sameAs(BitmapFactory.decodeFile(background.getPath())));
        // A keyboard built now uses theme 5.
        assertEquals(5, new ImeHost(InputType.TYPE_CLASS_TEXT).ime.selectedTheme);
    }

    @Test
    public void fontScreenListsFontsAndKeyboardUsesPick() throws Exception {
        SelectFontActivity screen = Robolectric.buildActivity(SelectFontActivity.class,
                new Intent().putExtra("fontflg", true)).setup().get();
        ListView list = screen.findViewById(R.id.listFont);
        // One laid-out row per font in the asset list.
        assertEquals(AllUtilsValue.fontCollectionFromAsset.length, list.getChildCount());
        // Row 0 shows the default typeface, and every other row shows a font of its own.
        assertEquals(Typeface.DEFAULT, ((TextView) list.getChildAt(0).findViewById(R.id.textlang)).getTypeface());
        for (int i = 1; i < list.getChildCount(); i++) {
            assertNotEquals(Typeface.DEFAULT, ((TextView) list.getChildAt(i).findViewById(R.id.textlang)).getTypeface());
        }
        list.getChildAt(2).performClick();
        assertEquals(2, prefs.getInt("CurrFontStyle", 0));

        // A copy, so that changing its size below leaves the keyboard's own paint alone.
        Paint keys = new Paint(new ImeHost(InputType.TYPE_CLASS_TEXT).keyboardView().newpaint);
        Paint mono = new Paint();
        mono.setTypeface(Typeface.create(Typeface.createFromAsset(app.getAssets(), AllUtilsValue.fontCollectionFromAsset[2]), Typeface.BOLD));
        keys.setTextSize(40);
        mono.setTextSize(40);
        // Equal widths for narrow and wide letters at size 40 show that the keys use the bold form
        // of font 2.
        assertEquals(mono.measureText("iiW"), keys.measureText("iiW"), 0.01f);

        // Back leads home in a new task.
        screen.onBackPressed();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeStartActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void languageScreenSavesSetShownByKeyboard() throws Exception {
        SelectLanguageActivity screen = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listlang);
        list.getChildAt(3).findViewById(R.id.langselection).performClick(); // tick Arabic
        list.getChildAt(1).performClick(); // untick English(AZERTY)
        // Saved in list order, each name followed by its row number after the dot. CurrLang is the
        // last row ticked, and SelectLang is that row's place among the chosen.
        assertEquals("[\"English.0\",\"English(QWERTZ).2\",\"Arabic.3\"]", prefs.getString("SelectedLanguages", ""));
        assertEquals(3, prefs.getInt("CurrLang", 0));
        assertEquals(2, prefs.getInt("SelectLang", 0));

        // The static list is emptied, so the keyboard must rebuild it from preferences.
        AllUtilsValue.languages.clear();
        new ImeHost(InputType.TYPE_CLASS_TEXT);
        // The keyboard's language adapter holds the three saved entries, with Arabic last, and
        // starts on Arabic's row number.
        assertEquals(3, AllUtilsValue.mainAdapter.getCount());
        assertEquals("Arabic.3", AllUtilsValue.mainAdapter.getItem(2));
        assertEquals(3, AllUtilsValue.CurrentLang);
    }

    @Test
    public void settingsScreenSavesWhatKeyboardObeys() throws Exception {
        KeyboardIMESettingActivity screen = Robolectric.buildActivity(KeyboardIMESettingActivity.class,
                new Intent().putExtra("backflg", true)).setup().get();
        screen.findViewById(R.id.checkBox1).performClick(); // caps off
        screen.findViewById(R.id.checkBox2).performClick(); // preview off
        screen.findViewById(R.id.checkBox3).performClick(); // vibrate on
        screen.findViewById(R.id.checkBox4).performClick(); // sound off
        // Sound step 35 is saved as 0.35.
        slide(screen, R.id.seekBar1, 35);
        slide(screen, R.id.seekBarHeight, 3);
        slide(screen, R.id.seekBarLandHeight, 0);
        slide(screen, R.id.seekBarTextSize, 4);
        assertFalse(prefs.getBoolean("capsEnable", true));
        assertFalse(prefs.getBoolean("prevEnable", true));
        assertTrue(prefs.getBoolean("vibEnable", false));
        assertFalse(prefs.getBoolean("soundEnable", true));
        assertEquals(0.35f, prefs.getFloat("soundLevel", 0), 0.001f);
        int height = prefs.getInt("keyboardHeight", -1);
        int landHeight = prefs.getInt("keyboardHeightLand", -1);
        int screenHeight = app.getResources().getDisplayMetrics().heightPixels;
        int screenWidth = app.getResources().getDisplayMetrics().widthPixels;
        // Height step 3 gives a third of the screen height plus 110 dp; landscape step 0 gives
        // half the screen width less 40 dp.
        assertEquals(screenHeight / 3 + AllUtilsValue.pxFromDp(app, 110), height);
        assertEquals(screenWidth / 2 - AllUtilsValue.pxFromDp(app, 40), landHeight);
        assertEquals(0, prefs.getInt("progressDefaultLand", 2));
        // Text size step 4 is saved as size 14.
        assertEquals(14, prefs.getInt("suggestionTextSize", 0));
        screen.onBackPressed();
        assertEquals(HomeStartActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The keyboard reads the saved values back.
        AllUtilsValue.DynamicKeyboardHeightLandScape = -1;
        AllUtilsValue.suggestiontextsize = 16;
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        assertEquals(height, host.ime.keyboardHeight);
        assertNotNull(host.key('t')); // no capital at the start
        host.type("th");
        // The hint text of the first suggestion row.
        TextView hint = host.ime.hlist.getAdapter().getView(0, null, host.ime.hlist).findViewById(R.id.hint_item);
        // 14 sp in pixels is 14 × scaledDensity.
        assertEquals(14 * app.getResources().getDisplayMetrics().scaledDensity, hint.getTextSize(), 0.01f);
        // Rotated to landscape; a keyboard built now takes the landscape height.
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(landHeight, new ImeHost(InputType.TYPE_CLASS_TEXT).ime.keyboardHeight);
    }

    @Test
    public void searchScreenSearchesOnGoAndClosesOnDone() throws Exception {
        ImeHost keyboard = new ImeHost(InputType.TYPE_CLASS_TEXT);
        // The search key's intent is read from the application's shadow.
        keyboard.ime.view.findViewById(R.id.btn_Search).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GoogleFindActivity search = Robolectric.buildActivity(GoogleFindActivity.class, open).setup().get();
        // The keyboard now types into the search field.
        ImeHost host = new ImeHost((EditText) search.findViewById(R.id.editText1));
        host.type("red cats");
        // Key -4 must open a view intent with the typed text as its q parameter and close the
        // search screen.
        host.press(-4);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // getQueryParameter decodes the value, so the space comes back plain.
        assertEquals("red cats", web.getData().getQueryParameter("q"));
        assertTrue(search.isFinishing());

        search = Robolectric.buildActivity(GoogleFindActivity.class, open).setup().get();
        InputMethodManager imm = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search.findViewById(R.id.editText1).getWindowToken(), 0);
        // Done finishes the screen, leaves soft input hidden and clears isSearchOpen.
        search.findViewById(R.id.DoneBtn).performClick();
        assertTrue(search.isFinishing());
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertFalse(AllUtilsValue.isSearchOpen);
    }

    private SelectThemeActivity pickTheme(int position) {
        SelectThemeActivity screen = Robolectric.buildActivity(SelectThemeActivity.class,
                new Intent().putExtra("flgbool", false)).setup().get();
        ListView list = screen.findViewById(R.id.listTheme);
        // Seven themes are listed.
        assertEquals(7, list.getAdapter().getCount());
        // performItemClick with no view and the position as the id, as a list tap reports it.
        list.performItemClick(null, position, position);
        return screen;
    }

    private static Dialog choosePhoto(Activity screen, int item) {
        // Opens the photo source dialog and taps a row of the first ListView in its window.
        screen.findViewById(R.id.choose_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), ListView.class).performItemClick(null, item, item);
        return dialog;
    }

    private static void assertCropScreenGets(ShadowActivity shadow, int width) {
        // The crop screen is started for a result in portrait mode (flg false), and the temp file
        // must hold the picture at the expected width.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CutPhotoActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertFalse(crop.intent.getBooleanExtra("flg", true));
        assertEquals(width, BitmapFactory.decodeFile(SelectImageActivity.mFileTemp.getPath()).getWidth());
    }

    /** Taps an item of the drop-down (popup window or popup menu) shown last. */
    static void popupItem(int position) {
        // The tap goes to the first ListView inside the latest popup's content.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        find(content, ListView.class).performItemClick(null, position, position);
    }

    static void slide(Activity screen, int id, int step) {
        SeekBar bar = screen.findViewById(id);
        // setProgress reports only onProgressChanged, so onStopTrackingTouch is called by hand, as
        // a finger lift would.
        bar.setProgress(step);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** A touch event with one pointer per x, y pair. */
    static MotionEvent touch(int action, float... xy) {
        // An odd trailing value is dropped by the halving.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow their index, so index 1 in a pointer action refers to id 1.
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
        }
        // Down and event times 0, no meta or button state, precision 1, and device, edge flags,
        // source and flags all 0.
        return MotionEvent.obtain(0, 0, action, count, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static Bitmap solid(int width, int height, int color) {
        // ARGB_8888 keeps alpha, which the crop test reads.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static void save(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG for .png names and JPEG otherwise; PNG ignores the quality of 90.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Depth-first, parent before children; returns the first view of the type, or null if none.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The phone's media provider, as far as a camera intent with a file Uri needs it: a scanned file's Uri. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Every call returns this one fixed image Uri.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returns true so the provider counts as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The remaining operations return null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
