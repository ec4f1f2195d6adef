/*
 * Shows a conversion-rate summary for one staff member. setOthers sets the title, seeds id with
 * the current user's uid and calls getData. getData posts that id and the access token to the
 * zhuanhualv endpoint, and onGetting fills the labels from the JSON reply. Picking a clerk opens
 * StaffManagement for a result; onActivityResult replaces id and repeats the request. id is
 * therefore the one piece of state shared by the request and the picker.
 */
package com.car.customer;

import android.content.Intent;
import android.util.Log;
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
import com.lidroid.xutils.http.RequestParams;

public class StatisticsOfConvision extends BaseActivity implements OnClickListener, InternetCallBack {

	/**
	 * These labels are filled only by onGetting; the clerk and month labels are also registered as
	 * click targets.
	 */
	private TextView tv_sc_clerk, tv_sc_cmonth, tv_title, tv_sc_aoc, tv_sc_aoa,
			tv_sc_aof, tv_sc_aor, tv_sc_aot, tv_sc_aorod, tv_sc_aorol;
	/**
	 * Staff id sent as gsygid, as decimal text: first the logged-in user's uid, then whichever
	 * staff was last picked.
	 */
	private String id;

	@Override
	public void initView() {
		setContentView(R.layout.activity_statistics_of_convision);
		tv_title = findView(R.id.tv_title);
		tv_sc_clerk = findView(R.id.tv_sc_clerk);
		tv_sc_cmonth = findView(R.id.tv_sc_cmonth);
		tv_sc_aoc = findView(R.id.tv_sc_aoc);
		tv_sc_aoa = findView(R.id.tv_sc_aoa);
		tv_sc_aof = findView(R.id.tv_sc_aof);
		tv_sc_aor = findView(R.id.tv_sc_aor);
		tv_sc_aot = findView(R.id.tv_sc_aot);
		tv_sc_aorod = findView(R.id.tv_sc_aorod);
		tv_sc_aorol = findView(R.id.tv_sc_aorol);
	}

	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(this);
		tv_sc_clerk.setOnClickListener(this);
		tv_sc_cmonth.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		tv_title.setText(getResources().getString(
				R.string.statistics_of_rate_of_conversion));
		// tv_title is assigned in initView, so initView has to have run before this.
		id = CarApplication.getInstance().getUid() + "";
		getData();
	}

	private void getData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("gsygid", id);
		// The reply comes back through onGetting with type 1, which that callback does not
		// inspect.
		InternetInterface.request("https://www.carapp.example/Kehu/zhuanhualv", params, 1,
				this);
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
		case R.id.tv_sc_clerk:
			// Request code 2000 is the only one onActivityResult checks for the picked Staff.
			startActivityForResult(new Intent(this, StaffManagement.class)
					.setAction("intent_action_seclect_staff"),
					2000);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick with no Intent, or a result with no Staff under "item", leaves the
		// label and id unchanged and sends no request.
		if (data != null) {
			switch (requestCode) {
			case 2000:
				Staff staff = (Staff) data.getSerializableExtra("item");
				if (staff != null) {
					tv_sc_clerk.setText(getResources().getString(
							R.string.clerk, staff.getName()));
					id = Integer.valueOf(staff.getId()) + "";
					getData();
				}
				break;
			}
		}
	}

	@Override
	public void onGetting(String result, int type) {
		Log.e("dev", result);
		try {
			// Only a reply whose sta is "1" updates the screen; any other reply leaves the
			// previous values showing.
			if (JsonParse.optCode(result, "sta").equals("1")) {
				String data = JsonParse.optCode(result, "data");
				String tongjiyuefen = JsonParse.optCode(data, "tongjiyuefen");
				String yewuyuan = JsonParse.optCode(data, "yewuyuan");
				String fenpeiliang = JsonParse.optCode(data, "fenpeiliang");
				String genzongliang = JsonParse.optCode(data, "genzongliang");
				String jiedailiang = JsonParse.optCode(data, "jiedailiang");
				String chengjiaoliang = JsonParse.optCode(data, "chengjiaoliang");
				String zhanbailiang = JsonParse.optCode(data, "zhanbailiang");
				String shikongliang = JsonParse.optCode(data, "shikongliang");
				String zhanbailv = JsonParse.optCode(data, "zhanbailv");
				String shikonglv = JsonParse.optCode(data, "shikonglv");
				String kehuliang = JsonParse.optCode(data, "kehuliang");
				tv_sc_clerk.setText(getResources().getString(R.string.clerk,
						yewuyuan));
				tv_sc_cmonth.setText(getResources().getString(
						R.string.count_month, tongjiyuefen));
				tv_sc_aoc.setText(getResources().getString(
						R.string.amount_of_customers, kehuliang));
				tv_sc_aoa.setText(fenpeiliang);
				tv_sc_aof.setText(genzongliang);
				tv_sc_aor.setText(jiedailiang);
				tv_sc_aot.setText(chengjiaoliang);
				// The percent sign is appended after formatting, so the format receives the bare
				// rate from zhanbailv (and from shikonglv below), with "%" added at the end.
				tv_sc_aorod.setText(getResources().getString(
						R.string.amount_or_rate_of_defeated, zhanbailiang,
						zhanbailv)
						+ "%");
				tv_sc_aorol.setText(getResources().getString(
						R.string.amount_or_rate_of_losed, shikongliang,
						shikonglv)
						+ "%");
			}
		} catch (Exception e) {
			// Any parse or format exception is printed and dropped; dismissLoading below still
			// runs because it sits outside the try.
			e.printStackTrace();
		}
		dismissLoading();
	}
}
