/*
 * Fills rows of item_report_right from a list of ReportInfo, writing each item's kehunum,
 * chengjiaonum and chengjiaolv into three text cells and striping rows by position. Row views are
 * reused through a Holder kept as the view's tag. The list is fixed at construction because there
 * is no setter, so the caller must change that same list and notify the adapter for new data to
 * show.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.merchant.bean.ReportInfo;

import java.util.List;

public class ReportRightAdapter extends BaseAdapter {
    Context context;
    private List<ReportInfo> data;

    public ReportRightAdapter(Context context, List<ReportInfo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The item is read before the view is checked for reuse, so data must be non-null and
        // position in range on every call.
        ReportInfo info = data.get(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_right, null);

            // The row's root area is kept separately so its background can be recoloured for
            // striping.
            holder.item_report_right_view = convertView.findViewById(R.id.item_report_right_view);
            holder.report_right_item1 = (TextView) convertView.findViewById(R.id.report_right_item1);
            holder.report_right_item2 = (TextView) convertView.findViewById(R.id.report_right_item2);
            holder.report_right_item3 = (TextView) convertView.findViewById(R.id.report_right_item3);
            holder.report_right_item4 = (TextView) convertView.findViewById(R.id.report_right_item4);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.report_right_item1.setText(info.kehunum);
        holder.report_right_item2.setText(info.chengjiaonum);
        holder.report_right_item3.setText(info.chengjiaolv);

        // Even positions are white and odd ones light gray, so row 0 is white and row 1 gray. Both
        // branches set a colour so a recycled row never keeps the stripe of its previous position.
        if (position % 2 == 0) {
            holder.item_report_right_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.item_report_right_view.setBackgroundColor(Color.parseColor("#D3D3D3"));
        }
        return convertView;
    }

    class Holder {
        View item_report_right_view;
        TextView report_right_item1;
        TextView report_right_item2;
        TextView report_right_item3;
        TextView report_right_item4;
    }
}
