/*
 * Fills the suggestion strip with hint words, each drawn in the user's current font and suggestion
 * text size and coloured from the active keyboard theme. The typeface is loaded once, in the
 * constructor, from AllUtilsValue.CurrentFontStyle and applied only when a row view is first
 * inflated. The inner HintFilter matches words by case-insensitive prefix, records the typed
 * prefix in AllUtilsValue.typedFilterPrefix and keeps its matches in filteredDataArrayList.
 */
package com.velralia.myphotokeyboard.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralia.myphotokeyboard.R;
import com.velralia.myphotokeyboard.Utils.AllUtilsValue;

import java.util.ArrayList;
import java.util.Locale;

public class HintWordDataAdapter extends BaseAdapter {
	Context mContext = null;
	ArrayList<String> hintWordArrayList;
	private LayoutInflater infalter;
	HintFilter hintFilter;
	private ArrayList<String> filteredDataArrayList = new ArrayList<>();
	/**
	 * themeNo indexes AllUtilsValue.userThemeTextColor, and textwid is a third of the given width:
	 * 1080 gives 360 by integer division.
	 */
	int themeNo,textwid;
	Typeface fontstyle;
	
	@SuppressLint("WrongConstant")
	public HintWordDataAdapter(Context c,ArrayList<String> words,int keypadtheme,int width) {
		mContext = c;
		hintWordArrayList = words;
		themeNo = keypadtheme;
		textwid = width/3;
		// Font 0 means the system default, so no asset is loaded for it and fontstyle stays null.
		if(AllUtilsValue.CurrentFontStyle != 0)
			fontstyle = Typeface.createFromAsset(mContext.getAssets(), AllUtilsValue.fontCollectionFromAsset[AllUtilsValue.CurrentFontStyle]);
		infalter = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return hintWordArrayList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return hintWordArrayList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	static class ViewHolder {
		protected TextView Mediumtext;
	}

	@Override
	public View getView(int position, View paramView, ViewGroup paramViewGroup) {
		View view = null;
		
		if (paramView == null) {
			view = infalter.inflate(R.layout.hint_item_view,null);
			ViewHolder holder = new ViewHolder();
			holder.Mediumtext = (TextView)view.findViewById(R.id.hint_item);
			// Text size and typeface are applied only when a view is inflated, and recycled views
			// keep them. This holds because both stay fixed for the adapter's lifetime.
			holder.Mediumtext.setTextSize(AllUtilsValue.suggestiontextsize);
			if(AllUtilsValue.CurrentFontStyle == 0){
				holder.Mediumtext.setTypeface(Typeface.DEFAULT);
			}else{
				holder.Mediumtext.setTypeface(fontstyle);
			}
			view.setTag(holder);
		}else {
			view = paramView;
		}
		final ViewHolder holder = (ViewHolder)view.getTag();
		// Wrap-content width lets each hint take its own length inside the strip, and height fills
		// the parent. The params are set on every bind so recycled views match.
		LinearLayout.LayoutParams plm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		// Padding is given in raw pixels, not dp.
		holder.Mediumtext.setPadding(18, 5, 18, 0);
		holder.Mediumtext.setLayoutParams(plm);
		holder.Mediumtext.setText(hintWordArrayList.get(position));
		// themeNo indexes userThemeTextColor. The entry must be a colour string that
		// Color.parseColor accepts, or it throws IllegalArgumentException.
		holder.Mediumtext.setTextColor(Color.parseColor(AllUtilsValue.userThemeTextColor[themeNo]));
		view.setBackgroundColor(Color.TRANSPARENT);
		return view;
	}

	private class HintFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// Lower-casing with Locale.US keeps matching independent of device locale rules, such
			// as Turkish dotted and dotless i.
			String prefix = constraint.toString().toLowerCase(Locale.US);
			// Removes one leading space only, so two leading spaces still leave one, and the
			// result then matches only words that start with a space.
			if(prefix.startsWith(" "))
				prefix = prefix.substring(1, prefix.length());

			AllUtilsValue.typedFilterPrefix = prefix;
			FilterResults results = new FilterResults();
			ArrayList<String> originalValues = hintWordArrayList;
			int arrayCount = originalValues.size();
			// Capacity equals the source size, since at most every word can match.
			ArrayList<String> newValues = new ArrayList<String>(arrayCount);
			for (int iCount = 0; iCount < arrayCount; iCount++) {
				String value = originalValues.get(iCount);
				String valuename = value.toLowerCase(Locale.US);
				if (valuename.startsWith(prefix)) {
					newValues.add(value);
				}
				// Set inside the loop, so with an empty word list results.values stays null and
				// count stays 0, and publishResults stores that null.
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}
		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Filter calls this on the UI thread after performFiltering has run on a worker
			// thread.
			filteredDataArrayList = (ArrayList<String>) results.values;
			notifyDataSetChanged();
		}
	}
}
