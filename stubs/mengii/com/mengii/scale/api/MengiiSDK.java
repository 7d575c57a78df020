// Stand-in for the Mengii body-fat scale SDK (com.mengii.scale). A scale is a device, so this is a
// simulated one: scanning finds one scale, connecting succeeds, and the scale reports a weighing of
// its own weight (system property "mengii.weight", kg, default 65), with the body composition
// worked out from that weight and the user (BMI; Deurenberg body fat; Mifflin-St Jeor BMR; water,
// protein, muscle and bone as shares of the fat-free mass). Callbacks arrive on the main thread.
package com.mengii.scale.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.mengii.scale.model.MUser;
import com.mengii.scale.model.MWeight;

public class MengiiSDK {
    private static final String ADDRESS = "0C:1C:57:00:00:01";
    private static MengiiSDK instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnMengiiScaleListener listener;
    private MUser user;
    private BluetoothDevice connected;
    private boolean weighed;
    private final Runnable found = () -> {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && listener != null) listener.a(adapter.getRemoteDevice(ADDRESS));
    };

    public static synchronized MengiiSDK a() {
        if (instance == null) instance = new MengiiSDK();
        return instance;
    }

    /** Starts listening to the scale. */
    public void a(Context context, OnMengiiScaleListener listener) {
        this.listener = listener;
    }

    /** The user the body composition is worked out for. */
    public void a(MUser user) {
        this.user = user;
        if (weighed && connected != null) {
            weighed = false;
            report();
        }
    }

    /** Starts scanning. */
    public void c() {
        main.removeCallbacks(found);
        main.post(found);
    }

    /** Stops scanning. */
    public void d() {
        main.removeCallbacks(found);
    }

    /** Connects; the scale then weighs. */
    public void a(BluetoothDevice device) {
        main.post(() -> {
            if (listener == null) return;
            connected = device;
            listener.b(device);
            float w = weight();
            weighed = true;
            listener.a(w, w, 1);
        });
    }

    /** Disconnects. */
    public void b(BluetoothDevice device) {
        if (device != connected) return;
        connected = null;
        weighed = false;
        if (listener != null) listener.c(device);
    }

    /** Stops listening. */
    public void b() {
        main.removeCallbacksAndMessages(null);
        listener = null;
    }

    private static float weight() {
        return Float.parseFloat(System.getProperty("mengii.weight", "65"));
    }

    private void report() {
        if (listener == null || user == null || user.getHeight() <= 0) return;
        float w = weight(), h = user.getHeight() / 100f;
        int male = user.getSex() == 0 ? 1 : 0, age = user.getAge();
        float bmi = w / (h * h);
        float fat = Math.max(3f, 1.2f * bmi + 0.23f * age - 10.8f * male - 5.4f);
        float lean = w * (1 - fat / 100f);
        float bone = lean * 0.05f;
        float impedance = 0.5f * user.getHeight() * user.getHeight() / lean;
        int bmr = Math.round(10 * w + 6.25f * user.getHeight() - 5 * age + (male == 1 ? 5 : -161));
        float visFat = Math.max(1f, (bmi - 18f) * 0.5f + age * 0.05f);
        MWeight m = new MWeight(w, fat, bmi, visFat, lean * 0.73f / w * 100, lean * 0.2f / w * 100, bmr,
                (lean - bone) / w * 100, bone);
        main.post(() -> {
            if (listener == null) return;
            listener.a(w, w, 1, fat, impedance);
            listener.a(w, w, 1, m);
        });
    }
}
