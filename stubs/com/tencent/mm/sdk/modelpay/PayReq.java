// Stand-in for the old WeChat SDK (billing, not served): no WeChat app here, so a payment answers unpaid (cancelled).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId, partnerId, nonceStr, timeStamp, packageValue, sign;
}
