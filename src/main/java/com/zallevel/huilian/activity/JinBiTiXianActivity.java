/*
 * Runs a withdrawal screen that shows the balance in MyApplication.jinbi_num and sends an entered
 * amount to the bank card whose id is in MyApplication.bankid. Tapping the confirm image checks,
 * in order, that a card is chosen, that an amount was typed and that it is at least 100. It then
 * asks the server through PostJson_Checkusertype whether a pay password exists. If one exists, a
 * DialogWidget wrapping a PayPasswordView collects it, and PostJson_Cointomoney submits the
 * amount, the hashed password and the card id. The card row opens WodeYinHangKaActivity, and
 * onResume shows whatever card name MyApplication holds on return.
 */
package com.zallevel.huilian.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.conn.PostJson_Checkusertype;
import com.zallevel.huilian.conn.PostJson_Cointomoney;
import com.zallevel.huilian.util.MD5Util;
import com.zallevel.huilian.widget.DialogWidget;
import com.zallevel.huilian.widget.PayPasswordView;
import com.zcx.helper.http.AsyCallBack;

public class JinBiTiXianActivity extends BaseActivity implements View.OnClickListener{
    private ImageView wancheng_img; // 完成
    private RelativeLayout back_rel; // 返回
    private TextView title_tv; // 标题
    private TextView jine_tv; // 金额
    private RelativeLayout yinhangka_rel; // 银行卡
    private TextView yinhangka_name_tv; // 银行卡名字
    /**
     * Holds the open password dialog so the pay-listener callbacks can dismiss it. It is set only
     * when the server reports a password is set, and it is cleared again on both confirm and
     * cancel.
     */
    private DialogWidget mDialogWidget;
    /**
     * The amount text is read three times: during validation, when the dialog is built, and again
     * when the withdrawal request is sent.
     */
    private EditText jinbijine_et;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jinbitixian_activity);

        initView(); // 初始化页面
        initValue(); // 初始化数据
        setListener(); // 设置监听

    }

    /**
     * 初始化页面
     */
    public void initView() {
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        title_tv = (TextView) findViewById(R.id.title_tv);

        back_rel.setVisibility(View.VISIBLE);

        wancheng_img = (ImageView) findViewById(R.id.wancheng_img);
        jine_tv = (TextView) findViewById(R.id.jine_tv);
        // The balance is written once at creation and is not refreshed in onResume, unlike the
        // card name.
        jine_tv.setText("￥" + MyApplication.jinbi_num);
        yinhangka_rel = (RelativeLayout) findViewById(R.id.yinhangka_rel);
        yinhangka_name_tv = (TextView) findViewById(R.id.yinhangka_name_tv);
        jinbijine_et = (EditText) findViewById(R.id.jinbijine_et);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read every time the screen returns to the front, so a bank name stored in
        // MyApplication while another activity was on top (for example, the card list) shows up
        // here.
        yinhangka_name_tv.setText(MyApplication.bankname);
    }

    /**
     * 初始化数据
     */
    public void initValue() {
        title_tv.setText("金币提现");

    }

    /**
     * 设置监听
     */
    public void setListener() {
        back_rel.setOnClickListener(this);
        wancheng_img.setOnClickListener(this);
        yinhangka_rel.setOnClickListener(this);
    }

    /**
     * 判断网络
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected. With no active network this
        // returns false rather than throwing.
        return ni != null && ni.isConnectedOrConnecting();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_rel: // 返回
                finish();
                break;
            case R.id.wancheng_img: // 完成
                // 判断是否已经设置银行卡
                if(MyApplication.bankid == null || "".equals(MyApplication.bankid)){
                    Toast.makeText(JinBiTiXianActivity.this, "请选择提现银行卡", Toast.LENGTH_SHORT).show();
                } else{
                    // A lone "." is rejected here because Double.parseDouble(".") would throw
                    // NumberFormatException at the next check.
                    if(jinbijine_et.getText().toString() == null || "".equals(jinbijine_et.getText().toString()) || ".".equals(jinbijine_et.getText().toString())){
                        Toast.makeText(JinBiTiXianActivity.this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                        jinbijine_et.requestFocus();
                    } else{

                        // The minimum is inclusive: "99.5" is refused and focus returns to the
                        // field, while "100" passes to the password check.
                        if(Double.parseDouble(jinbijine_et.getText().toString()) < 100){
                            Toast.makeText(JinBiTiXianActivity.this, "提现金额不能小于100", Toast.LENGTH_SHORT).show();
                            jinbijine_et.requestFocus();
                        } else{
                            // The server's answer is told apart by the toast text, not by the Info
                            // object. Only the two exact strings below lead anywhere, and any
                            // other text does nothing.
                            PostJson_Checkusertype json = new PostJson_Checkusertype(MyApplication.getInstance().getUserID() + "", "2", new AsyCallBack<PostJson_Checkusertype.Info>(){

                                @Override
                                public void onSuccess(String toast, int type, PostJson_Checkusertype.Info info) throws Exception {
                                    super.onSuccess(toast, type, info);
                                    if(toast.equals("已经设置")){
                                        // The dialog content comes from getDecorViewDialog, which
                                        // captures the amount text at this moment.
                                        mDialogWidget = new DialogWidget(JinBiTiXianActivity.this, getDecorViewDialog());
                                        mDialogWidget.show();
                                    } else if(toast.equals("未设置")){
                                        // With no pay password, the user is sent to
                                        // ZhiFuGuanLiActivity and this screen stays open
                                        // underneath.
                                        Toast.makeText(JinBiTiXianActivity.this, "未设置支付密码,请先设置支付密码", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent();
                                        intent.setClass(JinBiTiXianActivity.this, ZhiFuGuanLiActivity.class);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onFail(String toast, int type) throws Exception {
                                    super.onFail(toast, type);
                                    Toast.makeText(JinBiTiXianActivity.this, toast, Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                public void onEnd(String toast, int type) throws Exception {
                                    super.onEnd(toast, type);
                                }
                            });
                            json.execute(this, true);
                        }

                    }


                }

                break;

            case R.id.yinhangka_rel: // 银行卡
                Intent intent1 = new Intent();
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("isfanhui", true);
                intent1.putExtras(bundle1);
                intent1.setClass(JinBiTiXianActivity.this, WodeYinHangKaActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 点击屏幕键盘消失
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard when the user touches outside a view. It returns true only when
        // something has focus and the keyboard was actually hidden; otherwise the touch is
        // reported as unhandled.
        return getCurrentFocus() != null && imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * DailogWidget使用
     */
    protected View getDecorViewDialog(){
        // Builds the dialog body from the amount text and a listener. The listener's two methods
        // are the only places the dialog is closed.
        PayPasswordView payPasswordView = PayPasswordView.getInstance(jinbijine_et.getText().toString(), this, new PayPasswordView.OnPayListener() {

            @Override
            public void onSurePay(String password) {
                // The dialog is closed and the reference dropped before the request starts, so the
                // next confirm tap builds a fresh dialog.
                mDialogWidget.dismiss();
                mDialogWidget = null;
                // The password is hashed twice, as MD5(MD5(password)), before being sent alongside
                // the amount and the card id.
                PostJson_Cointomoney json = new PostJson_Cointomoney(MyApplication.getInstance().getUserID()  + "", jinbijine_et.getText().toString(), MD5Util.getMD5String(MD5Util.getMD5String(password)), MyApplication.bankid, new AsyCallBack<PostJson_Cointomoney.Info>(){

                    @Override
                    public void onSuccess(String toast, int type, PostJson_Cointomoney.Info info) throws Exception {
                        super.onSuccess(toast, type, info);
                        Toast.makeText(JinBiTiXianActivity.this, toast, Toast.LENGTH_SHORT).show();
                        // The screen closes only on success. On failure the server's message is
                        // shown and the user stays here to retry.
                        finish();
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        Toast.makeText(JinBiTiXianActivity.this, toast, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                    }
                });
                json.execute(JinBiTiXianActivity.this);
            }

            @Override
            public void onCancelPay() {
                // Cancelling needs no request; it only closes the dialog and tells the user the
                // transaction was cancelled.
                mDialogWidget.dismiss();
                mDialogWidget = null;
                Toast.makeText(getApplicationContext(), "交易已取消", Toast.LENGTH_SHORT).show();
            }
        });

        return payPasswordView.getView();
    }
}
