/*
 * Hosts four report pages (overview, sales, procurement and inventory) in a ViewPager, with a row
 * of four tab labels above it. Each page fragment gets the launching Intent's extras as its
 * arguments, such as the mendianid that Report puts there. Tab taps and page swipes both go
 * through changColor, which paints the selected label in blue_merchant and the other three in
 * black. initView must run before setListener, because initFragment uses the pager and labels that
 * initView finds.
 */
package com.car.merchant;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.merchant.adapter.FragmentAdapter;
import com.car.merchant.fragment.InventoryFragment;
import com.car.merchant.fragment.OverviewFragment;
import com.car.merchant.fragment.ProcurementFragment;
import com.car.merchant.fragment.SalesFragment;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity implements View.OnClickListener{
    ViewPager reports_view_pager;
    TextView reports_top_tv_item1,reports_top_tv_item2,reports_top_tv_item3,reports_top_tv_item4;
    /**
     * Page order here matches the tab index 0 to 3 used by changColor and onClick.
     */
    List<Fragment> fragments;
    TextView tv_title;
    @Override
    public void initView() {
        setContentView(R.layout.activity_reports);
        reports_view_pager = (ViewPager) findView(R.id.reports_view_pager);
        reports_top_tv_item1 = (TextView) findView(R.id.reports_top_tv_item1);
        reports_top_tv_item2 = (TextView) findView(R.id.reports_top_tv_item2);
        reports_top_tv_item3 = (TextView) findView(R.id.reports_top_tv_item3);
        reports_top_tv_item4 = (TextView) findView(R.id.reports_top_tv_item4);
        tv_title = (TextView) findView(R.id.tv_title);
        findView(R.id.reports_top_item1).setOnClickListener(this);
        findView(R.id.reports_top_item2).setOnClickListener(this);
        findView(R.id.reports_top_item3).setOnClickListener(this);
        findView(R.id.reports_top_item4).setOnClickListener(this);
        findView(R.id.btn_back).setOnClickListener(this);
    }
    @Override
    public void setListener() {
        // Besides the title, this builds and attaches the pages, so it depends on the views from
        // initView.
        tv_title.setText("报表");
        initFragment();
    }

    @Override
    public void setOthers() {

    }

    @Override
    public void addActivity() {
    }
    /**
     * Creates the four fragments in tab order and binds them to the pager through FragmentAdapter.
     */
    public void initFragment(){
        fragments = new ArrayList<Fragment>();
       OverviewFragment  overviewFragment= new OverviewFragment();
        // Every fragment gets the same extras, so each page reports on the same store.
        overviewFragment.setArguments(getIntent().getExtras());
        fragments.add(overviewFragment);
        SalesFragment  salesFragment= new SalesFragment();
        salesFragment.setArguments(getIntent().getExtras());
        fragments.add(salesFragment);
        ProcurementFragment  procurementFragment= new ProcurementFragment();
        procurementFragment.setArguments(getIntent().getExtras());
        fragments.add(procurementFragment);
        InventoryFragment  inventoryFragment= new InventoryFragment();
        inventoryFragment.setArguments(getIntent().getExtras());
        fragments.add(inventoryFragment);
        reports_view_pager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        reports_view_pager.setCurrentItem(0);
        // The page-change listener is not attached yet, so the first tab is highlighted directly.
        changColor(0);
        reports_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the labels in step when the user swipes between pages.
                changColor(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // With four pages, a limit of 3 keeps every other page alive, so switching tabs never
        // destroys a fragment once it has been created.
        reports_view_pager.setOffscreenPageLimit(3);
    }
    /**
     * Highlights label i and blacks out the other three; an index outside 0 to 3 leaves the colors
     * unchanged.
     */
    public void changColor(int i){
        switch (i){
            case 0:
                reports_top_tv_item1.setTextColor(ContextCompat.getColor(this, R.color.blue_merchant));
                reports_top_tv_item2.setTextColor(ContextCompat.getColor(this, R.color.black));
                reports_top_tv_item3.setTextColor(ContextCompat.getColor(this, R.color.black));
                reports_top_tv_item4.setTextColor(ContextCompat.getColor(this, R.color.black));
                break;
            case 1:
                reports_top_tv_item1.setTextColor(ContextCompat.getColor(this, R.color.black));
                reports_top_tv_item2.setTextColor(ContextCompat.getColor(this, R.color.blue_merchant));
                reports_top_tv_item3.setTextColor(ContextCompat.getColor(this, R.color.black));
                reports_top_tv_item4.setTextColor(ContextCompat.getColor(this, R.color.black));
                break;
            case 2:
                reports_top_tv_item1.setTextColor(ContextCompat.getColor(this, R.color.black));
                reports_top_tv_item2.setTextColor(ContextCompat.getColor(this, R.color.black));
                reports_top_tv_item3.setTextColor(ContextCompat.getColor(this, R.color.blue_merchant));
                reports_top_tv_item4.setTextColor(ContextCompat.getColor(this, R.color.black));
                break;
            case 3:
                reports_top_tv_item1.setTextColor(ContextCompat.getColor(this, R.color.black));
                reports_top_tv_item2.setTextColor(ContextCompat.getColor(this, R.color.black));
                reports_top_tv_item3.setTextColor(ContextCompat.getColor(this, R.color.black));
                reports_top_tv_item4.setTextColor(ContextCompat.getColor(this, R.color.blue_merchant));
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.reports_top_item1:
                // A tab tap moves the pager and recolors the labels at once.
                reports_view_pager.setCurrentItem(0);
                changColor(0);
                break;
            case R.id.reports_top_item2:
                reports_view_pager.setCurrentItem(1);
                changColor(1);
                break;
            case R.id.reports_top_item3:
                reports_view_pager.setCurrentItem(2);
                changColor(2);
                break;
            case R.id.reports_top_item4:
                reports_view_pager.setCurrentItem(3);
                changColor(3);
                break;
        }
    }
}
