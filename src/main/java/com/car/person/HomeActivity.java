/*
 * Builds the home screen for a person: an auto-rotating advertisement banner, four recommended
 * cars and a countdown timer, each filled from its own network request. onCreateView sends the
 * three requests with type codes 1, 2 and 3, and onGetting routes each response by that code. The
 * banner pages, the page dots and the ad list must stay the same length; they are rebuilt together
 * whenever ads arrive. A background scheduler and the countdown both hand their UI updates to a
 * single Handler, so view changes happen on that handler's thread, and the lifecycle callbacks
 * start and stop both loops.
 */
package com.car.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.Interface.InternetCallBack;
import com.car.Interface.PersonCallBack;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.Advertisement;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.view.WebViewActivity;
import com.car.person.ui.CarDetails;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Fragment that receives network responses through onGetting; the host activity must be a
 * PersonMain, see onAttach.
 */
public class HomeActivity extends Fragment implements InternetCallBack {
    private ViewPager adViewPager;
    private List<ImageView> imageViews;
    /**
     * Index of the banner page shown; written by both the scroll task and the page listener so
     * auto-scroll resumes from a page the user swiped to.
     */
    private int currentItem = 0;
    private View dot0;
    private View dot1;
    private View dot2;
    private View dot3;
    private View dot4;
    /**
     * The five dot views in the layout; their count caps how many ads are kept.
     */
    private List<View> dots;
    private ImageView pic1, pic2, pic3, pic4;
    private TextView name1, name2, name3, name4;
    private TextView price1, price2, price3, price4;
    /**
     * Ads currently shown; each entry has one matching ImageView at the same index in imageViews.
     */
    private List<Advertisement> mList = new ArrayList<>();
    private List<View> dotList;
    private View buy, sell, gujia;
    /**
     * Recommended cars parsed from the type 2 response; null until it arrives, which the click
     * handler checks.
     */
    List<Map<String, Object>> list;

    /**
     * Recreated on every onStart and shut down on every onStop, so the banner only rotates while
     * the fragment is started.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private View layoutView;
    private PersonCallBack personCallBack;
    private TextView tv_home_hour;
    private TextView tv_home_minute;
    private TextView tv_home_second;
    /**
     * Remaining countdown in seconds; hour, minute and second below are derived from it on each
     * tick.
     */
    private long time;
    private int hour;
    private int minute;
    private int second;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The three lookups below need layoutView set first, and setListener needs the views init
        // finds.
        layoutView = inflater.inflate(R.layout.person_home, null);
        init();
        setListener();
        // mList is still empty here, so this only wires the pager and dots; the ads come in with
        // the type 1 response.
        initAdData();
        getBanerInfo();
        getCarInfo();
        getCountdown();
        return layoutView;
    }

    private void getCountdown() {
        InternetInterface.request("https://www.carapp.example/Tourist/daojishi", null, 3, this);

    }

    private void getBanerInfo() {
        RequestParams params = new RequestParams();
        InternetInterface.request("https://www.carapp.example/Tourist/guanggao", params, 1, this);
    }

    private void getCarInfo() {
        RequestParams params = new RequestParams();
        // The recommended cars depend on the city held by the application object.
        params.addBodyParameter("city", CarApplication.getInstance().getCity());
        InternetInterface.request("https://www.carapp.example/Tourist/tuijian", params, 2, this);
    }

    private void setListener() {

        pic1.setOnClickListener(clickListener);
        pic2.setOnClickListener(clickListener);
        pic3.setOnClickListener(clickListener);
        pic4.setOnClickListener(clickListener);
        gujia.setOnClickListener(clickListener);
        buy.setOnClickListener(clickListener);
        sell.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.pic1:
                    // Guards clicks that come before the car list arrives or when it has fewer
                    // entries than this slot.
                    if (list == null || list.size() < 1) break;
                    intent.setClass(getActivity(),CarDetails.class);
                    // The car's "kid" value is the only extra handed to the detail screen.
                    intent.putExtra("kid", list.get(0).get("kid").toString());
                    startActivity(intent);
                    break;
                case R.id.pic2:
                    if (list == null || list.size() < 2) break;
                    intent.setClass(getActivity(),CarDetails.class);
                    intent.putExtra("kid", list.get(1).get("kid").toString());
                    startActivity(intent);
                    break;
                case R.id.pic3:
                    if (list == null || list.size() < 3) break;
                    intent.setClass(getActivity(),CarDetails.class);
                    intent.putExtra("kid", list.get(2).get("kid").toString());
                    startActivity(intent);
                    break;
                case R.id.pic4:
                    if (list == null || list.size() < 4) break;
                    intent.setClass(getActivity(),CarDetails.class);
                    intent.putExtra("kid", list.get(3).get("kid").toString());
                    startActivity(intent);
                    break;
                case R.id.gujia:
                    // Opens an external valuation page in the in-app web view with a fixed title.
                    Intent gujia = new Intent(getActivity(), WebViewActivity.class);
                    gujia.putExtra("url", "http://www.che300.com/czcgs?from=singlemessage&isappinstalled=0");
                    gujia.putExtra("title", "估价参考");
                    startActivity(gujia);
                    break;
                case R.id.personbuy:
                    // Navigation is delegated to the host activity, which gets a new fragment
                    // instance and a title.
                    personCallBack.intentNotFragment(new PersonBuyActivity(), "买车");
                    break;
                case R.id.personsell:
                    personCallBack.intentNotFragment(new PersonSellActivity(), "卖车");
                    break;
            }
        }
    };

    private void init() {
        pic1 = (ImageView) layoutView.findViewById(R.id.pic1);
        pic2 = (ImageView) layoutView.findViewById(R.id.pic2);
        pic3 = (ImageView) layoutView.findViewById(R.id.pic3);
        pic4 = (ImageView) layoutView.findViewById(R.id.pic4);

        name1 = (TextView) layoutView.findViewById(R.id.name1);
        name2 = (TextView) layoutView.findViewById(R.id.name2);
        name3 = (TextView) layoutView.findViewById(R.id.name3);
        name4 = (TextView) layoutView.findViewById(R.id.name4);

        price1 = (TextView) layoutView.findViewById(R.id.price1);
        price2 = (TextView) layoutView.findViewById(R.id.price2);
        price3 = (TextView) layoutView.findViewById(R.id.price3);
        price4 = (TextView) layoutView.findViewById(R.id.price4);

        buy = layoutView.findViewById(R.id.personbuy);
        sell = layoutView.findViewById(R.id.personsell);
        gujia = layoutView.findViewById(R.id.gujia);

        tv_home_hour = (TextView) layoutView.findViewById(R.id.tv_home_hour);
        tv_home_minute = (TextView) layoutView.findViewById(R.id.tv_home_minute);
        tv_home_second = (TextView) layoutView.findViewById(R.id.tv_home_second);

    }

    @Override
    public void onStart() {
        super.onStart();
        startAd();
    }

    private void initAdData() {
        imageViews = new ArrayList<>();
        dots = new ArrayList<>();
        dotList = new ArrayList<>();

        dot0 = layoutView.findViewById(R.id.v_dot0);
        dot1 = layoutView.findViewById(R.id.v_dot1);
        dot2 = layoutView.findViewById(R.id.v_dot2);
        dot3 = layoutView.findViewById(R.id.v_dot3);
        dot4 = layoutView.findViewById(R.id.v_dot4);

        dots.add(dot0);
        dots.add(dot1);
        dots.add(dot2);
        dots.add(dot3);
        dots.add(dot4);
        adViewPager = (ViewPager) layoutView.findViewById(R.id.vp);
        // 这里每次更新数据调用addDynamicView都把原来的数据
        // 都一一添加到imageView中，所以把imageViews清空
        addDynamicView();
        adViewPager.setAdapter(adapter);// 设置适配器
        adViewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    private void addDynamicView() {

        // Builds one clickable ImageView per ad and shows the dot with the same index; the ad cap
        // in onGetting keeps i within the five dots.
        for (int i = 0; i < mList.size(); i++) {
            dotList.clear();

            ImageView imageView = new ImageView(getActivity());
            CarApplication.setImage(mList.get(i).getPic(),imageView);
            // 设置缩放方式为缩放来填充ImageView，居中裁剪
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The tag holds the ad's index so the click handler can look up its content later.
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Ads without content do nothing on click; others open the ad screen with that
                    // content.
                    if (!TextUtils.isEmpty(mList.get((Integer) imageView.getTag()).getContent())) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),AdverActivity.class);
                        intent.putExtra("title", "推荐");
                        intent.putExtra("content", mList.get((Integer) imageView.getTag()).getContent());
                        startActivity(intent);
                    }
                }
            });
            imageViews.add(imageView);
            dots.get(i).setVisibility(View.VISIBLE);
            dotList.add(dots.get(i));

        }

    }

    // 切换到当前广告页
    private Handler handler = new Handler() {
        // The message content is ignored; it only moves the pager to currentItem. This handler is
        // bound to the looper of the thread that built the fragment, so the background scroll task
        // reaches the view through it.
        @Override
        public void handleMessage(Message msg) {
            adViewPager.setCurrentItem(currentItem);
        }

    };

    private void startAd() {
        // First switch comes after 1 second, then every 3 seconds.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // 每隔3秒钟切换一张图片
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3,
                TimeUnit.SECONDS);
    }

    private class ScrollTask implements Runnable {
        public void run() {
            // Runs on the executor thread; it only computes the next index and leaves the view
            // change to the handler.
            synchronized (adViewPager) {
                if (imageViews.isEmpty()) {
                    return;
                }
                // Wraps to the first page, e.g. with 3 ads an index of 2 becomes (2 + 1) % 3 = 0.
                currentItem = (currentItem + 1) % imageViews.size();
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * Hands out the prebuilt ImageViews instead of creating views, so its count must match
     * imageViews.
     */
    private PagerAdapter adapter = new PagerAdapter() {

        /**
         * 销毁position位置的界面
         */
        @Override
        public void destroyItem(View v, int position, Object obj) {
            ((ViewPager) v).removeView((View) obj);
        }

        /**
         * 获取当前窗体界面数
         */
        @Override
        public int getCount() {
            // Counts mList while instantiateItem indexes imageViews; both are filled in the same
            // loop, so they match.
            return mList.size();
        }

        /**
         * 初始化position位置的界面
         */
        @Override
        public Object instantiateItem(ViewGroup v, int position) {
            ImageView iv = imageViews.get(position);
            ((ViewPager) v).addView(iv);
            return iv;
        }

        /**
         * 判断是否由对象生成界面
         */
        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return (v == obj);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        // Number of pages still to report as gone after a data change.
        private int mChildCount = 0;

        @Override
        public void notifyDataSetChanged() {
            // Records how many existing pages should be dropped before ViewPager asks
            // getItemPosition for each.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Answers POSITION_NONE for the first mChildCount calls, so ViewPager drops and
            // rebuilds each page instead of keeping stale ones.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

    };

    /**
     * A new instance is set on every initAdData call, so oldPosition starts again at 0 after each
     * ad reload.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        private int oldPosition = 0;

        /**
         * This method will be invoked when a new page becomes selected.
         * position: Position index of the new selected page.
         */
        public void onPageSelected(int position) {
            // Syncs the auto-scroll index with a swipe so the next timed switch continues from
            // here.
            currentItem = position;
            // Clears the previous dot before highlighting the new one, so only one dot is focused.
            dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
            dots.get(position).setBackgroundResource(R.drawable.dot_focused);
            oldPosition = position;
        }

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the scheduled task; onStart creates a fresh executor because a shut-down one
        // cannot be reused.
        scheduledExecutorService.shutdown();
    }

    @Override
    public void onDestroyView() {
        // Drops any pending countdown tick so it no longer updates the destroyed views.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a PersonMain; the assignment
        // compiles only because PersonMain is a PersonCallBack.
        personCallBack = (PersonMain) activity;
    }

    @Override
    public void onGetting(String result, int type) {
        Log.e("qyh", result);
        switch (type) {
            case 1:
                try {
                    // The ad list is read from the "data" field of the response.
                    List<Advertisement> alist = (List<Advertisement>) JsonPraise
                            .opt001ListData(result,
                                    new TypeToken<List<Advertisement>>() {
                                    }.getType(), "data");
                    mList.clear();
                    // Keeps at most as many ads as dots, e.g. 7 ads keep the first 5 and 3 ads
                    // keep all 3.
                    mList.addAll(alist.size() > dots.size() ? alist.subList(0, dots.size()) : alist);
                    // Rebuilds the image list, dots and adapter from the new ads.
                    initAdData();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                try {
                    list = JsonParse.getlist(result, "data", new String[]{
                            "id", "pic", "kid", "price_net","name",});
                    // addToView reads entries 0 to 3; with fewer, the first missing get throws and
                    // the catch below prints it, leaving earlier slots filled.
                    addToView(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    JSONObject countdown = new JSONObject(result);
                    hour = countdown.optInt("hour");
                    minute = countdown.optInt("minute");
                    second = countdown.optInt("second");
                    // Converts to total seconds, e.g. 1 h 2 min 5 s gives 3600 + 120 + 5 = 3725.
                    time = hour * 60 * 60 + minute * 60 + second;
                    // Starts the one-second tick chain; posted runnables run directly and do not
                    // go through handleMessage.
                    handler.postDelayed(runnable, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    Runnable runnable = new Runnable() {
        public void run() {
            // Decrements first, so the first display after 3725 shows 3724 seconds, which splits
            // into 01:02:04.
            --time;
            formatLongToTimeStr(time);
            // Each field is zero-padded to two digits, e.g. 4 shows as "04".
            if (hour < 10) {
                tv_home_hour.setText("0" + hour);
            } else {
                tv_home_hour.setText(String.valueOf(hour));
            }
            if (minute < 10) {
                tv_home_minute.setText("0" + minute);
            } else {
                tv_home_minute.setText(String.valueOf(minute));
            }
            if (second < 10) {
                tv_home_second.setText("0" + second);
            } else {
                tv_home_second.setText(String.valueOf(second));
            }
            // Each tick schedules the next only while time remains, so there is one tick chain per
            // countdown response.
            if (time > 0) {
                handler.postDelayed(this, 1000);
            } else if (time <= 0) {
                // At zero, reloads the recommended cars and fetches a new countdown, which starts
                // a new tick chain.
                getCarInfo();
                getCountdown();
            }
        }
    };

    /**
     * Sets the hour, minute and second fields from a count of seconds and returns nothing. It
     * keeps hours as they are, with no day split.
     */
    public void formatLongToTimeStr(Long l) {
        // The local second shadows the field; only this.second below holds the result.
        int second = l.intValue();
        this.second = second;
        minute = 0;
        hour = 0;
        // E.g. 3724 gives minute 62 and second 4.
        if (this.second >= 60) {
            minute = this.second / 60;
            this.second = this.second % 60;
        }
        // Continuing the example, minute 62 gives hour 1 and minute 2.
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
    }

    private void addToView(List<Map<String, Object>> list) {
        if (list != null) {
            // Fills the four fixed slots in order from entries 0 to 3 of the list.
            CarApplication.setImage((String) list.get(0).get("pic"),pic1);
            name1.setText((String) list.get(0).get("name"));
            // A price of the text "null" shows as blank.
            if (list.get(0).get("price_net").equals("null")) {
                price1.setText("");
            } else {
                price1.setText((String) list.get(0).get("price_net"));
            }
            CarApplication.setImage((String) list.get(1).get("pic"),pic2);
            name2.setText((String) list.get(1).get("name"));
            if (list.get(1).get("price_net").equals("null")) {
                price2.setText("");
            } else {
                price2.setText((String) list.get(1).get("price_net"));
            }
            CarApplication.setImage((String) list.get(2).get("pic"),pic3);
            name3.setText((String) list.get(2).get("name"));
            if (list.get(2).get("price_net").equals("null")) {
                price3.setText("");
            } else {
                price3.setText((String) list.get(2).get("price_net"));
            }
            CarApplication.setImage((String) list.get(3).get("pic"),pic4);
            name4.setText((String) list.get(3).get("name"));
            if (list.get(3).get("price_net").equals("null")) {
                price4.setText("");
            } else {
                price4.setText((String) list.get(3).get("price_net"));
            }
        }
    }

}
