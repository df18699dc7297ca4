/*
 * Shows two fragment tabs, a user list and a shop list, plus two counts fetched with
 * PostJson_Fans. initView binds the views, adds the user fragment as the visible first tab and
 * starts the request. The success callback writes usernumber and shopnumber into the two header
 * labels. onTabClicked receives the tapped tab view, restyles the labels and underline views, and
 * hides or shows fragments in the fragments array, with currentTabIndex tracking the visible one.
 */
package com.zallevel.huilian.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.conn.PostJson_Fans;
import com.zallevel.huilian.fragment.WoDeJinFenShangJiaFragment;
import com.zallevel.huilian.fragment.WoDeJinFenYongHuFragment;
import com.zcx.helper.http.AsyCallBack;

/**
 * 我的金粉
 */
public class WodeJinfenActivity extends BaseActivity {
    private RelativeLayout back_rel;
    private TextView title_tv, yonghuzhuce_tv, qiyezhuce_tv;

    private RelativeLayout yonghu_rel, qiye_rel;
    private TextView yonghu_tv, qiye_tv;
    private View yonghu_view, qiye_view;

    private WoDeJinFenYongHuFragment yongHuFragment;
    private WoDeJinFenShangJiaFragment shangJiaFragment;


    /**
     * 片段集
     */
    private Fragment[] fragments;

    /**
     * 目前标签索引
     */
    private int currentTabIndex;

    /**
     * 索引
     */
    private int index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView adds the user fragment again, so none is restored from a saved state.
        super.onCreate(null);
        // requestWindowFeature must come before setContentView, as Android refuses feature
        // requests after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wodejinfen_activity);
        initView();
    }

    /*
     * 初始化控件
	 */
    public void initView() {
        yonghuzhuce_tv = (TextView) findViewById(R.id.yonghuzhuce_tv);
        qiyezhuce_tv = (TextView) findViewById(R.id.qiyezhuce_tv);

        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        back_rel.setVisibility(View.VISIBLE);
        back_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("我的金粉");

        yonghu_rel = (RelativeLayout) findViewById(R.id.yonghu_rel);
        yonghu_tv = (TextView) findViewById(R.id.yonghu_tv);
        yonghu_view = findViewById(R.id.yonghu_view);

        qiye_rel = (RelativeLayout) findViewById(R.id.qiye_rel);
        qiye_tv = (TextView) findViewById(R.id.qiye_tv);
        qiye_view = findViewById(R.id.qiye_view);

        yongHuFragment = new WoDeJinFenYongHuFragment();
        shangJiaFragment = new WoDeJinFenShangJiaFragment();

        // 添加片段
        fragments = new Fragment[]{yongHuFragment, shangJiaFragment};
        // Only the first fragment is added here; currentTabIndex starts at 0 to match it, and the
        // second fragment is added the first time its tab is chosen.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, yongHuFragment).show(yongHuFragment).commit();


        // The second argument is the fixed string "1". Only the two counts from the response are
        // used, and onFail shows nothing, so on failure the labels keep their layout text.
        PostJson_Fans postJson_fans = new PostJson_Fans("" + MyApplication.getInstance().getUserID(), "1", new AsyCallBack<PostJson_Fans.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostJson_Fans.Info info) throws Exception {
                super.onSuccess(toast, type, info);

                // Each count is placed between a fixed prefix and suffix; a usernumber of 5 gives
                // the prefix, then 5, then the suffix.
                yonghuzhuce_tv.setText("邀请用户注册:" + info.usernumber + "位");

                qiyezhuce_tv.setText("邀请企业注册:" + info.shopnumber + "位");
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
        postJson_fans.execute(this, false);
    }

	/*
     * 切换标签
	 */

    public void onTabClicked(View view) {
        // Any other view id leaves index equal to currentTabIndex, since the last call set them
        // equal, so no fragment switch follows.
        switch (view.getId()) {
            case R.id.yonghu_rel:
                index = 0;

                yonghu_tv.setTextColor(Color.parseColor("#0dd0bb"));
                qiye_tv.setTextColor(Color.parseColor("#565656"));

                yonghu_view.setVisibility(View.VISIBLE);
                qiye_view.setVisibility(View.GONE);
                break;

            case R.id.qiye_rel:
                index = 1;
                yonghu_tv.setTextColor(Color.parseColor("#565656"));
                qiye_tv.setTextColor(Color.parseColor("#0dd0bb"));

                yonghu_view.setVisibility(View.GONE);
                qiye_view.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Example: with tab 0 showing, tapping qiye_rel sets index to 1, hides fragments[0], adds
        // fragments[1] on its first use and shows it. Tapping qiye_rel again finds both indexes at
        // 1 and only reapplies the styles.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager()
                    .beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        currentTabIndex = index;

    }
}
