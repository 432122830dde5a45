/*
 * Holds the server addresses the client calls, each a static final string made by appending a path
 * ending in ".json" to SysConstant.API_BASE_URL, so all of them move together when that base
 * changes. The addresses are grouped by path prefix: "/phoneLogin/" for entries such as sign-in,
 * passwords, phone binding, registration and refunds; "/phoneMess/" for lookups such as areas,
 * packages and dictionaries; "/phoneCar/" for entries such as renting, returning, paying, charging
 * and remote car commands; "/pay/" for payment; "/coupon/" for coupons; and "/gcd/" for the set
 * whose names end in "_gcd". Beside them sit a connection timeout value of 60000, the charset name
 * "UTF-8" and a log tag. The constants need no instance. Only the gson field and JsonToStr belong
 * to an instance, and each InterfaceApi object carries its own Gson for turning objects into JSON
 * text.
 */
package com.fenrovex.rentcarall.api;

import com.google.gson.Gson;
import com.fenrovex.rentcarall.setting.SysConstant;

/**
 * 接口API
 */
public class InterfaceApi {
    /**
     * Computed once at class initialisation from the class's simple name, so it reads
     * "InterfaceApi" and follows the class if it is renamed; nothing in this class writes logs
     * with it.
     */
    public static final String LOGTAG = InterfaceApi.class.getSimpleName();
    // 连接时间设置
    public static final int httpConnTimeout = 60000;
    // 编码
    public static final String httpCharset = "UTF-8";
    
    
    // 检查版本
    public static final String url_appNewVersion = SysConstant.API_BASE_URL + "/phoneLogin/appNewVersion.json";
    // 检查用户
    public static final String url_checkLogin = SysConstant.API_BASE_URL 
            + "/phoneLogin/checkLogin.json";
    
    /************************** 注册登录 *******************************/
    // 修改/找回密码
    public static final String url_time_smsCodePassword = SysConstant.API_BASE_URL 
            + "/phoneLogin/smsCodePassword.json";
    // 找回密码
    public static final String url_time_resetPassword = SysConstant.API_BASE_URL 
            + "/phoneLogin/resetPassword.json";
    // 绑定手机验证码
    public static final String url_time_smsCodeBindPhone = SysConstant.API_BASE_URL 
            + "/phoneLogin/smsCodeBindPhone.json";
    // 绑定手机
    public static final String url_time_bindPhone = SysConstant.API_BASE_URL 
            + "/phoneLogin/bindPhone.json";
    // 注册验证码
    public static final String url_time_smsCodeRegisterUser = SysConstant.API_BASE_URL 
            + "/phoneLogin/smsCodeRegisterUser.json";
    // 注册
    public static final String url_time_registerUser = SysConstant.API_BASE_URL 
            + "/phoneLogin/registerUser.json";
    /************************** 基础数据 *******************************/
    // 网点
    public static final String url_time_listAreaInfo = SysConstant.API_BASE_URL 
            + "/phoneMess/listAreaInfo.json";
    /************************** 用车 *************************************/
    // 开始租赁
    public static final String url_time_orderStartFast = SysConstant.API_BASE_URL 
            + "/phoneCar/orderStartFast.json";
    // 更新蓝牙设备绑定
    public static final String url_time_updateBluetoothMac = SysConstant.API_BASE_URL 
            + "/phoneCar/updateBluetoothMac.json";
    // 订单行程线路
    public static final String url_time_travelReport = SysConstant.API_BASE_URL 
            + "/phoneCar/travelReport.json";
    // 取消订单
    public static final String url_time_orderCancelFast = SysConstant.API_BASE_URL 
            + "/phoneCar/orderCancelFast.json";
    // 按喇叭
    public static final String url_time_sendHonking = SysConstant.API_BASE_URL 
            + "/phoneCar/sendHonking.json";
    // 未处理订单数
    public static final String url_time_validOrder = SysConstant.API_BASE_URL 
            + "/phoneCar/validOrder.json";
    // 支付
    public static final String url_time_pay = SysConstant.API_BASE_URL 
            + "/phoneCar/pay.json";
    // 临时熄火点火 tempStopStart
    public static final String url_time_tempStopStart = SysConstant.API_BASE_URL 
            + "/phoneCar/tempStopStart.json";
    // 还车
    public static final String url_time_over = SysConstant.API_BASE_URL 
            + "/phoneCar/over.json";
    // 开锁超时完成取车
    public static final String url_time_overReady = SysConstant.API_BASE_URL + "/phoneCar/overReady.json";
    // 获取用户用车详细信息
    public static final String url_time_getUserUseMess = SysConstant.API_BASE_URL + "/phoneMess/getUserUseMess.json";
    // 优惠券信息
    public static final String url_time_getCardInfo = SysConstant.API_BASE_URL + "/phoneMess/getCardInfo.json";

    /************************** 支付 **********************************/
    // 支付结果查询
    public static final String url_time_isPaySuccess = SysConstant.API_BASE_URL + "/pay/isPaySuccess.json";

    /**
     * Whether this and the other addresses are inlined into calling classes depends on
     * SysConstant.API_BASE_URL. If that is itself a constant expression, every address here is one
     * too, and the compiler copies the final text into each caller, so a change to the base means
     * recompiling the callers as well. Otherwise the value is built when InterfaceApi is first
     * initialised.
     */
    public static final String url_time_payWXUnifiedorder = SysConstant.API_BASE_URL + "/pay/payWXUnifiedorder.json";
    
    // 支付宝V2
    public static final String url_time_payZFBV2 = SysConstant.API_BASE_URL + "/pay/payZFBV2.json";
    // 支付设置
    public static final String url_time_listPaySetByType = SysConstant.API_BASE_URL + "/phoneMess/listPaySetByType.json";
    // 用户交易记录
    public static final String url_time_payRecord = SysConstant.API_BASE_URL + "/pay/payRecord.json";


    /************************** 车辆 **********************************/
    // 驾驶证认证
    public static final String url_time_registerUploadDriving = SysConstant.API_BASE_URL 
            + "/phoneLogin/registerUploadDriving.json";
    // 行程报告集合
    public static final String url_time_getDrivereportList = SysConstant.API_BASE_URL 
            + "/phoneMess/getDrivereportList.json";
    //获取充电信息
    public static final String url_time_chargStart = SysConstant.API_BASE_URL 
            + "/phoneCar/chargStart.json";

    //充电结束
    public static final String url_time_chargOver = SysConstant.API_BASE_URL 
            + "/phoneCar/chargOver.json";

    //前端显示价格明细
    public static final String url_time_costEstimate = SysConstant.API_BASE_URL 
            + "/phoneCar/costEstimate.json";
    
    // 前端录入邀请码
    public static final String url_time_saveInviteCode = SysConstant.API_BASE_URL 
            + "/phoneCar/saveInviteCode.json";
    
    // 访客接口
    public static final String url_time_listVisitorCarInfo = SysConstant.API_BASE_URL 
            + "/phoneMess/listVisitorCarInfo.json";


    // 还车接口（结束租赁界面）
    
    public static final String url_time_listCarReturn = SysConstant.API_BASE_URL + "/phoneCar/listCarReturn.json";
    // 套餐管理
    public static final String url_time_listCarPackage = SysConstant.API_BASE_URL + "/phoneMess/listCarPackage.json";
    // 套餐启动
    public static final String url_time_packageStart = SysConstant.API_BASE_URL + "/phoneCar/packageStart.json";
    // 获取系统时间
    public static final String url_time_systemDate = SysConstant.API_BASE_URL + "/phoneMess/systemDate.json";
    // 客服
    public static final String url_time_findCustomerService = SysConstant.API_BASE_URL + "/phoneMess/findCustomerService.json";

    // SysDic 通用
    public static final String url_time_listAppSysDic = SysConstant.API_BASE_URL + "/phoneMess/listAppSysDic.json";
    
    // 车辆控制：远程开锁
    public static final String url_time_sendOpenDoor = SysConstant.API_BASE_URL 
            + "/phoneCar/sendOpenDoor.json";
    // 车辆控制：远程上锁
    public static final String url_time_sendCloseDoor = SysConstant.API_BASE_URL 
            + "/phoneCar/sendCloseDoor.json";
    // 车辆控制：
    public static final String url_time_sendRun = SysConstant.API_BASE_URL 
            + "/phoneCar/sendRun.json";
    // 车辆控制：
    public static final String url_time_sendTempStop = SysConstant.API_BASE_URL 
            + "/phoneCar/sendTempStop.json";
    // 车辆控制：
    public static final String url_time_sendOverCar = SysConstant.API_BASE_URL 
            + "/phoneCar/sendOverCar.json";
    // 车辆控制：
    public static final String url_time_sendCarMess = SysConstant.API_BASE_URL 
            + "/phoneCar/sendCarMess.json";
    
    
    //费用退还
    public static final String url_time_backDeposit = SysConstant.API_BASE_URL 
            + "/phoneLogin/backDeposit.json";
    //终断退款接口
    public static final String url_time_backDepositStop = SysConstant.API_BASE_URL 
            + "/phoneLogin/backDepositStop.json";
    
    // 优惠券领取接口
    public static final String url_time_listCouponInfo = SysConstant.API_BASE_URL 
            + "/coupon/listCouponInfo.json";
    
    // 获取优惠券信息
    public static final String url_time_findCouponInfo = SysConstant.API_BASE_URL 
            + "/coupon/findCouponInfo.json";
    //新建优惠券
    public static final String url_time_createCouponInfo = SysConstant.API_BASE_URL 
            + "/coupon/createCouponInfo.json";
    // 邀请用户信息
    public static final String url_time_listInviteUser = SysConstant.API_BASE_URL 
            + "/phoneMess/listInviteUser.json";
    
    // 故障上报
    public static final String url_time_uploadCarFaultInfo = SysConstant.API_BASE_URL + "/phoneCar/uploadCarFaultInfo.json";
    
    // 获取用户实名认证用户 
    public static final String url_userInfo_gcd = SysConstant.API_BASE_URL + "/gcd/userInfo.json";
    
    // 查询车辆
    public static final String url_listCanUseCar_gcd = SysConstant.API_BASE_URL + "/gcd/listCanUseCar.json";

    // 还车 
    public static final String url_returnCar_gcd = SysConstant.API_BASE_URL + "/gcd/returnCar.json";

    // 更新用户车绑定号码
    public static final String url_updateBluetoothMac_gcd = SysConstant.API_BASE_URL + "/gcd/updateBluetoothMac.json";
    
    // 车辆远程控制
    public static final String url_remoteControlCar_gcd = SysConstant.API_BASE_URL + "/gcd/remoteControlCar.json";

    // 提交调配申请
    public static final String url_saveUseAsk_gcd = SysConstant.API_BASE_URL + "/gcd/saveUseAsk.json";

    // 取消调配申请
    public static final String url_deleteUseAsk_gcd = SysConstant.API_BASE_URL + "/gcd/deleteUseAsk.json";

    // 获取调配车辆信息
    public static final String url_listArrangeCar_gcd = SysConstant.API_BASE_URL + "/gcd/listArrangeCar.json";

    // 获取调配申请列表
    public static final String url_listUseAsk_gcd = SysConstant.API_BASE_URL + "/gcd/listUseAsk.json";

    //（头部位置选择列表）
    public static final String url_listPositionByUseMan_gcd = SysConstant.API_BASE_URL + "/gcd/listPositionByUseMan.json";

    // 获取位置信息（地图TIP）
    public static final String url_findPositionById_gcd = SysConstant.API_BASE_URL + "/gcd/findPositionById.json";

    // 验证验证码
    public static final String url_smsCodeExist_gcd = SysConstant.API_BASE_URL + "/gcd/smsCodeExist.json";
    
    // 邦定手机
    public static final String url_bindPhone_gcd = SysConstant.API_BASE_URL + "/gcd/bindPhone.json";

    // 更改密码
    public static final String url_updatePassword_gcd = SysConstant.API_BASE_URL + "/gcd/updatePassword.json";

    // 还车 第一步：(订单异常、网点异常、车辆异常、图片上传)
    public static final String url_listGcReturnCar_gcd = SysConstant.API_BASE_URL + "/gcd/listGcReturnCar.json";


    /**
     * Public and not final, so callers may replace this instance or set it to null; JsonToStr
     * copes with null by creating a fresh one. Each InterfaceApi object gets its own
     * default-configured Gson here, so a converter assigned on one object does not reach another.
     */
    public Gson gson = new Gson();


    /**
     * Serialises any value with this instance's Gson, which works from the object's runtime class,
     * since T is erased. For example, a new BaseResponse becomes {"status":-1,"error":"请求错误"},
     * because Gson skips static fields such as STATUS_SUCCESS and by default leaves out fields
     * that are null. Passing null gives the text "null".
     */
    public <T> String JsonToStr(T jsonObj) {
        // Reached only when a caller has assigned null to the public field, since the initialiser
        // always sets one.
        if(gson==null){
            // The replacement uses Gson's default settings, the same as the field initialiser, and
            // is stored so later calls reuse it instead of building a new converter each time.
            gson = new Gson();
        }
        // toJson(Object) looks up the type from jsonObj.getClass(), so a subclass instance passed
        // in as its parent type still has its subclass fields written.
        return gson.toJson(jsonObj);
    }
}
