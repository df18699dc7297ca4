/*
 * Declares a screen with no code beyond what BaseActivity provides.
 */
package com.zallevel.huilian.activity;

public class AllShangPinActivity extends BaseActivity {
}
