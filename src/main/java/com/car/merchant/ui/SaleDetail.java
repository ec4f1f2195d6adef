/*
 * Shows the detail screen for one stock car. getCarInfo posts the "kid" intent extra to the
 * server, and the reply returns through onGetting with request code 1. jsoninfo parses it into
 * mCarDetail, then setdata fills the text views and the image pager, then getStaffList resolves
 * the seller's name. setOthers, onResume and handler message 1 all reload the record, and so do
 * the favorite add and remove callbacks, so every change ends in a fresh setdata. mCarDetail stays
 * null until the first successful reply, and most tap branches read it.
 */
package com.car.merchant.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.car.Interface.InternetCallBack;
import com.car.Unit.ShowpopuWindow;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.CarDetail;
import com.car.carexcellent.entity.Staff;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.carexcellent.view.WebViewActivity;
import com.car.merchant.MyTextView;
import com.car.merchant.history.Inquire;
import com.car.merchant.history.MyReport;
import com.car.person.ui.imagedetail.ImageDetails;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.tauth.Tencent;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the InternetCallBack for getCarInfo, so that request's replies arrive in onGetting
 * rather than in an inline callback like the other requests here.
 */
public class SaleDetail extends BaseActivity implements InternetCallBack {

	private TextView carname;
	private TextView sjname;
	private TextView licheng;
	private TextView biaozhun;
	/**
	 * Static and public; each initView call replaces it with a new instance, so the most recently
	 * created screen owns it.
	 */
	public static Tencent mTencent;
	private ViewPager adViewPager;
	private TextView sjming;
	private TextView money;
	private TextView zhanting, xiaoshou, jingli, pifa, caigou, xinche, maidian,
			anjie;
	private TextView waijie;
	private TextView shougouren;
	private TextView shougoutime;
	private TextView time;
	private TextView tianshu;
	private ImageView sc;
	private TextView number;
	private List<ImageView> imageViews;
	private List<String> adList;
	private TextView imgnum;
	private TextView zhuangtai;
	private TextView type;
	private TextView mendian;
	private TextView spriqi;
	private TextView chuchang;
	private TextView nei;
	private TextView wai;
	private TextView lichengnum;
	private TextView phone;
	private TextView chejiahao;
	private TextView kucunhao;

	private TextView chepai;
	private TextView jihao;
	private TextView zaike;
	private TextView ghcishu;
	private TextView shuhao;
	private TextView syxingzhi;
	private TextView name;
	private TextView biansu;
	private TextView pailiang;
	private int screenWidth;
	private int screenHeigh;
	private MyTextView yudingjia;
	private LinearLayout ll_quanxian;
	private TextView zhuangtai1, chukutime;
	private LinearLayout xiaoshousta;
	private RelativeLayout rl, rl_xsdj, rl_pfj, rl_cgj;
	private LinearLayout xiala;
	private ImageView xia;
	private LinearLayout xianeirong;
	private LinearLayout ll_all;
	private TextView chekuang;
	/**
	 * Expand state of the xiala section: 0 means collapsed and 1 means expanded, flipped on each
	 * tap.
	 */
	int sta = 0;
	private FrameLayout ll;
	private TextView chukutype;
	String id;
	private LinearLayout all_ll;
	private TextView quantime, chukuren;
	/**
	 * Static reference set to this screen in initView; it stays pointing at the last created
	 * instance until another one replaces it.
	 */
	public static Activity activity;
	/**
	 * Read from the "sta" extra in initView. It picks the dialog opened by the show button (0, -1,
	 * 1 or 2), adds chuku=1 to getCarInfo when it is -1, and makes all_ll visible when it is 2.
	 */
	private int isCarsta = 0;

	/**
	 * Read from the "lianmeng" extra in setListener; when true, the xiala header and its content
	 * are hidden for the life of the screen.
	 */
	private Boolean lianmeng = false;
	private int yuding = 0;
	/**
	 * Toggle for ll_all: 0 means hidden and 1 means shown, flipped by each tap on zixun.
	 */
	private int zixunsta = 0;
	/**
	 * Replaced on every successful reload; every field that setdata fills is read from it.
	 */
	private CarDetail mCarDetail;
	private static List<Staff> mStaffList;
	private String sid;
	private ImageView query_vin;
	/**
	 * A message with what == 1 reloads the car record; the handler is also passed to
	 * showOnBaseDialog, so that dialog can request a refresh.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				getCarInfo();
				break;
			}
		};
	};

	/**
	 * Shared by every view registered in setListener, which dispatches on the view id; an id with
	 * no case does nothing.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				SaleDetail.this.finish();
				break;
			case R.id.show:
				// Ignores the tap until the first reply has loaded a record, because each dialog
				// needs mCarDetail.
				if (mCarDetail == null) break;
				sid = getIntent().getStringExtra("sid");
				// The four checks are independent, but the values differ, so at most one dialog
				// opens; any other isCarsta value opens none.
				if (isCarsta == 0) {
					ShowpopuWindow.showOnBaseDialog(SaleDetail.this,
							mCarDetail, getIntent().getStringExtra("kid"), id,
							mCarDetail.getXs_sta(), SaleDetail.this, handler,
							mCarDetail.getSuoshu_mendianid());
				}
				if (isCarsta == -1) {
					ShowpopuWindow.showOutGoingDialog(SaleDetail.this,
							mCarDetail, getIntent().getStringExtra("kid"),
							SaleDetail.this);
				}
				if (isCarsta == 1) {
					ShowpopuWindow.showOnSaleDialog(SaleDetail.this, mCarDetail,
							getIntent().getStringExtra("kid"), SaleDetail.this);
				}
				if (isCarsta == 2) {
					ShowpopuWindow.showOnLianMengDialog(SaleDetail.this,
							mCarDetail, getIntent().getStringExtra("kid"),
							SaleDetail.this);
				}
				break;
			case R.id.baseinfo:
				Intent i = new Intent(SaleDetail.this,
						SaleDetailBaseInfo.class);
				// The detail screen receives the whole loaded record under "data" rather than
				// refetching it.
				i.putExtra("data", mCarDetail);
				startActivity(i);
				break;
			case R.id.papersinfo:
				Intent papers = new Intent(SaleDetail.this,
						SaleDetailPapersInfo.class);
				papers.putExtra("data", mCarDetail);
				startActivity(papers);
				break;
			case R.id.sc:
				if (mCarDetail == null) break;
				// A value of 1 means the car is already a favorite, so the tap removes it through
				// sendRequest1; otherwise sendRequest adds it. Both reload on success, and setdata
				// then swaps the star image.
				if (mCarDetail.getShoucangzhuangtai()==1) {
					sendRequest1();
				} else {
					sendRequest();
				}

				break;
			case R.id.rl:
				// Checked in order: status "-1" opens OutInfo, otherwise xs_sta "2" opens Reserve
				// with xq=true, otherwise status "5" opens CheckedOutActivity; any other
				// combination does nothing.
				if (mCarDetail.getStatus().equals("-1")) {
					Intent zhuangtai1 = new Intent(SaleDetail.this,
							OutInfo.class);
					zhuangtai1.putExtra("kid", getIntent()
							.getStringExtra("kid"));
					startActivity(zhuangtai1);
				} else if (mCarDetail.getXs_sta().equals("2")) {
					Intent zhuangtai2 = new Intent(SaleDetail.this,
							Reserve.class);
					zhuangtai2.putExtra("kid", getIntent()
							.getStringExtra("kid"));
					zhuangtai2.putExtra("xq", true);
					startActivity(zhuangtai2);
				}  else if (mCarDetail.getStatus().equals("5")) {
					Intent checkedout = new Intent(SaleDetail.this,
							CheckedOutActivity.class);
					checkedout.putExtra("info",  mCarDetail.getStatusinfo());
					startActivity(checkedout);
				}
				
				break;
			case R.id.xiala:
				// Swaps the arrow image and the content visibility together so the two stay in
				// step.
				if (sta == 1) {
					xia.setImageResource(R.drawable.che_img333);
					xianeirong.setVisibility(View.GONE);
					sta = 0;
				} else {
					xia.setImageResource(R.drawable.che_img3);
					xianeirong.setVisibility(View.VISIBLE);
					sta = 1;
				}
				break;
			case R.id.detection:
				if (mCarDetail == null) break;
				// A 17-character chejia is first checked on the server through checkVIN(true); a
				// null value or any other length goes straight to the detection screen without a
				// report url.
				if((mCarDetail.getChejia()!=null) && mCarDetail.getChejia().length()==17){
					checkVIN(true);
				}else{
					startToDetection(null);
				}
				break;
			case R.id.query_vin:
				if (mCarDetail == null) break;
				if((mCarDetail.getChejia()!=null) && mCarDetail.getChejia().length()==17){
					// Same length rule as detection, but checkVIN(false) routes the result to the
					// query screen or to MyReport.
					checkVIN(false);
				}else{
					jumpQueryVin();
				}
				break;
			case R.id.gujia:
				Intent gujia = new Intent(SaleDetail.this, WebViewActivity.class);
				gujia.putExtra("url",
						"http://www.che300.com/czcgs?from=singlemessage&isappinstalled=0");
				gujia.putExtra("title", "估价参考");
				startActivity(gujia);
				break;

			case R.id.erweima:
				Intent erweima = new Intent(SaleDetail.this, WebViewActivity.class);
				// The QR image url is built from the record's kid with a fixed size parameter of
				// 200.
				erweima.putExtra("url", "http://www.carapp.example/index/get_che_qrcode?kid=" +mCarDetail.getKid()+"&size=200");
				erweima.putExtra("title", "车辆二维码");
				startActivity(erweima);
				break;
				
			case R.id.boda:
				// ACTION_DIAL only pre-fills the dialer with the tel: number and needs the user to
				// place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + mCarDetail.getShougoulx_tel());
				intent.setData(data);
				startActivity(intent);
				break;
			case R.id.zixun:
				// Shows or hides the ll_all block and flips zixunsta so the next tap does the
				// opposite.
				if (zixunsta == 0) {
					ll_all.setVisibility(View.VISIBLE);
					zixunsta = 1;
				} else {
					ll_all.setVisibility(View.GONE);
					zixunsta = 0;
				}
				break;

			}
		}

	};

	/**
	 * 跳转到检测界面
	 * */
	private void startToDetection(String url) {
		// url reaches the detection screen only when it is non-empty, so a null or "" url means no
		// existing report; the record always goes under "data".
		Intent detection = new Intent(SaleDetail.this,
				SaleDetailDetection.class);
		Log.e("BaseActivity", "==start url=" + url);
		if (!TextUtils.isEmpty(url)) {
			detection.putExtra("url", url);
		}
		detection.putExtra("data", mCarDetail);
		startActivity(detection);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void getCarInfo() {
		// Every reload sends the access token, kid and "android-" plus the app version; chuku=1 is
		// added only for isCarsta -1. Request code 1 routes the reply to jsoninfo.
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("kid", getIntent().getStringExtra("kid"));
		if(isCarsta==-1){
			params.addBodyParameter("chuku", "1");
		}
		params.addBodyParameter("version", "android-" + Utils.getVersion(this));
		InternetInterface.request(
				"https://www.carapp.example/Business/get_car",
				params, 1, this);
	}

	@Override
	public void initView() {
		// The window feature must be requested before setContentView, or the framework rejects it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sale_detail1);
		mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", this);
		// Read before any request is sent, so the first getCarInfo call already knows whether to
		// add chuku.
		isCarsta = getIntent().getIntExtra("sta", 0);
		activity = this;
		initAdData();
	}

	@Override
	public void setListener() {
		// Looks up and binds the views setdata fills, so it must run before the first reply is
		// handled.
		lianmeng = getIntent().getBooleanExtra("lianmeng", false);
		sjname = (TextView) findView(R.id.sjname);
		waijie = (TextView) findView(R.id.waijie);
		shougouren = (TextView) findView(R.id.shougouren);
		shougoutime = (TextView) findView(R.id.shougoutime);
		carname = (TextView) findView(R.id.carname);
		time = (TextView) findView(R.id.time);
		licheng = (TextView) findView(R.id.licheng);
		biaozhun = (TextView) findView(R.id.biaozhun);
		number = (TextView) findView(R.id.number);

		adViewPager = (ViewPager) findViewById(R.id.vp);
		imgnum = (TextView) findView(R.id.imgnum);

		money = (TextView) findView(R.id.money);
		zhanting = (TextView) findView(R.id.zhanting);
		xiaoshou = (TextView) findView(R.id.xiaoshou);
		jingli = (TextView) findView(R.id.jingli);
		pifa = (TextView) findView(R.id.pifa);
		caigou = (TextView) findView(R.id.caigou);
		xinche = (TextView) findView(R.id.xinche);

		tianshu = (TextView) findView(R.id.tianshu);
		maidian = (TextView) findView(R.id.maidian);
		anjie = (TextView) findView(R.id.anjie);
		findView(R.id.query_vin).setOnClickListener(clickListener);

		findViewById(R.id.show).setOnClickListener(clickListener);
		findViewById(R.id.back).setOnClickListener(clickListener);
		findView(R.id.baseinfo).setOnClickListener(clickListener);
		findView(R.id.papersinfo).setOnClickListener(clickListener);
		findView(R.id.detection).setOnClickListener(clickListener);

		xiala = (LinearLayout) findView(R.id.xiala);
		xiala.setOnClickListener(clickListener);
		xia = (ImageView) findView(R.id.xia);
		xianeirong = (LinearLayout) findView(R.id.xianeirong);
		findView(R.id.gujia).setOnClickListener(clickListener);
		// Hiding happens here only once; setdata never shows these two again.
		if (lianmeng) {
			xiala.setVisibility(View.GONE);
			xianeirong.setVisibility(View.GONE);
		}
		nei = (TextView) findView(R.id.nei);
		wai = (TextView) findView(R.id.wai);
		lichengnum = (TextView) findView(R.id.lichengnum);
		type = (TextView) findView(R.id.type);
		biansu = (TextView) findView(R.id.biansu);
		pailiang = (TextView) findView(R.id.pailiang);

		sc = (ImageView) findView(R.id.sc);
		sc.setOnClickListener(clickListener);
		ll = (FrameLayout) findView(R.id.ll);
		ll.setOnClickListener(clickListener);
		yudingjia = (MyTextView) findView(R.id.yudingjia);
		ll_quanxian = (LinearLayout) findView(R.id.ll_quanxian);
		zhuangtai = (TextView) findView(R.id.zhuangtai);
		chejiahao = (TextView) findView(R.id.chejiahao);
		kucunhao = (TextView) findView(R.id.kucunhao);
		mendian = (TextView) findView(R.id.mendian);
		spriqi = (TextView) findView(R.id.spriqi);
		chuchang = (TextView) findView(R.id.chuchang);
		syxingzhi = (TextView) findView(R.id.syxingzhi);
		shuhao = (TextView) findView(R.id.shuhao);
		ghcishu = (TextView) findView(R.id.ghcishu);
		jihao = (TextView) findView(R.id.jihao);
		chepai = (TextView) findView(R.id.chepai);
		zaike = (TextView) findView(R.id.zaike);
		rl = (RelativeLayout) findView(R.id.rl);
		rl.setOnClickListener(clickListener);
		quantime = (TextView) findView(R.id.quantime);
		xiaoshousta = (LinearLayout) findView(R.id.xiaoshousta);
		chukuren = (TextView) findView(R.id.chukuren);
		chukutime = (TextView) findView(R.id.chukutime);
		zhuangtai1 = (TextView) findView(R.id.zhuangtai1);
		chukutype = (TextView) findView(R.id.chukutype);
		rl_xsdj = (RelativeLayout) findView(R.id.rl_xsdj);
		rl_pfj = (RelativeLayout) findView(R.id.rl_pfj);
		rl_cgj = (RelativeLayout) findView(R.id.rl_cgj);
		chekuang = (TextView) findView(R.id.chekuang);
		ll_all = (LinearLayout) findView(R.id.ll_all);
		sjming = (TextView) findView(R.id.sjming);
		name = (TextView) findView(R.id.name);
		phone = (TextView) findView(R.id.phone);
		all_ll = (LinearLayout) findView(R.id.all_ll);
		findView(R.id.boda).setOnClickListener(clickListener);
		findView(R.id.zixun).setOnClickListener(clickListener);
		findView(R.id.erweima).setOnClickListener(clickListener);

	}

	@Override
	public void setOthers() {
		// Initial load of the record; its reply arrives asynchronously in onGetting.
		getCarInfo();
	}

	@Override
	public void addActivity() {

	}

	private void initAdData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads each time the screen returns to the front, so changes made in child screens or
		// dialogs show up.
		getCarInfo();
	}

	@Override
	public void onGetting(String result, int requestCode) {
		Log.e("dev", "==result" + result);
		// Only request code 1 is handled; any other code is logged and dropped.
		switch (requestCode) {
		case 1:
			jsoninfo(result);
			break;

		}
	}

	private void jsoninfo(String result) {
		// Dismisses the loading indicator before parsing, so it closes even when the JSON is
		// invalid or the status is not 1.
		dismissLoading();
		try {
			JSONObject json = new JSONObject(result);
			int status = json.optInt("status");
			LogUtils.LogMrWhhh(result);
			// Only status 1 updates the screen; any other status leaves the previously shown data
			// unchanged without a message.
			if (status == 1) {
				mCarDetail = (CarDetail) JsonPraise.opt001ObjData(result.toString(),
						CarDetail.class, "info");
				setdata();
				// Runs after mCarDetail is set because succ matches staff ids against
				// mCarDetail.getXs_ren().
				getStaffList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a screen started with request code 0x111 returns RESULT_OK, this screen passes -1
		// (the value of RESULT_OK) to its own caller and closes.
		if (RESULT_OK == resultCode && requestCode == 0x111) {
			setResult(-1);
			finish();
		}
	}

	/**
	 * Adds the car to favorites for the current sid and kid. On success it toasts the "info" field
	 * and reloads; on failure it only logs.
	 */
	private void sendRequest() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("sid", String.valueOf(CarApplication
				.getInstance().getSid()));
		params.addBodyParameter("kid", mCarDetail.getKid());
		HttpUtils send = new HttpUtils();
		send.send(HttpRequest.HttpMethod.POST,
				"https://www.carapp.example/Business/shoucang_add_sj",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Log.e("TAG", "== result:" + responseInfo.result);
							JSONObject result = new JSONObject(
									responseInfo.result);
							Toast.makeText(SaleDetail.this,
									result.optString("info"), Toast.LENGTH_SHORT)
									.show();
							getCarInfo();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("TAG", "== error:" + msg);

					}
				});
	}

	/**
	 * Removes the favorite. It mirrors sendRequest, but the toast shows the "msg" field instead of
	 * "info".
	 */
	private void sendRequest1() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("sid", String.valueOf(CarApplication
				.getInstance().getSid()));
		params.addBodyParameter("kid", mCarDetail.getKid());
		HttpUtils send = new HttpUtils();
		send.send(
				HttpRequest.HttpMethod.POST,
				"https://www.carapp.example/Business/shoucang_del", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Log.e("TAG", "== result:" + responseInfo.result);
							JSONObject result = new JSONObject(
									responseInfo.result);
							Toast.makeText(SaleDetail.this,
									result.optString("msg"), Toast.LENGTH_SHORT)
									.show();
							getCarInfo();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("TAG", "== error:" + msg);

					}
				});
	}

	/**
	 * Pages over ImageViews that are already built. mChildCount makes getItemPosition return
	 * POSITION_NONE for as many calls as there were pages at the last notifyDataSetChanged, so the
	 * pager rebuilds those pages instead of reusing them.
	 */
	class ViewPagerAdapter extends PagerAdapter {
		private List<ImageView> imageViews;
		private int mChildCount = 0;

		public ViewPagerAdapter(List<ImageView> imageViews) {
			this.imageViews = imageViews;
		}

		@Override
		public int getCount() {
			// A null list counts as zero pages rather than failing.
			return imageViews == null ? 0 : imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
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
		public Object instantiateItem(ViewGroup container, final int position) {
			// Adds the prebuilt view from addDynamicView instead of creating one; destroyItem
			// removes it again, so each ImageView has at most one parent at a time.
			ImageView iv = imageViews.get(position);
			((ViewPager) container).addView(iv);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SaleDetail.this,
							ImageDetails.class);
					// Sends the full url list plus the tapped index so the viewer opens at that
					// image. onActivityResult acts only on 0x111, so request code 1000 results are
					// ignored.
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
		public void finishUpdate(View container) {
		}

		@Override
		public void notifyDataSetChanged() {
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			// For example, with 3 pages after notifyDataSetChanged, the first three calls return
			// POSITION_NONE, and later calls fall through to the default.
			if (mChildCount > 0) {
				mChildCount--;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}
	}

	/**
	 * Keeps the page counter in number in step with swipes.
	 */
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
			// The counter is 1-based, so position 2 of 5 pictures shows "3/5".
			if (adList != null)
				number.setText((position + 1) + "/" + adList.size());
		}

	}

	/**
	 * Copies mCarDetail into the views. It assumes a non-null record and views already bound by
	 * setListener.
	 */
	public void setdata() {

		// The star image reflects the server's favorite flag, so it changes only after a reload.
		if (mCarDetail.getShoucangzhuangtai()==1) {
			sc.setBackgroundResource(R.drawable.star_img);
		} else {
			sc.setBackgroundResource(R.drawable.star_img2);
		}

		sjname.setText(mCarDetail.getShangjiamingcheng());
		mendian.setText(mCarDetail.getShougou_mendian());
		shougouren.setText(mCarDetail.getShougou_ren2());
		// Reformats the yyyy-MM-dd purchase date into the label pattern; a null or unparsable
		// value is caught and leaves the previous text.
		try {
			String strDate = mCarDetail.getShougou_rq();
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 要转换的时间格式
			Date d = df.parse(strDate);
			DateFormat df1 = new SimpleDateFormat("yyyy年MM月dd日");
			String riqi = df1.format(d);
			shougoutime.setText(riqi);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		carname.setText(mCarDetail.getName());
		// Same approach for the registration date, using a year-month input pattern.
		try {
			String strDate = mCarDetail.getShangpai_rq();
			DateFormat df = new SimpleDateFormat("yyyy-MM");// 要转换的时间格式
			Date d = df.parse(strDate);
			DateFormat df1 = new SimpleDateFormat("yyyy年MM月");
			String riqi = df1.format(d);
			time.setText(riqi);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// "--" marks a price that is absent or hidden from this user, and its row is hidden;
		// nothing in setdata makes these rows visible again.
		if (mCarDetail.getPrice_xiaoshoudj().equals("--")) {
			rl_xsdj.setVisibility(View.GONE);
		}
		if (mCarDetail.getPrice_pifa().equals("--")) {
			rl_pfj.setVisibility(View.GONE);
		}
		if (mCarDetail.getPrice_caigou().equals("--")) {
			rl_cgj.setVisibility(View.GONE);
		}
		licheng.setText(String.valueOf(mCarDetail.getLicheng()));
		biaozhun.setText(mCarDetail.getHuanbao());
		money.setText(mCarDetail.getPrice_biaopai());
		zhanting.setText(mCarDetail.getPrice_biaopai());

		xiaoshou.setText(mCarDetail.getPrice_xiaoshoudj());
		jingli.setText(mCarDetail.getPrice_jingli());
		pifa.setText(mCarDetail.getPrice_pifa());
		caigou.setText(mCarDetail.getPrice_caigou());
		xinche.setText(mCarDetail.getPrice());
		String status = mCarDetail.getStatus();
		maidian.setText(mCarDetail.getDes_buy());
		anjie.setText(mCarDetail.getDes_anjie());
		// Hidden by default on each fill and shown only for status "5", with the lending day
		// count.
		waijie.setVisibility(View.GONE);
		// Each known status code maps to a fixed label; a code not listed, such as "-1", leaves
		// the previous label text.
		if (status.equals("1"))
			zhuangtai.setText("在库");
		if (status.equals("2"))
			zhuangtai.setText("在厅");
		if (status.equals("-2"))
			zhuangtai.setText("收购退车");
		if (status.equals("5")) {
			zhuangtai.setText("外借");
			waijie.setVisibility(View.VISIBLE);
			waijie.setText("外借" + mCarDetail.getWaijietianshu() + "天");
		}
		if (status.equals("6"))
			zhuangtai.setText("在途");
		if (status.equals("7"))
			zhuangtai.setText("整备中");
		if (status.equals("8"))
			zhuangtai.setText("网络在售");
		if (status.equals("9"))
			zhuangtai.setText("转场");
		// "-" means no day count, so the label is hidden, though its text is still set below.
		if ("-".equals(mCarDetail.getTianshu())) {
			tianshu.setVisibility(View.GONE);
		} else {
			tianshu.setVisibility(View.VISIBLE);
		}
		tianshu.setText("库龄" + mCarDetail.getTianshu() + "天");
		nei.setText(mCarDetail.getYanse_nei());
		wai.setText(mCarDetail.getYanse_shen());
		lichengnum.setText(String.valueOf(mCarDetail.getLicheng()));
		type.setText(mCarDetail.getType());
		biansu.setText(mCarDetail.getBiansuxiang());
		pailiang.setText(mCarDetail.getPailiang());

		try {
			// Rebuilt on every reload, and a new adapter is set each time, so the pager restarts
			// at the first page; that is why the counter is reset to "1/".
			imageViews = new ArrayList<ImageView>();

			adViewPager = (ViewPager) findViewById(R.id.vp);

			// adList is replaced only when pic2 is non-empty; a later reply with no pictures keeps
			// the earlier list, and addDynamicView rebuilds from it.
			if (mCarDetail != null && mCarDetail.getPic2() != null
					&& mCarDetail.getPic2().size() > 0) {
				adList = mCarDetail.getPic2();
			}
			addDynamicView();

			PagerAdapter adapter = new ViewPagerAdapter(imageViews);
			adViewPager.setAdapter(adapter);
			adViewPager.setOnPageChangeListener(new MyPageChangeListener());
			number.setText("1/" + imageViews.size());
			imgnum.setText(imageViews.size() + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Status "-1" with a sale price shows the sale block with the sold background and date.
		// With a "--" price, both ll and rl are hidden.
		if (status.equals("-1")) {
			if (mCarDetail.getXs_price().equals("--")) {
				ll.setVisibility(View.GONE);
				rl.setVisibility(View.GONE);
			} else {
				ll.setVisibility(View.VISIBLE);
				ll.setBackgroundResource(R.drawable.chushou);
				rl.setVisibility(View.VISIBLE);
				quantime.setText(mCarDetail.getXs_cjriqi());
				yudingjia.setText(mCarDetail.getXs_price() + "万");
				zhuangtai.setVisibility(View.GONE);
				xiaoshousta.setVisibility(View.VISIBLE);
				zhuangtai1.setText("已收全款");
				// Reformats the transaction date for chukutime the same way as the purchase date;
				// failure leaves the old text.
				try {
					String strDate = mCarDetail.getXs_cjriqi();
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 要转换的时间格式
					Date d = df.parse(strDate);
					DateFormat df1 = new SimpleDateFormat("yyyy年MM月dd日");
					String riqi = df1.format(d);
					chukutime.setText(riqi);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} else {
			// For other statuses, xs_sta "2" shows the reservation block, hiding the price when it
			// is "--". Otherwise status "5" shows the lending block, and anything else hides all
			// three.
			if (mCarDetail.getXs_sta().equals("2")) {
				rl.setVisibility(View.VISIBLE);
				zhuangtai1.setText("已预定");
				quantime.setText(mCarDetail.getXs_yudingshijian());
				ll.setVisibility(View.VISIBLE);
				yudingjia.setText(mCarDetail.getXs_price() + "万");
				if (mCarDetail.getXs_price().equals("--")) {
					yudingjia.setVisibility(View.GONE);
				}
				xiaoshousta.setVisibility(View.GONE);
			} else if (status.equals("5")) {
				rl.setVisibility(View.VISIBLE);
				zhuangtai1.setText("已外借");
				quantime.setText(mCarDetail.getWaijiedate());
			} else {
				ll.setVisibility(View.GONE);
				rl.setVisibility(View.GONE);
				xiaoshousta.setVisibility(View.GONE);
			}
		}

		// An empty permission string, or one containing "409" anywhere, shows ll_quanxian.
		// contains is a substring test, so a value like "1409" also matches.
		String quanxian = CarApplication.getInstance().getQuanxianid();
		if (quanxian.equals("")) {
			ll_quanxian.setVisibility(View.VISIBLE);
		} else if (quanxian.contains("409")) {
			ll_quanxian.setVisibility(View.VISIBLE);
		} else {
			ll_quanxian.setVisibility(View.GONE);
		}
		chejiahao.setText(mCarDetail.getChejia());
		kucunhao.setText(mCarDetail.getKid());
		spriqi.setText(mCarDetail.getShangpai_rq());
		chuchang.setText(mCarDetail.getChuchang());
		syxingzhi.setText(mCarDetail.getShiyongxingzhi());
		shuhao.setText(mCarDetail.getDengjizhengshuhao());
		ghcishu.setText(mCarDetail.getGuohucishu());
		jihao.setText(mCarDetail.getFadongjihao());
		chepai.setText(mCarDetail.getXianchepai());
		zaike.setText(mCarDetail.getHedingzaike());
		chukutype.setText(mCarDetail.getXs_type());
		chekuang.setText(mCarDetail.getDes_chekuang());
		sjming.setText(mCarDetail.getShangjiamingcheng());
		name.setText(mCarDetail.getShougou_ren2());
		phone.setText(mCarDetail.getShougoulx_tel());
		// all_ll is shown only for isCarsta 2, the same value that selects the
		// showOnLianMengDialog dialog.
		if (isCarsta == 2) {
			all_ll.setVisibility(View.VISIBLE);
		} else {
			all_ll.setVisibility(View.GONE);
		}

	}

	/**
	 * Clears imageViews, then builds one CENTER_CROP ImageView per url in adList, loaded through
	 * CarApplication.setImage. A null or empty adList leaves the list empty, and the pager shows
	 * no pages.
	 */
	private void addDynamicView() {
		imageViews.clear();
		if (adList == null || adList.size() <= 0) {
			return;
		}
		final int len = adList.size();
		for (int i = 0; i < len; i++) {
			ImageView imageView = new ImageView(this);
			CarApplication.setImage(adList.get(i), imageView);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}
	}

	/**
	 * Parses the "data" array into the static staff list and writes the name of the staff member
	 * whose id equals xs_ren into chukuren. If several match, the last one wins; if none match,
	 * the old text stays.
	 */
	private void succ(JSONObject result) {

		try {
			mStaffList = (List<Staff>) JsonPraise.opt001ListData(
					result.toString(), new TypeToken<List<Staff>>() {
					}.getType(), "data");
			for (int i = 0; i < mStaffList.size(); i++) {
				CarApplication.getInstance().getUid();
				if (mStaffList.get(i).getId().equals(mCarDetail.getXs_ren())) {
					String s1 = mStaffList.get(i).getName();
					chukuren.setText(s1);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches all users with only the access token. Failures are ignored, so chukuren keeps its
	 * previous text.
	 */
	private void getStaffList() {
		String url = "https://www.carapp.example/User/user_list";
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		HttpUtils getStaffs = new HttpUtils();
		getStaffs.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Log.d("BaseActivity", "==" + responseInfo.result);
							succ(new JSONObject(responseInfo.result));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}

	/**
	 * Stores the default display's pixel width and height in screenWidth and screenHeigh.
	 */
	@SuppressWarnings("deprecation")
	public void GetWindow() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;
	}

	/**
	 * 验证车架号
	 * */
	private void checkVIN(final boolean isStartToDetection) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("vin", mCarDetail.getChejia());
		HttpUtils addStaff = new HttpUtils();
		addStaff.send(HttpRequest.HttpMethod.POST,
				"https://www.carapp.example/baogao/check_vin", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {

					// Dismissed before parsing so the indicator closes even if the body is not
					// valid JSON.
					dismissLoading();
					JSONObject result = new JSONObject(responseInfo.result);
					doSucc(result, isStartToDetection);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoading();
			}
		});
	}

	/**
	 * sta 1 means no existing report, so it opens detection without a url, or the query screen.
	 * sta 3 means a report exists: detection gets the returned "data" string as its url, or
	 * MyReport opens. Any other sta toasts "msg".
	 */
	protected void doSucc(JSONObject result,boolean isStartToDetection) {

		try {
			String msg = result.optString("msg");
			int sta = result.optInt("sta");
			String data = result.optString("data");
			if (sta == 1) { // 可以检测
				if(isStartToDetection){
					startToDetection(null);
				}else{
					jumpQueryVin();
				}
			} else if (sta == 3) { // 有检测记录，不用再检测了
				if(isStartToDetection){
					// For example, sta 3 with data "abc" calls startToDetection("abc"), which adds
					// it under "url"; an empty data string adds nothing.
					startToDetection(data);
				}else{
					startActivity(new Intent(SaleDetail.this, MyReport.class));
				}
			} else {
				toastMsg(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
    * 跳转到进销存查询界面
    * */
   public void jumpQueryVin(){
	   // Passes chejia as "vin" whatever its length or value, including null when the record has
	   // none.
	   Intent intent = new Intent(SaleDetail.this, Inquire.class);
	   intent.putExtra("vin", mCarDetail.getChejia());
	   startActivity(intent);
   }

}
