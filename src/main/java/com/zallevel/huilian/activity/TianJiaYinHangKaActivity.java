/*
 * Declares a screen that adds nothing to BaseActivity.
 */
package com.zallevel.huilian.activity;

public class TianJiaYinHangKaActivity extends BaseActivity {
}
