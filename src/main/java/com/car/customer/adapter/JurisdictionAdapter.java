/*
 * Lists StaffAccess permission items as check boxes, plus one extra last row that selects or
 * clears every item. getCount reports one more row than the list holds, and getView treats
 * position == list.size() as that extra row. Checking a single item marks it selected and hands
 * its id and position to the DialogCallBack. Unchecking an item clears its own flag and the flag
 * on each of its stores.
 */
package com.car.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.carexcellent.R;
import com.car.merchant.quanxian.BasicAdapter;
import com.car.carexcellent.entity.CustomerSource;
import com.car.carexcellent.entity.StaffAccess;

import java.util.List;

public class JurisdictionAdapter extends BasicAdapter<StaffAccess> {

	/**
	 * Static, so every instance calls the listener set most recently on any instance. It must be
	 * set before a user checks an item.
	 */
	private static DialogCallBack dialogCallBack = null;// 弹窗接口

	public JurisdictionAdapter(List<StaffAccess> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflateView(context, R.layout.item_jurisdiction);
			holder = new ViewHolder();
			holder.quanxian = findView(R.id.quanxian, convertView);
			holder.setup = findView(R.id.setup, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Extra last row: it hides the setup text and selects or clears all items according to the
		// box's new checked state. Its checked state is not restored from data here.
		if (position == list.size()) {
			holder.quanxian.setText("全选");
			holder.setup.setVisibility(View.GONE);
			holder.quanxian.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (holder.quanxian.isChecked()) {
						selectAll();
					} else {
						delectAll();
					}
				}
			});

		} else {
			holder.quanxian.setText(list.get(position).getTitle());
			// Checked state is restored from the item on every bind because row views are
			// recycled.
			if (list.get(position).isSelected()) {
				holder.quanxian.setChecked(true);
			} else {
				holder.quanxian.setChecked(false);
			}
			holder.quanxian.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (holder.quanxian.isChecked()) {
						list.get(position).setSelected(true);
						dialogCallBack.onSetting(list.get(position)
								.getId(),position);
					} else {
						// Unchecking clears the item's own selected flag and the select flag on
						// each store. Stores must be CustomerSource instances.
						list.get(position).setSelected(false);
						for (int i = 0; i < list.get(position).getStores()
								.size(); i++) {
							((CustomerSource) list.get(position).getStores().get(i))
									.setSelect(false);
						}
					}
				}
			});
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows. Otherwise even an empty list gives one row, the select-all
		// box.
		return list == null ? 0 : list.size() + 1;
	}

	class ViewHolder {
		private CheckBox quanxian;// 权限名称
		private TextView setup;// 默认设置
	}

	/**
	 * 全选
	 */
	private void selectAll() {
		// Sets both selected and selectedAll on each item and refreshes the list; delectAll
		// mirrors this with false.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setSelected(true);
			list.get(i).setSelectedAll(true);
			notifyDataSetChanged();
		}
	}

	/**
	 * 清空
	 */
	private void delectAll() {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setSelected(false);
			list.get(i).setSelectedAll(false);
			notifyDataSetChanged();
		}
	}

	/**
	 * 设置选择框监听事件
	 * 
	 * @param dialogCallBack
	 */
	public void setOnSettingListener(DialogCallBack dialogCallBack) {
		JurisdictionAdapter.dialogCallBack = dialogCallBack;
	}
}
