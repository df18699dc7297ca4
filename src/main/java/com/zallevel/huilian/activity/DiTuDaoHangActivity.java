package com.zallevel.huilian.activity;

/** 地图 */
public class DiTuDaoHangActivity extends BaseActivity {
}
