/*
 * Lets the user pick one car from a filterable list and hands it back to the calling screen as the
 * activity result. Four filter fields (brand, price, car age, store) start empty and are sent with
 * every list request in getInfo. Each filter change, whether from the brand picker activity or a
 * CarScreenWindow popup, stores its value and requests the list again. Responses return through
 * onGetting: request code 1 refreshes the list, and code 13 fills the store popup. Tapping a list
 * item ends the activity with that CarDetail.
 */
package com.car.customer;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.Interface.InternetCallBack;
import com.car.Unit.CarScreenWindow;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.CarDetail;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.JsonPraise;
import com.car.customer.adapter.CarSelectAdapter;
import com.car.data.MerchantManage;
import com.car.person.select.BrandSelect;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

public class SelectCar extends BaseActivity implements View.OnClickListener,
		InternetCallBack, DialogCallBack, CarSelectAdapter.OnItemSelectedListener {

	private ListView lv_sc_car;
	private TextView tv_title, number;
	/**
	 * The most recent popup; each filter tap replaces it with a new window.
	 */
	private CarScreenWindow sc;
	private View brand, price, carage, store;
	/**
	 * Current filter values; an empty string sends that filter as blank, so the first load
	 * requests the unfiltered list.
	 */
	private String pinpais = "", jiages = "", chelings = "", fendians = "";
	/**
	 * Null until the first list response parses; it is replaced on each successful load.
	 */
	private List<CarDetail> carDetails;
	private CarSelectAdapter mAdapter;
	private TextView tv_store, tv_carage, tv_price, tv_brand;

	@Override
	public void initView() {
		setContentView(R.layout.activity_select_car);
		tv_title = (TextView) findView(R.id.tv_title);
		brand = findView(R.id.brand);
		price = findView(R.id.price);
		carage = findView(R.id.carage);
		store = findView(R.id.store);
		tv_store = (TextView) findView(R.id.tv_store);
		tv_carage = (TextView) findView(R.id.tv_carage);
		tv_price = (TextView) findView(R.id.tv_price);
		tv_brand = (TextView) findView(R.id.tv_brand);
		lv_sc_car = (ListView) findView(R.id.lv_sc_car);
		number = (TextView) findView(R.id.number);
	}

	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(this);
		brand.setOnClickListener(this);
		price.setOnClickListener(this);
		carage.setOnClickListener(this);
		store.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		tv_title.setText("选择车辆");
		// carDetails is still null here, so the adapter starts empty until getInfo's response
		// arrives.
		mAdapter = new CarSelectAdapter(carDetails, this);
		mAdapter.setListener(this);
		lv_sc_car.setAdapter(mAdapter);
		getInfo();
	}

	@Override
	public void addActivity() {
	}

	@Override
	public void onItemSelected(int position) {
		// Guards against a position that no longer exists after a reload has shortened or cleared
		// the list.
		if (carDetails != null && carDetails.size() > position) {
			// Reuses the launching intent, so its extras go back to the caller along with the
			// chosen car under "car".
			Intent data = getIntent();
			data.putExtra("car", carDetails.get(position));
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.brand:
			Intent intent = new Intent(this, BrandSelect.class);
			intent.putExtra("identityinfo", "商户");
			// Request code 1000 is matched in onActivityResult to read the chosen brand.
			startActivityForResult(intent, 1000);
			break;
		case R.id.price:
			sc = new CarScreenWindow(this, "价格", MerchantManage.pricetext);
			sc.setOnSettingListener(this);
			sc.showPopupWindow(price);
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.carage:
			sc = new CarScreenWindow(this, "车龄", MerchantManage.agetext);
			sc.setOnSettingListener(this);
			sc.showPopupWindow(carage);
			break;
		case R.id.store:
			showLoading();
			// Request code 13 routes the store list to onGetting, which opens the store popup once
			// the response arrives.
			InternetInterface.getItem("https://www.carapp.example/Kehu/suoshumendian", 13, this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned intent is accepted; the result code is not checked.
		if (data != null) {
			switch (requestCode) {
			case 1000:
				tv_brand.setText(data.getStringExtra("item"));
				pinpais = data.getStringExtra("item");
				getInfo();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onGetting(String result, int i) {
		Log.e("qyh", "qyh" + result);
		switch (i) {
		case 13:
			String items[] = Jsonbrand(result);
			// Loading is dismissed whether or not parsing produced items; no popup opens on a
			// failed parse.
			dismissLoading();
			if (items != null) {
				sc = new CarScreenWindow(this, "门店", items);
				sc.setOnSettingListener(this);
				sc.showPopupWindow(brand);
			}
			break;
		case 1:
			jsoninfo(result);
			break;
		default:
			break;
		}
	}

	private String[] Jsonbrand(String result) {
		String items[] = null;
		try {
			// A "sta" of "0" means failure: the server "msg" is toasted and null is returned. Any
			// exception also leaves items null.
			if (JsonParse.optCode(result, "sta").equals("0")) {
				toastMsg(JsonParse.optCode(result, "msg"));
			} else {
				items = JsonParse.getlistItem(result, "data", "title");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	private void jsoninfo(String result) {
		Log.e("BaseActivity", "== result:" + result);
		dismissLoading();
		try {
			int status = new JSONObject(result).optInt("status");
			// A status of 0 clears the shown list and count but leaves carDetails holding the
			// previous list.
			if (status == 0) {
				mAdapter.setListForAdapter(null);
				number.setText("0");
			} else {
				carDetails = (List<CarDetail>) JsonPraise.opt001ListData(result,
						new TypeToken<List<CarDetail>>() {
						}.getType(), "list");
				if (carDetails != null) {
					number.setText(String.valueOf(carDetails.size()));
					mAdapter.setListForAdapter(carDetails);
				} else {
					number.setText("0");
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	// i: 2 = car age, 3 = price, 4 = store
	@Override
	public void onSetting(String name, int i) {
		if (i == 4) {
			tv_store.setText(name);
			fendians = name;
			getInfo();
		}
		// The label is first set to the chosen text. If getParamer finds no mapping, the raw name
		// becomes the parameter and the label gains a "万" suffix. For example, "不限" maps to ""
		// and, if that has no match, sends an empty price.
		if (i == 3) {
			tv_price.setText(name);
			if (name.equals("不限"))
				name = "";
			jiages = MerchantManage.getParamer(MerchantManage.pricetext, name);
			if (jiages.equals("")) {
				jiages = name;
				tv_price.setText(name+"万");
			}
			getInfo();
		}
		if (i == 2) {
			tv_carage.setText(name);
			// "不限" is cleared before lookup, so the age parameter becomes whatever getParamer
			// returns for an empty string.
			String s = name.equals("不限") ? "" : name;
			chelings = MerchantManage.getParamer(MerchantManage.agetext, s);
			getInfo();
		}
	}

	/**
	 * Every call sends all four filters, with status fixed at "1" and the user's token and uid.
	 * Request code 1 routes the reply to jsoninfo.
	 */
	private void getInfo() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("sid", CarApplication.getInstance().getUid()
				+ "");
		params.addBodyParameter("name", pinpais);
		params.addBodyParameter("price", jiages);
		params.addBodyParameter("status", "1");
		params.addBodyParameter("age", chelings);
		params.addBodyParameter("shougou_mendian", fendians);
		InternetInterface.request("https://www.carapp.example/Business/get_car_list", params, 1,
				this);
	}
}
