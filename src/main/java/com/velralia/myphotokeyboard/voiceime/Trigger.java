/*
 * Package-private contract with two callbacks: input view starting, and voice recognition for a
 * language.
 */
package com.velralia.myphotokeyboard.voiceime;

interface Trigger {
    void onStartInputView();

    void startVoiceRecognition(String language);
}
