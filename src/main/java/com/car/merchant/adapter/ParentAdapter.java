/*
 * Drives the top level of a two-level permission picker over ParentEntity groups. A group with any
 * children gets exactly one child row, which is itself an ExpandableListView running a
 * ChildAdapter over that group's ChildEntity list. The inner adapter is also given the whole
 * parent list and this adapter's handler. A message with what == 1 on that handler refreshes this
 * outer list, so changes made inside a nested list are redrawn at the top level too.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.carexcellent.entity.ChildEntity;
import com.car.carexcellent.entity.ParentEntity;

import java.util.ArrayList;

/**
 * 权限选择的一级列表。每个一级分组展开后只有一项：一个内嵌的 ExpandableListView，
 * 用 ChildAdapter 显示该分组的全部下级权限；ChildAdapter 发来 1 号消息时整体刷新
 */
public class ParentAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private ArrayList<ParentEntity> mParents;

	public ParentAdapter(Context context, ArrayList<ParentEntity> parents) {
		this.mContext = context;
		this.mParents = parents;
	}

	/**
	 * Bound to the thread that constructs the adapter, so messages are handled there; any message
	 * other than 1 is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				notifyDataSetChanged();
			}
		}
	};

	@Override
	public int getGroupCount() {
		return mParents != null ? mParents.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One child row or none, because the whole child list sits in a single nested view.
		return mParents.get(groupPosition).getChild() != null && mParents.get(groupPosition).getChild().size() > 0 ? 1 : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mParents.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the group's full child list, whatever childPosition is.
		return mParents.get(groupPosition).getChild();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_parent_group, null);
		}
		((TextView) convertView.findViewById(R.id.parentGroupTV)).setText(mParents.get(groupPosition).title);
		convertView.findViewById(R.id.image).setBackgroundResource(isExpanded ? R.drawable.downt : R.drawable.upt);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// 同一分组复用原来的内嵌列表，保留其展开状态，只刷新数据
		if (convertView != null && Integer.valueOf(groupPosition).equals(convertView.getTag(R.id.eList))) {
			((ChildAdapter) convertView.getTag()).notifyDataSetChanged();
			// The plain tag holds the view's ChildAdapter, and the eList tag holds its group
			// position; a match means this nested list already belongs to the group.
			return convertView;
		}
		// Otherwise a new nested list is built, because a view recycled from another group carries
		// that group's adapter and expansion state.
		ChildListView list = new ChildListView(mContext, null);
		list.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		list.setGroupIndicator(null);
		// The child list is cast to ArrayList, so getChild must return an ArrayList, or this
		// throws ClassCastException.
		ChildAdapter adapter = new ChildAdapter(mContext, (ArrayList<ChildEntity>) mParents.get(groupPosition).getChild(),
				mParents, handler, groupPosition, childPosition);
		list.setAdapter(adapter);
		// These two tags are what the reuse check at the top of this method reads back.
		list.setTag(adapter);
		list.setTag(R.id.eList, groupPosition);
		return list;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/** 放在列表项里的 ExpandableListView：按全部行的高度测量 */
	static class ChildListView extends ExpandableListView {
		public ChildListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The same very large AT_MOST height makes the nested list measure all its rows, so
			// the outer row shows it at full height rather than scrolling inside it.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		}
	}
}
