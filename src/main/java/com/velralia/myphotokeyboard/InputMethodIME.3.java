package com.velralia.myphotokeyboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.velralia.myphotokeyboard.Interface.HandShakeListener;
import com.velralia.myphotokeyboard.Utils.AllEmojiData;
import com.velralia.myphotokeyboard.Utils.AllUtilsValue;
import com.velralia.myphotokeyboard.voiceime.VoiceRecognitionTrigger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import java.util.ArrayList;
import java.util.List;

/**
 * Input method service that swaps among several key layouts, an option menu and an editor pad,
 * keeping the current language and layout in shared static state.
 */
public class InputMethodIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener, HandShakeListener, View.OnClickListener {

	private VoiceRecognitionTrigger mVoiceRecognitionTrigger;

	private EditorViewKeyboard kv1;
	private MyKeypadDataView keyboard;
	private MyKeyboardControlView kv;

	boolean isPopupOpen, setClick = false;
	private boolean isCaps = false;
	boolean isCapsOnOffFlg = false, isCheckflg = false,
			isEditorisOpen = false;
	private boolean isEmailAddress = false;
	private RelativeLayout r2, optionMenus;
	RelativeLayout Text_options_pad;
	GridView emojiGrid = null;
	ListView SelectedLanglist, listview;
	Button setKeyboardLay2Btn;
	View view, view_addText;
	LinearLayout menus, mainMenu, hindLayout, keyboardly, headertext;
	int selectedTheme = 0;
	int keybpardHeight = 0;
	HorizontalListView hlist;
	AdRequest adRequest = new AdRequest.Builder().build();

	Drawable shiftOffDrawable, shiftOnDrawable, deleteDrawable, enterDrawable,
			spaceDrawable;
	Drawable deletetmp, spacetmp, arrowleft, arrowright, arrowup, arrowdown;

	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	ArrayList<String> result = null;

	boolean isNewCapital = false;
	boolean isVoiceBtnShow = false;

	/**
	 * Shows or hides the second-layout button depending on the current language index.
	 */
	public void setButtonVisibity() {
		// These indices hide the button. 32 and 42 are here and also in the isEnglishCharacter
		// list.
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
			// The button is only made visible when it is currently gone; other states are left
			// alone.
			if (view.findViewById(R.id.setKeyboardLay2Btn).getVisibility() == View.GONE) {
				view.findViewById(R.id.setKeyboardLay2Btn);
				setKeyboardLay2Btn.setVisibility(View.VISIBLE);
			}
		}
	}

	
	/**
	 * Attaches the shared language adapter, then decides the starting shift state from the
	 * character before the cursor.
	 */
	private void langlist(View v) {
		isCheckflg = false;
		SelectedLanglist = (ListView) v.findViewById(R.id.keyboardlang);

		if (AllUtilsValue.mainAdapter != null) {
			SelectedLanglist.setAdapter(AllUtilsValue.mainAdapter);
		}

		try {
			// A pending capital forces shift on and returns before reading any text.
			if (isNewCapital) {
				isCaps = true;
				isCapsOnOffFlg = true;
				return;
			}

			// Empty text makes charAt(0) throw, and so does a null return. Either case lands in
			// the catch.
			char firstChar = getCurrentInputConnection().getTextBeforeCursor(1,
					0).charAt(0);

			if (Character.isLetter(firstChar)
					&& Character.isUpperCase(firstChar) && AllUtilsValue.isCapsOn) {
				// Flags are cleared before the synthetic shift press (-1 is
				// Keyboard.KEYCODE_SHIFT), so the press starts from the off state.
				isCapsOnOffFlg = false;
				isCaps = false;
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1 });
			}
		} catch (Exception e) {
			// no text before the cursor: start with shift on
			if (!isNewCapital) {
				isCaps = true;
				isCapsOnOffFlg = false;
				SelectQuertyShiftOn();
			}

		}
	}

	/**
	 * Builds the shifted keyboard for the current layout, attaches it, and re-icons its special
	 * keys.
	 */
	private void SelectQuertyShiftOn() {
		// Email layouts are indexed by the layout flag, not by the language index.
		if (isEmailAddress) {
			keyboard = new MyKeypadDataView(InputMethodIME.this,
					AllEmojiData.capsemaildefaultQueerty[AllUtilsValue.flg_lang_change],
					keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		} else {
			// A layout flag outside 0 to 4 builds nothing, so the previous keyboard is re-iconed
			// instead.
			if (AllUtilsValue.flg_lang_change == 0) {
				keyboard = new MyKeypadDataView(InputMethodIME.this,
						capsquerty[AllUtilsValue.CurrentLang], keybpardHeight,
						0);
				kv.setKeyboard(keyboard);
			} else if (AllUtilsValue.flg_lang_change == 1) {
				keyboard = new MyKeypadDataView(InputMethodIME.this,
						caps3key[AllUtilsValue.CurrentLang], keybpardHeight,
						0);
				kv.setKeyboard(keyboard);
			} else if (AllUtilsValue.flg_lang_change == 2) {
				keyboard = new MyKeypadDataView(InputMethodIME.this,
						capslayout3[AllUtilsValue.CurrentLang], keybpardHeight,
						0);
				kv.setKeyboard(keyboard);
			} else if (AllUtilsValue.flg_lang_change == 3) {
				keyboard = new MyKeypadDataView(InputMethodIME.this,
						capslayout4[AllUtilsValue.CurrentLang], keybpardHeight,
						0);
				kv.setKeyboard(keyboard);
			} else if (AllUtilsValue.flg_lang_change == 4) {
				keyboard = new MyKeypadDataView(InputMethodIME.this,
						capslayout5[AllUtilsValue.CurrentLang], keybpardHeight,
						0);
				kv.setKeyboard(keyboard);
			}
		}

		List<Keyboard.Key> keys = keyboard.getKeys();
		for (Keyboard.Key key : keys) {
			switch (Integer.parseInt(String.valueOf(key.codes[0]))) {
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
		// The icons are changed after setKeyboard, so the view must redraw to show them.
		kv.invalidateAllKeys();
	}

	/**
	 * Replaces the typing area with the option menu, sized to the current keyboard height.
	 */
	@SuppressLint("WrongConstant")
	private void addoptionLayout() {
		// The keyboard height is read below after it is hidden. Before the first layout pass
		// getHeight() is 0.
		kv.setVisibility(View.GONE);
		if (Text_options_pad.getVisibility() == View.VISIBLE) {
			Text_options_pad.setVisibility(View.GONE);
		}
		if (keyboardly.getVisibility() == View.VISIBLE) {
			keyboardly.setVisibility(View.GONE);
		}
		r2.removeView(emojiGrid);
		headertext.setVisibility(View.GONE);
		optionMenus.setVisibility(View.VISIBLE);
		// Cleared first so that reopening the menu does not stack a second copy.
		optionMenus.removeAllViews();
		RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight());
		optionMenus.setLayoutParams(RelativeParams);
		keyboardly.setLayoutParams(RelativeParams);
		optionMenus.setBackgroundColor(0);
		optionMenus.setGravity(Gravity.TOP | Gravity.LEFT);
		View v = getLayoutInflater().inflate(R.layout.keyboard_menu, null);
		
		AdView mAdView = (AdView) v.findViewById(R.id.adView);
		mAdView.loadAd(adRequest);

		menus = (LinearLayout) v.findViewById(R.id.menus);
		// The menu row gets the panel height minus 30dp. For example, a 600 px panel at 3x density
		// gives 600 - 90 = 510 px.
		LinearLayout.LayoutParams LinearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				kv.getHeight() - AllUtilsValue.DpToPx(getApplicationContext(), 30));

		menus.setLayoutParams(LinearParams);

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
						Intent MainSetting = new Intent(getApplicationContext(),
								SelectThemeActivity.class);
						// A service context has no task of its own, so the activity needs
						// NEW_TASK.
						MainSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						MainSetting.putExtra("flgbool", true);
						startActivity(MainSetting);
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

						isPopupOpen = false;
						if (mainMenu.getVisibility() == View.GONE) {
							hindLayout.setVisibility(View.GONE);
							// Resets the suggestion strip to an empty list before the main menu is
							// shown again.
							result = null;
							result = new ArrayList<String>();
							hlist.setAdapter(AllUtilsValue.setSuggestionAdapter(
									getApplicationContext(), result,
									selectedTheme, hlist.getWidth()));
							mainMenu.setVisibility(View.VISIBLE);
						}

						if (keyboardly.getVisibility() == View.VISIBLE) {
							keyboardly.setVisibility(View.GONE);
						}

						r2.removeView(emojiGrid);
						r2.removeView(view_addText);
						r2.removeView(listview);
						headertext.setVisibility(View.GONE);
						optionMenus.setVisibility(View.GONE);
						Text_options_pad.setLayoutParams(new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT, kv
										.getHeight()));
						Text_options_pad.setVisibility(View.VISIBLE);
						kv.setVisibility(View.GONE);

						kv1.setPreviewEnabled(false);
						kv1.setVisibility(View.VISIBLE);

						// The field keyboard now holds the editor layout with flag 1. The typing
						// layout must be rebuilt before it is used again.
						keyboard = new MyKeypadDataView(getApplicationContext(),
								R.xml.editor, keybpardHeight, 1);
						List<Keyboard.Key> keys = keyboard.getKeys();
						for (Keyboard.Key key : keys) {
							switch (Integer.parseInt(String
									.valueOf(key.codes[0]))) {
							case Keyboard.KEYCODE_SHIFT:
								key.icon = shiftOffDrawable;
								break;
							case Keyboard.KEYCODE_DELETE:
								key.icon = deletetmp;
								break;
							case Keyboard.KEYCODE_DONE:
								key.icon = enterDrawable;
								break;
							case -2264:
								key.icon = deletetmp;
								break;
							case 32:

								key.icon = spacetmp;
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

						
						
						kv1.setKeyboard(keyboard);

						// These flags mark the editor pad as active. The layout setters clear them
						// again.
						isEditorisOpen = true;
						setClick = true;
						kv1.setVisibility(View.VISIBLE);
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
							// Any failure is shown as a toast so it cannot escape into the input
							// service.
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

		// isVoiceBtnShow is only set by updateVoiceImeStatus. It stays false until that runs.
		if (isVoiceBtnShow == false) {
			v.findViewById(R.id.imageButton6).setVisibility(View.GONE);
		}

		optionMenus.addView(v);
		// Set only after the menu view has been added.
		isPopupOpen = true;
	}

	/**
	 * Closes the option menu and restores the typing keyboard. The button and shift checks run
	 * first.
	 */
	private void setkeyboardLayoutData() {
		setButtonVisibity();
		langlist(view);
		if (optionMenus.getVisibility() == View.VISIBLE) {
			optionMenus.setVisibility(View.GONE);
		}
		// When tmp_flg is nonzero, only the menu is hidden and the keyboard panels keep their
		// visibility.
		if (AllUtilsValue.tmp_flg == 0) {
			keyboardly.setVisibility(View.VISIBLE);
			keyboardly.setAnimation(AnimationUtils
					.loadAnimation(getApplicationContext(),
							R.anim.fadein));
			kv.setVisibility(View.VISIBLE);
			r2.removeView(emojiGrid);
			headertext.setVisibility(View.GONE);
			// This runs after langlist, so on this path isCaps ends false even when langlist set
			// it to true.
			isCaps = false;
		}
	}

	/**
	 * Only builds and re-icons the unshifted keyboard. It never attaches it to a view or redraws,
	 * so the caller must do both.
	 */
	private void SelectQuery() {
		if (AllUtilsValue.flg_lang_change == 0) {
			keyboard = new MyKeypadDataView(InputMethodIME.this,
					defaultquerty[AllUtilsValue.CurrentLang], keybpardHeight, 0);
		} else if (AllUtilsValue.flg_lang_change == 1) {
			keyboard = new MyKeypadDataView(InputMethodIME.this,
					default3keyquerty[AllUtilsValue.CurrentLang], keybpardHeight, 0);
		} else if (AllUtilsValue.flg_lang_change == 2) {
			keyboard = new MyKeypadDataView(InputMethodIME.this,
					layout3simple[AllUtilsValue.CurrentLang], keybpardHeight, 0);
		} else if (AllUtilsValue.flg_lang_change == 3) {
			keyboard = new MyKeypadDataView(InputMethodIME.this,
					layout4simple[AllUtilsValue.CurrentLang], keybpardHeight, 0);
		} else if (AllUtilsValue.flg_lang_change == 4) {
			keyboard = new MyKeypadDataView(InputMethodIME.this,
					layout5simple[AllUtilsValue.CurrentLang], keybpardHeight, 0);
		}

		List<Keyboard.Key> keys = keyboard.getKeys();
		for (Keyboard.Key key : keys) {
			switch (Integer.parseInt(String.valueOf(key.codes[0]))) {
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
	 * Unshifted counterpart of SelectQuertyShiftOn, with the same indexing and the same
	 * fallthrough for unknown layout flags.
	 */
	private void SelectQuertyShiftOff() {
		if (isEmailAddress) {
			keyboard = new MyKeypadDataView(InputMethodIME.this,
					AllEmojiData.emaildefaultQueerty[AllUtilsValue.flg_lang_change],
					keybpardHeight, 0);
			kv.setKeyboard(keyboard);
		} else {
			if (AllUtilsValue.flg_lang_change == 0) {
				keyboard = new MyKeypadDataView(InputMethodIME.this,
						defaultquerty[AllUtilsValue.CurrentLang], keybpardHeight,
						0);
				kv.setKeyboard(keyboard);
			} else if (AllUtilsValue.flg_lang_change == 1) {
				keyboard = new MyKeypadDataView(InputMethodIME.this,
						default3keyquerty[AllUtilsValue.CurrentLang], keybpardHeight,
						0);
				kv.setKeyboard(keyboard);
			} else if (AllUtilsValue.flg_lang_change == 2) {
				keyboard = new MyKeypadDataView(InputMethodIME.this,
						layout3simple[AllUtilsValue.CurrentLang], keybpardHeight,
						0);
				kv.setKeyboard(keyboard);
			} else if (AllUtilsValue.flg_lang_change == 3) {
				keyboard = new MyKeypadDataView(InputMethodIME.this,
						layout4simple[AllUtilsValue.CurrentLang], keybpardHeight,
						0);
				kv.setKeyboard(keyboard);
			} else if (AllUtilsValue.flg_lang_change == 4) {
				keyboard = new MyKeypadDataView(InputMethodIME.this,
						layout5simple[AllUtilsValue.CurrentLang], keybpardHeight,
						0);
				kv.setKeyboard(keyboard);
			}
		}
		commonkeyTask();
		kv.invalidateAllKeys();
	}

	/**
	 * Applies the shift-off icon set to whatever the keyboard field holds, so it must run after
	 * that field is replaced.
	 */
	private void commonkeyTask() {
		List<Keyboard.Key> keys = keyboard.getKeys();
		for (Keyboard.Key key : keys) {
			switch (Integer.parseInt(String.valueOf(key.codes[0]))) {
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
	 * True only for the listed language indices. Every other index, including ones out of range,
	 * gives false.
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
	 * Switches to layout 0, saves it under "layout", and closes the editor pad.
	 */
	public void SetKeyBoardLayout1() {
		setClick = false;
		// Cleared here, so the !isNewCapital test below always passes.
		isNewCapital = false;
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		isEditorisOpen = false;
		r2.removeView(emojiGrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		AllUtilsValue.flg_lang_change = 0;
		edit.putInt("layout", AllUtilsValue.flg_lang_change);
		// commit writes synchronously, so the saved layout is stored before the shift press below
		// reads state.
		edit.commit();
		if (!isNewCapital && AllUtilsValue.isCapsOn) {
			isCapsOnOffFlg = false;
			isCaps = false;
			onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
					-1, -1 });
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fadein));
	}

	/**
	 * Shows the voice button whenever recognition is installed. The enabled state does not affect
	 * it.
	 */
	private void updateVoiceImeStatus() {
		if (mVoiceRecognitionTrigger.isInstalled()) {
			isVoiceBtnShow = true;
			mVoiceRecognitionTrigger.isEnabled();
			return;
		}
		isVoiceBtnShow = false;
	}

	/**
	 * Same as SetKeyBoardLayout1 but for layout 1. It first sends key code -2830 before touching
	 * visibility.
	 */
	public void SetKeyBoardLayout2() {
		setClick = false;
		isNewCapital = false;
		onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
				-1, -1 });
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		isEditorisOpen = false;
		r2.removeView(emojiGrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		AllUtilsValue.flg_lang_change = 1;
		edit.putInt("layout", AllUtilsValue.flg_lang_change);
		edit.commit();
		if (!isNewCapital && AllUtilsValue.isCapsOn) {
			isCapsOnOffFlg = false;
			isCaps = false;
			onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
					-1, -1 });
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fadein));
	}
}
