/*
 * Activity that loads a list of stores (门店) from the server and lets the user add, delete or edit
 * one, or open staff management for a tapped store. onResume resets both selection modes and calls
 * getStaffList, whose response reaches doSuccess with code 0 and replaces list and the adapter's
 * data. The text of tv_right works as a mode switch: "操作" opens a popup whose entries change that
 * text and set isEditMode or isbianji, and the next tap on tv_right runs delete or opens AddStore
 * for the selected store. A successful delete (code 1) reloads the list.
 */
package com.car.merchant.quanxian;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.Mendian;
import com.car.carexcellent.entity.SetQuanXian;
import com.car.carexcellent.entity.Store;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.customer.AddStore;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreManager extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView tv_title;
	private TextView tv_right;
	/**
	 * Unset until the first successful list response, so code that indexes it depends on that load
	 * having finished.
	 */
	List<Mendian> list;

	/** 如果为true，则列表的Item显示勾选图标 */
	private boolean isEditMode = false;
	/**
	 * 1 means single-select edit mode; isEditMode is multi-select delete mode. Each flag is copied
	 * into the adapter through its own setEditMode overload.
	 */
	private int isbianji =0;
	private ListView lv_staff;
	private StoreAdapter adapter;
	private List<Store> mStoreList;
	private ImageView iv_right;
	private SetQuanXian data;
	private int bianjishu = 0;
	private Button cancel;

	@Override
	public void initView() {
		// Android requires window features to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_staff_management1);
		tv_title = findView(R.id.tv_title);
		tv_right = findView(R.id.tv_right);
		lv_staff = findView(R.id.lv_staff);
		// list is still null at this point; the data arrives later through setListForAdapter in
		// doSuccess.
		adapter = new StoreAdapter(list, this);
		cancel =(Button) findView(R.id.cancel);
	}

	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(this);
		lv_staff.setOnItemClickListener(this);
		tv_right.setOnClickListener(this);
		tv_title.setText("门店列表");
		lv_staff.setAdapter(adapter);
		cancel.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
	}

	@Override
	public void addActivity() {
	}

	/**
	 * 查询门店列表
	 */
	private void getStaffList() {
		// Both callbacks below call dismissLoading, so the loading indicator is cleared on success
		// and on failure.
		showLoading();

		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("version",
				"android-" + Utils.getVersion(this));

		HttpUtils getStaffs = new HttpUtils();
		getStaffs.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/user/get_have_add_yuangong_quanxian_list", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dismissLoading();
							Log.d("BaseActivity", "==" + responseInfo.result);
							// Code 0 selects the list branch in doSuccess.
							doSuccess(new JSONObject(responseInfo.result),0);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						dismissLoading();
					}
				});
	}

	

	@Override
	protected void onResume() {
		super.onResume();
		// 刷新门店列表的数据
		isEditMode = false;
		isbianji = 0;
		adapter.setEditMode(isbianji);
		adapter.setEditMode(isEditMode);
		tv_right.setText("操作");
		getStaffList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			cancel.setVisibility(View.GONE);
			isEditMode = false;
			isbianji =0;
			adapter.setEditMode(isbianji);
			adapter.setEditMode(isEditMode);
			tv_right.setText("操作");
			getStaffList();
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_right:
			// Only the popup's click handlers change this label, so a single tap matches only one
			// of these three checks.
			if(tv_right.getText().equals("操作")){
				showPopup();
			}
			if (tv_right.getText().equals("删除")) {
				cancel.setVisibility(View.VISIBLE);
				delete();
			}
			if(tv_right.getText().equals("编辑")){
				cancel.setVisibility(View.VISIBLE);
				// In edit mode onItemClick keeps at most one store selected, so usually only one
				// AddStore screen opens. If nothing is selected, nothing starts and cancel stays
				// visible.
				for (int i = 0; i < list.size(); i++) {
					Mendian staff = list.get(i);
					if (staff.isSelected()) {
						Intent intent = new Intent(this,AddStore.class);
						intent.setAction("intent_action_edit_staff");
						intent.putExtra("store", list.get(i));
						startActivity(intent);
						cancel.setVisibility(View.GONE);
					}
				}
			}
			break;
		}
	}

	// 删除选中的门店
	private void delete() {
		// Joins the selected ids with commas; for example, ids 3 and 7 give "3,7,", and the
		// substring below drops the trailing comma to give "3,7".
		StringBuilder sb = new StringBuilder();
		for (Mendian staff : list) {
			// 如果门店被选中，就拼接字符串
			if (staff.isSelected()) {
				sb.append(staff.id + ",");
			}
		}
		// If no store is selected, no request is sent and delete mode stays on.
		if (!TextUtils.isEmpty(sb)) {
			showLoading();
			String id = sb.substring(0, sb.toString().length() - 1);

			// 请求后台删除门店
			RequestParams params = new RequestParams();
			params.addBodyParameter("access_token", CarApplication
					.getInstance().getAccessToken());
			params.addBodyParameter("id", id);
			params.addBodyParameter("version",
					"android-" + Utils.getVersion(this));

			HttpUtils delete = new HttpUtils();
			delete.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/User/mendian_del", params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								dismissLoading();
								Log.d("BaseActivity", "==" + responseInfo.result);
								doSuccess(new JSONObject(responseInfo.result),1);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException exception,
								String msg) {
							dismissLoading();
						}
					});
			// The UI leaves delete mode as soon as the request is sent, without waiting for the
			// response; isbianji is not changed here.
			isEditMode = false;
			cancel.setVisibility(View.GONE);
			adapter.setEditMode(isEditMode);
			tv_right.setText("操作");
		}
	}

	// Popup
	private void showPopup() {
		View view = LayoutInflater.from(this).inflate(R.layout.popup_staff1,
				null);
		TextView add = (TextView) view.findViewById(R.id.tv_pop_add);
		add.setText("添加门店");
		TextView delete = (TextView) view.findViewById(R.id.tv_pop_delete);
		delete.setText("删除门店");
		TextView bianji = (TextView) view.findViewById(R.id.tv_pop_bianji);
		bianji.setText("编辑门店");
		
		final PopupWindow popup = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Outside taps and the back key dismiss the popup only when it has a background, which is
		// required on older Android versions.
		popup.setBackgroundDrawable(new BitmapDrawable());
		// 设置外部可触摸
		popup.setOutsideTouchable(true);
		// 设置窗口可获取键盘焦点
		popup.setFocusable(true);
		// 设置点击事件
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(StoreManager.this, AddStore.class).putExtra("action", "add"));
				popup.dismiss();
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel.setVisibility(View.VISIBLE);
				popup.dismiss();
				if (list != null && list.size() > 0) {
					tv_right.setText(getResources().getString(R.string.delete));
					isEditMode = true;
					adapter.setEditMode(isEditMode);
					tv_right.setVisibility(View.VISIBLE);
				} else {
					toastMsg("没有门店可以删除");
				}
			}
		});
		bianji.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel.setVisibility(View.VISIBLE);
				popup.dismiss();
				if (list != null && list.size() > 0) {
					tv_right.setText("编辑");
					isbianji =1;
					adapter.setEditMode(isbianji);
					tv_right.setVisibility(View.VISIBLE);
				} else {
					toastMsg("没有门店可以编辑");
				}
			}
		});
		
		// Anchored at the top-right of the window, 75dp down.
		popup.showAtLocation(tv_right, Gravity.RIGHT | Gravity.TOP, 0,
				Utils.dip2px(75, this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 点击Item时，如果是编辑状态，就切换选中状态
		if (isEditMode) {
			// Delete mode toggles the tapped row, so several stores can be selected at once.
			list.get(position).setSelected(!list.get(position).isSelected());
			// 刷新UI
			adapter.notifyDataSetChanged();
		}else if(isbianji==1){
			//门店编辑
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setSelected(false);
				adapter.notifyDataSetChanged();
			}
				list.get(position).setSelected(!list.get(position).isSelected());

				adapter.notifyDataSetChanged();
		} else {
			// 进入员工管理界面
			Intent intent = new Intent(this, StaffManagement.class);
			intent.putExtra("mendianid", list.get(position).id);
			startActivity(intent);
		}
	}

	/**
	 * Renders each store as a plain TextView with a right-side icon chosen by the adapter's copies
	 * of the two mode flags. Each setter refreshes the list.
	 */
	class StoreAdapter extends BasicAdapter<Mendian> {
		private boolean isEditMode = false;
		private int isBianJi = 0;

		public StoreAdapter(List<Mendian> list, Context context) {
			super(list, context);
		}

		public void setEditMode(boolean isEditMode) {
			this.isEditMode = isEditMode;
			notifyDataSetChanged();
		}

		public void setEditMode(int isbianji) {
			this.isBianJi = isbianji;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			// Rows are reused when possible, and every property is set again below so no state
			// carries over from a reused row.
			if (convertView == null) {
				tv = new TextView(context);
				convertView = tv;
			} else {
				tv = (TextView) convertView;
			}

			tv.setBackgroundColor(0xffffffff);
			tv.setPadding(Utils.dip2px(20, context),
					Utils.dip2px(15, context),
					Utils.dip2px(20, context),
					Utils.dip2px(15, context));
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextColor(getResources().getColor(R.color.gray_333333));
			tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			tv.setText(list.get(position).name);

			Drawable rightDrawable;
			
			// Delete mode is checked first, so it takes priority if both flags are set.
			if (isEditMode) {
				tv.setSelected(list.get(position).isSelected());
				if (list.get(position).isSelected()) {
					// 使用CompoundDrawables为TextView的右侧添加勾选的图标
					rightDrawable = context.getResources().getDrawable(
							R.drawable.icon_xuanzhe);
				} else {
					// 使用CompoundDrawables为TextView的右侧添加未勾选的图标
					rightDrawable = context.getResources().getDrawable(
							R.drawable.icon_xuanzhe2);
				}
			} else if(isBianJi==1){
				//编辑门店
				if (list.get(position).isSelected()) {
					// 使用CompoundDrawables为TextView的右侧添加勾选的图标
					rightDrawable = context.getResources().getDrawable(
							R.drawable.icon_xuanzhe);
				} else {
					// 使用CompoundDrawables为TextView的右侧添加未勾选的图标
					rightDrawable = context.getResources().getDrawable(
							R.drawable.icon_xuanzhe2);
				}
			}else {
				// In normal mode each row that is drawn also has its selection cleared, which
				// removes any selection left over from an earlier mode.
				list.get(position).setSelected(false);
				rightDrawable = context.getResources().getDrawable(R.drawable.icon_jt_03_s);
			}

			// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
			// to its intrinsic minimum size.
			rightDrawable.setBounds(0, 0,
					rightDrawable.getMinimumWidth(),
					rightDrawable.getMinimumHeight());
			tv.setCompoundDrawables(null, null, rightDrawable, null);
			
			return convertView;
		}
	}

	/**
	 * Shows any server message, then acts only when sta is 1, using caozuo 0 for the list response
	 * and 1 for a delete. Any exception, including one from missing data, is caught and logged.
	 */
	private void doSuccess(JSONObject result, int caozuo) {
		// 处理请求结果
		try {
			int sta = result.optInt("sta");
			String msg = result.optString("msg");
			if (!TextUtils.isEmpty(msg)) {
				toastMsg(msg);
			}
			if (sta == 1) {
				switch (caozuo) {
				case 0://门店列表
					data = (SetQuanXian) JsonPraise.opt001ObjData(result.toString(), SetQuanXian.class,"data");
					getIntent().getStringExtra("mendianid");
				
					 // The server's store list replaces the activity's list and is handed to the
					 // adapter, so both read the same data.
					 list =data.mendian;
					adapter.setListForAdapter(list);
					
					break;
				case 1://门店删除
					// After a successful delete the list is fetched again, which goes back through
					// this method with code 0.
					getStaffList();
					break;

				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
