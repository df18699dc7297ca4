/*
 * Drives the gold membership screens under Robolectric against a local Backend, and after each
 * step reads its hit counts, stored rows and user records. Each test first calls backend() and
 * then login with a user number. That number is the one later read back through backend.user, so
 * it decides which gold state a screen meets. Server answers arrive asynchronously, so every check
 * of a server-filled view waits behind waitFor or settle. openLevels logs in user 3 and returns
 * the level screen only once its grid holds three levels.
 */
package com.zallevel.huilian.activity;

import static com.zallevel.huilian.TestSupport.backend;
import static com.zallevel.huilian.TestSupport.login;
import static com.zallevel.huilian.TestSupport.nextStarted;
import static com.zallevel.huilian.TestSupport.pick;
import static com.zallevel.huilian.TestSupport.settle;
import static com.zallevel.huilian.TestSupport.takePhoto;
import static com.zallevel.huilian.TestSupport.waitFor;
import static com.zallevel.huilian.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.conn.PostJson_Gold;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Gold membership: intro, application, management fee and level purchase. */
@RunWith(RobolectricTestRunner.class)
public class GoldMembershipTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * One screen gives three outcomes by user. User 2 is sent to fill in personal data, user 1
     * sees member figures, and user 3 is forwarded at once to level purchase.
     */
    @Test
    public void introByGoldState() throws Exception {
        backend();
        login(2);
        HuangJinHuiYuanJieShaoActivity intro = Robolectric.buildActivity(HuangJinHuiYuanJieShaoActivity.class).setup().get();
        waitFor(() -> intro.findViewById(R.id.jieshao_rel).getVisibility() == View.VISIBLE);
        // The button only opens a confirm dialog; the next screen is started after its sure_tv is
        // clicked, so the started intent is read only after that click.
        intro.findViewById(R.id.lijichengwei_bt).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure_tv).performClick();
        assertEquals(GeRenZiLiaoActivity.class.getName(), nextStarted(intro));

        login(1);
        HuangJinHuiYuanJieShaoActivity member = Robolectric.buildActivity(HuangJinHuiYuanJieShaoActivity.class).setup().get();
        waitFor(() -> member.findViewById(R.id.myScrollView).getVisibility() == View.VISIBLE);
        // The screen formats the balance with two decimals and a unit, and the coin count with a
        // counter suffix. MyApplication.huangjinjinbi_num keeps the bare number 800.
        assertEquals("账户余额:1000.00元", text(member, R.id.zhanghuyuenum_tv));
        assertEquals("800个", text(member, R.id.jinbijine_tv));
        assertEquals("800", MyApplication.huangjinjinbi_num);

        login(3);
        HuangJinHuiYuanJieShaoActivity applicant = Robolectric.buildActivity(HuangJinHuiYuanJieShaoActivity.class).setup().get();
        // No view is waited on because user 3 never sees the intro; the test waits until the
        // screen itself has started the next activity.
        waitFor(() -> shadowOf(applicant).peekNextStartedActivity() != null);
        assertEquals(KaiTongHuangJinHuiYuan_Activity.class.getName(), nextStarted(applicant));
    }

    /**
     * Each submit click checks one more rule in a fixed order: name, region, ID number, front
     * photo and back photo. Filling one field moves the toast on to the next rule, and no apply
     * request may be sent until all of them pass.
     */
    @Test
    public void application() throws Exception {
        Backend backend = backend();
        login(2);
        GeRenZiLiaoActivity a = Robolectric.buildActivity(GeRenZiLiaoActivity.class).setup().get();
        a.findViewById(R.id.tijiaoziliao_img).performClick();
        assertEquals("真实姓名不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.zhenshixingming_et)).setText("李四");
        a.findViewById(R.id.tijiaoziliao_img).performClick();
        assertEquals("请选择所在区域!", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.diqu_rel).performClick();
        // Opening the region picker makes two region requests before the list shows. settle lets
        // the dialog draw, and the first child of its content is the province list with two
        // entries.
        waitFor(() -> backend.hits("json_region.php") == 2);
        settle();
        ListView provinces = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, provinces.getCount());
        // The three picks walk down the region levels with indexes 0, 0 and then 1. The label then
        // shows the district chosen last, and the stored region_id checked below comes from that
        // choice.
        pick(0);
        pick(0);
        pick(1);
        waitFor(() -> text(a, R.id.diqy_tv).equals("武昌区"));
        a.findViewById(R.id.tijiaoziliao_img).performClick();
        assertEquals("身份证号码不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.shenfenzhenghao_et)).setText("420102199001011234");
        a.findViewById(R.id.tijiaoziliao_img).performClick();
        assertEquals("上传身份证正面照片", ShadowToast.getTextOfLatestToast());

        // Each photo slot opens a chooser dialog; paizhao_tv takes the camera path, which
        // takePhoto then answers for this activity.
        a.findViewById(R.id.zhengmian_img).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.paizhao_tv).performClick();
        takePhoto(a);
        a.findViewById(R.id.tijiaoziliao_img).performClick();
        assertEquals("上传身份证反面照片", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.fanmian_img).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.paizhao_tv).performClick();
        takePhoto(a);
        assertEquals(0, backend.hits("json_gold_apply.php"));

        a.findViewById(R.id.tijiaoziliao_img).performClick();
        // The camera's intents are still recorded as started: wait for a screen of the app.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null
                && shadowOf(a).peekNextStartedActivity().getComponent() != null);
        // getNextStartedActivity consumes the intent, so later reads of started screens see only
        // what follows it.
        Intent fee = shadowOf(a).getNextStartedActivity();
        assertEquals(GuanLiFeiActivity.class.getName(), fee.getComponent().getClassName());
        assertEquals("100.00", fee.getStringExtra("management"));
        // The fee screen's ordernum must equal the one saved with the application. The user's gold
        // state becomes applied on submit, before any fee is paid.
        JSONObject stored = backend.db.getJSONArray("applications").getJSONObject(0);
        assertEquals(fee.getStringExtra("ordernum"), stored.getString("ordernum"));
        assertEquals("101", stored.getString("region_id"));
        assertFalse(stored.getString("picurl").isEmpty());
        assertEquals("applied", backend.user("2").getString("gold"));
    }

    /**
     * Returns only after the adapter is set and holds three items, since the level list comes from
     * the server.
     */
    static KaiTongHuangJinHuiYuan_Activity openLevels() throws Exception {
        login(3);
        KaiTongHuangJinHuiYuan_Activity a = Robolectric.buildActivity(KaiTongHuangJinHuiYuan_Activity.class).setup().get();
        GridView grid = a.findViewById(R.id.mygridview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        return a;
    }

    @Test
    public void feeAndLevelPurchaseStayUnpaid() throws Exception {
        Backend backend = backend();
        login(2);
        GuanLiFeiActivity fee = Robolectric.buildActivity(GuanLiFeiActivity.class,
                new Intent().putExtra("management", "100.00").putExtra("ordernum", "M1")).setup().get();
        // The fee arrives as the management extra and is shown with a currency sign in front.
        assertEquals("￥100.00", text(fee, R.id.management_tv));
        // Payment ends cancelled here, and the fee screen must stay open rather than finish.
        fee.findViewById(R.id.quchongzhi_img).performClick();
        waitForToast("支付已取消");
        assertFalse(fee.isFinishing());

        KaiTongHuangJinHuiYuan_Activity a = openLevels();
        GridView grid = a.findViewById(R.id.mygridview);
        // The first level starts checked. Clicking position 1 must clear it, so only one level is
        // checked at a time.
        assertTrue(((PostJson_Gold.Data) grid.getAdapter().getItem(0)).ischecked);
        shadowOf(grid).performItemClick(1);
        assertFalse(((PostJson_Gold.Data) grid.getAdapter().getItem(0)).ischecked);
        assertTrue(((PostJson_Gold.Data) grid.getAdapter().getItem(1)).ischecked);
        a.findViewById(R.id.quchongzhi_img).performClick();
        waitForToast("支付已取消");
        // The level order is written before payment is tried. Position 1 is stored as level "2",
        // and the row stays even though the payment is cancelled.
        assertEquals("2", backend.db.getJSONArray("levelorders").getJSONObject(0).getString("level"));
        // settle runs any callbacks still pending after the cancel toast, so a late finish would
        // still be seen by the next check.
        settle();
        assertFalse(a.isFinishing());
        // The cancelled purchase leaves user 3's gold state unchanged.
        assertEquals("applied", backend.user("3").getString("gold"));
    }
}
