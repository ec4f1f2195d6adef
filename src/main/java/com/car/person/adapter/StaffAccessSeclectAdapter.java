/*
 * Builds a two-level checklist in which each group is a StaffAccess with a checkbox for the
 * permission. Its children are an all-stores row at index 0 followed by one row per store, so
 * child index i maps to store i-1. Checkbox clicks write straight into the StaffAccess and
 * CustomerSource objects, which hold all the state; the views are redrawn from them. A group with
 * no stores shows no children, not even the all-stores row.
 */
package com.car.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;

import com.car.carexcellent.R;
import com.car.carexcellent.entity.CustomerSource;
import com.car.carexcellent.entity.StaffAccess;

import java.util.List;

/**
 * 员工权限选择：组是权限，子项第 0 行是"全部门店"，其后是各门店
 */
public class StaffAccessSeclectAdapter extends BaseExpandableListAdapter {
	private List<StaffAccess> list;
	private LayoutInflater layoutInflater;

	public StaffAccessSeclectAdapter(List<StaffAccess> list, Context context) {
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<?> stores = list.get(groupPosition).getStores();
		// Example: three stores give four children, while zero stores or a null list give zero.
		return stores == null || stores.isEmpty() ? 0 : stores.size() + 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Index 0 returns null because the all-stores row has no store object behind it.
		return childPosition == 0 ? null : list.get(groupPosition).getStores().get(childPosition - 1);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_staff_access_group, null);
		}
		final StaffAccess access = list.get(groupPosition);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.check);
		check.setText(access.getTitle());
		check.setChecked(access.isSelected());
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unchecking the permission leaves the store selections as they are; checking a
				// store, in the child listener, turns the permission back on.
				access.setSelected(((CheckBox) v).isChecked());
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_staff_access_child, null);
		}
		final StaffAccess access = list.get(groupPosition);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.check);
		if (childPosition == 0) {
			check.setText("全部门店");
			check.setChecked(access.isSelectedAll());
		} else {
			CustomerSource store = (CustomerSource) access.getStores().get(childPosition - 1);
			check.setText(store.getTitle());
			// A store shows as checked while all-stores is on, whatever its own flag holds.
			check.setChecked(access.isSelectedAll() || store.isSelect());
		}
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (childPosition == 0) {
					access.setSelectedAll(checked);
				} else {
					// Example: with all-stores on and stores A, B and C, unchecking B clears the
					// all flag and marks A, B and C selected. The next line then deselects B,
					// leaving A and C checked.
					if (!checked && access.isSelectedAll()) {
						// 取消"全部"中的一家：其余门店逐个保持选中
						access.setSelectedAll(false);
						for (Object o : access.getStores()) {
							((CustomerSource) o).setSelect(true);
						}
					}
					((CustomerSource) access.getStores().get(childPosition - 1)).setSelect(checked);
				}
				// 选了门店就选上该权限
				if (checked) {
					access.setSelected(true);
				}
				// A refresh is needed because one click can change other rows' checked states,
				// such as every store row when all-stores toggles.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
