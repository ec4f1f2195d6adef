/*
 * Pages through a list of picture paths, with a dot indicator and a position label. Callers go
 * through open, which packs the list, a choose flag and a start index into one nested bundle.
 * onCreate reads that bundle back, wires the page listener, then builds the adapter and the
 * indicator. The single-path open wraps its path in a one-element list first. The page listener
 * keeps currentIndex in step with the visible page.
 */
package com.obnolia.picturesmanager.album.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.obnolia.picturesmanager.album.adapter.PicturesPagerAdapter;
import com.obnolia.picturesmanager.base.BaseActivity;
import com.obnolia.picturesmanager.utils.UIUtil;
import com.obnolia.picturesmanager.view.indicator.CirclePageIndicator;
import com.obnolia.picturesmanager.view.photoview.PhotoViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrowseAlbumActivity extends BaseActivity {

    /**
     * Extra key under which open nests the bundle that carries the other three keys.
     */
    private static final String BUDDLE_DATA = "BUDDLE_DATA";
    private static final String ARG_PICTURES = "ARG_PICTURES";
    private static final String ARG_IS_CHOOSEED = "ARG_IS_CHOOSEED";
    private static final String ARG_CURRENT = "ARG_CURRENT_ITEM";

    private PicturesPagerAdapter adapter = null;

    private List<String> listPhotos = null;

    /**
     * Start page read from the bundle, defaulting to 0. Each page change overwrites it.
     */
    private int currentIndex = 0;
    
    LinearLayout albumBrowseView;
	CheckBox browseCheck;
	PhotoViewPager viewPager;
	CirclePageIndicator indicator;
	TextView browseImages;
	TextView browsePosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flagBarTint(false);
        setContentView(R.layout.activity_album_browse);
        albumBrowseView = (LinearLayout) findViewById(R.id.album_browse_view);
  		browseCheck = (CheckBox) findViewById(R.id.browse_check);
  		viewPager = (PhotoViewPager) findViewById(R.id.view_pager);
  		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
  		browseImages = (TextView) findViewById(R.id.browse_images);
  		browsePosition = (TextView) findViewById(R.id.browse_position);
  		// 设置状态栏颜色
  		UIUtil.initTintMgr(this, albumBrowseView).setStatusBarTintColor(Color.parseColor("#000000"));
        init();
    }

    void back(View v) {
        finish();
    }

    void changeClick(View v) {

    }

    void manageClick(View v) {

    }

    private void init() {
        // initParam must fill listPhotos and currentIndex before initData builds the adapter and
        // sets the indicator's start page.
        initParam();
        initViewPager();
        initData();
    }

    private void initParam() {
        // Without this bundle, listPhotos stays null and currentIndex stays 0.
        Bundle buddle = getIntent().getBundleExtra(BUDDLE_DATA);
        if (buddle != null) {
            listPhotos = buddle.getStringArrayList(ARG_PICTURES);
            currentIndex = buddle.getInt(ARG_CURRENT, 0);
        }

    }

    private void initViewPager() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // The position is zero-based, so with four pictures the second page shows 1/4.
                browsePosition.setText(new StringBuilder().append(position).append("/").append(listPhotos.size()).toString());
                //TODO 查找当前选中的图片并赋值
                for (String path : listPhotos) {

                    browseCheck.setChecked(true);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initData() {
        adapter = new PicturesPagerAdapter(listPhotos);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        // Applies the start index from the bundle after the indicator is bound to the pager.
        indicator.setCurrentItem(currentIndex);
        // Hides the dots for zero or one page, as with a single picture from the one-path open.
        indicator.setVisibility(adapter.getCount() <= 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public static void open(Context context, List<String> list, boolean hasChoose, int index) {
        // Returns without starting the screen, so callers need no emptiness check of their own.
        if (list == null || list.size() == 0) {
            return;
        }
        Intent intent = new Intent(context, BrowseAlbumActivity.class);
        Bundle buddle = new Bundle();
        // The cast needs a list type that implements Serializable, such as the ArrayList built by
        // the single-path open.
        buddle.putSerializable(ARG_PICTURES, (Serializable) list);
        buddle.putBoolean(ARG_IS_CHOOSEED, hasChoose);
        buddle.putInt(ARG_CURRENT, index);
        intent.putExtra(BUDDLE_DATA, buddle);
        context.startActivity(intent);
    }

    /**
     * 查看单张图片用
     *
     * @param context
     * @param hasChoose
     * @param item
     */
    public static void open(Context context, boolean hasChoose, String item) {
        // A null path is dropped here. Otherwise the one path opens at index 0.
        if (item == null) {
            return;
        }
        List<String> list = new ArrayList<String>();
        list.add(item);
        open(context, list, hasChoose, 0);
    }


}
