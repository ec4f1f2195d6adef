/*
 * Full-screen dropdown popup for picking a filter value; the mode string passed as picids decides
 * which panels show and which callback fires. init inflates the layout and binds one shared list
 * of label maps to both a grid and a list. A tap reports the tapped label with a mode-specific
 * flag, while the ok button reports a typed price range. Every choice, ok press or backdrop tap
 * dismisses the window.
 */
package com.car.Unit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.car.Interface.DialogCallBack;
import com.car.Interface.DialogCallBack1;
import com.car.carexcellent.R;
import com.car.carexcellent.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarScreenWindow extends PopupWindow implements AdapterView.OnItemClickListener, View.OnClickListener {

	private View conentView;

	private ListView listview;

	/**
	 * This is static, so all instances share it and the latest setter call wins; it must be set
	 * before any tap in the 价格, 车龄 or 里程 modes, or before an ok press.
	 */
	private static DialogCallBack dialogCallBack = null;

	private static DialogCallBack1 dialogCallBack1 = null;

	private Context context;

	private SimpleAdapter sim_adapter;

	private SimpleAdapter sim_adapter1;

	private EditText price_low;

	private EditText price_high;

	private String[] urls;

	private LinearLayout bgLayout;

	/**
	 * Mode label read by init and onItemClick; equals is called on it, so it must be non-null.
	 */
	String id;

	/**
	 * Parallel to urls and read only in the 门店 mode; the three-argument constructor leaves it
	 * null.
	 */
	private String[] ids;

	private List<Map<String, Object>> data_list;

	LayoutInflater inflater;

	@SuppressLint("InlinedApi")
	public CarScreenWindow(Activity context, String picids, String[] urls) {
		this.context = context;
		this.urls = urls;
		// Assigned before init runs, because init reads it to choose which panels show.
		id = picids;
		inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		init(picids);
		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// Alpha 0x90 over black gives a translucent tint across the full-size window.
		ColorDrawable dw = new ColorDrawable(0x90000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(android.R.style.Animation_Toast);
	}

	public CarScreenWindow(Activity context, String picids, String[] urls, String[] ids) {
		this.context = context;
		this.urls = urls;
		id = picids;
		// Only this constructor fills ids, which the 门店 branch of onItemClick indexes by position.
		this.ids = ids;
		inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		init(picids);
		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		ColorDrawable dw = new ColorDrawable(0x90000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(android.R.style.Animation_Toast);
	}

	private void init(String ss) {

		conentView = inflater.inflate(R.layout.gride_select, null);
		GridView gd = (GridView) conentView.findViewById(R.id.gridview);
		listview = (ListView) conentView.findViewById(R.id.listview);
		price_low = (EditText) conentView.findViewById(R.id.price_low);
		price_high = (EditText) conentView.findViewById(R.id.price_high);
		View view = (View) conentView.findViewById(R.id.view);
		LinearLayout price = (LinearLayout) conentView.findViewById(R.id.priceshow);
		data_list = new ArrayList<Map<String, Object>>();
		// Builds one map per label; both adapters below share this same list.
		getData();
		String[] from = { "text" };
		int[] to = { R.id.textView1 };
		sim_adapter = new SimpleAdapter(context, data_list, R.layout.list_gride, from, to);
		sim_adapter1 = new SimpleAdapter(context, data_list, R.layout.list_listview, from, to);
		gd.setAdapter(sim_adapter);
		gd.setOnItemClickListener(this);
		listview.setAdapter(sim_adapter1);
		listview.setOnItemClickListener(this);
		Button ok = (Button) conentView.findViewById(R.id.ok);
		ok.setOnClickListener(this);
		bgLayout = (LinearLayout) conentView.findViewById(R.id.bg);
		bgLayout.setOnClickListener(this);
		// The price-range inputs stay visible only in the 价格 mode.
		if (!id.equals("价格")) {
			price.setVisibility(View.GONE);
		}
		// The 门店 mode swaps the grid for the list and also hides R.id.view.
		if (id.equals("门店")) {
			gd.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			view.setVisibility(View.GONE);
		}
	}

	public List<Map<String, Object>> getData() {

		// Appends without clearing, so a second call would list every label twice.
		for (int i = 0; i < this.urls.length; i++) {

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text", urls[i]);
			data_list.add(map);
		}

		return data_list;

	}

	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			// The x offset is half the anchor's layout width, so 300 gives 150; the negative
			// MATCH_PARENT (-1) and WRAP_CONTENT (-2) constants give 0 and -1. The y offset is a
			// fixed 18 px.
			this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 18);
		} else {
			this.dismiss();
		}
	}

	public void setOnSettingListener(DialogCallBack dialogCallBack) {
		CarScreenWindow.dialogCallBack = dialogCallBack;
	}

	public void setOnSettingListener1(DialogCallBack1 dialogCallBack1) {
		CarScreenWindow.dialogCallBack1 = dialogCallBack1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Flag by mode is 价格 3, 车龄 2 and 里程 1; for example, tapping position 2 in 车龄 mode sends
		// urls[2] with flag 2. Any other mode fires no callback but still dismisses.
		if (this.id.equals("价格")) {
			dialogCallBack.onSetting(urls[position] + "", 3);
		} else if (this.id.equals("车龄")) {
			dialogCallBack.onSetting(urls[position] + "", 2);
		} else if (this.id.equals("里程")) {
			dialogCallBack.onSetting(urls[position] + "", 1);
		} else if (this.id.equals("门店")) {
			// Only the 门店 mode uses the second callback, which also passes the matching id, with
			// flag 4.
			dialogCallBack1.onSetting(urls[position] + "", ids[position] + "", 4);
		}
		dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			String sl;
			// Blank bounds default to 0 and 99999, so an empty low and a high of 20 send "0-20万"
			// with flag 3, the same flag a 价格 item tap uses.
			if (TextUtils.isEmpty(Utils.getText(price_low))) {
				sl = "0";
			} else {
				sl = Utils.getText(price_low);
			}
			String sh;
			if (TextUtils.isEmpty(Utils.getText(price_high))) {
				sh = "99999";
			} else {
				sh = Utils.getText(price_high);
			}
			dialogCallBack.onSetting(sl + "-" + sh + "万", 3);
			dismiss();
			break;
		// A tap on the full-screen backdrop closes the window without reporting anything.
		case R.id.bg:
			dismiss();
			break;
		default:
			break;
		}
	}
}
