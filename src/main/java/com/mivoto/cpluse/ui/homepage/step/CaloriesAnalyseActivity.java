package com.mivoto.cpluse.ui.homepage.step;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.utils.AppArgs;

/** Today's calories burned against the calorie goal. */
public class CaloriesAnalyseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calories_analyse);
        HomePersenter presenter = HomePersenter.getInstance(this);
        presenter.load();
        ((TextView) findViewById(R.id.txtCaloTotal)).setText(presenter.getCalories() + " Kcal");
        ((TextView) findViewById(R.id.txtCaloGoal)).setText(AppArgs.getInstance(this).getCaloriesGoal() + " Kcal");
    }
}
