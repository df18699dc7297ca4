/*
 * Declares an activity with an empty body, all behaviour inherited from BaseActivity.
 */
package com.zallevel.huilian.activity;

public class XiaoXiActivity extends BaseActivity {
}
