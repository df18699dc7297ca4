/*
 * Checks MyApplication under Robolectric: its start-up singletons and location wiring,
 * registration and gold-account top-up requests against the test backend, and the text rules
 * replaceBlank and pwqiangdu. Each request test records every callback in a Result and compares
 * the recorded order and toast. It then reads the backend's stored user data to confirm what the
 * server kept.
 */
package com.zallevel.huilian;

import static com.zallevel.huilian.TestSupport.backend;
import static com.zallevel.huilian.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.zallevel.huilian.conn.PostJson_Regin;
import com.zallevel.huilian.conn.PostJson_mobile_huangjinpay;
import com.zallevel.huilian.util.MD5Util;
import com.zcx.helper.http.AsyCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    /** What a request's callback received. */
    static class Result<T> extends AsyCallBack<T> {
        /**
         * Callback names in the order they arrived, such as [start, success, end] for a successful
         * request. The request tests wait for "end" before they assert.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Toast from the success or failure callback; it stays null if neither ran.
         */
        String toast;
        /**
         * The parsed result from onSuccess; it stays null when the request fails.
         */
        T info;

        @Override
        public void onStart(int type) throws Exception {
            calls.add("start");
        }

        @Override
        public void onSuccess(String toast, int type, T t) throws Exception {
            calls.add("success");
            this.toast = toast;
            info = t;
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            calls.add("fail");
            this.toast = toast;
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            calls.add("end");
        }
    }

    /**
     * Hashes the plain password twice, each time to 32 lower-case hex characters, which is the
     * form these tests send in requests.
     */
    private static String pw(String plain) {
        return MD5Util.getMD5String(MD5Util.getMD5String(plain));
    }

    @Test
    @Config(shadows = ShadowLocationClient.class)
    public void startsWithEveryPartReady() {
        // The running application must be the single instance exposed both as INSTANCE and through
        // getInstance().
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.INSTANCE);
        assertSame(app, MyApplication.getInstance());
        assertNotNull(MyApplication.ScaleScreenHelper);
        assertNotNull(MyApplication.WeiXinPay);
        assertNotNull(MyApplication.ShareAction);
        assertNotNull(MyApplication.MyLocation);
        // A fresh start has no saved city and no logged-in user, so the user id reads as 0.
        assertEquals("", MyApplication.YCPreferences.readCity());
        assertEquals(0, app.getUserID());

        final List<AMapLocation> heard = new ArrayList<>();
        // Records currentAMapLocation rather than the argument, so the assertSame below holds only
        // if that field already holds the new fix when onLocation runs.
        LocationModular.OnLocateionChangeCallBack callBack = new LocationModular.OnLocateionChangeCallBack() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                heard.add(currentAMapLocation);
            }
        };
        MyApplication.LocationModular.addOnLocateionChangeCallBack(callBack);
        AMapLocation fix = new AMapLocation("gps");
        fix.setCity("武汉市");
        // Calls the listener method directly with a hand-built fix, so no real location service is
        // involved.
        MyApplication.LocationModular.onLocationChanged(fix);
        assertEquals(1, heard.size());
        assertSame(fix, heard.get(0));

        app.loadLocation();
        boolean listening = false;
        // Passes if any listener registered with the shadowed client is a class nested in
        // MyApplication.
        for (AMapLocationListener listener : ShadowLocationClient.listeners) {
            listening |= listener.getClass().getEnclosingClass() == MyApplication.class;
        }
        assertTrue(listening);
    }

    @Test
    public void registration() throws Exception {
        Backend backend = backend();
        Result<PostJson_Regin.Info> ok = new Result<>();
        // The first argument is checked as the inviter's phone, the second becomes the account's
        // mobile, and pw supplies the hashed password.
        new PostJson_Regin("13800000001", "13900000009", "赵六", "男", pw("abc123"), "1", "", ok)
                .execute(RuntimeEnvironment.getApplication(), false);
        waitFor(() -> ok.calls.contains("end"));
        assertEquals("[start, success, end]", ok.calls.toString());
        assertEquals("注册成功", ok.toast);
        // A successful registration logs the new user in, so the app's user id now equals the
        // userid in the reply.
        int id = MyApplication.getInstance().getUserID();
        assertEquals(ok.info.userid, String.valueOf(id));
        assertEquals("13900000009", backend.user(ok.info.userid).getString("mobile"));

        Result<PostJson_Regin.Info> taken = new Result<>();
        // An empty first argument combined with a mobile the backend already holds fails on the
        // mobile.
        new PostJson_Regin("", "13800000002", "李四", "女", pw("x1"), "1", "", taken)
                .execute(RuntimeEnvironment.getApplication(), false);
        waitFor(() -> taken.calls.contains("end"));
        assertEquals("[start, fail, end]", taken.calls.toString());
        assertEquals("手机号码已存在", taken.toast);

        Result<PostJson_Regin.Info> inviter = new Result<>();
        new PostJson_Regin("13700000000", "13900000010", "孙七", "女", pw("x1"), "1", "", inviter)
                .execute(RuntimeEnvironment.getApplication(), false);
        waitFor(() -> inviter.calls.contains("end"));
        assertEquals("邀请人手机号码不存在", inviter.toast);
        // A failed registration leaves in place the user logged in by the first step.
        assertEquals(id, MyApplication.getInstance().getUserID());
    }

    @Test
    public void phoneTopUpFromTheGoldAccount() throws Exception {
        Backend backend = backend();
        Result<PostJson_mobile_huangjinpay.Info> wrong = new Result<>();
        // Arguments are the user id, the phone, the amount, a fourth value of "0" and the hashed
        // payment password; here the password is wrong and is rejected.
        new PostJson_mobile_huangjinpay("1", "13800000001", "50", "0", pw("000000"), wrong)
                .execute(RuntimeEnvironment.getApplication(), false);
        waitFor(() -> wrong.calls.contains("end"));
        assertEquals("支付密码不正确", wrong.toast);

        Result<PostJson_mobile_huangjinpay.Info> notMember = new Result<>();
        new PostJson_mobile_huangjinpay("2", "13800000002", "50", "0", pw("654321"), notMember)
                .execute(RuntimeEnvironment.getApplication(), false);
        waitFor(() -> notMember.calls.contains("end"));
        assertEquals("暂未开通黄金会员支付功能", notMember.toast);
        // Neither rejected attempt has touched user 1's gold wallet, which still holds its
        // starting 1000.00.
        assertEquals("1000.00", backend.user("1").getString("gold_wallet"));

        Result<PostJson_mobile_huangjinpay.Info> ok = new Result<>();
        new PostJson_mobile_huangjinpay("1", "13800000001", "50", "0", pw("654321"), ok)
                .execute(RuntimeEnvironment.getApplication(), false);
        waitFor(() -> ok.calls.contains("end"));
        assertEquals("[start, success, end]", ok.calls.toString());
        assertEquals("充值成功", ok.toast);
        // The amount of 50 is taken from the gold wallet: 1000.00 - 50 = 950.00, stored with two
        // decimals.
        assertEquals("950.00", backend.user("1").getString("gold_wallet"));
    }

    @Test
    public void textRules() {
        // Spaces, tabs and line breaks are all removed, and null yields an empty string rather
        // than an exception.
        assertEquals("ab", MyApplication.replaceBlank(" a\tb\r\n"));
        assertEquals("", MyApplication.replaceBlank(null));
        // Letters only, digits only and a mix of the two all pass; an underscore or an empty
        // string fails.
        assertTrue(MyApplication.pwqiangdu("abc1"));
        assertTrue(MyApplication.pwqiangdu("123"));
        assertTrue(MyApplication.pwqiangdu("ABC"));
        assertFalse(MyApplication.pwqiangdu("a_1"));
        assertFalse(MyApplication.pwqiangdu(""));
    }
}
