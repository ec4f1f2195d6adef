/*
 * Backs a Filterable list of car sources whose rows are plain text views showing each item's
 * title. The inner filter copies the inherited list into mFilterCars on its first run. Each query
 * then matches titles in that copy by case-insensitive prefix. publishResults points the inherited
 * list at the matches and notifies observers, so getView and the row count follow the filtered
 * set.
 */
package com.car.person.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.merchant.quanxian.BasicAdapter;
import com.car.carexcellent.entity.CustomerSource;
import com.car.carexcellent.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 车源过滤适配器
 */
public class FilterCarAdapter extends BasicAdapter<CustomerSource> implements Filterable {
    /**
     * Created by getFilter on first request and reused for every later query.
     */
    private CarFilter mFilter;
    /**
     * Snapshot of the full list from the first filter run; later queries search this copy, so the
     * shown list can narrow and widen again without losing items.
     */
    private ArrayList<CustomerSource> mFilterCars;

    public FilterCarAdapter(List<CustomerSource> list, Context context) {
        super(list, context);
    }

    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new CarFilter();
        }
        return mFilter;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txtView = null;
        // A recycled row is cast straight to TextView, so convertView must come from this method;
        // layout, padding and text are reset on every bind because the reused view still holds the
        // previous row's values.
        if (convertView == null) {
            txtView = new TextView(context);
            convertView = txtView;
        } else {
            txtView = (TextView) convertView;
        }

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        txtView.setLayoutParams(params);
        // 15 dp on each of the four sides, converted to pixels for the screen density.
        txtView.setPadding(Utils.dip2px(15, context), Utils.dip2px(15, context), Utils.dip2px(15, context), Utils.dip2px(15, context));
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtView.setText(list.get(position).getTitle());
        txtView.setTextColor(context.getResources().getColor(R.color.gray_333333));
        return convertView;
    }

    private class CarFilter extends Filter {
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // Copied once, before publishResults first replaces list; a later copy would capture
            // an already narrowed list.
            if (mFilterCars == null) {
                mFilterCars = new ArrayList<CustomerSource>(list);
            }
            // A null or empty prefix returns the whole snapshot, restoring every item.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<CustomerSource> list = mFilterCars;
                results.values = list;
                results.count = list.size();
            } else {
                // Both sides are lowercased, so the prefix "Bm" becomes "bm" and matches the title
                // "BMW X5" (as "bmw x5") but not "X5 BMW".
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<CustomerSource> unFilterValues = mFilterCars;
                int count = unFilterValues.size();
                ArrayList<CustomerSource> newValues = new ArrayList<CustomerSource>();
                for (int i = 0; i < count; i++) {
                    CustomerSource car = mFilterCars.get(i);
                    // Null entries and entries without a title are never matched.
                    if (car != null && car.getTitle() != null) {
                        if (car.getTitle().toLowerCase().startsWith(prefixString)) {
                            newValues.add(car);
                        }
                    }

                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The inherited list now refers to the result list; an empty result invalidates the
            // data set instead of reporting a change.
            list = (List<CustomerSource>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
