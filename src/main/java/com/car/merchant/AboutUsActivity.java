/*
 * Screen that shows an about text fetched from the server. initView sets the layout, makes the
 * back button finish the screen and starts the request; the network helper calls onGetting with
 * the reply and request id 1, which routes it to jsoninfo to parse the "info" field into the
 * TextView.
 */
package com.car.merchant;

import android.view.View;
import android.widget.TextView;

import com.car.Interface.InternetCallBack;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.InternetInterface;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONObject;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements InternetCallBack {
	private TextView text;

	@Override
	public void initView() {
		setContentView(R.layout.activity_about_us);
		text = (TextView) findView(R.id.text);
		findView(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Runs after text is bound, so jsoninfo always has a view to write into.
		getInfo();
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

	private void getInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		// The 1 passed here is the id that onGetting switches on; changing one without the other
		// leaves the reply unhandled.
		InternetInterface.request("https://www.carapp.example/System/get_aboutus", params, 1, this);
	}

	@Override
	public void onGetting(String result, int MsgID) {
		// Replies with any id other than 1 are ignored.
		switch (MsgID) {
		case 1:// 获取关于我们信息
			jsoninfo(result);
			break;
		}

	}

	private void jsoninfo(String data) {
		// Runs before parsing so the loading state is cleared even when the reply is not valid
		// JSON.
		dismissLoading();
		try {
			JSONObject object = new JSONObject(data);
			// optString returns "" when "info" is missing, so the text is blanked rather than
			// throwing.
			String info = object.optString("info");
			text.setText(info);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
