package com.zallevel.huilian.activity;

/** 商家相册 */
public class ShangJiaXiangceActivity extends BaseActivity {
}
