/*
 * Stand-in for the rental server, for tests and the local start: accounts (login, SMS codes,
 * registration, card, real-name upload, invitations), start-up data (version, service, dictionary)
 * and money (recharge offers, trades, records, deposits, coupons). Billing answers unpaid: a trade
 * is only credited after test code has set its paid flag.
 */
package com.fenrovex.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import static com.fenrovex.backend.RentalServer.check;
import static com.fenrovex.backend.RentalServer.make;
import static com.fenrovex.backend.RentalServer.obj;
import static com.fenrovex.backend.RentalServer.round2;

/**
 * Registers its handlers into the route map it is given, keyed by request path; each handler reads
 * a RentalServer.Req and answers with a JsonObject built by obj, guarding its rules with check.
 * All state lives on the shared RentalServer: cards keyed by phone, tokens, SMS codes, trades, pay
 * records and coupons, so one handler sees what another changed. A code stored by one of the three
 * sms routes must come before registerUser, resetPassword, bindPhone or a code log-in
 * (checkLoginType 2), and each of these removes it once it matches. A trade made by
 * payWXUnifiedorder or payZFBV2 is credited by isPaySuccess at most once, which moves deposit
 * parts to the card, adds coupons and appends a pay record.
 */
final class AccountApi {

    private final RentalServer s;
    private final Random random = new Random();

    AccountApi(RentalServer s, Map<String, RentalServer.Handler> routes) {
        this.s = s;
        routes.put("/phoneLogin/appNewVersion", this::appNewVersion);
        routes.put("/phoneMess/findCustomerService", r -> obj("servicePhone", s.service.get("servicePhone"), "serviceUrl", s.service.get("serviceUrl")));
        routes.put("/phoneMess/listAppSysDic", r -> obj("rows", s.dic));
        routes.put("/phoneLogin/checkLogin", this::checkLogin);
        routes.put("/phoneMess/getCardInfo", this::getCardInfo);
        routes.put("/phoneLogin/smsCodePassword", r -> sendCode(phone(r), true));
        routes.put("/phoneLogin/smsCodeBindPhone", r -> sendCode(phone(r), true));
        routes.put("/phoneLogin/smsCodeRegisterUser", r -> sendCode(phone(r), false));
        routes.put("/phoneLogin/registerUser", this::registerUser);
        routes.put("/phoneLogin/resetPassword", this::resetPassword);
        routes.put("/phoneLogin/bindPhone", this::bindPhone);
        routes.put("/phoneLogin/registerUploadDriving", this::registerUploadDriving);
        routes.put("/phoneMess/listInviteUser", this::listInviteUser);
        routes.put("/phoneMess/listPaySetByType", this::listPaySetByType);
        routes.put("/pay/payWXUnifiedorder", this::payWXUnifiedorder);
        routes.put("/pay/payZFBV2", this::payZFBV2);
        routes.put("/pay/isPaySuccess", this::isPaySuccess);
        routes.put("/pay/payRecord", this::payRecord);
        routes.put("/phoneLogin/backDeposit", this::backDeposit);
        routes.put("/phoneLogin/backDepositStop", this::backDepositStop);
        routes.put("/coupon/listCouponInfo", this::listCouponInfo);
    }

    private JsonObject appNewVersion(RentalServer.Req r) {
        Long version = s.latestVersion.get(r.lng("phoneType"));
        check(version != null, "未知的应用类型");
        return obj("lastVersion", version, "updateType", s.updateType, "appDownloadUrl", s.service.get("apkUrl"));
    }

    // ---- login and card ----

    private static String phone(RentalServer.Req r) {
        String phone = r.str("bind_phone", "bindPhone");
        check(phone != null && phone.matches("1\\d{10}"), "请输入正确的手机号码");
        return phone;
    }

    private Model.Card registered(String phone) {
        check(s.cards.containsKey(phone), "该手机号尚未注册");
        return s.cards.get(phone);
    }

    private JsonObject sendCode(String phone, boolean mustBeRegistered) {
        check(mustBeRegistered == s.cards.containsKey(phone), mustBeRegistered ? "该手机号尚未注册" : "该手机号已注册，请直接登录");
        s.smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return obj();
    }

    /** Checks the code last sent to the phone and uses it up. */
    private void useCode(String phone, String code) {
        check(code != null && code.equals(s.smsCodes.get(phone)), "验证码错误");
        s.smsCodes.remove(phone);
    }

    private String issueToken(Model.Card card) {
        String token = s.newToken();
        s.tokens.put(token, card.cardId);
        return token;
    }

    private JsonObject checkLogin(RentalServer.Req r) {
        String phone = phone(r);
        Model.Card card = registered(phone);
        if (Long.valueOf(2L).equals(r.lng("checkLoginType"))) {
            useCode(phone, r.str("pwd"));
        } else {
            check(card.password != null && card.password.equals(r.str("pwd")), "手机号或密码错误");
        }
        card.imei = r.str("imei") != null ? r.str("imei") : card.imei;
        String gcToken = "";
        if (card.gcUser != null) {
            gcToken = s.newToken();
            s.gcTokens.put(gcToken, card.cardId);
        }
        return obj("token", issueToken(card), "cardId", card.cardId, "cardInfoItem", card.item(), "gcToken", gcToken,
                "gcUser", card.gcUser, "isGroup", card.gcUser != null ? 1 : 0);
    }

    private JsonObject getCardInfo(RentalServer.Req r) {
        Model.Card card = s.user(r);
        Model.Group group = card.gcUser == null ? null : s.groups.get(card.gcUser.gcId);
        return obj("user", card.item(), "isGroup", card.gcUser != null ? 1 : 0, "gcUser", card.gcUser,
                "gcCardAmt", group == null ? null : group.gcCardAmt);
    }

    private JsonObject registerUser(RentalServer.Req r) {
        String phone = phone(r), password = r.str("password"), invite = r.str("registerInviteCode");
        check(!s.cards.containsKey(phone), "该手机号已注册，请直接登录");
        check(password != null && !password.isEmpty(), "请输入密码");
        Model.Card inviter = null;
        for (Model.Card c : s.cards.values()) {
            inviter = invite != null && invite.equals(c.inviteCodeSelf) ? c : inviter;
        }
        check(invite == null || invite.isEmpty() || inviter != null, "邀请码不存在");
        useCode(phone, r.str("sms_code", "smsCode"));
        long id = s.nextId();
        Model.Card card = make(Model.Card.class, "cardId", id, "cardNo", "C" + id, "bindPhone", phone, "password", password,
                "cardState", "已绑手机", "inviteCodeSelf", "INV" + id, "inviterCardId", inviter == null ? null : inviter.cardId,
                "createDate", s.now(), "imei", r.str("imei"));
        s.cards.put(phone, card);
        return obj("token", issueToken(card), "cardId", card.cardId, "cardInfoItem", card.item());
    }

    private JsonObject resetPassword(RentalServer.Req r) {
        String phone = phone(r), password = r.str("newPassword");
        Model.Card card = registered(phone);
        check(password != null && !password.isEmpty(), "请输入新密码");
        useCode(phone, r.str("sms_code", "smsCode"));
        card.password = password;
        return obj();
    }

    private JsonObject bindPhone(RentalServer.Req r) {
        String phone = phone(r);
        Model.Card card = registered(phone);
        useCode(phone, r.str("sms_code", "smsCode"));
        card.imei = r.str("imei");
        return obj();
    }

    private JsonObject registerUploadDriving(RentalServer.Req r) {
        Model.Card card = s.user(r);
        check("已交押金".equals(card.cardState) || "等待审核".equals(card.cardState), "当前账户状态为“" + card.cardState + "”，不能进行实名认证");
        String name = r.str("cName"), idNo = r.str("identifyCardNo");
        check(name != null && !name.isEmpty() && idNo != null && !idNo.isEmpty(), "请录入真实姓名和身份证号码");
        // the photo comes as a multipart part
        byte[] photo = r.files.get("files1");
        String photoName = r.field("fileNames");
        check(!Long.valueOf(1L).equals(card.allowCar) || photo != null, "请上传驾驶证照片");
        card.cName = name;
        card.identifyCardNo = idNo;
        card.drivingPhoto = photo;
        card.drivingPhotoName = photoName;
        card.cardState = "等待审核";
        return obj();
    }

    private JsonObject listInviteUser(RentalServer.Req r) {
        Model.Card card = s.user(r);
        return obj("rows", s.cards.values().stream().filter(c -> card.cardId.equals(c.inviterCardId)).map(Model.Card::item).collect(Collectors.toList()));
    }

    // ---- recharge ----

    private JsonObject listPaySetByType(RentalServer.Req r) {
        Long setType = r.lng("setType"), vehicleType = r.lng("vehicleType");
        return obj("rows", s.paySets.stream().filter(p -> (setType == null || setType.equals(p.setType))
                && (vehicleType == null || p.vehicleType == null || vehicleType.equals(p.vehicleType))).map(Model.PaySet::json).collect(Collectors.toList()));
    }

    private Model.Trade newTrade(RentalServer.Req r, String channel) {
        Model.Card card = s.user(r);
        String money = r.str("money");
        check(money != null && Double.parseDouble(money) > 0, "请选择充值金额");
        Model.Trade t = new Model.Trade();
        t.outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(s.now()) + s.nextId();
        t.cardId = card.cardId;
        t.money = round2(Double.parseDouble(money));
        Long payType = r.lng("payType", "loadType", "setType");
        t.payType = payType == null ? 2L : payType;
        if (r.q.has("setIds") && r.q.get("setIds").isJsonArray()) {
            r.q.getAsJsonArray("setIds").forEach(e -> t.setIds.add(e.getAsLong()));
        }
        t.channel = channel;
        t.createDate = s.now();
        s.trades.put(t.outTradeNo, t);
        return t;
    }

    private JsonObject payWXUnifiedorder(RentalServer.Req r) {
        Model.Trade t = newTrade(r, "微信支付");
        String appid = s.service.get("wxAppId"), partnerId = s.service.get("wxPartnerId");
        // The prepay id is derived here from a hash of the trade number; with WeChat Pay it is
        // issued by WeChat's unified order call.
        String prepayId = "wx" + hex("SHA-256", t.outTradeNo).substring(0, 30);
        String nonceStr = hex("MD5", t.outTradeNo + t.createDate.getTime());
        String timeStamp = String.valueOf(t.createDate.getTime() / 1000);
        String sign = hex("MD5", "appid=" + appid + "&noncestr=" + nonceStr + "&package=Sign=WXPay&partnerid=" + partnerId
                + "&prepayid=" + prepayId + "&timestamp=" + timeStamp + "&key=" + s.service.get("signKey")).toUpperCase();
        return obj("outTradeNo", t.outTradeNo, "appid", appid, "partnerId", partnerId, "prepayId", prepayId,
                "packageValue", "Sign=WXPay", "nonceStr", nonceStr, "timeStamp", timeStamp, "sign", sign);
    }

    private JsonObject payZFBV2(RentalServer.Req r) {
        Model.Trade t = newTrade(r, "支付宝");
        String content = "app_id=" + s.service.get("zfbAppId") + "&biz_content={\"out_trade_no\":\"" + t.outTradeNo
                + "\",\"total_amount\":\"" + String.format("%.2f", t.money) + "\",\"subject\":\"账户充值\",\"product_code\":\"QUICK_MSECURITY_PAY\"}"
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + RentalServer.format(t.createDate) + "&version=1.0";
        // The content declares sign_type RSA2, but the sign is Base64 of a SHA-256 hex digest of
        // the content and signKey, not the RSA signature that Alipay's RSA2 signing produces.
        String sign = Base64.getEncoder().encodeToString(hex("SHA-256", content + s.service.get("signKey")).getBytes(StandardCharsets.UTF_8));
        return obj("tradeNo", t.outTradeNo, "payInfo", content + "&sign=" + sign);
    }

    private JsonObject isPaySuccess(RentalServer.Req r) {
        Model.Card card = s.user(r);
        Model.Trade t = s.trades.get(r.str("outTradeNo"));
        check(t != null && t.cardId.equals(card.cardId), "交易不存在");
        check(t.paid, "支付未完成");
        if (!t.credited) {
            credit(card, t);
            t.credited = true;
        }
        return obj();
    }

    /** Credits a paid trade: to the deposits by the chosen offers whose fees make up the money, the rest to the balance. */
    private void credit(Model.Card card, Model.Trade t) {
        List<Model.PaySet> offered = new ArrayList<>(), chosen = new ArrayList<>();
        for (Model.PaySet p : s.paySets) {
            if (t.setIds.contains(p.id) && p.setType.equals(t.payType)) {
                offered.add(p);
            }
        }
        if (t.payType == 2L) {
            // a top-up takes the offer of that amount, or the one for any amount (fee -1)
            for (Model.PaySet p : offered) {
                if (chosen.isEmpty() && (Math.abs(p.rechargeFee - t.money) < 0.005 || p.rechargeFee < 0)) {
                    chosen.add(p);
                }
            }
        }
        // a first charge or deposit takes the offered ones whose fees add up to the money, all of them tried first
        for (int mask = (1 << offered.size()) - 1; mask > 0 && chosen.isEmpty(); mask--) {
            double sum = 0;
            for (int i = 0; i < offered.size(); i++) {
                sum += (mask >> i & 1) * offered.get(i).rechargeFee;
            }
            for (int i = 0; i < offered.size() && Math.abs(sum - t.money) < 0.005; i++) {
                if ((mask >> i & 1) == 1) {
                    chosen.add(offered.get(i));
                }
            }
        }
        double toBalance = t.money;
        for (Model.PaySet p : chosen) {
            if (p.setType != 2L) {
                toBalance -= p.depositPart;
                if (Long.valueOf(2L).equals(p.vehicleType)) {
                    card.depositEbike = round2(card.depositEbike + p.depositPart);
                    card.allowEbike = 1L;
                } else {
                    card.deposit = round2(card.deposit + p.depositPart);
                    card.allowCar = 1L;
                }
            }
            if (p.couponMoney != null && p.couponMoney > 0) {
                s.coupons.add(make(Model.Coupon.class, "id", s.nextId(), "cardId", card.cardId, "title", p.setTitle + "赠送用车券",
                        "content", "充值赠送，用车结算时抵扣", "couponMoney", p.couponMoney, "status", "未用",
                        "validityEnd", RentalServer.day(new Date(s.now().getTime() + 90L * 24 * 3600 * 1000))));
            }
        }
        card.money = round2(card.money + toBalance);
        if (t.payType != 2L && !chosen.isEmpty()) {
            card.cardState = "已绑手机".equals(card.cardState) ? "已交押金" : "停用".equals(card.cardState) ? "正常" : card.cardState;
        }
        s.payRecords.add(make(Model.PayRecord.class, "id", s.nextId(), "rechargeNo", t.outTradeNo, "cardId", card.cardId,
                "rechargeType", t.payType == 1L ? "首充" : t.payType == 99L ? "保证金" : "充值", "rechargeDate", s.now(),
                "rechargeAmt", t.money, "rechargePayment", t.money, "operator", t.channel));
    }

    private JsonObject payRecord(RentalServer.Req r) {
        Model.Card card = s.user(r);
        List<Model.PayRecord> items = s.payRecords.stream().filter(p -> p.cardId.equals(card.cardId)).collect(Collectors.toList());
        Collections.reverse(items);
        return obj("items", items);
    }

    // ---- deposit and coupons ----

    private JsonObject backDeposit(RentalServer.Req r) {
        Model.Card card = s.user(r);
        check("正常".equals(card.cardState), "您是“" + card.cardState + "”用户，不能办理退押金业务");
        for (Model.Order o : s.orders.values()) {
            check(!o.cardId.equals(card.cardId) || o.state == Model.ORDER_DONE || o.state == Model.ORDER_CANCELLED, "您有进行中的订单，不能退押金");
        }
        check(card.money >= 0, "您的账户欠费，请先补缴欠费");
        Long backType = r.lng("backType");
        check((Long.valueOf(2L).equals(backType) ? card.depositEbike : card.deposit) > 0, "没有可退的押金");
        card.backType = backType == null ? 1L : backType;
        card.cardState = "退押金中";
        return obj();
    }

    private JsonObject backDepositStop(RentalServer.Req r) {
        Model.Card card = s.user(r);
        check("退押金中".equals(card.cardState), "没有进行中的退押金申请");
        card.cardState = "正常";
        card.backType = null;
        return obj();
    }

    /** 未用 / 已用 / 过期, where an unused coupon past its validity counts as 过期. */
    static String couponStatus(Model.Coupon c, Date now) {
        return "未用".equals(c.status) && c.validityEnd != null && c.validityEnd.compareTo(RentalServer.day(now)) < 0 ? "过期" : c.status;
    }

    private JsonObject listCouponInfo(RentalServer.Req r) {
        Model.Card card = s.user(r);
        String status = r.str("status");
        return obj("rows", s.coupons.stream().filter(c -> c.cardId.equals(card.cardId) && (status == null || status.equals(couponStatus(c, s.now()))))
                .map(c -> obj("id", c.id, "title", c.title, "content", c.content, "couponMoney", c.couponMoney,
                        "validityEnd", c.validityEnd, "status", couponStatus(c, s.now()))).collect(Collectors.toList()));
    }

    static String hex(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
