/*
 * Declares an activity whose empty body adds nothing to BaseActivity.
 */
package com.zallevel.huilian.activity;

public class WangJiMiMa_One_Activity extends BaseActivity {
}
