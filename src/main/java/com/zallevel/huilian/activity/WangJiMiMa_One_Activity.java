package com.zallevel.huilian.activity;

/**
 * Only named by the first commit: a screen with nothing more.
 */
public class WangJiMiMa_One_Activity extends BaseActivity {
}
