/*
 * Receives the WeChat payment result and closes the payment-related screens afterwards. Both
 * onCreate and onNewIntent pass the current intent to the shared MyApplication.WeiXinPay API,
 * which calls back onReq or onResp on this activity. onResp dismisses the Http helper's display,
 * picks a follow-up screen from the activity MyApplication reports as current, finishes a fixed
 * set of payment screens, and closes itself.
 */
package com.zallevel.huilian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.activity.ChongZhiActivity;
import com.zallevel.huilian.activity.DingDanZhiFuActivity;
import com.zallevel.huilian.activity.GeRenZiLiaoActivity;
import com.zallevel.huilian.activity.GuanLiFeiActivity;
import com.zallevel.huilian.activity.HuangJinHuiYuanJieShaoActivity;
import com.zallevel.huilian.activity.KaiTongHuangJinHuiYuan_Activity;
import com.zallevel.huilian.activity.WaiMaiDingDanXiangQingActivity;
import com.zallevel.huilian.activity.WaiMaiShangJiaXiangQingActivity;
import com.zallevel.huilian.activity.WaiMaiZaiXianZhiFuActivity;
import com.zcx.helper.http.Http;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        MyApplication.WeiXinPay.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent() on the next line returns this new
		// delivery rather than the one that first launched the activity.
		setIntent(intent);
        MyApplication.WeiXinPay.handleIntent(getIntent(), this);
	}

	/**
	 * Requests from WeChat are ignored; only responses are acted on.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	// Closes the payment-related screens once WeChat reports the payment result
	@Override
	public void onResp(BaseResp resp) {
		Http.getInstance().dismiss();
		// The branch depends only on which activity is current; resp is not read, so every result
		// code takes the same path.
		if(MyApplication.INSTANCE.currentActivity().getClass().equals(GuanLiFeiActivity.class)){
			MyApplication.INSTANCE.finishActivity(GeRenZiLiaoActivity.class);
			Intent intent=new Intent();
			intent.setClass(this, KaiTongHuangJinHuiYuan_Activity.class);
			startActivity(intent);
			finish();
		}
		// Not else-linked to the check above, so currentActivity() is queried again after that
		// block runs, and both blocks fall through to the shared cleanup below.
		if(MyApplication.INSTANCE.currentActivity().getClass().equals(KaiTongHuangJinHuiYuan_Activity.class)){
			MyApplication.INSTANCE.finishActivity(KaiTongHuangJinHuiYuan_Activity.class);
			MyApplication.INSTANCE.finishActivity(HuangJinHuiYuanJieShaoActivity.class);
			MyApplication.INSTANCE.finishActivity(GeRenZiLiaoActivity.class);
			MyApplication.INSTANCE.finishActivity(GuanLiFeiActivity.class);
			Intent intent=new Intent();
			intent.setClass(this, HuangJinHuiYuanJieShaoActivity.class);
			startActivity(intent);
			MyApplication.INSTANCE.finishActivity();
			finish();
		 }
		// Runs in every case, finishing each listed screen through MyApplication.
		MyApplication.INSTANCE.finishActivity(ChongZhiActivity.class);
		MyApplication.INSTANCE.finishActivity(DingDanZhiFuActivity.class);
		MyApplication.INSTANCE.finishActivity(WaiMaiShangJiaXiangQingActivity.class);
		MyApplication.INSTANCE.finishActivity(WaiMaiDingDanXiangQingActivity.class);
		MyApplication.INSTANCE.finishActivity(WaiMaiZaiXianZhiFuActivity.class);
		MyApplication.INSTANCE.finishActivity(GuanLiFeiActivity.class);
		MyApplication.INSTANCE.finishActivity(GeRenZiLiaoActivity.class);
		MyApplication.INSTANCE.finishActivity(KaiTongHuangJinHuiYuan_Activity.class);
		// Closes this entry activity so it does not stay in the back stack after the callback.
		finish();
	}
}
