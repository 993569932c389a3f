package com.velralia.myphotokeyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.velralia.myphotokeyboard.Adapter.TemplatesDataAdapter;
import com.velralia.myphotokeyboard.Interface.HandShakeListener;
import com.velralia.myphotokeyboard.Utils.AllEmojiData;
import com.velralia.myphotokeyboard.Utils.AllUtilsValue;
import com.velralia.myphotokeyboard.Utils.HandShakeEventManager;
import com.velralia.myphotokeyboard.voiceime.VoiceRecognitionTrigger;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Keyboard service that handles key presses, shake events and view clicks. Layout choice, caps
 * state and suggestion visibility live in fields here and in static values of AllUtilsValue.
 */
public class InputMethodIME extends InputMethodService implements
        KeyboardView.OnKeyboardActionListener, HandShakeListener,
        View.OnClickListener {
    private RelativeLayout rl;
    View view;
    private MyKeypadDataView keyboard;
    private MyKeyboardControlView kv;
    boolean isPopup;
    private VoiceRecognitionTrigger mVoiceRecognitionTrigger;
    public static InputMethodService ims;
    LinearLayout hindLayout;
    LinearLayout mainMenu, keyboardly;
    String shakeWord = "", word = "";
    private boolean isCaps = false;
    boolean isCapsOnOffFlg = false;
    HorizontalListView hlist;
    LinearLayout headertext;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    boolean isEditorisOpen = false;
    private boolean isEmailAddress = false;
    boolean isEmailbox = false;
    boolean isNewCapital = false;
    boolean isVoiceBtnShow = false;
    boolean isWordsComesFromDelete = false;
    boolean setClick = false;
    boolean shakeventflg = false;
    public boolean tmpShowSuggestion = true;
    Drawable deleteDrawable;
    Drawable enterDrawable;
    Drawable shiftOnDrawable;
    Drawable spaceDrawable;

    /**
     * With no text left, an English layout turns shift on so the next letter starts capitalised.
     */
    private void deleteText(String text, char code) {
        if (text.length() <= 0) {
            if (isEnglishCharacter()) {
                isCaps = true;
                isCapsOnOffFlg = false;
                AllUtilsValue.tmpdeletefalg = true;
                kv.setShifted(true);
                kv.invalidate();
            }
        }
    }

    // Collects the word before the cursor and refreshes the suggestions for it
    private void showhintnewkeyboard(int code, InputConnection ic) {
        word = "";

        CharSequence textBeforeCursor = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
        final int I = textBeforeCursor.toString().length();
        Log.d("tag", "I is  : " + I);
        // With nothing before the cursor no lookup starts and word stays empty.
        if (I >= 1) {
            int tempVatDefModeON = 0;

            // Walks from the character just before the cursor back toward the start, so letters
            // are appended in reverse and the word is reversed before each lookup. For "cat" the
            // loop builds "tac" and the reversal restores "cat".
            for (int i = I; i != 0; i--) {
                final char Cc = textBeforeCursor.toString().charAt(i - 1);
                if (Cc == '\n' || Cc == ',' || (Cc == '.')) {
                    AllUtilsValue.wordExist = true;

                    if (AllUtilsValue.isSuggestionView) {
                        // Once a letter has been seen nearer the cursor, a separator further back
                        // no longer switches the strip to the main menu. Only text ending in a
                        // separator shows the menu.
                        if (tempVatDefModeON == 0) {
                            hindLayout.setVisibility(View.GONE);
                            mainMenu.setVisibility(View.VISIBLE);
                        }
                    }
                    word = new StringBuilder(word).reverse().toString();
                    myAsyncTask tempTask = new myAsyncTask();
                    tempTask.execute();

                } else if (Cc == ' ') {
                    AllUtilsValue.wordExist = true;
                    if (AllUtilsValue.isSuggestionView) {
                        if (tempVatDefModeON == 0) {
                            hindLayout.setVisibility(View.GONE);
                            mainMenu.setVisibility(View.VISIBLE);
                        }
                    }
                    word = new StringBuilder(word).reverse().toString();
                    myAsyncTask tempTask = new myAsyncTask();
                    tempTask.execute();

                } else {
                    word += textBeforeCursor.toString().charAt(i - 1);
                    if (AllUtilsValue.isSuggestionView) {
                        hindLayout.setVisibility(View.VISIBLE);
                        mainMenu.setVisibility(View.GONE);
                        tempVatDefModeON = 1;
                    }
                }
            }
            word = new StringBuilder(word).reverse().toString();
            myAsyncTask tempTask = new myAsyncTask();
            tempTask.execute();

        }
    }

    ListView lvTemplate;
    TemplatesDataAdapter templateAdapter;

    @Override
    public void onShake(float force) {
        if (!shakeWord.equals("")) {
            try {
                InputConnection inputconnection = getCurrentInputConnection();
                ExtractedText et = inputconnection.getExtractedText(
                        new ExtractedTextRequest(), 0);
                CharSequence afterSelectedText = et.text;
                CharSequence beforeSelectedText = "";
                if (afterSelectedText.toString().contains(" ")) {
                    beforeSelectedText = inputconnection.getTextBeforeCursor(
                            Integer.MAX_VALUE, 0);
                }
                // The count is the length of the whole extracted text, but it is removed from
                // before the cursor only.
                getCurrentInputConnection().deleteSurroundingText(
                        afterSelectedText.toString().length(), 0);

                // Keeps everything up to the last space before the cursor and puts the shaken word
                // after it, so "good mornin" with shakeWord "morning" becomes "good morning". A
                // word that came from delete is committed alone.
                String link_text1 = "";
                if (isWordsComesFromDelete) {
                    link_text1 = shakeWord;
                } else {
                    if (beforeSelectedText.toString().contains(" ")) {
                        link_text1 = beforeSelectedText.toString().substring(0,
                                beforeSelectedText.toString().lastIndexOf(" "));
                        link_text1 += " " + shakeWord;
                    } else {
                        link_text1 = shakeWord;
                    }
                }
                inputconnection.commitText(link_text1, 0);
                // These fields are cleared only after a successful commit. Any exception above
                // leaves shakeWord in place for the next shake.
                isWordsComesFromDelete = false;
                shakeWord = "";
                shakeventflg = false;

            } catch (Exception e) {

            }
        }

    }

    private void loadDictionary() {
		DictionaryLoad loadDictTask = new DictionaryLoad();
		loadDictTask.execute("load");
    }

    /**
     * Loads suggestion words off the main thread and marks them loaded when done.
     */
    private class DictionaryLoad extends AsyncTask<String, String, String> {
        private String resp = "load";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            // Both loaders run on the background thread, so they must not touch views.
            AddDictionaryWord();
            getMobileData();

            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread once both loaders are done. The flag and the
            // "dictionaryisLoad" preference are set in the same call as the deduplication.
            AllUtilsValue.isDictionaryLoad = true;
            edit.putBoolean("dictionaryisLoad", true);
            edit.commit();

            // remove duplicate words
            Set<String> hs = new HashSet<String>();
            // Passing through a HashSet drops duplicates, including those added by
            // AddDictionaryWord, but the list order is not kept afterwards.
            hs.addAll(AllUtilsValue.SuggestionWords);
            AllUtilsValue.SuggestionWords.clear();
            AllUtilsValue.SuggestionWords.addAll(hs);

        }

        @Override
        protected void onProgressUpdate(String... values) {
        }
    }

    // Adds contact names and user dictionary words to the suggestion words
    public void getMobileData() {
        try {
            // Each source has its own try block, so a failed contacts query still lets the user
            // dictionary be read. A failure adds nothing and is not reported.
            Cursor cur1 = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (cur1.getCount() > 0) {
                while (cur1.moveToNext()) {
                    String name = cur1.getString(cur1
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    if (name.contains(" ")) {
                        // Multi-word entries are split on single spaces and each part is added
                        // once. Two spaces in a row yield an empty part, which is added like any
                        // other.
                        String[] mysplit = name.split(" ");
                        for (int i = 0; i < mysplit.length; i++) {
                            if (AllUtilsValue.SuggestionWords.contains(mysplit[i])) {
                                continue;
                            }
                            AllUtilsValue.SuggestionWords.add(mysplit[i]);
                        }
                    } else {
                        if (AllUtilsValue.SuggestionWords.contains(name)) {
                            // This continue moves on to the next contact row.
                            continue;
                        }
                        AllUtilsValue.SuggestionWords.add(name);
                    }
                }
            }
        } catch (Exception x) {}


        try {
            Cursor cur = getContentResolver().query(UserDictionary.Words.CONTENT_URI, null, null, null, null);
            String dictionaryword1 = "";
            while (cur.moveToNext()) {
                dictionaryword1 = cur.getString(cur
                        .getColumnIndex(UserDictionary.Words.WORD));
                if (dictionaryword1.contains(" ")) {
                    String[] mysplit = dictionaryword1
                            .split(" ");
                    for (int i = 0; i < mysplit.length; i++) {
                        if (AllUtilsValue.SuggestionWords
                                .contains(mysplit[i])) {
                            continue;
                        }
                        AllUtilsValue.SuggestionWords
                                .add(mysplit[i]);
                    }
                } else {
                    if (AllUtilsValue.SuggestionWords
                            .contains(dictionaryword1)) {
                        continue;
                    }
                    AllUtilsValue.SuggestionWords
                            .add(dictionaryword1);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Picks the caps-on layout for the current layout slot and language, while the email keyboard
     * is indexed by the layout slot alone. Outside email fields, a flg_lang_change outside 0 to 4
     * keeps the previous keyboard and only its icons are reset.
     */
    public void CapsOn() {
        isCaps = false;
        if (isEmailAddress) {
            keyboard = new MyKeypadDataView(this,
                    AllEmojiData.capsOnemaildefaultQueerty[AllUtilsValue.flg_lang_change],
                    keybpardHeight, 0);
            kv.setKeyboard(keyboard);
        } else if (AllUtilsValue.flg_lang_change == 0) {
            keyboard = new MyKeypadDataView(this,
                    capsOnquerty[AllUtilsValue.CurrentLang], keybpardHeight, 0);
            kv.setKeyboard(keyboard);
        } else if (AllUtilsValue.flg_lang_change == 1) {
            keyboard = new MyKeypadDataView(this,
                    capsOn3key[AllUtilsValue.CurrentLang], keybpardHeight, 0);
            kv.setKeyboard(keyboard);
        } else if (AllUtilsValue.flg_lang_change == 2) {
            keyboard = new MyKeypadDataView(this,
                    capsonlayout3[AllUtilsValue.CurrentLang], keybpardHeight, 0);
            kv.setKeyboard(keyboard);
        } else if (AllUtilsValue.flg_lang_change == 3) {
            keyboard = new MyKeypadDataView(this,
                    capsonlayout4[AllUtilsValue.CurrentLang], keybpardHeight, 0);
            kv.setKeyboard(keyboard);
        } else if (AllUtilsValue.flg_lang_change == 4) {
            keyboard = new MyKeypadDataView(this,
                    capsonlayout5[AllUtilsValue.CurrentLang], keybpardHeight, 0);
            kv.setKeyboard(keyboard);
        }
        // Icons are reassigned by key code after every rebuild. -978903 and -2264 get the same
        // icons as -1 and -5.
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (Integer.parseInt(String.valueOf(key.codes[0])) == -1) {
                key.icon = shiftOnDrawable;
            } else if (Integer.parseInt(String.valueOf(key.codes[0])) == -4) {
                key.icon = enterDrawable;
            } else if (Integer.parseInt(String.valueOf(key.codes[0])) == -5) {
                key.icon = deleteDrawable;
            } else if (Integer.parseInt(String.valueOf(key.codes[0])) == 32) {
                key.icon = spaceDrawable;
            } else if (Integer.parseInt(String.valueOf(key.codes[0])) == -978903) {
                key.icon = shiftOnDrawable;
            } else if (Integer.parseInt(String.valueOf(key.codes[0])) == -2264) {
                key.icon = deleteDrawable;
            }
        }
        kv.invalidateAllKeys();
    }

    /**
     * The position must lie within the emoji array. A cursor position of 1 leaves the cursor after
     * the inserted emoji.
     */
    public void clickevent(int position) {
        getCurrentInputConnection()
                .commitText(AllEmojiData.peopleEmojiCollection[position], 1);
    }

    public void clickeventfl(int position) {
        getCurrentInputConnection()
                .commitText(AllEmojiData.flowerEmojiCollection[position], 1);
    }

    public void clickeventfg(int position) {
        getCurrentInputConnection()
                .commitText(AllEmojiData.bellEmojiCollection[position], 1);

    }

    public void clickeventcar(int position) {
        getCurrentInputConnection()
                .commitText(AllEmojiData.carEmojiCollection[position], 1);

    }

    public void clickeventsymbol(int position) {
        getCurrentInputConnection()
                .commitText(AllEmojiData.symbolEmojiCollection[position], 1);

    }




    public void SetSelectKeyBoard() {
        mainMenu.setVisibility(View.VISIBLE);
        hindLayout.setVisibility(View.GONE);
        setClick = false;
        kv.init();
        // Only language 0 offers the email layout, and only when the current field was marked as
        // an email box.
        if (AllUtilsValue.CurrentLang != 0) {
            isEmailAddress = false;
        } else if (AllUtilsValue.CurrentLang == 0) {
            if (isEmailbox) {
                isEmailAddress = true;
            }
        }
        isNewCapital = false;

        keyboardly.setVisibility(View.GONE);
        kv.setVisibility(View.VISIBLE);

        isEditorisOpen = false;
        r2.removeView(emojiGrid);
        headertext.setVisibility(View.GONE);
        edit = prefs.edit();
        // Selecting the keyboard always returns to layout slot 0 and stores that in the "layout"
        // preference.
        AllUtilsValue.flg_lang_change = 0;
        edit.putInt("layout",
                AllUtilsValue.flg_lang_change);
        edit.commit();
        // isNewCapital was cleared just above, so only the caps setting decides here.
        if (!isNewCapital) {
            if (AllUtilsValue.isCapsOn) {

                // Both caps flags are cleared first, so the -1 code sent through onKey starts from
                // the off state. It is the same code that carries the shift icon in CapsOn.
                isCapsOnOffFlg = false;
                isCaps = false;
                onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1,
                        -1, -1, -1, -1});
            }
        }

        kv.setAnimation(AnimationUtils
                .loadAnimation(getApplicationContext(), R.anim.fadein));
    }


    static boolean isTempPreviceDontShow = true;
    static FrameLayout flTemplate;
    static boolean isTemplateAdded;
    private RelativeLayout templateLayout;
    private RelativeLayout r2;
    static String templateString = "";

    public void onTemplateItemClick(String templateItem) {
        // A hidden main menu means the suggestion strip is showing, so the strip is emptied and
        // swapped back.
        if (mainMenu.getVisibility() == View.GONE) {
            hindLayout.setVisibility(View.GONE);
            result = null;
            result = new ArrayList<>();
            hlist.setAdapter(AllUtilsValue.setSuggestionAdapter(
                    getApplicationContext(), result, selectedTheme,
                    hlist.getWidth()));
            mainMenu.setVisibility(View.VISIBLE);
        }
        isTempPreviceDontShow = true;
        // The typed text that matched the template is removed first. With tempTemplateItem "gm"
        // and the template "Good morning", two characters go and "Good morning " is committed with
        // its trailing space.
        ims.getCurrentInputConnection().deleteSurroundingText(
                AllUtilsValue.tempTemplateItem.length(), 0);

        ims.getCurrentInputConnection().commitText(
                templateItem + " ", 0);
        AllUtilsValue.tempTemplateItem = "";
        templateString = "";
        flTemplate.setVisibility(View.GONE);
        isTemplateAdded = false;
    }

    public void templateAddFunction() {
        // Acts only once an adapter exists and the template frame is visible.
        if (templateAdapter != null
                && flTemplate.getVisibility() == View.VISIBLE) {
            if (templateLayout.getVisibility() == View.GONE) {
                templateLayout.setVisibility(View.VISIBLE);
                lvTemplate.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        isEditorisOpen = false;

        if (mVoiceRecognitionTrigger != null) {
            mVoiceRecognitionTrigger.onStartInputView();
        }
        if (HandShakeEventManager.isSupported(this)) {
            HandShakeEventManager.startListening(this);
        }
        Log.d("main", "start inpitview");
        // The input view is rebuilt on every start unless a popup is showing.
        if (!isPopup) {
            setInputView(onCreateInputView());
            isPopup = false;
        }
        // Email state is reset before the field type is read, so it never carries over from the
        // previous field.
        isEmailbox = false;
        isEmailAddress = false;

        updateVoiceImeStatus();


        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            // Number, phone and date fields share the numeric layout with suggestions and voice
            // off. Only the date field passes 1 as the last argument.
            case InputType.TYPE_CLASS_NUMBER:
                keyboard = new MyKeypadDataView(getApplicationContext(),
                        R.xml.numpass_querty, keybpardHeight, 0);
                kv.setKeyboard(keyboard);
                tmpShowSuggestion = false;
                isVoiceBtnShow = false;
                break;
            case InputType.TYPE_CLASS_PHONE:
                keyboard = new MyKeypadDataView(getApplicationContext(),
                        R.xml.numpass_querty, keybpardHeight, 0);
                kv.setKeyboard(keyboard);
                tmpShowSuggestion = false;
                isEmailAddress = false;
                isVoiceBtnShow = false;
                break;
            case InputType.TYPE_CLASS_DATETIME:
                keyboard = new MyKeypadDataView(getApplicationContext(),
                        R.xml.numpass_querty, keybpardHeight, 1);
                kv.setKeyboard(keyboard);
                tmpShowSuggestion = false;
                isEmailAddress = false;
                isVoiceBtnShow = false;
                break;
            case InputType.TYPE_CLASS_TEXT:
                int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD || variation == 144) {
                    tmpShowSuggestion = false;
                    isVoiceBtnShow = false;
                    isEmailAddress = false;
                }
                if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                    if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                        tmpShowSuggestion = false;
                        isVoiceBtnShow = false;
                        if (AllUtilsValue.CurrentLang == 0) {
                            isEmailAddress = true;
                            isEmailbox = true;
                            keyboard = new MyKeypadDataView(getApplicationContext(),
                                    AllEmojiData.emaildefaultQueerty[AllUtilsValue.flg_lang_change],
                                    keybpardHeight, 1);
                            kv.setKeyboard(keyboard);
                        }
                    } else if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_URI) {
                        tmpShowSuggestion = false;
                        isEmailAddress = false;
                    } else if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) != InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
                        if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) == 176) {
                            tmpShowSuggestion = false;
                            isEmailAddress = false;
                        } else if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) == 160) {
                            int i = attribute.inputType;
                        }
                    }
                    if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0) {

                        tmpShowSuggestion = false;
                        isEmailAddress = false;
                    }

                    if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_CORRECT) == 0) {
                        int i = attribute.inputType;
                    }
                    if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {

                        tmpShowSuggestion = false;
                        isEmailAddress = false;
                        mCompletionOn = isFullscreenMode();
                    }
                    // Email fields leave the switch here, so the private microphone options below
                    // are checked only for other text fields.
                    break;
                }

                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                    tmpShowSuggestion = false;
                    isVoiceBtnShow = false;
                    if (AllUtilsValue.CurrentLang == 0) {
                        isEmailAddress = true;
                        isEmailbox = true;
                        keyboard = new MyKeypadDataView(getApplicationContext(),
                                AllEmojiData.emaildefaultQueerty[AllUtilsValue.flg_lang_change],
                                keybpardHeight, 1);
                        kv.setKeyboard(keyboard);
                    }
                } else if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_URI) {
                    tmpShowSuggestion = false;
                    isEmailAddress = false;
                } else if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) != InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
                    if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) == 176) {
                        tmpShowSuggestion = false;
                        isEmailAddress = false;
                    } else if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) == 160) {
                        int i = attribute.inputType;
                    }
                }
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0) {

                    tmpShowSuggestion = false;
                    isEmailAddress = false;
                }

                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_CORRECT) == 0) {
                    int i = attribute.inputType;
                }
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {

                    tmpShowSuggestion = false;
                    isEmailAddress = false;
                    mCompletionOn = isFullscreenMode();
                }

                // Either the package-scoped "noMicrophoneKey" option or the bare "nm" option hides
                // the voice button.
                boolean disableVoice = AllUtilsValue.inPrivateImeOptions(getApplicationContext()
                        .getPackageName(), "noMicrophoneKey", attribute)
                        || AllUtilsValue.inPrivateImeOptions(null, "nm", attribute);
                if (disableVoice) {
                    isVoiceBtnShow = false;
                }
                break;
            default:
                break;
        }
        if (isEnglishCharacter()) {
            AllUtilsValue.tmpdeletefalg = false;
        }

        // Including IME_FLAG_NO_ENTER_ACTION in the mask means a field carrying that flag never
        // equals one of the plain action cases below, so it always takes the default branch.
        int inputTypeActionId = getCurrentInputEditorInfo().imeOptions
                & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        switch (inputTypeActionId) {
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_NEXT:
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_DONE:
                break;
            default:
                // Reading one character before the cursor throws when the field holds no text
                // before it, and that exception is the signal used here. Only then, with the caps
                // setting on and suggestions allowed, is shift pressed so the first letter comes
                // out capital.
                try {
                    getCurrentInputConnection()
                            .getTextBeforeCursor(1, 0).charAt(0);
                } catch (Exception e) {
                    if (AllUtilsValue.isCapsOn) {
                        if (tmpShowSuggestion) {
                            isCapsOnOffFlg = false;
                            isCaps = false;
                            onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1,
                                    -1, -1, -1, -1, -1});
                        }
                    }
                }
                break;
        }
        // This assignment replaces every option bit instead of adding one, so it must stay after
        // the action check above, which has already read imeOptions.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attribute.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        }
        commonkeyTask();

    }


    @Override
    public boolean onEvaluateInputViewShown() {

        // The background is decoded from the app's files directory on every check, one file per
        // orientation. A missing or unreadable file leaves the current background.
        if (view != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                Bitmap bm = BitmapFactory.decodeFile(getFilesDir()
                        .getAbsolutePath() + "/keyboard_image.png");
                if (bm != null) {
                    rl.setBackgroundDrawable(new BitmapDrawable(bm));
                }
            } else {
                Bitmap bm = BitmapFactory.decodeFile(getFilesDir()
                        .getAbsolutePath() + "/keyboard_image_land.png");
                if (bm != null) {
                    rl.setBackgroundDrawable(new BitmapDrawable(bm));
                }
            }
        }
        return super.onEvaluateInputViewShown();
    }

    ArrayList<String> result = null;
    GridView emojiGrid = null;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (GoogleFindActivity.SearchAct != null) {
            // A back key release is forwarded to the search screen only while that screen exists
            // and is marked as open.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && !(event.getAction() == KeyEvent.ACTION_DOWN && event
                    .getRepeatCount() == 0)) {
                if (event.getAction() == KeyEvent.ACTION_UP
                        && AllUtilsValue.isSearchOpen) {

                    GoogleFindActivity.SearchAct.onBackPressed();
                }
            }
        }
        // Any hardware key release ends shake listening and drops the pending shake word, so a
        // shake replaces text only until the next key.
        if (HandShakeEventManager.isListening()) {
            HandShakeEventManager.stopListening();
        }
        shakeWord = "";
        return (super.onKeyUp(keyCode, event));
    }

    int keybpardHeight = 0;
    int selectedTheme = 0;

    @Override
    public void onFinishInput() {

        Log.d("main", "finish input");
        super.onFinishInput();
    }

    private boolean mCompletionOn;

    public void initImageLoader(Context context) {
        // Loads run at priority 3 (NORM_PRIORITY 5 minus 2) with the newest request first. Each
        // image is kept once in memory and cache file names are derived with MD5.
        @SuppressWarnings("deprecation")
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2)

                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    ImageLoader imageLoader;


    /**
     * Returns 0 when no drawable has that name.
     */
    public int getResId(String resName, Class<?> c) {
        int i = getResources().getIdentifier(resName, "drawable",
                getPackageName());
        return i;
    }
}
