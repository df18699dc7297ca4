/*
 * Shows the user's orders in two tabs backed by the fragments array. Index 0 holds a
 * WoDeDingDanFragment built with the type extra, and index 1 holds a WaiMaiWoDeDingDanFragment.
 * onCreate reads the extras, then initView adds only the starting fragment. onClick restyles the
 * two tab labels and swaps the visible fragment. currentTabIndex must always name the fragment
 * that is actually shown, because each switch hides that entry.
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

import com.zallevel.huilian.R;
import com.zallevel.huilian.fragment.WaiMaiWoDeDingDanFragment;
import com.zallevel.huilian.fragment.WoDeDingDanFragment;

/**
 * 我的订单
 */
public class WodeDingDanActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back_rel;
    private TextView tuangou_tv;
    private TextView maiwai_tv;
    private WoDeDingDanFragment quanbu;
    private WaiMaiWoDeDingDanFragment waiMaiWoDeDingDanFragment;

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
    private Bundle bundle;
    /**
     * Stays null when the activity starts without extras, and is then passed as null to
     * WoDeDingDanFragment.
     */
    private String type;

    /**
     * Without extras this stays null, and the check in initView treats null like a non-empty
     * value, so the second tab opens first.
     */
    private String waimai;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, since Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wodedingdan_activity);

        bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type", "");
            waimai = bundle.getString("waimai", "");
        }

        initView();
    }

    /*
     * 初始化控件
	 */
    public void initView() {
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        back_rel.setVisibility(View.VISIBLE);
        back_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        tuangou_tv = (TextView) findViewById(R.id.tuangou_tv);
        tuangou_tv.setOnClickListener(this);
        maiwai_tv = (TextView) findViewById(R.id.maiwai_tv);
        maiwai_tv.setOnClickListener(this);
        quanbu = new WoDeDingDanFragment(type);
        waiMaiWoDeDingDanFragment = new WaiMaiWoDeDingDanFragment();

        // 添加片段
        fragments = new Fragment[]{quanbu, waiMaiWoDeDingDanFragment};
        // Example: with waimai "1", currentTabIndex becomes 1 and only the second fragment is
        // added; the first is added later by onClick when its label is tapped.
        if (!"".equals(waimai)) {
            tuangou_tv.setTextColor(Color.parseColor("#0dd0bb"));
            maiwai_tv.setTextColor(Color.parseColor("#ffffff"));
            currentTabIndex = 1;
            tuangou_tv.setBackgroundResource(R.drawable.tuangou_no_xuanzhong);
            maiwai_tv.setBackgroundResource(R.drawable.waimai_xuanzhong);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, waiMaiWoDeDingDanFragment).show(waiMaiWoDeDingDanFragment).commit();
        } else {

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, quanbu).show(quanbu).commit();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuangou_tv:
                // index is fully set by the two cases; no other view registers this listener.
                index = 0;
                tuangou_tv.setTextColor(Color.parseColor("#ffffff"));
                maiwai_tv.setTextColor(Color.parseColor("#0dd0bb"));

                tuangou_tv.setBackgroundResource(R.drawable.tuangou_xuanzhong);

                maiwai_tv.setBackgroundResource(R.drawable.waimai_no_xuanzhong);
                break;

            case R.id.maiwai_tv:
                tuangou_tv.setTextColor(Color.parseColor("#0dd0bb"));
                maiwai_tv.setTextColor(Color.parseColor("#ffffff"));

                tuangou_tv.setBackgroundResource(R.drawable.tuangou_no_xuanzhong);

                maiwai_tv.setBackgroundResource(R.drawable.waimai_xuanzhong);
                index = 1;
                break;
            default:
                break;
        }
        // Tapping the already selected tab skips the transaction. Otherwise the current fragment
        // is hidden, and the target is added on its first use only, because isAdded stays true
        // afterwards. Example: starting on tab 0, tapping maiwai_tv hides fragments[0], adds and
        // shows fragments[1], and currentTabIndex becomes 1.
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
