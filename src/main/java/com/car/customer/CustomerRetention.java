/*
 * Shows customer-retention counters for one staff member and one vehicle state, and opens filtered
 * customer lists from them. onCreate binds the counter views and click targets, builds the popup
 * rows from the customer_type array, and calls getData. getData posts the access token, the state
 * code and the staff id, and hands the parsed reply to doSuccess, which fills the views. The two
 * fields state and id are shared by every request and every list launch. onActivityResult changes
 * them when the state or staff picker returns, then fetches again. Tapping a row or a popup item
 * starts ClientList with the staff id, a title and, for every list except the full one, a wxid
 * code.
 */
package com.car.customer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.CustomerSource;
import com.car.carexcellent.entity.Staff;
import com.car.carexcellent.util.PopupUtil;
import com.car.customer.ui.ClientList;
import com.car.data.MerchantManage;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户维系
 */
public class CustomerRetention extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private View tv_cr_title;
	private View layoutView;
	private PopupUtil popupUtil;
	/**
	 * Popup rows given to the customer selector, one CustomerSource per entry of the customer_type
	 * array, kept in array order.
	 */
	private List<CustomerSource> mList;

	private static CustomerRetention mInstance = null;
	public static CustomerRetention getInstance() {
		if (mInstance == null) {
			mInstance = new CustomerRetention();
		}
		return mInstance;
	}

	private TextView tv_cr_staff,
	 tv_cr_state, tv_cr_all, tv_cr_willdata,
			  tv_cr_today;

	private TextView tv_cr_willyear,
			tv_cr_passyear,  tv_cr_passpro, tv_cr_willpro,
			tv_cr_willan;
	/**
	 * Vehicle state code sent as chejiaozhuangtai. It starts at 1, and onActivityResult sets 1, 2
	 * or 3 for the three state strings it matches.
	 */
	private int state = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.customerretention);
		super.onCreate(savedInstanceState);
		String[] types = getResources().getStringArray(R.array.customer_type);
		mList = new ArrayList<CustomerSource>();
		for (String string : types) {
			CustomerSource source = new CustomerSource();
			source.setTitle(string);
			mList.add(source);
		}

		// Defaults the staff filter to the signed-in user. String concatenation turns the uid into
		// the text form that the request and the ClientList extras carry.
		id = CarApplication.getInstance().getUid()+"";

		tv_cr_title = findView(R.id.tv_cr_title);
		tv_cr_staff = (TextView) findView(R.id.tv_cr_staff);
		tv_cr_state = (TextView) findView(R.id.tv_cr_state);

		tv_cr_all = (TextView) findView(R.id.tv_cr_all);
		tv_cr_willdata = (TextView) findView(R.id.tv_cr_willdata);
		tv_cr_today = (TextView) findView(R.id.tv_cr_today);

		tv_cr_willyear = (TextView) findView(R.id.tv_cr_willyear);
		tv_cr_passpro = (TextView) findView(R.id.tv_cr_passpro);
		tv_cr_willpro = (TextView) findView(R.id.tv_cr_willpro);
		tv_cr_willan = (TextView) findView(R.id.tv_cr_willan);
		tv_cr_passyear = (TextView) findView(R.id.tv_cr_passyear);

		tv_cr_title.setOnClickListener(this);
		findView(R.id.ll_cr_state).setOnClickListener(this);

		findView(R.id.ll_cr_all).setOnClickListener(this);
		findView(R.id.ll_cr_willdata).setOnClickListener(this);
		findView(R.id.ll_cr_today).setOnClickListener(this);

		findView(R.id.ll_cr_willyear).setOnClickListener(this);
		findView(R.id.ll_cr_passyear).setOnClickListener(this);

		findView(R.id.ll_cr_willpro).setOnClickListener(this);
		findView(R.id.ll_cr_passpro).setOnClickListener(this);
		findView(R.id.ll_cr_willan).setOnClickListener(this);
		findView(R.id.ll_at_staff).setOnClickListener(this);
		findView(R.id.btn_back).setOnClickListener(this);

		popupUtil = new PopupUtil(this, this);

		// The first fetch uses state 1 and the signed-in user's id.
		getData();

	}
	@Override
	public void initView() {

	}

	@Override
	public void onStart() {
		super.onStart();
		// Fetches again each time the screen becomes visible, for example after a ClientList
		// started from here closes. On first launch this runs right after the fetch made in
		// onCreate.
		getData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without a result gives null data, so state and staff stay as they were.
		if (data != null) {
			switch (requestCode) {
			case 1000:
				String state = data.getStringExtra("item");
				tv_cr_state.setText(state);
				// Maps the picked text to its code; for example, "已战败" gives 2. Text that matches
				// none of the three is still shown and still refetched, but the previous code
				// stays in place.
				if ("已成交".equals(state)) {
					this.state = 1;
				} else if("已战败".equals(state)){
					this.state = 2;
				}else if("已失控".equals(state)){
					this.state = 3;
				}
			getData();

				break;
			case 2000:
				Staff staff = (Staff) data.getSerializableExtra("item");
				if (staff != null) {
					tv_cr_staff.setText(staff.getName());
					// Parses the staff id as an integer and turns it back into text, so "007"
					// becomes "7". A non-numeric id throws NumberFormatException.
					id = "" + Integer.valueOf(staff.getId());
					getData();
				}
				break;
			}
		}
	}

	@Override
	public void setOthers() {


	}

	@Override
	public void addActivity() {


	}

	@Override
	public void setListener() {


	}

	/**
	 * Staff id used as gsygid in requests and list extras. onCreate sets it from the uid, and the
	 * staff picker replaces it.
	 */
	private String id = ""
			;

	@Override
	public void onClick(View v) {
		// One intent, already aimed at ClientList, serves every list case. Cases that don't start
		// a list leave it unused.
		Intent intent = new Intent(this, ClientList.class);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_cr_title:
			popupUtil.showCustomerSelector(tv_cr_title, mList);
			break;
		case R.id.ll_cr_state:
			// Request code 1000 routes the chosen state text back through onActivityResult.
			startToChoose("状态", MerchantManage.mer_state, null, 1000);
			break;
		case R.id.ll_at_staff:
			// Request code 2000 matches the onActivityResult branch that reads a Staff from the
			// "item" extra.
			startActivityForResult(new Intent(this, StaffManagement.class)
					.setAction("intent_action_seclect_staff"),
					2000);
			break;
		// Each list case passes the current staff id as gsygid, plus a title. The full list sends
		// no wxid; the others send wxid "1" to "7", one per counter row.
		case R.id.ll_cr_all:
			intent.setClass(this, ClientList.class);
			intent.putExtra("gsygid", id);
			intent.putExtra("title", "全部客户");
			startActivity(intent);
			break;
		case R.id.ll_cr_willdata:
			intent.setClass(this, ClientList.class);
			intent.putExtra("gsygid", id);
			intent.putExtra("title", "回访快到期");
			intent.putExtra("wxid", "1");
			startActivity(intent);
			break;
		case R.id.ll_cr_today:
			intent.setClass(this, ClientList.class);
			intent.putExtra("gsygid", id);
			intent.putExtra("title", "今天服务预约");
			intent.putExtra("wxid", "2");
			startActivity(intent);
			break;
		case R.id.ll_cr_willyear:
			intent.setClass(this, ClientList.class);
			intent.putExtra("gsygid", id);
			intent.putExtra("title", "年审快到期");
			intent.putExtra("wxid", "3");
			startActivity(intent);
			break;

		case R.id.ll_cr_passyear:
			intent.setClass(this, ClientList.class);
			intent.putExtra("gsygid", id);

			intent.putExtra("title", "年审已过期");
			intent.putExtra("wxid", "4");
			startActivity(intent);
			break;

		case R.id.ll_cr_willpro:
			intent.setClass(this, ClientList.class);
			intent.putExtra("gsygid", id);

			intent.putExtra("title", "保险快到期");
			intent.putExtra("wxid", "5");
			startActivity(intent);
			break;
		case R.id.ll_cr_passpro:
			intent.setClass(this, ClientList.class);
			intent.putExtra("gsygid", id);
			intent.putExtra("title", "保险已到期");
			intent.putExtra("wxid", "6");
			startActivity(intent);
			break;
		case R.id.ll_cr_willan:
			intent.setClass(this, ClientList.class);
			intent.putExtra("gsygid", id);

			intent.putExtra("title", "按揭快到期");
			intent.putExtra("wxid", "7");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ClientList.class);
		// Positions 0 to 6 open lists. Position 0 sends no wxid, and positions 1 to 6 send wxid
		// "1", "2", "4", "5", "6" and "7" in turn.
		switch (position) {

		case 0:
			intent.setClass(this, ClientList.class);
			intent.putExtra("gsygid", this.id);
			intent.putExtra("title", "全部客户");
			
			startActivity(intent);
			break;
		case 1:
			intent.setClass(this, ClientList.class);
			intent.putExtra("gsygid", this.id);
			intent.putExtra("title", "回访快到期");
			intent.putExtra("wxid", "1");
			startActivity(intent);
			break;
		case 2:
			intent.setClass(this, ClientList.class);
			intent.putExtra("gsygid", this.id);

			intent.putExtra("title", "今天服务预约");
			intent.putExtra("wxid", "2");
			startActivity(intent);
			break;
		case 3:
			intent.setClass(this, ClientList.class);
			intent.putExtra("gsygid", this.id);

			intent.putExtra("title", "年审已过期");
			intent.putExtra("wxid", "4");
			startActivity(intent);
			break;
		case 4:
			intent.setClass(this, ClientList.class);
			intent.putExtra("gsygid", this.id);

			intent.putExtra("title", "保险快过期");
			intent.putExtra("wxid", "5");
			startActivity(intent);
			break;
		case 5:
			intent.setClass(this, ClientList.class);
			intent.putExtra("gsygid", this.id);

			intent.putExtra("title", "保险已过期");
			intent.putExtra("wxid", "6");
			startActivity(intent);
			break;
		case 6:
			intent.setClass(this, ClientList.class);
			intent.putExtra("gsygid", this.id);

			intent.putExtra("title", "按揭快到期");
			intent.putExtra("wxid", "7");
			startActivity(intent);
			break;
		default:
			break;
		}
		// Closes the popup after any tap, including a position outside 0 to 6.
		popupUtil.dismiss();

	}

	/**
	 * Reads state and id at call time, so callers must set them before calling.
	 */
	private void getData() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("chejiaozhuangtai", String.valueOf(state));
		params.addBodyParameter("gsygid", id);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://www.carshop.example/Kehu/kehuweixi", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// Hides the loading indicator before parsing, so a malformed body
							// still clears it. The JSONException is only printed, and the counters
							// keep their old text.
							dismissLoading();
							Log.e("BaseActivity", "==result:"
									+ (String) responseInfo.result);
							doSuccess(new JSONObject(responseInfo.result));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On network failure only the indicator is cleared and the error logged;
						// the views don't change.
						dismissLoading();
						Log.e("BaseActivity", "==error:" + msg
								+ "; error code=" + error.getExceptionCode());
					}
				});
	}

	/**
	 * Uses only a reply whose sta equals 1. A missing sta reads as 0 through optInt and is
	 * ignored. Each counter is read with optString, so an absent key shows as empty text.
	 */
	protected void doSuccess(JSONObject obj) {
		int sta = obj.optInt("sta");
		if (sta == 1) {
			JSONObject jsonObj = obj.optJSONObject("data");
			String guishuyuangong = jsonObj.optString("guishuyuangong");
			String quanbuyuangong = jsonObj.optString("quanbuyuangong");
			String huifangkuaidaoqi = jsonObj.optString("huifangkuaidaoqi");
			String jinriyuyuefuwu = jsonObj.optString("jinriyuyeufuwu");
			String nianshenkuaidaoqi = jsonObj.optString("nianshenkuaidaoqi");
			String nianshenyiguoqi = jsonObj.optString("nianshenyiguoqi");
			String baoxiankuaidaoqi = jsonObj.optString("baoxiankuaidaoqi");
			String baoxianyiguoqi = jsonObj.optString("baoxianyiguoqi");
			String anjiekuaidaoqi = jsonObj.optString("anjiekuaidaoqi");

			// The staff label is overwritten with the server's guishuyuangong text for the current
			// id.
			tv_cr_staff.setText(guishuyuangong);
			tv_cr_all.setText(quanbuyuangong);
			tv_cr_willdata.setText(huifangkuaidaoqi);
			tv_cr_today.setText(jinriyuyuefuwu);
			tv_cr_willyear.setText(nianshenkuaidaoqi);
			tv_cr_passyear.setText(nianshenyiguoqi);
			tv_cr_passpro.setText(baoxianyiguoqi);
			tv_cr_willpro.setText(baoxiankuaidaoqi);
			tv_cr_willan.setText(anjiekuaidaoqi);

		}

	}
}
