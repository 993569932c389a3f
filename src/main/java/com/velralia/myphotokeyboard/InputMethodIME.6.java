package com.velralia.myphotokeyboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.velralia.myphotokeyboard.Adapter.TemplatesDataAdapter;
import com.velralia.myphotokeyboard.Interface.HandShakeListener;
import com.velralia.myphotokeyboard.Utils.AllUtilsValue;
import java.util.ArrayList;
import java.util.Map;

/**
 * The input method service. It turns key codes into text edits, cursor and selection moves, layout
 * switches, the emoji panel and the template filter, and it tracks shift and caps-lock state
 * across key presses.
 */
public class InputMethodIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener, HandShakeListener,
		View.OnClickListener {
	boolean isSwiped = false;
	String shakeWord = "";
	String suggestedWord;

	String word = "";

	LinearLayout hindLayout;
	LinearLayout mainMenu;
	LinearLayout headertext;
	private MyKeypadDataView keyboard;
	private MyKeyboardControlView kv;

	private boolean isCaps = false;

	boolean isCapsOnOffFlg = false;

	boolean isEditorisOpen = false;

	boolean Toggle_selection = false;

	/**
	 * Handles one key press. Negative codes select layouts or editing actions, and any other code
	 * is committed as a single character.
	 */
	@Override
	@SuppressLint({ "WrongConstant", "ResourceType" })
	public void onKey(int fisrtCharCode, int[] keyCodes1) {
		// The raw code is published before any early return, so other components see every key
		// press, including one swallowed by isDeleteFlag.
		AllUtilsValue.fisrtCharCode = fisrtCharCode;

		final InputConnection ic = getCurrentInputConnection();

		setClick = false;

		// Every key press closes the emoji grid and the header and shows the keyboard again.
		// Branches that need another panel hide the keyboard again themselves.
		r2.removeView(emojiGrid);
		kv.setVisibility(View.VISIBLE);
		if (headertext.getVisibility() == View.VISIBLE)
			headertext.setVisibility(View.GONE);

		// isDeleteFlag swallows exactly one key press. The keys are redrawn and the code is not
		// handled.
		if (AllUtilsValue.isDeleteFlag) {
			kv.invalidateAllKeys();
			AllUtilsValue.isDeleteFlag = false;
			return;
		}

		switch (fisrtCharCode) {
			case -978903:

				AllUtilsValue.wordExist = true;
				CapsOn();
				if (isEnglishCharacter()) {
					AllUtilsValue.tmpdeletefalg = true;
					kv.setShifted(true);
				}
				kv.invalidate();
				isCaps = true;
				isCapsOnOffFlg = true;
				isNewCapital = true;
				break;
			case -978902:

				AllUtilsValue.wordExist = true;
				isCheckflg = true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty1,
						keybpardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();

				break;
			case -978901:

				AllUtilsValue.wordExist = true;
				isCheckflg = true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty,
						keybpardHeight, 1); // sym_querty
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();

				break;
			case -6003:

				isCheckflg = true;
				AllUtilsValue.wordExist = true;

				// For flg_lang_change values other than 0, 2, 3 or 4, no new keyboard is built and
				// the previous layout is set again.
				if (AllUtilsValue.flg_lang_change==0)
					keyboard = new MyKeypadDataView(this, R.xml.numeric_querty,
							keybpardHeight, 1);
				else if (AllUtilsValue.flg_lang_change==2)
					keyboard = new MyKeypadDataView(this, R.xml.layout3_numeric_querty,
							keybpardHeight, 1);
				else if (AllUtilsValue.flg_lang_change==3)
					keyboard = new MyKeypadDataView(this, R.xml.right_numeric_querty,
							keybpardHeight, 1);
				else if (AllUtilsValue.flg_lang_change==4)
					keyboard = new MyKeypadDataView(this, R.xml.left_numeric_querty,
							keybpardHeight, 1);


				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				isCaps = false;
				break;

			case -6002:

				AllUtilsValue.wordExist = true;
				isCheckflg = true;
				keyboard = new MyKeypadDataView(this, R.xml.num_querty,
						keybpardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				isCaps = false;
				break;

			case -1763:

				isCheckflg = true;
				AllUtilsValue.wordExist = true;


				if (AllUtilsValue.flg_lang_change==0)
					keyboard = new MyKeypadDataView(this, R.xml.numeric_shift_querty,
							keybpardHeight, 1); // numeric_shift_querty
				else if (AllUtilsValue.flg_lang_change==2)
					keyboard = new MyKeypadDataView(this, R.xml.layout3_numeric_shift_querty,
							keybpardHeight, 1);
				else if (AllUtilsValue.flg_lang_change==3)
					keyboard = new MyKeypadDataView(this, R.xml.right_numeric_shift_querty,
							keybpardHeight, 1);
				else if (AllUtilsValue.flg_lang_change==4)
					keyboard = new MyKeypadDataView(this, R.xml.left_numeric_shift_querty,
							keybpardHeight, 1);




				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();

				isCaps = false;
				break;

			case -2831:
			case -2830:

				AllUtilsValue.wordExist = true;
				isCheckflg = false;

				// CurrentLang must be a valid index into every layout array. Base layouts pass 0
				// as the last argument, and symbol and number layouts pass 1.
				if (AllUtilsValue.flg_lang_change==0)
					keyboard = new MyKeypadDataView(this, defaultquerty[AllUtilsValue.CurrentLang],
							keybpardHeight, 0);
				else if (AllUtilsValue.flg_lang_change==1)
					keyboard = new MyKeypadDataView(this, default3keyquerty[AllUtilsValue.CurrentLang],
							keybpardHeight, 0);
				else if (AllUtilsValue.flg_lang_change==2)
					keyboard = new MyKeypadDataView(this, layout3simple[AllUtilsValue.CurrentLang],
							keybpardHeight, 0);
				else if (AllUtilsValue.flg_lang_change==3)
					keyboard = new MyKeypadDataView(this, layout4simple[AllUtilsValue.CurrentLang],
							keybpardHeight, 0);
				else if (AllUtilsValue.flg_lang_change==4)
					keyboard = new MyKeypadDataView(this, layout5simple[AllUtilsValue.CurrentLang],
							keybpardHeight, 0);




				kv.setKeyboard(keyboard);

				commonkeyTask();

				kv.invalidateAllKeys();
				// The empty-field case is handled by the catch. With no character before the
				// cursor, charAt(0) throws, so a new field or a field at its start gets one-shot
				// shift, unless caps lock (isNewCapital) is on, in which case onKey returns at
				// once.
				try {
					if (isNewCapital) {
						CapsOn();
						isCapsOnOffFlg = true;
						isCaps = true;
					}

					String tmpWord = getCurrentInputConnection()
							.getTextBeforeCursor(1, 0).toString();
					char _char = tmpWord.charAt(0);

					if (Character.isLetter(_char)
							&& Character.isUpperCase(_char) && !isNewCapital
							&& AllUtilsValue.isCapsOn) {
						isCapsOnOffFlg = false;
						isCaps = false;
						// -1 is Keyboard.KEYCODE_SHIFT, so this re-enters onKey through the shift
						// branch to release one-shot shift when the previous letter is already
						// upper case. The keyCodes array is never read by onKey.
						onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
					}
				} catch (Exception e) {
					if (isNewCapital)
						return;
					isCaps = true;
					isCapsOnOffFlg = false;
					SelectQuertyShiftOn();

				}
				break;

			case -2250:

				try {
					kv.setVisibility(View.GONE);
					// Selects the whole field. The failure when the editor returns no extracted
					// text is swallowed.
					ic.setSelection(0,ic.getExtractedText(new ExtractedTextRequest(), 1).text.length());

				} catch (Exception e) {
				}
				break;
			case -2263:

				try {
					kv.setVisibility(View.GONE);
					Toggle_selection = false;
					getCurrentInputConnection().clearMetaKeyStates(5);
					InputConnection ict = getCurrentInputConnection();
					ExtractedText et = ict.getExtractedText(new ExtractedTextRequest(), 0);
					int selectionStart = et.selectionStart;
					int selectionEnd = et.selectionEnd;
					ict.setSelection(selectionStart + 5, 0);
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

			case -2255:

				try {
					kv.setVisibility(View.GONE);

					if (ic.getTextBeforeCursor(Integer.MAX_VALUE, 1)
							.toString().length() != ic.getExtractedText(new ExtractedTextRequest(), 0).text.toString().length()) {
						sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
					}
				} catch (Exception e) {
				}

				break;
			case -2253:

				try {
					kv.setVisibility(View.GONE);

					// The cursor moves left only when some text lies before it.
					if (ic.getTextBeforeCursor(Integer.MAX_VALUE, 1)
							.toString().length() > 0) {
						sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT);
					}
				} catch (Exception e) {
				}
				break;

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
					// This reapplies whatever the keyboard field holds after SelectQuery().
					kv.setKeyboard(keyboard);
					kv.setAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fadein));
					editorisOpen = false;
					isPopupOpen = false;
					setClick = false;
				} catch (Exception e) {
				}
				break;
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
			case -2252:

				try {

					kv.setVisibility(View.GONE);
					Toggle_selection = false;
					getCurrentInputConnection().clearMetaKeyStates(5);

					ic.performContextMenuAction(android.R.id.selectAll);
					// Commits an empty string over the full selection to clear the field.
					ic.commitText("", 1);
				} catch (Exception e) {
				}
				break;

			case -2254:

				try {
					kv.setVisibility(View.GONE);

					// Shift is sent as ACTION_DOWN only and stays held in the editor's meta state
					// until clearMetaKeyStates(5) clears it. 5 is META_SHIFT_ON | META_SYM_ON.
					if (!Toggle_selection) {
						Toggle_selection = true;
						getCurrentInputConnection().sendKeyEvent(
								new KeyEvent(KeyEvent.ACTION_DOWN,
										KeyEvent.KEYCODE_SHIFT_LEFT));
						Toast.makeText(getApplicationContext(), "on", 1).show();
					} else if (Toggle_selection) {
						Toggle_selection = false;
						mMiniKeyboardCache.clear();
						getCurrentInputConnection().clearMetaKeyStates(5);
						Toast.makeText(getApplicationContext(), "off", 1).show();
					}
				} catch (Exception e) {
				}
				break;

			case -2259:

				try {

					kv.setVisibility(View.GONE);
					mMiniKeyboardCache.clear();
					// In selection mode, the selection is extended from its start to the end of
					// the text, and the cursor-move logic below is skipped.
					if (Toggle_selection) {

						Toggle_selection = true;
						InputConnection ict = getCurrentInputConnection();
						ExtractedText et = ict.getExtractedText(
								new ExtractedTextRequest(), 1);
						ict.setSelection(et.selectionStart, et.text.length());
						return;
					}
					if (getCurrentInputConnection() == null) {
						return;
					}

					CharSequence mi = getCurrentInputConnection()
							.getTextAfterCursor(1024, 0);

					// With no text after the cursor there is nothing to move past, so nothing
					// changes.
					if (TextUtils.isEmpty(mi)) {
						return;
					}

					// move the cursor forward, by one character before a line break
					int mPos = 1;
					if (mPos < mi.length()) {
						char ch = mi.charAt(mPos);
						if (ch != '\n' && ch != '\r') {
							mPos = 2;
						}
						if (mPos > mi.length())
							mPos = mi.length();
						CharSequence miiii = getCurrentInputConnection()
								.getTextBeforeCursor(Integer.MAX_VALUE, 0);
						if (!TextUtils.isEmpty(miiii))
							mPos += miiii.length();
						getCurrentInputConnection().setSelection(mPos, mPos);
					} else {
						if (mPos > mi.length())
							mPos = mi.length();

						try {
							CharSequence miii = getCurrentInputConnection()
									.getTextBeforeCursor(Integer.MAX_VALUE, 0);
							if (!TextUtils.isEmpty(miii))
								mPos += miii.length();
							getCurrentInputConnection().setSelection(mPos,
									mPos);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} catch (Exception e) {
				}
				break;
			case -2257:

				try {
					kv.setVisibility(View.GONE);
					// In selection mode this selects from the cursor back to offset 0. Otherwise
					// the cursor just moves to the start.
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
				isTempPreviceDontShow = true;
				flTemplate.setVisibility(View.GONE);
				isTemplateAdded = false;

				// Closing the emoji panel needs no removeView here. The top of onKey already
				// removed emojiGrid from r2 on every key press.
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
					isEmojiClick = true;
					setClick = true;
					AllUtilsValue.wordExist = true;
					if (mainMenu.getVisibility() == View.GONE) {
						hindLayout.setVisibility(View.GONE);
						// The suggestion strip is emptied before the emoji grid is shown.
						result = null;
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
					r2.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
							android.R.anim.fade_in));
					r2.addView(emojiGrid);

				}
				break;
			case -2264:
				try {
					kv.setVisibility(View.GONE);
					if (mainMenu.getVisibility() == View.GONE) {
						hindLayout.setVisibility(View.GONE);
						mainMenu.setVisibility(View.VISIBLE);
					}
					Toggle_selection = false;
					getCurrentInputConnection().clearMetaKeyStates(5);
					sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
				} catch (Exception e) {
				}
				break;


			case Keyboard.KEYCODE_DELETE:

				AllUtilsValue.wordExist = true;
				if (mainMenu.getVisibility() == View.GONE) {
					hindLayout.setVisibility(View.GONE);
					result = null;
					result = new ArrayList<String>();
					hlist.setAdapter(AllUtilsValue.setSuggestionAdapter(getApplicationContext(), result, selectedTheme,
							hlist.getWidth()));
					mainMenu.setVisibility(View.VISIBLE);
				}
				if (isSwiped) {

					try {

						// Removes the swiped word plus one more character before the cursor. For
						// "hello" that is 6 characters.
						getCurrentInputConnection().deleteSurroundingText(
								suggestedWord.length() + 1, 0);
						Log.d("tmpString", "tmpstting + " + templateString);

						if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE && templateString.length() > 0) {
							lvTemplate.setVisibility(View.VISIBLE);
							templateLayout.setVisibility(View.GONE);
							// This assumes templateString ends with the swiped word. If it is
							// shorter, substring throws and the outer catch skips the rest of this
							// branch.
							templateString = templateString.substring(0, templateString.length() - suggestedWord.length());
							templateAdapter.getFilter().filter(templateString);
						}
						if (ic.getTextBeforeCursor(Integer.MAX_VALUE, 1)
								.toString().length() == 0 && templateString.length() > 0) {

							if (templateAdapter != null) {
								onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
								templateString = "";
								templateAdapter.getFilter().filter(templateString);
							}

						}

						if (ic.getTextBeforeCursor(Integer.MAX_VALUE, 1)
								.toString().length() < 1) {
							if (isEnglishCharacter() && !isNewCapital) {

								isCaps = true;
								isCapsOnOffFlg = false;
								AllUtilsValue.tmpdeletefalg = true;
								kv.setShifted(true);
							}
						}


						hlist.setAdapter(new ArrayAdapter(getApplicationContext(), android.R.layout.simple_list_item_1));
					} catch (Exception e) {

					}

				} else {

					try {

						CharSequence mInputField = ic
								.getExtractedText(new ExtractedTextRequest(), 0).text;
						try {

							if (mInputField.toString().length() >= 1) {
								char mDelChar = ic.getTextBeforeCursor(1, 0)
										.charAt(0);
								// shakeWord snapshots the text before the cursor only on the first
								// delete of a run. A typed character clears shakeventflg in the
								// default branch, and that re-arms the snapshot.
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

									// An emoji outside the BMP is a surrogate pair. When the unit
									// before the cursor is a low surrogate and the one before it
									// is a high surrogate, both are deleted, so no lone high
									// surrogate is left in the field.
									if (Character
											.isHighSurrogate(ic.getTextBeforeCursor(2, 0).charAt(
													0))) {
										Log.d("main", "isEmoji");
										ic.deleteSurroundingText(2, 0);

										return;
									}

								}
								ic.deleteSurroundingText(1, 0);

								// Masking with IME_FLAG_NO_ENTER_ACTION means a field that sets
								// that flag matches none of the action cases. Such a field gets
								// the auto-capital check below, while action fields return right
								// after the delete.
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
										if (!isNewCapital && !isCheckflg
												&& AllUtilsValue.isCapsOn)
										{
											String _tmpWord = ic
													.getExtractedText(new ExtractedTextRequest(), 0).text
													.toString();
											deleteText(_tmpWord, mDelChar);

										}

										break;

								}

							}

						} catch (Exception e) {
							AllUtilsValue.isDeleteFlag = false;
							Log.d("main", "Exception deleting no char " + e);
						}
					} catch (Exception e) {
						// Reached when the editor returns no extracted text. A raw DEL key event
						// is sent so the field still loses one character.
						try {
							sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
						} catch (Exception ee) {
						}
					}
				}
				break;

			case 66:

				break;

			case Keyboard.KEYCODE_DONE:



				AllUtilsValue.wordExist = true;
				if (mainMenu.getVisibility() == View.GONE) {
					hindLayout.setVisibility(View.GONE);
					result = null;
					result = new ArrayList<String>();
					hlist.setAdapter(AllUtilsValue.setSuggestionAdapter(getApplicationContext(), result, selectedTheme,
							hlist.getWidth()));
					mainMenu.setVisibility(View.GONE);
				}

				// The same masking applies here. With IME_FLAG_NO_ENTER_ACTION set, the default
				// branch sends Enter instead of an editor action.
				switch (getCurrentInputEditorInfo().imeOptions
						& (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {

					case EditorInfo.IME_ACTION_DONE:

						ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
						break;

					case EditorInfo.IME_ACTION_GO:

						if (AllUtilsValue.isSearchOpen) {
							String searchStringData = "";

							if (GoogleFindActivity.SearchAct != null)
								GoogleFindActivity.SearchAct.finish();

							// The whole field text is URL-encoded into the query. An open
							// GoogleFindActivity is finished first so only one search screen
							// remains.
							searchStringData = "http://www.google.co.in/search?hl=en&ie=ISO-8859-1&q="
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
				isCheckflg = true;

				keyboard = new MyKeypadDataView(this, R.xml.sym_querty2,
						keybpardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();

				break;
			case -972550:

				AllUtilsValue.wordExist = true;
				isCheckflg = true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty3,
						keybpardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;

			case -97255:

				AllUtilsValue.wordExist = true;
				isCheckflg = true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty3,
						keybpardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;

			case -97890:

				AllUtilsValue.wordExist = true;
				isCheckflg = true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty1,
						keybpardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;
			case -99255:

				AllUtilsValue.wordExist = true;
				isCheckflg = true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty,
						keybpardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();

				break;

			case -9789001:

				AllUtilsValue.wordExist = true;
				isCheckflg = true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty2,
						keybpardHeight, 1);
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;

			case -5242:

				// A pending one-shot shift is consumed by ".COM". With auto-caps on, it is
				// released through the shift branch.
				if (isCaps) {
					if (!isCapsOnOffFlg) {
						isCapsOnOffFlg = true;
						if (AllUtilsValue.isCapsOn) {
							onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
						}
					}
					ic.commitText(".COM", 1);
				} else {
					ic.commitText(".com", 1);
				}

				break;

			case Keyboard.KEYCODE_SHIFT:

				AllUtilsValue.wordExist = true;
				// With auto-caps on, shift toggles one-shot capitals and clears caps lock. With
				// auto-caps off, the isShiftOnOffbtn path toggles a locked caps state
				// (isNewCapital true).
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
					if (isEnglishCharacter()) {
						if (isCaps) {
							isCapsOnOffFlg = false;
							AllUtilsValue.tmpdeletefalg = true;
						} else {
							AllUtilsValue.tmpdeletefalg = false;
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
						AllUtilsValue.tmpdeletefalg = false;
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
					AllUtilsValue.tmpdeletefalg = true;
					kv.setShifted(true);
				}
				isCaps = true;
				isCapsOnOffFlg = true;
				isNewCapital = true;
				kv.invalidate();
				break;

			default:

				if (isEditorisOpen)
					kv.setVisibility(View.GONE);
				if (isTemplateAdded) {
					templateString = "";
					isTemplateAdded = false;
				}

				char mCharCode = (char) fisrtCharCode;
				shakeventflg = false;
				if (Character.isLetter(mCharCode) && isCaps) {
					mCharCode = Character.toUpperCase(mCharCode);

					// In swipe mode the text is committed elsewhere, so only the template filter
					// and hints react here.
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
						new Handler().postDelayed(new Runnablenew(), milis);
					}
					if (AllUtilsValue.isSuggestionView && tmpShowSuggestion) {

						showhintnewkeyboard(fisrtCharCode, ic);
					}

					if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE && !AllUtilsValue.isSwipe) {
						templateString = templateString + mCharCode;
						templateAdapter.getFilter().filter(templateString);
					}
					// This break skips the editor-action switch and the second showhintnewkeyboard
					// call below, so the hint is shown only once for a shifted letter.
					break;

				} else if (!AllUtilsValue.isSwipe) {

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
						if (fisrtCharCode == 46 && AllUtilsValue.isCapsOn && tmpShowSuggestion) {
							isCaps = true;
							isCapsOnOffFlg = false;
							SelectQuertyShiftOn();
							AllUtilsValue.tmpdeletefalg = true;
							kv.setShifted(true);
							kv.invalidate();
						}

						break;

				}
				if (AllUtilsValue.isSuggestionView && tmpShowSuggestion)
					showhintnewkeyboard(fisrtCharCode, ic);

				// Lowercase ASCII letters ('a' to 'z') mark any one-shot shift as used.
				if (fisrtCharCode >= 97 && fisrtCharCode <= 122) {
					isCapsOnOffFlg = true;
				}
				break;

		}

	}

	ArrayList<String> result = (null);
	GridView emojiGrid = null;
	private RelativeLayout r2, optionMenus;
	ListView lvTemplate;
	TemplatesDataAdapter templateAdapter;
	LinearLayout keyboardly;


	int keybpardHeight = 0;

	RelativeLayout Text_options_pad;
	private RelativeLayout templateLayout;
	int selectedTheme = 0;
	boolean isEmojiClick = false;
	boolean isNewCapital = false;
	boolean isShiftOnOffbtn = false;
	boolean isPopupOpen = false;
	boolean isWordsComesFromDelete = false;
	private Map<Keyboard.Key, View> mMiniKeyboardCache;

	boolean editorisOpen = false;
	boolean setClick = false;
	HorizontalListView hlist;

	public boolean tmpShowSuggestion = true;

	boolean shakeventflg = false;
	static boolean isTempPreviceDontShow = true;
	static FrameLayout flTemplate;
	static boolean isTemplateAdded = false;
	/**
	 * This field is static, so it is shared by every instance. It holds the typed text that
	 * filters the template list, and it is cleared when a template is added or a non-template
	 * character is typed.
	 */
	static String templateString = "";

	boolean isCheckflg = false;

	/**
	 * Releases a one-shot shift after a capital letter. It does nothing if auto-caps was turned
	 * off before it ran. Non-English layouts are switched back through the shift key path.
	 */
	class Runnablenew implements Runnable {
		@Override
		public void run() {
			if (!AllUtilsValue.isCapsOn)
				return;
			if (isEnglishCharacter()) {
				SelectQuertyShiftOff();
				isCaps = false;
				AllUtilsValue.tmpdeletefalg = false;
				kv.setShifted(false);
				kv.invalidate();
			} else {
				onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
			}
		}
	}

}
