/*
 * Checks key behaviour by driving InputMethodIME through ImeHost on an EditText, then asserting
 * the field's text, the editor actions it reports, or the keys on screen. The helpers press
 * characters by key code and read the field. They also turn a keyboard into label/code strings, so
 * a shown page can be compared with one parsed from a layout XML. Preferences are committed before
 * a host is created, because the IME reads them when it starts. The case the keyboard shows
 * decides which character codes keys() can press.
 */
package com.velralia.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Keys of the keyboard on screen: typing (job 16), delete (17), enter (18), pages (19), layouts (20). */
@RunWith(RobolectricTestRunner.class)
public class KeyboardKeysTest {
    /**
     * Multi-line, so the enter key inserts a newline instead of running an editor action.
     */
    static final int MESSAGE = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;

    /** Presses the key of each character as shown; fails where the keyboard doesn't show it. */
    static void keys(ImeHost host, String text) {
        // No shift is pressed here, so a capital works only where the keyboard already shows it,
        // e.g. 'H' at the start of the field.
        for (char c : text.toCharArray()) {
            host.press(c);
        }
    }

    static String text(ImeHost host) {
        return host.field.getText().toString();
    }

    static List<String> labels(Keyboard keyboard) {
        List<String> labels = new ArrayList<>();
        for (Keyboard.Key key : keyboard.getKeys()) {
            // A null label gives "null/code". Two keyboards match only if every key has the same
            // label and first code, in the same order.
            labels.add(key.label + "/" + key.codes[0]);
        }
        return labels;
    }

    static List<String> labelsOf(int xml) {
        // Parses the layout fresh with the application context, apart from any state the IME
        // holds.
        return labels(new Keyboard(RuntimeEnvironment.getApplication(), xml));
    }

    static void save(String key, int value) {
        // commit() writes synchronously, so the value is in place before the next ImeHost starts
        // the IME.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt(key, value).commit();
    }

    @Test
    public void typesWithAutoCapitalShiftCapsLockAndDotCom() throws Exception {
        ImeHost host = new ImeHost(MESSAGE);
        // 'H' and 'O' can be pressed directly because the keyboard shows capitals at the field
        // start and again after ". ".
        keys(host, "Hi. Ok");
        // In this multi-line field, -4 inserts a newline, and the 'G' after it is again capital.
        host.press(-4);
        keys(host, "Go ");
        // One shift capitalises only 'A'; 'b' and the space follow in lower case.
        host.press(-1);
        keys(host, "Ab ");
        host.press(-1);
        // After shift and then -978903, all of "CBD" stays capital, and the next shift brings 'e'
        // back to lower case.
        host.press(-978903);
        keys(host, "CBD");
        host.press(-1);
        keys(host, "e ");
        // -6003 opens the page that has digits, so '4' and '2' are on screen.
        host.press(-6003);
        keys(host, "42");
        assertEquals("Hi. Ok\nGo Ab CBDe 42", text(host));

        // An email field starts in lower case, so "a" needs no shift.
        ImeHost email = new ImeHost(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        keys(email, "a");
        // -5242 commits ".com", and after shift it commits ".COM", giving "a.com.COMb".
        email.press(-5242);
        email.press(-1);
        email.press(-5242);
        keys(email, "b");
        assertEquals("a.com.COMb", text(email));
    }

    @Test
    public void shiftLocksCapsWhileCapsSettingIsOff() throws Exception {
        // With this setting off there is no automatic capital after ". ", and a single shift keeps
        // "CBD" capital until shift is pressed again.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("capsEnable", false).commit();
        ImeHost host = new ImeHost(MESSAGE);
        keys(host, "a. b");
        host.press(-1);
        keys(host, "CBD");
        host.press(-1);
        keys(host, "e");
        assertEquals("a. bCBDe", text(host));
    }

    @Test
    public void deleteRemovesCharactersAndShiftReturnsInEmptyField() throws Exception {
        ImeHost host = new ImeHost(MESSAGE);
        keys(host, "Hi");
        // -5 is Keyboard.KEYCODE_DELETE, and each press here removes one character: "Hi" becomes
        // "H", then "".
        host.press(-5);
        assertEquals("H", text(host));
        host.press(-5);
        assertEquals("", text(host));
        // The 'q' key is pressed, yet "Q" is committed: emptying the field brings back the
        // start-of-field capital.
        keys(host, "q");
        assertEquals("Q", text(host));
    }

    @Test
    public void deleteTakesEmojiPairAtOnceAndOtherSymbolsOneByOne() throws Exception {
        ImeHost host = new ImeHost(MESSAGE);
        // Two surrogate pairs around one single-char symbol, five chars in all. Delete must take a
        // pair whole: 5 chars become 3, then 2, then 0.
        host.ime.getCurrentInputConnection().commitText("\uD83D\uDE00\u263A\uD83D\uDE00", 1);
        host.press(-5);
        assertEquals("\uD83D\uDE00\u263A", text(host));
        host.press(-5);
        assertEquals("\uD83D\uDE00", text(host));
        host.press(-5);
        assertEquals("", text(host));
    }

    @Test
    public void enterRunsEditorActionOrStartsNewLine() throws Exception {
        // Each action is set as imeOptions on a single-line field. -4 must report exactly that id
        // to the listener once and insert nothing.
        for (int action : new int[]{EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_GO,
                EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_SEND}) {
            ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT, action);
            final List<Integer> actions = new ArrayList<>();
            host.field.setOnEditorActionListener((v, id, event) -> actions.add(id));
            keys(host, "a");
            host.press(-4);
            assertEquals("[" + action + "]", actions.toString());
            assertEquals("a", text(host));
        }
        // The same key in a multi-line field inserts "\n". 'A' is pressed directly because the
        // empty field shows capitals.
        ImeHost host = new ImeHost(MESSAGE);
        keys(host, "A");
        host.press(-4);
        assertEquals("A\n", text(host));
    }

    @Test
    public void symbolNumberAndNumberPadPagesSwitchAndReturnToLetters() throws Exception {
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        keys(host, "a");
        // Each pair is a key code and the layout XML whose keys must be on screen after it is
        // pressed. The walk covers every page and returns to letters twice, by -2830 and by -2831.
        int[][] steps = {{-6003, R.xml.numeric_querty}, {-1763, R.xml.numeric_shift_querty},
                {-6002, R.xml.num_querty}, {-978901, R.xml.sym_querty}, {-978902, R.xml.sym_querty1},
                {-9789020, R.xml.sym_querty2}, {-972550, R.xml.sym_querty3}, {-9789001, R.xml.sym_querty2},
                {-97890, R.xml.sym_querty1}, {-978901, R.xml.sym_querty}, {-97255, R.xml.sym_querty3},
                {-99255, R.xml.sym_querty}, {-2830, R.xml.eng_default_querty0}, {-6003, R.xml.numeric_querty},
                {-6002, R.xml.num_querty}, {-2831, R.xml.eng_default_querty0}};
        for (int[] step : steps) {
            host.press(step[0]);
            assertEquals("after " + step[0], labelsOf(step[1]), labels(host.keyboardView().getKeyboard()));
        }
        // Appending 'b' after all the switches shows that page changes left the text alone.
        keys(host, "b");
        assertEquals("ab", text(host));
    }

    @Test
    public void layoutButtonsMultiTapAndLanguageListKeptForNextTime() throws Exception {
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        // Menu, then the language screen, then the second layout button: this opens a layout whose
        // 'Q' key carries several letters.
        host.ime.view.findViewById(R.id.btnTheme).performClick();
        host.ime.view.findViewById(R.id.imageButton1).performClick();
        host.ime.view.findViewById(R.id.setKeyboardLay2Btn).performClick();
        assertEquals("QWE", host.key('Q').label);
        // The first tap commits 'Q' because the empty field is in capitals.
        host.press('Q');
        // a second tap within 800 ms: KeyboardView deletes the letter and sends the key's next one
        Keyboard.Key qwe = host.key('Q');
        host.ime.onPress('Q');
        host.ime.onKey(Keyboard.KEYCODE_DELETE, new int[]{Keyboard.KEYCODE_DELETE});
        host.ime.onKey(qwe.codes[1], qwe.codes);
        host.ime.onRelease(qwe.codes[1]);
        // The second tap replaced 'Q' with codes[1].
        assertEquals("W", text(host));
        // Once 800 ms have passed, the next press starts a new letter instead of cycling through
        // the key's letters.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        keys(host, "q");
        assertEquals("Wq", text(host));

        host.ime.view.findViewById(R.id.btnTheme).performClick();
        host.ime.view.findViewById(R.id.imageButton1).performClick();
        // Back to the first layout for 'Z', then the third row of the language list for 'Y'.
        host.ime.view.findViewById(R.id.setKeyboardLay1Btn).performClick();
        keys(host, "Z");
        host.ime.view.findViewById(R.id.btnTheme).performClick();
        host.ime.view.findViewById(R.id.imageButton1).performClick();
        ListView languages = (ListView) host.ime.view.findViewById(R.id.keyboardlang);
        languages.getAdapter().getView(2, null, languages).performClick();
        keys(host, "Y");
        assertEquals("WqZY", text(host));
        // A fresh host shows 'z', in either case, as its sixth key, so the language picked stays
        // in effect for the next field.
        assertEquals('z', Character.toLowerCase(new ImeHost(MESSAGE).keyboardView().getKeyboard().getKeys().get(5).codes[0]));
    }

    @Test
    public void onlyCasedScriptsShowShiftAfterDeleteAndOnCapsLock() throws Exception {
        // Language indexes 0 and 17 are stored under "CurrLang" before each host starts.
        for (int language : new int[]{0, 17}) {
            save("CurrLang", language);
            ImeHost host = new ImeHost(MESSAGE);
            host.press(host.keyboardView().getKeyboard().getKeys().get(0).codes[0]);
            host.press(-5);
            int first = host.keyboardView().getKeyboard().getKeys().get(0).codes[0];
            // After the delete empties the field, language 0 commits the key's code in upper case,
            // while 17 commits it unchanged.
            host.press(first);
            assertEquals(String.valueOf((char) (language == 0 ? Character.toUpperCase(first) : first)), text(host));
            host.press(-1);
            host.press(-978903);
            // After shift and -978903, the shift key shows as on only for language 0.
            assertEquals(language == 0, host.key(-1).on);
        }
    }
}
