/*
 * Shows the details of one finished trip, passed in as a serialized GetDrivereportListItem: car,
 * times, fees, duration, and start and end markers on the map. onCreate injects the views and then
 * loads the data. showReport fills the text fields and places the markers. It also starts a
 * reverse-geocode lookup for the start point, and the listener chains the end-point lookup once
 * the start address arrives. The map view gets the resume, pause and destroy lifecycle calls
 * forwarded to it.
 */
package com.fenrovex.rentcarall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.time.mess.GetDrivereportListItem;
import com.fenrovex.rentcarall.service.DrivereportDetailService;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.rentcarall.util.business.CarUtil;
import com.fenrovex.view.BdmapManCarView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 单次行程详情
 */
public class DrivereportDetailActivity extends AppCompatActivity {

    /**
     * Intent extra key under which the caller must put the GetDrivereportListItem that iniData
     * reads back.
     */
    public final static String LOAD_DATA_NAME = "LOAD_DATA_NAME";
    private final static String LOGTAG = DrivereportDetailActivity.class.getSimpleName();
    private DrivereportDetailService service;

    ///< 控件变量
    @ViewInject(R.id.carImg)
    private  ImageView carImg;
    @ViewInject(R.id.carContent)
    private TextView carContent;
    @ViewInject(R.id.carNo)
    private TextView carNo;
    @ViewInject(R.id.startAddress)
    private TextView startAddress;
    /**
     * Also serves as state for the geocode listener: while it is empty, the next address result is
     * taken as the start address.
     */
    private String startAddressMess;
    @ViewInject(R.id.endAddress)
    private TextView endAddress;
    private String endAddressMess;
    @ViewInject(R.id.leaseTimeS)
    private TextView leaseTimeS;
    @ViewInject(R.id.leaseTimeE)
    private TextView leaseTimeE;
    @ViewInject(R.id.money)
    private TextView money;
    @ViewInject(R.id.money2)
    private TextView money2;
    @ViewInject(R.id.sumTime)
    private TextView sumTime;
    @ViewInject(R.id.timeFee)
    private TextView timeFee;
    @ViewInject(R.id.usePower)
    private TextView usePower;
    @ViewInject(R.id.packageFee)
    private TextView packageFee;
    @ViewInject(R.id.electricFee)
    private TextView electricFee;
    @ViewInject(R.id.timeOffer)
    private TextView timeOffer;
    @ViewInject(R.id.bdmapManCarView)
    private BdmapManCarView bdmapManCarView;

    ///< 数据变量
    private GetDrivereportListItem getDrivereportListItem;
    /**
     * endLatLng is read again later by the geocode listener, which uses it for the second lookup.
     */
    private LatLng startLatLng, endLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drivereport_detail);

        ///< 实例化Service
        service = new DrivereportDetailService(this);

        ///< 控件注解
        x.view().inject(this);

        ///< 加载数据
        try {
            // Any exception in loading is caught here, such as a missing extra leaving the item
            // null or an unparsable coordinate, so the page shows a toast instead of crashing.
            iniData();
        }catch (Exception ex) {
            Log.e(LOGTAG, "租用详情页面加载数据异常：" + ex.toString());
            UIUtil.showToast(getApplicationContext(), "加载数据异常，请退出后重试");
        }
    }

    /**
     * 加载页面展示数据
     */
    private void iniData() {
        ///< 获取参数
        getDrivereportListItem = (GetDrivereportListItem) getIntent().getSerializableExtra(LOAD_DATA_NAME);

        ///< 展示租用详情数据
        showReport();
    }

    /**
     * 展示租用详情数据
     */
    private void showReport() {
        ///< 数据
        carImg.setImageResource(CarUtil.getCarImgResource(getDrivereportListItem.getCarType()));
        carContent.setText(getDrivereportListItem.getCarContent());
        carNo.setText(getDrivereportListItem.getCarNo());
        // Both must be empty before any lookup starts, because the listener tells the start result
        // from the end result by checking startAddressMess.
        startAddressMess = ""; endAddressMess = "";
        startAddress.setText(startAddressMess);
        endAddress.setText(endAddressMess);
        leaseTimeS.setText(getDrivereportListItem.getStime());
        leaseTimeE.setText(getDrivereportListItem.getEtime());
        money.setText(String.valueOf(getDrivereportListItem.getMoney()));
        // Copies the text already shown in money rather than reading the item again, so both
        // fields always match.
        money2.setText(money.getText());
        // Splits the value into hours and minutes with /60 and %60; for an integer 135 this reads
        // 2小时15分钟.
        sumTime.setText(getDrivereportListItem.getSumTime()/60 + "小时" + getDrivereportListItem.getSumTime()%60 + "分钟");
        timeFee.setText(getDrivereportListItem.getTimeFee());
        usePower.setText(getDrivereportListItem.getUseKwh());
        packageFee.setText(getDrivereportListItem.getPackageFee());
        electricFee.setText(getDrivereportListItem.getElectricFee());
        timeOffer.setText(getDrivereportListItem.getTimeOffer());

        ///< 设置地图显示范围
        if (!TextUtils.isEmpty(getDrivereportListItem.getSlat()) && !TextUtils.isEmpty(getDrivereportListItem.getSlng()))
        {
            double lat = Double.parseDouble(getDrivereportListItem.getSlat());
            double lng = Double.parseDouble(getDrivereportListItem.getSlng());
            startLatLng = new LatLng(lat, lng);

            bdmapManCarView.showStartByMap(startLatLng);
            // Only the start lookup begins here; the end lookup is started from the listener, so
            // the two results arrive one after the other.
            bdmapManCarView.getReverseGeoCoder(startLatLng, overListenerReverseGeoCoder); ///< 获取起点经纬度对应地址
        }
        if (!TextUtils.isEmpty(getDrivereportListItem.getElat()) && !TextUtils.isEmpty(getDrivereportListItem.getElng()))
        {
            double lat = Double.parseDouble(getDrivereportListItem.getElat());
            double lng = Double.parseDouble(getDrivereportListItem.getElng());
            endLatLng = new LatLng(lat, lng);

            bdmapManCarView.showEndByMap(endLatLng);
        }
    }
    ///< 经纬度转地址监听实现
    private OnOverListener<String> overListenerReverseGeoCoder = new OnOverListener<String>() {
        @Override
        public void onOver(String mess) {
            // A null result is ignored. If the start lookup returns null, the start field stays
            // empty and the end lookup never begins.
            if (mess != null) {
                if (TextUtils.isEmpty(startAddressMess)) {
                    startAddressMess = mess;
                    startAddress.setText(startAddressMess);
                    // Chains the second lookup; its result lands in the else branch because
                    // startAddressMess is now filled.
                    bdmapManCarView.getReverseGeoCoder(endLatLng, overListenerReverseGeoCoder); ///< 获取终点经纬度对应地址
                }else{
                    endAddressMess = mess;
                    endAddress.setText(endAddressMess);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the service and before the super call.
        bdmapManCarView.onDestroy();
        service.onDestroy();
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        bdmapManCarView.onResume();
        super.onResume();
    }
    @Override
    protected void onPause() {
        bdmapManCarView.onPause();
        super.onPause();
    }
}
