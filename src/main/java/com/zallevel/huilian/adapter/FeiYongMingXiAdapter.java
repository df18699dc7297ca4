/*
 * Binds fee-detail entries to list rows, showing for each a date built from month and day, the
 * note with the bank name, the amount and the state. Rows are inflated once, then recycled through
 * a ListItemView holder stored in the view's tag. Only these four views are written, so fields
 * such as ordernum or posttime are not shown.
 */
package com.zallevel.huilian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.bean.FeiYongMingXiBean;

import java.util.List;

/**
 * 费用明细: one entry a row, with its date, note, amount and state.
 */
public class FeiYongMingXiAdapter extends BaseAdapter {

    private final Context context;
    private final List<FeiYongMingXiBean> list;

    public FeiYongMingXiAdapter(Context context, List<FeiYongMingXiBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FeiYongMingXiBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView;
        // findViewById runs only for a new row; recycled rows take the holder from their tag.
        if (convertView == null) {
            convertView = MyApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(context)
                    .inflate(R.layout.feiyongmingxi_listview_item, null));
            listItemView = new ListItemView();
            listItemView.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            listItemView.note_tv = (TextView) convertView.findViewById(R.id.note_tv);
            listItemView.money_tv = (TextView) convertView.findViewById(R.id.money_tv);
            listItemView.state_tv = (TextView) convertView.findViewById(R.id.state_tv);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        FeiYongMingXiBean bean = getItem(position);
        // Month and day are joined with 月 and 日, e.g. yue "3" and ri "15" give "3月15日"; a null
        // part prints as "null" through string concatenation.
        listItemView.date_tv.setText(bean.yue + "月" + bean.ri + "日");
        listItemView.note_tv.setText(bean.note + " " + bean.bankname);
        listItemView.money_tv.setText(bean.money);
        listItemView.state_tv.setText(bean.state);
        return convertView;
    }

    private static class ListItemView {
        TextView date_tv, note_tv, money_tv, state_tv;
    }
}
