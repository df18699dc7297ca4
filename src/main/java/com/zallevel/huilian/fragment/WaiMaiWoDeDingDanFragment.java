/*
 * Shows the signed-in user's takeout orders in a pull-to-refresh list and handles the per-order
 * actions that the list adapter calls back into. One order-list request, postJson_orderlist, is
 * built once in initValue and then re-executed with its page field changed. Page "1" with type 0
 * replaces the list, and the server's nextpage with type 1 appends to it. Cancel, delete and
 * confirm-receipt each ask for confirmation, send their own request and reload page one on
 * success. onActivityCreated builds that request before onResume runs initPull, whose refresh
 * listeners use it.
 */
package com.zallevel.huilian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.activity.WaiMaiDingDanXiangQingActivity;
import com.zallevel.huilian.activity.ZhiFuGuanLiActivity;
import com.zallevel.huilian.adapter.WaiMaiDingDanListViewAdapter;
import com.zallevel.huilian.bean.WaiMaiDingDanListViewBean;
import com.zallevel.huilian.conn.PostJson_Checkusertype;
import com.zallevel.huilian.conn.PostJson_api_confirm;
import com.zallevel.huilian.conn.PostJson_api_ordercancel;
import com.zallevel.huilian.conn.PostJson_api_orderdeleted;
import com.zallevel.huilian.conn.PostJson_api_orderlist;
import com.zallevel.huilian.util.MD5Util;
import com.zallevel.huilian.widget.DialogWidget;
import com.zallevel.huilian.widget.MyAlertDialog;
import com.zallevel.huilian.widget.PayPasswordView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for all four adapter callback interfaces; jinbi has an empty
 * body, so that callback has no effect here.
 */
public class WaiMaiWoDeDingDanFragment extends Fragment implements WaiMaiDingDanListViewAdapter.QuXiao, WaiMaiDingDanListViewAdapter.Jinbi, WaiMaiDingDanListViewAdapter.ShanChu, WaiMaiDingDanListViewAdapter.QueRenShouHuo {

    private PullToRefreshListView mylistview;
    ListView listview;
    private WaiMaiDingDanListViewAdapter dingDanListViewAdapter;
    /**
     * Shared with the adapter, which receives this same instance. It is only cleared and refilled
     * in place, so the adapter always sees the current rows, and item clicks index into it by
     * position.
     */
    private List<WaiMaiDingDanListViewBean> dingDanListViewBeanList = new ArrayList<>();
    PostJson_api_orderlist postJson_orderlist;
    /**
     * Most recent order-list response; its ispage and nextpage drive pull-up paging. It stays null
     * until the first successful load.
     */
    PostJson_api_orderlist.Info jsoninfo;
    /**
     * Holds the open pay-password dialog between querenshouhuo, which creates it, and onSurePay or
     * onCancelPay, which dismiss and clear it.
     */
    private DialogWidget mDialogWidget;
    public WaiMaiWoDeDingDanFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is passed through the screen-scaling helper before it is returned as
        // the fragment's view.
        return MyApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(
                R.layout.waimaidingdan_fragment, container, false));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null by now because onCreateView has returned the layout, which
        // initView relies on.
        initView();
        initValue();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list reloads whenever the fragment comes back into view,
        // for example after returning from the order-detail screen.
        initPull();
    }

    public void initView() {
        mylistview= (PullToRefreshListView) getView().findViewById(R.id.mylistview);
        // Pulling stays off until initPull turns it on, so the user cannot trigger a load before
        // the refresh listener exists.
        mylistview.setPullRefreshEnabled(false);
        listview = mylistview.getRefreshableView();
        listview.setVerticalScrollBarEnabled(false);
        listview.setDivider(null);
        // The adapter gets the backing list and the fragment three times as listener.
        dingDanListViewAdapter = new WaiMaiDingDanListViewAdapter(getActivity(),dingDanListViewBeanList,this,this,this);
        listview.setAdapter(dingDanListViewAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent();
                Bundle bundle=new Bundle();
                // Copies six string fields of the tapped order into the extras for the detail
                // activity.
                bundle.putString("orderid",dingDanListViewBeanList.get(position).orderid);
                bundle.putString("avatar",dingDanListViewBeanList.get(position).avatar);
                bundle.putString("title",dingDanListViewBeanList.get(position).title);
                bundle.putString("idordernumber",dingDanListViewBeanList.get(position).idordernumber);
                bundle.putString("keywords",dingDanListViewBeanList.get(position).keywords);
                bundle.putString("number",dingDanListViewBeanList.get(position).number);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), WaiMaiDingDanXiangQingActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    public void initValue() {
         // Only builds the request for page "1" with the user id as a string; nothing is sent
         // until a refresh listener executes it.
         postJson_orderlist = new PostJson_api_orderlist(MyApplication.getInstance().getUserID() + "", "1", new AsyCallBack<PostJson_api_orderlist.Info>() {
             @Override
             public void onStart(int t) throws Exception {
                 super.onStart(t);
             }

             @Override
             public void onSuccess(String toast, int type, PostJson_api_orderlist.Info info) throws Exception {
                 super.onSuccess(toast, type, info);
                 // Both indicators are stopped whichever pull started the load, because the same
                 // callback serves both directions.
                 mylistview.onPullUpRefreshComplete();
                 mylistview.onPullDownRefreshComplete();
                 // Kept so the next pull-up can read ispage and nextpage from the latest page.
                 jsoninfo = info;
                 // The calls here pass 0 for a reload from page one and 1 for a next-page load,
                 // matching this branch: 0 replaces the rows, anything else appends.
                 if (type == 0) {
                     dingDanListViewBeanList.clear();
                     // An empty first page still clears the old rows before the toast, so stale
                     // orders do not stay visible.
                     if (info.orderLists.size() > 0) {
                         dingDanListViewBeanList.addAll(info.orderLists);
                         dingDanListViewAdapter.notifyDataSetInvalidated();
                     }else{
                         dingDanListViewAdapter.notifyDataSetInvalidated();
                         Toast.makeText(getActivity(), "暂无订单信息!", Toast.LENGTH_SHORT).show();
                     }
                 } else {
                     // Appending without clearing: after page 1 shows 10 orders and page 2 returns
                     // 10 more, the list holds 20.
                     dingDanListViewBeanList.addAll(info.orderLists);
                     dingDanListViewAdapter.notifyDataSetChanged();
                 }
             }

             @Override
             public void onFail(String toast, int type) throws Exception {
                 super.onFail(toast, type);
                 // On failure only the indicators stop; the rows and jsoninfo keep their previous
                 // values.
                 mylistview.onPullUpRefreshComplete();
                 mylistview.onPullDownRefreshComplete();
             }

             @Override
             public void onEnd(String toast, int type) throws Exception {
                 super.onEnd(toast, type);
             }
         });
    }

    public void setListener() {
    }

    private void initPull() {
        mylistview.setPullRefreshEnabled(true);
        mylistview.setScrollLoadEnabled(true);
        mylistview.setPullLoadEnabled(true);
        mylistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the shared request to the first page, since a previous pull-up may have
                // left it at a later one.
                postJson_orderlist.page = "1";
                postJson_orderlist.execute(getActivity(), false, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Paging continues only when the last response set ispage to "1". For example,
                // after page 1 reports ispage "1" and nextpage "2", page 2 is requested with type
                // 1 and appended.
                if (jsoninfo != null && jsoninfo.ispage.equals("1")) {
                    postJson_orderlist.page = jsoninfo.nextpage;
                    postJson_orderlist.execute(getActivity(), false, 1);
                } else {
                    Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    // With no further page, no request runs, so the indicators are stopped here
                    // directly.
                    mylistview.onPullUpRefreshComplete();
                    mylistview.onPullDownRefreshComplete();
                }
            }
        });

        // Starts a pull-down refresh from code, which loads page one through onPullDownToRefresh.
        mylistview.doPullRefreshing(true, 500);
    }

    @Override
    public void quxiao(final String orderid) {
        final MyAlertDialog ad=new MyAlertDialog(getActivity());
        ad.setMessage("取消订单");
        ad.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ad.dismiss();
                // The cancel request takes the order id first and the user id second; the delete
                // request below takes them in the reverse order.
                PostJson_api_ordercancel postJson_api_ordercancel = new PostJson_api_ordercancel(orderid, MyApplication.getInstance().getUserID() + "", new AsyCallBack<PostJson_api_ordercancel.Info>() {
                    @Override
                    public void onStart(int t) throws Exception {
                        super.onStart(t);
                    }

                    @Override
                    public void onSuccess(String toast, int type, PostJson_api_ordercancel.Info info) throws Exception {
                        super.onSuccess(toast, type, info);
                        Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
                        // Reloads from page one with type 0 so the cancelled order's new state
                        // replaces the old rows.
                        postJson_orderlist.page = "1";
                        postJson_orderlist.execute(getActivity(), false, 0);
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                    }
                });
                // Runs only after the user presses the positive button; the negative button just
                // closes the dialog.
                postJson_api_ordercancel.execute(getActivity());
            }
        });
        ad.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });

    }

    @Override
    public void jinbi(String isfirst, String coin) {

    }

    @Override
    public void shanchu(final String orderid) {
        final MyAlertDialog ad=new MyAlertDialog(getActivity());
        ad.setMessage("删除订单");
        ad.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ad.dismiss();
                // Here the user id comes before the order id, unlike the cancel request.
                PostJson_api_orderdeleted postJson_api_orderdeleted = new PostJson_api_orderdeleted(MyApplication.getInstance().getUserID() + "", orderid, new AsyCallBack<PostJson_api_orderdeleted.Info>() {
                    @Override
                    public void onStart(int t) throws Exception {
                        super.onStart(t);
                    }

                    @Override
                    public void onSuccess(String toast, int type, PostJson_api_orderdeleted.Info info) throws Exception {
                        super.onSuccess(toast, type, info);
                        Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
                        postJson_orderlist.page = "1";
                        // After a delete, a full reload from page one replaces the list, which
                        // drops the deleted order.
                        postJson_orderlist.execute(getActivity(), false, 0);
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                    }
                });
                postJson_api_orderdeleted.execute(getActivity());
            }
        });
        ad.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
    }

    @Override
    public void querenshouhuo(final String ordernumber) {
        final MyAlertDialog ad=new MyAlertDialog(getActivity());
        ad.setMessage("确认收货");
        ad.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ad.dismiss();
                // Before confirming receipt, the server is asked whether the user has a pay
                // password.
                PostJson_Checkusertype postJson_checkusertype = new PostJson_Checkusertype(MyApplication.getInstance().getUserID() + "", "2", new AsyCallBack<PostJson_Checkusertype.Info>() {

                    @Override
                    public void onSuccess(String toast, int type, PostJson_Checkusertype.Info info) throws Exception {
                        super.onSuccess(toast, type, info);
                        //判断是否已经设置支付密码 并且弹出输入密码的框 输入支付密码
                        if (toast.equals("已经设置")) {
                            // The dialog content is the pay-password view built for this order
                            // number, and it is kept in mDialogWidget so the password callbacks
                            // can close it.
                            mDialogWidget = new DialogWidget(getActivity(), getDecorViewDialog(ordernumber));
                            mDialogWidget.show();

                        } else if (toast.equals("未设置")) {
                            // Without a pay password the user is sent to the payment-settings
                            // screen, and the receipt is not confirmed.
                            Toast.makeText(getActivity(),"未设置支付密码,请先设置支付密码",Toast.LENGTH_SHORT).show();
                            Intent intent=new Intent();
                            intent.setClass(getActivity(), ZhiFuGuanLiActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                    }
                });
                postJson_checkusertype.execute(getActivity(), true);
            }
        });
        ad.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
    }
    /**
     * Builds the pay-password view for one order and sends the confirm-receipt request when the
     * password is entered.
     */
    protected View getDecorViewDialog(final String ordernumber) {
        // The dialog shows the amount of the order being confirmed.
        String account = "";
        // Scans every loaded row for the order number, so if several rows match, the last one's
        // account is used. If none match, account keeps its initial value.
        for (WaiMaiDingDanListViewBean bean : dingDanListViewBeanList) {
            if (ordernumber.equals(bean.idordernumber)) account = bean.account;
        }
        PayPasswordView payPasswordView = PayPasswordView.getInstance(account, getActivity(), new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                // The dialog is closed and the field cleared before the request is sent, so a
                // later confirmation starts with a fresh dialog.
                mDialogWidget.dismiss();
                mDialogWidget = null;
                // The password is hashed twice: MD5Util.getMD5String is applied to the password
                // and then to that result, and only the second hash is sent.
                PostJson_api_confirm postJson_api_confirm = new PostJson_api_confirm(MyApplication.getInstance().getUserID() + "", ordernumber, MD5Util.getMD5String(MD5Util.getMD5String(password)), new AsyCallBack<PostJson_api_confirm.Info>() {
                    @Override
                    public void onSuccess(String toast, int type, PostJson_api_confirm.Info info) throws Exception {
                        super.onSuccess(toast, type, info);

                        Toast.makeText(getActivity(),toast,Toast.LENGTH_SHORT).show();
                        postJson_orderlist.page = "1";
                        // A successful confirmation reloads page one so the order's updated state
                        // replaces the old rows.
                        postJson_orderlist.execute(getActivity(), false, 0);
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        Toast.makeText(getActivity(),toast,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                    }
                });
                postJson_api_confirm.execute(getActivity());
            }

            // 取消支付
            @Override
            public void onCancelPay() {
                // Cancelling only closes and clears the dialog; no request is sent.
                mDialogWidget.dismiss();
                mDialogWidget = null;
                Toast.makeText(getActivity(),"交易已取消",Toast.LENGTH_SHORT).show();
            }
        });

        // The view is returned for querenshouhuo to wrap in a DialogWidget.
        return payPasswordView.getView();
    }
}
