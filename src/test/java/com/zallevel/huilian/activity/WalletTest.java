/*
 * Tests the wallet summary, the bank card list in pick and delete modes, and coin withdrawal. The
 * screens read and write static fields on MyApplication (jinbi_num, bankid and bankname), so the
 * withdrawal test sets bankid before each attempt. Withdrawal checks run on the client in a fixed
 * order before any server call. Once they pass, a pay-password prompt decides the outcome, and a
 * user with no password is sent to payment management.
 */
package com.zallevel.huilian.activity;

import static com.zallevel.huilian.TestSupport.backend;
import static com.zallevel.huilian.TestSupport.login;
import static com.zallevel.huilian.TestSupport.nextStarted;
import static com.zallevel.huilian.TestSupport.payAmount;
import static com.zallevel.huilian.TestSupport.typePayPassword;
import static com.zallevel.huilian.TestSupport.waitFor;
import static com.zallevel.huilian.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Wallet, bank cards and coin withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsTheUsersFigures() throws Exception {
        backend();
        // User 99 has no wallet data, so loading fails with a toast and the withdraw button starts
        // nothing.
        login(99);
        ActivityController<MaHuaQianBaoActivity> c = Robolectric.buildActivity(MaHuaQianBaoActivity.class).setup();
        MaHuaQianBaoActivity a = c.get();
        waitForToast("获取失败");
        a.findViewById(R.id.tixian_rel).performClick();
        assertNull(nextStarted(a));
        login(1);
        // After switching to user 1, a pause and resume makes the screen load again with user 1's
        // figures. The coin count is also written to MyApplication.jinbi_num.
        c.pause().resume();
        waitFor(() -> text(a, R.id.zhanghuyue_num_tv).equals("￥500.00"));
        assertEquals("￥300", text(a, R.id.jinbi_num_tv));
        assertEquals("2", text(a, R.id.yinhangka_num_tv));
        assertEquals("300", MyApplication.jinbi_num);
        a.findViewById(R.id.tixian_rel).performClick();
        assertEquals(JinBiTiXianActivity.class.getName(), nextStarted(a));
    }

    @Test
    public void bankCardsPickAndDelete() throws Exception {
        Backend backend = backend();
        login(1);
        // With isfanhui true the list works as a picker: a row click stores the card on
        // MyApplication and finishes the screen.
        WodeYinHangKaActivity pick = Robolectric.buildActivity(WodeYinHangKaActivity.class,
                new Intent().putExtra("isfanhui", true)).setup().get();
        ListView list = pick.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // populateItems lays out the rows so that getChildAt returns real row views.
        shadowOf(list).populateItems();
        assertEquals("中国建设银行", ((TextView) list.getChildAt(1).findViewById(R.id.name_tv)).getText().toString());
        shadowOf(list).performItemClick(1);
        assertEquals("12", MyApplication.bankid);
        assertEquals("中国建设银行", MyApplication.bankname);
        assertTrue(pick.isFinishing());

        WodeYinHangKaActivity a = Robolectric.buildActivity(WodeYinHangKaActivity.class).setup().get();
        ListView cards = a.findViewById(R.id.listview);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
        // The long-press listener is called directly. It starts MyAlertDialog for a result, with
        // the question in msg.
        cards.getOnItemLongClickListener().onItemLongClick(cards, null, 0, 0);
        Intent confirm = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("是否删除银行卡", confirm.getStringExtra("msg"));
        MyAlertDialog dialog = Robolectric.buildActivity(MyAlertDialog.class, confirm).setup().get();
        dialog.findViewById(R.id.sure_tv).performClick();
        // Confirming in the dialog ends with result code 100. Passing that code back to the card
        // list removes card 11, leaving user 1 with one card.
        assertEquals(100, shadowOf(dialog).getResultCode());
        shadowOf(a).receiveResult(confirm, 100, null);
        waitFor(() -> cards.getAdapter().getCount() == 1);
        assertEquals(1, backend.rows("banks", "userid", "1").length());
        assertNull(backend.find("banks", "bankid", "11"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each call builds a new screen, types the amount and taps complete. The validation toasts
     * appear during the click, so callers read them at once.
     */
    private JinBiTiXianActivity withdrawal(String amount) {
        JinBiTiXianActivity a = Robolectric.buildActivity(JinBiTiXianActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.jinbijine_et)).setText(amount);
        a.findViewById(R.id.wancheng_img).performClick();
        return a;
    }

    @Test
    public void coinWithdrawal() throws Exception {
        Backend backend = backend();
        login(1);
        MyApplication.bankid = "";
        // The checks run in this order: an empty bankid fails even with a valid amount, then an
        // empty or "." amount, then an amount under 100. None of these reaches the server.
        withdrawal("150");
        assertEquals("请选择提现银行卡", ShadowToast.getTextOfLatestToast());
        MyApplication.bankid = "11";
        withdrawal("");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        withdrawal(".");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        withdrawal("50");
        assertEquals("提现金额不能小于100", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.hits("json_checkusertype.php"));

        withdrawal("150");
        assertEquals("￥150", payAmount());
        typePayPassword("000000");
        waitForToast("支付密码错误");
        // A wrong password leaves the coin balance at 300.
        assertEquals("300", backend.user("1").getString("coin"));

        JinBiTiXianActivity a = withdrawal("150");
        typePayPassword("654321");
        // 300 − 150 leaves 150.00. The screen finishes with the success toast, and the withdrawal
        // row keeps bankid 11.
        waitFor(a::isFinishing);
        assertEquals("提交成功,等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("150.00", backend.user("1").getString("coin"));
        assertEquals("11", backend.db.getJSONArray("withdrawals").getJSONObject(0).getString("bankid"));

        login(2);
        MyApplication.bankid = "13";
        JinBiTiXianActivity noPassword = withdrawal("150");
        waitForToast("未设置支付密码,请先设置支付密码");
        assertEquals(ZhiFuGuanLiActivity.class.getName(), nextStarted(noPassword));
    }
}
