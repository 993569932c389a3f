/*
 * Turns the platform's key callbacks into edits on the current input connection. onStartInputView
 * re-creates the whole view through onCreateInputView unless isPopup is set, then picks a key
 * layout from the field's input type, and onKey dispatches each key code to text commits, cursor
 * and selection moves, layout swaps, the emoji grid or the template filter. Every layout swap
 * builds a new MyKeypadDataView from one of the resource tables below, indexed by
 * AllUtilsValue.CurrentLang and chosen by AllUtilsValue.flg_lang_change, and then gives the
 * special keys their icons again by key code. Shift is tracked by isCaps, isCapsOnOffFlg and
 * isNewCapital here plus AllUtilsValue.isCapsOn, and several methods change it by feeding a
 * synthetic KEYCODE_SHIFT back into onKey. Views, prefs and drawables are assigned in
 * onCreateInputView, so the handlers that use them depend on it having run.
 */
package com.velralia.myphotokeyboard;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velralia.myphotokeyboard.Adapter.EmojiListDataAdapter;
import com.velralia.myphotokeyboard.Adapter.HorizontalListAdapter;
import com.velralia.myphotokeyboard.Adapter.TemplatesDataAdapter;
import com.velralia.myphotokeyboard.Interface.HandShakeListener;
import com.velralia.myphotokeyboard.Utils.AllEmojiData;
import com.velralia.myphotokeyboard.Utils.AllUtilsValue;
import com.velralia.myphotokeyboard.Utils.HandShakeEventManager;
import com.velralia.myphotokeyboard.voiceime.VoiceRecognitionTrigger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Input method service. Declares keyboard-related fields, view references, state flags,
 * and the tables of keyboard layout resource IDs.
 * <p>
 * Input method service that also receives key actions from the keyboard view, shake events and
 * clicks on its own toolbar buttons. onClick dispatches on the id of the clicked view.
 * <p>
 * Input method service that swaps among several key layouts, an option menu and an editor pad,
 * keeping the current language and layout in shared static state.
 * <p>
 * Input method service for the themed keyboard. It handles keys from both keyboard views, clicks
 * on the toolbar buttons and handshake callbacks.
 * <p>
 * The input method service. It turns key codes into text edits, cursor and selection moves, layout
 * switches, the emoji panel and the template filter, and it tracks shift and caps-lock state
 * across key presses.
 * <p>
 * Keyboard service that handles key presses, shake events and view clicks. Layout choice, caps
 * state and suggestion visibility live in fields here and in static values of AllUtilsValue.
 */
public class InputMethodIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, HandShakeListener, View.OnClickListener {
    
    /**
     * Set true only by the addTemplate click after a template is saved. The next typed character
     * in onKey's default branch then empties templateString and sets this back to false, so the
     * saved template's text does not become the start of the next filter. Closing, the theme
     * button, the template button, the emoji key, a template tap and view creation also clear it.
     */
    static boolean isTemplateAdded = false;
    /**
     * Static and shared like isTemplateAdded. It starts as an empty string rather than null, so
     * string calls on it need no null check unless something assigns null.
     * This field is static, so it is shared by every instance. It holds the typed text that
     * filters the template list, and it is cleared when a template is added or a non-template
     * character is typed.
     */
    static String templateString = "";
    /**
     * Upper-case layouts used by SelectQuertyShiftOn when flg_lang_change is 1, indexed by
     * AllUtilsValue.CurrentLang. Every layout table here has 46 entries, so CurrentLang must stay
     * within 0 to 45, and entry n of one table must hold the same language position as entry n of
     * the others. Entry 13 is the same resource as capsquerty[13], so that index has no separate
     * variant for this layout value.
     */
    int[] caps3key = {
            R.xml.caps_eng_default_querty3key0,
            R.xml.caps_eng_default_querty3key1,
            R.xml.caps_eng_default_querty3key2,
            R.xml.caps_arabic_default_querty3key7,
            R.xml.caps_bulgarian_default_querty3key4,
            R.xml.caps_catalan_default_querty3key12,
            R.xml.caps_croatian_default_querty3key17,
            R.xml.caps_czech_default_querty3key41,
            R.xml.caps_danish_default_querty3key13,
            R.xml.caps_dutch_default_querty3key23,
            R.xml.caps_dutch1_default_querty3key43,
            R.xml.caps_french_default_querty3key16,
            R.xml.caps_finnish_default_querty3key29,
            R.xml.caps_georgian_default_querty10,
            R.xml.caps_german_default_querty3key14,
            R.xml.caps_greek_default_querty3key3,
            R.xml.caps_hebrew_default_querty3key9,
            R.xml.caps_hindi_default_querty3key8,
            R.xml.caps_hun_default_querty3key21,
            R.xml.caps_indonesian_default_querty3key18,
            R.xml.caps_italian_default_querty3key19,
            R.xml.caps_japanese_default_querty3key39,
            R.xml.caps_korean_default_querty3key11,
            R.xml.caps_korean1_default_querty3key45,
            R.xml.caps_lithu_default_querty3key20,
            R.xml.caps_malay_default_querty3key22,
            R.xml.caps_norwe_default_querty3key24,
            R.xml.caps_persian_default_querty3key34,
            R.xml.caps_polish_default_querty3key25,
            R.xml.caps_portug_default_querty3key26,
            R.xml.caps_roman_default_querty3key27,
            R.xml.caps_russian_default_querty3key5,
            R.xml.caps_serbian_default_querty3key33,
            R.xml.caps_spanish_default_querty3key15,
            R.xml.caps_slovak_default_querty3key28,
            R.xml.caps_swedish_default_querty3key30,
            R.xml.caps_tagalog_default_querty3key31,
            R.xml.caps_thai_default_querty3key35,
            R.xml.caps_turkish_default_querty3key37,
            R.xml.caps_turkishfkey_default_querty3key42,
            R.xml.caps_ukrai_default_querty3key32,
            R.xml.caps_urdu_default_querty3key6,
            R.xml.caps_viet_default_querty3key40,
            R.xml.caps_chai1_default_querty3key36,
            R.xml.caps_chai2_default_querty3key38,
            R.xml.caps_chai3_default_querty3key44,

    };





    /**
     * Read by CapsOn when flg_lang_change is 1. The capson tables are the ones CapsOn loads, while
     * the caps tables of the same shape are loaded by SelectQuertyShiftOn, so the two shift paths
     * can put different resources on kv for one language.
     */
    int[] capsOn3key = {
            R.xml.capson_eng_default_querty3key0,
            R.xml.capson_eng_default_querty3key1,
            R.xml.capson_eng_default_querty3key2,
            R.xml.capson_arabic_default_querty3key7,
            R.xml.capson_bulgarian_default_querty3key4,
            R.xml.capson_catalan_default_querty3key12,
            R.xml.capson_croatian_default_querty3key17,
            R.xml.capson_czech_default_querty3key41,
            R.xml.capson_danish_default_querty3key13,
            R.xml.capson_dutch_default_querty3key23,
            R.xml.capson_dutch1_default_querty3key43,
            R.xml.capson_french_default_querty3key16,
            R.xml.capson_finnish_default_querty3key29,
            R.xml.capson_georgian_default_querty10,
            R.xml.capson_german_default_querty3key14,
            R.xml.capson_greek_default_querty3key3,
            R.xml.capson_hebrew_default_querty3key9,
            R.xml.capson_hindi_default_querty3key8,
            R.xml.capson_hun_default_querty3key21,
            R.xml.capson_indonesian_default_querty3key18,
            R.xml.capson_italian_default_querty3key19,
            R.xml.capson_japanese_default_querty3key39,
            R.xml.capson_korean_default_querty3key11,
            R.xml.capson_korean1_default_querty3key45,
            R.xml.capson_lithu_default_querty3key20,
            R.xml.capson_malay_default_querty3key22,
            R.xml.capson_norwe_default_querty3key24,
            R.xml.capson_persian_default_querty3key34,
            R.xml.capson_polish_default_querty3key25,
            R.xml.capson_portug_default_querty3key26,
            R.xml.capson_roman_default_querty3key27,
            R.xml.capson_russian_default_querty3key5,
            R.xml.capson_serbian_default_querty3key33,
            R.xml.capson_spanish_default_querty3key15,
            R.xml.capson_slovak_default_querty3key28,
            R.xml.capson_swedish_default_querty3key30,
            R.xml.capson_tagalog_default_querty3key31,
            R.xml.capson_thai_default_querty3key35,
            R.xml.capson_turkish_default_querty3key37,
            R.xml.capson_turkishfkey_default_querty3key42,
            R.xml.capson_ukrai_default_querty3key32,
            R.xml.capson_urdu_default_querty3key6,
            R.xml.capson_viet_default_querty3key40,
            R.xml.capson_chai1_default_querty3key36,
            R.xml.capson_chai2_default_querty3key38,
            R.xml.capson_chai3_default_querty3key44,

    };

    /**
     * CapsOn's table for flg_lang_change 0, parallel to capsquerty, which SelectQuertyShiftOn uses
     * for the same value.
     */
    int[] capsOnquerty = {
            R.xml.capson_eng_default_querty0,
            R.xml.capson_eng_default_querty1,
            R.xml.capson_eng_default_querty2,
            R.xml.capson_arabic_default_querty7,
            R.xml.capson_bulgarian_default_querty4,
            R.xml.capson_catalan_default_querty12,
            R.xml.capson_croatian_default_querty17,
            R.xml.capson_czech_default_querty41,
            R.xml.capson_danish_default_querty13,
            R.xml.capson_dutch_default_querty23,
            R.xml.capson_dutch1_default_querty43,
            R.xml.capson_french_default_querty16,
            R.xml.capson_finnish_default_querty29,
            R.xml.capson_georgian_default_querty10,
            R.xml.capson_german_default_querty14,
            R.xml.capson_greek_default_querty3,
            R.xml.capson_hebrew_default_querty9,
            R.xml.capson_hindi_default_querty8,

            R.xml.capson_hun_default_querty21,
            R.xml.capson_indonesian_default_querty18,
            R.xml.capson_italian_default_querty19,
            R.xml.capson_japanese_default_querty39,
            R.xml.capson_korean_default_querty11,
            R.xml.capson_korean1_default_querty45,
            R.xml.capson_lithu_default_querty20,
            R.xml.capson_malay_default_querty22,
            R.xml.capson_norwe_default_querty24,
            R.xml.capson_persian_default_querty34,
            R.xml.capson_polish_default_querty25,
            R.xml.capson_portug_default_querty26,
            R.xml.capson_roman_default_querty27,
            R.xml.capson_russian_default_querty5,
            R.xml.capson_serbian_default_querty33,
            R.xml.capson_spanish_default_querty15,
            R.xml.capson_slovak_default_querty28,
            R.xml.capson_swedish_default_querty30,
            R.xml.capson_tagalog_default_querty31,
            R.xml.capson_thai_default_querty35,
            R.xml.capson_turkish_default_querty37,
            R.xml.capson_turkishfkey_default_querty42,
            R.xml.capson_ukrai_default_querty32,
            R.xml.capson_urdu_default_querty6,
            R.xml.capson_viet_default_querty40,
            R.xml.capson_chai1_default_querty36,
            R.xml.capson_chai2_default_querty38,
            R.xml.capson_chai3_default_querty44
    };

    /**
     * SelectQuertyShiftOn's table for flg_lang_change 2. Only entry 0 has its own resource; from
     * index 1 on it repeats the resources of capsquerty, so every other language looks the same
     * under this layout value as under value 0.
     */
    int[] capslayout3 = {R.xml.caps_eng_gap_default_querty,
            R.xml.caps_eng_default_querty1,
            R.xml.caps_eng_default_querty2,
            R.xml.caps_arabic_default_querty7,
            R.xml.caps_bulgarian_default_querty4,
            R.xml.caps_catalan_default_querty12,
            R.xml.caps_croatian_default_querty17,
            R.xml.caps_czech_default_querty41,
            R.xml.caps_danish_default_querty13,
            R.xml.caps_dutch_default_querty23,
            R.xml.caps_dutch1_default_querty43,
            R.xml.caps_french_default_querty16,
            R.xml.caps_finnish_default_querty29,
            R.xml.caps_georgian_default_querty10,
            R.xml.caps_german_default_querty14,
            R.xml.caps_greek_default_querty3,
            R.xml.caps_hebrew_default_querty9,
            R.xml.caps_hindi_default_querty8,
            R.xml.caps_hun_default_querty21,
            R.xml.caps_indonesian_default_querty18,
            R.xml.caps_italian_default_querty19,
            R.xml.caps_japanese_default_querty39,
            R.xml.caps_korean_default_querty11,
            R.xml.caps_korean1_default_querty45,
            R.xml.caps_lithu_default_querty20,
            R.xml.caps_malay_default_querty22,
            R.xml.caps_norwe_default_querty24,
            R.xml.caps_persian_default_querty34,
            R.xml.caps_polish_default_querty25,
            R.xml.caps_portug_default_querty26,
            R.xml.caps_roman_default_querty27,
            R.xml.caps_russian_default_querty5,
            R.xml.caps_serbian_default_querty33,
            R.xml.caps_spanish_default_querty15,
            R.xml.caps_slovak_default_querty28,
            R.xml.caps_swedish_default_querty30,
            R.xml.caps_tagalog_default_querty31,
            R.xml.caps_thai_default_querty35,
            R.xml.caps_turkish_default_querty37,
            R.xml.caps_turkishfkey_default_querty42,
            R.xml.caps_ukrai_default_querty32,
            R.xml.caps_urdu_default_querty6,
            R.xml.caps_viet_default_querty40,
            R.xml.caps_chai1_default_querty36,
            R.xml.caps_chai2_default_querty38,
            R.xml.caps_chai3_default_querty44
    };
    /**
     * Table for flg_lang_change 3 in SelectQuertyShiftOn. As in capslayout3, only entry 0 has its
     * own resource and the rest repeat capsquerty.
     */
    int[] capslayout4 = {R.xml.caps_eng_right_default_querty,
            R.xml.caps_eng_default_querty1,
            R.xml.caps_eng_default_querty2,
            R.xml.caps_arabic_default_querty7,
            R.xml.caps_bulgarian_default_querty4,
            R.xml.caps_catalan_default_querty12,
            R.xml.caps_croatian_default_querty17,
            R.xml.caps_czech_default_querty41,
            R.xml.caps_danish_default_querty13,
            R.xml.caps_dutch_default_querty23,
            R.xml.caps_dutch1_default_querty43,
            R.xml.caps_french_default_querty16,
            R.xml.caps_finnish_default_querty29,
            R.xml.caps_georgian_default_querty10,
            R.xml.caps_german_default_querty14,
            R.xml.caps_greek_default_querty3,
            R.xml.caps_hebrew_default_querty9,
            R.xml.caps_hindi_default_querty8,
            R.xml.caps_hun_default_querty21,
            R.xml.caps_indonesian_default_querty18,
            R.xml.caps_italian_default_querty19,
            R.xml.caps_japanese_default_querty39,
            R.xml.caps_korean_default_querty11,
            R.xml.caps_korean1_default_querty45,
            R.xml.caps_lithu_default_querty20,
            R.xml.caps_malay_default_querty22,
            R.xml.caps_norwe_default_querty24,
            R.xml.caps_persian_default_querty34,
            R.xml.caps_polish_default_querty25,
            R.xml.caps_portug_default_querty26,
            R.xml.caps_roman_default_querty27,
            R.xml.caps_russian_default_querty5,
            R.xml.caps_serbian_default_querty33,
            R.xml.caps_spanish_default_querty15,
            R.xml.caps_slovak_default_querty28,
            R.xml.caps_swedish_default_querty30,
            R.xml.caps_tagalog_default_querty31,
            R.xml.caps_thai_default_querty35,
            R.xml.caps_turkish_default_querty37,
            R.xml.caps_turkishfkey_default_querty42,
            R.xml.caps_ukrai_default_querty32,
            R.xml.caps_urdu_default_querty6,
            R.xml.caps_viet_default_querty40,
            R.xml.caps_chai1_default_querty36,
            R.xml.caps_chai2_default_querty38,
            R.xml.caps_chai3_default_querty44

    };

    /**
     * Table for flg_lang_change 4 in SelectQuertyShiftOn; again only entry 0 differs from
     * capsquerty.
     */
    int[] capslayout5 = {R.xml.caps_eng_left_default_querty,
            R.xml.caps_eng_default_querty1,
            R.xml.caps_eng_default_querty2,
            R.xml.caps_arabic_default_querty7,
            R.xml.caps_bulgarian_default_querty4,
            R.xml.caps_catalan_default_querty12,
            R.xml.caps_croatian_default_querty17,
            R.xml.caps_czech_default_querty41,
            R.xml.caps_danish_default_querty13,
            R.xml.caps_dutch_default_querty23,
            R.xml.caps_dutch1_default_querty43,
            R.xml.caps_french_default_querty16,
            R.xml.caps_finnish_default_querty29,
            R.xml.caps_georgian_default_querty10,
            R.xml.caps_german_default_querty14,
            R.xml.caps_greek_default_querty3,
            R.xml.caps_hebrew_default_querty9,
            R.xml.caps_hindi_default_querty8,
            R.xml.caps_hun_default_querty21,
            R.xml.caps_indonesian_default_querty18,
            R.xml.caps_italian_default_querty19,
            R.xml.caps_japanese_default_querty39,
            R.xml.caps_korean_default_querty11,
            R.xml.caps_korean1_default_querty45,
            R.xml.caps_lithu_default_querty20,
            R.xml.caps_malay_default_querty22,
            R.xml.caps_norwe_default_querty24,
            R.xml.caps_persian_default_querty34,
            R.xml.caps_polish_default_querty25,
            R.xml.caps_portug_default_querty26,
            R.xml.caps_roman_default_querty27,
            R.xml.caps_russian_default_querty5,
            R.xml.caps_serbian_default_querty33,
            R.xml.caps_spanish_default_querty15,
            R.xml.caps_slovak_default_querty28,
            R.xml.caps_swedish_default_querty30,
            R.xml.caps_tagalog_default_querty31,
            R.xml.caps_thai_default_querty35,
            R.xml.caps_turkish_default_querty37,
            R.xml.caps_turkishfkey_default_querty42,
            R.xml.caps_ukrai_default_querty32,
            R.xml.caps_urdu_default_querty6,
            R.xml.caps_viet_default_querty40,
            R.xml.caps_chai1_default_querty36,
            R.xml.caps_chai2_default_querty38,
            R.xml.caps_chai3_default_querty44
    };

    /**
     * CapsOn's table for flg_lang_change 2. Only entry 0 differs from capsOnquerty, so indices 1
     * to 45 load the same resources as for layout value 0.
     */
    int[] capsonlayout3 = {R.xml.capson_eng_gap_default_querty,
            R.xml.capson_eng_default_querty1,
            R.xml.capson_eng_default_querty2,
            R.xml.capson_arabic_default_querty7,
            R.xml.capson_bulgarian_default_querty4,
            R.xml.capson_catalan_default_querty12,
            R.xml.capson_croatian_default_querty17,
            R.xml.capson_czech_default_querty41,
            R.xml.capson_danish_default_querty13,
            R.xml.capson_dutch_default_querty23,
            R.xml.capson_dutch1_default_querty43,
            R.xml.capson_french_default_querty16,
            R.xml.capson_finnish_default_querty29,
            R.xml.capson_georgian_default_querty10,
            R.xml.capson_german_default_querty14,
            R.xml.capson_greek_default_querty3,
            R.xml.capson_hebrew_default_querty9,
            R.xml.capson_hindi_default_querty8,
            R.xml.capson_hun_default_querty21,
            R.xml.capson_indonesian_default_querty18,
            R.xml.capson_italian_default_querty19,
            R.xml.capson_japanese_default_querty39,
            R.xml.capson_korean_default_querty11,
            R.xml.capson_korean1_default_querty45,
            R.xml.capson_lithu_default_querty20,
            R.xml.capson_malay_default_querty22,
            R.xml.capson_norwe_default_querty24,
            R.xml.capson_persian_default_querty34,
            R.xml.capson_polish_default_querty25,
            R.xml.capson_portug_default_querty26,
            R.xml.capson_roman_default_querty27,
            R.xml.capson_russian_default_querty5,
            R.xml.capson_serbian_default_querty33,
            R.xml.capson_spanish_default_querty15,
            R.xml.capson_slovak_default_querty28,
            R.xml.capson_swedish_default_querty30,
            R.xml.capson_tagalog_default_querty31,
            R.xml.capson_thai_default_querty35,
            R.xml.capson_turkish_default_querty37,
            R.xml.capson_turkishfkey_default_querty42,
            R.xml.capson_ukrai_default_querty32,
            R.xml.capson_urdu_default_querty6,
            R.xml.capson_viet_default_querty40,
            R.xml.capson_chai1_default_querty36,
            R.xml.capson_chai2_default_querty38,
            R.xml.capson_chai3_default_querty44
    };
    /**
     * CapsOn's table for flg_lang_change 3; only entry 0 has its own resource.
     */
    int[] capsonlayout4 = {R.xml.capson_eng_right_default_querty,
            R.xml.capson_eng_default_querty1,
            R.xml.capson_eng_default_querty2,
            R.xml.capson_arabic_default_querty7,
            R.xml.capson_bulgarian_default_querty4,
            R.xml.capson_catalan_default_querty12,
            R.xml.capson_croatian_default_querty17,
            R.xml.capson_czech_default_querty41,
            R.xml.capson_danish_default_querty13,
            R.xml.capson_dutch_default_querty23,
            R.xml.capson_dutch1_default_querty43,
            R.xml.capson_french_default_querty16,
            R.xml.capson_finnish_default_querty29,
            R.xml.capson_georgian_default_querty10,
            R.xml.capson_german_default_querty14,
            R.xml.capson_greek_default_querty3,
            R.xml.capson_hebrew_default_querty9,
            R.xml.capson_hindi_default_querty8,
            R.xml.capson_hun_default_querty21,
            R.xml.capson_indonesian_default_querty18,
            R.xml.capson_italian_default_querty19,
            R.xml.capson_japanese_default_querty39,
            R.xml.capson_korean_default_querty11,
            R.xml.capson_korean1_default_querty45,
            R.xml.capson_lithu_default_querty20,
            R.xml.capson_malay_default_querty22,
            R.xml.capson_norwe_default_querty24,
            R.xml.capson_persian_default_querty34,
            R.xml.capson_polish_default_querty25,
            R.xml.capson_portug_default_querty26,
            R.xml.capson_roman_default_querty27,
            R.xml.capson_russian_default_querty5,
            R.xml.capson_serbian_default_querty33,
            R.xml.capson_spanish_default_querty15,
            R.xml.capson_slovak_default_querty28,
            R.xml.capson_swedish_default_querty30,
            R.xml.capson_tagalog_default_querty31,
            R.xml.capson_thai_default_querty35,
            R.xml.capson_turkish_default_querty37,
            R.xml.capson_turkishfkey_default_querty42,
            R.xml.capson_ukrai_default_querty32,
            R.xml.capson_urdu_default_querty6,
            R.xml.capson_viet_default_querty40,
            R.xml.capson_chai1_default_querty36,
            R.xml.capson_chai2_default_querty38,
            R.xml.capson_chai3_default_querty44
    };


    private static final String TAG = "InputMethodServiceSimpleIME";
    public ArrayList<String> errmsg1 = null;

    /**
     * Special-key icons loaded in onCreateInputView. The shift, delete, space and enter icons come
     * from the per-theme arrays and get the theme's text colour as an SRC_IN filter, while
     * editorDeleteDrawable and editorSpaceDrawable, used only when the editor pad layout is built,
     * keep their own colours.
     */
    Drawable shiftOnDrawable, shiftOffDrawable,deleteDrawable,editorDeleteDrawable;
    Drawable closeDrawable;
    Drawable spaceDrawable,editorSpaceDrawable,templateDrawable;
    /**
     * When true, the delete key removes suggestedWord plus one more character in a single step
     * instead of deleting one character; a tap on a suggestion sets it back to false.
     */
    boolean isSwiped = false;
    /**
     * onStartInputView rebuilds the whole input view through onCreateInputView only while this is
     * false.
     */
    boolean isPopup = false;
    boolean isPopupOpen = false;
    Drawable arrowdown, arrowup, arrowleft,arrowright;
    /**
     * keyboardly is the panel that setkeyboardLayoutData shows, and several paths hide it before
     * showing another panel. mainMenu is the toolbar row; it is swapped with hintLayout, the
     * suggestion row, whenever suggestions appear or are cleared.
     */
    LinearLayout keyboardly, hintLayout, menus,mainMenu;
    boolean isTemplateOpen = false;
    /**
     * Pairs with isCaps. While isCaps is true and this is false, the next letter typed schedules a
     * ShiftReleaseRunnable and sets this true, so at most one release is queued per capital. A
     * lower-case ASCII letter also sets it true.
     */
    boolean isCapsOnOffFlg = false;
    /**
     * Shift's own on and off toggle, used only while AllUtilsValue.isCapsOn is false: the first
     * shift press sets it and loads the CapsOn layout, the second clears it and loads the
     * unshifted layout.
     */
    boolean isShiftOnOffbtn = false;
    /**
     * Decides whether addoptionLayout shows the voice button. updateVoiceImeStatus sets it from
     * the trigger's install check, and onStartInputView clears it again for number, phone, date,
     * password and email fields and when the field's private options ask for no microphone.
     */
    boolean isVoiceBtnShow=false;
    /**
     * The layout object handed to kv. Every layout method replaces it, and the editor button also
     * stores the editor layout here, so the code that leaves the editor pad calls SelectQuery to
     * rebuild the letter layout before handing it back to kv.
     */
    private MyKeypadDataView keyboard;
    /**
     * Obtained in initArrayList; vibrate uses it only when mKeypressVibrationDuration is zero or
     * more.
     */
    private SetVibrateCompact mVibrator;
    private VoiceRecognitionTrigger mVoiceRecognitionTrigger;
    /**
     * Set from isFullscreenMode() for auto-complete text fields in onStartInputView.
     */
    private boolean mCompletionOn;
    private CompletionInfo[] mCompletions;
    /**
     * Replaced with an empty map on each view creation and cleared by several editor-pad keys.
     */
    private Map<Keyboard.Key, View> mMiniKeyboardCache;
    /**
     * Set in initArrayList; playKeyClick plays the key-press sound effects through it.
     */
    private AudioManager mAudioManager;
    Drawable searchDrawable,menuDrawable, emojiDrawable, enterDrawable;
    /**
     * Toolbar buttons looked up in initArrayList, each with this service as its click listener.
     */
    Button btn_Search,btn_template, btnTheme;
    /**
     * Static and shared by all instances. It is null until assigned, and creating a new instance
     * does not reset it.
     * Set in the constructor, not in onCreate.
     */
    public static InputMethodService ims;
    // Main   KeyBoard...
    private MyKeyboardControlView kv;
    /**
     * Default shared preferences, fetched on the first onCreateInputView and kept afterwards. The
     * methods that save the layout or templates call prefs.edit(), so they need a view to have
     * been created first. edit is reassigned before most writes, and DictionaryLoad writes through
     * whatever it holds when the task ends.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    // Event handler sensor Shake Events
    /**
     * Both start as empty strings, not null.
     * shakeWord holds text collected for shake handling. It is cleared when the keyboard is
     * closed with closeImeButton.
     */
    String shakeWord = "",word = "";
    /**
     * True while the emoji grid is open; the -5000 key reads it to choose between opening and
     * closing the grid.
     */
    boolean isEmojiClick = false;
    /**
     * templateLayout is the bar for saving a new template and is swapped with lvTemplate by
     * templateAddFunction; optionMenus holds the option menu or the layout picker; keyboardArea is
     * the container the emoji grids are added to and removed from.
     */
    private RelativeLayout templateLayout, backgroundLayout, optionMenus, keyboardArea;
    /**
     * Container of the editor pad, sized to kv's height when the editor button opens it.
     */
    RelativeLayout Text_options_pad;
    EditText searchData;
    Button setKeyboardLay1Btn, setKeyboardLay2Btn, addTemplate;
    // suggestions list
    HorizontalListView hlist;
    ListView listview, SelectedLanglist, lvTemplate;
    LinearLayout headertext,langClick;
    ImageButton ibtnDelete;
    /**
     * The whole text before the cursor as it stood when a suggestion was tapped; the delete key's
     * isSwiped branch removes that many characters plus one.
     */
    String suggestedWord;
    /**
     * The five emoji tab buttons in the order people, flower, bell, car, symbol. setTabBg parses
     * each button's tag as an int and uses it to index resid and selector, so every tag must be a
     * string from "0" to "4".
     */
    ArrayList<ImageButton> ibtnArrayList = new ArrayList<>();
    /**
     * Item names for the current emoji grid, such as p1 to p189 for the people tab; each tab
     * loader builds a new list.
     */
    ArrayList<String> iconArrayList = new ArrayList<>();
    /**
     * Null until assigned, unlike the list fields around it that start empty.
     * The latest suggestion list, shared by successive suggestion tasks.
     */
    ArrayList<String> result = null;
    /**
     * Reset to true by initilizeHeight on every view creation, then cleared in onStartInputView
     * for fields where suggestions are not wanted. It gates showhintnewkeyboard, the automatic
     * shift after a period and the shift press for an empty field at input start.
     */
    public boolean tmpShowSuggestion = true;
    ArrayList<String> unicodeArrayList = new ArrayList<>();
    ArrayList<String> wordArrayList = new ArrayList<>();
    ArrayList<Integer> listinputs = new ArrayList<>();
    /**
     * Selection mode, flipped by the -2254 key. While true, -2259 and -2257 extend a selection
     * instead of moving the cursor; the copy, cut, paste, clear, close, collapse and editor-delete
     * keys set it false.
     */
    boolean Toggle_selection = false;
    ImageView add1, add2,add3;
    /**
     * view is the root inflated in onCreateInputView; the lookups in setHintString, initArrayList
     * and setButtonVisibity all search it.
     */
    View view, view_addText;
    Button closeImeButton;
    /**
     * True while the option menu, the emoji grid or the editor pad covers the keys. btnTheme
     * closes whatever is open when it is true and opens the option menu when it is false, and
     * every onKey call resets it to false at its start.
     */
    boolean setClick = false;
    /**
     * Given a new empty list on each view creation and each time the template button is pressed.
     */
    static ArrayList<String> tempTemplateList ;
    /**
     * Null until the template search or a template save builds it; typed characters and deletes
     * update the filter only when it is non-null and flTemplate is visible.
     */
    TemplatesDataAdapter templateAdapter;
    /**
     * Set by the delete key after it copies the text before the cursor into shakeWord, so a run of
     * deletions keeps the text from before the first one. A typed character or a shake clears it
     * for the next run.
     */
    boolean shakeventflg = false;
    /**
     * Whether onKey upper-cases typed letters. CapsOn clears it, so each of its callers sets it
     * back to true afterwards.
     */
    private boolean isCaps = false;
    /**
     * isSymbolLayout is true while a symbol or number layout is on kv; the delete key then skips
     * its check for an emptied field.
     */
    boolean isCapital = false, isSymbolLayout = false;
    /**
     * isEditorisOpen is true while the editor pad is shown; a typed character then hides kv, and
     * btnTheme and -5000 rebuild the letter layout before closing their panels.
     */
    boolean editorisOpen = false, isEditorisOpen = false;
    /**
     * One request, built when the service is constructed and reused for the ad view of every
     * option menu.
     */
    AdRequest adRequest = new AdRequest.Builder().build();
    /**
     * 40 dp in pixels, set in initilizeHeight; each emoji grid is made this much shorter than kv
     * to leave room for the tabs.
     */
    int emojiTabsHeight;

    /**
     * When true, SelectQuertyShiftOn, SelectQuertyShiftOff and CapsOn load from AllEmojiData's
     * email tables, which are indexed by flg_lang_change rather than by CurrentLang. It is set
     * only for email fields while CurrentLang is 0.
     */
    private boolean isEmailAddress = false;
    /**
     * Remembers that the focused field is an email field, so SetSelectKeyBoard can turn
     * isEmailAddress back on when the language returns to index 0.
     */
    boolean isEmailbox = false;
    /**
     * Set by the -978903 key and by the shift key when auto-caps is off. While true, delete,
     * enter, langlist and the -2830 key leave shift as it is instead of re-evaluating it from the
     * text, and a capital letter's release is not delayed; the auto-caps shift branch and the
     * layout methods clear it.
     */
    boolean isNewCapital = false;
    /**
     * True when shakeWord was captured by the delete key; onShake then commits shakeWord alone
     * instead of joining it to the text before the last space.
     */
    boolean isWordsComesFromDelete = false;
    /**
     * The editor-pad keyboard view, looked up in onCreateInputView; its key events also go to this
     * service's onKey.
     */
    private EditorViewKeyboard editorKeyboardView;
    /**
     * Static view reference shared by all instances, null until assigned. A new service instance
     * sees whatever view an earlier one stored.
     * These static fields belong to the class rather than the instance, so their values survive
     * from one instance of this service to the next.
     */
    static FrameLayout flTemplate;
   /**
    * Static and starts true. Because it is shared, a value set by one instance carries over to the
    * next.
    * This flag is static, so every instance of the service shares it.
    */
   static boolean isTemplateHidden = true;
    /**
     * Set only by initImageLoader.
     */
    ImageLoader imageLoader;
    /**
     * Adapter of the emoji grid most recently built by a tab loader.
     */
    EmojiListDataAdapter adapter=null;
	/**
	 * Pixel height passed to every MyKeypadDataView; initilizeHeight sets it before
	 * onCreateInputView builds the first layout.
	 */
	int keyboardHeight = 0;

	/**
	 * CapsOn's table for flg_lang_change 4; only entry 0 differs from capsOnquerty.
	 */
	int[] capsonlayout5 = 
		{
			R.xml.capson_eng_left_default_querty,
			R.xml.capson_eng_default_querty1,
			R.xml.capson_eng_default_querty2,
			R.xml.capson_arabic_default_querty7,
			R.xml.capson_bulgarian_default_querty4,
			R.xml.capson_catalan_default_querty12,
			R.xml.capson_croatian_default_querty17,
			R.xml.capson_czech_default_querty41,
			R.xml.capson_danish_default_querty13,
			R.xml.capson_dutch_default_querty23,
			R.xml.capson_dutch1_default_querty43,
			R.xml.capson_french_default_querty16,
			R.xml.capson_finnish_default_querty29,
			R.xml.capson_georgian_default_querty10,
			R.xml.capson_german_default_querty14,
			R.xml.capson_greek_default_querty3,
			R.xml.capson_hebrew_default_querty9,
			R.xml.capson_hindi_default_querty8,
			R.xml.capson_hun_default_querty21,
			R.xml.capson_indonesian_default_querty18,
			R.xml.capson_italian_default_querty19,
			R.xml.capson_japanese_default_querty39,
			R.xml.capson_korean_default_querty11,
			R.xml.capson_korean1_default_querty45,
			R.xml.capson_lithu_default_querty20,
			R.xml.capson_malay_default_querty22,
			R.xml.capson_norwe_default_querty24,
			R.xml.capson_persian_default_querty34,
			R.xml.capson_polish_default_querty25,
			R.xml.capson_portug_default_querty26,
			R.xml.capson_roman_default_querty27,
			R.xml.capson_russian_default_querty5,
			R.xml.capson_serbian_default_querty33,
			R.xml.capson_spanish_default_querty15,
			R.xml.capson_slovak_default_querty28,
			R.xml.capson_swedish_default_querty30,
			R.xml.capson_tagalog_default_querty31,
			R.xml.capson_thai_default_querty35,
			R.xml.capson_turkish_default_querty37,
			R.xml.capson_turkishfkey_default_querty42,
			R.xml.capson_ukrai_default_querty32,
			R.xml.capson_urdu_default_querty6,
			R.xml.capson_viet_default_querty40,
			R.xml.capson_chai1_default_querty36,
			R.xml.capson_chai2_default_querty38,
			R.xml.capson_chai3_default_querty44 };

	/**
	 * SelectQuertyShiftOn's table for flg_lang_change 0; capslayout3 to capslayout5 repeat its
	 * entries from index 1 on.
	 */
	int[] capsquerty = 
		{
			R.xml.caps_eng_default_querty0,
			R.xml.caps_eng_default_querty1,
			R.xml.caps_eng_default_querty2,
			R.xml.caps_arabic_default_querty7,
			R.xml.caps_bulgarian_default_querty4,
			R.xml.caps_catalan_default_querty12,
			R.xml.caps_croatian_default_querty17,
			R.xml.caps_czech_default_querty41,
			R.xml.caps_danish_default_querty13,
			R.xml.caps_dutch_default_querty23,
			R.xml.caps_dutch1_default_querty43,
			R.xml.caps_french_default_querty16,
			R.xml.caps_finnish_default_querty29,
			R.xml.caps_georgian_default_querty10,
			R.xml.caps_german_default_querty14,
			R.xml.caps_greek_default_querty3,
			R.xml.caps_hebrew_default_querty9,
			R.xml.caps_hindi_default_querty8,
			R.xml.caps_hun_default_querty21,
			R.xml.caps_indonesian_default_querty18,
			R.xml.caps_italian_default_querty19,
			R.xml.caps_japanese_default_querty39,
			R.xml.caps_korean_default_querty11,
			R.xml.caps_korean1_default_querty45,
			R.xml.caps_lithu_default_querty20,
			R.xml.caps_malay_default_querty22,
			R.xml.caps_norwe_default_querty24,
			R.xml.caps_persian_default_querty34,
			R.xml.caps_polish_default_querty25,
			R.xml.caps_portug_default_querty26,
			R.xml.caps_roman_default_querty27,
			R.xml.caps_russian_default_querty5,
			R.xml.caps_serbian_default_querty33,
			R.xml.caps_spanish_default_querty15,
			R.xml.caps_slovak_default_querty28,
			R.xml.caps_swedish_default_querty30,
			R.xml.caps_tagalog_default_querty31,
			R.xml.caps_thai_default_querty35,
			R.xml.caps_turkish_default_querty37,
			R.xml.caps_turkishfkey_default_querty42,
			R.xml.caps_ukrai_default_querty32,
			R.xml.caps_urdu_default_querty6,
			R.xml.caps_viet_default_querty40,
			R.xml.caps_chai1_default_querty36,
			R.xml.caps_chai2_default_querty38,
			R.xml.caps_chai3_default_querty44 };

	/**
	 * Unshifted layouts for flg_lang_change 1, read by SelectQuery, SelectQuertyShiftOff and the
	 * -2830 key. Entry 13 is the same resource as defaultquerty[13].
	 */
	int[] default3keyquerty = 
		{
			R.xml.eng_default_querty3key0,
			R.xml.eng_default_querty3key1,
			R.xml.eng_default_querty3key2,
			R.xml.arabic_default_querty3key7,
			R.xml.bulgarian_default_querty3key4,
			R.xml.catalan_default_querty3key12,
			R.xml.croatian_default_querty3key17,
			R.xml.czech_default_querty3key41,
			R.xml.danish_default_querty3key13,
			R.xml.dutch_default_querty3key23,
			R.xml.dutch1_default_querty3key43,
			R.xml.french_default_querty3key16,
			R.xml.finnish_default_querty3key29,
			R.xml.georgian_default_querty10,
			R.xml.german_default_querty3key14,
			R.xml.greek_default_querty3key3,
			R.xml.hebrew_default_querty3key9,
			R.xml.hindi_default_querty3key8,
			R.xml.hun_default_querty3key21,
			R.xml.indonesian_default_querty3key18,
			R.xml.italian_default_querty3key19,
			R.xml.japanese_default_querty3key39,
			R.xml.korean_default_querty3key11,
			R.xml.korean1_default_querty3key45,
			R.xml.lithu_default_querty3key20,
			R.xml.malay_default_querty3key22,
			R.xml.norwe_default_querty3key24,
			R.xml.persian_default_querty3key34,
			R.xml.polish_default_querty3key25,
			R.xml.portug_default_querty3key26,
			R.xml.roman_default_querty3key27,
			R.xml.russian_default_querty3key5,
			R.xml.serbian_default_querty3key33,
			R.xml.spanish_default_querty3key15,
			R.xml.slovak_default_querty3key28,
			R.xml.swedish_default_querty3key30,
			R.xml.tagalog_default_querty3key31,
			R.xml.thai_default_querty3key35,
			R.xml.turkish_default_querty3key37,
			R.xml.turkishfkey_default_querty3key42,
			R.xml.ukrai_default_querty3key32,
			R.xml.urdu_default_querty3key6,
			R.xml.viet_default_querty3key40,
			R.xml.chai1_default_querty3key36,
			R.xml.chai2_default_querty3key38,
			R.xml.chai3_default_querty3key44 };


	/**
	 * Unshifted layouts for flg_lang_change 0, the value that SetKeyBoardLayout1 and
	 * SetSelectKeyBoard store under the layout preference.
	 */
	int[] defaultquerty = 
		{
			R.xml.eng_default_querty0,
			R.xml.eng_default_querty1,
			R.xml.eng_default_querty2,
			R.xml.arabic_default_querty7,
			R.xml.bulgarian_default_querty4,
			R.xml.catalan_default_querty12,
			R.xml.croatian_default_querty17,
			R.xml.czech_default_querty41,
			R.xml.danish_default_querty13,
			R.xml.dutch_default_querty23,
			R.xml.dutch1_default_querty43,
			R.xml.french_default_querty16,
			R.xml.finnish_default_querty29,
			R.xml.georgian_default_querty10,
			R.xml.german_default_querty14,
			R.xml.greek_default_querty3,
			R.xml.hebrew_default_querty9,
			R.xml.hindi_default_querty8,
			R.xml.hun_default_querty21,
			R.xml.indonesian_default_querty18,
			R.xml.italian_default_querty19,
			R.xml.japanese_default_querty39,
			R.xml.korean_default_querty11,
			R.xml.korean1_default_querty45,
			R.xml.lithu_default_querty20,
			R.xml.malay_default_querty22,
			R.xml.norwe_default_querty24,
			R.xml.persian_default_querty34,
			R.xml.polish_default_querty25,
			R.xml.portug_default_querty26,
			R.xml.roman_default_querty27,
			R.xml.russian_default_querty5,
			R.xml.serbian_default_querty33,
			R.xml.spanish_default_querty15,
			R.xml.slovak_default_querty28,
			R.xml.swedish_default_querty30,
			R.xml.tagalog_default_querty31,
			R.xml.thai_default_querty35,
			R.xml.turkish_default_querty37,
			R.xml.turkishfkey_default_querty42,
			R.xml.ukrai_default_querty32,
			R.xml.urdu_default_querty6,
			R.xml.viet_default_querty40 ,
			R.xml.chai1_default_querty36,
			R.xml.chai2_default_querty38,
			R.xml.chai3_default_querty44};

	/**
	 * There are seven entries, all btn_back, so any index from 0 to 6 gives the same icon.
	 * shiftOffKeys, shiftOnKeys, spaceKeys and enterKeys follow the same pattern with their own
	 * drawables.
	 * Each per-theme array holds seven entries, indexed by the saved theme number. They must stay
	 * the same length as the theme switch in onCreateInputView.
	 */
	private int[] deleteKeys = { R.drawable.btn_back, R.drawable.btn_back,
			R.drawable.btn_back, R.drawable.btn_back, R.drawable.btn_back,
			R.drawable.btn_back, R.drawable.btn_back };

	/**
	 * Unshifted table for flg_lang_change 2, the value SetKeyBoardLayout3 stores. Entry 0 has its
	 * own resource; the rest match defaultquerty.
	 */
	int[] layout3simple = 
		{
			R.xml.eng_gap_default_querty,
			R.xml.eng_default_querty1,
			R.xml.eng_default_querty2,
			R.xml.arabic_default_querty7,
			R.xml.bulgarian_default_querty4,
			R.xml.catalan_default_querty12,
			R.xml.croatian_default_querty17,
			R.xml.czech_default_querty41,
			R.xml.danish_default_querty13,
			R.xml.dutch_default_querty23,
			R.xml.dutch1_default_querty43,
			R.xml.french_default_querty16,
			R.xml.finnish_default_querty29,
			R.xml.georgian_default_querty10,
			R.xml.german_default_querty14,
			R.xml.greek_default_querty3,
			R.xml.hebrew_default_querty9,
			R.xml.hindi_default_querty8,
			R.xml.hun_default_querty21,
			R.xml.indonesian_default_querty18,
			R.xml.italian_default_querty19,
			R.xml.japanese_default_querty39,
			R.xml.korean_default_querty11,
			R.xml.korean1_default_querty45,
			R.xml.lithu_default_querty20,
			R.xml.malay_default_querty22,
			R.xml.norwe_default_querty24,
			R.xml.persian_default_querty34,
			R.xml.polish_default_querty25,
			R.xml.portug_default_querty26,
			R.xml.roman_default_querty27,
			R.xml.russian_default_querty5,
			R.xml.serbian_default_querty33,
			R.xml.spanish_default_querty15,
			R.xml.slovak_default_querty28,
			R.xml.swedish_default_querty30,
			R.xml.tagalog_default_querty31,
			R.xml.thai_default_querty35,
			R.xml.turkish_default_querty37,
			R.xml.turkishfkey_default_querty42,
			R.xml.ukrai_default_querty32,
			R.xml.urdu_default_querty6,
			R.xml.viet_default_querty40 ,
			R.xml.chai1_default_querty36,
			R.xml.chai2_default_querty38,
			R.xml.chai3_default_querty44};
	/**
	 * Unshifted table for flg_lang_change 3, stored by SetKeyBoardLayout4; only entry 0 differs
	 * from defaultquerty.
	 */
	int[] layout4simple = 
		{
			R.xml.eng_right_default_querty,
			R.xml.eng_default_querty1,
			R.xml.eng_default_querty2,
			R.xml.arabic_default_querty7,
			R.xml.bulgarian_default_querty4,
			R.xml.catalan_default_querty12,
			R.xml.croatian_default_querty17,
			R.xml.czech_default_querty41,
			R.xml.danish_default_querty13,
			R.xml.dutch_default_querty23,
			R.xml.dutch1_default_querty43,
			R.xml.french_default_querty16,
			R.xml.finnish_default_querty29,
			R.xml.georgian_default_querty10,
			R.xml.german_default_querty14,
			R.xml.greek_default_querty3,
			R.xml.hebrew_default_querty9,
			R.xml.hindi_default_querty8,
			R.xml.hun_default_querty21,
			R.xml.indonesian_default_querty18,
			R.xml.italian_default_querty19,
			R.xml.japanese_default_querty39,
			R.xml.korean_default_querty11,
			R.xml.korean1_default_querty45,
			R.xml.lithu_default_querty20,
			R.xml.malay_default_querty22,
			R.xml.norwe_default_querty24,
			R.xml.persian_default_querty34,
			R.xml.polish_default_querty25,
			R.xml.portug_default_querty26,
			R.xml.roman_default_querty27,
			R.xml.russian_default_querty5,
			R.xml.serbian_default_querty33,
			R.xml.spanish_default_querty15,
			R.xml.slovak_default_querty28,
			R.xml.swedish_default_querty30,
			R.xml.tagalog_default_querty31,
			R.xml.thai_default_querty35,
			R.xml.turkish_default_querty37,
			R.xml.turkishfkey_default_querty42,
			R.xml.ukrai_default_querty32,
			R.xml.urdu_default_querty6,
			R.xml.viet_default_querty40 ,
			R.xml.chai1_default_querty36,
			R.xml.chai2_default_querty38,
			R.xml.chai3_default_querty44};
	/**
	 * Unshifted table for flg_lang_change 4, stored by SetKeyBoardLayout5; only entry 0 differs
	 * from defaultquerty.
	 */
	int[] layout5simple = 
		{
			R.xml.eng_left_default_querty,
			R.xml.eng_default_querty1,
			R.xml.eng_default_querty2,
			R.xml.arabic_default_querty7,
			R.xml.bulgarian_default_querty4,
			R.xml.catalan_default_querty12,
			R.xml.croatian_default_querty17,
			R.xml.czech_default_querty41,
			R.xml.danish_default_querty13,
			R.xml.dutch_default_querty23,
			R.xml.dutch1_default_querty43,
			R.xml.french_default_querty16,
			R.xml.finnish_default_querty29,
			R.xml.georgian_default_querty10,
			R.xml.german_default_querty14,
			R.xml.greek_default_querty3,
			R.xml.hebrew_default_querty9,
			R.xml.hindi_default_querty8,
			R.xml.hun_default_querty21,
			R.xml.indonesian_default_querty18,
			R.xml.italian_default_querty19,
			R.xml.japanese_default_querty39,
			R.xml.korean_default_querty11,
			R.xml.korean1_default_querty45,
			R.xml.lithu_default_querty20,
			R.xml.malay_default_querty22,
			R.xml.norwe_default_querty24,
			R.xml.persian_default_querty34,
			R.xml.polish_default_querty25,
			R.xml.portug_default_querty26,
			R.xml.roman_default_querty27,
			R.xml.russian_default_querty5,
			R.xml.serbian_default_querty33,
			R.xml.spanish_default_querty15,
			R.xml.slovak_default_querty28,
			R.xml.swedish_default_querty30,
			R.xml.tagalog_default_querty31,
			R.xml.thai_default_querty35,
			R.xml.turkish_default_querty37,
			R.xml.turkishfkey_default_querty42,
			R.xml.ukrai_default_querty32,
			R.xml.urdu_default_querty6,
			R.xml.viet_default_querty40 ,
			R.xml.chai1_default_querty36,
			R.xml.chai2_default_querty38,
			R.xml.chai3_default_querty44};

	/**
	 * resid and selector are paired by index. They hold the pressed and unpressed icons for the
	 * same five tabs, so both arrays must stay the same length and order.
	 * Parallel to selector and indexed by tab tag: 0 people, 1 flower, 2 bell, 3 car, 4 sign. The
	 * same numbers are passed as the adapter's category argument.
	 */
	private int[] resid = { R.drawable.ic_emoji_presedtheme0,
			R.drawable.ic_flower_presed0, R.drawable.ic_bell_presed0,
			R.drawable.ic_car_presed0, R.drawable.ic_sign_presed0 };
	/**
	 * Unpressed tab icons, indexed the same way as resid; setTabBg gives these to every tab except
	 * the chosen one.
	 */
	private int[] selector = { R.drawable.ic_emoji_unpresedtheme0,
			R.drawable.ic_flower_unpresed0, R.drawable.ic_bell_unpresed0,
			R.drawable.ic_car_unpresed0, R.drawable.ic_sign_unpresed0 };
	/**
	 * Read as shiftOffKeys[themeSelected] in onCreateInputView. The drawable then gets an SRC_IN
	 * colour filter, so its shape is kept and it is painted in the theme's text colour.
	 */
	private int[] shiftOffKeys = { R.drawable.btn_shift_off,
			R.drawable.btn_shift_off, R.drawable.btn_shift_off,
			R.drawable.btn_shift_off, R.drawable.btn_shift_off,
			R.drawable.btn_shift_off, R.drawable.btn_shift_off

	};
	private int[] shiftOnKeys = { R.drawable.btn_shift_on,
			R.drawable.btn_shift_on, R.drawable.btn_shift_on,
			R.drawable.btn_shift_on, R.drawable.btn_shift_on,
			R.drawable.btn_shift_on, R.drawable.btn_shift_on };
	private int[] spaceKeys = { R.drawable.ic_btn_space,
			R.drawable.ic_btn_space, R.drawable.ic_btn_space,
			R.drawable.ic_btn_space, R.drawable.ic_btn_space,
			R.drawable.ic_btn_space, R.drawable.ic_btn_space

	};
	private int[] enterKeys = { R.drawable.btn_enter, R.drawable.btn_enter,
			R.drawable.btn_enter, R.drawable.btn_enter, R.drawable.btn_enter,
			R.drawable.btn_enter, R.drawable.btn_enter };
	/**
	 * The emoji grid currently in keyboardArea, if any. Each tab loader replaces it with a new
	 * GridView, and onKey removes it at the start of every key.
	 */
	GridView emojiGrid = null;
	LinearLayout tmplayout = null;

	public InputMethodIME() {
		// Each construction overwrites the shared field, so calls made through ims reach the
		// instance built most recently, not necessarily the caller's own.
		ims = this;
	}
	private long mKeypressVibrationDuration = -1L;
	/**
	 * Theme number read from the theme_no preference; it indexes the seven-entry per-theme arrays
	 * and AllUtilsValue.userThemeTextColor.
	 */
	int selectedTheme = 0;
	int shiftonoff = 0;
	int small = 0;

	/**
	 * Created with the looper of the thread that constructs the service; onRelease posts its
	 * preview dismissal through it.
	 */
	Handler handler = new Handler();

	@Override
	@SuppressLint("WrongConstant")
	public void onClick(View view) {
		// Handles the seven toolbar buttons that initArrayList registers; the option menu's own
		// buttons have separate listeners.
		switch (view.getId()) {

		case R.id.setKeyboardLay2Btn:
			// Same path the layout picker takes for position 1.
			SetKeyBoardLayout2();
			break;

		case R.id.setKeyboardLay1Btn:
			// Same path the layout picker takes for position 0.
			SetKeyBoardLayout1();
			break;

		case R.id.closeImeButton:
			// Hides the keyboard window first; the rest resets state so the next session starts
			// without a pending template, an open search screen or a shake restore.
			InputMethodIME.this.requestHideSelf(0);
			isTemplateAdded = false;
			kv.closing();

			// A search screen started by btn_Search is finished along with the keyboard.
			if (GoogleFindActivity.SearchAct != null) {
				GoogleFindActivity.SearchAct.finish();
			}
			if (HandShakeEventManager.isListening()) {
				HandShakeEventManager.stopListening();
			}
			// Cleared so a later shake cannot commit text saved during this session.
			shakeWord = "";
			break;

		case R.id.btnTheme:
			isTemplateAdded = false;
			isEmojiClick = false;
			AllUtilsValue.wordExist = true;

			if (Text_options_pad.getVisibility() == View.VISIBLE)
				Text_options_pad.setVisibility(View.GONE);

			// setClick true means a panel covers the keys, so this press closes it instead of
			// opening the menu again.
			if (setClick) {
				// When the editor pad was open, keyboard still holds the editor layout, so the
				// letter layout is rebuilt before kv is shown again.
				if (isEditorisOpen) {
					SelectQuery();
					kv.setKeyboard(keyboard);
					kv.setAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fadein));
				}
				setClick = false;
				optionMenus.setVisibility(View.GONE);
				optionMenus.removeAllViews();
				keyboardly.setVisibility(View.GONE);
				kv.setAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.fadein));
				kv.setVisibility(View.VISIBLE);
				isEditorisOpen = false;
				keyboardArea.removeView(emojiGrid);
				headertext.setVisibility(View.GONE);
				// Returning here skips the lines below that would mark the menu as open.
				return;
			}
			// Nothing covers the keys, so the option menu is built and shown in their place.
			addoptionLayout();
			setClick = true;
			isPopupOpen = true;
			break;

		case R.id.btn_Search:

			// Templates are hidden before the search screen opens, and isTemplateHidden true lets
			// playKeyClick show key previews again.
			isTemplateHidden = true;
			flTemplate.setVisibility(View.GONE);
			isPopupOpen = false;
			// No second search screen is started while one is already open.
			if (!AllUtilsValue.isSearchOpen) {
				Intent intent = new Intent(getApplicationContext(),
						GoogleFindActivity.class);
				// Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK;
				// CLEAR_TASK also clears any task the activity already had before it starts.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("fontflg", true);
				startActivity(intent);
			}
			break;

		// A fresh tempTemplateList is created each time templates open. Other panels are hidden
		// and removed from keyboardArea so that only the template search remains.
		case R.id.btn_template:

			tempTemplateList = new ArrayList<String>();

			// false while the template list shows, which keeps key previews off. Search and template
			// saving set it back to true.
			isTemplateHidden = false;
			setClick = false;
			isPopupOpen = false;
			isTemplateAdded = false;
			// A new search: what an earlier filter matched is not typed in this one.
			AllUtilsValue.typedFilterPrefix = "";

			// The editor pad, layout panel, emoji grid, list and option menu are closed so only
			// the template frame and the keys remain.
			if (editorKeyboardView.getVisibility() == View.VISIBLE)
				editorKeyboardView.setVisibility(View.GONE);

			if (keyboardly.getVisibility() == View.VISIBLE)
				keyboardly.setVisibility(View.GONE);

			keyboardArea.removeView(emojiGrid);
			keyboardArea.removeView(view_addText);
			keyboardArea.removeView(listview);
			headertext.setVisibility(View.GONE);
			optionMenus.setVisibility(View.GONE);
			// Shows the template frame, puts the unshifted letter layout on kv and attaches a
			// fresh adapter over AllUtilsValue.TemplatesArray.
			search_templates();

			break;

		case R.id.addTemplate:
			// If the suggestion row had replaced the toolbar, the row is emptied and the toolbar
			// brought back.
			if (mainMenu.getVisibility() == View.GONE) {
				hintLayout.setVisibility(View.GONE);
				result = new ArrayList<String>();
				hlist.setAdapter(AllUtilsValue.setSuggestionAdapter(
						getApplicationContext(), result, selectedTheme,
						hlist.getWidth()));
				mainMenu.setVisibility(View.VISIBLE);
			}
			// Drops one leading space: " hi there" becomes "hi there". A second leading space
			// would stay.
			if (templateString.startsWith(" ")) {
				templateString = templateString.substring(1,
						templateString.length());
			}

			edit = prefs.edit();
			Set<String> set = new HashSet<String>();
			// The text goes into the shared list first, then templateString is emptied for the
			// next filter.
			AllUtilsValue.TemplatesArray.add(templateString);
			templateString = "";

			// isTemplateAdded makes the next typed character start a new filter, and
			// isTemplateHidden re-enables key previews.
			isTemplateAdded = true;

			isTemplateHidden = true;

			// The save bar and the template frame close, and the list is made visible again for
			// the next time the frame opens.
			templateLayout.setVisibility(View.GONE);
			flTemplate.setVisibility(View.GONE);
			lvTemplate.setVisibility(View.VISIBLE);

			// TemplatesArray is a list and can hold the same text twice, but it is saved as a
			// HashSet, so duplicates collapse and order is lost in preferences. Adding "hi" twice
			// leaves ["hi", "hi"] in the list but only {"hi"} under the "templates" key.
			set.addAll(AllUtilsValue.TemplatesArray);
			edit.putStringSet("templates", set);
			// commit writes the preferences synchronously on this thread.
			edit.commit();
			// The adapter is rebuilt so the list shows the new template.
			templateAdapter = new TemplatesDataAdapter(getApplicationContext(),
					AllUtilsValue.TemplatesArray);
			lvTemplate.setAdapter(templateAdapter);
			lvTemplate.setTextFilterEnabled(true);
			// A space is committed after saving, just as onTemplateItemClick adds one after an
			// inserted template.
			getCurrentInputConnection().commitText(" ", 1);

			Toast.makeText(getApplicationContext(),
					"Successfully Template Added", Toast.LENGTH_LONG).show();

			break;

		default:
			break;
		}
	}

	/**
	 * Hides the second-layout button for the fourteen language indices that have a single layout,
	 * the same set for which hasSwitchLayout returns false and addLayout offers one choice. The
	 * else branch checks the button through view but shows it through the setKeyboardLay2Btn
	 * field; initArrayList took that field from the same view, so both name one button.
	 */
	public void setButtonVisibity() {
		if (AllUtilsValue.CurrentLang == 3 || AllUtilsValue.CurrentLang == 13
				|| AllUtilsValue.CurrentLang == 17
				|| AllUtilsValue.CurrentLang == 21
				|| AllUtilsValue.CurrentLang == 22
				|| AllUtilsValue.CurrentLang == 23
				|| AllUtilsValue.CurrentLang == 27
				|| AllUtilsValue.CurrentLang == 32
				|| AllUtilsValue.CurrentLang == 37
				|| AllUtilsValue.CurrentLang == 41
				|| AllUtilsValue.CurrentLang == 42
				|| AllUtilsValue.CurrentLang == 43
				|| AllUtilsValue.CurrentLang == 44
				|| AllUtilsValue.CurrentLang == 45) {
			view.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.GONE);
		} else {
			if (view.findViewById(R.id.setKeyboardLay2Btn).getVisibility() == View.GONE) {
				setKeyboardLay2Btn.setVisibility(View.VISIBLE);
			}
		}
	}


	/**
	 * Attaches the language list adapter, then re-evaluates shift from the character before the
	 * cursor. setkeyboardLayoutData passes view, so the list is found in the current input view.
	 */
	private void langlist(View v) {
		isSymbolLayout = false;
		SelectedLanglist = (ListView) v.findViewById(R.id.keyboardlang);

		// The list keeps no adapter if AllUtilsValue.mainAdapter is null.
		if (AllUtilsValue.mainAdapter != null) {
			SelectedLanglist.setAdapter(AllUtilsValue.mainAdapter);
		}

		try {
			// A shift set by the -978903 key or by the manual shift toggle is kept: only the flags
			// are restored and the layout on kv is left as it is.
			if (isNewCapital) {
				isCaps = true;
				isCapsOnOffFlg = true;
				return;
			}

			// At the start of an empty field the text before the cursor is empty, so charAt(0)
			// throws and the catch below turns shift on.
			char firstChar = getCurrentInputConnection().getTextBeforeCursor(1,
					0).charAt(0);

			if (Character.isLetter(firstChar)
					&& Character.isUpperCase(firstChar) && AllUtilsValue.isCapsOn) {
				// Flags are cleared before the synthetic shift press, so the press starts from the
				// off state.
				isCapsOnOffFlg = false;
				isCaps = false;
				// The KEYCODE_SHIFT branch flips the just-cleared isCaps to true and calls
				// SelectQuertyShiftOn while auto-caps is on; onKey's opening steps also make kv
				// visible and remove the emoji grid.
				onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1 });
			}
		} catch (Exception e) {
			// no text before the cursor: start with shift on
			if (!isNewCapital) {
				// isCapsOnOffFlg false marks this shift as one-shot, so the first letter typed
				// schedules its release.
				isCaps = true;
				isCapsOnOffFlg = false;
				SelectQuertyShiftOn();
			}

		}
	}

	/**
	 * Loads the shifted letter layout with shift-on icons. Email fields use
	 * AllEmojiData.capsemaildefaultQuerty at flg_lang_change; others use the caps table chosen by
	 * flg_lang_change (0 capsquerty, 1 caps3key, 2 to 4 capslayout3 to capslayout5) at
	 * CurrentLang, so value 2 with CurrentLang 0 loads capslayout3[0]. A value outside 0 to 4
	 * builds nothing new, and the icon loop then runs on the keyboard already held.
	 */
	private void SelectQuertyShiftOn() {
		if (isEmailAddress) {
			keyboard = new MyKeypadDataView(InputMethodIME.this,
					AllEmojiData.capsemaildefaultQuerty[AllUtilsValue.flg_lang_change],
					keyboardHeight, 0);
			kv.setKeyboard(keyboard);
		} else {
			if (AllUtilsValue.flg_lang_change == 0) {
				keyboard = new MyKeypadDataView(InputMethodIME.this,
						capsquerty[AllUtilsValue.CurrentLang], keyboardHeight,
						0);
				kv.setKeyboard(keyboard);
			} else if (AllUtilsValue.flg_lang_change == 1) {
				keyboard = new MyKeypadDataView(InputMethodIME.this,
						caps3key[AllUtilsValue.CurrentLang], keyboardHeight,
						0);
				kv.setKeyboard(keyboard);
			} else if (AllUtilsValue.flg_lang_change == 2) {
				keyboard = new MyKeypadDataView(InputMethodIME.this,
						capslayout3[AllUtilsValue.CurrentLang], keyboardHeight,
						0);
				kv.setKeyboard(keyboard);
			} else if (AllUtilsValue.flg_lang_change == 3) {
				keyboard = new MyKeypadDataView(InputMethodIME.this,
						capslayout4[AllUtilsValue.CurrentLang], keyboardHeight,
						0);
				kv.setKeyboard(keyboard);
			} else if (AllUtilsValue.flg_lang_change == 4) {
				keyboard = new MyKeypadDataView(InputMethodIME.this,
						capslayout5[AllUtilsValue.CurrentLang], keyboardHeight,
						0);
				kv.setKeyboard(keyboard);
			}
		}

		// A new MyKeypadDataView carries only the icons from its resource, so the special keys are
		// iconed again by code: shift and -978903 get the shift-on icon, delete and -2264 the
		// delete icon, done the enter icon and the space code 32 the space icon.
		List<Keyboard.Key> keys = keyboard.getKeys();
		for (Keyboard.Key key : keys) {
			switch (key.codes[0]) {
			case Keyboard.KEYCODE_SHIFT:
				key.icon = shiftOnDrawable;
				break;
			case Keyboard.KEYCODE_DELETE:
				key.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DONE:
				key.icon = enterDrawable;
				break;
			case -2264: {
				key.icon = deleteDrawable;
			}
				break;
			case -978903:
				key.icon = shiftOnDrawable;
				break;
			case 32:
				key.icon = spaceDrawable;
				break;
			}
		}
		// Redraws every key so the new icons appear.
		kv.invalidateAllKeys();
	}

	/**
	 * Replaces the keys with the option menu: kv is hidden, other panels are closed, and a menu
	 * inflated from keyboard_menu fills optionMenus at kv's height. Its six image buttons open the
	 * layout chooser, the theme and font screens, the editor pad, the settings screen and voice
	 * input.
	 */
	@SuppressLint("WrongConstant")
	private void addoptionLayout() {
		kv.setVisibility(View.GONE);
		if (Text_options_pad.getVisibility() == View.VISIBLE) {
			Text_options_pad.setVisibility(View.GONE);
		}
		if (keyboardly.getVisibility() == View.VISIBLE) {
			keyboardly.setVisibility(View.GONE);
		}
		keyboardArea.removeView(emojiGrid);
		headertext.setVisibility(View.GONE);
		optionMenus.setVisibility(View.VISIBLE);
		optionMenus.removeAllViews();
		// kv.getHeight() still reports the size from the last layout pass, so the menu takes the
		// height the keys had even though kv was just set to GONE.
		RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight());
		optionMenus.setLayoutParams(RelativeParams);
		// keyboardly gets the same size, so the layout chooser opened from this menu covers the
		// same area.
		keyboardly.setLayoutParams(RelativeParams);
		optionMenus.setBackgroundColor(Color.TRANSPARENT);
		optionMenus.setGravity(Gravity.TOP | Gravity.LEFT);
		View v = getLayoutInflater().inflate(R.layout.keyboard_menu, null);

		AdView mAdView = (AdView) v.findViewById(R.id.adView);
		// Each menu inflation loads an ad into its own AdView with the shared request.
		mAdView.loadAd(adRequest);

		menus = (LinearLayout) v.findViewById(R.id.menus);
		// The menu row is 30 dp shorter than the keys; if DpToPx gives 90 pixels for 30 dp, an
		// 800-pixel keyboard leaves a 710-pixel row.
		LinearLayout.LayoutParams LinearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				kv.getHeight() - AllUtilsValue.DpToPx(getApplicationContext(), 30));

		menus.setLayoutParams(LinearParams);

		// Opens the layout chooser through setkeyboardLayoutData and clears the menu.
		v.findViewById(R.id.imageButton1).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						isPopupOpen = false;
						setkeyboardLayoutData();
						optionMenus.removeAllViews();
					}

				});
		v.findViewById(R.id.imageButton2).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
						// the service's context; the font and settings buttons below do the same.
						Intent themes = new Intent(getApplicationContext(),
								SelectThemeActivity.class);
						themes.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						themes.putExtra("flgbool", true);
						startActivity(themes);
					}

				});

		v.findViewById(R.id.imageButton3).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						Intent fonts = new Intent(getApplicationContext(),
								SelectFontActivity.class);
						fonts.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						fonts.putExtra("fontflg", true);
						startActivity(fonts);
					}

				});

		v.findViewById(R.id.imageButton4).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {

						// Opens the editor pad: closes the other panels, shows Text_options_pad at
						// kv's height, builds the editor layout and puts it on editorKeyboardView.
						isPopupOpen = false;
						if (mainMenu.getVisibility() == View.GONE) {
							hintLayout.setVisibility(View.GONE);
							result = new ArrayList<String>();
							hlist.setAdapter(AllUtilsValue.setSuggestionAdapter(
									getApplicationContext(), result,
									selectedTheme, hlist.getWidth()));
							mainMenu.setVisibility(View.VISIBLE);
						}

						if (keyboardly.getVisibility() == View.VISIBLE) {
							keyboardly.setVisibility(View.GONE);
						}

						keyboardArea.removeView(emojiGrid);
						keyboardArea.removeView(view_addText);
						keyboardArea.removeView(listview);
						headertext.setVisibility(View.GONE);
						optionMenus.setVisibility(View.GONE);
						// Sized from kv's height before kv is hidden, so the pad takes the place
						// of the keys at the same height.
						Text_options_pad.setLayoutParams(new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT, kv
										.getHeight()));
						Text_options_pad.setVisibility(View.VISIBLE);
						kv.setVisibility(View.GONE);

						editorKeyboardView.setPreviewEnabled(false);
						editorKeyboardView.setVisibility(View.VISIBLE);

						// The editor layout is stored in the keyboard field, which is why the
						// paths that leave the pad rebuild the letter layout with SelectQuery.
						keyboard = new MyKeypadDataView(getApplicationContext(),
								R.xml.editor, keyboardHeight, 1);
						List<Keyboard.Key> keys = keyboard.getKeys();
						for (Keyboard.Key key : keys) {
							// -2251, -2258, -2253 and -2255 are the codes onKey turns into up,
							// down, left and right movement, so they get the matching arrow icons;
							// -2264 is the editor pad's delete.
							switch (key.codes[0]) {
							case Keyboard.KEYCODE_SHIFT:
								key.icon = shiftOffDrawable;
								break;
							case Keyboard.KEYCODE_DELETE:
								key.icon = editorDeleteDrawable;
								break;
							case Keyboard.KEYCODE_DONE:
								key.icon = enterDrawable;
								break;
							case -2264:
								key.icon = editorDeleteDrawable;
								break;
							case 32:

								key.icon = editorSpaceDrawable;
								break;

							case -2251:
								key.icon = arrowup;
								break;

							case -2258:
								key.icon = arrowdown;
								break;

							case -2253:
								key.icon = arrowleft;
								break;

							case -2255:
								key.icon = arrowright;
								break;

							case -978903:
								key.icon = shiftOffDrawable;
								break;
							}
						}

						editorKeyboardView.setKeyboard(keyboard);

						// setClick true lets btnTheme close the pad, and isEditorisOpen tells
						// btnTheme and -5000 to rebuild the letter layout first.
						isEditorisOpen = true;
						setClick = true;
						editorKeyboardView.setVisibility(View.VISIBLE);
						Text_options_pad.setVisibility(View.VISIBLE);
					}

				});

		v.findViewById(R.id.imageButton5).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						Intent settings = new Intent(getApplicationContext(),
								KeyboardIMESettingActivity.class);
						settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						settings.putExtra("backflg", true);
						startActivity(settings);
					}

				});

		v.findViewById(R.id.imageButton6).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						try {
							// getImeLanguage returns en-US for every call; a failure to start is
							// shown in a toast instead of propagating.
							mVoiceRecognitionTrigger.startVoiceRecognition(getImeLanguage());
						} catch (Exception e) {
							Toast.makeText(
									getApplicationContext(),
									"Error"
											+ e.getMessage(),
									Toast.LENGTH_LONG).show();
						}
					}
				});

		// The voice button stays hidden unless updateVoiceImeStatus and the field checks in
		// onStartInputView left isVoiceBtnShow true.
		if (!isVoiceBtnShow) {
			v.findViewById(R.id.imageButton6).setVisibility(View.GONE);
		}

		optionMenus.addView(v);
		isPopupOpen = true;
	}

	/**
	 * Opens the layout chooser: sets the second-layout button's visibility, lets langlist
	 * re-evaluate shift, closes the option menu, and when AllUtilsValue.tmp_flg is 0 shows
	 * keyboardly together with kv and drops the emoji grid.
	 */
	private void setkeyboardLayoutData() {
		setButtonVisibity();
		langlist(view);
		if (optionMenus.getVisibility() == View.VISIBLE) {
			optionMenus.setVisibility(View.GONE);
		}
		if (AllUtilsValue.tmp_flg == 0) {
			keyboardly.setVisibility(View.VISIBLE);
			keyboardly.setAnimation(AnimationUtils
					.loadAnimation(getApplicationContext(),
							R.anim.fadein));
			kv.setVisibility(View.VISIBLE);
			keyboardArea.removeView(emojiGrid);
			headertext.setVisibility(View.GONE);
			isCaps = false;
		}
	}

	/**
	 * Builds the unshifted letter layout for flg_lang_change and CurrentLang and sets its
	 * special-key icons, but does not put it on kv; callers follow it with
	 * kv.setKeyboard(keyboard). Unlike SelectQuertyShiftOff it ignores isEmailAddress. A
	 * flg_lang_change outside 0 to 4 leaves keyboard unchanged.
	 */
	private void SelectQuery() {
		if (AllUtilsValue.flg_lang_change == 0) {
			keyboard = new MyKeypadDataView(InputMethodIME.this,
					defaultquerty[AllUtilsValue.CurrentLang], keyboardHeight, 0);
		} else if (AllUtilsValue.flg_lang_change == 1) {
			keyboard = new MyKeypadDataView(InputMethodIME.this,
					default3keyquerty[AllUtilsValue.CurrentLang], keyboardHeight, 0);
		} else if (AllUtilsValue.flg_lang_change == 2) {
			keyboard = new MyKeypadDataView(InputMethodIME.this,
					layout3simple[AllUtilsValue.CurrentLang], keyboardHeight, 0);
		} else if (AllUtilsValue.flg_lang_change == 3) {
			keyboard = new MyKeypadDataView(InputMethodIME.this,
					layout4simple[AllUtilsValue.CurrentLang], keyboardHeight, 0);
		} else if (AllUtilsValue.flg_lang_change == 4) {
			keyboard = new MyKeypadDataView(InputMethodIME.this,
					layout5simple[AllUtilsValue.CurrentLang], keyboardHeight, 0);
		}

		// Same icon mapping as commonkeyTask, with the shift-off icon on both shift codes.
		List<Keyboard.Key> keys = keyboard.getKeys();
		for (Keyboard.Key key : keys) {
			switch (key.codes[0]) {
			case Keyboard.KEYCODE_SHIFT:
				key.icon = shiftOffDrawable;
				break;
			case Keyboard.KEYCODE_DELETE:
				key.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DONE:
				key.icon = enterDrawable;
				break;
			case -2264:
				key.icon = deleteDrawable;
				break;
			case -978903:
				key.icon = shiftOffDrawable;
				break;
			case 32:
				key.icon = spaceDrawable;
				break;
			}
		}
	}

	/**
	 * Unshifted counterpart of SelectQuertyShiftOn: email fields use
	 * AllEmojiData.emaildefaultQuerty at flg_lang_change, others the unshifted table for
	 * flg_lang_change at CurrentLang. It puts the layout on kv, sets its icons through
	 * commonkeyTask and redraws.
	 */
	private void SelectQuertyShiftOff() {
		if (isEmailAddress) {
			keyboard = new MyKeypadDataView(InputMethodIME.this,
					AllEmojiData.emaildefaultQuerty[AllUtilsValue.flg_lang_change],
					keyboardHeight, 0);
			kv.setKeyboard(keyboard);
		} else {
			if (AllUtilsValue.flg_lang_change == 0) {
				keyboard = new MyKeypadDataView(InputMethodIME.this,
						defaultquerty[AllUtilsValue.CurrentLang], keyboardHeight,
						0);
				kv.setKeyboard(keyboard);
			} else if (AllUtilsValue.flg_lang_change == 1) {
				keyboard = new MyKeypadDataView(InputMethodIME.this,
						default3keyquerty[AllUtilsValue.CurrentLang], keyboardHeight,
						0);
				kv.setKeyboard(keyboard);
			} else if (AllUtilsValue.flg_lang_change == 2) {
				keyboard = new MyKeypadDataView(InputMethodIME.this,
						layout3simple[AllUtilsValue.CurrentLang], keyboardHeight,
						0);
				kv.setKeyboard(keyboard);
			} else if (AllUtilsValue.flg_lang_change == 3) {
				keyboard = new MyKeypadDataView(InputMethodIME.this,
						layout4simple[AllUtilsValue.CurrentLang], keyboardHeight,
						0);
				kv.setKeyboard(keyboard);
			} else if (AllUtilsValue.flg_lang_change == 4) {
				keyboard = new MyKeypadDataView(InputMethodIME.this,
						layout5simple[AllUtilsValue.CurrentLang], keyboardHeight,
						0);
				kv.setKeyboard(keyboard);
			}
		}
		commonkeyTask();
		kv.invalidateAllKeys();
	}

	/**
	 * Gives the special keys of keyboard their shift-off, delete, enter and space icons. The
	 * symbol and number layouts in onKey also pass through here, so their shift keys show the
	 * shift-off icon.
	 */
	private void commonkeyTask() {
		List<Keyboard.Key> keys = keyboard.getKeys();
		for (Keyboard.Key key : keys) {
			switch (key.codes[0]) {
			case Keyboard.KEYCODE_SHIFT:
				key.icon = shiftOffDrawable;
				break;
			case Keyboard.KEYCODE_DELETE:
				key.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DONE:
				key.icon = enterDrawable;
				break;
			case -2264:
				key.icon = deleteDrawable;
				break;
			case -978903:
				key.icon = shiftOffDrawable;
				break;
			case 32:
				key.icon = spaceDrawable;
				break;
			}
		}
	}

	/**
	 * True for 33 of the language indices and false for 3, 13, 16, 17, 21, 22, 23, 27, 37, 41, 43,
	 * 44 and 45. The shift key, the -978903 key and the delete paths call kv.setShifted only when
	 * it is true, and ShiftReleaseRunnable chooses its release path by it.
	 */
	public boolean isEnglishCharacter() {
		return AllUtilsValue.CurrentLang == 0 || AllUtilsValue.CurrentLang == 1
				|| AllUtilsValue.CurrentLang == 2
				|| AllUtilsValue.CurrentLang == 4
				|| AllUtilsValue.CurrentLang == 5
				|| AllUtilsValue.CurrentLang == 6
				|| AllUtilsValue.CurrentLang == 7
				|| AllUtilsValue.CurrentLang == 8
				|| AllUtilsValue.CurrentLang == 9
				|| AllUtilsValue.CurrentLang == 10
				|| AllUtilsValue.CurrentLang == 11
				|| AllUtilsValue.CurrentLang == 12
				|| AllUtilsValue.CurrentLang == 14
				|| AllUtilsValue.CurrentLang == 15
				|| AllUtilsValue.CurrentLang == 18
				|| AllUtilsValue.CurrentLang == 19
				|| AllUtilsValue.CurrentLang == 20
				|| AllUtilsValue.CurrentLang == 24
				|| AllUtilsValue.CurrentLang == 25
				|| AllUtilsValue.CurrentLang == 26
				|| AllUtilsValue.CurrentLang == 28
				|| AllUtilsValue.CurrentLang == 29
				|| AllUtilsValue.CurrentLang == 30
				|| AllUtilsValue.CurrentLang == 31
				|| AllUtilsValue.CurrentLang == 32
				|| AllUtilsValue.CurrentLang == 33
				|| AllUtilsValue.CurrentLang == 34
				|| AllUtilsValue.CurrentLang == 35
				|| AllUtilsValue.CurrentLang == 36
				|| AllUtilsValue.CurrentLang == 38
				|| AllUtilsValue.CurrentLang == 39
				|| AllUtilsValue.CurrentLang == 40
				|| AllUtilsValue.CurrentLang == 42;
	}

	/**
	 * Selects layout 1 and saves 0 under the layout preference. Unlike SetKeyBoardLayout2 it sends
	 * no -2830 press first, so the keys are rebuilt here only through the replayed shift when
	 * auto-caps is on, which ends on the shifted layout for value 0. isNewCapital is cleared at
	 * the top, so the check before the shift depends only on isCapsOn.
	 */
	public void SetKeyBoardLayout1() {
		setClick = false;
		isNewCapital = false;
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		isEditorisOpen = false;
		keyboardArea.removeView(emojiGrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		// The shared static is updated before saving, so every later rebuild in this session uses
		// the new value at once.
		AllUtilsValue.flg_lang_change = 0;
		edit.putInt("layout", AllUtilsValue.flg_lang_change);
		edit.commit();
		if (!isNewCapital && AllUtilsValue.isCapsOn) {
			isCapsOnOffFlg = false;
			isCaps = false;
			onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
					-1, -1 });
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fadein));
	}

	/**
	 * Mirrors the voice trigger's install check into isVoiceBtnShow.
	 */
	private void updateVoiceImeStatus() {
		if (mVoiceRecognitionTrigger.isInstalled()) {
			isVoiceBtnShow = true;
			return;
		}
		isVoiceBtnShow = false;
	}

	/**
	 * Switches to layout 2 and saves 1 under the layout preference; SetKeyBoardLayout3 and
	 * SetKeyBoardLayout5 follow the same order with 2 and 4.
	 */
	public void SetKeyBoardLayout2() {
		setClick = false;
		isNewCapital = false;
		// This rebuild runs before flg_lang_change becomes 1, so it uses the previous value; the
		// replayed shift below, when auto-caps is on, is what loads from the new value. Starting
		// from 0 with auto-caps on, defaultquerty is loaded first and then caps3key.
		onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
				-1, -1 });
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		isEditorisOpen = false;
		keyboardArea.removeView(emojiGrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		AllUtilsValue.flg_lang_change = 1;
		edit.putInt("layout", AllUtilsValue.flg_lang_change);
		edit.commit();
		if (!isNewCapital && AllUtilsValue.isCapsOn) {
			isCapsOnOffFlg = false;
			isCaps = false;
			onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
					-1, -1 });
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fadein));
	}

	/**
	 * Creates the voice trigger once per service and re-checks its availability whenever it
	 * reports a change; onDestroy unregisters it.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("TAG11", "#onCreate");
		Log.d("MyLog","AAAA "+this);
		mVoiceRecognitionTrigger = new VoiceRecognitionTrigger(this);
		mVoiceRecognitionTrigger.register(new VoiceRecognitionTrigger.Listener() {
			@Override
			public void onVoiceImeEnabledStatusChange() {
				updateVoiceImeStatus();
			}
		});
	}

	/**
	 * Finds the suggestion row and its list in the current view and installs the tap handler. The
	 * handler does nothing while word is empty; otherwise it either adds word to the suggestion
	 * dictionary or replaces the word before the cursor with the tapped suggestion.
	 */
	private void setHintString(){

		hintLayout= (LinearLayout)view.findViewById(R.id.hintword);

		hlist= (HorizontalListView)view.findViewById(R.id.horizontalListView1);

		hlist.setVisibility(View.VISIBLE);

		hlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				isSwiped = false;
				isWordsComesFromDelete = false;

				String suggestion= (String) parent.getItemAtPosition(position);

				if(!word.equals("")){

					// The typed word is kept in shakeWord, so a shake after a replacement puts the
					// original word back.
					shakeWord = word;
					// "Touch to add" is the placeholder SuggestionTask adds when nothing matched;
					// tapping it stores word in lower case if it is absent, and a space ends the
					// word.
					if(suggestion.equals("Touch to add")){
						if(!AllUtilsValue.SuggestionWords.contains(word.toLowerCase())){
							AllUtilsValue.SuggestionWords.add(word.toLowerCase());}
						Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_LONG).show();
						getCurrentInputConnection().commitText(" ", 1);
						word = "";

					}else{

						// A list holding the placeholder has only word itself besides it, so
						// tapping the word also adds it instead of replacing text.
						if(result.contains("Touch to add")){
							if(!AllUtilsValue.SuggestionWords.contains(word.toLowerCase())){
								AllUtilsValue.SuggestionWords.add(word.toLowerCase());}
							Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_LONG).show();
							getCurrentInputConnection().commitText(" ", 1);
							word = "";
						}else{
							// Replace the last typed word with the chosen suggestion

							// Text before the cursor is cast to String and kept in suggestedWord.
							CharSequence by = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
							suggestedWord = (String) by;

							// Deletes all the text before the cursor, then the next lines re-commit
							// everything up to the separator where the typed word starts (those
							// showhintnewkeyboard stops at) plus the chosen suggestion. For "hello
							// wor" with suggestion "world", 9 characters go and "hello world" is
							// committed.
							getCurrentInputConnection().deleteSurroundingText(by.length(), 0);

							String before = by.toString();
							// start is -1 when none of the four separators occurs, so substring(0,
							// 0) keeps nothing and the whole text becomes the suggestion: "wor"
							// turns into "world".
							int start = Math.max(Math.max(before.lastIndexOf(' '), before.lastIndexOf('\n')),
									Math.max(before.lastIndexOf(','), before.lastIndexOf('.')));
							suggestion = before.substring(0, start + 1) + suggestion;
							getCurrentInputConnection().commitText(suggestion, 1);
							word = "";

						}
					}

					// After any tap the suggestion row closes with an empty list and the toolbar
					// returns.
					hintLayout.setVisibility(View.GONE);
					result=new ArrayList<String>();
					hlist.setAdapter(AllUtilsValue.setSuggestionAdapter(getApplicationContext(), result,selectedTheme,hlist.getWidth()));
					mainMenu.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Looks up the toolbar buttons, suggestion row, template views, menu containers and emoji tabs
	 * of the freshly inflated view, and registers this service for the toolbar clicks. Lookups
	 * through this.view and through the parameter reach the same view, since onCreateInputView
	 * passes the one it has just stored.
	 */
	@SuppressLint("WrongConstant")
	private void initArrayList(View view){
		closeImeButton = (Button)this.view.findViewById(R.id.closeImeButton);
		setKeyboardLay1Btn = (Button)this.view.findViewById(R.id.setKeyboardLay1Btn);
		setKeyboardLay2Btn = (Button)this.view.findViewById(R.id.setKeyboardLay2Btn);
		btnTheme= (Button)this.view.findViewById(R.id.btnTheme);

		btn_Search=(Button)this.view.findViewById(R.id.btn_Search);
		addTemplate=(Button)this.view.findViewById(R.id.addTemplate);
		btn_template=(Button)this.view.findViewById(R.id.btn_template);

		btn_template.setOnClickListener(this);
		btn_Search.setOnClickListener(this);
		addTemplate.setOnClickListener(this);
		setKeyboardLay2Btn.setOnClickListener(this);
		setKeyboardLay1Btn.setOnClickListener(this);
		closeImeButton.setOnClickListener(this);
		btnTheme.setOnClickListener(this);

		// Runs after view is assigned, because setHintString looks its views up through that same
		// field.
		setHintString();

		flTemplate = (FrameLayout) this.view.findViewById(R.id.fl_template);
		templateLayout = (RelativeLayout) this.view.findViewById(R.id.templateLayout);

		optionMenus = (RelativeLayout) this.view.findViewById(R.id.customMenulay);
		Text_options_pad = (RelativeLayout) this.view.findViewById(R.id.customText_option_pad);


		// Replaced rather than cleared, so the tabs of an earlier view are dropped.
		ibtnArrayList = new ArrayList<ImageButton>();

		ibtnArrayList.add((ImageButton) view.findViewById(R.id.emojis_tab_1_people));
		ibtnArrayList.add((ImageButton) view.findViewById(R.id.emojis_tab_1_flower));
		ibtnArrayList.add((ImageButton) view.findViewById(R.id.emojis_tab_1_bell));
		ibtnArrayList.add((ImageButton) view.findViewById(R.id.emojis_tab_1_car));
		ibtnArrayList.add((ImageButton) view.findViewById(R.id.emojis_tab_1_symbol));

		mVibrator = SetVibrateCompact.getInstance(this);

		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		mainMenu=(LinearLayout)this.view.findViewById(R.id.mainMenuLay);

	}

	/**
	 * Opens the template search: shows flTemplate, puts the unshifted letter layout on kv and
	 * attaches a new TemplatesDataAdapter to the list. Typing then extends templateString and
	 * filters through this adapter.
	 */
	private void search_templates(){
		flTemplate.setVisibility(View.VISIBLE);
		isTemplateOpen = true;
		// SelectQuery runs before the adapter is built, and the adapter then takes
		// AllUtilsValue.TemplatesArray as it stands after that call.
		SelectQuery();
		kv.setKeyboard(keyboard);
		kv.setVisibility(View.VISIBLE);

		isEditorisOpen = false;

		lvTemplate = (ListView) view
				.findViewById(R.id.list_view);

		templateAdapter = new TemplatesDataAdapter(
				getApplicationContext(), AllUtilsValue.TemplatesArray);
		lvTemplate.setAdapter(templateAdapter);
		lvTemplate.setTextFilterEnabled(true);

	}

	/**
	 * Sets keyboardHeight from the display unless a custom height is stored, where -1 means none.
	 * In portrait a 2400-pixel tall display gives 2400 / 3 = 800; in landscape a 1080-pixel one
	 * gives 1080 / 2 = 540, which is also saved in AllUtilsValue.checkheight. It also sets
	 * emojiTabsHeight and turns suggestions back on for the new session.
	 */
	private void initilizeHeight(){
		Display display = ((WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (AllUtilsValue.DynamicKeyboardHeight == -1) {
				keyboardHeight = metrics.heightPixels / 3;
			} else {
				keyboardHeight = AllUtilsValue.DynamicKeyboardHeight;
			}
		} else {
			if (AllUtilsValue.DynamicKeyboardHeightLandScape == -1) {
				keyboardHeight = metrics.heightPixels / 2;
				AllUtilsValue.checkheight = keyboardHeight;
			} else {
				keyboardHeight = AllUtilsValue.DynamicKeyboardHeightLandScape;
			}
		}

		emojiTabsHeight = AllUtilsValue.DpToPx(getApplicationContext(), 40);

		tmpShowSuggestion = true;

	}

	/**
	 * Builds a new input view; onStartInputView calls it on each start unless isPopup is set. It
	 * resets session state, computes the height, loads the dictionary if empty, builds the
	 * unshifted layout, loads and tints the theme's key icons, inflates the theme's layout and
	 * wires kv and the editor pad to this listener. The height must exist before the layout is
	 * built, and the drawables must be loaded before any keys or toolbar buttons get icons.
	 */
	@Override
	public View onCreateInputView() {

		tempTemplateList = new ArrayList<String>();

		isTemplateHidden = true;
		editorisOpen = false;
		isTemplateAdded = false;

		isEmailAddress = false;
		isEmailbox = false;

		initilizeHeight();

		isEditorisOpen = false;
		isPopupOpen = false;
		isEmojiClick = false;
		isWordsComesFromDelete = false;
		shakeventflg = false;
		shakeWord = "";
		AllUtilsValue.wordExist=true;

		setClick = false;
		templateString = "";

		// prefs and edit are set once and kept across views; the dictionary task writes through
		// edit, so this block has to run before loadDictionary.
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			edit = prefs.edit();

		}

		// The dictionary is loaded only while SuggestionWords is empty, on a background task
		// started here.
		if (AllUtilsValue.SuggestionWords.size() <= 0) {
			loadDictionary();
		}
		// Builds the letter layout before any view exists; the icon loop after inflation gives it
		// the theme icons and then puts it on kv.
		SelectQuery();

		// theme_no defaults to 0. The per-theme arrays have seven entries and the switch below
		// covers 0 to 6, so the stored value must be in that range.
		int themeSelected = prefs.getInt("theme_no",0);
		AllUtilsValue.setStaticVariables(getApplicationContext());

		selectedTheme  = themeSelected;
		AllUtilsValue.selectedThemeNo=themeSelected;

		editorDeleteDrawable=getResources().getDrawable(R.drawable.edit_btn_back);
		editorSpaceDrawable=getResources().getDrawable(R.drawable.ic_edit_btn_space);
		shiftOffDrawable = getResources().getDrawable(shiftOffKeys[themeSelected]);
		arrowup = getResources().getDrawable(R.drawable.ic_arrow_up);
		arrowdown = getResources().getDrawable(R.drawable.ic_arrow_down);
		arrowleft = getResources().getDrawable(R.drawable.ic_arrow_back);
		arrowright = getResources().getDrawable(R.drawable.ic_arrow_next);
		shiftOnDrawable = getResources().getDrawable(shiftOnKeys[themeSelected]);
		spaceDrawable = getResources().getDrawable(spaceKeys[themeSelected]);
		enterDrawable = getResources().getDrawable(enterKeys[themeSelected]);
		deleteDrawable = getResources().getDrawable(deleteKeys[themeSelected]);
		emojiDrawable = getResources().getDrawable(R.drawable.ic_emojipressxml);
		templateDrawable = getResources().getDrawable(R.drawable.ic_btntemplatepressxml);
		searchDrawable = getResources().getDrawable(R.drawable.ic_searchpressxml);
		menuDrawable  = getResources().getDrawable(R.drawable.ic_themepressxml);

		closeDrawable= getResources().getDrawable(R.drawable.ic_closepressxml);

		// SRC_IN keeps each icon's shape and paints it in the theme's text colour; the toolbar
		// drawables are tinted in allkeyboardclickEvent, and the arrows and editor icons are not
		// tinted.
		shiftOnDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AllUtilsValue.userThemeTextColor[themeSelected]), PorterDuff.Mode.SRC_IN));
		shiftOffDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AllUtilsValue.userThemeTextColor[themeSelected]), PorterDuff.Mode.SRC_IN));
		spaceDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AllUtilsValue.userThemeTextColor[themeSelected]), PorterDuff.Mode.SRC_IN));
		enterDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AllUtilsValue.userThemeTextColor[themeSelected]), PorterDuff.Mode.SRC_IN));
		deleteDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AllUtilsValue.userThemeTextColor[themeSelected]), PorterDuff.Mode.SRC_IN));

		mMiniKeyboardCache = new HashMap<Keyboard.Key,View>();

		Toggle_selection = false;

		AllUtilsValue.setLangAdapter(this);

		isSymbolLayout = false;

		// The seven cases differ only in the inflated layout resource; each then looks up the same
		// ids and wires the toolbar and emoji tabs for the theme.
		switch (themeSelected) {
			case 0:
				isCaps = false;
				view = getLayoutInflater().inflate(R.layout.keyboard_view, null);
				headertext = (LinearLayout) view.findViewById(R.id.rl_headertext);
				backgroundLayout = (RelativeLayout) view.findViewById(R.id.contents);
				keyboardArea = (RelativeLayout) view.findViewById(R.id.contents1);
				kv = (MyKeyboardControlView) view.findViewById(R.id.keyboard);
				keyboardly = (LinearLayout)view.findViewById(R.id.keyboardly);
				initArrayList(view);
				allkeyboardclickEvent(themeSelected);

				break;
			case 1:
				isCaps = false;
				view = getLayoutInflater().inflate(R.layout.keyboard1_view, null);
				headertext = (LinearLayout) view.findViewById(R.id.rl_headertext);

				backgroundLayout = (RelativeLayout) view.findViewById(R.id.contents);
				keyboardArea = (RelativeLayout) view.findViewById(R.id.contents1);
				kv = (MyKeyboardControlView) view.findViewById(R.id.keyboard);
				keyboardly = (LinearLayout)view.findViewById(R.id.keyboardly);
				initArrayList(view);
				allkeyboardclickEvent(themeSelected);
				break;

			case 2:
				isCaps = false;
				view = getLayoutInflater().inflate(R.layout.keyboard2_view, null);
				headertext = (LinearLayout) view.findViewById(R.id.rl_headertext);
				backgroundLayout = (RelativeLayout) view.findViewById(R.id.contents);
				keyboardArea = (RelativeLayout) view.findViewById(R.id.contents1);
				keyboardly = (LinearLayout)view.findViewById(R.id.keyboardly);
				kv = (MyKeyboardControlView) view.findViewById(R.id.keyboard);
				initArrayList(view);
				allkeyboardclickEvent(themeSelected);

				break;
			case 3:
				isCaps = false;
				view = getLayoutInflater().inflate(R.layout.keyboard3_view, null);
				headertext = (LinearLayout) view.findViewById(R.id.rl_headertext);
				backgroundLayout = (RelativeLayout) view.findViewById(R.id.contents);
				keyboardArea = (RelativeLayout) view.findViewById(R.id.contents1);
				keyboardly = (LinearLayout)view.findViewById(R.id.keyboardly);
				kv = (MyKeyboardControlView) view.findViewById(R.id.keyboard);
				initArrayList(view);
				allkeyboardclickEvent(themeSelected);
				break;

			case 4:
				isCaps = false;
				view = getLayoutInflater().inflate(R.layout.keyboard4_view, null);
				headertext = (LinearLayout) view.findViewById(R.id.rl_headertext);
				backgroundLayout = (RelativeLayout) view.findViewById(R.id.contents);
				keyboardArea = (RelativeLayout) view.findViewById(R.id.contents1);
				keyboardly = (LinearLayout)view.findViewById(R.id.keyboardly);
				kv = (MyKeyboardControlView) view.findViewById(R.id.keyboard);
				initArrayList(view);
				allkeyboardclickEvent(themeSelected);

				break;
			case 5:
				isCaps = false;
				view = getLayoutInflater().inflate(R.layout.keyboard5_view, null);
				headertext = (LinearLayout) view.findViewById(R.id.rl_headertext);
				backgroundLayout = (RelativeLayout) view.findViewById(R.id.contents);
				keyboardArea = (RelativeLayout) view.findViewById(R.id.contents1);
				keyboardly = (LinearLayout)view.findViewById(R.id.keyboardly);
				kv = (MyKeyboardControlView) view.findViewById(R.id.keyboard);
				initArrayList(view);
				allkeyboardclickEvent(themeSelected);
				break;
			case 6:
				isCaps = false;
				view = getLayoutInflater().inflate(R.layout.keyboard6_view, null);
				headertext = (LinearLayout) view.findViewById(R.id.rl_headertext);
				backgroundLayout = (RelativeLayout) view.findViewById(R.id.contents);
				keyboardArea = (RelativeLayout) view.findViewById(R.id.contents1);
				keyboardly = (LinearLayout)view.findViewById(R.id.keyboardly);
				kv = (MyKeyboardControlView) view.findViewById(R.id.keyboard);
				initArrayList(view);
				allkeyboardclickEvent(themeSelected);
				break;
		}

		Bitmap bitmap;
		// A background saved as keyboard_image.png for portrait or keyboard_image_land.png for
		// landscape in the app's files directory replaces the layout's background; decodeFile
		// returns null when the file is absent, and the layout keeps its own background.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath()  + "/keyboard_image.png");
			if (bitmap != null) {
				backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		} else {
			bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath()  + "/keyboard_image_land.png");
			if (bitmap != null) {
				backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		}

		// Looked up after the switch, because it lives in the view just inflated.
		editorKeyboardView = (EditorViewKeyboard) view.findViewById(R.id.keyboardEditor);
		// Apply the theme-tinted icons to the special keys
		for (Keyboard.Key key : keyboard.getKeys()) {
			switch (key.codes[0]) {
				case Keyboard.KEYCODE_DELETE:
					key.icon = deleteDrawable;
					break;
				case Keyboard.KEYCODE_DONE:
					key.icon = enterDrawable;
					break;
				case 32:
					key.icon = spaceDrawable;
					break;
				case Keyboard.KEYCODE_SHIFT:
					key.icon = shiftOffDrawable;
					break;
				case -978903:
					key.icon = shiftOffDrawable;
					break;
				case -2264:
					key.icon=deleteDrawable;
					break;
			}
		}
		// An empty bitmap drawable draws nothing, so the image set on backgroundLayout behind the
		// keyboard shows through.
		kv.setBackgroundDrawable(new BitmapDrawable());
		kv.setKeyboard(keyboard);
		// Both key views report to this service, so onKey handles the editor pad's codes as well.
		editorKeyboardView.setPreviewEnabled(false);
		kv.setPreviewEnabled(false);
		kv.setOnKeyboardActionListener(this);
		editorKeyboardView.setOnKeyboardActionListener(this);
		editorKeyboardView.invalidate();
		kv.invalidate();

		// The new root is also published in AllUtilsValue.commonView.
		AllUtilsValue.commonView = view;
		return view;
	}

    /**
     * Gives the tab whose tag equals itemNo its pressed icon from resid and every other tab its
     * unpressed icon from selector. For itemNo 2 the bell tab shows resid[2] and the others
     * selector[0], selector[1], selector[3] and selector[4].
     */
    private void setTabBg(int itemNo, int selectedTheme) {
        Iterator<ImageButton> it = ibtnArrayList.iterator();
        while (it.hasNext()) {
            ImageButton ibtn = it.next();
            if (Integer.parseInt((String) ibtn.getTag()) == itemNo) {
                ibtn.setBackgroundResource(resid[itemNo]);
            } else {
                ibtn.setBackgroundResource(selector[Integer.parseInt((String) ibtn.getTag())]);
            }
        }
    }

    /**
     * Deletes the character before the cursor, or two chars when they form a surrogate pair. For
     * an emoji stored as a high and a low surrogate, the low one is not a letter, control, digit
     * or high surrogate but is defined, and the char before it is a high surrogate, so both go.
     * With nothing before the cursor charAt throws and only a log line results.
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

    /**
     * Builds the flower grid: 116 item names f1 to f116 in eight columns, with category 1 and
     * AllEmojiData.flowerEmojiCollection passed to the adapter.
     */
    private void getFlower() {
        iconArrayList = new ArrayList<>();
        // The old grid is removed before a new one is built, so keyboardArea never holds two emoji
        // grids.
        keyboardArea.removeView(this.emojiGrid);
        for (int cnt = 1; cnt <= 116; cnt++) {
            iconArrayList.add("f" + cnt);
        }
        this.emojiGrid = new GridView(this);
        this.emojiGrid.setNumColumns(8);
        // The grid fills the width and takes the keyboard height minus emojiTabsHeight; for
        // example, 800 minus 120 gives 680 pixels.
        this.emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight() - emojiTabsHeight));
        this.adapter = new EmojiListDataAdapter(getApplicationContext(), iconArrayList, 1, AllEmojiData.flowerEmojiCollection);
        this.emojiGrid.setAdapter(this.adapter);
        this.keyboardArea.addView(this.emojiGrid);
    }

    /**
     * Wires the emoji toolbar button, the emoji delete and the five tabs, then tints the toolbar
     * drawables with the theme text colour and sets them as button backgrounds. The tinting reads
     * the field this.selectedTheme, which onCreateInputView sets from the same preference value
     * before calling this.
     */
    private void allkeyboardclickEvent(final int selectedTheme) {
        this.view.findViewById(R.id.btn_emoji).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                setTabBg(0, selectedTheme);
                // The emoji button goes through onKey with code -5000 and an array of twelve -1
                // key codes. A pending shift stays, as the shown keyboard does.
                onKey(-5000, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
            }
        });

        // Touches on the delete tab go to RepeatButtonListener, with deleteemoji as the action it
        // runs.
        this.view.findViewById(R.id.emojis_tab_1_delete).setOnTouchListener(new RepeatButtonListener(400, 100, new View.OnClickListener() {
            public void onClick(View view) {
                deleteemoji();
            }
        }));

        // Each tab click rebuilds the grid first, then highlights the tab by its own tag.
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

        // The people tab builds its grid through initEmojiAdapter, which does not attach it, so it
        // adds the grid itself.
        this.view.findViewById(R.id.emojis_tab_1_people).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                iconArrayList = new ArrayList<>();
                keyboardArea.removeView(emojiGrid);
                setTabBg(Integer.parseInt((String) view.getTag()), selectedTheme);
                initEmojiAdapter();
                keyboardArea.addView(emojiGrid);

            }
        });

        emojiDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AllUtilsValue.userThemeTextColor[this.selectedTheme]), PorterDuff.Mode.SRC_IN));
        templateDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AllUtilsValue.userThemeTextColor[this.selectedTheme]), PorterDuff.Mode.SRC_IN));
        searchDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AllUtilsValue.userThemeTextColor[this.selectedTheme]), PorterDuff.Mode.SRC_IN));
        menuDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AllUtilsValue.userThemeTextColor[this.selectedTheme]), PorterDuff.Mode.SRC_IN));
        closeDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AllUtilsValue.userThemeTextColor[this.selectedTheme]), PorterDuff.Mode.SRC_IN));

        // setBackground exists from API 16 on; older releases use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.findViewById(R.id.btnTheme).setBackground(menuDrawable);
            view.findViewById(R.id.btn_emoji).setBackground(emojiDrawable);
            view.findViewById(R.id.btn_template).setBackground(templateDrawable);
            view.findViewById(R.id.btn_Search).setBackground(searchDrawable);
            view.findViewById(R.id.closeImeButton).setBackground(closeDrawable);
        } else {
            view.findViewById(R.id.btnTheme).setBackgroundDrawable(menuDrawable);
            view.findViewById(R.id.btn_emoji).setBackgroundDrawable(emojiDrawable);
            view.findViewById(R.id.btn_template).setBackgroundDrawable(templateDrawable);
            view.findViewById(R.id.btn_Search).setBackgroundDrawable(searchDrawable);
            view.findViewById(R.id.closeImeButton).setBackgroundDrawable(closeDrawable);
        }
    }

    /**
     * Car grid: 98 names c1 to c98, category 3 and AllEmojiData.carEmojiCollection.
     */
    private void getcar() {
        iconArrayList = new ArrayList<>();
        keyboardArea.removeView(this.emojiGrid);
        for (int cnt = 1; cnt <= 98; cnt++) {
            iconArrayList.add("c" + cnt);
        }
        this.emojiGrid = new GridView(this);
        this.emojiGrid.setNumColumns(8);
        this.emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight() - emojiTabsHeight));
        this.adapter = new EmojiListDataAdapter(getApplicationContext(), iconArrayList, 3, AllEmojiData.carEmojiCollection);
        this.emojiGrid.setAdapter(this.adapter);
        this.keyboardArea.addView(emojiGrid);
    }

    /**
     * Symbol grid: 206 names s1 to s206, category 4 and AllEmojiData.symbolEmojiCollection.
     */
    private void getSymbols() {
        iconArrayList = new ArrayList<>();
        keyboardArea.removeView(this.emojiGrid);
        for (int cnt = 1; cnt <= 206; cnt++) {
            iconArrayList.add("s" + cnt);
        }
        this.emojiGrid = new GridView(this);
        this.emojiGrid.setNumColumns(8);
        this.emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight() - emojiTabsHeight));
        this.adapter = new EmojiListDataAdapter(getApplicationContext(), iconArrayList, 4, AllEmojiData.symbolEmojiCollection);
        this.emojiGrid.setAdapter(this.adapter);
        this.keyboardArea.addView(emojiGrid);
    }

    /**
     * Bell grid: 229 names b1 to b229, category 2 and AllEmojiData.bellEmojiCollection.
     */
    private void getBell() {
        iconArrayList = new ArrayList<>();
        keyboardArea.removeView(this.emojiGrid);
        for (int cnt = 1; cnt <= 229; cnt++) {
            iconArrayList.add("b" + cnt);
        }
        this.emojiGrid = new GridView(this);
        this.emojiGrid.setNumColumns(8);
        this.emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight() - emojiTabsHeight));
        this.adapter = new EmojiListDataAdapter(getApplicationContext(), iconArrayList, 2, AllEmojiData.bellEmojiCollection);
        this.emojiGrid.setAdapter(this.adapter);
        this.keyboardArea.addView(emojiGrid);
    }

    /**
     * initialising emoji object in adapter.
     */
    private void initEmojiAdapter() {
        // Unlike the other tab loaders, this one does not add the grid to keyboardArea; the caller
        // must call addView after it.
        iconArrayList = new ArrayList<>();
        // 189 names p1 to p189 with category 0 and AllEmojiData.peopleEmojiCollection; unlike the
        // other tabs this grid is also centred.
        for (int i = 1; i <= 189; i++) {
            iconArrayList.add("p" + i);
        }
        keyboardArea.removeView(this.emojiGrid);
        this.emojiGrid = new GridView(this);
        this.emojiGrid.setNumColumns(8);
        this.emojiGrid.setGravity(Gravity.CENTER);
        this.emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight() - emojiTabsHeight));
        this.adapter = new EmojiListDataAdapter(getApplicationContext(), iconArrayList, 0, AllEmojiData.peopleEmojiCollection);
        this.emojiGrid.setAdapter(this.adapter);
    }

    /**
     * Shows the custom key preview through kv.pressEvent when previews are enabled and the
     * template list is hidden, and keeps kv's built-in preview off in both cases. With sound on it
     * plays the matching click at AllUtilsValue.mFxVolume.
     */
    private void playKeyClick(int primarycode) {
        if (AllUtilsValue.isPreviewEnabled && isTemplateHidden) {
            kv.setPreviewEnabled(false);
            kv.pressEvent(primarycode);
        } else {
            kv.setPreviewEnabled(false);
        }
        if (AllUtilsValue.isSoundOn) {
            int sound = AudioManager.FX_KEYPRESS_STANDARD;

            // Space, delete and done each get their matching click sound; every other code uses the
            // standard click.
            switch (primarycode) {
                case 32:
                    sound = AudioManager.FX_KEYPRESS_SPACEBAR;
                    break;
                case Keyboard.KEYCODE_DELETE:
                    sound = AudioManager.FX_KEYPRESS_DELETE;
                    break;
                case Keyboard.KEYCODE_DONE:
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
     * Appends each line of the wordlist.txt asset to SuggestionWords. An IOException ends the read
     * quietly with whatever lines were already added; duplicates are removed later in
     * DictionaryLoad.onPostExecute.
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

    /**
     * keyboard listeners
     */

    @Override
    public void onPress(int primaryCode) {
        // onPress runs at touch-down, before onKey for the same key, so the sound, vibration and
        // preview happen first.
        AllUtilsValue.lastCharCode = primaryCode;
        playKeyClick(primaryCode);
        if (AllUtilsValue.isVibrateOn) {
            vibrate();
        }
        // The editor pad's preview is turned off on every press as well.
        editorKeyboardView.setPreviewEnabled(false);
    }

    @Override
    public void onRelease(int primaryCode) {
        // Dismissal is posted 22 ms later on handler rather than run at once, and kv is redrawn
        // with it.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                kv.dismissPreviewPopUp();
                kv.invalidate();

            }
        };
        handler.postDelayed(run, 22);
    }

    /**
     * With a negative duration it uses a haptic keyboard tap on kv that ignores the system's
     * haptic setting; otherwise mVibrator vibrates for the stored duration.
     */
    public void vibrate() {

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

	/**
	 * Central key handler for kv, the editor pad and the synthetic presses other methods send.
	 * Every call first removes the emoji grid, shows kv, hides the header and resets setClick, so
	 * a replayed shift press has these effects too. Negative codes select layouts, editor actions
	 * or panels; any other code is committed as a character.
	 */
	@Override
	@SuppressLint({ "WrongConstant", "ResourceType" })
	public void onKey(int primaryCode, int[] keyCodes) {
		AllUtilsValue.firstCharCode = primaryCode;

		final InputConnection ic = getCurrentInputConnection();

		setClick = false;

		keyboardArea.removeView(emojiGrid);
		kv.setVisibility(View.VISIBLE);
		if (headertext.getVisibility() == View.VISIBLE)
			headertext.setVisibility(View.GONE);

		// A set isDeleteFlag swallows this one key: the keys are redrawn, the flag is cleared, and
		// nothing else runs.
		if (AllUtilsValue.isDeleteFlag) {
			kv.invalidateAllKeys();
			AllUtilsValue.isDeleteFlag = false;
			return;
		}

		switch (primaryCode) {
			// Loads the CapsOn layout and marks it as held: isCapsOnOffFlg true means letters
			// schedule no release, and isNewCapital makes the re-evaluating paths leave shift
			// alone until a shift press.
			case -978903:

				AllUtilsValue.wordExist = true;
				CapsOn();
				if (isEnglishCharacter()) {
					AllUtilsValue.isShiftShown = true;
					kv.setShifted(true);
				}
				kv.invalidate();
				isCaps = true;
				isCapsOnOffFlg = true;
				isNewCapital = true;
				break;
			// Each symbol code loads a fixed layout with flag 1 and sets isSymbolLayout: -978902
			// and -97890 load sym_querty1, -978901 and -99255 sym_querty, -9789020 and -9789001
			// sym_querty2, and -972550 and -97255 sym_querty3.
			case -978902:

				AllUtilsValue.wordExist = true;
				isSymbolLayout = true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty1,
						keyboardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();

				break;
			case -978901:

				AllUtilsValue.wordExist = true;
				isSymbolLayout = true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty,
						keyboardHeight, 1); // sym_querty
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();

				break;
			// Numeric layout for the current layout value; flg_lang_change 1 has no variant here,
			// so the keyboard held before is put back on kv.
			case -6003:

				isSymbolLayout = true;
				AllUtilsValue.wordExist = true;

				if (AllUtilsValue.flg_lang_change==0)
					keyboard = new MyKeypadDataView(this, R.xml.numeric_querty,
							keyboardHeight, 1);
				else if (AllUtilsValue.flg_lang_change==2)
					keyboard = new MyKeypadDataView(this, R.xml.layout3_numeric_querty,
							keyboardHeight, 1);
				else if (AllUtilsValue.flg_lang_change==3)
					keyboard = new MyKeypadDataView(this, R.xml.right_numeric_querty,
							keyboardHeight, 1);
				else if (AllUtilsValue.flg_lang_change==4)
					keyboard = new MyKeypadDataView(this, R.xml.left_numeric_querty,
							keyboardHeight, 1);

				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				isCaps = false;
				break;

			// num_querty is used whatever the layout value is.
			case -6002:

				AllUtilsValue.wordExist = true;
				isSymbolLayout = true;
				keyboard = new MyKeypadDataView(this, R.xml.num_querty,
						keyboardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				isCaps = false;
				break;

			// Shifted numeric layout, chosen as in -6003; again nothing new is built for
			// flg_lang_change 1.
			case -1763:

				isSymbolLayout = true;
				AllUtilsValue.wordExist = true;

				if (AllUtilsValue.flg_lang_change==0)
					keyboard = new MyKeypadDataView(this, R.xml.numeric_shift_querty,
							keyboardHeight, 1); // numeric_shift_querty
				else if (AllUtilsValue.flg_lang_change==2)
					keyboard = new MyKeypadDataView(this, R.xml.layout3_numeric_shift_querty,
							keyboardHeight, 1);
				else if (AllUtilsValue.flg_lang_change==3)
					keyboard = new MyKeypadDataView(this, R.xml.right_numeric_shift_querty,
							keyboardHeight, 1);
				else if (AllUtilsValue.flg_lang_change==4)
					keyboard = new MyKeypadDataView(this, R.xml.left_numeric_shift_querty,
							keyboardHeight, 1);

				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();

				isCaps = false;
				break;

			// Returns to the letter layout from a symbol or number layout, choosing the table as
			// SelectQuery does, then re-evaluates shift.
			case -2831:
			case -2830:

				AllUtilsValue.wordExist = true;
				isSymbolLayout = false;

				if (AllUtilsValue.flg_lang_change==0)
					keyboard = new MyKeypadDataView(this, defaultquerty[AllUtilsValue.CurrentLang],
							keyboardHeight, 0);
				else if (AllUtilsValue.flg_lang_change==1)
					keyboard = new MyKeypadDataView(this, default3keyquerty[AllUtilsValue.CurrentLang],
							keyboardHeight, 0);
				else if (AllUtilsValue.flg_lang_change==2)
					keyboard = new MyKeypadDataView(this, layout3simple[AllUtilsValue.CurrentLang],
							keyboardHeight, 0);
				else if (AllUtilsValue.flg_lang_change==3)
					keyboard = new MyKeypadDataView(this, layout4simple[AllUtilsValue.CurrentLang],
							keyboardHeight, 0);
				else if (AllUtilsValue.flg_lang_change==4)
					keyboard = new MyKeypadDataView(this, layout5simple[AllUtilsValue.CurrentLang],
							keyboardHeight, 0);

				kv.setKeyboard(keyboard);

				commonkeyTask();

				kv.invalidateAllKeys();
				try {
					// A held shift is loaded again with the CapsOn layout, since the table just
					// built is unshifted.
					if (isNewCapital) {
						CapsOn();
						isCapsOnOffFlg = true;
						isCaps = true;
					}

					// An empty field makes charAt(0) throw; the catch then turns on a one-shot
					// shift unless shift is held.
					String tmpWord = getCurrentInputConnection()
							.getTextBeforeCursor(1, 0).toString();
					char lastChar = tmpWord.charAt(0);

					if (Character.isLetter(lastChar)
							&& Character.isUpperCase(lastChar) && !isNewCapital
							&& AllUtilsValue.isCapsOn) {
						// isCaps is cleared first, so the KEYCODE_SHIFT branch flips it back to
						// true and loads the shifted layout while auto-caps is on.
						isCapsOnOffFlg = false;
						isCaps = false;
						// This re-enters onKey through the shift branch to release one-shot shift
						// when the previous letter is already upper case. The keyCodes array is
						// never read by onKey.
						onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
					}
				} catch (Exception e) {
					if (isNewCapital)
						return;
					isCaps = true;
					isCapsOnOffFlg = false;
					SelectQuertyShiftOn();

				}
				break;

			// Selects the whole field, using the extracted text's length as the end: "hello" gives
			// setSelection(0, 5). kv is hidden here as in every editor-pad code below.
			case -2250:

				try {
					kv.setVisibility(View.GONE);
					ic.setSelection(0,ic.getExtractedText(new ExtractedTextRequest(), InputConnection.GET_EXTRACTED_TEXT_MONITOR).text.length());

				} catch (Exception e) {
				}
				break;
			// Collapses the selection to its end, so a selection from 2 to 7 leaves the cursor at
			// 7.
			case -2263:

				try {
					kv.setVisibility(View.GONE);
					Toggle_selection = false;
					getCurrentInputConnection().clearMetaKeyStates(5);
					ExtractedText et = ic.getExtractedText(new ExtractedTextRequest(), 0);
					int selectionEnd = et.selectionEnd;
					ic.setSelection(selectionEnd, selectionEnd);
					mMiniKeyboardCache.clear();
				} catch (Exception e) {
				}
				break;

			case -2251:

				try {
					kv.setVisibility(View.GONE);

					sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_UP);
				} catch (Exception e) {
				}

				break;
			case -2258:

				try {
					kv.setVisibility(View.GONE);

					sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_DOWN);

				} catch (Exception e) {
				}

				break;

			// Moves right only when the cursor is not at the end, that is, when the text before it
			// is shorter than the whole text. In "abc" with the cursor at 3 both lengths are 3, so
			// nothing is sent.
			case -2255:

				try {
					kv.setVisibility(View.GONE);

					if (ic.getTextBeforeCursor(Integer.MAX_VALUE, InputConnection.GET_TEXT_WITH_STYLES)
							.toString().length() != ic.getExtractedText(new ExtractedTextRequest(), 0).text.toString().length()) {
						sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
					}
				} catch (Exception e) {
				}

				break;
			// Moves left only when some text precedes the cursor.
			case -2253:

				try {
					kv.setVisibility(View.GONE);

					if (ic.getTextBeforeCursor(Integer.MAX_VALUE, InputConnection.GET_TEXT_WITH_STYLES)
							.toString().length() > 0) {
						sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT);
					}
				} catch (Exception e) {
				}
				break;

			// Closes the editor pad and the option menu and brings back the letter layout, rebuilt
			// because keyboard still holds the editor keys.
			case -2256:

				try {
					kv.setVisibility(View.GONE);

					Toggle_selection = false;
					getCurrentInputConnection().clearMetaKeyStates(5);

					optionMenus.setVisibility(View.GONE);
					optionMenus.removeAllViews();
					Text_options_pad.setVisibility(View.GONE);
					keyboardly.setVisibility(View.GONE);
					kv.setVisibility(View.VISIBLE);
					isEditorisOpen = false;
					SelectQuery();
					kv.setKeyboard(keyboard);
					kv.setAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fadein));
					editorisOpen = false;
					isPopupOpen = false;
					setClick = false;
				} catch (Exception e) {
				}
				break;
			// Copy, cut and paste are sent to the field as context-menu actions after leaving
			// selection mode.
			case -2260:

				try {
					kv.setVisibility(View.GONE);

					Toggle_selection = false;

					getCurrentInputConnection().clearMetaKeyStates(5);
					getCurrentInputConnection().performContextMenuAction(
							android.R.id.copy);
				} catch (Exception e) {
				}
				break;
			case -2261:

				try {
					kv.setVisibility(View.GONE);
					Toggle_selection = false;

					getCurrentInputConnection().clearMetaKeyStates(5);
					getCurrentInputConnection().performContextMenuAction(
							android.R.id.cut);
				} catch (Exception e) {
				}
				break;
			case -2262:

				try {
					kv.setVisibility(View.GONE);
					Toggle_selection = false;
					getCurrentInputConnection().clearMetaKeyStates(5);
					getCurrentInputConnection().performContextMenuAction(
							android.R.id.paste);
				} catch (Exception e) {
				}
				break;
			// Selects everything, then committing an empty string replaces the selection, which
			// empties the field.
			case -2252:

				try {

					kv.setVisibility(View.GONE);
					Toggle_selection = false;
					getCurrentInputConnection().clearMetaKeyStates(5);

					ic.performContextMenuAction(android.R.id.selectAll);
					ic.commitText("", 1);
				} catch (Exception e) {
				}
				break;

			// Turning selection mode on sends only a key-down of left shift; turning it off sends
			// no key-up but clears meta state and empties mMiniKeyboardCache.
			case -2254:

				try {
					kv.setVisibility(View.GONE);

					if (!Toggle_selection) {
						Toggle_selection = true;
						getCurrentInputConnection().sendKeyEvent(
								new KeyEvent(KeyEvent.ACTION_DOWN,
										KeyEvent.KEYCODE_SHIFT_LEFT));
						Toast.makeText(getApplicationContext(), "on", Toast.LENGTH_LONG).show();
					} else if (Toggle_selection) {
						Toggle_selection = false;
						mMiniKeyboardCache.clear();
						getCurrentInputConnection().clearMetaKeyStates(5);
						Toast.makeText(getApplicationContext(), "off", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
				}
				break;

			// Moves the cursor right or extends a selection. In selection mode the selection runs
			// from its start to the end of the text. Otherwise the new position is the length of
			// the text before the cursor plus mPos.
			case -2259:

				try {

					kv.setVisibility(View.GONE);
					mMiniKeyboardCache.clear();
					if (Toggle_selection) {

						Toggle_selection = true;
						ExtractedText et = ic.getExtractedText(
								new ExtractedTextRequest(), InputConnection.GET_EXTRACTED_TEXT_MONITOR);
						ic.setSelection(et.selectionStart, et.text.length());
						return;
					}
					if (getCurrentInputConnection() == null) {
						return;
					}

					CharSequence after = getCurrentInputConnection()
							.getTextAfterCursor(1024, 0);

					if (TextUtils.isEmpty(after)) {
						return;
					}

					// move the cursor forward, by one character before a line break
					int mPos = 1;
					// mPos becomes 2 unless the second character after the cursor is a line break.
					// With "a" before and "bcd" after, the cursor goes to 3, after c; with b, a
					// line break and c after, mPos stays 1 and the cursor stops before the line
					// break.
					if (mPos < after.length()) {
						char ch = after.charAt(mPos);
						if (ch != '\n' && ch != '\r') {
							mPos = 2;
						}
						if (mPos > after.length())
							mPos = after.length();
						CharSequence before = getCurrentInputConnection()
								.getTextBeforeCursor(Integer.MAX_VALUE, 0);
						if (!TextUtils.isEmpty(before))
							mPos += before.length();
						getCurrentInputConnection().setSelection(mPos, mPos);
					} else {
						// A single character after the cursor leaves mPos at 1, which moves the
						// cursor to the end.
						if (mPos > after.length())
							mPos = after.length();

						try {
							CharSequence before = getCurrentInputConnection()
									.getTextBeforeCursor(Integer.MAX_VALUE, 0);
							if (!TextUtils.isEmpty(before))
								mPos += before.length();
							getCurrentInputConnection().setSelection(mPos,
									mPos);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} catch (Exception e) {
				}
				break;
			// Moves to the start of the text, or in selection mode selects from the cursor back to
			// 0; with five characters before the cursor that is setSelection(5, 0).
			case -2257:

				try {
					kv.setVisibility(View.GONE);
					if (Toggle_selection) {
						Toggle_selection = true;
						String currentText = getCurrentInputConnection()
								.getTextBeforeCursor(Integer.MAX_VALUE, 0)
								.toString();

						if (currentText.length() > 0) {
							getCurrentInputConnection().setSelection(
									currentText.length(), 0);
						}
					} else {
						getCurrentInputConnection().setSelection(0, 0);
					}
					mMiniKeyboardCache.clear();
				} catch (Exception e) {
				}
				break;

			case -5000:
				isTemplateHidden = true;
				flTemplate.setVisibility(View.GONE);
				isTemplateAdded = false;

				// Closing the emoji panel needs no removeView here. The top of onKey already
				// removed emojiGrid from keyboardArea on every key press.
				if (isEmojiClick) {
					if (Text_options_pad.getVisibility() == View.VISIBLE)
						Text_options_pad.setVisibility(View.GONE);
					if (optionMenus != null)
						optionMenus.setVisibility(View.GONE);

					isEmojiClick = false;
					setClick = false;
					kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.fadein));
					if (isEditorisOpen) {
						SelectQuery();
						kv.setKeyboard(keyboard);
					}
				} else {
					// Opening puts the toolbar back if suggestions hid it, closes the other
					// panels, shows the header and the people grid, and hides kv again after
					// onKey's opening steps showed it.
					isEmojiClick = true;
					setClick = true;
					AllUtilsValue.wordExist = true;
					if (mainMenu.getVisibility() == View.GONE) {
						hintLayout.setVisibility(View.GONE);
						result = new ArrayList<String>();
						hlist.setAdapter(AllUtilsValue.setSuggestionAdapter(getApplicationContext(),
								result, selectedTheme, hlist.getWidth()));
						mainMenu.setVisibility(View.VISIBLE);
					}
					if (keyboardly.getVisibility() == View.VISIBLE)
						keyboardly.setVisibility(View.GONE);
					if (optionMenus.getVisibility() == View.VISIBLE)
						optionMenus.setVisibility(View.GONE);
					if (Text_options_pad.getVisibility() == View.VISIBLE)
						Text_options_pad.setVisibility(View.GONE);

					headertext.setVisibility(View.VISIBLE);
					AllUtilsValue.tmp_flg = 0;
					initEmojiAdapter();
					kv.setVisibility(View.GONE);
					keyboardArea.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
							android.R.anim.fade_in));
					keyboardArea.addView(emojiGrid);

				}
				break;
			// Editor-pad delete: sends a DEL key press to the field instead of deleting through
			// the connection, after restoring the toolbar and leaving selection mode.
			case -2264:
				try {
					kv.setVisibility(View.GONE);
					if (mainMenu.getVisibility() == View.GONE) {
						hintLayout.setVisibility(View.GONE);
						mainMenu.setVisibility(View.VISIBLE);
					}
					Toggle_selection = false;
					getCurrentInputConnection().clearMetaKeyStates(5);
					sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
				} catch (Exception e) {
				}
				break;

			// Main delete. After a suggestion tap it removes the suggested text plus one
			// character; otherwise it removes one character or one surrogate pair, saves text for
			// a shake restore, shortens the template filter and may turn shift on for an emptied
			// field.
			case Keyboard.KEYCODE_DELETE:

				AllUtilsValue.wordExist = true;
				if (mainMenu.getVisibility() == View.GONE) {
					hintLayout.setVisibility(View.GONE);
					result = new ArrayList<String>();
					hlist.setAdapter(AllUtilsValue.setSuggestionAdapter(getApplicationContext(), result, selectedTheme,
							hlist.getWidth()));
					mainMenu.setVisibility(View.VISIBLE);
				}
				if (isSwiped) {

					try {

						// With suggestedWord "hello world", 12 characters are removed before the
						// cursor.
						getCurrentInputConnection().deleteSurroundingText(
								suggestedWord.length() + 1, 0);
						Log.d("tmpString", "tmpstting + " + templateString);

						if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE && templateString.length() > 0) {
							lvTemplate.setVisibility(View.VISIBLE);
							templateLayout.setVisibility(View.GONE);
							// The filter loses as many characters as suggestedWord has: a filter
							// of "hello world" with suggestedWord "world" becomes "hello ".
							templateString = templateString.substring(0, templateString.length() - suggestedWord.length());
							templateAdapter.getFilter().filter(templateString);
						}
						// When the field is now empty but the filter was not, a shift press is
						// replayed and the filter emptied.
						if (ic.getTextBeforeCursor(Integer.MAX_VALUE, InputConnection.GET_TEXT_WITH_STYLES)
								.toString().length() == 0 && templateString.length() > 0) {

							if (templateAdapter != null) {
								onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
								templateString = "";
								templateAdapter.getFilter().filter(templateString);
							}

						}

						// An emptied field gets a one-shot shift for the next letter, for the
						// languages isEnglishCharacter accepts and unless shift is held.
						if (ic.getTextBeforeCursor(Integer.MAX_VALUE, InputConnection.GET_TEXT_WITH_STYLES)
								.toString().length() < 1) {
							if (isEnglishCharacter() && !isNewCapital) {

								isCaps = true;
								isCapsOnOffFlg = false;
								AllUtilsValue.isShiftShown = true;
								kv.setShifted(true);
							}
						}

						// The suggestion row gets an adapter with no items.
						hlist.setAdapter(new ArrayAdapter(getApplicationContext(), android.R.layout.simple_list_item_1));
					} catch (Exception e) {

					}

				} else {

					try {

						// If the extracted text cannot be read, the outer catch falls back to a
						// DEL key event.
						CharSequence mInputField = ic
								.getExtractedText(new ExtractedTextRequest(), 0).text;
						try {

							if (mInputField.toString().length() >= 1) {
								char mDelChar = ic.getTextBeforeCursor(1, 0)
										.charAt(0);
								// Only the first delete of a run saves the text; shakeventflg
								// stays true until a character is typed or a shake restores.
								if (!shakeventflg) {
									isWordsComesFromDelete = true;
									shakeWord = getCurrentInputConnection()
											.getTextBeforeCursor(Integer.MAX_VALUE, 0)
											.toString();
									shakeventflg = true;
								}
								if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE && templateString.length() > 0) {

									lvTemplate.setVisibility(View.VISIBLE);
									templateLayout.setVisibility(View.GONE);
									// One character comes off the filter: "gmo" becomes "gm".
									templateString = templateString.substring(0, templateString.length() - 1);
									templateAdapter.getFilter().filter(templateString);
								}
								if (Character.isLetter(mDelChar)) {
									Log.d("main", "isLetter");
								} else if (Character.isISOControl(mDelChar)) {
									Log.d("main", "isIsoCHar");
								} else if (Character.isDigit(mDelChar)) {
									Log.d("main", "isDigit");
								} else if (Character.isHighSurrogate(mDelChar)) {
									Log.d("main", "isHigh Surrigate");
								} else if (Character.isDefined(mDelChar)) {
									Log.d("main", "isDefined");

									// Same surrogate rule as deleteemoji: a defined non-letter
									// whose previous char is a high surrogate is deleted together
									// with it, and the rest of this branch is skipped.
									if (Character
											.isHighSurrogate(ic.getTextBeforeCursor(2, 0).charAt(
													0))) {
										Log.d("main", "isEmoji");
										ic.deleteSurroundingText(2, 0);

										return;
									}

								}
								ic.deleteSurroundingText(1, 0);

								// For fields with an action such as done or send nothing more
								// happens; other fields may get shift back.
								switch (getCurrentInputEditorInfo().imeOptions
										& (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {

									case EditorInfo.IME_ACTION_DONE:

										return;

									case EditorInfo.IME_ACTION_GO:

										return;

									case EditorInfo.IME_ACTION_NEXT:

										return;

									case EditorInfo.IME_ACTION_SEARCH:

										return;

									case EditorInfo.IME_ACTION_SEND:

										return;

									default:

										// See if we should make next letter as capital caps
										// only if word is finished
										if (!isNewCapital && !isSymbolLayout
												&& AllUtilsValue.isCapsOn)
										{
											// deleteText acts only when the whole field is now
											// empty.
											String fieldText = ic
													.getExtractedText(new ExtractedTextRequest(), 0).text
													.toString();
											deleteText(fieldText, mDelChar);

										}

										break;

								}

							}

						} catch (Exception e) {
							AllUtilsValue.isDeleteFlag = false;
							Log.d("main", "Exception deleting no char " + e);
						}
					} catch (Exception e) {
						try {
							sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
						} catch (Exception ee) {
						}
					}
				}
				break;

			// Enter performs the field's editor action; for fields without one it sends an enter
			// key-down and turns on a one-shot shift for the new line.
			case Keyboard.KEYCODE_DONE:

				AllUtilsValue.wordExist = true;
				if (mainMenu.getVisibility() == View.GONE) {
					hintLayout.setVisibility(View.GONE);
					result = new ArrayList<String>();
					hlist.setAdapter(AllUtilsValue.setSuggestionAdapter(getApplicationContext(), result, selectedTheme,
							hlist.getWidth()));
					mainMenu.setVisibility(View.VISIBLE);
				}

				switch (getCurrentInputEditorInfo().imeOptions
						& (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {

					case EditorInfo.IME_ACTION_DONE:

						ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
						break;

					case EditorInfo.IME_ACTION_GO:

						// With a search screen open, GO finishes it and opens a web search for the
						// field's full text, encoded with Uri.encode, through an ACTION_VIEW
						// intent; the field's own GO action is not performed.
						if (AllUtilsValue.isSearchOpen) {
							if (GoogleFindActivity.SearchAct != null)
								GoogleFindActivity.SearchAct.finish();

							String searchStringData = "http://www.google.co.in/search?hl=en&ie=ISO-8859-1&q="
									+ Uri.encode(getCurrentInputConnection()
									.getExtractedText(new ExtractedTextRequest(), 0).text
									.toString());

							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setData(Uri.parse(searchStringData));
							startActivity(intent);
							return;
						}

						ic.performEditorAction(EditorInfo.IME_ACTION_GO);
						break;

					case EditorInfo.IME_ACTION_NEXT:

						ic
								.performEditorAction(EditorInfo.IME_ACTION_NEXT);
						break;

					case EditorInfo.IME_ACTION_SEARCH:

						ic
								.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
						break;

					case EditorInfo.IME_ACTION_SEND:

						ic
								.performEditorAction(EditorInfo.IME_ACTION_SEND);
						break;

					default:

						// Only a key-down is sent here; no key-up follows.
						ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
								KeyEvent.KEYCODE_ENTER));

						// Capitalize the first letter after a new line
						if (!isNewCapital && AllUtilsValue.isCapsOn) {
							isCapsOnOffFlg = false;
							isCaps = true;
							word = "";
							SelectQuertyShiftOn();

						}

						break;

				}
				break;

			case -9789020:

				AllUtilsValue.wordExist = true;
				isSymbolLayout = true;

				keyboard = new MyKeypadDataView(this, R.xml.sym_querty2,
						keyboardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();

				break;
			case -972550:

				AllUtilsValue.wordExist = true;
				isSymbolLayout = true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty3,
						keyboardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;

			case -97255:

				AllUtilsValue.wordExist = true;
				isSymbolLayout = true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty3,
						keyboardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;

			case -97890:

				AllUtilsValue.wordExist = true;
				isSymbolLayout = true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty1,
						keyboardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;
			case -99255:

				AllUtilsValue.wordExist = true;
				isSymbolLayout = true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty,
						keyboardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();

				break;

			case -9789001:

				AllUtilsValue.wordExist = true;
				isSymbolLayout = true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty2,
						keyboardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;

			// Commits ".COM" when shift is on and ".com" otherwise. A pending one-shot shift is
			// marked used and, with auto-caps on, a shift press turns it off before the text goes
			// in; the upper-case text was already chosen, so the result is ".COM" and the next
			// letter is lower case.
			case -5242:

				if (isCaps) {
					if (!isCapsOnOffFlg) {
						isCapsOnOffFlg = true;
						if (AllUtilsValue.isCapsOn) {
							onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
						}
					}
					ic.commitText(".COM", 1);
				} else {
					ic.commitText(".com", 1);
				}

				break;

			// With auto-caps on, each press flips isCaps and loads the shifted or unshifted
			// layout, and isCapsOnOffFlg false marks the new shift as one-shot. With auto-caps
			// off, isShiftOnOffbtn alternates between the CapsOn layout, held through
			// isNewCapital, and the unshifted one.
			case Keyboard.KEYCODE_SHIFT:

				AllUtilsValue.wordExist = true;
				if (AllUtilsValue.isCapsOn) {
					isNewCapital = false;
					isCaps = !isCaps;
					if (isCaps) {
						SelectQuertyShiftOn();
						isCapsOnOffFlg = false;
						kv.invalidateAllKeys();
					} else {
						SelectQuertyShiftOff();
						isCapsOnOffFlg = true;
						kv.invalidateAllKeys();
					}
					// kv.setShifted is used only for the languages isEnglishCharacter accepts;
					// others rely on the loaded layout alone.
					if (isEnglishCharacter()) {
						if (isCaps) {
							isCapsOnOffFlg = false;
							AllUtilsValue.isShiftShown = true;
						} else {
							AllUtilsValue.isShiftShown = false;
							isCapsOnOffFlg = true;
						}
						kv.setShifted(isCaps);
						kv.invalidate();
					}
					break;
				}
				if (isShiftOnOffbtn) {
					isShiftOnOffbtn = false;
					SelectQuertyShiftOff();
					if (isEnglishCharacter()) {
						AllUtilsValue.isShiftShown = false;
						kv.setShifted(false);
					}
					isCaps = false;
					isCapsOnOffFlg = true;
					isNewCapital = false;
					kv.invalidate();
					kv.invalidateAllKeys();
					break;
				}
				isShiftOnOffbtn = true;
				CapsOn();
				if (isEnglishCharacter()) {
					AllUtilsValue.isShiftShown = true;
					kv.setShifted(true);
				}
				isCaps = true;
				isCapsOnOffFlg = true;
				isNewCapital = true;
				kv.invalidate();
				break;

			// Any other code is committed as a character.
			default:

				if (isEditorisOpen)
					kv.setVisibility(View.GONE);
				if (isTemplateAdded) {
					templateString = "";
					isTemplateAdded = false;
				}

				char mCharCode = (char) primaryCode;
				shakeventflg = false;
				// Letters under shift are upper-cased; nothing is committed while
				// AllUtilsValue.isSwipe is set, but suggestions and shift handling still run.
				if (Character.isLetter(mCharCode) && isCaps) {
					mCharCode = Character.toUpperCase(mCharCode);

					if (!AllUtilsValue.isSwipe)
						ic.commitText(String.valueOf(mCharCode), 1);

					// Just to prevent extra key code from executing..
					if (!isCapsOnOffFlg) {
						isCapsOnOffFlg = true;
						int milis = 0;

						// assignning delay here with shift language only if
						// caps mode
						if (AllUtilsValue.flg_lang_change==1 && !isNewCapital)
							milis = 800;
						// The release runs after 800 ms for flg_lang_change 1 when shift is not
						// held and with no delay otherwise; either way it is posted, so it runs
						// after this key finishes. A new Handler is made for each capital.
						new Handler().postDelayed(new ShiftReleaseRunnable(), milis);
					}
					if (AllUtilsValue.isSuggestionView && tmpShowSuggestion) {

						showhintnewkeyboard(primaryCode, ic);
					}

					if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE && !AllUtilsValue.isSwipe) {
						templateString = templateString + mCharCode;
						templateAdapter.getFilter().filter(templateString);
					}
					// This break skips the period check and the lower-case flag below, so after a
					// capital only the branch above runs.
					break;

				} else if (!AllUtilsValue.isSwipe) {

					// Non-letters and letters without shift are committed as they are; while the
					// template frame is closed, templateString is emptied so a later search starts
					// fresh.
					ic.commitText(String.valueOf(mCharCode), 1);

					if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE) {
						templateString = templateString + mCharCode;
						templateAdapter.getFilter().filter(templateString);
					} else
						templateString = "";

				}
				switch (getCurrentInputEditorInfo().imeOptions
						& (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {

					case EditorInfo.IME_ACTION_DONE:

						break;

					case EditorInfo.IME_ACTION_GO:

						break;

					case EditorInfo.IME_ACTION_NEXT:

						break;

					case EditorInfo.IME_ACTION_SEARCH:

						break;

					case EditorInfo.IME_ACTION_SEND:

						break;

					default:
						// See if we should make next letter as capital caps
						if (primaryCode == 46 && AllUtilsValue.isCapsOn && tmpShowSuggestion) {
							isCaps = true;
							isCapsOnOffFlg = false;
							SelectQuertyShiftOn();
							AllUtilsValue.isShiftShown = true;
							kv.setShifted(true);
							kv.invalidate();
						}

						break;

				}
				// Suggestions are refreshed after each character when both the setting and the
				// field allow them.
				if (AllUtilsValue.isSuggestionView && tmpShowSuggestion)
					showhintnewkeyboard(primaryCode, ic);

				// 97 to 122 are a to z; typing one of them marks shift as used, while other
				// letters leave the flag as it was.
				if (primaryCode >= 97 && primaryCode <= 122) {
					isCapsOnOffFlg = true;
				}
				break;

		}

	}

    /**
     * Gives an emptied field a one-shot shift for the languages isEnglishCharacter accepts;
     * non-empty text changes nothing.
     */
    private void deleteText(String text, char code) {
        if (text.length() <= 0) {
            if (isEnglishCharacter()) {
                isCaps = true;
                isCapsOnOffFlg = false;
                AllUtilsValue.isShiftShown = true;
                kv.setShifted(true);
                kv.invalidate();
            }
        }
    }

    // Collects the word before the cursor and refreshes the suggestions for it
    private void showhintnewkeyboard(int code, InputConnection ic) {
        // word is rebuilt from scratch: characters are read backward from the cursor until a
        // space, comma, period or line break, appended in reverse, then reversed. For "hi there"
        // the loop collects "ereht", which becomes "there". With no separator the whole text is
        // the word, and with a separator right before the cursor word is empty.
        word = "";

        CharSequence textBeforeCursor = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
        final int length = textBeforeCursor.toString().length();
        Log.d("tag", "length is  : " + length);
        // An empty field starts no task, so the row keeps its last contents.
        if (length >= 1) {
            int lettersSeen = 0;

            for (int i = length; i != 0; i--) {
                final char c = textBeforeCursor.toString().charAt(i - 1);
                if (c == '\n' || c == ',' || (c == '.')) {
                    AllUtilsValue.wordExist = true;

                    if (AllUtilsValue.isSuggestionView) {
                        // lettersSeen is still 0 only when the separator was the first char read,
                        // so no word is being typed and the toolbar comes back; it is set only
                        // while the suggestion view is on.
                        if (lettersSeen == 0) {
                            hintLayout.setVisibility(View.GONE);
                            mainMenu.setVisibility(View.VISIBLE);
                        }
                    }
                    word = new StringBuilder(word).reverse().toString();
                    // Each call starts its own SuggestionTask, and all tasks share word and
                    // result.
                    new SuggestionTask().execute();
                    return;

                } else if (c == ' ') {
                    AllUtilsValue.wordExist = true;
                    if (AllUtilsValue.isSuggestionView) {
                        if (lettersSeen == 0) {
                            hintLayout.setVisibility(View.GONE);
                            mainMenu.setVisibility(View.VISIBLE);
                        }
                    }
                    word = new StringBuilder(word).reverse().toString();
                    new SuggestionTask().execute();
                    return;

                } else {
                    word += textBeforeCursor.toString().charAt(i - 1);
                    if (AllUtilsValue.isSuggestionView) {
                        hintLayout.setVisibility(View.VISIBLE);
                        mainMenu.setVisibility(View.GONE);
                        lettersSeen = 1;
                    }
                }
            }
            word = new StringBuilder(word).reverse().toString();
            new SuggestionTask().execute();

        }
    }

    /**
     * Restores the text in shakeWord. It deletes as many characters before the cursor as the whole
     * field holds, then commits shakeWord alone after a delete, or the text before the last space
     * plus a space and shakeWord after a suggestion tap. Tapping "world" for "hello wor" and
     * shaking gives back "hello wor"; typing "hello" and deleting once saves "hello", and a shake
     * replaces "hell" with it.
     */
    @Override
    public void onShake(float force) {
        if (!shakeWord.equals("")) {
            try {
                InputConnection inputconnection = getCurrentInputConnection();
                ExtractedText et = inputconnection.getExtractedText(
                        new ExtractedTextRequest(), 0);
                CharSequence afterSelectedText = et.text;
                CharSequence beforeSelectedText = "";
                // Text before the cursor is read only when the field contains a space; otherwise
                // beforeSelectedText stays empty.
                if (afterSelectedText.toString().contains(" ")) {
                    beforeSelectedText = inputconnection.getTextBeforeCursor(
                            Integer.MAX_VALUE, 0);
                }
                // The count is the whole field's length, so with the cursor at the end the field
                // is emptied; with the cursor earlier, only the text before it can go.
                getCurrentInputConnection().deleteSurroundingText(
                        afterSelectedText.toString().length(), 0);

                String restoredText = "";
                if (isWordsComesFromDelete) {
                    restoredText = shakeWord;
                } else {
                    if (beforeSelectedText.toString().contains(" ")) {
                        restoredText = beforeSelectedText.toString().substring(0,
                                beforeSelectedText.toString().lastIndexOf(" "));
                        restoredText += " " + shakeWord;
                    } else {
                        restoredText = shakeWord;
                    }
                }
                inputconnection.commitText(restoredText, 1);
                isWordsComesFromDelete = false;
                shakeWord = "";
                shakeventflg = false;

            } catch (Exception e) {

            }
        }

    }

    /**
     * Runs DictionaryLoad on a background thread.
     */
    private void loadDictionary() {
		new DictionaryLoad().execute("load");
    }

    /**
     * Fills SuggestionWords off the main thread from the word-list asset, contacts and the user
     * dictionary, then on the main thread records that the dictionary is loaded and removes
     * duplicates.
     */
    private class DictionaryLoad extends AsyncTask<String, String, String> {
        private String resp = "load";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            AddDictionaryWord();
            getMobileData();

            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // isDictionaryLoad and the dictionaryisLoad preference record the finished load; edit
            // already exists because onCreateInputView sets it before starting this task.
            AllUtilsValue.isDictionaryLoad = true;
            edit.putBoolean("dictionaryisLoad", true);
            edit.commit();

            // remove duplicate words
            Set<String> hs = new HashSet<String>();
            // Passing the words through a HashSet drops duplicates and also the order of the asset
            // file.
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
        // Contact display names and user dictionary entries are split on spaces, and each part not
        // already present is added: a name "Red Fox" adds "Red" and "Fox". Without permission to
        // read contacts the query throws and that source is skipped; the two sources are guarded
        // separately.
        try {
            Cursor contacts = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (contacts.getCount() > 0) {
                while (contacts.moveToNext()) {
                    String name = contacts.getString(contacts
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    if (name.contains(" ")) {
                        String[] parts = name.split(" ");
                        for (int i = 0; i < parts.length; i++) {
                            if (AllUtilsValue.SuggestionWords.contains(parts[i])) {
                                continue;
                            }
                            AllUtilsValue.SuggestionWords.add(parts[i]);
                        }
                    } else {
                        if (AllUtilsValue.SuggestionWords.contains(name)) {
                            continue;
                        }
                        AllUtilsValue.SuggestionWords.add(name);
                    }
                }
            }
            contacts.close();
        } catch (Exception x) {}

        try {
            Cursor words = getContentResolver().query(UserDictionary.Words.CONTENT_URI, null, null, null, null);
            String dictionaryWord = "";
            while (words.moveToNext()) {
                dictionaryWord = words.getString(words
                        .getColumnIndex(UserDictionary.Words.WORD));
                if (dictionaryWord.contains(" ")) {
                    String[] parts = dictionaryWord
                            .split(" ");
                    for (int i = 0; i < parts.length; i++) {
                        if (AllUtilsValue.SuggestionWords
                                .contains(parts[i])) {
                            continue;
                        }
                        AllUtilsValue.SuggestionWords
                                .add(parts[i]);
                    }
                } else {
                    if (AllUtilsValue.SuggestionWords
                            .contains(dictionaryWord)) {
                        continue;
                    }
                    AllUtilsValue.SuggestionWords
                            .add(dictionaryWord);
                }
            }
            words.close();
        } catch (Exception e) {
        }

    }

    /**
     * Loads the CapsOn layout for the current layout value, or
     * AllEmojiData.capsOnemaildefaultQuerty at flg_lang_change for email fields, and gives it the
     * shift-on icons. It leaves isCaps false, and each caller in this class sets isCaps true right
     * after.
     */
    public void CapsOn() {
        isCaps = false;
        if (isEmailAddress) {
            keyboard = new MyKeypadDataView(this,
                    AllEmojiData.capsOnemaildefaultQuerty[AllUtilsValue.flg_lang_change],
                    keyboardHeight, 0);
            kv.setKeyboard(keyboard);
        } else if (AllUtilsValue.flg_lang_change == 0) {
            keyboard = new MyKeypadDataView(this,
                    capsOnquerty[AllUtilsValue.CurrentLang], keyboardHeight, 0);
            kv.setKeyboard(keyboard);
        } else if (AllUtilsValue.flg_lang_change == 1) {
            keyboard = new MyKeypadDataView(this,
                    capsOn3key[AllUtilsValue.CurrentLang], keyboardHeight, 0);
            kv.setKeyboard(keyboard);
        } else if (AllUtilsValue.flg_lang_change == 2) {
            keyboard = new MyKeypadDataView(this,
                    capsonlayout3[AllUtilsValue.CurrentLang], keyboardHeight, 0);
            kv.setKeyboard(keyboard);
        } else if (AllUtilsValue.flg_lang_change == 3) {
            keyboard = new MyKeypadDataView(this,
                    capsonlayout4[AllUtilsValue.CurrentLang], keyboardHeight, 0);
            kv.setKeyboard(keyboard);
        } else if (AllUtilsValue.flg_lang_change == 4) {
            keyboard = new MyKeypadDataView(this,
                    capsonlayout5[AllUtilsValue.CurrentLang], keyboardHeight, 0);
            kv.setKeyboard(keyboard);
        }
        // Icons are reassigned by key code after every rebuild. -978903 and -2264 get the same
        // icons as shift and delete.
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                key.icon = shiftOnDrawable;
            } else if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                key.icon = enterDrawable;
            } else if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                key.icon = deleteDrawable;
            } else if (key.codes[0] == 32) {
                key.icon = spaceDrawable;
            } else if (key.codes[0] == -978903) {
                key.icon = shiftOnDrawable;
            } else if (key.codes[0] == -2264) {
                key.icon = deleteDrawable;
            }
        }
        kv.invalidateAllKeys();
    }

    /**
     * Commits the people emoji at the tapped position; the four methods below do the same for the
     * flower, bell, car and symbol collections. position must lie inside the collection.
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

    /**
     * Applies a newly chosen language: restores the toolbar, calls kv.init, sets isEmailAddress
     * for email fields only at language 0, resets the layout value to 0 and saves it, then either
     * replays a shift press when auto-caps is on, ending on the shifted layout, or loads the
     * unshifted one.
     */
    public void SetSelectKeyBoard() {
        mainMenu.setVisibility(View.VISIBLE);
        hintLayout.setVisibility(View.GONE);
        setClick = false;
        kv.init();
        if (AllUtilsValue.CurrentLang != 0) {
            isEmailAddress = false;
        } else if (AllUtilsValue.CurrentLang == 0) {
            if (isEmailbox) {
                // isEmailbox survives language changes, so returning to index 0 in an email field
                // brings the email layouts back.
                isEmailAddress = true;
            }
        }
        isNewCapital = false;

        keyboardly.setVisibility(View.GONE);
        kv.setVisibility(View.VISIBLE);

        isEditorisOpen = false;
        keyboardArea.removeView(emojiGrid);
        headertext.setVisibility(View.GONE);
        edit = prefs.edit();
        AllUtilsValue.flg_lang_change = 0;
        edit.putInt("layout",
                AllUtilsValue.flg_lang_change);
        edit.commit();
        if (!isNewCapital) {
            if (AllUtilsValue.isCapsOn) {

                // Both caps flags are cleared first, so the shift code sent through onKey starts
                // from the off state.
                isCapsOnOffFlg = false;
                isCaps = false;
                onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1, -1, -1, -1, -1, -1, -1, -1,
                        -1, -1, -1, -1});
            } else {
                isCaps = false;
                SelectQuertyShiftOff();
            }
        }

        kv.setAnimation(AnimationUtils
                .loadAnimation(getApplicationContext(), R.anim.fadein));
    }

    /**
     * Inserts a tapped template. It goes through ims rather than this, so it edits the connection
     * of the most recently constructed service.
     */
    public void onTemplateItemClick(String templateItem) {
        if (mainMenu.getVisibility() == View.GONE) {
            hintLayout.setVisibility(View.GONE);
            result = new ArrayList<>();
            hlist.setAdapter(AllUtilsValue.setSuggestionAdapter(
                    getApplicationContext(), result, selectedTheme,
                    hlist.getWidth()));
            mainMenu.setVisibility(View.VISIBLE);
        }
        isTemplateHidden = true;
        // The typed text that matched the template is removed first. With typedFilterPrefix "gm"
        // and the template "Good morning", two characters go and "Good morning " is committed with
        // its trailing space.
        ims.getCurrentInputConnection().deleteSurroundingText(
                AllUtilsValue.typedFilterPrefix.length(), 0);

        ims.getCurrentInputConnection().commitText(
                templateItem + " ", 1);
        AllUtilsValue.typedFilterPrefix = "";
        templateString = "";
        flTemplate.setVisibility(View.GONE);
        isTemplateAdded = false;
    }

    /**
     * Shows the save-template bar in place of the list while the template frame is open.
     */
    public void templateAddFunction() {
        if (templateAdapter != null
                && flTemplate.getVisibility() == View.VISIBLE) {
            if (templateLayout.getVisibility() == View.GONE) {
                templateLayout.setVisibility(View.VISIBLE);
                lvTemplate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs each time a field gets the keyboard: resets the editor flag, starts voice and shake
     * handling, rebuilds the view unless isPopup is set, then picks a layout and a suggestion
     * policy from the field's input type.
     */
    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        isEditorisOpen = false;

        if (mVoiceRecognitionTrigger != null) {
            mVoiceRecognitionTrigger.onStartInputView();
        }
        // Shake listening starts on each input start where it is supported and is stopped on
        // key-up, close and destroy.
        if (HandShakeEventManager.isSupported(this)) {
            HandShakeEventManager.startListening(this);
        }
        Log.d("main", "start inpitview");
        // The view is inflated again for this start, which also reads the theme and height again.
        if (!isPopup) {
            setInputView(onCreateInputView());
            isPopup = false;
        }
        isEmailbox = false;
        isEmailAddress = false;

        updateVoiceImeStatus();

        // Number and phone fields get numpass_querty with flag 0 and date fields the same resource
        // with flag 1; all three turn off suggestions and the voice button.
        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
                keyboard = new MyKeypadDataView(getApplicationContext(),
                        R.xml.numpass_querty, keyboardHeight, 0);
                kv.setKeyboard(keyboard);
                tmpShowSuggestion = false;
                isVoiceBtnShow = false;
                break;
            case InputType.TYPE_CLASS_PHONE:
                keyboard = new MyKeypadDataView(getApplicationContext(),
                        R.xml.numpass_querty, keyboardHeight, 0);
                kv.setKeyboard(keyboard);
                tmpShowSuggestion = false;
                isEmailAddress = false;
                isVoiceBtnShow = false;
                break;
            case InputType.TYPE_CLASS_DATETIME:
                keyboard = new MyKeypadDataView(getApplicationContext(),
                        R.xml.numpass_querty, keyboardHeight, 1);
                kv.setKeyboard(keyboard);
                tmpShowSuggestion = false;
                isEmailAddress = false;
                isVoiceBtnShow = false;
                break;
            // For text fields the variation decides: passwords, URIs, filters and fields flagged
            // no-suggestions or auto-complete lose suggestions, and email fields at language 0 get
            // the email layout.
            case InputType.TYPE_CLASS_TEXT:
                int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    tmpShowSuggestion = false;
                    isVoiceBtnShow = false;
                    isEmailAddress = false;
                }
                // Email fields take this block and break out of the case, so the microphone check
                // at its end runs only for other text fields.
                if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                    if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                        tmpShowSuggestion = false;
                        isVoiceBtnShow = false;
                        if (AllUtilsValue.CurrentLang == 0) {
                            isEmailAddress = true;
                            isEmailbox = true;
                            keyboard = new MyKeypadDataView(getApplicationContext(),
                                    AllEmojiData.emaildefaultQuerty[AllUtilsValue.flg_lang_change],
                                    keyboardHeight, 1);
                            kv.setKeyboard(keyboard);
                        }
                    } else if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_URI) {
                        tmpShowSuggestion = false;
                        isEmailAddress = false;
                    } else if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) != InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
                        if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_FILTER) {
                            tmpShowSuggestion = false;
                            isEmailAddress = false;
                        }
                    }
                    if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0) {

                        tmpShowSuggestion = false;
                        isEmailAddress = false;
                    }
                    if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {

                        tmpShowSuggestion = false;
                        isEmailAddress = false;
                        mCompletionOn = isFullscreenMode();
                    }
                    break;
                }

                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                    tmpShowSuggestion = false;
                    isVoiceBtnShow = false;
                    if (AllUtilsValue.CurrentLang == 0) {
                        isEmailAddress = true;
                        isEmailbox = true;
                        keyboard = new MyKeypadDataView(getApplicationContext(),
                                AllEmojiData.emaildefaultQuerty[AllUtilsValue.flg_lang_change],
                                keyboardHeight, 1);
                        kv.setKeyboard(keyboard);
                    }
                } else if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_URI) {
                    tmpShowSuggestion = false;
                    isEmailAddress = false;
                } else if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) != InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
                    if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_FILTER) {
                        tmpShowSuggestion = false;
                        isEmailAddress = false;
                    }
                }
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0) {

                    tmpShowSuggestion = false;
                    isEmailAddress = false;
                }
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {

                    tmpShowSuggestion = false;
                    isEmailAddress = false;
                    mCompletionOn = isFullscreenMode();
                }

                // Voice is also turned off when the field's private IME options contain
                // noMicrophoneKey qualified by this package, or nm.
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
            AllUtilsValue.isShiftShown = false;
        }

        // Only fields without an action get the empty-field check: charAt(0) of empty text throws,
        // and the catch replays a shift press that turns shift on for the first letter. The
        // tmpShowSuggestion guard keeps that press, which loads a letter layout, from replacing a
        // number pad chosen above.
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
                try {
                    getCurrentInputConnection()
                            .getTextBeforeCursor(1, 0).charAt(0);
                } catch (Exception e) {
                    if (AllUtilsValue.isCapsOn) {
                        if (tmpShowSuggestion) {
                            isCapsOnOffFlg = false;
                            isCaps = false;
                            onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1, -1, -1, -1, -1, -1, -1,
                                    -1, -1, -1, -1, -1});
                        }
                    }
                }
                break;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The assignment replaces the whole imeOptions value of this EditorInfo with the
            // no-extract flag; it runs after the action check above.
            attribute.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        }
        // Icons are applied to whichever layout was chosen above; kv is not redrawn here.
        commonkeyTask();

    }

    /**
     * Loads the saved background image again each time the framework asks whether to show the
     * view, so a newly saved image appears without a new view.
     */
    @Override
    public boolean onEvaluateInputViewShown() {

        if (view != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                Bitmap bm = BitmapFactory.decodeFile(getFilesDir()
                        .getAbsolutePath() + "/keyboard_image.png");
                if (bm != null) {
                    backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bm));
                }
            } else {
                Bitmap bm = BitmapFactory.decodeFile(getFilesDir()
                        .getAbsolutePath() + "/keyboard_image_land.png");
                if (bm != null) {
                    backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bm));
                }
            }
        }
        return super.onEvaluateInputViewShown();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A back-key release while a search screen is open is forwarded to it as a back press.
        if (GoogleFindActivity.SearchAct != null) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && !(event.getAction() == KeyEvent.ACTION_DOWN && event
                    .getRepeatCount() == 0)) {
                if (event.getAction() == KeyEvent.ACTION_UP
                        && AllUtilsValue.isSearchOpen) {

                    GoogleFindActivity.SearchAct.onBackPressed();
                }
            }
        }
        // Any key-up stops shake listening and drops the saved text, so a later shake restores
        // nothing.
        if (HandShakeEventManager.isListening()) {
            HandShakeEventManager.stopListening();
        }
        shakeWord = "";
        return (super.onKeyUp(keyCode, event));
    }

    @Override
    public void onFinishInput() {

        Log.d("main", "finish input");
        super.onFinishInput();
    }

    /**
     * Initialises the shared ImageLoader: worker threads at NORM_PRIORITY - 2, that is 5 - 2 = 3,
     * one cached size per image in memory, MD5-named disk cache files and last-in first-out task
     * order.
     */
    public void initImageLoader(Context context) {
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

    /**
     * Looks up a drawable of this package by name; getIdentifier returns 0 when none exists.
     */
    public int getResId(String resName, Class<?> c) {
        return getResources().getIdentifier(resName, "drawable",
                getPackageName());
    }

	// Set keyboard layout 3

	public void SetKeyBoardLayout3() {

		isNewCapital = false;

		// As in SetKeyBoardLayout2, this rebuild uses the old layout value, and only the replayed
		// shift below loads from value 2.
		onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });

		// Normal Keys
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		isEditorisOpen=false;
		keyboardArea.removeView(emojiGrid);
		headertext.setVisibility(View.GONE);

		edit = prefs.edit();
		AllUtilsValue.flg_lang_change = 2;
		edit.putInt("layout", AllUtilsValue.flg_lang_change);
		edit.commit();

		// After Changing Layout Make caps false ---------
		if (!isNewCapital) {
			if (AllUtilsValue.isCapsOn) {
				isCapsOnOffFlg = false;
				isCaps = false;
				// Replays a shift press through onKey so caps goes off by the normal key path.
				onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1, -1 });
			}
		}

		kv.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));

	}

	// Set keyboard layout 4

	public void SetKeyBoardLayout4() {

		isNewCapital = false;

		onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });

		// Normal Keys
		keyboardly.setVisibility(View.VISIBLE);
		// Unlike layouts 3 and 5, this leaves the layout panel visible, kv hidden and the header
		// shown.
		kv.setVisibility(View.GONE);
		isEditorisOpen=false;
		keyboardArea.removeView(emojiGrid);
		headertext.setVisibility(View.VISIBLE);

		edit = prefs.edit();
		AllUtilsValue.flg_lang_change = 3;
		edit.putInt("layout", AllUtilsValue.flg_lang_change);
		edit.commit();

		// After Changing Layout Make caps false ---------
		if (!isNewCapital) {
			if (AllUtilsValue.isCapsOn) {
				isCapsOnOffFlg = false;
				isCaps = false;
				onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1, -1 });
			}
		}

		kv.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));

	}

	// Set keyboard layout 5
	public void SetKeyBoardLayout5() {

		isNewCapital = false;

		// Same order as SetKeyBoardLayout3, with value 4.
		onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });

		// Normal Keys
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		isEditorisOpen=false;
		keyboardArea.removeView(emojiGrid);
		headertext.setVisibility(View.GONE);

		edit = prefs.edit();
		AllUtilsValue.flg_lang_change = 4;
		edit.putInt("layout", AllUtilsValue.flg_lang_change);
		edit.commit();

		// After Changing Layout Make caps false ---------
		if (!isNewCapital) {
			if (AllUtilsValue.isCapsOn) {
				isCapsOnOffFlg = false;
				isCaps = false;
				onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1, -1 });
			}
		}

		kv.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));

	}

	// Whether the current language offers more than one layout
	public boolean hasSwitchLayout() {

		// True unless the language index is one of the fourteen single-layout indices listed in
		// setButtonVisibity.
		return AllUtilsValue.CurrentLang != 3
				&& AllUtilsValue.CurrentLang != 13
				&& AllUtilsValue.CurrentLang != 17
				&& AllUtilsValue.CurrentLang != 21
				&& AllUtilsValue.CurrentLang != 22
				&& AllUtilsValue.CurrentLang != 23
				&& AllUtilsValue.CurrentLang != 27
				&& AllUtilsValue.CurrentLang != 32
				&& AllUtilsValue.CurrentLang != 37
				&& AllUtilsValue.CurrentLang != 41
				&& AllUtilsValue.CurrentLang != 42
				&& AllUtilsValue.CurrentLang != 43
				&& AllUtilsValue.CurrentLang != 44
				&& AllUtilsValue.CurrentLang != 45;
	}

	private boolean checkPackageExist(String packageName) {
		// Reports whether getPackageInfo finds the package; any exception, including a missing
		// package, gives false.
		try {
			getPackageManager().getPackageInfo(packageName, 32768);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private String getImeLanguage() {

			return "en-US";
	}

	// Stops voice input and shake listening
	@Override
	public void onDestroy() {
		// Stops voice handling and shake listening and drops the saved shake text.
		super.onDestroy();
		if (mVoiceRecognitionTrigger != null) {
			mVoiceRecognitionTrigger.unregister(this);

		}

		if (HandShakeEventManager.isListening()) {
			HandShakeEventManager.stopListening();
		}
		shakeWord = "";
	}

	/**
	 * The swipe callbacks are accepted and ignored.
	 */
	@Override
	public void swipeLeft() {

	}

	@Override
	public void swipeRight() {

	}

	@Override
	public void swipeUp() {

	}

	@Override
	public void swipeDown() {

	}

	// Commits the chosen template text
	public void SetNewTemplats(int postion) {

		// postion must be a valid index into AllUtilsValue.resulttemp; the text is committed
		// without a trailing space.
		getCurrentInputConnection().commitText(
				AllUtilsValue.resulttemp.get(postion), 1);
	}

	// Shows the layout picker over the keyboard
	private void addLayout() {

		// Clears optionMenus, then builds the layout picker as a grid of numbered labels: five for
		// language 0, one for the single-layout indices and two otherwise. The labels line up with
		// gridLayoutClick's positions 0 to 4, which select SetKeyBoardLayout1 to
		// SetKeyBoardLayout5.
		optionMenus.removeAllViews();

		LinearLayout ll = new LinearLayout(getApplicationContext());
		RelativeLayout.LayoutParams llparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Margins in pixels: 10 left and right, 15 at the bottom.
		llparams.setMargins(10, 0, 10, 15);
		ll.setGravity(Gravity.CENTER);
		ll.setBackgroundResource(R.drawable.ic_popup_box_bg);
		ll.setLayoutParams(llparams);
		final GridView gridView = new GridView(getApplicationContext());
		gridView.setNumColumns(3);
		gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		gridView.setVerticalSpacing(15);

		ArrayList<String> layouts = new ArrayList<String>();

		// Layout choices for the current language
		if (AllUtilsValue.CurrentLang == 0) {

			layouts.add("1");	
			layouts.add("2");
			layouts.add("3");
			layouts.add("4");
			layouts.add("5");
		} else if (AllUtilsValue.CurrentLang == 3
				|| AllUtilsValue.CurrentLang == 13
				|| AllUtilsValue.CurrentLang == 17
				|| AllUtilsValue.CurrentLang == 21
				|| AllUtilsValue.CurrentLang == 22
				|| AllUtilsValue.CurrentLang == 23
				|| AllUtilsValue.CurrentLang == 27
				|| AllUtilsValue.CurrentLang == 32
				|| AllUtilsValue.CurrentLang == 37
				|| AllUtilsValue.CurrentLang == 41
				|| AllUtilsValue.CurrentLang == 42
				|| AllUtilsValue.CurrentLang == 43
				|| AllUtilsValue.CurrentLang == 44
				|| AllUtilsValue.CurrentLang == 45) {

			layouts.add("1");
		} else {
			layouts.add("1");
			layouts.add("2");
		}

		gridView.setAdapter(new HorizontalListAdapter(this
				.getApplicationContext(), layouts));

		ll.addView(gridView);

		ll.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fadein));
		// The picker takes kv's height, as the option menu does.
		optionMenus.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				kv.getHeight()));

		optionMenus.setBackgroundDrawable(null);
		optionMenus.setVisibility(View.VISIBLE);

		optionMenus.addView(ll);
	}

	// Applies the layout picked in the layout menu
	public void gridLayoutClick(int mPosition) {

		// Positions 0 to 4 select layouts 1 to 5, each after a fade-out of the menu; any other
		// position does nothing.
		switch (mPosition) {

		case 0:

			optionMenus.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fadeout));
			SetKeyBoardLayout1();
			optionMenus.removeAllViews();
			break;

		case 1:

			optionMenus.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fadeout));
			SetKeyBoardLayout2();
			optionMenus.removeAllViews();
			break;

		case 2:

			optionMenus.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fadeout));
			SetKeyBoardLayout3();
			optionMenus.removeAllViews();
			break;

		case 3:

			optionMenus.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fadeout));
			SetKeyBoardLayout4();
			optionMenus.removeAllViews();
			break;

		case 4:

			optionMenus.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fadeout));
			SetKeyBoardLayout5();
			optionMenus.removeAllViews();
			break;

		default:

		}
	}

	// Orders suggestions by length, then alphabetically
	public class MyComparator implements Comparator<String> {
		/**
		 * Shorter strings come first; equal lengths fall back to String.compareTo, which orders by
		 * UTF-16 values, so "tea", "the", "then" sort in that order and "The" comes before "the".
		 */
		@Override
		public int compare(String o1, String o2) {

			if (o1.length() > o2.length()) {
				return 1;
			} else if (o1.length() < o2.length()) {
				return -1;
			} else
				return o1.compareTo(o2);
		}
	}

	/**
	 * Releases a one-shot shift after a capital letter. It does nothing if auto-caps was turned
	 * off before it ran. Non-English layouts are switched back through the shift key path.
	 */
	// Turns caps off again after a key press
	class ShiftReleaseRunnable implements Runnable {
		@Override
		public void run() {

			if (!AllUtilsValue.isCapsOn) {
				return;
			}

			// Other languages go through onKey's KEYCODE_SHIFT branch, which flips isCaps from
			// true to false and loads the unshifted layout, with onKey's opening steps applied as
			// well.
			if (!isEnglishCharacter()) {
				onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1, -1 });

				return;
			}

			// English path: loads the unshifted layout directly and clears the shift indicator;
			// isCapsOnOffFlg is left as the letter branch set it.
			SelectQuertyShiftOff();
			isCaps = false;
			AllUtilsValue.isShiftShown = false;
			kv.setShifted(false);
			kv.invalidate();
		}
	}

	/**
	 * Computes suggestions for word off the main thread and shows them in hlist. A blank entry is
	 * shown while it runs; afterwards an empty result becomes word plus the "Touch to add" entry
	 * that setHintString's tap handler recognises, and a non-empty one is de-duplicated and sorted
	 * by MyComparator.
	 */
	class SuggestionTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			ArrayList<String> empty = new ArrayList<String>();
			empty.add("");
			// One empty string keeps the row showing a blank item while the lookup runs.
			hlist.setAdapter(AllUtilsValue.setSuggestionAdapter(
					getApplicationContext(), empty, selectedTheme,
					hlist.getWidth()));
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// An empty word leaves result as it was; onPostExecute then shows the blank row
				// instead.
				if (!word.equals("")) {

					result = AllUtilsValue.getSuggestion(word);
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			try {
				if (word.equals("")) {

					ArrayList<String> empty = new ArrayList<String>();
					empty.add("");
					hlist.setAdapter(AllUtilsValue.setSuggestionAdapter(
							getApplicationContext(), empty, selectedTheme,
							hlist.getWidth()));
				} else {

					// result is shared with the tap handler, which checks it for the placeholder
					// to decide between adding and replacing.
					if (result.size() < 1) {

						result = new ArrayList<String>();

						result.add(word);

						result.add("Touch to add");

						hlist.setAdapter(AllUtilsValue.setSuggestionAdapter(
								getApplicationContext(), result,
								selectedTheme, hlist.getWidth()));

					} else if (result.size() >= 1) {

						// remove duplicate suggestion================
						Set<String> hs = new HashSet<>();
						// The HashSet drops duplicates along with their order, and the sort then
						// fixes a definite order again.
						hs.addAll(result);
						result.clear();
						result.addAll(hs);

						Collections.sort(result, new MyComparator());
						hlist.setAdapter(AllUtilsValue.setSuggestionAdapter(
								getApplicationContext(), result,
								selectedTheme, hlist.getWidth()));

					}
				}

			} catch (Exception e) {
			}
			super.onPostExecute(result1);

		}

	}

	/**
	 * Acceleration values are not used; shakes arrive through onShake.
	 */
	@Override
	public void onAccelerationChanged(float gx, float gy, float gz) {
	}

	/**
	 * Text from keys that send a string instead of a code is ignored.
	 */
	@Override
	public void onText(CharSequence arg0) {

	}
}
