/*
 * Lists the keyboard languages the user can switch to and highlights the row at
 * AllUtilsValue.selectedLang. Each entry is a name, a dot, then a number, as in English.3: the
 * part before the last dot is shown, and the part after it becomes AllUtilsValue.CurrentLang.
 * Tapping a row updates both globals and the display name, asks the running InputMethodIME to
 * switch keyboards, saves CurrLang and SelectLang to the default preferences and redraws the list.
 */
package com.velralia.myphotokeyboard.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralia.myphotokeyboard.InputMethodIME;
import com.velralia.myphotokeyboard.R;
import com.velralia.myphotokeyboard.Utils.AllUtilsValue;

import java.util.ArrayList;

public class KeyboardDataAdapter extends BaseAdapter {
	Context mContext = null;
	ArrayList<String> langNameArrayList;
	private LayoutInflater infalter;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	
	@SuppressLint("WrongConstant")
	public KeyboardDataAdapter(Context c,ArrayList<String> langNames) {
		mContext = c;
		langNameArrayList = langNames;
		prefs =PreferenceManager.getDefaultSharedPreferences(mContext);
  	 	edit=prefs.edit();
		infalter = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return langNameArrayList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return langNameArrayList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	static class ViewHolder {
		protected TextView Mediumtext;
	}

	@Override
	public View getView(final int position, View paramView, ViewGroup arg2) {
		View view = null;
		if (paramView == null) {
			view = infalter.inflate(R.layout.keypad_language_item_view,null);
			ViewHolder holder = new ViewHolder();

			holder.Mediumtext = (TextView)view.findViewById(R.id.textlang);
			view.setTag(holder);
		}else {
			view = paramView;
		}

		ViewHolder holder = (ViewHolder)view.getTag();
		// An entry with no dot makes lastIndexOf return -1, and substring then throws
		// StringIndexOutOfBoundsException.
		holder.Mediumtext.setText(langNameArrayList.get(position).substring(0,langNameArrayList.get(position).lastIndexOf(".")));

		if(AllUtilsValue .selectedLang==position) {
			view.setBackgroundResource(R.drawable.ic_patti_bg_selected);
		}else {
			view.setBackgroundResource(R.drawable.ic_patti_bg_unselected);
		}
		
		view.setOnClickListener(new View.OnClickListener()
	    {
	    	public void onClick(View v)
	    	{
				// Row position and language number are separate values: for Hindi(IN).7 at row 2
				// they are 2 and 7. A suffix that is not an integer makes parseInt throw
				// NumberFormatException.
				AllUtilsValue.selectedLang=position;
				// the language number follows the last '.' of the entry
				AllUtilsValue.CurrentLang = Integer.parseInt(langNameArrayList.get(position).substring(
	    				(langNameArrayList.get(position).lastIndexOf("."))+1,
	    				langNameArrayList.get(position).length()));
	    		// Updates selectLangName before the keyboard switch call runs.
	    		setSelectLangName(langNameArrayList.get(position));
				((InputMethodIME)InputMethodIME.ims).SetSelectKeyBoard();
				edit.putInt("CurrLang",AllUtilsValue.CurrentLang);
				edit.putInt("SelectLang",AllUtilsValue.selectedLang);
	    		// commit() writes synchronously on the calling thread.
	    		edit.commit();
	    		notifyDataSetChanged();
	    	}
	    });
		return view;
	}

	/**
	 * The display name is the text before the first '(' if there is one, otherwise before the
	 * first dot: Hindi(IN).7 gives Hindi and English.3 gives English. This uses the first dot,
	 * whereas getView cuts at the last one.
	 */
	private void setSelectLangName(String langsetname) {
		if(langsetname.contains("(")){
			AllUtilsValue.selectLangName =langsetname.substring(0, langsetname.indexOf("(", 0));
		}else{
			AllUtilsValue.selectLangName =langsetname.substring(0, langsetname.indexOf(".", 0));
		}
	}
}
