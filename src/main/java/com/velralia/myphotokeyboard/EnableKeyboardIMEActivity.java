/*
 * Shows a full-screen prompt asking the user to enable this app's keyboard, with a shaking popup
 * and a button that opens the system input-method settings. Each time the screen resumes it checks
 * the enabled input methods; if the keyboard is enabled but not yet the default, it starts
 * SetInputMethodActivity and closes itself. Pressing back also finishes the activity held in
 * HomeStartActivity.act.
 */
package com.velralia.myphotokeyboard;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class EnableKeyboardIMEActivity extends AppCompatActivity implements View.OnClickListener
{

    ImageButton EnableKeyboard;
    /**
     * Request code sent with the settings intent in onClick.
     */
    int requestCode = 56;
    LinearLayout popup;
    Animation shake;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable_keyboard);

        shake= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonanimation);
        popup= findViewById(R.id.popuplayout);

        EnableKeyboard = findViewById(R.id.enableKeyboardButton);

        // Attaches the shake animation loaded above to the popup layout.
        popup.setAnimation(shake);

        EnableKeyboard.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId())
        {
            case R.id.enableKeyboardButton:
                // Opens the system screen where input methods are switched on; onResume runs again
                // when the user returns from it.
                startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), requestCode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume()
    {
        // Moves on only when the keyboard is enabled but not the current default; in any other
        // case this screen stays.
        if (KeyboardIsEnabled() && !KeyboardIsSet())
        {
            startActivity(new Intent(getApplicationContext(), SetInputMethodActivity.class));
            finish();
        }
        super.onResume();
    }

    @SuppressLint("NewApi")
    private boolean KeyboardIsEnabled()
    {
        // Matches by substring: the package name is searched in the text form of the whole enabled
        // list, not compared per entry.
        String enabledInputs = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList().toString();
        String packageName = getApplicationContext().getPackageName();
        return enabledInputs.contains(packageName);
    }

    private boolean KeyboardIsSet()
    {
        ComponentName inputApp = new ComponentName(getApplicationContext(), InputMethodIME.class);
        String defaultInputMethod = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // Turns the stored flattened "package/class" string into a component so it can be compared
        // with this app's InputMethodIME.
        ComponentName current = ComponentName.unflattenFromString(defaultInputMethod);
        return inputApp.equals(current);
    }

    @Override
    public void onBackPressed() {
        // Closes the home screen too, so back leaves the app instead of returning there.
        HomeStartActivity.act.finish();
        finish();
        super.onBackPressed();
    }
}
