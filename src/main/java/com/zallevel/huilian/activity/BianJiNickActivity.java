/*
 * Declares a screen that inherits everything it does from BaseActivity.
 */
package com.zallevel.huilian.activity;

public class BianJiNickActivity extends BaseActivity {
}
