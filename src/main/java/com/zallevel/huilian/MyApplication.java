/*
 * Sets up app-wide services when the process starts and keeps shared state for the rest of the
 * app. onCreate sets up crash reporting, the HTTP helper and its loading dialog, and the image
 * loader, then stores helper objects (preferences, screen scaling, location, payment, sharing) in
 * public static fields. Other screens read and write the many public static fields directly as
 * globals. Small getters and setters keep user id, mobile, jingdu, weidu, dizhi and uuid in the
 * default SharedPreferences. loadLocation starts a repeating AMap location request that the inner
 * listener stops once a fix carrying a city name arrives. Static accessors and helper fields stay
 * null until onCreate has run.
 */
package com.zallevel.huilian;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;
import com.zallevel.huilian.bean.DiZhiListViewBean;
import com.zallevel.huilian.conn.PostJson_api_index;
import com.zallevel.huilian.conn.PostJson_api_orderinfo;
import com.zallevel.huilian.widget.SpotsDialog;
import com.zallevel.huilian.zoom.WeiXinPay;
import com.zcx.helper.app.AppApplication;
import com.zcx.helper.http.Http;
import com.zcx.helper.init.Helper;
import com.zcx.helper.scale.ScaleScreenHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilSDCard;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * None of the public static fields below is synchronized, and each one goes back to its initial
 * value whenever the process restarts.
 */
public class MyApplication extends AppApplication {
    public static int uid = 0;
    private static Context mContext;
    public static int time = 60;
    public static String jinbi_num = "";// 金币
    public static String huangjinjinbi_num = "";// 黄金币
    public static String bankid = "";// 银行ID
    public static String bankname = "";// 银行名称
    public static String cityModel = "";

    /**
     * Assigned in onCreate and returned by getInstance, so it is null for any code that runs
     * before the application is created.
     */
    public static MyApplication applicationContext;

    public static String fenleiyiji = "";// 一级分类ID
    public static String fenleierji = "";// 二级分类ID
    public static String fenleiyijitwo;
    public static String fenleierjitwo;
    public static String oneptype = "";// 二级分类ID
    public static String oneptypetwo = "";//当前二级分类ID
    public static String onectype = "";// 当前一级分类ID
    public static String onectypetwo = "";// 当前二级分类ID
    public static String title = "";
    public static String titletwo;
    public static String classname = "";

    public static int position = 0;
    public static PostJson_api_index.Info jsoninfo;
    public static String isfirst="0";
    public static String coin="0";
    public static String zhinengpaixu="";////二级分类筛选logo
    public static String classnametwo="";////二级分类名称
    public static String zhinengpaixutwo="";////二级分类筛选logo
    public static boolean shouyejiazai=false;
    public static String waimaiyijifenlei = "";
    public static String waimaierjifenlei = "";
    public static String waimaipaixu = "";
    public static String waimaipaixu2 = "智能排序";
    public static int region = 0;

    public static PostJson_api_orderinfo.Info info;
    /*
    屏幕适配
     */
    public static ScaleScreenHelper ScaleScreenHelper;
    // 个人用户偏好设置
    public static MyPreferences YCPreferences;
    /**
     * 微信支付
     */
    public static WeiXinPay WeiXinPay;
    /**
     * 定位,地图
     */
    public static MyLocation MyLocation;
    /**
     * 分享
     */
    public static ShareAction ShareAction;
    public static LocationModular LocationModular;


    /**
     * Key under which setUserID and getUserID keep the numeric user id in the default
     * SharedPreferences; because it is a final instance field, it is only usable through an
     * instance, not statically.
     */
    public final String PREF_USERID;

    public MyApplication() {
        PREF_USERID = "userid";
    }

    @Override
    public void onCreate() {
        // Lets the base class finish its own startup before any helper below is built.
        super.onCreate();
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        // Both references are set before LocationModular and ShareAction are constructed, so code
        // those constructors reach can already use getContextObject and getInstance.
        mContext = getApplicationContext();
        applicationContext = this;
        LocationModular = new LocationModular(this);
        ShareAction = new ShareAction(this);
        Helper.Initialize(this, "mahuashenghuowang");

        Http.getInstance().setIsLog(true);
        // Cache directory is the SD card path plus "mshw/", and the limit is 1024 * 1024 * 10 =
        // 10,485,760 bytes.
        Http.getInstance().setCache(UtilSDCard.getSDCardPath() + "mshw/", 1024 * 1024 * 10);
        // The HTTP helper calls these three callbacks to build, show and dismiss a SpotsDialog for
        // the given context while a request is running.
        Http.getInstance().setOnStartEndCreateDialog(new Http.OnStartEndCreateDialog<SpotsDialog>() {

            @Override
            public SpotsDialog onCreate(Context context) {
                return new SpotsDialog(context);
            }

            @Override
            public void show(SpotsDialog progressDialog) {
                progressDialog.show();
            }

            @Override
            public void dismiss(SpotsDialog progressDialog) {
                progressDialog.dismiss();
            }
        });


        // Every helper from here down is created after the HTTP setup, so these constructors can
        // already rely on the configured Http instance.
        YCPreferences = new MyPreferences(this);
        ScaleScreenHelper = ScaleScreenHelperFactory.create(this, 720, 1f);
        // This must run before any screen asks ImageLoader for an image, because the loader only
        // works after init has been given a configuration.
        initImageLoader(applicationContext);
        MyLocation = new MyLocation(this);
        WeiXinPay = new WeiXinPay(this);
    }

    /**
     * Returns the application context captured in onCreate, or null if it is called earlier.
     */
    public static Context getContextObject() {
        return mContext;
    }




    /**
     * Removes every whitespace character, so "a b\tc\n" becomes "abc"; null input gives "" instead
     * of failing.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Matches, with case ignored, any non-empty string made only of ASCII letters and digits:
     * "abc123" and "123" pass, while "abc_1" and "" fail. A null argument throws
     * NullPointerException.
     */
    public static boolean pwqiangdu(String pw) {
        return pw.matches("(?i)^((\\d+[\\da-z]*[a-z]+)|([a-z]+[\\da-z]*\\d+)|([a-z]+[\\da-z]*[a-z]*)|(\\d+[\\da-z]*\\d*))$");
    }

    // 获取应用实例
    public static MyApplication getInstance() {
        // Returns null until onCreate has run.
        return applicationContext;
    }

    /**
     * Returns false when no network is active, and true while the active network is connected or
     * still connecting.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * commit writes to disk synchronously on the calling thread, and its boolean result is
     * ignored.
     */
    public void setUserID(int name) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        preferences.edit().putInt(PREF_USERID, name).commit();
    }

    /**
     * Returns 0 when no id has been saved yet.
     */
    public int getUserID() {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        return preferences.getInt(PREF_USERID, 0);
    }

    /**
     * This setter and the ones below each write one string under a fixed key ("mobile", "jingdu",
     * "weidu", "dizhi"); the matching getters return "" when nothing is stored.
     */
    public void setMobile(String name) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        preferences.edit().putString("mobile", name).commit();
    }
    public void setjingdu(String jingdu) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        preferences.edit().putString("jingdu", jingdu).commit();
    }
    public String getjingdu() {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        return preferences.getString("jingdu", "");
    }
    public void setweidu(String weidu) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        preferences.edit().putString("weidu", weidu).commit();
    }
    public String getweidu() {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        return preferences.getString("weidu", "");
    }
    /**
     * The parameter is stored under the "dizhi" key, the same key getdizhi reads.
     */
    public void setdizhi(String weidu) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        preferences.edit().putString("dizhi", weidu).commit();
    }
    public String getdizhi() {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        return preferences.getString("dizhi", "");
    }

    public String getMobile() {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        return preferences.getString("mobile", "");
    }


    /**
     * Stored under "uuid"; getUUID returns "" until this is called.
     */
    public void setUUID(String name) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        preferences.edit().putString("uuid", name).commit();
    }

    public String getUUID() {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        return preferences.getString("uuid", "");
    }




    /**
     * 初始化图片加载器
     */
    public static void initImageLoader(Context context)
    {
        // Thread priority is Thread.NORM_PRIORITY - 2 = 5 - 2 = 3, the disk cache is 50 * 1024 *
        // 1024 = 52,428,800 bytes with MD5-named files, only one size of each image is kept in
        // memory, and LIFO order loads the most recently requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // 初始化ImageLoader
        ImageLoader.getInstance().init(config);
    }


    /****定位******/

    public   static  AMapLocationClient mLocationClient =null;
    public static boolean isjiazai=false;

    /**
     * The static client is created only on the first call, in high-accuracy continuous mode with
     * address lookup, active Wi-Fi scanning, mock locations off and a 2000 ms interval; each later
     * call reuses that client.
     */
    public void loadLocation() {
        if (mLocationClient==null){
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //声明AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption = null;
            //设置定位回调监听
            mLocationClient.setLocationListener(new LocationListenner());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置返回地址信息
            mLocationOption.setNeedAddress(true);
            //设置持续定位
            mLocationOption.setOnceLocation(false);
            //设置强制刷新WIFI
            mLocationOption.setWifiActiveScan(true);
            //设置不允许模拟位置
            mLocationOption.setMockEnable(false);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);


        }
        // Runs on every call, so a call made after the listener has stopped the client starts
        // updates again with the same options.
        mLocationClient.startLocation();
    }

public static DiZhiListViewBean diZhiListViewBean = null;
public static boolean isxuanzeshouhuodizhifanhui = false;


    /**
     * Receives each update from the client set up in loadLocation.
     */
    private class LocationListenner implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Updates with a null or empty city are ignored and polling goes on every 2000 ms;
                // the first update with a city name stops the shared client.
                if (aMapLocation.getCity() != null && !aMapLocation.getCity().equals("")) {
                    mLocationClient.stopLocation();
                    //获取纬度
                    double latitude=aMapLocation.getLatitude();
                    //获取经度
                    double longitude=aMapLocation.getLongitude();

                }
            }
        }
    }
}
