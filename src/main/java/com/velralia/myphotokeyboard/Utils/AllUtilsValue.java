/*
 * The fields keep their initial values until setStaticVariables overwrites them from the
 * preferences; after that, screens and the keyboard read them directly. The colour arrays are
 * indexed by selectedThemeNo and the font paths by CurrentFontStyle. The other methods stand
 * alone: adapter factories, prefix matching over SuggestionWords, writing a theme picture into app
 * files, dp-to-pixel conversion, bitmap sample sizing, and a lookup in an editor field's private
 * options.
 */
package com.velralia.myphotokeyboard.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.velralia.myphotokeyboard.Adapter.HintWordDataAdapter;
import com.velralia.myphotokeyboard.Adapter.KeyboardDataAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * State shared by the app screens and the keyboard service, plus small helpers. Settings live in
 * the default shared preferences; setStaticVariables copies them back into these fields.
 */
public class AllUtilsValue {

	public static int CurrentLang = 0, selectedLang = 0, flg_lang_change = 0, CurrentFontStyle = 0, selectedThemeNo = 0;
	public static int tmp_flg = 0, progress = 50, progressDefault = 1, progressDefaultLand = 2;
	/** Keyboard heights in pixels; -1 means none chosen, so the keyboard uses its default. */
	public static int DynamicKeyboardHeight = -1, DynamicKeyboardHeightLandScape = -1, checkheight = 0;
	public static int suggestiontextsize = 16, screenWidth = 0, screenHeight = 0, displayHeight = 0, displayWidth = 0;
	public static int firstCharCode = 0, lastCharCode = 0;
	public static int Noti_ID = 1, HourNotification = 10, MinuteNotification = 0, SecondNotification = 0;

	/**
	 * One day is 86,400,000 ms and seven days are 604,800,000 ms.
	 */
	public static long oneDayMillisecond = 24L * 60 * 60 * 1000, sevendayMillisecond = 7 * oneDayMillisecond;
	public static long nextNotificationMillis = 0, photoSetMillis = 0;
	public static float mFxVolume = 0.5f;

	public static boolean isUpHoneycomb = false, isDictionaryLoad = false, isComeFromBootingActivity = false;
	public static boolean isPhotoSet = false, notificationShown = false, isSearchOpen = false, emojisupport = false;
	public static boolean isCapsOn = true, isDeleteFlag = false, isPreviewEnabled = true, isSoundOn = true;
	public static boolean isSuggestionView = true, isSwipe = false, isTextColorSet = false, isVibrateOn = false;
	public static boolean isShiftShown = false, wordExist = true;

	public static String selectLangName = "English", typedFilterPrefix = "";
	public static ArrayList<String> SuggestionWords = new ArrayList<String>();
	public static ArrayList<String> TemplatesArray = new ArrayList<String>();
	public static ArrayList<String> languages = new ArrayList<String>();
	public static ArrayList<String> resulttemp = new ArrayList<String>();

	/** Key label and preview text colours of themes 0 to 6; the user arrays hold the user's choices. */
	public static String[] themeTextColor = { "#FFFFFF", "#3B2A1A", "#E8F5E0", "#FFD6EC", "#1A3A5C", "#F0F0F0", "#3A2E00" };
	public static String[] previewTextColor = { "#8FD3FF", "#7A3E00", "#B8F28A", "#FF9BD2", "#0B4F9C", "#FFC857", "#7A2E00" };
	/**
	 * The copies are separate arrays, so writing a user colour leaves the theme defaults as they
	 * were.
	 */
	public static String[] userThemeTextColor = themeTextColor.clone();
	public static String[] userPreviewTextColor = previewTextColor.clone();

	/** Asset path of each font row; row 0 is the default font. */
	public static String[] fontCollectionFromAsset = { "fonts/dejavu_sans.ttf", "fonts/dejavu_serif.ttf",
			"fonts/dejavu_sans_mono.ttf", "fonts/dejavu_serif_italic.ttf", "fonts/dejavu_sans_condensed_bold.ttf" };

	/**
	 * setLangAdapter builds this over the languages list.
	 */
	public static KeyboardDataAdapter mainAdapter;
	public static View commonView;

	/** Reloads the saved settings and the screen size (portrait width and height). */
	public static void setStaticVariables(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		CurrentLang = prefs.getInt("CurrLang", 0);
		selectedLang = prefs.getInt("SelectLang", 0);
		flg_lang_change = prefs.getInt("layout", 0);
		CurrentFontStyle = prefs.getInt("CurrFontStyle", 0);
		selectedThemeNo = prefs.getInt("theme_no", 0);
		try {
			// With nothing saved, three entries are used, each written as a name, a dot and a
			// number.
			JSONArray array = new JSONArray(prefs.getString("SelectedLanguages",
					"[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\"]"));
			// On malformed JSON the parse fails before this clear, so the previous list stays.
			languages.clear();
			for (int i = 0; i < array.length(); i++) {
				languages.add(array.getString(i));
			}
		} catch (JSONException e) {
		}
		isPhotoSet = prefs.getBoolean("isPhotoSet", false);
		String colors = prefs.getString("textcolor", null);
		// The saved string is split at commas into the array read by theme number; for example,
		// "#FFFFFF,#000000" gives two entries.
		userThemeTextColor = colors == null ? themeTextColor.clone() : colors.split(",");
		colors = prefs.getString("previewtextcolor", null);
		userPreviewTextColor = colors == null ? previewTextColor.clone() : colors.split(",");
		isTextColorSet = prefs.getBoolean("isTextColorSet", false);
		isSuggestionView = prefs.getBoolean("suggestionEnable", true);
		isSoundOn = prefs.getBoolean("soundEnable", true);
		isVibrateOn = prefs.getBoolean("vibEnable", false);
		isPreviewEnabled = prefs.getBoolean("prevEnable", true);
		isCapsOn = prefs.getBoolean("capsEnable", true);
		progress = prefs.getInt("progress", 50);
		mFxVolume = prefs.getFloat("soundLevel", 0.5f);
		DynamicKeyboardHeight = prefs.getInt("keyboardHeight", -1);
		progressDefault = prefs.getInt("progressDefault", 1);
		DynamicKeyboardHeightLandScape = prefs.getInt("keyboardHeightLand", -1);
		progressDefaultLand = prefs.getInt("progressDefaultLand", 2);
		suggestiontextsize = prefs.getInt("suggestionTextSize", 16);
		TemplatesArray.clear();
		// A string set keeps no order, so the templates come back in no fixed order.
		TemplatesArray.addAll(prefs.getStringSet("templates", new HashSet<String>()));
		// Without a saved value, emoji support defaults to true from KitKat (API 19) on.
		emojisupport = prefs.getBoolean("emojisupport", Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
		nextNotificationMillis = prefs.getLong("tomorrowMili", 0);
		notificationShown = prefs.getBoolean("fiveMinNoti", false);
		photoSetMillis = prefs.getLong("CurrentMiliSeconds", 0);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// min and max give portrait values whatever the orientation; a landscape 1920x1080 display
		// yields 1080 wide and 1920 high.
		screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
		screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
	}

	public static void setLangAdapter(Context context) {
		mainAdapter = new KeyboardDataAdapter(context, languages);
	}

	public static HintWordDataAdapter setSuggestionAdapter(Context context, ArrayList<String> words, int theme, int width) {
		return new HintWordDataAdapter(context, words, theme, width);
	}

	/** Dictionary words that start with word, ignoring case; the caller orders them. */
	public static ArrayList<String> getSuggestion(String word) {
		ArrayList<String> list = new ArrayList<String>();
		// Both sides are lowercased; for example, "He" matches "hello" and "Help". An empty word
		// matches every entry.
		String prefix = word.toLowerCase();
		for (String s : SuggestionWords) {
			if (s.toLowerCase().startsWith(prefix)) {
				list.add(s);
			}
		}
		return list;
	}

	/** Writes the theme's picture (assets/themes, by sorted name) as both keyboard background files. */
	public static void setPhoto(Context context, int theme) {
		try {
			String[] names = context.getAssets().list("themes");
			// The asset listing has no guaranteed order, so it is sorted and theme picks by index;
			// theme 0 is the alphabetically first file.
			Arrays.sort(names);
			Bitmap bitmap = BitmapFactory.decodeStream(context.getAssets().open("themes/" + names[theme]));
			// The same bitmap is written under both names, so the portrait and landscape
			// backgrounds start out the same.
			for (String name : new String[] { "keyboard_image.png", "keyboard_image_land.png" }) {
				FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name));
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			}
		} catch (IOException e) {
		}
	}

	public static int DpToPx(Context context, int dp) {
		// This and pxFromDp round the same way; at density 2.75, 10 dp is 27.5 and becomes 28.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static int pxFromDp(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Largest power of two that keeps the decoded picture at least reqWidth x reqHeight; 1 while
	 * the screen size is not known yet (displayWidth and displayHeight are 0 until the home screen
	 * has run).
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// Sampling happens only when the picture is larger than the target in some dimension.
		if (reqWidth > 0 && reqHeight > 0 && (options.outHeight > reqHeight || options.outWidth > reqWidth)) {
			int halfHeight = options.outHeight / 2;
			int halfWidth = options.outWidth / 2;
			// For example, with 4000x3000 and a target of 1000x750, the halves are 2000x1500. The
			// loop doubles to 2 (1500 >= 750) and then to 4 (750 >= 750), and stops at 375. The
			// result is 4, which decodes to 1000x750.
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/** True when key (as "packageName.key" unless packageName is null) is one of the field's private options. */
	public static boolean inPrivateImeOptions(String packageName, String key, EditorInfo attribute) {
		if (attribute.privateImeOptions == null) {
			return false;
		}
		// For example, packageName "p" and key "k" look for "p.k". Each entry is trimmed, so "a,
		// p.k" still matches.
		String option = packageName == null ? key : packageName + "." + key;
		for (String s : attribute.privateImeOptions.split(",")) {
			if (s.trim().equals(option)) {
				return true;
			}
		}
		return false;
	}
}
