/*
 * Manages drink reminder times and switches for one device type. The time list is stored as a
 * serialized string, and the repeat mask and enable flag are stored as separate preference
 * entries. getLocalDrinkInfo should be called first because it sets the type that suffixes every
 * key. The list is then edited in memory, by reset or replacement, and written back only by
 * saveDrinkInfo.
 */
package com.mivoto.cpluse.ProductNeed.manager;

import android.content.Context;

import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.entity.Drink;
import com.mivoto.cpluse.utils.Conversion;
import com.mivoto.cpluse.utils.DeviceSharedPf;

import java.util.ArrayList;
import java.util.List;

public class DrinkManager {
    private static DrinkManager instance = null;
    List<Drink> drinkList = new ArrayList<>();
    DeviceSharedPf deviceSharedPf;
    String type;
    // 单例模式  饮水提醒的一些逻辑数据
    public static DrinkManager getInstance(Context context) {
        // The context argument is never used; the instance always reads preferences through the
        // application context.
        if (instance == null) {
            instance = new DrinkManager();
        }
        return instance;
    }

    private DrinkManager() {
        deviceSharedPf = DeviceSharedPf.getInstance(MyApplication.getAppContext());
    }


    /**
     * The context parameter is unused; if nothing deserializes from "deviceDrink_"+type, the list
     * defaults to eight entries, indices 0 to 7, running from 08:00 to 20:30, and these defaults
     * are not stored until saveDrinkInfo.
     */
    public List getLocalDrinkInfo(Context context,String type) {
        this.type = type;
        drinkList = (List<Drink>)Conversion.stringToList(deviceSharedPf.getString("deviceDrink_"+type, null));
        if (drinkList == null) {
            drinkList = new ArrayList<Drink>();
            drinkList.add(new Drink(0, "08:00"));
            drinkList.add(new Drink(1, "09:30"));
            drinkList.add(new Drink(2, "11:30"));
            drinkList.add(new Drink(3, "13:30"));
            drinkList.add(new Drink(4, "15:30"));
            drinkList.add(new Drink(5, "17:30"));
            drinkList.add(new Drink(6, "19:30"));
            drinkList.add(new Drink(7, "20:30"));
        }
        return drinkList;
    }

    /**
     * 重置饮水批次的时间
     */
    public void resetDrinkInfo(){
    // Rebuilds the same eight defaults as the load fallback, in memory only; both lists must be
    // changed together to stay consistent.
    drinkList = new ArrayList<Drink>();
    drinkList.add(new Drink(0, "08:00"));
    drinkList.add(new Drink(1, "09:30"));
    drinkList.add(new Drink(2, "11:30"));
    drinkList.add(new Drink(3, "13:30"));
    drinkList.add(new Drink(4, "15:30"));
    drinkList.add(new Drink(5, "17:30"));
    drinkList.add(new Drink(6, "19:30"));
    drinkList.add(new Drink(7, "20:30"));
}

    public void saveDrinkInfo() {
        deviceSharedPf.setString("deviceDrink_"+type, Conversion.listToString(drinkList));
    }

    public void setDrinkList(List<Drink> drinkList) {
        this.drinkList = drinkList;
    }

    public void setWeekDrinkRepeat(int drinkRepeat) {
        deviceSharedPf.setInt("drinkRepeat_"+type, drinkRepeat);
    }
    public int getWeekDrinkRepeat() {
        // The default 0b01111111 is 127, with all seven low bits set, and it is returned whenever
        // no value is stored for this type.
        return deviceSharedPf.getInt("drinkRepeat_"+type,0b01111111) ;
    }
    public boolean isEnableDrind( ) {
        // Like the repeat key, this key depends on the type set by the last getLocalDrinkInfo
        // call.
        return deviceSharedPf.getBoolean("enableDrink_"+type);
    }

    public void setEnableDrind( boolean isEnable){
        deviceSharedPf.setBoolean("enableDrink_"+type, isEnable);
    }


}
