/*
 * Shows the details of one car, identified by the "kid" intent extra, and lets a logged-in user
 * add it to or remove it from their favourites. initView binds the views and caches the screen
 * size. setListener wires one shared click handler. setOthers starts the detail request. Every
 * network reply comes back through onGetting, which picks a parser by request id: 1 fills the page
 * and the recommendation list, and 2 and 3 toast the result of adding or removing a favourite.
 * Tapping an image opens ImageDetails with request code 1000, and the page index it returns is
 * read in onActivityResult.
 */
package com.car.person.ui;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.Interface.InternetCallBack;
import com.car.Unit.Format;
import com.car.Unit.ShowDialog;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.CarDetail;
import com.car.carexcellent.entity.CarDetail1;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.view.MyListView;
import com.car.person.adapter.CarDetailsImgAdapter;
import com.car.person.adapter.DataAdapter;
import com.car.person.adapter.PersonCarListAdapter;
import com.car.person.ui.imagedetail.ImageDetails;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CarDetails extends BaseActivity implements InternetCallBack {
	private RelativeLayout backLayout;
	private GridView grid;
	private ImageView callphone,consultation;
	private CheckBox collect;
	/**
	 * Car id read once in initView; sent with the detail, add and remove requests, and stored
	 * through Format.putlistkey after the details load.
	 */
	private String kid;
	/**
	 * Filled by GetWindow during initView; setGridView sizes its columns from screenWidth, so
	 * GetWindow must run before any detail reply is rendered.
	 */
	private int screenWidth,screenHeigh;
	private CarDetail mCarDetail;
	private ImageView iv;
	private TextView number, sjname,shougoutime ,time, licheng,biaozhun, name,price,textView4,color_out, color_in, body_type,kilometers,pailiang,box,des_info,des_buy,des_anjie,imgnum,shougouren;
	private PersonCarListAdapter myListAdapter;
	private MyListView mListView,tuijian;

	/**
	 * When null, getBannerAd returns an empty list and setWidth leaves the list height as it is.
	 */
	String[] urls;
	private List<String> adList;
	private ViewPager adViewPager;
	private List<ImageView> imageViews;
	private LinearLayout ll,baseinfo;
	/**
	 * Both arrays are obtained when the activity is created and recycled in onDestroy; setText and
	 * setBoolean map loop index i to the view id at position i.
	 */
	private TypedArray VIEWID = CarApplication.getInstance().getResources()
			.obtainTypedArray(R.array.cardetail_id);
	private TypedArray VIEWID1 = CarApplication.getInstance().getResources()
			.obtainTypedArray(R.array.cardetail_boolean_id);
	/**
	 * Recommended cars; jsoninfo appends to it with addAll, so each successful detail reply adds
	 * entries rather than replacing them.
	 */
	List<CarDetail1> list;
	DataAdapter dataAdapter = null;

	@Override
	public void initView() {
		// Window features must be requested before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_cardetails);
		// Created before any request is sent, so jsoninfo's addAll always has a list to append to.
		list = new ArrayList<CarDetail1>();
		mListView = (MyListView) findView(R.id.listview);
		tuijian = (MyListView)findView(R.id.tuijian);
		backLayout = (RelativeLayout) findViewById(R.id.back);
		kid = getIntent().getStringExtra("kid");
		collect = (CheckBox) findView(R.id.collect);
		callphone = (ImageView) findView(R.id.callphone);
		consultation =(ImageView) findView(R.id.consultation);
		number = (TextView) findView(R.id.number);
		grid = (GridView) findView(R.id.grid);
		sjname =(TextView) findView(R.id.sjname);
		shougouren =(TextView) findView(R.id.shougouren);
		shougoutime =(TextView) findView(R.id.shougoutime);
		time =(TextView) findView(R.id.time);
		licheng =(TextView) findView(R.id.licheng);
		biaozhun =(TextView) findView(R.id.biaozhun);
		 name =(TextView) findView(R.id.name);
		price =(TextView) findView(R.id.price);
		textView4 =(TextView) findView(R.id.textView4);
		color_out =(TextView) findView(R.id.color_out);
		color_in =(TextView) findView(R.id.color_in);
		body_type =(TextView) findView(R.id.body_type);
		kilometers =(TextView) findView(R.id.kilometers);
		pailiang =(TextView) findView(R.id.pailiang);
		box =(TextView) findView(R.id.box);
		des_info =(TextView) findView(R.id.des_info);
		des_buy =(TextView) findView(R.id.des_buy);
		des_anjie =(TextView) findView(R.id.des_anjie);
		imgnum =(TextView) findView(R.id.imgnum);
		// Caches the screen size that setGridView later uses to size image columns.
		GetWindow();

	}
	@Override
	public void setListener() {
		textView4.setOnClickListener(clickListener);
		callphone.setOnClickListener(clickListener);
		consultation.setOnClickListener(clickListener);
		backLayout.setOnClickListener(clickListener);
		collect.setOnClickListener(clickListener);
	}

	@Override
	public void setOthers() {
		// The only trigger for the detail request; the page is filled later, when onGetting
		// receives request id 1.
		getInfo();
	}

	@Override
	public void addActivity() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the styled arrays; setText and setBoolean must not run after this point.
		if (VIEWID != null) {
			VIEWID.recycle();
		}
		if (VIEWID1 != null) {
			VIEWID1.recycle();
		}
	}

	private void initAdData() {
		adList = getBannerAd();
	}

	private void addDynamicView() {
	}

	/**
	 * Picks the business endpoint when a person is logged in and the public one otherwise; both
	 * use request id 1, so onGetting routes either reply to jsoninfo.
	 */
	private void getInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("kid", kid);
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		if(CarApplication.getInstance().isPersonLogin()){
			InternetInterface.request("https://www.auto-market.example/Business/get_car",
					params, 1, this);
		}else{
			InternetInterface.request("https://www.auto-market.example/Index/get_car",
					params, 1, this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No result data means the image viewer closed without sending an index, so the current
		// page is left unchanged.
		if (data == null)
			return;
		switch (requestCode) {

		// 1000 is the request code used when the image viewer is opened from a pager page or a
		// grid cell; the returned "index" (default 0) selects the page.
		case 1000:
			// 详图
			adViewPager.setCurrentItem(data.getIntExtra("index", 0));
			break;

		default:
			break;
		}

	}

	/**
	 * Copies urls into a new list, so callers cannot change urls through it; for example, 3 urls
	 * give a 3-element list, and null urls give an empty list.
	 */
	public List<String> getBannerAd() {

		List<String> adList = new ArrayList<String>();
		if(urls != null){
			for (int i = 0; i < urls.length; i++) {
				adList.add(urls[i]);
			}
			return adList;
		}

		return adList;
	}

	/**
	 * Pages come from the prebuilt imageViews list by position, while the count comes from adList,
	 * so imageViews needs at least adList.size() entries.
	 */
	private PagerAdapter adapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return adList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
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
		public Object instantiateItem(ViewGroup arg0, final int position) {
			ImageView iv = imageViews.get(position);
			((ViewPager) arg0).addView(iv);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 查看大图
					Intent intent = new Intent(CarDetails.this,ImageDetails.class);
					intent.putExtra("urls", (Serializable) adList);
					intent.putExtra("index", position);
					startActivityForResult(intent, 1000);
				}
			});
			return iv;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		// notifyDataSetChanged records the page count; getItemPosition then returns POSITION_NONE
		// for that many calls, so the ViewPager rebuilds its existing pages. With 3 pages, the
		// first 3 calls return NONE and later calls use the default.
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

	};

	class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Shows a 1-based page counter: for example, page 2 of 5 urls shows "3/5". urls must be
		 * set before any page is selected.
		 */
		@Override
		public void onPageSelected(int arg0) {
			 oldPosition = arg0;

			number.setText((arg0 + 1) + "/" + urls.length);
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.consultation:
				ShowDialog.showToast(CarDetails.this, "亲爱哒，请问有什么可以帮助您？关注example-wx微信客服并回复文字，也欢迎致电联系 （9：00-17：30）");
				break;								
			case R.id.collect:
				
				if(!CarApplication.getInstance().isPersonLogin()){
					toastMsg("请先登录");
					break;
				}
				
				// By the time onClick runs, the click has already toggled the box, so checked
				// means add a favourite (request 2) and unchecked means remove it (request 3).
				if (collect.isChecked()) {
					addToCollection();

				} else {
					delToCollection();

				}
				break;
			case R.id.callphone:
				// ACTION_CALL dials straight away instead of opening the dialer, which needs the
				// CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:4000000000"));
				startActivity(intent);
				break;
			
			
			default:
				break;
			}
		}
	};

	public void GetWindow() {
//		 获得窗口
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;
	}
	/**
	 * Uses request id 3; the loading indicator shown here is dismissed in onGetting after jsondel
	 * runs.
	 */
	private void delToCollection() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("kid", kid);
		// Appending "" turns the uid into a String for the body parameter.
		params.addBodyParameter("uid", CarApplication.getInstance().getpUid()+"");

		InternetInterface.request("https://www.auto-market.example/Person/del_shoucang", params,
				3, this);
	}

	/**
	 * Uses request id 2; onGetting dismisses the loading indicator after jsonadd.
	 */
	private void addToCollection() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("kid", kid);
		params.addBodyParameter("uid", CarApplication.getInstance().getpUid()+"");

		InternetInterface.request("https://www.auto-market.example/Person/shoucang_add_yh", params,
				2, this);
	}
	/**
	 * Sets the image list to half the screen width per url: for example, a width of 1080 with 4
	 * urls gives 540 * 4 = 2160 px. The cast requires mListView to sit inside a LinearLayout.
	 */
	private void setWidth(){
		
		WindowManager wm = this.getWindowManager();  
        
        int width = wm.getDefaultDisplay().getWidth();  
      
        
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams)mListView.getLayoutParams(); 
        if(urls != null){
        linearParams.height = width/2 * urls.length;
        mListView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        }	
	}
	/**
	 * The request ids 1, 2 and 3 match those sent by getInfo, addToCollection and delToCollection;
	 * the raw reply is logged after every id, including unknown ones.
	 */
	@Override
	public void onGetting(String result, int requestId) {
		switch (requestId) {
		case 1:
			jsoninfo(result);
			break;
		case 2:
			jsonadd(result);
			dismissLoading();
			break;
		case 3:
			jsondel(result);
			dismissLoading();
			break;
		default:
			break;
		}
		Log.e("qyh",""+result);
	}
    
	private void jsoninfo(String result) {
		Log.e(BaseActivity.class.getSimpleName(), "== result:" + result);
		// Dismissed before parsing, so the indicator closes even when the reply is rejected or
		// fails to parse.
		dismissLoading();
		try {
			
			// Only status 1 is rendered; for any other status nothing changes, and malformed JSON
			// is caught below and only printed.
			if (new JSONObject(result).optInt("status") == 1) {
				// The "info" object becomes the CarDetail, and the "chetuijian" array becomes the
				// recommendation list.
				mCarDetail = (CarDetail) JsonPraise.opt001ObjData(result.toString(), CarDetail.class, "info");
				List<CarDetail1> list1 = (List<CarDetail1>) JsonPraise
						.opt001ListData(result.toString(),
								new TypeToken<List<CarDetail1>>() {
								}.getType(), "chetuijian");
				list.addAll(list1);
					setdata();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Requires mCarDetail, which jsoninfo sets just before calling this. A favourite state of 1
	 * checks the box, and any other value unchecks it.
	 */
	public void setdata(){
		int state = mCarDetail.getShoucangzhuangtai();
		if (state == 1) {
			collect.setChecked(true);
		} else {
			collect.setChecked(false);
		}
		sjname.setText(mCarDetail.getShougou_mendian());
		shougouren.setText(mCarDetail.getShougou_ren());
		shougoutime.setText(mCarDetail.getShougou_rq());
		time.setText(mCarDetail.getShangpai_rq());
		// Concatenating "" makes the value a String, so TextView uses the CharSequence overload
		// rather than treating an int as a resource id.
		licheng.setText(mCarDetail.getLicheng()+"");
		biaozhun.setText(mCarDetail.getHuanbao());
		name.setText(mCarDetail.getName());
		price.setText(mCarDetail.getPrice_biaopai());
		color_out.setText(mCarDetail.getYanse_shen());
		color_in.setText(mCarDetail.getYanse_nei());
		body_type.setText(mCarDetail.getType());
		kilometers.setText(mCarDetail.getLicheng()+"");
		pailiang.setText(mCarDetail.getPailiang());
		box.setText(mCarDetail.getBiansuxiang());
		List<String> s = new ArrayList<String>();
		// The list just created is replaced by the car's image list; it must be non-null, because
		// size() is called on it below.
		s = mCarDetail.getPic2();
		myListAdapter = new PersonCarListAdapter(this, s);
		mListView.setAdapter(myListAdapter);
		dataAdapter = new DataAdapter(this, list, true);
		tuijian.setEmptyView(mEmptyView);
		tuijian.setAdapter(dataAdapter);
		dataAdapter.setData(list);
		tuijian.setOnItemClickListener(onItemClickListener);
		imgnum.setText(s.size()+""); 
		setGridView(s);
		// Keys and values are passed as parallel arrays, so the key at position i pairs with the
		// value at position i; the order of the two arrays must stay in step.
		Format.putlistkey(this, new String[] {"kid", "pic", "name", "chuchang", "licheng", "price_now"},
				new String[] {kid, mCarDetail.getPic(), mCarDetail.getName(), mCarDetail.getChuchang(),
						mCarDetail.getLicheng() + "", mCarDetail.getPrice_now()});
		
	}
	
	/**
	 * Opens another CarDetails for the tapped recommendation's kid, stacking a new activity on top
	 * of this one.
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String ss = dataAdapter.getkid(position);
			Intent intent = new Intent(CarDetails.this, CarDetails.class);
			intent.putExtra("kid", ss);
			startActivity(intent);
		}
	};
	/**
	 * Lays the images out in one horizontal row, one column each. Each column is screenWidth / 2 -
	 * 10 px wide, and the grid is (column + 5) * size px wide. For example, a screen width of 1080
	 * with 4 images gives 530 px columns and a 2140 px grid.
	 */
	private void setGridView(final List<String> s){
		int size = s.size();  
        int length = screenWidth / 2 - 10;	 
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
        float density = dm.density;  
        int gridviewWidth = (int) (size * (length + 4) * density);  
        int itemWidth = (int) (gridviewWidth * density);  
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((length+5)*size,   
                LinearLayout.LayoutParams.MATCH_PARENT);  
        grid.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键      
        grid.setColumnWidth(length); // 设置列表项宽      
        grid.setHorizontalSpacing(5); // 设置列表项水平间距      
        // NO_STRETCH keeps each column at the fixed width above, so the row can be wider than the
        // screen.
        grid.setStretchMode(GridView.NO_STRETCH);      
        grid.setNumColumns(size); // 设置列数量=列表集合数  
		 CarDetailsImgAdapter adapter = new CarDetailsImgAdapter(this,s);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 查看大图
				Intent intent = new Intent(CarDetails.this,ImageDetails.class);
				// s is final so this listener can capture it; the viewer gets the whole list and
				// the tapped index under request code 1000.
				intent.putExtra("urls", (Serializable) s);
				intent.putExtra("index", position);
				startActivityForResult(intent, 1000);
			}
		});

	}
	private void setImages(String[] imageUrls, String result) {

	}

	private void jsonadd(String result) {
	try {
		// The status text is checked with endsWith("1"), so "1" passes, and so does any value
		// ending in 1; the server's info message is then toasted.
		if(JsonParse.optCode(result, "status").endsWith("1")){
			toastMsg(JsonParse.optCode(result, "info"));
		}else{
			toastMsg(JsonParse.optCode(result, "info"));
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	}
	private void jsondel(String result) {
		try {
		if(JsonParse.optCode(result, "status").endsWith("1")){
			toastMsg(JsonParse.optCode(result, "info"));
		}else{
			toastMsg(JsonParse.optCode(result, "info"));
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	}
	
	/**
	 * For each key index i, fills the view whose id is at position i of VIEWID with that key's
	 * JSON value. Errors are caught per key, so one bad key does not stop the rest.
	 */
	private void setText(String[] keys, String result) {
		for (int i = 0; i < keys.length; i++) {
			try {
				TextView tw = (TextView) findViewById(VIEWID.getResourceId(i, -1));
				Log.e("qyh","i="+i +"json="+JsonParse.optCode(result, keys[i]));
				tw.setText(JsonParse.optCode(result, keys[i]));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same index-to-view mapping using VIEWID1, showing 是 when the value ends in "1" and 否
	 * otherwise.
	 */
	private void setBoolean(String[] keys, String result) {
		for (int i = 0; i < keys.length; i++) {
			try {
				TextView tw = (TextView) findViewById(VIEWID1.getResourceId(i,
						-1));
				if (JsonParse.optCode(result, keys[i]).endsWith("1")) {
					tw.setText("是");
				} else {
					tw.setText("否");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
