/*
 * Handles withdrawal of gold-member coins, either to the user's account or to a bank card. The
 * destination lives in category, which the two selection rows toggle; the card row also opens
 * WodeYinHangKaActivity, and the chosen card is read from MyApplication.bankid and bankname.
 * Tapping the finish image validates the card and amount, then asks the server through
 * PostJson_Checkusertype whether a pay password exists. If one does, a DialogWidget wrapping a
 * PayPasswordView collects it and onSurePay posts PostJson_gold_withdrawal; if not, the user is
 * sent to ZhiFuGuanLiActivity.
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
import com.zallevel.huilian.conn.PostJson_gold_withdrawal;
import com.zallevel.huilian.util.MD5Util;
import com.zallevel.huilian.widget.DialogWidget;
import com.zallevel.huilian.widget.PayPasswordView;
import com.zcx.helper.http.AsyCallBack;

public class HuangJinJinBiTiXianActivity extends BaseActivity
        implements View.OnClickListener {

    private RelativeLayout back_rel,tixiandaozhanghu_rel;
    private TextView title_tv,jine_tv;
    private ImageView wancheng_img;

    private RelativeLayout yinhangka_rel;
    private TextView yinhangka_name_tv;
    private EditText jinbijine_et;
    /**
     * Sent unchanged as the category of the withdrawal request. It starts as "4", so the account
     * is the destination until the card row is tapped.
     */
    private String category="4";//4：提现到账户，3：提现到银行卡，
    private ImageView img,img2;
    /**
     * Holds the open password dialog so the pay listener can dismiss it. Both listener paths set
     * it back to null.
     */
    private DialogWidget mDialogWidget;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.huangjinjinbitixian_activity);
        initView();
        initValue();
        setListener();
    }

    public void initView() {
        back_rel= (RelativeLayout) findViewById(R.id.back_rel);
        tixiandaozhanghu_rel= (RelativeLayout) findViewById(R.id.tixiandaozhanghu_rel);
        title_tv= (TextView) findViewById(R.id.title_tv);
        back_rel.setVisibility(View.VISIBLE);
        wancheng_img= (ImageView) findViewById(R.id.wancheng_img);
        jine_tv= (TextView) findViewById(R.id.jine_tv);
        // The amount shown is the coin count that HuangJinHuiYuanJieShaoActivity stored after its
        // last successful request, with a yuan sign in front.
        jine_tv.setText("￥"+MyApplication.huangjinjinbi_num);

        yinhangka_rel= (RelativeLayout) findViewById(R.id.yinhangka_rel);
        yinhangka_name_tv= (TextView) findViewById(R.id.yinhangka_name_tv);
        jinbijine_et= (EditText) findViewById(R.id.jinbijine_et);

        img= (ImageView) findViewById(R.id.img);
        img2= (ImageView) findViewById(R.id.img2);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so any change made to MyApplication.bankname while another screen
        // was in front shows on return. The gold screen clears the name to empty before opening
        // this one, so the label starts blank.
        yinhangka_name_tv.setText(MyApplication.bankname);
    }

    public void initValue() {

        title_tv.setText("黄金会员金币提现");

    }

    public void setListener() {
        back_rel.setOnClickListener(this);
        wancheng_img.setOnClickListener(this);
        yinhangka_rel.setOnClickListener(this);
        tixiandaozhanghu_rel.setOnClickListener(this);


    }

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
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {

            // Only the bank-card destination needs a selected card; with category "4", the empty
            // branch goes straight to the amount checks. Each break below leaves the switch and
            // abandons the submission.
            case R.id.wancheng_img:
                //完成
                if(category.equals("4")){

                }else{
                    //选择了提现到银行卡
                    if(MyApplication.bankid==null||"".equals(MyApplication.bankid)){
                        Toast.makeText(HuangJinJinBiTiXianActivity.this,"请选择提现银行卡",Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                // Empty text and a lone "." are rejected before Double.parseDouble is reached,
                // because parsing either would throw. For example, "." shows the enter-amount
                // toast and refocuses the field.
                if(jinbijine_et.getText().toString()==null||"".equals(jinbijine_et.getText().toString())||".".equals(jinbijine_et.getText().toString())){
                    Toast.makeText(HuangJinJinBiTiXianActivity.this,"请输入提现金额",Toast.LENGTH_SHORT).show();
                    jinbijine_et.requestFocus();
                    break;
                }
                // Only negative values are stopped here. "0" parses to 0.0, which is not below 0,
                // so a zero amount goes on to the password check.
                if(Double.parseDouble(jinbijine_et.getText().toString())<0){
                    Toast.makeText(HuangJinJinBiTiXianActivity.this,"提现金额不能小于0",Toast.LENGTH_SHORT).show();
                    jinbijine_et.requestFocus();
                    break;
                }


                // The reply is judged by its toast text, not by info. The already-set text opens
                // the pay-password dialog, the not-set text sends the user to payment management,
                // and any other text does nothing. On failure the server message is shown.
                PostJson_Checkusertype postJson_checkusertype=new PostJson_Checkusertype(MyApplication.getInstance().getUserID()+"","2",new AsyCallBack<PostJson_Checkusertype.Info>(){
                    @Override
                    public void onSuccess(String toast, int type, PostJson_Checkusertype.Info info) throws Exception {
                        super.onSuccess(toast, type, info);
                        if(toast.equals("已经设置")) {//已经设置
                            // The dialog's content comes from getDecorViewDialog, and its listener
                            // later dismisses the dialog through this field, so it must be
                            // assigned here.
                            mDialogWidget = new DialogWidget(HuangJinJinBiTiXianActivity.this, getDecorViewDialog());
                            mDialogWidget.show();
                        }else if(toast.equals("未设置")){
                            //未设置,跳转到支付管理界面
                            Toast.makeText(HuangJinJinBiTiXianActivity.this,"未设置支付密码,请先设置支付密码",Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent();
                            intent.setClass(HuangJinJinBiTiXianActivity.this, ZhiFuGuanLiActivity.class);
                            startActivity(intent);

                        }
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        Toast.makeText(HuangJinJinBiTiXianActivity.this,toast,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                    }
                });
                postJson_checkusertype.execute(this,true);
                break;
            case R.id.back_rel:
                finish();
                break;
            // The two rows act as a radio pair: each one sets category and swaps the selected and
            // unselected images between img and img2.
            case R.id.tixiandaozhanghu_rel:
                category="4";
                img.setBackgroundResource(R.mipmap.hongsexuanzhong);
                img2.setBackgroundResource(R.mipmap.hongsebuxuanzhong);
                break;


            case R.id.yinhangka_rel:
                //选择银行卡
                category="3";
                img.setBackgroundResource(R.mipmap.hongsebuxuanzhong);
                img2.setBackgroundResource(R.mipmap.hongsexuanzhong);
                intent = new Intent();

                bundle = new Bundle();
                bundle.putBoolean("isfanhui",true);
                intent.putExtras(bundle);

                intent.setClass(this, WodeYinHangKaActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    //点击空白位置 隐藏软键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for touches that no child view consumed. The keyboard is hidden when something has
        // focus, and the method returns true only if hideSoftInputFromWindow reports that it was
        // hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return getCurrentFocus() != null && imm.hideSoftInputFromWindow(
                getCurrentFocus().getWindowToken(), 0);
    }


    /**
     * Builds the password view shown inside DialogWidget, passing the current amount text and this
     * listener to PayPasswordView.getInstance.
     */
    protected View getDecorViewDialog() {
        PayPasswordView.OnPayListener mPayListener = new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                mDialogWidget.dismiss();
                mDialogWidget = null;

                // The request carries the user ID, the category, the amount text read again at
                // confirmation time, the password hashed twice with MD5, and MyApplication.bankid,
                // which is sent even for the account destination.
                PostJson_gold_withdrawal withdrawal=new PostJson_gold_withdrawal(MyApplication.getInstance().getUserID()+"",category,jinbijine_et.getText().toString(),MD5Util.getMD5String(MD5Util.getMD5String(password)),MyApplication.bankid,new AsyCallBack<PostJson_gold_withdrawal.Info>(){
                    @Override
                    public void onSuccess(String toast, int type, PostJson_gold_withdrawal.Info info) throws Exception {
                        super.onSuccess(toast, type, info);
                        Toast.makeText(HuangJinJinBiTiXianActivity.this,toast,Toast.LENGTH_SHORT).show();

                        // On success the server message is shown and the screen closes. On failure
                        // the message is shown and the screen stays open.
                        finish();
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        Toast.makeText(HuangJinJinBiTiXianActivity.this,toast,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                    }
                });

                withdrawal.execute(HuangJinJinBiTiXianActivity.this);

            }

            @Override
            public void onCancelPay() {
                mDialogWidget.dismiss();
                mDialogWidget = null;
                Toast.makeText(getApplicationContext(), "交易已取消", Toast.LENGTH_SHORT).show();
            }
        };

        return PayPasswordView.getInstance(jinbijine_et.getText().toString(), this, mPayListener).getView();
    }


}
