package com.velralia.myphotokeyboard.voiceime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.InputMethodService;

/**
 * Voice input for the keyboard. It works through the speech recognizer the device offers for
 * RecognizerIntent; while none is installed there is no trigger and voice input is off.
 */
public class VoiceRecognitionTrigger {

    public interface Listener {
        void onVoiceImeEnabledStatusChange();
    }

    private final InputMethodService mInputMethodService;
    private Trigger mTrigger;
    private BroadcastReceiver mReceiver;

    public VoiceRecognitionTrigger(InputMethodService inputMethodService) {
        mInputMethodService = inputMethodService;
        updateTrigger();
    }

    private void updateTrigger() {
        if (!IntentApiTrigger.isInstalled(mInputMethodService)) {
            mTrigger = null;
        } else if (mTrigger == null) {
            mTrigger = new IntentApiTrigger(mInputMethodService);
        }
    }

    public boolean isInstalled() {
        return mTrigger != null;
    }

    /** The recognizer needs no enabling of its own, so it is enabled whenever it is installed. */
    public boolean isEnabled() {
        return isInstalled();
    }

    public void startVoiceRecognition(String language) {
        if (mTrigger != null) {
            mTrigger.startVoiceRecognition(language);
        }
    }

    /** Puts text recognised since the keyboard last showed into the field. */
    public void onStartInputView() {
        if (mTrigger != null) {
            mTrigger.onStartInputView();
        }
    }

    /** Calls the listener whenever a package is added or removed, after looking for the recognizer again. */
    public void register(final Listener listener) {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateTrigger();
                listener.onVoiceImeEnabledStatusChange();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        mInputMethodService.registerReceiver(mReceiver, filter);
    }

    public void unregister(Context context) {
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
