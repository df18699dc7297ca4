/*
 * Lets the user pay a takeout order by one of four methods and, on success, opens the order list
 * again. onCreate reads the order number, order id, amount and profit share from the intent extras
 * and shows the amount and share. It wires the click handlers and builds a PayAction whose success
 * hook finishes the ordering screens and starts WodeDingDanActivity with waimai set to 1. onClick
 * stores the chosen method in type, and the pay button dispatches on it: Alipay goes through
 * payAction and WeChat through MyApplication.WeiXinPay. Balance or gold member payment first
 * checks with the server that a pay password exists, then opens a password dialog built by
 * getDecorViewDialog or getDecorViewDialog2, sharing mDialogWidget with those callbacks.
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
import android.widget.Toast;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.alipay.PayAction;
import com.zallevel.huilian.conn.PostJson_Checkusertype;
import com.zallevel.huilian.conn.PostJson_api_balancepay;
import com.zallevel.huilian.conn.PostJson_gold_payOut;
import com.zallevel.huilian.util.MD5Util;
import com.zallevel.huilian.widget.DialogWidget;
import com.zallevel.huilian.widget.PayPasswordView;
import com.zcx.helper.http.AsyCallBack;

import java.text.DecimalFormat;

//外卖在线支付
public class WaiMaiZaiXianZhiFuActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Alipay handler created at the end of onCreate; its onSuccess override finishes screens and
     * opens the order list like the balance and gold paths, though the set of finished activities
     * differs.
     */
    private PayAction payAction;

    private RelativeLayout back_rel;

    /**
     * The four method images act as a radio group through onClick, while zhifu_img is the pay
     * button that acts on the current choice.
     */
    private ImageView zhifu_img;//立即支付
    private ImageView zhifubao_img;//支付宝
    private ImageView weixin_img;//微信
    private ImageView zhanghuyue_img;//账户余额
    private ImageView huangjinhuiyuan_img;//黄金会员

    private TextView title_tv;

    /**
     * Payment method code read by the pay button: 1 Alipay, 2 WeChat, 3 account balance, 4 gold
     * member. It starts at 1, so tapping pay without picking a method takes the Alipay path.
     */
    private String type="1";

    private TextView jine_tv;
    private TextView fenrun_tv;

    /**
     * Intent extras kept from onCreate; when the intent carries none this is null and the four
     * order strings below stay null.
     */
    private Bundle bundle;

    /**
     * Each order value defaults to an empty string when its key is missing. ordernumber is sent by
     * the Alipay, WeChat and gold paths, orderid only by balance payment, and account is the
     * amount string parsed by the pay paths and shown on screen.
     */
    private String ordernumber;
    private String orderid;
    private String account;
    private String fenrun;

    /**
     * Password dialog for balance or gold payment; assigned in the password check callback and
     * dismissed and set to null by either listener method of the dialog view, so it is non-null
     * only while such a dialog is open.
     */
    private DialogWidget mDialogWidget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the title feature to be removed before setContentView, otherwise
        // requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.waimaizaixianzhifu_activity);

        bundle = getIntent().getExtras();
        if (bundle != null) {
            ordernumber = bundle.getString("ordernumber","");// 订单号
            orderid = bundle.getString("orderid","");// 订单id
            account = bundle.getString("account","");// 金额
            fenrun = bundle.getString("fenrun","");// 分润
        }

        // initView must run before initValue, because initValue writes to title_tv, which initView
        // looks up.
        initView();
        initValue();
        setListener();

        payAction = new PayAction(this) {
            @Override
            protected void onSuccess() {

                // Runs when PayAction reports success: asks MyApplication to finish the scan,
                // order list, takeout shop and takeout order detail screens plus its no-argument
                // finishActivity target, then starts a fresh WodeDingDanActivity marked with
                // waimai set to 1.
                MyApplication.INSTANCE.finishActivity(SaoMiaoActivity.class);
                MyApplication.INSTANCE.finishActivity(WodeDingDanActivity.class);
                MyApplication.INSTANCE.finishActivity();
                MyApplication.INSTANCE.finishActivity(WaiMaiShangJiaXiangQingActivity.class);
                MyApplication.INSTANCE.finishActivity(WaiMaiDingDanXiangQingActivity.class);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("waimai", "1");
                intent.putExtras(bundle);
                intent.setClass(WaiMaiZaiXianZhiFuActivity.this, WodeDingDanActivity.class);
                startActivity(intent);
            }

            @Override
            protected void onEnd() {
            }
        };
    }

    public void initView(){
        back_rel = (RelativeLayout)findViewById(R.id.back_rel);
        title_tv = (TextView)findViewById(R.id.title_tv);
        back_rel.setVisibility(View.VISIBLE);

        zhifu_img = (ImageView)findViewById(R.id.zhifu_img);
        zhifubao_img = (ImageView)findViewById(R.id.zhifubao_img);
        weixin_img = (ImageView)findViewById(R.id.weixin_img);
        huangjinhuiyuan_img = (ImageView)findViewById(R.id.huangjinhuiyuan_img);
        zhanghuyue_img = (ImageView)findViewById(R.id.zhanghuyue_img);

        fenrun_tv = (TextView)findViewById(R.id.fenrun_tv);
        jine_tv = (TextView)findViewById(R.id.jine_tv);

        // Amount and profit share are shown exactly as received, without formatting; if the extras
        // were absent, string concatenation shows the word null.
        jine_tv.setText("￥"+account);
        fenrun_tv.setText("分润: ￥"+fenrun);

        zhifubao_img.setOnClickListener(this);
        weixin_img.setOnClickListener(this);
        zhanghuyue_img.setOnClickListener(this);
    }


    public void initValue(){
        title_tv.setText("在线支付");
    }


    /**
     * Registers this activity for the back area, the pay button and all four method images; three
     * of the images were already registered in initView, and setting the same listener again
     * simply replaces it.
     */
    public void setListener() {
        back_rel.setOnClickListener(this);
        zhifu_img.setOnClickListener(this);
        zhifubao_img.setOnClickListener(this);
        weixin_img.setOnClickListener(this);
        zhanghuyue_img.setOnClickListener(this);
        huangjinhuiyuan_img.setOnClickListener(this);
    }


    /**
     * Returns true when the system has an active network that is connected or connecting, and
     * false when there is no active network at all.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }


    @Override
    public void onClick(View view) {
        // Each of the four method cases sets one image to its selected background and the other
        // three to unselected, so the highlighted image and type agree after every method tap.
        switch (view.getId()) {
            case R.id.zhifubao_img://支付宝
                zhifubao_img.setBackgroundResource(R.mipmap.zhifubao_selected);
                weixin_img.setBackgroundResource(R.mipmap.weixin_no_selected);
                zhanghuyue_img.setBackgroundResource(R.mipmap.zhanghuyue_no_selected);
                huangjinhuiyuan_img.setBackgroundResource(R.mipmap.huangjinhuiyuan_no_selected);
                type = "1";
                break;
            case R.id.weixin_img://微信
                zhifubao_img.setBackgroundResource(R.mipmap.zhifubao_no_selected);
                weixin_img.setBackgroundResource(R.mipmap.weixin_selected);
                zhanghuyue_img.setBackgroundResource(R.mipmap.zhanghuyue_no_selected);
                huangjinhuiyuan_img.setBackgroundResource(R.mipmap.huangjinhuiyuan_no_selected);
                type = "2";
                break;

            case R.id.zhanghuyue_img://账户余额
                zhifubao_img.setBackgroundResource(R.mipmap.zhifubao_no_selected);
                weixin_img.setBackgroundResource(R.mipmap.weixin_no_selected);
                zhanghuyue_img.setBackgroundResource(R.mipmap.zhanghuyue_selected);
                huangjinhuiyuan_img.setBackgroundResource(R.mipmap.huangjinhuiyuan_no_selected);
                type = "3";
                break;

            case R.id.huangjinhuiyuan_img://黄金会员
                zhifubao_img.setBackgroundResource(R.mipmap.zhifubao_no_selected);
                weixin_img.setBackgroundResource(R.mipmap.weixin_no_selected);
                zhanghuyue_img.setBackgroundResource(R.mipmap.zhanghuyue_no_selected);
                huangjinhuiyuan_img.setBackgroundResource(R.mipmap.huangjinhuiyuan_selected);
                type = "4";
                break;

            case R.id.back_rel:
                finish();
                break;
            // Dispatches on type; only the four method cases assign it, so it always holds one of
            // 1 to 4 here.
            case R.id.zhifu_img://立即支付
                if (type.equals("1")) {//支付宝
                    try {
                        // Alipay receives a two-decimal amount string: account 12.5 becomes 12.50
                        // and 3 becomes 3.00. A parse failure is caught and only printed, so the
                        // tap has no visible effect.
                        DecimalFormat df = new DecimalFormat("######0.00");
                        double d = Double.parseDouble(account);
                        // The payer argument is the user id turned into a string by appending an
                        // empty string.
                        payAction.pay("示例商城外卖订单支付" , MyApplication.getInstance().getUserID() + "" , ordernumber, df.format(d), "http://203.0.113.10/alipay/waimai_url.php");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equals("2")) {//微信

                    // WeChat receives the amount in hundredths as an integer string: 1000 times
                    // the amount over 10, truncated by the int cast, so 12.5 gives 12500 / 10 =
                    // 1250.
                    MyApplication.WeiXinPay.setNotifyUrl("http://203.0.113.10/weixin/waimai_url.php")
                            .pay("示例商城外卖订单支付", ordernumber, ((int) (1000 * Float.parseFloat(account) / 10)) + "");
                } else if(type.equals("3")){
                    //判断账户是否设置密码
                    PostJson_Checkusertype postJson_checkusertype = new PostJson_Checkusertype(MyApplication.getInstance().getUserID() + "", "2", new AsyCallBack<PostJson_Checkusertype.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, PostJson_Checkusertype.Info info) throws Exception {
                            super.onSuccess(toast, type, info);
                            // Branches on the exact toast text from the check: already set opens
                            // the balance password dialog, not set sends the user to
                            // ZhiFuGuanLiActivity to create a password, and any other text leaves
                            // the screen unchanged.
                            if(toast.equals("已经设置")){
                                // The view is built by getDecorViewDialog before the widget is
                                // assigned, but its listener can only fire after the dialog is
                                // shown, by which time mDialogWidget is set.
                                mDialogWidget = new DialogWidget(WaiMaiZaiXianZhiFuActivity.this, getDecorViewDialog());
                                mDialogWidget.show();
                            }else if(toast.equals("未设置")){
                                Toast.makeText(WaiMaiZaiXianZhiFuActivity.this, "未设置支付密码,请先设置支付密码", Toast.LENGTH_SHORT).show();
                                Intent intent =new Intent();
                                intent.setClass(WaiMaiZaiXianZhiFuActivity.this, ZhiFuGuanLiActivity.class);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                            // A failed check only shows the server message; the selected method
                            // stays as it was.
                            Toast.makeText(WaiMaiZaiXianZhiFuActivity.this, toast, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                        }
                    });
                    // The check runs with the activity as context; the dialog or the redirect
                    // happens only inside its callbacks, never directly here.
                    postJson_checkusertype.execute(this, true);
                } else if(type.equals("4")){
                    //判断账户是否设置密码
                    PostJson_Checkusertype postJson_checkusertype = new PostJson_Checkusertype(MyApplication.getInstance().getUserID() + "", "2", new AsyCallBack<PostJson_Checkusertype.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, PostJson_Checkusertype.Info info) throws Exception {
                            super.onSuccess(toast, type, info);
                            // Same password check as the balance path, but a set password opens
                            // the gold member dialog from getDecorViewDialog2.
                            if(toast.equals("已经设置")){
                                mDialogWidget = new DialogWidget(WaiMaiZaiXianZhiFuActivity.this, getDecorViewDialog2());
                                mDialogWidget.show();
                            }else if(toast.equals("未设置")){
                                Toast.makeText(WaiMaiZaiXianZhiFuActivity.this, "未设置支付密码,请先设置支付密码", Toast.LENGTH_SHORT).show();
                                Intent intent =new Intent();
                                intent.setClass(WaiMaiZaiXianZhiFuActivity.this, ZhiFuGuanLiActivity.class);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                            Toast.makeText(WaiMaiZaiXianZhiFuActivity.this, toast, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                        }
                    });
                    postJson_checkusertype.execute(this, true);
                }
                break;
        }
    }


    //得到支付窗口
    protected View getDecorViewDialog() {
        // Builds the balance password view for the shown amount. On confirm the dialog is closed
        // and cleared first, then the password is hashed with MD5 twice and sent with the user id
        // and orderid.
        return PayPasswordView.getInstance(account, this , new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                mDialogWidget.dismiss();
                mDialogWidget = null;

                //余额支付
                PostJson_api_balancepay postJson_api_balancepay = new PostJson_api_balancepay(MyApplication.getInstance().getUserID() + "", orderid, MD5Util.getMD5String(MD5Util.getMD5String(password)), new AsyCallBack<PostJson_api_balancepay.Info>() {
                    @Override
                    public void onStart(int type) throws Exception {
                        super.onStart(type);
                    }

                    @Override
                    public void onSuccess(String toast, int type, PostJson_api_balancepay.Info info) throws Exception {
                        super.onSuccess(toast, type, info);

                        // On success this finishes the order list, takeout order detail, shop
                        // detail and product detail screens plus the no-argument finishActivity
                        // target, then opens the takeout order list again.
                        MyApplication.INSTANCE.finishActivity();
                        MyApplication.INSTANCE.finishActivity(WodeDingDanActivity.class);
                        MyApplication.INSTANCE.finishActivity(WaiMaiDingDanXiangQingActivity.class);
                        MyApplication.INSTANCE.finishActivity(WaiMaiShangJiaXiangQingActivity.class);
                        MyApplication.INSTANCE.finishActivity(WaiMaiShangPinXiangQingActivity.class);

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("waimai", "1");
                        intent.putExtras(bundle);
                        intent.setClass(WaiMaiZaiXianZhiFuActivity.this, WodeDingDanActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        Toast.makeText(WaiMaiZaiXianZhiFuActivity.this, toast, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                    }
                });

                // Sends the request with the activity as context; the outcome arrives only through
                // the callbacks above.
                postJson_api_balancepay.execute(WaiMaiZaiXianZhiFuActivity.this);
            }

            @Override
            public void onCancelPay() {
                // Cancelling also clears mDialogWidget, so the next successful password check
                // creates a new dialog.
                mDialogWidget.dismiss();
                mDialogWidget = null;
                Toast.makeText(getApplicationContext(), "交易已取消" , Toast.LENGTH_SHORT).show();
            }
        }).getView();
    }


    //得到支付窗口
    protected View getDecorViewDialog2() {
        // Mirrors getDecorViewDialog, but sends ordernumber rather than orderid and goes through
        // PostJson_gold_payOut.
        return PayPasswordView.getInstance(account, this , new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                mDialogWidget.dismiss();
                mDialogWidget = null;

                //黄金会员支付
                PostJson_gold_payOut postJson_gold_payOut = new PostJson_gold_payOut(MyApplication.getInstance().getUserID() + "", ordernumber, MD5Util.getMD5String(MD5Util.getMD5String(password)), new AsyCallBack<PostJson_gold_payOut.Info>() {
                    @Override
                    public void onStart(int type) throws Exception {
                        super.onStart(type);
                    }

                    @Override
                    public void onSuccess(String toast, int type, PostJson_gold_payOut.Info info) throws Exception {
                        super.onSuccess(toast, type, info);

                        // Success handling is the same as on the balance path: the same screens
                        // are finished and the takeout order list opens.
                        MyApplication.INSTANCE.finishActivity();
                        MyApplication.INSTANCE.finishActivity(WodeDingDanActivity.class);
                        MyApplication.INSTANCE.finishActivity(WaiMaiDingDanXiangQingActivity.class);
                        MyApplication.INSTANCE.finishActivity(WaiMaiShangJiaXiangQingActivity.class);
                        MyApplication.INSTANCE.finishActivity(WaiMaiShangPinXiangQingActivity.class);

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("waimai", "1");
                        intent.putExtras(bundle);
                        intent.setClass(WaiMaiZaiXianZhiFuActivity.this, WodeDingDanActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        // A failed gold payment only shows the server message; the password dialog
                        // is already gone, so paying again starts from the pay button.
                        Toast.makeText(WaiMaiZaiXianZhiFuActivity.this, toast, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                    }
                });

                postJson_gold_payOut.execute(WaiMaiZaiXianZhiFuActivity.this);
            }

            @Override
            public void onCancelPay() {
                mDialogWidget.dismiss();
                mDialogWidget = null;
                Toast.makeText(getApplicationContext(), "交易已取消" , Toast.LENGTH_SHORT).show();
            }
        }).getView();
    }
}
