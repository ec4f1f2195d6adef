/*
 * Lets the user enter a VIN and query a report for it. The field is pre-filled from the intent
 * extra and blocks the system keyboard; touching it opens the KeyboardUtil keyboard instead. A
 * TextWatcher shows how many characters are entered and how many are still missing. The query tap
 * posts the text to the check endpoint, and doSucc then opens a ready report, starts an order
 * through makeSureOrder, or shows the server message. A created order passes vin, price and the
 * order id to OrderVerifyActivity and closes this screen.
 */
package com.car.merchant.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class Inquire extends BaseActivity implements View.OnClickListener{
	private Context ctx;
	private Activity act;
	private EditText edit;
	private TextView textnum;
	/**
	 * Target character count; the watcher subtracts the entered length from it.
	 */
	private int i=17;
	/**
	 * Holds the intent value at start, then the field text from each query tap. makeSureOrder
	 * reads it at send time, so both requests use the text from the last tap.
	 */
	private String vin;
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_inquire);
		ctx=this;
		act=this;
		textnum=(TextView) findView(R.id.textnum);
		findView(R.id.inquire).setOnClickListener(this);
		findView(R.id.btn_back).setOnClickListener(this);
		findView(R.id.inquire_what).setOnClickListener(this);
		edit=(EditText) findView(R.id.edit);
		edit.addTextChangedListener(watcher);
		// Returning false lets the EditText still handle the touch itself, after the system
		// keyboard is suppressed and the custom one is shown.
		edit.setOnTouchListener(new View.OnTouchListener() {							
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftInputMethod(edit);
				new KeyboardUtil(act, ctx, edit).showKeyboard();
				return false;
			}
		});
		vin=getIntent().getStringExtra("vin");
		edit.setText(vin);
	}
	private void checkVIN() {
		// Posts the access token and vin. The reply goes to doSucc; a reply that is not valid JSON
		// is only logged.
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token",CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("vin",vin);
		HttpUtils addStaff=new HttpUtils();
		addStaff.send(HttpRequest.HttpMethod.POST, "https://www.dealer-api.example/baogao/check_vin", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissLoading();
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							dismissLoading();
							doSucc(new JSONObject(arg0.result));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	protected void doSucc(JSONObject result) {
		try {
			String msg=result.optString("msg");
			// With sta 1, data goes on as the order price. With sta 3, data is the report page
			// address. Any other status only shows msg.
			int sta=result.optInt("sta");
			String data=result.optString("data");
			if (sta==1) {//可查询
				makeSureOrder(data);
			}else if(sta==3){//可直接查看报告
				Intent intent=new Intent(this,WebActivity.class);
				intent.putExtra("url", data);
				intent.putExtra("title", "报告");
				startActivity(intent);
			}else {
				toastMsg(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void setListener() {}
	@Override
	public void setOthers() {}
	@Override
	public void addActivity() {}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.inquire:
			vin=edit.getText().toString();
			// An empty field stops here with a prompt, and nothing is sent.
			if (vin.equals("")) {toastMsg("请输入车辆VIN码");return;}
			checkVIN();
			break;
		case R.id.inquire_what:
			Intent intent=new Intent(this, WebActivity.class);
			intent.putExtra("url", "http://test.dealer-docs.example/baogao/vin");
			intent.putExtra("title", "什么是vin码？");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**   
	 * 隐藏软键盘并禁止弹出软键盘
	 * @param ed  输入框（EditText实例）
	 */  
	public   void   hideSoftInputMethod(EditText ed) {
		// The window flag keeps the soft keyboard hidden. The reflective call stops the EditText
		// from opening it on focus, using a method name that depends on the API level. Below 14
		// there is no name, so the input type is set to 0; the same happens if the lookup finds no
		// such method.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);		
		int   currentVersion = android.os.Build.VERSION.SDK_INT;   
		String   methodName = null;   
		if (currentVersion >= 16) {   
			// 4.1   
			methodName = "setShowSoftInputOnFocus";   
		} else if (currentVersion >= 14) {   
			// 4.0   
			methodName = "setSoftInputShownOnFocus";   
		}  
		if (methodName==null) {   
			// 4.0以下 将EditText的输入类型设为空，来屏蔽输入法
			ed.setInputType(0);
		} else {   
			Class<EditText>   cls   = EditText.class;   
			Method   setShowSoftInputOnFocus;   
			try {   
				setShowSoftInputOnFocus =   cls.getMethod(methodName,boolean.class);   
				setShowSoftInputOnFocus.setAccessible(true);   
				setShowSoftInputOnFocus.invoke(ed, false);   
			} catch (NoSuchMethodException e) {   
				ed.setInputType(0);   
				e.printStackTrace();   
			} catch (IllegalAccessException e) {   
				e.printStackTrace();   
			} catch (IllegalArgumentException e) {   
				e.printStackTrace();   
			} catch (InvocationTargetException e) {   
				e.printStackTrace();   
			}   
		}   
	}	
	//显示已输入及剩余位数
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Example: with 10 characters entered it reports 10 entered and 7 still missing.
			textnum.setText("已输入" + s.length() + "位"+",还差"+(i-s.length())+"位");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The count line is hidden while the field is empty and shown again after the first
			// character.
			if (s.length() == 0)
				textnum.setVisibility(View.GONE);
			else
				textnum.setVisibility(View.VISIBLE);
		}
	};
	/**
	 * price is the data value from the check reply. The request creates an order of type 1 for vin
	 * with an empty memo.
	 */
	public void makeSureOrder(final String price) {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token",CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("type",1+"");
		params.addBodyParameter("vin",vin);
		params.addBodyParameter("memo","");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,"https://www.dealer-api.example/Dingdan/create",
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLoading();
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg) {
						dismissLoading();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(arg.result);
							int sta = jsonObject.optInt("sta");
							// The server message is shown for every parsed reply. Only sta 1 moves
							// on: data becomes the order id, and this activity finishes so Back
							// does not return to it.
							toastMsg(jsonObject.optString("msg"));
							if (1==sta) {
								Intent intent = new Intent(Inquire.this,OrderVerifyActivity.class);
								intent.putExtra("vin", vin);
								intent.putExtra("price", price);
								intent.putExtra("orderId", jsonObject.optString("data"));
								startActivity(intent);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

}
