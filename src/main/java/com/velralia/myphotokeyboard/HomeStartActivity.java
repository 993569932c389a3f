/*
 * Acts as the home screen of the photo keyboard app. On creation it opens the enable-keyboard or
 * choose-input-method screen when this keyboard is not yet enabled or not the default, loads ads,
 * stores screen size in static fields of AllUtilsValue, and starts a one-time background load of
 * suggestion words. Taps on the tiles open the theme, image, font, language and setting screens,
 * each followed by an interstitial ad when one is loaded, while onTouch and removeClickEvent
 * switch tile colors and icons between pressed and released looks. The word load fills
 * AllUtilsValue.SuggestionWords from contacts, the user dictionary and a bundled word list, then
 * removes duplicates and saves a loaded flag in the default preferences.
 */
package com.velralia.myphotokeyboard;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.UserDictionary;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.velralia.myphotokeyboard.Utils.AllUtilsValue;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

/**
 * The activity implements all three listener interfaces itself, so the same instance is registered
 * on the tiles, the two header buttons and the popup menu.
 */
public class HomeStartActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Set in onCreate to the most recently created instance, so other classes can reach this
     * screen without a reference being passed to them.
     */
    public static HomeStartActivity act;
    AdRequest adRequest;
    AdView adView;
    /**
     * A single editor taken from the default preferences in onCreate and reused by onCreate,
     * emojiSupported and DictionaryLoad.onPostExecute; it is created before the load task starts,
     * so onPostExecute always finds it set.
     */
    SharedPreferences.Editor edit;
    /**
     * Replaced in onResume by a freshly loaded ad; onClick shows it only when isLoaded() is true,
     * so a tap never waits for the network.
     */
    InterstitialAd mInterstitialAd;
    /**
     * These four fields hold touch coordinates written by onTouch: the down position on
     * ACTION_DOWN and the latest position on every event.
     */
    int downx;
    int downy;
    int movex;
    int movey;
    /**
     * Path of a temporary photo, chosen in onCreate: the external storage root when it is mounted,
     * otherwise the app's private files directory.
     */
    public static File mFileTemp;
    /**
     * The keyboard background image in the private files directory; when it does not exist, the
     * background load calls AllUtilsValue.setPhoto with 0 to set one.
     */
    File file;
    ImageView themeimg;
    ImageView imageimg;
    ImageView previewimg;
    ImageView settingimg;
    ImageView fontimg;
    ImageView languageimg;
    /**
     * Read again by ACTION_MOVE, ACTION_UP and the delayed runnable in removeClickEvent, which
     * reads it only when it runs, so a second touch within that second changes which tile the
     * runnable resets.
     */
    int id;

    TextView themetxt;
    TextView imagetxt;
    TextView fonttxt;
    TextView languagetxt;
    TextView settingtxt;
    TextView previewtxt;

    RippleView themeClick;
    RippleView languageclick;
    RippleView previewclick;
    RippleView fontclick;
    RippleView imageclick;
    RippleView settingclick;
    ImageButton previewbtn;
    ImageButton backbtn;

    /**
     * Null until onCreate assigns the default shared preferences, which are shared with the other
     * screens that read the same keys.
     */
    SharedPreferences prefs = null;



    @SuppressLint("ObsoleteSdkInt")
    protected void onCreate(Bundle savedInstanceState) {
        // Flags are set before super.onCreate and setContentView, so the window is already
        // fullscreen when the layout is first drawn.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // The default keyboard is checked only when this keyboard is enabled, so at most one setup
        // screen opens; this screen is still built under it, and the user returns here afterward.
        if (!KeyboardIsEnabled()) {
            startActivity(new Intent(getApplicationContext(), EnableKeyboardIMEActivity.class));
        } else if (!KeyboardIsSet()) {
            startActivity(new Intent(getApplicationContext(), SetInputMethodActivity.class));
        }
        setContentView(R.layout.activity_home_start);
        act = this;
        // One AdRequest is built here and reused for the banner, so the interstitial and the
        // banner load from the same request object.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admobentry));
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(adRequest);

        init();

        // The photo path is fixed once per creation; if storage is unmounted, the file stays
        // private to the app.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
        } else {
            mFileTemp = new File(getFilesDir(), "temp_photo.jpeg");
        }
        // The flag must be set before it is read below, where it picks between executeOnExecutor
        // and execute and between apply and commit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            AllUtilsValue.isUpHoneycomb = true;
        }
        initImageLoader(getApplicationContext());
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        edit = prefs.edit();
        // Metrics are in pixels and are kept in static fields so the keyboard and other screens
        // can size their views without a display of their own.
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        AllUtilsValue.displayHeight = localDisplayMetrics.heightPixels;
        AllUtilsValue.displayWidth = localDisplayMetrics.widthPixels;
        file = new File(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
        // isDictionaryLoad is set as the load starts, so a screen created again while it runs
        // (after a rotation) does not start a second load.
        if (!AllUtilsValue.isDictionaryLoad) {
            AllUtilsValue.isDictionaryLoad = true;
            DictionaryLoad dictionaryload = new DictionaryLoad();
            if (AllUtilsValue.isUpHoneycomb) {
                // From Honeycomb on, plain execute runs tasks one after another on a single
                // thread, so the thread pool executor lets this long load run beside other tasks.
                dictionaryload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"load"});
            } else {
                dictionaryload.execute(new String[]{"load"});
            }
        }
        // A new process loads the saved choices first, so they are kept and shown.
        AllUtilsValue.setStaticVariables(this);
        // When no languages are saved, three defaults are written in the form name.index, saved as
        // a JSON array, for example ["English.0","English(AZERTY).1","English(QWERTZ).2"], with
        // current and selected index 0 so English is active.
        if (AllUtilsValue.languages.size() <= 0) {
            AllUtilsValue.languages.add("English.0");
            AllUtilsValue.languages.add("English(AZERTY).1");
            AllUtilsValue.languages.add("English(QWERTZ).2");
            edit.putString("SelectedLanguages", new JSONArray(AllUtilsValue.languages).toString());
            edit.putInt("CurrLang", 0);
            edit.putInt("SelectLang", 0);
            if (AllUtilsValue.isUpHoneycomb) {
                // apply writes to disk in the background without blocking the UI thread; commit
                // writes at once and returns a result that is not checked here.
                edit.apply();
            } else {
                edit.commit();
            }
        }
        // Must follow the assignment of edit, because emojiSupported saves its flag through that
        // editor.
        emojiSupported();
    }

    /**
     * Looks up the tile, icon, label and button views from activity_home_start and registers this
     * activity as click listener on them; only the theme tile also gets the touch listener.
     */
    private void init() {
        themeClick = (RippleView) findViewById(R.id.themeClick);
        fontclick = (RippleView) findViewById(R.id.fontCLick);
        imageclick = (RippleView) findViewById(R.id.ImageClick);
        languageclick = (RippleView) findViewById(R.id.languageClick);
        previewclick = (RippleView) findViewById(R.id.previewClick);
        settingclick = (RippleView) findViewById(R.id.settingClick);

        themeimg = (ImageView) findViewById(R.id.themeimg);
        imageimg = (ImageView) findViewById(R.id.imageimg);

        previewimg = (ImageView) findViewById(R.id.previewimg);
        settingimg = (ImageView) findViewById(R.id.settingimg);
        fontimg = (ImageView) findViewById(R.id.fontimg);
        languageimg = (ImageView) findViewById(R.id.languageimg);

        themetxt = (TextView) findViewById(R.id.themeText);
        imagetxt = (TextView) findViewById(R.id.imageText);

        fonttxt = (TextView) findViewById(R.id.fontText);
        languagetxt = (TextView) findViewById(R.id.fontText);
        settingtxt = (TextView) findViewById(R.id.settingText);
        previewbtn =(ImageButton)findViewById(R.id.btnpreview);
        backbtn =(ImageButton)findViewById(R.id.btnback);

        themeClick.setOnClickListener(this);
        fontclick.setOnClickListener(this);
        imageclick.setOnClickListener(this);
        languageclick.setOnClickListener(this);
        previewimg.setOnClickListener(this);
        settingclick.setOnClickListener(this);
        themeClick.setOnTouchListener(this);
        previewbtn.setOnClickListener(this);
        backbtn.setOnClickListener(this);
    }

    /**
     * Dispatches on the tapped view's id; each tile opens its screen, mostly with a false boolean
     * extra whose key differs per target screen, and startActivity returns at once, so a loaded
     * interstitial appears over the new screen.
     */
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.ImageClick:
                Intent intent0 = new Intent(getApplicationContext(), SelectImageActivity.class);
                intent0.putExtra("NotificationFlg", false);
                startActivity(intent0);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                return;
            case R.id.themeClick:
                Intent intent1 = new Intent(this, SelectThemeActivity.class);
                intent1.putExtra("flgbool", false);
                startActivity(intent1);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                return;
            case R.id.fontCLick:
                Intent intent2 = new Intent(getApplicationContext(), SelectFontActivity.class);
                intent2.putExtra("fontflg", false);
                startActivity(intent2);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                return;
            case R.id.languageClick:
                startActivity(new Intent(this, SelectLanguageActivity.class));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                return;
            case R.id.settingClick:
                Intent intent4 = new Intent(getApplicationContext(), KeyboardIMESettingActivity.class);
                intent4.putExtra("backflg",false);
                startActivity(intent4);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                return;

            case R.id.btnback:
                // The header back button acts the same as the system back key.
                onBackPressed();
                return;
            case R.id.btnpreview:
                // The preview header button opens the rate and share menu anchored to that button.
                showPopup(paramView);
                return;
            default:
                return;

        }
      
    }

    /**
     * The view id is saved on DOWN so that MOVE and UP restyle the same tile.
     */
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // The latest position is recorded before the action switch, so it is current for every
        // action type.
        movex = (int) paramMotionEvent.getX();
        movey = (int) paramMotionEvent.getY();
        switch (paramMotionEvent.getAction()) {
            // On press, the tile gets the pressed color and icon, and removeClickEvent schedules a
            // reset one second later, so the tile returns to its released look even if no
            // ACTION_UP arrives.
            case MotionEvent.ACTION_DOWN:
                downx = (int) paramMotionEvent.getX();
                downy = (int) paramMotionEvent.getY();
                id = paramView.getId();
                switch (id) {
                    case R.id.ImageClick:
                        imagetxt.setTextColor(getResources().getColor(R.color.primary_progress_color));
                        imageimg.setImageResource(R.drawable.ic_imagesview_presed);
                        break;
                    case R.id.languageClick:
                        languagetxt.setTextColor(getResources().getColor(R.color.secondary_progress_color));
                        languageimg.setImageResource(R.drawable.ic_settingview_unpresed);
                        break;
                    case R.id.fontCLick:
                        fonttxt.setTextColor(getResources().getColor(R.color.primary_progress_color));
                        fontimg.setImageResource(R.drawable.ic_settingview_presed);
                        break;
                    case R.id.previewClick:
                        previewtxt.setTextColor(getResources().getColor(R.color.primary_progress_color));
                        previewimg.setImageResource(R.drawable.ic_previewview_presed);
                        break;
                    case R.id.settingClick:
                        settingtxt.setTextColor(getResources().getColor(R.color.primary_progress_color));
                        settingimg.setImageResource(R.drawable.ic_settingview_presed);
                        break;
                    case R.id.themeClick:
                        themetxt.setTextColor(getResources().getColor(R.color.primary_progress_color));
                        themeimg.setImageResource(R.drawable.ic_themeview_presed);
                        break;
                }
                removeClickEvent();
                break;
            // Each move reapplies the look for the tile stored on DOWN, because the one-second
            // reset may already have fired while the finger is still down.
            case MotionEvent.ACTION_MOVE:
                movex = (int) paramMotionEvent.getX();
                movey = (int) paramMotionEvent.getY();
                switch (id) {
                    case R.id.ImageClick:
                        imagetxt.setTextColor(getResources().getColor(R.color.primary_progress_color));
                        imageimg.setImageResource(R.drawable.ic_imagesview_presed);
                        break;
                    case R.id.languageClick:
                        languagetxt.setTextColor(getResources().getColor(R.color.secondary_progress_color));
                        languageimg.setImageResource(R.drawable.ic_settingview_unpresed);
                        break;
                    case R.id.fontCLick:
                        fonttxt.setTextColor(getResources().getColor(R.color.secondary_progress_color));
                        fontimg.setImageResource(R.drawable.ic_settingview_unpresed);

                        break;
                    case R.id.previewClick:
                        previewtxt.setTextColor(getResources().getColor(R.color.primary_progress_color));
                        previewimg.setImageResource(R.drawable.ic_previewview_presed);
                        break;
                    case R.id.settingClick:
                        settingtxt.setTextColor(getResources().getColor(R.color.primary_progress_color));
                        settingimg.setImageResource(R.drawable.ic_settingview_presed);
                        break;
                    case R.id.themeClick:
                        themetxt.setTextColor(getResources().getColor(R.color.primary_progress_color));
                        themeimg.setImageResource(R.drawable.ic_themeview_presed);
                        break;
                }
                break;
            // On release, the stored tile goes back to secondary_progress_color1 and its released
            // icon, the same look removeClickEvent applies.
            case MotionEvent.ACTION_UP:
                switch (id) {
                    case R.id.ImageClick:
                        imagetxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
                        imageimg.setImageResource(R.drawable.ic_imagesview_unpresed);
                        break;
                    case R.id.languageClick:
                        languagetxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
                        languageimg.setImageResource(R.drawable.ic_settingview_unpresed);
                        break;
                    case R.id.fontCLick:
                        fonttxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
                        fontimg.setImageResource(R.drawable.ic_settingview_unpresed);
                        break;
                    case R.id.previewClick:

                        previewtxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
                        previewimg.setImageResource(R.drawable.ic_previewview_unpresed);
                        break;
                    case R.id.settingClick:
                        settingtxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
                        settingimg.setImageResource(R.drawable.ic_settingview_unpresed);
                        break;
                    case R.id.themeClick:
                        themetxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
                        themeimg.setImageResource(R.drawable.ic_themeview_unpresed);
                        break;
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the RippleView still draws its ripple
        // and the click listener still fires onClick.
        return false;
    }

    /**
     * Posts a runnable on a Handler created on the UI thread, so it runs on that thread after 1000
     * ms and applies the same released look as ACTION_UP to whichever tile id holds at that
     * moment.
     */
    private void removeClickEvent() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                switch (id) {
                    case R.id.ImageClick:
                        imagetxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
                        imageimg.setImageResource(R.drawable.ic_imagesview_unpresed);
                        break;
                    case R.id.languageClick:
                        languagetxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
                        languageimg.setImageResource(R.drawable.ic_settingview_unpresed);
                        break;
                    case R.id.fontCLick:
                        fonttxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
                        fontimg.setImageResource(R.drawable.ic_settingview_unpresed);
                        break;
                    case R.id.previewClick:
                        previewtxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
                        previewimg.setImageResource(R.drawable.ic_previewview_unpresed);
                        break;
                    case R.id.settingClick:
                        settingtxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
                        settingimg.setImageResource(R.drawable.ic_settingview_unpresed);
                        break;
                    case R.id.themeClick:
                        themetxt.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
                        themeimg.setImageResource(R.drawable.ic_themeview_unpresed);
                        break;
                }
            }
        }, 1000);
    }
    /**
     * Reads assets/wordlist.txt one line per word and appends each line without a duplicate check;
     * onPostExecute removes duplicates afterward. An IOException ends reading silently, keeping
     * the lines already added.
     */
    public void AddDictionaryWord() {
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(getAssets().open("wordlist.txt")));
            String line;
            while ((line = br.readLine()) != null) {
                AllUtilsValue.SuggestionWords.add(line);
            }
            br.close();
        } catch (IOException e) {
        }
    }
    /**
     * Runs the word load off the UI thread. doInBackground sets a default photo if none is saved,
     * adds contact and user dictionary words, and then adds the word list; onPostExecute then
     * removes duplicates and saves the flag. The String parameter is ignored and the result is
     * always "load".
     */
    private class DictionaryLoad extends AsyncTask<String, String, String> {
        public DictionaryLoad() {
        }

        private String resp = "load";

        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread and writes to the shared static SuggestionWords list from there;
         * the list is touched again only in onPostExecute, after this returns.
         */
        protected String doInBackground(String... params) {
            if (!file.exists()) {
                AllUtilsValue.setPhoto(getApplicationContext(), 0);
            }
            getMobileData();
            AddDictionaryWord();
            return resp;
        }

        protected void onPostExecute(String resp) {
            super.onPostExecute(resp);
            // Duplicates are removed through a HashSet: for example [hello, Blue, hello] becomes
            // two entries. The list then follows the set's iteration order, not the order words
            // were read in.
            Set<String> suggestion = new HashSet<String>();
            suggestion.addAll(AllUtilsValue.SuggestionWords);
            AllUtilsValue.SuggestionWords.clear();
            AllUtilsValue.SuggestionWords.addAll(suggestion);
            // The flag is already true from onCreate; the step that lasts is saving
            // "dictionaryisLoad" to the preferences.
            AllUtilsValue.isDictionaryLoad = true;
            edit.putBoolean("dictionaryisLoad", true);
            if (AllUtilsValue.isUpHoneycomb) {
                edit.apply();
            } else {
                edit.commit();
            }
        }

        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Handles the popup items; it returns true for the two known items and false for any
        // other, leaving those unhandled.
        switch (item.getItemId()) {
            case R.id.action_rateus:
                try {
                    // The market scheme opens the store app; when no activity can handle it,
                    // ActivityNotFoundException falls back to the store's web page built from the
                    // same package name.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));

                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

                }
                return true;
            case R.id.action_tellfriend:

                try {

                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    // The shared text embeds a store link made from this app's package name, and
                    // the chooser lets the user pick the sending app; any exception while starting
                    // it is dropped.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n");
                    startActivity(Intent.createChooser(sendIntent, "Choose one"));

                } catch (Exception e) {
                }
                return true;

        }
        return false;
    }
    /**
     * Adds words from two content providers to SuggestionWords: contact display names and user
     * dictionary entries. Text with spaces is split on single spaces and each part is added only
     * if the list does not already hold it, so "Blue Sky" adds "Blue" and "Sky". Each source has
     * its own try, so a failure in one still lets the other run.
     */
    public void getMobileData() {
        try {
            // All columns of all contacts are queried; an exception such as a missing contacts
            // permission is caught, and contact names are then skipped.
            Cursor phones = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (phones.getCount() > 0) {
                while (phones.moveToNext()) {

                    String name = phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    if (name.contains(" ")) {
                        String[] split = name.split(" ");
                        for (int i = 0; i < split.length; i++) {
                            if (!AllUtilsValue.SuggestionWords.contains(split[i])) {
                                AllUtilsValue.SuggestionWords.add(split[i]);
                            }
                        }
                    } else if (!AllUtilsValue.SuggestionWords.contains(name)) {
                        AllUtilsValue.SuggestionWords.add(name);
                    }
                }
            }
            phones.close();
        } catch (Exception e) {
        }
        try {
            // The user dictionary is read with the same splitting and checks as the contacts,
            // using the "word" column by name.
            Cursor cursor = getContentResolver().query(UserDictionary.Words.CONTENT_URI, null, null, null, null);
            while (cursor.moveToNext()) {
                String word = cursor.getString(cursor.getColumnIndex("word"));
                if (word.contains(" ")) {
                    String[] split2 = word.split(" ");
                    for (int i2 = 0; i2 < split2.length; i2++) {
                        if (!AllUtilsValue.SuggestionWords.contains(split2[i2])) {
                            AllUtilsValue.SuggestionWords.add(split2[i2]);
                        }
                    }
                } else if (!AllUtilsValue.SuggestionWords.contains(word)) {
                    AllUtilsValue.SuggestionWords.add(word);
                }
            }
            cursor.close();
        } catch (Exception e2) {
        }
    }
    /**
     * Matches by substring: the text of the enabled input method list must contain this app's
     * package name anywhere in it.
     */
    private boolean KeyboardIsEnabled() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        String enabledInputs = imm.getEnabledInputMethodList().toString();

        return enabledInputs.contains(getApplicationContext().getPackageName());
    }

    /**
     * The default input method setting holds a flattened component name, which is unflattened and
     * compared with this app's InputMethodIME component; a value that cannot be parsed gives null,
     * and equals then returns false.
     */
    private boolean KeyboardIsSet() {
        ComponentName thisIME = new ComponentName(getApplicationContext(), InputMethodIME.class);
        ComponentName currentIME = ComponentName.unflattenFromString(Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));

        return thisIME.equals(currentIME);
    }
    /**
     * Configures the global ImageLoader singleton: threads below normal priority, one cached size
     * per image in memory, MD5-based disk cache file names, and LIFO order, so the most recently
     * requested images load first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }
    /**
     * Sets emoji support true from KitKat on and false before, keeps it in
     * AllUtilsValue.emojisupport, and saves it under "emojisupport" so code with only the
     * preferences can read it.
     */
    private void emojiSupported() {
        int sdk = Build.VERSION.SDK_INT;
        try {
            if (sdk >= Build.VERSION_CODES.KITKAT) {
                AllUtilsValue.emojisupport = true;
            } else {
                AllUtilsValue.emojisupport = false;
            }
        } catch (Exception e) {
            AllUtilsValue.emojisupport = false;
        }
        edit.putBoolean("emojisupport", AllUtilsValue.emojisupport);
        if (AllUtilsValue.isUpHoneycomb) {
            edit.apply();
        } else {
            edit.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A shown interstitial cannot be shown again, so a new one is created and loaded each time
        // the screen returns to the front, ready for the next tile tap.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admobentry));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Inflates the setting menu into a popup anchored to the given view, with this activity as
     * listener, so choices reach onMenuItemClick.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.setting, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show(); //showing popup menu
    }
}
