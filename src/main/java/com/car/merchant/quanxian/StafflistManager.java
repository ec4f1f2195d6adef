/*
 * Shows the staff of one department, given by the "depid" and "depname" extras, and lets the user
 * add staff, delete staff or open a member for editing. initView asks the server once whether the
 * add-staff permission holds for this department, and onResume reloads the staff list each time
 * the screen comes back. Each request callback parses the body and routes it through doSuccess
 * with a flag (0 list, 1 delete, 2 permission), or through doSuccess1 with flag 3 for the edit
 * lookup. Delete mode switches the tv_right text between "操作" and "取消" and calls
 * adapter1.operation. adapter1 is given handler, which turns message 1 carrying an "id" into a
 * delete request.
 */
package com.car.merchant.quanxian;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.DepUserlist;
import com.car.carexcellent.entity.User;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.merchant.adapter.UserAdapter1;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StafflistManager extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView tv_right, tv_title;
	private boolean isEditMode = false;
	private ListView list_user;
	private UserAdapter1 adapter1;
	private int isbianji = 0;
	private int bianjishu = 0;
	private String depid = "";
	private String depname = "";
	/**
	 * Stays null until the first list reply with sta 1, when doSuccess sets it to data.userlist.
	 * The delete menu and onItemClick both read it.
	 */
	private List<User> list1;
	private DepUserlist data;
	/**
	 * Set only by the permission reply (flag 2) and false until then. Until a reply with sta 1
	 * arrives, roles other than "2" are refused both add and delete.
	 */
	private boolean quanxian = false;// 是否有添加员工的权限

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_stafflist_manager);
		tv_title = (TextView) findView(R.id.tv_title);
		tv_right = (TextView) findView(R.id.tv_right);
		list_user = (ListView) findView(R.id.list_user);
		// list1 is still null at this point. The adapter gets real rows later, through setData in
		// doSuccess case 0.
		adapter1 = new UserAdapter1(StafflistManager.this, list1, handler);
		depid = getIntent().getStringExtra("depid");
		depname = getIntent().getStringExtra("depname");
		// Runs once per creation, while the staff list is fetched again on every onResume.
		authenticate();
	}

	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(this);
		list_user.setOnItemClickListener(this);
		tv_right.setOnClickListener(this);
		tv_title.setText("员工列表");
		list_user.setAdapter(adapter1);
	}

	@Override
	public void setOthers() {

	}

	/**
	 * 获取员工列表
	 * 
	 */
	private void getStaffList() {
		// Posts the token and depid. A reply with sta 1 replaces list1 and takes the screen out of
		// delete mode (doSuccess case 0). On failure the loader is only hidden and the current
		// rows stay.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("depid", depid);
		HttpUtils getStaffs = new HttpUtils();
		getStaffs.send(HttpRequest.HttpMethod.POST, "https://www.dealer-api.example/quanxian/get_dep_user_list", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dismissLoading();
					Log.d(BaseActivity.class.getSimpleName(), "==" + responseInfo.result);
					// A body that is not valid JSON throws here and is only printed, so the list
					// keeps its previous rows.
					doSuccess(new JSONObject(responseInfo.result), 0);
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
		getStaffList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_right:
			// Both checks run on one tap, but showPopup does not change the text, so only one
			// branch acts.
			if (tv_right.getText().equals("操作")) {
				showPopup();
			}
			if (tv_right.getText().equals("取消")) {
				tv_right.setText("操作");
				// Leaving delete mode also refetches the list, so the rows match the server.
				adapter1.operation("qvxiao");
				getStaffList();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 删除员工
	 */
	private void delete(String id, String url) {
		// Called from handler with the id of the row to remove and the delete endpoint. A reply
		// with sta 1 shows the server's msg and reloads the list through doSuccess case 1.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("id", id);
		params.addBodyParameter("version", "android-" + Utils.getVersion(this));
		HttpUtils delete = new HttpUtils();
		delete.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dismissLoading();
					Log.d(BaseActivity.class.getSimpleName(), "==" + responseInfo.result);
					doSuccess(new JSONObject(responseInfo.result), 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// Runs as soon as the asynchronous request is queued, not when it answers. The button
		// therefore leaves delete mode whether or not the delete succeeds.
		tv_right.setText("操作");
	}

	/**
	 * 查询添加员工的权限
	 */
	private void authenticate() {
		// Asks whether the current token holds the "tianjiayuangong" permission for depid.
		// doSuccess case 2 stores the answer in quanxian.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("depid", depid);
		params.addBodyParameter("quanxian", "tianjiayuangong");
		params.addBodyParameter("version", "android-" + Utils.getVersion(this));
		HttpUtils delete = new HttpUtils();
		delete.send(HttpRequest.HttpMethod.POST, "https://www.dealer-api.example/quanxian/check", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dismissLoading();
					Log.d(BaseActivity.class.getSimpleName(), "==" + responseInfo.result);
					doSuccess(new JSONObject(responseInfo.result), 2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 获取要编辑的员工
	 * 
	 */
	private void getEdituser(String id) {
		// The reply is only checked for sta and msg. On success doSuccess1 opens AddUser in
		// "bianji" mode with the id captured here, not with data from the reply.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("id", id);
		params.addBodyParameter("version", "android-" + Utils.getVersion(this));
		HttpUtils delete = new HttpUtils();
		delete.send(HttpRequest.HttpMethod.POST, "https://www.dealer-api.example/quanxian/get_user", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dismissLoading();
					Log.d(BaseActivity.class.getSimpleName(), "==" + responseInfo.result);
					doSuccess1(new JSONObject(responseInfo.result), 3, id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 弹出添加、删除员工的操作菜单
	 */
	private void showPopup() {
		// Reuses popup_staff1: three entries are hidden, and the other two are relabelled as add
		// staff and delete staff.
		View view = LayoutInflater.from(this).inflate(R.layout.popup_staff1, null);
		TextView add = (TextView) view.findViewById(R.id.tv_pop_add);
		add.setVisibility(View.GONE);
		TextView delete = (TextView) view.findViewById(R.id.tv_pop_delete);
		delete.setVisibility(View.GONE);
		TextView bianji = (TextView) view.findViewById(R.id.tv_pop_bianji);
		bianji.setVisibility(View.GONE);
		TextView tianjia = (TextView) view.findViewById(R.id.tv_pop_tianjia);
		tianjia.setText("添加员工");
		TextView del = (TextView) view.findViewById(R.id.tv_pop_del);
		del.setText("删除员工");

		PopupWindow popup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A non-null background together with outside-touchable and focusable lets a touch outside
		// the popup, or the back key, close it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);

		del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();
				// When getJuese() returns "2", quanxian is not checked; every other role needs it.
				// Delete mode is entered only if there is at least one staff row.
				if (CarApplication.getInstance().getJuese().equals("2")) {
					if (list1 != null && list1.size() > 0) {
						tv_right.setText("取消");
						adapter1.operation("del");
						tv_right.setVisibility(View.VISIBLE);
					} else {
						toastMsg("没有员工可以删除");
					}
				} else {
					if (quanxian) {
						if (list1 != null && list1.size() > 0) {
							tv_right.setText("取消");
							adapter1.operation("del");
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
		tianjia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CarApplication.getInstance().getJuese().equals("2")) {
					startActivity(new Intent(StafflistManager.this, AddUser.class).putExtra("type", "add").putExtra("dep", depid)
							.putExtra("depname", depname));
					// AddUser opens on top of this screen; when it closes, onResume reloads the
					// list.
					adapter1.operation("qvxiao");
				} else {
					if (quanxian) {
						startActivity(new Intent(StafflistManager.this, AddUser.class).putExtra("type", "add").putExtra("dep", depid)
								.putExtra("depname", depname));
						adapter1.operation("qvxiao");
					} else {
						toastMsg("没有权限");
					}

				}
				popup.dismiss();
			}
		});

		// Anchored to the window's top-right corner, 75dp down from the top. RIGHT and TOP are
		// separate gravity bits, so adding them gives the same value as combining them with OR.
		popup.showAtLocation(tv_right, Gravity.RIGHT + Gravity.TOP, 0, Utils.dip2px(75, this));
	}

	/**
	 * Created on the main thread, so delete() and its UI calls run there. Only what == 1 is acted
	 * on, and the target id is read from the message bundle.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1:
				String id1 = msg.getData().getString("id");
				String url1 = "https://www.dealer-api.example/quanxian/delete_user";
				delete(id1, url1);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 点击item
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes list1. This matches the rows on screen because doSuccess case 0 sets
		// list1 and the adapter's data together.
		getEdituser(list1.get(position).id);

	}

	/**
	 * 数据回调
	 */
	private void doSuccess(JSONObject result, int flag) {
		try {
			int sta = result.optInt("sta");
			String msg = result.optString("msg");
			switch (flag) {
			case 0:
				if (sta == 1) {
					// An exception while parsing is caught below and only printed, leaving list1
					// and the adapter unchanged.
					data = (DepUserlist) JsonPraise.opt001ObjData(result.toString(), DepUserlist.class, "data");
					list1 = data.userlist;
					adapter1.setData(list1);
					adapter1.operation("qvxiao");
					tv_right.setText("操作");
				}
				break;
			case 1:
				if (sta == 1) {
					toastMsg(msg);
					getStaffList();
				} else {
					toastMsg(msg);
				}
				break;
			case 2:
				if (sta == 1) {
					// Any sta other than 1 turns the permission off, including on a later check.
					quanxian = true;
				} else {
					quanxian = false;
				}
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only flag 3 is handled. id is the value sent to the server, passed on to AddUser as the "id"
	 * extra with type "bianji".
	 */
	private void doSuccess1(JSONObject result, int flag, String id) {
		try {
			int sta = result.optInt("sta");
			String msg = result.optString("msg");
			switch (flag) {
			case 3:
				if (sta == 1) {
					Intent bianji=new Intent(this, AddUser.class);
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
