/*
 * Feeds a two-level expandable list from DeptChildInfo entries: each top-level entry is a group,
 * and its child list gives that group's rows. Each row shows a title and a checked or unchecked
 * icon taken from ischeck. The adapter never changes ischeck itself. Clicks pass positions to the
 * DeptChildInterface callback, and the adapter then redraws every row so whatever the callback
 * changed appears.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.Interface.DeptChildInterface;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.DeptInfo;

import java.util.List;

/**
 * 部门选择：组是一级部门，子项是其下的二级部门。点勾选图标（组）或子项行时交给回调改选中状态，然后刷新
 */
public class DeptChildAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	/**
	 * Held by reference, so changes the callback makes to these objects show up after the next
	 * refresh.
	 */
	private List<DeptInfo.DeptChildInfo> data;
	private DeptChildInterface callback;

	public DeptChildAdapter(Context context, List<DeptInfo.DeptChildInfo> data, DeptChildInterface callback) {
		this.mContext = context;
		this.data = data;
		this.callback = callback;
	}

	@Override
	public int getGroupCount() {
		// A null list shows zero groups instead of failing.
		return data != null ? data.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null child list counts as zero children.
		return data.get(groupPosition).child != null ? data.get(groupPosition).child.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return data.get(groupPosition).child.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions serve as ids; since hasStableIds is false, the list doesn't rely on them
		// across data changes.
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
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dept_child_group, null);
		}
		DeptInfo.DeptChildInfo item = data.get(groupPosition);
		((TextView) convertView.findViewById(R.id.childGroupTV)).setText(item.title);
		((ImageView) convertView.findViewById(R.id.image)).setImageResource(isExpanded ? R.drawable.downt : R.drawable.upt);
		// Only the check icon sends the group click, so tapping the rest of the group row still
		// expands or collapses it.
		ImageView choose = (ImageView) convertView.findViewById(R.id.choose);
		choose.setBackgroundResource(item.ischeck ? R.drawable.choose : R.drawable.choosem);
		// A new listener on each bind captures this row's position, so a recycled view never acts
		// on the group it showed before.
		choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.groupCallback(groupPosition);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dept_child_child, null);
		}
		DeptInfo.DeptChildInfo item = data.get(groupPosition).child.get(childPosition);
		((TextView) convertView.findViewById(R.id.childChildTV)).setText(item.title);
		((ImageView) convertView.findViewById(R.id.choose)).setBackgroundResource(item.ischeck ? R.drawable.choose : R.drawable.choosem);
		// On child rows the whole row takes the click, and the listener is replaced on each bind
		// for the same reason as in the group view.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.childCallback(groupPosition, childPosition);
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
