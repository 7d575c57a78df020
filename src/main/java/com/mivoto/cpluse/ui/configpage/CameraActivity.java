/*
 * Opens the phone's camera in onCreate, shows its preview on a SurfaceView once the surface
 * exists, and listens to HardSdk for watch events. onCreate registers the callback and turns
 * camera mode on; onDestroy undoes both, but only turns camera mode off while the watch is still
 * connected. takePicture uses a busy flag, so one capture is written to a file and the preview
 * restarts before the next capture is accepted.
 */
package com.mivoto.cpluse.ui.configpage;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The remote camera screen. DeviceFragment starts it, once the CAMERA permission is granted, from its remote-camera entry and when the watch asks for the shutter (callback 123).
 * While it is open the watch is in camera mode: the watch's shutter key (122) takes a picture with the
 * phone's camera into DCIM/Camera, and its leave key (124) or a disconnect (19) closes the screen.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {
    private static final String TAG = CameraActivity.class.getSimpleName();
    Camera camera;
    /**
     * Set while a capture is in progress; volatile so that a change made on one thread is seen on
     * the others.
     */
    private volatile boolean takingPicture;

    private final SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int flag, boolean status, Object result) {
            // Flags other than these three are ignored here.
            if (flag == 122) {
                takePicture();
            } else if (flag == 124 || flag == 19) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        AppToolBar toolbar = (AppToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.config_camera));
        toolbar.setOnLeftIconClickEvent(view -> finish());
        // Camera.open() opens the first back-facing camera, which is held until onDestroy releases
        // it.
        camera = Camera.open();
        ((SurfaceView) findViewById(R.id.surfaceView)).getHolder().addCallback(this);
        HardSdk.getInstance().addHardSdkCallback(sdkCallback);
        // The callback is registered before camera mode is switched on, so watch events that
        // follow are not missed.
        HardSdk.getInstance().setCameraMode(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // A failure here is only logged, and the screen stays open without a preview.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "preview", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview stops along with the surface, and surfaceCreated starts it again when the
        // surface comes back.
        camera.stopPreview();
    }

    void takePicture() {
        // A shutter press during a capture is dropped rather than starting a second takePicture.
        if (takingPicture) {
            return;
        }
        takingPicture = true;
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        camera.takePicture(null, null, (data, shot) -> {
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            // Creates DCIM/Camera if it is missing; the result is not checked, so a failure here
            // shows up as the write error below.
            folder.mkdirs();
            // The name includes milliseconds, so two pictures taken within the same second still
            // get different files.
            File picture = new File(folder, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg");
            // try-with-resources closes the stream even when the write fails; a failed write is
            // only logged.
            try (FileOutputStream out = new FileOutputStream(picture)) {
                out.write(data);
            } catch (IOException e) {
                Log.e(TAG, "picture", e);
            }
            // The preview stops after a capture, so it is restarted before the flag clears and the
            // next shutter press is accepted.
            camera.startPreview();
            takingPicture = false;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HardSdk.getInstance().removeHardSdkCallback(sdkCallback);
        // Camera mode is only turned off while connected, so after a disconnect (19) no command is
        // sent.
        if (HardSdk.getInstance().isConnected()) {
            HardSdk.getInstance().setCameraMode(false);
        }
        // The camera is released last, after the watch side has been handled.
        camera.release();
    }
}
