// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2): runtime permissions as a
// stream. Permissions already held are reported at once; the rest are asked of the system through
// a headless fragment, and each answer is reported when the system hands it back.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;
import java.util.ArrayList;
import java.util.List;

public class RxPermissions {
    private static final String TAG = "RxPermissionsRequest";
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    private FragmentActivity activity() {
        return activity != null ? activity : fragment.getActivity();
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> {
            List<Permission> held = new ArrayList<>();
            List<String> ask = new ArrayList<>();
            for (String p : permissions) {
                if (isGranted(p)) held.add(new Permission(p, true, false));
                else ask.add(p);
            }
            if (ask.isEmpty()) return Observable.fromIterable(held);
            FragmentManager fm = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
            RequestFragment f = (RequestFragment) fm.findFragmentByTag(TAG);
            if (f == null) {
                f = new RequestFragment();
                fm.beginTransaction().add(f, TAG).commitNowAllowingStateLoss();
            }
            // Permissions already held come first here, then the asked ones as the system reports
            // them; the library emits in the order the permissions were passed.
            return Observable.fromIterable(held).concatWith(f.ask(ask.toArray(new String[0])));
        });
    }

    /** Asks the system and hands each answer on. */
    public static class RequestFragment extends Fragment {
        private final List<ReplaySubject<Permission>> pending = new ArrayList<>();

        Observable<Permission> ask(String[] permissions) {
            ReplaySubject<Permission> answers = ReplaySubject.create();
            pending.add(answers);
            // Each call gets its own request code, its index in pending; the library uses one
            // fixed code and shares a pending answer among calls for the same permission.
            requestPermissions(permissions, pending.size() - 1);
            return answers;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode >= pending.size() || pending.get(requestCode) == null) return;
            ReplaySubject<Permission> answers = pending.set(requestCode, null);
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                answers.onNext(new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            answers.onComplete();
        }
    }
}
