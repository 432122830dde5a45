/*
 * Binds BaseService to the customer-service activity and adds no behaviour of its own.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;

/**
 * 客服Service类
 */
public class CustomerServiceService extends BaseService {
    public CustomerServiceService(Activity activity) {
        super(activity);
    }
}
