package com.zallevel.huilian.activity;

/** 话费充值 */
public class HuaFei_ChongZhi_Activity extends BaseActivity {
}
