/*
 * Lets the user pick one node from a two-level tree fetched from the server and returns the pick
 * to the calling screen. setOthers, called at the end of onCreate, loads the tree into data.
 * setData shows the root in the header and gives the root's child groups to an ExpandableListView.
 * A pick can come from the root's choose icon, a second-level row, or a first-level row (reported
 * to handler as message 1 with a "position"). In each case the code clears every other selection,
 * marks the chosen node and finishes with result code 1000 and the "depid" and "name" extras.
 */
package com.car.merchant.quanxian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.Dep;
import com.car.carexcellent.entity.StoreAllList;
import com.car.carexcellent.util.JsonPraise;
import com.car.merchant.adapter.StoreListAdapter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreList extends BaseActivity {
	RelativeLayout rl_main;
	private ImageView choose, image;
	private TextView text;
	/**
	 * Tracks whether mView is shown. It starts false, so the first tap on rl_main makes the list
	 * visible.
	 */
	private boolean zhankai = false;
	/**
	 * True while the root is marked as chosen. Picking any row in the list sets it back to false.
	 */
	private boolean xz = false;
	ExpandableListView mView;
	StoreListAdapter myadapter;
	private StoreAllList data;
	private String depid, name;
	/**
	 * Starts as an empty list so the click handlers never see null before the tree loads. setData
	 * replaces it with data.child.
	 */
	private List<Dep> child = new ArrayList<Dep>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storelist);
		image = (ImageView) findViewById(R.id.image);
		choose = (ImageView) findViewById(R.id.choose);
		text = (TextView) findView(R.id.text);
		rl_main = (RelativeLayout) findViewById(R.id.rl_main);

		findView(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		choose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Taps are ignored until the tree has loaded.
				if (data == null) {
					return;
				}
				// Choosing the root unselects every first- and second-level row, then returns the
				// root's id and name and closes the screen at once.
				if (!xz) {
					choose.setBackgroundResource(R.drawable.choose);
					xz = true;
					data.setSelect(true);
					for (int i = 0; i < data.child.size(); i++) {
						data.child.get(i).setSelected(false);
						for (int j = 0; j < data.child.get(i).child.size(); j++) {
							data.child.get(i).child.get(j).setSelected(false);
							myadapter.notifyDataSetChanged();
						}
						myadapter.notifyDataSetChanged();
					}
					depid = data.id;
					name = data.name;
					Intent in = new Intent();
					in.putExtra("depid", depid);
					in.putExtra("name", name);
					setResult(1000, in);
					finish();
				} else {
					choose.setBackgroundResource(R.drawable.choosem);
					xz = false;
					data.setSelect(false);
				}
			}
		});
		rl_main.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (zhankai) {
					mView.setVisibility(View.GONE);
					zhankai = false;
					image.setBackgroundResource(R.drawable.upt);
				} else {
					mView.setVisibility(View.VISIBLE);
					zhankai = true;
					image.setBackgroundResource(R.drawable.downt);
				}
			}
		});
		// Assigned after rl_main's listener is set up. That listener reads mView only when tapped,
		// which happens after onCreate returns.
		mView = (ExpandableListView) findViewById(R.id.el_list);
		mView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			/**
			 *
			 * @param parent
			 *            The ExpandableListView where the click happened
			 * @param v
			 *            The view within the expandable list/ListView that was
			 *            clicked
			 * @param groupPosition
			 *            点击一级条目索引
			 * @param childPosition
			 *            点击二级条目的索引
			 * @param id
			 *            The row id of the child that was clicked
			 */
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// All selections in both levels are cleared before the tapped row is marked, so
				// only the returned node stays selected.
				if (!child.get(groupPosition).child.get(childPosition).isSelected()) {
					for (int i = 0; i < child.size(); i++) {
						for (int j = 0; j < child.get(i).child.size(); j++) {
							child.get(i).child.get(j).setSelected(false);
						}
						child.get(i).setSelected(false);
					}

					child.get(groupPosition).child.get(childPosition).setSelected(true);
					choose.setBackgroundResource(R.drawable.choosem);
					xz = false;
					data.setSelect(false);
					myadapter.notifyDataSetChanged();
					depid = child.get(groupPosition).child.get(childPosition).id;
					name = child.get(groupPosition).child.get(childPosition).title;
					Intent in = new Intent();
					in.putExtra("depid", depid);
					in.putExtra("name", name);
					setResult(1000, in);
					finish();
				} else {
					// Tapping a row that is already selected only unmarks it, and the screen stays
					// open.
					child.get(groupPosition).child.get(childPosition).setSelected(false);
					myadapter.notifyDataSetChanged();
				}
				return false;
			}
		});
		// Starts the tree request as the last step of creation.
		setOthers();
	}

	@Override
	public void initView() {

	}

	@Override
	public void setListener() {

	}

	@Override
	public void setOthers() {
		// Posts only the access token. A reply with sta 1 is parsed into data and shown by
		// setData; a failure only hides the loader.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		HttpUtils delete = new HttpUtils();
		delete.send(HttpRequest.HttpMethod.POST, "https://www.dealer-api.example/quanxian/get_all_deps", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dismissLoading();
					Log.d(BaseActivity.class.getSimpleName(), "==" + responseInfo.result);
					doSuccess(new JSONObject(responseInfo.result));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 数据回调
	 */
	private void doSuccess(JSONObject result) {
		try {
			int sta = result.optInt("sta");
			if (sta == 1) {
				data = (StoreAllList) JsonPraise.opt001ObjData(result.toString(), StoreAllList.class, "data");
				setData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化显示
	 */
	private void setData() {
		// Copies the server's select flag for the root onto the choose icon, then builds a new
		// adapter over data.child each time a tree arrives.
		text.setText(data.name);
		if (data.isSelect()) {
			choose.setBackgroundResource(R.drawable.choose);
		} else {
			choose.setBackgroundResource(R.drawable.choosem);
		}
		child = data.child;
		myadapter = new StoreListAdapter(StoreList.this, child, handler);
		mView.setAdapter(myadapter);
		myadapter.setdata(child);
	}

	/**
	 * Handles a first-level row picked in the adapter: message 1 with the group index in
	 * "position". It uses the same clear, select and finish steps as a second-level tap, returning
	 * the group's id and title.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				int position = msg.getData().getInt("position");
				for (int i = 0; i < child.size(); i++) {
					for (int j = 0; j < child.get(i).child.size(); j++) {
						child.get(i).child.get(j).setSelected(false);
					}
					child.get(i).setSelected(false);
				}
				child.get(position).setSelected(true);
				choose.setBackgroundResource(R.drawable.choosem);
				xz = false;
				data.setSelect(false);
				myadapter.notifyDataSetChanged();
				depid = child.get(position).id;
				name = child.get(position).title;
				Intent in = new Intent();
				in.putExtra("depid", depid);
				in.putExtra("name", name);
				setResult(1000, in);
				finish();
				break;

			default:
				break;

			}

		};
	};

	@Override
	public void addActivity() {

	}

}
