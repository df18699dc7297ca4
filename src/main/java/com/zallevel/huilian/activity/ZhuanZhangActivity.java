package com.zallevel.huilian.activity;

/** 转账 */
public class ZhuanZhangActivity extends BaseActivity {
}
