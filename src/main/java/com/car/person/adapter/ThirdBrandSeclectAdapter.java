/*
 * Shows each car source's title as one row of the list_personselect layout, inflated through the
 * inherited inflateView and reused via a Zujian holder kept in the view's tag.
 */
package com.car.person.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.merchant.quanxian.BasicAdapter;
import com.car.carexcellent.entity.CustomerSource;

import java.util.List;

/**
 * 品牌第三级
 */
public class ThirdBrandSeclectAdapter extends BasicAdapter<CustomerSource> {

    public ThirdBrandSeclectAdapter(List<CustomerSource> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Zujian zujian;
        if (convertView == null) {
            zujian = new Zujian();
            // Only new rows are inflated and searched; recycled rows reuse the TextView cached in
            // the tag, so a bind changes just the title text.
            convertView = inflateView(context, R.layout.list_personselect);
            zujian.item = (TextView) convertView.findViewById(R.id.item);
            convertView.setTag(zujian);
        } else {
            zujian = (Zujian) convertView.getTag();
        }
        zujian.item.setText(list.get(position).getTitle());
        return convertView;
    }

    /**
     * Holds the row's single TextView so rebinding skips findViewById.
     */
    public final class Zujian {
        public TextView item;
    }

}
