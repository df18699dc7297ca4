/*
 * Fills a list of category rows, each showing a class name and a count. The row whose classname
 * equals the selection held in MyApplication.waimaierjifenlei gets a grey background. The
 * selection lives in that global rather than in the adapter, so moving the highlight means
 * updating the global and then redrawing the list. Rows are recycled through a ListItemView holder
 * kept in the view tag.
 */
package com.zallevel.huilian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.bean.WaiMaiQuanBuShangJiaRightBean;

import java.util.ArrayList;
import java.util.List;

public class WaiMaiQuanBuShangJiaRightActivityAdapter extends BaseAdapter {
    private Context context; // 运行上下文
    private List<WaiMaiQuanBuShangJiaRightBean> shangJiaBeanList = new ArrayList<WaiMaiQuanBuShangJiaRightBean>(); // 商品信息集合

    /**
     * Keeps the caller's list object; it must be non-null because getCount calls size() on it.
     */
    public WaiMaiQuanBuShangJiaRightActivityAdapter(Context context, List<WaiMaiQuanBuShangJiaRightBean> shangJiaBeanList) {
        this.context = context;
        this.shangJiaBeanList = shangJiaBeanList;
    }

    @Override
    public int getCount() {
        return shangJiaBeanList.size();
    }

    @Override
    public WaiMaiQuanBuShangJiaRightBean getItem(int position) {
        return shangJiaBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;

        // Views are looked up only for a newly inflated row; a reused row takes them from its tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.quanbushangjia_right_listview_item, null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            listItemView = new ListItemView();

            listItemView.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            listItemView.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            listItemView.myrel = (RelativeLayout) convertView.findViewById(R.id.myrel);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        WaiMaiQuanBuShangJiaRightBean bean = getItem(position);
        listItemView.name_tv.setText(bean.classname);
        listItemView.num_tv.setText(bean.number);

        // 当前选中的二级分类高亮显示
        if (MyApplication.waimaierjifenlei.equals(bean.classname)) {
            listItemView.myrel.setBackgroundColor(Color.parseColor("#f4f4f4"));
        } else {
            listItemView.myrel.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return convertView;
    }

    static class ListItemView { // 列表项布局
        public TextView name_tv;
        public TextView num_tv;
        public RelativeLayout myrel;

    }
}
