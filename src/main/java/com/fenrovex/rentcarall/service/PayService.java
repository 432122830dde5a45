/*
 * Holds the state of a recharge screen: the chosen amount, payment type, trade number, and the
 * recharge settings chosen for first car, first e-bike and general top-ups. findSettings picks the
 * general recharge setting from listPaySetByTypeVOs whose fee matches an amount, falling back to
 * an entry whose fee is -1. getSetIds gathers the ids of the chosen settings. isPaySuccess asks
 * the server whether a trade number has been paid.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;

import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.event.RechargeSettings;
import com.fenrovex.rentcarall.api.vo.time.mess.ListPaySetByTypeVO;
import com.fenrovex.rentcarall.api.vo.time.pay.IsPaySuccessRequest;
import com.fenrovex.rentcarall.api.vo.time.pay.IsPaySuccessResponse;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值
 */

public class PayService extends BaseService {
    public PayService(Activity selfActivity) {
        super(selfActivity);
    }

    public int payType = -1;
    public String outTradeNo = "";
    public double money = 0.00;
    public long loadType = 0L;

    public Long allowCar = 1L;
    public Long allowEbike = 0L;

    public ListPaySetByTypeVO rsFirstCar;
    public ListPaySetByTypeVO rsFirstEBike;
    public double iniPayValue = 0.00;
    //正常充值
    public ListPaySetByTypeVO rsGeneral;


    /**
     * Uses the argument, not the outTradeNo field.
     */
    public void isPaySuccess(String _outTradeNo, OnOverListener<IsPaySuccessResponse> onOverListener) {
        IsPaySuccessRequest isPaySuccessRequest = new IsPaySuccessRequest();
        isPaySuccessRequest.setOutTradeNo(_outTradeNo);
        sendHttpMess(InterfaceApi.url_time_isPaySuccess, isPaySuccessRequest, IsPaySuccessResponse.class, onOverListener, true);
    }

    public List<ListPaySetByTypeVO> listPaySetByTypeVOs;

    /**
     * Returns null when the list is unset, when loadType is not the general type, or when nothing
     * matches. Amounts are compared as strings from StringUtil.doubleTrans, so two values match
     * only if they format the same way; the first match in list order wins.
     */
    public ListPaySetByTypeVO findSettings(double settingMoney) {
        ListPaySetByTypeVO objRe = null;
        if (listPaySetByTypeVOs != null) {
            String strMoney = StringUtil.doubleTrans(settingMoney);
            //普通充值
            if (loadType == RechargeSettings.VALUE_SET_TYPE_GENERAL) {
                for (ListPaySetByTypeVO one : listPaySetByTypeVOs) {
                    if (RechargeSettings.VALUE_SET_TYPE_GENERAL.equals(one.getRechargeSettings().getSetType())) {
                        String strOneMoney = StringUtil.doubleTrans(one.getRechargeSettings().getRechargeFee());
                        if (strMoney != null && strOneMoney != null && strMoney.equals(strOneMoney)) {
                            objRe = one;
                            break;
                        }
                    }
                }
            }
            //没有匹配金额时，查找金额为-1的设置
            if (objRe == null && loadType == RechargeSettings.VALUE_SET_TYPE_GENERAL) {
                for (ListPaySetByTypeVO one : listPaySetByTypeVOs) {
                    if (one.getRechargeSettings().getSetType() != null
                            && one.getRechargeSettings().getSetType().equals(loadType)
                            && one.getRechargeSettings().getRechargeFee() != null
                            && one.getRechargeSettings().getRechargeFee().equals(-1.00)) {
                        objRe = one;
                        break;
                    }
                }
            }
        }

        return objRe;
    }

    /**
     * Order is first car, first e-bike, then general; unset settings are skipped, so the list may
     * be empty.
     */
    public List<Long> getSetIds() {
        List<Long> list = new ArrayList<>();
        if (rsFirstCar != null && rsFirstCar.getRechargeSettings() != null) {
            list.add(rsFirstCar.getRechargeSettings().getId());
        }
        if (rsFirstEBike != null && rsFirstEBike.getRechargeSettings() != null) {
            list.add(rsFirstEBike.getRechargeSettings().getId());
        }
        if (rsGeneral != null && rsGeneral.getRechargeSettings() != null) {
            list.add(rsGeneral.getRechargeSettings().getId());
        }
        return list;
    }
}
