/*
 * Base screen for the app's activities. It wires crash reporting, loading and progress dialogs,
 * empty-state views, double-tap filtering and keyboard hiding into every subclass. onCreate runs
 * the BaseUI hooks in a fixed order (addActivity, initView, setListener, setOthers) and finishes
 * the activity if any of them throws. getDataSource posts the access token to a URL, and doSuccess
 * turns the reply into parallel title and id arrays chosen by the request code. startToChoose then
 * hands those arrays to PersonSelect, whose answer comes back to the subclass under that same
 * code.
 */
package com.car.carexcellent.basic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.car.Interface.BaseUI;
import com.car.Unit.EmptyView;
import com.car.Unit.UIHelper;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.dialog.LoadingDialog;
import com.car.carexcellent.entity.CustomerSource;
import com.car.carexcellent.entity.Mendian;
import com.car.carexcellent.entity.SetQuanXian;
import com.car.carexcellent.util.JsonPraise;
import com.car.person.select.PersonSelect;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pgyersdk.crash.PgyCrashManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the BaseUI hooks and read the protected arrays and lists that doSuccess fills.
 */
public abstract class BaseActivity extends FragmentActivity implements
        BaseUI {
    protected static final String TAG = "BaseActivity";
    private SetQuanXian data;
    /**
     * Each code is both the index that picks a branch in doSuccess and the request code given to
     * startActivityForResult, so the values must stay distinct for parsing and results to be
     * routed correctly.
     */
    protected static final int REQ_CODE_SAVE = -1;            // 保存请求码
    protected static final int OBTAIN_AUTH_CODE = -2;        // 获取授权码
    protected static final int REQ_CODE_AREA = 1001;        // 地区请求码
    protected static final int REQ_CODE_LEVEL = 1002;        // 意向等级请求码
    protected static final int REQ_CODE_SEX = 1003;            // 性别请求码
    protected static final int REQ_CODE_SOURCE = 1004;        // 客户来源请求码
    protected static final int REQ_CODE_PHONE = 1005;        // 电话列表请求码
    protected static final int REQ_CODE_STAFF = 1006;        // 选择跟进员工请求码
    protected static final int REQ_CODE_INTENT = 1007;        // 意向车型请求码
    protected static final int REQ_CODE_FOLLOW_UP_RESULT = 1008;    // 跟进结果请求码
    protected static final int REQ_CODE_STORE = 1009;        // 门店请求码
    protected static final int REQ_CODE_CHANNELS = 10022;        // 渠道请求码
    protected static final int REQ_CODE_QUALITYLEVEL = 10021;    // 质保等级
    protected static final int REQ_CODE_BODYTYPE = 10090;    // 车身类型
    protected static final int REQ_CODE_STORE1 = 10091;        // 门店二级请求码

    /**
     * The color, price, age, mileage and gearbox lists built by doSuccess start with an extra "不限"
     * entry.
     */
    protected static final int REQ_CODE_INTENT_COLOR = 1170;// 颜色请求码
    protected static final int REQ_CODE_INTENT_PRICE = 11171;        // 价格请求码
    protected static final int REQ_CODE_INTENT_AGE = 11172;        // 车龄请求码
    protected static final int REQ_CODE_INTENT_KM = 11173;        // 公里数请求码
    protected static final int REQ_CODE_INTENT_GB = 11174;//变速箱
    protected static final int REQ_CODE_INTENT_TYPE = 11175; //车型

    /**
     * Store list taken from the SetQuanXian reply in the REQ_CODE_STORE1 branch; it feeds stores1
     * and storesids1.
     */
    List<Mendian> list;
    protected ImageView NoDataView;
    /**
     * Checked in onCreate after initView, so if initView sets it to false, neither mEmptyView nor
     * NoDataView is created.
     */
    Boolean isShowEmptyView = true;


    /**
     * Display titles for the picker. Each array is paired index for index with the matching ids
     * array below, and both are replaced only when a non-empty list arrives.
     */
    protected String[] levels;        // 等级集合
    protected String[] sources;    // 来源集合
    protected String[] stores;        // 门店集合
    protected String[] stores1;        // 门店集合
    protected String[] channels;         //渠道集合
    protected String[] bodyTypes;        //车身类型集合
    protected String[] qualityLevels;  //质保等级集合
    protected String[] prices;
    protected String[] ages;
    protected String[] kms;
    protected String[] gbs;
    protected String[] colors;

    /**
     * Ids parallel to the title arrays above: ids[i] belongs to titles[i], including the "0000"
     * slot at position 0 for the intention filters.
     */
    protected String[] levelsids;        // 等级集合
    protected String[] storesids;        // 门店集合
    protected String[] storesids1;        // 门店集合
    protected String[] sourcesids;    //来源集合
    protected String[] channelsids;    //渠道集合
    protected String[] bodyTypesids;        //车身类型集合
    protected String[] typesids;


    protected String[] qualityLevelsids;  //质保等级集合
    protected String[] pricesids;
    protected String[] agesids;
    protected String[] kmsids;
    protected String[] gbsids;
    protected String[] colorsids;


    /**
     * Raw parsed lists from the "data" field. Unlike the arrays, they have no "不限" entry, so
     * picker position p on an intention filter maps to list element p - 1.
     */
    protected List<CustomerSource> mLevels;
    protected List<CustomerSource> mSources;
    protected List<CustomerSource> mStores;
    protected List<CustomerSource> mColors;

    protected List<CustomerSource> mChannels;  //渠道集合
    protected List<CustomerSource> mBodyTypes; //车身类型集合
    protected List<CustomerSource> mQualityLevels;  //质保等级集合

    protected List<CustomerSource> mPrices;
    protected List<CustomerSource> mAges;
    protected List<CustomerSource> mKms;
    protected List<CustomerSource> mGbs;


    // 进度条对话框
    private Dialog progressDialog;
    /**
     * Created once in onCreate; showLoading and dismissLoading drive it around each getDataSource
     * request.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Reset to null at the start of onCreate, so a subclass must assign it in initView or later.
     * Only the level and source branches of doSuccess call it, and only when isForIntent is false.
     */
    public OnDataObtainedListener mDataObtainedListener;
    /**
     * Created with its loading state already showing, unless initView created one first or turned
     * isShowEmptyView off.
     */
    protected EmptyView mEmptyView;
    /**
     * ***********************按钮的连续点击时间间隔***************************
     */
    private static long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        PgyCrashManager.register(this);
        try {
            mDataObtainedListener = null;
            addActivity();
            // initView runs before the dialog and empty views are made. It may preassign
            // mEmptyView or NoDataView, or clear isShowEmptyView, and the checks below then skip
            // creation; it cannot use mLoadingDialog yet.
            initView();    // 初始化View
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
            }
            if (mEmptyView == null && isShowEmptyView) {
                mEmptyView = new EmptyView(this);
                mEmptyView.showLoading();
            }
            if (NoDataView == null && isShowEmptyView) {
                NoDataView = new ImageView(this);
                NoDataView.setImageResource(R.drawable.iv_not_has_data);
                // Padding is 200 pixels on the left, right and bottom, and none on top.
                NoDataView.setPadding(200, 0, 200, 200);
            }
            setListener();
            setOthers();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }


    /**
     * 显示进度对话框
     */
    protected void showProgressDialog() {
        // 0 is passed as the message resource when no text is wanted.
        showProgressDialog(0);
    }

    protected void showProgressDialog(int msgResId) {
        // The dialog is built only on the first call, so that call's message id sticks; later
        // calls with a different msgResId reuse the same dialog.
        if (progressDialog == null) {
            progressDialog = UIHelper.getProgressDialog(this, msgResId);
        }
        progressDialog.show();
    }


    /**
     * 关闭进度对话框
     */
    protected void closeProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 信息提示
     */
    public void toastMsg(String msg) {
        // Null or empty messages produce no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg,
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoading() {
        try {
            // Skipped while the activity is finishing, because a dialog shown on a departing
            // window can throw. Any other exception is printed, not rethrown.
            if (mLoadingDialog != null && !isFinishing()) {
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final, so subclasses cannot change how the loading dialog closes; the isShowing check makes
     * repeated calls harmless.
     */
    public final void dismissLoading() {
        try {
            if (mLoadingDialog != null && !isFinishing()) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 本类所有子对象都适用
     *
     * @param <T>
     * @param id  id
     * @return view
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned, not here.
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id, View header) {
        // Searches inside the given view, such as a list header, rather than the activity's
        // content.
        return (T) header.findViewById(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is filtered; a rejected down never reaches the views, so the tapped
        // view does not see the start of that touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                // Returning true consumes the event before the window's views get it.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PgyCrashManager.unregister();
    }

    /**
     * 判断是否快速点击
     *
     * @return boolean
     */
    static public boolean isFastDoubleClick() {
        // lastClickTime is static, so every activity built on this class shares one 300 ms window;
        // a tap just after a screen change can still be dropped.
        long time = System.currentTimeMillis();
        // Example: downs at 1000 ms and 1250 ms differ by 250, which is under 300, so the second
        // is rejected and lastClickTime stays 1000. A down at 1320 ms differs by 320, passes, and
        // becomes the new reference.
        if (time - lastClickTime < 300) {
            return true;
        }
        // Updated only for accepted taps, so a run of rejected taps is measured from the last
        // accepted one.
        lastClickTime = time;
        return false;
    }

    public void hideKeyboard() {
        try {
            View v = getCurrentFocus();
            // With no focused view there is no window token to pass, so the keyboard is left as it
            // is.
            if (v != null) {
                IBinder binder = v.getWindowToken();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens PersonSelect with the titles and their ids. The chosen item comes back in
     * onActivityResult under requestCode, which doSuccess sets to the same code that chose the
     * branch.
     */
    protected void startToChoose(String title, String[] itemCollection, String[] itemIds, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, PersonSelect.class);
        intent.putExtra("dateinfo", itemCollection);
        // The identity extra is always the fixed string "商户", whatever list is shown.
        intent.putExtra("identityinfo", "商户");
        intent.putExtra("titleinfo", title);
        intent.putExtra("ids", itemIds);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Shows the loading dialog, posts the access token to url and passes the reply to doSuccess
     * with index and isForIntent unchanged. isForIntent true opens the picker; false leaves the
     * data in fields and, for levels and sources, notifies the listener.
     */
    protected void getDataSource(String url, final int index, final boolean isForIntent) {
        showLoading();
        RequestParams params = new RequestParams();
        // The only body parameter. The reply must carry "sta" equal to 1 and a "data" field for
        // doSuccess to use it.
        params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
        HttpUtils getSource = new HttpUtils();
        getSource.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // Dismissed before parsing, so the dialog still closes when the reply is not
                    // JSON; that JSONException is printed and doSuccess is not reached.
                    dismissLoading();
                    String result = responseInfo.result;
                    Log.e(TAG, "==" + result);
                    doSuccess(new JSONObject(result), index, isForIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLoading();
            }
        });
    }

    /**
     * Returns quietly for a null result, for "sta" other than 1 (optInt gives 0 when the key is
     * missing) and for an index with no case.
     */
    protected void doSuccess(JSONObject result, int index, boolean isForIntent) {
        if (result == null || result.optInt("sta") != 1) {
            return;
        }
        try {
            switch (index) {
                case REQ_CODE_LEVEL:
                    // Each list case parses the "data" array into CustomerSource items and copies
                    // title and id into two arrays of equal length. It then either opens the
                    // picker or hands off the list.
                    mLevels = JsonPraise.opt001ListData(result.toString(), new TypeToken<List<CustomerSource>>() {
                    }.getType(), "data");
                    // A null or empty list leaves the old arrays in place and opens nothing, so a
                    // picker appears only after a non-empty reply.
                    if (mLevels != null && mLevels.size() > 0) {
                        levels = new String[mLevels.size()];
                        levelsids = new String[mLevels.size()];
                        for (int i = 0; i < mLevels.size(); i++) {
                            levels[i] = mLevels.get(i).getTitle();
                            levelsids[i] = mLevels.get(i).getId();
                        }
                        // Levels and sources are the only cases that notify mDataObtainedListener;
                        // the other cases just store their arrays when isForIntent is false.
                        if (isForIntent) {
                            startToChoose("客户等级", levels, levelsids, index);
                        } else {
                            if (mDataObtainedListener != null) {
                                mDataObtainedListener.onDataObtained(mLevels, index);
                            }
                        }
                    }
                    break;
                case REQ_CODE_SOURCE:
                    mSources = JsonPraise.opt001ListData(result.toString(), new TypeToken<List<CustomerSource>>() {
                    }.getType(), "data");
                    if (mSources != null && mSources.size() > 0) {
                        sources = new String[mSources.size()];
                        sourcesids = new String[mSources.size()];
                        for (int i = 0; i < mSources.size(); i++) {
                            sources[i] = mSources.get(i).getTitle();
                            sourcesids[i] = mSources.get(i).getId();
                        }
                        if (isForIntent) {
                            startToChoose("客户来源", sources, sourcesids, index);
                        } else {
                            if (mDataObtainedListener != null) {
                                mDataObtainedListener.onDataObtained(mSources, index);
                            }
                        }
                    }
                    break;
                // None of the cases from here on call the listener.
                case REQ_CODE_STORE:
                    mStores = JsonPraise.opt001ListData(result.toString(), new TypeToken<List<CustomerSource>>() {
                    }.getType(), "data");
                    if (mStores != null && mStores.size() > 0) {
                        stores = new String[mStores.size()];
                        storesids = new String[mStores.size()];
                        for (int i = 0; i < mStores.size(); i++) {
                            stores[i] = mStores.get(i).getTitle();
                            storesids[i] = mStores.get(i).getId();
                        }
                        if (isForIntent) {
                            startToChoose("门店", stores, storesids, index);
                        }
                    }
                    break;

                case REQ_CODE_STORE1:

                    // This case reads "data" as a single SetQuanXian object rather than a list. If
                    // data comes back null, dereferencing it throws, and the catch at the end
                    // prints the exception.
                    data = JsonPraise.opt001ObjData(result.toString(), SetQuanXian.class, "data");
                    getIntent().getStringExtra("mendianid");
                    list = data.mendian;
                    if (list != null && list.size() > 0) {
                        stores1 = new String[list.size()];
                        storesids1 = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            // Names and ids come from Mendian's name and id fields rather than
                            // from getTitle and getId.
                            stores1[i] = list.get(i).name;
                            storesids1[i] = list.get(i).id;
                        }
                        if (isForIntent) {
                            startToChoose("门店", stores1, storesids1, index);
                        }
                    }
                    break;

                case REQ_CODE_CHANNELS: //渠道
                    mChannels = JsonPraise.opt001ListData(result.toString(), new TypeToken<List<CustomerSource>>() {
                    }.getType(), "data");
                    if (mChannels != null && mChannels.size() > 0) {
                        channels = new String[mChannels.size()];
                        channelsids = new String[mChannels.size()];
                        for (int i = 0; i < mChannels.size(); i++) {
                            channels[i] = mChannels.get(i).getTitle();
                            channelsids[i] = mChannels.get(i).getId();
                        }
                        if (isForIntent) {
                            startToChoose("渠道", channels, channelsids, index);
                        }
                    }
                    break;

                case REQ_CODE_BODYTYPE: //车身类型
                    mBodyTypes = JsonPraise.opt001ListData(result.toString(), new TypeToken<List<CustomerSource>>() {
                    }.getType(), "data");
                    if (mBodyTypes != null && mBodyTypes.size() > 0) {
                        bodyTypes = new String[mBodyTypes.size()];
                        bodyTypesids = new String[mBodyTypes.size()];
                        for (int i = 0; i < mBodyTypes.size(); i++) {
                            bodyTypes[i] = mBodyTypes.get(i).getTitle();
                            bodyTypesids[i] = mBodyTypes.get(i).getId();
                        }
                        if (isForIntent) {
                            startToChoose("车身类型", bodyTypes, bodyTypesids, index);
                        }
                    }
                    break;

                case REQ_CODE_QUALITYLEVEL: //质保等级
                    mQualityLevels = JsonPraise.opt001ListData(result.toString(), new TypeToken<List<CustomerSource>>() {
                    }.getType(), "data");
                    if (mQualityLevels != null && mQualityLevels.size() > 0) {
                        qualityLevels = new String[mQualityLevels.size()];
                        qualityLevelsids = new String[mQualityLevels.size()];
                        for (int i = 0; i < mQualityLevels.size(); i++) {
                            qualityLevels[i] = mQualityLevels.get(i).getTitle();
                            qualityLevelsids[i] = mQualityLevels.get(i).getId();
                        }
                        if (isForIntent) {
                            startToChoose("质保等级", qualityLevels, qualityLevelsids, index);
                        }
                    }
                    break;


                // Codes 3000 and 4000 share the color branch, so a picker opened from them also
                // returns under 3000 or 4000.
                case REQ_CODE_INTENT_COLOR: // 意向的颜色
                case 3000:
                case 4000:
                    mColors = JsonPraise.opt001ListData(result.toString(), new TypeToken<List<CustomerSource>>() {
                    }.getType(), "data");
                    if (mColors != null && mColors.size() > 0) {
                        // One slot larger than the list to hold the leading "不限" entry: with three
                        // colors the arrays hold four items, "不限" at 0 and the colors at 1 to 3.
                        colors = new String[mColors.size() + 1];
                        colorsids = new String[mColors.size() + 1];
                        colors[0] = "不限";
                        // "0000" is the id that comes back when the user picks "不限".
                        colorsids[0] = "0000";
                        for (int i = 0; i < mColors.size(); i++) {
                            colors[i + 1] = mColors.get(i).getTitle();
                            colorsids[i + 1] = mColors.get(i).getId();
                        }
                        if (isForIntent) {
                            startToChoose("颜色", colors, colorsids, index);
                        }
                    }
                    break;


                // Price, age, mileage and gearbox use the same layout as colors, with "不限" and
                // "0000" at position 0.
                case REQ_CODE_INTENT_PRICE: //价格
                    mPrices = JsonPraise.opt001ListData(result.toString(), new TypeToken<List<CustomerSource>>() {
                    }.getType(), "data");
                    if (mPrices != null && mPrices.size() > 0) {
                        prices = new String[mPrices.size() + 1];
                        pricesids = new String[mPrices.size() + 1];
                        prices[0] = "不限";
                        pricesids[0] = "0000";
                        for (int i = 0; i < mPrices.size(); i++) {
                            prices[i + 1] = mPrices.get(i).getTitle();
                            pricesids[i + 1] = mPrices.get(i).getId();
                        }
                        if (isForIntent) {
                            startToChoose("价格", prices, pricesids, index);
                        }
                    }
                    break;

                case REQ_CODE_INTENT_AGE: //车龄
                    mAges = JsonPraise.opt001ListData(result.toString(), new TypeToken<List<CustomerSource>>() {
                    }.getType(), "data");
                    if (mAges != null && mAges.size() > 0) {
                        ages = new String[mAges.size() + 1];
                        agesids = new String[mAges.size() + 1];
                        ages[0] = "不限";
                        agesids[0] = "0000";
                        for (int i = 0; i < mAges.size(); i++) {
                            ages[i + 1] = mAges.get(i).getTitle();
                            agesids[i + 1] = mAges.get(i).getId();
                        }
                        if (isForIntent) {
                            startToChoose("车龄", ages, agesids, index);
                        }
                    }
                    break;

                case REQ_CODE_INTENT_KM: //公里数
                    mKms = JsonPraise.opt001ListData(result.toString(), new TypeToken<List<CustomerSource>>() {
                    }.getType(), "data");
                    if (mKms != null && mKms.size() > 0) {
                        kms = new String[mKms.size() + 1];
                        kmsids = new String[mKms.size() + 1];
                        kms[0] = "不限";
                        kmsids[0] = "0000";
                        for (int i = 0; i < mKms.size(); i++) {
                            kms[i + 1] = mKms.get(i).getTitle();
                            kmsids[i + 1] = mKms.get(i).getId();
                        }
                        if (isForIntent) {
                            startToChoose("公里数", kms, kmsids, index);
                        }
                    }
                    break;

                case REQ_CODE_INTENT_GB: //变速箱
                    mGbs = JsonPraise.opt001ListData(result.toString(), new TypeToken<List<CustomerSource>>() {
                    }.getType(), "data");
                    if (mGbs != null && mGbs.size() > 0) {
                        gbs = new String[mGbs.size() + 1];
                        gbsids = new String[mGbs.size() + 1];
                        gbs[0] = "不限";
                        gbsids[0] = "0000";
                        for (int i = 0; i < mGbs.size(); i++) {
                            gbs[i + 1] = mGbs.get(i).getTitle();
                            gbsids[i + 1] = mGbs.get(i).getId();
                        }
                        if (isForIntent) {
                            startToChoose("变速箱", gbs, gbsids, index);
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects cursor to be positioned on a row of the contacts table. It reads HAS_PHONE_NUMBER
     * and, if that is positive, queries every phone row for that contact id.
     */
    protected void getContactPhone(Cursor cursor, TextView mobilePhone, TextView customerName) {
        int phoneColumn = cursor
                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        // A contact without a number leaves both text views untouched.
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor
                    .getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phone = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                            + "=" + contactId,
                    null,
                    null);
            if (phone.moveToFirst()) {
                // Each row overwrites the same views, so with several numbers the last row
                // returned is what stays shown; for example, two numbers leave the second in
                // mobilePhone.
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String phoneNumber = phone.getString(index);
                    int nameindex = phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    String name = phone.getString(nameindex);
                    // Either view may be null, so only the other one is filled.
                    if (customerName != null) {
                        customerName.setText(name);
                    }
                    if (mobilePhone != null) {
                        mobilePhone.setText(phoneNumber);
                    }

                }
                if (!phone.isClosed()) {
                    phone.close();
                }
            }
        }
    }

    /**
     * Receives the parsed list when levels or sources are loaded without opening the picker; type
     * is the request code that was fetched.
     */
    public interface OnDataObtainedListener {
        void onDataObtained(List<CustomerSource> objs, int type);
    }

}
