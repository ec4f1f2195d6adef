/*
 * Chooses an employee's permissions and, for each chosen permission, the stores it covers.
 * setOthers reads the incoming extras and requests the permission list, and onGetting sends that
 * reply to jsonJurisdiction. That method picks the permission list of the store named by the
 * "mendianid" extra, keeps data.menu for the per-permission store lists, and pre-checks entries
 * when the "i" extra is 1. mqxlist and menu are read in parallel by index. Tapping a checked
 * permission opens the right drawer showing that index's stores through MendianAdapter. OK returns
 * the checked permission ids joined with commas, and for each of them its checked store ids, with
 * groups separated by semicolons.
 */
package com.car.merchant.quanxian;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.car.Interface.DialogCallBack;
import com.car.Interface.InternetCallBack;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.CustomerSource;
import com.car.carexcellent.entity.Mendian;
import com.car.carexcellent.entity.Mendian1;
import com.car.carexcellent.entity.Menu;
import com.car.carexcellent.entity.Menu1;
import com.car.carexcellent.entity.SetQuanXian;
import com.car.carexcellent.entity.StaffAccess;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工设置
 */
public class StaffAccessSelect extends BaseActivity implements
        InternetCallBack, DialogCallBack, OnItemClickListener, OnClickListener {

    /**
     * 返回
     */
    private RelativeLayout back;

    /**
     * 权限ListView
     */
    private ListView quanxianlist;
    /**
     * 权限适配器
     */
    private JurisdictionAdapter quanxianadapter;
    /**
     * 门店ListView
     */
    private ListView mendianlist;
    /**
     * 门店适配器
     */
    private MendianAdapter mendianAdapter;

    private DrawerLayout drawerLayout;
    /**
     * 权限list
     */
    private List<Menu1> mqxlist = null;
    /**
     * Per-permission store lists from the response, indexed in step with mqxlist.
     */
    public List<Menu> menu;
    /**
     * The store list most recently taken from menu; getstores and onSetting overwrite it.
     */
    public List<Mendian1> mendian;

    private SetQuanXian data;
    private Button update;
    /**
     * Index of the permission whose stores were last shown in the drawer.
     */
    private int touchitem = 0;
    /**
     * Comma-separated permission ids taken from the "storeids" extra.
     */
    private String menuids = "";
    /**
     * Store ids from the "mendianids" extra: one comma-separated group per permission, with groups
     * separated by semicolons.
     */
    private String fendianids = "";
    /**
     * True when the chosen permission's store list is empty; onItemClick then never opens the
     * drawer.
     */
    boolean mendianEmpty = false;
    /**
     * Set from the "i" extra; 1 makes jsonJurisdiction pre-check the entries with setdata.
     */
    int action = 0;

    @Override
    public void initView() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_staffaccess);
        drawerLayout = (DrawerLayout) findView(R.id.drawer_layout);
        quanxianlist = (ListView) findView(R.id.quanxianlist);
        mendianlist = (ListView) findView(R.id.mendianlist);
        back = (RelativeLayout) findView(R.id.back);
        update = (Button) findView(R.id.ok);
        update.setOnClickListener(this);
        /** 加锁 */
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

    }

    /**
     * Both adapters start with null lists; jsonJurisdiction later fills the permission adapter,
     * and setDate fills the store adapter.
     */
    @Override
    public void setListener() {
        /** 权限适配器 */
        quanxianadapter = new JurisdictionAdapter(mqxlist, mendianEmpty, this);
        quanxianadapter.setOnSettingListener(this);
        mendianAdapter = new MendianAdapter(mendian, this);
        mendianlist.setAdapter(mendianAdapter);
        // 权限监听
        quanxianlist.setAdapter(quanxianadapter);
        quanxianlist.setOnItemClickListener(this);
        back.setOnClickListener(this);
        drawerLayout.setDrawerListener(new SlideListener());

    }

    @Override
    public void setOthers() {

        // A missing extra leaves the field null, and setdata would then fail on split; that path
        // runs only when action is 1.
        fendianids = getIntent().getStringExtra("mendianids");
        menuids = getIntent().getStringExtra("storeids");
        action = getIntent().getIntExtra("i", 0);
        getInfo();
    }

    private void getMendianInfo() {

        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance()
                .getAccessToken());
        // Tag 2 sends the reply to jsonMendian through onGetting.
        InternetInterface.request("https://api.dealer.example/Kehu/suoshumendian", params, 2, this);
    }

    /** 权限信息 */
    private void getInfo() {
        showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance()
                .getAccessToken());
        params.addBodyParameter("version",
                "android-" + Utils.getVersion(this));
        // Tag 1 sends the reply to jsonJurisdiction through onGetting.
        InternetInterface.request("https://api.dealer.example/"
                + "user/get_have_add_yuangong_quanxian_list", params, 1, this);
    }

    @Override
    public void addActivity() {

    }

    @Override
    public void onGetting(String result, int type) {
        // The type is the tag passed to InternetInterface.request, so the two requests are told
        // apart here.
        switch (type) {
            case 1:
                Log.e("BaseActivity", "==result:" + result);
                jsonJurisdiction(result);
                break;
            case 2:
                jsonMendian(result);
                break;
        }

    }

    private void jsonMendian(String result) {
        dismissLoading();

    }

    /**
     * Pairs ids by position, as setdata does, but only when both lists have the same length. The
     * -1 from getitem cannot reach the array index, because isSelect has already found the id.
     */
    private List<StaffAccess> getList(List<StaffAccess> mqxlist2) {
        String[] quanxians = menuids.split("\\,");
        String[] mendians = fendianids.split("\\;");
        if (quanxians.length == mendians.length) {
            for (int f = 0; f < mqxlist2.size(); f++) {
                if (isSelect(mqxlist2.get(f).getId(), quanxians)) {
                    mqxlist2.get(f).setSelected(true);

                    int itemid = getitem(mqxlist2.get(f).getId(), quanxians);
                    String[] mendian = mendians[itemid].split("\\,");
                    List<CustomerSource> list = mqxlist2.get(f).getStores();
                    for (int g = 0; g < list.size(); g++) {
                        if (isSelect(list.get(g).getId(), mendian)) {
                            mqxlist2.get(f).getStores().get(g).setSelect(true);
                        }

                    }

                }

            }

        }
        return mqxlist2;
    }

    /**
     * Linear search for an exact match; an empty keys array gives false.
     */
    private Boolean isSelect(String key, String[] keys) {
        Boolean result = false;
        for (int i = 0; i < keys.length; i++) {
            if (key.equals(keys[i])) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Returns the first index whose entry equals key, or -1 when there is none.
     */
    private int getitem(String key, String[] keys) {
        int result = -1;
        for (int i = 0; i < keys.length; i++) {
            if (key.equals(keys[i])) {
                result = i;
                break;
            }
        }

        return result;
    }

    private void jsonJurisdiction(String result) {
        dismissLoading();
        try {
            // Any status other than "1" leaves the adapter untouched.
            if ("1".equals(JsonParse.optCode(result, "sta"))) {
                data = JsonPraise.opt001ObjData(result.toString(),
                        SetQuanXian.class, "data");
                String s = getIntent().getStringExtra("mendianid");
                List<Mendian> list = data.mendian;
                // Uses the first store whose id equals the "mendianid" extra; with no match,
                // mqxlist stays null and the next loop throws into the catch below.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).id.equals(s)) {
                        mqxlist = list.get(i).menu;
                        break;
                    }

                }
                menu = data.menu;
                // Entries are compared at the same index in both lists, and the last matching
                // index decides which store list is used for mendianEmpty.
                for (int f = 0; f < menu.size(); f++) {
                    if (mqxlist.get(f).id.equals(menu.get(f).id)) {
                        mendian = menu.get(f).mendian;
                    }
                }
                if (mendian.isEmpty()) {
                    mendianEmpty = true;
                } else {
                    mendianEmpty = false;
                }
                // Pre-selection runs before the adapter receives the list, so the first render
                // already shows the checked entries.
                if (action == 1) {
                    setdata();
                }
                quanxianadapter.setListForAdapter(mqxlist, mendianEmpty);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Group j of mendianids applies to the menu entry whose id is the j-th id of storeids. For
     * example, storeids "5,6" with mendianids "11,12;13" selects stores 11 and 12 under permission
     * 5 and 13 under permission 6. Matching stops once quanxians or mendians runs out.
     */
    public void setdata() {
        String[] quanxians = menuids.split("\\,");
        String[] mendians = fendianids.split("\\;");
        for (int i = 0; i < quanxians.length; i++) {
            if (i == mendians.length) {
                break;
            }
            for (int j = 0; j < menu.size(); j++) {
                if (quanxians[i].equals(menu.get(j).id)) {
                    List<Mendian1> mdlist = menu.get(j).mendian;
                    String[] _mendians = mendians[i].split(",");
                    for (int k = 0; k < _mendians.length; k++) {
                        String id = _mendians[k];
                        for (int l = 0; l < mdlist.size(); l++) {
                            Mendian1 md = mdlist.get(l);
                            // Only the first store with a matching id is checked.
                            if (md.id.equals(id)) {
                                md.setSelect(true);
                                break;
                            }
                        }
                    }
                }

            }
        }
        // Permissions are checked from every id in quanxians, even those beyond the number of
        // store groups.
        try {
            for (int f = 0; f < mqxlist.size(); f++) {
                for (int i = 0; i < quanxians.length; i++) {
                    if (mqxlist.get(f).id.equals(quanxians[i])) {
                        mqxlist.get(f).setSelected(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetting(String name, int position) {
        touchitem = position;
        for (int f = 0; f < menu.size(); f++) {
            if (mqxlist.get(position).id.equals(menu.get(position).id)) {
                mendian = menu.get(position).mendian;
            }

        }
        // Unchecking a permission also clears all its store selections, so getstores will not
        // report stale stores for it.
        if (!mqxlist.get(position).isSelected()) {
            for (int f = 0; f < mendian.size(); f++) {
                mendian.get(f).setSelect(false);
            }
            mendianAdapter.notifyDataSetChanged();
        }

        // Rebinds the drawer list to this position so that checkbox changes are written under the
        // correct permission.
        mendianAdapter.setDate(menu, position);
        if (mendianEmpty) {

        } else {

        }
    }

    /**
     * Item的点击监听
     **/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A position equal to mqxlist.size(), one past the last entry, or an empty store list does
        // nothing.
        if (position == mqxlist.size() || mendianEmpty) {

        } else {
            if (mqxlist.get(position).isSelected()) {
                touchitem = position;
                mendianAdapter.setDate(menu, touchitem);
                // The lock set in initView only blocks swipe gestures, so the drawer can still be
                // opened from code.
                drawerLayout.openDrawer(Gravity.RIGHT);
            } else {
                toastMsg("请先设置权限");
            }
        }
    }

    /**
     * drawerLayout滑动监听
     **/
    class SlideListener implements DrawerLayout.DrawerListener {

        @Override
        public void onDrawerStateChanged(int newState) {

        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerOpened(View drawerView) {

        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ok:
                // For example, permissions 5 and 6 checked, with stores 11 and 12 under 5 and
                // store 13 under 6, give menuids "5,6" and storeids "11,12;13".
                String menuids = getmenuids();
                String storeids = getstores();
                // The incoming intent is returned as is, so its original extras go back to the
                // caller along with the two new ones.
                Intent intent = getIntent();
                intent.putExtra("menuids", menuids);
                intent.putExtra("storeids", storeids);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }

    }

    /**
     * Walks the checked permissions in order and takes each one's stores from menu at the same
     * index. A checked permission with no checked stores adds an empty group, such as "11,12;".
     * The result is "" when nothing is checked or mqxlist is null.
     */
    private String getstores() {
        String mendians = null;
        for (int i = 0; mqxlist != null && i < mqxlist.size(); i++) {
            if (mqxlist.get(i).isSelected()) {
                mendian = menu.get(i).mendian;
                List<String> item = new ArrayList<String>();
                for (int f = 0; f < mendian.size(); f++) {
                    if (mendian.get(f).isSelect()) {
                        item.add(mendian.get(f).id);
                    }
                }
                String item1 = "";
                for (int g = 0; g < item.size(); g++) {
                    if (g == 0) {
                        item1 = item.get(g);
                    } else {
                        item1 += "," + item.get(g);
                    }

                }
                // The first group is written without a separator; each later group is prefixed
                // with ";".
                if (mendians == null) {
                    mendians = item1;
                } else {
                    mendians += ";" + item1;
                }

            }
        }
        if (mendians == null) {
            mendians = "";
        }
        return mendians;
    }

    /**
     * Returns null when no permission list has loaded, and "" when the list exists but nothing is
     * checked.
     */
    private String getmenuids() {
        String menuids = "";
        if (mqxlist != null) {
            for (int i = 0; i < mqxlist.size(); i++) {
                if (mqxlist.get(i).isSelected()) {
                    if (menuids.equals("")) {
                        menuids = mqxlist.get(i).id;
                    } else {
                        menuids = menuids + "," + mqxlist.get(i).id;
                    }

                }

            }
            return menuids;

        }
        return null;
    }

}
