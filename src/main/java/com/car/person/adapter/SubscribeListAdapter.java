/*
 * Binds string-keyed maps to subscription rows that support an edit mode and a single selection.
 * Edit switches rows between showing the check box and showing jt, Select remembers one position,
 * and both rebind every row through notifyDataSetChanged. getView then checks only the row at the
 * remembered position. When isMerchant is true, newly inflated rows get a blue check box drawable
 * and a blue price color.
 */
package com.car.person.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.car.carexcellent.R;

import java.util.List;
import java.util.Map;

public class SubscribeListAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater layoutInflater;
    private List<Map<String, Object>> data;
    /**
     * Boxed flags are unboxed in getView, so isMerchant must not be passed as null.
     */
    private Boolean isEdit = false;
    /**
     * -1 means no selection; positions start at 0, so it matches no row.
     */
    private int select = -1;
    private Boolean isMerchant = false;

    public SubscribeListAdapter(Context context, List<Map<String, Object>> data, Boolean isMerchant) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        this.isMerchant = isMerchant;
    }

    /**
     * The rebind is what applies the mode: without it visible rows would keep their old check box
     * visibility.
     */
    public void Edit(Boolean isedit) {
        this.isEdit = isedit;
        notifyDataSetChanged();
    }

    /**
     * Only one position is remembered, and choosing it again forgets it. Every other row is
     * unchecked on rebind.
     */
    public void Select(int i) {
        // With select at 2, Select(2) sets -1 and Select(5) sets 5.
        this.select = select == i ? -1 : i;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * Replaces the backing list; select is kept, so it now points at whatever row sits at that
     * position in the new list.
     */
    public void setListAdapter(List<Map<String, Object>> date) {
        this.data = date;
        notifyDataSetChanged();
    }
    public void del(int i)
    {
        // Later rows shift down by one while select keeps its number: deleting row 1 with row 3
        // selected leaves the check on the row that was at 4.
        data.remove(i);
        notifyDataSetChanged();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Zujian zujian;
        if (convertView == null) {
            zujian = new Zujian();
            convertView = layoutInflater.inflate(R.layout.list_subscribe, null);
            zujian.ps_select_check = (CheckBox) convertView.findViewById(R.id.ps_select_check);
            zujian.pinpai = (TextView) convertView.findViewById(R.id.pinpai);
            zujian.nianxian = (TextView) convertView.findViewById(R.id.nianxian);
            zujian.licheng = (TextView) convertView.findViewById(R.id.licheng);
            zujian.jiage = (TextView) convertView.findViewById(R.id.jiage);
            zujian.msg = (TextView) convertView.findViewById(R.id.msg);
            zujian.jt = (TextView) convertView.findViewById(R.id.jt);
            // Styling happens only at inflation; isMerchant is fixed per adapter, so recycled rows
            // already carry it.
            if (isMerchant) {
                zujian.ps_select_check.setButtonDrawable(R.drawable.blue_checkbox);
                zujian.jiage.setTextColor(Color.parseColor("#0076ca"));
            }
            convertView.setTag(zujian);
        } else {
            zujian = (Zujian) convertView.getTag();
        }
        if (isEdit) {
            zujian.ps_select_check.setVisibility(View.VISIBLE);
            zujian.jt.setVisibility(View.GONE);
            // Every row's check state is set on each bind because a recycled row may still show
            // another row's check.
            if (position == select) {

                zujian.ps_select_check.setChecked(true);
            } else {
                zujian.ps_select_check.setChecked(false);
            }
        } else {
            zujian.ps_select_check.setVisibility(View.GONE);
            zujian.jt.setVisibility(View.VISIBLE);
        }
        zujian.pinpai.setText((String) data.get(position).get("pinpai"));
        // Units are appended to the raw strings: age "3" shows as "3年" and price "12.5" as
        // "12.5万".
        zujian.nianxian.setText((String) data.get(position).get("age") + "年");
        zujian.jiage.setText((String) data.get(position).get("price") + "万");
        return convertView;
    }

    public final class Zujian {
        public CheckBox ps_select_check;
        public TextView pinpai;
        public TextView nianxian;
        public TextView licheng;
        public TextView jiage;
        public TextView msg;
        public TextView jt;
    }

}
