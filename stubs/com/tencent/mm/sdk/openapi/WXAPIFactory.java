// Stand-in for the old WeChat SDK (billing, not served): no WeChat app here, so a payment answers unpaid (cancelled).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            /** Answers a payment at once with the user's cancel, delivered to the app's WXPayEntryActivity. */
            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("_wxapi_baseresp_errcode", BaseResp.ERR_USER_CANCEL);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra("_wxapi_baseresp_errcode")) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
