/*
 * Shows a news screen: initView binds a ListView to a NewsListAdapter built over the list field,
 * and the back button finishes the activity.
 */
package com.car.merchant.ui;

import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.merchant.adapter.NewsListAdapter;

import java.util.List;
import java.util.Map;

public class NewsActivity extends BaseActivity implements View.OnClickListener {
	private List<Map<String, Object>> list = null;
	private ListView newslist;
	NewsListAdapter adapter = null;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_news);
		newslist = (ListView) findView(R.id.newslist);
		// The adapter gets the list reference as it stands at this point, which is null unless it
		// was set before initView runs.
		adapter = new NewsListAdapter(this, list);
		newslist.setAdapter(adapter);
	}

	@Override
	public void setListener() {
		findView(R.id.back).setOnClickListener(this);

	}

	@Override
	public void setOthers() {

	}

	@Override
	public void addActivity() {

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

}
