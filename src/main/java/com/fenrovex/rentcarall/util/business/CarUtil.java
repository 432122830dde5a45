/*
 * Chooses picture resources and a reservation message depending on whether a vehicle counts as an
 * e-bike, and picks a battery icon from a charge percentage. Three input shapes are accepted: a
 * list item, a cached group vehicle, or a bare car type. Each resolves through isEBikeCarType, or
 * through the list item's vehicle type when it has one. Every null input falls back to the car
 * picture or the lowest battery icon.
 */
package com.fenrovex.rentcarall.util.business;

import android.text.TextUtils;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.event.Car;
import com.fenrovex.rentcarall.api.vo.event.RechargeSettings;
import com.fenrovex.rentcarall.api.vo.group.cache.VehicleCacheVO;
import com.fenrovex.rentcarall.api.vo.time.mess.ListCarInfoItem;

/**
 * 车辆显示：车辆图片、电量图标、预约说明
 */
public class CarUtil {

    /**
     * 是否电单车：车型为电单车（50）或助力车（51）；其他及未知车型按汽车显示
     */
    private static boolean isEBikeCarType(Long carType) {
        // The constants are compared with equals, so a null car type is simply not an e-bike.
        return Car.VALUE_CAR_TYPE_QR_EQ_50.equals(carType) || Car.VALUE_CAR_TYPE_EBIKE_51.equals(carType);
    }

    /**
     * 有车辆类别（1 汽车，2 电单车）时按类别，否则按车型
     */
    private static boolean isEBike(ListCarInfoItem item) {
        if (item == null) {
            return false;
        }
        // When a vehicle type is present it decides the result, even if the car type alone would
        // say otherwise.
        if (item.getVehicleType() != null) {
            return RechargeSettings.VALUE_VEHICLE_TYPE_E_BIKE.equals(item.getVehicleType());
        }
        return isEBikeCarType(item.getCarType());
    }

    private static boolean isEBike(VehicleCacheVO vehicle) {
        return vehicle != null && vehicle.getCar() != null && isEBikeCarType(vehicle.getCar().getCartype());
    }

    public static int getCarImgResource(ListCarInfoItem item) {
        return isEBike(item) ? R.mipmap.car_img_ebike : R.mipmap.car_img_car;
    }

    public static int getCarImgResource(VehicleCacheVO vehicle) {
        return isEBike(vehicle) ? R.mipmap.car_img_ebike : R.mipmap.car_img_car;
    }

    public static int getCarImgResource(Long carType) {
        return isEBikeCarType(carType) ? R.mipmap.car_img_ebike : R.mipmap.car_img_car;
    }

    /**
     * 列表中的车辆小图
     */
    public static int getCarSimpleImg(Long carType) {
        return isEBikeCarType(carType) ? R.mipmap.car_simple_ebike : R.mipmap.car_simple_car;
    }

    public static int getCarSimpleImg(Car car) {
        return getCarSimpleImg(car == null ? null : car.getCartype());
    }

    /**
     * 电量图标（ListCarInfoItem 的电量百分比）
     */
    public static int getEleImgResource(ListCarInfoItem item) {
        // A missing item or reading counts as 0 and shows the lowest icon.
        double electricity = 0;
        if (item != null && item.getElectricity() != null) {
            electricity = item.getElectricity();
        }
        return getEleImgResourceByDouble(electricity);
    }

    /**
     * 电量图标（集团车辆位置信息中的电量百分比 batteryLiftMileage）
     */
    public static int getEleImgResource(VehicleCacheVO vehicle) {
        double electricity = 0;
        if (vehicle != null && vehicle.getPosition() != null
                && !TextUtils.isEmpty(vehicle.getPosition().getBatteryLiftMileage())) {
            try {
                // The value arrives as a string. Trimming lets " 55 " parse as 55, and text that
                // is not a number falls back to 0 and the lowest icon.
                electricity = Double.parseDouble(vehicle.getPosition().getBatteryLiftMileage().trim());
            } catch (NumberFormatException e) {
                electricity = 0;
            }
        }
        return getEleImgResourceByDouble(electricity);
    }

    /**
     * 电量百分比对应的图标：0-20、21-40、41-60、61-80、81-100
     */
    public static int getEleImgResourceByDouble(double electricity) {
        // Upper bounds are inclusive and fractions move to the next band: 20 gives ele_0 and 20.5
        // gives ele_1. Values below 0 land in the first band and values above 100 in the last.
        if (electricity <= 20) {
            return R.mipmap.ele_0;
        } else if (electricity <= 40) {
            return R.mipmap.ele_1;
        } else if (electricity <= 60) {
            return R.mipmap.ele_2;
        } else if (electricity <= 80) {
            return R.mipmap.ele_3;
        }
        return R.mipmap.ele_4;
    }

    /**
     * 预约说明
     */
    public static String getCarOrderMess(ListCarInfoItem item) {
        if (isEBike(item)) {
            return "立即用车后车辆为您保留，请尽快到达网点扫码开锁用车，预约失效后车辆将自动释放";
        }
        return "立即用车后车辆为您保留，请尽快到达网点取车，预约失效后车辆将自动释放";
    }
}
