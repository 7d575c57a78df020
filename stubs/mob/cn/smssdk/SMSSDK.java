// Stand-in for the Mob SMSSDK (cn.smssdk): SMS verification codes issued and checked here, without
// an outside service. A code is "sent" by showing it in a toast and the log.
package cn.smssdk;

import android.util.Log;
import android.widget.Toast;
import com.mob.tools.utils.Strings;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2, EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = 1, RESULT_ERROR = 0;
    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> issued = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private SMSSDK() {}

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }

    /** Issues a fresh 4-digit code for the number. */
    public static void getVerificationCode(String country, String phone, EventHandler page) {
        String code = String.format("%04d", random.nextInt(10000));
        synchronized (SMSSDK.class) {
            issued.put(country + "-" + phone, code);
        }
        Log.i("SMSSDK", "code for +" + country + " " + phone + ": " + code);
        Toast.makeText(Strings.app(), "SMS +" + country + " " + phone + ": " + code, Toast.LENGTH_LONG).show();
        dispatch(page, EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    /** Checks a code; a matching one is used up. Success carries {"country", "phone"}. */
    public static void submitVerificationCode(String country, String phone, String code, EventHandler page) {
        boolean ok;
        synchronized (SMSSDK.class) {
            ok = code != null && code.equals(issued.get(country + "-" + phone));
            if (ok) issued.remove(country + "-" + phone);
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("country", country);
        data.put("phone", phone);
        dispatch(page, EVENT_SUBMIT_VERIFICATION_CODE, ok ? RESULT_COMPLETE : RESULT_ERROR,
                ok ? data : new IllegalArgumentException("wrong code"));
    }

    private static void dispatch(EventHandler page, int event, int result, Object data) {
        List<EventHandler> all;
        synchronized (SMSSDK.class) {
            all = new ArrayList<>(handlers);
        }
        if (page != null) all.add(page);
        // Handlers run at once on the calling thread here, whereas the SMSSDK calls afterEvent on
        // a background thread once its server answers.
        for (EventHandler h : all) h.afterEvent(event, result, data);
    }
}
