package com.velralia.myphotokeyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralia.myphotokeyboard.Utils.AllUtilsValue;

import java.util.List;

/**
 * Main keyboard view. Key labels are drawn here in the chosen font and the theme's text colour;
 * KeyboardView itself only draws the key backgrounds and the icons of keys without a label. The
 * key preview is this view's own popup built from the theme's preview layout, whose root is the
 * TextView showing the key.
 */
public class MyKeyboardControlView extends KeyboardView {

    Context context;
    int[] previewRes = {R.layout.preview, R.layout.preview1, R.layout.preview2,
            R.layout.preview3, R.layout.preview4,
            R.layout.preview5, R.layout.preview6};

    Typeface fontstyle = null;
    Paint newpaint = new Paint();
    int keyTextSize, labelTextSize;
    PopupWindow previewPopup;
    TextView previewText;
    int[] windowOffset = new int[2];
    CharSequence[] hiddenLabels;
    Drawable[] hiddenIcons;

    public MyKeyboardControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readTextSizes(attrs);
        init();
    }

    public MyKeyboardControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readTextSizes(attrs);
        init();
    }

    /**
     * The layout's keyTextSize (one-character labels) and labelTextSize (longer labels), with
     * KeyboardView's defaults of 22sp and 14sp.
     */
    private void readTextSizes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.keyTextSize, android.R.attr.labelTextSize});
        keyTextSize = a.getDimensionPixelSize(0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics()));
        labelTextSize = a.getDimensionPixelSize(1, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        a.recycle();
    }

    /**
     * Takes the current font, theme text colour and theme preview layout. Font index 0 uses the
     * default typeface.
     */
    public void init() {
        if (AllUtilsValue.CurrentFontStyle == 0) {
            fontstyle = Typeface.DEFAULT;
        } else {
            fontstyle = Typeface.createFromAsset(getContext().getAssets(),
                    AllUtilsValue.fontCollectionFromAsset[AllUtilsValue.CurrentFontStyle]);
        }
        newpaint.setTypeface(Typeface.create(fontstyle, Typeface.BOLD));
        newpaint.setTextAlign(Paint.Align.CENTER);
        newpaint.setColor(Color.parseColor(AllUtilsValue.userThemeTextColor[AllUtilsValue.selectedThemeNo]));
        newpaint.setStyle(Paint.Style.FILL);
        newpaint.setAntiAlias(true);

        dismissPreviewPopUp();
        previewPopup = null;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getKeyboard() == null) {
            super.onDraw(canvas);
            return;
        }
        List<Keyboard.Key> keys = getKeyboard().getKeys();
        hideLabels(keys);
        super.onDraw(canvas);
        restoreLabels(keys);
        for (Keyboard.Key key : keys) {
            if (key.label == null) {
                continue;
            }
            String label = adjustCase(key.label).toString();
            // As in KeyboardView: longer labels of single-code keys use the label size.
            newpaint.setTextSize(label.length() > 1 && key.codes.length < 2 ? labelTextSize : keyTextSize);
            // drawText's y is the baseline, so half the text height goes below the key centre.
            canvas.drawText(label,
                    getPaddingLeft() + key.x + key.width / 2,
                    getPaddingTop() + key.y + (key.height + newpaint.getTextSize() - newpaint.descent()) / 2,
                    newpaint);
        }
    }

    /**
     * KeyboardView redraws a pressed or released key into its buffer here, so the labels are
     * kept out of that drawing as well.
     */
    @Override
    public void invalidateKey(int keyIndex) {
        if (getKeyboard() == null) {
            super.invalidateKey(keyIndex);
            return;
        }
        List<Keyboard.Key> keys = getKeyboard().getKeys();
        hideLabels(keys);
        super.invalidateKey(keyIndex);
        restoreLabels(keys);
    }

    /** A labelled key draws its label rather than its icon, so both are held back. */
    private void hideLabels(List<Keyboard.Key> keys) {
        hiddenLabels = new CharSequence[keys.size()];
        hiddenIcons = new Drawable[keys.size()];
        for (int i = 0; i < keys.size(); i++) {
            Keyboard.Key key = keys.get(i);
            if (key.label != null) {
                hiddenLabels[i] = key.label;
                hiddenIcons[i] = key.icon;
                key.label = null;
                key.icon = null;
            }
        }
    }

    private void restoreLabels(List<Keyboard.Key> keys) {
        for (int i = 0; i < keys.size(); i++) {
            if (hiddenLabels[i] != null) {
                keys.get(i).label = hiddenLabels[i];
                keys.get(i).icon = hiddenIcons[i];
            }
        }
    }

    /** Short lower-case labels show in upper case while the keyboard is shifted, as in KeyboardView. */
    private CharSequence adjustCase(CharSequence label) {
        if (getKeyboard().isShifted() && label.length() < 3
                && Character.isLowerCase(label.charAt(0))) {
            return label.toString().toUpperCase();
        }
        return label;
    }

    /**
     * Shows the preview popup over the first key whose primary code is code, in the chosen font
     * and the theme's preview colour. Keys without a label get no preview.
     */
    public void pressEvent(int code) {
        if (getKeyboard() == null) {
            return;
        }
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            if (key.codes[0] == code && key.label != null) {
                showPreview(key);
                return;
            }
        }
    }

    private void showPreview(Keyboard.Key key) {
        if (previewPopup == null) {
            previewText = (TextView) LayoutInflater.from(getContext())
                    .inflate(previewRes[AllUtilsValue.selectedThemeNo], null);
            previewPopup = new PopupWindow(previewText);
            previewPopup.setTouchable(false);
        }
        previewText.setText(adjustCase(key.label));
        previewText.setTypeface(newpaint.getTypeface());
        previewText.setTextColor(Color.parseColor(AllUtilsValue.userPreviewTextColor[AllUtilsValue.selectedThemeNo]));
        previewText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = Math.max(previewText.getMeasuredWidth(), key.width);
        int height = Math.max(previewText.getMeasuredHeight(), key.height);

        // Centred over the key, with its bottom on the key's top edge.
        getLocationInWindow(windowOffset);
        int x = windowOffset[0] + getPaddingLeft() + key.x - (width - key.width) / 2;
        int y = windowOffset[1] + getPaddingTop() + key.y - height;
        if (previewPopup.isShowing()) {
            previewPopup.update(x, y, width, height);
        } else {
            previewPopup.setWidth(width);
            previewPopup.setHeight(height);
            previewPopup.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
        }
    }

    public void dismissPreviewPopUp() {
        if (previewPopup != null && previewPopup.isShowing()) {
            previewPopup.dismiss();
        }
    }
}
