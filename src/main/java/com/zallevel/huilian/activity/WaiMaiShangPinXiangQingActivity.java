/*
 * Declares a screen with nothing beyond what BaseActivity does.
 */
package com.zallevel.huilian.activity;

public class WaiMaiShangPinXiangQingActivity extends BaseActivity {
}
