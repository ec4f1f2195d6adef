/*
 * Shows a one-field form for a department name and sends it either as a new department or as a
 * rename of an existing one. setOthers picks the mode from the launching intent: a non-null action
 * means add, under the pid extra as parent, while no action means editing the Dep passed as the
 * store extra. The right-hand title-bar button sends the request through InternetInterface, with
 * flag 2 for add or 1 for update. onGetting routes both replies to jsonedit, which closes the
 * screen only when the server reports success.
 */
package com.car.merchant.quanxian;

import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.car.Interface.InternetCallBack;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.Dep;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.Utils;
import com.lidroid.xutils.http.RequestParams;

public class AddDep extends BaseActivity implements View.OnClickListener,InternetCallBack {

	private TextView tv_title,tv_right;
	private EditText et_as_storename;
	private Button btn_as_add;
	private Dep mStaff;
	private String action;
	private String pid;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_dep);
		et_as_storename = (EditText) findView(R.id.et_as_storename);
		btn_as_add = (Button) findView(R.id.btn_as_add);
		tv_title = (TextView) findView(R.id.tv_title);
		tv_right = (TextView) findView(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setOnClickListener(this);
		tv_right.setText("保存");
		
		// Only add() sends this value; getStringExtra gives null when the extra is absent, which
		// is the case in edit mode.
		pid = getIntent().getStringExtra("pid");
		

	}

	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(this);
		btn_as_add.setOnClickListener(this);
	}

	@Override
	public void setOthers() {

		// Edit mode depends on this extra, because save() reads mStaff.id; an intent without an
		// action must carry a Dep under store.
		mStaff = (Dep) getIntent().getSerializableExtra("store");
		action = getIntent().getAction();
		if (action != null) {
			btn_as_add.setText("确定");
			tv_title.setText("添加部门");
		} else {
			tv_title.setText("部门信息");
		}
		if (mStaff != null) {
			et_as_storename.setText(mStaff.title);
		}
	}

	@Override
	public void addActivity() {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_right:
			// An empty name sends nothing and shows no message; the action fixed in setOthers
			// decides between add and update.
			if (!TextUtils.isEmpty(Utils.getText(et_as_storename))) {
				if (action != null) {
					add();
				} else {
					save();
				}
			}
			break;
		}

	}

	private void add() {

		showLoading();
		String url = "https://www.merchant-api.example/quanxian/add_dep";
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("pid", pid);

		params.addBodyParameter("title", Utils.getText(et_as_storename));
		// Flag 2 tags the reply so onGetting knows it came from an add.
		InternetInterface.request(url, params, 2, this);
	}
	private void save() {

		showLoading();
		String url = "https://www.merchant-api.example/quanxian/update_dep";
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("id", mStaff.id);
		params.addBodyParameter("title", Utils.getText(et_as_storename));
		// Flag 1 tags the reply as an update; both flags currently end in jsonedit.
		InternetInterface.request(url, params, 1, this);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			hideKeyboard();
			break;

		default:
			break;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public void onGetting(String result,int flag) {
		Log.e("qyh", result);
		switch (flag) {
		case 1:
			jsonedit(result);
			break;
		case 2:
			jsonedit(result);
			break;
		default:
			break;
		}
		
	}
	
	private void jsonedit(String result) {
		try {
			// A sta value of "1" means success: toast the server message, hide the loader and
			// close the screen. Any other value keeps the form open for another try. If parsing
			// throws, neither branch runs and the loader stays on screen.
			if (JsonParse.optCode(result, "sta").equals("1")) {
				toastMsg(JsonParse.optCode(result, "msg"));
				dismissLoading();
				finish();
			}else{
				dismissLoading();
				toastMsg(JsonParse.optCode(result, "msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

}
