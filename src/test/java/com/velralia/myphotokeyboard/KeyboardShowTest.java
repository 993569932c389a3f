/*
 * Robolectric tests of how the keyboard looks and reacts once shown. Preferences committed before
 * an ImeHost is built decide its theme layout, language keys, photo background, key text colour,
 * font and height, and the field's input type picks the key layout and whether the hint-word row
 * shows. Other tests click the search and close buttons, and press keys with sound, vibration and
 * preview switched on and off. System services are swapped for recorder proxies, which keep the
 * arguments of one named method, so the tests can count the calls the keyboard makes. showWindow
 * gives the window a token, shows it and installs such a recorder for haptics.
 */
package com.velralia.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.velralia.myphotokeyboard.KeyboardKeysTest.labels;
import static com.velralia.myphotokeyboard.KeyboardKeysTest.labelsOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.IAudioService;
import android.os.Binder;
import android.os.IBinder;
import android.os.IVibratorManagerService;
import android.os.VibratorManager;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.internal.inputmethod.IInputMethodPrivilegedOperations;
import com.android.internal.inputmethod.InputMethodPrivilegedOperations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** The keyboard as it shows for a field (job 15), its search and close buttons (26), key feedback (28). */
@RunWith(RobolectricTestRunner.class)
public class KeyboardShowTest {

    /** A system service that records the arguments of each call to method. */
    static <T> T recorder(Class<T> type, final String method, final List<Object[]> calls) {
        // Every call on the proxy comes here whatever its method; only calls whose name equals
        // method are kept, with their argument array, which is null for a method that takes no
        // arguments, and overloads sharing that name are all recorded.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getName().equals(method)) {
                calls.add(a);
            }
            // Any CompletableFuture argument is completed with null so code waiting on the
            // service's answer carries on instead of blocking; a null argument array is treated as
            // empty.
            for (Object o : a == null ? new Object[0] : a) {
                if (o instanceof CompletableFuture) {
                    ((CompletableFuture<?>) o).complete(null);
                }
            }
            // The return is the zero value of the method's return type, such as 0, false or null,
            // because a proxy that returns null for a primitive return type makes the caller throw
            // a NullPointerException.
            return ReflectionHelpers.defaultValueForType(m.getReturnType().getName());
        }));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void showsSavedThemeLanguagePhotoColourFontAndHeight() throws Exception {
        // The preferences are committed before the ImeHost is built, so the keyboard it shows
        // starts from them. The colour list has seven comma-separated entries; with theme 3 the
        // asserts expect the fourth, #102030, which with full alpha is 0xFF102030.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("theme_no", 3)
                .putInt("CurrLang", 1).putInt("CurrFontStyle", 2).putInt("keyboardHeight", 600)
                .putString("textcolor", "#000000,#000001,#000002,#102030,#000004,#000005,#000006,").commit();
        // A 40 by 20 photo is saved under the file name the keyboard takes its background from;
        // the width of 40 is what identifies it in the background check below.
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(app().getFilesDir(), "keyboard_image.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        MyKeyboardControlView kv = host.keyboardView();

        // Theme 3 must give the keyboardly view the background colour #5A1E3C, while the root view
        // carries the photo.
        assertEquals(Color.parseColor("#5A1E3C"),
                ((ColorDrawable) host.ime.view.findViewById(R.id.keyboardly).getBackground()).getColor());
        assertEquals(40, ((BitmapDrawable) host.ime.view.getBackground()).getBitmap().getWidth()); // the photo
        assertEquals('a', kv.getKeyboard().getKeys().get(0).codes[0]); // English (AZERTY)
        assertEquals(600, kv.getKeyboard().getHeight());
        assertEquals(0xFF102030, kv.newpaint.getColor());
        // The key with code -4 draws its icon through a colour filter tinted with the same saved
        // colour as the key text.
        assertEquals(0xFF102030, ((PorterDuffColorFilter) host.key(-4).icon.getColorFilter()).getColor());
        // Robolectric's legacy typeface shadow keeps the asset path as the family name, so font
        // style 2 is checked by the font file it loaded.
        assertEquals("fonts/dejavu_sans_mono.ttf", ((ShadowLegacyTypeface) Shadow.extract(
                kv.newpaint.getTypeface())).getFontDescription().getFamilyName());
    }

    @Test
    public void eachSavedThemeShowsItsOwnLayout() throws Exception {
        // Theme numbers 0 to 6 index this array; each theme must show the same background colour
        // as its layout freshly inflated.
        int[] layouts = {R.layout.keyboard_view, R.layout.keyboard1_view, R.layout.keyboard2_view,
                R.layout.keyboard3_view, R.layout.keyboard4_view, R.layout.keyboard5_view, R.layout.keyboard6_view};
        for (int theme = 0; theme < layouts.length; theme++) {
            // The theme is committed before each new ImeHost so that host is built with it.
            PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("theme_no", theme).commit();
            View expected = LayoutInflater.from(app()).inflate(layouts[theme], null);
            View shown = new ImeHost(InputType.TYPE_CLASS_TEXT).ime.view;
            assertEquals(((ColorDrawable) expected.findViewById(R.id.keyboardly).getBackground()).getColor(),
                    ((ColorDrawable) shown.findViewById(R.id.keyboardly).getBackground()).getColor());
        }
    }

    @Test
    public void fieldTypePicksKeyboardAndSuggestions() throws Exception {
        // Number, phone and date-time fields all get the same numeric layout, compared label by
        // label with the XML it is built from.
        for (int type : new int[]{InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_DATETIME}) {
            assertEquals(labelsOf(R.xml.numpass_querty), labels(new ImeHost(type).keyboardView().getKeyboard()));
        }
        int text = InputType.TYPE_CLASS_TEXT;
        int email = text | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        assertEquals(labelsOf(R.xml.email_querty), labels(new ImeHost(email).keyboardView().getKeyboard()));
        // For text fields, after the keys for he, the hint-word row is visible only for plain
        // text; password, URI and no-suggestions variants keep it hidden.
        for (int type : new int[]{text, text | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                text | InputType.TYPE_TEXT_VARIATION_URI, text | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS}) {
            ImeHost host = new ImeHost(type);
            KeyboardKeysTest.keys(host, "he");
            assertEquals(type == text, host.ime.view.findViewById(R.id.hintword).getVisibility() == View.VISIBLE);
        }
        // With language 1 saved, an email field no longer gets the email layout but that
        // language's default keys.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("CurrLang", 1).commit();
        assertEquals(labelsOf(R.xml.eng_default_querty1), labels(new ImeHost(email).keyboardView().getKeyboard()));
    }

    @Test
    public void searchOpensSearchScreenAndCloseHidesKeyboard() throws Exception {
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        // The search button must start GoogleFindActivity; that screen is then built from the very
        // intent, so closing the keyboard can be seen to finish it.
        host.ime.view.findViewById(R.id.btn_Search).performClick();
        Intent search = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(GoogleFindActivity.class.getName(), search.getComponent().getClassName());
        ActivityController<GoogleFindActivity> screen = Robolectric.buildActivity(GoogleFindActivity.class, search).setup();

        List<Object[]> hides = new ArrayList<>();
        // mPrivOps is the input method service's holder for privileged system calls; pointing it
        // at a recorder lets the close button's hide request be counted.
        InputMethodPrivilegedOperations system = ReflectionHelpers.getField(host.ime, "mPrivOps");
        system.set(recorder(IInputMethodPrivilegedOperations.class, "hideMySoftInput", hides));
        host.ime.view.findViewById(R.id.closeImeButton).performClick();
        // One click must ask exactly once to hide the keyboard and must also finish the open
        // search screen.
        assertEquals(1, hides.size());
        assertTrue(screen.get().isFinishing());
        // The search screen is taken through the rest of its lifecycle so it does not outlive the
        // test.
        screen.pause().stop().destroy();
    }

    /** Shows the keyboard's window as the system does; returns the key taps the phone is asked to feel. */
    static List<Object[]> showWindow(ImeHost host) {
        // The window needs a token before show() can add it, as the system would give one; a new
        // Binder is used as that token.
        ReflectionHelpers.callInstanceMethod(host.ime.getWindow(), "setToken",
                ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
        host.ime.getWindow().show();
        // Idling the main looper runs whatever showing posted before the vibrator service is
        // swapped.
        ShadowLooper.idleMainLooper();
        List<Object[]> haptics = new ArrayList<>();
        // The VibratorManager is fetched from the keyboard view's own context and its service
        // field becomes a recorder of performHapticFeedback calls.
        ReflectionHelpers.setField(host.keyboardView().getContext().getSystemService(VibratorManager.class),
                "mService", recorder(IVibratorManagerService.class, "performHapticFeedback", haptics));
        return haptics;
    }

    @Test
    public void keySoundVibrationAndPreviewFollowTheirSwitches() throws Exception {
        List<Object[]> sounds = new ArrayList<>();
        // The static audio service is saved and put back at the end, since AudioManager holds it
        // for the whole process and later tests would otherwise reach the recorder.
        IAudioService audio = ReflectionHelpers.getStaticField(AudioManager.class, "sService");
        ReflectionHelpers.setStaticField(AudioManager.class, "sService",
                recorder(IAudioService.class, "playSoundEffectVolume", sounds));
        // Vibration on and a sound level of 0.25, which must reach the sound call as its volume
        // argument.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("vibEnable", true)
                .putFloat("soundLevel", 0.25f).commit();
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        List<Object[]> haptics = showWindow(host);
        // q and code 32, the space key, must give a standard and a spacebar key sound, one haptic
        // tap each, and a preview popup showing q.
        host.press('q');
        host.press(32);
        assertEquals(AudioManager.FX_KEYPRESS_STANDARD, sounds.get(0)[0]);
        assertEquals(0.25f, sounds.get(0)[1]);
        assertEquals(AudioManager.FX_KEYPRESS_SPACEBAR, sounds.get(1)[0]);
        assertEquals(2, haptics.size());
        // Argument 3 of the performHapticFeedback call carries the feedback constant.
        assertEquals(HapticFeedbackConstants.KEYBOARD_TAP, haptics.get(0)[3]);
        PopupWindow preview = Shadows.shadowOf(app()).getLatestPopupWindow();
        assertTrue(preview.isShowing());
        assertEquals("q", ((TextView) preview.getContentView()).getText().toString());

        // With all three switches off, a new host must make no sound, no vibration and no new
        // popup.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("vibEnable", false)
                .putBoolean("soundEnable", false).putBoolean("prevEnable", false).commit();
        // sounds is cleared because the same recorder stays installed, while showWindow returns a
        // fresh haptics list.
        sounds.clear();
        host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        haptics = showWindow(host);
        host.press('w');
        assertEquals(0, sounds.size() + haptics.size());
        // The latest popup is still the one from q, so pressing w opened no preview.
        assertEquals(preview, Shadows.shadowOf(app()).getLatestPopupWindow());
        ReflectionHelpers.setStaticField(AudioManager.class, "sService", audio);
    }
}
