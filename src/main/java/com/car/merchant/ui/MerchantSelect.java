/*
 * Lets the user pick merchants from a server list and returns the picks to the caller. setOthers
 * reads the already chosen merchants and the union members from the intent, then getList posts the
 * search keyword. doSuccess marks a listed merchant as selected when its id matches an already
 * chosen one, and as disabled when it matches a union member's uid. Taps toggle selection on
 * enabled rows, and the confirm button sends every selected row back under "merchants" with
 * RESULT_OK.
 */
package com.car.merchant.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.merchant.quanxian.BasicAdapter;
import com.car.carexcellent.entity.Merchant;
import com.car.carexcellent.entity.Union.UnionMerchant;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantSelect extends BaseActivity implements
		OnClickListener,OnItemClickListener{
	
	private TextView tv_title,tv_right;
	private MerchantAdapter mAdapter;
	private List<Merchant> mList;
	private ListView lv_merchant_select;
	private List<Merchant> merchants;
	private List<UnionMerchant> mUnionMerchants;
	@Override
	public void initView() {
		setContentView(R.layout.activity_merchant_select);
		tv_title=(TextView) findView(R.id.tv_title);
		tv_right = (TextView) findView(R.id.tv_right);
		lv_merchant_select=(ListView) findView(R.id.lv_merchant_select);
		name = (EditText) findView(R.id.name);
		findView(R.id.search).setOnClickListener(this);
	}

	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(this);
		tv_right.setOnClickListener(this);
		lv_merchant_select.setOnItemClickListener(this);
	}

	@Override
	public void setOthers() {
		tv_title.setText("选择商户");
		tv_right.setText(getResources().getString(R.string.sure));
		// The adapter starts with mList still null and receives data only in doSuccess, through
		// setListForAdapter.
		mAdapter=new MerchantAdapter(mList, this);
		lv_merchant_select.setAdapter(mAdapter);
		
		// Either extra may be absent, which leaves the field null and makes doSuccess skip the
		// matching step for it.
		merchants= (List<Merchant>) getIntent().getSerializableExtra("merchants");
		mUnionMerchants=(List<UnionMerchant>) getIntent().getSerializableExtra("unionmerchant");
		getList();
	}

	@Override
	public void addActivity() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_right:
			
			// The launching intent is reused as the result, so its other extras go back too, with
			// "merchants" replaced by the current picks. A null mList returns an empty list.
			Intent data = getIntent();
			List<Merchant> selectList = new ArrayList<Merchant>();
			if (mList != null) {
				for (Merchant merchant : mList) {
					if(merchant.isSelected()){
						selectList.add(merchant);
					}
				}
			}
			data.putExtra("merchants", (Serializable) selectList );
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.search:
			// A new search replaces mList with fresh objects. Only rows matching the merchants
			// from the intent come back selected, so taps made before the search are not kept.
			getList();
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Disabled rows, which are the merchants already in the union, ignore taps.
		if (!mList.get(position).isEnabled()) {
			return;
		}
		mList.get(position).setSelected(!mList.get(position).isSelected());
		mAdapter.notifyDataSetChanged();
	}
	
	private EditText name;
	private String keyword;
	private void getList() {
		showLoading();
		keyword = name.getText().toString();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token",
				CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("keyword", keyword);
		new HttpUtils().send(HttpMethod.POST,
				"https://www.dealer-app.example/Business/shangjialist", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// Loading is dismissed before parsing, so a malformed body only prints
							// the JSONException and leaves the list as it was.
							dismissLoading();
							Log.e("BaseActivity", "==result:" + responseInfo.result);
							JSONObject result = new JSONObject(responseInfo.result);
							doSuccess(result);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLoading();
						Log.e("BaseActivity", "==error:" + msg + "; error code=" + error.getExceptionCode());
					}
				});
	}
	
	protected void doSuccess(JSONObject result) {
		// The status key is "sta". A missing key reads as 0 and, like any value other than 1,
		// leaves the list unchanged.
		int status = result.optInt("sta");
		try {
			if (status == 1) {
				mList = (List<Merchant>) JsonPraise.opt001ListData(result.toString(),
						new TypeToken<List<Merchant>>() {
						}.getType(), "data");
				if(merchants != null && mList != null){
					for (Merchant merchant : mList) {
						// Matching is by id string, nested over both lists. A row matched in both
						// loops stays selected while disabled, so it is still returned on confirm.
						for (Merchant selected : merchants) {
							if(selected.getId().equals(merchant.getId())){
								merchant.setSelected(true);
							}
						}
					}
				}
				if(mUnionMerchants != null && mList != null){
					for (Merchant merchant : mList) {
						for (UnionMerchant selected : mUnionMerchants) {
							if(selected.getUid().equals(merchant.getId())){
								merchant.setEnabled(false);
							}
						}
					}
				}
				
				mAdapter.setListForAdapter(mList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	class MerchantAdapter extends BasicAdapter<Merchant>{

		public MerchantAdapter(List<Merchant> list,Context context) {
			super(list, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view;
			// Rows are plain TextViews reused through convertView. All styling is reapplied on
			// each call because a recycled view may have shown another merchant.
			if(convertView == null){
				view = new TextView(context);
				convertView=view;
			}else{
				view = (TextView) convertView;
			}

			
			view.setBackgroundColor(Color.WHITE);
			view.setPadding(Utils.dip2px(20, context),
					Utils.dip2px(15, context), Utils.dip2px(20, context),
					Utils.dip2px(15, context));
			view.setGravity(Gravity.CENTER_VERTICAL);
			view.setTextColor(getResources().getColor(R.color.gray_333333));
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			view.setText(list.get(position).getQiyemingcheng());
			view.setSelected(list.get(position).isSelected());
			Drawable right;
			// Disabled and selected rows share the checked icon, and unselected rows get the other
			// one. setCompoundDrawables needs bounds already set, hence the setBounds call using
			// the drawable's minimum size.
			if(!list.get(position).isEnabled()){
				right = context.getResources().getDrawable(
						R.drawable.icon_xuanzhe);				
			}else if (list.get(position).isSelected()) {
				right = context.getResources().getDrawable(
						R.drawable.icon_xuanzhe);
			} else {
				right = context.getResources().getDrawable(
						R.drawable.icon_xuanzhe2);
			}
			right.setBounds(0, 0, right.getMinimumWidth(),
					right.getMinimumHeight());
			view.setCompoundDrawables(null, null, right, null);
			return convertView;
		}
		
	}
}
