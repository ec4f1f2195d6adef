/*
 * Activity that shows departments and staff in two lists filled from one POST request, and lets
 * the user open, add, edit or delete entries. initView builds both adapters with this activity's
 * handler and starts the permission check, and onResume reloads the lists each time the screen
 * comes back. Each request callback passes the parsed JSON to doSuccess or doSuccess1 with a flag
 * that picks how it is handled. The right-hand title text works as a mode switch: "操作" opens the
 * action popup, and "取消" leaves the delete or edit mode that was set through the adapters'
 * operation calls. Deletes start as handler messages with what 1.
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.car.merchant.adapter.DepAdapter;
import com.car.merchant.adapter.UserAdapter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeplistManager extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private MyListView list_dep;
	private MyListView list_user;
	private DepAdapter adapter;
	private UserAdapter adapter1;
	private ImageView iv_right;
	/**
	 * Departments from the last successful load. The field is null until then and is replaced, not
	 * changed in place, on each reload.
	 */
	private List<Dep>list;
	/**
	 * Staff from the same load; clicks on list_user rows index into this list.
	 */
	private List<User>list1;
	private DepUserlist data;
	private TextView tv_title;
	private TextView tv_right;
	private List<Store> mStoreList;
	private boolean isEditMode=false;
	private int isbianji=0;
	private int bianjishu=0;
	/**
	 * Department id sent with both the list request and the permission request; it stays "0" in
	 * this class.
	 */
	private String depid="0";
	/**
	 * Set by the permission check (flag 2) and read before staff can be added or deleted.
	 */
	private boolean quanxian=false;
	/*
	 * UI、初试化组件
	 * @see com.car.carexcellent.basic.BaseActivity#initView()
	 */
	@Override
	public void initView() {
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		setContentView(R.layout.activity_deplist_manager);
		
		tv_title=findView(R.id.tv_title);
		tv_right=findView(R.id.tv_right);
		list_dep = findView(R.id.list_dep);
		list_user=findView(R.id.list_user);
		// The adapters start with null lists; doSuccess later hands them data through setData.
		// Both get the handler whose messages trigger deletes.
		adapter=new DepAdapter(this,list,handler);
		adapter1=new UserAdapter(this,list1,handler);
		// The permission answer arrives asynchronously, so quanxian stays false until it does.
		authenticate();
	}

	/*
	 * @see com.car.carexcellent.basic.BaseActivity#setListener()
	 */
	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(this);
		list_dep.setOnItemClickListener(this);
		list_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A staff row click first fetches that user from the server; only a sta 1 answer
				// opens the edit screen (see doSuccess1).
				getEdituser(list1.get(position).id);
			}
		});
		tv_right.setOnClickListener(this);
		tv_title.setText("部门列表");
		list_dep.setAdapter(adapter);
		list_user.setAdapter(adapter1);
		
	}

	/*
	 * @see com.car.carexcellent.basic.BaseActivity#setOthers()
	 */
	@Override
	public void setOthers() {
				
	}

	/**
	 * Sends the token and depid; the response goes to doSuccess with flag 0, which refills both
	 * lists. On network failure only the loading indicator is hidden, and the lists keep their old
	 * content.
	 */
	private void getStaffList() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token",CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("depid",depid);
		HttpUtils getStaffs = new HttpUtils();
		getStaffs.send(HttpRequest.HttpMethod.POST, "https://www.merchant-api.example/quanxian/get_dep_user_list", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// The indicator is dismissed before parsing, so it closes even when the body
					// is not valid JSON.
					dismissLoading();
				Log.d("BaseActivity", "==" + responseInfo.result);
				JSONObject result = new JSONObject(responseInfo.result);
					doSuccess(result, 0);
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
		// Reloading here refreshes the lists after returning from AddDep, AddUser or
		// StorelistManager.
		getStaffList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_right:
			// "操作" means no mode is active, so the popup is offered. "取消" means a delete or edit
			// mode is on, and the tap leaves it and reloads. Both checks see the text as it was
			// before the click, because showPopup does not change it.
			if(tv_right.getText().equals("操作")){
				showPopup();
			}
			if(tv_right.getText().equals("取消")){
				tv_right.setText("操作");
				// Only the department adapter is reset here; the flag 0 result of the reload
				// resets both.
				adapter.operation("取消");
				getStaffList();
			}
			break;
		}
	}
	/**
	 * The caller picks the endpoint (department or user). Flag 1 shows the server msg and reloads
	 * the lists when sta is 1.
	 */
	private void delete(String id,String url){
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token",CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("id", id);
		params.addBodyParameter("version",  "android-" + Utils.getVersion(this));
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
				Log.d("BaseActivity", "==" + responseInfo.result);
				JSONObject result = new JSONObject(responseInfo.result);
					doSuccess(result, 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// The title goes back to "操作" as soon as the request is queued, before the server answers.
		tv_right.setText("操作");
	}
	/**
	 * Asks the server whether the user holds the "tianjiayuangong" right; the answer arrives
	 * through flag 2 and sets quanxian.
	 */
	private void authenticate(){
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token",CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("depid", depid);
		params.addBodyParameter("quanxian",  "tianjiayuangong");
		params.addBodyParameter("version",  "android-" + Utils.getVersion(this));
		HttpUtils delete = new HttpUtils();
		delete.send(HttpRequest.HttpMethod.POST, "https://www.merchant-api.example/quanxian/check", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dismissLoading();
				Log.d("BaseActivity", "==" + responseInfo.result);
				JSONObject result = new JSONObject(responseInfo.result);
					doSuccess(result, 2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * id is final so the callback can hand it to doSuccess1, which puts it in the edit Intent.
	 */
	private void getEdituser(final String id){
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token",CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("id", id);
		params.addBodyParameter("version",  "android-" + Utils.getVersion(this));
		HttpUtils delete = new HttpUtils();
		delete.send(HttpRequest.HttpMethod.POST, "https://www.merchant-api.example/quanxian/get_user", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dismissLoading();
				Log.d("BaseActivity", "==" + responseInfo.result);
				JSONObject result = new JSONObject(responseInfo.result);
					doSuccess1(result, 3,id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	//popup
		private void showPopup(){
			// The popup is built fresh on each tap. The three department items show only when
			// getJuese() is "2", and the two staff items are hidden here.
			View view = LayoutInflater.from(this).inflate(R.layout.popup_staff1, null);
			TextView tv_xiugai=(TextView) view.findViewById(R.id.tv_pop_add);
			tv_xiugai.setText("添加部门");
			TextView tv_shanchu=(TextView) view.findViewById(R.id.tv_pop_delete);
			tv_shanchu.setText("删除部门");
			TextView tv_bianji=(TextView) view.findViewById(R.id.tv_pop_bianji);
			tv_bianji.setText("编辑部门");
			TextView tv_tianjia=(TextView) view.findViewById(R.id.tv_pop_tianjia);
			tv_tianjia.setVisibility(View.GONE);
			TextView tv_del=(TextView) view.findViewById(R.id.tv_pop_del);
			tv_del.setVisibility(View.GONE);
			if(CarApplication.getInstance().getJuese().equals("2")){
				tv_xiugai.setVisibility(View.VISIBLE);
				tv_shanchu.setVisibility(View.VISIBLE);
				tv_bianji.setVisibility(View.VISIBLE);
			}else{
				tv_xiugai.setVisibility(View.GONE);
				tv_shanchu.setVisibility(View.GONE);
				tv_bianji.setVisibility(View.GONE);
			}
			// The background drawable together with setOutsideTouchable lets a touch outside
			// dismiss the popup; setFocusable lets it take key events such as back.
			final PopupWindow popup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.setOutsideTouchable(true);
			popup.setFocusable(true);
			tv_xiugai.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
						// Opens AddDep with pid "0" and takes both adapters out of any mode; the
						// lists reload in onResume on return.
						startActivity(new Intent(DeplistManager.this,AddDep.class).setAction("add").putExtra("pid", "0"));
						adapter.operation("qvxiao");
						adapter1.operation("qvxiao");

					popup.dismiss();
					
				}
			});
			tv_shanchu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popup.dismiss();
					// Delete mode needs at least one department. It is turned on in the department
					// adapter while the staff adapter is reset, and the title becomes "取消" so the
					// next tap leaves the mode.
					if(list != null && list.size() > 0){
						tv_right.setText("取消");
						adapter.operation("del");
						adapter1.operation("qvxiao");
						tv_right.setVisibility(View.VISIBLE);
					}else
						toastMsg("没有部门可以删除");
				}
			});
			tv_bianji.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popup.dismiss();
					if(list != null && list.size() > 0){
						tv_right.setText("取消");
						adapter.operation("bianji");
						adapter1.operation("qvxiao");
						tv_right.setVisibility(View.VISIBLE);
					}else
						toastMsg("没有部门可以编辑");
				}
			});
			tv_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popup.dismiss();
					// Role "2" may always delete staff; other roles need quanxian from the
					// permission check.
					if(CarApplication.getInstance().getJuese().equals("2")){
						if(list1 != null && list1.size() > 0){
							tv_right.setText("取消");
							adapter1.operation("del");
							adapter.operation("qvxiao");
							tv_right.setVisibility(View.VISIBLE);
						}else
							toastMsg("没有员工可以删除");
					}else{
						if(quanxian){
							if(list1 != null && list1.size() > 0){
								tv_right.setText("取消");
								adapter1.operation("del");
								adapter.operation("qvxiao");
								tv_right.setVisibility(View.VISIBLE);
							}else
								toastMsg("没有员工可以删除");
						}else{
							toastMsg("没有权限");
						}
					}
				}
			});
			tv_tianjia.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(CarApplication.getInstance().getJuese().equals("2")){

						// Adds a user under dep "0" with the company name from getQiyemingcheng as
						// depname. The popup closes on every branch.
						startActivity(new Intent(DeplistManager.this,AddUser.class).putExtra("type", "add").putExtra("dep", "0").putExtra("depname",CarApplication.getInstance().getQiyemingcheng()));
						adapter.operation("qvxiao");
						adapter1.operation("qvxiao");
					}else{

						if(quanxian){
							startActivity(new Intent(DeplistManager.this,AddUser.class).putExtra("type", "add").putExtra("dep", "0").putExtra("depname",CarApplication.getInstance().getQiyemingcheng()));
							adapter.operation("qvxiao");
							adapter1.operation("qvxiao");
						}else {
							toastMsg("没有权限");
						}
					}

					popup.dismiss();
				}
			});
			// Anchored top-right, 75dp below the top, converted to pixels by dip2px.
			popup.showAtLocation(tv_right, Gravity.TOP|Gravity.RIGHT, 0, Utils.dip2px(75, this));
		}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens StorelistManager for the tapped department, passing its id and title.
		Intent intent=new Intent(this,StorelistManager.class);
		intent.putExtra("depid", list.get(position).id);
		intent.putExtra("depname", list.get(position).title);
		startActivity(intent);
	}
	/**
	 * Shared result handler: flag 0 is the list load, 1 a delete, 2 the permission check. sta is
	 * read with optInt, so a missing field reads as 0 and counts as failure.
	 */
	private void doSuccess(JSONObject result, int flag) {
		try {
			int sta = result.optInt("sta");
			String msg=result.optString("msg");
			

			switch (flag) {
			case 0://请求部门 员工
				if (sta == 1) { 
					// On sta 1, parses "data" into DepUserlist, replaces both lists, takes both
					// adapters out of any mode and resets the title to "操作". A failed load changes
					// nothing.
					data=JsonPraise.opt001ObjData(result.toString(), DepUserlist.class, "data");
					list=data.deplist;
					list1=data.userlist;
					adapter.setData(list);
					adapter.operation("qvxiao");
					adapter1.setData(list1);
					adapter1.operation("qvxiao");
					tv_right.setText("操作");

				}
				break;
			case 1://删除部门或员工
				if (sta == 1) { 
	                toastMsg(msg);
					// After a successful delete the lists are fetched again instead of being
					// edited locally.
					getStaffList();

				} else {
					toastMsg(msg);
				}
				break;
			case 2://查看分店员工和部门权限
                // quanxian follows the latest answer, so any sta other than 1 revokes it.
                if(sta==1){
                	quanxian=true;
                }else{
                	quanxian=false;
                }
				
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Kept apart from doSuccess so the user id travels with the result. On sta 1 it opens AddUser
	 * in "bianji" mode with that id; otherwise it shows msg.
	 */
	private void doSuccess1(JSONObject result, int flag,String id) {
		try {
			int sta = result.optInt("sta");
			String msg=result.optString("msg");
			

			switch (flag) {
			
			case 3://点击员工，编辑用户获取资料
				if (sta == 1) { 
					Intent bianji=new Intent(this,AddUser.class);
					bianji.putExtra("id", id);
					bianji.putExtra("type", "bianji");
					startActivity(bianji);
				} else {
					toastMsg(msg);
				}
				break;
	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * A message with what 1 carries a Bundle with "id" and "type"; "dep" or "user" picks the
	 * delete endpoint before delete is called.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Bundle bu=msg.getData();
				String id=bu.getString("id");
				String type=bu.getString("type");
				String url="";
				if(type.equals("dep")){
					url="https://www.merchant-api.example/quanxian/delete_dep";
				}
				if(type.equals("user")){
					url="https://www.merchant-api.example/quanxian/delete_user";
					
				}
				delete(id,url);
				break;
			default:
				break;
			}
		};
	};

}
