package com.zallevel.huilian.adapter;

import android.content.Context;

import java.util.List;

/**
 * 地址搜索提示: a tip a row, its name above its district, as the place rows show them.
 */
public class AddressSearchAdapter extends ServiceAddressAdapter {

    public AddressSearchAdapter(Context context, List<ServiceAddressAdapter.Info> list) {
        super(context, list);
    }
}
