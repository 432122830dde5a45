/*
 * Shows the booking page for one car at one rental area, and passes the user's actions to
 * CarOrderService, which holds the shared state. onCreate picks the layout by app type, injects
 * the views and creates the service. iniData then copies the car and the area from the launching
 * intent into the service and fills the views and the package list. The order, license and
 * navigation actions all read that same service state, so iniData has to run before them. When a
 * package screen returns OK, the chosen car and package are forwarded to PackageOperationActivity
 * and this screen closes.
 */
package com.fenrovex.rentcarall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.time.mess.ListAreaInfoItem;
import com.fenrovex.rentcarall.api.vo.time.mess.ListCarInfoItem;
import com.fenrovex.rentcarall.service.CarOrderService;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.rentcarall.util.business.CarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 车辆预定
 */
public class CarOrderActivity extends AppCompatActivity {

    private static final String TAG = CarOrderActivity.class.getSimpleName();
    private CarOrderService service;
    /**
     * Intent extra key for the ListAreaInfoItem; the car itself arrives under
     * Constant.LOAD_PARA_NAME.
     */
    static final public String LOAD_PARA_NAME_AREA = "LOAD_PARA_NAME_AREA";//需要传入车辆区域对象

    /**
     * Request code that onActivityResult answers by opening PackageOperationActivity.
     */
    static final public int ACTIVITY_RESULT_SELECT_PACKAGE = 1001;//选择套餐返回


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
    @ViewInject(R.id.xhmile)
    private TextView xhmile;
    @ViewInject(R.id.orderMess)
    private TextView orderMess;//订单推荐文字
    @ViewInject(R.id.seatDescribe)
    private TextView seatDescribe;
    @ViewInject(R.id.aName)
    private TextView aName;
    @ViewInject(R.id.areaAddress)
    private TextView areaAddress;
    @ViewInject(R.id.lvCarPackage)
    private ListView lvCarPackage;
    @ViewInject(R.id.tvStartMess)
    private TextView tvStartMess;
    @ViewInject(R.id.tvDayMax)
    private TextView tvDayMax;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whichever layout is chosen, the injected fields below expect their ids to be present in
        // it.
        if(SysConstant.APP_TYPE==SysConstant.VALUE_APP_TYPE_5_XX){
            setContentView(R.layout.activity_car_order_s5);
        }else
        {
            setContentView(R.layout.activity_car_order);
        }
        // Injection must follow setContentView so the @ViewInject fields and @Event handlers bind
        // to the views just inflated.
        x.view().inject(this);
        service = new CarOrderService(this);
        // An exception from missing or malformed extras is only logged, so the screen can stay
        // open partly filled.
        try {
            iniData();
        }catch (Exception e)//数据加载异常时只记录日志
        {
            Log.e(TAG, "iniData error:" + e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        // The service is cleaned up before the superclass teardown.
        service.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Closes any progress dialog still showing whenever this screen becomes visible again.
        UIUtil.dismissProgressDialog("");
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == ACTIVITY_RESULT_SELECT_PACKAGE) {
            Intent intent = new Intent(this, PackageOperationActivity.class);
            // Hands over the car and the package that the service holds as selected; this screen
            // then finishes, so Back does not return to it.
            intent.putExtra("LOAD_PARA_NAME_CAR",service.listCarInfoItem);
            intent.putExtra("LOAD_PARA_NAME_PACKAGE", service.selectFeeSettingsPackage);
            startActivity(intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载数据显示
     */
    private void iniData() {
        // Both objects are read from the intent and stored on the service, which later calls such
        // as listCarPackage and orderStartFast work from.
        service.listCarInfoItem = (ListCarInfoItem) getIntent().getSerializableExtra(Constant.LOAD_PARA_NAME);
        service.curListAreaInfoItem = (ListAreaInfoItem) getIntent().getSerializableExtra(LOAD_PARA_NAME_AREA);
        // finish() only schedules closing; the lines after it still run.
        if(service.listCarInfoItem==null||service.curListAreaInfoItem==null){
            UIUtil.showToast(getApplicationContext(),"参数错误");
            finish();
        }
        service.listCarPackage(lvCarPackage);
        carImg.setImageResource(CarUtil.getCarImgResource(service.listCarInfoItem));
        carContent.setText(service.listCarInfoItem.getCarContent());
        carNo.setText(service.listCarInfoItem.getCarNo());
        electricity.setImageResource(CarUtil.getEleImgResource(service.listCarInfoItem));
        xhmile.setText(String.valueOf(service.listCarInfoItem.getXhmile()));
        orderMess.setText(CarUtil.getCarOrderMess(service.listCarInfoItem));
        // A missing electricity level is shown as 0.
        Long electricityValue = 0l;
        if(service.listCarInfoItem.getElectricity()!=null)
        {
            electricityValue = service.listCarInfoItem.getElectricity();
        }
        electricityText.setText(String.valueOf(electricityValue));
        seatDescribe.setText(service.listCarInfoItem.getSeatDescribe());
        aName.setText(service.curListAreaInfoItem.getaName());
        areaAddress.setText(service.curListAreaInfoItem.getAreaAddress());
        // The starting price reads as value/time plus unit. A price of 5 with a time of 30 gives
        // "5/30分钟", and a time of exactly 60 gives "5/小时".
        String startMessStr = String.valueOf(service.listCarInfoItem.getPriceStartValue());
        String startTimeStr = String.valueOf(service.listCarInfoItem.getPriceStartTime());
        String minStr = "分钟";
        if(service.listCarInfoItem.getPriceStartTime() != null && service.listCarInfoItem.getPriceStartTime().equals(60L))
        {
            minStr = "小时";
            startTimeStr = "";
        }
        startMessStr = startMessStr + "/" + startTimeStr + minStr;
        tvStartMess.setText(startMessStr);
        // Without a daily cap the line stays blank; a cap of 120 shows "120元/天".
        String dayMaxStr = "";
        if(service.listCarInfoItem.getPriceDayMax() != null)
        {
            dayMaxStr = service.listCarInfoItem.getPriceDayMax() + "元/天";
        }
        tvDayMax.setText(dayMaxStr);

    }

    /**
     * 用户协议
     * @param v
     */
    @Event(R.id.tvRentalInformation)
    private void tvRentalInformationOnClick(View v)
    {
        Intent i = new Intent(this, MessageViewActivity.class);
        i.putExtra("LOAD_PARA_TITLE", "用户协议");
        i.putExtra("LOAD_PARA_TITLE_DESCRIBE", "用户许可协议");
        // The agreement text shown on the message screen is supplied by the service.
        i.putExtra("LOAD_PARA_TITLE_MESSAGE",service.getOrderLicense());
        startActivity(i);
    }
    /**
     * 立即用车
     *
     * @param v
     */
    @Event(R.id.btnOrder)
    private void btnOrderOnClick(View v) {
        // Starting the rental is delegated to the service, using the car and area set in iniData.
        service.orderStartFast();
    }

    /**
     * 关闭底部显示
     *
     * @param v
     */
    @Event(R.id.ibClose)
    private void ibCloseOnClick(View v) {
        finish();
    }

    /**
     * NavigationOnClick
     * @param v
     */
    @Event(R.id.btnNavigation)
    private void btnNavigationOnClick(View v)
    {
        service.loadBaiduNavigation();
    }
}
