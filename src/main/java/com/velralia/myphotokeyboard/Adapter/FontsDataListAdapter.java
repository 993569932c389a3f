/*
 * Lists the fonts the keyboard can use, each row showing the font's name drawn in that font plus a
 * checkbox marking the current choice. A row's position is also its index into
 * AllUtilsValue.fontCollectionFromAsset, and position 0 stands for the system default typeface.
 * Tapping the row or its checkbox saves the position under the CurrFontStyle preference, sets
 * AllUtilsValue.CurrentFontStyle and redraws the list so the tick moves to the tapped row.
 */
package com.velralia.myphotokeyboard.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velralia.myphotokeyboard.R;
import com.velralia.myphotokeyboard.Utils.AllUtilsValue;

import java.util.ArrayList;

public class FontsDataListAdapter extends BaseAdapter {
	Context mContext = null;
	ArrayList<String> fontsNameArrayList;
	private LayoutInflater infalter;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	Typeface typeface;
	@SuppressLint("WrongConstant")
	public FontsDataListAdapter(Context c,ArrayList<String> fontNames) {
		mContext = c;
		fontsNameArrayList = fontNames;

		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		// A single editor is held for the adapter's lifetime and shared by every click handler.
		edit = prefs.edit();

		infalter = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return fontsNameArrayList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return fontsNameArrayList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	static class ViewHolder {
		protected TextView Mediumtext;
		protected CheckBox checkbox;
	}

	@Override
	public View getView(final int position, View paramView, ViewGroup arg2) {
		View view = null;
		if (paramView == null) {
			view = infalter.inflate(R.layout.font_item_view,null);
			ViewHolder holder = new ViewHolder();

			holder.Mediumtext = (TextView)view.findViewById(R.id.textlang);
			holder.checkbox = (CheckBox)view.findViewById(R.id.langselection);
			view.setTag(holder);
		}else {
			view = paramView;
		}

		ViewHolder holder = (ViewHolder)view.getTag();
		if(position==0){
			holder.Mediumtext.setTypeface(Typeface.DEFAULT);
		}else{
			// A fresh Typeface is loaded from assets each time a non-zero row is bound, so the
			// asset array needs an entry for every position shown, or this throws.
			typeface = Typeface.createFromAsset(mContext.getAssets(), AllUtilsValue.fontCollectionFromAsset[position]);
			holder.Mediumtext.setTypeface(typeface);
		}
		holder.Mediumtext.setText(fontsNameArrayList.get(position));

		if(AllUtilsValue.CurrentFontStyle==position) {
			holder.checkbox.setChecked(true);
		}else {
			holder.checkbox.setChecked(false);
		}
		
		// The checkbox consumes its own clicks, so it needs its own listener to get the same steps
		// as the row.
		holder.checkbox.setOnClickListener(new View.OnClickListener(){
	    		public void onClick(View v) {
					AllUtilsValue.flg_lang_change=0;
					edit.putInt("CurrFontStyle", position);
					// apply() saves in the background and needs API 9 or later; commit() blocks
					// until the write finishes.
					if(AllUtilsValue.isUpHoneycomb){
						edit.apply();
					}else {
						edit.commit();
					}
	    			AllUtilsValue.CurrentFontStyle = position;
	    			// Rebinding re-runs the CurrentFontStyle test on every visible row. This
	    			// unticks the previous choice and keeps the tapped box ticked even when the
	    			// click itself toggled it off.
	    			notifyDataSetChanged();
	    	}
	    });
		view.setOnClickListener(new View.OnClickListener()
	    {
	    	public void onClick(View v)
	    	{
				AllUtilsValue.flg_lang_change=0;
				edit.putInt("CurrFontStyle", position);
				if(AllUtilsValue.isUpHoneycomb){
					edit.apply();
				}else {
					edit.commit();
				}
				AllUtilsValue.CurrentFontStyle = position;
	    		notifyDataSetChanged();
	    	}
	    });
		// Both branches set a background because views are recycled: rows 0, 2, 4 get the striped
		// drawable and odd rows are reset to transparent.
		if(position % 2 == 0){
			view.setBackgroundResource(R.drawable.ic_setting_item_bg);
		}else {
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		return view;
	}
}
