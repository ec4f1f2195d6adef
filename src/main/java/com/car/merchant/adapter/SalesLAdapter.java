/*
 * Renders one row of item_sales_yuangong for each SalesInfo.LaiYuan entry, showing its laiyuan,
 * kehunum, chengjiaonum and chengjiaolv values as text. Row views are recycled through a Holder
 * stored as the view tag. Alternating backgrounds stripe the rows. The list is taken once in the
 * constructor with no setter, so updates must go through that same list followed by a notify call.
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
import com.car.merchant.bean.SalesInfo;

import java.util.List;

public class SalesLAdapter extends BaseAdapter {
    Context context;
    private List<SalesInfo.LaiYuan> data;

    public SalesLAdapter(Context context, List<SalesInfo.LaiYuan> data) {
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
        // The entry is fetched before checking convertView, so data must be non-null and the
        // position valid even when a view is reused.
        SalesInfo.LaiYuan y = data.get(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sales_yuangong, null);
            holder.item_sales_y_laiyuan = (TextView) convertView.findViewById(R.id.item_sales_y_laiyuan);
            holder.item_sales_y_kehunum = (TextView) convertView.findViewById(R.id.item_sales_y_kehunum);
            holder.item_sales_y_chengjiaonum = (TextView) convertView.findViewById(R.id.item_sales_y_chengjiaonum);
            holder.item_sales_y_chengjiaolv = (TextView) convertView.findViewById(R.id.item_sales_y_chengjiaolv);
            holder.item_sales_y_view = convertView.findViewById(R.id.item_sales_y_view);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // All four cells are overwritten on every bind, so text from a recycled row's earlier item
        // never remains visible.
        holder.item_sales_y_laiyuan.setText(y.laiyuan);
        holder.item_sales_y_kehunum.setText(y.kehunum);
        holder.item_sales_y_chengjiaonum.setText(y.chengjiaonum);
        holder.item_sales_y_chengjiaolv.setText(y.chengjiaolv);

        // Even rows are white and odd rows a near-white gray. For example, position 3 gives 3 % 2
        // == 1 and so the gray. Both branches assign a colour so reused views are always
        // recoloured.
        if (position % 2 == 0) {
            holder.item_sales_y_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.item_sales_y_view.setBackgroundColor(Color.parseColor("#F7F7F7"));
        }
        return convertView;
    }


    class Holder {
        TextView item_sales_y_laiyuan;
        TextView item_sales_y_kehunum;
        TextView item_sales_y_chengjiaonum;
        TextView item_sales_y_chengjiaolv;
        View item_sales_y_view;
    }
}
