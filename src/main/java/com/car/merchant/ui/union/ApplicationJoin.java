/*
 * Shows a union's details, passed as a Serializable "union" extra, and lets the user submit a join
 * request with a reason. setOthers fills the views found in initView and fails fast with a
 * NullPointerException if the extra is absent. The save button calls join, which posts the token,
 * user id, the union's mid and the typed reason through xUtils HttpUtils. The reply is parsed as
 * JSON, and doSuccess shows its info message, closing the screen only when status is 1.
 */
package com.car.merchant.ui.union;

import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.Union;
import com.car.carexcellent.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationJoin extends BaseActivity {

	private TextView tv_join_name;
	private TextView tv_join_mname;
	private TextView tv_join_time;
	private TextView tv_join_descip;
	private ImageView iv_join_pic;
	private EditText et_join_reason;
	private Union mUnion;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.application_join);

		tv_join_name = (TextView) findView(R.id.tv_join_name);
		tv_join_mname = (TextView) findView(R.id.tv_join_mname);
		tv_join_time = (TextView) findView(R.id.tv_join_time);
		tv_join_descip = (TextView) findView(R.id.tv_join_descip);
		iv_join_pic = (ImageView) findView(R.id.iv_join_pic);
		et_join_reason = (EditText) findView(R.id.et_join_reason);

	}

	@Override
	public void setListener() {
		findViewById(R.id.back).setOnClickListener(clickListener);
		findView(R.id.btn_join_save).setOnClickListener(clickListener);
	}

	@Override
	public void setOthers() {
		mUnion = (Union) getIntent().getSerializableExtra("union");

		if (mUnion == null) {
			throw new NullPointerException("union is null");
		}

		tv_join_mname.setText(mUnion.getMz_name());
		tv_join_descip.setText(mUnion.getMiaoshu());
		tv_join_name.setText(mUnion.getName());

		try {
			// Appending "000" multiplies the ctime value by 1000 before parsing, e.g. 1500000000
			// becomes 1500000000000; a non-numeric ctime leaves the time text unset.
			tv_join_time.setText(Utils.getTime(Long.valueOf(mUnion.getCtime()+"000")));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		CarApplication.setImage(mUnion.getPic(), iv_join_pic);
	}

	@Override
	public void addActivity() {
	}

	/**
	 * Shared by the back and save buttons, dispatching on the clicked view's id.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btn_join_save:
				join();
				break;
			}
		}
	};

	protected void join() {
		// Paired with dismissLoading in both callbacks, so the indicator closes on success or
		// failure.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("uid", CarApplication.getInstance().getUid()
				+ "");
		params.addBodyParameter("mid", mUnion.getMid());
		params.addBodyParameter("memo", Utils.getText(et_join_reason));

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.merchant-app.example/Business/lianm_sq", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// Dismissed before parsing, so an invalid JSON reply still closes the
							// indicator; the JSONException is only printed and no message is
							// shown.
							dismissLoading();

							Log.e("BaseActivity", "==result:"
									+ responseInfo.result);
							doSuccess(new JSONObject(responseInfo.result));

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed request is only logged; the screen stays open and the user sees
						// no message.
						dismissLoading();
						Log.e("BaseActivity",
								"==error:" + msg + "; error code="
										+ error.getExceptionCode());
					}
				});
	}

	protected void doSuccess(JSONObject result) {
		String info=result.optString("info");
		toastMsg(info);
		// optInt gives 0 when status is missing, so any reply other than status 1 keeps the screen
		// open after the toast, letting the user try again.
		if (result.optInt("status")==1) {
			finish();
		}
	}

}
