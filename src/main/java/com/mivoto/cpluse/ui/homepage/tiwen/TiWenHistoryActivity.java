package com.mivoto.cpluse.ui.homepage.tiwen;

import android.os.Bundle;
import android.widget.TextView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.common.BaseActivity;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.reactive.ReactiveExecutor;

import io.reactivex.Observable;

/**
 * Today's temperature record: the lowest and highest reading of the day.
 */
public class TiWenHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_history);
        String today = TimeUtil.getTodayDate();
        ((TextView) findViewById(R.id.txtDate)).setText(today);
        loadRange(today).compose(ReactiveExecutor.applySchedulers()).subscribe(range -> {
            ((TextView) findViewById(R.id.txtMinTemp)).setText("" + range[0]);
            ((TextView) findViewById(R.id.txtMaxTemp)).setText("" + range[1]);
        });
    }

    /** The day's {lowest, highest} temperature. */
    Observable<float[]> loadRange(String date) {
        return DataRepo.getInstance(this).getDayTemperature(MyApplication.account, date)
                .map(model -> new float[]{model.minTemp, model.maxTemp});
    }
}
