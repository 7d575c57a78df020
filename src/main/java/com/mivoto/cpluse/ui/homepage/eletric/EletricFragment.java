/*
 * Displays body-composition readings from a Bluetooth scale through MengiiSDK, and opens
 * EletricAnalyse with details for one measure when its row is tapped. Once the view exists and the
 * page is visible, startScale builds the user profile from stored settings and registers a
 * listener whose callbacks track the found device, the connection state and incoming readings; any
 * cached result is then shown. showWeight writes a full result into the views, keeps six measures
 * in fields for the tap handlers, stores bmr and muscle, and posts an EletricUpdate event. Leaving
 * the view unbinds it, resets the load flags and makes the closing SDK calls.
 */
package com.mivoto.cpluse.ui.homepage.eletric;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.entity.MDevice;
import com.mivoto.cpluse.eventbus.EletricUpdate;
import com.mivoto.cpluse.ui.widget.view.RoateView;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.Conversion;
import com.mivoto.cpluse.utils.Utils;
import com.mengii.scale.api.MengiiSDK;
import com.mengii.scale.api.OnMengiiScaleListener;
import com.mengii.scale.model.MUser;
import com.mengii.scale.model.MWeight;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class EletricFragment extends Fragment {

    @BindView(R.id.ruleProgress)
    RoateView ruleProgress;
    @BindView(R.id.txtWeight)
    TextView txtWeight;
    @BindView(R.id.txtBFRValue)
    TextView txtBFRValue;
    @BindView(R.id.txtBMIValue)
    TextView txtBMIValue;
    @BindView(R.id.txtUVI)
    TextView txtUVI;
    @BindView(R.id.txtTSR)
    TextView txtTSR;
    @BindView(R.id.txtProtein)
    TextView txtProtein;
    @BindView(R.id.txtBMR)
    TextView txtBMR;
    @BindView(R.id.txtMuscle)
    TextView txtMuscle;
    @BindView(R.id.txtSkeleton)
    TextView txtSkeleton;
    private MUser user;
    @BindView(R.id.ivBMI)
    ImageView ivBMI;
    @BindView(R.id.ivBFR)
    ImageView ivBFR;

    AppArgs appArgs;
    @BindView(R.id.rlNZ)
    RelativeLayout rlNZ;
    @BindView(R.id.rlTSR)
    RelativeLayout rlTSR;
    @BindView(R.id.rlPRotein)
    RelativeLayout rlPRotein;
    @BindView(R.id.rlBMR)
    RelativeLayout rlBMR;
    @BindView(R.id.rlMuscle)
    RelativeLayout rlMuscle;
    @BindView(R.id.rlSkeleton)
    RelativeLayout rlSkeleton;
    @BindView(R.id.ivUVI)
    ImageView ivUVI;
    @BindView(R.id.ivTSR)
    ImageView ivTSR;
    @BindView(R.id.ivProtein)
    ImageView ivProtein;
    @BindView(R.id.ivBMR)
    ImageView ivBMR;
    @BindView(R.id.ivMuscle)
    ImageView ivMuscle;
    @BindView(R.id.ivSkeleton)
    ImageView ivSkeleton;

    /**
     * Filled by showWeight and read by the click handlers; they stay 0 until a result arrives.
     */
    float visceralFat;
    float bodyWater;
    float protein;
    int bmr;
    float muscle;
    float bone;

    /**
     * Devices seen by the device-found callback, kept without repeated addresses.
     */
    private List<MDevice> devices = new ArrayList<>();
    final String tag = EletricFragment.class.getSimpleName();
    Unbinder unbinder;
    /**
     * viewCreated, userVisible and dataLoaded together gate loadDataIfReady, so the cache loads
     * once per created view, whichever of onCreateView and setUserVisibleHint comes last.
     */
    boolean viewCreated;
    boolean userVisible;
    private boolean dataLoaded;

    Random random = new Random();
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }
    };
    private BluetoothDevice connectedDevice;
    boolean deviceConnected = false;

    DecimalFormat decimalFormat = new DecimalFormat("0.0");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eletric, null);
        appArgs = AppArgs.getInstance(getContext());
        // Views must be bound before loadDataIfReady, since it may call showWeight straight away.
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        loadDataIfReady();
        Log.d(tag, "onCreateView");
        return view;
    }

    void loadDataIfReady() {
        // Passes only when both lifecycle signals are in and nothing was loaded yet; dataLoaded is
        // reset only in onDestroyView.
        if (viewCreated && userVisible && !dataLoaded) {
            restoreCachedWeight();
            dataLoaded = true;
        }
    }

    private void restoreCachedWeight() {
        // startScale runs before the cache read. The cached string, written by the full-result
        // callback, is turned back into an MWeight and shown only when it decodes to non-null.
        startScale();
        MWeight weight = (MWeight) Conversion.stringToObject(appArgs.getString("eletric_MWeight"));
        if (weight != null) {
            showWeight(weight);
        }
    }

    @OnClick(R.id.rlNZ)
    public void clickNZ() {
        Intent intent = new Intent(getActivity(), EletricAnalyse.class);
        intent.putExtra("type", 1);
        intent.putExtra("value", "" + visceralFat);
        // Visceral fat 7.5 gives 7.5*10*2/7.5 = 20.
        intent.putExtra("progress", (int) (visceralFat * 10.0f *
                2 / 7.5));
        startActivity(intent);
    }

    @OnClick(R.id.rlTSR)
    public void clickrlTSR() {
        Intent intent = new Intent(getActivity(), EletricAnalyse.class);
        intent.putExtra("type", 2);
        intent.putExtra("value", "" + bodyWater);
        // Body water 45 gives 45*100/90 = 50.
        intent.putExtra("progress", (int) (bodyWater * 100 / 90));
        startActivity(intent);
    }

    @OnClick(R.id.rlPRotein)
    public void clickPRotein() {
        Intent intent = new Intent(getActivity(), EletricAnalyse.class);
        intent.putExtra("type", 3);
        intent.putExtra("value", "" + protein);
        // Protein 20 gives 20*3.5 = 70 after truncation.
        intent.putExtra("progress", (int) (protein * 3.5));
        startActivity(intent);
    }

    @OnClick(R.id.rlBMR)
    public void clickBMR() {
        Intent intent = new Intent(getActivity(), EletricAnalyse.class);
        intent.putExtra("type", 4);
        intent.putExtra("value", "" + bmr);
        // Integer division: bmr 1400 gives 1400*100/2800 = 50, and 1399 gives 49.
        intent.putExtra("progress", bmr * 100 / 2800);
        startActivity(intent);
    }

    @OnClick(R.id.rlMuscle)
    public void clickMuscle() {
        Intent intent = new Intent(getActivity(), EletricAnalyse.class);
        intent.putExtra("type", 5);
        intent.putExtra("value", "" + muscle);
        // The cast drops the fraction, so muscle 42.7 gives 42.
        intent.putExtra("progress", (int) muscle);
        startActivity(intent);
    }

    @OnClick(R.id.rlSkeleton)
    public void clickSkeleton() {
        Intent intent = new Intent(getActivity(), EletricAnalyse.class);
        intent.putExtra("type", 6);
        intent.putExtra("value", "" + bone);
        // Bone 3 gives 3*100/6 = 50.
        intent.putExtra("progress", (int) (bone * 100 / 6));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored before loadDataIfReady, so becoming visible after the view exists
        // triggers the first load.
        userVisible = isVisibleToUser;
        loadDataIfReady();
        // SDK calls happen only once the view exists and while no device is connected: c() when
        // the page becomes visible, d() when it is hidden.
        if (viewCreated) {
            if (isVisibleToUser && !deviceConnected) {
                MengiiSDK.a().c();
            } else if (!deviceConnected) {
                MengiiSDK.a().d();
            }
        }
    }

    private void startScale() {
        // The default sex is the value that maps to 0 below; any other stored value maps to 1.
        String sex = AppArgs.getInstance(getContext()).getString("sex", "男");
        String birth = appArgs.getString("birth", "1995-02-01");
        // Only the text before the first dash is kept, so age is the current calendar year minus
        // the birth year, ignoring month and day; a non-numeric year throws NumberFormatException.
        birth = birth.split("-")[0];
        String age = String.valueOf(birth);
        int currestYear = Calendar.getInstance().get(Calendar.YEAR);
        int ageInt = currestYear - Integer.valueOf(age);
        int heightType = appArgs.getInt("heightType", 1);
        int height;
        // heightType 0 converts a stored feet value with Utils.feetToCm. Any other value,
        // including the default 1, reads centimetres as text with a default of 170, and throws
        // NumberFormatException if that text is not a whole number.
        if (heightType == 0) {
            height = Integer.valueOf(Utils.feetToCm(appArgs.getString("height")));
        } else {//身高
            height = Integer.valueOf(appArgs.getString("height", "170"));
        }
        user = new MUser();
        user.setAge(ageInt);
        user.setHeight(height);
        user.setSex(sex.equals("男") ? 0 : 1);
        user.setUnit(1);
        // The listener is registered before the a(user) and c() calls at the end of this method.
        MengiiSDK.a().a(getContext(), new OnMengiiScaleListener() {
            @Override
            public void a() {
                MengiiSDK.a().c();
            }

            @Override
            public void b() {
                MengiiSDK.a().b();
            }

            // Does nothing while a device is connected. Otherwise it adds the device to devices if
            // its address is new, calls d(), shows a toast, and stores the device in
            // connectedDevice before passing it to a(device); onDestroyView later hands
            // connectedDevice to b().
            @Override
            public void a(BluetoothDevice bluetoothDevice) {
                Log.d(tag, "onDeviceFound--->>> address=" + bluetoothDevice.getAddress());
                if (deviceConnected) {
                    return;
                }
                boolean isExist = false;
                if (devices.size() != 0) {
                    for (MDevice d : devices) {
                        if (d.getAddress().equals(bluetoothDevice.getAddress())) {
                            isExist = true;
                            break;
                        }
                    }
                }
                if (!isExist) {
                    Log.d(tag, "onDeviceFound--->>> address=" + bluetoothDevice.getAddress());
                    devices.add(new MDevice(bluetoothDevice.getName(), bluetoothDevice.getAddress(), bluetoothDevice));
                }
                MengiiSDK.a().d();
                Utils.showToast(getContext(), getString(R.string.startConnBodyFatSaid));
                connectedDevice = bluetoothDevice;
                MengiiSDK.a().a(bluetoothDevice);
            }

            // Setting deviceConnected stops the found callback from handling further devices, and
            // stops setUserVisibleHint from making its c() and d() calls.
            @Override
            public void b(BluetoothDevice bluetoothDevice) {
                Utils.showToast(getContext(), getString(R.string.HaveConnBodyFatSaid));
                deviceConnected = true;
            }

            // Clears deviceConnected; the toast is skipped when Utils.isBackground returns true.
            @Override
            public void c(BluetoothDevice bluetoothDevice) {
                if (!Utils.isBackground(getContext())) {
                    Utils.showToast(getContext(), getContext().getResources().getString(R.string.BodyFatSaidDisconn));
                }
                deviceConnected = false;
            }

            // Shows the weight on the dial and the label, then passes the profile again with
            // a(user); nothing is stored here.
            @Override
            public void a(float exactWeight, float unit, int deviceUnit) {
                DecimalFormat decimalFormat1 = new DecimalFormat("0.0");
                ruleProgress.setRoate((int) exactWeight);
                txtWeight.setText(decimalFormat1.format(exactWeight) + "kg");
                MengiiSDK.a().a(user);
            }

            // Updates the same display and stores the weight under eletric_weight.
            @Override
            public void a(float exactWeight, float unit, int deviceUnit, float fat, float impedance) {
                ruleProgress.setRoate((int) exactWeight);
                txtWeight.setText(decimalFormat.format(exactWeight) + "kg");
                appArgs.setFloat("eletric_weight", exactWeight);
            }

            // Serialises the full result under the key restoreCachedWeight reads, so it reappears
            // after the view is recreated, then shows it.
            @Override
            public void a(float exactWeight, float unit, int deviceUnit, MWeight weight) {
                appArgs.setString("eletric_MWeight", Conversion.objectToString(weight));
                showWeight(weight);
            }

            // The callbacks that carry a BluetoothDevice with transfer data, and c(), are left
            // empty.
            @Override
            public void a(BluetoothDevice bluetoothDevice, float exactWeight, float unit, int transferredDataType) {

            }

            @Override
            public void a(BluetoothDevice bluetoothDevice, float exactWeight, float unit, int transferredDataType, float fat, float impedance) {

            }

            @Override
            public void a(BluetoothDevice bluetoothDevice, float exactWeight, float unit, int transferredDataType, MWeight weight) {

            }

            @Override
            public void c() {

            }
        });
        MengiiSDK.a().a(user);
        MengiiSDK.a().c();
        Log.d("EletricFragment", " startScan");
    }

    void showWeight(MWeight weight) {
        txtWeight.setText(decimalFormat.format(weight.getWeight()) + "kg");
        ruleProgress.setRoate((int) weight.getWeight());
        txtBFRValue.setText(decimalFormat.format(weight.getFat()) + "%");
        txtBMIValue.setText(decimalFormat.format(weight.getBmi()));
        txtUVI.setText(decimalFormat.format(weight.getVisFat()));
        txtTSR.setText(decimalFormat.format(weight.getWater()) + "%");
        txtProtein.setText(decimalFormat.format(weight.getProtein()) + "%");
        txtBMR.setText(weight.getBmr() + getString(R.string.calo));
        txtMuscle.setText(decimalFormat.format(weight.getMuscle()) + "%");
        txtSkeleton.setText(decimalFormat.format(weight.getBone()) + "kg");
        ivBMI.setVisibility(View.VISIBLE);
        ivBFR.setVisibility(View.VISIBLE);
        // BMI bands: below 18.5 is low, 18.5 up to but not including 25 is normal, and 25 or above
        // is high; for example 24.9 is normal and 25 is high.
        if (weight.getBmi() >= 18.5 && weight.getBmi() < 25) {
            ivBMI.setBackgroundResource(R.mipmap.body_normal);
        } else if (weight.getBmi() < 18.5) {
            ivBMI.setBackgroundResource(R.mipmap.body_low);
        } else {
            ivBMI.setBackgroundResource(R.mipmap.body_high);
        }
        // Fat bands: below 14 is low, 14 up to 23 is normal, and 23 or above is high.
        if (weight.getFat() < 14) {
            ivBFR.setBackgroundResource(R.mipmap.body_low);
        } else if (weight.getFat() >= 14 && weight.getFat() < 23) {
            ivBFR.setBackgroundResource(R.mipmap.body_normal);
        } else {
            ivBFR.setBackgroundResource(R.mipmap.body_high);
        }
        // These fields feed the click handlers, so detail screens show the latest result.
        visceralFat = weight.getVisFat();
        bodyWater = weight.getWater();
        protein = weight.getProtein();
        bmr = weight.getBmr();
        muscle = weight.getMuscle();
        bone = weight.getBone();
        // Each rotation is 2.4 times the progress the matching click handler sends, so a progress
        // of 100 turns the icon 240 degrees; for example, body water 45 gives 2.4*45*100/90 = 120.
        ivUVI.setRotation((int) (weight.getVisFat() * 10.0f * 2.4 * 2 / 7.5));
        ivTSR.setRotation((int) (2.4 * weight.getWater() * 100 / 90));
        ivProtein.setRotation((int) (2.4 * weight.getProtein() * 3.5));
        ivBMR.setRotation((int) (weight.getBmr() * 100 * 2.4 / 2800));
        ivMuscle.setRotation((int) (2.4 * weight.getMuscle()));
        ivSkeleton.setRotation((int) (2.4 * weight.getBone() * 100 / 6));
        // The event is posted only after every view, field and stored value has been updated.
        appArgs.setFloat("bmr", weight.getBmr());
        appArgs.setFloat("muscle", weight.getMuscle());
        EventBus.getDefault().post(new EletricUpdate());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and resetting viewCreated and dataLoaded makes the next
        // onCreateView load the cache again.
        unbinder.unbind();
        viewCreated = false;
        dataLoaded = false;
        // connectedDevice goes to b() only if the found callback ever set it; d() and b() are
        // called in every case.
        if (connectedDevice != null) {
            MengiiSDK.a().b(connectedDevice);
        }
        MengiiSDK.a().d();
        MengiiSDK.a().b();
        Log.d(tag, "onDestroyView");
    }
}
