/*
 * Checks finer rules behind the app's screens: the bitmap sample-size calculation, the centred
 * band the crop screen takes for landscape, the six-digit hex colours the colour dialog stores per
 * theme, and the language screen keeping the last chosen language. Each test reloads static
 * settings from preferences and runs AsyncTask work inline. Afterwards it clears preferences and
 * reloads the statics, so no choice leaks into the next test. Bitmaps are drawn and decoded
 * natively, and files go to the app's files directory.
 */
package com.velralia.myphotokeyboard;

import static com.velralia.myphotokeyboard.ScreensTest.find;
import static com.velralia.myphotokeyboard.ScreensTest.save;
import static com.velralia.myphotokeyboard.ScreensTest.solid;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;

import com.velralia.myphotokeyboard.Utils.AllUtilsValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Arrays;

/** The rules the app's screens rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenRulesTest {
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Reloads the shared static settings from preferences before each test.
        AllUtilsValue.setStaticVariables(app);
        // AsyncTask work runs on the calling thread, so its result is ready when the test reads
        // it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // commit, not apply, so the cleared preferences are written before the statics are
        // reloaded from them.
        prefs.edit().clear().commit();
        AllUtilsValue.setStaticVariables(app);
    }

    @Test
    public void sampleSizeKeepsPictureAtLeastScreenSize() {
        assertEquals(1, sampleSize(800, 600, 1080, 1820)); // smaller than the screen
        assertEquals(1, sampleSize(4000, 3000, 1080, 1820)); // halving would go below 1820 high
        assertEquals(2, sampleSize(2160, 3640, 1080, 1820)); // halves to exactly the screen
        // 8000 halves three times to exactly 1000, still not below the request, which gives 8; a
        // fourth halving would fall to 500.
        assertEquals(8, sampleSize(8000, 8000, 1000, 1000));
        assertEquals(1, sampleSize(4000, 3000, 0, -100)); // screen size not known yet
    }

    @Test
    public void landscapeCropTakesCentredLandscapeBand() throws Exception {
        // The top edge centres the band vertically: for a screen 1820 high and a band of 600, top
        // is 910 − 300 = 610.
        int band = (int) app.getResources().getDimension(R.dimen.land_keyboard_height);
        int top = AllUtilsValue.screenHeight / 2 - band / 2;
        // Red everywhere except the green band, so any red pixel in the result shows the crop left
        // the band.
        Bitmap picture = solid(AllUtilsValue.screenWidth, AllUtilsValue.screenHeight, Color.RED);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        new Canvas(picture).drawRect(0, top, AllUtilsValue.screenWidth, top + band, green);
        // The crop screen reads its input from this static file.
        SelectImageActivity.mFileTemp = new File(app.getFilesDir(), "temp_photo.png");
        save(picture, SelectImageActivity.mFileTemp);

        // flg true asks for the landscape crop.
        CutPhotoActivity crop = Robolectric.buildActivity(CutPhotoActivity.class, new Intent().putExtra("flg", true)).setup().get();
        assertEquals(new RectF(0, top, AllUtilsValue.screenWidth, top + band), crop.rect);
        crop.findViewById(R.id.save_btn).performClick();
        ShadowLooper.idleMainLooper();
        Bitmap land = BitmapFactory.decodeFile(new File(app.getFilesDir(), "keyboard_image_land.png").getPath());
        // The landscape output is as wide as the portrait screen is high, and 18 dp shorter than
        // the band.
        assertEquals(AllUtilsValue.screenHeight, land.getWidth());
        assertEquals(band - AllUtilsValue.DpToPx(app, 18), land.getHeight());
        assertEquals(Color.GREEN, land.getPixel(0, 0));
        assertEquals(Color.GREEN, land.getPixel(land.getWidth() - 1, land.getHeight() - 1));
        // Only the landscape file is written, and the photo flag stays off.
        assertFalse(new File(app.getFilesDir(), "keyboard_image.png").exists());
        assertFalse(AllUtilsValue.isPhotoSet);
    }

    @Test
    public void colourDialogSavesSixDigitColourOfTheme() {
        // Theme 2 is selected, so only slot 2 of each colour list changes.
        AllUtilsValue.selectedThemeNo = 2;
        KeyboardIMESettingActivity screen = Robolectric.buildActivity(KeyboardIMESettingActivity.class,
                new Intent().putExtra("backflg", false)).setup().get();
        String[] text = AllUtilsValue.themeTextColor.clone();
        text[2] = "#050a00";
        // Bars set to 5, 10 and 0 become "#050a00", each channel written as two lowercase hex
        // digits.
        pickColour(screen, R.id.textColorBtn, DialogInterface.BUTTON_POSITIVE, 5, 10, 0);
        // Stored as every theme's colour joined by commas, with a trailing comma.
        assertEquals(String.join(",", text) + ",", prefs.getString("textcolor", null));
        assertTrue(prefs.getBoolean("isTextColorSet", false));

        // Cancelling leaves the key unwritten.
        pickColour(screen, R.id.ChngePreviewColorBtn, DialogInterface.BUTTON_NEGATIVE, 1, 2, 3);
        assertFalse(prefs.contains("previewtextcolor"));
        String[] preview = AllUtilsValue.previewTextColor.clone();
        preview[2] = "#ff8000";
        // Bars set to 255, 128 and 0 become "#ff8000".
        pickColour(screen, R.id.ChngePreviewColorBtn, DialogInterface.BUTTON_POSITIVE, 255, 128, 0);
        assertEquals(String.join(",", preview) + ",", prefs.getString("previewtextcolor", null));

        // Reloading the statics must give back the same per-theme lists that were saved.
        AllUtilsValue.setStaticVariables(app);
        assertArrayEquals(text, AllUtilsValue.userThemeTextColor);
        assertArrayEquals(preview, AllUtilsValue.userPreviewTextColor);
    }

    @Test
    public void languageScreenKeepsLastLanguage() {
        // Starts with one chosen language, the one on row 2.
        AllUtilsValue.languages.clear();
        AllUtilsValue.languages.add("English(QWERTZ).2");
        SelectLanguageActivity screen = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listlang);
        CheckBox box = list.getChildAt(2).findViewById(R.id.langselection);
        // A tap on the box and then a tap on the row both try to untick the only chosen language;
        // it must stay ticked and saved.
        box.performClick();
        assertTrue(box.isChecked());
        list.getChildAt(2).performClick();
        assertTrue(box.isChecked());
        assertEquals(Arrays.asList("English(QWERTZ).2"), AllUtilsValue.languages);
        assertEquals("[\"English(QWERTZ).2\"]", prefs.getString("SelectedLanguages", null));
        assertEquals(2, prefs.getInt("CurrLang", 0));
    }

    /**
     * Only outWidth and outHeight are filled, as a bounds-only decode would, so no picture is
     * decoded.
     */
    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return AllUtilsValue.calculateInSampleSize(options, reqWidth, reqHeight);
    }

    private static void pickColour(KeyboardIMESettingActivity screen, int button, int answer, int... rgb) {
        screen.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The colour bars are reached through their shared parent: the first SeekBar in the
        // dialog's window, then its siblings.
        ViewGroup bars = (ViewGroup) find(dialog.getWindow().getDecorView(), SeekBar.class).getParent();
        // bar counts only SeekBar children, so other views among them are skipped and the rgb
        // values go to the bars in layout order.
        for (int i = 0, bar = 0; i < bars.getChildCount(); i++) {
            if (bars.getChildAt(i) instanceof SeekBar) {
                ((SeekBar) bars.getChildAt(i)).setProgress(rgb[bar++]);
            }
        }
        // Presses the answer button, then idles so that the click's posted work runs.
        dialog.getButton(answer).performClick();
        ShadowLooper.idleMainLooper();
    }
}
