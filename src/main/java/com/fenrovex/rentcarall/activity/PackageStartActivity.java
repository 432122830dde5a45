/*
 * Shows one car, its area and a chosen fee package, all passed in through the launching intent,
 * and lets the user pick one payment type before starting the package. onCreate picks a layout by
 * SysConstant.APP_TYPE, injects the views with xUtils and creates a PackageStartService. It then
 * runs iniData, which copies the three intent extras onto public fields of that service before
 * filling the views from them. The pay-type check boxes act as a single-choice group through
 * selectType, which also hands the chosen number to the service, and the submit button delegates
 * to service.packageStart. The service is released in onDestroy.
 */
package com.fenrovex.rentcarall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.event.FeeSettingsPackage;
import com.fenrovex.rentcarall.api.vo.time.mess.ListAreaInfoItem;
import com.fenrovex.rentcarall.api.vo.time.mess.ListCarInfoItem;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.service.PackageStartService;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.rentcarall.util.business.CarUtil;

import java.util.Date;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PackageStartActivity extends AppCompatActivity {
    private static final String TAG = PackageStartActivity.class.getSimpleName();

    /**
     * iniData reads these keys with getSerializableExtra and casts each value to ListCarInfoItem,
     * FeeSettingsPackage and ListAreaInfoItem, so a caller must store objects of exactly those
     * types; a mismatched type throws ClassCastException, which onCreate only logs.
     */
    public static final String LOAD_PARA_NAME_CAR = "LOAD_PARA_NAME_CAR";
    public static final String LOAD_PARA_NAME_PACKAGE = "LOAD_PARA_NAME_PACKAGE";
    public static final String LOAD_PARA_NAME_AREA = "LOAD_PARA_NAME_AREA";

    /**
     * Area, car and package text views are filled once by iniData; like every injected field they
     * stay null until x.view().inject runs.
     */
    @ViewInject(R.id.aName)
    private TextView aName;
    @ViewInject(R.id.areaAddress)
    private TextView areaAddress;

    @ViewInject(R.id.carImg)
    private ImageView carImg;
    @ViewInject(R.id.carContent)
    private TextView carContent;
    @ViewInject(R.id.carNo)
    private TextView carNo;
    @ViewInject(R.id.electricity)
    private ImageView electricity;
    @ViewInject(R.id.xhmile)
    private TextView xhmile;
    @ViewInject(R.id.electricityText)
    private TextView electricityText;
    @ViewInject(R.id.seatDescribe)
    private TextView seatDescribe;

    @ViewInject(R.id.packageName)
    private TextView packageName;
    @ViewInject(R.id.packageFee)
    private TextView packageFee;
    @ViewInject(R.id.useContent)
    private TextView useContent;
    @ViewInject(R.id.orderContent)
    private TextView orderContent;
    @ViewInject(R.id.packageContent)
    private TextView packageContent;

    /**
     * Payment-type boxes; selectType keeps at most one of them checked, and iniData decides which
     * ones can be tapped at all.
     */
    @ViewInject(R.id.cbTypeBalance)
    private CheckBox cbTypeBalance;
    @ViewInject(R.id.cbTypeBank)
    private CheckBox cbTypeBank;
    @ViewInject(R.id.cbTypeWx)
    private CheckBox cbTypeWx;
    @ViewInject(R.id.cbTypeZfb)
    private CheckBox cbTypeZfb;
    @ViewInject(R.id.cbTypeGroup)
    private CheckBox cbTypeGroup;


    /**
     * Holds the loaded car, package and area plus the chosen pay type; it must exist before
     * iniData, because iniData writes straight into its fields.
     */
    private PackageStartService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts are searched for the same injected ids, so any id one layout lacks would
        // leave its field null and fail later in iniData.
        if(SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_5_XX){
            setContentView(R.layout.activity_package_start_s5);
        }else{
            setContentView(R.layout.activity_package_start);
        }
        // Injection has to follow setContentView, since the ids are resolved against the layout
        // just set.
        x.view().inject(this);
        service = new PackageStartService(this);

        // The result starts as RESULT_CANCELED, so a caller sees a cancel unless a later step sets
        // another result.
        setResult(RESULT_CANCELED);

        // A failure while loading, such as a bad cast or a null field, is only logged; the screen
        // stays open with whatever views were filled before the failure.
        try {
            iniData();
        } catch (Exception ex) {
            Log.e(TAG, "iniData error:" + ex.toString());
        }
    }

    @Override
    protected void onDestroy() {
        service.onDestroy();
        super.onDestroy();
    }

    private void iniData() {
        // getSerializableExtra returns null for an absent key, so a missing extra reaches the
        // service as a null field.
        service.listCarInfoItem = (ListCarInfoItem) getIntent().getSerializableExtra(LOAD_PARA_NAME_CAR);
        service.feeSettingsPackage = (FeeSettingsPackage) getIntent().getSerializableExtra(LOAD_PARA_NAME_PACKAGE);
        service.curListAreaInfoItem = (ListAreaInfoItem) getIntent().getSerializableExtra(LOAD_PARA_NAME_AREA);
        // The load check runs before any view is touched; the return is needed because finish()
        // does not stop this method, and the lines below would otherwise run on incomplete data.
        if (!service.isLoadSuccess()) {
            UIUtil.showToast(getApplicationContext(), "参数加载异常，请重试");
            finish();
            return;
        }

        // Alipay, WeChat and bank boxes are always disabled here; the group box is enabled only
        // when BaseService.isGroup is set, and the balance box keeps the enabled state its layout
        // gives it.
        cbTypeGroup.setEnabled(false);
        cbTypeZfb.setEnabled(false);
        cbTypeWx.setEnabled(false);
        cbTypeBank.setEnabled(false);
        if(BaseService.isGroup){
            cbTypeGroup.setEnabled(true);
        }

        aName.setText(service.curListAreaInfoItem.getaName());
        areaAddress.setText(service.curListAreaInfoItem.getAreaAddress());
        carImg.setImageResource(CarUtil.getCarImgResource(service.listCarInfoItem));
        carContent.setText(service.listCarInfoItem.getCarContent());
        carNo.setText(service.listCarInfoItem.getCarNo());
        electricity.setImageResource(CarUtil.getEleImgResource(service.listCarInfoItem));
        xhmile.setText(String.valueOf(service.listCarInfoItem.getXhmile()));
        // A null electricity is shown as 0, where String.valueOf on a null Long would print
        // "null".
        Long electricityValue = 0L;
        if (service.listCarInfoItem.getElectricity() != null) {
            electricityValue = service.listCarInfoItem.getElectricity();
        }
        electricityText.setText(String.valueOf(electricityValue));
        seatDescribe.setText(service.listCarInfoItem.getSeatDescribe());

        packageName.setText(service.feeSettingsPackage.getPackageName());
        packageFee.setText(String.valueOf(service.feeSettingsPackage.getPackageFee()));
        useContent.setText(FeeSettingsPackage.findUseContent(service.feeSettingsPackage));
        // The package begin date is worked out first and then passed in, so the order text is
        // built from that date.
        Date date = FeeSettingsPackage.findPackageBeginDate(service.feeSettingsPackage);
        orderContent.setText(FeeSettingsPackage.findOrderContent(service.feeSettingsPackage, date));
        packageContent.setText(service.feeSettingsPackage.getPackageContent());
    }

    @Event(R.id.btnClose)
    private void btnCloseOnClick(View view) {
        finish();
    }

    @Event(R.id.btnSubmit)
    private void btnSubmitOnClick(View view) {
        service.packageStart();
    }

    @Event(R.id.cbTypeBalance)
    private void cbTypeBalanceOnClick(View view) {
        // Each box has a fixed code: 1 balance, 2 group, 3 Alipay, 4 WeChat, 5 bank; selectType
        // uses the same code to check the box and to tell the service.
        selectType(1);
    }

    @Event(R.id.cbTypeGroup)
    private void cbTypeGroupOnClick(View view) {
        selectType(2);
    }

    @Event(R.id.cbTypeZfb)
    private void cbTypeZfbOnClick(View view) {
        selectType(3);
    }

    @Event(R.id.cbTypeWx)
    private void cbTypeWxOnClick(View view) {
        selectType(4);
    }

    @Event(R.id.cbTypeBank)
    private void cbTypeBankOnClick(View view) {
        selectType(5);
    }

    /**
     * A CheckBox toggles itself before the click handler runs, so this clears all five and
     * re-checks the chosen one; tapping an already checked balance box unchecks it, then
     * selectType(1) checks it again, so a choice cannot be cleared by tapping it.
     */
    private void selectType(int selectId) {
        cbTypeBalance.setChecked(false);
        cbTypeGroup.setChecked(false);
        cbTypeZfb.setChecked(false);
        cbTypeWx.setChecked(false);
        cbTypeBank.setChecked(false);
        switch (selectId) {
            case 1:
                cbTypeBalance.setChecked(true);
                break;
            case 2:
                cbTypeGroup.setChecked(true);
                break;
            case 3:
                cbTypeZfb.setChecked(true);
                break;
            case 4:
                cbTypeWx.setChecked(true);
                break;
            case 5:
                cbTypeBank.setChecked(true);
                break;
        }
        // The code is passed on even when it equals the current choice; an id outside 1–5 would
        // leave every box unchecked but still reach the service.
        service.setPayType(selectId);
    }
}
