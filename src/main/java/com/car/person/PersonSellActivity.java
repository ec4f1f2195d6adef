/*
 * Runs a sell-your-car form as a fragment. The fields are filled in several ways: picker screens
 * started for a result, option lists fetched from the server, a date dialog for the service time,
 * and a static field that another screen can set for the brand. Every network reply comes to
 * onGetting, and its request code picks the handling: 1 for the SMS code, 2 for the submission,
 * and above 9 for an option list to show in PersonSelect. submit checks that all nine fields are
 * filled before posting them. After a code reply, a background thread sends ticks to a handler,
 * which counts the code button down for 60 seconds and then re-enables it.
 */
package com.car.person;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.car.Interface.DialogCallBack;
import com.car.Interface.InternetCallBack;
import com.car.Unit.ShowDialog;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseFragment;
import com.car.carexcellent.util.ChangeCharset;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.Utils;
import com.car.data.MerchantManage;
import com.car.person.select.BrandSelect;
import com.car.person.select.PersonSelect;
import com.lidroid.xutils.http.RequestParams;

public class PersonSellActivity extends BaseFragment implements DialogCallBack,
		InternetCallBack {

	private View layoutView;
	private EditText name, kilometers, phone, code, models, carlife, carcolor,
			brand, service_time;
	private Button getcode, submit;
	ShowDialog sd = new ShowDialog();
	/**
	 * Static so that a brand picked elsewhere can be handed over without a result. onResume copies
	 * it into the field and onPause clears it, so a choice is shown only once.
	 */
	public static String carBrand;

	@Override
	public void onResume() {
		super.onResume();

		// brand stays null until init has run, so the copy is skipped before the views exist.
		if (!TextUtils.isEmpty(carBrand) && brand != null) {
			brand.setText(carBrand);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		carBrand = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.person_sell, null);
		init();
		setListener();
		return layoutView;
	}

	private void init() {
		name = (EditText) findView(R.id.name, layoutView);
		kilometers = (EditText) findView(R.id.kilometers, layoutView);
		phone = (EditText) findView(R.id.phone, layoutView);
		code = (EditText) findView(R.id.code, layoutView);
		getcode = (Button) findView(R.id.getcode, layoutView);
		models = (EditText) findView(R.id.models, layoutView);
		carlife = (EditText) findView(R.id.carlife, layoutView);
		carcolor = (EditText) findView(R.id.carcolor, layoutView);
		service_time = (EditText) findView(R.id.service_time, layoutView);
		submit = (Button) findView(R.id.submit, layoutView);
		kilometers = (EditText) findView(R.id.kilometers, layoutView);
		brand = (EditText) findView(R.id.brand, layoutView);

	}

	private void setListener() {
		models.setOnClickListener(clickListener);
		carlife.setOnClickListener(clickListener);
		carcolor.setOnClickListener(clickListener);
		service_time.setOnClickListener(clickListener);
		getcode.setOnClickListener(clickListener);
		submit.setOnClickListener(clickListener);
		kilometers.setOnClickListener(clickListener);
		brand.setOnClickListener(clickListener);
	}

	/**
	 * Pickers use request codes 1000 to 5000, which onActivityResult handles. The models and
	 * carcolor rows first fetch their options with codes 10 and 12, and onGetting opens the picker
	 * when the reply arrives.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.getcode:
				// getcode calls showLoading again on success and dismisses the loading state when
				// the phone check fails.
				showLoading();
				getcode();
				break;
			case R.id.submit:
				submit();
				break;
			case R.id.brand:
				intent.setClass(getActivity(), BrandSelect.class);
				intent.setAction("intent_action_add_car_sell");
				intent.putExtra("identityinfo", "个人");
				// The chosen brand comes back in the "item" extra under request 5000.
				startActivityForResult(intent, 5000);
				break;
			case R.id.models:
				showLoading();
				InternetInterface.getItem("https://www.autotrade.example/Person/chexing", 10, PersonSellActivity.this);
				break;
			case R.id.carlife:
				intent.setClass(getActivity(), PersonSelect.class);
				// Year and mileage options come from static arrays in MerchantManage rather than
				// from the server.
				intent.putExtra("dateinfo", MerchantManage.agetext);
				intent.putExtra("identityinfo", "个人");
				intent.putExtra("titleinfo", "年限");
				startActivityForResult(intent, 2000);
				break;
			case R.id.carcolor:
				showLoading();
				InternetInterface.getItem("https://www.autotrade.example/Index/yixiangyanse", 12, PersonSellActivity.this);
				break;
			case R.id.kilometers:
				intent.setClass(getActivity(), PersonSelect.class);
				intent.putExtra("dateinfo", MerchantManage.lichengtext);
				intent.putExtra("identityinfo", "个人");
				intent.putExtra("titleinfo", "行驶里程");
				startActivityForResult(intent, 4000);
				break;
			case R.id.service_time:
				sd.setOnSettingListener(PersonSellActivity.this);
				// The dialog reports back with id 3, the only id that onSetting accepts.
				sd.showDateDialog(getActivity(), 3);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Checks the fields in form order and toasts about the first empty one. Only when all nine are
	 * filled does it post them, with "status" fixed at "1". The reply arrives as request code 2.
	 */
	private void submit() {
		if (TextUtils.isEmpty(Utils.getText(name))) {
			toastMsg("请输入姓名");
		} else if (TextUtils.isEmpty(Utils.getText(brand))) {
			toastMsg("请选择品牌");
		} else if (TextUtils.isEmpty(Utils.getText(models))) {
			toastMsg("请选择车型");
		} else if (TextUtils.isEmpty(Utils.getText(carlife))) {
			toastMsg("请选择车辆年份");
		} else if (TextUtils.isEmpty(Utils.getText(kilometers))) {
			toastMsg("请输入行驶公里");
		} else if (TextUtils.isEmpty(Utils.getText(carcolor))) {
			toastMsg("请选择车身颜色");
		} else if (TextUtils.isEmpty(Utils.getText(phone))) {
			toastMsg("请输入联系方式");
		} else if (TextUtils.isEmpty(Utils.getText(code))) {
			toastMsg("请输入短信验证码");
		} else if (TextUtils.isEmpty(Utils.getText(service_time))) {
			toastMsg("请选择服务时间");
		} else {

			showLoading();
			RequestParams params = new RequestParams();
			params.addBodyParameter("uid",
					CarApplication.getInstance().getpUid() + "");
			params.addBodyParameter("access_token", CarApplication.getInstance()
					.getAccessToken());
			params.addBodyParameter("type", Utils.getText(models));
			params.addBodyParameter("chuchang", Utils.getText(carlife));
			params.addBodyParameter("yanzhengma", Utils.getText(code));
			params.addBodyParameter("status", "1");
			params.addBodyParameter("licheng", Utils.getText(kilometers));
			params.addBodyParameter("yanse_shen", Utils.getText(carcolor));
			params.addBodyParameter("shouxu_ren", Utils.getText(name));
			params.addBodyParameter("shouxu_tel", Utils.getText(phone));
			params.addBodyParameter("serv_time", Utils.getText(service_time));
			params.addBodyParameter("name", Utils.getText(brand));
			InternetInterface.request("https://www.autotrade.example/Person/yuyue_maiche", params, 2, PersonSellActivity.this);
		}
	}

	/**
	 * The phone must be non-empty and pass Utils.isMobileNO before a code is requested; type "2"
	 * is sent with it, and the reply is request code 1.
	 */
	private void getcode() {
		if (TextUtils.isEmpty(Utils.getText(phone))
				|| !Utils.isMobileNO(Utils.getText(phone))) {
			toastMsg("请输入正确的联系方式");
			dismissLoading();
		} else {
			showLoading();
			RequestParams params = new RequestParams();
			params.addBodyParameter("phone", Utils.getText(phone));
			params.addBodyParameter("type", "2");
			InternetInterface.request(
					"https://www.autotrade.example/Tourist/send_mobile_code", params,
					1, PersonSellActivity.this);

		}
	}

	/**
	 * Returns null when "sta" is "0" (after toasting "msg") or when parsing throws; otherwise it
	 * returns the "title" of each entry in "data". A null result means no picker is opened.
	 */
	private String[] Jsonbrand(String result) {
		String[] s = null;
		try {
			if (JsonParse.optCode(result, "sta").equals("0")) {
				toastMsg(JsonParse.optCode(result, "msg"));
			} else {
				s = JsonParse.getlistItem(result, "data", "title");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("dev", "dev+++");
		// A picker closed without a result delivers null data, and the field keeps its text.
		if (data != null) {
			switch (requestCode) {
			case 1000:
				Log.e("dev", data.getStringExtra("item"));
				models.setText(data.getStringExtra("item"));
				break;
			case 2000:
				carlife.setText(data.getStringExtra("item"));
				break;
			case 3000:
				carcolor.setText(data.getStringExtra("item"));
				break;
			case 4000:
				kilometers.setText(data.getStringExtra("item"));
				break;
			case 5000:
				brand.setText(data.getStringExtra("item"));
				break;
			}
		}
	}

	@Override
	public void onSetting(String name, int i) {
		if (i == 3) {
			service_time.setText(name);
		}
	}

	@Override
	public void onGetting(String result, int i) {
		// List replies dismiss the loading state before any picker opens. Each code maps to a
		// picker result code, for example 10 to 1000 for models and 12 to 3000 for colour.
		if (i > 9) {
			Intent intent = new Intent();
			String[] s = Jsonbrand(result);
			dismissLoading();
			if (s != null) {
				switch (i) {
				case 10:
					intent.setClass(getActivity(), PersonSelect.class);
					intent.putExtra("dateinfo", s);
					intent.putExtra("identityinfo", "个人");
					intent.putExtra("titleinfo", "车型");
					startActivityForResult(intent, 1000);
					break;
				case 11:
					intent.setClass(getActivity(), PersonSelect.class);
					intent.putExtra("dateinfo", s);
					intent.putExtra("identityinfo", "个人");
					intent.putExtra("titleinfo", "年限");
					startActivityForResult(intent, 2000);
					break;
				case 12:

					intent.setClass(getActivity(), PersonSelect.class);
					intent.putExtra("dateinfo", s);
					intent.putExtra("identityinfo", "个人");
					intent.putExtra("titleinfo", "车身颜色");
					startActivityForResult(intent, 3000);
					break;
				case 13:
					intent.setClass(getActivity(), PersonSelect.class);
					intent.putExtra("dateinfo", s);
					intent.putExtra("identityinfo", "个人");
					intent.putExtra("titleinfo", "行驶公里");
					startActivityForResult(intent, 4000);
					break;
				}
			}
		}
		if (i == 1) {
			JsonCode(result);
		}
		if (i == 2) {
			JsonResult(result);
		}
	}

	/**
	 * The countdown starts whatever the status, even after a parse failure, so the button is
	 * locked for 60 seconds after any reply. A failure message goes through ChangeCharset.toUTF_8
	 * before it is shown.
	 */
	private void JsonCode(String result) {
		try {
			String sta = JsonParse.optCode(result, "sta");
			String msg = JsonParse.optCode(result, "msg");
			if (sta.equals("1")) {
				toastMsg("验证码获取成功");
			} else {
				toastMsg(ChangeCharset.toUTF_8(msg));
			}
		} catch (Exception e) {
		}
		dismissLoading();
		daojishi();
	}

	/**
	 * Both outcomes show the server's msg in a dialog with this fragment as its callback; only
	 * success clears the form. The final dismissLoading also covers the exception path.
	 */
	private void JsonResult(String result) {
		Log.e("dev", "result====" + result);

		try {
			String sta = JsonParse.optCode(result, "sta");
			String msg = JsonParse.optCode(result, "msg");
			if (sta.equals("1")) {
				dismissLoading();
				ShowDialog.showModifySuccess(getActivity(), 0, msg, this);
				ClearView();
			} else {
				dismissLoading();
				ShowDialog.showModifySuccess(getActivity(), 0, msg, this);
			}
		} catch (Exception e) {
		}
		dismissLoading();
	}

	/**
	 * Empties all nine form fields; the code button's countdown state is left as it is.
	 */
	private void ClearView() {
		name.setText(null);
		models.setText(null);
		carlife.setText(null);
		kilometers.setText(null);
		carcolor.setText(null);
		phone.setText(null);
		code.setText(null);
		service_time.setText(null);
		brand.setText(null);
	}

	/**
	 * Bound to the looper of the thread that creates the fragment, so button updates run there and
	 * not on the countdown thread. msg.what is the number of seconds elapsed: at 15 the label
	 * reads 45, and at 60 the label is replaced and the button is re-enabled.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			getcode.setText("倒计时" + (60 - msg.what));
			if (msg.what == 60) {
				getcode.setText("重新获取");
				getcode.setClickable(true);
				getcode.setBackgroundColor(Color.parseColor("#eb3412"));
			}
		};
	};

	// Locks the code button and posts one tick per second for a 60 second countdown
	private void daojishi() {
		getcode.setClickable(false);
		getcode.setBackgroundColor(Color.parseColor("#dadada"));
		new Thread() {

			public void run() {
				// Each pass sleeps before sending, so 61 messages go out (i from 0 to 60), the
				// first after one second. An interrupt ends the loop before the message that
				// re-enables the button.
				for (int i = 0; i <= 60; i++) {
					try {
						Thread.sleep(1000l);
						Message msg = new Message();
						msg.what = i;
						handler.sendMessage(msg);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}

				}
			};
		}.start();
	}
}
