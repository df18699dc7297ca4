package com.zallevel.huilian.activity;

/** 外卖 */
public class WaiMaiShouYeActivity extends BaseActivity {
}
