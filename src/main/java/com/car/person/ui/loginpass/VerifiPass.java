/*
 * Confirms the current password before a phone change. The phone comes from the "phone" extra;
 * tapping next posts it with the typed password to the login endpoint as request id 1, and
 * onGetting hands every reply to jsonLogin. A success whose "juese" is not "2" opens ChangePhone.
 */
package com.car.person.ui.loginpass;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.car.Interface.InternetCallBack;
import com.car.carexcellent.AppManager;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.Utils;
import com.lidroid.xutils.http.RequestParams;

public class VerifiPass extends BaseActivity implements InternetCallBack {
	private RelativeLayout back;
	private Button next;
	private EditText pass;
	private String phone;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_phone);
		back = (RelativeLayout) findViewById(R.id.back);
		pass = (EditText) findView(R.id.password);
		next = (Button) findView(R.id.next);
	}

	@Override
	public void setListener() {
		back.setOnClickListener(clickListener);
		next.setOnClickListener(clickListener);
	}

	@Override
	public void setOthers() {
		phone=getIntent().getStringExtra("phone");
	}

	@Override
	public void addActivity() {
		AppManager.getAppManager().addActivity(this);

	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.next:
				// Without the extra the tap stops here, since the login call needs the number.
				if (TextUtils.isEmpty(phone)) {
					toastMsg("账号验证失败");
					return;
				}
				if (TextUtils.isEmpty(Utils.getText(pass))) {
					toastMsg("请输入密码");
					return;
				}
				showLoading();
				RequestParams params = new RequestParams();
				params.addBodyParameter("phone", phone);
				params.addBodyParameter("password", pass.getText().toString());
				InternetInterface.request("https://www.carservice.example/Tourist/denglu",
						params, 1, VerifiPass.this);
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onGetting(String result, int requestId) {
		// This screen sends only one kind of request, so the id is not checked.
		jsonLogin(result);
	}

	private void jsonLogin(String result) {
		try {
			// Success is any "sta" that ends in "1".
			if (JsonParse.optCode(result, "sta").endsWith("1")) {
				// A "juese" of "2" ends quietly: the spinner is dismissed and nothing is shown or
				// opened.
				if (JsonParse.optCode(result, "juese").equals("2")) {
					dismissLoading();
					return;
				} else {
					toastMsg("验证成功");
					// This screen stays open; NewBindPass closes it through AppManager after the
					// new password is set.
					Intent intent = new Intent(VerifiPass.this,
							ChangePhone.class);
					startActivity(intent);
				}
			} else {
				toastMsg("验证失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dismissLoading();
	}
}
