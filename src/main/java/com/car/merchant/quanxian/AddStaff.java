/*
 * Runs a staff form in two modes, chosen by the intent action: "intent_action_edit_staff" loads an
 * existing employee, and any other action loads the merchant's stores to label the store given in
 * the mendianid extra. The permission field opens StaffAccessSelect for a result; onActivityResult
 * stores the returned menu and store id lists in menuids and storeids. Loading an existing
 * employee fills the same two fields, so both modes share them. save checks the fields in a fixed
 * order and posts either to the add or the edit endpoint. It closes the screen only when the reply
 * message matches one exact text.
 */
package com.car.merchant.quanxian;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.Staff;
import com.car.carexcellent.entity.Store;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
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

public class AddStaff extends BaseActivity implements View.OnClickListener {

	private TextView tv_title;
	private EditText et_as_name, et_as_phone, et_as_username, et_as_psd;
	private TextView et_as_access;
	private Button btn_as_add;

	private String action;
	private TextView et_as_store;
	private Staff mStaff;
	private List<Store> mStoreList;

	/**
	 * Permission selection, either returned under request 1010 or loaded from the staff record;
	 * save refuses to submit while it is null or empty.
	 */
	private String menuids;
	/**
	 * menuid is the store id from the mendianid extra: add mode uses it to find the store label,
	 * and save sends it as mendianid. ids only stores the id returned under request 1009.
	 */
	private String menuid, ids = "";
	private String storeids;
	/**
	 * Set to 1 when a permission selection already exists, else 0; it is recomputed on every
	 * access click and passed to the picker.
	 */
	private int i = 0;
	private boolean bianji = false;


	@Override
	public void initView() {
		setContentView(R.layout.activity_add_staff);
		tv_title = (TextView) findView(R.id.tv_title);
		et_as_name = (EditText) findView(R.id.et_as_name);
		et_as_phone = (EditText) findView(R.id.et_as_phone);
		et_as_username = (EditText) findView(R.id.et_as_username);
		et_as_psd = (EditText) findView(R.id.et_as_psd);
		btn_as_add = (Button) findView(R.id.btn_as_add);
		et_as_store = (TextView) findView(R.id.et_as_store);
		et_as_access = (TextView) findView(R.id.et_as_access);

		menuid = getIntent().getStringExtra("mendianid");

		// Only changes the button caption; the mode itself comes from the intent action read in
		// setOthers.
		bianji = getIntent().getBooleanExtra("bianji", false);
		
		if(bianji){
			btn_as_add.setText("编辑员工");
		}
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
		// The constant is placed first so that a null action simply selects add mode.
		if ("intent_action_edit_staff".equals(action)) {
			getUserInfo();
		} else {
			getStaffList();
		}
	}

	@Override
	public void addActivity() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_as_access:

			Intent intent = new Intent();
			intent.putExtra("mendianid", menuid);
			intent.putExtra("mendianids", storeids);
			intent.putExtra("storeids", menuids);
			// Example: menuids "3,5" gives i = 1, while null or "" gives i = 0. The null check
			// must come first, since equals and isEmpty would throw on null.
			if (menuids != null && !menuids.equals("") && !menuids.isEmpty()) {
				i = 1;
			} else {
				i = 0;
			}

			intent.putExtra("i", i);
			intent.setClass(AddStaff.this, StaffAccessSelect.class);
			// Request code 1010 is matched in onActivityResult to take the new menuids and
			// storeids.
			startActivityForResult(intent, 1010);
			break;
		case R.id.btn_as_add:
			save();
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			hideKeyboard();
			break;
		}
		return super.onTouchEvent(event);
	};

	/** 编辑获取数据 **/
	private void getUserInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		// The staff id comes straight from the launching intent's id extra.
		params.addBodyParameter("id", getIntent().getStringExtra("id"));
		params.addBodyParameter("version", "android-" + Utils.getVersion(this));

		HttpUtils addStaff = new HttpUtils();
		addStaff.send(HttpRequest.HttpMethod.POST, "https://www.merchant-api.example/User/yuangong", params, new RequestCallBack<String>(){
			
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

	/**
	 * The parsed Staff becomes mStaff, which save later uses for the id sent to the edit endpoint.
	 * If parsing fails, the exception is only logged and the form stays empty.
	 */
	protected void doSucc(JSONObject jsonObject) {
		try {
			mStaff = (Staff) JsonPraise.opt001ObjData(jsonObject.toString(), Staff.class, "data");
			menuids = mStaff.getMenuids();
			storeids = mStaff.getFendianids();
			setData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setData() {
		et_as_name.setText(mStaff.getName());
		et_as_phone.setText(mStaff.getPhone());
		et_as_psd.setText(mStaff.getPassword());
		et_as_store.setText(mStaff.mendian_name);
		et_as_username.setText(mStaff.getNicheng());
	}

	/** 获取门店数据 **/
	private void getStaffList() {
		showLoading();
		String url = "https://www.merchant-api.example/Kehu/suoshumendian";
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("version", "android-" + Utils.getVersion(this));

		HttpUtils getStaffs = new HttpUtils();
		getStaffs.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>(){

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					dismissLoading();
					Log.d("BaseActivity", "==" + arg0.result);
					setMenDian(new JSONObject(arg0.result));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	protected void setMenDian(JSONObject jsonObject) {
		try {
			// Turns the data array into Store objects through a Gson TypeToken; a malformed reply
			// falls into the catch and leaves the store label unset.
			mStoreList = (List<Store>) JsonPraise.opt001ListData(jsonObject.toString(), new TypeToken<List<Store>>() {
			}.getType(), "data");
			for (int i = 0; i < mStoreList.size(); i++) {
				// Every store is checked with no break, so if two stores share menuid, the title
				// of the last one in the list stays shown.
				if (mStoreList.get(i).getId().equals(menuid)) {
					et_as_store.setText(mStoreList.get(i).getTitle());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void save() {
		// Checks run top to bottom and only the first missing field is reported; for example, an
		// empty name and an empty phone produce only the name message.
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
			String url = "https://www.merchant-api.example/User/user_add";
			RequestParams params = new RequestParams();
			params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
			params.addBodyParameter("shangjiaid", String.valueOf(CarApplication.getInstance().getUid()));
			params.addBodyParameter("version", "android-" + Utils.getVersion(this));

			// Edit mode adds the staff id and swaps to the edit endpoint; all the other parameters
			// are the same for both modes.
			if ("intent_action_edit_staff".equals(action) && mStaff != null) {
				params.addBodyParameter("id", mStaff.getId());
				url = "https://www.merchant-api.example/User/user_edit";
			}
			params.addBodyParameter("mendianid", menuid);
			params.addBodyParameter("name", Utils.getText(et_as_name));
			params.addBodyParameter("phone", Utils.getText(et_as_phone));
			params.addBodyParameter("nicheng", Utils.getText(et_as_username));
			params.addBodyParameter("password", Utils.getText(et_as_psd));
			params.addBodyParameter("menuids", menuids);
			// storeids holds whatever the permission picker or the loaded record supplied.
			params.addBodyParameter("mendianids", storeids);

			HttpUtils addStaff = new HttpUtils();
			addStaff.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>(){
				
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					dismissLoading();
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					try {
						dismissLoading();
						doSuccess(new JSONObject(arg0.result));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	protected void doSuccess(JSONObject jsonObject) {
		String msg = jsonObject.optString("msg");
		// A missing msg gives "" from optString, so no toast is shown and the equality check below
		// fails without throwing.
		if (!TextUtils.isEmpty(msg)) {
			toastMsg(msg);
		}
		// The screen closes only on this exact message; any other reply, including a different
		// success text, leaves the form open.
		if (msg.equals("添加成功")) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker that finishes without setting result data gives null here, and the current
		// selections are kept.
		if (data != null) {
			switch (requestCode) {
			case 1009:
				et_as_store.setText(data.getStringExtra("item"));
				ids = data.getStringExtra("id");
				break;
			case 1010:
				menuids = data.getStringExtra("menuids");
				storeids = data.getStringExtra("storeids");
				// The label only marks that a selection exists; the ids themselves are not shown.
				et_as_access.setText("已选择");
				break;
			}
		}
	}
}
