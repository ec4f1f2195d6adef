/*
 * Binds a list of merchants to rows of three cells each, followed by two control cells: an add
 * cell whose picture runs the listener given to setClickListener, and a minus cell that switches
 * delete mode on and off. getCount sizes the rows from the list length plus those two cells, and
 * getView maps each row position to list indices position*3 to position*3+2. The isDeleteMode flag
 * is shared by all rows. Toggling it or deleting a merchant calls notifyDataSetChanged, so every
 * row is bound again with the new state.
 */
package com.car.merchant.ui.union;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.quanxian.BasicAdapter;
import com.car.carexcellent.entity.Merchant;
import com.car.carexcellent.util.Utils;

import java.util.List;

public class UnionMerchantAdapter extends BasicAdapter<Merchant> {
	/**
	 * Shared by every row. While true, each merchant except the one at index 0 gets a visible
	 * delete button. It is flipped only by a minus cell's click handler.
	 */
	private boolean isDeleteMode = false;
	/**
	 * Listener attached to each add cell's picture. It stays null until setClickListener is
	 * called.
	 */
	private OnClickListener mClickListener;

	public UnionMerchantAdapter(List<Merchant> list, Context context) {
		super(list, context);
	}

	@Override
	public int getCount() {
		// Counts one row per three cells, taking the merchants plus the add and minus cells and
		// rounding up. An empty or null list still yields one row for the two controls. Example: 4
		// merchants give 6 cells, and 6 % 3 == 0, so 2 rows. 5 merchants give 7 cells, and 7 % 3
		// == 1, so 7 / 3 + 1 = 3 rows.
		return list == null || list.size() == 0 ? 1
				: (list.size() + 2) % 3 > 0 ? (list.size() + 2) / 3 + 1
				  : (list.size() + 2) / 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// A new row inflates the layout and caches its eighteen child views in a ViewHolder stored
		// as the row's tag. A recycled row reuses that holder.
		if (convertView == null) {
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
		// Every cell is reset before binding because a recycled row may still show another
		// position's labels, delete buttons or delete handlers. The status labels are hidden here,
		// and nothing below shows them.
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

		// Clears the picture tags so a recycled row does not keep a previous merchant's avatar
		// value. Merchant cells set the tag again below before calling setImageByTag.
		mHolder.iv_um_pic1.setTag(null);
		mHolder.iv_um_pic2.setTag(null);
		mHolder.iv_um_pic3.setTag(null);

		if (list != null && list.size() > 0) {
			Merchant merchant;
			// Cell k of a row maps to list index position*3+k. Below the list size it shows a
			// merchant, equal to the size it shows the add icon, and above the size it shows the
			// minus icon. Example with 4 merchants, row 1: index 3 is a merchant, 4 is add and 5
			// is minus.
			if (position * 3 < list.size()) {// 正常商家
				mHolder.rl_um_parent1.setVisibility(View.VISIBLE);
				merchant = list.get(position * 3);

				mHolder.tv_um_name1.setVisibility(View.VISIBLE);
				mHolder.tv_um_name1.setText(merchant.getName());
				mHolder.iv_um_pic1.setTag(merchant.getTouxiang());
				CarApplication.setImageByTag(merchant.getTouxiang(),
						mHolder.iv_um_pic1);
				// Drops any add or minus listener that a recycled row left on this picture.
				mHolder.iv_um_pic1.setOnClickListener(null);

				// The merchant at index 0 is labelled as leader and never receives a delete
				// button, even in delete mode.
				if (position == 0) {// 团长
					mHolder.tv_um_leader1.setVisibility(View.VISIBLE);
				} else if (isDeleteMode) {
					mHolder.iv_um_delete1.setVisibility(View.VISIBLE);
					final Merchant merchant1 = merchant;
					mHolder.iv_um_delete1
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Removes the captured merchant object rather than an index,
									// so the click still targets the merchant shown in this cell.
									// The refresh rebuilds every row and may lower getCount.
									list.remove(merchant1);
									notifyDataSetChanged();
								}
							});
				}
			} else if (position * 3 == list.size()) {
				mHolder.rl_um_parent1.setVisibility(View.VISIBLE);
				mHolder.iv_um_pic1.setImageResource(R.drawable.icon_jia);
				// With no listener set, the add icon is drawn but no new handler is attached.
				if (mClickListener != null)
					mHolder.iv_um_pic1.setOnClickListener(mClickListener);
			} else if (position * 3 > list.size()) {
				mHolder.rl_um_parent1.setVisibility(View.VISIBLE);
				mHolder.iv_um_pic1.setImageResource(R.drawable.icon_jian);
				mHolder.iv_um_pic1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// With no merchants there is nothing to delete, so delete mode is left
						// unchanged and an error toast is shown instead.
						if (list == null || list.size() == 0)
							Utils.toastError(context, "没有商家可以删除");
						else {
							isDeleteMode = !isDeleteMode;
							notifyDataSetChanged();
						}
					}
				});
			}

			// The second column follows the same rules as the first, except that no leader label
			// applies.
			if (position * 3 + 1 < list.size()) {// 正常商家
				mHolder.rl_um_parent2.setVisibility(View.VISIBLE);
				final Merchant merchant1 = list.get(position * 3 + 1);

				mHolder.tv_um_name2.setVisibility(View.VISIBLE);
				mHolder.tv_um_name2.setText(merchant1.getName());
				mHolder.iv_um_pic2.setTag(merchant1.getTouxiang());
				CarApplication.setImageByTag(merchant1.getTouxiang(),
						mHolder.iv_um_pic2);
				mHolder.iv_um_pic2.setOnClickListener(null);

				if (isDeleteMode) {
					mHolder.iv_um_delete2.setVisibility(View.VISIBLE);
					mHolder.iv_um_delete2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							list.remove(merchant1);
							notifyDataSetChanged();
						}
					});
				}
			} else if (position * 3 + 1 == list.size()) {
				mHolder.rl_um_parent2.setVisibility(View.VISIBLE);
				mHolder.iv_um_pic2.setImageResource(R.drawable.icon_jia);
				if (mClickListener != null)
					mHolder.iv_um_pic2.setOnClickListener(mClickListener);
			} else if (position * 3 + 1 > list.size()) {
				mHolder.rl_um_parent2.setVisibility(View.VISIBLE);
				mHolder.iv_um_pic2.setImageResource(R.drawable.icon_jian);
				mHolder.iv_um_pic2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (list == null || list.size() == 0)
							Utils.toastError(context, "没有商家可以删除");
						else {
							isDeleteMode = !isDeleteMode;
							notifyDataSetChanged();
						}
					}
				});
			}

			// The third column uses the same rules as the second.
			if (position * 3 + 2 < list.size()) {// 正常商家
				mHolder.rl_um_parent3.setVisibility(View.VISIBLE);
				merchant = list.get(position * 3 + 2);

				mHolder.tv_um_name3.setVisibility(View.VISIBLE);
				mHolder.tv_um_name3.setText(merchant.getName());
				mHolder.iv_um_pic3.setTag(merchant.getTouxiang());
				CarApplication.setImageByTag(merchant.getTouxiang(),
						mHolder.iv_um_pic3);
				mHolder.iv_um_pic3.setOnClickListener(null);

				if (isDeleteMode) {
					mHolder.iv_um_delete3.setVisibility(View.VISIBLE);
					final Merchant merchant1 = merchant;
					mHolder.iv_um_delete3
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									list.remove(merchant1);
									notifyDataSetChanged();
								}
							});
				}
			} else if (position * 3 + 2 == list.size()) {
				mHolder.rl_um_parent3.setVisibility(View.VISIBLE);
				mHolder.iv_um_pic3.setImageResource(R.drawable.icon_jia);
				if (mClickListener != null)
					mHolder.iv_um_pic3.setOnClickListener(mClickListener);
			} else if (position * 3 + 2 > list.size()) {
				mHolder.rl_um_parent3.setVisibility(View.VISIBLE);
				mHolder.iv_um_pic3.setImageResource(R.drawable.icon_jian);
				mHolder.iv_um_pic3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (list == null || list.size() == 0)
							Utils.toastError(context, "没有商家可以删除");
						else {
							isDeleteMode = !isDeleteMode;
							notifyDataSetChanged();
						}
					}
				});
			}
		} else {
			// With an empty or null list, the single row shows the add cell in the first column
			// and the minus cell in the second. The third column gets only the resets above.
			mHolder.rl_um_parent1.setVisibility(View.VISIBLE);
			mHolder.iv_um_pic1.setImageResource(R.drawable.icon_jia);
			if (mClickListener != null)
				mHolder.iv_um_pic1.setOnClickListener(mClickListener);

			mHolder.rl_um_parent2.setVisibility(View.VISIBLE);
			mHolder.iv_um_pic2.setImageResource(R.drawable.icon_jian);
			mHolder.iv_um_pic2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (list == null || list.size() == 0)
						Utils.toastError(context, "没有商家可以删除");
					else {
						isDeleteMode = !isDeleteMode;
						notifyDataSetChanged();
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Stores the handler for the add cell. It takes effect the next time getView binds a row.
	 */
	public void setClickListener(OnClickListener clickListener) {
		mClickListener = clickListener;
	}

	/**
	 * Holds one row's views. Suffixes 1, 2 and 3 mark the cells for list indices position*3,
	 * position*3+1 and position*3+2.
	 */
	class ViewHolder {
		private View rl_um_parent1;
		private ImageView iv_um_pic1;
		private ImageView iv_um_delete1;
		private TextView tv_um_name1;
		private TextView tv_um_leader1;
		private TextView tv_um_status1;

		private View rl_um_parent2;
		private ImageView iv_um_pic2;
		private ImageView iv_um_delete2;
		private TextView tv_um_name2;
		private TextView tv_um_leader2;
		private TextView tv_um_status2;

		private View rl_um_parent3;
		private ImageView iv_um_pic3;
		private ImageView iv_um_delete3;
		private TextView tv_um_name3;
		private TextView tv_um_leader3;
		private TextView tv_um_status3;
	}
}
