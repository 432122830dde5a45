/*
 * Shows one vehicle passed in through the intent and lets the user fill in a use request for it:
 * begin and end times, a content text and a type switch. GroupAskService holds the vehicle and the
 * request being edited. Once the vehicle is stored in it, service.iniData runs and loadDataToView
 * copies the vehicle and request into the views. The date buttons open DialogDateTime for a
 * result, and the returned time is written into the request before the views are redrawn. Confirm
 * hands the text and switch state to saveUseAsk.
 */
package com.fenrovex.rentcarall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.group.cache.VehicleCacheVO;
import com.fenrovex.rentcarall.dialog.DialogDateTime;
import com.fenrovex.rentcarall.service.GroupAskService;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.DateStyle;
import com.fenrovex.rentcarall.util.DateUtil;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.rentcarall.util.business.CarUtil;

import java.util.Date;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GroupAskActivity extends AppCompatActivity {

    /**
     * Request codes that tell the begin-time and end-time picker results apart in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT_BEGIN_DATE = 1003;
    public static final int REQUEST_CODE_SELECT_END_DATE = 1004;

    private static final String TAG = GroupAskActivity.class.getSimpleName();

    @ViewInject(R.id.carImg)
    private ImageView carImg;

    @ViewInject(R.id.carContent)
    private TextView carContent;

    @ViewInject(R.id.carNo)
    private TextView carNo;

    @ViewInject(R.id.electricity)
    private ImageView electricity;

    @ViewInject(R.id.electricityText)
    private TextView electricityText;

    @ViewInject(R.id.kwh)
    private TextView kwh;

    @ViewInject(R.id.xhmile)
    private TextView xhmile;

    @ViewInject(R.id.askType)
    private Switch askType;

    @ViewInject(R.id.askContent)
    private EditText askContent;

    /**
     * 开始时间
     * */
    @ViewInject(R.id.beginDate)
    private TextView beginDate;

    /**
     * 结束时间
     * */
    @ViewInject(R.id.endDate)
    private TextView endDate;

    private GroupAskService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The 5_XX app type gets its own layout, and every other type shares the default one.
        if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_5_XX) {
            setContentView(R.layout.activity_group_ask_s5);
        } else {
            setContentView(R.layout.activity_group_ask);
        }
        x.view().inject(this);

        service = new GroupAskService(this);
        try {
            iniData();
        } catch (Exception e) {
            Log.e(TAG,"iniData error:" + e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns epoch milliseconds under LOAD_PARA_NAME, with the current date's time
        // as the fallback, so a result without the extra keeps the old value. Both branches assume
        // the request, its use-ask object and the date being replaced are non-null.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_BEGIN_DATE:
                    {
                        service.saveUseAskRequest.getGcUseAsk().setBeginDate(new Date(data.getLongExtra(Constant.LOAD_PARA_NAME,service.saveUseAskRequest.getGcUseAsk().getBeginDate().getTime())));
                        loadDataToView();
                    }
                    break;
                case REQUEST_CODE_SELECT_END_DATE:
                    {
                        service.saveUseAskRequest.getGcUseAsk().setEndDate(new Date(data.getLongExtra(Constant.LOAD_PARA_NAME,service.saveUseAskRequest.getGcUseAsk().getEndDate().getTime())));
                        loadDataToView();
                    }
                    break;
                default:
                    break;
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        service.onDestroy();
        super.onDestroy();
    }

    private void iniData(){
        // finish() does not return, so if the vehicle or its car is missing, the lines below still
        // run. loadDataToView then skips the vehicle part.
        service.vehicle = (VehicleCacheVO) getIntent().getSerializableExtra(Constant.LOAD_PARA_NAME);
        if (service.vehicle == null || service.vehicle.getCar() == null) {
            UIUtil.showToast(getApplicationContext(),"参数错误");
            finish();
        }

        // Called only after the vehicle is stored in the service and before the views are filled.
        service.iniData();

        loadDataToView();
    }

    @Event(R.id.btnSelBeginDate)
    private void btnSelBeginDateOnClick(View view){
        Intent intent = new Intent(this, DialogDateTime.class);
        // The picker starts from the current begin time, given in milliseconds.
        intent.putExtra(Constant.LOAD_PARA_NAME,service.saveUseAskRequest.getGcUseAsk().getBeginDate().getTime());
        startActivityForResult(intent, REQUEST_CODE_SELECT_BEGIN_DATE);
    }

    @Event(R.id.btnSelEndDate)
    private void btnSelEndDateOnClick(View view){
        Intent intent = new Intent(this, DialogDateTime.class);
        intent.putExtra(Constant.LOAD_PARA_NAME,service.saveUseAskRequest.getGcUseAsk().getEndDate().getTime());
        startActivityForResult(intent, REQUEST_CODE_SELECT_END_DATE);
    }

    @Event(R.id.btnConfirm)
    private void btnConfirmOnClick(View view){
        // Sends the text as typed and the switch state. In loadDataToView, a checked switch
        // matches type 1.
        service.saveUseAsk(askContent.getText().toString(),askType.isChecked());
    }

    @Event(R.id.ibClose)
    private void ibCloseOnClick(View view){
        finish();
    }

    /**
     * Runs at start and again after each date pick, so each part checks for missing data first.
     */
    private void loadDataToView(){
        if (service.vehicle != null && service.vehicle.getCar() != null) {
            carImg.setImageResource(CarUtil.getCarImgResource(service.vehicle));
            carContent.setText(service.vehicle.getCar().getCarContent());
            carNo.setText(service.vehicle.getCar().getCarno());
            electricity.setImageResource(CarUtil.getEleImgResource(service.vehicle));

            // Battery example: "85" shows 85%, while a missing position or an unparsable string
            // shows 0%.
            Long batteryLeft = 0L;
            if (service.vehicle.getPosition() != null && !TextUtils.isEmpty(service.vehicle.getPosition().getBatteryLiftMileage())) {
                try {
                    batteryLeft = Long.parseLong(service.vehicle.getPosition().getBatteryLiftMileage());
                } catch (Exception e) {
                    // unparsable value: show 0%
                }

            }
            electricityText.setText(batteryLeft + "%");

            // With no position, the getter call throws and the label reads just KWH.
            String _kwh = "KWH";
            try {
                _kwh = service.vehicle.getPosition().getCarKWH() + "KWH";
            } catch (Exception e) {
                Log.e(TAG,"getCarKWH error:" + e.toString());
            }
            kwh.setText(_kwh);

            // Life mileage is written only when present, and otherwise the label keeps its earlier
            // text.
            if (service.vehicle.getPosition() != null && service.vehicle.getPosition().getLifeMileage() != null) {
                xhmile.setText(String.valueOf(service.vehicle.getPosition().getLifeMileage()));
            }
        }

        if (service.saveUseAskRequest != null && service.saveUseAskRequest.getGcUseAsk() != null) {
            // Both times are shown in the year-to-second style.
            beginDate.setText(DateUtil.DateToString(service.saveUseAskRequest.getGcUseAsk().getBeginDate(),DateStyle.YYYY_MM_DD_HH_MM_SS));
            endDate.setText(DateUtil.DateToString(service.saveUseAskRequest.getGcUseAsk().getEndDate(),DateStyle.YYYY_MM_DD_HH_MM_SS));

            // The field is filled from the request only while it is empty, so refreshes after a
            // date pick keep what the user typed.
            if (TextUtils.isEmpty(askContent.getText())) {
                askContent.setText(service.saveUseAskRequest.getGcUseAsk().getAskContent());
            }

            // The switch is turned on only when the stored type equals the Long 1 and off for any
            // other value. A null type leaves it unchanged.
            if (service.saveUseAskRequest.getGcUseAsk().getAskType() != null) {
                askType.setChecked(service.saveUseAskRequest.getGcUseAsk().getAskType().equals(1L));
            }
        }
    }
}
