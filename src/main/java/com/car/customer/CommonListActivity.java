/*
 * Shows a titled pull-to-refresh list screen where only the back button acts. setOthers stores the
 * intent action, shows the "title" extra and sets a null adapter, so the list has no rows. Both
 * refresh callbacks only test whether the action is intent_action_merchant_collection_list and
 * load nothing.
 */
package com.car.customer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.person.view.PullToRefreshView;

import java.util.Date;

/**
 * 公用列表
 */
public class CommonListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private TextView tv_title;

    private PullToRefreshView pl_common;
    private ListView ll_common;

    /**
     * Set in setOthers and compared in both refresh callbacks.
     */
    private String action;

    @Override
    public void initView() {
        setContentView(R.layout.activity_common_list);
        tv_title = (TextView)findView(R.id.tv_title);
        pl_common = (PullToRefreshView)findView(R.id.pl_common);
        ll_common = (ListView)findView(R.id.ll_common);
    }

    @Override
    public void setListener() {
        findView(R.id.btn_back).setOnClickListener(this);
        pl_common.setOnHeaderRefreshListener(this);
        pl_common.setOnFooterRefreshListener(this);
        pl_common.setLastUpdated(new Date().toLocaleString());
    }

    @Override
    public void setOthers() {

        action = getIntent().getAction();
        // The caller must provide extras with a "title" entry, because getExtras is dereferenced
        // without a check.
        String title = getIntent().getExtras().getString("title");
        tv_title.setText(title);
        ll_common.setAdapter(null);
    }

    /**
     * Unlike ClientList, this screen does not register itself with AppManager.
     */
    @Override
    public void addActivity() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        boolean isMerchantList = "intent_action_merchant_collection_list"
                .equals(action);

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        boolean isMerchantList = "intent_action_merchant_collection_list"
                .equals(action);

    }

}
