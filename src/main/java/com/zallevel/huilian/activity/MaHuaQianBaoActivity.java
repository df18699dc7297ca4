/*
 * Shows the signed-in user's wallet: account balance, coin amount and bank card count. Each time
 * the screen resumes, initValue posts a wallet request for the current user ID, and the success
 * callback fills the three text views and copies the coin amount into a static field on
 * MyApplication. Click handling is attached only from the request callbacks, so until a reply
 * arrives no row responds to taps. onClick then maps the tapped row's view ID to the screen it
 * opens. initView must run before any request, because both callbacks write to the views it looks
 * up.
 */
package com.zallevel.huilian.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.conn.PostJson_Userwallet;
import com.zcx.helper.http.AsyCallBack;

/**
 *  @功能:麻花钱包
 */
public class MaHuaQianBaoActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_tv;
    private RelativeLayout back_rel;
    private RelativeLayout chongzhi_rel, tixian_rel, wodeyinhangka_rel, zhuanzhang_rel, zhifuguanli_rel;
    private TextView zhanghuyue_num_tv, jinbi_num_tv,yinhangka_num_tv;
    /**
     * Replaced by each successful wallet reply.
     */
    PostJson_Userwallet.Info jsoninfo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content;
        // calling it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mahuaqianbao_activity);
        initView();

    }

    //初始化页面
    public void initView() {
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        title_tv = (TextView) findViewById(R.id.title_tv);
        // Only the back row is made visible here; no listener is set yet, so it stays inert until
        // a wallet request returns in either callback.
        back_rel.setVisibility(View.VISIBLE);
        chongzhi_rel=(RelativeLayout)findViewById(R.id.chongzhi_rel);
        tixian_rel=(RelativeLayout)findViewById(R.id.tixian_rel);
        wodeyinhangka_rel=(RelativeLayout)findViewById(R.id.wodeyinhangka_rel);
        zhuanzhang_rel=(RelativeLayout)findViewById(R.id.zhuanzhang_rel);
        zhifuguanli_rel=(RelativeLayout)findViewById(R.id.zhifuguanli_rel);

        zhanghuyue_num_tv=(TextView)findViewById(R.id.zhanghuyue_num_tv);
        jinbi_num_tv=(TextView)findViewById(R.id.jinbi_num_tv);
        yinhangka_num_tv=(TextView)findViewById(R.id.yinhangka_num_tv);
    }

    /**
     * Reloading on every resume means that returning from the recharge, withdrawal or transfer
     * screens refreshes the balances. A new request object is built each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initValue();
    }

    /**
     * 加载页面数据
     */
    public void initValue() {
        title_tv.setText("麻花钱包");
        // The numeric user ID is turned into a string by prefixing an empty string, so ID 42 is
        // sent as "42".
        PostJson_Userwallet postJson_userwallet=new PostJson_Userwallet(""+MyApplication.getInstance().getUserID(), new AsyCallBack<PostJson_Userwallet.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostJson_Userwallet.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                // The wallet rows respond only once a wallet load succeeds: the withdrawal screen
                // shows the coin amount kept below.
                setListener();
                jsoninfo = info;
                // Both the balance and the coin amount get the same currency prefix, while the
                // bank card value is shown as received.
                zhanghuyue_num_tv.setText("\uffe5"+info.acount);
                jinbi_num_tv.setText("\uffe5"+info.coin);
                yinhangka_num_tv.setText(info.banknumber);
                // Kept on the application class so that it outlives this activity.
                MyApplication.jinbi_num=info.coin;
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // On failure the server's toast text is shown, and the views keep whatever they
                // showed before; the back row responds all the same.
                back_rel.setOnClickListener(MaHuaQianBaoActivity.this);
                Toast.makeText(MaHuaQianBaoActivity.this,toast,Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
            }
        });
        postJson_userwallet.execute(this, false);
    }

    /**
     * 初始化事件监听
     */
    public void setListener() {
        // This can run once per successful load, so it may run many times; setting a listener
        // again replaces the earlier one rather than adding a second one.
        back_rel.setOnClickListener(this);
        chongzhi_rel.setOnClickListener(this);
        tixian_rel.setOnClickListener(this);
        wodeyinhangka_rel.setOnClickListener(this);
        zhuanzhang_rel.setOnClickListener(this);
        zhifuguanli_rel.setOnClickListener(this);
    }

    /**
     * Returns true while a connection is still being set up, and false when the system reports no
     * active network at all.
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
        // One Intent serves every case, and only the matched case gives it a target class; an
        // unknown view ID falls through to default and starts nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back_rel:
                // 返回
                finish();
                break;
                case R.id.chongzhi_rel:
                    // 充值
                    intent.setClass(this, ChongZhiActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tixian_rel:
                    // 提现
                    intent.setClass(this, JinBiTiXianActivity.class);
                    startActivity(intent);
                    break;
                case R.id.zhuanzhang_rel:
                    // 转账
                    intent.setClass(this, ZhuanZhangActivity.class);
                    startActivity(intent);
                    break;
                case R.id.wodeyinhangka_rel:
                    // 我的银行卡
                    intent.setClass(this, WodeYinHangKaActivity.class);
                    startActivity(intent);
                    break;
                case R.id.zhifuguanli_rel:
                    //管理支付密码
                    intent.setClass(this, ZhiFuGuanLiActivity.class);
                    startActivity(intent);
                    break;
            default:
                break;
        }
    }

}
