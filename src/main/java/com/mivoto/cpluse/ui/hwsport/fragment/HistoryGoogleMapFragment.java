/*
 * Shows one stored exercise session on a Google map, with a summary panel and warnings about
 * suspect GPS data. onCreateView binds the views, loads the avatar and asks the child map fragment
 * for the map. When onMapReady supplies it, drawTrack reads the session from the database and
 * draws the track, its markers and an optional ground overlay. It also fills the summary texts and
 * decides whether to show the distance-mismatch tip and the track-anomaly panel. The marker and
 * overlay toggles clear the map and call drawTrack again, so drawTrack rebuilds everything from
 * the database on each call. takeSnapshot asynchronously combines a map image with the detail
 * panel into the bitmap returned by getSnapshot.
 */
package com.mivoto.cpluse.ui.hwsport.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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

import com.amap.api.maps.model.MyLocationStyle;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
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
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Drawing waits for the OnMapReadyCallback because every drawing call and every map-related click
 * handler dereferences the map that onMapReady stores.
 */
public class HistoryGoogleMapFragment extends BaseFragment implements OnMapReadyCallback {


    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_distance)
    TextView txtDistance;
    @BindView(R.id.txt_unit)
    TextView txtUnit;
    @BindView(R.id.item_duration)
    ItemHistoryView itemDuration;
    @BindView(R.id.item_pingjun_peisu)
    ItemHistoryView itemPingjunPeisu;
    @BindView(R.id.itemalo)
    ItemHistoryView itemalo;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.txt_type)
    TextView txtType;
    @BindView(R.id.txt_quick)
    MyTextView txtQuick;
    @BindView(R.id.txt_slow)
    MyTextView txtSlow;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.txt_show_km)
    ImageView txtShowKm;
    @BindView(R.id.rl_map_tips)
    RelativeLayout rlMapTips;
    @BindView(R.id.iv_kai)
    ImageView ivKai;
    @BindView(R.id.iv_tip_distance)
    ImageView ivTipDistance;
    Unbinder unbinder;
    /**
     * Null until onMapReady runs; the handlers for back, snapshot, km markers, overlay and map
     * type all use it directly.
     */
    private GoogleMap map;
    private static final String ARGS_PAGE = "args_page";
    /**
     * page and startTime come from the arguments bundle in onCreate; startTime, together with
     * MyApplication.account, is the key used to look up the exercise.
     */
    private int page = 0;
    private String startTime;
    String tag = HistoryGoogleMapFragment.class.getSimpleName();
    /**
     * Track segments, each a list of points, reparsed from JSON on every drawTrack pass; during
     * drawing each point's latitude and longitude are overwritten with the converted coordinates.
     */
    List<List<GPSData>> gpsDatas;
    /**
     * Per-unit distance markers added in the current drawing pass; the list is replaced at the
     * start of each drawTrack call.
     */
    List<Marker> markers = new ArrayList<>();
    /**
     * Starts false and flips on each tap of txt_show_km; drawTrack forces it back to false for
     * platform 0 sessions that are not riding.
     */
    boolean showKm = false;

    /**
     * The two keys written here must match the ones read back in onCreate.
     */
    public static HistoryGoogleMapFragment newInstance(int page, String startTime) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        args.putString("args_time", startTime);
        HistoryGoogleMapFragment fragment = new HistoryGoogleMapFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Stays null until a takeSnapshot callback has written and combined the images successfully.
     */
    Bitmap snapshot = null;
    /**
     * Camera move that fits the bounds of all drawn points with 200 px padding; it is built only
     * when the last segment is drawn and is reused by the back button.
     */
    CameraUpdate cameraUpdate;
    /**
     * visibleToUser mirrors setUserVisibleHint, and viewCreated is true only between onCreateView
     * and onDestroyView.
     */
    boolean inChina,visibleToUser, viewCreated;
    GroundOverlayOptions overlayOptions;
    /**
     * Flipped by the iv_kai button; while true, drawTrack adds a large ground overlay at the first
     * track point.
     */
    boolean overlayOn;
    /**
     * Only its parity matters: even selects satellite and odd selects normal, so the first tap
     * switches to satellite.
     */
    int clickCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been created through newInstance, which supplies both
        // argument keys.
        page = getArguments().getInt(ARGS_PAGE);
        startTime = getArguments().getString("args_time");
    }

    /**
     * The stored avatar is either an http URL or an encoded string. For a URL, a placeholder load
     * runs first, then the bitmap is fetched on the io scheduler and set on the main thread. A
     * failed fetch goes to onError, which leaves the first image in place. Any other non-empty
     * value is converted directly, and an empty value leaves the head image untouched.
     */
    void loadAvatar() {
        String url = AppArgs.getInstance(getContext()).getAvater();
        AppArgs.getInstance(getContext()).getString("sex", "男");
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                BitmapUtil.loadBitmap(getContext(), url, R.mipmap.head_male, R.mipmap.head_male, ivHead);
                Observable.just(url).subscribeOn(Schedulers.io())
                        .map(s -> fetchBitmap(url, s))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::setHeadBitmap, HistoryGoogleMapFragment::onError);
            } else {
                Bitmap bitmap = Conversion.convertStringToBitmap(url);
                if (bitmap != null) {
                    ivHead.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Shaped to fit the map operator, which passes the URL as both arguments; it runs on the io
     * scheduler.
     */
    private static Bitmap fetchBitmap(String url, String s) throws Exception {
        return Conversion.returnBitMap(url);
    }

    private static void onError(Throwable throwable) throws Exception {

    }

    /**
     * Runs on the main thread through observeOn; a null result keeps the image already shown.
     */
    private void setHeadBitmap(Bitmap bitmap) throws Exception {
        if (bitmap != null) {
            ivHead.setImageBitmap(bitmap);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hw_detailgoogle, container, false);
        // Binding must come before loadAvatar because loadAvatar writes into ivHead.
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        // The map fragment is a child declared in the layout under R.id.map; getMapAsync later
        // calls onMapReady on this fragment.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        loadAvatar();
        return view;
    }

    /**
     * Does not clear the map itself: onMapReady starts with a fresh map, and the toggle handlers
     * call map.clear() first. Each call re-reads the exercise, so summary texts and warnings are
     * recomputed every time.
     */
    private void drawTrack() {
        MyLocationStyle style = new MyLocationStyle();
        style.strokeColor(Color.argb(0, 0, 0, 0));
        style.radiusFillColor(Color.argb(0, 0, 0, 0));
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        GradientHelper s = new GradientHelper(20F, 0xFF0FD59B, 0xFFEF735D);
        PolylineOptions options = new PolylineOptions();
        Random random = new Random();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();//用于通过经纬度得到比例尺
        // The switch below dereferences the result at once; type codes it does not list leave
        // txtType unchanged.
        ExerciseData exercise = SqlHelper.getInstance().getExerciseByDate(MyApplication.account, startTime);
        switch (exercise.type) {
            case 1:
                txtType.setText(getString(R.string.running));
                break;
            case 0:
                txtType.setText(getString(R.string.ExerciseTable_walk));
                break;
            case 4:
                txtType.setText(getString(R.string.swiming));
                break;
            case 3:
                txtType.setText(getString(R.string.riding));
                break;
            case 2:
                txtType.setText(getString(R.string.Climbing));
                break;
            case 17:
                txtType.setText(getString(R.string.jianshen));
                break;
            case 10:
                txtType.setText(getString(R.string.basketball));
                break;
            case 12:
                txtType.setText(getString(R.string.football));
                break;
            case 16:
                txtType.setText(getString(R.string.huipai));
                break;
        }


        gpsDatas = new ArrayList<>();
        if (exercise != null) {
            // The stored track is a list of segments, each a list of points. A null parse result
            // skips all drawing and the gap check further down.
            gpsDatas = new Gson().fromJson(exercise.getLatLngs(), new TypeToken<List<List<GPSData>>>() {
            }.getType());
        }
        float distance = 0;
        float paceOfKm = 0;
        if (exercise.distance != 0) {
            // Minutes per kilometre from seconds and metres: 1800 s over 5000 m gives 1800/60 =
            // 30, then 30 / 5 = 6. When distance is zero the pace stays 0.
            paceOfKm = (float) (exercise.getDuration() / 60f / (exercise.distance / 1000f));//每公里分钟数
        }
        // Length of one display unit in kilometres; it sets the fast/slow threshold and the marker
        // spacing, while the summed distance below stays in kilometres.
        float unit = 1.0f;
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            unit = 1.609344f;
            txtShowKm.setVisibility(View.GONE);//显示英里
        }
        // For platform 0 sessions that are not riding, km markers are off and the button is
        // hidden. This also keeps distance as the full drawn length for the mismatch check further
        // down.
        if (exercise.platform == 0 && exercise.type != 3) {
            showKm = false;
            txtShowKm.setVisibility(View.GONE);
        }
        //计算配速范围
        markers = new ArrayList<>();
        if (gpsDatas != null) {//如果路径有效
            // Requires at least two display units: in imperial mode 2 * 1.609344 = 3.218688 km, so
            // about 3219 m.
            if (exercise.distance / 1000f >= 2 * unit) {//如果大于2公里
                txtSlow.setVisibility(View.VISIBLE);
                txtQuick.setVisibility(View.VISIBLE);
                // For riding, the higher speed is the quick one; for the other types the list
                // holds minutes per unit, so the smaller value is quicker, which is why quick
                // takes min below.
                if (exercise.type == 3) {//如果是骑行
                    List<Float> mList = calcSpeedList(gpsDatas);
                    if (mList.size() > 0) {
                        float max = mList.get(0);
                        float min = mList.get(0);
                        for (float k : mList) {
                            if (max < k) {
                                max = k;
                            }
                            if (min > k) {
                                min = k;
                            }
                        }
                        if (AppArgs.getInstance(getContext()).getIsInch()) {
                            txtQuick.setText(Utils.formatSimpleData(max) + "mi/h");
                            txtSlow.setText(Utils.formatSimpleData(min) + "mi/h");
                        } else {
                            txtQuick.setText(Utils.formatSimpleData(max) + "km/h");
                            txtSlow.setText(Utils.formatSimpleData(min) + "km/h");
                        }
                    }
                } else {//除骑行以外
                    // Both lists are built here, before the drawing loop rewrites coordinates, so
                    // they work on the coordinates as parsed.
                    List<Float> mList = calcPaceList(this.getContext(), gpsDatas);
                    if (mList.size() > 0) {
                        float max = mList.get(0);
                        float min = mList.get(0);
                        for (float k : mList) {
                            if (max < k) {
                                max = k;
                            }
                            if (min > k) {
                                min = k;
                            }
                        }
                        //快=min
                        txtQuick.setText(Utils.formatPace(getContext(), min));
                        //慢= max
                        txtSlow.setText(Utils.formatPace(getContext(), max));
                    }

                }
            }
            // size identifies the last segment, which adds the end marker and the camera bounds.
            int size = gpsDatas.size();
            int km = 0;
            // Kept across segments, but the first flag resets it at each segment start, so the gap
            // between two segments adds no distance.
            LatLng lastPointLatLng = null;
            for (int i = 0; i < gpsDatas.size(); i++) {
                List<GPSData> gpsDataList = gpsDatas.get(i);
                List<LatLng> points = new ArrayList<>();
                PolylineOptions sercLineOption = new PolylineOptions();
                // Returns one point per input point in the same order, which the index k below
                // relies on.
                List<LatLng> latLngs = convertToGcj02(gpsDataList);//将得到的wgs84坐标点转化成gcj02,并得到LatLng集合
                int k = 0;
                List<Float> speedList = new ArrayList<>();
                boolean first = true;
                for (GPSData gpsData : gpsDataList) {
                    double latitude;
                    double longitude;
                    double[] gps = new double[2];
                    gps[0] = latLngs.get(k).latitude;
                    gps[1] = latLngs.get(k).longitude;
                    latitude = gps[0];
                    longitude = gps[1];
                    LatLng newPointLatLng = (LatLng) latLngs.get(k);
                    if (lastPointLatLng == null || first) {
                        lastPointLatLng = newPointLatLng;
                    }
                    distance += SportUtil.getKmDistance(lastPointLatLng, newPointLatLng);
                    if (showKm) {
                        // A marker is placed once the running distance reaches one unit. Example
                        // with unit 1: a jump from 0.9 to 2.3 gives kmCount 2.3, so km grows by 2
                        // and the marker is labelled with the new count; exactly 1.0 takes the
                        // else branch and adds 1. The count is also passed as the marker hue.
                        if (distance >= unit) {
                            MarkerOptions markerOption = new MarkerOptions();
                            float kmCount = distance / unit;
                            int begin = 0;
                            if(kmCount>1){
                                km=km+(int) kmCount;
                            }else {
                                km++;
                            }
                            createCountMarkerView(km, begin);
                            markerOption.icon(BitmapDescriptorFactory.defaultMarker((float) km));
                            markerOption.position((LatLng) latLngs.get(k)).title(km + "");
                            Marker markerA = map.addMarker(markerOption);
                            markerA.setTitle("" + km);
                            markers.add(markerA);
                            // Keeps only the part past the last whole unit: with unit 1.609344 and
                            // distance 1.7 this leaves 0.090656.
                            distance = distance - (int) (distance / unit) * unit;
                            Log.d("距离", "distance: " + distance);
                        }
                    }

                    points.add(newPointLatLng);
                    // Writes the converted coordinates back into the parsed points; the overlay
                    // below reads the first point after this rewrite.
                    gpsData.latitude = (float) latitude;
                    gpsData.longitude = (float) longitude;
                    builder.include(points.get(points.size() - 1));
                    float speed = gpsData.speed;
                    speedList.add(speed);
                    sercLineOption.add(new LatLng(latLngs.get(k).latitude, latLngs.get(k).longitude));
                    k++;
                    lastPointLatLng = newPointLatLng;
                    first = false;
                }
                sercLineOption.zIndex(11f);
                sercLineOption.color(0xFF6BBBEC).width(16f);
                // The first segment gets a translucent circle with a 2,000,000 m radius around its
                // last point. At zIndex 10 it sits under the polyline at 11 and shades the map
                // around the track. The start marker goes on its first point.
                if (i == 0) {
                    //终点打点
                    CircleOptions ops = new CircleOptions().fillColor(Color.argb(81, 0, 0, 0)).strokeColor(Color.argb(81, 0, 0, 0))
                            .zIndex(10F).center(points.get(points.size() - 1)).radius(2000000);
                    map.addCircle(ops);
                    //起点打点
                    map.addMarker(new MarkerOptions()
                            .position(latLngs.get(0))
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.mipmap.qi)));
                }
                map.addPolyline(sercLineOption);

                // On the last segment the builder has seen every point, so the bounds update is
                // built here. It is applied from OnMapLoadedCallback so the map has its layout
                // size before the bounds are fitted.
                if (i == size - 1) {
                    //终点打点
                    map.addMarker(new MarkerOptions()
                            .position(latLngs.get(latLngs.size() - 1))
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.mipmap.zhong))
                    );
                    cameraUpdate = (CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
                    map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            moveCamera();

                        }
                    });
                }

            }

            // A 2000 km by 2000 km image at zIndex 8, under both the shade circle and the track.
            if (overlayOn) {
                double wgs84Point[] = {gpsDatas.get(0).get(0).getLatitude(), gpsDatas.get(0).get(0).getLongitude()};
                overlayOptions = new GroundOverlayOptions().position(new LatLng(wgs84Point[0], wgs84Point[1]), 2000000, 2000000)
                        .image(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.xuanzhuan)));
                overlayOptions.zIndex(8f);
                map.addGroundOverlay(overlayOptions);
            }


        }
        // Compares drawn kilometres with recorded metres. Example: 5000 m recorded and 3.9 km
        // drawn gives 3900 / 5000 = 0.78, which is below 0.8, so the tip shows. A recorded
        // distance of zero always shows it.
        if (exercise.platform == 0 && exercise.type != 3) {
            if (exercise.distance > 0) {
                if (distance * 1000 / exercise.distance > 1.2 || distance * 1000 / exercise.distance < 0.8) {
                    ivTipDistance.setVisibility(View.VISIBLE);
                }
            } else {
                ivTipDistance.setVisibility(View.VISIBLE);
            }
        }

        //详情
        itemDuration.setValue(Utils.secToDetailHMS(exercise.getDuration()));
        itemalo.setValue("" + exercise.getCalories() + "Kcal");
        txtTime.setText(exercise.getDate());

        if (exercise.type == 3)
            itemPingjunPeisu.setTextLabel(getString(R.string.aveSpeed));

        if (!AppArgs.getInstance(getContext()).getIsInch()) {
            // Metric riding speed is 60 / pace: 6 min/km gives 10 km/h. Other types show the pace
            // itself.
            txtDistance.setText("" + Utils.formatDecimal(exercise.getDistance() / 1000));
            if (exercise.type == 3) {
                if (paceOfKm > 0) {
                    float speed = 60f / paceOfKm;
                    itemPingjunPeisu.setValue(Utils.formatSpeedOneDecmber(speed) + "km/h");
                } else {
                    itemPingjunPeisu.setValue("0km/h");
                }
            } else {
                itemPingjunPeisu.setValue(Utils.formatPeisu(paceOfKm));
            }
        } else {
            // Imperial mode converts the recorded distance and the pace with the Utils helpers
            // before formatting, and switches the unit label to miles.
            txtDistance.setText(Utils.formatDecimal(Utils.km2yl(exercise.getDistance() / 1000)));
            txtUnit.setText(getString(R.string.Mi));
            if (exercise.type == 3) {
                if (paceOfKm > 0) {
                    float ylPacePerHour = 60f / Utils.kmPace2ylPace(paceOfKm);
                    itemPingjunPeisu.setValue(Utils.formatSpeedOneDecmber(ylPacePerHour) + "mi/h");
                } else {
                    itemPingjunPeisu.setValue("0mi/h");
                }
            } else {
                itemPingjunPeisu.setValue(Utils.formatPeisu(Utils.kmPace2ylPace(paceOfKm)));
            }
        }
        // Scores timing gaps between consecutive points within a segment: a gap over 5 minutes
        // adds 10 and is also written to the log file, and one over 20 s adds 4. lastPointTime
        // restarts at 0 for each segment, so pauses between segments are not scored. A point whose
        // time fails to parse is skipped, and if it is the first one the next parsable point
        // becomes the baseline.
        int errorIndex = 0;
        int count = 0;
        for (int index = 0; gpsDatas != null && index < gpsDatas.size(); index++) {
            List<GPSData> gpsDataList = gpsDatas.get(index);
            long lastPointTime = 0;
            for (GPSData gpsData : gpsDataList) {
                count++;
                try {
                    if (lastPointTime == 0) {
                        lastPointTime = TimeUtil.parseDateTimeMillis(gpsData.time);
                    } else {
                        long newPointTime = TimeUtil.parseDateTimeMillis(gpsData.time);
                        long diff = newPointTime - lastPointTime;
                        if (Math.abs(diff) > 5 * 60 * 1000) {
                            errorIndex = errorIndex + 10;
                            WriteStreamAppend.method1(tag, "Exercise lastTime:" + lastPointTime + " newTime:" + newPointTime + " errorIndex: " + errorIndex);
                        } else if (Math.abs(diff) > 4 * 5000) {
                            errorIndex = errorIndex + 4;
                        }
                        Log.d("Exercise", "lastTime:" + lastPointTime + " newTime:" + newPointTime + " errorIndex: " + errorIndex);
                        lastPointTime = newPointTime;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d("错误次数", " errorIndex: " + errorIndex);
        WriteStreamAppend.method1(tag, "错误次数 errorIndex: " + errorIndex);
        // Shown at a score of 20, for example two gaps over 5 minutes or five gaps over 20 s. It
        // is also shown when there are fewer than 3 points for a session longer than 240 seconds.
        if (errorIndex >= 20 || (count < 3 && exercise.getDuration() > 240)) {
            //显示轨迹异常警告
            rlMapTips.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Called only from the map-loaded callback, after cameraUpdate has been assigned.
     */
    private void moveCamera() {
        map.moveCamera(cameraUpdate);
    }

    /**
     * Inflates a small count view; a km value of zero or less hides the number.
     */
    public View createCountMarkerView(int km, int level) {
        View markerViews = getLayoutInflater().inflate(R.layout.item_mapkm, null);
        TextView circleTextView = markerViews.findViewById(R.id.txt_count);
        if (km > 0) {
            circleTextView.setText(String.valueOf(km));
            circleTextView.setVisibility(View.VISIBLE);
        } else {
            circleTextView.setVisibility(View.GONE);
        }
        return markerViews;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields no longer point at live views, and viewCreated
        // reports that state.
        viewCreated = false;
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }


    //将GPS设备采集的原始GPS坐标转换成gcj02坐标
    public List<LatLng> convertToGcj02(List<GPSData> list) {
        List<LatLng> latLngs = new ArrayList<>();
        if (list.size() > 0) {
            inChina = Utils.isInArea(list.get(0).latitude, list.get(0).longitude);
        }
        if ("中国".equals(AppArgs.getInstance(getContext()).getCounty())) {
            inChina = true;
        }
        for (int i = 0; i < list.size(); i++) {
            GPSData gpsData = list.get(i);
            inChina = true;
            double gps[] = GPSUtil.gps84_To_Gcj02(gpsData.getLatitude(), gpsData.getLongitude());
            double gcj_latitude = gps[0];
            double gcj_longitude = gps[1];
            LatLng gcj_latLng = new LatLng(gcj_latitude, gcj_longitude);
            latLngs.add(gcj_latLng);
        }
        return latLngs;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Re-fits the camera to the whole track; it does nothing until drawTrack has reached the last
     * segment.
     */
    @OnClick(R.id.txt_back)
    public void onViewClicked() {
        if (cameraUpdate != null) {
            map.moveCamera(cameraUpdate);
        }
    }

    /**
     * Asynchronous: the callback writes a PNG to a fixed file in external storage, replacing any
     * earlier one. It then reads the file back, captures rlDetail as a bitmap and merges the two
     * into snapshot. If compression fails or the file cannot be opened, snapshot keeps its
     * previous value. Callers of getSnapshot must allow for the callback not having run yet.
     */
    public void takeSnapshot() {
        map.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                if (bitmap == null) {
                    return;
                }
                OutputStream fout = null;
                try {
                    fout = new FileOutputStream(Environment.getExternalStorageDirectory() + "/testmap.png");
                    boolean b = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    try {
                        fout.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    StringBuffer buffer = new StringBuffer();
                    if (b) {
                        buffer.append("截屏成功 ");
                        System.out.println(" 截图成功。。。");
                        Bitmap mapbitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                                + "/testmap.png");
                        Bitmap logo = ScreenUtils.getViewBp(rlDetail);
                        snapshot = ScreenUtils.mul2Bitmap(mapbitmap, logo);
                        System.out.println(" 截图成功222。。。");
                    } else {
                        buffer.append("截屏失败 ");
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns null until a takeSnapshot callback has completed successfully.
     */
    public Bitmap getSnapshot() {
        return snapshot;
    }

    /**
     * Opens HaodianBaohuQuanxianActivity from the anomaly panel.
     */
    @OnClick(R.id.txt_setting)
    public void onViewClicked3() {
        startActivity(new Intent(getContext(), HaodianBaohuQuanxianActivity.class));
    }

    @OnClick(R.id.txt_know)
    public void onViewClicked4() {
        // Only hides the anomaly panel; the next drawTrack pass may show it again.
        rlMapTips.setVisibility(View.GONE);
    }

    @OnClick(R.id.txt_show_km)
    public void onViewClicked34() {
        // map.clear() removes every circle, marker, polyline and overlay, so drawTrack must run
        // again. The icon reflects the toggled value even when drawTrack forces showKm back to
        // false.
        showKm = !showKm;
        map.clear();
        drawTrack();
        if (showKm) {
            txtShowKm.setImageResource(R.mipmap.km_yes);
        } else {
            txtShowKm.setImageResource(R.mipmap.km_no);
        }
    }

    @OnClick(R.id.iv_kai)
    public void onViewClicked2() {
        // Both branches clear and redraw; only the icon differs, and drawTrack reads overlayOn to
        // decide whether to add the ground overlay.
        overlayOn = !overlayOn;

        if (overlayOn) {
            ivKai.setImageResource(R.mipmap.ditufugaiguan_icon);
            map.clear();
            drawTrack();
        } else {
            ivKai.setImageResource(R.mipmap.ditufugaikai_icon);
            map.clear();
            drawTrack();
        }
    }

    @OnClick(R.id.iv_tip_distance)
    public void onViewClicked1() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setCancelable(true);
        dialog.setMessage(getString(R.string.gpsErrorTip));
        // The confirm handler does nothing, so the button only closes the dialog.
        dialog.setPositiveButton(getString(R.string.iknown), (dialog12, which) -> onGpsErrorConfirm(dialog12, which));
        dialog.create().show();
    }

    private static void onGpsErrorConfirm(DialogInterface dialog, int which) {
    }

    @OnClick(R.id.txt_typemap)
    public void onViewClicked5() {
        // The two remainders cover every non-negative count, so each tap alternates between
        // satellite and normal.
        if (clickCount % 2 == 0) {
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if (clickCount % 2 == 1) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
        clickCount++;

    }


    //统计每公里所用时间
    public List<Float> calcPaceList(Context context, List<List<GPSData>> gpsDatas) {
        List<Float> paceList = new ArrayList<>();
        int size = gpsDatas.size();
        float unit = 1.0f;
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            unit = 1.609344f;
        }
        double distance = 0;
        GPSData oldData = null;
        long startTime = 0, endTime = 0;
        for (int i = 0; i < size; i++) {
            List<GPSData> gpsDataList = gpsDatas.get(i);
            boolean first = true;
            for (int k = 0; k < gpsDataList.size(); k++) {
                GPSData gpsData = gpsDataList.get(k);
                endTime = TimeUtil.timeToStamp(gpsDataList.get(k).time) / 1000;
                if (oldData == null || first) {
                    oldData = gpsData;
                }
                if (startTime == 0) {
                    startTime = endTime;
                }
                distance += SportUtil.getKmDistance(new com.mivoto.cpluse.ProductNeed.entity.LatLng(oldData.latitude, oldData.longitude)
                        , new com.mivoto.cpluse.ProductNeed.entity.LatLng(gpsData.latitude, gpsData.longitude));
                if (distance >= unit) {//如果大于1公里
                    if (startTime != 0) {
                        int count = (int) (distance / unit);
                        for (int c = 0; c < count; c++) {
                            paceList.add((endTime - startTime) / count / 60f);
                        }
                        distance = distance - (int) (distance / unit) * unit;
                        startTime = endTime;//记录开始时间
                    }
                }
                oldData = gpsData;
                first = false;
            }
        }
        float finalDistance = 0;
        // The leftover is still in kilometres, so in imperial mode it is converted before
        // dividing; 0.5 km over 150 s gives 2.5 / 0.5 = 5 minutes per kilometre in metric mode.
        if (AppArgs.getInstance(getContext()).getIsInch()) {//英里
            finalDistance = Utils.km2yl((float) distance);
        } else {//公里
            finalDistance = (float) distance;
        }
        if (startTime != 0 && endTime > 0 && finalDistance > 0) {
            float finalPace = (float) (endTime - startTime) / 60f / finalDistance;
            paceList.add(finalPace);
        }
        return paceList;
    }

    //统计每公里的速度
    public List<Float> calcSpeedList(List<List<GPSData>> gpsDatas) {
        List<Float> speedList = new ArrayList<>();
        int size = gpsDatas.size();
        float unit = 1.0f;
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            unit = 1.609344f;
        }
        double distance = 0;
        GPSData oldData = null;
        long startTime = 0, endTime = 0;
        for (int i = 0; i < size; i++) {
            List<GPSData> gpsDataList = gpsDatas.get(i);
            boolean first = true;
            for (int k = 0; k < gpsDataList.size(); k++) {
                GPSData gpsData = gpsDataList.get(k);
                endTime = TimeUtil.timeToStamp(gpsDataList.get(k).time) / 1000;
                if (oldData == null || first) {
                    oldData = gpsData;
                }
                if (startTime == 0) {
                    startTime = endTime;
                }
                distance += SportUtil.getKmDistance(new com.mivoto.cpluse.ProductNeed.entity.LatLng(oldData.latitude, oldData.longitude)
                        , new com.mivoto.cpluse.ProductNeed.entity.LatLng(gpsData.latitude, gpsData.longitude));
                if (distance >= unit) {//如果大于1公里
                    int count = (int) (distance / unit);
                    for (int c = 0; c < count; c++) {
                        double hours = (endTime - startTime) / 3600f;
                        speedList.add((float) (distance / unit / hours));
                    }
                    distance = distance - (int) (distance / unit) * unit;//若distance小于1km把此次运动的统计放入下次
                    startTime = endTime;
                }
                oldData = gpsData;
                first = false;
            }
        }
        float finalDistance = 0;
        if (AppArgs.getInstance(getContext()).getIsInch()) {//英里
            finalDistance = Utils.km2yl((float) distance);
        } else {//公里
            finalDistance = (float) distance;
        }
        if (startTime != 0 && endTime > 0 && finalDistance > 0) {
            double hours = (endTime - startTime) / 3600f;
            speedList.add((float) (finalDistance / hours));
        }
        return speedList;
    }

    @Override
    public void onMapReady(GoogleMap _map) {
        // Stores the map before drawing, because drawTrack and every later handler read this
        // field.
        this.map = _map;
        drawTrack();
    }
}
