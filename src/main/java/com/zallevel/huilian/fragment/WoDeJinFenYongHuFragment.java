package com.zallevel.huilian.fragment;

import android.support.v4.app.Fragment;

/**
 * 我的金粉 - 邀请的用户: a tab with nothing more in the first commit.
 */
public class WoDeJinFenYongHuFragment extends Fragment {
}
