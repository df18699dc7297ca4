/*
 * Declares a screen that relies wholly on BaseActivity.
 */
package com.zallevel.huilian.activity;

public class ShangJiaActivity extends BaseActivity {
}
