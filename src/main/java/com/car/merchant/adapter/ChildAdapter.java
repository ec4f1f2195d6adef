/*
 * Drives a two-level expandable list whose groups are ChildEntity objects, each holding a nested
 * list of entries with a select flag. Group rows whose checkbox is 1 act as toggles: a click edits
 * select flags in the child list of mParents at groupPositionp and then sends an empty message 1
 * to the handler. Other group rows show an expand or collapse arrow instead. Child rows toggle
 * their own flag and redraw through notifyDataSetChanged. An entry whose id is "childall" or "all"
 * toggles its siblings, and an entry titled "全选" is cleared when a sibling is cleared and set
 * again once enough siblings are selected. Selection lives in the entity objects, so whoever else
 * holds these lists sees the same flags.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.carexcellent.entity.ChildEntity;
import com.car.carexcellent.entity.ParentEntity;

import java.util.ArrayList;

public class ChildAdapter extends BaseExpandableListAdapter {
	/**
	 * Starts as an empty list but is replaced by the constructor's list, so the caller's list is
	 * the one read and mutated.
	 */
	private ArrayList<ChildEntity> mChilds = new ArrayList<ChildEntity>();
	private ArrayList<ParentEntity> mParents;
	private Context mContext;
	/**
	 * Index into mParents; every group-row click and the group-row select-all scan work on the
	 * child list at this position.
	 */
	private int groupPositionp;
	private int childPositionp;
	/**
	 * Group-row clicks report here with what = 1 instead of calling notifyDataSetChanged
	 * themselves.
	 */
	private Handler handler;

	public ChildAdapter(Context context, ArrayList<ChildEntity> childs,
			ArrayList<ParentEntity> mP, Handler handler,int gro,int chr) {
		this.mContext = context;
		this.mParents = mP;
		this.handler = handler;
		this.mChilds = childs;
		this.groupPositionp=gro;
		this.childPositionp=chr;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with a null child list gets zero rows, so getChildView is never asked for it.
		return mChilds.get(groupPosition).getChild() != null ? mChilds
				.get(groupPosition).getChild().size() : 0;
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		// Returns the entry's title only when its checkbox is 1, otherwise null, and that value
		// becomes the row text in getChildView.
		return mChilds.get(groupPosition).getChild() != null
				&& mChilds.get(groupPosition).getChild().get(childPosition).checkbox == 1
				&& mChilds.get(groupPosition).getChild().size() > 0 ? mChilds
				.get(groupPosition).getChild().get(childPosition).title.toString()
				: null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions; hasStableIds returns false, so the list does not rely on them
		// across data changes.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		// Inflates and builds a ChildHolder only for a fresh view; a recycled view brings its
		// holder back through the tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.child_child_item, null);
			holder = new ChildHolder(convertView);
			holder.choose = (ImageView) convertView.findViewById(R.id.choose);
			holder.rl = (View) convertView.findViewById(R.id.rl);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}

		// The listener is attached again on every bind so that it captures the positions of the
		// row now shown in this view.
		holder.rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The "childall" entry sets every sibling, itself included, to the opposite of its
				// own current flag: if it was selected, all become unselected.
				if (mChilds.get(groupPosition).getChild()
						.get(childPosition).id.equals("childall")) {

					if (mChilds.get(groupPosition).getChild()
							.get(childPosition).isSelect()) {
						for (int i = 0; i < mChilds.get(groupPosition)
								.getChild().size(); i++) {
							mChilds.get(groupPosition).getChild().get(i)
									.setSelect(false);
						}

					} else {
						for (int i = 0; i < mChilds.get(groupPosition)
								.getChild().size(); i++) {
							mChilds.get(groupPosition).getChild().get(i)
									.setSelect(true);

						}
					}
					notifyDataSetChanged();
				} else {
					// An ordinary entry flips its own flag; unchecking it also clears any sibling
					// titled "全选", while checking it leaves that sibling alone.
					if (mChilds.get(groupPosition).getChild()
							.get(childPosition).isSelect()) {
						mChilds.get(groupPosition).getChild()
								.get(childPosition).setSelect(false);
						for (int i = 0; i < mChilds.get(groupPosition)
								.getChild().size(); i++) {
							if (mChilds.get(groupPosition).getChild().get(i).title
									.equals("全选")) {
								mChilds.get(groupPosition).getChild().get(i)
										.setSelect(false);
							}
						}
					} else {
						mChilds.get(groupPosition).getChild()
								.get(childPosition).setSelect(true);
					}
					notifyDataSetChanged();
				}

			}
		});

		// Mark the "select all" entry once every other child is selected
		int num = 1;
		// The counter starts at 1, so with 5 entries the "全选" entry is set once four of them are
		// selected. This runs on every bind, so it changes the model while drawing, not only on
		// click.
		for (int i = 0; i < mChilds.get(groupPosition)
								.getChild().size(); i++) {
			if (mChilds.get(groupPosition).getChild().get(i)
					.isSelect()) {
				num++;
				if (num == mChilds.get(groupPosition).getChild()
						.size()) {

					for (int j = 0; j < mChilds.get(groupPosition)
							.getChild().size(); j++) {
						if (mChilds.get(groupPosition).getChild().get(j)
								.title.equals("全选")) {
							mChilds.get(groupPosition).getChild().get(j)
									.setSelect(true);

						}
					}
				}
			}
		}

		// Reads the flag after the scan above, so a "全选" row that the scan just set shows as
		// checked in the same pass.
		if (mChilds.get(groupPosition).getChild().get(childPosition)
				.isSelect()) {
			holder.choose.setBackgroundResource(R.drawable.choose);

		} else {

			holder.choose.setBackgroundResource(R.drawable.choosem);
		}
		// Passes getChild's result, so a row whose checkbox is not 1 receives null as its text.
		holder.update(getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mChilds != null && mChilds.size() > 0 ? mChilds
				.get(groupPosition) : null;
	}

	@Override
	public int getGroupCount() {
		return mChilds != null ? mChilds.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.child_group_item, null);
			holder = new GroupHolder(convertView);
			holder.choose = (ImageView) convertView.findViewById(R.id.choose);
			holder.rl = (View) convertView.findViewById(R.id.rl);
			holder.parentImageViw = (ImageView) convertView
					.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// A checkable group shows the choose image and hides the arrow; the else branch does the
		// reverse.
		if (mChilds.get(groupPosition).checkbox == 1) {
			holder.choose.setVisibility(View.VISIBLE);
			holder.parentImageViw.setVisibility(View.GONE);
			holder.rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The "all" group sets every entry of mParents[groupPositionp] to the opposite
					// of this group's current flag.
					if (mChilds.get(groupPosition).id.equals("all")) {
						if (mChilds.get(groupPosition).isSelect()) {

							for (int j = 0; j < mParents.get(
									groupPositionp).getChild()
									.size(); j++) {
								mParents.get(groupPositionp).getChild()
										.get(j).setSelect(false);
							}

						} else {
							for (int j = 0; j < mParents.get(
									groupPositionp).getChild()
									.size(); j++) {
								mParents.get(groupPositionp).getChild()
										.get(j).setSelect(true);
							}
						}
						handler.sendEmptyMessage(1);
					} else {
						// A normal group flips only its own flag; unchecking also clears the "全选"
						// entry in the mParents list.
						if (mChilds.get(groupPosition).isSelect()) {
							mChilds.get(groupPosition).setSelect(false);
							for (int i = 0; i < mParents.get(groupPositionp)
									.getChild().size(); i++) {
								if (mParents.get(groupPositionp).getChild()
										.get(i).title.equals("全选")) {
									mParents.get(groupPositionp).getChild()
											.get(i).setSelect(false);
								}
							}
						} else {
							mChilds.get(groupPosition).setSelect(true);
						}
						handler.sendEmptyMessage(1);
					}

				}
			});

			// Mark the "select all" entry once every other child is selected
			int num = 1;
			// Same count as in getChildView but over the mParents list: with 5 entries, four
			// selected make num reach 5 and set "全选".
			for (int i = 0; i < mParents.get(groupPositionp)
									.getChild().size(); i++) {
				if (mParents.get(groupPositionp).getChild().get(i)
						.isSelect()) {
					num++;
					if (num == mParents.get(groupPositionp).getChild()
							.size()) {

						for (int j = 0; j < mParents.get(
								groupPositionp).getChild()
								.size(); j++) {
							if (mParents.get(groupPositionp).getChild()
									.get(j).title.equals("全选")) {
								mParents.get(groupPositionp).getChild()
										.get(j).setSelect(true);

							}
						}
					}
				}
			}

			
			if (mChilds.get(groupPosition).isSelect()) {
				holder.choose.setBackgroundResource(R.drawable.choose);

			} else {

				holder.choose.setBackgroundResource(R.drawable.choosem);
			}

		} else {
			// The arrow image follows the expanded state on each bind.
			if (isExpanded) {
				holder.parentImageViw.setBackgroundResource(R.drawable.downt);
			} else {
				holder.parentImageViw.setBackgroundResource(R.drawable.upt);
			}
			holder.choose.setVisibility(View.GONE);
			holder.parentImageViw.setVisibility(View.VISIBLE);
			// Clearing the listener and clickability keeps a recycled view from a checkable row
			// from firing that row's old handler.
			holder.rl.setOnClickListener(null);
			holder.rl.setClickable(false);
		}
		holder.update(mChilds.get(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * The constructor looks up only the title; getGroupView fills choose, rl and the image after
	 * building the holder.
	 */
	class GroupHolder {
		private TextView childGroupTV;
		private ImageView choose;
		private View rl;
		private ImageView parentImageViw;

		public GroupHolder(View v) {
			childGroupTV = (TextView) v.findViewById(R.id.childGroupTV);
		}

		public void update(ChildEntity model) {
			childGroupTV.setText(model.title);
		}
	}

	/**
	 * Like GroupHolder, only the text view is found here; getChildView assigns choose and rl.
	 */
	class ChildHolder {
		private TextView childChildTV;
		private View rl;
		private ImageView choose;

		public ChildHolder(View v) {
			childChildTV = (TextView) v.findViewById(R.id.childChildTV);
		}

		public void update(String grop) {
			childChildTV.setText(grop);
		}
	}
}
