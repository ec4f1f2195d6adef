/*
 * Shows one car's reservation form and submits it. initView reads "xq" and "kid" and requests the
 * car. doSuccess with flag 0 stores mCarDetail, starts the staff-list request and fills the form
 * through putData. succ then sets the owner name and id. Two pairs of choices keep their state in
 * fukuan and xiaoshao. The owner field opens a staff picker, and ok posts the form through panding
 * and yuding; doSuccess with flag 1 closes the screen when the server accepts.
 */
package com.car.merchant.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.Unit.ShowDialog;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.CarDetail;
import com.car.carexcellent.entity.Staff;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.customer.StaffManagement;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Reserve extends BaseActivity implements DialogCallBack {

	private TextView name, money, address, kehuname, idcard, ok,
			producedate;
	private TextView phone, guishu, chengjiao, dingjin;
	private ImageView iv;
	private LinearLayout zhuangtai;
	private TextView quan, an, ling, pi;
	private ImageView quan1, an1;
	/**
	 * Payment choice sent as fk_type; it starts on the first option and changes through clicks and
	 * putData.
	 */
	private String fukuan = "全款";
	private ImageView ling1, pi1;
	private LinearLayout quan2, an2;
	private LinearLayout ling2, pi2;
	/**
	 * Sale type sent as xs_type; it is kept in step with the ling1/pi1 icons.
	 */
	private String xiaoshao = "零售";
	/**
	 * Edit mode, read from the intent. It changes the button text, makes the date row
	 * non-clickable, and makes succ take the owner from the car's xs_ren.
	 */
	private boolean xq = false;
	private List<Staff> mStaffList;
	private CarDetail mCarDetail;
	/**
	 * Staff id posted as xs_ren. It stays empty until succ or the staff picker sets it.
	 */
	private String id = "";
	private String kid;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reserve);

		xq = getIntent().getBooleanExtra("xq", false);
		// ======预定信息
		producedate = (TextView) findViewById(R.id.date);
		findView(R.id.back).setOnClickListener(clickListener);
		ok = (TextView) findView(R.id.ok);
		ok.setOnClickListener(clickListener);
		findView(R.id.quan2).setOnClickListener(clickListener);
		findView(R.id.an2).setOnClickListener(clickListener);
		findView(R.id.ling2).setOnClickListener(clickListener);
		findView(R.id.pi2).setOnClickListener(clickListener);

		name = (TextView) findView(R.id.name);
		money = (TextView) findView(R.id.money);
		phone = (TextView) findView(R.id.phone);
		kehuname = (TextView) findView(R.id.kehuname);
		guishu = (TextView) findView(R.id.guishu);
		guishu.setOnClickListener(clickListener);
		idcard = (TextView) findView(R.id.idcard);
		address = (TextView) findView(R.id.address);
		chengjiao = (TextView) findView(R.id.chengjiao);
		dingjin = (TextView) findView(R.id.dingjin);
		quan = (TextView) findView(R.id.quan);
		quan1 = (ImageView) findView(R.id.quan1);
		quan.setOnClickListener(clickListener);
		an = (TextView) findView(R.id.an);
		an1 = (ImageView) findView(R.id.an1);
		an.setOnClickListener(clickListener);
		ling = (TextView) findView(R.id.ling);
		ling1 = (ImageView) findView(R.id.ling1);
		ling.setOnClickListener(clickListener);
		pi = (TextView) findView(R.id.pi);
		pi1 = (ImageView) findView(R.id.pi1);
		pi.setOnClickListener(clickListener);

		iv = (ImageView) findView(R.id.iv);
		zhuangtai = (LinearLayout) findView(R.id.zhuangtai);
		quan2 = (LinearLayout) findView(R.id.quan2);
		quan2.setOnClickListener(clickListener);
		an2 = (LinearLayout) findView(R.id.an2);
		an2.setOnClickListener(clickListener);
		ling2 = (LinearLayout) findView(R.id.ling2);
		ling2.setOnClickListener(clickListener);
		pi2 = (LinearLayout) findView(R.id.pi2);
		pi2.setOnClickListener(clickListener);

		if (xq) {
			ok.setText("编辑");
			producedate.setClickable(false);
		}
		// Car key from the intent, posted as "kid" to the car lookup.
		kid = getIntent().getStringExtra("kid");
		
		// The form stays empty until this response arrives; panding refuses to submit before then.
		getCarDetailInfo(kid);
	}

	@Override
	public void setListener() {

	}


	@Override
	public void setOthers() {

	}

	@Override
	public void addActivity() {
	} 

	// 单击事件
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			ShowDialog sd = new ShowDialog();
			switch (arg0.getId()) {

			// Each pair acts as a radio choice: the chosen icon gets choose_pic2 and the other
			// gets choose_pic3, and the matching string is stored for submission.
			case R.id.quan:
				fukuan = "全款";
				quan1.setBackgroundResource(R.drawable.choose_pic2);
				an1.setBackgroundResource(R.drawable.choose_pic3);
				break;
			case R.id.an:
				fukuan = "按揭";
				quan1.setBackgroundResource(R.drawable.choose_pic3);
				an1.setBackgroundResource(R.drawable.choose_pic2);
				break;
			case R.id.ling:
				xiaoshao = "零售";
				ling1.setBackgroundResource(R.drawable.choose_pic2);
				pi1.setBackgroundResource(R.drawable.choose_pic3);
				break;
			case R.id.pi:
				xiaoshao = "批发";
				ling1.setBackgroundResource(R.drawable.choose_pic3);
				pi1.setBackgroundResource(R.drawable.choose_pic2);
				break;

			case R.id.guishu:
				// Request code 1006 is the one onActivityResult checks for the returned staff.
				startActivityForResult(new Intent(Reserve.this, StaffManagement.class).setAction("bianji"), 1006);
				break;
			case R.id.ok:
				panding();
				break;
			case R.id.back:
				finish();
				break;
			}

		}
	};
	// 员工选择返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent is ignored. The staff comes from the "item" extra, and only a non-null one
		// replaces the id and displayed name.
		if(data!=null){
			
			switch (requestCode) {
			case 1006:
				Staff staff = (Staff)data.getSerializableExtra("item");
				if(staff != null ){
					id = staff.getId();
					guishu.setText(staff.getName());
				}
				break;
			
			default:
				break;
			}
		}
	}
	
	@Override
	public void onSetting(String name, int i) {
		switch (i) {
		}
	}

	private void panding() {
		// Submission is blocked silently until car details have loaded.
		if (mCarDetail == null) {
			return;
		}
		yuding();
	}

	/**
	 * 提交预定信息
	 */
	private void yuding() {
		showLoading();
		RequestParams params = new RequestParams();
		String aboutman = guishu.getText().toString();

		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		// Every form value is read from its view at submit time, so it reflects whatever putData
		// filled in and the user then edited.
		params.addBodyParameter("cid", mCarDetail.getId());
		params.addBodyParameter("xs_type", xiaoshao);
		params.addBodyParameter("xs_lianxitel", phone.getText().toString());
		params.addBodyParameter("xs_minghceng", kehuname.getText().toString());
		//这是选择的那个人的id
		params.addBodyParameter("xs_ren", id);
		params.addBodyParameter("xs_zhengjianhao", idcard.getText().toString());
		params.addBodyParameter("xs_guishudi", address.getText().toString());
		params.addBodyParameter("xs_price", chengjiao.getText().toString());
		params.addBodyParameter("xs_dingjin", dingjin.getText().toString());
		params.addBodyParameter("fk_type", fukuan);
		//预定时间
		params.addBodyParameter("xs_yudingshijian", producedate.getText().toString());

		// The version is posted as "android-" followed by Utils.getVersion.
		String banben = "android-" + Utils.getVersion(this);
		params.addBodyParameter("version", banben);
		HttpUtils post = new HttpUtils();

		post.send(HttpRequest.HttpMethod.POST, "https://www.dealerhub.example/Business/cheliangyuding",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dismissLoading();
							Log.e("BaseActivity", "==result:" + responseInfo.result);
							doSuccess(new JSONObject(responseInfo.result), 1);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure only logs; the form stays open with no message.
						dismissLoading();
						Log.e("BaseActivity", "==error:" + msg + "; error code="
								+ error.getExceptionCode());
					}
				});

	}

	private void getCarDetailInfo(String kid) {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("kid", kid);
		HttpUtils client = new HttpUtils();
		client.send(HttpRequest.HttpMethod.POST, "https://www.dealerhub.example/Index/get_car", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dismissLoading();
							Log.e("BaseActivity", "==result:" + responseInfo.result);
							doSuccess(new JSONObject(responseInfo.result), 0);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLoading();
						Log.e("BaseActivity", "==error:" + msg + "; error code="
								+ error.getExceptionCode());
					}
				});
	}

	@SuppressWarnings("unchecked")
	protected void doSuccess(JSONObject result, int flag) {
		// The two flags read different status keys: "status" for the car lookup and "sta" for
		// submission. On flag 0, a status other than 1 leaves mCarDetail null, which keeps panding
		// from submitting. Any exception while parsing or filling the form is caught and logged.
		if (flag == 0) {
			int status = result.optInt("status");
			if (status == 1) {
				try {
					mCarDetail = (CarDetail) JsonPraise.opt001ObjData(
							result.toString(), CarDetail.class, "info");

					// 得到车辆信息后，初始化
					getStaffList();
					putData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				dismissLoading();
			}
		}
		if (flag == 1) {
			int status = result.optInt("sta");
			if (status == 1) {
				try {
					// On success the server message is toasted and the activity closes; otherwise
					// the message is toasted and the form stays open.
					toastMsg(result.optString("msg"));
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
				dismissLoading();
			} else {
				toastMsg(result.optString("msg"));
				dismissLoading();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void succ(JSONObject result) {
		try {
			mStaffList = (List<Staff>) JsonPraise.opt001ListData(
					result.toString(), new TypeToken<List<Staff>>() {
					}.getType(), "data");

			int s = CarApplication.getInstance().getUid();
			if (xq) {
				for (int i = 0; i < mStaffList.size(); i++) {
					if (mStaffList.get(i).getId().equals(mCarDetail.getXs_ren())) {
						id = mStaffList.get(i).getId();
						String s1 = mStaffList.get(i).getName();
						guishu.setText(s1);
					}
				}// 这里拿到的是预定归属人，修改后就是这个人的姓名
			} else {
				// 添加预定时默认为当前登录人
				for (int i = 0; i < mStaffList.size(); i++) {
					if (mStaffList.get(i).getId().equals(String.valueOf(s))) {
						String s1 = mStaffList.get(i).getName();
						guishu.setText(s1);
					}
				}// 其实就是第一次添加预定的默认值
				id = s+"";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取员工列表
	 */
	private void getStaffList() {
		// Shows its own loading indicator, dismissed on both success and failure.
		showLoading();
		String url = "https://www.dealerhub.example/User/user_list";
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		HttpUtils getStaffs = new HttpUtils();

		getStaffs.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoading();

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dismissLoading();
					Log.d("BaseActivity", "==" + responseInfo.result);
					succ(new JSONObject(responseInfo.result));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Copies car fields into the form. The price gets a unit suffix, the image is the first pic2
	 * entry, and the status block is visible only when the status is "2".
	 */
	private void putData() {
		name.setText(mCarDetail.getName());
		money.setText(mCarDetail.getPrice_biaopai() + "万元");

		CarApplication.setImage(mCarDetail.getPic2().get(0), iv);

		if (mCarDetail.getStatus().equals("2")) {
			zhuangtai.setVisibility(View.VISIBLE);
		} else {
			zhuangtai.setVisibility(View.GONE);
		}
		phone.setText(mCarDetail.getXs_lianxitel());
		kehuname.setText(mCarDetail.getXs_minghceng());
		idcard.setText(mCarDetail.getXs_zhengjianhao());
		address.setText(mCarDetail.getXs_guishudi());
		chengjiao.setText(mCarDetail.getXs_price());
		dingjin.setText(mCarDetail.getXs_dingjin());
		//预约时间为空时默认当前时间
		if(mCarDetail.getXs_yudingshijian() == null || mCarDetail.getXs_yudingshijian().isEmpty() || mCarDetail.getXs_yudingshijian().equals("")){
			try {
				DateFormat df1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				producedate.setText(df1.format(new Date()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			producedate.setText(mCarDetail.getXs_yudingshijian());
		}

		// Any xs_type other than the first sale-type string selects the second option; fk_type is
		// handled the same way below.
		if (mCarDetail.getXs_type().equals("零售")) {
			ling1.setBackgroundResource(R.drawable.choose_pic2);
			pi1.setBackgroundResource(R.drawable.choose_pic3);
			xiaoshao = "零售";
		} else {
			ling1.setBackgroundResource(R.drawable.choose_pic3);
			pi1.setBackgroundResource(R.drawable.choose_pic2);
			xiaoshao = "批发";
		}
		if (mCarDetail.getFk_type().equals("全款")) {
			fukuan = "全款";
			quan1.setBackgroundResource(R.drawable.choose_pic2);
			an1.setBackgroundResource(R.drawable.choose_pic3);
		} else {
			fukuan = "按揭";
			quan1.setBackgroundResource(R.drawable.choose_pic3);
			an1.setBackgroundResource(R.drawable.choose_pic2);

		}
	}
}
