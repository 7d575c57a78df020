/*
 * Holds one list of alarms at a time. getLocalAlarmInfo loads it and remembers the type,
 * setClockList replaces it, and saveAlarmInfo writes it back under the remembered type.
 * getLocalAlarmInfo must therefore run before saveAlarmInfo.
 */
package com.mivoto.cpluse.ProductNeed.manager;

import android.content.Context;

import com.mivoto.cpluse.entity.Clock;
import com.mivoto.cpluse.utils.Conversion;
import com.mivoto.cpluse.utils.DeviceSharedPf;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch's alarms per device type, stored in DeviceSharedPf as a Conversion string under
 * "deviceClock_" plus the type. The list is stored only on saveAlarmInfo.
 */
public class ClockManager {
    private static ClockManager instance;
    private final DeviceSharedPf deviceSharedPf;
    private List<Clock> clockList = new ArrayList<>();
    private String type;

    private ClockManager(Context context) {
        deviceSharedPf = DeviceSharedPf.getInstance(context);
    }

    public static ClockManager getInstance(Context context) {
        if (instance == null) {
            instance = new ClockManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Loads the stored alarms of this type (none stored: an empty list) and remembers the type for saving. */
    public List<Clock> getLocalAlarmInfo(String type) {
        this.type = type;
        clockList = (List<Clock>) Conversion.stringToList(deviceSharedPf.getString("deviceClock_" + type, null));
        if (clockList == null) {
            clockList = new ArrayList<>();
        }
        return clockList;
    }

    public void setClockList(List<Clock> clockList) {
        // The list is kept as given, not copied, so changes the caller makes later are saved too.
        this.clockList = clockList;
    }

    public void saveAlarmInfo() {
        // Writes the whole list under the type from the last getLocalAlarmInfo call.
        deviceSharedPf.setString("deviceClock_" + type, Conversion.listToString(clockList));
    }
}
