/*
 * Shows each CustomerSource as a checkbox labelled with its title and writes every check change
 * back into that item's select flag, so the list itself holds the selection. setDate swaps in a
 * new list (with a pid value) and redraws, and isSelect reports whether at least one item is
 * currently selected.
 */
package com.car.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.car.carexcellent.R;
import com.car.merchant.quanxian.BasicAdapter;
import com.car.carexcellent.entity.CustomerSource;

import java.util.List;

public class MendianAdapter extends BasicAdapter<CustomerSource> {
	
	public MendianAdapter(List<CustomerSource> list, Context context) {
		super(list, context);
	}

	String pid;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and the checked state is restored only from the
		// item's select flag.
		View view = inflateView(context, R.layout.item_mendian);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.mendian = (CheckBox) findView(R.id.mendian, view);
		CustomerSource item = list.get(position);
		viewHolder.mendian.setText(item.getTitle());
		if (item.isSelect()) {
			viewHolder.mendian.setChecked(true);
		}
		// The listener is attached after setChecked, so restoring the saved state does not fire
		// the callback. The position is captured as final, so each checkbox updates only its own
		// item.
		viewHolder.mendian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					list.get(position).setSelect(true);
				} else {
					list.get(position).setSelect(false);
					
				}
				
			}
		});
		return view;
	}
	
	class ViewHolder {
		private CheckBox mendian;
	}
	
	/**
	 * Replaces the backing list and pid, then asks the list view to rebuild every row from the new
	 * data.
	 */
	public void setDate(List<CustomerSource> list, String pid) {
		this.list = list;
		this.pid = pid;
		notifyDataSetChanged();
	}
	
	/**
	 * Stops at the first selected item. An empty list returns false.
	 */
	public Boolean isSelect() {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isSelect()) return true;
		}
		return false;
	}

}
