/*
 * Shows the staff list and behaves by the Intent action. With "intent_action_seclect_staff" or
 * "bianji" a tap returns the chosen Staff to the caller; otherwise the screen manages staff: the
 * top-right popup adds staff (after a permission check) or enters a delete mode with checkmarks,
 * and a tap opens AddStaff to edit. The list is fetched again on every onResume, and doSuccess
 * handles both replies: flag 0 replaces the list, flag 1 (after a delete) fetches it again. The
 * edit-mode flag lives in both the activity and StaffAdapter and is kept in step through
 * setEditMode.
 */
package com.car.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.merchant.quanxian.BasicAdapter;
import com.car.carexcellent.entity.Staff;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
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

/**
 * 工作人员管理页面
 */
public class StaffManagement extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private ImageView iv_right;
    private TextView tv_right, tv_title;
    private ListView lv_staff;
    private List<Staff> mStaffList;
    private StaffAdapter adapter;
    private boolean isEditMode = false;
    private String action;

    @Override
    public void initView() {
        setContentView(R.layout.activity_staff_management);
        tv_title = (TextView) findView(R.id.tv_title);
        tv_right = (TextView) findView(R.id.tv_right);
        iv_right = (ImageView) findView(R.id.iv_right);
        lv_staff = (ListView) findView(R.id.lv_staff);
        // mStaffList is null at this point; the loaded list reaches the adapter later through
        // setListForAdapter in doSuccess.
        adapter = new StaffAdapter(mStaffList, this);

    }

    @Override
    public void setListener() {
        findView(R.id.btn_back).setOnClickListener(this);
        lv_staff.setOnItemClickListener(this);
        iv_right.setOnClickListener(this);
        tv_right.setOnClickListener(this);

    }

    @Override
    public void setOthers() {
        action = getIntent().getAction();
        // 跟进客户筛选员工
        if ("intent_action_seclect_staff".equals(action)) {
            tv_title.setText("选择归属员工");
            tv_right.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
        } else {
            tv_title.setText("员工列表");
            tv_right.setText(getResources().getString(R.string.delete));
            // The delete label stays hidden until the popup's delete entry turns on edit mode.
            tv_right.setVisibility(View.GONE);
            iv_right.setImageResource(R.drawable.icon_jia2);
        }
        // 编辑无跟进时选择归属员工
        if ("bianji".equals(action)) {
            tv_title.setText("选择归属员工");
            tv_right.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
        }
        lv_staff.setAdapter(adapter);

    }

    private void getStaffList() {
        showLoading();
        String url = "https://api.carservice.example/User/user_list";
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance()
                .getAccessToken());
        // Only the select action uses this second endpoint; "bianji" and manage mode load from
        // user_list.
        if ("intent_action_seclect_staff".equals(action)) {
            url = "https://api.carservice.example/kehu/get_user_list";
        }
        HttpUtils getStaffs = new HttpUtils();
        getStaffs.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        try {
                            dismissLoading();
                            Log.d("BaseActivity", "==" + arg0.result);
                            // Flag 0 tells doSuccess this reply is a list to show.
                            doSuccess(new JSONObject(arg0.result), 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void addActivity() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here means the list is current again after returning from AddStaff.
        getStaffList();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_right:
                showPopup();
                break;
            case R.id.tv_right:
                delete();
                break;
        }
    }

    /**
     * Collects the ids of checked staff as "4,9," and trims the last comma to send "4,9". With
     * nothing checked the StringBuilder stays empty, no request is sent and edit mode stays on.
     */
    private void delete() {
        StringBuilder sb = new StringBuilder();
        for (Staff staff : mStaffList) {
            if (staff.isSelected()) {
                sb.append(staff.getId() + ",");
            }
        }
        if (!TextUtils.isEmpty(sb)) {
            showLoading();
            String id = sb.substring(0, sb.toString().length() - 1);
            RequestParams params = new RequestParams();
            params.addBodyParameter("access_token", CarApplication.getInstance()
                    .getAccessToken());
            params.addBodyParameter("id", id);
            HttpUtils delete = new HttpUtils();
            delete.send(HttpRequest.HttpMethod.POST, "https://api.carservice.example/User/user_del",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            try {
                                dismissLoading();
                                Log.d("BaseActivity", "==" + arg0.result);
                                doSuccess(new JSONObject(arg0.result), 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // Edit mode ends as soon as the request is sent, without waiting for the reply; the
            // flag-1 reply then reloads the list.
            isEditMode = false;
            adapter.setEditMode(isEditMode);
            tv_right.setVisibility(View.GONE);
            iv_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示popupwindow
     */
    private void showPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_staff,
                null);
        TextView add = (TextView) view.findViewById(R.id.tv_pop_add);
        TextView delete = (TextView) view.findViewById(R.id.tv_pop_delete);
        final PopupWindow popup = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background together with outside-touchable and focusable lets a tap outside the popup
        // close it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 权限判断
                if (CarApplication
                        .getInstance()
                        .staffHasAccess("407",
                                CarApplication.getInstance().getMendianid())) {
                    startActivity(new Intent(StaffManagement.this,
                            AddStaff.class));
                } else {
                    Utils.toastError(StaffManagement.this,
                            "对不起，您没有添加员工的权限");
                }
                popup.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // Delete mode is entered only when there is at least one staff to check.
                if (mStaffList != null && mStaffList.size() > 0) {
                    isEditMode = true;
                    adapter.setEditMode(isEditMode);
                    tv_right.setVisibility(View.VISIBLE);
                    iv_right.setVisibility(View.GONE);
                } else {
                    toastMsg("没有员工可以删除");
                }
            }
        });
        // Anchored at the screen's top-right corner, pushed 75 dp down.
        popup.showAtLocation(iv_right, Gravity.RIGHT | Gravity.TOP, 0,
                Utils.dip2px((float) 75, this));

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {

        // In edit mode a tap only flips the staff's checked flag and redraws; the position is used
        // directly as the index into mStaffList.
        if (isEditMode) {
            mStaffList.get(position).setSelected(
                    !mStaffList.get(position).isSelected());
            adapter.notifyDataSetChanged();
        } else {
            // 跟进客户筛选员工
            if ("intent_action_seclect_staff".equals(action)) {
                // The chosen Staff is returned under "item" on the launching Intent, so the
                // caller's original extras come back with it.
                Intent intent = getIntent();
                intent.putExtra("item", mStaffList.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                // 编辑无跟进时选择归属员工
                if ("bianji".equals(action)) {
                    Intent intent = getIntent();
                    intent.putExtra("item", mStaffList.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                } else {
                    // 跳入编辑页面
                    Intent intent = new Intent(this, AddStaff.class);
                    intent.setAction("intent_action_edit_staff");
                    intent.putExtra("staff", mStaffList.get(position));
                    startActivity(intent);

                }
            }
        }

    }

    /**
     * Builds each row in code as a TextView, reusing convertView when given; in edit mode the
     * right icon shows checked or unchecked, otherwise an arrow icon.
     */
    class StaffAdapter extends BasicAdapter<Staff> {
        /**
         * Separate from the activity's own flag; setEditMode is the only setter and also redraws
         * the list.
         */
        private boolean isEditMode = false;


        public void setEditMode(boolean isEditMode) {
            this.isEditMode = isEditMode;
            notifyDataSetChanged();
        }

        public StaffAdapter(List<Staff> list, Context context) {
            super(list, context);
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = null;
            if (convertView == null) {
                view = new TextView(context);
                convertView = view;
            } else {
                view = (TextView) convertView;
            }
            view.setBackgroundColor(Color.WHITE);
            view.setPadding(Utils.dip2px((float) 20, context),
                    Utils.dip2px((float) 15, context),
                    Utils.dip2px((float) 20, context),
                    Utils.dip2px((float) 15, context));
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setTextColor(getResources().getColor(R.color.gray_333333));
            view.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setText(list.get(position).getName());
            if (isEditMode) {
                // Puts the row view into its selected state to match the staff's flag.
                view.setSelected(list.get(position).isSelected());

                Drawable right;
                if (list.get(position).isSelected()) {
                    right = context.getResources().getDrawable(
                            R.drawable.icon_xuanzhe);
                } else {
                    right = context.getResources().getDrawable(
                            R.drawable.icon_xuanzhe2);
                }
                right.setBounds(0, 0, right.getMinimumWidth(),
                        right.getMinimumHeight());
                view.setCompoundDrawables(null, null, right, null);
            } else {
                // Outside edit mode, drawing a row clears that staff's checked flag, so checks
                // left over from a finished delete mode do not carry into the next one.
                list.get(position).setSelected(false);
                Drawable right = context.getResources().getDrawable(
                        R.drawable.icon_jt_03_s);
                right.setBounds(0, 0, right.getMinimumWidth(),
                        right.getMinimumHeight());
                view.setCompoundDrawables(null, null, right, null);
            }
            return convertView;
        }
    }

    private void doSuccess(JSONObject jsonObject, int flag) {
        try {
            // optInt gives 0 when "sta" is missing, so such a reply is treated as failure; any
            // non-empty msg is toasted whether or not sta is 1.
            int sta = jsonObject.optInt("sta");
            String msg = jsonObject.optString("msg");
            if (!TextUtils.isEmpty(msg)) {
                toastMsg(msg);
            }
            if (sta == 1) {
                switch (flag) {
                    case 0:
                        mStaffList = JsonPraise.opt001ListData(
                                jsonObject.toString(),
                                new TypeToken<List<Staff>>() {
                                }.getType(), "data");
                        adapter.setListForAdapter(mStaffList);
                        break;
                    case 1:
                        // After a successful delete the list is fetched again rather than edited
                        // locally.
                        getStaffList();
                        break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
