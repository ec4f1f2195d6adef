/*
 * Activity for changing a vehicle's inventory status, identified by the "kid" intent extra. The
 * status label comes from a PersonSelect list (request 1000), and that label decides which extra
 * section is shown. A store is picked through PersonSelectActivity (request 10091), which sets
 * mendianid. Two date views open date dialogs with flags 1 and 2, and onSetting routes each result
 * back by flag. saveState turns the label into a numeric code and posts it with the other fields
 * and a contact JSON. On success the activity finishes.
 */
package com.car.merchant.ui.dialog;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.Unit.ShowDialog;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.data.MerchantManage;
import com.car.merchant.ui.UserBeans;
import com.car.person.select.PersonSelect;
import com.car.person.select.PersonSelectActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

public class ChangeState extends BaseActivity implements
		View.OnClickListener, DialogCallBack{
	private TextView inventorystatus, happendate, estimatedate,
					 zishu, store;
	private RadioButton  isSalable1;
	private EditText status_discrip,name,lianxiren,tel;
	private String kid;
	private RelativeLayout back;
	private View mendian,zhuanjie;
	/**
	 * Stays empty until a store is picked, and is sent as newmendianid even when empty.
	 */
	String mendianid="";
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_state1);
		inventorystatus = (TextView) findView(R.id.inventorystatus);
		happendate = (TextView) findView(R.id.happendate);
		estimatedate = (TextView) findView(R.id.estimatedate);
		
		mendian=findView(R.id.mendian);
		zhuanjie=findView(R.id.zhuanjie);
		
		back=(RelativeLayout) findView(R.id.back);
		
		isSalable1 = (RadioButton) findView(R.id.isSalable1);
		status_discrip = (EditText) findView(R.id.status_discrip);
		zishu = (TextView) findView(R.id.zishu);
		store = (TextView) findView(R.id.store);
		
		name=(EditText) findView(R.id.cheshangname);
		lianxiren=(EditText) findView(R.id.lianxiren);
		tel=(EditText) findView(R.id.tel);
	}

	@Override
	public void setListener() {
		// Both sections start hidden; onActivityResult shows one of them depending on the chosen
		// status.
		mendian.setVisibility(View.GONE);
		zhuanjie.setVisibility(View.GONE);
		inventorystatus.setOnClickListener(this);
		happendate.setOnClickListener(this);
		estimatedate.setOnClickListener(this);
		store.setOnClickListener(this);
		back.setOnClickListener(this);
		findView(R.id.btn_cs_save).setOnClickListener(this);
		// Only afterTextChanged has an effect; it updates the counter and does not limit the
		// length.
		status_discrip.addTextChangedListener(new TextWatcher() {
			private int selectionStart;
			private int selectionEnd;
			private CharSequence wordNum;// 记录输入的文字

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				wordNum = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// For example, seven characters show "7/15".
				zishu.setText(s.length() + "/15");
			}
		});
	}

	@Override
	public void setOthers() {
		// Null when the intent has no "kid" extra; saveState sends it unchanged.
		kid = getIntent().getStringExtra("kid");
	}

	@Override
	public void addActivity() {

	}
	@Override
	public void onSetting(String sigle,int flag) {
		// Flag 1 comes from the happendate dialog and flag 2 from the estimatedate dialog,
		// matching the calls in onClick.
		if(flag == 1){
			happendate.setText(sigle);
		}
		if(flag == 2){
			estimatedate.setText(sigle);
		}
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		ShowDialog sd = new ShowDialog();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.inventorystatus:
			intent.setClass(ChangeState.this, PersonSelect.class);
			// The chosen label comes back as the "item" extra under request code 1000.
			intent.putExtra("dateinfo", MerchantManage.getMer_inventorystatus());
			intent.putExtra("identityinfo", "商户");
			intent.putExtra("titleinfo", "库存状态 ");
			startActivityForResult(intent, 1000);
			break;
		case R.id.store:
			Intent intent1 = new Intent(ChangeState.this,PersonSelectActivity.class);
			// The current store id is passed so the picker can start from it.
			intent1.putExtra("id", mendianid);
			intent1.putExtra("person", "cheliangtianjia");
			startActivityForResult(intent1, 10091);
			break;
		case R.id.happendate:
			sd.setOnSettingListener(this);
			sd.showDateDialog(this,1);
			break;
		case R.id.estimatedate:
			sd.setOnSettingListener(this);
			sd.showDateDialog(this,2);
			break;
		case R.id.btn_cs_save:
			saveState();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result, such as a cancelled pick, skips the whole switch, because the braceless
		// if covers it.
		if(data != null)
		  switch (requestCode) {
		case 1000:
			inventorystatus.setText(data.getStringExtra("item"));
			// "转场" shows the store section, "外借" shows the other section, and any other label
			// hides both.
			if("转场".equals(data.getStringExtra("item"))){
				mendian.setVisibility(View.VISIBLE);
				zhuanjie.setVisibility(View.GONE);
			}else{
				if("外借".equals(data.getStringExtra("item"))){
					zhuanjie.setVisibility(View.VISIBLE);
					mendian.setVisibility(View.GONE);
				}else{
					zhuanjie.setVisibility(View.GONE);
					mendian.setVisibility(View.GONE);
				}
			}
			break;
		case 10091:
			// The store picker returns its id and display text as the "id" and "item" extras.
			mendianid= data.getStringExtra("id");
			store.setText(data.getStringExtra("item"));
			break;
		default:
			break;
		}
	}
	/**
	 * 保存状态
	 */
	private void saveState() {
		// Any label not matched below leaves the code at 0; for example, "在途" gives 6 and "外借"
		// gives 5.
		int status = 0;
		if("在库".equals(Utils.getText(inventorystatus))){
			status = 1;
		}else {
			if("在途".equals(Utils.getText(inventorystatus))){
				status = 6; 
			}else{
				if("转场".equals(Utils.getText(inventorystatus))){
					status = 9;
				}else{
					if("在厅".equals(Utils.getText(inventorystatus))){
						status = 2;
					}else{
						if("收购退车".equals(Utils.getText(inventorystatus))){
							status = -2;
						}else{
							if("整备中".equals(Utils.getText(inventorystatus))){
								status = 7;
							}else{
								if("网络在售".equals(Utils.getText(inventorystatus))){
									status = 8;
								}else{
									if("外借".equals(Utils.getText(inventorystatus))){
										status = 5;
									}
								}
							} 
						}
					}
				}
			}
		}
		// 1 when isSalable1 is checked, otherwise 0; sent as is_chushou.
		int i = 0;
		if(isSalable1.isChecked()){
			i = 1;
		}
		
		showLoading();
		// A final copy so the callback can compare it after the request finishes.
		final int savedStatus=status;
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication
				.getInstance().getAccessToken());
		params.addBodyParameter("kid", kid);
		params.addBodyParameter("newmendianid", mendianid);
		params.addBodyParameter("status", String.valueOf(status));
		params.addBodyParameter("is_chushou", String.valueOf(i));
		params.addBodyParameter("fashengdata", Utils.getText(happendate));
		params.addBodyParameter("zhuangtaimiaoshu", Utils
				.getText(status_discrip));
		params.addBodyParameter("yujihuizhanting", Utils
				.getText(estimatedate));
		// The three contact fields are packed into a UserBeans object and sent as a JSON string
		// under "statusinfo".
		UserBeans ub=new UserBeans(Utils.getText(name),Utils.getText(lianxiren),Utils.getText(tel));
		String ss=JsonPraise.objToJson(ub);
		Log.w("logtag", ss);
		params.addBodyParameter("statusinfo",ss);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://www.cardealer.example/Business/gaizhuangtai", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// Dismissed first, so the spinner closes even if parsing fails.
							dismissLoading();
							Log.e(BaseActivity.class.getSimpleName(),
									"==result:" + responseInfo.result);
							JSONObject json = new JSONObject(
									responseInfo.result);
							int status = json.optInt("sta");
							// This endpoint's message key is "msg".
							toastMsg(json.optString("msg"));
							if (status == 1) {
								// -1 is Activity.RESULT_OK, and it is set only when the saved code
								// is 9.
								if(savedStatus==9){
									setResult(-1);
								}
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A failed request only closes the spinner; no message is shown.
						dismissLoading();
					}
				});
	}
}
