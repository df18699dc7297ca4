/*
 * Declares a screen with no behaviour of its own beyond BaseActivity.
 */
package com.zallevel.huilian.activity;

public class SearchActivity extends BaseActivity {
}
