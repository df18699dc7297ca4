package com.zallevel.huilian.fragment;

import android.support.v4.app.Fragment;

/** 我的金粉 - 邀请企业 */
public class WoDeJinFenShangJiaFragment extends Fragment {
}
