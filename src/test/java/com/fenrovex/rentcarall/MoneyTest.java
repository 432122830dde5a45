/*
 * Robolectric tests of the wallet screens, run against the in-process `server` that AppTest
 * supplies: balances, top-ups by WeChat and Alipay, the first charge, paying deposits again, pay
 * records, deposit refunds, arrears and coupons. Each test makes its own card with newCard, logs
 * in, and walks the screens with click, tap and next. It then checks both what the screens show
 * and what the server's card, trade and coupon objects hold. Each change this file makes to server
 * data happens inside synchronized(server). PayingAlipay shadows PayTask for the whole class:
 * payByAlipay arms it through its static flag just before the pay button, and its Resetter clears
 * the flag between tests.
 */
package com.fenrovex.rentcarall;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.fenrovex.backend.Model;
import com.fenrovex.dzc.wxapi.WXPayEntryActivity;
import com.fenrovex.rentcarall.activity.BackDepositActivity;
import com.fenrovex.rentcarall.activity.CouponListActivity;
import com.fenrovex.rentcarall.activity.MyAccountActivity;
import com.fenrovex.rentcarall.activity.PayActivity;
import com.fenrovex.rentcarall.activity.PayRecordActivity;
import com.fenrovex.rentcarall.activity.PersonalCenterActivity;
import com.fenrovex.rentcarall.activity.UploadDriverActivity;
import com.fenrovex.rentcarall.api.vo.time.mess.CardInfoItem;
import com.fenrovex.rentcarall.service.BaseService;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

@Config(shadows = MoneyTest.PayingAlipay.class)
public class MoneyTest extends AppTest {

    /**
     * Last card id handed out. It is static, so ids keep rising across the tests of one run,
     * starting at 7001.
     */
    private static long lastCard = 7000;

    /** A new card (password 123456) in the given state, with its balance and deposits. */
    private static Model.Card newCard(String state, double money, double deposit, double depositEbike) {
        Model.Card c = new Model.Card();
        synchronized (server) {
            // The id is taken under the same lock as the put. Id 7001 gives card number C7001 and
            // phone 13900007001.
            c.cardId = ++lastCard;
            c.cardNo = "C" + c.cardId;
            c.bindPhone = "1390000" + c.cardId;
            c.password = "123456";
            c.cardState = state;
            c.money = money;
            c.deposit = deposit;
            c.depositEbike = depositEbike;
            // A vehicle type is allowed exactly when its deposit is positive. Deposits 199 and 0
            // give allowCar 1 and allowEbike 0.
            c.allowCar = deposit > 0 ? 1L : 0L;
            c.allowEbike = depositEbike > 0 ? 1L : 0L;
            // Cards are keyed by bound phone, the same key coupons() uses to look up a preset
            // card.
            server.cards.put(c.bindPhone, c);
        }
        return c;
    }

    /** Logs in and opens an item of the personal centre. */
    private static <T extends Activity> T fromCentre(Model.Card card, int item, Class<T> screen) {
        // Logs in with the card's phone and the fixed password. The settle calls let each screen
        // finish its pending work before the next click.
        click(logIn(card.bindPhone, "123456"), R.id.btnUserCentre);
        PersonalCenterActivity centre = next(PersonalCenterActivity.class);
        settle();
        click(centre, item);
        T opened = next(screen);
        settle();
        return opened;
    }

    /** A click the app takes. */
    private static void tap(Activity activity, int id) {
        // Settling before the click lets the screen finish loading; settling after it lets the
        // click's own work run before the caller checks anything.
        settle();
        click(activity, id);
        settle();
    }

    private static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts, so INVISIBLE and GONE are both read as hidden.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** WeChat answers the app's pay request, as its app would: through WXPayEntryActivity. */
    private static void weChatAnswers(Activity pay, int errCode) {
        // Packs a PayResp with the given code into a Bundle and sends it through MMessageActV2 to
        // the app's WXPayEntryActivity. Code 0 is success; recharge() passes -2 for a user who
        // cancels.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = pay.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(pay, args);
        // The entry activity must finish itself once it has passed the answer on, or this assert
        // fails.
        assertTrue(next(WXPayEntryActivity.class).isFinishing());
    }

    /** Pays on the pay screen by WeChat; the payment is made (test code alone) when paid is set. */
    private static Model.Trade payByWeChat(PayActivity pay, boolean paid) {
        // Counts trades before paying; the new trade is the first one after that count. This holds
        // only if the trades map iterates in insertion order.
        int before = server.trades.size();
        tap(pay, R.id.llPayType2);
        tap(pay, R.id.btnDoPay);
        waitFor("the WeChat trade", () -> server.trades.size() > before);
        Model.Trade trade = server.trades.values().stream().skip(before).findFirst().get();
        // With paid set, the trade is marked paid before WeChat answers, so the app's check with
        // the server finds it paid. Without it, WeChat reports success while the server holds
        // nothing paid.
        if (paid) {
            synchronized (server) {
                server.trades.get(trade.outTradeNo).paid = true;
            }
        }
        weChatAnswers(pay, 0);
        return trade;
    }

    /** Alipay as a user who pays, in the tests that set paying: the order's trade is paid and 9000 answered; else the stand-in answers. */
    @Implements(PayTask.class)
    public static class PayingAlipay {
        /**
         * Volatile because the flag is set on the test thread and read wherever payV2 runs.
         */
        static volatile boolean paying;

        @RealObject
        private PayTask real;

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            if (!paying) {
                return reflector(PayTaskReflector.class, real).payV2(orderInfo, showLoading);
            }
            paying = false;
            synchronized (server) {
                // The quotes are matched too, so trade T1 does not also match an order for T12.
                server.trades.values().stream().filter(t -> orderInfo.contains("\"out_trade_no\":\"" + t.outTradeNo + "\""))
                        .forEach(t -> t.paid = true);
            }
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }

        @Resetter
        public static void reset() {
            // Robolectric calls this between tests, so a flag left set by a test whose payment
            // never reached payV2 cannot pay in the next one.
            paying = false;
        }
    }

    @ForType(PayTask.class)
    interface PayTaskReflector {
        @Direct
        Map<String, String> payV2(String orderInfo, boolean showLoading);
    }

    /** Pays on the pay screen by Alipay, the way it offers (paid by test code alone); returns the trade. */
    private static Model.Trade payByAlipay(PayActivity pay) {
        // No pay type is tapped, so this relies on Alipay being the pay screen's default choice.
        int before = server.trades.size();
        PayingAlipay.paying = true;
        tap(pay, R.id.btnDoPay);
        waitFor("the confirmation", pay::isFinishing);
        assertEquals("支付成功", toast());
        return server.trades.values().stream().skip(before).findFirst().get();
    }

    /** Reloads the card on the centre, opens the deposit its wallet item asks for, checks the total and the e-bike's price and pays it; returns the amount paid. */
    private static double payDeposit(PersonalCenterActivity centre, String total, String ebike) {
        // Calling onStart on the centre makes it reload the card. The wait compares references, so
        // a reload that returns equal data still ends it.
        CardInfoItem before = BaseService.loginUser;
        new Instrumentation().callActivityOnStart(centre);
        waitFor("the card", () -> BaseService.loginUser != before);
        tap(centre, R.id.llItem1);
        assertEquals("请先缴纳“保证金”", toast());
        PayActivity pay = next(PayActivity.class);
        settle();
        // The WeChat choice is hidden for deposits, so Alipay is the only way through here.
        assertFalse(shown(pay, R.id.llPayType2));
        assertEquals(total, text(pay, R.id.tvRechargeFee));
        assertEquals(ebike, text(pay, R.id.tvFirstVehicleEBike));
        double money = payByAlipay(pay).money;
        next(UploadDriverActivity.class);
        return money;
    }

    /** The texts of a list's rows, as the adapter draws them. */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        // A missing adapter gives an empty string. Rows are built with getView(i, null, list) so
        // no view is reused. Two rows A and B give "A | B | ".
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A row shows its title when it has one, and its payFee otherwise.
            sb.append(row.findViewById(R.id.title) != null ? text(row, R.id.title) : text(row, R.id.payFee)).append(" | ");
        }
        return sb.toString();
    }

    private static String text(View row, int id) {
        // The id must name a TextView inside the view.
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void account() {
        MyAccountActivity account = fromCentre(newCard("正常", 200, 199, 99), R.id.llItem1, MyAccountActivity.class);
        assertEquals("200", text(account, R.id.money));
        assertEquals("199", text(account, R.id.moneyDeposit));
        assertEquals("99", text(account, R.id.moneyDepositEBike));
        // The total is the balance plus both deposits: 200 + 199 + 99 = 498.
        assertEquals("498", text(account, R.id.moneyTotal));
        assertTrue(shown(account, R.id.myzhanghu_btnPay) && shown(account, R.id.myzhanghu_btnPayRecord) && shown(account, R.id.btnBackDeposit));
        assertFalse(shown(account, R.id.myzhanghu_shouchong) || shown(account, R.id.myzhanghu_baozhengjin));
    }

    @Test
    public void recharge() {
        Model.Card card = newCard("正常", 200, 199, 99);
        MyAccountActivity account = fromCentre(card, R.id.llItem1, MyAccountActivity.class);
        tap(account, R.id.myzhanghu_btnPay);
        PayActivity pay = next(PayActivity.class);
        settle();
        // The third fee button gives a top-up of 300 with a gift of 20.
        tap(pay, R.id.btnPayFee3);
        assertEquals("300元", text(pay, R.id.tvRechargeFee));
        assertEquals("20元", text(pay, R.id.tvGiftValue));
        // the user cancels in WeChat: the pay screen is told
        int before = server.trades.size();
        tap(pay, R.id.llPayType2);
        tap(pay, R.id.btnDoPay);
        waitFor("the WeChat trade", () -> server.trades.size() > before);
        weChatAnswers(pay, -2);
        waitFor("the cancel", () -> "支付失败".equals(toast()));
        // WeChat reports success but nothing was paid: the server does not confirm it
        Model.Trade trade = payByWeChat(pay, false);
        waitFor("the refusal", () -> "支付未完成".equals(toast()));
        assertFalse(pay.isFinishing());
        // card is the server's own object, so the balance is read where the server keeps it.
        assertEquals(200.0, card.money, 0.001);
        // paid: confirmed, credited, back to the account
        synchronized (server) {
            // The same trade is now paid, and a second success answer is confirmed by the server.
            server.trades.get(trade.outTradeNo).paid = true;
        }
        weChatAnswers(pay, 0);
        waitFor("the confirmation", pay::isFinishing);
        assertEquals("支付成功", toast());
        // 200 + 300 = 500. The 20 gift becomes a coupon, not balance.
        assertEquals(500.0, card.money, 0.001);
        assertTrue(server.coupons.stream().anyMatch(c -> c.cardId.equals(card.cardId) && c.couponMoney == 20.0));
        // Resuming the account screen makes it reload the balance.
        new Instrumentation().callActivityOnResume(account);
        waitFor("the new balance", () -> "500".equals(text(account, R.id.money)));
    }

    @Test
    public void firstCharge() {
        // the account item leads a new user to the first charge
        Model.Card card = newCard("已绑手机", 0, 0, 0);
        PayActivity pay = fromCentre(card, R.id.llItem1, PayActivity.class);
        assertEquals("请先进行“首充”", toast());
        assertEquals("￥299", text(pay, R.id.tvFirstVehicleCar));
        assertEquals("￥99.0", text(pay, R.id.tvFirstVehicleEBike));
        assertEquals("299", text(pay, R.id.tvRechargeFee));
        tap(pay, R.id.btnFirstVehicleEBike);
        // Adding the e-bike's 99 to the car's 299 gives 398, with a gift of 25.
        assertEquals("398", text(pay, R.id.tvRechargeFee));
        assertEquals("25", text(pay, R.id.tvGiftValue));
        assertFalse(shown(pay, R.id.llPayType2));
        assertEquals(398.0, payByAlipay(pay).money, 0.001);
        next(UploadDriverActivity.class);
        assertEquals("已交押金", card.cardState);
        // The 398 paid is split into the car deposit 199, the e-bike deposit 99 and a balance of
        // 100.
        assertEquals(100.0, card.money, 0.001);
        assertEquals(199.0, card.deposit, 0.001);
        assertEquals(99.0, card.depositEbike, 0.001);
        assertEquals(Long.valueOf(1), BaseService.loginUser.getAllowEbike());
    }

    @Test
    public void depositAgain() {
        // A stopped card with a balance of 30 and no deposits.
        Model.Card card = newCard("停用", 30, 0, 0);
        click(logIn(card.bindPhone, "123456"), R.id.btnUserCentre);
        PersonalCenterActivity centre = next(PersonalCenterActivity.class);
        // holding neither deposit: one type is paid, the car's
        assertEquals(199.0, payDeposit(centre, "199", "￥99.0"), 0.001);
        assertEquals("正常", card.cardState);
        assertEquals(199.0, card.deposit, 0.001);
        // The deposit is paid in full through Alipay; the balance of 30 is untouched.
        assertEquals(30.0, card.money, 0.001);
        // stopped again, holding the car deposit: the e-bike's is paid and the car's kept
        synchronized (server) {
            card.cardState = "停用";
        }
        assertEquals(99.0, payDeposit(centre, "99", "￥99.0"), 0.001);
        assertEquals(199.0, card.deposit, 0.001);
        assertEquals(99.0, card.depositEbike, 0.001);
        assertEquals(Long.valueOf(1), BaseService.loginUser.getAllowCar());
        assertEquals(Long.valueOf(1), BaseService.loginUser.getAllowEbike());
        // holding the e-bike deposit only: the car's is paid
        synchronized (server) {
            card.cardState = "停用";
            // Clearing both deposit and allowCar leaves a card holding only the e-bike deposit.
            card.deposit = 0.0;
            card.allowCar = 0L;
        }
        // The e-bike's price text is empty because that deposit is already held.
        assertEquals(199.0, payDeposit(centre, "199", ""), 0.001);
        assertEquals(199.0, card.deposit, 0.001);
        assertEquals(99.0, card.depositEbike, 0.001);
        assertEquals(30.0, card.money, 0.001);
    }

    @Test
    public void payRecords() {
        Model.Card card = newCard("正常", 200, 199, 99);
        synchronized (server) {
            // Records are added as 50, then 300, but the list must show 300 first.
            for (double amount : new double[] {50, 300}) {
                Model.PayRecord record = new Model.PayRecord();
                record.cardId = card.cardId;
                record.rechargeType = "充值";
                record.rechargeAmt = amount;
                record.rechargeDate = new Date();
                server.payRecords.add(record);
            }
        }
        MyAccountActivity account = fromCentre(card, R.id.llItem1, MyAccountActivity.class);
        tap(account, R.id.myzhanghu_btnPayRecord);
        PayRecordActivity records = next(PayRecordActivity.class);
        ListView list = records.findViewById(R.id.listView);
        waitFor("the records", () -> list.getAdapter() != null);
        assertEquals("充值金额：300.0元 | 充值金额：50.0元 | ", rows(list));
    }

    @Test
    public void backDeposit() {
        // Both deposits are held, with a balance of 20.
        Model.Card card = newCard("正常", 20, 199, 99);
        MyAccountActivity account = fromCentre(card, R.id.llItem1, MyAccountActivity.class);
        tap(account, R.id.btnBackDeposit);
        BackDepositActivity back = next(BackDepositActivity.class);
        waitFor("the refund button", () -> shown(back, R.id.btnBackDeposit));
        assertEquals("￥199", text(back, R.id.tvFirstVehicleCar));
        assertEquals("￥99", text(back, R.id.tvFirstVehicleEBike));
        tap(back, R.id.btnFirstVehicleEBike);
        tap(back, R.id.btnBackDeposit);
        waitFor("the application", back::isFinishing);
        assertEquals("申请成功，请耐心等待结果", toast());
        assertEquals("退押金中", card.cardState);
        // Choosing the e-bike option before applying is what this test expects to store backType
        // 2.
        assertEquals(Long.valueOf(2), card.backType);
        // a pending refund is cancelled
        new Instrumentation().callActivityOnResume(account);
        waitFor("the state", () -> "退押金中".equals(BaseService.loginUser.getCardState()));
        // While a refund is pending, the top-up button is hidden.
        assertFalse(shown(account, R.id.myzhanghu_btnPay));
        tap(account, R.id.btnBackDeposit);
        BackDepositActivity stop = next(BackDepositActivity.class);
        waitFor("the cancel button", () -> shown(stop, R.id.btnBackDepositStop));
        tap(stop, R.id.btnBackDepositStop);
        waitFor("the cancel", stop::isFinishing);
        assertEquals("正常", card.cardState);
    }

    @Test
    public void arrearsFirst() {
        // A balance of -12.5 is arrears that block the refund.
        Model.Card card = newCard("正常", -12.5, 199, 0);
        MyAccountActivity account = fromCentre(card, R.id.llItem1, MyAccountActivity.class);
        tap(account, R.id.btnBackDeposit);
        BackDepositActivity back = next(BackDepositActivity.class);
        waitFor("the pay button", () -> shown(back, R.id.btnToPay));
        assertEquals("您当前账户中欠费12.5元，需要先补缴欠费", toast());
        assertFalse(shown(back, R.id.btnBackDeposit));
        tap(back, R.id.btnToPay);
        PayActivity pay = next(PayActivity.class);
        // The amount due is exactly the arrears, 12.5.
        assertEquals("12.5元", text(pay, R.id.tvRechargeFee));
        // Alipay (billing stand-in) answers unpaid
        tap(pay, R.id.btnDoPay);
        waitFor("the Alipay answer", () -> "支付失败".equals(toast()));
        assertFalse(pay.isFinishing());
        assertEquals(-12.5, card.money, 0.001);
        // paid by WeChat: the arrears are settled and the refund can be asked for
        payByWeChat(pay, true);
        waitFor("the confirmation", pay::isFinishing);
        // -12.5 + 12.5 = 0, so the arrears are cleared.
        assertEquals(0.0, card.money, 0.001);
        // Starting the refund screen again makes it re-read the card and offer the refund.
        new Instrumentation().callActivityOnStart(back);
        waitFor("the refund button", () -> shown(back, R.id.btnBackDeposit));
    }

    @Test
    public void coupons() {
        // Uses a card the server already holds, not one from newCard.
        CouponListActivity coupons = fromCentre(server.cards.get("13800000001"), R.id.llItem5, CouponListActivity.class);
        ListView list = coupons.findViewById(R.id.listView);
        // Each tab loads its list in the background, so every check waits for the rows.
        waitFor("the unused coupons", () -> rows(list).contains("新用户用车券"));
        assertFalse(rows(list).contains("充值赠送用车券") || rows(list).contains("春节用车券"));
        tap(coupons, R.id.rbUsed);
        waitFor("the used coupons", () -> rows(list).contains("充值赠送用车券") && !rows(list).contains("新用户用车券"));
        tap(coupons, R.id.rbPast);
        waitFor("the expired coupons", () -> rows(list).startsWith("春节用车券 | "));
    }
}
