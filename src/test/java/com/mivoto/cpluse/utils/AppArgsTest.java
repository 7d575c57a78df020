/*
 * Checks that values written through one AppArgs setter come back through the getter or raw key
 * that other screens read, even where the two names differ. Values such as heights and weights are
 * also expected to survive a round trip through unit conversion. AppArgs is a process-wide
 * singleton, so clear() empties its preferences after every test to keep one test's values from
 * reaching another.
 */
package com.mivoto.cpluse.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivoto.cpluse.entity.Weather;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

/** What one screen sets in AppArgs is what another reads back, whatever name each side uses. */
@RunWith(RobolectricTestRunner.class)
public class AppArgsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppArgs appArgs = AppArgs.getInstance(context);

    /** AppArgs is a process-wide singleton: leave no values behind for other tests. */
    @After
    public void clear() throws Exception {
        // Reaches the private "prefs" field by reflection. If that field is renamed,
        // getDeclaredField throws and every test fails during teardown. commit() writes
        // synchronously, so the next test starts empty.
        Field prefs = AppArgs.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        ((SharedPreferences) prefs.get(appArgs)).edit().clear().commit();
    }

    @Test
    public void settersAndGettersOfOneValueShareItsKey() {
        appArgs.setHomeTip(true);
        appArgs.setSleepAddMusicTip(true);
        appArgs.setUnitTip(true);
        appArgs.setLatestHeart(72);
        appArgs.setWeatherUnit(false);
        // The step goal is stored under "target". The 10000 default in the read below would show
        // if that key were missing.
        appArgs.setStepGoal(8000);
        appArgs.setSex("女");
        appArgs.setHardVersion("R911A");
        appArgs.setDeviceMacAddress("AA:BB:CC:DD:EE:FF");
        // The flag is kept per device type: R911 reads true, while R30, never set, reads false.
        appArgs.setHongWaiSetting("R911", true);
        Weather weather = new Weather();
        weather.high = 31.5f;
        appArgs.setWeather(Collections.singletonList(weather));

        assertTrue(appArgs.getHomeTiped() && appArgs.getSleepMusicTiped() && appArgs.getUnitTiped());
        assertEquals(72, appArgs.getLastestHeart());
        assertFalse(appArgs.getWeatherCUnit());
        assertEquals(8000, appArgs.getInt("target", 10000));
        assertEquals("女", appArgs.getString("sex", "男"));
        assertEquals("R911A", appArgs.getRealDeviceType());
        assertEquals("AA:BB:CC:DD:EE:FF", appArgs.getString("device_address"));
        assertTrue(appArgs.isHongWaiSettingFininsh("R911"));
        assertFalse(appArgs.isHongWaiSettingFininsh("R30"));
        assertEquals(31.5f, appArgs.getWeathers().get(0).high, 0);
    }

    @Test
    public void heightAndWeightSavedInFeetAndPoundsReadBackInCmAndKg() {
        // Type 0 stores height in feet and weight in pounds. 170 cm and 65 kg must come back as
        // the same whole numbers after conversion out and back.
        appArgs.setInt("heightType", 0);
        appArgs.setString("height", Utils.CmToFeet("170"));
        appArgs.setInt("weightType", 0);
        appArgs.setString("weight", Utils.KgToPound("65"));
        assertEquals(170, Utils.getCmHeight(context));
        assertEquals(65, Utils.getKgWeight(context));
    }
}
