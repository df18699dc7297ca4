/*
 * Shows the signed-in user's QR code screen. onCreate binds the views, then initValue fetches the
 * user's record by user ID through PostJson_Usercode; on success it fills in the avatar, nickname,
 * QR image and sex icon. The success callback also stores the record in jsoninfo, and the share
 * popup's item listener builds the shared image address from it. Taps are routed through onClick:
 * back closes the screen, the invitation label opens WodeJinfenActivity, and the share bar opens a
 * FenXiangPopupWindow wired to itemsOnClick.
 */
package com.zallevel.huilian.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.module.round.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.conn.PostJson_Usercode;
import com.zallevel.huilian.widget.FenXiangPopupWindow;
import com.zcx.helper.http.AsyCallBack;

/**
 * 我的二维码
 */
public class WoDeErWeiMaActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back_rel, gererweimafenxiang_rel;
    private TextView title_tv, chakanyaoqing_tv, nick_tv;
    private RoundedImageView img;
    private ImageView erweima_img, sex_img;
    FenXiangPopupWindow fenXiangPopupWindow;
    /**
     * Set only in the success callback of initValue, so it stays null while the request is pending
     * and after a failure.
     */
    PostJson_Usercode.Info jsoninfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.Transparent);
        setContentView(R.layout.wodeerweima_activity);
        // The order matters because initValue and setListener use the view fields that initView
        // assigns; calling either first would dereference null views.
        initView();
        initValue();
        setListener();
    }

    /*
     * 初始化控件
	 */
    public void initView() {
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);

        title_tv = (TextView) findViewById(R.id.title_tv);

        back_rel.setVisibility(View.VISIBLE);

        gererweimafenxiang_rel = (RelativeLayout) findViewById(R.id.gererweimafenxiang_rel);
        gererweimafenxiang_rel.setVisibility(View.VISIBLE);

        chakanyaoqing_tv = (TextView) findViewById(R.id.chakanyaoqing_tv);

        img = (RoundedImageView) findViewById(R.id.img);

        nick_tv = (TextView) findViewById(R.id.nick_tv);

        erweima_img = (ImageView) findViewById(R.id.erweima_img);

        sex_img = (ImageView) findViewById(R.id.sex_img);


    }

    /**
     * 初始化值
     */
    public void initValue() {
        title_tv.setText("我的二维码");

        // The user ID becomes a String by prefixing an empty string. The callbacks below run when
        // the request returns, so the views show their layout defaults until then.
        PostJson_Usercode postJson_usercode = new PostJson_Usercode("" + MyApplication.getInstance().getUserID(), new AsyCallBack<PostJson_Usercode.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostJson_Usercode.Info info) throws Exception {
                super.onSuccess(toast, type, info);

                // Both images are loaded by Picasso from a fixed host with the relative path from
                // the response appended, and the placeholder resource is shown while each loads.
                Picasso.with(context).load("http://203.0.113.10/" + info.picurl).placeholder(R.mipmap.gerenzhongxin_touxiang_img).into(img);

                nick_tv.setText(info.name);

                jsoninfo = info;

                Picasso.with(context).load("http://203.0.113.10/" + info.codepicurl).placeholder(R.mipmap.shangjia).into(erweima_img);


                // Any value other than the exact string compared here, including an empty one,
                // selects the second icon.
                if (info.sex.equals("男")) {
                    sex_img.setBackgroundResource(R.mipmap.sex_nan);
                } else {
                    sex_img.setBackgroundResource(R.mipmap.sex_img);
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // Only the server message is shown; the views keep their defaults and jsoninfo
                // stays null, so the share items do nothing afterwards.
                Toast.makeText(WoDeErWeiMaActivity.this, toast, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
            }
        });
        postJson_usercode.execute(this, false);
    }

    /*
	 * 添加监听器
	 */
    public void setListener() {
        back_rel.setOnClickListener(this);
        gererweimafenxiang_rel.setOnClickListener(this);
        chakanyaoqing_tv.setOnClickListener(this);
    }

    /**
     * 是否有网络
     */
    public boolean isNetworkConnected() {
        // Returns true when an active network is connected or connecting; getActiveNetworkInfo
        // gives null when no network is active, which yields false.
        ConnectivityManager cm = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View v) {
        // Each of the three views registered in setListener has a case here; any other id reaches
        // default and does nothing.
        switch (v.getId()) {
            case R.id.back_rel:
                finish();
                break;
            case R.id.chakanyaoqing_tv: {
                Intent intent = new Intent();
                // Starts WodeJinfenActivity on top without finishing, so back returns to this
                // screen.
                intent.setClass(this, WodeJinfenActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.gererweimafenxiang_rel: {
               // A new popup is built on every tap. fenXiangPopupWindow always points at the latest
               // one, which is the one itemsOnClick dismisses.
               fenXiangPopupWindow = new FenXiangPopupWindow(WoDeErWeiMaActivity.this, itemsOnClick);
                //显示窗口
                fenXiangPopupWindow.showAtLocation((View) WoDeErWeiMaActivity.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
            }
            break;
            default:
                break;

        }


    }

    /**
     * Handles taps on items inside the share popup. Each case passes the same title, an invitation
     * link ending in the user's mobile number, the same description and the QR image address built
     * from jsoninfo to a different ShareAction method.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The popup is dismissed before the switch, so even an unmatched item closes it.
            // Nothing is shared until the QR code has loaded.
            fenXiangPopupWindow.dismiss();
            if (jsoninfo == null) return;
            switch (v.getId()) {
                case R.id.weixin_rel:
                    MyApplication.ShareAction.shareWX(WoDeErWeiMaActivity.this, "示例平台送钱啦","http://invite.example/mobile/regist.php?invitemobile="+ MyApplication.getInstance().getMobile(), "邀请好友注册即可在好友消费时获得相应的分润哦","http://203.0.113.10/"+jsoninfo.codepicurl);

                    break;
                case R.id.pengyouquan_rel:
                    MyApplication.ShareAction.shareWXF(WoDeErWeiMaActivity.this, "示例平台送钱啦", "http://invite.example/mobile/regist.php?invitemobile="+ MyApplication.getInstance().getMobile(), "邀请好友注册即可在好友消费时获得相应的分润哦","http://203.0.113.10/"+jsoninfo.codepicurl);
                    break;
                case R.id.xinlangweibo_rel:
                    MyApplication.ShareAction.shareSina(WoDeErWeiMaActivity.this, "示例平台送钱啦", "http://invite.example/mobile/regist.php?invitemobile="+ MyApplication.getInstance().getMobile(), "邀请好友注册即可在好友消费时获得相应的分润哦","http://203.0.113.10/"+jsoninfo.codepicurl);
                    break;
                case R.id.qq_rel:
                    // Logs the link and the image address at error level, then shares like the
                    // other cases.
                    Log.e("链接","http://www.share-link.example/mobile/regist.php?invitemobile="+ MyApplication.getInstance().getMobile());
                    Log.e("图片","http://203.0.113.10/"+jsoninfo.codepicurl);
                    MyApplication.ShareAction.shareQQ(WoDeErWeiMaActivity.this, "示例平台送钱啦", "http://invite.example/mobile/regist.php?invitemobile="+ MyApplication.getInstance().getMobile(), "邀请好友注册即可在好友消费时获得相应的分润哦","http://203.0.113.10/"+jsoninfo.codepicurl);
                    break;
                default:
                    break;
            }
        }
    };
}
