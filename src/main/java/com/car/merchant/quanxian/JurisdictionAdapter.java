/*
 * Adapter for a checkbox list of Menu1 entries, with one extra row at the end that checks or
 * clears all of them. Each checkbox writes its state back into the item's selected flag. Checking
 * a single item also reports its name and position to the callback registered through
 * setOnSettingListener. The setupHidden flag from the constructor hides the setup label on every
 * item row.
 */
package com.car.merchant.quanxian;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.Menu1;

import java.util.List;

public class JurisdictionAdapter extends BasicAdapter<Menu1> {
	
	/**
	 * The field is static, so a listener set through any instance is shared by all
	 * JurisdictionAdapters, and the latest call wins.
	 */
	private static DialogCallBack dialogCallBack = null;

	public JurisdictionAdapter(List<Menu1> data, boolean setupHidden,
			Context context) {
		super(data, setupHidden, context);

	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (null == convertView) {
			convertView = inflateView(context, R.layout.item_jurisdiction);
			holder = new ViewHolder();
			holder.quanxian = findView(R.id.quanxian, convertView);
			holder.setup = findView(R.id.setup,convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A position equal to list.size() is the extra row that getCount adds. For example, 3
		// items give rows 0–2 plus row 3 for select-all.
		if (position==list.size()) {
			holder.quanxian.setText("全选");
			// A recycled view keeps its old check state, so it is taken from the items.
			boolean allSelected = true;
			for (Menu1 item : list) {
				if (!item.isSelected()) {
					allSelected = false;
				}
			}
			holder.quanxian.setChecked(allSelected);
			holder.setup.setVisibility(View.GONE);
			final ViewHolder finalHolder=holder;
			holder.quanxian.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The CheckBox has already toggled when onClick runs, so isChecked gives the
					// new state.
					if (finalHolder.quanxian.isChecked()) {
					    selectAll();
                    } else {
                        delectAll();
                    }
				}
			});
		} else {
			final ViewHolder finalHolder=holder;
			holder.quanxian.setText(list.get(position).name);
			if (list.get(position).isSelected()) {
	    		holder.quanxian.setChecked(true);
            } else {
                holder.quanxian.setChecked(false);
            }
			holder.quanxian.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only checking an item calls onSetting; unchecking just clears the flag.
					if (finalHolder.quanxian.isChecked()) {
						list.get(position).setSelected(true);
						dialogCallBack.onSetting(list.get(position).name,position);
					} else {
						list.get(position).setSelected(false);
					}
				}
			});
			// b set to true hides the setup label on item rows.
			if (b) {
				holder.setup.setVisibility(View.GONE);
			} else {
				holder.setup.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}

	class ViewHolder {
		private CheckBox quanxian;
		private TextView setup;
	}

	@Override
	public int getCount() {
		// One row more than the items, for the select-all row; a null list shows no rows at all,
		// not even that one.
		return list == null ? 0 : list.size()+1;
	}
	
	 private void selectAll() {
        // Sets every item and refreshes the list, which redraws the select-all row from the items'
        // states.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(true);
            notifyDataSetChanged();
        }
        
    }

    private void delectAll() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(false);
            notifyDataSetChanged();
        }
    }
	
	public void setOnSettingListener(DialogCallBack dialogCallBack) {
        JurisdictionAdapter.dialogCallBack = dialogCallBack;
    }
	
	/*
	 * popup
	 */
	private void showPopup() {
		View view = LayoutInflater.from(context).inflate(R.layout.list_fendian, null);
		ListView lv = (ListView) view.findViewById(R.id.mendianlist);
		
		final PopupWindow popup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		
		
	}
}
