/*
 * Edits a customer's car-buying intent (model, age, colour, gearbox, mileage, price, city) and
 * returns it to the calling screen. initView seeds the fields from a JSON "info" extra and a "kid"
 * extra, and setListener loads the matched-car list when kid is non-empty. Each field opens a
 * chooser, and onActivityResult writes the picked value into both the TextView and the shared info
 * bean, creating the bean if needed. The Save action serialises info to JSON and returns it with
 * kid and the model text.
 */
package com.car.customer;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.customer.adapter.MatchingCarAdapter;
import com.car.merchant.ui.maicheInfoBean;
import com.car.person.select.BrandSelect;
import com.car.person.ui.CityChoose;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 买车意向页面
 */
public class BuyCarIntent extends BaseActivity implements View.OnClickListener {
	/**
	 * Display fields mirror info; onActivityResult keeps the two in step, and the delete button
	 * clears both.
	 */
	private TextView tv_bi_type, tv_bi_age, tv_bi_color, tv_bi_gb, tv_bi_km,
			tv_bi_price, tv_bi_area, tv_title, tv_right;
	ListView buycar_list;
	List<MatchingCarInfo> list;
	maicheInfoBean info;
	MatchingCarAdapter adapter;
	/**
	 * Starts as "" rather than null so the kid.length() checks in setListener work when no "kid"
	 * extra is passed.
	 */
	String kid = "";

	@Override
	public void initView() {
		setContentView(R.layout.activity_buy_car_intent);
		tv_title = (TextView) findView(R.id.tv_title);
		tv_bi_type = (TextView) findView(R.id.tv_bi_type);
		tv_bi_age = (TextView) findView(R.id.tv_bi_age);
		tv_bi_color = (TextView) findView(R.id.tv_bi_color);
		tv_bi_gb = (TextView) findView(R.id.tv_bi_gb);
		tv_bi_km = (TextView) findView(R.id.tv_bi_km);
		tv_bi_price = (TextView) findView(R.id.tv_bi_price);
		tv_bi_area = (TextView) findView(R.id.tv_bi_area);
		tv_right = (TextView) findView(R.id.tv_right);
		tv_right.setOnClickListener(this);
		tv_right.setText("保存");
		buycar_list = (ListView) findView(R.id.list);
		// The "info" extra is a JSON string, not a parcelable, and is parsed only when present and
		// non-empty; otherwise info stays null until the first pick.
		if (getIntent().getStringExtra("info") != null
				&& getIntent().getStringExtra("info").length() > 0) {
			info = (maicheInfoBean) JsonPraise.optObj(getIntent()
					.getStringExtra("info"), maicheInfoBean.class);
			tv_bi_type.setText(info.getName());
			tv_bi_age.setText(info.getAge());
			tv_bi_color.setText(info.getYanse_shen());
			tv_bi_price.setText(info.getPrice());
			tv_bi_gb.setText(info.getBiansuxiang());
			tv_bi_km.setText(info.getLicheng());
			tv_bi_area.setText(info.getCity());
		}
		if (getIntent().getStringExtra("kid") != null) {
			kid = getIntent().getStringExtra("kid");
		}
	}

	/**
	 * Posts the access token and kid as "kids", then fills buycar_list from the "data" array of
	 * the response as MatchingCarInfo items.
	 */
	public void getKidList() {
		showLoading();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("access_token", CarApplication
				.getInstance().getAccessToken());
		requestParams.addBodyParameter("kids", kid);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://www.carapp.example/Kehu/pipeichelianglist", requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissLoading();
						// Any parse or adapter error is caught and printed, so a bad response
						// leaves the previous list and adapter on screen.
						try {
							list = (List) JsonPraise.opt001ListData(
									responseInfo.result,
									new TypeToken<List<MatchingCarInfo>>() {
									}.getType(), "data");
							adapter = new MatchingCarAdapter(BuyCarIntent.this,
									list, false);
							buycar_list.setAdapter(adapter);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLoading();
					}
				});
	}

	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(this);
		findView(R.id.btn_bi_add).setOnClickListener(this);
		findView(R.id.btn_bi_delete).setOnClickListener(this);
		findView(R.id.btn_bi_misc).setOnClickListener(this);
		tv_bi_age.setOnClickListener(this);
		tv_bi_color.setOnClickListener(this);
		tv_bi_gb.setOnClickListener(this);
		tv_bi_km.setOnClickListener(this);
		tv_bi_price.setOnClickListener(this);
		tv_bi_area.setOnClickListener(this);
		if (kid.length() > 0) {
			getKidList();
		}
	}

	@Override
	public void setOthers() {
		tv_title.setText(getResources().getString(R.string.intent_of_buy_car));
		// A missing "type" extra gives null, which TextView shows as empty; this replaces any
		// model name set from info earlier.
		String type = getIntent().getStringExtra("type");
		tv_bi_type.setText(type);
	}

	@Override
	public void addActivity() {
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Each chooser uses its own request code (11175 model, 1170 colour, 11171 price, 11172
		// age, 11173 mileage, 11174 gearbox, 1001 city, 1010 matching), and onActivityResult
		// routes results on these same codes.
		case R.id.btn_bi_add:
			intent = new Intent(this, BrandSelect.class);
			intent.putExtra("identityinfo", "个人");
			startActivityForResult(intent, 11175);
			break;
		case R.id.btn_bi_delete:
			tv_bi_type.setText("");
			tv_bi_area.setText("");
			tv_bi_age.setText("");
			tv_bi_color.setText("");
			tv_bi_gb.setText("");
			tv_bi_km.setText("");
			tv_bi_price.setText("");
			info = null;
			break;
		// If the age options are still null they are requested with getDataSource; otherwise the
		// chooser opens directly with the held names and ids. The colour, gearbox, mileage and
		// price cases follow the same pattern.
		case R.id.tv_bi_age:
			if (ages == null) {
				getDataSource("https://www.carapp.example/Kehu/yixiangcheling", 11172, true);
			} else {
				startToChoose(getResources().getString(R.string.intent_age),
						ages, agesids, 11172);
			}
			break;
		case R.id.tv_bi_color:
			if (colors == null) {
				getDataSource("https://www.carapp.example/Index/yixiangyanse", 1170, true);
			} else {
				startToChoose(getResources().getString(R.string.intent_color),
						colors, colorsids, 1170);
			}
			break;
		case R.id.tv_bi_gb:
			if (gbs == null) {
				getDataSource("https://www.carapp.example/Kehu/biansuxiang", 11174, true);
			} else {
				startToChoose(
						getResources().getString(R.string.intent_gearboxes),
						gbs, gbsids, 11174);
			}
			break;
		case R.id.tv_bi_km:
			if (kms == null) {
				getDataSource("https://www.carapp.example/Kehu/yixianglicheng", 11173, true);
			} else {
				startToChoose(getResources().getString(R.string.intent_km),
						kms, kmsids, 11173);
			}
			break;
		case R.id.tv_bi_price:
			if (prices == null) {
				getDataSource("https://www.carapp.example/Kehu/yixiangjiage", 11171, true);
			} else {
				startToChoose(getResources().getString(R.string.intent_price),
						prices, pricesids, 11171);
			}
			break;
		case R.id.tv_bi_area:
			intent = new Intent(this, CityChoose.class);
			intent.putExtra("identityinfo", "商户");
			startActivityForResult(intent, 1001);
			break;
		// Builds a copy of info for the matching screen, where any field equal to 不限 is sent as an
		// empty string. For example, an age of 不限 and a price of "5-10" go out as "" and "5-10".
		case R.id.btn_bi_misc:
			Intent mca = new Intent(this, MatchingCarActivity.class);
			maicheInfoBean infos = new maicheInfoBean();
			// Creates an empty bean if none exists, so the getters below never run on null.
			if (info == null)
				info = new maicheInfoBean();
			infos.setAge("不限".equals(info.getAge()) ? "" : info.getAge());
			infos.setYanse_shen("不限".equals(info.getYanse_shen()) ? "" : info.getYanse_shen());
			infos.setBiansuxiang("不限".equals(info.getBiansuxiang()) ? "" : info.getBiansuxiang());
			infos.setLicheng("不限".equals(info.getLicheng()) ? "" : info.getLicheng());
			infos.setPrice("不限".equals(info.getPrice()) ? "" : info.getPrice());
			infos.setName(info.getName());
			infos.setCity(info.getCity());
			mca.putExtra("info", infos);
			mca.putExtra("kid", kid);
			startActivityForResult(mca, 1010);
			break;
		// Reuses the incoming Intent and returns only the model text; unlike Save, it sends
		// neither info nor kid.
		case R.id.btn_back:
			intent = getIntent().putExtra("item", Utils.getText(tv_bi_type));
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.tv_right:
			Intent result = new Intent();
			if (info != null) {
				result.putExtra("info", JsonPraise.objToJson(info));
			} else {
				result.putExtra("info", "");
			}
			result.putExtra("kid", kid);
			result.putExtra("item", Utils.getText(tv_bi_type));
			// -1 is Activity.RESULT_OK.
			setResult(-1, result);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; any returned Intent is applied, whatever the result code.
		if (data != null)
			switch (requestCode) {
			case 1001:// 区域
				tv_bi_area.setText(data.getStringExtra("city"));
				if (info == null)
					info = new maicheInfoBean();
				info.setCity(data.getStringExtra("city"));
				break;
			case 1010:// 意向车辆
				// The matching screen hands back the selected kid, and a non-empty value reloads
				// the matched list.
				kid = data.getStringExtra("kid");
				if (kid.length() > 0) {
					getKidList();
				}
				break;
			case 1170:// 颜色
				tv_bi_color.setText(data.getStringExtra("item"));
				if (info == null)
					info = new maicheInfoBean();
				info.setYanse_shen(data.getStringExtra("item"));
				break;
			case 11171:// 价格区间
				tv_bi_price.setText(data.getStringExtra("item"));
				if (info == null)
					info = new maicheInfoBean();
				info.setPrice(data.getStringExtra("item"));
				break;
			case 11172:// 车龄
				tv_bi_age.setText(data.getStringExtra("item"));
				if (info == null)
					info = new maicheInfoBean();
				info.setAge(data.getStringExtra("item"));
				break;
			case 11173:// 里程数
				tv_bi_km.setText(data.getStringExtra("item"));
				if (info == null)
					info = new maicheInfoBean();
				info.setLicheng(data.getStringExtra("item"));
				break;
			case 11174:// 变速箱
				tv_bi_gb.setText(data.getStringExtra("item"));
				if (info == null)
					info = new maicheInfoBean();
				info.setBiansuxiang(data.getStringExtra("item"));
				break;
			case 11175:// 车型
				tv_bi_type.setText(data.getStringExtra("item"));
				if (info == null)
					info = new maicheInfoBean();
				info.setName(data.getStringExtra("item"));
				break;
			}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// Hides the soft keyboard on touch down, then still passes the event on to the default
		// handling.
		case MotionEvent.ACTION_DOWN:
			hideKeyboard();
			break;
		}
		return super.onTouchEvent(event);
	}
}
