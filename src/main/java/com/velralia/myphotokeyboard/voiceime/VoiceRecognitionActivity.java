/*
 * Bridges the service and the recognizer. onCreate forwards the caller's language in a free-form
 * ACTION_RECOGNIZE_SPEECH request. onActivityResult sends the first match back through the
 * ResultReceiver carried in this activity's own launching intent, then finishes. The string keys
 * are shared with IntentApiTrigger, which writes the extras and reads RESULT_TEXT.
 */
package com.velralia.myphotokeyboard.voiceime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.speech.RecognizerIntent;

import java.util.ArrayList;

/**
 * Invisible activity that asks the speech recognizer for one utterance in the given language,
 * sends the best match to the caller's ResultReceiver and finishes.
 */
public class VoiceRecognitionActivity extends Activity {

    static final String EXTRA_LANGUAGE = "language";
    static final String EXTRA_RECEIVER = "receiver";
    static final String RESULT_TEXT = "text";
    private static final int REQUEST_SPEECH = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getIntent().getStringExtra(EXTRA_LANGUAGE));
        startActivityForResult(intent, REQUEST_SPEECH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed recognition sends nothing, so the caller keeps whatever result it
        // already held.
        if (requestCode == REQUEST_SPEECH && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                Bundle bundle = new Bundle();
                // The recognizer orders its results by confidence, so index 0 is the best match.
                // For example, "see you soon" comes ahead of "sea you soon".
                bundle.putString(RESULT_TEXT, results.get(0));
                ResultReceiver receiver = getIntent().getParcelableExtra(EXTRA_RECEIVER);
                receiver.send(RESULT_OK, bundle);
            }
        }
        // The activity finishes in every case, so the invisible activity never outlives the
        // recognizer's answer.
        finish();
    }
}
