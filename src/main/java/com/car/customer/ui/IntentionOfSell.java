/*
 * Collects a sale-intention form (owner name, brand, model, year, mileage, colour, phone),
 * optionally pre-filled from a JSON "info" extra, and on submit returns the entries as JSON in the
 * "json" result extra. Taps on brand, model and colour fetch option lists from the server through
 * InternetInterface, which calls back into onGetting with a tag; onGetting launches a picker
 * activity, whose choice comes back through onActivityResult by request code. The code button
 * requests an SMS code with tag 1, and the reply starts a background 60-second countdown that
 * posts ticks to the handler. The service-time field is set through a date dialog whose choice
 * arrives in onSetting with tag 3.
 */
package com.car.customer.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.Interface.InternetCallBack;
import com.car.Unit.ShowDialog;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.ChangeCharset;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.merchant.ui.maicheyixiangBean;
import com.car.person.select.BrandSelect;
import com.car.person.select.PersonSelect;
import com.lidroid.xutils.http.RequestParams;

/**
 * 卖车意向Activity，可通过"info"传入maicheyixiangBean用于回显，提交后以"json"返回结果
 */
public class IntentionOfSell extends BaseActivity implements InternetCallBack, DialogCallBack {
    private TextView tv_title;
    private EditText name, phone, code, models, carlife, carcolor, service_time, kilometers, brand;
    private Button getcode, submit;
    /**
     * Shared date dialog; it is given this activity as its listener before each show, so the
     * picked value comes back through onSetting.
     */
    ShowDialog showDialog = new ShowDialog();
    /**
     * Null unless the "info" extra holds JSON that parses; setListener reads it to pre-fill the
     * form.
     */
    maicheyixiangBean maicheyixiang;//传入的卖车意向对象  此处用于回显使用

    @Override
    public void initView() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.intention_sell);

        // A missing or empty extra skips parsing, and a parse failure is only printed, so the form
        // then opens blank.
        String maiche = this.getIntent().getStringExtra("info");
        if (maiche != null && maiche.length() > 0) {
            try {
                maicheyixiang = (maicheyixiangBean) JsonPraise.jsonToObj(
                        maiche, maicheyixiangBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tv_title = (TextView) findView(R.id.tv_title);
        name = (EditText) findView(R.id.name);
        phone = (EditText) findView(R.id.phone);
        code = (EditText) findView(R.id.code);
        getcode = (Button) findView(R.id.getcode);
        models = (EditText) findView(R.id.models);
        carlife = (EditText) findView(R.id.carlife);
        carcolor = (EditText) findView(R.id.carcolor);
        service_time = (EditText) findView(R.id.service_time);
        submit = (Button) findView(R.id.submit);
        kilometers = (EditText) findView(R.id.kilometers);
        brand = (EditText) findView(R.id.brand);

        // The back button shares the click listener, which finishes the activity without setting a
        // result.
        this.findView(R.id.btn_back).setOnClickListener(this.clickListener);
    }

    @Override
    public void setListener() {
        // Reads the bean and the views that initView sets up, so initView must run first; the
        // service time and code fields are never pre-filled.
        if (maicheyixiang != null) {
            name.setText(maicheyixiang.getShouxu_ren());
            brand.setText(maicheyixiang.getName());
            models.setText(maicheyixiang.getType());
            carlife.setText(maicheyixiang.getChuchang());
            kilometers.setText(maicheyixiang.getLicheng());
            carcolor.setText(maicheyixiang.getYanse_shen());
            phone.setText(maicheyixiang.getShouxu_tel());
        }
        models.setOnClickListener(clickListener);
        carlife.setOnClickListener(clickListener);
        carcolor.setOnClickListener(clickListener);
        service_time.setOnClickListener(clickListener);
        getcode.setOnClickListener(clickListener);
        submit.setOnClickListener(clickListener);
        kilometers.setOnClickListener(clickListener);
        brand.setOnClickListener(clickListener);
    }

    @Override
    public void setOthers() {
        tv_title.setText("卖车意向");
    }

    /**
     * 确认提交
     */
    private void submit() {
        // Checks run in form order and stop at the first empty field, so only one toast shows per
        // tap; the service time and code fields are not required.
        if (TextUtils.isEmpty(Utils.getText(name))) {
            toastMsg("请输入姓名");
        } else if (TextUtils.isEmpty(Utils.getText(brand))) {
            toastMsg("请选择品牌");
        } else if (TextUtils.isEmpty(Utils.getText(models))) {
            toastMsg("请选择车型");
        } else if (TextUtils.isEmpty(Utils.getText(carlife))) {
            toastMsg("请选择车辆年份");
        } else if (TextUtils.isEmpty(Utils.getText(kilometers))) {
            toastMsg("请输入行驶公里");
        } else if (TextUtils.isEmpty(Utils.getText(carcolor))) {
            toastMsg("请选择车身颜色");
        } else if (TextUtils.isEmpty(Utils.getText(phone))) {
            toastMsg("请输入联系方式");
        } else {

            // A fresh bean is filled from the form, so any field of the pre-filled bean that the
            // form does not show is left out of the result.
            maicheyixiangBean mb = new maicheyixiangBean();
            mb.setShouxu_ren(Utils.getText(name));
            mb.setName(Utils.getText(brand));
            mb.setType(Utils.getText(models));
            mb.setChuchang(Utils.getText(carlife));
            mb.setLicheng(Utils.getText(kilometers));
            mb.setYanse_shen(Utils.getText(carcolor));
            mb.setShouxu_tel(Utils.getText(phone));

            String json = JsonPraise.objToJson(mb);

            Intent intent = new Intent();
            intent.putExtra("json", json);
            // Nothing is sent to the server here; the caller gets the form back only through the
            // result Intent.
            setResult(RESULT_OK, intent);
            finish();


        }
    }

    /**
     * 点击获取验证码
     */
    private void getcode() {
        // Both the empty and the malformed case land here; the click handler has already shown
        // loading, so it is dismissed before the toast.
        if (TextUtils.isEmpty(Utils.getText(phone))
                || Utils.isMobileNO(Utils.getText(phone)) == false) {// 判断电话号码是否为空或格式不正确
            this.dismissLoading();
            toastMsg("请输入正确的联系方式");
        } else {
            showLoading();
            RequestParams params = new RequestParams();
            params.addBodyParameter("phone", Utils.getText(phone));// 手机号码
            // Sent with the phone number on every code request; the reply arrives in onGetting
            // with tag 1.
            params.addBodyParameter("type", "2");
            InternetInterface
                    .request("https://www.usedcars.example/Tourist/send_mobile_code",
                            params, 1, this);
        }
    }

    /**
     * 点击监听
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.btn_back:// 返回
                    finish();
                    break;
                case R.id.getcode:
                    showLoading();
                    getcode();
                    break;
                case R.id.service_time:
                    // The listener must be set before the dialog opens; tag 3 is the only one
                    // onSetting acts on.
                    showDialog.setOnSettingListener(IntentionOfSell.this);
                    showDialog.showDateDialog(IntentionOfSell.this, 3);
                    break;
                case R.id.carcolor:// 车身颜色
                    showLoading();
                    // Tag 12 leads onGetting to open the colour picker with request code 3000.
                    InternetInterface.getItem(
                            "https://www.usedcars.example/Index/yixiangyanse",
                            12, IntentionOfSell.this);
                    break;

                case R.id.models:// 车型
                    showLoading();
                    InternetInterface.getItem(
                            "https://www.usedcars.example/Person/chexing",
                            10, IntentionOfSell.this);
                    break;
                case R.id.submit:// 提交
                    submit();
                    break;
                case R.id.brand:
                    showLoading();
                    InternetInterface.getItem(
                            "https://www.usedcars.example/Index/pinpai", 14,
                            IntentionOfSell.this);
                    break;
            }
        }

    };

    /**
     * Runs on the main thread, where the button may be changed; msg.what is the count of seconds
     * already passed, 0 to 60.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("deprecation")
        public void handleMessage(android.os.Message msg) {
            // Shows the seconds left, for example what 45 gives a countdown of 15.
            getcode.setText("倒计时" + (60 - msg.what));
            // The last tick swaps in the retry text and makes the button clickable again, undoing
            // what daojishi set.
            if (msg.what == 60) {
                getcode.setText("重新获取");
                getcode.setClickable(true);
                getcode.setBackgroundColor(Color.parseColor("#0076ca"));
            }
        }

        ;
    };

    @Override
    public void addActivity() {

    }

    /**
     * Yields the "title" of each entry in the "data" array, or null when "sta" is "0" (after a
     * toast of "msg") or parsing throws, and a null result stops onGetting from opening any
     * picker.
     */
    private String[] Jsonbrand(String result) {
        String ss[] = null;
        try {
            if (JsonParse.optCode(result, "sta").equals("0")) {
                toastMsg(JsonParse.optCode(result, "msg"));
            } else {
                ss = JsonParse.getlistItem(result, "data", "title");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ss;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("qyh", "qyh+++");
        // A picker closed without a choice gives null data and leaves the field as it was.
        if (data != null) {
            switch (requestCode) {
                // Request codes 1000 to 5000 are the ones onGetting uses for tags 10 to 14, so
                // each choice lands in its own field.
                case 1000:
                    Log.e("qyh", data.getStringExtra("item"));
                    models.setText(data.getStringExtra("item"));
                    break;
                case 2000:
                    carlife.setText(data.getStringExtra("item"));
                    break;
                case 3000:
                    carcolor.setText(data.getStringExtra("item"));
                    break;
                case 4000:
                    kilometers.setText(data.getStringExtra("item"));
                    break;
                case 5000:
                    brand.setText(data.getStringExtra("item"));
                    break;
            }

        }

    }

    @Override
    public void onSetting(String name, int i) {
        // The date dialog is always shown with tag 3, so the chosen text goes to the service-time
        // field.
        if (i == 3) {
            service_time.setText(name);
        }
    }

    @Override
    public void onGetting(String result, int i) {
        // Tags above 9 mark option-list replies; loading is dismissed after parsing, whether or
        // not a list came back.
        if (i > 9) {
            Intent intent = new Intent();
            String[] items = this.Jsonbrand(result);
            this.dismissLoading();
            if (items != null) {
                switch (i) {
                    case 10:
                        intent.setClass(this, PersonSelect.class);
                        intent.putExtra("dateinfo", items);
                        intent.putExtra("identityinfo", "商户");
                        intent.putExtra("titleinfo", "车型");
                        this.startActivityForResult(intent,
                                1000);
                        break;
                    case 11:
                        intent.setClass(this, PersonSelect.class);
                        intent.putExtra("dateinfo", items);
                        intent.putExtra("identityinfo", "商户");
                        intent.putExtra("titleinfo", "年限");
                        this.startActivityForResult(intent,
                                2000);
                        break;
                    case 12:
                        intent.setClass(this, PersonSelect.class);
                        intent.putExtra("dateinfo", items);
                        intent.putExtra("identityinfo", "商户");
                        intent.putExtra("titleinfo", "车身颜色");
                        this.startActivityForResult(intent,
                                3000);
                        break;
                    case 13:
                        intent.setClass(this, PersonSelect.class);
                        intent.putExtra("dateinfo", items);
                        intent.putExtra("identityinfo", "商户");
                        intent.putExtra("titleinfo", "行驶公里");
                        this.startActivityForResult(intent,
                                4000);

                        break;
                    // The brand picker gets no list from this reply, but it still opens only if
                    // the reply parsed to a non-null list.
                    case 14:
                        Intent intent1 = new Intent(this, BrandSelect.class);
                        intent1.putExtra("identityinfo", "商户");
                        this.startActivityForResult(intent1, 5000);
                        break;
                }

            }

        }
        // Tag 1 is the reply to the SMS code request made in getcode.
        if (i == 1) {
            this.JsonCode(result);
        }
        if (i == 2) {
            JsonResult(result);
        }
    }

    /**
     * The countdown starts after success, a server error or a parse failure alike, so the button
     * locks for 60 seconds after any reply.
     */
    private void JsonCode(String result) {
        try {
            String sta = JsonParse.optCode(result, "sta");
            String msg = JsonParse.optCode(result, "msg");
            if (sta.equals("1")) {
                toastMsg("验证码获取成功");
            } else {
                // The server message is run through ChangeCharset before it is shown.
                toastMsg(ChangeCharset.toUTF_8(msg));
            }
        } catch (Exception e) {
        }
        this.dismissLoading();
        daojishi();
    }

    /**
     * On a "sta" of "1" the form is cleared as well as the message shown; otherwise only the
     * message is shown.
     */
    private void JsonResult(String result) {
        Log.e("qyh", "result====" + result);
        try {
            String sta = JsonParse.optCode(result, "sta");
            String msg = JsonParse.optCode(result, "msg");
            if (sta.equals("1")) {
                this.dismissLoading();
                ShowDialog.showModifySuccess(IntentionOfSell.this, 0, msg, this);
                ClearView();

            } else {
                this.dismissLoading();
                ShowDialog.showModifySuccess(IntentionOfSell.this, 0, msg, this);
            }
        } catch (Exception e) {
        }
        // Repeated after the try block so that loading ends even when parsing throws before either
        // branch.
        this.dismissLoading();
    }

    /**
     * 清除界面信息
     */
    private void ClearView() {
        name.setText(null);
        models.setText(null);
        carlife.setText(null);
        kilometers.setText(null);
        carcolor.setText(null);
        phone.setText(null);
        code.setText(null);
        service_time.setText(null);
        brand.setText(null);
    }

    /**
     * Locks the button and starts a thread that posts 61 ticks one second apart; the handler
     * unlocks the button on the tick with what 60.
     */
    private void daojishi() {
        getcode.setClickable(false);
        getcode.setBackgroundColor(Color.parseColor("#dadada"));
        new Thread() {

            public void run() {

                // Runs from 0 to 60, so the last tick, about 61 seconds in, carries what 60.
                for (int i = 0; i <= 60; i++) {

                    try {

                        // The sleep comes before each send, so the first tick arrives after one
                        // second; an interrupt ends the loop early and the button stays locked.
                        Thread.sleep(1000);

                    } catch (InterruptedException e) {

                        e.printStackTrace();

                        break;

                    }

                    Message msg = new Message();// 创建Message 对象

                    msg.what = i;// 记录已过去的秒数

                    // sendMessage hands the tick to the handler's main-thread queue, so the thread
                    // never touches the views itself.
                    handler.sendMessage(msg);// 发送消息

                }

            }

        }.start();
    }
}
