/*
 * A fragment that lists the user's car subscriptions and lets one of them be deleted. Each time it
 * resumes, it posts the access token to the list endpoint with request code 1. The reply comes
 * back through onGetting, which sends code 1 to jsoninfo and code 2, the delete reply, to jsondel.
 * The edit button switches between browsing and edit mode. In edit mode a row tap marks a single
 * position, and the lower button then posts that row's id for deletion. Outside edit mode the same
 * button opens MySubscribe.
 */
package com.car.merchant;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.Interface.InternetCallBack;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseFragment;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.merchant.ui.MySubscribe;
import com.car.person.adapter.SubscribeListAdapter;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;
import java.util.Map;

/**
 * Serves as its own InternetCallBack, so both the list request and the delete request report back
 * to onGetting on this instance.
 */
public class SubscribeList extends BaseFragment implements InternetCallBack {
    private RelativeLayout back;
    private View layoutView;
    private ListView listView = null;
    /**
     * Rows parsed from the list reply, keyed by field name; it stays null until the first
     * successful parse, and the delete handler reads the selected row's "id" from it.
     */
    List<Map<String, Object>> collect = null;
    SubscribeListAdapter adapter;
    private TextView ps_sub_tv, ps_edit_tv;
    /**
     * True while edit mode is on; it decides what a row tap does and what the lower button does.
     */
    private Boolean isEdit = false;
    /**
     * Position of the row marked for deletion, or -1 when no row is marked.
     */
    private int select = -1;
    private Boolean isMerchant = true;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the root layout params from the XML are not applied
        // against a container.
        layoutView = inflater.inflate(R.layout.activity_subscribe, null);
        initView();
        return layoutView;
    }

    /**
     * Reloads the list on every resume, not only on first creation, so returning from MySubscribe
     * shows fresh data.
     */
    @Override
    public void onResume() {
        super.onResume();
        getInfo();
    }

    public void initView() {
        back = (RelativeLayout) findView(R.id.back,layoutView);
        listView = (ListView) findView(R.id.carlist,layoutView);
        ps_sub_tv = (TextView) findView(R.id.ps_sub_tv,layoutView);
        ps_edit_tv = (TextView) findView(R.id.ps_edit_tv,layoutView);
        setListener();
    }

    public void setListener() {
        // Must run after initView has found ps_edit_tv and ps_sub_tv, because it styles them; it
        // applies one color to the title bar, the edit text and the lower button.
        getIdentity();
        // The adapter is built while collect is still null; rows arrive later through
        // setListAdapter. isMerchant is never changed from true in this class.
        adapter = new SubscribeListAdapter(getActivity(), collect, isMerchant);
        listView.setAdapter(adapter);
        back.setOnClickListener(clickListener);
        ps_edit_tv.setOnClickListener(clickListener);
        ps_sub_tv.setOnClickListener(clickListener);
        listView.setOnItemClickListener(onItemClickListener);
    }

    private void getIdentity() {
        findView(R.id.titlelayout,layoutView).setBackgroundColor(
                Color.parseColor("#0076ca"));
        ps_edit_tv.setTextColor(Color.parseColor("#0076ca"));
        ps_sub_tv.setBackgroundColor(Color.parseColor("#0076ca"));
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            // Taps are ignored outside edit mode, so no row is marked then.
            if (isEdit) {
                adapter.Select(arg2);
                // Tapping the marked row again clears it, and tapping another row moves the mark.
                // For example, with select = 3, a tap on row 3 gives -1 and a tap on row 5 gives
                // 5.
                if (arg2 == select) {
                    select = -1;
                } else {
                    select = arg2;
                }
            }
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case R.id.back:
                    getActivity().finish();
                    break;
                case R.id.ps_edit_tv:
                    // Each press flips isEdit and swaps both button labels between the edit pair
                    // and the done/delete pair. The adapter is then told the new mode.
                    if (isEdit) {
                        isEdit = !isEdit;
                        ps_edit_tv.setText("编辑");
                        ps_sub_tv.setText("立即订阅");
                    } else {
                        isEdit = !isEdit;
                        ps_edit_tv.setText("完成");
                        ps_sub_tv.setText("删除");
                    }
                    adapter.Edit(isEdit);
                    break;
                case R.id.ps_sub_tv:
                    if (isEdit) {
                        // A delete press with nothing marked sends no request.
                        if (select != -1) {
                            RequestParams params = new RequestParams();
                            params.addBodyParameter("access_token",
                                    CarApplication.getInstance().getAccessToken());
                            // Only the selected row's id goes in "ids", so one subscription is
                            // deleted per request.
                            params.addBodyParameter("ids",
                                    (String) collect.get(select).get("id"));
                            InternetInterface
                                    .request(
                                            "https://www.autotrade.example/Business/car_dingyuedel",
                                            params, 2, SubscribeList.this);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), MySubscribe.class);
                        startActivity(intent);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    private void getInfo() {
        // Shows the loading indicator here; jsoninfo hides it once the reply has been handled.
        showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
        InternetInterface.request("https://www.autotrade.example/Business/car_dingyuelist", params, 1, this);
    }

    @Override
    public void onGetting(String result, int s) {
        // The second argument is the request code passed to InternetInterface.request: 1 for the
        // list and 2 for a delete.
        switch (s) {
            case 1:
                jsoninfo(result);
                break;
            case 2:
                jsondel(result);
                break;

            default:
                break;
        }
    }

    private void jsondel(String result) {
        Log.e("qyh", result + "");
        try {
            // The row is removed locally only when the reply's "sta" code is "1". Any failure
            // leaves the list and select unchanged, and the exception is only printed.
            if (JsonParse.optCode(result, "sta").equals("1")) {
                adapter.del(select);
                select = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jsoninfo(String result) {
        try {
            // Keeps these seven keys from each element of the reply's "data" array, then hands the
            // new list to the adapter.
            collect = JsonParse.getlist(result, "data", new String[]{"id", "pinpai", "price", "age", "type", "uid", "sid"});
            adapter.setListAdapter(collect);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called outside the try, so the loading indicator is hidden even when parsing throws.
        dismissLoading();
    }
}
