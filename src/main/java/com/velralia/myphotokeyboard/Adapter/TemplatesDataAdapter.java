/*
 * Shows a list of text templates and passes a tapped one to the input method service held in
 * InputMethodIME.ims. The filter matches case-insensitively by prefix against the full template
 * list. It records the typed prefix in AllUtilsValue.typedFilterPrefix and swaps the matches in as
 * the shown list. When nothing matches, it calls templateAddFunction on the input method.
 */
package com.velralia.myphotokeyboard.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralia.myphotokeyboard.InputMethodIME;
import com.velralia.myphotokeyboard.R;
import com.velralia.myphotokeyboard.Utils.AllUtilsValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TemplatesDataAdapter extends BaseAdapter implements Filterable {

    Context mContext = null;
    /**
     * The list currently displayed: getCount, getItem and row clicks all read this list, not
     * labels.
     */
    private ArrayList<String> filteredDataArrayList = new ArrayList<>();
    private LayoutInflater infalter;
    public ItemFilter mItemFilter;
    /**
     * The full, unfiltered template list that every filter pass searches.
     */
    ArrayList<String> labels = new ArrayList<>();

    @SuppressLint("WrongConstant")
    public TemplatesDataAdapter(Context context, ArrayList<String> templates) {
        this.mContext = context;
        // The given list is shown as is until the first filter result replaces it; filters
        // always match against the whole given list.
        this.filteredDataArrayList = templates;
        this.labels = templates;
        this.infalter = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItemFilter = new ItemFilter();
    }

    public int getCount() {
        return this.filteredDataArrayList.size();
    }

    public Object getItem(int paramInt) {
        return this.filteredDataArrayList.get(paramInt);
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }


    public View getView(final int position, View convertView, ViewGroup parant) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.infalter.inflate(R.layout.template_item_view, null);
            holder.tv = (TextView) convertView.findViewById(R.id.textView1);
            holder.llItem = (LinearLayout) convertView.findViewById(R.id.llItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv.setText(this.filteredDataArrayList.get(position));
        // Even rows get the striped drawable and odd rows plain white; both cases are set every
        // time because rows are recycled.
        if (position % 2 == 0) {
            holder.llItem.setBackgroundResource(R.drawable.ic_template_patti);
        } else {
            holder.llItem.setBackgroundColor(Color.WHITE);
        }

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((InputMethodIME) InputMethodIME.ims).onTemplateItemClick(String.valueOf(getItem(position)));
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv;
        LinearLayout llItem;
    }

    @Override
    public Filter getFilter() {
        return mItemFilter;
    }

    private class ItemFilter extends Filter {

        protected FilterResults performFiltering(CharSequence constraint) {

            // Both sides are lowercased with Locale.US, so matching does not depend on the case
            // rules of the device locale.
            String filterString = constraint.toString().toLowerCase(Locale.US);

            // Only one leading space is dropped: " he" becomes "he", but "  he" stays " he". An
            // empty prefix matches every template.
            if (filterString.startsWith(" ")) {
                filterString = filterString.substring(1, filterString.length());
            }

            // The prefix is stored during the filter pass, before any result is published.
            AllUtilsValue.typedFilterPrefix = filterString;

            FilterResults results = new FilterResults();

            // Candidates come from labels, the whole list, not from the list being shown.
            final List<String> list = labels;

            int count = list.size();
            // Sized for the worst case, where every template matches.
            final ArrayList<String> nlist = new ArrayList<>(count);

            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                // This is a prefix match only: "he" finds "Hello there" but not "Oh hello".
                if (filterableString.toLowerCase(Locale.US).startsWith(filterString)) {
                    nlist.add(filterableString);
                }
            }

            results.values = nlist;
            results.count = nlist.size();
            return results;

        }

        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            // Filter runs performFiltering on a worker thread and this method on the UI thread, so
            // the shown list is replaced only here. When there are zero matches,
            // templateAddFunction is called before the list refreshes.
            filteredDataArrayList = (ArrayList<String>) results.values;
            if (filteredDataArrayList.size() == 0) {
                ((InputMethodIME) InputMethodIME.ims).templateAddFunction();
            }
            notifyDataSetChanged();

        }

    }
}
