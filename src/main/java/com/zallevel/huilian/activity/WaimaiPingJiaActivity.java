package com.zallevel.huilian.activity;

/** 评价 */
public class WaimaiPingJiaActivity extends BaseActivity {
}
