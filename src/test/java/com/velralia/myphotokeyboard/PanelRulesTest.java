/*
 * Checks three keyboard rules. Word suggestions match the typed text as a prefix in any case.
 * Templates saved in preferences fill the template list only while one starts with the typed text,
 * and the add panel shows when none does. The shake manager reports a shake only for a large
 * enough change spaced from the one before. The suggestion words are a static list, so that test
 * restores the old list in a finally block.
 */
package com.velralia.myphotokeyboard;

import static org.junit.Assert.assertEquals;

import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;

import com.velralia.myphotokeyboard.Interface.HandShakeListener;
import com.velralia.myphotokeyboard.Utils.AllUtilsValue;
import com.velralia.myphotokeyboard.Utils.HandShakeEventManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The rules the keyboard's panels rest on: word and template prefixes, shake strength and spacing. */
@RunWith(RobolectricTestRunner.class)
public class PanelRulesTest {

    @Test
    public void suggestionsAreWordsStartingWithTheTypedOneInAnyCase() {
        // Copied so the static list can be restored even when an assertion fails.
        List<String> kept = new ArrayList<>(AllUtilsValue.SuggestionWords);
        AllUtilsValue.SuggestionWords.clear();
        AllUtilsValue.SuggestionWords.addAll(Arrays.asList("the", "Hello", "shell", "help", "he", "ahead"));
        try {
            // The expected order follows the list. "Hello" matches despite its capital, while
            // "the", "shell" and "ahead" hold "he" but not at the start.
            assertEquals(Arrays.asList("Hello", "help", "he"), AllUtilsValue.getSuggestion("He"));
            // No word starts with "hex", so the result is an empty list.
            assertEquals(Arrays.asList(), AllUtilsValue.getSuggestion("hex"));
        } finally {
            AllUtilsValue.SuggestionWords.clear();
            AllUtilsValue.SuggestionWords.addAll(kept);
        }
    }

    @Test
    public void templatesMatchByPrefixAndTheAddPanelGoesOnceOneMatchesAgain() throws Exception {
        // commit writes synchronously, so the set is stored before the keyboard is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putStringSet("templates", new HashSet<>(Arrays.asList("Good morning", "Goodbye"))).commit();
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        View v = host.ime.view;
        v.findViewById(R.id.btn_template).performClick();
        ListView list = (ListView) v.findViewById(R.id.list_view);
        // No template starts with "Mor", so the list is empty and hidden while the add panel
        // shows.
        host.type("Mor");
        KeyboardPanelsTest.settle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, v.findViewById(R.id.templateLayout).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // One press of key -5 per typed letter of "Mor"; the later match on "Good m" depends on
        // those letters being gone.
        for (int i = 0; i < 3; i++) {
            host.press(-5);
        }
        host.type("Good m");
        KeyboardPanelsTest.settle();
        // "Good m" is a prefix of "Good morning" only, since "Goodbye" differs at the space.
        assertEquals(Arrays.asList("Good morning"), KeyboardPanelsTest.items(list.getAdapter()));
        // "Good mx" matches nothing, which brings the add panel back.
        host.type("x");
        KeyboardPanelsTest.settle();
        assertEquals(View.VISIBLE, v.findViewById(R.id.templateLayout).getVisibility());
        // Taking the "x" away restores the match, and the add panel goes again.
        host.press(-5);
        KeyboardPanelsTest.settle();
        assertEquals(View.GONE, v.findViewById(R.id.templateLayout).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(Arrays.asList("Good morning"), KeyboardPanelsTest.items(list.getAdapter()));
    }

    @Test
    public void shakeNeedsAChangeAboveTheThresholdAfterAQuietInterval() throws Exception {
        SensorManager sensors = KeyboardPanelsTest.accelerometer();
        final List<Float> shakes = new ArrayList<>();
        // isSupported is called first with its result ignored; startListening then gets the
        // listener.
        HandShakeEventManager.isSupported(RuntimeEnvironment.getApplication());
        HandShakeEventManager.startListening(new HandShakeListener() {
            @Override
            public void onShake(float strength) {
                shakes.add(strength);
            }

            @Override
            public void onAccelerationChanged(float x, float y, float z) {
            }
        });
        // A first reading at rest, then a clear, so whatever that first event reports is not
        // counted.
        KeyboardPanelsTest.sense(sensors, 1000, 0, 0, 0);
        shakes.clear();
        // A change of 15 on x, then 10 on x with -10 on y, must both stay below the threshold.
        KeyboardPanelsTest.sense(sensors, 1000, 15, 0, 0);
        KeyboardPanelsTest.sense(sensors, 1000, 25, -10, 0);
        assertEquals(Arrays.asList(), shakes);
        // 41 after 25 is a change of 16 on x, and it is the first shake.
        KeyboardPanelsTest.sense(sensors, 1000, 41, -10, 0);
        KeyboardPanelsTest.sense(sensors, 100, 15, 0, 0);
        // Of the last three readings only 35 after 15 counts, as a shake of 20. The 15 just after
        // the first shake and the final 15 give none.
        KeyboardPanelsTest.sense(sensors, 150, 35, 0, 0);
        KeyboardPanelsTest.sense(sensors, 250, 15, 0, 0);
        assertEquals(Arrays.asList(16f, 20f), shakes);
    }
}
