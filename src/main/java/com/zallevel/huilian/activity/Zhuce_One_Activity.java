/*
 * Declares an activity whose empty body adds nothing to BaseActivity.
 */
package com.zallevel.huilian.activity;

public class Zhuce_One_Activity extends BaseActivity {
}
