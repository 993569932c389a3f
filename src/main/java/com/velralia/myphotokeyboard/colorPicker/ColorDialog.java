/*
 * The constructor builds the layout in code: a swatch, then a labelled bar per channel. Each bar
 * change recolours the swatch through getColor, which reads all the bars, and OK passes that same
 * value to the listener. The dialog is created once in the constructor, and show only displays it.
 */
package com.velralia.myphotokeyboard.colorPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Colour picker: one 0..255 bar per channel (red, green, blue, and alpha when supported) and a
 * swatch showing the colour. OK hands the colour to onOk; Cancel, back or an outside tap call
 * onCancel.
 */
public class ColorDialog {

	public interface OnAmbilWarnaListener {
		void onOk(ColorDialog dialog, int color);

		void onCancel(ColorDialog dialog);
	}

	final AlertDialog dialog;
	final OnAmbilWarnaListener listener;
	final boolean supportsAlpha;
	final View swatch;
	final SeekBar[] bars;

	public ColorDialog(Context context, int color, boolean supportsAlpha, OnAmbilWarnaListener listener) {
		this.listener = listener;
		this.supportsAlpha = supportsAlpha;
		// 16 dp in pixels is used as the padding, and three times it as the swatch height.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);

		swatch = new View(context);
		layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding * 3));

		String[] names = supportsAlpha ? new String[]{"Red", "Green", "Blue", "Alpha"} : new String[]{"Red", "Green", "Blue"};
		// All four channels are read, but only the first names.length are used, so the start
		// colour's alpha is dropped without alpha support.
		int[] values = {Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color)};
		bars = new SeekBar[names.length];
		// One listener serves every bar; which bar changed doesn't matter because getColor reads
		// them all.
		SeekBar.OnSeekBarChangeListener onChange = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				swatch.setBackgroundColor(getColor());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		for (int i = 0; i < names.length; i++) {
			TextView label = new TextView(context);
			label.setText(names[i]);
			label.setPadding(0, padding / 2, 0, 0);
			layout.addView(label);
			bars[i] = new SeekBar(context);
			bars[i].setMax(255);
			bars[i].setProgress(values[i]);
			bars[i].setOnSeekBarChangeListener(onChange);
			layout.addView(bars[i]);
		}
		// getColor reads bars 0 to 2, so the swatch is first coloured only after the loop has
		// created every bar.
		swatch.setBackgroundColor(getColor());

		dialog = new AlertDialog.Builder(context)
				.setTitle("Choose Color")
				.setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						ColorDialog.this.listener.onOk(ColorDialog.this, getColor());
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						ColorDialog.this.listener.onCancel(ColorDialog.this);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					// Back or an outside tap cancels the dialog and reaches onCancel just as the
					// Cancel button does.
					@Override
					public void onCancel(DialogInterface d) {
						ColorDialog.this.listener.onCancel(ColorDialog.this);
					}
				})
				.create();
	}

	/** Without alpha support the colour is always opaque. */
	int getColor() {
		// bars[3] exists only with alpha support; for example, bars at 255, 128 and 0 give
		// 0xFFFF8000.
		int alpha = supportsAlpha ? bars[3].getProgress() : 255;
		return Color.argb(alpha, bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
	}

	public void show() {
		dialog.show();
	}
}
