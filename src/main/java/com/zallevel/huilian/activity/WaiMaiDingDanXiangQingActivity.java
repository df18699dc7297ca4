/*
 * Declares a screen whose behaviour comes entirely from BaseActivity.
 */
package com.zallevel.huilian.activity;

public class WaiMaiDingDanXiangQingActivity extends BaseActivity {
}
