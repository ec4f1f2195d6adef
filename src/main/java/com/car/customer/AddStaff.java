/*
 * Form for creating a staff account, or for editing one when the intent action is
 * "intent_action_edit_staff" and a Staff extra is present to prefill the fields. Tapping the store
 * field asks for a store list with request code 1009, and tapping the access field opens
 * StaffAccessSelect with request code 1010; onActivityResult stores the picked store id in ids and
 * the chosen menuids and storeids. save checks that every field and menuids are filled, then posts
 * them to user_add, or to user_edit with the staff id in edit mode, and doSuccess shows the server
 * message.
 */
package com.car.customer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.Staff;
import com.car.carexcellent.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AddStaff extends BaseActivity implements View.OnClickListener {
	private EditText et_as_name;
	private EditText et_as_username;
	private EditText et_as_phone;
	private EditText et_as_psd;
	private Button btn_as_add;
	private TextView tv_title;
	private TextView et_as_store;
	private TextView et_as_access;
	/**
	 * Store id sent as mendianid; stays empty until a 1009 result sets it, even in edit mode,
	 * where only the store text is prefilled.
	 */
	private String ids ="";
	/**
	 * Sent as mendianids; taken from the staff's fendianids in edit mode or from a 1010 result.
	 */
	private String storeids;
	
	private Staff mStaff;
	private String action;
	/**
	 * Permission ids; save refuses to send while this is empty or null.
	 */
	private String menuids;

	@Override
	public void initView() {
		setContentView(R.layout.activity_add_staff);
		tv_title = (TextView)findView(R.id.tv_title);
		et_as_name = (EditText) findView(R.id.et_as_name);
		et_as_phone = (EditText) findView(R.id.et_as_phone);
		et_as_username = (EditText) findView(R.id.et_as_username);
		et_as_psd = (EditText) findView(R.id.et_as_psd);
		btn_as_add = (Button) findView(R.id.btn_as_add);
		et_as_store = (TextView) findView(R.id.et_as_store);
		et_as_access = (TextView) findView(R.id.et_as_access);
	}

	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(this);
		btn_as_add.setOnClickListener(this);
		et_as_store.setOnClickListener(this);
		et_as_access.setOnClickListener(this);

	}

	@Override
	public void setOthers() {
		action = getIntent().getAction();
		if ("intent_action_edit_staff".equals(action)) {
			mStaff = (Staff)getIntent().getSerializableExtra("staff");
			if (mStaff  !=null) {
				et_as_name.setText(mStaff.getName());
				et_as_phone.setText(mStaff.getPhone());
				et_as_psd.setText(mStaff.getPassword());
				et_as_username.setText(mStaff.getNicheng());
				et_as_store.setText(mStaff.getTitle());
				// menuids and storeids are copied only when the staff has menuids, so without them
				// save asks for permissions to be chosen.
				if (mStaff.getMenuids()!=null) {
					et_as_access.setText("已选择");
					menuids = mStaff.getMenuids();
					storeids = mStaff.getFendianids();
				}
				et_as_psd.setMaxEms(6);
				btn_as_add.setText(getResources().getString(R.string.save));
				tv_title.setText(getResources().getString(R.string.edit_staff));
			}
		}else {
			tv_title.setText(getResources().getString(R.string.add_staff));
			btn_as_add.setText(getResources().getString(R.string.add_staff));
		}
	}

	@Override
	public void addActivity() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_as_add:
			save();
			break;
		case R.id.et_as_store:
			// The picked store comes back through onActivityResult under request code 1009 with
			// "item" and "id" extras.
			getDataSource("https://www.carshop.example/Kehu/suoshumendian", 1009, true);
			break;
		case R.id.et_as_access:
			Intent intent=new Intent();
			intent.setClass(this, StaffAccessSelect.class);
			// Passing the current ids lets the selection screen start from the staff's existing
			// permissions.
			if (mStaff!=null) {
				intent.putExtra("menuids", mStaff.getMenuids());
				intent.putExtra("fendianids", mStaff.getFendianids());
			}
			if (mStaff!=null) {
				intent.putExtra("menuids", mStaff.getMenuids());
				intent.putExtra("fendianids", mStaff.getFendianids());
			}
			startActivityForResult(intent, 1010);
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touching an area that no child view handles hides the soft keyboard.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			hideKeyboard();
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	// 保存
	private void save() {
		// Checks run in order and only the first empty field is reported; for example, with the
		// name filled but no store, only "请填写所属门店" is shown and nothing is sent.
		if (TextUtils.isEmpty(Utils.getText(et_as_name))) {
			toastMsg("请填写员工姓名");
		} else if (TextUtils.isEmpty(Utils.getText(et_as_store))) {
			toastMsg("请填写所属门店");
		} else if (TextUtils.isEmpty(Utils.getText(et_as_phone))) {
			toastMsg("请填写员工手机号");
		} else if (TextUtils.isEmpty(Utils.getText(et_as_username))) {
			toastMsg("请填写员工账号用户名");
		} else if (TextUtils.isEmpty(Utils.getText(et_as_psd))) {
			toastMsg("请填写员工账号密码");
		} else if (TextUtils.isEmpty(menuids)) {
			toastMsg("请选择员工权限");
		} else {
			showLoading();
			String url = "https://www.carshop.example/User/user_add";
			RequestParams params = new RequestParams();
			params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
			params.addBodyParameter("shangjiaid", String.valueOf(CarApplication.getInstance().getUid()));
			// Edit mode adds the staff id and switches to the edit endpoint; the other parameters
			// are the same for both modes.
			if ("intent_action_edit_staff".equals(action)&&mStaff!=null) {
				params.addBodyParameter("id",mStaff.getId());
				url = "https://www.carshop.example/User/user_edit";
			}
			params.addBodyParameter("mendianid", ids);
			params.addBodyParameter("name", Utils.getText(et_as_name));
			params.addBodyParameter("phone", Utils.getText(et_as_phone));
			params.addBodyParameter("nicheng", Utils.getText(et_as_username));
			params.addBodyParameter("password", Utils.getText(et_as_psd));
			params.addBodyParameter("menuids", menuids);
			params.addBodyParameter("mendianids", storeids);
			HttpUtils addStaff = new HttpUtils();
			addStaff.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String message) {
					// A network failure only hides the loading indicator; no message is shown.
					dismissLoading();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						// The indicator is hidden before parsing, so a malformed body, which only
						// prints its stack trace, does not leave it showing.
						dismissLoading();
						doSuccess(new JSONObject(responseInfo.result));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	protected void doSuccess(JSONObject result) {
		// optString gives an empty string for a missing msg, so the equals check below never sees
		// null.
		String msg = result.optString("msg");
		if (!TextUtils.isEmpty(msg)) {
			toastMsg(msg);
		}
		// Only this exact message closes the form; any other message, shown above, leaves it open
		// for correction.
		if (msg.equals("添加成功")) {
			finish();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data is ignored, and resultCode is not checked.
		if (data!=null) {
			switch (requestCode) {
			case 1009:
				et_as_store.setText(data.getStringExtra("item"));
				ids=data.getStringExtra("id");
				break;
			case 1010:
				menuids = data.getStringExtra("menuids");
				storeids = data.getStringExtra("storeids");
				et_as_access.setText("已选择");
				break;

			default:
				break;
			}
		}
	}

}
