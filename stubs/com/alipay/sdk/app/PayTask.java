// Stand-in for the Alipay SDK (billing): there is no Alipay here, so every payment answers unpaid,
// as when the user cancels it.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The payment's result: resultStatus 6001, the user cancelled. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
