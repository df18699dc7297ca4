// Stand-in for the old WeChat SDK (billing, not served): no WeChat app here, so a payment answers unpaid (cancelled).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
