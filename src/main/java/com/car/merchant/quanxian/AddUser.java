/*
 * Runs a user form for one department, reusing the staff layout; a type extra of "bianji" switches
 * it to edit mode, which first loads the user record. Picking a store opens StoreList, and only
 * for role "2"; picking permissions opens JurisdictionSelect, and both answers arrive in
 * onActivityResult. Permissions are kept twice: as the quanxians array, handed back to the picker,
 * and as the comma-joined quanxian string, which is sent. save posts to the add_user or
 * update_user endpoint and closes the screen only when sta is 1.
 */
package com.car.merchant.quanxian;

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
import com.car.carexcellent.entity.Store;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddUser extends BaseActivity implements View.OnClickListener {

	private TextView tv_title;
	private EditText et_as_name, et_as_phone, et_as_psd;
	private TextView et_as_access,et_as_store;
	private Button btn_as_add;

	private Staff mStaff;
	private List<Store> mStoreList;

	private String depid;
	private String depname;
	/**
	 * Any value other than "bianji" means add mode; initView overwrites the empty default with the
	 * type extra.
	 */
	private String type = "";
	private String ids = "";
	private int i = 0;
	/**
	 * quanxian is the comma-joined form sent to the server; quanxians is the same set as an array,
	 * passed to the picker to preselect entries.
	 */
	private String quanxian;
	private String[] quanxians;


	@Override
	public void initView() {
		setContentView(R.layout.activity_add_staff);
		tv_title = (TextView) findView(R.id.tv_title);
		et_as_name = (EditText) findView(R.id.et_as_name);
		et_as_phone = (EditText) findView(R.id.et_as_phone);
		et_as_psd = (EditText) findView(R.id.et_as_psd);
		btn_as_add = (Button) findView(R.id.btn_as_add);
		et_as_store = (TextView) findView(R.id.et_as_store);
		et_as_access = (TextView) findView(R.id.et_as_access);
		
		// The department id comes from the dep extra; in edit mode setData replaces it with the
		// loaded record's value.
		depid = getIntent().getStringExtra("dep");
		depname = getIntent().getStringExtra("depname");

		type = getIntent().getStringExtra("type");
		
		et_as_store.setText(depname);
		
		if(type.equals("bianji")){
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
		
		if(type.equals("bianji")){
			getUserInfo();
		}
		
		
	}

	@Override
	public void addActivity() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_as_store:
			// The store picker opens only for role "2"; for other roles the field shows the passed
			// department name and cannot be changed.
			if (CarApplication.getInstance().getJuese().equals("2")) {

				Intent intent1 = new Intent(AddUser.this, StoreList.class);
				startActivityForResult(intent1, 1000);
			}
			break;
		case R.id.et_as_access:

			Intent intent = new Intent();
			// Passes the current array, null before any selection, so the picker can mark earlier
			// choices.
			intent.putExtra("quanxians", quanxians);
			intent.setClass(AddUser.this, JurisdictionSelect.class);
			startActivityForResult(intent, 1005);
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
		params.addBodyParameter("id", getIntent().getStringExtra("id"));
		params.addBodyParameter("version", "android-" + Utils.getVersion(this));

		HttpUtils addStaff = new HttpUtils();
		addStaff.send(HttpRequest.HttpMethod.POST, "https://www.merchant-api.example/quanxian/get_user", params, new RequestCallBack<String>(){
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

	protected void doSucc(JSONObject jsonObject) {
		try {
			mStaff = (Staff) JsonPraise.opt001ObjData(jsonObject.toString(), Staff.class, "data");
			quanxians =  mStaff.getQuanxian();
			if(quanxians!=null&&quanxians.length>0){
				// Example: an array of "3" and "7" becomes "3,7", and the field is labelled as
				// selected. An empty or null array leaves quanxian unset.
				quanxian = TextUtils.join(",", quanxians);
				et_as_access.setText("已选择");
			}
			
			setData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setData() {
		et_as_name.setText(mStaff.getName());
		et_as_phone.setText(mStaff.getPhone());
		et_as_psd.setText(mStaff.getPassword());
		et_as_store.setText(mStaff.mendianname);
		// The loaded record's value becomes the depid that save sends, unless the store picker
		// later returns another one.
		depid = mStaff.getMendianid();
	}


	private void save() {
		if (TextUtils.isEmpty(Utils.getText(et_as_name))) {
			toastMsg("请填写员工姓名");
		} else if (TextUtils.isEmpty(Utils.getText(et_as_store))) {
			toastMsg("请填写所属门店");
		} else if (TextUtils.isEmpty(Utils.getText(et_as_phone))) {
			toastMsg("请填写员工手机号");
		} else if (TextUtils.isEmpty(Utils.getText(et_as_psd))) {
			toastMsg("请填写员工账号密码");
		}else {
			showLoading();
			String url = "https://www.merchant-api.example/quanxian/add_user";
			RequestParams params = new RequestParams();
			params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
			params.addBodyParameter("version", "android-" + Utils.getVersion(this));

			// Edit mode adds the user id and switches to the update endpoint; both endpoints get
			// the same remaining fields.
			if (type.equals("bianji") && mStaff != null) {
				params.addBodyParameter("id", mStaff.getId());
				url = "https://www.merchant-api.example/quanxian/update_user";
			}
			params.addBodyParameter("depid", depid);
			params.addBodyParameter("name", Utils.getText(et_as_name));
			params.addBodyParameter("phone", Utils.getText(et_as_phone));
			params.addBodyParameter("password", Utils.getText(et_as_psd));
			// Permissions are not validated above, so quanxian is sent as whatever was last picked
			// or loaded.
			params.addBodyParameter("quanxian", quanxian);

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
		// optInt gives 0 when sta is missing or not a number, so the screen stays open and only
		// the message is shown.
		if(jsonObject.optInt("sta") == 1){
			toastMsg(msg);
			finish();
		}else{
			toastMsg(msg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			
			case 1000:
				String name = data.getStringExtra("name");
				et_as_store.setText(name);
				depid = data.getStringExtra("depid");
				break;
			case 1005:
				quanxian = data.getStringExtra("ids");
				// childall is stripped before all; the reverse order would turn childall into
				// child. Example: "all,childall,4,9" becomes "all,,4,9", then ",,4,9".
				quanxian = quanxian.replace("childall", "");
				quanxian = quanxian.replace("all", "");
				// split keeps leading empty entries but drops trailing ones, so ",,4,9" gives the
				// array "", "", "4", "9", while quanxian keeps its commas.
				quanxians = quanxian.split(",");
				et_as_access.setText("已选择");
				break;
			case 1009:
				et_as_store.setText(data.getStringExtra("item"));
				ids = data.getStringExtra("id");
				break;
			
			}
		}
	}
}
