/*
 * Drives a home screen that first settles on a city and then loads one index response into a list
 * header and a shop list. The city comes from saved preferences or, failing that, from a
 * continuous AMap location request. postJson_index is the single request object. Its cityname,
 * cityid, areaid and coordinate fields are rewritten by the location listener, the area popup and
 * downrefsh before each send. Every load goes through initPull, then downrefsh, then the callback.
 * The callback fills a banner carousel, a category carousel, up to five advert slots and four
 * tabbed shop lists, and turns taps into Intents for other activities.
 */
package com.zallevel.huilian.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.activity.CityList;
import com.zallevel.huilian.activity.DengLuActivity;
import com.zallevel.huilian.activity.HuaFei_ChongZhi_Activity;
import com.zallevel.huilian.activity.HuangJinHuiYuanJieShaoActivity;
import com.zallevel.huilian.activity.SaoMiaoActivity;
import com.zallevel.huilian.activity.SearchActivity;
import com.zallevel.huilian.activity.ShangJiaActivity;
import com.zallevel.huilian.activity.ShangJiaXiangQingActivity;
import com.zallevel.huilian.activity.ShangPinXiangQingActivity;
import com.zallevel.huilian.activity.WaiMaiShouYeActivity;
import com.zallevel.huilian.activity.WebViewActivity;
import com.zallevel.huilian.activity.XiaoXiActivity;
import com.zallevel.huilian.adapter.QuYuAdapter;
import com.zallevel.huilian.adapter.ShangJiaAdapter;
import com.zallevel.huilian.bean.QuYuBean;
import com.zallevel.huilian.bean.ShangJiaBean;
import com.zallevel.huilian.bean.ShouyeBannerBean;
import com.zallevel.huilian.bean.ShouyeTypeBean;
import com.zallevel.huilian.conn.PostJson_Getarea;
import com.zallevel.huilian.conn.PostJson_Index;
import com.zallevel.huilian.widget.MyAlertDialog;
import com.zallevel.huilian.widget.ShouYeTypeCarouse;
import com.zallevel.huilian.widget.ShouyeBannerView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself so setListener can register this one instance on all
 * eight top-bar and header views; onClick tells them apart by view id, and a view whose id matches
 * no case does nothing.
 */
public class ShouyeFragment extends Fragment implements View.OnClickListener {

    /**
     * Anchor for the area popup: onClick shows it as a drop-down below this view.
     */
    private RelativeLayout toubu_rel;
    private LinearLayout chengshi_linear;
    private RelativeLayout xiaoxi_rel, erweima_rel;
    private LinearLayout sousuo_linear;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * The refreshable view inside pullToRefreshListView; the index header is added to it as a
     * header view, so header rows shift every data position by one.
     */
    ListView listview;
    /**
     * The inflated index header holding the banner, the category carousel and the four tab views;
     * it stays INVISIBLE until the first successful index response makes it VISIBLE.
     */
    View view;
    private ShouyeBannerView shouyeBannerView;
    private ShouYeTypeCarouse shouye_type_view;
    private RelativeLayout mahuatuijian_rel, cainixihuan_rel, zuixinfabu_rel, zhekoushangjia_rel;
    private TextView mahuatuijian_tv, cainixihuan_tv, zuixinfabu_tv, zhekoushangjia_tv;
    private ImageView mahuatuijian_line_img, cainixihuan_line_img, zuixinfabu_line_img, zhekoushangjia_line_img;
    private TextView city_name_tv;
    /**
     * Last successful index response. The tab branches of onClick copy their lists out of it, so
     * it is null, and the tabs have nothing to read, until onSuccess has run once.
     */
    private PostJson_Index.Info jsoninfo;
    /**
     * Recreated on every successful response over the same shangjialistbean list; the tab branches
     * only call notifyDataSetChanged on whichever instance the last response created.
     */
    private ShangJiaAdapter tuijianAdapter;
    private QuYuAdapter quYuAdapter;

    /**
     * Static, so there is one client slot for all instances of this class: each loadLocation call
     * replaces it with a new client, and onDestroy or the listener stop whichever client is stored
     * at that moment.
     */
    public static AMapLocationClient mLocationClient = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment framework attaches the returned view
        // itself; the view returned is whatever MyApplication.ScaleScreenHelper.loadView returns
        // for the inflated layout.
        return MyApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.shouye_fragment, container, false));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getView() is only non-null after onCreateView, which is why the view lookups run here;
        // initView must come before setListener because setListener registers on the fields
        // initView fills.
        super.onActivityCreated(savedInstanceState);
        initView();
        setListener();
        // The saved area id and area name are cleared each time this runs, so a new home screen
        // starts at whole-city level; downrefsh copies the cleared id into postJson_index.areaid
        // before each send.
        MyApplication.YCPreferences.saveAreaID("");
        MyApplication.YCPreferences.saveArea("");
        // With a saved city the page loads at once from that city and its stored coordinates while
        // location still runs. With no saved city nothing is requested here, and the label keeps
        // the placeholder text set in initView until LocationListenner receives the first fix that
        // carries a city.
        if (!"".equals(MyApplication.YCPreferences.readCity())) {
            // City and area ids are blanked so the request carries the city by name and
            // coordinates; areaid is written again from preferences in downrefsh anyway.
            postJson_index.areaid = "";
            postJson_index.cityid = "";
            city_name_tv.setText(MyApplication.YCPreferences.readCity());
            postJson_index.cityname = MyApplication.YCPreferences.readCity();
            // Appending "" turns the stored numbers into strings for the request, for example a
            // longitude of 114.3 becomes "114.3".
            postJson_index.jingdu = MyApplication.YCPreferences.readLongitude() + "";
            postJson_index.weidu = MyApplication.YCPreferences.readLatitude() + "";
            // Location runs even though a city is saved, so that LocationListenner can compare the
            // located city with the saved one and offer to switch.
            loadLocation();
            initPull();
        } else {
            loadLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A client still waiting for a fix with a city is stopped and released with the screen.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * Builds a fresh client and option set on each call and stores the client in the static field,
     * replacing any earlier one. Continuous mode keeps delivering fixes until LocationListenner
     * stops the client on the first fix that names a city. Address lookup is requested because the
     * listener reads getCity(), which needs it.
     */
    public void loadLocation() {
        // 用于设置定位参数的类
        AMapLocationClientOption mLocationOption = null;
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 初始化定位
        mLocationClient = new AMapLocationClient(getActivity());
        // 设置定位回调监听
        mLocationClient.setLocationListener(new LocationListenner());
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否需要显示地址信息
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
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Views are found in three places. Top-bar views come from the fragment's own root, the tab
     * and carousel views from the inflated header, and the city label and advert slots through the
     * activity. Pull-down refresh is switched off here, so the user cannot trigger a load before a
     * city is known; initPull switches it back on.
     */
    public void initView() {
        toubu_rel = (RelativeLayout) getView().findViewById(R.id.toubu_rel);
        chengshi_linear = (LinearLayout) getView().findViewById(R.id.chengshi_linear);
        xiaoxi_rel = (RelativeLayout) getView().findViewById(R.id.xiaoxi_rel);
        erweima_rel = (RelativeLayout) getView().findViewById(R.id.erweima_rel);
        sousuo_linear = (LinearLayout) getView().findViewById(R.id.sousuo_linear);
        pullToRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.pulllistview);
        pullToRefreshListView.setPullRefreshEnabled(false);
        listview = pullToRefreshListView.getRefreshableView();
        listview.setVerticalScrollBarEnabled(false);
        listview.setDivider(null);
        // Inflated with no parent; INVISIBLE rather than GONE keeps the header's space in the list
        // while the first response is awaited.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.shouye_layout, null);
        view.setVisibility(View.INVISIBLE);
        BoundViewHelper.boundView(getActivity(), MyApplication.ScaleScreenHelper.loadView((ViewGroup) view));
        // Not selectable, so a tap on the header itself is no row click; its own views still
        // take their clicks.
        listview.addHeaderView(view, null, false);
        shouyeBannerView = (ShouyeBannerView) view.findViewById(R.id.shouyeBannerView);
        shouye_type_view = (ShouYeTypeCarouse) view.findViewById(R.id.shouye_type_view);
        mahuatuijian_rel = (RelativeLayout) view.findViewById(R.id.mahuatuijian_rel);
        cainixihuan_rel = (RelativeLayout) view.findViewById(R.id.cainixihuan_rel);
        zuixinfabu_rel = (RelativeLayout) view.findViewById(R.id.zuixinfabu_rel);
        zhekoushangjia_rel = (RelativeLayout) view.findViewById(R.id.zhekoushangjia_rel);
        mahuatuijian_tv = (TextView) view.findViewById(R.id.mahuatuijian_tv);
        cainixihuan_tv = (TextView) view.findViewById(R.id.cainixihuan_tv);
        zuixinfabu_tv = (TextView) view.findViewById(R.id.zuixinfabu_tv);
        zhekoushangjia_tv = (TextView) view.findViewById(R.id.zhekoushangjia_tv);
        mahuatuijian_line_img = (ImageView) view.findViewById(R.id.mahuatuijian_line_img);
        cainixihuan_line_img = (ImageView) view.findViewById(R.id.cainixihuan_line_img);
        zuixinfabu_line_img = (ImageView) view.findViewById(R.id.zuixinfabu_line_img);
        zhekoushangjia_line_img = (ImageView) view.findViewById(R.id.zhekoushangjia_line_img);
        // Looked up through the activity's view tree; the placeholder text stays until a city or
        // area name is written by the location listener, onActivityCreated or the area grid.
        city_name_tv = (TextView) getActivity().findViewById(R.id.city_name_tv);
        city_name_tv.setText("定位中...");
        // The five advert slots and their container are also found through the activity rather
        // than the header; onSuccess switches their visibility according to how many adverts
        // arrive.
        one_img = (ImageView) getActivity().findViewById(R.id.one_img);
        sige_linear = (LinearLayout) getActivity().findViewById(R.id.sige_linear);
        two_img = (ImageView) getActivity().findViewById(R.id.two_img);
        three_img = (ImageView) getActivity().findViewById(R.id.three_img);
        four_img = (ImageView) getActivity().findViewById(R.id.four_img);
        five_img = (ImageView) getActivity().findViewById(R.id.five_img);
    }

    /**
     * Called whenever the city or area changes: from onActivityCreated, the location listener, the
     * city-switch dialog and the area grid. Loading more by pulling up or by scrolling stays
     * disabled, and pull-down is enabled.
     */
    private void initPull() {
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setScrollLoadEnabled(false);
        pullToRefreshListView.setPullRefreshEnabled(true);
        //设置下拉刷新的监听
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both callbacks route to downrefsh, so every refresh, however it starts, takes
                // the same network check and the same request.
                downrefsh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                downrefsh();
            }
        });
        // Starts a refresh from code, so a city or area change reloads the page without waiting
        // for a user gesture.
        pullToRefreshListView.doPullRefreshing(true, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The four tab views live in the header and the other four in the top bar; all share this
     * fragment's onClick.
     */
    public void setListener() {
        chengshi_linear.setOnClickListener(this);
        xiaoxi_rel.setOnClickListener(this);
        erweima_rel.setOnClickListener(this);
        sousuo_linear.setOnClickListener(this);
        mahuatuijian_rel.setOnClickListener(this);
        cainixihuan_rel.setOnClickListener(this);
        zuixinfabu_rel.setOnClickListener(this);
        zhekoushangjia_rel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One Intent is prepared up front but only the top-bar branches use it; the tab branches
        // build their own Intents inside their row listeners.
        Intent intent = new Intent();
        switch (view.getId()) {
            // Tab switching makes no new request. It highlights this tab's text and underline,
            // greys out the other three, copies recommendLists out of the last response and
            // replaces the row click listener.
            case R.id.mahuatuijian_rel:
                mahuatuijian_tv.setTextColor(Color.parseColor("#0fb7a3"));
                cainixihuan_tv.setTextColor(Color.parseColor("#ababab"));
                zuixinfabu_tv.setTextColor(Color.parseColor("#ababab"));
                zhekoushangjia_tv.setTextColor(Color.parseColor("#ababab"));
                mahuatuijian_line_img.setVisibility(View.VISIBLE);
                cainixihuan_line_img.setVisibility(View.INVISIBLE);
                zuixinfabu_line_img.setVisibility(View.INVISIBLE);
                zhekoushangjia_line_img.setVisibility(View.INVISIBLE);
                // Clearing and refilling the same list object the adapter holds lets
                // notifyDataSetChanged redraw the rows; assigning a new list to the field would
                // leave the adapter showing the old one.
                shangjialistbean.clear();
                shangjialistbean.addAll(jsoninfo.recommendLists);
                tuijianAdapter.notifyDataSetChanged();
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        Log.e("shopid", i + "");
                        // List positions count the header as position 0, so row position i maps to
                        // shangjialistbean index i - 1. For example, the first shop row is
                        // position 1 and reads index 0. The Log.e line records the raw position.
                        bundle.putString("shopid", shangjialistbean.get(i - 1).shopid);
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                        getActivity().startActivity(intent);
                    }
                });
                break;
            // Same pattern as the first tab, but it highlights this tab and fills the list from
            // likeLists; the row listener uses the same i - 1 mapping.
            case R.id.cainixihuan_rel:
                mahuatuijian_tv.setTextColor(Color.parseColor("#ababab"));
                cainixihuan_tv.setTextColor(Color.parseColor("#0fb7a3"));
                zuixinfabu_tv.setTextColor(Color.parseColor("#ababab"));
                zhekoushangjia_tv.setTextColor(Color.parseColor("#ababab"));
                mahuatuijian_line_img.setVisibility(View.INVISIBLE);
                cainixihuan_line_img.setVisibility(View.VISIBLE);
                zuixinfabu_line_img.setVisibility(View.INVISIBLE);
                zhekoushangjia_line_img.setVisibility(View.INVISIBLE);
                shangjialistbean.clear();
                shangjialistbean.addAll(jsoninfo.likeLists);
                tuijianAdapter.notifyDataSetChanged();
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("shopid", shangjialistbean.get(i - 1).shopid);
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                        getActivity().startActivity(intent);
                    }
                });
                break;
            // Same pattern again, with newLists as the source.
            case R.id.zuixinfabu_rel:
                mahuatuijian_tv.setTextColor(Color.parseColor("#ababab"));
                cainixihuan_tv.setTextColor(Color.parseColor("#ababab"));
                zuixinfabu_tv.setTextColor(Color.parseColor("#0fb7a3"));
                zhekoushangjia_tv.setTextColor(Color.parseColor("#ababab"));
                mahuatuijian_line_img.setVisibility(View.INVISIBLE);
                cainixihuan_line_img.setVisibility(View.INVISIBLE);
                zuixinfabu_line_img.setVisibility(View.VISIBLE);
                zhekoushangjia_line_img.setVisibility(View.INVISIBLE);
                shangjialistbean.clear();
                shangjialistbean.addAll(jsoninfo.newLists);
                tuijianAdapter.notifyDataSetChanged();
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("shopid", shangjialistbean.get(i - 1).shopid);
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                        getActivity().startActivity(intent);
                    }
                });
                break;
            // Same pattern again, with discountLists as the source.
            case R.id.zhekoushangjia_rel:
                mahuatuijian_tv.setTextColor(Color.parseColor("#ababab"));
                cainixihuan_tv.setTextColor(Color.parseColor("#ababab"));
                zuixinfabu_tv.setTextColor(Color.parseColor("#ababab"));
                zhekoushangjia_tv.setTextColor(Color.parseColor("#0fb7a3"));
                mahuatuijian_line_img.setVisibility(View.INVISIBLE);
                cainixihuan_line_img.setVisibility(View.INVISIBLE);
                zuixinfabu_line_img.setVisibility(View.INVISIBLE);
                zhekoushangjia_line_img.setVisibility(View.VISIBLE);
                shangjialistbean.clear();
                shangjialistbean.addAll(jsoninfo.discountLists);
                tuijianAdapter.notifyDataSetChanged();
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("shopid", shangjialistbean.get(i - 1).shopid);
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                        getActivity().startActivity(intent);
                    }
                });
                break;
            case R.id.chengshi_linear:
                // popupWindow is checked for null first because the popup's root touch listener
                // dismisses it and sets the field to null. Each time the popup is opened, a new
                // popup and a new area request are built.
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    initPopupWindow();
                    popupWindow.showAsDropDown(toubu_rel);
                }
                break;
            case R.id.xiaoxi_rel:
                // A user id above zero counts as logged in; zero or a negative id sends the user
                // to DengLuActivity instead of the message screen. The code branch below uses the
                // same test.
                if (MyApplication.getInstance().getUserID() > 0) {
                    intent.setClass(getActivity(), XiaoXiActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    intent.setClass(getActivity(), DengLuActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.erweima_rel:
                if (MyApplication.getInstance().getUserID() > 0) {
                    intent.setClass(getActivity(), SaoMiaoActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    intent.setClass(getActivity(), DengLuActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.sousuo_linear:
                intent.setClass(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }


    /**
     * Built in a field initializer, so its constructor arguments are read from preferences when
     * the fragment object is created, before onActivityCreated clears the area values. The same
     * instance and callback serve every later refresh, with their public fields overwritten before
     * each send.
     */
    PostJson_Index postJson_index = new PostJson_Index(MyApplication.YCPreferences.readLongitude() + "", MyApplication.YCPreferences.readLatitude() + "",
            MyApplication.YCPreferences.readCityId(), MyApplication.YCPreferences.readCity(), MyApplication.YCPreferences.readArea(), new AsyCallBack<PostJson_Index.Info>() {
        @Override
        public void onSuccess(String toast, int type, final PostJson_Index.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // Both refresh states are completed because a refresh may have been started by either
            // pull direction, and both lead to this callback.
            pullToRefreshListView.onPullDownRefreshComplete();
            pullToRefreshListView.onPullUpRefreshComplete();
            view.setVisibility(View.VISIBLE);
            // Kept for the tab handlers in onClick, which rebuild the list from it without another
            // request.
            jsoninfo = info;
            shouyeBannerView.setItemList(info.bannerLists);
            shouyeBannerView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<PostJson_Index.Info.BannerList>() {
                @Override
                public void onCarouselItemClick(PostJson_Index.Info.BannerList bannerList) {
                    super.onCarouselItemClick(bannerList);
                    // Banner taps are dispatched on the type string. Type "1" opens goods detail
                    // with goodsid and "2" opens shop detail with shopid. "3" opens the shop list
                    // with shoptype and name, and "4" the same list with shopzx, bid and name. "5"
                    // opens the web view with web and title. "6" and any other value do nothing.
                    // Type "1" calls the fragment's startActivity while the rest go through
                    // getActivity(); no result is requested in any branch.
                    if (bannerList.type.equals("1")) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsid", bannerList.goodid);
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), ShangPinXiangQingActivity.class);
                        startActivity(intent);
                    } else if (bannerList.type.equals("2")) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("shopid", bannerList.shopid);
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                        getActivity().startActivity(intent);
                    } else if (bannerList.type.equals("3")) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("shoptype", bannerList.shoptype);
                        bundle.putString("name", bannerList.title);
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), ShangJiaActivity.class);
                        getActivity().startActivity(intent);
                    } else if (bannerList.type.equals("4")) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("shopzx", bannerList.shopzx);
                        bundle.putString("bid", bannerList.bid);
                        bundle.putString("name", bannerList.title);
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), ShangJiaActivity.class);
                        getActivity().startActivity(intent);
                    } else if (bannerList.type.equals("5")) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("web", bannerList.wailian);
                        bundle.putString("title", bannerList.title);
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), WebViewActivity.class);
                        getActivity().startActivity(intent);
                    } else if (bannerList.type.equals("6")) {

                    }
                }
            });
            // The category carousel gets its items here, but its click listener is set further
            // down, after the shop list is rebuilt.
            shouye_type_view.setItemList(info.typeLists);
            // Captured as a final local so the slot listeners created below keep reading this
            // response's adverts even after a later response replaces jsoninfo.
            final List<PostJson_Index.Info.AdvertList> advertLists = info.advertLists;
            // With no adverts, the first slot alone is shown with a local background image and
            // nothing is loaded into it; the container and the other four slots are hidden.
            if (null == advertLists || advertLists.size()==0) {
                one_img.setVisibility(View.VISIBLE);
                one_img.setBackgroundResource(R.mipmap.guanggaobg);
                sige_linear.setVisibility(View.GONE);
                two_img.setVisibility(View.GONE);
                three_img.setVisibility(View.GONE);
                four_img.setVisibility(View.GONE);
                five_img.setVisibility(View.GONE);
            } else if (advertLists.size() == 1) {
                one_img.setVisibility(View.VISIBLE);
                sige_linear.setVisibility(View.GONE);
                two_img.setVisibility(View.GONE);
                three_img.setVisibility(View.GONE);
                four_img.setVisibility(View.GONE);
                five_img.setVisibility(View.GONE);
                // The image address is a fixed prefix joined to the advert's picurl, so picurl is
                // taken as a path under that prefix; shouye_ad is shown as the placeholder until
                // the image arrives.
                Picasso.with(getActivity()).load("http://203.0.113.1/" + advertLists.get(0).picurl).placeholder(R.mipmap.shouye_ad).into(one_img);
                one_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Advert taps follow the banner dispatch for types "1" to "5", except that
                        // type "4" sends aid, the advert's id, instead of bid and sends no name.
                        // Any other type, including "6", does nothing.
                        if (advertLists.get(0).type.equals("1")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsid", advertLists.get(0).goodid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangPinXiangQingActivity.class);
                            startActivity(intent);
                        } else if (advertLists.get(0).type.equals("2")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopid", advertLists.get(0).shopid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(0).type.equals("3")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("name", advertLists.get(0).title);
                            bundle.putString("shoptype", advertLists.get(0).shoptype);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(0).type.equals("4")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopzx", advertLists.get(0).shopzx);
                            bundle.putString("aid", advertLists.get(0).id);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(0).type.equals("5")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("web", advertLists.get(0).wailian);
                            bundle.putString("title", advertLists.get(0).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), WebViewActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                });
            } else if (advertLists.size() == 2) {
                one_img.setVisibility(View.VISIBLE);
                two_img.setVisibility(View.VISIBLE);
                three_img.setVisibility(View.GONE);
                four_img.setVisibility(View.GONE);
                five_img.setVisibility(View.GONE);
                sige_linear.setVisibility(View.VISIBLE);
                Picasso.with(getActivity()).load("http://203.0.113.1/" + advertLists.get(0).picurl).placeholder(R.mipmap.shouye_ad).into(one_img);
                Picasso.with(getActivity()).load("http://203.0.113.1/" + advertLists.get(1).picurl).placeholder(R.mipmap.shouye_ad).into(two_img);
                one_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (advertLists.get(0).type.equals("1")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsid", advertLists.get(0).goodid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangPinXiangQingActivity.class);
                            startActivity(intent);
                        } else if (advertLists.get(0).type.equals("2")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopid", advertLists.get(0).shopid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(0).type.equals("3")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("name", advertLists.get(0).title);
                            bundle.putString("shoptype", advertLists.get(0).shoptype);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(0).type.equals("4")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopzx", advertLists.get(0).shopzx);
                            bundle.putString("aid", advertLists.get(0).id);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(0).type.equals("5")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("web", advertLists.get(0).wailian);
                            bundle.putString("title", advertLists.get(0).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), WebViewActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                });
                // Each slot's listener reads a fixed index of the captured list; this one reads
                // index 1, the second advert.
                two_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (advertLists.get(1).type.equals("1")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsid", advertLists.get(1).goodid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangPinXiangQingActivity.class);
                            startActivity(intent);
                        } else if (advertLists.get(1).type.equals("2")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopid", advertLists.get(1).shopid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(1).type.equals("3")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shoptype", advertLists.get(1).shoptype);
                            bundle.putString("name", advertLists.get(1).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(1).type.equals("4")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopzx", advertLists.get(1).shopzx);
                            bundle.putString("aid", advertLists.get(1).id);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(1).type.equals("5")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("web", advertLists.get(1).wailian);
                            bundle.putString("title", advertLists.get(1).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), WebViewActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                });
            } else if (advertLists.size() == 3) {
                one_img.setVisibility(View.VISIBLE);
                two_img.setVisibility(View.VISIBLE);
                three_img.setVisibility(View.VISIBLE);
                four_img.setVisibility(View.GONE);
                five_img.setVisibility(View.GONE);
                sige_linear.setVisibility(View.VISIBLE);
                Picasso.with(getActivity()).load("http://203.0.113.1/" + advertLists.get(0).picurl).placeholder(R.mipmap.shouye_ad).into(one_img);
                Picasso.with(getActivity()).load("http://203.0.113.1/" + advertLists.get(1).picurl).placeholder(R.mipmap.shouye_ad).into(two_img);
                Picasso.with(getActivity()).load("http://203.0.113.1/" + advertLists.get(2).picurl).placeholder(R.mipmap.shouye_ad).into(three_img);
                one_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (advertLists.get(0).type.equals("1")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsid", advertLists.get(0).goodid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangPinXiangQingActivity.class);
                            startActivity(intent);
                        } else if (advertLists.get(0).type.equals("2")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopid", advertLists.get(0).shopid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(0).type.equals("3")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("name", advertLists.get(0).title);
                            bundle.putString("shoptype", advertLists.get(0).shoptype);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(0).type.equals("4")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopzx", advertLists.get(0).shopzx);
                            bundle.putString("aid", advertLists.get(0).id);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(0).type.equals("5")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("web", advertLists.get(0).wailian);
                            bundle.putString("title", advertLists.get(0).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), WebViewActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                });
                two_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (advertLists.get(1).type.equals("1")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsid", advertLists.get(1).goodid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangPinXiangQingActivity.class);
                            startActivity(intent);
                        } else if (advertLists.get(1).type.equals("2")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopid", advertLists.get(1).shopid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(1).type.equals("3")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shoptype", advertLists.get(1).shoptype);
                            bundle.putString("name", advertLists.get(1).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(1).type.equals("4")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopzx", advertLists.get(1).shopzx);
                            bundle.putString("aid", advertLists.get(1).id);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(1).type.equals("5")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("web", advertLists.get(1).wailian);
                            bundle.putString("title", advertLists.get(1).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), WebViewActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                });
                three_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (advertLists.get(2).type.equals("1")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsid", advertLists.get(2).goodid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangPinXiangQingActivity.class);
                            startActivity(intent);
                        } else if (advertLists.get(2).type.equals("2")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopid", advertLists.get(2).shopid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(2).type.equals("3")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shoptype", advertLists.get(2).shoptype);
                            bundle.putString("name", advertLists.get(2).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(2).type.equals("4")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopzx", advertLists.get(2).shopzx);
                            bundle.putString("aid", advertLists.get(2).id);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(2).type.equals("5")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("web", advertLists.get(2).wailian);
                            bundle.putString("title", advertLists.get(2).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), WebViewActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                });
            } else if (advertLists.size() == 4) {
                one_img.setVisibility(View.VISIBLE);
                two_img.setVisibility(View.VISIBLE);
                three_img.setVisibility(View.VISIBLE);
                four_img.setVisibility(View.VISIBLE);
                five_img.setVisibility(View.GONE);
                sige_linear.setVisibility(View.VISIBLE);
                Picasso.with(getActivity()).load("http://203.0.113.1/" + advertLists.get(0).picurl).placeholder(R.mipmap.shouye_ad).into(one_img);
                Picasso.with(getActivity()).load("http://203.0.113.1/" + advertLists.get(1).picurl).placeholder(R.mipmap.shouye_ad).into(two_img);
                Picasso.with(getActivity()).load("http://203.0.113.1/" + advertLists.get(2).picurl).placeholder(R.mipmap.shouye_ad).into(three_img);
                Picasso.with(getActivity()).load("http://203.0.113.1/" + advertLists.get(3).picurl).placeholder(R.mipmap.shouye_ad).into(four_img);
                one_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (advertLists.get(0).type.equals("1")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsid", advertLists.get(0).goodid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangPinXiangQingActivity.class);
                            startActivity(intent);
                        } else if (advertLists.get(0).type.equals("2")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopid", advertLists.get(0).shopid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(0).type.equals("3")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shoptype", advertLists.get(0).shoptype);
                            bundle.putString("name", advertLists.get(0).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(0).type.equals("4")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopzx", advertLists.get(0).shopzx);
                            bundle.putString("aid", advertLists.get(0).id);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(0).type.equals("5")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("web", advertLists.get(0).wailian);
                            bundle.putString("title", advertLists.get(0).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), WebViewActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                });
                two_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (advertLists.get(1).type.equals("1")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsid", advertLists.get(1).goodid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangPinXiangQingActivity.class);
                            startActivity(intent);
                        } else if (advertLists.get(1).type.equals("2")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopid", advertLists.get(1).shopid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(1).type.equals("3")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shoptype", advertLists.get(1).shoptype);
                            bundle.putString("name", advertLists.get(1).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(1).type.equals("4")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopzx", advertLists.get(1).shopzx);
                            bundle.putString("aid", advertLists.get(1).id);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(1).type.equals("5")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("web", advertLists.get(1).wailian);
                            bundle.putString("title", advertLists.get(1).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), WebViewActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                });
                three_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (advertLists.get(2).type.equals("1")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsid", advertLists.get(2).goodid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangPinXiangQingActivity.class);
                            startActivity(intent);
                        } else if (advertLists.get(2).type.equals("2")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopid", advertLists.get(2).shopid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(2).type.equals("3")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shoptype", advertLists.get(2).shoptype);
                            bundle.putString("name", advertLists.get(2).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(2).type.equals("4")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopzx", advertLists.get(2).shopzx);
                            bundle.putString("aid", advertLists.get(2).id);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(2).type.equals("5")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("web", advertLists.get(2).wailian);
                            bundle.putString("title", advertLists.get(2).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), WebViewActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                });
                four_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (advertLists.get(3).type.equals("1")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsid", advertLists.get(3).goodid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangPinXiangQingActivity.class);
                            startActivity(intent);
                        } else if (advertLists.get(3).type.equals("2")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopid", advertLists.get(3).shopid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(3).type.equals("3")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shoptype", advertLists.get(3).shoptype);
                            bundle.putString("name", advertLists.get(3).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(3).type.equals("4")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopzx", advertLists.get(3).shopzx);
                            bundle.putString("aid", advertLists.get(3).id);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(3).type.equals("5")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("web", advertLists.get(3).wailian);
                            bundle.putString("title", advertLists.get(3).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), WebViewActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                });
            } else if (advertLists.size() == 5) {
                one_img.setVisibility(View.VISIBLE);
                two_img.setVisibility(View.VISIBLE);
                three_img.setVisibility(View.VISIBLE);
                four_img.setVisibility(View.VISIBLE);
                five_img.setVisibility(View.VISIBLE);
                sige_linear.setVisibility(View.VISIBLE);
                Picasso.with(getActivity()).load("http://203.0.113.1/" + advertLists.get(0).picurl).placeholder(R.mipmap.shouye_ad).into(one_img);
                Picasso.with(getActivity()).load("http://203.0.113.1/" + advertLists.get(1).picurl).placeholder(R.mipmap.shouye_ad).into(two_img);
                Picasso.with(getActivity()).load("http://203.0.113.1/" + advertLists.get(2).picurl).placeholder(R.mipmap.shouye_ad).into(three_img);
                Picasso.with(getActivity()).load("http://203.0.113.1/" + advertLists.get(3).picurl).placeholder(R.mipmap.shouye_ad).into(four_img);
                Picasso.with(getActivity()).load("http://203.0.113.1/" + advertLists.get(4).picurl).placeholder(R.mipmap.shouye_ad).into(five_img);
                one_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (advertLists.get(0).type.equals("1")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsid", advertLists.get(0).goodid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangPinXiangQingActivity.class);
                            startActivity(intent);
                        } else if (advertLists.get(0).type.equals("2")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopid", advertLists.get(0).shopid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(0).type.equals("3")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shoptype", advertLists.get(0).shoptype);
                            bundle.putString("name", advertLists.get(0).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(0).type.equals("4")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopzx", advertLists.get(0).shopzx);
                            bundle.putString("aid", advertLists.get(0).id);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(0).type.equals("5")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("web", advertLists.get(0).wailian);
                            bundle.putString("title", advertLists.get(0).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), WebViewActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                });
                two_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (advertLists.get(1).type.equals("1")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsid", advertLists.get(1).goodid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangPinXiangQingActivity.class);
                            startActivity(intent);
                        } else if (advertLists.get(1).type.equals("2")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopid", advertLists.get(1).shopid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(1).type.equals("3")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shoptype", advertLists.get(1).shoptype);
                            bundle.putString("name", advertLists.get(1).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(1).type.equals("4")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopzx", advertLists.get(1).shopzx);
                            bundle.putString("aid", advertLists.get(1).id);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(1).type.equals("5")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("web", advertLists.get(1).wailian);
                            bundle.putString("title", advertLists.get(1).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), WebViewActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                });
                three_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (advertLists.get(2).type.equals("1")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsid", advertLists.get(2).goodid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangPinXiangQingActivity.class);
                            startActivity(intent);
                        } else if (advertLists.get(2).type.equals("2")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopid", advertLists.get(2).shopid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(2).type.equals("3")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shoptype", advertLists.get(2).shoptype);
                            bundle.putString("name", advertLists.get(2).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(2).type.equals("4")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopzx", advertLists.get(2).shopzx);
                            bundle.putString("aid", advertLists.get(2).id);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(2).type.equals("5")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("web", advertLists.get(2).wailian);
                            bundle.putString("title", advertLists.get(2).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), WebViewActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                });
                four_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (advertLists.get(3).type.equals("1")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsid", advertLists.get(3).goodid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangPinXiangQingActivity.class);
                            startActivity(intent);
                        } else if (advertLists.get(3).type.equals("2")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopid", advertLists.get(3).shopid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(3).type.equals("3")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shoptype", advertLists.get(3).shoptype);
                            bundle.putString("name", advertLists.get(3).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(3).type.equals("4")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopzx", advertLists.get(3).shopzx);
                            bundle.putString("aid", advertLists.get(3).id);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(3).type.equals("5")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("web", advertLists.get(3).wailian);
                            bundle.putString("title", advertLists.get(3).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), WebViewActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                });
                five_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (advertLists.get(4).type.equals("1")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsid", advertLists.get(4).goodid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangPinXiangQingActivity.class);
                            startActivity(intent);
                        } else if (advertLists.get(4).type.equals("2")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopid", advertLists.get(4).shopid);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(4).type.equals("3")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shoptype", advertLists.get(4).shoptype);
                            bundle.putString("name", advertLists.get(4).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(4).type.equals("4")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("shopzx", advertLists.get(4).shopzx);
                            bundle.putString("aid", advertLists.get(4).id);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), ShangJiaActivity.class);
                            getActivity().startActivity(intent);
                        } else if (advertLists.get(4).type.equals("5")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("web", advertLists.get(4).wailian);
                            bundle.putString("title", advertLists.get(4).title);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), WebViewActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                });
            }
            // The adapter is created while the list is empty and then filled with recommendLists,
            // so after each successful refresh the list shows recommendations, whichever tab was
            // last selected.
            shangjialistbean.clear();
            tuijianAdapter = new ShangJiaAdapter(getActivity(), shangjialistbean);
            listview.setAdapter(tuijianAdapter);
            shangjialistbean.addAll(info.recommendLists);
            tuijianAdapter.notifyDataSetChanged();
            // Row taps map position i to index i - 1 because the header occupies position 0, the
            // same rule the tab handlers use.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    Log.e("shopid", i + "");
                    bundle.putString("shopid", shangjialistbean.get(i - 1).shopid);
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), ShangJiaXiangQingActivity.class);
                    getActivity().startActivity(intent);
                }
            });
            shouye_type_view.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<PostJson_Index.Info.TypeList>() {
                @Override
                public void onCarouselItemClick(PostJson_Index.Info.TypeList shouyeTypeBean) {
                    super.onCarouselItemClick(shouyeTypeBean);
                    // Category taps are routed by comparing the item's title text. Two titles need
                    // a user id above zero and otherwise open DengLuActivity. The third opens
                    // WaiMaiShouYeActivity without a login check. Every other title opens
                    // ShangJiaActivity with the title as name and the item's typeid.
                    if (shouyeTypeBean.title.equals("话费充值")) {
                        if (MyApplication.getInstance().getUserID() > 0) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), HuaFei_ChongZhi_Activity.class);
                            getActivity().startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), DengLuActivity.class);
                            getActivity().startActivity(intent);
                        }
                    } else if (shouyeTypeBean.title.equals("黄金会员")) {
                        if (MyApplication.getInstance().getUserID() > 0) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), HuangJinHuiYuanJieShaoActivity.class);
                            getActivity().startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), DengLuActivity.class);
                            getActivity().startActivity(intent);
                        }
                    } else if (shouyeTypeBean.title.equals("外卖")) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), WaiMaiShouYeActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("name", shouyeTypeBean.title);
                        bundle.putString("typeid", shouyeTypeBean.typeid);
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), ShangJiaActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            });
        }

        // A failed request ends the refresh; the header stays as it was.
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            pullToRefreshListView.onPullDownRefreshComplete();
            pullToRefreshListView.onPullUpRefreshComplete();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
        }
    });

    /**
     * With no network, the refresh indicators are completed and a toast is shown, so a pull ends
     * without a request. Otherwise areaid is read from preferences before sending, so an area
     * picked in the popup, or the empty value saved at start, applies to this request.
     */
    public void downrefsh() {
        if (!isNetworkConnected()) {
            pullToRefreshListView.onPullDownRefreshComplete();
            pullToRefreshListView.onPullUpRefreshComplete();
            Toast.makeText(getActivity(), "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
        } else {
            postJson_index.areaid = MyApplication.YCPreferences.readAreaID();
            postJson_index.execute(getActivity(), false);
        }
    }

    /**
     * 判断网络连接是否正常
     */
    public boolean isNetworkConnected() {
        // getActiveNetworkInfo returns null when there is no active network, which gives false. A
        // network that is still connecting counts as connected.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    private List<ShouyeBannerBean> shouyeBannerBeanList = new ArrayList<ShouyeBannerBean>();
    private List<ShouyeTypeBean> shouyeTypeBeanList = new ArrayList<ShouyeTypeBean>();
    /**
     * Backing list for tuijianAdapter. It is cleared and refilled in place by onSuccess and the
     * tab handlers, and the row listeners index into it with position - 1.
     */
    private List<ShangJiaBean> shangjialistbean = new ArrayList<ShangJiaBean>();
    private List<ShangJiaBean> shangJiaBeanList = new ArrayList<ShangJiaBean>();
    private List<QuYuBean> quYuBeanList = new ArrayList<QuYuBean>();

    /**
     * drawable and strs are paired by index and hold 16 entries each; entries 8 to 15 repeat
     * entries 0 to 7 in the same order.
     */
    private int[] drawable = new int[]{R.mipmap.meishi, R.mipmap.ktv, R.mipmap.jiudian, R.mipmap.gouwu,
            R.mipmap.waimai, R.mipmap.zhekoushangjia,
            R.mipmap.huafeichongzhi, R.mipmap.shenghuofuwu
            , R.mipmap.meishi, R.mipmap.ktv, R.mipmap.jiudian, R.mipmap.gouwu,
            R.mipmap.waimai, R.mipmap.zhekoushangjia,
            R.mipmap.huafeichongzhi, R.mipmap.shenghuofuwu};
    private String[] strs = new String[]{"美食", "KTV", "酒店", "购物",
            "外卖", "折扣商家", "话费充值", "生活服务", "美食", "KTV", "酒店", "购物",
            "外卖", "折扣商家", "话费充值", "生活服务",};
    /**
     * Up to five advert slots filled by onSuccess; one_img also carries the local background when
     * no adverts arrive.
     */
    private ImageView one_img, two_img, three_img, four_img, five_img;
    /**
     * Container for the advert slots, shown only when two or more adverts arrive.
     */
    private LinearLayout sige_linear;

    /**
     * 定位结果监听
     */
    private class LocationListenner implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Fixes with no location, a null city or an empty city are ignored, and the client
            // keeps delivering fixes at its interval.
            if (null != location && null != location.getCity() && !location.getCity().equals("")) {
                // The client is stopped on the first fix that names a city, so no further fixes
                // are requested until loadLocation runs again.
                mLocationClient.stopLocation();
                // No saved city means this is the path that starts the first page load;
                // onActivityCreated requested nothing in this case.
                if ("".equals(MyApplication.YCPreferences.readCity())) {
                    MyApplication.YCPreferences.saveCity(location.getCity());
                    postJson_index.areaid = "";
                    postJson_index.cityid = "";
                    postJson_index.cityname = location.getCity();
                    city_name_tv.setText(location.getCity());
                    postJson_index.jingdu = location.getLongitude() + "";
                    postJson_index.weidu = location.getLatitude() + "";
                    // The coordinates are saved so that the next onActivityCreated can load at
                    // once from them without waiting for a fix.
                    MyApplication.YCPreferences.saveLatitude(location.getLatitude());
                    MyApplication.YCPreferences.saveLongitude(location.getLongitude());
                    initPull();
                } else {
                    // While MyApplication.shouyejiazai is true, one accepted fix is consumed to
                    // reset it and no switch dialog is shown; the flag is read and cleared here
                    // but set elsewhere.
                    if (MyApplication.shouyejiazai) {
                        MyApplication.shouyejiazai = false;
                    } else {
                        // The dialog appears only when the saved city string differs from the
                        // located one; a matching city leaves everything as it is.
                        if (!MyApplication.YCPreferences.readCity().equals(location.getCity())) {
                            final MyAlertDialog ad = new MyAlertDialog(getActivity());
                            ad.setMessage("是否切换到当前定位城市:" + location.getCity());
                            ad.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ad.dismiss();
                                    // The saved city id belongs to the old city, so it is blanked;
                                    // the area request and the index request then identify the
                                    // city by name.
                                    MyApplication.YCPreferences.saveCityId("");
                                    MyApplication.YCPreferences.saveCity(location.getCity());
                                    postJson_index.areaid = "";
                                    postJson_index.cityid = "";
                                    postJson_index.cityname = location.getCity();
                                    city_name_tv.setText(location.getCity());
                                    postJson_index.jingdu = location.getLongitude() + "";
                                    postJson_index.weidu = location.getLatitude() + "";
                                    MyApplication.YCPreferences.saveLatitude(location.getLatitude());
                                    MyApplication.YCPreferences.saveLongitude(location.getLongitude());
                                    // Reloads the page for the newly chosen city, through the same
                                    // path as the first run.
                                    initPull();
                                }
                            });
                            ad.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Cancelling keeps the saved city; the client is already
                                    // stopped, so the question is not asked again until
                                    // loadLocation runs again.
                                    ad.dismiss();
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the alpha of the whole activity window: 1f is fully opaque and, for example, 0.5f draws
     * the window at half opacity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Null before the first opening and after the root touch listener dismisses it; onClick tests
     * for this before toggling.
     */
    private PopupWindow popupWindow;
    private View mPopupWindowView;

    /**
     * The content view must be inflated first because the PopupWindow constructor takes it. The
     * popup fills the screen in both dimensions and is focusable and outside-touchable, so a tap
     * outside it or the back key can close it.
     */
    private void initPopupWindow() {
        initPopupWindowView();
        popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Gives the popup a non-null background drawable, which PopupWindow needs on older Android
        // versions before outside touches and the back key can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
    }

    /**
     * Inflates and scales the popup content, shows the saved city name and starts an area request.
     * Because that request runs asynchronously, the area grid may be filled after the popup is
     * already on screen.
     */
    private void initPopupWindowView() {
        mPopupWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.quyu_popuwindow, null);
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) mPopupWindowView);
        TextView dangqianchengshi_tv = (TextView) mPopupWindowView.findViewById(R.id.dangqianchengshi_tv);
        dangqianchengshi_tv.setText("当前城市:" + MyApplication.YCPreferences.readCity());
        // A touch that reaches the root view dismisses the popup and clears the field, so the next
        // city tap builds a new one; returning false leaves the event unconsumed.
        mPopupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // Areas are requested for the saved city id and name; after a city switch the id is blank
        // and only the name identifies the city.
        PostJson_Getarea postJson_getarea = new PostJson_Getarea(MyApplication.YCPreferences.readCityId(), MyApplication.YCPreferences.readCity(), new AsyCallBack<PostJson_Getarea.Info>() {
            @Override
            public void onSuccess(String toast, int type, final PostJson_Getarea.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                GridView myGridView = (GridView) mPopupWindowView.findViewById(R.id.mygridview);
                myGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                // The grid has no header, so a tapped position indexes areaLists directly, unlike
                // the shop list.
                quYuAdapter = new QuYuAdapter(getActivity(), info.areaLists);
                myGridView.setAdapter(quYuAdapter);
                myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        popupWindow.dismiss();
                        // The area name and id go to preferences; initPull then leads to
                        // downrefsh, which reads the id into postJson_index.areaid.
                        MyApplication.YCPreferences.saveArea(info.areaLists.get(position).title);
                        MyApplication.YCPreferences.saveAreaID(info.areaLists.get(position).id);
                        // After an area is picked, the top-bar label shows the area name instead
                        // of the city name.
                        city_name_tv.setText(MyApplication.YCPreferences.readArea());
                        initPull();
                    }
                });
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                // On failure the grid stays empty, but the popup can still be closed or used to
                // open the city list.
                super.onFail(toast, type);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
            }
        });
        postJson_getarea.execute(getActivity());
        RelativeLayout change_rel = (RelativeLayout) mPopupWindowView.findViewById(R.id.change_rel);
        // Opening the city list first dismisses the popup; no area or city value is changed here.
        change_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent i = new Intent();
                i.setClass(getActivity(), CityList.class);
                getActivity().startActivity(i);
            }
        });
    }

}
