/*
 * An empty support-library fragment whose type constructor ignores its argument, so both
 * constructors build the same fragment.
 */
package com.zallevel.huilian.fragment;

import android.support.v4.app.Fragment;

/** 团购订单 */
public class WoDeDingDanFragment extends Fragment {

    public WoDeDingDanFragment() {
    }

    public WoDeDingDanFragment(String type) {
    }
}
