/*
 * Hosts three in-stock views (reserve, acquisition and vehicle information) as fragments swapped
 * inside one container, with the title text naming the one shown. The "yuding" intent flag picks
 * the default fragment. Tapping the title opens a selector dialog whose index comes from the
 * current title. The dialog answers through onSetting, which sets the title and swaps in the
 * fragment tagged with the chosen text. A permission string fetched once on create decides whether
 * the add button opens the add screen.
 */
package com.car.merchant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.car.Interface.DialogCallBack;
import com.car.Unit.ShowDialog;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.ui.onbasevehicle.AcquisitionInformation;
import com.car.merchant.ui.onbasevehicle.ReserveInformation;
import com.car.merchant.ui.onbasevehicle.VehicleInformation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class OnBaseVehicle extends FragmentActivity implements
        DialogCallBack {
    /**
     * When true, the screen opens on the reserve view; when false, on the vehicle view.
     */
    private boolean yuding = false;

    private TextView title;

    private RelativeLayout back;
    private RelativeLayout add;

    /**
     * Permission text from the server's "data" field. It is null until getQuanXian's reply
     * arrives, so a tap on add before then shows the refusal toast.
     */
    String quanxian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vehicle_onbase);
        yuding = getIntent().getBooleanExtra("yuding", false);
        // init must run before setListener because the listeners need the views it finds; its
        // default fragment may also write to title.
        init();
        setListener();
        getQuanXian();
    }

    private void init() {
        add = (RelativeLayout) findViewById(R.id.add);
        title = (TextView) findViewById(R.id.title);
        back = (RelativeLayout) findViewById(R.id.back);

        // "dd" matches none of the labels tested, so the fallback branches below pick the default
        // fragment.
        switchFragmentSupport("dd");
    }

    private void setListener() {
        add.setOnClickListener(clickListener);
        title.setOnClickListener(clickListener);
        back.setOnClickListener(clickListener);
    }

    /**
     * Reuses a fragment already registered under tag, or else builds one from the tag text. With
     * yuding false and tag "dd", neither comparison matches and a VehicleInformation is made. With
     * yuding true, the same tag makes a ReserveInformation and sets the title.
     */
    public void switchFragmentSupport(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment destFragment = fm.findFragmentByTag(tag);
        if (destFragment == null) {
            if (yuding) {
                if (tag.equals("在库-收购信息")) {
                    destFragment = new AcquisitionInformation();
                } else if (tag.equals("在库-车辆信息")) {
                    destFragment = new VehicleInformation();
                } else {
                    destFragment = new ReserveInformation();
                    // Only this default branch writes the title itself; all later titles come from
                    // onSetting.
                    title.setText("在库-预定信息");
                }
            } else {
                if (tag.equals("在库-收购信息")) {
                    destFragment = new AcquisitionInformation();
                } else if (tag.equals("在库-预订信息")) {
                    destFragment = new ReserveInformation();
                } else {
                    destFragment = new VehicleInformation();
                }
            }
        }
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever fragment holds the container and adds destFragment under tag,
        // so a later findFragmentByTag call can find it.
        ft.replace(R.id.fragment, destFragment, tag);
        ft.commit();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.add:
                    // The add screen opens only when the permission text contains
                    // "cheliangtianjia"; otherwise a toast refuses.
                    if (quanxian != null && quanxian.contains("cheliangtianjia")) {
                        intent.setClass(OnBaseVehicle.this , InventoryVehicle.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(OnBaseVehicle.this, "你没有权限添加车辆", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.title:
                    // Registers this activity as the dialog's listener before the static
                    // onbaseshow call. The number passed marks the current view: 0 for vehicle, 1
                    // for acquisition, 2 for reserve.
                    ShowDialog sd = new ShowDialog();
                    sd.setOnSettingListener(OnBaseVehicle.this);
                    // Both branches map titles to the same numbers and differ only in the
                    // fallback, which matches each flag's default fragment: 2 when yuding is true,
                    // 0 when it is false.
                    if (yuding) {
                        if (title.getText().equals("在库-收购信息")) {
                            ShowDialog.onbaseshow(OnBaseVehicle.this, 1);
                        } else if (title.getText().equals("在库-车辆信息")) {
                            ShowDialog.onbaseshow(OnBaseVehicle.this, 0);
                        } else {
                            ShowDialog.onbaseshow(OnBaseVehicle.this, 2);
                        }

                    } else {
                        if (title.getText().equals("在库-收购信息")) {
                            ShowDialog.onbaseshow(OnBaseVehicle.this, 1);
                        } else if (title.getText().equals("在库-预订信息")) {
                            ShowDialog.onbaseshow(OnBaseVehicle.this, 2);
                        } else {
                            ShowDialog.onbaseshow(OnBaseVehicle.this, 0);
                        }
                    }

                    break;
            }
        }
    };

    /**
     * A null string leaves title and fragment unchanged. Any other value becomes both the title
     * and the fragment tag, so it must equal one of the labels switchFragmentSupport tests to get
     * a non-default fragment.
     */
    public void onSetting(String string, int status) {
        if (string != null) {
            title.setText(string);
            switchFragmentSupport(string);
        }
    }

    /**
     * Asynchronous POST carrying only the access token. A failure is ignored, so quanxian stays
     * null and adding stays refused.
     */
    private void getQuanXian() {
        String url = "https://www.autotrade.example/user/get_quanxian_button";
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance()
                .getAccessToken());
        HttpUtils get = new HttpUtils();
        get.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    doSuccess(new JSONObject(arg0.result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });
    }

    /**
     * optString yields an empty string when "data" is missing, and that also refuses adding.
     */
    private void doSuccess(JSONObject result) {
        try {
            quanxian = result
                    .optString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
