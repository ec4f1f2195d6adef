/*
 * Backs a Filterable list of cities whose rows are plain text views showing each city's name. The
 * inner filter copies the inherited list into mFilterCities on its first run and answers each
 * query by case-insensitive name prefix over that copy. publishResults swaps the inherited list
 * for the matches and notifies observers, which drives what getView and the row count see next.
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

import com.car.Unit.city.City;
import com.car.carexcellent.R;
import com.car.merchant.quanxian.BasicAdapter;
import com.car.carexcellent.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 城市过滤适配器
 */
public class FilterCityAdapter extends BasicAdapter<City> implements Filterable {
    /**
     * Built by getFilter on first use; every later call returns the same instance.
     */
    private CityFilter mFilter;
    /**
     * Full city list captured on the first filter run; each query filters this copy, so clearing
     * the prefix brings back every city.
     */
    private ArrayList<City> mFilterCities;

    public FilterCityAdapter(List<City> list, Context context) {
        super(list, context);
    }

    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new CityFilter();
        }
        return mFilter;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txtView = null;
        // Rows reuse convertView as a TextView, so only views built here may be passed back; every
        // bind resets its layout, padding, size and color.
        if (convertView == null) {
            txtView = new TextView(context);
            convertView = txtView;
        } else {
            txtView = (TextView) convertView;
        }

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        txtView.setLayoutParams(params);
        // Each side gets 15 dp, converted to pixels for the current density.
        txtView.setPadding(Utils.dip2px(15, context), Utils.dip2px(15, context), Utils.dip2px(15, context), Utils.dip2px(15, context));
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtView.setText(list.get(position).getName());
        txtView.setTextColor(context.getResources().getColor(R.color.gray_333333));
        return convertView;
    }

    private class CityFilter extends Filter {
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // Taken only once, before the first publishResults narrows list.
            if (mFilterCities == null) {
                mFilterCities = new ArrayList<City>(list);
            }
            // No prefix means no narrowing: the snapshot itself is the result.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<City> list = mFilterCities;
                results.values = list;
                results.count = list.size();
            } else {
                // Case is ignored on both sides: "be" matches "Beijing" because "beijing" starts
                // with "be".
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<City> unFilterValues = mFilterCities;
                int count = unFilterValues.size();
                ArrayList<City> newValues = new ArrayList<City>();
                for (int i = 0; i < count; i++) {
                    City city = mFilterCities.get(i);
                    // Cities that are null or have no name are left out of any prefixed result.
                    if (city != null && city.getName() != null) {
                        if (city.getName().toLowerCase().startsWith(prefixString)) {
                            newValues.add(city);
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
            // Replaces the inherited list; zero matches invalidates the data set rather than just
            // signalling a change.
            list = (List<City>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
