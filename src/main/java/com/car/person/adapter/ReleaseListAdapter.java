/*
 * Binds a list of string-keyed maps to inflated car-release rows, one map per row. getView
 * inflates the row layout only for a new view, caches its child views in a Zujian holder stored as
 * the view's tag, and on each bind copies the carInfo, time, nowPrice and beforePrice entries into
 * the matching text views.
 */
package com.car.person.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.R;

import java.util.List;
import java.util.Map;

public class ReleaseListAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater layoutInflater;
    private List<Map<String, Object>> data;

    public ReleaseListAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id, so an id names a place in the list rather than a
        // particular map.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Zujian zujian;
        if (convertView == null) {
            zujian = new Zujian();
            convertView = layoutInflater.inflate(R.layout.list_carrelease, null);
            zujian.img = (ImageView) convertView.findViewById(R.id.img);
            zujian.carInfo = (TextView) convertView.findViewById(R.id.carInfo);
            zujian.time = (TextView) convertView.findViewById(R.id.time);
            zujian.nowPrice = (TextView) convertView.findViewById(R.id.NowPrice);
            zujian.beforePrice = (TextView) convertView.findViewById(R.id.beforePrice);
            // Set once at inflation; recycled rows keep the strike-through, so bind does not
            // repeat it.
            zujian.beforePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            convertView.setTag(zujian);
        } else {
            zujian = (Zujian) convertView.getTag();
        }
        // Each value is cast to String, so these keys must hold a String or null; any other type
        // throws ClassCastException here.
        zujian.carInfo.setText((String) data.get(position).get("carInfo"));
        zujian.time.setText((String) data.get(position).get("time"));
        zujian.nowPrice.setText((String) data.get(position).get("nowPrice"));
        zujian.beforePrice.setText((String) data.get(position).get("beforePrice"));
        return convertView;
    }


    /**
     * Child views of one row, kept in the row's tag so recycled rows skip the findViewById
     * lookups.
     */
    public final class Zujian {
        public ImageView img;
        public TextView carInfo;
        public TextView time;
        public TextView nowPrice;
        public TextView beforePrice;
    }

}
