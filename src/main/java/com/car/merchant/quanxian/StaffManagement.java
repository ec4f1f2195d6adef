/*
 * Shows the staff of the store named by the "mendianid" extra in a list and lets the user add
 * staff, pick one, open one for editing, or delete several at once. Each onResume calls
 * getStaffList, whose response goes to doSuccess with flag 0; that replaces mStaffList, drops the
 * logged-in user and hands the list to the adapter. delete posts the selected ids, and a
 * successful reply reaches doSuccess with flag 1, which fetches the list again. Edit mode is held
 * twice: the activity's isEditMode decides what a row tap does, and the adapter's copy decides
 * each row's icon, so every mode change here sets both.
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
import android.widget.Button;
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
public class StaffManagement extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView lv_staff;
	private ImageView iv_right;
	private TextView tv_title, tv_right;
	private StaffAdapter adapter;
	private List<Staff> mStaffList;
	/**
	 * Turned on only by the popup's delete option when the list is non-empty, and turned off by
	 * cancel or by delete.
	 */
	private boolean isEditMode = false; // 是否是编辑模式
	private Button cancel;
	/**
	 * Intent action read in setOthers; onItemClick compares it with "intent_action_seclect_staff"
	 * and "bianji" to decide whether a tap returns a result.
	 */
	private String action;
	/**
	 * Sent with the list request and passed to AddStaff; initView overwrites this default with the
	 * extra, which is null when the extra is absent.
	 */
	private String mendianid = "";

	@Override
	public void initView() {
		setContentView(R.layout.activity_staff_management);
		mendianid = getIntent().getStringExtra("mendianid");
		tv_title = findView(R.id.tv_title);
		tv_right = findView(R.id.tv_right);
		iv_right = findView(R.id.iv_right);
		lv_staff = findView(R.id.lv_staff);
		// mStaffList is still null here; the loaded list reaches the adapter later through
		// setListForAdapter in doSuccess.
		adapter = new StaffAdapter(mStaffList, this);
		cancel = findView(R.id.cancel);
	}

	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(this);
		lv_staff.setOnItemClickListener(this);
		iv_right.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		action = getIntent().getAction();
		tv_title.setText("员工列表");
		tv_right.setText(getResources().getString(R.string.delete));
		tv_right.setVisibility(View.GONE);
		iv_right.setImageResource(R.drawable.icon_jia2);
		lv_staff.setAdapter(adapter);
	}

	@Override
	public void addActivity() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume makes staff added or edited in AddStaff appear when the user
		// comes back.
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
		// Leaves edit mode without deleting; the reload replaces the list with fresh objects from
		// the server, so earlier selections are dropped.
		case R.id.cancel:
			cancel.setVisibility(View.GONE);
			isEditMode = false;
			adapter.setEditMode(isEditMode);
			iv_right.setVisibility(View.VISIBLE);
			iv_right.setImageResource(R.drawable.icon_jia2);
			tv_right.setVisibility(View.GONE);
			getStaffList();
			break;
		default:
			break;
		}
	}

	/**
	 * 删除员工
	 */
	private void delete() {

		// Joins the ids of selected staff with commas, e.g. ids 12 and 15 give "12,15,", and the
		// substring below trims it to "12,15".
		StringBuilder sb = new StringBuilder();

		for (Staff staff : mStaffList) {
			if (staff.isSelected()) {
				sb.append(staff.getId() + ",");
			}
		}
		// With nothing selected no request is sent and edit mode stays on.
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
								// Flag 1 makes doSuccess fetch the list again when the server
								// reports sta 1.
								doSuccess(new JSONObject(responseInfo.result),
										1);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
			// These run as soon as the request is queued, not when it answers, so edit mode ends
			// whatever the server replies.
			isEditMode = false;
			adapter.setEditMode(isEditMode);
			tv_right.setVisibility(View.GONE);
			cancel.setVisibility(View.GONE);
			iv_right.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Draws each staff row as a plain TextView showing the name, with a right-hand icon chosen by
	 * the adapter's own edit flag.
	 */
	class StaffAdapter extends BasicAdapter<Staff> {
		/**
		 * Separate from the activity's flag and changed only through setEditMode.
		 */
		private boolean isEditMode = false; // 是否是编辑模式

		public StaffAdapter(List<Staff> list, Context context) {
			super(list, context);
		}

		public void setEditMode(boolean isEditMode) {
			this.isEditMode = isEditMode;
			// Redraws the rows so their icons switch between the arrow and the selection marks.
			this.notifyDataSetChanged();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			// A recycled view may have shown another staff member or mode, so every attribute
			// below is set again on each call.
			if (convertView == null) {
				tv = new TextView(context);
				convertView = tv;
			} else
				tv = (TextView) convertView;
			tv.setBackgroundColor(Color.WHITE);
			tv.setPadding(Utils.dip2px(20, context),
					Utils.dip2px(15, context), Utils.dip2px(20, context),
					Utils.dip2px(15, context));
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextColor(getResources().getColor(R.color.gray_333333));
			tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			tv.setText(list.get(position).getName());
			Drawable right = null;
			if (isEditMode) {
				tv.setSelected(list.get(position).isSelected());
				if (list.get(position).isSelected()) {
					right = context.getResources().getDrawable(
							R.drawable.icon_xuanzhe);

				} else {
					right = context.getResources().getDrawable(
							R.drawable.icon_xuanzhe2);
				}
			} else {
				// Clears the flag of each row drawn outside edit mode, so those rows start
				// unselected in the next edit session.
				list.get(position).setSelected(false);
				right = context.getResources().getDrawable(
						R.drawable.icon_jt_03_s);
			}
			// setCompoundDrawables draws nothing for a drawable without bounds, so the icon's own
			// minimum size is applied first.
			right.setBounds(0, 0, right.getMinimumWidth(),
					right.getMinimumHeight());
			tv.setCompoundDrawables(null, null, right, null);
			return convertView;
		}
	}

	/**
	 * Opens a popup with an add option and a delete option, placed at the top right of the window
	 * 75dp down.
	 */
	private void showPopup() {
		View view = LayoutInflater.from(this).inflate(R.layout.popup_staff,
				null);
		final TextView add = (TextView) view.findViewById(R.id.tv_pop_add);
		final TextView delete = (TextView) view
				.findViewById(R.id.tv_pop_delete);
		final PopupWindow popup = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// On older Android versions a PopupWindow without a background does not dismiss on outside
		// touches, even with setOutsideTouchable.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StaffManagement.this,
						AddStaff.class);
				intent.putExtra("mendianid", mendianid);
				startActivity(intent);
				popup.dismiss();
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();
				// Edit mode is entered only with a non-empty list, which is also what keeps delete
				// from looping over a null mStaffList.
				if (mStaffList != null && mStaffList.size() > 0) {
					cancel.setVisibility(View.VISIBLE);
					isEditMode = true;
					adapter.setEditMode(isEditMode);
					tv_right.setVisibility(View.VISIBLE);
					iv_right.setVisibility(View.GONE);
				} else {
					toastMsg("没有员工可以删除");
				}

			}
		});
		popup.showAtLocation(iv_right, Gravity.TOP | Gravity.RIGHT, 0,
				Utils.dip2px(75, this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In edit mode a tap only flips the row's selection; otherwise the intent action chooses
		// between returning the staff member and opening it for editing.
		if (isEditMode) {
			mStaffList.get(position).setSelected(
					!mStaffList.get(position).isSelected());
			adapter.notifyDataSetChanged();
		} else {
			if ("intent_action_seclect_staff".equals(action)) {
				// The tapped Staff goes back in the launching intent under "item" with RESULT_OK,
				// and the screen closes.
				Intent intent = getIntent();
				intent.putExtra("item", mStaffList.get(position));
				setResult(RESULT_OK, intent);
				finish();
			} else if ("bianji".equals(action)) {
				Intent intent = getIntent();
				intent.putExtra("item", mStaffList.get(position));
				setResult(RESULT_OK, intent);
				finish();
			} else {

				// Ids are compared as strings, so the uid is turned into text first; the user's
				// own row opens nothing.
				if (mStaffList.get(position)
						.getId()
						.equals("" + CarApplication.getInstance().getUid())) {
					// 不编辑自己
				} else {
					// Opens AddStaff in edit mode with the staff id, the store id and a true
					// "bianji" flag.
					Intent intent = new Intent(this, AddStaff.class);
					intent.setAction("intent_action_edit_staff");
					intent.putExtra("id", mStaffList.get(position).getId());
					intent.putExtra("mendianid", mendianid);
					intent.putExtra("bianji", true);
					startActivity(intent);
				}

			}
		}
	}

	/**
	 * Posts the token, mendianid and app version; on failure only the loading view is hidden and
	 * the current list stays.
	 */
	private void getStaffList() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("mendianid", mendianid);
		params.addBodyParameter("version",
				"android-" + Utils.getVersion(this));

		HttpUtils getStaffs = new HttpUtils();
		getStaffs.send(HttpRequest.HttpMethod.POST, "https://api.carshop.example/user/get_mendian_user_list",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissLoading();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dismissLoading();
							Log.d("BaseActivity", "==" + responseInfo.result);
							// Flag 0 makes doSuccess parse the "data" array and replace the list.
							doSuccess(new JSONObject(responseInfo.result), 0);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Any non-empty msg is shown whatever sta is, and only sta 1 acts on flag; an exception while
	 * parsing is printed and leaves the previous list in place.
	 */
	private void doSuccess(JSONObject result, int flag) {
		try {
			int sta = result.optInt("sta");
			String msg = result.optString("msg");
			if (!TextUtils.isEmpty(msg)) {
				toastMsg(msg);
			}
			if (sta == 1) {
				switch (flag) {
				case 0:
					mStaffList = JsonPraise.opt001ListData(result.toString(),
							new TypeToken<List<Staff>>() {
							}.getType(), "data");
					// 列表中去掉当前登录的员工自己
					for(int i = 0; i < mStaffList.size(); i++){
						mStaffList.get(i).getId();
						CarApplication.getInstance().getUid();
						// The uid is made a string to match the id, e.g. uid 7 becomes "7"; the
						// matching entry is removed before the list reaches the adapter.
						if(mStaffList.get(i).getId().equals(CarApplication.getInstance().getUid()+"")){
							mStaffList.remove(i);
						}
					}
					adapter.setListForAdapter(mStaffList);
					break;
				case 1:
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
