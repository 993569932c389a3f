package com.velralia.myphotokeyboard;

import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.velralia.myphotokeyboard.Adapter.HorizontalListAdapter;
import com.velralia.myphotokeyboard.Interface.HandShakeListener;
import com.velralia.myphotokeyboard.Utils.AllUtilsValue;
import com.velralia.myphotokeyboard.Utils.HandShakeEventManager;
import com.velralia.myphotokeyboard.voiceime.VoiceRecognitionTrigger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class InputMethodIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener, HandShakeListener, View.OnClickListener {

	LinearLayout keyboardly, headertext;

	// Event handler sensor Shake Events
	String shakeWord = "";

	// suggestions list
	HorizontalListView hlist;
	String word = "";

	SharedPreferences prefs;
	SharedPreferences.Editor edit;

	private boolean isCaps = false;

	private VoiceRecognitionTrigger mVoiceRecognitionTrigger;

	// Main   KeyBoard...
	private MyKeyboardControlView kv;

	private RelativeLayout r2;

	boolean isCapsOnOffFlg = false;
	
	boolean isEditorisOpen=false;


	boolean isNewCapital = false;

	/**
	 * The latest suggestion list, shared by successive suggestion tasks.
	 */
	ArrayList<String> result = null;

	GridView emojiGrid = null;

	int selectedTheme = 0;

	// Set keyboard layout 3

	public void SetKeyBoardLayout3() {

		isNewCapital = false;

		onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });

		// Normal Keys
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		isEditorisOpen=false;
		r2.removeView(emojiGrid);
		headertext.setVisibility(View.GONE);

		edit = prefs.edit();
		// Layouts are stored zero-based, so layout 3 is saved as 2 (layout 4 as 3, layout 5 as 4)
		// under the "layout" key; commit() writes before returning.
		AllUtilsValue.flg_lang_change = 2;
		edit.putInt("layout", AllUtilsValue.flg_lang_change);
		edit.commit();

		// After Changing Layout Make caps false ---------
		if (!isNewCapital) {
			if (AllUtilsValue.isCapsOn == true) {
				isCapsOnOffFlg = false;
				isCaps = false;
				// Replays a shift press (-1 is Keyboard.KEYCODE_SHIFT) through onKey so caps goes
				// off by the normal key path.
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1,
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
		kv.setVisibility(View.GONE);
		isEditorisOpen=false;
		r2.removeView(emojiGrid);
		headertext.setVisibility(View.VISIBLE);

		edit = prefs.edit();
		AllUtilsValue.flg_lang_change = 3;
		edit.putInt("layout", AllUtilsValue.flg_lang_change);
		edit.commit();

		// After Changing Layout Make caps false ---------
		if (!isNewCapital) {
			if (AllUtilsValue.isCapsOn == true) {
				isCapsOnOffFlg = false;
				isCaps = false;
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1, -1 });
			}
		}

		kv.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));

	}

	// Set keyboard layout 5
	public void SetKeyBoardLayout5() {

		isNewCapital = false;

		onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });

		// Normal Keys
		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		isEditorisOpen=false;
		r2.removeView(emojiGrid);
		headertext.setVisibility(View.GONE);

		edit = prefs.edit();
		AllUtilsValue.flg_lang_change = 4;
		edit.putInt("layout", AllUtilsValue.flg_lang_change);
		edit.commit();

		// After Changing Layout Make caps false ---------
		if (!isNewCapital) {
			if (AllUtilsValue.isCapsOn == true) {
				isCapsOnOffFlg = false;
				isCaps = false;
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1, -1 });
			}
		}

		kv.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));

	}

	// Whether the current language offers more than one layout
	public boolean hasSwitchLayout() {

		// This list must match the single-choice branch in addLayout; a language in one list but
		// not the other gets a picker that disagrees with this answer.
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
		try {
			getPackageManager().getPackageInfo(packageName, 32768);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private String getImeLanguage() {
		
			// The language is fixed to "en-US" whatever the current keyboard language is.
			return "en-US";
	}

	// Stops voice input and shake listening
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The voice trigger is registered only in some sessions, so it is unregistered only when
		// present.
		if (mVoiceRecognitionTrigger != null) {
			mVoiceRecognitionTrigger.unregister(this);

		}

		// Stops the shake listener so it does not outlive the service.
		if (HandShakeEventManager.isListening()) {
			HandShakeEventManager.stopListening();
		}
		shakeWord = "";
	}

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

		
		// Needs an active input connection and an index within resulttemp. A cursor position of 1
		// leaves the cursor after the inserted text.
		getCurrentInputConnection().commitText(
				AllUtilsValue.resulttemp.get(postion), 1);
	}

	private RelativeLayout optionMenus;

	// Shows the layout picker over the keyboard
	private void addLayout() {

		// Drops any earlier picker so repeated calls do not stack views.
		optionMenus.removeAllViews();

		LinearLayout ll = new LinearLayout(getApplicationContext());
		RelativeLayout.LayoutParams llparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		llparams.setMargins(10, 0, 10, 15);
		ll.setGravity(Gravity.CENTER);
		ll.setBackgroundResource(R.drawable.ic_popup_box_bg);
		ll.setLayoutParams(llparams);
		final GridView mgridView = new GridView(getApplicationContext());
		mgridView.setNumColumns(3);
		mgridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		mgridView.setVerticalSpacing(15);

		// The entries are labels, and each label's position is what gridLayoutClick receives.
		// Language 0 gets five choices, the listed languages one, and all others two.
		ArrayList<String> mm = new ArrayList<String>();

		// Layout choices for the current language
		if (AllUtilsValue.CurrentLang == 0) {
			
			mm.add("1");	
			mm.add("2");
			mm.add("3");
			mm.add("4");
			mm.add("5");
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
			

			mm.add("1");
		} else {
			mm.add("1");
			mm.add("2");
		}

		mgridView.setAdapter(new HorizontalListAdapter(this
				.getApplicationContext(), mm));
		
		ll.addView(mgridView);

		ll.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fadein));
		// Sized to the keyboard's current height so the picker covers it.
		optionMenus.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				kv.getHeight()));

		optionMenus.setBackgroundDrawable(null);
		optionMenus.setVisibility(View.VISIBLE);

		optionMenus.addView(ll);
	}

	// Applies the layout picked in the layout menu
	public void gridLayoutClick(int mPosition) {
		
		// Grid positions 0 to 4 map to layouts 1 to 5; any other position is ignored.
		switch (mPosition) {

		case 0:
			
			// The fade-out is set before the layout switch, and the picker's children are removed
			// only after it.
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
		@Override
		public int compare(String o1, String o2) {

			// Shorter strings sort first and equal lengths fall back to compareTo, which is
			// case-sensitive. Example: "cat", "apple", "at" sorts to "at", "cat", "apple".
			if (o1.length() > o2.length()) {
				return 1;
			} else if (o1.length() < o2.length()) {
				return -1;
			} else
				return o1.compareTo(o2);
		}
	}


	// Turns caps off again after a key press
	class Runnablenew implements Runnable {
		@Override
		public void run() {

			// Nothing to undo when caps is already off.
			if (!AllUtilsValue.isCapsOn) {
				return;
			}

			// Outside English input, shift is released through onKey rather than by resetting the
			// keyboard view directly.
			if (!isEnglishCharacter()) {
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1, -1 });

				return;
			}

			SelectQuertyShiftOff();
			isCaps = false;
			AllUtilsValue.tmpdeletefalg = false;
			kv.setShifted(false);
			kv.invalidate();
		}
	}

	class myAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// Clears the strip to a single empty entry while the lookup runs.
			ArrayList<String> empty = new ArrayList<String>();
			empty.add("");
			hlist.setAdapter(AllUtilsValue.setSuggestionAdapter(
					getApplicationContext(), empty, selectedTheme,
					hlist.getWidth()));
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// An empty word skips the lookup, so result keeps whatever the previous task left
				// in it.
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

					// An empty lookup shows the typed word plus a "Touch to add" entry instead of
					// an empty strip.
					if (result.size() < 1) {

						result = null;
						result = new ArrayList<String>();

						result.add(word);
						
						result.add("Touch to add");

						hlist.setAdapter(AllUtilsValue.setSuggestionAdapter(
								getApplicationContext(), result,
								selectedTheme, hlist.getWidth()));

					} else if (result.size() >= 1) {

						// remove duplicate suggestion================
						Set<String> hs = new HashSet<>();
						hs.addAll(result);
						result.clear();
						result.addAll(hs);

						// The HashSet pass drops duplicates but loses order, so the sort must come
						// after it.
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

	// Load Dictionary Class...

	private class DictionaryLoad extends AsyncTask<String, String, String> {

		private String resp = "load";

		@Override
		protected String doInBackground(String... params) {

			AddDictionaryWord();

			getMobileData();

			return resp;
		}

		@Override
		protected void onPostExecute(String result) {

			// Runs on the main thread after both loads; edit must already hold an editor from
			// prefs.
			AllUtilsValue.isDictionaryLoad = true;
			edit.putBoolean("dictionaryisLoad", true);
			edit.commit();

			// Removes duplicate dictionary words. The list order is not kept.
			Set<String> hs = new HashSet<>();
			hs.addAll(AllUtilsValue.SuggestionWords);
			AllUtilsValue.SuggestionWords.clear();
			AllUtilsValue.SuggestionWords.addAll(hs);
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(String... text) {
		}
	}

	@Override
	public void onAccelerationChanged(float gx, float gy, float gz) {
	}

	@Override
	public void onText(CharSequence arg0) {
		
	}

}
