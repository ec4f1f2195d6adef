/*
 * Screen where vehicle photos are picked and submitted. A pager shows the image URLs passed in the
 * "pic" extra, and a horizontal list shows local paths passed as "PICTURE_LIST", which can arrive
 * again through onNewIntent. Submitting converts each picked path to a Base64 string on a
 * background thread. The handler then, on the thread that created it, puts the list into the
 * static photoList fields of InventoryVehicle and SalesOut. Finally it either returns result 10000
 * when "chuku" is 1 or opens InventoryVehicle, and finishes.
 */
package com.car.carexcellent.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.BitmapUtil;
import com.car.merchant.ui.InventoryVehicle;
import com.car.merchant.ui.dialog.SalesOut;
import com.car.person.ui.imagedetail.ImageDetails;
import com.obnolia.picturesmanager.album.manager.ProductPictureManager;
import com.obnolia.picturesmanager.album.adapter.AlbumTestImageAdapter;
import com.obnolia.picturesmanager.view.horplainlistview.HorPlainListView;
import com.obnolia.picturesmanager.view.horplainlistview.IPlainAdapterView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumTestActivity extends BaseActivity implements View.OnClickListener {

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				toastMsg("图片处理结束，等待上传...");
				dismissLoading();
				// Both static fields get the same list instance.
				InventoryVehicle.photoList = photeList;
				SalesOut.photoList = photeList;
				// chuku comes from the "chuku" extra and defaults to 0. With 0 the screen opens
				// InventoryVehicle instead of returning a result.
				if (chuku==1) {
					Intent intent = new Intent();
					setResult(10000, intent);
				}else{
					startActivity(new Intent(AlbumTestActivity.this
							,InventoryVehicle.class));
				}
				finish();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Written by the worker thread in dealPic; the handler reads it only after message 0, which is
	 * sent once the list is complete.
	 */
	private List<String> photeList;
	FrameLayout flPic;
	ImageButton addPhotos;
	HorPlainListView hpListview;
	TextView hasSelectPicNum;
	private ViewPager adViewPager;
	public static final int CHOOSE_PIC_CODE = 1001;
	/**
	 * 选择的图片资源
	 */
	private List<String> listPic = null;
	private AlbumTestImageAdapter adapter = null;

	private void init(Intent intent) {
		initParam(intent);
		initData();
	}

	private void initData() {
		// The adapter is created once; later intents only replace its list and the count label.
		if (adapter == null) {
			adapter = new AlbumTestImageAdapter(this);
			hpListview.setAdapter(adapter);
		}
		if (listPic != null && adapter != null) {
			adapter.setList(listPic);
			hasSelectPicNum.setText(listPic.size() + "");
		}
	}

	private void initParam(Intent intent) {
		// Yields null when the extra is absent, and then initData leaves the current list and
		// count untouched.
		listPic = intent
				.getStringArrayListExtra("PICTURE_LIST");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// super.onNewIntent does not replace getIntent(), so the new intent must be passed in
		// explicitly.
		init(intent);
	}

	/**
	 * 开启添加照片 多选
	 * 
	 * @param v
	 */
	public void addClick(View v) {
		ProductPictureManager.open(this);
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void backClick(View view) {
		finish();
	}

	/**
	 * 开始此页面
	 * 
	 * @param context
	 *            Activity
	 */
	public static void open(Activity context) {
		// No extras are added, so chuku is 0 and "pic" is absent: the pager frame is hidden and a
		// submit leads to InventoryVehicle.
		Intent intent = new Intent(context, AlbumTestActivity.class);
		context.startActivity(intent);
	}

	TextView number,imgnum;

	@Override
	public void initView() {
		setContentView(R.layout.activity_albums_test);
		flPic = (FrameLayout) findViewById(R.id.fl_pic);
		addPhotos = (ImageButton) findViewById(R.id.add_photos);
		hpListview = (HorPlainListView) findViewById(R.id.hpListview);
		hasSelectPicNum = (TextView) findViewById(R.id.hasSelectPicNum);
		adViewPager = (ViewPager) findViewById(R.id.vp);

		number = (TextView) findView(R.id.number);
		imgnum = (TextView) findView(R.id.imgnum);

		chuku = getIntent().getIntExtra("chuku", 0);
		adList = getIntent().getStringArrayListExtra("pic");
		init(getIntent());
		setData();
	}

	public void setData() {
		// Hiding the frame does not stop the rest. With no URLs, imageViews stays empty and the
		// labels read "1/0" and "0".
		if (adList == null || adList.size() == 0) {
			flPic.setVisibility(View.GONE);
		}
		try {

			imageViews = new ArrayList<ImageView>();
			adViewPager = (ViewPager) findViewById(R.id.vp);
			addDynamicView();
			PagerAdapter adapter = new ViewPagerAdapter(imageViews);
			adViewPager.setAdapter(adapter);
			// 给ViewPager设置监听器，页面改变时更新页码显示
			adViewPager.setOnPageChangeListener(new MyPageChangeListener());
			// The label starts at page 1 because onPageSelected is not called for the first page.
			number.setText("1/" + imageViews.size());
			imgnum.setText(imageViews.size()+"");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addDynamicView() {
		// Clearing first keeps a repeated setData from duplicating pages.
		imageViews.clear();
		// 动态添加图片ImageView
		if (adList != null && adList.size() > 0) {
			for (int i = 0; i < adList.size(); i++) {
				ImageView imageView = new ImageView(this);
				CarApplication.setImage(adList.get(i), imageView);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageViews.add(imageView);
			}
		} else {
			return;
		}
	}

	class ViewPagerAdapter extends PagerAdapter {

		private List<ImageView> imageViews;

		public ViewPagerAdapter(List<ImageView> imageViews) {
			this.imageViews = imageViews;
		}

		@Override
		public int getCount() {
			return imageViews == null ? 0 : imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the ImageView itself, as returned by instantiateItem.
			return arg0 == arg1;
		}

		/**
		 * After notifyDataSetChanged, this many getItemPosition calls return POSITION_NONE, which
		 * makes the pager rebuild each page. Example: with 3 images, the first three calls return
		 * NONE and later ones use the default.
		 */
		private int mChildCount = 0;

		@Override
		public void notifyDataSetChanged() {
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			if (mChildCount > 0) {
				mChildCount--;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			// Pages reuse the ImageView instances built in addDynamicView rather than creating new
			// ones.
			final ImageView iv = (ImageView) imageViews.get(position);
			((ViewPager) view).addView(iv);
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(AlbumTestActivity.this, ImageDetails.class);
					// The viewer gets every URL plus the tapped index, under request code 1000.
					intent.putExtra("urls", (Serializable) adList);
					intent.putExtra("index", position);
					startActivityForResult(intent, 1000);
				}
			});
			return iv;

		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView((View) object);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager keeps no page state across recreation.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}

	class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			oldPosition = position;

			if (adList != null) {
				// adList size matches the page count because addDynamicView builds exactly one
				// ImageView per URL.
				number.setText((position + 1) + "/" + adList.size());
			}
		}
	}

	private List<String> adList;
	private List<ImageView> imageViews;
	int chuku = 0;

	@Override
	public void setListener() {
		
		findView(R.id.submitPic).setOnClickListener(this);
		
		hpListview.setOnItemClickListener(new IPlainAdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(IPlainAdapterView parent, View view, int position) {
				
				// The tapped position is ignored, and browsing always starts at index 0 of the
				// selected list.
				BrowseAlbumActivity.open(AlbumTestActivity.this, listPic, true, 0);
			}
		});
	}

	@Override
	public void setOthers() {

	}

	@Override
	public void addActivity() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitPic:
			dealPic();
			break;

		default:
			break;
		}
	}

	private void dealPic() {
		// A null or empty selection only shows the prompt, and nothing is converted.
		if (listPic != null && listPic.size() > 0) {
			showLoading();
			toastMsg("正在处理图片，请稍候...");
			new Thread(new Runnable() {
				@Override
				public void run() {
					// A fresh list is built on each submit, holding one Base64 string per path in
					// selection order.
					photeList =new ArrayList<String>();
					for (int i = 0; i < listPic.size(); i++) {
						photeList.add(BitmapUtil.getBase64(listPic.get(i), true));
					}
					// Sent only after every conversion, so the handler never sees a partly filled
					// list.
					handler.sendEmptyMessage(0);
				}
			}).start();
		}else{
			toastMsg("请选择图片");
		}
	}

}
