/*
 * Shows one stored workout on an AMap view: refreshDetail loads the ExerciseData row for the
 * account and the `time` argument, parses its JSON track into segments of GPSData, and draws each
 * segment. Each segment is drawn as a speed-coloured polyline with start, end and per-kilometre or
 * per-mile markers. The same pass fills the summary views and shows warnings drawn from timestamp
 * gaps, point count, track length, step length and average speed. The km-marker and overlay
 * toggles clear the map and call refreshDetail again. takeMapScreenshot fills `screenshot`
 * asynchronously with the map image joined to the detail header. The map view needs the fragment's
 * onCreateView, onResume, onPause and onDestroyView forwarded to it, and that code does so.
 */
package com.mivoto.cpluse.ui.hwsport.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.common.BaseFragment;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.entity.GPSData;
import com.mivoto.cpluse.ui.mypage.HaodianBaohuQuanxianActivity;
import com.mivoto.cpluse.ui.widget.view.CircleImageView;
import com.mivoto.cpluse.ui.widget.view.ItemHistoryView;
import com.mivoto.cpluse.ui.widget.view.MyTextView;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.BitmapUtil;
import com.mivoto.cpluse.utils.Conversion;
import com.mivoto.cpluse.utils.GPSUtil;
import com.mivoto.cpluse.utils.GradientHelper;
import com.mivoto.cpluse.utils.ScreenUtils;
import com.mivoto.cpluse.utils.SportUtil;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WriteStreamAppend;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 运动记录
 */
public class HistoryMapFragment extends BaseFragment   {
    /**
     * Its onCreate runs in onCreateView before refreshDetail calls getMap. Its pause, resume and
     * destroy calls are forwarded from the matching fragment callbacks.
     */
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.txt_type)
    TextView txtType;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_distance)
    TextView txtDistance;
    /**
     * Together with txtSlow, made visible only when the recorded distance is at least two units.
     * For riding (type 3) they hold the highest and lowest split speed, for other types the lowest
     * and highest split pace.
     */
    @BindView(R.id.txt_quick)
    MyTextView txtQuick;
    @BindView(R.id.txt_slow)
    MyTextView txtSlow;
    @BindView(R.id.txt_unit)
    TextView txtUnit;
    @BindView(R.id.item_duration)
    ItemHistoryView itemDuration;
    @BindView(R.id.item_pingjunPeisu)
    ItemHistoryView itemPingjunPeisu;
    @BindView(R.id.item_alo)
    ItemHistoryView itemalo;
    /**
     * Made visible when the timestamp-gap score reaches 20, or when a record longer than 240 s has
     * fewer than 3 points. The iv_close click hides it again.
     */
    @BindView(R.id.rl_map_tips)
    RelativeLayout rlMapTips;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.iv_Head)
    CircleImageView ivHead;
    /**
     * Toggle icon for the distance markers. It is hidden in imperial mode and for platform-0
     * records that are not riding.
     */
    @BindView(R.id.txt_show_km)
    ImageView txtShowKm;
    @BindView(R.id.txt_gaiguan)
    ImageView ivKai;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    /**
     * Made visible for platform-0 non-riding records whose drawn track length is outside 0.6 to
     * 1.4 times the recorded distance.
     */
    @BindView(R.id.iv_tip_distance)
    ImageView ivTipDistance;

    /**
     * Fetched from mMapView on the first refreshDetail and kept afterwards. Toggle handlers clear
     * it and redraw on the same instance.
     */
    private AMap aMap;
    //指定第一个fragment页数为0
    private int page = 0;
    Unbinder unbinder;

    /**
     * Date key passed to SqlHelper.getExerciseByDate to find the record. It is read from the
     * arguments in onCreate.
     */
    String time;
    String tag = HistoryMapFragment.class.getSimpleName();
    /**
     * Outer list holds segments and each inner list is one continuous run of points. It is
     * re-parsed from the database on every refreshDetail, so coordinates overwritten during
     * drawing do not carry over to the next redraw.
     */
    List<List<GPSData>> tracks;
    /**
     * Distance markers added in the current draw. It is replaced with a new list on each
     * refreshDetail.
     */
    List<Marker> markers = new ArrayList<>();
    //是否加载到了中国地图
    boolean inChina;
    /**
     * Ground image 2,000,000 m on each side, centred on the first point. It is added only while
     * overlayOn is true.
     */
    GroundOverlayOptions overlayOptions;
    boolean overlayOn;
    /**
     * Controls whether distance markers are drawn. refreshDetail sets it back to false for
     * platform-0 non-riding records on every call.
     */
    boolean showKm = true;
    /**
     * Stays null until the screenshot callback in takeMapScreenshot has written and combined the
     * image.
     */
    Bitmap screenshot = null;
    /**
     * Camera move that fits every drawn point. It is built when the last segment is drawn and
     * replayed by the txt_showAll click.
     */
    CameraUpdate boundsUpdate;

    //fragment是否可见
    boolean userVisible;
    //view是否已经被初始化
    boolean viewReady;
    /**
     * Its parity picks the map type on each txt_map_icon click: even gives satellite, odd gives
     * normal.
     */
    int mapTypeIndex = 0;

    /**
     * @param page 这里就是传递第几页的位号
     * @return 返回一个你赋值好数据参数的fragment
     */
    public static HistoryMapFragment newInstance(int page, String time) {
        // onCreate reads both keys from getArguments() with no null check, so the fragment has to
        // be built through this factory.
        Bundle args = new Bundle();
        args.putInt("args_page", page);
        args.putString("args_time", time);
        HistoryMapFragment fragment = new HistoryMapFragment();
        //fragment设置数据的方法
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("args_page");
        time = getArguments().getString("args_time");
    }

     /**
      * A value starting with "http" is loaded into ivHead through BitmapUtil with the male
      * placeholder. It is also decoded again on an io thread and, if the decoded bitmap is
      * non-null, set on the main thread. Any other non-empty value is treated as an encoded bitmap
      * string. An empty avatar leaves the layout image unchanged.
      */
     void loadAvatar(){
        String avater = AppArgs.getInstance(getContext()).getAvater();
        String sex =AppArgs.getInstance(getContext()).getString("sex","男");
        if(!TextUtils.isEmpty(avater)) {
            if(avater.startsWith("http")){
                BitmapUtil.loadBitmap(getContext(), avater, R.mipmap.head_male, R.mipmap.head_male, ivHead);
                Observable.just(avater)
                        .subscribeOn(Schedulers.io())
                        .map(url -> decodeAvatar(avater, url))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showHeadBitmap, HistoryMapFragment::onAvatarLoadError);
            }else {
                // A null result from the conversion leaves the current image in place.
                Bitmap avatarBitmap = Conversion.convertStringToBitmap(avater);
                if (avatarBitmap != null) {
                    ivHead.setImageBitmap(avatarBitmap);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.fragment_hw_detailone, container,
                false);
        unbinder = ButterKnife.bind(this, view);
        // viewReady is true from here until onDestroyView.
        viewReady = true;
        // The map view must receive onCreate before refreshDetail calls getMap on it.
        mMapView.onCreate(savedState);

        loadAvatar();

        // Runs after ButterKnife binding, because refreshDetail writes to the bound views.
        refreshDetail();
        return view;
    }
     private void showHeadBitmap(Bitmap avatarBitmap) throws Exception {
            if (avatarBitmap != null) {
            ivHead.setImageBitmap(avatarBitmap);
            }
        }
     /**
      * Decodes `avater` rather than `url`, but both hold the same string, because the stream
      * starts from Observable.just(avater).
      */
     private static Bitmap decodeAvatar(String avater, String url) throws Exception {
        return Conversion.returnBitMap(avater);
    }

    /**
     * Swallows download or decode errors, so a failure keeps the placeholder image from
     * BitmapUtil.
     */
    private static void onAvatarLoadError(Throwable error) throws Exception {
    }

    /**
     * Rebuilds all map objects and summary text from the database row. It is called once from
     * onCreateView and again after each aMap.clear(true) in the toggle handlers. Map objects are
     * added without removing old ones, so each caller has to clear the map first or they would be
     * drawn twice.
     */
    private void refreshDetail() {

        if (aMap == null){
            aMap = mMapView.getMap();
        }
        //设置自定义定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // A fully transparent stroke and fill, so the location circle draws nothing even though
        // the style is set.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        //隐藏定位蓝点
        aMap.setMyLocationEnabled(false);
        // 设置比例尺
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //隐藏定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Used below only through setSportType, smooth and hsb2rgb to colour each segment by
        // speed.
        GradientHelper gradientHelper = new GradientHelper(20, 0xff0fd59b, 0xffef735d);
        PolylineOptions polylineOptions = new PolylineOptions();
        Random random = new Random();
        // Collects every converted point so the final camera move can fit the whole route.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The switch below reads exerciseData.type directly, so this lookup is expected to return
        // a row.
        ExerciseData exerciseData = SqlHelper.getInstance().getExerciseByDate(MyApplication.account, time);
        // Type codes 0–4, 10, 12, 16 and 17 get a label. Any other code leaves txtType with its
        // layout text.
        switch (exerciseData.type) {
            case 0:
                txtType.setText(getString(R.string.ExerciseTable_walk));
                break;
            case 1:
                txtType.setText(getString(R.string.running));
                break;
            case 4:
                txtType.setText(getString(R.string.swiming));
                break;
            case 2:
                txtType.setText(getString(R.string.Climbing));
                break;
            case 3:
                txtType.setText(getString(R.string.riding));
                break;
            case 10:
                txtType.setText(getString(R.string.basketball));
                break;
            case 12:
                txtType.setText(getString(R.string.football));
                break;
            case 17:
                txtType.setText(getString(R.string.jianshen));
                break;
            case 16:
                txtType.setText(getString(R.string.huipai));
                break;
        }

        tracks = new ArrayList<>();
        if (exerciseData != null) {
            // Parses the stored JSON string into a list of segments. A null result is guarded by
            // the `tracks != null` check below.
            tracks = new Gson().fromJson(exerciseData.getLatLngs(), new TypeToken<List<List<GPSData>>>() {
            }.getType());
        }


        float pace = 0f;
        final float CONST_DURATION = 1000;
        if (exerciseData.distance != 0) {
            // Pace in minutes per km, from seconds and meters. For example, 1800 s over 5000 m
            // gives 30 / 5 = 6 min/km. A zero distance leaves the pace at 0.
            pace = (exerciseData.getDuration() / 60f) / (exerciseData.distance / CONST_DURATION);
        }
        // Kilometres per display unit: 1.609344 km per mile in imperial mode, otherwise 1. It sets
        // both the marker spacing and the split length.
        final float distanceRatio = AppArgs.getInstance(getContext()).getIsInch() ? 1.609344f : 1f;

        if (AppArgs.getInstance(getContext()).getIsInch()) {
            txtShowKm.setVisibility(View.GONE);
        }

        // For platform-0 records other than riding, markers are switched off and their toggle
        // hidden. Because this runs on every refresh, these records always stay without markers.
        if (exerciseData.platform == 0 && exerciseData.type != 3) {
            showKm = false;
            txtShowKm.setVisibility(View.GONE);
        }
        markers = new ArrayList<>();
        float totalDistance = 0;
        if (tracks != null) {

            //有轨迹的才展示快慢
            if (exerciseData.distance / 1000f >= 2 * distanceRatio) {
                txtSlow.setVisibility(View.VISIBLE);
                txtQuick.setVisibility(View.VISIBLE);

                // For riding, a higher value is faster, so txtQuick takes the maximum speed.
                if (exerciseData.type == 3) {
                    List<Float> speeds = calcSpeedList(tracks);
                    if (speeds.size() > 0) {
                        float maxSpeed = speeds.get(0);
                        float minSpeed = speeds.get(0);
                        for (float it : speeds) {
                            if (maxSpeed < it) {
                                maxSpeed = it;
                            }
                            if (minSpeed > it) {
                                minSpeed = it;
                            }
                        }
                        if (AppArgs.getInstance(getContext()).getIsInch()) {
                            txtQuick.setText(Utils.formatSimpleData(maxSpeed) + "mi/h");
                            txtSlow.setText(Utils.formatSimpleData(minSpeed) + "mi/h");
                        } else {
                            txtQuick.setText(Utils.formatSimpleData(maxSpeed) + "km/h");
                            txtSlow.setText(Utils.formatSimpleData(minSpeed) + "km/h");
                        }

                    }
                } else {

                    // Pace is time per unit, so the smallest pace is the fastest split and goes to
                    // txtQuick.
                    List<Float> pacesList = calcPaceList(getContext(), tracks);
                    if (pacesList.size() > 0) {
                        float maxPace = pacesList.get(0);
                        float minPace = pacesList.get(0);
                        for (float it : pacesList) {
                            if (maxPace < it) {
                                maxPace = it;
                            }
                            if (minPace > it) {
                                minPace = it;
                            }
                        }

                        txtQuick.setText(Utils.formatPace(getContext(), minPace));
                        txtSlow.setText(Utils.formatPace(getContext(), maxPace));
                    }
                }
            }

            //gps；
            int size = tracks.size();
            // Counts whole units passed across all segments, so marker numbers keep rising from
            // one segment to the next.
            int markerIndex = 0;
            // Carried across segments but reset at each segment's first point by isTrackFirst. As
            // a result, the jump between two segments adds no distance.
            LatLng lastLatLng = null;
            for (int i = 0; i < tracks.size(); i++) {
                List<GPSData> track = tracks.get(i);
                List<LatLng> points = new ArrayList<>();
                PolylineOptions lineOptions = new PolylineOptions();
                // Converted list with the same order and size as `track`, so index j addresses
                // both.
                List<LatLng> trackLatLngs = toLatLngs(track);
                List<Float> speedList = new ArrayList<>();
                int j = 0;
                boolean isTrackFirst = true;
                for (GPSData gpsPoint : track) {
                    double[] result = new double[2];
                    result[0] = trackLatLngs.get(j).latitude;
                    result[1] = trackLatLngs.get(j).longitude;

                    LatLng currentLatLng = trackLatLngs.get(j);
                    if (lastLatLng == null || isTrackFirst) {
                        lastLatLng = currentLatLng;
                    }

                    // Treated as kilometres: it is compared with distanceRatio and later
                    // multiplied by 1000 to compare with meters.
                    double distanceMeter = SportUtil.getKmDistance(lastLatLng, currentLatLng);
                    totalDistance += distanceMeter;
                    // A marker is placed at the point where the running distance first reaches one
                    // full unit.
                    if (showKm && (totalDistance >= distanceRatio)) {

                        MarkerOptions markerOption = new MarkerOptions();
                        // If one step crosses several units, the number skips ahead. For example,
                        // a ratio of 2.3 adds 2, while a ratio of exactly 1 adds 1.
                        float ratio = totalDistance / distanceRatio;
                        if (ratio > 1) {
                            markerIndex += (int) ratio;
                        } else {
                            markerIndex++;
                        }
                        // Only the index is shown in the marker. createMarkerView hides the number
                        // when the index is 0 or less.
                        markerOption.icon(BitmapDescriptorFactory.fromView(createMarkerView(markerIndex, 0)));
                        markerOption.position(trackLatLngs.get(j)).title("" + markerIndex);
                        Marker marker = aMap.addMarker(markerOption);
                        marker.setTitle("" + markerIndex);
                        markers.add(marker);
                        // Keeps only the part past the last whole unit so the next marker needs a
                        // full unit more; in km mode 2.3 km becomes 2.3 - 2 * 1 = 0.3.
                        totalDistance -= ((int) (totalDistance / distanceRatio)) * distanceRatio;

                        Log.d("距离", "distance: " + totalDistance);
                    }
                    lastLatLng = currentLatLng;
                    points.add(currentLatLng);

                    // Writes the converted coordinates back into the GPSData objects as floats.
                    // The overlay step after this loop reads the first point in this converted
                    // form.
                    gpsPoint.latitude = (float) result[0];
                    gpsPoint.longitude = (float) result[1];
                    // Adds the point just appended to `points` to the camera bounds.
                    builder.include(points.get(points.size() - 1));
                    isTrackFirst = false;
                    // Raw per-point speed, smoothed below to colour the line.
                    speedList.add(gpsPoint.speed);

                    lineOptions.add(new LatLng(trackLatLngs.get(j).latitude, trackLatLngs.get(j).longitude));
                    j++;
                }
                gradientHelper.setSportType(exerciseData.type);
                // One smoothed value per point. Each value is scaled by 360 and used as the hue
                // with full saturation and brightness, so 0.5 gives hue 180.
                Float[] speedSmoothData = gradientHelper.smooth(speedList);


                List<Integer> valueList = new ArrayList<>();
                for (int j1 = 0; j1 < speedSmoothData.length; j1++) {
                    int[] rgb = gradientHelper.hsb2rgb(speedSmoothData[j1] * 360, 1, 1);
                    valueList.add(Color.rgb(rgb[0], rgb[1], rgb[2]));
                }
                // Z-index 11 keeps the line above the dimming circle (10) and the ground overlay
                // (8).
                lineOptions.zIndex(11);
                lineOptions.useGradient(true);
                lineOptions.colorValues(valueList);

                // Only the first segment gets the dark translucent circle and the start icon. The
                // circle has a 2,000,000 m radius, which shades the map around the route.
                if (i == 0) {
                    //添加小圆点
                    CircleOptions startCircle = new CircleOptions()
                            .fillColor(Color.argb(81, 0, 0, 0))
                            .strokeColor(Color.argb(81, 0, 0, 0))
                            .zIndex(10)
                            .center(trackLatLngs.get(trackLatLngs.size() - 1)).radius(2000000);
                    aMap.addCircle(startCircle);
                    //添加起点图片
                    MarkerOptions startMarker = new MarkerOptions()
                            .position(trackLatLngs.get(0))
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.qi));
                    aMap.addMarker(startMarker);
                }



                aMap.addPolyline(lineOptions);
                // The last segment gets the end icon. The camera is then fitted to all points
                // collected from every segment.
                if (i == size - 1) {
                    //添加终点图片
                    MarkerOptions startMarker = new MarkerOptions()
                            .position(trackLatLngs.get(trackLatLngs.size() - 1))
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.zhong));
                    aMap.addMarker(startMarker);
                    boundsUpdate = CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 200, 200, 200, 800);
                    aMap.animateCamera(boundsUpdate);
                }

            }


            // Centred on the first point of the first segment, which the loop above has already
            // converted.
            if (overlayOn) {
                double[] result = GPSUtil.gps84_To_Gcj02(tracks.get(0).get(0).getLatitude(), tracks.get(0).get(0).getLongitude());


                overlayOptions = new GroundOverlayOptions()
                        .position(new LatLng(result[0], result[1]), 2000000f, 2000000f)
                        .image(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.xuanzhuan)));
                overlayOptions.zIndex(8);
                aMap.addGroundOverlay(overlayOptions);
            }
        }

        // Here showKm is false, so no marker step has subtracted from totalDistance and it holds
        // the full track length in km. For example, a 3.5 km track against 5000 m gives 0.7, so no
        // tip is shown. A 2.5 km track gives 0.5, which shows the tip. A recorded distance of 0
        // always shows it.
        if (exerciseData.platform == 0 && exerciseData.type != 3) {
            if (exerciseData.distance > 0) {
                float totalMeters = totalDistance * 1000;
                if (totalMeters / exerciseData.distance > 1.4 || totalMeters / exerciseData.distance < 0.6) {
                    ivTipDistance.setVisibility(View.VISIBLE);
                }
            } else {
                ivTipDistance.setVisibility(View.VISIBLE);
            }
        }

        itemDuration.setValue(Utils.secToDetailHMS(exerciseData.getDuration()));
        itemalo.setValue(exerciseData.getCalories() + "Kcal");
        txtTime.setText(exerciseData.getDate());
        // Riding shows average speed instead of average pace.
        if (exerciseData.type == 3) {
            itemPingjunPeisu.setTextLabel(getString(R.string.aveSpeed));
        }

        if (!AppArgs.getInstance(getContext()).getIsInch()) {
            txtDistance.setText(Utils.formatDecimal(exerciseData.getDistance() / CONST_DURATION));
            if (exerciseData.type == 3) {
                if (pace > 0) {
                    // Speed is 60 divided by the pace in minutes per km. For example, a pace of 2
                    // min/km gives 30 km/h.
                    itemPingjunPeisu.setValue(Utils.formatSpeedOneDecmber(60f / pace) + "km/h");
                }else {
                    itemPingjunPeisu.setValue("0km/h");

                }
            } else {
                itemPingjunPeisu.setValue(Utils.formatPeisu(pace));
            }
        } else {
            // Imperial mode converts both the distance and the pace through Utils before
            // formatting.
            txtDistance.setText(Utils.formatDecimal(Utils.km2yl(exerciseData.getDistance() / CONST_DURATION)));
            txtUnit.setText(getString(R.string.Mi));
            if (exerciseData.type == 3) {
                if (pace > 0) {
                    itemPingjunPeisu.setValue(Utils.formatSpeedOneDecmber(60f / Utils.kmPace2ylPace(pace)) + "mi/h");
                } else {
                    itemPingjunPeisu.setValue("0mi/h");

                }
            } else {
                itemPingjunPeisu.setValue(Utils.formatPeisu(Utils.kmPace2ylPace(pace)));
            }
        }

        // Scores the time gaps between consecutive points within each segment. A gap over 5
        // minutes adds 10, and a gap over 20 s (2 * 60 * 1000 / 6 ms) adds 4. Two 6-minute gaps,
        // or five 30-second gaps, reach the threshold of 20.
        int errorIndex = 0;
        int size = tracks == null ? 0 : tracks.size();
        int pointSize = 0;
        for (int i = 0; i < size; i++) {
            List<GPSData> track = tracks.get(i);
            // Reset for each segment, so the gap between two segments is never scored.
            long timeLast = 0;
            for (GPSData item : track) {
                pointSize++;
                try {
                    if (timeLast == 0) {
                        timeLast = TimeUtil.parseDateTimeMillis(item.time);
                    } else {
                        long time = TimeUtil.parseDateTimeMillis(item.time);
                        if (Math.abs(time - timeLast) > 5 * 60 * 1000) {
                            errorIndex += 10;
                            WriteStreamAppend.method1(tag, "Exercise lastTime:" + timeLast + " newTime:" + time + " errorIndex: " + errorIndex);
                        } else if (Math.abs(time - timeLast) > 2 * 60 * 1000 / 6) {
                            errorIndex += 4;
                        }
                        Log.d("Exercise", "lastTime:" + timeLast + " newTime:" + time + " errorIndex: " + errorIndex);
                        timeLast = time;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d("错误次数", " errorIndex: " + errorIndex);
        WriteStreamAppend.method1(tag, "错误次数 errorIndex: " + errorIndex);
        // && binds tighter than ||, so either condition alone is enough: a score of 20 or more, or
        // fewer than 3 points over a record longer than 240 s.
        if (errorIndex >= 20||pointSize<3&&exerciseData.getDuration()>4*60) {
            rlMapTips.setVisibility(View.VISIBLE);
        }

        // Distance in km or miles, and duration in hours, for the speed check below.
        float siLu=0f;
        float kmDuration;
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            siLu = Utils.km2yl(exerciseData.getDistance()) / 1000f;
            kmDuration = exerciseData.getDuration() / 3600f;

        }else {
            siLu = exerciseData.getDistance() / 1000f;

            kmDuration = exerciseData.getDuration() / 3600f;
        }

        // Meters per step. It defaults to 3 when there are no steps, and 3 alone does not trigger
        // the dialog because the check is strictly greater. For example, 5000 m over 2000 steps
        // gives 2.5.
        float diff = 3.0f;
        if (exerciseData.step > 0) {
            diff = exerciseData.distance / exerciseData.step;
        }
        // The speed check uses units per hour. A zero duration gives Infinity, which trips the
        // check, unless the distance is also 0, which gives NaN and does not.
        if (diff > 3||(siLu/kmDuration)>=80) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setCancelable(true);
            alertDialog.setTitle(getString(R.string.tip));
            alertDialog.setMessage(getString(R.string.exerciseError));
            // The button only closes the dialog, because the handler is empty.
            alertDialog.setNegativeButton(getString(R.string.iknown), (dialog, which) -> onErrorTipConfirmed(dialog, which));
            Dialog dialog = alertDialog.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }

    }

    /**
     * Inflates a new item_mapkm view on each call, because each marker's icon is rendered from its
     * own view. Only index changes what is shown.
     */
    public View createMarkerView(int index, int markerLayoutId) {
        View markerView = getLayoutInflater().inflate(R.layout.item_mapkm, null);
        TextView tv = (TextView) markerView.findViewById(R.id.txt_count);
        if (index > 0) {
            tv.setText(String.valueOf(index));
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
        return markerView;
    }


    @Override
    public void onDestroyView() {
        // Destroys the map view before unbinding, while mMapView is still bound.
        super.onDestroyView();
        viewReady = false;
        if (mMapView != null){
            mMapView.onDestroy();
        }
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        userVisible = isUserVisible;
    }

    /**
     * Converts each point with GPSUtil.gps84_To_Gcj02, whose result array holds latitude then
     * longitude. The output keeps the input's order and size. For any non-empty input, the loop
     * leaves inChina set to true.
     */
    public List<LatLng> toLatLngs(List<GPSData> points) {
        List<LatLng> latLngs = new ArrayList<>();
        if (points.size() > 0) {
            inChina = Utils.isInArea(points.get(0).latitude, points.get(0).longitude);
        }
        // A stored country value of "中国" forces inChina to true, even for an empty segment.
        if ("中国".equals(AppArgs.getInstance(getContext()).getCounty())) {
            inChina = true;
        }

        for (int i = 0; i < points.size(); i++) {
            GPSData item = points.get(i);
            inChina = true;
            double[] result = GPSUtil.gps84_To_Gcj02(item.getLatitude(), item.getLongitude());
            latLngs.add(new LatLng(result[0], result[1]));
        }
        return latLngs;

    }


    private static void onErrorTipConfirmed(DialogInterface dialog, int which) {

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * Recentres on the full route. It does nothing until a last segment has been drawn and set
     * boundsUpdate.
     */
    @OnClick(R.id.txt_showAll)
    public void onViewClicked() {
        if (boundsUpdate != null) {
            aMap.animateCamera(boundsUpdate);
        }
    }

    /**
     * Asynchronous: the callback writes the map as a PNG to a fixed file on external storage,
     * overwriting it on each call. It then reads the file back and joins it with a snapshot of
     * rlDetail. getScreenshot returns null until that finishes. A null bitmap, an unopenable file
     * or a failed compress leaves `screenshot` unchanged.
     */
    public void takeMapScreenshot() {
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyyMMddHHmmss");
                if (null == bitmap) {
                    return;
                }
                //获取屏幕截图
                try {
                    FileOutputStream fos = new FileOutputStream(
                            Environment
                                    .getExternalStorageDirectory()
                                    + "/testmap.png");
                    boolean b = bitmap
                            .compress(Bitmap.CompressFormat.PNG, 100, fos);

                    try {
                        fos.flush();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fos.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    StringBuffer buffer = new StringBuffer();
                    if (b) {
                        buffer.append("截屏成功 ");
                        System.out.println(" 截图成功。。。");
                        // The image is decoded from the file just written, rather than taken from
                        // `bitmap`, before being joined with the header view.
                        Bitmap bitmapMap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/testmap.png");
                        Bitmap bitmapHead = ScreenUtils.getViewBp(rlDetail);

                        screenshot = ScreenUtils.mul2Bitmap(bitmapMap, bitmapHead);
                        System.out.println(" 截图成功222。。。");
                    } else {
                        buffer.append("截屏失败 ");
                    }
                    if (status != 0) {
                        buffer.append("地图渲染完成，截屏无网格");
                    } else {
                        buffer.append("地图未渲染完成，截屏有网格");
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Only the two-argument callback does any work; this one is empty.
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }
        });
    }

    public Bitmap getScreenshot() {
        return screenshot;
    }

    @OnClick(R.id.txt_haodian)
    public void onViewClicked3() {
        startActivity(new Intent(getContext(), HaodianBaohuQuanxianActivity.class));
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked4() {
        rlMapTips.setVisibility(View.GONE);
    }

    @OnClick({R.id.txt_show_km,R.id.txt_show_km_label})
    public void onViewClicked34() {
        // Markers are map objects, so the map is cleared and everything is redrawn with the new
        // flag. The icon is set after the redraw, from the flag's final value.
        showKm = !showKm;
        aMap.clear(true);
        refreshDetail();
        if (showKm) {
            txtShowKm.setImageResource(R.mipmap.km_yes);
        } else {
            txtShowKm.setImageResource(R.mipmap.km_no);
        }

    }

    @OnClick({R.id.txt_gaiguan,R.id.txt_gaiguan_label})
    public void onViewClicked2() {
        // Both branches clear the map and redraw; only the icon differs. refreshDetail adds the
        // ground overlay only when overlayOn is true.
        overlayOn = !overlayOn;
        if (overlayOn) {
            ivKai.setImageResource(R.mipmap.ditufugaiguan_icon);
            aMap.clear(true);
            refreshDetail();

        } else {
            ivKai.setImageResource(R.mipmap.ditufugaikai_icon);
            aMap.clear(true);
            refreshDetail();
        }
    }

    @OnClick( {R.id.ll_type,R.id.iv_tip_distance})
    public void onViewClicked1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);

        builder.setMessage(getString(R.string.gpsErrorTip));
        builder.setPositiveButton(getString(R.string.iknown), (dialog, which) -> {
            onGpsTipConfirmed(dialog, which);
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private static void onGpsTipConfirmed(DialogInterface dialog, int which) {

    }

    @OnClick(R.id.txt_map_icon)
    public void onViewClicked5() {
        // Alternates between satellite and normal map on each click, starting with satellite.
        if (mapTypeIndex % 2 == 0) {
            mMapView.getMap().setMapType(AMap.MAP_TYPE_SATELLITE);
        } else if (mapTypeIndex % 2 == 1) {
            mMapView.getMap().setMapType(AMap.MAP_TYPE_NORMAL);
        }
        mapTypeIndex++;
    }

    /**
     * Runs before the drawing loop, so it sees the raw track coordinates. Each time the running
     * distance reaches one unit, the seconds since the last split are shared among the units
     * crossed. For example, 725 s over 2 units gives 725 / 2 = 362 in long division, so 6.03 min
     * each. A last partial unit adds seconds / 60 / remaining units. For example, 200 s over 0.5
     * km gives 6.67 min/km.
     */
    public List<Float> calcPaceList(Context context, List<List<GPSData>> trackList) {
        List<Float> pacesList = new ArrayList<>();
        int size = trackList.size();
        float distanceRatio = AppArgs.getInstance(getContext()).getIsInch() ? 1.609344f : 1;
        double distance = 0;
        GPSData lastLatLng = null;
        long lastPointTime = 0;
        long currentPointTime = 0;
        for (int i = 0; i < size; i++) {
            List<GPSData> track = trackList.get(i);
            boolean isTrackFirst = true;
            for (int j = 0; j < track.size(); j++) {
                GPSData currentLatLng = track.get(j);
                // Divided by 1000, and the /60 and /3600 steps below treat the result as seconds.
                currentPointTime = TimeUtil.timeToStamp(track.get(j).time) / 1000l;
                if (lastLatLng == null || isTrackFirst) {
                    lastLatLng = currentLatLng;
                }
                if (lastPointTime == 0) {
                    lastPointTime = currentPointTime;
                }
                // As in the drawing loop, isTrackFirst makes the gap between segments add no
                // distance. The time across that gap still counts toward the next split.
                double kmDistance = SportUtil.getKmDistance(new com.mivoto.cpluse.ProductNeed.entity.LatLng(lastLatLng.latitude, lastLatLng.longitude)
                        , new com.mivoto.cpluse.ProductNeed.entity.LatLng(currentLatLng.latitude, currentLatLng.longitude));
                distance += kmDistance;
                if (distance >= distanceRatio && lastPointTime != 0) {
                    int count = (int) (distance / distanceRatio);
                    for (int p = 0; p < count; p++) {
                        float pace = (currentPointTime - lastPointTime) / count / 60f;
                        pacesList.add(pace);
                    }
                    // Keeps only the distance past the last whole unit, so the next split starts
                    // from that remainder.
                    distance = distance - (int) (distance / distanceRatio) * distanceRatio;
                    lastPointTime = currentPointTime;
                }
                lastLatLng = currentLatLng;
                isTrackFirst = false;
            }
        }
        float resultDistance = 0;
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            resultDistance = Utils.km2yl((float) distance);
        } else {
            resultDistance = (float) distance;
        }
        // Converts the leftover km to miles in imperial mode before dividing. Nothing is added
        // when no partial distance remains.
        if (lastPointTime != 0 && currentPointTime > 0 && resultDistance > 0) {
            pacesList.add((currentPointTime - lastPointTime) / 60f / resultDistance);
        }
        return pacesList;
    }

    /**
     * Same split walk as calcPaceList, but each entry is units divided by hours. All `count`
     * entries use the full distance, fraction included. For example, 1.2 km over 240 s gives 1.2 /
     * (240 / 3600) = 18 km/h. Equal timestamps give a zero hour span, which produces Infinity.
     */
    public List<Float> calcSpeedList(List<List<GPSData>> trackList) {
        List<Float> speedList = new ArrayList<>();
        int size = trackList.size();
        float distanceRatio = AppArgs.getInstance(getContext()).getIsInch() ? 1.609344f : 1;
        double distance = 0;
        GPSData lastLatLng = null;
        long lastPointTime = 0;
        long currentPointTime = 0;
        for (int i = 0; i < size; i++) {
            List<GPSData> track = trackList.get(i);
            boolean isTrackFirst = true;
            for (int j = 0; j < track.size(); j++) {
                GPSData currentLatLng = track.get(j);
                currentPointTime = TimeUtil.timeToStamp(track.get(j).time) / 1000l;
                if (lastLatLng == null || isTrackFirst) {
                    lastLatLng = currentLatLng;
                }
                if (lastPointTime == 0) {
                    lastPointTime = currentPointTime;
                }
                double kmDistance = SportUtil.getKmDistance(new com.mivoto.cpluse.ProductNeed.entity.LatLng(lastLatLng.latitude, lastLatLng.longitude)
                        , new com.mivoto.cpluse.ProductNeed.entity.LatLng(currentLatLng.latitude, currentLatLng.longitude));
                distance += kmDistance;
                if (distance >= distanceRatio) {
                    int count = (int) (distance / distanceRatio);
                    for (int p = 0; p < count; p++) {
                        float speed = (float) (distance / distanceRatio / ((currentPointTime - lastPointTime) / 3600f));
                        speedList.add(speed);
                    }
                    distance = distance - (int) (distance / distanceRatio) * distanceRatio;
                    lastPointTime = currentPointTime;
                }
                lastLatLng = currentLatLng;
                isTrackFirst = false;
            }
        }
        float resultDistance = 0;
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            resultDistance = Utils.km2yl((float) distance);
        } else {
            resultDistance = (float) distance;
        }
        if (lastPointTime != 0 && currentPointTime > 0 && resultDistance > 0) {
            // Adds the speed of the last partial unit, in miles in imperial mode, when any
            // distance remains.
            speedList.add((float) (resultDistance / ((currentPointTime - lastPointTime) / 3600f)));
        }
        return speedList;
    }
}
