/*
 * Runs the sport home screen: three tabbed RunningFragment pages (built with indexes 0, 1 and 2)
 * above a container that holds either an AMap TextureMapView or a Google MapView. An
 * AMapLocationClient polls every 2500 ms, and onLocationChanged feeds each fix into the signal
 * icon, AppArgs and the choice of map. Outside the area tested by Utils.isInArea, and with Play
 * services available, a Google view is added and the AMap view is removed 500 ms later. Back
 * inside, or without Play services, an AMap view is rebuilt at Google's last camera. Lifecycle
 * callbacks are forwarded to whichever map views exist, and EventBus events toggle the indoor
 * image and the tip banners.
 */
package com.mivoto.cpluse.ui.homepage.sport.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.common.BaseFragment;
import com.mivoto.cpluse.entity.SyncServerData;
import com.mivoto.cpluse.eventbus.IndoorSportMode;
import com.mivoto.cpluse.ui.adapter.CommunityAdapter;
import com.mivoto.cpluse.ui.homepage.sport.HomeEnTabLayout;
import com.mivoto.cpluse.ui.mypage.HaodianBaohuQuanxianActivity;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HwSportHomeFragment extends BaseFragment implements AMapLocationListener, AMap.OnCameraChangeListener,
        GoogleMap.OnCameraMoveListener, OnMapReadyCallback {

    HomeEnTabLayout tabCode;
    ViewPager viewpagerCode;
    TextView txtGps;
    ImageView ivGpsSignal;
    ImageView ivIndoor;
    RelativeLayout rlMapTips;
    LinearLayout mContainerLayout;
    LinearLayout llWhiteMindanTips;
    TextView txtSyncExercise;

    private AMap aMap;
    private AMapLocationClientOption locationOption;
    private AMapLocationClient locationClient;
    private boolean firstLocationPending = true;
    /**
     * Built once in onCreateView and reused for every map view added to mContainerLayout, so both
     * switch methods depend on onCreateView having run first.
     */
    private LinearLayout.LayoutParams mapLayoutParams;
    private TextureMapView aMapView;
    private MapView googleMapView;
    private GoogleMap googleMap;
    /**
     * True while AMap is the active map. switchToGoogleMap clears it before googleMap is set, so
     * onLocationChanged does not start a second switch while the Google map is still loading.
     */
    private boolean useAMap = true;
    final String tag = HwSportHomeFragment.class.getSimpleName();
    /**
     * Camera target that the next map is built at; overwritten by each successful fix and by the
     * camera read at the start of each map switch.
     */
    private double latitude = 39.23242, longitude = 116.253654;
    /**
     * Zoom carried across map switches; it keeps its starting value only until the first switch
     * reads a camera.
     */
    private float zoom = 10.f;
    Unbinder unbinder;
    int selectedPage;
    /**
     * isUserVisible mirrors setUserVisibleHint, viewCreated spans onCreateView to onDestroyView,
     * and isIndoor holds the last IndoorSportMode event.
     */
    boolean isUserVisible, viewCreated, isIndoor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hwhomesport, null);
        // Binding must come before initTabs and the map setup, because both read the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Registration is paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        initTabs();
        // Polling starts here even before setUserVisibleHint reports visibility; the later
        // visibility and lifecycle calls stop or restart it.
        initLocation();
        viewCreated = true;
        if (!AppArgs.getInstance(getContext()).getBaiMingDanTip()) {
            rlMapTips.setVisibility(View.GONE);
        }
        // Each new view starts on AMap; switchToGoogleMap replaces it once a fix falls outside the
        // area.
        aMapView = new TextureMapView(getContext());
        mapLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mContainerLayout.addView(aMapView, mapLayoutParams);
        aMapView.onCreate(savedInstanceState);
        aMapView.getMap().setOnCameraChangeListener(this);
        initAMap();
        return view;
    }

    void initTabs() {
        String tabTitles[] = new String[]{
                getString(R.string.running),
                getString(R.string.ExerciseTable_walk),
                getString(R.string.riding)
        };
        List<Fragment> fragmentList = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList();
        // Tabs are added one by one for the three titles; the pager is then given three pages in
        // the same order.
        for (int i = 0; i < 3; i++) {
            tabCode.addTab(tabTitles[i]);
        }
        fragmentList.add(RunningFragment.newInstance(0));
        fragmentList.add(RunningFragment.newInstance(1));
        fragmentList.add(RunningFragment.newInstance(2));
        CommunityAdapter adapter = new CommunityAdapter(getChildFragmentManager(), fragmentList, titleList);
        viewpagerCode.setAdapter(adapter);
        // Keeps the tab indicator in step with swipes in the pager.
        viewpagerCode.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabCode.getTabLayout()));
        tabCode.setupWithViewPager(viewpagerCode);
        viewpagerCode.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The selected page feeds updateIndoorVisibility, because only the first page
                // swaps the map for the indoor image.
                selectedPage = position;
                updateIndoorVisibility();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A limit of 3 keeps all three pages alive, since with three pages any two neighbours are
        // already within range.
        viewpagerCode.setOffscreenPageLimit(3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location and map resume only when the page is visible and its view exists. Google map
        // calls are wrapped so that any exception they throw is ignored.
        if (isUserVisible && viewCreated) {
            startLocation();
            if (aMapView != null)
                aMapView.onResume();
            if (googleMapView != null)
                try {
                    googleMapView.onResume();
                } catch (Exception e) {
                }
        } else if (!isUserVisible && viewCreated) {
            stopLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location stops on every pause, whatever the visibility.
        stopLocation();
        if (isUserVisible && viewCreated) {
            if (aMapView != null) {
                aMapView.onPause();
            }
            if (googleMapView != null)
                try {
                    googleMapView.onPause();
                } catch (Exception e) {
                }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        unbinder.unbind();
        if (aMapView != null)
            aMapView.onDestroy();
        if (googleMapView != null)
            try {
                googleMapView.onDestroy();
            } catch (Exception e) {
            }
        // Drops a pending delayed removal of the old AMap view so it cannot run after the view is
        // torn down.
        mapRemoveHandler.removeCallbacksAndMessages(null);
        // A recreated view starts on AMap again.
        googleMap = null;
        googleMapView = null;
        useAMap = true;
        stopLocation();
        EventBus.getDefault().unregister(this);
    }

    private void initAMap() {
        aMap = aMapView.getMap();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.indicator_icon));
        // Fully transparent stroke and fill hide the accuracy circle, leaving only the icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Sets the screen point treated as the map centre: half the display width and 400 px from
        // the top, so a 1080 px wide display gives (540, 400).
        aMap.setPointToCenter(width / 2, 400);
    }

    void updateGpsSignal(int count) {
        // Maps the satellite count to four icons: below 1, 1 to 4, 5 to 7, and 8 or more. For
        // example, 6 satellites falls in the third band and shows xinhao2.
        if (count < 1) {
            ivGpsSignal.setBackgroundResource(R.mipmap.xinhao0);
        } else if (count <= 4) {
            ivGpsSignal.setBackgroundResource(R.mipmap.xinhao1);
        } else if (count <= 7) {
            ivGpsSignal.setBackgroundResource(R.mipmap.xinhao2);
        } else {
            ivGpsSignal.setBackgroundResource(R.mipmap.xinhao3);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        this.isUserVisible = isUserVisible;
        // Page visibility drives location and the banners: visible shows either the sync text or
        // llWhiteMindanTips depending on MyApplication.isInitialized, while hidden only stops
        // location.
        if (isUserVisible && viewCreated) {
            startLocation();
            if (MyApplication.isInitialized) {
                rlMapTips.setVisibility(View.VISIBLE);
                llWhiteMindanTips.setVisibility(View.GONE);
                txtSyncExercise.setVisibility(View.VISIBLE);
            } else {
                llWhiteMindanTips.setVisibility(View.VISIBLE);
                txtSyncExercise.setVisibility(View.GONE);
            }
        } else if (!isUserVisible && viewCreated) {
            stopLocation();
        }
    }

    @Subscribe
    public void syncData(SyncServerData event) {
        // After a sync event, the same AppArgs check as in onCreateView keeps rlMapTips hidden
        // once it has been turned off.
        llWhiteMindanTips.setVisibility(View.VISIBLE);
        txtSyncExercise.setVisibility(View.GONE);
        if (!AppArgs.getInstance(getContext()).getBaiMingDanTip()) {
            rlMapTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Fixes that are null or carry a non-zero error code are ignored entirely.
            if (amapLocation.getErrorCode() == 0) {
                Log.d(tag, " " + amapLocation.getLatitude() + " lon:" + amapLocation.getLongitude() + amapLocation.getCountry() + " " + amapLocation.getSatellites());
                updateGpsSignal(amapLocation.getSatellites());
                longitude = amapLocation.getLongitude();
                latitude = amapLocation.getLatitude();
                // Only the longitude is checked for NaN before both coordinates are persisted as
                // strings.
                if (!Float.isNaN((float) longitude)) {
                    AppArgs.getInstance(getContext()).setLatitude(String.valueOf(amapLocation.getLatitude()));
                    AppArgs.getInstance(getContext()).setLongitude(String.valueOf(amapLocation.getLongitude()));
                }
                // One of two country labels is stored, depending on whether the fix lies inside
                // the area.
                if (Utils.isInArea(amapLocation.getLatitude(), amapLocation.getLongitude())) {
                    AppArgs.getInstance(getContext()).setCounty("中国");
                } else {
                    AppArgs.getInstance(getContext()).setCounty("国外");
                }
                if (!Utils.isInArea(amapLocation.getLatitude(), amapLocation.getLongitude()) && (MyApplication.playServicesStatus == ConnectionResult.SUCCESS)) {
                    // When googleMap is null but useAMap is already false, the Google map is still
                    // loading, and this fix moves neither map.
                    if (googleMap == null && useAMap) {  //使用谷歌地图
                        switchToGoogleMap();
                    } else if (googleMap != null) {
                        LatLng sydney = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                        // Once the Google map is ready, each fix recentres it at zoom 15.
                        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(sydney).zoom(15.0F).build()));
                    }
                } else {
                    // An in-area fix, or missing Play services, while Google is active rebuilds
                    // AMap first; the recentre below then uses the fields just set from the fix.
                    if (!useAMap)
                        switchToAMap();
                    com.amap.api.maps.model.LatLng aaa = new com.amap.api.maps.model.LatLng(latitude, longitude);
                    aMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(aaa, 15));
                }
            }
        }
    }

    private void initLocation() {
        locationClient = new AMapLocationClient(getActivity());
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        // Disables the location cache and polls in high-accuracy mode every 2500 ms.
        locationOption.setLocationCacheEnable(false);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(2500);
        locationClient.setLocationOption(locationOption);
        startLocation();
    }

    private void startLocation() {
        // There is no null check here, so this relies on initLocation having created the client;
        // the other callers reach it only while viewCreated is true.
        locationClient.startLocation();
    }

    protected void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    private void updateIndoorVisibility() {
        // The map is replaced by ivIndoor only on the first tab in indoor mode; every other
        // combination shows the map.
        if (isIndoor && selectedPage == 0) {
            ivIndoor.setVisibility(View.VISIBLE);
            mContainerLayout.setVisibility(View.GONE);
        } else {
            ivIndoor.setVisibility(View.GONE);
            mContainerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onIndoor(IndoorSportMode indoorSportMode) {
        isIndoor = indoorSportMode.isIndoor;
        updateIndoorVisibility();
    }

    public void onViewClicked3() {
        // Bound to the txtclick view by the generated binding.
        startActivity(new Intent(getContext(), HaodianBaohuQuanxianActivity.class));
    }

    public void onViewClicked4() {
        rlMapTips.setVisibility(View.GONE);
        // Bound to ivJinggao. The stored false keeps rlMapTips hidden in later onCreateView and
        // syncData calls.
        AppArgs.getInstance(getContext()).setBaiMingDanTip(false);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Arrives asynchronously after getMapAsync in switchToGoogleMap. Setting googleMap here
        // lets onLocationChanged start moving the Google camera.
        googleMap = map;
        if (googleMap != null) {
            googleMap.setOnCameraMoveListener(this);
        }
    }

    @Override
    public void onCameraMove() {
    }

    private void switchToAMap() {
        // Copies the Google camera into the new AMap view when one is available; otherwise the new
        // view keeps its default camera.
        if (googleMap != null && googleMap.getCameraPosition() != null) {
            zoom = googleMap.getCameraPosition().zoom;
            latitude = googleMap.getCameraPosition().target.latitude;
            longitude = googleMap.getCameraPosition().target.longitude;
            aMapView = new TextureMapView(getActivity(), new AMapOptions().camera(new com.amap.api.maps.model.CameraPosition(new com.amap.api.maps.model.LatLng(latitude, longitude), zoom, 0, 0)));
        } else {
            aMapView = new TextureMapView(getActivity());
        }
        Log.d(tag, " 切换到 高德地图。。。");
        aMapView.onCreate(null);
        // The new view is resumed at once because the fragment is already resumed when a fix
        // triggers the switch.
        aMapView.onResume();
        mContainerLayout.addView(aMapView, mapLayoutParams);
        // Fades the Google view out over 500 ms and only then removes and destroys it, so
        // googleMap stays set until the fade ends.
        googleMapView.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Re-checked because onDestroyView may already have cleared googleMapView before
                // the fade finishes.
                if (googleMapView != null) {
                    Log.d(tag, "  谷歌地图消失隐藏。。。");
                    googleMapView.setVisibility(View.GONE);
                    mContainerLayout.removeView(googleMapView);
                    googleMapView.onDestroy();
                    googleMap = null;
                }
            }
        });
        aMapView.getMap().setOnCameraChangeListener(this);
        useAMap = true;
        // initAMap zooms the camera to 17, replacing the zoom carried from Google while keeping
        // the target.
        initAMap();
    }

    @Override
    public void onCameraChange(com.amap.api.maps.model.CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(com.amap.api.maps.model.CameraPosition cameraPosition) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves state only for the map views that currently exist.
        if (aMapView != null)
            aMapView.onSaveInstanceState(outState);
        if (googleMapView != null)
            try {
                googleMapView.onSaveInstanceState(outState);
            } catch (Exception e) {
            }
    }

    private void switchToGoogleMap() {
        Log.d(tag, " 切换到 谷歌地图。。。");
        // Reads the AMap camera so the Google view opens at the same target and zoom.
        zoom = aMapView.getMap().getCameraPosition().zoom;
        latitude = aMapView.getMap().getCameraPosition().target.latitude;
        longitude = aMapView.getMap().getCameraPosition().target.longitude;
        useAMap = false;
        googleMapView = new MapView(getActivity(), new GoogleMapOptions().camera(new CameraPosition(new LatLng(latitude, longitude), zoom, 0, 0)));
        googleMapView.onCreate((Bundle) null);
        googleMapView.onResume();
        mContainerLayout.addView(googleMapView, mapLayoutParams);
        googleMapView.getMapAsync(this);
        // The old AMap view is removed after 500 ms, so both maps overlap briefly while the Google
        // view appears.
        mapRemoveHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Handles the delayed message from switchToGoogleMap by hiding, detaching and destroying the
     * current aMapView; the message content is ignored.
     */
    private Handler mapRemoveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                aMapView.setVisibility(View.GONE);
                mContainerLayout.removeView(aMapView);
                if (aMapView != null)
                    aMapView.onDestroy();
            } catch (Exception i) {
                i.printStackTrace();
            }
        }
    };
}
