/*
 * Declares a screen that inherits all its behaviour from BaseActivity.
 */
package com.zallevel.huilian.activity;

public class ShangPinXiangQingActivity extends BaseActivity {
}
