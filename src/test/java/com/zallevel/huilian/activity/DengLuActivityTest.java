package com.zallevel.huilian.activity;

import static com.zallevel.huilian.TestSupport.backend;
import static com.zallevel.huilian.TestSupport.waitFor;
import static com.zallevel.huilian.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class DengLuActivityTest {

    private DengLuActivity open() {
        return Robolectric.buildActivity(DengLuActivity.class).setup().get();
    }

    /**
     * The phone field is focused and given to the shadow as current focus, as a user's typing
     * would leave it, before the fields are filled and login is pressed.
     */
    private static void login(DengLuActivity a, String phone, String password) {
        EditText phoneEt = a.findViewById(R.id.phone_et);
        phoneEt.requestFocus();
        shadowOf(a).setCurrentFocus(phoneEt);
        phoneEt.setText(phone);
        ((EditText) a.findViewById(R.id.password_et)).setText(password);
        a.findViewById(R.id.denglu_img).performClick();
    }

    @Test
    public void seededUserLogsIn() throws Exception {
        Backend backend = backend();
        // A stale user id is set first so the next assertion shows that opening the screen clears
        // it to 0.
        MyApplication.getInstance().setUserID(7);
        DengLuActivity a = open();
        assertEquals(0, MyApplication.getInstance().getUserID());

        login(a, "13800000001", "123456");
        waitFor(a::isFinishing);
        assertEquals(1, MyApplication.getInstance().getUserID());
        assertEquals("13800000001", MyApplication.getInstance().getMobile());
        // A successful login sets the push alias to the user's id as a string.
        assertEquals("1", JPushInterface.alias);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.hits("json_login.php"));
    }

    @Test
    public void checksAndRefusals() throws Exception {
        Backend backend = backend();
        DengLuActivity a = open();
        // Empty phone, bad format, empty password and no network are each refused on the device;
        // the hit count below shows that none sent a request.
        login(a, "", "123456");
        assertEquals("手机号码不能为空!", ShadowToast.getTextOfLatestToast());
        login(a, "12345678901", "123456");
        assertEquals("手机号码格式不正确!", ShadowToast.getTextOfLatestToast());
        login(a, "13800000001", "");
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The active network is kept so it can be restored before the wrong-password attempt,
        // which must reach the backend.
        shadowOf(cm).setActiveNetworkInfo(null);
        login(a, "13800000001", "123456");
        assertEquals("网络未连接,请连接您的网络!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.hits("json_login.php"));

        shadowOf(cm).setActiveNetworkInfo(network);
        login(a, "13800000001", "999999");
        waitForToast("密码错误");
        assertEquals(1, backend.hits("json_login.php"));
        assertEquals(0, MyApplication.getInstance().getUserID());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.zhuce_rel).performClick();
        assertEquals(Zhuce_One_Activity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.back_rel).performClick();
        assertTrue(a.isFinishing());
    }
}
