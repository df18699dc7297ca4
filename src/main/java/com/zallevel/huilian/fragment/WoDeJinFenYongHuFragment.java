package com.zallevel.huilian.fragment;

import android.support.v4.app.Fragment;

/** 我的金粉 - 邀请用户 */
public class WoDeJinFenYongHuFragment extends Fragment {
}
