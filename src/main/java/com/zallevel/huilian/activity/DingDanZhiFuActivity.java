/*
 * Shows one order and pays for it with the method the user picked. The order number comes from the
 * intent extras. A PostJson_Orderpayinfo request fills the order fields and stores the reply in
 * jsoninfo, and every payment branch reads from it. Tapping a method icon sets the type code. The
 * pay button then dispatches on that code: "1" goes to PayAction, "2" to MyApplication.WeiXinPay,
 * and "3" and "4" first check the user's password state, then show a password dialog. From that
 * dialog, "3" posts PostJson_Orderpayacount and "4" posts PostJson_gold_pay. A successful dialog
 * payment closes activities through MyApplication and opens WodeDingDanActivity.
 */
package com.zallevel.huilian.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.alipay.PayAction;
import com.zallevel.huilian.conn.PostJson_Checkusertype;
import com.zallevel.huilian.conn.PostJson_Orderpayacount;
import com.zallevel.huilian.conn.PostJson_Orderpayinfo;
import com.zallevel.huilian.conn.PostJson_gold_pay;
import com.zallevel.huilian.util.MD5Util;
import com.zallevel.huilian.widget.DialogWidget;
import com.zallevel.huilian.widget.PayPasswordView;
import com.zcx.helper.http.AsyCallBack;

import java.text.DecimalFormat;

/**
 * 订单支付
 */
public class DingDanZhiFuActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout back_rel;
	private ImageView zhifu_img, zhifubao_img, weixin_img,huangjinhuiyuan_img,zhanghuyue_img;
	private TextView title_tv,dingdanbianhao_tv,date_tv,shangjia_name_tv,jine_tv,fenrun_tv;
	private PayAction payAction;
	private Bundle bundle;
	private String ordernumber;
	private LinearLayout mylinear;
	/**
	 * This stays null until the order-info request succeeds. The pay branches and both password
	 * dialogs read acount and ordernumber from it.
	 */
	PostJson_Orderpayinfo.Info jsoninfo;
	/**
	 * Holds the selected method code, "1" to "4". It starts as "1", so tapping pay without
	 * choosing a method takes the PayAction path.
	 */
	private String type="1";
	//交易密码
	private DialogWidget mDialogWidget;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dingdanzhifu_activity);
		bundle = getIntent().getExtras();
		// SaoMiaoActivity is closed as soon as this screen opens. With no extras, ordernumber
		// stays null; with extras but no "ordernumber" key, it becomes "".
		MyApplication.INSTANCE.finishActivity(SaoMiaoActivity.class);
		if (bundle != null) {
			ordernumber = bundle.getString("ordernumber", "");
		}
		initView();
		initValue();
		setListener();
		// A successful PayAction payment closes SaoMiaoActivity again and then finishes this
		// screen; onEnd does nothing.
		payAction = new PayAction(DingDanZhiFuActivity.this) {
			@Override
			protected void onSuccess() {
			   MyApplication.INSTANCE.finishActivity(SaoMiaoActivity.class);
			   DingDanZhiFuActivity.this.finish();
			}
			@Override
			protected void onEnd() {}};
	}
	
	// 初始化View
	public void initView() {
		mylinear = (LinearLayout) findViewById(R.id.mylinear);
		back_rel = (RelativeLayout) findViewById(R.id.back_rel);
		title_tv = (TextView) findViewById(R.id.title_tv);
		back_rel.setVisibility(View.VISIBLE);
		zhifu_img = (ImageView) findViewById(R.id.zhifu_img);
		zhifubao_img = (ImageView) findViewById(R.id.zhifubao_img);
		weixin_img = (ImageView) findViewById(R.id.weixin_img);
		huangjinhuiyuan_img = (ImageView) findViewById(R.id.huangjinhuiyuan_img);
		zhanghuyue_img = (ImageView) findViewById(R.id.zhanghuyue_img);
		dingdanbianhao_tv = (TextView) findViewById(R.id.dingdanbianhao_tv);
		date_tv = (TextView) findViewById(R.id.date_tv);
		shangjia_name_tv = (TextView) findViewById(R.id.shangjia_name_tv);
		jine_tv = (TextView) findViewById(R.id.jine_tv);
		fenrun_tv = (TextView) findViewById(R.id.fenrun_tv);
		// These three listeners are set again in setListener. The second call just sets the same
		// listener.
		zhifubao_img.setOnClickListener(this);
		weixin_img.setOnClickListener(this);
		zhanghuyue_img.setOnClickListener(this);
		// The order-info request starts inside initView, before initValue and setListener have
		// run. Its reply can therefore arrive only after the listeners are in place.
		PostJson_Orderpayinfo postJson_orderpayinfo = new PostJson_Orderpayinfo(""+MyApplication.getInstance().getUserID(), ordernumber, new AsyCallBack<PostJson_Orderpayinfo.Info>() {
			
			@Override
			public void onSuccess(String toast, int type, PostJson_Orderpayinfo.Info info) throws Exception {
				super.onSuccess(toast, type, info);
				// The container and all payment icons are made visible only here, once the order
				// data is in jsoninfo.
				mylinear.setVisibility(View.VISIBLE);
				zhifu_img.setVisibility(View.VISIBLE);
				zhifubao_img.setVisibility(View.VISIBLE);
				weixin_img.setVisibility(View.VISIBLE);
				zhanghuyue_img.setVisibility(View.VISIBLE);
				huangjinhuiyuan_img.setVisibility(View.VISIBLE);
				jsoninfo=info;
				dingdanbianhao_tv.setText("订单编号:"+info.ordernumber);
				date_tv.setText("下单时间:"+info.posttime);
				shangjia_name_tv.setText("商家名称:"+info.shoptitle);
				jine_tv.setText("￥"+info.acount);
				fenrun_tv.setText("分润:"+info.profit);
				
			}
			
			@Override
			public void onFail(String toast, int type) throws Exception {
				super.onFail(toast, type);
				// On failure, only mylinear is hidden, and the server's message is shown.
				mylinear.setVisibility(View.GONE);
				Toast.makeText(DingDanZhiFuActivity.this, toast, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onEnd(String toast, int type) throws Exception {
				super.onEnd(toast, type);
			}
		});
		postJson_orderpayinfo.execute(DingDanZhiFuActivity.this,false);
	}

	// 初始化控件的值
	public void initValue() {
		title_tv.setText("订单支付");
	}

	// 给View设置监听器
	public void setListener() {
		back_rel.setOnClickListener(this);
		zhifu_img.setOnClickListener(this);
		zhifubao_img.setOnClickListener(this);
		weixin_img.setOnClickListener(this);
		zhanghuyue_img.setOnClickListener(this);
		huangjinhuiyuan_img.setOnClickListener(this);
	}

	// 网络是否连接
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}

	// 单击事件
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Each selection case sets all four backgrounds, so exactly one icon shows as selected,
		// and records that icon's code in type.
		case R.id.zhifubao_img:
			zhifubao_img.setBackgroundResource(R.mipmap.zhifubao_selected);
			weixin_img.setBackgroundResource(R.mipmap.weixin_no_selected);
			zhanghuyue_img.setBackgroundResource(R.mipmap.zhanghuyue_no_selected);
			huangjinhuiyuan_img.setBackgroundResource(R.mipmap.huangjinhuiyuan_no_selected);
			type="1";
			break;
		case R.id.weixin_img:
			zhifubao_img.setBackgroundResource(R.mipmap.zhifubao_no_selected);
			weixin_img.setBackgroundResource(R.mipmap.weixin_selected);
			zhanghuyue_img.setBackgroundResource(R.mipmap.zhanghuyue_no_selected);
			huangjinhuiyuan_img.setBackgroundResource(R.mipmap.huangjinhuiyuan_no_selected);
			type="2";
			break;
		case R.id.zhanghuyue_img:
			zhifubao_img.setBackgroundResource(R.mipmap.zhifubao_no_selected);
			weixin_img.setBackgroundResource(R.mipmap.weixin_no_selected);
			zhanghuyue_img.setBackgroundResource(R.mipmap.zhanghuyue_selected);
			huangjinhuiyuan_img.setBackgroundResource(R.mipmap.huangjinhuiyuan_no_selected);
			type="3";
			break;
		case R.id.huangjinhuiyuan_img:
			zhifubao_img.setBackgroundResource(R.mipmap.zhifubao_no_selected);
			weixin_img.setBackgroundResource(R.mipmap.weixin_no_selected);
			zhanghuyue_img.setBackgroundResource(R.mipmap.zhanghuyue_no_selected);
			huangjinhuiyuan_img.setBackgroundResource(R.mipmap.huangjinhuiyuan_selected);
			type="4";
			break;
		case R.id.zhifu_img:
			if(type.equals("1")){
					try {
						// The pattern keeps at least one integer digit and exactly two decimals.
						// For example, an acount of "5" is sent as "5.00" and "0.5" as "0.50".
						DecimalFormat  df   = new DecimalFormat("######0.00");
						double d=Double.parseDouble(jsoninfo.acount);
						payAction.pay("样例商城订单支付",""+MyApplication.getInstance().getUserID(), jsoninfo.ordernumber, ""+ df.format(d),"http://203.0.113.10/alipay/notify_url.php");
					} catch (Exception e) {
						e.printStackTrace();
					}
			}else if(type.equals("2")){
				// 金额以分为单位
				MyApplication.WeiXinPay.setNotifyUrl("http://203.0.113.10/weixin/notify_url.php").pay("样例商城订单支付", ordernumber,""+(int)(1000*Float.parseFloat(jsoninfo.acount)/10));
			}else if(type.equals("3")){
				// This branch acts on the reply's toast text alone. "已经设置" shows the password
				// dialog, "未设置" opens ZhiFuGuanLiActivity, and any other text does nothing.
				PostJson_Checkusertype postJson_checkusertype = new PostJson_Checkusertype(""+MyApplication.getInstance().getUserID(), "2", new AsyCallBack<PostJson_Checkusertype.Info>() {
					@Override
					public void onSuccess(String toast, int type, PostJson_Checkusertype.Info info) throws Exception {
						super.onSuccess(toast, type, info);
						if(toast.equals("已经设置")){
							mDialogWidget = new DialogWidget(DingDanZhiFuActivity.this, getDecorViewDialog());
							mDialogWidget.show();
						}else if(toast.equals("未设置")){
							Toast.makeText(DingDanZhiFuActivity.this, "未设置支付密码,请先设置支付密码", Toast.LENGTH_SHORT).show();
							Intent intent=new Intent();
							intent.setClass(DingDanZhiFuActivity.this, ZhiFuGuanLiActivity.class);
							startActivity(intent);
						}
					}
					@Override
					public void onFail(String toast, int type) throws Exception {
						super.onFail(toast, type);
						Toast.makeText(DingDanZhiFuActivity.this, toast, Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onEnd(String toast, int type) throws Exception {
						super.onEnd(toast, type);
					}
				});
				postJson_checkusertype.execute(DingDanZhiFuActivity.this,true);
			}else if(type.equals("4")){
				// This is the same check request as code "3". The only difference is that the
				// dialog is built by getDecorViewDialog2.
				PostJson_Checkusertype postJson_checkusertype = new PostJson_Checkusertype(""+MyApplication.getInstance().getUserID(), "2", new AsyCallBack<PostJson_Checkusertype.Info>() {
					@Override
					public void onSuccess(String toast, int type, PostJson_Checkusertype.Info info) throws Exception {
						super.onSuccess(toast, type, info);
						if(toast.equals("已经设置")){
							mDialogWidget = new DialogWidget(DingDanZhiFuActivity.this, getDecorViewDialog2());
							mDialogWidget.show();
						}else if(toast.equals("未设置")){
							Toast.makeText(DingDanZhiFuActivity.this, "未设置支付密码,请先设置支付密码", Toast.LENGTH_SHORT).show();
							Intent intent=new Intent();
							intent.setClass(DingDanZhiFuActivity.this, ZhiFuGuanLiActivity.class);
							startActivity(intent);
						}
					}
					@Override
					public void onFail(String toast, int type) throws Exception {
						super.onFail(toast, type);
						Toast.makeText(DingDanZhiFuActivity.this, toast, Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onEnd(String toast, int type) throws Exception {
						super.onEnd(toast, type);
					}
				});
				postJson_checkusertype.execute(DingDanZhiFuActivity.this,true);
			}
			break;
		case R.id.back_rel:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 交易密码
	 */
	protected View getDecorViewDialog() {
		// The dialog view shows the order amount. Its listener is created here, before
		// mDialogWidget is assigned, and it works because it reads the field only when the user
		// confirms or cancels.
		return PayPasswordView.getInstance(jsoninfo.acount, this,new PayPasswordView.OnPayListener() {

			@Override
			public void onSurePay(String password) {
				// The dialog is dismissed and cleared before the request is sent. The next check
				// success then builds a fresh one.
				mDialogWidget.dismiss();
				mDialogWidget = null;
				// The password is hashed the same way as at login, MD5 of MD5, before it goes out
				// with the user ID and order number.
				PostJson_Orderpayacount postJson_orderpayacount = new PostJson_Orderpayacount(""+MyApplication.getInstance().getUserID(), jsoninfo.ordernumber,MD5Util.getMD5String(MD5Util.getMD5String(password)), new AsyCallBack<PostJson_Orderpayacount.Info>() {
					@Override
					public void onSuccess(String toast, int type, PostJson_Orderpayacount.Info info) throws Exception {
						super.onSuccess(toast, type, info);
						Toast.makeText(DingDanZhiFuActivity.this, toast, Toast.LENGTH_SHORT).show();
						// Activities are finished through MyApplication first. Then the order list
						// opens with type "1".
						MyApplication.INSTANCE.finishActivity();
						Intent intent=new Intent();
        				Bundle bundle=new Bundle();
        				bundle.putString("type", "1");
        				intent.putExtras(bundle);
        				intent.setClass(DingDanZhiFuActivity.this, WodeDingDanActivity.class);
        				startActivity(intent);
					}
					@Override
					public void onFail(String toast, int type) throws Exception {
						super.onFail(toast, type);
						Toast.makeText(DingDanZhiFuActivity.this, toast, Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onEnd(String toast, int type) throws Exception {
						super.onEnd(toast, type);
					}
				});
				postJson_orderpayacount.execute(DingDanZhiFuActivity.this);
			}

			@Override
			public void onCancelPay() {
				// Cancelling also clears the field, so a later payment attempt cannot reuse this
				// dialog.
				mDialogWidget.dismiss();
				mDialogWidget = null;
				Toast.makeText(getApplicationContext(), "交易已取消", Toast.LENGTH_SHORT).show();
			}


		}).getView();
	}
	/**
	 * Matches getDecorViewDialog step for step, except that the confirmed password is posted with
	 * PostJson_gold_pay.
	 */
	protected View getDecorViewDialog2(){
		return PayPasswordView.getInstance(jsoninfo.acount, this,new PayPasswordView.OnPayListener() {

			@Override
			public void onSurePay(String password) {
				mDialogWidget.dismiss();
				mDialogWidget = null;
				PostJson_gold_pay postJson_gold_pay = new PostJson_gold_pay(""+MyApplication.getInstance().getUserID(), jsoninfo.ordernumber,MD5Util.getMD5String(MD5Util.getMD5String(password)), new AsyCallBack<PostJson_gold_pay.Info>() {
					@Override
					public void onSuccess(String toast, int type, PostJson_gold_pay.Info info) throws Exception {
						super.onSuccess(toast, type, info);
						Toast.makeText(DingDanZhiFuActivity.this, toast, Toast.LENGTH_SHORT).show();
						MyApplication.INSTANCE.finishActivity();
						Intent intent=new Intent();
        				Bundle bundle=new Bundle();
        				bundle.putString("type", "1");
        				intent.putExtras(bundle);
        				intent.setClass(DingDanZhiFuActivity.this, WodeDingDanActivity.class);
        				startActivity(intent);
					}
					@Override
					public void onFail(String toast, int type) throws Exception {
						super.onFail(toast, type);
						Toast.makeText(DingDanZhiFuActivity.this, toast, Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onEnd(String toast, int type) throws Exception {
						super.onEnd(toast, type);
					}
				});
				postJson_gold_pay.execute(DingDanZhiFuActivity.this);
			}

			@Override
			public void onCancelPay() {
				mDialogWidget.dismiss();
				mDialogWidget = null;
				Toast.makeText(getApplicationContext(), "交易已取消", Toast.LENGTH_SHORT).show();
			}
		}).getView();
	}
}
