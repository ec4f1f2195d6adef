/*
 * Sets up app-wide services when the process starts and holds the login session for every screen,
 * reached through getInstance. onCreate records the singleton, configures the image loader, sends
 * the saved phone and password to the login service, loads the saved URL list, and starts repeated
 * location updates, crash reporting and push. The login reply comes back later through onGetting
 * into jsonLogin, which fills in the token, role, branch and permission ids and sets either the
 * merchant or the personal login flag. The location listener replaces the default city with the
 * first city it resolves and then stops location updates.
 */
package com.car.carexcellent;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.car.Interface.InternetCallBack;
import com.car.Unit.SharePreference;
import com.car.carexcellent.entity.UserInfo;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.SharedPreferencesUtils;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

public class CarApplication extends Application implements InternetCallBack {
    /**
     * Relative folder inside the app's own cache directory; initImageLoader puts the disk cache
     * here.
     */
    public static String IMAGE_CACHE_PATH = "CarExcellent/Cache";

    /**
     * Assigned at the start of onCreate, so getInstance returns null until the Application has
     * been created.
     */
    private static CarApplication mInstance;
    public static String[] urls;
    private int mUid;
    private int pUid;
    private String transaction;
    /**
     * -1 means not yet loaded; getSid then reads the saved value once and caches it.
     */
    private int sid =-1;
    /**
     * Default city, kept until the location listener resolves a real city name.
     */
    private String city="北京";
    private boolean isPersonLogin, isMerchantLogin;
    private String mAccessToken;
    private UserInfo mUserInfo;
    public  String qiyemingcheng;
    private  String quanxianid;
    private String juese;
    private String fendianids;
    private String mendianid;
    private String mQuanXianId;
    private String sname;
    private String loacalCity = "北京";
    public  String ssid;
    public String renzheng;
    public AMapLocationClient mLocationClient = null;
    public   AMapLocationClientOption mLocationOption = null;

    /**
     * Caches in memory and on disk, subsamples by an integer factor to fit the view, and decodes
     * as RGB_565 at 2 bytes per pixel instead of 4.
     */
    public static DisplayImageOptions mMemmoryOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();

    public static DisplayImageOptions mNoDefaultOptions =  new DisplayImageOptions.Builder()
            .cacheInMemory(true).
                    cacheOnDisc(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Shows the jiaru2 drawable when the URI is empty or the load fails; other settings match
     * mNoDefaultOptions.
     */
    public static DisplayImageOptions mNoDefaultOptions1 =  new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.jiaru2)
            .showImageForEmptyUri(R.drawable.jiaru2)
            .showImageOnFail(R.drawable.jiaru2)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

	/**
	 * Caches neither in memory nor on disk, and considerExifParams rotates the image according to
	 * its EXIF orientation.
	 */
	public static DisplayImageOptions mNoMemmoryOptionsWithoutDefault = new DisplayImageOptions.Builder().cacheInMemory(false)
			.cacheOnDisk(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();


    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before Login(), because jsonLogin calls setAccessToken, which saves through
        // mInstance.
        mInstance = CarApplication.this;
        isMerchantLogin = false;
        isPersonLogin = false;
        // Must run before any setImage call; ImageLoader rejects display calls until it is
        // initialized.
        initImageLoader(this);
        // Asynchronous: both login flags stay false until the reply reaches onGetting.
        Login();
        urls = SharePreference.getUrls(this);
        initAmaplocation();
        PgyCrashManager.register(this);
        JPushInterface.setDebugMode(true);
        //极光推送初始化
        JPushInterface.init(this);


    }

    /**
     * Limits in-memory decoded images to 480x800 and uses 5 loader threads. LIFO order loads the
     * most recently requested images first. The memory cache is 2*1024*1024 = 2,097,152 bytes,
     * with 50 MB set for the disk cache under IMAGE_CACHE_PATH. Disk file names are MD5 hashes of
     * the URI. denyCacheImageMultipleSizesInMemory keeps only one decoded size per URI.
     */
    public void initImageLoader(Context context) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(this, IMAGE_CACHE_PATH);

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new LRULimitedMemoryCache(2 * 1024 * 1024))
                .discCache(new UnlimitedDiskCache(cacheDir))
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .discCacheSize(50 * 1024 * 1024)
                .memoryCacheSize(2 * 1024 * 1024)
                .build();
		// Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }
    /**
     * Uses high-accuracy mode with address lookup, so getCity is filled in. Fixes repeat every
     * 2000 ms and do not stop on their own; only the listener stops them once it has a city.
     */
    private void initAmaplocation() {
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

    }
    /**
     * Returns without calling the loader when url is null or empty.
     */
    public static void setImageWithoutMemory(String url, ImageView iv) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, iv, mNoMemmoryOptionsWithoutDefault, null);
        }
    }
    public static void setImage(String url, ImageView iv) {
        // Passes url to the loader unchanged, with no empty check.
        ImageLoader.getInstance().displayImage(url, iv, mMemmoryOptions, null);

    }
    public static void setImage1(String url, ImageView iv) {
        ImageLoader.getInstance().displayImage(url, iv, mNoDefaultOptions1, null);

    }
    /**
     * Runs for each fix. Only a non-null result with error code 0 and a city name longer than one
     * character updates state.
     */
    public  AMapLocationListener mLocationListener = new AMapLocationListener() {


        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();//获取当前定位结果来源
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    amapLocation.getAddress();//地址
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getStreet();//街道信息
                    amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    // Example: "北京市" becomes "北京" in both city and loacalCity. Updates then stop,
                    // so later moves do not change the city unless location is restarted.
                    if(amapLocation.getCity().length()>1) {
                        city = remove(amapLocation.getCity());
                        loacalCity=remove(amapLocation.getCity());
                        mLocationClient.stopLocation();
                    }
                }
            }




        }
    };

    /**
     * The caller is expected to have set the ImageView's tag to url. On failure the fallback image
     * is applied only if the tag still equals this url, so a view that has been reused for another
     * URL is left alone.
     */
    public static void setImageByTag(String url, final ImageView iv) {

        ImageLoader.getInstance().displayImage(url, iv, mNoDefaultOptions, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (url.equals(iv.getTag())) {
                    ((ImageView) view).setImageResource(R.drawable.jiaru2);

                }

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    /**
     * Keeps the text before the first "市", e.g. "上海市" gives "上海". A name without "市" comes back
     * unchanged.
     */
    private  String remove(String city) {


        return  city.split("市")[0];
    }
    public String getLoacalCity() {
        return loacalCity;
    }

    public int getpUid() {
        return pUid;
    }

    /**
     * Registers this device under the alias with the push service; the result status is only
     * logged.
     */
    public void setAlias(String alias){
        JPushInterface.setAlias(this,alias,new TagAliasCallback() {
            @Override
            public void gotResult(int status, String alias, Set<String> tags) {
                    Log.e("qyh","状态码："+status+"别名："+alias);
            }
        });
    }
    public void setpUid(int pUid) {
        this.pUid = pUid;

    }

    public String getRenzheng() {
        return renzheng;
    }

    public void setRenzheng(String renzheng) {
        this.renzheng = renzheng;
    }



    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }


    public boolean isPersonLogin() {
        return isPersonLogin;
    }

    public void setPersonLogin(boolean isPersonLogin) {
        this.isPersonLogin = isPersonLogin;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public static synchronized CarApplication getInstance() {
        return mInstance;
    }

    public String getAccessToken() {
        // Falls back to the saved token when the field is null or empty, then caches it.
        if(TextUtils.isEmpty(mAccessToken)){
            mAccessToken = SharedPreferencesUtils.getAccessToken(mInstance);

        }

        return mAccessToken;
    }

    public void setAccessToken(String mAccessToken) {
        // Saves to preferences as well, so a later process can read it back through
        // getAccessToken.
        this.mAccessToken = mAccessToken;
        SharedPreferencesUtils.saveAccessToken(mAccessToken, mInstance);
    }

    public int getUid() {
        return mUid;
    }

    public void setUid(int mUid) {
        this.mUid = mUid;
    }

    public int getSid() {
        // Reads the saved "sid" on first use, defaulting to 0. After that the field holds 0 or
        // more, so the read does not repeat unless -1 itself was stored.
        if(sid==-1){
            sid = SharedPreferencesUtils.getInt(mInstance, "sid", 0);
        }
        return sid ;
    }

    public void setSid(int sid) {
        SharedPreferencesUtils.saveInt(mInstance,"sid",sid);
        this.sid = sid;
    }

    public boolean isMerchantLogin() {
        return isMerchantLogin;
    }

    public void setMerchantLogin(boolean isMerchantLogin) {
        this.isMerchantLogin = isMerchantLogin;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo mUserInfo) {
        this.mUserInfo = mUserInfo;
    }

    public  String getQiyemingcheng() {
        return qiyemingcheng;
    }

    public  void setQiyemingcheng(String qiyemingcheng) {
        this.qiyemingcheng = qiyemingcheng;
    }



    /**
     * Sends every reply to jsonLogin and ignores what; the only request this class makes uses what
     * = 1.
     */
    @Override
    public void onGetting(String result, int what) {
        jsonLogin(result);
    }


    public String getQuanxianid() {
        return quanxianid;
    }

    public void setQuanxianid(String quanxianid) {
        this.quanxianid = quanxianid;
    }

    /**
     * Grants access when mendianid, fendianids or mQuanXianId is empty. Otherwise it looks for
     * fdId followed directly by qxId inside fendianids. For example, fdId "12" and qxId "3" search
     * for "123".
     */
    public boolean staffHasAccess(String fdId, String qxId) {


        return TextUtils.isEmpty(mendianid) || TextUtils.isEmpty(fendianids) || TextUtils.isEmpty(mQuanXianId) ||TextUtils.isEmpty(fendianids)||
                fendianids.contains(fdId + qxId);


    }


    public void Login() {
        // Mode 0 is MODE_PRIVATE. A missing phone or password defaults to "", and the request is
        // still sent.
        SharedPreferences settings= getSharedPreferences("Logindata", 0);
        String phone = settings.getString("phone", "");
        String pass = settings.getString("pass", "");
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("password",pass);
        InternetInterface.request("https://www.service.example/Tourist/denglu", params, 1, this);


    }

    /**
     * Acts only when sta ends with "1". Token, role, branch ids and permission id are stored
     * first. Role "2" or "3" then sets merchant login, parses the uid as decimal and stores the
     * certification value; any other role sets personal login with pUid. An exception, such as a
     * non-numeric uid, is printed and swallowed, but the values set before it stay in place.
     */
    private void jsonLogin(String code) {
        try {
            String sta = JsonParse.optCode(code, "sta");
            Log.e("login","sta=="+sta);
            if(sta.endsWith("1")){
                String juese = JsonParse.optCode(code, "juese");
                String uid = JsonParse.optCode(code, "uid");
                String access_token = JsonParse.optCode(code, "access_token");
                String fendianids = JsonParse.optCode(code, "fendianids");
                String mendianid = JsonParse.optCode(code, "mendianid");
                setAccessToken(access_token);
                setJuese(juese);
                setFendianids(fendianids);
                setMendianid(mendianid);
                mQuanXianId = JsonParse.optCode(code, "quanxianid");
                setQuanxianid(mQuanXianId);
                if(juese.equals("2")||juese.equals("3")){
                    isMerchantLogin = true;
                    setUid(Integer.parseInt(uid, 10));
                    String renzheng = JsonParse.optCode(code, "renzheng");
                    setRenzheng(renzheng);
                }else{

                    isPersonLogin = true;
                    setpUid(Integer.parseInt(uid, 10));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public String getJuese() {
        return juese;
    }

    public void setJuese(String juese) {
        this.juese = juese;
    }

    public String getFendianids() {
        return fendianids;
    }

    public void setFendianids(String fendianids) {
        this.fendianids = fendianids;
    }

    public String getMendianid() {
        return mendianid;
    }

    public void setMendianid(String mendianid) {
        this.mendianid = mendianid;
    }
}
