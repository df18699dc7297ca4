/*
 * Lists places as rows, the Info title on top and its content below; AddressSearchAdapter reuses
 * it unchanged. The ArrayAdapter base holds the list and supplies the count and items. getView
 * fills either a recycled row or a newly inflated one.
 */
package com.zallevel.huilian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;

import java.util.List;

/**
 * 服务地点: a place a row, its title above its area.
 */
public class ServiceAddressAdapter extends ArrayAdapter<ServiceAddressAdapter.Info> {

    /**
     * One place: only title and content are displayed here, while city, number and latLonPoint
     * travel along for whoever reads the chosen item.
     */
    public static class Info {
        public String city, title, content, number;
        public LatLonPoint latLonPoint;
    }

    public ServiceAddressAdapter(Context context, List<Info> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = MyApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.service_address_listview_item, null));
        }
        Info info = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(info.title);
        ((TextView) convertView.findViewById(R.id.address_tv)).setText(info.content);
        return convertView;
    }
}
