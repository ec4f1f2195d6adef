/*
 * Shows counts of finished work for one staff member and links each count to a filtered client
 * list. setOthers seeds id with the current user's uid and calls getData, which shows the loading
 * indicator and posts the id to the gongzuotongji endpoint. onGetting writes the summary date, the
 * staff name and five counts into the labels, then hides the indicator. Choosing another staff
 * through StaffManagement (request 1000) replaces id and fetches again. Tapping a count opens
 * ClientList with that same id, so the lists follow the staff last selected.
 */
package com.car.customer;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.car.Interface.InternetCallBack;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.Staff;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.customer.ui.ClientList;
import com.lidroid.xutils.http.RequestParams;

public class StatisticsOfWork extends BaseActivity implements OnClickListener,
		InternetCallBack {

	private TextView tv_sw_staff, tv_sw_time, tv_title, tv_sw_hfu, tv_sw_hr,
			tv_sw_ht, tv_sw_hbd, tv_sw_hlc;
	/**
	 * Staff id as decimal text, sent as gsygid both to the statistics request and to every
	 * ClientList launch.
	 */
	private String id;

	@Override
	public void initView() {
		setContentView(R.layout.activity_statistics_of_work);
		tv_title = findView(R.id.tv_title);
		tv_sw_staff = findView(R.id.tv_sw_staff);
		tv_sw_time = findView(R.id.tv_sw_time);
		tv_sw_hfu = findView(R.id.tv_sw_hfu);
		tv_sw_hr = findView(R.id.tv_sw_hr);
		tv_sw_ht = findView(R.id.tv_sw_ht);
		tv_sw_hbd = findView(R.id.tv_sw_hbd);
		tv_sw_hlc = findView(R.id.tv_sw_hlc);
	}

	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(this);
		tv_sw_staff.setOnClickListener(this);
		tv_sw_time.setOnClickListener(this);
		tv_sw_hfu.setOnClickListener(this);
		tv_sw_hr.setOnClickListener(this);
		tv_sw_ht.setOnClickListener(this);
		tv_sw_hbd.setOnClickListener(this);
		tv_sw_hlc.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		tv_title.setText(getResources().getString(
				R.string.statistics_of_have_finished_work));
		id = CarApplication.getInstance().getUid() + "";
		getData();
	}

	private void getData() {
		// Paired with dismissLoading at the end of onGetting, which runs whether or not the reply
		// parses.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("gsygid", id);
		InternetInterface.request("https://www.carapp.example/Kehu/gongzuotongji", params, 1, this);
	}

	@Override
	public void addActivity() {

	}

	@Override
	public void onClick(View v) {
		// This Intent is filled in only by the count branches; the back and staff-selection
		// branches ignore it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_sw_staff:
			startActivityForResult(new Intent(this, StaffManagement.class)
					.setAction("intent_action_seclect_staff"),
					1000);
			break;
		case R.id.tv_sw_hfu:
			// Each count opens ClientList with the current id, a heading and a chejiaozhuangtai
			// status code: 1 followed up, 2 received, 3 closed, 4 defeated, 5 lost control. This
			// matches the order of yigenjin through yishikong in the reply.
			intent.setClass(this, ClientList.class);
			intent.putExtra("gsygid", id);
			intent.putExtra("title", "已跟进");
			intent.putExtra("chejiaozhuangtai", "1");
			startActivity(intent);
			break;
		case R.id.tv_sw_hr:
			intent.setClass(this, ClientList.class);
			intent.putExtra("gsygid", id);
			intent.putExtra("title", "已接待");
			intent.putExtra("chejiaozhuangtai", "2");
			startActivity(intent);
			break;
		case R.id.tv_sw_ht:
			intent.setClass(this, ClientList.class);
			intent.putExtra("gsygid", id);
			intent.putExtra("title", "已成交");
			intent.putExtra("chejiaozhuangtai", "3");
			startActivity(intent);
			break;
		case R.id.tv_sw_hbd:
			intent.setClass(this, ClientList.class);
			intent.putExtra("gsygid", id);
			intent.putExtra("title", "已战败");
			intent.putExtra("chejiaozhuangtai", "4");
			startActivity(intent);
			break;
		case R.id.tv_sw_hlc:
			intent.setClass(this, ClientList.class);
			intent.putExtra("gsygid", id);
			intent.putExtra("title", "已失控");
			intent.putExtra("chejiaozhuangtai", "5");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1000 from the staff picker is handled; a null Intent or a missing
		// "item" Staff keeps the current staff and sends nothing.
		switch (requestCode) {
		case 1000:
			if (data != null) {
				Staff staff = (Staff) data.getSerializableExtra("item");
				if (staff != null) {
					// Here the label is the resource text with the name concatenated, unlike the
					// count labels, which pass values as format arguments; onGetting builds it the
					// same way.
					tv_sw_staff.setText(getResources().getString(
							R.string.staff_of_belong)
							+ staff.getName());
					id = Integer.valueOf(staff.getId()) + "";
					getData();
				}
			}
			break;
		}
	}

	@Override
	public void onGetting(String result, int type) {
		try {
			// Any reply whose sta is not "1" leaves the labels as they were.
			if (JsonParse.optCode(result, "sta").equals("1")) {
				String data = JsonParse.optCode(result, "data");
				String zongjieriqi = JsonParse.optCode(data, "zongjieriqi");
				String guishuyuangong = JsonParse.optCode(data, "guishuyuangong");
				String yigenjin = JsonParse.optCode(data, "yigenjin");
				String yijiedai = JsonParse.optCode(data, "yijiedai");
				String yichengjiao = JsonParse.optCode(data, "yichengjiao");
				String yizhanbai = JsonParse.optCode(data, "yizhanbai");
				String yishikong = JsonParse.optCode(data, "yishikong");
				tv_sw_staff.setText(getResources().getString(
						R.string.staff_of_belong)
						+ guishuyuangong);
				tv_sw_time.setText(getResources().getString(
						R.string.summary_time, zongjieriqi));
				tv_sw_hfu.setText(getResources().getString(
						R.string.have_followed_up, yigenjin));
				tv_sw_hr.setText(getResources().getString(
						R.string.have_received, yijiedai));
				tv_sw_ht.setText(getResources().getString(
						R.string.have_turnovered, yichengjiao));
				tv_sw_hbd.setText(getResources().getString(
						R.string.have_been_defeated, yizhanbai));
				tv_sw_hlc.setText(getResources().getString(
						R.string.have_losed_control, yishikong));
			}
		} catch (Exception e) {
			// Exceptions are printed and dropped, so the dismissLoading call below always runs.
			e.printStackTrace();
		}
		dismissLoading();
	}
}
