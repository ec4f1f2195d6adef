/*
 * An activity that shows one union record and lets the user accept or refuse it. It reads the mid,
 * uid, shenqingid and status extras from the launching intent, sets the title and button labels by
 * status, and requests the record's details with flag 1. onGetting routes each response by flag:
 * the detail response fills details and details2 and then the views, and the accept/refuse
 * response greys out both buttons. Accept or refuse can only be sent once details2 has been
 * parsed, because its type goes into that request.
 */
package com.car.merchant.ui.union;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.car.Interface.InternetCallBack;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.LianMengDetails;
import com.car.carexcellent.entity.LianMengDetails2;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.JsonPraise;
import com.lidroid.xutils.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class InviteReminder extends BaseActivity implements View.OnClickListener,
		InternetCallBack {

	private ImageView mc_mid_pic;// 图片
	private TextView mc_mid_name;// 名称/联系人
	private TextView mc_mid_boss;// 商家老总
	private TextView mc_mid_createtime;// 创建时间
	private TextView mc_mid_des;// 商家描述
	private TextView mc_mid_name1;// 名称
	private Button mc_mid_refuse;// 拒绝
	private Button mc_mid_agree;// 同意
	/**
	 * Source of every displayed field; stays null until a detail response with sta 1 arrives, and
	 * setdata shows nothing while it is null.
	 */
	private LianMengDetails details;
	/**
	 * Supplies only the type sent with accept or refuse; while it is null, invite returns without
	 * sending anything.
	 */
	private LianMengDetails2 details2;
	private String mid;// 商家id
	private String uid;
	private TextView textView1;
	private LinearLayout all;
	private String shenqingid;
	/**
	 * Drives both initView's labels and setdata's choice of fields; only "0", "1" and "2" are
	 * matched, so any other value keeps the layout's default text.
	 */
	private String status;// 0,1,2
	
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invite_reminder);
		mid = getIntent().getStringExtra("mid");
		uid = getIntent().getStringExtra("uid");
		shenqingid = getIntent().getStringExtra("shenqingid");
		status=getIntent().getStringExtra("status");
		mc_mid_pic = (ImageView) findView(R.id.mc_mid_pic);
		mc_mid_name = (TextView) findView(R.id.mc_mid_name);
		mc_mid_boss = (TextView) findView(R.id.mc_mid_boss);
		mc_mid_createtime = (TextView) findView(R.id.mc_mid_createtime);
		mc_mid_des = (TextView) findView(R.id.mc_mid_des);
		mc_mid_name1= (TextView) findView(R.id.mc_mid_name1);
		mc_mid_refuse= (Button) findView(R.id.mc_mid_refuse);
		mc_mid_agree= (Button) findView(R.id.mc_mid_agree);
		textView1= (TextView) findView(R.id.textView1);
		findView(R.id.back).setOnClickListener(this);
		all= (LinearLayout) findView(R.id.all);
		// For status "0" the container named all is hidden and the buttons keep their layout text;
		// "1" and "2" show it with application or invitation wording.
		if(status.equals("0")){
			all.setVisibility(View.GONE);
			textView1.setText("联盟创建");
		}
		if(status.equals("1")){
			all.setVisibility(View.VISIBLE);
			textView1.setText("联盟申请");
			mc_mid_refuse.setText("拒绝申请");
			mc_mid_agree.setText("接受申请");
		}
		if(status.equals("2")){
			all.setVisibility(View.VISIBLE);
			textView1.setText("联盟邀请");
			mc_mid_refuse.setText("拒绝邀请");
			mc_mid_agree.setText("接受邀请");
		}
	}

	@Override
	public void setListener() {
		mc_mid_refuse.setOnClickListener(this);
		mc_mid_agree.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		getUnionInfo();
	}

	/**
	 * 获取联盟信息
	 */
	private void getUnionInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("mid", mid);
		params.addBodyParameter("status", status);
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("shenqingid", shenqingid);
		// Flag 1 makes onGetting pass the response to jsoninfo.
		InternetInterface.request("https://www.merchant-service.example/Business/lianmeng_xiangqing", params, 1, this);
	}


	@Override
	public void addActivity() {

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.mc_mid_refuse:
			invite(false);
			break;
		case R.id.mc_mid_agree:
			invite(true);
			break;
		}
	}
	/**
	 * 同意或拒绝申请/邀请
	 */
	private void invite(Boolean isAgree) {
		// Clicks before the detail response has been parsed, or after a response without data2,
		// are ignored.
		if (details2 == null) {
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("mid", mid);
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("type", details2.type);
		// Both actions send identical parameters and differ only in endpoint; flag 2 routes the
		// reply to jsoninvite.
		if (isAgree) {
			InternetInterface.request("https://www.merchant-service.example/Business/lianmen_tongyisq",
					params, 2, this);
		} else {
			InternetInterface.request("https://www.merchant-service.example/Business/lianmen_jujuesq",
					params, 2, this);
		}
	}

	@Override
	public void onGetting(String result, int flag) {
		Log.e("qyh", result);
		// The flag tells which request a result answers: 1 is the detail load, 2 is accept/refuse;
		// any other flag is ignored.
		switch (flag) {
		case 1:
			jsoninfo(result);
			break;
		case 2:
			jsoninvite(result);
			break;
		}
	}
	private void jsoninvite(String resule) {
		try {
			// Only sta "1" shows the server's msg and disables and greys out both buttons, so a
			// second decision cannot be sent; any other reply leaves the buttons usable.
			if (JsonParse.optCode(resule, "sta").equals("1")) {
				toastMsg(JsonParse.optCode(resule, "msg"));
				mc_mid_agree.setEnabled(false);
				mc_mid_refuse.setEnabled(false);
				mc_mid_agree.setBackgroundColor(Color.parseColor("#dddddd"));
				mc_mid_refuse.setBackgroundColor(Color.parseColor("#dddddd"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void jsoninfo(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int sta = json.optInt("sta");
			// optInt gives 0 when sta is missing, so such a reply leaves details and details2
			// unchanged.
			if (sta == 1) {
				details = (LianMengDetails) JsonPraise.opt001ObjData(
						result.toString(), LianMengDetails.class, "data");
				details2 = (LianMengDetails2) JsonPraise.opt001ObjData(
						result.toString(), LianMengDetails2.class, "data2");
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// setdata runs even when parsing throws; it returns early if details is still null.
			setdata();
		}
	}

	public void setdata() {
		if (details == null) {
			return;
		}
		// Status "0" uses pic and name for both name fields; "1" and "2" show touxiang and put
		// lianxiren in the upper name field.
		if(status.equals("0")){
			CarApplication.setImage1(details.pic,mc_mid_pic);
			mc_mid_name.setText(details.name);
			mc_mid_name1.setText(details.name);
			mc_mid_boss.setText(details.mz_name);
			// A null ctime clears the field; otherwise ctime goes through getDateToString as a
			// count of seconds.
			if (details.ctime == null) {
				mc_mid_createtime.setText("");
			} else {
				mc_mid_createtime.setText(getDateToString(details.ctime));
			}
			mc_mid_des.setText(details.miaoshu);
		}
		if(status.equals("1")){
			CarApplication.setImage1(details.touxiang,mc_mid_pic);
			mc_mid_name.setText(details.lianxiren);
			mc_mid_name1.setText(details.name);
			mc_mid_boss.setText(details.mz_name);
			if (details.ctime == null) {
				mc_mid_createtime.setText("");
			} else {
				mc_mid_createtime.setText(getDateToString(details.ctime));
			}
			mc_mid_des.setText(details.miaoshu);
		}
		if(status.equals("1")){
			CarApplication.setImage1(details.touxiang,mc_mid_pic);
			mc_mid_name.setText(details.lianxiren);
			mc_mid_name1.setText(details.name);
			mc_mid_boss.setText(details.mz_name);
			if (details.ctime == null) {
				mc_mid_createtime.setText("");
			} else {
				mc_mid_createtime.setText(getDateToString(details.ctime));
			}
			mc_mid_des.setText(details.miaoshu);
		}
		if(status.equals("2")){
			CarApplication.setImage1(details.touxiang,mc_mid_pic);
			mc_mid_name.setText(details.lianxiren);
			mc_mid_name1.setText(details.name);
			mc_mid_boss.setText(details.mz_name);
			if (details.ctime == null) {
				mc_mid_createtime.setText("");
			} else {
				mc_mid_createtime.setText(getDateToString(details.ctime));
			}
			mc_mid_des.setText(details.miaoshu);
		}
	}
	
	/**
	 * Treats time as epoch seconds and multiplies by 1000 for Date's milliseconds, then formats in
	 * the device's default time zone; for example "86400" gives 86400000 ms, which is "1970-01-02"
	 * in UTC. A non-numeric string makes parseLong throw NumberFormatException.
	 */
	public static String getDateToString(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 秒加三个零是毫秒
		String date = sdf.format(new Date(Long.parseLong(time) * 1000L));
		return date;
	}
}
