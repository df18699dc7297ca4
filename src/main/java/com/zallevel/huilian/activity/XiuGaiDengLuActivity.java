/*
 * Declares an activity whose empty body adds nothing to BaseActivity.
 */
package com.zallevel.huilian.activity;

public class XiuGaiDengLuActivity extends BaseActivity {
}
