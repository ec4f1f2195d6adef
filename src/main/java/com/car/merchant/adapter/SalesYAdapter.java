/*
 * Shows one row of item_sales_laiyuan for each SalesInfo.YuanGong entry: the nested user's name,
 * the kehunum and chengjiaonum values, and an avatar loaded from user.touxiang through Universal
 * Image Loader using CarApplication.mNoDefaultOptions1. Rows reuse their views through a Holder
 * stored as the tag, and backgrounds alternate by position. The list is set only in the
 * constructor, so new data must arrive by changing that list and notifying the adapter.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.bean.SalesInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SalesYAdapter extends BaseAdapter {
    Context context;
    private List<SalesInfo.YuanGong> data;

    public SalesYAdapter(Context context, List<SalesInfo.YuanGong> data) {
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
        // Read before the reuse check, so data must be non-null and position in range; y.user must
        // also be non-null, since its fields are read below.
        SalesInfo.YuanGong y = data.get(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sales_laiyuan, null);

            holder.item_sales_l_img = (ImageView) convertView.findViewById(R.id.item_sales_l_img);
            holder.item_sales_l_name = (TextView) convertView.findViewById(R.id.item_sales_l_name);
            holder.item_sales_l_kehu = (TextView) convertView.findViewById(R.id.item_sales_l_kehu);
            holder.item_sales_l_chengjiao = (TextView) convertView.findViewById(R.id.item_sales_l_chengjiao);
            holder.item_sales_l_view = convertView.findViewById(R.id.item_sales_l_view);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.item_sales_l_name.setText(y.user.name);
        holder.item_sales_l_kehu.setText(y.kehunum);
        holder.item_sales_l_chengjiao.setText(y.chengjiaonum);

        // A picture is requested on every bind with the recycled ImageView as target, so the view
        // is pointed at the current row's avatar rather than the one from its earlier row.
        ImageLoader.getInstance().displayImage(y.user.touxiang, holder.item_sales_l_img, CarApplication.mNoDefaultOptions1);

        // Even positions are white and odd ones near-white gray; setting a colour in both branches
        // keeps reused rows from carrying the wrong stripe.
        if (position % 2 == 0) {
            holder.item_sales_l_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.item_sales_l_view.setBackgroundColor(Color.parseColor("#F7F7F7"));
        }
        return convertView;
    }


    class Holder {
        ImageView item_sales_l_img;
        TextView item_sales_l_name;
        TextView item_sales_l_kehu;
        TextView item_sales_l_chengjiao;
        View item_sales_l_view;
    }
}
