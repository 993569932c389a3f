/*
 * Shows a full-screen search window pinned to the top of the screen, with a text field and the
 * soft keyboard forced visible. While it is showing, AllUtilsValue.isSearchOpen is true, and
 * SearchAct holds a static reference to the running instance. The Done button, back, pause,
 * destroy and loss of window focus each lead to the flag being cleared, either directly or by
 * finishing the screen. Back and Done also hide the soft keyboard using the text field's window
 * token.
 */
package com.velralia.myphotokeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.velralia.myphotokeyboard.Utils.AllUtilsValue;

public class GoogleFindActivity extends AppCompatActivity implements View.OnClickListener {
    ImageButton DoneBtn;
    /**
     * Static handle to the live instance, so other code can reach it; it holds null once back is
     * pressed or the instance is destroyed.
     */
    public static Activity SearchAct;

    EditText edtText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_find);
        // Keeps the soft keyboard shown whenever this window has focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Marks the search as open; onClick, onBackPressed, onPause and onDestroy each set this
        // flag back to false.
        AllUtilsValue.isSearchOpen=true;
        // Static reference, cleared in onBackPressed and when this screen is destroyed.
        SearchAct=this;
        edtText= (EditText) findViewById(R.id.editText1);

        DoneBtn=findViewById(R.id.DoneBtn);

        DoneBtn.setOnClickListener(this);

    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.DoneBtn:
                AllUtilsValue.isSearchOpen=false;
                finish();
                InputMethodManager imm = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
                // Uses the text field's window token, so the keyboard opened for this window is
                // the one hidden.
                imm.hideSoftInputFromWindow(edtText.getWindowToken(), 0);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AllUtilsValue.isSearchOpen=false;
        // Clears the reference only if it still points to this instance, so a newer instance that
        // has already replaced it keeps its handle.
        if (SearchAct == this) {
            SearchAct = null;
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {

        super.onBackPressed();
        AllUtilsValue.isSearchOpen=false;
        SearchAct=null;

        InputMethodManager imm = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtText.getWindowToken(), 0);
        finish();
        // After finishing, also sends the whole task to the background rather than showing the
        // previous screen.
        moveTaskToBack(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d("FINISH", "FOCUS = " + hasFocus);
        if (!hasFocus)
        {
            // Closes the search as soon as another window takes focus, so it does not stay open
            // behind it.
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clears the flag as soon as the screen leaves the foreground, even before finish or
        // destroy run.
        AllUtilsValue.isSearchOpen=false;
    }
}
