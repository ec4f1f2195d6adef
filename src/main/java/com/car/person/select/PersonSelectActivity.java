/*
 * Lets the user pick one department from a two-level tree loaded from the server and returns its
 * id and name with RESULT_OK. getListData fetches the root DeptInfo, builds the expandable list
 * with callbacks for group and child taps, and preselects the id passed in the intent. Each tap
 * goes through checkPerson, which asks the server, using the "person" extra, whether that
 * department is allowed; only then does it clear every mark and set the new one. The ischeck flags
 * in the tree are the shared selection state that cancleSelected, selected and the ok handler read
 * or write, and ok returns whatever the tree marks when it is pressed.
 */
package com.car.person.select;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.Interface.DeptChildInterface;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.DeptInfo;
import com.car.carexcellent.util.JsonPraise;
import com.car.merchant.adapter.DeptChildAdapter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonSelectActivity extends BaseActivity implements OnClickListener
{
  ExpandableListView elist;
  DeptChildAdapter adapter;
  TextView childGroupTV;
  DeptInfo deptInfo;
  View rl;
  ImageView img;
  ImageView choose;
  String selectId;
  String name;
  ImageView btn_back;
  TextView ok;

  @Override
  public void initView()
  {
    setContentView(R.layout.activity_personselect);
    elist = (ExpandableListView) findView(R.id.eList);
    childGroupTV = (TextView) findView(R.id.childGroupTV);
    rl = findView(R.id.rl);
    img = (ImageView) findView(R.id.image);
    choose = (ImageView) findView(R.id.choose);
    btn_back = (ImageView) findView(R.id.btn_back);
    ok = (TextView) findView(R.id.ok);

  }

  @Override
  public void setListener()
  {
    rl.setOnClickListener(this);
    choose.setOnClickListener(this);
   btn_back.setOnClickListener(this);
   ok.setOnClickListener(this);

    // The root choose button is hidden, so the root can only be marked by the preselection in
    // selected(), not by a tap.
    choose.setVisibility(View.GONE);

  }

  @Override
  public void setOthers()
  {
    getListData();

  }

  @Override
  public void addActivity()
  {

  }

  public void getListData()
  {
    showLoading();
    RequestParams params = new RequestParams();
    params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
    HttpUtils utils = new HttpUtils();
    utils.send(HttpRequest.HttpMethod.POST, "https://www.carshop.example/quanxian/get_all_deps", params, new RequestCallBack<String>()
    {

      @Override
      public void onSuccess(ResponseInfo<String> responseInfo)
      {
        try
        {
          dismissLoading();
          // If parsing throws, the catch below leaves deptInfo unset, and the ok button then does
          // nothing.
          deptInfo = (DeptInfo) JsonPraise.opt001ObjData(responseInfo.result, DeptInfo.class, "data");
          childGroupTV.setText(deptInfo.name);
          // The adapter is only created when the root has children, which is why cancleSelected
          // and selected call notifyDataSetChanged only inside the same check.
          if (deptInfo.child != null && deptInfo.child.size() > 0)
          {
            adapter = new DeptChildAdapter(PersonSelectActivity.this, deptInfo.child, new DeptChildInterface()
            {
              @Override
              public void groupCallback(int groupPosition)
              {
                // Type 1 marks a group and type 2 marks a child; the positions index
                // deptInfo.child and then that group's own child list.
                checkPerson(deptInfo.child.get(groupPosition).id, 1, groupPosition, 0);
              }

              @Override
              public void childCallback(int groupPosition, int childPosition)
              {
                checkPerson(deptInfo.child.get(groupPosition).child.get(childPosition).id, 2, groupPosition, childPosition);
              }
            });
            elist.setAdapter(adapter);
          }
          // Runs after the adapter is created, so preselected marks reach the list through its
          // notify call.
          selected();
        } catch (Exception e)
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

  /**
   * Asks the server whether the department may be chosen and marks it as selected if so.
   */
  public void checkPerson(String id, final int type, final int groupPosition, final int childPosition)
  {
    showLoading();
    RequestParams params = new RequestParams();
    params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
    // Sends the "person" intent extra as quanxian alongside the id of the department being tested.
    params.addBodyParameter("quanxian", getIntent().getStringExtra("person"));
    params.addBodyParameter("depid", id);
    HttpUtils utils = new HttpUtils();
    utils.send(HttpRequest.HttpMethod.POST, "https://www.carshop.example/quanxian/check", params, new RequestCallBack<String>()
    {

      @Override
      public void onSuccess(ResponseInfo<String> responseInfo)
      {
        dismissLoading();
        try
        {
          JSONObject o = new JSONObject(responseInfo.result);
          // Only sta 1 counts as permission; any other value, including a missing sta that optInt
          // reads as 0, shows a toast and keeps the current selection.
          if (1 == o.optInt("sta"))
          {
            if (type == 1)
            {
              // Clearing first leaves at most one department marked after a tap.
              cancleSelected();
              deptInfo.child.get(groupPosition).ischeck = true;
            }
            if (type == 2)
            {
              cancleSelected();
              deptInfo.child.get(groupPosition).child.get(childPosition).ischeck = true;
            }
          } else
          {
            toastMsg("没有权限");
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

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.btn_back:
       this.finish();
      break;
      case R.id.ok:
        // Nothing is returned while the tree has not loaded.
        if (deptInfo != null)
        {
          if (deptInfo.ischeck)
          {
            selectId = deptInfo.id;
            name = deptInfo.name;
          }
          // Walks the root, then each group followed by its children, and a later mark overwrites
          // an earlier one; with nothing marked, selectId and name keep their earlier values,
          // which start as null.
          if (deptInfo.child != null)
          for (DeptInfo.DeptChildInfo items : deptInfo.child)
          {
            if (items.ischeck)
            {
              selectId = items.id;
              name = items.title;
            }
            // Each group's child list must be non-null here and in cancleSelected and selected,
            // because it is iterated without a check.
            for (DeptInfo.DeptChildInfo item : items.child)
            {
              if (item.ischeck)
              {
                selectId = item.id;
                name = item.title;
              }
            }
          }
          Intent i = new Intent();
          i.putExtra("id", selectId);
          i.putExtra("item", name);
          setResult(RESULT_OK, i);
          this.finish();
        }
        break;
      case R.id.rl:
        // Toggles the list between visible and gone and swaps the arrow image to match; a list set
        // to INVISIBLE is left unchanged.
        if (elist.getVisibility() == View.VISIBLE)
        {
          img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.upt));
          elist.setVisibility(View.GONE);
        } else if (elist.getVisibility() == View.GONE)
        {
          img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.downt));
          elist.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.choose:
        cancleSelected();
        // Marks the root locally, without the server check that group and child taps go through.
        deptInfo.ischeck = true;
        choose.setBackground(ContextCompat.getDrawable(this, R.drawable.choose));
        break;

      default:
        break;
    }
  }

  public void cancleSelected()
  {
    // Resets the root button's image and every ischeck flag in the tree.
    choose.setBackground(ContextCompat.getDrawable(this, R.drawable.choosem));
    deptInfo.ischeck = false;
    if (deptInfo.child != null && deptInfo.child.size() > 0)
    {
      for (DeptInfo.DeptChildInfo items : deptInfo.child)
      {
        items.ischeck = false;
        for (DeptInfo.DeptChildInfo item : items.child)
        {
          item.ischeck = false;
        }
      }
      adapter.notifyDataSetChanged();
    }
  }

  public void selected()
  {
    // Every node whose id equals the passed id is marked, so duplicate ids would mark more than
    // one node.
    String id = getIntent().getStringExtra("id");
    if (id != null && id.length() > 0)
    {
      if (id.equals(deptInfo.id))
      {
        deptInfo.ischeck = true;
      }
      if (deptInfo.child != null && deptInfo.child.size() > 0)
      {
        for (DeptInfo.DeptChildInfo items : deptInfo.child)
        {
          if (id.equals(items.id))
          {
            items.ischeck = true;
          }
          for (DeptInfo.DeptChildInfo item : items.child)
          {
            if (id.equals(item.id))
            {
              item.ischeck = true;
            }
          }
        }
        adapter.notifyDataSetChanged();
      }
    }
  }

}
