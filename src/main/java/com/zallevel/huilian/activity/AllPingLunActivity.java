/*
 * Declares a screen that takes all its behaviour from BaseActivity.
 */
package com.zallevel.huilian.activity;

public class AllPingLunActivity extends BaseActivity {
}
