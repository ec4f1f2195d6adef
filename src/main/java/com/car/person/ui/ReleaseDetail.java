/*
 * Shows one released car's details taken entirely from the extras of the Intent that started it.
 * initView binds the layout's text views, setListener makes the back area close the screen, and
 * setOthers copies the extras into the views. An extra named status chooses whether the price and
 * area rows keep their meaning or are relabelled to show colour and service time instead.
 */
package com.car.person.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;

/**
 * 车袖查看车辆详情
 *
 */
public class ReleaseDetail extends BaseActivity {

	private RelativeLayout back;
	private TextView name;
	private TextView type;
	private TextView chuchang;
	private TextView gongli;
	private TextView price;
	private TextView area;
	private TextView qita;
	/**
	 * Labels of the rows that show the price and area values; setOthers rewrites them only when
	 * status is "1".
	 */
	private TextView tw01;
	private TextView  tw02;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.release_detail);
		back = (RelativeLayout)findViewById(R.id.back);
		name = (TextView)findView(R.id.name);
		type = (TextView)findView(R.id.type);
		chuchang = (TextView)findView(R.id.chuchang);
		gongli = (TextView)findView(R.id.gongli);
		price  = (TextView)findView(R.id.price);
		area = (TextView)findView(R.id.area);
		qita = (TextView)findView(R.id.qita);
		tw01 = (TextView) findView(R.id.tw01);
		tw02 = (TextView) findView(R.id.tw02);
		
	}
	
	@Override
	public void addActivity() {
		
	}

	/**
	 * view click方法
	 */
	OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back :
				finish();
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	public void setListener() {
		back.setOnClickListener(clickListener);
	}

  
	@Override
	public void setOthers() {
		// When status is "1" the price and area rows are reused: their labels become colour and
		// service time, and they show yanse_shen and serv_time. For any other status the layout's
		// labels stay and the rows show the price and area extras.
		if(getIntent().getStringExtra("status").equals("1") ){
			tw01.setText("颜色");
			tw02.setText("服务时间");
			price.setText(getIntent().getStringExtra("yanse_shen"));
			area.setText(getIntent().getStringExtra("serv_time"));
		}else{
			price.setText(getIntent().getStringExtra("price"));
			area.setText(getIntent().getStringExtra("area"));
		}
		// These five rows are filled from the same extras whichever branch ran above.
		name.setText(getIntent().getStringExtra("name"));
		type.setText(getIntent().getStringExtra("type"));
		chuchang.setText(getIntent().getStringExtra("nianxian"));
		gongli.setText(getIntent().getStringExtra("licheng"));
		qita.setText(getIntent().getStringExtra("qita"));
	}
}
