/*
 * A TextView that keeps the Context it was built with, so that its Html.ImageGetter can turn a
 * drawable name into an image from this app's resources, scaled to 125% of its natural size. Each
 * of the three constructors mirrors the matching TextView one and stores the context.
 */
package com.velralia.myphotokeyboard.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class EmojiTextView extends TextView {

    private Context context;

    public EmojiTextView(Context context) {
        super(context);
        this.context = context;
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    private Html.ImageGetter emojiGetter = new Html.ImageGetter() {
        public Drawable getDrawable(String source) {
            // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
            // Resources.NotFoundException.
            Drawable drawable = getResources().getDrawable(getResources().getIdentifier(source, "drawable", context.getPackageName()));

            // Bounds are scaled by 1.25 and truncated by the int cast: a 32 by 32 drawable gets a
            // 40 by 40 box, and 30 becomes 37.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 1.25), (int) (drawable.getIntrinsicHeight() * 1.25));
            return drawable;
        }
    };



}
