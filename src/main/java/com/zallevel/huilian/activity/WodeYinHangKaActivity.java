/*
 * Lists the user's bank cards in one of two modes chosen by the isfanhui extra. Each onResume
 * reruns initValue, which fetches the list with PostJson_Userbank and installs a fresh adapter,
 * and then setListener. In selection mode, tapping a card writes its id and name to static fields
 * on MyApplication and calls MyApplication.INSTANCE.finishActivity. Otherwise, a long press stores
 * the card id in bankid and opens MyAlertDialog for a result. onActivityResult then sends
 * PostJson_Banddelete when the dialog returns code 100, and reloads the list after a successful
 * delete.
 */
package com.zallevel.huilian.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.adapter.WoDeYinHangKaListViewAdapter;
import com.zallevel.huilian.conn.PostJson_Banddelete;
import com.zallevel.huilian.conn.PostJson_Userbank;
import com.zcx.helper.http.AsyCallBack;

/**
 * 我的银行卡
 */
public class WodeYinHangKaActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout back_rel, add_yinhangka_rel;
	private TextView title_tv;
	ListView listview;

	private Bundle bundle;
	/**
	 * False unless the extra is present and true. It is set only in onCreate, so the listener mode
	 * chosen in setListener never changes while the screen is alive.
	 */
	private boolean isfanhui;

	/**
	 * Request code for the delete confirmation dialog; onActivityResult matches on it before
	 * deleting.
	 */
	public static final int DELETE_BANK_CARD = 2;
	
	private WoDeYinHangKaListViewAdapter woDeYinHangKaListViewAdapter;

	/**
	 * Holds the latest Userbank response. Both item listeners index its bankLists by list
	 * position, which lines up with the adapter built from the same list.
	 */
	PostJson_Userbank.Info jsoninfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wodeyinhangka_activity);

		bundle = getIntent().getExtras();
		if (bundle != null) {
			isfanhui = bundle.getBoolean("isfanhui", false);
			
		}
		
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running these in onResume fetches the list again each time the screen comes back to the
		// front, for example after TianJiaYinHangKaActivity or the dialog closes.
		initValue();
		setListener();
	}
	/*
	 * 初始化控件
	 */
	public void initView() {
		back_rel = (RelativeLayout) findViewById(R.id.back_rel);
		title_tv = (TextView) findViewById(R.id.title_tv);
        
		back_rel.setVisibility(View.VISIBLE);
		
		add_yinhangka_rel = (RelativeLayout) findViewById(R.id.add_yinhangka_rel);
		add_yinhangka_rel.setVisibility(View.VISIBLE);	

		listview = (ListView) findViewById(R.id.listview);
		listview.setDivider(null);
	}

	/**
	 * 初始化值
	 */
	public void initValue() {
		title_tv.setText("我的银行卡");

		PostJson_Userbank postJson_userbank = new PostJson_Userbank("" + MyApplication.getInstance().getUserID(), new AsyCallBack<PostJson_Userbank.Info>() {
			@Override
			public void onSuccess(String toast, int type, PostJson_Userbank.Info info) throws Exception {
				super.onSuccess(toast, type, info);

				jsoninfo = info;

				// A new adapter replaces the old one on each successful response, so the rows
				// match the most recent fetch.
				woDeYinHangKaListViewAdapter = new WoDeYinHangKaListViewAdapter(WodeYinHangKaActivity.this, info.bankLists);

				listview.setAdapter(woDeYinHangKaListViewAdapter);
			}

			@Override
			public void onFail(String toast, int type) throws Exception {
				super.onFail(toast, type);
			}

			@Override
			public void onEnd(String toast, int type) throws Exception {
				super.onEnd(toast, type);
			}
		});
		postJson_userbank.execute(this, false);
		
	}

	/*
	 * 添加监听器
	 */
	public void setListener() {
		back_rel.setOnClickListener(this);
		add_yinhangka_rel.setOnClickListener(this);

		// Only one of the two listeners is installed: selection returns a card, while a long press
		// starts the delete flow.
		if(isfanhui){
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					//记下选中的银行卡并返回
					MyApplication.bankid = jsoninfo.bankLists.get(position).bankid;
					MyApplication.bankname = jsoninfo.bankLists.get(position).bankname;
					MyApplication.INSTANCE.finishActivity();
				}
			});
		}else{
			listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

					// The id is kept in a field because the delete request is sent later, in
					// onActivityResult, once the dialog has closed.
					bankid = jsoninfo.bankLists.get(i).bankid;

					confirmDelete();

					return false;
				}
			});
		}
	}
	
	/**
	 * 是否有网络
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rel:
			finish();
			break;
		case R.id.add_yinhangka_rel:{
			Intent intent = new Intent();
			intent.setClass(this, TianJiaYinHangKaActivity.class);
			startActivity(intent);
		}
			break;
		
		
		default:
			break;
		}
	}


	public void confirmDelete() {
		// The extras set up MyAlertDialog's message and cancel option; its result returns here
		// with DELETE_BANK_CARD as the request code.
		startActivityForResult(new Intent(this,
				MyAlertDialog.class).putExtra("quitlogin", true).putExtra(
				"msg", "是否删除银行卡").putExtra("cancel", true), DELETE_BANK_CARD);
	}

	private String bankid;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 100 proceeds. Any other result, such as backing out of the dialog with
		// RESULT_CANCELED, sends no request and leaves the card listed.
		if (resultCode == 100) {
			switch (requestCode) {
				case DELETE_BANK_CARD: {
					PostJson_Banddelete postJson_banddelete = new PostJson_Banddelete("" + MyApplication.getInstance().getUserID(), bankid, new AsyCallBack<PostJson_Banddelete.Info>() {
						@Override
						public void onSuccess(String toast, int type, PostJson_Banddelete.Info info) throws Exception {
							super.onSuccess(toast, type, info);
							Toast.makeText(WodeYinHangKaActivity.this, toast, Toast.LENGTH_SHORT).show();

							// Reloading rebuilds the adapter from a fresh fetch, so the list
							// matches the server's data after the delete.
							initValue();

						}

						@Override
						public void onFail(String toast, int type) throws Exception {
							super.onFail(toast, type);
							// On failure the server message is shown and the list is left as it
							// was.
							Toast.makeText(WodeYinHangKaActivity.this, toast, Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onEnd(String toast, int type) throws Exception {
							super.onEnd(toast, type);
						}
					});
					postJson_banddelete.execute(this);
				}break;
				default:break;
			}
		}
	}
}
