/*
 * Declares a screen that takes everything from BaseActivity.
 */
package com.zallevel.huilian.activity;

public class WaiMaiShangJiaXiangQingActivity extends BaseActivity {
}
