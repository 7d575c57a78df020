/*
 * Records and displays one Optometry entry that holds a left and a right value for each
 * measurement. The "optometry" intent extra chooses the mode. Without it, the page is an entry
 * form with a date picker and three type images that set optometryType. With it, every field is
 * filled from that record and disabled, and the submit view is hidden. Submitting checks six
 * required fields, copies all inputs into a new Optometry held in the optometry field, and uploads
 * it through DataRepo behind a progress dialog. On success, that same object is put first in the
 * list kept by OptometryDataSp and the page closes; on error, the page stays open with its inputs.
 */
package com.mivoto.cpluse.ui.configpage;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivoto.cpluse.ProductList.utils.OptometryDataSp;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.entity.Optometry;
import com.mivoto.cpluse.ui.widget.view.CustomProgressDialog;
import com.mivoto.cpluse.utils.StatusBarUtil;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YanGuangActivity extends Activity {

    @BindView(R.id.ivYuan)
    ImageView ivYuan;
    @BindView(R.id.ivNearBy)
    ImageView ivNearBy;
    @BindView(R.id.ivMuch)
    ImageView ivMuch;
    @BindView(R.id.edtqj_left)
    EditText edtqjLeft;
    @BindView(R.id.edtqj_right)
    EditText edtqjRight;
    @BindView(R.id.edtzj_left)
    EditText edtzjLeft;
    @BindView(R.id.edtzj_right)
    EditText edtzjRight;
    @BindView(R.id.edtzw_left)
    EditText edtzwLeft;
    @BindView(R.id.edtzw_right)
    EditText edtzwRight;
    @BindView(R.id.edtlj_left)
    EditText edtljLeft;
    @BindView(R.id.edtlj_right)
    EditText edtljRight;
    @BindView(R.id.edtjd_left)
    EditText edtjdLeft;
    @BindView(R.id.edtjd_right)
    EditText edtjdRight;
    @BindView(R.id.edtlssl_left)
    EditText edtlsslLeft;
    @BindView(R.id.edtlssl_right)
    EditText edtlsslRight;
    @BindView(R.id.edtljzsl_left)
    EditText edtljzslLeft;
    @BindView(R.id.edtjzsl_right)
    EditText edtjzslRight;
    @BindView(R.id.edtypj_left)
    EditText edtypjLeft;
    @BindView(R.id.edtypj_right)
    EditText edtypjRight;
    @BindView(R.id.edttj_left)
    EditText edttjLeft;
    @BindView(R.id.edttj_right)
    EditText edttjRight;
    @BindView(R.id.edtadd_left)
    EditText edtaddLeft;
    @BindView(R.id.edtadd_right)
    EditText edtaddRight;
    private String logTag = YanGuangActivity.class.getSimpleName();
    @BindView(R.id.txtDate)
    TextView txtDate;
    /**
     * Built only in entry mode; showDatePicker resets its date before each show.
     */
    DatePickerDialog datePickerDialog;
    /**
     * Filled by showDatePicker from today's date, with the month zero-based as DatePicker expects.
     */
    int year;        //年
    int month;         //月
    int day;        //日
    /**
     * Type code "0", "1" or "2", matching ivYuan, ivNearBy and ivMuch; copied into the record on
     * submit.
     */
    String optometryType = "0";
    @BindView(R.id.txtShare)
    TextView txtFinsh;
    /**
     * Holds either the record passed in the intent or, after a submit, the new record that
     * onSaveSuccess stores locally.
     */
    Optometry optometry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_yanguang);
        ButterKnife.bind(this);
        // getSerializableExtra returns null when the extra is absent, and that selects entry mode.
        optometry = (Optometry) getIntent().getSerializableExtra("optometry");
        if (optometry == null) {
            txtDate.setText(TimeUtil.getTodayDate());
            // In entry mode no type image is marked yet, although optometryType already starts as
            // "0".
            initTypeClickListeners();
            //calendar
            final Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            // 注册监听
            datePickerDialog = new DatePickerDialog(this, this::onDateSet,
                    currentYear, currentMonth, currentDay);
            // Dates after the current moment cannot be picked.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            txtDate.setOnClickListener(this::onDateClicked);
        } else {
            // View mode: there is no submit view, no type or date listener, and every field is
            // disabled, so the record is read only.
            txtFinsh.setVisibility(View.GONE);
            txtDate.setText(optometry.date);

            updateTypeSelection();
            edtqjLeft.setEnabled(false);
            edtqjRight.setEnabled(false);
            edtzjLeft.setEnabled(false);
            edtzjRight.setEnabled(false);
            edtzwLeft.setEnabled(false);
            edtzwRight.setEnabled(false);
            edtljLeft.setEnabled(false);
            edtljRight.setEnabled(false);
            edtjdLeft.setEnabled(false);
            edtjdRight.setEnabled(false);
            edtlsslLeft.setEnabled(false);
            edtlsslRight.setEnabled(false);
            edtljzslLeft.setEnabled(false);
            edtjzslRight.setEnabled(false);
            edtypjLeft.setEnabled(false);
            edtypjRight.setEnabled(false);
            edttjRight.setEnabled(false);
            edttjLeft.setEnabled(false);
            edtaddLeft.setEnabled(false);
            edtaddRight.setEnabled(false);
            edtqjLeft.setText(optometry.qj_left);
            edtqjRight.setText(optometry.qj_right);
            edtzjLeft.setText(optometry.zj_left);
            edtzjRight.setText(optometry.zj_right);
            edtzwLeft.setText(optometry.zw_left);
            edtzwRight.setText(optometry.zw_right);
            edtljLeft.setText(optometry.lj_left);
            edtljRight.setText(optometry.lj_right);
            edtjdLeft.setText(optometry.jd_left);
            edtjdRight.setText(optometry.jd_right);
            edtlsslLeft.setText(optometry.lssl_left);
            edtlsslRight.setText(optometry.lssl_right);
            edtljzslLeft.setText(optometry.jzsl_left);
            edtjzslRight.setText(optometry.jzsl_right);
            edtypjLeft.setText(optometry.ypj_left);
            edtypjRight.setText(optometry.ypj_right);
            edttjLeft.setText(optometry.tj_left);
            edttjRight.setText(optometry.tj_right);
            edtaddLeft.setText(optometry.add_left);
            edtaddRight.setText(optometry.add_right);
        }
    }

    private void onDateSet(DatePicker datePicker, int year, int month, int day) {

        // DatePicker months are zero-based, so month + 1 is shown. For month 8 and day 3, the
        // parts "9" and "3" each go through padToEvenLength and are joined with the year by
        // hyphens.
        String strDate = "" + year + "-" +
                com.mivoto.cpluse.ProductList.utils.TimeUtil.padToEvenLength("" + (month + 1)) + "-" +
                com.mivoto.cpluse.ProductList.utils.TimeUtil.padToEvenLength("" + day);

        // Only the label changes here; the record takes its date from this text on submit.
        txtDate.setText(strDate);
    }

    private void onDateClicked(View v) {
        showDatePicker();
    }

    private void showDatePicker() {
        // The dialog always opens on today, not on the date already shown in txtDate. Parsing
        // needs a hyphen-separated numeric year-month-day string; fewer than three parts or a
        // non-number throws.
        String date = TimeUtil.getTodayDate();
        year = Integer.valueOf(date.split("-")[0]);
        // Subtracting one converts the calendar month to DatePicker's zero-based month.
        month = Integer.valueOf(date.split("-")[1]) - 1;
        day = Integer.valueOf(date.split("-")[2]);
        datePickerDialog.updateDate(year, month, day);
        datePickerDialog.show();
    }

    private void updateTypeSelection() {
        ivYuan.setImageResource(R.mipmap.yg_unselect);
        ivNearBy.setImageResource(R.mipmap.yg_unselect);
        ivMuch.setImageResource(R.mipmap.yg_unselect);

        // With a record, its type code picks the image, and an unknown code leaves all three
        // unselected. Without a record, the type is reset to "0".
        if (optometry != null) {
            switch (optometry.type) {
                case "0":
                    selectTypeImage(ivYuan);
                    break;
                case "1":
                    selectTypeImage(ivNearBy);
                    break;
                case "2":
                    selectTypeImage(ivMuch);
                    break;
            }
        } else {
            optometryType = "0";
            selectTypeImage(ivYuan);
        }
    }

    /**
     * Attached only in entry mode; each handler keeps optometryType and the marked image in step.
     */
    private void initTypeClickListeners() {
        ivYuan.setOnClickListener(this::onYuanClicked);

        ivNearBy.setOnClickListener(this::onNearByClicked);

        ivMuch.setOnClickListener(this::onMuchClicked);
    }

    private void onYuanClicked(View v) {
        optometryType = "0";
        selectTypeImage(ivYuan);
    }

    //近视
    private void onNearByClicked(View v) {
        optometryType = "1";
        selectTypeImage(ivNearBy);
    }

    private void onMuchClicked(View view) {
        optometryType = "2";
        selectTypeImage(ivMuch);
    }

    /**
     * Clears all three images before marking the given one, so exactly one shows as selected.
     */
    void selectTypeImage(ImageView view) {
        ivYuan.setImageResource(R.mipmap.yg_unselect);
        ivNearBy.setImageResource(R.mipmap.yg_unselect);
        ivMuch.setImageResource(R.mipmap.yg_unselect);
        view.setImageResource(R.mipmap.yg_selected);
    }

    @Override
    public Resources getResources() {
        // Every call resets the shared Resources configuration to Configuration defaults, such as
        // a font scale of 1, so this page ignores the system font size setting.
        Resources res = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }

    @OnClick({R.id.ivBack, R.id.txtRecent, R.id.txtShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.txtRecent:
                // Opens the history page without finishing this one.
                startActivity(new Intent(getApplicationContext(), YanGuangHistoryActivity.class));
                break;
            case R.id.txtShare:
                // Only these six inputs are required; the rest may be empty and are saved as empty
                // strings.
                if (TextUtils.isEmpty(edtypjLeft.getText().toString())
                        || TextUtils.isEmpty(edtypjRight.getText().toString())
                        || TextUtils.isEmpty(edtjzslRight.getText().toString())
                        || TextUtils.isEmpty(edtljzslLeft.getText().toString())
                        || TextUtils.isEmpty(edtlsslLeft.getText().toString())
                        || TextUtils.isEmpty(edtlsslRight.getText().toString())
                ) {
                    Utils.showToast(getApplicationContext(), getString(R.string.needFulls));
                    return;
                }
                // A new record replaces the field. This branch runs only in entry mode, since
                // txtShare is hidden otherwise.
                optometry = new Optometry();
                optometry.type = optometryType;
                optometry.date = txtDate.getText().toString();
                // The record time is the moment of submit, while the date is the text shown in
                // txtDate.
                optometry.recordTime = TimeUtil.formatDateTime(System.currentTimeMillis());
                optometry.account = MyApplication.account;
                optometry.qj_left = edtqjLeft.getText().toString();
                optometry.qj_right = edtqjRight.getText().toString();
                optometry.zj_left = edtzjLeft.getText().toString();
                optometry.zj_right = edtzjRight.getText().toString();
                optometry.zw_left = edtzwLeft.getText().toString();
                optometry.zw_right = edtzwRight.getText().toString();
                optometry.lj_left = edtljLeft.getText().toString();
                optometry.lj_right = edtljRight.getText().toString();
                optometry.jd_left = edtjdLeft.getText().toString();
                optometry.jd_right = edtjdRight.getText().toString();
                optometry.lssl_left = edtlsslLeft.getText().toString();
                optometry.lssl_right = edtlsslRight.getText().toString();
                optometry.jzsl_left = edtljzslLeft.getText().toString();
                optometry.jzsl_right = edtjzslRight.getText().toString();
                optometry.ypj_left = edtypjLeft.getText().toString();
                optometry.ypj_right = edtypjRight.getText().toString();
                optometry.tj_left = edttjLeft.getText().toString();
                optometry.tj_right = edttjRight.getText().toString();
                optometry.add_left = edtaddLeft.getText().toString();
                optometry.add_right = edtaddRight.getText().toString();
                Log.d(logTag," opto: "+optometry);

                // The upload takes a list, so the single record is wrapped in one.
                List<Optometry> optometrys = new ArrayList<>();
                optometrys.add(optometry);
                CustomProgressDialog.show(this, true);
                // The progress dialog shown above is closed by whichever of the two handlers runs.
                DataRepo.getInstance(getApplicationContext()).uploadOptometry(MyApplication.token, optometrys)
                        .subscribe(this::onSaveSuccess, this::onSaveError);
                break;
        }
    }

    /**
     * The Boolean value is not checked; any emitted item is handled as a saved record.
     */
    private void onSaveSuccess(Boolean success) throws Exception {
        CustomProgressDialog.dissmiss();
        List<Optometry> optometrys = OptometryDataSp.getInstance(getApplicationContext()).getOptometryList();
        // Index 0 puts the new record ahead of those already stored.
        optometrys.add(0, optometry);
        OptometryDataSp.getInstance(getApplicationContext()).saveOptometryList(optometrys);
        finish();
    }

    /**
     * Any upload failure shows the no_net message. The activity stays open with its inputs, so
     * submitting again builds and sends a fresh record.
     */
    private void onSaveError(Throwable throwable) throws Exception {
        CustomProgressDialog.dissmiss();
        Utils.showToast(getApplicationContext(), getString(R.string.no_net));
    }
}
