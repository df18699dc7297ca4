/*
 * Shows one shop's detail page. It reads a shop id from the launch extras, loads the shop's info
 * through a pull-to-refresh scroll view, and fills the header, goods list, comment list and
 * two-tab description text from the response. The response is kept in jsoninfo, and the click
 * handler later reads from it the shop id, map coordinates, phone number and tab texts, so those
 * taps depend on at least one load having succeeded. The collect button flips iscollect and its
 * label at once, then sends an add or delete request. onCreate finishes the view setup first, and
 * then initPull starts the first refresh.
 */
package com.zallevel.huilian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshScrollView;
import com.module.round.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.adapter.ShangJiaPingLunAdapter;
import com.zallevel.huilian.adapter.ShangPinAdapter;
import com.zallevel.huilian.bean.ShangJiaPingLunBean;
import com.zallevel.huilian.bean.ShangPinBean;
import com.zallevel.huilian.conn.PostJson_Collectadd;
import com.zallevel.huilian.conn.PostJson_Collectdelete;
import com.zallevel.huilian.conn.PostJson_Shopinfo;
import com.zallevel.huilian.widget.MyListView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/*
 商家详情
 */
public class ShangJiaXiangQingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back_rel;
    private TextView title_tv;
    /**
     * Pull-to-refresh wrapper whose inner ScrollView hosts the inflated detail layout; both of its
     * refresh callbacks run the same full reload.
     */
    private PullToRefreshScrollView myScrollView;
    private ScrollView scrollView;
    /**
     * Detail layout inflated in initView; it stays hidden until the first successful load, so an
     * empty page is never shown.
     */
    private View view;
    private MyListView shangpin_listview;    //商品
    private MyListView shangjia_pinglun_listview;   //商家评论
    /**
     * Both adapters are recreated on every successful load from the response's lists.
     */
    private ShangPinAdapter shangPinAdapter;
    private ShangJiaPingLunAdapter shangJiaPingLunAdapter;
    private RoundedImageView img;       //图片
    private RatingBar xingxing_rb;      //星星
    private RelativeLayout yonghu_rel, qiye_rel;    //用户  企业
    private TextView yonghu_tv, qiye_tv, content3_tv;
    private View yonghu_view, qiye_view;
    private TextView more_shopping_tv;  //更多商品
    private RelativeLayout img_rel;     //图片
    private RelativeLayout all_pinglun_rel;     //全部评论
    private RelativeLayout ditu_rel;        //地图
    private RelativeLayout phone_rel;       //电话
    private RelativeLayout shoucang_rel;    //收藏
    private TextView shoucang_tv;

    /**
     * Launch extras; when the activity starts without extras this stays null and shopid stays null
     * too.
     */
    private Bundle bundle;
    private String shopid;
    private List<ShangPinBean> shangPinBeanList = new ArrayList<ShangPinBean>();
    private List<ShangJiaPingLunBean> shangJiaPingLunBeanList = new ArrayList<ShangJiaPingLunBean>();

    private TextView name_tv, zhekou_tv, type_tv, xiaoliang_tv, address_tv, num_xiangce_tv;       //标题  折扣   类型    销量     地址   相册数量
    private TextView pinglun_num_tv, shangpin_num_tv, chakan_pinglun_tv;                           //评论数量  商品数量  查看全部评论
    private LinearLayout zhekou_linear;                 //折扣布局
    private ImageView ismianyuyue_img;        //是否免预约
    /**
     * Last successful shop info response; null until the first load succeeds, then read by onClick
     * and by the goods item click.
     */
    PostJson_Shopinfo.Info jsoninfo;
    /**
     * Replaced by the server value on each load and flipped between "1" (collected) and "0" by the
     * collect button.
     */
    private String iscollect = "";   //是否收藏

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because requesting a window feature after the content
        // is set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shangjia_xiangqing_activity);
        // 从启动本页面的Intent中取出商家id
        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Gives "" when the key is missing or explicitly holds null.
            shopid = bundle.getString("shopid", "");
        }
        // The order matters: views are found before listeners are attached, and initPull starts
        // the first load, which writes into those views.
        initView();
        initValue();
        setListener();
        initPull();
    }

    public void initView() {
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        title_tv = (TextView) findViewById(R.id.title_tv);
        back_rel.setVisibility(View.VISIBLE);

        shoucang_rel = (RelativeLayout) findViewById(R.id.shoucang_rel);
        shoucang_tv = (TextView) findViewById(R.id.shoucang_img);

        myScrollView = (PullToRefreshScrollView) findViewById(R.id.myScrollView);
        // Turned back on in initPull, after the views and listeners are in place.
        myScrollView.setPullRefreshEnabled(false);
        // The inner ScrollView that actually scrolls; the detail layout becomes its child.
        scrollView = myScrollView.getRefreshableView();
        scrollView.setVerticalScrollBarEnabled(false);

        // Inflated without a parent and then added as the ScrollView's single child, since a
        // ScrollView accepts only one direct child.
        view = LayoutInflater.from(this).inflate(R.layout.shangjiaxiangqing_layout, null);
        BoundViewHelper.boundView(this, MyApplication.ScaleScreenHelper.loadView((ViewGroup) view));
        scrollView.addView(view);
        // Stays GONE until onSuccess shows it.
        view.setVisibility(View.GONE);
        shangpin_listview = (MyListView) view.findViewById(R.id.shangpin_listview);
        shangjia_pinglun_listview = (MyListView) view.findViewById(R.id.shangjia_pinglun_listview);
        more_shopping_tv = (TextView) view.findViewById(R.id.more_shopping_tv);
        img_rel = (RelativeLayout) view.findViewById(R.id.img_rel);
        all_pinglun_rel = (RelativeLayout) view.findViewById(R.id.all_pinglun_rel);
        ditu_rel = (RelativeLayout) view.findViewById(R.id.ditu_rel);

        name_tv = (TextView) view.findViewById(R.id.name_tv);
        num_xiangce_tv = (TextView) view.findViewById(R.id.num_xiangce_tv);
        img = (RoundedImageView) view.findViewById(R.id.img);
        zhekou_linear = (LinearLayout) view.findViewById(R.id.zhekou_linear);
        zhekou_tv = (TextView) view.findViewById(R.id.zhekou_tv);
        type_tv = (TextView) view.findViewById(R.id.type_tv);
        xiaoliang_tv = (TextView) view.findViewById(R.id.xiaoliang_tv);
        address_tv = (TextView) view.findViewById(R.id.address_tv);
        shangpin_num_tv = (TextView) view.findViewById(R.id.shangpin_num_tv);
        pinglun_num_tv = (TextView) view.findViewById(R.id.pinglun_num_tv);
        chakan_pinglun_tv = (TextView) view.findViewById(R.id.chakan_pinglun_tv);
        phone_rel = (RelativeLayout) view.findViewById(R.id.phone_rel);

        ismianyuyue_img = (ImageView) view.findViewById(R.id.ismianyuyue_img);
        xingxing_rb = (RatingBar) view.findViewById(R.id.xingxing_rb);
        //服务项和简介
        yonghu_rel = (RelativeLayout) view.findViewById(R.id.yonghu_rel);
        // The two tab rows get their click listener here instead of in setListener; both are
        // handled in onClick.
        yonghu_rel.setOnClickListener(this);
        yonghu_tv = (TextView) view.findViewById(R.id.yonghu_tv);
        yonghu_view = view.findViewById(R.id.yonghu_view);
        qiye_rel = (RelativeLayout) view.findViewById(R.id.qiye_rel);
        qiye_rel.setOnClickListener(this);
        qiye_tv = (TextView) view.findViewById(R.id.qiye_tv);
        qiye_view = view.findViewById(R.id.qiye_view);
        content3_tv = (TextView) view.findViewById(R.id.content3_tv);
    }

    public void initValue() {
        title_tv.setText("商家详情");
    }

    public void setListener() {
        // Every listener is this activity, and onClick tells the views apart by id.
        back_rel.setOnClickListener(this);
        more_shopping_tv.setOnClickListener(this);//更多商品
        img_rel.setOnClickListener(this);//图片
        all_pinglun_rel.setOnClickListener(this);//全部评论
        ditu_rel.setOnClickListener(this);//地图
        phone_rel.setOnClickListener(this);//电话
        shoucang_rel.setOnClickListener(this);
    }

    /**
     * 初始化刷新
     */
    private void initPull() {
        // Only pull-down refresh and scroll loading stay enabled, and both refresh callbacks
        // reload the whole page because there is no paging.
        myScrollView.setPullLoadEnabled(false);
        myScrollView.setPullRefreshEnabled(true);
        myScrollView.setScrollLoadEnabled(true);

        myScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                downrefsh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                downrefsh();
            }
        });
        // Starts a refresh from code; downrefsh is reached only through this listener, so the
        // first load depends on this call.
        myScrollView.doPullRefreshing(true, 500);
    }

    public void downrefsh() {
        // Both completion calls run so the indicator stops whichever direction started it; without
        // them the spinner would keep running with no request in flight.
        if (!isNetworkConnected()) {
            myScrollView.onPullDownRefreshComplete();
            myScrollView.onPullUpRefreshComplete();
            Toast.makeText(ShangJiaXiangQingActivity.this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
        } else {
            // The user id is sent as text. Collecting counts values of 0 or less as not logged in,
            // but the shop info request is sent either way.
            PostJson_Shopinfo postJson_shopinfo = new PostJson_Shopinfo(shopid, MyApplication.getInstance().getUserID() + "", new AsyCallBack<PostJson_Shopinfo.Info>() {// 发送请求
                @Override
                public void onSuccess(String toast, int type, PostJson_Shopinfo.Info info) throws Exception {
                    super.onSuccess(toast, type, info);
                    // Stored first, so that taps handled from now on use the newest response.
                    jsoninfo = info;
                    // The collect row is shown only once a response has supplied the shop id that
                    // the collect requests send.
                    shoucang_rel.setVisibility(View.VISIBLE);
                    iscollect = info.iscollect;
                    // The star count arrives as text, e.g. "4.5" becomes setRating(4.5f).
                    xingxing_rb.setRating(Float.parseFloat(info.start));
                    if (iscollect.equals("1")) {
                        shoucang_tv.setText("已收藏");
                    } else {
                        shoucang_tv.setText("收藏");
                    }
                    if (info.isappoint.equals("1")) {      //是否免预约支付
                        ismianyuyue_img.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the icon's space, so the row does not
                        // shift.
                        ismianyuyue_img.setVisibility(View.INVISIBLE);
                    }
                    // The text area starts on content, the same text the user tab shows.
                    content3_tv.setText(info.content);
                    view.setVisibility(View.VISIBLE);
                    // The refresh indicators stop here, before the remaining fields are filled.
                    myScrollView.onPullDownRefreshComplete();
                    myScrollView.onPullUpRefreshComplete();

                    name_tv.setText(info.title);
                    // The discount row is shown only for a non-empty value other than "10"; e.g.
                    // "8.5" shows it, while "10" or "" leave the row as it was.
                    if (info.zhekou != null && !"".equals(info.zhekou) && !"10".equals(info.zhekou)) {    //是否显示折扣
                        zhekou_linear.setVisibility(View.VISIBLE);
                        zhekou_tv.setText(info.zhekou);
                    }
                    type_tv.setText(info.typeinfo);
                    xiaoliang_tv.setText("销量 " + info.salenumber);
                    address_tv.setText(info.address);
                    // Counts are shown as the received text, e.g. picnumber "12" gives "共计12张".
                    num_xiangce_tv.setText("共计" + info.picnumber + "张");

                    shangpin_num_tv.setText("本店商品(" + info.goodsnumber + ")");
                    pinglun_num_tv.setText("商家评论(" + info.saynumber + ")");
                    // saynumber is parsed as an integer; e.g. "0" hides the all-comments row, and
                    // "3" shows it with "查看全部(3)条评论".
                    if (Integer.parseInt(info.saynumber) > 0) {
                        all_pinglun_rel.setVisibility(View.VISIBLE);
                    } else {
                        all_pinglun_rel.setVisibility(View.GONE);
                    }
                    chakan_pinglun_tv.setText("查看全部(" + info.saynumber + ")条评论");

                    //加载图片
                    Picasso.with(context)
                            .load("http://203.0.113.10/" + info.picurl)
                            .placeholder(R.mipmap.shangjia)
                            .into(img);

                    //加载商品listview
                    shangpin_listview.setAdapter(shangPinAdapter = new ShangPinAdapter(ShangJiaXiangQingActivity.this, info.goodsLists));
                    // Positions index jsoninfo.goodsLists, the same list handed to the adapter
                    // just above, so a tap opens the goods id on that row; the listener is
                    // replaced on every load.
                    shangpin_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 节点点击事件
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsid", jsoninfo.goodsLists.get(position).id);
                            intent.putExtras(bundle);
                            intent.setClass(ShangJiaXiangQingActivity.this, ShangPinXiangQingActivity.class);
                            startActivity(intent);
                        }
                    });

                    //加载商家评价listview
                    shangjia_pinglun_listview.setAdapter(shangJiaPingLunAdapter = new ShangJiaPingLunAdapter(ShangJiaXiangQingActivity.this, info.sayLists));

                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    // On failure only the indicators stop; the views and jsoninfo keep the
                    // previous response, and the page stays hidden if nothing has loaded yet.
                    myScrollView.onPullDownRefreshComplete();
                    myScrollView.onPullUpRefreshComplete();
                }

                @Override
                public void onEnd(String toast, int type) throws Exception {
                    super.onEnd(toast, type);
                }
            });
            // Sends the request; the results come back through the callbacks above, after
            // downrefsh has already returned.
            postJson_shopinfo.execute(this, false);
        }
    }

    /**
     * 判断是否有网络连接
     */
    public boolean isNetworkConnected() {
        // A network that is still connecting counts as connected; with no active network
        // getActiveNetworkInfo returns null and the method returns false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent and Bundle on each click; each case fills in only what its target screen
        // needs.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.back_rel:
                finish();
                break;
            case R.id.img_rel:     //图片  商家相册
                // This and every other read of jsoninfo assume that a load has already succeeded.
                bundle.putString("shopid", jsoninfo.shopid);
                intent.putExtras(bundle);
                intent.setClass(ShangJiaXiangQingActivity.this, ShangJiaXiangceActivity.class);
                startActivity(intent);
                break;
            case R.id.ditu_rel:     //地图
                // Coordinates are passed on as the response's strings under the keys shop_x and
                // shop_y.
                bundle.putString("shop_x", jsoninfo.shop_x);
                bundle.putString("shop_y", jsoninfo.shop_y);
                intent.putExtras(bundle);
                intent.setClass(ShangJiaXiangQingActivity.this, DiTuDaoHangActivity.class);
                startActivity(intent);
                break;
            case R.id.phone_rel:        //拨打电话
                // ACTION_CALL places the call directly instead of opening the dialer, and Android
                // requires the CALL_PHONE permission for it.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + jsoninfo.mobile));
                startActivity(intent);
                break;
            case R.id.yonghu_rel:       //服务项和简介 用户
                // The tapped tab gets the first color and its underline view, the other tab gets
                // the second color and loses its underline, and the text area then shows the
                // tapped tab's text.
                yonghu_tv.setTextColor(Color.parseColor("#0dd0bb"));
                qiye_tv.setTextColor(Color.parseColor("#565656"));
                yonghu_view.setVisibility(View.VISIBLE);
                qiye_view.setVisibility(View.GONE);
                content3_tv.setText(jsoninfo.content);
                break;
            case R.id.qiye_rel:     //服务项和简介 企业
                yonghu_tv.setTextColor(Color.parseColor("#565656"));
                qiye_tv.setTextColor(Color.parseColor("#0dd0bb"));
                yonghu_view.setVisibility(View.GONE);
                qiye_view.setVisibility(View.VISIBLE);
                // The company tab shows description, while the user tab and each load show
                // content.
                content3_tv.setText(jsoninfo.description);
                break;
            case R.id.more_shopping_tv:
                // Both this case and the all-comments case pass jsoninfo.shopid from the response,
                // not the shopid from the launch extras.
                bundle.putString("shopid", jsoninfo.shopid);
                intent.putExtras(bundle);
                intent.setClass(ShangJiaXiangQingActivity.this, AllShangPinActivity.class);
                startActivity(intent);
                break;
            case R.id.all_pinglun_rel:
                bundle.putString("shopid", jsoninfo.shopid);
                intent.putExtras(bundle);
                intent.setClass(ShangJiaXiangQingActivity.this, AllPingLunActivity.class);
                startActivity(intent);
                break;
            case R.id.shoucang_rel:       //收藏

                   // With a user id of 0 or less, the login screen opens instead, and nothing is
                   // changed or sent.
                   if (MyApplication.getInstance().getUserID() > 0) {
                        // The label, toast and iscollect change before the request is sent. A
                        // failed request puts them back and shows the server's toast.
                        if (iscollect.equals("1")) {
                            iscollect = "0";
                            shoucang_tv.setText("收藏");
                            Toast.makeText(ShangJiaXiangQingActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                            PostJson_Collectdelete postJson_collectdelete = new PostJson_Collectdelete("", "1", MyApplication.getInstance().getUserID() + "", jsoninfo.shopid, new AsyCallBack<PostJson_Collectdelete.Info>() {// 发送请求
                                // Success changes nothing here, because the label and iscollect
                                // were set before the request was sent.
                                @Override
                                public void onSuccess(String toast, int type, PostJson_Collectdelete.Info info) throws Exception {
                                    super.onSuccess(toast, type, info);
                                }

                                @Override
                                public void onFail(String toast, int type) throws Exception {
                                    super.onFail(toast, type);
                                    iscollect = "1";
                                    shoucang_tv.setText("已收藏");
                                    Toast.makeText(ShangJiaXiangQingActivity.this, toast, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onEnd(String toast, int type) throws Exception {
                                    super.onEnd(toast, type);
                                }
                            });
                            postJson_collectdelete.execute(this, false);
                        } else {
                            iscollect = "1";
                            shoucang_tv.setText("已收藏");
                            Toast.makeText(ShangJiaXiangQingActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                            // The add request takes "1", the user id and the shop id, while the
                            // delete request above also takes an empty first argument.
                            PostJson_Collectadd postJson_collectadd = new PostJson_Collectadd("1", MyApplication.getInstance().getUserID() + "", jsoninfo.shopid, new AsyCallBack<PostJson_Collectadd.Info>() {// 发送请求
                                // As with delete, success leaves the state that was already set.
                                @Override
                                public void onSuccess(String toast, int type, PostJson_Collectadd.Info info) throws Exception {
                                    super.onSuccess(toast, type, info);
                                }

                                @Override
                                public void onFail(String toast, int type) throws Exception {
                                    super.onFail(toast, type);
                                    iscollect = "0";
                                    shoucang_tv.setText("收藏");
                                    Toast.makeText(ShangJiaXiangQingActivity.this, toast, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onEnd(String toast, int type) throws Exception {
                                    super.onEnd(toast, type);
                                }
                            });
                            postJson_collectadd.execute(this, false);
                        }
            } else {
                // Reuses this click's Intent, whose bundle stays empty, so the login screen gets
                // no extras.
                intent.setClass(this, DengLuActivity.class);
                startActivity(intent);
            }
                break;
        }

    }

}
