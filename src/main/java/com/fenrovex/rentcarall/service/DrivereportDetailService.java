/*
 * Binds BaseService to the road-report detail activity and adds no behaviour of its own.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;

/**
 * 路况详情Service类
 */
public class DrivereportDetailService extends BaseService {
    public DrivereportDetailService(Activity activity) {
        super(activity);
    }
}
