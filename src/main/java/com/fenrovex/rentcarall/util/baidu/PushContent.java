/*
 * Integer command codes in success and failure pairs: payment 201 and 202, order placement 101 and
 * 102, order cancellation 103 and 104.
 */
package com.fenrovex.rentcarall.util.baidu;

public class PushContent {
    //支付成功
    public final static int COMMAND_PAY_WYZX_SUCCESS = 201;
    //支付失败
    public final static int COMMAND_PAY_WYZX_FAILED = 202;
    //下单成功
    public final static int COMMAND_ORDER_SUCCESS = 101;
    //下单失败
    public final static int COMMAND_ORDER_ERROR = 102;
    //取消订单成功
    public final static int COMMAND_ORDER_CANCEL_SUCCESS = 103;
    //取消订单失败
    public final static int COMMAND_ORDER_CANCEL_ERROR = 104;
}
