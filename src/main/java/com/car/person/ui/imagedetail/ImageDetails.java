/*
 * Full-screen pager over a list of image URLs passed in the intent. It starts at the given index
 * and shows a current/total counter that updates on each page change. Each page is a new ImageView
 * filled through CarApplication.setImage and removed when the pager drops it. Tapping an image
 * closes the activity.
 */
package com.car.person.ui.imagedetail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;

import java.util.List;

/**
 * 查看大图：extra "urls" 为图片地址列表，"index" 为先显示的一张
 */
public class ImageDetails extends Activity {
	private ViewPager pager;
	private TextView number;
	private List<String> urls;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_details);
		pager = (ViewPager) findViewById(R.id.image_pager);
		number = (TextView) findViewById(R.id.image_number);
		urls = (List<String>) getIntent().getSerializableExtra("urls");
		// urls is read before the adapter is set, because the adapter reads it for its count; a
		// missing extra leaves urls null and the pager empty.
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showNumber(position);
			}
		});
		int index = getIntent().getIntExtra("index", 0);
		pager.setCurrentItem(index);
		// Called directly because onPageSelected does not fire when the index equals the current
		// item, for example index 0.
		showNumber(index);
	}

	private void showNumber(int position) {
		// Example: position 0 of 5 images shows 1/5.
		number.setText((position + 1) + "/" + adapter.getCount());
	}

	private PagerAdapter adapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return urls == null ? 0 : urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(ImageDetails.this);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			CarApplication.setImage(urls.get(position), iv);
			// 点击图片返回
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	};
}
