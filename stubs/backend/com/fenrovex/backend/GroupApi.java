/*
 * Stand-in for the rental server, for tests and the local start: group (company) cars. Return
 * points with their free cars, car-use applications, which the stand-in approves at a later poll
 * of getUserUseMess as the group's administrator would, the arrangement that follows, and the
 * return of the car.
 */
package com.fenrovex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.fenrovex.backend.RentalServer.check;
import static com.fenrovex.backend.RentalServer.make;
import static com.fenrovex.backend.RentalServer.obj;

/**
 * Registers four gcd routes into the shared map and keeps group car use in the RentalServer's
 * useAsks, arrangements and cars, which useState also reads. A waiting application is approved by
 * useState on the poll after askPollsBeforeApproval earlier ones, becoming an arrangement that
 * marks the car in use; returnCar ends that arrangement and sets the car idle again. A car counts
 * as free only while idle and named by no waiting application.
 */
final class GroupApi {

    private final RentalServer s;

    GroupApi(RentalServer s, Map<String, RentalServer.Handler> routes) {
        this.s = s;
        routes.put("/gcd/listGcReturnCar", this::listGcReturnCar);
        routes.put("/gcd/saveUseAsk", this::saveUseAsk);
        routes.put("/gcd/deleteUseAsk", this::deleteUseAsk);
        routes.put("/gcd/returnCar", this::returnCar);
    }

    /** The caller's arrangement whose car is not returned yet. */
    static Model.Arrangement arrangement(RentalServer s, Model.Card card) {
        return s.arrangements.stream().filter(a -> a.cardId.equals(card.cardId) && a.returnDate == null).findFirst().orElse(null);
    }

    static Model.UseAsk waitingAsk(RentalServer s, Model.Card card) {
        return s.useAsks.stream().filter(a -> a.cardId.equals(card.cardId) && Model.ASK_WAITING.equals(a.state)).findFirst().orElse(null);
    }

    /** getUserUseMess for a group user: 22 with the arranged car, 23 while the application waits, else null. */
    static JsonObject useState(RentalServer s, Model.Card card) {
        Model.Arrangement a = arrangement(s, card);
        Model.UseAsk ask = a == null ? waitingAsk(s, card) : null;
        if (ask != null && ask.polls++ >= s.askPollsBeforeApproval) {
            ask.state = Model.ASK_APPROVED;
            ask.confirmDate = s.now();
            ask.confirmResult = 1L;
            a = make(Model.Arrangement.class, "id", s.nextId(), "carId", ask.carId, "beginDate", ask.beginDate, "endDate", ask.endDate,
                    "useMan", card.gcUser.id, "returnId", s.cars.get(ask.carId).returnId, "billType", 1, "createDate", s.now(), "cardId", card.cardId);
            s.arrangements.add(a);
            s.cars.get(ask.carId).state = Model.CAR_IN_USE;
        }
        return a != null ? obj("loadState", 22, "vehicle", s.cars.get(a.carId).vehicle(a))
                : ask != null ? obj("loadState", 23, "gcUseAsk", ask, "vehicle", s.cars.get(ask.carId).vehicle(null)) : null;
    }

    /** A group car nobody has arranged or asked for. */
    private boolean free(Model.Car car) {
        return car.state == Model.CAR_IDLE && s.useAsks.stream().noneMatch(a -> car.id.equals(a.carId) && Model.ASK_WAITING.equals(a.state));
    }

    private JsonObject listGcReturnCar(RentalServer.Req r) {
        Model.Card card = s.groupUser(r);
        Model.Group group = s.groups.get(card.gcUser.gcId);
        List<JsonObject> rows = new ArrayList<>();
        for (Model.ReturnPoint p : s.returnPoints.values()) {
            if (!p.gcId.equals(card.gcUser.gcId)) {
                continue;
            }
            List<JsonObject> cars = new ArrayList<>();
            for (Model.Car c : s.cars.values()) {
                if (p.id.equals(c.returnId) && p.gcId.equals(c.gcId) && free(c)) {
                    cars.add(c.vehicle(null));
                }
            }
            rows.add(obj("gcReturnCar", p.json(), "deptName", group == null ? null : group.deptName, "cars", cars));
        }
        return obj("gcReturnCars", rows);
    }

    private JsonObject saveUseAsk(RentalServer.Req r) {
        Model.Card card = s.groupUser(r);
        check(waitingAsk(s, card) == null && arrangement(s, card) == null, "您已有用车申请或正在用车");
        JsonElement askJson = r.q.has("useAsk") ? r.q.get("useAsk") : r.q.get("gcUseAsk");
        JsonArray carsJson = r.q.getAsJsonArray("gcUseAskCars");
        check(askJson != null && askJson.isJsonObject() && carsJson != null && carsJson.size() > 0, "数据异常");
        Model.UseAsk ask = RentalServer.GSON.fromJson(askJson, Model.UseAsk.class);
        ask.carId = carsJson.get(0).getAsJsonObject().get("carId").getAsLong();
        Model.Car car = s.cars.get(ask.carId);
        check(car != null && card.gcUser.gcId.equals(car.gcId) && free(car), "该车辆已被申请，请选择其他车辆");
        Date now = s.now();
        check(ask.beginDate != null && ask.endDate != null && ask.endDate.after(ask.beginDate) && ask.endDate.after(now), "结束时间要大于开始时间和当前时间");
        ask.id = s.nextId();
        ask.gcId = card.gcUser.gcId;
        ask.askDate = now;
        ask.askMan = card.gcUser.id;
        ask.cardId = card.cardId;
        ask.state = Model.ASK_WAITING;
        ask.polls = 0;
        s.useAsks.add(ask);
        return obj();
    }

    private JsonObject deleteUseAsk(RentalServer.Req r) {
        Model.UseAsk ask = waitingAsk(s, s.groupUser(r));
        check(ask != null, "没有待审核的用车申请");
        ask.state = Model.ASK_CANCELLED;
        return obj();
    }

    private JsonObject returnCar(RentalServer.Req r) {
        Model.Arrangement a = arrangement(s, s.groupUser(r));
        check(a != null, "您当前没有使用中的集团车辆");
        Model.Car car = s.cars.get(a.carId);
        a.returnDate = s.now();
        car.state = Model.CAR_IDLE;
        car.acc = 0;
        car.doorLocked = true;
        Model.ReturnPoint p = s.returnPoints.get(a.returnId);
        JsonObject vo = RentalServer.GSON.toJsonTree(a).getAsJsonObject();
        vo.addProperty("carNo", car.carNo);
        vo.addProperty("returnName", p == null ? null : p.returnName);
        return obj("gcCarArrangeVO", vo);
    }
}
