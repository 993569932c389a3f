package com.velralia.myphotokeyboard;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

/**
 * The host's part, as Android's input method framework plays it: binds InputMethodIME to an
 * EditText with that field's EditorInfo and presses the keys of the keyboard on screen.
 */
final class ImeHost {
    final InputMethodIME ime;
    final EditText field;

    ImeHost(int inputType) throws Exception {
        this(inputType, EditorInfo.IME_ACTION_UNSPECIFIED);
    }

    ImeHost(int inputType, int imeOptions) throws Exception {
        this(newField(inputType, imeOptions));
    }

    /** Binds the keyboard to a field already on a screen. */
    ImeHost(EditText field) throws Exception {
        this.field = field;
        field.requestFocus();
        ime = Robolectric.setupService(InputMethodIME.class);
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        Method doStartInput = InputMethodService.class.getDeclaredMethod("doStartInput",
                InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        doStartInput.invoke(ime, connection, info, false);
        ime.setInputView(ime.onCreateInputView()); // the first show creates the view, then starts it
        ime.onStartInputView(info, false);
        ShadowLooper.idleMainLooper();
    }

    private static EditText newField(int inputType, int imeOptions) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        EditText field = new EditText(activity);
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        activity.setContentView(field);
        return field;
    }

    MyKeyboardControlView keyboardView() {
        return (MyKeyboardControlView) ime.view.findViewById(R.id.keyboard);
    }

    /** The key of the shown keyboard whose first code is code, or null. */
    Keyboard.Key key(int code) {
        for (Keyboard.Key key : keyboardView().getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        return null;
    }

    /** Presses the key with this code as KeyboardView does: press, key, release. */
    void press(int code) {
        Keyboard.Key key = key(code);
        if (key == null) {
            throw new AssertionError("no key " + code + " on the shown keyboard");
        }
        ime.onPress(code);
        ime.onKey(code, key.codes);
        ime.onRelease(code);
        ShadowLooper.idleMainLooper();
    }

    /** Types text through the keys, pressing shift where a capital is not on the shown keyboard. */
    void type(String text) {
        for (char c : text.toCharArray()) {
            if (key(c) == null && Character.isUpperCase(c)) {
                press(-1);
            }
            press(c);
        }
    }
}
