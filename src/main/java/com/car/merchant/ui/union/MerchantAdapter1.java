/*
 * Shows merchants in a grid of three cells per row, followed by one "add" cell after the last
 * merchant. getCount turns the list size plus that add cell into a row count. getView first hides
 * everything in the row's three cells, then fills cell k with the merchant at index position*3+k,
 * or with the add icon when that index equals the list size. Delete buttons appear only while
 * isDeleteMode is true. A delete removes the merchant from the adapter's list and redraws, so the
 * rows and the add cell move up to fit.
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
import com.car.carexcellent.entity.Union.UnionMerchant;

import java.util.List;

/**
 * Shows union merchants three per row, followed by an "add" cell.
 */
public class MerchantAdapter1 extends BasicAdapter<UnionMerchant> {

	public MerchantAdapter1(List<UnionMerchant> list, Context cx) {
		super(list, cx);
	}

	/**
	 * When true, each merchant cell except the first one in the list gets a visible delete button.
	 * It starts false, so no delete buttons are shown by default.
	 */
	private boolean isDeleteMode = false;

	@Override
	public int getCount() {
		// An empty or null list still needs one row to hold the lone add cell.
		if (null == list || list.size() == 0) {
			return 1;
		}
		// one extra cell for the add button
		return (list.size() + 1) % 3 > 0 ? (list.size() + 1) / 3 + 1:(list.size() + 1) / 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (null == convertView) {
			mHolder = new ViewHolder();
			convertView = inflateView(context, R.layout.item_union_merchant);
			mHolder.iv_um_pic1 = (ImageView) findView(R.id.iv_um_pic1, convertView);
			mHolder.iv_um_delete1 = (ImageView) findView(R.id.iv_um_delete1, convertView);
			mHolder.tv_um_name1 = (TextView) findView(R.id.tv_um_name1, convertView);
			mHolder.tv_um_leader1 = (TextView) findView(R.id.tv_um_leader1, convertView);
			mHolder.tv_um_status1 = (TextView) findView(R.id.tv_um_status1, convertView);

			mHolder.iv_um_pic2 = (ImageView) findView(R.id.iv_um_pic2, convertView);
			mHolder.iv_um_delete2 = (ImageView) findView(R.id.iv_um_delete2, convertView);
			mHolder.tv_um_name2 = (TextView) findView(R.id.tv_um_name2, convertView);
			mHolder.tv_um_leader2 = (TextView) findView(R.id.tv_um_leader2, convertView);
			mHolder.tv_um_status2 = (TextView) findView(R.id.tv_um_status2, convertView);

			mHolder.iv_um_pic3 = (ImageView) findView(R.id.iv_um_pic3, convertView);
			mHolder.iv_um_delete3 = (ImageView) findView(R.id.iv_um_delete3, convertView);
			mHolder.tv_um_name3 = (TextView) findView(R.id.tv_um_name3, convertView);
			mHolder.tv_um_leader3 = (TextView) findView(R.id.tv_um_leader3, convertView);
			mHolder.tv_um_status3 = (TextView) findView(R.id.tv_um_status3, convertView);
			mHolder.rl_um_parent1 = findView(R.id.rl_um_parent1, convertView);
			mHolder.rl_um_parent2 = findView(R.id.rl_um_parent2, convertView);
			mHolder.rl_um_parent3 = findView(R.id.rl_um_parent3, convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// The row view may be reused from another position, so each cell's labels, delete button,
		// listener and picture tag are reset before being filled again. Without this, old names or
		// delete handlers would stay on the wrong cells.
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
		// The picture tag is set to a merchant's touxiang before setImageByTag runs, so it is
		// cleared here to keep a reused cell from holding the old value.
		mHolder.iv_um_pic1.setTag(null);
		mHolder.iv_um_pic2.setTag(null);
		mHolder.iv_um_pic3.setTag(null);

		// For each cell, an index below the size shows a merchant and an index equal to the size
		// shows the add cell. An index above the size leaves the cell hidden. For n = 4, row 1
		// gives index 3 as a merchant, index 4 as the add cell, and index 5 hidden.
		if (null != list && list.size() > 0) {
			if (position * 3 < list.size()) {
				mHolder.rl_um_parent1.setVisibility(View.VISIBLE);
				final UnionMerchant u1 = list.get(position * 3);
				mHolder.tv_um_name1.setVisibility(View.VISIBLE);
				mHolder.tv_um_name1.setText(u1.name);
				mHolder.iv_um_pic1.setTag(u1.touxiang);
				CarApplication.setImageByTag(u1.touxiang, mHolder.iv_um_pic1);
				// Clears any add-cell listener left on this picture by a reused view.
				mHolder.iv_um_pic1.setOnClickListener(null);
				// Only the first merchant in the list gets the leader label, and it never gets a
				// delete button.
				if (position == 0) {
					mHolder.tv_um_leader1.setVisibility(View.VISIBLE);
				} else {
					if (isDeleteMode) {
						mHolder.iv_um_delete1.setVisibility(View.VISIBLE);
						mHolder.iv_um_delete1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Removes the merchant by object, not by index.
								// notifyDataSetChanged then calls getCount again, so the rows
								// shrink and the add cell moves up one slot.
								list.remove(u1);
								notifyDataSetChanged();
							}
						});
					}
				}
			} else if (position * 3 == list.size()) {
				mHolder.rl_um_parent1.setVisibility(View.VISIBLE);
				// The add cell has no name or tag; its picture is only the plus icon.
				mHolder.iv_um_pic1.setImageResource(R.drawable.icon_jia);
				// If no listener has been set yet, the add cell does nothing when clicked until
				// the row is drawn again after setClickListener.
				if (null != mClickListener){
					mHolder.iv_um_pic1.setOnClickListener(mClickListener);
				}
			}


			if (position * 3 + 1 < list.size()) {
				mHolder.rl_um_parent2.setVisibility(View.VISIBLE);
				final UnionMerchant u2 = list.get(position * 3 + 1);
				mHolder.tv_um_name2.setVisibility(View.VISIBLE);
				mHolder.tv_um_name2.setText(u2.name);
				mHolder.iv_um_pic2.setTag(u2.touxiang);
				CarApplication.setImageByTag(u2.touxiang, mHolder.iv_um_pic2);
				mHolder.iv_um_pic2.setOnClickListener(null);
				if (isDeleteMode) {
					mHolder.iv_um_delete2.setVisibility(View.VISIBLE);
					mHolder.iv_um_delete2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							list.remove(u2);
							notifyDataSetChanged();
						}
					});
				}
			} else if (position * 3 + 1 == list.size()) {
				mHolder.rl_um_parent2.setVisibility(View.VISIBLE);
				mHolder.iv_um_pic2.setImageResource(R.drawable.icon_jia);
				if (null != mClickListener){
					mHolder.iv_um_pic2.setOnClickListener(mClickListener);
				}
			}
			

			if (position * 3 + 2 < list.size()) {
				mHolder.rl_um_parent3.setVisibility(View.VISIBLE);
				final UnionMerchant u3 = list.get(position * 3 + 2);
				mHolder.tv_um_name3.setVisibility(View.VISIBLE);
				mHolder.tv_um_name3.setText(u3.name);
				mHolder.iv_um_pic3.setTag(u3.touxiang);
				CarApplication.setImageByTag(u3.touxiang, mHolder.iv_um_pic3);
				mHolder.iv_um_pic3.setOnClickListener(null);
				if (isDeleteMode) {
					mHolder.iv_um_delete3.setVisibility(View.VISIBLE);
					mHolder.iv_um_delete3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							list.remove(u3);
							notifyDataSetChanged();
						}
					});
				}
			} else if (position * 3 + 2 == list.size()) {
				mHolder.rl_um_parent3.setVisibility(View.VISIBLE);
				mHolder.iv_um_pic3.setImageResource(R.drawable.icon_jia);
				if (null != mClickListener){
					mHolder.iv_um_pic3.setOnClickListener(mClickListener);
				}
			}
		} else {
			// With an empty list getCount returns 1, so row 0 shows only the add cell in the first
			// slot.
			mHolder.rl_um_parent1.setVisibility(View.VISIBLE);
			mHolder.iv_um_pic1.setImageResource(R.drawable.icon_jia);
			if (null != mClickListener){
				mHolder.iv_um_pic1.setOnClickListener(mClickListener);
			}
		}

		return convertView;
	}

	/**
	 * Click handler given to every add cell. It is read each time getView runs.
	 */
	private View.OnClickListener mClickListener;

	public void setClickListener(View.OnClickListener clickListener){
		this.mClickListener = clickListener;
	}

	/**
	 * Holds the fifteen child views of one row, found once and kept as the row view's tag so
	 * reused rows skip the lookups.
	 */
	class ViewHolder {
		private ImageView iv_um_pic1, iv_um_delete1;
		private ImageView iv_um_pic2, iv_um_delete2;
		private ImageView iv_um_pic3, iv_um_delete3;
		private TextView tv_um_name1, tv_um_leader1;
		private TextView tv_um_name2, tv_um_leader2;
		private TextView tv_um_name3, tv_um_leader3;
		private TextView tv_um_status1, tv_um_status2, tv_um_status3;
		private View rl_um_parent1, rl_um_parent2, rl_um_parent3;
	}
}
