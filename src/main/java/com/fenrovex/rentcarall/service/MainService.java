/*
 * Loads rental areas or group return areas over HTTP, hands them to a ViewMainUtil that draws them
 * on a MapView, and fills the bottom panel for whichever page the user selects. The selected entry
 * is kept in curListAreaInfoItem or curGcReturnCarVO. List-row buttons, the navigation button and
 * carNo lookups all read that entry to open the matching booking or request screen. The
 * constructor registers a refresh receiver and posts one delayed refresh task, and onDestroy
 * removes both. The remaining methods start operation screens, passing the chosen item through
 * intent extras.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.fenrovex.rentcarall.activity.CarOperationActivity;
import com.fenrovex.rentcarall.activity.CarOrderActivity;
import com.fenrovex.rentcarall.activity.EBikeOperationActivity;
import com.fenrovex.rentcarall.activity.GroupAskActivity;
import com.fenrovex.rentcarall.activity.GroupOperationActivity;
import com.fenrovex.rentcarall.activity.PackageOperationActivity;
import com.fenrovex.rentcarall.adapter.ListMainCarAdapter;
import com.fenrovex.rentcarall.adapter.ListMainCarGroupAdapter;
import com.fenrovex.rentcarall.adapter.LoadImagePageAdapter;
import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.BaseRequest;
import com.fenrovex.rentcarall.api.vo.event.GcUseAsk;
import com.fenrovex.rentcarall.api.vo.group.cache.VehicleCacheVO;
import com.fenrovex.rentcarall.api.vo.group.gcd.GcReturnCarVO;
import com.fenrovex.rentcarall.api.vo.group.gcd.ListCanUseCarResponse;
import com.fenrovex.rentcarall.api.vo.group.gcd.ListGcReturnCarResponse;
import com.fenrovex.rentcarall.api.vo.time.mess.GetUserUseMessResponse;
import com.fenrovex.rentcarall.api.vo.time.mess.ListAreaInfoItem;
import com.fenrovex.rentcarall.api.vo.time.mess.ListAreaInfoRequest;
import com.fenrovex.rentcarall.api.vo.time.mess.ListAreaInfoResponse;
import com.fenrovex.rentcarall.api.vo.time.mess.ListCarInfoItem;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.DateStyle;
import com.fenrovex.rentcarall.util.DateUtil;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.rentcarall.util.baidu.BaiduUtils;
import com.fenrovex.rentcarall.util.baidu.ViewMainUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainService extends BaseService {

    private static final String TAG = MainService.class.getSimpleName();
    /**
     * Delay before the background refresh runs: 5 * 60 * 1000 = 300000 ms, which is five minutes.
     */
    private final static int querySpace = 5 * 60 * 1000;

    /**
     * Last area list received by timeListAreaInfo. loadNetwork indexes it by page and
     * findVehicleCodeByOpen searches it by carNo.
     */
    private List<ListAreaInfoItem> listAreaInfoItems;
    /**
     * Created lazily by whichever of timeListAreaInfo, groupListAreaInfo, timeCarInfo or
     * groupCarInfo gets there first, using the MapView passed at that time. loadNetwork and
     * locationMan read it without a null check, so one of those methods must have run first.
     */
    private ViewMainUtil viewMainUtil;
    /**
     * Area currently shown in the panel. openTimeOrderWin takes cars from it by index, so
     * loadNetwork or findVehicleCodeByOpen must have set it before an index means anything.
     */
    private ListAreaInfoItem curListAreaInfoItem;
    private OnOverListener<Integer> refreshListener;

    /**
     * Pages for the image pager, cleared and rebuilt each time loadPropImg shows them.
     */
    private ArrayList<View> viewList = new ArrayList<>();
    public long lastRefresh = 0;
    public boolean isRefreshing = false;

    private BroadcastReceiverRefresh broadcastReceiverRefresh;
    /**
     * Vehicle type sent with every area-list request; it starts as the car type.
     */
    public Long lastVehicleType = Constant.VALUE_VEHICLE_TYPE_CAR;

    /**
     * Last return-area list from groupListAreaInfo, indexed by loadNetwork when viewType is not 1.
     */
    private List<GcReturnCarVO> gcReturnCarVOs;
    /**
     * Return area selected by loadNetwork; groupApplicationBtnListener takes the tapped car from
     * it by index.
     */
    private GcReturnCarVO curGcReturnCarVO;
    public boolean isFirst = true;

    /**
     * Bound to the looper of the thread that constructs this service; it carries the single
     * delayed refreshRunnable post.
     */
    private Handler refreshHandler = new Handler();
    private SharedPreferences sharedPreferences;

    /**
     * Registers the refresh receiver and schedules refreshRunnable once, after querySpace;
     * onDestroy undoes both.
     */
    public MainService(Activity selfActivity) {
        super(selfActivity);
        registerRefresh();
        if (refreshHandler != null) {
            refreshHandler.postDelayed(refreshRunnable, querySpace); //后台检测服务
        }
        // Private preferences file that remembers the day on which loadPropImg last showed its
        // images.
        sharedPreferences = selfActivity.getSharedPreferences("LOCAL_BASE_INFO", Context.MODE_PRIVATE);
    }

    /**
     * This listener receives 1 each time the refresh broadcast arrives; if no listener is set, the
     * broadcast is ignored.
     */
    public void setRefreshListener(OnOverListener<Integer> refreshListener) {
        this.refreshListener = refreshListener;
    }

    //注册信息接收器
    private void registerRefresh() {
        // The filter matches only the ACTION_FLAG_MAIN_REFRESH action.
        broadcastReceiverRefresh = new BroadcastReceiverRefresh();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_FLAG_MAIN_REFRESH");
        selfActivity.registerReceiver(broadcastReceiverRefresh, intentFilter);
    }

    /**
     * Fills the panel for page currentItem. When viewMainUtil.viewType is 1 it uses
     * listAreaInfoItems with a ListMainCarAdapter; any other value uses gcReturnCarVOs with a
     * ListMainCarGroupAdapter. It returns with nothing changed for a negative index, an index past
     * the end of the list, or a list not yet loaded; for example, with three areas, currentItem 3
     * does nothing. The TextViews and ivCarNull are used without null checks, but llNavigation may
     * be null.
     */
    public void loadNetwork(int currentItem, TextView networkName, TextView networkContent, LinearLayout llNavigation,
                            TextView networkCarCount, TextView networkChargingCount,
                            TextView networkStopCount, ListView listViewCars, ImageView ivCarNull) {
        if (currentItem < 0 || listViewCars == null) return;
        if (viewMainUtil.viewType == 1) {
            if (listAreaInfoItems == null || currentItem >= listAreaInfoItems.size()) return;
            // Kept so that later row taps and navigation act on this area.
            curListAreaInfoItem = listAreaInfoItems.get(currentItem);
            networkName.setText(curListAreaInfoItem.getaName());
            networkContent.setText(curListAreaInfoItem.getAreaAddress());
            //开始载入车辆网点相关信息
            int carCount = 0;
            if (curListAreaInfoItem.getCars() != null) {
                carCount = curListAreaInfoItem.getCars().size();
            }
            networkCarCount.setText(String.valueOf(carCount));
            // A null pile or parking count is shown as an empty label, not as 0.
            String countText = "";
            if (curListAreaInfoItem.getPileCount() != null) {
                countText = String.valueOf(curListAreaInfoItem.getPileCount());
            }
            networkChargingCount.setText(countText);
            countText = "";
            if (curListAreaInfoItem.getParkingCount() != null) {
                countText = String.valueOf(curListAreaInfoItem.getParkingCount());
            }
            networkStopCount.setText(countText);
            ListMainCarAdapter listMainCarAdapter = new ListMainCarAdapter(selfActivity, curListAreaInfoItem.getCars());
            //设置按钮事件
            listMainCarAdapter.setBtnListener(timeOrderBtnListener);
            listViewCars.setAdapter(listMainCarAdapter);
            if (llNavigation != null) {
                llNavigation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // curListAreaInfoItem is read when the button is tapped, so navigation
                        // goes to whichever area is current at that moment; manLatLng from the
                        // base service is the start point.
                        LatLng endPoint = new LatLng(curListAreaInfoItem.getLat(), curListAreaInfoItem.getLng());
                        //启动导航
                        BaiduUtils.loadBaiduNavigation(manLatLng, endPoint, selfActivity);
                    }
                });
            }
            //增加判断没有车辆时候的提示
            if (curListAreaInfoItem.getCars() == null || curListAreaInfoItem.getCars().size() < 1) {
                // A null or empty car list shows the empty-state image, and one or more cars hide
                // it.
                ivCarNull.setVisibility(View.VISIBLE);
            } else ivCarNull.setVisibility(View.GONE);
        } else {
            if (gcReturnCarVOs == null || currentItem >= gcReturnCarVOs.size()) return;
            curGcReturnCarVO = gcReturnCarVOs.get(currentItem);
            networkName.setText(curGcReturnCarVO.getGcReturnCar().getReturnName());
            networkContent.setText(curGcReturnCarVO.getGcReturnCar().getRemark());
            int carCount = 0;
            if (curGcReturnCarVO.getCars() != null) {
                carCount = curGcReturnCarVO.getCars().size();
            }
            networkCarCount.setText(String.valueOf(carCount));
            // Return areas have no pile or parking counts, so both labels are blanked to clear
            // values left from an area page.
            networkChargingCount.setText("");
            networkStopCount.setText("");
            ListMainCarGroupAdapter listMainCarAdapter = new ListMainCarGroupAdapter(selfActivity, curGcReturnCarVO.getCars());
            //设置按钮事件
            listMainCarAdapter.setBtnListener(groupApplicationBtnListener);
            listViewCars.setAdapter(listMainCarAdapter);
            if (llNavigation != null) {
                llNavigation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //以还车区域中心点为导航终点
                        double toLat = (curGcReturnCarVO.getGcReturnCar().getLat1() + curGcReturnCarVO.getGcReturnCar().getLat2()) / 2;
                        // Latitude above and longitude here are each the mean of the two corner
                        // values; for example, lat1 30.0 and lat2 30.2 give 30.1.
                        double toLng = (curGcReturnCarVO.getGcReturnCar().getLng1() + curGcReturnCarVO.getGcReturnCar().getLng2()) / 2;
                        LatLng endPoint = new LatLng(toLat, toLng);
                        //启动导航
                        BaiduUtils.loadBaiduNavigation(manLatLng, endPoint, selfActivity);
                    }
                });
            }
            //增加判断没有车辆时候的提示
            if (curGcReturnCarVO.getCars() == null || curGcReturnCarVO.getCars().size() < 1) {
                ivCarNull.setVisibility(View.VISIBLE);
            }else ivCarNull.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter callback for rental areas; it forwards the tapped car index to openTimeOrderWin.
     */
    private OnOverListener<Integer> timeOrderBtnListener = new OnOverListener<Integer>() {
        @Override
        public void onOver(Integer carIndex) {
            openTimeOrderWin(carIndex);
        }
    };

    /**
     * Adapter callback for return areas. The bounds check drops taps that no longer fit the
     * current area's car list, and a valid tap opens GroupAskActivity with that car.
     */
    private OnOverListener<Integer> groupApplicationBtnListener = new OnOverListener<Integer>() {
        @Override
        public void onOver(Integer carIndex) {
            if (curGcReturnCarVO != null && curGcReturnCarVO.getCars() != null &&
                    carIndex != null && carIndex >= 0 && carIndex < curGcReturnCarVO.getCars().size()) {
                //启动用车申请界面
                Intent intent = new Intent(selfActivity, GroupAskActivity.class);
                intent.putExtra(Constant.LOAD_PARA_NAME, curGcReturnCarVO.getCars().get(carIndex));
                selfActivity.startActivity(intent);
            }
        }
    };

    /**
     * Opens CarOrderActivity with both the chosen car and its area as extras. A null or
     * out-of-range index, such as 5 for an area with four cars, does nothing.
     */
    private void openTimeOrderWin(Integer carIndex) {
        if (curListAreaInfoItem != null && curListAreaInfoItem.getCars() != null &&
                carIndex != null && carIndex >= 0 && carIndex < curListAreaInfoItem.getCars().size()) {
            //启动预定车辆界面
            Intent intent = new Intent(selfActivity, CarOrderActivity.class);
            intent.putExtra(Constant.LOAD_PARA_NAME, curListAreaInfoItem.getCars().get(carIndex));
            intent.putExtra("LOAD_PARA_NAME_AREA", curListAreaInfoItem);
            selfActivity.startActivity(intent);
        }
    }

    /**
     * Any exception from refreshMain is logged and swallowed, so it does not propagate out of the
     * handler callback.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                refreshMain();
            } catch (Exception e) {
                Log.e(TAG, "refreshRunnable error:" + e.toString());
            }
        }
    };

    /**
     * Requests the area list for lastVehicleType, stores it, and passes it with both listeners to
     * viewMainUtil for drawing. A null response shows an error dialog whose retry button calls
     * this method again with the same arguments.
     */
    public void timeListAreaInfo(final MapView bMapView, final OnOverListener<Integer> listener, final OnOverListener<Integer> mapClickListener) {
        ListAreaInfoRequest listAreaInfoRequest = new ListAreaInfoRequest();
        // When isTourist(false) is true, the request also carries SysConstant.TOP_CID.
        if (isTourist(false)) {
            listAreaInfoRequest.setTopCid(SysConstant.TOP_CID);
        }
        listAreaInfoRequest.setVehicleType(lastVehicleType);
        sendHttpMess(InterfaceApi.url_time_listAreaInfo, listAreaInfoRequest, ListAreaInfoResponse.class, new OnOverListener<ListAreaInfoResponse>() {
            @Override
            public void onOver(ListAreaInfoResponse listAreaInfoResponse) {
                if (listAreaInfoResponse != null) {
                    listAreaInfoItems = listAreaInfoResponse.getListAreaInfoItems();
                    // viewMainUtil is created on the first non-null response, using the MapView
                    // passed in; later calls reuse it and ignore any other MapView.
                    if (viewMainUtil == null) {
                        viewMainUtil = new ViewMainUtil();
                        viewMainUtil.iniView(selfActivity, bMapView);
                    }
                    viewMainUtil.loadTimeAreaList(listAreaInfoItems, listener, mapClickListener);
                } else
                    UIUtil.showDialog(selfActivity, "错误", "网络连接错误，请重试", "重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            timeListAreaInfo(bMapView, listener, mapClickListener);
                        }
                    });
            }
        }, true);
    }

    /**
     * Marks one car on the map from its string coordinates, and returns without effect when the
     * map or the item is null.
     */
    public void timeCarInfo(MapView bMapView, ListCarInfoItem listCarInfoItem, OnOverListener<Integer> listener) {
        if (bMapView == null || listCarInfoItem == null) return;
        if (viewMainUtil == null) {
            viewMainUtil = new ViewMainUtil();
            viewMainUtil.iniView(selfActivity, bMapView);
        }
        // parseDouble throws on a null or non-numeric string; nothing here catches it.
        double lat = Double.parseDouble(listCarInfoItem.getLat());
        double lng = Double.parseDouble(listCarInfoItem.getLng());
        viewMainUtil.loadCarInfo(lat, lng, listener);
    }

    /**
     * Same as timeCarInfo but for a group vehicle's cached position. A missing position returns
     * early, but a null or malformed coordinate string still makes parseDouble throw.
     */
    public void groupCarInfo(MapView bMapView, VehicleCacheVO vehicleCache, OnOverListener<Integer> listener) {
        if (bMapView == null || vehicleCache == null || vehicleCache.getPosition() == null) return;
        if (viewMainUtil == null) {
            viewMainUtil = new ViewMainUtil();
            viewMainUtil.iniView(selfActivity, bMapView);
        }
        double lat = Double.parseDouble(vehicleCache.getPosition().getLat());
        double lng = Double.parseDouble(vehicleCache.getPosition().getLng());
        viewMainUtil.loadCarInfo(lat, lng, listener);
    }

    /**
     * Group counterpart of timeListAreaInfo: it fetches return areas without a request body,
     * stores them in gcReturnCarVOs, and retries through the same dialog on a null response.
     */
    public void groupListAreaInfo(final MapView bMapView, final OnOverListener<Integer> listener, final OnOverListener<Integer> mapClickListener) {
        sendHttpMessNoJson(InterfaceApi.url_listGcReturnCar_gcd, ListGcReturnCarResponse.class, new OnOverListener<ListGcReturnCarResponse>() {
            @Override
            public void onOver(ListGcReturnCarResponse listGcReturnCarResponse) {
                if (listGcReturnCarResponse != null) {
                    gcReturnCarVOs = listGcReturnCarResponse.getGcReturnCars();
                    if (viewMainUtil == null) {
                        viewMainUtil = new ViewMainUtil();
                        viewMainUtil.iniView(selfActivity, bMapView);
                    }
                    viewMainUtil.loadGroupAreaList(gcReturnCarVOs, listener, mapClickListener);
                } else
                    UIUtil.showDialog(selfActivity, "错误", "网络连接错误，请重试", "重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            groupListAreaInfo(bMapView, listener, mapClickListener);
                        }
                    });
            }
        }, true);
    }

    /**
     * Hands the response straight to the caller; no field here is updated.
     */
    public void listCanUseCar(OnOverListener<ListCanUseCarResponse> listener) {
        sendHttpMessNoJson(InterfaceApi.url_listCanUseCar_gcd, ListCanUseCarResponse.class, listener, true);
    }

    /**
     * Sends an empty BaseRequest, so only the fields BaseRequest fills itself go out.
     */
    public void getUserUseMess(OnOverListener<GetUserUseMessResponse> listener) {
        BaseRequest baseRequest = new BaseRequest();
        sendHttpMess(InterfaceApi.url_time_getUserUseMess, baseRequest, GetUserUseMessResponse.class, listener, true);
    }

    /**
     * Opens an operation screen with type 1L. It uses CarOperationActivity when the item's vehicle
     * type equals the car constant, and EBikeOperationActivity otherwise, including for a null
     * item.
     */
    public void loadTimeOrderCar(ListCarInfoItem listCarInfoItem) {
        Intent intent;
        if (listCarInfoItem != null && Constant.VALUE_VEHICLE_TYPE_CAR.equals(listCarInfoItem.getVehicleType())) {
            intent = new Intent(selfActivity, CarOperationActivity.class);
            intent.putExtra(Constant.LOAD_PARA_NAME, listCarInfoItem);
            intent.putExtra("LOAD_TYPE_PARA_NAME", 1L);
        } else {
            intent = new Intent(selfActivity, EBikeOperationActivity.class);
            intent.putExtra(Constant.LOAD_PARA_NAME, listCarInfoItem);
            intent.putExtra("LOAD_TYPE_PARA_NAME", 1L);
        }
        selfActivity.startActivity(intent);
    }

    /**
     * Picks a screen in order. A fee package on the item wins and opens PackageOperationActivity
     * with the car and the package as separate extras; otherwise a car-type item opens
     * CarOperationActivity; anything else opens EBikeOperationActivity. The last two pass type 2L,
     * where loadTimeOrderCar passes 1L.
     */
    public void loadTimeUseCar(ListCarInfoItem listCarInfoItem) {
        Intent intent;
        if (listCarInfoItem != null && listCarInfoItem.getFeeSettingsPackage() != null) {
            intent = new Intent(selfActivity, PackageOperationActivity.class);
            intent.putExtra("LOAD_PARA_NAME_CAR", listCarInfoItem);
            intent.putExtra("LOAD_PARA_NAME_PACKAGE", listCarInfoItem.getFeeSettingsPackage());
        } else if (listCarInfoItem != null && Constant.VALUE_VEHICLE_TYPE_CAR.equals(listCarInfoItem.getVehicleType())) {
            intent = new Intent(selfActivity, CarOperationActivity.class);
            intent.putExtra(Constant.LOAD_PARA_NAME, listCarInfoItem);
            intent.putExtra("LOAD_TYPE_PARA_NAME", 2L);
        } else {
            intent = new Intent(selfActivity, EBikeOperationActivity.class);
            intent.putExtra(Constant.LOAD_PARA_NAME, listCarInfoItem);
            intent.putExtra("LOAD_TYPE_PARA_NAME", 2L);
        }
        selfActivity.startActivity(intent);
    }

    /**
     * Opens GroupOperationActivity with type 1L and the request. The vehicle extra is added only
     * when one is given, so the receiving screen must handle its absence.
     */
    public void loadGroupWaitAsk(GcUseAsk gcUseAsk, VehicleCacheVO vehicleCache) {
        Intent intent = new Intent(selfActivity, GroupOperationActivity.class);
        intent.putExtra("LOAD_GC_USEASK_PARA_NAME", gcUseAsk);
        if (vehicleCache != null) {
            intent.putExtra("LOAD_GC_VEHICLE_PARA_NAME", vehicleCache);
        }
        intent.putExtra("LOAD_TYPE_PARA_NAME", 1L);
        selfActivity.startActivity(intent);
    }

    /**
     * Type 2L variant; vehicleCache is put even when it is null.
     */
    public void loadGroupUseCar(VehicleCacheVO vehicleCache) {
        Intent intent = new Intent(selfActivity, GroupOperationActivity.class);
        intent.putExtra("LOAD_GC_VEHICLE_PARA_NAME", vehicleCache);
        intent.putExtra("LOAD_TYPE_PARA_NAME", 2L);
        selfActivity.startActivity(intent);
    }

    /**
     * Confirming dismisses the dialog and then finishes the activity; cancelling only dismisses
     * it.
     */
    public void dialogExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(selfActivity);
        builder.setMessage("确定要退出吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        selfActivity.finish();
                    }
                });
        builder.setNegativeButton("取消",
                new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Releases what the constructor and loaders set up: the map helper, the pending refresh post
     * and the receiver. Unregistering a receiver that is not registered throws, so this should run
     * once per instance.
     */
    @Override
    public void onDestroy() {
        if (viewMainUtil != null) {
            viewMainUtil.clear();
        }
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
        if (selfActivity != null && broadcastReceiverRefresh != null) {
            selfActivity.unregisterReceiver(broadcastReceiverRefresh);
        }
        super.onDestroy();
    }

    public void locationMan() {
        // Delegates to viewMainUtil, which must already exist.
        viewMainUtil.locationMan();
    }

    /**
     * Shows the image pager at most once per day. The stored day is compared with today's date
     * formatted by DateStyle.YYYY_MM_DD; when they differ and images exist, the pages are built
     * and today is saved. Any exception is logged and leaves the views in whatever state they
     * reached.
     */
    public void loadPropImg(RelativeLayout rlProp, ViewPager vp_prop) {
        try {
            String showDay = sharedPreferences.getString("", "");
            String nowDay = DateUtil.DateToString(new Date(), DateStyle.YYYY_MM_DD);
            // shown once a day
            if (!nowDay.equals(showDay) && propagateImgList != null && propagateImgList.size() > 0) {
                rlProp.setVisibility(View.VISIBLE);
                if (viewList == null) viewList = new ArrayList<>();
                viewList.clear();
                for (String img : propagateImgList) {
                    ImageView imageView = new ImageView(selfActivity);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Each entry of propagateImgList is treated as a file path that is decoded
                    // into a BitmapDrawable.
                    Drawable drawable = new BitmapDrawable(null, img);
                    imageView.setBackground(drawable);
                    viewList.add(imageView);
                }
                // The day is saved only after the adapter is set, so a failure before this point
                // lets the images show again on the next call.
                vp_prop.setAdapter(new LoadImagePageAdapter(viewList, selfActivity));
                //存储打开信息
                sharedPreferences.edit().putString("", nowDay).apply();
            } else rlProp.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e(TAG, "loadPropImg error:" + e.toString());
        }
    }

    /**
     * Finds the first area whose car list holds carNo, makes it current and opens its booking
     * screen. An empty carNo shows a toast; no match, or no list loaded yet, does nothing.
     */
    public void findVehicleCodeByOpen(String carNo) {
        if (TextUtils.isEmpty(carNo)) {
            UIUtil.showToast(selfActivity, "给定车辆信息错误");
            return;
        }
        if (listAreaInfoItems == null) return;
        for (ListAreaInfoItem one : listAreaInfoItems) {
            if (one == null || one.getCars() == null) continue;
            for (int i = 0; i < one.getCars().size(); i++) {
                ListCarInfoItem item = one.getCars().get(i);
                if (item != null && carNo.equals(item.getCarNo())) {
                    // Set before openTimeOrderWin because that method reads the car from
                    // curListAreaInfoItem at index i.
                    curListAreaInfoItem = one;
                    openTimeOrderWin(i);
                    return;
                }
            }
        }
    }

    //更新MainService
    public class BroadcastReceiverRefresh extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is an inner class so it can reach refreshListener. onReceive runs on
            // the main thread, so the listener may update views.
            if (refreshListener != null) refreshListener.onOver(1);
        }
    }

}
