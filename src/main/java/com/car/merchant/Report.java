/*
 * Shows a per-store report as two ListViews side by side that share one ReportInfo list, with the
 * right-hand columns inside linked horizontal scroll views. Every filter change (column sort,
 * start or end date, store choice) updates the shared fields ids, field, paixu, starttime and
 * endtime and then calls getInfo. getInfo posts all of them and rebuilds both adapters from the
 * response. Vertical scrolling is mirrored between the two lists using flags set in
 * onScrollStateChanged, and horizontal scrolling is mirrored between the top and bottom scroll
 * views. Store ids come back from SelectMendianActivity, and tapping a row opens ReportActivity
 * for that store.
 */
package com.car.merchant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.Unit.ShowDialog;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseFragment;
import com.car.carexcellent.util.JsonPraise;
import com.car.merchant.adapter.ReportLeftAdapter;
import com.car.merchant.adapter.ReportRightAdapter;
import com.car.merchant.bean.ReportInfo;
import com.car.merchant.custom.LinkedHorizontalScrollView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;

public class Report extends BaseFragment implements View.OnClickListener,
		AbsListView.OnScrollListener, LinkedHorizontalScrollView.LinkScrollChangeListener , AdapterView.OnItemClickListener, DialogCallBack{

	/**
	 * Root of the inflated layout; every findView lookup in initView searches inside it.
	 */
	private View convertView;
	ListView report_list_left, report_list_right;
	LinkedHorizontalScrollView hscrollview_top ,hscrollview_bottom;
	ReportLeftAdapter leftAdapter;
	ReportRightAdapter rightAdapter;
	TextView report_kehunum ,report_chengjiao,report_chengjiaolv, report_date_begin, report_date_end;
	/**
	 * Sort indicators drawn at the right of a column header: ascending, descending, or not the
	 * active sort column.
	 */
	Drawable drawable_asc , drawable_desc , drawable_none ;
	View report_date, report_selectdate;
	/**
	 * Query values sent by getInfo on every request; field is the sort column and paixu is "asc"
	 * or "desc".
	 */
	String ids, field, paixu, starttime, endtime = "";
	

	/** 是否左listview滚动的控制变量 **/
	boolean isLeftListEnabled = false;
	/** 是否右listview滚动的控制变量 **/
	boolean isRightListEnabled = false;
	/**
	 * Per-column toggles: true means the next tap on that header sorts ascending, false means it
	 * sorts descending.
	 */
	boolean kehusta = true, chengjiaosta = true, chengjiaolvsta = true;
	List<ReportInfo> list;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		convertView = inflater.inflate(R.layout.activity_report, null);
		
		// initView must run before setListener, because setListener attaches listeners to the
		// views initView assigns; setOthers then issues the first request.
		initView();
		setListener();
		setOthers();
		return convertView;
	}
	private void initView() {
		report_list_left = (ListView) findView(R.id.report_list_left, convertView);
		report_list_right = (ListView) findView(R.id.report_list_right, convertView);
		hscrollview_top = (LinkedHorizontalScrollView) findView(R.id.hscrollview_top , convertView);
		hscrollview_bottom = (LinkedHorizontalScrollView) findView(R.id.hscrollview_bottom , convertView);
		report_kehunum = (TextView) findView(R.id.report_kehunum , convertView);
		report_chengjiao = (TextView) findView(R.id.report_chengjiao , convertView);
		report_chengjiaolv = (TextView) findView(R.id.report_chengjiaolv , convertView);
		
		drawable_asc = getResources().getDrawable(R.drawable.paixu_asc);
		drawable_desc = getResources().getDrawable(R.drawable.paixu_desc);
		drawable_none = getResources().getDrawable(R.drawable.paixu_none);
		// setCompoundDrawables uses the drawable's own bounds, so the bounds are set once here;
		// without them the sort icons would draw with zero size.
		drawable_asc.setBounds(0, 0, drawable_asc.getMinimumWidth(), drawable_asc.getMinimumHeight());
		drawable_desc.setBounds(0, 0, drawable_desc.getMinimumWidth(), drawable_desc.getMinimumHeight());
		drawable_none.setBounds(0, 0, drawable_none.getMinimumWidth(), drawable_none.getMinimumHeight());
		report_date = findView(R.id.report_date ,convertView);
		report_selectdate = findView(R.id.report_selectdate ,convertView);
		
		report_date_begin = (TextView)findView(R.id.report_date_begin,convertView);
		report_date_end= (TextView)findView(R.id.report_date_end,convertView);
		
		findView(R.id.report_date_begin_view,convertView).setOnClickListener(this);
		findView(R.id.report_date_end_view,convertView).setOnClickListener(this);
		findView(R.id.report_mendian,convertView).setOnClickListener(this);
	}


	private void setListener() {
		report_list_left.setOverScrollMode(View.OVER_SCROLL_NEVER);
		report_list_right.setOverScrollMode(View.OVER_SCROLL_NEVER);
		report_list_left.setOnScrollListener(this);
		report_list_right.setOnScrollListener(this);
		// The top and bottom horizontal scrollers report to onscroll, which keeps their offsets
		// equal.
		hscrollview_top.setMyScrollChangeListener(this);
		hscrollview_bottom.setMyScrollChangeListener(this);
		// Both lists are backed by the same list, so a position from either one refers to the same
		// ReportInfo.
		report_list_left.setOnItemClickListener(this);
		report_list_right.setOnItemClickListener(this);
		
		report_kehunum.setOnClickListener(this);
		report_chengjiao.setOnClickListener(this);
		report_chengjiaolv.setOnClickListener(this);
		report_date.setOnClickListener(this);
	}

	private void setOthers() {
		// The first load sorts by kehunum ascending; kehusta is set to false so the first tap on
		// that header switches to descending.
		field = "kehunum";
		paixu = "asc";
		getInfo();
		kehusta = false;
	}
	
	/**
	 * Posts the token and all current filters, then replaces both adapters when the response
	 * arrives; each call starts a new request.
	 */
	private void getInfo() {
		showLoading();
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		rp.addBodyParameter("mendianids", ids);
		rp.addBodyParameter("field", field);
		rp.addBodyParameter("paixu", paixu);
		rp.addBodyParameter("starttime", starttime);
		rp.addBodyParameter("endtime", endtime);
		HttpUtils hu = new HttpUtils();
		hu.send(HttpRequest.HttpMethod.POST, "https://www.merchant.example/kehu/get_baobiao_index", rp, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissLoading();
				try {
					// Reads the "data" array of the response; on a JSONException the previous
					// adapters and rows stay as they were.
					list = (List<ReportInfo>) JsonPraise.opt001ListData(responseInfo.result, new TypeToken<List<ReportInfo>>(){}.getType(), "data");
					leftAdapter = new ReportLeftAdapter(getContext(), list);
					report_list_left.setAdapter(leftAdapter);
					
					// Both adapters get the same list instance, so the left and right rows line up
					// index for index.
					rightAdapter = new ReportRightAdapter(getContext(), list);
					report_list_right.setAdapter(rightAdapter);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On a failed request only the loading indicator is removed; rows already shown
				// are kept.
				dismissLoading();
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Created on every click but used only by the two date cases.
		ShowDialog sd = new ShowDialog();
		switch (v.getId()) {
		case R.id.report_mendian://门店选择
			Intent intent = new Intent(getContext(), SelectMendianActivity.class);
			// The chosen store ids come back through onActivityResult.
			startActivityForResult(intent, 1100);
			break;
		case R.id.report_date:
			// The date header shows or hides the start/end date panel.
			if(report_selectdate.getVisibility() == View.VISIBLE){
				report_selectdate.setVisibility(View.GONE);
			}else{
				report_selectdate.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.report_date_begin_view:
			sd.setOnSettingListener(this);
			// Type 1 is passed back to onSetting, which treats it as the start date; type 2 below
			// is the end date.
			sd.showDateDialog(getContext(), 1);
			break;
		case R.id.report_date_end_view:
			sd.setOnSettingListener(this);
			sd.showDateDialog(getContext(), 2);
			break;
		case R.id.report_kehunum:
			// The other two headers return to the neutral icon and their toggles reset to true, so
			// switching to one of them starts with ascending order.
			report_chengjiao.setCompoundDrawables(null, null, drawable_none, null);
			report_chengjiaolv.setCompoundDrawables(null, null, drawable_none, null);
			chengjiaosta = true;
			chengjiaolvsta = true;
			// Example: the first tap after load sorts descending (kehusta was set false in
			// setOthers), and the next tap sorts ascending again.
			if(kehusta){
				report_kehunum.setCompoundDrawables(null, null, drawable_asc, null);
				field = "kehunum";
				paixu = "asc";
				getInfo();
				kehusta = false;
			}else{
				report_kehunum.setCompoundDrawables(null, null, drawable_desc, null);
				field = "kehunum";
				paixu = "desc";
				getInfo();
				kehusta = true;
			}
			break;
		case R.id.report_chengjiao:
			report_kehunum.setCompoundDrawables(null, null, drawable_none, null);
			report_chengjiaolv.setCompoundDrawables(null, null, drawable_none, null);
			kehusta = true;
			chengjiaolvsta = true;
			if(chengjiaosta){
				report_chengjiao.setCompoundDrawables(null, null, drawable_asc, null);
				field = "chengjiaonum";
				paixu = "asc";
				getInfo();
				chengjiaosta = false;
			}else{
				report_chengjiao.setCompoundDrawables(null, null, drawable_desc, null);
				field = "chengjiaonum";
				paixu = "desc";
				getInfo();
				chengjiaosta = true;
			}
			break;
		case R.id.report_chengjiaolv:
			report_chengjiao.setCompoundDrawables(null, null, drawable_none, null);
			report_kehunum.setCompoundDrawables(null, null, drawable_none, null);
			chengjiaosta = true;
			kehusta = true;
			if(chengjiaolvsta){
				report_chengjiaolv.setCompoundDrawables(null, null, drawable_asc, null);
				field = "chengjiaolv";
				paixu = "asc";
				getInfo();
				chengjiaolvsta = false;
			}else{
				report_chengjiaolv.setCompoundDrawables(null, null, drawable_desc, null);
				field = "chengjiaolv";
				paixu = "desc";
				getInfo();
				chengjiaolvsta = true;
			}
			break;
		}
	}

	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// First visible child; its top offset is negative when the row is partly scrolled off, and
		// copying it aligns the other list to the pixel.
		View c = view.getChildAt(0);
		switch (view.getId()) {
		case R.id.report_list_left:
			if (c != null && isLeftListEnabled) {
				// Mirrors the left list onto the right only while the left list owns the scroll,
				// so the right list's own onScroll does not echo back.
				report_list_right.setSelectionFromTop(firstVisibleItem, c.getTop());
			}
			break;
		case R.id.report_list_right:
			if (c != null && isRightListEnabled) {
				report_list_left.setSelectionFromTop(firstVisibleItem, c.getTop());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (view.getId()) {
		case R.id.report_list_left:
			// Values 1 and 0 are SCROLL_STATE_TOUCH_SCROLL and SCROLL_STATE_IDLE; a fling (2)
			// leaves the flags unchanged, so mirroring continues until the list stops.
			if ( scrollState == 1 ) {
				isRightListEnabled = false;
				isLeftListEnabled = true;
			}else if( scrollState == 0 ){
				// When the left list stops, the right list is re-enabled so the user can drag it
				// next; the left flag is left true.
				isRightListEnabled = true;
			}
			break;
		case R.id.report_list_right:
			if ( scrollState == 1 ) {
				isLeftListEnabled = false;
				isRightListEnabled = true;
			} else if ( scrollState == 0 ){
				isLeftListEnabled = true;
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void onscroll(LinkedHorizontalScrollView view, int l, int t, int oldl, int oldt) {
		switch (view.getId()) {
		case R.id.hscrollview_top:
			// Each scroller copies the other's new offset, so the header columns and body columns
			// move together.
			hscrollview_bottom.scrollTo(l, t);
			break;
		case R.id.hscrollview_bottom:
			hscrollview_top.scrollTo(l, t);
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Passes the store id of the tapped row; ReportActivity hands these extras to each of its
		// page fragments.
		startActivity(new Intent(getActivity(), ReportActivity.class)
			.putExtra("mendianid", list.get(position).mendianid));
	}
	@Override
	public void onSetting(String time, int type) {
		// Type 1 sets the start date and type 2 the end date; any other type is ignored. Each
		// change reloads at once, so picking both dates sends two requests.
		switch (type) {
		case 1:
			report_date_begin.setText(time);
			starttime = time;
			getInfo();
			break;
		case 2:
			report_date_end.setText(time);
			endtime = time;
			getInfo();
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// A missing or empty ids extra is ignored and the previous store filter stays in
			// force.
			if (data.getStringExtra("ids") != null && data.getStringExtra("ids").length() > 0) {
				ids = data.getStringExtra("ids");
				getInfo();
			}
		}
	}
}
