/*
 * First step of password recovery: collects a phone number and the characters of a
 * server-generated image code, then hands both to ForgetPassword2 along with the token that
 * fetched that image. getPicCode creates a fresh token in random and loads the matching picture.
 * It runs once during setup and again on every tap on the image, so the token passed forward
 * belongs to the image currently shown. The identity extra picks merchant or personal styling and
 * is forwarded as the label getidentity stores.
 */
package com.car.person.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.car.Unit.ActivityManage;
import com.car.Unit.Code;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.Utils;

/**
 * 找回密码界面（输入手机号和图片验证码）
 */
public class ForgetPassword extends BaseActivity implements View.OnClickListener {
	private Button nextButton;
	private ImageView imagecode;
	private RelativeLayout title;
	private RelativeLayout back;
	private String identity;
	private EditText phone;
	private EditText code;

	private String random;

	@Override
	public void initView() {
		// The screen registers itself with ActivityManage, the same manager on which the last
		// recovery step calls finishAllActivity.
		ActivityManage mam = ActivityManage.getInstance();
		mam.pushOneActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_forgetpassword);

		title = findView(R.id.title);
		nextButton = (Button) findView(R.id.next);
		imagecode = (ImageView) findView(R.id.imagecode);
		back = findView(R.id.back);
		phone = findView(R.id.phone);
		code = findView(R.id.code);
	}

	@Override
	public void setListener() {
		nextButton.setOnClickListener(this);
		imagecode.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		// getPicCode below then requests a server image into the same view.
		imagecode.setImageBitmap(Code.getInstance().getBitmap());
		if (getidentity() == 2) {
			title.setBackgroundColor(Color.parseColor("#0076ca"));
			nextButton.setBackgroundResource(R.drawable.merchant_solid_rect);
		}

		getPicCode();
	}

	@Override
	public void addActivity() {
	}

	/**
	 * Maps the identity extra to 2 for exactly 商户 and to 1 otherwise, storing the matching label
	 * in identity. A missing extra makes equals throw on null, and the catch falls back to 1.
	 */
	private int getidentity() {
		int i = 0;
		try {
			String dates = getIntent().getStringExtra("identity");
			if (dates.equals("商户")) {
				identity = "商户";
				i = 2;
			} else {
				identity = "个人";
				i = 1;
			}
		} catch (Exception e) {
			i = 1;
			identity = "个人";
		}
		return i;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back: {
			finish();
			break;
		}
		case R.id.next: {
			// The phone must be non-empty and pass Utils.isMobileNO, and the code field must be
			// non-empty. The code itself is only sent to the server on the next screen.
			if (TextUtils.isEmpty(Utils.getText(phone))
					|| !Utils.isMobileNO(Utils.getText(phone))) {
				toastMsg("请输入正确的手机号");
			} else if (TextUtils.isEmpty(Utils.getText(code))) {
				toastMsg("请输入图片验证码");
			} else {
				Intent intent = new Intent(this, ForgetPassword2.class);
				intent.putExtra("identity", identity);
				intent.putExtra("phone", Utils.getText(phone));
				intent.putExtra("code", Utils.getText(code));
				intent.putExtra("pic_token", random);
				startActivity(intent);
			}
			break;
		}
		case R.id.imagecode: {
			getPicCode();
			break;
		}
		}

	}

	// 生成新的图片验证码标识并加载对应图片
	private void getPicCode() {
		// The token is the decimal millisecond clock followed by a random integer from 0 to
		// 9999999 with no padding, e.g. 1234567890123 and 42 give 123456789012342.
		random = new StringBuilder(String.valueOf(System.currentTimeMillis())).append(String.valueOf((int) (Math.random() * 10000000))).toString();
		CarApplication.setImageWithoutMemory("http://www.vehicle-app.example/tourist/get_code?pic_token=" + random,
				imagecode);
	}

}
