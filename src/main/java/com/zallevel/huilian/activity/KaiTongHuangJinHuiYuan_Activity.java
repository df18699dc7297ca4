/*
 * Sells membership levels: it loads options from PostJson_Gold into a grid and keeps the chosen
 * option's title, money, rebate and level in fields. The user also chooses a payment type with two
 * image toggles, "1" for Alipay and "2" for WeChat Pay. Tapping the pay image sends the stored
 * option through PostJson_gold_level to create an order. When the reply's message is "1", the
 * returned order number and amount go to PayAction or to MyApplication.WeiXinPay. The grid
 * listener writes the shared selection fields and the pay request reads them, so the request uses
 * whatever option was last selected.
 */
package com.zallevel.huilian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.adapter.HuangJinHuiYuanGridViewAdapter;
import com.zallevel.huilian.alipay.PayAction;
import com.zallevel.huilian.conn.PostJson_Gold;
import com.zallevel.huilian.conn.PostJson_gold_level;
import com.zallevel.huilian.widget.MyGridView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class KaiTongHuangJinHuiYuan_Activity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout back_rel; // 返回
    private TextView title_tv; // 标题
    private ImageView weixin_img;
    private ImageView zhifubao_img;
    private ImageView quchongzhi_img;
    private MyGridView mygridview;
    private HuangJinHuiYuanGridViewAdapter chongZhiJineGridViewAdapter;
    /**
     * The default is Alipay; the two toggle images are only swapped when one of them is clicked.
     */
    private String type = "1"; // 1代表支付宝, 2代表微信
    /**
     * The same list instance is handed to the adapter, so adding to it and then calling
     * notifyDataSetChanged updates the grid.
     */
    private List<PostJson_Gold.Data> lists = new ArrayList<>();
    private PayAction payAction;
    /**
     * These stay null until the first option is loaded. If the server returns an empty list, they
     * are still null when the order request is built.
     */
    public String money, rebate, level;
    private ScrollView scrollView;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kaitonghuangjinhuiyuan_activity);

        initView(); // 初始化页面
        initValue(); // 初始化数据
        setListener(); // 设置监听

        // On a successful Alipay payment, this closes this screen and three related screens
        // through MyApplication's activity tracking, then opens a fresh
        // HuangJinHuiYuanJieShaoActivity.
        payAction = new PayAction(this) {
            @Override
            protected void onSuccess() {
                Toast.makeText(KaiTongHuangJinHuiYuan_Activity.this, "充值成功!", Toast.LENGTH_SHORT).show();
                MyApplication.INSTANCE.finishActivity(KaiTongHuangJinHuiYuan_Activity.class);
                MyApplication.INSTANCE.finishActivity(HuangJinHuiYuanJieShaoActivity.class);
                MyApplication.INSTANCE.finishActivity(GeRenZiLiaoActivity.class);
                MyApplication.INSTANCE.finishActivity(GuanLiFeiActivity.class);
                Intent intent = new Intent();
                intent.setClass(KaiTongHuangJinHuiYuan_Activity.this, HuangJinHuiYuanJieShaoActivity.class);
                KaiTongHuangJinHuiYuan_Activity.this.startActivity(intent);
                MyApplication.INSTANCE.finishActivity();
            }

            protected void onEnd() {

            }
        };

    }

    /**
     * 初始化页面
     */
    public void initView() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        title_tv = (TextView) findViewById(R.id.title_tv);

        back_rel.setVisibility(View.VISIBLE);

        mygridview = (MyGridView) findViewById(R.id.mygridview);
        // The transparent selector removes the grid's default press highlight; the selection is
        // shown through each item's ischecked flag instead.
        mygridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        zhifubao_img = (ImageView) findViewById(R.id.zhifubao_img);
        weixin_img = (ImageView) findViewById(R.id.weixin_img);

        quchongzhi_img = (ImageView) findViewById(R.id.quchongzhi_img);
    }

    PostJson_Gold postJson_gold;
    private String jine = "";
    private String shoujia = "";
    private String fenrun = "";

    /**
     * 初始化数据
     */
    public void initValue() {
        title_tv.setText("开通黄金会员");

        postJson_gold = new PostJson_Gold(MyApplication.getInstance().getUserID() + "", new AsyCallBack<PostJson_Gold.Info>() {
            @Override
            public void onStart(int t) throws Exception {
                super.onStart(t);
            }

            @Override
            public void onSuccess(String toast, int type, PostJson_Gold.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                // Only message "2" reveals the scroll view and fills the grid. Any other value
                // leaves the page as the layout defines it, with no message shown.
                if (info.message.equals("2")) {
                    scrollView.setVisibility(View.VISIBLE);
                    chongZhiJineGridViewAdapter = new HuangJinHuiYuanGridViewAdapter(KaiTongHuangJinHuiYuan_Activity.this, lists);
                    // The first option is preselected and copied into the shared fields, so paying
                    // works without tapping the grid.
                    if(info.lists.size() > 0){
                        info.lists.get(0).ischecked = true;
                        title = info.lists.get(0).title;
                        money = info.lists.get(0).money;
                        rebate = info.lists.get(0).rebate;
                        level = info.lists.get(0).level;
                    }
                    // The adapter is attached before the items are added. This still works because
                    // it holds the same list and is notified right after.
                    mygridview.setAdapter(chongZhiJineGridViewAdapter);
                    lists.addAll(info.lists);
                    chongZhiJineGridViewAdapter.notifyDataSetChanged();

                    // The click listener is only attached after a successful load, so the grid
                    // cannot change the selection before data arrives.
                    mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                        @Override

                        public void onItemClick(AdapterView<?> parent, View view,

                                                int position, long id) {
                            // Single selection: every flag is cleared first. For example, tapping
                            // position 2 leaves only item 2 checked and copies its title, money,
                            // rebate and level into the fields the pay request reads.
                            for (int i = 0; i < lists.size(); i++){
                                lists.get(i).ischecked = false;
                            }
                            lists.get(position).ischecked = true;
                            title = lists.get(position).title;
                            money = lists.get(position).money;
                            rebate = lists.get(position).rebate;
                            level = lists.get(position).level;
                            chongZhiJineGridViewAdapter.notifyDataSetChanged();
                        }

                    });
                }

            }

            @Override
            public void onFail(String toast, int t) throws Exception {
                super.onFail(toast, t);
            }

            @Override
            public void onEnd(String toast, int t) throws Exception {
                super.onEnd(toast, t);
            }
        });

        // The load runs once per creation of this screen; nothing here reloads the options later.
        postJson_gold.execute(this, false);
    }

    /**
     * 设置监听
     */
    public void setListener() {
        back_rel.setOnClickListener(this);
        zhifubao_img.setOnClickListener(this);
        weixin_img.setOnClickListener(this);
        quchongzhi_img.setOnClickListener(this);
    }

    /**
     * 判断网络
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_rel: // 返回
                // Going back also closes the intro screen, so the user does not land on it again.
                MyApplication.INSTANCE.finishActivity(HuangJinHuiYuanJieShaoActivity.class);
                finish();
                break;

            case R.id.chakanchongzhijilu_tv: // 查看充值记录
                Intent intent = new Intent();
                intent.setClass(KaiTongHuangJinHuiYuan_Activity.this, ChongZhiJiLuActivity.class);
                startActivity(intent);
                break;

            case R.id.zhifubao_img: // 支付宝
                type = "1";
                zhifubao_img.setBackgroundResource(R.mipmap.zhifubao_selected);
                weixin_img.setBackgroundResource(R.mipmap.weixin_no_selected);
                break;

            case R.id.weixin_img: // 微信
                type = "2";
                zhifubao_img.setBackgroundResource(R.mipmap.zhifubao_no_selected);
                weixin_img.setBackgroundResource(R.mipmap.weixin_selected);
                break;

            case R.id.quchongzhi_img: // 去充值

                // Both branches build the same order request from the shared fields. They differ
                // only in the payment handler used when message is "1" and in how execute is
                // called.
                if(type.equals("1")){
                    PostJson_gold_level postJson_gold_level = new PostJson_gold_level(MyApplication.getInstance().getUserID() + "",
                            title, money, rebate, level,
                            new AsyCallBack<PostJson_gold_level.Info>() {
                                @Override
                                public void onStart(int t) throws Exception {
                                    super.onStart(t);

                                }

                                @Override
                                public void onSuccess(String toast, int type, PostJson_gold_level.Info info) throws Exception {
                                    super.onSuccess(toast, type, info);

                                    // Only "1" moves on to payment. "0", "-1" and "-2" show the
                                    // server's info text, and any other value is ignored silently.
                                    if (info.message.equals("1")) {
                                        try{
                                            // The order number and amount come from the server's
                                            // reply, not from the selected option. An exception
                                            // from pay is only printed, so the user sees no
                                            // message.
                                            payAction.pay("示例商城黄金会员充值", MyApplication.getInstance().getUserID() + "", info.ordernum, info.money, "http://203.0.113.10/alipay/level_url.php");
                                        } catch(Exception e){
                                            e.printStackTrace();
                                        }
                                    } else if (info.message.equals("0")) {
                                        Toast.makeText(KaiTongHuangJinHuiYuan_Activity.this, info.info, Toast.LENGTH_SHORT).show();
                                    } else if (info.message.equals("-1")) {
                                        Toast.makeText(KaiTongHuangJinHuiYuan_Activity.this, info.info, Toast.LENGTH_SHORT).show();
                                    } else if (info.message.equals("-2")) {
                                        Toast.makeText(KaiTongHuangJinHuiYuan_Activity.this, info.info, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFail(String toast, int t) throws Exception {
                                    super.onFail(toast, t);
                                }

                                @Override
                                public void onEnd(String toast, int t) throws Exception {
                                    super.onEnd(toast, t);
                                }
                            });

                    postJson_gold_level.execute(this);
                } else if(type.equals("2")){
                    PostJson_gold_level postJson_gold_level = new PostJson_gold_level(MyApplication.getInstance().getUserID() + "",
                            title, money, rebate, level,
                            new AsyCallBack<PostJson_gold_level.Info>() {
                                @Override
                                public void onStart(int t) throws Exception {
                                    super.onStart(t);

                                }

                                @Override
                                public void onSuccess(String toast, int type, PostJson_gold_level.Info info) throws Exception {
                                    super.onSuccess(toast, type, info);

                                    if (info.message.equals("1")) {
                                        // The amount string becomes an integer in hundredths. For
                                        // example, "12.5" gives 12.5 × 1000 / 10 = 1250, and the
                                        // int cast drops any remaining fraction.
                                        MyApplication.WeiXinPay.setNotifyUrl("http://203.0.113.10/weixin/level_url.php").pay("示例商城黄金会员充值", info.ordernum, (int)(Float.parseFloat(info.money) * 1000 / 10) + "");
                                    } else if (info.message.equals("0")) {
                                        Toast.makeText(KaiTongHuangJinHuiYuan_Activity.this, info.info, Toast.LENGTH_SHORT).show();
                                    } else if (info.message.equals("-1")) {
                                        Toast.makeText(KaiTongHuangJinHuiYuan_Activity.this, info.info, Toast.LENGTH_SHORT).show();
                                    } else if (info.message.equals("-2")) {
                                        Toast.makeText(KaiTongHuangJinHuiYuan_Activity.this, info.info, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFail(String toast, int t) throws Exception {
                                    super.onFail(toast, t);
                                }

                                @Override
                                public void onEnd(String toast, int t) throws Exception {
                                    super.onEnd(toast, t);
                                }
                            });
                    postJson_gold_level.execute(this, true);
                }


                break;
        }
    }

    /**
     * 重写返回退出软件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key repeats the back button: it closes the intro screen and this one.
        // It returns false without calling super for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyApplication.INSTANCE.finishActivity(HuangJinHuiYuanJieShaoActivity.class);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
