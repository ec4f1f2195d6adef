/*
 * Shows customer-tracking counters for one staff member and opens the matching filtered customer
 * lists or the add-customer screen. onCreate binds the views and one shared click listener, seeds
 * id with the signed-in user's uid, then asks the server for the staff list. The first staff
 * entry's id replaces id and triggers getData. getData posts the token and id, and doSuccess
 * copies seven counters from the reply into the text views. The id field is the single filter
 * shared by the fetch, the staff picker result and every list launch.
 */
package com.car.customer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.Staff;
import com.car.carexcellent.util.JsonPraise;
import com.car.customer.ui.AddCustomer;
import com.car.customer.ui.ClientList;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户跟踪
 */
public class CustomerTracking extends BaseActivity {

	private RelativeLayout addLayout;
	private View layoutView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customertracking);
		// init must run before any fetch so the text views exist when doSuccess writes to them.
		// setOther gives id a value in case the staff list never replaces it.
		init();
		setOther();

		getStaffList();
	}

	private void setOther() {

		id =  CarApplication.getInstance().getUid()+"";
	}

	// 取员工列表中的第一个作为默认归属员工
	private void getStaffList() {
		// The counters are fetched only from inside this callback. If the staff list fails, is
		// empty or starts with null, they stay blank until a staff member is picked.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		String url = "https://www.carshop.example/kehu/get_user_list";
		HttpUtils getStaffs = new HttpUtils();
		getStaffs.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLoading();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dismissLoading();
							Log.d("BaseActivity",
									"==" + (String) responseInfo.result);
							// Parses the body against a Staff list type, passing "data" as the
							// key. A JSONException from this call is caught below and only
							// printed.
							List<Staff> list = (List<Staff>) JsonPraise
									.opt001ListData(
											responseInfo.result.toString(),
											new TypeToken<List<Staff>>() {
											}.getType(), "data");
							if (list != null && list.size() > 0) {

								Staff staff = list.get(0);
								if (staff != null) {
									// The first entry's id is used as-is and replaces the uid set
									// by setOther.
									id = staff.getId();
									getData();
								}

							}

						} catch (JSONException e) {
							e.printStackTrace();

						}
					}
				});

	}

	/**
	 * Posts the token and the current id. It is called after the staff list loads and after the
	 * picker returns.
	 */
	private void getData() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("gsygid", id);
		HttpUtils getStaffs = new HttpUtils();
		getStaffs
				.send(HttpRequest.HttpMethod.POST,
						"https://www.carshop.example/Kehu/kehugenzong", params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error, String msg) {
								dismissLoading();
								Log.e("BaseActivity", "==error:" + msg
										+ "; error code="
										+ error.getExceptionCode());
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								try {
									// The indicator is hidden before parsing, so a body that is
									// not JSON still clears it; the counters then keep their
									// previous text.
									dismissLoading();
									Log.e("BaseActivity", "==result:"
											+ (String) responseInfo.result);
									doSuccess(new JSONObject(
											responseInfo.result));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});

	};

	/**
	 * Ignores any reply whose sta is not 1; a missing sta reads as 0. Keys absent from data give
	 * empty text through optString.
	 */
	protected void doSuccess(JSONObject obj) {
		int sta = obj.optInt("sta");
		if (sta == 1) {
			JSONObject jsonObj = obj.optJSONObject("data");
			String guishuyuangong = jsonObj.optString("guishuyuangong");
			String quanbuyuangong = jsonObj.optString("quanbuyuangong");
			String guoqiweigenjin = jsonObj.optString("guoqiweigenjin");
			String guoqiweijiedaijin = jsonObj.optString("guoqiweijiedaijin");
			String xinfenpeidaichuli = jsonObj.optString("xinfenpeidaichuli");
			String jinridaigenjin = jsonObj.optString("jinridaigenjin");
			String jinridaijiedai = jsonObj.optString("jinridaijiedai");

			tv_at_staff.setText(guishuyuangong);
			tv_ct_all.setText(quanbuyuangong);
			tv_ct_unfollow.setText(guoqiweigenjin);
			tv_ct_unreceive.setText(guoqiweijiedaijin);
			tv_ct_undeal.setText(xinfenpeidaichuli);
			tv_ct_tofollow.setText(jinridaigenjin);
			tv_ct_toreceive.setText(jinridaijiedai);

		}

	}

	private TextView tv_at_staff, tv_ct_all, tv_ct_unfollow, tv_ct_unreceive,
			tv_ct_undeal, tv_ct_tofollow, tv_ct_toreceive;

	private void init() {

		// The add row opens AddCustomer. It is looked up with findViewById, while the other views
		// use the base class findView.
		addLayout = (RelativeLayout) findViewById(R.id.add);

		tv_at_staff = (TextView) findView(R.id.tv_at_staff);

		tv_ct_all = (TextView) findView(R.id.tv_ct_all);
		tv_ct_unfollow = (TextView) findView(R.id.tv_ct_unfollow);
		tv_ct_unreceive = (TextView) findView(R.id.tv_ct_unreceive);
		tv_ct_undeal = (TextView) findView(R.id.tv_ct_undeal);

		tv_ct_tofollow = (TextView) findView(R.id.tv_ct_tofollow);
		tv_ct_toreceive = (TextView) findView(R.id.tv_ct_toreceive);

		// Every row shares clickListener. That field already exists here because field
		// initializers run when the activity is constructed, before onCreate.
		addLayout.setOnClickListener(clickListener);
		findView(R.id.ll_at_staff).setOnClickListener(clickListener);
		findView(R.id.ll_ct_all).setOnClickListener(clickListener);
		findView(R.id.ll_ct_unfollow).setOnClickListener(clickListener);
		findView(R.id.ll_ct_unreceive).setOnClickListener(clickListener);

		findView(R.id.ll_ct_undeal).setOnClickListener(clickListener);
		findView(R.id.ll_ct_tofollow).setOnClickListener(clickListener);
		findView(R.id.ll_ct_toreceive).setOnClickListener(clickListener);

		findView(R.id.btn_back).setOnClickListener(clickListener);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled picker returns null data and leaves the current staff and counters alone.
		// super is not called, and only request code 1000 is handled.
		if (data != null) {
			switch (requestCode) {

			case 1000:
				Staff staff = (Staff) data.getSerializableExtra("item");
				if (staff != null) {
					// The picked id replaces the filter unchanged, then the counters are fetched
					// again for that staff member.
					id = staff.getId();
					getData();
				}
				break;
			}
		}
	}

	/**
	 * Staff filter sent as gsygid. It starts empty and is set by setOther, the staff list and the
	 * picker.
	 */
	private String id = "";

	@Override
	public void initView() {

	}

	@Override
	public void setListener() {

	}

	@Override
	public void setOthers() {

	}

	@Override
	public void addActivity() {

	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The intent starts with no target; each case that opens a screen sets one with
			// setClass.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.ll_at_staff:
				// Request code 1000 matches the onActivityResult branch that reads a Staff from
				// the "item" extra.
				startActivityForResult(new Intent(CustomerTracking.this,
						StaffManagement.class)
						.setAction("intent_action_seclect_staff"),
						1000);
				break;
			case R.id.add:
				intent.setClass(CustomerTracking.this, AddCustomer.class);
				startActivity(intent);
				break;

			// List cases pass the current id as gsygid, plus a title. The full list sends no
			// gztzid; the others send gztzid "1" to "5", one per counter row.
			case R.id.ll_ct_all:
				intent.setClass(CustomerTracking.this, ClientList.class);
				intent.putExtra("gsygid", id);

				intent.putExtra("title", "全部客户");
				startActivity(intent);
				break;
			case R.id.ll_ct_unfollow:
				intent.setClass(CustomerTracking.this, ClientList.class);
				intent.putExtra("gsygid", id);

				intent.putExtra("title", "过期未跟踪");
				intent.putExtra("gztzid", "1");
				startActivity(intent);
				break;
			case R.id.ll_ct_unreceive:
				intent.setClass(CustomerTracking.this, ClientList.class);
				intent.putExtra("gsygid", id);

				intent.putExtra("title", "过期未接待");
				intent.putExtra("gztzid", "2");
				startActivity(intent);
				break;
			case R.id.ll_ct_undeal:
				intent.setClass(CustomerTracking.this, ClientList.class);
				intent.putExtra("gsygid", id);

				intent.putExtra("title", "新分配待处理");
				intent.putExtra("gztzid", "3");
				startActivity(intent);
				break;

			case R.id.ll_ct_tofollow:
				intent.setClass(CustomerTracking.this, ClientList.class);
				intent.putExtra("gsygid", id);

				intent.putExtra("title", "今日待跟进");
				intent.putExtra("gztzid", "4");
				startActivity(intent);
				break;

			case R.id.ll_ct_toreceive:
				intent.setClass(CustomerTracking.this, ClientList.class);
				intent.putExtra("gsygid", id);

				intent.putExtra("title", "今日待接待");
				intent.putExtra("gztzid", "5");
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};
}
