package com.velralia.myphotokeyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * Keyboard as wide as the display and as tall as the chosen keyboard height: key heights written
 * as a fraction (for example 25%p) are taken of height.
 */
public class MyKeypadDataView extends Keyboard {

    public MyKeypadDataView(Context context, int xmlLayoutResId, int height, int modeId) {
        super(context, xmlLayoutResId, modeId, context.getResources().getDisplayMetrics().widthPixels, height);
    }
}
