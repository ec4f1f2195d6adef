/*
 * Backs the store list in the drawer with one checkbox row per store of a single permission entry.
 * setDate points the adapter at menu.get(pos).mendian and remembers pos. Each row's checkbox
 * writes its state back into that same store object, and isSelect reports whether any store in the
 * current list is checked.
 */
package com.car.merchant.quanxian;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.car.carexcellent.R;
import com.car.merchant.quanxian.BasicAdapter;
import com.car.carexcellent.entity.Mendian1;
import com.car.carexcellent.entity.Menu;

import java.util.List;

public class MendianAdapter extends BasicAdapter<Mendian1> {

	private int pos;
	private List<Menu> menu;

	public MendianAdapter(List<Mendian1> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so each row starts
		// from the layout's default state.
		View view = inflateView(context, R.layout.item_mendian);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.mendian = (CheckBox) findView(R.id.mendian, view);
		final Mendian1 item = list.get(index);
		final int position = index;
		viewHolder.mendian.setText(item.name);
		// Only the checked case is applied; unchecked rows rely on the freshly inflated default.
		if (item.isSelect()) {
			viewHolder.mendian.setChecked(true);
		}
		// The listener is attached after setChecked, so restoring the saved state does not write
		// back through it.
		viewHolder.mendian
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// pos is read when the click happens, so the write goes to whichever
						// permission the last setDate chose; menu must already be set by then.
						int p = pos;
						if (isChecked) {
							menu.get(p).mendian.get(position).setSelect(true);
						} else {
							menu.get(p).mendian.get(position).setSelect(false);
						}
					}
				});

		return view;
	}

	public void setDate(List<Menu> menu, int pos) {
		this.menu = menu;
		this.pos = pos;
		list = menu.get(pos).mendian;
		notifyDataSetChanged();
	}
	/**
	 * Stops at the first checked store; an empty list yields false.
	 */
	public Boolean isSelect(){
		Boolean s=false;
		for(int i=0;i<list.size();i++){
			if(list.get(i).isSelect()){
				s=true;
				break;
			}
		}
		return s;
	}
	class ViewHolder {
		private CheckBox mendian;
	}
}
