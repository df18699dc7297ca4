/*
 * Shows the gold-membership screen, whose layout depends on the server's answer about the current
 * user. Each onResume posts the user ID through PostJson_Gold, and the success callback switches
 * on info.message. For "3" it reveals the introduction panel and loads its page in mywebview. For
 * "1" it reveals the account panel with avatar, balances and coin count, and loads the
 * spending-rules page. For "2" it opens KaiTongHuangJinHuiYuan_Activity. The coin count is also
 * written to MyApplication.huangjinjinbi_num for the withdrawal screen, and the shared bank
 * selection in MyApplication is cleared before that screen opens.
 */
package com.zallevel.huilian.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.module.round.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.conn.PostJson_Gold;
import com.zallevel.huilian.widget.XieYiAlertDialog;
import com.zcx.helper.http.AsyCallBack;

public class HuangJinHuiYuanJieShaoActivity extends BaseActivity
        implements View.OnClickListener{

    private RelativeLayout back_rel;
    private TextView title_tv;
    private RelativeLayout jieshao_rel;
    /**
     * There are two web views: mywebview holds the introduction page for message "3", and
     * xiaofeiguize_webview holds the spending rules for message "1". Both get JavaScript and DOM
     * storage enabled in initView.
     */
    private WebView xiaofeiguize_webview,mywebview;
    private TextView zhanghuyuenum_tv,feiyongmingxi_tv,dangyuekeyong_tv,dangyueshengyu_tv;
    private TextView title_tvv,jinbijine_tv;
    private TextView tixian_tv;
    private Button lijichengwei_bt;
    private ScrollView myScrollView;

    /**
     * Built once in initView with the user ID and callback, then executed on every onResume, so
     * the same request object is reused.
     */
    PostJson_Gold postJson_gold;
    private RoundedImageView touxiang_img_login;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the title bar is removed before setContentView, and views are looked up
        // in initView before initValue sets the title and setListener attaches clicks.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.huangjinhuiyuanjieshao_activity);
        initView();
        initValue();
        setListener();
    }

    public void initView() {
        jieshao_rel= (RelativeLayout) findViewById(R.id.jieshao_rel);
        back_rel= (RelativeLayout) findViewById(R.id.back_rel);
        title_tv= (TextView) findViewById(R.id.title_tv);
        back_rel.setVisibility(View.VISIBLE);

        title_tvv= (TextView) findViewById(R.id.title_tvv);
        zhanghuyuenum_tv= (TextView) findViewById(R.id.zhanghuyuenum_tv);
        feiyongmingxi_tv= (TextView) findViewById(R.id.feiyongmingxi_tv);
        dangyuekeyong_tv= (TextView) findViewById(R.id.dangyuekeyong_tv);
        dangyueshengyu_tv= (TextView) findViewById(R.id.dangyueshengyu_tv);
        lijichengwei_bt= (Button) findViewById(R.id.lijichengwei_bt);
        tixian_tv= (TextView) findViewById(R.id.tixian_tv);
        myScrollView= (ScrollView) findViewById(R.id.myScrollView);
        mywebview= (WebView) findViewById(R.id.mywebview);

        jinbijine_tv= (TextView) findViewById(R.id.jinbijine_tv);
        touxiang_img_login= (RoundedImageView) findViewById(R.id.touxiang_img_login);

        mywebview.getSettings().setJavaScriptEnabled(true);//可用JS
        //默认缓存策略
        mywebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启DOM
        mywebview.getSettings().setDomStorageEnabled(true);

        xiaofeiguize_webview= (WebView) findViewById(R.id.xiaofeiguize_webview);
        //设置允许执行js
        xiaofeiguize_webview.getSettings().setJavaScriptEnabled(true);

        //默认缓存策略
        xiaofeiguize_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启DOM
        xiaofeiguize_webview.getSettings().setDomStorageEnabled(true);

        // The user ID becomes a String by appending an empty string. Only onSuccess acts; start,
        // fail and end just defer to AsyCallBack.
        postJson_gold=new PostJson_Gold(MyApplication.getInstance().getUserID()+"",new AsyCallBack<PostJson_Gold.Info>() {

            @Override
            public void onStart(int t) throws Exception {
                super.onStart(t);
            }

            @Override
            public void onSuccess(String toast, int type, PostJson_Gold.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                // A message other than "1", "2" or "3" leaves every view as it was.
                if(info.message.equals("3")){
                    jieshao_rel.setVisibility(View.VISIBLE);
                    mywebview.loadUrl("http://203.0.113.10/interface/web/gold_introduce.php");

                }else  if(info.message.equals("1")){
                    feiyongmingxi_tv.setVisibility(View.VISIBLE);
                    myScrollView.setVisibility(View.VISIBLE);
                    // Picasso builds the avatar URL by prefixing the server host to the relative
                    // path in info.avatar, and shows the placeholder image until the download
                    // arrives.
                    Picasso.with(HuangJinHuiYuanJieShaoActivity.this).
                            load("http://203.0.113.10/"+info.avatar).
                            placeholder(R.mipmap.gerenzhongxin_touxiang_img).
                            into(touxiang_img_login);
                    title_tvv.setText(info.title);
                    zhanghuyuenum_tv.setText("账户余额:"+info.gold_wallet+"元");//gold_wallet
                    dangyuekeyong_tv.setText("当月可用总金额:"+info.quota_month+"元");//quota_month
                    dangyueshengyu_tv.setText("当月可用剩余金额:"+info.quota+"元");//quota
                    jinbijine_tv.setText(info.gold_coin+"个");
                    // Kept in the application object so HuangJinJinBiTiXianActivity can show it as
                    // the withdrawable amount. For example, gold_coin "120" appears there as
                    // "￥120".
                    MyApplication.huangjinjinbi_num= info.gold_coin;


                    xiaofeiguize_webview.loadUrl("http://203.0.113.10/interface/web/gold_expense_rules.php");
                }  else  if(info.message.equals("2")){

                    // Message "2" does not finish this screen, so it stays under the activation
                    // screen. Going back resumes it and reruns the request.
                    Intent intent = new Intent();
                    intent.setClass(HuangJinHuiYuanJieShaoActivity.this, KaiTongHuangJinHuiYuan_Activity.class);
                    startActivity(intent);
                }
            }
            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rerunning the request on each resume refreshes the balances after returning from the
        // activation, withdrawal or fee-detail screens.
        postJson_gold.execute(this,false);
    }


    public void initValue() {
        title_tv.setText("黄金会员");

    }

    public void setListener() {
        back_rel.setOnClickListener(this);
        lijichengwei_bt.setOnClickListener(this);
        tixian_tv.setOnClickListener(this);
        feiyongmingxi_tv.setOnClickListener(this);



    }

    /**
     * Returns true while the active network is connected or connecting, and false when there is no
     * active network at all.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.isConnectedOrConnecting();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_rel:
                finish();
                break;
            case R.id.lijichengwei_bt:
                //立即成为黄金会员
                final XieYiAlertDialog ad = new XieYiAlertDialog(HuangJinHuiYuanJieShaoActivity.this);
                ad.setMessage("web/gold_agreement.php");//协议网页地址
                ad.setPositiveButton("接受", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //接受
                        ad.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(HuangJinHuiYuanJieShaoActivity.this, GeRenZiLiaoActivity.class);
                        startActivity(intent);

                    }
                });
                ad.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消
                        ad.dismiss();
                    }
                });

                break;
            case R.id.tixian_tv:
                //提现
                Intent intent = new Intent();
                // Clearing the shared bank selection makes the withdrawal screen start with no
                // card. Its onResume shows the empty bankname, and its bank-card path rejects an
                // empty bankid.
                MyApplication.bankid="";
                MyApplication.bankname="";
                intent.setClass(HuangJinHuiYuanJieShaoActivity.this, HuangJinJinBiTiXianActivity.class);
                startActivity(intent);
                break;
            case R.id.feiyongmingxi_tv:
                //费用明细
                Intent intent1 = new Intent();
                intent1.setClass(HuangJinHuiYuanJieShaoActivity.this, FeiYongMingXiActivity.class);
                startActivity(intent1);
                break;

            default:
                break;
        }
    }

}
