/*
 * Lets the user pick a delivery address either from a paged server list or from the device's
 * current location. Either way it writes the address text, longitude and latitude into
 * MyApplication and finishes. onCreate reads an optional "isfanhui" extra, sets up the views and
 * builds one address request object whose callback fills the list shared with the adapter. The
 * request's what code decides whether the reply replaces the list (0) or is appended to it (1).
 * Every resume re-arms pull-to-refresh, which reloads page 1, and restarts location tracking; the
 * first fix that carries a city stops tracking and makes the current-location row tappable. The
 * adapter calls back xuanzhong to make an address the default. After that succeeds, the screen
 * either hands the address back through MyApplication and closes, or reloads the list.
 */
package com.zallevel.huilian.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.adapter.DiZhiXuanZeListViewAdapter;
import com.zallevel.huilian.bean.DiZhiListViewBean;
import com.zallevel.huilian.conn.PostJson_api_address;
import com.zallevel.huilian.conn.PostJson_api_address_set;
import com.zallevel.huilian.widget.MyAlertDialog;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 *  @功能:切换地址界面页面
 */
public class QieHuanDiZhiActivity extends BaseActivity implements View.OnClickListener, DiZhiXuanZeListViewAdapter.xuanzhong {
    ListView listview;
    private PullToRefreshListView pullToRefreshListView;
    private RelativeLayout back_rel;
    private TextView title_tv,feiyongmingxi_tv;
    private PostJson_api_address postJson_api_address;
    /**
     * This is the latest page reply. The pull-up handler reads its ispage and nextpage fields to
     * decide whether another page exists; it stays null until the first reply arrives.
     */
    private PostJson_api_address.Info jsoninfo;
    // 动态创建list列表数据源
    private List<DiZhiListViewBean> diZhiListViewBeans = new ArrayList<DiZhiListViewBean>();
    // 上下拉自定义的adapter
    private DiZhiXuanZeListViewAdapter diZhiXuanZeListViewAdapter;

    private View city_locating_state;
    private ProgressBar city_locating_progress;
    private ImageView city_locate_success_img;
    private TextView city_locate_state;
    private View city_locate_failed;
    private Bundle bundle;
    /**
     * Stays false when the intent has no extras or lacks the key. After a default address is set,
     * this flag chooses between returning that address and reloading the list.
     */
    private boolean isfanhui=false;

    // 声明AMapLocationClient类对象，定位发起端
    public AMapLocationClient mLocationClient = null;
    /**
     * This row only gets a click listener after a location fix with a city, so before that it does
     * nothing.
     */
    private LinearLayout dangqianweizhi_linear;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xuanzedizhi_activity);
        // Read before any view is set up, because the set-default callback later branches on the
        // flag.
        bundle = this.getIntent().getExtras();
        if(bundle!=null){
           isfanhui= bundle.getBoolean("isfanhui", false);
        }
        initView();
        initValue();
        setListener();

        // A single request object is reused for every page. Its page and userid fields are
        // overwritten before each execute, starting from page "1" here.
        postJson_api_address=new PostJson_api_address("" + MyApplication.getInstance().getUserID(), "1", new AsyCallBack<PostJson_api_address.Info>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);

            }

            @Override
            public void onSuccess(String toast, int what, PostJson_api_address.Info d) throws Exception {
                super.onSuccess(toast, what, d);

                // Both indicators are closed whichever gesture started the request, since the
                // reply doesn't say which one it was.
                pullToRefreshListView.onPullUpRefreshComplete();
                pullToRefreshListView.onPullDownRefreshComplete();
                QieHuanDiZhiActivity.this.jsoninfo = d;

                // A what of 0 comes from pull-down and replaces the list; any other value comes
                // from pull-up and appends to it.
                if (what == 0) {
                    diZhiListViewBeans.clear();
                    if(d.bannerLists.size() > 0){
                        QieHuanDiZhiActivity.this.diZhiListViewBeans.addAll(d.bannerLists);
                        diZhiXuanZeListViewAdapter.notifyDataSetInvalidated();
                    }else{
                        diZhiXuanZeListViewAdapter.notifyDataSetInvalidated();
                        // With no addresses on the server, the globally held chosen address is
                        // cleared, so no stale address outlives the list.
                        MyApplication.diZhiListViewBean=null;
                        Toast.makeText(QieHuanDiZhiActivity.this, "暂无收货地址!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Pages are appended without a size check, so an empty later page adds nothing
                    // and only triggers a redraw.
                    QieHuanDiZhiActivity.this.diZhiListViewBeans.addAll(d.bannerLists);
                    diZhiXuanZeListViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                // On failure the current list stays as it was; only the indicators are released.
                pullToRefreshListView.onPullUpRefreshComplete();
                pullToRefreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
            }
        });


    }

    /**
     * Runs on first show and on every return. Coming back from the new-address screen therefore
     * reloads from page 1 and restarts location tracking.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initPull();
        loadLocation();
    }

    //初始化页面
    public void initView() {
        dangqianweizhi_linear=(LinearLayout)findViewById(R.id.sjjds);
        city_locating_state = findViewById(R.id.city_locating_state);
        city_locate_state = (TextView) findViewById(R.id.city_locate_state);
        city_locating_progress = (ProgressBar) findViewById(R.id.city_locating_progress);
        city_locate_success_img = (ImageView) findViewById(R.id.city_locate_success_img);
        city_locate_failed = findViewById(R.id.city_locate_failed);
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        title_tv = (TextView) findViewById(R.id.title_tv);
        feiyongmingxi_tv =(TextView) findViewById(R.id.feiyongmingxi_tv);

        feiyongmingxi_tv.setVisibility(View.VISIBLE);
        feiyongmingxi_tv.setText("新增地址");
        feiyongmingxi_tv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // A user ID above zero counts as logged in; for example, ID 0 sends the user to
                // the login screen instead of the new-address form.
                if(MyApplication.getInstance().getUserID() > 0){
                    Intent intent = new Intent();
                    intent.setClass(QieHuanDiZhiActivity.this, XinZengShouHuoDiZhiActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(QieHuanDiZhiActivity.this, DengLuActivity.class);
                    startActivity(intent);
                }
            }
        });

        back_rel.setVisibility(View.VISIBLE);
        // 上拉下拉自定义的listview
        pullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.mylistview);
        // Pull refresh starts off here and is switched on only in initPull at resume, so nothing
        // triggers a load before the request object and listener exist.
        pullToRefreshListView.setPullRefreshEnabled(false);
        listview = pullToRefreshListView.getRefreshableView();
        listview.setVerticalScrollBarEnabled(false);
        listview.setDivider(null);
        listview.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapt, View view, int i, long l) {
                        // The tapped position indexes the backing list directly. The three values
                        // go into MyApplication, which is how the choice reaches whoever opened
                        // this screen.
                        MyApplication.getInstance().setdizhi(diZhiListViewBeans.get(i).address);
                        MyApplication.getInstance().setjingdu(diZhiListViewBeans.get(i).jingdu);
                        MyApplication.getInstance().setweidu(diZhiListViewBeans.get(i).weidu);
                        finish();
                    }
                });
        // 设置适配器
        diZhiXuanZeListViewAdapter = new DiZhiXuanZeListViewAdapter(this, diZhiListViewBeans, this);
        listview.setAdapter(diZhiXuanZeListViewAdapter);
    }

    /**
     * 加载页面数据
     */
    public void initValue() {
        title_tv.setText("选择地址");
    }

    /**
     * 初始化事件监听
     */
    public void setListener() {
        back_rel.setOnClickListener(this);
    }

    /**
     * 手动触发上拉下拉刷新 ----
     */
    private void initPull() {
        // Each call re-registers the refresh listener and then starts a refresh from code, so
        // every call reloads page 1. Further pages come from scroll-load, with pull-to-load
        // switched off.
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setScrollLoadEnabled(true);
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // The page is reset and the user ID read again, so a login that happened
                        // in the meantime is picked up. The what value of 0 makes the reply
                        // replace the list.
                        postJson_api_address.page="1";
                        postJson_api_address.userid=""+MyApplication.getInstance().getUserID();
                        // 下拉刷新(清空原列表，重新加载数据)
                        postJson_api_address.execute(QieHuanDiZhiActivity.this, false, 0);
                    }

                    // More data is fetched only when a reply exists and its ispage is "1". For
                    // example, a first reply with nextpage "2" sets page to "2" and executes with
                    // what 1, which appends. Otherwise a toast is shown and the indicators are
                    // closed, because no request will close them.
                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // 上拉加载更多(原列表更多数据)
                        if (jsoninfo != null && jsoninfo.ispage.equals("1")) {
                            postJson_api_address.page = jsoninfo.nextpage;
                            // The user ID is read again on each page load, as on pull-down,
                            // rather than kept from construction.
                            postJson_api_address.userid=""+MyApplication.getInstance().getUserID();
                            postJson_api_address.execute(QieHuanDiZhiActivity.this, false, 1);
                        } else {
                            Toast.makeText(QieHuanDiZhiActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                            pullToRefreshListView.onPullUpRefreshComplete();
                            pullToRefreshListView.onPullDownRefreshComplete();
                        }
                    }
                }
        );
        // 自动加载数据
        pullToRefreshListView.doPullRefreshing(true, 500);
    }


    /**
     * Returns true for connected or connecting, and false when there is no active network.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.isConnectedOrConnecting();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Both this case and the back key set the same static flag before finishing.
            case R.id.back_rel:
                // 返回
                MyApplication.isxuanzeshouhuodizhifanhui = true;
                finish();
                break;
            case R.id.xinzengdizhi_tv:
                // 新增地址
                intent.setClass(QieHuanDiZhiActivity.this, XinZengShouHuoDiZhiActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The method returns false for every key, so no key, not even back after finishing, is
        // reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyApplication.isxuanzeshouhuodizhifanhui = true;
            finish();
        }
        return false;
    }

    //设置默认地址
    @Override
    public void xuanzhong(final String id, final int position) {
        // Called by the adapter with an address ID and its list position. The confirm button
        // dismisses the dialog and posts the set-default request for the current user, while
        // cancel only dismisses it.
        final MyAlertDialog ad = new MyAlertDialog(QieHuanDiZhiActivity.this);
        ad.setMessage("是否设为默认地址");
        ad.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                // A new request object is made for each confirmation, unlike the shared list
                // request.
                PostJson_api_address_set postJson_api_address_set=new
                        PostJson_api_address_set( ""+MyApplication.getInstance().getUserID(), id, new AsyCallBack<PostJson_api_address_set.Info>() {
                            @Override
                            public void onStart(int what) throws Exception {
                                super.onStart(what);
                            }

                            @Override
                            public void onSuccess(String toast, int what, PostJson_api_address_set.Info d) throws Exception {
                                super.onSuccess(toast, what, d);
                                Toast.makeText(QieHuanDiZhiActivity.this,"设置成功",Toast.LENGTH_SHORT).show();
                                // When opened to return an address, the bean at the tapped
                                // position becomes the chosen address and the screen closes.
                                // Otherwise initPull reloads page 1 so that the new default shows.
                                if(isfanhui){
                                    MyApplication.diZhiListViewBean=diZhiListViewBeans.get(position);
                                    finish();
                                }else{
                                    initPull();
                                }
                            }

                            @Override
                            public void onFail(String toast, int what) throws Exception {
                                super.onFail(toast, what);
                                // The failure toast uses fixed text and ignores the server's
                                // message.
                                Toast.makeText(QieHuanDiZhiActivity.this,"设置失败",Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onEnd(String toast, int what) throws Exception {
                                super.onEnd(toast, what);
                            }
                        });
                postJson_api_address_set.execute(QieHuanDiZhiActivity.this);
            }
        });
        ad.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
    }




    //以下定位代码
    public void loadLocation() {
        // Every start resets the status row to the "locating" state, with the progress bar showing
        // and both the result icon and the failure view hidden.
        city_locate_failed.setVisibility(View.GONE);
        city_locating_state.setVisibility(View.VISIBLE);
        city_locate_state.setVisibility(View.VISIBLE);
        city_locating_progress.setVisibility(View.VISIBLE);
        city_locate_success_img.setVisibility(View.GONE);
        city_locate_state.setText(getString(R.string.locating));
        // The client, its listener and its options are created once and reused on later resumes,
        // which only restart it. It asks for address data in high-accuracy mode, rejects mock
        // locations and repeats every 2000 ms until a fix with a city stops it.
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption mLocationOption;
            mLocationClient.setLocationListener(new LocationListenner());
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(true);
            //设置是否只定位一次
            mLocationOption.setOnceLocation(false);
            //设置是否强制刷新WIFI
            mLocationOption.setWifiActiveScan(true);
            //设置是否允许模拟位置
            mLocationOption.setMockEnable(false);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
        }

        // 调用定位
        mLocationClient.startLocation();
    }

    // 声明定位回调监听器
    private class LocationListenner implements AMapLocationListener {
        /**
         * Called repeatedly while tracking runs, and possibly with a null location.
         */
        @Override
        public void onLocationChanged(final AMapLocation location) {
            // Hidden on every callback. The failure branches hide the whole status row and
            // show the failure text; a later success shows the row again.
            city_locating_progress.setVisibility(View.GONE);
            if (location != null) {
                // A fix counts only if its city is non-null and non-empty. Tracking then stops, so
                // no later callback can overwrite the shown result.
                if (location.getCity() != null && !location.getCity().equals("")) {
                    mLocationClient.stopLocation();
                    city_locate_failed.setVisibility(View.GONE);
                    city_locating_state.setVisibility(View.VISIBLE);
                    city_locate_state.setVisibility(View.VISIBLE);
                    city_locating_progress.setVisibility(View.GONE);
                    city_locate_success_img.setVisibility(View.VISIBLE);
                    city_locate_state.setText(location.getPoiName());
                    // The listener captures this fix. Tapping stores its POI name and its
                    // coordinates turned into strings (for example, a longitude of 116.4 becomes
                    // "116.4"), then finishes.
                    dangqianweizhi_linear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyApplication.getInstance().setdizhi(location.getPoiName());
                            MyApplication.getInstance().setjingdu(location.getLongitude()+"");
                            MyApplication.getInstance().setweidu(location.getLatitude()+"");
                            finish();
                        }
                    });
                } else {
                    //定位失败显示定位失败
                    city_locating_state.setVisibility(View.GONE);
                    // Tracking is not stopped here, so a later callback with a city can still
                    // replace the failure view.
                    city_locate_failed.setVisibility(View.VISIBLE);
                }
            } else {
                //定位失败显示定位失败
                city_locating_state.setVisibility(View.GONE);
                city_locate_failed.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tracking is stopped before the client is destroyed, and only if loadLocation ever created
     * it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位客户端,同时销毁本地定位服务。
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

}
