/*
 * Shows a merchant's in-stock vehicle list, which can be filtered by brand, price, vehicle age,
 * store and one free-text search field, and loads its pages from a server. Every load goes
 * getListInfo then network, which posts all current filter fields plus the page number. onGetting
 * then receives tag 1 and passes the body to jsoninfo, which fills the shared list shown by
 * SaleVehicleAdapter. A filter change from a popup (onSetting), a picker activity
 * (onActivityResult) or a keyboard search resets page to 1, clears list and reloads. Further pages
 * come from the pull-up gesture or from the adapter calling loadNextPageData.
 */
package com.car.merchant.ui.onbasevehicle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.Interface.DialogCallBack1;
import com.car.Interface.InternetCallBack;
import com.car.Unit.CarScreenWindow;
import com.car.Unit.ShowpopuWindow;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseFragment;
import com.car.carexcellent.entity.CarDetail;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.data.MerchantManage;
import com.car.merchant.LoadNextPageDataListenter;
import com.car.merchant.adapter.SaleVehicleAdapter;
import com.car.merchant.ui.DeptSelectActivity;
import com.car.merchant.ui.SaleDetail;
import com.car.person.select.BrandSelect;
import com.car.person.view.xlistview.XListView;
import com.car.person.view.xlistview.XListViewFooter;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.tencent.tauth.Tencent;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 商户基地车源界面
 */
public class VehicleInformation extends BaseFragment implements XListView.IXListViewListener, InternetCallBack, DialogCallBack, DialogCallBack1, LoadNextPageDataListenter {
    private View layoutView;// 全局View
    public static Tencent mTencent;
    private SaleVehicleAdapter dataAdapter;// 车源数据适配器
    private XListViewFooter mFooterView;
    private XListView mGridView;// 列表控件
    private TextView pinpai;
    private TextView jiage;
    private TextView cheling;
    private TextView fendian;
    private TextView fenxianglist;
    private TextView number;// 车源个数
    private TextView number1;// 车源个数
    private LinearLayout brand;// 品牌布局
    private LinearLayout price;
    private LinearLayout store;
    private LinearLayout carage;
    /**
     * Shared with dataAdapter through setData, so clearing or appending here changes what the list
     * shows once the adapter is refreshed. Filter handlers clear it before reloading so stale rows
     * do not mix with new results.
     */
    private List<CarDetail> list = null;// 存放请求车源数据
    private RadioGroup navgroup;
    private AutoCompleteTextView mc_search_ed;
    private TextView ps_search_cancel;
    private LinearLayout linear01;// 下拉布局
    private LinearLayout linear02;// 输入框布局
    private LinearLayout ll;
    private LinearLayout ll1;
    private TextView textView3;
    private ImageView search;// 搜索图标
    /**
     * These filter strings are always posted by network, even when empty; an empty string means
     * the filter is not applied by this code's convention ("不限" is mapped to "").
     */
    private String pinpais = "";// 品牌
    private String jiages = "";// 价格
    private String chelings = "";// 车龄
    private String kid = "";// 库存号
    private String chejia = "";
    private String mendianid = "";// 门店id
    private String pailiang = "";
    private ArrayAdapter<String> arrayAdapter;
    private ArrayList<String> arraydata = null;
    private CarScreenWindow sc;
    /**
     * Holds the page number the next request will send, not the page on screen. network increments
     * it right after building the request, so after the first load it is already 2.
     */
    private int page = 1;// 当前页码


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The call order matters: init finds the views that setAdapter and setListener use, and
        // the first load needs the adapter to exist before its response arrives.
        layoutView = inflater.inflate(R.layout.onbase_vehicle, null);
        init();
        setAdapter();
        setListener();
        getListInfo(null, null);
        return layoutView;
    }

    /**
     * 功能：显示加载进度条并发送网络请求
     *
     * @param key   请求键名
     * @param value 键值
     */
    private void getListInfo(String key, String value) {
        showProgressDialog();
        network(key, value);
    }

    /**
     * 功能：异步网络请求
     *
     * @param key   请求键名
     * @param value 键值
     */
    private void network(String key, String value) {
        RequestParams params = new RequestParams();
        // The sid is concatenated with "" so that a numeric value from the application object is
        // sent as a string body parameter.
        params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
        params.addBodyParameter("sid", CarApplication.getInstance().getSid() + "");
        params.addBodyParameter("name", pinpais);
        params.addBodyParameter("price", jiages);
        params.addBodyParameter("age", chelings);
        params.addBodyParameter("pailiang", pailiang);
        params.addBodyParameter("kid", kid);
        params.addBodyParameter("chejia", chejia);
        params.addBodyParameter("status", "1");
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("shougou_mendianid", mendianid);
        params.addBodyParameter("fenye", "1");
        // The extra key is added only when both key and value are non-empty. Filter-only reloads
        // pass null, null and send just the standard fields, while keyboard search adds one field
        // such as kid or vin.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.addBodyParameter(key, value);
        }
        params.addBodyParameter("version", "android-" + Utils.getVersion(getActivity()));
        // The page is advanced before the response arrives. For example, a refresh sends page 1
        // and leaves page at 2, which is how jsoninfo recognises a first-page response.
        page += 1;
        // Tag 1 routes the response to the case 1 branch of onGetting, which hands it to jsoninfo.
        InternetInterface.request("https://www.api-host.example/Business/get_car_list", params, 1, VehicleInformation.this);
    }

    /**
     * 功能：初始化控件及变量
     */
    private void init() {
        // The instance is stored in a static field, so every instance of this fragment shares the
        // last one created.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
        Handler mHandler = new Handler();
        list = new ArrayList<>();
        mGridView = (XListView) layoutView.findViewById(R.id.gridview);

        brand = (LinearLayout) layoutView.findViewById(R.id.brand);
        price = (LinearLayout) layoutView.findViewById(R.id.price);
        store = (LinearLayout) layoutView.findViewById(R.id.store);
        carage = (LinearLayout) layoutView.findViewById(R.id.carage);
        number = (TextView) findView(R.id.number, layoutView);
        number1 = (TextView) findView(R.id.number1, layoutView);
        jiage = (TextView) findView(R.id.jiage, layoutView);
        cheling = (TextView) findView(R.id.cheling, layoutView);
        fendian = (TextView) findView(R.id.fendian, layoutView);
        pinpai = (TextView) findView(R.id.pinpai, layoutView);
        search = (ImageView) findView(R.id.search, layoutView);
        linear01 = (LinearLayout) findView(R.id.linear01, layoutView);
        linear02 = (LinearLayout) findView(R.id.linear02, layoutView);
        mc_search_ed = (AutoCompleteTextView) findView(R.id.mc_search_ed, layoutView);
        ps_search_cancel = (TextView) findView(R.id.ps_search_cancel, layoutView);
        ll = (LinearLayout) findView(R.id.ll, layoutView);
        ll1 = (LinearLayout) findView(R.id.ll1, layoutView);
        // The fourth radio button, used for displacement search, is made visible here.
        findView(R.id.radioButton4, layoutView).setVisibility(View.VISIBLE);
        navgroup = (RadioGroup) findView(R.id.navgroup, layoutView);
        navgroup.setOnCheckedChangeListener(onCheckedChangeListener);
        fenxianglist = (TextView) findView(R.id.fenxianglist, layoutView);
        fenxianglist.setOnClickListener(clickListener);
        textView3 = (TextView) findView(R.id.textView3, layoutView);
        // The layout is shared with other screens. This screen hides ll and textView3 and shows
        // ll1 and the share button fenxianglist.
        ll.setVisibility(View.GONE);
        textView3.setVisibility(View.GONE);
        ll1.setVisibility(View.VISIBLE);
        fenxianglist.setVisibility(View.VISIBLE);
    }

    /**
     * 功能：设置接口适配器
     */
    private void setAdapter() {
        // The "zaiku" argument and the loadNextPageData callback tie the adapter to this screen;
        // the adapter calls back when it wants the next page.
        dataAdapter = new SaleVehicleAdapter(getActivity(), list, "zaiku");
        dataAdapter.setLoadNextPageListener(this);
        // mEmptyView is not declared in this class, so it comes from BaseFragment.
        mGridView.setEmptyView(mEmptyView);
        mGridView.setAdapter(dataAdapter);
        mGridView.setPullLoadEnable(true);
        mGridView.setXListViewListener(this);
        arraydata = new ArrayList<>();
        // The autocomplete suggestions start from the brand names cached in
        // MerchantManage.per_brand. Clicking the search icon refetches them when that cache has
        // one entry or fewer.
        for (int i = 0; i < MerchantManage.per_brand.length; i++) {
            arraydata.add(MerchantManage.per_brand[i]);
        }
        arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.list_search, arraydata);
        mc_search_ed.setAdapter(arrayAdapter);
    }

    /**
     * 功能：设置监听器
     */
    private void setListener() {
        mc_search_ed.setOnEditorActionListener(oneditorAction);
        search.setOnClickListener(clickListener);
        ps_search_cancel.setOnClickListener(clickListener);
        store.setOnClickListener(clickListener);
        carage.setOnClickListener(clickListener);
        price.setOnClickListener(clickListener);
        brand.setOnClickListener(clickListener);
        mGridView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 功能：Activity返回事件。可处理多个Activity的返回值
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回值
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 291 is the SaleDetail launch from onItemClick. The list is reloaded from
        // page 1 only when that screen reports RESULT_OK.
        if (requestCode == 291 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
        // A cancelled picker normally returns null data, in which case neither filter changes and
        // no reload happens.
        if (data != null) {
            switch (requestCode) {
                case 1999://分店
                    String id = data.getStringExtra("id");
                    String title = data.getStringExtra("title");
                    // The store id and title are applied only when both are non-empty; the list
                    // reloads from page 1 either way.
                    if (id != null && id.length() > 0 && title != null && title.length() > 0) {
                        mendianid = data.getStringExtra("id");
                        fendian.setText(data.getStringExtra("title"));
                    }
                    //刷新
                    page = 1;
                    getListInfo(null, null);
                    break;
                case 1000://品牌
                    pinpai.setText(data.getStringExtra("item"));
                    pinpais = data.getStringExtra("item");
                    // The picker's "不限" entry stays visible as the label but is stored as an empty
                    // brand filter.
                    if (data.getStringExtra("item").equals("不限")) {
                        pinpais = "";
                    }
                    page = 1;
                    getListInfo(null, null);
                    break;
            }
        }
    }

    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup arg0, int arg1) {
            // Switching the search mode clears the typed text and only changes the hint; the mode
            // takes effect when a search is submitted in oneditorAction.
            mc_search_ed.setText(null);
            switch (arg1) {
                case R.id.radioButton1:
                    mc_search_ed.setHint("请输入品牌名称");
                    break;
                case R.id.radioButton2:
                    mc_search_ed.setHint("请输入库存号");
                    break;
                case R.id.radioButton3:
                    mc_search_ed.setHint("请输入车架号");
                    break;
                case R.id.radioButton4:
                    mc_search_ed.setHint("请输入排量");
                    break;
            }
        }
    };
    TextView.OnEditorActionListener oneditorAction = new TextView.OnEditorActionListener() {
        // 点击软键盘的搜索触发的事件
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action is consumed. Returning false for any other action
            // lets the default handling run.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Each branch sets exactly one filter from the typed text and blanks every other
                // filter, so a search never combines with earlier dropdown choices. It also sends
                // the typed text again under the request key for that mode (pinpainame, kid, vin
                // or pailiang).
                if (navgroup.getCheckedRadioButtonId() == R.id.radioButton1) {
                    pinpais = Utils.getText(mc_search_ed);
                    jiages = "";
                    chelings = "";
                    mendianid = "";
                    pailiang = "";
                    kid = "";
                    chejia = "";
                    page = 1;
                    list.clear();
                    getListInfo("pinpainame", Utils.getText(mc_search_ed));
                }
                if (navgroup.getCheckedRadioButtonId() == R.id.radioButton2) {
                    kid = Utils.getText(mc_search_ed);
                    jiages = "";
                    chelings = "";
                    mendianid = "";
                    pinpais = "";
                    chejia = "";
                    pailiang = "";
                    page = 1;
                    list.clear();
                    getListInfo("kid", Utils.getText(mc_search_ed));
                }
                if (navgroup.getCheckedRadioButtonId() == R.id.radioButton3) {
                    chejia = Utils.getText(mc_search_ed);
                    jiages = "";
                    chelings = "";
                    mendianid = "";
                    pinpais = "";
                    pailiang = "";
                    kid = "";
                    page = 1;
                    list.clear();
                    getListInfo("vin", Utils.getText(mc_search_ed));
                }
                if (navgroup.getCheckedRadioButtonId() == R.id.radioButton4) {
                    chejia = "";
                    jiages = "";
                    chelings = "";
                    mendianid = "";
                    pinpais = "";
                    pailiang = Utils.getText(mc_search_ed);
                    kid = "";
                    page = 1;
                    list.clear();
                    getListInfo("pailiang", Utils.getText(mc_search_ed));
                }
                return true;
            }
            return false;
        }
    };
    /**
     * 功能：组件监听器
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                // Opening the search bar resets the brand, price, age and store labels and their
                // filter values, then swaps the dropdown row linear01 for the input row linear02.
                case R.id.search:
                    pinpai.setText("品牌");
                    pinpais = "";
                    jiage.setText("价格");

                    jiages = "";
                    cheling.setText("车龄");

                    chelings = "";
                    fendian.setText("分店");
                    mendianid = "";
                    linear01.setVisibility(View.GONE);
                    linear02.setVisibility(View.VISIBLE);
                    // The brand list is fetched with tag 11 only when the cache holds one entry or
                    // fewer. onGetting then stores the result in MerchantManage and refills the
                    // autocomplete adapter.
                    if (MerchantManage.per_brand.length <= 1) {
                        showLoading();
                        InternetInterface.getItem("https://www.api-host.example/Index/pinpai", 11, VehicleInformation.this);
                    }
                    break;
                case R.id.ps_search_cancel:
                    mc_search_ed.setText(null);
                    linear01.setVisibility(View.VISIBLE);
                    linear02.setVisibility(View.GONE);
                    break;
                case R.id.brand:
                    // Request code 1000 brings the chosen brand back to the case 1000 branch of
                    // onActivityResult.
                    Intent intent = new Intent(getActivity(), BrandSelect.class);
                    intent.putExtra("identityinfo", "商户");
                    startActivityForResult(intent, 1000);
                    break;
                case R.id.price:
                    // Price and age use the same popup class; its choice comes back through
                    // onSetting(String, int), where tag 3 is handled as price and tag 2 as age.
                    sc = new CarScreenWindow(getActivity(), "价格", MerchantManage.pricetext);
                    sc.setOnSettingListener(VehicleInformation.this);
                    sc.showPopupWindow(price);
                    break;
                case R.id.carage:
                    sc = new CarScreenWindow(getActivity(), "车龄", MerchantManage.agetext);
                    sc.setOnSettingListener(VehicleInformation.this);
                    sc.showPopupWindow(carage);
                    break;
                case R.id.store:
                    // The current store id is passed in, and the choice comes back through request
                    // code 1999 in onActivityResult.
                    Intent intent1 = new Intent(getActivity(), DeptSelectActivity.class);
                    intent1.putExtra("id", mendianid);
                    startActivityForResult(intent1, 1999);
                    break;
                case R.id.fenxianglist:
                    // Passes every current filter value to the share dialog so that it describes
                    // the same filtered list.
                    ShowpopuWindow.showOnCarListDialog(getActivity(), pinpais, jiages, chelings, mendianid, pailiang, kid, chejia);
                    break;
            }
        }
    };
    /**
     * 功能：列表项监听器
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            Intent intent = new Intent(getActivity(), SaleDetail.class);
            // List positions are shifted by one against list, so row position 1 maps to list index
            // 0.
            intent.putExtra("kid", list.get(arg2 - 1).getKid());
            intent.putExtra("sid", list.get(arg2 - 1).getSid());
            intent.putExtra("sta", 0);
            startActivityForResult(intent, 291);
            dismissLoading();
        }
    };

    /**
     * 功能：请求返回数据
     *
     * @param result 网络请求返回值
     * @param i      请求标识
     */
    @Override
    public void onGetting(String result, int i) {
        switch (i) {
            case 1://请求车源
                jsoninfo(result);
                break;
            case 11:
                // The fetched titles replace the shared brand cache, and the autocomplete adapter
                // is rebuilt from that cache so later searches reuse it.
                MerchantManage.setPer_brand(Jsonbrand(result, i));
                dismissLoading();
                arrayAdapter.clear();
                for (int s = 0; s < MerchantManage.per_brand.length; s++) {
                    arrayAdapter.add(new String(MerchantManage.per_brand[s]));
                }
                arrayAdapter.notifyDataSetChanged();
                break;
            case 12:
                String[] result1 = Jsonbrand(result, i);
                dismissLoading();
                // A null result means the server reported sta "0" or parsing threw; Jsonbrand has
                // already shown the message, so no popup opens.
                if (result1 != null) {
                    sc = new CarScreenWindow(getActivity(), "车龄", result1);
                    sc.setOnSettingListener(this);
                    sc.showPopupWindow(brand);
                }
                break;
            case 13:
                String[] resultcar = Jsonbrand(result, i);
                // The titles and ids are parsed from the same response with the same flag, so
                // their indexes line up. Both start with "不限", which lets the popup map a chosen
                // name to its id.
                String[] itemid = Jsonbrand1(result, i);
                dismissLoading();
                if (resultcar != null) {
                    sc = new CarScreenWindow(getActivity(), "门店", resultcar, itemid);
                    sc.setOnSettingListener1(this);
                    sc.showPopupWindow(brand);
                }
                break;
        }
    }

    /**
     * 解析列表中的title
     *
     * @param result 网络请求返回值
     * @param flag   请求标识，13时在首位加"不限"
     */
    private String[] Jsonbrand(String result, int flag) {
        String[] item = null;
        try {
            // A sta of "0" is treated as a failure: the server's msg is shown as a toast and null
            // is returned. Any parsing exception also ends in null.
            if (JsonParse.optCode(result, "sta").equals("0")) {
                toastMsg(JsonParse.optCode(result, "msg"));
                item = null;
            } else {
                String[] brand = JsonParse.getlistItem(result, "data", "title");
                // With flag 13, "不限" is placed first and the titles shift up by one. For example,
                // 3 titles become a 4-entry array whose index 0 is "不限". Every other flag returns
                // the titles as they are.
                if (flag == 13) {
                    item = new String[brand.length + 1];
                    item[0] = "不限";
                    if (brand != null && brand.length > 0) {
                        for (int i = 0; i < brand.length; i++) {
                            item[i + 1] = brand[i];
                        }
                    }
                } else {
                    item = brand;
                }
            }
            return item;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    private String[] Jsonbrand1(String result, int flag) {
        String[] item = null;
        try {
            if (JsonParse.optCode(result, "sta").equals("0")) {
                toastMsg(JsonParse.optCode(result, "msg"));
                item = null;
            } else {
                // This reads the id field of each data item instead of title, so the result
                // matches Jsonbrand's array entry for entry.
                String[] brand = JsonParse.getlistItem(result, "data", "id");
                if (flag == 13) {
                    item = new String[brand.length + 1];
                    item[0] = "不限";
                    if (brand != null && brand.length > 0) {
                        for (int i = 0; i < brand.length; i++) {
                            item[i + 1] = brand[i];
                        }
                    }
                } else {
                    item = brand;
                }
            }
            return item;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * 功能：json解析系统车源列表
     *
     * @param result 网络请求返回值
     */
    private void jsoninfo(String result) {
        // The progress dialog is closed before parsing, so it disappears even when the body cannot
        // be parsed and the exception is swallowed below.
        closeProgressDialog();
        try {
            // page is 2 only when the response belongs to a request that sent page 1, so a first
            // page starts from a fresh list. Later pages are appended instead.
            if (page == 2) {
                list = new ArrayList<>();
            }
            // A total of "0" shows zero counts and pushes the current list unchanged.
            if (JsonParse.optCode(result, "total").equals("0")) {
                number1.setText(JsonParse.optCode(result, "total"));
                number.setText(JsonParse.optCode(result, "total"));
                dataAdapter.setData(list);
            } else if (JsonParse.optCode(result, "status").equals("0")) {
                toastMsg("没有更多数据了");
                dataAdapter.setData(list);
                if (mFooterView != null) {
                    mFooterView.setState(-1);
                }
                if (list.isEmpty()) {
                    number.setText("0");
                    number1.setText("0");
                } else {
                    number.setText(JsonParse.optCode(result, "total"));
                    number1.setText(JsonParse.optCode(result, "total"));
                }
            } else {
                // The "list" array is parsed into CarDetail objects and appended, so each page
                // adds to what earlier pages loaded.
                List<CarDetail> list1 = (List<CarDetail>) JsonPraise.opt001ListData(result.toString(), new TypeToken<List<CarDetail>>() {
                }.getType(), "list");
                list.addAll(list1);
                dataAdapter.setData(list);
                if (list.isEmpty()) {
                    number.setText("0");
                    number1.setText("0");
                } else {
                    // Both counters show the server's total, not list.size(), so they report every
                    // matching vehicle rather than only the loaded ones.
                    number.setText(JsonParse.optCode(result, "total"));
                    number1.setText(JsonParse.optCode(result, "total"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能：自定义监听器，供弹出窗口选项单击后调用
     *
     * @param name 弹出窗口选项数据
     * @param i    TAG
     */
    @Override
    public void onSetting(String name, int i) {
        if (i == 3) {
            jiage.setText(name);
            if (name.equals("不限")) {
                name = "";
            }

            // The label is looked up in MerchantManage.pricetext to get the request value. If no
            // mapping is found, the label itself, or "" for "不限", is sent as the price.
            jiages = MerchantManage.getParamer(MerchantManage.pricetext, name);
            if (TextUtils.isEmpty(jiages)) {
                jiages = name;
            }

            page = 1;
            list.clear();
            getListInfo(null, null);
        }

        if (i == 2) {
            cheling.setText(name);
            if (name.equals("不限")) {
                name = "";
            }

            // Age has no fallback: if getParamer finds no mapping for the label, whatever it
            // returns is sent as the age filter.
            chelings = MerchantManage.getParamer(MerchantManage.agetext, name);

            page = 1;
            list.clear();
            getListInfo(null, null);
        }
    }

    /**
     * 功能：设置列表刷新时间
     */
    private void onLoad() {
        // Both the pull-down and pull-up indicators stop and the header gets the current time
        // formatted with year, month, day and seconds. Callers run this right after dispatching
        // the request.
        mGridView.stopRefresh();
        mGridView.stopLoadMore();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        mGridView.setRefreshTime(str);
    }

    /**
     * 功能：列表刷新
     */
    @Override
    public void onRefresh() {
        // Resetting page to 1 and clearing list makes the next response replace the contents, as
        // jsoninfo expects for page 2.
        page = 1;
        list.clear();
        getListInfo(null, null);
        onLoad();
    }

    /**
     * 功能：加载更多
     */
    @Override
    public void onLoadMore() {
        // page is left as network last advanced it, so this requests the next page and jsoninfo
        // appends it.
        getListInfo(null, null);
        onLoad();
    }

    /**
     * 功能：弹出选项卡中分店选项
     *
     * @param name 门店名称
     * @param id   门店id
     * @param i    TAG
     */
    @Override
    public void onSetting(String name, String id, int i) {
        // Tag 4 comes from the store popup. The id given by the popup becomes the store filter as
        // it is, including the id paired with "不限".
        if (i == 4) {
            fendian.setText(name);
            if (name.equals("不限")) {
            }
            mendianid = id;
            page = 1;
            list.clear();
            getListInfo(null, null);
        }
    }

    /**
     * 功能：判断是否加载更多列表数据
     */
    @Override
    public void loadNextPageData() {
        // More data is requested only when the loaded count is a non-zero multiple of 10. For
        // example, 20 rows trigger a load, while 15 rows or an empty list stop paging.
        if (list != null && list.size() > 0 && list.size() % 10 == 0)
            onLoadMore();
    }

}
