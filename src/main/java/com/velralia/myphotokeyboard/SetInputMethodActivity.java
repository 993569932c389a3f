/*
 * Guides the user to pick this app's keyboard. A shaking popup is shown, and the button opens the
 * system input method picker. Each time the window regains focus, a check runs 500 ms later and
 * finishes the activity if InputMethodIME is the default input method. Back also finishes
 * HomeStartActivity through its static act reference.
 */
package com.velralia.myphotokeyboard;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

public class SetInputMethodActivity extends AppCompatActivity implements
		View.OnClickListener {
	ImageButton setInputMethodButton;
	LinearLayout popup;
	Animation shake;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_input_method);
		shake = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.buttonanimation);
		popup = (LinearLayout) findViewById(R.id.popuplayout);
		
		setInputMethodButton = (ImageButton) findViewById(R.id.setInputMethodButton);
		popup.setAnimation(shake);
		setInputMethodButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setInputMethodButton:

			// If the service is unavailable, an "Error" toast is shown instead of the picker.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null)
				imm.showInputMethodPicker();
			else
				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
			break;
		default:
		}
	}

	@Override
	public void onBackPressed() {
		// Finishes the home activity as well, so back leaves both screens.
		HomeStartActivity.act.finish();
		finish();
		super.onBackPressed();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// The check is posted with a 500 ms delay rather than run at once.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (KeyboardIsSet())
						finish();
					
				}
			}, 500);


		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Builds this app's InputMethodIME component and compares it with the component parsed from
	 * the DEFAULT_INPUT_METHOD secure setting.
	 */
	private boolean KeyboardIsSet() {
		return new ComponentName(getApplicationContext(), InputMethodIME.class)
				.equals(ComponentName
						.unflattenFromString(Settings.Secure.getString(getApplicationContext().getContentResolver(),
								Settings.Secure.DEFAULT_INPUT_METHOD)));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
