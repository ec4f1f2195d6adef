/*
 * Lets the user pick a city and returns it to the caller as the "city" extra with result code
 * 1001. initView binds the views, adds a header row with the local city and an all-country choice,
 * and then loads cities from a raw XML resource on a worker thread. The worker sorts the cities
 * with PinyinComparator and posts message 0 to a main-thread Handler, which pushes the list into
 * both the indexed list adapter and the search-suggestion adapter. A city can be chosen from a
 * list row, a search suggestion or the header, and the letter sidebar jumps to the first city for
 * the touched letter.
 */
package com.car.person.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.Unit.city.City;
import com.car.Unit.city.MyLetterSortView;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.PinyinComparator;
import com.car.carexcellent.util.XmlUtils;
import com.car.person.adapter.CityItemBeanAdapter;
import com.car.person.adapter.FilterCityAdapter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市选择
 */
public class CityChoose extends BaseActivity {
	private ListView listView;
	private TextView tv_mid_letter, ps_search_cancel;
	private AutoCompleteTextView mc_search_ed;
	private MyLetterSortView right_letter;
	private CityItemBeanAdapter mAdapter;
	private FilterCityAdapter arrayAdapter;
	/**
	 * Starts empty and is replaced by the worker thread's parsed list, which reaches the adapters
	 * only through the handler.
	 */
	private List<City> mlist = new ArrayList<City>();
	private View headerView;
	private String identityinfo;
	private RelativeLayout titlebar,back;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.city_choose);
		init();
		getDataCity();
	}

	@Override
	public void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				// Row 0 is the header added in addView, so it is skipped, and other rows are
				// shifted by one: for example, tapping row 3 reads adapter item 2.
				if(arg2 != 0){
				intent.putExtra("city",
						((City) mAdapter.getItem(arg2 - 1)).toString());
				setResult(1001, intent);
				finish();
				}
				
			}
		});

		right_letter
				.setOnTouchingLetterChangedListener(new MyLetterSortView.OnTouchingLetterChangedListener() {

					@Override
					public void onTouchingLetterChanged(String s) {
						// 该字母首次出现的位置
						int position = mAdapter.getPositionForSection(s
								.charAt(0));
						if (position != -1) {
							listView.setSelection(position);
						}
					}
				});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CityChoose.this.finish();

			}
		});

		findView(R.id.city_search_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						hideKeyboard();
						mc_search_ed.setText(null);
					}
				});

		mc_search_ed.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The result path is wrapped so that a failed lookup or cast is printed instead of
				// crashing; the activity then stays open.
				try {

					hideKeyboard();
					Intent intent = new Intent();
					intent.putExtra("city",
							((City) arrayAdapter.getItem(position)).toString());
					setResult(1001, intent);
					finish();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.allcity:
				// Returns the fixed all-country label instead of a specific city.
				intent.putExtra("city", "全国");
				setResult(1001, intent);
				finish();
				break;
			case R.id.column_title:
				 intent.putExtra("city", CarApplication.getInstance().getLoacalCity());
				 setResult(1001, intent);
				 finish();
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void setOthers() {
		// Suggestions appear after the first typed character.
		mc_search_ed.setThreshold(1);
		mAdapter = new CityItemBeanAdapter(this, mlist);
		listView.setEmptyView(findViewById(R.id.citys_list_load));
		listView.setAdapter(mAdapter);
		identityinfo = getIntent().getStringExtra("identityinfo");
		// The caller must supply the identityinfo extra, because equals is called on it; the
		// merchant value recolours the title bar and the cancel text.
		if (identityinfo.equals("商户")) {
			titlebar.setBackgroundColor(Color.parseColor("#0076ca"));
			ps_search_cancel.setTextColor(Color.parseColor("#0076ca"));
			
		}	
	}

	@Override
	public void addActivity() {

	}

	protected void init() {
		listView = (ListView) findViewById(R.id.list);
		right_letter = (MyLetterSortView) findViewById(R.id.right_letter);
		tv_mid_letter = (TextView) findViewById(R.id.tv_mid_letter);
		right_letter.setTextView(tv_mid_letter);
		titlebar =(RelativeLayout)findViewById(R.id.titlebar);
		back = (RelativeLayout)findViewById(R.id.back);
		mc_search_ed = (AutoCompleteTextView) findViewById(R.id.city_search_ed);
		ps_search_cancel = (TextView) findViewById(R.id.city_search_cancel);
		addView();
		arrayAdapter = new FilterCityAdapter(mlist, this);
		mc_search_ed.setAdapter(arrayAdapter);
	}
	/**
	 * The header is added from init, before setOthers sets the adapter, which older Android
	 * releases require for ListView headers.
	 */
	private  void addView() {
		
		headerView = getLayoutInflater().inflate(R.layout.city_header, null);
		TextView localcity = (TextView)headerView.findViewById(R.id.column_title);
		TextView allcity = (TextView)headerView.findViewById(R.id.allcity);
		localcity.setText(CarApplication.getInstance().getLoacalCity());
		allcity.setOnClickListener(clickListener);
		localcity.setOnClickListener(clickListener);
		listView.addHeaderView(headerView);
	}

	/**
	 * Parsing runs off the main thread; the adapters are updated only in mHandler, on the thread
	 * that created it.
	 */
	private void getDataCity() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				InputStream is = getResources().openRawResource(
						R.raw.province_data);
				mlist = XmlUtils.xmlPullParser(is);
				// Sorted before the message is sent, so the adapters receive the list already in
				// order, which letter section lookup relies on.
				Collections.sort(mlist, new PinyinComparator());// 排序
				mHandler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * Created as a field, on the thread that builds the activity, so handleMessage runs on the
	 * main thread; what 0 is the only message handled.
	 */
	private Handler mHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mAdapter.updateListView(mlist);

				arrayAdapter.setListForAdapter(mlist);
				break;

			default:
				break;
			}
		}
	};
}
