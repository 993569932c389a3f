/*
 * Builds a titleless dialog in code: one horizontal row with a tinted indeterminate spinner and a
 * message, padded 16 dp.
 */
package com.velralia.myphotokeyboard.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small dialog with a spinner tinted in the given colour and a message beside it.
 */
public class ProgressDialog extends Dialog {

	public ProgressDialog(Context context, String message, int color) {
		super(context);
		// Window features must be requested before setContentView adds content, or the call
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 16 dp in pixels, e.g. density 2.0 gives 32 px. The same gap also separates the text from
		// the spinner.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);

		ProgressBar spinner = new ProgressBar(context);
		spinner.setIndeterminate(true);
		// SRC_IN keeps the drawable's shape and paints it in color.
		spinner.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
		layout.addView(spinner);

		TextView text = new TextView(context);
		text.setText(message);
		text.setTextSize(18);
		text.setPadding(padding, 0, 0, 0);
		layout.addView(text);

		setContentView(layout);
	}
}
