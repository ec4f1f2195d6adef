/*
 * Runs a form screen that enters a car into stock or, when started with a "kid" extra, loads and
 * edits an existing stocked car. Picker screens and edit screens are started with request codes,
 * and onActivityResult writes each returned value into the matching field; date dialogs report
 * back through onSetting with a flag. save() checks the required fields, waits for the threads
 * that add encoded photos to the shared params, then posts every filled field to the create or
 * edit endpoint. On status 1 the handler drives a chain: delete the car's pictures on the server,
 * upload each photoList entry in turn, upload the contract picture, then finish. The store and the
 * owning staff member start from the permission and staff-list responses, and the user can change
 * them later.
 */
package com.car.merchant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.car.Interface.DialogCallBack;
import com.car.Unit.ShowDialog;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.ContractActivity;
import com.car.carexcellent.R;
import com.car.carexcellent.album.AlbumTestActivity;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.CarDetail;
import com.car.carexcellent.entity.CustomerSource;
import com.car.carexcellent.entity.Mendian;
import com.car.carexcellent.entity.SetQuanXian;
import com.car.carexcellent.entity.Staff;
import com.car.carexcellent.util.BitmapUtil;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.data.MerchantManage;
import com.car.merchant.quanxian.StaffManagement1;
import com.car.person.select.BrandSelect;
import com.car.person.select.PersonSelect;
import com.car.person.select.PersonSelectActivity;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆入库
 */
public class InventoryVehicle extends BaseActivity implements DialogCallBack{

	/**
	 * Parsed permission response from getStaffList1; its mendian list supplies the default store
	 * when it holds at most one entry.
	 */
	private SetQuanXian data;
	// 页面控件 
	private Button showmore,preservation;
	/**
	 * Extra-detail section, hidden at start and toggled by the btn_iv_more button.
	 */
	private LinearLayout moreinfo;
	/**
	 * Tap targets that open a picker, an edit screen or a date dialog; save() reads their text
	 * back, and empty text means the field is not sent.
	 */
	private TextView bodytype,producedate,acquistdate,
	acquisttype,outcolor,insidecolor,acqyistchannal,
	store,person,transmissionbox, environmentstandard,keyofnumber,
	qualitygrade,insuranceexpires,annualexpiration,et_tv_profile;
	/**
	 * Price inputs, each sent under its own key only when non-empty; biaopai is required by save()
	 * and is disabled while editing an existing car.
	 */
	private EditText biaopai,yongjin,wangluojia,xiaoshoudijia,pifajia,
	xiaoshoujinglidijia,caigoujia,dingjiashuoming;

	/**
	 * Request codes for the car-body, ID and contract picture screens; the body and ID results are
	 * handled whatever the result code, the contract result only on RESULT_OK.
	 */
	private static final int REQ_BODY_PIC = 10001;
	private static final int REQ_ID_PIC = 10002;
	private static final int REQ_CONTRACT_PIC = 10003;

	/**
	 * Description fields filled from EditStatusActivity results (7002 selling points, 7003 loan
	 * text) and the plate-date field set by date flag 4.
	 */
	private TextView tv_iv_type,et_tv_maidian,et_tv_anjie, shangpai_rq;
	private EditText et_iv_setting;

	/**
	 * Shows the car's kid once the detail has loaded; save() does not read it.
	 */
	TextView et_iv_num; 
	private EditText et_iv_framenum,et_iv_price,et_iv_buyprice,et_iv_km,et_iv_cc,et_iv_quality,et_iv_contact,et_iv_phone;
	/**
	 * Paired yes/no buttons: save() sends "1" when the first of a pair is checked and "0"
	 * otherwise, and putData checks the first only when the detail value is "1".
	 */
	private RadioButton rb_iv_card1,rb_iv_upkeep1,rb_iv_registration1,rb_iv_drive1,rb_iv_tax1,rb_iv_bill1;
	private RadioButton rb_iv_card2,rb_iv_upkeep2,rb_iv_registration2,rb_iv_drive2,rb_iv_tax2,rb_iv_bill2;
	private CheckBox rb_iv_turbo;
	private EditText et_iv_use,et_iv_checkinnum,et_iv_transfertimes,et_iv_enginenum,et_iv_plate,et_iv_carrynum,et_iv_another;


	/**
	 * Stock-only section, visible only when a kid was passed in.
	 */
	LinearLayout ll_kucun;
	/**
	 * Purchase-price row, hidden for role "2" and shown for every other role.
	 */
	private LinearLayout ll_iv_buyprice;
	private TextView tv_iv_subpic;
	private TextView tv_iv_subidpic;
	/**
	 * Raw JSON text of the loaded car's "info" object, passed to SubmitPicture as "cardetail"; it
	 * stays null for a new car.
	 */
	private String result;
	/**
	 * Index of the next photoList entry to upload; deletePic resets it to 0 and each upload that
	 * returns sta 1 moves it forward by one.
	 */
	private int position;
	private TextView tv_iv_contractpic;
	/**
	 * Loaded car detail; null for a new car, which is why the contract-picture tap falls back to
	 * "".
	 */
	private CarDetail mCarDetail;

	/**
	 * Base64 form of the chosen contract picture, written on a background thread; when it is
	 * empty, submitPic() skips the upload and goes straight to the finish message.
	 */
	private String contractPic;
	/**
	 * 车辆id
	 */
	private String kid;
	/**
	 * 员工列表
	 */
	private List<Staff> mStaffList;
	/**
	 * Id of the staff member who acquired the car; -1 means none, and save() then omits
	 * shougou_ren. initView sets it to the current user, and later the staff picker and
	 * refreYuangong overwrite it.
	 */
	private int mStaffOfBelong = -1;
	/**
	 * Stores from the permission response; when it holds at most one entry, its first entry
	 * becomes the default store.
	 */
	List<Mendian> list;

	/**
	 * Binds every view and starts the first requests. mendianid11 is read from the application
	 * before the staff branch because that branch tests it. The store list comes from
	 * getStaffList1, and the staff list only when the application already has a real store id.
	 */
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.inventory_vehicle);
		mendianid11 = CarApplication.getInstance().getMendianid();
		showmore=(Button) findViewById(R.id.btn_iv_more);
		preservation=(Button) findViewById(R.id.preservation);
		moreinfo=(LinearLayout) findViewById(R.id.moreinfo);
		moreinfo.setVisibility(View.GONE);
		bodytype=(TextView) findViewById(R.id.bodytype);
		producedate=(TextView) findViewById(R.id.producedate);
		acquistdate=(TextView) findViewById(R.id.acquistdate);
		acquisttype=(TextView) findViewById(R.id.acquisttype);
		outcolor=(TextView) findViewById(R.id.outcolor);
		insidecolor=(TextView) findViewById(R.id.insidecolor);
		acqyistchannal=(TextView) findViewById(R.id.acqyistchannal);
		store=(TextView) findViewById(R.id.store);
		person=(TextView) findViewById(R.id.person);
		transmissionbox=(TextView) findViewById(R.id.transmissionbox);
		environmentstandard=(TextView) findViewById(R.id.environmentstandard);
		keyofnumber=(TextView) findViewById(R.id.keyofnumber);
		qualitygrade=(TextView) findViewById(R.id.qualitygrade);
		insuranceexpires=(TextView) findViewById(R.id.insuranceexpires);
		annualexpiration=(TextView) findViewById(R.id.annualexpiration);
		et_tv_profile=(TextView) findViewById(R.id.et_tv_profile);

		tv_iv_type = findView(R.id.tv_iv_type);

		et_tv_maidian = findView(R.id.et_tv_maidian);
		et_tv_anjie = findView(R.id.et_tv_anjie);
		shangpai_rq = findView(R.id.shangpai_rq);
		et_iv_setting = findView(R.id.et_iv_setting);

		et_iv_num = findView(R.id.et_iv_num); 
		et_iv_framenum = findView(R.id.et_iv_framenum);
		et_iv_price = findView(R.id.et_iv_price);
		et_iv_buyprice = findView(R.id.et_iv_buyprice);
		et_iv_km = findView(R.id.et_iv_km);
		et_iv_cc = findView(R.id.et_iv_cc);
		et_iv_quality = findView(R.id.et_iv_quality);
		et_iv_contact = findView(R.id.et_iv_contact);
		et_iv_phone = findView(R.id.et_iv_phone);
		rb_iv_card1 = findView(R.id.rb_iv_card1);
		rb_iv_upkeep1 = findView(R.id.rb_iv_upkeep1);
		rb_iv_registration1 = findView(R.id.rb_iv_registration1);
		rb_iv_drive1 = findView(R.id.rb_iv_drive1);
		rb_iv_tax1 = findView(R.id.rb_iv_tax1);
		rb_iv_bill1 = findView(R.id.rb_iv_bill1);
		rb_iv_card2 = findView(R.id.rb_iv_card2);
		rb_iv_upkeep2 = findView(R.id.rb_iv_upkeep2);
		rb_iv_registration2 = findView(R.id.rb_iv_registration2);
		rb_iv_drive2 = findView(R.id.rb_iv_drive2);
		rb_iv_tax2 = findView(R.id.rb_iv_tax2);
		rb_iv_bill2 = findView(R.id.rb_iv_bill2);
		rb_iv_turbo = findView(R.id.rb_iv_turbo);
		et_iv_use = findView(R.id.et_iv_use);
		et_iv_checkinnum = findView(R.id.et_iv_checkinnum);
		et_iv_transfertimes = findView(R.id.et_iv_transfertimes);
		et_iv_enginenum = findView(R.id.et_iv_enginenum);
		et_iv_plate = findView(R.id.et_iv_plate);
		et_iv_carrynum = findView(R.id.et_iv_carrynum);
		et_iv_another = findView(R.id.et_iv_another);
		tv_iv_subpic = findView(R.id.tv_iv_subpic);
		tv_iv_subidpic = findView(R.id.tv_iv_subidpic);

		biaopai=(EditText) findView(R.id.biaopai);//销售价
		yongjin=(EditText) findView(R.id.yongjin);
		wangluojia=(EditText) findView(R.id.wangluojia);
		xiaoshoudijia=(EditText) findView(R.id.xiaoshoudijia);
		pifajia=(EditText) findView(R.id.pifajia);
		xiaoshoujinglidijia=(EditText) findView(R.id.xiaoshoujinglidijia);
		caigoujia=(EditText) findView(R.id.caigoujia);
		dingjiashuoming=(EditText) findView(R.id.dingjiashuoming);

		ll_kucun = findView(R.id.ll_kucun);
		ll_iv_buyprice = findView(R.id.ll_iv_buyprice);

		tv_iv_contractpic = findView(R.id.tv_iv_contractpic);

		getStaffList1();
		// A null, empty or "0" store id counts as no store, so the owner label falls back to the
		// logged-in user's name and no staff request is sent.
		if(mendianid11 != null && !mendianid11.isEmpty() && !mendianid11.equals("")
				&& !mendianid11.equals("0")){
			getStaffList();
		}else{
			person.setText(CarApplication.getInstance().getSname());
		}
		// The default owner is the current user's id. It is set at once, before any response
		// arrives, so save() has an owner even if the staff requests fail.
		mStaffOfBelong = CarApplication.getInstance().getUid();
	}

	/**
	 * Every tap target shares clickListener, which switches on the view id. Adding a new target
	 * needs both a registration here and a case there.
	 */
	@Override
	public void setListener() {
		et_tv_maidian.setOnClickListener(clickListener);
		et_tv_anjie.setOnClickListener(clickListener);
		findView(R.id.back).setOnClickListener(clickListener);
		tv_iv_type.setOnClickListener(clickListener);
		showmore.setOnClickListener(clickListener);
		preservation.setOnClickListener(clickListener);
		bodytype.setOnClickListener(clickListener);
		producedate.setOnClickListener(clickListener);
		acquistdate.setOnClickListener(clickListener);
		acquisttype.setOnClickListener(clickListener);
		outcolor.setOnClickListener(clickListener);
		insidecolor.setOnClickListener(clickListener);
		acqyistchannal.setOnClickListener(clickListener);
		store.setOnClickListener(clickListener);
		person.setOnClickListener(clickListener);
		transmissionbox.setOnClickListener(clickListener);
		keyofnumber.setOnClickListener(clickListener);
		environmentstandard.setOnClickListener(clickListener);
		qualitygrade.setOnClickListener(clickListener);
		annualexpiration.setOnClickListener(clickListener);
		insuranceexpires.setOnClickListener(clickListener);
		shangpai_rq.setOnClickListener(clickListener);
		et_tv_profile.setOnClickListener(clickListener);
		findView(R.id.ll_iv_submitpic).setOnClickListener(clickListener);
		findView(R.id.ll_iv_submitidpic).setOnClickListener(clickListener);
		findView(R.id.ll_iv_contractpic).setOnClickListener(clickListener);
	}

	/**
	 * Runs after the views exist. It resets the three picture labels and chooses create or edit
	 * mode from the "kid" extra.
	 */
	@Override
	public void setOthers() {
		tv_iv_subpic.setText("点击选择");
		tv_iv_subidpic.setText("点击选择");
		tv_iv_contractpic.setText("点击选择");
		kid = getIntent().getStringExtra("kid");
		// In edit mode the selling price is locked and the stock section is shown; the detail
		// request then fills the form asynchronously.
		if(kid != null && !"".equals(kid)){
			biaopai.setEnabled(false);
			ll_kucun.setVisibility(View.VISIBLE);
			getCarDetailInfo(kid);
		}else{
			if("3".equals(CarApplication.getInstance().getJuese())){
			}
			biaopai.setEnabled(true);
			ll_kucun.setVisibility(View.GONE);
		}
		// Only role "2" hides the purchase-price row; save() still sends et_iv_buyprice whenever
		// it holds text.
		if("2".equals(CarApplication.getInstance().getJuese())){
			ll_iv_buyprice.setVisibility(View.GONE);
		}else{
			ll_iv_buyprice.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * photoList is static, so its entries outlive this activity instance. When it holds entries on
	 * return to the foreground, the body-picture label shows their count, for example "已选择3张图片"
	 * for three.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(photoList != null && photoList.size() > 0){
			tv_iv_subpic.setText("已选择" + photoList.size() + "张图片");
		}
	}

	// 系统返回键同标题栏返回一样清掉已选照片
	@Override
	public void onBackPressed() {
		// Because photoList is static, clearing it here keeps this visit's photos from appearing
		// the next time the screen opens.
		photoList.clear();
		super.onBackPressed();
	}

	/**
	 * Accepts a model choice delivered as a new intent. A non-empty "type" sets the model label. A
	 * CustomerSource "result" then fills displacement, emission standard and guide price, and
	 * locks those three fields.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent != null&&!TextUtils.isEmpty(intent.getStringExtra("type"))){

			tv_iv_type.setText(intent.getStringExtra("type"));
			if(intent.getSerializableExtra("result") != null){
				try {
					CustomerSource result = (CustomerSource) intent.getSerializableExtra("result");
					if(result != null){
						et_iv_cc.setText(result.getPailiang());
						environmentstandard.setText(result.getHuanbaobiaozhun());
						// The guide price arrives with a "万" suffix that is stripped, so "12.5万"
						// becomes "12.5" in the numeric field.
						et_iv_price.setText(result.getZhidaojia().replace("万", ""));
						environmentstandard.setClickable(false);
						et_iv_cc.setEnabled(false);
						et_iv_price.setEnabled(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void addActivity() {
	}

	/**
	 * A null data intent returns at once, so a cancelled picker leaves its field untouched. Most
	 * cases copy the "item" extra into the field that owns the request code the click handler
	 * used.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data == null){
			return;
		}
		switch (requestCode) {
		case 9000:
			environmentstandard.setText(data.getStringExtra("item"));
			break;
		case 10000:
			keyofnumber.setText(data.getStringExtra("item"));
			break;
		case 2000:
			acquisttype.setText(data.getStringExtra("item"));
			break;
		case 11174:
			transmissionbox.setText(data.getStringExtra("item"));
			break;
		case 10021:
			qualitygrade.setText(data.getStringExtra("item"));
			break;

		case 10022:
			acqyistchannal.setText(data.getStringExtra("item"));
			break;

		case 3000:
			outcolor.setText(data.getStringExtra("item"));
			break;
		case 4000:
			insidecolor.setText(data.getStringExtra("item"));
			break;
		case 10090:
			bodytype.setText(data.getStringExtra("item"));
			break;

		// Store picker from the store tap: both store ids take the returned id, and refreYuangong
		// then makes the first staff member of that store the owner.
		case 10091:
			mendianid = data.getStringExtra("id");
			mendianid11 = data.getStringExtra("id");
			store.setText(data.getStringExtra("item"));
			refreYuangong(mendianid);
			break;

		// Both store ids must be assigned before getStaffList runs, because that request sends
		// mendianid11.
		case 1009:
			mendianid = data.getStringExtra("id");
			mendianid11 = data.getStringExtra("id");
			getStaffList();
			store.setText(data.getStringExtra("item"));

			break;
		// Marks the body pictures as pending and starts a thread that encodes each path stored
		// under the keys of key_of_car_body into params.
		case REQ_BODY_PIC:
			tv_iv_subpic.setText("待上传");
			handlePic(getResources().getStringArray(R.array.key_of_car_body), data.getExtras());
			break;
		case REQ_ID_PIC:
			tv_iv_subidpic.setText("待上传");
			handlePic(getResources().getStringArray(R.array.key_of_id_pic), data.getExtras());
			break;
		// The contract picture is taken only on RESULT_OK; its path is encoded into contractPic
		// off the main thread.
		case REQ_CONTRACT_PIC:
			if(resultCode == Activity.RESULT_OK){
				tv_iv_contractpic.setText("待上传");
				handlePic(data.getStringExtra("pic"));
			}
			break;
		// Model picker result: the label shows the model name and fid keeps its id, which save()
		// sends as chexiid.
		case 11175:
			Log.w("carform", "item:" + data.getStringExtra("type"));
			Log.w("carform", "result:" + data.getStringExtra("result"));
			tv_iv_type.setText(data.getStringExtra("type"));
			fid = data.getStringExtra("fid");
			break;

		// Staff picker result; the staff id is parsed with Integer.valueOf, so it must be a
		// decimal integer string.
		case 1006:
			Staff staff = (Staff) data.getSerializableExtra("item");
			if(staff != null){
				person.setText(staff.getName());
				mStaffOfBelong = Integer.valueOf(staff.getId());
			}
			break;

		// Returns from EditStatusActivity, launched with sta 3, 1 and 2 for codes 7001, 7002 and
		// 7003. Empty content keeps the previous text.
		case 7001:
			String res = data.getStringExtra("content");
			if(res.length()>0){
				et_tv_profile.setText(res);
			}

			break;

		case 7002:
			String mres = data.getStringExtra("content");
			if(mres.length()>0){
				et_tv_maidian.setText(mres);
			}

			break;

		case 7003:
			String ares = data.getStringExtra("content");
			if(ares.length()>0){
				et_tv_anjie.setText(ares);
			}


			break;

		default:
			break;
		}
	}

	/**
	 * Encodes the contract picture on a new thread and stores the result in contractPic, which
	 * submitPic() reads at the end of the upload chain.
	 */
	private void handlePic(final String pic) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				contractPic = BitmapUtil.getBase64(pic);
			}
		}).start();
	}

	/**
	 * Starts a thread that, for each key, reads the picture path from the bundle, encodes it and
	 * adds it to the shared params under that same key. It returns at once for null or empty keys.
	 */
	private void handlePic(final String[] keys, final Bundle bundle) {
		Thread picThread = new Thread(new Runnable() {

			@Override
			public void run() {
				if(keys == null || keys.length <= 0){
					return;
				}
				String photo;
				for(String key : keys){
					photo = BitmapUtil.getBase64(bundle.getString(key));
					params.addBodyParameter(key, photo);
				}
			}
		});
		// The thread is recorded so that save() can join it before posting params; otherwise the
		// request could be sent before the encoded photos are added.
		picThreads.add(picThread);
		picThread.start();
	}

	// 编码照片的线程，保存前等它们写完params
	private List<Thread> picThreads = new ArrayList<Thread>();


	/**
	 * Shared request body: photo threads add encoded pictures to it, and save() then adds every
	 * form field and posts it. Other requests build their own local params.
	 */
	RequestParams params = new RequestParams();
	/**
	 * Static list of photo entries for the upload chain; the handler uploads them one by one by
	 * position and clears the list once all are sent.
	 */
	public static List<String> photoList = new ArrayList<String>();
	/**
	 * Picture list taken from the loaded car detail. It is copied into the album screen's extra
	 * and on its own satisfies save()'s photo requirement.
	 */
	private List<String> adList = new ArrayList<String>();

	/**
	 * Fetches the staff list of a chosen store and makes its first member the owner. A local
	 * params shadows the field, so this request leaves the save body untouched; failures and empty
	 * lists leave the owner unchanged.
	 */
	public void refreYuangong(String id){
		RequestParams params=new RequestParams();

		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("mendianId", id);
		HttpUtils http=new HttpUtils();
		http.send(HttpMethod.POST, "https://www.vehiclestock.example/user/get_mendian_user_list", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					List<UserBean> lists=JsonPraise.opt001ListData(responseInfo.result,new TypeToken<List<UserBean>>() {}.getType(), "data");

					if(lists!=null&&lists.size()>0){
						person.setText(lists.get(0).name);
						mStaffOfBelong = Integer.valueOf(lists.get(0).id);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * ShowDialog callback; the flag is the number passed when the dialog opened: 0 production, 1
	 * acquisition, 2 annual inspection, 3 insurance expiry, 4 plate date.
	 */
	@Override
	public void onSetting(String dateInfo, int flag) {
		switch (flag) {
		case 0:
			producedate.setText(dateInfo);
			break;
		case 1:
			acquistdate.setText(dateInfo);
			break;
		case 2:
			annualexpiration.setText(dateInfo);
			break;

		case 3:
			insuranceexpires.setText(dateInfo);
			break;

		case 4:
			shangpai_rq.setText(dateInfo);
			break;

		default:
			break;
		}
	}

	/**
	 * 删除图片
	 */
	private void deletePic() {
		// First step of the upload chain, run by handler message 0. It deletes the car's pictures
		// on the server by kid.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("kid", kid);
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, "https://www.vehiclestock.example/Business/tupian_del", params, new RequestCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Any HTTP success restarts the photo index at 0 and hands over to message 1; the
				// response body is not inspected.
				position = 0;
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onFailure(HttpException error,
					String msg) {
				dismissLoading();
				toastMsg("服务器异常,图片上传失败,请稍后重试");
			}

		});
	}

	/**
	 * 上传合同图片
	 */
	private void submitPic() {
		// Last step of the chain. With no encoded contract picture it goes straight to message 2,
		// so a car without a contract still finishes.
		if(TextUtils.isEmpty(contractPic)){
			handler.sendEmptyMessage(2);
		}else{
			showLoading();
			RequestParams params = new RequestParams();
			params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
			params.addBodyParameter("kid", kid);
			params.addBodyParameter("pic", contractPic);
			HttpUtils http = new HttpUtils();
			http.send(HttpMethod.POST, "https://www.vehiclestock.example/Business/hetong", params, new RequestCallBack<String>(){

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						Log.e("BaseActivity", "==result:" + responseInfo.result);
						JSONObject result = new JSONObject(responseInfo.result);
						// Only sta 1 counts as success and moves on to the finish message; any
						// other value, or unparseable text, stops the chain with a toast and the
						// screen stays open.
						if(result != null && result.optInt("sta") == 1){
							handler.sendEmptyMessage(2);
						}else{
							dismissLoading();
							toastMsg("服务器异常,图片上传失败,请稍后重试");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						dismissLoading();
						toastMsg("服务器异常,图片上传失败,请稍后重试");
					}
				}

				@Override
				public void onFailure(HttpException error,
						String msg) {
					dismissLoading();
				}

			});
		}
	}

	/**
	 * Uploads one photoList entry as "pic" for the current kid. The chain continues only when the
	 * reply has sta 1, which advances position and posts message 1 again.
	 */
	private void submitPic(String photo) {
		try{
			showLoading();
			RequestParams params = new RequestParams();
			params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
			params.addBodyParameter("kid", kid);
			params.addBodyParameter("pic", photo);
			HttpUtils http = new HttpUtils();
			http.send(HttpMethod.POST, "https://www.vehiclestock.example/Business/tupian1", params, new RequestCallBack<String>(){

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						Log.e("BaseActivity", "==result:" + responseInfo.result);
						JSONObject result = new JSONObject(responseInfo.result);
						if(result != null){
							int sta = result.optInt("sta");
							if(sta == 1){
								position ++;
								handler.sendEmptyMessage(1);
							}else{
								dismissLoading();
								toastMsg("服务器异常,图片上传失败,请稍后重试");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						dismissLoading();
						toastMsg("服务器异常,图片上传失败,请稍后重试");
					}
				}

				@Override
				public void onFailure(HttpException error,
						String msg) {
					dismissLoading();
				}

			});
		}catch(OutOfMemoryError e){
			dismissLoading();
			toastMsg("图片过大，请重试");
		}catch(Exception e){
			dismissLoading();
			e.printStackTrace();
		}
	}

	/**
	 * Main-thread state machine for the uploads: 0 deletes the old pictures, 1 uploads the next
	 * photo or the contract, 2 finishes. Example with two photos: 0, delete, position 0, upload
	 * entry 0, position 1, upload entry 1, position 2, list cleared and contract sent, 2, finish.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				toastMsg("正在上传图片，请稍后...");
				deletePic();
				break;
			case 1:
				if(position < photoList.size()){
					submitPic(photoList.get(position));
				}else{

					photoList.clear();
					submitPic();
				}
				break;
			case 2:
				dismissLoading();
				toastMsg("操作成功");
				finish();
				break;
			}
		};
	};	

	/**
	 * Handles every tap target. The request code passed to startActivityForResult decides which
	 * field onActivityResult fills, so the codes here and there must match.
	 */
	View.OnClickListener clickListener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			ShowDialog sd = new ShowDialog();
			switch (v.getId()) {

			case R.id.et_tv_maidian:
				startActivityForResult(new Intent(InventoryVehicle.this,EditStatusActivity.class)
				.putExtra("sta",1)
				.putExtra("content", et_tv_maidian.getText().toString())
				, 7002);
				break;
			case R.id.et_tv_anjie:
				startActivityForResult(new Intent(InventoryVehicle.this,EditStatusActivity.class)
				.putExtra("sta",2)
				.putExtra("content", et_tv_anjie.getText().toString())
				, 7003);
				break;
			case R.id.back:
				photoList.clear();
				finish();
				break;

			// The staff picker needs a real store id; null, empty or "0" stops with a toast asking
			// for a store first.
			case R.id.person:
				if(mendianid11 == null || mendianid11.isEmpty()||mendianid11.equals("") ||
						mendianid11.equals("0")){
					toastMsg("请先选择门店");
					return;
				}
				intent.setClass(InventoryVehicle.this, StaffManagement1.class);

				intent.putExtra("dateinfo", MerchantManage.getMer_environmentstandard());
				intent.setAction("bianji");
				intent.putExtra("mendianid", mendianid11);
				startActivityForResult(intent, 1006);
				break;

			// Opens the store picker with the current mendianid; code 10091 later sets both store
			// ids and refreshes the owner.
			case R.id.store:
				Intent i1 = new Intent(InventoryVehicle.this,PersonSelectActivity.class);
				i1.putExtra("id",mendianid);
				i1.putExtra("person", "cheliangtianjia");
				startActivityForResult(i1,10091);
				break;

			case R.id.tv_iv_type:
				Intent i = new Intent(InventoryVehicle.this, BrandSelect.class);
				i.putExtra("identityinfo", "商户");
				i.setAction("intent_action_add_car");
				startActivityForResult(i, 11175);
				break;

			// When bodyTypes is still null, getDataSource is called with the body-type endpoint;
			// otherwise startToChoose shows the held list. Both use code 10090, which
			// onActivityResult writes into bodytype.
			case R.id.bodytype:
				if(bodyTypes == null){
					getDataSource("https://www.vehiclestock.example/Person/chexing", 10090, true);
				}else{
					startToChoose("车身类型", bodyTypes, storesids, 10090);
				}
				break;

			case R.id.producedate:
				sd.setOnSettingListener(InventoryVehicle.this);
				sd.showDateNotWithDatDialog(InventoryVehicle.this,0);
				break;

			case R.id.acquistdate:  //收购日期
				sd.setOnSettingListener(InventoryVehicle.this);
				sd.showDateDialog(InventoryVehicle.this,1);
				break;

			case R.id.acquisttype:
				intent.setClass(InventoryVehicle.this, PersonSelect.class);
				intent.putExtra("dateinfo", MerchantManage.getMer_acquisttype());
				intent.putExtra("identityinfo", "商户");
				intent.putExtra("titleinfo", "收购类型");
				startActivityForResult(intent, 2000);
				break;

			case R.id.shangpai_rq:
				sd.setOnSettingListener(InventoryVehicle.this);
				sd.showDateDialog(InventoryVehicle.this,4);
				break;

			// Outside and inside colour share one colour source; only the request code, 3000 or
			// 4000, decides which field receives the choice.
			case R.id.outcolor:
				if(colors == null){
					getDataSource("https://www.vehiclestock.example/Index/yixiangyanse", 3000, true);
				}else{
					startToChoose("颜色", colors, colorsids, 3000);
				}
				break;

			case R.id.insidecolor:
				if(colors == null){
					getDataSource("https://www.vehiclestock.example/Index/yixiangyanse", 4000, true);
				}else{
					startToChoose("颜色", colors, colorsids, 4000);
				}
				break;

			// Passes the contract picture already on the server, or "" for a new car, so the
			// contract screen can show what exists.
			case R.id.ll_iv_contractpic:
				startActivityForResult(new Intent(InventoryVehicle.this, ContractActivity.class)
				.putExtra("pic", mCarDetail == null ? "" : mCarDetail.getHetong()), REQ_CONTRACT_PIC);
				break;
			case R.id.ll_iv_submitpic:
				// adList is copied into a new ArrayList because putStringArrayListExtra takes an
				// ArrayList, while adList may be any List taken from the detail.
				ArrayList<String> picList = new ArrayList<String>();
				for(String pic : adList){
					picList.add(pic);
				}
				startActivityForResult(new Intent(InventoryVehicle.this, AlbumTestActivity.class).setAction("intent_action_submit_body_pic").putStringArrayListExtra("pic", picList), REQ_BODY_PIC);
				break;

			case R.id.ll_iv_submitidpic:
				// Passes the loaded detail JSON, which is null for a new car, to the ID-picture
				// screen.
				startActivityForResult(new Intent(InventoryVehicle.this, SubmitPicture.class).setAction("intent_action_submit_id_pic").putExtra("cardetail", result), REQ_ID_PIC);
				break;
			// Acquisition channel, gearbox and warranty grade follow the same pattern: fetch when
			// the held list is null, otherwise choose from it, using the code that
			// onActivityResult maps back to the field.
			case R.id.acqyistchannal:
				if(channels == null){
					getDataSource("https://www.vehiclestock.example/Kehu/shougouqudao", 10022,true);
				}else{
					startToChoose("渠道", channels, channelsids, 10022);
				}
				break;
			case R.id.transmissionbox:
				if(gbs == null){
					getDataSource("https://www.vehiclestock.example/Kehu/biansuxiang", 11174,true);
				}else{
					startToChoose("变速箱", gbs, gbsids, 11174);
				}
				break;

			case R.id.environmentstandard:
				intent.setClass(InventoryVehicle.this, PersonSelect.class);
				intent.putExtra("dateinfo", MerchantManage.getMer_environmentstandard());
				intent.putExtra("identityinfo", "商户");
				intent.putExtra("titleinfo", "环保标准");
				startActivityForResult(intent, 9000);
				break;

			case R.id.keyofnumber:
				intent.setClass(InventoryVehicle.this, PersonSelect.class);
				intent.putExtra("dateinfo", MerchantManage.getMer_keyofnumber());
				intent.putExtra("identityinfo", "商户");
				intent.putExtra("titleinfo", "钥匙数量");
				startActivityForResult(intent, 10000);
				break;

			case R.id.qualitygrade:
				if(qualityLevels == null){
					getDataSource("https://www.vehiclestock.example/Kehu/zhibaodengji",10021,true);
				}else{
					startToChoose("质保等级", qualityLevels, qualityLevelsids, 10021);
				}
				break;


			case R.id.insuranceexpires:
				sd.setOnSettingListener(InventoryVehicle.this);
				sd.showDateDialog(InventoryVehicle.this,3);
				break;

			case R.id.annualexpiration:
				sd.setOnSettingListener(InventoryVehicle.this);
				sd.showDateDialog(InventoryVehicle.this,2);
				break;

			case R.id.preservation:
				save();
				break;

			// Toggles the extra section and swaps the button label between the show and collapse
			// texts.
			case R.id.btn_iv_more:
				if(moreinfo.getVisibility()== View.VISIBLE){
					showmore.setText("显示更多信息");

					moreinfo.setVisibility(View.GONE);
				}else {
					showmore.setText("收起更多信息");
					moreinfo.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.et_tv_profile:
				startActivityForResult(
						new Intent(InventoryVehicle.this,EditStatusActivity.class)
						.putExtra("sta", 3)
						.putExtra("content", et_tv_profile.getText().toString())
						, 7001);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Loads one car by kid. On success the loading view is dismissed before parsing, so a JSON
	 * error only prints and leaves the form empty; the parsed reply goes to doSuccess with flag 1.
	 */
	private void getCarDetailInfo(String kid2) {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("kid", kid2);
		HttpUtils http=new HttpUtils();
		http.send(HttpMethod.POST, "https://www.vehiclestock.example/Index/get_car", params, new RequestCallBack<String>(){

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
			public void onFailure(HttpException error,
					String msg) {
				dismissLoading();
				Log.e("BaseActivity", "==error:" + msg + "; error code=" + error.getExceptionCode());
			}

		});
	}

	/**
	 * Model id from the model picker, "" until one is chosen. save() sends it as chexiid whenever
	 * the model label has text, even when that text came from putData or onNewIntent.
	 */
	String fid = "";

	/**
	 * Checks required fields in a fixed order and toasts only the first one missing, sending
	 * nothing: frame number, model, acquisition date, plate date, mileage, outside colour, photos,
	 * selling price, store, staff member.
	 */
	private void save() {

		Log.w("carform", fid + "ccc");
		//		底盘号车架号
		if(TextUtils.isEmpty(Utils.getText(et_iv_framenum))){
			toastMsg("请输入车架号");
		}else if(TextUtils.isEmpty(Utils.getText(tv_iv_type))){
			toastMsg("请选择品牌车型");
		} else if(TextUtils.isEmpty(Utils.getText(acquistdate))){
			toastMsg("请选择收购日期");
		}else if(TextUtils.isEmpty(Utils.getText(shangpai_rq))){
			toastMsg("请选择上牌日期");
		}else if(TextUtils.isEmpty(Utils.getText(et_iv_km))){
			toastMsg("请输入公里数");
		}else if(TextUtils.isEmpty(Utils.getText(outcolor))){
			toastMsg("请选择外观颜色");
		}else if(photoList.size() <= 0 && adList.size() <= 0){
			toastMsg("请添加车辆照片");
		} else if(TextUtils.isEmpty(Utils.getText(biaopai))){
			toastMsg("请输入销售价");
		} else if(TextUtils.isEmpty(Utils.getText(store))){
			toastMsg("请选择所属门店");
		} else if(TextUtils.isEmpty(Utils.getText(person))){
			toastMsg("请选择员工");
		}else{
			// Waits for every photo-encoding thread so that all encoded pictures are in params
			// before it is posted; an interrupt is printed and the wait moves on to the next
			// thread.
			for (Thread picThread : picThreads) {
				try {
					picThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			String url = "https://www.vehiclestock.example/Business/car_ruku";
			// A kid present means an edit: it is added to the body and the edit endpoint replaces
			// the create endpoint.
			if(!TextUtils.isEmpty(kid)){
				params.addBodyParameter("kid", kid);
				url = "https://www.vehiclestock.example/Business/edit_kucar";
			}
			boolean bool = rb_iv_turbo.isChecked();
			showLoading();
			params.addBodyParameter("sid", String.valueOf(CarApplication.getInstance().getSid()));
			params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
			if(!TextUtils.isEmpty(Utils.getText(et_iv_framenum))){
				params.addBodyParameter("chejia", Utils.getText(et_iv_framenum));
			}
			if(!TextUtils.isEmpty(Utils.getText(tv_iv_type))){
				params.addBodyParameter("chexiid", fid);
				params.addBodyParameter("name", Utils.getText(tv_iv_type));
			}
			if(!TextUtils.isEmpty(Utils.getText(bodytype))){
				params.addBodyParameter("type", Utils.getText(bodytype));
			}
			if(!TextUtils.isEmpty(Utils.getText(et_iv_price))){
				params.addBodyParameter("price", Utils.getText(et_iv_price));
			}
			if(!TextUtils.isEmpty(Utils.getText(producedate))){
				params.addBodyParameter("chuchang", Utils.getText(producedate));
			}
			if(!TextUtils.isEmpty(Utils.getText(acquistdate))){
				params.addBodyParameter("shougou_rq", Utils.getText(acquistdate));
			}
			if(!TextUtils.isEmpty(Utils.getText(acquisttype))){
				params.addBodyParameter("shougou_type", Utils.getText(acquisttype));
			}
			if(!TextUtils.isEmpty(Utils.getText(et_iv_buyprice))){
				params.addBodyParameter("shougou_price", Utils.getText(et_iv_buyprice));
			}
			if(!TextUtils.isEmpty(Utils.getText(acqyistchannal))){
				params.addBodyParameter("shougou_qudao", Utils.getText(acqyistchannal));
			}
			if(!TextUtils.isEmpty(Utils.getText(store))){
				params.addBodyParameter("shougou_mendian", Utils.getText(store));
			}
			// The owner is sent as a number string only when one was set.
			if(mStaffOfBelong != -1){
				params.addBodyParameter("shougou_ren", String.valueOf(mStaffOfBelong));
			}
			// The plate flag is always sent, "1" or "0", even when left at its default.
			params.addBodyParameter("is_shangpai", rb_iv_card1.isChecked() ? "1" : "0");
			if(!TextUtils.isEmpty(Utils.getText(shangpai_rq))){
				params.addBodyParameter("shangpai_rq", Utils.getText(shangpai_rq));
			}
			if(!TextUtils.isEmpty(Utils.getText(et_iv_km))){
				params.addBodyParameter("licheng", Utils.getText(et_iv_km));
			}
			if(!TextUtils.isEmpty(Utils.getText(outcolor))){
				params.addBodyParameter("yanse_shen", Utils.getText(outcolor));
			}
			if(!TextUtils.isEmpty(Utils.getText(insidecolor))){
				params.addBodyParameter("yanse_nei", Utils.getText(insidecolor));
			}
			if(!TextUtils.isEmpty(Utils.getText(et_iv_cc))){
				params.addBodyParameter("pailiang", Utils.getText(et_iv_cc));
			}
			if(!TextUtils.isEmpty(Utils.getText(et_tv_profile))){
				params.addBodyParameter("des_chekuang", Utils.getText(et_tv_profile));
			}
			if(!TextUtils.isEmpty(Utils.getText(et_tv_maidian))){
				params.addBodyParameter("des_buy", Utils.getText(et_tv_maidian));
			}
			if(!TextUtils.isEmpty(Utils.getText(et_tv_anjie))){
				params.addBodyParameter("des_anjie", Utils.getText(et_tv_anjie));
			}
			if(!TextUtils.isEmpty(Utils.getText(transmissionbox))){
				params.addBodyParameter("biansuxiang", Utils.getText(transmissionbox));
			}
			if(!TextUtils.isEmpty(Utils.getText(environmentstandard))){
				params.addBodyParameter("huanbao", Utils.getText(environmentstandard));
			}
			if(!TextUtils.isEmpty(Utils.getText(keyofnumber))){
				params.addBodyParameter("yaoshinum", Utils.getText(keyofnumber));
			}
			if(!TextUtils.isEmpty(Utils.getText(qualitygrade))){
				params.addBodyParameter("zhibaodj", Utils.getText(qualitygrade));
			}
			if(!TextUtils.isEmpty(Utils.getText(et_iv_quality))){
				params.addBodyParameter("zhibaoprice", Utils.getText(et_iv_quality));
			}
			if(!TextUtils.isEmpty(Utils.getText(et_iv_setting))){
				params.addBodyParameter("changjiaconf", Utils.getText(et_iv_setting));
			}
			if(!TextUtils.isEmpty(Utils.getText(et_iv_contact))){
				params.addBodyParameter("shouxu_ren", Utils.getText(et_iv_contact));
			}
			if(!TextUtils.isEmpty(Utils.getText(et_iv_phone))){
				params.addBodyParameter("shouxu_tel", Utils.getText(et_iv_phone));
			}
			params.addBodyParameter("is_baoysc", rb_iv_upkeep1.isChecked() ? "1" : "0");
			params.addBodyParameter("is_dengjz", rb_iv_registration1.isChecked() ? "1" : "0");
			params.addBodyParameter("is_xingsz", rb_iv_drive1.isChecked() ? "1" : "0");
			params.addBodyParameter("is_gouzsz", rb_iv_tax1.isChecked() ? "1" : "0");
			params.addBodyParameter("is_fapiao", rb_iv_bill1.isChecked() ? "1" : "0");
			if(!TextUtils.isEmpty(Utils.getText(insuranceexpires))){
				params.addBodyParameter("rq_jqx", Utils.getText(insuranceexpires));
			}
			if(!TextUtils.isEmpty(Utils.getText(et_iv_use))){
				params.addBodyParameter("shiyongxingzhi", Utils.getText(et_iv_use));
			}
			if(!TextUtils.isEmpty(Utils.getText(et_iv_checkinnum))){
				params.addBodyParameter("dengjizhengshuhao", Utils.getText(et_iv_checkinnum));
			}
			if(!TextUtils.isEmpty(Utils.getText(et_iv_transfertimes))){
				params.addBodyParameter("guohucishu", Utils.getText(et_iv_transfertimes));
			}
			if(!TextUtils.isEmpty(Utils.getText(et_iv_enginenum))){
				params.addBodyParameter("fadongjihao", Utils.getText(et_iv_enginenum));
			}
			if(!TextUtils.isEmpty(Utils.getText(et_iv_plate))){
				params.addBodyParameter("xianchepai", Utils.getText(et_iv_plate));
			}
			if(!TextUtils.isEmpty(Utils.getText(et_iv_carrynum))){
				params.addBodyParameter("hedingzaike", Utils.getText(et_iv_carrynum));
			}
			if(!TextUtils.isEmpty(Utils.getText(et_iv_another))){
				params.addBodyParameter("chezhujiazhuang", Utils.getText(et_iv_another));
			}
			if(!TextUtils.isEmpty(Utils.getText(biaopai))){
				params.addBodyParameter("price_biaopai", Utils.getText(biaopai));

			}

			if(!TextUtils.isEmpty(Utils.getText(yongjin))){
				params.addBodyParameter("fk_yongjin", Utils.getText(yongjin));

			}

			if(!TextUtils.isEmpty(Utils.getText(wangluojia))){
				params.addBodyParameter("price_net", Utils.getText(wangluojia));

			}

			if(!TextUtils.isEmpty(Utils.getText(xiaoshoudijia))){
				params.addBodyParameter("price_xiaoshoudj", Utils.getText(xiaoshoudijia));

			}


			if(!TextUtils.isEmpty(Utils.getText(pifajia))){
				params.addBodyParameter("price_pifa", Utils.getText(pifajia));

			}

			if(!TextUtils.isEmpty(Utils.getText(xiaoshoujinglidijia))){
				params.addBodyParameter("price_jingli", Utils.getText(xiaoshoujinglidijia));

			}

			if(!TextUtils.isEmpty(Utils.getText(caigoujia))){
				params.addBodyParameter("price_caigou", Utils.getText(caigoujia));

			}

			if(!TextUtils.isEmpty(Utils.getText(dingjiashuoming))){
				params.addBodyParameter("dingjia_des", Utils.getText(dingjiashuoming));

			}
			// The store id is added without an emptiness check, unlike the optional fields above.
			params.addBodyParameter("shougou_mendianid",mendianid11);


			HttpUtils http=new HttpUtils();
			// The save reply goes to doSuccess with flag 0, which decides whether the upload chain
			// runs.
			http.send(HttpMethod.POST, url, params, new RequestCallBack<String>(){

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						Log.e("BaseActivity", "==result:" + responseInfo.result);
						doSuccess(new JSONObject(responseInfo.result), 0);
					} catch (JSONException e) {
						e.printStackTrace();
						dismissLoading();
						toastMsg("服务器异常");
					}
				}

				@Override
				public void onFailure(HttpException error,
						String msg) {
					dismissLoading();
					Log.e("BaseActivity", "==error:" + msg + "; error code=" + error.getExceptionCode());
					// Duration 0 is Toast.LENGTH_SHORT.
					Toast.makeText(InventoryVehicle.this, "服务器异常", 0).show();
				}

			});
		}
	}

	/**
	 * Store id handed to the store picker; set by the permission response, dos, and the two
	 * store-picker results.
	 */
	private String mendianid;

	/**
	 * Store id used by the staff picker, the staff-list request and save(); putData also sets it
	 * from the loaded car.
	 */
	private String mendianid11;

	/**
	 * Handles two replies by flag: 0 for save, 1 for car detail. A save with status 1 either goes
	 * straight to the contract upload or starts the full picture chain; any other status shows the
	 * server's "info" text.
	 */
	protected void doSuccess(JSONObject result, int flag) {
		if(flag == 0){
			int status = result.optInt("status");
			if(status == 1){
				// Editing with no new photos skips message 0, so the existing server pictures are
				// not deleted and only the contract picture is sent.
				if(!TextUtils.isEmpty(kid) && photoList.size() < 1){
					submitPic();
					return;
				}
				// A new car gets its kid from the reply, so the delete and upload requests that
				// follow target the record just created.
				if(!TextUtils.isEmpty(result.optString("kid"))){
					kid = result.optString("kid");
				}
				handler.sendEmptyMessage(0);
			}else{
				dismissLoading();
				toastMsg(result.optString("info"));
			}
		}
		// Keeps the raw "info" text for the ID-picture screen, parses it into mCarDetail and fills
		// the form. A missing "info" object or a parse error is only printed.
		if(flag == 1){
			try {
				this.result = result.optJSONObject("info").toString();
				mCarDetail = JsonPraise.opt001ObjData(result.toString(), CarDetail.class, "info");
				putData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies every detail value into its view. Each yes/no pair selects its first button only for
	 * "1" and its second otherwise.
	 */
	private void putData() {
		et_iv_num.setText(mCarDetail.getKid());

		et_iv_framenum.setText(mCarDetail.getChejia());
		tv_iv_type.setText(mCarDetail.getName());
		bodytype.setText(mCarDetail.getType());
		et_iv_price.setText(mCarDetail.getPrice());
		producedate.setText(mCarDetail.getChuchang());
		acquistdate.setText(mCarDetail.getShougou_rq());
		acquisttype.setText(mCarDetail.getShougou_type());
		et_iv_buyprice.setText(mCarDetail.getShougou_price());
		if("1".equals(mCarDetail.getIs_shangpai())){
			rb_iv_card1.setChecked(true);
			rb_iv_card2.setChecked(false);
		}else{
			rb_iv_card1.setChecked(false);
			rb_iv_card2.setChecked(true);
		}
		// Server pictures replace adList, and the label shows their count, for example "已选择4张图片"
		// for four.
		if(mCarDetail != null && mCarDetail.getPic2() != null && mCarDetail.getPic2().size() > 0){
			adList = mCarDetail.getPic2();
			if(adList != null && adList.size() > 0){
				tv_iv_subpic.setText("已选择" + adList.size() + "张图片");
			}
		}
		// A non-empty contract value marks the contract as uploaded; otherwise the label invites a
		// choice.
		if(mCarDetail != null && !TextUtils.isEmpty(mCarDetail.getHetong())){
			tv_iv_contractpic.setText("已上传");
		}else{
			tv_iv_contractpic.setText("点击选择");
		}
		shangpai_rq.setText(mCarDetail.getShangpai_rq());
		et_iv_km.setText(String.valueOf(mCarDetail.getLicheng()));
		outcolor.setText(mCarDetail.getYanse_shen());
		insidecolor.setText(mCarDetail.getYanse_nei());
		et_iv_cc.setText(mCarDetail.getPailiang());
		acqyistchannal.setText(mCarDetail.getShougou_qudao());
		store.setText(mCarDetail.getShougou_mendian());
		person.setText(mCarDetail.getShougou_ren2());
		transmissionbox.setText(mCarDetail.getBiansuxiang());
		environmentstandard.setText(mCarDetail.getHuanbao());
		keyofnumber.setText(mCarDetail.getYaoshinum());
		qualitygrade.setText(mCarDetail.getZhibaodj());
		et_iv_quality.setText(mCarDetail.getZhibaoprice());

		et_iv_setting.setText(mCarDetail.getChangjiaconf());
		et_iv_contact.setText(mCarDetail.getShouxu_ren());
		et_iv_phone.setText(mCarDetail.getShouxu_tel());
		if("1".equals(mCarDetail.getIs_baoysc())){
			rb_iv_upkeep1.setChecked(true);
			rb_iv_upkeep2.setChecked(false);
		}else{
			rb_iv_upkeep1.setChecked(false);
			rb_iv_upkeep2.setChecked(true);
		}
		if("1".equals(mCarDetail.getIs_dengjz())){
			rb_iv_registration1.setChecked(true);
			rb_iv_registration2.setChecked(false);
		}else{
			rb_iv_registration1.setChecked(false);
			rb_iv_registration2.setChecked(true);
		}
		if("1".equals(mCarDetail.getIs_xingsz())){
			rb_iv_drive1.setChecked(true);
			rb_iv_drive2.setChecked(false);
		}else{
			rb_iv_drive1.setChecked(false);
			rb_iv_drive2.setChecked(true);
		}
		if("1".equals(mCarDetail.getIs_gouzsz())){
			rb_iv_tax1.setChecked(true);
			rb_iv_tax2.setChecked(false);
		}else{
			rb_iv_tax1.setChecked(false);
			rb_iv_tax2.setChecked(true);
		}
		if("1".equals(mCarDetail.getIs_fapiao())){
			rb_iv_bill1.setChecked(true);
			rb_iv_bill2.setChecked(false);
		}else{
			rb_iv_bill1.setChecked(false);
			rb_iv_bill2.setChecked(true);
		}
		insuranceexpires.setText(mCarDetail.getRq_jqx());
		annualexpiration.setText(mCarDetail.getRq_nianshen());

		et_iv_use.setText(mCarDetail.getShiyongxingzhi());
		et_iv_checkinnum.setText(mCarDetail.getDengjizhengshuhao());
		et_iv_transfertimes.setText(mCarDetail.getGuohucishu());
		et_iv_enginenum.setText(mCarDetail.getFadongjihao());
		et_iv_plate.setText(mCarDetail.getXianchepai());
		et_iv_carrynum.setText(mCarDetail.getHedingzaike());
		et_iv_another.setText(mCarDetail.getChezhujiazhuang());

		biaopai.setText(mCarDetail.getPrice_biaopai());
		yongjin.setText(mCarDetail.getFk_yongjin());
		wangluojia.setText(mCarDetail.getPrice_net());
		xiaoshoudijia.setText(mCarDetail.getPrice_xiaoshoudj());
		pifajia.setText(mCarDetail.getPrice_pifa());
		xiaoshoujinglidijia.setText(mCarDetail.getPrice_jingli());
		caigoujia.setText(mCarDetail.getPrice_caigou());
		dingjiashuoming.setText(mCarDetail.getDingjia_des());

		// The car's own store becomes the id used by the staff picker and by save(), replacing the
		// one set at startup.
		mendianid11 = mCarDetail.getSuoshu_mendianid();
	}

	/**
	 * Posts only the access token to the given path and passes the parsed reply to dos; a parse
	 * error is printed and the loading view is already gone.
	 */
	protected void getData(String path) {

		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		HttpUtils http=new HttpUtils();
		http.send(HttpMethod.POST, path, params, new RequestCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dismissLoading();
					Log.e("BaseActivity", "==" + responseInfo.result);
					JSONObject result = new JSONObject(responseInfo.result);
					dos(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error,
					String msg) {
				dismissLoading();
			}

		});
	}

	/**
	 * Parses the "data" list into mStores; when it holds at most one store, that first store
	 * becomes the store id and label.
	 */
	private void dos(JSONObject result) {
		try {
			mStores = JsonPraise.opt001ListData(result.toString(), new TypeToken<List<CustomerSource>>(){}.getType(), "data");
			if(mStores.size() <= 1){
				mendianid = mStores.get(0).getId();
				store.setText(mStores.get(0).getTitle());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the store's staff and shows the name of the entry whose id equals the current user's
	 * id. The owner id is not changed here, since initView already set it to that user.
	 */
	private void succ(JSONObject result) {
		try {
			mStaffList = JsonPraise.opt001ListData(result.toString(), new TypeToken<List<Staff>>(){}.getType(), "data");
			for(int i = 0; i < mStaffList.size(); i++ ){
				if(mStaffList.get(i).getId().equals(String.valueOf(CarApplication.getInstance().getUid()))){
					person.setText(mStaffList.get(i).getName());

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the staff of store mendianid11, sending the app version as "android" plus the
	 * version. The reply goes to succ.
	 */
	private void getStaffList() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("mendianid", mendianid11);
		params.addBodyParameter("version", "android"+Utils.getVersion(this));
		HttpUtils http=new HttpUtils();
		http.send(HttpMethod.POST, "https://www.vehiclestock.example/user/get_mendian_user_list", params, new RequestCallBack<String>(){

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

			@Override
			public void onFailure(HttpException error,
					String msg) {
				dismissLoading();
			}

		});
	}


	/**
	 * Fetches the permission data that carries the user's stores and passes the reply to the
	 * one-argument doSuccess overload, not the flag-based one.
	 */
	private void getStaffList1() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("version", "android"+Utils.getVersion(this));
		HttpUtils http=new HttpUtils();
		http.send(HttpMethod.POST, "https://www.vehiclestock.example/user/get_have_add_yuangong_quanxian_list", params, new RequestCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dismissLoading();
					Log.d("BaseActivity", "==" + responseInfo.result);
					doSuccess(new JSONObject(responseInfo.result));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error,
					String msg) {
				dismissLoading();
			}

		});
	}

	/**
	 * Shows any "msg" from the server, then reads the store list from "data". When there is at
	 * most one store, it becomes both store ids and the store label. Any exception, including one
	 * from an empty list, is only printed.
	 */
	private void doSuccess(JSONObject result) {
		Log.w("aabbcc", result.toString());

		try {
			String msg = result.optString("msg");
			if(!TextUtils.isEmpty(msg)){
				toastMsg(msg);
			}
			data=JsonPraise.opt001ObjData(result.toString(), SetQuanXian.class, "data");
			list=data.mendian;
			if(list.size()<=1){
				mendianid = list.get(0).id;
				mendianid11 = list.get(0).id;
				store.setText(list.get(0).name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
