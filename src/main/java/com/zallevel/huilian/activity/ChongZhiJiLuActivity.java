package com.zallevel.huilian.activity;

/** 充值记录 */
public class ChongZhiJiLuActivity extends BaseActivity {
}
