/*
 * Shows inventory figures for one mendian: onCreateView inflates the layout, binds the views, then
 * immediately posts the mendianid and access token to get_baobiao_kucun. The JSON response is
 * parsed into an InventoryInfo whose strings fill the text views, while two rate fields are scaled
 * to percentages for the two CustomCircleView rings. A loading indicator is shown before the
 * request and dismissed in either callback; any exception while parsing or filling is swallowed,
 * leaving whatever was already set.
 */
package com.car.merchant.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseFragment;
import com.car.carexcellent.util.JsonPraise;
import com.car.merchant.bean.InventoryInfo;
import com.car.merchant.custom.CustomCircleView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class InventoryFragment extends BaseFragment {
    View convertView;

    String mendianid = "";
    InventoryInfo info;
    TextView inventory_data_item1;
    CustomCircleView inventory_circle_left;
    CustomCircleView inventory_circle_right;
    TextView inventory_kucun;
    TextView inventory_zhouzhuanlv;
    TextView inventory_kuling;
    TextView inventory_weipipei;
    TextView inventory_weipipeilv;
    TextView inventory_wufamanzu;
    TextView inventory_wufamanzulv;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.fragment_inventory, null);
        // Order matters: initView reads mendianid before setListener calls getInfo, which copies
        // mendianid into the request parameters at call time.
        initView();
        setListener();
        setOthers();
        return convertView;
    }

    private void initView(){
        // getArguments() must be non-null here or this line throws; a missing key replaces the
        // empty default with null, which then goes into the request.
        mendianid = getArguments().getString("mendianid");

        inventory_circle_left = (CustomCircleView) convertView.findViewById(R.id.inventory_circle_left);
        inventory_circle_right = (CustomCircleView) convertView.findViewById(R.id.inventory_circle_right);
        inventory_data_item1 = (TextView) convertView.findViewById(R.id.inventory_data_item1);

        inventory_kucun = (TextView)findView(R.id.inventory_kucun, convertView);
        inventory_zhouzhuanlv = (TextView)findView(R.id.inventory_zhouzhuanlv, convertView);
        inventory_kuling = (TextView)findView(R.id.inventory_kuling, convertView);
        inventory_weipipei = (TextView)findView(R.id.inventory_weipipei, convertView);
        inventory_weipipeilv = (TextView)findView(R.id.inventory_weipipeilv, convertView);
        inventory_wufamanzu = (TextView)findView(R.id.inventory_wufamanzu, convertView);
        inventory_wufamanzulv = (TextView)findView(R.id.inventory_wufamanzulv, convertView);
    }

    private void setOthers(){
        inventory_data_item1.setSelected(false);
        inventory_circle_left.setColor(Color.parseColor("#F59735"));
        inventory_circle_right.setColor(Color.parseColor("#2D89F5"));
    }

    private void setListener(){
        getInfo();
    }

    /**
     * Each call builds fresh params and a new HttpUtils; if it is called again before a response
     * arrives, whichever response comes back last sets the views.
     */
    public void getInfo(){
        showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
        params.addBodyParameter("mendianid", mendianid);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.merchant-service.example/kehu/get_baobiao_kucun", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissed before parsing so the indicator clears even when the body fails to
                // parse.
                dismissLoading();
                try {
                    Log.w("devtag", responseInfo.result);
                    // If parsing returns null, the first setText throws NullPointerException and
                    // the catch leaves every view unchanged.
                    info = JsonPraise.opt001ObjData(responseInfo.result, InventoryInfo.class, "data");
                    inventory_kucun.setText(info.kucun);
                    inventory_zhouzhuanlv.setText(info.kucunzhouzhuanlv);
                    inventory_kuling.setText(info.kuling);
                    // Counts get a unit suffix, e.g. weipipeinum "3" shows as 3人; a null value
                    // would show as null人.
                    inventory_weipipei.setText(info.weipipeinum + "人");
                    inventory_weipipeilv.setText(info.weipipeilv2);
                    inventory_wufamanzu.setText(info.wufamanzu + "辆");
                    inventory_wufamanzulv.setText(info.wufamanzulv2);
                    // rates arrive as fractions; the circles take percentages
                    float left = Float.parseFloat(info.weipipeilv) * 100;
                    inventory_circle_left.setProgress(left);
                    float right = Float.parseFloat(info.wufamanzulv) * 100;
                    inventory_circle_right.setProgress(right);

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoading();
            }
        });
    }
}
