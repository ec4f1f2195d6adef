/*
 * Shows the sub-departments and users of one department, loaded from the server, and lets the user
 * switch either list into a delete or edit mode from a popup menu. initView reads "depid" and
 * "depname" from the intent, builds both adapters around the shared handler and starts a
 * permission check. onResume reloads both lists through getStaffList. Rows in an operation mode
 * post a message to the handler, which sends a delete request and reloads the lists on success.
 * Network replies are routed by an integer flag into doSuccess or doSuccess1. The text of tv_right
 * doubles as the mode state.
 */
package com.car.merchant.quanxian;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.Dep;
import com.car.carexcellent.entity.DepUserlist;
import com.car.carexcellent.entity.Store;
import com.car.carexcellent.entity.User;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.carexcellent.view.MyListView;
import com.car.merchant.adapter.DepAdapter1;
import com.car.merchant.adapter.UserAdapter1;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StorelistManager extends BaseActivity implements OnClickListener,
		OnItemClickListener {

	private List<Store> mStoreList;
	private boolean isEditMode = false;
	private MyListView list_dep;
	private MyListView list_user;
	private ImageView iv_right;
	private DepAdapter1 adapter;
	private UserAdapter1 adapter1;
	private int isbianji = 0;
	private TextView tv_right;
	private int bianjishu = 0;
	/**
	 * Department rows from the last successful load. Null until the first reply arrives, then
	 * replaced as a whole and handed to adapter through setData.
	 */
	private List<Dep> list;
	private List<User> list1;
	private DepUserlist data;
	private String depid = "";
	private String depname = "";
	/**
	 * Result of the permission check. For roles other than "2" it decides whether staff can be
	 * added or deleted. It stays false until the check answers sta 1, and also stays false if the
	 * request fails.
	 */
	private boolean quanxian = false;

	private TextView tv_title;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_deplist_manager);
		tv_title = ((TextView) findView(R.id.tv_title));
		tv_right = (TextView) findView(R.id.tv_right);
		list_dep = (MyListView) findView(R.id.list_dep);
		list_user = (MyListView) findView(R.id.list_user);
		// list and list1 may still be null here because the first load only runs in onResume. Both
		// adapters get the handler so their rows can post delete requests back to this activity.
		adapter = new DepAdapter1(this, list, handler);
		adapter1 = new UserAdapter1(this, list1, handler);
		depid = getIntent().getStringExtra("depid");
		depname = getIntent().getStringExtra("depname");
		// Runs once per creation, while the list reload runs on every onResume. The two requests
		// are independent, so quanxian can still be false if the popup is used before the check
		// answers.
		authenticate();
	}

	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(this);
		list_dep.setOnItemClickListener(this);
		list_user.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The user editor is not opened directly. getEdituser fetches the user first, and
				// doSuccess1 starts the editor only if the server answers sta 1.
				getEdituser(list1.get(position).id);
			}
		});
		tv_right.setOnClickListener(this);
		tv_title.setText("门店列表");
		list_dep.setAdapter(adapter);
		list_user.setAdapter(adapter1);
	}

	@Override
	public void setOthers() {
	}

	@Override
	public void addActivity() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		getStaffList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_right:
			// "操作" means no operation mode is active, so the popup opens. "取消" means one adapter
			// is in del or bianji mode. Cancelling resets the department adapter and reloads, and
			// the reply resets both adapters again in doSuccess flag 0.
			if (tv_right.getText().equals("操作")) {
				showPopup();
			}
			if (tv_right.getText().equals("取消")) {
				tv_right.setText("操作");
				adapter.operation("取消");
				getStaffList();
			}
			break;

		default:
			break;
		}
	}
 
	private void showPopup() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.popup_staff1, null);
		TextView add = (TextView) view.findViewById(R.id.tv_pop_add);
		add.setText("添加部门");
		TextView delete = (TextView) view.findViewById(R.id.tv_pop_delete);
		delete.setText("删除部门");
		TextView bianji = (TextView) view.findViewById(R.id.tv_pop_bianji);
		bianji.setText("编辑部门");
		TextView tianjia = (TextView) view.findViewById(R.id.tv_pop_tianjia);
		tianjia.setText("添加员工");
		TextView del = (TextView) view.findViewById(R.id.tv_pop_del);
		del.setText("删除员工");
		// Role "2" sees the three department actions. Every other role sees only the staff
		// actions, and those are further gated by quanxian.
		if (CarApplication.getInstance().getJuese().equals("2")) {
			add.setVisibility(View.VISIBLE);
			delete.setVisibility(View.VISIBLE);
			bianji.setVisibility(View.VISIBLE);
		} else {
			add.setVisibility(View.GONE);
			delete.setVisibility(View.GONE);
			bianji.setVisibility(View.GONE);
		}
		final PopupWindow popup = new PopupWindow(view,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A non-null background together with outside-touchable lets a touch outside the popup
		// dismiss it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);// 设置popup获取焦点
		add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current depid is passed as "pid", so the new department is created under the
				// one shown here.
				startActivity(new Intent(StorelistManager.this,AddDep.class).setAction("add").putExtra("pid", depid));
				adapter.operation("qvxiao");
				adapter1.operation("qvxiao");
				popup.dismiss();
			}
		});
		delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();
				// The mode switches only when there are departments. The user adapter is set to
				// "qvxiao" so that only one list is in an operation mode at a time.
				if (list != null && list.size() > 0) {
					tv_right.setText("取消");
					adapter.operation("del");
					adapter1.operation("qvxiao");
					tv_right.setVisibility(View.VISIBLE);
				} else {
					toastMsg("没有部门可以删除");
				}
			}
		});
		bianji.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();
				if (list != null && list.size() > 0) {
					tv_right.setText("取消");
					adapter.operation("bianji");
					adapter1.operation("qvxiao");
					tv_right.setVisibility(View.VISIBLE);
				} else {
					toastMsg("没有部门可以编辑");
				}
			}
		});
		del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();
				// Role "2" may delete staff without the permission check. Other roles need
				// quanxian to be true, which is set by authenticate.
				if (CarApplication.getInstance().getJuese().equals("2")) {
					if (list1 != null && list1.size() > 0) {
						tv_right.setText("取消");
						adapter1.operation("del");
						adapter.operation("qvxiao");
						tv_right.setVisibility(View.VISIBLE);
					} else {
						toastMsg("没有员工可以删除");
					}
				} else {
					if (quanxian) {
						if (list1 != null && list1.size() > 0) {
							tv_right.setText("取消");
							adapter1.operation("del");
							adapter.operation("qvxiao");
							tv_right.setVisibility(View.VISIBLE);
						} else {
							toastMsg("没有员工可以删除");
						}
					} else {
						toastMsg("没有权限");
					}
				}
			}
		});
		tianjia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (CarApplication.getInstance().getJuese().equals("2")) {
					startActivity(new Intent(StorelistManager.this,
							AddUser.class).putExtra("type", "add")
							.putExtra("dep", depid)
							.putExtra("depname", depname));
					adapter.operation("qvxiao");
					adapter1.operation("qvxiao");
				} else {
					if (quanxian) {
						startActivity(new Intent(StorelistManager.this,
								AddUser.class).putExtra("type", "add")
								.putExtra("dep", depid)
								.putExtra("depname", depname));
						adapter.operation("qvxiao");
						adapter1.operation("qvxiao");
					} else {
						toastMsg("没有权限");
					}
				}
				popup.dismiss();
			}
		});
		// Anchored at the top right of the window and shifted down by 75dp, converted to pixels
		// for this display.
		popup.showAtLocation(tv_right, Gravity.TOP | Gravity.RIGHT, 0,
				Utils.dip2px(75.0F, this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, StafflistManager.class);
		// Opens the staff screen for the tapped department, with its id and title, under the same
		// extras this activity reads in initView.
		intent.putExtra("depid", list.get(position).id);
		intent.putExtra("depname", list.get(position).title);
		startActivity(intent);
	}

	// ============================================部门
	private void getStaffList() {
		// The reply is handled by doSuccess with flag 0. On a network failure only the loading
		// indicator is dismissed, and the current lists stay as they are.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("depid", depid);
		HttpUtils getStaffs = new HttpUtils();
		getStaffs.send(HttpMethod.POST,
				"https://www.merchant-service.example/quanxian/get_dep_user_list", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissLoading();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dismissLoading();
							Log.d(BaseActivity.class.getSimpleName(), "=="
									+ responseInfo.result);
							JSONObject result = new JSONObject(
									responseInfo.result);

							doSuccess(result, 0);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Receives the adapters' requests. Message what 1 carries an "id" and a "type" in its bundle.
	 * A type of "dep" selects the department delete endpoint and "user" selects the user delete
	 * endpoint.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Bundle bu = msg.getData();
				String id = bu.getString("id");
				String type = bu.getString("type");
				String url = "";
				if (type.equals("dep"))
					url = "https://www.merchant-service.example/quanxian/delete_dep";
				if (type.equals("user"))
					url = "https://www.merchant-service.example/quanxian/delete_user";
				delete(id, url);
				break;
			}
		}
	};

	/**
	 * Posts the id with the client version, and the reply goes to doSuccess with flag 1.
	 */
	private void delete(String id, String url) {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("id", id);
		params.addBodyParameter("version", "android-" + Utils.getVersion(this));
		HttpUtils delete = new HttpUtils();
		delete.send(HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissLoading();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dismissLoading();
							Log.d(BaseActivity.class.getSimpleName(), "=="
									+ responseInfo.result);
							JSONObject result = new JSONObject(
									responseInfo.result);

							doSuccess(result, 1);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		// Runs right after the request is queued, not in the callback. The button therefore
		// returns to "操作" whatever the server answers.
		tv_right.setText("操作");
	}

	/**
	 * Dispatches replies by flag: 0 is the list load, 1 is a delete and 2 is the permission check.
	 * optInt gives 0 when "sta" is missing, so such a reply counts as failure. Any exception while
	 * parsing is caught and printed.
	 */
	private void doSuccess(JSONObject result, int flag) {
		try {
			int sta = result.optInt("sta");
			String msg = result.optString("msg");

			switch (flag) {
			case 0:// 门店列表 成功

				if (sta == 1) {
					data = (DepUserlist) JsonPraise.opt001ObjData(
							result.toString(), DepUserlist.class, "data");
					// Both lists are replaced from the "data" object. Each adapter then gets its
					// new data and "qvxiao" to leave any operation mode, and the button text is
					// reset to match.
					list = data.deplist;
					list1 = data.userlist;
					adapter.setData(list);
					adapter.operation("qvxiao");
					adapter1.setData(list1);
					adapter1.operation("qvxiao");
					tv_right.setText("操作");
				}
				break;
			case 1:// 删除
				if (sta == 1) {
					toastMsg(msg);
					// A successful delete reloads both lists so the removed row disappears. A
					// failure only shows the server's msg.
					getStaffList();
				} else {
					toastMsg(msg);
				}
				break;

			case 2:// 权限检查
				if (sta == 1) {
					// Only sta 1 grants permission. Any other value, including a missing "sta",
					// revokes it, so a later check can also remove a permission granted earlier.
					quanxian = true;
				} else {
					quanxian = false;
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void authenticate() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("depid", depid);
		// Asks whether the "tianjiayuangong" permission is held for this depid. The answer reaches
		// doSuccess as flag 2.
		params.addBodyParameter("quanxian", "tianjiayuangong");
		params.addBodyParameter("version", "android-" + Utils.getVersion(this));
		HttpUtils delete = new HttpUtils();
		delete.send(HttpMethod.POST, "https://www.merchant-service.example/quanxian/check", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissLoading();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dismissLoading();
							Log.d(BaseActivity.class.getSimpleName(), "=="
									+ responseInfo.result);
							JSONObject result = new JSONObject(
									responseInfo.result);

							doSuccess(result, 2);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	// ========================================用户

	private void getEdituser(final String id) {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("id", id);
		params.addBodyParameter("version", "android-" + Utils.getVersion(this));
		HttpUtils delete = new HttpUtils();
		delete.send(HttpMethod.POST, "https://www.merchant-service.example/quanxian/get_user",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissLoading();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dismissLoading();
							Log.d(BaseActivity.class.getSimpleName(), "=="
									+ responseInfo.result);
							JSONObject result = new JSONObject(
									responseInfo.result);

							// The id is passed along so the editor opens for the same user that
							// was fetched.
							doSuccess1(result, 3, id);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Flag 3 comes from getEdituser and shares its branch with flag 0. On sta 1 it opens AddUser
	 * with type "bianji" and the user id. Otherwise it shows the server's msg.
	 */
	private void doSuccess1(JSONObject result, int flag, String id) {
		try {
			int sta = result.optInt("sta");
			String msg = result.optString("msg");

			switch (flag) {

			case 3:// 编辑员工
			case 0:// 编辑员工
				if (sta == 1) {
					Intent bianji = new Intent(this, AddUser.class);
					bianji.putExtra("id", id);
					bianji.putExtra("type", "bianji");
					startActivity(bianji);

				} else {
					toastMsg(msg);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
