/*
 * Exposes a public static callback field that receives a ServiceAddressAdapter.Info place; the
 * activity adds nothing else.
 */
package com.zallevel.huilian.activity;

import com.zallevel.huilian.adapter.ServiceAddressAdapter;

/** 新增收货地址 */
public class XinZengShouHuoDiZhiActivity extends BaseActivity {

    public interface OnLocationCallBack {
        void onLocation(ServiceAddressAdapter.Info info);
    }

    public static OnLocationCallBack onLocationCallBack;
}
