/*
 * Pressing clicks at once and schedules handlerRunnable after initialInterval ms. Each run first
 * reschedules itself for normalInterval ms, then clicks the view saved at press time, so later
 * clicks come normalInterval ms apart. Release or cancel removes the pending run and clears
 * downView, which ends the repeats.
 */
package com.velralia.myphotokeyboard;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that clicks once on press, again after initialInterval ms while still held, and
 * then every normalInterval ms until the finger is lifted or the touch is cancelled.
 */
public class RepeatButtonListener implements View.OnTouchListener {
    private final Handler handler = new Handler();
    private final int initialInterval;
    private final int normalInterval;
    private final View.OnClickListener clickListener;
    private View downView;

    private final Runnable handlerRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(downView);
        }
    };

    public RepeatButtonListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Removing any pending run first keeps a second press from starting a second chain
                // of repeats.
                handler.removeCallbacks(handlerRunnable);
                handler.postDelayed(handlerRunnable, initialInterval);
                downView = view;
                downView.setPressed(true);
                clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(handlerRunnable);
                view.setPressed(false);
                downView = null;
                return true;
        }
        // Other actions, such as moves, return false and leave any repeats running.
        return false;
    }
}
