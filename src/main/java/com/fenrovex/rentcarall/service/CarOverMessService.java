/*
 * Shows the fee lines of travelReportItem in a list and ends billing with one request to
 * url_time_over. Callers set couponInfo and the payment method on this object beforehand, because
 * over() reads them only when it sends.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;
import android.widget.ListView;

import com.fenrovex.rentcarall.adapter.CarOverFeeContentAdapter;
import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.event.CouponInfo;
import com.fenrovex.rentcarall.api.vo.time.car.OverRequest;
import com.fenrovex.rentcarall.api.vo.time.car.OverResponse;
import com.fenrovex.rentcarall.api.vo.time.car.TravelReportItem;
import com.fenrovex.rentcarall.util.OnOverListener;

/**
 * 结束计费Service类
 * Fee list, coupon and payment choice are gathered here and sent together by over().
 */

public class CarOverMessService extends BaseService {
    private static final String TAG = CarOverMessService.class.getSimpleName();
    public TravelReportItem travelReportItem;
    public Long carId;
    /**
     * 选择的优惠券
     */
    public CouponInfo couponInfo;
    /**
     * 支付方式
     */
    private long payType = OverRequest.VALUE_PAYMENT_1_BALANCE;

    public CarOverMessService(Activity activity) {
        super(activity);
    }

    /**
     * 显示费用内容列表
     *
     * @param lvFeeContent
     */
    public void iniFeeContent(ListView lvFeeContent) {
        // Nothing is shown when the trip data, the list view or its fee lines are missing.
        if (travelReportItem != null && lvFeeContent != null && travelReportItem.getFeeContents() != null) {
            CarOverFeeContentAdapter adapter = new CarOverFeeContentAdapter(selfActivity, travelReportItem.getFeeContents());
            lvFeeContent.setAdapter(adapter);
        }
    }

    public void setPayType(int value) {
        payType = value;
    }

    /**
     * 结束
     *
     * @param onOverListener
     */
    public void over(OnOverListener<OverResponse> onOverListener) {
        OverRequest request = new OverRequest();
        // With no coupon chosen, the coupon id is left unset on the request.
        if (couponInfo != null) {
            request.setCouponId(couponInfo.getId());
        }
        request.setPayment(this.payType);
        sendHttpMess(InterfaceApi.url_time_over, request, OverResponse.class, onOverListener, true);
    }
}
