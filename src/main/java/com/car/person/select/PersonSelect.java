/*
 * Shows a list of choices passed in through the launching intent and returns the picked entry to
 * the caller with result code 1001. The title text decides what a tap does. For the title "品牌",
 * the list is replaced by a brand list fetched from the server, and tapping a brand fetches its
 * sub-list into a right-hand drawer. The result is then either the brand name alone or the brand
 * and the sub-entry joined by a space. Server replies come back through onGetting, keyed by
 * request type 10 or 1, and Jsonbrand parses both.
 */
package com.car.person.select;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.Interface.InternetCallBack;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.Utils;
import com.car.person.adapter.PersonSeclectAdapter;
import com.lidroid.xutils.http.RequestParams;

public class PersonSelect extends BaseActivity implements InternetCallBack
{
  private ListView listView;
  private RelativeLayout titlebar, back;
  private TextView title;
  /**
   * titleinfo and identityinfo come from intent extras and must be non-null, since setListener and
   * setinfo call equals on them.
   */
  String titleinfo, identityinfo;
  String[] dateinfo;
  /**
   * brandinfo and pid are filled from the same brand reply, so a brand's title and its server id
   * share one position.
   */
  String[] brandinfo, ids;
  private DrawerLayout drawerLayout;
  private ListView right_list;
  PersonSeclectAdapter adapter1 = null;
  PersonSeclectAdapter adapter2 = null;
  String[] pid;
  /**
   * Holds the brand name chosen in the main list until the sub-list reply decides whether it is
   * returned alone or with a sub-entry appended.
   */
  String item;

  @Override
  public void initView()
  {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.person_select);
    titlebar = (RelativeLayout) findViewById(R.id.titlebar);
    title = (TextView) findViewById(R.id.title);
    listView = (ListView) findViewById(R.id.personlist);
    back = (RelativeLayout) findViewById(R.id.back);
    drawerLayout = (DrawerLayout) findView(R.id.drawer_layout);
    right_list = (ListView) findView(R.id.right_draw);
    // Locking the drawer closed keeps the user from swiping it open; onGetting opens it only when
    // a sub-list with more than one entry arrives.
    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
  }

  @Override
  public void setListener()
  {
    dateinfo = getIntent().getStringArrayExtra("dateinfo");
    identityinfo = getIntent().getStringExtra("identityinfo");
    titleinfo = getIntent().getStringExtra("titleinfo");
    ids = getIntent().getStringArrayExtra("ids");
    // Only the brand picker fetches its entries; every other title shows the dateinfo array
    // exactly as passed in.
    if (titleinfo.equals("品牌"))
    {
      getList();
    }
    adapter1 = new PersonSeclectAdapter(this, dateinfo);
    listView.setAdapter(adapter1);
    adapter2 = new PersonSeclectAdapter(this, dateinfo);
    right_list.setAdapter(adapter2);
    listView.setOnItemClickListener(onItemClickListener);
    right_list.setOnItemClickListener(onItemClickListener1);
    back.setOnClickListener(clickListener);
  }

  private void getList()
  {
    showLoading();
    InternetInterface.getItem("https://www.carshop.example/Index/pinpai", 10, this);
  }

  @Override
  public void setOthers()
  {
    listView.setEmptyView(findViewById(R.id.citys_list_load));
    setinfo();
  }

  @Override
  public void addActivity()
  {
  }

  OnItemClickListener onItemClickListener = new OnItemClickListener()
  {

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
    {
      // The click branch reads the title text that setinfo copied from titleinfo, so the title
      // decides what a tap returns.
      if (Utils.getText(title).equals("品牌"))
      {
        // pid stays null until the brand reply has been parsed, so taps before then are ignored.
        if (pid != null)
        {
          item = brandinfo[position];
          showLoading();
          RequestParams params = new RequestParams();
          params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
          // fid is the server id at the tapped position; for example, tapping row 2 sends pid[2]
          // and remembers brandinfo[2] as item.
          params.addBodyParameter("fid", pid[position]);
          InternetInterface.request("https://www.carshop.example/Index/pinpai1", params, 1, PersonSelect.this);
        }
      } else if (Utils.getText(title).equals("销售类型"))
      {
        Intent intent = new Intent();
        intent.putExtra("item", dateinfo[position]);
        setResult(1001, intent);
        finish();
      } else if (Utils.getText(title).equals("选择商家"))
      {
        Intent intent = new Intent();
        intent.putExtra("item", dateinfo[position]);
        setResult(1001, intent);
        finish();
      } else
      {
        Intent intent = new Intent();
        intent.putExtra("item", dateinfo[position]);
        // ids is an optional array parallel to dateinfo; when it is present, the id at the tapped
        // row is returned with the item.
        if (ids != null)
        {

          intent.putExtra("id", ids[position]);
        }
        setResult(1001, intent);
        finish();
      }
    }
  };
  OnItemClickListener onItemClickListener1 = new OnItemClickListener()
  {

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
    {
      // For brand "A" and sub-entry "B", this returns "A B".
      item = item + " " + dateinfo[position];
      Intent intent = new Intent();
      intent.putExtra("item", item);
      setResult(1001, intent);
      finish();
    }
  };

  OnClickListener clickListener = new OnClickListener()
  {

    @Override
    public void onClick(View arg0)
    {
      switch (arg0.getId())
      {
        case R.id.back:
          finish();
          break;
        default:
          break;
      }
    }
  };

  private void setinfo()
  {
    if (identityinfo.equals("商户"))
    {
      titlebar.setBackgroundColor(Color.parseColor("#0076ca"));
    }
    title.setText(titleinfo);
  }

  @Override
  public void onGetting(String result, int requestType)
  {
    switch (requestType)
    {
      case 10:
        brandinfo = Jsonbrand(result, "title");
        adapter1.setDate(brandinfo);
        pid = Jsonbrand(result, "id");
        dismissLoading();
        break;
      case 1:
        dismissLoading();
        dateinfo = Jsonbrand(result, "title");
        // A reply with no entries or only one is treated as no real choice, so the brand name
        // alone is returned and the drawer never opens.
        if (dateinfo == null || dateinfo.length <= 1)
        {
          Intent intent = new Intent();
          intent.putExtra("item", item);
          setResult(1001, intent);
          finish();
          return;
        }
        adapter2.setDate(dateinfo);
        drawerLayout.openDrawer(Gravity.RIGHT);
        break;
      default:
        break;
    }
  }

  /**
   * Returns null when the reply reports sta "0" (after showing its msg) or when parsing throws;
   * otherwise returns the value under key for each element of data.
   */
  private String[] Jsonbrand(String result, String key)
  {
    String jsondate[] = null;
    try
    {
      if (JsonParse.optCode(result, "sta").equals("0"))
      {
        toastMsg(JsonParse.optCode(result, "msg"));
      } else
      {
        jsondate = JsonParse.getlistItem(result, "data", key);
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    return jsondate;
  }

}
