/*
 * Lets the user pick one department from a two-level tree loaded from the server, then returns its
 * id and title to the caller. getListData posts the access token, reads "data" into a DeptInfo
 * root and builds a DeptChildAdapter. The adapter's callbacks, like the choose button, first clear
 * every ischeck flag through cancleSelected and then set one. selected() pre-marks any node whose
 * id equals the incoming "id" extra. The ok button walks the tree for a checked node and sends its
 * id and title back with RESULT_OK.
 */
package com.car.merchant.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.Interface.DeptChildInterface;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.DeptInfo;
import com.car.carexcellent.util.JsonPraise;
import com.car.merchant.adapter.DeptChildAdapter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class DeptSelectActivity extends BaseActivity implements View.OnClickListener{
	DeptInfo deptInfo;
	ExpandableListView elist;
	DeptChildAdapter adapter;
	TextView childGroupTV;
	String selectId;
	String name;
	View rl;
	ImageView img;
	ImageView choose;
	ImageView btn_back;
	TextView ok;
	@Override
	public void initView() {
		setContentView(R.layout.activity_deptselect);
		elist = (ExpandableListView) findView(R.id.eList);
		childGroupTV = (TextView) findView(R.id.childGroupTV);
		rl = findView(R.id.rl);
		img = (ImageView) findView(R.id.image);
		choose = (ImageView) findView(R.id.choose);
		btn_back = (ImageView) findView(R.id.btn_back);
		ok = (TextView) findView(R.id.ok);

	}

	@Override
	public void setListener() {
		rl.setOnClickListener(this);
		choose.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		ok.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		getListData();
	}

	@Override
	public void addActivity() {
	}

	/**
	 * 获取部门列表
	 */
	public void getListData(){
		showLoading();
		RequestParams param = new RequestParams();
		param.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		HttpUtils http =new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://www.cardealer.example/quanxian/get_all_deps",param,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dismissLoading();
					deptInfo = (DeptInfo) JsonPraise.opt001ObjData(responseInfo.result, DeptInfo.class, "data");
					childGroupTV.setText(deptInfo.name);
					if(deptInfo!=null){
						// The adapter is created only when the root has children, so with an empty
						// tree the list gets no adapter.
						if(deptInfo.child!=null &&deptInfo.child.size()>0){
							adapter = new DeptChildAdapter(DeptSelectActivity.this, deptInfo.child, new DeptChildInterface() {
								@Override
								public void groupCallback(int groupPosition) {
									// The group and child callbacks each clear the whole tree
									// before marking their own node, which leaves just that node
									// checked.
									cancleSelected();
									deptInfo.child.get(groupPosition).ischeck = true;
								}
								@Override
								public void childCallback(int groupPosition, int childPosition) {
									cancleSelected();
									deptInfo.child.get(groupPosition).child.get(childPosition).ischeck = true;
								}
							});
							elist.setAdapter(adapter);
						}
					}
					// selected runs after the adapter is set, so its notifyDataSetChanged redraws
					// the pre-marked node.
					selected();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoading();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ok:
			// Pressing ok before the tree has loaded does nothing.
			if(deptInfo!=null){
				if(deptInfo.ischeck){
					selectId = deptInfo.id;
					name = deptInfo.name;
				}
				// The walk goes root, then each group, then that group's children, and a later
				// match overwrites an earlier one; if nothing is checked, selectId and name keep
				// their previous values, which start as null.
				for(DeptInfo.DeptChildInfo items : deptInfo.child){
					if(items.ischeck){
						selectId = items.id;
						name = items.title;
					}
					for(DeptInfo.DeptChildInfo item : items.child){
						if(item.ischeck){
							selectId = item.id;
							name = item.title;
						}
					}
				}
				Intent intent =new Intent();
				intent.putExtra("id", selectId);
				intent.putExtra("title", name);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.rl:
			// The header row shows or hides the tree and swaps the arrow image to match.
			if(elist.getVisibility()==View.VISIBLE){
				img.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.upt));
				elist.setVisibility(View.GONE);
			}else if(elist.getVisibility()==View.GONE){
				img.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.downt));
				elist.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.choose:
			cancleSelected();
			if(deptInfo!=null){
				deptInfo.ischeck = true;
			}
			// cancleSelected just reset this background to choosem, so it is set to choose
			// afterwards to show the root as picked.
			choose.setBackground(ContextCompat.getDrawable(this,R.drawable.choose));
			break;
		default:
			break;
		}
	}

	/**
	 * 取消选中的部门
	 */
	public void cancleSelected(){
		// The root choose icon is reset even when the tree has not loaded yet.
		choose.setBackground(ContextCompat.getDrawable(this,R.drawable.choosem));
		if(deptInfo!=null){
			deptInfo.ischeck = false;
			if(deptInfo.child!=null &&deptInfo.child.size()>0){
				for(DeptInfo.DeptChildInfo items : deptInfo.child){
					items.ischeck = false;
					for(DeptInfo.DeptChildInfo item : items.child){
						item.ischeck = false;
					}
				}
				// The adapter is notified only inside this branch, because it exists only when the
				// root has children.
				adapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * 选中部门
	 */
	public void selected(){
		// The "id" extra carries the department to show as already picked when the screen opens.
		String id = getIntent().getStringExtra("id");
		if(id!=null&&id.length()>0){
			// The id is compared with the root, every group and every child, and each match is
			// checked.
			if(id.equals(deptInfo.id)){
				deptInfo.ischeck = true;
			}
			if(deptInfo.child!=null &&deptInfo.child.size()>0){
				for(DeptInfo.DeptChildInfo items : deptInfo.child){
					if(id.equals(items.id)){
						items.ischeck = true;
					}
					for(DeptInfo.DeptChildInfo item : items.child){
						if(id.equals(item.id)){
							item.ischeck = true;
						}
					}
				}
				adapter.notifyDataSetChanged();
			}

		}
	}
}
