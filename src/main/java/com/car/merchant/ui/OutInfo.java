/*
 * Shows one car's sale record without editing: sale type, date, price, payment details, customer
 * data and the salesperson's name. initView reads the "kid" extra and fetches the record. A reply
 * with status 1 is parsed from its "info" field into mCarDetail, setdata writes it to the views,
 * and only then is the staff list fetched. succ searches that list for the staff whose id equals
 * the record's salesperson id and shows that name. The two requests must run in this order because
 * succ reads mCarDetail.
 */
package com.car.merchant.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.car.Unit.ShowDialog;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.CarDetail;
import com.car.carexcellent.entity.Staff;
import com.car.carexcellent.util.JsonPraise;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OutInfo extends BaseActivity {
    private TextView xiaoshou;
    private TextView riqi;
    private TextView laiyuan;
    private TextView yuangong;
    private TextView jiage;
    private TextView beizhu;

    private TextView fukuan;

    private TextView shoufu;
    private TextView ajjine;
    private TextView ajqishu;
    private TextView myhuankuan;

    private TextView dingjin;
    private TextView yue;
    private TextView guohuf;
    private TextView yongjin;
    private TextView qita;
    /**
     * The anjie block is shown only for one payment type, and the xiankuan block for all others;
     * setdata toggles them.
     */
    private LinearLayout anjie;
    private LinearLayout xiankuan;


    private TextView kuaijie;

    private TextView address;

    private TextView kuhuname;

    private TextView phone;

    private TextView idcard;
    private TextView baoxian;
    /**
     * Set only after a status-1 reply; setdata and succ both read it and run only after it is
     * assigned.
     */
    private CarDetail mCarDetail;
    /**
     * Filled from the user list reply and used only to map the salesperson id to a name.
     */
    private List<Staff> mStaffList;

    @Override
    public void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_outinfo);
        // clickListener handles only back; taps on the anjie and xiankuan blocks reach it but fall
        // through to default.
        findView(R.id.back).setOnClickListener(clickListener);
        xiaoshou = (TextView) findView(R.id.xiaoshou);
        riqi = (TextView) findView(R.id.riqi);
        laiyuan = (TextView) findView(R.id.laiyuan);
        yuangong = (TextView) findView(R.id.yuangong);
        jiage = (TextView) findView(R.id.jiage);
        beizhu = (TextView) findView(R.id.beizhu);
        fukuan = (TextView) findView(R.id.fukuan);
        shoufu = (TextView) findView(R.id.shoufu);
        ajjine = (TextView) findView(R.id.ajjine);
        ajqishu = (TextView) findView(R.id.ajqishu);
        myhuankuan = (TextView) findView(R.id.myhuankuan);
        dingjin = (TextView) findView(R.id.dingjin);
        yue = (TextView) findView(R.id.yue);
        guohuf = (TextView) findView(R.id.guohuf);
        yongjin = (TextView) findView(R.id.yongjin);
        qita = (TextView) findView(R.id.qita);
        kuaijie = (TextView) findView(R.id.kuaijie);
        address = (TextView) findView(R.id.address);
        kuhuname = (TextView) findView(R.id.kuhuname);
        phone = (TextView) findView(R.id.phone);
        idcard = (TextView) findView(R.id.idcard);
        baoxian = (TextView) findView(R.id.baoxian);
        anjie = (LinearLayout) findView(R.id.anjie);
        anjie.setOnClickListener(clickListener);
        xiankuan = (LinearLayout) findView(R.id.xiankuan);
        xiankuan.setOnClickListener(clickListener);
        Intent intent = getIntent();
        String kid = intent.getStringExtra("kid");
        // The kid extra is sent to the server as given.
        getCarDetailInfo(kid);

    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {

    }

    @Override
    public void addActivity() {

    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            new ShowDialog();
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 获取车辆详情
     */
    private void getCarDetailInfo(String kid) {
        // Both the success and failure callbacks dismiss the loading view.
        showLoading();
        String url = "https://www.autotrade.example/Business/get_car";
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance()
                .getAccessToken());
        params.addBodyParameter("kid", kid);
        HttpUtils get = new HttpUtils();
        get.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        try {
                            dismissLoading();
                            Log.e("BaseActivity", "==result:" + arg0.result);
                            doSuccess(new JSONObject(arg0.result), 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissLoading();
                        Log.e("BaseActivity", "==error:" + arg1 + "; error code="
                                + arg0.getExceptionCode());
                    }
                });
    }

    protected void doSuccess(JSONObject result, int dingDanType) {
        try {
            // Only status 1 goes on to fill the views; other statuses leave the layout as it was
            // inflated.
            if (result.optInt("status") == 1) {
                // JsonPraise.opt001ObjData gets the whole reply text and the key "info", and
                // returns the object cast to CarDetail.
                mCarDetail = (CarDetail) JsonPraise.opt001ObjData(result.toString(), CarDetail.class, "info");
                setdata();
                // Runs after setdata so that succ can compare staff ids against the loaded
                // record's salesperson id.
                getStaffList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Amounts get fixed unit suffixes: jiage, shoufu, ajjine, dingjin and yue get "万元", while
     * myhuankuan, guohuf, yongjin and qita get "元". A price of "12.5" shows as "12.5万元". ajqishu
     * gets no unit.
     */
    private void setdata() {
        xiaoshou.setText(mCarDetail.getXs_type());
        riqi.setText(mCarDetail.getXs_cjriqi());
        laiyuan.setText(mCarDetail.getXs_kehulaiyuan());
        jiage.setText(mCarDetail.getXs_price()
                +"万元");
        beizhu.setText(mCarDetail
                .getXs_beizhu());

        // A payment type of exactly "按揭" shows anjie and hides xiankuan; any other value does the
        // reverse.
        if(mCarDetail.getFk_type().equals("按揭")){
            anjie.setVisibility(View.VISIBLE);
            xiankuan.setVisibility(View.GONE);
        }else{
            anjie.setVisibility(View.GONE);
            xiankuan.setVisibility(View.VISIBLE);
        }
        fukuan.setText(mCarDetail.getFk_type());
        shoufu.setText(mCarDetail.getAj_shoufu()+"万元");
        ajjine.setText(mCarDetail.getAj_jine()+"万元");
        ajqishu.setText(mCarDetail.getAj_qishu());
        myhuankuan.setText(mCarDetail.getAj_meiyue()+"元");
        dingjin.setText(mCarDetail.getFk_dingjin()+"万元");
        yue.setText(mCarDetail.getFk_yue()+"万元");
        guohuf.setText(mCarDetail.getFk_guohufei()+"元");
        yongjin.setText(mCarDetail.getFk_yongjin()+"元");
        qita.setText(mCarDetail.getFk_qita()+"元");
        address.setText(mCarDetail.getKh_city());
        kuhuname.setText(mCarDetail.getKh_name());
        phone.setText(mCarDetail.getKh_tel());
        idcard.setText(mCarDetail.getKh_zheng());
        // Only the exact value "1" shows "是"; anything else shows "否".
        if(mCarDetail.getIs_baoxiandb().equals("1")){
            baoxian.setText("是");
        }else{
            baoxian.setText("否");
        }
    }
    /**
     * Parses the "data" array into Staff objects and writes the name of each staff whose id equals
     * the record's salesperson id. With several matches the last one wins; with none, the
     * salesperson field keeps its layout text.
     */
    private void succ(JSONObject result) {
        try {
            mStaffList = (List<Staff>) JsonPraise.opt001ListData(result.toString(), new TypeToken<List<Staff>>() {
            }.getType(), "data");
            for(int i=0;i<mStaffList.size();i++){
                CarApplication.getInstance().getUid();
                if(mStaffList.get(i).getId().equals(mCarDetail.getXs_ren())){
                    String name=mStaffList.get(i).getName();
                    yuangong.setText(name);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }
    /**
     * Posts only the access token. A failed request is ignored, so the salesperson field keeps its
     * layout text.
     */
    private void getStaffList() {
        String url = "https://www.autotrade.example/User/user_list";
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance()
                .getAccessToken());
        HttpUtils getStaffs = new HttpUtils();
        getStaffs.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        try {
                            Log.d("BaseActivity","==" + arg0.result);
                            succ(new JSONObject(arg0.result));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }
                });
    }
}
