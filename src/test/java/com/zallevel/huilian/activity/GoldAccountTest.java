package com.zallevel.huilian.activity;

import static com.zallevel.huilian.TestSupport.backend;
import static com.zallevel.huilian.TestSupport.login;
import static com.zallevel.huilian.TestSupport.payAmount;
import static com.zallevel.huilian.TestSupport.settle;
import static com.zallevel.huilian.TestSupport.typePayPassword;
import static com.zallevel.huilian.TestSupport.waitFor;
import static com.zallevel.huilian.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.module.pull.PullToRefreshListView;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.bean.FeiYongMingXiBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.Backend;

/** The gold account's expense details and gold-coin withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class GoldAccountTest {

    /** Scrolls the list to its last row and lets it stop there, as a user's fling does. */
    private static void scrollToEnd(ListView list) {
        // Selecting the last row, idling, then reporting an idle scroll state is what starts
        // loading the next page.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void expenseDetailsPageAndTabs() throws Exception {
        Backend backend = backend();
        login(1);
        FeiYongMingXiActivity a = Robolectric.buildActivity(FeiYongMingXiActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.mylistview)).getRefreshableView();
        // The first page holds 10 entries, newest first; the second brings it to 12, ending with
        // the oldest order number.
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("G20260012", ((FeiYongMingXiBean) list.getAdapter().getItem(0)).ordernum);

        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertEquals("G20260001", ((FeiYongMingXiBean) list.getAdapter().getItem(11)).ordernum);
        // Waits for in-flight requests before taking the hit count, so the count below reflects
        // only the third scroll.
        settle();
        int requests = backend.hits("json_gold_log.php");
        scrollToEnd(list);
        // With every row loaded, a further scroll only shows a toast and sends no request.
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, backend.hits("json_gold_log.php"));

        // This tab has no entries for the user, so it shows a toast and empties the list; the
        // other tab loads 10 rows again.
        a.findViewById(R.id.daipingjia_rel).performClick();
        waitForToast("暂无信息!");
        assertEquals(0, list.getAdapter().getCount());
        a.findViewById(R.id.daifukuan_rel).performClick();
        waitFor(() -> list.getAdapter().getCount() == 10);
    }

    /**
     * Picks the bank-card option when asked, types the amount and presses finish; the caller
     * checks the toast or the pay dialog that follows.
     */
    private HuangJinJinBiTiXianActivity withdraw(boolean toCard, String amount) {
        HuangJinJinBiTiXianActivity a = Robolectric.buildActivity(HuangJinJinBiTiXianActivity.class).setup().get();
        if (toCard) {
            a.findViewById(R.id.yinhangka_rel).performClick();
        }
        ((EditText) a.findViewById(R.id.jinbijine_et)).setText(amount);
        a.findViewById(R.id.wancheng_img).performClick();
        return a;
    }

    @Test
    public void goldCoinWithdrawal() throws Exception {
        Backend backend = backend();
        login(1);
        // With no bank card chosen, a card withdrawal is refused before the amount is used.
        MyApplication.bankid = "";
        withdraw(true, "200");
        assertEquals("请选择提现银行卡", ShadowToast.getTextOfLatestToast());
        withdraw(false, "");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // A lone "." counts as no amount, like an empty field.
        withdraw(false, ".");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // A touch that no view takes, while no field has the focus.
        Robolectric.buildActivity(HuangJinJinBiTiXianActivity.class).setup().get()
                .onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // None of the refused attempts or the stray touch reached the user-type check on the
        // backend.
        assertEquals(0, backend.hits("json_checkusertype.php"));

        withdraw(false, "200");
        // The dialog shows the amount with a yuan sign.
        assertEquals("￥200", payAmount());
        typePayPassword("111111");
        waitForToast("支付密码错误");

        // A 150 withdrawal with the right password closes the screen and leaves both gold_coin and
        // acount at 650.00.
        HuangJinJinBiTiXianActivity a = withdraw(false, "150");
        typePayPassword("654321");
        waitFor(a::isFinishing);
        assertEquals("提交成功,等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("650.00", backend.user("1").getString("gold_coin"));
        assertEquals("650.00", backend.user("1").getString("acount"));

        FeiYongMingXiActivity log = Robolectric.buildActivity(FeiYongMingXiActivity.class).setup().get();
        log.findViewById(R.id.daipingjia_rel).performClick();
        ListView list = ((PullToRefreshListView) log.findViewById(R.id.mylistview)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The new log row shows the withdrawal as -150.00.
        assertEquals("-150.00", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.money_tv)).getText().toString());
    }
}
