/*
 * A KeyboardView that, after normal key drawing, paints white bold labels centred on each key when
 * the keyboard has exactly 16 keys. init fixes the paint's typeface once from
 * AllUtilsValue.CurrentFontStyle, 0 meaning the default bold font and other values an asset font.
 * onDraw walks the keys on every frame, skipping keys without a label and a few codes, and records
 * the y of the -4 key in keyY.
 */
package com.velralia.myphotokeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.velralia.myphotokeyboard.Utils.AllUtilsValue;

import java.util.List;

public class EditorViewKeyboard extends KeyboardView{

    Context context;
    String[] numbers={"1","2","3","4","5","6","7","8","9","0","@","#","$","&","*","-","+","(",")","!","\"","'",":",";","/","?"};
    int[] previewRes={R.layout.preview,R.layout.preview1,R.layout.preview2,
            R.layout.preview3,R.layout.preview4,
            R.layout.preview5,R.layout.preview6};

    List<Keyboard.Key> totalkey=null,keys=null;

    int keywidth=0,KeyHeight=0;
    int keyX,keyY;
    Typeface fontstyle=null;
    Paint newpaint=new Paint();

    public EditorViewKeyboard(Context context) {
        super(context, null);
        this.context = context;
        init();
    }

    public EditorViewKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    public void init()
    {
        // Chosen once per view, so a later CurrentFontStyle change needs a new view; a nonzero
        // value must be a valid index into fontCollectionFromAsset or this throws.
        if(AllUtilsValue.CurrentFontStyle==0)
        {
            newpaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }else {
            fontstyle=Typeface.createFromAsset(getContext().getAssets(),
                    AllUtilsValue.fontCollectionFromAsset[AllUtilsValue.CurrentFontStyle]);
            newpaint.setTypeface(Typeface.create(fontstyle, Typeface.BOLD));
        }
        // With centre alignment the x passed to drawText is the label's middle, so key.x plus half
        // the width centres it on the key.
        newpaint.setTextAlign(Paint.Align.CENTER);
        newpaint.setColor(Color.WHITE);
        newpaint.setStrokeWidth(1);
        newpaint.setStyle(Paint.Style.FILL);
        newpaint.setAntiAlias(true);
    }
    @Override
    public void onDraw(Canvas canvas)
    {
        // Standard keys are drawn first, so labels below paint on top of them.
        super.onDraw(canvas);
        // A keyboard must be set before drawing; the list is re-read each frame so a keyboard swap
        // is picked up.
        keys = getKeyboard().getKeys();
        totalkey = getKeyboard().getKeys();
        for (Keyboard.Key key:keys) {
            if(key.label==null)
            {
                continue;
            }
            // Only the first code of each key is checked.
            int code=key.codes[0];
            if(code==-978903 || code==-1 || code==32)
            {
                continue;
            }

            switch (code) {
                case -5:

                    continue;
                /*
                 * Remember the y position of the -4 key
                 */
                case -4:

                    keyY=key.y;

                    continue;
                default:
                    // These end up holding the size of the last default key in list order.
                    keywidth=key.width;
                    KeyHeight=key.height;
                    /*
                     * Draw the key label when the keyboard has 16 keys
                     */
                    if(keys.size()==16)
                    {
                        newpaint.setTextSize((int) getResources().getDimension(R.dimen.key_text_size_editor));

                        // Baseline is the key centre plus text_top_margin1, e.g. key y 100, height
                        // 80, margin 10 give 150.
                        canvas.drawText(key.label.toString(),
                                key.x + (key.width)/2 ,
                                key.y + (key.height)/2 +
                                        (int) getResources().getDimension(R.dimen.text_top_margin1),
                                newpaint);
                    }



                    // Leaves the switch only; the loop moves on to the next key.
                    break;


            }


        }
    }


    private boolean isdrawText(){
        return (AllUtilsValue.CurrentLang ==0 ||
                AllUtilsValue.CurrentLang ==1 ||
                AllUtilsValue.CurrentLang ==2 ||
                AllUtilsValue.CurrentLang ==5 ||
                AllUtilsValue.CurrentLang ==6 ||
                AllUtilsValue.CurrentLang ==7 ||
                AllUtilsValue.CurrentLang ==8 ||
                AllUtilsValue.CurrentLang ==9 ||
                AllUtilsValue.CurrentLang ==10 ||
                AllUtilsValue.CurrentLang ==11 ||
                AllUtilsValue.CurrentLang ==12 ||
                AllUtilsValue.CurrentLang ==18 ||
                AllUtilsValue.CurrentLang ==19 ||
                AllUtilsValue.CurrentLang ==20 ||
                AllUtilsValue.CurrentLang ==24 ||
                AllUtilsValue.CurrentLang ==25 ||
                AllUtilsValue.CurrentLang ==26 ||
                AllUtilsValue.CurrentLang ==28 ||
                AllUtilsValue.CurrentLang ==29 ||
                AllUtilsValue.CurrentLang ==30 ||
                AllUtilsValue.CurrentLang ==33 ||
                AllUtilsValue.CurrentLang ==34 ||
                AllUtilsValue.CurrentLang ==35 ||
                AllUtilsValue.CurrentLang ==36 ||
                AllUtilsValue.CurrentLang ==42);
    }
    private boolean hasSmallChar(){
        return (AllUtilsValue.CurrentLang ==0 ||
                AllUtilsValue.CurrentLang ==1 ||
                AllUtilsValue.CurrentLang ==2 ||
                AllUtilsValue.CurrentLang ==5 ||
                AllUtilsValue.CurrentLang ==6 ||
                AllUtilsValue.CurrentLang ==7 ||
                AllUtilsValue.CurrentLang ==9 ||
                AllUtilsValue.CurrentLang ==13||
                AllUtilsValue.CurrentLang ==15 ||
                AllUtilsValue.CurrentLang==18 ||
                AllUtilsValue.CurrentLang ==19 ||
                AllUtilsValue.CurrentLang ==20||
                AllUtilsValue.CurrentLang ==22||
                AllUtilsValue.CurrentLang ==24 ||
                AllUtilsValue.CurrentLang ==25 ||
                AllUtilsValue.CurrentLang ==28 ||
                AllUtilsValue.CurrentLang ==29 ||
                AllUtilsValue.CurrentLang ==30||
                AllUtilsValue.CurrentLang ==34 ||
                AllUtilsValue.CurrentLang ==36 ||
                AllUtilsValue.CurrentLang ==41 ||
                AllUtilsValue.CurrentLang ==42 ||
                AllUtilsValue.CurrentLang ==43 ||
                AllUtilsValue.CurrentLang == 45);
    }

}
