/*
 * Robolectric test that typing a short sentence with a capital, a space and a full stop through
 * the keyboard puts exactly that text into the field.
 */
package com.velralia.myphotokeyboard;

import static org.junit.Assert.assertEquals;

import android.text.InputType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTypingTest {

    @Test
    public void keyboardTypesIntoField() throws Exception {
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        host.type("Hi there.");
        assertEquals("Hi there.", host.field.getText().toString());
    }
}
