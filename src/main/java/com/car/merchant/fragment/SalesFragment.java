/*
 * Shows a sales report for the store id passed in the fragment arguments: six summary values and
 * two lists, each with its own adapter. onCreateView binds the views and arrow icons, wires the
 * five column headers, and sends the first request. Each header tap sets the shared field/paixu
 * sort pair, swaps the arrow icons, and calls refreshLaiyuan or refreshXiaoshou. Those methods
 * raise a flag and call getInfo again. getInfo refills the summary on every response, and rebuilds
 * only the list whose flag is raised.
 */
package com.car.merchant.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseFragment;
import com.car.carexcellent.util.JsonPraise;
import com.car.merchant.adapter.SalesLAdapter;
import com.car.merchant.adapter.SalesYAdapter;
import com.car.merchant.bean.SalesInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class SalesFragment extends BaseFragment implements View.OnClickListener{
	View convertView;
	TextView sales_yishou,sales_kehushu,sales_chengjiao,sales_wuxiao,sales_zhanbai,sales_shikong,sales_list1_item1,sales_list1_item2,sales_list1_item3,sales_list2_item1,sales_list2_item2;
	ListView sales_laiyuan_list,sales_xiaoshou_list;
	SalesInfo info;
	SalesLAdapter adapterl;
	SalesYAdapter adaptery;
	String mendianid = "";
	/**
	 * Tells the next successful response which list adapter to rebuild. The callback lowers each
	 * flag after rebinding its list. onFailure leaves the flags raised, so the next success also
	 * rebuilds that list.
	 */
	boolean laiyuan = false,xiaoshou = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		convertView = inflater.inflate(R.layout.fragment_sales, null);
		// The order matters: initView must bind the views and size the drawables before
		// setListener and setOthers use them.
		initView();
		setListener();
		setOthers();
		return convertView;
	}
	private void initView() {
		// The fragment needs an arguments Bundle; without one this line throws.
		mendianid = getArguments().getString("mendianid");
		sales_yishou = (TextView) findView(R.id.sales_yishou,convertView);
		sales_kehushu = (TextView) findView(R.id.sales_kehushu,convertView);
		sales_chengjiao = (TextView) findView(R.id.sales_chengjiao,convertView);
		sales_wuxiao = (TextView) findView(R.id.sales_wuxiao,convertView);
		sales_zhanbai = (TextView) findView(R.id.sales_zhanbai,convertView);
		sales_shikong = (TextView) findView(R.id.sales_shikong,convertView);
		sales_list1_item1 = (TextView) findView(R.id.sales_list1_item1,convertView);
		sales_list1_item2 = (TextView) findView(R.id.sales_list1_item2,convertView);
		sales_list1_item3 = (TextView) findView(R.id.sales_list1_item3,convertView);
		sales_list2_item1 = (TextView) findView(R.id.sales_list2_item1,convertView);
		sales_list2_item2 = (TextView) findView(R.id.sales_list2_item2,convertView);
		sales_laiyuan_list = (ListView) findView(R.id.sales_laiyuan_list,convertView);
		sales_xiaoshou_list = (ListView) findView(R.id.sales_xiaoshou_list,convertView);
		drawable_asc = getResources().getDrawable(R.drawable.paixu_asc);
		drawable_desc = getResources().getDrawable(R.drawable.paixu_desc);
		drawable_none = getResources().getDrawable(R.drawable.paixu_none);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so each icon is sized
		// once here and shared by every header.
		drawable_asc.setBounds(0, 0, drawable_asc.getMinimumWidth(), drawable_asc.getMinimumHeight());
		drawable_desc.setBounds(0, 0, drawable_desc.getMinimumWidth(), drawable_desc.getMinimumHeight());
		drawable_none.setBounds(0, 0, drawable_none.getMinimumWidth(), drawable_none.getMinimumHeight());
	}
	private void setListener() {
		sales_list1_item1.setOnClickListener(this);
		sales_list1_item2.setOnClickListener(this);
		sales_list1_item3.setOnClickListener(this);
		sales_list2_item1.setOnClickListener(this);
		sales_list2_item2.setOnClickListener(this);
	}
	private void setOthers() {
		// The first header of each list starts with the ascending arrow and its toggle false, so
		// the first tap there sorts descending. field and paixu are still empty, so the first
		// request sends empty sort values.
		sales_list1_item1.setCompoundDrawables(null, null, drawable_asc, null);
		list1_item1 = false;
		sales_list2_item1.setCompoundDrawables(null, null, drawable_asc, null);
		list2_item1 = false;
		// Both flags are raised so that the first response builds both list adapters.
		laiyuan = true;
		xiaoshou = true;
		getInfo();
	}
	/**
	 * Posts the access token, the store id and the current field/paixu pair. The loading indicator
	 * shown here is dismissed in both callbacks.
	 */
	public void getInfo() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("mendianid", mendianid);
		params.addBodyParameter("field", field);
		params.addBodyParameter("paixu", paixu);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.dealer-api.example/kehu/get_baobiao_xiaoshou", params, new  RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoading();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissLoading();
				try {
					// The response's data object is parsed into SalesInfo. Any exception in
					// parsing or binding is swallowed below, and the views keep their previous
					// values.
					info = (SalesInfo) JsonPraise.opt001ObjData(arg0.result, SalesInfo.class, "data");
					sales_yishou.setText(info.yishou+"辆");
					sales_kehushu.setText(info.kehushu);
					sales_chengjiao.setText(info.chengjiaoshu);
					sales_wuxiao.setText(info.wuxiaoshu);
					sales_zhanbai.setText(info.zhanbaishu);
					sales_shikong.setText(info.shikongshu);
					// Only a flagged list gets a new adapter from the fresh data. The other list
					// keeps its earlier adapter and rows.
					if(laiyuan){
						adapterl = new SalesLAdapter(getActivity(), info.laiyuan);
						sales_laiyuan_list.setAdapter(adapterl);
						laiyuan = false;
					}
					if(xiaoshou){
						adaptery = new SalesYAdapter(getActivity(), info.yuangong);
						sales_xiaoshou_list.setAdapter(adaptery);
						xiaoshou = false;
					}
				} catch (Exception e) {
				}
			}
		});
	}
	public void refreshLaiyuan() {
		laiyuan = true;
		getInfo();
	}
	public void refreshXiaoshou() {
		xiaoshou = true;
		getInfo();
	}
	Drawable drawable_asc,drawable_desc,drawable_none;
	/**
	 * A single sort pair shared by both lists: whichever header was tapped last decides what the
	 * next request sends.
	 */
	String field = "",paixu = "";
	/**
	 * Per-header toggles: true means the next tap sorts asc, false means desc. A tap flips only
	 * its own toggle, so returning to a header continues from that header's last state.
	 */
	boolean list1_item1 = true,list1_item2 = true,list1_item3 = true,list2_item1 = true,list2_item2 = true;
	@Override
	public void onClick(View arg0) {
		// Example: the first tap on the second first-list header finds list1_item2 true. It sends
		// chengjiaonum1 with asc, shows the up arrow, clears the other two icons and sets the
		// toggle false. The next tap sends desc and sets it back to true.
		switch (arg0.getId()) {
		case R.id.sales_list1_item1:
			sales_list1_item2.setCompoundDrawables(null, null, drawable_none, null);
			sales_list1_item3.setCompoundDrawables(null, null, drawable_none, null);
			field = "kehunum1";
			if(list1_item1){
				paixu = "asc";
				sales_list1_item1.setCompoundDrawables(null, null, drawable_asc, null);
				list1_item1 = false;
			}else {
				sales_list1_item1.setCompoundDrawables(null, null, drawable_desc, null);
				paixu = "desc";
				list1_item1 = true;
			}
			refreshLaiyuan();
			break;
		case R.id.sales_list1_item2:
			sales_list1_item1.setCompoundDrawables(null, null, drawable_none, null);
			sales_list1_item3.setCompoundDrawables(null, null, drawable_none, null);
			field = "chengjiaonum1";
			if(list1_item2){
				paixu = "asc";
				sales_list1_item2.setCompoundDrawables(null, null, drawable_asc, null);
				list1_item2 = false;
			}else {
				sales_list1_item2.setCompoundDrawables(null, null, drawable_desc, null);
				paixu = "desc";
				list1_item2 = true;
			}
			refreshLaiyuan();
			break;
		case R.id.sales_list1_item3:
			sales_list1_item1.setCompoundDrawables(null, null, drawable_none, null);
			sales_list1_item2.setCompoundDrawables(null, null, drawable_none, null);
			field = "chengjiaolv1";
			if(list1_item3){
				paixu = "asc";
				sales_list1_item3.setCompoundDrawables(null, null, drawable_asc, null);
				list1_item3 = false;
			}else {
				sales_list1_item3.setCompoundDrawables(null, null, drawable_desc, null);
				paixu = "desc";
				list1_item3 = true;
			}
			refreshLaiyuan();
			break;
		// The second list has only two headers, so each clears just the other's icon and reloads
		// through refreshXiaoshou.
		case R.id.sales_list2_item1:
			sales_list2_item2.setCompoundDrawables(null, null, drawable_none, null);
			field = "kehunum2";
			if(list2_item1){
				paixu = "asc";
				sales_list2_item1.setCompoundDrawables(null, null, drawable_asc, null);
				list2_item1 = false;
			}else {
				sales_list2_item1.setCompoundDrawables(null, null, drawable_desc, null);
				paixu = "desc";
				list2_item1 = true;
			}
			refreshXiaoshou();
			break;
		case R.id.sales_list2_item2:
			sales_list2_item1.setCompoundDrawables(null, null, drawable_none, null);
			field = "chengjiaonum2";
			if(list2_item2){
				paixu = "asc";
				sales_list2_item2.setCompoundDrawables(null, null, drawable_asc, null);
				list2_item2 = false;
			}else {
				sales_list2_item2.setCompoundDrawables(null, null, drawable_desc, null);
				paixu = "desc";
				list2_item2 = true;
			}
			refreshXiaoshou();
			break;
		default:
			break;
		}
	}
}
