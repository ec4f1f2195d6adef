/*
 * Shows and edits one customer record passed in the "detail" intent extra. setOthers fills the
 * form from that record through putData, then getCustomer posts its id to fetch the server copy,
 * which doSuccess stores in mCustomer before refilling the form. Picker screens report back
 * through onActivityResult by request code, and date dialogs write straight into their views
 * through DialogCallBack callbacks. The buying and selling intention values live on mCustomer
 * rather than in views. Saving posts every field and closes the screen when the server answers
 * with sta 1, so mCustomer is the state shared by loading, picking and saving.
 */
package com.car.customer;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.Unit.ShowDialog;
import com.car.carexcellent.AppManager;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.dialog.PromptDialog;
import com.car.carexcellent.entity.Customer;
import com.car.carexcellent.util.ChangeCharset;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.customer.ui.IntentionOfSell;
import com.car.data.MerchantManage;
import com.car.person.ui.CityChoose;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerDetail extends BaseActivity implements View.OnClickListener {
	private TextView tv_title,tv_right,tv_cd_sex,tv_cd_area,tv_cd_mtime,
	tv_cd_ntime,tv_cd_level,tv_cd_src,tv_cd_bitn,tv_cd_sitn,tv_cd_birth,
	tv_cd_ddor,tv_cd_ddoi;
	private TextView tv_cd_phone;;
	private Button btn_cd_more; 
	private LinearLayout ll_cd_more;
	EditText tv_cd_cname,tv_cd_id,tv_cd_address,tv_cd_job,tv_cd_hobby,
	tv_cd_remark;
	CheckBox tv_cd_caos;
	/**
	 * The record being edited. The server copy replaces it wholesale in doSuccess, and it holds
	 * the intention ids and info that saveCustomerDetail sends, since no view holds them. Click
	 * handlers read it without a null check, so they expect the "detail" extra to be present.
	 */
	private Customer mCustomer;

	/**
	 * Tags that the two request callbacks pass to doSuccess to choose how a successful response is
	 * handled.
	 */
	private static final int SAVE = -1;
	private static final int GET_CUSTOMER = -2;

	@Override
	public void initView() {
		// The layout must be set before any findView lookup, or the lookups have nothing to
		// search.
		setContentView(R.layout.activity_customer_detail);
		tv_cd_caos = (CheckBox) findView(R.id.tv_cd_caos);
		tv_title = (TextView) findView(R.id.tv_title);
		tv_right = (TextView) findView(R.id.tv_right);
		tv_cd_cname = (EditText) findView(R.id.tv_cd_cname);
		tv_cd_sex = (TextView) findView(R.id.tv_cd_sex);
		tv_cd_phone = (TextView) findView(R.id.tv_cd_phone);
		tv_cd_area = (TextView) findView(R.id.tv_cd_area);
		tv_cd_mtime = (TextView) findView(R.id.tv_cd_mtime);
		tv_cd_ntime = (TextView) findView(R.id.tv_cd_ntime);
		tv_cd_level = (TextView) findView(R.id.tv_cd_level);
		tv_cd_src = (TextView) findView(R.id.tv_cd_src);
		tv_cd_bitn = (TextView) findView(R.id.tv_cd_bitn);
		tv_cd_sitn = (TextView) findView(R.id.tv_cd_sitn);
		btn_cd_more = (Button) findView(R.id.btn_cd_more);
		ll_cd_more = (LinearLayout) findView(R.id.ll_cd_more);
		tv_cd_birth = (TextView) findView(R.id.tv_cd_birth);
		tv_cd_ddor = (TextView) findView(R.id.tv_cd_ddor);
		tv_cd_ddoi = (TextView) findView(R.id.tv_cd_ddoi);
		tv_cd_id = (EditText) findView(R.id.tv_cd_id);
		tv_cd_address = (EditText) findView(R.id.tv_cd_address);
		tv_cd_job = (EditText) findView(R.id.tv_cd_job);
		tv_cd_hobby = (EditText) findView(R.id.tv_cd_hobby);
		tv_cd_remark = (EditText) findView(R.id.tv_cd_remark);
	}

	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(this);
		tv_right.setOnClickListener(this);
		findView(R.id.btn_cd_fu).setOnClickListener(this);
		btn_cd_more.setOnClickListener(this);
		findView(R.id.iv_cd_contacts).setOnClickListener(this);
		findView(R.id.iv_cd_call).setOnClickListener(this);
		tv_cd_sex.setOnClickListener(this);
		tv_cd_area.setOnClickListener(this);
		tv_cd_mtime.setOnClickListener(this);
		tv_cd_ntime.setOnClickListener(this);
		tv_cd_level.setOnClickListener(this);
		tv_cd_src.setOnClickListener(this);
		tv_cd_bitn.setOnClickListener(this);
		tv_cd_sitn.setOnClickListener(this);
		tv_cd_birth.setOnClickListener(this);
		tv_cd_ddoi.setOnClickListener(this);
		tv_cd_ddor.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		tv_title.setText("客户详情");
		tv_right.setText(getResources().getString(R.string.save));
		mCustomer = (Customer) getIntent().getSerializableExtra("detail");
		// The extra section starts hidden, which matches btn_cd_more starting unselected; the
		// toggle in onClick relies on the two agreeing.
		ll_cd_more.setVisibility(View.GONE);
		if (mCustomer!=null){
			// The intent copy is shown at once, and the fetched copy overwrites it later when the
			// response succeeds.
			putData();
			getCustomer();
		}
	}

	@Override
	public void addActivity() {
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	public void onClick(View view) {
		// Only the area branch uses this instance; the contacts branch replaces it.
		Intent intent = new Intent();
		// A new dialog helper is made per click, and each date case sets its own listener before
		// showing it, so the picked date lands in that case's view.
		ShowDialog showDialog = new ShowDialog();
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_cd_fu:
			// The follow-up screen receives the customer id under the key "kid".
			startActivity(new Intent(CustomerDetail.this,FollowUpClient.class).putExtra("kid", mCustomer.getId()));
			break;
		case R.id.iv_cd_contacts:

			intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			// Request code 1005 routes the picked contact to onActivityResult, which copies its
			// phone into tv_cd_phone.
			startActivityForResult(intent, 1005);
			break;
		case R.id.iv_cd_call:
			// The number is read once for the prompt text and again in onSure, so the dial uses
			// whatever the phone view holds when the user confirms.
			PromptDialog promptDialog = new PromptDialog(this, "拨打 "+Utils.getText(tv_cd_phone), new PromptDialog.PromptClickSureListener() {
				
				@Override
				public void onSure() {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+Utils.getText(tv_cd_phone)));
					startActivity(intent);
				}
			});
			promptDialog.show();
			break;
		case R.id.tv_cd_sex:
			// Sex comes from a local list with no ids; the chosen item returns under request code
			// 1003.
			startToChoose("性别", MerchantManage.getSex(),
					null, 1003);
			break;
		case R.id.tv_cd_area:
			intent.setClass(CustomerDetail.this, CityChoose.class);
			intent.putExtra("identityinfo", "商户");
			startActivityForResult(intent, 1001);
			break;
		case R.id.tv_cd_mtime:
			showDialog.setOnSettingListener(new DialogCallBack() {

				@Override
				public void onSetting(String item, int check) {
					tv_cd_mtime.setText(item);
				}
			});
			showDialog.showDateDialog(CustomerDetail.this,
					1);
			break;
		case R.id.tv_cd_ntime:
			showDialog.setOnSettingListener(new DialogCallBack() {

				@Override
				public void onSetting(String item, int check) {
					tv_cd_ntime.setText(item);
				}
			});
			showDialog.showDateDialog(CustomerDetail.this,
					1);
			break;
		case R.id.tv_cd_level:
			// Levels load lazily: while levels is null, the tap asks getDataSource for them with
			// the same code 1002; later taps open the chooser with the cached names and ids.
			if (levels==null){
				getDataSource("https://www.dealer-portal.example/Kehu/kehujibie",
						1002,true);
			}else{
			startToChoose("客户等级", levels,
					levelsids, 1002);
			}
			break;
		case R.id.tv_cd_src:
			// Same lazy pattern as levels, with sources and request code 1004.
			if (sources==null){
				getDataSource("https://www.dealer-portal.example/Kehu/kehulaiyuan",
						1004,true);
			}else{
			startToChoose("客户来源", sources,
					sourcesids, 1004);
			}
			break;
		case R.id.tv_cd_bitn:
			// The current label, the stored intention id and its info go to the picker; the 1007
			// result updates both stored values and the label.
			Intent bitn = new Intent(CustomerDetail.this, BuyCarIntent.class);
			bitn.putExtra("type", Utils.getText(tv_cd_bitn));
			bitn.putExtra("kid", mCustomer.getMaicheyixiang());
			bitn.putExtra("info", mCustomer.getMaicheinfo());
			startActivityForResult(bitn, 1007);
			break;
		case R.id.tv_cd_sitn:
			Intent sitnintent = new Intent(CustomerDetail.this, IntentionOfSell.class);
			// The stored selling intention goes in as "info" and comes back under "json" with
			// request code 1010.
			sitnintent.putExtra("info", mCustomer.getMaicheyixiang1());
			startActivityForResult(sitnintent, 1010);
			break;
		case R.id.btn_cd_more:
			// The button's selected state is the expand flag: selected means the extra section is
			// visible.
			if (btn_cd_more.isSelected()){
				btn_cd_more.setSelected(false);
				btn_cd_more.setText(getResources().getString(R.string.complete_more_information));
				ll_cd_more.setVisibility(View.GONE);
			}else{
				btn_cd_more.setSelected(true);
				btn_cd_more.setText(getResources().getString(R.string.pick_up_more_information));
				ll_cd_more.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tv_cd_birth:
			showDialog.setOnSettingListener(new DialogCallBack() {

				@Override
				public void onSetting(String item, int check) {
					tv_cd_birth.setText(item);
				}
			});
			showDialog.showDateDialog(CustomerDetail.this,
					1);
			break;
		case R.id.tv_cd_ddor:
			showDialog.setOnSettingListener(new DialogCallBack() {

				@Override
				public void onSetting(String item, int check) {
					tv_cd_ddor.setText(item);
				}
			});
			showDialog.showDateDialog(CustomerDetail.this,
					1);
			break;
		case R.id.tv_cd_ddoi:
			showDialog.setOnSettingListener(new DialogCallBack() {

				@Override
				public void onSetting(String item, int check) {
					tv_cd_ddoi.setText(item);
				}
			});
			showDialog.showDateDialog(CustomerDetail.this,
					1);
			break;
		case R.id.tv_right:
			// This case has no break of its own and runs into default, which only breaks.
			saveCustomerDetail();
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are ignored, so coming back without a choice leaves the field as it
		// was.
		if (data != null) {
			switch (requestCode) {
			case 1001:
				tv_cd_area.setText(data.getStringExtra("city"));
				break;
			case 1002:
				tv_cd_level.setText(data.getStringExtra("item"));
				break;
			case 1003:
				tv_cd_sex.setText(data.getStringExtra("item"));
				break;
			case 1004:
				tv_cd_src.setText(data.getStringExtra("item"));
				break;
			case 1005: // 联系人
				Uri contactData = data.getData();
				Cursor cursor = managedQuery(contactData, null, null, null,
						null);
				// The cursor is moved to its first row, the picked contact, before getContactPhone
				// reads from it.
				cursor.moveToFirst();
				getContactPhone(cursor, tv_cd_phone, null);
				break;
			case 1007: // 购车意向
				// Both values are stored on mCustomer because the save request reads them from
				// there, not from any view.
				mCustomer.setMaicheyixiang(data.getStringExtra("kid"));
				mCustomer.setMaicheinfo(data.getStringExtra("info"));
				tv_cd_bitn.setText(data.getStringExtra("item"));
				break;
			case 1010:
				String result = data.getStringExtra("json");
					mCustomer.setMaicheyixiang1(result);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch on the activity's own surface hides the keyboard on press, and the event still
		// goes to the superclass.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			hideKeyboard();
		}
		return super.onTouchEvent(event);
	}

	private void putData(){
		tv_cd_cname.setText(mCustomer.getName());
		// Only "1" shows 男; any other value, null included, shows 女. Saving maps 男 back to "1" and
		// anything else to "2", so a server value of "2" round-trips unchanged.
		if ("1".equals(mCustomer.getSex())){
			tv_cd_sex.setText("男");
		}else{
			tv_cd_sex.setText("女");
		}
		// A subscription flag of "1" checks the box, and any other value clears it; saving writes
		// "1" or "0" from the box.
		if ("1".equals(mCustomer.getDingyuecheliang()))
		{
			tv_cd_caos.setChecked(true);
		}else
		{
			tv_cd_caos.setChecked(false);
		}
		tv_cd_phone.setText(mCustomer.getPhone());
		tv_cd_area.setText(mCustomer.getGuishudi());
		tv_cd_mtime.setText(mCustomer.getXinxitime());
		tv_cd_ntime.setText(mCustomer.getXiacigenjintime());
		tv_cd_level.setText(mCustomer.getKehujibie());
		tv_cd_src.setText(mCustomer.getLaiyuan());
		
		// These labels show only whether intention data exists (已选择) or is null or empty (未选择),
		// not the data itself.
		if (mCustomer.getMaicheinfo()!=null&&mCustomer.getMaicheinfo().length()>0){
			tv_cd_bitn.setText("已选择");
		}else{
			tv_cd_bitn.setText("未选择");
		}
		if(mCustomer.getMaicheyixiang1()!=null&&mCustomer.getMaicheyixiang1().length()>0){
			tv_cd_sitn.setText("已选择");
		}else{
			tv_cd_sitn.setText("未选择");
		}
		tv_cd_id.setText(mCustomer.getZhengjianhaoma());
		tv_cd_birth.setText(mCustomer.getShengri());
		tv_cd_address.setText(mCustomer.getXiangxidizhi());
		tv_cd_job.setText(mCustomer.getZhiye());
		tv_cd_hobby.setText(mCustomer.getAihaol());
		tv_cd_remark.setText(mCustomer.getBeizhu());
		tv_cd_ddor.setText(mCustomer.getNianshendaoqiri());
		tv_cd_ddoi.setText(mCustomer.getBaoxiandaoqiri());
	}
	
	/**
	 * Every field except the three intention values is read from the views, so edits not yet shown
	 * in a view are not sent.
	 */
	protected void saveCustomerDetail() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("id", mCustomer.getId());
		// Example: a label of 女, or any text other than 男, sends sex "2".
		if ("男".equals(Utils.getText(tv_cd_sex))){
			params.addBodyParameter("sex", "1");
		}else{
			params.addBodyParameter("sex", "2");
		}
		if (tv_cd_caos.isChecked()){
			params.addBodyParameter("dingyuecheliang", "1");
		}else{
			params.addBodyParameter("dingyuecheliang", "0");
		}
		params.addBodyParameter("phone", Utils.getText(tv_cd_phone));
		params.addBodyParameter("gushudi", Utils.getText(tv_cd_area));
		params.addBodyParameter("xinxitime", Utils.getText(tv_cd_mtime));
		params.addBodyParameter("xiacigenjintime", Utils.getText(tv_cd_ntime));
		params.addBodyParameter("kehujibie", Utils.getText(tv_cd_level));
		params.addBodyParameter("laiyuan", Utils.getText(tv_cd_src));
		params.addBodyParameter("maicheyixiang",
				mCustomer.getMaicheyixiang());
		params.addBodyParameter("maicheinfo", mCustomer.getMaicheinfo());
		params.addBodyParameter("maicheyixiang1", mCustomer.getMaicheyixiang1());
		params.addBodyParameter("zhengjianhaoma", Utils.getText(tv_cd_id));
		params.addBodyParameter("shengri", Utils.getText(tv_cd_birth));
		params.addBodyParameter("xiangxidizhi", Utils.getText(tv_cd_address));
		params.addBodyParameter("zhiye", Utils.getText(tv_cd_job));
		params.addBodyParameter("aihao", Utils.getText(tv_cd_hobby));
		params.addBodyParameter("beizhu", Utils.getText(tv_cd_remark));
		params.addBodyParameter("nianshendaoqiri", Utils.getText(tv_cd_ddor));
		params.addBodyParameter("baoxiandaoqiri", Utils.getText(tv_cd_ddoi));

		HttpUtils getPerMangeHttpUtils = new HttpUtils();
		// The reply is parsed as JSON and handled as SAVE. A reply that is not JSON is only
		// printed, and a network failure only closes the loading indicator, so the form stays open
		// with its edits.
		getPerMangeHttpUtils.send(HttpRequest.HttpMethod.POST,
				"https://www.dealer-portal.example/Kehu/kenewedit", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// The loading indicator is dismissed before parsing so it closes even
							// when parsing throws.
							dismissLoading();
							Log.e("BaseActivity", "==" + responseInfo.result);
							doSuccess(new JSONObject(responseInfo.result), SAVE);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLoading();
					}
				});
	}
	
	
	/**
	 * Fetches the full record by id. Its result replaces mCustomer, so edits typed before the
	 * reply arrives are overwritten by putData.
	 */
	private void getCustomer() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("id", mCustomer.getId());

		HttpUtils getPerMangeHttpUtils = new HttpUtils();
		getPerMangeHttpUtils.send(HttpRequest.HttpMethod.POST,
				"https://www.dealer-portal.example/Kehu/kehuxiangqing", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dismissLoading();
							Log.e("BaseActivity", "==" + responseInfo.result);
							// The GET_CUSTOMER tag makes doSuccess replace mCustomer and refill
							// the form.
							doSuccess(new JSONObject(responseInfo.result),
									GET_CUSTOMER);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLoading();
					}
				});
	}


	/**
	 * sta 1 counts as success, and anything else, a missing sta included, shows the server
	 * message. On success, index picks the action: GET_CUSTOMER reads the "data" object into
	 * mCustomer and refills the form, while SAVE shows the message and closes the screen. A null
	 * result does nothing, and exceptions are printed rather than passed to the caller.
	 */
	protected void doSuccess(JSONObject result, int index) {
		if (result != null) {
			try {
				if (result.optInt("sta") == 1) {

					switch (index) {
					case GET_CUSTOMER:
						String msg = result.optString("msg");
						toastMsg(ChangeCharset.toUTF_8(msg));
						// The record is rebuilt from the "data" member of the whole response text,
						// so putData afterwards shows server values.
						mCustomer = (Customer) JsonPraise.opt001ObjData(
								result.toString(), Customer.class, "data");
						putData();
						break;
					case SAVE:
						try {
							String msgs = result.optString("msg");
							toastMsg(ChangeCharset.toUTF_8(msgs));
							// Closing here means a successful save returns straight to the
							// previous screen.
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
					}
				} else
				// 未成功
				{
					// On failure, only the message is shown, and the form and mCustomer stay as
					// they were.
					String msg = result.optString("msg");
					toastMsg(ChangeCharset.toUTF_8(msg));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
