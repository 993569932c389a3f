/*
 * Shows the keyboard language list through LanguageDataAdapter, with a back button and a settings
 * popup for sharing the app or opening its store page. Whenever the shared AllUtilsValue.languages
 * list is empty, it is seeded with the three English layouts and setLangAdapter is called;
 * otherwise that step is skipped. The displayed names are built by addLanguages into this
 * instance's own list before the adapter is attached. Banner and interstitial ads are requested in
 * onCreate, and the interstitial appears on back only if it has finished loading.
 */
package com.velralia.myphotokeyboard;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velralia.myphotokeyboard.Adapter.LanguageDataAdapter;
import com.velralia.myphotokeyboard.Utils.AllUtilsValue;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SelectLanguageActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Popup labels; position 0 shares and 1 opens the store page, matching the cases in
     * openPopupMenu.
     */
    String[]menuItems=new String[]{"Tell Your Friend","Rate Us"};
    AdView adView;
    ListView langListView;
    ImageButton btnBack,btnSetting;
    /**
     * Filled once per instance by addLanguages; a second call would append another copy of every
     * name.
     */
    ArrayList<String> langArrayList= new ArrayList<>();
    private InterstitialAd iad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);

        // One AdRequest serves both the interstitial and the banner.
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.admobentry));
        AdRequest adRequest = new AdRequest.Builder().build();
        iad.loadAd(adRequest);
        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(adRequest);

        btnBack = (ImageButton) findViewById(R.id.BackButton);
        btnSetting = (ImageButton) findViewById(R.id.btnkeyboardSetting);
        btnBack.setOnClickListener(this);
        btnSetting.setOnClickListener(this);

        // AllUtilsValue.languages is static and is seeded only when empty, so returning here adds
        // no duplicates. In each entry, the number after the last dot is the name's position in
        // addLanguages; for example, English(QWERTZ) is 2.
        if (AllUtilsValue.languages.size()<=0) {
            AllUtilsValue.languages.add("English.0");
            AllUtilsValue.languages.add("English(AZERTY).1");
            AllUtilsValue.languages.add("English(QWERTZ).2");
            AllUtilsValue.setLangAdapter(SelectLanguageActivity.this);
        }
         langListView= (ListView) findViewById(R.id.listlang);

        // Names are added before the adapter is created from the list.
        addLanguages();
        langListView.setAdapter(new LanguageDataAdapter(SelectLanguageActivity.this,langArrayList));
    }

    @Override
    public void onBackPressed() {
        // A loaded interstitial is shown before the default back handling closes the screen.
        if (iad.isLoaded()) {
            iad.show();
        }
        super.onBackPressed();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Detaching the listener stops ad callbacks while the screen is paused.
        if (iad != null) {
            iad.setAdListener(null);
        }
    }

    @SuppressLint({"NewApi", "WrongConstant"})
    public void openPopupMenu(final Context context, ImageButton img) {
        LayoutInflater inflater = (LayoutInflater)     getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_item_view, null);
        ListView menuList=(ListView)layout.findViewById(R.id.listView1);
        menuList.setAdapter(new ArrayAdapter(getApplicationContext(),R.layout.menu_list_item_view,R.id.textdata,menuItems));
        // Built focusable in one call with wrap-content size, then given an empty bitmap
        // background and the PauseDialogAnimation style.
        final PopupWindow mDropdown = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);      mDropdown.setBackgroundDrawable(new BitmapDrawable());
        mDropdown.setAnimationStyle(R.style.PauseDialogAnimation);
        mDropdown.showAsDropDown(img,  (int)getResources().getDimension(R.dimen.popup_x),(int)getResources().getDimension(R.dimen.popup_y));

        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                switch (position) {
                    case 0:
                        // Any exception from building or launching the share chooser is swallowed,
                        // so the popup still closes.
                        try {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

                            sendIntent.putExtra(Intent.EXTRA_TEXT,"\nLet me recommend you this application\n"
                                    + "\n"+"https://play.google.com/store/apps/details?id="+context.getPackageName()+" \n\n");

                            startActivity(Intent.createChooser(sendIntent,"Choose one"));
                        } catch (Exception e) {

                        }
                        mDropdown.dismiss();
                        break;
                    case 1:
                        // Falls back to the web store page when no app handles the market scheme.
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
     * Appends 46 display names in a fixed order. Inserting a name anywhere but the end shifts the
     * index of every later name, which would no longer match the numbers stored in
     * AllUtilsValue.languages entries.
     */
    public void addLanguages()
    {
        langArrayList.add("English");
        langArrayList.add("English(AZERTY)");
        langArrayList.add("English(QWERTZ)");
        langArrayList.add("Arabic");
        langArrayList.add("Bulgarian");
        langArrayList.add("Catalan");
        langArrayList.add("Croatian");
        langArrayList.add("Czech");
        langArrayList.add("Danish");
        langArrayList.add("Dutch");
        langArrayList.add("Dutch(België)");
        langArrayList.add("French");
        langArrayList.add("Finnish");
        langArrayList.add("Georgian");
        langArrayList.add("German");
        langArrayList.add("Greek");
        langArrayList.add("Hebrew");
        langArrayList.add("Hindi");
        langArrayList.add("Hungarian");
        langArrayList.add("Indonesian");
        langArrayList.add("Italian");
        langArrayList.add("Japanese");
        langArrayList.add("Korean");
        langArrayList.add("Korean(한국어)");
        langArrayList.add("Lithuanian");
        langArrayList.add("Malay");
        langArrayList.add("Norwegian");
        langArrayList.add("Persian");
        langArrayList.add("Polish");
        langArrayList.add("Portuguese");
        langArrayList.add("Romanian");
        langArrayList.add("Russian");
        langArrayList.add("Serbian");
        langArrayList.add("Spanish");
        langArrayList.add("Slovak");
        langArrayList.add("Swedish");
        langArrayList.add("Tagalog");
        langArrayList.add("Thai");
        langArrayList.add("Turkish");
        langArrayList.add("Turkish(F key)");
        langArrayList.add("Ukrainian");
        langArrayList.add("Urdu");
        langArrayList.add("Vietnamese");
        langArrayList.add("倉頡");
        langArrayList.add("注音");
        langArrayList.add("速頡");

    }

    @Override
    public void onClick(View v) {

        // Back goes through onBackPressed so the interstitial check runs; the settings button
        // anchors the popup to itself.
        switch (v.getId())
        {
            case R.id.BackButton:
                onBackPressed();
                break;
            case R.id.btnkeyboardSetting:
                openPopupMenu(getApplicationContext(),btnSetting);

                break;
        }
    }
}
