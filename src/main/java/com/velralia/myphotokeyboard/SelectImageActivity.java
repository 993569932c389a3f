/*
 * Lets the user pick a photo for the keyboard background and previews it under the current
 * keyboard theme. A portrait/landscape toggle resizes the preview area and switches between two
 * saved PNGs in the app's files directory. Choosing a photo opens a list dialog that starts either
 * the camera or a picker. The camera writes straight into the shared temp file mFileTemp, while a
 * picked image is decoded, downscaled and re-encoded into that same file. Either way
 * CutPhotoActivity is then started with request code 7 and the orientation flag, and an OK result
 * from it reloads the preview.
 */
package com.velralia.myphotokeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.velralia.myphotokeyboard.Utils.AllUtilsValue;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class SelectImageActivity extends AppCompatActivity implements View.OnClickListener
{
    private String pictureImagePath = "";
    /**
     * Labels of the settings popup; their order must match the position cases in openPopupMenu, 0
     * for sharing and 1 for rating.
     */
    String[] arr = new String[]{"Tell Your Friend", "Rate Us"};
    /**
     * Folder under the external storage root that saveImage writes into.
     */
    private static final String IMAGE_DIRECTORY = "/demonuts";
    /**
     * Request codes passed to startActivityForResult by selectPhoto and matched in
     * onActivityResult; the cutter uses a separate code, 7, which falls to the default branch
     * there.
     */
    public static final int RESULT_FROM_GALLERY = 98;
    public static final int RESULT_FROM_CAMERA = 99;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpeg";
    /**
     * Holds the running instance from onCreate until onDestroy sets it back to null.
     */
    public static Activity act;
    /**
     * Single JPEG path shared by both capture routes, chosen in init. The camera writes into it,
     * the camera branch then overwrites it with the rotation fixed, and the gallery branch
     * rewrites it from the picked image.
     */
    public static File mFileTemp;
    ImageButton choose_image ,potraitButton,BackButton,landscapeButton,btnkeyboardSetting;
    ImageView ivImage,ivKB;
    RelativeLayout keyboardPreview;
    /**
     * isLandscape picks which saved image, preview height and cutter flag are used, and only the
     * two orientation buttons change it; isNotificationFlag comes from the launching intent.
     */
    boolean isLandscape=false,tmpflg=false,isNotificationFlag;
    SharedPreferences.Editor edit;
    String fileNames[] ;
    ImageView iv_image ,iv_keyboard;
    AdRequest adRequest;
    AdView adView;
    SharedPreferences prefs = null;
    RelativeLayout.LayoutParams param;
    private InterstitialAd iad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Full-screen flags are applied to the window before super.onCreate and before the content
        // view is set.
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        act = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_select_image);
        prefs = PreferenceManager.getDefaultSharedPreferences(SelectImageActivity.this);
        edit = prefs.edit();

        // The interstitial is loaded once here and shown later from selectPhoto or onBackPressed,
        // only if loading has finished by then; the banner reuses the same request.
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.admobentry));
        adRequest = new AdRequest.Builder().build();
        iad.loadAd(adRequest);
        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(adRequest);
        init();
    }

    private void init() {

        // getExtras() returns null when the launching intent carries no extras, so the resulting
        // exception is caught and the flag defaults to false.
        try {
            isNotificationFlag = getIntent().getExtras().getBoolean("NotificationFlg");
        } catch (Exception e) {
            isNotificationFlag = false;
        }

        // The temp photo goes to the external storage root when it is mounted read/write,
        // otherwise to internal files storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }

        keyboardPreview = (RelativeLayout) findViewById(R.id.keyboardPreview);
        // The preview starts at the portrait keyboard height, matching the initial isLandscape of
        // false.
        param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.keyboard_height));
        keyboardPreview.setLayoutParams(param);
        ivImage=(ImageView)findViewById(R.id.iv_image);
        potraitButton=(ImageButton)findViewById(R.id.potraitButton);
        BackButton=(ImageButton)findViewById(R.id.BackButton);
        landscapeButton=(ImageButton)findViewById(R.id.landscapeButton);
        choose_image=(ImageButton)findViewById(R.id.choose_image);
        btnkeyboardSetting=(ImageButton)findViewById(R.id.btnkeyboardSetting);
        ivKB=(ImageView)findViewById(R.id.iv_keyboard);
        BackButton.setOnClickListener(this);
        potraitButton.setOnClickListener(this);
        landscapeButton.setOnClickListener(this);
        choose_image.setOnClickListener(this);
        btnkeyboardSetting.setOnClickListener(this);
        iv_image=(ImageView)findViewById(R.id.iv_image);
        iv_keyboard=(ImageView)findViewById(R.id.iv_keyboard);

        // isLandscape starts false in a new instance, so the portrait image loads first. decodeFile
        // yields null for a missing file, which clears the view.
        if (isLandscape){
            iv_image.setImageBitmap(BitmapFactory.decodeFile(getFilesDir()+"/keyboard_image_land.png"));
        } else{
            iv_image.setImageBitmap(BitmapFactory.decodeFile(getFilesDir()+"/keyboard_image.png"));
        }
        // theme_no indexes res, so stored values must stay within 0 to 8; a missing preference
        // gives 0, the first drawable.
        iv_keyboard.setBackgroundResource(res[prefs.getInt("theme_no",0)]);
    }

    /**
     * Keyboard overlay drawables indexed by the theme_no preference. As an instance field it is
     * initialized at construction, before onCreate calls init, even though it appears after init.
     */
    int res[]={
            R.drawable.ic_kbd_trans,R.drawable.ic_kbd_trans1,R.drawable.ic_kbd_trans2,
            R.drawable.ic_kbd_trans3,R.drawable.ic_kbd_trans4,
            R.drawable.ic_kbd_trans5,R.drawable.ic_kbd_trans6,
            R.drawable.ic_kbd_trans7,R.drawable.ic_kbd_trans8};

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.potraitButton:
                isLandscape=false;
                setOrientationPreview(isLandscape);
                potraitButton.setBackgroundResource(R.drawable.ic_port_presed);
                landscapeButton.setBackgroundResource(R.drawable.ic_landscape_unpresed);
                // Disabling the selected button makes a repeat tap do nothing; the other button is
                // re-enabled so the user can switch back.
                potraitButton.setClickable(false);
                landscapeButton.setClickable(true);
                break;

            case R.id.landscapeButton:
                isLandscape=true;
                setOrientationPreview(isLandscape);
                potraitButton.setBackgroundResource(R.drawable.ic_port_unpresed);
                landscapeButton.setBackgroundResource(R.drawable.ic_landscape_presed);
                potraitButton.setClickable(true);
                landscapeButton.setClickable(false);
                break;

            case R.id.choose_image:
                selectPhoto();
                Log.d("TAG11", "call button click");
                break;

            case R.id.btnkeyboardSetting:

                // The application context is used only for its package name, which the share text
                // and store links are built from.
                openPopupMenu(getApplicationContext(),btnkeyboardSetting);
                break;
            case R.id.BackButton:
                // Going through onBackPressed gives the interstitial its chance to show before the
                // activity finishes.
                onBackPressed();
                break;

        }
    }

    /**
     * When landscape is true, the landscape height dimension and the _land image are used.
     * Otherwise the portrait ones are used.
     */
    private void setOrientationPreview(boolean landscape) {
        // Fresh MATCH_PARENT params replace the old ones each time; only the height dimension and
        // the decoded file differ between orientations.
        if (landscape) {
            param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.land_keyboard_height));
            keyboardPreview.setLayoutParams(param);
            iv_image.setImageBitmap(BitmapFactory.decodeFile(getFilesDir().getAbsolutePath()+"/keyboard_image_land.png"));
        } else {
            param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.keyboard_height));
            keyboardPreview.setLayoutParams(param);
            iv_image.setImageBitmap(BitmapFactory.decodeFile(getFilesDir().getAbsolutePath()+"/keyboard_image.png"));
        }
    }

    private void selectPhoto() {
        Log.d("TAG11","dialog call");
        final String cancel = "Cancel";
        // Choices are matched by their text in the click listener, so a renamed label must be
        // renamed in the equals checks too.
        final String[] items = new String[]{"Take Photo", "Choose from Gallery", cancel};

        final NormalListDialog dialog = new NormalListDialog(this, items);

        dialog.title("Select Photo!")
                .titleBgColor(getResources().getColor(R.color.primary_progress_color))
                .showAnim(null)
                .dismissAnim(null)
                .show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                dialog.dismiss();
            }
        });
        // Each choice dismisses the dialog after starting its activity; results arrive in
        // onActivityResult under RESULT_FROM_CAMERA or RESULT_FROM_GALLERY.
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (items[position].equals("Take Photo")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With EXTRA_OUTPUT the camera app saves the full image into mFileTemp, so
                    // onActivityResult reads that file rather than the returned intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                    startActivityForResult(intent, RESULT_FROM_CAMERA);
                    dialog.dismiss();
                } else if (items[position].equals("Choose from Gallery")) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, RESULT_FROM_GALLERY);
                    dialog.dismiss();
                } else if (items[position].equals(cancel)) {
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
        // The interstitial, if already loaded, is shown over the dialog just opened.
        if (iad.isLoaded()) {
            iad.show();

        }
    }
    @SuppressLint("WrongConstant")
    public void openPopupMenu(final Context context, ImageButton anchorView) {

        // The popup is focusable so its list receives touch and key input; each menu action closes
        // it after starting its intent.
        final PopupWindow mDropdown=new PopupWindow();
        LayoutInflater inflater = (LayoutInflater)     getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_item_view, null);
        ListView listView=(ListView)layout.findViewById(R.id.listView1);
        listView.setAdapter(new ArrayAdapter(getApplicationContext(),R.layout.menu_list_item_view,R.id.textdata,arr));
        mDropdown.setContentView(layout);
        mDropdown.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mDropdown.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mDropdown.setFocusable(true);
        mDropdown.showAsDropDown(anchorView, (int)getResources().getDimension(R.dimen.popup_x),(int)getResources().getDimension(R.dimen.popup_y));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Position 0 sends a recommendation text with the store address built from the
                // package name through a chooser; position 1 opens the store page.
                switch (position) {
                    case 0:
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

                        sendIntent.putExtra(Intent.EXTRA_TEXT,"\nLet me recommend you this application\n"
                        + "\n"+"https://play.google.com/store/apps/details?id="+context.getPackageName()+" \n\n");

                        startActivity(Intent.createChooser(sendIntent,"Choose one"));
                        mDropdown.dismiss();

                        break;
                    case 1:
                        // The market scheme throws ActivityNotFoundException when no store app
                        // handles it, and then the same listing opens as a web page.
                        try {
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


    /**
     * Compresses the bitmap to JPEG at quality 90 in memory, writes it to a new file in
     * IMAGE_DIRECTORY named by the current time in milliseconds, and asks the media scanner to
     * index it. Returns the absolute path, or an empty path when creating or writing the file
     * throws IOException.
     */
    private String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File( Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);

        // mkdirs also creates any missing parents; if it cannot, creating the file below throws
        // and the catch handles it.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            File f = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());

            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Log.d("TAG11","resultCode = "+resultCode);
        // Cancelled or failed results leave the preview and the temp file unchanged.
        if(resultCode==RESULT_OK){
            Log.d("TAG11","resultCode = "+resultCode);
            switch (requestCode) {

                // The picked content Uri is decoded and re-encoded as JPEG quality 100 into
                // mFileTemp. On any failure this is only logged and the cutter does not start.
                case RESULT_FROM_GALLERY: {

                    Uri uri = data.getData();

                    Log.d("TAG11","uri = "+uri);
                    try {
                        Log.d("TAG11","1");
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        Log.d("TAG11","opts = "+opts);
                        // The first pass reads only the image dimensions, which
                        // calculateInSampleSize compares against the display width and the display
                        // height minus 100, for example 1920 becoming 1820.
                        opts.inJustDecodeBounds = true;
                        InputStream in = getContentResolver().openInputStream(uri);
                        BitmapFactory.decodeStream(in, null, opts);
                        in.close();
                        opts.inSampleSize = AllUtilsValue.calculateInSampleSize(opts, AllUtilsValue.displayWidth, AllUtilsValue.displayHeight - 100);
                        opts.inJustDecodeBounds = false;
                        in = getContentResolver().openInputStream(uri);
                        Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
                        in.close();
                        FileOutputStream fos = new FileOutputStream(mFileTemp);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();

                    }catch (Exception e) {
                        Log.d("TAG11","catch = "+e.getMessage());
                        e.printStackTrace();
                        // This break leaves the switch, so the cutter is not started after a
                        // failed decode or write.
                        break;
                    }

                    // CutPhotoActivity gets the orientation as "flg"; its return under request
                    // code 7 lands in the default branch below.
                    Intent intent = new Intent(this, CutPhotoActivity.class);
                    intent.putExtra("flg", isLandscape);
                    startActivityForResult(intent,7);

                    break;
                }
                case RESULT_FROM_CAMERA: {
                    try {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        // Same two-pass decode as the gallery branch, but read from the file the
                        // camera wrote.
                        BitmapFactory.decodeFile(mFileTemp.getAbsolutePath(), opts);
                        opts.inSampleSize = AllUtilsValue.calculateInSampleSize(opts, AllUtilsValue.displayWidth, AllUtilsValue.displayHeight - 100);
                        opts.inJustDecodeBounds = false;

                        // EXIF is read from the camera file before it is overwritten below; if
                        // adjustImageOrientation returns null, compress throws and the catch skips
                        // the cutter.
                        Bitmap bitmap = adjustImageOrientation(mFileTemp, BitmapFactory.decodeFile(mFileTemp.getAbsolutePath(), opts));

                        FileOutputStream fos = new FileOutputStream(mFileTemp);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }

                    Intent intent = new Intent(this, CutPhotoActivity.class);
                    intent.putExtra("flg", isLandscape);
                    startActivityForResult(intent,7);

                    break;
                }
                // Any other successful request, including 7 from the cutter, reloads the saved
                // image for the current orientation and the theme overlay.
                default:
                    if (isLandscape){
                        ivImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir()+"/keyboard_image_land.png"));
                    } else{
                        ivImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir()+"/keyboard_image.png"));
                    }
                    ivKB.setBackgroundResource(res[prefs.getInt("theme_no",0)]);
                    break;
            }
        }
    }


    /**
     * Rotates a decoded bitmap to match the EXIF orientation stored in imageFile. Only the three
     * rotation tags change anything; normal, flipped or missing tags keep rotate at 0. For
     * example, a 1000x750 bitmap tagged ROTATE_90 becomes 750x1000. On success the result is
     * always a new mutable ARGB_8888 copy, and null is returned if the EXIF cannot be read.
     */
    public static Bitmap adjustImageOrientation(File imageFile, Bitmap bitmap) {
        try {
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotate = 0;
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
            if (rotate != 0) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                Matrix mtx = new Matrix();
                mtx.preRotate(rotate);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
            }
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } catch (IOException e) {
            return null;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the listener stops ad callbacks from reaching this activity while it is paused.
        if (iad != null) {
            iad.setAdListener(null);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the static reference so the finished activity is no longer held by act.
        act = null;
    }
    @Override
    public void onBackPressed() {
        // The interstitial is shown, if loaded, before the default handling finishes the activity.
        if (iad.isLoaded()) {
            iad.show();
        }
        super.onBackPressed();
    }
}
