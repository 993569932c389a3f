package com.velralia.myphotokeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.ExtractedTextRequest;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.velralia.myphotokeyboard.Adapter.TemplatesDataAdapter;
import com.velralia.myphotokeyboard.Interface.HandShakeListener;
import com.velralia.myphotokeyboard.Utils.AllUtilsValue;
import com.velralia.myphotokeyboard.voiceime.VoiceRecognitionTrigger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Input method service for the themed keyboard. It handles keys from both keyboard views, clicks
 * on the toolbar buttons and handshake callbacks.
 */
public class InputMethodIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, HandShakeListener, View.OnClickListener {

	private SetVibrateCompact mVibrator;
	private VoiceRecognitionTrigger mVoiceRecognitionTrigger;

	RelativeLayout Text_options_pad;
	TemplatesDataAdapter templateAdapter;
	boolean isPopupOpen;
	boolean isSwiped;
	private AudioManager mAudioManager;
	Drawable spaceDrawable,spacetmp,arrowleft,arrowright,arrowdown,arrowup;
	static FrameLayout flTemplate;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	String suggestedWord;
	String shakeWord = "";
	String word = "";
	boolean Toggle_selection = false;
	private RelativeLayout optionMenus;
	Button setKeyboardLay1Btn, setKeyboardLay2Btn, closeImeButton, btnTheme, btn_Search, addTemplate, btn_template;
	private RelativeLayout r2, rl;
	View view;
	HorizontalListView hlist;
	ListView lvTemplate;


	private MyKeyboardControlView kv;
	private EditorViewKeyboard kv1;
	private MyKeypadDataView keyboard;
	private boolean isCaps = false;

	private Map<Keyboard.Key,View> mMiniKeyboardCache;
	boolean isCheckflg = false;

	private RelativeLayout templateLayout;
	boolean isTemplateOpen;
	boolean isEditorisOpen = false;
	private boolean isEmailAddress = false;

	Drawable shiftOnDrawable,deleteDrawable, searchDrawable,menuDrawable,closeDrawable, shiftOffDrawable,emojiDrawable,tempateDrawable,enterDrawable,deletetmp;
	boolean isEmailbox = false;
	boolean isEmojiClick = false;
	boolean isWordsComesFromDelete = false;
	boolean editorisOpen = false;
	boolean setClick = false;
	boolean shakeventflg = false;
	ArrayList<ImageButton> ibtnArrayList = new ArrayList<ImageButton>();
	ArrayList<String> result = null;
	LinearLayout headertext, mainMenu,keyboardly,hindLayout;

	static boolean isTemplateAdded;

	int keybpardHeight = 0;
	int tmpHieght;

	static boolean isTempPreviceDontShow = true;
	static String templateString = "";
	static ArrayList<String> tempTemplateList;

	int selectedTheme = 0;


	public boolean tmpShowSuggestion = true;

	/**
	 * Each per-theme array holds seven entries, indexed by the saved theme number. They must stay
	 * the same length as the theme switch in onCreateInputView.
	 */
	private int[] spaceKeys = { R.drawable.ic_btn_space,
			R.drawable.ic_btn_space, R.drawable.ic_btn_space,
			R.drawable.ic_btn_space, R.drawable.ic_btn_space,
			R.drawable.ic_btn_space, R.drawable.ic_btn_space };

	private int[] shiftOffKeys = { R.drawable.btn_shift_off,
			R.drawable.btn_shift_off, R.drawable.btn_shift_off,
			R.drawable.btn_shift_off, R.drawable.btn_shift_off,
			R.drawable.btn_shift_off, R.drawable.btn_shift_off };

	private int[] shiftOnKeys = { R.drawable.btn_shift_on,
			R.drawable.btn_shift_on, R.drawable.btn_shift_on,
			R.drawable.btn_shift_on, R.drawable.btn_shift_on,
			R.drawable.btn_shift_on, R.drawable.btn_shift_on };

	private int[] deleteKeys = { R.drawable.btn_back, R.drawable.btn_back,
			R.drawable.btn_back, R.drawable.btn_back, R.drawable.btn_back,
			R.drawable.btn_back, R.drawable.btn_back };

	private int[] enterKeys = { R.drawable.btn_enter, R.drawable.btn_enter,
			R.drawable.btn_enter, R.drawable.btn_enter, R.drawable.btn_enter,
			R.drawable.btn_enter, R.drawable.btn_enter };


	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("TAG11", "#onCreate");
		Log.d("MyLog","AAAA "+this);
		mVoiceRecognitionTrigger = new com.velralia.myphotokeyboard.voiceime.VoiceRecognitionTrigger(this);
		// The listener refreshes the voice input status whenever the trigger reports that voice
		// IME enabled status changed.
		mVoiceRecognitionTrigger.register(new VoiceRecognitionTrigger.Listener() {
			@Override
			public void onVoiceImeEnabledStatusChange() {
				updateVoiceImeStatus();
			}
		});
	}

	private void setHintString(){

		hindLayout= (LinearLayout)view.findViewById(R.id.hintword);

		hlist= (HorizontalListView)view.findViewById(R.id.horizontalListView1);

		hlist.setVisibility(View.VISIBLE);


		hlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				isSwiped = false;
				isWordsComesFromDelete = false;


				String suggessword= (String) parent.getItemAtPosition(position);



				// Taps on the strip do nothing until a word is being typed.
				if(!word.equals("")){

					shakeWord = word;
					// The word is added lowercased and only once. A space is then committed, which
					// ends the current word.
					if(suggessword.equals("Touch to add")){
						if(!AllUtilsValue.SuggestionWords.contains(word.toLowerCase())){
							AllUtilsValue.SuggestionWords.add(word.toLowerCase());}
						Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_LONG).show();
						getCurrentInputConnection().commitText(" ", 0);
						word = "";

					}else{

						// When the list carries the "Touch to add" entry, tapping any entry adds
						// the typed word rather than replacing it.
						if(result.contains("Touch to add")){
							if(!AllUtilsValue.SuggestionWords.contains(word.toLowerCase())){
								AllUtilsValue.SuggestionWords.add(word.toLowerCase());}
							Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_LONG).show();
							getCurrentInputConnection().commitText(" ", 0);
							word = "";
						}else{
							// Replace the last typed word with the chosen suggestion
							CharSequence text = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;

							CharSequence by= "";
							// Text before the cursor is only read when the field holds a space. It
							// is cast to String and kept in suggestedWord.
							if(text.toString().contains(" ")){
								by = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
								suggestedWord = (String) by;
							}

							// Deletes as many characters before the cursor as the whole extracted
							// text holds, then the next lines re-commit everything up to the last
							// space plus the chosen suggestion. For "hello wor" with suggestion
							// "world", 9 characters go and "hello world" is committed.
							getCurrentInputConnection().deleteSurroundingText(text.toString().length(), 0);

							// With no space in the field, by stays empty and only the suggestion
							// is committed, replacing the whole field content.
							if(by.toString().contains(" ")){

								suggessword=by.toString().substring(0,by.toString().lastIndexOf(" "))+" "+suggessword;
							}
							getCurrentInputConnection().commitText(suggessword, 0);
							word = "";

						}
					}

					hindLayout.setVisibility(View.GONE);
					// Rebinding the strip to a fresh empty list clears the shown suggestions
					// before the main menu comes back.
					result = null;
					result=new ArrayList<String>();
					hlist.setAdapter(AllUtilsValue.setSuggestionAdapter(getApplicationContext(), result,selectedTheme,hlist.getWidth()));
					mainMenu.setVisibility(View.VISIBLE);
				}
			}
		});
	}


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


		// This must come after this.view is set, because setHintString reads the suggestion strip
		// from it. mainMenu is bound below, which is early enough since the click handler reads it
		// only on a tap.
		setHintString();

		flTemplate = (FrameLayout) this.view.findViewById(R.id.fl_template);
		templateLayout = (RelativeLayout) this.view.findViewById(R.id.templateLayout);

		optionMenus = (RelativeLayout) this.view.findViewById(R.id.customMenulay);
		Text_options_pad = (RelativeLayout) this.view.findViewById(R.id.customText_option_pad);

		ibtnArrayList = null;


		// The list is rebuilt so buttons from a previously inflated layout are dropped.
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


	private void search_templates(){
		flTemplate.setVisibility(View.VISIBLE);
		isTemplateOpen = true;
		// SelectQuery runs before the adapter is built, and the adapter then takes
		// AllUtilsValue.TemplatsArray as it stands after that call.
		SelectQuery();
		// The main keyboard is reattached and shown alongside the template list, and the editor
		// keyboard is marked closed.
		kv.setKeyboard(keyboard);
		kv.setVisibility(View.VISIBLE);

		isEditorisOpen = false;

		lvTemplate = (ListView) view
				.findViewById(R.id.list_view);

		templateAdapter = new TemplatesDataAdapter(
				getApplicationContext(), AllUtilsValue.TemplatsArray);
		lvTemplate.setAdapter(templateAdapter);
		lvTemplate.setTextFilterEnabled(true);

	}

	private void initilizeHeight(){
		Display display = ((WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// -1 means no stored height. The defaults are a third of the screen height in portrait
			// and half in landscape: 1920 px gives 640, and a 1080 px landscape height gives 540.
			if (AllUtilsValue.DynamicKeyboardHeight == -1) {
				keybpardHeight = metrics.heightPixels / 3;
			} else {
				keybpardHeight = AllUtilsValue.DynamicKeyboardHeight;
			}
		} else {
			if (AllUtilsValue.DynamicKeyboardHeightLandScape == -1) {
				keybpardHeight = metrics.heightPixels / 2;
				// Only the computed landscape default is recorded in checkheight. A stored height
				// leaves it untouched.
				AllUtilsValue.checkheight = keybpardHeight;
			} else {
				keybpardHeight = AllUtilsValue.DynamicKeyboardHeightLandScape;
			}
		}

		tmpHieght = AllUtilsValue.DpToPx(getApplicationContext(), 40);

		tmpShowSuggestion = true;

	}


	@Override
	public View onCreateInputView() {

		// This runs each time the input view is rebuilt, so every per-view flag and buffer is
		// reset before the new layout is inflated.
		tempTemplateList = null;
		tempTemplateList = new ArrayList<String>();

		isTempPreviceDontShow = true;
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

		// Preferences and their editor are fetched once and reused on later recreations of the
		// input view.
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			edit = prefs.edit();

		}

		// The dictionary is loaded only while the shared suggestion list is empty, so recreating
		// the view does not load it again.
		if (AllUtilsValue.SuggestionWords.size() <= 0) {
			loadDictionary();
		}
		SelectQuery();


		int themeSelected = prefs.getInt("theme_no",0);
		AllUtilsValue.setStaticVariables(getApplicationContext());

		selectedTheme  = themeSelected;
		AllUtilsValue.selectedThemeNo=themeSelected;


		deletetmp=getResources().getDrawable(R.drawable.edit_btn_back);
		spacetmp=getResources().getDrawable(R.drawable.ic_edit_btn_space);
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
		tempateDrawable = getResources().getDrawable(R.drawable.ic_btntemplatepressxml);
		searchDrawable = getResources().getDrawable(R.drawable.ic_searchpressxml);
		menuDrawable  = getResources().getDrawable(R.drawable.ic_themepressxml);

		closeDrawable= getResources().getDrawable(R.drawable.ic_closepressxml);

		// SRC_IN keeps each icon's shape and fills it with the theme's text colour. The colour
		// string must parse with Color.parseColor.
		shiftOnDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AllUtilsValue.tmpthemeTextColor[themeSelected]), PorterDuff.Mode.SRC_IN));
		shiftOffDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AllUtilsValue.tmpthemeTextColor[themeSelected]), PorterDuff.Mode.SRC_IN));
		spaceDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AllUtilsValue.tmpthemeTextColor[themeSelected]), PorterDuff.Mode.SRC_IN));
		enterDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AllUtilsValue.tmpthemeTextColor[themeSelected]), PorterDuff.Mode.SRC_IN));
		deleteDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AllUtilsValue.tmpthemeTextColor[themeSelected]), PorterDuff.Mode.SRC_IN));

		// A fresh cache per inflated view, so entries never outlive the keys they were built for.
		mMiniKeyboardCache = new HashMap<Keyboard.Key,View>();

		Toggle_selection = false;

		AllUtilsValue.setLangAdapter(this);

		isCheckflg = false;

		// Only themes 0 to 6 inflate a layout. Any other value leaves view and kv unset, and the
		// drawable arrays above, all seven long, would already have failed on that index.
		switch (themeSelected) {
			case 0:
				isCaps = false;
				view = getLayoutInflater().inflate(R.layout.keyboard_view, null);
				headertext = (LinearLayout) view.findViewById(R.id.rl_headertext);
				rl = (RelativeLayout) view.findViewById(R.id.contents);
				r2 = (RelativeLayout) view.findViewById(R.id.contents1);
				kv = (MyKeyboardControlView) view.findViewById(R.id.keyboard);
				keyboardly = (LinearLayout)view.findViewById(R.id.keyboardly);
				initArrayList(view);
				allkeyboardclickEvent(themeSelected);

				break;
			case 1:
				isCaps = false;
				view = getLayoutInflater().inflate(R.layout.keyboard1_view, null);
				headertext = (LinearLayout) view.findViewById(R.id.rl_headertext);

				rl = (RelativeLayout) view.findViewById(R.id.contents);
				r2 = (RelativeLayout) view.findViewById(R.id.contents1);
				kv = (MyKeyboardControlView) view.findViewById(R.id.keyboard);
				keyboardly = (LinearLayout)view.findViewById(R.id.keyboardly);
				initArrayList(view);
				allkeyboardclickEvent(themeSelected);
				break;

			case 2:
				isCaps = false;
				view = getLayoutInflater().inflate(R.layout.keyboard2_view, null);
				headertext = (LinearLayout) view.findViewById(R.id.rl_headertext);
				rl = (RelativeLayout) view.findViewById(R.id.contents);
				r2 = (RelativeLayout) view.findViewById(R.id.contents1);
				keyboardly = (LinearLayout)view.findViewById(R.id.keyboardly);
				kv = (MyKeyboardControlView) view.findViewById(R.id.keyboard);
				initArrayList(view);
				allkeyboardclickEvent(themeSelected);

				break;
			case 3:
				isCaps = false;
				view = getLayoutInflater().inflate(R.layout.keyboard3_view, null);
				headertext = (LinearLayout) view.findViewById(R.id.rl_headertext);
				rl = (RelativeLayout) view.findViewById(R.id.contents);
				r2 = (RelativeLayout) view.findViewById(R.id.contents1);
				keyboardly = (LinearLayout)view.findViewById(R.id.keyboardly);
				kv = (MyKeyboardControlView) view.findViewById(R.id.keyboard);
				initArrayList(view);
				allkeyboardclickEvent(themeSelected);
				break;

			case 4:
				isCaps = false;
				view = getLayoutInflater().inflate(R.layout.keyboard4_view, null);
				headertext = (LinearLayout) view.findViewById(R.id.rl_headertext);
				rl = (RelativeLayout) view.findViewById(R.id.contents);
				r2 = (RelativeLayout) view.findViewById(R.id.contents1);
				keyboardly = (LinearLayout)view.findViewById(R.id.keyboardly);
				kv = (MyKeyboardControlView) view.findViewById(R.id.keyboard);
				initArrayList(view);
				allkeyboardclickEvent(themeSelected);

				break;
			case 5:
				isCaps = false;
				view = getLayoutInflater().inflate(R.layout.keyboard5_view, null);
				headertext = (LinearLayout) view.findViewById(R.id.rl_headertext);
				rl = (RelativeLayout) view.findViewById(R.id.contents);
				r2 = (RelativeLayout) view.findViewById(R.id.contents1);
				keyboardly = (LinearLayout)view.findViewById(R.id.keyboardly);
				kv = (MyKeyboardControlView) view.findViewById(R.id.keyboard);
				initArrayList(view);
				allkeyboardclickEvent(themeSelected);
				break;
			case 6:
				isCaps = false;
				view = getLayoutInflater().inflate(R.layout.keyboard6_view, null);
				headertext = (LinearLayout) view.findViewById(R.id.rl_headertext);
				rl = (RelativeLayout) view.findViewById(R.id.contents);
				r2 = (RelativeLayout) view.findViewById(R.id.contents1);
				keyboardly = (LinearLayout)view.findViewById(R.id.keyboardly);
				kv = (MyKeyboardControlView) view.findViewById(R.id.keyboard);
				initArrayList(view);
				allkeyboardclickEvent(themeSelected);
				break;
		}


		// decodeFile gives null when the image file is missing, and the layout's own background is
		// kept then. Portrait and landscape read separate files.
		Bitmap bitmap;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath()  + "/keyboard_image.png");
			if (bitmap != null) {
				rl.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		} else {
			bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath()  + "/keyboard_image_land.png");
			if (bitmap != null) {
				rl.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		}



		kv1 = (EditorViewKeyboard) view.findViewById(R.id.keyboardEditor);
		// Apply the theme-tinted icons to the special keys
		for (Keyboard.Key key : keyboard.getKeys()) {
			switch (Integer.parseInt(String.valueOf(key.codes[0]))) {
				case Keyboard.KEYCODE_DELETE:
					key.icon = deleteDrawable;
					break;
				case Keyboard.KEYCODE_DONE:
					key.icon = enterDrawable;
					break;
				// Code 32 is the space character.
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
		// An empty bitmap drawable draws nothing, so the image set on rl behind the keyboard shows
		// through.
		kv.setBackgroundDrawable(new BitmapDrawable());
		kv.setKeyboard(keyboard);
		kv1.setPreviewEnabled(false);
		kv.setPreviewEnabled(false);
		// Both keyboard views report to this one listener, so key handling has to cope with keys
		// from either.
		kv.setOnKeyboardActionListener(this);
		kv1.setOnKeyboardActionListener(this);
		kv1.invalidate();
		kv.invalidate();

		// Other code can reach the current root view through this static field. It is replaced on
		// every rebuild.
		AllUtilsValue.commonView = view;
		return view;
	}
}
