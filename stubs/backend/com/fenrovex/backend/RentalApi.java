/*
 * Stand-in for the rental server, for tests and the local start: stations and cars, reservation,
 * rental and return of a car, the commands to the caller's car (recorded as the car's state),
 * bills from the order's minutes and the car's prices, packages, charging, trips and fault reports.
 */
package com.fenrovex.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import static com.fenrovex.backend.RentalServer.check;
import static com.fenrovex.backend.RentalServer.format;
import static com.fenrovex.backend.RentalServer.make;
import static com.fenrovex.backend.RentalServer.money;
import static com.fenrovex.backend.RentalServer.obj;
import static com.fenrovex.backend.RentalServer.refuse;
import static com.fenrovex.backend.RentalServer.round2;

final class RentalApi {

    private final RentalServer s;

    RentalApi(RentalServer s, Map<String, RentalServer.Handler> routes) {
        this.s = s;
        routes.put("/phoneMess/listAreaInfo", this::listAreaInfo);
        routes.put("/phoneMess/getUserUseMess", this::getUserUseMess);
        routes.put("/phoneMess/listCarPackage", this::listCarPackage);
        routes.put("/phoneMess/systemDate", r -> obj("longDate", s.now().getTime()));
        routes.put("/phoneMess/getDrivereportList", this::getDrivereportList);
        routes.put("/phoneCar/orderStartFast", this::orderStartFast);
        routes.put("/phoneCar/packageStart", this::packageStart);
        routes.put("/phoneCar/validOrder", r -> {
            check(current(s.user(r)) != null, "预约已失效，请重新预约");
            return obj();
        });
        routes.put("/phoneCar/pay", this::pay);
        routes.put("/phoneCar/orderCancelFast", this::orderCancelFast);
        routes.put("/phoneCar/sendHonking", r -> command(r, c -> c.honks++));
        routes.put("/phoneCar/sendOpenDoor", r -> command(r, c -> c.doorLocked = false));
        routes.put("/phoneCar/sendCloseDoor", r -> command(r, c -> c.doorLocked = true));
        routes.put("/phoneCar/sendTempStop", r -> command(r, c -> c.acc = 0));
        routes.put("/phoneCar/sendRun", this::sendRun);
        routes.put("/phoneCar/sendCarMess", r -> {
            Model.Car c = controlled(r);
            return obj("gps", obj("chargeS", c.charging ? 1 : 0, "speed", c.speed, "acc", c.acc));
        });
        routes.put("/phoneCar/travelReport", r -> obj("data", bill(order(r, false), s.user(r))));
        routes.put("/phoneCar/tempStopStart", this::tempStopStart);
        routes.put("/phoneCar/overReady", this::overReady);
        routes.put("/phoneCar/over", this::over);
        routes.put("/phoneCar/chargStart", r -> charging(r, true));
        routes.put("/phoneCar/chargOver", r -> charging(r, false));
        routes.put("/phoneCar/costEstimate", this::costEstimate);
        routes.put("/phoneCar/updateBluetoothMac", this::updateBluetoothMac);
        routes.put("/phoneCar/uploadCarFaultInfo", this::uploadCarFaultInfo);
    }

    // ---- stations and the caller's state ----

    private JsonObject listAreaInfo(RentalServer.Req r) {
        Long vehicleType = r.lng("vehicleType");
        List<JsonObject> parkings = new ArrayList<>();
        for (Model.Station st : s.stations.values()) {
            List<JsonObject> free = new ArrayList<>();
            long parked = 0, charging = 0;
            for (Model.Car c : s.cars.values()) {
                if (st.id.equals(c.stationId) && c.gcId == null) {
                    parked += c.state == Model.CAR_IN_USE ? 0 : 1;
                    charging += c.charging ? 1 : 0;
                    if (c.state == Model.CAR_IDLE && (vehicleType == null || vehicleType.equals(c.vehicleType))) {
                        free.add(c.item(st));
                    }
                }
            }
            parkings.add(obj("id", st.id, "a_name", st.aName, "areaAddress", st.areaAddress, "type", 1, "lat", st.lat, "lng", st.lng,
                    "cars", free, "pileCount", Math.max(0, st.pileCount - charging), "parkingCount", Math.max(0, st.parkingCount - parked)));
        }
        return obj("parkings", parkings);
    }

    /** The caller's open order (reserved or in use); a reservation past its end time is cancelled here. */
    Model.Order current(Model.Card card) {
        for (Model.Order o : s.orders.values()) {
            if (o.cardId.equals(card.cardId) && o.state == Model.ORDER_RESERVED && o.endTime.before(s.now())) {
                o.state = Model.ORDER_CANCELLED;
                s.cars.get(o.carId).state = Model.CAR_IDLE;
            }
            if (o.cardId.equals(card.cardId) && (o.state == Model.ORDER_RESERVED || o.state == Model.ORDER_IN_USE)) {
                return o;
            }
        }
        return null;
    }

    private Model.Order order(RentalServer.Req r, boolean inUse) {
        Model.Order o = current(s.user(r));
        check(o != null, "您当前没有进行中的订单");
        check(!inUse || o.state == Model.ORDER_IN_USE, "请先开始用车");
        return o;
    }

    /** 12 / 13 with the car of the caller's order, else the group state (22 / 23), else 11 (21 for a group user). */
    private JsonObject getUserUseMess(RentalServer.Req r) {
        Model.Card card = s.user(r);
        Model.Order o = current(card);
        if (o != null) {
            Model.Car car = s.cars.get(o.carId);
            JsonObject item = car.item(s.stations.get(car.stationId));
            item.add("endTime", RentalServer.json(o.packageId != null ? o.packageEnd : o.endTime));
            if (o.packageId != null) {
                item.add("feeSettingsPackage", RentalServer.json(s.packages.get(o.packageId)));
            }
            return obj("loadState", o.state == Model.ORDER_RESERVED ? 12 : 13, "listCarInfoItem", item);
        }
        JsonObject group = GroupApi.useState(s, card);
        return group != null ? group : obj("loadState", card.gcUser != null ? 21 : 11);
    }

    // ---- reservation and packages ----

    private void checkCanRent(Model.Card card, Model.Car car) {
        String state = String.valueOf(card.cardState);
        check(!state.equals("已绑手机"), "请先完成首充");
        check(!state.equals("已交押金"), "请先完成实名认证");
        check(!state.equals("等待审核"), "实名认证审核中，请耐心等待");
        check(!state.equals("停用"), "账户已停用，请先缴纳保证金");
        check(state.equals("正常"), "您是“" + state + "”用户，不能用车");
        boolean ebike = Long.valueOf(2L).equals(car.vehicleType);
        check(Long.valueOf(1L).equals(ebike ? card.allowEbike : card.allowCar), ebike ? "请先缴纳电动自行车押金" : "请先缴纳汽车押金");
        check(card.money >= 0, "您的账户欠费，请先充值");
        check(current(card) == null && GroupApi.arrangement(s, card) == null, "您有未完成的用车订单");
        check(car.gcId == null && car.state == Model.CAR_IDLE, "该车辆已被预约，请选择其他车辆");
    }

    private Model.Order newOrder(Model.Card card, Model.Car car) {
        Model.Order o = new Model.Order();
        o.id = s.nextId();
        o.cardId = card.cardId;
        o.carId = car.id;
        o.createDate = s.now();
        s.orders.put(o.id, o);
        return o;
    }

    private Model.Car car(String terminal, Long id) {
        for (Model.Car c : s.cars.values()) {
            if (c.terminal.equals(terminal) || c.id.equals(id)) {
                return c;
            }
        }
        throw refuse("车辆不存在");
    }

    private JsonObject orderStartFast(RentalServer.Req r) {
        Model.Card card = s.user(r);
        Model.Car car = car(r.str("terminal"), null);
        checkCanRent(card, car);
        Model.Order o = newOrder(card, car);
        o.endTime = new Date(o.createDate.getTime() + s.reserveMinutes * 60000L);
        car.state = Model.CAR_RESERVED;
        return obj("orderId", o.id, "endTime", o.endTime);
    }

    private JsonObject listCarPackage(RentalServer.Req r) {
        return obj("rows", s.packages.values().stream().filter(p -> p.carIds.contains(r.lng("carId"))).collect(Collectors.toList()));
    }

    /** Takes the money from the balance (payment 1) or the group pool (2); the other channels answer unpaid. */
    private void takeMoney(Model.Card card, Long payment, double amount) {
        if (payment == null || payment == 1L) {
            check(card.money >= amount, "余额不足，请充值");
            card.money = round2(card.money - amount);
        } else {
            check(payment == 2L, "支付未完成，请使用余额支付");
            Model.Group g = card.gcUser == null ? null : s.groups.get(card.gcUser.gcId);
            check(g != null, "您不是集团用户，不能使用集团账户支付");
            check(g.gcCardAmt >= amount, "集团账户余额不足");
            g.gcCardAmt = round2(g.gcCardAmt - amount);
        }
    }

    private JsonObject packageStart(RentalServer.Req r) {
        Model.Card card = s.user(r);
        Model.Car car = car(null, r.lng("carId"));
        Model.Package p = s.packages.get(r.lng("packageId"));
        check(p != null && p.carIds.contains(car.id), "该套餐不适用于此车辆");
        checkCanRent(card, car);
        takeMoney(card, r.lng("payment"), p.packageFee);
        Model.Order o = newOrder(card, car);
        o.packageId = p.id;
        o.packageFee = p.packageFee;
        Date[] period = packagePeriod(p, o.createDate);
        o.packageBegin = period[0];
        o.packageEnd = period[1];
        o.payment = r.lng("payment");
        start(o, car, o.packageBegin);
        return obj();
    }

    /**
     * A day package begins today at beginTime and ends at endTime after that (yesterday's when that one
     * runs past midnight and has not ended yet); the others begin now and last 365, 30 or 7 days.
     */
    private static Date[] packagePeriod(Model.Package p, Date now) {
        long day = 24 * 3600 * 1000L;
        if (p.packageType != 4L || p.beginTime == null || p.endTime == null) {
            return new Date[]{now, new Date(now.getTime() + (p.packageType == 1L ? 365 : p.packageType == 2L ? 30 : 7) * day)};
        }
        Date begin = at(now, p.beginTime), end = at(begin, p.endTime);
        long length = (end.after(begin) ? 0 : day) + end.getTime() - begin.getTime();
        long from = begin.getTime() + length - day > now.getTime() ? begin.getTime() - day : begin.getTime();
        return new Date[]{new Date(from), new Date(from + length)};
    }

    /** The day of the date at the time "HH:mm". */
    private static Date at(Date day, String time) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    // ---- rental ----

    private void start(Model.Order o, Model.Car car, Date startTime) {
        o.state = Model.ORDER_IN_USE;
        o.startTime = startTime;
        o.startMile = car.mile;
        car.state = Model.CAR_IN_USE;
    }

    /** Ends a running temporary stop and drops a bill fixed by overReady: the car is used again. */
    private void resume(Model.Order o) {
        if (o.stopSince != null) {
            o.stopMinutes += minutes(o.stopSince, s.now());
            o.stopSince = null;
        }
        o.readyBill = null;
    }

    /** Starts the reserved order (billing from now); on a running one it only resumes. */
    private JsonObject pay(RentalServer.Req r) {
        Model.Order o = order(r, false);
        if (o.state == Model.ORDER_RESERVED) {
            start(o, s.cars.get(o.carId), s.now());
        }
        resume(o);
        return obj("drivereport_id", o.id);
    }

    private JsonObject orderCancelFast(RentalServer.Req r) {
        Model.Order o = order(r, false);
        check(o.state == Model.ORDER_RESERVED, "车辆使用中，不能取消订单");
        o.state = Model.ORDER_CANCELLED;
        s.cars.get(o.carId).state = Model.CAR_IDLE;
        return obj();
    }

    /** The car of the caller's order or group arrangement; a terminal sent along must be that car's. */
    private Model.Car controlled(RentalServer.Req r) {
        Model.Card card = s.user(r);
        Model.Order o = current(card);
        Model.Arrangement a = o != null ? null : GroupApi.arrangement(s, card);
        Model.Car car = o != null ? s.cars.get(o.carId) : a != null ? s.cars.get(a.carId) : null;
        check(car != null, "您当前没有可操作的车辆");
        String terminal = r.str("terminal");
        check(terminal == null || terminal.isEmpty() || terminal.equals(car.terminal), "车辆与当前订单不符");
        return car;
    }

    private JsonObject command(RentalServer.Req r, Consumer<Model.Car> c) {
        c.accept(controlled(r));
        return obj();
    }

    private JsonObject sendRun(RentalServer.Req r) {
        Model.Car car = controlled(r);
        Model.Order o = current(s.user(r));
        check(o == null || o.state == Model.ORDER_IN_USE, "请先开始用车");
        check(!car.charging, "车辆正在充电，不能启动车辆");
        car.acc = 1;
        if (o != null) {
            resume(o);
        }
        return obj();
    }

    private JsonObject tempStopStart(RentalServer.Req r) {
        Model.Order o = order(r, true);
        o.stopSince = o.stopSince == null ? s.now() : o.stopSince;
        return obj();
    }

    // ---- bills ----

    static long minutes(Date from, Date to) {
        return from == null ? 0 : Math.max(0, (to.getTime() - from.getTime()) / 60000);
    }

    private static double nz(Number n) {
        return n == null ? 0 : n.doubleValue();
    }

    /** Start price for the first priceStartTime minutes, then priceSpaceValue per started priceSpaceTime minutes. */
    static double timeFee(Model.Car c, long minutes) {
        long extra = minutes - (long) nz(c.priceStartTime);
        return nz(c.priceStartValue) + (extra > 0 && nz(c.priceSpaceTime) > 0 ? Math.ceil(extra / nz(c.priceSpaceTime)) * nz(c.priceSpaceValue) : 0);
    }

    /** The day cap: priceDayMax for each started day. */
    static double dayCap(Model.Car c, long minutes) {
        return c.priceDayMax == null ? Double.MAX_VALUE : Math.max(1, (long) Math.ceil(minutes / 1440.0)) * c.priceDayMax;
    }

    /** When the car was taken: the start, or for a package booked after its begin, the booking. */
    private static Date usedFrom(Model.Order o) {
        return o.packageId != null && o.createDate.after(o.startTime) ? o.createDate : o.startTime;
    }

    /** The TravelReportItem of an order at this moment: minutes, fee lines, money and the card's balance. */
    private JsonObject bill(Model.Order o, Model.Card card) {
        Model.Car car = s.cars.get(o.carId);
        Date now = s.now();
        long total = minutes(usedFrom(o), now), stop = o.stopMinutes + minutes(o.stopSince, now);
        double km = o.startMile == null ? 0 : Math.max(0, car.mile - o.startMile), mileFee = round2(km * nz(car.priceMileage));
        List<JsonObject> lines = new ArrayList<>();
        double timeMoney = 0;
        if (o.packageId != null) {
            long over = minutes(o.packageEnd, now);
            timeMoney = over > 0 ? Math.min(timeFee(car, over), dayCap(car, over)) : 0;
            lines.add(obj("feeContent", "套餐费用（已支付）", "feeValue", money(o.packageFee)));
            lines.add(obj("feeContent", "超出套餐时长" + over + "分钟", "feeValue", money(timeMoney)));
        } else if (o.state == Model.ORDER_IN_USE) {
            long drive = Math.max(0, total - stop);
            double driveFee = timeFee(car, drive);
            double stopFee = nz(car.priceStopSpaceTime) > 0 ? Math.ceil(stop / nz(car.priceStopSpaceTime)) * nz(car.priceStopSpaceValue) : 0;
            double offer = Math.max(0, driveFee + stopFee - dayCap(car, total));
            timeMoney = driveFee + stopFee - offer;
            lines.add(obj("feeContent", "起步价（" + car.priceStartTime + "分钟内）", "feeValue", money(nz(car.priceStartValue))));
            lines.add(obj("feeContent", "时长费用（行驶" + drive + "分钟）", "feeValue", money(driveFee - nz(car.priceStartValue))));
            lines.add(obj("feeContent", "临停费用（" + stop + "分钟）", "feeValue", money(stopFee)));
            if (offer > 0) {
                lines.add(obj("feeContent", "封顶优惠", "feeValue", money(-offer)));
            }
        }
        lines.add(obj("feeContent", String.format("里程费用（%.1f公里）", km), "feeValue", money(mileFee)));
        return obj("money", round2(timeMoney + mileFee), "balance", card.money, "leaseTime", total, "xhmile", car.xhmile,
                "useKwh", String.format("%.1f", km * nz(car.electricAdd)), "electricity", nz(car.electricity),
                "startTime", format(o.startTime != null ? o.startTime : o.createDate),
                "estimateContent", String.format("用车%d分钟，行驶%.1f公里", total, km), "feeContents", lines);
    }

    private JsonObject overReady(RentalServer.Req r) {
        Model.Order o = order(r, true);
        o.readyBill = bill(o, s.user(r));
        return obj("data", o.readyBill);
    }

    /** Settles the running order with the chosen payment and coupon, frees the car and records the trip. */
    private JsonObject over(RentalServer.Req r) {
        Model.Card card = s.user(r);
        Model.Order o = order(r, true);
        JsonObject bill = o.readyBill != null ? o.readyBill : bill(o, card);
        double billed = bill.get("money").getAsDouble(), due = billed;
        List<JsonObject> lines = new ArrayList<>();
        bill.getAsJsonArray("feeContents").forEach(e -> lines.add(e.getAsJsonObject()));
        Model.Coupon coupon = null;
        for (Model.Coupon c : s.coupons) {
            coupon = c.id.equals(r.lng("couponId")) && c.cardId.equals(card.cardId) && "未用".equals(AccountApi.couponStatus(c, s.now())) ? c : coupon;
        }
        check(r.lng("couponId") == null || coupon != null, "用车券不可用");
        if (coupon != null) {
            lines.add(obj("feeContent", "用车券抵扣", "feeValue", money(-Math.min(due, coupon.couponMoney))));
            due = round2(Math.max(0, due - coupon.couponMoney));
        }
        takeMoney(card, r.lng("payment"), due);
        if (coupon != null) {
            coupon.status = "已用";
        }
        Model.Car car = s.cars.get(o.carId);
        o.state = Model.ORDER_DONE;
        o.overDate = s.now();
        o.payment = r.lng("payment");
        o.paid = due;
        car.state = Model.CAR_IDLE;
        car.acc = 0;
        car.doorLocked = true;
        double km = round2(car.mile - o.startMile), mileFee = round2(km * nz(car.priceMileage));
        s.trips.add(make(Model.Trip.class, "id", o.id, "cardId", card.cardId, "vehicleType", car.vehicleType, "terminal", car.terminal,
                "stime", format(usedFrom(o)), "etime", format(o.overDate), "slat", car.lat, "slng", car.lng, "elat", car.lat, "elng", car.lng,
                "money", due, "mile", km, "carNo", car.carNo, "sumTime", bill.get("leaseTime"), "timeFee", money(billed - mileFee),
                "packageFee", money(nz(o.packageFee)), "electricFee", money(mileFee), "timeOffer", money(billed - due),
                "carType", car.carType, "carContent", car.carContent, "useKwh", bill.get("useKwh")));
        return obj("data", obj("money", due, "balance", card.money, "leaseTime", bill.get("leaseTime"),
                "startTime", bill.get("startTime"), "estimateContent", bill.get("estimateContent"), "feeContents", lines));
    }

    // ---- other car services ----

    private JsonObject charging(RentalServer.Req r, boolean begin) {
        s.user(r);
        Model.Car car = car(null, r.lng("carId"));
        String pile = r.str("pile");
        Long gun = r.lng("gun");
        check(pile != null && !pile.isEmpty() && gun != null, "充电桩编号错误");
        check(begin != car.charging, begin ? "车辆正在充电" : "该车辆未在充电");
        check(begin || (pile.equals(car.pile) && gun.equals(car.gun)), "该车辆未在此充电桩充电");
        car.charging = begin;
        car.pile = begin ? pile : null;
        car.gun = begin ? gun : null;
        return obj();
    }

    private JsonObject costEstimate(RentalServer.Req r) {
        s.user(r);
        Model.Car car = car(null, r.lng("carId"));
        long minutes = Math.max(0, r.lng("useMinute") == null ? 0 : r.lng("useMinute"));
        double cost = round2(Math.min(timeFee(car, minutes), dayCap(car, minutes)));
        return obj("totalCost", cost, "actualCost", cost, "estimateContent",
                String.format("预计用车%d分钟，起步价%.2f元（%d分钟内），预估费用%.2f元", minutes, nz(car.priceStartValue), (long) nz(car.priceStartTime), cost));
    }

    private JsonObject updateBluetoothMac(RentalServer.Req r) {
        s.user(r);
        Model.Car car = car(r.str("terminal"), null);
        String mac = r.str("bluetoothMac");
        check(mac != null && !mac.isEmpty(), "蓝牙地址为空");
        car.bluetoothMac = mac;
        return obj();
    }

    private JsonObject getDrivereportList(RentalServer.Req r) {
        Model.Card card = s.user(r);
        Long vehicleType = r.lng("vehicleType");
        List<Model.Trip> items = s.trips.stream().filter(t -> t.cardId.equals(card.cardId)
                && (vehicleType == null || vehicleType.equals(t.vehicleType))).collect(Collectors.toList());
        Collections.reverse(items);
        return obj("items", items);
    }

    private JsonObject uploadCarFaultInfo(RentalServer.Req r) {
        Model.Fault f = new Model.Fault();
        f.cardId = s.user(r).cardId;
        f.carNo = String.valueOf(r.str("carNo")).trim();
        f.faultType = r.str("faultType");
        f.createContent = r.str("createContent");
        check(s.cars.values().stream().anyMatch(c -> c.carNo.equalsIgnoreCase(f.carNo)), "未找到该车辆，请核对车牌号码");
        check(f.faultType != null && !f.faultType.isEmpty() && f.createContent != null && !f.createContent.isEmpty(), "请选择问题类型并录入详细描述");
        f.fileNames.addAll(r.form.containsKey("fileNames") ? r.form.get("fileNames") : new ArrayList<>());
        f.files = r.files;
        f.createDate = s.now();
        s.faults.add(f);
        return obj();
    }
}
