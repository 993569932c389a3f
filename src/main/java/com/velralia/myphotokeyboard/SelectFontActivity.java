package com.velralia.myphotokeyboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;

import com.velralia.myphotokeyboard.Adapter.FontsDataListAdapter;
import com.velralia.myphotokeyboard.Utils.AllUtilsValue;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Font screen: one row per entry of fontCollectionFromAsset, row 0 being the default font. A tap
 * saves the font (FontsDataListAdapter does that). Opened from the keyboard ("fontflg" true), going
 * back opens the home screen.
 */
public class SelectFontActivity extends AppCompatActivity implements View.OnClickListener {
    AdView adView;
    ListView fontListView;
    ImageButton btnBack;
    ArrayList<String> fontArrayList = new ArrayList<>();
    private InterstitialAd iad;
    boolean openedFromKeyboard = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_font);

        openedFromKeyboard = getIntent().getBooleanExtra("fontflg", false);

        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.admobentry));
        AdRequest adRequest = new AdRequest.Builder().build();
        iad.loadAd(adRequest);
        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(adRequest);

        btnBack = (ImageButton) findViewById(R.id.BackButton);
        btnBack.setOnClickListener(this);

        addFonts();
        fontListView = (ListView) findViewById(R.id.listFont);
        fontListView.setAdapter(new FontsDataListAdapter(SelectFontActivity.this, fontArrayList));
    }

    /**
     * Each font is named after its asset file, without folder and extension; for example
     * "fonts/Comic_Font.ttf" shows as "Comic Font".
     */
    private void addFonts() {
        fontArrayList.add("Default");
        for (int i = 1; i < AllUtilsValue.fontCollectionFromAsset.length; i++) {
            String name = AllUtilsValue.fontCollectionFromAsset[i];
            name = name.substring(name.lastIndexOf('/') + 1);
            if (name.lastIndexOf('.') > 0) {
                name = name.substring(0, name.lastIndexOf('.'));
            }
            fontArrayList.add(name.replace('_', ' '));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.BackButton:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (iad != null) {
            iad.setAdListener(null);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // Opened from the keyboard, this screen has its own task, so the home screen is started
        // in a new task before this one finishes.
        if (openedFromKeyboard) {
            Intent intent = new Intent(getApplicationContext(), HomeStartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        if (iad.isLoaded()) {
            iad.show();
        }
        super.onBackPressed();
    }
}
