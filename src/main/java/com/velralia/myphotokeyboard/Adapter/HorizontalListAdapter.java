/*
 * Supplies the buttons of a horizontal strip of keyboard layout choices, with images ic_lay1 to
 * ic_lay5 for the first five positions. Tapping a button passes its position to gridLayoutClick on
 * the running InputMethodIME. The list passed in sets only how many cells exist, and its strings
 * are not shown.
 */
package com.velralia.myphotokeyboard.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.velralia.myphotokeyboard.InputMethodIME;
import com.velralia.myphotokeyboard.R;

import java.util.ArrayList;

public class HorizontalListAdapter extends BaseAdapter {
	Context mContext = null;
	ArrayList<String> buttonNameArrayList;
	private LayoutInflater infalter;
	
	@SuppressLint("WrongConstant")
	public HorizontalListAdapter(Context c,ArrayList<String> buttonNames) {
		mContext = c;
		buttonNameArrayList = buttonNames;
		infalter = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return buttonNameArrayList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return buttonNameArrayList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	static class ViewHolder {
		protected Button btn;
	}

	@Override
	public View getView(final int position, View paramView, ViewGroup arg2) {
		View view = null;
		if (paramView == null) {
			view = infalter.inflate(R.layout.cutom_grid_item,null);
			ViewHolder holder = new ViewHolder();

			holder.btn = (Button)view.findViewById(R.id.GridItemButton);
			view.setTag(holder);
		}else {
			view = paramView;
		}

		ViewHolder holder = (ViewHolder)view.getTag();
		// Positions above 4 get no background here, so a recycled view keeps the image of the row
		// it showed before.
		if(position==0){
			holder.btn.setBackgroundResource(R.drawable.ic_lay1);
		} else  if(position==1){
			holder.btn.setBackgroundResource(R.drawable.ic_lay2);
		} else  if(position==2){
			holder.btn.setBackgroundResource(R.drawable.ic_lay3);
		} else  if(position==3){
			holder.btn.setBackgroundResource(R.drawable.ic_lay4);
		} else  if(position==4){
			holder.btn.setBackgroundResource(R.drawable.ic_lay5);
		}

		// A new listener is attached on every bind so the captured position matches the row that a
		// recycled view now shows.
		holder.btn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				((InputMethodIME) InputMethodIME.ims).gridLayoutClick(position);
			}
		});
		return view;
	}
}
