/*
 * Fragment for recording a vehicle's refund date and amount, then posting them to the server as a
 * status change. getInsance stores the vehicle id in a static field and builds the fragment. It
 * also starts an asynchronous fetch of the car's details. When that reply succeeds, the details
 * fill the static date and price views. Tapping the date view opens a date dialog whose pick
 * returns through onSetting. Tapping save checks both fields and posts them, and a successful
 * reply closes the host activity.
 */
package com.car.merchant.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.Unit.ShowDialog;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseFragment;
import com.car.carexcellent.entity.CarDetail;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AcquisitionOut extends BaseFragment implements
		View.OnClickListener, DialogCallBack{
	/**
	 * Static, so it is shared by every instance; getInsance writes it before getCarInfo reads it.
	 */
	static String kid;
	private View layoutView;
	/**
	 * These views are static so the static setData can reach them from the fetch callback; they
	 * refer to whichever instance last ran init.
	 */
	private static TextView returnback;
	private static EditText price;
	private Button preservation;
	/**
	 * Filled by jsoninfo from the get_car reply; setData reads it.
	 */
	static CarDetail mCarDetail;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's XML layout params are not applied against the
		// container.
		layoutView=inflater.inflate(R.layout.out_acquistion, null);
		init();
		setListener();
		return layoutView;
	}
	private void init() {
		returnback = (TextView) layoutView.findViewById(R.id.returnback);
		preservation = (Button) layoutView.findViewById(R.id.preservation);
		price = (EditText) layoutView.findViewById(R.id.price);
	}
	
	/**
	 * The fetch starts here, before this fragment's view exists, so setData can run only after
	 * onCreateView has assigned the static views.
	 */
	public static AcquisitionOut getInsance(String kid){
		AcquisitionOut.kid=kid;
		AcquisitionOut fragment = new AcquisitionOut();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		getCarInfo();
		return fragment;
	}
	
	private void setListener() {
		returnback.setOnClickListener(this);
		preservation.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		ShowDialog sd = new ShowDialog();
		switch (v.getId()) {
		case R.id.returnback:
			sd.setOnSettingListener(this);
			// Flag 1 is the only value onSetting acts on, so the picked date goes into returnback.
			sd.showDateDialog(getActivity(),1);
			break;
		
		case R.id.preservation:
			save();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onSetting(String sigle,int flag) {
		if(flag == 1){
			returnback.setText(sigle);
		}
	}
	
	public static void setData(){
		returnback.setText(mCarDetail.getTui_riqi());
		price.setText(mCarDetail.getTui_kuan());
	}
	
	private void save() {
		// The date is checked before the price; the first empty field shows a toast and nothing is
		// sent.
		if (TextUtils.isEmpty(Utils.getText(returnback))) {
			toastMsg("请选择退款日期");
		} else if (TextUtils.isEmpty(Utils.getText(price))) {
			toastMsg("请填写退款金额");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("access_token", CarApplication.getInstance()
					.getAccessToken());
			params.addBodyParameter("kid", OutVehicle.kid);
			// Sends the status code -2 as the string "-2".
			params.addBodyParameter("status", String.valueOf(-2));
			params.addBodyParameter("tui_riqi", Utils.getText(returnback));
			params.addBodyParameter("tui_kuan", Utils.getText(price));
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST,
					"https://www.cardealer.example/Business/car_chuku", params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								Log.e("TAG", "==result:" + responseInfo.result);
								JSONObject json = new JSONObject(responseInfo.result);
								// This reply carries its result under "sta", while the get_car
								// reply uses "status".
								int status = json.optInt("sta");
								// The server's "info" message is toasted whatever the result.
								Utils.toastError(getActivity(),
										json.optString("info"));

								if (status == 1) {
									getActivity().finish();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// Failures are ignored; the user sees no message.
						@Override
						public void onFailure(HttpException arg0, String arg1) {
						}
					});
		}
	}
	/**
	 * 获取车辆信息
	 */
	private static void getCarInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token",
				CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("kid", kid);

		HttpUtils getStaffs = new HttpUtils();
		getStaffs.send(HttpRequest.HttpMethod.POST,
				"https://www.cardealer.example/Business/get_car", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {

					}

					@Override
					public void onSuccess(final ResponseInfo<String> info) {
						JSONObject json;
						try {
							json = new JSONObject(info.result);
							// A reply that is not valid JSON is only printed, and the fields stay
							// empty.
							jsoninfo(json);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	private static void jsoninfo(JSONObject json) {
		try {
			// Only status 1 is parsed; CarDetail is read from the "info" object.
			if (json.optInt("status") == 1) {
				mCarDetail = (CarDetail) JsonPraise.opt001ObjData(
						json.toString(), CarDetail.class, "info");
				// Runs inside this try, so any exception thrown while filling the views is caught
				// and printed.
				setData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
