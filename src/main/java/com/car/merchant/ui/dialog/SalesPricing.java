/*
 * Loads a car's prices and pricing note from the CarDetail passed in the launching intent, lets
 * the user edit them, and posts them to the server. initView binds the fields and setListener
 * attaches their filters and listeners. setOthers then reads the intent and calls setdata to fill
 * the fields, so it must run after initView because setdata writes to those views. Saving sends
 * request id 1, and onGetting hands that result to doSuccess, which closes the screen when the
 * server reports success.
 */
package com.car.merchant.ui.dialog;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.car.Interface.InternetCallBack;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.CarDetail;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.Utils;
import com.lidroid.xutils.http.RequestParams;

import java.text.DecimalFormat;

/**
 * 销售定价界面
 */
public class SalesPricing extends BaseActivity implements OnClickListener, InternetCallBack {
	// 车辆id
	private String kid;
	// 定义一个对象存放车辆信息
	private CarDetail mCarDetail;

	/**
	 * Only the four fields declared first get the two-decimal input filter and the blur-time
	 * formatting in setListener; pifajia and caigoujia are left free-form.
	 */
	private EditText et_ps_sale;
	private EditText et_ps_net;
	private EditText et_ps_bottom;
	private EditText et_ps_manager;
	private EditText et_ps_descrip;
	private EditText pifajia;
	private EditText caigoujia;

	private RelativeLayout rl_biaopaijia;

	// 小数点后保留2位
	private static final int DECIMAL_DIGITS = 2;

	@Override
	public void initView() {
		// Android requires requestWindowFeature before setContentView; in the other order it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.price_sales);
		et_ps_sale = (EditText) findView(R.id.biaopaijia); // 标牌价
		et_ps_net = (EditText) findView(R.id.et_ps_net); // 电商价
		et_ps_bottom = (EditText) findView(R.id.et_ps_bottom);// 销售底价
		et_ps_manager = (EditText) findView(R.id.et_ps_manager); // 经理底价
		et_ps_descrip = (EditText) findView(R.id.et_ps_descrip);
		pifajia = (EditText) findView(R.id.pifajia); // 批发价格
		caigoujia = (EditText) findView(R.id.caigoujia); // 采购报价
	}

	@Override
	public void setListener() {
		findView(R.id.back).setOnClickListener(this);
		findView(R.id.btn_ps_save).setOnClickListener(this);
		// 标牌价
		et_ps_sale.setFilters(new InputFilter[] { lengthfilter });
		// setFilters replaces any filters the layout declared on these fields, so this single
		// shared filter becomes their only one.
		et_ps_bottom.setFilters(new InputFilter[] { lengthfilter });
		et_ps_manager.setFilters(new InputFilter[] { lengthfilter });
		et_ps_net.setFilters(new InputFilter[] { lengthfilter });
		// setFocus installs a focus listener, replacing any earlier one on the same field.
		setFocus(et_ps_sale);
		setFocus(et_ps_bottom);
		setFocus(et_ps_manager);
		setFocus(et_ps_net);

		et_ps_descrip.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// The keyboard's Done action on the description runs the same save as the save
				// button, and returning true consumes the action.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					save();
					handled = true;
				}
				return handled;
			}
		});
	}

	@Override
	public void setOthers() {
		// kid is sent back unchanged in save. mCarDetail must be present, since setdata
		// dereferences it at once.
		kid = getIntent().getStringExtra("kid");
		mCarDetail = (CarDetail) getIntent().getSerializableExtra("cardetail");
		setdata();

	}

	// 加载数据
	@SuppressLint("NewApi")
	public void setdata() {
		// 如果价格是双横杠显示为空串
		if (mCarDetail.getPrice_biaopai().equals("--")) {
			// A value of "--" is shown as an empty field. Each getter is compared directly, so a
			// null price would throw here.
			et_ps_sale.setText("");
		} else {
			et_ps_sale.setText(mCarDetail.getPrice_biaopai());
		}
		if (mCarDetail.getPrice_net().equals("--")) {
			et_ps_net.setText("");
		} else {
			et_ps_net.setText(mCarDetail.getPrice_net());
		}
		if (mCarDetail.getPrice_xiaoshoudj().equals("--")) {
			et_ps_bottom.setText("");
		} else {
			et_ps_bottom.setText(mCarDetail.getPrice_xiaoshoudj());
		}
		if (mCarDetail.getPrice_jingli().equals("--")) {
			et_ps_manager.setText("");
		} else {
			et_ps_manager.setText(mCarDetail.getPrice_jingli());
		}
		if (mCarDetail.getDingjia_des().equals("--")) {
			et_ps_descrip.setText("");
		} else {
			et_ps_descrip.setText(mCarDetail.getDingjia_des());
		}
		if (mCarDetail.getPrice_pifa().equals("--")) {
			pifajia.setText("");
		} else {
			pifajia.setText(mCarDetail.getPrice_pifa());
		}

		if (mCarDetail.getPrice_caigou().equals("--")) {
			caigoujia.setText("");
		} else {
			caigoujia.setText(mCarDetail.getPrice_caigou());
		}
		// 点击时将光标移到末尾
		et_ps_sale.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_ps_sale.setSelection(et_ps_sale.getText().length());

			}
		});
		et_ps_sale.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_ps_sale.setSelection(et_ps_sale.getText().length());
			}
		});
		// Placing the cursor after the loaded text puts typing at the end of the value.
		et_ps_sale.setSelection(et_ps_sale.getText().length());

		// 批发价格
		// 点击时将光标移到末尾
		pifajia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pifajia.setSelection(pifajia.getText().length());

			}
		});
		if (!mCarDetail.getPrice_pifa().equals("--")) {
			// The cursor offset is the length of the string just set, so "12.50" puts it at 5. The
			// "--" case is skipped because its field was set to empty text.
			pifajia.setSelection(mCarDetail.getPrice_pifa().length());
		}

		// 电商价
		et_ps_net.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_ps_net.setSelection(et_ps_net.getText().length());

			}
		});
		et_ps_net.setSelection(et_ps_net.getText().length());

		et_ps_bottom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_ps_bottom.setSelection(et_ps_bottom.getText().length());
			}
		});
		et_ps_bottom.setSelection(et_ps_bottom.getText().length());

		et_ps_manager.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_ps_manager.setSelection(et_ps_manager.getText().length());

			}
		});
		et_ps_manager.setSelection(et_ps_manager.getText().length());

		caigoujia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				caigoujia.setSelection(caigoujia.getText().length());
			}
		});

		if (!mCarDetail.getPrice_caigou().equals("--")) {
			caigoujia.setSelection(mCarDetail.getPrice_caigou().length());
		}
	}

	@Override
	public void addActivity() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_ps_save:
			save();
			break;
		default:
			break;
		}

	}

	// 限制小数点后的位数
	InputFilter lengthfilter = new InputFilter() {
		// Empty source means a deletion, so it passes through unchanged. Input after the decimal
		// point is checked against the decimal part already in the field: with DECIMAL_DIGITS = 2
		// and the field holding "12.34", diff = 2 + 1 - 2 = 1, so a typed "5" is cut to an empty
		// string and rejected, while "12.3" gives diff 0 and the input is kept. Input before the
		// point is kept.
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// 删除等特殊字符，直接返回

			if ("".equals(source.toString())) {
				return null;
			}
			String dValue = dest.toString();

			// split drops trailing empty parts, so a field holding "12." gives a single element
			// and no digit limit applies yet.
			String[] splitArray = dValue.split("\\.");
			// The limit applies only when the insertion point lies after the existing dot; text
			// inserted before it is always accepted.
			if (splitArray.length > 1 && dstart > dValue.indexOf(".")) {
				String dotValue = splitArray[1];
				int diff = dotValue.length() + 1 - DECIMAL_DIGITS;
				if (diff > 0) {
					return source.subSequence(start, end - diff);
				}
			}

			return null;
		}
	};
	
	// 输入框失去焦点时格式化为两位小数
		public static void setFocus(final EditText editText) {
			editText.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View view, boolean hasFoucus) {
					if (!hasFoucus) {
						try {
							// With pattern "######0.00", "5" becomes "5.00" and ".5" becomes
							// "0.50". Empty or non-numeric text makes parseDouble throw, which is
							// swallowed, so the field keeps what was typed.
							DecimalFormat df = new DecimalFormat("######0.00");
							double d = Double.parseDouble(editText.getText().toString());
							String ss = df.format(d);
							editText.setText(ss);
						} catch (Exception e) {
						}
					}
				}
			});
		}
	private void save() {
		// Only the sign price is required. Every other field is sent as typed, including empty
		// strings.
		if (TextUtils.isEmpty(Utils.getText(et_ps_sale))) {
			toastMsg("请输入销售价格");
		} else {
			RequestParams params = new RequestParams();
			// The access token comes from the application object, so it must already be set before
			// saving.
			params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
			params.addBodyParameter("kid", kid);
			params.addBodyParameter("price_biaopai", Utils.getText(et_ps_sale));
			params.addBodyParameter("price_net", Utils.getText(et_ps_net));
			params.addBodyParameter("price_xiaoshoudj", Utils.getText(et_ps_bottom));
			params.addBodyParameter("price_jingli", Utils.getText(et_ps_manager));
			params.addBodyParameter("price_pifa", Utils.getText(pifajia));
			params.addBodyParameter("price_caigou", Utils.getText(caigoujia));
			params.addBodyParameter("dingjia_des", Utils.getText(et_ps_descrip));
			// Request id 1 is the value onGetting routes to doSuccess.
			InternetInterface.request("https://www.autotrade.example/Business/dingjia", params, 1, this);
		}
	}

	private void doSuccess(String result) {
		try {
			// Only a status of "1" shows the server's info text and closes the screen. Any other
			// status leaves the screen open without a message, and parse failures are only
			// printed.
			if (JsonParse.optCode(result, "status").equals("1")) {
				toastMsg(JsonParse.optCode(result, "info"));
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onGetting(String result, int requestId) {
		// Results with any id other than 1 are ignored.
		switch (requestId) {
		case 1:
			doSuccess(result);
			break;
		default:
			break;
		}
	}
}
