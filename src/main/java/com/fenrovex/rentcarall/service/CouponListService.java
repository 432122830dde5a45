/*
 * Loads the user's coupons, filtered by status, into a list. When the screen is opened for
 * picking, it returns the tapped coupon to the calling activity. The list fetched by
 * listCouponInfo is kept so listViewClick can map a tap position back to a coupon.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fenrovex.rentcarall.adapter.CouponListAdapter;
import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.event.CouponInfo;
import com.fenrovex.rentcarall.api.vo.time.coupon.ListCouponInfoRequest;
import com.fenrovex.rentcarall.api.vo.time.coupon.ListCouponInfoResponse;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;

import java.util.List;

/**
 * 优惠券列表Service类
 */

public class CouponListService extends BaseService {
    private static final String TAG = CouponListService.class.getSimpleName();
    private List<CouponInfo> couponInfoList;
    /**
     * With the value 1 taps are ignored, so the list is view-only. Any other value lets a tap pick
     * a coupon.
     */
    public long loadType = 1L;

    public CouponListService(Activity activity) {
        super(activity);
    }

    public void listCouponInfo(final ListView listView, String status) {
        ListCouponInfoRequest request = new ListCouponInfoRequest();
        request.setStatus(status);
        sendHttpMess(InterfaceApi.url_time_listCouponInfo, request, ListCouponInfoResponse.class, new OnOverListener<ListCouponInfoResponse>() {
            @Override
            public void onOver(ListCouponInfoResponse listCouponInfoResponse) {
                if (listCouponInfoResponse != null) {
                    // Each response replaces both the kept list and the adapter.
                    couponInfoList = listCouponInfoResponse.getRows();
                    CouponListAdapter adapter = new CouponListAdapter(selfActivity, couponInfoList);
                    listView.setAdapter(adapter);
                }
            }
        }, true);
    }

    public void listViewClick(int position) {
        // Taps before the list has loaded, or outside its range, do nothing.
        if (position >= 0 && couponInfoList != null && position < couponInfoList.size() && loadType != 1L) {
            CouponInfo couponInfo = couponInfoList.get(position);
            // Only a coupon whose status is 未用 is handed back, under Constant.LOAD_PARA_NAME with
            // RESULT_OK, and then the activity closes. Any other status just shows a toast.
            if (couponInfo != null && "未用".equals(couponInfo.getStatus())) {
                Intent intent = new Intent();
                intent.putExtra(Constant.LOAD_PARA_NAME, couponInfo);
                selfActivity.setResult(Activity.RESULT_OK, intent);
                selfActivity.finish();
            } else {
                UIUtil.showToast(selfActivity, "该用车券不可用");
            }
        }
    }
}
