package com.zallevel.huilian.activity;

/**
 * Only named by the first commit: a screen with nothing more.
 */
public class BianJiNickActivity extends BaseActivity {
}
