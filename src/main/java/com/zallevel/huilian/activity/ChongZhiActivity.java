package com.zallevel.huilian.activity;

/** 充值 */
public class ChongZhiActivity extends BaseActivity {
}
