/*
 * Overrides only loadType. Three different queries return HealthYeWenModel, and each position's
 * readings in listMap are reduced to their lowest and highest before the inherited show displays
 * them. The heading, the tabs and dayOf come from TiWenHistoryActivity.
 */
package com.mivoto.cpluse.ui.homepage.tiwen;

import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.entity.HealthYeWenModel;
import com.mivoto.cpluse.entity.TempModel;
import com.mivoto.cpluse.reactive.ReactiveExecutor;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The armpit temperature record: the lowest and highest armpit reading of the day, week or month,
 * and each hour's (day) or each day's (week, month) lowest and highest.
 */
public class YeWenHistoryActivity extends TiWenHistoryActivity {

    @Override
    void loadType(int type) {
        DataRepo repo = DataRepo.getInstance(this);
        Observable<HealthYeWenModel> period = type == 0 ? repo.getNightTemperature(MyApplication.account, today)
                : type == 1 ? repo.getWeekTemps(MyApplication.account, today)
                : repo.getTempsForDays(MyApplication.account, yearMonth, TimeUtil.getDaysOfMonth(yearMonth));
        period.compose(ReactiveExecutor.applySchedulers()).subscribe(model -> {
            List<String> rows = new ArrayList<>();
            // realPosList sets the row order, and each listed position must have a list in
            // listMap.
            for (int pos : model.realPosList) {
                // The starting extremes let the first reading set both bounds: readings 36.2 and
                // 36.8 give "36.2-36.8". -Float.MAX_VALUE is used because Float.MIN_VALUE is the
                // smallest positive float.
                float low = Float.MAX_VALUE, high = -Float.MAX_VALUE;
                for (TempModel temp : model.listMap.get(pos)) {
                    low = Math.min(low, temp.temps);
                    high = Math.max(high, temp.temps);
                }
                // Day positions are hours, so 9 becomes "09:00".
                rows.add((type == 0 ? TimeUtil.padTwoDigits(pos) + ":00" : dayOf(type, pos)) + "  " + low + "-" + high);
            }
            show(model.minTemps, model.maxTemps, rows);
        }, Throwable::printStackTrace);
    }
}
