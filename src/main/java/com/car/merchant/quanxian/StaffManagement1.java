/*
 * Shows the staff of the store named by the "mendianid" extra, with adding, batch deletion and,
 * for two intent actions, picking one staff member to return to the caller. Each onResume calls
 * getStaffList, whose reply goes to doSuccess with flag 0 and replaces the whole list, including
 * the logged-in user; delete sends the selected ids and a successful reply reloads through flag 1.
 * The activity and its adapter each keep an edit flag, and the popup and delete set both together.
 * Adding staff first checks a permission through CarApplication, and opening a staff member for
 * editing passes the whole Staff object to AddStaff.
 */
package com.car.merchant.quanxian;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.merchant.quanxian.BasicAdapter;
import com.car.carexcellent.entity.Staff;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 员工列表
 */
public class StaffManagement1 extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private ListView lv_staff;
	private ImageView iv_right;
	private TextView tv_title, tv_right;
	private StaffAdapter adapter;
	private List<Staff> mStaffList;
	/**
	 * Decides what a row tap does; the popup's delete option sets it and only delete clears it.
	 */
	private boolean isEditMode = false; //是否是编辑模式
	private String action;
	/**
	 * Left null until initView reads the extra, and null if the extra is absent.
	 */
	private String mendianid;
	@Override
	public void initView() {
		setContentView(R.layout.activity_staff_management);
		tv_title = findView(R.id.tv_title);
		tv_right= findView(R.id.tv_right);
		iv_right = findView(R.id.iv_right);
		lv_staff = findView(R.id.lv_staff);
		// mStaffList is still null here; doSuccess hands the loaded list over through
		// setListForAdapter.
		adapter = new StaffAdapter(mStaffList, this);
		mendianid = getIntent().getStringExtra("mendianid");
	}

	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(this);
		lv_staff.setOnItemClickListener(this);
		iv_right.setOnClickListener(this);
		tv_right.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		action = getIntent().getAction();
		// In both selection actions the add icon and the delete label are hidden, so the popup and
		// edit mode cannot be reached.
		if ("intent_action_seclect_staff".equals(action)) {
			tv_title.setText("选择归属员工");
			tv_right.setVisibility(View.GONE);
			iv_right.setVisibility(View.GONE);
		} else {
			tv_title.setText("员工列表");
			tv_right.setText(getResources().getString(R.string.delete));
			tv_right.setVisibility(View.GONE);
			iv_right.setImageResource(R.drawable.icon_jia2);
		}
		if ("bianji".equals(action)) {
			tv_title.setText("选择归属员工");
			tv_right.setVisibility(View.GONE);
			iv_right.setVisibility(View.GONE);
		}
		lv_staff.setAdapter(adapter);
	}

	@Override
	public void addActivity() {

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume shows staff added or edited in AddStaff after returning.
		getStaffList();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_right:
			showPopup();
			break;
		case R.id.tv_right: // 删除
			delete();
			break;
		default:
			break;
		}
	}

	/**
	 * 删除员工
	 */
	private void delete() {

		// Joins the selected ids with commas, e.g. 3 and 8 give "3,8," before the trailing comma
		// is cut off.
		StringBuilder sb = new StringBuilder();

		for (Staff staff : mStaffList) {
			if (staff.isSelected()) {
				sb.append(staff.getId() + ",");
			}
		}
		// Nothing selected means no request and edit mode stays on.
		if (!TextUtils.isEmpty(sb)) {
			showLoading();
			String id = sb.substring(0, sb.toString().length() - 1);
			RequestParams params = new RequestParams();
			params.addBodyParameter("access_token", CarApplication.getInstance()
					.getAccessToken());
			params.addBodyParameter("id", id);
			params.addBodyParameter("version",
					"android-" + Utils.getVersion(this));

			HttpUtils getStaffs = new HttpUtils();
			getStaffs.send(HttpRequest.HttpMethod.POST, "https://api.carshop.example/User/user_del", params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							dismissLoading();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								dismissLoading();
								Log.d("BaseActivity",
										"==" + responseInfo.result);
								// Flag 1 reloads the list when the server reports sta 1.
								doSuccess(new JSONObject(responseInfo.result),
										1);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					});
			// Edit mode ends here as soon as the request is queued, whatever the server answers.
			isEditMode = false;
			adapter.setEditMode(isEditMode);
			tv_right.setVisibility(View.GONE);
			iv_right.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds each row as a TextView with the staff name and a right icon that follows the
	 * adapter's own edit flag.
	 */
	class StaffAdapter extends BasicAdapter<Staff> {
		private boolean isEditMode = false; //是否是编辑模式
		public StaffAdapter(List<Staff> list, Context context) {
			super(list, context);
		}

		public void setEditMode(boolean isEditMode) {
			this.isEditMode = isEditMode;
			this.notifyDataSetChanged();
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			// Recycled views may belong to another row, so all attributes below are set again each
			// time.
			if (convertView == null) {
				tv = new TextView(context);
				convertView = tv;
			} else tv = (TextView) convertView;
			tv.setBackgroundColor(Color.WHITE);
			tv.setPadding(Utils.dip2px(20, context), Utils.dip2px(15, context),
					Utils.dip2px(20, context), Utils.dip2px(15, context));
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextColor(getResources().getColor(R.color.gray_333333));
			tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			tv.setText(list.get(position).getName());
			Drawable right = null;
			if(isEditMode){
				tv.setSelected(list.get(position).isSelected());
				if(list.get(position).isSelected()){
					right = context.getResources().getDrawable(R.drawable.icon_xuanzhe);
					
				}else{
					right = context.getResources().getDrawable(R.drawable.icon_xuanzhe2);
				}
			}else{
				// Rows drawn outside edit mode lose their selection, so they begin unselected in
				// the next edit session.
				list.get(position).setSelected(false);
				right = context.getResources().getDrawable(R.drawable.icon_jt_03_s);
			}
			// A drawable without bounds is not drawn by setCompoundDrawables, so its minimum size
			// is set first.
			right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
			tv.setCompoundDrawables(null, null, right, null);
			return convertView;
		}
	}
	
	/**
	 * Shows a popup with add and delete options, anchored at the top right 75dp below the top
	 * edge.
	 */
	private void showPopup(){
		View view = LayoutInflater.from(this).inflate(R.layout.popup_staff, null);
		final TextView add = (TextView) view.findViewById(R.id.tv_pop_add);
		final TextView delete = (TextView) view.findViewById(R.id.tv_pop_delete);
		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Without a background, older Android PopupWindows ignore outside touches even when
		// setOutsideTouchable is set.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The check uses the store id held by CarApplication, not this screen's mendianid,
				// and AddStaff is started without any extra.
				if(CarApplication.getInstance().staffHasAccess("407", CarApplication.getInstance().getMendianid())){
					startActivity(new Intent(StaffManagement1.this, AddStaff.class));
				}else{
					Utils.toastError(StaffManagement1.this, "对不起，您没有添加员工的权限");
				}
				popup.dismiss();
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popup.dismiss();
				// A non-empty list is required before edit mode, which also keeps delete from
				// iterating a null mStaffList.
				if(mStaffList != null && mStaffList.size() > 0){
					isEditMode = true;
					adapter.setEditMode(isEditMode);
					tv_right.setVisibility(View.VISIBLE);
					iv_right.setVisibility(View.GONE);
				}else{
					toastMsg("没有员工可以删除");
				}
				
			}
		});
		popup.showAtLocation(iv_right, Gravity.TOP | Gravity.RIGHT, 0, Utils.dip2px(75, this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In edit mode a tap flips the row's selection and redraws; otherwise the intent action
		// picks what happens.
		if(isEditMode){
			mStaffList.get(position).setSelected(!mStaffList.get(position).isSelected());
			adapter.notifyDataSetChanged();
		}else{
			if ("intent_action_seclect_staff".equals(action)) {
				// The tapped Staff is returned under "item" with RESULT_OK in the intent that
				// launched this screen.
				Intent intent = getIntent();
				intent.putExtra("item", mStaffList.get(position));
				setResult(RESULT_OK, intent);
				finish();
			} else if ("bianji".equals(action)) {
				Intent intent = getIntent();
				intent.putExtra("item", mStaffList.get(position));
				setResult(RESULT_OK, intent);
				finish();
			}else{
				// Edit mode in AddStaff receives the full Staff object under "staff", not just its
				// id.
				Intent intent = new Intent(this, AddStaff.class);
				intent.setAction("intent_action_edit_staff");
				intent.putExtra("staff", mStaffList.get(position));
				startActivity(intent);
			}
		}	
	}
	
	/**
	 * Posts token, mendianid and version; a failed request only hides the loading view and keeps
	 * the shown list.
	 */
	private void getStaffList(){
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("mendianid", mendianid);
		params.addBodyParameter("version", "android-" + Utils.getVersion(this));
		
		HttpUtils getStaffs = new HttpUtils();
		getStaffs.send(HttpRequest.HttpMethod.POST, "https://api.carshop.example/user/get_mendian_user_list", params,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dismissLoading();
					Log.d("BaseActivity", "==" +responseInfo.result);
					doSuccess(new JSONObject(responseInfo.result),0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}
	
	private void doSuccess(JSONObject result, int flag) {
		try {
			// A non-empty msg is toasted whatever sta is, but only sta 1 leads to the flag
			// handling.
			int sta = result.optInt("sta");
			String msg = result.optString("msg");
			if(!TextUtils.isEmpty(msg)){
				toastMsg(msg);
			}
			if(sta == 1){
				switch (flag) {
				case 0:
					// The parsed "data" array replaces the list unchanged, so the logged-in user
					// stays in it.
					mStaffList = JsonPraise.opt001ListData(result.toString(), new TypeToken<List<Staff>>(){}.getType(), "data");
					adapter.setListForAdapter(mStaffList);
					break;
				case 1:
					// Reloads the list after a successful delete.
					getStaffList();
				default:
					break;
				}
				
			}} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
