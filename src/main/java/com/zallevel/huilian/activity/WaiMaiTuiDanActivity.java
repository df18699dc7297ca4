/*
 * Declares a screen that inherits everything from BaseActivity.
 */
package com.zallevel.huilian.activity;

public class WaiMaiTuiDanActivity extends BaseActivity {
}
