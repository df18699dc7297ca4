/*
 * Binds a list of takeaway orders to list rows, showing each order's number, shop image and title,
 * keywords, item count, amount paid, fenrun and order time. The row's checkinfo string selects one
 * of nine status branches. Each branch sets the status text, decides which of six action buttons
 * are visible, and attaches click handlers. Actions that change an order go to the three callbacks
 * given to the constructor (ShanChu, QuXiao, QueRenShouHuo). Paying, tuidan and pingjia instead
 * start WaiMaiZaiXianZhiFuActivity, WaiMaiTuiDanActivity or WaimaiPingJiaActivity directly, with
 * the order's ids in the intent extras. Rows are recycled through a ListItemView holder stored in
 * each view's tag.
 */
package com.zallevel.huilian.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.round.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.activity.WaiMaiTuiDanActivity;
import com.zallevel.huilian.activity.WaiMaiZaiXianZhiFuActivity;
import com.zallevel.huilian.activity.WaimaiPingJiaActivity;
import com.zallevel.huilian.bean.WaiMaiDingDanListViewBean;
import com.zallevel.huilian.conn.PostJson_api_orderinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖订单列表
 *
 */
public class WaiMaiDingDanListViewAdapter extends BaseAdapter {
    private Context context; // 运行上下文
    private List<WaiMaiDingDanListViewBean> dingDanListViewBeanList = new ArrayList<WaiMaiDingDanListViewBean>(); // 订单信息集合
    /**
     * Callbacks supplied by the owning screen and invoked only from click listeners set in
     * getView, each with an id of the clicked row's order; the shown code sends nothing itself.
     */
    ShanChu ShanChu;
    QuXiao QuXiao;
    QueRenShouHuo QueRenShouHuo;

    /**
     * Keeps the caller's list object rather than a copy, so the caller can change it and then call
     * notifyDataSetChanged to redraw. The list must be non-null because getCount calls size() on
     * it. A callback is touched only when its button is clicked, so a null one surfaces only at
     * that moment.
     */
    public WaiMaiDingDanListViewAdapter(Context context, List<WaiMaiDingDanListViewBean> dingDanListViewBeanList,ShanChu ShanChu,QuXiao QuXiao,QueRenShouHuo QueRenShouHuo) {
        this.context = context;
        this.dingDanListViewBeanList = dingDanListViewBeanList;
        this.ShanChu = ShanChu;
        this.QuXiao = QuXiao;
        this.QueRenShouHuo = QueRenShouHuo;
    }

    @Override
    public int getCount() {
        return dingDanListViewBeanList.size();
    }

    @Override
    public WaiMaiDingDanListViewBean getItem(int position) {
        return dingDanListViewBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an order's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;

        // Inflation and every findViewById lookup happen only when ListView offers no recycled
        // row. Otherwise the holder saved in the tag supplies the same views, which saves those
        // lookups while scrolling.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.waimai_dingdan_listview_item, null);
            // Scaling runs once, when the row is inflated, and is not repeated when the row is
            // reused.
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            listItemView = new ListItemView();
            listItemView.saomiao_tv = (TextView) convertView.findViewById(R.id.saomiao_tv);
            listItemView.bianhao_tv = (TextView) convertView.findViewById(R.id.bianhao_tv);
            listItemView.shopname_tv = (TextView) convertView.findViewById(R.id.shopname_tv);
            listItemView.shop_tv = (TextView) convertView.findViewById(R.id.shop_tv);
            listItemView.introduce_tv = (TextView) convertView.findViewById(R.id.introduce_tv);
            listItemView.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
            listItemView.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            listItemView.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            listItemView.fenrui_tv = (TextView) convertView.findViewById(R.id.fenrui_tv);
            listItemView.xiaofeijine_tv = (TextView) convertView.findViewById(R.id.xiaofeijine_tv);
            listItemView.check_tv = (TextView) convertView.findViewById(R.id.check_tv);
            listItemView.number = (TextView) convertView.findViewById(R.id.number);
            listItemView.quxiao_tv = (TextView) convertView.findViewById(R.id.quxiao_tv);
            listItemView.myrel = (RelativeLayout) convertView.findViewById(R.id.myrel);
            listItemView.shanchu_tv = (TextView) convertView.findViewById(R.id.shanchu_tv);
            listItemView.quzhifu_tv = (TextView) convertView.findViewById(R.id.quzhifu_tv);
            listItemView.tuidan_tv = (TextView) convertView.findViewById(R.id.tuidan_tv);
            listItemView.pingjia_tv = (TextView) convertView.findViewById(R.id.pingjia_tv);
            listItemView.querenshouhuo_tv = (TextView) convertView.findViewById(R.id.querenshouhuo_tv);
            listItemView.img = (RoundedImageView) convertView.findViewById(R.id.img);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        // bean is final so the anonymous listeners below can capture it; each listener acts on the
        // order this row showed when it was last bound.
        final WaiMaiDingDanListViewBean bean = getItem(position);
        listItemView.bianhao_tv.setText("订单编号:"+bean.idordernumber);
        // The bean's avatar path is appended to a fixed server prefix. The placeholder shows until
        // loading finishes, and Picasso drops an earlier pending load into the same ImageView when
        // a recycled row is rebound.
        Picasso.with(context)
                .load("http://203.0.113.10/" + bean.avatar)
                .placeholder(R.mipmap.shangjia)
                .into(listItemView.img);
        listItemView.shop_tv.setText(bean.title);
        listItemView.introduce_tv.setText(bean.keywords);
        // Count and amount sit in two views that read as one phrase; with number 3 and account
        // 25.5 the row shows "共3份 实付:" followed by "￥25.5".
        listItemView.number.setText("共"+bean.number +"份 实付:");
        listItemView.xiaofeijine_tv.setText("￥"+bean.account);
        listItemView.fenrui_tv.setText("分润: ￥"+bean.fenrun);
        listItemView.time_tv.setText("下单时间:"+bean.ordertime);

        // Every branch below sets the visibility of all six action buttons, because a recycled row
        // may still be showing the buttons of the order it held before. Status "1" shows only the
        // cancel and pay buttons.
        if (bean.checkinfo.equals("1")) {
            listItemView.check_tv.setText("等待支付");
            listItemView.quxiao_tv.setText("取消订单");

            listItemView.quxiao_tv.setVisibility(View.VISIBLE);
            listItemView.quzhifu_tv.setVisibility(View.VISIBLE);
            listItemView.querenshouhuo_tv.setVisibility(View.GONE);
            listItemView.shanchu_tv.setVisibility(View.GONE);
            listItemView.tuidan_tv.setVisibility(View.GONE);
            listItemView.pingjia_tv.setVisibility(View.GONE);

            // Cancelling is handed to QuXiao with orderid; the adapter does not remove or change
            // the row itself.
            listItemView.quxiao_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuXiao.quxiao(bean.orderid);
                }
            });

            // The payment screen reads these four extras by key (ordernumber, orderid, account,
            // fenrun), so renaming a key here breaks that screen.
            listItemView.quzhifu_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    intent.setClass(context, WaiMaiZaiXianZhiFuActivity.class);
                    bundle.putString("ordernumber", bean.idordernumber);
                    bundle.putString("orderid", bean.orderid);
                    bundle.putString("account", bean.account);
                    bundle.putString("fenrun", bean.fenrun);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

        } else if (bean.checkinfo.equals("2")) {
            // Status "2" leaves tuidan_tv as the only visible action.
            listItemView.check_tv.setText("已付款");
            listItemView.quxiao_tv.setText("删除订单");

            listItemView.quxiao_tv.setVisibility(View.GONE);
            listItemView.quzhifu_tv.setVisibility(View.GONE);
            listItemView.shanchu_tv.setVisibility(View.GONE);
            listItemView.tuidan_tv.setVisibility(View.VISIBLE);
            listItemView.pingjia_tv.setVisibility(View.GONE);
            listItemView.querenshouhuo_tv.setVisibility(View.GONE);

            listItemView.querenshouhuo_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QueRenShouHuo.querenshouhuo(bean.idordernumber);
                }
            });

            // Only orderid is passed to WaiMaiTuiDanActivity, the same extra that status "3"
            // sends.
            listItemView.tuidan_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    intent.setClass(context, WaiMaiTuiDanActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderid", bean.orderid);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

        } else if (bean.checkinfo.equals("3")) {
            // Status "3" shows both tuidan_tv and querenshouhuo_tv.
            listItemView.check_tv.setText("已接单");
            listItemView.quxiao_tv.setText("删除订单");

            listItemView.quxiao_tv.setVisibility(View.GONE);
            listItemView.quzhifu_tv.setVisibility(View.GONE);
            listItemView.shanchu_tv.setVisibility(View.GONE);
            listItemView.tuidan_tv.setVisibility(View.VISIBLE);
            listItemView.pingjia_tv.setVisibility(View.GONE);
            listItemView.querenshouhuo_tv.setVisibility(View.VISIBLE);

            listItemView.querenshouhuo_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // QueRenShouHuo gets idordernumber, whereas ShanChu and QuXiao get orderid.
                    QueRenShouHuo.querenshouhuo(bean.idordernumber);
                }
            });

            listItemView.tuidan_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    intent.setClass(context, WaiMaiTuiDanActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderid", bean.orderid);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else if (bean.checkinfo.equals("4")) {
            // Status "4" shows shanchu_tv and pingjia_tv; querenshouhuo_tv is hidden after the
            // pingjia listener is set.
            listItemView.check_tv.setText("待评价");
            listItemView.quxiao_tv.setText("删除订单");

            listItemView.quxiao_tv.setVisibility(View.GONE);
            listItemView.quzhifu_tv.setVisibility(View.GONE);
            listItemView.shanchu_tv.setVisibility(View.VISIBLE);
            listItemView.tuidan_tv.setVisibility(View.GONE);
            listItemView.pingjia_tv.setVisibility(View.VISIBLE);
            listItemView.pingjia_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent's extras carry only orderid. The order's goods reach the
                    // evaluation screen through MyApplication.info, which is replaced here before
                    // startActivity so that screen sees this order's items.
                    Intent intent = new Intent();

                    Bundle bundle = new Bundle();
                    bundle.putString("orderid", bean.orderid);
                    intent.putExtras(bundle);

                    // 评价页面从全局变量读取订单商品
                    PostJson_api_orderinfo.Info info = new PostJson_api_orderinfo.Info();
                    // addAll puts the bean's item references into the new Info's own list, so
                    // adding to or removing from bean.orderlist afterwards does not change what
                    // the evaluation screen reads.
                    info.orderlist.addAll(bean.orderlist);
                    MyApplication.info = info;

                    intent.setClass(context, WaimaiPingJiaActivity.class);
                    context.startActivity(intent);
                }
            });

            listItemView.querenshouhuo_tv.setVisibility(View.GONE);

            listItemView.shanchu_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting is handed to ShanChu with orderid; refreshing the list is left to
                    // the callback's owner.
                    ShanChu.shanchu(bean.orderid);
                }
            });
        } else if (bean.checkinfo.equals("5")) {
            // Status "5" shows only the delete button.
            listItemView.check_tv.setText("已评价");



            listItemView.quxiao_tv.setText("删除订单");

            listItemView.quxiao_tv.setVisibility(View.GONE);
            listItemView.quzhifu_tv.setVisibility(View.GONE);
            listItemView.shanchu_tv.setVisibility(View.VISIBLE);
            listItemView.tuidan_tv.setVisibility(View.GONE);
            listItemView.pingjia_tv.setVisibility(View.GONE);
            listItemView.querenshouhuo_tv.setVisibility(View.GONE);

            listItemView.shanchu_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShanChu.shanchu(bean.orderid);
                }
            });


        } else if (bean.checkinfo.equals("6")) {
            // Status "6" hides all six action buttons and sets no listeners, so the row offers no
            // action.
            listItemView.check_tv.setText("退款中");
            listItemView.quxiao_tv.setText("删除订单");

            listItemView.quxiao_tv.setVisibility(View.GONE);
            listItemView.quzhifu_tv.setVisibility(View.GONE);
            listItemView.shanchu_tv.setVisibility(View.GONE);
            listItemView.tuidan_tv.setVisibility(View.GONE);
            listItemView.pingjia_tv.setVisibility(View.GONE);
            listItemView.querenshouhuo_tv.setVisibility(View.GONE);

        } else if (bean.checkinfo.equals("7")) {
            // Status "7" shows only the delete button.
            listItemView.check_tv.setText("已退款");
            listItemView.quxiao_tv.setText("删除订单");

            listItemView.quxiao_tv.setVisibility(View.GONE);
            listItemView.quzhifu_tv.setVisibility(View.GONE);
            listItemView.shanchu_tv.setVisibility(View.VISIBLE);
            listItemView.tuidan_tv.setVisibility(View.GONE);
            listItemView.pingjia_tv.setVisibility(View.GONE);
            listItemView.querenshouhuo_tv.setVisibility(View.GONE);

            listItemView.shanchu_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShanChu.shanchu(bean.orderid);
                }
            });

        } else if (bean.checkinfo.equals("8")) {
            // Status "8" ends with shanchu_tv and querenshouhuo_tv visible, because the second
            // setVisibility call on querenshouhuo_tv takes effect.
            listItemView.check_tv.setText("拒绝退款");
            listItemView.quxiao_tv.setText("删除订单");

            listItemView.quxiao_tv.setVisibility(View.GONE);
            listItemView.quzhifu_tv.setVisibility(View.GONE);
            listItemView.shanchu_tv.setVisibility(View.VISIBLE);
            listItemView.tuidan_tv.setVisibility(View.GONE);
            listItemView.pingjia_tv.setVisibility(View.GONE);
            listItemView.querenshouhuo_tv.setVisibility(View.GONE);
            listItemView.querenshouhuo_tv.setVisibility(View.VISIBLE);
            listItemView.querenshouhuo_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QueRenShouHuo.querenshouhuo(bean.idordernumber);
                }
            });

            listItemView.shanchu_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShanChu.shanchu(bean.orderid);
                }
            });
        } else if (bean.checkinfo.equals("-10")) {
            // Status "-10" shows only the delete button, which is wired to ShanChu with orderid.
            listItemView.check_tv.setText("已取消");
            listItemView.quxiao_tv.setText("删除订单");
            listItemView.shanchu_tv.setVisibility(View.VISIBLE);


            listItemView.quxiao_tv.setVisibility(View.GONE);
            listItemView.quzhifu_tv.setVisibility(View.GONE);
            listItemView.tuidan_tv.setVisibility(View.GONE);
            listItemView.pingjia_tv.setVisibility(View.GONE);
            listItemView.querenshouhuo_tv.setVisibility(View.GONE);

            listItemView.shanchu_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShanChu.shanchu(bean.orderid);
                }
            });

        }


        return convertView;
    }

    /**
     * Holder stored in each row's tag so that a recycled row's child views are reached without
     * searching the view tree again.
     */
    static class ListItemView { // 列表项布局
        public TextView saomiao_tv;
        public TextView bianhao_tv;
        public TextView shopname_tv;
        public TextView shop_tv;
        public TextView introduce_tv;
        public TextView price_tv;
        public TextView num_tv;
        public TextView number;
        public TextView time_tv;
        public TextView xiaofeijine_tv;
        public TextView check_tv;
        public TextView date_tv;
        public TextView quxiao_tv;
        public TextView shanchu_tv;
        public TextView pingjia_tv;
        public TextView quzhifu_tv;
        public TextView tuidan_tv;

        public TextView querenshouhuo_tv;
        public TextView fenrui_tv;
        public TextView state_tv;
        public RelativeLayout myrel;
        public RoundedImageView img;

    }

    /**
     * The delete listeners in statuses "4", "5", "7", "8" and "-10" call this with the order's
     * orderid.
     */
    public interface ShanChu {
        public void shanchu(String orderid);
    }

    public interface Jinbi {
        public void jinbi(String id, String pricejinbi);
    }

    /**
     * Called only from status "1", with the order's orderid.
     */
    public interface QuXiao {
        public void quxiao(String id);
    }

    /**
     * Listeners pass idordernumber here, not orderid.
     */
    public interface QueRenShouHuo {
        public void querenshouhuo(String id);
    }
}
