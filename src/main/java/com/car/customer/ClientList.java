/*
 * Shows customers in a pull-to-refresh list and lets the user narrow it by level or source.
 * setOthers uses the intent action to pick the title, binds an adapter, and posts the access token
 * to the all-customers endpoint; doSuccess parses the "data" array of the response and hands it to
 * the adapter. Tapping the level or source label sets mFilterFlag, fetches that option list
 * through getDataSource if it is not loaded yet, and opens a popup. Picking an option maps the
 * flag to a request parameter and fetches again. A row tap either returns the customer to the
 * caller or opens CustomerDetail, depending on the action.
 */
package com.car.customer;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.car.carexcellent.AppManager;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.Customer;
import com.car.carexcellent.entity.CustomerSource;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.PopupUtil;
import com.car.customer.adapter.CustomerAdapter;
import com.car.person.view.PullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户列表
 */
public class ClientList extends BaseActivity implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
        AdapterView.OnItemClickListener {

    /**
     * Request code that doSuccess receives as wc; it is the only case the switch there handles.
     */
    private static final int FLAG_GET_ALL = 0x111;

    /** 获取所有客户 */
    public static final String ACTION_CLIENT_ALL = "action_client_all";

    private TextView tv_title;

    private ImageView iv_right;

    private PullToRefreshView pl_client;

    private ListView ll_client;

    private TextView tv_cl_level;

    private TextView tv_cl_src;

    private PopupUtil popupUtil;

    /** 筛选类别标记 */
    private int mFilterFlag = 0;

    /**
     * Intent action read in setOthers; it decides the title, whether getData fetches anything, and
     * what a row tap does.
     */
    private String action;

    /**
     * Last list parsed successfully; a response that parses to null leaves the previous rows in
     * place.
     */
    private List<Customer> mCustomers;

    private CustomerAdapter mAdapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_client_list);
        tv_title = (TextView)findView(R.id.tv_title);
        iv_right = (ImageView)findView(R.id.iv_right);
        pl_client = (PullToRefreshView)findView(R.id.pl_client);
        ll_client = (ListView)findView(R.id.ll_client);
        tv_cl_level = (TextView)findView(R.id.tv_cl_level);
        tv_cl_src = (TextView)findView(R.id.tv_cl_src);
    }

    @Override
    public void setListener() {
        findView(R.id.btn_back).setOnClickListener(this);
        iv_right.setOnClickListener(this);
        pl_client.setOnHeaderRefreshListener(this);
        // Seeds the header's "last updated" text; onHeaderRefreshComplete replaces it after each
        // successful load.
        pl_client.setLastUpdated(new Date().toLocaleString());
        ll_client.setOnItemClickListener(this);
        tv_cl_level.setOnClickListener(this);
        tv_cl_src.setOnClickListener(this);
    }

    @Override
    public void setOthers() {
        initListener();
        // The chosen item's id becomes the filter value, and mFilterFlag, set in onClick, picks
        // which request parameter carries it.
        popupUtil = new PopupUtil(this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 筛选条件
                toastMsg(String.valueOf(popupUtil.getAdapter().getItem(position).getId()));
                popupUtil.dismiss();

                // 后台接口的参数
                String filter = null;

                // 1002 sends the id as kehujibie, 1004 as laiyuan, 1007 as maicheyixiang, and any
                // other flag leaves filter null. For example, picking the item with id 3 after
                // tapping the source label posts laiyuan=3. The flag is also passed on as fromId
                // so that doSuccess can word its empty-result message.
                if (mFilterFlag == 1002)
                    filter = "kehujibie";
                else if (mFilterFlag == 1004)
                    filter = "laiyuan";
                else if (mFilterFlag == 1007)
                    filter = "maicheyixiang";
                // 获取相应条件数据
                getData(filter, Integer.valueOf(popupUtil.getAdapter().getItem(position).getId()),
                        mFilterFlag);
            }
        });

        // Select mode is the action "intent_action_select_customer"; any other action reads its
        // title from the extras instead.
        action = getIntent().getAction();
        if ("intent_action_select_customer".equals(action))
            tv_title.setText("选择客户");
        else {
            // Outside select mode the caller must supply extras with a "title" entry, because
            // getExtras is dereferenced directly.
            String title = getIntent().getExtras().getString("title");
            tv_title.setText(title);
        }
        // mCustomers is still null at this point; rows appear only after doSuccess calls
        // setListForAdapter.
        mAdapter = new CustomerAdapter(mCustomers, this);
        ll_client.setAdapter(mAdapter);

        // 获取数据
        getData(null, -1, -1);
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // 等级筛选
            case R.id.tv_cl_level:
                // 1002 and 1004 record which filter is open, so the popup callback and
                // showSelectPopup know which list and parameter apply.
                mFilterFlag = 1002;
                // On the first tap the options are requested, and the listener built in
                // initListener opens the popup once they arrive; later taps open it at once.
                if (levels == null)
                    getDataSource("https://api.autoshop.example/Kehu/kehujibie", 1002, false);
                else
                    showSelectPopup();
                break;
            // 来源筛选
            case R.id.tv_cl_src:
                mFilterFlag = 1004;
                if (sources == null)
                    getDataSource("https://api.autoshop.example/Kehu/kehulaiyuan", 1004, false);
                else
                    showSelectPopup();
                break;

        }
    }

    /**
     * Any non-empty "msg" is toasted whatever the status. Only sta == 1 combined with wc
     * FLAG_GET_ALL updates the list; anything else changes nothing.
     */
    protected void doSuccess(JSONObject response, int wc, int fromId) {
        // 获取成功
        int sta = response.optInt("sta");

        // 若有错误提示则显示
        try {
            String msg = response.optString("msg");
            if (!TextUtils.isEmpty(msg))
                toastMsg(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sta == 1) {
            switch (wc) {

            case FLAG_GET_ALL:
                try {
                    // 解析对象数据
                    List<Customer> customers = (List<Customer>) JsonPraise.opt001ListData(response.toString(),
                            new TypeToken<List<Customer>>() {
                            }.getType(), "data");
                    // Keeps the earlier list if parsing yields null or throws, so one bad response
                    // does not blank the screen.
                    if (customers != null)
                        mCustomers = customers;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (mCustomers != null)
                    mAdapter.setListForAdapter(mCustomers);
                // The toast depends on fromId, so the initial load and pull-to-refresh, which pass
                // -1, show no message on an empty result.
                if (mCustomers == null || mCustomers.size() == 0) {
                    if (fromId == 1002)
                        toastMsg("暂无该等级客户");
                    else if (fromId == 1004)
                        toastMsg("暂无该来源客户");
                    else if (fromId == 1007)
                        toastMsg("暂无该意向客户");
                }
                break;
            }
        }
    }

    /**
     * 显示筛选弹窗
     */
    private void showSelectPopup() {
        // Reads mLevels or mSources, inherited from BaseActivity, and anchors the popup under the
        // tapped label; an empty or null list gives a toast instead.
        if (mFilterFlag == 1002) {
            if (mLevels != null && mLevels.size() > 0)
                popupUtil.showCustomerSelector(tv_cl_level, mLevels);
            else
                toastMsg("暂无可选等级");
        } else if (mFilterFlag == 1004) {
            if (mSources != null && mSources.size() > 0)
                popupUtil.showCustomerSelector(tv_cl_src, mSources);
            else
                toastMsg("暂无可选来源");
        }
    }

    private void initListener() {
        // Built only once; it ignores the delivered list and wc and simply redraws the popup from
        // the current mFilterFlag.
        if (mDataObtainedListener == null) {
            mDataObtainedListener = new OnDataObtainedListener() {
                @Override
                public void onDataObtained(List<CustomerSource> all, int wc) {
                    showSelectPopup();
                }
            };
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Select mode puts the tapped Customer on the launching intent as "item" and returns
        // RESULT_OK. position indexes mCustomers directly, so the adapter must show that same list
        // in the same order.
        if ("intent_action_select_customer".equals(action)) {
            Intent data = getIntent();
            data.putExtra("item", mCustomers.get(position));
            setResult(RESULT_OK, data);
            finish();
        } else {
            Intent it = new Intent(this, CustomerDetail.class);
            it.putExtra("detail", mCustomers.get(position));
            startActivity(it);
        }
    }

    /**
     * 获取数据
     * 
     * @param fromId
     */
    private void getData(String filter, int filterId, int fromId) {
        // Only these two actions load anything; under any other action the list stays empty.
        if (ACTION_CLIENT_ALL.equals(action) || "intent_action_select_customer".equals(action))
            getAllClient(filter, filterId, fromId);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull-down reload drops any active filter, because filterId -1 sends no filter parameter.
        getData(null, -1, -1);
    }

    /**
     * 获取所有客户数据
     * 
     * @param fromId
     */
    private void getAllClient(String filter, int filterId, final int fromId) {
        showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance()
                .getAccessToken());
        // -1 means unfiltered; for any filterId of 0 or more, filter must be the non-null
        // parameter name chosen in the popup callback.
        if (filterId > -1)
            params.addBodyParameter(filter, String.valueOf(filterId));
        HttpUtils getAll = new HttpUtils();
        getAll.send(HttpRequest.HttpMethod.POST, "https://api.autoshop.example/Kehu/quanbukehu", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            dismissLoading();
                            // Both refresh headers are reset before parsing, so the spinner stops
                            // even when the JSON constructor throws.
                            pl_client.onHeaderRefreshComplete(new Date().toLocaleString());
                            pl_client.onFooterRefreshComplete();
                            Log.e("BaseActivity", "==" + responseInfo.result);
                            doSuccess(new JSONObject(responseInfo.result), FLAG_GET_ALL, fromId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure only the loading state is reset: the current rows stay and no
                        // message is shown.
                        dismissLoading();
                        pl_client.onHeaderRefreshComplete();
                        pl_client.onFooterRefreshComplete();
                    }
                });
    }

}
