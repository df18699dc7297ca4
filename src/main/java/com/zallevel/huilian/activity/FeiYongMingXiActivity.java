/*
 * Shows a paged list of fee records for the current user, with three tabs that each select a
 * different query mode. One PostJson_gold_log request object is built in initValue and reused for
 * every load: the tab clicks and refresh listeners only change its way and page fields before
 * executing it. Its callback fills the shared lists, which the adapter reads directly. It also
 * keeps the last response in jsoninfo, so a pull-up knows whether a next page exists. initPull
 * must run after initValue, since its immediate refresh executes that request.
 */
package com.zallevel.huilian.activity;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.adapter.FeiYongMingXiAdapter;
import com.zallevel.huilian.bean.FeiYongMingXiBean;
import com.zallevel.huilian.conn.PostJson_gold_log;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class FeiYongMingXiActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back_rel;
    private TextView title_tv;
    private RelativeLayout quanbu_rel;
    private TextView quanbu_tv;
    private View quanbu_view;
    private RelativeLayout daifukuan_rel;
    private TextView daifukuan_tv;
    private View daifukuan_view;
    private RelativeLayout daipingjia_rel;
    private TextView daipingjia_tv;
    private View daipingjia_view;
    private PullToRefreshListView mylistview;
    ListView listview;
    private FeiYongMingXiAdapter feiYongMingXiAdapter;
    private List<FeiYongMingXiBean> lists = new ArrayList<>();
    private PostJson_gold_log postJson_gold_log;
    private PostJson_gold_log.Info jsoninfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feiyongmingxi_activity);
        initView();
        // initValue needs title_tv from initView and only prepares the request; nothing is sent
        // until initPull starts the first refresh.
        initValue();
        setListener();

        initPull();
    }

    public void initView() {
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        title_tv = (TextView) findViewById(R.id.title_tv);
        back_rel.setVisibility(View.VISIBLE);
        quanbu_rel = (RelativeLayout) findViewById(R.id.quanbu_rel);
        quanbu_tv = (TextView) findViewById(R.id.quanbu_tv);
        quanbu_view = findViewById(R.id.quanbu_view);
        quanbu_rel.setOnClickListener(this);
        daifukuan_rel = (RelativeLayout) findViewById(R.id.daifukuan_rel);
        daifukuan_tv = (TextView) findViewById(R.id.daifukuan_tv);
        daifukuan_view = findViewById(R.id.daifukuan_view);
        daifukuan_rel.setOnClickListener(this);
        daipingjia_rel = (RelativeLayout) findViewById(R.id.daipingjia_rel);
        daipingjia_tv = (TextView) findViewById(R.id.daipingjia_tv);
        daipingjia_view = findViewById(R.id.daipingjia_view);
        daipingjia_rel.setOnClickListener(this);
        mylistview = (PullToRefreshListView) findViewById(R.id.mylistview);
        // Pulling stays off only until initPull, which turns it back on together with scroll
        // loading and pull-up loading.
        mylistview.setPullRefreshEnabled(false);
        listview = mylistview.getRefreshableView();
        listview.setVerticalScrollBarEnabled(false);
        // The adapter holds the same lists instance that the request callback clears and fills, so
        // a notify call is all that is needed to redraw.
        feiYongMingXiAdapter = new FeiYongMingXiAdapter(FeiYongMingXiActivity.this, lists);
        listview.setAdapter(feiYongMingXiAdapter);
        listview.setDivider(null);

    }

    public void initValue() {
        title_tv.setText("费用明细");
        // The request is created once and its page and way fields are changed later, rather than
        // building a new request per page or tab.
        postJson_gold_log = new PostJson_gold_log(MyApplication.getInstance().getUserID()+"","2","1", new AsyCallBack<PostJson_gold_log.Info>() {
            @Override
            public void onSuccess(String toast, int type, PostJson_gold_log.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                // Kept for onPullUpToRefresh, which reads ispage and nextpage from the latest
                // response.
                jsoninfo=info;
                // Both indicators are ended whichever gesture started the load, so neither stays
                // spinning.
                mylistview.onPullUpRefreshComplete();
                mylistview.onPullDownRefreshComplete();
                // type 0: refresh from first page, otherwise append the next page
                if (type == 0) {
                    lists.clear();
                    // An empty first page leaves the list cleared and shows a toast instead of
                    // rows.
                    if (info.orderLists.size() > 0) {
                        lists.addAll(info.orderLists);
                        feiYongMingXiAdapter.notifyDataSetInvalidated();
                    } else {
                        feiYongMingXiAdapter.notifyDataSetInvalidated();
                        Toast.makeText(FeiYongMingXiActivity.this, "暂无信息!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A later page is appended after the rows already shown; an empty page adds
                    // nothing.
                    lists.addAll(info.orderLists);
                    feiYongMingXiAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // On failure the list and jsoninfo keep their previous contents; only the
                // indicators stop.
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
        back_rel.setOnClickListener(this);
    }
    private void initPull() {
        mylistview.setPullRefreshEnabled(true);
        mylistview.setScrollLoadEnabled(true);
        mylistview.setPullLoadEnabled(true);
        mylistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts from page "1" and passes type 0, so the callback
                // replaces the list rather than appending.
                postJson_gold_log.page="1";
                postJson_gold_log.execute(FeiYongMingXiActivity.this, false, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loading more needs a response already received whose ispage is "1". Before the
                // first response, or on the last page, the pull-up ends at once with a toast.
                if (jsoninfo != null && jsoninfo.ispage.equals("1")) {
                    postJson_gold_log.page= jsoninfo.nextpage;
                    postJson_gold_log.execute(FeiYongMingXiActivity.this, false, 1);
                } else {
                    Toast.makeText(FeiYongMingXiActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                    mylistview.onPullUpRefreshComplete();
                    mylistview.onPullDownRefreshComplete();
                }

            }
        });
        // Starts a pull-down refresh from code, which runs onPullDownToRefresh and so loads page 1
        // for the current way.
        mylistview.doPullRefreshing(true, 500);
    }

    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then gives null;
     * otherwise returns whether that network is connected or connecting.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View v) {
        // Each tab highlights its own label, shows only its underline view and sets way "2", "3"
        // or "4" before initPull reloads. For example, tapping daifukuan_rel sends way "3" with
        // page "1" and replaces the list with the result.
        switch (v.getId()) {
            case R.id.back_rel:
                this.finish();
                break;
            case R.id.quanbu_rel:
                quanbu_tv.setTextColor(Color.parseColor("#0dd0bb"));
                daifukuan_tv.setTextColor(Color.parseColor("#565656"));
                daipingjia_tv.setTextColor(Color.parseColor("#565656"));
                quanbu_view.setVisibility(View.VISIBLE);
                daifukuan_view.setVisibility(View.GONE);
                daipingjia_view.setVisibility(View.GONE);
                postJson_gold_log.way="2";
                postJson_gold_log.page="1";
                initPull();
                break;
            case R.id.daifukuan_rel:
                quanbu_tv.setTextColor(Color.parseColor("#565656"));
                daifukuan_tv.setTextColor(Color.parseColor("#0dd0bb"));
                daipingjia_tv.setTextColor(Color.parseColor("#565656"));
                quanbu_view.setVisibility(View.GONE);
                daifukuan_view.setVisibility(View.VISIBLE);
                daipingjia_view.setVisibility(View.GONE);
                postJson_gold_log.way="3";
                postJson_gold_log.page="1";
                initPull();
                break;
            case R.id.daipingjia_rel:
                quanbu_tv.setTextColor(Color.parseColor("#565656"));
                daifukuan_tv.setTextColor(Color.parseColor("#565656"));
                daipingjia_tv.setTextColor(Color.parseColor("#0dd0bb"));
                quanbu_view.setVisibility(View.GONE);
                daifukuan_view.setVisibility(View.GONE);
                daipingjia_view.setVisibility(View.VISIBLE);
                postJson_gold_log.way="4";
                postJson_gold_log.page="1";
                initPull();
                break;
            default:
                break;

        }
    }

}
