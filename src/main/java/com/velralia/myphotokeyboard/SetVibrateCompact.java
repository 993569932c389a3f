/*
 * getInstance builds the one instance on its first call, using that call's context, and later
 * calls return it unchanged. vibrate passes a duration in milliseconds to the system vibrator.
 */
package com.velralia.myphotokeyboard;

import android.content.Context;
import android.os.Vibrator;

/**
 * One shared handle on the device vibrator for key presses.
 */
public class SetVibrateCompact {
    private static SetVibrateCompact sInstance;
    private final Vibrator mVibrator;

    private SetVibrateCompact(Context context) {
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static SetVibrateCompact getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SetVibrateCompact(context);
        }
        return sInstance;
    }

    public void vibrate(long ms) {
        mVibrator.vibrate(ms);
    }
}
