/*
 * Shows procurement figures for one mendian and a sortable list of qudao rows. onCreateView binds
 * the views and sort-arrow drawables, then requests get_baobiao_caigou with the mendianid, the
 * access token and the current field and paixu sort parameters, both empty on the first load. On
 * success the totals fill four text views and info.qudao backs a new ProcurementAdapter on the
 * ListView. Tapping the sort label sets field to chengjiaolv, alternates paixu between asc and
 * desc with a matching arrow, and requests again.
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
import com.car.merchant.adapter.ProcurementAdapter;
import com.car.merchant.bean.ProcurementInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ProcurementFragment extends BaseFragment implements View.OnClickListener{
    View convertView;

    String mendianid = "";
    ProcurementInfo info;
    TextView procurement_yeji;
    TextView procurement_danche;
    TextView procurement_caigou;
    TextView procurement_yishou;
    ListView procurement_list;
    ProcurementAdapter adapter;
    TextView procurement_paixu;
    /**
     * field and paixu are sent with every request; they are empty strings on the first load, then
     * set by onClick.
     */
    String field = "";
    String paixu = "";
    /**
     * True means the next tap sorts ascending; it starts true, so taps give asc, desc, asc and so
     * on.
     */
    boolean paixu1 = true;
    Drawable drawable_asc;
    Drawable drawable_desc;
    Drawable drawable_none;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.fragment_procurement, null);
        initView();
        setListener();
        setOthers();
        return convertView;
    }

    private void initView(){
        mendianid = getArguments().getString("mendianid");

        procurement_yeji = (TextView)findView(R.id.procurement_yeji, convertView);
        procurement_danche = (TextView)findView(R.id.procurement_danche, convertView);
        procurement_caigou = (TextView)findView(R.id.procurement_caigou, convertView);
        procurement_yishou = (TextView)findView(R.id.procurement_yishou, convertView);
        procurement_list = (ListView)findView(R.id.procurement_list, convertView);
        drawable_asc = getResources().getDrawable(R.drawable.paixu_asc);
        drawable_desc = getResources().getDrawable(R.drawable.paixu_desc);
        drawable_none = getResources().getDrawable(R.drawable.paixu_none);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each arrow is sized
        // once here to its minimum width and height.
        drawable_asc.setBounds(0, 0, drawable_asc.getMinimumWidth(), drawable_asc.getMinimumHeight());
        drawable_desc.setBounds(0, 0, drawable_desc.getMinimumWidth(), drawable_desc.getMinimumHeight());
        drawable_none.setBounds(0, 0, drawable_none.getMinimumWidth(), drawable_none.getMinimumHeight());
        procurement_paixu = (TextView)findView(R.id.procurement_paixu, convertView);
    }

    private void setListener(){
        procurement_paixu.setOnClickListener(this);
    }

    private void setOthers(){
        getInfo();
    }

    /**
     * Re-run on every sort change; it reads field and paixu at call time, so onClick must update
     * them before calling.
     */
    public void getInfo(){
        showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
        params.addBodyParameter("mendianid", mendianid);
        params.addBodyParameter("field", field);
        params.addBodyParameter("paixu", paixu);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.merchant-service.example/kehu/get_baobiao_caigou", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissed before parsing so the indicator clears even if parsing fails.
                dismissLoading();
                try {
                    // If parsing yields null, the first setText throws and the empty catch leaves
                    // the previous figures and list untouched.
                    info = JsonPraise.opt001ObjData(responseInfo.result, ProcurementInfo.class, "data");
                    procurement_yeji.setText(info.yeji);
                    procurement_danche.setText(info.danchechengben);
                    procurement_caigou.setText(info.caigounum);
                    procurement_yishou.setText(info.yishounum);
                    // A new adapter is built for every response and replaces the previous one, so
                    // the list shows only the latest sort order.
                    adapter = new ProcurementAdapter(getContext(), info.qudao);
                    procurement_list.setAdapter(adapter);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.procurement_paixu:
                // each click flips the sort direction and reloads
                field = "chengjiaolv";
                if (paixu1) {
                    // The arrow matches the direction being requested: asc on this branch, desc on
                    // the other.
                    procurement_paixu.setCompoundDrawables(null, null, drawable_asc, null);
                    paixu1 = false;
                    paixu = "asc";
                } else {
                    procurement_paixu.setCompoundDrawables(null, null, drawable_desc, null);
                    paixu1 = true;
                    paixu = "desc";
                }
                getInfo();
                break;
        }
    }
}
