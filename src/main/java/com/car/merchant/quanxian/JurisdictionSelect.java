/*
 * Lets the user pick permissions from a server-supplied permission tree and returns the picked ids
 * to the caller. setOthers posts the access token to the permission endpoint, and doSuccess parses
 * the "data" array into ParentEntity groups. setselect pre-checks entries whose ids appear in the
 * "quanxians" intent extra, and a select-all child is appended to each checkable list before
 * ParentAdapter shows the groups in the ExpandableListView. A group whose first child has checkbox
 * == 1 holds its checkable entries directly; otherwise each child whose own first child has
 * checkbox == 1 holds them one level down. The OK button walks the same two shapes, joins the
 * selected ids with commas, and returns them as "ids".
 */
package com.car.merchant.quanxian;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ExpandableListView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.ChildEntity;
import com.car.carexcellent.entity.ParentEntity;
import com.car.carexcellent.util.JsonPraise;
import com.car.merchant.adapter.ParentAdapter;
import com.google.gson.reflect.TypeToken;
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

public class JurisdictionSelect extends BaseActivity {

	private ExpandableListView eList;
	/**
	 * Replaced with a fresh list on each successful response; the OK handler reads the selection
	 * state from it.
	 */
	private ArrayList<ParentEntity> parents = new ArrayList<ParentEntity>();
	private ParentAdapter adapter;
	/**
	 * Comma-separated ids built by the OK handler; the first id is written without a leading
	 * comma.
	 */
	private String ids = "";
	/**
	 * Ids to pre-check, read in initView and matched by setselect; null when the extra is absent.
	 */
	private String[] quanxians;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jurisdiction_select);
		eList = (ExpandableListView) findViewById(R.id.eList);
		quanxians = getIntent().getStringArrayExtra("quanxians");
		/**返回 */
		findView(R.id.btn_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				JurisdictionSelect.this.finish();
			}
		});
		findView(R.id.ok).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Mirrors the two tree shapes used in doSuccess and setselect, so the same entries
				// are read back that were pre-checked there.
				for (int i = 0; i < parents.size(); i++) {
					// The first child's checkbox flag decides whether this group's own children
					// are the checkable level; e.g. children "3" and "7" selected here give ids
					// "3,7".
					if (parents.get(i).getChild() != null&& parents.get(i).getChild().size() > 0 && parents.get(i).getChild().get(0).checkbox == 1) {
						for (int j = 0; j < parents.get(i).getChild().size(); j++) {
							if(parents.get(i).getChild().get(j).isSelect()){
							if (ids.equals("")) {
								ids = parents.get(i).getChild().get(j).id;
							} else {
								ids = ids + "," + parents.get(i).getChild().get(j).id ;
								}						
							}
						}

					} else {
						// Second shape: each child's first grandchild decides whether that child's
						// grandchildren are checkable.
						if (parents.get(i).getChild() != null
								&& parents.get(i).getChild().size() > 0) {
							for (int j = 0; j < parents.get(i).getChild()
									.size(); j++) {
								if(parents.get(i).getChild().get(j).getChild()!=null&&parents.get(i).getChild().get(j).getChild().size()>0
										&& parents.get(i).getChild().get(j)
										.getChild().get(0).checkbox==1){
									for(int k=0;k<parents.get(i).getChild().get(j).getChild().size();k++){
										if(parents.get(i).getChild().get(j)
												.getChild().get(k).isSelect()){
									if(ids.equals("")){
										ids = parents.get(i).getChild().get(j)
												.getChild().get(k).id ;
									}else{
									ids = ids +","+ parents.get(i).getChild().get(j)
											.getChild().get(k).id;
										}									
									}
								}
							}

						}
					}

				}
				}
				// Sends the collected ids back to the caller under result code 0x12345.
				Intent in=new Intent();
				in.putExtra("ids", ids);
				setResult(0x12345, in);
				finish();
			}
		});
	}

	@Override
	public void addActivity() {

	}

	@Override
	public void setListener() {
	}

	@Override
	public void setOthers() {
		// The loading indicator is dismissed on both failure and success, so a failed request
		// leaves an empty list without a spinner.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://api.dealer.example/quanxian/get_my_power", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						dismissLoading();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						// A body that is not valid JSON is only logged, and the list keeps its
						// previous contents.
						try {
							dismissLoading();
							Log.d("BaseActivity", "==" + responseInfo.result);
							JSONObject result = new JSONObject(
									responseInfo.result);
							doSuccess(result);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Only sta == 1 rebuilds the list; any other status leaves the screen as it was.
	 */
	private void doSuccess(JSONObject result) {
		try {
			int sta = result.optInt("sta");
			switch (sta) {
			case 1:
				// A new list is built so that the adapter created below wraps only this response's
				// groups.
				parents = new ArrayList<ParentEntity>();
				List<ParentEntity> list = JsonPraise.opt001ListData(
						result.toString(),
						new TypeToken<List<ParentEntity>>() {
						}.getType(), "data");
				// Pre-selection runs before the select-all entries are appended, so only entries
				// sent by the server can be matched against quanxians.
				setselect(list);
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getChild() != null
							&& list.get(i).getChild().size() > 0
							&& list.get(i).getChild().get(0).checkbox == 1) {
						// The select-all entry is added at the end, so the first child, and with
						// it the checkbox == 1 test used elsewhere, is unchanged.
						ChildEntity c = new ChildEntity();
						c.setTitle("全选");
						c.setId("all");
						c.setCheckbox(1);
						list.get(i).getChild().add(c);
					} else {
						if (list.get(i).getChild() != null
								&& list.get(i).getChild().size() > 0) {
							for (int j = 0; j < list.get(i).getChild().size(); j++) {
								if (list.get(i).getChild().get(j).getChild() != null
										&& list.get(i).getChild().get(j)
												.getChild().size() > 0
										&& list.get(i).getChild().get(j)
												.getChild().get(0).checkbox == 1) {
									// Same idea one level down: each checkable grandchild list
									// gets its own select-all entry, with id "childall".
									ChildEntity c = new ChildEntity();
									c.setTitle("全选");
									c.setId("childall");
									c.setCheckbox(1);
									list.get(i).getChild().get(j).getChild()
											.add(c);
								}
							}

						}
					}

				}
				
				parents.addAll(list);
				adapter = new ParentAdapter(this, parents);
				eList.setAdapter(adapter);

				break;

			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Nothing is marked when quanxians is null. Each id is compared with every checkable entry in
	 * both tree shapes, so the cost is ids times entries; e.g. quanxians {"4"} with a direct child
	 * "4" sets that child's select flag.
	 */
	public void setselect(List<ParentEntity> list){
		if(quanxians==null){
			
		}else{		
			for(int i=0;i<quanxians.length;i++){
				for (int j = 0; j < list.size(); j++) {
					if (list.get(j).getChild() != null
							&& list.get(j).getChild().size() > 0
							&& list.get(j).getChild().get(0).checkbox == 1) {
						for(int k=0;k<list.get(j).getChild().size();k++){
							if(quanxians[i].equals(list.get(j).getChild().get(k).id)){
								list.get(j).getChild().get(k).setSelect(true);
							}
						}
					}else{
						// Here only a null child list is skipped; an empty one just runs zero
						// iterations.
						if (list.get(j).getChild() != null) {
							for (int k = 0; k < list.get(j).getChild().size(); k++) {
								if(list.get(j).getChild().get(k).getChild() != null&& 
										list.get(j).getChild().get(k).getChild().size()>0&&
										list.get(j).getChild().get(k).getChild().get(0).checkbox == 1){
									for(int f=0;f<list.get(j).getChild().get(k).getChild().size();f++){					
									if(quanxians[i].equals(list.get(j).getChild().get(k)
											.getChild().get(f).id)){
										list.get(j).getChild().get(k)
										.getChild().get(f).setSelect(true);
									}
								}
								}

							}

						}
					}

				}
			}
		}
		
		
		
	}

}
