/*
 * Declares a screen whose whole behaviour comes from BaseActivity.
 */
package com.zallevel.huilian.activity;

public class CityList extends BaseActivity {
}
