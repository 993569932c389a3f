/*
 * Shows a scrolling list of theme pictures read from the app's "themes" asset folder and saves the
 * one the user taps. A tap writes the theme number, the joined text colour lists and some flags to
 * the default SharedPreferences, updates the static selection in AllUtilsValue, returns the
 * position as the "selected" result and finishes. When AllUtilsValue.isPhotoSet is true, a Yes/No
 * dialog comes first, and the two answers save different amounts of state. The screen also loads a
 * banner and an interstitial ad, opens a share/rate popup from the settings button, and may start
 * HomeStartActivity on back.
 */
package com.velralia.myphotokeyboard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.velralia.myphotokeyboard.Utils.AllUtilsValue;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as the click listener for its own back and settings buttons, which init() wires up.
 */
public class SelectThemeActivity extends AppCompatActivity implements
		View.OnClickListener {
	/**
	 * Labels for the settings popup, in the order the popup's switch expects: position 0 shares
	 * and position 1 opens the store.
	 */
	String[] arr = { "Tell Your Friend", "Rate Us" };

	ListView listTheme;
	/**
	 * Both lists come from the same asset listing, so they have the same length and order:
	 * gridArray sets the row count and themeArray gives each row's image URI.
	 */
	ArrayList<String> gridArray;
	ArrayList<String> themeArray;// contains path of sample theme

	AdView adView;
	AdRequest adRequest;
	/**
	 * Pixel height of each row's image, chosen from the screen size in onCreate.
	 */
	int itemHeight;
	/**
	 * Padding around each row's outer LinearLayout.
	 */
	int padding;
	DisplayImageOptions options;
	ImageButton btnSetting, btnback;

	String[] names, themenames;

	/**
	 * Read from the "flgbool" intent extra; when true, going back starts HomeStartActivity.
	 */
	boolean openHomeOnBack = true;

	SharedPreferences prefs = null;
	SharedPreferences.Editor edit;

	/**
	 * Set only when keyboard_image.png exists in the internal files directory, and then holds that
	 * file's decoded bitmap.
	 */
	String path = null;
	Bitmap bm = null;
	private InterstitialAd interstitialAd;

	/**
	 * Inner border padding for each row; the selected row adds 5 to it.
	 */
	int pad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets the fullscreen flags before the content view is installed, so the layout is created
		// in the fullscreen window.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_theme);

		gridArray = new ArrayList<String>();
		themeArray = new ArrayList<String>();

		// The launching intent must carry extras, because getExtras() is dereferenced directly.
		openHomeOnBack = getIntent().getExtras().getBoolean("flgbool");
		interstitialAd = new InterstitialAd(this);

		interstitialAd.setAdUnitId(getString(R.string.admobentry));

		// A single AdRequest is built once and used for both the interstitial and the banner.
		adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

		adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(adRequest);

		// Sizes step up with screen width. For example, width 600 gives padding 10, pad 2 and
		// height 350, and a 1080×1920 screen gives padding 20, pad 1 and height 650.
		if (AllUtilsValue.screenWidth < 480) {
			padding = 5;
			pad = 1;
			itemHeight = 197;
		} else if (AllUtilsValue.screenWidth < 700) {
			padding = 10;
			pad = 2;
			itemHeight = 350;
		} else {
			padding = 20;
			pad = 1;
			itemHeight = 450;
			if (AllUtilsValue.screenWidth > 1000
					& AllUtilsValue.screenHeight > 1700) {
				itemHeight = 650;
			}
		}

		// init() must run before the adapter is set, because it assigns listTheme. The image
		// loader must be initialised before getView calls displayImage.
		init();
		initImageLoader(getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		edit = prefs.edit();

		// Shows a green drawable for an empty URI and a black one on failure. RGB_565 uses 2 bytes
		// per pixel instead of 4 for ARGB_8888, which halves thumbnail memory.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(0)
				.showImageForEmptyUri(new ColorDrawable(Color.GREEN))
				.showImageOnFail(new ColorDrawable(Color.BLACK))
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		try {
			names = getImage("themes");
			themenames = getImage("themes");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		for (String name : names) {
			gridArray.add("assets://themes/" + name);
		}

		for (String name : themenames) {
			themeArray.add("assets://themes/" + name);

		}

		listTheme.setAdapter(new CustomAdapter());
		// The clicked position is used directly as the theme number, so the asset listing order
		// defines theme numbering.
		listTheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				Log.d("TAG11", "position = " + position);
				// A user photo is currently set, so the dialog asks first. The answer decides
				// whether colours and the photo are reset along with the theme.
				if (AllUtilsValue.isPhotoSet) {
					Log.d("TAG11", "1 = " + AllUtilsValue.isPhotoSet);
					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
							SelectThemeActivity.this);
					alertBuilder.setCancelable(false);
					alertBuilder.setMessage(R.string.Alert_string);
					alertBuilder.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Log.d("TAG11", "1 ");
									StringBuilder sb = new StringBuilder();
									Log.d("TAG11", "sb = " + sb.toString());
									// Joins the colours with a trailing comma. For example,
									// {"a","b"} becomes "a,b," and an empty array becomes "".
									for (String temp : AllUtilsValue.themeTextColor) {
										sb.append(temp).append(",");
									}
									Log.d("TAG11", "text color 1= "
											+ sb.toString());
									edit.putString("textcolor", sb.toString());

									Log.d("TAG11", "text color 2= "
											+ sb.toString());

									StringBuilder sb1 = new StringBuilder();
									Log.d("TAG11", "sb1= " + sb1.toString());
									for (String temp : AllUtilsValue.previewTextColor) {
										sb1.append(temp).append(",");
									}
									edit.putString("previewtextcolor",
											sb1.toString());

									Log.d("TAG11",
											"previewtextcolor ="
													+ sb1.toString());

									// setPhoto runs and isPhotoSet is cleared only when a
									// different theme is picked; picking the current theme again
									// keeps the photo.
									if (AllUtilsValue.selectedThemeNo != position) {
										AllUtilsValue.setPhoto(
												getApplicationContext(),
												position);
										edit.putBoolean("isPhotoSet", false);
										AllUtilsValue.isPhotoSet = false;
									}
									edit.putInt("theme_no", position);
									Log.d("TAG11", "theme_no= " + position);
									edit.putBoolean("isTextColorSet", false);
									// apply() writes asynchronously; commit() blocks until the
									// write finishes.
									if (AllUtilsValue.isUpHoneycomb) {
										edit.apply();
									} else {
										edit.commit();
									}

									// The static selection is what CustomAdapter compares against
									// to highlight a row.
									AllUtilsValue.selectedThemeNo = position;
									Log.d("TAG11", ""
											+ AllUtilsValue.selectedThemeNo);
									Intent it = new Intent();
									it.putExtra("selected", position);
									Log.d("TAG11", "it= " + it);
									// The caller receives the chosen position under the "selected"
									// extra.
									setResult(RESULT_OK, it);
									finish();
								}
							}).setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// "No" keeps the photo. Only theme_no and isTextColorSet are written,
							// so the stored colour strings and the photo state stay as they were.
							edit.putInt("theme_no", position);
							Log.d("TAG11", "No =" + position);
							edit.putBoolean("isTextColorSet", false);
							if (AllUtilsValue.isUpHoneycomb) {
								edit.apply();
							} else {
								edit.commit();
							}

							AllUtilsValue.selectedThemeNo = position;
							Intent it = new Intent();
							it.putExtra("selected", position);
							setResult(RESULT_OK, it);
							finish();

						}
					}).show();
				} else {

					// With no photo set there is no prompt, and the theme and colours are saved
					// straight away.
					edit.putInt("theme_no", position);
					edit.putBoolean("isTextColorSet", false);
					StringBuilder sb = new StringBuilder();
					for (String temp : AllUtilsValue.themeTextColor) {
						sb.append(temp).append(",");
					}
					edit.putString("textcolor", sb.toString());

					StringBuilder sb1 = new StringBuilder();
					for (String temp : AllUtilsValue.previewTextColor) {
						sb1.append(temp).append(",");
					}
					edit.putString("previewtextcolor", sb1.toString());

					if (AllUtilsValue.isUpHoneycomb) {
						edit.apply();
					} else {
						edit.commit();
					}

					if (AllUtilsValue.selectedThemeNo != position) {
						AllUtilsValue.setPhoto(getApplicationContext(),
								position);
						edit.putBoolean("isPhotoSet", false);
						AllUtilsValue.isPhotoSet = false;
					}

					AllUtilsValue.selectedThemeNo = position;
					Intent it = new Intent();
					it.putExtra("selected", position);
					setResult(RESULT_OK, it);
					finish();
				}
			}

		});
		// If a saved keyboard image exists, it is decoded at full 32-bit colour. The local options
		// variable shadows the DisplayImageOptions field, which is left unchanged.
		if (new File(getFilesDir().getAbsolutePath() + "/keyboard_image.png")
				.exists()) {
			path = getFilesDir().getAbsolutePath() + "/keyboard_image.png";

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			bm = BitmapFactory.decodeFile(path, options);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Detaches any listener from the interstitial while the activity is paused.
		if (interstitialAd != null) {
			interstitialAd.setAdListener(null);
		}
	}

	/**
	 * Builds a new view tree for every row and ignores convertView, so no recycled view can carry
	 * an earlier row's highlight.
	 */
	class CustomAdapter extends BaseAdapter {
		public CustomAdapter() {
		}

		@Override
		public int getCount() {
			return gridArray.size();
		}

		@Override
		public Object getItem(int position) {
			return gridArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			LinearLayout gridLayout = new LinearLayout(getApplicationContext());
			gridLayout.setPadding(padding, padding, padding, padding);

			RelativeLayout parentLayout = new RelativeLayout(
					getApplicationContext());
			parentLayout.setGravity(Gravity.CENTER);

			ImageView bg1 = new ImageView(getApplicationContext());
			ImageView themeImage = new ImageView(getApplicationContext());
			bg1.setScaleType(ImageView.ScaleType.FIT_XY);
			themeImage.setScaleType(ImageView.ScaleType.FIT_XY);
			// Both image views take the full width and the row height chosen in onCreate.
			LinearLayout.LayoutParams im = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
			LinearLayout.LayoutParams im2 = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
			bg1.setLayoutParams(im);
			themeImage.setLayoutParams(im2);

			// The image loads asynchronously into themeImage, and ImageLoad fades it in when the load
			// completes.
			ImageLoader.getInstance().displayImage(themeArray.get(pos), themeImage,
					options, new ImageLoad());

			ImageView selected = new ImageView(getApplicationContext());
			selected.setBackgroundResource(R.drawable.ic_selectedthemeimage);
			RelativeLayout.LayoutParams cross = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			cross.addRule(RelativeLayout.CENTER_IN_PARENT);

			RelativeLayout overlay = new RelativeLayout(
					getApplicationContext());
			RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			// A translucent black layer that darkens the selected thumbnail under the check icon.
			overlay.setBackgroundColor(Color.parseColor("#66000000"));
			overlay.setLayoutParams(overlayParams);

			// The thumbnail is added first, so the overlay and icon added afterwards draw on top
			// of it.
			parentLayout.addView(themeImage);

			// Only the row matching AllUtilsValue.selectedThemeNo gets the overlay, the centred
			// icon, a different border and extra padding. For example, with pad 2 the selected row
			// gets 7 and the others get 2.
			if (pos == AllUtilsValue.selectedThemeNo) {
				selected.setLayoutParams(cross);
				parentLayout.addView(overlay);
				parentLayout.addView(selected);
				parentLayout.setBackgroundResource(R.drawable.ic_white_border1);
				parentLayout.setPadding(pad + 5, pad + 5, pad + 5, pad + 5);

			} else {
				parentLayout.setBackgroundResource(R.drawable.ic_white_border);
				parentLayout.setPadding(pad, pad, pad, pad);
			}
			gridLayout.addView(parentLayout);

			return gridLayout;

		}
	}

	private void init() {
		listTheme = (ListView) findViewById(R.id.listTheme);

		btnback = (ImageButton) findViewById(R.id.BackButton);
		btnSetting = (ImageButton) findViewById(R.id.btnkeyboardSetting);

		btnback.setOnClickListener(this);
		btnSetting.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BackButton:
			onBackPressed();
			break;
		case R.id.btnkeyboardSetting:
			openPopupMenu(getApplicationContext(), btnSetting);
			break;

		}
	}

	/**
	 * Lists the file names directly inside the given asset folder and throws IOException if the
	 * folder cannot be read.
	 */
	private String[] getImage(String folder) throws IOException {
		return this.getAssets().list(folder);
	}

	@Override
	public void onBackPressed() {
		// If openHomeOnBack is set, HomeStartActivity is started first, and super.onBackPressed() then
		// finishes this activity.
		if (openHomeOnBack) {
			Intent intent = new Intent(getApplicationContext(),
					HomeStartActivity.class);
			startActivity(intent);
		}
		// The interstitial is shown only once its load has finished; otherwise going back simply
		// skips it.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		super.onBackPressed();
	}

	/**
	 * Only a completed load triggers a reaction, a fade-in on the target view. A failed load keeps
	 * the showImageOnFail drawable.
	 */
	@SuppressLint("ResourceType")
	class ImageLoad implements ImageLoadingListener {
		@Override
		public void onLoadingStarted(String arg0, View v) {
		}

		@Override
		public void onLoadingFailed(String arg0, View v, FailReason arg2) {

		}

		@Override
		public void onLoadingComplete(String arg0, View v, Bitmap arg2) {
			Animation anim = AnimationUtils.loadAnimation(
					SelectThemeActivity.this, android.R.anim.fade_in);

			v.setAnimation(anim);
			anim.start();
		}

		@Override
		public void onLoadingCancelled(String arg0, View arg1) {

		}

	}

	/**
	 * Configures the shared ImageLoader singleton: lower thread priority, LIFO order so the latest
	 * requests load first, a single cached size per image in memory, and MD5 disk-cache file
	 * names.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)

				.build();
		ImageLoader.getInstance().init(configuration);

	}

	/**
	 * Shows the arr entries in a focusable PopupWindow below the button, offset by dimension
	 * resources. Setting a background drawable lets outside taps dismiss it.
	 */
	public void openPopupMenu(final Context context, ImageButton ibtnMenu) {

		LayoutInflater layoutInflater = (LayoutInflater) this
				.getApplicationContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.popup_item_view, null);
		ListView listView = (ListView) popupView.findViewById(R.id.listView1);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				this.getApplicationContext(), R.layout.menu_list_item_view,
				R.id.textdata, arr);
		listView.setAdapter(arrayAdapter);
		final PopupWindow mDropdown = new PopupWindow(popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mDropdown.setBackgroundDrawable(new BitmapDrawable());
		mDropdown.setAnimationStyle(R.style.PauseDialogAnimation);
		mDropdown.showAsDropDown(ibtnMenu,
				(int) getResources().getDimension(R.dimen.popup_x),
				(int) getResources().getDimension(R.dimen.popup_y));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				switch (position) {

				case 0:
					// Any exception from building or starting the share chooser is swallowed, and
					// the popup is dismissed either way.
					try {
						Intent shareIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						String shareBody = "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id="
								+ context.getPackageName() + " \n\n";
						String shareSub = getResources().getString(
								R.string.app_name);
						shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
						shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
						startActivity(Intent
								.createChooser(shareIntent, "Choose one"));
					} catch (Exception e) {

					}
					mDropdown.dismiss();
					break;
				case 1:
					// Tries the market: URI first. If no app handles it, ActivityNotFoundException
					// falls back to the web store page.
					try {
						Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id="
										+ context.getPackageName()));
						startActivity(rateIntent);
					} catch (ActivityNotFoundException e) {
						Intent rateIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="
										+ context.getPackageName()));
						startActivity(rateIntent);
					}
					mDropdown.dismiss();
					break;
				}
			}
		});
	}

}
