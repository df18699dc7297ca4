/*
 * Shows the fee amount passed in by GeRenZiLiaoActivity, lets the user pick one of two payment
 * routes and starts payment for the passed order number. The two route images swap their
 * backgrounds and set types, and the charge button reads types to choose between PayAction and
 * MyApplication.WeiXinPay. When PayAction reports success, the activity opens
 * KaiTongHuangJinHuiYuan_Activity and closes itself and GeRenZiLiaoActivity.
 */
package com.zallevel.huilian.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.alipay.PayAction;
import com.zallevel.huilian.zoom.WeiXinPay;

public class GuanLiFeiActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back_rel;
    private TextView title_tv;

    private ImageView zhifubao_img;
    private ImageView weixin_img;

    private TextView management_tv;
    private ImageView quchongzhi_img;

    public static WeiXinPay weiXinPay;
    private PayAction payAction;

    /**
     * "1" selects the PayAction route and is the default; "2" selects the WeiXinPay route.
     */
    private String types = "1";

    /**
     * Read from the intent extras of the same names; both stay null if no extras arrive.
     */
    private String management;
    private String ordernum;

    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guanlifei_activity);

        bundle = getIntent().getExtras();
        if (bundle != null) {
            management = bundle.getString("management");
            ordernum = bundle.getString("ordernum");
        }

        initView();
        initValue();
        setListener();

        // On success it opens KaiTongHuangJinHuiYuan_Activity, calls
        // MyApplication.INSTANCE.finishActivity() and then finishActivity for GeRenZiLiaoActivity,
        // and finally finishes this screen.
        payAction = new PayAction(this) {
            @Override
            protected void onSuccess() {
                Intent intent = new Intent();
                intent.setClass(GuanLiFeiActivity.this, KaiTongHuangJinHuiYuan_Activity.class);
                GuanLiFeiActivity.this.startActivity(intent);
                MyApplication.INSTANCE.finishActivity();
                MyApplication.INSTANCE.finishActivity(GeRenZiLiaoActivity.class);
                GuanLiFeiActivity.this.finish();
            }

            @Override
            protected void onEnd() {

            }
        };
    }

    public void initView() {
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        title_tv = (TextView) findViewById(R.id.title_tv);

        back_rel.setVisibility(View.VISIBLE);

        zhifubao_img = (ImageView) findViewById(R.id.zhifubao_img);
        weixin_img = (ImageView) findViewById(R.id.weixin_img);
        management_tv = (TextView) findViewById(R.id.management_tv);
        // Shows the amount string exactly as received, prefixed with the yuan sign.
        management_tv.setText("￥" + management);
        quchongzhi_img = (ImageView) findViewById(R.id.quchongzhi_img);

    }

    public void initValue() {
        title_tv.setText("管理费");

    }

    public void setListener() {
        back_rel.setOnClickListener(this);
        zhifubao_img.setOnClickListener(this);
        weixin_img.setOnClickListener(this);
        quchongzhi_img.setOnClickListener(this);
    }


    /**
     * True when an active network exists and is connected or still connecting; a null active
     * network gives false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhifubao_img://支付宝
                // Each route image sets both backgrounds so only the chosen route appears
                // selected.
                zhifubao_img.setBackgroundResource(R.mipmap.zhifubao_selected);
                weixin_img.setBackgroundResource(R.mipmap.weixin_no_selected);
                types = "1";
                break;
            case R.id.weixin_img://微信
                zhifubao_img.setBackgroundResource(R.mipmap.zhifubao_no_selected);
                weixin_img.setBackgroundResource(R.mipmap.weixin_selected);
                types = "2";
                break;
            // Pays with whichever route types holds at the moment of the tap.
            case R.id.quchongzhi_img:
                if (types.equals("1")) {
                    try {
                        // Exceptions from pay are printed and dropped, so the screen stays as it
                        // is.
                        payAction.pay("示例商城黄金会员管理费充值", MyApplication.getInstance().getUserID() + "", ordernum, management, "http://pay.example/alipay/apply_url.php");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // This route takes an integer amount: management is parsed as a float,
                    // multiplied by 100 and truncated to int, so "12.5" becomes 1250 and is sent
                    // as the string "1250".
                    MyApplication.WeiXinPay.setNotifyUrl("http://203.0.113.10/weixin/apply_url.php").pay("示例商城黄金会员管理费充值", ordernum, (int) (Float.parseFloat(management) * 100) + "");
                }

                break;
            case R.id.back_rel:
                finish();
            default:
                break;
        }
    }

    /**
     * Same call as the PayAction branch of onClick, but with the order number, name, price and
     * notify address passed in.
     */
    private void payresult(String ordernum, String name, String info, String price, String url) {
        try {
            payAction.pay(name, MyApplication.getInstance().getUserID() + "", ordernum, price, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
