/*
 * Merchant home screen: a self-advancing banner carousel above a grid of shortcut views that open
 * other activities. onCreateView builds the carousel at once from the application-wide URL array
 * and fires a banner request; its reply comes back through onGetting with event 1, which swaps in
 * the new image and link arrays, stores them and rebuilds the carousel. onStart creates an
 * executor that bumps currentItem every three seconds and posts to a main-thread Handler that
 * moves the ViewPager, and onStop shuts it down. The message shortcut first asks the server
 * whether the user may view messages.
 */
package com.car.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.car.Interface.InternetCallBack;
import com.car.Unit.SharePreference;
import com.car.carexcellent.AppManager;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseFragment;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.customer.CustomerRetention;
import com.car.customer.StatisticsOfConvision;
import com.car.customer.CustomerTracking;
import com.car.merchant.history.ToolCabinet;
import com.car.merchant.ui.OnBaseVehicle;
import com.car.merchant.ui.OutgoingVehicle;
import com.car.merchant.ui.SaleVehicle;
import com.car.merchant.ui.SystemMessage;
import com.car.merchant.ui.UnionVehicle;
import com.car.merchant.ui.union.MyAlliance;
import com.car.person.ui.MyCollection;
import com.car.merchant.history.WebActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Merchant_Hone extends BaseFragment implements InternetCallBack {
	private View layoutView;

	/**
	 * Image URLs for the carousel, copied from urls on every initAdData; its size is the adapter's
	 * page count.
	 */
	private List<String> adList;
	private ViewPager adViewPager;
	/**
	 * One ImageView per adList entry at the same index, built once per initAdData and handed out
	 * again by instantiateItem.
	 */
	private List<ImageView> imageViews;

	private View dot0;
	private View dot1;
	private View dot2;
	private View dot3;
	private View dot4;
	/**
	 * The five indicator views from the layout; dotList ends up holding the ones addDynamicView
	 * makes visible.
	 */
	private List<View> dots;
	private List<View> dotList;

	private RelativeLayout messageLayout;

	/**
	 * 调度类，周期任务调度
	 */
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * 当前图片位置下标
	 */
	private int currentItem = 0;
	/**
	 * Starts as the application-wide array so the carousel has images before the banner reply
	 * arrives; onGetting replaces it.
	 */
	String[] urls = CarApplication.urls;
	/**
	 * Click targets paired by index with urls; null until a banner reply is parsed, and while
	 * null, tapping a banner does nothing.
	 */
	String[] weburls = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView must run before setListener, which uses messageLayout; the banner request is
		// asynchronous, so setOthers fills the carousel from the current urls straight away.
		layoutView = inflater.inflate(R.layout.merchant_home, null);
		initView();
		setListener();
		getBanerInfo();
		setOthers();
		addActivity();
		return layoutView;
	}

	/**
	 * 获得展示的Banner
	 */
	private void getBanerInfo() {
		RequestParams params = new RequestParams();
		// Event code 1 with this fragment as callback, so the reply is handled by the case 1
		// branch of onGetting.
		InternetInterface.request("https://www.autoshop.example/Tourist/guanggao",
				params, 1, this);
	}

	public void initView() {
		messageLayout = (RelativeLayout) layoutView.findViewById(R.id.message);
	}

	private void requestPermission() {
		RequestParams params = new RequestParams();
		// Only the access token is posted; the reply decides whether SystemMessage opens.
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://www.autoshop.example/Business/isdianzhang", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissLoading();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							dismissLoading();
							JSONObject object = new JSONObject(arg0.result);
							int sta = object.optInt("sta");
							String data = object.optString("data");
							// Both conditions must hold: {"sta":1,"data":"1"} opens messages,
							// while {"sta":1,"data":"0"} or any other sta shows the no-permission
							// toast.
							if (sta == 1 && "1".equals(data)) {
								Intent intent = new Intent();
								intent.setClass(getActivity(),
										SystemMessage.class);
								startActivity(intent);
							} else {
								toastMsg("没有查看权限");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Every shortcut shares one listener, which picks the target by view id.
	 */
	public void setListener() {
		findView(R.id.myunion, layoutView).setOnClickListener(clickListener);
		messageLayout.setOnClickListener(clickListener);
		findView(R.id.outGoing, layoutView).setOnClickListener(clickListener);
		findView(R.id.onBase, layoutView).setOnClickListener(clickListener);
		findView(R.id.salevehicle, layoutView).setOnClickListener(clickListener);
		findView(R.id.unionvehicle, layoutView).setOnClickListener(
				clickListener);
		findView(R.id.mycollection, layoutView).setOnClickListener(
				clickListener);
		findView(R.id.genzong, layoutView).setOnClickListener(clickListener);
		findView(R.id.weixi, layoutView).setOnClickListener(clickListener);
		findView(R.id.tongji, layoutView).setOnClickListener(clickListener);
		findView(R.id.tools, layoutView).setOnClickListener(clickListener);
		findView(R.id.yuding, layoutView).setOnClickListener(clickListener);
	}

	public void setOthers() {
		initAdData();
	}

	public void addActivity() {
		AppManager.getAppManager().addActivity(getActivity());
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.tools:
				intent.setClass(getActivity(), ToolCabinet.class);
				startActivity(intent);
				break;
			case R.id.onBase:
				// onBase and yuding both open OnBaseVehicle and differ only in the boolean extra,
				// "zaiku" or "yuding".
				intent = new Intent(getActivity(), OnBaseVehicle.class);
				intent.putExtra("zaiku", true);
				startActivity(intent);
				break;
			case R.id.outGoing:
				intent.setClass(getActivity(), OutgoingVehicle.class);
				startActivity(intent);
				break;
			case R.id.yuding:
				intent.setClass(getActivity(), OnBaseVehicle.class);
				intent.putExtra("yuding", true);
				startActivity(intent);
				break;
			case R.id.message:
				// Messages do not open directly; requestPermission opens them only after the
				// server grants access.
				requestPermission();
				break;
			case R.id.salevehicle:
				intent.setClass(getActivity(), SaleVehicle.class);
				startActivity(intent);
				break;
			case R.id.unionvehicle:
				intent.setClass(getActivity(), UnionVehicle.class);
				startActivity(intent);
				break;
			case R.id.mycollection:
				startActivity(new Intent(getActivity(), MyCollection.class)
						.putExtra("identity", true));
				break;
			case R.id.myunion:
				// Only role "2" may open MyAlliance; any other role gets a toast.
				if (CarApplication.getInstance().getJuese().equals("2")) {
					intent.setClass(getActivity(), MyAlliance.class);
					startActivity(intent);
				} else {
					toastMsg("没有权限");
				}
				break;
			case R.id.genzong:
				intent.setClass(getActivity(), CustomerTracking.class);
				startActivity(intent);
				break;
			case R.id.weixi:
				intent.setClass(getActivity(), CustomerRetention.class);
				startActivity(intent);
				break;
			case R.id.tongji:
				intent.setClass(getActivity(), StatisticsOfConvision.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// A fresh executor is made on every start, paired with the shutdown in onStop, so
		// returning to the screen restarts the rotation.
		startAd();
	}

	/**
	 * Rebuilds the list, views, dots, adapter and page listener from urls; runs at creation and
	 * again after each banner reply.
	 */
	private void initAdData() {

		adList = getBannerAd();

		imageViews = new ArrayList<ImageView>();

		// 点
		dots = new ArrayList<View>();
		dotList = new ArrayList<View>();

		dot0 = layoutView.findViewById(R.id.v_dot0);
		dot1 = layoutView.findViewById(R.id.v_dot1);
		dot2 = layoutView.findViewById(R.id.v_dot2);
		dot3 = layoutView.findViewById(R.id.v_dot3);
		dot4 = layoutView.findViewById(R.id.v_dot4);

		dots.add(dot0);
		dots.add(dot1);
		dots.add(dot2);
		dots.add(dot3);
		dots.add(dot4);

		adViewPager = (ViewPager) layoutView.findViewById(R.id.vp);

		addDynamicView();

		adViewPager.setAdapter(adapter);
		adViewPager.setOnPageChangeListener(new MyPageChangeListener());

	}

	private void addDynamicView() {
		// One view per URL, but dots only for the first five positions: seven URLs give seven
		// pages and five visible dots.
		for (int i = 0; i < adList.size(); i++) {
			dotList.clear();
			ImageView imageView = new ImageView(getActivity());
			CarApplication.setImage(adList.get(i), imageView);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
			if (i < dots.size()) {
				dots.get(i).setVisibility(View.VISIBLE);
				dotList.add(dots.get(i));
			}
		}
	}

	private void startAd() {
		// First switch after one second, then every three seconds at a fixed rate.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 当Activity显示出来后，每三秒切换一次图片显示
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3,
				TimeUnit.SECONDS);
	}

	/**
	 * ScrollTask runs on the executor thread, so the page change is posted here to run on the main
	 * thread, where views may be touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			adViewPager.setCurrentItem(currentItem);
		}
	};

	@Override
	public void onStop() {
		super.onStop();
		scheduledExecutorService.shutdown();
	}

	public List<String> getBannerAd() {
		// Copies the array into a new list, so later changes to urls do not touch this list.
		List<String> adList = new ArrayList<String>();

		for (int i = 0; i < urls.length; i++) {
			adList.add(urls[i]);
		}

		return adList;
	}

	private PagerAdapter adapter = new PagerAdapter() {

		// Set by notifyDataSetChanged to the page count; getItemPosition then answers
		// POSITION_NONE that many times so ViewPager rebuilds those pages.
		private int mChildCount = 0;

		@Override
		public int getCount() {
			return adList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Adds the prebuilt view for this index instead of creating one, so each page's view
			// must already be in imageViews.
			ImageView iv = imageViews.get(position);
			container.addView(iv);
			final String s = adList.get(position);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (weburls != null) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), WebActivity.class);
						intent.putExtra("title", "推荐");
						intent.putExtra("isMerchant", true);
						// Uses the same index in weburls as the page's image in adList.
						intent.putExtra("url", weburls[position]);
						startActivity(intent);
					}

				}
			});
			return iv;

		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is its view, so identity is enough.
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void notifyDataSetChanged() {
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			// With three pages, a notify sets the count to 3, the next three queries return
			// POSITION_NONE, and later ones fall back to the default.
			if (mChildCount > 0) {
				mChildCount--;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}
	};

	@Override
	public void onGetting(String str, int event) {
		Log.e("qyh", str);
		switch (event) {
		case 1:
			String[] pics = Jsonbrand(str);
			// Null when sta is "0" or parsing fails; the carousel then keeps its current images
			// and weburls stays as it was.
			if (pics == null) {
				break;
			}
			urls = pics;
			weburls = Jsonweburlbrand(str);
			// Stored in preferences and then used to rebuild the carousel.
			SharePreference.setUrls(getActivity(), urls);
			initAdData();
			break;

		default:
			break;
		}

	}

	/**
	 * Reads the "pic" field of each "data" item unless sta is "0"; any exception is printed and
	 * null returned.
	 */
	private String[] Jsonbrand(String result) {
		String[] items = null;
		try {
			if (!JsonParse.optCode(result, "sta").equals("0")) {
				items = JsonParse.getlistItem(result, "data", "pic");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * Same shape as Jsonbrand but reads each item's "url" field, giving the click-through links in
	 * the same order.
	 */
	private String[] Jsonweburlbrand(String result) {
		String[] items = null;
		try {
			if (!JsonParse.optCode(result, "sta").equals("0")) {
				items = JsonParse.getlistItem(result, "data", "url");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * The previously selected page, whose dot is reset next time; positions from five up have
		 * no dot and are skipped.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageSelected(int position) {
			// Keeps currentItem in step with manual swipes, so auto-scroll carries on from the
			// page the user chose.
			currentItem = position;
			String s = adList.get(position);
			if (oldPosition < dots.size()) {
				dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal1);
			}
			if (position < dots.size()) {
				dots.get(position)
						.setBackgroundResource(R.drawable.dot_focused1);
			}
			oldPosition = position;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {

		}
	}

	/**
	 * 图片轮播切换任务
	 */
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (adViewPager) {
				// Wraps to the first page: with four images, 3 becomes (3+1)%4 = 0.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget();
			}
		}

	}
}
