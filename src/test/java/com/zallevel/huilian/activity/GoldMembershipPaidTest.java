/*
 * Checks that a gold-level purchase answered as paid shows the success toast, closes the level
 * screen and opens the membership intro. Alipay's PayTask is shadowed to answer paid, and the
 * level screen is opened through GoldMembershipTest's shared helper.
 */
package com.zallevel.huilian.activity;

import static com.zallevel.huilian.TestSupport.backend;
import static com.zallevel.huilian.TestSupport.waitFor;
import static com.zallevel.huilian.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.alipay.sdk.app.PayTask;
import com.zallevel.huilian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A level purchase that Alipay answers paid: the test sets the billing stand-in to paid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GoldMembershipPaidTest.PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
public class GoldMembershipPaidTest {

    /**
     * Replaces PayTask.pay so each payment returns result status 9000 with success true, without
     * reaching Alipay.
     */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected String pay(String orderInfo, boolean isShowPayLoading) {
            return "resultStatus={9000};memo={};result={success=\"true\"}";
        }
    }

    @Test
    public void paidLevelReopensTheIntro() throws Exception {
        backend();
        KaiTongHuangJinHuiYuan_Activity a = GoldMembershipTest.openLevels();
        a.findViewById(R.id.quchongzhi_img).performClick();
        waitForToast("充值成功!");
        // After the paid result, the screen closes and starts the gold membership intro.
        waitFor(a::isFinishing);
        assertEquals(HuangJinHuiYuanJieShaoActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
