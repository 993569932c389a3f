/*
 * Settings screen for the keyboard: it seeds its checkboxes, sliders and color swatches from
 * static fields of AllUtilsValue, and each control's listener writes the new value both back to
 * those fields and to the default SharedPreferences through one shared editor. onCreate must
 * measure the display before initSlidersAndColors runs, because the slider defaults are derived
 * from that size. Sliders save only when the finger lifts, so dragging alone stores nothing.
 * Colors are picked in a ColorDialog and stored per theme as a comma-joined list. A toolbar popup
 * offers share and rate actions, and an interstitial ad may show on leaving.
 */
package com.velralia.myphotokeyboard;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import com.velralia.myphotokeyboard.Utils.AllUtilsValue;
import com.velralia.myphotokeyboard.colorPicker.ColorDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class KeyboardIMESettingActivity extends AppCompatActivity implements View.OnClickListener {
	ImageButton btnBack;
	ImageButton btnSetting;
	CheckBox chkSuggestionOnOff;
	CheckBox chkSoundOnOff;
	CheckBox chkVibrateOnOff;
	CheckBox chkPreviewOnOff;
	CheckBox chkCapsOnOff;
	SeekBar soundVolume;
	SeekBar heightSeeker;
	SeekBar landheightSeeker;
	SeekBar SuggetionTextSize;
	View textColorview;
	View previewTextColorview;
	ImageButton textColorBtn;
	ImageButton ChngePreviewColorBtn;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	/**
	 * Labels of the popup menu; their order must match the positions handled in openPopupMenu, 0
	 * for share and 1 for rate.
	 */
	String[] arr = { "Tell Your Friend", "Rate Us" };
	private InterstitialAd iad;
	/**
	 * Read from the launching intent's "backflg" extra; when true, going back also opens
	 * HomeStartActivity.
	 */
	boolean openHomeOnBack=false;
	AdView adView;
	/**
	 * Working color for the picker: onClick loads it from the current theme before opening the
	 * dialog, and onOk overwrites it with the choice.
	 */
	int color = Color.YELLOW;
	/**
	 * Portrait default of one third of the screen height in pixels, set in onCreate; a 1920 px
	 * tall screen gives 640.
	 */
	int defaultKeyboardHeight = 0;
	/**
	 * Landscape default of half the width measured in onCreate, so it follows the orientation at
	 * launch; 1080 px wide gives 540.
	 */
	int defaultKeyboardHeightland = 0;
	int screenHieght = 0;
	int landscapeKeyboardHeight = 0;
 	@SuppressLint("WrongConstant")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // Requests a full-screen window before the layout is attached.
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keyboard_imesetting);
		 // The interstitial starts loading now so it may be ready when onBackPressed checks
		 // isLoaded; the same request also feeds the banner.
		 iad = new InterstitialAd(this);
		  iad.setAdUnitId(getString(R.string.admobentry));
		  AdRequest adRequest=new AdRequest.Builder().build();
		  iad.loadAd(adRequest);

		adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(adRequest);

		// Display size is read here because the height sliders and their listeners depend on the
		// defaults derived from it.
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		display.getMetrics(metrics);
		defaultKeyboardHeight = metrics.heightPixels / 3;
		defaultKeyboardHeightland = metrics.widthPixels / 2;
		landscapeKeyboardHeight = metrics.widthPixels;
		screenHieght = metrics.heightPixels;

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		edit = prefs.edit();

		// Requires the launching intent to carry an extras bundle; a missing "backflg" key reads
		// as false.
		openHomeOnBack=getIntent().getExtras().getBoolean("backflg");

		// Initial states are applied before any listener is attached, so seeding the checkboxes
		// and sliders does not trigger writes back to preferences.
		initToggles();
		initSlidersAndColors();
		// Each of the five toggles writes its key through the shared editor, then mirrors the
		// value into the matching AllUtilsValue field so memory agrees with what was stored.
		chkSuggestionOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				edit.putBoolean("suggestionEnable", isChecked);
				// apply saves in the background while commit writes synchronously; the
				// AllUtilsValue.isUpHoneycomb flag picks which one, and every save in this screen
				// follows the same pattern.
				if (AllUtilsValue.isUpHoneycomb) {
					edit.apply();
				}
				else {
					edit.commit();
				}
				AllUtilsValue.isSuggestionView = isChecked;
			}
		});
		chkSoundOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				edit.putBoolean("soundEnable", isChecked);
				if (AllUtilsValue.isUpHoneycomb) {
					edit.apply();
				}
				else {
					edit.commit();
				}
				AllUtilsValue.isSoundOn = isChecked;
			}
		});
		chkVibrateOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				edit.putBoolean("vibEnable", isChecked);
				if (AllUtilsValue.isUpHoneycomb) {
					edit.apply();
				}
				else {
					edit.commit();
				}
				AllUtilsValue.isVibrateOn = isChecked;
			}
		});
		chkPreviewOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				edit.putBoolean("prevEnable", isChecked);
				if (AllUtilsValue.isUpHoneycomb) {
					edit.apply();
				}
				else {
					edit.commit();
				}
				AllUtilsValue.isPreviewEnabled = isChecked;
			}
		});
		chkCapsOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				edit.putBoolean("capsEnable", isChecked);
				if (AllUtilsValue.isUpHoneycomb) {
					edit.apply();
				}
				else {
					edit.commit();
				}
				AllUtilsValue.isCapsOn = isChecked;
			}
		});
		soundVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Volume is saved both as the 0..100 step and as a 0..1 fraction; step 75 stores
				// progress 75 and soundLevel 0.75.
				AllUtilsValue.progress = soundVolume.getProgress();
				AllUtilsValue.mFxVolume = ((float)AllUtilsValue.progress) / 100;
				edit.putInt("progress", AllUtilsValue.progress);
				edit.putFloat("soundLevel", AllUtilsValue.mFxVolume);
				if (AllUtilsValue.isUpHoneycomb) {
					edit.apply();
				}
				else {
					edit.commit();
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
		heightSeeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress = heightSeeker.getProgress();
				// Five steps around the portrait default at step 1: step 0 is 20 dp less, steps 2
				// to 4 add 60, 110 and 160 dp, converted by AllUtilsValue.pxFromDp; with a 640 px
				// default, step 1 stores 640.
				switch (progress) {
					case 0:
						AllUtilsValue.DynamicKeyboardHeight = defaultKeyboardHeight - AllUtilsValue.pxFromDp(getApplicationContext(), 20.0f);
						break;
					case 1:
						AllUtilsValue.DynamicKeyboardHeight = defaultKeyboardHeight;
						break;
					case 2:
						AllUtilsValue.DynamicKeyboardHeight = defaultKeyboardHeight + AllUtilsValue.pxFromDp(getApplicationContext(), 60.0f);
						break;
					case 3:
						AllUtilsValue.DynamicKeyboardHeight = defaultKeyboardHeight + AllUtilsValue.pxFromDp(getApplicationContext(), 110.0f);
						break;
					case 4:
						AllUtilsValue.DynamicKeyboardHeight = defaultKeyboardHeight + AllUtilsValue.pxFromDp(getApplicationContext(), 160.0f);
						break;
					default:
						AllUtilsValue.DynamicKeyboardHeight = defaultKeyboardHeight;
						break;
				}
				// The step is stored alongside the pixel height so initSlidersAndColors can
				// restore the slider position next time.
				AllUtilsValue.progressDefault = progress;
				edit.putInt("keyboardHeight", AllUtilsValue.DynamicKeyboardHeight);
				edit.putInt("progressDefault", progress);
				if (AllUtilsValue.isUpHoneycomb) {
					edit.apply();
				}
				else {
					edit.commit();
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
		landheightSeeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress = landheightSeeker.getProgress();
				// Step 2 is the landscape default, with 20 and 40 dp less or more on either side.
				switch (progress) {
					case 0:
						AllUtilsValue.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland - AllUtilsValue.pxFromDp(getApplicationContext(), 40.0f);
						break;
					case 1:
						AllUtilsValue.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland - AllUtilsValue.pxFromDp(getApplicationContext(), 20.0f);
						break;
					case 3:
						AllUtilsValue.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland + AllUtilsValue.pxFromDp(getApplicationContext(), 20.0f);
						break;
					case 4:
						AllUtilsValue.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland + AllUtilsValue.pxFromDp(getApplicationContext(), 40.0f);
						break;
					// Step 2 and any unexpected value fall to the plain landscape default.
					default:
						AllUtilsValue.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland;
						break;
				}
				AllUtilsValue.progressDefaultLand = progress;
				edit.putInt("keyboardHeightLand", AllUtilsValue.DynamicKeyboardHeightLandScape);
				edit.putInt("progressDefaultLand", progress);
				if (AllUtilsValue.isUpHoneycomb) {
					edit.apply();
				}
				else {
					edit.commit();
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
		SuggetionTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Steps 0..9 give suggestion text sizes 10..19 sp.
				AllUtilsValue.suggestiontextsize = 10 + SuggetionTextSize.getProgress();
				edit.putInt("suggestionTextSize", AllUtilsValue.suggestiontextsize);
				if (AllUtilsValue.isUpHoneycomb) {
					edit.apply();
				}
				else {
					edit.commit();
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
		btnBack.setOnClickListener(this);
		btnSetting.setOnClickListener(this);
	}

	/**
	 * Finds the toolbar buttons, the five checkboxes and the volume slider, and sets each from its
	 * AllUtilsValue flag; the slider spans 0..100 to match the fraction computed when it is
	 * released.
	 */
	private void initToggles() {
		btnBack = (ImageButton) findViewById(R.id.BackButton);
		btnSetting = (ImageButton) findViewById(R.id.btnkeyboardSetting);
		chkCapsOnOff = (CheckBox) findViewById(R.id.checkBox1);
		chkPreviewOnOff = (CheckBox) findViewById(R.id.checkBox2);
		chkVibrateOnOff = (CheckBox) findViewById(R.id.checkBox3);
		chkSoundOnOff = (CheckBox) findViewById(R.id.checkBox4);
		chkSuggestionOnOff = (CheckBox) findViewById(R.id.checkBox5);
		soundVolume = (SeekBar) findViewById(R.id.seekBar1);
		if (AllUtilsValue.isSuggestionView) {
			chkSuggestionOnOff.setChecked(true);
		}
		else {
			chkSuggestionOnOff.setChecked(false);
		}
		if (AllUtilsValue.isSoundOn) {
			chkSoundOnOff.setChecked(true);
		}
		else {
			chkSoundOnOff.setChecked(false);
		}
		if (AllUtilsValue.isVibrateOn) {
			chkVibrateOnOff.setChecked(true);
		}
		else {
			chkVibrateOnOff.setChecked(false);
		}
		if (AllUtilsValue.isPreviewEnabled) {
			chkPreviewOnOff.setChecked(true);
		}
		else {
			chkPreviewOnOff.setChecked(false);
		}
		if (AllUtilsValue.isCapsOn) {
			chkCapsOnOff.setChecked(true);
		}
		else {
			chkCapsOnOff.setChecked(false);
		}
		soundVolume.setMax(100);
		soundVolume.setProgress(AllUtilsValue.progress);
	}

	/**
	 * Sets up the two height sliders, the text-size slider and the two color swatches from
	 * AllUtilsValue, then attaches the color button listeners; it relies on the defaults onCreate
	 * computed from the display.
	 */
	private void initSlidersAndColors() {
		heightSeeker = (SeekBar) findViewById(R.id.seekBarHeight);
		heightSeeker.setMax(4);

		// -1 marks a height not yet chosen: the default is put in memory and the slider placed on
		// its default step, 1 here and 2 for landscape.
		if (AllUtilsValue.DynamicKeyboardHeight == -1) {
			AllUtilsValue.DynamicKeyboardHeight = defaultKeyboardHeight;
			heightSeeker.setProgress(1);
		}
		else {
			heightSeeker.setProgress(AllUtilsValue.progressDefault);
		}

		landheightSeeker = (SeekBar) findViewById(R.id.seekBarLandHeight);
		landheightSeeker.setMax(4);

		if (AllUtilsValue.DynamicKeyboardHeightLandScape == -1) {
			AllUtilsValue.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland ;
			landheightSeeker.setProgress(2);
		}
		else {
			landheightSeeker.setProgress(AllUtilsValue.progressDefaultLand);
		}
		SuggetionTextSize = (SeekBar) findViewById(R.id.seekBarTextSize);
		SuggetionTextSize.setMax(9);
		// Inverts the 10 + step mapping used when saving; a size of 13 puts the slider at 3, which
		// holds while sizes stay within 10..19.
		int textSize = AllUtilsValue.suggestiontextsize%10;
		SuggetionTextSize.setProgress(textSize);
		textColorview = findViewById(R.id.textColorview);
		previewTextColorview = findViewById(R.id.previewColorview);
		// The swatch gets the rounded-rect background, then its GradientDrawable is tinted with
		// the selected theme's stored color, which must be a string Color.parseColor accepts.
		textColorview.setBackgroundResource(R.drawable.ic_roundrect);

		GradientDrawable drawable = (GradientDrawable) textColorview.getBackground();
		drawable.setColor(Color.parseColor(AllUtilsValue.userThemeTextColor[AllUtilsValue.selectedThemeNo]));

		previewTextColorview.setBackgroundResource(R.drawable.ic_roundrect);
		GradientDrawable drawableview = (GradientDrawable) previewTextColorview.getBackground();
		drawableview.setColor(Color.parseColor(AllUtilsValue.userPreviewTextColor[AllUtilsValue.selectedThemeNo]));


		textColorBtn = (ImageButton) findViewById(R.id.textColorBtn);
		textColorBtn.setOnClickListener(this);

		ChngePreviewColorBtn = (ImageButton) findViewById(R.id.ChngePreviewColorBtn);
		ChngePreviewColorBtn.setOnClickListener(this);
	}

	/**
	 * Opens the picker starting from the color field; on OK the choice replaces that field and
	 * displayColor saves it to the text or preview slot chosen by isTextColor, while cancel
	 * changes nothing.
	 */
	void openDialog(boolean supportsAlpha, final boolean isTextColor) {
		ColorDialog dialog = new ColorDialog(this, color,supportsAlpha, new ColorDialog.OnAmbilWarnaListener() {
			 @Override
			public void onOk(ColorDialog dialog, int color) {
				Toast.makeText(getApplicationContext(), "Color Successfully Set",Toast.LENGTH_SHORT).show();
				KeyboardIMESettingActivity.this.color = color;
				displayColor(isTextColor);
			}
			@Override
			public void onCancel(ColorDialog dialog) {
			}
		});
		dialog.show();
	}

	@SuppressLint("NewApi")
	void displayColor(boolean isTextColor) {
		if (isTextColor) {
			String colorLabel = String.format("Current color: %08x", color);
			AllUtilsValue.userThemeTextColor[AllUtilsValue.selectedThemeNo] = "#" + colorLabel.substring(colorLabel.length() - 6, colorLabel.length());
			// The whole per-theme array is saved as one string with a comma after every entry, for
			// example "#ffffff,#00ff00,".
			StringBuilder builder = new StringBuilder();
			for (String s : AllUtilsValue.userThemeTextColor) {
				builder.append(s);
				builder.append(",");
			}
			// Only the text color also sets isTextColorSet, both in preferences and in memory.
			edit.putBoolean("isTextColorSet", true);
			AllUtilsValue.isTextColorSet = true;
			edit.putString("textcolor", builder.toString());
			if (AllUtilsValue.isUpHoneycomb) {
				edit.apply();
			}
			else {
				edit.commit();
			}
			// The swatch is repainted from the stored string, so it shows exactly what was saved.
			GradientDrawable drawable = (GradientDrawable) textColorview.getBackground();
			drawable.setColor(Color.parseColor(AllUtilsValue.userThemeTextColor[AllUtilsValue.selectedThemeNo]));
		}
		else {
			String colorLabel = String.format("Current color: %08x", color);
			AllUtilsValue.userPreviewTextColor[AllUtilsValue.selectedThemeNo] = "#" + colorLabel.substring(colorLabel.length() - 6, colorLabel.length());
			StringBuilder builder = new StringBuilder();
			for (String s : AllUtilsValue.userPreviewTextColor) {
				builder.append(s);
				builder.append(",");
			}
			edit.putString("previewtextcolor", builder.toString());
			if (AllUtilsValue.isUpHoneycomb) {
				edit.apply();
			}
			else {
				edit.commit();
			}
			GradientDrawable drawable = (GradientDrawable) previewTextColorview.getBackground();
			drawable.setColor(Color.parseColor(AllUtilsValue.userPreviewTextColor[AllUtilsValue.selectedThemeNo]));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnkeyboardSetting:
				openPopupMenu(getApplicationContext(), btnSetting);
				break;
			case R.id.ChngePreviewColorBtn:
				// The dialog starts from the color in use, the one the swatch shows.
				color = Color.parseColor(AllUtilsValue.userPreviewTextColor[AllUtilsValue.selectedThemeNo]);
				openDialog(false, false);
				break;
			case R.id.textColorBtn:
				color = Color.parseColor(AllUtilsValue.userThemeTextColor[AllUtilsValue.selectedThemeNo]);
				openDialog(false, true);
				break;
			case R.id.BackButton:
				// Goes through onBackPressed so the home navigation and ad logic there also apply
				// to the toolbar button.
				onBackPressed();
				break;
		}
	}

	@SuppressLint({ "NewApi", "WrongConstant" })
	public void openPopupMenu(final Context context,ImageButton anchorView) {
		LayoutInflater li = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.popup_item_view, null);
		final ListView listView=(ListView)view.findViewById(R.id.listView1);
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(getApplicationContext(), R.layout.menu_list_item_view, R.id.textdata,arr);
		listView.setAdapter(adapter);

		final PopupWindow mDropdown = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT ,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so the popup can be dismissed by touching outside it.
		mDropdown.setBackgroundDrawable(new BitmapDrawable());
		mDropdown.setAnimationStyle(R.style.PauseDialogAnimation);
		mDropdown.showAsDropDown(anchorView, (int) getResources().getDimension(R.dimen.popup_x), (int) getResources().getDimension(R.dimen.popup_y));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				switch (position) {
					case 0:
						try {
							// Share text carries a store link built from the package name; any
							// failure to start the chooser is ignored and the popup still closes.
							Intent sendIntent = new Intent(Intent.ACTION_SEND);
							sendIntent.setType("text/plain");
							sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
							sendIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Let me recommend you this application" + "\n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName() + " \n\n");
							startActivity(Intent.createChooser(sendIntent, "Choose one"));
						} catch(Exception e) {
						}
						mDropdown.dismiss();
						break;
					case 1:
						try {
							// Tries the store app scheme first and falls back to the web page when
							// no activity handles market links.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
						}
						mDropdown.dismiss();
						break;
				}
			}
		});
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Drops the ad listener while the screen is paused.
		if(iad!=null){
			iad.setAdListener(null);
		}
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onBackPressed() {
		// With backflg set, leaving also opens HomeStartActivity in a new task before this screen
		// finishes.
		if(openHomeOnBack){
	     	Intent intent = new Intent(getApplicationContext(), HomeStartActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		// The interstitial shows only if its load has finished; super.onBackPressed then finishes
		// this activity either way.
		if (iad.isLoaded()) {
			iad.show();
		}
		super.onBackPressed();
	}
}
