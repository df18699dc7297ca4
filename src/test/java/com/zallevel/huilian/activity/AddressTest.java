package com.zallevel.huilian.activity;

import static com.zallevel.huilian.TestSupport.backend;
import static com.zallevel.huilian.TestSupport.login;
import static com.zallevel.huilian.TestSupport.nextStarted;
import static com.zallevel.huilian.TestSupport.settle;
import static com.zallevel.huilian.TestSupport.waitFor;
import static com.zallevel.huilian.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.module.pull.PullToRefreshListView;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.ShadowLocationClient;
import com.zallevel.huilian.adapter.ServiceAddressAdapter;
import com.zallevel.huilian.bean.DiZhiListViewBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Backend;

/** Choosing an address and the service-location map. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocationClient.class, instrumentedPackages = "com.amap.api.location")
public class AddressTest {

    /**
     * The flag is passed as the "isfanhui" extra; the helper returns only after the first page of
     * 10 saved addresses has loaded.
     */
    private static QieHuanDiZhiActivity addresses(boolean isfanhui) throws Exception {
        QieHuanDiZhiActivity a = Robolectric.buildActivity(QieHuanDiZhiActivity.class,
                new Intent().putExtra("isfanhui", isfanhui)).setup().get();
        ListView list = list(a);
        waitFor(() -> list.getAdapter().getCount() == 10);
        return a;
    }

    private static ListView list(QieHuanDiZhiActivity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.mylistview)).getRefreshableView();
    }

    /**
     * getView with a null convertView inflates a fresh row just to reach its default button; that
     * click opens a confirm dialog, whose sure button sends the change.
     */
    private static void setDefault(ListView list, int position) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.moren_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure_tv).performClick();
    }

    @Test
    public void savedAddresses() throws Exception {
        Backend backend = backend();
        login(1);
        QieHuanDiZhiActivity a = addresses(false);
        ListView list = list(a);
        // Selecting row 9 moves to the end of the first page, and the idle scroll state after a
        // short idle asks for the next page, which brings the count from 10 to 12.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getCount() == 12);
        // Position 11 is the last of the 12 rows; picking it stores its address and coordinates in
        // MyApplication, keeping the backend's four-decimal strings, and closes the screen.
        shadowOf(list).performItemClick(11);
        assertEquals("武汉市江汉区解放大道112号", MyApplication.getInstance().getdizhi());
        assertEquals("114.2820", MyApplication.getInstance().getjingdu());
        assertEquals("30.6020", MyApplication.getInstance().getweidu());
        assertTrue(a.isFinishing());

        QieHuanDiZhiActivity reload = addresses(false);
        // The load count is taken before the default changes, so the later wait proves that
        // setting a default reloads the list.
        int loads = backend.hits("api_address.php");
        setDefault(list(reload), 0);
        waitFor(() -> "1".equals(backend.find("addresses", "id", "301").getString("isdefault")));
        // Setting 301 as default clears the flag on 302, so only one address stays default.
        assertEquals("0", backend.find("addresses", "id", "302").getString("isdefault"));
        waitFor(() -> backend.hits("api_address.php") > loads);

        // With isfanhui true, setting a default closes the screen and keeps the chosen row's bean;
        // position 2 is address 303.
        QieHuanDiZhiActivity pick = addresses(true);
        setDefault(list(pick), 2);
        waitFor(pick::isFinishing);
        assertEquals("303", MyApplication.diZhiListViewBean.id);

        // Logged out, the screen sends the user to login; after logging in, a pause and resume of
        // the same screen loads the 10 rows.
        login(0);
        ActivityController<QieHuanDiZhiActivity> outScreen = Robolectric.buildActivity(QieHuanDiZhiActivity.class).setup();
        QieHuanDiZhiActivity out = outScreen.get();
        out.findViewById(R.id.feiyongmingxi_tv).performClick();
        assertEquals(DengLuActivity.class.getName(), nextStarted(out));
        login(1);
        outScreen.pause().resume();
        waitFor(() -> list(out).getAdapter().getCount() == 10);
    }

    @Test
    public void currentLocationRow() throws Exception {
        backend();
        login(1);
        // Listeners left by earlier screens are cleared, so the loop below reaches only those this
        // screen registers.
        ShadowLocationClient.listeners.clear();
        QieHuanDiZhiActivity a = Robolectric.buildActivity(QieHuanDiZhiActivity.class).setup().get();
        assertEquals("定位中...", ((TextView) a.findViewById(R.id.city_locate_state)).getText().toString());
        for (AMapLocationListener listener : ShadowLocationClient.listeners) {
            if (listener.getClass().getEnclosingClass() == QieHuanDiZhiActivity.class) {
                // A fix with an empty city and POI name comes before a full one; the assertions
                // check the state after both.
                listener.onLocationChanged(ShadowLocationClient.location("", "", 30.5905, 114.2710));
                listener.onLocationChanged(ShadowLocationClient.location("武汉市", "江汉路步行街", 30.5905, 114.2710));
            }
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.city_locating_state).getVisibility());
        assertEquals("江汉路步行街", ((TextView) a.findViewById(R.id.city_locate_state)).getText().toString());
        a.findViewById(R.id.sjjds).performClick();
        assertEquals("江汉路步行街", MyApplication.getInstance().getdizhi());
        // The coordinates come from the fix's doubles, so 114.2710 reads as "114.271", while the
        // saved address above keeps "114.2820".
        assertEquals("114.271", MyApplication.getInstance().getjingdu());
        assertEquals("30.5905", MyApplication.getInstance().getweidu());
        assertTrue(a.isFinishing());
    }

    /**
     * The callback is set before the screen opens, and the fix goes straight to MyApplication's
     * location listener; the helper returns once more than two places are listed.
     */
    private static ServiceAddressActivity serviceLocation(List<ServiceAddressAdapter.Info> received) throws Exception {
        XinZengShouHuoDiZhiActivity.onLocationCallBack = received::add;
        ServiceAddressActivity a = Robolectric.buildActivity(ServiceAddressActivity.class).setup().get();
        MyApplication.LocationModular.onLocationChanged(
                ShadowLocationClient.location("武汉市", "老味道餐厅", 30.5900, 114.2700));
        ListView places = a.findViewById(R.id.service_address_list_view);
        waitFor(() -> places.getAdapter().getCount() > 2);
        return a;
    }

    @Test
    public void serviceLocationMap() throws Exception {
        backend();
        List<ServiceAddressAdapter.Info> received = new ArrayList<>();
        XinZengShouHuoDiZhiActivity.onLocationCallBack = received::add;
        ServiceAddressActivity empty = Robolectric.buildActivity(ServiceAddressActivity.class).setup().get();
        // Confirming before any fix has picked a place is refused with a toast.
        empty.findViewById(R.id.title_right_text).performClick();
        waitForToast("请选择区域");
        // Typing and moving the map before the first fix.
        ((EditText) empty.findViewById(R.id.service_address_search)).getText().append("江汉");
        ((MapView) empty.findViewById(R.id.service_address_map_view)).getMap()
                .moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.5900, 114.2700), 16));
        // Lets any requests started by the typing and the map move run out before the screen with
        // a fix is opened.
        settle();

        ServiceAddressActivity a = serviceLocation(received);
        ListView places = a.findViewById(R.id.service_address_list_view);
        // Row 0 is the place at the fix itself; the rows after it are nearby places.
        ServiceAddressAdapter.Info centre = (ServiceAddressAdapter.Info) places.getAdapter().getItem(0);
        assertEquals("老味道餐厅", centre.title);
        assertEquals("解放大道1号", centre.content);
        LatLng here = new LatLng(centre.latLonPoint.getLatitude(), centre.latLonPoint.getLongitude());
        // Starting at -1 lets the first distance pass; each later row must be no nearer than the
        // one before and within 1000 metres.
        float previous = -1;
        List<String> titles = new ArrayList<>();
        for (int i = 1; i < places.getAdapter().getCount(); i++) {
            ServiceAddressAdapter.Info place = (ServiceAddressAdapter.Info) places.getAdapter().getItem(i);
            float d = AMapUtils.calculateLineDistance(here,
                    new LatLng(place.latLonPoint.getLatitude(), place.latLonPoint.getLongitude()));
            assertTrue(d >= previous && d <= 1000);
            previous = d;
            titles.add(place.title);
        }
        // Nearby places are listed, and a place beyond the 1000-metre range is not.
        assertTrue(titles.contains("江汉路步行街") && titles.contains("中山公园") && !titles.contains("武昌火车站"));

        EditText search = a.findViewById(R.id.service_address_search);
        search.getText().append("江汉");
        ListView tips = a.findViewById(R.id.service_address_search_list);
        // Typing shows the tip list once its two suggestions arrive; picking tip 1 fills the
        // search field with its title and hides the list.
        waitFor(() -> tips.getVisibility() == View.VISIBLE && tips.getAdapter().getCount() == 2);
        shadowOf(tips).performItemClick(1);
        assertEquals(View.GONE, tips.getVisibility());
        assertEquals("江汉关博物馆", search.getText().toString());
        // Confirming hands the chosen tip, with its city, to the callback and closes the screen.
        a.findViewById(R.id.title_right_text).performClick();
        assertEquals("江汉关博物馆", received.get(0).title);
        assertEquals("武汉市", received.get(0).city);
        assertTrue(a.isFinishing());

        ServiceAddressActivity row = serviceLocation(received);
        ListView rows = row.findViewById(R.id.service_address_list_view);
        int walk = 1;
        // The search starts at 1 to skip the centre row.
        while (!((ServiceAddressAdapter.Info) rows.getAdapter().getItem(walk)).title.equals("江汉路步行街")) {
            walk++;
        }
        // Tapping a nearby row hands it to the callback at once, as the second entry, and closes
        // the screen.
        shadowOf(rows).performItemClick(walk);
        assertEquals("江汉路步行街", received.get(1).title);
        assertTrue(row.isFinishing());
    }
}
