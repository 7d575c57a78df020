package com.mivoto.cpluse.ui.homepage.tiwen;

import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;

import io.reactivex.Observable;

/**
 * Today's armpit temperature record: the lowest and highest armpit reading of the day.
 */
public class YeWenHistoryActivity extends TiWenHistoryActivity {

    @Override
    Observable<float[]> loadRange(String date) {
        return DataRepo.getInstance(this).getNightTemperature(MyApplication.account, date)
                .map(model -> new float[]{model.minTemps, model.maxTemps});
    }
}
