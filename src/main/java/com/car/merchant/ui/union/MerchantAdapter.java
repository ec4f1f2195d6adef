/*
 * An adapter that lays out union merchants three to a row, followed by one add cell showing
 * icon_jia. getCount turns the merchant count plus that add cell into a number of rows. For each
 * row, getView first clears every cell of a possibly recycled view, then fills column c from list
 * index position*3+c: a merchant if the index is below the size, the add cell if it equals the
 * size, and nothing beyond that. The merchant at index 0 carries the leader label. When
 * isDeleteMode is true, each other merchant shows a delete icon that removes it from the list and
 * redraws. The add cell's click handler comes from setClickListener.
 */
package com.car.merchant.ui.union;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.quanxian.BasicAdapter;
import com.car.carexcellent.entity.Union;

import java.util.List;

/**
 * 联盟商家详情Adapter
 */
public class MerchantAdapter extends BasicAdapter<Union.UnionMerchant> {

	/**
	 * When true, every merchant except the one at index 0 gets a visible delete icon; false by
	 * default.
	 */
	private boolean isDeleteMode = false;
	/**
	 * Handler for the add cell; while null, the add cell is drawn but does nothing on click.
	 */
	private View.OnClickListener mClickListener;

	public MerchantAdapter(List<Union.UnionMerchant> list, Context context) {
		super(list, context);
	}

	@Override
	public int getCount() {
		// Rows are the ceiling of (size + 1) / 3, where the + 1 is the add cell: 5 merchants give
		// 6 cells and 2 rows, while 6 merchants give 7 cells and 3 rows, the last holding only the
		// add cell.
		if (list != null && list.size() != 0) {
			return (list.size() + 1) % 3 > 0 ? (list.size() + 1) / 3 + 1
					: (list.size() + 1) / 3;
		} else {
			// An empty or null list still yields one row, holding just the add cell.
			return 1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = inflateView(context, R.layout.item_union_merchant);
			mHolder.iv_um_pic1 = (ImageView) findView(R.id.iv_um_pic1,
					convertView);
			mHolder.iv_um_delete1 = (ImageView) findView(R.id.iv_um_delete1,
					convertView);
			mHolder.tv_um_name1 = (TextView) findView(R.id.tv_um_name1,
					convertView);
			mHolder.tv_um_leader1 = (TextView) findView(R.id.tv_um_leader1,
					convertView);
			mHolder.tv_um_status1 = (TextView) findView(R.id.tv_um_status1,
					convertView);

			mHolder.iv_um_pic2 = (ImageView) findView(R.id.iv_um_pic2,
					convertView);
			mHolder.iv_um_delete2 = (ImageView) findView(R.id.iv_um_delete2,
					convertView);
			mHolder.tv_um_name2 = (TextView) findView(R.id.tv_um_name2,
					convertView);
			mHolder.tv_um_leader2 = (TextView) findView(R.id.tv_um_leader2,
					convertView);
			mHolder.tv_um_status2 = (TextView) findView(R.id.tv_um_status2,
					convertView);

			mHolder.iv_um_pic3 = (ImageView) findView(R.id.iv_um_pic3,
					convertView);
			mHolder.iv_um_delete3 = (ImageView) findView(R.id.iv_um_delete3,
					convertView);
			mHolder.tv_um_name3 = (TextView) findView(R.id.tv_um_name3,
					convertView);
			mHolder.tv_um_leader3 = (TextView) findView(R.id.tv_um_leader3,
					convertView);
			mHolder.tv_um_status3 = (TextView) findView(R.id.tv_um_status3,
					convertView);

			mHolder.rl_um_parent1 = (View) findView(R.id.rl_um_parent1,
					convertView);
			mHolder.rl_um_parent2 = (View) findView(R.id.rl_um_parent2,
					convertView);
			mHolder.rl_um_parent3 = (View) findView(R.id.rl_um_parent3,
					convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows keep the visibility, listeners and tags of whatever they showed before, so
		// all three cells are hidden and cleared first; otherwise a stale delete icon or leader
		// label could appear on a different merchant.
		mHolder.iv_um_delete1.setVisibility(View.INVISIBLE);
		mHolder.tv_um_name1.setVisibility(View.INVISIBLE);
		mHolder.tv_um_leader1.setVisibility(View.INVISIBLE);
		mHolder.tv_um_status1.setVisibility(View.INVISIBLE);
		mHolder.iv_um_delete1.setOnClickListener(null);

		mHolder.iv_um_delete2.setVisibility(View.INVISIBLE);
		mHolder.tv_um_name2.setVisibility(View.INVISIBLE);
		mHolder.tv_um_leader2.setVisibility(View.INVISIBLE);
		mHolder.tv_um_status2.setVisibility(View.INVISIBLE);
		mHolder.iv_um_delete2.setOnClickListener(null);

		mHolder.iv_um_delete3.setVisibility(View.INVISIBLE);
		mHolder.tv_um_name3.setVisibility(View.INVISIBLE);
		mHolder.tv_um_leader3.setVisibility(View.INVISIBLE);
		mHolder.tv_um_status3.setVisibility(View.INVISIBLE);
		mHolder.iv_um_delete3.setOnClickListener(null);

		mHolder.rl_um_parent1.setVisibility(View.INVISIBLE);
		mHolder.rl_um_parent2.setVisibility(View.INVISIBLE);
		mHolder.rl_um_parent3.setVisibility(View.INVISIBLE);

		// Each picture's tag holds the image address of the merchant it shows; clearing it leaves
		// add cells and hidden cells with none.
		mHolder.iv_um_pic1.setTag(null);
		mHolder.iv_um_pic2.setTag(null);
		mHolder.iv_um_pic3.setTag(null);
		if (list != null && list.size() > 0) {
			// Column 1 uses index position*3; for example, with 4 merchants, row 1 has a merchant
			// at index 3, the add cell at index 4, and an empty third column.
			if (position * 3 < list.size()) {
				mHolder.rl_um_parent1.setVisibility(View.VISIBLE);

				Union.UnionMerchant unionMerchant1 = list.get(position * 3);
				mHolder.tv_um_name1.setVisibility(View.VISIBLE);
				mHolder.tv_um_name1.setText(unionMerchant1.getShangjiamingcheng());
				mHolder.iv_um_pic1.setTag(unionMerchant1.getShangjiatouxiang());
				CarApplication.setImageByTag(unionMerchant1.getShangjiatouxiang(), mHolder.iv_um_pic1);
				// Drops any add-cell listener this recycled picture may still hold, so tapping a
				// merchant does not start the add action.
				mHolder.iv_um_pic1.setOnClickListener(null);
				// Only row 0's first cell, index 0, is marked as leader, and that branch excludes
				// the delete icon, so that merchant cannot be removed here.
				if (position == 0) {
					mHolder.tv_um_leader1.setVisibility(View.VISIBLE);
				} else if (isDeleteMode) {
					mHolder.iv_um_delete1.setVisibility(View.VISIBLE);
					mHolder.iv_um_delete1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// notifyDataSetChanged makes the list recount rows and rebind, so the
							// remaining merchants and the add cell shift back one place.
							list.remove(unionMerchant1);
							notifyDataSetChanged();
						}
					});
				}
			} else if (position * 3 == list.size()) {
				mHolder.rl_um_parent1.setVisibility(View.VISIBLE);
				mHolder.iv_um_pic1.setImageResource(R.drawable.icon_jia);
				if (mClickListener != null) {
					mHolder.iv_um_pic1.setOnClickListener(mClickListener);
				}
			}
			// Column 2 uses index position*3+1; it has no leader check, since index 0 is always in
			// column 1.
			if (position * 3 + 1 < list.size()) {
				mHolder.rl_um_parent2.setVisibility(View.VISIBLE);

				Union.UnionMerchant unionMerchant2 = list.get(position * 3 + 1);
				mHolder.tv_um_name2.setVisibility(View.VISIBLE);
				mHolder.tv_um_name2.setText(unionMerchant2.getShangjiamingcheng());
				mHolder.iv_um_pic2.setTag(unionMerchant2.getShangjiatouxiang());
				CarApplication.setImageByTag(unionMerchant2.getShangjiatouxiang(), mHolder.iv_um_pic2);
				mHolder.iv_um_pic2.setOnClickListener(null);
				if (isDeleteMode) {
					mHolder.iv_um_delete2.setVisibility(View.VISIBLE);
					mHolder.iv_um_delete2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							list.remove(unionMerchant2);
							notifyDataSetChanged();
						}
					});
				}
			} else if (position * 3 + 1 == list.size()) {
				mHolder.rl_um_parent2.setVisibility(View.VISIBLE);
				mHolder.iv_um_pic2.setImageResource(R.drawable.icon_jia);
				if (mClickListener != null) {
					mHolder.iv_um_pic2.setOnClickListener(mClickListener);
				}
			}
			// Column 3 uses index position*3+2, following the same rules as column 2.
			if (position * 3 + 2 < list.size()) {
				mHolder.rl_um_parent3.setVisibility(View.VISIBLE);

				Union.UnionMerchant unionMerchant3 = list.get(position * 3 + 2);
				mHolder.tv_um_name3.setVisibility(View.VISIBLE);
				mHolder.tv_um_name3.setText(unionMerchant3.getShangjiamingcheng());
				mHolder.iv_um_pic3.setTag(unionMerchant3.getShangjiatouxiang());
				CarApplication.setImageByTag(unionMerchant3.getShangjiatouxiang(), mHolder.iv_um_pic3);
				mHolder.iv_um_pic3.setOnClickListener(null);
				if (isDeleteMode) {
					mHolder.iv_um_delete3.setVisibility(View.VISIBLE);
					mHolder.iv_um_delete3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							list.remove(unionMerchant3);
							notifyDataSetChanged();
						}
					});
				}
			} else if (position * 3 + 2 == list.size()) {
				mHolder.rl_um_parent3.setVisibility(View.VISIBLE);
				mHolder.iv_um_pic3.setImageResource(R.drawable.icon_jia);
				if (mClickListener != null) {
					mHolder.iv_um_pic3.setOnClickListener(mClickListener);
				}
			}
		} else {
			mHolder.rl_um_parent1.setVisibility(View.VISIBLE);
			mHolder.iv_um_pic1.setImageResource(R.drawable.icon_jia);
			if (mClickListener != null) {
				mHolder.iv_um_pic1.setOnClickListener(mClickListener);
			}
		}
		return convertView;
	}

	/**
	 * The listener is attached while rows are bound, so setting it after rows are shown affects
	 * only rows bound afterwards, for example after notifyDataSetChanged.
	 */
	public void setClickListener(View.OnClickListener clickListener) {
		this.mClickListener = clickListener;
	}

	/**
	 * Holds the views of a row's three cells; it is stored as the row view's tag so recycled rows
	 * skip the findView lookups.
	 */
	class ViewHolder {
		private TextView tv_um_leader1;
		private TextView tv_um_status1;
		private TextView tv_um_name1;
		private TextView tv_um_leader2;
		private TextView tv_um_status2;
		private TextView tv_um_name2;
		private TextView tv_um_leader3;
		private TextView tv_um_status3;
		private TextView tv_um_name3;
		private ImageView iv_um_delete1;
		private ImageView iv_um_pic1;
		private ImageView iv_um_delete2;
		private ImageView iv_um_pic2;
		private ImageView iv_um_delete3;
		private ImageView iv_um_pic3;
		private View rl_um_parent1;
		private View rl_um_parent2;
		private View rl_um_parent3;
	}

}
