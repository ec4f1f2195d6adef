/*
 * Fragment for a vehicle check-out sale form: it collects sale, payment, customer and loan fields,
 * fills picker fields through startActivityForResult request codes, and posts everything to the
 * car check-out endpoint in save(). The static kid and chuku must be set through getInsance before
 * the view is created; when chuku is not 1, init() loads the car's saved details by kid, setData()
 * prefills the form, and getStaffList() then resolves the deal staff name. After a successful save
 * with photos chosen, the handler runs a chain: deletePic() clears the server's pictures, then
 * submitPic() uploads photoList one entry at a time, using position as the cursor. Many views and
 * the car data are static, so they are shared by every instance and rebound by the most recent
 * init().
 */
package com.car.merchant.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.Unit.ShowDialog;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.album.AlbumTestActivity;
import com.car.carexcellent.basic.BaseFragment;
import com.car.carexcellent.entity.CarDetail;
import com.car.carexcellent.entity.Customer;
import com.car.carexcellent.entity.Staff;
import com.car.carexcellent.util.BitmapUtil;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.customer.ClientList;
import com.car.customer.StaffManagement;
import com.car.data.MerchantManage;
import com.car.person.select.PersonSelect;
import com.car.person.ui.CityChoose;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesOut extends BaseFragment implements View.OnClickListener,DialogCallBack{

	/**
	 * Static fields, so each init() rebinds them to the newest instance's views and every instance
	 * shares them.
	 */
	private static EditText 
	price,
	note,
	deposit,
	balance,
	transferfee,
	commission,
	otherfee,
	phone,
	documentsnumber,
	merchantname;
	/**
	 * Shown inside the anjie panel and sent as the aj_ parameters in save().
	 */
	private EditText 
	shoufu,
	ajjine,
	qishu,
	huankuan;
	/**
	 * Static like the fields above; the static succ callback can write dealcustomer only because
	 * it is static.
	 */
	private static TextView selectcustomer,saletype,closedate,
		customersource,dealcustomer,paytype,ownership,insurance;
	private Button showmore,preservation;
	private View layoutView;
	private LinearLayout view01,view02,view03,xiankuan,anjie;
	private Customer mCustomer;
	/**
	 * -1 means no deal staff chosen, and save() refuses to submit while it is -1; it is set from
	 * the staff picker (request 3000) or from the loaded xs_ren.
	 */
	private int mStaffOfBelong = -1;
	private TextView tv_iv_subpic;
	/**
	 * Written by jsoninfo() and read by the static succ() to match the staff id against xs_ren.
	 */
	static CarDetail mCarDetail;
	private static List<Staff> mStaffList;
	public SalesOut() {
	
	}
	/**
	 * kid and chuku go into static fields rather than the Bundle, which stays empty, so init()
	 * reads them at view creation and a later call overwrites them for every instance.
	 */
	public static SalesOut getInsance(String kids,int chuku1){
		kid=kids;
		chuku=chuku1;
		SalesOut insS=new SalesOut();
		Bundle b=new Bundle();
		insS.setArguments(b);
		return insS;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		layoutView = inflater.inflate(R.layout.out_sales, null);
		
		// init() must run before setListener(), because the listeners attach to the views that
		// init() looks up; setOther() then collapses the optional sections.
		init();
		setListener();
		setOther();
		return layoutView;
	}
	/**
	 * The three optional sections start hidden; the showmore button toggles them together.
	 */
	private void setOther() {
		view01.setVisibility(View.GONE);
		view02.setVisibility(View.GONE);
		view03.setVisibility(View.GONE);
		
		
	}
	LinearLayout ll_iv_submitpic;
	/**
	 * 1 means a fresh check-out with no prefill and the photo row hidden; any other value loads
	 * the saved car and shows the photo row.
	 */
	static int chuku;
	private void init() {
		saletype = (TextView) layoutView.findViewById(R.id.saletype);
		closedate = (TextView) layoutView.findViewById(R.id.closedate);
		customersource = (TextView) layoutView.findViewById(R.id.customersource);
		dealcustomer = (TextView) layoutView.findViewById(R.id.dealcustomer);
		paytype = (TextView) layoutView.findViewById(R.id.paytype);
		selectcustomer = (TextView) layoutView.findViewById(R.id.selectcustomer);
		ownership = (TextView) layoutView.findViewById(R.id.ownership);
		merchantname = (EditText) layoutView.findViewById(R.id.merchantname);
		phone = (EditText) layoutView.findViewById(R.id.phone);
		documentsnumber = (EditText) layoutView.findViewById(R.id.documentsnumber);
		insurance = (TextView) layoutView.findViewById(R.id.insurance);
		showmore = (Button) layoutView.findViewById(R.id.showmore);
		preservation = (Button) layoutView.findViewById(R.id.preservation);
		view01 = (LinearLayout) layoutView.findViewById(R.id.view01);
		view02 = (LinearLayout) layoutView.findViewById(R.id.view02);
		view03 = (LinearLayout) layoutView.findViewById(R.id.view03);
		
		price = (EditText) findView(R.id.price, layoutView);
		note = (EditText) findView(R.id.note, layoutView);
		deposit = (EditText) findView(R.id.deposit, layoutView);
		balance = (EditText) findView(R.id.balance, layoutView);
		transferfee = (EditText) findView(R.id.transferfee, layoutView);
		commission = (EditText) findView(R.id.commission, layoutView);
		otherfee = (EditText) findView(R.id.otherfee, layoutView);
		tv_iv_subpic=(TextView) findView(R.id.tv_iv_subpic, layoutView);
		ll_iv_submitpic=(LinearLayout) findView(R.id.ll_iv_submitpic,layoutView);
		ll_iv_submitpic.setOnClickListener(this);
		
		// For example, chuku 1 skips getCarInfo(), while chuku 0 requests the car by kid and shows
		// the picture picker.
		if(chuku==1){
			ll_iv_submitpic.setVisibility(View.GONE);
		}else{
			// setData(), reached from this request's response, also writes to the payment panels
			// and loan fields that are looked up below.
			getCarInfo();
			ll_iv_submitpic.setVisibility(View.VISIBLE);
		}
		
		
		 xiankuan = (LinearLayout) findView(R.id.xiankuan, layoutView);
		 anjie = (LinearLayout) findView(R.id.anjie, layoutView);
		
		shoufu = (EditText) findView(R.id.shoufu, layoutView);
		ajjine = (EditText) findView(R.id.ajjine, layoutView);
		qishu = (EditText) findView(R.id.qishu, layoutView);
		huankuan = (EditText) findView(R.id.huankuan, layoutView);
		

	}
	private void setListener() {
		saletype.setOnClickListener(this);
		closedate.setOnClickListener(this);
		customersource.setOnClickListener(this);
		dealcustomer.setOnClickListener(this);
		paytype.setOnClickListener(this);
		selectcustomer.setOnClickListener(this);
		ownership.setOnClickListener(this);
		insurance.setOnClickListener(this);
		showmore.setOnClickListener(this);
		preservation.setOnClickListener(this);
		

		// The pattern ends with a space, so the default text has a trailing space; a date from the
		// dialog (onSetting) or from setData() replaces it.
		SimpleDateFormat  formatter = new SimpleDateFormat ("yyyy-MM-dd ");     
		 Date curDate = new Date(System.currentTimeMillis());  
	     String  str = formatter.format(curDate);  
		closedate.setText(str);
	}
/**
 * Static list of chosen photos: onResume() shows its size, doSuccess() uses its size to decide
 * whether to upload, and the handler uploads its entries in order.
 */
public static List<String> photoList = new ArrayList<>();
/**
 * This request code comes back with the album result; the other pickers use the fragment's own
 * startActivityForResult with codes 1000 to 7000.
 */
private final static  int REQ_BODY_PIC = 10000;
	@Override
	public void onClick(View view) {
		// One Intent serves the picker cases below; sd is used only by the date case.
		Intent intent = new Intent();
		ShowDialog sd =new ShowDialog();
		switch (view.getId()) {
		case R.id.ll_iv_submitpic:
			Intent i = new Intent(getActivity(),
					AlbumTestActivity.class);
			i.setAction("intent_action_submit_body_pic");
			i.putExtra("chuku", 1);
			getActivity().startActivityForResult(i, REQ_BODY_PIC);
			
			break;
		case R.id.preservation:
			save();
			break;
		case R.id.saletype:
			intent.setClass(getActivity(), PersonSelect.class);
			intent.putExtra("dateinfo", MerchantManage.getMer_saletype());
			intent.putExtra("identityinfo", "商户");
			intent.putExtra("titleinfo", "销售类型");
			startActivityForResult(intent,1000);
			break;
		case R.id.closedate:
			sd.setOnSettingListener(this);
			sd.showDateDialog(getActivity(),1);
			break;
		case R.id.customersource:
			// The source list is fetched once under code 1114; after that the chooser opens
			// straight from the cached sources.
			if(sources==null){
				getDataSource("https://www.dealer-api.example/Kehu/kehulaiyuan", 1114, true);
			}else{
				startToChoose("客户来源", sources, 1114);
			}
			break;
		case R.id.dealcustomer:
			startActivityForResult(
					new Intent(getActivity(), StaffManagement.class)
							.setAction("intent_action_seclect_staff"),
					3000);
			break;
		case R.id.showmore:
			// Only view01 is checked, since the three sections are always shown or hidden
			// together.
			if(view01.getVisibility()==View.GONE){
			view01.setVisibility(View.VISIBLE);
			view02.setVisibility(View.VISIBLE);
			view03.setVisibility(View.VISIBLE);
			showmore.setText("收起更多信息");
			}else{
				view01.setVisibility(View.GONE);
				view02.setVisibility(View.GONE);
				view03.setVisibility(View.GONE);
				showmore.setText("查看更多信息");
			}
			break;
		case R.id.paytype:
			intent.setClass(getActivity(), PersonSelect.class);
			intent.putExtra("dateinfo", MerchantManage.getMer_paytype());
			intent.putExtra("identityinfo", "商户");
			intent.putExtra("titleinfo", "付款方式");
			startActivityForResult(intent,4000);
			break;
		case R.id.selectcustomer:
			startActivityForResult(
					new Intent(getActivity(), ClientList.class)
							.setAction("intent_action_select_customer"),
					5000);
			break;
		case R.id.ownership:
			intent.setClass(getActivity(), CityChoose.class);
			intent.putExtra("identityinfo", "商户");
			startActivityForResult(intent,6000);
			break;
		case R.id.insurance:
			intent.setClass(getActivity(), PersonSelect.class);
			intent.putExtra("dateinfo", MerchantManage.getMer_insurance());
			intent.putExtra("identityinfo", "商户");
			intent.putExtra("titleinfo", "是否待办保险");
			startActivityForResult(intent,7000);
			break;

		default:
			break;
		}
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns no data, so every field keeps its current value.
		if (data == null)
			return;
	
		
		switch (requestCode) {
		case 1000:
			saletype.setText(data.getStringExtra("item"));
			break;
		case 1114:
			customersource.setText(data.getStringExtra("item"));
			
			break;
		case 3000:
			Staff staff= (Staff) data
			.getSerializableExtra("item");
			if (staff != null) {
			dealcustomer.setText(staff.getName());
			mStaffOfBelong = Integer.valueOf(staff.getId());
			}
			break;
		case 4000:
			paytype.setText(data.getStringExtra("item"));
			// Cash ("现款") shows the xiankuan panel; any other value, including an empty one, shows
			// the anjie panel instead.
			if (paytype.getText().equals("现款")){
				xiankuan.setVisibility(View.VISIBLE);
				anjie.setVisibility(View.GONE);
			}else {
				xiankuan.setVisibility(View.GONE);
				anjie.setVisibility(View.VISIBLE);
			}
			break;
		case 5000:
			mCustomer= (Customer) data
			.getSerializableExtra("item");
			// A chosen customer fills the city, name and phone, but leaves the document number as
			// it was.
			ownership.setText(mCustomer.getGuishudi());
			merchantname.setText(mCustomer.getName());
			phone.setText(mCustomer.getPhone());
			break;
		
		case 6000:
			
			ownership.setText(data.getStringExtra("city"));
			
			
			
			break;
		case 7000:
			
			insurance.setText(data.getStringExtra("item"));
			
			
			
			break;
		case REQ_BODY_PIC:
			// Marks the photos as pending, then handlePic() reads each car-body key from the album
			// result's extras.
			tv_iv_subpic.setText("待上传");
			handlePic(
					getResources().getStringArray(R.array.key_of_car_body),
					data.getExtras());
			break;
		default:
			break;
		}
	
	
	}
	private void save() {
		// Checks run in order (date, staff, price) and stop at the first missing value with a
		// toast; the other fields go out as entered, even when empty.
		if(TextUtils.isEmpty(Utils.getText(closedate))){
			toastMsg("请选择成交日期");
			return;
		}
		if(mStaffOfBelong==-1){
			toastMsg("请选择成交员工");
			return;
		}
		if(TextUtils.isEmpty(Utils.getText(findView(R.id.price, layoutView)))){
			toastMsg("请输入成交价格");
			return;
		}
		showLoading();
		
		RequestParams params = new RequestParams();
		CarApplication app = CarApplication.getInstance();
		params.addBodyParameter("access_token", app.getAccessToken());
		
		// The kid parameter is taken from OutVehicle.kid, not from this class's own static kid.
		params.addBodyParameter("kid", OutVehicle.kid);
		params.addBodyParameter("status",String.valueOf(-1));
		params.addBodyParameter("xs_type", Utils.getText(saletype));
		params.addBodyParameter("xs_cjriqi", Utils.getText(closedate));
		
		params.addBodyParameter("xs_kehulaiyuan", Utils.getText(customersource));
		params.addBodyParameter("xs_ren", String.valueOf(mStaffOfBelong));
		
		params.addBodyParameter("xs_price", Utils.getText(findView(R.id.price, layoutView)));
		params.addBodyParameter("xs_beizhu", Utils.getText(findView(R.id.note, layoutView)));
		
		params.addBodyParameter("fk_type", Utils.getText(paytype));
		params.addBodyParameter("fk_dingjin", Utils.getText(findView(R.id.deposit, layoutView)));
		params.addBodyParameter("fk_yue", Utils.getText(findView(R.id.balance, layoutView)));
		params.addBodyParameter("fk_guohufei", Utils.getText(findView(R.id.transferfee, layoutView)));
		params.addBodyParameter("fk_yongjin", Utils.getText(findView(R.id.commission, layoutView)));
		params.addBodyParameter("fk_qita", Utils.getText(findView(R.id.otherfee, layoutView)));
		
		params.addBodyParameter("kh_name", Utils.getText(merchantname));
		params.addBodyParameter("kh_city", Utils.getText(ownership));
		params.addBodyParameter("kh_tel", Utils.getText(phone));
		params.addBodyParameter("kh_zheng", Utils.getText(documentsnumber));
		
		// Only the exact text "是" sends 1; "否" or an unset field sends 0.
		if("是".equals(Utils.getText(insurance))){
			params.addBodyParameter("is_baoxiandb", "1");
		}else{
			params.addBodyParameter("is_baoxiandb", "0");
		}
		params.addBodyParameter("aj_shoufu", Utils.getText(shoufu));
		params.addBodyParameter("aj_jine", Utils.getText(ajjine));
		params.addBodyParameter("aj_qishu", Utils.getText(qishu));
		params.addBodyParameter("aj_meiyue", Utils.getText(huankuan));
		
		HttpUtils utils = new HttpUtils();
		// On success the loading view is dismissed before parsing, so a parse error is only
		// printed and the form stays open; a network failure is only logged, with no toast.
		utils.send(HttpRequest.HttpMethod.POST, "https://www.dealer-api.example/Business/car_chuku",params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
				dismissLoading();
				Log.e("BaseFragment", "==result:"+responseInfo.result);
				JSONObject mJsonObject = new JSONObject(responseInfo.result);
				doSuccess(mJsonObject);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoading();
				Log.e("BaseFragment", "==error:"+error.getExceptionCode()+";"+msg);

			}
		});
		
	}
	/**
	 * Acts only when status is 1; any other status just shows the server's info message. With kid
	 * "12" and no photos the activity closes; with kid empty and a response kid "34", kid becomes
	 * "34" and message 0 starts the delete-then-upload chain.
	 */
	protected void doSuccess(JSONObject result) {
		int status = result.optInt("status");
		toastMsg(result.optString("info"));
		if (status == 1) {
			dismissLoading();
			if (!TextUtils.isEmpty(kid)
					&& photoList.size() < 1) {
				getActivity().finish();
			} else {
				if(!TextUtils.isEmpty(result
						.optString("kid"))){
					kid = result
							.optString("kid");
				}
				handler.sendEmptyMessage(0);
			}
		}
	
}
	/**
	 * Set by getInsance and possibly replaced by doSuccess(); getCarInfo(), deletePic() and
	 * submitPic() all send it.
	 */
	static String kid;
	
	@Override
	public void onSetting(String dateinfo,int i) {
		if(i==1){
			closedate.setText(dateinfo);
		}
		
	}
	/**
	 * A failed request is ignored, so the form simply stays unfilled.
	 */
	private void getCarInfo() {
		RequestParams params = new RequestParams();
		CarApplication app = CarApplication.getInstance();
		params.addBodyParameter("access_token", app.getAccessToken());
		params.addBodyParameter("kid", kid);
		HttpUtils getStaffs = new HttpUtils();
		getStaffs.send(HttpRequest.HttpMethod.POST,
				"https://www.dealer-api.example/Business/get_car", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
		
						try {
							jsoninfo(new JSONObject(responseInfo.result));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	private void jsoninfo(JSONObject result) {
		try {
			int status=result.optInt("status");
			// setData() must run before getStaffList(), because succ() reads mCarDetail's xs_ren
			// to find the staff name.
			if(status==1){
				mCarDetail = (CarDetail) JsonPraise.opt001ObjData(result.toString(),CarDetail.class, "info");
				setData();
				getStaffList();
				
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public void setData() {
		saletype.setText(mCarDetail.getXs_type());
		closedate.setText(mCarDetail.getXs_cjriqi());
		customersource.setText(mCarDetail.getXs_kehulaiyuan());
		price.setText(mCarDetail.getXs_price());
		note.setText(mCarDetail.getXs_beizhu());

		paytype.setText(mCarDetail.getFk_type());
		if (paytype.getText().equals("现款")){
			xiankuan.setVisibility(View.VISIBLE);
			anjie.setVisibility(View.GONE);
		}else {
			xiankuan.setVisibility(View.GONE);
			anjie.setVisibility(View.VISIBLE);
		}
		deposit.setText(mCarDetail.getFk_dingjin());
		balance.setText(mCarDetail.getFk_yue());
		transferfee.setText(mCarDetail.getFk_guohufei());
		commission.setText(mCarDetail.getFk_yongjin());
		otherfee.setText(mCarDetail.getFk_qita());

		ownership.setText(mCarDetail.getKh_city());
		merchantname.setText(mCarDetail.getKh_name());
		phone.setText(mCarDetail.getKh_tel());
		documentsnumber.setText(mCarDetail.getKh_zheng());
		// A value of "1" shows "是"; any other value shows "否", the reverse of the mapping in
		// save().
		if(mCarDetail.getIs_baoxiandb().equals("1")){
			insurance.setText("是");
		}else{
			insurance.setText("否");
		}
		shoufu.setText(mCarDetail.getAj_shoufu());
		ajjine.setText(mCarDetail.getAj_jine());
		qishu.setText(mCarDetail.getAj_qishu());
		huankuan.setText(mCarDetail.getAj_meiyue());
		// Restoring the saved staff id lets save() pass its staff check without the user picking
		// again.
		if (!TextUtils.isEmpty(mCarDetail.getXs_ren())) {
			mStaffOfBelong = Integer.valueOf(mCarDetail.getXs_ren());
		}
	}
	/**
	 * Static because it uses only static state; a failed request leaves dealcustomer without a
	 * name.
	 */
	private static void getStaffList() {
		String url = "https://www.dealer-api.example/User/user_list";
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		HttpUtils getStaffs = new HttpUtils();
		getStaffs.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Log.d("BaseFragment", "==" + responseInfo.result);
							succ(new JSONObject(responseInfo.result));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	private static void succ(JSONObject result) {
		try {
			mStaffList = (List<Staff>) JsonPraise.opt001ListData(
					result.toString(), new TypeToken<List<Staff>>() {
					}.getType(), "data");
			// Each staff entry whose id equals xs_ren writes its name, so with duplicate ids the
			// last match stays shown.
			for (int i = 0; i < mStaffList.size(); i++) {
				CarApplication.getInstance().getUid();
				if (mStaffList.get(i).getId().equals(mCarDetail.getXs_ren())) {
				String name=mStaffList.get(i).getName();
					dealcustomer.setText(name);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Instance-level params filled by handlePic(); it is separate from the local params variables
	 * declared in the request methods.
	 */
	RequestParams params = new RequestParams();
	/**
	 * Base64-encodes the image named under each key in the bundle on a new thread rather than the
	 * UI thread; a null or empty key array adds nothing.
	 */
	private void handlePic(final String[] keys, final Bundle bundle) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				if (keys != null && keys.length > 0) {

					for (String string : keys) {
						String photo = BitmapUtil.getBase64(bundle
								.getString(string));
						params.addBodyParameter(string, photo);
					}
				}

			}
		}).start();

	}
	// 出库界面关闭时清掉已选照片，不带到下一辆车
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The list is cleared only when the host activity is finishing; a destroy without
		// finishing, such as a recreation, keeps the chosen photos.
		if (getActivity().isFinishing()) {
			photoList.clear();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// With three chosen photos, for example, the label reads "已选择3张图片".
		if(photoList != null && photoList.size() > 0){
			tv_iv_subpic.setText("已选择" + photoList.size() + "张图片");
		}
	}
	/**
	 * Index of the next photo to upload: deletePic() resets it to 0 and each accepted upload adds
	 * one.
	 */
	private int position;
	// 0: delete old pictures first; 1: upload the next picture or finish
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// With two photos the chain runs submitPic(0), then submitPic(1), and when position
			// reaches 2 it clears the list and closes the activity; any failure stops the chain
			// without advancing.
			switch (msg.what) {
			case 0:
				toastMsg("正在上传图片，请稍后...");
				deletePic();
			
				break;
			case 1:
				if (position < photoList.size()) {
					submitPic(photoList.get(position));
				} else {
					dismissLoading();
					toastMsg("操作成功");
					photoList.clear();
					getActivity().finish();
				}
				break;
			default:
				break;
			}

		}
	};
	/**
	 * Removes the server's existing pictures for kid before any uploads; any successful HTTP
	 * response, whatever its body, starts the upload chain at position 0.
	 */
	private void deletePic() {
		showLoading();
		RequestParams params = new RequestParams();
		CarApplication app = CarApplication.getInstance();
		params.addBodyParameter("access_token", app.getAccessToken());
		params.addBodyParameter("kid", kid);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.dealer-api.example/Business/tupian_del", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						position = 0;
						handler.sendEmptyMessage(1);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLoading();
						toastMsg("服务器异常,图片上传失败,请稍后重试");
					}
				});
	}
	/**
	 * Uploads one photo for kid; only a response whose sta is 1 advances the chain, and any other
	 * reply, parse error or network failure stops it with a toast.
	 */
	private void submitPic(String photo) {
		try {
			showLoading();
		RequestParams params = new RequestParams();
		CarApplication app = CarApplication.getInstance();
		params.addBodyParameter("access_token", app.getAccessToken());
		params.addBodyParameter("kid", kid);
		params.addBodyParameter("pic", photo);
		new HttpUtils()
				.send(HttpRequest.HttpMethod.POST, "https://www.dealer-api.example/Business/tupian1", params,
						new RequestCallBack<String>() {

				
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									Log.e("BaseFragment", "==result:"+responseInfo.result);
									JSONObject result = new JSONObject(
											responseInfo.result);
									if (result != null) {
										int sta = result.optInt("sta");
										if (sta == 1) {
											position++;
											handler.sendEmptyMessage(1);
										} else {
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
							public void onFailure(HttpException error, String msg) {
								dismissLoading();
								toastMsg("服务器异常,图片上传失败,请稍后重试");
							}
						});
		}catch (OutOfMemoryError e1) {
			dismissLoading();
			toastMsg("图片过大，请重试");
		} catch (Exception e1) {
			dismissLoading();
			e1.printStackTrace();
		}
	}
	
}
