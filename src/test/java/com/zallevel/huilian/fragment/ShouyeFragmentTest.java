/*
 * Launches MainActivity under Robolectric against a fake backend and a shadowed location client,
 * and checks what the home screen loads and where its taps lead. Each test calls backend() first,
 * then either stores a city, so loading starts at once, or stores none, so the screen must wait
 * for a location fix. loaded() blocks until the banner's parent shows. shops() turns the list into
 * a string of the shop ids past its header, such as "101 102".
 */
package com.zallevel.huilian.fragment;

import static com.zallevel.huilian.TestSupport.backend;
import static com.zallevel.huilian.TestSupport.login;
import static com.zallevel.huilian.TestSupport.nextStarted;
import static com.zallevel.huilian.TestSupport.settle;
import static com.zallevel.huilian.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.module.pull.PullToRefreshListView;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.ShadowLocationClient;
import com.zallevel.huilian.activity.DengLuActivity;
import com.zallevel.huilian.activity.HuaFei_ChongZhi_Activity;
import com.zallevel.huilian.activity.MainActivity;
import com.zallevel.huilian.activity.SaoMiaoActivity;
import com.zallevel.huilian.activity.ShangJiaXiangQingActivity;
import com.zallevel.huilian.activity.ShangPinXiangQingActivity;
import com.zallevel.huilian.activity.WaiMaiShouYeActivity;
import com.zallevel.huilian.bean.ShangJiaBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.Backend;

/** The home screen, started through the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocationClient.class, instrumentedPackages = "com.amap.api.location")
public class ShouyeFragmentTest {

    /**
     * The fragment's first declared nested class, passed to ShadowLocationClient.fix with every
     * simulated fix.
     */
    private static final Class<?> LISTENER = ShouyeFragment.class.getDeclaredClasses()[0];

    private static MainActivity launch() {
        // Clearing keeps listeners of earlier launches or tests from being counted or receiving
        // fixes; the first-run test counts them.
        ShadowLocationClient.listeners.clear();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void storeCity(String city) {
        MyApplication.YCPreferences.saveCity(city);
        MyApplication.YCPreferences.saveLatitude(30.59);
        MyApplication.YCPreferences.saveLongitude(114.27);
    }

    private static ListView list(MainActivity a) {
        // The pull-to-refresh widget wraps the real ListView, whose adapter position 0 is a header
        // with the shop rows after it.
        return ((PullToRefreshListView) a.findViewById(R.id.pulllistview)).getRefreshableView();
    }

    /** The shop ids of the list's rows, after its header. */
    private static String shops(ListView list) {
        StringBuilder sb = new StringBuilder();
        // Starts at 1 to skip the header; rows 101 and 102 give "101 102" once trim drops the
        // trailing space, and a list with only the header gives an empty string.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            sb.append(((ShangJiaBean) list.getAdapter().getItem(i)).shopid).append(' ');
        }
        return sb.toString().trim();
    }

    private static void loaded(MainActivity a) throws Exception {
        // Polls because the data arrives later; the banner's parent turning visible is taken as
        // the mark that the data has been shown.
        waitFor(() -> a.findViewById(R.id.shouyeBannerView) != null
                && ((View) a.findViewById(R.id.shouyeBannerView).getParent()).getVisibility() == View.VISIBLE);
    }

    @Test
    public void storedCityLoadsTheHomeScreen() throws Exception {
        backend();
        storeCity("武汉市");
        MainActivity a = launch();
        loaded(a);
        assertEquals("武汉市", ((TextView) a.findViewById(R.id.city_name_tv)).getText().toString());
        ListView list = list(a);
        assertEquals("101 102", shops(list));
        // The header is no row: a tap on it opens nothing.
        assertFalse(list.getAdapter().isEnabled(0));
        // The banner and category views each hold a ViewPager as their first child; their page
        // counts come from the backend's answer for this city.
        ViewGroup banner = a.findViewById(R.id.shouyeBannerView);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        ViewGroup types = a.findViewById(R.id.shouye_type_view);
        assertEquals(1, ((ViewPager) types.getChildAt(0)).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.two_img).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.three_img).getVisibility());
        assertEquals(10, MyApplication.region);

        // Each tab replaces the rows under the header, so a tab that kept the previous rows would
        // fail these orderings.
        a.findViewById(R.id.cainixihuan_rel).performClick();
        assertEquals("101 103", shops(list));
        a.findViewById(R.id.zuixinfabu_rel).performClick();
        assertEquals("103 102 101", shops(list));
        // Scrolls to the last row and back up until the header's top is at 0, so the banner is on
        // screen when its paging is checked.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        while (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0) {
            list.scrollListBy(-list.getHeight() / 2);
        }
        int page = pages.getCurrentItem();
        // Five seconds of fake looper time must move the banner to another page, so its automatic
        // paging still runs after the scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotEquals(page, pages.getCurrentItem());
        a.findViewById(R.id.zhekoushangjia_rel).performClick();
        assertEquals("101 103", shops(list));
        a.findViewById(R.id.mahuatuijian_rel).performClick();
        // Position 2 counts the header, so this taps the recommended tab's second shop, whose id
        // the detail intent carries as shopid.
        shadowOf(list).performItemClick(2);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ShangJiaXiangQingActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("shopid"));
    }

    @Test
    public void firstRunWaitsForAFixAndALaterCityAsks() throws Exception {
        Backend backend = backend();
        launch();
        // A second activity set up and destroyed must leave the listener count at one.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertEquals(1, ShadowLocationClient.listeners.size());
        MainActivity a = launch();
        assertEquals("定位中...", ((TextView) a.findViewById(R.id.city_name_tv)).getText().toString());
        // Without a stored city, nothing is requested from the backend until a fix arrives.
        settle();
        assertEquals(0, backend.hits("json_index.php"));
        ShadowLocationClient.fix(LISTENER, "武汉市", 30.59, 114.27);
        loaded(a);
        assertEquals("武汉市", MyApplication.YCPreferences.readCity());
        assertEquals("101 102", shops(list(a)));

        MainActivity again = launch();
        loaded(again);
        // With a city stored, a fix for another city opens a dialog; only its confirm reloads the
        // list and saves the new city.
        ShadowLocationClient.fix(LISTENER, "杭州市", 30.26, 120.15);
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.msg_tv);
        assertEquals("是否切换到当前定位城市:杭州市", message.getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure_tv).performClick();
        waitFor(() -> shops(list(again)).equals("201"));
        assertEquals("杭州市", MyApplication.YCPreferences.readCity());
    }

    @Test
    public void areaPopupFiltersByArea() throws Exception {
        backend();
        storeCity("武汉市");
        MainActivity a = launch();
        loaded(a);
        a.findViewById(R.id.chengshi_linear).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView areas = popup.getContentView().findViewById(R.id.mygridview);
        // The grid fills asynchronously, hence the wait; tapping the second area relabels the
        // city, filters the list and saves the area's id.
        waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 2);
        shadowOf(areas).performItemClick(1);
        assertEquals("武昌区", ((TextView) a.findViewById(R.id.city_name_tv)).getText().toString());
        waitFor(() -> shops(list(a)).equals("102"));
        assertEquals("12", MyApplication.YCPreferences.readAreaID());
    }

    @Test
    public void clicksOpenTheirTargets() throws Exception {
        Backend backend = backend();
        storeCity("武汉市");
        MainActivity a = launch();
        loaded(a);
        ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.shouyeBannerView)).getChildAt(0);
        // The first banner page opens shop 101 and the one_img slot opens goods 1001, each id
        // passed as an intent extra.
        banner.getChildAt(0).performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals("101", shop.getStringExtra("shopid"));
        a.findViewById(R.id.one_img).performClick();
        Intent goods = shadowOf(a).getNextStartedActivity();
        assertEquals(ShangPinXiangQingActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1001", goods.getStringExtra("goodsid"));

        GridView types = (GridView) ((ViewPager) ((ViewGroup) a.findViewById(R.id.shouye_type_view)).getChildAt(0)).getChildAt(0);
        // Item 4 and the scan button open the login screen until login(1), after which they open
        // their own screens; item 3 needs no login.
        shadowOf(types).performItemClick(4);
        assertEquals(DengLuActivity.class.getName(), nextStarted(a));
        shadowOf(types).performItemClick(3);
        assertEquals(WaiMaiShouYeActivity.class.getName(), nextStarted(a));
        a.findViewById(R.id.erweima_rel).performClick();
        assertEquals(DengLuActivity.class.getName(), nextStarted(a));
        login(1);
        shadowOf(types).performItemClick(4);
        assertEquals(HuaFei_ChongZhi_Activity.class.getName(), nextStarted(a));
        a.findViewById(R.id.erweima_rel).performClick();
        assertEquals(SaoMiaoActivity.class.getName(), nextStarted(a));

        // A city the server doesn't know: the request fails and the refreshing header goes.
        int known = backend.hits("json_index.php");
        storeCity("南京市");
        MainActivity unknown = launch();
        // Waiting for exactly one more hit shows that the unknown city's request was sent; settle
        // lets its failure be handled.
        waitFor(() -> backend.hits("json_index.php") == known + 1);
        settle();
        assertEquals(View.GONE, ((ViewGroup) unknown.findViewById(R.id.pulllistview)).getChildAt(0).getVisibility());

        int requests = backend.hits("json_index.php");
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a pull refresh only shows the no-network toast: no request is
        // sent and the loaded content stays shown.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((PullToRefreshListView) a.findViewById(R.id.pulllistview)).doPullRefreshing(true, 0);
        settle();
        assertEquals("网络未连接,请连接您的网络!", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, backend.hits("json_index.php"));
        assertTrue(a.findViewById(R.id.one_img).isShown());
    }
}
