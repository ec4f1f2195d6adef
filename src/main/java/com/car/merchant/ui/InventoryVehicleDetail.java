/*
 * Shows the details of one stock vehicle identified by the "kid" intent extra. setOthers reads the
 * owner id "sid" and requests the car, then onGetting parses the reply into mCarDetail. jsoninfo
 * fills the text and yes/no fields by pairing each JSON key with the view id at the same index in
 * a typed array. Photos come from pic2 when it is non-empty, otherwise from separate photo keys,
 * and initAdData rebuilds the ViewPager pages and their "n/total" counter. Tapping a photo opens
 * ImageDetails, whose returned index moves the pager, and the menu button opens a dialog chosen by
 * ownership.
 */
package com.car.merchant.ui;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.Interface.InternetCallBack;
import com.car.Unit.ShowpopuWindow;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.CarDetail;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.JsonPraise;
import com.car.person.ui.imagedetail.ImageDetails;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InventoryVehicleDetail extends BaseActivity implements InternetCallBack {
	/**
	 * View ids in the same order as the key array in jsoninfo's setText call, so entry i shows the
	 * value of key i. Each instance obtains it once, onDestroy recycles it, and it must not be
	 * read after that.
	 */
	private TypedArray Basicid = CarApplication.getInstance().getResources().obtainTypedArray(R.array.menchant_basic_id);
	/**
	 * Same index pairing, but for the keys handed to setBoolean.
	 */
	private TypedArray Booleanid = CarApplication.getInstance().getResources().obtainTypedArray(R.array.menchant_boolean_id);
	private RelativeLayout show, back;
	private CarDetail mCarDetail;
	private List<ImageView> imageViews;
	// 广告数据
	private List<String> adList;
	// 广告ViewPager
	private ViewPager adViewPager;
	/**
	 * Taken from the "id" of the reply's "info" object in jsoninfo. It is null until then and is
	 * passed only to the on-base dialog.
	 */
	String id;
	private TextView number, price01;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Basicid != null) {
			Basicid.recycle();
		}
		if (Booleanid != null) {
			Booleanid.recycle();
		}
	}

	// 获取车辆信息
	private void getCarInfo() {
		// Request code 1 is the case onGetting handles, and the reply comes back through this
		// activity's InternetCallBack.
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token",
				CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("kid", getIntent().getStringExtra("kid"));
		InternetInterface.request("https://www.dealer-app.example/Business/get_car",
				params, 1, this);
	}

	@Override
	public void initView() {
		// Must come before setContentView, which the platform enforces.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.inventory_vehicle_detail);
		show = (RelativeLayout) findViewById(R.id.show);
		back = (RelativeLayout) findViewById(R.id.back);
		number = (TextView) findView(R.id.number);
		price01=(TextView) findView(R.id.price01);
	}

	@Override
	public void setListener() {
		show.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
	}

	@Override
	public void setOthers() {
		// sid must be set before the menu button compares it with the current user. Until then it
		// holds "".
		sid = getIntent().getStringExtra("sid");
		getCarInfo();
	}

	@Override
	public void addActivity() {

	}

	String sid = "";
	
    //初始化广告栏并显示
 	private void initAdData() {
 		// adList is replaced by pic2 only when pic2 is non-empty; otherwise the list built by
 		// setImages is kept. Example: three URLs give three pages and the counter "1/3", while
 		// none give an empty pager showing "1/0". Exceptions are only printed.
 		try {
 			imageViews = new ArrayList<ImageView>();
 			adViewPager = (ViewPager) findViewById(R.id.vp);
 			if (mCarDetail != null && mCarDetail.getPic2() != null
 					&& mCarDetail.getPic2().size() > 0) {
 				adList = mCarDetail.getPic2();
 			} 
 			// 添加动态View
 			addDynamicView();
 			// 初始化广告栏
 			PagerAdapter adapter = new ViewPagerAdapter(imageViews);
 			adViewPager.setAdapter(adapter);
 			adViewPager.setOnPageChangeListener(new MyPageChangeListener());
 			number.setText("1/" + imageViews.size());
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
 	}
	
	Boolean isOutBoolean = false;
	OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.show:
				Log.e("qyh", "sid=="+sid);
				isOutBoolean = getIntent().getBooleanExtra("isout", false);
				// The "" prefix makes the user id comparable with sid as a string. The owner gets
				// the outgoing dialog when "isout" is true and the on-base one otherwise, which is
				// the only dialog given id. Anyone else gets the on-sale dialog. Before the reply
				// is handled, mCarDetail and id are still null.
				if (("" + CarApplication.getInstance().getUid()).equals(sid)) {
					if (isOutBoolean) {
						ShowpopuWindow.showOutGoingDialog(InventoryVehicleDetail.this,
								mCarDetail, getIntent().getStringExtra("kid"),
								InventoryVehicleDetail.this);
					} else {
						ShowpopuWindow.showOnBaseDialog(InventoryVehicleDetail.this,
								mCarDetail, getIntent().getStringExtra("kid"),
								id, InventoryVehicleDetail.this);
					}
				} else {
					ShowpopuWindow.showOnSaleDialog(InventoryVehicleDetail.this,
							mCarDetail, getIntent().getStringExtra("kid"),
							InventoryVehicleDetail.this);
				}
				break;
			}
		}
	};

	/**
	 * 添加动态View
	 */
	private void addDynamicView() {
		// Clearing first stops a second call from appending duplicates. A null or empty adList
		// leaves no pages.
		imageViews.clear();
		if (adList != null && adList.size() > 0) {
			for (int i = 0; i < adList.size(); i++) {
				ImageView imageView = new ImageView(InventoryVehicleDetail.this);
				CarApplication.setImage(adList.get(i), imageView);
				imageView.setScaleType(ScaleType.CENTER_CROP);
				imageViews.add(imageView);
			}
		}
	}

	class MyPageChangeListener implements OnPageChangeListener {

		int oldPosition = 0;

		/**
		 * arg0 :当前页面，及你点击滑动的页面 arg1:当前页面偏移的百分比 arg2:当前页面偏移的像素位置
		 */
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			oldPosition = arg0;
			if (adList != null) {
				// One-based: selecting index 2 of 5 shows "3/5".
				number.setText((arg0 + 1) + "/" + adList.size());
			}
		}

		/**
		 * 此方法是在状态改变的时候调用，其中arg0这个参数有三种状态（0，1，2）。 arg0 ==1的时辰默示正在滑动，
		 * arg0==2的时辰默示滑动完毕了，arg0==0的时辰默示什么都没做。
		 */
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}

	// ViewPager适配器
	class ViewPagerAdapter extends PagerAdapter {

		private int mChildCount = 0;
		private List<ImageView> imageViews;

		public ViewPagerAdapter(List<ImageView> imageViews) {
			this.imageViews = imageViews;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return imageViews == null ? 0 : imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			// The pre-built ImageView serves as both the page view and its key, hence the identity
			// test in isViewFromObject. destroyItem only detaches it, so the same view is added
			// again when the page returns.
			final ImageView iv = imageViews.get(position);

			((ViewPager) container).addView(iv);
			iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(InventoryVehicleDetail.this,
							ImageDetails.class);
					// Request 1000 is answered in onActivityResult, which reads an "index" extra
					// from the returned data.
					intent.putExtra("urls", (Serializable) adList);
					intent.putExtra("index", position);
					startActivityForResult(intent, 1000);
				}
			});
			return iv;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void notifyDataSetChanged() {
			// Records the page count so that the next that many getItemPosition calls return
			// POSITION_NONE, making the pager drop and re-create those pages. Later calls fall
			// back to the default. Example: with 4 images, 4 calls answer POSITION_NONE.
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
		};

	}

	@Override
	public void onGetting(String result, int requestCode) {
		Log.e("qyh", "==result"+result);
		switch (requestCode) {
		case 1:
			try {
				// Parsed before jsoninfo because jsoninfo reads mCarDetail to pick the photo
				// source. If this throws, jsoninfo is skipped and no field is filled.
				mCarDetail = (CarDetail) JsonPraise.opt001ObjData(result,
						CarDetail.class, "info");
				jsoninfo(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

	}
	
	private void jsoninfo(String result) {
		try {
			// Any status other than "1" leaves the page as it is, and an exception while filling
			// shows the failure toast.
			if (JsonParse.optCode(result, "status").equals("1")) {
				String resultString = JsonParse.optCode(result, "info");
				id= JsonParse.optCode(resultString, "id");
				// This order must stay in step with menchant_basic_id. Index 4, "price_net", is
				// also copied into price01.
				setText(new String[] { "name", "shougou_mendian", "chejia", "kid",
						"price_net", "shougou_ren", "shougou_type",
						"shougou_rq", "tianshu", "yanse_shen", "yanse_nei", "type",
						"licheng", "pailiang", "biansuxiang", "des_chekuang",
						"des_buy", "des_anjie", "price_biaopai", "price_xiaoshoudj",
						"price", "price_jingli", "shangpai_rq", "chuchang",
						"huanbao", "zhibaodj", "zhibaoprice", "yaoshinum", "rq_jqx",
						"rq_nianshen", "changjiaconf", "shouxu_ren", "shouxu_tel",
						"shiyongxingzhi", "dengjizhengshuhao", "guohucishu",
						"fadongjihao", "xianchepai", "hedingzaike", "chezhujiazhuang",
						"price_now" }, resultString);
				setBoolean(new String[] { "is_shuomingshu", "is_baoysc",
						"is_sanjiaojia", "is_beitai", "is_tools", "is_miehuoqi",
						"is_jijiubao", "is_yanhuigang", "is_dianyanqi", "is_tianxian",
						"is_guangpan", "is_xingsz", "is_dengjz", "is_fapiao",
						"is_gouzsz" }, resultString);
				
				if (mCarDetail != null && mCarDetail.getPic2() != null
						&& mCarDetail.getPic2().size() > 0) {
				initAdData();
			} else {
				setImages(new String[] { "pic", "hpic", "zqian", "yqian", "zhou",
						"yhou", "cemian", "lunzi", "yibiaotai", "lichengbiao",
						"zouqianzuoyi", "youqianzuoyi", "zuohouzuoyi", "yuohouzuoyi",
						"fadongji", "houbeixiang", "tianchuang", "qitapic" },
						resultString);
			}
				
			}
		} catch (Exception e) {
			toastMsg("获取失败");
		}
	}


	private void setImages(String[] picurls, String result) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < picurls.length; i++) {
			try {
				String url = JsonParse.optCode(result, picurls[i]);
				// Only values longer than 35 characters are kept as URLs, and a key that fails to
				// parse is skipped.
				if (url.length() > 35) {
					list.add(url);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		adList = list;
		initAdData();
	}
	
	/**
	 * 设置信息内容
	 * 
	 * @param views
	 *            JSON字段名，按顺序对应控件ID
	 * @param result
	 */
	private void setText(String[] views, String result) {
		TextView tw;
		for (int i = 0; i < views.length; i++) {
			// Each field has its own try, so a missing view or key is logged and the remaining
			// fields still fill. The text "null" is shown as blank.
			tw = (TextView) findViewById(Basicid.getResourceId(i, -1));
			String msgString = null;
			try {
				msgString = JsonParse.optCode(result, views[i]);
				if (!msgString.equals("null")) {
					tw.setText(msgString + "");
				} else {
					tw.setText("");
				}
				if (i == 4) {
					price01.setText(msgString + "");
				}
			} catch (Exception e) {
				Log.e("qyh", "qyh"+i+msgString+e.getMessage());
				e.printStackTrace();
			}

		}
	}

	private void setBoolean(String[] views, String result) {
		for (int i = 0; i < views.length; i++) {
			try {
				TextView tw = (TextView) findViewById(Booleanid
						.getResourceId(i, -1));
				if (JsonParse.optCode(result, views[i]).equals("1")) {
					tw.setText("是");
				} else {
					tw.setText("否");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handled whenever data comes back, regardless of result code. Code 1000 moves the pager
		// to "index", or to the first page if that extra is absent.
		if (data != null) {
			switch (requestCode) {
			case 1000:
				adViewPager.setCurrentItem(data.getIntExtra("index", 0));
				break;
			default:
				break;
			}
		}
	}

}
