/*
 * Shows a swipeable, full-screen pager of pictures given as path strings. The static open methods
 * pack the list, a choose flag and a start index into a bundle nested in the intent. onCreate
 * binds the views and tints the status bar, then init reads that bundle back, attaches the page
 * listener and builds the adapter and circle indicator from the list.
 */
package com.car.carexcellent.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.obnolia.picturesmanager.album.adapter.PicturesPagerAdapter;
import com.obnolia.picturesmanager.base.BaseActivity;
import com.obnolia.picturesmanager.utils.UIUtil;
import com.obnolia.picturesmanager.view.indicator.CirclePageIndicator;
import com.obnolia.picturesmanager.view.photoview.PhotoViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrowseAlbumActivity extends BaseActivity {
	/**
	 * These keys are shared by open, which writes the bundle, and initParam, which reads it.
	 */
	private static final String ARG_PICTURES = "ARG_PICTURES";
	private static final String ARG_IS_CHOOSEED = "ARG_IS_CHOOSEED";
	private static final String ARG_CURRENT = "ARG_CURRENT_ITEM";
	private static final String BUDDLE_DATA = "BUDDLE_DATA";

	LinearLayout albumBrowseView;
	CheckBox browseCheck;
	PhotoViewPager viewPager;
	CirclePageIndicator indicator;
	TextView browseImages;
	TextView browsePosition;

	private PicturesPagerAdapter adapter = null;
	private List<String> listPhotos = null;
	private int currentIndex = 0;

	void manageClick(View view) {
	}

	void changeClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flagBarTint(false);
		setContentView(R.layout.activity_album_browse);
		albumBrowseView = (LinearLayout) findViewById(R.id.album_browse_view);
		browseCheck = (CheckBox) findViewById(R.id.browse_check);
		viewPager = (PhotoViewPager) findViewById(R.id.view_pager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		browseImages = (TextView) findViewById(R.id.browse_images);
		browsePosition = (TextView) findViewById(R.id.browse_position);
		UIUtil.initTintMgr(this, albumBrowseView).setStatusBarTintColor(Color.parseColor("#000000"));

		// init must run after the findViewById calls, because it uses viewPager, indicator and
		// browsePosition.
		init();
	}

	private void init() {
		// initParam must fill listPhotos and currentIndex before initData passes them to the
		// adapter and indicator.
		initParam();
		initViewPager();
		initData();
	}

	private void initParam() {
		Bundle buddle = getIntent().getBundleExtra(BUDDLE_DATA);
		// With no bundle, listPhotos stays null and currentIndex stays 0.
		if (buddle != null) {
			listPhotos = buddle.getStringArrayList(ARG_PICTURES);
			currentIndex = buddle.getInt(ARG_CURRENT, 0);
		}
	}

	private void initViewPager() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int page) {
				currentIndex = page;
				// Shows the zero-based page over the photo count, so page 2 of 5 photos reads
				// "2/5".
				browsePosition.setText(page + "/" + listPhotos.size());
				// The check box ends up checked whenever the list holds at least one photo.
				for (String item : listPhotos) {
					browseCheck.setChecked(true);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void initData() {
		adapter = new PicturesPagerAdapter(listPhotos);
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
		indicator.setCurrentItem(currentIndex);
		// The indicator is hidden when there are zero or one pages, as after opening a single
		// file.
		indicator.setVisibility(adapter.getCount() <= 1 ? View.GONE : View.VISIBLE);

	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	public void back(View v) {
		finish();
	}

	/**
	 * 显示多个大图，可切换
	 *
	 * @param context
	 * @param list
	 * @param hasChoose
	 * @param currentIndex,第一个为0
	 */
	public static void open(Context context, List<String> list, boolean hasChoose, int currentIndex) {
		// A null or empty list returns at once and starts nothing.
		if (list == null || list.size() == 0) {
			return;
		}
		Intent intent = new Intent(context, BrowseAlbumActivity.class);
		Bundle buddle = new Bundle();
		// The list is stored under ARG_PICTURES, and the whole bundle goes under BUDDLE_DATA,
		// matching the keys initParam reads.
		buddle.putSerializable(ARG_PICTURES, (Serializable) list);
		buddle.putBoolean(ARG_IS_CHOOSEED, hasChoose);
		buddle.putInt(ARG_CURRENT, currentIndex);
		intent.putExtra(BUDDLE_DATA, buddle);
		context.startActivity(intent);
	}

	/**
	 * 显示一张
	 *
	 * @param context
	 * @param hasChoose
	 * @param filePath
	 */
	public static void open(Context context, boolean hasChoose, String filePath) {
		// A null path does nothing; otherwise it becomes a one-item list opened at index 0.
		if (filePath != null) {
			List<String> list = new ArrayList<String>();
			list.add(filePath);
			open(context, list, hasChoose, 0);
		}
	}

}
