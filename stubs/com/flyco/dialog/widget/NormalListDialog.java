/*
 * Replacement for FlycoDialog's NormalListDialog (com.flyco.dialog:FlycoDialog_Lib is not served
 * by Maven Central): a dialog with a coloured title over a list of items; a tap on an item is
 * handed to the OnOperItemClickL.
 */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

public class NormalListDialog extends Dialog {
    private final TextView titleView;
    private final ListView listView;
    private OnOperItemClickL onOperItemClickL;

    public NormalListDialog(Context context, String[] items) {
        super(context);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setBackgroundColor(Color.DKGRAY);
        root.addView(titleView);
        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        root.addView(listView);
        setContentView(root);
    }

    public NormalListDialog title(String title) {
        titleView.setText(title);
        return this;
    }

    public NormalListDialog titleBgColor(int color) {
        titleView.setBackgroundColor(color);
        return this;
    }

    /**
     * This stub ignores the animation, and dismissAnim does the same. In FlycoDialog, the
     * animation set here runs when the dialog is shown or dismissed.
     */
    public NormalListDialog showAnim(Animation animation) {
        return this;
    }

    public NormalListDialog dismissAnim(Animation animation) {
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }
}
