/*
 * Lists the stores returned by the suoshumendian endpoint and lets the user add, open or delete
 * them. onResume calls getStaffList each time the screen comes back, and the reply goes through
 * doSuccess with flag 0 to replace mStoreList and hand it to the adapter. The top-right popup
 * either opens AddStore or switches to edit mode, where taps toggle each Store's selected flag. In
 * edit mode the right-hand text button calls delete, which posts the selected ids to mendian_del;
 * doSuccess with flag 1 then fetches the list again. isEditMode lives both here and in
 * StoreAdapter, and setEditMode keeps the two in step.
 */
package com.car.customer;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.merchant.quanxian.BasicAdapter;
import com.car.carexcellent.entity.Store;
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

public class StoreManager extends BaseActivity implements OnClickListener,OnItemClickListener {

	/**
	 * tv_right is the delete button, shown only in edit mode; iv_right opens the popup and is
	 * hidden while tv_right shows.
	 */
	private TextView tv_title, tv_right;
	private ImageView iv_right;
	private ListView lv_staff;
	private StoreAdapter adapter;
	/**
	 * Unset until the first successful fetch; each reload replaces it as a whole instead of
	 * updating it in place.
	 */
	private List<Store> mStoreList;
	/**
	 * Decides whether an item tap toggles selection or opens the store for editing.
	 */
	private boolean isEditMode = false;
	
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_staff_management);
		tv_title = findView(R.id.tv_title);
		tv_right = findView(R.id.tv_right);
		iv_right = findView(R.id.iv_right);
		lv_staff = findView(R.id.lv_staff);
		// mStoreList has not been fetched at this point; the rows reach the adapter later, through
		// setListForAdapter in doSuccess.
		adapter = new StoreAdapter(mStoreList, this);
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
		tv_title.setText("门店列表");
		tv_right.setText(getResources().getString(R.string.delete));
		tv_right.setVisibility(View.GONE);
		iv_right.setImageResource(R.drawable.icon_jia2);
		// No request starts here; loading is left to onResume.
		lv_staff.setAdapter(adapter);
	}
	
	private void getStaffList() {
		showLoading();
		String url = "https://www.carapp.example/Kehu/suoshumendian";
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		HttpUtils getStaffs = new HttpUtils();
		getStaffs.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					dismissLoading();
					Log.d("BaseActivity", "==" + arg0.result);
					// Flag 0 makes doSuccess replace the list; a reply that is not JSON is only
					// printed, and the loading indicator has already been dismissed.
					doSuccess(new JSONObject(arg0.result), 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	@Override
	public void addActivity() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume, so stores added or edited in AddStore appear once this screen
		// is back in front.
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
		case R.id.tv_right:
			delete();
			break;
		default:
			break;
		}
	}

	

	/**
	 * Reachable only while tv_right is visible, which happens only after the popup's delete item
	 * found a non-empty mStoreList.
	 */
	private void delete() {
		StringBuilder sb = new StringBuilder();
		for (Store staff : mStoreList) {
			if (staff.isSelected()) {
				// Builds a comma list of selected ids; for ids 4 and 9 the builder holds "4,9,",
				// and the substring below trims the last comma to give "4,9".
				sb.append(staff.getId() + ",");
			}
		}
		// With nothing selected, no request is sent and edit mode stays on so the user can keep
		// choosing.
		if(!TextUtils.isEmpty(sb)){
			showLoading();
			String id = sb.substring(0, sb.toString().length() - 1);
			RequestParams params = new RequestParams();
			params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
			params.addBodyParameter("id", id);
			HttpUtils delete = new HttpUtils();
			delete.send(HttpRequest.HttpMethod.POST, "https://www.carapp.example/User/mendian_del", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					dismissLoading();
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					try {
						dismissLoading();
						Log.d("BaseActivity", "==" + arg0.result);
						doSuccess(new JSONObject(arg0.result), 1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			});
			// Edit mode ends as soon as the request is sent, without waiting for the reply; the
			// list is refreshed only if the reply reports sta 1.
			isEditMode = false;
			adapter.setEditMode(isEditMode);
			tv_right.setVisibility(View.GONE);
			iv_right.setVisibility(View.VISIBLE);
		}
	}

	private void showPopup() {
		View view = LayoutInflater.from(this).inflate(R.layout.popup_staff, null);
		TextView add = (TextView) view.findViewById(R.id.tv_pop_add);
		add.setText("添加门店");
		TextView delete = (TextView) view.findViewById(R.id.tv_pop_delete);
		delete.setText("删除门店");
		final PopupWindow popup = new PopupWindow(view,LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The background drawable is set so that, together with outside-touchable and focusable, a
		// touch outside the popup or the back key dismisses it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(StoreManager.this, AddStore.class).putExtra("action", "add"));
				popup.dismiss();
			}
		});
		delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();
				// Edit mode is entered only when stores exist; otherwise a toast says there is no
				// store to delete.
				if (mStoreList != null && mStoreList.size() > 0) {
					isEditMode = true;
					adapter.setEditMode(isEditMode);
					tv_right.setVisibility(View.VISIBLE);
					iv_right.setVisibility(View.GONE);
				} else {
					toastMsg("没有门店可以删除");
				}
			}
		});
		// Anchored to the top right of the window, 75 dp down, converted to pixels for the screen
		// density.
		popup.showAtLocation(iv_right, Gravity.RIGHT | Gravity.TOP, 0,
				Utils.dip2px(75, this));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (isEditMode) {
			// Toggles the tapped Store's flag and redraws so the row's icon changes; delete later
			// reads these flags.
			mStoreList.get(position).setSelected(!mStoreList.get(position).isSelected());
			adapter.notifyDataSetChanged();
		} else {
			Intent intent = new Intent(this, AddStore.class);
			// Outside edit mode, the tapped Store itself is passed to AddStore under "store".
			intent.setAction("intent_action_edit_staff");
			intent.putExtra("store", mStoreList.get(position));
			startActivity(intent);
		}
	}
	
	private void doSuccess(JSONObject result, int flag) {
		try {
			int sta = result.optInt("sta");
			String msg = result.optString("msg");
			// The server's msg is shown whenever it is present, even when sta is not 1.
			if (!TextUtils.isEmpty(msg)) {
				toastMsg(msg);
			}
			if (sta == 1) {
				switch (flag) {
				case 0:// 初始化界面，请求数据
					// Parses the reply's "data" field into Store objects and replaces both
					// mStoreList and the adapter's list.
					mStoreList = JsonPraise.opt001ListData(result.toString(), new TypeToken<List<Store>>() {}.getType(), "data");
					adapter.setListForAdapter(mStoreList);
					break;
				case 1:// 删除门店后刷新列表
					getStaffList();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Renders each Store as a plain TextView with a right-side icon that reflects edit mode and
	 * selection.
	 */
	class StoreAdapter extends BasicAdapter<Store> {

		/**
		 * Separate from the activity's flag; it changes only through setEditMode, which also
		 * redraws every row.
		 */
		private boolean isEditMode = false;
		
		public StoreAdapter(List<Store> list, Context context) {
			super(list, context);
		}
		
		public void setEditMode(boolean isEditMode) {
			this.isEditMode = isEditMode;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			if (convertView == null) {
				tv = new TextView(context);
				convertView = tv;
			}else{
				tv = (TextView) convertView;
			}
			// Styling is reapplied on each bind because a recycled view can come from any row.
			tv.setBackgroundColor(Color.WHITE);
			tv.setPadding(Utils.dip2px(20, context),
					Utils.dip2px(15, context), Utils.dip2px(20, context),
					Utils.dip2px(15, context));
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextColor(getResources().getColor(R.color.gray_333333));
			tv.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			tv.setText(list.get(position).getTitle());
			Drawable right;
			if (isEditMode) {
				tv.setSelected(list.get(position).isSelected());
				if(list.get(position).isSelected()){
					right = context.getResources().getDrawable(
							R.drawable.icon_xuanzhe);
				}else{
					right = context.getResources().getDrawable(
							R.drawable.icon_xuanzhe2);
				}
			} else {
				// Outside edit mode, each drawn item's selection flag is cleared and a third icon
				// is used instead of the selection icons.
				list.get(position).setSelected(false);
				right = context.getResources().getDrawable(
						R.drawable.icon_jt_03_s);
			}
			// setCompoundDrawables uses the drawable's bounds as given, so they are set to its
			// minimum size or the icon would not show.
			right.setBounds(0, 0, right.getMinimumWidth(),
					right.getMinimumHeight());
			tv.setCompoundDrawables(null, null, right, null);
			return convertView;
		}
	}
}
