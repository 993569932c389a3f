/*
 * Starts speech recognition from the input method service by launching VoiceRecognitionActivity
 * with a language and a ResultReceiver. The text that receiver gets is held in one field until
 * onStartInputView can commit it, and it is cleared only after a commit. isInstalled asks the
 * package manager whether any activity answers ACTION_RECOGNIZE_SPEECH.
 */
package com.velralia.myphotokeyboard.voiceime;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.speech.RecognizerIntent;
import android.view.inputmethod.InputConnection;

/**
 * Runs the recognizer through VoiceRecognitionActivity, since a service can't wait for an
 * activity result. The text it hands back is kept until the keyboard shows again and is then
 * committed into the field.
 */
class IntentApiTrigger implements Trigger {

    private final InputMethodService mInputMethodService;
    /**
     * Null means nothing is waiting. A second result that arrives before the keyboard shows
     * replaces the first.
     */
    private String mLastRecognitionResult;

    IntentApiTrigger(InputMethodService inputMethodService) {
        mInputMethodService = inputMethodService;
    }

    static boolean isInstalled(Context context) {
        return !context.getPackageManager().queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
    }

    @Override
    public void startVoiceRecognition(String language) {
        Intent intent = new Intent(mInputMethodService, VoiceRecognitionActivity.class);
        // A service has no task of its own, so the activity has to start in a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(VoiceRecognitionActivity.EXTRA_LANGUAGE, language);
        // With a null Handler, the callback runs on whichever thread sends the result instead of
        // being posted to a looper.
        intent.putExtra(VoiceRecognitionActivity.EXTRA_RECEIVER, new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                mLastRecognitionResult = resultData.getString(VoiceRecognitionActivity.RESULT_TEXT);
            }
        });
        mInputMethodService.startActivity(intent);
    }

    @Override
    public void onStartInputView() {
        if (mLastRecognitionResult == null) {
            return;
        }
        InputConnection ic = mInputMethodService.getCurrentInputConnection();
        // With no connection, the text stays pending for the next show instead of being lost.
        if (ic != null) {
            ic.commitText(mLastRecognitionResult, 1);
            mLastRecognitionResult = null;
        }
    }
}
