package com.zallevel.huilian.activity;

import com.zallevel.huilian.adapter.ServiceAddressAdapter;

/**
 * 新增收货地址: the receiver of the place chosen on ServiceAddressActivity; nothing more of this
 * screen is in the first commit.
 */
public class XinZengShouHuoDiZhiActivity extends BaseActivity {

    public interface OnLocationCallBack {
        void onLocation(ServiceAddressAdapter.Info info);
    }

    public static OnLocationCallBack onLocationCallBack;
}
