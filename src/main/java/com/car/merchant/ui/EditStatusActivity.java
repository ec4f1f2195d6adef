/*
 * Edits a free-text description whose title depends on the "sta" extra (1, 2 or 3), with a grid of
 * tags loaded from the server for that type. getNetData sends sta as "type" and pre-checks any tag
 * whose name already appears in the incoming content. Tapping a tag toggles its flag and adds its
 * name to the text or removes it. Pressing back returns the whole text in the "content" extra.
 */
package com.car.merchant.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.JsonPraise;
import com.car.merchant.adapter.EditAdapter;
import com.car.merchant.bean.EditInfo;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：车况描述
 */
public class EditStatusActivity extends BaseActivity implements View.OnClickListener{
	View back;
	TextView edit_status_title;
	GridView edit_status_gv;
	EditText edit_status_et;
	List<EditInfo> list = new ArrayList<EditInfo>();
	EditAdapter adapter;
	int sta;
	String content="";
	@Override
	public void initView() {
		setContentView(R.layout.activity_edit_status);
		edit_status_title = (TextView) findView(R.id.edit_status_title);
		edit_status_gv = (GridView) findView(R.id.edit_status_gv);
		edit_status_et  = (EditText) findView(R.id.edit_status_et);
		back  = findViewById(R.id.back);
	}

	@Override
	public void setListener() {
		// A missing extra gives -1, so no title is set and "-1" is sent as the type.
		sta = getIntent().getIntExtra("sta", -1);
		content = getIntent().getStringExtra("content");
		edit_status_et.setText(content);
		back.setOnClickListener(this);
		if(sta>0){
			switch (sta) {
			case 1:
				edit_status_title.setText("卖点描述");
				break;
			case 2:
				edit_status_title.setText("按揭描述");
				break;
			case 3:
				edit_status_title.setText("车况描述");
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void setOthers() {
		getNetData();
		edit_status_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each tap flips the tag's current ischeck value.
				boolean ischeck = true;
				if(list.get(position).ischeck){
					ischeck = false;
				}
				list.get(position).ischeck=ischeck;
				if(ischeck){
					// The tag name is appended with a trailing comma: text "A," plus tag "B" gives
					// "A,B,".
					edit_status_et.setText(edit_status_et.getText().toString()+list.get(position).name+",");
				}else{
					String str = edit_status_et.getText().toString();
					// replaceAll treats the name as a regular expression and removes every
					// occurrence but not the commas, so removing "B" from "A,B," leaves "A,,".
					edit_status_et.setText(str.replaceAll(list.get(position).name, ""));
				}
				adapter.notifyDataSetChanged();
			}
		});

	}

	public void getNetData(){
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("type", sta+"");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.cardealer.example/Business/getmiaoshu", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissLoading();
				try {
					// The field list is replaced, and the grid's click listener reads the field,
					// so it sees the new tags.
					list = (List<EditInfo>) JsonPraise.opt001ListData(responseInfo.result, new TypeToken<List<EditInfo>>() {}.getType(), "data");
					for(int i=0;i<list.size();i++){
						// This is a substring test: a tag is checked when its name appears
						// anywhere in the incoming content.
						if(content.indexOf(list.get(i).name)>-1){
							list.get(i).ischeck = true;
						}
					}
					// A fresh adapter is built for each load, wrapping the list that was just
					// parsed.
					adapter = new EditAdapter(EditStatusActivity.this, list);
					edit_status_gv.setAdapter(adapter);
				} catch (Exception e) {
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoading();
			}
		});
	}
	@Override
	public void addActivity() {
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// The keyboard is hidden before the screen closes, and the current text, edited or
			// not, goes back as the result.
			hideKeyboard();
			setResult(RESULT_OK, new Intent().putExtra("content", edit_status_et.getText().toString()));
			finish();
			break;
		default:
			break;
		}
	}

}
