/*
 * An Android screen that records one follow-up of a customer and posts it to the server. Picking a
 * follow-up result switches the form among three modes (normal, deal, appointment) by showing or
 * hiding rows. The chosen mode is kept in the state field, and save later reads it to decide which
 * inputs are required and sent. Dates come back through a dialog callback. List choices and the
 * bought car come back through onActivityResult, under the request code that each click started
 * with. When the server replies with sta equal to 1 the screen closes; otherwise it stays open and
 * shows the server message.
 */
package com.car.customer;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.Unit.ShowDialog;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.CarDetail;
import com.car.carexcellent.util.Utils;
import com.car.data.MerchantManage;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

// 客户跟进
public class FollowUpClient extends BaseActivity implements View.OnClickListener {

	// 跟进结果选择视图
	private TextView tv_fu_result;
	// 下次跟进时间视图
	private TextView tv_fu_ntime;
	// 预约看车跟进时间
	private TextView tv_fu_otime;
	// 是否看车-视图
	private CheckBox cb_fu_watch;
	// 是否评估-视图
	private CheckBox cb_fu_evaluate;
	// 跟进说明-视图
	private EditText tv_fu_declare;
	// 成交-成交类型
	private TextView tv_success_type;
	// 成交-成交时间
	private TextView tv_success_time;
	// 成交-购买车辆
	private EditText et_success_car;
	// 成交-销售类型
	private TextView tv_success_stype;
	// 成交-成交价格
	private EditText et_success_price;
	// 成交-成交定金
	private EditText et_success_earnest;
	// 下次跟进时间
	private LinearLayout ll_fu_ntime;
	// 预约跟进时间
	private LinearLayout ll_order_time;
	// 成交-成交类型
	private LinearLayout ll_success_type;
	// 成交时间
	private LinearLayout ll_success_time;
	// 成交车辆
	private LinearLayout ll_success_car;
	// 成交销售类型
	private LinearLayout ll_success_stype;
	// 成交成交价格
	private LinearLayout ll_success_price;
	// 成交成交定金
	private LinearLayout ll_success_earnest;
	// 是否看车
	private LinearLayout ll_fu_watch;
	// 是否评估
	private LinearLayout ll_fu_evaluate;
	// 正常跟进
	private static final int NORMAL = 0x1111;
	// 成交跟进
	private static final int DEAL = 0x1112;
	// 预约跟进
	private static final int ORDER = 0x1113;

	// 当前跟进状态
	private int state;
	// 标题
	private TextView tv_title;

	/**
	 * Binds every view field. setOthers, setViewState and save use these fields without null
	 * checks, so they depend on this binding having happened first.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_follow_up_client);
		tv_title = (TextView) findView(R.id.tv_title);
		tv_fu_result = (TextView) findView(R.id.tv_fu_result);
		tv_fu_ntime = (TextView) findView(R.id.tv_fu_ntime);
		cb_fu_watch = (CheckBox) findView(R.id.cb_fu_watch);
		cb_fu_evaluate = (CheckBox) findView(R.id.cb_fu_evaluate);
		tv_fu_declare = (EditText) findView(R.id.tv_fu_declare);
		ll_fu_ntime = (LinearLayout) findView(R.id.ll_fu_ntime);
		ll_order_time = (LinearLayout) findView(R.id.ll_order_time);
		ll_fu_watch = (LinearLayout) findView(R.id.ll_fu_watch);
		ll_fu_evaluate = (LinearLayout) findView(R.id.ll_fu_evaluate);
		ll_success_earnest = (LinearLayout) findView(R.id.ll_success_earnest);
		ll_success_price = (LinearLayout) findView(R.id.ll_success_price);
		ll_success_stype = (LinearLayout) findView(R.id.ll_success_stype);
		ll_success_car = (LinearLayout) findView(R.id.ll_success_car);
		ll_success_time = (LinearLayout) findView(R.id.ll_success_time);
		ll_success_type = (LinearLayout) findView(R.id.ll_success_type);
		et_success_earnest = (EditText) findView(R.id.et_success_earnest);
		et_success_price = (EditText) findView(R.id.et_success_price);
		et_success_car = (EditText) findView(R.id.et_success_car);
		tv_success_type = (TextView) findView(R.id.tv_success_type);
		tv_success_stype = (TextView) findView(R.id.tv_success_stype);
		tv_fu_otime = (TextView) findView(R.id.tv_fu_otime);
		tv_success_time = (TextView) findView(R.id.tv_success_time);
	}

	@Override
	public void addActivity() {

	}

	/**
	 * Routes every clickable row and button to onClick, which tells them apart by view id. The
	 * follow-up result row and the three buttons are looked up here rather than kept in fields.
	 */
	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(this);
		findView(R.id.ll_fu_result).setOnClickListener(this);
		ll_fu_ntime.setOnClickListener(this);
		ll_success_time.setOnClickListener(this);
		ll_order_time.setOnClickListener(this);
		ll_success_stype.setOnClickListener(this);
		ll_success_stype.setOnClickListener(this);
		ll_success_stype.setOnClickListener(this);
		ll_success_type.setOnClickListener(this);
		findView(R.id.btn_fu_save).setOnClickListener(this);
		findView(R.id.btn_success_quick).setOnClickListener(this);
	}

	/**
	 * Starts in normal mode, so until a result is picked the next-time row shows and every deal
	 * row stays hidden.
	 */
	@Override
	public void setOthers() {
		tv_title.setText("客户跟进");
		setViewState(NORMAL);
	}

	// 设置视图状态
	private void setViewState(int state) {
		// The mode is stored first because save reads it later to choose which fields to check and
		// send.
		this.state = state;
		// Resets every row to the baseline (deal rows and both time rows hidden, watch and
		// evaluate shown), so switching modes never leaves rows from the previous mode visible. A
		// value that matches no case keeps just this baseline.
		ll_success_type.setVisibility(View.GONE);
		ll_success_time.setVisibility(View.GONE);
		ll_success_car.setVisibility(View.GONE);
		ll_success_stype.setVisibility(View.GONE);
		ll_success_price.setVisibility(View.GONE);
		ll_success_earnest.setVisibility(View.GONE);
		ll_fu_ntime.setVisibility(View.GONE);
		ll_fu_watch.setVisibility(View.VISIBLE);
		ll_fu_evaluate.setVisibility(View.VISIBLE);
		ll_order_time.setVisibility(View.GONE);
		switch (state) {
		case NORMAL:
			ll_fu_ntime.setVisibility(View.VISIBLE);
			break;
		case DEAL:
			ll_success_type.setVisibility(View.VISIBLE);
			ll_success_time.setVisibility(View.VISIBLE);
			ll_success_car.setVisibility(View.VISIBLE);
			ll_success_stype.setVisibility(View.VISIBLE);
			ll_success_price.setVisibility(View.VISIBLE);
			ll_success_earnest.setVisibility(View.VISIBLE);
			// A deal hides the watch and evaluate rows, though save still sends both checkbox
			// states.
			ll_fu_watch.setVisibility(View.GONE);
			ll_fu_evaluate.setVisibility(View.GONE);
			break;
		case ORDER:
			ll_order_time.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Each case matches the request code passed when the chooser or car picker was started in
	 * onClick. A null data intent changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			case 1008: // 返回后刷新跟进结果
				String result = data.getStringExtra("item");
				tv_fu_result.setText(result);
				// "成交" is tested before "预约", so a result text containing both words switches to
				// deal mode. Any text with neither word falls back to normal mode.
				if (result.contains("成交")) {
					setViewState(DEAL);
				} else if (result.contains("预约")) {
					setViewState(ORDER);
				} else {
					setViewState(NORMAL);
				}
				break;
			case 2000:
				tv_success_type.setText(data.getStringExtra("item"));
				break;
			case 1000:
				tv_success_stype.setText(data.getStringExtra("item"));
				break;
			case 3000:
				// The car picker returns a serialized CarDetail under "car", and only its name is
				// copied into the car field.
				CarDetail car = (CarDetail) data.getSerializableExtra("car");
				et_success_car.setText(car.getName());
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each date branch registers its own callback on this fresh helper, so the picked text
		// always lands in the row that was tapped.
		final ShowDialog sd = new ShowDialog();
		switch (v.getId()) {
		case R.id.ll_order_time: // 预约跟进时间
			sd.setOnSettingListener(new DialogCallBack() {

				@Override
				public void onSetting(String name, int index) {
					tv_fu_otime.setText(name);
				}
			});
			sd.showDateDialog(FollowUpClient.this, 1);
			break;
		case R.id.ll_fu_ntime: // 下次跟进时间
			sd.setOnSettingListener(new DialogCallBack() {

				@Override
				public void onSetting(String name, int index) {
					tv_fu_ntime.setText(name);
				}
			});
			sd.showDateDialog(FollowUpClient.this, 1);
			break;
		case R.id.ll_success_time: // 成交时间
			sd.setOnSettingListener(new DialogCallBack() {

				@Override
				public void onSetting(String name, int index) {
					tv_success_time.setText(name);
				}
			});
			sd.showDateDialog(FollowUpClient.this, 1);
			break;
		case R.id.ll_success_type:// 成交类型
			// The request codes used here (2000, 1000, 1008, and 3000 below) are the ones
			// onActivityResult switches on, so changing one means changing it in both places.
			startToChoose("成交类型", MerchantManage.MER_DEAL_TYPE, null, 2000);
			break;
		case R.id.ll_success_stype:// 销售类型
			startToChoose("销售类型", MerchantManage.getMer_saletype(), null, 1000);
			break;
		case R.id.btn_success_quick:// 选择成交车辆
			startActivityForResult(new Intent(this, SelectCar.class), 3000);
			break;
		case R.id.ll_fu_result:
			startToChoose("客户跟进-跟进结果", MerchantManage.getFollowUpResult(), null, 1008);
			break;
		case R.id.btn_fu_save:
			save();
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	/**
	 * Validates the form for the current mode, builds the POST body and sends it. Each failed
	 * check shows a toast and returns before any request goes out, so the params built up to that
	 * point are dropped.
	 */
	private void save() {
		// The follow-up result is required in every mode. In normal mode it is the only required
		// field, so an empty next-time value is still sent.
		if (TextUtils.isEmpty(Utils.getText(tv_fu_result))) {
			toastMsg("请选择跟进结果");
			return;
		}
		// Checkbox states are sent as fixed text values, not as booleans.
		String evaluate; // 是否评估
		if (cb_fu_evaluate.isChecked()) {
			evaluate = "已评估";
		} else {
			evaluate = "未评估";
		}
		String watch; // 是否看车
		if (cb_fu_watch.isChecked()) {
			watch = "已看车";
		} else {
			watch = "未看车";
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		// The customer id comes from the "kid" extra of the starting intent.
		params.addBodyParameter("kid", getIntent().getStringExtra("kid"));
		params.addBodyParameter("genjinjieguo", Utils.getText(tv_fu_result));
		params.addBodyParameter("kanchezhuangtai", watch);
		params.addBodyParameter("pingguzhuangtai", evaluate);
		params.addBodyParameter("xiacigenjin", Utils.getText(tv_fu_ntime));
		// Deal mode requires type, time and sale type, checked in that order, and only the first
		// missing one is reported. Car, price and deposit may stay empty.
		if (state == DEAL) {
			if (TextUtils.isEmpty(Utils.getText(tv_success_type))) {
				toastMsg("请选择成交类型");
				return;
			} else if (TextUtils.isEmpty(Utils.getText(tv_success_time))) {
				toastMsg("请选择成交时间");
				return;
			} else if (TextUtils.isEmpty(Utils.getText(tv_success_stype))) {
				toastMsg("请选择销售类型");
				return;
			}
			params.addBodyParameter("kanchezhuangtai", Utils.getText(tv_success_type)); // 成交类型
			params.addBodyParameter("pingguzhuangtai", Utils.getText(tv_success_time)); // 成交时间
			params.addBodyParameter("xiacigenjin", Utils.getText(et_success_car)); // 购买车辆
			params.addBodyParameter("xiaoshouleixing", Utils.getText(tv_success_stype)); // 销售类型
			params.addBodyParameter("xiaoshouchengjiaojia", Utils.getText(et_success_price)); // 成交价格
			params.addBodyParameter("xiaoshoudingjin", Utils.getText(et_success_earnest)); // 成交定金
		} else if (state == ORDER) {
			// Appointment mode requires the appointment time, which is sent under the same key as
			// the next follow-up time.
			if (TextUtils.isEmpty(Utils.getText(tv_fu_otime))) {
				toastMsg("请选择预约时间");
				return;
			} else {
				params.addBodyParameter("xiacigenjin", Utils.getText(tv_fu_otime));
			}
		}
		// The note is added only when it is non-empty, so a blank note sends no key at all.
		if (!TextUtils.isEmpty(Utils.getText(tv_fu_declare))) {
			params.addBodyParameter("genjinshuoming", Utils.getText(tv_fu_declare));
		}
		// The loading indicator shown here is dismissed in both callbacks.
		showLoading();
		HttpUtils followUp = new HttpUtils();
		followUp.send(HttpRequest.HttpMethod.POST, "https://www.carservice.example/Kehu/kehugenjin", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e("BaseActivity", "==error:" + msg);
				dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// The loader is dismissed before parsing, so a reply that is not valid JSON
					// still clears it; the parse error is only printed as a stack trace.
					dismissLoading();
					Log.e("BaseActivity", "==result:" + responseInfo.result);
					doSuccess(new JSONObject(responseInfo.result));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Shows the server's msg and closes the screen only when sta is 1. A missing sta reads as 0
	 * and a missing msg reads as an empty string, so such a reply toasts blank text and keeps the
	 * screen open. For example, {"sta":1,"msg":"ok"} toasts "ok" and finishes.
	 */
	protected void doSuccess(JSONObject result) {
		int sta = result.optInt("sta");
		toastMsg(result.optString("msg"));
		if(sta == 1){
			finish();
		}
	}
}
