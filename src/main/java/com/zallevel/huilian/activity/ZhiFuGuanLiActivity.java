package com.zallevel.huilian.activity;

/** 支付管理 */
public class ZhiFuGuanLiActivity extends BaseActivity {
}
