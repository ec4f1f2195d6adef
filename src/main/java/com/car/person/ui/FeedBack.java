/*
 * Sends a user's phone number and feedback text, with the app's access token, as a POST form and
 * reacts to the JSON reply. The back and save views share one click listener. Save shows a loading
 * indicator, and both network callbacks dismiss it. A parsed reply goes to doSuccess, which toasts
 * any info text and closes the screen only on status 1.
 */
package com.car.person.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈Activity 类
 */
public class FeedBack extends BaseActivity{
	
	private RelativeLayout rl_fb_title;
	private EditText et_fb_phone,et_fb_msg;
	/**
	 * Action of the launching intent. Only intent_action_merchant selects the merchant color; any
	 * other value, including null, falls to the person color.
	 */
	private String action;
	@Override
	public void initView() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.person_feedback);
		rl_fb_title = (RelativeLayout) findView(R.id.rl_fb_title);
		et_fb_phone = (EditText) findView(R.id.et_fb_phone);
		et_fb_msg = (EditText) findView(R.id.et_fb_msg);
	}

	@Override
	public void setListener() {
		findView(R.id.back).setOnClickListener(clickListener);
		findView(R.id.ll_fb_save).setOnClickListener(clickListener);
	}

	@Override
	public void setOthers() {
		//获取启动的Action
		action = this.getIntent().getAction();
		if ("intent_action_merchant".equals(action)) {
			rl_fb_title.setBackgroundColor(this.getResources().getColor(R.color.blue_merchant));
		} else {
			rl_fb_title.setBackgroundColor(this.getResources().getColor(R.color.yellow_person));
		}
	}

	@Override
	public void addActivity() {
	}
	
	/**
	 * 按钮的点击事件
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.back:
					finish();
					break;
				case R.id.ll_fb_save:
					save();
					break;
			}
		}
	};
		
	/**
	 * 提交意见反馈的信息
	 */
	private void save(){
		showLoading();
		RequestParams params = new RequestParams();		
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("tel", Utils.getText(et_fb_phone));
		params.addBodyParameter("content", Utils.getText(et_fb_msg));

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.autoshop.example/System/liuyan", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On a transport failure nothing is shown to the user: only the indicator is
				// removed, and the form keeps its text.
				dismissLoading();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try{
					dismissLoading();
					// If the body is not valid JSON, the constructor throws and doSuccess is
					// skipped, so the screen stays open with no toast. The indicator is already
					// gone because dismissLoading runs first.
					doSuccess(new JSONObject(arg0.result));
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}});
	}
	
	/**
	 * 提交成功后处理的方法
	 * @param json
	 */
	private void doSuccess(JSONObject json){
		// optInt returns 0 when status is missing or not a number, so such replies never close the
		// screen. For example, {"status":1,"info":"ok"} toasts ok and finishes, while status 0
		// leaves the form open for another try.
		int sta = json.optInt("status");
		String msg = json.optString("info");
		if(!TextUtils.isEmpty(msg)){
			toastMsg(msg);
		}
		if (sta == 1) {
			finish();
		}
	}
}
