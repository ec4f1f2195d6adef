/*
 * Builds a FIT_CENTER ImageView for each path, sized to fill the pager page, loads it through
 * CarApplication.setImage, and removes it when the pager destroys the page. Each page's view is
 * also its key object.
 */
package com.obnolia.picturesmanager.album.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.car.carexcellent.CarApplication;

import java.util.List;

/**
 * 大图浏览：每张图片一页
 */
public class PicturesPagerAdapter extends PagerAdapter {

	private final List<String> list;

	public PicturesPagerAdapter(List<String> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the page view itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(container.getContext());
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		String path = list.get(position);
		// 本地图片是文件路径，图片加载器要 file:// 开头
		CarApplication.setImage(path.startsWith("/") ? "file://" + path : path, iv);
		container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
