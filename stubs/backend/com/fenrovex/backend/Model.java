/*
 * Stand-in for the rental server, for tests and the local start: the in-memory records of the
 * stand-in (seeded from seed.json beside this file), with the JSON views the app reads.
 * Field names follow the app's JSON keys where a record is sent as it is.
 */
package com.fenrovex.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.fenrovex.backend.RentalServer.obj;

public final class Model {

    private Model() {
    }

    /** The card (account) of a user; cards are kept by phone in RentalServer.cards. */
    public static class Card {
        public Long cardId, inviterCardId;
        public String cardNo, bindPhone, password, inviteCodeSelf, imei;
        /** 已绑手机, 已交押金, 等待审核, 正常, 停用 or 退押金中. */
        public String cardState;
        /** 1 when the car / e-bike deposit is paid. */
        public Long allowCar = 0L, allowEbike = 0L;
        public Double money = 0.0, deposit = 0.0, depositEbike = 0.0;
        public Date createDate;
        /** Set for a group user. */
        public GcUser gcUser;
        /** The vehicle type of a deposit refund asked for (card 退押金中). */
        public Long backType;
        /** Real-name upload: name, ID number, photo bytes (multipart) and the file name sent. */
        public String cName, identifyCardNo, drivingPhotoName;
        public byte[] drivingPhoto;

        public JsonObject item() {
            return obj("cardId", cardId, "cardNo", cardNo, "cardState", cardState, "bindPhone", bindPhone,
                    "inviteCodeSelf", inviteCodeSelf, "allowCar", allowCar, "allowEbike", allowEbike,
                    "money", money, "deposit", deposit, "depositEbike", depositEbike, "createDate", createDate);
        }
    }

    public static class GcUser {
        public Long id, gcId, deptId, roleId, status;
        public String loginName, mobileNo, userName;
    }

    /** A company using group cars, with its payment pool. */
    public static class Group {
        public Long gcId;
        public String name, deptName;
        public Double gcCardAmt = 0.0;
    }

    /** A station (parking) of the time rental. */
    public static class Station {
        public Long id, pileCount, parkingCount;
        public String aName, areaAddress;
        public Double lat, lng;
    }

    /** A return point of the group cars: the rectangle lat1..lat2 / lng1..lng2. */
    public static class ReturnPoint {
        public Long id, gcId;
        public String returnName, remark;
        public Double lat1, lat2, lng1, lng2;

        public JsonObject json() {
            return obj("id", id, "returnName", returnName, "remark", remark, "lat1", lat1, "lat2", lat2, "lng1", lng1, "lng2", lng2);
        }
    }

    public static final int CAR_IDLE = 0, CAR_RESERVED = 1, CAR_IN_USE = 2, CAR_FAULT = 3;

    /** A car (vehicleType 1) or e-bike (2); time cars stand at a station, group cars (gcId) at a return point. */
    public static class Car {
        public Long id, carType, vehicleType, stationId, gcId, returnId, fireOverType;
        public String carNo, carContent, seatDescribe, terminal, bluetoothMac;
        public Double lat, lng;
        /** Battery in percent, remaining range in km, odometer in km, battery size in kWh. */
        public Long electricity, xhmile;
        public Double mile = 0.0, carKWH;
        /** Start price for the first priceStartTime minutes, then priceSpaceValue per started priceSpaceTime minutes. */
        public Double priceStartValue, priceSpaceValue, priceDayMax;
        public Long priceStartTime, priceSpaceTime;
        /** Temporary stop: priceStopSpaceValue per started priceStopSpaceTime minutes; per km; kWh used per km. */
        public Long priceStopSpaceTime;
        public Double priceStopSpaceValue, priceMileage, electricAdd;
        public int state = CAR_IDLE;
        /** What the terminal reports: ignition (1 on), speed, doors, charging at pile/gun, horn count. */
        public int acc, speed, honks;
        public boolean doorLocked = true, charging;
        public String pile;
        public Long gun;

        public JsonObject item(Station st) {
            return obj("id", id, "carNo", carNo, "carContent", carContent, "seatDescribe", seatDescribe,
                    "carType", carType, "xhmile", xhmile, "electricity", electricity,
                    "priceStartValue", priceStartValue, "priceStartTime", priceStartTime, "priceDayMax", priceDayMax,
                    "terminal", terminal, "bluetoothMac", bluetoothMac, "lat", str(lat), "lng", str(lng),
                    "vehicleType", vehicleType, "fireOverType", fireOverType,
                    "pPoint", st == null ? null : obj("pname", st.aName, "pContent", st.areaAddress));
        }

        /** The VehicleCacheVO view of a group car. */
        public JsonObject vehicle(Arrangement arrange) {
            JsonObject car = obj("id", id, "carno", carNo, "terminal", terminal, "state", state, "xhmile", xhmile,
                    "cartype", carType, "bluetoothMac", bluetoothMac, "carContent", carContent, "seatDescribe", seatDescribe);
            JsonObject position = obj("terminal", terminal, "carId", id, "time", new Date(), "lat", str(lat), "lng", str(lng),
                    "speed", speed, "acc", acc, "charges", charging ? 1 : 0, "door", doorLocked ? 0 : 1,
                    "lifeMileage", String.valueOf(xhmile), "batteryLiftMileage", String.valueOf(electricity),
                    "mileage", mile.longValue(), "carKWH", carKWH);
            return obj("car", car, "position", position, "gcCarArrange", arrange, "gcId", gcId,
                    "fireOverType", fireOverType, "carTypeStr", carContent);
        }

        static String str(Double d) {
            return d == null ? null : String.valueOf(d);
        }
    }

    /** A rental package (FeeSettingsPackage; packageType 1 year, 2 month, 3 week, 4 day) for the cars in carIds. */
    public static class Package {
        public Long id, packageType, beginMonth, beginDay, beginWeek, endMonth, endDay, endWeek, rentBegin, rentEnd;
        public List<Long> carIds = new ArrayList<>();
        public String packageName, beginTime, endTime, packageContent, useTimeContent, orderTimeContent;
        public Double packageFee;
    }

    public static final int ORDER_RESERVED = 1, ORDER_IN_USE = 2, ORDER_DONE = 3, ORDER_CANCELLED = 4;

    /** A time-rental order: reserved until endTime, then in use from startTime until over. */
    public static class Order {
        public Long id, cardId, carId, payment;
        public int state = ORDER_RESERVED;
        public Date createDate, endTime, startTime, overDate;
        public Double startMile, paid;
        /** A running temporary stop and the minutes of the finished ones. */
        public Date stopSince;
        public long stopMinutes;
        /** A package order: the package, its paid fee and its period. */
        public Long packageId;
        public Double packageFee;
        public Date packageBegin, packageEnd;
        /** The bill fixed by overReady; cleared when the car is started again. */
        public JsonObject readyBill;
    }

    /** A recharge trade (payType 1 first charge, 2 general, 99 deposit) waiting for the channel; only test code sets paid. */
    public static class Trade {
        public String outTradeNo, channel;
        public Long cardId, payType;
        public Double money;
        public List<Long> setIds = new ArrayList<>();
        public Date createDate;
        public volatile boolean paid;
        public boolean credited;
    }

    /** A recharge offer; depositPart of rechargeFee goes to the deposit, the rest to the balance. */
    public static class PaySet {
        public Long id, setType, vehicleType;
        public String setTitle, setContent;
        public Double rechargeFee, depositPart = 0.0, couponMoney;

        public JsonObject json() {
            JsonObject settings = obj("id", id, "setType", setType, "vehicleType", vehicleType, "setTitle", setTitle,
                    "setContent", setContent, "rechargeFee", rechargeFee, "runWay", 1, "giftCoupon", couponMoney == null ? 0 : 1, "viewOrder", id);
            return obj("rechargeSettings", settings, "couponSettings", couponMoney == null ? null : obj("couponMoney", couponMoney));
        }
    }

    public static class PayRecord {
        public Long id, cardId;
        public String rechargeNo, rechargeType, operator;
        public Date rechargeDate;
        public Double rechargeAmt, rechargePayment;
    }

    /** A coupon: 未用 / 已用, shown as 过期 once validityEnd ("yyyy-MM-dd") has passed. */
    public static class Coupon {
        public Long id, cardId;
        public String title, content, validityEnd, status;
        public Double couponMoney;
    }

    /** A finished trip, in the keys of GetDrivereportListItem. */
    public static class Trip {
        public Long id, cardId, vehicleType, sumTime, carType;
        public String terminal, stime, etime, slat, slng, elat, elng, carNo, timeFee, packageFee, electricFee, timeOffer, carContent, useKwh;
        public double money, mile;
    }

    /** A fault or parking report. */
    public static class Fault {
        public Long cardId;
        public String carNo, faultType, createContent;
        public List<String> fileNames = new ArrayList<>();
        public Map<String, byte[]> files;
        public Date createDate;
    }

    public static final String ASK_WAITING = "待审核", ASK_APPROVED = "通过", ASK_REJECTED = "驳回", ASK_CANCELLED = "取消";

    /** A group car-use application (GcUseAsk) for one car. */
    public static class UseAsk {
        public Long id, gcId, carCount, needDriver, askType, askMan, confirmMan, confirmResult, carId, cardId;
        public Date beginDate, endDate, askDate, confirmDate;
        public String askContent;
        public String state = ASK_WAITING;
        public int polls;
    }

    /** A group car arrangement (GcCarArrange), active until the car is returned. */
    public static class Arrangement {
        public Long id, carId, useMan, returnId, billType, createMan, cardId;
        public Date beginDate, endDate, createDate, returnDate;
        public Double useFee;
    }
}
