/*
 * Lets the user pick staff permissions, each with its own set of stores, and returns the picks as
 * two id strings on the launching intent with RESULT_OK. setOthers attaches the adapter to mList
 * and starts getStaffAccess. Once the permission list arrives, getStaffAccess calls getStore,
 * which attaches the fetched store list to each permission. The complete button then reads the
 * selection flags on mList and on each permission's stores to build the menu ids and the store
 * ids.
 */
package com.car.person.select;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.CustomerSource;
import com.car.carexcellent.entity.StaffAccess;
import com.car.carexcellent.util.JsonPraise;
import com.car.person.adapter.StaffAccessSeclectAdapter;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StaffAccessSelect extends BaseActivity
{
  private ExpandableListView listView;
  private StaffAccessSeclectAdapter adapter;
  private RelativeLayout titlebar, back;
  private TextView title;
  private TextView complete;
  /**
   * mList is cleared and refilled in place, never reassigned, so it stays the same list object
   * that was passed to the adapter.
   */
  private List<StaffAccess> mList = new ArrayList<>();
  private List<CustomerSource> mStores;

  @Override
  public void initView()
  {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.staff_access_select);
    titlebar = (RelativeLayout) findViewById(R.id.titlebar);
    title = (TextView) findViewById(R.id.title);
    listView = (ExpandableListView) findViewById(R.id.selectlist);
    back = (RelativeLayout) findViewById(R.id.back);
    complete = (TextView) findView(R.id.complete);

    listView.setEmptyView(findViewById(R.id.citys_list_load));

  }

  @Override
  public void setListener()
  {
    complete.setOnClickListener(clickListener);
    back.setOnClickListener(clickListener);
  }

  @Override
  public void setOthers()
  {
    adapter = new StaffAccessSeclectAdapter(mList, this);
    listView.setAdapter(adapter);

    setinfo();
    getStaffAccess();
  }

  @Override
  public void addActivity()
  {
  }

  OnClickListener clickListener = new OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      switch (v.getId())
      {
        case R.id.back:
          finish();
          break;
        case R.id.complete:
          StringBuffer sb_menu = new StringBuffer();
          StringBuffer sb_store = new StringBuffer();
          for(int i = 0; i < mList.size(); i++){
            StaffAccess access = mList.get(i);
            // Only selected permissions contribute: their ids are comma-joined, and each one adds
            // a store group ended by a semicolon, in the same order.
            if(access.isSelected()){
              sb_menu.append(access.getId());
              sb_menu.append(",");
              // Relies on getStore having attached a store list to every permission.
              List<CustomerSource> mSelect = access.getStores();
              for(int j = 0; j < mSelect.size(); j++){
                CustomerSource source = mSelect.get(j);
                // A permission marked as selecting all stores contributes every store, regardless
                // of each store's own flag.
                if(access.isSelectedAll() || source.isSelect()){
                  sb_store.append(source.getId());
                  sb_store.append(",");
                }
              }
              // Only the trailing comma of the group just written is removed; earlier groups end
              // in ';' and are untouched. For permission 3 with stores 7 and 8, and permission 5
              // with store 9, menuids is "3,5" and storeids is "7,8;9;". A selected permission
              // with no stores adds an empty group, giving "7,8;;".
              if(sb_store.length() > 0 && sb_store.charAt(sb_store.length()-1) == ','){
                sb_store = new StringBuffer(sb_store.substring(0, sb_store.length()-1));
              }
              sb_store.append(";");
            }
          }
          if(TextUtils.isEmpty(sb_menu)){
            toastMsg("您尚未选择员工权限");
            return;
          }

          Log.e("BaseActivity", "==" + "menu ids:" + sb_menu.substring(0,sb_menu.length()-1));
          Log.e("BaseActivity", "==" + "store ids:" + sb_store.toString());

          // Reuses the launching intent, so its own extras travel back with the result.
          Intent data = getIntent();
          // Cuts the final comma; the isEmpty check above guarantees there is at least one id.
          data.putExtra("menuids", sb_menu.substring(0,sb_menu.length()-1));
          data.putExtra("storeids", sb_store.toString());
          setResult(RESULT_OK, data);
          finish();
          break;
      }
    }
  };

  private void setinfo()
  {
    titlebar.setBackgroundColor(Color.parseColor("#0076ca"));
    complete.setText("完成");
    title.setText("选择权限");
  }

  private void getStore()
  {
    showLoading();
    RequestParams params = new RequestParams();
    params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
    HttpUtils utils = new HttpUtils();
    utils.send(HttpRequest.HttpMethod.POST, "https://www.carshop.example/Kehu/suoshumendian", params, new RequestCallBack<String>()
    {

      @Override
      public void onSuccess(ResponseInfo<String> responseInfo)
      {
        try
        {
          dismissLoading();
          Log.e("BaseActivity", "==" + responseInfo.result);

          JSONObject o = new JSONObject(responseInfo.result);
          int sta = o.optInt("sta");
          // Any sta other than 1 leaves the permissions without store lists and shows no message.
          if (sta == 1)
          {
            mStores = (List<CustomerSource>) JsonPraise.opt001ListData(o.toString(), new TypeToken<List<CustomerSource>>()
            {
            }.getType(), "data");

            if(mList != null && mList.size() > 0){
              // give every access its own copy of the store list
              for(StaffAccess access : mList){
                List<CustomerSource> mlist = new ArrayList<>();
                for(CustomerSource source : mStores){
                  // Copies carry only title and id, so every copy starts with its selection flag
                  // at the default.
                  CustomerSource mCustomerSource = new CustomerSource();
                  mCustomerSource.setTitle(source.getTitle());
                  mCustomerSource.setId(source.getId());
                  mlist.add(mCustomerSource);
                }
                access.setStores(mlist);
              }
              adapter.notifyDataSetChanged();
            }
          }
        } catch (JSONException e)
        {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(HttpException error, String msg)
      {
        dismissLoading();
      }
    });
  }

  private void getStaffAccess()
  {
    showLoading();
    RequestParams params = new RequestParams();
    params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
    HttpUtils utils = new HttpUtils();
    utils.send(HttpRequest.HttpMethod.POST, "https://www.carshop.example/User/quanxian", params, new RequestCallBack<String>()
    {

      @Override
      public void onSuccess(ResponseInfo<String> responseInfo)
      {
        try
        {
          dismissLoading();
          Log.e("BaseActivity", "==" + responseInfo.result);

          JSONObject o = new JSONObject(responseInfo.result);
          int sta = o.optInt("sta");
          // Any sta other than 1 leaves the current list as it was and shows no message.
          if (sta == 1)
          {

            mList.clear();
            List<StaffAccess> list = (List<StaffAccess>) JsonPraise.opt001ListData(o.toString(), new TypeToken<List<StaffAccess>>()
            {
            }.getType(), "data");
            mList.addAll(list);
            adapter.notifyDataSetChanged();
            // Stores are fetched only after a successful permission reply, so there are
            // permissions to attach them to.
            getStore();
          }
        } catch (JSONException e)
        {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(HttpException error, String msg)
      {
        dismissLoading();
      }
    });
  }
}
