package com.obnolia.picturesmanager.album.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.car.carexcellent.CarApplication;
import com.car.merchant.quanxian.BasicAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的缩略图
 */
public class AlbumTestImageAdapter extends BasicAdapter<String> {

	public AlbumTestImageAdapter(Context context) {
		super(new ArrayList<String>(), context);
	}

	public void setList(List<String> list) {
		setListForAdapter(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is cast directly, since this adapter only ever creates ImageViews.
		ImageView iv = (ImageView) convertView;
		if (iv == null) {
			int size = (int) (80 * context.getResources().getDisplayMetrics().density);
			iv = new ImageView(context);
			iv.setLayoutParams(new ViewGroup.LayoutParams(size, size));
			// Padding is given in raw pixels, unlike the dp-scaled size.
			iv.setPadding(4, 4, 4, 4);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		String path = getItem(position);
		CarApplication.setImage(path.startsWith("/") ? "file://" + path : path, iv);
		return iv;
	}
}
