/*
 * Shows the user's profile details: nickname, avatar and level badge taken from the starting
 * intent, then the growth value and the state of four setup tasks fetched from the server.
 * onCreate reads the extras before initView, which uses them. onResume reloads through initValue
 * each time the screen returns, so a task finished in another screen shows its new state on
 * return. A photo chosen through the avatar dialog arrives in resultPhotoPath, where it is shown
 * at once and uploaded, and then initValue reloads.
 */
package com.zallevel.huilian.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.module.round.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.conn.PostJson_Levelvalue;
import com.zallevel.huilian.conn.PostJson_Userpic;
import com.zallevel.huilian.util.PictureUtil;
import com.zallevel.huilian.widget.ShangChuanTouxiangDialog;
import com.zcx.helper.activity.AppPictureActivity;
import com.zcx.helper.http.AsyCallBack;

import java.io.File;

public class GeRenZhongXinXiangQingActivity extends BasePictureActivity implements View.OnClickListener {
    private RelativeLayout back_rel;
    private TextView title_tv;
    private RelativeLayout wode_login_rel;
    private RoundedImageView touxiang_img_login;
    private TextView chengzhangzhi_tv;
    private TextView dangqian_num_tv;
    private TextView total_num_tv;
    private ProgressBar my_progress;
    private ImageView dengji_img;
    private RelativeLayout gonglue_rel;
    private TextView julixiayigexuyaoduoshaochengzhangzhi_tv;
    private ShangChuanTouxiangDialog shangChuanTouxiangDialog;
    private TextView nick_tv;
    private TextView one_img;
    private TextView two_img;
    private TextView three_img;
    private TextView four_img;
    private Bundle bundle;
    private String touxiangurl;
    private String nick;
    private String level = "";
    private String photoPaths = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gerenzhongxinxiangqing_activity);
        // Extras must be read here, before initView, which puts nick, touxiangurl and level on
        // screen.
        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Keys missing from the extras, or no extras at all, leave level "".
            touxiangurl = bundle.getString("touxiangurl", "");
            nick = bundle.getString("nick","");
            level = bundle.getString("level","");
        }
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initValue();
    }
    public void initView() {
        one_img = (TextView) findViewById(R.id.one_img);
        two_img = (TextView) findViewById(R.id.two_img);
        three_img = (TextView) findViewById(R.id.three_img);
        four_img = (TextView) findViewById(R.id.four_img);
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        title_tv = (TextView) findViewById(R.id.title_tv);
        back_rel.setVisibility(View.VISIBLE);
        wode_login_rel = (RelativeLayout) findViewById(R.id.wode_login_rel);
        touxiang_img_login = (RoundedImageView) findViewById(R.id.touxiang_img_login);
        chengzhangzhi_tv = (TextView) findViewById(R.id.chengzhangzhi_tv);
        dangqian_num_tv= (TextView) findViewById(R.id.dangqian_num_tv);
        total_num_tv= (TextView) findViewById(R.id.total_num_tv);
        my_progress = (ProgressBar) findViewById(R.id.my_progress);
        dengji_img = (ImageView) findViewById(R.id.dengji_img);
        gonglue_rel = (RelativeLayout) findViewById(R.id.gonglue_rel);
        julixiayigexuyaoduoshaochengzhangzhi_tv = (TextView) findViewById(R.id.julixiayigexuyaoduoshaochengzhangzhi_tv);
        // This activity is passed for both constructor arguments. onClick has cases for
        // paizhao_tv, xiangce_tv and quxiao_tv, which are not among the views setListener
        // registers.
        shangChuanTouxiangDialog = new ShangChuanTouxiangDialog(GeRenZhongXinXiangQingActivity.this, GeRenZhongXinXiangQingActivity.this);
        nick_tv= (TextView) findViewById(R.id.nick_tv);
        // Shows the nickname from the extras until a successful level request replaces it with
        // info.username.
        nick_tv.setText(nick);
        // The placeholder image stays until the avatar loads; the path from the extras is appended
        // to a fixed base URL.
        Picasso.with(context).load("http://203.0.113.10/" + touxiangurl).placeholder(R.mipmap.gerenzhongxin_touxiang_img).into(touxiang_img_login);
        // member level 0..6 maps to the badge images one..seven
        if(level.equals("0")){
            dengji_img.setBackgroundResource(R.mipmap.one);
        }else if(level.equals("1")){
            dengji_img.setBackgroundResource(R.mipmap.two);
        }else if(level.equals("2")){
            dengji_img.setBackgroundResource(R.mipmap.three);
        }else if(level.equals("3")){
            dengji_img.setBackgroundResource(R.mipmap.four);
        }else if(level.equals("4")){
            dengji_img.setBackgroundResource(R.mipmap.five);
        }else if(level.equals("5")){
            dengji_img.setBackgroundResource(R.mipmap.six);
        }else if(level.equals("6")){
            dengji_img.setBackgroundResource(R.mipmap.seven);
        }

    }

    public void initValue() {
        title_tv.setText("个人中心详情");
        // A new request is built on each call. Its callback fills the growth texts and progress
        // bar, then sets each task row from a flag where "1" means done.
        PostJson_Levelvalue postJson_Levelvalue = new PostJson_Levelvalue(MyApplication.getInstance().getUserID() + "", new AsyCallBack<PostJson_Levelvalue.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostJson_Levelvalue.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                my_progress.setVisibility(View.VISIBLE);
                nick_tv.setText(info.username);
                chengzhangzhi_tv.setText("我的成长值:"+info.mynumber);
                julixiayigexuyaoduoshaochengzhangzhi_tv.setText(info.range);
                dangqian_num_tv.setText(info.mynumber);
                total_num_tv.setText("/"+info.totalnumber);
                // The bar uses totalnumber as its maximum and mynumber as its progress. For
                // example, mynumber "30" with totalnumber "120" fills a quarter of the bar and
                // shows "30" and "/120". parseInt throws NumberFormatException on a non-numeric
                // value, which leaves the callback before the task rows are set.
                my_progress.setMax(Integer.parseInt(info.totalnumber));
                my_progress.setProgress(Integer.parseInt(info.mynumber));
                // A done task gets the completed label and loses its click listener; an open task
                // gets the other label and a listener that leads to the matching action. Because
                // this runs on every resume, a row changes state once the response flag becomes
                // "1".
                if(info.passwordtype.equals("1")){
                    one_img.setText("已完成");
                    one_img.setOnClickListener(null);
                }else{
                    one_img.setText("立即设置");
                    one_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(GeRenZhongXinXiangQingActivity.this, XiuGaiDengLuActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                if(info.paytype.equals("1")){
                    two_img.setText("已完成");
                    two_img.setOnClickListener(null);
                }else{
                    two_img.setText("立即设置");
                    two_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(GeRenZhongXinXiangQingActivity.this, SheZhiZhiFuMiMaActivity.class);
                            startActivity(intent);

                        }
                    });
                }
                if(info.avatartype.equals("1")){
                    three_img.setText("已完成");
                    three_img.setOnClickListener(null);
                }else{
                    three_img.setText("立即设置");
                    // The avatar task opens the same dialog as tapping the avatar, so it also ends
                    // in resultPhotoPath.
                    three_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shangChuanTouxiangDialog.show();
                        }
                    });
                }
                if(info.usernametype.equals("1")){
                    four_img.setText("已完成");
                    four_img.setOnClickListener(null);
                }else{
                    four_img.setText("立即设置");
                    // Unlike wode_login_rel, this opens BianJiNickActivity without passing the
                    // current nickname.
                    four_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(GeRenZhongXinXiangQingActivity.this, BianJiNickActivity.class);
                            startActivity(intent);
                        }
                    });
                }

            }
            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // Only a toast is shown on failure; texts and rows keep what they had from the
                // extras or the last successful load.
                Toast.makeText(GeRenZhongXinXiangQingActivity.this , toast, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
            }
        });
        postJson_Levelvalue.execute(this, false);
    }

    public void setListener() {
        back_rel.setOnClickListener(this);
        wode_login_rel.setOnClickListener(this);
        touxiang_img_login.setOnClickListener(this);
        gonglue_rel.setOnClickListener(this);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View view) {
        // A new Intent and Bundle are made per click, and only the wode_login_rel case puts the
        // bundle into the intent.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.back_rel:
                finish();
                break;
            case R.id.wode_login_rel:
                // Sends the nickname as currently displayed, which is info.username once a load
                // has succeeded.
                bundle.putString("nick",nick_tv.getText().toString());
                intent.putExtras(bundle);
                intent.setClass(GeRenZhongXinXiangQingActivity.this, BianJiNickActivity.class);
                startActivity(intent);
                break;
            case R.id.touxiang_img_login:
                shangChuanTouxiangDialog.show();
                break;
            case R.id.paizhao_tv:
                // The ImageView argument is null; resultPhotoPath ignores its imageView parameter
                // and draws into touxiang_img_login directly.
                startCamera(null);
                if (shangChuanTouxiangDialog != null) {
                    shangChuanTouxiangDialog.dismiss();
                }
                break;
            case R.id.xiangce_tv:
                startAlbum(null);
                if (shangChuanTouxiangDialog != null) {
                    shangChuanTouxiangDialog.dismiss();
                }
                break;

            case R.id.quxiao_tv:
                if (shangChuanTouxiangDialog != null) {
                    shangChuanTouxiangDialog.dismiss();
                }
                break;
            case R.id.gonglue_rel:
                intent.setClass(GeRenZhongXinXiangQingActivity.this, HuiYuanGongLueActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }
    }
    @Override
    protected String getCameraAbsolutePath() {
        // Builds the camera directory from the external storage root plus a touxiang folder,
        // ending with a separator.
        return Environment.getExternalStorageDirectory() + File.separator + "touxiang" + File.separator;
    }

    @Override
    protected void resultPhotoPath(ImageView imageView, String photoPath) {
        // The downscaled local image is shown before the upload finishes, so it stays on screen
        // even if the upload fails.
        touxiang_img_login.setImageBitmap(PictureUtil.getSmallBitmap(photoPath));
        photoPaths = photoPath;
        // PictureUtil.bitmapToString turns the image at photoPaths into the string sent along with
        // the user id.
        PostJson_Userpic postJson_Userpic = new PostJson_Userpic(MyApplication.getInstance().getUserID() + "", PictureUtil.bitmapToString(photoPaths), new AsyCallBack<PostJson_Userpic.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostJson_Userpic.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                Toast.makeText(GeRenZhongXinXiangQingActivity.this , toast, Toast.LENGTH_SHORT).show();
                // Reloads after a successful upload so the growth value and task rows, including
                // the avatar one, show the server's current state.
                initValue();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                Toast.makeText(GeRenZhongXinXiangQingActivity.this , toast, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
            }
        });
        postJson_Userpic.execute(GeRenZhongXinXiangQingActivity.this, false);
    }

    @Override
    protected AppPictureActivity.Crop getCrop() {
        // Asks the base picture flow to crop the chosen photo before its path reaches
        // resultPhotoPath.
        return new AppPictureActivity.Crop().setCrop(true);
    }
}
