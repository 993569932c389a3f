package com.velralia.myphotokeyboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.velralia.myphotokeyboard.Adapter.TemplatesDataAdapter;
import com.velralia.myphotokeyboard.Interface.HandShakeListener;
import com.velralia.myphotokeyboard.Utils.AllUtilsValue;
import com.velralia.myphotokeyboard.Utils.HandShakeEventManager;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Input method service that also receives key actions from the keyboard view, shake events and
 * clicks on its own toolbar buttons. onClick dispatches on the id of the clicked view.
 */
public class InputMethodIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener,
		HandShakeListener, View.OnClickListener {
	private MyKeypadDataView keyboard;

	/**
	 * Set in the constructor, not in onCreate.
	 */
	public static InputMethodService ims;

	/**
	 * These static fields belong to the class rather than the instance, so their values survive
	 * from one instance of this service to the next.
	 */
	static FrameLayout flTemplate;
	static boolean isTemplateAdded;
	static boolean isTempPreviceDontShow = true;
	boolean isPopupOpen;
	static ArrayList<String> tempTemplateList;
	private EditorViewKeyboard kv1;
	private MyKeyboardControlView kv;
	ListView listview;
	ListView lvTemplate;
	TemplatesDataAdapter templateAdapter;
	HorizontalListView hlist;
	LinearLayout hindLayout;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	private RelativeLayout templateLayout;
	View view_addText;
	/**
	 * Holds text collected for shake handling. It is cleared when the keyboard is closed with
	 * closeImeButton.
	 */
	String shakeWord = "";
	boolean isEditorisOpen = false;
	private RelativeLayout r2;
	boolean isEmojiClick = false;
	/**
	 * True while the option menu opened by btnTheme is showing. btn_template clears it without
	 * closing the menu view itself.
	 */
	boolean setClick = false;
	static String templateString = "";
	LinearLayout keyboardly;
	private RelativeLayout optionMenus;
	LinearLayout headertext;
	RelativeLayout Text_options_pad;
	LinearLayout mainMenu;
	ArrayList<String> result = null;

	int keybpardHeight = 0;

	/**
	 * Index 0 here is the left English caps layout, the counterpart of index 0 in layout5simple.
	 * capsquerty starts with querty0, like defaultquerty.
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
			R.xml.german_default_querty3key14,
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
	 * Layouts are picked by position. Each of these arrays has 46 entries. Slots 0 to 2 are
	 * English variants, and from slot 1 onward defaultquerty, layout3simple, layout4simple and
	 * layout5simple list exactly the same resources.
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
	 */
	private int[] deleteKeys = { R.drawable.btn_back, R.drawable.btn_back,
			R.drawable.btn_back, R.drawable.btn_back, R.drawable.btn_back,
			R.drawable.btn_back, R.drawable.btn_back };

	/**
	 * layout3simple, layout4simple and layout5simple differ from defaultquerty only at index 0,
	 * which holds eng_gap, eng_right or eng_left in that order.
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
	 */
	private int[] resid = { R.drawable.ic_emoji_presedtheme0,
			R.drawable.ic_flower_presed0, R.drawable.ic_bell_presed0,
			R.drawable.ic_car_presed0, R.drawable.ic_sign_presed0 };
	private int[] selector = { R.drawable.ic_emoji_unpresedtheme0,
			R.drawable.ic_flower_unpresed0, R.drawable.ic_bell_unpresed0,
			R.drawable.ic_car_unpresed0, R.drawable.ic_sign_unpresed0 };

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

	GridView emojiGrid = null;

	LinearLayout tmplayout = null;

	public InputMethodIME() {
		// Each new service instance overwrites the static ims, so it always points to the most
		// recently constructed instance.
		ims = this;
	}

	private long mKeypressVibrationDuration = -1L;

	int selectedTheme = 0;

	int shiftonoff = 0;

	int small = 0;

	/**
	 * The Handler is created when the service is constructed, so it binds to the Looper of that
	 * thread.
	 */
	Handler handler = new Handler();

	@Override
	@SuppressLint("WrongConstant")
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.setKeyboardLay2Btn:
			SetKeyBoardLayout2();
			break;

		case R.id.setKeyboardLay1Btn:
			SetKeyBoardLayout1();
			break;

		// Closing also resets state tied to the visible keyboard: the template-added flag, the
		// search activity if one exists, shake listening and the collected shakeWord.
		case R.id.closeImeButton:
			InputMethodIME.this.requestHideSelf(0);
			isTemplateAdded = false;
			kv.closing();

			if (GoogleFindActivity.SearchAct != null) {
				GoogleFindActivity.SearchAct.finish();
			}
			// The listening check comes first, so stopListening is called only while a listener is
			// active.
			if (HandShakeEventManager.isListening()) {
				HandShakeEventManager.stopListening();
			}
			shakeWord = "";
			break;

		case R.id.btnTheme:
			isTemplateAdded = false;
			isEmojiClick = false;
			AllUtilsValue.wordExist = true;

			if (Text_options_pad.getVisibility() == View.VISIBLE)
				Text_options_pad.setVisibility(View.GONE);

			// btnTheme works as a toggle. setClick being true means the previous press opened the
			// option menu, so this press closes it.
			if (setClick) {
				// When the editor panel was open, the keyboard is selected again through
				// SelectQuery and reattached before the view is shown.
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
				r2.removeView(emojiGrid);
				headertext.setVisibility(View.GONE);
				// Returning here instead of breaking skips addoptionLayout, so this press only
				// closes the menu. setClick is already false, so the next press opens it again.
				return;
			}
			addoptionLayout();
			setClick = true;
			isPopupOpen = true;
			break;

		case R.id.btn_Search:

			isTempPreviceDontShow = true;
			flTemplate.setVisibility(View.GONE);
			isPopupOpen = false;
			// The search screen is started only while isSearchOpen is false. A press while it is
			// showing only hides the template frame and resets the popup flags.
			if (!AllUtilsValue.isSearchOpen) {
				Intent intent = new Intent(getApplicationContext(),
						GoogleFindActivity.class);
				// This is started from a service, not an activity, so FLAG_ACTIVITY_NEW_TASK is
				// required. FLAG_ACTIVITY_CLEAR_TASK also clears whatever the search activity's
				// task already held.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("fontflg", true);
				startActivity(intent);
			}
			break;

		// A fresh tempTemplateList is created each time templates open. Other panels are hidden
		// and removed from r2 so that only the template search remains.
		case R.id.btn_template:

			tempTemplateList = null;
			tempTemplateList = new ArrayList<String>();

			// false here means the template preview may show. Search and template saving set it
			// back to true.
			isTempPreviceDontShow = false;
			setClick = false;
			isPopupOpen = false;
			isTemplateAdded = false;

			if (kv1.getVisibility() == View.VISIBLE)
				kv1.setVisibility(View.GONE);

			if (keyboardly.getVisibility() == View.VISIBLE)
				keyboardly.setVisibility(View.GONE);

			r2.removeView(emojiGrid);
			r2.removeView(view_addText);
			r2.removeView(listview);
			headertext.setVisibility(View.GONE);
			optionMenus.setVisibility(View.GONE);
			search_templates();

			break;

		case R.id.addTemplate:
			// If the main menu was hidden, it is shown again with an empty suggestion list sized
			// to the current width of hlist.
			if (mainMenu.getVisibility() == View.GONE) {
				hindLayout.setVisibility(View.GONE);
				result = null;
				result = new ArrayList<String>();
				hlist.setAdapter(AllUtilsValue.setSuggestionAdapter(
						getApplicationContext(), result, selectedTheme,
						hlist.getWidth()));
				mainMenu.setVisibility(View.VISIBLE);
			}
			// Only one leading space is stripped: "  hi" becomes " hi", not "hi".
			if (templateString.startsWith(" ")) {
				templateString = templateString.substring(1,
						templateString.length());
			}

			edit = prefs.edit();
			Set<String> set = new HashSet<String>();
			// templateString is cleared right after it is copied into the list, so each press
			// stores whatever text was gathered since the previous add.
			AllUtilsValue.TemplatsArray.add(templateString);
			templateString = "";

			isTemplateAdded = true;

			isTempPreviceDontShow = true;

			templateLayout.setVisibility(View.GONE);
			flTemplate.setVisibility(View.GONE);
			lvTemplate.setVisibility(View.VISIBLE);

			// TemplatsArray is a list and can hold the same text twice, but it is saved as a
			// HashSet, so duplicates collapse and order is lost in preferences. Adding "hi" twice
			// leaves ["hi", "hi"] in the list but only {"hi"} under the "templates" key.
			set.addAll(AllUtilsValue.TemplatsArray);
			edit.putStringSet("templates", set);
			// commit() writes synchronously, so the saved set already holds the new template
			// before the adapter below is rebuilt from the in-memory list.
			edit.commit();
			templateAdapter = new TemplatesDataAdapter(getApplicationContext(),
					AllUtilsValue.TemplatsArray);
			lvTemplate.setAdapter(templateAdapter);
			lvTemplate.setTextFilterEnabled(true);
			// After the template is saved, a single space is committed into the focused editor.
			getCurrentInputConnection().commitText(" ", 1);

			Toast.makeText(getApplicationContext(),
					"Successfully Template Added", Toast.LENGTH_LONG).show();

			break;

		default:
			break;
		}
	}

}
