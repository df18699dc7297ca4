/*
 * Checks the merchant detail screen opened with a shopid extra. It covers the fields and lists
 * filled from the server, the two info tabs and opening a goods item. It also covers favourite
 * toggling for a guest and a logged-in user, and an unknown shop. page climbs from name_tv to the
 * container whose visibility shows or hides the whole merchant body.
 */
package com.zallevel.huilian.activity;

import static com.zallevel.huilian.TestSupport.backend;
import static com.zallevel.huilian.TestSupport.login;
import static com.zallevel.huilian.TestSupport.nextStarted;
import static com.zallevel.huilian.TestSupport.settle;
import static com.zallevel.huilian.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zallevel.huilian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ShangJiaXiangQingActivityTest {

    private static ShangJiaXiangQingActivity open(String shopid) throws Exception {
        ShangJiaXiangQingActivity a = Robolectric.buildActivity(ShangJiaXiangQingActivity.class,
                new Intent().putExtra("shopid", shopid)).setup().get();
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Three parents up from name_tv is the block that stays GONE when no shop loads, so any change
     * to the layout between them breaks this walk.
     */
    private static View page(ShangJiaXiangQingActivity a) {
        return (View) a.findViewById(R.id.name_tv).getParent().getParent().getParent();
    }

    @Test
    public void showsTheMerchant() throws Exception {
        backend();
        ShangJiaXiangQingActivity a = open("101");
        // Only the name label is waited on. Once it shows, the figures, the goods list and the
        // comment list are asserted without further waiting.
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.name_tv).equals("老味道餐厅"));
        assertEquals(View.VISIBLE, page(a).getVisibility());
        assertEquals("销量 320", text(a.getWindow().getDecorView(), R.id.xiaoliang_tv));
        assertEquals("武汉市江汉区解放大道1号", text(a.getWindow().getDecorView(), R.id.address_tv));
        assertEquals("商家评论(2)", text(a.getWindow().getDecorView(), R.id.pinglun_num_tv));
        assertEquals("8.5", text(a.getWindow().getDecorView(), R.id.zhekou_tv));
        ListView goods = a.findViewById(R.id.shangpin_listview);
        assertEquals(2, goods.getAdapter().getCount());
        assertEquals(2, ((ListView) a.findViewById(R.id.shangjia_pinglun_listview)).getAdapter().getCount());

        // Both tabs write into the same content3_tv, so each click replaces the other tab's text.
        a.findViewById(R.id.qiye_rel).performClick();
        assertEquals("二十年老店", text(a.getWindow().getDecorView(), R.id.content3_tv));
        a.findViewById(R.id.yonghu_rel).performClick();
        assertEquals("招牌菜、家常菜", text(a.getWindow().getDecorView(), R.id.content3_tv));

        // Item 1 of the goods list opens goods detail with goodsid "1002".
        shadowOf(goods).performItemClick(1);
        Intent goodsScreen = shadowOf(a).getNextStartedActivity();
        assertEquals(ShangPinXiangQingActivity.class.getName(), goodsScreen.getComponent().getClassName());
        assertEquals("1002", goodsScreen.getStringExtra("goodsid"));
    }

    @Test
    public void favouriteToggle() throws Exception {
        Backend backend = backend();
        // Without a login, the favourite button sends the user to the login screen.
        ShangJiaXiangQingActivity out = open("101");
        waitFor(() -> out.findViewById(R.id.shoucang_rel).getVisibility() == View.VISIBLE);
        out.findViewById(R.id.shoucang_rel).performClick();
        assertEquals(DengLuActivity.class.getName(), nextStarted(out));

        login(1);
        ShangJiaXiangQingActivity a = open("101");
        waitFor(() -> a.findViewById(R.id.shoucang_rel).getVisibility() == View.VISIBLE);
        // Before the click the label shows the unfavourited text; the click then adds one collects
        // row for user 1.
        assertEquals("收藏", text(a.getWindow().getDecorView(), R.id.shoucang_img));
        a.findViewById(R.id.shoucang_rel).performClick();
        waitFor(() -> backend.rows("collects", "userid", "1").length() == 1);

        ShangJiaXiangQingActivity again = open("101");
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.shoucang_img).equals("已收藏"));
        // Removing the favourite changes the label at once, before the backend row is gone. So the
        // label is asserted directly, while the row count is waited on.
        again.findViewById(R.id.shoucang_rel).performClick();
        assertEquals("收藏", text(again.getWindow().getDecorView(), R.id.shoucang_img));
        waitFor(() -> backend.rows("collects", "userid", "1").length() == 0);
    }

    @Test
    public void unknownShopStaysHidden() throws Exception {
        Backend backend = backend();
        ShangJiaXiangQingActivity a = open("999");
        // After the single shopinfo request and settle, both the page body and the favourite
        // button stay GONE.
        waitFor(() -> backend.hits("json_shopinfo.php") == 1);
        settle();
        assertEquals(View.GONE, page(a).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.shoucang_rel).getVisibility());
        // The refreshing header goes, so the page can be pulled again.
        assertEquals(View.GONE, ((ViewGroup) a.findViewById(R.id.myScrollView)).getChildAt(0).getVisibility());
    }
}
