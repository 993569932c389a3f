/*
 * Supplies the cells for one emoji category of the keyboard. Each cell is drawn either as a
 * Unicode emoji string or as a drawable image, and the global AllUtilsValue.emojisupport flag
 * decides which. The row count comes from the icon name list, and the Unicode array is read at the
 * same position, so it must hold at least as many entries. Lifting a finger on a cell sends its
 * position to one of five click handlers on the running InputMethodIME, chosen by the category
 * number given to the constructor.
 */
package com.velralia.myphotokeyboard.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velralia.myphotokeyboard.InputMethodIME;
import com.velralia.myphotokeyboard.R;
import com.velralia.myphotokeyboard.Utils.AllUtilsValue;

import java.util.ArrayList;

public class EmojiListDataAdapter extends BaseAdapter {
	Context mContext = null;
	ArrayList<String> iconArrayList = null;
	private LayoutInflater infalter;
	String[] unicodeArray;
	ImageView emojiImage;
	EmojiTextView emojiText ;
	RelativeLayout bg_Layout;
	/**
	 * Category selector for touch dispatch: 0 to 4 each go to a different handler on
	 * InputMethodIME, and any other value makes a touch do nothing while still consuming it.
	 */
	int items=0;

	@SuppressLint("WrongConstant")
	public EmojiListDataAdapter(Context c, ArrayList<String> iconNames, int items, String[] array) {
		mContext = c;
		iconArrayList = iconNames;
		this.items = items;
		unicodeArray = array;
		infalter = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return iconArrayList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return iconArrayList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	class ViewHolder {
		RelativeLayout bg;
		ImageView icon;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = null;
		if (convertView == null) {
			holder = new ViewHolder();
			view= infalter.inflate(R.layout.emoji_item_view,null);
			view.setTag(holder);
		}else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		// Both emoji views are looked up on every bind and kept in adapter fields, so they only
		// refer to the cell being bound at that moment.
		emojiImage =(ImageView)view.findViewById(R.id.imageView2);
		emojiText =(EmojiTextView) view.findViewById(R.id.imageView1);
		holder.bg = (RelativeLayout) view.findViewById(R.id.lybg);
		holder.bg.setBackgroundColor(Color.TRANSPARENT);
		Log.d("position",""+position);
			if (AllUtilsValue.emojisupport) {
				emojiText.setVisibility(View.VISIBLE);
				emojiImage.setVisibility(View.GONE);
			}else{
				emojiText.setVisibility(View.GONE);
				emojiImage.setVisibility(View.VISIBLE);
			}

			if (AllUtilsValue.emojisupport) {
				// unicodeArray is read at the same position as iconArrayList, so a shorter array
				// throws ArrayIndexOutOfBoundsException here.
				emojiText.setText(unicodeArray[position]);
			}else{
				// An icon name with no matching drawable resolves to id 0, which leaves the image
				// with no background.
				emojiImage.setBackgroundResource(getResId(iconArrayList.get(position), Drawable.class));
			}


		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_UP selects. Returning true for every event, DOWN included, makes
				// this view receive the rest of the gesture through to the release.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (items == 0) {
						((InputMethodIME) InputMethodIME.ims).clickevent(position);
					} else if (items == 1) {
						((InputMethodIME) InputMethodIME.ims).clickeventfl(position);
					} else if (items == 2) {
						((InputMethodIME) InputMethodIME.ims).clickeventfg(position);
					} else if (items == 3) {
						((InputMethodIME) InputMethodIME.ims).clickeventcar(position);
					} else if (items == 4) {
						((InputMethodIME) InputMethodIME.ims).clickeventsymbol(position);
					}
				}
				return true;
			}
		});
		return view;
	}

	/**
	 * Resolves a drawable id by name within this app's package and returns 0 when nothing matches.
	 */
	public int getResId(String resName, Class<?> c)
	{
			return mContext.getResources().getIdentifier(resName, "drawable", mContext.getPackageName());
	}
}
