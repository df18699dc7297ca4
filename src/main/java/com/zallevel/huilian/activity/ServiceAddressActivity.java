/*
 * Lets the user pick a service location on an AMap map and passes the chosen address back through
 * XinZengShouHuoDiZhiActivity.onLocationCallBack. A location fix centres the map, builds a
 * PoiSearchAddress for that fix's city and fills the address list with nearby POIs sorted by
 * distance. When the camera stops after a move that did not come from a search pick, the centre is
 * reverse-geocoded. That result becomes currentInfo and starts a new POI search around the centre.
 * Typing requests input tips, which are shown in a second list; picking a tip moves the camera and
 * sets currentInfo, and the spring bounces the location icon after each POI search answers.
 */
package com.zallevel.huilian.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.zallevel.huilian.LocationModular;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.adapter.AddressSearchAdapter;
import com.zallevel.huilian.adapter.ServiceAddressAdapter;
import com.zallevel.huilian.widget.SearchEditView;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ServiceAddressActivity extends BaseActivity {

    private LinearLayout back_linear;
    private MapView mapView;
    private AMap aMap;
    private SearchEditView search;
    private ImageView clean, location;
    private ListView addressList, searchList;
    /**
     * Backs addressList. It is cleared before each POI search and refilled by the POI listener,
     * where row 0 may be the reverse-geocoded address.
     */
    private List<ServiceAddressAdapter.Info> addresss = new ArrayList<>();
    /**
     * Backs searchList. It holds only input tips that carry a point and is rebuilt on every tips
     * response.
     */
    private List<ServiceAddressAdapter.Info> searchs = new ArrayList<>();
    private ArrayAdapter addressAdapter, searchAdapter;
    private PoiSearchAddress poiSearchAddress;
    private GeocodeSearch geocodeSearch;
    private Inputtips inputtips;
    /**
     * Map centre as last set by a fix, a camera stop or a search pick. The POI searches, the
     * distance sort and the reverse-geocode row all read it.
     */
    private LatLng currentLatLng;
    private RegeocodeAddress regeocodeAddress;
    /**
     * Address that the confirm button returns. It is set by reverse geocoding or by a search pick
     * and stays null until one of them runs.
     */
    private ServiceAddressAdapter.Info currentInfo;
    /**
     * Set just before a camera move caused by a search pick, so the next camera stop skips reverse
     * geocoding and keeps the picked currentInfo.
     */
    private boolean isSearch;//是否从搜索跳过来

    /**
     * onCreate replaces this instance with a new spring before attaching the listener, so only
     * that later spring moves the icon.
     */
    private Spring spring = SpringSystem.create().createSpring();
    /**
     * Registered at the end of onCreate and removed in onDestroy. Each fix centres the map at zoom
     * 16 and rebuilds poiSearchAddress with that fix's city code.
     */
    private LocationModular.OnLocateionChangeCallBack onLocateionChangeCallBack = new LocationModular.OnLocateionChangeCallBack() {
        @Override
        public void onLocation(AMapLocation aMapLocation) {
            // start-获取当前地点
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 16));
            poiSearchAddress = new ServiceAddressActivity.PoiSearchAddress(aMapLocation.getCityCode(), new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    // Only rCode 1000 with a non-null result and query fills the list. Any other
                    // answer leaves the list cleared, but the spring below still fires.
                    if (rCode == 1000 && poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                        for (int i = 0; i < poiResult.getPois().size(); i++) {
                            PoiItem poiItem = poiResult.getPois().get(i);
                            ServiceAddressAdapter.Info info = new ServiceAddressAdapter.Info();
                            info.city = poiItem.getCityName();
                            info.title = poiItem.getTitle();
                            info.content = poiItem.getAdName();
                            info.number = poiItem.getSnippet();
                            info.latLonPoint = poiItem.getLatLonPoint();
                            addresss.add(info);
                        }
                        // Each comparison measures straight-line distance in metres from
                        // currentLatLng to both items. For example, POIs 300 m and 120 m away end
                        // up with the 120 m one first. The sort runs before the geocoded row is
                        // inserted, so that row stays at index 0.
                        Collections.sort(addresss, new Comparator<ServiceAddressAdapter.Info>() {
                            //按距离远近排序
                            @Override
                            public int compare(ServiceAddressAdapter.Info lhs, ServiceAddressAdapter.Info rhs) {
                                LatLonPoint l = lhs.latLonPoint;
                                LatLonPoint r = rhs.latLonPoint;

                                float ld = AMapUtils.calculateLineDistance(new LatLng(currentLatLng.latitude, currentLatLng.longitude), new LatLng(l.getLatitude(), l.getLongitude()));
                                float rd = AMapUtils.calculateLineDistance(new LatLng(currentLatLng.latitude, currentLatLng.longitude), new LatLng(r.getLatitude(), r.getLongitude()));
                                return Float.compare(ld, rd);
                            }
                        });

                        // The first row is the last reverse-geocoded address, placed at
                        // currentLatLng ahead of the distance-sorted POIs. It reads
                        // regeocodeAddress, which only the reverse-geocode listener sets, so it is
                        // left out until a reverse-geocode result has arrived.
                        if (regeocodeAddress != null) {
                            ServiceAddressAdapter.Info info = new ServiceAddressAdapter.Info();
                            info.city = regeocodeAddress.getCity();
                            info.title = regeocodeAddress.getNeighborhood();
                            info.content = regeocodeAddress.getFormatAddress();
                            info.latLonPoint = new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude);
                            addresss.add(0, info);
                        }
                        addressAdapter.notifyDataSetChanged();
                    }
                    // Runs for every answer, failed or not. The spring listener moves the icon up
                    // toward 1 and reverses to 0 past 0.8, which gives one bounce per search.
                    spring.setEndValue(1);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            // The first search after a fix uses an empty key, so it returns nearby POIs of any
            // kind. The list is emptied first, as before the search after reverse geocoding.
            addresss.clear();
            addressAdapter.notifyDataSetChanged();
            // Searches within 1000 m of the fix, in the fix's city.
            poiSearchAddress.searchPOIAsyn(context, "", currentLatLng.latitude, currentLatLng.longitude);
            // end-获取当前地点
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_address);
        ((TextView) findViewById(R.id.title_center_text)).setText("服务地点");

        {//返回
            back_linear = (LinearLayout) findViewById(R.id.back_linear);
            back_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back first closes the tip list and restores the chosen title, but only when
                    // an address is already chosen. With no currentInfo it leaves the activity
                    // even while tips are showing.
                    if (searchList.getVisibility() == View.VISIBLE && currentInfo != null) {
                        searchList.setVisibility(View.GONE);
                        search.setText(currentInfo.title);
                    } else
                        finish();
                }
            });
        }

        {//确定
            TextView textView = (TextView) findViewById(R.id.title_right_text);
            textView.setVisibility(View.VISIBLE);
            textView.setText("确定");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm needs both a registered callback and a chosen address. Otherwise it
                    // stays open and shows a toast.
                    if (XinZengShouHuoDiZhiActivity.onLocationCallBack != null && currentInfo != null) {
                        XinZengShouHuoDiZhiActivity.onLocationCallBack.onLocation(currentInfo);
                        finish();
                    } else
                        UtilToast.show(context, "请选择区域");
                }
            });
        }

        mapView = (MapView) findViewById(R.id.service_address_map_view);
        // MapView needs the activity lifecycle forwarded to it: onCreate here, then onResume,
        // onPause, onSaveInstanceState and onDestroy below.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // A camera stop from an ordinary pan reverse-geocodes the new centre within 100 m,
                // using AMap coordinates. A stop caused by a search pick is skipped, so the picked
                // currentInfo is not overwritten.
                if (!isSearch) {
                    currentLatLng = cameraPosition.target;
                    geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude), 100, GeocodeSearch.AMAP));
                }
                // Reset after every stop, so a search pick suppresses only one reverse geocode.
                isSearch = false;
            }
        });

        search = (SearchEditView) findViewById(R.id.service_address_search);
        search.setOnChangeCallBack(new SearchEditView.OnChangeCallBack() {
            @Override
            public void onChange(String s) {
                try {
                    // Tips are limited to the city code of the last location seen by the callback,
                    // so none are asked for before the first fix.
                    if (onLocateionChangeCallBack.currentAMapLocation != null)
                        inputtips.requestInputtips(s, onLocateionChangeCallBack.currentAMapLocation.getCityCode());
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.service_address_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setText("");
            }
        });

        location = (ImageView) findViewById(R.id.service_address_location);
        addressList = (ListView) findViewById(R.id.service_address_list_view);
        addressList.setAdapter(addressAdapter = new ServiceAddressAdapter(context, addresss));
        // A row tap hands that row straight to the callback, without going through currentInfo,
        // and finishes even when no callback is set.
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (XinZengShouHuoDiZhiActivity.onLocationCallBack != null) {
                    ServiceAddressAdapter.Info info = addresss.get(position);
                    XinZengShouHuoDiZhiActivity.onLocationCallBack.onLocation(info);
                }
                finish();
            }
        });

        searchList = (ListView) findViewById(R.id.service_address_search_list);
        searchList.setAdapter(searchAdapter = new AddressSearchAdapter(context, searchs));
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tips without a point cannot move the map, so tapping them does nothing.
                if (searchs.get(position).latLonPoint != null) {
                    // Must be set before moveCamera, because the camera-stop listener checks it
                    // when the move ends.
                    isSearch = true;
                    currentInfo = searchs.get(position);
                    search.setText(currentInfo.title);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng = new LatLng(currentInfo.latLonPoint.getLatitude(), currentInfo.latLonPoint.getLongitude()), 16));
                    searchList.setVisibility(View.GONE);
                }
            }
        });
        //地址搜索
        geocodeSearch = new GeocodeSearch(ServiceAddressActivity.this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if (regeocodeResult != null) {
                    // The assignment also stores regeocodeAddress, which the POI listener later
                    // reads to build its first row.
                    if ((regeocodeAddress = regeocodeResult.getRegeocodeAddress()) != null) {
                        currentInfo = new ServiceAddressAdapter.Info();
                        currentInfo.city = regeocodeAddress.getCity();
                        currentInfo.title = regeocodeAddress.getNeighborhood();
                        // If building content throws, the error is swallowed and content stays
                        // unset. The rest of currentInfo is still used.
                        try {
                            currentInfo.content = regeocodeAddress.getDistrict() + regeocodeAddress.getStreetNumber().getDirection();
                        } catch (Exception e) {
                        }
                        // Uses the map centre that was queried, not a point taken from the
                        // geocoder's answer.
                        currentInfo.latLonPoint = new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude);
                        addresss.clear();
                        addressAdapter.notifyDataSetChanged();
                        // The key is district plus township. The search is limited to 1000 m
                        // around the map centre.
                        // Before the first fix there is no search yet to run.
                        if (poiSearchAddress != null)
                            poiSearchAddress.searchPOIAsyn(context, regeocodeResult.getRegeocodeAddress().getDistrict() + regeocodeResult.getRegeocodeAddress().getTownship(), currentLatLng.latitude, currentLatLng.longitude);

                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
        //自动完成输入地址
        inputtips = new Inputtips(this, new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int i) {
                // The response code is not checked. The list is rebuilt from whatever tips arrive.
                searchs.clear();
                for (int j = 0; j < list.size(); j++) {
                    Tip tip = list.get(j);
                    if (tip.getPoint() != null) {
                        ServiceAddressAdapter.Info info = new ServiceAddressAdapter.Info();
                        // Requests go out only after a fix, so currentAMapLocation is normally set
                        // here. Every tip gets the current location's city, not a city of its own.
                        info.city = onLocateionChangeCallBack.currentAMapLocation.getCity();
                        info.title = tip.getName();
                        info.content = tip.getDistrict();
                        info.latLonPoint = tip.getPoint();
                        searchs.add(info);
                    }
                }
                searchAdapter.notifyDataSetChanged();
                // The tip list is shown even when no tip had a point and the list is empty.
                searchList.setVisibility(View.VISIBLE);
            }
        });

        spring = SpringSystem.create().createSpring();
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                // Translation is 1 minus value times the icon height. At value 0 it is 1 px. At
                // value 1 with a 60 px icon it is -59 px, which lifts the icon by about its own
                // height.
                float newGapValue = (1 - (value * location.getHeight()));
                location.setTranslationY(newGapValue);
                // Passing 0.8 retargets the spring to 0, so the icon drops back before the spring
                // reaches 1.
                if (spring.getCurrentValue() > 0.8)
                    spring.setEndValue(0);
            }
        });

        // Registered last, so every view, adapter and search object the callback touches already
        // exists when the first fix arrives.
        MyApplication.LocationModular.addOnLocateionChangeCallBack(onLocateionChangeCallBack);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Unregistering stops later fixes from moving the destroyed map or starting searches.
        MyApplication.LocationModular.removeOnLocateionChangeCallBack(onLocateionChangeCallBack);
    }

    /**
     * Holds the city and listener fixed at construction. Each searchPOIAsyn call builds a fresh
     * query and PoiSearch, so several searches may be in flight at once, and their results all
     * land in the same addresss list.
     */
    public class PoiSearchAddress {
        private PoiSearch.OnPoiSearchListener onPoiSearchListener;
        private String city;

        public PoiSearchAddress(String city, PoiSearch.OnPoiSearchListener onPoiSearchListener) {
            this.onPoiSearchListener = onPoiSearchListener;
            this.city = city;
        }

        public void searchPOIAsyn(Context context, String key, double latitude, double longitude) {
            // The null type allows any POI category. An empty key with a null type still returns
            // the nearby POIs used after a fix.
            PoiSearch.Query query = new PoiSearch.Query(key, null, city);
            // Only page 1 is ever requested, so at most 100 POIs reach the list, and anything
            // beyond that is not fetched.
            query.setPageSize(100);// 设置每页最多返回多少条poiitem
            query.setPageNum(1);
            PoiSearch poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(onPoiSearchListener);
            // Limits results to a 1000 m radius around the given point, on top of the city
            // restriction in the query.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000, true));
            poiSearch.searchPOIAsyn();
        }
    }

}
