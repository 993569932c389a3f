/*
 * Lets the user position a photo behind a fixed keyboard-shaped band and saves what shows through
 * that band as the keyboard background. onCreate loads the temp photo from SelectImageActivity
 * into an ImageView and calls mode to build an overlay with a transparent band, portrait or
 * landscape depending on the "flg" extra. The touch listener drags, pinch-scales and rotates the
 * photo through the shared matrix. On save, onClick crops the ImageView's drawing cache to rect
 * and hands it to saveImage, which writes PNG files off the UI thread, then deletes the temp
 * photo, arms a repeating alarm, stores preferences and finishes with RESULT_OK.
 */
package com.velralia.myphotokeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velralia.myphotokeyboard.Utils.AllUtilsValue;
import com.velralia.myphotokeyboard.widget.ProgressDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class CutPhotoActivity extends AppCompatActivity implements View.OnClickListener {
	ImageView ivBackground;
	ImageButton btnBack,btnSetting;
	private InterstitialAd iad;

	int DRAG = 6;
	int NONE = 5;
	int ZOOM = 7;
	/**
	 * matrix is the live transform; savedMatrix is a snapshot from gesture start, so each move
	 * rebuilds from the snapshot plus the total change rather than adding per-event deltas.
	 */
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF start = new PointF();
	PointF mid = new PointF();
	/**
	 * Finger spacing at pinch start; the scale factor is current spacing over this, e.g. 200px
	 * growing to 300px gives 1.5.
	 */
	float oldDist = 1f;
	float newRot = 0f;
	/**
	 * rect is the band in overlay pixels, set by mode and read by onClick for the crop, so mode
	 * must run before save is pressed.
	 */
	RectF rect1,rect2,rect;
	LinearLayout rlContentLayout;

	int mode = DRAG;
	/**
	 * Chooses which files saveImage writes; set from the "flg" extra in onCreate.
	 */
	boolean isPotraitImage = true;
	String[] arr={"Tell Your Friend","Rate Us"};
	/**
	 * Single-use AsyncTask: doInBackground writes the bitmap to internal storage, and
	 * onPostExecute, back on the UI thread, does the bookkeeping and closes the activity.
	 */
	class saveImage extends AsyncTask<Void, Void, Void> {
		Bitmap bmp;
		ProgressDialog pd;
		public saveImage(Bitmap bmp) {
			this.bmp = bmp;

		}
		@Override
		protected void onPreExecute() {
			// Not cancelable, so the user cannot leave before the write ends; onPostExecute
			// dismisses it.
			pd = new ProgressDialog(CutPhotoActivity.this, "Saving...", getResources().getColor(R.color.primary_progress_color));
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			File imageFile=new File(getFilesDir().getAbsolutePath()+"/keyboard_image.png");
			File imageFileLand=new File(getFilesDir().getAbsolutePath()+"/keyboard_image_land.png");
			try {
				// Portrait writes keyboard_image.png and, while AllUtilsValue.isPhotoSet is false,
				// also a landscape copy; landscape mode writes only keyboard_image_land.png.
				if(isPotraitImage){
					FileOutputStream out = new FileOutputStream(imageFile);
					bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					// isPhotoSet becomes true only in onPostExecute after a portrait save, so
					// later portrait saves leave the landscape file alone.
					if(!AllUtilsValue.isPhotoSet){
						try
						{
							if(AllUtilsValue.screenHeight!=0){
								// Width becomes screenHeight and height is kept, e.g. a 1080x546
								// crop on a 1920-tall screen becomes 1920x546; if scaling throws,
								// the unscaled bitmap is written.
								bmp=Bitmap.createScaledBitmap(bmp,AllUtilsValue.screenHeight, bmp.getHeight(),false);
							}
						} catch(Exception e){
						}
						FileOutputStream outLand = new FileOutputStream(imageFileLand);
						bmp.compress(Bitmap.CompressFormat.PNG, 100, outLand);
						outLand.close();
					}
				}
				else{

					try
					{
						if(AllUtilsValue.screenHeight!=0){
							bmp=Bitmap.createScaledBitmap(bmp,AllUtilsValue.screenHeight, bmp.getHeight(),false);
						}
					} catch(Exception e){
					}
					FileOutputStream outLand = new FileOutputStream(imageFileLand);
					bmp.compress(Bitmap.CompressFormat.PNG, 100, outLand);
					outLand.close();
				}
			} catch (IOException e) {

			}


			return null;
		}

		@SuppressLint({ "NewApi", "WrongConstant" })
		@Override
		protected void onPostExecute(Void result) {
			if(SelectImageActivity.mFileTemp.exists()){
				SelectImageActivity.mFileTemp.delete();
			}
			if(isPotraitImage){
				AllUtilsValue.isPhotoSet=true;
			}
			final   SharedPreferences globalSettings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor edit = globalSettings.edit();
			Intent myIntent = new Intent(getApplicationContext(), ShowSendNotification.class);
			// FLAG_CANCEL_CURRENT with cancel() replaces any earlier alarm, so repeated saves do
			// not stack reminders.
			PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
			Calendar calendar = Calendar.getInstance();
			// First fire is seven days' worth of ms from now, then moved to
			// HourNotification:MinuteNotification:SecondNotification on that day, repeating every
			// 86,400,000 ms.
			calendar.setTimeInMillis(System.currentTimeMillis() + AllUtilsValue.sevendayMillisecond);
			// CurrentMiliSeconds and isPhotoSet go into one editor and are saved together below.
			edit.putLong("CurrentMiliSeconds", System.currentTimeMillis());
			calendar.set(Calendar.HOUR_OF_DAY, AllUtilsValue.HourNotification);
			calendar.set(Calendar.MINUTE, AllUtilsValue.MinuteNotification);
			calendar.set(Calendar.SECOND, AllUtilsValue.SecondNotification);
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000 * 60 * 60 *24, pendingIntent);
			edit.putBoolean("isPhotoSet",true);
			// apply writes asynchronously; commit blocks until written.
			if(AllUtilsValue.isUpHoneycomb)
			{
				edit.apply();
			}
			else {
				edit.commit();
			}

			pd.dismiss();

			// RESULT_OK tells the caller a background was saved; the cancel button finishes
			// without setting it.
			CutPhotoActivity.this.setResult(Activity.RESULT_OK);
			CutPhotoActivity.this.finish();
			super.onPostExecute(result);
		}

	}
	/**
	 * lastEvent holds both pointers' coordinates from pinch start, and being non-null lets
	 * ACTION_MOVE rotate; startRotation is the finger angle at that moment.
	 */
	float[] lastEvent = null;
	float startRotation=0f;
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cut_photo);

		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.admobentry));
		iad.loadAd(new AdRequest.Builder().build());

		// decodeFile returns null if the file is missing or unreadable, leaving the ImageView
		// empty.
		Bitmap bm = BitmapFactory.decodeFile(SelectImageActivity.mFileTemp.getAbsolutePath());
		ivBackground = (ImageView) findViewById(R.id.imageView1);
		btnBack=(ImageButton)findViewById(R.id.BackButton);
		// The intent must carry extras; true selects the landscape band via mode(3), false the
		// portrait band via mode(2).
		if(getIntent().getExtras().getBoolean("flg")){
			isPotraitImage=false;
			mode(3);
		}else{
			isPotraitImage=true;
			mode(2);
		}
		btnSetting=(ImageButton)findViewById(R.id.btnkeyboardSetting);
		btnBack.setOnClickListener(this);
		btnSetting.setOnClickListener(this);
		ivBackground.setImageBitmap(bm);
		ivBackground.setOnTouchListener(touch);
		ImageButton btnSave = (ImageButton) findViewById(R.id.save_btn);
		btnSave.setOnClickListener(this);

		ImageButton btncancel = (ImageButton)findViewById(R.id.cancle_btn);
		btncancel.setOnClickListener(this);
	}
	@SuppressWarnings("deprecation")
	private void mode(int frameMode){

		int bandHeight=(frameMode==2)?(int)getResources().getDimension(R.dimen.keyboard_height):(int)getResources().getDimension(R.dimen.land_keyboard_height);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;

		Bitmap mutableBitmap=null;
		rect=null;


		if(AllUtilsValue.screenWidth>0 && AllUtilsValue.screenHeight>0){
			try
			{
				mutableBitmap = Bitmap.createBitmap(AllUtilsValue.screenWidth,AllUtilsValue.screenHeight, Bitmap.Config.ARGB_8888);
				// For example, screenHeight 1920 and bandHeight 600 give a band from y=660 to y=1260.
				rect = new RectF(0,AllUtilsValue.screenHeight/2-bandHeight/2,AllUtilsValue.screenWidth, AllUtilsValue.screenHeight/2+bandHeight/2);
			}
			catch(Exception e){
				mutableBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
				rect = new RectF(0,height/2-bandHeight/2,width, height/2+bandHeight/2);
			}
		}else{
			mutableBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
			rect = new RectF(0,height/2-bandHeight/2,width, height/2+bandHeight/2);
		}


		Canvas canvas = new Canvas(mutableBitmap);

		Bitmap bit = BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_main_bg);
		Bitmap b = Bitmap.createScaledBitmap(bit, width, height, false);
		canvas.drawBitmap(b, 0, 0, null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		// CLEAR erases pixels to transparent instead of painting a colour; the xfermode is reset
		// before the outline so the stroke draws normally.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawRect(rect, paint);
		canvas.drawRoundRect(rect, 3, 3, paint);
		paint.setXfermode(null);

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(3);
		canvas.drawRect(rect, paint);

		rlContentLayout = (LinearLayout) findViewById(R.id.rl_content);
		@SuppressWarnings("deprecation")
		Drawable draw = new BitmapDrawable(mutableBitmap);
		rlContentLayout.setBackgroundDrawable(draw);

	}



	/**
	 * Distance between the first two pointers, e.g. (0,0) and (30,40) give 50; the event must have
	 * two pointers.
	 */
	public static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Writes the average of the two pointers into point; it becomes the pivot for scaling.
	 */
	public static void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}


	// Calculate the degree to be rotated by.
	public static float rotation(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		// atan2 of the vector from pointer 1 to pointer 0 gives degrees in (-180,180], e.g. dx 0
		// and dy 10 give 90; only differences between two calls are used.
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}



	public View.OnTouchListener touch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			ImageView view = (ImageView) v;

			// ACTION_MASK strips the pointer index bits, so POINTER_DOWN and POINTER_UP match for
			// any finger.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_DOWN:


					savedMatrix.set(matrix);
					start.set(event.getX(), event.getY());
					mode = DRAG;
					lastEvent = null;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					savedMatrix.set(matrix);
					midPoint(mid, event);
					mode = ZOOM;

					lastEvent = new float[4];
					lastEvent[0] = event.getX(0);
					lastEvent[1] = event.getX(1);
					lastEvent[2] = event.getY(0);
					lastEvent[3] = event.getY(1);
					startRotation = rotation(event);


					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					// NONE disables both move branches until the next ACTION_DOWN resets to DRAG.
					mode = NONE;
					lastEvent = null;

					break;
				case MotionEvent.ACTION_MOVE:


					// Scale and rotate only while exactly two pointers are down in zoom mode.
					// Only a drag moves the picture otherwise, so lifting one finger of a pinch
					// keeps the zoom and rotation.
					if (mode != DRAG && mode == ZOOM && event.getPointerCount() == 2) {


						float newDist = spacing(event);
						matrix.set(savedMatrix);
						// Below 10px spacing no scale is applied for this event.
						if (newDist > 10f) {
							float scale = newDist / oldDist;
							matrix.postScale(scale, scale, mid.x, mid.y);
						}

						if (lastEvent != null) {
							newRot = rotation(event);
							// Pivot is the view centre, not the pinch midpoint; since matrix was
							// reset to savedMatrix, the angle is the total turn since pinch start,
							// e.g. 30° to 45° turns 15°. The break skips the drag branch.
							matrix.postRotate(newRot - startRotation,
									view.getMeasuredWidth() / 2,
									view.getMeasuredHeight() / 2);
							break;

						}
					}

					if (mode == DRAG) {
						// Offset is total from the down point, e.g. down at (100,200) and now
						// (130,180) shifts the snapshot by (30,-20).
						matrix.set(savedMatrix);
						// create the transformation in the matrix of points
						matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
					}
					break;
			}
			// Perform the transformation
			view.setImageMatrix(matrix);

			return true;

		}

	};

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		switch(v.getId()) {

			case R.id.save_btn:
				// The cache shows the photo with its current matrix; it is copied before being
				// turned off because turning it off releases the cached bitmap.
				ivBackground.setDrawingCacheEnabled(true);
				Bitmap drawingCache = ivBackground.getDrawingCache();
				Bitmap croppedImage = Bitmap.createBitmap(drawingCache);
				ivBackground.setDrawingCacheEnabled(false);

				// Crops the band, 18dp shorter, e.g. a 600px band at density 3 yields 546px;
				// createBitmap throws if the band extends past the cached image.
				croppedImage = Bitmap
						.createBitmap(
								croppedImage,
								(int) rect.left,
								(int) rect.top,
								(int) (rect.right - rect.left),
								(int) (rect.bottom - rect.top)-AllUtilsValue.DpToPx(getApplicationContext(), 18));
				saveImage img = new saveImage(croppedImage);
				// Uses the thread pool where available, otherwise the default execute.
				if(AllUtilsValue.isUpHoneycomb)
				{
					img.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else {
					img.execute();
				}

				// The ad appears while the task keeps running behind it.
				if (iad.isLoaded()) {
					iad.show();
				}
				break;

			case R.id.cancle_btn:
				this.finish();
				break;

			case R.id.BackButton:
				onBackPressed();
				break;
			case R.id.btnkeyboardSetting:
				openPopupMenu(getApplicationContext(),btnSetting);
				break;
		}
	}
	@SuppressLint({ "NewApi", "WrongConstant" })
	public void openPopupMenu(final Context context,ImageButton anchorView) {
		LayoutInflater layoutInflater = (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.popup_item_view, null);
		ListView lv=(ListView)popupView.findViewById(R.id.listView1);
		ArrayAdapter ar=new ArrayAdapter(getApplicationContext(),R.layout.menu_list_item_view,R.id.textdata,arr);
		lv.setAdapter(ar);
		// Focusable plus a non-null background lets an outside touch dismiss the popup.
		final PopupWindow mDropdown=new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		mDropdown.setBackgroundDrawable(new BitmapDrawable());
		mDropdown.setAnimationStyle(R.style.PauseDialogAnimation);
		mDropdown.showAsDropDown(anchorView, (int)getResources().getDimension(R.dimen.popup_x), (int)getResources().getDimension(R.dimen.popup_y));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				switch (i) {
					case 0:

						try{
							Intent shareIntent=new Intent(Intent.ACTION_SEND);
							shareIntent.setType("text/plain");
							shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
							shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" +
									"https://play.google.com/store/apps/details?id=" + context.getPackageName() +
									" \n\n");

							startActivity(Intent.createChooser(shareIntent, "Choose one"));

						}
						catch(Exception e){
						}

						mDropdown.dismiss();

						break;
					case 1:
						try
						{
							// Tries the market: scheme first; with no app to handle it,
							// ActivityNotFoundException falls back to the web address.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+context.getPackageName())));
						}catch(ActivityNotFoundException ex)
						{
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+context.getPackageName())));
						}

						mDropdown.dismiss();
						break;
					default:
						break;
				}

			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (iad != null)
		{
			iad.setAdListener(null);
		}
	}

	@Override
	public void onBackPressed() {
		// Also reached from the back button, so both paths show a loaded ad before leaving.
		if (iad.isLoaded()) {
			iad.show();
		}
		super.onBackPressed();
	}

}
