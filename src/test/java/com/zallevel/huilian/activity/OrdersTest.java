/*
 * Exercises paying store orders, the takeout order list and takeout payment, checking after each
 * step the Backend's stored rows and user figures. order and takeoutPayment build a payment screen
 * from intent extras, and pay taps a method before the pay button. Balance and gold payments open
 * a password prompt: typePayPassword answers it, and payAmount reads the amount it shows. After a
 * successful payment the next started intent is left on the screen, and the tests read it to check
 * where the app goes.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.module.pull.PullToRefreshListView;
import com.zallevel.huilian.R;
import com.zallevel.huilian.bean.WaiMaiDingDanListViewBean;
import com.zallevel.huilian.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.Backend;

/** Order payment, my takeout orders and takeout payment. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * The order number label is filled from the server's answer, so a non-empty label means the
     * order details have loaded.
     */
    private static DingDanZhiFuActivity order(String ordernumber) throws Exception {
        DingDanZhiFuActivity a = Robolectric.buildActivity(DingDanZhiFuActivity.class,
                new Intent().putExtra("ordernumber", ordernumber)).setup().get();
        waitFor(() -> ((TextView) a.findViewById(R.id.dingdanbianhao_tv)).getText().length() > 0);
        return a;
    }

    /**
     * method is the view id of a payment choice. It must be clicked before zhifu_img, which
     * submits with whatever choice is current.
     */
    private static void pay(android.app.Activity a, int method) {
        a.findViewById(method).performClick();
        a.findViewById(R.id.zhifu_img).performClick();
    }

    @Test
    public void orderPayment() throws Exception {
        Backend backend = backend();
        login(1);
        DingDanZhiFuActivity a = order("S20261201001");
        assertEquals("商家名称:老味道餐厅", ((TextView) a.findViewById(R.id.shangjia_name_tv)).getText().toString());
        assertEquals("￥58.00", ((TextView) a.findViewById(R.id.jine_tv)).getText().toString());

        // Alipay returns as cancelled here, and the screen stays usable for the next try.
        pay(a, R.id.zhifubao_img);
        waitForToast("支付已取消");
        pay(a, R.id.weixin_img);
        // The WeChat intent is recorded on the application, not the activity. Building
        // WXPayEntryActivity from it plays the payment callback, which finishes the order screen
        // while the stored order stays unpaid.
        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup();
        assertTrue(a.isFinishing());
        assertEquals("unpaid", backend.find("storeorders", "ordernumber", "S20261201001").getString("state"));

        // Each attempt builds a fresh screen for the same order, and the prompt shows that order's
        // 58.00.
        DingDanZhiFuActivity wrong = order("S20261201001");
        pay(wrong, R.id.zhanghuyue_img);
        assertEquals("￥58.00", payAmount());
        typePayPassword("000000");
        waitForToast("支付密码错误");
        // This second order costs more than user 1's balance, so even the right password ends in
        // the insufficient-balance toast.
        DingDanZhiFuActivity big = order("S20261201002");
        pay(big, R.id.zhanghuyue_img);
        typePayPassword("654321");
        waitForToast("余额不足");

        DingDanZhiFuActivity ok = order("S20261201001");
        pay(ok, R.id.zhanghuyue_img);
        typePayPassword("654321");
        waitForToast("支付成功");
        // User 1 starts with a balance of 500.00, so paying 58.00 leaves 442.00, and the order row
        // becomes paid.
        assertEquals("442.00", backend.user("1").getString("acount"));
        assertEquals("paid", backend.find("storeorders", "ordernumber", "S20261201001").getString("state"));
        // The request recorded for the balance-payment endpoint must not carry a password
        // parameter.
        assertFalse(backend.queries.get("json_orderpayacount.php").contains("password"));
        // On success the screen opens the order list with type "1".
        Intent orders = shadowOf(ok).getNextStartedActivity();
        assertEquals(WodeDingDanActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("1", orders.getStringExtra("type"));

        // User 2 has no payment password, so choosing balance skips the prompt and sends the user
        // to payment management.
        login(2);
        DingDanZhiFuActivity noPassword = order("S20261201002");
        pay(noPassword, R.id.zhanghuyue_img);
        waitForToast("未设置支付密码,请先设置支付密码");
        assertEquals(ZhiFuGuanLiActivity.class.getName(), nextStarted(noPassword));
    }

    /**
     * Scans the adapter for the row with a matching orderid. An absent id throws an AssertionError
     * naming it instead of returning an index, so a vanished row fails the test at once.
     */
    private static int position(ListView list, String orderid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((WaiMaiDingDanListViewBean) list.getAdapter().getItem(i)).orderid.equals(orderid)) {
                return i;
            }
        }
        throw new AssertionError(orderid);
    }

    /** Clicks a button of the order's row, then 确定 in the confirm dialog. */
    private static void confirmAction(ListView list, String orderid, int button) {
        // getView with a null convertView builds a new row that is not attached to the list. Its
        // button still acts because the click listeners are set while the row is built, and the
        // click opens the confirm dialog pressed next.
        list.getAdapter().getView(position(list, orderid), null, list).findViewById(button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure_tv).performClick();
    }

    @Test
    public void takeoutOrders() throws Exception {
        Backend backend = backend();
        login(1);
        WodeDingDanActivity a = Robolectric.buildActivity(WodeDingDanActivity.class,
                new Intent().putExtra("waimai", "1")).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.mylistview)).getRefreshableView();
        // The first page holds 10 rows. Selecting the last row, running the looper for 100 ms and
        // handing the scroll listener an idle state loads the next page, and the count becomes 12.
        waitFor(() -> list.getAdapter().getCount() == 10);
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getCount() == 12);

        // Cancelling order 10 stores checkinfo "-10", and the list falls back to 10 rows.
        confirmAction(list, "10", R.id.quxiao_tv);
        waitForToast("取消成功");
        assertEquals("-10", backend.find("takeouts", "orderid", "10").getString("checkinfo"));
        waitFor(() -> list.getAdapter().getCount() == 10);

        confirmAction(list, "5", R.id.shanchu_tv);
        waitForToast("删除成功");
        // Deleting only sets a deleted flag; the row stays in the backend table.
        assertTrue(backend.find("takeouts", "orderid", "5").getBoolean("deleted"));

        // Confirming receipt asks for the payment password before the request is sent, and
        // afterwards checkinfo is "4".
        confirmAction(list, "11", R.id.querenshouhuo_tv);
        typePayPassword("654321");
        waitForToast("确认收货成功");
        assertEquals("4", backend.find("takeouts", "orderid", "11").getString("checkinfo"));
    }

    /**
     * The order number is built from orderid padded to four digits: "1" ends in 0001 and "10" ends
     * in 0010. account is the amount to pay, and fenrun is passed as another extra.
     */
    private static WaiMaiZaiXianZhiFuActivity takeoutPayment(String orderid) {
        return Robolectric.buildActivity(WaiMaiZaiXianZhiFuActivity.class, new Intent()
                .putExtra("ordernumber", "W2026120" + String.format("%04d", Integer.parseInt(orderid)))
                .putExtra("orderid", orderid).putExtra("account", "25.00").putExtra("fenrun", "1.25")).setup().get();
    }

    @Test
    public void takeoutPaymentByBalanceAndGold() throws Exception {
        Backend backend = backend();
        login(1);
        // Paying 25.00 from the balance moves takeout 1 to checkinfo "2" and leaves user 1 with
        // 500.00 − 25.00 = 475.00. The screen then opens the takeout order list with waimai "1".
        WaiMaiZaiXianZhiFuActivity balance = takeoutPayment("1");
        pay(balance, R.id.zhanghuyue_img);
        typePayPassword("654321");
        waitFor(() -> shadowOf(balance).peekNextStartedActivity() != null);
        Intent orders = shadowOf(balance).getNextStartedActivity();
        assertEquals(WodeDingDanActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("1", orders.getStringExtra("waimai"));
        assertEquals("2", backend.find("takeouts", "orderid", "1").getString("checkinfo"));
        assertEquals("475.00", backend.user("1").getString("acount"));

        WaiMaiZaiXianZhiFuActivity gold = takeoutPayment("10");
        // The gold option charges gold_wallet and quota instead of the balance. The backend update
        // is waited on before the started screen is read.
        pay(gold, R.id.huangjinhuiyuan_img);
        typePayPassword("654321");
        waitFor(() -> "2".equals(backend.find("takeouts", "orderid", "10").getString("checkinfo")));
        assertEquals("975.00", backend.user("1").getString("gold_wallet"));
        assertEquals("1475.00", backend.user("1").getString("quota"));
        waitFor(() -> shadowOf(gold).peekNextStartedActivity() != null);
        assertEquals(WodeDingDanActivity.class.getName(), nextStarted(gold));
        assertFalse(ShadowToast.shownToastCount() > 0 && "订单信息错误".equals(ShadowToast.getTextOfLatestToast()));

        // When the server errs the same payment fails; no earlier answer stands in for it.
        WaiMaiZaiXianZhiFuActivity again = takeoutPayment("10");
        pay(again, R.id.huangjinhuiyuan_img);
        // The prompt's amount comes from the account extra and is read before the backend is
        // broken on the next line.
        assertEquals("￥25.00", payAmount());
        backend.db = null;
        typePayPassword("654321");
        waitForToast("");
        // After the failed request, no screen may be started.
        assertEquals(null, shadowOf(again).peekNextStartedActivity());
    }
}
