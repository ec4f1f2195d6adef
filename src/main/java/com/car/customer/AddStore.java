/*
 * Form for naming a store: it is in add mode when the intent carries an "action" extra and in edit
 * mode otherwise, and any "store" extra prefills the name. The button posts to mendian_add through
 * InternetInterface with code 2, or to mendian_edit with the store id and code 1, and onGetting
 * routes both results to jsonedit. jsonedit closes the form when sta is "1" and otherwise keeps it
 * open, showing the server message in both cases.
 */
package com.car.customer;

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
import com.car.carexcellent.entity.Mendian;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.Utils;
import com.lidroid.xutils.http.RequestParams;

public class AddStore extends BaseActivity implements View.OnClickListener,InternetCallBack{
	
	private EditText et_as_storename;
	private Button btn_as_add;
	private Mendian mStaff;
	private String action;
	private TextView tv_title;

	@Override
	public void initView() {
		// Android requires window features to be requested before content is added, so this call
		// precedes setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_store);
		et_as_storename = (EditText) findView(R.id.et_as_storename);
		btn_as_add = (Button) findView(R.id.btn_as_add);
		tv_title =(TextView)findView(R.id.tv_title);
	}

	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(this);
		btn_as_add.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		mStaff = (Mendian) getIntent().getSerializableExtra("store");
		action=getIntent().getStringExtra("action");
		if (action!=null) {
			btn_as_add.setText("确定");
			tv_title.setText("添加门店");
		}else {
			tv_title.setText("门店信息");
		}
		if (mStaff!=null) {
			et_as_storename.setText(mStaff.name);
		}
		
	}

	@Override
	public void addActivity() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_as_add:
			// An empty name does nothing and shows no message; otherwise action chooses between
			// adding and editing.
			if (!TextUtils.isEmpty(Utils.getText(et_as_storename))) {
				if (action!=null) {
					add();
				}else {
					save();
				}
			}
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
		
	}

	private void add() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("shangjiaid", String.valueOf(CarApplication.getInstance().getUid()));
		params.addBodyParameter("title", Utils.getText(et_as_storename));
		InternetInterface.request("https://www.carshop.example/User/mendian_add", params, 2, this);
	}
	
	private void save() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		// Edit mode reads mStaff.id, so it depends on the "store" extra having been supplied.
		params.addBodyParameter("id", mStaff.id);
		params.addBodyParameter("title", Utils.getText(et_as_storename));
		InternetInterface.request("https://www.carshop.example/User/mendian_edit", params, 1, this);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			hideKeyboard();

			break;

		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onGetting(String result,int code) {
		Log.e("AddStore", result);
		// Both request codes get the same handling; any other code is ignored.
		switch (code) {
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
    private void jsonedit(String result){
    	try {
			// For example, sta "1" shows the message, hides loading and closes; any other value
			// hides loading and shows the message with the form still open.
			if (JsonParse.optCode(result, "sta").equals("1")) {
				toastMsg(JsonParse.optCode(result, "msg"));
				dismissLoading();
				finish();
			}else {
				dismissLoading();
				toastMsg(JsonParse.optCode(result, "msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	

}
