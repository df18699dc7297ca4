/*
 * Declares a screen with no code beyond BaseActivity's.
 */
package com.zallevel.huilian.activity;

public class SheZhiZhiFuMiMaActivity extends BaseActivity {
}
