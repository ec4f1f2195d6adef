/*
 * Shows the summary report for one mendian: onCreateView inflates and binds eleven text views,
 * then setOthers reads mendianid from the arguments and posts it with the access token to
 * get_baobiao_zonglan. The response's data object is parsed into an OverviewInfo, and each string
 * is copied into its view, with only yishou getting a unit suffix. The loading indicator shown
 * before the request is dismissed in both callbacks, and a parse or display exception is printed
 * and otherwise ignored.
 */
package com.car.merchant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseFragment;
import com.car.carexcellent.util.JsonPraise;
import com.car.merchant.bean.OverviewInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class OverviewFragment extends BaseFragment {
    View convertView;

    /**
     * No default, so it stays null until setOthers reads the argument; a getNetData call before
     * that sends null.
     */
    String mendianid;
    OverviewInfo info;
    TextView overview_yishou;
    TextView overview_danchejunjia;
    TextView overview_kucun;
    TextView overview_kucunzhouzhuanlv;
    TextView overview_kuling;
    TextView overview_huifang;
    TextView overview_genjin;
    TextView overview_guoqi;
    TextView overview_chengjiaozhouzhuanlv;
    TextView overview_kehu;
    TextView overview_chengjiao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.fragment_overview, null);
        // initView must run before setOthers because the success callback writes into the views
        // bound here.
        initView();
        setListener();
        setOthers();
        return convertView;
    }

    private void initView(){
        overview_yishou = (TextView)findView(R.id.overview_yishou, convertView);
        overview_danchejunjia = (TextView)findView(R.id.overview_danchejunjia, convertView);
        overview_kucun = (TextView)findView(R.id.overview_kucun, convertView);
        overview_kucunzhouzhuanlv = (TextView)findView(R.id.overview_kucunzhouzhuanlv, convertView);
        overview_kuling = (TextView)findView(R.id.overview_kuling, convertView);
        overview_huifang = (TextView)findView(R.id.overview_huifang, convertView);
        overview_genjin = (TextView)findView(R.id.overview_genjin, convertView);
        overview_guoqi = (TextView)findView(R.id.overview_guoqi, convertView);
        overview_chengjiaozhouzhuanlv = (TextView)findView(R.id.overview_chengjiaozhouzhuanlv, convertView);
        overview_kehu = (TextView)findView(R.id.overview_kehu, convertView);
        overview_chengjiao = (TextView)findView(R.id.overview_chengjiao, convertView);
    }

    /**
     * Registers nothing; every view on this screen only displays data.
     */
    private void setListener(){}

    private void setOthers(){
        // getArguments() returning null would throw here, before any loading indicator appears.
        mendianid = getArguments().getString("mendianid");
        getNetData();
    }

    public void getNetData(){
        showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
        params.addBodyParameter("mendianid", mendianid);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.merchant-service.example/kehu/get_baobiao_zonglan", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Cleared before parsing so a bad body does not leave the indicator showing.
                dismissLoading();
                try {
                    // If parsing returns null, the first setText throws, the catch prints the
                    // trace, and all views keep their previous text.
                    info = JsonPraise.opt001ObjData(responseInfo.result, OverviewInfo.class, "data");
                    // e.g. yishou "12" shows as 12辆; every other value is shown verbatim.
                    overview_yishou.setText(info.yishou + "辆");
                    overview_danchejunjia.setText(info.danchejunjia);
                    overview_kucun.setText(info.kucun);
                    overview_kucunzhouzhuanlv.setText(info.kucunzhouzhuanlv);
                    overview_kuling.setText(info.kuling);
                    overview_huifang.setText(info.huifangnum);
                    overview_genjin.setText(info.genjinnum);
                    overview_guoqi.setText(info.guoqinum);
                    // The view named chengjiaozhouzhuanlv receives chengjiaolv; kucunzhouzhuanlv
                    // already went to its own view above.
                    overview_chengjiaozhouzhuanlv.setText(info.chengjiaolv);
                    overview_kehu.setText(info.kehunum);
                    overview_chengjiao.setText(info.chengjiaonum);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoading();
            }
        });
    }
}
