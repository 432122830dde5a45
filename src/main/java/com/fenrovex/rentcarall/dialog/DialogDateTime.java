/*
 * Activity used as a date-and-time picker that hands back the chosen moment as epoch milliseconds.
 * The caller passes a starting time under Constant.LOAD_PARA_NAME, and onCreate loads it into the
 * date picker and the 24-hour time picker. Confirm rebuilds a Date from the picker values and
 * returns it under the same key with RESULT_OK. Cancel or back leaves the RESULT_CANCELED set at
 * start-up.
 */
package com.fenrovex.rentcarall.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.util.DateStyle;
import com.fenrovex.rentcarall.util.DateUtil;

import java.util.Date;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DialogDateTime extends AppCompatActivity {

    private static final String TAG = DialogDateTime.class.getSimpleName();

    @ViewInject(R.id.datePicker)
    private DatePicker datePicker;

    @ViewInject(R.id.timePicker)
    private TimePicker timePicker;

    private Date date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_date_time);
        // Must follow setContentView so the pickers can be found, and must precede iniData, which
        // uses them.
        x.view().inject(this);
        // Default result, so leaving by cancel or back reports a cancel.
        setResult(Activity.RESULT_CANCELED);
        try {
            iniData();
        } catch (Exception e) {
            Log.e(TAG, "iniData error:" + e.toString());
        }
    }

    private void iniData() {
        //获取传入时间
        date = new Date();
        // Falls back to the current time when the caller passed no extra.
        long time = getIntent().getLongExtra(Constant.LOAD_PARA_NAME, date.getTime());
        // The month is lowered by one below because DatePicker counts months from zero.
        date = new Date(time);
        //初始化日期控件
        datePicker.init(DateUtil.getYear(date), DateUtil.getMonth(date) - 1, DateUtil.getDay(date), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            }
        });
        //初始化时间控件
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(DateUtil.getHour(date));
        timePicker.setCurrentMinute(DateUtil.getMinute(date));
    }

    @Event(R.id.btnConfirm)
    private void btnConfirmOnClick(View view) {
        // Adds back the one taken off in iniData, so picker month 11 becomes 12.
        Integer month = datePicker.getMonth() + 1;
        // Parts are joined without zero padding and seconds are fixed at 00; for example, hour 9
        // and minute 7 are written as 9:7:00 before parsing.
        date = DateUtil.StringToDate(datePicker.getYear() + "-" + month
                + "-" + datePicker.getDayOfMonth() + " "
                + timePicker.getCurrentHour() + ":"
                + timePicker.getCurrentMinute() + ":00", DateStyle.YYYY_MM_DD_HH_MM_SS);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.LOAD_PARA_NAME, date.getTime());
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Event(R.id.btnCancel)
    private void btnCancelOnClick(View view) {
        // Only finishes; the result stays the RESULT_CANCELED set in onCreate.
        finish();
    }
}
