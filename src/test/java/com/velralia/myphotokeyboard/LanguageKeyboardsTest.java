/*
 * Robolectric tests that languages chosen through the keyboard's own menu change the letters it
 * types, shift included, and that every language layout holds letters of the right script.
 * Preferences naming the ticked languages and the caps setting are committed before an ImeHost is
 * built. pick clicks through the menu and the language panel, laying the views out between steps
 * so the list creates its rows, then taps the row for a language. The script check walks all 46
 * language numbers across six key sets, building each XML keyboard directly.
 */
package com.velralia.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velralia.myphotokeyboard.Utils.AllUtilsValue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.Character.UnicodeScript;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LanguageKeyboardsTest {

    /**
     * A frame exactly 1080 wide and at most 1920 high is measured and laid out so list views
     * create their rows; without a layout pass getChildAt finds none.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    /** Menu, then the language panel, then a tap on the row showing name, as a user does it. */
    private static void pick(ImeHost host, String name) {
        View root = host.ime.view;
        layout(root);
        root.findViewById(R.id.btnTheme).performClick();
        root.findViewById(R.id.imageButton1).performClick();
        layout(root);
        ListView list = (ListView) root.findViewById(R.id.keyboardlang);
        for (int i = 0; i < list.getCount(); i++) {
            // List entries read name, a dot, then a number, as in Russian.31; matching the name
            // plus the dot keeps English from matching English(AZERTY).1.
            if (((String) list.getItemAtPosition(i)).startsWith(name + ".")) {
                list.setSelection(i); // scrolled to it
                layout(root);
                // Only visible rows exist as children, so the row's child index is its list
                // position less the first visible position.
                View row = list.getChildAt(i - list.getFirstVisiblePosition());
                // The row shows the name without its number.
                assertEquals(name, ((TextView) row.findViewById(R.id.textlang)).getText().toString());
                row.performClick();
                return;
            }
        }
        throw new AssertionError(name + " not in the keyboard's language list");
    }

    /** The keyboard in a text field, with these languages ticked on the language screen. */
    private static ImeHost host(boolean capsSetting) throws Exception {
        // The languages are saved as a JSON array of name.number strings, five here; capsEnable
        // decides whether picking a language starts with shift on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("capsEnable", capsSetting)
                .putString("SelectedLanguages", new JSONArray(Arrays.asList("English.0",
                        "Russian.31", "Greek.15", "Arabic.3", "Korean.22")).toString()).commit();
        return new ImeHost(InputType.TYPE_CLASS_TEXT);
    }

    @Test
    public void pickedLanguageTypesItsLettersAndShift() throws Exception {
        ImeHost host = host(true);
        // Each case is a language, its shifted letter and a plain letter; for Russian the field
        // gains ЖжЖ.
        String[][] cases = {{"Russian", "Ж", "ж"}, {"Greek", "Λ", "λ"}, {"Arabic", "أ", "ب"},
                {"Korean", "ㅃ", "ㅂ"}};
        StringBuilder expected = new StringBuilder();
        for (String[] c : cases) {
            // picking turns shift on (caps setting), a letter releases it, shift sets it again
            pick(host, c[0]);
            host.press(c[1].charAt(0));
            host.press(c[2].charAt(0));
            // -1 is the shift key, which must bring the capital back for the last press.
            host.press(-1);
            host.press(c[1].charAt(0));
            expected.append(c[1]).append(c[2]).append(c[1]);
            // The field keeps the text of every earlier language, so the expected string grows
            // with each case.
            assertEquals(expected.toString(), host.field.getText().toString());
        }
    }

    @Test
    public void pickWithCapsSettingOffShowsTheLanguage() throws Exception {
        ImeHost host = host(false);
        pick(host, "Russian");
        // With caps off no shift is applied after picking, so ж comes out lower case.
        host.press('ж');
        assertEquals("ж", host.field.getText().toString());
    }

    @Test
    public void everyLanguageKeyboardHasLettersOfItsScript() throws Exception {
        InputMethodIME ime = new ImeHost(InputType.TYPE_CLASS_TEXT).ime;
        // script[i] is the script expected for language number i; any number not set below stays
        // Latin.
        UnicodeScript[] script = new UnicodeScript[46];
        Arrays.fill(script, UnicodeScript.LATIN);
        script[3] = script[27] = script[41] = UnicodeScript.ARABIC;
        script[4] = script[31] = script[32] = script[40] = UnicodeScript.CYRILLIC;
        script[13] = UnicodeScript.GEORGIAN;
        script[15] = UnicodeScript.GREEK;
        script[16] = UnicodeScript.HEBREW;
        script[17] = UnicodeScript.DEVANAGARI;
        script[21] = UnicodeScript.HIRAGANA;
        script[22] = script[23] = UnicodeScript.HANGUL;
        script[37] = UnicodeScript.THAI;
        script[43] = script[45] = UnicodeScript.HAN;
        script[44] = UnicodeScript.BOPOMOFO;
        // The first three sets are the main layouts in their default, caps and caps-on forms, the
        // last three the matching 3key sets.
        int[][] sets = {ime.defaultquerty, ime.capsquerty, ime.capsOnquerty,
                ime.default3keyquerty, ime.caps3key, ime.capsOn3key};
        for (int set = 0; set < sets.length; set++) {
            for (int lang = 0; lang < 46; lang++) {
                // CurrentLang is set before hasSwitchLayout, which takes no argument and so
                // answers for the language set here.
                AllUtilsValue.CurrentLang = lang;
                if (set >= 3 && !ime.hasSwitchLayout()) {
                    continue; // no layout-2 button for this language
                }
                int own = 0;
                // Each XML layout is built straight into a Keyboard with the IME as context, so
                // nothing depends on what the IME currently shows.
                for (Keyboard.Key key : new Keyboard(ime, sets[set][lang]).getKeys()) {
                    for (int code : key.codes) {
                        // Every letter code must be of the language's script or COMMON, while
                        // digits and symbols are skipped; at least three letters must be the
                        // language's own, so a layout of almost only punctuation fails.
                        if (Character.isLetter(code)) {
                            UnicodeScript s = UnicodeScript.of(code);
                            assertTrue("set " + set + ", language " + lang + ": " + key.label,
                                    s == script[lang] || s == UnicodeScript.COMMON);
                            own += s == script[lang] ? 1 : 0;
                        }
                    }
                }
                assertTrue("set " + set + ", language " + lang, own >= 3);
            }
        }
    }
}
