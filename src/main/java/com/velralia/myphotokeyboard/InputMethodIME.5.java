package com.velralia.myphotokeyboard;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.velralia.myphotokeyboard.Adapter.EmojiListDataAdapter;
import com.velralia.myphotokeyboard.Interface.HandShakeListener;
import com.velralia.myphotokeyboard.Utils.AllEmojiData;
import com.velralia.myphotokeyboard.Utils.AllUtilsValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

public class InputMethodIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener,
        HandShakeListener, View.OnClickListener {
    Button btnTheme;
    Button btn_Search;
    Button btn_template;
    Drawable closeDrawable;
    Button closeImeButton;
    Drawable emojiDrawable;
    private MyKeyboardControlView kv;
    private EditorViewKeyboard kv1;
    private AudioManager mAudioManager;
    private RelativeLayout r2;
    Drawable menuDrawable;
    Drawable searchDrawable;
    Drawable tempateDrawable;
    int tmpHieght;
    View view;

    /**
     * Each button's tag must be a numeric string from 0 to 4, since it indexes resid and selector.
     * The matching tab gets its pressed drawable and every other tab its unpressed one.
     */
    private void setTabBg(int itemNo, int selectedTheme) {
        Iterator it = ibtnArrayList.iterator();
        while (it.hasNext()) {
            ImageButton ibtn = (ImageButton) it.next();
            if (Integer.parseInt((String) ibtn.getTag()) == itemNo) {
                ibtn.setBackgroundResource(resid[itemNo]);
            } else {
                ibtn.setBackgroundResource(selector[Integer.parseInt((String) ibtn.getTag())]);
            }
        }
    }

    /**
     * Removes one character before the cursor, or two for a surrogate pair. With no text before
     * the cursor, charAt(0) throws, the catch only logs, and nothing is deleted.
     */
    private void deleteemoji() {
        try {
            char lastChr = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
            if (Character.isLetter(lastChr)) {
                Log.d("main", "isLetter");
            } else if (Character.isISOControl(lastChr)) {
                Log.d("main", "isIsoCHar");
            } else if (Character.isDigit(lastChr)) {
                Log.d("main", "isDigit");
            } else if (Character.isHighSurrogate(lastChr)) {
                Log.d("main", "isHigh Surrigate");
            } else if (Character.isDefined(lastChr)) {
                Log.d("main", "isDefined");
                // A character that is defined, non-letter and non-digit may be the low half of a
                // surrogate pair; if the char before it is a high surrogate, both are removed so
                // no lone surrogate is left in the field.
                if (Character.isHighSurrogate(getCurrentInputConnection().getTextBeforeCursor(2, 0).charAt(0))) {
                    Log.d("main", "isEmojiHigh");
                    getCurrentInputConnection().deleteSurroundingText(2, 0);
                    return;
                }
            }
            getCurrentInputConnection().deleteSurroundingText(1, 0);
        } catch (Exception e) {
            Log.d("main", "Exception deleting no char " + e);
        }
    }

    private void getFlower() {
        iconArrayList = null;
        iconArrayList = new ArrayList();
        // The old grid is removed before a new one is built, so r2 never holds two emoji grids.
        r2.removeView(this.emojiGrid);
        for (int cnt = 1; cnt <= 116; cnt++) {
            // Builds the icon names "f1" to "f116", which are handed to the adapter along with the
            // flower collection.
            iconArrayList.add("f" + cnt);
        }
        this.emojiGrid = null;
        this.emojiGrid = new GridView(this);
        this.emojiGrid.setNumColumns(8);
        // The grid fills the width (-1 is MATCH_PARENT) and takes the keyboard height minus
        // tmpHieght; for example, 800 minus 120 gives 680 pixels.
        this.emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(-1, kv.getHeight() - tmpHieght));
        this.adapter = new EmojiListDataAdapter(getApplicationContext(), iconArrayList, 1, AllEmojiData.flowerEmojiCollection);
        this.emojiGrid.setAdapter(this.adapter);
        this.r2.addView(this.emojiGrid);
    }

    private void allkeyboardclickEvent(final int selectedTheme) {
        this.view.findViewById(R.id.btn_emoji).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                setTabBg(0, selectedTheme);
                // The emoji button goes through onKey with code -5000 and an array of twelve -1
                // key codes, then clears caps.
                onKey(-5000, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                isCaps = false;
            }
        });

        this.view.findViewById(R.id.emojis_tab_1_delete).setOnTouchListener(new RepeatButtonListener(400, 100, new View.OnClickListener() {
            public void onClick(View view) {
                deleteemoji();
            }
        }));


        this.view.findViewById(R.id.emojis_tab_1_flower).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                getFlower();
                setTabBg(Integer.parseInt((String) view.getTag()), selectedTheme);
            }
        });
        this.view.findViewById(R.id.emojis_tab_1_car).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                getcar();
                setTabBg(Integer.parseInt((String) view.getTag()), selectedTheme);
            }
        });

        this.view.findViewById(R.id.emojis_tab_1_symbol).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                getSymbols();
                setTabBg(Integer.parseInt((String) view.getTag()), selectedTheme);
            }
        });
        this.view.findViewById(R.id.emojis_tab_1_bell).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                getBell();
                setTabBg(Integer.parseInt((String) view.getTag()), selectedTheme);
            }
        });

        this.view.findViewById(R.id.emojis_tab_1_people).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                iconArrayList = null;
                iconArrayList = new ArrayList();
                r2.removeView(emojiGrid);
                setTabBg(Integer.parseInt((String) view.getTag()), selectedTheme);
                initEmojiAdapter();
                r2.addView(emojiGrid);

            }
        });

        // The tint colour is indexed by the selectedTheme field, not the method parameter. SRC_IN
        // keeps each drawable's shape and replaces its colour.
        emojiDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AllUtilsValue.tmpthemeTextColor[this.selectedTheme]), PorterDuff.Mode.SRC_IN));
        tempateDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AllUtilsValue.tmpthemeTextColor[this.selectedTheme]), PorterDuff.Mode.SRC_IN));
        searchDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AllUtilsValue.tmpthemeTextColor[this.selectedTheme]), PorterDuff.Mode.SRC_IN));
        menuDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AllUtilsValue.tmpthemeTextColor[this.selectedTheme]), PorterDuff.Mode.SRC_IN));
        closeDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AllUtilsValue.tmpthemeTextColor[this.selectedTheme]), PorterDuff.Mode.SRC_IN));


        // View.setBackground exists only from API 16; older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.findViewById(R.id.btnTheme).setBackground(menuDrawable);
            view.findViewById(R.id.btn_emoji).setBackground(emojiDrawable);
            view.findViewById(R.id.btn_template).setBackground(tempateDrawable);
            view.findViewById(R.id.btn_Search).setBackground(searchDrawable);
            view.findViewById(R.id.closeImeButton).setBackground(closeDrawable);
        } else {
            view.findViewById(R.id.btnTheme).setBackgroundDrawable(menuDrawable);
            view.findViewById(R.id.btn_emoji).setBackgroundDrawable(emojiDrawable);
            view.findViewById(R.id.btn_template).setBackgroundDrawable(tempateDrawable);
            view.findViewById(R.id.btn_Search).setBackgroundDrawable(searchDrawable);
            view.findViewById(R.id.closeImeButton).setBackgroundDrawable(closeDrawable);
        }
    }

    private void getcar() {
        iconArrayList = null;
        iconArrayList = new ArrayList();
        r2.removeView(this.emojiGrid);
        for (int cnt = 1; cnt <= 98; cnt++) {
            iconArrayList.add("c" + cnt);
        }
        this.emojiGrid = null;
        this.emojiGrid = new GridView(this);
        this.emojiGrid.setNumColumns(8);
        this.emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(-1, kv.getHeight() - tmpHieght));
        this.adapter = new EmojiListDataAdapter(getApplicationContext(), iconArrayList, 3, AllEmojiData.carEmojiCollection);
        this.emojiGrid.setAdapter(this.adapter);
        this.r2.addView(emojiGrid);
    }

    private void getSymbols() {
        iconArrayList = null;
        iconArrayList = new ArrayList();
        r2.removeView(this.emojiGrid);
        for (int cnt = 1; cnt <= 206; cnt++) {
            iconArrayList.add("s" + cnt);
        }
        this.emojiGrid = null;
        this.emojiGrid = new GridView(this);
        this.emojiGrid.setNumColumns(8);
        this.emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(-1, kv.getHeight() - tmpHieght));
        this.adapter = new EmojiListDataAdapter(getApplicationContext(), iconArrayList, 4, AllEmojiData.symbolEmojiCollection);
        this.emojiGrid.setAdapter(this.adapter);
        this.r2.addView(emojiGrid);
    }

    private void getBell() {
        iconArrayList = null;
        iconArrayList = new ArrayList();
        r2.removeView(this.emojiGrid);
        for (int cnt = 1; cnt <= 229; cnt++) {
            iconArrayList.add("b" + cnt);
        }
        this.emojiGrid = null;
        this.emojiGrid = new GridView(this);
        this.emojiGrid.setNumColumns(8);
        this.emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(-1, kv.getHeight() - tmpHieght));
        this.adapter = new EmojiListDataAdapter(getApplicationContext(), iconArrayList, 2, AllEmojiData.bellEmojiCollection);
        this.emojiGrid.setAdapter(this.adapter);
        this.r2.addView(emojiGrid);
    }

    /**
     * initialising emoji object in adapter.
     */
    private void initEmojiAdapter() {
        // Unlike the other tab loaders, this one does not add the grid to r2; the caller must call
        // addView after it.
        iconArrayList = null;
        iconArrayList = new ArrayList();
        for (int i = 1; i <= 189; i++) {
            iconArrayList.add("p" + i);
        }
        r2.removeView(this.emojiGrid);
        this.emojiGrid = null;
        this.emojiGrid = new GridView(this);
        this.emojiGrid.setNumColumns(8);
        this.emojiGrid.setGravity(Gravity.CENTER);
        this.emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(-1, kv.getHeight() - tmpHieght));
        this.adapter = new EmojiListDataAdapter(getApplicationContext(), iconArrayList, 0, AllEmojiData.peopleEmojiCollection);
        this.emojiGrid.setAdapter(this.adapter);
    }

    /**
     * Parallel to selector and indexed by tab tag: 0 people, 1 flower, 2 bell, 3 car, 4 sign. The
     * same numbers are passed as the adapter's category argument.
     */
    private int[] resid = new int[]{R.drawable.ic_emoji_presedtheme0, R.drawable.ic_flower_presed0, R.drawable.ic_bell_presed0, R.drawable.ic_car_presed0, R.drawable.ic_sign_presed0};
    private int[] selector = new int[]{R.drawable.ic_emoji_unpresedtheme0, R.drawable.ic_flower_unpresed0, R.drawable.ic_bell_unpresed0, R.drawable.ic_car_unpresed0, R.drawable.ic_sign_unpresed0};

    private void playKeyClick(int primarycode) {
        // The popup preview on kv is always turned off. The custom pressEvent runs only when the
        // preview setting and the static flag are both true.
        if (AllUtilsValue.isPreviewEnabled && isTempPreviceDontShow) {
            kv.setPreviewEnabled(false);
            kv.pressEvent(primarycode);
        } else {
            kv.setPreviewEnabled(false);
        }
        if (AllUtilsValue.isSoundOn) {
            int sound = AudioManager.FX_KEYPRESS_STANDARD;

            // 32 is space, -5 is the framework delete code and -4 is the done code, and each gets
            // its matching click sound; every other code uses the standard click.
            switch (primarycode) {
                case 32:
                    sound = AudioManager.FX_KEYPRESS_SPACEBAR;
                    break;
                case -5:
                    sound = AudioManager.FX_KEYPRESS_DELETE;
                    break;
                case -4:
                    sound = AudioManager.FX_KEYPRESS_RETURN;
                    break;
                default:

                    sound = AudioManager.FX_KEYPRESS_STANDARD;
                    break;
            }
            mAudioManager.playSoundEffect(sound, AllUtilsValue.mFxVolume);
        }
    }

    /**
     * Appends each line of the wordlist.txt asset as one suggestion word. On IOException, loading
     * stops silently, keeping the words already added.
     */
    public void AddDictionaryWord() {
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open("wordlist.txt")));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    AllUtilsValue.SuggestionWords.add(readLine);
                } else {
                    bufferedReader.close();
                    return;
                }
            }
        } catch (IOException e) {
        }
    }

    /*
     * declaring fields
     */
    private boolean isCaps = false;
    ArrayList<ImageButton> ibtnArrayList = new ArrayList();
    EmojiListDataAdapter adapter = null;
    ArrayList<String> iconArrayList = new ArrayList();

    private SetVibrateCompact mVibrator;
    /**
     * This flag is static, so every instance of the service shares it.
     */
    static boolean isTempPreviceDontShow = true;
    GridView emojiGrid = null;
    private long mKeypressVibrationDuration = -1;

    /**
     * keyboard listeners
     */

    @Override
    public void onPress(int primaryCode) {
        // The code is recorded before the click sound and vibration run.
        AllUtilsValue.lastCharCode = primaryCode;
        playKeyClick(primaryCode);
        if (AllUtilsValue.isVibrateOn) {
            vibrate();
        }
        kv1.setPreviewEnabled(false);
    }

    @Override
    public void onRelease(int primaryCode) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                kv.dismissPreviewPopUp();
                kv.invalidate();

            }
        };
        // Dismissing the preview and redrawing are posted 22 ms later instead of running during
        // the release callback.
        handler.postDelayed(run, 22);
    }

    int selectedTheme = 0;
    Handler handler = new Handler();

    public void vibrate() {

        // The default of -1 selects view haptic feedback. FLAG_IGNORE_GLOBAL_SETTING makes it fire
        // even when system haptics are off; a value of zero or more drives the vibrator for that
        // many milliseconds instead.
        if (mKeypressVibrationDuration < 0) {
            if (kv != null) {
                kv.performHapticFeedback(
                        HapticFeedbackConstants.KEYBOARD_TAP,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
        } else {
            if (mVibrator != null) {
                mVibrator.vibrate(mKeypressVibrationDuration);
            }
        }

    }
}
