/*
 * Form screen for entering a new customer: phone, name, creation time, area, gender, level, source
 * and owning staff member. Most choices come from other screens started for a result, with request
 * codes 1001 to 1006, and onActivityResult writes each returned value into its text view. The
 * creation time comes from a date dialog instead. save checks the fields in a fixed order, turns
 * the gender text into 1 or 2, and posts everything with the access token to kehuadd. doSuccess
 * closes the screen once the response has sta equal to 1.
 */
package com.car.customer.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.Unit.ShowDialog;
import com.car.carexcellent.AppManager;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.Staff;
import com.car.carexcellent.util.ChangeCharset;
import com.car.carexcellent.util.Utils;
import com.car.customer.StaffManagement;
import com.car.data.MerchantManage;
import com.car.person.select.PersonSelect;
import com.car.person.ui.CityChoose;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCustomer extends BaseActivity implements View.OnClickListener{

	private EditText et_ac_phone;
	private EditText et_ac_cname;
	private TextView tv_ac_time;
	private TextView tv_ac_area;
	private TextView tv_ac_gender;
	private TextView tv_ac_level;
	private TextView tv_ac_src;
	private TextView tv_ac_sob;
	private int mSex;// 1.男；2.女
	/**
	 * Stays -1 until a staff member is picked (request 1006), and save refuses to submit while it
	 * is -1.
	 */
	private int mStaffOfBelong = -1;// 员工所属

	@Override
	public void initView() {
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_customer);
		et_ac_phone = (EditText) findView(R.id.et_ac_phone);
		et_ac_cname = (EditText) findView(R.id.et_ac_cname);
		tv_ac_time = (TextView) findView(R.id.tv_ac_time);
		tv_ac_area = (TextView) findView(R.id.tv_ac_area);
		tv_ac_gender = (TextView) findView(R.id.tv_ac_gender);
		tv_ac_level = (TextView) findView(R.id.tv_ac_level);
		tv_ac_src = (TextView) findView(R.id.tv_ac_src);
		tv_ac_sob = (TextView) findView(R.id.tv_ac_sob);
	}

	@Override
	public void setListener() {
		findView(R.id.tv_ac_back).setOnClickListener(this);
		findView(R.id.btn_ac_save).setOnClickListener(this);
		findView(R.id.iv_ac_contacts).setOnClickListener(this);
		tv_ac_time.setOnClickListener(this);
		findView(R.id.ac_arrow_time).setOnClickListener(this);
		tv_ac_area.setOnClickListener(this);
		findView(R.id.ac_arrow_area).setOnClickListener(this);
		tv_ac_gender.setOnClickListener(this);
		findView(R.id.ac_arrow_gender).setOnClickListener(this);
		tv_ac_level.setOnClickListener(this);
		findView(R.id.ac_arrow_level).setOnClickListener(this);
		tv_ac_src.setOnClickListener(this);
		findView(R.id.ac_arrow_src).setOnClickListener(this);
		tv_ac_sob.setOnClickListener(this);
		findView(R.id.ac_arrow_sob).setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		// A caller can pass a phone number and a name to prefill the form. Missing or empty extras
		// leave the fields blank.
		String number = getIntent().getStringExtra("number");
		String name = getIntent().getStringExtra("name");
		if (!TextUtils.isEmpty(number)) {
			et_ac_phone.setText(number);
		}
		if (!TextUtils.isEmpty(name)) {
			et_ac_cname.setText(name);
		}
	}

	@Override
	public void addActivity() {
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns no data, so every field keeps its current value.
		if (data == null) return;
		switch (requestCode) {
		case 1001:// 归属地
			// Each case has its own try, so a bad result is only logged and leaves the other
			// fields untouched.
			try {
				tv_ac_area.setText(data.getStringExtra("city"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1002:// 客户等级
			try {
				tv_ac_level.setText(data.getStringExtra("item"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1003:// 性别
			try {
				tv_ac_gender.setText(data.getStringExtra("item"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1004:// 客户来源
			try {
				tv_ac_src.setText(data.getStringExtra("item"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1005:// 联系人页面返回
			try {
				Uri contactData = data.getData();
				// The chosen contact's URI is queried and the cursor moved to the first row before
				// getContactPhone fills both the phone field and the name field. An empty or
				// failed query ends in the catch.
				Cursor cursor = managedQuery(contactData, null, null, null, null);
				cursor.moveToFirst();
				getContactPhone(cursor, et_ac_phone, et_ac_cname);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1006:// 选择员工
			try {
				Staff staff = (Staff)data.getSerializableExtra("item");
				if (staff != null) {
					tv_ac_sob.setText(staff.getName());
					// If the staff id is not numeric, Integer.valueOf throws. The name is then
					// already shown, but mStaffOfBelong keeps its previous value.
					mStaffOfBelong = Integer.valueOf(staff.getId());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Built on every click but used by only some branches: the date dialog uses sd, and the
		// area picker uses intent.
		Intent intent = new Intent();
		ShowDialog sd = new ShowDialog();
		switch (v.getId()) {
		case R.id.tv_ac_back:
			finish();
			break;
			
		case R.id.iv_ac_contacts: // contacts
			Intent itn = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(itn, 1005);
			break;
			
		case R.id.tv_ac_time:
		case R.id.ac_arrow_time: // time

			sd.setOnSettingListener(new DialogCallBack() {
				
				@Override
				public void onSetting(String name, int index) {
					tv_ac_time.setText(name);
				}
			});
			// The picked date comes back through the callback above and is written to tv_ac_time.
			sd.showDateDialog(this, 1);
			break;
	
		case R.id.tv_ac_area:
		case R.id.ac_arrow_area: // area
			intent.setClass(this, CityChoose.class);
			intent.putExtra("identityinfo", "商户");
			// CityChoose returns the chosen city under the "city" extra with code 1001.
			startActivityForResult(intent, 1001);
			break;
			
		case R.id.tv_ac_gender:
		case R.id.ac_arrow_gender: // gender
			// Gender options come from MerchantManage.getSex() with no id list. The choice returns
			// under "item" with code 1003.
			startToChoose("性别", MerchantManage.getSex(), null, 1003);
			intent.setClass(this, PersonSelect.class);
			break;
			
		case R.id.tv_ac_level: 
		case R.id.ac_arrow_level: // level
			// Levels are loaded on first use. While levels is null, getDataSource fetches them
			// under code 1002. Otherwise the chooser opens straight away with the cached names and
			// ids.
			if (levels == null) {
				getDataSource("https://www.carservice.example/Kehu/kehujibie", 1002, true);
			} else {
				startToChoose("客户等级", levels, levelsids, 1002);
			}
			break;
			
		case R.id.tv_ac_src: 
		case R.id.ac_arrow_src: // src
			if (sources == null) {
				getDataSource("https://www.carservice.example/Kehu/kehulaiyuan", 1004, true);
			} else {
				startToChoose("客户来源", sources, sourcesids, 1004);
			}
			break;
			
		case R.id.tv_ac_sob:
		case R.id.ac_arrow_sob:// sob
			// The staff screen is opened in selection mode through this action string and returns
			// a Staff object under "item" with code 1006.
			startActivityForResult(new Intent(this, StaffManagement.class).setAction("intent_action_seclect_staff"), 1006);
			break;
			
		case R.id.btn_ac_save:
			save();
			break;
		default:
			break;
		}
	}

	/*
	 *  点击空白处键盘隐藏
	 *  (non-Javadoc)
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN hides the keyboard, and the event is still handed to super so normal
		// touch handling continues.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			hideKeyboard();
			break;

		default:
			break;
		}
		return super.onTouchEvent(event);
	}
	
	
	/**
	 * 保存
	 */
	private void save() {
		// Checks run in this order and stop at the first missing value. Gender is checked last, so
		// if both phone and gender are empty, only the phone message appears.
		if (TextUtils.isEmpty(Utils.getText(et_ac_phone))) {
			toastMsg("请填写手机号");
		} else if (TextUtils.isEmpty(Utils.getText(et_ac_cname))) {
			toastMsg("请填写客户名称");
		} else if (TextUtils.isEmpty(Utils.getText(tv_ac_time))) {
			toastMsg("请选择客户创建时间");
		} else if (TextUtils.isEmpty(Utils.getText(tv_ac_area))) {
			toastMsg("请选择归属地");
		} else if (TextUtils.isEmpty(Utils.getText(tv_ac_level))) {
			toastMsg("请选择客户级别");
		} else if (TextUtils.isEmpty(Utils.getText(tv_ac_src))) {
			toastMsg("请选择来源");
		} else if (mStaffOfBelong == -1) {
			toastMsg("请选择归属员工");
		} else {
			// The gender text must exactly match one of the two option strings. Anything else,
			// including empty, shows a prompt and aborts before any request is made.
			if ("男".equals(Utils.getText(tv_ac_gender))) {
				mSex = 1;
			} else if ("女".equals(Utils.getText(tv_ac_gender))) {
				mSex = 2;
			} else {
				toastMsg("请选择性别");
				return;
			}
			// The loading indicator is shown before the request, and each of the two callbacks
			// dismisses it.
			showLoading();
			RequestParams params = new RequestParams();
			params.addBodyParameter("phone", Utils.getText(et_ac_phone));
			params.addBodyParameter("name", Utils.getText(et_ac_cname));
			params.addBodyParameter("createtime", Utils.getText(tv_ac_time));
			params.addBodyParameter("guishudi", Utils.getText(tv_ac_area));
			params.addBodyParameter("sex", String.valueOf(mSex));
			params.addBodyParameter("kehujibie", Utils.getText(tv_ac_level));
			params.addBodyParameter("laiyuan", Utils.getText(tv_ac_src));
			params.addBodyParameter("guishuyuangong", String.valueOf(mStaffOfBelong));
			params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
			HttpUtils save = new HttpUtils();
			save.send(HttpRequest.HttpMethod.POST, "https://www.carservice.example/Kehu/kehuadd", params, new RequestCallBack<String>() {
				
				@Override
				public void onFailure(HttpException error, String msg) {
					dismissLoading();
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						dismissLoading();
						Log.e("BaseActivity", "==" + responseInfo.result);
						// Index -1 selects the save branch in doSuccess.
						doSuccess(new JSONObject(responseInfo.result), -1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
		
	}
	
	protected void doSuccess(JSONObject result, int index) {
		if (result == null) return;
		// Only sta equal to 1 has an effect. On any other value nothing is shown and the form
		// stays open for another try.
		if ( result.optInt("sta") == 1 ) {
			switch (index) {
			case -1: // 保存	
				try {
					String msg = result.optString("msg");
					toastMsg(ChangeCharset.toUTF_8(msg));
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}
	}
}
