/*
 * Lists languages with a checkbox each and keeps the shared selection in AllUtilsValue in step
 * with the ticks. The checkbox and the whole row toggle the same "name.position" key, and both
 * refuse to drop the last selected language. After either toggle, the last entry of the selection
 * becomes the current language. Each click also rebuilds the language adapter through
 * AllUtilsValue.setLangAdapter and writes the selection, the current language and its index to the
 * default shared preferences.
 */
package com.velralia.myphotokeyboard.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import org.json.JSONArray;

/**
 * Shows each language with a checkbox. The ticked set lives in AllUtilsValue.languages as
 * "name.position" strings, e.g. "English.0", so a key only matches while this list keeps the same
 * order.
 */
public class LanguageDataAdapter extends BaseAdapter {

    Context mContext = null;
    /**
     * One editor is taken once in the constructor and reused by every click, and each click writes
     * the same four keys before saving.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    ArrayList<String> langNameArrayList;
    private LayoutInflater infalter;

    @SuppressLint("WrongConstant")
    public LanguageDataAdapter(Context context, ArrayList<String> lang) {
        this.mContext = context;
        this.langNameArrayList = lang;
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        edit = prefs.edit();
        this.infalter = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {

        return this.langNameArrayList.size();
    }

    public Object getItem(int paramInt) {
        return this.langNameArrayList.get(paramInt);
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }


    /**
     * Rows are recycled, so the text, the checkbox state and both listeners are set again on every
     * call, not only when a row is inflated. Otherwise a recycled row would show and toggle the
     * language of its previous position.
     */
    public View getView(final int position, View convertView, ViewGroup parant) {

        final ViewHolder holder;
        if (convertView == null) {
            convertView = this.infalter.inflate(R.layout.language_item_view, null);
            holder = new ViewHolder();
            holder.Mediumtext = (TextView) convertView.findViewById(R.id.textlang);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.langselection);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.Mediumtext.setText(this.langNameArrayList.get(position));
        // The key includes the list index, so "English" at position 0 is ticked only if
        // "English.0" is in the selection.
        if (AllUtilsValue.languages.contains(langNameArrayList.get(position) + "." + position)) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }

        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                AllUtilsValue.flg_lang_change = 0;
                // The checkbox has already flipped by the time this runs, so isChecked gives the
                // new state.
                if (holder.checkbox.isChecked()) {
                    AllUtilsValue.languages.add(langNameArrayList.get(position) + "." + position);
                } else
                if (holder.checkbox.isChecked() == false) {
                    // At least one language must stay selected: with a single entry left, the
                    // uncheck is undone instead of removing it.
                    if (AllUtilsValue.languages.size() > 1) {
                        AllUtilsValue.languages.remove(langNameArrayList.get(position) + "." + position);
                    } else {
                        holder.checkbox.setChecked(true);
                    }
                }

                // The adapter is rebuilt on every click, even when an uncheck was refused, and
                // before the current language is chosen.
                AllUtilsValue.setLangAdapter(mContext);
                if (AllUtilsValue.languages.size() == 1) {
                    AllUtilsValue.flg_lang_change = 0;
                }
                // Takes the text after the last dot as the list position. For example, "English.0"
                // gives "0", so CurrentLang becomes 0. Only the last dot counts, so a name
                // containing a dot still parses.
                String positionSuffix = AllUtilsValue.languages.get((AllUtilsValue.languages.size() - 1)).substring(AllUtilsValue.languages.get((AllUtilsValue.languages.size() - 1)).lastIndexOf(".") + 1, AllUtilsValue.languages.get((AllUtilsValue.languages.size() - 1)).length());

                AllUtilsValue.CurrentLang = Integer.parseInt(positionSuffix);
                // selectedLang is an index into the selection list, while CurrentLang is an index
                // into this adapter's language list.
                AllUtilsValue.selectedLang = (AllUtilsValue.languages.size() - 1);
                setSelectLangName(AllUtilsValue.languages.get(AllUtilsValue.languages.size() - 1));
                AllUtilsValue.flg_lang_change = 0;
                edit.putInt("layout", AllUtilsValue.flg_lang_change);
                // The whole selection is stored as a JSON array of its keys, e.g.
                // ["English.0","Hindi.3"].
                edit.putString("SelectedLanguages", new JSONArray(AllUtilsValue.languages).toString());
                edit.putInt("CurrLang", Integer.parseInt(positionSuffix));
                edit.putInt("SelectLang", AllUtilsValue.selectedLang);
                // apply writes in the background, while commit writes before returning; the flag
                // decides which one runs.
                if (AllUtilsValue.isUpHoneycomb) {
                    edit.apply();
                } else {
                    edit.commit();
                }
            }
        });


        convertView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                AllUtilsValue.flg_lang_change = 0;
                // A row click does not flip the checkbox itself, so the toggle is done here by
                // hand before the selection changes.
                if (holder.checkbox.isChecked() == false) {
                    AllUtilsValue.languages.add(langNameArrayList.get(position) + "." + position);
                    holder.checkbox.setChecked(true);
                } else if (holder.checkbox.isChecked()) {
                    // The box is unticked first, then ticked again if this is the only selected
                    // language, which leaves the row unchanged.
                    holder.checkbox.setChecked(false);
                    if (AllUtilsValue.languages.size() > 1) {
                        AllUtilsValue.languages.remove(langNameArrayList.get(position) + "." + position);
                    } else {
                        holder.checkbox.setChecked(true);
                    }
                }

                AllUtilsValue.setLangAdapter(mContext);
                if (AllUtilsValue.languages.size() == 1) {
                    AllUtilsValue.flg_lang_change = 0;
                }
                String positionSuffix = AllUtilsValue.languages.get((AllUtilsValue.languages.size() - 1)).substring(AllUtilsValue.languages.get((AllUtilsValue.languages.size() - 1)).lastIndexOf(".") + 1, AllUtilsValue.languages.get((AllUtilsValue.languages.size() - 1)).length());

                AllUtilsValue.CurrentLang = Integer.parseInt(positionSuffix);
                AllUtilsValue.selectedLang = (AllUtilsValue.languages.size() - 1);
                setSelectLangName(AllUtilsValue.languages.get(AllUtilsValue.languages.size() - 1));
                AllUtilsValue.flg_lang_change = 0;
                edit.putInt("layout", AllUtilsValue.flg_lang_change);
                edit.putString("SelectedLanguages", new JSONArray(AllUtilsValue.languages).toString());
                edit.putInt("CurrLang", Integer.parseInt(positionSuffix));
                edit.putInt("SelectLang", AllUtilsValue.selectedLang);
                if (AllUtilsValue.isUpHoneycomb) {
                    edit.apply();
                } else {
                    edit.commit();
                }
            }
        });
        // Even rows get the striped drawable and odd rows no background, so the rows alternate.
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.drawable.ic_setting_item_bg);
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    static class ViewHolder {

        protected TextView Mediumtext;
        protected CheckBox checkbox;
    }


    /**
     * Stores the display name without the position suffix, and without anything from the first "("
     * onward. "English.0" gives "English", and "Hindi (India).3" gives "Hindi " with its trailing
     * space kept.
     */
    private void setSelectLangName(String selectName) {
        if (selectName.contains("(")) {
            AllUtilsValue.selectLangName = selectName.substring(0, selectName.indexOf("(", 0));
        } else {
            AllUtilsValue.selectLangName = selectName.substring(0, selectName.indexOf(".", 0));

        }
    }

}
